package unnamed;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.awt.image.RescaleOp;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class  performer
    extends JFrame implements ActionListener, ItemListener,
        WindowListener, Runnable, MouseMotionListener {
  Container rootpane;
  JMenuBar mb;
  public static String MENU = null;
  public static boolean EMAKER = true;
  public pPanel pp = null;
  public pPanel base_pp = null;
  public static JLabel status = createStatusBar();
  public static Color scheme_color = new Color(168, 168, 244);
  public static Color background = new Color(200, 221, 242);
  ptree pt = null;
  bJTabbedPane btp = null;
  String menu_config = "";
  public static Vector history = new Vector();
  pPanel old_pp = null;
  static JLabel login_panel = null;
  public static String edit_file_name = "babylon.dat";
  public static String full_edit_file_name = "babylon.dat";
  static java.util.Vector users = new java.util.Vector();
  static boolean MDI = false;
  static boolean noexit = false;
  public static java.awt.Image system_bg = null;
  public static javax.swing.JFrame babylon1 = null;
  public static Vector EXCEPTION_MAP = new Vector();
  JSplitPane sp = null;
  JDesktopPane desk = new bJDesktopPane(this);
  java.awt.Font menu_font = null;
  static Hashtable ALL_DATA = new Hashtable();
  static Vector func_data = new Vector();
  public static Hashtable global_config = new Hashtable();
  static javax.swing.ImageIcon disabledIcon = null;
  public static Hashtable user_config = new Hashtable();
  public static boolean hideMenu = false;
  public static Hashtable frames = new Hashtable();
  boolean menuStyle = true;

  static byte[] all_data_byte = new byte[0];
  JTextArea jupdate = null;
  JList history_list = null;
  public static String locale_str = "";
  JPanel titlebar = new JPanel();
  Image bg = null;

  public void exit() {
    if (pp != null) {
      if (old_pp != null) {
        setPP(old_pp, "1819");
      }
      pp.confirm_leave();
      if (pp.form_exit("unload") == false) {
        return;
      }
    }

    boolean exit = true;

    if (!(all_data_byte.length == 0)) {
      if (!edit_file_name.endsWith(".pkg") &&
          edit_file_name.indexOf(".pkg;") == -1) {
        if (edit_file_name.equals(full_edit_file_name)) {
          byte[] array2 = getObjectBytes(ALL_DATA);
          if (array2.length != all_data_byte.length) {
            exit = showSave();
          }
          else {
            for (int i = 0; i < array2.length; i++) {
              if (array2[i] != all_data_byte[i]) {
                exit = showSave();
                break;
              }
            }
          }
        }
      }
    }

    if (!exit) {
      setVisible(true);
      return;
    }

    try {
      if (pp.resultset != null) {
        pp.resultset.close();
        pp.resultset = null;
      }
    }
    catch (Exception ex) {}

    if (MDI) {
      Enumeration e = frames.keys();
      while (e.hasMoreElements()) {
        try {
          Object key = e.nextElement();
          bInternalFrame df = (bInternalFrame) frames.get(key);
          if (df.ppanel.resultset != null) {
            df.ppanel.resultset.close();
            df.ppanel.resultset = null;
          }
        }
        catch (Exception ex) {}
      }
    }

    java.awt.event.WindowListener[] li = getWindowListeners();
    boolean no_listener = true;
    for (int i = 0; i < li.length; i++) {
      String name = li[i].getClass().getName();
      if (!name.startsWith("javax.swing.") && !name.startsWith("sun.awt.") &&
          !name.startsWith("performer") && !name.startsWith("baApplet")) {

        System.err.println("------ Listener detected, name=" + name);
        no_listener = false;
        break;
      }
    }
    if (!no_listener) {
      return;
    }

    try {
      setVisible(false);

      if (babylon1 != null) {
        babylon1.hide();
      }

      babylon1 = null;

      if (pt != null) {
        user_config.put("ptree.DividerLocation", new Integer(sp.getDividerLocation()));
      }
      try {
        putUserConfig();
        baApplet.unRegister();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

      if (baApplet.applet == null || baApplet.web_start) {
          if (noexit) {
              full_edit_file_name = "babylon.dat";
              hide();
          }
          else {
              System.exit(0);
          }
      }
    }
    catch (Exception ex1) {}

    if (baApplet.noFrame) {
      baApplet.applet.setJMenuBar(null);
      baApplet.applet.getContentPane().removeAll();
    }

    if (baApplet.new_login_style) {
      if (baApplet.noFrame) {
        baApplet.applet.getContentPane().add(login_panel, BorderLayout.CENTER);
      }
      login_panel.setVisible(true);
      baApplet.applet.repaint();
      baApplet.finish_login = false;

      new PerformerClosure9(this).start();
    }
  }

  public String getItem(int i) {
    String item = null;
    if (i >= func_data.size()) {
      return "";
    }
    if (item == null) {
      item = (String) ( (java.util.Hashtable) func_data.elementAt(i)).get("name" +locale_str);
      if (item == null) {
          item = (String) ( (java.util.Hashtable) func_data.elementAt(i)).get("name");
      }
    }

    if (item == null) {
      item = "NEW";
    }
    item = item.trim();
    int level = 0;
    try {
      level = Integer.parseInt( ( (java.util.Hashtable) func_data.elementAt(i)).
                               get("level").toString());
    }
    catch (Exception e) {}
    StringBuffer buf = new StringBuffer();
    for (int j = 0; j < level; j++) {
      buf.append(" ");
    }
    buf.append(item);
    return buf.toString();
  }

  public JPanel getDeptPane(String userid, int tree_type, boolean pop,
                            String width, String height) {
    bDepTree dep_tree = new bDepTree(userid, tree_type, pop, width, height);
    return dep_tree;
  }

  public static void reg_history(String key) {
    history.insertElementAt(key, 0);
    if (history.size() > 50) {
      history.removeElementAt(history.size() - 1);
    }
  }

  public void showUpdate() {
    JPanel j1 = new JPanel(new BorderLayout());
    j1.add(new JLabel("e-Maker update ", JLabel.CENTER), BorderLayout.NORTH);
    String message = "";
    try {
      message = baApplet.call_un_update();
    }
    catch (Exception ex) {
      message = "Can not get update information!";
    }

    StringTokenizer st = new StringTokenizer(message, "\r\n");
    Vector v = new Vector();
    while (st.hasMoreTokens()) {
      v.addElement(st.nextToken());
    }
    history_list = new JList(v);

    JScrollPane jsp = new JScrollPane(history_list);

    if (jupdate == null) {
      jupdate = new JTextArea();
    }
    jupdate.setRows(20);
    jupdate.setColumns(40);
    JScrollPane j2 = new JScrollPane(jupdate);

    j1.add(jsp, BorderLayout.CENTER);
    FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
    JPanel j2a = new JPanel();

    JButton jButton1 = new JButton("Update new version");
    jButton1.setActionCommand("call_update");
    jButton1.setMargin(new Insets(0, 0, 0, 0));
    jButton1.addActionListener(this);
    j2a.add(jButton1);

    JButton jButton2 = new JButton("Restore");
    jButton2.setActionCommand("restore");
    jButton2.setMargin(new Insets(0, 0, 0, 0));
    jButton2.addActionListener(this);
    j2a.add(jButton2);

    j1.add(j2a, BorderLayout.SOUTH);
    JPanel j3 = new JPanel(new BorderLayout());
    j3.add(j1, BorderLayout.WEST);
    j3.add(j2, BorderLayout.CENTER);

    JOptionPane.showMessageDialog(this, j3, "Update e-Maker",
                                  JOptionPane.INFORMATION_MESSAGE);
  }
 
  static class bCellRenderer extends JLabel
      implements ListCellRenderer {
    final performer owner;

    bCellRenderer(performer owner) {
      this.owner = owner;
    }

    public Component getListCellRendererComponent(
      JList list, // the list
      Object value, // value to display
      int index, // index of cell
      boolean isSelected, // is the cell selected
      boolean cellHasFocus) // does the cell have focus
    {
      byte[] data = baApplet.getByte(value.toString());
      ImageIcon ii = new ImageIcon(data);
      ImageIcon icon = new ImageIcon(ii.getImage().getScaledInstance(32,32,Image.SCALE_DEFAULT));

      setText("");
      setIcon(icon);
      setBackground(isSelected ? Color.red : Color.white);
      setForeground(isSelected ? Color.white : Color.black);
      setEnabled(list.isEnabled());
      setFont(list.getFont());
      return this;
    }
  }

  // Content pane that tiles the background image across the screen area
  static class bRootPane extends JPanel {
    final performer owner;

    public bRootPane(performer owner) {
      this.owner = owner;
    }

    public void paint(Graphics g) {
      if (owner.bg != null) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        int screen_w = screen.width;
        int screen_h = screen.height;
        int img_w = owner.bg.getWidth(null);
        int img_h = owner.bg.getHeight(null);
        if (img_w > 0 && img_h > 0) {
          for (int x = 0; x < screen_w; x += img_w) {
            for (int y = 0; y < screen_h; y += img_h) {
              g.drawImage(owner.bg, x, y, null);
            }
          }
        }
      }
      else {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        g.clearRect(0, 0, screen.width, screen.height);
      }
      super.paint(g);
    }
  }

  public JComboBox getCombo() {

    String[] imgs = new String[] {
        "image/bg/bg00.gif", "image/bg/bg01.jpg", "image/bg/bg02.jpg",
        "image/bg/bg03.jpg", "image/bg/bg04.jpg", "image/bg/bg05.jpg",
        "image/bg/bg06.jpg", "image/bg/bg07.jpg", "image/bg/bg08.jpg",
        "image/bg/bg09.jpg", "image/bg/bg10.jpg", "image/bg/bg11.jpg",
        "image/bg/bg12.gif", "image/bg/bg13.gif", "image/bg/bg14.gif",
        "image/bg/bg15.gif", "image/bg/bg16.gif", "image/bg/bg17.jpg",
        "image/bg/bg18.jpg", "image/bg/bg19.jpg", "image/bg/bg20.jpg",
        "image/bg/bg21.gif", "image/bg/bg22.gif", "image/bg/bg23.gif",
        "image/bg/bg24.gif", "image/bg/bg25.gif", "image/bg/bg26.gif"

    };

    JComboBox combo = new JComboBox(imgs);
    combo.setEditable(true);
    combo.setRenderer(new bCellRenderer(this));
    return combo;
  }

  public void performer_init_0() {
    getIP();
    String mdi = (String) global_config.get("MDI");
    if (mdi != null) {
      if (mdi.equals("Yes")) {
        MDI = true;
      }
    }

    if (locale_str.length() == 0) {
      EXCEPTION_MAP.addElement("timed out=資料庫回應逾時，可能是被表格 Lock 或是資料庫處理速度過慢");
      EXCEPTION_MAP.addElement("can not get connection from Pool=無法連接資料庫，可能是資料庫未啟動或網路逾時");
      EXCEPTION_MAP.addElement("重複的索引鍵=資料庫忙碌中，請稍後再試");
      EXCEPTION_MAP.addElement("duplicate=資料庫中可能已存在重覆資料");
      EXCEPTION_MAP.addElement("COLUMN REFERENCE=無法異動資料，可能該筆資料已被其他表格所參照使用");
      EXCEPTION_MAP.addElement("TABLE REFERENCE=無法異動資料，可能該筆資料已被其他表格所參照使用");
      EXCEPTION_MAP.addElement("請選擇所要使用的憑證=請選擇所要使用的憑證");
      EXCEPTION_MAP.addElement("請放入IC卡=請放入IC卡");
      EXCEPTION_MAP.addElement("請輸入IC卡密碼=請輸入IC卡密碼");
      EXCEPTION_MAP.addElement("找不到可使用的憑證=找不到可使用的憑證");
      EXCEPTION_MAP.addElement("簽章錯誤=無法產生電子簽章(簽章錯誤)");
    }

    String sysname = (String) global_config.get("sysname");
    if (sysname != null) {
      setTitle(translate(sysname));
    }
    String sb = (String) global_config.get("system_bg");
    if (sb == null) {
      sb = "";
    }
    if (sb.length() != 0) {
      byte[] bg_data = baApplet.getByte(sb);
      if (bg_data != null) {
        ImageIcon bg_img = new ImageIcon(bg_data);
        bg = bg_img.getImage();
        performer.system_bg = bg;
      }
    }
    else {

      String b = (String) user_config.get("backgroundImage");
      try {
        if (b != null) {
          if (b.length() != 0) {
            byte[] bg_data = baApplet.getByte(b);
            if (bg_data != null) {
              ImageIcon bg_img = new ImageIcon(bg_data);
              bg = bg_img.getImage();
            }
          }
        }
      }
      catch (Exception e) {;}
    }
    // Extract native libraries into the JVM's boot library path when missing
    if (baApplet.dll != null) {
      StringTokenizer st = new StringTokenizer(baApplet.dll, ",");
      while (st.hasMoreTokens()) {
        String name = st.nextToken();

        String path = System.getProperty("sun.boot.library.path");

        String dll = path + "/" + name;
        File file = new File(dll);

        if (!isInsideFolder(new File(String.valueOf(path)), file)) {
          System.out.println("Write " + file + " error!");
          continue;
        }

        if (!file.exists()) {
          byte[] data = baApplet.getByte(name);
          if (data != null) {
            try {
              FileOutputStream fos = new FileOutputStream(file);
              fos.write(data, 0, data.length);
              fos.close();
            }
            catch (Exception ex) {
              System.out.println("Write " + file + " error!");
              ex.printStackTrace();
            }
          }
        }
      }
    }
    rootpane = new bRootPane(this);
    setContentPane(rootpane);
    rootpane.setLayout(new BorderLayout());
    addWindowListener(this);

    users.removeAllElements();

    if (disabledIcon == null) {
      disabledIcon = new ImageIcon(baApplet.getByte("image/approve.gif"));
    }

    mb = new bJMenuBar();

    if (baApplet.noFrame && !hideMenu) {
      titlebar.setOpaque(false);
      titlebar.setBackground(Color.lightGray);
      titlebar.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 2));
      baApplet.applet.setJMenuBar(mb);
    }

    if (baApplet.noFrame) {
      if (!hideMenu) {
        baApplet.applet.setJMenuBar(mb);
      }
    }
    else {
      if (!hideMenu) {
        setJMenuBar(mb);
      }
    }
    rootpane.add(performer.status, BorderLayout.SOUTH);

    getIcons();

    java.awt.Font font = new java.awt.Font("Dialog", Font.PLAIN, 12);
    String menuFont = (String) performer.global_config.get("menuFont");
    if (menuFont != null) {
      font = performer.Font_decode(menuFont);
    }
    menu_font = font;

    String system_color = (String) performer.global_config.get("system_color");

    if (system_color == null) {
      if (!EMAKER) {
        system_color = "c8f2dd";
      }
      else {
        system_color = "c8ddf2"; //蘭色
      }
    }
    else if (!system_color.equals("c8ddf2") && !system_color.equals("ddc8f2")) {
      int icolor = Integer.parseInt(system_color, 16);
      scheme_color = new Color(icolor);
      bLabelUI.scheme_color = new Color(icolor);
    }

    if (system_color != null) {
      int icolor = Integer.parseInt(system_color, 16);
      Color c1 = new Color(icolor);
      background = new Color(c1.getRed(), c1.getGreen(), c1.getBlue());

    }

    bUI.main(null);


    btp = new bJTabbedPane();
    if (System.getProperty("java.version", "").startsWith("1.3")) {
      btp.setUI(new bTabbedPaneUI13());
    }
    else {
      btp.setUI(new bTabbedPaneUI());
    }

    btp.setFont(menu_font);
    btp.setOpaque(false);

    setPP(new pPanel(btp), "4435");
    base_pp = pp;
    pp.setOpaque(false);
    btp.addTab("", pp);

    btp.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        if (pp.buildFlowControl_process) {
          System.err.println(
              "buildFlowControl_process=" + pp.buildFlowControl_process +
                              " current_index=" +
                              btp.getSelectedIndex());
          if (btp.getSelectedIndex() == 0) {
            return;
          }
          else {
            btp.setSelectedIndex(0);
          }
        }
        else {
          btp_changed(e, pp);
        }
      }
    });

    menu_config = (String) performer.global_config.get("執行選單樣式");
    if (menu_config == null) {
      menu_config = "功能表選單";
    }
    if (MENU != null) {
      if (MENU.equals("tree")) {
        menu_config = "樹狀選單";
      }
    }
    if (menu_config != null) {
      if (menu_config.equals("樹狀選單")) {
        menuStyle = false;
      }
    }
    if (menu_config.equals("功能表選單")) {
      if (!MDI) {
        rootpane.add(btp, BorderLayout.CENTER);
      }
      else {
        desk = new bJDesktopPane(this);
        desk.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
        rootpane.add(desk, BorderLayout.CENTER);
        new bInternalFrame(this, "", pp);
      }
    }
  }

  private static boolean isInsideFolder(File base, File file) {
    try {
      String basePath = base.getCanonicalPath();
      if (!basePath.endsWith(File.separator)) {
        basePath = basePath + File.separator;
      }
      return file.getCanonicalPath().startsWith(basePath);
    }
    catch (java.io.IOException ex) {
      return false;
    }
  }

  // Rescales image colours; brightening factors get a positive offset, others a negative one
  public static BufferedImage toDarker(BufferedImage image, float factor) {
    float offset = -32.0F;
    if (factor > 1.0F) {
      offset = 16.0F;
    }
    return new RescaleOp(factor, offset, null).filter(image, null);
  }

}
