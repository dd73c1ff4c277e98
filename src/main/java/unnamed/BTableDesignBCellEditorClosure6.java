/*
 * Action listener for the input-type combo box of a bTableDesign cell editor: choosing one of
 * three special types opens a dialog to configure it, and any other choice is stored as it is. The
 * designer's inputtype_hash holds the shared state. Each special type keeps its settings there as
 * parts joined by sep, under inputtype_text_3, inputtype_text_4 or inputtype_text_5, alongside the
 * allowInput and allowSpaceWhenSelect flags. For the database-backed type, getpulldownPanel builds
 * three linked lists (tables, then two column lists). Their selection listeners call rebuild_list
 * and copy each choice into the editor's tjl text fields, which the O.K button later joins and
 * saves.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;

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

class BTableDesignBCellEditorClosure6 implements ActionListener {
    /**
     * Delimiter between the parts of each stored multi-part setting; values are split with indexOf
     * on this whole string, e.g. "A[{!@#}]B" gives "A" and "B".
     */
    String sep = "[{!@#}]";
    final bTableDesign.bCellEditor editor;
    /**
     * Refills the second and third lists with the column names of the table selected in first,
     * then selects an entry in each. A null value selects the first column in both. Otherwise
     * value has the form table+sep+col+sep+col: "T[{!@#}]ID[{!@#}]NAME" gives vf="ID" and
     * vn="NAME", which are written into tjl2/tjl3 and selected, with index 0 used when a name is
     * not in the list.
     */
    void rebuild_list(JList first,JList second,JList third,String value) {
        String tablename = (String)first.getSelectedValue();
        talk mt = editor.designer.getTalk();
        String columns[][];
        try {
            // Each row of the result is read only at index 0, which is taken as the column name.
            columns = mt.getColumnsFromPool(tablename);
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(first, "Can not retrive tables\n"+e.toString());
            // On failure the lists and table_col keep their previous contents.
            return;
        }
        // table_col is emptied and refilled in step with the lists, so it mirrors the columns just
        // loaded.
        editor.table_col.removeAllElements();
        String cols[] = new String[columns.length];
        for (int i=0;i<cols.length;i++) {
            cols[i] = columns[i][0];
            editor.table_col.addElement(columns[i][0]);
        }
        second.setListData(cols);
        third.setListData(cols);
        if (value==null) {
            second.setSelectedIndex(0);
            third.setSelectedIndex(0);
        } else {
            String vb = value.substring(value.indexOf(sep)+sep.length());
            String vf = vb.substring(0,vb.indexOf(sep));
            String vn = vb.substring(vb.indexOf(sep)+sep.length());
            // The text fields are set before the lists are selected; once the jl2/jl3 listeners
            // are attached, the selection calls below overwrite these fields with the selected
            // entry, including the index-0 fallback.
            editor.tjl2.setText(vf);
            editor.tjl3.setText(vn);
            second.setSelectedValue(vf,true);
            third.setSelectedValue(vn,true);
            // setSelectedValue clears the selection when the name is not found, so index 0 is used
            // to keep one entry selected.
            if (second.getSelectedIndex()==-1)second.setSelectedIndex(0);
            if (third.getSelectedIndex()==-1)third.setSelectedIndex(0);
        }
    }
    /**
     * Runs on each action event of the input-type combo. A special branch whose dialog is
     * cancelled puts the combo back on the type stored under "inputtype" and returns, so neither
     * the hash nor editor.jt changes. On OK it stores the new type and its settings; only when a
     * branch falls through to the end is editor.jt set to the chosen label.
     */
    public void actionPerformed(ActionEvent ev) {
        JComboBox cb = (JComboBox)(ev.getSource());
        // With no selection there is nothing to store.
        if (cb.getSelectedIndex()==-1) return;
        String value = cb.getSelectedItem().toString();
        // First special type: two parallel text areas, display texts on the left and stored data
        // on the right, kept in inputtype_text_3 as display+sep+data.
        if (value.equals("\u4e0b\u62c9\u9078\u55ae(\u624b\u52d5\u8f38\u5165\u8cc7\u6599)")) {
            // 手動輸入資料
            JPanel jupper = new JPanel(); jupper.setLayout(new BorderLayout());
            jupper.add(new JLabel(performer.getMessage("bTableDesign.msg13")),BorderLayout.NORTH);
            String valueAll = (String)editor.designer.inputtype_hash.get("inputtype_text_3");
            // Default for a type never configured; it has the same display+sep+data shape as a
            // saved value, so the split below finds sep.
            if (valueAll==null) valueAll="顯示1\n顯示2"+sep+"實際資料1\n實際資料2";
            String valueDisplay = valueAll.substring(0,valueAll.indexOf(sep));
            String valueData = valueAll.substring(valueAll.indexOf(sep)+sep.length());
            JTextComponent tjt = new JTextArea(valueDisplay,10,10);
            JScrollPane sp = new JScrollPane();
            sp.getViewport().setView(tjt);
            jupper.add(sp,BorderLayout.WEST);
            JTextComponent tjt2 = new JTextArea(valueData,10,10);
            JScrollPane sp2 = new JScrollPane();
            sp2.getViewport().setView(tjt2);
            jupper.add(sp2,BorderLayout.EAST);
            // checkbox allowinput ;
            JPanel pp = new JPanel();
            // allowInput is one checkbox owned by the designer and reused by both dialogs; its
            // state is seeded from the hash, which is given false the first time.
            Boolean bv = (Boolean)editor.designer.inputtype_hash.get("allowInput");
            if (bv == null) {
                bv = new Boolean(false) ;
                editor.designer.inputtype_hash.put("allowInput",bv);
            }
            editor.designer.allowInput.setSelected(bv.booleanValue());
            pp.add(editor.designer.allowInput);
            jupper.add(pp,BorderLayout.SOUTH);
            if (JOptionPane.showConfirmDialog(editor.designer.m_table,jupper,"select",JOptionPane.OK_CANCEL_OPTION)!=JOptionPane.OK_OPTION) {
                cb.setSelectedItem(editor.designer.inputtype_hash.get("inputtype"));
                return;
            }
            // The text areas are joined unchanged, so line breaks inside each area are saved as
            // typed.
            String tempall = tjt.getText()+sep+tjt2.getText();
            editor.designer.inputtype_hash.put("inputtype","\u4e0b\u62c9\u9078\u55ae(\u624b\u52d5\u8f38\u5165\u8cc7\u6599)");
            editor.designer.inputtype_hash.put("inputtype_text_3",tempall);
            editor.designer.inputtype_hash.put("allowInput",new Boolean(editor.designer.allowInput.isSelected()));
        } else if (value.equals("\u4e0b\u62c9\u9078\u55ae(\u81ea\u5176\u5b83\u8cc7\u6599\u8868\u5e36\u51fa)")) {
            // 從別的表找資料
            JPanel jupper = getpulldownPanel();
            // Second special type: the dialog is non-modal, so show() returns at once and
            // editor.jt gets the new label before the user confirms. The hash is updated only by
            // the O.K button below; closing the window any other way saves nothing.
            final JDialog dialog = new JDialog(JOptionPane.getFrameForComponent(editor.designer.m_table),"Configure",false);
            dialog.getContentPane().setLayout(new BorderLayout());
            dialog.getContentPane().add(jupper,BorderLayout.CENTER);
            dialog.setBounds(200,100,540,400);
            JPanel pl = new JPanel();
            JButton bt = new JButton("O.K");
            bt.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dialog.hide();
                    // Saved as table+sep+column+sep+column from the three text fields, which the
                    // list listeners keep in step with the selections and which the user may also
                    // edit directly.
                    String tempall = editor.tjl.getText()+sep+editor.tjl2.getText()+sep+editor.tjl3.getText();
                    editor.designer.inputtype_hash.put("inputtype","下拉選單(自其它資料表帶出)");
                    editor.designer.inputtype_hash.put("inputtype_text_4",tempall);
                    editor.designer.inputtype_hash.put("allowSpaceWhenSelect",new Boolean(editor.designer.allowSpace.isSelected()));
                    editor.designer.inputtype_hash.put("allowInput",new Boolean(editor.designer.allowInput.isSelected()));
                }
            });
            pl.add(bt);
            dialog.getContentPane().add(pl,BorderLayout.SOUTH);
            dialog.show();
        } else if (value.equals("\u9ede\u9078\u65b9\u5f0f")) {
            // 點選方式
            Container top = new JPanel();
            // Third special type: a two-column grid of labels and two text fields, stored as
            // first+sep+second in inputtype_text_5, with "1"+sep+"0" as the default.
            top.setLayout(new GridLayout(0,2));
            // The empty label fills the left cell so the heading sits above the field column.
            top.add(new JLabel(""));
            top.add(new JLabel(performer.getMessage("bTableDesign.msg14")));
            String sz = (String)editor.designer.inputtype_hash.get("inputtype_text_5");
            if (sz==null) sz = "1"+sep+"0";
            String sc = sz.substring(0,sz.indexOf(sep));
            String sz2 = sz.substring(sz.indexOf(sep)+sep.length());
            top.add(new JLabel(performer.getMessage("bTableDesign.msg15")));
            JTextComponent tz = new JTextField(sc);
            top.add(tz);
            top.add(new JLabel(performer.getMessage("bTableDesign.msg16")));
            JTextComponent tz2 = new JTextField(sz2);
            top.add(tz2);
            if (JOptionPane.showConfirmDialog(editor.designer.m_table,top,"Select",JOptionPane.OK_CANCEL_OPTION)!=JOptionPane.OK_OPTION) {
                cb.setSelectedItem(editor.designer.inputtype_hash.get("inputtype"));
                return;
            }
            String tempall = tz.getText()+sep+tz2.getText();
            editor.designer.inputtype_hash.put("inputtype","\u9ede\u9078\u65b9\u5f0f");
            editor.designer.inputtype_hash.put("inputtype_text_5",tempall);
        } else {
            // Any other type needs no settings; only its label is recorded, and earlier
            // inputtype_text_* entries stay in the hash.
            editor.designer.inputtype_hash.put("inputtype",value);
        }
        editor.jt.setText(value);
    }
    /**
     * Builds the panel for the database-backed type: a database combo at the top, three titled
     * columns in the centre (table list jl and column lists jl2 and jl3, each under its text field
     * tjl to tjl3), and the two checkboxes plus a query button at the bottom. Each call replaces
     * the editor's jl to jl3 and tjl to tjl3 with new components and preselects them from
     * inputtype_text_4 when it is set. Returns null when the table list of the form's connection
     * cannot be read.
     */
    private JPanel getpulldownPanel() {
        JPanel jupper = new JPanel(new BorderLayout());
        JPanel top = new JPanel();
        top.setLayout(new GridLayout(0,3));
        talk mt = editor.designer.getTalk();
        String tables[];
        try {
            // Tables and views of the form's own connection fill the first list initially.
            tables = mt.getObjectsFromPool("","TABLE,VIEW");
        } catch (Exception e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(top, "Can not retrive tables\n"+e.toString());
            return null;
        }
        String value = (String)editor.designer.inputtype_hash.get("inputtype_text_4");
        // DB Selection
        JPanel jdb = new JPanel(); jupper.add(jdb,BorderLayout.NORTH);
        final JComboBox combo = new JComboBox();
        jdb.add(new JLabel("Database:"));
        jdb.add(combo);
        // [Form] and the second fixed entry come first, followed by the name of each configured
        // database whose type is not LDAP.
        combo.addItem("[Form]");
        combo.addItem("\u5167\u5efa\u8cc7\u6599\u5eab");
        // populate dbname list
        for(int i=0;i<performer.db_config.size();i++) {
            bDBCFGData dcd = (bDBCFGData)performer.db_config.elementAt(i);
            if (!(dcd.f_type.equals("LDAP"))) combo.addItem(dcd.f_name);
        }
        // Choosing a database reloads the table list from that database. [Form], a null selection,
        // or a name that performer.getTalk cannot resolve all use the designer's connection.
        // Selecting index 0 then fires jl's listener, which refills the column lists.
        combo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String dbname =  (String)combo.getSelectedItem();
                if (dbname==null) dbname = "[Form]";
                try {
                    talk dbTalk = null;
                    if (dbname.equals("[Form]")) dbTalk = editor.designer.getTalk();
                    else {
                        dbTalk = performer.getTalk(dbname);
                        if (dbTalk==null) dbTalk = editor.designer.getTalk();
                    }
                    if (dbTalk!=null) {
                        String dbTables[] = dbTalk.getObjectsFromPool("","TABLE,VIEW");
                        editor.jl.setListData(dbTables);
                        editor.jl.setSelectedIndex(0);
                    }
                } catch (Exception w) {w.printStackTrace();
                    JOptionPane.showMessageDialog(null, "Can not retrive tables\n"+w.toString());
                }
            }
        });
        String dbname = "[Form]";
        if (value!=null) {
            // StringTokenizer splits on any single character of sep rather than on the whole
            // delimiter; only when this yields exactly four tokens is the fourth taken as the
            // database name, otherwise [Form] stays.
            StringTokenizer st = new StringTokenizer(value,sep);
            if (st.countTokens()==4) {
                st.nextToken();st.nextToken();st.nextToken();
                dbname = st.nextToken();
            }
        }
        combo.setSelectedItem(dbname);

        // A fresh list for each panel; the listeners that tie the three lists together are
        // attached only after the initial selection below.
        editor.jl = new JList(tables);
        editor.jl.setSelectedIndex(0);
        editor.jl.setVisibleRowCount(12);
        JScrollPane jp = new JScrollPane();
        jp.getViewport().add(editor.jl);
        editor.jl2 = new JList();
        editor.jl2.setVisibleRowCount(12);
        JScrollPane jp2 = new JScrollPane();
        jp2.getViewport().add(editor.jl2);
        editor.jl3 = new JList();
        editor.jl3.setVisibleRowCount(12);
        JScrollPane jp3 = new JScrollPane();
        jp3.getViewport().add(editor.jl3);
        // selected value
        editor.tjl = new JTextField("");
        editor.tjl2 = new JTextField("");
        editor.tjl3 = new JTextField("");

        JPanel pane1 = new JPanel();pane1.setLayout(new BorderLayout());
        JPanel pane2 = new JPanel();pane2.setLayout(new BorderLayout());
        JPanel pane3 = new JPanel();pane3.setLayout(new BorderLayout());
        pane1.add(new JLabel(performer.getMessage("bTableDesign.msg17")),BorderLayout.NORTH);
        pane2.add(new JLabel(performer.getMessage("bTableDesign.msg18")),BorderLayout.NORTH);
        pane3.add(new JLabel(performer.getMessage("bTableDesign.msg19")),BorderLayout.NORTH);

        // Without a saved value the first table is chosen. Otherwise the saved table name (the
        // text before the first sep) is selected if it is present, while tjl keeps the saved name
        // even when the list falls back to index 0.
        if (value==null) {
            editor.jl.setSelectedIndex(0);
            editor.tjl.setText((String)editor.jl.getSelectedValue());
        } else {
            String vt = value.substring(0,value.indexOf(sep));
            editor.jl.setSelectedValue(vt,true);
            if (editor.jl.getSelectedIndex()==-1)editor.jl.setSelectedIndex(0);
            editor.tjl.setText(vt);
        }
        // Called before the selection listeners are attached, so this initial fill does not
        // trigger them and the saved column names written into tjl2/tjl3 stay in place.
        rebuild_list(editor.jl,editor.jl2,editor.jl3,value);
        pane1.add(jp,BorderLayout.CENTER);
        pane2.add(jp2,BorderLayout.CENTER);
        pane3.add(jp3,BorderLayout.CENTER);
        // A new table selection resets tjl and reloads both column lists with their first columns
        // selected, since value is passed as null.
        editor.jl.addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if(e.getValueIsAdjusting()) return;
                    JList list = (JList)e.getSource();
                    // the selection is cleared while the list data is replaced
                    if (list.getSelectedValue()==null) return;
                    editor.tjl.setText(list.getSelectedValue().toString());
                    rebuild_list(list,editor.jl2,editor.jl3,null);
                }
            }
        );
        // The column lists only copy the chosen name into their text field.
        editor.jl2.addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if(e.getValueIsAdjusting()) return;
                    JList list = (JList)e.getSource();
                    if (list.getSelectedValue()!=null) editor.tjl2.setText(list.getSelectedValue().toString());
                }
            }
        );
        editor.jl3.addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if(e.getValueIsAdjusting()) return;
                    JList list = (JList)e.getSource();
                    if (list.getSelectedValue()!=null) editor.tjl3.setText(list.getSelectedValue().toString());
                }
            }
        );
        JPanel pX = new JPanel(new BorderLayout());
        JPanel pX2 = new JPanel(new BorderLayout());
        JPanel pX3 = new JPanel(new BorderLayout());
        pX.add(editor.tjl,BorderLayout.NORTH);
        pX2.add(editor.tjl2,BorderLayout.NORTH);
        pX3.add(editor.tjl3,BorderLayout.NORTH);
        // A Swing component has a single parent, so adding the scroll panes here moves them out of
        // pane1 to pane3, whose CENTER is then taken by pX to pX3, each holding a text field above
        // its list.
        pX.add(jp,BorderLayout.CENTER);
        pX2.add(jp2,BorderLayout.CENTER);
        pX3.add(jp3,BorderLayout.CENTER);
        pane1.add(pX,BorderLayout.CENTER);
        pane2.add(pX2,BorderLayout.CENTER);
        pane3.add(pX3,BorderLayout.CENTER);

        editor.jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        editor.jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        editor.jl3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        top.add(pane1);
        top.add(pane2);
        top.add(pane3);
        jupper.add(top,BorderLayout.CENTER);
        JPanel pl = new JPanel();
        // checkbox allowspace
        Boolean bv = (Boolean)editor.designer.inputtype_hash.get("allowSpaceWhenSelect");
        if (bv == null) {
            bv = new Boolean(false) ;
            editor.designer.inputtype_hash.put("allowSpaceWhenSelect",bv);
        }
        editor.designer.allowSpace.setSelected(bv.booleanValue());
        pl.add(editor.designer.allowSpace);
        // checkbox allowinput ;
        Boolean bv2 = (Boolean)editor.designer.inputtype_hash.get("allowInput");
        if (bv2 == null) {
            bv2 = new Boolean(false) ;
            editor.designer.inputtype_hash.put("allowInput",bv2);
        }
        editor.designer.allowInput.setSelected(bv2.booleanValue());
        pl.add(editor.designer.allowInput);
        JButton bt = new JButton(performer.getMessage("bTableDesign.msg20"));
        // Opens a text editor for a custom getFilter script stored as a Hashtable in
        // inputtype_hash; if none exists yet, a template is built first.
        bt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev)  {
                Hashtable hash = (Hashtable)editor.designer.inputtype_hash.get("自定查詢條件");
                if (hash==null) {
                    hash = new Hashtable();
                    // The program name is "PQ" followed by the current time in milliseconds, so
                    // templates made at different milliseconds get different names.
                    String prgname = ""+(new Date().getTime());
                    hash.put("prgname","PQ"+prgname);
                    String hint = "";
                    // The hint comments are prepended only when locale_str is empty; the body in
                    // both cases returns an empty string.
                    if (performer.locale_str.length() == 0) hint = "// 回傳值為自定查詢條件\r\n" +
                    "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n"+
                    "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";
                    hash.put("content",hint+"return \"\";");
                    hash.put("import","import jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
                    hash.put("classHead"," extends bQuery{\n");
                    hash.put("classEnd","}\n");
                    hash.put("methodHead","public String getFilter()throws Throwable{\n");
                    hash.put("methodEnd","}\n");
                    // Combines the field's name and caption from m_hash into a banner and escapes
                    // it with performer.toEscapeUnicode before it is embedded in a Java string
                    // literal.
                    String info = performer.toEscapeUnicode("---------------"+editor.designer.m_hash.get("name")+"("+editor.designer.m_hash.get("caption")+")"+".setf_defined_where_clause()----------------");
                    hash.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
                }
                // A null result leaves the stored script untouched; a result carrying a "remove"
                // key deletes the entry instead of keeping it.
                Hashtable newhash = bTextEditor.showDialog(editor.designer.m_table,"Query",hash);
                if (newhash!=null) {
                    editor.designer.inputtype_hash.put("自定查詢條件",newhash);
                    if (newhash.get("remove")!=null) editor.designer.inputtype_hash.remove("自定查詢條件");
                }
            }
        });
        pl.add(bt);
        jupper.add(pl,BorderLayout.SOUTH);
        return jupper;
    }

	BTableDesignBCellEditorClosure6(bTableDesign.bCellEditor editor) {
		this.editor = editor;
	}
}
