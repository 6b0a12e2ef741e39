/*
 * Checks the two ways out of the intro prompt: key -6 leaves sound on, and key -7 turns it off and
 * drops the music player.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IntroTest {

  @Test
  public void leftSoftKeyTurnsSoundOnAndTheMenuFollowsTheAnimation() throws Exception {
    GameMIDlet midlet = GameRun.toMenu(-6);
    assertTrue(GameCanvas.soundOn);
    assertTrue(midlet.isSound);
  }

  @Test
  public void rightSoftKeyTurnsSoundOffAndClosesThePlayer() throws Exception {
    GameMIDlet midlet = GameRun.start();
    // Captured before the key so the null check targets this canvas.
    GameCanvas canvas = midlet.gameCanvas;
    GameRun.key(midlet, -7);
    // start reset frameIndex to 0, so a positive value shows the intro advanced past the key.
    GameRun.waitFor(() -> GameCanvas.frameIndex > 0);
    assertFalse(GameCanvas.soundOn);
    assertFalse(midlet.isSound);
    assertNull(canvas.musicPlayer);
  }
}
