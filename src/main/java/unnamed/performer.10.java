package unnamed;

import com.sun.security.auth.module.NTSystem;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;

import jcx.db.talk;

import sun.misc.BASE64Encoder;
import sun.misc.CharacterEncoder;

public class performer extends JFrame implements ActionListener,ItemListener,WindowListener,
Runnable,MouseMotionListener
{
    public  static String DOMAIN=null;
    public static String user_domain=null;
    public pPanel pp=null;
    bGlassPane glass=null;
    public static String edit_file_name="babylon.dat";
    public static String user_id="";
    public static String user_id1="";
    public static String user_pwd="";
    public static Hashtable user_right=null;
    public static JFrame babylon1=null;
    static Image iconimage=null;
    static Hashtable rules=null;
    public static Properties T_MAP=new Properties();
    Font menu_font=null;
    static Hashtable ALL_DATA= new Hashtable();
    static Vector func_data= new Vector();
    static Vector form_data= new Vector();
    public static Hashtable global_config=new Hashtable();
    public static performer current=null;
    public static Hashtable user_config=new Hashtable();
    static boolean show_sql=false;
    public JMenu m90=null;

    static ServerSocket socket=null;
    static Thread program=null;

    ppd p=null;

    static Hashtable userdata=new Hashtable();
    static String[][] DEPT=null;


	static String login_db_type=null;
	static String login_db_host=null;
	static String login_db_uid=null;
	static String login_db_pwd=null;
	static String login_db_sid=null;

    static Hashtable pwd_data= new Hashtable();
    static String last_pwd="";


    public bToDoList todolist=null;
    static Locale os_locale=Locale.getDefault();
    static boolean preload_finish=false;


    public static String getDeptBoss(String the_dept) {
        String[][] D=getDeptBas();
        for(int i=0;i<D.length;i++) {
            if (D[i][0].equals(the_dept)) {
               String ans= D[i][2].trim();
               if(ans.length()!=0) return ans;
               if(!D[i][3].equals("0")) {
                   return getDeptBoss(D[i][3]);
               }

               return "";
            }
        }
        return "";
    }

    public static String getBoss(String user,int deep){
        String[][] D=getDept();
        StringBuffer ans=new StringBuffer();

        for(int i=0;i<D.length;i++) {
            if(D[i][1].equals(user)) {
                String boss=getDeptBoss(D[i][0]);
                String the_dept2=D[i][0];
                int C=0;
                
                // a user who is the boss of his own dept reports to the boss of the parent dept
                while(boss.equals(D[i][1]) && !the_dept2.equals("0")){
                    the_dept2=getParentDept(the_dept2);
                    if(the_dept2.equals("0")) {
                        boss="";
                        continue;
                    }
                    boss=getDeptBoss(the_dept2);
                	if(C>50) break;
                }
                if(deep>1){
                	boss=getBoss(boss,deep-1);
                }
                
                ans.append(boss);
                ans.append(",");
            }
        }
        String str=ans.toString();
        if(str.length()!=0) str=str.substring(0,str.length()-1);
        Vector v=new Vector();
        StringTokenizer s=new StringTokenizer(str,",");
        while(s.hasMoreTokens()){
        	String S=s.nextToken();
        	if(!v.contains(S)) v.addElement(S);
        }
        ans=new StringBuffer();
        for(int i=0;i<v.size();i++){
        	ans.append((String)v.elementAt(i));
        	ans.append(",");        	
        }
        str=ans.toString();
        if(str.length()!=0) str=str.substring(0,str.length()-1);
        
        return str;
    }
    public void getPassword() {

    	if (baApplet.new_login_style) {
    			prepare_resource();
    			while(!baApplet.finish_login) {
	    				try {
	    					Thread.sleep(500);
	    				}
	    				catch (Exception e){
	    				}
    			}	
    	}
    	else {
	        String title="\u8f38\u5165\u5e33\u865f\u5bc6\u78bc";
	        String lang="";
	        if (this.os_locale.getCountry().equals("TW")==false) {
	           lang=this.os_locale.getLanguage();
	        }
	        if (lang.equals("")==false) title="Please input ID and Password";
	        if (lang.equals("zh")) title="\u8bf7\u8f93\u5165ID\u548c\u5bc6\u7801";
	        if (DOMAIN!=null) {
	        	try {
		        	NTSystem S= new NTSystem();
                    String domain= S.getDomain();
                    System.err.println(" System Domain="+domain+" ; user asign domain="+DOMAIN);
                    title=title+"("+domain+")";
                    if (DOMAIN.equalsIgnoreCase(domain)==true) {
                    	user_domain=S.getDomain();
                    	user_pwd=encrypt_pass(user_domain+user_id);
                    }
	        	}catch(Exception e){
	        		e.printStackTrace();
	        	}
	        }
	        p=new ppd(this,title,false,ALL_DATA,user_id,user_pwd);
	        p.main_thread=Thread.currentThread();
	        try {
	            if (iconimage==null) iconimage=(new ImageIcon(baApplet.getByte(baApplet.icon_image))).getImage();
	            p.setIconImage(iconimage);
	        }catch(Exception x) { }
	        p.user_config=null;
	        p.show();
	
	        preload_finish=false;
	        System.currentTimeMillis();
	        try {
	            prepare_resource();
	            p.submit2(1);
	            performer_init_0();
	        } finally { preload_finish=true; }
	        if (p.has_submit==false) p.setTitle(p.getTitle()+".");
	        while(true) {
	            if(p.has_submit) break;
	            try {
	                Thread.currentThread().sleep(800);
	            } catch(Exception e) { Thread.currentThread().interrupted(); }
	        }
    	}
    	

        pwd_data.put(edit_file_name,user_pwd);
        last_pwd=user_pwd;
        user_pwd="";
        String s=(String)global_config.get("showSQLAtConsole");
        if (s==null) s="Everyone";        
        if (s.equals("Everyone")) show_sql=true;
        else if (s.equals("admin") && user_id.equals("admin")) show_sql=true;
        else if ((s.trim()+",").indexOf(user_id.trim()+",")!=-1) show_sql=true;
        
        if (show_sql) talk.debug=true;
        else talk.debug=false;
        
        if (user_right!=null) {            
            
        }
    }
    

    public void setVisible(boolean mod) {
        super.setVisible(mod);
    }
    public static String getAgent1(String uid) {
    	if (login_db_type.equalsIgnoreCase("LDAP")) {
			try {
				String user_key=(String)global_config.get("\u5e33\u865f\u6b04\u4f4d");
				String agent_key=(String)global_config.get("\u4ee3\u7406\u4eba\u6b04\u4f4d");
				String f=user_key+"="+uid;
				if (uid.indexOf("=")!=-1) f=uid;
				Hashtable user=baApplet.ldap_query("ldap://"+login_db_host+"/"+login_db_sid
					,login_db_uid,login_db_pwd,f,"objectSid,distinguishedName,CN",3);
				Enumeration e=user.keys();
				while(e.hasMoreElements()) {
					Hashtable h=(Hashtable)user.get(e.nextElement());
					Object obj=h.get(agent_key);
					if (obj==null) continue;
					String d=obj.toString();
					d=d.substring(agent_key.length()+1).trim();
					return d;
				}
				return uid;
			}catch(Exception e) {
				return e.toString();
			}
    	}    	
        if (userdata.size()==0) userdata=current.getEmail();
        if (uid==null) return null;
        String ans=(String)uid;
        String[] S=(String[])userdata.get(uid);
        if (S!=null) ans=S[3];
        if (ans.trim().length()==0) return uid.trim();
        if (ans.startsWith("[") && ans.endsWith("]")) return ans.substring(1,ans.length()-1);
        return ans.trim();
    }
    
    public void new1() { return; }
    public void show() {        
        if(user_right==null) { 
        } else {
            super.show();
        }
    }

    static String get_dept_str() {
        String db_table=(String)global_config.get("\u5e33\u865f\u8868\u683c");
        if (db_table==null) db_table="baccount";
        String ans=(String)global_config.get("DEPT");
        if (ans==null) ans="[Default]";
        if (ans.equals("[Default]")) {
            ans=db_table.trim()+"_DEPT";
        }
        return ans;
    }

    public static String encrypt_pass(String org) {
        try{
            MessageDigest md=MessageDigest.getInstance("SHA");
            byte[] DATA=org.getBytes();
            byte[] ORG_DATA=new byte[DATA.length*2];
            for(int i=0;i<DATA.length;i++) {
                ORG_DATA[i*2]=(byte)(DATA[i]^0x12) ;
                ORG_DATA[i*2+1]=(byte)(DATA[i]^0x11);
           }
            md.update(ORG_DATA);
            md.update("Interinfo".getBytes());
            byte[] bys=md.digest();
            // 12 bytes of the digest, Base64 with '=' turned into '.'
            byte[] ANS=new byte[12];
            System.arraycopy(bys,4,ANS,0,12);
            CharacterEncoder encoder = new BASE64Encoder();
            String s= new String(encoder.encode(ANS)).replace('=','.');
            return s;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return org;
    }

    void build_menu_0(JMenuBar mb){
        Hashtable root=new Hashtable();
        if(func_data.size()>1) {
            build_tree_0(null,1,mb,root);
        }
    }

    public boolean showSave() {
        if (babylon1==null) return true;
        int ans=JOptionPane.showConfirmDialog(getContentPane(),getMessage("performer.msg1"),"Save",JOptionPane.YES_NO_CANCEL_OPTION );
        if (ans==JOptionPane.YES_OPTION) {
            save();
            return true;
        }
        if (ans==JOptionPane.NO_OPTION) return true;
        return false;
    }

    public static Object getRule(String prg) {
        if (rules.size()==0) {
            try {
                rules=baApplet.getRulesFromServer();
                ALL_DATA.put("rules",rules);
            }catch(Exception e) { e.printStackTrace(); }
        }
        return rules.get(prg);
    }

    public void build_m90() {
        if (m90.getItemCount()!=0) m90.removeAll();
        Hashtable favs=(Hashtable)user_config.get("my_fav");
        if (favs!=null) {
            String myfile=edit_file_name;
            if (myfile.indexOf(".")!=-1) myfile=myfile.substring(0,myfile.lastIndexOf("."));
            Vector data=(Vector)favs.get(myfile);
            if (data!=null && data.size()!=0) {
                for(int i=0;i<data.size();i++) {
                    String func=(String)data.elementAt(i);
                    if (user_right.get(func)==null) continue;
                    bJMenuItem mi=new bJMenuItem(func);
                    mi.setFont(menu_font);
                    mi.addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e1) {
                            String tt="";
                            Hashtable d=null;
                            String name=e1.getActionCommand();
                            String idx="0";
                            if(tt.equals("")) {
                                for(int j=0;j<func_data.size();j++) {
                                    d=(Hashtable)func_data.elementAt(j);
                                    if (name.equals(d.get("name"))) {
                                        tt=d.get("name").toString();
                                        idx=j+"";
                                        break;
                                    }
                                }
                            }
                            if (d==null) return;
                            String label=name;
                            int C=0;
                            try {
                                C=Integer.parseInt(d.get("level").toString());
                            }catch(Exception y) { }
                            // indent the title by the function's menu level
                            for(int x=0;x<C;x++) label=" "+label;
                            current.show_form(idx+","+name,label,null);
                        }
                    });
                    m90.add(mi);
                    user_right.put(func,"1");
                }
                user_right.put("my_fav","1");
            }
        }
        if (m90.getItemCount()==0) m90.setVisible(false);
        else m90.setVisible(true);
    }

    public static void message(String msg) {
    }
    
    public void refresh_todolist() {
        todolist.jrefresh.doClick();
    }
    
    public static void centerDialog(Window f) {
        Dimension d1=f.getSize();
        Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
        f.setLocation(d.width/2-d1.width/2,d.height/2-d1.height/2);
    }

    // in debug mode, serves the stack trace of the calling thread as HTML on port 1234
    public static synchronized void setThread() {
        String debug=System.getProperty("debug");
        if (debug==null) return;

        program=Thread.currentThread();

        String version=System.getProperty("java.version");
        if (version.startsWith("1.5") || version.startsWith("1.6")) {
            if (socket!=null) return;
            try {
                socket=new ServerSocket(1234);
            } catch(Exception e) {}


            (new Thread() {
                public void run() {
                    try {
                        while(socket!=null){
                            Socket client=socket.accept();
                            OutputStream o=client.getOutputStream();
                            BufferedOutputStream x=new  BufferedOutputStream(o);
                            BufferedInputStream bi=new BufferedInputStream(client.getInputStream());

                            byte[] B=new byte[512];
                            bi.read(B);

                            PrintStream ps= new PrintStream(x);
                            StackTraceElement[] S=program.getStackTrace();                            
                            StringBuffer ans=new StringBuffer();
                            for(int i=0;i<S.length;i++){
                            	String name=S[i].getClassName();
									ans.append("\t");
									ans.append(name+"."+S[i].getMethodName()+"(");
									ans.append(S[i].getFileName());
									int X1=S[i].getLineNumber();
									if (X1>0) ans.append(":"+X1);
									ans.append(")\r\n");
                            }
                            String S1="<HTML><BODY><PRE>"+ans+"</PRE></HTML>";

                            DateFormat FM= new SimpleDateFormat("E, dd MMM yyyy hh:mm:ss zzz",new Locale("en","US"));
                            FM.setTimeZone(TimeZone.getTimeZone("GMT"));

                            ps.print("HTTP/1.1 200 OK\r\n");
                            ps.print("Server: eMaker\r\n");
                            String Date=FM.format(new Date());
                            ps.print("Date: "+Date+"\r\n");
                            ps.print("Last-Modified: "+Date+"\r\n");
                            ps.print("Pragma: no-cache\r\n");
                            ps.print("Content-length: "+S1.length()+"\r\n");
                            ps.print("Accept-ranges: bytes\r\nConnection: close\r\n");
                            ps.print("Content-type: text/html\r\n\r\n");

                            ps.print(S1);
                            ps.flush();
                            ps.close();
                            client.close();
                        }
                    } catch(Exception e) {e.printStackTrace();}
                }
            }).start();
        }
    }

    public void setPreloadQuery(ActionEvent e) {
        JCheckBoxMenuItem m1=(JCheckBoxMenuItem)e.getSource();
        boolean isS=m1.isSelected();
        pp.preload_query=isS;
        user_config.put("preloadQuery",new Boolean(isS));
        putUserConfig();
        try {
            pp.setQueryPanel(isS);
            pp.repaint();
        }catch(Throwable t) { }
    }

    public static String getTableName(String name) {
        String ans=(String)T_MAP.getProperty(name);
        if (ans==null) return name;
        return ans;
    }

    static Hashtable loadFunction(int index) {
        if(index>=func_data.size()) return null;

        Hashtable t=(Hashtable)func_data.elementAt(index);
        if (t.get("dummy")==null) return t;
        Integer form_idx=getFormNumber(t);
        int iform_idx=form_idx.intValue();
        Hashtable F=(Hashtable)form_data.elementAt(iform_idx);

        String F1=""+iform_idx;
        if(F.get("dummy")==null) F1="";
        String dat=(String)t.get("_dat");
        if (t.get("FORWARD_DAT")!=null) dat=(String)t.get("FORWARD_DAT");
        String func=(String)t.get("name");
        if (t.get("FORWARD_FUNCTION")!=null) func=(String)t.get("FORWARD_FUNCTION");
        String form=(String)F.get("name");
        if (t.get("FORWARD_FORM")!=null) form=(String)t.get("FORWARD_FORM");
        Hashtable data=baApplet.getHashtable(""+index,F1,func,form,dat);
        if (data==null) return null;


        Hashtable func_list=(Hashtable)data.get("func");
        Hashtable form_list=(Hashtable)data.get("form");
            Hashtable value=(Hashtable)func_list.get(""+index);
            if (value.size()==0) return null;
            try {
                Hashtable code_data=(Hashtable)data.get("code");
                if (code_data!=null) {                	
                	bClassLoader.current.loadClasses(code_data);
                }
            }catch(Throwable e) { e.printStackTrace(); }
            value.remove("dummy");
            String lock=(String)value.get("lock");
            if (lock!=null && user_id1.equals(lock)==false) value.put("dummy","1");
            func_data.setElementAt(value,index);
            t=value;
        if (F1.length()!=0) {
            F=(Hashtable)form_list.get(F1);
            if (F.size()==0) return null;
            F.remove("dummy");
            form_data.setElementAt(F,iform_idx);
            lock=(String)F.get("lock");
            if (lock!=null && user_id1.equals(lock)==false) F.put("dummy","1");
        }

        
        return t;
    }

    public static String[][] getDept() {
        if (DEPT!=null) return DEPT;
        get_dept_bas_str();
        String db_table=get_dept_str();
        talk db=current.pp.getLoginTalk();
        if (db==null) 
        	db=getTalk((String)global_config.get("db1"));
        try {
            String S[][]=db.queryFromPool("select DEP_NO,ID from "+db_table);
            for(int i=0;i<S.length;i++) {
                S[i][0]=S[i][0].trim();
                S[i][1]=S[i][1].trim();
            }
            DEPT=S;
            return DEPT;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setPercent(int percent,String msg) {
        glass.setPercent(percent,msg);
    }

    public void windowOpened(WindowEvent we) { }
    public void windowDeiconified(WindowEvent we) { }
}
