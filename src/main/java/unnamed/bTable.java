/*
 * Builds and runs a form's table field from its label settings: refresh turns the column settings
 * into a bTableModel of String rows, a bTableSorter over it, and a bJTable whose columns each get
 * a bCellEditor and a renderer. Edits reach bTableModel.setValueAt, which runs the column check
 * program unless adjust or is_check_process is set; while a check runs, bJTable queues user input.
 * Stored programs (checks, defaults, formats, add and delete actions) come from program(), which
 * caches each class per settings Hashtable. SPAN and SPAN0 hold merged cells for bJTable, and
 * bSumRow paints column sums below the table.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.IdentityHashMap;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jcx.db.talk;
import jcx.jform.bTransaction;
import jcx.jform.bformat;
import jcx.jform.bproc;
import jcx.jform.bvalidate;

/**
 * The table field of a form: the widget of a cLabel of type "table". Its settings are the label's
 * data; the columns come from "欄位設定", one Vector per column: [0] field name, [1] shown
 * (Boolean), [2] caption (a String, or the column's settings Hashtable with the caption under
 * "c"), [4] input type settings, [5] default value (text or a bproc program), [6] check (bvalidate
 * program), [7] display format (bformat program), [8] alignment (置左/置中/置右), [9] width.
 * Hidden columns stay in the table with no width, so view and model columns are the same. Cells
 * hold Strings. Rows given to programs are view rows (the sorted order the user sees); the model
 * keeps the order rows were loaded or added in.
 */
public class bTable extends JPanel {
    public Hashtable data;
    public cLabel owner;
    public pPanel ppanel;
    public bTableModel t_model;
    public bTableSorter sorter;
    public bJTable m_table;
    /** the component that shows the table (its scroll pane) */
    public JComponent root;
    /** sum row under the table, shown when a column has "sum" or "sum_t" set */
    public bSumRow jsum;
    /** "row,col" of a span's first cell -> {rows, columns} */
    public Hashtable SPAN = new Hashtable();
    /** "row,col" of a cell covered by a span -> {first row, first column} */
    public Hashtable SPAN0 = new Hashtable();
    /** set while values are put without running the column checks */
    public boolean adjust = false;
    public boolean allowAppend = true, allowInsert = true, allowUpdate = true, allowDelete = true;
    boolean editable = true;
    int headHeight = -1;
    Vector config = new Vector();
    String[][] backup = new String[0][];
    Hashtable newRows = new Hashtable();
    Hashtable colEditable = new Hashtable();
    Hashtable cellEditable = new Hashtable();
    IdentityHashMap classes = new IdentityHashMap();
    JPanel jbuttons = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 1));
    JButton jappend, jinsert, jdelete;
    String last_search = "";
    String[] lists = new String[0];

    static final String SEP = "[{!@#}]";

    public bTable(Hashtable data, cLabel owner, pPanel ppanel) {
        this.data = data;
        this.owner = owner;
        this.ppanel = ppanel;
        setLayout(new BorderLayout());
        t_model = new bTableModel();
        sorter = new bTableSorter(t_model);
        m_table = new bJTable(this, sorter);
        // refresh builds its own column model with editors and renderers; with automatic columns
        // on, the structure event in refresh would make the JTable replace them with plain
        // columns.
        m_table.setAutoCreateColumnsFromModel(false);
        root = new JScrollPane(m_table);
        add(root, BorderLayout.CENTER);
        jsum = new bSumRow();
        // An empty locale_str selects the Chinese button and message texts, any other locale the
        // English ones; delete_row and search1 make the same test.
        boolean en = performer.locale_str.equals("");
        jappend = button(en ? "新增" : "Add");
        jinsert = button(en ? "插入" : "Insert");
        jdelete = button(en ? "刪除" : "Delete");
        JPanel south = new JPanel();
        south.setOpaque(false);
        south.setLayout(new BoxLayout(south, BoxLayout.Y_AXIS));
        south.add(jsum);
        south.add(jbuttons);
        jbuttons.setOpaque(false);
        add(south, BorderLayout.SOUTH);
        // Every model change, down to a single cell edit, repaints the sum row so its totals stay
        // current.
        t_model.addTableModelListener(new TableModelListener() {
            public void tableChanged(TableModelEvent e) {
                jsum.repaint();
            }
        });
        Boolean sort = (Boolean) data.get("sort");
        // Header-click sorting is on unless the setting is an explicit false.
        if (sort == null || sort.booleanValue()) sorter.addMouseListenerToHeaderInTable(m_table);
        // refresh must run last: it reads t_model, m_table, jsum and the three buttons, all made
        // above.
        refresh();
    }

    private JButton button(String text) {
        JButton b = new JButton(text);
        b.setMargin(new Insets(1, 4, 1, 4));
        // One listener serves all three buttons and tells them apart by source: Add passes the row
        // count + 1, past the last row, so add_row appends; any source other than Add or Insert
        // deletes.
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (e.getSource() == jappend) add_row(t_model.getRowCount() + 1, true);
                else if (e.getSource() == jinsert) {
                    // The selected view row is mapped to its model row r and the new row goes
                    // before it at 1-based position r + 1; when the mapping gives -1 it goes
                    // first. Example: model row 3 selected gives pos 4, inserted at index 3,
                    // pushing the old row 3 down.
                    int r = sorter.getIndex(m_table.getSelectedRow());
                    add_row(r == -1 ? 1 : r + 1, true);
                } else delete_row();
            }
        });
        jbuttons.add(b);
        return b;
    }

    /**
     * Builds the columns and the look of the table again from the label's settings.
     */
    public void refresh() {
        // An open editor is dropped without saving, since the columns it belongs to are about to
        // be replaced.
        if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
        Vector v = (Vector) data.get("欄位設定");
        config = v == null ? new Vector() : v;
        int n = config.size();
        // config must be set before this call: setColumns reads the captions from it and pads or
        // cuts the existing rows to the new column count.
        t_model.setColumns(n);
        lists = new String[n];
        // Forgetting the cached program classes makes changed program settings load or compile
        // again.
        classes.clear();
        // Each permission is true unless its setting is an explicit Boolean false; together they
        // decide the button row and whether loaded rows can be edited.
        allowAppend = flag("允許新增", true);
        allowInsert = flag("allowInsert", true);
        allowUpdate = flag("允許修改", true);
        allowDelete = flag("允許刪除", true);

        Object f = data.get("font");
        if (f instanceof String) m_table.setFont(performer.Font_decode((String) f));
        m_table.getTableHeader().setFont(m_table.getFont());
        try {
            // A missing or non-numeric rowHeight throws and is ignored, keeping the current row
            // height.
            m_table.setRowHeight(Integer.parseInt(data.get("rowHeight").toString().trim()));
        } catch (Exception e) {
        }
        Color c = color("color");
        if (c != null) m_table.setForeground(c);
        c = color("backcolor");
        if (c != null) m_table.setBackground(c);
        c = color("glcolor");
        if (c != null) m_table.setGridColor(c);
        c = color("headcolor");
        if (c != null) m_table.getTableHeader().setForeground(c);
        c = color("headbackgroundcolor");
        // A black header background setting is skipped, leaving the look-and-feel colour.
        if (c != null && c.getRGB() != Color.black.getRGB()) m_table.getTableHeader().setBackground(c);
        String lines = (String) data.get("表格格線");
        // Without a setting both kinds of grid line are drawn; each kind is on when its word
        // appears anywhere in the value.
        if (lines == null) lines = "直線+橫線";
        m_table.setShowVerticalLines(lines.indexOf("直線") != -1);
        m_table.setShowHorizontalLines(lines.indexOf("橫線") != -1);
        // -1 lets bJTable's header keep its own height; a positive Integer sets it; headVisible
        // false forces 0, which hides the header by giving it no height.
        headHeight = -1;
        if (data.get("headHeight") instanceof Integer && ((Integer) data.get("headHeight")).intValue() > 0)
            headHeight = ((Integer) data.get("headHeight")).intValue();
        if (!flag("headVisible", true)) headHeight = 0;
        m_table.setAutoResizeMode(flag("autoResize", true) ? JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS : JTable.AUTO_RESIZE_OFF);
        // Transparent by default: the panel, scroll pane, viewport and table all stop painting
        // their background so the form shows through.
        boolean transparent = flag("transparent", true);
        setOpaque(!transparent);
        root.setOpaque(!transparent);
        ((JScrollPane) root).getViewport().setOpaque(!transparent);
        m_table.setOpaque(!transparent);

        // View column i always holds model column i: columns are never dropped, and hidden ones
        // just get no width.
        TableColumnModel cm = new DefaultTableColumnModel();
        for (int i = 0; i < n; i++) {
            TableColumn tc = new TableColumn(i);
            tc.setHeaderValue(t_model.names[i]);
            tc.setCellRenderer(new bCellRenderer(i));
            if (!isShown(i)) {
                // Min, max and preferred width 0 plus no resizing keep a hidden column from being
                // dragged open.
                tc.setMinWidth(0);
                tc.setMaxWidth(0);
                tc.setPreferredWidth(0);
                tc.setResizable(false);
            } else {
                try {
                    // A missing or bad width [9] keeps the TableColumn default width.
                    tc.setPreferredWidth(Integer.parseInt(cfg(i, 9).toString().trim()));
                } catch (Exception e) {
                }
            }
            // column() can replace the renderer just set (check box columns), so it must come
            // after setCellRenderer.
            column(tc, i);
            cm.addColumn(tc);
        }
        cm.addColumnModelListener(new TableColumnModelListener() {
            public void columnAdded(TableColumnModelEvent e) {}
            public void columnRemoved(TableColumnModelEvent e) {}
            public void columnMoved(TableColumnModelEvent e) {}
            // Sum cells line up with the columns, so a width change repaints them.
            public void columnMarginChanged(ChangeEvent e) {
                jsum.repaint();
            }
            public void columnSelectionChanged(ListSelectionEvent e) {}
        });
        // With automatic columns off this event leaves the columns alone; the new column model is
        // installed right after it.
        t_model.fireTableStructureChanged();
        m_table.setColumnModel(cm);
        m_table.getTableHeader().resizeAndRepaint();
        // The sum row shows only while some column has sum or sum_t.
        jsum.setVisible(jsum.hasSum());
        showButtons();
        revalidate();
        repaint();
    }

    // the editor and renderer a column gets from its input type
    private void column(TableColumn tc, int col) {
        // Missing input type settings become an empty table, so every lookup below gives null and
        // the column ends with a plain text field.
        Hashtable it = cfg(col, 4) instanceof Hashtable ? (Hashtable) cfg(col, 4) : new Hashtable();
        String type = inputType(col);
        bCellEditor be = new bCellEditor(col);
        if (type.startsWith("下拉選單")) {
            be.combo(Boolean.TRUE.equals(it.get("allowInput")), Boolean.TRUE.equals(it.get("allowSpaceWhenSelect")));
            // The hand-entered drop-down reads inputtype_text_3, every other drop-down type
            // inputtype_text_4.
            String def = (String) it.get(type.equals("下拉選單(手動輸入資料)") ? "inputtype_text_3" : "inputtype_text_4");
            if (def != null && type.equals("下拉選單(手動輸入資料)")) {
                Vector p = split(def);
                // Part 0 holds the labels and part 1 the stored values, one per line, matched by
                // position. Example: labels A and B on two lines, SEP, values 1 and 2 shows A and
                // B and stores 1 and 2; with no part 1 the values are a single empty string.
                t_model.ref[col] = new Vector[] { lines(p.size() > 1 ? (String) p.elementAt(1) : ""), lines((String) p.elementAt(0)) };
            } else if (def != null) {
                // A list from another table is only remembered here; loadList queries it when a
                // cell first needs it.
                lists[col] = def;
            }
        } else if (type.equals("點選方式")) {
            String def = (String) it.get("inputtype_text_5");
            // Without a setting the check box stores 1 when checked and 0 when not.
            Vector p = split(def == null ? "1" + SEP + "0" : def);
            be.check((String) p.elementAt(0), p.size() > 1 ? (String) p.elementAt(1) : "");
            tc.setCellRenderer(new CheckCellRenderer(be.on));
        } else if (type.equals("Button")) {
            be.button();
        }
        tc.setCellEditor(be);
    }

    /**
     * Reads the drop-down list of a column that takes it from another table ("inputtype_text_4":
     * table, display column, data column and database); once, when a connection is there.
     */
    void loadList(int col) {
        // Returns at once for a column out of range, with no database list, or whose list is
        // already there; ref is set before the query runs, so a failed query leaves an empty list
        // that is not tried again.
        if (col < 0 || col >= lists.length || lists[col] == null || t_model.ref[col] != null) return;
        Vector p = split(lists[col]);
        String db = p.size() > 3 ? (String) p.elementAt(3) : "";
        // An empty database name or [Form] uses the form panel's connection; any other name is
        // looked up by performer.getTalk.
        talk t = (db.equals("") || db.equals("[Form]")) ? (ppanel == null ? null : ppanel.getTalk()) : performer.getTalk(db);
        // At least table, display column and data column are needed.
        if (t == null || p.size() < 3) return;
        Vector values = new Vector(), labels = new Vector();
        t_model.ref[col] = new Vector[] { values, labels };
        try {
            // The data column is selected first so result column 0 fills the stored values and
            // column 1 the labels.
            String[][] rows = t.queryFromPool("select " + p.elementAt(2) + "," + p.elementAt(1) + " from " + p.elementAt(0));
            for (int i = 0; i < rows.length; i++) {
                values.addElement(rows[i][0]);
                labels.addElement(rows[i][1]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // splits "a[{!@#}]b[{!@#}]c" into its parts
    private static Vector split(String s) {
        Vector v = new Vector();
        int i;
        // Example: a, SEP, b, SEP, c gives [a, b, c]; text without SEP gives one element, and a
        // trailing SEP gives a last empty element.
        while ((i = s.indexOf(SEP)) != -1) {
            v.addElement(s.substring(0, i));
            s = s.substring(i + SEP.length());
        }
        v.addElement(s);
        return v;
    }

    private static Vector lines(String s) {
        Vector v = new Vector();
        if (s == null) return v;
        // Splits on LF or CRLF; String.split drops trailing empty entries, so a final line break
        // adds nothing, while an empty string gives one empty entry.
        String[] a = s.split("\r?\n");
        for (int i = 0; i < a.length; i++) v.addElement(a[i]);
        return v;
    }

    private boolean flag(String key, boolean def) {
        Object o = data.get(key);
        // Any non-Boolean value, not only a missing one, counts as the default.
        return o instanceof Boolean ? ((Boolean) o).booleanValue() : def;
    }

    private Color color(String key) {
        Object o = data.get(key);
        // Only an Integer RGB value makes a colour; Color(int) makes it fully opaque.
        return o instanceof Integer ? new Color(((Integer) o).intValue()) : null;
    }

    Object cfg(int col, int idx) {
        // Any missing column, missing index or non-Vector entry gives null through the caught
        // exception.
        try {
            return ((Vector) config.elementAt(col)).elementAt(idx);
        } catch (Exception e) {
            return null;
        }
    }

    Hashtable props(int col) {
        Object o = cfg(col, 2);
        // Setting [2] doubles as the column's property table (sum, sum_t, tree_column, color,
        // backcolor) when it is a Hashtable.
        return o instanceof Hashtable ? (Hashtable) o : new Hashtable();
    }

    String caption(int col) {
        Object o = cfg(col, 2);
        String s = null;
        if (o instanceof Hashtable) {
            // The locale-specific caption (c followed by locale_str) wins over plain c; an empty
            // result falls back to the field name [0], which becomes the text null when that is
            // missing too.
            s = (String) ((Hashtable) o).get("c" + performer.locale_str);
            if (s == null) s = (String) ((Hashtable) o).get("c");
        } else if (o != null) {
            s = o.toString();
        }
        if (s == null || s.length() == 0) s = "" + cfg(col, 0);
        return s;
    }

    boolean isShown(int col) {
        Object o = cfg(col, 1);
        // Only an explicit Boolean false hides a column.
        return !(o instanceof Boolean) || ((Boolean) o).booleanValue();
    }

    String inputType(int col) {
        Object o = cfg(col, 4);
        String s = o instanceof Hashtable ? (String) ((Hashtable) o).get("inputtype") : null;
        // No input type setting counts as 文字輸入, which column() leaves as a text field.
        return s == null ? "文字輸入" : s;
    }

    /** the "欄位設定" entry of a column, as an array */
    public Object[] getConfig(int col) {
        // Throws for a column out of range.
        return ((Vector) config.elementAt(col)).toArray();
    }

    public JTable getTable() {
        return m_table;
    }

    /** the field as it is shown now, as an image (null while it has no size) */
    public Image getImage() {
        Dimension d = getSize();
        if (d.width <= 0 || d.height <= 0) return null;
        // ARGB keeps unpainted parts clear, which matters when the field is transparent.
        BufferedImage im = new BufferedImage(d.width, d.height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = im.createGraphics();
        paint(g);
        g.dispose();
        return im;
    }

    /**
     * The text a cell shows for its value: the label of a reference (drop-down) value, passed
     * through the column's display format program when it has one.
     */
    public String getValueAt1(int row, int col, String value) {
        if (value == null) value = "";
        // Loads a database list on first use, so rendering a cell can start a query.
        loadList(col);
        Vector[] ref = col >= 0 && col < t_model.ref.length ? t_model.ref[col] : null;
        if (ref != null) {
            // A value found among the stored values is replaced by the label at the same index;
            // other values pass through unchanged.
            int i = ref[0].indexOf(value);
            if (i != -1 && i < ref[1].size()) value = String.valueOf(ref[1].elementAt(i));
        }
        Object prg = cfg(col, 7);
        if (prg instanceof Hashtable) {
            try {
                bformat bf = (bformat) program((Hashtable) prg);
                if (bf != null) {
                    // The format program gets row and column (under the key column) along with
                    // panel and label; a null result or a failure keeps the text reached so far.
                    Hashtable h = init();
                    h.put("row", new Integer(row));
                    h.put("column", new Integer(col));
                    bf.init(h);
                    String s = bf.format(value);
                    if (s != null) value = s;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /** init table for the programs of this table */
    Hashtable init() {
        // A fresh table for each program run, so keys one program adds, such as setValue, don't
        // reach the next.
        Hashtable h = new Hashtable();
        if (ppanel != null) h.put("pPanel", ppanel);
        if (owner != null) h.put("cLabel", owner);
        return h;
    }

    /**
     * A new instance of a stored program, compiled first when its class is not there; null for no
     * program or a disabled one. Classes (and failures) are kept per program.
     */
    Object program(Hashtable ht) throws Throwable {
        // A program without prgname, or with enabled set to false, counts as none; this is checked
        // before the cache.
        if (ht == null || ht.get("prgname") == null) return null;
        Boolean b = (Boolean) ht.get("enabled");
        if (b != null && !b.booleanValue()) return null;
        // The cache is keyed by the settings table's identity, not its contents, so an equal copy
        // loads again.
        Object c = classes.get(ht);
        if (c == null) {
            String name = (String) ht.get("prgname");
            try {
                try {
                    c = pPanel.getClassByName(pPanel.getPKG(ht) + name);
                } catch (ClassNotFoundException e) {
                    // A class not yet loadable is compiled from the stored content; any non-empty
                    // text returned by the compile counts as failure.
                    String r = baApplet.compile_and_store(ht, (String) ht.get("content"), name);
                    if (r.trim().length() != 0) throw new Exception(r);
                    c = pPanel.getClassByName(pPanel.getPKG(ht) + name);
                }
            } catch (Throwable e) {
                // A failure is cached like a class, so later calls rethrow it without compiling
                // again until refresh clears the cache.
                c = e;
            }
            classes.put(ht, c);
        }
        if (c instanceof Throwable) throw (Throwable) c;
        // Each call gets a new instance, so no state carries over between runs.
        return ((Class) c).newInstance();
    }

    // runs an append/insert/delete program; false stops the action
    private boolean transaction(String key) {
        Object prg = data.get(key);
        // No program or a disabled one allows the action; a thrown error refuses it. The program
        // receives the table's name setting.
        if (!(prg instanceof Hashtable)) return true;
        try {
            bTransaction bt = (bTransaction) program((Hashtable) prg);
            if (bt == null) return true;
            bt.init(init());
            return bt.action((String) data.get("name"));
        } catch (Throwable e) {
            pPanel.printUserStack(e);
            return false;
        }
    }

    // the trigger program (a bNotify) that runs after rows were added or deleted
    private void trigger(String key) {
        Object prg = data.get(key);
        // Triggers need the form panel; without it nothing runs.
        if (!(prg instanceof Hashtable) || ppanel == null) return;
        try {
            ppanel.exec_bNotify((Hashtable) prg, (String) data.get("name"), null, null, null, null, null, null, null);
        } catch (Throwable e) {
            pPanel.printUserStack(e);
        }
    }

    // the column check program; null when the new value is refused, else the value to keep
    private String check(int row, int col, String nv, String ov) {
        Object prg = cfg(col, 6);
        if (!(prg instanceof Hashtable)) return nv;
        bvalidate bv = null;
        // While set, values the program writes go in unchecked and bJTable queues user input;
        // finally clears it on every exit, the early returns included.
        t_model.is_check_process = true;
        try {
            bv = (bvalidate) program((Hashtable) prg);
            if (bv == null) return nv;
            Hashtable h = init();
            h.put("new_value", nv);
            h.put("old_value", ov);
            // viewRow converts the model row, so the program gets the row as the user sees it.
            h.put("row", new Integer(viewRow(row)));
            h.put("col", new Integer(col));
            bv.init(h);
            if (!bv.check(nv)) return null;
            // The program may put setValue into its init table to store a different value than the
            // one typed.
            Object set = h.get("setValue");
            return set == null ? nv : set.toString();
        } catch (Throwable e) {
            if (bv != null) pPanel.showContext(bv);
            pPanel.printUserStack(e);
            // A failing check refuses the value, the same as a false result.
            return null;
        } finally {
            t_model.is_check_process = false;
        }
    }

    // the default value of a column for a new row
    private String defaultValue(int col) {
        Object d = cfg(col, 5);
        // A plain String default is used as is; a program starts from an empty value, and a null
        // result or a failure gives the empty string.
        if (d instanceof String) return (String) d;
        if (!(d instanceof Hashtable)) return "";
        try {
            bproc bp = (bproc) program((Hashtable) d);
            if (bp == null) return "";
            bp.init(init());
            String s = bp.getDefaultValue("");
            return s == null ? "" : s;
        } catch (Throwable e) {
            pPanel.printUserStack(e);
            return "";
        }
    }

    int viewRow(int modelRow) {
        // Linear search through the sorter; a model row it doesn't list is returned unchanged.
        for (int i = 0; i < sorter.getRowCount(); i++) {
            if (sorter.getIndex(i) == modelRow) return i;
        }
        return modelRow;
    }

    /**
     * Adds a row before the 1-based position pos (past the last row: at the end), with the
     * columns' default values. by_user runs the append or insert program first, which can refuse.
     */
    public void add_row(int pos, boolean by_user) {
        // Any position past the last row is an append, which picks the append program and trigger;
        // other positions use the insert ones.
        boolean append = pos > t_model.getRowCount();
        if (by_user && !transaction(append ? "appendProgram" : "insertProgram")) return;
        String[] row = new String[t_model.names.length];
        // Defaults are worked out per column, each possibly running a program, before the row is
        // placed.
        for (int i = 0; i < row.length; i++) row[i] = defaultValue(i);
        // Clamped to the row range: with 5 rows, pos 3 gives index 2, pos 0 or below gives 0, pos
        // 9 gives 5.
        int at = Math.max(0, Math.min(pos - 1, t_model.getRowCount()));
        t_model.rows.insertElementAt(row, at);
        // Marks the row as new by its array identity, so isCellEditable still allows it when
        // allowUpdate is false.
        newRows.put(row, Boolean.TRUE);
        t_model.fireTableRowsInserted(at, at);
        int v = viewRow(at);
        if (v < m_table.getRowCount() && m_table.getColumnCount() > 0) {
            // Moves the selection to the new row's first column, which can run the table's row
            // program in bJTable.
            m_table.changeSelection(v, 0, false, false);
        }
        // Triggers run only for button actions, after the row is in place.
        if (by_user) trigger(append ? "appendTrigger" : "insertTrigger");
    }

    /** Removes the selected rows, after the confirmation (deleteNotify) and the delete program. */
    public void delete_row() {
        int[] sel = m_table.getSelectedRows();
        if (sel.length == 0) return;
        // Asks first unless deleteNotify is an explicit false; No or closing the dialog stops the
        // delete.
        if (flag("deleteNotify", true)) {
            String msg = performer.locale_str.equals("") ? "確定刪除選取的資料?" : "Delete the selected rows?";
            if (JOptionPane.showConfirmDialog(this, msg, "Delete", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
        }
        if (!transaction("deleteProgram")) return;
        if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
        int[] rows = new int[sel.length];
        // Selected view rows become model rows, sorted and removed from the highest down so
        // earlier removals don't shift later indexes. Example: model rows 1 and 3 remove 3, then
        // 1.
        for (int i = 0; i < sel.length; i++) rows[i] = sorter.getIndex(sel[i]);
        java.util.Arrays.sort(rows);
        for (int i = rows.length - 1; i >= 0; i--) {
            // -1 means the sorter gave no model row; it is skipped.
            if (rows[i] == -1) continue;
            newRows.remove(t_model.rows.elementAt(rows[i]));
            t_model.rows.removeElementAt(rows[i]);
        }
        t_model.fireTableDataChanged();
        trigger("deleteTrigger");
    }

    /** Asks for a text and selects the next cell (after the selected one) that shows it. */
    public void search1() {
        String s = JOptionPane.showInputDialog(this, performer.locale_str.equals("") ? "尋找" : "Find", last_search);
        if (s == null || s.length() == 0) return;
        last_search = s;
        int rows = m_table.getRowCount(), cols = m_table.getColumnCount();
        // Cells are numbered row by row; the search starts just after the selected cell, or at 0
        // with nothing selected. Example: 3 columns and selected cell (1,2) give start 6, the cell
        // (2,0).
        int start = m_table.getSelectedRow() < 0 ? 0 : m_table.getSelectedRow() * cols + Math.max(m_table.getSelectedColumn(), 0) + 1;
        for (int k = 0; k < rows * cols; k++) {
            // Wraps past the last cell to the first, so every cell is tried once; with no rows or
            // no columns the loop doesn't run and it beeps.
            int p = (start + k) % (rows * cols);
            int r = p / cols, c = p % cols;
            if (!isShown(c)) continue;
            Object o = m_table.getValueAt(r, c);
            // Matches the shown text (labels and formats), not the stored value; hidden columns
            // are skipped.
            if (getValueAt1(r, c, o == null ? "" : o.toString()).indexOf(s) != -1) {
                m_table.changeSelection(r, c, false, false);
                return;
            }
        }
        Toolkit.getDefaultToolkit().beep();
    }

    public void setEditable(boolean b) {
        // Turning editing off commits an open edit rather than dropping it.
        if (!b && m_table.isEditing()) m_table.getCellEditor().stopCellEditing();
        editable = b;
        showButtons();
        m_table.repaint();
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(int col, boolean b) {
        // A column setting beats allowUpdate and the input type, but not setEditable(false) or a
        // cell setting.
        colEditable.put(new Integer(col), new Boolean(b));
    }

    public void setEditable(int row, int col, boolean b) {
        // The view row is turned into a model row now, so the setting stays with that row when the
        // rows are sorted again.
        cellEditable.put(sorter.getIndex(row) + "," + col, new Boolean(b));
    }

    private void showButtons() {
        jappend.setVisible(editable && allowAppend);
        jinsert.setVisible(editable && allowInsert);
        jdelete.setVisible(editable && allowDelete);
        // The whole button row hides when the table is not editable or none of the three actions
        // is allowed.
        jbuttons.setVisible(editable && (allowAppend || allowInsert || allowDelete));
    }

    /** the JButton of a "Button" column, null for other columns */
    public JButton getTableButton(int col) {
        if (col < 0 || col >= m_table.getColumnCount()) return null;
        TableCellEditor e = m_table.getColumnModel().getColumn(col).getCellEditor();
        // The index is used as given, which is also the model index since bJTable's header doesn't
        // allow reordering.
        return e instanceof bCellEditor ? ((bCellEditor) e).jb : null;
    }

    /** Puts new rows (the backup copy keeps them as given). */
    public void setTableData(String[][] d) {
        if (m_table.isEditing()) m_table.getCellEditor().cancelCellEditing();
        t_model.rows.removeAllElements();
        // Loaded rows are not new rows, so with allowUpdate false they are read-only.
        newRows.clear();
        if (d == null) d = new String[0][];
        backup = new String[d.length][];
        for (int i = 0; i < d.length; i++) {
            String[] r = new String[t_model.names.length];
            // Each row is padded or cut to the current column count, with nulls as empty strings;
            // a null row becomes all empty.
            for (int j = 0; j < r.length; j++) r[j] = d[i] != null && j < d[i].length && d[i][j] != null ? d[i][j] : "";
            t_model.rows.addElement(r);
            // The backup keeps each row's own length and nulls, with a null row as an empty array.
            backup[i] = d[i] == null ? new String[0] : (String[]) d[i].clone();
        }
        // Forgets the last selected row, so selecting any row next runs the row program again.
        m_table.user_row = -1;
        t_model.fireTableDataChanged();
    }

    /** the rows in the order they were loaded or added */
    public String[][] getTableData() {
        String[][] d = new String[t_model.rows.size()][];
        // Rows are copied, so changing the result doesn't change the table.
        for (int i = 0; i < d.length; i++) d[i] = (String[]) ((String[]) t_model.rows.elementAt(i)).clone();
        return d;
    }

    /** the rows in the order they are shown */
    public String[][] getTableDataSorted() {
        String[][] d = new String[sorter.getRowCount()][];
        // sorter.getIndex maps each shown row to its model row.
        for (int i = 0; i < d.length; i++) d[i] = (String[]) ((String[]) t_model.rows.elementAt(sorter.getIndex(i))).clone();
        return d;
    }

    /** the rows as the last setTableData gave them */
    public String[][] getTableBackupData() {
        String[][] d = new String[backup.length][];
        for (int i = 0; i < d.length; i++) d[i] = (String[]) backup[i].clone();
        return d;
    }

    public void setTableHeader(String[] names) {
        // Extra names, or missing ones, are ignored; the next refresh puts the captions back.
        for (int i = 0; i < names.length && i < t_model.names.length; i++) {
            t_model.names[i] = names[i];
            m_table.getColumnModel().getColumn(i).setHeaderValue(names[i]);
        }
        m_table.getTableHeader().repaint();
    }

    /** The drop-down list of a column: stored values and the labels shown for them. */
    public void setTableReference(int col, Vector values, Vector labels) {
        if (col < 0 || col >= t_model.ref.length) return;
        // A null label list shows the values themselves; a null value list becomes empty.
        t_model.ref[col] = new Vector[] { values == null ? new Vector() : values, labels == null ? values : labels };
        TableCellEditor e = m_table.getColumnModel().getColumn(col).getCellEditor();
        // A plain text column becomes a non-editable drop-down; check box, button and drop-down
        // columns keep their editor.
        if (e instanceof bCellEditor && ((bCellEditor) e).jc == null && ((bCellEditor) e).jb == null && ((bCellEditor) e).jk == null) {
            ((bCellEditor) e).combo(false, false);
        }
        m_table.repaint();
    }

    /** column of a field name (or else of a caption), -1 if none */
    public int getColumnIndexByName(String name) {
        for (int i = 0; i < config.size(); i++) {
            // Field names are searched across all columns before any caption, so a field name wins
            // over an equal caption elsewhere; a missing field name compares as the text null.
            if (String.valueOf(cfg(i, 0)).equals(name)) return i;
        }
        for (int i = 0; i < config.size(); i++) {
            if (caption(i).equals(name)) return i;
        }
        return -1;
    }

    public Object getValueAt(int row, String name) {
        int c = getColumnIndexByName(name);
        // row is a view row, read through the sorter.
        return c == -1 ? null : sorter.getValueAt(row, c);
    }

    public void setValueAt(Object value, int row, String name) {
        int c = getColumnIndexByName(name);
        if (c == -1) return;
        boolean a = adjust;
        // Writes without the column check; the earlier adjust value comes back even if the write
        // throws, so nested calls keep it.
        adjust = true;
        try {
            sorter.setValueAt(value, row, c);
        } finally {
            adjust = a;
        }
    }

    // puts one span and marks the cells it covers
    private void span(int row, int col, int rows, int cols) {
        // SPAN holds only the first cell; SPAN0 marks every other covered cell. Example:
        // span(2,1,2,2) puts 2,1 -> {2,2} in SPAN and 2,2, 3,1 and 3,2 -> {2,1} in SPAN0. Keys are
        // view coordinates, as bJTable passes them, so spans stay put when rows are sorted.
        SPAN.put(row + "," + col, new int[] { rows, cols });
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < cols; j++) {
                if (i != 0 || j != 0) SPAN0.put((row + i) + "," + (col + j), new int[] { row, col });
            }
        }
    }

    // joins the runs of equal (not empty) values of a column between two rows
    private void spanRuns(int col, int r0, int r1) {
        // The end is cut to the last row, so Integer.MAX_VALUE means to the end; existing spans
        // are not cleared first.
        r1 = Math.min(r1, m_table.getRowCount() - 1);
        int r = Math.max(r0, 0);
        while (r <= r1) {
            String v = String.valueOf(m_table.getValueAt(r, col));
            // e grows while the next raw value is equal; empty values never join. Example: A, A,
            // B, B, B gives a 2-row span at 0 and a 3-row span at 2.
            int e = r;
            while (v.length() != 0 && e + 1 <= r1 && v.equals(String.valueOf(m_table.getValueAt(e + 1, col)))) e++;
            if (e > r) span(r, col, e - r + 1, 1);
            r = e + 1;
        }
        m_table.repaint();
    }

    /** Joins equal values that follow each other in every column. */
    public void setTableSpan() {
        for (int c = 0; c < m_table.getColumnCount(); c++) spanRuns(c, 0, Integer.MAX_VALUE);
    }

    /** Joins equal values that follow each other in one column. */
    public void setTableSpan(int column) {
        spanRuns(column, 0, Integer.MAX_VALUE);
    }

    /** Joins equal values that follow each other in one column, from a row on. */
    public void setTableSpan(int row, int column) {
        spanRuns(column, row, Integer.MAX_VALUE);
    }

    /** Joins rspan rows and cspan columns from the cell (row, column) into one cell. */
    public void setTableSpan(int row, int column, int rspan, int cspan) {
        // Any span touching the area is removed first so spans don't overlap; a 1 by 1 request
        // only clears.
        for (int i = 0; i < rspan; i++) {
            for (int j = 0; j < cspan; j++) clearTableSpan(row + i, column + j);
        }
        if (rspan > 1 || cspan > 1) span(row, column, rspan, cspan);
        m_table.repaint();
    }

    public void clearTableSpan() {
        SPAN.clear();
        SPAN0.clear();
        m_table.repaint();
    }

    /** Removes the span that holds the cell. */
    public void clearTableSpan(int row, int col) {
        // A covered cell leads to its span's first cell, so any cell of a span removes the whole
        // span.
        int[] p = (int[]) SPAN0.get(row + "," + col);
        if (p != null) {
            row = p[0];
            col = p[1];
        }
        int[] s = (int[]) SPAN.remove(row + "," + col);
        if (s == null) return;
        for (int i = 0; i < s[0]; i++) {
            for (int j = 0; j < s[1]; j++) SPAN0.remove((row + i) + "," + (col + j));
        }
        m_table.repaint();
    }

    /**
     * The rows of the table, each a String[] with one value per column; ref[col] holds the
     * drop-down list of a column: {stored values, labels}.
     */
    public class bTableModel extends AbstractTableModel {
        public Vector rows = new Vector();
        public String[] names = new String[0];
        public Vector[][] ref = new Vector[0][];
        /** true while a column check program runs */
        public boolean is_check_process = false;

        void setColumns(int n) {
            names = new String[n];
            for (int i = 0; i < n; i++) names[i] = caption(i);
            // All drop-down lists are dropped here; column() and loadList fill them again.
            ref = new Vector[n][];
            for (int i = 0; i < rows.size(); i++) {
                String[] r = (String[]) rows.elementAt(i);
                // Rows of another width are replaced by copies padded with empty strings or cut,
                // and the newRows mark moves to the copy. Example: [a, b] with 3 columns becomes
                // [a, b, empty].
                if (r.length == n) continue;
                String[] r1 = new String[n];
                for (int j = 0; j < n; j++) r1[j] = j < r.length ? r[j] : "";
                if (newRows.remove(r) != null) newRows.put(r1, Boolean.TRUE);
                rows.setElementAt(r1, i);
            }
        }

        public int getRowCount() {
            return rows.size();
        }

        public int getColumnCount() {
            return names.length;
        }

        public String getColumnName(int col) {
            return names[col];
        }

        public Object getValueAt(int row, int col) {
            String[] r = (String[]) rows.elementAt(row);
            // A null cell reads as the empty string.
            return r[col] == null ? "" : r[col];
        }

        public boolean isCellEditable(int row, int col) {
            // Precedence: table not editable, then a cell setting, then a column setting, then
            // allowUpdate for rows not added since loading, then shown and input type not 不允許輸入.
            // The row is a model row, matching the keys setEditable stores.
            if (!editable) return false;
            Boolean b = (Boolean) cellEditable.get(row + "," + col);
            if (b != null) return b.booleanValue();
            b = (Boolean) colEditable.get(new Integer(col));
            if (b != null) return b.booleanValue();
            if (!allowUpdate && newRows.get(rows.elementAt(row)) == null) return false;
            return isShown(col) && !inputType(col).equals("不允許輸入");
        }

        /** A changed value passes the column check first, unless adjust is set. */
        public void setValueAt(Object value, int row, int col) {
            if (row < 0 || row >= rows.size()) return;
            String[] r = (String[]) rows.elementAt(row);
            String nv = value == null ? "" : value.toString();
            String ov = r[col] == null ? "" : r[col];
            // With adjust or a running check the value is written straight through, even when
            // unchanged.
            if (!adjust && !is_check_process) {
                // An unchanged value skips the check entirely.
                if (nv.equals(ov)) return;
                nv = check(row, col, nv, ov);
                if (nv == null) {
                    // A refused value still fires an update so the cell repaints with the old
                    // value.
                    fireTableCellUpdated(row, col);
                    return;
                }
            }
            r[col] = nv;
            fireTableCellUpdated(row, col);
        }
    }

    /**
     * Editor of a column: a text field, or (by input type) a drop-down jc, a check box or a
     * button.
     */
    public class bCellEditor extends AbstractCellEditor implements TableCellEditor, ActionListener {
        /** the drop-down of a reference column, null for other columns */
        public JComboBox jc = null;
        JTextField jt = new JTextField();
        JCheckBox jk = null;
        JButton jb = null;
        String on = "1", off = "0";
        int column;
        Object value;
        /**
         * true while the drop-down is refilled, so the action events that refill fires don't end
         * the edit.
         */
        boolean filling = false;

        bCellEditor(int column) {
            this.column = column;
            jt.setBorder(BorderFactory.createLineBorder(Color.black));
            jt.addActionListener(this);
        }

        void combo(boolean allowInput, boolean allowSpace) {
            jc = new JComboBox();
            jc.setEditable(allowInput);
            jc.putClientProperty("allowSpace", new Boolean(allowSpace));
            jc.addActionListener(this);
        }

        void check(String on, String off) {
            this.on = on;
            this.off = off;
            jk = new JCheckBox();
            jk.setHorizontalAlignment(SwingConstants.CENTER);
            jk.addActionListener(this);
        }

        void button() {
            jb = new JButton();
            jb.addActionListener(this);
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
            this.value = value;
            String s = value == null ? "" : value.toString();
            // The first component made decides the mode: check box, then button, then drop-down,
            // else the text field.
            if (jk != null) {
                jk.setSelected(on.equals(s));
                return jk;
            }
            if (jb != null) {
                // A button shows the cell's display text.
                jb.setText(getValueAt1(row, column, s));
                return jb;
            }
            if (jc != null) {
                filling = true;
                loadList(column);
                jc.removeAllItems();
                Vector[] ref = t_model.ref[column];
                // An empty first item when allowSpace is set lets the user clear the value.
                if (Boolean.TRUE.equals(jc.getClientProperty("allowSpace"))) jc.addItem("");
                if (ref != null) {
                    for (int i = 0; i < ref[1].size(); i++) jc.addItem(ref[1].elementAt(i));
                }
                // Selects the shown label, not the stored value.
                jc.setSelectedItem(getValueAt1(row, column, s));
                filling = false;
                return jc;
            }
            jt.setText(s);
            return jt;
        }

        public Object getCellEditorValue() {
            if (jk != null) return jk.isSelected() ? on : off;
            // A button gives back the value it received, so clicking it leaves the cell unchanged.
            if (jb != null) return value;
            if (jc != null) {
                Object item = jc.getSelectedItem();
                if (item == null) return "";
                Vector[] ref = t_model.ref[column];
                if (ref != null) {
                    // The chosen label maps back to the stored value at the same index; text typed
                    // into an editable drop-down, or a label not in the list, is kept as is.
                    int i = ref[1].indexOf(item);
                    if (i != -1 && i < ref[0].size()) return ref[0].elementAt(i);
                }
                return item.toString();
            }
            return jt.getText();
        }

        public void actionPerformed(ActionEvent e) {
            // Enter in the text field, a check box click, a button click or a drop-down choice
            // ends the edit and stores the value.
            if (!filling) stopCellEditing();
        }
    }

    /** Renderer of a check box column ("點選方式"): checked when the value is the "on" value. */
    public class CheckCellRenderer extends JCheckBox implements TableCellRenderer {
        protected Border m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
        String on;

        public CheckCellRenderer(String on) {
            this.on = on;
            setOpaque(true);
            setHorizontalAlignment(SwingConstants.CENTER);
            setBorder(m_noFocusBorder);
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setSelected(on.equals(value == null ? "" : value.toString()));
            setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
            setBorder(hasFocus ? (Border) UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);
            return this;
        }
    }

    /**
     * Renderer of the other columns: the shown text (getValueAt1) with the column's alignment and
     * colours. In a tree column ("tree_column" set) each leading tree character of a value is one
     * level: the rest is the node text, drawn after the lines that join it to its parent.
     */
    public class bCellRenderer extends DefaultTableCellRenderer {
        static final int INDENT = 12;
        int column;
        char tree = 0;
        String treeStr = "", treeData = "";
        int treeWidth = 0;
        Color fg, bg;

        public bCellRenderer(int column) {
            this.column = column;
            Object a = cfg(column, 8);
            // Alignment [8] 置中 centres, 置右 right-aligns, anything else keeps the default.
            if ("置中".equals(a)) setHorizontalAlignment(SwingConstants.CENTER);
            else if ("置右".equals(a)) setHorizontalAlignment(SwingConstants.RIGHT);
            Hashtable p = props(column);
            String tc = (String) p.get("tree_column");
            // Only the first character of tree_column counts as the tree character.
            if (tc != null && tc.length() != 0) tree = tc.charAt(0);
            // A text colour of 0 or a background of 0xffffff counts as unset.
            if (p.get("color") instanceof Integer && ((Integer) p.get("color")).intValue() != 0) fg = new Color(((Integer) p.get("color")).intValue());
            if (p.get("backcolor") instanceof Integer && ((Integer) p.get("backcolor")).intValue() != 0xffffff) bg = new Color(((Integer) p.get("backcolor")).intValue());
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            String s = getValueAt1(row, column, value == null ? "" : value.toString());
            if (tree != 0) {
                int level = 0;
                while (level < s.length() && s.charAt(level) == tree) level++;
                treeData = s.substring(level);
                treeWidth = level * INDENT;
                // Example: row height 20 and a value of two tree characters then x: level 2,
                // treeWidth 24, line x 18, h 10; lines run from (18,0) down to (18,10) and across
                // to (24,10), and x is drawn 24 pixels in.
                int h = table.getRowHeight(row) / 2;
                int x = treeWidth - INDENT / 2;
                treeStr = level == 0 ? "" : "~line " + x + "," + 0 + "," + x + "," + h + ";line " + x + "," + h + "," + treeWidth + "," + h;
                setText(treeData);
                // The super call above set a fresh border, so the indent doesn't build up from
                // cell to cell.
                setBorder(BorderFactory.createCompoundBorder(getBorder(), new EmptyBorder(0, treeWidth, 0, 0)));
            } else {
                setText(s);
            }
            // Selected cells keep the selection colours; others take the column's own.
            if (!isSelected) {
                if (fg != null) setForeground(fg);
                if (bg != null) setBackground(bg);
            }
            return this;
        }

        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            if (tree != 0 && treeStr.length() != 0) {
                // The graphics colour is saved and put back around paint3.
                Color c = g.getColor();
                ppreview.paint3(g, treeStr);
                g.setColor(c);
            }
        }

        public String getTreeStr() {
            return treeStr;
        }

        public String getTreeDataStr() {
            return treeData;
        }

        public int getTreeWidth() {
            return treeWidth;
        }
    }

    /**
     * The sum row: under each column with "sum" set, the sum of its numbers; "sum_t" puts a fixed
     * text there instead.
     */
    public class bSumRow extends JComponent {
        boolean hasSum() {
            for (int i = 0; i < config.size(); i++) {
                if (text(i) != null) return true;
            }
            return false;
        }

        // sum or title of a column, null when it has neither
        String text(int col) {
            Hashtable p = props(col);
            String t = (String) p.get("sum_t");
            // A fixed text wins over a sum.
            if (t != null && t.length() != 0) return t;
            String s = (String) p.get("sum");
            if (s == null || s.length() == 0) return null;
            BigDecimal sum = new BigDecimal(0);
            for (int i = 0; i < t_model.getRowCount(); i++) {
                try {
                    // Thousands commas are removed before parsing and values that aren't numbers
                    // are skipped; model rows are summed, so sorting doesn't matter. Example:
                    // 1,200.50 and 3 sum to 1203.50, shown as 1203.5.
                    sum = sum.add(new BigDecimal(t_model.getValueAt(i, col).toString().replace(",", "").trim()));
                } catch (NumberFormatException e) {
                }
            }
            // Zero is written as 0 whatever its scale; other sums lose trailing zeros and use
            // plain notation, never an exponent.
            return sum.signum() == 0 ? "0" : sum.stripTrailingZeros().toPlainString();
        }

        public Dimension getPreferredSize() {
            // One table row tall plus 2 for the box.
            return new Dimension(m_table.getPreferredSize().width, m_table.getRowHeight() + 2);
        }

        public Dimension getMaximumSize() {
            // Stretches across under BoxLayout but keeps its height.
            return new Dimension(Integer.MAX_VALUE, getPreferredSize().height);
        }

        protected void paintComponent(Graphics g) {
            // The table's left edge in this component's coordinates, which moves with horizontal
            // scrolling so the sums stay under their columns.
            paintSums(g, SwingUtilities.convertPoint(m_table, 0, 0, this).x);
        }

        /** prints the row with the columns starting 6 points right of the origin */
        public void print1(Graphics2D g) {
            paintSums(g, 6);
        }

        void paintSums(Graphics g, int x) {
            g.setFont(m_table.getFont());
            FontMetrics fm = g.getFontMetrics();
            int h = m_table.getRowHeight();
            // Centres the text in a row: row height 20, font height 16 and ascent 12 give a
            // baseline at 14.
            int base = (h - fm.getHeight()) / 2 + fm.getAscent();
            TableColumnModel cm = m_table.getColumnModel();
            for (int c = 0; c < cm.getColumnCount(); c++) {
                int w = cm.getColumn(c).getWidth();
                // Columns are walked in view order adding their widths; zero-width (hidden)
                // columns draw nothing and add 0.
                String t = w == 0 ? null : text(cm.getColumn(c).getModelIndex());
                if (t != null) {
                    g.setColor(m_table.getGridColor());
                    g.drawRect(x, 0, w - 1, h);
                    g.setColor(m_table.getForeground());
                    int tw = fm.stringWidth(t);
                    Object a = cfg(cm.getColumn(c).getModelIndex(), 8);
                    // 2 pixels of padding; example: width 80 and text 30 wide put it at x+48
                    // right-aligned, x+25 centred, x+2 otherwise.
                    int tx = "置右".equals(a) ? x + w - tw - 2 : "置中".equals(a) ? x + (w - tw) / 2 : x + 2;
                    g.drawString(t, tx, base);
                }
                x += w;
            }
        }
    }
}
