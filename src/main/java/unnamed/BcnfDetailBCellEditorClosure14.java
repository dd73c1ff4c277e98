/*
 * Copies the chosen combo item into the editor: its text goes to jt and the item itself to column
 * 1 of row row1 through b, which is set once editing starts.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

class BcnfDetailBCellEditorClosure14 implements ActionListener {
   final bcnfDetail.bCellEditor editor;

   BcnfDetailBCellEditorClosure14(bcnfDetail.bCellEditor editor) {
      this.editor = editor;
   }

   public void actionPerformed(ActionEvent event) {
      JComboBox source = (JComboBox)event.getSource();
      this.editor.jt.setText(source.getSelectedItem().toString());
      this.editor.b.setValueAt(source.getSelectedItem(), this.editor.row1, 1);
   }
}
