/*
 * Shows the data in a CardLayout with two cards, the scroll pane "table" and the label "chart",
 * and the visibility of root tells which card is up. The model reports each column's class from
 * its first filled cell, which picks the renderer and the default value of new rows. getChart
 * reads the columns by name in the order held in head and hands string arrays to bfreechart.
 * switchTo and the resize listener draw the chart image, and btablemouse routes right clicks to
 * the menu of the current card.
 */
package unnamed;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Data table with a chart view. The first column names the categories and the numeric columns
 * are the series: switchTo() turns the table into a chart of kind image_type (長條圖 bar, 橫條圖
 * horizontal bar, 圓形圖 pie, 雷達圖 radar, drawn by bfreechart) and back. The right-click menu
 * adds, inserts and deletes rows in table mode and picks the chart kind; a double click switches.
 * The column order and widths the user sets by dragging are kept in head and widths, and the
 * chart follows that order.
 */
public class bBITable extends JPanel {
    /**
     * Passed to bfreechart both as the chart kind and inside the chart name, so it must be one of
     * the four menu labels.
     */
    String image_type = "長條圖";
    JTable m_table = null;
    DefaultTableModel m_data = null;
    JComponent root = null;
    JLabel chart = new JLabel();
    JPopupMenu jpop1 = new JPopupMenu();
    JPopupMenu jpop2 = new JPopupMenu();
    Vector head = new Vector();
    Hashtable widths = new Hashtable();
    /**
     * Up to two decimals with grouping: 1234.5 shows "1,234.5", 3.14159 shows "3.14", 1000 shows
     * "1,000".
     */
    static DecimalFormat number = new DecimalFormat("#,##0.##");
    /**
     * Series i gets colors[i % 8], so a ninth series reuses 0x3366cc.
     */
    static int[] colors = {0x3366cc, 0xdc3912, 0xff9900, 0x109618, 0x990099, 0x0099c6, 0xdd4477, 0x66aa00};

    public bBITable(String[] columns, Object[][] data) {
        // The class comes from the first non-null cell of the column, so it can change as rows
        // change; a column with no values, or a table with no rows, reports Object.
        m_data = new DefaultTableModel(data, columns) {
            public Class getColumnClass(int c) {
                for (int r = 0; r < getRowCount(); r++) {
                    Object o = getValueAt(r, c);
                    if (o != null) return o.getClass();
                }
                return Object.class;
            }
        };
        // head starts in model column order and is reordered later by columnMove.
        for (int i = 0; i < columns.length; i++) head.addElement(columns[i]);
        m_table = new JTable(m_data);
        // JTable looks renderers up along the superclass chain, so Integer or Double cells use the
        // Number entry and String cells the Object entry.
        m_table.setDefaultRenderer(Object.class, new bCellRenderer(this));
        m_table.setDefaultRenderer(Number.class, new bCellRenderer(this));
        m_table.setDefaultRenderer(Boolean.class, new CheckCellRenderer(this));
        m_table.getColumnModel().addColumnModelListener(new BBITableClosure(this));
        // Separate listeners on the table, the chart label and the scroll pane let right clicks
        // and double clicks work on each of them.
        m_table.addMouseListener(new btablemouse(this));
        chart.setHorizontalAlignment(SwingConstants.CENTER);
        chart.setOpaque(true);
        chart.setBackground(Color.white);
        chart.addMouseListener(new btablemouse(this));
        chart.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // Redraws only while the chart card is shown, since CardLayout hides the other
                // card; the image is at least 200x150.
                if (chart.isVisible()) chart.setIcon(new ImageIcon(getChart(Math.max(200, chart.getWidth()), Math.max(150, chart.getHeight()))));
            }
        });
        JScrollPane jsp = new JScrollPane(m_table);
        jsp.addMouseListener(new btablemouse(this));
        root = jsp;
        setLayout(new CardLayout());
        add(root, "table");
        add(chart, "chart");

        String zh[] = {"新增一列", "插入一列", "刪除一列", "表格"};
        String en[] = {"Append row", "Insert row", "Delete row", "Table"};
        // An empty locale_str selects the Chinese labels. The chart-kind items below keep their
        // Chinese names in both languages, matching image_type values.
        String t[] = performer.locale_str.equals("") ? zh : en;
        jpop1.add(t[0]).addActionListener(new BBITableClosure2(this));
        jpop1.add(t[1]).addActionListener(new BBITableClosure3(this));
        jpop1.add(t[2]).addActionListener(new BBITableClosure4(this));
        jpop1.addSeparator();
        jpop1.add("長條圖").addActionListener(new BBITableClosure6(this));
        jpop1.add("橫條圖").addActionListener(new BBITableClosure7(this));
        jpop1.add("圓形圖").addActionListener(new BBITableClosure8(this));
        jpop1.add("雷達圖").addActionListener(new BBITableClosure9(this));
        jpop2.add(t[3]).addActionListener(new BBITableClosure5(this));
    }

    /**
     * Inserts an empty row so that it becomes row index row; an index past the end appends and
     * one before the start inserts at the top. Check-box columns start unticked.
     */
    public void add_row(int row) {
        // Commits a pending edit first so the typed value lands in its own row before the rows
        // shift.
        if (m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
        int n = m_data.getRowCount();
        // Clamping: with 3 rows, row 5 becomes 3 (append) and row -1 becomes 0.
        if (row > n) row = n;
        if (row < 0) row = 0;
        Object[] r = new Object[m_data.getColumnCount()];
        for (int c = 0; c < r.length; c++) {
            // Other cells stay null; they show as "" and count as 0 in the chart.
            if (m_data.getColumnClass(c) == Boolean.class) r[c] = Boolean.FALSE;
        }
        m_data.insertRow(row, r);
        m_table.setRowSelectionInterval(row, row);
    }

    /** Deletes the selected rows. */
    public void delete_row() {
        // A pending edit is dropped, not saved, before its row can vanish.
        if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
        int[] rows = m_table.getSelectedRows();
        // Removes from the last selected row upward so earlier indices stay valid: with rows 1 and
        // 3 selected, 3 goes first, then 1.
        for (int i = rows.length - 1; i >= 0; i--) m_data.removeRow(m_table.convertRowIndexToModel(rows[i]));
    }

    /** A column dragged from fromIndex to toIndex moves the same way in head. */
    public void columnMove(int fromIndex, int toIndex) {
        // With head [A,B,C], moving 0 to 2 gives [B,C,A]; both indices must be inside head.
        Object o = head.elementAt(fromIndex);
        head.removeElementAt(fromIndex);
        head.insertElementAt(o, toIndex);
    }

    /** Keeps the width of every column, by name, after the user resized one. */
    public void columnResizing(ChangeEvent e) {
        TableColumnModel cm = m_table.getColumnModel();
        for (int i = 0; i < cm.getColumnCount(); i++) {
            TableColumn tc = cm.getColumn(i);
            // Keyed by header text, so two columns with the same title share one entry.
            widths.put(String.valueOf(tc.getHeaderValue()), new Integer(tc.getWidth()));
        }
    }

    /** Text a cell shows: numbers with thousands separators, nothing for an empty cell. */
    public String getValueAt1(int row, int col, Object value) {
        if (value == null) return "";
        if (value instanceof Number) return number.format(value);
        return value.toString();
    }

    static double toDouble(Object o) {
        if (o instanceof Number) return ((Number) o).doubleValue();
        try {
            // Grouping commas and outer blanks are stripped: " 1,234.5" gives 1234.5, while "abc"
            // gives NaN and is then treated as not numeric.
            return Double.parseDouble(String.valueOf(o).replaceAll(",", "").trim());
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    /**
     * The chart of the table: categories from the first column in head, one series per further
     * column whose filled cells are all numbers (empty cells count 0).
     */
    Image getChart(int w, int h) {
        int rows = m_data.getRowCount();
        Vector legends = new Vector(), values = new Vector();
        // Categories come from whichever column is first in head; if that name is not in the
        // model, findColumn gives -1 and x stays all null.
        String[] x = new String[rows];
        for (int k = 0; k < head.size(); k++) {
            int c = m_data.findColumn((String) head.elementAt(k));
            if (c < 0) continue;
            String[] v = new String[rows];
            // The category column starts as non-numeric, so it never becomes a series.
            boolean numeric = k != 0;
            for (int r = 0; r < rows; r++) {
                Object o = m_data.getValueAt(r, c);
                if (k == 0) {
                    x[r] = getValueAt1(r, c, o);
                    continue;
                }
                if (o instanceof Boolean) numeric = false;
                // A blank cell counts as 0. A column ["12", "", "1,000"] gives "12.0", "0.0",
                // "1000.0"; a single "n/a" or check-box cell drops the whole column.
                double d = (o == null || o.toString().trim().length() == 0) ? 0 : toDouble(o);
                if (Double.isNaN(d)) numeric = false;
                v[r] = String.valueOf(d);
            }
            if (numeric) {
                legends.addElement(head.elementAt(k));
                values.addElement(v);
            }
        }
        String[] sLegends = new String[legends.size()];
        String[][] sY = new String[legends.size()][];
        int[] frms = new int[legends.size()];
        for (int i = 0; i < sLegends.length; i++) {
            sLegends[i] = (String) legends.elementAt(i);
            sY[i] = (String[]) values.elementAt(i);
            frms[i] = colors[i % colors.length];
        }
        // The three 255 values give a white background; the series colours follow the order of the
        // kept columns.
        return bfreechart.getChart("JFreeChart-" + image_type, x, sY, w, h, 255, 255, 255, sLegends, frms, image_type, new Font("Dialog", Font.PLAIN, 16), new String[]{""});
    }

    /** Table to chart (drawn at the panel's size) and chart back to table. */
    public void switchTo() {
        CardLayout cl = (CardLayout) getLayout();
        if (root.isVisible()) {
            // Commits an edit in progress so the chart shows the typed value.
            if (m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
            // The chart is drawn at the panel's size, with a floor of 200x150.
            chart.setIcon(new ImageIcon(getChart(Math.max(200, getWidth()), Math.max(150, getHeight()))));
            cl.show(this, "chart");
        } else {
            cl.show(this, "table");
        }
        // revalidate and repaint make the card change show at once.
        revalidate();
        repaint();
    }

    class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        final bBITable owner;

        protected Border m_noFocusBorder;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Non-Boolean values leave the tick as the previous cell set it, since one renderer
            // instance paints every cell.
            if (value instanceof Boolean) setSelected(((Boolean) value).booleanValue());
            // The selection colours apply only to selected cells without focus; the focused cell
            // keeps the table colours and gets the focus border.
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? (Border) UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
            return this;
        }

        public CheckCellRenderer(bBITable aManager) {
            owner=aManager;
            // The 20-pixel left inset shifts the box toward the centre of the cell.
            m_noFocusBorder = new EmptyBorder(1, 20, 1, 2);
            setOpaque(true);
            setHorizontalAlignment(CheckCellRenderer.CENTER);
            setBorder(m_noFocusBorder);
        }
    }

    class bCellRenderer extends DefaultTableCellRenderer {
        final bBITable owner;

        protected Border m_noFocusBorder;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Text goes through getValueAt1, so numbers get grouping and null cells are blank.
            setText(owner.getValueAt1(row,column,value));
            setBackground(isSelected && !hasFocus ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? (Border) UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
            return this;
        }

        public bCellRenderer(bBITable aManager) {
            owner=aManager;
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }
    }

    class btablemouse extends MouseAdapter {
        final bBITable owner;
        public void mouseClicked(MouseEvent ke) {
            // Matches a plain right click only; with Shift or Ctrl held the modifiers differ and
            // no menu opens.
            if (ke.getModifiers() == ke.BUTTON3_MASK) {
                int xt=ke.getX();
                int yt=ke.getY();

                if (owner.root.isVisible()) {
                    // The menu opens 2 pixels past the pointer on the clicked component: jpop1
                    // with row editing and chart kinds in table mode, jpop2 with only Table in
                    // chart mode.
                    owner.jpop1.show((JComponent)ke.getSource(),xt+2,yt+2);
                }
                else {
                    owner.jpop2.show((JComponent)ke.getSource(),xt+2,yt+2);
                }
            }
            // Counts double clicks of any button, so a right double click both opens a menu and
            // switches cards.
            if (ke.getClickCount()>1) owner.switchTo();
        }
        btablemouse(bBITable aManager) {
            super();
            owner=aManager;
        }
  }
}
