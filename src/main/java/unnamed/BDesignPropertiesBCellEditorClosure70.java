/*
 * Handles a change in a property cell's input-type combo box by opening a settings dialog for the
 * chosen type and writing the answers into the owner's current.data map. actionPerformed picks a
 * branch by the selected item's text. Most branches end by storing the type in the editor's text
 * field and in column 1 of the edited table row. For a cancelled dialog it instead restores the
 * combo to that stored value. The two table-backed types build their panels with gettablePanel or
 * getpulldownPanel, which put new lists and text fields into cellEditor and call rebuild_list to
 * fill the column lists and cellEditor.table_col from the selected table. State passes through
 * cellEditor's fields, so the listener objects constructed with this, and any code holding the
 * same editor, see the components these builders create.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

import jcx.db.talk;

/**
 * Listener for the input-type combo box of a property cell. Each chosen type opens its own
 * settings dialog and writes the answers into cellEditor.owner.current.data. Several values there
 * are packed strings whose parts are joined by sep.
 */
class BDesignPropertiesBCellEditorClosure70 implements ActionListener {
    /**
     * Separator between the parts of packed values (inputtype_text_3, _5 and _6). It is used both
     * to split stored strings and to join new ones, so a stored string written with another
     * separator would not split here.
     */
    String sep;
    /**
     * Editor whose lists, text fields, database combo, owner, table b and row1 this listener fills
     * and reads. The helper listener objects receive this instance, so they reach the same fields.
     */
    final bDesignProperties.bCellEditor cellEditor;

    /**
     * Builds the three-column picker for the table input type: a table list, a single-choice
     * column list and a column list that accepts several choices. It fills them from the stored
     * inputtype_text_6 value. Returns null, after showing a message, if the table names cannot be
     * fetched.
     */
    private JPanel gettablePanel() {
        Container panel9 = new JPanel();
        panel9.setLayout(new GridLayout(0, 3));
        talk tc = null;
        tc = cellEditor.owner.getTalk();
        Object[] tables = null;
        try {
            // The names of tables and views come from the owner's talk. Any exception is reported,
            // and the method then stops without building the panel.
            tables = tc.getObjectsFromPool("", "TABLE,VIEW");
        } catch (Exception ee) {
            ee.printStackTrace();
            JOptionPane.showMessageDialog(panel9, "Can not retrive tables\n" + ee.toString());

            return null;
        }

        // As written by actionPerformed, this holds table + sep + column + sep + comma-joined
        // columns, with a trailing comma. It is null until the table type has first been
        // confirmed.
        String data = (String) cellEditor.owner.current.data.get("inputtype_text_6");
        cellEditor.jl = new JList(tables);
        cellEditor.jl.setSelectedIndex(0);
        cellEditor.jl.setVisibleRowCount(12);
        JScrollPane jSPjJoinTemp1 = new JScrollPane();
        jSPjJoinTemp1.getViewport().add(cellEditor.jl);

        cellEditor.jl2 = new JList();
        cellEditor.jl2.setVisibleRowCount(12);
        JScrollPane jSPjJoinTemp2 = new JScrollPane();
        jSPjJoinTemp2.getViewport().add(cellEditor.jl2);

        cellEditor.jl3 = new JList();
        cellEditor.jl3.setVisibleRowCount(12);
        JScrollPane jSPjJoinTemp3 = new JScrollPane();
        jSPjJoinTemp3.getViewport().add(cellEditor.jl3);

        // These listeners are attached before the lists are filled, so the selections made by the
        // code below and by rebuild_list can fire them. getpulldownPanel uses the opposite order.
        cellEditor.jl.addListSelectionListener(new BDesignPropertiesBCellEditorClosure70x1(this));

        cellEditor.jl2.addListSelectionListener(new BDesignPropertiesBCellEditorClosure70x2(this));

        cellEditor.jl3.addListSelectionListener(new BDesignPropertiesBCellEditorClosure70x3(this));

        Container p1 = new JPanel();
        p1.setLayout(new BorderLayout());
        Container p2 = new JPanel();
        p2.setLayout(new BorderLayout());
        Container p3 = new JPanel();
        p3.setLayout(new BorderLayout());

        p1.add(new JLabel(performer.getMessage("bDesignProperties.msg64")), BorderLayout.NORTH);
        p2.add(new JLabel(performer.getMessage("bDesignProperties.msg65")), BorderLayout.NORTH);
        p3.add(new JLabel(performer.getMessage("bDesignProperties.msg66")), BorderLayout.NORTH);
        cellEditor.tjl = new JTextField("");
        cellEditor.tjl2 = new JTextField("");
        cellEditor.tjl3 = new JTextField("");

        // With nothing stored, the first table is selected and tjl stays empty.
        if (data == null) {
            cellEditor.jl.setSelectedIndex(0);
        } else {
            // The table is the text before the first separator, e.g. "EMP" + sep + "ID" + sep +
            // "NAME," gives "EMP". If that name is not in the list, the selection falls back to
            // the first table.
            String tbl = data.substring(0, data.indexOf(sep));
            cellEditor.jl.setSelectedValue(tbl, true);
            if (cellEditor.jl.getSelectedIndex() == -1) {
                cellEditor.jl.setSelectedIndex(0);
            }

            cellEditor.tjl.setText(tbl);
        }
        // Must run before the column indices are resolved below, because it refills
        // cellEditor.table_col with the columns of the currently selected table.
        rebuild_list(cellEditor.jl, cellEditor.jl2, cellEditor.jl3, data);
        if (data != null) {
            int l = data.indexOf(sep);
            // The search for the second separator starts after the first one. In the example above
            // this takes the text between the separators, "ID".
            String ss = data.substring(l + sep.length(), data.indexOf(sep, l + 1));
            cellEditor.jl2.setSelectedValue(ss, true);
            cellEditor.tjl2.setText(ss);
            if (cellEditor.jl2.getSelectedIndex() == -1) {
                cellEditor.jl2.setSelectedIndex(0);
            }

            // Everything after the second separator is the comma list, e.g. "NAME,". It is also
            // shown unchanged in tjl3.
            ss = data.substring(data.indexOf(sep, l + 1) + sep.length());
            cellEditor.tjl3.setText(ss);

            // StringTokenizer skips empty tokens, so the trailing comma adds nothing. A column
            // missing from table_col (for example after the table changed) is dropped, not
            // selected.
            StringTokenizer ti = new StringTokenizer(ss, ",");
            Vector cc = new Vector();
            while (ti.hasMoreTokens()) {
                String col = ti.nextToken();
                int location = cellEditor.table_col.indexOf(col);
                if (location != -1) {
                    // The position in table_col equals the list index because rebuild_list fills
                    // both from the same array in the same order.
                    cc.addElement("" + location);
                }
            }

            int[] indices = new int[cc.size()];
            for (int loop = 0; loop < indices.length; loop++) {
                indices[loop] = Integer.parseInt((String) cc.elementAt(loop));
            }

            // This replaces the single selection that rebuild_list made on jl3 with every stored
            // column it could find. An empty array leaves nothing selected.
            cellEditor.jl3.setSelectedIndices(indices);
        }

        Container pt1 = new JPanel(new BorderLayout());
        Container pt2 = new JPanel(new BorderLayout());
        Container pt3 = new JPanel(new BorderLayout());
        pt1.add(cellEditor.tjl, BorderLayout.NORTH);
        pt2.add(cellEditor.tjl2, BorderLayout.NORTH);
        pt3.add(cellEditor.tjl3, BorderLayout.NORTH);
        pt1.add(jSPjJoinTemp1, BorderLayout.CENTER);
        pt2.add(jSPjJoinTemp2, BorderLayout.CENTER);
        pt3.add(jSPjJoinTemp3, BorderLayout.CENTER);
        p1.add(pt1, BorderLayout.CENTER);
        p2.add(pt2, BorderLayout.CENTER);
        p3.add(pt3, BorderLayout.CENTER);
        panel9.add(p1);
        panel9.add(p2);
        panel9.add(p3);

        // jl3 keeps JList's default selection mode, which allows several choices, and that is what
        // the comma list needs.
        cellEditor.jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cellEditor.jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        JPanel panel10 = new JPanel();
        panel10.setLayout(new GridLayout(0, 1));
        panel10.add(panel9);
        cellEditor.jtable = new JTable();
        return panel10;
    }

    /**
     * The separator is fixed here. Every packed value this class reads or writes depends on it.
     */
    BDesignPropertiesBCellEditorClosure70(bDesignProperties.bCellEditor cellEditor) {
        this.cellEditor = cellEditor;
        this.sep = "[{!@#}]";
    }

    /**
     * Reloads the column lists jl2 and jl3 for the table selected in jl. It uses the connection
     * named in the shared database combo. When data is non-null, it reselects the stored columns.
     * On any failure it shows a message and returns with the lists and table_col untouched.
     */
    void rebuild_list(JList jl, JList jl2, JList jl3, String data) {
        Object to_list = jl.getSelectedValue();
        String tbl = (String) to_list;
        talk tc = null;

        // decide which db/ldap should use
        String selectedDb = (String) cellEditor.jcombo.getSelectedItem();
        // An empty combo (no selection) is treated as the form's own connection.
        if (selectedDb == null) {
            selectedDb = "[Form]";
        }
        Object talker = null;
        String[][] temp = null;
        try {
            // "[Form]" uses the owner's talk; any other name is looked up through performer. An
            // exception from either call, or from using a null result, lands in the catch below.
            if (selectedDb.equals("[Form]")) {
                tc = cellEditor.owner.getTalk();
            } else {
                tc = performer.getTalk(selectedDb);
            }

            // Each row returned describes one column. Only element 0 of each row, the column name,
            // is used below.
            temp = tc.getColumnsFromPool(tbl);
        } catch (Exception ee) {
            ee.printStackTrace();
            JOptionPane.showMessageDialog(jl, "Can not retrive tables\n" + ee.toString());

            return;
        }

        // table_col is cleared only after the columns were fetched, so a failed fetch keeps the
        // previous contents.
        cellEditor.table_col.removeAllElements();
        // E.g. rows {"ID",...} and {"NAME",...} give colLists {"ID","NAME"} and table_col [ID,
        // NAME], index for index.
        String[] colLists = new String[temp.length];
        for (int loop = 0; loop < colLists.length; loop++) {
            colLists[loop] = temp[loop][0];
            cellEditor.table_col.addElement(temp[loop][0]);
        }

        // Both column lists share the same names. Setting new list data drops any earlier
        // selection.
        jl2.setListData(colLists);
        jl3.setListData(colLists);

        // With no stored value, the first column is preselected in both lists, and an empty table
        // leaves nothing selected.
        if (data == null) {
            jl2.setSelectedIndex(0);
            jl3.setSelectedIndex(0);
        } else {
            // Only elements 1 and 2 of the split value are used here. They go into tjl2/tjl3 and
            // select the matching list entries.
            Vector oo = cLabel.getSep(data);
            String st, scol, dcol;
            st = (String) oo.elementAt(0);
            scol = (String) oo.elementAt(1);
            dcol = (String) oo.elementAt(2);
            cellEditor.tjl2.setText(scol);
            cellEditor.tjl3.setText(dcol);
            jl2.setSelectedValue(scol, true);
            jl3.setSelectedValue(dcol, true);
            // A stored column that no longer exists falls back to the first column, so a list is
            // never left without a selection when it has entries.
            if (jl2.getSelectedIndex() == -1) {
                jl2.setSelectedIndex(0);
            }

            if (jl3.getSelectedIndex() == -1) {
                jl3.setSelectedIndex(0);
            }

        }
    }

    /**
     * Opens the settings for the type just chosen. A dialog cancelled with Cancel restores the
     * previous type from column 1 of row row1 and returns early. Otherwise the type is written to
     * jt and the table at the end.
     */
    public void actionPerformed(ActionEvent e) {
        JComboBox temp_select = (JComboBox) e.getSource();
        // No selection (index -1), as happens when the combo is being cleared, is ignored.
        if (temp_select.getSelectedIndex() == -1) {
            return;
        }
        String af = temp_select.getSelectedItem().toString();

        // Single-line text: only the HTML design mode asks for a display width, stored as the
        // string under "cols". The plain message dialog has no cancel, so whatever is in the field
        // is saved.
        if (af.equals("文字輸入(單行)")) {
            if (((bdesign) cellEditor.owner.bd).html) {
                Container ct1 = new JPanel(new GridLayout(0, 2));
                JTextField jt1 = new JTextField();

                String data = (String) cellEditor.owner.current.data.get("cols");
                if (data == null) {
                    data = "";
                }
                jt1.setText("" + data);
                ct1.add(new JLabel((performer.locale_str.equals("")) ? "顯示寬度" : "Size"));
                ct1.add(jt1);

                JOptionPane.showMessageDialog(cellEditor.owner.m_table, ct1);
                try {
                    cellEditor.owner.current.data.put("cols", jt1.getText());
                } catch (Exception uu) {
                }
            }
        } else if (af.equals("文字輸入(多行)")) {
            // Multi-line text: in HTML mode, asks for width and height, saved as strings under
            // "cols" and "rows". Outside HTML mode nothing is shown and only the type is recorded.
            if (((bdesign) cellEditor.owner.bd).html) {
                Container ct1 = new JPanel(new GridLayout(0, 2));
                JTextField jt1 = new JTextField();
                JTextField jt2 = new JTextField();
                String data = (String) cellEditor.owner.current.data.get("cols");
                if (data == null) {
                    data = "";
                }
                String data1 = (String) cellEditor.owner.current.data.get("rows");
                if (data1 == null) {
                    data1 = "";
                }
                jt1.setText("" + data);
                jt2.setText("" + data1);
                ct1.add(new JLabel((performer.locale_str.equals("")) ? "顯示寬度" : "cols"));
                ct1.add(jt1);
                ct1.add(new JLabel((performer.locale_str.equals("")) ? "顯示高度" : "rows"));
                ct1.add(jt2);

                JOptionPane.showMessageDialog(cellEditor.owner.m_table, ct1);

                try {
                    cellEditor.owner.current.data.put("cols", jt1.getText());
                    cellEditor.owner.current.data.put("rows", jt2.getText());
                } catch (Exception uu) {
                }
            }
        } else if (af.equals("下拉選單(手動輸入資料)")) {
            // provide textarea
            Container ctemp = new JPanel();
            // Manual pull-down: two side-by-side text areas hold display texts and stored values,
            // one entry per line.
            ctemp.setLayout(new BorderLayout());
            String cs = performer.getMessage("bDesignProperties.msg56");
            ctemp.add(new JLabel(cs), BorderLayout.NORTH);

            // Stored as display lines + sep + value lines. When unset, a two-entry sample is used,
            // localized by performer.locale_str.
            String d1 = (String) cellEditor.owner.current.data.get("inputtype_text_3");
            if (d1 == null) {
                if (!performer.locale_str.equals("")) {
                    d1 = "Display1\nDisplay2" + sep + "Data1\nData2";
                } else {
                    d1 = "顯示1\n顯示2" + sep + "實際資料1\n實際資料2";
                }
            }

            // The value must contain sep, or the first substring call throws. E.g. "A\nB" + sep +
            // "1\n2" gives display "A\nB" and values "1\n2".
            String d1_field = d1.substring(0, d1.indexOf(sep));
            String d2_field = d1.substring(d1.indexOf(sep) + sep.length());

            JTextArea m_table = new JTextArea(d1_field, 10, 10);
            JScrollPane scrollPane = new JScrollPane();

            scrollPane.getViewport().setView(m_table);
            ctemp.add(scrollPane, BorderLayout.WEST);

            JTextArea m_table2 = new JTextArea(d2_field, 10, 10);
            JScrollPane scrollPane2 = new JScrollPane();

            scrollPane2.getViewport().setView(m_table2);
            ctemp.add(scrollPane2, BorderLayout.EAST);

            // add checkbox
            Container ft = new JPanel();
            // Missing flags are written as false into data at once, so they stay stored even if
            // the dialog is cancelled.
            Boolean allowInputSettings = (Boolean) cellEditor.owner.current.data.get("allowInput");
            if (allowInputSettings == null) {
                allowInputSettings = new Boolean(false);
                cellEditor.owner.current.data.put("allowInput", allowInputSettings);
            }
            cellEditor.owner.allowInput.setSelected(allowInputSettings.booleanValue());
            // The allowInput checkbox is shown only outside HTML mode, while allowRadio is shown
            // in both modes.
            if (!((bdesign) cellEditor.owner.bd).html) {
                ft.add(cellEditor.owner.allowInput);
            }

            // add allowRadio option
            Boolean allowRadioSettings = (Boolean) cellEditor.owner.current.data.get("allowRadio");
            if (allowRadioSettings == null) {
                allowRadioSettings = new Boolean(false);
                cellEditor.owner.current.data.put("allowRadio", allowRadioSettings);
            }
            cellEditor.owner.allowRadio.setSelected(allowRadioSettings.booleanValue());
            ft.add(cellEditor.owner.allowRadio);

            // In HTML mode a rows field, backed by the shared scroll_rows text field, is added and
            // primed from data.
            if (((bdesign) cellEditor.owner.bd).html) {
                String temp = (String) cellEditor.owner.current.data.get("rows");
                if (temp == null) {
                    temp = "";
                    cellEditor.owner.current.data.put("rows", temp);
                }
                ft.add(new JLabel("Rows:"));
                cellEditor.scroll_rows.setText(temp);
                ft.add(cellEditor.scroll_rows);
            }

            ctemp.add(ft, BorderLayout.SOUTH);
            int g = JOptionPane.showConfirmDialog(cellEditor.owner.m_table, ctemp, "選擇表單", JOptionPane.OK_CANCEL_OPTION);

            // Any answer other than OK, including closing the window, reverts the combo to the
            // type stored in the table and skips saving.
            if (g != JOptionPane.OK_OPTION) {
                temp_select.setSelectedItem(cellEditor.b.getValueAt(cellEditor.row1, 1));
                return;
            }

            d1_field = m_table.getText();
            d2_field = m_table2.getText();
            // The areas are rejoined in the same order they were split, so a value saved here
            // reads back the same way next time.
            String temp22 = d1_field + sep + d2_field;
            cellEditor.owner.current.data.put("inputtype_text_3", temp22);

            // save state into DesignProperties
            cellEditor.owner.current.data.put("allowInput", new Boolean(cellEditor.owner.allowInput.isSelected()));

            // save allowRadio into DesignProperties
            cellEditor.owner.current.data.put("allowRadio", new Boolean(cellEditor.owner.allowRadio.isSelected()));

            // "rows" is taken from scroll_rows in both modes, even when that field was not shown.
            cellEditor.owner.current.data.put("rows", cellEditor.scroll_rows.getText());

        } else if (af.equals("下拉選單(自其它資料表帶出)")) {
            // Pull-down from another table: getpulldownPanel builds the editor, and it reads and
            // writes inputtype_text_4 and the shared widgets.
            JPanel panel1 = getpulldownPanel();

            // The dialog is non-modal, so show() returns at once, and the type is recorded at the
            // end of this method before the user presses O.K.
            JDialog dangerWh = new JDialog(JOptionPane.getFrameForComponent(cellEditor.owner.bp), "Configure", false);
            dangerWh.getContentPane().setLayout(new BorderLayout());
            dangerWh.getContentPane().add(panel1, BorderLayout.CENTER);
            dangerWh.setBounds(80, 100, 720, 400);

            Container ponpon = new JPanel();
            JButton lovetn = new JButton("O.K");
            // The O.K handler receives this listener and the dialog, so it can reach the shared
            // lists and close the window.
            lovetn.addActionListener(new BDesignPropertiesBCellEditorClosure70x4(this, dangerWh));

            ponpon.add(lovetn);

            dangerWh.getContentPane().add(ponpon, BorderLayout.SOUTH);
            dangerWh.show();

        } else if (af.equals("點選方式")) {
            // provide textarea
            Container ctemp = new JPanel();
            ctemp.setLayout(new GridLayout(0, 2));

            ctemp.add(new JLabel(""));
            ctemp.add(new JLabel(performer.getMessage("bDesignProperties.msg57")));

            // Stored as first value + sep + second value, defaulting to "1" + sep + "0", which
            // splits into y1 "1" and y2 "0".
            String d1 = (String) cellEditor.owner.current.data.get("inputtype_text_5");
            if (d1 == null) {
                d1 = "1" + sep + "0";
            }

            String d1_field = d1.substring(0, d1.indexOf(sep));
            String d2_field = d1.substring(d1.indexOf(sep) + sep.length());

            ctemp.add(new JLabel(performer.getMessage("bDesignProperties.msg58")));
            JTextField y1 = new JTextField(d1_field);
            ctemp.add(y1);
            ctemp.add(new JLabel(performer.getMessage("bDesignProperties.msg59")));
            JTextField y2 = new JTextField(d2_field);
            // The second value can be edited only outside HTML mode. In HTML mode a label takes
            // its place.
            if (!((bdesign) cellEditor.owner.bd).html) {
                ctemp.add(y2);
            } else {
                ctemp.add(new JLabel((performer.locale_str.equals("")) ? "長度為0的空白字串" : "Zero length string"));
            }

            int g = JOptionPane.showConfirmDialog(cellEditor.owner.m_table, ctemp, "Select", JOptionPane.OK_CANCEL_OPTION);

            if (g != JOptionPane.OK_OPTION) {
                temp_select.setSelectedItem(cellEditor.b.getValueAt(cellEditor.row1, 1));
                return;
            }
            // y2 is read in both modes. In HTML mode it still holds the value loaded above, so the
            // stored second value is kept.
            d1_field = y1.getText();
            d2_field = y2.getText();
            String temp22 = d1_field + sep + d2_field;
            cellEditor.owner.current.data.put("inputtype_text_5", temp22);
        } else if (af.equals("檔案上傳")) {
            // Fixed at 0, which selects the only entry of lang_path below.
            int language_id = 0;
            Container panel = new JPanel();
            panel.setLayout(new GridLayout(0, 2));
            panel.add(new JLabel(performer.getMessage("bDesignProperties.msg75")));

            String upload_datadir = (String) cellEditor.owner.current.data.get("upload_path");
            if (upload_datadir == null) {
                upload_datadir = "";
            }
            JTextField datadir = new JTextField(upload_datadir);
            panel.add(datadir);

            panel.add(new JLabel(performer.getMessage("bDesignProperties.msg76")));
            Integer namek = (Integer) cellEditor.owner.current.data.get("upload_filename_type");
            if (namek == null) {
                namek = new Integer(0);
            }

            // The chosen index, 0 or 1, is what gets stored as upload_filename_type.
            String upload_kind_str[] = {"序號+檔名", "檔名"};
            Vector v = new Vector();
            for (int i = 0; i < upload_kind_str.length; i++) {
                v.addElement(upload_kind_str[i]);
            }
            final JComboBox name_switch = new JComboBox(v);
            name_switch.setRenderer(cellEditor.owner.new brenderer());
            // An out-of-range stored index makes setSelectedIndex throw. The exception is ignored,
            // leaving the combo's first item selected.
            try {
                name_switch.setSelectedIndex(namek.intValue());
            } catch (Exception oo) {
            }
            panel.add(name_switch);

            // Stored as the string "1" or "0". When unset it defaults to "1", so the box starts
            // checked.
            String up_all = (String) cellEditor.owner.current.data.get("inputtype_text_7");
            if (up_all == null) {
                up_all = "1";
            }
            final JCheckBox up_all_check = new JCheckBox(performer.getMessage("bDesignProperties.msg74"));
            if (up_all.equals("1")) {
                up_all_check.setSelected(true);
            } else {
                up_all_check.setSelected(false);
            }
            // autofit defaults to true and auto_delete to false when absent. Unlike the pull-down
            // flags, these defaults are not written into data before the user confirms.
            Boolean autofit = (Boolean) cellEditor.owner.current.data.get("autofit");
            if (autofit == null) {
                autofit = new Boolean(true);
            }
            final JCheckBox up_autofit_check = new JCheckBox(performer.getMessage("bDesignProperties.msg118"));
            if (autofit.booleanValue()) {
                up_autofit_check.setSelected(true);
            } else {
                up_autofit_check.setSelected(false);
            }

            Boolean auto_delete = (Boolean) cellEditor.owner.current.data.get("auto_delete");
            if (auto_delete == null) {
                auto_delete = new Boolean(false);
            }
            final JCheckBox up_auto_delete = new JCheckBox(performer.getMessage("bDesignProperties.msg127"));
            if (auto_delete.booleanValue()) {
                up_auto_delete.setSelected(true);
            } else {
                up_auto_delete.setSelected(false);
            }

            final String lang_path_lang[] = {"bDesignProperties.msg148"};
            String[] lang_path = new String[lang_path_lang.length];
            for (int loop = 0; loop < lang_path_lang.length; loop++) {
                lang_path[loop] = performer.getMessage(lang_path_lang[loop]);
            }

            // Stored as the string "Yes" or "No", defaulting to "No".
            String multi_file_upload = (String) cellEditor.owner.current.data.get("multi_filename");
            if (multi_file_upload == null) {
                multi_file_upload = "No";
            }

            final JCheckBox up_multi_file_upload = new JCheckBox(lang_path[language_id]);
            if (multi_file_upload.equals("Yes")) {
                up_multi_file_upload.setSelected(true);
            } else {
                up_multi_file_upload.setSelected(false);
            }

            String mkall_datadir = (String) cellEditor.owner.current.data.get("upload_ext");
            if (mkall_datadir == null) {
                mkall_datadir = "";
            }
            final JTextField ext = new JTextField(mkall_datadir);

            JTextField cols = new JTextField();
            String avc = (String) cellEditor.owner.current.data.get("cols");
            if (avc == null) {
                avc = "";
            }
            cols.setText("" + avc);
            JLabel wd = new JLabel((performer.locale_str.equals("")) ? "顯示寬度" : "Size");

            // HTML mode shows the upload path, the naming choice and a width field. The other mode
            // shows the path, the naming choice, the four flags and the extension filter.
            if (((bdesign) cellEditor.owner.bd).html) {
                panel.add(wd);
                panel.add(cols);
            } else {

                panel.add(up_all_check);
                panel.add(up_autofit_check);
                panel.add(up_auto_delete);
                panel.add(up_multi_file_upload);
                panel.add(new JLabel((performer.locale_str.equals("")) ? "限制副檔名(Ex. gif,jpg,exe)" : "File extention(Ex. gif,jpg,exe)"));
                panel.add(ext);
            }
            int g = JOptionPane.showConfirmDialog(cellEditor.owner.m_table, panel, "檔案上傳", JOptionPane.OK_CANCEL_OPTION);

            if (g != JOptionPane.OK_OPTION) {
                temp_select.setSelectedItem(cellEditor.b.getValueAt(cellEditor.row1, 1));
                return;
            }

            // Each mode saves the upload path, the naming index and inputtype_text_7. HTML mode
            // adds "cols". The other mode adds autofit, auto_delete, upload_ext and
            // multi_filename.
            if (((bdesign) cellEditor.owner.bd).html) {
                cellEditor.owner.current.data.put("upload_path", datadir.getText().trim());
                cellEditor.owner.current.data.put("upload_filename_type", new Integer(name_switch.getSelectedIndex()));
                if (up_all_check.isSelected()) {
                    cellEditor.owner.current.data.put("inputtype_text_7", "1");
                } else {
                    cellEditor.owner.current.data.put("inputtype_text_7", "0");
                }
                cellEditor.owner.current.data.put("cols", cols.getText());
            } else {
                cellEditor.owner.current.data.put("upload_path", datadir.getText().trim());
                cellEditor.owner.current.data.put("upload_filename_type", new Integer(name_switch.getSelectedIndex()));
                if (up_all_check.isSelected()) {
                    cellEditor.owner.current.data.put("inputtype_text_7", "1");
                } else {
                    cellEditor.owner.current.data.put("inputtype_text_7", "0");
                }
                cellEditor.owner.current.data.put("autofit", new Boolean(up_autofit_check.isSelected()));
                cellEditor.owner.current.data.put("auto_delete", new Boolean(up_auto_delete.isSelected()));
                cellEditor.owner.current.data.put("upload_ext", ext.getText().trim());
                String multiType = "No";
                if (up_multi_file_upload.isSelected()) {
                    multiType = "Yes";
                }
                cellEditor.owner.current.data.put("multi_filename", multiType);
            }
        } else if (af.equals("表格")) {
            // Table type: the picker panel is shown in a modal confirm dialog, and the selections
            // are read back from cellEditor's lists.
            JPanel panel10 = gettablePanel();

            int g = JOptionPane.showConfirmDialog(cellEditor.owner.m_table, panel10, "選擇表單", JOptionPane.OK_CANCEL_OPTION);

            if (g != JOptionPane.OK_OPTION) {
                temp_select.setSelectedItem(cellEditor.b.getValueAt(cellEditor.row1, 1));
                return;
            }

            // Every selected column is followed by a comma, e.g. NAME and DEPT give "NAME,DEPT,".
            // The parser in gettablePanel ignores the trailing empty token.
            Object[] coo = cellEditor.jl3.getSelectedValues();
            String vv = "";
            for (int loop = 0; loop < coo.length; loop++) {
                vv += coo[loop] + ",";
            }

            // E.g. table EMP and key column ID give "EMP" + sep + "ID" + sep + "NAME,DEPT,", the
            // format gettablePanel parses.
            String ax = cellEditor.jl.getSelectedValue() + sep + cellEditor.jl2.getSelectedValue() + sep + vv;

            cellEditor.owner.current.data.put("inputtype_text_6", ax);
        }

        // Reached for confirmed dialogs, for the message-only text branches, for the non-modal
        // pull-down branch and for types without a branch. It updates both the editor text and
        // column 1 of the edited row.
        cellEditor.jt.setText(af);
        cellEditor.b.setValueAt(af, cellEditor.row1, 1);
    }

    /**
     * Builds the editor for the pull-down-from-table type: a database chooser, table/column lists
     * and option checkboxes. It returns null, after a message, if the table names cannot be
     * fetched. The stored value is read from inputtype_text_4.
     */
    private JPanel getpulldownPanel() {

        JPanel panel10 = new JPanel(new BorderLayout());
        Container panel9 = new JPanel();
        panel9.setLayout(new GridLayout(0, 3));
        String data = (String) cellEditor.owner.current.data.get("inputtype_text_4");

        // which db/ldap to use
        Container p87 = new JPanel();
        panel10.add(p87, BorderLayout.NORTH);
        p87.add(new JLabel("Database:"));
        p87.add(cellEditor.jcombo);

        // The shared combo is refilled on each call: "[Form]", the built-in entry, then every
        // configured database whose type is not LDAP.
        cellEditor.jcombo.removeAllItems();
        cellEditor.jcombo.addItem("[Form]");
        cellEditor.jcombo.addItem("內建資料庫");
        for (int i = 0; i < performer.db_config.size(); i++) {
            bDBCFGData dbCFG = (bDBCFGData) performer.db_config.elementAt(i);
            if (dbCFG.f_type.equals("LDAP")) {
                continue;
            }
            cellEditor.jcombo.addItem(dbCFG.f_name);
        }

        String selectedDb = "[Form]";
        // Element 3 of the stored value names the database. An empty element keeps "[Form]". A
        // name not among the items leaves the combo's selection unchanged.
        if (data != null) {
            Vector oo = cLabel.getSep(data);
            if (!oo.elementAt(3).equals("")) {
                selectedDb = (String) oo.elementAt(3);
            }
        }
        cellEditor.jcombo.setSelectedItem(selectedDb);
        // The listener is attached after the initial selection, so that selection does not trigger
        // it.
        cellEditor.jcombo.addActionListener(new BDesignPropertiesBCellEditorClosure70x5(this));

        talk tc = null;

        // decide which db/ldap should use
        if (selectedDb.equals("[Form]")) {
            // Unlike rebuild_list, an unknown database name here quietly falls back to the owner's
            // talk instead of failing.
            tc = cellEditor.owner.getTalk();
        } else {
            tc = performer.getTalk(selectedDb);
            if (tc == null) {
                tc = cellEditor.owner.getTalk();
            }
        }
        Object[] tables = null;

        try {
            tables = tc.getObjectsFromPool("", "TABLE,VIEW");
        } catch (Exception ee) {
            ee.printStackTrace();
            JOptionPane.showMessageDialog(panel9, "Can not retrive tables\n" + ee.toString());

            return null;
        }

        // New list objects replace any earlier ones in cellEditor, so handlers must read
        // cellEditor.jl and the other list fields after this call, not keep old references.
        cellEditor.jl = new JList(tables);
        cellEditor.jl.setSelectedIndex(0);
        cellEditor.jl.setVisibleRowCount(12);
        JScrollPane jSPjJoinTemp1 = new JScrollPane();
        jSPjJoinTemp1.getViewport().add(cellEditor.jl);

        cellEditor.jl2 = new JList();
        cellEditor.jl2.setVisibleRowCount(12);
        JScrollPane jSPjJoinTemp2 = new JScrollPane();
        jSPjJoinTemp2.getViewport().add(cellEditor.jl2);

        cellEditor.jl3 = new JList();
        cellEditor.jl3.setVisibleRowCount(12);
        JScrollPane jSPjJoinTemp3 = new JScrollPane();
        jSPjJoinTemp3.getViewport().add(cellEditor.jl3);

        cellEditor.tjl = new JTextField("");
        cellEditor.tjl2 = new JTextField("");
        cellEditor.tjl3 = new JTextField("");

        Container p1 = new JPanel();
        p1.setLayout(new BorderLayout());
        Container p2 = new JPanel();
        p2.setLayout(new BorderLayout());
        Container p3 = new JPanel();
        p3.setLayout(new BorderLayout());

        p1.add(new JLabel(performer.getMessage("bDesignProperties.msg60")), BorderLayout.NORTH);
        p2.add(new JLabel(performer.getMessage("bDesignProperties.msg61")), BorderLayout.NORTH);
        p3.add(new JLabel(performer.getMessage("bDesignProperties.msg62")), BorderLayout.NORTH);
        // With nothing stored, the first table is selected and its name shown in tjl.
        if (data == null) {
            cellEditor.jl.setSelectedIndex(0);
            cellEditor.tjl.setText((String) cellEditor.jl.getSelectedValue());
        } else {
            // The table is the text before the first separator. If it is not found, the selection
            // falls back to the first table, while tjl still shows the stored name.
            String tbl = data.substring(0, data.indexOf(sep));
            cellEditor.jl.setSelectedValue(tbl, true);
            if (cellEditor.jl.getSelectedIndex() == -1) {
                cellEditor.jl.setSelectedIndex(0);
            }

            cellEditor.tjl.setText(tbl);
        }
        // Runs before the selection listeners below are attached, so filling and preselecting the
        // column lists does not fire them.
        rebuild_list(cellEditor.jl, cellEditor.jl2, cellEditor.jl3, data);

        cellEditor.jl.addListSelectionListener(new BDesignPropertiesBCellEditorClosure70x6(this));

        cellEditor.jl2.addListSelectionListener(new BDesignPropertiesBCellEditorClosure70x7(this));

        cellEditor.jl3.addListSelectionListener(new BDesignPropertiesBCellEditorClosure70x8(this));

        Container pt1 = new JPanel(new BorderLayout());
        Container pt2 = new JPanel(new BorderLayout());
        Container pt3 = new JPanel(new BorderLayout());
        pt1.add(cellEditor.tjl, BorderLayout.NORTH);
        pt2.add(cellEditor.tjl2, BorderLayout.NORTH);
        pt3.add(cellEditor.tjl3, BorderLayout.NORTH);
        pt1.add(jSPjJoinTemp1, BorderLayout.CENTER);
        pt2.add(jSPjJoinTemp2, BorderLayout.CENTER);
        pt3.add(jSPjJoinTemp3, BorderLayout.CENTER);
        p1.add(pt1, BorderLayout.CENTER);
        p2.add(pt2, BorderLayout.CENTER);
        p3.add(pt3, BorderLayout.CENTER);
        // All three lists allow one choice here, unlike the table picker where jl3 takes several.
        cellEditor.jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cellEditor.jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        cellEditor.jl3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        panel9.add(p1);
        panel9.add(p2);
        panel9.add(p3);

        panel10.add(panel9, BorderLayout.CENTER);

        Container ftt = new JPanel();

        // Each missing option flag is written as false into data immediately, before any
        // confirmation, and then mirrors into the owner's shared checkbox.
        Boolean allowSpaceSettings = (Boolean) cellEditor.owner.current.data.get("allowSpaceWhenSelect");
        if (allowSpaceSettings == null) {
            allowSpaceSettings = new Boolean(false);
            cellEditor.owner.current.data.put("allowSpaceWhenSelect", allowSpaceSettings);
        }
        cellEditor.owner.allowSpace.setSelected(allowSpaceSettings.booleanValue());
        ftt.add(cellEditor.owner.allowSpace);

        // add checkbox
        Boolean allowInputSettings = (Boolean) cellEditor.owner.current.data.get("allowInput");
        if (allowInputSettings == null) {
            allowInputSettings = new Boolean(false);
            cellEditor.owner.current.data.put("allowInput", allowInputSettings);
        }
        cellEditor.owner.allowInput.setSelected(allowInputSettings.booleanValue());
        // The allowInput and autoRefresh checkboxes and the timeout field appear only outside HTML
        // mode. allowSpace and allowRadio appear in both modes.
        if (!((bdesign) cellEditor.owner.bd).html) {
            ftt.add(cellEditor.owner.allowInput);
        }

        // add allowRadio option
        Boolean allowRadioSettings = (Boolean) cellEditor.owner.current.data.get("allowRadio");
        if (allowRadioSettings == null) {
            allowRadioSettings = new Boolean(false);
            cellEditor.owner.current.data.put("allowRadio", allowRadioSettings);
        }
        cellEditor.owner.allowRadio.setSelected(allowRadioSettings.booleanValue());
        ftt.add(cellEditor.owner.allowRadio);

        // add autorefresh option
        Boolean allowAutoRefreshSettings = (Boolean) cellEditor.owner.current.data.get("autoRefresh");
        if (allowAutoRefreshSettings == null) {
            allowAutoRefreshSettings = new Boolean(false);
            cellEditor.owner.current.data.put("autoRefresh", allowAutoRefreshSettings);
        }
        cellEditor.owner.autoRefresh.setSelected(allowAutoRefreshSettings.booleanValue());
        if (!((bdesign) cellEditor.owner.bd).html) {
            ftt.add(cellEditor.owner.autoRefresh);
        }

        // add timeout option
        Integer timeoutSettings = (Integer) cellEditor.owner.current.data.get("cachetime");
        // The cache time is stored as an Integer. The owner's timeout field shows it as text.
        if (timeoutSettings == null) {
            timeoutSettings = new Integer(86400); // 1 day
            cellEditor.owner.current.data.put("cachetime", timeoutSettings);
        }
        cellEditor.owner.timeout.setText("" + timeoutSettings);
        if (!((bdesign) cellEditor.owner.bd).html) {
            ftt.add(cellEditor.owner.timeout);
        }

        // In HTML mode the shared scroll_rows field is added, primed from "rows" with an empty
        // string stored when absent.
        if (((bdesign) cellEditor.owner.bd).html) {
            String temp = (String) cellEditor.owner.current.data.get("rows");
            if (temp == null) {
                temp = "";
                cellEditor.owner.current.data.put("rows", temp);
            }
            ftt.add(new JLabel("Rows:"));
            cellEditor.scroll_rows.setText(temp);
            ftt.add(cellEditor.scroll_rows);
        }

        JButton ok = new JButton(performer.getMessage("bDesignProperties.msg63"));

        // This button's handler gets this listener and works on the shared fields, separate from
        // the dialog's own O.K button added in actionPerformed.
        ok.addActionListener(new BDesignPropertiesBCellEditorClosure70x9(this));

        ftt.add(ok);

        panel10.add(ftt, BorderLayout.SOUTH);

        // The caller places this panel in the centre of its dialog, with the database chooser on
        // top and the options row at the bottom.
        return panel10;
    }
}
