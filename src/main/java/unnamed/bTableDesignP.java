/*
 * Shows and edits the properties of one field of a table-style form design as a two-column
 * name/value JTable inside a panel. refresh receives the field's property map and its row vector,
 * and reNewData turns them into display rows through getV. getV also fills the replace map, which
 * the model, renderer, editor and popup menu use to turn each shown title back into its property
 * key. Edits reach bStatusFieldData.setValueAt, which stores most values in m_hash, while
 * alignment and the program slots live at fixed positions of rowdata. bCellEditor picks a plain
 * text field, a combo box or a dialog for each key, and the design's html flag decides which rows
 * exist at all.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

/**
 * The constructor must build bPropertyPane before any refresh, because that pane creates m_table
 * and installs m_data on it.
 */
public class bTableDesignP extends JPanel {
    JScrollPane scrollpane;
    JLayeredPane layeredPane;
    JLabel status = null;

    public bPropertyPane bp = null;

    bTableDesign btd = null;
    Vector obj = null;
    /**
     * When this holds more than one element, isCellEditable allows editing only of titles listed
     * in union_properties.
     */
    Vector group = null;
    bLevel blevel = null;

    JCheckBox allowSpace = new JCheckBox(performer.getMessage("bDesignProperties.msg1"));
    JCheckBox allowInput = new JCheckBox(
            performer.getMessage("bDesignProperties.msg2"));
    JCheckBox allowRadio = new JCheckBox("RadioButton");
    JCheckBox autoRefresh = new JCheckBox("AutoRefresh");

    /**
     * Property map of the field being edited; null makes reNewData produce an empty table.
     * setValueAt, paste and the editor's dialogs write into this map.
     */
    protected Hashtable m_hash = null;

    protected JTable m_table;

    /**
     * Created during field initialisation, so its constructor runs before this class's constructor
     * body and needs only performer messages and the outer instance.
     */
    protected bStatusFieldData m_data = new bStatusFieldData(this);

    /**
     * When a multi-object group limits editing, these keys are compared with the displayed title
     * in column 0, not with the internal property key.
     */
    Hashtable union_properties = getUnion();

    /**
     * Passed to bTextEditor.showDialog as the owner component of the program editors.
     */
    bTableDesignP self = null;

    /**
     * Set by the editor to rowdata element 4 just before the input type combo is built.
     */
    Hashtable inputtype_hash = null;
    /**
     * Field row read by reNewData, the model and the editor: element 0 is the field name, 2 a
     * table holding the assist entry, 4 the input type table, 5 the default value or HTML program,
     * 6 the validation program, 7 the format program and 8 the alignment text.
     */
    Vector rowdata = new Vector();
    /**
     * Maps each shown title to the property key it was built from, filled by getV. Every lookup in
     * the model, renderer, editor and popup goes through it, so a title that never passed through
     * getV maps to null.
     */
    Hashtable replace = new Hashtable();

    /**
     * Hands the map to the property pane, which stores it and then refreshes its UI.
     */
    public void setProperty(Hashtable m_hash) {
        bp.setProperty(m_hash);
        bp.updateUI();
    }

    /**
     * bp is created before anything else because its constructor builds m_table; refresh and
     * reNewBounds call methods on that table.
     */
    public bTableDesignP(bTableDesign btd) {
        this.btd = btd;
        self = this;

        bp = new bPropertyPane(this);

        this.setLayout(new BorderLayout());
        this.add(bp, BorderLayout.CENTER);
    }

    /**
     * Builds one display row [title, value], preferring a value already in m_hash over the given
     * default, and records title to key in replace. Unlike getV1, the default is only shown and is
     * never written into m_hash.
     */
    private Vector getV(String field_name, String field_title, Object value) {
        Object a = (Object) m_hash.get(field_name);
        // The caption key gets performer.locale_str appended first; with locale_str "_x" the row
        // reads "caption_x" and falls back to plain "caption" when that is missing, while replace
        // keeps the suffixed key.
        if (field_name.equals("caption")) {
            field_name = field_name + performer.locale_str;
            a = (Object) m_hash.get(field_name);
            if (a == null) {
                a = (Object) m_hash.get("caption");
            }
        }
        Vector v = new Vector();
        if (a == null) {
            v.addElement(field_title);
            v.addElement(value);
        } else {
            v.addElement(field_title);
            v.addElement(a);
        }
        // Recorded even when the default was used, so a later edit of this row still resolves to
        // its key.
        replace.put(field_title, field_name);
        return v;
    }

    /**
     * Only the keys matter: each maps to an empty string so Hashtable.get returns non-null for a
     * listed title.
     */
    private Hashtable getUnion() {
        Hashtable h = new Hashtable();
        h.put("對應欄位", "");
        h.put("標題", "");
        h.put("字體", "");
        h.put("異動資料庫", "");
        h.put("長度", "");
        h.put("說明", "");
        h.put("欄位對齊", "");
        h.put("URL", "");
        h.put("顏色", "");
        h.put("X 座標", "");
        h.put("Y 座標", "");
        h.put("寬度", "");
        h.put("高度", "");
        h.put("容器", "");
        h.put("顯示方式", "");
        return h;
    }

    /**
     * Rebuilds all rows from m_hash and rowdata. Callers must then fire a tableChanged event, as
     * refresh and reNewBounds do, before the JTable shows the new rows. Row 0 is the field-name
     * row, which isCellEditable locks.
     */
    public void reNewData() {
        if (m_hash != null) {
            Vector v1 = new Vector();
            // Header titles; setDataVector keeps only the rows, and the visible headers come from
            // bStatusFieldData.m_columns.
            v1.addElement(performer.getMessage("bDesignProperties.msg4"));
            v1.addElement(performer.getMessage("bDesignProperties.msg5"));

            Vector v = new Vector();

            // Input type shown when m_hash has none: text entry for a form design, no input in
            // HTML mode.
            String inputtype = "文字輸入";
            if (((bdesign) btd.bd).html) {
                inputtype = (String) (("不允許輸入"));
            }
            // The field-name row defaults to rowdata element 0, so rowdata must be non-empty
            // whenever m_hash is non-null.
            String field_name = (String) (rowdata.elementAt(0));
            v.addElement(getV("field_name", performer.getMessage("bDesignProperties.msg10"), field_name));
            v.addElement(getV("field_type", performer.getMessage("bDesignProperties.msg99"), "CHAR"));
            v.addElement(getV("font", performer.getMessage("bDesignProperties.msg12"),
                    (String) (cLabel.f_str(new Font("Dialog", Font.PLAIN, 16)))));
            v.addElement(getV("inputtype", performer.getMessage("bDesignProperties.msg13"), (String) (inputtype)));

            // HTML designs add button program, link, new-window, confirm and short-size rows. The
            // non-HTML rows below add default value, validation, format, assist, length,
            // transforms, barcode, totals, colours, null and key settings.
            if (((bdesign) btd.bd).html)
                v.addElement(getV("html_pg", (performer.locale_str.equals("") ? "按鈕程式" : "Button Program"), new Hashtable()));
            if (((bdesign) btd.bd).html)
                v.addElement(getV("link", (performer.locale_str.equals("") ? "連結" : "Link"), ""));

            if (((bdesign) btd.bd).html)
                v.addElement(getV("NEW_WINDOW", performer.getMessage("bDesignProperties.msg146"), "No"));
            if (((bdesign) btd.bd).html)
                v.addElement(getV("confirm", (performer.locale_str.equals("") ? "確認訊息" : "Confirm message"), ""));
            if (((bdesign) btd.bd).html)
                v.addElement(getV("ssize", (performer.locale_str.equals("") ? "簡短顯示字數" : "Short message size"), ""));
            if (!((bdesign) btd.bd).html)
                v.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg14"), ""));

            if (!((bdesign) btd.bd).html)
                v.addElement(getV("欄位檢核", performer.getMessage("bDesignProperties.msg15"), new Hashtable()));

            if (!((bdesign) btd.bd).html)
                v.addElement(getV("顯示格式", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));

            if (!((bdesign) btd.bd).html)
                v.addElement(getV("assist", performer.getMessage("bDesignProperties.msg69"), new Hashtable()));

            if (!((bdesign) btd.bd).html)
                v.addElement(getV("format_str", performer.getMessage("bDesignProperties.msg154"), ""));

            // Length is held as an Integer; setValueAt parses the typed text back into an Integer.
            if (!((bdesign) btd.bd).html)
                v.addElement(getV("length", performer.getMessage("bDesignProperties.msg18"), new Integer(0)));

            // The alignment default sits only in this row vector; getValueAt displays rowdata
            // element 8 instead.
            v.addElement(getV("欄位對齊", performer.getMessage("bDesignProperties.msg20"), (String) ("置左")));
            if (((bdesign) btd.bd).html)
                v.addElement(getV("merge", (performer.locale_str.equals("") ? "併入左格" : "merged by left"), ""));
            if (!((bdesign) btd.bd).html)
                v.addElement(getV("transform1", performer.getMessage("bDesignProperties.msg88"), ""));
            if (!((bdesign) btd.bd).html)
                v.addElement(getV("transform2", performer.getMessage("bDesignProperties.msg89"), ""));
            if (!((bdesign) btd.bd).html)
                v.addElement(getV("barCode", "BarCode", ""));
            if (!((bdesign) btd.bd).html)
                v.addElement(getV("echo", performer.getMessage("bDesignProperties.msg79"), ""));

            if (!((bdesign) btd.bd).html) {
                v.addElement(getV("sum", performer.getMessage("bDesignProperties.msg111"), ""));
                v.addElement(getV("sum_t", performer.getMessage("bDesignProperties.msg113"), ""));
            }

            // Colours are packed RGB integers: 0 is black.
            if (!((bdesign) btd.bd).html)
                v.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
            // 16777215 is 0xFFFFFF, white, the background used when none is stored.
            if (!((bdesign) btd.bd).html)
                v.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(16777215)));

            if (!((bdesign) btd.bd).html) {
                v.addElement(getV("null", performer.getMessage("bDesignProperties.msg115"), (String) ("No")));
                v.addElement(getV("dkey", performer.getMessage("bDesignProperties.msg116"), ""));
            }

            if (!((bdesign) btd.bd).html)
                v.addElement(getV("update1", performer.getMessage("bDesignProperties.msg17"),
                        (String) ("Yes")));

            if (!((bdesign) btd.bd).html)
                v.addElement(getV("tree_column", performer.getMessage("bDesignProperties.msg155"), ""));

            // Replaces the model's rows; setDataVector does not use the header vector passed with
            // them.
            m_data.setDataVector(v, v1);
        } else {
            Vector v1 = new Vector();
            v1.addElement(performer.getMessage("bDesignProperties.msg4"));
            v1.addElement(performer.getMessage("bDesignProperties.msg5"));

            Vector v = new Vector();
            m_data.setDataVector(v, v1);
        }

    }

    public static void main(String args[]) {
    }

    /**
     * Same row shape as getV, but a missing key gets the default written into m_hash, so
     * afterwards the map holds every key shown. It neither fills replace nor handles the caption
     * locale suffix.
     */
    private Vector getV1(String field_name, String field_title, Object value) {
        Object a = (Object) m_hash.get(field_name);
        Vector v = new Vector();
        if (a == null) {
            v.addElement(field_title);
            v.addElement(value);
            // Writing the default here means later reads of m_hash see it even if the user never
            // edits the row.
            m_hash.put(field_name, value);
        } else {
            v.addElement(field_title);
            v.addElement(a);
        }
        return v;
    }

    //取出資料庫載入控制
    talk getTalk() {
        // Connection for the database named in the form data's "db" entry; a missing entry selects
        // the built-in database.
        return getTalk((String) btd.formdata.get("db"));
    }

    /**
     * Resolves a database name to a talk object through performer.getTalk. For any name other than
     * "內建資料庫", db_config must contain an entry with that name; otherwise a message is shown and
     * null is returned, and callers in the pulldown panel, rebuild_list1 and the assist dialog
     * receive that null.
     */
    private talk getTalk(String dbname) {
        // A null name is treated as the built-in database, which skips the configuration check.
        if (dbname == null) dbname = "內建資料庫";
        String type = "";
        String name = "";
        String host = "";
        String id = "";
        String pwd = "";
        String sid = "";
        if (!(dbname.equals("內建資料庫"))) {

            // Every entry is visited, so with duplicate names the last match supplies the values.
            for (int i = 0; i < performer.db_config.size(); i++) {
                bDBCFGData cfg = (bDBCFGData) performer.db_config.elementAt(i);
                if (cfg.f_name.equals(dbname)) {
                    type = cfg.f_type;
                    host = cfg.f_host;
                    id = cfg.f_id;
                    pwd = cfg.f_pwd;
                    sid = cfg.f_sid;
                }
            }

            // An empty type means no configured entry carried this name.
            if (type.length() == 0) {
                JOptionPane.showMessageDialog(this, performer.getMessage("bDesignProperties.msg3"));
                return null;
            }
        } else {
            type = "dbf";
            host = "./data";
            id = "";
            pwd = "";
            sid = "";
        }
        return performer.getTalk(dbname);
    }


    public void setObj(Vector obj) {
        this.obj = obj;
    }

    /**
     * Switches the panel to another field's data and redraws.
     */
    public void refresh(Hashtable m_hash, Vector rowdata) {
        // Stopping an active edit first commits the pending value through setValueAt while m_hash
        // and rowdata still point at the previous field; swapping first would write that value
        // into the new field.
        if (m_table.isEditing()) {
            m_table.getCellEditor().stopCellEditing();
        }

        this.m_hash = m_hash;
        this.rowdata = rowdata;
        reNewData();
        // A TableModelEvent built with only a source marks every row changed, so the table rereads
        // the row count and all cells.
        m_table.tableChanged(new TableModelEvent(m_data));

        m_table.repaint();
        bp.repaint();

    }

    /**
     * Rebuilds and redraws from the current m_hash and rowdata without stopping an edit or
     * swapping data.
     */
    public void reNewBounds() {
        reNewData();
        m_table.tableChanged(new TableModelEvent(m_data));
        m_table.repaint();
        bp.repaint();
        repaint();
    }

    public void refresh() {
    }

    /**
     * Hosts the property table in a scroll pane and offers copy and paste of one property value on
     * right-click.
     */
    static class bPropertyPane extends JPanel implements MouseListener {
        protected Hashtable hash = null;

        final bTableDesignP outer;

        public void setProperty(Hashtable hash) {
            this.hash = hash;
            show_data();
            this.updateUI();
        }

        public void show_data() {

        }

        public void mouseClicked(MouseEvent e) {
        }

        /**
         * A right-button press opens a menu, but only while the selected column is the value
         * column. Copy stores the selected row's key and its m_hash value in the design's
         * bdp.copy0 and copy1.
         */
        public void mousePressed(MouseEvent e) {
            if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0) {
                // The check uses the selected column, not the column under the mouse pointer.
                if (outer.m_table.getSelectedColumn() != 1) return;

                JPopupMenu pp = new JPopupMenu();
                pp.add(performer.locale_str.equals("") ? "複製屬性" : "Copy").addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        // The row and its title are read again when the item fires, from the
                        // selection at that moment.
                        Object obj = outer.m_table.getModel().getValueAt(outer.m_table.getSelectedRow(), 0);
                        Object value = outer.replace.get(obj);
                        // The value comes from m_hash under the mapped key, so values routed to
                        // rowdata, such as alignment, are read from m_hash instead.
                        outer.btd.bd.bdp.copy1 = (Object) outer.m_hash.get(value);
                        outer.btd.bd.bdp.copy0 = value;
                    }
                });

                // Looked up now only to decide whether Paste is offered.
                Object obj = outer.m_table.getModel().getValueAt(outer.m_table.getSelectedRow(), 0);
                Object value = outer.replace.get(obj);

                // Paste appears only when something was copied and the copied key equals this
                // row's key, so a value copied from a color row can only be pasted onto a color
                // row.
                if (outer.btd.bd.bdp.copy1 != null && value.equals(outer.btd.bd.bdp.copy0)) {
                    pp.add(performer.locale_str.equals("") ? "貼上屬性" : "Past").addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {

                            Object obj = outer.m_table.getModel().getValueAt(outer.m_table.getSelectedRow(), 0);
                            Object value = outer.replace.get(obj);

                            // The copied value passes through babylon.clone1 before it is stored.
                            Object value1 = babylon.clone1(outer.btd.bd.bdp.copy1);

                            // Paste writes m_hash directly under the key, without setValueAt's key
                            // mapping and without rebuilding the rows.
                            outer.m_hash.put(value, value1);
                        }
                    });
                }

                // The menu is placed at the press position relative to this pane.
                pp.show(this, e.getX(), e.getY());
            }
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }


        // Create table and column models
        public bPropertyPane(bTableDesignP outer) {
            // The pane stores no map yet; setProperty supplies one later.
            this.outer = outer;
            hash = null;
            this.setLayout(new BorderLayout());

            outer.m_table = new JTable();
            // Turning off automatic column creation keeps the two TableColumn objects added below;
            // otherwise setModel would replace them with columns generated from the model.
            outer.m_table.setAutoCreateColumnsFromModel(false);

            // Rows are 24 pixels high.
            outer.m_table.setRowHeight(24);

            // The table is created here and installed on the outer instance, which is why
            // bTableDesignP's constructor builds this pane first.
            outer.m_table.setModel(outer.m_data);
            outer.m_table.addMouseListener(this);

            // Two separate renderer instances, one for each column.
            TableCellRenderer percentage_renderer = new ColorCellRenderer(outer);
            TableCellRenderer color_renderer = new ColorCellRenderer(outer);
            ((ColorCellRenderer) percentage_renderer).setFont(new Font("Dialog", Font.PLAIN, 24));
            ((ColorCellRenderer) color_renderer).setFont(new Font("Dialog", Font.PLAIN, 24));

            TableCellEditor default_editor = null;
            // 當編輯資料格時，會顯示這個元件以便讓使用者輸入資料
            bCellEditor value_editor = new bCellEditor(outer, new JTextField());
            // The text editor's field uses a 16-point Serif font.
            value_editor.getComponent().setFont(new Font("Serif", Font.PLAIN, 16));

            // Column 0, 60 wide, has no editor, and isCellEditable refuses it anyway. Column 1,
            // 140 wide, uses bCellEditor, with the text field as the fallback component.
            TableColumn column = new TableColumn(0, 60, percentage_renderer, default_editor);
            TableColumn column1 = new TableColumn(1, 140, color_renderer, value_editor);

            outer.m_table.addColumn(column);
            outer.m_table.addColumn(column1);

            JScrollPane ps = new JScrollPane();
            ps.getViewport().add(outer.m_table);

            this.add(ps, BorderLayout.CENTER);
            this.setVisible(true);
            show_data();
        }


    }

    /**
     * Header description for one model column; getColumnName returns its title.
     */
    class ColumnData {
        public String m_title;

        int m_width;

        int m_alignment;

        public ColumnData(String title, int width, int alignment) {
            m_title = title;
            m_width = width;
            m_alignment = alignment;
        }
    }


    /**
     * Table model over the row vectors built by reNewData. Reads of column 1 are rerouted by
     * property key to rowdata or converted for display, and writes update the row and, under a
     * mapped key, m_hash.
     */
    static class bStatusFieldData extends AbstractTableModel {

        public final ColumnData m_columns[];

        Vector data;

        final bTableDesignP outer;

        public int getRowCount() {
            // A null row list reads as an empty table.
            return data == null ? 0 : data.size();
        }

        public bStatusFieldData(bTableDesignP outer) {
            this.outer = outer;
            // Two columns, property name and value; outer.new is needed because ColumnData is an
            // inner class of bTableDesignP.
            m_columns = new ColumnData[]{
                    outer.new ColumnData(performer.getMessage("bDesignProperties.msg67"), 40, JLabel.LEFT), outer.new ColumnData(performer.getMessage("bDesignProperties.msg68"), 60, JLabel.RIGHT)
            };
            data = new Vector();
        }

        public int getColumnCount() {
            return m_columns.length;
        }

        public String getColumnName(int column) {
            return m_columns[column].m_title;
        }

        /**
         * Titles are never editable, and neither is row 0, the field-name row.
         */
        public boolean isCellEditable(int nRow, int nCol) {
            if (nCol == 0) return false;
            if (nRow == 0) return false;
            // With several objects grouped, only titles found in union_properties stay editable.
            if (outer.group != null && outer.group.size() > 1) {
                if (outer.union_properties.get(getValueAt(nRow, 0)) == null) return false;
            }
            return true;
        }

        public void insert(int row) {
        }

        /**
         * Column 0 returns the title. Column 1 returns the stored value, except for keys whose
         * display is derived or read from rowdata.
         */
        public Object getValueAt(int nRow, int nCol) {
            // Out-of-range rows read as an empty string instead of throwing.
            if (nRow < 0 || nRow >= getRowCount())
                return "";
            Vector row = (Vector) data.elementAt(nRow);
            switch (nCol) {
                case 0:
                    return row.elementAt(0); // 屬性名稱
                case 1:
                    Object s = row.elementAt(1); // 屬性值
                    // The column-0 title is mapped through replace to find the property this row
                    // shows.
                    Object o = getValueAt(nRow, 0);
                    o = outer.replace.get(o);
                    // Colours show as lowercase hex without leading zeros: 16777215 shows as
                    // ffffff and 255 as ff.
                    if (o.equals("color"))
                        return Integer.toHexString(((Integer) s).intValue());
                    // Alignment is read from rowdata element 8, not from the row vector.
                    if (o.equals("欄位對齊")) {
                        return outer.rowdata.elementAt(8);
                    }
                    if (o.equals("inputtype")) {
                        // Input type comes from the table at rowdata element 4; when it has no
                        // entry, text entry is shown.
                        s = ((Hashtable) outer.rowdata.elementAt(4)).get("inputtype");
                        if (s == null) s = "文字輸入";
                        return s;
                    }
                    // Program values are never shown as text: an empty table shows blank, and
                    // anything else shows the [...] marker that the renderer colours.
                    if (o.equals("html_pg")) {
                        if (((Hashtable) outer.rowdata.elementAt(5)).size() == 0) return ("");
                        return "[...]";
                    }
                    // Rowdata element 5 may be an empty string or a table; an empty string or
                    // empty table shows blank, and any other value shows [...].
                    if (o.equals("defaultvalue")) {
                        Object v1 = outer.rowdata.elementAt(5);
                        if (v1.equals("")) return "";
                        if (v1 instanceof Hashtable) {
                            if (((Hashtable) v1).size() == 0) return ("");
                            return "[...]";
                        } else {
                            return "[...]";
                        }
                    }
                    if (o.equals("欄位檢核")) {
                        if (((Hashtable) outer.rowdata.elementAt(6)).size() == 0) return ("");
                        return "[...]";
                    }
                    // Assist settings sit inside the table at rowdata element 2; a missing or
                    // empty entry shows blank.
                    if (o.equals("assist")) {
                        Hashtable set = (Hashtable) ((Hashtable) (outer.rowdata.elementAt(2))).get("assist");
                        if (set == null) return "";
                        else if (set.size() == 0) return ("");
                        return "[...]";
                    }
                    if (o.equals("顯示格式")) {
                        if (((Hashtable) outer.rowdata.elementAt(7)).size() == 0) return ("");
                        return "[...]";
                    }
                    // Every other key shows the row vector's value unchanged.
                    return row.elementAt(1);
            }
            return "";
        }

        /**
         * Stores an edited value in the row and, under a key mapped from the row's property, in
         * m_hash or rowdata.
         */
        public void setValueAt(Object value, int nRow, int nCol) {
            if (nRow < 0 || nRow >= getRowCount())
                return;
            Object row;

            // The title is read through getValueAt and mapped to the property key via replace.
            row = getValueAt(nRow, 0);
            String s = row.toString();
            Object o = outer.replace.get(row);

            // For these keys the combo listeners write the real object, for example a Boolean,
            // first. When editing stops, JTable commits the DefaultCellEditor text, a String, a
            // second time; returning here keeps the earlier object.
            if ((o.equals("autoResize") || o.equals("transparent") || o.equals("headVisible") ||
                    o.equals("列印") || o.equals("自動縮放") ||
                    o.equals("異動資料庫")
                    || o.equals("允許新增") || o.equals("allowInsert") || o.equals("允許修改") ||
                    o.equals("允許刪除")) && value instanceof String)
                return;
            // Same rule for the lowercase autoresize key.
            if ((o.equals("autoresize")) && value instanceof String)
                return;
            ((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
            // The row vector was updated just above, before any key mapping, so even the alignment
            // and name cases change what column 1 holds.
            s = o.toString();
            // Maps the row's key to the m_hash key written at the end; most keys map to
            // themselves.
            if (o.equals("顏色"))
                s = "color";
            else if (o.equals("字體"))
                s = "font";
            else if (o.equals("欄位對齊")) {
                // Alignment is stored in rowdata element 8 and never in m_hash.
                outer.rowdata.setElementAt(value, 8);
                return;
            } else if (o.equals("對應欄位"))
                s = "field_name";
            else if (o.equals("length")) {
                s = "length";
                // The text typed for length is parsed, so "12" becomes 12; text that is not a
                // whole number makes the Integer constructor throw NumberFormatException.
                value = new Integer((String) value);
            } else if (o.equals("inputtype"))
                s = "inputtype";
            else if (o.equals("defaultvalue"))
                s = "defaultvalue";
            else if (o.equals("說明"))
                s = "tooltip";
            else if (o.equals("container"))
                s = o.toString();
            else if (o.equals("name"))
                return;
            else if (o.equals("autoresize") || o.equals("visible") || o.equals("表格名稱"))
                s = o.toString();
            else if (o.equals("tooltip")) {
                // tooltip is stored under a locale-specific key, for example "tooltip_x" when
                // locale_str is "_x", while 說明 maps to plain tooltip.
                s = "tooltip" + performer.locale_str;
            } else s = o.toString();

            // Every key that did not return earlier lands in m_hash.
            outer.m_hash.put(s, value);
        }

        /**
         * Keeps the new row list; callers must fire a table event afterwards.
         */
        public void setDataVector(Vector v, Vector v1) {
            data = v;
        }

        public boolean delete(int i) {
            return false;
        }

    }

    /**
     * Label renderer shared by both columns that masks or marks some values in the value column.
     */
    static class ColorCellRenderer extends JLabel implements TableCellRenderer {
        protected Border m_noFocusBorder;

        final bTableDesignP outer;

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            Color foreground, background;
            // The selection background is used as the fill of a selected cell.
            foreground = table.getSelectionBackground();
            background = table.getBackground();


            // The text comes from value first; the column-1 checks below may replace it.
            this.setText(value.toString());
            // A selected cell without focus gets selection colours; the focused cell keeps normal
            // colours and is marked by the focus border instead.
            setBackground(isSelected && !hasFocus ? foreground : background);
            setForeground(isSelected && !hasFocus ? table.getSelectionForeground() : table.getForeground());

            // Only value cells are rewritten, based on the key mapped from the same row's title.
            if (column == 1) {
                Object obj = table.getValueAt(row, 0);
                Object value2 = outer.replace.get(obj);
                // A non-empty container is shown with m_hash's index entry appended, e.g.
                // panel1(2).
                if (value2.equals("container") && !value.equals("")) {
                    super.setText(value.toString() + "(" + outer.m_hash.get("index") + ")");
                }
                // A non-empty dkey value is masked with a fixed run of ten asterisks, whatever its
                // length.
                if (value2.equals("dkey") && value != null && value.toString().length() != 0) {
                    super.setText("**********");
                }

                // spec is marked only when it differs from the empty template text; the yellow set
                // here can be replaced by the [...] colouring below.
                if (value2.equals("spec") && value != null && value.toString().length() != 0 &&
                        !value.toString().equals("[預設]\n\n[檢核]\n\n")) {
                    super.setText("[...]");
                    setBackground(Color.yellow);
                }

                // The [...] marker is coloured by key: red for default value and HTML program,
                // blue for validation, pink for display format, and green, cyan or orange for the
                // other listed keys.
                if (value.equals("[...]")) {
                    if (value2.equals("defaultvalue") || value2.equals("html_pg")) {
                        setBackground(Color.red);
                    } else if (value2.equals("自定格式")) {
                        setBackground(Color.green);
                    } else if (value2.equals("欄位檢核")) {
                        setBackground(Color.blue);
                    } else if (value2.equals("顯示格式")) {
                        setBackground(Color.pink);
                    } else if (value2.equals("自定查詢條件")) {
                        setBackground(Color.cyan);
                    } else if (value2.equals("自定程式")) {
                        setBackground(Color.orange);
                    }
                }
            }

            // On every call the font follows the table's font.
            setFont(table.getFont());
            setBorder( (hasFocus) ?
                    UIManager.getBorder("Table.focusCellHighlightBorder")
                            :
                    m_noFocusBorder);

            return this;
        }

        public ColorCellRenderer(bTableDesignP outer) {
            this.outer = outer;
            // An empty one-pixel border keeps unfocused cells the same size as the focused one.
            m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }

    }

    /**
     * Editor for the value column. Depending on the row's key it returns a text field, a combo box
     * whose listener writes the choice through the model, or null after a dialog that writes its
     * result itself.
     */
    static class bCellEditor extends DefaultCellEditor {
        /**
         * Text field handed to DefaultCellEditor; its text is what JTable commits when editing
         * stops, which is why every combo listener copies its choice into it.
         */
        JTextField jt = null;
        JCheckBox jc = null;
        /**
         * Model of the table being edited, captured at the start of each edit for use by the
         * listeners.
         */
        bStatusFieldData b = null;
        JList jl;
        JList jl2;
        JList jl3;
        /**
         * One combo reused by every pulldown panel, emptied and refilled each time the panel is
         * built.
         */
        final JComboBox jcombo = new JComboBox();
        JTextField tjl = new JTextField("");
        JTextField tjl2 = new JTextField("");
        JTextField tjl3 = new JTextField("");
        /**
         * Separator joining table, two columns and database name in inputtype_text_4;
         * cLabel.getSep splits the value again.
         */
        String sep = "[{!@#}]";

        /**
         * Column names of the table last loaded by rebuild_list1.
         */
        Vector table_col = new Vector();
        JTable jtable = new JTable();

        /**
         * Row being edited, kept in a field for the combo listeners; each new edit overwrites it.
         */
        int row1 = 0;

        final bTableDesignP outer;

        /**
         * Builds the chooser used for the display-field default: a database combo plus three lists
         * for the table and two columns, each topped by a text field that mirrors the selection
         * and can be typed over. An existing inputtype_text_4 value in h preselects everything; if
         * listing tables fails, a message is shown and null is returned.
         */
        private JPanel getpulldownPanel1(final Hashtable h) {
            JPanel pali = new JPanel(new BorderLayout());
            JPanel pali1 = new JPanel();
            pali1.setLayout(new GridLayout(0, 3));

            // Null when no reference was chosen yet, which leads to default first-entry selections
            // below.
            String str100 = (String) h.get("inputtype_text_4");

            JPanel pn = new JPanel(); // select connect db
            pali.add(pn, BorderLayout.NORTH);
            pn.add(new JLabel("Database:"));
            pn.add(jcombo);
            // Items: [Form] for the form's own database, the built-in database, then every
            // configured database except LDAP entries.
            jcombo.removeAllItems();
            jcombo.addItem("[Form]");
            jcombo.addItem("內建資料庫");
            for (int i = 0; i < performer.db_config.size(); i++) {
                bDBCFGData cfg = (bDBCFGData) performer.db_config.elementAt(i);
                if (cfg.f_type.equals("LDAP")) continue;
                jcombo.addItem(cfg.f_name);
            }
            String tempdb = "[Form]";
            // A stored value with four parts and a non-empty fourth part restores the database
            // choice; otherwise [Form] stays selected.
            if (str100 != null) {
                Vector sep_v = cLabel.getSep(str100);
                if (sep_v.size() == 4 && (!sep_v.elementAt(3).equals(""))) tempdb = sep_v.elementAt(3).toString();
            }
            // Selected before the listener is attached, so this choice does not trigger a table
            // reload.
            jcombo.setSelectedItem(tempdb);
            // Changing the database reloads the table list and tries to keep the previously
            // selected table; the column lists are not rebuilt here.
            jcombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent ae) {
                    String dbname = (String) jcombo.getSelectedItem();
                    if (dbname == null) dbname = "[Form]";

                    try {
                        String colName = null;
                        talk Talk;
                        if (dbname.equals("[Form]")) {
                            // [Form] resolves through the form's own "db" setting.
                            Talk = outer.getTalk();
                        } else {
                            Talk = performer.getTalk(dbname);
                        }
                        if (Talk != null) {
                            String k[] = Talk.getObjectsFromPool("", "TABLE,VIEW");
                            Object ob2 = jl.getSelectedValue();
                            jl.setListData(k);
                            jl.setSelectedValue(ob2, true);
                        }
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        javax.swing.JOptionPane.showMessageDialog((Component) null, "Can not retrive tables" + '\n' + e.toString());
                        return;
                    }
                }
            });

            talk Talk = null;
            String dbname = tempdb;

            // An unknown configured name falls back to the form's database, while [Form] uses it
            // directly.
            if (dbname.equals("[Form]")) {
                Talk = outer.getTalk();
            } else {
                Talk = performer.getTalk(dbname);
                if (Talk == null)
                    Talk = outer.getTalk();
            }

            // Table and view names come from the connection's pool.
            String[] k = null;
            try {
                k = Talk.getObjectsFromPool("", "TABLE,VIEW");
            } catch (Exception e) {
                e.printStackTrace();
                javax.swing.JOptionPane.showMessageDialog(pali1, "Can not retrive tables" + '\n' + e.toString());
                return null;
            }

            // The first table is selected now so the column lists have a table to load even
            // without a stored value.
            jl = new JList(k);
            jl.setSelectedIndex(0);
            jl.setVisibleRowCount(12);
            JScrollPane js = new JScrollPane();
            js.getViewport().add(jl);

            jl2 = new JList();
            jl2.setSelectedIndex(0);
            jl2.setVisibleRowCount(12);
            JScrollPane js2 = new JScrollPane();
            js2.getViewport().add(jl2);

            jl3 = new JList();
            jl3.setVisibleRowCount(12);
            JScrollPane js3 = new JScrollPane();
            js3.getViewport().add(jl3);

            // Fresh text fields on every build; the O.K listener reads these fields, so it always
            // sees the ones in the current dialog.
            tjl = new JTextField("");
            tjl2 = new JTextField("");
            tjl3 = new JTextField("");

            JPanel listp1 = new JPanel();
            listp1.setLayout(new BorderLayout());

            JPanel listp2 = new JPanel();
            listp2.setLayout(new BorderLayout());

            JPanel listp3 = new JPanel();
            listp3.setLayout(new BorderLayout());

            listp1.add(new JLabel(performer.getMessage("bTableDesign.msg17")), BorderLayout.NORTH);
            listp2.add(new JLabel(performer.getMessage("bTableDesign.msg18")), BorderLayout.NORTH);
            listp3.add(new JLabel(performer.getMessage("bTableDesign.msg19")), BorderLayout.NORTH);

            // Without a stored value the first table is selected and copied into its text field.
            if (str100 == null) {
                jl.setSelectedIndex(0);
                tjl.setText((String) jl.getSelectedValue());
            } else {
                // The stored table name is the text before the first separator; if the list lacks
                // it the first table is selected, while the text field still shows the stored
                // name.
                String table_n = (String) (str100.substring(0, str100.indexOf(sep)));

                jl.setSelectedValue(table_n, true);
                if (jl.getSelectedIndex() == -1)
                    jl.setSelectedIndex(0);
                tjl.setText(table_n);
            }

            // Loads the column lists for the selected table and restores the stored column
            // choices.
            rebuild_list1(jl, jl2, jl3, str100);


            // The column text fields take the stored names even when the lists could not select
            // them.
            if (str100 != null) {
                Vector sep_l = cLabel.getSep(str100);
                if (sep_l.size() >= 3) {
                    String table_n = (String) (sep_l.elementAt(0));
                    String para1 = (String) (sep_l.elementAt(1));
                    String para2 = (String) (sep_l.elementAt(2));
                    tjl2.setText(para1);
                    tjl3.setText(para2);
                }
            }

            // Listeners are attached only after the initial selections, so restoring a stored
            // value neither overwrites the text fields nor rebuilds the lists again.
            jl.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) return;
                    JList jl1 = (JList) e.getSource();
                    if (jl1.getSelectedValue() == null) return;
                    tjl.setText(jl1.getSelectedValue().toString());

                    // Passing null resets both column lists to their first entries.
                    rebuild_list1(jl1, jl2, jl3, null);
                }
            });


            jl2.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) return;
                    JList jl1 = (JList) e.getSource();
                    // Clearing a selection leaves the text field as it was.
                    if (jl1.getSelectedValue() != null)
                        tjl2.setText(jl1.getSelectedValue().toString());

                }
            });

            jl3.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    if (e.getValueIsAdjusting()) return;
                    JList jl1 = (JList) e.getSource();
                    if (jl1.getSelectedValue() != null)
                        tjl3.setText(jl1.getSelectedValue().toString());

                }
            });

            JPanel listp_12 = new JPanel(new BorderLayout());
            JPanel listp_22 = new JPanel(new BorderLayout());
            JPanel listp_32 = new JPanel(new BorderLayout());
            listp_12.add(tjl, BorderLayout.NORTH);
            listp_22.add(tjl2, BorderLayout.NORTH);
            listp_32.add(tjl3, BorderLayout.NORTH);

            listp_12.add(js, BorderLayout.CENTER);
            listp_22.add(js2, BorderLayout.CENTER);
            listp_32.add(js3, BorderLayout.CENTER);

            listp1.add(listp_12, BorderLayout.CENTER);
            listp2.add(listp_22, BorderLayout.CENTER);
            listp3.add(listp_32, BorderLayout.CENTER);

            // Each list allows a single selection, so each text field shows one name.
            jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            jl3.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

            pali1.add(listp1);
            pali1.add(listp2);
            pali1.add(listp3);

            pali.add(pali1, BorderLayout.CENTER);
            return pali;
        }

        /**
         * b is filled at the start of each edit from the table's model.
         */
        public bCellEditor(bTableDesignP outer, JTextField jt) {
            super(jt);
            this.outer = outer;
            this.jt = jt;
            b = null;
        }

        /**
         * Chooses an editor by the key behind the edited row.
         */
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, final int row, int column) {
            b = (bStatusFieldData) table.getModel();
            Object o = b.getValueAt(row, 0);
            o = outer.replace.get(o);
            // The text field starts with the value as shown, so derived displays such as hex
            // colours or [...] are what a plain-text edit begins from.
            jt.setText(value.toString());

            // Colour opens a chooser seeded from m_hash, or black when unset. The choice is packed
            // as red*65536 + green*256 + blue, so (255, 128, 0) becomes 16744448, and written
            // through the model. Returning null means no editor component is shown; cancelling
            // leaves the value unchanged.
            if (o.equals("color")) {
                Integer o_i = (Integer) (outer.m_hash.get("color"));

                if (o_i == null) o_i = new Integer(0);
                Color c = JColorChooser.showDialog(outer.bp,
                        "Select", new Color(o_i.intValue()));
                if (c == null) return null;
                Integer cc = new Integer(c.getRed() * 256 * 256 + c.getGreen() * 256 + c.getBlue());
                b.setValueAt(cc, row, 1);
                return null;
            } else if (o.equals("backcolor")) {
                // Background colour works the same way, seeded with white, 16777215, when unset.
                Integer o_i = (Integer) (outer.m_hash.get("backcolor"));
                if (o_i == null) o_i = new Integer(16777215);
                Color c = JColorChooser.showDialog(outer.bp,
                        "Select background color", new Color(o_i.intValue()));
                if (c == null) return null;
                Integer cc = new Integer(c.getRed() * 256 * 256 + c.getGreen() * 256 + c.getBlue());
                b.setValueAt(cc, row, 1);
                return null;
            } else if (o.equals("font")) {
                // The stored font string is decoded by performer.Font_decode to seed the dialog,
                // and the chosen font goes back as a cLabel.f_str string.
                Font font = (Font) performer.Font_decode((String) (outer.m_hash.get("font")));
                Font font2 = FontSelector.showDialog(outer.bp,
                        "Select", font);
                if (font2 == null) return null;
                String font_str = cLabel.f_str(font2);
                b.setValueAt(font_str, row, 1);
                return null;
            } else if (o.equals("刪除主檔時") || o.equals("表格格線") || o.equals("起始畫面")) {

            } else if (o.equals("欄位對齊")) {
                // Alignment offers three choices preselected from rowdata element 8; setValueAt
                // routes the choice back to that element.
                row1 = row;
                String al[] = {"置左", "置中", "置右"};
                JComboBox jcb = new JComboBox(al);
                jcb.setSelectedItem(outer.rowdata.elementAt(8));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;
            } else if (o.equals("merge")) {
                row1 = row;
                // Choices are blank, Yes and No, stored as text.
                String al[] = {"", "Yes", "No"};
                JComboBox jcb = new JComboBox(al);
                jcb.setSelectedItem(outer.rowdata.elementAt(8));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;
            } else if (o.equals("tabplacement")) {

            } else if (o.equals("transparent")) {
                row1 = row;
                // Boolean choices; setValueAt discards the later String commit for this key, so
                // m_hash keeps the Boolean.
                Boolean ob[] = {new Boolean(true), new Boolean(false)};
                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;
            } else if (o.equals("barCode")) {
                row1 = row;
                // Barcode type stored as its text; the empty entry stores an empty string.
                String ob[] = {"", "CODE 39", "CODE 128", "EAN 8", "EAN 13", "PDF417"};
                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;
            } else if (o.equals("sum")) {
                row1 = row;
                // Aggregate choice stored as text, empty for none.
                String ob[] = {"", "SUM", "AVG", "COUNT"};
                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));

                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;
            } else if (o.equals("sum_t")) {
                row1 = row;
                // Choices are an empty entry followed by the keys of cLabel.names_2.
                Vector v1 = new Vector();
                v1.addElement("");
                for (Enumeration e = cLabel.names_2.keys(); e.hasMoreElements(); ) {
                    v1.addElement(e.nextElement());
                }
                // The names are converted to an array and ordered by babylon.sort1 before being
                // shown.
                String ob[] = babylon.toArray(v1);
                babylon.sort1(ob);
                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));

                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;

            } else if (o.equals("autoresize") || o.equals("autoResize") || o.equals("headVisible")) {

            } else if (o.equals("showMethod")) {
                row1 = row;
                // Four fixed display modes stored as text.
                String ob[] = {"Form+Print", "Form", "Print", "Hide"};
                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;

            } else if (o.equals("NEW_WINDOW")) {
                // Yes or No stored as text; choosing Yes also prompts for the window.open
                // parameter text.
                row1 = row;
                String ob[] = {"Yes", "No"};
                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        String s = jcb.getSelectedItem().toString();
                        if (s.equals("Yes")) {
                            // The prompt is seeded from NEW_WINDOW_OPTION, or the default
                            // parameter list when that entry is missing or empty.
                            String initial = (String) outer.m_hash.get("NEW_WINDOW_OPTION");
                            if (initial == null) initial = "resizable=yes,location=no,toolbar=no,status=no,menubar=no,scrollbars=yes";
                            if (initial.equals("")) initial = "resizable=yes,location=no,toolbar=no,status=no,menubar=no,scrollbars=yes";
                            String mes = performer.locale_str.equals("") ? "請輸入跳出新視窗的參數" : "Input window.open parameter";
                            String par_in = (String) JOptionPane.showInputDialog(outer.m_table, mes, initial);
                            // Cancelling the prompt keeps the earlier option, but Yes is still
                            // stored below.
                            if (par_in != null) outer.m_hash.put("NEW_WINDOW_OPTION", par_in);
                        }
                        jt.setText(s);
                        b.setValueAt(s, row1, 1);
                    }
                });
                return jcb;

            } else if (o.equals("update1")) {
                row1 = row;
                String ob[] = {"Yes", "No"};
                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;
            } else if (o.equals("link")) {
                row1 = row;
                // Choices: a single space, Entry View, then the name of each view in the form's
                // view list.
                Vector v1 = new Vector();
                v1.addElement(" ");
                v1.addElement("Entry View");
                // A form without a view list offers only the first two choices.
                Vector v = (Vector) (outer.btd.bd.formdata.get("view"));
                if (v != null) {
                    for (int i = 0; i < v.size(); i++) {
                        Hashtable h1 = (Hashtable) v.elementAt(i);
                        v1.addElement(h1.get("name"));
                    }
                }
                JComboBox jcb = new JComboBox(v1);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;

            } else if (o.equals("in_toolbar") || o.equals("autoadd")) {

            } else if (o.equals("transform1")) {
                row1 = row;
                Vector v1 = new Vector();
                v1.addElement("");
                v1.addElement("to_char(% , 'yyyymmdd')");
                v1.addElement("convert(char(20) , % , 12)");
                JComboBox jcb = new JComboBox(v1);
                // Editable combo offering two sample expressions; any typed text is accepted as
                // the value too.
                jcb.setEditable(true);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;
            } else if (o.equals("transform2")) {
                row1 = row;
                Vector v1 = new Vector();
                v1.addElement("");
                v1.addElement("to_date(% , 'yyyymmdd')");
                v1.addElement("convert(datetime , % , 12)");
                JComboBox jcb = new JComboBox(v1);
                jcb.setEditable(true);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);

                    }
                });
                return jcb;

            } else if (o.equals("dkey")) {
                row1 = row;
                // A password field in a message dialog hides the key while it is edited.
                JPasswordField bt = new JPasswordField();
                bt.setText(b.getValueAt(row, column).toString());
                JOptionPane.showMessageDialog(outer.m_table, bt);
                // Written back as a String however the dialog is closed.
                b.setValueAt(new String(bt.getPassword()), row1, 1);
                return null;
            } else if (o.equals("spec")) {
                row1 = row;
                // A 640 by 480 text area is used for the spec text.
                bTextArea bt = new bTextArea(null);
                try {
                    bt.setCaretPosition(0);
                } catch (Exception ex) {
                }
                String spec = b.getValueAt(row, column).toString();
                bt.setText(spec);
                bt.setPreferredSize(new Dimension(640, 480));
                JOptionPane.showMessageDialog(outer.m_table, bt);

                // The model is written only when the text changed.
                if (bt.getText().equals(spec)) return null;
                b.setValueAt(new String(bt.getText()), row1, 1);
                return null;

            } else if (o.equals("container") || o.equals("列印")) {

            } else if (o.equals("barCode")) {
                row1 = row;
                Boolean ob[] = {new Boolean(true), new Boolean(false)};
                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;

            } else if (o.equals("null")) {
                // Yes or No stored as text.
                row1 = row;
                String ob[] = {"Yes", "No"};

                JComboBox jcb = new JComboBox(ob);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent ae) {
                        JComboBox jcb = (JComboBox) ae.getSource();
                        jt.setText(jcb.getSelectedItem().toString());
                        b.setValueAt(jcb.getSelectedItem(), row1, 1);
                    }
                });
                return jcb;

            } else if (o.equals("資料庫") ||
                    (o.equals("caption") && outer.m_hash.get("type").equals("image")) ||
                    o.equals("pic") ||
                    o.equals("mousepic") ||
                    o.equals("URL")) {

            } else if (o.equals("表格名稱")) {

            } else if (o.equals("欄位設定")) {
                return null;
            } else if (o.equals("圖表設定")) {
                return null;
            } else if (o.equals("defaultvalue")) {
                // For the display-field row the default value is a table reference picked in a
                // non-modal dialog; for other fields it is a program edited in bTextEditor.
                if (outer.rowdata.elementAt(0).equals("[顯示欄位]")) {
                    row1 = row;
                    // For this row rowdata element 5 must be a table; it seeds the chooser.
                    Hashtable initial = (Hashtable) outer.rowdata.elementAt(5);
                    Hashtable tr = new Hashtable();
                    JPanel pn = getpulldownPanel1(initial);
                    // The dialog is not modal, so this method returns null at once and the O.K
                    // listener writes the result later.
                    final JDialog jd = new JDialog(JOptionPane.getFrameForComponent(outer.m_table), "Configure", false);
                    jd.getContentPane().setLayout(new BorderLayout());
                    jd.getContentPane().add(pn, BorderLayout.CENTER);
                    jd.setBounds(200, 60, 540, 400);
                    JPanel jp_b1 = new JPanel();
                    JButton jb = new JButton("O.K");
                    jb.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent ae) {
                            jd.hide();
                            // Read again at click time so the reference lands in rowdata element 5
                            // as it is then.
                            Hashtable initial = (Hashtable) outer.rowdata.elementAt(5);
                            // The four parts are joined with sep: table T, columns A and B and
                            // [Form] give T[{!@#}]A[{!@#}]B[{!@#}][Form].
                            String str_t = tjl.getText() + sep + tjl2.getText() + sep + tjl3.getText() + sep + jcombo.getSelectedItem();

                            // If any of the three text fields is empty the stored reference is
                            // removed instead; the database choice is not checked.
                            if (!(tjl.getText().length() == 0 || tjl2.getText().length() == 0 || tjl3.getText().length() == 0)) {
                                initial.put("inputtype_text_4", str_t);
                            } else {
                                initial.remove("inputtype_text_4");
                            }
                        }
                    });
                    jp_b1.add(jb);
                    jd.getContentPane().add(jp_b1, BorderLayout.SOUTH);

                    jd.show();
                    jd.toFront();

                    return null;

                } else {

                    // An empty table in rowdata element 5 gets a fresh template: prgname PL plus
                    // the current time in milliseconds, a body returning value, imports, class
                    // head and tail, and an info method naming the form, table and field.
                    Object vvv = outer.rowdata.elementAt(5);
                    Hashtable current = (Hashtable) vvv;
                    Hashtable fid = new Hashtable();
                    // A non-empty table is passed to the editor as it is.
                    if (current.size() == 0) {
                        String xx = new Date().getTime() + "";
                        fid.put("prgname", "PL" + xx);
                        fid.put("content", "return value;");
                        fid.put("import",
                                "import javax.swing.*;\r\n" +
                                        "import jcx.jform.bproc;\n" +
                                        "import java.io.*;\n" +
                                        "import java.util.*;\n" +
                                        "import jcx.util.*;\n" +
                                        "import jcx.html.*;\n" +
                                        "import jcx.db.*;\n" +
                                        "import cLabel;\n" +
                                        "\n");
                        fid.put("head", " extends bproc{\n" +
                                "public String getDefaultValue(String value)throws Throwable{\n");
                        fid.put("end", "}\n" +
                                "}\n");
                        // The info text combines m_hash's name and 表格名稱 with the field name from
                        // rowdata element 0.
                        String s = "---------------" + outer.m_hash.get("name") + "(" + outer.m_hash.get("表格名稱") + ")" + "." + outer.rowdata.elementAt(0) + ".defaultValue()----------------";
                        fid.put("info",
                                "public String getInformation(){\r\n" +
                                        "\treturn \"" + s + "\";\r\n" +
                                        "}\r\n");

                    } else {
                        fid = (Hashtable) vvv;
                    }

                    // Imports plus body before editing, compared with the result below.
                    String s = fid.get("import") + "" + fid.get("content");
                    Hashtable procedure_h = bTextEditor.showDialog(outer.self, "proc", fid);
                    if (procedure_h == null) {
                        return null;
                    } else {
                        // An unchanged result is dropped, so an untouched new template is not
                        // stored and the row stays blank.
                        if (s.equals(procedure_h.get("import") + "" + procedure_h.get("content"))) return null;
                        // The edited program replaces rowdata element 5 directly; m_hash is not
                        // changed.
                        outer.rowdata.setElementAt(procedure_h, 5);
                    }
                    return null;
                }
            } else if (o.equals("html_pg")) {
                // Same flow as the default-value program, using rowdata element 5 with a PH
                // prefix, the hproc base and an action(String) method.
                Object vvv = outer.rowdata.elementAt(5);
                Hashtable current = (Hashtable) vvv;
                Hashtable fid = new Hashtable();
                if (current.size() == 0) {
                    String xx = new Date().getTime() + "";
                    fid.put("prgname", "PH" + xx);
                    fid.put("content", "// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n" +
                            "// 傳入值 value \r\n" +
                            "\r\n" +
                            " return value;");
                    fid.put("import",
                            "import jcx.jform.hproc;\r\n" +
                                    "import java.io.*;\r\n" +
                                    "import java.util.*;\r\n" +
                                    "import jcx.util.*;\r\n" +
                                    "import jcx.html.*;\r\n" +
                                    "import jcx.db.*;\r\n" +
                                    "\r\n");

                    fid.put("classHead", " extends hproc{\r\n");
                    fid.put("classEnd", "}\r\n");
                    fid.put("methodHead", "public String action(String value)throws Throwable{\r\n");
                    fid.put("methodEnd", "}\r\n");
                    // The info text is escaped with performer.toEscapeUnicode, and line breaks
                    // become spaces so the string literal in the generated getInformation stays on
                    // one line.
                    String s = performer.toEscapeUnicode("---------------" + outer.m_hash.get("name") + "(" + outer.m_hash.get("caption") + ")" + ".html_action()----------------");
                    s = s.replace('\n', ' ');
                    s = s.replace('\r', ' ');
                    fid.put("info",
                            "public String getInformation(){\r\n" +
                                    "\treturn \"" + s + "\";\r\n" +
                                    "}\r\n");

                } else {
                    fid = (Hashtable) vvv;
                }

                String s = fid.get("import") + "" + fid.get("content");
                Hashtable procedure_h = bTextEditor.showDialog(outer.self, "HTML", fid);
                if (procedure_h == null) {
                    return null;
                } else {
                    if (s.equals(procedure_h.get("import") + "" + procedure_h.get("content"))) return null;
                    outer.rowdata.setElementAt(procedure_h, 5);
                }
                return null;
            } else if (o.equals("assist")) {
                // The assist dialog gets the current assist entry, the form's connection and the
                // form data.
                Object obj = outer.m_hash.get("assist");

                Object o1 = bDesignSelfPro.showDialog(outer.bp, "assist", outer.m_hash.get("assist"), outer.getTalk(), outer.btd.formdata);
                // A null result leaves the setting as it was; otherwise it is written through the
                // model under the assist key.
                if (o1 == null) return null;

                b.setValueAt(o1, row, 1);
                return null;
            } else if (o.equals("自定格式")) {
                return null;
            } else if (o.equals("自定程式")) {
                return null;
            } else if ((o.equals("appendProgram") || o.equals("insertProgram") ||
                    o.equals("deleteProgram"))) {
                Object v2 = (Object) outer.m_hash.get(o);
                return null;
            } else if (o.equals("printProgram")) {

            } else if (o.equals("自定查詢條件")) {
                return null;
            } else if (o.equals("欄位檢核")) {
                // Validation program in rowdata element 6; the template has a PF prefix, the
                // bvalidate base and a check method returning true.
                Object vvv = outer.rowdata.elementAt(6);
                Hashtable current = (Hashtable) vvv;
                Hashtable fid = new Hashtable();
                if (current.size() == 0) {
                    String xx = new Date().getTime() + "";
                    fid.put("prgname", "PF" + xx);
                    fid.put("content", "// 可自定欄位檢核條件 \n" +
                            "// 傳入值 value 原輸入值 \n\n" +
                            " return true;");
                    fid.put("import",
                            "import jcx.jform.bvalidate;\n" +
                                    "import java.io.*;\n" +
                                    "import java.util.*;\n" +
                                    "import jcx.util.*;\n" +
                                    "import jcx.html.*;\n" +
                                    "import jcx.db.*;\n" +
                                    "\n");
                    fid.put("classHead", " extends bvalidate{\n");
                    fid.put("classEnd", "}\n");
                    fid.put("methodHead", "public boolean check(String value)throws Throwable{\n");
                    fid.put("methodEnd", "}\n");
                    String s = "---------------" + outer.m_hash.get("name") + "(" + outer.m_hash.get("表格名稱") + ")" + "." + outer.rowdata.elementAt(0) + ".field_check()----------------";
                    fid.put("info",
                            "public String getInformation(){\r\n" +
                                    "\treturn \"" + s + "\";\r\n" +
                                    "}\r\n");

                } else {
                    fid = (Hashtable) vvv;
                }

                String s = fid.get("import") + "" + fid.get("content");
                Hashtable procedure_h = bTextEditor.showDialog(outer.self, "validate", fid);
                if (procedure_h == null) {
                    return null;
                } else {
                    if (s.equals(procedure_h.get("import") + "" + procedure_h.get("content"))) return null;
                    outer.rowdata.setElementAt(procedure_h, 6);
                }
                return null;
            } else if (o.equals("顯示格式")) {
                // Display-format program in rowdata element 7; the template has the same PF prefix
                // as validation, the bformat base and a format method returning value.
                Object vvv = outer.rowdata.elementAt(7);
                Hashtable current = (Hashtable) vvv;
                Hashtable fid = new Hashtable();
                if (current.size() == 0) {
                    String xx = new Date().getTime() + "";
                    fid.put("prgname", "PF" + xx);
                    fid.put("content", "// 可自定欄位顯示格式 \n" +
                            "// 傳入值 value 原輸入值 \n\n" +
                            " return value;");
                    fid.put("import",
                            "import jcx.jform.bformat;\n" +
                                    "import java.io.*;\n" +
                                    "import java.util.*;\n" +
                                    "import jcx.util.*;\n" +
                                    "import jcx.html.*;\n" +
                                    "import jcx.db.*;\n" +
                                    "\n");
                    fid.put("classHead", " extends bformat{\n");
                    fid.put("classEnd", "}\n");
                    fid.put("methodHead", "public String format(String value)throws Throwable{\n");
                    fid.put("methodEnd", "}\n");
                    String s = "---------------" + outer.m_hash.get("name") + "(" + outer.m_hash.get("表格名稱") + ")" + "." + outer.rowdata.elementAt(0) + ".format()----------------";
                    fid.put("info",
                            "public String getInformation(){\r\n" +
                                    "\treturn \"" + s + "\";\r\n" +
                                    "}\r\n");

                } else {
                    fid = (Hashtable) vvv;
                }

                String s = fid.get("import") + "" + fid.get("content");
                Hashtable procedure_h = bTextEditor.showDialog(outer.self, "format", fid);
                if (procedure_h == null) {
                    return null;
                } else {
                    if (s.equals(procedure_h.get("import") + "" + procedure_h.get("content"))) return null;
                    outer.rowdata.setElementAt(procedure_h, 7);
                }
                return null;

            } else if (o.equals("inputtype")) {
                // Input type is edited through a combo whose listener object receives this editor.
                row1 = row;
                Object vvv = (Object) outer.rowdata.elementAt(4);
                // rowdata element 4 is exposed through outer.inputtype_hash before the combo is
                // built.
                outer.inputtype_hash = (Hashtable) vvv;

                // Six choices for a form design.
                String al[] = {"不允許輸入", "文字輸入", "下拉選單(手動輸入資料)", "下拉選單(自其它資料表帶出)", "點選方式", "Button"};
                // HTML designs offer three choices instead.
                if (((bdesign) outer.btd.bd).html) {
                    al = new String[]{"不允許輸入", "Button", "Link"};
                }
                JComboBox jcb = new JComboBox(al);
                jcb.setSelectedItem(b.getValueAt(row, column));
                jcb.addActionListener(new BTableDesignPBCellEditorClosure20(this));
                return jcb;
            } else if (o.equals("visible")) {
            } else if (o.equals("異動資料庫")) {
            } else if (o.equals("允許新增")) {
            } else if (o.equals("allowInsert")) {
            } else if (o.equals("允許修改")) {
            } else if (o.equals("允許刪除")) {
            }
            // Keys with an empty branch or no branch end here and are edited as plain text, seeded
            // with the model's value for the cell.
            jt.setText(b.getValueAt(row, column).toString());
            return jt;
        }

        /**
         * Name entry of the form data.
         */
        public String getFormName() {
            return (String) outer.btd.formdata.get("name");
        }

        // Fills the two column lists with the columns of the table selected in the first list
        void rebuild_list1(JList list, JList list1, JList list2, String s) {
            // The column lists are refilled from the database chosen in jcombo, and the names are
            // also kept in table_col. s is a stored inputtype_text_4 value whose second and third
            // parts are reselected, falling back to the first entry; null selects the first
            // entries. On any exception a message is shown and the lists keep their old content.
            String table_name = (String) list.getSelectedValue();
            String dbname = (String) jcombo.getSelectedItem();
            // No selection in the database combo means the form's own database.
            if (dbname == null) dbname = "[Form]";

            String[][] columns;
            try {
                talk Talk;
                if (dbname.equals("[Form]")) {
                    Talk = outer.getTalk();
                } else {
                    Talk = performer.getTalk(dbname);
                }
                // Each returned row starts with the column name, and only that element is used.
                columns = Talk.getColumnsFromPool(table_name);
            } catch (Exception e) {
                e.printStackTrace();
                javax.swing.JOptionPane.showMessageDialog(list, "Can not retrive tables" + '\n' + e.toString());
                return;
            }
            // Cleared only after the columns loaded, so a failed load leaves the previous names in
            // place.
            table_col.removeAllElements();
            String[] names = new String[columns.length];
            for (int i = 0; i < names.length; i++) {
                names[i] = columns[i][0];
                table_col.addElement(columns[i][0]);
            }
            list1.setListData(names);
            list2.setListData(names);
            // Without a stored value both lists start at their first column.
            if (s == null) {
                list1.setSelectedIndex(0);
                list2.setSelectedIndex(0);
            } else {
                Vector sep_v = cLabel.getSep(s);
                String table_n = (String) (sep_v.elementAt(0));
                String para1 = (String) (sep_v.elementAt(1));
                String para2 = (String) (sep_v.elementAt(2));
                list1.setSelectedValue(para1, true);
                if (list1.getSelectedIndex() == -1)
                    list1.setSelectedIndex(0);
                list2.setSelectedValue(para2, true);
                if (list2.getSelectedIndex() == -1)
                    list2.setSelectedIndex(0);
            }
        }
    }

}
