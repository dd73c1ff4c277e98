/*
 * Thread whose run only brings the dialog given at construction to the front; the editor reference
 * is stored beside it.
 */
package unnamed;

import javax.swing.JDialog;

class BcnfadvancedBCellEditorClosure20 extends Thread
{
  private final JDialog dialog;
  final bcnfadvanced.bCellEditor editor;

  BcnfadvancedBCellEditorClosure20(bcnfadvanced.bCellEditor editor, JDialog paramJDialog)
  {
    this.dialog = paramJDialog;
    this.editor = editor;
  }
  public void run() {
    this.dialog.toFront();
  }
}
