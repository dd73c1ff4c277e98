/*
 * Combo-box listener that records the chosen option's text in the editor's jt and b, then shows a
 * warning when "Owned rows+approved rows" is picked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

class BcnfDetailBCellEditorClosure6
  implements ActionListener
{
  final bcnfDetail.bCellEditor editor;

  public void actionPerformed(ActionEvent evt)
  {
    JComboBox cb = (JComboBox)evt.getSource();

    String temp = cb.getSelectedItem().toString();
    
    editor.jt.setText(temp);
    // Unlike the sibling listeners, this stores the string form in column 1 at row1.
    editor.b.setValueAt(temp, editor.row1, 1);

    // Exact, case-sensitive match; any other option is only recorded, with no dialog.
    if (temp.equals("Owned rows+approved rows"))
    {
      String temp2 = "All fields must be non-text field";

      // An empty locale_str swaps the default message for the longer notice below.
      if (performer.locale_str.equals("")) {
        temp2 = "請注意\n由於資料庫 SQL 語法的限制，這項功能必需要求本表單畫面中沒有 Text或 Longchar型態的欄位\n否則會有 SQL 語法的錯誤，或遺漏資料。";
      }
      // The message dialog is modal and positioned relative to editor.detail.m_table.
      JOptionPane.showMessageDialog(editor.detail.m_table, temp2);
    }
  }

  BcnfDetailBCellEditorClosure6(bcnfDetail.bCellEditor editor) {
    this.editor = editor;
  }
}
