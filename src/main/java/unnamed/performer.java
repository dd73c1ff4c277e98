package unnamed;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Stack;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import jcx.db.talk;

public class performer extends JFrame implements ActionListener, ItemListener, WindowListener, Runnable, MouseMotionListener {
	Container rootpane;
	JScrollPane js;
	JMenuBar mb;
	public static boolean single_mode = true;
	static String appName = "Emaker";
	public static String run_time_path = null;
	public static String BANNER = null;
	public static String MENU = null;
	public static boolean EMAKER = true;
	public static long last_time;
	public static long dat_time_stamp = -1;
	public static String DOMAIN = null;
	public static String user_domain = null;
	JButton pwd_jb2 = null;
	public static String update_warnning = null;
	public pPanel pp = null;
	public pPanel base_pp = null;
	static JFrame jhelp = null;
	public static JLabel status = createStatusBar();
	public static Color scheme_color = new Color(168, 168, 244);
	public static Color background = new Color(200, 221, 242);
	ptree pt = null;
	bJTabbedPane btp = null;
	bGlassPane glass = null;
	public bFunc bf = null;
	public JTextField jtemplate = null;
	String menu_config = "";
	public static Vector history = new Vector();
	public static JFrame splash = null;
	JInternalFrame frame0 = null;
	public static String current_message = "";

	JCheckBoxMenuItem m12 = null;

	private String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
	private String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
	private String window = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	private String mac = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
	private String kun = "com.incors.plaf.kunststoff.KunststoffLookAndFeel";
	private String oa = "com.oyoaha.swing.plaf.oyoaha.OyoahaLookAndFeel";
	private String nimbus = "com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel";
	public static int server_version = 0;

	public static boolean showReport = false;
	public static boolean showHTML = false;
	public static boolean showPortal = false;
	public static String report_msg = "";
	private String currentLookAndFeel = metal;
	UIManager.LookAndFeelInfo[] lk;
	static Font eudc = null;

	pPanel old_pp = null;

	static JLabel login_panel = null;
	public static String server_babylon_path = "";
	static ptree.jrNode current_form = null;
	static Hashtable talks = new Hashtable();
	static String init_command = "0";
	public static String edit_file_name = "babylon.dat";
	public static String full_edit_file_name = "babylon.dat";
	public static String user_id = "";
	public static String user_id1 = "";
	public static JProgressBar progress = new JProgressBar(0, 100);
	static Vector users = new Vector();
	static boolean MDI = false;
	static boolean noexit = false;
	public static Hashtable dialogs = new Hashtable();
	public static bKeyListener bkl = null;
	public static Image system_bg = null;
	public static int debug = 0;
	public static String user_pwd = "";
	public static String md5_pwd = "";
	public static Hashtable user_right = null;
	public static JFrame babylon1 = null;
	static String everyone = "Everyone";
	static Image iconimage = null;
	static Hashtable rules = null;
	public static boolean promptWhenModified = true;
	public static Properties T_MAP = new Properties();
	public static Vector EXCEPTION_MAP = new Vector();
	public static Vector ACCOUNT_ADMIN = new Vector();
	public static Vector FLOW_ADMIN = new Vector();
	public static Vector DISABLE_FUNCTION = new Vector();
	public static Hashtable FORWARD_FUNCTION = new Hashtable();
	public static Vector MENU_RELOCATE = new Vector();
	public static Hashtable MENU_RELOCATE1 = new Hashtable();
	public boolean finished = false;
	JSplitPane sp = null;
	JDesktopPane desk = new bJDesktopPane(this);;
	static String pkg = null;
	JSplitPane sp_todo = null;
	static String chain = null;
	static Vector SERVER = new Vector();
	Font menu_font = null;
	public static Hashtable DBMAP = new Hashtable();
	static JTextArea console = null;
	static Hashtable ALL_DATA = new Hashtable();
	static Vector func_data = new Vector();
	static Vector form_data = new Vector();
	static Vector rpt_data = new Vector();
	static Vector html_data = new Vector();
	static Vector db_config = new Vector();
	public static Hashtable global_config = new Hashtable();
	public static performer current = null;
	static ImageIcon disabledIcon = null;
	static Image approve_bg = null;
	static Image frame_title_bg = null;
	static ImageIcon circle = null;
	static ImageIcon circle1 = null;
	public static Hashtable user_config = new Hashtable();
	public static boolean read_flag = false;
	public static boolean hideMenu = false;
	static Hashtable cache = new Hashtable();
	public static Hashtable frames = new Hashtable();
	public static Hashtable frames_key = new Hashtable();
	static boolean show_sql = false;
	public static PipedInputStream pipe_in = null;
	public static PipedOutputStream pipe_out = null;
	static Hashtable MAP = new Hashtable();
	static Hashtable MAP1 = null;
	static long start_time = System.currentTimeMillis();
	static int convert_type = 0;
	static Icon old_icon = null;
	public JCheckBoxMenuItem jlock = null;
	public JMenuItem temp_save = null;
	public JMenuItem temp_restore = null;
	public JMenuItem white_board = new bJMenuItem("White Board");
	public JMenu m90 = null;
	JPopupMenu jp = getJPopupMenu();
	static Hashtable playing = new Hashtable();
	static ServerSocket socket = null;
	static Thread program = null;
	static long last_event_time = 0;
	static boolean working = false;
	JPanel lock_panel = null;
	bHelpPane1 bh = null;
	public static String errorMessage = null;
	ppd p = null;
	static int type = 0;
	boolean menuStyle = true;
	static Hashtable userdata = new Hashtable();
	static String[][] DEPT_BAS = null;
	static String[][] DEPT = null;
	static Hashtable name_cache = new Hashtable();
	static String login_db_type = null;
	static String login_db_host = null;
	static String login_db_uid = null;
	static String login_db_pwd = null;
	static String login_db_sid = null;
	static ServerSocket ds = null;
	static java.io.DataInputStream pipe_in1;
	static byte[] all_data_byte = new byte[0];
	JDialog jd_pass = null;
	JPasswordField jpass1 = null;
	JPasswordField jpass2 = null;
	JLabel jpass_label = null;
	public static boolean is_chaining = false;
	static Hashtable pwd_data = new Hashtable();
	static String last_pwd = "";
	JRadioButton jr1 = null;
	JRadioButton jr2 = null;
	JRadioButton jr3 = null;
	JRadioButton jr4 = null;
	static Vector REMOTE_IMAGES = null;
	static long REMOTE_LAST_TIME = 0;
	Socket host_sock = null;
	JTextArea jupdate = null;
	JList history_list = null;
	JToolBar todo_jtb = null;
	static boolean showing_todo = false;
	public bToDoList todolist = null;

	static java.util.Properties messages = null;
	Locale currentLocale = null;
	public static String locale_str = "";
	String jnlp_url = null;
	static Locale os_locale = Locale.getDefault();
	Thread thread = null;
	Thread thread1 = null;
	long tt1 = 0;
	Thread time_out_thread = null;
	static boolean preload_finish = false;
	static Hashtable icons = new Hashtable();
	JFrame jd = null;
	bJTabbedPane old_btp = null;
	bJTabbedPane new_btp1 = null;
	public pPanel new_pp1 = null;
	public Hashtable PPS = new Hashtable();
	Hashtable names = new Hashtable();
	Hashtable names_1 = new Hashtable();
	boolean old_switch_on = false;
	boolean new_switch_on = false;
	JDialog jd2 = null;
	Stack pp_stack = new Stack();
	Stack btp_stack = new Stack();
	Hashtable old_names = new Hashtable();
	Hashtable old_names_1 = new Hashtable();
	JPanel titlebar = new JPanel();
	static Hashtable MENU_PARENT = new Hashtable();
	bMenuPane bmenu = null;
	static int openFrameCount = 0;
	static final int xOffset = 30, yOffset = 30;
	Image bg = null;
	JComboBox combo = null;
	boolean is_prepare_resource = false;
	static boolean enableCustomize = false;
	static String myIP = null;
	Hashtable JPMH = new Hashtable();
	int tb_count = 6;
	static JLabel waiting = new JLabel("");
	static boolean multithread = false;
	static boolean service_mode = false;

	public void show_form_MDI(String form_number, String ptitle, String user_key, boolean isShowForm) {
		bInternalFrame frame = null;

		frame = (bInternalFrame) frames.get(ptitle.trim());
		if (frame != null) {			
			try {
				if (frame.isIcon()) {
					frame.setIcon(false);
					frame.setMaximum(true);
				}
				if (isShowForm) {
					frame.setVisible1(true);
				} else {
					frame.setVisible(true);
				}

				frame.setSelected(true);
				new_pp1 = frame.ppanel;
				new_pp1.parent = pp;
				setPP(frame.ppanel, "MDI set");
				pp.isShowForm =isShowForm;
				pp.jreload.setVisible(!isShowForm);
				if (user_key != null) {
					pp.refresh(user_key);
				}else if(isShowForm){
					pp.refresh(null);
				}
				
				Hashtable htPage = pp.getFormData();
				if (htPage != null) {
					Hashtable properties = (Hashtable) htPage.get("properties");
					if (properties != null) {
						String fixsize = (String) properties.get("fixsize");
						if(fixsize==null){
							fixsize="No";
						}
						if(fixsize.equals("Yes")){
							frame.pack();
							frame.setMaximum(false);
							frame.setMaximizable(false);
							frame.setResizable(false);
							Integer w = (Integer) properties.get("width");
							Integer h = (Integer) properties.get("height");
							
							if(w==null)
								w = new Integer(1024);
							if(h==null)
								h = new Integer(768);
							
							Insets ins = frame.getInsets();
							
							int newh = ins.top+ins.bottom+40+h.intValue();
							int neww = ins.left+ins.right+w.intValue();
							frame.setSize(neww, newh);
							
							int dw = desk.getSize().width;
							int dh = desk.getSize().height;
							int px=(dw-neww)/2;
							int py=(dh-newh)/2;
							if(px<0){
								px=0;
							}
							if(py<0){
								py=0;
							}
							frame.setLocation(px,py);
						}
					
					}
				}
				
			} catch (PropertyVetoException ex) {
				ex.printStackTrace();
			}
		} else {
			
			int func_number = 0;

			try {
				if (form_number.indexOf(",") != -1) {
					func_number = Integer.parseInt(form_number.substring(0, form_number.indexOf(",")));
				} else {
					func_number = Integer.parseInt(form_number);
				}
			} catch (Exception e) {
			}
	
			Hashtable func = (Hashtable) func_data.elementAt(func_number);
			String ftitle = func.get("name") + "";
			bJTabbedPane new_btp1 = new bJTabbedPane();
			if (System.getProperty("java.version", "").startsWith("1.3")) {
				new_btp1.setUI(new bTabbedPaneUI13());
			} else {
				new_btp1.setUI(new bTabbedPaneUI());
			}
			new_btp1.setOpaque(false);
			final pPanel new_pp1 = new pPanel(new_btp1, isShowForm);
			new_pp1.parent = pp;
			new_btp1.addTab(ftitle, new_pp1);
			PPS.put(ftitle, new_pp1);
			PPS.put(func.get("key")+"",new_pp1);
			this.new_pp1 = new_pp1;
			this.new_pp1.parent = pp;

			new_btp1.addChangeListener(
					new ChangeListener() {
						public void stateChanged(ChangeEvent e) {
							// keep the first tab selected while the flow control is being built
							if (new_pp1.buildFlowControl_process) {
								if (new_btp1.getSelectedIndex() == 0) {
									return;
								}
								new_btp1.setSelectedIndex(0);
								return;
							}
							btp_changed(e, new_pp1);
						}
	
					}
			);
		
			Integer form_num = getFormNumber(func);
			// a dummy function is loaded from the server together with its form and code
			if (func.get("dummy") != null) {

				Hashtable form = (Hashtable) form_data.elementAt(form_num.intValue());
				String form_numbers = form_num + "";
				if (form.get("dummy") == null) {
					form_numbers = "";
				}

				Hashtable alldat = baApplet.getHashtable(func_number + "", form_numbers,
						func.get("name") + "",form.get("name") + "", (String) func.get("_dat"));
				Hashtable new_func = (Hashtable) alldat.get("func");
				Hashtable new_form = (Hashtable) alldat.get("form");
				Hashtable newfunc = (Hashtable) new_func.get(func_number + "");
				try {
					Hashtable aclasses = (Hashtable) alldat.get("code");
					
					if (aclasses != null) {
						bClassLoader.current.loadClasses(aclasses);
	
					}
				} catch (Throwable ex) {
					ex.printStackTrace();
				}

				func_data.setElementAt(newfunc, func_number);
	
				if (form_numbers.length() != 0) {
					Hashtable newform = (Hashtable) new_form.get(form_numbers);
					form_data.setElementAt(newform, form_num.intValue());
				}

				new_pp1.func_number = func_number;
			} else {
				new_pp1.func_number = func_number;
			}
			desk.setFont(menu_font);
			
			bInternalFrame frame1 = new bInternalFrame(this, ptitle, new_pp1);
	
			frame0 = frame1;
			new_pp1.btp.setTitleAt(0, ftitle);
			pp = frame1.ppanel;
	        frame1.getContentPane().setLayout(new BorderLayout());
	        frame1.getContentPane().add(new_btp1,"Center");
				desk.add(frame1);
			
			try {
				frame1.setSelected(true);
			} catch (Throwable ex) {
				ex.printStackTrace();
			}
			
			try{
				Hashtable htPage = (Hashtable) ((Hashtable) form_data.elementAt(form_num.intValue())).get("properties");
				if (htPage != null) {
					Hashtable properties = htPage;
					if (properties != null) {
						String fixsize = (String) properties.get("fixsize");
						if(fixsize==null){
							fixsize="No";
						}
						if(fixsize.equals("Yes")){
							frame1.pack();
							frame1.setMaximum(false);
							frame1.setMaximizable(false);
							frame1.setResizable(false);
							Integer w = (Integer) properties.get("width");
							Integer h = (Integer) properties.get("height");
							
							if(w==null)
								w = new Integer(1024);
							if(h==null)
								h = new Integer(768);
							
							Insets ins = frame1.getInsets();
							
							int newh = ins.top+ins.bottom+40+h.intValue();
							int neww = ins.left+ins.right+w.intValue();
							frame1.setSize(neww, newh);
							
							int dw = desk.getSize().width;
							int dh = desk.getSize().height;
							int px=(dw-neww)/2;
							int py=(dh-newh)/2;
							if(px<0){
								px=0;
							}
							if(py<0){
								py=0;
							}
							frame1.setLocation(px,py);
							frame1.repaint();
						}else{
							frame1.setMaximum(true);	
							frame1.setSelected(true);
						}
					}
				}
			}catch(PropertyVetoException ex){
				ex.printStackTrace();			
			}
			
	
			frame1.setVisible(true);
			new_pp1.refresh(user_key);
	
			Icon icon = new_btp1.getIconAt(0);
			if (icon != null) {
				frame1.setFrameIcon(icon);
			} else {
				Image img = getImage1(iconimage, 16);
				if (img != null) {
					frame1.setFrameIcon(new ImageIcon(img));
				}
			}
	
				Font menu_font = new Font("Dialog", Font.PLAIN, 12);
				String str_menu_font = (String) global_config.get("menuFont");
				if (str_menu_font != null) {
					menu_font = Font_decode(str_menu_font);
				}
	
				frame1.setFont(menu_font);
	
				try {
					frame1.setSelected(true);
				} catch (Throwable ex) {
					ex.printStackTrace();
				}

		}
	}

	public static Object getObjectFromBytes(byte[] bytes) {
		Object res = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
			ObjectInputStream oos = new ObjectInputStream(bais);
			res = oos.readObject();
			oos.close();
			bais.close();

		} catch (Exception ex) {
		}
		return res;
	}

	public int test(String parameter,String command,Object sql,talk tk) {
		Object obj = null;

		int n = -1;
		URL jnlp_u = baApplet.JNLP_URL;

		String protocol = jnlp_u.getProtocol();
		String host = jnlp_u.getHost();

		String base = protocol + "://" + host;
		int port = jnlp_u.getPort();
		if (port != -1) {
			base += (":" + port);
		}
		base += "/";
	
		String servlet_name="baServer3";
		if(command.equals("SQL")){
			servlet_name="server_talk";
		}
		
		if (command.equals("SQL") ){
			 try {
				tk.read_bytes=-2;
				if(sql instanceof String){
					tk.queryFromPool((String)sql);
				}else{
			   		String[] a=(String[])sql;
			   		tk.execFromPool(a);
			   	}
			   	n +=tk.read_bytes;
				
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return n;
		}
		
		try {
			InputStream url0_ = null;

			url0_ = baApplet.getURL(base + baApplet.prefix + "/" +servlet_name,parameter);
			if(!command.equals("SQL")){
				int len=0;
				byte[] data=new byte[2048];
				while((len=url0_.read(data))!=-1){
					n+=len;
				}
				return n;
			}
		
			DataInputStream dis = new DataInputStream(new BufferedInputStream(url0_));
			int len=dis.readInt();
			// a length above 100000000 carries that amount as an offset
			if(len>100000000){
				len-=100000000;
		   		byte[] data=new byte[len];
		   		dis.readFully(data);
			}else{
		   		byte[] data=new byte[len];
		   		dis.readFully(data);
			}
			n = len;
		} catch (IOException ex) {
			ex.printStackTrace();
		} catch (Exception ex) {
		}
		return n;
	}

}
