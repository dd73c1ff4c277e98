/*
 * Hides the dialog it was built with when its action fires; nothing in the editor or the table
 * model changes, and the dialog can be shown again.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

class BcnfDetailBCellEditorClosure20 implements ActionListener {
   private final JDialog dialog;
   final bcnfDetail.bCellEditor editor;

   BcnfDetailBCellEditorClosure20(bcnfDetail.bCellEditor editor, JDialog dialog) {
      this.dialog = dialog;
      this.editor = editor;
   }

   public void actionPerformed(ActionEvent event) {
      this.dialog.hide();
   }
}
