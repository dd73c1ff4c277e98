package unnamed;

/**
 * Restores focus and selection to the table cell, retrying after a short delay.
 */
class BAssistClosure10x1
    extends Thread {
  final BAssistClosure6 owner;
  public void run() {
    // Focus and selection are set at once and again after 200 ms; the second attempt covers focus
    // taken back meanwhile.
    bAssist.table.requestFocus();
    bAssist.table.changeSelection(bAssist.row,
                                 bAssist.column, false, false);
    try {
      sleep(200);
      bAssist.table.requestFocus();
      bAssist.table.changeSelection(bAssist.row,
                                   bAssist.column, false, false);
    }
    catch (Exception ee) {
    }
  }

  BAssistClosure10x1(BAssistClosure6 owner) {
    super();
    this.owner = owner;
  }
}
