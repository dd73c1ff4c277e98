package unnamed;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class performer extends JFrame implements ActionListener, ItemListener, WindowListener, Runnable, MouseMotionListener {
  
  public pPanel pp = null;
  bJTabbedPane btp=null;
  
  pPanel old_pp = null;
  public static String edit_file_name = "babylon.dat";
  public static String user_id = "";
  static boolean MDI = false;
  static String chain = null;
  static Vector func_data = new Vector(), form_data = new Vector(), rpt_data = new Vector();
  public static performer current = null;
  public static Hashtable user_config = new Hashtable(); 
  static Hashtable MAP = new Hashtable(); //multi-language
  JPanel lock_panel = null;

  boolean menuStyle = true;
  public static String locale_str = "";
  
  JFrame jd = null;

  bJTabbedPane old_btp=null, new_btp1=null;
  public pPanel new_pp1 = null;
  public Hashtable PPS = new Hashtable();

  Hashtable names=new Hashtable(), names_1=new Hashtable(), 
  old_names=new Hashtable(), old_names_1=new Hashtable();
  boolean old_switch_on = false, new_switch_on = false;

  // marks the differences between two strings as HTML, recursing around the longest common substring
  public static String analyzeX(String s1, String s2)  {
    String retValue = "";
    String left = s1;
    String right = s2;
    int leftLength = left.length();
    int rightLength = right.length();
    int maxSize = 1;
    // compare common size
    int size = (leftLength<rightLength?leftLength:rightLength);
    // local array declare
    char leftChars[] = new char[leftLength];
    left.getChars(0,leftLength,leftChars,0);
    char rightChars[] = new char[rightLength];
    right.getChars(0,rightLength,rightChars,0);
    List rightPattern = new ArrayList();
    List leftPattern = new ArrayList();
    
    // The loop tries window sizes from the shorter string's length down to 1 and stops at the
    // first size with any shared substring, so the match found is a longest one; when either
    // string is empty the loop never runs and the whole pair is marked as changed.
    while (size>=maxSize && rightPattern.size()==0) {
        rightPattern.clear();
        leftPattern.clear();
        
        for (int i=0;i<=leftLength-size;++i) {
            leftPattern.add(new String(leftChars,i,size));
        }
        
        for (int i=0;i<=rightLength-size;++i) {
            rightPattern.add(new String(rightChars,i,size));
        }
        // After retainAll, rightPattern keeps only substrings of the right string that also occur
        // in the left; its first element is the leftmost such match in the right string.
        rightPattern.retainAll(leftPattern);
        size--;
    }
    
    // No common character remains, so the left text is struck through and the right text is shown
    // in red; an empty side still produces its empty tags.
    if (rightPattern.size()==0) {
        retValue = "<s>" + left + "</s>" + "<font color='red'>" + right + "</font>";
    } else {
        String matchPatter = (String)rightPattern.get(0);
        // indexOf finds the first occurrence in each string, which can differ from the position
        // the match was counted at, so the split point is the first occurrence on each side.
        String leftSub = left.substring(0, left.indexOf(matchPatter));
        String rightSub = right.substring(0, right.indexOf(matchPatter));
        // Recursion runs on the parts before and after the match; for "abcX" and "abcY" the match
        // is "abc", giving "abc" followed by the markup of "X" struck out and "Y" in red.
        retValue = analyzeX(leftSub, rightSub) + matchPatter;
        leftSub = left.substring(left.indexOf(matchPatter) + matchPatter.length());
        rightSub = right.substring(right.indexOf(matchPatter) + matchPatter.length());
        retValue = retValue + analyzeX(leftSub, rightSub);
    }
    return retValue;
  }

  static Image getImage1(Image im, int size) {
    try {
    	return im.getScaledInstance(size, size, Image.SCALE_SMOOTH);
    } catch (Exception exx) {
      return im;
    }
  }

  public void showLock() {

    if (lock_panel == null) {
      lock_panel = new bLockPane(this);
    }
    lock_panel.setVisible(true);
    this.setGlassPane(lock_panel);
    this.validate();
    this.repaint();
  }
  

public void mouseDragged(MouseEvent e) {

}

  public void build_chain(JMenu jm, Font f) {
    
    // Nothing is added when no chain text is set or the current file is not in a chain.
    if (chain==null) return;
    if (!check_in_chain()) return;

    StringTokenizer st = new StringTokenizer(chain, "\r\n");
    Vector v = new Vector();
    boolean found=false;
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
      // Lines starting with # separate groups; a group is discarded at each separator until one
      // containing edit_file_name has been read, and the separator after that group ends the scan.
      if (!s.trim().startsWith("#")) {
        v.addElement(s);
        String key = new StringTokenizer(s, " \t").nextToken();
        if (key.equals(edit_file_name)) {
          found=true;
        }
      } else {
        if (found) break;
        v.removeAllElements();
      }
    }
    boolean flag=false;
    for (int i=0; i<v.size(); i++) {
      String s = (String) v.elementAt(i);
      StringTokenizer st1 = new StringTokenizer(s, " ");
      
      String fc_key = st1.nextToken();
      
      // The entry for the file being edited is skipped so the menu only offers other files of the
      // chain; the optional second token is the label shown.
      if (fc_key.equals(edit_file_name)) continue;//not chain itself
      String fc_name = fc_key;
      if (st1.hasMoreTokens()) 
        fc_name = st1.nextToken();
      flag=true;

      bJMenuItem jmi = new bJMenuItem(fc_name);
      jmi.setActionCommand("LOAD:"+fc_key);
      jmi.setFont(f);
      jmi.addActionListener(this);
      jm.add(jmi);
    }
    // A separator is added only if at least one chain item was added.
    if (flag) jm.addSeparator();
  }

  public void windowDeactivated(WindowEvent arg0) {
    
  }
  
  public static String toEscapeUnicode(String s) {
      StringBuffer sb = new StringBuffer();
      byte b[] = new byte[6];
      for (int i=0; i<s.length(); i++) {
          int c = (int) (s.charAt(i) & 0xffff);
          if ((c>=0x20 && c<=0x7e) || c==0xa || c==0xd || c==0x9) {
              sb.append((char) c);
          } else {
              b[0] = 0x5c; // '\'
              b[1] = 0x75; // 'u'
              b[2] = (byte) Character.forDigit((c&0xf000) >> 12, 16);
              b[3] = (byte) Character.forDigit((c&0xf00) >> 8, 16);
              b[4] = (byte) Character.forDigit((c&0xf0) >> 4, 16);
              b[5] = (byte) Character.forDigit((c&0xf), 16);
              sb.append(new String(b));
          }
      }
      return sb.toString();
  }



  public static String[] getChildDept(String dept_id) {
  
    String deptBas[][] = getDeptBas();
    Hashtable parents = new Hashtable();    
    // Column 0 is the department key and column 3 its parent; this builds a parent to children map
    // so getAllChild can walk downwards.
    for (int i=0; i<deptBas.length; i++) {
  
      String key = deptBas[i][0];
      String parent = deptBas[i][3];
      
      Vector v = (Vector) parents.get(parent);
      if (v==null) {
        v = new Vector();
        parents.put(parent, v);
      }
      v.addElement(key);
    }
  
    Vector rets = new Vector();
    // The result always starts with dept_id itself, even when it has no children.
    rets.addElement(dept_id);
    getAllChild(parents, dept_id, rets);
    
    String ret[] = new String[rets.size()];
    for (int i=0; i<rets.size(); i++)
      ret[i] = (String) rets.elementAt(i);
  
    return ret;
  }

  public void showUserWord(final JTextField txf) {

    final Hashtable keyMap = (Hashtable) user_config.get("keyMap");
    // The dialog edits a copy, so Cancel leaves the stored keyMap untouched and only Save replaces
    // it and persists the config.
    final Hashtable keyMapCopy = new Hashtable();
    if (keyMap!=null) {
      for (Enumeration e=keyMap.keys(); e.hasMoreElements(); ) {
          String key = (String) e.nextElement();
          String value = (String) keyMap.get(key);
          keyMapCopy.put(key, value);
      }
    } else {
      Hashtable approveTemplate = new Hashtable();
    }

    final bUserWord bkx = new bUserWord(keyMapCopy, txf);
    final JDialog jd = new JDialog(JOptionPane.getFrameForComponent(pp), getMessage("performer.keymap"), true);
    jd.getContentPane().setLayout(new BorderLayout());
    jd.getContentPane().add(bkx, BorderLayout.CENTER);
    Container cont = new JPanel();
    Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
    // The dialog spans the screen minus 200 pixels wide and 100 high, centered; on a screen
    // narrower than 200 pixels x is clamped to 0.
    int w = sz.width-200;
    int x = (sz.width-w)/2;
    int h = sz.height-100;
    int y = (sz.height-h)/2;
    if (x<0) x=0;
    jd.setBounds(x,y,w,h);

    
    AbstractButton save = new JButton("Save");
    save.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
      
        jd.hide();

        user_config.put("keyMap", keyMapCopy);
        putUserConfig();
      }
    });
    cont.add(save);
    
    AbstractButton cancel = new JButton("Cancel");
    cancel.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        jd.hide();
      }
    });
    cont.add(cancel);
    
    jd.getContentPane().add(cont, BorderLayout.SOUTH);
    jd.show();
    
  }

  public static Integer getReportNumber(Hashtable h) {
    
    Long idobj = (Long) h.get("report_uniqueID");
    // Without report_uniqueID the report is looked up by index and the index is returned; an
    // out-of-range index returns 0.
    if (idobj==null) {
    
      Integer no = (Integer) h.get("report_number");
      int number=0;
      if (no!=null) {
        number = no.intValue();
      } else {
        System.err.println("no report_number");
      }
      if (number>rpt_data.size()-1) {
        System.err.println("report_number to large");
        return new Integer(0);
      }
  
      Hashtable report = (Hashtable) rpt_data.elementAt(number);
      Long id_obj = (Long) report.get("uniqueID");
      if (id_obj==null) {
        // Reports lacking an id get the current time in milliseconds; the 10 ms sleep keeps the
        // next id assigned in this loop from repeating the same millisecond.
        id_obj = new Long(new Date().getTime());
        report.put("uniqueID", id_obj);
        try { Thread.sleep(10); } catch (Exception exx) {}
      }
      long id = id_obj.longValue();
      h.put("report_uniqueID", new Long(id));
      return no;
      
    } else {

      for (int i=0; i<rpt_data.size(); i++) {
      
        Hashtable report = (Hashtable) rpt_data.elementAt(i);
        Long id_obj = (Long) report.get("uniqueID");
        
        if (id_obj==null) {
          id_obj = new Long(new Date().getTime());
          report.put("uniqueID", id_obj);
          try { Thread.sleep(10); } catch (Exception exx) {}
        }

        if (id_obj.longValue()==idobj.longValue()) {
          String dat = (String) h.get("_dat");
          // A match on id also needs the same _dat value, unless the request carries no _dat; with
          // no match at all, index 0 is returned.
          if (dat==null || dat.equals(report.get("_dat"))) return new Integer(i);
        }
      }
      return new Integer(0);
    }
  }

  void build_menu(JMenuBar jctrl) {

    Hashtable h_menus = new Hashtable();
    // A menu tree is built only when func_data holds more than one entry.
    if (!(func_data.size()<=1)) {
      build_tree(null, 1, jctrl, h_menus);
    }
  }
  
  public static void setUserID(String x) {
    user_id = x;
  }

  
  public static String conv(String big5) {

    // Text is returned unchanged when the platform encoding is MS950, the default assumed when the
    // property is unset; otherwise it is re-decoded as MS950 from the platform bytes.
    if (System.getProperty("file.encoding","MS950").equals("MS950"))
      return big5;

    try {
        return new String(big5.getBytes(), "MS950");
    } catch (Exception e) {
      return big5;
    }
  }

  
  public JFrame show_form2(String func_id, String form_name, String searchID_8054) {

    // The form title is replaced by a translation, with index 0 for no locale and 1 to 3 for zh,
    // en and ja; any lookup failure keeps the original title.
    if (MAP!=null && MAP.size()!=0) {
      try {
        Vector v = (Vector) MAP.get(form_name.trim());
        if (v!=null) {
          if (locale_str.equals("zh")) {
            form_name = (String) v.elementAt(1);
          } else if (locale_str.equals("en")) {
            form_name = (String) v.elementAt(2);
          } else if (locale_str.equals("ja")) {
            form_name = (String) v.elementAt(3);
          } else if (locale_str.equals("")) {
            form_name = (String) v.elementAt(0);
          }
        }
      } catch (Exception exx) {}
    }

    if (MDI && menuStyle) {

      pp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

      show_form_MDI(func_id, form_name, searchID_8054, true);
      return null;
  
    } else {

      // The label switch and name tables are saved so they can be restored when the new window is
      // iconified or closed.
      old_switch_on = cLabel.switch_on;
      copy(cLabel.names, old_names);
      copy(cLabel.names_1, old_names_1);
      
      if (jd!=null) {
        jd.setVisible(false);
        jd.dispose();
        ((bJFrame) jd).freeze=true;
      }

      try {
      try {
      int idxFunc = 0;
      try {
      	// Only the part before the first comma is the function index; a parse failure leaves the
      	// index at 0.
      	if(func_id.indexOf(",")!=-1){
      		idxFunc = Integer.parseInt(func_id.substring(0, func_id.indexOf(",")));
      	}else 
      		idxFunc = Integer.parseInt(func_id);
      }catch(Exception e){}
      
      Hashtable func_root = (Hashtable) func_data.elementAt(idxFunc);

      long start = System.currentTimeMillis();
      new_btp1 = new bJTabbedPane();
      
      if (System.getProperty("java.version","").startsWith("1.3")) 
        new_btp1.setUI(new bTabbedPaneUI13());
      else 
        new_btp1.setUI(new bTabbedPaneUI());
      
      new_btp1.setOpaque(false);
      new_pp1 = new pPanel(new_btp1, true);
      new_pp1.parent = this.pp;

      String tag = func_root.get("name")+"";
      new_btp1.addTab(tag, new_pp1);

      PPS.put(tag, new_pp1);
      PPS.put(func_root.get("key")+"", new_pp1);

      new_btp1.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent arg0) {
          // While the flow is being built, any tab change is forced back to tab 0 and not passed
          // to btp_changed.
          if (new_pp1.buildFlowControl_process) {
            if (new_btp1.getSelectedIndex()==0) {
              return;
            } else {
              new_btp1.setSelectedIndex(0);
              return;
            }
          }
          btp_changed(arg0, new_pp1);
        }
      });

      // Dummy entries are placeholders; the real function and form data are fetched and written
      // back into func_data and form_data at the same indexes.
      if (func_root.get("dummy")!=null) {

        Integer idObj = getFormNumber(func_root);
        Hashtable form_h = (Hashtable) form_data.elementAt(idObj.intValue());
        
        String getAllText =  idObj+"";
        if (form_h.get("dummy")==null) getAllText = "";

        Hashtable h = baApplet.getHashtable(idxFunc+"", 
          getAllText, 
          func_root.get("name")+"", form_h.get("name")+"", (String) func_root.get("_dat"));
        
        Hashtable _func_root = (Hashtable) h.get("func");
        Hashtable _form_h = (Hashtable) h.get("form");
        
        Hashtable data_root = (Hashtable) _func_root.get(idxFunc+"");

        func_data.setElementAt(data_root, idxFunc);
        
        try {
          Hashtable bshclass = (Hashtable) h.get("code");
          if (bshclass!=null) {
            bClassLoader.current.loadClasses(bshclass);
          }
        } catch (Throwable T) { T.printStackTrace(); }
        
        if (getAllText.length()!=0) {
          Hashtable f = (Hashtable) _form_h.get(getAllText);
          form_data.setElementAt(f, idObj.intValue());
        }
        new_pp1.func_number = idxFunc;
        new_pp1.h_data = data_root;

      } else {
        new_pp1.func_number = idxFunc;
        new_pp1.h_data = func_root;
      }

      if (new_pp1.h_data==null) new_pp1.h_data = new Hashtable();
      long rtn = System.currentTimeMillis()-start;
      
      old_pp = pp;
      old_btp=btp;
      
      this.setPP(new_pp1,"2767");
      btp = new_btp1;
      
      new_pp1.refresh(searchID_8054);

      new_pp1.timer.put("download", new Long(rtn));
      copy(cLabel.names, names);
      copy(cLabel.names_1, names_1);
      new_switch_on = cLabel.switch_on;
      
      jd = new bJFrame(this, form_name);
      jd.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      
      jd.getContentPane().add(new_btp1, BorderLayout.CENTER);
      Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
      Insets is = current.getInsets();
      // offset of the old panel inside the main frame
      int x=0,y=0;
      // Sums component locations up to the main frame, so the new window is sized to include the
      // old panel's offset within it.
      Component c = old_pp;
      while (true) {
        Point p = c.getLocation();
        x = x+p.x;
        y = y+p.y;
        Component parent = c.getParent();
        c = parent;
        if (c==current || c==null) break;
      }
      
      int w = new_pp1.max_x+x+is.left+is.right+20;
      int h = new_pp1.max_y+y+is.top+is.bottom+10;
      // A form narrower than 50 pixels falls back to 640 by 480; the size is then capped to the
      // screen and centered.
      if (new_pp1.max_x<50) {
        w = 640;
        h = 480;
      }
      if (w>sz.width) w = sz.width;
      if (h>sz.height) h = sz.height;
      
      int xx = (sz.width-w)/2;
      int yy = (sz.height-h)/2;
      jd.setBounds(xx,yy, w,h);
      
      // Activating or restoring this window makes its panel current; iconifying or closing hands
      // control back to the previous panel and its label state.
      jd.addWindowListener(new WindowListener() {
        public void windowActivated(WindowEvent arg0) {
          setPP(new_pp1,"2895");
          btp = new_btp1;
          
          copy(names, cLabel.names);
          copy(names_1, cLabel.names_1);
          cLabel.switch_on(new_switch_on);
        }
        public void windowClosed(WindowEvent arg0) {}
        public void windowClosing(WindowEvent arg0) {

          if (pp!=null) {
            pp.confirm_leave();
            
            // Closing is cancelled when the form refuses to unload, leaving the window open.
            if (!pp.form_exit("unload"))
              return;
          }
          if (old_pp!=null) {
            setPP(old_pp,"2845");
            btp = old_btp;
          }
          copy(old_names, cLabel.names);
          copy(old_names_1, cLabel.names_1);
          cLabel.switch_on(old_switch_on);
          jd.setVisible(false);
          jd.dispose();
        }
        public void windowDeactivated(WindowEvent arg0) {}
        public void windowDeiconified(WindowEvent arg0) {
          setPP(new_pp1,"2885");
          btp = new_btp1;
          
          copy(names, cLabel.names);
          copy(names_1, cLabel.names_1);
          cLabel.switch_on(new_switch_on);
        }
        public void windowIconified(WindowEvent arg0) {
          if (old_pp!=null) {
            setPP(old_pp,"2870");
            btp = old_btp;
          }
          copy(old_names, cLabel.names);
          copy(old_names_1, cLabel.names_1);
          cLabel.switch_on(old_switch_on);
        }
        public void windowOpened(WindowEvent arg0) {}
      });
      
    } catch (Throwable T) { T.printStackTrace(); }
    } catch (Throwable T) { throw T; }
    }
      
    try {
      Hashtable root = pp.getFormData();

      if (root!=null) {
        
        Hashtable h = (Hashtable) root.get("properties");
        if (h!=null) {
          
          String fixsize = (String) h.get("fixsize");
          if (fixsize==null) fixsize = "No";
  
          // For fixed-size forms the stored width and height, defaulting to 1024 by 768, set the
          // window size plus insets and 40 extra pixels of height; the position is centered but
          // never off the top-left corner.
          if (fixsize.equals("Yes")) {
            jd.pack();
  
            Integer _w = (Integer) h.get("width");
            Integer _h = (Integer) h.get("height");
            if (_w==null) _w = new Integer(1024);
            if (_h==null) _h = new Integer(768);
            Insets is = jd.getInsets();
            int hh = is.top+is.bottom+40+_h.intValue();
            int ww = is.left+is.right+_w.intValue();
            jd.setSize(ww, hh);
  
            Dimension sz = Toolkit.getDefaultToolkit().getScreenSize();
            int screenWidth  = sz.width;
            int screenHeight = sz.height;
            int x = (screenWidth-ww)/2;
            int y = (screenHeight-hh)/2;
            if (x<0) x=0;
            if (y<0) y=0;
  
            jd.setLocation(x,y);
          }
        }
      }
    } catch (Exception ex) {
    }

    jd.show();

    return jd;
  }  

  public void setPP(pPanel ipp, String desc) {
  
    this.pp = ipp;
  }
    
}
