package unnamed;

/**
 * Restores focus and selection to the given table row, retrying after a short delay.
 */
class BAssistListPaneClosure2x1
    extends Thread {
  private final int row;
  final BAssistListPaneClosure2 owner;
  BAssistListPaneClosure2x1(BAssistListPaneClosure2 owner, int row) {
    super();
    this.row = row;
    this.owner = owner;
  }

  public void run() {
    // Uses the row passed in rather than bAssist.row; the call is repeated after 200 ms in case
    // focus was taken back.
    bAssist.table.requestFocus();
    bAssist.table.changeSelection(this.row,
                                 bAssist.column, false,
                                 false);
    try {
      sleep(200);
      bAssist.table.requestFocus();
      bAssist.table.changeSelection(this.row,
          bAssist.column, false, false);
    }
    // Ignore exceptions
    catch (Exception ee) {
    }
  }
}
