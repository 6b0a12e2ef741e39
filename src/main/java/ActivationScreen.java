import javax.microedition.lcdui.Graphics;

public final class ActivationScreen extends BaseCanvas {
	
	public int saveSlot = -1;
  private String message = "";

  public ActivationScreen(GameMIDlet mIDlet, String backgroundResource, int limitDuration, int slot) {
    super(mIDlet, backgroundResource, limitDuration);

    saveSlot = slot;
    startCheck("...\u8bf7\u7a0d\u7b49...", saveSlot, false);
  }

  public final boolean tick() {
    repaint();
    return true;
  }

  // Applies the public exponent; a correctly signed value maps back to the original
  private static long unsign(long value) {
    return modPow(value, 257L, 2136595441L);
  }

  private static final long modPow(final long base, final long exp, final long mod) {
    long result = 1;
    long longbase = base;
    long longexp = exp;
    while (longexp > 0) {
      if ((longexp & 1) > 0) result = result * longbase % mod;
      longexp >>= 1;
      longbase = longbase * longbase % mod;
    }
    return result;
  }

  public final boolean paintMessage(Graphics g) {
    g.setColor(0xffffff);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());
    g.setColor(0);
    g.drawString(this.message, 0, 40, 0);
    return true;
  }

  public final void pointerReleased(int i, int j) {
    super.pointerReleased(i, j);
  }

  public final void handleKey(int i) {

    int stamp = (int)(System.currentTimeMillis() & 0xffffff);

    if (stamp != unsign(sign((long) stamp))) {
      this.message = "\u7a0b\u5e8f\u4e0d\u5408\u6cd5";
      return;
    }

    if (i == 8) {
      for( int j = 0; j < GameMIDlet.TOTAL_SAVE; j ++) {
    	  GameMIDlet.instance.SaveState(true, j + 1);  
    	  GameMIDlet.instance.showMainMenu(); 
      }
    } else if (i == 7 || i == 9) {
    	System.out.println("[save]");
      GameMIDlet.instance.SaveState(true, saveSlot);
      dismiss();
      GameMIDlet.instance.showMainMenu();
    } else {
      GameMIDlet.quitApp();
    }
  }
}
