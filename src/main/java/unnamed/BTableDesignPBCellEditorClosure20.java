/*
 * Handles the choice of input type in a table-design cell editor's combo box and opens the
 * matching settings UI. actionPerformed reads the chosen option. The manual pull-down and click
 * branches show modal dialogs, join their results with sep and store them in the shared
 * editor.outer.inputtype_hash. The lookup-table branch builds a non-modal dialog through
 * getpulldownPanel. That method fills the editor's shared database combo, table list and two
 * column lists, then calls rebuild_list to load columns for the selected table. Listener classes
 * created here receive this object and work on the same editor fields.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.text.JTextComponent;

import jcx.db.talk;

class BTableDesignPBCellEditorClosure20
    implements ActionListener {
  /**
   * Loads the columns of the table selected in jl into both column lists and editor.table_col.
   * They come from the form's own connection when the combo is empty or shows "[Form]", and
   * otherwise from the named database. With def given, elements 1 and 2 of its split form pick the
   * saved columns, falling back to index 0 when a saved name is no longer listed. On a lookup
   * failure a message is shown and both lists keep their old data.
   */
  void rebuild_list(JList jl, final JList jl2,final JList jl3,String def,JComboBox jcb) {
    String  tableName =  (String) jl.getSelectedValue();
    String dbname = (String) jcb.getSelectedItem();
    if (dbname==null) dbname = "[Form]";
    String[][] cols = null;
    try {
      cols = (dbname.equals("[Form]")) ? editor.outer.getTalk().getColumnsFromPool(tableName) : performer.getTalk(dbname).getColumnsFromPool(tableName);
    }
    catch(Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(jl, "Can not retrive tables\n" + e.toString() );
      return;
    }
    // table_col is cleared first so it mirrors only the new column set rather than accumulating
    // across table changes.
    editor.table_col.removeAllElements();
    String[] s = new String[cols.length];

    for (int i = 0; i < s.length; i++) {
			s[i] = (String) cols[i][0];
      editor.table_col.addElement(cols[i][0] );
    }
    jl2.setListData(s);
    jl3.setListData(s);

    if (def==null) {
      jl2.setSelectedIndex(0);
      jl3.setSelectedIndex(0);
    } else {
      Vector v = cLabel.getSep(def);
      String disp = (String) v.elementAt(0);
      String data1 = (String) v.elementAt(1);
      String data2 = (String) v.elementAt(2);
      editor.tjl2.setText(data1);
      editor.tjl3.setText(data2);
      jl2.setSelectedValue(data1,true);
      jl3.setSelectedValue(data2,true);
      if (jl2.getSelectedIndex()==-1)
        jl2.setSelectedIndex(0);
      if (jl3.getSelectedIndex()==-1)
        jl3.setSelectedIndex(0);
    }
  }
  /**
   * Delimiter between the parts of a stored definition. It is 7 characters long, so for
   * "A[{!@#}]B" the part before is "A" and the part after starts at indexOf + 7, giving "B".
   */
  String sep = "[{!@#}]";
  final bTableDesignP.bCellEditor editor;
  public void actionPerformed(ActionEvent ae) {
    JComboBox jcb = (JComboBox) ae.getSource();
    // Index -1 means the combo has no selection, so nothing is stored.
    if (jcb.getSelectedIndex() == -1)
      return;

    String oper = jcb.getSelectedItem().toString();
    if (oper.equals("下拉選單(手動輸入資料)")) {
      JPanel sp = new JPanel();
      sp.setLayout(new BorderLayout());
      sp.add(new JLabel(performer.getMessage("bTableDesign.msg13")), "North");
      String def = (String) editor.outer.inputtype_hash.get("inputtype_text_3");
      if (def == null) {
        // Default sample text: display lines sit left of sep and the matching actual data lines
        // right of it, one entry per line on each side.
        def = "顯示1" + "\n" + "顯示2" + sep + "實際資料1" + "\n" + "實際資料2";
      }
      String disp = def.substring(0, def.indexOf(sep));
      String data = def.substring(def.indexOf(sep) + sep.length());
      JTextComponent p0 = new JTextArea(disp, 10, 10);
      JScrollPane sp0 = new JScrollPane();
      sp0.getViewport().setView(p0);
      sp.add(sp0, "West");
      JTextComponent p1 = new JTextArea(data, 10, 10);
      JScrollPane sp1 = new JScrollPane();
      sp1.getViewport().setView(p1);
      sp.add(sp1, "East");
      JPanel p = new JPanel();

      Boolean allowInput = (Boolean) editor.outer.inputtype_hash.get("allowInput");
      if (allowInput == null) {
        // The default is written back so the key exists before the checkbox state is copied in
        // after OK.
        allowInput = new Boolean(false);
        editor.outer.inputtype_hash.put("allowInput", allowInput);
      }
      editor.outer.allowInput.setSelected(allowInput.booleanValue());
      p.add(editor.outer.allowInput);

      sp.add(p, "South");

      // showConfirmDialog returns 0 (OK_OPTION) only for OK. Cancel or closing the window reverts
      // the combo to the stored input type and leaves the hash unchanged.
      int isOK = JOptionPane.showConfirmDialog(editor.outer.m_table,sp,"select",JOptionPane.OK_CANCEL_OPTION );
      if (isOK != 0) {
        jcb.setSelectedItem(editor.outer.inputtype_hash.get("inputtype"));  //恢復回復以前的值
        return;
      }
      // The two text areas are joined back with sep, the same layout parsed above, so reopening
      // the dialog shows this text again.
      def = p0.getText() + sep + p1.getText();
      editor.outer.inputtype_hash.put("inputtype", "下拉選單(手動輸入資料)");
      editor.outer.inputtype_hash.put("inputtype_text_3", def);
      editor.outer.inputtype_hash.put("allowInput", new Boolean(editor.outer.allowInput.isSelected()));
    } else if (oper.equals("下拉選單(自其它資料表帶出)")) {

      JPanel sp = getpulldownPanel();
      // The dialog is non-modal, so show returns at once and jt below is updated before the user
      // confirms. The OK button's listener gets this object and the dialog.
      JDialog jd = new JDialog(JOptionPane.getFrameForComponent(editor.outer.m_table), "Configure", false);
      jd.getContentPane().setLayout(new BorderLayout());
      jd.getContentPane().add(sp, "Center");
      jd.setBounds(200,100,540,400);
      JPanel jp = new JPanel();
      JButton jb = new JButton("O.K");
      jb.addActionListener(new BTableDesignPBCellEditorClosure20x1(this, jd));
      jp.add(jb);
      jd.getContentPane().add(jp, "South");
      jd.show();
    } else if (oper.equals("點選方式")) {
      JPanel sp = new JPanel();
      sp.setLayout(new GridLayout(0, 2));
      sp.add(new JLabel(""));
      sp.add(new JLabel(performer.getMessage("bTableDesign.msg14")));

      String def = (String) editor.outer.inputtype_hash.get("inputtype_text_5");
      if (def == null) {
        // Default of two values, 1 and 0, stored in the same sep-joined form as the other
        // definitions.
        def = "1" + sep + "0";
      }
      String disp = def.substring(0, def.indexOf(sep));
      String cols = def.substring(def.indexOf(sep) + sep.length());
      sp.add(new JLabel(performer.getMessage("bTableDesign.msg15")));
      JTextComponent p0 = new JTextField(disp);
      sp.add(p0);
      sp.add(new JLabel(performer.getMessage("bTableDesign.msg16")));
      JTextComponent p1 = new JTextField(cols);
      sp.add(p1);
      int isOK = JOptionPane.showConfirmDialog(editor.outer.m_table,sp,"Select",JOptionPane.OK_CANCEL_OPTION );
      if (isOK != 0) {
        jcb.setSelectedItem(editor.outer.inputtype_hash.get("inputtype"));  //恢復回復以前的值
        return;
      }
      def = p0.getText() + sep + p1.getText();
      editor.outer.inputtype_hash.put("inputtype", "點選方式");
      editor.outer.inputtype_hash.put("inputtype_text_5", def);
    } else {
      // Any other option needs no extra settings, so only its name is stored.
      editor.outer.inputtype_hash.put("inputtype", oper);
    }
    // Runs on every path that did not return early, including the non-modal lookup dialog.
    editor.jt.setText(oper);

  }
  BTableDesignPBCellEditorClosure20(bTableDesignP.bCellEditor p1) {
    editor = p1;
  }

  private JPanel getpulldownPanel() {
    JPanel sp = new JPanel(new BorderLayout());
    JPanel table = new JPanel();
    table.setLayout(new GridLayout(0,3));
    String def =  (String) editor.outer.inputtype_hash.get("inputtype_text_4");
    JPanel jp = new JPanel();
    sp.add(jp,"North");
    jp.add(new JLabel("Database:"));
    jp.add(editor.jcombo);
    // The combo is shared on the editor and refilled on each call: the built-in database entry
    // first, then each configured database whose type is not LDAP.
    editor.jcombo.removeAllItems();
    editor.jcombo.addItem("內建資料庫");
    for (int i=0;i<performer.db_config.size();i++) {
      bDBCFGData data = (bDBCFGData)  performer.db_config.elementAt(i);
      if (!data.f_type.equals("LDAP"))
        editor.jcombo.addItem(data.f_name);
    }
    // Database choice order: the form's "db" entry, else the built-in entry. A non-empty fourth
    // part of a saved definition overrides both.
    String dbname = (String) editor.outer.btd.formdata.get("db");
    if (dbname==null) dbname = "內建資料庫";


    if (def!=null) {
      Vector v = cLabel.getSep(def);
      if (v.size()==4) {
      if (!v.elementAt(3).equals(""))
        dbname = v.elementAt(3).toString();
      }
    }
    editor.jcombo.setSelectedItem(dbname);
    editor.jcombo.addActionListener(new BTableDesignPBCellEditorClosure20x2(this));
    talk t = null;
    if (dbname.equals("[Form]"))
          t = editor.outer.getTalk();
    else {
      // When getTalk returns null for this name, the form's own connection is used instead.
      t = performer.getTalk(dbname);
      if (t==null)
        t = editor.outer.getTalk();
    }


    String [] s = null;
    try {
      // Lists tables and views of the chosen connection. On failure a message is shown and null is
      // returned instead of a panel.
      s = t.getObjectsFromPool("","TABLE,VIEW");
    }
    catch(Exception e) {
      e.printStackTrace();
      JOptionPane.showMessageDialog(table, "Can not retrive tables\n" + e.toString() );
      return null;
    }
    // The lists are stored on the editor so rebuild_list and the selection listeners work on the
    // same instances.
    editor.jl = new JList(s);
    editor.jl.setSelectedIndex(0);
    editor.jl.setVisibleRowCount(12);

    JScrollPane jsp = new JScrollPane();
    jsp.getViewport().add(editor.jl);

    editor.jl2 = new JList();
    editor.jl2.setVisibleRowCount(12);

    JScrollPane jsp2 = new JScrollPane();
    jsp2.getViewport().add(editor.jl2);

    editor.jl3 = new JList();
    editor.jl3.setVisibleRowCount(12);

    JScrollPane jsp3 = new JScrollPane();
    jsp3.getViewport().add(editor.jl3);
    editor.tjl = new JTextField("");
    editor.tjl2 = new JTextField("");
    editor.tjl3 = new JTextField("");

    JPanel tp1 = new JPanel(); tp1.setLayout(new BorderLayout());
    JPanel tp2 = new JPanel(); tp2.setLayout(new BorderLayout());
    JPanel tp3 = new JPanel(); tp3.setLayout(new BorderLayout());
    tp1.add(new JLabel(performer.getMessage("bTableDesign.msg17")),"North");
    tp2.add(new JLabel(performer.getMessage("bTableDesign.msg18")),"North");
    tp3.add(new JLabel(performer.getMessage("bTableDesign.msg19")),"North");


    if (def==null) {
      editor.jl.setSelectedIndex(0);
      String tableName =  (String) editor.jl.getSelectedValue();
      editor.tjl.setText(tableName);

    } else {
      // The part of def before sep is the saved table name. If that table is not in the list, the
      // first entry is selected.
      String disp = def.substring(0, def.indexOf(sep));
      editor.jl.setSelectedValue(disp,true);
      if (editor.jl.getSelectedIndex()==-1)
        editor.jl.setSelectedIndex(0);
      editor.tjl.setText(disp);

    }
    // Must run after jl has its selection, since it loads columns for jl's selected table.
    rebuild_list(editor.jl, editor.jl2, editor.jl3, def,editor.jcombo);


    tp1.add(jsp,"Center");
    tp2.add(jsp2,"Center");
    tp3.add(jsp3,"Center");

    // These listeners are attached after the initial selections are made, so those selections do
    // not reach them.
    editor.jl.addListSelectionListener(new BTableDesignPBCellEditorClosure20x3(this));
    editor.jl2.addListSelectionListener(new BTableDesignPBCellEditorClosure20x4(this));
    editor.jl3.addListSelectionListener(new BTableDesignPBCellEditorClosure20x5(this));
    JPanel tp1_1 = new JPanel( new BorderLayout() );
    JPanel tp2_1 = new JPanel( new BorderLayout() );
    JPanel tp3_1 = new JPanel( new BorderLayout() );
    tp1_1.add(editor.tjl,"North");
    tp2_1.add(editor.tjl2,"North");
    tp3_1.add(editor.tjl3,"North");
    // A Swing component has one parent, so adding the scroll panes here moves them out of tp1 to
    // tp3. The later Center adds then replace them in those border layouts.
    tp1_1.add(jsp,"Center");
    tp2_1.add(jsp2,"Center");
    tp3_1.add(jsp3,"Center");
    tp1.add(tp1_1,"Center");
    tp2.add(tp2_1,"Center");
    tp3.add(tp3_1,"Center");
    editor.jl.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    editor.jl2.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    editor.jl3.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
    table.add(tp1);
    table.add(tp2);
    table.add(tp3);
    sp.add(table,"Center");

    JPanel buttom = new JPanel();

    // Both checkboxes live on editor.outer and are shared with the manual dialog. Missing flags
    // default to false and are saved back so the keys exist.
    Boolean allowSpace = (Boolean) editor.outer.inputtype_hash.get("allowSpaceWhenSelect");
    if (allowSpace == null) {
        allowSpace = new Boolean(false);
        editor.outer.inputtype_hash.put("allowSpaceWhenSelect", allowSpace);
    }
    editor.outer.allowSpace.setSelected(allowSpace.booleanValue());
    buttom.add(editor.outer.allowSpace);

    Boolean allowInput = (Boolean) editor.outer.inputtype_hash.get("allowInput");
    if (allowInput == null) {
        allowInput = new Boolean(false);
        editor.outer.inputtype_hash.put("allowInput", allowInput);
    }
    editor.outer.allowInput.setSelected(allowInput.booleanValue());
    buttom.add(editor.outer.allowInput);


    JButton jb = new JButton(performer.getMessage("bTableDesign.msg20"));
    jb.addActionListener(new BTableDesignPBCellEditorClosure20x6(this));


    buttom.add(jb);
    sp.add(buttom,"South");
    return sp;
  }



};
