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

public class bDesignProperties extends JPanel {
   JScrollPane scrollpane;
   JLayeredPane layeredPane;

   public JEditorPane status=null;
   JScrollPane sp;

   public   bPropertyPane bp=null;
   bdesign bd=null;

   Vector obj=null;
   Hashtable formdata=null;

   bLevel blevel=null;

   JCheckBox allowSpace=new JCheckBox(performer.getMessage("bDesignProperties.msg1"));
   JCheckBox allowInput=new JCheckBox(performer.getMessage("bDesignProperties.msg2"));
   JCheckBox allowRadio=new JCheckBox("RadioButton");
   JCheckBox autoRefresh=new JCheckBox("AutoRefresh");
   JTextField timeout=new JTextField(8);

   protected java.util.Hashtable m_hash=null;
   protected JTable              m_table;
   protected bStatusFieldData              m_data=new bStatusFieldData(this);
   Hashtable union_properties=getUnion();

   public JButton jb_tip=new JButton(pPanel.tip_icon1);

   public cLabel current=null;
   public JLabel current_b=null;
   bhpanel bhpanel1=null;
   Hashtable sub_grid=null;
   Hashtable replace=new Hashtable();

   JComboBox all_items=null;

   ballitem ballitem1=new ballitem();

   class ballitem implements ItemListener {
      public void itemStateChanged(final ItemEvent event) {

         // Reacts only to the selection half of a change. A combo box also fires a DESELECTED
         // event for the previous item.
         if (event.getStateChange() == ItemEvent.SELECTED) {
            item_changed(event);
         }
      }

   }

   bComboBoxModel bcbm=null;

   /**
    * Shared table from Chinese option texts to their English display texts. Later puts with the
    * same key overwrite earlier ones.
    */
   static Hashtable replace1=getReplace();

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

   Object copy0=null;
   Object copy1=null;

   /**
    * Pushes the given property table into the pane and repaints it.
    */
   public void setProperty(final Hashtable p) {
      bp.setProperty(p);
      bp.updateUI();

   }

   public void addComponent(final cLabel f) {
      this.refresh();
   }

   /**
    * Builds the editor panel with the item selector at the top and the property pane in the
    * centre. bcbm must exist before the combo box that uses it.
    */
   public bDesignProperties(final bdesign bd) {
      this.bd=bd;
      bcbm=new bComboBoxModel(this);
      all_items=new JComboBox(bcbm);
      bp=new bPropertyPane(this);
      setLayout(new BorderLayout());
      add(bp,BorderLayout.CENTER);
      add(all_items, BorderLayout.NORTH);
      // The HTML status pane is created only when performer.locale_str is empty. Otherwise status
      // and sp stay null, so callers must check for null before using them.
      if(performer.locale_str.equals("")) {
         status=new JEditorPane("text/html", "");
         status.setFont(new java.awt.Font("細明體",0,12));
         status.setEditable(false);
         sp=new JScrollPane(status);
         sp.setPreferredSize(new java.awt.Dimension(0, 100));

         add(sp,BorderLayout.SOUTH);
      }
   }

   private void resort() {
   }


   /**
    * Returns a two-element row of the label s and the value stored under key k, or the default obj
    * when that key has no entry.
    */
   private Vector getV(String k, final String s, final Object obj) {
      Object o = m_hash.get(k);
      // The caption is looked up under "caption" plus performer.locale_str first, so an empty
      // locale string reads plain "caption".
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
      // Records which key the label s was read from. For a caption this is always the
      // locale-suffixed key, even when the value came from the plain "caption" fallback.
      replace.put(s, k);
      return v;
   }



   /**
    * Sorts x[off .. off+len-1] in place in ascending order, using a three-way partition so that
    * runs of equal keys are not recursed into again.
    */
   private static void sort1(final int[] x, final int off, final int len) {
       // Insertion sort on smallest arrays
       if (len < 7) {
           for (int i=off; i<len+off; i++)
               for (int j=i; j>off && x[j-1]>x[j]; j--)
                   swap(x, j, j-1);
           return;
       }

       // Choose a partition element, v
       int m = off + len/2;       // Small arrays, middle element
       // With exactly 7 elements the middle element is the pivot; longer ranges sample the ends as
       // well.
       if (len > 7) {
           int l = off;
           int n = off + len - 1;
           // For len 50 the step s is 6, giving three groups of three samples spread across the
           // range.
           if (len > 40) {        // Big arrays, pseudomedian of 9
               int s = len/8;
               l = med3(x, l, l+s, l+2*s);
               m = med3(x, m-s,   m, m+s);
               n = med3(x, n-2*s, n-s, n);
           }
           m = med3(x, l, m, n); // Mid-size, med of 3
       }
       int v = x[m];

       // Establish Invariant: v* (<v)* (>v)* v*
       int a = off, b = a, c = off + len - 1, d = c;
       // After this loop, keys equal to v sit at both ends, with values below v in [a, b) and
       // values above v in (c, d].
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
       // Moves the equal keys from both ends into the middle. Each swap covers only the shorter of
       // the two blocks.
       s = Math.min(a-off, b-a  );  vecswap(x, off, b-s, s);
       s = Math.min(d-c,   n-d-1);  vecswap(x, b,   n-s, s);

       // Recursively sort non-partition-elements
       if ((s = b-a) > 1)
           sort1(x, off, s);
       if ((s = d-c) > 1)
           sort1(x, n-s, s);
   }

   /**
    * Builds the set of property labels used as a lookup key set. The empty-string values carry no
    * meaning.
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
      // Without a locale suffix the labels are the Chinese ones, otherwise the English ones,
      // matching the other locale checks in this class.
      hh.put(performer.locale_str.equals("")?"水平對齊":"Align", "");
      hh.put(performer.locale_str.equals("")?"垂直對齊":"VAlign", "");
      hh.put(performer.locale_str.equals("")?"禁止換行":"Nowrap", "");
      hh.put(performer.locale_str.equals("")?"背景色":"BGColor", "");
      hh.put(performer.locale_str.equals("")?"背景圖":"background", "");
      hh.put(performer.locale_str.equals("")?"自定CSS樣式":"CSS Style", "");
      hh.put(performer.locale_str.equals("")?"邊框樣式":"Border style", "");
      return hh;
   }

   Hashtable image_bytes=new Hashtable();

   /**
    * Returns the decoded image for file_name and caches it per name, so each file is fetched and
    * decoded at most once after it succeeds.
    */
   Image getImageBytes(String file_name) {
      Image ib=(Image) image_bytes.get(file_name);
      if(ib==null) {
         final byte[] bb=baApplet.getByte(file_name,false);

         // A null byte array is not cached, so a missing file is fetched again on every call and
         // null is returned.
         if(bb!=null) {
            final ImageIcon ic1 = new javax.swing.ImageIcon(bb);
            final Image image_3 = ic1.getImage();
            image_bytes.put(file_name,image_3);
            ib=image_3;
         }
      }
      return ib;

   }

}
