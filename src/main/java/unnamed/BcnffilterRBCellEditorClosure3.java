/*
 * Handles choices in a pulldown of cell input types by showing a settings dialog for the chosen
 * type and writing the result into editor.outer.inputtype_hash under "inputtype" plus
 * type-specific keys, with multi-part values joined by the sep string. For the table-lookup type,
 * getpulldownPanel builds a database combo and three lists (table, display column, real column)
 * that mirror into the editor's text fields. Choosing a table calls rebuild_list to reload both
 * column lists. Its O.K button joins the three fields and the database name into one four-part
 * mask. Cancel in the modal dialogs puts the combo back to the stored "inputtype".
 */
package unnamed;

import java.awt.BorderLayout;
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

class BcnffilterRBCellEditorClosure3 implements ActionListener {

    /**
     * Delimiter between value parts; indexOf and substring treat it as a whole string, but
     * StringTokenizer treats each of its seven characters as a separate delimiter, so a part
     * containing any of them splits into extra tokens.
     */
    String sep;
    final bcnffilterR.bCellEditor editor;

    BcnffilterRBCellEditorClosure3(bcnffilterR.bCellEditor editor) {
        this.editor = editor;

        sep = "[{!@#}]";
    }
    /**
     * Reloads the two column lists for the table selected in the first list.
     */
    void rebuild_list(JList jl, JList jl2, JList jl3, String inputMask,
                      JComboBox jcombo) {
        // The selected table name and the chosen database decide which column set is fetched; a
        // null combo selection falls back to the form's own connection.
        String dbName = (String) jl.getSelectedValue();
        String cfgName = (String) jcombo.getSelectedItem();
        if (cfgName == null) {
            cfgName = "[Form]";
        }
        String[][] cols = null;
        // Any exception here, including a null talk from the lookup, shows the message and leaves
        // both column lists and table_col untouched.
        try {
            talk dbtran = null;
            if (cfgName.equals("[Form]")) {
                dbtran = editor.outer.getTalk();
            } else {
                dbtran = performer.getTalk(cfgName);
            }
            cols = dbtran.getColumnsFromPool(dbName);
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(jl, "Can not retrive tables\n" +
                                          ex.toString());
            return;
        }

        // table_col is cleared and refilled so it always holds the first field of each row
        // returned for the current table.
        editor.table_col.removeAllElements();
        String[] ps = new String[cols.length];

        for (int i = 0; i < ps.length; i++) {
            ps[i] = cols[i][0];
            editor.table_col.addElement(cols[i][0]);
        }

        // Both lists get the same column names, so display and real column are picked from one
        // set.
        jl2.setListData(ps);
        jl3.setListData(ps);

        // A null mask (a new table was just clicked) resets both lists to their first column.
        if (inputMask == null) {
            jl2.setSelectedIndex(0);
            jl3.setSelectedIndex(0);
        } else {
            try {
                // With a mask such as "T[{!@#}]NAME[{!@#}]ID[{!@#}]DB1" the tokens are T, NAME,
                // ID, DB1; the table token is skipped and NAME and ID become the display and real
                // fields.
                StringTokenizer st = new StringTokenizer(inputMask, sep);
                st.nextToken();
                String displayField = st.nextToken();
                String realField = st.nextToken();

                editor.tjl2.setText(displayField);
                editor.tjl3.setText(realField);

                // The text fields keep the stored names even if the column is not in the list;
                // only the list selection falls back to the first row.
                jl2.setSelectedValue(displayField, true);
                jl3.setSelectedValue(realField, true);

                if (jl2.getSelectedIndex() == -1) {
                    jl2.setSelectedIndex(0);
                }

                if (jl3.getSelectedIndex() == -1) {
                    jl3.setSelectedIndex(0);
                }

            } catch (Exception ex) {
                System.err.println("error");
                editor.outer.inputtype_hash.remove("inputtype_text_4");
            }
        }
    }

    /* Handles pulldown menu selection */
    public void actionPerformed(ActionEvent ae) {
        JComboBox jcombo = (JComboBox) ae.getSource();
        // Events with no selected item are ignored.
        if (jcombo.getSelectedIndex() == -1) {
            return;
        }

        String jcs = jcombo.getSelectedItem().toString();

        // Manual two-column entry: the stored value is display rows, then sep, then real rows.
        if (jcs.equals("下拉選單(手動輸入資料)")) {
            JPanel pan = new JPanel();
            pan.setLayout(new BorderLayout());

            pan.add(new JLabel("請輸入兩行資料分別表示顯示資料與實際資料"), "North");

            String text = (String) editor.outer.inputtype_hash.get(
                    "inputtype_text_3");
            if (text == null) {
                text = "顯示1\n顯示2" + sep + "實際資料1\n實際資料2";
            }

            // The stored text must contain sep; with the default text, display is the two display
            // lines and real the two lines after the separator.
            String display = text.substring(0, text.indexOf(sep));
            String real = text.substring(text.indexOf(sep) + sep.length());

            JTextComponent jl2 = new JTextArea(display, 10, 10);
            JScrollPane jsp2 = new JScrollPane();
            jsp2.getViewport().setView(jl2);

            pan.add(jsp2, "West");

            JTextComponent jl3 = new JTextArea(real, 10, 10);
            JScrollPane jsp3 = new JScrollPane();
            jsp3.getViewport().setView(jl3);

            pan.add(jsp3, "East");

            JPanel sp2 = new JPanel();
            Boolean allowInputAsSpecifiedBoolean = (Boolean) editor.outer.
                    inputtype_hash.get("allowInput");
            // A missing flag is stored as false so later reads of "allowInput" find a value.
            if (allowInputAsSpecifiedBoolean == null) {
                allowInputAsSpecifiedBoolean = new Boolean(false);
                editor.outer.inputtype_hash.put("allowInput",
                                                allowInputAsSpecifiedBoolean);
            }
            editor.outer.allowInput.setSelected(allowInputAsSpecifiedBoolean.
                                                booleanValue());

            sp2.add(editor.outer.allowInput);
            pan.add(sp2, "South");

            int ans = JOptionPane.showConfirmDialog(editor.outer.m_table, pan,
                                                    "選擇表單",
                                                    JOptionPane.OK_CANCEL_OPTION);

            // Cancel stores nothing and puts the combo back to the type already saved.
            if (ans != JOptionPane.OK_OPTION) {
                jcombo.setSelectedItem(editor.outer.inputtype_hash.get(
                        "inputtype"));
                return;
            }

            // Re-joins the edited areas; display "a\nb" and real "1\n2" give "a\nb[{!@#}]1\n2".
            String inputMask = jl2.getText() + sep + jl3.getText();

            editor.outer.inputtype_hash.put("inputtype", "下拉選單(手動輸入資料)");
            editor.outer.inputtype_hash.put("inputtype_text_3", inputMask);
            editor.outer.inputtype_hash.put("allowInput",
                                            new Boolean(editor.outer.allowInput.
                    isSelected()));
        } else if (jcs.equals("下拉選單(自其它資料表帶出)")) {
            JPanel pan = getpulldownPanel();
            // The dialog is not modal, so this method returns at once; the hash is written only
            // when O.K is pressed, and closing it another way leaves both hash and combo as they
            // were.
            final JDialog dialog = new JDialog(JOptionPane.
                                               getFrameForComponent(editor.outer.
                    m_table), "進階設定", false);
            final String SEP = sep;
            dialog.getContentPane().setLayout(new BorderLayout());
            dialog.getContentPane().add(pan, "Center");
            dialog.setBounds(200, 100, 540, 400);

            JPanel tp = new JPanel();

            JButton p_button = new JButton("O.K");
            p_button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dialog.hide();

                    // Builds the four-part mask table, display field, real field, database name
                    // that rebuild_list and getpulldownPanel read back.
                    String inputMask = editor.tjl.getText() + SEP;
                    inputMask += editor.tjl2.getText() + SEP;
                    inputMask += editor.tjl3.getText() + SEP;
                    inputMask += editor.jcombo.getSelectedItem();

                    editor.outer.inputtype_hash.put("inputtype", "下拉選單(自其它資料表帶出)");
                    editor.outer.inputtype_hash.put("inputtype_text_4",
                                                    inputMask);
                    editor.outer.inputtype_hash.put("allowSpaceWhenSelect",
                            new Boolean(editor.outer.allowSpace.isSelected()));
                    editor.outer.inputtype_hash.put("allowInput",
                                                    new Boolean(editor.outer.
                            allowInput.isSelected()));
                }
            });

            tp.add(p_button);
            dialog.getContentPane().add(tp, "South");
            dialog.show();
        } else if (jcs.equals("點選方式")) {
            JPanel tp = new JPanel();
            tp.setLayout(new GridLayout(0, 2));
            tp.add(new JLabel(""));
            tp.add(new JLabel("請輸入資料分別表示點選與未點選表示資料"));

            String text = (String) editor.outer.inputtype_hash.get(
                    "inputtype_text_5");
            if (text == null) {
                text = "1" + sep + "0";
            }
            // Text before sep goes in the first field, text after it in the second.
            String falseLabel = text.substring(0, text.indexOf(sep));
            String trueLabel = text.substring(text.indexOf(sep) + sep.length());

            tp.add(new JLabel("點選時"));
            JTextComponent jt = new JTextField(falseLabel);
            tp.add(jt);
            tp.add(new JLabel("未點選時"));
            JTextComponent jt2 = new JTextField(trueLabel);
            tp.add(jt2);

            int ans = JOptionPane.showConfirmDialog(editor.outer.m_table, tp,
                                                    "選擇表單",
                                                    JOptionPane.OK_CANCEL_OPTION);
            if (ans != JOptionPane.OK_OPTION) {
                jcombo.setSelectedItem(editor.outer.inputtype_hash.get(
                        "inputtype"));
                return;
            }

            // Rejoined in the same order so reopening shows the same two values.
            String inputMask = jt.getText() + sep + jt2.getText();

            editor.outer.inputtype_hash.put("inputtype", "點選方式");
            editor.outer.inputtype_hash.put("inputtype_text_5", inputMask);
        } else {
            // Any other type needs no settings and is stored by its label alone.
            editor.outer.inputtype_hash.put("inputtype", jcs);
        }
    }

    /**
     * pulldown panel, for setting pulldown menu.
     * @return JPanel
     */
    private JPanel getpulldownPanel() {
        // Builds the table-lookup panel and replaces editor.jl, jl2, jl3 and the three text fields
        // with new components each call; the O.K handler reads them afterwards.
        JPanel tp = new JPanel(new BorderLayout());
        JPanel p = new JPanel();
        p.setLayout(new GridLayout(0, 3));

        String inputMask = (String) editor.outer.inputtype_hash.get(
                "inputtype_text_4");

        JPanel pTop = new JPanel();
        tp.add(pTop, "North");
        pTop.add(new JLabel("Database:"));
        pTop.add(editor.jcombo);

        // The database combo is refilled each time: the form's connection, the built-in entry,
        // then every configured database except LDAP ones.
        editor.jcombo.removeAllItems();
        editor.jcombo.addItem("[Form]");
        editor.jcombo.addItem("內建資料庫");

        // Put all CFG names into combo box
        for (int i = 0; i < performer.db_config.size(); i++) {
            bDBCFGData cfgData = (bDBCFGData) performer.db_config.elementAt(i);
            if (cfgData.f_type.equals("LDAP")) {
                // Don't get into LDAP
                continue;
            }
            editor.jcombo.addItem(cfgData.f_name);
        }

        int i = performer.getReportNumber(editor.outer.parent.h_data);
        Hashtable rpt = (Hashtable) performer.rpt_data.elementAt(i);

        String cfgName = "[Form]";
        // The database name is taken from the stored mask only when it splits into exactly four
        // tokens; otherwise the form's connection is used.
        if (inputMask != null) {
            StringTokenizer st = new StringTokenizer(inputMask, sep);
            if (st.countTokens() == 4) {
                st.nextToken();
                st.nextToken();
                st.nextToken();
                cfgName = st.nextToken();
            }
        }

        // Selecting before this call's listener is added means the initial table list is loaded
        // below rather than by the listener.
        editor.jcombo.setSelectedItem(cfgName);
        editor.jcombo.addActionListener(new ActionListener() {
            // Reloads the table list for the newly chosen database and reselects the same table
            // name when it still appears.
            public void actionPerformed(ActionEvent ae) {
                String cfgName = null;
                cfgName = (String) editor.jcombo.getSelectedItem();
                if (cfgName == null) {
                    cfgName = "[Form]";
                }

                try {
                    talk dbtran = null;
                    if (cfgName.equals("[Form]")) {
                        dbtran = editor.outer.getTalk();
                    } else {
                        dbtran = performer.getTalk(cfgName);
                    }
                    if (dbtran != null) {
                        String ps[] = null;
                        ps = dbtran.getObjectsFromPool("", "TABLE,VIEW");

                        Object selectedTable = editor.jl.getSelectedValue();
                        editor.jl.setListData(ps);
                        editor.jl.setSelectedValue(selectedTable, true);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    JOptionPane.showMessageDialog(null,
                                                  "Can not retrive tables\n" +
                                                  ex.toString());
                    return;
                }
            }
        });

        talk dbtran = null;
        if (cfgName.equals("[Form]")) {
            dbtran = editor.outer.getTalk();
        } else {
            dbtran = performer.getTalk(cfgName);
            // A configured name with no connection falls back to the form's connection.
            if (dbtran == null) {
                dbtran = editor.outer.getTalk();
            }
        }

        String ps[] = null;
        // If tables cannot be read the panel is not built and null is returned.
        try {
            ps = dbtran.getObjectsFromPool("", "TABLE,VIEW");
        } catch (Exception ex) {
            ex.printStackTrace();
            JOptionPane.showMessageDialog(p,
                                          "Can not retrive tables\n" +
                                          ex.toString());
            return null;
        }
        // The new list replaces the editor's field; listeners read editor.jl at event time, so
        // they act on this list.
        editor.jl = new JList(ps);
        editor.jl.setSelectedIndex(0);
        editor.jl.setVisibleRowCount(12);

        JScrollPane jsp1 = new JScrollPane();
        jsp1.getViewport().add(editor.jl);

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

        JPanel tjlTmp1 = new JPanel();
        tjlTmp1.setLayout(new BorderLayout());

        JPanel tjlTmp2 = new JPanel();
        tjlTmp2.setLayout(new BorderLayout());

        JPanel tjlTmp3 = new JPanel();
        tjlTmp3.setLayout(new BorderLayout());

        tjlTmp1.add(new JLabel(performer.getMessage("bTableDesign.msg17")),
                    "North");
        tjlTmp2.add(new JLabel(performer.getMessage("bTableDesign.msg18")),
                    "North");
        tjlTmp3.add(new JLabel(performer.getMessage("bTableDesign.msg19")),
                    "North");

        if (inputMask == null) {
            editor.jl.setSelectedIndex(0);
        } else {
            // The table name is the text before the first sep, found by indexOf rather than the
            // tokenizer.
            String tableName = inputMask.substring(0, inputMask.indexOf(sep));
            editor.jl.setSelectedValue(tableName, true);

            if (editor.jl.getSelectedIndex() == -1) {
                editor.jl.setSelectedIndex(0);
            }

            editor.tjl.setText(tableName);
        }

        // Passing the stored mask restores the saved display and real columns instead of resetting
        // them to the first row.
        rebuild_list(editor.jl, editor.jl2, editor.jl3, inputMask, editor.jcombo);

        tjlTmp1.add(jsp1, "Center");
        tjlTmp2.add(jsp2, "Center");
        tjlTmp3.add(jsp3, "Center");

        editor.jl.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                // Only the final selection of a gesture reloads columns, so a drag does not query
                // once per row passed.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                JList jl = (JList) e.getSource();

                if (jl.getSelectedValue() == null) {
                    return;
                }
                editor.tjl.setText(jl.getSelectedValue().toString());
                // A null mask resets the column selections for the newly chosen table.
                rebuild_list(jl, editor.jl2, editor.jl3, null, editor.jcombo);
            }
        });

        editor.jl2.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }

                JList jl = (JList) e.getSource();

                // Clicking a column copies its name into the matching text field, which is what
                // O.K saves.
                if (jl.getSelectedValue() != null) {
                    editor.tjl2.setText(jl.getSelectedValue().
                                        toString());
                }
            }
        });

        editor.jl3.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                JList jl = (JList) e.getSource();

                if (jl.getSelectedValue() != null) {
                    editor.tjl3.setText(jl.getSelectedValue().
                                        toString());
                }
            }
        });
        // Each scroll pane was added to its tjlTmp panel above; adding it to a btop panel moves
        // it, because a Swing component has one parent, and btop then takes the Center slot below
        // its text field.
        JPanel btop = new JPanel(new BorderLayout());
        JPanel btop2 = new JPanel(new BorderLayout());
        JPanel btop3 = new JPanel(new BorderLayout());
        btop.add(editor.tjl, "North");
        btop2.add(editor.tjl2, "North");
        btop3.add(editor.tjl3, "North");

        btop.add(jsp1, "Center");
        btop2.add(jsp2, "Center");
        btop3.add(jsp3, "Center");

        tjlTmp1.add(btop, "Center");
        tjlTmp2.add(btop2, "Center");
        tjlTmp3.add(btop3, "Center");

        // Single selection keeps exactly one value per list for the text fields.
        editor.jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        editor.jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        editor.jl3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        p.add(tjlTmp1);
        p.add(tjlTmp2);
        p.add(tjlTmp3);

        tp.add(p, "Center");

        JPanel sp2 = new JPanel();

        // A missing flag is stored as false so the O.K handler and later dialogs read a value.
        Boolean allowSpaceBoolean = (Boolean) editor.outer.inputtype_hash.get(
                "allowSpaceWhenSelect");
        if (allowSpaceBoolean == null) {
            allowSpaceBoolean = new Boolean(false);
            editor.outer.inputtype_hash.put("allowSpaceWhenSelect",
                                            allowSpaceBoolean);
        }
        editor.outer.allowSpace.setSelected(allowSpaceBoolean.booleanValue());

        sp2.add(editor.outer.allowSpace);

        Boolean allowInputBoolean = (Boolean) editor.outer.inputtype_hash.get(
                "allowInput");
        if (allowInputBoolean == null) {
            allowInputBoolean = new Boolean(false);
            editor.outer.inputtype_hash.put("allowInput",
                                            allowInputBoolean);
        }
        editor.outer.allowInput.setSelected(allowInputBoolean.booleanValue());

        sp2.add(editor.outer.allowInput);

        JButton p_button = new JButton(performer.getMessage("bTableDesign.msg20"));
        p_button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {

                // The custom query is kept in the hash as a table of code parts; if absent or
                // empty a template is made.
                Hashtable code = (Hashtable) editor.outer.inputtype_hash.get(
                        "自定查詢條件");
                if (code == null) {
                    code = new Hashtable();
                }

                if (code.size() == 0) {
                    code = new Hashtable();
                    // The program name is "PQ" plus the current time in milliseconds.
                    String tailerisk = "" + (new Date()).getTime();
                    code.put("prgname", "PQ" + tailerisk);

                    String tmp = "";
                    // The explanatory comment lines are added only when locale_str is empty; the
                    // body otherwise just returns an empty string.
                    if (performer.locale_str.length() == 0) {
                        tmp =
                                "// 回傳值為自定查詢條件\r\n" +
                                "// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n" +
                                "// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n";
                    }

                    code.put("content", tmp + "return \"\";");

                    // Import list, class head and end, and the getFilter method head and end wrap
                    // the edited content into a bQuery subclass.
                    code.put("import",
                             "import jcx.jform.bQuery;\n" +
                             "import java.io.*;\n" +
                             "import java.util.*;\n" +
                             "import jcx.util.*;\n" +
                             "import jcx.html.*;\n" +
                             "import jcx.db.*;\n\n");
                    code.put("classHead", " extends bQuery{\n");
                    code.put("classEnd", "}\n");
                    code.put("methodHead",
                             "public String getFilter()throws Throwable{\n");
                    code.put("methodEnd", "}\n");
                }

                Hashtable ee = bTextEditor.showDialog(editor.outer.m_table,
                                                      "Query", code);
                // A null result changes nothing; a result carrying "remove" deletes the stored
                // query instead of keeping it.
                if (ee != null) {
                    editor.outer.inputtype_hash.put("自定查詢條件", ee);
                    if (ee.get("remove") != null) {
                        editor.outer.inputtype_hash.remove("自定查詢條件");
                    }
                }
            }
        });

        sp2.add(p_button);
        tp.add(sp2, "South");
        return tp;
    }
}
