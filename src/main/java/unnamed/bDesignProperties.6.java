package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.image.ImageObserver;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.AbstractListModel;
import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.MutableComboBoxModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

public class bDesignProperties
    extends JPanel {

  public bPropertyPane bp = null;
  bdesign bd = null;
  protected Hashtable m_hash = null;

  Hashtable union_properties = getUnion();

  public JButton jb_tip = new JButton(pPanel.tip_icon1);
  public cLabel current = null;
  Hashtable replace = new Hashtable();

  static Hashtable replace1 = getReplace();

  class bComboBoxModel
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

    public void setSelectedItem(Object anObject) {
      // Listeners are notified only when the selection actually changes, whether from null, to
      // null, or between two unequal items.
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
     * The given Vector is kept without copying, so outside changes to it reach this model without
     * any events.
     */
    public bComboBoxModel(Vector v) {
      objects = v;
      if (getSize() > 0) {
        selectedObject = getElementAt(0);
      }
    }

    public void removeAllElements() {
      if (objects.size() > 0) {
        int firstIndex = 0;
        int lastIndex = objects.size() - 1;
        objects.removeAllElements();
        selectedObject = null;
        fireIntervalRemoved(this, firstIndex, lastIndex);
      }
    }

    public void setData(Vector v) {
      objects = v;
      // setData fires a change event but leaves the selection untouched, even if the new data
      // lacks it.
      fireContentsChanged(this, 0, objects.size());
    }

    public void addElement(Object anObject) {
      objects.addElement(anObject);
      fireIntervalAdded(this, objects.size() - 1, objects.size() - 1);
      // The first non-null item added to an empty model with no selection becomes selected.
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

    public void removeElementAt(int index) {
      // Before a selected item is removed, the selection moves to its previous neighbour. For
      // index 0 it moves to the next item, or to null when that was the last item.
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

      if (value.equals("")) {
        setText("No Style");
      }
      else {
        Image i = null;
        // Each style name maps to a sample.gif under image/jform/style. The empty name means no
        // style.
        i = getImageBytes("image/jform/style/" + value + "/sample.gif");
        if (i != null) {
          setText("");
          // When the sample image exists, a fresh label is returned in place of this renderer. The
          // 2px border is blue when selected and white otherwise, so the layout does not shift.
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
          // The image is drawn inside the 2px border, scaled to 350x120.
          g.drawImage(img, 2, 2, 350, 120, this);
        }

      }

      public boolean imageUpdate(Image img, int infoflags, int x, int y, int w,
                                 int h) {
        repaint();
        return false;
      }
    }
  }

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
     * Each known layout code such as "1100" or "1010" is drawn as a small outline preview. Any
     * other code paints only the background, and a null value paints nothing.
     */
    public void paint(Graphics g) {
      if (value1 == null) {
        return;
      }
      g.setColor(getBackground());
      g.fillRect(0, 0, this.getSize().width, this.getSize().height);
      g.setColor(java.awt.Color.black);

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
        // The clip limits the rounded rectangle to its top 20 pixels. Straight lines then draw the
        // square lower corners.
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
      Integer i = (Integer) value;
      if (i == null) {
        i = new Integer(0);
      }
      // Style 0 is shown as plain text. Other styles render the current label's caption through a
      // bLabelUI of that style type.
      int style_index = i.intValue();
      if (style_index == 0) {
        setText("Normal Style");
        setBackground(isSelected ? Color.gray : Color.lightGray);
        setForeground(isSelected ? Color.black : Color.black);
        return this;
      }
      JLabel styles = new JLabel("SAMPLE");
      if (current != null) {
        styles = new JLabel(current.getCaption());
        if (isSelected) {
          styles.setForeground(current.jl.getForeground());
        }
        else {
          // Unselected entries use a brighter shade of the caption colour.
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
          // The image is scaled to 32x32 so that every list row keeps the same height.
          byte[] b = baApplet.getByte(s);
          ImageIcon icon = new ImageIcon(b);
          ImageIcon ii = new ImageIcon(icon.getImage().getScaledInstance(32, 32,
              Image.SCALE_DEFAULT));
          setText("");
          setIcon(ii);
        }
      }
      else {
        String s = value.toString();
        // With a locale set, display names are translated through replace1 and left unchanged when
        // there is no entry. With no locale, only "draw" is renamed.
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

      Color bk = table.getSelectionBackground(), bn = table.getBackground();
      Vector vvv;
      // In a non-html design the property group comes from bd.bp. In an html design it comes from
      // the panel in the selected viewer tab, and tab 0 maps to hd.bp.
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
        // With no current label on the html panel, the b_group is used. When it holds more than
        // one item, the x2 and y2 rows are greyed.
        if (bp.current == null) {
          vvv = bp.b_group;
          if (vvv.size() > 1) {
            Object o = table.getValueAt(row, 0);
            // replace maps the row's displayed key back to its internal name. If a key has no
            // entry, o is null and equals throws.
            o = replace.get(o);
            if (o.equals("x2") || o.equals("y2")) {
              bn = Color.lightGray;
            }
          }
        }
      }

      // When several components are grouped, a value not in union_properties is greyed, marking it
      // as not shared by the whole group.
      if (vvv != null && vvv.size() > 1 &&
          union_properties.get(value) == null) {
        bn = Color.lightGray;
      }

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
      // The row whose internal name is "欄位設定" always shows the text "Fields" in column 1. The
      // paint branch below may then refine that text with a count.
      if (column == 1) {
        Object f = table.getValueAt(row, 0);
        if (replace.get(f).equals("欄位設定")) {
          value = "Fields";
        }
      }

      this.setText(value.toString());
      bn = (isSelected && !hasFocus) ? bk : bn;
      if (bd.read_only) {
        bn = Color.lightGray;
      }
      this.setBackground(bn);
      // Selection colours apply only while the cell is selected and not focused; a focused cell
      // keeps the normal table colours and is marked by the focus border instead.
      Color fn = (isSelected && !hasFocus) ? table.getSelectionForeground():
          table.getForeground();
      this.setForeground(fn);

      //填繪圖
      if (column == 1) {
        Object pt = table.getValueAt(row, 0);
        Object o = replace.get(pt);
        // For "paint" rows the value names an image resource. It is loaded through baApplet and
        // scaled to 32x32, and an empty name shows a blank with no icon.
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
        // Container rows append the index from m_hash, for example "panel" with index 3 becomes
        // "panel(3)".
        if (o.equals("container") && ! value.equals("")) {
          this.setText(value.toString() + "(" + m_hash.get("index") + ")");
        }

      //顯示欄位名稱
        if (o.equals("field_name") && !( (bdesign) bd).html && value != null) {
          Container cc = new JLabel(value.toString());
          cc.setLayout(new BorderLayout());
          cc.add(jb_tip, "East");
          return cc;
        }
      //密碼
        if (o.equals("dkey") && value != null &&
            value.toString().length() != 0) {
          this.setText("**********");
        }
      //欄位設定
        if (o.equals("欄位設定")) {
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
          this.setText("....");
          this.setBackground(Color.yellow);
        }

        if (o.equals("menu")) {
          this.setText("[...]");
        }

        if (o.equals("BGS")) {
          // For BGS rows the value must be a Vector. "[...]" means it has entries and "[]" means
          // it is empty.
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
        // Only cells whose text became "[...]" get a category colour. The colour is chosen by the
        // internal property name.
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
          // If the matching m_hash entry is marked embedded=false, the text shows its prgname in
          // brackets. A missing flag counts as embedded, and a missing entry or a wrong type is
          // ignored.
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

  class bCellEditor
      extends DefaultCellEditor {
    JTextField jt;
    JCheckBox jc;
    bStatusFieldData b;
    JList jl, jl2, jl3;
    JTextField tjl, tjl2, tjl3;
    JTextField scroll_rows;
    final JComboBox jcombo;
    Vector table_col;
    JTable jtable;
    int row1;

    public bCellEditor(JComboBox jcombo) {
      super(jcombo);
      this.jcombo = jcombo;
    }
  }

}
