/*
 * Lets a form designer choose how a table cell takes its input, and saves that choice in the
 * shared cellEditor.parent.inputtype_hash. actionPerformed runs when the input-type combo changes.
 * For three of the choices it shows a dialog and saves only when the user confirms; any other
 * choice is saved by name at once. For the choice that reads values from another table,
 * getpulldownPanel builds a picker of database, table and two columns, and rebuild_list refills
 * the two column lists whenever the table changes. Fields of each setting are joined into one
 * string with sep, and saved settings are split again through cLabel.getSep.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

import jcx.db.talk;

/**
 * Action listener for the input-type combo box of a cell editor. Each choice opens its own
 * settings dialog and writes the result into cellEditor.parent.inputtype_hash under "inputtype" and
 * the matching "inputtype_text_N" key.
 */
class BcnfcheckBCellEditorClosure3 implements ActionListener {

    /**
     * Delimiter placed between the fields of each saved string, for example "1" + sep + "0" for
     * the two values of the clicked and unclicked states; every split here searches for its first
     * occurrence.
     */
    String sep;
    /**
     * Editor whose lists, text fields and database combo are created by getpulldownPanel and read
     * back by the dialog's O.K handler, so both must use the same instances.
     */
    final bcnfcheck.bCellEditor cellEditor;
    BcnfcheckBCellEditorClosure3(bcnfcheck.bCellEditor _b) {
        cellEditor = _b;
        sep = "[{!@#}]";
    }

    /**
     * Loads the columns of the table selected in jl from the source named in jcombo and shows them
     * in both column lists. text is the saved inputtype_text_4 string to restore, or null to reset
     * both lists to their first entry.
     */
    void rebuild_list(JList jl, JList jl2, JList jl3, String text, JComboBox jcombo) {
        String db_str = (String) jl.getSelectedValue();
        String src = (String) jcombo.getSelectedItem();
        talk t = null;
        String s[][] = null;
        try {
            t = performer.getTalk(src);
            s = t.getColumnsFromPool(db_str);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(jl, "Can not retrive tables\n" + e.toString());
            return;
        }
        //jl2 and jl3 columns
        cellEditor.table_col.removeAllElements();
        String[] ss = new String[s.length];
        for (int i = 0; i < ss.length; i++) {
            // Only the first entry of each row returned by getColumnsFromPool is used, as the
            // column name.
            ss[i] = s[i][0];
            cellEditor.table_col.addElement(s[i][0]);
        }
        jl2.setListData(ss);
        jl3.setListData(ss);

        //restore if text is not null
        if (text == null) {
            jl2.setSelectedIndex(0);
            jl3.setSelectedIndex(0);
        } else {
            try {
                // The saved string splits into table, first column, second column and optionally
                // the database name; only fields 1 and 2 are restored here, because the table has
                // already been selected by the caller.
                Vector v = cLabel.getSep(text);

                //table
                String f1 = (String) v.elementAt(0);
                String f2 = (String) v.elementAt(1);
                String f3 = (String) v.elementAt(2);

                // The text fields are filled from the saved names even when no list entry matches,
                // so a saved column missing from the current table still shows in the field.
                cellEditor.tjl2.setText(f2);
                cellEditor.tjl3.setText(f3);
                jl2.setSelectedValue(f2, true);
                jl3.setSelectedValue(f3, true);
                // setSelectedValue leaves the index at -1 when the name is not in the list, so the
                // first column is chosen instead.
                if (jl2.getSelectedIndex() == -1) {
                    jl2.setSelectedIndex(0);
                }
                if (jl3.getSelectedIndex() == -1) {
                    jl3.setSelectedIndex(0);
                }
            } catch (Exception e) {
                System.err.println("error");
                cellEditor.parent.inputtype_hash.remove("inputtype_text_4");
            }
        }
    }

    /**
     * Dispatches on the text of the newly selected combo item. On cancel, the two confirm-dialog
     * branches set the combo back to the stored "inputtype" and leave the saved texts unchanged.
     */
    public void actionPerformed(ActionEvent e) {
        JComboBox source_c = (JComboBox) e.getSource();
        // An index of -1 means nothing is selected, for example while the combo is being cleared.
        if (source_c.getSelectedIndex() == -1) {
            return;
        }
        String obj = source_c.getSelectedItem().toString();

        if (obj.equals("下拉選單(手動輸入資料)")) {
            JPanel jp = new JPanel();
            jp.setLayout(new BorderLayout());
            jp.add(new JLabel("請輸入兩行資料分別表示顯示資料與實際資料"), "North");

            // The saved value holds the display lines, then sep, then the stored-value lines; a
            // default pair of two lines each is shown when nothing is saved yet.
            String oldvs = (String) cellEditor.parent.inputtype_hash.get("inputtype_text_3");
            if (oldvs == null) {
                oldvs = "顯示1\n顯示2" + sep + "實際資料1\n實際資料2";
            }
            String oldv = oldvs.substring(0, oldvs.indexOf(sep));
            String oldr = oldvs.substring(oldvs.indexOf(sep) + sep.length());


            JTextComponent jtc = new JTextArea(oldv, 10, 10);
            JScrollPane jsc = new JScrollPane();
            jsc.getViewport().setView(jtc);
            jp.add(jsc, "West");

            JTextComponent jtc2 = new JTextArea(oldr, 10, 10);
            JScrollPane jsc2 = new JScrollPane();
            jsc2.getViewport().setView(jtc2);
            jp.add(jsc2, "East");

            //setup inputable column
            JPanel jpn = new JPanel();
            // A missing flag is stored as false before the dialog opens, so it stays in the hash
            // even if the user cancels.
            Boolean allowb = (Boolean)cellEditor.parent.inputtype_hash.get("allowInput");
            if(allowb==null){
                allowb = new Boolean(false);
                cellEditor.parent.inputtype_hash.put("allowInput",allowb);
            }
            cellEditor.parent.allowInput.setSelected(allowb.booleanValue());
            jpn.add(cellEditor.parent.allowInput);
            allowb = (Boolean)cellEditor.parent.inputtype_hash.get("allowRadio");
            if(allowb==null){
                allowb = new Boolean(false);
                cellEditor.parent.inputtype_hash.put("allowRadio",allowb);
            }
            cellEditor.allowRadio.setSelected(allowb.booleanValue());
            jpn.add(cellEditor.allowRadio);

            jp.add(jpn,"South");

            int option = JOptionPane.showConfirmDialog(cellEditor.parent.m_table, jp, "選擇表單", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.OK_OPTION) {
            } else {
                source_c.setSelectedItem(cellEditor.parent.inputtype_hash.get("inputtype"));
                return;
            }
            // Each text area keeps its own line breaks, so line N of the left area is meant to
            // pair with line N of the right area.
            oldvs = jtc.getText() + sep + jtc2.getText();
            cellEditor.parent.inputtype_hash.put("inputtype", "下拉選單(手動輸入資料)");
            cellEditor.parent.inputtype_hash.put("inputtype_text_3", oldvs);
            cellEditor.parent.inputtype_hash.put("allowInput",new Boolean(cellEditor.parent.allowInput.isSelected()));
            cellEditor.parent.inputtype_hash.put("allowRadio",new Boolean(cellEditor.allowRadio.isSelected()));
        } else if (obj.equals("下拉選單(自其它資料表帶出)")) {
            // If getpulldownPanel fails to load tables, it returns null and that null is placed in
            // the dialog.
            JPanel jp = getpulldownPanel();
            // The dialog is non-modal, so this method returns at once; nothing is saved unless the
            // O.K button is pressed, and closing the window any other way leaves the hash
            // untouched.
            JDialog jd = new JDialog(JOptionPane.getFrameForComponent(cellEditor.parent.m_table), "進階設定", false);
            jd.getContentPane().setLayout(new BorderLayout());

            jd.getContentPane().add(jp, "Center");
            jd.setBounds(200, 100, 540, 400);

            JPanel mc = new JPanel();
            JButton mbt = new JButton("O.K");
            mbt.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    jd.hide();

                    // Saved as four fields, table + sep + column + sep + column + sep + database
                    // name. The fields are read from the text fields rather than the lists, so
                    // typed names are kept as typed.
                    String oldvs = cellEditor.tjl.getText() + sep + cellEditor.tjl2.getText() + sep + cellEditor.tjl3.getText() + sep + cellEditor.jcombo.getSelectedItem();
                    cellEditor.parent.inputtype_hash.put("inputtype", "下拉選單(自其它資料表帶出)");
                    cellEditor.parent.inputtype_hash.put("inputtype_text_4", oldvs);
                    cellEditor.parent.inputtype_hash.put("allowSpaceWhenSelect",new Boolean(cellEditor.parent.allowSpace.isSelected()));
                    cellEditor.parent.inputtype_hash.put("allowInput",new Boolean(cellEditor.parent.allowInput.isSelected()));
                    cellEditor.parent.inputtype_hash.put("allowRadio",new Boolean(cellEditor.allowRadio.isSelected()));
                }
            });
            mc.add(mbt);
            jd.getContentPane().add(mc, "South");
            jd.show();
        } else if (obj.equals("點選方式")) {
            JPanel jp = new JPanel();
            jp.setLayout(new GridLayout(0, 2));
            jp.add(new JLabel(""));
            jp.add(new JLabel("請輸入資料分別表示點選與未點選表示資料"));

            String oldvs = (String) cellEditor.parent.inputtype_hash.get("inputtype_text_5");
            if (oldvs == null) {
                // Default values are "1" when clicked and "0" when not clicked.
                oldvs = "1" + sep + "0";
            }
            String ov1 = oldvs.substring(0, oldvs.indexOf(sep));
            String ov2 = oldvs.substring(oldvs.indexOf(sep) + sep.length());


            JTextComponent jtc = new JTextField(ov1);


            jp.add(new JLabel("點選時"));
            jp.add(jtc);

            JTextComponent jtc2 = new JTextField(ov2);
            jp.add(new JLabel("未點選時"));
            jp.add(jtc2);


            int option = JOptionPane.showConfirmDialog(cellEditor.parent.m_table, jp, "選擇表單", JOptionPane.OK_CANCEL_OPTION);
            if (option == JOptionPane.OK_OPTION) {
            } else {
                source_c.setSelectedItem(cellEditor.parent.inputtype_hash.get("inputtype"));
                return;
            }
            oldvs = jtc.getText() + sep + jtc2.getText();
            cellEditor.parent.inputtype_hash.put("inputtype", "點選方式");
            cellEditor.parent.inputtype_hash.put("inputtype_text_5", oldvs);
        } else {
            // Choices that need no settings only record their name; the texts saved under other
            // keys are left in place.
            cellEditor.parent.inputtype_hash.put("inputtype", obj);
            return;
        }
    }

    /**
     * Builds the panel for choosing a database, a table and two of its columns, plus the option
     * checkboxes and a query button. It replaces cellEditor.jl, jl2, jl3 and tjl..tjl3 with new
     * components on every call. Returns null if the table list cannot be loaded.
     */
    private JPanel getpulldownPanel() {

        JPanel jp = new JPanel(new BorderLayout());
        JPanel pc = new JPanel();
        pc.setLayout(new GridLayout(0, 3));
        String oldvs = (String) cellEditor.parent.inputtype_hash.get("inputtype_text_4");

        JPanel datapc = new JPanel();
        jp.add(datapc, "North");
        datapc.add(new JLabel("Database:"));
        datapc.add(cellEditor.jcombo);
        // The combo is shared with the editor, so it is emptied before being refilled; the first
        // entry is the built-in database.
        cellEditor.jcombo.removeAllItems();
        cellEditor.jcombo.addItem("內建資料庫");


        // Sources of type LDAP are left out of the combo.
        for (int i = 0; i < performer.db_config.size(); i++) {
            bDBCFGData data = (bDBCFGData) performer.db_config.elementAt(i);
            if (!data.f_type.equals("LDAP")) {
                cellEditor.jcombo.addItem(data.f_name);
            }
        }
        //check select DB
        int id = performer.getFormNumber(cellEditor.parent.parent.h_data);
        String select_db = (String) ((Hashtable) performer.form_data.elementAt(id)).get("db");
        if (select_db == null) {
            select_db = "內建資料庫";
        }
        if (oldvs != null) {
            Vector v = cLabel.getSep(oldvs);
            if (v.size() == 4) {
                if (!v.elementAt(3).equals("")) {
                    select_db = v.elementAt(3).toString();
                }
            }
        }
        cellEditor.jcombo.setSelectedItem(select_db);
        // Changing the database reloads the table list and tries to keep the same table name
        // selected. If getTalk returns null, the list is left as it was.
        cellEditor.jcombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                String src = (String) cellEditor.jcombo.getSelectedItem();
                talk t = null;
                String s[] = null;
                try {
                    t = performer.getTalk(src);
                    if (t == null) {
                        return;
                    }
                    s = t.getTablesFromPool("");
                    Object select_key = cellEditor.jl.getSelectedValue();
                    cellEditor.jl.setListData(s);
                    // This listener is added each time the panel is built, while the combo
                    // instance is reused.
                    cellEditor.jl.setSelectedValue(select_key, true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Can not retrive tables\n" + ex.toString());
                    return;
                }

            }
        });

        String src = select_db;
        talk t = null;
        String s[] = null;
        // Tables are loaded for select_db directly, not for the combo's current item.
        t = performer.getTalk(src);
        try {
            s = t.getTablesFromPool("");
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(pc, "Can not retrive tables\n" + e.toString());
            return null;
        }

        cellEditor.jl = new JList(s);
        cellEditor.jl.setSelectedIndex(0);
        cellEditor.jl.setVisibleRowCount(12);
        JScrollPane jsc = new JScrollPane();
        jsc.getViewport().add(cellEditor.jl);

        cellEditor.jl2 = new JList();
        cellEditor.jl2.setVisibleRowCount(12);
        JScrollPane jsc2 = new JScrollPane();
        jsc2.getViewport().add(cellEditor.jl2);

        cellEditor.jl3 = new JList();
        cellEditor.jl3.setVisibleRowCount(12);
        JScrollPane jsc3 = new JScrollPane();
        jsc3.getViewport().add(cellEditor.jl3);

        //table
        cellEditor.tjl = new JTextField("");
        cellEditor.tjl2 = new JTextField("");
        cellEditor.tjl3 = new JTextField("");

        JPanel p1 = new JPanel();
        p1.setLayout(new BorderLayout());
        JPanel p2 = new JPanel();
        p2.setLayout(new BorderLayout());
        JPanel p3 = new JPanel();
        p3.setLayout(new BorderLayout());
        p1.add(new JLabel(performer.getMessage("bTableDesign.msg17")), "North");
        p2.add(new JLabel(performer.getMessage("bTableDesign.msg18")), "North");
        p3.add(new JLabel(performer.getMessage("bTableDesign.msg19")), "North");


        // The saved table name is the text before the first sep; if that table is no longer
        // listed, the first table is selected.
        if (oldvs == null) {
            cellEditor.jl.setSelectedIndex(0);
        } else {
            // restore the saved table
            String v = oldvs.substring(0, oldvs.indexOf(sep));
            cellEditor.jl.setSelectedValue(v, true);
            if (cellEditor.jl.getSelectedIndex() == -1) {
                cellEditor.jl.setSelectedIndex(0);
            }
            cellEditor.tjl.setText(v);
        }

        // rebuild_list runs before the list listeners are attached below, so these first
        // selections do not copy anything into tjl2 and tjl3; only the saved names written by
        // rebuild_list reach them.
        rebuild_list(cellEditor.jl, cellEditor.jl2, cellEditor.jl3, oldvs, cellEditor.jcombo);
        p1.add(jsc, "Center");
        p2.add(jsc2, "Center");
        p3.add(jsc3, "Center");
        // Picking another table copies its name into tjl and reloads both column lists, resetting
        // them to the first column.
        cellEditor.jl.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                JList jl = (JList) e.getSource();
                if (jl.getSelectedValue() == null) {
                    return;
                }
                cellEditor.tjl.setText(jl.getSelectedValue().toString());
                rebuild_list(jl, cellEditor.jl2, cellEditor.jl3, null, cellEditor.jcombo);
            }
        });



        cellEditor.jl2.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                JList jl = (JList) e.getSource();
                if (jl.getSelectedValue() != null) {
                    cellEditor.tjl2.setText(jl.getSelectedValue().toString());
                }
            }
        });
        cellEditor.jl3.addListSelectionListener(new ListSelectionListener() {

            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                JList jl = (JList) e.getSource();
                if (jl.getSelectedValue() != null) {
                    cellEditor.tjl3.setText(jl.getSelectedValue().toString());
                }
            }
        });
        JPanel q1 = new JPanel(new BorderLayout());
        JPanel q2 = new JPanel(new BorderLayout());
        JPanel q3 = new JPanel(new BorderLayout());
        q1.add(cellEditor.tjl, "North");
        q2.add(cellEditor.tjl2, "North");
        q3.add(cellEditor.tjl3, "North");
        // A Swing component has only one parent, so adding the scroll panes here moves them out of
        // p1..p3, inside the q panels under the text fields.
        q1.add(jsc, "Center");
        q2.add(jsc2, "Center");
        q3.add(jsc3, "Center");
        p1.add(q1, "Center");
        p2.add(q2, "Center");
        p3.add(q3, "Center");
        cellEditor.jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cellEditor.jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cellEditor.jl3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        pc.add(p1);
        pc.add(p2);
        pc.add(p3);
        jp.add(pc, "Center");
        JPanel jpn = new JPanel();
        // Missing option flags are written to the hash as false before the checkboxes are set, as
        // in actionPerformed.
        Boolean allowb = (Boolean)cellEditor.parent.inputtype_hash.get("allowSpaceWhenSelect");
        if(allowb==null){
            allowb = new Boolean(false);
            cellEditor.parent.inputtype_hash.put("allowSpaceWhenSelect",allowb);
        }
        cellEditor.parent.allowSpace.setSelected(allowb.booleanValue());
        jpn.add(cellEditor.parent.allowSpace);
        allowb = (Boolean)cellEditor.parent.inputtype_hash.get("allowInput");
        if(allowb==null){
            allowb = new Boolean(false);
            cellEditor.parent.inputtype_hash.put("allowInput",allowb);
        }
        cellEditor.parent.allowInput.setSelected(allowb.booleanValue());
        jpn.add(cellEditor.parent.allowInput);
        allowb = (Boolean)cellEditor.parent.inputtype_hash.get("allowRadio");
        if(allowb==null){
            allowb = new Boolean(false);
            cellEditor.parent.inputtype_hash.put("allowRadio",allowb);
        }
        cellEditor.allowRadio.setSelected(allowb.booleanValue());
        jpn.add(cellEditor.allowRadio);

        JButton qryb =new JButton(performer.getMessage("bTableDesign.msg20"));
        qryb.addActionListener(new ActionListener(){
            public void actionPerformed(ActionEvent e){
                // The custom query is kept as a nested Hashtable in inputtype_hash. An absent or
                // empty one is replaced by a template for a bQuery subclass whose getFilter
                // returns "".
                Hashtable hh = (Hashtable)cellEditor.parent.inputtype_hash.get("自定查詢條件");
                if(hh==null)hh=new Hashtable();
                if(hh.size()==0){
                    hh = new Hashtable();
                    StringBuilder ids = new StringBuilder();
                    // The program name is "PQ" followed by the current time in milliseconds, for
                    // example PQ1700000000000.
                    long t = new Date().getTime();
                    ids.append(t);
                    hh.put("prgname","PQ"+ids.toString());

                    // comment header only for the default locale
                    String comment_head = "";
                    // The explanatory comment header goes into the template only when locale_str
                    // is empty.
                    if(performer.locale_str.length()==0)
                    comment_head="// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";

                    hh.put("content",comment_head+"return \"\";");
                    hh.put("import","import jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
                    hh.put("classHead"," extends bQuery{\n");
                    hh.put("classEnd","}\n");
                    hh.put("methodHead","public String getFilter()throws Throwable{\n");
                    hh.put("methodEnd","}\n");
                }
                // showDialog returns the edited table, or null, in which case the stored query is
                // left unchanged. A returned table with a "remove" entry deletes the stored query
                // instead of saving it.
                hh=bTextEditor.showDialog(cellEditor.parent.m_table,"Query",hh);
                if(hh!=null){
                    cellEditor.parent.inputtype_hash.put("自定查詢條件",hh);
                    if(hh.get("remove")!=null){
                        cellEditor.parent.inputtype_hash.remove("自定查詢條件");
                    }
                }
            }
        });
        jpn.add(qryb);
        jp.add(jpn, "South");
        return jp;
    }
}
