/*
 * Combo-box listener for a bcnfDetail.bCellEditor: each selection is copied into the editor's jt
 * as text and into column 1 of b at row1.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class BcnfDetailBCellEditorClosure5 implements ActionListener {
  final bcnfDetail.bCellEditor editor;

  BcnfDetailBCellEditorClosure5(bcnfDetail.bCellEditor editor)
  {
    this.editor = editor;
  }
  public void actionPerformed(ActionEvent evt) {

      JComboBox  cb = (JComboBox) evt.getSource();

    editor.jt.setText(cb.getSelectedItem().toString());
    // The selected item object itself, not its string form, goes into the cell.
    editor.b.setValueAt( cb.getSelectedItem() , editor.row1, 1);
}
}
