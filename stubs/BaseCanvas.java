// Stand-in for the SMS billing SDK's fee canvas, which no registry serves. It shows the fee screen,
// ticks it and hands keys on; its sign() always refuses, so the billing answers unpaid.
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public abstract class BaseCanvas extends Canvas implements Runnable {

  private MIDlet midlet;
  private int limitDuration;
  private String checkMessage = "";
  private volatile boolean checking;

  public BaseCanvas(MIDlet midlet, String backgroundResource, int limitDuration) {
    this.midlet = midlet;
    this.limitDuration = limitDuration;
  }

  public abstract boolean tick();

  public abstract boolean paintMessage(Graphics g);

  public abstract void handleKey(int keyCode);

  public void startCheck(String message, int slot, boolean flag) {
    checkMessage = message;
    checking = true;
    Display.getDisplay(midlet).setCurrent(this);
    new Thread(this).start();
  }

  public void run() {
    long end = System.currentTimeMillis() + limitDuration * 1000L;
    try {
      while (checking && System.currentTimeMillis() < end && tick()) {
        Thread.sleep(1000);
      }
    } catch (InterruptedException e) {
    }
    checking = false;
  }

  public void dismiss() {
    checking = false;
  }

  // The SDK signs with its private key; the stand-in has none and refuses.
  public long sign(long value) {
    return -1;
  }

  protected void paint(Graphics g) {
    paintMessage(g);
    g.setColor(0);
    g.drawString(checkMessage, 0, 20, 0);
  }

  protected void keyPressed(int keyCode) {
    handleKey(keyCode);
  }
}
