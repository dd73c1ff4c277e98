package unnamed;

import java.sql.SQLException;

/**
 * Scrolls the list pane vertically to the given offset.
 */
class BAssistListPaneClosure3
    extends Thread {
  private final int offset;
  final bAssist.listPane pane;
  BAssistListPaneClosure3(bAssist.listPane pane, int offset) throws SQLException {
    super();
    this.offset = offset;
    this.pane = pane;
  }

  public void run() {
    // Called from a separate Thread, so this scrollbar update happens off the Swing event thread.
    this.pane.ps.getVerticalScrollBar().setValue(offset);
  }
}
