/*
 * Responds to changes in an input type combo box in a bcnffilter cell editor, opening a settings
 * dialog for three of the types and recording the result in the filter's inputtype_hash.
 * actionPerformed branches on the selected item's text. Two branches use a modal confirm dialog
 * and save a two-part string joined by sep. One branch opens a non-modal dialog built by
 * getpulldownPanel, whose O.K button saves a four-part string. Any other type is saved as is.
 * getpulldownPanel fills the editor's shared jcombo, jl, jl2, jl3 and tjl fields, and rebuild_list
 * refills the two column lists from the table and database currently chosen.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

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

/**
 * Meant to be registered on a JComboBox, since actionPerformed casts every event source to one.
 */
class BcnffilterBCellEditorClosure3
  implements ActionListener
{
  // separator between the parts of a stored input type setting
  String sep;
  /**
   * Editor whose shared widgets (jcombo, jl, jl2, jl3, tjl, tjl2, tjl3, allowRadio, table_col)
   * this listener replaces, fills and reads.
   */
  final bcnffilter.bCellEditor editor;
  /**
   * Owning filter, holding inputtype_hash, m_table, allowInput, allowSpace and the form's database
   * connection through getTalk.
   */
  private final bcnffilter filter;

  BcnffilterBCellEditorClosure3(bcnffilter.bCellEditor editor)
  {
    this.editor = editor;
    // The owner is resolved once here, so a reflection failure surfaces when the listener is built
    // rather than on the first combo event.
    this.filter = enclosingFilter(editor);
    this.sep = "[{!@#}]";
  }

  // bCellEditor is a static nested class of bcnffilter; its owner is read by reflection from its field outer
  private static bcnffilter enclosingFilter(bcnffilter.bCellEditor editor)
  {
    try {
      // "outer" is the field of bCellEditor that holds its bcnffilter. If that field is renamed, the
      // lookup fails and construction throws IllegalStateException.
      Field field = bcnffilter.bCellEditor.class.getDeclaredField("outer");
      field.setAccessible(true);
      return (bcnffilter)field.get(editor);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Loads the columns of the table selected in tableList into both column lists and into
   * editor.table_col. If setting is given, it also restores the saved display and data columns. It
   * reads the current selections of tableList and databaseBox, so callers must set those first.
   */
  void rebuild_list(JList tableList, JList displayList, JList dataList, String setting, JComboBox databaseBox)
  {
    String tableName = (String)tableList.getSelectedValue();
    String database = (String)databaseBox.getSelectedItem();
    // An empty database combo is treated like the form's own connection.
    if (database == null) database = "[Form]";
    String[][] columns;
    try
    {
      talk dbTalk;
      if (database.equals("[Form]"))
        dbTalk = this.filter.getTalk();
      else
        dbTalk = performer.getTalk(database);
      // Each row returned is expected to hold the column name at index 0. Only that entry is used
      // below.
      columns = dbTalk.getColumnsFromPool(tableName);
    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(tableList, "Can not retrive tables\n" + e.toString());
      // On failure the lists and table_col keep their previous contents.
      return;
    }
    // table_col is cleared and refilled in the same order as the lists, so it always mirrors the
    // last table loaded.
    this.editor.table_col.removeAllElements();
    String[] columnNames = new String[columns.length];
    for (int i = 0; i < columnNames.length; i++) {
      columnNames[i] = columns[i][0];
      this.editor.table_col.addElement(columns[i][0]);
    }
    displayList.setListData(columnNames);
    dataList.setListData(columnNames);
    // With no saved setting, for example after the user picks another table, both column lists
    // fall back to their first column.
    if (setting == null) {
      displayList.setSelectedIndex(0);
      dataList.setSelectedIndex(0);
    } else {
      try {
        // The setting is split into parts where index 0 is the table, 1 the display column and 2
        // the data column. Any fourth part, the database, is not used here.
        Vector parts = cLabel.getSep(setting);
        String savedTable = (String)parts.elementAt(0);
        String displayField = (String)parts.elementAt(1);
        String dataField = (String)parts.elementAt(2);
        // The text fields take the saved names even when these are no longer in the column lists,
        // because the O.K button reads the text fields.
        this.editor.tjl2.setText(displayField);
        this.editor.tjl3.setText(dataField);
        displayList.setSelectedValue(displayField, true);
        dataList.setSelectedValue(dataField, true);
        // A saved column that is missing from the new list leaves no selection, so the first
        // column is selected instead. On an empty list the index stays -1.
        if (displayList.getSelectedIndex() == -1) displayList.setSelectedIndex(0);
        if (dataList.getSelectedIndex() == -1) dataList.setSelectedIndex(0);
      }
      catch (Exception e)
      {
        System.err.println("error");
        // If the setting cannot be split into at least three parts, the saved pulldown setting is
        // removed from inputtype_hash.
        this.filter.inputtype_hash.remove("inputtype_text_4");
      }
    }
  }

  public void actionPerformed(ActionEvent event)
  {
    JComboBox typeBox = (JComboBox)event.getSource();
    // An index of -1 means no item is selected, for example while items are being removed, so
    // nothing is saved.
    if (typeBox.getSelectedIndex() == -1) return;
    String inputType = typeBox.getSelectedItem().toString();
    // First branch: the user types display values and stored values as two text blocks, saved
    // under inputtype_text_3.
    if (inputType.equals("下拉選單(手動輸入資料)")) {
      JPanel panel = new JPanel();
      panel.setLayout(new BorderLayout());
      panel.add(new JLabel("請輸入兩行資料分別表示顯示資料與實際資料"), "North");
      String setting = (String)this.filter.inputtype_hash.get("inputtype_text_3");
      if (setting == null) {
        // The default has the same layout as a saved value: first block, then sep, then second
        // block.
        setting = "顯示1\n顯示2" + this.sep + "實際資料1\n實際資料2";
      }
      // The text is split at the first sep. For "A\nB" + sep + "X\nY", displayText is "A\nB" and
      // dataText is "X\nY". If a stored value lacks sep, indexOf returns -1 and substring throws.
      String displayText = setting.substring(0, setting.indexOf(this.sep));
      String dataText = setting.substring(setting.indexOf(this.sep) + this.sep.length());
      JTextArea displayArea = new JTextArea(displayText, 10, 10);
      JScrollPane displayPane = new JScrollPane();
      displayPane.getViewport().setView(displayArea);
      panel.add(displayPane, "West");
      JTextArea dataArea = new JTextArea(dataText, 10, 10);
      JScrollPane dataPane = new JScrollPane();
      dataPane.getViewport().setView(dataArea);
      panel.add(dataPane, "East");
      JPanel optionPanel = new JPanel();
      Boolean allowInput = (Boolean)this.filter.inputtype_hash.get("allowInput");
      // A missing flag defaults to false and is written back at once. The key therefore exists in
      // the hash after the dialog opens, even if the user cancels.
      if (allowInput == null) {
        allowInput = new Boolean(false);
        this.filter.inputtype_hash.put("allowInput", allowInput);
      }
      // The filter's and editor's checkbox components are reused across dialogs, so their state is
      // set from the hash each time before they are shown.
      this.filter.allowInput.setSelected(allowInput.booleanValue());
      optionPanel.add(this.filter.allowInput);
      Boolean allowRadio = (Boolean)this.filter.inputtype_hash.get("allowRadio");
      if (allowRadio == null) {
        allowRadio = new Boolean(false);
        this.filter.inputtype_hash.put("allowRadio", allowRadio);
      }
      this.editor.allowRadio.setSelected(allowRadio.booleanValue());
      optionPanel.add(this.editor.allowRadio);

      panel.add(optionPanel, "South");

      // Option type 2 is OK_CANCEL_OPTION, and 0 is OK_OPTION. Cancel or closing the window puts
      // the combo back to the last saved type and keeps the old settings.
      if (JOptionPane.showConfirmDialog(this.filter.m_table, panel, "選擇表單", 2) != 0)
      {
        typeBox.setSelectedItem(this.filter.inputtype_hash.get("inputtype"));
        return;
      }
      // Only after OK are the edited blocks joined again with sep and saved, together with both
      // checkbox states.
      setting = displayArea.getText() + this.sep + dataArea.getText();
      this.filter.inputtype_hash.put("inputtype", "下拉選單(手動輸入資料)");
      this.filter.inputtype_hash.put("inputtype_text_3", setting);
      this.filter.inputtype_hash.put("allowInput", new Boolean(this.filter.allowInput.isSelected()));
      this.filter.inputtype_hash.put("allowRadio", new Boolean(this.editor.allowRadio.isSelected()));
      return;
    }if (inputType.equals("下拉選單(自其它資料表帶出)")) {
      JPanel pulldownPanel = getpulldownPanel();

      final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(this.filter.m_table), "進階設定", false);
      dialog.getContentPane().setLayout(new BorderLayout());
      dialog.getContentPane().add(pulldownPanel, "Center");
      dialog.setBounds(200, 100, 540, 400);
      JPanel buttonPanel = new JPanel();
      JButton okButton = new JButton("O.K");
      okButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent okEvent)
        {
          dialog.hide();
          // The saved value is table, display column, data column and database, joined by sep.
          // getpulldownPanel reads index 3 as the database and rebuild_list reads indexes 0 to 2.
          // The values come from the text fields, so typed names are saved as well as list picks.
          String setting = BcnffilterBCellEditorClosure3.this.editor.tjl.getText() + BcnffilterBCellEditorClosure3.this.sep + BcnffilterBCellEditorClosure3.this.editor.tjl2.getText() + BcnffilterBCellEditorClosure3.this.sep + BcnffilterBCellEditorClosure3.this.editor.tjl3.getText() + BcnffilterBCellEditorClosure3.this.sep + BcnffilterBCellEditorClosure3.this.editor.jcombo.getSelectedItem();
          BcnffilterBCellEditorClosure3.this.filter.inputtype_hash.put("inputtype", "下拉選單(自其它資料表帶出)");
          BcnffilterBCellEditorClosure3.this.filter.inputtype_hash.put("inputtype_text_4", setting);
          BcnffilterBCellEditorClosure3.this.filter.inputtype_hash.put("allowSpaceWhenSelect", new Boolean(BcnffilterBCellEditorClosure3.this.filter.allowSpace.isSelected()));
          BcnffilterBCellEditorClosure3.this.filter.inputtype_hash.put("allowInput", new Boolean(BcnffilterBCellEditorClosure3.this.filter.allowInput.isSelected()));
          BcnffilterBCellEditorClosure3.this.filter.inputtype_hash.put("allowRadio", new Boolean(BcnffilterBCellEditorClosure3.this.editor.allowRadio.isSelected()));
        }
      });
      buttonPanel.add(okButton);
      dialog.getContentPane().add(buttonPanel, "South");

      dialog.show();
      return;
    }
    // Third branch: the user sets the values stored for the checked and unchecked states, saved
    // under inputtype_text_5.
    if (inputType.equals("點選方式")) {
      JPanel panel = new JPanel();
      panel.setLayout(new GridLayout(0, 2));
      panel.add(new JLabel(""));
      panel.add(new JLabel("請輸入資料分別表示點選與未點選表示資料"));
      String setting = (String)this.filter.inputtype_hash.get("inputtype_text_5");
      if (setting == null) {
        setting = "1" + this.sep + "0";
      }
      // With the default "1" + sep + "0", checkedText is "1" and uncheckedText is "0".
      String checkedText = setting.substring(0, setting.indexOf(this.sep));
      String uncheckedText = setting.substring(setting.indexOf(this.sep) + this.sep.length());
      panel.add(new JLabel("點選時"));
      JTextField checkedField = new JTextField(checkedText);
      panel.add(checkedField);
      panel.add(new JLabel("未點選時"));
      JTextField uncheckedField = new JTextField(uncheckedText);
      panel.add(uncheckedField);

      // As in the first branch, cancelling restores the previously saved type.
      if (JOptionPane.showConfirmDialog(this.filter.m_table, panel, "選擇表單", 2) != 0)
      {
        typeBox.setSelectedItem(this.filter.inputtype_hash.get("inputtype"));
        return;
      }
      setting = checkedField.getText() + this.sep + uncheckedField.getText();
      this.filter.inputtype_hash.put("inputtype", "點選方式");
      this.filter.inputtype_hash.put("inputtype_text_5", setting);
      return;
    }
    // Types without extra settings are saved directly, and their settings keys are left untouched.
    this.filter.inputtype_hash.put("inputtype", inputType);
  }

  /**
   * Builds the content for the table-based pulldown dialog. It has a database combo, three lists
   * with text fields (table, display column, data column), option checkboxes and a custom query
   * button. It replaces editor.jl, jl2, jl3, tjl, tjl2 and tjl3 with new components on every call,
   * so earlier references become stale. It returns null if the table names cannot be loaded.
   */
  private JPanel getpulldownPanel()
  {
    JPanel mainPanel = new JPanel(new BorderLayout());
    JPanel listsPanel = new JPanel();
    listsPanel.setLayout(new GridLayout(0, 3));
    String setting = (String)this.filter.inputtype_hash.get("inputtype_text_4");
    JPanel databasePanel = new JPanel();
    mainPanel.add(databasePanel, "North");
    databasePanel.add(new JLabel("Database:"));
    databasePanel.add(this.editor.jcombo);
    // The shared combo is emptied and refilled on each call, and its first two entries are fixed.
    this.editor.jcombo.removeAllItems();
    this.editor.jcombo.addItem("[Form]");
    this.editor.jcombo.addItem("內建資料庫");
    for (int i = 0; i < performer.db_config.size(); i++) {
      bDBCFGData dbConfig = (bDBCFGData)performer.db_config.elementAt(i);
      // LDAP configurations are left out of the database choices.
      if (!dbConfig.f_type.equals("LDAP")) {
        this.editor.jcombo.addItem(dbConfig.f_name);
      }
    }
    int formNumber = performer.getFormNumber(this.filter.parent.h_data);
    Hashtable formData = (Hashtable)performer.form_data.elementAt(formNumber);
    String database = "[Form]";
    if (setting != null) {
      Vector parts = cLabel.getSep(setting);
      // Only a four-part setting with a non-empty fourth part selects a saved database. Otherwise
      // "[Form]" is used.
      if ((parts.size() == 4) && (!parts.elementAt(3).equals("")))
        database = parts.elementAt(3).toString();
    }
    // The database is selected before the listener below is added, so this selection does not
    // trigger a table reload.
    this.editor.jcombo.setSelectedItem(database);
    this.editor.jcombo.addActionListener(new ActionListener()
    {
      // On a database change, the table list is reloaded from that connection, and the previously
      // selected table stays selected if the new list contains it.
      public void actionPerformed(ActionEvent comboEvent)
      {
        String selected = (String)BcnffilterBCellEditorClosure3.this.editor.jcombo.getSelectedItem();
        if (selected == null) selected = "[Form]";
        try {
          talk selectedTalk = null;
          if (selected.equals("[Form]"))
            selectedTalk = BcnffilterBCellEditorClosure3.this.filter.getTalk();
          else {
            selectedTalk = performer.getTalk(selected);
          }
          // A null connection leaves the table list unchanged.
          if (selectedTalk != null) {
            String[] tables = selectedTalk.getObjectsFromPool("", "TABLE,VIEW");
            Object previous = BcnffilterBCellEditorClosure3.this.editor.jl.getSelectedValue();
            BcnffilterBCellEditorClosure3.this.editor.jl.setListData(tables);
            BcnffilterBCellEditorClosure3.this.editor.jl.setSelectedValue(previous, true);
          }
        } catch (Exception e) {
          e.printStackTrace();

          JOptionPane.showMessageDialog(null, "Can not retrive tables\n" + e.toString());
          return;
        }
      }
    });
    talk dbTalk;
    if (database.equals("[Form]")) {
      dbTalk = this.filter.getTalk();
    } else {
      dbTalk = performer.getTalk(database);
      // A named database that yields no connection falls back to the form's own connection for the
      // initial table list.
      if (dbTalk == null) dbTalk = this.filter.getTalk();
    }
    String[] tables;
    try {
      tables = dbTalk.getObjectsFromPool("", "TABLE,VIEW");
    } catch (Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(listsPanel, "Can not retrive tables\n" + e.toString());
      return null;
    }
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
    tableColumn.add(new JLabel(performer.getMessage("bTableDesign.msg17")), "North");
    displayColumn.add(new JLabel(performer.getMessage("bTableDesign.msg18")), "North");
    dataColumn.add(new JLabel(performer.getMessage("bTableDesign.msg19")), "North");

    // The table selection must be set before rebuild_list, which reads it. tjl2 and tjl3 must
    // exist by then, because rebuild_list writes the saved column names into them.
    if (setting == null) {
      this.editor.jl.setSelectedIndex(0);
    }
    else {
      String tableName = setting.substring(0, setting.indexOf(this.sep));
      this.editor.jl.setSelectedValue(tableName, true);
      // A saved table that is no longer present falls back to the first table, but tjl still shows
      // the saved name.
      if (this.editor.jl.getSelectedIndex() == -1) this.editor.jl.setSelectedIndex(0);
      this.editor.tjl.setText(tableName);
    }
    rebuild_list(this.editor.jl, this.editor.jl2, this.editor.jl3, setting, this.editor.jcombo);

    tableColumn.add(tablePane, "Center");
    displayColumn.add(displayPane, "Center");
    dataColumn.add(dataPane, "Center");

    // The selection listeners are added only after the initial selections above, so restoring a
    // saved setting does not trigger them and get overwritten.
    this.editor.jl.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent selectionEvent)
      {
        JList source;
        // Events fired while a selection is still changing are skipped, so each change is handled
        // once.
        if (selectionEvent.getValueIsAdjusting()) return;
        source = (JList)selectionEvent.getSource();
        if (source.getSelectedValue() == null) return;
        BcnffilterBCellEditorClosure3.this.editor.tjl.setText(source.getSelectedValue().toString());
        // A new table reloads both column lists with a null setting, which resets them to the
        // first column.
        BcnffilterBCellEditorClosure3.this.rebuild_list(source, BcnffilterBCellEditorClosure3.this.editor.jl2, BcnffilterBCellEditorClosure3.this.editor.jl3, null, BcnffilterBCellEditorClosure3.this.editor.jcombo);
      }
    });
    this.editor.jl2.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent selectionEvent)
      {
        JList source;
        if (selectionEvent.getValueIsAdjusting()) return;
        source = (JList)selectionEvent.getSource();
        if (source.getSelectedValue() == null) return;
        // Copies the picked display column into the text field that the O.K button saves.
        BcnffilterBCellEditorClosure3.this.editor.tjl2.setText(source.getSelectedValue().toString());
      }
    });
    this.editor.jl3.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent selectionEvent)
      {
        JList source;
        if (selectionEvent.getValueIsAdjusting()) return;
        source = (JList)selectionEvent.getSource();
        if (source.getSelectedValue() == null) return;
        // Copies the picked data column into the text field that the O.K button saves.
        BcnffilterBCellEditorClosure3.this.editor.tjl3.setText(source.getSelectedValue().toString());
      }
    });
    JPanel tableInner = new JPanel(new BorderLayout());
    JPanel displayInner = new JPanel(new BorderLayout());
    JPanel dataInner = new JPanel(new BorderLayout());

    tableInner.add(this.editor.tjl, "North");
    displayInner.add(this.editor.tjl2, "North");
    dataInner.add(this.editor.tjl3, "North");
    tableInner.add(tablePane, "Center");
    displayInner.add(displayPane, "Center");
    dataInner.add(dataPane, "Center");

    tableColumn.add(tableInner, "Center");
    displayColumn.add(displayInner, "Center");
    dataColumn.add(dataInner, "Center");

    // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so each list yields one value.
    this.editor.jl.setSelectionMode(0);
    this.editor.jl2.setSelectionMode(0);
    this.editor.jl3.setSelectionMode(0);

    listsPanel.add(tableColumn);
    listsPanel.add(displayColumn);
    listsPanel.add(dataColumn);

    mainPanel.add(listsPanel, "Center");
    JPanel optionPanel = new JPanel();
    // The three option flags default to false and are written back, as in the manual-entry branch.
    Boolean allowSpace = (Boolean)this.filter.inputtype_hash.get("allowSpaceWhenSelect");
    if (allowSpace == null) {
      allowSpace = new Boolean(false);
      this.filter.inputtype_hash.put("allowSpaceWhenSelect", allowSpace);
    }
    this.filter.allowSpace.setSelected(allowSpace.booleanValue());
    optionPanel.add(this.filter.allowSpace);
    Boolean allowInput = (Boolean)this.filter.inputtype_hash.get("allowInput");
    if (allowInput == null) {
      allowInput = new Boolean(false);
      this.filter.inputtype_hash.put("allowInput", allowInput);
    }
    this.filter.allowInput.setSelected(allowInput.booleanValue());
    optionPanel.add(this.filter.allowInput);
    Boolean allowRadio = (Boolean)this.filter.inputtype_hash.get("allowRadio");
    if (allowRadio == null) {
      allowRadio = new Boolean(false);
      this.filter.inputtype_hash.put("allowRadio", allowRadio);
    }
    this.editor.allowRadio.setSelected(allowRadio.booleanValue());
    optionPanel.add(this.editor.allowRadio);
    JButton queryButton = new JButton(performer.getMessage("bTableDesign.msg20"));
    queryButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent buttonEvent)
      {
        // The custom query is kept in inputtype_hash as a Hashtable of code parts. A missing or
        // empty one is replaced by a new template.
        Hashtable query = (Hashtable)BcnffilterBCellEditorClosure3.this.filter.inputtype_hash.get("自定查詢條件");
        if (query == null)
          query = new Hashtable();
        if (query.size() == 0) {
          query = new Hashtable();
          // The program name is made unique with the current time in milliseconds.
          String timestamp = "" + new Date().getTime();
          query.put("prgname", "PQ" + timestamp);
          String hint = "";
          // The hint text is added only when locale_str is empty. The template body itself returns
          // an empty string.
          if (performer.locale_str.length() == 0)
            hint = "// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";
          query.put("content", hint + "return \"\";");
          query.put("import", "import jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
          query.put("classHead", " extends bQuery{\n");
          query.put("classEnd", "}\n");
          query.put("methodHead", "public String getFilter()throws Throwable{\n");
          query.put("methodEnd", "}\n");
        }
        // A null result leaves the stored query unchanged. A result with a "remove" key deletes
        // the stored query instead of keeping it.
        Hashtable edited = bTextEditor.showDialog(BcnffilterBCellEditorClosure3.this.filter.m_table, "Query", query);
        if (edited != null) {
          BcnffilterBCellEditorClosure3.this.filter.inputtype_hash.put("自定查詢條件", edited);
          if (edited.get("remove") != null)
            BcnffilterBCellEditorClosure3.this.filter.inputtype_hash.remove("自定查詢條件");
        }
      }
    });
    optionPanel.add(queryButton);

    mainPanel.add(optionPanel, "South");
    // The panel is not yet in a dialog. The caller places it in the center of its own dialog.
    return mainPanel;
  }
}
