package unnamed;
import java.awt.BorderLayout;
import java.awt.Container;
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
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;

public class performer extends JFrame 
	implements  ActionListener,
		    ItemListener,
		    WindowListener,
		    Runnable,
		    MouseMotionListener
{
	Container rootpane;
	public static long last_time=0;
	public static long dat_time_stamp = -1;
	public  pPanel pp = null;
	
	bJTabbedPane btp = null;
	public static String edit_file_name="babylon.dat";
	public static String full_edit_file_name="babylon.dat";
	public static String user_id ="";
	public static String user_pwd="";
	public static JFrame babylon1 = null;
	JSplitPane sp = null;
	static Hashtable ALL_DATA = new Hashtable();
	static Vector func_data = new Vector();
	static Vector form_data = new Vector();
	static Vector db_config = new Vector();
	public static Hashtable global_config = new Hashtable();
	public static performer current = null;
	public static Hashtable user_config = new Hashtable(); 
	static Hashtable cache = new Hashtable();
	static ServerSocket socket = null;
	JPanel lock_panel = null;
	static ServerSocket ds = null;
	public static boolean is_chaining = false;
	static Hashtable pwd_data = new Hashtable();
	static String last_pwd ="";
	static Properties messages = null;
	public static String locale_str = "";
	static Hashtable icons = new Hashtable();
	static boolean enableCustomize = false;

        public void  compile1(
                Hashtable config,
                Object programHashtableOrComment, 
                JTextArea txt)
        {
                if ( programHashtableOrComment == null ) {
                        return; // skip it .
                }
                if ( programHashtableOrComment instanceof String ) {
                        return; // skip it .
                }		
                Hashtable ht =
                        (Hashtable)programHashtableOrComment;			
                
                if ( ht.size() == 0 ) {
                        return; // skip it .
                }
                
                try {
                        String _info = (String) ht.get("info");
                        String name = "";
                        if ( _info == null ) {
                                name = (String) config.get("name");
                        } else {
                                name = (String) _info.substring(
                                _info.indexOf("---------------") + 15 ,
                                _info.lastIndexOf("----------------")
                                );				
                        }
                        txt.append("\r\n\t\tCompile " + name + "  " + ((String) ht.get("prgname")) + " ...  ");
                        txt.repaint();
                        String msg =
                                 baApplet.compile_and_store(
                                        ht,
                                        (String) ht.get("content"),
                                        (String) ht.get("prgname")
                                        );
                        if ( msg.length() == 0 ) {
                                txt.append("O.K");
                        } else {
                                txt.append("Fail");
                                txt.append("\r\n----------------------------------\r\n" + msg + "\r\n----------------------------------\r\n");
                        }
                        txt.repaint();
                } catch ( Exception ex) {
                        txt.append("Fail");
                        txt.append("\r\n\t\t\t" + ex);
                        txt.repaint();
                        ex.printStackTrace();
                }
        }
	
	
	
	public static void setLocale1(Locale loc)  {
		try {
			if ( loc.getCountry().equals("TW")) {
				locale_str = "";
			} else {
				locale_str = loc.getLanguage();
			}
			Locale.setDefault(loc);
			String file_name = "messages.properties";
			if ( locale_str.equals("") ) {
				file_name = "messages_zh_TW.properties";
			} else {
				if ( locale_str.equals("zh") ) {
					file_name ="messages_zh.properties";
				} else {
					if ( locale_str.equals("ja") ) {
						file_name ="messages_ja.properties";
					}
				}
			}
			try { 
				InputStream in =  performer.current.getClass().getResourceAsStream(file_name);
				messages = new Properties();
				messages.load(in);
				in.close();

			} catch ( Exception ex1 ) {
				ex1.printStackTrace();
			}	
		} catch ( Exception ex) {
			ex.printStackTrace();
		}
	}
	static Icon getIcon(String icon) {
		try {
			return new ImageIcon(baApplet.getByte(icon));
		} catch ( Exception ex) {
			return null;
		}		
	}
	public  void changeDat(String edit_file) {
		changeDat(edit_file,null,null);
	}
	public void windowClosed(WindowEvent e) {
		
	}
	public  void changeDat(String edit_file,String initfunc,Hashtable cond) {
		
		long fin=0;
		long start;
		if ( pwd_data.get(edit_file) != null ) {
			user_pwd = (String) pwd_data.get(edit_file);
		} else {
			user_pwd = last_pwd;
		}
		Window oldBabylon1 = babylon1;
		String oldEdit_file_Name = performer.edit_file_name;
		is_chaining = true;
		performer.edit_file_name = edit_file;
		bUtilities.edit_file_name = performer.edit_file_name;
		full_edit_file_name = performer.edit_file_name;
		String old_User_id = user_id;
		Hashtable OldAll_Data = ALL_DATA;
		dat_time_stamp = -1;
		if ( initfunc != null ) {
			baApplet.init_func = initfunc;	
		}
		performer old = current;
		start = System.currentTimeMillis();
		// the constructor sets performer.current when the new data file loads
		performer created = new performer();
		fin = System.currentTimeMillis();
		if ( performer.current == null ) {
			performer.current = old;
			performer.user_id = old_User_id;
			performer.edit_file_name = oldEdit_file_Name;
			bUtilities.edit_file_name = performer.edit_file_name;
			ALL_DATA = OldAll_Data;
			getDefaultData(OldAll_Data);
		} else {
			if ( oldBabylon1 != null ) {
				oldBabylon1.hide();
			}
			old.hide();
			babylon1 = null;
		}
		is_chaining = false;
		user_pwd = "";
		if ( cond != null ) {
			performer.current.pp.query(cond);
		}
		performer.current.show();
	}
	public static String rtrim(String str) {
		char value[] = str.toCharArray();
		int len = value.length;
		while( (len > 0) && (value[len - 1] <= ' ') ) {
            		len--;
        	}
        	return str.substring(0, len);	
	}
	public void db_config() {
		
	}
	public void putUserConfig() {
		try {
			String have_customize_authroity = (String) global_config.get("allowCustomize");
			if ( have_customize_authroity == null ) { 
				have_customize_authroity = "Yes";
			}
			if ( have_customize_authroity.equals("Yes") ||
			     user_id.equals("admin") ) {
				baApplet.save_user_config(user_config,user_id + ".cfg");
			}
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
	}
	public void getUserConfig() {
		String id = user_id;
		try {
			String have_customize_authroity = (String) global_config.get("allowCustomize");
			if ( have_customize_authroity == null ) {
				have_customize_authroity = "Yes";
			}
			if ( !have_customize_authroity.equals("Yes") )  {			
				id = "admin";
			}
			ObjectInputStream in = new ObjectInputStream(
				baApplet.getInputStream(id + ".cfg"));
			user_config = (Hashtable) in.readObject();
		} catch ( Exception ex ) {
			System.err.println(id + ".cfg not found!");
			if ( !id.equals("admin") ) {
				try {
					ObjectInputStream in = new ObjectInputStream(
						baApplet.getInputStream("admin.cfg"));
					user_config = (Hashtable) in.readObject();
				} catch ( Exception ex1) {}
			}
		}
	}
	public long getCPUScore() {
		try {
			long fin, start;
			int xl = 0;
			start = System.currentTimeMillis();		
			for ( int I = 0 ; I < 100 ; I ++ ) {
			
				ByteArrayOutputStream out =
					new ByteArrayOutputStream();
				ObjectOutputStream out1 = new ObjectOutputStream(out);
				out1.writeObject(ALL_DATA);
				out1.close();
				xl = out.toByteArray().length;
			}
			fin = System.currentTimeMillis();		
			return (100 * 10 * 60 * 60 / (( fin - start ) * 100 * 100 / xl) );
		} catch ( Exception ex) {
			return -1;
		}
	}
	static Icon getIcon1(String icon) {
		return getIcon1(icon,24);
	}
	public static String getParentDept(String dept)
	{
		String dept_table [][] = getDeptBas();
		for ( int I =0 ; I < dept_table.length ; I ++ ) {
			if ( dept_table[I][0].equals(dept) ) {
				String pa = dept_table[I][3].trim();
				if ( pa.length() != 0 ) {
					return pa;
				} else {
					return "";
				}
			}
		}
		return "";
	}
	static Icon getIcon1(String icon,int wc) {
		try {
			String dicon = icon.replace('\\','/');
			if ( dicon.startsWith("./")) {
				dicon = dicon.substring(2);
			}
			ImageIcon ii = (ImageIcon) icons.get(dicon);
			if ( ii == null ) {
				ii = new ImageIcon(baApplet.getByte(icon));
				String dicon1 = icon.replace('\\','/');
				if ( dicon1.startsWith("./")) {
					dicon1 = dicon1.substring(2);
				}
				icons.put(dicon1,ii);
			}
			if ( wc <= 1 ) {
				return ii;
			} else {
				Image img =  ii.getImage().getScaledInstance(wc, wc,
                       			     Image.SCALE_SMOOTH);
				return new ImageIcon(img);
			}
		} catch ( Exception ex) {
			return null;
		}		
	}
	public void setIcon1(JMenuItem mi,int I) {
		String mn = null, icon = null;
		if ( func_data.size() <= I ) {
			return;
		}
		Hashtable ht = (Hashtable) func_data.elementAt(I);
		mn = (String) ht.get("mnemonic");
		if ( mn != null ) {
			if ( mn.length() != 0 ) {
				mi.setMnemonic(mn.charAt(0));
			}
		}
		icon = (String) ht.get("icon");
		if ( icon == null ) {
			icon = "";
		}
		if ( icon.length() != 0 ) {
			mi.addNotify();
			mi.setIcon(getIcon1(icon));
		}
	}
	public static Vector getAllDB() {
		Vector v = new Vector();
		for ( int I = 0 ; I < db_config.size() ; I ++ ) {
			v.addElement(((bDBCFGData) db_config.elementAt(I)).f_name);
		}
		return v;
	}
	public void run() {
		String timeout = (String) global_config.get("timeout1");
		if ( timeout == null ) {
			timeout = "0";
		}
		int xw = 0;
		try {
			xw = Integer.parseInt(timeout)*1000;
		} catch ( Exception ee) {}
		
		if ( xw == 0 ) {
			return;
		}
		while ( current != null ) {
			try {
			
			String timeout1 = (String) global_config.get("timeout1");
			if ( timeout1 == null ) {
				timeout1 = "0";
			}
			int xw1 = 0;
			try {
				xw1 = Integer.parseInt(timeout1)*1000;
			} catch ( Exception ee) {
			}
			if ( xw1 < 2000 ) {
				xw1 = 2000;
			}
			Thread.sleep(xw1);
			// lock only when not already locked and idle longer than the timeout
			if ( ( lock_panel != null &&
			       lock_panel.isVisible() ) ||
			     System.currentTimeMillis() - last_time <= xw1 ) {
				continue;
			}
			showLock();
			} catch ( Exception exx ) {
			}
		}
	}
	public  JComponent getPanel() {
		return (JComponent)rootpane;
	}
	public static void log_in_server(String user , String passwd_in)
		throws Exception {
			baApplet.log_in_server(user,passwd_in);
	}
	static public String getDeptMember(String dept) {
		String mm[][] = null;
		mm = getDept();
		StringBuffer sb = new StringBuffer();
		for ( int I = 0 ; I < mm.length ; I ++ )
		{
			if ( mm[I][0].equals(dept)) {
				sb.append(mm[I][1]);
				sb.append(",");
			}
		}
		return sb.toString();
	}
	public Integer getNumber(Hashtable h_data ) {
		String ht = (String) h_data.get("type");
		if ( ht == null ) {
			ht = "form";
		}
		if ( ht.equals("form")) {
			String ft = (String) h_data.get("stype");
			if ( ft == null || !ft.equals("html") ) {
				Boolean jt = (Boolean) h_data.get("flowControl");
				if ( jt != null ) {
					if ( jt.booleanValue() ) {
						return new Integer(-1); // 流程控制
					}
				}
				Integer tt = getFormNumber(h_data);
				if ( tt == null ) {
					tt = new Integer(-1);
				}
				return tt;
			} else {
				Integer htt = getHTMLNumber(h_data);
				if ( htt == null ) {
					htt = new Integer(-1);
				}
				return htt;
			}
		} else {
			if ( ht.equals("url") || ht.equals("clazz")) {
				return new Integer(-1);
			} else {
				if ( ht.equals("report")) {
					Integer tt =
						getReportNumber(h_data);
					if ( tt == null ) {
						tt = new Integer(-1);
					}
					return tt;
				} else {
					return new Integer(-1);
				}
			}
		}
	}	
	public void showCustomize() {		
		Integer order = getFormNumber(pp.h_data);
		if ( order == null ) {
			order = new Integer(0);
		}
		Vector form =
		(Vector) (((Hashtable) form_data.
		elementAt(order.intValue())).get("form"));
				
		Hashtable form_dat = (Hashtable) form_data.elementAt(order.intValue());
		Hashtable custom_data = (Hashtable) performer.user_config.get("customize." + pp.btp.getTitleAt(0));
		if ( custom_data == null ) {
			custom_data = new Hashtable();
			Vector new_form =  new Vector();
			custom_data.put("form",new_form);
			for ( int I = 0 ; I < form.size() ; I ++ ) {
				Hashtable d = (Hashtable) form.elementAt(I);
				Hashtable ht = new Hashtable();
				nc_put1(ht,d,"name");
				nc_put1(ht,d,"type");
				nc_put1(ht,d,"caption");
				nc_put1(ht,d,"style");
				nc_put1(ht,d,"autoresize");
				nc_put1(ht,d,"列印");
				nc_put1(ht,d,"URL");
				nc_put1(ht,d,"caption");
				nc_put1(ht,d,"font");
				nc_put1(ht,d,"length");
				nc_put1(ht,d,"欄位對齊");
				nc_put1(ht,d,"barCode");
				nc_put1(ht,d,"表格格線");
				nc_put1(ht,d,"rowsPerPage");
				nc_put1(ht,d,"rowHeight");
				nc_put1(ht,d,"linewidth");
				nc_put1(ht,d,"backcolor");
				nc_put1(ht,d,"transparent");
				nc_put1(ht,d,"color");
				nc_put1(ht,d,"x1");
				nc_put1(ht,d,"y1");
				nc_put1(ht,d,"x2");
				nc_put1(ht,d,"y2");
				nc_put1(ht,d,"visible");
				nc_put1(ht,d,"showMethod");
				nc_put1(ht,d,"container");
				nc_put1(ht,d,"tabplacement");
				nc_put1(ht,d,"count");
				nc_put1(ht,d,"欄位設定");
				nc_put1(ht,d,"defaultTab");
				nc_put1(ht,d,"index");
				nc_put1(ht,d,"ls");
				nc_put1(ht,d,"la");
				new_form.addElement(ht);
			}
		}
		final Hashtable customize_data = custom_data;
		customize_data.put("properties",(Hashtable) ((Hashtable)form_dat.get("properties")).clone());
		final bcustomize bc = new bcustomize(customize_data);
		final JDialog jd = new JDialog(
			JOptionPane.getFrameForComponent(pp),"Customize",true);
		jd.getContentPane().setLayout(new BorderLayout());
		jd.getContentPane().add(bc,"Center");
        	Toolkit toolkit = Toolkit.getDefaultToolkit();
        	Dimension screenSize = toolkit.getScreenSize();
		int xw =   screenSize.width;
		int xh = screenSize.width - 10;
		int xl = (xw - xh)/2;
		int xh1 = screenSize.height - 50;
		if ( xl < 0 ) {
			xl = 0;
		}
		jd.setBounds(xl,2,xh,xh1);
		JPanel jp = new JPanel();
		JButton jb= new JButton(locale_str.equals("")? "儲存設定":"Save");
		jb.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				bc.apply();
				jd.hide();
				user_config.put("bcustomize.DividerLocation",new Integer(bc.sp.getDividerLocation()));	
				user_config.put("customize." + pp.btp.getTitleAt(0),customize_data);
				putUserConfig();
				pPanel.cache.clear();
				try {
					pp.reload();
				} catch ( Exception ex ){
					ex.printStackTrace();
				}
			}
		});
		jp.add(jb);
		JButton jb1= new JButton(locale_str.equals("")? "清除設定":"Reset");
		jb1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				int select = JOptionPane.YES_OPTION;
				select = JOptionPane.showConfirmDialog(bc,(locale_str.equals("")? "清除個人畫面設定":"Reset Form?"),"Clear",JOptionPane.YES_NO_OPTION);
				if ( select != JOptionPane.YES_OPTION ) {
					return;
				}
				user_config.remove("customize." + pp.btp.getTitleAt(0));
				bc.apply();
				jd.hide();
				user_config.put("bcustomize.DividerLocation",new Integer(bc.sp.getDividerLocation()));	
				showCustomize();
				putUserConfig();
				try {
					pp.reload();
				} catch ( Exception ex ){
					ex.printStackTrace();
				}
			}
		});
		jp.add(jb1);
		JButton jb2= new JButton(locale_str.equals("")? "離開":"Cancel");
		jb2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jd.hide();
				user_config.put("bcustomize.DividerLocation",new Integer(bc.sp.getDividerLocation()));	
			}
		});
		jp.add(jb2);
		jd.getContentPane().add(jp,"South");
		jd.show();
	}
	public void enable_Customize(ActionEvent e) {
		JCheckBoxMenuItem ei = (JCheckBoxMenuItem) e.getSource();
		enableCustomize = ei.isSelected(); 
		user_config.put("enableCustomize",new Boolean(ei.isSelected()));
		putUserConfig();
		pPanel.cache.clear();
		try {
			pp.reload();
		} catch ( Exception ex) {
		}
	}
	private static bstatus createStatusBar() {
		bstatus jl = new bstatus("Ready...");
		jl.setFont(new Font("Dialog",Font.BOLD,16));
		return jl;
	}
	public static void handleUDP() {
		try { 
			if ( ds == null ) {
				ds = new ServerSocket(6001);
			}
		} catch ( Exception ex) {} 
		new Thread() {
			public void run() {
				while ( true ) {
					try {
						Socket s = ds.accept();
						s.setSoTimeout(30*1000);
						String host = s.getInetAddress().
							getHostAddress();
						DataInputStream in1 = new DataInputStream(
							new BufferedInputStream(
								   s.getInputStream()));
						PrintStream ps	= new PrintStream(
							new BufferedOutputStream(
								s.getOutputStream()));
						String msg = in1.readLine();
						ps.println("ACK");
						ps.flush();	
						process_message(msg);
						s.close();
					} catch ( Exception ex) {
						ex.printStackTrace();
					} 
				}
			}
		}.start();
	}
	
	public void changeDat1(String edit_file) {
		changeDat1(edit_file,null,null);
	}

	public long getLanSpeed() {
		try {
			return baApplet.getLanSpeed();
		} catch ( Exception ex) {
			ex.printStackTrace();
			return -1;
		}
	}

	public  void changeDat1(
		String edit_file,String initfunc,Hashtable cond) {
		new PerformerClosure15(this, cond, initfunc, edit_file).start();
	} 

}
