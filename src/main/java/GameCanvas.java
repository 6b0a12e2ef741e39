import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public final class GameCanvas extends Canvas implements Runnable {

  public int width;
  public int height;
  
  public static boolean soundOn = false; 
  
  public static boolean animating = true;
  
  public static boolean splashActive = true;

  public static boolean soundPrompt = true; 
  public Image splashImage;
  public Image bottomImage;
  public int yesKey;
  public int noKey;
  private volatile Thread thread;
  public long lastFrameTime;

  public static int frameDelay = 40;

  public GameCanvas() {
    setFullScreenMode(true);
    width = getWidth();
    height = getHeight();
    try {
      splashImage = Image.createImage("/splash.png");
      bottomImage = Image.createImage("/bottom.png");
      backgroundImage = Image.createImage("/background.png");
      frames = new Image[6];
      for (int i = 0; i < frames.length; i++) {
        frames[i] = Image.createImage("/frame" + i + ".png");
      }
      iconImageA = Image.createImage("/iconA.png");
      iconImageB = Image.createImage("/iconB.png");
    } catch (IOException e) {
      e.printStackTrace();
    }
    yesKey = 6;
    noKey = 7;
    xPositions = new int[] {20, 56, 92};
    typeCodes = new int[] {0, 1, 2};
    // image index and y offset of each of the three columns, then the delay in ms
    animationData = new int[][] {
      {0, -30, 1, -30, 2, -30, 300},
      {0, 0, 1, 0, 2, 0, 300},
      {-1, 0, 3, 0, -1, 0, 300},
      {-1, 0, 4, 0, -1, 0, 300},
      {5, 0, 5, 1, 5, 2, 600}
    };
    try {
      musicPlayer = Manager.createPlayer(getClass().getResourceAsStream("/music.mid"), "audio/midi");
    } catch (Exception e) {
      e.printStackTrace();
    }
    threadAlive = true;
    thread = new Thread(this);
    thread.start();
  }
  
  public final void keyPressed(int key){
	  //sound prompt state
	  if((soundPrompt) && (Math.abs(key)==yesKey)){
		  soundOn = true;
		  animating = true;
		  soundPrompt = false;
		  GameMIDlet.instance.isSound = true;
	  }else if((soundPrompt) && (Math.abs(key)==noKey)){
		  soundOn = false;
		  animating = true;
		  soundPrompt = false;
		  GameMIDlet.instance.isSound = false;
	  }
  }
  
  public final void keyReleased(int key){}
  public final void paint(Graphics graphics){
	  graphics.setClip(0,0,width,height);
	  if(splashActive){
		  graphics.setColor(0);
		  graphics.fillRect(0, 0, width, height);
		  graphics.drawImage(splashImage, width/2, height/2, Graphics.HCENTER | Graphics.VCENTER);
	  }else if(soundPrompt){
		  graphics.setColor(0);
		  graphics.fillRect(0, 0, width, height);
		  graphics.drawImage(splashImage,  width/2, height/2, Graphics.HCENTER | Graphics.VCENTER);
		  graphics.drawImage(bottomImage, 0, height, Graphics.BOTTOM | Graphics.LEFT);
	  }else if(animating){
		  paintFrame( graphics);
	  }else{
		  graphics.setColor(0);
		  graphics.fillRect(0, 0, graphics.getClipWidth(), graphics.getClipHeight());
	  }

  }
  
  private synchronized void stopThread(){
    if (this.thread != null) {
    	thread = null;
    }
  }

  public final void run(){
	try{
        if (splashActive) {
        	repaint();
            serviceRepaints();
        	Thread.sleep(2000);
        	splashActive = false;
        }
        
      while (soundPrompt) {
          repaint();
          serviceRepaints();
          Thread.sleep(200);
        }

        while (animating) {
          if (GameCanvas.frameIndex == 0) {
            this.updateSound();
          }

          repaint();
          serviceRepaints();

          Thread.sleep(animationData[frameIndex][6]);

          long elapsed;
          if (lastFrameTime == 0 || (elapsed = System.currentTimeMillis() - lastFrameTime) >= frameDelay) {

          }else Thread.sleep(frameDelay - elapsed);


            lastFrameTime = System.currentTimeMillis();
          if (frameIndex + 1 >= animationData.length) {
        	  animating = false;
          }
          frameIndex++;
        }
	} catch (Exception e) {
    } finally {
      this.stopThread();
      this.threadAlive = false;
    }
  }

  public boolean threadAlive;
  private void updateSound() {
    try {
      if (!GameCanvas.soundOn) {
        this.musicPlayer.close();
        this.musicPlayer = null;
        return;
      }

      if (this.musicPlayer == null) {
        return;
      }

      this.musicPlayer.start();
    }
    catch (Exception e) { }
  }

  public Image iconImageA;
  public Image iconImageB;
  public Player musicPlayer;

  public Image backgroundImage;
  public Image[] frames;

  public static int frameIndex = 0;
  public int[] xPositions;
  public int[] typeCodes;
  public int[][] animationData;

  private void paintFrame(Graphics graphics) {
	  graphics.setClip(0,0,width,height);
    graphics.setColor(0x1b1b1b);
    graphics.fillRect(0, 0, width, height);

    graphics.translate(32, 50);

    graphics.drawImage(backgroundImage, 0, 0, 0);

    for (int i = 0; i < 3; i++) {
      if (animationData[frameIndex][i * 2] == -1) {
        continue;
      }

      int j = xPositions[i];

      if (animationData[frameIndex][i * 2] == 3) {
        j = xPositions[0];
      } else if (animationData[frameIndex][i * 2] == 4) {
        j = xPositions[2];
      }
      int offsetX[] = {0,-1,-1};
      if (animationData[frameIndex][i * 2] == 5) {
        if (animationData[frameIndex][i * 2 + 1] == typeCodes[0]) {
          graphics.drawImage(iconImageA, j+offsetX[i], 73, Graphics.TOP | Graphics.HCENTER);
        } else if (animationData[frameIndex][i * 2 + 1] == typeCodes[1]) {
          graphics.drawImage(frames[animationData[frameIndex][i * 2]], j, 100, Graphics.HCENTER | Graphics.VCENTER);
        } else if (animationData[frameIndex][i * 2 + 1] == typeCodes[2]) {
          graphics.drawImage(iconImageB, j+offsetX[i], 72, Graphics.TOP | Graphics.HCENTER);
        }
      } else {
        graphics.drawImage(frames[animationData[frameIndex][i * 2]], j, animationData[frameIndex][i * 2 + 1] + 100, Graphics.HCENTER | Graphics.VCENTER);
      }
    }
  }
}
