/*
 * Helpers that boot GameMIDlet headlessly on a background thread, send it key presses and poll for
 * screen changes. start resets the static intro flags and instance, launches the host, then waits
 * for the new instance and the end of the splash; toMenu adds one key press and waits for
 * MainMenu.
 */
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

// Starts the game in the in-process MicroEmulator host, as a fresh phone would.
final class GameRun {

  static GameMIDlet start() throws Exception {
    // Statics outlive a previous run in the same JVM, so they are reset here or a later test would
    // start mid-intro.
    GameCanvas.splashActive = GameCanvas.soundPrompt = GameCanvas.animating = true;
    GameCanvas.frameIndex = 0;
    // Cleared so the wait below sees only the instance created by this launch.
    GameMIDlet.instance = null;
    Thread host = new Thread(() -> Headless.main(new String[] {"--appclassloader", "system", "GameMIDlet"}));
    // Daemon, so the host thread cannot keep the JVM alive once the tests finish.
    host.setDaemon(true);
    host.start();
    waitFor(() -> GameMIDlet.instance != null && !GameCanvas.splashActive);
    return GameMIDlet.instance;
  }

  static GameMIDlet toMenu(int softKey) throws Exception {
    GameMIDlet midlet = start();
    key(midlet, softKey);
    waitFor(() -> current(midlet) instanceof MainMenu);
    return midlet;
  }

  // Presses and releases a key, then waits until the host's event thread has handled it (none once the MIDlet ends).
  static void key(GameMIDlet midlet, int code) throws InterruptedException {
    DisplayAccess display = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    display.keyPressed(code);
    display.keyReleased(code);
    CountDownLatch handled = new CountDownLatch(1);
    // callSerially runs after the pending key events on the event thread, so the latch releases
    // only once they are handled.
    Display.getDisplay(midlet).callSerially(handled::countDown);
    handled.await(2, TimeUnit.SECONDS);
  }

  static Displayable current(GameMIDlet midlet) {
    return Display.getDisplay(midlet).getCurrent();
  }

  static void waitFor(BooleanSupplier condition) throws InterruptedException {
    // Polls at most 200 times, 50 ms apart (about 10 seconds), then asserts once more so a timeout
    // fails the test.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
      Thread.sleep(50);
    }
    assertTrue(condition.getAsBoolean());
  }
}
