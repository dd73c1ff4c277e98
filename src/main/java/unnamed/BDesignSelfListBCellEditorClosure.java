/*
 * Handles a change of input type chosen in a combo box of a table cell editor, and keeps the
 * chosen settings in the outer object's inputtype_hash. Three of the choices open an OK/Cancel
 * dialog first; the other choices are stored right away. A dialog is filled from the hash, written
 * back only on OK, and on cancel the combo box goes back to the stored "inputtype". Multi-part
 * settings are kept as one string joined by sep. For the table-backed choice, getpulldownPanel
 * puts three JLists on the editor: tables, data columns and display columns. rebuild_list fills
 * the two column lists from the selected table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import jcx.db.talk;

class BDesignSelfListBCellEditorClosure
  implements ActionListener
{
  // separator between the parts stored in the inputtype_text_* values
  String sep = "[{!@#}]";
  final bDesignSelfList.bCellEditor editor;

  BDesignSelfListBCellEditorClosure(bDesignSelfList.bCellEditor editor)
  {
    this.editor = editor;
  }

  /**
   * Replaces jl2 and jl3 with the column names of the table selected in jl, and mirrors them into
   * editor.table_col. Each list is then preselected from the saved value if it names a column,
   * else its first entry is selected.
   */
  void rebuild_list(JList jl, JList jl2, JList jl3, String defaultvalue_text_4)
  {
    String source = (String)jl.getSelectedValue();
    talk t = this.editor.outer.getTalk();
    String[][] s = null;
    try {
      s = t.getColumnsFromPool(source);
    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(jl, "無法取得資料庫表格\n" + e.toString());
      return;
    }

    // Cleared before refilling, so table_col always matches the column lists just built.
    this.editor.table_col.removeAllElements();
    String[] column = new String[s.length];
    for (int j = 0; j < column.length; j++) {
      // Only the first field of each returned row is used as the column name.
      column[j] = s[j][0];
      this.editor.table_col.addElement(s[j][0]);
    }

    jl2.setListData(column);
    jl3.setListData(column);
    if (defaultvalue_text_4 == null) {
      jl2.setSelectedIndex(0);
      jl3.setSelectedIndex(0);
    } else {
      String s2 = defaultvalue_text_4.substring(defaultvalue_text_4.indexOf(this.sep) + this.sep.length());
      jl2.setSelectedValue(s2.substring(0, s2.indexOf(this.sep)), true);
      jl3.setSelectedValue(s2.substring(s2.indexOf(this.sep) + this.sep.length()), true);
      // setSelectedValue clears the selection when the value is not in the list, for example a
      // column since dropped, so fall back to the first column.
      if (jl2.getSelectedIndex() == -1) {
        jl2.setSelectedIndex(0);
      }
      if (jl3.getSelectedIndex() == -1)
        jl3.setSelectedIndex(0);
    }
  }

  public void actionPerformed(ActionEvent e)
  {
    JComboBox box = (JComboBox)e.getSource();
    // No selection, as when the combo box is being reset, means there is nothing to apply.
    if (box.getSelectedIndex() == -1) return;
    String v = box.getSelectedItem().toString();
    if (v.equals("下拉選單(手動輸入資料)"))
    {
      JPanel a_panel = new JPanel();
      a_panel.setLayout(new BorderLayout());
      a_panel.add(new JLabel("請輸入兩行資料分別表示顯示資料與實際資料"), "North");
      // Stored as display lines + sep + actual lines, for example "A\nB[{!@#}]1\nB" splits at
      // index 3 into "A\nB" and "1\nB".
      String default_text_3 = (String)this.editor.outer.inputtype_hash.get("inputtype_text_3");
      if (default_text_3 == null) {
        default_text_3 = "顯示1\n顯示2" + this.sep + "實際資料1\n實際資料2";
      }
      String default_text_3_1 = default_text_3.substring(0, default_text_3.indexOf(this.sep));

      String default_text_3_2 = default_text_3.substring(default_text_3.indexOf(this.sep) + this.sep.length());

      JTextArea jta_left = new JTextArea(default_text_3_1, 10, 10);
      JScrollPane s = new JScrollPane();
      s.getViewport().setView(jta_left);
      a_panel.add(s, "West");

      JTextArea jta_right = new JTextArea(default_text_3_2, 10, 10);
      JScrollPane r = new JScrollPane();
      r.getViewport().setView(jta_right);
      a_panel.add(r, "East");

      JPanel checkBoxPanel = new JPanel();
      // The allowInput checkbox is one component shared by both pull-down dialogs, so its state is
      // loaded from the hash before each showing and a missing entry is saved as false.
      Boolean b = (Boolean)this.editor.outer.inputtype_hash.get("allowInput");

      if (b == null) {
        b = new Boolean(false);
        this.editor.outer.inputtype_hash.put("allowInput", b);
      }

      this.editor.outer.allowInput.setSelected(b.booleanValue());
      checkBoxPanel.add(this.editor.outer.allowInput);
      a_panel.add(checkBoxPanel, "South");

      // Option type 2 is OK_CANCEL_OPTION and a result of 0 is OK_OPTION; closing or cancelling
      // reverts the combo box.
      int result = JOptionPane.showConfirmDialog(this.editor.outer.m_table, a_panel, "選擇表單", 2);
      if (result != 0) {
        box.setSelectedItem(this.editor.outer.inputtype_hash.get("inputtype"));
        return;
      }

      // Rejoined with sep in the same left-then-right order that the parsing above expects.
      String default_text_3_new = jta_left.getText() + this.sep + jta_right.getText();
      this.editor.outer.inputtype_hash.put("inputtype", "下拉選單(手動輸入資料)");
      this.editor.outer.inputtype_hash.put("inputtype_text_3", default_text_3_new);
      this.editor.outer.inputtype_hash.put("allowInput", new Boolean(this.editor.outer.allowInput.isSelected()));
    } else if (v.equals("下拉選單(自其它資料表帶出)")) {
      JPanel a_panel = getpulldownPanel();
      // A null panel means the table list could not be read; the error was already shown.
      if (a_panel == null) {
        box.setSelectedItem(this.editor.outer.inputtype_hash.get("inputtype"));
        return;
      }
      int result = JOptionPane.showConfirmDialog(this.editor.outer.m_table, a_panel, "選擇表單", 2);
      if (result != 0) {
        box.setSelectedItem(this.editor.outer.inputtype_hash.get("inputtype"));
        return;
      }

      // Reads the lists that getpulldownPanel stored on the editor, giving table + sep + data
      // column + sep + display column.
      String default_text_4 = this.editor.jl.getSelectedValue() + this.sep + this.editor.jl2.getSelectedValue() + this.sep + this.editor.jl3.getSelectedValue();

      this.editor.outer.inputtype_hash.put("inputtype", "下拉選單(自其它資料表帶出)");
      this.editor.outer.inputtype_hash.put("inputtype_text_4", default_text_4);
      this.editor.outer.inputtype_hash.put("allowSpaceWhenSelect", new Boolean(this.editor.outer.allowSpace.isSelected()));
      this.editor.outer.inputtype_hash.put("allowInput", new Boolean(this.editor.outer.allowInput.isSelected()));
    } else if (v.equals("點選方式")) {
      JPanel a_panel = new JPanel();
      a_panel.setLayout(new GridLayout(0, 2));
      a_panel.add(new JLabel(""));
      a_panel.add(new JLabel("請輸入資料分別表示點選與未點選表示資料"));

      String default_text_5 = (String)this.editor.outer.inputtype_hash.get("inputtype_text_5");
      if (default_text_5 == null) {
        // Default pair: "1" when selected, "0" when not.
        default_text_5 = "1" + this.sep + "0";
      }
      String default_text_5_1 = default_text_5.substring(0, default_text_5.indexOf(this.sep));

      String default_text_5_2 = default_text_5.substring(default_text_5.indexOf(this.sep) + this.sep.length());

      a_panel.add(new JLabel("點選時"));
      JTextField jta_left_5 = new JTextField(default_text_5_1);
      a_panel.add(jta_left_5);
      a_panel.add(new JLabel("未點選時"));
      JTextField jta_right_5 = new JTextField(default_text_5_2);
      a_panel.add(jta_right_5);

      int result = JOptionPane.showConfirmDialog(this.editor.outer.m_table, a_panel, "選擇表單", 2);
      if (result != 0) {
        box.setSelectedItem(this.editor.outer.inputtype_hash.get("inputtype"));
        return;
      }

      String default_text_5_new = jta_left_5.getText() + this.sep + jta_right_5.getText();
      this.editor.outer.inputtype_hash.put("inputtype", "點選方式");
      this.editor.outer.inputtype_hash.put("inputtype_text_5", default_text_5_new);
    } else {
      // Other choices need no extra settings.
      this.editor.outer.inputtype_hash.put("inputtype", v);
    }
    // Reached only when a choice was stored, because every cancel or failure path returns earlier.
    this.editor.jt.setText(v);
  }

  /**
   * Builds the table-backed dialog body, or returns null after reporting an error when the table
   * and view names cannot be read.
   */
  private JPanel getpulldownPanel()
  {
    JPanel mainPanel = new JPanel(new BorderLayout());
    JPanel mainPanel2 = new JPanel();
    // Zero rows with three columns lets GridLayout place the three list panels side by side.
    mainPanel2.setLayout(new GridLayout(0, 3));
    talk t = this.editor.outer.getTalk();
    String[] tables = null;
    try {
      tables = t.getObjectsFromPool("", "TABLE,VIEW");
    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(mainPanel2, "無法取得資料庫表格\n" + e.toString());
      return null;
    }

    String default_text = (String)this.editor.outer.inputtype_hash.get("inputtype_text_4");

    // The lists are rebuilt on each call and kept on the editor, so actionPerformed can read their
    // selections after the dialog closes.
    this.editor.jl = new JList<String>(tables);
    this.editor.jl.setSelectedIndex(0);
    this.editor.jl.setVisibleRowCount(12);
    JScrollPane p1 = new JScrollPane();
    p1.getViewport().add(this.editor.jl);

    this.editor.jl2 = new JList<String>();
    this.editor.jl2.setVisibleRowCount(12);
    JScrollPane p2 = new JScrollPane();
    p2.getViewport().add(this.editor.jl2);

    this.editor.jl3 = new JList<String>();
    this.editor.jl3.setVisibleRowCount(12);
    JScrollPane p3 = new JScrollPane();
    p3.getViewport().add(this.editor.jl3);

    // Registered before the saved table is selected, so that selection change also reaches the
    // listener.
    this.editor.jl.addListSelectionListener(new BDesignSelfListBCellEditorClosure1x1(this));
    JPanel a_panel1 = new JPanel();
    a_panel1.setLayout(new BorderLayout());
    JPanel a_panel2 = new JPanel();
    a_panel2.setLayout(new BorderLayout());
    JPanel a_panel3 = new JPanel();
    a_panel3.setLayout(new BorderLayout());

    a_panel1.add(new JLabel("請選擇 table "), "North");
    a_panel2.add(new JLabel("請選擇資料欄位"), "North");
    a_panel3.add(new JLabel("請選擇顯示欄位"), "North");

    if (default_text == null) {
      this.editor.jl.setSelectedIndex(0);
    } else {
      // Only the table name before the first sep is used here; the two column parts are handled in
      // rebuild_list.
      this.editor.jl.setSelectedValue(default_text.substring(0, default_text.indexOf(this.sep)), true);

      if (this.editor.jl.getSelectedIndex() == -1) {
        this.editor.jl.setSelectedIndex(0);
      }
    }

    // Called directly so the column lists are filled even if the selection above caused no change
    // event.
    rebuild_list(this.editor.jl, this.editor.jl2, this.editor.jl3, default_text);

    a_panel1.add(p1, "Center");
    a_panel2.add(p2, "Center");
    a_panel3.add(p3, "Center");
    // Mode 0 is SINGLE_SELECTION, so each list yields one value for the saved string.
    this.editor.jl.setSelectionMode(0);
    this.editor.jl2.setSelectionMode(0);
    this.editor.jl3.setSelectionMode(0);
    mainPanel2.add(a_panel1);
    mainPanel2.add(a_panel2);
    mainPanel2.add(a_panel3);
    mainPanel.add(mainPanel2, "Center");

    JPanel checkBoxPanel = new JPanel();
    // Both checkboxes are shared outer components; missing flags default to false and are stored
    // so later reads find a value.
    Boolean b = (Boolean)this.editor.outer.inputtype_hash.get("allowSpaceWhenSelect");
    if (b == null) {
      b = new Boolean(false);
      this.editor.outer.inputtype_hash.put("allowSpaceWhenSelect", b);
    }

    this.editor.outer.allowSpace.setSelected(b.booleanValue());
    checkBoxPanel.add(this.editor.outer.allowSpace);

    b = (Boolean)this.editor.outer.inputtype_hash.get("allowInput");
    if (b == null) {
      b = new Boolean(false);
      this.editor.outer.inputtype_hash.put("allowInput", b);
    }

    this.editor.outer.allowInput.setSelected(b.booleanValue());
    checkBoxPanel.add(this.editor.outer.allowInput);
    mainPanel.add(checkBoxPanel, "South");
    return mainPanel;
  }
}
