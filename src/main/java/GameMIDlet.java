import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameMIDlet extends MIDlet {
  final static int TOTAL_SAVE = 5; 
  public static GameMIDlet instance;

  public static Display display;

  public MainMenu mainMenu;

  public static boolean[] savedStates = new boolean[TOTAL_SAVE];

  public GameCanvas gameCanvas;

  public boolean isSound = false;

  public GameMIDlet() {

    GameMIDlet.instance = this;
    for( int i = 0; i<TOTAL_SAVE;i++) {
    	savedStates [i] = LoadState( i );     
    }
    this.mainMenu = new MainMenu();
    this.gameCanvas = new GameCanvas();
    Display.getDisplay(this).setCurrent(gameCanvas);
  }

  public void showWap(boolean exit) {
    try {
      this.platformRequest("http://go.i139.cn/gcomm1/portal/spchannel.do?url=http://gamepie.i139.cn/wap/s.do?j=3channel");
    } catch (Exception e) {
      e.printStackTrace();
    }

    if (exit) {
      this.destroyApp(true);
      this.notifyDestroyed();
    }
  }
  
  
  public void createCheck( int saveSlot ) {
	  if(!savedStates [saveSlot]) {
	    new ActivationScreen(this,"/id.d", 120, saveSlot + 1);
	  }  		  
  }

  public void showMainMenu() {
    GameMIDlet.display.setCurrent(mainMenu);
  }

  public void startApp() {
    if (this.gameCanvas != null) {
      while (gameCanvas.threadAlive) {
        gameCanvas.repaint();
        gameCanvas.serviceRepaints();
      }

      gameCanvas = null;
      mainMenu = new MainMenu();
    }

    display = Display.getDisplay(this);
    display.setCurrent(mainMenu);
  }

  public void pauseApp() {
  }

  public void destroyApp(boolean unconditional) {
  }
  public void SaveState(boolean payState,int slot) {
    try {
      RecordStore recordStore = RecordStore.openRecordStore("FeeState"+(slot-1), true);

      ByteArrayOutputStream outputClient = new ByteArrayOutputStream();
      DataOutputStream dataOut = new DataOutputStream(outputClient);

      dataOut.writeBoolean(payState);

      outputClient.flush();
      byte[] recordBytes = outputClient.toByteArray();

      if (recordStore.getNumRecords() == 0) {
        recordStore.addRecord(recordBytes, 0, recordBytes.length);
      } else {
        recordStore.setRecord(1, recordBytes, 0, recordBytes.length);
      }

      savedStates[slot -1] = payState;
      outputClient.close();
      dataOut.close();
      recordStore.closeRecordStore();
    }
    catch (Exception e) {}
    if(slot ==2 )mainMenu.refresh();
  }

  public static boolean LoadState(int slot) {
    RecordStore recordStore = null;
    try {
      recordStore = RecordStore.openRecordStore("FeeState"+slot, false);
      byte[] recordBytes = recordStore.getRecord(1);
      ByteArrayInputStream inputClient = new ByteArrayInputStream(recordBytes);
      DataInputStream dataIn = new DataInputStream(inputClient);
      boolean retState = dataIn.readBoolean();
      inputClient.close();
      dataIn.close();
      recordStore.closeRecordStore();
      return retState;
    } catch (Exception e) {
      return false;
    }
  }
  public static void quitApp() {
    instance.destroyApp(true);
    instance.notifyDestroyed();
    instance = null;
  }
}
