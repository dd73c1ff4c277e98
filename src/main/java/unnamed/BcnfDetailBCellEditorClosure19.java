/*
 * Raises its dialog above other windows when run; started as a Thread, the call happens off the
 * starting thread.
 */
package unnamed;

import javax.swing.JDialog;

class BcnfDetailBCellEditorClosure19 extends Thread {
   private final JDialog dialog;
   final bcnfDetail.bCellEditor editor;

   BcnfDetailBCellEditorClosure19(bcnfDetail.bCellEditor editor, JDialog dialog) {
      this.dialog = dialog;
      this.editor = editor;
   }

   public void run() {
      this.dialog.toFront();
   }
}
