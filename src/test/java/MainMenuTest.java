/*
 * Tests the slot menu against GameMIDlet's save, fee-check and exit paths. The second argument of
 * SaveState acts one-based: SaveState(true, 2) makes LoadState(1) true and LoadState(2) false, and
 * sets savedStates[1].
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Displayable;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainMenuTest {

  @Test
  public void savedSlotIsKeptAndShownUnlocked() throws Exception {
    GameMIDlet midlet = GameRun.toMenu(-7);
    assertTrue(midlet.mainMenu.getString(1).endsWith("\u672a\u5f00\u901a"));
    midlet.SaveState(true, 2);
    assertTrue(GameMIDlet.LoadState(1));
    assertTrue(GameMIDlet.savedStates[1]);
    assertFalse(GameMIDlet.LoadState(2));
    assertTrue(midlet.mainMenu.getString(1).endsWith("\u5df2\u5f00\u901a"));
    // Cleared in memory only, so a true value after construction shows the constructor reloads
    // saved slots.
    GameMIDlet.savedStates[1] = false;
    new GameMIDlet();
    assertTrue(GameMIDlet.savedStates[1]);
  }

  @Test
  public void feeScreenOfAnUnpaidSlotRefusesAndAPaidSlotOpensNone() throws Exception {
    GameMIDlet midlet = GameRun.toMenu(-7);
    // The menu's first entry is selected by default, so this opens slot 0's check.
    GameRun.key(midlet, -5);
    GameRun.waitFor(() -> GameRun.current(midlet) instanceof ActivationScreen);
    Displayable fee = GameRun.current(midlet);
    GameRun.key(midlet, -6);
    assertFalse(GameMIDlet.LoadState(0));
    assertFalse(GameMIDlet.savedStates[0]);
    midlet.SaveState(true, 3);
    // Slot index 2 was just saved, so the current screen must stay the earlier one; the sleep
    // allows time for any switch.
    midlet.createCheck(2);
    Thread.sleep(500);
    assertSame(fee, GameRun.current(midlet));
  }

  @Test
  public void moreGamesKeepsTheGameAndExitEndsIt() throws Exception {
    GameMIDlet midlet = GameRun.toMenu(-7);
    midlet.mainMenu.setSelectedIndex(GameMIDlet.TOTAL_SAVE, true);
    GameRun.key(midlet, -5);
    // showWap(false) leaves this MIDlet running, while showWap(true) below makes the host move to
    // another.
    assertSame(midlet, MIDletBridge.getCurrentMIDlet());
    midlet.mainMenu.setSelectedIndex(GameMIDlet.TOTAL_SAVE + 1, true);
    GameRun.key(midlet, -5);
    GameRun.waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet);
  }
}
