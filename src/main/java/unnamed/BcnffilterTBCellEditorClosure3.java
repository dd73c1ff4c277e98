/*
 * Lets the user pick how a table cell takes its input, through a combo box, and stores each choice
 * in the owner's inputtype_hash. Most settings are saved as one string whose parts are joined by
 * sep. For the choice filled from another table, getpulldownPanel builds three lists: tables,
 * display fields and data fields. rebuild_list refills the two field lists from the chosen table's
 * columns. Selection listeners copy each choice into the editor's tjl, tjl2 and tjl3 text fields,
 * and the O.K button joins and stores their text. The editor's list and text-field members and the
 * owner's shared checkboxes are reassigned or reconfigured on each dialog build.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import jcx.db.talk;

class BcnffilterTBCellEditorClosure3 implements ActionListener {
   /**
    * The cell editor whose owner holds inputtype_hash, the table m_table and the shared
    * checkboxes; getpulldownPanel also assigns this editor's jl, jl2, jl3, tjl, tjl2 and tjl3
    * fields.
    */
   final bcnffilterT.bCellEditor editor;
   /**
    * Literal delimiter between parts of a stored setting, found with indexOf rather than as a
    * regex, e.g. "A\nB" + sep + "1\n2"; a part that itself contains sep is split at the first
    * occurrence when read back.
    */
   String sep = "[{!@#}]";

   BcnffilterTBCellEditorClosure3(bcnffilterT.bCellEditor editor) {
      this.editor = editor;
   }

   /**
    * Asks the pool for the selected table's columns and takes the first element of each row as the
    * column name, then refills table_col and both field lists in that order. If the lookup throws,
    * it shows a message and returns with the lists unchanged.
    */
   void rebuild_list(JList tableList, JList displayList, JList dataList, String setting) {
      String table = (String)tableList.getSelectedValue();
      talk dbTalk = this.editor.owner.getTalk();
      Object placeholder = null;

      String[][] columns;
      try {
         columns = dbTalk.getColumnsFromPool(table);
      } catch (Exception e) {
         e.printStackTrace();
         JOptionPane.showMessageDialog(tableList, "Can not retrive tables\n" + e.toString());
         return;
      }

      // Cleared first so table_col mirrors only the current table's columns, index for index with
      // the two lists.
      this.editor.table_col.removeAllElements();
      String[] names = new String[columns.length];

      for(int i = 0; i < names.length; ++i) {
         names[i] = columns[i][0];
         this.editor.table_col.addElement(columns[i][0]);
      }

      displayList.setListData(names);
      dataList.setListData(names);
      // A null setting comes from the table-list listener after the user picks another table, so
      // stored field names are not applied to a table they may not belong to; once the jl2 and jl3
      // listeners exist, these index-0 selections also copy the first column name into tjl2 and
      // tjl3.
      if (setting == null) {
         displayList.setSelectedIndex(0);
         dataList.setSelectedIndex(0);
      } else {
         // setting is "table" + sep + "display field" + sep + "data field"
         setting = setting.substring(setting.indexOf(this.sep) + this.sep.length());
         String displayField = setting.substring(0, setting.indexOf(this.sep));
         String dataField = setting.substring(setting.indexOf(this.sep) + this.sep.length());
         // The text fields keep the stored names even when the lists below cannot select them, so
         // the stored value is still shown when the selection falls back.
         this.editor.tjl2.setText(displayField);
         this.editor.tjl3.setText(dataField);
         displayList.setSelectedValue(displayField, true);
         dataList.setSelectedValue(dataField, true);
         // setSelectedValue leaves the index at -1 when the name is not in the new list, so the
         // first column is chosen instead.
         if (displayList.getSelectedIndex() == -1) {
            displayList.setSelectedIndex(0);
         }

         if (dataList.getSelectedIndex() == -1) {
            dataList.setSelectedIndex(0);
         }
      }

   }

   /**
    * Acts only when an item is selected, and branches on its text: three items open a dialog and
    * write their own keys, and any other item is stored as inputtype directly.
    */
   public void actionPerformed(ActionEvent event) {
      JComboBox combo = (JComboBox)event.getSource();
      if (combo.getSelectedIndex() != -1) {
         String selected = combo.getSelectedItem().toString();
         // Manual list: one text area for display lines and one for the matching data lines, saved
         // together under inputtype_text_3.
         if (selected.equals("下拉選單(手動輸入資料)")) {
            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            panel.add(new JLabel("請輸入兩行資料分別表示顯示資料與實際資料"), "North");
            String text = (String)this.editor.owner.inputtype_hash.get("inputtype_text_3");
            // Sample content used when nothing is stored yet, so the split below always finds a
            // separator.
            if (text == null) {
               text = "顯示1\n顯示2" + this.sep + "實際資料1\n實際資料2";
            }

            String displayText = text.substring(0, text.indexOf(this.sep));
            String dataText = text.substring(text.indexOf(this.sep) + this.sep.length());
            JTextArea displayArea = new JTextArea(displayText, 10, 10);
            JScrollPane displayPane = new JScrollPane();
            displayPane.getViewport().setView(displayArea);
            panel.add(displayPane, "West");
            JTextArea dataArea = new JTextArea(dataText, 10, 10);
            JScrollPane dataPane = new JScrollPane();
            dataPane.getViewport().setView(dataArea);
            panel.add(dataPane, "East");
            JPanel optionPanel = new JPanel();
            Boolean allowInput = (Boolean)this.editor.owner.inputtype_hash.get("allowInput");
            // The default is written back so that later reads of allowInput find a value even if
            // this dialog is cancelled.
            if (allowInput == null) {
               allowInput = new Boolean(false);
               this.editor.owner.inputtype_hash.put("allowInput", allowInput);
            }

            this.editor.owner.allowInput.setSelected(allowInput);
            optionPanel.add(this.editor.owner.allowInput);
            panel.add(optionPanel, "South");
            // Option type 2 is OK_CANCEL_OPTION and 0 is OK_OPTION; on cancel or close the combo
            // returns to the stored inputtype, and setSelectedItem fires a new action event, so
            // this method runs again for that item, while a null stored type leaves no selection
            // and is skipped by the index check.
            int answer = JOptionPane.showConfirmDialog(this.editor.owner.m_table, panel, "選擇表單", 2);
            if (answer != 0) {
               combo.setSelectedItem(this.editor.owner.inputtype_hash.get("inputtype"));
               return;
            }

            // Display lines first and data lines second, e.g. "a\nb" + sep + "1\n2".
            String value = displayArea.getText() + this.sep + dataArea.getText();
            this.editor.owner.inputtype_hash.put("inputtype", "下拉選單(手動輸入資料)");
            this.editor.owner.inputtype_hash.put("inputtype_text_3", value);
            // Both flags are stored from the checkboxes as they stand; allowRadio keeps whatever
            // state the editor's checkbox was last given.
            this.editor.owner.inputtype_hash.put("allowInput", new Boolean(this.editor.owner.allowInput.isSelected()));
            this.editor.owner.inputtype_hash.put("allowRadio", new Boolean(this.editor.allowRadio.isSelected()));
         } else if (selected.equals("下拉選單(自其它資料表帶出)")) {
            // The dialog is not modal, so this method returns right after show; settings are
            // written only when O.K is pressed, and closing the window any other way writes
            // nothing and leaves this item shown in the combo.
            JPanel panel = this.getpulldownPanel();
            final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(this.editor.owner.m_table), "進階設定", false);
            dialog.getContentPane().setLayout(new BorderLayout());
            dialog.getContentPane().add(panel, "Center");
            dialog.setBounds(200, 100, 540, 400);
            JPanel buttonPanel = new JPanel();
            JButton okButton = new JButton("O.K");
            okButton.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent event) {
                  dialog.hide();
                  // Built from the text fields rather than the lists, so typed names are kept,
                  // e.g. "T" + sep + "NAME" + sep + "ID", the form getpulldownPanel and
                  // rebuild_list parse back.
                  String value = BcnffilterTBCellEditorClosure3.this.editor.tjl.getText() + BcnffilterTBCellEditorClosure3.this.sep + BcnffilterTBCellEditorClosure3.this.editor.tjl2.getText() + BcnffilterTBCellEditorClosure3.this.sep + BcnffilterTBCellEditorClosure3.this.editor.tjl3.getText();
                  BcnffilterTBCellEditorClosure3.this.editor.owner.inputtype_hash.put("inputtype", "下拉選單(自其它資料表帶出)");
                  BcnffilterTBCellEditorClosure3.this.editor.owner.inputtype_hash.put("inputtype_text_4", value);
                  BcnffilterTBCellEditorClosure3.this.editor.owner.inputtype_hash.put("allowSpaceWhenSelect", new Boolean(BcnffilterTBCellEditorClosure3.this.editor.owner.allowSpace.isSelected()));
                  BcnffilterTBCellEditorClosure3.this.editor.owner.inputtype_hash.put("allowInput", new Boolean(BcnffilterTBCellEditorClosure3.this.editor.owner.allowInput.isSelected()));
                  BcnffilterTBCellEditorClosure3.this.editor.owner.inputtype_hash.put("allowRadio", new Boolean(BcnffilterTBCellEditorClosure3.this.editor.allowRadio.isSelected()));
               }
            });
            buttonPanel.add(okButton);
            dialog.getContentPane().add(buttonPanel, "South");
            dialog.show();
         } else if (selected.equals("點選方式")) {
            JPanel panel = new JPanel();
            panel.setLayout(new GridLayout(0, 2));
            panel.add(new JLabel(""));
            panel.add(new JLabel("請輸入資料分別表示點選與未點選表示資料"));
            String text = (String)this.editor.owner.inputtype_hash.get("inputtype_text_5");
            if (text == null) {
               text = "1" + this.sep + "0";
            }

            String checkedText = text.substring(0, text.indexOf(this.sep));
            String uncheckedText = text.substring(text.indexOf(this.sep) + this.sep.length());
            panel.add(new JLabel("點選時"));
            final JTextField checkedField = new JTextField(checkedText);
            panel.add(checkedField);
            panel.add(new JLabel("未點選時"));
            final JTextField uncheckedField = new JTextField(uncheckedText);
            panel.add(uncheckedField);
            int answer = JOptionPane.showConfirmDialog(this.editor.owner.m_table, panel, "選擇表單", 2);
            if (answer != 0) {
               combo.setSelectedItem(this.editor.owner.inputtype_hash.get("inputtype"));
               return;
            }

            String value = checkedField.getText() + this.sep + uncheckedField.getText();
            this.editor.owner.inputtype_hash.put("inputtype", "點選方式");
            this.editor.owner.inputtype_hash.put("inputtype_text_5", value);
         } else {
            this.editor.owner.inputtype_hash.put("inputtype", selected);
         }
      }

   }

   /**
    * Builds the three-list panel plus option checkboxes and a query button, replacing the editor's
    * lists and text fields with new components on each call. Tables and views come from
    * getObjectsFromPool; if that lookup throws, a message is shown and null is returned.
    */
   private JPanel getpulldownPanel() {
      JPanel panel = new JPanel(new BorderLayout());
      JPanel listsPanel = new JPanel();
      listsPanel.setLayout(new GridLayout(0, 3));
      talk dbTalk = this.editor.owner.getTalk();
      Object placeholder = null;

      String[] tables;
      try {
         tables = dbTalk.getObjectsFromPool("", "TABLE,VIEW");
      } catch (Exception e) {
         e.printStackTrace();
         JOptionPane.showMessageDialog(listsPanel, "Can not retrive tables\n" + e.toString());
         return null;
      }

      // Null until the O.K button has stored a table-sourced setting.
      String setting = (String)this.editor.owner.inputtype_hash.get("inputtype_text_4");
      this.editor.jl = new JList(tables);
      this.editor.jl.setSelectedIndex(0);
      this.editor.jl.setVisibleRowCount(12);
      JScrollPane tablePane = new JScrollPane();
      tablePane.getViewport().add(this.editor.jl);
      this.editor.jl2 = new JList();
      this.editor.jl2.setVisibleRowCount(12);
      JScrollPane displayPane = new JScrollPane();
      displayPane.getViewport().add(this.editor.jl2);
      this.editor.jl3 = new JList();
      this.editor.jl3.setVisibleRowCount(12);
      JScrollPane dataPane = new JScrollPane();
      dataPane.getViewport().add(this.editor.jl3);
      this.editor.tjl = new JTextField("");
      this.editor.tjl2 = new JTextField("");
      this.editor.tjl3 = new JTextField("");
      JPanel tableColumn = new JPanel();
      tableColumn.setLayout(new BorderLayout());
      JPanel displayColumn = new JPanel();
      displayColumn.setLayout(new BorderLayout());
      JPanel dataColumn = new JPanel();
      dataColumn.setLayout(new BorderLayout());
      tableColumn.add(new JLabel(performer.getMessage("bDesignProperties.msg60")), "North");
      displayColumn.add(new JLabel(performer.getMessage("bDesignProperties.msg61")), "North");
      dataColumn.add(new JLabel(performer.getMessage("bDesignProperties.msg62")), "North");
      // Without a stored setting the first table is chosen and its name copied into tjl.
      if (setting == null) {
         this.editor.jl.setSelectedIndex(0);
         this.editor.tjl.setText((String)this.editor.jl.getSelectedValue());
      } else {
         // Only the table name is read here; rebuild_list parses the two field names from the same
         // setting.
         String table = setting.substring(0, setting.indexOf(this.sep));
         this.editor.jl.setSelectedValue(table, true);
         if (this.editor.jl.getSelectedIndex() == -1) {
            this.editor.jl.setSelectedIndex(0);
         }

         this.editor.tjl.setText(table);
      }

      // Called before any listener is attached, so restoring the stored selections does not
      // overwrite the text fields just filled from the setting.
      this.rebuild_list(this.editor.jl, this.editor.jl2, this.editor.jl3, setting);
      // Events with getValueIsAdjusting set are skipped, so only the settled selection refills the
      // field lists; passing null makes rebuild_list select the first columns of the new table.
      this.editor.jl.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent event) {
            if (!event.getValueIsAdjusting()) {
               JList source = (JList)event.getSource();
               if (source.getSelectedValue() != null) {
                  BcnffilterTBCellEditorClosure3.this.editor.tjl.setText(source.getSelectedValue().toString());
                  BcnffilterTBCellEditorClosure3.this.rebuild_list(source, BcnffilterTBCellEditorClosure3.this.editor.jl2, BcnffilterTBCellEditorClosure3.this.editor.jl3, (String)null);
               }
            }
         }
      });
      this.editor.jl2.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent event) {
            if (!event.getValueIsAdjusting()) {
               JList source = (JList)event.getSource();
               if (source.getSelectedValue() != null) {
                  BcnffilterTBCellEditorClosure3.this.editor.tjl2.setText(source.getSelectedValue().toString());
               }
            }
         }
      });
      this.editor.jl3.addListSelectionListener(new ListSelectionListener() {
         public void valueChanged(ListSelectionEvent event) {
            if (!event.getValueIsAdjusting()) {
               JList source = (JList)event.getSource();
               if (source.getSelectedValue() != null) {
                  BcnffilterTBCellEditorClosure3.this.editor.tjl3.setText(source.getSelectedValue().toString());
               }
            }
         }
      });
      JPanel tableBox = new JPanel(new BorderLayout());
      JPanel displayBox = new JPanel(new BorderLayout());
      JPanel dataBox = new JPanel(new BorderLayout());
      tableBox.add(this.editor.tjl, "North");
      displayBox.add(this.editor.tjl2, "North");
      dataBox.add(this.editor.tjl3, "North");
      tableBox.add(tablePane, "Center");
      displayBox.add(displayPane, "Center");
      dataBox.add(dataPane, "Center");
      tableColumn.add(tableBox, "Center");
      displayColumn.add(displayBox, "Center");
      dataColumn.add(dataBox, "Center");
      // Mode 0 is SINGLE_SELECTION, so each list yields one value for its text field.
      this.editor.jl.setSelectionMode(0);
      this.editor.jl2.setSelectionMode(0);
      this.editor.jl3.setSelectionMode(0);
      listsPanel.add(tableColumn);
      listsPanel.add(displayColumn);
      listsPanel.add(dataColumn);
      panel.add(listsPanel, "Center");
      JPanel optionPanel = new JPanel();
      Boolean allowSpace = (Boolean)this.editor.owner.inputtype_hash.get("allowSpaceWhenSelect");
      // As with allowInput, each missing flag gets false and is stored, so the O.K handler and
      // later reads see a value.
      if (allowSpace == null) {
         allowSpace = new Boolean(false);
         this.editor.owner.inputtype_hash.put("allowSpaceWhenSelect", allowSpace);
      }

      this.editor.owner.allowSpace.setSelected(allowSpace);
      optionPanel.add(this.editor.owner.allowSpace);
      Boolean allowInput = (Boolean)this.editor.owner.inputtype_hash.get("allowInput");
      if (allowInput == null) {
         allowInput = new Boolean(false);
         this.editor.owner.inputtype_hash.put("allowInput", allowInput);
      }

      this.editor.owner.allowInput.setSelected(allowInput);
      optionPanel.add(this.editor.owner.allowInput);
      Boolean allowRadio = (Boolean)this.editor.owner.inputtype_hash.get("allowRadio");
      if (allowRadio == null) {
         allowRadio = new Boolean(false);
         this.editor.owner.inputtype_hash.put("allowRadio", allowRadio);
      }

      this.editor.allowRadio.setSelected(allowRadio);
      optionPanel.add(this.editor.allowRadio);
      JButton queryButton = new JButton(performer.getMessage("bDesignProperties.msg63"));
      // Edits a custom query kept as a Hashtable in inputtype_hash; an empty or missing one is
      // first filled with a template for a class extending bQuery whose getFilter returns "".
      queryButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent event) {
            Hashtable query = (Hashtable)BcnffilterTBCellEditorClosure3.this.editor.owner.inputtype_hash.get("自定查詢條件");
            if (query == null) {
               query = new Hashtable();
            }

            if (query.size() == 0) {
               // The program name is "PQ" plus the current time in milliseconds, e.g. 123456 gives
               // "PQ123456".
               String stamp = new StringBuffer().append("").append((new Date()).getTime()).toString();
               query.put("prgname", new StringBuffer().append("PQ").append(stamp).toString());
               String hint = "";
               // The hint lines are added only when locale_str is empty.
               if (performer.locale_str.length() == 0) {
                  hint = "// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";
               }

               query.put("content", new StringBuffer().append(hint).append("return \"\";").toString());
               query.put("import", "import jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
               query.put("classHead", " extends bQuery{\n");
               query.put("classEnd", "}\n");
               query.put("methodHead", "public String getFilter()throws Throwable{\n");
               query.put("methodEnd", "}\n");
            }

            Hashtable result = bTextEditor.showDialog(BcnffilterTBCellEditorClosure3.this.editor.owner.m_table, "Query", query);
            // A null result leaves the stored query as it was; a result with a "remove" entry is
            // stored and then removed, which deletes the query key.
            if (result != null) {
               BcnffilterTBCellEditorClosure3.this.editor.owner.inputtype_hash.put("自定查詢條件", result);
               if (result.get("remove") != null) {
                  BcnffilterTBCellEditorClosure3.this.editor.owner.inputtype_hash.remove("自定查詢條件");
               }
            }

         }
      });
      optionPanel.add(queryButton);
      panel.add(optionPanel, "South");
      return panel;
   }
}
