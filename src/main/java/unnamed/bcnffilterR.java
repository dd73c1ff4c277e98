/*
 * Shows a Swing panel for editing the per-field query filter settings of one report. The
 * constructor finds the report through performer.getReportNumber, takes or creates its "filter"
 * Hashtable, builds an 11-column table bound to bStatusFieldData, and then reNewData adds one row
 * per "dbfield" entry through getV. The table model reads almost every cell from the filter entry
 * stored under the row's field name. setValueAt writes edits back into that same entry, so changes
 * land directly in the report data. bCellEditor picks the editor by column: a check box, text
 * fields, combos, or dialogs for default-value code, validation code and assist settings, and
 * those dialogs store their results in the entry themselves.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

public class bcnffilterR extends JPanel {
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    JScrollPane scrollpane;
    protected JTable m_table;
    protected JList list;
    JPanel jp2 = null;
    /**
     * Passed to performer.getReportNumber to find this panel's report in performer.rpt_data.
     */
    Hashtable h_data = null;
    /**
     * The report's "filter" table, keyed by field name; each value is a Hashtable with keys such
     * as query, op, op1, enabled, inputtype, defaultvalue, 欄位檢核, value, assist and caption.
     */
    Hashtable m_hash = null;
    bcnf parent = null;
    bPropertyPane bp = null;
    /**
     * Created as a field so it already exists when the bPropertyPane constructor binds m_table to
     * it.
     */
    protected bcnffilterR.bStatusFieldData m_data = new bcnffilterR.bStatusFieldData(this);
    String[][] items = new String[0][];
    String sep = "{!@#}";
    /**
     * Shared state: both the model's setValueAt and the editor set this to the entry of the row
     * being edited before they act, so it always points at the most recently touched row.
     */
    Hashtable inputtype_hash = null;
    talk t = null;
    JCheckBox allowSpace = new JCheckBox("允許空白");
    JCheckBox allowInput = new JCheckBox("允許輸入資料");

    /**
     * Overload resolution sends any argument whose static type is Hashtable to the other
     * getCaption, so this one only handles values typed as Object. For a Hashtable it reads the
     * "c" keys; for anything else it uses toString, and a null value throws NullPointerException
     * there.
     */
    public String getCaption(Object value) {
        if (value instanceof Hashtable) {
            Hashtable table = (Hashtable)value;
            // The locale-specific key comes first; for example, if locale_str held "EN" it tries
            // "cEN" and then falls back to "c".
            String caption = (String)table.get("c" + performer.locale_str);
            if (caption == null) {
                caption = (String)table.get("c");
            }

            return caption;
        } else {
            return value.toString();
        }
    }

    /**
     * Returns the caption for the current locale if one was set, otherwise the plain "caption"
     * value, or null if neither key exists. Column 2 edits write the locale key, so an edited
     * caption takes priority over the default one set by getV.
     */
    public String getCaption(Hashtable table) {
        String caption = (String)table.get("caption" + performer.locale_str);
        if (caption == null) {
            caption = (String)table.get("caption");
        }

        return caption;
    }

    /**
     * The order matters: m_hash has to be resolved before reNewData, because getV reads and adds
     * entries in it.
     */
    public bcnffilterR(Hashtable data, bcnf owner, talk connection) {
        this.parent = owner;
        this.t = connection;
        this.h_data = data;
        int reportNumber = performer.getReportNumber(this.h_data);
        Hashtable report = (Hashtable)performer.rpt_data.elementAt(reportNumber);
        // Filter settings live inside the report Hashtable, so every entry edited here is stored
        // in performer.rpt_data.
        this.m_hash = (Hashtable)report.get("filter");
        if (this.m_hash == null) {
            // A new empty table is put back into the report, so entries that getV creates later
            // stay with the report.
            this.m_hash = new Hashtable();
            report.put("filter", this.m_hash);
        }

        // The pane builds m_table and its columns. reNewData then only supplies the model's rows.
        this.bp = new bcnffilterR.bPropertyPane(this);
        this.reNewData();
        this.setLayout(new BorderLayout());
        this.add(this.bp, "Center");
    }

    // Builds the row for one field, creating a default filter entry when none is stored yet.
    private Vector getV(String key, String fieldName, Object op, Object enabled, Object query) {
        Object existing = this.m_hash.get(key);
        Vector row = new Vector();
        Object unused = null;
        // A plain String under the field name is treated as no entry and is replaced by a fresh
        // default entry below.
        if (existing != null && existing instanceof String) {
            existing = null;
        }

        if (existing == null) {
            // New entries start with the field name as caption, op1 "and", inputtype 文字輸入, an
            // empty value and empty tables for defaultvalue, 欄位檢核 and assist. op, enabled and
            // query come from the caller.
            String caption = fieldName;
            Hashtable entry = new Hashtable();
            entry.put("caption", caption);
            entry.put("op", op);
            entry.put("op1", "and");
            entry.put("enabled", enabled);
            entry.put("query", query);
            entry.put("inputtype", "文字輸入");
            entry.put("defaultvalue", new Hashtable());
            entry.put("欄位檢核", new Hashtable());
            entry.put("value", "");
            entry.put("assist", new Hashtable());
            // getValueAt reads only element 1 (the field name) of each row vector and takes every
            // other cell from m_hash, so the other elements here are not what the table shows.
            row.addElement(query);
            row.addElement(fieldName);
            row.addElement(caption);
            row.addElement(op);
            row.addElement(enabled);
            row.addElement("文字輸入");
            row.addElement(new Hashtable());
            row.addElement(new Hashtable());
            row.addElement("");
            row.addElement("and");
            // Storing the entry is what lets getValueAt and setValueAt find this row later.
            this.m_hash.put(key, entry);
        } else {
            Hashtable stored = (Hashtable)existing;
            row.addElement(stored.get("query"));
            row.addElement(fieldName);
            row.addElement(this.getCaption(stored));
            row.addElement(stored.get("op"));
            row.addElement(stored.get("enabled"));
            row.addElement(stored.get("inputtype"));
            row.addElement(stored.get("defaultvalue"));
            // Missing validation and assist tables are created in the stored entry itself, so the
            // column 7 and column 10 editors always find a Hashtable there.
            if ((Hashtable)stored.get("欄位檢核") == null) {
                stored.put("欄位檢核", new Hashtable());
            }

            row.addElement(stored.get("欄位檢核"));
            String value = (String)stored.get("value");
            // The "" and "and" defaults go only into the row vector and are not written back.
            // getValueAt applies the same defaults when it reads.
            if (value == null) {
                value = "";
            }

            row.addElement(value);
            String op1 = (String)stored.get("op1");
            if (op1 == null) {
                op1 = "and";
            }

            row.addElement(op1);
            if ((Hashtable)stored.get("assist") == null) {
                stored.put("assist", new Hashtable());
            }

            row.addElement(stored.get("assist"));
        }

        return row;
    }

    /**
     * Rebuilds the model rows from the report's "dbfield" vector, creating default filter entries
     * for new fields and keeping the settings of existing ones.
     */
    public void reNewData() {
        if (this.m_hash != null) {
            int reportNumber = performer.getReportNumber(this.h_data);
            Object unused = null;

            Vector fields;
            try {
                // If the report lookup or the cast fails, the method returns and the model keeps
                // its previous rows.
                fields = (Vector)((Hashtable)performer.rpt_data.elementAt(reportNumber)).get("dbfield");
            } catch (Exception e) {
                return;
            }

            // setDataVector ignores this header vector; the visible titles come from
            // bStatusFieldData.m_columns.
            Vector headers = new Vector();
            headers.addElement("屬性");
            headers.addElement("查詢條件");
            headers.addElement("未輸入時不視為條件");
            headers.addElement("輸入方式");
            headers.addElement("預設值");
            headers.addElement("欄位檢核");
            headers.addElement("查詢");
            Vector rows = new Vector();

            for(int i = 0; i < fields.size(); ++i) {
                fieldData field = (fieldData)fields.elementAt(i);
                // The field name is both the m_hash key and the displayed name. New fields default
                // to operator "=", enabled true and query false.
                rows.addElement(this.getV(field.f_name, field.f_name, "=", new Boolean(true), new Boolean(false)));
            }

            this.m_data.setDataVector(rows, headers);
        } else {
            // With no filter table the model just gets an empty row list.
            Vector headers = new Vector();
            headers.addElement("屬性");
            headers.addElement("數值");
            Vector rows = new Vector();
            this.m_data.setDataVector(rows, headers);
        }

    }

    /**
     * Passes the index on to the owning bcnf's refresh_form1.
     */
    public void show_form(int index) {
        this.parent.refresh_form1(index);
    }

    /**
     * Returns the connection given to the constructor; the column 10 editor passes it to the
     * assist dialog.
     */
    talk getTalk() {
        return this.t;
    }

    /**
     * Holds a column's title; getColumnName returns m_title for each model column.
     */
    class ColumnData {
        public String m_title;
        int m_width;
        int m_alignment;

        public ColumnData(String title, int width, int alignment) {
            this.m_title = title;
            this.m_width = width;
            this.m_alignment = alignment;
        }
    }

    /**
     * Holds the filter table in a scroll pane. setProperty stores a Hashtable and calls show_data,
     * whose body is empty, and then updateUI.
     */
    class bPropertyPane extends JPanel {
        protected Hashtable hash;

        public void setProperty(Hashtable hash) {
            this.hash = hash;
            this.show_data();
            this.updateUI();
        }

        public void show_data() {
        }

        public bPropertyPane(bcnffilterR owner) {
            this.hash = null;
            this.setLayout(new BorderLayout());
            // This writes the outer panel's m_table, so the outer m_table stays null until this
            // pane is constructed.
            bcnffilterR.this.m_table = new JTable();
            // Automatic column creation is off, so the eleven TableColumns added below are the
            // only columns, and each is tied to the model index given as its first argument.
            bcnffilterR.this.m_table.setAutoCreateColumnsFromModel(false);
            bcnffilterR.this.m_table.setRowHeight(24);
            bcnffilterR.this.m_table.setModel(bcnffilterR.this.m_data);
            bcnffilterR.CheckCellRenderer checkRenderer = new bcnffilterR.CheckCellRenderer(owner);
            DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer2 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer3 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer4 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer5 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer6 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer7 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer8 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer9 = new DefaultTableCellRenderer();
            DefaultTableCellRenderer renderer10 = new DefaultTableCellRenderer();
            renderer1.setFont(new Font("Dialog", 0, 24));
            renderer2.setFont(new Font("Dialog", 0, 24));
            renderer3.setFont(new Font("Dialog", 0, 24));
            renderer4.setFont(new Font("Dialog", 0, 24));
            renderer5.setFont(new Font("Dialog", 0, 24));
            renderer6.setFont(new Font("Dialog", 0, 24));
            renderer7.setFont(new Font("Dialog", 0, 24));
            renderer8.setFont(new Font("Dialog", 0, 24));
            renderer9.setFont(new Font("Dialog", 0, 24));
            renderer10.setFont(new Font("Dialog", 0, 24));
            Object unused1 = null;
            Object unused2 = null;
            bcnffilterR.bCellEditor editor0 = new bcnffilterR.bCellEditor(owner, new JCheckBox());
            bcnffilterR.bCellEditor editor1 = new bcnffilterR.bCellEditor(owner, new JTextField());
            bcnffilterR.bCellEditor editor2 = new bcnffilterR.bCellEditor(owner, new JTextField());
            bcnffilterR.bCellEditor editor3 = new bcnffilterR.bCellEditor(owner, new JComboBox());
            bcnffilterR.bCellEditor editor4 = new bcnffilterR.bCellEditor(owner, new JComboBox());
            bcnffilterR.bCellEditor editor5 = new bcnffilterR.bCellEditor(owner, new JComboBox());
            bcnffilterR.bCellEditor editor6 = new bcnffilterR.bCellEditor(owner, new JTextField());
            bcnffilterR.bCellEditor editor7 = new bcnffilterR.bCellEditor(owner, new JTextField());
            bcnffilterR.bCellEditor editor8 = new bcnffilterR.bCellEditor(owner, new JTextField());
            bcnffilterR.bCellEditor editor9 = new bcnffilterR.bCellEditor(owner, new JTextField());
            bcnffilterR.bCellEditor editor10 = new bcnffilterR.bCellEditor(owner, new JTextField());
            ((DefaultCellEditor)editor2).getComponent().setFont(new Font("Serif", 0, 16));
            // Column 0 shows a check box through CheckCellRenderer and is 80 wide; columns 1 to 10
            // are 120 wide with plain renderers.
            TableColumn column0 = new TableColumn(0, 80, checkRenderer, editor0);
            TableColumn column1 = new TableColumn(1, 120, renderer1, editor1);
            TableColumn column2 = new TableColumn(2, 120, renderer2, editor2);
            TableColumn column3 = new TableColumn(3, 120, renderer3, editor3);
            TableColumn column4 = new TableColumn(4, 120, renderer4, editor4);
            TableColumn column5 = new TableColumn(5, 120, renderer5, editor5);
            TableColumn column6 = new TableColumn(6, 120, renderer6, editor6);
            TableColumn column7 = new TableColumn(7, 120, renderer7, editor7);
            TableColumn column8 = new TableColumn(8, 120, renderer8, editor8);
            TableColumn column9 = new TableColumn(9, 120, renderer9, editor9);
            TableColumn column10 = new TableColumn(10, 120, renderer10, editor10);
            bcnffilterR.this.m_table.addColumn(column0);
            bcnffilterR.this.m_table.addColumn(column1);
            bcnffilterR.this.m_table.addColumn(column2);
            bcnffilterR.this.m_table.addColumn(column3);
            bcnffilterR.this.m_table.addColumn(column4);
            bcnffilterR.this.m_table.addColumn(column5);
            bcnffilterR.this.m_table.addColumn(column6);
            bcnffilterR.this.m_table.addColumn(column7);
            bcnffilterR.this.m_table.addColumn(column8);
            bcnffilterR.this.m_table.addColumn(column9);
            bcnffilterR.this.m_table.addColumn(column10);
            JScrollPane scrollPane = new JScrollPane();
            scrollPane.getViewport().add(bcnffilterR.this.m_table);
            this.add(scrollPane, "Center");
            this.setVisible(true);
            this.show_data();
        }
    }

    /**
     * Table model whose cells are views onto the m_hash entries. The data vector only fixes row
     * order and gives each row's field name.
     */
    class bStatusFieldData extends AbstractTableModel {
        public final bcnffilterR.ColumnData[] m_columns;
        Vector data;

        public int getRowCount() {
            // Before any rows are set, or when data is null, the table has zero rows.
            return this.data == null ? 0 : this.data.size();
        }

        public bStatusFieldData(bcnffilterR owner) {
            // Eleven columns, matching the eleven TableColumns added in bPropertyPane and the
            // column indexes that getValueAt, setValueAt and bCellEditor switch on.
            this.m_columns = new bcnffilterR.ColumnData[]{bcnffilterR.this.new ColumnData("查詢條件", 40, 2), bcnffilterR.this.new ColumnData("欄位名稱", 40, 2), bcnffilterR.this.new ColumnData("顯示名稱", 40, 2), bcnffilterR.this.new ColumnData("運算條件", 60, 4), bcnffilterR.this.new ColumnData("未輸入時不視為條件", 60, 4), bcnffilterR.this.new ColumnData("輸入方式", 60, 4), bcnffilterR.this.new ColumnData("預設值", 60, 4), bcnffilterR.this.new ColumnData("欄位檢核", 60, 4), bcnffilterR.this.new ColumnData("固定查詢值", 60, 4), bcnffilterR.this.new ColumnData("運算方式", 60, 4), bcnffilterR.this.new ColumnData("輔助輸入", 60, 4)};
            this.data = new Vector();
        }

        public int getColumnCount() {
            return this.m_columns.length;
        }

        public String getColumnName(int column) {
            return this.m_columns[column].m_title;
        }

        public boolean isCellEditable(int row, int column) {
            // Both branches return true, so every cell is editable.
            return column == 0 ? true : true;
        }

        public void insert(int row) {
        }

        /**
         * Looks up the row's entry by its field name and maps column indexes to entry keys. A row
         * outside the valid range returns "".
         */
        public Object getValueAt(int row, int column) {
            if (row >= 0 && row < this.getRowCount()) {
                Vector rowData = (Vector)this.data.elementAt(row);
                Hashtable entry = (Hashtable)bcnffilterR.this.m_hash.get(rowData.elementAt(1));
                switch(column) {
                case 0:
                    return entry.get("query");
                case 1:
                    return rowData.elementAt(1);
                case 2:
                    return bcnffilterR.this.getCaption(entry);
                case 3:
                    return entry.get("op");
                case 4:
                    return entry.get("enabled");
                case 5:
                    return entry.get("inputtype");
                case 6:
                    // Code tables are shown only as markers: an empty Hashtable shows "[]", one
                    // with three keys shows "[....]". Any non-Hashtable value, including null
                    // after a removal, is returned as it is.
                    Object defaultValue = entry.get("defaultvalue");
                    if (defaultValue instanceof Hashtable) {
                        if (((Hashtable)defaultValue).size() == 0) {
                            return "[]";
                        }

                        return "[....]";
                    }

                    return defaultValue;
                case 7:
                    Object validation = entry.get("欄位檢核");
                    if (validation instanceof Hashtable) {
                        if (((Hashtable)validation).size() == 0) {
                            return "[]";
                        }

                        return "[....]";
                    }

                    return validation;
                case 9:
                    Object op1 = entry.get("op1");
                    if (op1 == null) {
                        op1 = "and";
                    }

                    return op1;
                case 10:
                    Object assist = entry.get("assist");
                    if (assist instanceof Hashtable) {
                        if (((Hashtable)assist).size() == 0) {
                            return "[]";
                        }

                        return "[....]";
                    }

                    return assist;
                default:
                    // The default branch serves column 8, the fixed query value; a missing value
                    // shows as "".
                    Object value = entry.get("value");
                    if (value == null) {
                        value = "";
                    }

                    return value;
                }
            } else {
                return "";
            }
        }

        /**
         * Null values are ignored. Columns 5, 6, 7 and 10 are not written here; their editors
         * either store into the entry directly or rely on their own listener.
         */
        public void setValueAt(Object value, int row, int column) {
            if (row >= 0 && row < this.getRowCount()) {
                if (value == null) {
                    return;
                }

                // The field name is read through getValueAt so that the same entry key is used for
                // reading and writing.
                Object fieldName = this.getValueAt(row, 1);
                bcnffilterR.this.inputtype_hash = (Hashtable)bcnffilterR.this.m_hash.get(fieldName);
                if (column == 0) {
                    bcnffilterR.this.inputtype_hash.put("query", value);
                } else if (column == 1) {
                    // A rename moves the same entry Hashtable from the old key to the new one, so
                    // the entry keeps all its settings.
                    bcnffilterR.this.m_hash.remove(fieldName);
                    bcnffilterR.this.m_hash.put(value, bcnffilterR.this.inputtype_hash);
                } else if (column == 2) {
                    // The caption is stored under the locale-suffixed key, which getCaption
                    // prefers to the plain "caption".
                    bcnffilterR.this.inputtype_hash.put("caption" + performer.locale_str, value);
                } else if (column == 3) {
                    // A blank operator falls back to "=": typing "  " stores "=".
                    if (value.toString().trim().equals("")) {
                        value = "=";
                    }

                    bcnffilterR.this.inputtype_hash.put("op", value);
                } else if (column == 4) {
                    bcnffilterR.this.inputtype_hash.put("enabled", value);
                } else if (column != 5 && column != 6) {
                    if (column == 8) {
                        bcnffilterR.this.inputtype_hash.put("value", value);
                    } else if (column == 9) {
                        bcnffilterR.this.inputtype_hash.put("op1", value);
                    }
                }
            }
        }

        /**
         * Keeps only the row vector; the headers argument is not used.
         */
        public void setDataVector(Vector data, Vector headers) {
            this.data = data;
        }

        public boolean delete(int row) {
            return false;
        }
    }

    /**
     * Draws Boolean cells as a centred check box. Because the same component is reused for every
     * cell, a non-Boolean value keeps the check state of the previously painted cell.
     */
    static class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        protected Border m_noFocusBorder;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // A missing value is drawn as unchecked.
            if (value == null) {
                value = new Boolean(false);
            }

            if (value instanceof Boolean) {
                this.setSelected((Boolean)value);
            }

            // Selection colours apply only to a selected cell without focus; a focused cell keeps
            // the table colours and gets the focus border.
            this.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            this.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            this.setFont(table.getFont());
            this.setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : this.m_noFocusBorder);
            return this;
        }

        public CheckCellRenderer(bcnffilterR owner) {
            this.m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
            this.setOpaque(true);
            this.setBorder(this.m_noFocusBorder);
            this.setHorizontalAlignment(0);
        }
    }

    /**
     * A single editor class serves every column. getTableCellEditorComponent branches on the
     * column index, not on the component the editor was built with; returning null leaves the cell
     * without an in-place editor.
     */
    static class bCellEditor extends DefaultCellEditor {
        JTextField jt = null;
        JComboBox jc = null;
        JCheckBox jcheck = null;
        bcnffilterR.bStatusFieldData b = null;
        JList jl;
        JList jl2;
        JList jl3;
        Vector table_col;
        JTable jtable;
        JTextField tjl;
        JTextField tjl2;
        JTextField tjl3;
        final JComboBox jcombo;
        /**
         * row1 and col1 remember the edited cell, so that combo listeners firing after the method
         * returns write to the right model cell.
         */
        int row1;
        int col1;
        final bcnffilterR outer;

        /**
         * Before branching, it points the outer inputtype_hash at the row's entry, which the
         * dialog branches then update directly.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            this.b = (bcnffilterR.bStatusFieldData)table.getModel();
            Object fieldName = this.b.getValueAt(row, 1);
            this.outer.inputtype_hash = (Hashtable)this.outer.m_hash.get(fieldName);
            this.col1 = column;
            JComboBox combo;
            Vector unusedList;
            String before;
            // Column 4 offers true or false; each selection is written to the model right away
            // through setValueAt.
            if (column == 4) {
                this.row1 = row;
                Boolean[] flags = new Boolean[]{new Boolean(true), new Boolean(false)};
                combo = new JComboBox(flags);
                combo.setSelectedItem(this.b.getValueAt(row, column));
                combo.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent event) {
                        JComboBox source = (JComboBox)event.getSource();
                        bcnffilterR.bCellEditor.this.b.setValueAt(source.getSelectedItem(), bcnffilterR.bCellEditor.this.row1, bcnffilterR.bCellEditor.this.col1);
                    }
                });
                return combo;
            } else {
                Object stored;
                if (column == 2) {
                    // Columns 2 and 0 use the standard DefaultCellEditor behaviour for the text
                    // field or check box.
                    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
                } else if (column == 0) {
                    return super.getTableCellEditorComponent(table, value, isSelected, row, column);
                } else {
                    String[] options;
                    // Column 10 opens the assist dialog with the current assist table, the report
                    // Hashtable and the connection. A null result leaves the entry unchanged, and
                    // any other result replaces "assist".
                    if (column == 10) {
                        stored = this.outer.inputtype_hash.get("assist");
                        int reportNumber = performer.getReportNumber(this.outer.parent.h_data);
                        Hashtable report = (Hashtable)performer.rpt_data.elementAt(reportNumber);
                        Hashtable assist = bDesignSelfPro.showDialog(this.outer.m_table, "assist", stored, this.outer.getTalk(), report);
                        if (assist == null) {
                            return null;
                        }

                        this.outer.inputtype_hash.put("assist", assist);
                        return null;
                    } else if (column == 3) {
                        this.row1 = row;
                        options = new String[]{"=", ">", "<", "!=", ">=", "<=", "like", "between", "not between", "in", "not in", "ALL"};
                        combo = new JComboBox(options);
                        combo.setEditable(true);
                        combo.setSelectedItem(this.b.getValueAt(row, column));
                        combo.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent event) {
                                JComboBox source = (JComboBox)event.getSource();
                                bcnffilterR.bCellEditor.this.b.setValueAt(source.getSelectedItem(), bcnffilterR.bCellEditor.this.row1, bcnffilterR.bCellEditor.this.col1);
                            }
                        });
                        return combo;
                    } else {
                        String stamp;
                        // Column 6 edits default-value code. With no stored code it starts from a
                        // template whose class name is "PL" followed by the current time in
                        // milliseconds and whose method body returns the value unchanged.
                        if (column == 6) {
                            stored = this.outer.inputtype_hash.get("defaultvalue");
                            Hashtable current = (Hashtable)stored;
                            Hashtable template = new Hashtable();
                            if (current == null) {
                                current = new Hashtable();
                            }

                            if (current.size() == 0) {
                                stamp = "" + (new Date()).getTime();
                                template.put("prgname", "PL" + stamp);
                                template.put("content", "return value;");
                                template.put("import", "import jcx.jform.bproc;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\nimport cLabel;\n\n");
                                template.put("head", " extends bproc{\npublic String getDefaultValue(String value)throws Throwable{\n");
                                template.put("end", "}\n}\n");
                            } else {
                                template = (Hashtable)stored;
                            }

                            // A null dialog result leaves the entry unchanged.
                            Hashtable edited = bTextEditor.showDialog(this.outer.m_table, "proc", template);
                            if (edited == null) {
                                return null;
                            }

                            this.outer.inputtype_hash.put("defaultvalue", edited);
                            // A result carrying a "remove" key deletes the default value entirely,
                            // and getValueAt then shows null for column 6.
                            if (edited.get("remove") != null) {
                                this.outer.inputtype_hash.remove("defaultvalue");
                            }

                            return null;
                        } else if (column == 7) {
                            stored = this.outer.inputtype_hash.get("欄位檢核");
                            Hashtable current = (Hashtable)stored;
                            Hashtable template = new Hashtable();
                            if (current == null) {
                                current = new Hashtable();
                            }

                            if (current.size() == 0) {
                                stamp = "" + (new Date()).getTime();
                                template.put("prgname", "PF" + stamp);
                                template.put("content", "// 可自定欄位檢核條件 \r\n// 傳入值 value 原輸入值 \r\n\r\n return true;");
                                template.put("import", "import jcx.jform.bvalidate;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                                template.put("classHead", " extends bvalidate{\r\n");
                                template.put("classEnd", "}\r\n");
                                template.put("methodHead", "public boolean check(String value)throws Throwable{\r\n");
                                template.put("methodEnd", "}\r\n");
                            } else {
                                template = (Hashtable)stored;
                            }

                            unusedList = null;
                            if (unusedList == null) {
                                unusedList = new Vector();
                            }

                            // The imports and body are snapshotted before the dialog, so they can
                            // be compared after it closes.
                            before = "" + template.get("import") + template.get("content");
                            template = bTextEditor.showDialog(this.outer.m_table, "validate", template);
                            if (template == null) {
                                return null;
                            }

                            String after = "" + template.get("import") + template.get("content");
                            // If imports and body are unchanged, nothing is stored, so an
                            // untouched new template is never saved.
                            if (before.equals(after)) {
                                return null;
                            }

                            this.outer.inputtype_hash.put("欄位檢核", template);
                            return null;
                        } else if (column == 5) {
                            this.row1 = row;
                            options = new String[]{"文字輸入", "下拉選單(手動輸入資料)", "下拉選單(自其它資料表帶出)", "點選方式"};
                            combo = new JComboBox(options);
                            combo.addActionListener(new BcnffilterRBCellEditorClosure3(this));
                            return combo;
                        } else {
                            // Remaining columns (1, 8 and 9) get this editor's text field filled
                            // with the cell's text. Editors built without a JTextField return null
                            // here.
                            if (this.jt != null) {
                                this.jt.setText(this.b.getValueAt(row, column).toString());
                            }

                            return this.jt;
                        }
                    }
                }
            }
        }

        /**
         * Each constructor keeps its component in the matching field (jcheck, jc or jt). Only the
         * JTextField constructor sets jt, which the fallback branch of getTableCellEditorComponent
         * needs.
         */
        public bCellEditor(bcnffilterR owner, JCheckBox checkBox) {
            super(checkBox);
            this.outer = owner;
            this.jt = null;
            this.jc = null;
            this.jcheck = null;
            this.b = null;
            this.table_col = new Vector();
            this.jtable = new JTable();
            this.tjl = new JTextField("");
            this.tjl2 = new JTextField("");
            this.tjl3 = new JTextField("");
            this.jcombo = new JComboBox();
            this.row1 = 0;
            this.col1 = 0;
            checkBox.setHorizontalAlignment(0);
            this.jcheck = checkBox;
        }

        /**
         * Keeps the combo in jc. The combo columns (3, 4 and 5) still build a new JComboBox on
         * each edit.
         */
        public bCellEditor(bcnffilterR owner, JComboBox comboBox) {
            super(comboBox);
            this.outer = owner;
            this.jt = null;
            this.jc = null;
            this.jcheck = null;
            this.b = null;
            this.table_col = new Vector();
            this.jtable = new JTable();
            this.tjl = new JTextField("");
            this.tjl2 = new JTextField("");
            this.tjl3 = new JTextField("");
            this.jcombo = new JComboBox();
            this.row1 = 0;
            this.col1 = 0;
            this.jc = comboBox;
        }

        /**
         * Keeps the text field in jt, which the fallback branch refills with the current cell text
         * before returning it.
         */
        public bCellEditor(bcnffilterR owner, JTextField textField) {
            super(textField);
            this.outer = owner;
            this.jt = null;
            this.jc = null;
            this.jcheck = null;
            this.b = null;
            this.table_col = new Vector();
            this.jtable = new JTable();
            this.tjl = new JTextField("");
            this.tjl2 = new JTextField("");
            this.tjl3 = new JTextField("");
            this.jcombo = new JComboBox();
            this.row1 = 0;
            this.col1 = 0;
            this.jt = textField;
        }
    }
}
