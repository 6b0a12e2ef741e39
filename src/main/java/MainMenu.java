/*
 * Builds an implicit list with one entry per save slot, labelled from GameMIDlet.savedStates,
 * followed by two fixed entries. Choosing a slot calls createCheck with its index, and choosing a
 * fixed entry calls showWap. Labels are read only here and in refresh, so refresh must run after
 * savedStates changes.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class MainMenu extends List implements CommandListener {

  public MainMenu() {
    super("\u4e3b\u83dc\u5355", List.IMPLICIT);
    for (int i = 0; i < GameMIDlet.TOTAL_SAVE; i++) {
      append(slotLabel(i), null);
    }
    append("\u66f4\u591a\u6e38\u620f", null);
    append("\u9000\u51fa", null);
    setCommandListener(this);
  }

  private static String slotLabel(int i) {
    // The slot number shown is one-based: index 0 is labelled with 1.
    return "\u5b58\u6863" + (i + 1) + (GameMIDlet.savedStates[i] ? " \u5df2\u5f00\u901a" : " \u672a\u5f00\u901a");
  }

  public void refresh() {
    for (int i = 0; i < GameMIDlet.TOTAL_SAVE; i++) {
      set(i, slotLabel(i), null);
    }
  }

  public void commandAction(Command c, Displayable d) {
    int i = getSelectedIndex();
    if (i < GameMIDlet.TOTAL_SAVE) {
      GameMIDlet.instance.createCheck(i);
    } else {
      // The first fixed entry passes false and the last passes true; with a TOTAL_SAVE of 3, index
      // 3 gives false and index 4 gives true.
      GameMIDlet.instance.showWap(i > GameMIDlet.TOTAL_SAVE);
    }
  }
}
