/*
 * Edits which data fields are listed and what caption each one gets, in a three-column table: a
 * checkbox, the field name and an editable caption. Each choice is stored in the shared
 * listColumns Hashtable in performer.global_config. The map is keyed by field name and holds the
 * caption as its value, and a field counts as shown when it has an entry. The table model reads
 * and writes that map directly, so every edit reaches the shared config at once, with no separate
 * save step.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.util.Hashtable;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class bAuthConfig extends JPanel {
    protected JTable m_table;
    protected bStatusFieldData m_data;

    /**
     * Shared through global_config under the key "listColumns"; on first use it is created and
     * registered there, so later panels see the same map.
     */
    Hashtable listColumns=null;
    /**
     * Only element 0 of each row, the field name, is read here; the row count sets the table
     * length.
     */
    String data[][]=null;

    public bAuthConfig (String data1[][]) {         
        m_data = new bStatusFieldData(this);
        setLayout(new BorderLayout());
        data=data1;

        listColumns=(Hashtable)performer.global_config.get("listColumns");
        
        if (listColumns==null) {
            listColumns=new Hashtable();
            performer.global_config.put("listColumns",listColumns);
        }

        m_table = new JTable();
        // Columns are added by hand below with their own renderers and editors. Turning auto
        // creation off before setModel keeps the table from also building default columns from the
        // model.
        m_table.setAutoCreateColumnsFromModel(false);
        m_table.setRowHeight(24);        

        m_table.setModel(m_data);
        CheckCellRenderer renderer = new CheckCellRenderer(this);
        renderer.setHorizontalAlignment(renderer.CENTER);
        DefaultTableCellRenderer renderer0 = new DefaultTableCellRenderer();
        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
        renderer0.setFont(new Font("Dialog", Font.PLAIN, 24));
        m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Column 1 gets a null editor, so JTable would fall back to its default editor for that
        // class; the model refuses edits to that column anyway.
        TableCellEditor ed0 = null;
        TableCellEditor ed1 = null;
	JCheckBox chk = new JCheckBox();
        chk.setHorizontalAlignment(SwingConstants.CENTER);
        TableCellEditor ed2 = new DefaultCellEditor(chk);
        TableCellEditor ed3 = new DefaultCellEditor(new JTextField());
        // The first TableColumn argument is the model index: 0 for the checkbox, 1 for the field
        // name and 2 for the caption, with widths 60, 140 and 60.
        TableColumn column = new TableColumn(0, 60, renderer, ed2);
        TableColumn column0 = new TableColumn(1, 140, renderer0, ed0);
        TableColumn column1 = new TableColumn(2, 60, renderer1, ed3);
        m_table.addColumn(column);m_table.addColumn(column0);
        m_table.addColumn(column1);
        JScrollPane sp = new JScrollPane();
        sp.getViewport().add(m_table);
        add(sp, BorderLayout.CENTER);
        show_data();
    }

    public void show_data() {

    }
    /**
     * Draws a Boolean cell as a checkbox. It uses selection colours only when the row is selected
     * and the cell lacks focus, and the table's focus border only on the focused cell.
     */
    static class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        protected Border m_noFocusBorder;
        final bAuthConfig owner;
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // One component is reused for every cell, so a value that is not a Boolean keeps
            // whatever checked state the previous cell left.
            if (value instanceof Boolean){
                setSelected(((Boolean)value).booleanValue());
            }
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? (Border) UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
            JPanel jp=new JPanel();
            jp.setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            jp.setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
                return this;
        }
        public CheckCellRenderer(bAuthConfig aManager) {
            owner=aManager;
            // Every cell without focus gets this same border back, so the focus border does not
            // stay on other cells.
            m_noFocusBorder = new EmptyBorder(1, 20, 1, 2);
            setOpaque(true);
                setBorder(m_noFocusBorder);
        }
    }
    /**
     * Wraps the checkbox editor in a new panel on each edit. The checkbox given to the constructor
     * is both the component DefaultCellEditor reads its value from and the one shown in the panel.
     */
    static class bCellEditor extends DefaultCellEditor {
        JCheckBox jt;
        final bAuthConfig owner;
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // checkbox indented by a full-width space label on the left
            Container jp=new JPanel();
            jp.setLayout(new BorderLayout());
            jp.add(new JLabel("\u3000"), BorderLayout.WEST);
            jp.add(jt, BorderLayout.CENTER);
            return jp;
        }
        public bCellEditor(bAuthConfig aManager, JCheckBox jt) {
            super(jt);
            owner=aManager;
            this.jt=jt;
        }
    }
    /**
     * Holds a column's title, width and alignment; the table model reads only m_title.
     */
    class ColumnData {
        public String m_title;
        int m_width;
        int m_alignment;
        public ColumnData(String title, int width, int alignment) {
            m_title = title;m_width = width;m_alignment = alignment;
        }
    }
    /**
     * Table model with one row per data entry. Column 0 is derived from whether listColumns has an
     * entry for the field, and column 2 from that entry's value; writes go straight into
     * listColumns.
     */
    static class bStatusFieldData extends AbstractTableModel {
        final bAuthConfig owner;
        
        public final ColumnData m_columns[];

        public bStatusFieldData(bAuthConfig aManager) {
            owner=aManager;
            m_columns = new ColumnData[] {
                owner.new ColumnData("Show", 40, JLabel.LEFT), 
                owner.new ColumnData("Field", 60, JLabel.RIGHT),
                owner.new ColumnData("Caption", 60, JLabel.RIGHT)
            };
        }

        public int getRowCount() {
            // When data is null the table has 0 rows, so it starts empty instead of throwing.
            if (owner.data==null) return 0;
            return owner.data.length;
        }

        public int getColumnCount() {
            return m_columns.length;
        }

        public String getColumnName(int column) {
            return m_columns[column].m_title;
        }

        /**
         * Column 1, the field name, is the map key, so it stays read-only; the checkbox and
         * caption can be edited.
         */
        public boolean isCellEditable(int nRow, int nCol) {
            if (nCol == 1)
                return false;
            return true;
        }

        public Object getValueAt(int nRow, int nCol) {
            // A row index out of range returns "" instead of throwing.
            if (nRow < 0 || nRow >= getRowCount())
                return "";
            String fieldName = owner.data[nRow][0];
            switch (nCol) {
                case 0:
                    return new Boolean(owner.listColumns.get(fieldName)!=null);
                case 1:
                    return fieldName;
                case 2:
                    Object oo=owner.listColumns.get(fieldName);
                    // The caption falls back to the field name when there is no entry or it is
                    // empty; for example, field "AMT" with no entry shows "AMT".
                    if (oo==null) oo=fieldName;
                    if (oo.equals("")) oo=fieldName;
                    return oo;
            }
            return "";
        }

        public void setValueAt(Object value, int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount())
                return;
            // The key and the caption now shown are read before any change, so checking a box
            // stores the caption the user sees.
            Object ov = getValueAt(nRow, 1);
            Object on=getValueAt(nRow, 2);
                switch (nCol) {
                    case 0:
                        boolean chk = ((Boolean) value).booleanValue();
                        // For example, checking "AMT" with no entry stores AMT→"AMT", and
                        // unchecking removes the entry together with any custom caption.
                        if (chk) owner.listColumns.put(ov, on);
                        else owner.listColumns.remove(ov);
                        break;
                    default:
                        // A caption edit stores the value under the field name. Because column 0
                        // depends only on whether an entry exists, editing a caption also marks
                        // that field as shown.
                        owner.listColumns.put(ov, value);
                }
        }

        public void insert(int n) {
        }

        public boolean delete(int n) {
            return false;
        }
    }
}
