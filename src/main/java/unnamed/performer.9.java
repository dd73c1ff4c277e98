package unnamed;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;

import jcx.db.talk;

public class performer extends JFrame implements ActionListener, 
                                            ItemListener, 
                                            WindowListener ,Runnable,
                                            MouseMotionListener{
    Container rootpane;
    static String appName = "Emaker";
    public static boolean EMAKER = true;
    public static long last_time;
    public pPanel pp = null; //顯示區域
    ptree pt = null;
    bGlassPane glass = null;
    JInternalFrame frame0 = null;
    JCheckBoxMenuItem m12 = null;
     /*將登入後的連線關係
     放在這裡*/
    static Hashtable talks = new Hashtable();

    /*是否執行startup之後開啟其他系統*/
    static String init_command="0";

    /*使用者權限 */
    public static Hashtable user_right = null;

    public static JFrame babylon1=null;

    /*程式是否已經初始化完成 */
    public boolean finished=false;

    JDesktopPane desk = new bJDesktopPane(this);

    Font menu_font = null;

    public static Hashtable DBMAP = new Hashtable();
    /*所有所有可用資料*/
    static Hashtable ALL_DATA = new Hashtable();

    /*所有功能表*/
    static Vector func_data    = new Vector();

    /*所有連線資料*/
    static Vector db_config    = new Vector();

    /*目前全域設定*/
    public static Hashtable global_config = new Hashtable();

    /*現在的performer*/
    public static performer current = null;

    /*該使用者個人設定*/
    public static Hashtable user_config=new Hashtable();

    static int type=0;
    boolean menuStyle = true; //預設是功能表型式

    static Hashtable userdata = new Hashtable();
    static Hashtable name_cache=new Hashtable();

    /*====================全域=======================================*/
    /*LDAP 和   NT-Domain */
    static String login_db_type=null;
    static String login_db_host=null;
    static String login_db_uid=null;
    static String login_db_pwd=null;
    static String login_db_sid=null;

    /*目前所有以 Object-Stream 儲存的資料*/
    static byte[] all_data_byte = new byte[0];

    /*此瀏覽器的地區碼 */
    public static String locale_str="";
    static Locale os_locale=Locale.getDefault();

    long tt1=0;//登入後的時間
    Thread time_out_thread=null;

    Image bg=null;

     public static synchronized String getMSN(String user) {
        /*如果使用外部LDAP主機*/
        if(login_db_type.equalsIgnoreCase("LDAP") ){

           try {

            String le1=(String)global_config.get("帳號欄位");
            String em1=(String)global_config.get("MSN");

           if(le1.equals("id")) {
               le1="sAMaccountName";
            }

            String a1_pre=le1+ "=";
            String filter_user=escapeLdapValue(user);

            if(user.indexOf("=")!=-1) {
               a1_pre="";
               filter_user=user;
            }

           Hashtable data=
               baApplet.ldap_query(
                   "ldap://"+login_db_host+"/"+login_db_sid,
                   login_db_uid,
                   login_db_pwd,
                   a1_pre + filter_user,
                   em1,3);
          Enumeration enm=data.keys();

           while(enm.hasMoreElements()) {
              Object hash_key=enm.nextElement();

              Object chk=((Hashtable)data.get(hash_key)).get(em1);
              if(chk!=null) {
               return chk.toString().substring(em1.length()+1).trim();
              }
           }
           return user;
         }
         catch(Exception e ) {return e.toString();}
        }
        else {
           if(userdata.size()==0) userdata=current.getEmail();
           String name_field="";

           String[] s= (String[])userdata.get(user);
           if(s!=null) name_field=s[4].trim();
           return name_field;
        }
    }

    private static String escapeLdapValue(String s) {
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<s.length();i++) {
            char c=s.charAt(i);
            switch(c) {
                case '\\': sb.append("\\5c"); break;
                case '*': sb.append("\\2a"); break;
                case '(': sb.append("\\28"); break;
                case ')': sb.append("\\29"); break;
                case '\0': sb.append("\\00"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    private int build_tree_0(JMenu menu,int next,JMenuBar pj,Hashtable crt_map) {
        for(int j=0;j<func_data.size();j++) {
            if(getLevel(j)==1) {

                JMenu submenu = new bJMenu(getItem(j).trim());

                submenu.setFont(menu_font);
            	submenu.setActionCommand(""+j+","+getItem0(j));
                setIcon1(submenu,j);
                submenu.addMenuListener(new bml(j));

                add(pj,submenu);
            }
        }
        return 0;
    }

    public static boolean save() {
        try{
        Method method=babylon1.getClass().getMethod("save",null);
        boolean rs=(Boolean)method.invoke(babylon1,null);
        return rs;
        }catch(Exception e){e.printStackTrace();}

        return false;
    }
    public static void putTalk(String name,talk t) {
        if(name==null) name="內建資料庫";
        t.talk_name=name;
        talks.put(name,t);
    }

    public static String getDeptName(String deptx) {

        String[][] deptd=getDeptBas();

        for(int p=0;p<deptd.length;p++) {
          if(deptd[p][0].equals(deptx)) {
              String deptname=deptd[p][1].trim();
              if(deptname.length()==0) {
                    if(!deptd[p][3].equals("0")) {
                       return getDeptBoss( deptd[p][3] );
                    }
                    else {
                      return "";
                    }
              }
              else {
                return deptname;
            }
         }
        }
        return "";
    }

    /*由子單位名稱取得所有的主管名稱*/
    public static Vector getBossList(String deptx) {
        String[][] dept=getDept();
        StringBuffer sb=new StringBuffer();
        Vector pdx=new Vector();
        for(int p=0;p<dept.length;p++) {
          if(dept[p][1].equals(deptx)) {
	    String dx=dept[p][0];
            while(!dx.equals("0")) {
              pdx.insertElementAt( getDeptBoss(dx),0);
              dx=getParentDept(dx);
            }
            break;
          }
        }
        return pdx;
    }


    /*由子單位名稱取得所有的主管名稱*/
    public static Vector getBossList(int ixx) {
        Vector pdx=new Vector();
        String dx=""+ixx;
        while(!dx.equals("0")) {
          pdx.insertElementAt( getDeptBoss(dx),0);
          dx=getParentDept(dx);
        }
        return pdx;
    }

    /*由帳號取得使用者姓名*/
    public static String getName(String user) {
        /*如果使用外部LDAP主機*/
        if( login_db_type.equalsIgnoreCase("LDAP")  ) {

           try {
            /*如果有暫存資料*/
            String return_val=(String)name_cache.get(user);
            if(return_val!=null) {
              return  return_val;
            }

            String le1=(String)global_config.get("帳號欄位");
            String em1=(String)global_config.get("name_field");

           if(le1.equals("id")) {
               le1="sAMaccountName";
            }

            String a1_pre=le1+ "=";

            String filter_user=escapeLdapValue(user);

            if(user.indexOf("=")!=-1) {
               a1_pre="";
               filter_user=user;
            }

            String user_name=null;

           Hashtable data=
               baApplet.ldap_query(
                   "ldap://"+login_db_host+"/"+login_db_sid,
                   login_db_uid,
                   login_db_pwd,
                   a1_pre + filter_user,
                   em1,3);
          Enumeration enm=data.keys();

           while(enm.hasMoreElements()) {
              Object hash_key=enm.nextElement();
              Object chk=((Hashtable)data.get(hash_key)).get(em1);
              if(chk!=null) {
               user_name=chk.toString().substring(em1.length()+1).trim();
               name_cache.put(user,user_name);
               return user_name;
              }
           }
        }
        catch(Exception e ) {return e.toString();}

        name_cache.put(user,user);
        return  user;
      }
      else {
          if(userdata.size()==0) userdata=current.getEmail();
          if(user==null) return null;
          String name_field=user;
          String[] s= (String[])userdata.get(user);
          if(s!=null) name_field=s[2];
          if(name_field.trim().length()==0) name_field=user;
         return name_field;
      }
    }

    public static talk getTalk(String name) {

      if(name==null) name="內建資料庫";
      String name0=(String)DBMAP.get(name);
      if(name0!=null) {
         name=name0;
      }
      /*如果已經連線  */
      talk t=(talk)talks.get(name);
      if(t!=null) {
          return t;
      }

      if(name==null) name="內建資料庫";
      String db_type="";
      String db_host="";
      String db_user="";
      String db_pwd="";
      String db_sid="";

      if(! name.equals("內建資料庫") ) {
        for(int i=0;i<db_config.size();i++) {
          bDBCFGData d= (bDBCFGData) db_config.elementAt(i);
          if(d.f_name.equals(name)) {
            db_type=d.f_type;
            db_host=d.f_host;
            db_user=d.f_id;
            db_pwd =d.f_pwd;
            db_sid =d.f_sid;
            if(db_type.equals("LDAP")) return null;
          }
        }
        if(db_type.length()==0) {
          new Exception().printStackTrace();
          JOptionPane.showMessageDialog(null,performer.getMessage("bDesignProperties.msg3")+":"+name);
          return null;
        }
      }
      else {
        db_type="dbf";
        db_host="./data";
        db_user="";
        db_pwd ="";
        db_sid ="";
      }
try {
      /*連線*/
      if(baApplet.JNLP_URL==null) {
           t=new talk(db_type,db_host,db_user,db_pwd,db_sid);
      }else {
         if(db_type.startsWith("Client ")) {
            db_type=db_type.substring(7);
            t=new ltalk(db_type,db_host,db_user,db_pwd,db_sid);
         }
         else {
           t=new talk(db_type,db_host,db_user,db_pwd,db_sid);
         }

      }
      t.setObjID("");
      t.sql_log=(String)global_config.get("sql_log");
      if(t.sql_log==null) t.sql_log="";
      putTalk(name,t);
   }catch(Exception e){
   
}
      return t;
    }

    public void register() {

      String info=performer.getIP()+
           performer.getHostName();
      new PerformerClosure26(this).start();
    }

    /*由帳號取得email  */
    public static synchronized String getEmail(String user) {

        /*如果使用外部LDAP主機*/
        if( login_db_type.equalsIgnoreCase("LDAP") ) {

           try {
            String le1=(String)global_config.get("帳號欄位");
            String em1=(String)global_config.get("Email欄位");

           if(le1.equals("id")) {
               le1="sAMaccountName";
            }

            String a1_pre=le1+ "=";

            String filter_user=escapeLdapValue(user);

            if(user.indexOf("=")!=-1) {
               a1_pre="";
               filter_user=user;
            }

           String dn1=em1;
           if(dn1.equals("email")) {
              /*WIN2K email or mail*/
              dn1="email,mail";
           }
           else {
              dn1=em1;
           }

           Hashtable data=
               baApplet.ldap_query(
                   "ldap://"+login_db_host+"/"+login_db_sid,
                   login_db_uid,
                   login_db_pwd,
                   a1_pre + filter_user,
                   dn1,3);
          Enumeration enm=data.keys();


           while(enm.hasMoreElements()) {
              Object hash_key=enm.nextElement();

              Hashtable row=(Hashtable)data.get(hash_key);
              Object chk=(Object)row.get(em1);
              if(chk==null) {
                 chk=(Object)row.get("mail");

              }

              if(chk!=null) {
               return chk.toString().substring(em1.length()+1).trim();
              }
           }
         }
         catch(Exception e ) {
            return e.toString();
         }
         return user;
        }
        else {

          if(userdata.size()==0) userdata=current.getEmail();
          String name_field="";

          String[] s= (String[])userdata.get(user);
          if(s!=null) name_field=s[1];
         return name_field;
        }
    }

    /*讀取所有使用者的帳號、email、姓名、代理人與MSN  */
    public Hashtable getEmail() {
        Hashtable sys_user=(Hashtable)ALL_DATA.get("global_config");

        talk sys_t=pp.getLoginTalk();
        if(sys_t==null) return new Hashtable();

        String user_tab=(String)global_config.get("帳號表格");
        String user_le =(String)global_config.get("帳號欄位");
        String name_field =(String)global_config.get("Email欄位");
        String au_name_field =(String)global_config.get("name_field");
        String proxy_field =(String)global_config.get("代理人欄位");

        /*Microsoft MSN*/
        String msn_field =(String)global_config.get("MSN");

        if(name_field==null) name_field="";else;
        if(name_field.equals("")) name_field="' '";

        if(au_name_field==null) au_name_field="";else;
        if(au_name_field.equals("")) au_name_field="' '";

        if(proxy_field==null) proxy_field="";else;
        if(proxy_field.equals("")) proxy_field="' '";

        if(msn_field==null) msn_field="";else;
        if(msn_field.equals("")) msn_field="' '";

        String sql="select "+user_le+","+name_field+","+au_name_field+","+proxy_field+","+msn_field+" from "+user_tab.trim();

        Object no_use=null;
        String[][] data=null;

        try{
            data=sys_t.queryFromPool(sql);
        }catch(Exception e) {
         e.printStackTrace(); return new Hashtable(); }

        Hashtable result_hash=new Hashtable();
        for(int i=0;i<data.length;i++) {
            result_hash.put(data[i][0].trim(),data[i]);
        }

        return result_hash;
    }

    public static Object isnull(Object o,Object dval) {
         if(o==null) return dval;
         return o;
    }

    public void setIcon3(JButton submenu,int i) {
        Object key=null;

        Hashtable table=(Hashtable)func_data.elementAt(i);

        Object no_use=null;
        String mnemonic=(String)isnull(table.get("mnemonic"),no_use);
        if(mnemonic!=null && mnemonic.length()!=0)
            submenu.setMnemonic(mnemonic.charAt(0));

        String fileName = (String)isnull(table.get("icon"),"");
        if (fileName.length() != 0) {
            submenu.addNotify(); //force a lazy component to create its peer
            Icon icon1 = getIcon1(fileName);

            if (icon1 != null)
                submenu.setIcon(icon1);
            else {
                System.err.println("Icon "+fileName+" not found!");
            }
        }
    }

    JComboBox combo = null;
	public void selectBackground() {
        if(combo==null) {
              combo = getCombo();
        }
        if(JOptionPane.showConfirmDialog(this,combo,"Change Background",JOptionPane.OK_CANCEL_OPTION )==JOptionPane.OK_OPTION) {
         String image = combo.getSelectedItem().toString();
         if(image!=null) {
               if(image.length()!=0) {
                  byte[] data = baApplet.getByte(image);
                  user_config.put("backgroundImage",image);
                  bg = new ImageIcon(data).getImage();
               }
               else {
                  user_config.remove("backgroundImage");
                  bg = null;
               }
               putUserConfig();
               rootpane.repaint();
               this.repaint();
         }
       }
    }
    public performer() {

        Thread.currentThread().setPriority(Thread.MAX_PRIORITY) ;

    //避免dns因為sun.net.inetaddr.negative.ttl=10;
    //的而不斷解析dns
    System.getProperties().put("networkaddress.cache.negative.ttl","-1");
    //預設連線時間
    System.getProperties().put("sun.net.client.defaultConnectTimeout","30000");
    //預設read http時間
    System.getProperties().put("sun.net.client.defaultReadTimeout","1800000");
    //如果希望中文輸入的顯示更好
    System.getProperties().put("java.awt.im.style","below-the-spot");

        if(! appName.equals("Emaker"))  {
            EMAKER=false;
        }

        current = this;
        finished=false;

        current = this;

        /*這是典型的application*/
        if(baApplet.applet==null) {
           System.err.println("Login");
        }

        /*系統預設本地化語言 */
        if(baApplet.locale==null) { //取系統的
            setLocale1(os_locale);
        }else {
            if(baApplet.locale.equals("TW")) {
                setLocale1(java.util.Locale.TAIWAN);
            }
            else if(baApplet.locale.equals("CN")) {
                setLocale1(java.util.Locale.CHINA);
            }
            else if(baApplet.locale.equals("US"))
                setLocale1(java.util.Locale.ENGLISH);
            else if(baApplet.locale.equals("JP"))
                setLocale1(java.util.Locale.JAPAN);
            else {
                setLocale1(new java.util.Locale(baApplet.locale));
                 locale_str=baApplet.locale;
            }
        }

        /*全域 */
        ALL_DATA=new Hashtable();
        user_right=null;//用於檢查所有權限

        /*如果程式保護*/
        ppd.protect_mode=false;

        Thread.currentThread().setPriority(3) ;
        /* 登入系統，顯示登入對話盒 */
        getPassword();
        Thread.currentThread().setPriority(Thread.MAX_PRIORITY) ;
        tt1=System.currentTimeMillis();

        if(user_right==null) {
           /*application結束 */
           if(baApplet.applet==null) System.exit(0);
           /*JNLP結束 */
               try {
               if(bPrintService.getJNLPURL()!=null) {
                  System.exit(0);
               }
              }catch(Throwable t) {}
              if(current!=null) {
                current=null;
                return;
              }

           setVisible(false);
           dispose();
           try{
             if(baApplet.applet ==null) System.exit(0);
             exit();
           }catch(Exception e){}
           return;
        }
        performer_init(); /*工作區初始化 */

        if(menuStyle) { //如果是傳統功能表嗎.......
            if(baApplet.init_func!=null && !ppd.protect_mode) {
            String key_name="0";
            String user_func="";

            /*找起始點*/
            for(int id=0;id<func_data.size();id++) {
                Hashtable table=(Hashtable)func_data.elementAt(id);

                if(baApplet.init_func.equals(table.get("name"))) {

                    user_func=table.get("name").toString();
                    key_name=""+id;
                    break;
                }
            }

            if(user_func.length()==0) {
                 for(int id=0;id<func_data.size();id++) {
                    Hashtable table=(Hashtable)func_data.elementAt(id);
                    String s=(String)table.get("key");
                    if(s!=null && s.equals(baApplet.init_func)) {
                        baApplet.init_func=table.get("name").toString();
                        user_func=table.get("name").toString();
                        key_name=""+id;
                        break;
                    }
                }
            }

            if(user_func.length()==0) {
                 for(int id=0;id<func_data.size();id++) {
                    Hashtable table=(Hashtable)func_data.elementAt(id);
                    if(((String)table.get("name")).startsWith(baApplet.init_func)) {
                        baApplet.init_func=table.get("name").toString();
                        user_func=table.get("name").toString();
                        key_name=""+id;
                        break;
                    }
                }
            }

            /*如果沒有權限使用 */
            if(user_right.get(baApplet.init_func)==null &&
               !ppd.protect_mode ) {
                String s="";
                user_func=((Hashtable)func_data.elementAt(0)).get("name").toString();
                key_name="0";
                if(baApplet.applet!=null)
                show_form(key_name,user_func,(ActionEvent)null);
            }
            else {
                if(baApplet.JNLP_URL!=null) show_form(key_name,user_func,
                        baApplet.tab,
                        (ActionEvent)null
                );
            }
         }
         else {

              String key_name=((Hashtable)func_data.elementAt(0)).get("name").toString();
              try {
                glass.setVisible(true);
                show_form("0",key_name,(ActionEvent)null);
               } finally {
                 glass.setVisible(false);
               }

        }
    }
    else {
         if(baApplet.init_func==null && !ppd.protect_mode) {
            try {
                glass.setVisible(true);
                pt.m_tree.setSelectionRow(0);
            } finally {
               glass.setVisible(false);
            }
          }
          else if(baApplet.init_func!=null){

             int xx=0;
             /*找起始點*/
             for(int id=0;id<pt.m_tree.getRowCount();id++) {
                ptree.jrNode node=(
                   ptree.jrNode)(
                       (DefaultMutableTreeNode)pt.m_tree.getPathForRow(id).getLastPathComponent()
                   ).getUserObject();
                Hashtable table=(Hashtable)func_data.elementAt(id);

                if(baApplet.init_func.equals(node.getName())) {
                    xx=id;
                    break;
                }
                else if(baApplet.init_func.equals(table.get("key"))) {
                    xx=id;
                    break;
                }
             }
              pt.m_tree.setSelectionRow(xx);

        }
    }

        /*登入之後執行此指令  */
        if(init_command.equals("1")) {

            pp.switch_on=false;

            cLabel.switch_off();

            if(babylon1==null) {

                babylon1=new_babylon();

                all_data_byte=getObjectBytes(ALL_DATA);

            }
            babylon1.show();

            if(init_command.equals("2")) {
            }

        }

        /*這是最後公告可以接收指令   */
        finished=true;

        String timeout1=(String)global_config.get("timeout1");
        if(timeout1==null) timeout1="0";

        if(!timeout1.equals("0")) {
            last_time=System.currentTimeMillis();
            time_out_thread = new Thread(this);
            time_out_thread.start();
        }

    Boolean showToDo=(Boolean)user_config.get("showToDo");
    if(showToDo==null) showToDo=false;

    if(type==3) showToDo=false;
    //由參數控制
    if(System.getProperty("emaker.showtodo","").equals("1"))  showToDo=true;
    if(System.getProperty("emaker.showtodo","").equals("0"))  showToDo=false;

        if(showToDo) {
            m12.setSelected(true);
            show_ToDo();
        }
    else m12.setSelected(false);

    m12.addActionListener(this);

      Thread.currentThread().setPriority(Thread.NORM_PRIORITY) ;

    if(desk!=null) {
         try{  frame0.setSelected(true);  }catch(Throwable t) {};
    }


    int max_x=current.pp.max_x;
    int max_y=current.pp.max_y;

    Dimension size=current.pp.bp.getSize();

    if(size.width==0 || size.height==0) {
        size = java.awt.Toolkit.getDefaultToolkit().getScreenSize();
    }

    if(max_x==0) max_x=current.pp.form_width;
    if(max_y==0) max_y=current.pp.form_height;

    if(max_x<size.width-10) max_x=size.width-10;
    if(max_y<size.height-10) max_y=size.height-10;

     current.pp.bp.picture.setPreferredSize(new Dimension(max_x,max_y));


    if(!baApplet.showPrintPreview && !baApplet.noFrame){
    }
}

}
