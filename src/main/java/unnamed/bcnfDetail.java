/*
 * Shows a table of the fields held in the parent's cacheV, with one row per cLabel. The name and
 * type columns are read-only, and four Boolean flag columns (hide, query, column, cfg1) are kept
 * per field name in the shared hn table. The constructor wires the shared state first and then
 * builds bPropertyPane, which creates m_table over the bStatusFieldData model and adds six
 * hand-made columns with their own renderers and editors. Reads go through the model's getValueAt,
 * which also creates a field's flag table on first access. Check-box edits flow back through
 * setValueAt into that same table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import jcx.db.talk;

public class bcnfDetail extends JPanel {
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    JScrollPane scrollpane;    
    protected JTable m_table;
    protected JList list;
    JPanel jp2 = null;
    /**
     * Caller's data table; the constructor ensures it holds an "advancecfg" entry, and the flow
     * dialog listeners add or remove its "flow_mirror" and "flow" keys.
     */
    Hashtable h_data = null;
    /**
     * Same Hashtable object as h_data's "advancecfg" entry, so changes made through it show up in
     * h_data.
     */
    Hashtable m_hash = null;
    bcnf parent = null;
    bcnfDetail.bPropertyPane bp = null;
    /**
     * Built by the field initializer, which runs before the constructor body, so the model already
     * exists when bPropertyPane installs it; it reads cacheV and hn only when the table asks for
     * values.
     */
    protected bcnfDetail.bStatusFieldData m_data = new bcnfDetail.bStatusFieldData(this);
    String[][] items;
    talk t = null;
    /**
     * Shared with the parent rather than copied; each element is a cLabel and gives one table row,
     * so changes to the parent's list change the row count.
     */
    Vector cacheV = null;
    /**
     * Maps a field name to its flag table with keys "hide", "query", "column" and "cfg1"; filled
     * lazily by the model's getValueAt and shared with the caller.
     */
    Hashtable hn = null;

    public bcnfDetail(Hashtable h_data, bcnf parent, talk t,Hashtable hn) {
        this.items = new String[0][];
        this.parent = parent;
        this.t = t;
        this.hn = hn;
        // Set before bp is built, since the table model counts its rows from cacheV.
        this.cacheV = parent.cacheV;
        this.h_data = h_data;
        // Reuses an existing "advancecfg" table or stores a new empty one, so m_hash is non-null
        // once construction finishes.
        this.m_hash = (Hashtable)h_data.get("advancecfg");
        if(this.m_hash == null) {
            this.m_hash = new Hashtable();
            h_data.put("advancecfg", this.m_hash);
        }
        // Building the pane also assigns m_table, so m_table stays null until this line has run.
        this.bp = new bcnfDetail.bPropertyPane(this);
        this.reNewData();
        this.setLayout(new BorderLayout());
        this.add(this.bp, "Center");
    }
    
    public void reNewData() {
        if(this.m_hash == null) {
            Vector vector = new Vector();
            vector.addElement(performer.getMessage("bcnfadvanced.msg13"));
            vector.addElement(performer.getMessage("bcnfadvanced.msg14"));
            Vector vector1 = new Vector();
        }

    }

    /**
     * Describes one column by title, width and alignment code; getColumnName returns the title.
     */
    class ColumnData {
        public String m_title;
        int m_width;
        int m_alignment;

        public ColumnData(String m_title, int m_width, int m_alignment) {
            this.m_title = m_title;
            this.m_width = m_width;
            this.m_alignment = m_alignment;
        }
    }

    /**
     * Table model over detail.cacheV: columns 0 and 1 are computed from each cLabel's data, and
     * columns 2 to 5 map to the "hide", "query", "column" and "cfg1" flags in detail.hn.
     */
    static class bStatusFieldData extends AbstractTableModel {
        public final bcnfDetail.ColumnData[] m_columns;
        final bcnfDetail detail;

        public int getRowCount() {
            // A null cacheV gives an empty table instead of failing.
            return detail.cacheV == null ? 0 : detail.cacheV.size();
        }
        public bStatusFieldData(bcnfDetail detail) {
            this.detail = detail;
            // Six columns in model order: name, type and the four flags; the titles switch between
            // two sets according to performer.locale_str.
            this.m_columns = new bcnfDetail.ColumnData[]{detail.new ColumnData((performer.locale_str.equals("")) ? "名稱" : "Name", 40, 2), detail.new ColumnData((performer.locale_str.equals("")) ? "類別" : "Type", 40, 2), detail.new ColumnData((performer.locale_str.equals("")) ? "\u96b1\u9476" : "Hide", 40, 0), detail.new ColumnData((performer.locale_str.equals("")) ? "查詢" : "Query", 40, 0), detail.new ColumnData((performer.locale_str.equals("")) ? "列表" : "List", 40, 0), detail.new ColumnData((performer.locale_str.equals("")) ? "禁改" : "Edit disable", 40, 0)};
        }

        public int getColumnCount() {
            return this.m_columns.length;
        }

        public String getColumnName(int column) {
            return this.m_columns[column].m_title;
        }

        public boolean isCellEditable(int row, int column) {
            // Only the four flag columns accept edits; the name and type columns are read-only.
            return column == 0 || column == 1 ? false : true;
        }

        public void insert(int row) {
        }

        public Object getValueAt(int row, int column) {
            // Out-of-range rows yield an empty string instead of throwing.
            if(row >= 0 && row < this.getRowCount()) {
                cLabel label = (cLabel)detail.cacheV.elementAt(row);
                String name = (String)label.data.get("name");
                String type = (String)label.data.get("type");
                Object value = null;
                if(column == 0) {
                    // Example: a label named "qty" with caption "Quantity" shows as
                    // "qty(Quantity)".
                    value = name + "(" + label.getCaption() + ")";
                }

                if(column == 1) {
                    value = type;
                }

                // Flags of a field are created on first access
                Hashtable hashtable = (Hashtable)detail.hn.get(name);
                // This runs for every column, so even rendering a row's name creates its flags;
                // all four start false and are stored under the field's name, so later reads and
                // setValueAt find the same object.
                if(hashtable == null) {
                    hashtable = new Hashtable();
                    hashtable.put("hide", new Boolean(false));
                    hashtable.put("query", new Boolean(false));
                    hashtable.put("column", new Boolean(false));
                    hashtable.put("cfg1", new Boolean(false));
                    detail.hn.put(label.data.get("name"), hashtable);
                }

                // Example: row 0, column 3 returns hn.get(name).get("query"); a column above 5
                // returns null.
                if(column == 2) {
                    value = hashtable.get("hide");
                }

                if(column == 3) {
                    value = hashtable.get("query");
                }

                if(column == 4) {
                    value = hashtable.get("column");
                }

                if(column == 5) {
                    value = hashtable.get("cfg1");
                }

                return value;
            } else {
                return "";
            }
        }

        /**
         * Writes a Boolean into the field's flag table; null or non-Boolean values, out-of-range
         * rows, and columns 0, 1 or above 5 change nothing.
         */
        public void setValueAt(Object value, int row, int column) {
            if(row >= 0 && row < this.getRowCount()) {
                if(value == null) {
                    return;
                }

                cLabel label = (cLabel)detail.cacheV.elementAt(row);
                String name = (String)label.data.get("name");
                String type = (String)label.data.get("type");
                if(!(value instanceof Boolean)) {
                    return;
                }
                // Requires getValueAt to have already created this table for the field, as happens
                // when the row is painted; otherwise the lookup yields null.
                Hashtable hashtable = (Hashtable)detail.hn.get(name);
                if(column == 2) {
                    hashtable.put("hide", value);
                }

                if(column == 3) {
                    hashtable.put("query", value);
                }

                if(column == 4) {
                    hashtable.put("column", value);
                }

                if(column == 5) {
                    hashtable.put("cfg1", value);
                }

            } else {
                return;
            }
        }

        public boolean delete(int row) {
            return false;
        }
    }

    /**
     * Returns a new component on each call: a centred check box reflecting a Boolean value, or an
     * empty label where no check box belongs.
     */
    static class CheckCellRenderer extends DefaultTableCellRenderer {
        final bcnfDetail detail;

        public Component getTableCellRendererComponent(JTable jTable, Object object, boolean flag, boolean flag1, int row, int column) {
            // Only the hide column, or rows of type "field", show a check box
            if(column != 2 && !jTable.getValueAt(row, 1).equals("field")) {
                // Example: a row whose type is not "field" shows a check box in column 2 but blank
                // cells in columns 3 to 5; the type is read through view column 1, which matches
                // model column 1 while the columns keep their added order.
                JLabel jLabel = new JLabel();
                return jLabel;
            } else {
                JCheckBox jCheckBox = new JCheckBox();
                // 0 is SwingConstants.CENTER, which centres the box in the cell.
                jCheckBox.setHorizontalAlignment(0);
                if(object != null) {
                    if(object instanceof Boolean) {
                        jCheckBox.setSelected(((Boolean)object).booleanValue());
                    } else {
                        // A non-Boolean value is only logged to standard error, and the box stays
                        // unchecked.
                        System.err.println(" row=" + row + " col=" + column + "  vv=" + object);
                    }
                }

                // Transparent, so the table's background shows around the box.
                jCheckBox.setOpaque(false);
                return jCheckBox;
            }
        }
        public CheckCellRenderer(bcnfDetail detail) {
            this.detail = detail;
        }
    }

    /**
     * Builds the fields table into detail.m_table and places it in a scroll pane that fills this
     * panel; the table's columns are all created in this constructor.
     */
    static class bPropertyPane extends JPanel {
        protected Hashtable hash;
        final bcnfDetail detail;

        /**
         * Stores the given table and asks Swing to reinstall this panel's look-and-feel delegate.
         */
        public void setProperty(Hashtable hashtable) {
            this.hash = hashtable;
            this.updateUI();
        }
        public bPropertyPane(bcnfDetail detail) {
            this.detail = detail;
            this.hash = null;
            this.setLayout(new BorderLayout());
            this.detail.m_table = new JTable();
            // Turned off before setModel; otherwise the table would also create columns from the
            // model, and each column would appear twice alongside the ones added below.
            this.detail.m_table.setAutoCreateColumnsFromModel(false);
            this.detail.m_table.setRowHeight(24);
            this.detail.m_table.setModel(this.detail.m_data);
            DefaultTableCellRenderer defaultTableCellRenderer = new DefaultTableCellRenderer();
            DefaultTableCellRenderer defaultTableCellRenderer1 = new DefaultTableCellRenderer();
            bcnfDetail.CheckCellRenderer checkCellRenderer = new bcnfDetail.CheckCellRenderer(detail);
            bcnfDetail.CheckCellRenderer checkCellRenderer1 = new bcnfDetail.CheckCellRenderer(detail);
            bcnfDetail.CheckCellRenderer checkCellRenderer2 = new bcnfDetail.CheckCellRenderer(detail);
            bcnfDetail.CheckCellRenderer checkCellRenderer3 = new bcnfDetail.CheckCellRenderer(detail);
            ((DefaultTableCellRenderer)defaultTableCellRenderer).setFont(new Font("Dialog", 0, 24));
            ((DefaultTableCellRenderer)defaultTableCellRenderer1).setFont(new Font("Dialog", 0, 24));
            ((DefaultTableCellRenderer)checkCellRenderer).setFont(new Font("Dialog", 0, 24));
            ((DefaultTableCellRenderer)checkCellRenderer1).setFont(new Font("Dialog", 0, 24));
            ((DefaultTableCellRenderer)checkCellRenderer2).setFont(new Font("Dialog", 0, 24));
            ((DefaultTableCellRenderer)checkCellRenderer3).setFont(new Font("Dialog", 0, 24));
            // A null editor for column 0 falls back to the table's default editor, and
            // isCellEditable keeps that column read-only.
            TableCellEditor tableCellEditor = null;
            JCheckBox jCheckBox1 = new JCheckBox();
            JCheckBox jCheckBox2 = new JCheckBox();
            JCheckBox jCheckBox3 = new JCheckBox();
            JCheckBox jCheckBox4 = new JCheckBox();
            jCheckBox1.setHorizontalAlignment(0);
            jCheckBox2.setHorizontalAlignment(0);
            jCheckBox3.setHorizontalAlignment(0);
            jCheckBox4.setHorizontalAlignment(0);
            // Text-field variant of bCellEditor, attached to the type column.
            bcnfDetail.bCellEditor cellEditor = new bcnfDetail.bCellEditor(detail, new JTextField());
            // Each flag column gets its own check-box editor, so no editing component is shared
            // between columns.
            DefaultCellEditor defaultCellEditor0 = new DefaultCellEditor(jCheckBox1);
            DefaultCellEditor defaultCellEditor1 = new DefaultCellEditor(jCheckBox2);
            DefaultCellEditor defaultCellEditor2 = new DefaultCellEditor(jCheckBox3);
            DefaultCellEditor defaultCellEditor3 = new DefaultCellEditor(jCheckBox4);
            ((DefaultCellEditor)cellEditor).getComponent().setFont(new Font("Serif", 0, 16));
            // Each TableColumn takes a model index, a preferred width in pixels, a renderer and an
            // editor; the model index ties the view column to the model's column.
            TableColumn tableColumn0 = new TableColumn(0, 140, defaultTableCellRenderer, tableCellEditor);
            TableColumn tableColumn1 = new TableColumn(1, 80, defaultTableCellRenderer1, cellEditor);
            TableColumn tableColumn2 = new TableColumn(2, 60, checkCellRenderer, defaultCellEditor0);
            TableColumn tableColumn3 = new TableColumn(3, 60, checkCellRenderer1, defaultCellEditor1);
            TableColumn tableColumn4 = new TableColumn(4, 60, checkCellRenderer2, defaultCellEditor2);
            TableColumn tableColumn5 = new TableColumn(5, 60, checkCellRenderer3, defaultCellEditor3);
            // Added in model order, so each view index equals its model index until the user drags
            // a column elsewhere.
            this.detail.m_table.addColumn(tableColumn0);
            this.detail.m_table.addColumn(tableColumn1);
            this.detail.m_table.addColumn(tableColumn2);
            this.detail.m_table.addColumn(tableColumn3);
            this.detail.m_table.addColumn(tableColumn4);
            this.detail.m_table.addColumn(tableColumn5);
            JScrollPane jScrollPane = new JScrollPane();
            jScrollPane.getViewport().add(this.detail.m_table);
            this.add(jScrollPane, "Center");
            this.setVisible(true);
        }
    }

    /**
     * Cell editor built on either a text field or a combo box, depending on the constructor; when
     * editing starts, it records the table's model in b, which the combo listeners use to write
     * back.
     */
    static class bCellEditor extends DefaultCellEditor {
        JTextField jt;
        JComboBox jc;
        bcnfDetail.bStatusFieldData b;
        JList jl;
        JList jl2;
        JList jl3;
        Vector table_col;
        JTable jtable;
        /**
         * Row index that the combo listeners pass to b.setValueAt; starts at 0.
         */
        int row1;
        final bcnfDetail detail;

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // Caches the model each time editing starts, so b stays null until the first edit, and
            // the listeners need an edit to have begun.
            this.b = (bcnfDetail.bStatusFieldData)table.getModel();
            if(this.b.getValueAt(row, 0).equals("是否隱藏")) {

            }

            // Shows the cell's current value as text; for the type column this is the field's type
            // string.
            this.jt.setText(this.b.getValueAt(row, column).toString());
            return this.jt;
        }

        public bCellEditor(bcnfDetail detail, JTextField jt) {
            super(jt);
            // Both editor components start null and only the one passed in is set, so jt is null
            // for a combo-box editor and jc is null for a text-field editor.
            this.jt = null;
            this.jc = null;
            this.b = null;
            this.table_col = new Vector();
            this.jtable = new JTable();
            this.row1 = 0;
            this.detail = detail;
            this.jt = jt;
        }

        public bCellEditor(bcnfDetail detail, JComboBox jc) {
            super(jc);
            // As in the text-field constructor, only the passed component is kept: jc is set and
            // jt stays null.
            this.jt = null;
            this.jc = null;
            this.b = null;
            this.table_col = new Vector();
            this.jtable = new JTable();
            this.row1 = 0;
            this.detail = detail;
            this.jc = jc;
        }
    }
}
