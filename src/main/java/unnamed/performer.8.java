package unnamed;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.Socket;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

import jcx.db.talk;

public class performer extends JFrame implements ActionListener,ItemListener,WindowListener,Runnable, MouseMotionListener {

  Container rootpane;
  public static boolean EMAKER = true;
  JButton pwd_jb2 = null;
  public pPanel pp = null;
  bGlassPane glass = null;
  public bFunc bf = null;
  public JTextField jtemplate = null;
  private String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
  private String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
  private String window = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
  public static String edit_file_name = "babylon.dat";
  public static String user_id = "";
  public static int debug = 0;
  public static Hashtable user_right = null;
  static JTextArea console = null;
  public static Hashtable global_config = new Hashtable();
  public static performer current = null;
  public static Hashtable user_config = new Hashtable();
  static int convert_type = 0;
  JDialog jd_pass = null;
  JPasswordField jpass1 = null;
  JPasswordField jpass2 = null;
  JLabel jpass_label = null;
  JRadioButton jr1 = null;
  JRadioButton jr2 = null;
  JRadioButton jr3 = null;
  JRadioButton jr4 = null;
  Socket host_sock = null;
  public static String locale_str = "";
  static boolean service_mode = false;

  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if(cmd == null)
      return;
    if (cmd.startsWith(":::::")) {
      String funcName = cmd.substring(5);
      Vector v = getFuncData();
      String idx = "0";
      String mnm = "";
      Hashtable t2 = null;
      if (mnm.equals("")) {
        for (int k = 0; k < v.size(); k++) {
          t2 = (Hashtable)v.elementAt(k);
          if (funcName.equals(t2.get("name"))) {
        	t2.get("name").toString();
            idx = ""+ k;
        	break;
          }
        }
      }
      if (t2 == null)
    	return; /*Invalid*/
      String title = funcName;
      int level = 0;
      try {
        level = Integer.parseInt(t2.get("level").toString());
      }
      catch(Exception ee) {}
      // indent the title by the menu level
      for (int k = 0; k < level; k++) {
    	title = " " + title;
      }
      current.show_form(idx + "," + funcName, title,null);
      return;
    }
    if(cmd.startsWith("LOAD:")) {
      String clz_name = cmd.substring(5);
      current.glass.setVisible(true);
      new PerformerClosure19(this, clz_name).start();
    }
    else
    if(cmd.equals("conv1")) {
      pp.translate(1);
      convert_type = 1;
    }
    else
    if(cmd.equals("conv2")) {
      pp.translate(2);
      convert_type = 2;
    }
    else
    if(cmd.equals("conv3")) {
      pp.translate(0);
      convert_type = 0;
    }
    else
    if(cmd.equals("diag")) {
      diag();
    }
    else
    if(cmd.equals("exit")) {
      exit();
    }
    else
    if(cmd.equals("Build all")) {
      new PerformerClosure20(this).start();
    }
    else
    if(cmd.equals("debug")) {
      JToggleButton btn = (JToggleButton)e.getSource();
      if(btn.isSelected())
        debug =1;
      else
        debug =0;
      String msg = "目前狀況是 debug "+(debug ==1?"on":"off");
      btn.setToolTipText(locale_str.equals("")?
    	    "<HTML><PRE>啟動偵錯模式時，會印出大量的執行過程的資料在Java Console,<BR>"+msg:
    	    "Cause lots of detail information in Java Console");
    }
    else
    if(cmd.equals("performance")) {
      Vector v = baApplet.LINKS;
      JPanel perf = new JPanel(new BorderLayout());
      Object[][] obj = (Object[][])v.toArray(new Object[0][0]);
      JTable JT = new JTable(obj,new String[]{"動作","指令","資料量(bytes)","時間(ms)"});
      JT.setCellSelectionEnabled(true);
      perf.add(new JScrollPane(JT),"Center");
      JPanel btn_panel = new JPanel(new FlowLayout());

      JLabel l2 = new JLabel(locale_str.equals("")?"測試方式":"Duration Type");
      JRadioButton jr1 = new JRadioButton(locale_str.equals("")?"計時":"Duration");
      JRadioButton jr2 = new JRadioButton(locale_str.equals("")?"計次":"Iterations");
      btn_panel.add(l2);
      btn_panel.add(jr1);
      btn_panel.add(jr2);
      ButtonGroup jbg1 = new ButtonGroup();
      jbg1.add(jr1);
      jbg1.add(jr2);
      jr2.setSelected(true);
      JLabel l3 = new JLabel(locale_str.equals("")?"次數或秒數":"Seconds or Iterations");
      JTextField jf1 = new JTextField("1",6);
      btn_panel.add(l3);
      btn_panel.add(jf1);

      JPanel btn_panel1 = new JPanel(new FlowLayout());
      JLabel l1 = new JLabel(locale_str.equals("")?"模擬人數":"Virtual Clients");
      JTextField jf = new JTextField("1",6);
      btn_panel1.add(l1);
      btn_panel1.add(jf);

      JButton jb1 = new JButton(locale_str.equals("")?"執行選定的項目做測試":"Run Selected Test");
      btn_panel1.add(jb1);
      jb1.addActionListener(new PerformerClosure21(this, obj, jr1, jf, jf1, JT));

      JPanel con = new JPanel(new BorderLayout());
      con.add(btn_panel,"Center");
      con.add(btn_panel1,"South");/* 人數按鈕 */

      perf.add(con,"South");
      JOptionPane.showMessageDialog(this,perf,"Performance",JOptionPane.PLAIN_MESSAGE);
    }
    else
    if(cmd.equals("Statics")) {
      Hashtable timer = pp.timer;
      Vector r = new Vector();
      Vector v = new Vector();
      v.addElement("Download Form");
      v.addElement(timer.get("download"));
      r.addElement(v);
      Hashtable v2 = (Hashtable)timer.get("Default value");
      if(v2 == null) v2 = new Hashtable();
      v = new Vector();
      v.addElement("Default values");
      v.addElement("");
      r.addElement(v);
      for(Enumeration em = v2.keys();em.hasMoreElements();) {
        String key = (String)em.nextElement();
        Object obj = v2.get(key);
        Vector c = new Vector();
        c.addElement(key);
        c.addElement(obj);
        r.addElement(c);
      }
      v = new Vector();
      v.addElement("Total default value");
      v.addElement(timer.get("Default value Total:"));
      r.addElement(v);
      v = new Vector();
      v.addElement("Total Time");
      v.addElement(timer.get("refresh time"));
      r.addElement(v);
      Vector r2 = new Vector();
      r2.addElement("Item");
      r2.addElement("Time(ms)");
      JTable t = new JTable(r,r2);
      JOptionPane.showMessageDialog(this,t,"Statics",JOptionPane.INFORMATION_MESSAGE);
    }
    else
    if(cmd.equals("flowstatus"))
      bflowstatus.showFlowStatus();
    else
    if(cmd.equals("agent"))
      bAgent.showAgent();
    else
    if(cmd.equals("babylon")) {
      new PerformerClosure22(this).start();
    }
    else
    if(cmd.equals("ToDoList"))
      show_ToDoList(e);
    else
    if(cmd.equals("background")) {
      selectBackground();
    }
    else
    if(cmd.equals("keymap")) {
      showUserWord(null);
    }
    else
    if(cmd.equals("user_define1")) {
      showCustomize();
    }
    else
    if(cmd.equals("user_define2")) {
      enable_Customize(e);
    }
    else
    if(cmd.equals("preload_query")) {
      setPreloadQuery(e);
    }
    else
    if(cmd.equals("metal")) {
      setLookAndFeel(metal);
    }
    else
    if(cmd.equals("motif")) {
      setLookAndFeel(motif);
    }
    else
    if(cmd.equals("window")) {
      setLookAndFeel(window);
    }
    else
    if(cmd.equals("auth")) {
      showAuth();
    }
    else
    if(cmd.equals("call_update")) {
      new PerformerClosure23(this).start();
    }
    else
    if(cmd.equals("restore")||
       cmd.equals("update")) {
      // nothing to do here
    }
    else
    if(cmd.equals("pass1")) {
      String str = jpass1.getText();
      if(str.equals(jpass2.getText())) {
        String db = (String)global_config.get("帳號表格");
        String uf = (String)global_config.get("帳號欄位");
        String pf = (String)global_config.get("帳號密碼");
        String agent = (String)global_config.get("代理人欄位");
        String mail = (String)global_config.get("Email欄位");
        String do_enc = (String)global_config.get("pass_enc");
        if(do_enc ==null)
          do_enc = "No";
        if(do_enc.equals("Yes"))
          str = encrypt_pass(str);
        talk t = pp.getLoginTalk();
        String ret = "";
        String sql = "";
        try {
          boolean x = talk.debug;
          talk.debug = false;
          // quotes are doubled so the values cannot break out of the SQL literals
          String q = "select "+pf+" from "+db+" where "+uf+"='"+String.valueOf(user_id).replace("'", "''")+"'";
          String[][] data = t.queryFromPool(q);
          if(data.length !=0 && str.equalsIgnoreCase(data[0][0])) {
        	jpass_label.setText(translate(locale_str.equals("")?
      		    "新密碼需與舊密碼不同!":
	    	    "Change Password must different to old password"));
        	return;
          }
          sql = "update "+db+" set "+pf+"='"+String.valueOf(str).replace("'", "''")+"' where "+uf+"='"+String.valueOf(user_id).replace("'", "''")+"'";
          ret = t.execFromPool(sql);
          talk.debug = x;
        }
        catch(Exception ee) {
          // the new password is left out of the log
          System.err.println("update "+db+" set "+pf+"=... where "+uf+"='"+user_id+"'");
          ee.printStackTrace();
          jpass_label.setText(locale_str.equals("")?"資料庫錯誤":"SQL Error!");
        }
        if(ret.equals("1")) {
          jpass_label.setText(translate(locale_str.equals("")? "密碼修改完成": "Change Password Completed!"));
          if(pwd_jb2 !=null)
            pwd_jb2.setActionCommand("pass2");
          user_config.put(edit_file_name+"."+"last_pwd_time",new Long(new Date().getTime()));
          putUserConfig();
        }
        else if(ret.equals("0")) {
          jpass_label.setText("User "+user_id+" not found!");
        }else {
          jpass_label.setText(translate(locale_str.equals("") ? "密碼修改完成" : "Change Password Completed!"));
        }
      }
      else
        jpass_label.setText(locale_str.equals("")?"新密碼與確認密碼不相同":"Password not equals!");
    }
    else
    if(cmd.equals("pass2")) {
      jd_pass.hide();
    }
    else
    if(cmd.equals("pass3")) {
      jd_pass.hide();
      exit();
    }
    else
    if(cmd.equals("pass")) {
      change_pwd(false);
    }
    else
    if(cmd.equals("gen")) {
      JPanel jp = new JPanel(new BorderLayout());
      JPanel jp1 = new JPanel(new BorderLayout());
      bf = new bFunc();
      jtemplate = new JTextField(10);
      jp1.add(bf,"Center");
      JPanel tpl_p = new JPanel(new BorderLayout());
      tpl_p.add(new JLabel("Template"),"West");
      tpl_p.add(jtemplate,"Center");
      jp1.add(tpl_p,"South");
      JPanel jp2 = new JPanel();
      if(locale_str.length()==0) {
        jr1 = new JRadioButton("完整規格文件");
        jr2 = new JRadioButton("畫面跟功能說明");
        jr3 = new JRadioButton("TABLE LIST");
        jr4 = new JRadioButton("操作手冊");
      } else {
        jr1 = new JRadioButton("SA Document");
        jr2 = new JRadioButton("Screen & Spec");
        jr3 = new JRadioButton("TABLE LIST");
        jr4 = new JRadioButton("User Menu");
      }
      ButtonGroup jbg = new ButtonGroup();
      jbg.add(jr1);
      jbg.add(jr2);
      jbg.add(jr3);
      jbg.add(jr4);
      jp2.add(jr1);
      jp2.add(jr2);
      jp2.add(jr3);
      jp2.add(jr4);
      JButton gen = new JButton(getMessage("performer.gen"));
      gen.setActionCommand("GenDoc");
      gen.addActionListener(this);
      jp.add(jp1,"Center");
      jp.add(jp2,"South");
      Object[] options  ={ getMessage("performer.gen"),"CANCEL"};
      int returnVal = JOptionPane.showOptionDialog(this,
                           jp,
                           "Document",
                           JOptionPane.DEFAULT_OPTION,
                           JOptionPane.WARNING_MESSAGE,
                           null,
                           options,
                           options[0]);
      if(returnVal == 0) {
        new PerformerClosure24(this).start();
      }
    }
    else
    if(cmd.equals("GenDoc")) {
      // nothing to do here
    }
    else
    if(cmd.equals("Close")) {
      Frame jc = JOptionPane.getFrameForComponent(console);
      jc.setVisible(false);
    }
    else
    if(cmd.equals("Clear")) {
      if(console !=null) {
        console.setText("");
      }
    }
    else
    if(cmd.equals("console")) {
      // nothing to do here
    }
    else
    if(cmd.equals("host")) {
      JButton jb1 = (JButton)e.getSource();
      String r = JOptionPane.showInputDialog(jb1,
           locale_str.equals("")?
          "您是否願意開放您的電腦桌面給于服務人員?\r\n如果是的話，請任意輸入一個臨時性的密碼，然後告訴服務人員使用這個密碼連線\r\n如果否的話，請按取消":
          "Input a keyword as your wish,then tell service the keyword");
      if(r ==null || r.length() ==0) return;
      jb1.setEnabled(false);
      DataOutputStream dout = null;
      DataInputStream din = null;
      try {
        host_sock = new Socket(
                     System.getProperty("host.server","remote-help.example")
                     ,Integer.parseInt(System.getProperty("host.port","80")));
        host_sock.setSoTimeout(1000*120); // 120 seconds
      }
      catch(Exception ee) {
        ee.printStackTrace();
        JOptionPane.showMessageDialog(jb1,locale_str.equals("")?
          "無法連線至 "+System.getProperty("host.server","remote-help.example")+" 請檢查!":
          "Can not connect to "+System.getProperty("host.server","remote-help.example"));
        ee.printStackTrace();
        jb1.setEnabled(true);
        return;
      }
      jb1.setEnabled(true);
      try {
        din = new DataInputStream(new BufferedInputStream(host_sock.getInputStream()));
        dout = new DataOutputStream(new BufferedOutputStream(host_sock.getOutputStream()));
        dout.writeBytes("POST /Emaker3/useRemoteHelp3x HTTP/1.0\r\n\r\n"+
                        "client\r\n"+r+"\r\n");
        dout.flush();
        String protocol = din.readLine();
        if(protocol.equals("ok")) {
          new PerformerClosure25(this, jb1, dout, din).start();
        }
        else {
          System.err.println("--------- "+protocol+" ---------");
          JOptionPane.showMessageDialog(jb1,
            locale_str.equals("")? "目前無法使用本項功能，請通知服務人員!" : "Error occurs!");
        }
      }
      catch(Exception ee) {
        ee.printStackTrace();
      }
      jb1.setText(locale_str.equals("") ? "停止連線":"Stop hosting");
      jb1.setActionCommand("host_stop");
    }
    else
    if(cmd.equals("host_stop")) {
      try {
        host_sock.close();
        host_sock = null;
      }catch(Exception eee2){;}
      JButton jb1 = (JButton)e.getSource();
      jb1.setText(locale_str.equals("") ? "遠端連線" : "Hosting");
      jb1.setActionCommand("host");
    }
    else
    if(cmd.equals("about")) {
      String vvv = "1.0";
      String build = "501";
      String build_at = "";
      InputStream is = getClass().getResourceAsStream("jform.inf");
      if(is !=null) {
        Properties p = new Properties();
        try {
          p.load(is);
          is.close();
        }catch(Exception e3){;}
        vvv = p.getProperty("ver","1.0");
        build = p.getProperty("build","501");
        build_at = p.getProperty("build_date","");
      }
      if((e.getModifiers()&ActionEvent.CTRL_MASK)!=0 && user_right.get("babylon") !=null) {
        String uid = JOptionPane.showInputDialog(this.rootpane,"please input new user id","change user",JOptionPane.QUESTION_MESSAGE);
        if(uid !=null) {
          user_id = uid;
        }
      }
      else {
        System.gc();
        JPanel pp = new JAboutPanel(this);
        pp.setLayout(null);
        pp.setOpaque(false);
        final Runtime rrr = Runtime.getRuntime();
        String xxx = EMAKER ? "Emaker":"Express";
        JLabel l1 = new JLabel(xxx+" "+
                        vvv+", build "+build,JLabel.CENTER);
        l1.setFont(new Font("SimHei", Font.ITALIC, 24));
        l1.setBounds(0, 80, 312, 40);
        JLabel l2 = new JLabel("Memory Total="+(rrr.totalMemory()/1024/1024)+
                                   "M Free="+(rrr.freeMemory()/1024/1024)+"M ", JLabel.CENTER);
        l2.setFont(new Font("SimHei", 0, 14));
        l2.setBounds(0, 110, 312, 40);
        if(user_right.get("babylon") !=null) {
        	String lm = (String)global_config.get("last_modified");
            if (lm != null) {
                JLabel l4 = new JLabel(edit_file_name+" : "+lm,JLabel.LEFT);
                l4.setForeground(Color.gray);
                l4.setFont(new Font("SimHei", 0, 12));
                l4.setBounds(10, 280, 312, 40);
            	pp.add(l4);
            }
            JLabel l3 = new JLabel("Emaker build at "+build_at,JLabel.LEFT);
            l3.setForeground(Color.gray);
            l3.setFont(new Font("SimHei", 0, 12));
            l3.setBounds(10, 300, 312, 40);
        	pp.add(l3);
        }
        pp.add(l1);
        pp.add(l2);
        JTextField jt1 = null;
        JPanel p = new JPanel(new FlowLayout(FlowLayout.LEADING));
        p.setBounds(0, 160, 312, 80);
        p.setOpaque(false);
        if(user_right.get("babylon") !=null) {
          String luid = "Current User:";
          if(locale_str.equals(""))
            luid = "使用者帳號:";
          p.add(new JLabel(luid));
          jt1 = new JTextField(performer.user_id,8);
          p.add(jt1);
          JButton j6 = new JButton(locale_str.equals("") ? "效能測試" : "Performance");
          j6.setActionCommand("performance");
          j6.setMargin(new Insets(0,0,0,0));
          j6.setSelected(debug ==1);
          j6.addActionListener(this);
          p.add(j6);
          JButton j7 = new JButton(locale_str.equals("") ? "系統測試" : "Diagnose");
          j7.setToolTipText(locale_str.equals("") ?
            "<HTML><PRE>測試包括本機、網路與 AP-Server 的環境與速度，<BR>"+
                    "如果資料庫不是內建資料庫，也會一併測試":"Perfoemance Test");
          j7.setActionCommand("diag");
          j7.setMargin(new Insets(0,0,0,0));
          j7.addActionListener(this);
          p.add(j7);
        }
        JButton host = new JButton(locale_str.equals("") ? "遠端連線" : "Hosting");
        host.setToolTipText(locale_str.equals("")?"<HTML><PRE>開放您的電腦桌面讓客服人員連線做問題處理":"Remote control");
        host.setActionCommand("host");
        host.setMargin(new Insets(0,0,0,0));
        host.addActionListener(this);
        p.add(host);
        pp.add(p);
        Object[] oo = {"O.K"};
        if(service_mode) oo = new Object[] {"O.K", "Console"};
        int c = JOptionPane.showOptionDialog(this,pp,
            "About",//title
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.DEFAULT_OPTION,
            null,oo,oo[0]);
        if(c == 0) {
          if(jt1 !=null)
            performer.user_id = jt1.getText();
        }
        else
        if(c ==1) {
          if(console == null) {
            console = new bConsole();
            JFrame jf1 = new JFrame(locale_str.equals("") ? "主控台" : "Console");
            JScrollPane jc1 = new JScrollPane(console);
            jf1.getContentPane().setLayout(new BorderLayout());
            jf1.getContentPane().add(jc1,BorderLayout.CENTER);
            jf1.setBounds(20,20,640,480);
            try {
              bjava15.setAlwaysOnTop(jf1);
            } catch (Throwable thr) {
              thr.printStackTrace();
            }
            JPanel jp3 = new JPanel();
            JButton jbc = new JButton("Clear");
            jbc.addActionListener(this);
            jp3.add(jbc);
            JButton jb3 = new JButton("Close");
            jb3.addActionListener(this);
            jp3.add(jb3);
            jf1.getContentPane().add(jp3,BorderLayout.SOUTH);
            jf1.show();
          }
          else {
            Frame jf1 = JOptionPane.getFrameForComponent(console);
            jf1.show();
          }
        }
      }
    }
  }

}
