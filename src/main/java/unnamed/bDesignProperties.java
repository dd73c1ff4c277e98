/*
 * Shows and edits the properties of whichever design element is selected, as a two-column
 * label/value JTable backed by the Hashtable m_hash. reNewData turns m_hash into rows through
 * getV, which also records in replace which property key each displayed label stands for. The
 * table model, the renderer and the editor all map a row label back to its key through that map.
 * Edits flow from bCellEditor, which picks a combo box, a chooser dialog or a code editor by key,
 * into bStatusFieldData.setValueAt, which converts the value, writes it to m_hash, copies it to
 * grouped elements where allowed and repaints. A combo box of element names drives selection
 * through item_changed, and refresh must run, with editing stopped, whenever m_hash is swapped.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import java.awt.Color;
import java.awt.Font;
import java.awt.Component;
import java.util.Enumeration;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.event.TableModelEvent;
import jcx.db.talk;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.text.MaskFormatter;
import java.awt.Graphics;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.io.Serializable;
import javax.swing.AbstractListModel;
import javax.swing.DefaultCellEditor;
import javax.swing.ListCellRenderer;
import javax.swing.MutableComboBoxModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.StringTokenizer;
import javax.swing.ButtonGroup;
import javax.swing.JColorChooser;
import javax.swing.JPasswordField;
import javax.swing.JToggleButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Property-sheet panel for the selected design element: reNewData rebuilds the two-column table
 * model from m_hash, choosing which rows to show by element type, HTML mode and grid mode.
 *
 * Property panel for the designer. It shows one editable name/value table and picks a custom cell
 * editor for each property row by the row's type tag.
 */
public class bDesignProperties extends JPanel {
   JScrollPane scrollpane;
   JLayeredPane layeredPane;

   /**
    * Help pane for the selected row. It is created only when performer.locale_str is empty, and
    * the row-selection listener that fills it is registered under the same condition, so in other
    * locales both it and sp stay null.
    */
   public JEditorPane status=null;
   JScrollPane sp;

   /**
    * Inner pane that owns m_table; the constructor creates it after all_items, and its own
    * constructor wires m_data into the new table.
    */
   public   bPropertyPane bp=null;
   bdesign bd=null;

   Vector obj=null;
   /**
    * Form-level settings, read for the db, view, properties and name entries. No code here assigns
    * it, so it must be set before getTalk, the link editor or the BItable rows are used.
    */
   Hashtable formdata=null;

   /**
    * Dereferenced without a null check by both refresh() overloads that touch it, removeComponent
    * and both setCurrent overloads, so it has to be set before any of them runs.
    */
   bLevel blevel=null;

   JCheckBox allowSpace=new JCheckBox(performer.getMessage("bDesignProperties.msg1"));
   JCheckBox allowInput=new JCheckBox(performer.getMessage("bDesignProperties.msg2"));
   JCheckBox allowRadio=new JCheckBox("RadioButton");
   JCheckBox autoRefresh=new JCheckBox("AutoRefresh");
   JTextField timeout=new JTextField(8);

   /**
    * Property map of the element being edited. Rows are built from it and setValueAt writes edits
    * straight back into it, so the map is shared with the element rather than copied; a null map
    * yields an empty table.
    */
   protected java.util.Hashtable m_hash=null;
   /**
    * Created in the bPropertyPane constructor, so it is null until bp exists.
    */
   protected JTable              m_table;
   /**
    * Built during field initialisation with this panel as owner; its constructor only needs
    * performer messages and the inner ColumnData class, so it is ready before bp builds the table
    * around it.
    */
   protected bStatusFieldData              m_data=new bStatusFieldData(this);
   /**
    * Display labels, not property keys, of the rows that stay editable and get copied to every
    * member when several elements are grouped; only the presence of a label matters. It is filled
    * once at construction, so the locale in force then decides the label text.
    */
   Hashtable union_properties=getUnion();

   /**
    * Drawn inside the field_name value cell by ColorCellRenderer; mouse1 uses its width to decide
    * whether a click landed on it.
    */
   public JButton jb_tip=new JButton(pPanel.tip_icon1);

   /**
    * setCurrent(cLabel) sets this and clears current_b, setCurrent(JLabel) does the reverse, so at
    * most one is non-null after either call; setValueAt repaints through current_b when it is set
    * and otherwise through current.
    */
   public cLabel current=null;    //最近一次选取的物件
   public JLabel current_b=null;   //最近一次选取的物件
   /**
    * Panel handed in by the four-argument refresh; its grid is repainted after an edit when a grid
    * cell (current_b) is selected.
    */
   bhpanel bhpanel1=null;
   /**
    * Set by the four-argument refresh. When non-null it replaces m_hash as the edited map, and
    * reNewData labels the cell type TD.TD and leaves out the X split row.
    */
   Hashtable sub_grid=null;
   /**
    * Maps each displayed row label to the property key it was built from; getV adds an entry on
    * every rebuild and nothing removes them. Lookups go by label text, so two rows with the same
    * label in one rebuild would both resolve to the key added last.
    */
   Hashtable replace=new Hashtable();

   /**
    * Lists every element name; selecting one runs item_changed through ballitem1.
    */
   JComboBox all_items=null;

   /**
    * Listener detached while the list is rebuilt or an entry removed, so model changes made in
    * code do not re-enter item_changed.
    */
   ballitem ballitem1=new ballitem();

   bComboBoxModel bcbm=null;

   /**
    * Translations of stored Chinese option values into English display text. brenderer and
    * ColorCellRenderer use it only when performer.locale_str is non-empty, while the values stored
    * in m_hash stay in Chinese.
    */
   static Hashtable replace1=getReplace();

   /**
    * The key for number is put twice with the same text, so the second put changes nothing; two
    * different date keys both map to Date.
    */
   static Hashtable getReplace() {
      Hashtable hh=new Hashtable();
      hh.put("保留副表資料", "Reserve data");
      hh.put("詢問使用者", "Ask user");
      hh.put("刪除副表資料", "Delete data");

      hh.put("直線+橫線","Both");
      hh.put("直線","Vertical");
      hh.put("橫線","Horizontal");
      hh.put("無格線","None");
      hh.put("表格","Table");
      hh.put("長條圖","Bar chart");
      hh.put("橫條圖","Stack-Bar chart");
      hh.put("折線圖","Line chart");
      hh.put("3D 長條圖","Bar chart 3D");
      hh.put("3D 折線圖","Line chart 3D");
      hh.put("XY圖","XY chart");
      hh.put("圓形圖","Pie chart");
      hh.put("雷達圖","Radar chart");
      hh.put("JFreeChart-雷達圖","JFreeChart Radar chart");
      hh.put("不可空白","Non blank");
      hh.put("西元日期","Date");
      hh.put("民國日期","Date(TW)");
      hh.put("數字","Number");
      hh.put("身份證","ID");
      hh.put("統一編號","BAN");
      hh.put("日期","Date");
      hh.put("時間","Time");
      hh.put("數字","Number");
      hh.put("置左","Left");
      hh.put("置中","Center");
      hh.put("置右","Right");
      hh.put("內建資料庫","DBF");
      hh.put("文字輸入(單行)","JTextField");
      hh.put("文字輸入(多行)","JTextArea");
      hh.put("下拉選單(手動輸入資料)","JComboBox(Fixed data)");
      hh.put("下拉選單(自其它資料表帶出)","JComboBox(Database)");
      hh.put("點選方式","JCheckbox");
      hh.put("檔案上傳","File upload");
      hh.put("序號+檔名","SN+Filename");
      hh.put("檔名","Filename");

      return hh;
   }

   /**
    * Clipboard for the right-click menu: copy0 holds the property key and copy1 its value. Paste
    * is offered only on a row whose key equals copy0 and while copy1 is non-null.
    */
   Object copy0=null;
   Object copy1=null;

   /**
    * Passes the map to bp, which stores it, calls its empty show_data and updates its UI; the
    * table rows are not rebuilt here, that is refresh's job.
    */
   public void setProperty(final Hashtable p) {
      bp.setProperty(p);
      bp.updateUI();

   }

   /**
    * The label argument is not read; adding an element only needs the name list rebuilt, which
    * refresh() does from the cLabel name tables.
    */
   public void addComponent(final cLabel f) {
      this.refresh();
   }

   /**
    * Order matters: bcbm and all_items exist before bp is built, and bp's constructor builds
    * m_table around m_data, so m_table is usable once this constructor returns.
    */
   public bDesignProperties(final bdesign bd) {
      this.bd=bd;
      bcbm=new bComboBoxModel();
      all_items=new JComboBox(bcbm);
      bp=new bPropertyPane();
      setLayout(new BorderLayout());
      add(bp,BorderLayout.CENTER);
      add(all_items, BorderLayout.NORTH);
      if(performer.locale_str.equals("")) {
         status=new JEditorPane("text/html", "");
         status.setFont(new java.awt.Font("細明體",0,12));
         status.setEditable(false);
         sp=new JScrollPane(status);
         // Width 0 is harmless because BorderLayout stretches the south component across the
         // panel; only the 100-pixel height takes effect.
         sp.setPreferredSize(new java.awt.Dimension(0, 100));

         add(sp,BorderLayout.SOUTH);
      }
   }

   private void resort() {
   }


   /**
    * Builds one row as a two-element Vector of label s and value, taking the value from m_hash
    * under key k and falling back to obj when absent; the default is shown but not stored. It also
    * records label-to-key in replace. Example with locale_str EN: if m_hash holds caption Name but
    * no captionEN, the row shows Name and replace maps the label to captionEN, so an edit is
    * written under captionEN.
    */
   private Vector getV(String k, final String s, final Object obj) {
      Object o = m_hash.get(k);
      if (k.equals("caption")) {
         // prefer the localized caption, fall back to the plain one
         k = k + performer.locale_str;
         o = m_hash.get(k);
         if (o == null) {
            o = m_hash.get("caption");
         }
      }
      final Vector v = new Vector();
      if (o == null) {
         v.addElement(s);
         v.addElement(obj);
      } else {
         v.addElement(s);
         v.addElement(o);
      }
      // Recorded after the caption adjustment, so the label points at the localized caption key
      // when k started as caption.
      replace.put(s, k);
      return v;
   }



   /**
    * Sorts x[off] through x[off+len-1] ascending in place with a three-way quicksort: insertion
    * sort below seven elements, otherwise partition around a chosen value into less, equal and
    * greater parts and recurse only on the unequal parts. Equal values are parked at both ends and
    * then swapped to the middle, so runs of duplicates are not sorted again.
    */
   private static void sort1(final int[] x, final int off, final int len) {
       // Insertion sort on smallest arrays
       if (len < 7) {
           // Insertion sort: each element is swapped leftward past every larger neighbour until
           // the segment up to it is ordered.
           for (int i=off; i<len+off; i++)
               for (int j=i; j>off && x[j-1]>x[j]; j--)
                   swap(x, j, j-1);
           return;
       }

       // Choose a partition element, v
       int m = off + len/2;       // Small arrays, middle element
       // Exactly seven elements keep the middle index; eight to forty use the median of first,
       // middle and last; above forty each of those three candidates is itself a median of three
       // spread len/8 apart.
       if (len > 7) {
           int l = off;
           int n = off + len - 1;
           if (len > 40) {        // Big arrays, pseudomedian of 9
               int s = len/8;
               l = med3(x, l, l+s, l+2*s);
               m = med3(x, m-s,   m, m+s);
               n = med3(x, n-2*s, n-s, n);
           }
           m = med3(x, l, m, n); // Mid-size, med of 3
       }
       // v is the pivot value; elements equal to it are gathered at both ends during partitioning.
       int v = x[m];

       // Establish Invariant: v* (<v)* (>v)* v*
       int a = off, b = a, c = off + len - 1, d = c;
       // a is one past the left block of values equal to v, b scans up from the left, c scans down
       // from the right, and d is one before the right equal block. The loop stops when b passes
       // c, leaving less-than values in [a,b) and greater-than values in (c,d].
       while(true) {
           while (b <= c && x[b] <= v) {
               if (x[b] == v)
                   swap(x, a++, b);
               b++;
           }
           while (c >= b && x[c] >= v) {
               if (x[c] == v)
                   swap(x, c, d--);
               c--;
           }
           if (b > c)
               break;
           swap(x, b++, c--);
       }

       // Swap partition elements back to middle
       int s, n = off + len;
       // Each vecswap moves the shorter of two adjacent blocks, so an equal block and a less block
       // trade places in min of their lengths swaps. Example: off 0, a 2, b 5 gives s = min(2,3) =
       // 2, swapping x[0..1] with x[3..4]. Afterwards the less part holds b-a elements at the
       // front and the greater part d-c elements at the back, the sizes used for the recursion.
       s = Math.min(a-off, b-a  );  vecswap(x, off, b-s, s);
       s = Math.min(d-c,   n-d-1);  vecswap(x, b,   n-s, s);

       // Recursively sort non-partition-elements
       if ((s = b-a) > 1)
           sort1(x, off, s);
       if ((s = d-c) > 1)
           sort1(x, n-s, s);
   }

   /**
    * Built at field initialisation; the keys are localized row labels compared against row label
    * text, and the empty-string values are never read.
    */
   private Hashtable getUnion() {
      final Hashtable hh = new Hashtable();
      hh.put(performer.getMessage("bDesignProperties.msg10"), "");
      hh.put(performer.getMessage("bDesignProperties.msg11"), "");
      hh.put(performer.getMessage("bDesignProperties.msg12"), "");
      hh.put(performer.getMessage("bDesignProperties.msg13"), "");
      hh.put(performer.getMessage("bDesignProperties.msg17"), "");
      hh.put(performer.getMessage("bDesignProperties.msg18"), "");
      hh.put(performer.getMessage("bDesignProperties.msg19"), "");
      hh.put(performer.getMessage("bDesignProperties.msg20"), "");
      hh.put("URL", "");
      hh.put(performer.getMessage("bDesignProperties.msg49"), "");
      hh.put(performer.getMessage("bDesignProperties.msg50"), "");
      hh.put(performer.getMessage("bDesignProperties.msg51"), "");
      hh.put(performer.getMessage("bDesignProperties.msg52"), "");
      hh.put(performer.getMessage("bDesignProperties.msg53"), "");
      hh.put(performer.getMessage("bDesignProperties.msg78"), "");
      hh.put(performer.getMessage("bDesignProperties.msg85"), "");
      hh.put(performer.getMessage("bDesignProperties.msg86"), "");
      hh.put(performer.getMessage("bDesignProperties.msg54"), "");
      hh.put(performer.getMessage("bDesignProperties.msg96"), "");
      hh.put(performer.getMessage("bDesignProperties.msg98"), "");
      hh.put(performer.getMessage("bDesignProperties.msg107"), "");
      hh.put(performer.getMessage("bDesignProperties.msg108"), "");
      hh.put(performer.getMessage("bDesignProperties.msg128"), "");
      hh.put(performer.getMessage("bDesignProperties.msg129"), "");
      hh.put(performer.getMessage("bDesignProperties.msg135"), "");
      hh.put(performer.getMessage("bDesignProperties.msg136"), "");
      hh.put(performer.getMessage("bDesignProperties.msg137"), "");
      hh.put(performer.getMessage("bDesignProperties.msg138"), "");
      hh.put(performer.getMessage("bDesignProperties.msg139"), "");
      hh.put(performer.getMessage("bDesignProperties.msg140"), "");
      hh.put(performer.getMessage("bDesignProperties.msg144"), "");
      hh.put(performer.getMessage("bDesignProperties.msg145"), "");
      hh.put(performer.getMessage("bDesignProperties.msg147"), "");
      hh.put(performer.locale_str.equals("")?"水平對齊":"Align", "");
      hh.put(performer.locale_str.equals("")?"垂直對齊":"VAlign", "");
      hh.put(performer.locale_str.equals("")?"禁止換行":"Nowrap", "");
      hh.put(performer.locale_str.equals("")?"背景色":"BGColor", "");
      hh.put(performer.locale_str.equals("")?"背景圖":"background", "");
      hh.put(performer.locale_str.equals("")?"自定CSS樣式":"CSS Style", "");
      hh.put(performer.locale_str.equals("")?"邊框樣式":"Border style", "");
      return hh;
   }

   /**
    * Cache of decoded images keyed by file name, filled by getImageBytes; entries are never
    * removed.
    */
   Hashtable image_bytes=new Hashtable();

   /**
    * Returns the cached image or loads the bytes through baApplet.getByte and caches the decoded
    * image. When no bytes come back it returns null and caches nothing, so the next call tries
    * again.
    */
   Image getImageBytes(String file_name) {
      Image ib=(Image) image_bytes.get(file_name);
      if(ib==null) {
         final byte[] bb=baApplet.getByte(file_name,false);

         // ImageIcon decodes the bytes; the Image it wraps is what gets cached and returned.
         if(bb!=null) {
            final ImageIcon ic1 = new javax.swing.ImageIcon(bb);
            final Image image_3 = ic1.getImage();
            image_bytes.put(file_name,image_3);
            ib=image_3;
         }
      }
      return ib;

   }



  /**
   * Builds the row list for m_hash in three shapes: no type key means an HTML grid cell, [HTML
   * TABLE] means table-wide settings, anything else gets element rows by type followed by position
   * and show rows. The order rows are added is the display order, and every shape puts the type
   * row first, which isCellEditable always keeps read-only.
   */
  public void reNewData() {
    if (m_hash != null) {
      // Column titles passed along but not kept: setDataVector stores only the row vector, and the
      // visible headers come from bStatusFieldData's m_columns.
      Vector names = new Vector();
      names.addElement(performer.getMessage("bDesignProperties.msg4"));
      names.addElement(performer.getMessage("bDesignProperties.msg5"));

      Vector enV = new Vector();
      // The stored type decides which rows appear; a missing type is how a grid-cell map is
      // recognised.
      String tp = (String) m_hash.get("type");
      // Grid-cell rows cover size, HTML ID, border, font, colors, alignment, backgrounds and CSS.
      if (tp == null) {
        if (sub_grid == null) {
          enV.addElement(getV("type1", performer.getMessage("bDesignProperties.msg6"), "HTML TABLE TD"));
        } else {
          enV.addElement(getV("type1", performer.getMessage("bDesignProperties.msg6"), "HTML TABLE TD.TD"));
        }
        enV.addElement(getV("x2", performer.getMessage("bDesignProperties.msg52"), ""));
        enV.addElement(getV("y2", performer.getMessage("bDesignProperties.msg53"), ""));
        enV.addElement(getV("id", performer.locale_str.equals("") ? "HTML ID" : "HTML ID", ""));
        if (sub_grid == null) {
          enV.addElement(getV("html_style", performer.locale_str.equals("") ? "邊框樣式" : "Border style", ""));
        } else {
          enV.addElement(getV("html_style", performer.locale_str.equals("") ? "邊框樣式" : "Border style", ""));
        }
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg12"), ""));
        // Colors are stored as packed RGB Integers, 0 being black; getValueAt shows some of them
        // as hex.
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        enV.addElement(getV("align", performer.locale_str.equals("") ? "水平對齊" : "Align", ""));
        enV.addElement(getV("valign", performer.locale_str.equals("") ? "垂直對齊" : "VAlign", ""));
        enV.addElement(getV("nowrap", performer.locale_str.equals("") ? "禁止換行" : "Nowrap", ""));
        enV.addElement(getV("bgcolor", performer.locale_str.equals("") ? "背景色" : "BGColor", ""));
        enV.addElement(getV("background", performer.locale_str.equals("") ? "背景圖" : "background", ""));
        // Defaults to an empty Vector so the renderer can show [] until background layers are
        // added.
        enV.addElement(getV("BGS", performer.locale_str.equals("") ? "複合背景" : "Multiple-background", new Vector()));
        enV.addElement(getV("STYLE", performer.locale_str.equals("") ? "自定CSS樣式" : "CSS Style", ""));

        // Only top-level cells can be split; nested cells (sub_grid set) leave the X row out.
        if (sub_grid == null)
          enV.addElement(getV("X", performer.locale_str.equals("") ? "分割" : "Table", ""));

        // Returns before the shared position and visibility rows, which are not built for grid
        // cells.
        m_data.setDataVector(enV, names);
        return;
      }

      // Table-wide settings of the HTML grid, reached from the [HTML TABLE] entry that
      // item_changed handles.
      if (tp.equals("[HTML TABLE]")) {
        enV.addElement(getV("type", performer.getMessage("bDesignProperties.msg6"), "[HTML TABLE]"));
        enV.addElement(getV("x2", performer.getMessage("bDesignProperties.msg52"), ""));
        enV.addElement(getV("y2", performer.getMessage("bDesignProperties.msg53"), ""));
        enV.addElement(getV("html_style", performer.locale_str.equals("") ? "邊框樣式" : "Border style", ""));
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg11"), ""));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg12"), ""));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));

        enV.addElement(getV("id", performer.locale_str.equals("") ? "HTML ID" : "HTML ID", ""));
        enV.addElement(getV("border", performer.locale_str.equals("") ? "border" : "border", ""));
        enV.addElement(getV("frame", performer.locale_str.equals("") ? "frame" : "frame", ""));
        enV.addElement(getV("rules", performer.locale_str.equals("") ? "rules" : "rules", ""));
        enV.addElement(getV("cellspacing", performer.locale_str.equals("") ? "cellspacing" : "cellspacing", ""));
        enV.addElement(getV("cellpadding", performer.locale_str.equals("") ? "cellpadding" : "cellpadding", ""));
        enV.addElement(getV("align", performer.locale_str.equals("") ? "水平對齊" : "Align", ""));
        enV.addElement(getV("bgcolor", performer.locale_str.equals("") ? "背景色" : "BGColor", ""));
        enV.addElement(getV("background", performer.locale_str.equals("") ? "背景圖" : "background", ""));
        enV.addElement(getV("STYLE", performer.locale_str.equals("") ? "自定CSS樣式" : "CSS Style", ""));

        m_data.setDataVector(enV, names);
        return;
      }


      enV.addElement(getV("type", performer.getMessage("bDesignProperties.msg6"), "text"));
      enV.addElement(getV("name", performer.getMessage("bDesignProperties.msg7"), "name"));

      // Each bd.html check below adds a row in one mode only, so the same element type shows a
      // different row set in HTML and non-HTML mode.
      if (tp.equals("image")) {
        enV.addElement(getV("caption", "Image", ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("autoresize", performer.getMessage("bDesignProperties.msg8"), new Boolean(true)));
        enV.addElement(getV("URL", "URL", ""));
        if (!((bdesign) bd).html) enV.addElement(getV("ta", performer.getMessage("bDesignProperties.msg123"), ""));
      } else if (tp.equals("field")) {
        enV.addElement(getV("field_name", performer.getMessage("bDesignProperties.msg10"), ""));
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg11"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("ls", performer.getMessage("bDesignProperties.msg139"), new Integer(0)));
        // Alignment defaults to the stored Chinese value for left; brenderer and ColorCellRenderer
        // translate it through replace1 for display outside the default locale.
        if (!((bdesign) bd).html) enV.addElement(getV("la", performer.getMessage("bDesignProperties.msg140"), "置左"));

        // Fonts are stored as the string cLabel.f_str makes from a Font, and the font editor turns
        // that string back into a Font with performer.Font_decode.
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg12"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        enV.addElement(getV("style", performer.getMessage("bDesignProperties.msg128"), new Integer(0)));
        if (!((bdesign) bd).html) enV.addElement(getV("location", performer.getMessage("bDesignProperties.msg147"), "West"));

        // The default is the Chinese single-line text-input value, the first choice the inputtype
        // editor offers.
        enV.addElement(getV("inputtype", performer.getMessage("bDesignProperties.msg13"), "文字輸入(單行)"));
        if (((bdesign) bd).html) enV.addElement(getV("html_pg", performer.getMessage("bDesignProperties.msg14"), new Hashtable()));
        if (((bdesign) bd).html) enV.addElement(getV("html_check", performer.getMessage("bDesignProperties.msg15"), new Hashtable()));
        if (((bdesign) bd).html) enV.addElement(getV("format", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));
        if (((bdesign) bd).html) enV.addElement(getV("link", performer.locale_str.equals("") ? "連結" : "Link", ""));
        if (!((bdesign) bd).html) enV.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg14"), ""));
        // These keys are stored in Chinese; bCellEditor, getValueAt and the renderer test for the
        // same literals, so a key renamed here must be renamed there too.
        if (!((bdesign) bd).html) enV.addElement(getV("欄位檢核", performer.getMessage("bDesignProperties.msg15"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("顯示格式", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("sdef", performer.getMessage("bDesignProperties.msg136"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("scheck", performer.getMessage("bDesignProperties.msg107"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("sformat", performer.getMessage("bDesignProperties.msg108"), ""));
        enV.addElement(getV("assist", performer.getMessage("bDesignProperties.msg69"), new Hashtable()));

        if (!((bdesign) bd).html) enV.addElement(getV("format_str", performer.getMessage("bDesignProperties.msg154"), ""));

        enV.addElement(getV("異動資料庫", performer.getMessage("bDesignProperties.msg17"), new Boolean(true)));
        enV.addElement(getV("length", performer.getMessage("bDesignProperties.msg18"), new Integer(10)));
        if (!((bdesign) bd).html) enV.addElement(getV("tooltip", performer.getMessage("bDesignProperties.msg19"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("欄位對齊", performer.getMessage("bDesignProperties.msg20"), "置左"));
        enV.addElement(getV("transform1", performer.getMessage("bDesignProperties.msg88"), ""));
        enV.addElement(getV("transform2", performer.getMessage("bDesignProperties.msg89"), ""));

        if (!((bdesign) bd).html) enV.addElement(getV("barCode", "BarCode", ""));
        if (!((bdesign) bd).html) enV.addElement(getV("URL", "URL", ""));
        enV.addElement(getV("echo", performer.getMessage("bDesignProperties.msg79"), ""));
        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(true)));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        // 16777215 is 0xFFFFFF, that is 255*65536 + 255*256 + 255, white in the packed RGB form
        // every color row uses.
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(16777215)));

        if (!((bdesign) bd).html) enV.addElement(getV("fcolor", performer.getMessage("bDesignProperties.msg138"), new Integer(0)));

        enV.addElement(getV("null", performer.getMessage("bDesignProperties.msg115"), "No"));
        enV.addElement(getV("dkey", performer.getMessage("bDesignProperties.msg116"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("wrap", performer.getMessage("bDesignProperties.msg117"), new Boolean(false)));
        // The spec default is a two-section template; ColorCellRenderer compares the value with
        // this same literal and highlights the row only when it differs.
        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));

        enV.addElement(getV("edit", performer.getMessage("bDesignProperties.msg135"), new Boolean(true)));

        if (!((bdesign) bd).html) enV.addElement(getV("drag", performer.getMessage("bDesignProperties.msg150"), new Boolean(false)));

      } else if (tp.equals("text")) {
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg21"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg22"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        if (!((bdesign) bd).html) enV.addElement(getV("paint", performer.getMessage("bDesignProperties.msg126"), ""));
        enV.addElement(getV("style", performer.getMessage("bDesignProperties.msg128"), new Integer(0)));
        if (((bdesign) bd).html) enV.addElement(getV("html_pg", performer.getMessage("bDesignProperties.msg14"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("sbg", performer.getMessage("bDesignProperties.msg134"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg23"), ""));
        enV.addElement(getV("sdef", performer.getMessage("bDesignProperties.msg136"), ""));

        if (!((bdesign) bd).html) enV.addElement(getV("自定格式", performer.getMessage("bDesignProperties.msg24"), new Hashtable()));
        enV.addElement(getV("欄位對齊", performer.getMessage("bDesignProperties.msg25"), "置左"));
        if (!((bdesign) bd).html) enV.addElement(getV("valign", performer.getMessage("bDesignProperties.msg137"), "CENTER"));

        enV.addElement(getV("barCode", "BarCode", ""));
        enV.addElement(getV("URL", "URL", ""));

        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(true)));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(16777215)));

        if (!((bdesign) bd).html) enV.addElement(getV("printmode", performer.getMessage("bDesignProperties.msg98"), "Draw String"));
        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));
        if (!((bdesign) bd).html) enV.addElement(getV("drag", performer.getMessage("bDesignProperties.msg150"), new Boolean(false)));

      } else if (tp.equals("button")) {
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg21"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("use_anchor", performer.getMessage("bDesignProperties.msg145"), "No"));
        if (((bdesign) bd).html) enV.addElement(getV("NEW_WINDOW", performer.getMessage("bDesignProperties.msg146"), "No"));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg22"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        if (!((bdesign) bd).html) enV.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg23"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("html_pg", performer.locale_str.equals("") ? "按鈕程式" : "Button Program", new Hashtable()));
        if (((bdesign) bd).html) enV.addElement(getV("link", performer.locale_str.equals("") ? "連結" : "Link", ""));
        if (((bdesign) bd).html) enV.addElement(getV("confirm", performer.locale_str.equals("") ? "確認訊息" : "Confirm message", ""));


        if (!((bdesign) bd).html) enV.addElement(getV("欄位對齊", performer.getMessage("bDesignProperties.msg25"), "置左"));

        enV.addElement(getV("pic", performer.getMessage("bDesignProperties.msg81"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("mousepic", performer.getMessage("bDesignProperties.msg82"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("sound", performer.getMessage("bDesignProperties.msg131"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("tooltip", performer.getMessage("bDesignProperties.msg19"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("URL", "URL", ""));
        if (!((bdesign) bd).html) enV.addElement(getV("mnemonic", performer.getMessage("bDesignProperties.msg87"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("in_toolbar", performer.getMessage("bDesignProperties.msg90"), "No"));
        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(false)));
        if (!((bdesign) bd).html) enV.addElement(getV("bp", performer.getMessage("bDesignProperties.msg129"), new Boolean(true)));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        // 4210752 is 0x404040, 64*65536 + 64*256 + 64, a dark gray button background default.
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(4210752)));
        if (!((bdesign) bd).html) enV.addElement(getV("progress", performer.getMessage("bDesignProperties.msg114"), ""));
        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));
        if (!((bdesign) bd).html) enV.addElement(getV("scut", performer.getMessage("bDesignProperties.msg151"), ""));

      } else if (tp.equals("tab")) {
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg21"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg22"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        enV.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg23"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("tabplacement", performer.getMessage("bDesignProperties.msg25"), "TOP"));
        enV.addElement(getV("count", performer.getMessage("bDesignProperties.msg84"), "1"));
        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(false)));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        // Packs the scheme color as r*65536 + g*256 + b; for example red 10, green 20, blue 30
        // gives 655360 + 5120 + 30 = 660510.
        enV.addElement(getV("backcolor1", performer.getMessage("bDesignProperties.msg96"), new Integer(performer.scheme_color.getRed() * 256 * 256 + performer.scheme_color.getGreen() * 256 + performer.scheme_color.getBlue())));
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg133"), new Integer(16777215)));
        enV.addElement(getV("tab_pic", performer.getMessage("bDesignProperties.msg81"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("tab_style", performer.getMessage("bDesignProperties.msg128"), new Integer(0)));

        // Shown as the string 0 when absent; an edit is stored as an Integer because setValueAt
        // converts defaultTab.
        enV.addElement(getV("defaultTab", "Tab index", "0"));
        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));

      } else if (tp.equals("table")) {
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        // [Form] means the form's own connection; the table-name and field editors read this entry
        // and fetch a separate connection through performer.getTalk for any other name.
        enV.addElement(getV("db", performer.getMessage("bDesignProperties.msg110"), "[Form]"));

        enV.addElement(getV("表格名稱", performer.getMessage("bDesignProperties.msg27"), ""));
        enV.addElement(getV("欄位設定", performer.getMessage("bDesignProperties.msg28"), new Vector()));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg29"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));

        if (!((bdesign) bd).html) enV.addElement(getV("自定查詢條件", performer.getMessage("bDesignProperties.msg30"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("自定程式", performer.getMessage("bDesignProperties.msg31"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("顯示格式", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("允許新增", performer.getMessage("bDesignProperties.msg32"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("allowInsert", performer.getMessage("bDesignProperties.msg92"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("允許修改", performer.getMessage("bDesignProperties.msg33"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("允許刪除", performer.getMessage("bDesignProperties.msg34"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("deleteNotify", performer.getMessage("bDesignProperties.msg130"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("appendProgram", performer.getMessage("bDesignProperties.msg93"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("insertProgram", performer.getMessage("bDesignProperties.msg94"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("deleteProgram", performer.getMessage("bDesignProperties.msg95"), new Hashtable()));

        if (!((bdesign) bd).html) enV.addElement(getV("appendTrigger", performer.getMessage("bDesignProperties.msg100"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("insertTrigger", performer.getMessage("bDesignProperties.msg101"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("deleteTrigger", performer.getMessage("bDesignProperties.msg102"), new Hashtable()));

        if (((bdesign) bd).html) enV.addElement(getV("format", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("刪除主檔時", performer.getMessage("bDesignProperties.msg35"), "保留副表資料"));
        if (!((bdesign) bd).html) enV.addElement(getV("異動資料庫", performer.getMessage("bDesignProperties.msg36"), new Boolean(true)));
        if (!((bdesign) bd).html) {
          // In non-HTML mode the grid-line color default is taken from the property table's own
          // grid color, packed as r*65536 + g*256 + b.
          Color tmp_c = m_table.getGridColor();
          Integer tmp_c2 = new Integer(tmp_c.getRed() * 256 * 256 + tmp_c.getGreen() * 256 + tmp_c.getBlue());
          enV.addElement(getV("glcolor", performer.getMessage("bDesignProperties.msg125"), tmp_c2));
        }

        if (!((bdesign) bd).html) enV.addElement(getV("表格格線", performer.getMessage("bDesignProperties.msg37"), "直線+橫線"));

        enV.addElement(getV("圖表設定", performer.getMessage("bDesignProperties.msg38"), new Vector()));
        if (!((bdesign) bd).html) enV.addElement(getV("chartp", performer.getMessage("bDesignProperties.msg132"), new Hashtable()));

        if (!((bdesign) bd).html) enV.addElement(getV("subs", performer.getMessage("bDesignProperties.msg124"), new Vector()));
        // The start-view default is the Chinese value for table; the 起始畫面 editor lists the chart
        // alternatives.
        enV.addElement(getV("起始畫面", performer.getMessage("bDesignProperties.msg39"), "表格"));

        if (!((bdesign) bd).html) enV.addElement(getV("rowsPerPage", performer.getMessage("bDesignProperties.msg70"), "0"));
        if (!((bdesign) bd).html) enV.addElement(getV("print_max_height", performer.getMessage("bDesignProperties.msg149"), "0"));

        if (!((bdesign) bd).html) enV.addElement(getV("autowrap", performer.getMessage("bDesignProperties.msg97"), new Boolean(false)));

        enV.addElement(getV("headVisible", performer.getMessage("bDesignProperties.msg71"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("autoResize", performer.getMessage("bDesignProperties.msg83"), new Boolean(true)));

        // Row height is kept as a string here, unlike headHeight which defaults to an Integer.
        enV.addElement(getV("rowHeight", performer.getMessage("bDesignProperties.msg72"), "18"));
        if (!((bdesign) bd).html) enV.addElement(getV("autoadd", performer.getMessage("bDesignProperties.msg91"), "Yes"));
        enV.addElement(getV("headHeight", performer.getMessage("bDesignProperties.msg142"), new Integer(0)));
        enV.addElement(getV("headcolor", performer.getMessage("bDesignProperties.msg104"), new Integer(0)));
        enV.addElement(getV("headbackgroundcolor", performer.getMessage("bDesignProperties.msg105"), new Integer(0)));


        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(16777215)));
        enV.addElement(getV("backcolor1", performer.getMessage("bDesignProperties.msg122"), new Integer(16777215)));
        enV.addElement(getV("backcolor2", performer.getMessage("bDesignProperties.msg121"), new Integer(16777215)));

        if (((bdesign) bd).html) enV.addElement(getV("bordercolor", performer.locale_str.equals("") ? "框線顏色" : "Border Color", new Integer(0)));
        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(true)));

        if (!((bdesign) bd).html) enV.addElement(getV("sort", performer.getMessage("bDesignProperties.msg103"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("lock", performer.getMessage("bDesignProperties.msg109"), new Integer(0)));
        if (!((bdesign) bd).html) enV.addElement(getV("update_type", performer.getMessage("bDesignProperties.msg112"), "Type 1"));
        if (((bdesign) bd).html) enV.addElement(getV("html_scroll", performer.getMessage("bDesignProperties.msg143"), new Boolean(false)));

        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));
        if (!((bdesign) bd).html) enV.addElement(getV("checkKey", performer.getMessage("bGlobalConfig.msg64"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("max", performer.getMessage("bDesignProperties.msg141"), new Boolean(false)));
        if (!((bdesign) bd).html) enV.addElement(getV("menu", performer.getMessage("bDesignProperties.msg152"), new Vector()));
        if (!((bdesign) bd).html) enV.addElement(getV("merge_cell", performer.getMessage("bDesignProperties.msg153"), ""));

      } else if (tp.equals("BItable")) {
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg40"), ""));

        // BItable rows need formdata; with no db entry the built-in database label is shown.
        String db_data = (String) formdata.get("db");
        if (db_data == null) db_data = "內建資料庫";
        enV.addElement(getV("資料庫", performer.getMessage("bDesignProperties.msg41"), db_data));
        enV.addElement(getV("表格名稱", performer.getMessage("bDesignProperties.msg42"), ""));
        enV.addElement(getV("欄位設定", performer.getMessage("bDesignProperties.msg43"), new Vector()));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg44"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        enV.addElement(getV("起始畫面", performer.getMessage("bDesignProperties.msg47"), "統計圖表"));

      } else if (tp.equals("line") || tp.equals("box")) {
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("linewidth", performer.getMessage("bDesignProperties.msg48"), "1"));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
      }

      // In grid layout mode only the grid size gx, gy and the span x2, y2 apply; otherwise the
      // element gets absolute x1, y1, a size and a container, plus a CSS POSITION row in HTML
      // mode.
      if (bd.table_mode) {
        enV.addElement(getV("gx", performer.getMessage("bDesignProperties.msg50"), "100"));
        enV.addElement(getV("gy", performer.getMessage("bDesignProperties.msg51"), "20"));

        enV.addElement(getV("x2", performer.getMessage("bDesignProperties.msg52"), new Integer(10)));
        enV.addElement(getV("y2", performer.getMessage("bDesignProperties.msg53"), new Integer(10)));
      } else {
        if (((bdesign) bd).html) enV.addElement(getV("POSITION", performer.locale_str.equals("") ? "定位方式" : "POSITION", "absolute"));
        enV.addElement(getV("x1", performer.getMessage("bDesignProperties.msg50"), new Integer(10)));
        enV.addElement(getV("y1", performer.getMessage("bDesignProperties.msg51"), new Integer(10)));

        enV.addElement(getV("x2", performer.getMessage("bDesignProperties.msg52"), new Integer(10)));
        enV.addElement(getV("y2", performer.getMessage("bDesignProperties.msg53"), new Integer(10)));
        enV.addElement(getV("container", performer.getMessage("bDesignProperties.msg85"), ""));
      }

      // The visible row shows the inverse of the stored flag: tbo keeps the stored value, false
      // when absent, and the row gets its negation. Example: a stored false is shown as true.
      Vector tvec = getV("visible", performer.getMessage("bDesignProperties.msg54"), new Boolean(false));
      Boolean tbo = (Boolean) tvec.elementAt(1);
      tvec.setElementAt(new Boolean(!tbo.booleanValue()), 1);


      // When no showMethod is stored it is derived from the stored flag in tbo, taken before the
      // inversion: stored true gives Form+Print, stored false or absent gives Hide. tbo is
      // auto-unboxed in the test.
      String showMethod = (String) m_hash.get("showMethod");

      if (showMethod == null) {
        if (tbo)
          showMethod = "Form+Print"; else
          showMethod = "Hide";
      }
      // The HTML showMethod editor offers only Form and Hide, so Form+Print is shown as Form
      // there.
      if (((bdesign) bd).html)
        if (showMethod.equals("Form+Print")) showMethod = "Form";

      enV.addElement(getV("showMethod", performer.getMessage("bDesignProperties.msg78"), showMethod));
      m_data.setDataVector(enV, names);


    } else {
      // With no element selected the table is emptied rather than left showing the previous rows.
      Vector names = new Vector();
      names.addElement(performer.getMessage("bDesignProperties.msg4"));
      names.addElement(performer.getMessage("bDesignProperties.msg5"));

      Vector enV = new Vector();
      m_data.setDataVector(enV, names);

    }
  }
	public static void main(String[] args) {
    }
	/**
	 * Runs when the name combo selects a new entry. [HTML TABLE] loads the table-wide map of the
	 * form (tab 0) or of the view behind the selected tab; any other name is looked up in the HTML
	 * or non-HTML name table and made current through bpanel.bpanel1.setCurrent1.
	 */
	void item_changed(ItemEvent  itemevent)
	{		
		String s = (String)all_items.getSelectedItem();
		// nothing selected (e.g. after setSelectedIndex(-1))
		if(s==null) return;
		cLabel c=null;
		if(bd.html)
		{
			// In HTML mode the list starts with an empty entry that stands for no element, so
			// selecting it does nothing.
			if(s.equals("")) return;
			if(s.equals("[HTML TABLE]"))
			{
				bhtmldesign bhd=(bhtmldesign)bd;		
				JTabbedPane tab=bhd.viewer;
				bhpanel bhp=bhd.bp;
				
				bhpanel p=null;
				if((tab.getSelectedIndex()!=0)  ) 
				{
					p=(bhpanel)tab.getComponentAt(tab.getSelectedIndex());
				}
				// Tab 0 is the global form and tab n holds view n-1; for example tab 3 reads
				// views.elementAt(2).
				int view_id=tab.getSelectedIndex()-1;
				Hashtable table_properties=null;
				if(view_id==-1)//GLOBAL
				{
					table_properties = (Hashtable)bhd.formdata.get("table_properties");
					// A missing map is created with the [HTML TABLE] type marker and stored back,
					// so reNewData takes the table branch and later edits land in the form data.
					if(table_properties==null) 
					{
						table_properties = new Hashtable();
						table_properties.put("type","[HTML TABLE]");
						bhd.formdata.put("table_properties",table_properties);
					}
				}
				else
				{
					Vector views = (Vector)bhd.formdata.get("view");
					// Without a view list table_properties stays null, and refresh(null) empties
					// the table and clears the combo selection.
					if(views!=null)
					{
						Hashtable view= (Hashtable)views.elementAt(view_id);
						table_properties = (Hashtable)view.get("table_properties");					
						if(table_properties==null) 
						{
							table_properties = new Hashtable();
							table_properties.put("type","[HTML TABLE]");
							view.put("table_properties",table_properties);
						}
					}
				}
				refresh(table_properties);
				return;
			}
			// HTML and non-HTML elements are registered in separate static name tables, names_5
			// and names_2.
			c=(cLabel)cLabel.names_5.get(s);
		}
		else
		{
			c=(cLabel)cLabel.names_2.get(s);			
		}
		// An unknown name leaves current unchanged.
		if(c!=null) 
		{
			current=c;
			String container=(String)c.data.get("container");
			if(container==null) container="";
			// Both branches make the element current; for an element inside a container the call
			// is wrapped so an exception is printed rather than thrown out of the item listener.
			if(container.length()==0)
			{
				bpanel.bpanel1.setCurrent1(c);
			}
			else
			{
				try{bpanel.bpanel1.setCurrent1(c);}catch(Exception e){e.printStackTrace();}				
			}
		}
	}
	/**
	 * Swaps a[a_s+i] with a[b_s+i] for i from 0 to n-1; with n 0 it does nothing.
	 */
	private static void vecswap(int a[], int a_s, int b_s, int n) {
	int i = 0;
	while (i < n) {
	    swap(a, a_s, b_s);
		i++; a_s++; b_s++;
	    }
    }

	/**
	 * Exchanges two entries of the array in place.
	 */
	private static void swap(int a[], int a_s, int b_s) {
		int t = a[a_s];
		a[a_s] = a[b_s];
		a[b_s] = t;
    }
	/**
	 * Like getV but, when the key is missing, also stores the default into m_hash; it neither
	 * localizes caption nor records the label in replace, so rows built with it cannot be mapped
	 * back to a key.
	 */
	private Vector getV1(String name,String dsc,Object default_value)									
	{
		Object vn=m_hash.get(name);
		Vector v = new Vector();
		if(vn==null)	
		{
			 v.addElement(dsc);
			 v.addElement(default_value);
			 m_hash.put(name,default_value);
		}
		else			{
			v.addElement(dsc);
			v.addElement(vn);
		}
		return v;
	}
	/**
	 * Uses the form's db entry, so formdata must be set.
	 */
	public talk getTalk()
	{		
		return getTalk((String)this.formdata.get("db"));
	}
	/**
	 * Returns the connection for a database name, null meaning the built-in database. A named
	 * database must appear in performer.db_config; if no entry has that f_name the user is told
	 * and null is returned, so callers can receive null. The connection itself always comes from
	 * performer.getTalk(db).
	 */
	talk getTalk(String db)
	{		
		if(db==null) db="內建資料庫";
		String f_type="";
		String f_host="";
		String f_id="";
		String f_pwd="";
		String f_sid="";
		if(!db.equals("內建資料庫"))
		{
			// The loop does not stop at the first match, so with duplicate names the last entry's
			// fields are kept; only a non-empty f_type counts as found.
			for(int i=0;i<performer.db_config.size();i++)
			{
			 	bDBCFGData d=(bDBCFGData)performer.db_config.elementAt(i);
			 	if( d.f_name.equals(db) )
				{
			 		f_type=d.f_type;
					f_host=d.f_host;
					f_id=d.f_id;
					f_pwd=d.f_pwd;
					f_sid=d.f_sid;
				}
			}
			if(f_type.length()==0) 
			{
				JOptionPane.showMessageDialog(this,performer.getMessage("bDesignProperties.msg3"));
				return null;
			}
		}		
		else
		{
			f_type="dbf";
			f_host="./data";
			f_id="";	
			f_pwd="";
			f_sid="";
		}		
		
		return performer.getTalk(db);
	}
	public void setObj(Vector o)
	{		
		this.obj = o;
	}
	public void refresh(Hashtable hashtable)
	{
		refresh(hashtable,null);
	}
	/**
	 * Stops any open cell editor first so its pending value is written into the old m_hash before
	 * m_hash is replaced; otherwise the edit would land in the newly selected element.
	 */
	public void refresh(Hashtable hashtable,Vector component_class)
    {		
		if (m_table.isEditing()) {m_table.getCellEditor().stopCellEditing();}
		m_hash=hashtable;
		reNewData();
		// A full-table event makes the JTable re-read every row; the columns survive because
		// bPropertyPane turned off automatic column creation.
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();
		blevel.refresh();
		// Clearing the selection keeps the combo from naming an element whose properties are no
		// longer shown; item_changed returns early on the resulting null selection.
		if(hashtable==null) all_items.setSelectedIndex(-1);
		bp.repaint();
	}

	/**
	 * Splits sc at every occurrence of the literal token, keeping empty pieces and the text after
	 * the last token. Example: 0;1;C0C0FF;1010; with ; gives 0, 1, C0C0FF, 1010 and an empty last
	 * piece, five elements. A string without the token gives one element, the whole string. The
	 * token must be non-empty, since an empty one is found at every position without index0
	 * advancing.
	 */
	public static Vector cutToken(String sc,String token)
	{
		int index1=0;
		int index0=0;
		String c=token;
		Vector v=new Vector();
		while(  (index1=sc.indexOf(c,index0))!=-1 )
		{
			v.addElement(sc.substring(index0,index1));
			index0=index1+c.length();
		}
		v.addElement(sc.substring(index0));
		return v;
	}
	/**
	 * Grid-cell variant: remembers the panel for later repaints and, when grouprun is given, edits
	 * that map instead of hashtable. Unlike the two-argument form it neither refreshes blevel nor
	 * touches the combo selection.
	 */
	public void refresh(Hashtable hashtable,Vector component_class,bhpanel panel,Hashtable grouprun)
    {		
		if (m_table.isEditing()) {m_table.getCellEditor().stopCellEditing();}
		bhpanel1=panel;
		m_hash=hashtable;
		sub_grid=grouprun;
		if(sub_grid!=null) m_hash=sub_grid;
		reNewData();
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();
		bp.repaint();
	}
	/**
	 * Rebuilds the rows from the same m_hash, for example after the element moved or resized,
	 * without stopping an open editor.
	 */
	public void reNewBounds()	//更新属性窗口的数据
    {				
		reNewData();
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();
		bp.repaint();
		this.repaint();
    }
	/**
	 * Rebuilds the name combo from the cLabel name table of the current mode, sorted, with an
	 * empty entry in HTML mode and [HTML TABLE] in front when the panel's isMetric box is ticked.
	 * The item listener is detached during the rebuild.
	 */
	public void refresh()
    {
		
		all_items.removeItemListener(ballitem1);
		Vector v=new Vector();
		if(bd.html)
		{
			v.addElement("");
			bhtmldesign bhd=(bhtmldesign)bd;		
			JTabbedPane tab=bhd.viewer;
			bhpanel bhp=bhd.bp;
			bhpanel p=null;
			if((tab.getSelectedIndex()!=0)  ) 
			{
				Component r=tab.getComponentAt(tab.getSelectedIndex());
				// A JLabel on the selected tab means it holds no design panel; the method returns
				// without rebuilding the list.
				if(r instanceof JLabel) return;
				p=(bhpanel)r;				
			}			
			Enumeration e_bcw=cLabel.names_5.keys();
			while( e_bcw.hasMoreElements() ) v.addElement(e_bcw.nextElement());
		}
		else
		{
			Enumeration e_bcw=cLabel.names_2.keys();
			while( e_bcw.hasMoreElements() ) v.addElement(e_bcw.nextElement());
		}
		
		
		// The names are turned into an array and sorted by babylon.sort1; in HTML mode the empty
		// entry goes through the same sort as the names.
		String[] keys=babylon.toArray(v);								
		babylon.sort1(keys);
		v=new Vector(keys.length);
		for(int i=0;i<keys.length;i++) v.addElement(keys[i]);
		if(bd.html)
		{
			bhtmldesign bhd=(bhtmldesign)bd;		
			JTabbedPane tab=bhd.viewer;
			bpanel bhp=bhd.bp;
			bpanel p=bhp;
			if((tab.getSelectedIndex()!=0)  ) 
			{
				Component r=tab.getComponentAt(tab.getSelectedIndex());
				if(r instanceof JLabel) return;
				p=(bhpanel)r;				
			}			
			// Inserted after sorting, so [HTML TABLE] heads the list whenever the metric grid is
			// on.
			if(p.isMetric.isSelected()==true)
			{
				v.insertElementAt("[HTML TABLE]",0);
			}
			
		}
		
		// setData adopts v as the list itself and keeps the old selection object even if it is no
		// longer present.
		bcbm.setData(v);
		blevel.refresh();
		all_items.addItemListener(ballitem1);
	}
	/**
	 * Returns the index, not the value, of the median of a[i], a[j], a[k]. Example with values 5,
	 * 1, 3 at i, j, k: 5 < 1 fails, 1 > 3 fails, 5 > 3 holds, so k is returned.
	 */
	private static int med3(int a[], int i, int j, int k) {
		return (a[i] < a[j] ?
			(a[j] < a[k] ? j : a[i] < a[k] ? k : i) :
			(a[j] > a[k] ? j : a[i] > a[k] ? k : i));
    }
	/**
	 * Listener detached because removing the selected entry moves the selection, which would
	 * otherwise run item_changed for the neighbouring element.
	 */
	public void removeComponent(cLabel c)
	{
		all_items.removeItemListener(ballitem1);
		all_items.removeItem(c.data.get("name"));
		all_items.addItemListener(ballitem1);
		blevel.refresh();
	}
	
	
	/**
	 * Marks an element as current and shows its name in the combo; with the listener attached, a
	 * change of selection reaches item_changed, which makes the same element current again.
	 */
	public void setCurrent(cLabel c)
	{
		current_b=null;
		current=c;
		all_items.setSelectedItem(c.data.get("name"));
		blevel.setCurrent(c);
	}
	
	/**
	 * A grid cell has no name, so the empty combo entry is selected and blevel gets null.
	 */
	public void setCurrent(JLabel j)
	{
		current=null;
		current_b=j;
		all_items.setSelectedItem("");
		blevel.setCurrent(null);
	}

/**
 * Pane holding the property table; its constructor installs renderers, the editor, the right-click
 * menu (this class as MouseListener) and mouse1 for the field-reference button.
 */
class bPropertyPane extends JPanel implements MouseListener { // property pane
	
  protected Hashtable hash;

  /**
   * Stores the map and calls show_data, whose body is empty, so the call only triggers a UI
   * refresh.
   */
  public void setProperty(Hashtable hash) {
    this.hash = hash;
    show_data();
    updateUI();
  }

  public void show_data() {

   
  }

   /**
    * Handles single clicks on the field_name value: a click on the button strip at the cell's
    * right edge opens a non-modal dialog for choosing a reference table and column, kept in m_hash
    * under field_ref as [table, column].
    */
   class mouse1 extends MouseAdapter
  {
	   JTextField tjl = new JTextField("");
	   JTextField tjl2 = new JTextField("");
	   JTextField tjl3 = new JTextField("");
	   JList jl,jl2;
	   bFieldJoin m1;
	   Hashtable field_to_type= new Hashtable();
	    public void mousePressed(MouseEvent e)
	    {
	    	Point p= e.getPoint();
	    	int row = m_table.rowAtPoint(p);
	    	int column = m_table.columnAtPoint(p);
	    	// Only the value column responds, and only to a single click, so double clicks still
	    	// reach the cell editor.
	    	if (column == 0)
	    		return;
	    	if (e.getClickCount()!=1) return;
	    	Object cc = m_table.getValueAt(row,0);
	    	// The row label is mapped back to its key through replace.
	    	Object name=replace.get(cc);
	    	if (name.equals("field_name"))
	    	{
	    		// Before the first layout jb_tip has zero width, so a 26-pixel strip is assumed.
	    		Dimension dm = jb_tip.getSize();
	    		int width = 26;
	    		if (dm.width!=0) width=dm.width;	
	    		// Example: a cell at x 60 with width 140 and a 26-pixel button takes clicks with x
	    		// above 174.
	    		Rectangle r = m_table.getCellRect(row,column,false);
	    		// the button area at the right edge of the cell opens the reference dialog
	    		if (p.x>(r.x+r.width-width)){
	    			// m1 must exist before getPullPanel runs, because getPullPanel calls
	    			// rebuild_list, which writes column names into m1. jl2 is passed as it stands
	    			// at this moment; getPullPanel then assigns a new list to it.
	    			m1 = new bFieldJoin(formdata,m_hash,jl2);
	    	    		// getPullPanel returns null when the table list cannot be read, after
	    	    		// showing a message.
	    	    		JPanel j= getPullPanel();
	    	    		JDialog jd = new JDialog(JOptionPane.getFrameForComponent(bp),"Set field reference",false);
	    	    		jd.getContentPane().setLayout(new BorderLayout());
	    	    		jd.getContentPane().add(m1,BorderLayout.CENTER);
	    	    		jd.getContentPane().add(j,BorderLayout.NORTH);
	    	    		// Centres a 620-pixel dialog horizontally, clamped at 0 for narrow
	    	    		// screens; a 1280-pixel screen gives x = (1280 - 620) / 2 = 330.
	    	    		int sw=Toolkit.getDefaultToolkit().getScreenSize().width;
	    	    		int width1=620;
	    	    		int px=(sw-width1)/2;
	    	    		if (px<0) px=0;
	    	    		jd.setBounds(px,20,620,600);
	    	    		Container ctx = new JPanel();
	    	    		JButton jbok = new JButton("Close");
	    	    		// Close copies the two text fields into field_ref slots 0 and 1; the list
	    	    		// listeners already keep them in step, this also takes hand-typed text.
	    	    		jbok.addActionListener(new ActionListener(){
			    				public void actionPerformed(ActionEvent e){
			    					Vector v =(Vector)m_hash.get("field_ref");
			    					if (v != null){
			    						v.setElementAt(tjl.getText(),0);
			    						v.setElementAt(tjl2.getText(),1);
			    						m_hash.put("field_ref",v);
			    					}
			    					jd.hide();
			    				}
			    			});
	    	    		ctx.add(jbok);
	    	    		jd.getContentPane().add(ctx,BorderLayout.SOUTH);
	    	    		jd.show();
	    		}
	    	}
	    	
	    }
		/**
		 * Fills the column list for the table selected in jl: each column's name comes from index
		 * 0 of the pool row and its type from index 2, kept in field_to_type for the column
		 * listener. m1's headers are relabelled, then the saved column in v[1] is reselected, or
		 * the first column when v is null or the saved column is gone.
		 */
		void rebuild_list(JList jl,JList jlist2,Vector v)
		{
			String current=(String)jl.getSelectedValue();
			talk tk = getTalk();
			String sd[][]=null; 
				try {
					// A failing lookup is reported and returns before the column list changes.
					sd = tk.getColumnsFromPool(current);
				}
				catch (Exception e){
					e.printStackTrace();
					JOptionPane.showMessageDialog(jl,"Can not retrive tables\n"+e.toString());
					return;
				}
			Vector vd1 = new Vector();
			vd1.removeAllElements();
			String sd1[] = new String[sd.length];
			
			for (int i=0;i<sd1.length;i++){
				sd1[i]= sd[i][0];
				vd1.addElement(sd[i][0]);
				field_to_type.put(sd[i][0],sd[i][2]);
			}
			m1.columns = sd1;
			m1.jc_column.removeAllItems();
			for (int i=0;i<sd1.length;i++)
			m1.jc_column.addItem(sd1[i]);
			try {
			Hashtable hs = (Hashtable) formdata.get("properties");
			if (hs == null) hs = new Hashtable();
			// Column 0 takes its header from a properties entry of the form and column 2 from the
			// table name; errors while relabelling are swallowed, so a header problem does not
			// stop the column list from being filled below.
			m1.m_table.getColumnModel().getColumn(0).setHeaderValue(hs.get("\u5c0d\u7167\u8cc7\u6599\u8868")+"");
			m1.m_table.getColumnModel().getColumn(2).setHeaderValue(current);
			m1.m_table.tableChanged(new TableModelEvent(m1.m_data, TableModelEvent.HEADER_ROW));
				m1.m_table.tableChanged(new TableModelEvent(m1.m_data));
				m1.m_table.updateUI();
				m1.m_table.repaint();
				m1.updateUI();
				((JComponent)(m1.m_table.getColumnModel().getColumn(2).getHeaderRenderer())).repaint();
				((JComponent)(m1.m_table.getColumnModel().getColumn(2).getHeaderRenderer())).updateUI();
			}
			catch(Exception e){}
			
			jlist2.setListData(sd1);
			// v null means the user just picked another table, so the first column is selected
			// rather than a saved one.
			if (v == null)
				jlist2.setSelectedIndex(0);
			else
			{
			String current1=(String)v.elementAt(0);
			String current0=(String)v.elementAt(1);
			tjl2.setText(current0);
			jlist2.setSelectedValue(current0,true);
			if (jlist2.getSelectedIndex()<0) jlist2.setSelectedIndex(0);
			}


		}
		/**
		 * Builds the table and column pickers for the field reference.
		 * @return the picker panel, or null if the tables can not be read
		 */
		private JPanel getPullPanel() {
			JPanel p = new JPanel();
			p.setLayout(new GridLayout(0, 2));
			talk tk = getTalk();
			String sd[]=null;
			try {
				sd = tk.getObjectsFromPool("", "TABLE,VIEW");
			}
			catch (Exception e){
				e.printStackTrace();
				JOptionPane.showMessageDialog(p,"Can not retrive tables\n"+e.toString());

				return null;
			}

			// The table list comes from the pool of the form's connection, tables and views
			// together; the first one is preselected.
			jl= new JList(sd);
			jl.setSelectedIndex(0);
			jl.setVisibleRowCount(12 /*rowsToBeDisplay*/);

			JScrollPane spane = new JScrollPane();
			spane.getViewport().add(jl);
			jl2= new JList();
			jl2.setVisibleRowCount(12 /*rowsToBeDisplay*/);

			JScrollPane spane2 = new JScrollPane();
			spane2.getViewport().add(jl2);
		tjl = new JTextField("");
		tjl2 = new JTextField("");
		Container cont = new JPanel();cont.setLayout(new BorderLayout());
		Container cont2 = new JPanel();cont2.setLayout(new BorderLayout());
	cont.add(new JLabel(performer.getMessage("bTableDesign.msg17")),BorderLayout.NORTH);
	cont2.add(new JLabel(performer.getMessage("bTableDesign.msg18")),BorderLayout.NORTH);

			// A missing field_ref is created as two empty strings and stored, so later code can
			// index slots 0 and 1. A vector shorter than two is padded with three empty strings;
			// for example one element becomes four.
			Vector v=(Vector)m_hash.get("field_ref");
			if (v == null) {
				 v=new Vector();v.addElement("");v.addElement("");
				m_hash.put("field_ref",v);
			}
			String current1="";
			if (v==null){
				jl.setSelectedIndex(0);
				current1 = (String)jl.getSelectedValue();
				tjl.setText(current1);}
			else
			{
				if (v.size()<2) {v.addElement("");v.addElement("");v.addElement("");}
				current1=(String)v.elementAt(0);
				jl.setSelectedValue(current1,true);
				if (jl.getSelectedIndex()<0) jl.setSelectedIndex(0);
				tjl.setText(current1);
			}
			// The lists are filled before their listeners are attached, so restoring the saved
			// selection does not write back into field_ref.
			rebuild_list(jl,jl2,v);

		cont.add(spane,BorderLayout.CENTER);
		cont2.add(spane2,BorderLayout.CENTER);
			// Picking a table updates the table field, reloads its columns with the first one
			// selected, and stores the table in field_ref slot 0.
			jl.addListSelectionListener(new ListSelectionListener()
			{
			public void valueChanged(ListSelectionEvent e)
			{
				if (e.getValueIsAdjusting()) return;
				JList jl=(JList)e.getSource();
				if (jl.getSelectedValue() == null) return;
				tjl.setText(jl.getSelectedValue()+"");
				rebuild_list(jl,jl2,null);
				Vector v=(Vector)m_hash.get("field_ref");
			if (v != null)
			{
				v.setElementAt(jl.getSelectedValue(),0);
			}

		 				}
			});
			// Picking a column stores it in slot 1 and, when its type is known, stores that type
			// under field_ref_type.
			jl2.addListSelectionListener(new ListSelectionListener()
			{
			public void valueChanged(ListSelectionEvent e)
			{
				if (e.getValueIsAdjusting()) return;
				JList jl=(JList)e.getSource();
             if (jl.getSelectedValue() != null) {
				tjl2.setText(jl.getSelectedValue()+"");
				Vector v=(Vector)m_hash.get("field_ref");
				if (v != null)
				{
					v.setElementAt(jl.getSelectedValue(),1);
					Object o=field_to_type.get(jl.getSelectedValue());
					if (o != null)
					m_hash.put("field_ref_type",o);
				}
			}

		 				}
			});
		Container cont42 = new JPanel(new BorderLayout());
		Container cont43 = new JPanel(new BorderLayout());
		cont42.add(tjl,BorderLayout.NORTH);
		cont43.add(tjl2,BorderLayout.NORTH);
		// Adding spane to cont42 takes it out of cont, since a component has a single parent; the
		// final layout puts each text field above its list.
		cont42.add(spane,BorderLayout.CENTER);
		cont43.add(spane2,BorderLayout.CENTER);
		cont.add(cont42,BorderLayout.CENTER);
		cont2.add(cont43,BorderLayout.CENTER);
		jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		p.add(cont);p.add(cont2);
			return p;
		}

	}
  public void mouseClicked(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  /**
   * Right-click menu for the value column: Copy on every row except X, Paste when the clipboard
   * holds a value for this row's key, and Clear Set for color, bgcolor, font and X.
   */
  public void mousePressed(MouseEvent e)
  {
	  // BUTTON3_MASK is the right mouse button; other buttons are left to the table.
	  if ((e.getModifiers()&InputEvent.BUTTON3_MASK)==0)
		  return;
	    // The row and column come from the table's selection rather than the press point.
	    if (m_table.getSelectedColumn()!=1) return;
	    TableModel model = m_table.getModel();
	  Object cc = model.getValueAt(m_table.getSelectedRow(),0);
	  Object name=replace.get(cc);
	  JPopupMenu jp = new JPopupMenu();
	  if (!name.equals("X"))
	  {
		  
	  JMenuItem mi;
	  
		  // Copy records the key and current m_hash value of the row selected when the item is
		  // chosen.
		  mi = jp.add(performer.locale_str.equals("")?"\u8907\u88fd\u5c6c\u6027":"Copy");
	  mi.addActionListener(new
	  ActionListener(){
			  public void actionPerformed(ActionEvent e1){
				  TableModel model = m_table.getModel();
				  Object cc = model.getValueAt(m_table.getSelectedRow(),0);
				  Object name=replace.get(cc);
				   copy1= m_hash.get(name);
				   copy0 = name;
				  }});
	  // Read as: copy1 non-null and name equal to copy0, so a value copied from one key can only
	  // be pasted onto the same key.
	  if (!(copy1==null||!name.equals(copy0)))
	  {
	  mi = jp.add(performer.locale_str.equals("")?"\u8cbc\u4e0a\u5c6c\u6027":"Paste");
	  mi.addActionListener(new
	  ActionListener(){
			  public void actionPerformed(ActionEvent e1){
				  TableModel model = m_table.getModel();
				  Object cc = model.getValueAt(m_table.getSelectedRow(),0);
				  Object name=replace.get(cc);
				   // Pastes babylon.clone1(copy1), called anew on each paste, straight into
				   // m_hash.
				   Object copy=babylon.clone1(copy1);
				   m_hash.put(name,copy);
				  
				   Vector gp=null;
				   if (!bd.html){
					   gp=bd.bp.group;
				   }
				   else
				   {
				   	bhtmldesign bhd = (bhtmldesign)bd;
				   	JTabbedPane tp = bhd.viewer;
				   	bhpanel bb = bhd.bp;
				   	try {
				   		int n = tp.getSelectedIndex();
				   		if (n!=0)
				   			bb = (bhpanel)(tp.getComponentAt(tp.getSelectedIndex()));
				   		
				   	}
				   	catch (ClassCastException e2){
				   		System.err.println(e2);
				   	}
				   	gp=bb.group;
				   	// HTML grid layout: gx and gy must parse as integers or the paste stops; then,
				   	// when a cell range is selected, the value is written into every cell of the
				   	// rectangle.
				   	if (bd.table_mode)
				 {// apply the pasted value to every cell of the selected group
				   	if (name.equals("gx")||name.equals("gy")){
				   try {
				   	Integer.parseInt(""+copy);
				   }
				   catch (Exception e3){
				   	return;}
				   	m_hash.put(name,copy);
				   	bb.repaint_grid();}
				   	// The empty combo entry marks grid-cell selection, and b_group_point holds the
				   	// two corners of the selected range.
				   	if (all_items.getSelectedItem().equals("") && bb.b_group_point[0]!=null){
				   	Point s=bb.b_group_point[0];
				   	Point s1=bb.b_group_point[1];
				   	// A range whose two corners are the same cell is left to the single write
				   	// above.
				   	if (s.x==s1.x && s.y==s1.y) return;
				   		if (bb.current_pxx != null){
				   			xJLabel rp=bb.getCell(bb.current_point.x,bb.current_point.y);
				   			// Walks from the second corner back to the first, both inclusive:
				   			// corners (1,2) and (2,3) visit (2,3), (2,2), (1,3), (1,2). With
				   			// current_pxx set the cells belong to the nested grid at
				   			// current_point.
				   			for (int i1=s1.x;i1>=s.x;i1--)
				   			for (int i=s1.y;i>=s.y;i--)
				   			{
				   				Hashtable hha = rp.getData(i1,i);
			   					if (hha!=null){
			   						hha.put(name,copy);
				   				}
				   			}
				   			
				   		}
				   		else {
				   		for (int i1=s1.x;i1>=s.x;i1--)
				   			for (int i=s1.y;i>=s.y;i--)
				   			{
				   			Hashtable hha = bb.getData(i1,i);
				   			if (hha!=null){
			   					hha.put(name,copy);
				   			}
				   			}
				   		}
				   	}
				   }
				   }
				   // A grid cell repaints its panel grid; an element refreshes itself.
				   if (current_b != null){
				   	bhpanel1.repaint_grid();
				   	current_b.repaint();
				   }
				   else
				   	current.refresh();
				   m_table.tableChanged(new TableModelEvent(model));
				   m_table.updateUI();
				   m_table.repaint();
			 }});

	  }
	  
	  }
	  // name1 is captured by the Clear Set listener below, so it must stay effectively final.
	  cc = model.getValueAt(m_table.getSelectedRow(),0);
	  Object name1=replace.get(cc);
	  // Clear Set is offered independently of the Copy and Paste entries.
	  if (name1.equals("color")||name1.equals("bgcolor")||name1.equals("font")
	  		||name1.equals("X"))
	  {
		  JMenuItem mi1 = jp.add(performer.locale_str.equals("")?"\u6e05\u9664\u8a2d\u5b9a":"Clear Set");
	  		mi1.addActionListener(new
	  				ActionListener(){
	  				  public void actionPerformed(ActionEvent e1){
	  					  TableModel model = m_table.getModel();
	  					  // Clearing color writes Integer 0; clearing X asks for confirmation,
	  					  // empties the value, drops the cell data under XDATA and repaints the
	  					  // grid in HTML mode; bgcolor and font are set to the empty string. All
	  					  // go through setValueAt, so undo and group copying apply.
	  					  if (name1.equals("color")){
	  						 model.setValueAt(new Integer(0),m_table.getSelectedRow(),1);
	  					  }
	  					else 
	  					 if (name1.equals("X")){
	  					 	int row1=m_table.getSelectedRow();
	  					 	if (0==JOptionPane.showConfirmDialog(m_table,performer.locale_str.equals("")?"\u78ba\u5b9a\u6e05\u9664\u5206\u5272\u8a2d\u5b9a":"Confirm clear setting?","Confirm",JOptionPane.OK_CANCEL_OPTION)){
	  					 		model.setValueAt("",row1,1);
	  					 		m_hash.remove("XDATA");
	  					 		if (bd.html){
	  						 	bhtmldesign bhd = (bhtmldesign)bd;
			  				 	JTabbedPane tp = bhd.viewer;
			  				 	bhpanel bb = bhd.bp;
			  				 	int n = tp.getSelectedIndex();
			  				 	if (n!=0)  bb = (bhpanel)(tp.getComponentAt(tp.getSelectedIndex()));
	  					 		 	bb.repaint_grid();
	  					 		}
	  					 	}
	  					 	
	  					}
	  					
	  					  else
	  						model.setValueAt("",m_table.getSelectedRow(),1);
					   m_table.tableChanged(new TableModelEvent(model));
					   m_table.updateUI();
					   m_table.repaint();
	  			 }});
	  }
	  
	  jp.show(this,e.getX(),e.getY());
	  
	  
  }
  public void mouseReleased(MouseEvent e){}

  
  /**
   * Automatic column creation is off so the two hand-built columns survive the full-table events
   * fired on every refresh. Only the value column gets the editor.
   */
  public bPropertyPane() {
    setLayout(new BorderLayout());




    m_table = new JTable();
    m_table.setAutoCreateColumnsFromModel(false);
    m_table.setRowHeight(24);
    m_table.setModel(m_data);
    m_table.addMouseListener(this);
    ColorCellRenderer renderer1 = new ColorCellRenderer();
    ColorCellRenderer renderer0 = new ColorCellRenderer();
    renderer1.setFont(new Font("Dialog", Font.PLAIN, 24));
    renderer0.setFont(new Font("Dialog", Font.PLAIN, 24));
    bCellEditor editor = new bCellEditor(bDesignProperties.this, new JTextField());
    editor.getComponent().setFont(new Font("Serif", Font.PLAIN, 16));

    // Column 0 shows labels, column 1 values; 60 and 140 are initial widths.
    TableColumn nameCol = new TableColumn(0, 60, renderer1, null);
    TableColumn valueCol = new TableColumn(1, 140, renderer0, editor);
    m_table.addColumn(nameCol);
    m_table.addColumn(valueCol);
    // A second mouse listener: this pane handles right clicks and mouse1 handles clicks on the
    // field_name button.
    m_table.addMouseListener(new mouse1());
    JScrollPane ps = new JScrollPane();
    ps.getViewport().add(m_table);
    add(ps, BorderLayout.CENTER);
    setVisible(true);
    show_data();
    
    // Only in the default locale: selecting a row looks up help text with the row label as message
    // key and shows it in the status pane, which exists only in that locale.
    if (performer.locale_str.equals(""))
{
    DefaultListSelectionModel dm = new DefaultListSelectionModel();
	m_table.setSelectionModel(dm);
   dm.addListSelectionListener(new ListSelectionListener(){
	   public void valueChanged(ListSelectionEvent e){
           if (e.getValueIsAdjusting())
           return;
           int row = dm.getLeadSelectionIndex();
           if (row == -1)
			   return;
           // performer.getMessage returns unknow for labels without help, and a fixed escaped
           // placeholder is shown instead.
           String msg = performer.getMessage((String)(m_table.getValueAt(row,0)));
           if (msg.equals("unknow"))
		   	msg = "\u5c1a\u7121\u8aaa\u660e\u8cc7\u8a0a";
		   String msg1 = "<HTML>"+msg+"</HTML>";
           status.setText(msg1);
           status.setCaretPosition(0);
           status.validate();
           sp.updateUI();
           sp.doLayout();
           sp.repaint();
           }
           	});}
  }
}

	/**
	 * Table model over data, a Vector of two-element row Vectors built by reNewData. Reads
	 * translate stored values for display, and setValueAt is the one place where edits reach
	 * m_hash and the elements. The class is static, so the owning panel is held explicitly.
	 */
	static class bStatusFieldData extends AbstractTableModel
	{

		/**
		 * Supplies the two column titles; getColumnCount is its length.
		 */
		public final ColumnData m_columns[];
		Vector data;
		final bDesignProperties owner;

		/**
		 * data may be null before the first setDataVector, giving no rows.
		 */
		public int getRowCount()
		{
			if (data == null)
			{
				return 0;
			}
			return data.size();
		}

		public bStatusFieldData(bDesignProperties owner0)
		{
			owner = owner0;
			m_columns = new ColumnData[]
			{
				owner.new ColumnData(performer.getMessage("bDesignProperties.msg67"), 40, 2),
				owner.new ColumnData(performer.getMessage("bDesignProperties.msg68"), 60, 4)
			};
			data = new Vector();
		}

		public int getColumnCount()
		{
			return m_columns.length;
		}

		public String getColumnName(int column)
		{
			return m_columns[column].m_title;
		}

		/**
		 * Column 0 and row 0, the type row, are never editable. In HTML mode with no current
		 * element a cell range is being edited: its b_group is used and x2, y2 are locked. When
		 * more than one item is grouped, only rows whose label is in union_properties stay
		 * editable; a row labelled with message msg12, used for field fonts, stays open while the
		 * name row closes.
		 */
		public boolean isCellEditable(int nRow, int nCol)
		{
			if (nCol == 0)
			{
				return false;
			}
			if (nRow == 0)
			{
				return false;
			}
			Vector g0 = null;
			if (!((bdesign) owner.bd).html)
			{
				g0 = ((bdesign) owner.bd).bp.group;
			}
			else
			{
				JTabbedPane viewer = ((bhtmldesign) owner.bd).viewer;
				bhpanel bp = ((bhtmldesign) owner.bd).bp;
				if (viewer.getSelectedIndex() != 0)
				{
					bp = (bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}
				g0 = bp.group;
				//如果在拉table之后,
				if (bp.current == null)
				{
					g0 = bp.b_group;
					Object field = getValueAt(nRow, 0);
					String as = field.toString();
					field = owner.replace.get(field);
					//x2 or y2 can't activate ,because it can't use!!
					if (field.equals("x2") || field.equals("y2"))
					{
						return false;
					}
				}
			}
			// The lookup uses the row label, matching how union_properties is keyed.
			if ((g0 != null) && (g0.size() > 1) && owner.union_properties.get(getValueAt(nRow, 0)) == null)
			{
				return false;
			}
			return true;
		}

		public void insert(int nRow)
		{
		}

		/**
		 * Out-of-range rows give the empty string. In the value column color and backcolor2 are
		 * shown in hex without padding (16777215 as ffffff, 255 as ff, 0 as 0) and program-like
		 * map values collapse to an empty string or [...]; other values pass through unchanged.
		 */
		public Object getValueAt(int nRow, int nCol)
		{
			if ((nRow < 0) || (nRow >= getRowCount()))
			{
				return "";
			}
			Vector row = (Vector) data.elementAt(nRow);
			switch (nCol)
			{
				case 0:
					return row.elementAt(0);
				case 1:
					Object value = row.elementAt(1);
					Object field = getValueAt(nRow, 0);
					field = owner.replace.get(field);
					if (field.equals("color"))
					{
						return Integer.toHexString(((Integer) value).intValue());
					}
					if (field.equals("backcolor2"))
					{
						return Integer.toHexString(((Integer) value).intValue());
					}
					// defaultvalue may hold a String or a program Hashtable: the empty string and
					// an empty map show as empty, anything else as [...].
					if (field.equals("defaultvalue"))
					{
						if (value.equals(""))
						{
							return "";
						}
						if (value instanceof java.util.Hashtable)
						{
							if (((java.util.Hashtable) value).size() == 0)
							{
								return "";
							}
							else
							{
								return "[...]";
							}
						}
						else
						{
							return "[...]";
						}

					}
					else if (field.equals("html_pg") || field.equals("html_check") || field.equals("format") ||
						field.equals("自定格式") || field.equals("自定查詢條件") || field.equals("自定程式") ||
						field.equals("欄位檢核") ||
						field.equals("顯示格式") || field.equals("assist") ||
						field.equals("appendProgram") || field.equals("insertProgram") ||
						field.equals("deleteProgram") || field.equals("appendTrigger") ||
						field.equals("insertTrigger") || field.equals("deleteTrigger"))
					{
						// Program entries are Hashtables; a value of another type makes the cast
						// fail and the exception text is shown in the cell instead.
						try
						{
							if (((java.util.Hashtable) value).size() == 0)
							{
								return "";
							}
							return "[...]";
						}
						catch (Exception e)
						{
							return e.toString();
						}
					}
					else
					{
						return row.elementAt(1);
					}
			}
			return "";
		}

		/**
		 * Applies an edit: rejects text for flag rows, records undo, updates the row, maps the
		 * label to its stored key with any type conversion, copies group-safe values to every
		 * grouped element, writes m_hash and repaints. Several keys return early after their own
		 * handling.
		 */
		public void setValueAt(Object value, int nRow, int nCol)
		{
			if ((nRow < 0) || (nRow >= getRowCount()))
			{
				return;
			}
			Object field = getValueAt(nRow, 0);
			String as = field.toString();
			field = owner.replace.get(field);
			//這些欄位, 使用者不能以文字變更
			if (field.equals("deleteNotify") || field.equals("html_scroll") || field.equals("bp") ||
				field.equals("max") || field.equals("style") || field.equals("tab_style") || field.equals("adv") ||
				field.equals("wrap") || field.equals("edit") || field.equals("autoResize") || field.equals("sort") ||
				field.equals("drag") || field.equals("autowrap") || field.equals("transparent") ||
				field.equals("headVisible") || field.equals("列印") || field.equals("自動縮放") ||
				field.equals("異動資料庫") || field.equals("允許新增") || field.equals("allowInsert") ||
				field.equals("允許修改") || field.equals("允許刪除"))
			{
				// These rows take Booleans from their combo editors; a String arrives only when
				// the plain text editor commits, and it is dropped so a flag is never stored as
				// text.
				if (value instanceof String)
				{
					return;
				}
			}
			if (field.equals("autoresize") && value instanceof String)
			{
				return;
			}
			// Undo is registered only when a previous value exists and differs; the description
			// uses the label as, not the key.
			Object value2 = owner.m_hash.get(field);
			if (value2 != null)
			{
				if (!value2.equals(value))
				{
					bundo.register("Set " + owner.m_hash.get("name") + "." + as + " with " + value);
				}
			}
			((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
			// From here fd is the key the value is stored under; legacy Chinese labels for color,
			// font, caption, field name and tooltip map to their English keys.
			String fd = field.toString();
			if (field.equals("顏色"))
			{
				fd = "color";
			}
			else if (field.equals("字體"))
			{
				fd = "font";
			}
			else if (field.equals("標題"))
			{
				// The caption is stored per locale; an empty caption removes the localized key and
				// returns, so getV falls back to the plain caption, and nothing is copied or
				// repainted.
				fd = "caption" + performer.locale_str;
				if (value.toString().length() == 0)
				{
					owner.m_hash.remove(fd);
					return;
				}
			}
			else if (field.equals("對應欄位"))
			{
				fd = "field_name";
			}
			else if (field.equals("defaultTab"))
			{
				fd = "defaultTab";
				// Numeric keys convert the text with new Integer; non-numeric text throws
				// NumberFormatException out of this method after the row vector has already taken
				// the text.
				value = new Integer((String) value);
			}
			else if (field.equals("x1"))
			{
				fd = "x1";
				value = new Integer((String) value);
			}
			else if (field.equals("ls"))
			{
				fd = "ls";
				// An empty ls becomes 0 before conversion.
				if (value.equals(""))
				{
					value = "0";
				}
				value = new Integer((String) value);
			}
			else if (field.equals("lock"))
			{
				fd = "lock";
				value = new Integer((String) value);
			}
			else if (field.equals("linewidth"))
			{
				fd = "linewidth";
				value = new Integer((String) value);
			}
			else if (field.equals("headHeight"))
			{
				fd = "headHeight";
				value = new Integer((String) value);
			}
			else if (field.equals("y1"))
			{
				fd = "y1";
				value = new Integer((String) value);
			}
			else if (field.equals("x2"))
			{
				fd = "x2";
				// x2 and y2 become Integers only for an element; grid cells keep the span as text.
				if (owner.current != null)
				{
					value = new Integer((String) value);
				}
			}
			else if (field.equals("y2"))
			{
				fd = "y2";
				if (owner.current != null)
				{
					value = new Integer((String) value);
				}
			}
			else if (field.equals("length"))
			{
				fd = "length";
				value = new Integer((String) value);
			}
			else if (field.equals("inputtype"))
			{
				fd = "inputtype";
			}
			else if (field.equals("defaultvalue"))
			{
				fd = "defaultvalue";
			}
			else if (field.equals("說明"))
			{
				fd = "tooltip";
			}
			else if (field.equals("container"))
			{
				fd = "container";
				// Records which tab of the target container the element sits on: the target tab
				// pane's selected index, 0 when nothing is selected, and 0 when the target is not
				// found or has no tab pane.
				int k = 0;
				Hashtable table = cLabel.names_2;
				if (((bdesign) owner.bd).html)
				{
					table = cLabel.names_5;
				}
				if (table.get(value) != null)
				{
					javax.swing.JTabbedPane jtp = ((cLabel) table.get(value)).getJTabbedPane();
					if (jtp != null)
					{
						k = jtp.getSelectedIndex();
						if (k == -1)
						{
							k = 0;
						}
					}
				}
				owner.m_hash.put("index", new Integer(k));
			}
			else if (field.equals("checkKey"))
			{
				if (value == null)
				{
					value = "";
				}
				// A non-empty check key is refused unless update_type is Type 2; the user is told
				// and nothing reaches m_hash.
				if (!value.equals(""))
				{

					String oj = (String) owner.m_hash.get("update_type");
					if (oj == null)
					{
						oj = "Type 1";
					}
					if (!oj.equals("Type 2"))
					{
						JOptionPane.showMessageDialog(owner.m_table, "Change Update Type to Type 2 first");
						return;
					}

				}
			}
			else if (field.equals("name"))
			{
				// submit is refused in any letter case and a name already used by another element
				// is refused silently; in both cases the table is repainted and m_hash keeps the
				// old name.
				if (value.toString().equalsIgnoreCase("submit"))
				{
					JOptionPane.showMessageDialog(owner.m_table, "Reserver words,input another name!");
					owner.m_table.repaint();
					return;
				}
				Hashtable table = cLabel.names_2;
				if (((bdesign) owner.bd).html)
				{
					table = cLabel.names_5;
				}
				if (table.get(value) != null)
				{
					owner.m_table.repaint();
					return;
				}
				// Renaming re-keys the element in the name table of the current mode, stores the
				// new name and rebuilds the combo list; it returns before group copying, so a name
				// is never copied to grouped elements.
				String name = (String) owner.m_hash.get("name");
				if (((bdesign) owner.bd).html)
				{
					cLabel.names_5.remove(name);
					cLabel.names_5.put(value, owner.current);
				}
				else
				{
					cLabel.names_2.remove(name);
					cLabel.names_2.put(value, owner.current);
				}
				owner.m_hash.put("name", value);
				owner.refresh();
				return;
			}
			else if (field.equals("autoresize"))
			{
				fd = "autoresize";
				if (value instanceof String)
				{
					value = new Boolean((String) value);
				}
				((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
			}
			else if (field.equals("visible"))
			{
				fd = "visible";
				if (value instanceof String)
				{
					return;
				}
				((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
			}
			else if (field.equals("format_str"))
			{
				fd = "format_str";
				try
				{
					// The mask is only validated: an invalid one shows a message, and the value is
					// stored either way.
					MaskFormatter mv = new MaskFormatter("" + value);
				}
				catch (Exception ex1)
				{
					JOptionPane.showMessageDialog(owner.bd, (performer.locale_str.equals("")) ? "您所輸入的格式不合!範例如下\r\b ###.##\r\nUUUUU" : "Invalid format!");
				}
				((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
			}
			else if (field.equals("表格名稱"))
			{
				fd = field.toString();
				String s1 = owner.m_hash.get("表格名稱").toString();
				String ss = value.toString();
				if (s1.substring(s1.lastIndexOf(".") + 1).equals(ss.substring(ss.lastIndexOf(".") + 1)))
				{

				}
				else
				{

				}
			}
			else if (field.equals("tooltip"))
			{
				// Tooltips are stored per locale, like captions.
				fd = "tooltip" + performer.locale_str;
			}
			else
			{
				fd = field.toString();
			}
			// Picks the grouped items of the active panel: the non-HTML panel group, or the group
			// of the panel on the selected HTML tab, tab 0 being the main panel.
			Vector g0 = null;
			if (!((bdesign) owner.bd).html)
			{
				g0 = ((bdesign) owner.bd).bp.group;
			}
			else
			{
				JTabbedPane viewer = ((bhtmldesign) owner.bd).viewer;
				bhpanel bp = ((bhtmldesign) owner.bd).bp;
				try
				{
					if (viewer.getSelectedIndex() != 0)
					{
						bp = (bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
					}
				}
				catch (ClassCastException e0)
				{
					System.err.println(e0);
				}
				g0 = bp.group;
				if (owner.bd.table_mode)
				{
					// Grid sizes must parse as integers; otherwise nothing is stored. Valid ones
					// are put at once so repaint_grid sees them.
					if (field.equals("gx") || field.equals("gy"))
					{
						try
						{
							Integer.parseInt("" + value);
						}
						catch (Exception ex)
						{
							return;
						}
						owner.m_hash.put(field, value);
						bp.repaint_grid();
					}
					// Same rectangle walk as Paste: with the empty combo entry and a two-corner
					// range, every existing cell map in the range takes the value; a single-cell
					// range returns before m_hash is written.
					if (owner.all_items.getSelectedItem().equals("") && bp.b_group_point[0] != null)
					{
						Point x0 = bp.b_group_point[0];
						Point x1 = bp.b_group_point[1];
						if (x0.x == x1.x && x0.y == x1.y)
						{
							return;
						}
						// With current_pxx set the range lies in the nested grid of the cell at
						// current_point.
						if (bp.current_pxx != null)
						{
							xJLabel xj = bp.getCell(bp.current_point.x, bp.current_point.y);
							for (int jx = x1.x; jx >= x0.x; jx--)
							{
								for (int jy = x1.y; jy >= x0.y; jy--)
								{
									Hashtable x = xj.getData(jx, jy);
									if (x != null)
									{
										x.put(field, value);
									}
								}
							}
						}
						else
						{
							for (int jx = x1.x; jx >= x0.x; jx--)
							{
								for (int jy = x1.y; jy >= x0.y; jy--)
								{
									Hashtable x = bp.getData(jx, jy);
									if (x != null)
									{
										x.put(field, value);
									}
								}
							}
						}
					}
				}
			}
			// Copied to every grouped element only when more than one is grouped and the row label
			// as is in union_properties; each copy is followed by rebound and refresh so the
			// element redraws.
			if (g0 != null && g0.size() > 1 && owner.union_properties.get(as) != null)
			{
				for (int i = 0; i < g0.size(); i++)
				{
					cLabel jlk = (cLabel) g0.elementAt(i);
					// Each element gets its own tab index from the chosen container, computed the
					// same way as for m_hash above.
					if (fd.equals("container"))
					{
						int k = 0;
						Hashtable table = cLabel.names_2;
						if (((bdesign) owner.bd).html)
						{
							table = cLabel.names_5;
						}
						if (table.get(value) != null)
						{
							javax.swing.JTabbedPane jtp = ((cLabel) table.get(value)).getJTabbedPane();
							if (jtp != null)
							{
								k = jtp.getSelectedIndex();
								if (k == -1)
								{
									k = 0;
								}
							}
						}
						jlk.data.put("index", new Integer(k));
					}
					jlk.data.put(fd, value);
					jlk.rebound();
					jlk.refresh();
				}
			}
			owner.m_hash.put(fd, value);
			// A selected grid cell repaints through its panel; otherwise current is rebound and
			// refreshed, so one of current_b or current must be set.
			if (owner.current_b != null)
			{
				owner.bhpanel1.repaint_grid();
				owner.current_b.repaint();
			}
			else
			{
				owner.current.rebound();
				owner.current.refresh();
			}
		}

		/**
		 * Only the rows are kept; the column list is ignored because the columns are fixed.
		 */
		public void setDataVector(Vector vector, Vector vector1)
		{
			data = vector;
		}

		public boolean delete(int nRow)
		{
			return false;
		}

	}

	/**
	 * Forwards only SELECTED events, so the DESELECTED event for the old entry does not run
	 * item_changed a second time.
	 */
	class ballitem implements ItemListener
	{

		ballitem()
		{
		}

		public void itemStateChanged(ItemEvent ie)
		{
			if (ie.getStateChange() == ItemEvent.SELECTED)
			{
				item_changed(ie);
			}
		}
	}

  /**
   * Combo model over a Vector with the usual add, insert and remove events; setData swaps in a
   * caller's Vector wholesale, which is how refresh replaces the name list in one step.
   */
  static class bComboBoxModel
      extends AbstractListModel
      implements MutableComboBoxModel, Serializable {

    Vector objects;
    Object selectedObject;

    public void removeElement(Object anObject) {
      int index = objects.indexOf(anObject);
      if (index != -1) {
        removeElementAt(index);
      }
    }

    public void insertElementAt(Object anObject, int index) {
      objects.insertElementAt(anObject, index);
      fireIntervalAdded(this, index, index);
    }

    public bComboBoxModel() {
      objects = new Vector();
    }

    /**
     * Fires only when the selection really changes; an index range of -1 to -1 is the Swing
     * convention for a selection change, which JComboBox turns into item events.
     */
    public void setSelectedItem(Object anObject) {
      if ( (selectedObject != null && !selectedObject.equals(anObject)) ||
          selectedObject == null && anObject != null) {
        selectedObject = anObject;
        try {
          fireContentsChanged(this, -1, -1);
        }
        finally {
        }
      }
    }

    // implements ComboBoxModel
    public Object getSelectedItem() {
      return selectedObject;
    }

    /**
     * Copies the array and selects the first item when there is one.
     */
    public bComboBoxModel(final Object[] items) {
      objects = new Vector();
      objects.ensureCapacity(items.length);
      int i, c;
      for (i = 0, c = items.length; i < c; i++) {
        objects.addElement(items[i]);
      }
      if (getSize() > 0) {
        selectedObject = getElementAt(0);
      }
    }

    /**
     * Keeps v itself rather than a copy, so later changes to v show in the list.
     */
    public bComboBoxModel(Vector v) {
      objects = v;
      if (getSize() > 0) {
        selectedObject = getElementAt(0);
      }
    }

    /**
     * Clears the selection along with the items and reports one removal interval over the old
     * range.
     */
    public void removeAllElements() {
      if (objects.size() > 0) {
        int firstIndex = 0;
        int lastIndex = objects.size() - 1;
        objects.removeAllElements();
        selectedObject = null;
        fireIntervalRemoved(this, firstIndex, lastIndex);
      }
    }

    /**
     * Neither resets selectedObject nor copies v; the range 0 to size is reported as changed.
     */
    public void setData(Vector v) {
      objects = v;
      fireContentsChanged(this, 0, objects.size());
    }

    /**
     * The first element added to an empty model with no selection becomes selected.
     */
    public void addElement(Object anObject) {
      objects.addElement(anObject);
      fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);
      if (objects.size() == 1 && selectedObject == null && anObject != null) {
        setSelectedItem(anObject);
      }
    }

    public Object getElementAt(int index) {
      if (index >= 0 && index < objects.size()) {
        return objects.elementAt(index);
      }
      else {
        return null;
      }
    }

    public int getSize() {
      return objects.size();
    }

    public int getIndexOf(Object anObject) {
      return objects.indexOf(anObject);
    }

    /**
     * Before removing the selected entry the selection moves to a neighbour, the next one at index
     * 0 and the previous one otherwise, or to null if it was the only one, so listeners never see
     * a removed item selected. The test compares by identity.
     */
    public void removeElementAt(int index) {
      if (getElementAt(index) == selectedObject) {
        if (index == 0) {
          setSelectedItem(getSize() == 1 ? null : getElementAt(index + 1));
        }
        else {
          setSelectedItem(getElementAt(index - 1));
        }
      }
      objects.removeElementAt(index);
      fireIntervalRemoved(this, index, index);
    }
  }

  /**
   * List renderer for HTML border styles: each value names a folder whose sample.gif is shown.
   */
  class bhtmlstylerenderer
      extends JLabel
      implements ListCellRenderer {

    boolean showImage = false;

    public bhtmlstylerenderer() {
      setOpaque(true);
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {

      // The empty style reads No Style instead of an image.
      if (value.equals("")) {
        setText("No Style");
      }
      else {
        Image i = null;
        // Images load through getImageBytes, so each style's sample is fetched once and then
        // served from the cache.
        i = getImageBytes("image/jform/style/" + value + "/sample.gif");
        if (i != null) {
          setText("");
          // A new sample label is returned per cell, carrying the image and a 2-pixel border that
          // is blue when selected and white otherwise.
          sample_label sj = new sample_label("SAMPLE", i);
          sj.setPreferredSize(new Dimension(360, 150));
          sj.setOpaque(false);
          sj.setBackground(Color.white);
          sj.setText("");
          if (isSelected) {
            sj.setBorder(new LineBorder(Color.blue, 2));
          }
          else {
            sj.setBorder(new LineBorder(Color.white, 2));
          }
          sj.repaint();
          return sj;
        }
        else {
          setText("Sample file " + value + " not found!");
        }
      }

      setBackground(isSelected ? Color.gray : Color.lightGray);
      setForeground(isSelected ? Color.black : Color.black);

      return this;
    }

    /**
     * Label that paints its image scaled to 350 by 120 at offset 2, 2 after the normal label
     * painting.
     */
    class sample_label
        extends JLabel
        implements ImageObserver {

      Image img = null;

      public sample_label(String s, Image i) {
        super(s);
        img = i;
      }

      public void paint(Graphics g) {

        super.paint(g);

        if (img != null) {
          g.drawImage(img, 2, 2, 350, 120, this);
        }

      }

      /**
       * Repaints on each notification and returns false, which under the ImageObserver contract
       * asks for no further updates.
       */
      public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
                                 int h) {
        repaint();
        return false;
      }
    }
  }

  /**
   * Combo renderer that draws a small preview shape for each border-type code instead of text;
   * unknown codes, the empty one included, get only the background.
   */
  class bxa4renderer
      extends JLabel
      implements ListCellRenderer {

    boolean showImage = false;
    String value1 = null;

    public bxa4renderer() {
      setOpaque(true);
      setPreferredSize(new Dimension(60, 50));
    }

    /**
     * Paints everything itself without calling super, so the text set in the renderer method is
     * never drawn; before the first render value1 is null and nothing is painted.
     */
    public void paint(Graphics g) {
      if (value1 == null) {
        return;
      }
      g.setColor(getBackground());
      g.fillRect(0, 0, this.getSize().width, this.getSize().height);
      g.setColor(java.awt.Color.black);

      // 1100 draws a filled rounded bar with its lower half squared off over an outlined box; 1110
      // the same bar over a rounded outline; 1000 the top of a rounded outline clipped at y 20,
      // closed by straight lines; 1010 a full rounded outline.
      if (value1.equals("1100")) {
        g.fillRoundRect(5, 5, 51, 15, 10, 10);
        g.fillRect(5, 10, 51, 10);
        g.drawRect(5, 20, 50, 15);
      }
      else if (value1.equals("1110")) {
        g.fillRoundRect(5, 5, 51, 15, 10, 10);
        g.fillRect(5, 10, 51, 10);
        g.drawRoundRect(5, 15, 50, 20, 10, 10);
      }
      else if (value1.equals("1000")) {
        Shape s = g.getClip();
        g.setClip(0, 0, 60, 20);
        g.drawRoundRect(5, 5, 50, 30, 10, 10);
        g.setClip(s);
        g.drawLine(5, 20, 5, 30);
        g.drawLine(5, 30, 55, 30);
        g.drawLine(55, 30, 55, 20);
      }
      else if (value1.equals("1010")) {
        g.drawRoundRect(5, 5, 50, 30, 10, 10);
      }
    }

    /**
     * Keeps the value as text for paint and returns this single reused label.
     */
    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      value1 = value + "";
      setText(value1);

      setBackground(isSelected ? Color.gray : Color.lightGray);
      setForeground(isSelected ? Color.black : Color.black);
      return this;
    }
  }

  /**
   * Renders a label-style number: 0 reads Normal Style, any other returns a fresh label drawn by
   * bLabelUI with that style, using the current element's caption and text color (brighter when
   * not selected), or SAMPLE when there is no current element.
   */
  class bstylerenderer
      extends JLabel
      implements ListCellRenderer {

    boolean showImage = false;

    public bstylerenderer() {
      setOpaque(true);
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      // A null value, as for an empty selection, counts as style 0.
      Integer i = (Integer) value;
      if (i == null) {
        i = new Integer(0);
      }
      int style_index = i.intValue();
      if (style_index == 0) {
        setText("Normal Style");
        setBackground(isSelected ? Color.gray : Color.lightGray);
        setForeground(isSelected ? Color.black : Color.black);
        return this;
      }
      // A fresh label per call so each preview keeps its own UI delegate and style number.
      JLabel styles = new JLabel("SAMPLE");
      if (current != null) {
        styles = new JLabel(current.getCaption());
        if (isSelected) {
          styles.setForeground(current.jl.getForeground());
        }
        else {
          styles.setForeground(current.jl.getForeground().brighter());
        }
      }
      styles.setPreferredSize(new Dimension(200, 60));
      styles.setOpaque(false);
      styles.setBackground(Color.white);

      bLabelUI lui = new bLabelUI();
      lui.style_type = style_index;
      styles.setUI(lui);

      styles.repaint();
      return styles;
    }
  }

  /**
   * Combo renderer with two modes: image mode loads each value as an image file and shows it at 32
   * by 32, text mode translates stored Chinese values through replace1 outside the default locale.
   */
  class brenderer
      extends JLabel
      implements ListCellRenderer {

    boolean showImage = false;

    public brenderer() {
      setOpaque(true);
    }

    public brenderer(boolean showImage) {
      setOpaque(true);
      this.showImage = showImage;
    }

    public Component getListCellRendererComponent(
        JList list,
        Object value,
        int index,
        boolean isSelected,
        boolean cellHasFocus) {
      if (showImage) {
        String s = value.toString();
        if (s.equals("")) {
          this.setText(" ");
          this.setIcon(null);
        }
        else {
          // The image is read and scaled on every render, with no cache.
          byte[] b = baApplet.getByte(s);
          ImageIcon icon = new ImageIcon(b);
          ImageIcon ii = new ImageIcon(icon.getImage().getScaledInstance(32, 32,
              Image.SCALE_DEFAULT));
          setText("");
          setIcon(ii);
        }
      }
      else {
        // Outside the default locale a value without a translation shows unchanged; in the default
        // locale only draw gets a Chinese label.
        String s = value.toString();
        if (!performer.locale_str.equals("")) {
          String ns = (String) replace1.get(s);
          if (ns != null) {
            s = ns;
          }
        }
        else if (s.equals("draw")) {
          s = "繪圖輸入";
        }
        setText(s);
      }

      setBackground(isSelected ? Color.gray : Color.lightGray);
      setForeground(isSelected ? Color.black : Color.black);
      return this;
    }
  }

  /**
   * Renders both columns of the property table: grays rows that cannot be edited for the current
   * selection, localizes values, masks passwords, summarizes program and list values and colours
   * them by kind.
   */
  class ColorCellRenderer
      extends JLabel implements TableCellRenderer {
    protected Border m_noFocusBorder;

    public ColorCellRenderer() {
      super();
      m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
      setOpaque(true);
      setBorder(m_noFocusBorder);
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, boolean isSelected, boolean hasFocus, int row,
                                                   int column) {

      // bk is the selection background and bn the normal one; bn is adjusted below before being
      // applied.
      Color bk = table.getSelectionBackground(), bn = table.getBackground();
      Vector vvv;
      if (! ( (bdesign) bd).html) {
        vvv = ( (bdesign) bd).bp.group;
      }
      else {
        bhtmldesign hd = (bhtmldesign) bd;
        JTabbedPane viewer = hd.viewer;
        bhpanel bp = hd.bp;
        if (viewer.getSelectedIndex() != 0) {
          bp = (bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
        }
        vvv = bp.group;
        // With no current element on an HTML panel a cell range is selected; when it spans more
        // than one cell the x2 and y2 rows are grayed, as isCellEditable locks them.
        if (bp.current == null) {
          vvv = bp.b_group;
          if (vvv.size() > 1) {
            Object o = table.getValueAt(row, 0);
            o = replace.get(o);
            if (o.equals("x2") || o.equals("y2")) {
              bn = Color.lightGray;
            }
          }
        }
      }

      // Grays rows not allowed for a multi-element group; the lookup uses the cell value, which in
      // column 0 is the row label that union_properties holds.
      if (vvv != null && vvv.size() > 1 &&
          union_properties.get(value) == null) {
        bn = Color.lightGray;
      }

      // Outside the default locale stored Chinese options are shown in English through replace1.
      if (column == 1) {
        if (! performer.locale_str.equals("")) {
          String ns = (String) replace1.get(value.toString());
          if (ns != null) {
            value = ns;
          }
          if (!performer.locale_str.equals("") && value.equals("draw")) {
            value = "繪圖輸入";
          }
        }
      }

      if (value == null) {
        value = "";
      }
      // The 欄位設定 value is a Vector; its text is replaced here, and a count is written further down
      // when current holds the list.
      if (column == 1) {
        Object f = table.getValueAt(row, 0);
        if (replace.get(f).equals("欄位設定")) {
          value = "Fields";
        }
      }

      this.setText(value.toString());
      // Selection colors apply only when the cell is selected without focus; the focused cell
      // keeps the normal colors and gets the focus border.
      bn = (isSelected && !hasFocus) ? bk : bn;
      // In read-only mode every cell is gray.
      if (bd.read_only) {
        bn = Color.lightGray;
      }
      this.setBackground(bn);
      Color fn = (isSelected && !hasFocus) ? table.getSelectionForeground():
          table.getForeground();
      this.setForeground(fn);

      //填繪圖
      if (column == 1) {
        // For the paint row the value is an image path shown as a 32 by 32 icon; every other value
        // cell has its icon cleared, since this one renderer instance is reused for all cells.
        Object pt = table.getValueAt(row, 0);
        Object o = replace.get(pt);
        if (o.equals("paint")) {

          String s = value.toString();
          if (s.equals("")) {
            this.setText(" ");
            this.setIcon(null);
          }
          else {
            byte[] b = baApplet.getByte(s);
            ImageIcon icon = new ImageIcon(b);
            ImageIcon ii = new ImageIcon(icon.getImage().getScaledInstance(32,
                32, Image.SCALE_DEFAULT));
            setText("");
            setIcon(ii);
          }

        }
        else {
          this.setIcon(null);
        }
        // Container cells show the name followed by the stored tab index, for example Tab1(2).
        if (o.equals("container") && ! value.equals("")) {
          this.setText(value.toString() + "(" + m_hash.get("index") + ")");
        }

      //顯示欄位名稱
        if (o.equals("field_name") && !( (bdesign) bd).html && value != null) {
          // Outside HTML mode the field_name cell is a new label with jb_tip on its east side,
          // which mouse1 hit-tests.
          Container cc = new JLabel(value.toString());
          cc.setLayout(new BorderLayout());
          cc.add(jb_tip, "East");
          return cc;
        }
      //密碼
        if (o.equals("dkey") && value != null &&
            value.toString().length() != 0) {
          // A non-empty password is never shown; ten asterisks stand in whatever its length.
          this.setText("**********");
        }
      //欄位設定
        if (o.equals("欄位設定")) {
          // Shows how many field definitions the current element holds, or Fields when there is no
          // current element or the entry is not a Vector.
          try {
            Vector v1 = (Vector) current.data.get("欄位設定");
            this.setText(v1.size() + " Fields");
          }
          catch (Exception ex) {
            this.setText("Fields");
          }
        }
      //檢核視窗
        if (o.equals("spec") && value != null &&
            value.toString().length() != 0 &&
            ! (value.toString().equals("[預設]\n\n[檢核]\n\n"))) {
          // A spec that differs from the default template is flagged in yellow with dots.
          this.setText("....");
          this.setBackground(Color.yellow);
        }

        if (o.equals("menu")) {
          this.setText("[...]");
        }

        // BGS holds a Vector of background layers: [] when empty, [...] otherwise.
        if (o.equals("BGS")) {
          if (! ( (Vector) value).isEmpty()) {
            this.setText("[...]");
          }
          else {
            this.setText("[]");
          }
        }
        if (o.equals("html_style") && value != null &&
            value.toString().length() != 0) {
          this.setText("[...]");
        }
        // Program cells are coloured by kind, and when a program's map says embedded is false its
        // prgname is shown in brackets; a missing embedded flag counts as true, and any failure
        // reading the map is ignored.
        if (value.equals("[...]")) {
          Color fcolor = Color.black;
          if (o.equals("defaultvalue") || o.equals("html_pg")) {
            this.setBackground(Color.red);
            fcolor = Color.white;
          }
          else if (o.equals("自定格式")) {
            this.setBackground(Color.green);
          }
          else if (o.equals("欄位檢核") || o.equals("html_check")) {
            this.setBackground(Color.blue);
            fcolor = Color.white;
          }
          else if (o.equals("顯示格式") || o.equals("format")) {
            this.setBackground(Color.pink);
          }
          else if (o.equals("自定查詢條件")) {
            this.setBackground(Color.cyan);
          }
          else if (o.equals("自定程式")) {
            this.setBackground(Color.orange);
          }
          try {
            Hashtable h = (Hashtable) m_hash.get(o);
            Boolean embe = (Boolean) h.get("embedded");
            if (embe == null) {
              embe = new Boolean(true);
            }
            if (! (embe.booleanValue())) {
              String fn1 = (String) h.get("prgname");
              if (fn1 != null) {
                this.setText("[" + fn1 + "]");
              }
              this.setForeground(fcolor);
            }
          }
          catch (Exception ex) {
          }
        }
      }

      this.setFont(table.getFont());
      this.setBorder(hasFocus ? UIManager.getBorder(
          "Table.focusCellHighlightBorder") :
                     m_noFocusBorder);
      return this;
    }
  }
     
    /**
     * Title, width and alignment of one model column; getColumnName reads the title.
     */
    class ColumnData
    {
	public String  m_title;
	int    m_width;
	int    m_alignment;

        public ColumnData(String title , int width , int alignment)
        {
	    m_title = title;  
	    m_width = width;
	    m_alignment = alignment;
      }
    }
   
    /**
     * Editor for the value column. getTableCellEditorComponent picks an editor by the row's key: a
     * combo box whose action writes through setValueAt, a modal chooser or dialog that writes
     * directly and returns null so no editor stays open in the cell, or by default the shared text
     * field jt, whose text DefaultCellEditor hands to setValueAt when editing stops.
     */
    static class bCellEditor extends DefaultCellEditor{
        final bDesignProperties owner;
        JTextField jt=null;
        JCheckBox jc=null;
        bStatusFieldData b=null;
        JList jl,jl2,jl3;
        JTextField tjl=new JTextField("");
        JTextField tjl2=new JTextField("");
        JTextField tjl3=new JTextField("");
        JTextField scroll_rows=new JTextField(8);
        final JComboBox jcombo=new JComboBox();
        
        Vector table_col=new Vector();
        JTable jtable=new JTable();
        /**
         * Row being edited; combo listeners read this field rather than the method parameter, so
         * it is set at the start of every branch that installs one.
         */
        int row1=0;
        
        
        
        /**
         * The text field passed in becomes both the DefaultCellEditor component and jt.
         */
        public bCellEditor(bDesignProperties xow,JTextField t) { 
            super(t); 
            owner=xow;
            jt=t; 
            
        }
        
        /**
         * Form name handed to the program editors, taken from the form data.
         */
        public String getFormName(){
            return (String)owner.formdata.get("name");
    }

    
    /**
     * jt always gets the value's text first, so the combo listeners and the fallback start from
     * what is shown.
     */
    public Component getTableCellEditorComponent(final JTable table, final Object value,boolean isSelected,final int row1, int column) 
    {
      // The model is fetched on each call; the row label maps to its key through the owner's
      // replace table.
      b=(bStatusFieldData)table.getModel();
      Object rowName=b.getValueAt(row1,0);
      Object type=(Object)owner.replace.get(rowName);
      jt.setText(value.toString());
      
      // Color rows open the color chooser and return null. The initial color is the element's
      // stored color, or for a grid cell the hex text of the row; a cancelled dialog changes
      // nothing. The choice is packed as r*65536 + g*256 + b: red 255, green 128, blue 0 gives
      // 16711680 + 32768 = 16744448.
      if ((type.equals("color"))){
	            Integer bc=null;
	            if ( owner.current!=null )
	                bc=(Integer)owner.current.data.get("color");
	            else{
	                String value1=(String)this.b.getValueAt(row1,column);
	                try{
	                bc=new Integer(Integer.parseInt(value1,16));
	                }catch(Exception e){
	                }
	            }
	            if ( bc==null )
	                bc=new Integer(0);
	            Color c=JColorChooser.showDialog(owner.bp,"Select",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("fcolor"))){
	            // These color rows read the element's stored value, so they need owner.current
	            // set; each has its own default when nothing is stored.
	            Integer bc=(Integer)owner.current.data.get("fcolor");
	            if ( bc==null )
	                bc=new Integer(0);
	            Color c=JColorChooser.showDialog(owner.bp,"Select",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("bgcolor"))){
	            // bgcolor is kept as a hex string rather than an Integer. White is stored as the
	            // empty string, and other colors are not zero-padded: pure blue becomes ff, which
	            // parses back to 255 and so to the same color.
	            String bc=(String)owner.m_hash.get("bgcolor");
	            if ( bc==null )
	                bc="";
	            Color old=Color.white;
	            try{
	                old=new Color(Integer.parseInt(bc,16));
	            }catch(Exception e){
	            
	            }
	            Color c=JColorChooser.showDialog(owner.bp,"Select",old);
	            if ( c==null )
	                return null;
	            String str=Integer.toHexString(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            if ( str.equals("ffffff"))
	                str="";
	            this.b.setValueAt(str,row1,1);
	            return null;
        }else                    
        if ((type.equals("backcolor"))){
	            Integer bc=(Integer)owner.current.data.get("backcolor");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select background color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("glcolor"))){
	            Integer bc=(Integer)owner.current.data.get("glcolor");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select Grid Line color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("bordercolor"))){
	            Integer bc=(Integer)owner.current.data.get("bordercolor");
	            if ( bc==null )
	                bc=new Integer(0);
	            Color c=JColorChooser.showDialog(owner.bp,"Select border color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("backcolor1"))){
	            Integer bc=(Integer)owner.current.data.get("backcolor1");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select background color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("backcolor2"))){
	            Integer bc=(Integer)owner.current.data.get("backcolor2");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select background color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("headcolor"))){
	            Integer bc=(Integer)owner.current.data.get("headcolor");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select head color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else                    
        if ((type.equals("lock"))){
	    // Combo rows follow one pattern: remember the row, preselect the current value, and on
	    // each action mirror the choice into jt and write it through setValueAt. lock offers 0 to
	    // 10 as strings, which setValueAt converts to an Integer.
	    this.row1=row1;
	    String s[]={"0","1","2","3","4","5","6","7","8","9","10"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else
        if ((type.equals("frame"))){
	    // frame offers HTML table frame values plus an empty choice.
	    this.row1=row1;
	    String s[]={"","void","above","below","lhs","rhs","hsides","vside","box","border" };
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else                    
        if ((type.equals("X"))){
	    // Splits a grid cell. The current value has the form columns X rows, so 3X2 gives 3
	    // columns and 2 rows, and a bare number such as 4 gives 4 columns and 1 row; unparsable
	    // parts stay 1.
	    this.row1=row1;
	    String value1=(String)this.b.getValueAt(row1,column);
	    if ( value1==null )
	        value1="";
	    int x=1;
	    int y=1;
	    int x0=value1.indexOf("X");
	    if ( x0!=-1 ){
	    try{
	    x=Integer.parseInt(value1.substring(0,x0).trim());
	    }catch(Exception e){
	    }
	    try{
	    y=Integer.parseInt(value1.substring(x0+1).trim());
	    }catch(Exception e){
	    }
	    
	    }else{
	    try{
	    x=Integer.parseInt(value1.trim());
	    }catch(Exception e){
	    }
	    }
	    	
	    	
	    JTextField jl1=new JTextField();
	    JTextField jl2=new JTextField();
	    JPanel j=new JPanel(new GridLayout(0,2));
	    
	    jl1.setText(x+"");
	    jl2.setText(y+"");
	    
	    j.add(new JLabel((performer.locale_str.equals(""))?"格數(X)":"Columns"));
	    j.add(jl1);
	    j.add(new JLabel((performer.locale_str.equals(""))?"行數(Y)":"Rows"));
	    j.add(jl2);
	    JOptionPane.showMessageDialog(owner.m_table,j);
	    // Blank or invalid entries read as 0 here, and both 0 clears the split. If only one is 0,
	    // the reparse below keeps the earlier count for that side; for example blank columns with
	    // 2 rows keep the previous column count.
	    int y1=0;
	    int x1=0;
	    try{
	    x1=Integer.parseInt(jl1.getText().trim());
	    }catch(Exception e){
	    }
	    try{
	    y1=Integer.parseInt(jl2.getText().trim());
	    }catch(Exception e){
	    }

	    if ( x1==0 && y1==0 ){
	        owner.m_hash.put("X","");
	        owner.m_hash.remove("XDATA");
	        // Editing is stopped before the value is written so the open editor does not commit
	        // its own text over it afterwards.
	        this.owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	        this.b.setValueAt("",row1,1);    
	    }else{
	    try{
	    x=Integer.parseInt(jl1.getText().trim());
	    }catch(Exception e){
	    }
	    try{
	    y=Integer.parseInt(jl2.getText().trim());
	    }catch(Exception e){
	    }
	   // XDATA is a Vector of rows, each a Vector of cell maps. It is only grown: missing rows are
	   // appended and each row is padded to x cells. New cells copy y2 from their row's first cell
	   // and x2 from the same column of the first row; growing 2x2 to 3X3 gives row 0 a third cell
	   // with y2 but no x2.
	   Vector xdata=(Vector)owner.m_hash.get("XDATA");
	   if ( xdata==null ){
	        xdata=new Vector();	   
	        owner.m_hash.put("XDATA",xdata);
	       
	   }
	   
	   
	   //取出資料(Y)與
	   String xy[]=new String[xdata.size()];
	  String xx[]={};
	   if (xdata.size()!=0){
	   	for(int i=0;i<xy.length;i++)
	   		xy[i]=(String)(((Hashtable)(((Vector)xdata.elementAt(i)).elementAt(0))).get("y2"));
	   	Vector v=(Vector)xdata.elementAt(0);
	   	xx=new String[v.size()];
	   	for(int i=0;i<xx.length;i++)
	   		xx[i]=(String)(((Hashtable)v.elementAt(i)).get("x2"));
	   }
	   
	   
	    for(int i=xdata.size();i<y;i++){
	        xdata.addElement(new Vector());
	    }     
	    
	    for(int i=0;i<xdata.size();i++){
	        Vector v=(Vector)xdata.elementAt(i);
	        for(int l=v.size();l<x;l++){
	            Hashtable h2=new Hashtable();
	            if ( i<xy.length && xy[i]!=null )
	            	h2.put("y2",xy[i]);
	            
	            if ( l<xx.length && xx[l]!=null )
	            	h2.put("x2",xx[l]);
	            
	            v.addElement(h2);
	        }
	    }
	    // The split is stored as columns X rows, e.g. 3X3, both in m_hash and through setValueAt.
	    owner.m_hash.put("X",x+"X"+y);
	    this.owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	    this.b.setValueAt(x+"X"+y,row1,1);    
		}
		// In HTML mode the panel on the selected tab redraws its grid with the new split.
		this.owner.m_table.tableChanged(new TableModelEvent(owner.m_data));
		owner.m_table.repaint();
		if ( ((bdesign)owner.bd).html ){
	            bhtmldesign h7=(bhtmldesign)owner.bd;
	            JTabbedPane viewer=h7.viewer;
		    bhpanel bp=h7.bp;
		    if ( viewer.getSelectedIndex()!=0 )
		        bp=(bhpanel)viewer.getComponentAt(viewer.getSelectedIndex());
		    bp.repaint_grid();
		}    	    
	    return null;
	    
        }else        
        if ((type.equals("rules"))){
	    // rules offers HTML table rules values plus an empty choice.
	    this.row1=row1;
	    String s[]={"","void","rows","cols","all"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("merge_cell"))){
	    // Merge modes for table cells, with an empty choice for none.
	    this.row1=row1;
	    String s[]={"","only row","only column","row and column"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("nowrap"))){
	    // nowrap is empty, Yes or No, stored as text.
	    this.row1=row1;
	    String s[]={"","Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
	}else
        if ((type.equals("align"))){
	    // Horizontal alignment values; the empty choice leaves it unset.
	    this.row1=row1;
	    String s[]={"","left","right","center","justify"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("html_style"))){
	    // Border dialog with a color tab and an image tab, saved as one semicolon-separated
	    // string: tab index; title flag; then either hex color; border type; or style; image flag;
	    // file name; position; repeat;. The title text goes to m_hash under text.
	    this.row1=row1;
	            
	            	                    
		Color selectedColor=Color.white;
		JPanel jp1=new JPanel(new BorderLayout());
		jp1.setPreferredSize(new Dimension(600,500));
		final JPanel main=new JPanel(null);
		main.setPreferredSize(new Dimension(600,100));
		final JLabel jl1=new JLabel((performer.locale_str.equals(""))?"顯示Title":"Show Title");
	       final JCheckBox cb1=new JCheckBox("");
		final JLabel jl2=new JLabel((performer.locale_str.equals(""))?"Title 文字":"Title Text");
		final JTextField jt2=new JTextField("");
			String old2=(String)owner.m_hash.get("text");
			if ( old2==null )
			    old2="";
		jt2.setText(old2);			
		jl1.setBounds(50,10,150,30);
		cb1.setBounds(250,10,150,30);	
		jl2.setBounds(50,40,150,30);
		jt2.setBounds(250,40,150,30);	
	    
	    JTabbedPane jtab=new JTabbedPane();
	    jp1.add(jtab,BorderLayout.CENTER);
	    
	    final JPanel main2=new JPanel(new BorderLayout());
		    jtab.addTab((performer.locale_str.equals(""))?"顏色邊框":"Color Border",main2);    
	    	    JPanel main3=new JPanel(new GridLayout(0,2));	    	     
	            main3.add(new JLabel((performer.locale_str.equals(""))?"框線顏色":"Border Color"));
		final JLabel color_box=new JLabel(" SAMPLE ");
		color_box.setOpaque(true);
		
		
		    color_box.setBorder(new LineBorder(Color.gray,1));	    
	            main3.add(color_box);
	            
	            main3.add(new JLabel((performer.locale_str.equals(""))?"邊框型式":"Border type"));
	            // Border-type codes, drawn as previews by bxa4renderer.
	            final JComboBox xa4 =new JComboBox(new String[]{"","1100","1110","1000","1010"});
	            main3.add(xa4);
	            xa4.setRenderer(owner.new bxa4renderer());
	    	    xa4.setPreferredSize(new Dimension(60,30));
	            main3.add(new JLabel(""));
	            main3.add(new JLabel(""));
	            
	            main3.add(new JLabel(""));
	            main3.add(new JLabel(""));
	            
	            main3.add(new JLabel(""));
	            main3.add(new JLabel(""));
	            
	            main3.add(new JLabel(""));
	            main3.add(new JLabel(""));
	    main2.add(main3,BorderLayout.CENTER);
	    
	    
	    // Changing the chooser color updates the sample box, whose background is what Save reads.
	    final JColorChooser tcc=new JColorChooser(selectedColor);
	    main2.add(tcc,BorderLayout.EAST);
	    tcc.getSelectionModel().addChangeListener(new ChangeListener(){
	        public void stateChanged(ChangeEvent e) {
		    Color newColor=tcc.getColor();
	            color_box.setBackground(newColor);
	        }
	    });
		
		    JPanel main4=new JPanel(new BorderLayout());
		    jtab.addTab((performer.locale_str.equals(""))?"圖樣邊框":"Image Border",main4);	
	    	    JPanel main5=new JPanel(new GridLayout(0,2));	 
	               final JCheckBox xb1=new JCheckBox();
	               final JTextField xb2=new JTextField(10);
	               xb1.addActionListener(new ActionListener(){
	                   public void actionPerformed(ActionEvent evt) {
	                       xb2.setEnabled(xb1.isSelected());
	                   }
	               });
	            main5.add(new JLabel((performer.locale_str.equals(""))?"使用底圖":"Background Image"));
	            main5.add(xb1);
	            main5.add(new JLabel((performer.locale_str.equals(""))?"底圖檔名":"Image filename"));
	    	    
		
	            main5.add(xb2);
	               // Nine toggle buttons in a 3 by 3 grid pick the image position by index 0 to 8;
	               // 8 is the default.
	               final JToggleButton xb3[]=new JToggleButton[9];
	               final ButtonGroup bg=new ButtonGroup();
	               final JPanel jp11=new JPanel(new GridLayout(3,3));	    			
	               for(int i=0;i<xb3.length;i++){
	                   xb3[i]=new JToggleButton();
	                   jp11.add(xb3[i]);
	                   bg.add(xb3[i]);
		       }
		       xb3[8].setSelected(true);
	            main5.add(new JLabel((performer.locale_str.equals(""))?"底圖位置":"Background Image Pos."));
	                     
		    main5.add(jp11);     
	                                               
	            final JComboBox xb4=new JComboBox(new String[]{"","no-repeat","repeat","repeat-x","repeat-y"});
	            main5.add(new JLabel((performer.locale_str.equals(""))?"底圖填滿":"Background Image repeat"));
	    	    main5.add(xb4);
	           main5.add(new JLabel(" "));
	           main5.add(new JLabel(" "));
	           
	            main5.add(new JLabel(" "));
	           
	            main5.add(new JLabel(" "));
	           main5.add(new JLabel(" "));
	           
	            main5.add(new JLabel(" "));
	    main4.add(main5,BorderLayout.CENTER);   
	             	   	  
		 
	    
	    // The 19 image-border styles, each previewed by bhtmlstylerenderer from its sample image.
	    String pic_style[]=new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19"};
	    final JList jlist1=new JList(pic_style);
            jlist1.setCellRenderer(owner.new bhtmlstylerenderer());
	    jlist1.setFixedCellHeight(130);
	    jlist1.setFixedCellWidth(360);
	    JScrollPane all_pic=new JScrollPane(jlist1);
		    all_pic.setPreferredSize(new Dimension(400,400));
	    main4.add(all_pic,BorderLayout.EAST);
	                                     
	    
	   	   
	    Vector v=cutToken((String)this.b.getValueAt(row1,column),";");
	    
	    // One piece means no separator, as for an empty value, so it is treated as unset.
	    if ( v.size()==1 ){
	        v.removeAllElements();
	    }    
	    
	    // An unset value opens on the color tab with the title shown, a default color and border
	    // type 1010.
	    if ( v.size()==0 ){
	        v.addElement("0");
	        v.addElement("1");
	        v.addElement("C0C0FF");	        
	        v.addElement("1010");
	    }    
	    // Slot 0 selects the tab and slot 1 the title check box.
	    int selected=Integer.parseInt(v.elementAt(0)+"");
	    jtab.setSelectedIndex(selected);
	    cb1.setSelected("1".equals(v.elementAt(1)));
	    
	    // Color tab: slot 2 is the hex color and slot 3 the border type, 1100 when missing or
	    // empty.
	    if ( selected==0 ){
	    Color c=new Color(Integer.parseInt(v.elementAt(2)+"",16));
	    tcc.setColor(c);
	    color_box.setBackground(c);
	    String value3="1100";
	    if ( v.size()>=4 )
	        value3=(String)v.elementAt(3);
	    if ( value3.equals("") )
	        value3="1100";
	     xa4.setSelectedItem(value3);    
	    }else
	    if ( selected==1 ){
	        // Image tab: slot 2 is the style, slot 3 the image flag, slot 4 the file (m1.gif when
	        // missing or blank), slot 5 the position and slot 6 the repeat mode.
	        jlist1.setSelectedValue(v.elementAt(2),true);
	        String v3="";
	        if ( v.size()>3 )
	            v3=(String)v.elementAt(3);
	        xb1.setSelected("1".equals(v3));
	        xb2.setEnabled("1".equals(v3));
	        String v4="m1.gif";
	        if ( v.size()>4 )
	            v4=(String)v.elementAt(4);
	        if ( v4.trim().equals("") )
	            v4="m1.gif";
	        xb2.setText(v4);

                String v5="8";
	        if ( v.size()>5 )
	            v5=(String)v.elementAt(5);
	        // A position outside 0 to 8 or not a number leaves the default button selected.
	        try{
	            int index=Integer.parseInt(v5);
	            xb3[index].setSelected(true);		
	        }catch(Exception e){
	        }
	         

                String v6="";
	        if ( v.size()>6 )
	            v6=(String)v.elementAt(6);
	        xb4.setSelectedItem(v6);		
	    }
	    
	    	    

            final JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.m_table),(performer.locale_str.equals(""))?"邊框設定":"Set border",true);
            jd.getContentPane().setLayout(new BorderLayout());
            jd.getContentPane().add(jp1,BorderLayout.CENTER);
            int width=Toolkit.getDefaultToolkit().getScreenSize().width;
            int owidth=600;
            int start_width=(width-owidth)/2;
            if ( start_width<0 )
        	start_width=0;
            jd.setBounds(start_width,20,owidth,600);
            JPanel jp2=new JPanel();
            JButton btn1=new JButton("Save");
            // Save writes the slots in the order read above. Example: color tab, title ticked,
            // color red 192 green 192 blue 255 and type 1010 give 0;1;c0c0ff;1010; since 192*65536
            // + 192*256 + 255 is 0xc0c0ff.
            btn1.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
		   jd.hide();	    		 		   	   
		   String re="";
		   
		   String str=jtab.getSelectedIndex()+";";
		   str+=(cb1.isSelected())?"1":"0";
		   str+=";";
		   if ( jtab.getSelectedIndex()!=0 ){
		       str+=(String)jlist1.getSelectedValue();
		       str+=";";
		       
		       String v3=(xb1.isSelected())?"1":"0";
		       str+=v3;
		       str+=";";
		       
		       
		       String v4=xb2.getText();
		       str+=v4;
		       str+=";";
		       // The first selected position button wins; 8 is written if none is selected.
		       String v5="8";
		       for(int i=0;i<xb3.length;i++){
		           if ( xb3[i].isSelected() ){
			       v5=i+"";
			       break;
			   }
		       }
		       str+=v5;
		       str+=";";
		       
		       String v6=(String)xb4.getSelectedItem();;
		       str+=v6;
		       str+=";";
		                    
		   }else{
		           Color c=color_box.getBackground();
		           String value3=""+xa4.getSelectedItem();
		           String value4=Integer.toHexString(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
		           str+=value4;
		           str+=";";
		           str+=value3;
		           str+=";";
	           }			
	           re=str;   
	           b.setValueAt(re,bCellEditor.this.row1,1);
	           // The title text is stored after the border string, directly in m_hash, so it is
	           // not part of the undo entry.
	           owner.m_hash.put("text",jt2.getText());
                }
		
	    });
	    jp2.add(btn1);
	    
	    JButton btn2=new JButton("Cancel");
	    jp2.add(btn2);
	    btn2.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent evt){		   
		    jd.hide();		    
		    
		}

	    });
	    // Clear Setting writes the empty string, which the next opening treats as unset.
	    JButton btn3=new JButton("Clear Setting");
	    jp2.add(btn3);
	    btn3.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent evt){		   
		    jd.hide();		    
		    b.setValueAt("",bCellEditor.this.row1,1);
		}

	    });
            jd.getContentPane().add(jp2,BorderLayout.SOUTH);
	                    
	    jd.show();
	    
            return null;

        }else    
        if ((type.equals("style"))){
	    this.row1=row1;
	    // Style numbers 0 to 14 and 50 to 53, previewed by bstylerenderer.
	    Integer b[]={new Integer(0),new Integer(1),new Integer(2),new Integer(3),new Integer(4),new Integer(5),new Integer(6),new Integer(7),new Integer(8),new Integer(9),new Integer(10),new Integer(11),new Integer(12),new Integer(13),new Integer(14),new Integer(50),new Integer(51),new Integer(52),new Integer(53)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.setRenderer(owner.new bstylerenderer());
	    j.setPreferredSize(new Dimension(200,60));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
	}else
        if ((type.equals("tab_style"))){
	    this.row1=row1;
	    // Tab style is 0 or 1.
	    Integer b[]={new Integer(0),new Integer(1)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
	  
        }else    
        if ((type.equals("headbackgroundcolor"))){
	            // Follows the other Integer color rows and defaults to white when nothing is
	            // stored.
	            Integer bc=(Integer)owner.current.data.get("headbackgroundcolor");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select background color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
	    
        }else    
        if ((type.equals("link"))){
	    this.row1=row1;
	    // Link targets: a blank, two fixed modes, then each view name from the form data.
	    Vector b=new Vector();
	    
	    b.addElement(" ");
	    b.addElement("Ajax(No refresh Browser)");		    
	    b.addElement("Entry View");
	    Vector data=(Vector)owner.formdata.get("view");
	    if ( data!=null ){
		for(int i=0;i<data.size();i++){
		    b.addElement(((Hashtable)data.elementAt(i)).get("name"));
		}    
	    }    
	    
	    JComboBox j=new JComboBox(b);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
 

        if ((type.equals("font"))){
	    // The font dialog starts from the element's stored font, or the row text for a grid cell,
	    // decoded by performer.Font_decode; a cancelled dialog changes nothing.
	    String font;
	    if ( owner.current!=null ){
		font=(String)owner.current.data.get("font");
	    }else{
		font=(String)this.b.getValueAt(row1,column);
	    }    
            Font old=performer.Font_decode(font);
            Font f=FontSelector.showDialog(owner.bp,"Select",old);
            if ( f==null )
                return null;
            String str=cLabel.f_str(f);
            this.b.setValueAt(str,row1,1);
            return null;
        }else            
        if ((type.equals("刪除主檔時"))){
	    this.row1=row1;
	    // Options for deleting the main record: three fixed choices plus one Update <field> =1
	    // choice per configured field, skipping a display placeholder row. owner.current must be
	    // set and hold its field list.
	    Vector b=new Vector();
	    b.addElement("保留副表資料");
	    b.addElement("詢問使用者");
	    b.addElement("刪除副表資料");
	    
	    Vector v=(Vector)owner.current.data.get("欄位設定");
	    for(int i=0;i<v.size();i++){
	        String name=(String)((Vector)v.elementAt(i)).elementAt(0);
	        if ( name.equals("[顯示欄位]") )
	            continue;
	        b.addElement("Update "+name+" =1");
	    
	    }
	    
	    JComboBox j=new JComboBox(b);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if ((type.equals("paint"))){
	    this.row1=row1;
	    // Fixed background image paths, shown as thumbnails by brenderer in image mode.
	    String bgtype[]={""
			  ,"image/bg/bg00.gif"
			  ,"image/bg/bg01.jpg"
			  ,"image/bg/bg02.jpg"
			  ,"image/bg/bg03.jpg"
			  ,"image/bg/bg04.jpg"
			  ,"image/bg/bg05.jpg" 
			  ,"image/bg/bg06.jpg"
			  ,"image/bg/bg07.jpg"
			  ,"image/bg/bg08.jpg"
			  ,"image/bg/bg09.jpg"
			  ,"image/bg/bg10.jpg"
			  ,"image/bg/bg11.jpg"
			  ,"image/bg/bg12.gif"
			  ,"image/bg/bg13.gif"
			  ,"image/bg/bg14.gif"
			  ,"image/bg/bg15.gif"
			  ,"image/bg/bg16.gif"
			  ,"image/bg/bg17.jpg"
			  ,"image/bg/bg18.jpg"  
			  ,"image/bg/bg19.jpg"
			  ,"image/bg/bg20.jpg"
			  ,"image/bg/bg21.gif"
			  ,"image/bg/bg22.gif"
			  ,"image/bg/bg23.gif"
			  ,"image/bg/bg24.gif"
			  ,"image/bg/bg25.gif"
			  ,"image/bg/bg26.gif"
			  };
	    JComboBox j=new JComboBox(bgtype);
	    j.setRenderer(owner.new brenderer(true));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("sbg"))){
	    this.row1=row1;
	    // Editable, so a path not in the list can be typed.
	    String bgtype[]={""
			  
			  ,"image/style_bg/bg1.jpg"
			  ,"image/emaker_bg1.jpg"
			  ,"image/emaker_bg2.jpg"
			  ,"image/emaker_bg3.jpg"
			  ,"image/emaker_bg4.jpg"
			  };
	    JComboBox j=new JComboBox(bgtype);
            j.setEditable(true);
	    j.setRenderer(owner.new brenderer(true));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("表格格線"))){
	    this.row1=row1;
	    String s[]={"直線+橫線","直線","橫線","無格線"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else                    
        if ((type.equals("起始畫面"))){
	    this.row1=row1;
	    // Start views; when the JFreeChart class can be loaded the list grows by six JFreeChart
	    // variants. A missing class is caught as an exception and leaves the basic list, while a
	    // class built for a newer Java raises an error that is shown to the user.
	    String bgtype[]={"表格","Tree","長條圖","橫條圖","折線圖","XY圖","圓形圖","雷達圖","3D 長條圖","3D 折線圖"};
	    try{
	    Class.forName("org.jfree.chart.JFreeChart");
	    bgtype=new String[]{"表格","Tree","長條圖","橫條圖","折線圖","XY圖","圓形圖","雷達圖","3D 長條圖","3D 折線圖","JFreeChart-長條圖","JFreeChart-橫條圖","JFreeChart-圓形圖","JFreeChart-折線圖","JFreeChart-長條+折線圖","JFreeChart-雷達圖"};
	    }catch(Exception e){
	    }catch(UnsupportedClassVersionError e){
	    	JOptionPane.showMessageDialog(owner.bd,e+"");
	    }    
	    JComboBox j=new JComboBox(bgtype);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if ((type.equals("progress"))){
	    this.row1=row1;
	    // Progress choices are editable, so any other name can be typed.
	    String s[]=new String[]{" ","Default"};
	    
	    
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.setEditable(true);
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if ((type.equals("location"))){
	    this.row1=row1;
	    // Label placement, west or north.
	    String s[]=new String[]{"West","North"};
	    
	    
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if ((type.equals("scheck"))){
	    this.row1=row1;
	    // Check rules as stored Chinese values; outside the default locale a shorter list of six
	    // is offered.
	    String s[]=new String[]{" ","不可空白","西元日期","民國日期","數字","身份證","統一編號","西元日期或空白","民國日期或空白","數字或空白","身份證或空白","統一編號或空白"};
	    if ( !performer.locale_str.equals("") )
	        s=new String[]{" ","不可空白","西元日期","數字","西元日期或空白","數字或空白"};
	    
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("sformat"))){
	    this.row1=row1;
	    // Format choices as stored values; getName() is stored literally as that text.
	    String s[]=new String[]{" ","日期","時間","數字","getName()"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else           
        if ((type.equals("sdef"))){
	    this.row1=row1;
	    // Default-value formats; editable for custom text.
	    String s[]=new String[]{" ","(YYYYMMDD)","(YYMMDD)"};
	    JComboBox j=new JComboBox(s);
	    j.setEditable(true);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else 
        if ((type.equals("欄位對齊"))){
	    this.row1=row1;
	    // Alignment choices as stored Chinese values, translated for display by brenderer.
	    String s[]=new String[]{"置左","置中","置右"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else           
        if ((type.equals("la"))){
	    this.row1=row1;
	    String s[]=new String[]{"置左","置中","置右"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("use_anchor"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("NEW_WINDOW"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            String value=j.getSelectedItem().toString();
	            // Choosing Yes asks for the window.open option string, starting from the stored
	            // one or a default; cancelling keeps the old options but still stores Yes.
	            if ( value.equals("Yes") ){
	                String option=(String)owner.current.data.get("NEW_WINDOW_OPTION");
	                if ( option==null )
	                    option="resizable=yes,location=no,toolbar=no,status=no,menubar=no,scrollbars=yes";
		        if ( option.equals("") )
		            option="resizable=yes,location=no,toolbar=no,status=no,menubar=no,scrollbars=yes";
	                String message=(performer.locale_str.equals(""))?"請輸入跳出新視窗的參數":"Input window.open parameter";
	                String title=JOptionPane.showInputDialog(owner.bd,message,option);
	                if ( title!=null )
                            owner.current.data.put("NEW_WINDOW_OPTION",title);
	                
	            }    
	            
	            jt.setText(value);
	            b.setValueAt(value,bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("valign"))){
	    this.row1=row1;
	    String s[]=new String[]{"TOP","CENTER","BOTTOM"};
	    // A grid cell (no current element) gets HTML vertical-align values; an element gets TOP,
	    // CENTER or BOTTOM.
	    if ( owner.current==null )
	        s=new String[]{" ","top","middle","bottom","baseline"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("tabplacement"))){
	    this.row1=row1;
	    // Tab placement names.
	    String s[]=new String[]{"TOP","BOTTOM","LEFT","RIGHT"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("transparent"))){
	    this.row1=row1;
	    // Boolean rows offer true and false as Boolean objects, so setValueAt's guard against
	    // String input lets them through.
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else          
        if ((type.equals("bp"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("sort"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else      
        if ((type.equals("drag"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("max"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("deleteNotify"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else               
        if ((type.equals("html_scroll"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("autoresize"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("edit"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("autowrap"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("adv"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("autoResize"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("headVisible"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("wrap"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("db"))){
	    this.row1=row1;
	    // Database choices: [Form], the built-in database and every configured database except
	    // LDAP ones.
	    JComboBox j1=new JComboBox();
	    j1.addItem("[Form]");
	    j1.addItem("內建資料庫");
	    for(int i=0;i<performer.db_config.size();i++){
	        bDBCFGData c=(bDBCFGData)performer.db_config.elementAt(i);
	        if ( c.f_type.equals("LDAP") )
	            continue;
	        j1.addItem(c.f_name);
	    
	    }
	    j1.setSelectedItem(this.b.getValueAt(row1,column));
	    j1.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j1;
        }else   
        if ((type.equals("showMethod"))){
	    this.row1=row1;
	    // HTML mode only shows or hides; other modes can also limit an element to form or print.
	    String s[]=new String[]{"Form+Print","Form","Print","Hide"};
	    if ( ((bdesign)owner.bd).html )
	        s=new String[]{"Form","Hide"};	
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else           
        if ((type.equals("in_toolbar"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else           
        if ((type.equals("printmode"))){
	    this.row1=row1;
	    // Print mode choices.
	    String s[]=new String[]{"Draw String","Hard Copy"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("autoadd"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("null"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("update_type"))){
	    this.row1=row1;
	    // Update type; a check key can only be set once this is Type 2.
	    String s[]=new String[]{"Type 1","Type 2"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("transform1"))){
	    this.row1=row1;
	    // SQL conversion templates with % marking where the column goes; editable, so any
	    // expression can be entered.
	    Vector v=new Vector();
	    v.addElement("");
	    v.addElement("to_char(% , 'yyyymmdd')");
            v.addElement("convert(char(20) , % , 12)");
	    JComboBox j=new JComboBox(v);
	    j.setEditable(true);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("transform2"))){
	    this.row1=row1;
	    Vector v=new Vector();
	    v.addElement("");
	    v.addElement("to_date(% , 'yyyymmdd')");
            v.addElement("convert(datetime , % , 12)");
	    JComboBox j=new JComboBox(v);
	    j.setEditable(true);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("container"))){
	    this.row1=row1;
	    // Possible containers: tab elements of the current mode other than the element itself,
	    // plus an empty entry for none.
	    Hashtable h=cLabel.names_2;
	    if ( ((bdesign)owner.bd).html ){
	        h=cLabel.names_5;
	    }
	    Vector v=new Vector();
	    v.addElement("");
	    for(Enumeration enu=h.keys();enu.hasMoreElements();){
	        String name=(String)enu.nextElement();
	        cLabel c=(cLabel)h.get(name);
		if ( !c.data.get("type").equals("tab") )
		    continue;
		if ( c.data.get("name").equals(owner.current.data.get("name")) )
		    continue;
		v.addElement(c.data.get("name"));
	    }
	    JComboBox j=new JComboBox(v);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
		    // Editing is stopped after the write so the combo's value is final and the renderer
		    // shows the name with its tab index.
		    owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	        }
            });    
	    return j;
        }else    
        if ((type.equals("POSITION"))){
	    this.row1=row1;
	    Hashtable h=cLabel.names_2;
	    if ( ((bdesign)owner.bd).html ){
	        h=cLabel.names_5;
	    }
	    Vector v=new Vector();
	    v.addElement("absolute");
	    v.addElement("fixed");
	    v.addElement("relative");
	    JComboBox j=new JComboBox(v);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            String value=j.getSelectedItem().toString();
	            // Choosing relative in HTML mode first asks for the offsets and display mode and
	            // writes them straight into the element's data, outside setValueAt, so they get no
	            // undo entry and are not copied to grouped elements.
	            if ( value.equals("relative") && ((bdesign)owner.bd).html ){
			JPanel jp=new JPanel(new GridLayout(0,2));
			JTextField jt1=new JTextField();
			JTextField jt2=new JTextField();
			String ss[]={"","inline","block"};			
			JComboBox cb=new JComboBox(ss);
			String x=(String)owner.current.data.get("relativex");
			if ( x==null )
			  x="";
			String y=(String)owner.current.data.get("relativey");
			if ( y==null )
			  y="";
			String display=(String)owner.current.data.get("display");
			if ( display==null )
			  display="";
			jt1.setText(x+"");
			jt2.setText(y+"");
			cb.setSelectedItem(display);
			jp.add(new JLabel((performer.locale_str.equals(""))?"相對 X 座標":"TOP"));
			jp.add(jt1);
			jp.add(new JLabel((performer.locale_str.equals(""))?"相對 Y 座標":"LEFT"));
			jp.add(jt2);
			jp.add(new JLabel((performer.locale_str.equals(""))?"顯示方式":"Display"));
			jp.add(cb);
			JOptionPane.showMessageDialog(owner.m_table,jp);
			try{
			 owner.current.data.put("relativex",jt1.getText());
			 owner.current.data.put("relativey",jt2.getText());
			 String v_inline=(String)cb.getSelectedItem();
			 if ( v_inline==null )
			     v_inline="";
			 owner.current.data.put("display",v_inline);
			}catch(Exception e){
			}
	            }	            
	            jt.setText(value);
	            b.setValueAt(value,bCellEditor.this.row1,1);
		    owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	        }
            });    
	    return j;
        }else    
        if ((type.equals("ta"))){
	    // Lists every other element of the current mode as a target, plus an empty entry.
	    this.row1=row1;
	    Hashtable h=cLabel.names_2;
	    if ( ((bdesign)owner.bd).html ){
	        h=cLabel.names_5;
	    }
	    Vector v=new Vector();
	    v.addElement("");
	    for(Enumeration enu=h.keys();enu.hasMoreElements();){
	        String name=(String)enu.nextElement();
	        cLabel c=(cLabel)h.get(name);
		if ( c.data.get("name").equals(owner.current.data.get("name")) )
		    continue;
		v.addElement(c.data.get("name"));
	    }
	    JComboBox j=new JComboBox(v);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
		    owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	        }
            });    
	    return j;
        }else    
        if ((type.equals("列印"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else                        
        if ((type.equals("barCode"))){
	    this.row1=row1;
	    String b[]={"","CODE 39","CODE 128","EAN 8","EAN 13","PDF417"};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            Object json=j.getSelectedItem();
	            bCellEditor.this.b.setValueAt(json,bCellEditor.this.row1,1);
	            
	            // PDF417 also asks for rows, columns and error-correction level, starting from
	            // stored values or 40, 20 and 6; an entry that is not a whole number keeps the
	            // earlier value.
	            if ( json.equals("PDF417") ){
	                JPanel jp=new JPanel(new GridLayout(0,2));
	                JTextField row=new JTextField();
	                JTextField col=new JTextField();
	                JTextField level=new JTextField();
	                
	                Integer r=(Integer)owner.current.data.get("prow");
	                Integer c=(Integer)owner.current.data.get("pcol");
	                Integer l=(Integer)owner.current.data.get("plevel");
	                if ( r==null )
	                    r=new Integer(40);
	                if ( c==null )
	                    c=new Integer(20);
	                if ( l==null )
	                    l=new Integer(6);
	                    
	                row.setText(r+"");	                    	                
	                col.setText(c+"");
	                level.setText(l+"");
	                
	                jp.add(new JLabel("Rows"));
	                jp.add(row);
	                jp.add(new JLabel("Columns"));
	                jp.add(col);
	                jp.add(new JLabel("EC Level"));
	                jp.add(level);
	                
	                JOptionPane.showMessageDialog(owner.m_table,jp);
	                try{
	                owner.current.data.put("prow",new Integer(row.getText()));
	                }catch(Exception e){
	                }
	                try{
	                owner.current.data.put("pcol",new Integer(col.getText()));
	                }catch(Exception e){
	                }
	                try{
	                owner.current.data.put("plevel",new Integer(level.getText()));
	                }catch(Exception e){
	                }
	                
	                
	            }
	            
	         
	        }
            });    
	    return j;
        }else        
        if ((type.equals("資料庫"))){
	    this.row1=row1;
	    // All configured databases, LDAP included, after the built-in one.
	    Vector b=new Vector();
	    b.addElement("內建資料庫");
	    for(int i=0;i<performer.db_config.size();i++){
	        bDBCFGData c=(bDBCFGData)performer.db_config.elementAt(i);
	        b.addElement(c.f_name);
	    
	    }
	    JComboBox j=new JComboBox(b);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if (type.toString().startsWith("caption") && (owner.m_hash.get("type").equals("image"))){
	    // Image captions hold a file path, split at the last backslash, or at the last slash when
	    // there is none: img\a\b.gif gives folder img\a\ and name b.gif, while b.gif alone gives
	    // an empty folder, replaced by the current directory. A cancelled chooser changes nothing;
	    // an empty name field clears the value.
	    this.row1=row1;  
	    
                    String path=b.getValueAt(row1,column).toString();
                    int start=-1;                                                            
                    if ( path.indexOf("\\")!=-1 )
                        start=path.lastIndexOf("\\");
                    else
                        if ( path.indexOf("/")!=-1 )
	                    start=path.lastIndexOf("/");
                    
                    String dir=path.substring(0,start+1);
                    String name=path.substring(start+1);
                    if ( dir.length()==0 )
                        dir=".";	    	    
		    
		    bFileChooser jf=new bFileChooser(name);
		    String suffix[]={"gif","jpg","jpeg"};
	            jf.setFileFilter(new bFileFilter(suffix));
	            jf.setCurrentDirectory(new File(dir));
                    jf.showOpenDialog(owner.bp);
                    File f=jf.getSelectedFile();
                    if ( f==null )
                        return null;
                    
                        if ( jf.jtext.getText().equals("") )
                            this.b.setValueAt("",row1,1);
			else             
                            this.b.setValueAt(f.toString(),row1,1);
                        
                    return null;  	    		    
	    
        }else
        if (type.toString().equals("background") ){
	    // Background image of a grid cell, chosen the same way as an image caption.
	    this.row1=row1;  
	    
                    String path=b.getValueAt(row1,column).toString();
                    int start=-1;                                                            
                    if ( path.indexOf("\\")!=-1 )
                        start=path.lastIndexOf("\\");
                    else
                        if ( path.indexOf("/")!=-1 )
	                    start=path.lastIndexOf("/");
                    
                    String dir=path.substring(0,start+1);
                    String name=path.substring(start+1);
                    if ( dir.length()==0 )
                        dir=".";	    	    
		    
		    bFileChooser jf=new bFileChooser(name);
		    String suffix[]={"gif","jpg","jpeg"};
	            jf.setFileFilter(new bFileFilter(suffix));
	            jf.setCurrentDirectory(new File(dir));
                    jf.showOpenDialog(owner.bp);
                    File f=jf.getSelectedFile();
                    if ( f==null )
                        return null;
                    
                        if ( jf.jtext.getText().equals("") )
                            this.b.setValueAt("",row1,1);
			else             
                            this.b.setValueAt(f.toString(),row1,1);
                        
                    return null;  	    		    
	    
        }else       	
        if (type.toString().equals("BGS")){
	    this.row1=row1;   
	    // Modal dialog over the current background layers; Close writes bgsset's data through
	    // setValueAt and Cancel discards.
	    bgsset g1=new bgsset(b.getValueAt(row1,column));
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.m_table),(performer.locale_str.equals(""))?"背景設定":"background configuration",true);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(g1,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=g1.getWidth();
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,20,owidth,600);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("Close");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	Vector v=g1.getData();
		    	b.setValueAt(v,bCellEditor.this.row1,1);
		    }		
		    });
		    jp2.add(btn1);
		    
		    JButton btn2=new JButton("Cancel");
		    jp2.add(btn2);
		    btn2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){		   
			    dg1.hide();		    
			    
			}
		    
		    });	    
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	            return null;

        }else                    
        if ((type.equals("STYLE"))){
	    this.row1=row1;   
	        // Modal CSS dialog; Close writes the CSS text built by bstyleset.
	        bstyleset g1=new bstyleset(this.b.getValueAt(row1,column).toString());
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.m_table),(performer.locale_str.equals(""))?"CSS設定":"CSS configuration",true);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(g1,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=g1.getWidth();
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,20,owidth,600);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("Close");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	String css=g1.getCSS();
		    	b.setValueAt(css,bCellEditor.this.row1,1);
		    }		
		    });
		    jp2.add(btn1);
		    
		    
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	            return null;

        }else  
        if ((type.equals("scut"))){
	    this.row1=row1;   
	    // The field is read-only but still gets key events: each press shows modifiers + key, such
	    // as Ctrl + S, and Space clears it. Whatever it holds when the dialog closes is stored,
	    // even if unchanged.
	    final JTextField jpp=new JTextField();
            jpp.setEditable(false);
            jpp.setText(this.b.getValueAt(row1,column).toString());
            jpp.addKeyListener(new KeyListener(){
                public void keyTyped(KeyEvent ke){}
                public void keyPressed(KeyEvent ke){
                    String modifiers=KeyEvent.getKeyModifiersText(ke.getModifiers());
                    String vk=KeyEvent.getKeyText(ke.getKeyCode());
                    if ( ke.getKeyCode()==KeyEvent.VK_SPACE ){
                        jpp.setText("");
                        return ;
                    }    
                    jpp.setText(modifiers+" + "+vk);
                    
                    
                }
                public void keyReleased(KeyEvent ke){}
            });      
            JOptionPane.showMessageDialog(owner.m_table,jpp);
            this.b.setValueAt(new String(jpp.getText()),row1,1);

	    return null;
        }else             
        if ((type.equals("tab_pic"))){
	    this.row1=row1;  
	    
	    // Tab pictures are one comma-separated entry per tab; only the selected tab's entry is
	    // replaced and missing ones become a space. Example: a.gif,b.gif with three tabs, tab 2
	    // selected and c.gif chosen gives a.gif,b.gif,c.gif; tab 0 selected gives c.gif,b.gif,
	    // with a trailing space entry.
	    String text=value.toString();
	    // A cancelled picker changes nothing, and an element without a tab pane also keeps its
	    // value.
	    String file=itree.getFile(owner.bp);
	    if ( file==null )
	        return null;
	    JTabbedPane jtab=owner.current.getJTabbedPane();
	    if ( jtab!=null ){
	        String newvalue="";	        	        
                            StringTokenizer st=new StringTokenizer(text,",");
                            int index=jtab.getSelectedIndex();
                            
                            for(int i=0;i<jtab.getTabCount();i++){                                    
                                String pic=" ";
                                if ( st.hasMoreTokens() )
                                    pic=st.nextToken();                                    					
					if ( i==index )
					    pic=file;	                                             
                                newvalue+=","+pic;
                    }
                    if ( newvalue.length()>1 )
                        newvalue=newvalue.substring(1);
                    
	            this.b.setValueAt(newvalue,row1,1);  
	    }
            return null;  	    		    
	    
        }else                    
        if ((type.equals("sound"))){
	    this.row1=row1;       
                    // Path split and chooser work as for image captions, limited to wav and midi
                    // files.
                    String path=b.getValueAt(row1,column).toString();
                    int start=-1;                                                            
                    if ( path.indexOf("\\")!=-1 )
                        start=path.lastIndexOf("\\");
                    else
                        if ( path.indexOf("/")!=-1 )
	                    start=path.lastIndexOf("/");
                    
                    String dir=path.substring(0,start+1);
                    String name=path.substring(start+1);
                    if ( dir.length()==0 )
                        dir=".";	    	    
		    
		    bFileChooser jf=new bFileChooser(name);
		    String suffix[]={"wav","mid","midi"};
	            jf.setFileFilter(new bFileFilter(suffix));
	            jf.setCurrentDirectory(new File(dir));
                    jf.showOpenDialog(owner.bp);
                    File f=jf.getSelectedFile();
                    if ( f==null )
                        return null;
                    
                        if ( jf.jtext.getText().equals("") )
                            this.b.setValueAt("",row1,1);
			else             
                            this.b.setValueAt(f.toString(),row1,1);
                        
                    return null;  	    		    
	    
        }else    
           if ( type.toString().equals("pic")||type.toString().equals("mousepic")||type.toString().equals("sound") )
            //瀏覽圖片及聲音
            {         
	    // Picture rows take a file from itree and store it without returning, so control continues
	    // to the text-field fallback at the end of this method.
	    this.row1=row1;  
	    String file=itree.getFile(owner.bp);
	    this.b.setValueAt(file,this.row1,1);    
            }else
            if ( type.toString().equals("URL") )
            {        	     		    
		    this.row1 = row1;
	            // URL choices: blank, [byValue], and each function name from performer.getFuncData
	            // in brackets; editable for other text.
	            Vector func=new Vector();
		    func.addElement("");
                    func.addElement("[byValue]");
		    
                    Vector v=performer.getFuncData();
                    for(int i=0;i<v.size();i++){
                        Hashtable h=(Hashtable)v.elementAt(i);
                        func.addElement("["+h.get("name")+"]");
                    }    
	    
		           
		    final JComboBox jcombo = new JComboBox(func);
		    jcombo.setEditable(true);
		    jcombo.setSelectedItem(this.b.getValueAt(row1,column));
	      	    jcombo.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent evt){
                        JComboBox jc=(JComboBox)evt.getSource();
                        jt.setText(jc.getSelectedItem().toString());
                        b.setValueAt(jc.getSelectedItem(),bCellEditor.this.row1,1);
                        }
                    });                
		    return (JComboBox)jcombo;                                      
            }else         
            if ( type.toString().equals("表格名稱") )
            {        	     		    
		    this.row1 = row1;
	            // Table names come from the element's own database for table elements, [Form]
	            // meaning the form connection, and from its 資料庫 entry otherwise; lookup failures
	            // are ignored and leave the single entry error.
	            String pool[]=new String[]{"error"};
	            
	            if ( owner.current.data.get("type").equals("table") ){
	                talk dest=owner.getTalk();
	                String db=(String)owner.current.data.get("db");
	                if ( db==null )
	                    db="[Form]";
	                if ( !db.equals("[Form]") )
				dest=performer.getTalk(db);
			
  	               try{
	               pool=dest.getObjectsFromPool("","TABLE,VIEW");
	                }catch(Exception e){
	                }
	            }else{
	                talk dest=owner.getTalk((String)owner.m_hash.get("資料庫"));
  	               try{
	               pool=dest.getObjectsFromPool("","TABLE,VIEW");
	                }catch(Exception e){
	                }
	            }	            	                            	                           
	    
		           
		    final JComboBox jcombo = new JComboBox(pool);
		    jcombo.setEditable(true);
		    jcombo.setSelectedItem(this.b.getValueAt(row1,column));
	      	    jcombo.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent evt){
                        JComboBox jc=(JComboBox)evt.getSource();
                        jt.setText(jc.getSelectedItem().toString());
                        b.setValueAt(jc.getSelectedItem(),bCellEditor.this.row1,1);
                        }
                    });                
		    return (JComboBox)jcombo;
            }else                    
            if ( type.toString().equals("欄位設定") )
            {     
	    if ( ((String)owner.m_hash.get("表格名稱")).trim().length()==0 ){
            }
            
	    // Connection: for table elements the form connection unless db names another database;
	    // otherwise the one named by the 資料庫 entry.
	    talk dest=null;
	    if ( owner.current.data.get("type").equals("table") ){
	        dest=owner.getTalk();
	        String db=(String)owner.current.data.get("db");
	        if ( db==null )
	            db="[Form]";
	        if ( !db.equals("[Form]") )
			dest=performer.getTalk(db);
	    }else
	        dest=owner.getTalk((String)owner.m_hash.get("資料庫"));
	    // Field setup dialog, non-modal, so show returns at once; the element is rebound and
	    // refreshed right away and again on Close.
	    bTableDesign h2=new bTableDesign(owner.m_hash,dest,owner.formdata,owner.bd);
		    
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Configure",false);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(h2,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=(int)(((double)width)*0.90d);
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,100,owidth,400);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("Close");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	owner.current.rebound();		 
		    	owner.current.refresh();
		    	
		    }
		    
		    });
		    jp2.add(btn1);
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
		
		    owner.current.rebound();		 
		    	owner.current.refresh();
		    	
	  
	            return null;
            }else
            if ( type.toString().equals("圖表設定") )
            {     
	    // Chart setup needs a table name and a field list first; otherwise the user is told and
	    // nothing opens.
	    if ( ((String)owner.m_hash.get("表格名稱")).trim().length()==0 ){
                    JOptionPane.showMessageDialog(owner.m_table,performer.getMessage("bDesignProperties.msg55"));
		    return null;    		                            
            }
                if ( owner.m_hash.get("欄位設定")==null ){
                    JOptionPane.showMessageDialog(owner.m_table,"Please set fields first!");
                    return null;
                }    		                            
                    
            
	    talk dest=owner.getTalk();
	    // The chart dialog always works on the form connection.
	    bTableDesignG h2=new bTableDesignG(owner.m_hash,dest,owner.formdata,owner.bd);
		    
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Configure",false);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(h2,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=720;
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,100,owidth,400);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("O.K");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	owner.current.rebound();		 
		    	owner.current.refresh();

		    }
		    
		    });
		    jp2.add(btn1);
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	
		    owner.current.rebound();		 
		    owner.current.refresh();
		    	  
	            return null;
            }else
            if ( type.toString().equals("subs") )
            {     
	    // Same preconditions as chart setup.
	    if ( ((String)owner.m_hash.get("表格名稱")).trim().length()==0 ){
                    JOptionPane.showMessageDialog(owner.m_table,performer.getMessage("bDesignProperties.msg55"));
		    return null;    		                            
            }
                if ( owner.m_hash.get("欄位設定")==null ){
                    JOptionPane.showMessageDialog(owner.m_table,"Please set fields first!");
                    return null;
                }    		                            
                    
            
	    talk dest=owner.getTalk();
	    bTableDesignS h2=new bTableDesignS(owner.m_hash,dest,owner.formdata);
		    
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Configure",false);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(h2,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=720;
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,100,owidth,400);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("O.K");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	owner.current.rebound();		 
		    	owner.current.refresh();

		    }
		    
		    });
		    jp2.add(btn1);
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	
		    owner.current.rebound();		 
		    owner.current.refresh();
		    	  
	            return null;
            }else            
            if ( type.equals("menu") )
            {
	    Vector table_col1=(Vector)owner.m_hash.get(type);
	    if ( table_col1==null )
	        table_col1=new Vector();
	    
	    // An empty menu starts as 20 rows of two empty strings.
	    if ( table_col1.size()==0 ){
	        for(int i=0;i<20;i++){
	            Vector v=new Vector();
	            v.addElement("");
	            v.addElement("");
	            table_col1.addElement(v);
	        }
	    }    

	    bpopset h2=new bpopset(table_col1,owner.formdata);
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Configure",true);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(h2,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=720;
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,100,owidth,400);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("O.K");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();

		    owner.current.rebound();		 
		    	owner.current.refresh();	    }
		    
		    });
		    jp2.add(btn1);
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	
		    // The dialog is modal, so its result is ready here; it is stored straight into m_hash,
		    // outside setValueAt.
		    owner.m_hash.put(type,h2.m_vector);
		    owner.current.rebound();		 
		    	owner.current.refresh();  
	            return null;
        }else  
        if ((type.equals("defaultvalue"))){
	            // A String in the slot is treated as no program.
	            Object data=owner.current.data.get("defaultvalue");
    	            if ( data instanceof String )
	                data=new Hashtable();
	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            // A new program gets a template: a name made from a prefix and the current time in
	            // milliseconds, fixed imports, class head and tail, a method head, and an info
	            // method naming the element. An existing program keeps its parts and only gains
	            // the info method when it lacks one.
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PL"+t);
	                
                        f.put("content","return value;");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport cLabel;\r\n\r\n");
                        f.put("classHead"," extends bproc{\r\n");
                        f.put("classEnd","}\r\n}\r\n");
                        // Line breaks are replaced with spaces so the text fits inside the
                        // one-line string literal of the generated info method.
                        String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".defaultValue()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                        f.put("methodHead","public String getDefaultValue(String value)throws Throwable{\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".defaultValue()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            
	            }
	            
	            // All elements are handed to the editor, or an empty Vector when bd returns none.
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            // Snapshot of imports and body; when the editor reports dialog_mode and these are
	            // unchanged, nothing is written, so an untouched program leaves no undo entry.
	            String old_str=f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"proc",f,owner.getTalk(),owner.current,import_data,owner.bd.getDBName(),getFormName(),true);
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    
		    // A cancelled editor returns null and changes nothing; a result marked remove is
		    // replaced by an empty map, which clears the program.
		    if ( h==null )
		        return null;
		    if ( h.get("remove")!=null )
                           h=new Hashtable();  
                    this.b.setValueAt(h,row1,1);
	            return null;
        }else  
        if ((type.equals("assist"))){
	            Object data=owner.current.data.get("assist");
	            // Assist settings come from bDesignSelfPro's dialog; null means cancelled.
	            Hashtable h=bDesignSelfPro.showDialog(owner.bp,"assist",owner.current.data.get("assist"),owner.getTalk(),owner.formdata,((bdesign)owner.bd).html,owner.current.data);
	            if ( h==null )
	                return null;
                    this.b.setValueAt(h,row1,1);
	            return null;
        }else          
        if ((type.equals("自定格式"))){
	            // Same flow as defaultvalue, with a display-class template whose body branches on
	            // START and other values.
	            Object data=owner.current.data.get("自定格式");
    	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PD"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 )
			    remark="// 可自定顯示的介面,getLabel() 可傳回 JLabel \r\n// 傳入值 value 可能為 START 或 ROW_CHANGE \r\n\r\n";
			
				
                        f.put("content",remark+"  if(value==START){\r\n\r\n} else {\r\n\r\n}\r\nreturn ;");
                        f.put("import","import jcx.jform.bdisplay;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport javax.swing.*;\r\n\r\n");
                        f.put("classHead"," extends bdisplay{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public void actionPerformed(int value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".display()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
		        if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".display()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            String old_str=f.get("import")+""+f.get("content");	            	                
	            Hashtable h=bTextEditor.showDialog(owner.bd,"display",f,owner.getTalk(),owner.current,import_data,owner.bd.getDBName(),getFormName(),true);
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    
		    if (h==null)
		    	return null;
		    if ( h.get("remove")!=null )
                           h=new Hashtable();
                    this.b.setValueAt(h,row1,1);
	            return null;
        } else   
        if ((type.equals("自定程式"))){
	            // Same flow for the table row-selection program, with its own template comment.
	            Object data=owner.current.data.get("自定程式");
    	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PD"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 )
			    remark="// 可自定當表格選取某一行後，要做什麼事  ,傳入值為選取第幾行\r\n\r\n";
			
				
                        f.put("content",remark+"  return ;");
                        f.put("import","import jcx.jform.bdisplay;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport javax.swing.*;\r\n\r\n");
                        f.put("classHead"," extends bdisplay{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public void actionPerformed(int value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".select on cell trigger----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
		        if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".select on cell trigger----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            String old_str=f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Table event",f,owner.getTalk(),owner.current,import_data,owner.bd.getDBName(),getFormName(),true);
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    if ( h==null )
		        return null;
                    this.b.setValueAt(h,row1,1);
	            return null;
	} else
	if ((type.equals("appendProgram")) || (type.equals("insertProgram")) || (type.equals("deleteProgram"))){
	            // Transaction programs for append, insert and delete share one template, labelled
	            // with the row key; the editor gets no connection or element.
	            Object data=owner.current.data.get(type);
    	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PT"+t);
	                
	                String remark="";
			// The explanatory lines in the template appear only in the default and CN locales.
			if ( performer.locale_str.length()==0 || performer.locale_str.equals("CN") )
			     remark="// 回傳值為 true 表示執行接下來的作業\r\n// 回傳值為 false 表示接下來不執行任何指令\r\n\r\n";				
                        f.put("content",remark+"return true;");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bTransaction;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bTransaction{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public boolean action(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");		                                                	                
	            }else{
	                f=(Hashtable)hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            String old_str=hash.get("import")+""+hash.get("content");	            	                
	            // The unchanged check here compares against the stored map hash.
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Transaction",f,null,null,import_data,owner.bd.getDBName());
		    
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    if ( h==null )
		        return null;
		    if ( h.get("remove")!=null )
                       h=new Hashtable();  
                    this.b.setValueAt(h,row1,1);
	            return null;
	} else
	if ((type.equals("appendTrigger")) || (type.equals("insertTrigger")) || (type.equals("deleteTrigger"))){
	            // Notification programs for the three triggers; a String in the slot is treated as
	            // no program.
	            Object data=owner.current.data.get(type);
    	            if ( data==null )
	                data=new Hashtable();
		    if ( data instanceof String )
			data=new Hashtable();	            
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PN"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 )
			     remark="// 當執行完 Transaction 時,會執行本段程式\r\n//可用以寄發Email通知或是自動再處理自定Transaction\r\n\r\n";				
                        f.put("content",remark+"return;");
                        f.put("import","import jcx.jform.bNotify;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bNotify{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public void actionPerformed(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");		                                                	                
	            }else{
	                f=(Hashtable)hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	           String old_str=hash.get("import")+""+hash.get("content");	            	                
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Notify",f,null,null,import_data,owner.bd.getDBName());
		    
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    if ( h==null )
		        return null;
		    if ( h.get("remove")!=null )
                           h=new Hashtable();	    
                    this.b.setValueAt(h,row1,1);
	            return null;
	} else
	if ((type.equals("chartp"))){
	            // Chart painting program whose template method is paint(Graphics).
	            Object data=owner.current.data.get(type);
    	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PQ"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 || performer.locale_str.equals("CN") )
			     remark="// 請自行處理與繪圖相關的程序\r\n\r\n";				
                        f.put("content",remark+"return;");
                        f.put("import","import java.awt.*;\r\nimport javax.swing.*;\r\nimport jcx.jform.bPrint;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bPrint{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public void paint(Graphics g)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");		                                                	                
	            }else{
	                f=(Hashtable)hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            String old_str=hash.get("import")+""+hash.get("content");	            	                
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Transaction",f,null,null,import_data,owner.bd.getDBName());
		    
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    if ( h==null )
		        return null;
                    if ( h.get("remove")!=null )
                       h=new Hashtable();		    
                    this.b.setValueAt(h,row1,1);
	            return null;
	}else
	    if ( type.equals("printProgram")){
	        // printProgram falls back to the plain text editor below
        }else              
        if ((type.equals("自定查詢條件"))){
                    	            	
	            // A value that is not a Hashtable makes the cast throw, which is caught so the
	            // slot is treated as empty.
	            Object data=owner.current.data.get("自定查詢條件");
	            Hashtable hash=null;
	            try{
	            	hash=(Hashtable)data;
	            }catch(Exception e){
	            }
	            if ( hash==null )
	                hash=new Hashtable();
	                
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PQ"+t);
	                
	                String remark="";
			if (  performer.locale_str.length()==0  )
			     remark="// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n";
			
				
                        f.put("content",remark+"return \"\";");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bQuery;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bQuery{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String getFilter()throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".self_defined_where_clause----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".self_defined_where_clause----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Query",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),true);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else        
        if ((type.equals("html_pg"))){        
	    
	            // HTML programs for html_pg, html_check and format share one template shape with
	            // an action(String) method, and the editor is opened with its last flag false.
	            Object data=owner.current.data.get("html_pg");
	                
	            Hashtable hash=(Hashtable)data;
	            if ( hash==null )
	                hash=new Hashtable();
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PH"+t);
                       
                        f.put("content","// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n// 傳入值 value \r\n\r\n return value;");
                        f.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends hproc{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String action(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".html_action()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            // An existing HTML program without info gains one labelled default();
                            // a new one is labelled html_action().
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".default()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"HTML",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),false);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else
        if ((type.equals("html_check"))){        
	    
	            // html_check uses the same template shape; only the comment text differs.
	            Object data=owner.current.data.get("html_check");
	                
	            Hashtable hash=(Hashtable)data;
	            if ( hash==null )
	                hash=new Hashtable();
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PH"+t);
                       
                        f.put("content","// 可自定HTML版本各欄位的onChange 的動作 \r\n// 傳入值 value \r\n\r\n return value;");
                        f.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends hproc{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String action(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".html_action()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".default()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"HTML",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),false);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else
        if ((type.equals("format"))){        
	    
	            // format uses the same shape; its template comment refers to row and column
	            // variables.
	            Object data=owner.current.data.get("format");
	                
	            Hashtable hash=(Hashtable)data;
	            if ( hash==null )
	                hash=new Hashtable();
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PH"+t);
                       
                        f.put("content","// 可自定HTML版本表格各欄位的顯示格示 \r\n// 傳入值 value \r\n//內建變數 row 與 column 方便判斷，例如\r\n// if(row==1 && column==1) value=\"CELL1\";\r\n\r\n return value;");
                        f.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends hproc{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String action(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".html_action()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".default()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"HTML",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),false);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else        
	if ( type.equals("欄位檢核")){
	            // Field validation program whose template returns true.
	            Object data=owner.current.data.get("欄位檢核");
	            Hashtable hash=(Hashtable)data;
	            if ( hash==null )
	                hash=new Hashtable();
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PV"+t);
                       
                        f.put("content","// 可自定欄位檢核條件 \r\n// 傳入值 value 原輸入值 \r\n\r\n return true;");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bvalidate;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bvalidate{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public boolean check(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".field_check()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".field_check()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"validate",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),true);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else        
	if ( type.equals("顯示格式")){
	            // Display format program whose template returns the value unchanged.
	            Object data=owner.current.data.get("顯示格式");
	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PF"+t);
                       
                        f.put("content","// 可自定欄位顯示格式 \r\n// 傳入值 value 原輸入值 \r\n\r\n return value;");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bformat;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bformat{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String format(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".format()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".format()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"format",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),true);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else            
        if ((type.equals("inputtype"))){
	    // Input types as stored Chinese values; the last choice is draw outside HTML mode and a
	    // different entry in HTML mode.
	    this.row1=row1;
	    /* 表格欄位型態 */ 
	    String s[]={"文字輸入(單行)","文字輸入(多行)","下拉選單(手動輸入資料)","下拉選單(自其它資料表帶出)","點選方式","檔案上傳","draw"};
	    if ( ((bdesign)owner.bd).html )
	        s=new String[]{"文字輸入(單行)","文字輸入(多行)","下拉選單(手動輸入資料)","下拉選單(自其它資料表帶出)","點選方式","檔案上傳","顯示資料"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(owner.new brenderer());
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new BDesignPropertiesBCellEditorClosure70(this));    
        
	return j;
        }else       	
	if ( type.equals("dkey")){
	    this.row1=row1;
	    // The password is edited in a masked field and stored as a String when the dialog closes,
	    // whether or not it changed.
	    JPasswordField jpp=new JPasswordField();
	    jpp.setText(this.b.getValueAt(row1,column).toString());
            JOptionPane.showMessageDialog(owner.m_table,jpp);
            this.b.setValueAt(new String(jpp.getPassword()),this.row1,1);

	    return null;
	}else       	
	if ( type.equals("spec") || type.equals("tooltip")){
	    this.row1=row1;
	    // spec and tooltip are edited in a large text area; unchanged text writes nothing.
	    bTextArea jpp=new bTextArea(null);
	    try{
		jpp.setCaretPosition(0);
            }catch(Exception e){
	    }
	    String text=this.b.getValueAt(row1,column).toString();
            jpp.setText(text);
            jpp.setPreferredSize(new Dimension(640,480));
            jpp.requestFocus();
            JOptionPane.showMessageDialog(owner.m_table,jpp);
            if ( jpp.getText().equals(text) )
                return null;
            this.b.setValueAt(new String(jpp.getText()),this.row1,1);

	    return null;
	}else                    
        if ((type.equals("異動資料庫"))||(type.equals("允許新增"))||(type.equals("allowInsert"))||(type.equals("允許修改"))||(type.equals("允許刪除"))){
	    // Database flags offered as Booleans, which pass setValueAt's String guard.
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }                    
        else if ((type.equals("visible"))){
	    // Preselects the shown value, which reNewData already inverted from the stored flag.
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
		    // the stored value is the inverse of the shown one
		    Boolean vv=(Boolean)j.getSelectedItem();
		    vv=new Boolean(!vv.booleanValue());
	            bCellEditor.this.b.setValueAt(vv,bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }                    
        // Default editor: the shared text field shows the value's current display text, which
        // DefaultCellEditor passes to setValueAt as a String when editing stops.
        jt.setText(this.b.getValueAt(row1,column).toString());
return this.jt;
        }
        
    }
}
