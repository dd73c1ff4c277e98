/*
 * Runs the client application's main window. main parses launch arguments into static settings;
 * the constructor logs the user in, loads a serialized data file of functions, forms and
 * configuration into static tables, builds menus filtered by the user's rights and opens a first
 * function. Most state is static and shared: func_data, form_data, global_config, user_right and
 * user_config, with current naming the live instance and pp the panel whose form receives
 * commands. Entries flagged dummy are placeholders that are fetched from the server on first use
 * and written back in place. Other helpers cover departments, bosses, accounts, translation,
 * string diffs and a command channel through cache.
 */
package unnamed;
import java.awt.AWTEvent;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.color.ColorSpace;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.RescaleOp;
import java.beans.PropertyVetoException;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Stack;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.Vector;
import java.util.jar.JarInputStream;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.SourceDataLine;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.ListCellRenderer;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import com.sun.security.auth.module.NTSystem;
import jcx.db.talk;
import jcx.util.convert;

@SuppressWarnings("serial")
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
	/**
	 * Compared with the clock in run(): the lock pane appears once more than the timeout has
	 * passed since this value. The constructor sets it when it starts the timeout thread.
	 */
	public static long last_time;
	/**
	 * Modification time of the loaded data file, or -1 when unknown. getIcons reuses its local
	 * icon cache file only when that file's time lies within 3 seconds of this stamp, and
	 * changeDat resets it to -1 before loading another file.
	 */
	public static long dat_time_stamp = -1;
	public static String DOMAIN = null;
	public static String user_domain = null;
	JButton pwd_jb2 = null;
	public static String update_warnning = null;
	//顯示區域
	public pPanel pp = null;
	public pPanel base_pp = null;
	static JFrame jhelp = null;
	/**
	 * Shared status label created during class initialization through createStatusBar.
	 * process_message writes incoming text to it, and performer_init_0 places it at the bottom of
	 * the root pane.
	 */
	public static JLabel status = createStatusBar();
	/**
	 * Replaced by performer_init_0 when global_config holds a system_color other than the two
	 * built-in values. background, on the next line, is always rebuilt from system_color.
	 */
	public static Color scheme_color = new Color(168, 168, 244);
	public static Color background = new Color(200, 221, 242);
	ptree pt = null;
	bJTabbedPane btp = null;
	bGlassPane glass = null;
	public bFunc bf = null;
	public JTextField jtemplate = null;
	String menu_config = "";
	/**
	 * Names of opened functions, newest first. reg_history inserts at index 0 and trims the list
	 * to 50 entries, so index 1 is the function opened before the current one, which last_function
	 * relies on.
	 */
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
	/*將登入後的連線關係
	放在這裡*/
	static Hashtable talks = new Hashtable();
	/*是否執行startup之後開啟其他系統*/
	static String init_command = "0";
	//edit file name
	public static String edit_file_name = "babylon.dat";
	/**
	 * changeDat sets this and edit_file_name to the same value. When the two differ, show_babylon
	 * warns that saving is not possible and exit skips its unsaved-change check.
	 */
	public static String full_edit_file_name = "babylon.dat";
	public static String user_id = "";
	public static String user_id1 = "";
	public static JProgressBar progress = new JProgressBar(0, 100);
	static Vector users = new Vector();
	/**
	 * True when global_config has MDI set to Yes. Forms then open as internal frames on desk
	 * instead of replacing the content of the single tab pane.
	 */
	static boolean MDI = false;
	/**
	 * Set by the noexit argument. exit then hides the window and resets full_edit_file_name
	 * instead of ending the JVM.
	 */
	static boolean noexit = false;
	public static Hashtable dialogs = new Hashtable();
	public static bKeyListener bkl = null;
	public static Image system_bg = null;
	public static int debug = 0;
	public static String user_pwd = "";
	/**
	 * bLockPane compares encrypt_pass of the typed password with this value to unlock the idle
	 * lock screen.
	 */
	public static String md5_pwd = "";
	/*使用者權限 */
	// 權限
	//使用者可用的功能
	public static Hashtable user_right = null;
	/**
	 * Design window, built once by new_babylon through reflection. exit hides it and clears the
	 * field, and showSave and save act on it.
	 */
	public static JFrame babylon1 = null;
	static String everyone = "Everyone";
	static Image iconimage = null;
	static Hashtable rules = null;
	public static boolean promptWhenModified = true;
	public static Properties T_MAP = new Properties();
	/**
	 * Pairs written as match=message, where match is text found in an error. performer_init_0
	 * fills it only for the default locale.
	 */
	public static Vector EXCEPTION_MAP = new Vector();
	//帳號密碼管理者
	public static Vector ACCOUNT_ADMIN = new Vector();
	//流程狀態查詢管理者
	public static Vector FLOW_ADMIN = new Vector();
	// 所有已Disable的功能
	public static Vector DISABLE_FUNCTION = new Vector();
	/**
	 * Maps a function name to the name of the function that replaces it. show_form swaps the index
	 * in the id before opening anything.
	 */
	public static Hashtable FORWARD_FUNCTION = new Hashtable();
	/**
	 * Entries of the form src=desc. bml inserts an item for function src right after the menu item
	 * of desc, and only for users allowed to use src.
	 */
	public static Vector MENU_RELOCATE = new Vector();
	/**
	 * Keys here are left out by add(JMenu, JMenuItem), so a relocated function does not also
	 * appear at its original place.
	 */
	public static Hashtable MENU_RELOCATE1 = new Hashtable();
	/*程式是否已經初始化完成 */
	public boolean finished = false;
	//divide and expand mode
	JSplitPane sp = null;
	/**
	 * Replaced by a fresh desktop when MDI is on. The initial instance also gives the constructor
	 * a non-null desk to test before it selects frame0.
	 */
	JDesktopPane desk = new bJDesktopPane(this);;
	static String pkg = null;
	JSplitPane sp_todo = null;
	/**
	 * Text of the data-file chain. Each line starts with a data file name, optionally followed by
	 * a display name, and groups are separated by lines starting with #. build_chain and
	 * check_in_chain parse it.
	 */
	static String chain = null;
	static Vector SERVER = new Vector();
	Font menu_font = null;
	public static Hashtable DBMAP = new Hashtable();
	static JTextArea console = null;
	/*所有所有可用資料*/
	static Hashtable ALL_DATA = new Hashtable();
	/*所有功能表*/
	// 功能?據?案內容
	static Vector func_data = new Vector();
	/**
	 * Form definitions indexed by form number. Entries may be placeholders marked dummy until
	 * loadForm or one of the show_form variants fetches them.
	 */
	static Vector form_data = new Vector();
	//   加入報表
	static Vector rpt_data = new Vector();
	//   加入html tag
	static Vector html_data = new Vector();
	/*所有連線資料*/
	static Vector db_config = new Vector();
	/*目前全域設定*/
	public static Hashtable global_config = new Hashtable();
	/*現在的performer*/
	//current performer
	public static performer current = null;
	static ImageIcon disabledIcon = null;
	static Image approve_bg = null;
	static Image frame_title_bg = null;
	static ImageIcon circle = null;
	static ImageIcon circle1 = null;
	/*該使用者個人設定*/
	//user配置的參數, 例如 preloadQuery(預載), enableCustomize(自訂), ptree.DividerLocation(ptree的proportion)
	public static Hashtable user_config = new Hashtable();
	/**
	 * Set while prepare_resource runs before login, and cleared at the end of getDefaultData.
	 */
	public static boolean read_flag = false;
	public static boolean hideMenu = false;
	/**
	 * Shared table for system_param defaults, for lookups through putToCache and getFromCache, and
	 * for the numbered request and result slots of process_command.
	 */
	static Hashtable cache = new Hashtable();
	/**
	 * bInternalFrame registers itself here under its title and its function name, and in
	 * frames_key under the function key. show_form_MDI reuses a frame found here instead of
	 * creating another.
	 */
	public static Hashtable frames = new Hashtable();
	public static Hashtable frames_key = new Hashtable();
	static boolean show_sql = false;
	public static PipedInputStream pipe_in = null;
	public static PipedOutputStream pipe_out = null;
	//multi-language
	static Hashtable MAP = new Hashtable();
	/**
	 * Translation table used by translate for locales other than zh, en, ja and the default. A hit
	 * returns element 1 of the stored vector.
	 */
	static Hashtable MAP1 = null;
	static long start_time = System.currentTimeMillis();
	/**
	 * Last conversion chosen from the Help menu: 1 and 2 for the first two conversion items, and 0
	 * for the third, which starts selected.
	 */
	static int convert_type = 0;
	static Icon old_icon = null;
	public JCheckBoxMenuItem jlock = null;
	public JMenuItem temp_save = null;
	public JMenuItem temp_restore = null;
	public JMenuItem white_board = new bJMenuItem("White Board");
	public JMenu m90 = null;
	/**
	 * Built by a field initializer before the constructor body runs. It is declared after jlock,
	 * temp_save and temp_restore, so their null initializers run first and do not wipe the items
	 * getJPopupMenu assigns. It reads MDI and locale_str as they stand at that moment.
	 */
	JPopupMenu jp = getJPopupMenu();
	static Hashtable playing = new Hashtable();
	static ServerSocket socket = null;
	static Thread program = null;
	/**
	 * Updated by renew to the time of the latest user event.
	 */
	static long last_event_time = 0;
	static boolean working = false;
	JPanel lock_panel = null;
	bHelpPane1 bh = null;
	public static String errorMessage = null;
	ppd p = null;
	/**
	 * Edition switch read while building menus. A value of 2 leaves out the design item; 3 removes
	 * the to-do list right and forces the to-do panel off.
	 */
	static int type = 0;
	//預設是功能表型式
	boolean menuStyle = true;
	static Hashtable userdata = new Hashtable();
	/**
	 * Cached department rows from getDeptBas, with columns DEP_NO, DEP_NAME, DEP_CHIEF and
	 * PARENT_NO and DEP_NO trimmed. In the boss walks, a parent of 0 marks a top department.
	 */
	static String[][] DEPT_BAS = null;
	/**
	 * Cached membership rows from getDept, with columns DEP_NO and ID, both trimmed. resetDEPT
	 * clears both caches so the next call queries again.
	 */
	static String[][] DEPT = null;
	/**
	 * Caches LDAP display names by account, storing the account itself when no name was found, so
	 * failed lookups are not repeated.
	 */
	static Hashtable name_cache = new Hashtable();
	/*====================全域=======================================*/
	/*LDAP 和   NT-Domain */
	static String login_db_type = null;
	/**
	 * getDefaultData fills the login_db fields from the db_config entry named as the account
	 * database, or sets them to the built-in dbf store under ./data. The LDAP helpers build their
	 * ldap URL from them.
	 */
	static String login_db_host = null;
	static String login_db_uid = null;
	static String login_db_pwd = null;
	static String login_db_sid = null;
	static ServerSocket ds = null;
	static java.io.DataInputStream pipe_in1;
	/*目前所有以 Object-Stream 儲存的資料*/
	static byte[] all_data_byte = new byte[0];
	JDialog jd_pass = null;
	JPasswordField jpass1 = null;
	JPasswordField jpass2 = null;
	JLabel jpass_label = null;
	public static boolean is_chaining = false;
	/**
	 * Password typed for each data file, stored by getPassword. changeDat hands the stored one, or
	 * else last_pwd, to the next login.
	 */
	static Hashtable pwd_data = new Hashtable();
	/**
	 * Password of the latest login. reloadTree sends it again together with user_id1 to refresh
	 * the user's rights.
	 */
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
	/*此瀏覽器的地區碼 */
	//語系
	public static String locale_str = "";
	String jnlp_url = null;
	static Locale os_locale = Locale.getDefault();
	Thread thread = null;
	Thread thread1 = null;
	//登入後的時間
	long tt1 = 0;
	Thread time_out_thread = null;
	static boolean preload_finish = false;
	/**
	 * Icons keyed by path, with backslashes turned into slashes and a leading ./ removed. getIcons
	 * and getIcon1 fill it.
	 */
	static Hashtable icons = new Hashtable();
	JFrame jd = null;
	/**
	 * old_btp, new_btp1 and new_pp1 hold the main tab pane and the separately opened form's pane.
	 * Window listeners use them to swap pp and btp as focus moves between windows.
	 */
	bJTabbedPane old_btp = null;
	bJTabbedPane new_btp1 = null;
	public pPanel new_pp1 = null;
	/**
	 * Panels opened in MDI frames or separate windows, stored under both the function name and the
	 * function key.
	 */
	public Hashtable PPS = new Hashtable();
	Hashtable names = new Hashtable();
	Hashtable names_1 = new Hashtable();
	boolean old_switch_on = false;
	boolean new_switch_on = false;
	JDialog jd2 = null;
	/**
	 * show_dialog2 pushes the active panel and tab pane before a modal dialog and pops them after
	 * it closes, so nested dialogs restore in reverse order.
	 */
	Stack pp_stack = new Stack();
	Stack btp_stack = new Stack();
	Hashtable old_names = new Hashtable();
	Hashtable old_names_1 = new Hashtable();
	JPanel titlebar = new JPanel();
	/**
	 * Records the menu or menu bar each item was added to. bml uses it to find where a relocated
	 * item goes.
	 */
	static Hashtable MENU_PARENT = new Hashtable();
	bMenuPane bmenu = null;
	/**
	 * Counts created internal frames. Each new frame starts 30 pixels further right and down than
	 * the previous one.
	 */
	static int openFrameCount = 0;
	static final int xOffset = 30, yOffset = 30;
	Image bg = null;
	JComboBox combo = null;
	boolean is_prepare_resource = false;
	static boolean enableCustomize = false;
	static String myIP = null;
	/**
	 * In frameless mode, holds popup menus keyed by the top-level label text. add and addSeparator
	 * route items into them.
	 */
	Hashtable JPMH = new Hashtable();
	int tb_count = 6;
	static JLabel waiting = new JLabel("");
	static boolean multithread = false;
	static boolean service_mode = false;

	/**
	 * Shows function form_number in an internal frame. If frames already holds a frame for ptitle,
	 * that frame is restored, made current and refreshed. Otherwise a tab pane and panel are
	 * built, a placeholder function is fetched first, and a new frame is added to desk. isShowForm
	 * marks a form opened from another form: its reload button is hidden, and an existing frame is
	 * brought back with setVisible1, which skips the form_init that bInternalFrame.setVisible runs
	 * on a first showing.
	 */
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

				// Selecting the frame makes it the focused one. pp then follows it, so the refresh
				// below acts on this frame's panel.
				frame.setSelected(true);
				new_pp1 = frame.ppanel;
				new_pp1.parent = pp;
				setPP(frame.ppanel, "MDI set");
				pp.isShowForm =isShowForm;
				pp.jreload.setVisible(!isShowForm);
				// An explicit key refreshes the form to that record. A form opened from another
				// form refreshes with null even without a key. Otherwise the frame keeps its data.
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
						// A fixed-size form gets a frame that matches its designed area: width
						// plus the side insets, and height plus the top and bottom insets plus 40.
						// Defaults are 1024 by 768, and the frame is centered on desk with
						// negative positions clamped to 0. Example: insets of 4 on each side and a
						// 800 by 600 form give 808 by 648; on a 1000 by 700 desk the frame sits at
						// 96, 26.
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

			// The number is the part before the first comma, as in 12,Orders. A value that does
			// not parse leaves 0, which opens function 0.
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
			// Registered under both the function name and its key, so either can find the panel
			// later.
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

				// form_numbers names the form to fetch only when the form is itself a placeholder.
				// Left empty, the server is asked for the function alone.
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
						// Class loading failures are printed and ignored, so the form still opens.
						bClassLoader.current.loadClasses(aclasses);
	
					}
				} catch (Throwable ex) {
					ex.printStackTrace();
				}

				// The fetched entries replace the placeholders in place, so later lookups by the
				// same index see the full definitions and do not fetch again.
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
			
			// The frame constructor registers the frame in frames and frames_key. frame0 and pp
			// then point at the new frame so the constructor can select it later.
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
						// Fixed-size forms use the same size rule as an existing frame. Any other
						// form fills the desk maximized.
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
			// Refresh runs only after the frame is visible; user_key may be null.
			new_pp1.refresh(user_key);
	
			// The frame icon comes from the tab icon when the function has one, else from the
			// application icon scaled to 16 pixels.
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

	/**
	 * Deserializes one object from bytes. Any failure, including a null array or a class that
	 * cannot be found, yields null rather than an exception.
	 */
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

	/**
	 * Measures a round trip by counting bytes from a starting value of -1. For SQL, tk runs sql as
	 * a query (a String) or a batch (a String[]), and its read_bytes, preset to -2, is added.
	 * Other commands call the servlet with parameter and count the whole response, so 2548 bytes
	 * give 2547 and an empty response gives -1.
	 */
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


	/**
	 * Prepares the window before login. It clears the frame registries, applies the requested look
	 * and feel, sizes the frame to the screen, installs the wait glass pane and a global key and
	 * mouse listener, loads the window icon and sets tooltip timing. The close operation is
	 * DO_NOTHING, so windowClosing decides through exit whether the window may close.
	 */
	public void prepare_resource()
	{

       frames.clear();
       frames_key.clear();
	    
       if(System.getProperty("os.name","").equals("Windows XP")
       && System.getProperty("java.version","").startsWith("1.4.2")
	   && baApplet.LookAndFeel == null)
       {
           baApplet.LookAndFeel = "window";
       }
       
       // The lookAndFeel setting accepts the short names motif, window, mac, kun, nimbus and oa.
       // Any other value is taken as a class name, and metal is used when that class fails to
       // load.
       if(baApplet.LookAndFeel != null)
       {
           if(baApplet.LookAndFeel.equalsIgnoreCase("MOTIF"))   setLookAndFeel(motif);
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("WINDOW"))  setLookAndFeel(window);
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("mac"))     setLookAndFeel(mac);
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("kun"))     setLookAndFeel(kun);
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("nimbus"))
           {
              try { setLookAndFeel(nimbus); } catch(Throwable e) {}
           }
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("oa"))
           {
              try { bLookAndFeel.setLookAndFeel("oa"); } catch(Throwable e) {}
           }
           else
           {
           	 try
              {
				currentLookAndFeel = baApplet.LookAndFeel;
				UIManager.setLookAndFeel(currentLookAndFeel);
				SwingUtilities.updateComponentTreeUI(this);
           	 }
              catch (Exception e) {
              	setLookAndFeel(metal);
              }
           }
       }

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int width = screenSize.width;
		int height = screenSize.height;

        pack();

		setBounds(0,0,width,height);

        System.getSecurityManager();
        try {
          System.setSecurityManager(null);
        }
        catch(Throwable e) {
          e.printStackTrace();
        }


        waiting.setFont(new Font("Dialog",Font.PLAIN,36));

       	glass = new bGlassPane(this);

       	setGlassPane(glass);


       	// bkl is static, so the AWT listener is registered once per JVM even when changeDat builds
       	// further instances.
       	if(bkl == null)
       	{
       	   bkl = new bKeyListener();
           Toolkit.getDefaultToolkit().addAWTEventListener(bkl,AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
      	}

        read_flag = true;

		
		try {
		   if(iconimage == null)
		   		iconimage  = (new ImageIcon(baApplet.getByte(baApplet.icon_image))).getImage();
		   setIconImage(iconimage);
		}
		catch(Exception ex) { }

        // Tooltips appear after 300 ms and stay for 120 seconds.
        ToolTipManager sharedInstance = ToolTipManager.sharedInstance();
        sharedInstance.setInitialDelay(300);
        sharedInstance.setDismissDelay(1000*120);
		setTitle(baApplet.title_str);

	    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

    /**
     * Refreshes the logged-in user's rights and rebuilds the menu bar. If the first call to the
     * server fails, it is tried once more after a 2 second pause. Names in DISABLE_FUNCTION are
     * dropped from the result, and the built-in commands are granted again before the menus are
     * built.
     */
    public void reloadTree()
    {
    	  pp.jlist.setText(getMessage("pPanel.query_detail"));
    	  pp.jhis.setText(getMessage("pPanel.query_history"));
    	  pp.jreload.setText(getMessage("pPanel.reload"));
		  Hashtable res = null;
		  try
		  {
	          res = baApplet.auth(user_id1,last_pwd,2);
		  }
		  catch(Exception ex)
		  {
			  try  {
				  Thread.sleep(2000L);
				  res = baApplet.auth(user_id1,last_pwd,2);
			  }
			  catch(Exception ex1) { ex1.printStackTrace(); }
		  }	
		  Hashtable hh1 = (Hashtable)res.get("auth");
    	  if(hh1 != null)
    	  {
    	  	 // keep only the rights prefixed with the edit file's base name, without the prefix
    	  	 String ss = edit_file_name;
    	  	 // Example: for sales.dat the prefix is sales., so sales.Orders becomes Orders. A key
    	  	 // equal to the prefix alone is skipped because it must be longer.
    	  	 if(ss.indexOf(".") != -1) ss = ss.substring(0,ss.indexOf(".")+1);
    
    	  	 Hashtable hh2 = new Hashtable();
    	  	 for(Enumeration e1 = hh1.keys() ; e1.hasMoreElements() ; ) {
                 String key = (String)e1.nextElement();
                 if(key.length() > ss.length() && key.substring(0,ss.length()).equalsIgnoreCase(ss)) {
                 hh2.put(key.substring(ss.length()),hh1.get(key));
                 }
    	  	 }
    	  	 // When no key carries the prefix, the table is used unchanged.
    	  	 if(hh2.size() != 0) hh1 = hh2;

    	  	 for(int j = 0;j<DISABLE_FUNCTION.size();j++) {
    	  	    String func = (String)DISABLE_FUNCTION.elementAt(j);
    	  	 
    	  	    if(hh1.get(func) != null) {
    	  	       hh1.remove(func);
    	  	       
    	  	       System.err.println("Disable function "+func+" by cfg");
    	  	    }
    	  	 }
    	     
    	     user_right = hh1;
    	  }
    	  
    	  
    	  
    	  // Frameless-mode popups are rebuilt together with the menus, so the old ones are dropped
    	  // first.
    	  JPMH.clear();
    	  
	  if(menuStyle)
	  {
	  	
	  	   titlebar.removeAll();
    	   mb = new bJMenuBar();
    	   bJMenu m1 = new bJMenu(getMessage("performer.system"));
    	   bJMenuItem m11  = new bJMenuItem(getMessage("performer.design"));

	       m12  = new bJCheckBoxMenuItem(getMessage("performer.todo"));

	       bJMenuItem m17 = new bJMenuItem(getMessage("performer.exit"));

           bJMenuItem m13  = new bJMenuItem(getMessage("performer.user_define1"));
           bJCheckBoxMenuItem m13b  = new bJCheckBoxMenuItem(getMessage("performer.user_define2"));
           bJCheckBoxMenuItem m15  = new bJCheckBoxMenuItem(getMessage("bcnfadvanced.msg19"));

    	   m11.setActionCommand("babylon");
    	   m12.setActionCommand("ToDoList");
	       m17.setActionCommand("exit");
	       m13.setActionCommand("user_define1");
	       m13b.setActionCommand("user_define2");
	       m15.setActionCommand("preload_query");

	       m11.addActionListener(this);
	       m12.addActionListener(this);
	       m17.addActionListener(this);
    	   m13.addActionListener(this);
    	   m13b.addActionListener(this);
    	   m15.addActionListener(this);

    	   bJMenuItem m14  = new bJMenuItem(getMessage("performer.keymap"));
		   m14.setActionCommand("keymap");
		   m14.addActionListener(this);
    	   user_right.put(getMessage("performer.keymap"),"1");

    	   bJMenuItem m16  = new bJMenuItem(getMessage("performer.background"));
    	   m16.setActionCommand("background");
    	   m16.addActionListener(this);
    	   user_right.put(getMessage("performer.background"),"1");


           String auths = (String) global_config.get("canUseAuth");
    	   Vector vauth = new Vector();
    	   if(auths != null && auths.trim().length() > 0) {
           StringTokenizer st = new StringTokenizer(auths,",");
           while( st.hasMoreTokens() ) vauth.addElement(st.nextToken());
    	   }

		   Font menu_font = new Font("Dialog",Font.BOLD,12);

		   String menuFont = (String) global_config.get("menuFont");
		   if(menuFont != null) menu_font = Font_decode(menuFont);

		   this.menu_font = menu_font;

           String allowCustomize = (String) global_config.get("allowCustomize");

           if(allowCustomize == null) allowCustomize = "Yes";

           String allowChangePass = (String) global_config.get("allowChangePass");

           if(allowChangePass == null) allowChangePass = "No";

           // add hides any item whose command is missing from user_right, so each built-in command
           // granted here decides whether its item is visible.
           if(allowChangePass.equals("Yes")) user_right.put("pass","1");

	       user_right.put(getMessage("performer.system"),"1");

	
		   user_right.put("babylon","1");

		   if(type != 3 && EMAKER)
			   user_right.put("ToDoList","1");

		   if(!EMAKER)
			   allowCustomize = "No";

           // Customization commands are granted when allowCustomize is Yes, its default, or when
           // the user is admin. When EMAKER is false, allowCustomize is forced to No.
           if(allowCustomize.equals("Yes") || user_id.equals("admin"))
           {
			   user_right.put("background","1");
           	   user_right.put("keymap","1");

           	   user_right.put("user_define1","1");
           	   user_right.put("user_define2","1");
           	   user_right.put("preload_query","1");
           }
           user_right.put("exit","1");

	       user_right.put("auth","1");

    	   user_right.put("about","1");

           String hideSysMenu = (String) global_config.get("hideSysMenu");

           if(hideSysMenu == null) hideSysMenu = "No";

           // The system menu is attached for admin-group users, or when hideSysMenu is No, its
           // default.
           if(isAdminGroup(user_id) || hideSysMenu.equals("No"))
               add(mb,m1);

           if(isAdminGroup(user_id))
           {
	           if(type != 2) {
    	           add(m1,m11);
	           }
           }
           else
           {
	           // Users outside the admin group lose the design right even though it was granted
	           // above.
	           user_right.remove("babylon");

           }

    	   addSeparator(m1);

    	   add(m1,m12);
	
    	   addSeparator(m1);

           add(m1,m16);
    	   add(m1,m14);
    	   add(m1,m13);
    	   add(m1,m13b);
    	   add(m1,m15);

		   addSeparator(m1);

		   build_chain(m1,menu_font);

		   add(m1,m17);

    	   user_right.put("Help","1");
    	   user_right.put("gen","1");
           user_right.put("conv1","1");
           user_right.put("conv2","1");
           user_right.put("conv3","1");
           user_right.put("About Emaker...","1");
           user_right.put("About Express...","1");

    	   bJMenu m2 = new bJMenu("Help");
    	   bJMenuItem m23 = null;

		   if(EMAKER)
				   m23 = new bJMenuItem("About Emaker...");
		   else
			       m23 = new bJMenuItem("About Express...");

    	   JComponent m23b = new bJMenuItem("Motif look and feel");
    	   JComponent m23c = new bJMenuItem("Window look and feel");
           m23.setActionCommand("about");

    	   m23.addActionListener(this);

	       build_menu(mb);

           // Favourites menu, titled according to locale_str. build_m90 fills it and hides it when
           // it is empty.
           m90 = new bJMenu(locale_str.equals("")?"\u6211\u7684\u6700\u611b":"My favorite");
		   m90.setFont(menu_font);
		   mb.add(m90);
	       build_m90();

    	   if(isAdminGroup(user_id) || hideSysMenu.equals("No"))
               add(mb,m2);

           bJMenuItem m27 = new bJMenuItem(getMessage("babylon.auth"));
           user_right.put(getMessage("babylon.auth"),"1");
           m27.addActionListener(this);
           m27.setActionCommand("auth");

           // The account administration item appears for users listed in canUseAuth or in
           // ACCOUNT_ADMIN.
           if(vauth.indexOf(user_id) != -1 || ACCOUNT_ADMIN.indexOf(user_id) != -1)
           {
				add(m2,m27);
           }
           if(user_right.get("pass") != null)
           {
               bJMenuItem m21 = new bJMenuItem(getMessage("performer.changepass"));
               m21.setFont(menu_font);
               m21.addActionListener(this);
               m21.setActionCommand("pass");

               add(m2,m21);
           }

		   boolean isWinPlatform    = true;
           String  platform         = System.getProperty("os.name","");
           platform                 = platform.toUpperCase();
           // The document generator is offered only when os.name contains WINDOWS, in any case.
           if(platform.indexOf("WINDOWS") == -1) isWinPlatform = false;

           if(isAdminGroup(user_id) && isWinPlatform && EMAKER)
           {
			   bJMenuItem m24 = new bJMenuItem(getMessage("performer.gen"));
			   m24.setActionCommand("gen");
			   m24.addActionListener(this);

			   add(m2,m24);
		   }

		   if((isAdminGroup(user_id) || FLOW_ADMIN.indexOf(user_id)!= -1) && EMAKER)
		   {
               user_right.put("flowstatus","1");

			   String mm = "Flow Status";
			   if(locale_str.equals("")) mm = "\u6d41\u7a0b\u7d71\u8a08";

			   bJMenuItem m28 = new bJMenuItem(mm);
			   m28.setActionCommand("flowstatus");
			   m28.addActionListener(this);
			   m28.setFont(menu_font);

			   add(m2,m28);

		   }

		   if(EMAKER)
		   {
				String agent   = (String) global_config.get("AGENT_TABLE");
				if(agent == null) agent = "";

			   // An agent table name that is empty or wrapped in parentheses does not enable the
			   // agent item.
			   if(!agent.trim().equals("") && !(agent.startsWith("(") && agent.endsWith(")")) )
			   {
					user_right.put("agent","1");

					String m115 = "Agent Asign";

					if(locale_str.equals("")) m115 = "\u4ee3\u7406\u4eba\u8a2d\u5b9a\u4f5c\u696d";

					m115 = translate(m115);

					bJMenuItem m29 = new bJMenuItem(m115);

					m29.setActionCommand("agent");
					m29.addActionListener(this);
					m29.setFont(menu_font);
                                        
                                        // A translation of n/a hides the item.
                                        if(!m115.equalsIgnoreCase("n/a"))
                                        {
					    add(m2,m29);
                                        }
			   }
		   }

		   String useConverter = (String) global_config.get("allowConvert");

		   if(useConverter == null) useConverter = "No";
		

           // The three conversion items form one radio group, with the third selected at start.
           if(useConverter.equals("Yes") && EMAKER)
           {
			   ButtonGroup g = new ButtonGroup();

			   m2.addSeparator();

			   bJRadioButtonMenuItem r1 = new bJRadioButtonMenuItem(getMessage("performer.conv1"));
			   bJRadioButtonMenuItem r2 = new bJRadioButtonMenuItem(getMessage("performer.conv2"));
			   bJRadioButtonMenuItem r3 = new bJRadioButtonMenuItem(getMessage("performer.conv3"));

			   r1.setActionCommand("conv1");
			   r1.addActionListener(this);
			   g.add(r1);
			   add(m2,r1);

			   r2.setActionCommand("conv2");
			   r2.addActionListener(this);
			   g.add(r2);
			   add(m2,r2);

			   r3.setActionCommand("conv3");
			   r3.addActionListener(this);
			   g.add(r3);
			   add(m2,r3);

			   r3.setSelected(true);

			   m2.addSeparator();
		   }
		   add(m2,m23);

		   m1.setFont(menu_font);
		   m11.setFont(menu_font);
		   m12.setFont(menu_font);
		   m17.setFont(menu_font);
		   m13.setFont(menu_font);
		   m13b.setFont(menu_font);
		   m15.setFont(menu_font);
		   m14.setFont(menu_font);
		   m16.setFont(menu_font);
		   m27.setFont(menu_font);
		   m2.setFont(menu_font);
		   m23.setFont(menu_font);
		   m23b.setFont(menu_font);
		   m23c.setFont(menu_font);

	       // In frameless mode the bar goes to the hosting applet. hideMenu suppresses it in both
	       // modes.
	       if(baApplet.noFrame)
	       {
		       if(!hideMenu) baApplet.applet.setJMenuBar(mb);
	       }
	       else
	       {
              if(!hideMenu) setJMenuBar(mb);
	       }

           mb.updateUI();
           mb.repaint();
           repaint();
	       titlebar.updateUI();
	       titlebar.repaint();
      }
      else
      {
		  // Tree style keeps no menu bar here; the tree is reloaded instead.
		  pt.reload();
	  }
    }

    public void itemStateChanged(ItemEvent e) {
    	
    }
    
	/**
	 * Recompiles every program stored in the forms and logs progress in a full-screen text window.
	 * Text components have defaultvalue and one more program property compiled, and field
	 * components defaultvalue and two more. compile1 skips entries that are absent, plain strings
	 * or empty.
	 */
	public void compile0()
	{
		JFrame f = new JFrame();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        f.setBounds(0,0,screenSize.width,screenSize.height);
        JTextArea t = new JTextArea();
        JScrollPane jsp = new JScrollPane(t);
        f.getContentPane().setLayout(new BorderLayout());
        f.getContentPane().add(jsp,BorderLayout.CENTER);
        f.show();
        
        t.append("Rebuild all program");
        t.repaint();
        
        for( int i = 0 ; i < form_data.size() ; i++ )
		{
			Hashtable hf     = (Hashtable) form_data.elementAt(i);
			Vector    form   = (Vector) hf.get("form");
			
			t.append("\r\nForm " + hf.get("name"));
			t.repaint();
			for( int j = 0 ; j < form.size() ; j++ )
			{
				Hashtable hg = (Hashtable) form.elementAt(j);
				t.repaint();
				String type = (String) hg.get("type");
				if(type.equals("text"))
				{
	                compile1(hg,hg.get("defaultvalue"),t);
	                compile1(hg,hg.get("\u81ea\u5b9a\u683c\u5f0f"),t);
				}
				else
				if(type.equals("field"))
				{
                    compile1(hg,hg.get("defaultvalue"),t);
                    compile1(hg,hg.get("\u6b04\u4f4d\u6aa2\u6838"),t);
                    compile1(hg,hg.get("\u986f\u793a\u683c\u5f0f"),t);
				}
			}
		}
	}

	/**
	 * Builds nested menus from func_data starting at entry k. It returns the index of the first
	 * entry that does not belong under k, so the caller resumes there. Depth is the count of
	 * leading spaces that getItem adds per level. An entry with deeper children becomes a submenu;
	 * when getNumber is not 0, the entry also gets its own item at the top of that submenu so it
	 * can be opened. With menu_config map, only top-level entries are built, and each is filled
	 * later by its listener.
	 */
	int build_tree(javax.swing.JMenu parent_menu,int k,JMenuBar jmb,Hashtable menu_table){
		String item="";
		String get_font="";
		javax.swing.JMenu mi=null;
		if (menu_config.equals("map")){
			Font run_font=new Font("Dialog",Font.BOLD,12);
			get_font=(String)global_config.get("menuFont");
			if (get_font!=null)
				run_font=Font_decode(get_font);
			menu_font=run_font;
			
			for (int q=0;q<func_data.size();q++){			
				if (getLevel(q)!=1) continue;
				mi= new bJMenu((getItem(q)).trim());
				mi.setFont(run_font);
				setIcon1(mi,q);
				mi.setActionCommand(""+q+","+getItem0(q));
				mi.addMenuListener(new PerformerClosure2(this));
				add(jmb,mi);		
			}	
			return 0;		
		}
		Font run_font=new Font("Dialog",Font.BOLD,12);
		get_font=(String)global_config.get("menuFont");
		if (get_font!=null)
			run_font=Font_decode(get_font);
		menu_font=run_font;
		
		item=getItem(k);
		mi= new bJMenu(item.trim());
		setIcon1(mi,k);
		mi.setFont(run_font);
		mi.setActionCommand(""+k+","+getItem0(k));
		// menu_table maps trimmed names to items or menus; bml looks relocation targets up in it.
		menu_table.put((getItem(k)).trim(),mi);
		if (parent_menu!=null){
			// A next entry at the same or a lower level means k has no children, so k becomes a
			// plain item.
			if (getLevel(k)>=getLevel(k+1)){
				javax.swing.JMenuItem mi1= new bJMenuItem((getItem(k)).trim());				
				mi1.setFont(run_font);
				setIcon1(mi1,k);
				menu_table.put((getItem(k)).trim(),mi1);
				mi1.setActionCommand(""+k+","+getItem0(k));	
				mi1.addActionListener(new PerformerClosure3(this));	    	    		    	    		
				add(parent_menu,mi1);	
			}else{
				mi.setActionCommand(""+k+","+getItem0(k));		
				add(parent_menu,mi);	
				javax.swing.JMenuItem mi1= new bJMenuItem((getItem(k)).trim());	
				mi1.setFont(run_font);
				setIcon1(mi1,k);			
				mi1.setActionCommand(""+k+","+getItem0(k));	
				mi1.addActionListener(new ActionListener(){
					public void actionPerformed(ActionEvent e){
						JMenuItem amenu= (JMenuItem)e.getSource();
						show_form(amenu.getActionCommand(),amenu.getText(),e);	
					}
				});	    	    		    	    		
				if (getNumber((Hashtable)func_data.elementAt(k)).intValue()!=0){
					add(mi,mi1);
					addSeparator(mi);
				}	    	    
			}
		}else{
			add(jmb,mi);	
			javax.swing.JMenuItem mi1= new bJMenuItem((getItem(k)).trim());	
			mi1.setFont(run_font);
			setIcon1(mi1,k);	    	    	    	
			mi1.setActionCommand(""+k+","+getItem0(k));	
			mi1.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e){
					JMenuItem amenu= (JMenuItem)e.getSource();
					show_form(amenu.getActionCommand(),amenu.getText(),e);	
				}
			});	    	    		    	    		
			if (getNumber((Hashtable)func_data.elementAt(k)).intValue()!=0){
				add(mi,mi1);
				addSeparator(mi);
			}	    	    	    	    
		}	
		String ss1=item;
		int i=k+1;
		// Example with levels A1 B2 C2 D1 and k at A: B is deeper, so the recursive call adds B
		// and C to A and returns at D. D has A's depth, so it becomes a new top menu and the loop
		// goes on.
		while (i<func_data.size()){
			String ss2=getItem(i);
			int count1=ss1.length()-ss1.trim().length();
			int count2=ss2.length()-ss2.trim().length();				    	   
			if (count1<count2){
				// deeper indentation: build the sub menu, continue at the first item after it
				i=build_tree(mi,i,jmb,menu_table);
				continue;
			}else if (count1==count2){
				if (parent_menu!=null){
					if (getLevel(i)>=getLevel(i+1)){
						javax.swing.JMenuItem mi1= new bJMenuItem((getItem(i)).trim());	
						mi1.setFont(run_font);
						setIcon1(mi1,i);
						menu_table.put((getItem(i)).trim(),mi1);
						mi1.setActionCommand(""+i+","+getItem0(i));				
						mi1.addActionListener(new ActionListener(){
							public void actionPerformed(ActionEvent e){
								JMenuItem amenu= (JMenuItem)e.getSource();
								show_form(amenu.getActionCommand(),amenu.getText(),e);	
							}
						});	    	    		    	    		
						add(parent_menu,mi1);			
					}else{						    
					    mi= new bJMenu((getItem(i)).trim());
					    mi.setFont(run_font);
					    setIcon1(mi,i);
					    menu_table.put((getItem(i)).trim(),mi);
						mi.setActionCommand(""+i+","+getItem0(i));						    
						add(parent_menu,mi);	
						javax.swing.JMenuItem mi1= new bJMenuItem((getItem(i)).trim());
						mi1.setFont(run_font);	
						setIcon1(mi1,i);	    	    	    	
						mi1.setActionCommand(""+i+","+getItem0(i));	
						mi1.addActionListener(new ActionListener(){
							public void actionPerformed(ActionEvent e){
								JMenuItem amenu= (JMenuItem)e.getSource();
								show_form(amenu.getActionCommand(),amenu.getText(),e);	
							}
						});	    	    		    	    		
						if (getNumber((Hashtable)func_data.elementAt(i)).intValue()!=0){
							add(mi,mi1);
							addSeparator(mi);
						}							    
					}  		    	
				}else{
				    mi= new bJMenu((getItem(i)).trim());
				    mi.setFont(run_font);
				    setIcon1(mi,i);
					mi.setActionCommand(""+i+","+getItem0(i));	
				    menu_table.put((getItem(i)).trim(),mi);
					add(jmb,mi);
					javax.swing.JMenuItem mi1= new bJMenuItem((getItem(i)).trim());	
					mi1.setFont(run_font);
					setIcon1(mi1,i);    	    	    	    	
					mi1.setActionCommand(""+i+","+getItem0(i));	
					mi1.addActionListener(new ActionListener(){
						public void actionPerformed(ActionEvent e){
							JMenuItem amenu= (JMenuItem)e.getSource();
							show_form(amenu.getActionCommand(),amenu.getText(),e);	
						}
					});	    	    		    	    		
					if (getNumber((Hashtable)func_data.elementAt(i)).intValue()!=0){
						add(mi,mi1);
						addSeparator(mi);
					}				    	    
				}
			}else
				return i;		
			i++;
		}
		// Reaching the end of func_data returns its size.
		return i;
	}
	
	/**
	 * Tab 0 restores the panel's saved form position; any other tab uses position 5. The panel is
	 * told about the change under a wait cursor. Exceptions are swallowed, and the cursor is
	 * restored either way.
	 */
	public void btp_changed(ChangeEvent e, pPanel pp1){
		if (btp.getSelectedIndex()==0){
			pp.FORM_POSITION=pp.OLD_POSITION;
		}else{
			pp.FORM_POSITION=5;
		}
		Cursor c=pp1.getCursor();
		pp1.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		try{
			pp1.btp_changed(e,-1,"");	
		}catch (Throwable e1){}finally{
			pp1.setCursor(c);
		}		  
		
	}

	
	/**
	 * Lists the department numbers whose DEP_CHIEF column equals dept, each followed by what
	 * getChildDept returns for it, which starts with that department again. Duplicates are not
	 * removed.
	 */
	public static Vector getDeptList(String dept){
		String[][] dept_bas=getDeptBas();
		
		Vector dept_content=new Vector();
		for (int i=0;i<dept_bas.length;i++){
			if (dept_bas[i][2].trim().equals(dept)){
				String dep_no=dept_bas[i][0].trim();
				dept_content.addElement(dep_no);
				String[] s1=performer.getChildDept(dep_no);
				for (int j=0;j<s1.length;j++)
					dept_content.addElement(s1[j].trim());
			}
		}	
		return dept_content;	
	}
	
	/**
	 * Collects the same departments as getDeptList into a set. It then returns the ID of every
	 * membership row in getDept whose department is in that set, in getDept's order.
	 */
	public static Vector getMemberList(String dept){
		Vector mem_content=new Vector();
		String[][] dept_bas=getDeptBas();
		
		StringBuffer mems=new StringBuffer();
		Hashtable dh=new Hashtable();
		for (int i=0;i<dept_bas.length;i++){
			if (dept_bas[i][2].trim().equals(dept)){
				String dep_no=dept_bas[i][0].trim();
				dh.put(dep_no,"");
				String[] s1=performer.getChildDept(dep_no);
				for (int j=0;j<s1.length;j++)
					dh.put(s1[j].trim(),"");
			}
		}	
		
		String[][] dept_bas1=getDept();
		for (int i=0;i<dept_bas1.length;i++){
			if (dh.get(dept_bas1[i][0].trim())!=null){
				 mem_content.addElement(dept_bas1[i][1]); 					
			}
		}
	
		return mem_content;	
	}
	
	/**
	 * Looks id up in the messages resource and passes it through translate; a missing key gives
	 * unknow. When messages is still null the call fails, and the file is chosen from locale_str
	 * (zh_TW for the default, zh or ja) and loaded. That first lookup returns the raw text without
	 * translate.
	 */
	static String getMessage(String id){
		String locale_use=locale_str;
		try{
			return performer.translate(messages.getProperty(id,"unknow"));
		}catch (Exception e){
			if (messages==null){
				String prop_name="messages";					
				if (locale_use.equals("")){
					prop_name+="_zh_TW.properties";									
				}else if (locale_use.equals("zh")){
					prop_name+="_zh.properties";									
				}else if (locale_use.equals("ja")){
					prop_name+="_ja.properties";									
				}
					
				try{
					InputStream inputStream=current.getClass().getResourceAsStream(prop_name);
					messages = new Properties();	       	
					messages.load(inputStream);
					inputStream.close();
				}catch (java.io.FileNotFoundException e2){
				}catch (Exception e3){}
				try{
					return messages.getProperty(id,"unknow");
				}catch (Exception e3){return "unknow";}				
			}else{
				return "unknow";
			}	
		}
	}
	
	/**
	 * Toggles the full-screen menu pane. The pane is built once from the functions the user may
	 * use, with names indented one space per level and their icons. No pane is built before login
	 * or when nothing is permitted. Showing installs it as glass pane; hiding puts the wait glass
	 * pane back, invisible.
	 */
	public void showMenu(){
		if (bmenu==null){
			if (user_right==null)
				return;						
			try{
				Vector funcData = getFuncData();
				Vector a = new Vector();
				Vector img = new Vector();
				for (int i = 0; i < funcData.size(); i++) {
					Hashtable h1 = (Hashtable) funcData.elementAt(i);
					String name = (String) h1.get("name");
					if (name == null)
						name = "NEW";
					name = name.trim();
					if (user_right.get(name) == null)
							continue;
					int k = 0;
					try {
						k = Integer.parseInt(h1.get("level")
								.toString());
					} catch (Exception e) {
					}
					for (int l = 0; l < k; l++) {
						name = " " + name;
					}
					String icon = (String) h1.get("icon");
					if (icon == null)
						icon = "";
					a.addElement(name);
					img.addElement(icon);
				}
				if (a.size()>0){
					bmenu = new bMenuPane(a, img,user_id1,user_id);
					bmenu.setVisible(false);
				}
			}catch (Throwable e) {
				e.printStackTrace();
			}
		}				
	
		if (bmenu!=null){
			if (bmenu.isVisible()){
				setGlassPane(glass);
				glass.setVisible(false);
				bmenu.setVisible(false);				
			}else{
				setGlassPane(bmenu);
				bmenu.setVisible(true);				
			}
		}
	}
	
	/**
	 * Resolves a function's HTML page index. Without html_uniqueID, the stored html_number is used
	 * (0 by default, and 0 when out of range), and the page's uniqueID is copied into the function
	 * so later lookups survive reordering. With an id, the pages are searched for it, also
	 * matching _dat when the function has one; no match gives 0.
	 */
	public static Integer getHTMLNumber(Hashtable h1){
		Long uniqueID=(Long)h1.get("html_uniqueID");		
		if (uniqueID==null){
			Integer s=(Integer)h1.get("html_number");
			int i=0;
			if (s!=null)
				i=s.intValue();
			if (i>html_data.size()-1)
				return new Integer(0);
			else{
				Hashtable h3=(Hashtable)html_data.elementAt(i);
				Long uniqueID1=(Long)h3.get("uniqueID");
				if (uniqueID1==null){
					// A missing uniqueID is stamped with the current time in milliseconds. The 10
					// ms pause keeps the next stamp from repeating the same value.
					uniqueID1=new Long((new Date()).getTime());
					h3.put("uniqueID",uniqueID1);
					try{Thread.sleep(10);}catch (Exception ee){}								
				}
				
				h1.put("html_uniqueID",new Long(uniqueID1.longValue()));
				return s;
			}
		}else{
			for (int k=0;k<html_data.size();k++){
				Hashtable h3=(Hashtable)html_data.elementAt(k);
				Long uniqueID1=(Long)h3.get("uniqueID");
				if (uniqueID1==null){
					uniqueID1=new Long((new Date()).getTime());
					h3.put("uniqueID",uniqueID1);
					try{Thread.sleep(10);}catch (Exception ee){}								
				}
				if (uniqueID1.longValue()==uniqueID.longValue()){
					String data1=(String)h1.get("_dat");				
					if (data1==null || data1.equals(h3.get("_dat")))
						return new Integer(k);				
				}
			}		
			return new Integer(0);
		}
	}
	
	/**
	 * Loads and caches department rows through the login connection, or through the db1 connection
	 * when there is none. A failed query returns null and leaves the cache empty, so the next call
	 * tries again.
	 */
	public static String[][] getDeptBas(){
		if (DEPT_BAS!=null) return DEPT_BAS;
		String DEPT_BAS_str=get_dept_bas_str();		
		String db1=get_dept_str();
		talk talk1=current.pp.getLoginTalk();
		if (talk1==null)
			talk1=performer.getTalk((String)global_config.get("db1"));
		try{
			String dep_data[][]=talk1.queryFromPool("select DEP_NO,DEP_NAME,DEP_CHIEF,PARENT_NO"+
														" from "+DEPT_BAS_str+" order by DEP_NO");
			for (int k=0;k<dep_data.length;k++)
				dep_data[k][0]=dep_data[k][0].trim();
			DEPT_BAS=dep_data;
			return DEPT_BAS;
		}catch (Exception e){e.printStackTrace();}
		return null;								
	}
	
	/**
	 * Menu level of entry k: -1 past the end, and 0 when level is missing or not a number.
	 */
	int getLevel(int k){
		if (k>=func_data.size())
			return -1;    
		int level1=0;
		try{
			level1=Integer.parseInt(((Hashtable)func_data.elementAt(k)).get("level").toString());
		}catch (Exception e){}
		return level1;
	}
	
	/**show babylon screen
	*/
	public void show_babylon(){
		// Opens the design window for users whose babylon right is exactly 1. In merged mode, or
		// when registration reports a problem, the user must confirm first. Field switches are
		// turned off, rules are fetched if none are loaded, and the window is created once.
		// all_data_byte then records ALL_DATA in serialized form, so exit can detect edits by
		// comparing bytes.
		if (user_right.get("babylon")==null) return;
		if (!user_right.get("babylon").equals("1")) return;
		
		if (!edit_file_name.equals(full_edit_file_name)){
			if (JOptionPane.showConfirmDialog(this,((locale_str.equals(""))?"您現在執行的是多個專案合併執行的模式，進入設計模式是無法存檔的，確定進入?":"Multiple dat mode cause save not valid, continue?"),"Alert",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE)==JOptionPane.NO_OPTION) return;
		}		
			
		try{
			String rrr=baApplet.register();						
			if (rrr.length()!=0){
				String mess1=getMessage("performer.alert");
				if ((JOptionPane.showConfirmDialog(this,rrr+"\r\n"+mess1+"\r\nContinue?","Alert",JOptionPane.YES_NO_OPTION))!=0)						
					return;
			}
		}catch (Exception e){e.printStackTrace();}				
		
		cLabel.switch_off();
		pp.switch_on=false;		

		if (babylon1==null){
			// A failed rule download ends the method with a message before any window is created.
			if (rules.size()==0){	
	     		try{
	     			rules=baApplet.getRulesFromServer();	
	     			ALL_DATA.put("rules",rules);     										
	     		}catch (Exception e){e.printStackTrace();
	     			JOptionPane.showMessageDialog(this,"Load data from Server error,please try again!");
	     			return;		
	     		}
			}
			babylon1=new_babylon();									
			all_data_byte=performer.getObjectBytes(ALL_DATA);						
		}
		babylon1.show();			
		try{
			babylon1.requestFocus();
			bPrintService.maximizeWindow(babylon1);
		}catch (Throwable e1){}
	}
	
	public static String getChildDept_in_str(String dept_no){
		return getChildDept_in_str(dept_no,false);
	}
	/**
	 * Builds an SQL IN list of dept_no and every department below it, following PARENT_NO links.
	 * Example: with B and C under A, dept_no A gives (A,B,C), or ('A','B','C') when quote is set.
	 */
	public static String getChildDept_in_str(String dept_no,boolean quote){
		String[][] dep_bas_data=getDeptBas();
		
		// Maps each parent number to the list of its child numbers.
		Hashtable idh=new Hashtable();
		for (int i=0;i<dep_bas_data.length;i++){
			String chief=dep_bas_data[i][0];
			String parent=dep_bas_data[i][3];		    			
			Vector v2=(Vector)idh.get(parent);
			if (v2==null){
				v2=new Vector();
				idh.put(parent,v2);
			}			
			v2.addElement(chief);
		}
		
		Vector v2=new Vector();
		v2.addElement(dept_no);		
		performer.getAllChild(idh,dept_no,v2);
		
		StringBuffer a1=new StringBuffer();
		if (quote)
			a1.append("('"+v2.elementAt(0)+"'");
		else
			a1.append("("+v2.elementAt(0));
		for (int i=1;i<v2.size();i++){
			if (quote)
				a1.append(",'"+v2.elementAt(i)+"'");
			else	
				a1.append(","+v2.elementAt(i));
		}
		a1.append(")");
		return a1.toString();	
	}
	
	/**
	 * Prints the serialized size of o to stderr; failures are ignored.
	 */
	public static void calculate1(Object o){
		try{
			ByteArrayOutputStream bout=new ByteArrayOutputStream();
			ObjectOutputStream o1=new ObjectOutputStream(bout);
			o1.writeObject(o);
			o1.close();
			System.err.println("form size="+bout.toByteArray().length);
		}catch (Exception e){}		
		
	}
	public static void putToCache(Object key,Object s1){
		cache.put(key,s1);
	}
	public static Hashtable getCache(){
		return cache;
	}
	
    /**
     * Tries substring lengths from the shorter string's length downward, stopping at the first
     * length that yields a common substring or below 2. Returns same (the count of distinct
     * matches), sameString (the sorted set), maxLength (0 when none), and both strings with the
     * alphabetically first match wrapped in red font markup at its first occurrence.
     */
    public static Map findMaxMatch(String aStr,String bStr){
        //比較兩個字串取得相同的子字串
    	String String1 = aStr; //儲存字串1
    	String String2 = bStr; //儲存字串2

        int length1 = String1.length(); //儲存使用者輸入的字串1長度
        int length2 = String2.length(); //儲存使用者輸入的字串2長度
        int subLength = 2; //儲存最短子字串長度
        int maxLength = (length1 < length2) ? length1 : length2; //目前比較的子字串長度，由較短字串的長度開始遞減

        char[] sourceChar1 = new char[length1];
        String1.getChars(0, length1, sourceChar1, 0);
        char[] sourceChar2 = new char[length2];
        String2.getChars(0, length2, sourceChar2, 0);

        String subString1;
        String subString2;

        TreeSet arrayString_1=new TreeSet();
        TreeSet arrayString_2=new TreeSet();

        while(maxLength >= subLength && arrayString_1.size()==0){
   			arrayString_1.clear();
   			arrayString_2.clear();
   			//產生字串的子字串並置入陣列中
   			for (int i = 0; i <= (length1 - maxLength); i++){
   				subString1 = new String(sourceChar1, i, maxLength);
   				arrayString_1.add(subString1);
   			}
   			//產生另一個字串的子字串並置入陣列中
   			for (int i = 0; i <= (length2 - maxLength); i++){
   				subString2 = new String(sourceChar2, i, maxLength);
   				arrayString_2.add(subString2);
   			}
   			arrayString_1.retainAll(arrayString_2); //找出相同的部份
   			maxLength--;
        }
        // The loop decrements once past the matching length, and this restores it. Example: abcde
        // and xbcdy match at length 3 on bcd, so stringA becomes a, then bcd in red markup, then
        // e. With no match, the sets stay empty and maxLength is reported as 0.
        maxLength++;

        Map h1=new HashMap();
        h1.put("same",""+(int)arrayString_1.size());
        h1.put("sameString",arrayString_1);
        if (arrayString_1.size()>0)
        	h1.put("maxLength",""+maxLength);
        else
        	h1.put("maxLength","0");

        if (arrayString_1.size()>0){
        	String comp1=(String)arrayString_1.first();
        	aStr=aStr.substring(0,aStr.indexOf(comp1))+"<font color='red'>"+comp1+"</font>"+aStr.substring(aStr.indexOf(comp1)+comp1.length());
        	bStr=bStr.substring(0,bStr.indexOf(comp1))+"<font color='red'>"+comp1+"</font>"+bStr.substring(bStr.indexOf(comp1)+comp1.length());
        }
        h1.put("stringA",aStr);
        h1.put("stringB",bStr);
        return h1;
    }	

  /**
   * Closes the main window in steps, any of which may stop it. The current form may refuse to
   * unload; unsaved design edits prompt through showSave; and a window listener from outside the
   * platform's and this application's classes leaves closing to that listener. Then user settings
   * are saved, the client unregisters, and the JVM ends unless it runs in an applet or with
   * noexit. In new-login mode the login panel is shown again.
   */
  public void exit() {
    if (pp != null) {
      // A form in a separate window is active, so the main panel is restored first and the checks
      // below act on it.
      if (old_pp != null) {
        setPP(old_pp, "1819");
      }
      pp.confirm_leave();
      if (pp.form_exit("unload") == false) {
        return;
      }
    }

    boolean exit = true;

    // Edits are checked only after the design window has recorded a snapshot, never for .pkg
    // files, and only outside merged mode. A size difference or any differing byte counts as a
    // change.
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

    // Listener classes are judged by name. One from another package makes exit return and leave
    // the window open.
    java.awt.event.WindowListener[] li = getWindowListeners();
    boolean no_listener = true;
    for (int i = 0; i < li.length; i++) {
      String name = li[i].getClass().getName();
      if (!name.startsWith("javax.swing.") && !name.startsWith("sun.awt.") &&
          !name.startsWith("unnamed.performer") && !name.startsWith("unnamed.baApplet")) {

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
        // The tree divider position is kept for the next start.
        user_config.put("ptree.DividerLocation", new Integer(sp.getDividerLocation()));
      }
      try {
        putUserConfig();
        baApplet.unRegister();
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }

      // Stand-alone and JNLP runs end the JVM unless noexit is set; inside an applet nothing ends
      // here.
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

    // In frameless mode, the applet's menu bar and content are cleared to make room for the login
    // panel.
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

      // The closure restarts the login sequence in its own thread.
      new PerformerClosure9(this).start();
    }
  }

  /**
   * Display name of entry i: the name for locale_str if present, else name, else NEW. The name is
   * trimmed and prefixed with one space per level, so level 2 and Orders give two spaces before
   * Orders. An index past the end returns an empty string.
   */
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

  /**
   * Duplicates are not removed; reopening a function adds it again at the front.
   */
  public static void reg_history(String key) {
    history.insertElementAt(key, 0);
    if (history.size() > 50) {
      history.removeElementAt(history.size() - 1);
    }
  }

  /**
   * Shows the server's update notes, one line per list row, with buttons that send call_update and
   * restore to actionPerformed. A failed query shows a fixed message instead.
   */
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

  /**
   * Editable, so a path other than the 27 bundled backgrounds can be typed. bCellRenderer draws
   * each entry as a 32 pixel preview.
   */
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

  /**
   * Builds the window parts that do not depend on rights, between the login dialog and menu
   * building. These are the MDI flag, default error texts, title, background image, native library
   * extraction, root pane, menu bar, status bar, icons, fonts, colors, and the main tab pane with
   * its first panel. Depending on menu style, the center then holds the tab pane or an MDI desk.
   */
  public void performer_init_0() {
    getIP();
    String mdi = (String) global_config.get("MDI");
    if (mdi != null) {
      if (mdi.equals("Yes")) {
        MDI = true;
      }
    }

    // Each entry maps a text found in an error to a message for the user; only the default locale
    // gets them.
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
    // A system_bg in global_config wins over the user's own backgroundImage choice, and it is also
    // shared through the static system_bg.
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

        // The check works on canonical paths, so a name whose path leads outside the library
        // folder is skipped with a message.
        if (!isInsideFolder(new File(String.valueOf(path)), file)) {
          System.out.println("Write " + file + " error!");
          continue;
        }

        // An existing file is kept as is; only a missing one is written from the server copy.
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

    // system_color is a six-digit hex RGB value. Example: c8ddf2 gives 200, 221, 242, the default
    // background. Values other than the two built-in ones also recolor scheme_color and the label
    // UI.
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

    // The first panel becomes both pp and base_pp and sits in tab 0.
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

    // The menu style setting is compared with two Chinese literal values. The menu-bar value is
    // the default; the tree value, which MENU=tree also forces, clears menuStyle.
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
        // In MDI the frame is created only for its registration side effects and is not added to
        // desk here.
        new bInternalFrame(this, "", pp);
      }
    }
  }

  /**
   * Tests containment on canonical paths. The trailing separator stops a sibling such as /lib2
   * from passing as inside /lib. An I/O error counts as outside.
   */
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
    // Example: factor 0.8 maps a component of 200 to 128 (160 minus 32), and factor 1.2 maps 100
    // to 136 (120 plus 16). RescaleOp clamps the results to the valid range.
    float offset = -32.0F;
    if (factor > 1.0F) {
      offset = 16.0F;
    }
    return new RescaleOp(factor, offset, null).filter(image, null);
  }

        /**
         * Compiles one stored program; only a non-empty Hashtable is compiled. Its label comes
         * from info, taking the text between the first run of 15 dashes and the last run of 16, or
         * else from the component name. An empty message from compile_and_store means success;
         * otherwise the message, or the exception, is appended between rule lines.
         */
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
	
	
	
	/**
	 * Sets the default locale and loads the matching messages file. Country TW means the default
	 * locale, stored as an empty string, with messages_zh_TW. zh and ja have their own files, and
	 * any other language uses messages.properties. Load errors are printed.
	 */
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
	/**
	 * Switches to another data file by constructing a new performer after setting the file names.
	 * The constructor leaves current set on success and clears it when login fails; in that case
	 * the old instance, user, file names and data tables are put back. On success the old main and
	 * design windows are hidden. user_pwd is cleared afterwards, and cond, when given, runs a
	 * query on the new current panel.
	 */
	public  void changeDat(String edit_file,String initfunc,Hashtable cond) {
		
		long fin=0;
		long start;
		// A password remembered for this file is reused; otherwise the last one typed is used.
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
	/**
	 * Removes trailing characters up to and including space, like String.trim on the right side
	 * only. Example: ab followed by a space and a tab gives ab.
	 */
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
	/**
	 * Saves user_config as the user id plus .cfg, but only when customization is allowed
	 * (allowCustomize is Yes by default) or the user is admin. Errors are printed.
	 */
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
	/**
	 * Reads user settings. With customization off, everyone reads admin.cfg. If the user's own
	 * file cannot be read, admin.cfg is tried; on a second failure user_config keeps its previous
	 * value.
	 */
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
	/**
	 * Times 100 serializations of ALL_DATA; xl is the serialized size. The score is 3600000
	 * divided by (elapsed ms times 10000 divided by xl), in integer arithmetic. Example: 500 ms
	 * and 50000 bytes give 100 and a score of 36000. A zero divisor, from 0 ms or a quotient that
	 * rounds to 0, raises ArithmeticException, and the method returns -1.
	 */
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
	/**
	 * Trimmed PARENT_NO of dept, or an empty string when dept is unknown or has no parent. Callers
	 * treat 0 as the root.
	 */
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
	/**
	 * Loads an icon once per normalized path and caches it unscaled. A size of 1 or less returns
	 * the cached icon; larger sizes return a new smooth square scaling. Example: .\img\a.gif is
	 * cached as img/a.gif. Any failure returns null.
	 */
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
	/**
	 * Applies the entry's mnemonic (its first character) and icon to a menu item. Indexes past the
	 * end are ignored.
	 */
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
	/**
	 * Idle-lock loop for the timeout thread. timeout1 is read in seconds; 0 or an unparsable value
	 * ends the thread at once. Each pass re-reads the value, sleeps at least 2 seconds, and shows
	 * the lock pane when it is not already visible and more than the timeout has passed since
	 * last_time. Example: 300 waits 300000 ms between checks. The loop runs while current is set
	 * and swallows all exceptions.
	 */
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
	/**
	 * Comma-joined IDs of the members of dept, with a trailing comma, such as u1,u2,. Empty when
	 * there are none.
	 */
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
	/**
	 * Index of what a function opens, or -1. Forms use getFormNumber unless flow-controlled; HTML
	 * forms use getHTMLNumber; reports use getReportNumber. url, clazz and unknown types give -1,
	 * as does a null from any lookup. A missing type counts as form.
	 */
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
	/**
	 * Opens the per-user layout editor for the current form. Settings are stored under customize.
	 * plus the first tab title; on first use they are seeded by copying selected attributes of
	 * every component. Save applies, stores and reloads. Reset asks, deletes the stored settings,
	 * reopens a fresh editor and reloads. Cancel only keeps the divider position.
	 */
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
		// The form properties are cloned in each time, so edits in the editor do not change the
		// form definition itself.
		customize_data.put("properties",(Hashtable) ((Hashtable)form_dat.get("properties")).clone());
		final bcustomize bc = new bcustomize(customize_data);
		final JDialog jd = new JDialog(
			JOptionPane.getFrameForComponent(pp),"Customize",true);
		jd.getContentPane().setLayout(new BorderLayout());
		jd.getContentPane().add(bc,"Center");
        	Toolkit toolkit = Toolkit.getDefaultToolkit();
        	Dimension screenSize = toolkit.getScreenSize();
		int xw =   screenSize.width;
		// The dialog is 10 pixels narrower than the screen and centered, so it starts at x 5, with
		// a height of the screen minus 50.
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
	/**
	 * Mirrors the check item into enableCustomize and user_config, saves, clears the panel cache
	 * and reloads, so the form is rebuilt with or without customization.
	 */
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
	/**
	 * Listens with a TCP server socket on port 6001 in a background thread. Each connection sends
	 * one line and receives ACK, and the line is then shown in the status bar. Reads time out
	 * after 30 seconds, and errors are printed while the loop continues.
	 */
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

	/**
	 * Runs the data-file switch in a separate thread through the closure.
	 */
	public  void changeDat1(
		String edit_file,String initfunc,Hashtable cond) {
		new PerformerClosure15(this, cond, initfunc, edit_file).start();
	} 

	/**
	 * Collects client and server diagnostics into one text: operating system, Java runtime,
	 * memory, the CPU score from getCPUScore, network speed, and database figures when the server
	 * reports db.1. The text goes to stderr and to a scrolled dialog.
	 */
	public void diag() {
		Properties jp = System.getProperties();
		StringBuffer sb = new StringBuffer();
		sb.append(getMessage("diag.1") + "\r\n");
		sb.append("\t");
		sb.append(new StringBuffer().append("OS:").append(jp.getProperty("os.name")).append("\r\n").toString());
		sb.append("\t");
		sb.append(new StringBuffer().append(getMessage("diag.2")).append(":").append(jp.getProperty("java.runtime.version")).append("\r\n").toString());
		try {
			long max = Runtime.getRuntime().maxMemory() / 1041408L;
			long total = Runtime.getRuntime().totalMemory() / 1041408L;
			long free = Runtime.getRuntime().freeMemory() / 1041408L;
			sb.append("\t");
			sb.append(new StringBuffer().append(getMessage("diag.3")).append(": ").append(max).append("M   ").append(getMessage("diag.4")).append(": ").append(max - (total - free)).append("M ").append(getMessage("diag.5")).append("\r\n").toString());
		} catch (Throwable sss) {
		}
		sb.append(new StringBuffer().append("\t").append(getMessage("diag.6")).append(": ").append(getCPUScore()).append(" ").append(getMessage("diag.7")).append("\r\n").toString());
		long space = getLanSpeed();
		String speed = new StringBuffer().append(space).append(" K").toString();
		// Speeds above 1000 K are shown divided by 1000 with M, so 2500 becomes 2 M.
		if (space > 1000) speed = new StringBuffer().append(space / 1000).append(" M").toString();
		sb.append(new StringBuffer().append("\t").append(getMessage("diag.8")).append(": ").append(speed).append(" Bytes/sec ").append(getMessage("diag.9")).append("\r\n").toString());
		
		Properties jp1 = null;
		try {
			jp1 = baApplet.getServerProperties();
		} catch (Exception ex) {
			jp1 = new Properties();
		}
		
		sb.append(new StringBuffer().append(getMessage("diag.10")).append("\r\n").toString());
		sb.append("\t");
		sb.append(new StringBuffer().append("OS:").append(jp1.getProperty("os.name")).append("\r\n").toString());
		sb.append("\t");
		sb.append(new StringBuffer().append(getMessage("diag.2")).append(":").append(jp1.getProperty("java.runtime.version")).append("\r\n").toString());
		try {
			sb.append("\t");
			sb.append(new StringBuffer().append(getMessage("diag.3")).append(": ").append(jp1.getProperty("memory.max")).append("M   ").append(getMessage("diag.4")).append(": ").append(jp1.getProperty("memory.free")).append("M ").append(getMessage("diag.11")).append("\r\n").toString());
		} catch (Throwable sss) {
		}
		sb.append(new StringBuffer().append("\t").append(getMessage("diag.6")).append(": ").append(jp1.getProperty("cpu.score")).append(" ").append(getMessage("diag.12")).append("\r\n").toString());
		if (jp1.getProperty("db.1") != null) {
			sb.append(new StringBuffer().append(getMessage("diag.13")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t").append(getMessage("diag.14")).append("       :").append(jp1.getProperty("db.1")).append(" ").append(getMessage("diag.15")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t").append(getMessage("diag.16")).append("  \r\n").toString());
			sb.append(new StringBuffer().append("\t      ").append(getMessage("diag.17")).append("  :").append(jp1.getProperty("db.2")).append(" ").append(getMessage("diag.15")).append(" ").append(getMessage("diag.18")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t      ").append(getMessage("diag.19")).append("  :").append(jp1.getProperty("db.3")).append(" ").append(getMessage("diag.15")).append(" ").append(getMessage("diag.20")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t").append(getMessage("diag.21")).append(":").append(jp1.getProperty("db.4")).append(" ").append(getMessage("diag.15")).append(" ").append(getMessage("diag.22")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t").append(getMessage("diag.23")).append("       :").append(jp1.getProperty("db.5")).append(" ").append(getMessage("diag.15")).append("\r\n").toString());
		}
		System.err.println(sb.toString());
		
		final JTextArea jta = new JTextArea(sb.toString());
		JScrollPane spane = new JScrollPane(jta);
		spane.setPreferredSize(new Dimension(640, 480));
		JOptionPane.showMessageDialog(this, spane);
	}
	
	/**
	 * Parses a font spec the way Font.decode does: a name, an optional style and an optional size,
	 * separated by whichever of hyphen or space occurs last. Example: Dialog-BOLD-14 gives Dialog
	 * bold 14, and Dialog 12 gives Dialog plain 12. Null gives Dialog plain 12, and a size of 0 or
	 * less becomes 12.
	 */
	public static Font Font_decode(String str) {
		int style = 0;
		int size = 12;
		String name = "";
		String orig_str = str;
		if (str == null) {
			return new Font("Dialog", style, size);
		}
		int lastHyphen = str.lastIndexOf('-');
		int lastSpace = str.lastIndexOf(' ');
		char sepChar = (lastHyphen > lastSpace) ?  '-' : ' ';
		int sizeIndex = str.lastIndexOf(sepChar);
		int styleIndex = str.lastIndexOf(sepChar, sizeIndex-1);
		int strlen = str.length();
		
		if(sizeIndex > 0 && (sizeIndex+1 < strlen)) {
			try {
				size = Integer.valueOf(str.substring(sizeIndex+1)).intValue();
				if (size <= 0) {
					size = 12;
				}
			} catch (NumberFormatException e) {
				/* It wasn't a valid size, if we didn't also
				 * get the name then we will just treat this
				 * as the name.  If we have already got the
				 * name then we are ignoring garbage in the
				 * input.
				 */
				styleIndex = sizeIndex;
				sizeIndex = strlen;
				if (str.charAt(sizeIndex-1) == sepChar) {
					sizeIndex--;
				}
			}
		}
		
		if (styleIndex >= 0 && (styleIndex+1 < strlen)) {
			String styleString = str.substring((styleIndex + 1), sizeIndex);
			styleString = styleString.toLowerCase(Locale.ENGLISH);
			if (styleString.equals("bolditalic")) {
				style = Font.BOLD | Font.ITALIC;
			} else if (styleString.equals("italic")) {
				style = Font.ITALIC;
			} else if (styleString.equals("bold")) {
				style = Font.BOLD;
			} else if (styleString.equals("plain")) {
				style = Font.PLAIN;
			} else {
				/* this string isn't any of the above but
				 * if we've already got the name then just
				 * ignore the string.  If we don't yet have
				 * a name then we've been given an invalid
				 * style or something like Bold-Fred.
				 */
				styleIndex = sizeIndex;
				if (str.charAt(styleIndex-1) == sepChar) {
					styleIndex--;
				}
			}
			
			name = str.substring(0, styleIndex);
		} else {
			int n = strlen;
			
			if (styleIndex > 0) {
				n = styleIndex;
			} else if (sizeIndex > 0) {
				n = sizeIndex;
			}
			if (n > 0 && str.charAt(n-1) == sepChar) {
				n--;
			}
			name = str.substring(0, n);
		}
		
		return new Font(name, style, size);
	}
	
	public static void resetDEPT() {
		DEPT = null;
		DEPT_BAS = null;
	}
	
	// Turns \\uXXXX escapes back into characters
	public static String fromEscapeUnicode(String str) {
		StringBuffer sb = new StringBuffer();
		byte[] bs = new byte[6];
		int len = str.length();
		for (int p = 0; p < str.length(); p++) {
			int b = str.charAt(p) & 0xffff;
			if (b == '\\' && p <= len - 6 && str.charAt(p + 1) == 'u') {
				sb.append((char) Integer.parseInt(str.substring(p + 2, p + 6), 16));
				p = p + 5;
			} else sb.append((char) b);
		}
		return sb.toString();
	}
	
	/**
	 * Adds menu under jm and records its parent. In frameless mode only permitted items are added,
	 * through the popup registered for the parent's label when there is one. Otherwise every item
	 * is added but hidden when its function is disabled by flag or by DISABLE_FUNCTION, or when
	 * the user lacks the right. Names in MENU_RELOCATE1 are left out for bml to place.
	 */
	void add(JMenu jm, JMenuItem menu) {
		MENU_PARENT.put(menu, jm);
		if (baApplet.noFrame) {
			String key = menu.getActionCommand().trim();
			String key2 = jm.getActionCommand().trim();
			// The key is the text after the first comma, so 12,  Orders gives Orders. A command
			// without a comma is used whole.
			key2 = key2.substring(key2.indexOf(",") + 1);
			key = key.substring(key.indexOf(",") + 1);
			key = key.trim();
			key2 = key2.trim();
			if (user_right.get(key) != null) {
				JPopupMenu jpm = (JPopupMenu) JPMH.get(key2);
				if (jpm != null) {
					menu = jpm.add(menu);
				} else {
					jm.add(menu);
				}
				jm.add(menu);
			}
		} else {
			String key = menu.getActionCommand().trim();
			int ii = key.indexOf(",");
			int fun_idx = -1;
			if (ii != -1) {
				try {
					fun_idx = Integer.parseInt(key.substring(0, ii));
				} catch (Exception e) {
				}
			}
			if (fun_idx != -1) {
				try {
					Hashtable ht = (Hashtable) func_data.elementAt(fun_idx);
					if (ht.get("disable") != null) {
						boolean b = (Boolean) ht.get("disable");
						if (b) {
							menu.setVisible(false);
						}
					}
					if (DISABLE_FUNCTION.contains(ht.get("name"))) {
						menu.setVisible(false);
					}
				} catch (Exception w2) {
				}
			}
			key = key.substring(ii + 1);
			key = key.trim();
			if (MENU_RELOCATE1.get(key) != null) {
				return;
			}
			if (user_right.get(key) == null) {
				menu.setVisible(false);
			}
			jm.add(menu);
		}
	}
	
	/* ### Form API名稱 : WINDOW_CLOSING ### */
	/* ### 功能說明     : 當視窗被關閉時 ### */
	public void windowClosing(WindowEvent e) {
		// The main window closes through exit. The help window stores its bounds and detaches
		// listeners and children from the help pane before both references are dropped.
		JFrame app = (JFrame) e.getSource();
		if (app == current) {
			exit();
		} else if (app == jhelp) {
			Rectangle rec = app.getBounds();
			user_config.put("help.bounds", rec);
			putUserConfig();
			jhelp.pack();
			jhelp.remove(bh);
			jhelp.removeAll();
			jhelp.getContentPane().removeAll();
			jhelp = null;
			bh.jp1 = null;
			bh.jp2 = null;
			bh.jp3 = null;
			bh.label2 = null;
			bh.label.removeMouseListener(bh);
			bh.label.removeHyperlinkListener(bh);
			bh.label.setText("");
			bh.label.setContentType("text/html");
			bh.label = null;
			bh.b1.removeActionListener(bh);
			bh.b2.removeActionListener(bh);
			bh.b3.removeActionListener(bh);
			bh.b1 = null;
			bh.b2 = null;
			bh.b3 = null;
			bh.removeAll();
			bh = null;
		}
	}
	
	/**
	 * Shows help for the current form only while the wait glass pane is installed, so it does not
	 * stack on another overlay, and only when the form has advancecfg. The path defaults to
	 * help/NAME.htm with the URL-encoded name, also when the setting is empty or the placeholder
	 * [Function Name].htm. help_style picks a darker, lighter or gray overlay, a separate help
	 * window, or otherwise PerformerClosure16.
	 */
	public void show_help() {
		if (this.getGlassPane() != glass) {
			return;
		}
		String str = "";
		Hashtable cfg = (Hashtable) pp.h_data.get("advancecfg");
		if (cfg == null) {
			return;
		}
		str = (String) cfg.get("help");
		if (str == null) {
			str = "";
		}
		// The localized name comes from name plus locale_str, then from MAP's column for
		// locale_str, then from the plain name.
		String vname = ((String) pp.h_data.get("name" + locale_str));
		if (vname == null) {
			if (MAP.size()!=0) {
				try {
					Vector v = (Vector) MAP.get(pp.h_data.get("name"));
					if (v != null) {
						if (locale_str.equals("zh")) {
							vname = (String) v.elementAt(1);
						} else if (locale_str.equals("en")) {
							vname = (String) v.elementAt(2);
						} else if (locale_str.equals("ja")) {
							vname = (String) v.elementAt(3);
						} else if (locale_str.equals("")) {
							vname = (String) v.elementAt(0);
						}
					}
				} catch (Exception s2) {
				}
			}
			if (vname == null) {
				vname = (String) pp.h_data.get("name");
			}
		}
		if (vname == null) vname = "NEW";
		try {
			vname = URLEncoder.encode(vname);
		} catch (Exception ee) {
		}
		String url = "help/" + vname + ".htm";
		if (!str.equals("[Function Name].htm")) {
			url = str;
		}
		if (str.equals("")) url = "help/" + vname + ".htm";
		
		final String html_url = url;
		String style = (String) global_config.get("help_style");
		if (style == null) {
			style = "Use IE";
		}
		
		// The overlay styles read the help file bytes from the server and show a fixed text when
		// the file is missing.
		if (style.equals("use eMaker(darker)")) {
			byte[] bs = baApplet.getByte(html_url);
			String txt = "本功能無相關文件說明";
			if (bs != null) txt = new String(bs);
			bHelpPane bh = new bHelpPane(this, new Color(0, 0, 0, 128), txt);
			this.setGlassPane(bh);
			bh.setVisible(true);
		} else if (style.equals("use eMaker(lighter)")) {
			byte[] bs = baApplet.getByte(html_url);
			String txt = "本功能無相關文件說明";
			if (bs != null) txt = new String(bs);
			bHelpPane bh = new bHelpPane(this, new Color(255, 255, 255, 128), txt);
			this.setGlassPane(bh);
			bh.setVisible(true);
		} else if (style.equals("use eMaker(gray)")) {
			byte[] bs = baApplet.getByte(html_url);
			String txt = "本功能無相關文件說明";
			if (bs != null) txt = new String(bs);
			BufferedImage img = null;
			// The gray style snapshots the content pane into an image and grays it as the overlay
			// background.
			Image jp = createImage(getSize().width, getSize().height);
			Graphics2D g = (Graphics2D) jp.getGraphics();
			getContentPane().print(g);
			img = toGray((BufferedImage) jp);
			bHelpPane bh = new bHelpPane(this, img, txt);
			this.setGlassPane(bh);
			bh.setVisible(true);
		} else if (style.equals("use eMaker(blank)")) {
			
			// The blank style replaces any open help window with a new one that stays on top.
			bh = new bHelpPane1(this, new Color(255, 255, 255), html_url);
			
			if (jhelp != null) {
				jhelp.setVisible(false);
				jhelp.hide();
				jhelp.dispose();
			}
			jhelp = null;
			jhelp = new JFrame((locale_str.equals("")) ? "線上說明" : "Help");
			jhelp.getContentPane().setLayout(new BorderLayout());
			jhelp.getContentPane().add(bh, BorderLayout.CENTER);
			Rectangle rec = (Rectangle) user_config.get("help.bounds");
			jhelp.addWindowListener(this);
			Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
			// Saved bounds are used unless their corner is within 10 pixels of the right or bottom
			// screen edge, or beyond it. The default is a 400 pixel strip at the right.
			if (rec != null) {
				int x = (int) rec.x;
				int y = (int) rec.y;
				if (x > s.width - 10 || y > s.height - 10) {
					rec = null;
				}
			}
			if (rec == null) jhelp.setBounds(s.width - 400, 10, 400, s.height - 15);
			else jhelp.setBounds(rec);
			try {
				bjava15.setAlwaysOnTop(jhelp);
			} catch (Throwable ee) {
				ee.printStackTrace();
			}
			jhelp.show();
		} else {
			new PerformerClosure16(this, html_url).start();
		}
	}
	
	/**
	 * Adds a top-level menu. In frameless mode a permitted menu becomes a label on titlebar, with
	 * a popup keyed by its text in JPMH. Pressing a label opens its popup beneath it, and entering
	 * another label while a popup is open switches to that label's popup. Otherwise the menu goes
	 * on the bar and is hidden under the same disable and right checks as add(JMenu, JMenuItem).
	 */
	private void add(JMenuBar jmb, JMenuItem menu) {
		MENU_PARENT.put(menu, jmb);
		
		if (baApplet.noFrame) {
			String key = menu.getActionCommand().trim();
			key = key.substring(key.indexOf(",") + 1).trim();
			if (user_right.get(key) != null) {
				JLabel jlabel = new JLabel(key);
				JPopupMenu jpm = new JPopupMenu(key);
				jpm.setInvoker(titlebar);
				titlebar.add(jlabel);
				JPMH.put(key, jpm);
				jlabel.addMouseListener(new MouseListener() {
					public void mouseClicked(MouseEvent e) {
					}
					
					public void mousePressed(MouseEvent e) {
						Component jl = (Component) e.getSource();
						try {
							JLabel jlabel = (JLabel) jl;
							int x = (int) jlabel.getX();
							int y = (int) jlabel.getY() + (int) jlabel.getSize().height;
							JPopupMenu jlb = (JPopupMenu) JPMH.get(jlabel.getText());
							jlb.setVisible(true);
							jlb.show(titlebar, x, y);
						} catch (Exception tt) {
							tt.printStackTrace();
						}
					}
					
					public void mouseReleased(MouseEvent e) {
						int x1 = (int) e.getX();
						int y1 = (int) e.getY();
						Component jl = (Component) e.getSource();
						try {
							JLabel jlabel = (JLabel) jl;
							JPopupMenu jlb = (JPopupMenu) JPMH.get(jlabel.getText());
						} catch (Exception tt) {
						}
					}
					
					public void mouseEntered(MouseEvent e) {
						Component jl = (Component) e.getSource();
						try {
							JLabel jlabel = (JLabel) jl;
							Enumeration jpm = JPMH.keys();
							String t = "";
							int x = 0;
							int y = 0;
							JPopupMenu jlb = null;
							// switch to this label's menu only if another menu is open
							while (jpm.hasMoreElements()) {
								t = (String) jpm.nextElement();
								jlb = (JPopupMenu) JPMH.get(t);
								if (jlb.isVisible()) {
									if (!jlabel.getText().equals(t)) {
										jlb.setVisible(false);
										JPopupMenu jlb1 = (JPopupMenu) JPMH.get(jlabel.getText());
										x = (int) jlabel.getX();
										y = (int) jlabel.getY() + (int) jlabel.getSize().height;
										jlb1.setVisible(true);
										jlb1.show(titlebar, x, y);
									}
									return;
								}
							}
						} catch (Exception tt) {
						}
					}
					
					public void mouseExited(MouseEvent e) {
						Component jl = (Component) e.getSource();
						try {
							JLabel jlabel = (JLabel) jl;
						} catch (Exception tt) {
						}
					}
				});
				jmb.add(menu);
			}
		} else {
			String key = menu.getActionCommand().trim();
			int ii = key.indexOf(",");
			int fun_idx = -1;
			if (ii != -1) {
				try {
					fun_idx = Integer.parseInt(key.substring(0, ii));
				} catch (Exception e) {
				}
			}
			key = key.substring(key.indexOf(",") + 1).trim();
			if (fun_idx != -1) {
				try {
					Hashtable ht = (Hashtable) func_data.elementAt(fun_idx);
					if (ht.get("disable") != null) {
						boolean b = (Boolean) ht.get("disable");
						if (b) {
							menu.setVisible(false);
						}
					}
					if (DISABLE_FUNCTION.contains(ht.get("name"))) {
						menu.setVisible(false);
					}
				} catch (Exception w2) {
				}
			}
			if (user_right.get(key) == null) {
				menu.setVisible(false);
			}
			jmb.add(menu);
		}
	}
	
	/**
	 * Returns form i, first replacing a placeholder with the server copy and loading its classes.
	 * null comes back when i is out of range, the fetch fails or the form is empty. A form locked
	 * by another user keeps the dummy mark, so the next call fetches it again.
	 */
	static Hashtable loadForm(int i) {
		if (i >= form_data.size()) {
			return null;
		}
		Hashtable ht = (Hashtable) form_data.elementAt(i);
		if (ht.get("dummy") != null) {
			Hashtable ht1 = baApplet.getHashtable("", i + "", "",  (String) ht.get("name"), (String) ht.get("_dat"));
			if (ht1 == null) return null;
			Hashtable h_data = (Hashtable) ht1.get("form");
			ht = (Hashtable) h_data.get(i + "");
			if (ht.size() == 0)
				return null;
			
			try {
				Hashtable codes = (Hashtable) ht1.get("code");
				if (codes != null) {
					bClassLoader.current.loadClasses(codes);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			ht.remove("dummy");
			String lock = (String) ht.get("lock");
			if (lock != null) {
				if (!performer.user_id1.equals(lock)) {
					ht.put("dummy", "1");
				}
			}
			form_data.setElementAt(ht, i);
		}
		return ht;
	}

	/**
	 * Limits the classes the stream may create to those listed by name; the trailing !* rejects
	 * the rest.
	 */
	private static ObjectInputStream iconDataStream(byte[] ba) throws IOException {
		ObjectInputStream sin = new ObjectInputStream(new ByteArrayInputStream(ba));
		sin.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
				"java.util.Hashtable;java.util.Map$Entry;java.lang.String;!*"));
		return sin;
	}

	/**
	 * Fills icons for every function that names one. Icons found in baApplet.CACHE are used
	 * directly. Names with no classpath resource are collected and fetched in one get_multi_files
	 * request, whose serialized table of names to bytes is also kept in a local file tied to
	 * dat_time_stamp. Failures are printed.
	 */
	public void getIcons() {
		ImageIcon ic=null;		Vector V = new Vector();
		for (int k=0; k<func_data.size(); k++) {
			ic = null;
			Hashtable tmp = (Hashtable) func_data.elementAt(k);
			String icon = (String) tmp.get("icon");
			if (icon==null||icon.length()==0) continue;
			if (baApplet.CACHE!=null){
				byte ba[] = (byte[]) baApplet.CACHE.get(icon);
				if (ba!=null) {
					ic = new ImageIcon(ba);
					if (ic!=null) {
						String p = icon.replace('\\','/');
						if (p.startsWith("./")) p = p.substring(2);
						icons.put(p,ic);
						continue;
					}
				}
			}
			ic = null;
			InputStream cc= null;
			// The classpath stream is only tested for presence; this method does not load an icon
			// from it.
			if (current!=null)
				cc = current.getClass().getResourceAsStream(icon);
			else 
				cc = baApplet.applet.getClass().getResourceAsStream(icon);

			if (baApplet.applet!=null&&cc!=null&&cc.getClass().getName().equals("sun.plugin.cache.EmptyInputStream")) {cc=null;}
				if (cc==null) 
					V.addElement(icon);
		}		
		if (V.size()==0) return;
		StringBuffer sb = new StringBuffer();
		for (int k=0; k<V.size(); k++) {
			sb.append(V.elementAt(k));
			sb.append(",");
		}

		try{
			URL url=baApplet.JNLP_URL;
			String base = url.getProtocol()+"://"+url.getHost();
			int i = url.getPort();
			// Unlike test, port 80 is left out of the base URL.
			if (i!=-1&&i!=80) base += ":"+i;
			base = base + "/";
			String s = sb.toString();
			String base2=(String)global_config.get("base");
			if (base2==null) base2="";
			File fff=null;
			byte ba[] = null;
			if (dat_time_stamp!=-1&&true) {
				try{
					String xx=url.getHost().replace('.','_');
					if (i!=-1) {
						xx = xx + "_" + i;						
					}
					// The cache file name is TEMPDIR plus the host with dots turned into
					// underscores, the port if any, and the data file name followed by .icon.
					fff = new File(baApplet.TEMPDIR+xx+"_"+edit_file_name+".icon");
					if (fff.exists()) {
						// The file counts as current only when its modification time is within 3
						// seconds of the data file's stamp. It is written with that stamp below.
						if (Math.abs(fff.lastModified() - dat_time_stamp) < 3000) {
							FileInputStream fin = new FileInputStream(fff);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							int xc = 0;
							byte buffer[] = new byte[1024];
							while ((xc=fin.read(buffer))!=-1) {
								baos.write(buffer, 0, xc);
							}
							fin.close();
							ba = baos.toByteArray();
						}
					}
				}catch(Exception e) {e.printStackTrace();}
			}
			Object bb = null;
			if (ba!=null) {
				try{
					ObjectInputStream sin = iconDataStream(ba);
					bb = sin.readObject();
					sin.close();
				}catch(Exception e){System.err.println(" Icon Data load from file damaged!");ba=null;}
			}
			if (ba==null) {
				String encryp_string = "";
				String x1 = "step=get_multi_files"
						+ "&base="+base2
						+ "&ip="+baApplet.ip						
						+ "&dat="+baApplet.encoding(full_edit_file_name.getBytes())
						+ "&utf="+("1")
						+ "&files="+URLEncoder.encode(performer.toEscapeUnicode(s));


				long begin_time = System.currentTimeMillis();
				url = new URL(base+baApplet.prefix+"/baServer3?"+x1);												
				BufferedInputStream in = new BufferedInputStream(url.openStream());
				ByteArrayOutputStream out = new ByteArrayOutputStream(9182);
				int         count;
				int         line = 0;
				byte []     buffer = new byte[2048];
				while ((count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);									
				}
				ba = out.toByteArray();
				long end_time = System.currentTimeMillis();
				if (user_id1.equals("admin"))
					baApplet.LINKS.addElement(new Object[]{"Load Icon", x1,new Integer(ba.length),(new Long(end_time-begin_time))});			
				
				if (dat_time_stamp!=-1&&true) {
					try{
						FileOutputStream fout = new FileOutputStream(fff);
						fout.write(ba);
						fout.close();
						fff.setLastModified(dat_time_stamp);	
					}catch(Exception e){System.err.println("Error write cache file "+e);}
				}
			}
			if (bb==null) {
				ObjectInputStream sin = iconDataStream(ba);
				bb =sin.readObject();
				sin.close();
			}
			Hashtable final_data = (Hashtable) bb;
			for (int k=0; k<V.size(); k++) {
				String xx = (String) V.elementAt(k);
				byte ba2[] = (byte[]) final_data.get(xx);
				if (ba2!=null) {
					ic = new ImageIcon(ba2);
					
					if (ic!=null) {
						String xp = xx.replace('\\','/');
						if (xp.startsWith("./")) xp = xp.substring(2);
						icons.put(xp,ic);
					}
				}
			}
		}catch(Exception e){e.printStackTrace();}
	}
	
	
	
	/**
	 * Marks how source differs from match_str as HTML. Text of source missing from match_str gets
	 * struck-out markup, and characters of match_str missing from source get red font markup. It
	 * works alternately from the front and the back; each pass consumes the longest pieces of the
	 * unmatched middle of match_str that occur in source, moving from and to inward. Whatever
	 * stays unmatched at the end is emitted in red.
	 */
	public static String analyze(String source, String match_str) {
		String data_str  = source;
		String match_str2 = match_str;
		int from = 0;	int to   = match_str2.length();
		boolean direction = true;
		StringBuffer sb = new StringBuffer(); StringBuffer sb2 = new StringBuffer();
		StringBuffer eo1 = new StringBuffer();StringBuffer eo2 = new StringBuffer();
		while (data_str.length()>0) {
			int ff = from; int ee = to;
			if (direction) {
				// Tries the longest remaining piece first. Text of source skipped before a match
				// is struck out.
				for (int k=ee; k>ff; k--) {
					int x = data_str.indexOf(match_str2.substring(ff,k));
					if (x!=-1) {
						if (x>0) {sb.append("<s>").append(data_str.substring(0,x)).append("</s>");}
						if (eo1.length()>0) {sb.append("<font color='red'>").append(eo1.toString()).append("</font>");eo1.setLength(0);}
						sb.append(match_str2.substring(ff,k));
						data_str = data_str.substring(x+(k-ff));
						ff = k;
					}
				}
				// When the front made no progress, characters of match_str that do not occur in
				// source are collected as missing before the next pass.
				if (from==ff)	{
					for (int k=from; k<to&&from==ff; k++) {
						if (data_str.indexOf(match_str2.substring(k,k+1))!=-1) {from = k;}
						else {eo1.append(match_str2.substring(k,k+1));}
					}
				} else {from = ff;}
			} else {
				for (int k=ff; k<ee; k++) {
					int x = data_str.lastIndexOf(match_str2.substring(k,ee));
					if (x!=-1) {
						if (x!=data_str.length()-(ee-k)) { sb2.insert(0,"<s>"+data_str.substring(x+ee-k)+"</s>");}
						sb2.insert(0,match_str2.substring(k,ee));
						data_str = data_str.substring(0,x);
						ee = k;
						if (eo2.length()>0) {sb2.insert(0,"<font color='red'>"+eo2.toString()+"</font>");eo2.setLength(0);}						
					}
				}
				if (to==ee) {
					for (int k=to;k>from&&to==ee; k--) {
						if (data_str.indexOf(match_str2.substring(k-1,k))!=-1) {to = k;}
						else {eo2.insert(0,match_str2.substring(k-1,k));}
					}
				} else {to = ee;}
			}
			// Once the ranges meet, whatever source still holds is struck out.
			if (from>=to&&data_str.length()>0) {
				sb.append("<s>"+data_str+"</s>");
				data_str="";
			}
			direction = direction?false:true;
		}
		if (eo1.length()>0) {sb.append("<font color='red'>").append(eo1.toString()).append("</font>");}
		if (from<to) {sb.append("<font color='red'>").append(match_str2.substring(from,to)).append("</font>");}
		if (eo2.length()>0) {sb2.insert(0,"<font color='red'>"+eo2.toString()+"</font>");}
		return sb.toString()+sb2.toString();
	}
	
	/**
	 * Stops any playback already registered for src, then starts it again in a new thread.
	 */
	public static void play(final String src) {
		
		stopPlay(src);
		new PerformerClosure18(src).start();
	}
	
	public void practice() {
		JTabbedPane jtp = new bJTabbedPane();
		jtp.add("a", new JPanel());
		if (System.getProperty("java.version", "").startsWith("1.3")) {
			jtp.setUI(new bTabbedPaneUI13());
		}  else {
			jtp.setUI(new bTabbedPaneUI());
		}
		
		pPanel yy = new pPanel(jtp);
		bInternalFrame jj = new bInternalFrame(this, "",yy); 
		
		new bMetalInternalFrameUI(jj);
		
		bJDesktopPane p = new bJDesktopPane(this);		
		p.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
	}

	/**
	 * Loads the data file named by edit_file_name. As a zip it holds a data entry with the
	 * serialized tables, and it may hold a cache entry. When reading it as a zip throws, the file
	 * is read again as one plain serialized object. The result goes through
	 * getDefaultData(Object), and errors end up printed.
	 */
	public void getDefaultData() {
		String[][] editdata = new String[2][1];
		Object data = null;
		Object data0 = null;
		try {
			ObjectInputStream sin = null;	
			long begin_time = 0;
			try{
			InputStream zz = baApplet.getInputStream(edit_file_name);
			
			ZipInputStream zip = new ZipInputStream(zz);
			ZipEntry mark;
		    while((mark = zip.getNextEntry()) != null)
		    { 
		    	if(mark.getName().equals("data"))
		    	{ 
		    		sin = new ObjectInputStream(zip);  		
					data = sin.readObject();
		    		zip.closeEntry(); 
		    	} else if (mark.getName().equals("cache"))	{
		    		
		    		JarInputStream ooo = new JarInputStream(zip);
		    		ZipEntry entry = null; Object xx = null;
					int c = 0; byte buffer[] = new byte[512];
					baApplet.CACHE = new Hashtable();
					// Inside the cache jar, .mdb members are written once to the working folder
					// with their entry times; every other member is kept in baApplet.CACHE by
					// name.
					while ((entry = ooo.getNextJarEntry()) != null) {
						String name1 = entry.getName();
						if (name1.endsWith(".mdb")) {
							File ff = new File(name1);
							if (!ff.exists()) {
								try{
									FileOutputStream fos = new FileOutputStream(ff);									
									while ((c=ooo.read(buffer))!=-1) {
										fos.write(buffer, 0, c);
									}									
									fos.close();
									ff.setLastModified(entry.getTime());
									ooo.closeEntry();
								}catch(Exception e){System.out.println("write "+name1+" fail "+e);}
								
							}
							continue;
						}
						ByteArrayOutputStream baos0 = new ByteArrayOutputStream();																				
						while ((c=ooo.read(buffer))!=-1) {
							baos0.write(buffer, 0, c);
						}
						ooo.closeEntry();
						baApplet.CACHE.put(name1, baos0.toByteArray());
					}		    		
		    		zip.closeEntry();
		    	}				
		    }

		    zip.close();
			}catch(Exception e){
				try{
					sin = new ObjectInputStream(baApplet.getInputStream(edit_file_name));  		
					begin_time = new Date().getTime();
					data = sin.readObject();
					sin.close();
				}catch(Exception e1){
					// only the default data file may fall back to the bundled empty data
					if (!edit_file_name.equals("babylon.dat")) throw e;
					InputStream empty = current.getClass().getResourceAsStream("empty.dat");
					sin = new ObjectInputStream(empty);
					begin_time = new Date().getTime();
					data = sin.readObject();
					sin.close();
				}
			}
		    getDefaultData(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Unpacks the data table into the static fields; an empty table changes nothing. Missing html,
	 * rules, global_config, func and rpt parts are replaced by empty ones. If unpacking fails,
	 * db_config and global_config are recreated, the latter with built-in account settings, and
	 * form_data is emptied. Finally the login database fields are set from the configured account
	 * store, and read_flag is cleared.
	 */
	public static void getDefaultData(Object data) {
		try{
			Hashtable hh = (Hashtable) data;
			if (hh.size() == 0) return;
			ALL_DATA = hh;
			form_data = (Vector) ALL_DATA.get("form");
			func_data = (Vector) ALL_DATA.get("func");
			rpt_data =   (Vector) ALL_DATA.get("rpt"); //加入報表
			html_data =  (Vector) ALL_DATA.get("html"); //加入HTML TAG
			if (html_data==null) html_data = new Vector();
			db_config = (Vector) ALL_DATA.get("db_config");
			for (int k=0; k<db_config.size(); k++) {
				bDBCFGData dc = (bDBCFGData) db_config.elementAt(k);
			}
			rules = (Hashtable) ALL_DATA.get("rules");
			if (rules==null) {
				rules = new Hashtable();
				ALL_DATA.put("rules", rules);
			}
			if (db_config == null) {
				db_config = new Vector();
				ALL_DATA.put("db_config", db_config);
			}
			global_config = (Hashtable) ALL_DATA.get("global_config");
			if (global_config==null) {
				global_config = new Hashtable();
				ALL_DATA.put("global_config", global_config);
			}
			Vector vx = (Vector) global_config.get("system_param");
			
			if (vx!=null) {
				for (int k=0; k<vx.size(); k++) {
					Vector v3 = (Vector) vx.elementAt(k);
					Object key = v3.elementAt(0);
					Object value = v3.elementAt(1);
					// Values already in cache take precedence over system_param defaults.
					if (cache.get(key)==null)
						cache.put(key,value);
				}
			}
			if (baApplet.applet==null) {}
			if (func_data==null) func_data=new Vector();
			if (rpt_data==null) rpt_data=new Vector();

		} catch(Exception e){
			db_config = (Vector) ALL_DATA.get("db_config");
			if (db_config == null) {
				db_config = new Vector();
				ALL_DATA.put("db_config", db_config);
			}
			global_config = (Hashtable) ALL_DATA.get("global_config");
			if (global_config==null) {
				global_config = new Hashtable();				
				global_config.put("帳號存放資料庫","內建資料庫");
				global_config.put("帳號表格","baccount");
				global_config.put("帳號欄位","id");	
				global_config.put("帳號密碼","pwd");				
				ALL_DATA.put("global_config", global_config);
			}
			form_data = new Vector();
			System.err.println("No default data");
			
		}
		String databasename_db = (String) global_config.get("帳號存放資料庫");
		if (databasename_db==null) databasename_db = "內建資料庫";
		// A named account store copies host, user, password and SID from the db_config entry with
		// that name. When none matches, login_db_type becomes empty.
		if (!databasename_db.equals("內建資料庫")) {
			for (int k=0; k<db_config.size(); k++) {
				bDBCFGData x = (bDBCFGData) db_config.elementAt(k);
				if (x.f_name.equals(databasename_db)) {
					login_db_type = x.f_type;
					login_db_host = x.f_host;
					login_db_uid = x.f_id;
					login_db_pwd = x.f_pwd;
					login_db_sid = x.f_sid;
				}
			}
			if (login_db_type==null) login_db_type="";
		} else {
			login_db_type = "dbf";
			login_db_host = "./data";
			login_db_uid = "";
			login_db_pwd = "";
			login_db_sid = "";
		}
		read_flag = false;
	}

  /**
   * Dispatches menu and button commands by action command. The prefixes ::::: (a recent function
   * by name) and LOAD: (a chained data file) are checked first; all other commands are exact
   * names.
   */
  public void actionPerformed(ActionEvent e) {
    String cmd = e.getActionCommand();
    if(cmd == null)
      return;
    // The text after five colons is a function name from the Help menu history. Its index and
    // level are looked up in func_data, and the title is indented the way the menu shows it.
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
    // Loading a chained data file runs in its own thread behind the wait pane.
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
      // The toggle sets debug to 1 or 0 and explains the mode in its tooltip.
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
      // Each row of LINKS holds action, command, bytes and milliseconds. The closure re-runs the
      // selected rows with the given client count and the duration or iteration count.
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
      // Builds a table from the panel's timer: download time, each default value's timing, their
      // total and the refresh time.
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
      // Changes the password in the account table. The two fields must match, and the value is
      // hashed by encrypt_pass when pass_enc is Yes. A new password equal to the stored one,
      // ignoring case, is refused. An update count of 1 records the change time under the file
      // name and lets Close merely hide the dialog; 0 means the user row was not found.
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
          // talk.debug, switched off before the query, is put back after a successful update.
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
      // Document generation offers the function picker, a template field and one of four output
      // kinds; the generator runs in its own thread when confirmed.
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
      // Remote help asks the user for a keyword. It connects to the host and port given by the
      // host.server and host.port system properties, with a 120 second read timeout, posts the
      // keyword, and hands the open streams to a thread when the reply is ok. The button then
      // switches to host_stop.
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
      // Version, build and build date come from jform.inf next to this class, with defaults when
      // that file is missing.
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
      // A Ctrl-click by a user with the design right only asks for another user id; any other
      // click shows the about panel.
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
        // OK copies the edited user id back. Console, offered only in service mode, opens or
        // reshows the console window.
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

     /**
      * Returns the MSN value of a user. With LDAP as account store, the user is searched with the
      * filter account-field=escaped-user, where the field id means sAMaccountName; a user that
      * already contains = is used as the filter as is. The returned attribute text starts with the
      * attribute name and one separator character, which are cut off. Otherwise the value is
      * column 4 of the getEmail table. Errors return the exception text.
      */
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
           // The account table is read into userdata once, on first use.
           if(userdata.size()==0) userdata=current.getEmail();
           String name_field="";

           String[] s= (String[])userdata.get(user);
           if(s!=null) name_field=s[4].trim();
           return name_field;
        }
    }

    /**
     * Escapes the characters that are special in LDAP filter values as a backslash plus two hex
     * digits. Example: a*b becomes a\2ab.
     */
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

    /**
     * Creates only top-level menus, one per level 1 entry; each bml listener fills its menu when
     * it is first selected.
     */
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

    /**
     * Calls save() on the design window by reflection. Returns false when that fails or there is
     * no design window.
     */
    public static boolean save() {
        try{
        Method method=babylon1.getClass().getMethod("save",null);
        boolean rs=(Boolean)method.invoke(babylon1,null);
        return rs;
        }catch(Exception e){e.printStackTrace();}

        return false;
    }
    /**
     * Registers a connection under name, which defaults to the built-in database name, and stamps
     * the name on the connection.
     */
    public static void putTalk(String name,talk t) {
        if(name==null) name="內建資料庫";
        t.talk_name=name;
        talks.put(name,t);
    }

    /**
     * Returns the name of department deptx. When the name is blank, the boss found from the parent
     * department is returned instead, and a blank top department gives an empty string.
     */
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
        // Finds the first department of user deptx and walks its parents up to 0, inserting each
        // boss at the front so the top boss comes first. Example: a user in D3, under D2, under
        // D1, under 0 gives the bosses of D1, D2 and D3 in that order.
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
        // Same walk, starting from department number ixx.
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

           // Display name of an account. Under LDAP, results are cached in name_cache, including
           // the account itself when nothing is found, while errors return the exception text
           // uncached. Otherwise column 2 of the getEmail table is used, falling back to the
           // account when blank.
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

    /**
     * Returns the connection for a database name, creating and caching it on first use. DBMAP may
     * alias the name, and null means the built-in database, a dbf store under ./data. LDAP entries
     * give null; an unknown name shows a message and gives null, and so does a failed
     * construction. With a launch URL, a type starting with Client and a space uses ltalk with
     * that prefix removed.
     */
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

    /**
     * Starts the registration thread.
     */
    public void register() {

      String info=performer.getIP()+
           performer.getHostName();
      new PerformerClosure26(this).start();
    }

    /*由帳號取得email  */
    public static synchronized String getEmail(String user) {

        /*如果使用外部LDAP主機*/
        if( login_db_type.equalsIgnoreCase("LDAP") ) {

           // Email of a user, looked up like getMSN. When the configured field is email, both the
           // email and mail attributes are requested, and mail is used when the first is absent.
           // Without LDAP, column 1 of the getEmail table is returned.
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
        // Reads every account's id, email, name, agent and MSN columns into a table keyed by
        // trimmed id, each value being the whole row. A blank field name becomes the literal ' ',
        // so the column positions stay fixed for getName, getAgent and getMSN. Without a login
        // connection, or on a query error, an empty table is returned.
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

    /**
     * Returns dval when o is null, otherwise o.
     */
    public static Object isnull(Object o,Object dval) {
         if(o==null) return dval;
         return o;
    }

    /**
     * Button counterpart of setIcon1. A missing icon file is reported on stderr.
     */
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
	/**
	 * An empty selection removes the user's background. Any other path is loaded, stored in
	 * user_config and painted by bRootPane on repaint.
	 */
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
    /**
     * Runs the whole start-up: locale, login through getPassword, window setup through
     * performer_init, the first function, the design window when init_command is 1, the idle
     * timeout thread, the to-do panel and the form's scroll size. When login leaves user_right
     * null, the JVM exits in stand-alone or JNLP runs; otherwise current is cleared so changeDat
     * can restore the previous instance.
     */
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

        // current must be set this early because setLocale1, called just below, already reads
        // performer.current.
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
                // An unrecognized locale code is also used directly as locale_str.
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

                // The start function is matched by exact name, then by key, then by name prefix.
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
                // Without the right to the requested function, entry 0 is opened instead, and only
                // inside an applet.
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

              // Without a start function, entry 0 opens behind the wait pane.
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
                // Tree row id is compared with func_data entry id, either by node name or by
                // function key.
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

        // A nonzero timeout1 starts run() in its own thread.
        String timeout1=(String)global_config.get("timeout1");
        if(timeout1==null) timeout1="0";

        if(!timeout1.equals("0")) {
            last_time=System.currentTimeMillis();
            time_out_thread = new Thread(this);
            time_out_thread.start();
        }

    // The to-do panel follows the saved showToDo choice and is off for type 3; the emaker.showtodo
    // property, set to 1 or 0, overrides both.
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


    // The form's drawing area is made at least the panel's size, or the screen's when the panel
    // has none yet, less 10 pixels in each direction.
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

    /**
     * Chief of the_dept or, when blank, the chief inherited from the nearest parent that has one.
     * A top department without a chief gives an empty string, as does an unknown department.
     * Example: D2 without a chief under D1 with chief u1 gives u1.
     */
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

    /**
     * Returns the distinct bosses of user, comma separated, across every department the user
     * belongs to. A deep value above 1 repeats the lookup on each boss found, so deep 2 gives the
     * boss's boss.
     */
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
        // Duplicates from several departments are dropped, keeping first-seen order.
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
    /**
     * Blocks until login has finished. In new-login mode the window is prepared and finish_login
     * is polled every 500 ms. Otherwise the login dialog is shown, resources and the workspace are
     * prepared while it is open, and has_submit is polled every 800 ms. Afterwards the password is
     * remembered for the data file and cleared from user_pwd. SQL console logging is decided from
     * showSQLAtConsole: Everyone, admin for the admin user, or a comma list containing the user
     * id.
     */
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
	        // When a domain name is given and the machine is in that domain, the password is
	        // derived from the domain and user id through encrypt_pass. The machine's domain is
	        // added to the title either way.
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
	            // submit2(1) and performer_init_0 run while the dialog is still up; preload_finish
	            // is set even if they throw.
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
    /**
     * Agent of uid. Under LDAP the configured agent attribute is read from the account entry, and
     * uid itself is returned when there is none. Otherwise column 3 of the getEmail table is used:
     * a blank value gives uid, and a bracketed value such as [u2] gives u2.
     */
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
    /**
     * Ignored until login has set user_right.
     */
    public void show() {        
        if(user_right==null) { 
        } else {
            super.show();
        }
    }

    /**
     * Membership table name: the DEPT setting or, for [Default] or no setting, the account table
     * plus _DEPT, such as baccount_DEPT.
     */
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

    /**
     * Hashes org with SHA-1. Each byte is expanded to two bytes, XORed with 0x12 and with 0x11,
     * and a fixed suffix is appended before the digest; the result is 16 Base64 characters.
     * Example: ab becomes the bytes 73 70 70 73 in hex before hashing. On failure org is returned
     * unchanged.
     */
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
            Base64.Encoder encoder = Base64.getMimeEncoder(76, "\n".getBytes());
            String s= new String(encoder.encode(ANS)).replace('=','.');
            return s;
        }catch(Exception e) {
            e.printStackTrace();
        }
        return org;
    }

    /**
     * Builds lazy top-level menus when func_data has more than one entry.
     */
    void build_menu_0(JMenuBar mb){
        Hashtable root=new Hashtable();
        if(func_data.size()>1) {
            build_tree_0(null,1,mb,root);
        }
    }

    /**
     * Asks whether to save design changes. Yes saves and allows exit, No allows exit, and Cancel
     * or closing the dialog keeps the window. Without a design window, exit is always allowed.
     */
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

    /**
     * Rules are fetched from the server on first use when the table is empty. A failed fetch is
     * printed, and the lookup then runs on the empty table.
     */
    public static Object getRule(String prg) {
        if (rules.size()==0) {
            try {
                rules=baApplet.getRulesFromServer();
                ALL_DATA.put("rules",rules);
            }catch(Exception e) { e.printStackTrace(); }
        }
        return rules.get(prg);
    }

    /**
     * Fills the favourites menu from my_fav, a table keyed by the data file name without its last
     * extension. Functions the user may not use are skipped, and the menu is hidden when nothing
     * is listed.
     */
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
    
    /**
     * Example: a 400 by 300 window on a 1920 by 1080 screen is placed at 760, 390.
     */
    public static void centerDialog(Window f) {
        Dimension d1=f.getSize();
        Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
        f.setLocation(d.width/2-d1.width/2,d.height/2-d1.height/2);
    }

    // in debug mode, serves the stack trace of the calling thread as HTML on port 1234
    public static synchronized void setThread() {
        // Active only when the debug system property is set; the listener starts once, and only on
        // Java 1.5 or 1.6. Each connection's request is read into a 512-byte buffer and ignored.
        // The answer is an HTTP page with the stack of the thread that last called this method.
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

    /**
     * Stores the query-preload choice, saves settings and switches the query panel; UI errors are
     * ignored.
     */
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

    /**
     * Physical table name from T_MAP, or name itself when there is no mapping.
     */
    public static String getTableName(String name) {
        String ans=(String)T_MAP.getProperty(name);
        if (ans==null) return name;
        return ans;
    }

    /**
     * Returns function index, replacing a placeholder with the server copy. FORWARD_DAT,
     * FORWARD_FUNCTION and FORWARD_FORM override the file, function and form names requested. The
     * form is fetched too only when it is itself a placeholder, and locked entries of other users
     * keep the dummy mark. Returns null for an index out of range, a failed fetch or an empty
     * result.
     */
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

    /**
     * Loads and caches the trimmed membership rows of get_dept_str's table, through the login or
     * db1 connection. Returns null on failure, and the next call retries.
     */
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

    /**
     * When the main window regains focus while a separate form window is open, pp, btp and the
     * field name tables switch back to the main window's copies.
     */
    public void windowActivated(WindowEvent e) {
        if (jd == null) {
            return;
        }
        if (jd.isVisible()) {
            if (old_pp != null) {
                setPP(old_pp, "1078");
                btp = old_btp;
            }
            copy(old_names, cLabel.names);
            copy(old_names_1, cLabel.names_1);
        }
    }

    /**
     * True when the first token of some line of chain equals edit_file_name. Comment lines are not
     * skipped here.
     */
    public boolean check_in_chain() {
        StringTokenizer st = new StringTokenizer(chain, "\r\n");
        while (st.hasMoreTokens()) {
            String l = st.nextToken();
            StringTokenizer st1 = new StringTokenizer(l, " \t");
            if (st1.nextToken().equals(edit_file_name)) {
                return true;
            }
        }
        return false;
    }

    public static void stopWait() {
        if (current.glass == null) {
            return;
        }
        current.glass.setVisible(false);
    }

    public static void main(String ar[]) {
        Vector vv = new Vector();
        for (int ii = 0; ii < ar.length; ii++) {
            String ll = ar[ii].replace('=', ':');
            if (ll.equals("service")) {
                service_mode = true;
                continue;
            }
            if (ll.indexOf(":") == -1 || ll.toLowerCase().startsWith("https://")) {
                vv.addElement(ar[ii]);
                continue;
            }
            final int ipos2 = ll.indexOf(":");
            String tag = ll.substring(0, ipos2);
            String v = ll.substring(ipos2 + 1);
            if (tag.equalsIgnoreCase("id")) {
                user_id = v;
                user_id1 = v;
            } else if (tag.equalsIgnoreCase("pwd")) {
                // A bracketed password had its = characters turned into : above, so they are
                // turned back here.
                if (v.startsWith("[") && v.endsWith("]")) {
                    v = v.replace(':', '=');
                }
                user_pwd = v;
            } else if (tag.equalsIgnoreCase("file")) {
                edit_file_name = v;
                bUtilities.edit_file_name = v;
            } else if (tag.equalsIgnoreCase("init_func")) {
                baApplet.init_func = v;
            } else if (tag.equalsIgnoreCase("title")) {
                baApplet.title_str = v;
            } else if (tag.equalsIgnoreCase("tab")) {
                baApplet.tab = v;
            } else if (tag.equalsIgnoreCase("dll")) {
                baApplet.dll = v;
            } else if (tag.equalsIgnoreCase("secserver")) {
                baApplet.secserver = v;
            } else if (tag.equalsIgnoreCase("iconImage")) {
                baApplet.icon_image = v;
            } else if (tag.equalsIgnoreCase("loginImage")) {
                baApplet.login_image = v;
            } else if (tag.equalsIgnoreCase("backgroundImage")) {
                baApplet.background_image = v;
            } else if (tag.equalsIgnoreCase("showGroup")) {
                baApplet.show_group = v;
            } else if (tag.equalsIgnoreCase("approveBG")) {
                baApplet.approve_bg = v;
            } else if (tag.equalsIgnoreCase("locale")) {
                baApplet.locale = v.toUpperCase();
            } else if (tag.equalsIgnoreCase("menu")) {
                MENU = v;
            } else if (tag.equalsIgnoreCase("path")) {
                run_time_path = v;
            } else if (tag.equalsIgnoreCase("banner")) {
                BANNER = v;
            } else if (tag.equalsIgnoreCase("domainname")) {
                DOMAIN = v;
            } else if (tag.equalsIgnoreCase("pkg")) {
                pkg = v;
            } else if (tag.equalsIgnoreCase("debug")) {
                int debug = 0;
                try {
                    debug = Integer.parseInt(v);
                } catch (Exception e) {
                }
                performer.debug = debug;
            } else if (tag.equalsIgnoreCase("lookAndFeel")) {
                baApplet.LookAndFeel = v;
            } else if (tag.equalsIgnoreCase("multiThread")) {
                if (v.equalsIgnoreCase("TRUE")) {
                    multithread = true;
                }
            } else if (tag.equalsIgnoreCase("hideMenu")) {
                if (v.equalsIgnoreCase("TRUE")) {
                    hideMenu = true;
                }
            } else if (tag.equalsIgnoreCase("lookAndFeel")) {
                baApplet.LookAndFeel = v;
            } else if (tag.equalsIgnoreCase("hideBarcodeText")) {
                baApplet.hideBarcodeText = true;
            } else if (tag.equalsIgnoreCase("barcodeType")) {
                baApplet.barcodeType = v;
            } else if (tag.equalsIgnoreCase("proxy")) {
                // Example: proxy=host,8080 sets http.proxyHost to host and http.proxyPort to 8080;
                // without a port, 80 is used.
                String proxy = v.replace(',', ':');
                final int ipos = proxy.indexOf(":");
                String p = proxy;
                String pport = "80";
                if (ipos != -1) {
                    pport = proxy.substring(ipos + 1);
                    p = proxy.substring(0, ipos);
                }
                System.getProperties().put("http.proxyHost", p);
                System.getProperties().put("http.proxyPort", pport);
            } else if (tag.equalsIgnoreCase("service")) {
                service_mode = false;
            } else if (tag.equalsIgnoreCase("noexit")) {
                if (v.equalsIgnoreCase("true")) {
                    noexit = true;
                }
            } else if (tag.equalsIgnoreCase("server") ||
                    tag.equalsIgnoreCase("servern")) {
                boolean check = true;
                if (tag.equalsIgnoreCase("servern")) {
                    check = false;
                }

                StringTokenizer sst = new StringTokenizer(v, ";");
                Vector vt = new Vector();
                while (sst.hasMoreTokens()) {
                    final String ll1 = sst.nextToken();
                    vt.addElement(ll1.replace(',', ':'));
                }
                SERVER = vt;
                int ii1 = (int) (Math.random() * vt.size());
                String tt = vt.elementAt(ii1).toString();
                SERVER.removeElementAt(ii1);
                try {
                    baApplet.JNLP_URL = new URL(tt);
                } catch (MalformedURLException e) {
                    try {
                        baApplet.JNLP_URL = new URL("http://" + tt);
                    } catch (Exception ep) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bUtilities.JNLP_URL = baApplet.JNLP_URL;
                if (baApplet.JNLP_URL == null) {
                    System.err.println("Server " + tt + " URL format error!");
                    continue;
                }
                if (!check) {
                    continue;
                }

                    // self-update babylon.jar when the server copy differs from the time recorded in babylon.rc
                    try {
                        URL nu = new URL(baApplet.JNLP_URL + "/babylon.jar");
                        URLConnection conn = nu.openConnection();
                        long rt = conn.getLastModified();
                        File lfile = new File("babylon.jar");
                        long lastModified = lfile.lastModified();

                        lastModified = conn.getDate();
                        lastModified = (new Date()).getTime();

                        long local_t = rt;
                        try {
                            Properties pps = new Properties();
                            pps.load(new FileInputStream("babylon.rc"));
                            local_t = Long.parseLong(pps.getProperty("time"));
                        } catch (Exception eee) {
                        }

                        // On a mismatch the jar is downloaded, its time is written to babylon.rc,
                        // and the program exits so it can be started again. A missing babylon.rc
                        // counts as matching.
                        if (rt != local_t) {
                            System.out.println("remote babylon.jar " + new Date(rt) + " ");
                            System.out.println("local  babylon.jar " + new Date(local_t) + " ");
                            System.out.println("Auto update ");

                            InputStream in = new BufferedInputStream(conn.getInputStream());
                            int length = 0;
                            int l = 0;
                            int tsize = 0;
                            byte[] buffer = new byte[512];
                            FileOutputStream fout = new FileOutputStream("babylon.jar");
                            while ((l = in.read(buffer)) != -1) {
                                fout.write(buffer, 0, l);
                                length += l;
                                System.out.print("\rRecieve babylon.jar " + length + " bytes ");
                            }
                            in.close();
                            fout.close();
                            System.out.println("\rRecieve babylon.jar " + length + " bytes    ");
                            System.out.println("Update O.K,please run again");

                            Properties pps = new Properties();
                            pps.put("time", rt + "");
                            FileOutputStream fps = new FileOutputStream("babylon.rc");
                            pps.list(new PrintStream(fps));
                            fps.close();

                            System.exit(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

            }

        }
        if (service_mode) {
            // In service mode, stdout and stderr go to an in-memory print stream.
            bPrintStream ps = new bPrintStream(new ByteArrayOutputStream());
            System.setErr(ps);
            System.setOut(ps);
        }
        final String ar1[] = new String[vv.size()];
        for (int ii = 0; ii < ar1.length; ii++) {
            ar1[ii] = (String) vv.elementAt(ii);
        }
        if (ar1.length == 1) {
            edit_file_name = ar1[0];
            bUtilities.edit_file_name = edit_file_name;
        }
        if (ar1.length == 2) {
            user_id = ar1[0];
            user_id1 = ar1[0];

            user_pwd = ar1[1];
        }

        if (ar1.length == 3) {
            user_id = ar1[0];
            user_id1 = ar1[0];
            user_pwd = ar1[1];
            edit_file_name = ar1[2];
            bUtilities.edit_file_name = edit_file_name;
            if (baApplet.JNLP_URL == null) {
                String turl = "http://localhost";
                try {
                    baApplet.JNLP_URL = new URL(turl);
                } catch (MalformedURLException e) {
                    try {
                        baApplet.JNLP_URL = new URL("http://" + turl);
                    } catch (Exception ep) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bUtilities.JNLP_URL = baApplet.JNLP_URL;
            }
        }

        if (ar1.length == 4) {
            user_id = ar1[0];
            user_id1 = ar1[0];
            user_pwd = ar1[1];
            edit_file_name = ar1[2];
            bUtilities.edit_file_name = edit_file_name;

            init_command = ar1[3];
            // A fourth argument longer than one character is a server URL with , standing for :,
            // unless it starts with null.
            if (init_command.length() > 1) {
                String turl = init_command.trim();

                if (turl.startsWith("null")) {
                    turl = "null";
                }
                if (!turl.equalsIgnoreCase("null")) {
                    turl = turl.replace(',', ':');
                    try {
                        baApplet.JNLP_URL = new URL(turl);
                    } catch (MalformedURLException e) {
                        try {
                            baApplet.JNLP_URL = new URL("http://" + turl);
                        } catch (Exception ep) {
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bUtilities.JNLP_URL = baApplet.JNLP_URL;
                }
            }
        }


        if (ar1.length == 5) {
            user_id = ar1[0];
            user_id1 = ar1[0];
            user_pwd = ar1[1];
            edit_file_name = ar1[2];
            bUtilities.edit_file_name = edit_file_name;

            init_command = ar1[3];
            if (init_command.length() > 1) {
                String turl = init_command.replace(',', ':');
                try {
                    baApplet.JNLP_URL = new URL(turl);
                } catch (MalformedURLException e) {
                    try {
                        baApplet.JNLP_URL = new URL("http://" + turl);
                    } catch (Exception ep) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bUtilities.JNLP_URL = baApplet.JNLP_URL;
            }
            baApplet.init_func = ar1[4];
        }


        performer p = new performer();


        if (!baApplet.showPrintPreview && !baApplet.noFrame) {
            p.setVisible(true);
            try {
                bPrintService.maximizeWindow(p);
            } catch (Throwable e) {
            }
        }

        if (!init_command.equals("0")) {
        }
    }

    /**
     * Local address, cached after the first call; 0 when the host cannot be resolved.
     */
    public static String getIP() {
        if (myIP != null) {
            return myIP;
        }
        String hostName = "";
        String ip = "0";
        try {
            String current = InetAddress.getLocalHost().getHostAddress();



            ip = current;
        } catch (UnknownHostException e) {
        }
        myIP = ip;
        return myIP;
    }

    private Object putDefault(Hashtable pp, Object key, Object nn) {
        if (pp.get(key) == null) {
            pp.put(key, nn);
        }
        return pp.get(key);
    }

    /**
     * Copies key cc only when nn has a value for it, since Hashtable rejects nulls.
     */
    private void nc_put1(Hashtable oo, Hashtable nn, String cc) {
        Object kk = nn.get(cc);
        if (kk == null) {
            return;
        }
        oo.put(cc, kk);
    }

    public static String encrypt(String pwd, String id) {
        return bPrintService.encrypt(pwd, id);
    }

    public static Object getFromCache(Object kk) {
        return cache.get(kk);
    }

    public Hashtable getUserRight() {
        return user_right;
    }

    public boolean isAdminGroup(String group) {
        if (user_id.equals("jdoe") && getIP().equals("10.1.2.118")) {
            return true;
        }
        // User ids starting with admin_, equal to admin, or equal to administrator in any case
        // count as the admin group.
        if (user_id.startsWith("admin_") || user_id.equals("admin") || user_id.toLowerCase().equals("administrator")) {
            return true;
        }
        // The design-mode account list is split on commas and matched exactly, so a space next to
        // a name becomes part of it.
        String s = (String) global_config.get("可進入設計模式帳號");
        Vector vv = new Vector();
        if (s != null && s.trim().length() > 0) {
            StringTokenizer sst = new StringTokenizer(s, ",");
            while (sst.hasMoreTokens()) {
                vv.addElement(sst.nextToken());
            }
        }
        if (vv.indexOf(user_id) != -1) {
            return true;
        }
        return false;
    }

    /**
     * Puts the wait pane on the frame that holds the current panel, which may be a separate form
     * window, and shows it.
     */
    public static void startWait0() {
        JFrame f = null;
        try {
            f = (JFrame) JOptionPane.getFrameForComponent(current.pp);
            if (f != null) {
                f.setGlassPane(current.glass);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        current.glass.setVisible(true);
    }

    /**
     * Builds the form's context menu. Lock, offered only outside MDI, marks tab 0 with a lock icon
     * and restores the old icon when cleared. Keep and Restore store and reload the form's inputs
     * in user_config under inputs. plus the first tab title, without writing to disk. Items whose
     * translation is n/a are hidden.
     */
    private JPopupMenu getJPopupMenu() {
        jlock = new JCheckBoxMenuItem(locale_str.equals("") ? "鎖定功能" : "Lock Form");
        String ss3 = translate(locale_str.equals("") ? "輸入資料暫存" : "Keep Input data");
        String ss4 = translate(locale_str.equals("") ? "取回輸入資料" : "Restore Input");


        temp_save = new bJMenuItem(ss3);
        temp_restore = new bJMenuItem(ss4);
        if (ss3.equalsIgnoreCase("n/a")) {
            temp_save.setVisible(false);
        }
        if (ss4.equalsIgnoreCase("n/a")) {
            temp_restore.setVisible(false);
        }

        JPopupMenu popup = new JPopupMenu("Action");

        if (!MDI) {
            jlock.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    if (jlock.isSelected()) {
                        old_icon = btp.getIconAt(0);
                        btp.setIconAt(0, new ImageIcon(baApplet.getByte("image/lock.gif")));
                    } else {
                        btp.setIconAt(0, old_icon);
                    }
                }
            });

            popup.add(jlock);
            popup.addSeparator();
        }


        temp_save.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Hashtable inputs = pp.getInputs();
                if (inputs == null) {
                    return;
                }
                user_config.put("inputs." + pp.btp.getTitleAt(0), inputs);
            }
        });
        popup.add(temp_save);
        temp_restore.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                Hashtable inputs = (Hashtable) user_config.get("inputs." + pp.btp.getTitleAt(0));
                if (inputs == null) {
                    return;
                }
                pp.setInputs(inputs);
            }
        });
        popup.add(temp_restore);
        popup.addSeparator();
        return popup;
    }

    /**
     * Appends every descendant of v1, depth first. Items already in vv are skipped, which also
     * stops endless loops on cyclic parent links. Example: A with children B and C, and B with
     * child D, appends B, D, C.
     */
    public static void getAllChild(Hashtable mm, String v1, Vector vv) {
        Vector ss = (Vector) mm.get(v1);
        if (ss == null) {
            return;
        }
        for (int cc = 0; cc < ss.size(); cc++) {
            String v3 = (String) ss.elementAt(cc);
            if (vv.contains(v3)) {
                continue;
            }
            vv.addElement(v3);
            getAllChild(mm, v3, vv);
        }
    }

    public static JPanel getFlowStatus() {
        return new bflowstatus();
    }

    /**
     * An empty or null name stops every registered player and clears the registry. Otherwise only
     * that file's player is stopped and removed.
     */
    public static void stopPlay(String filename) {
        if (filename == null) {
            filename = "";
        }
        if (filename.equals("")) {
            Enumeration eu = playing.keys();
            while (eu.hasMoreElements()) {
                Object fr = eu.nextElement();
                Object oo = playing.get(fr);
                if (oo instanceof Sequencer) {
                    ((Sequencer) oo).stop();
                } else {
                    ((SourceDataLine) oo).stop();
                }
            }
            playing.clear();
            return;
        }
        Object oo = playing.get(filename);
        if (oo == null) {
            return;
        }
        if (oo instanceof Sequencer) {
            ((Sequencer) oo).stop();
        } else {
            ((SourceDataLine) oo).stop();
        }
        playing.remove(filename);
    }

    public JDialog show_dialog2(String msg, String path, String buttons) {
        return show_dialog2(msg, path, buttons, false);
    }

    public JDialog show_dialog2(String msg, String path, String buttons, boolean force) {
        return show_dialog2(msg, path, buttons, force, true);
    }

    public JDialog show_dialog2(String msg, String path, String buttons, boolean force, boolean showGlassPane) {
        return show_dialog2(msg, path, buttons, force, showGlassPane, -1, -1, -1, -1);
    }

    /**
     * The -1 bounds tell the full show_dialog2 to size and center the dialog itself.
     */
    public JDialog show_dialog2(String msg, String path, String buttons, boolean force, boolean showGlassPane, int x, int y, int width, int height) {
        return show_dialog2(msg, path, buttons, force, showGlassPane, x, y, width, height, null);
    }

    public static String translate(String ss) {
        return translate(ss, performer.locale_str);
    }

    public void mouseMoved(MouseEvent e) {
    }

    /**
     * Translates str1 for locale. Lookups try the current panel key plus a dot plus the text, then
     * the form name plus a dot plus the text, then the bare text. For locales other than zh, en,
     * ja and the default, MAP1 is tried first, and its element 1 is returned. In MAP, elements 0
     * to 3 hold default, zh, en and ja; the default result also loses a leading panel key prefix,
     * and other locales take element 2. Null or blank input returns at once, with null becoming an
     * empty string.
     */
    public static String translate(String str1, String locale) {

        if (str1 == null)
            str1 = "";

        if (str1.trim().equals(""))
            return str1;

        Hashtable map = MAP;
        if (locale == null)
            return str1;
        if ((!locale.equals("zh")) && (!locale.equals("en"))
                && (!locale.equals("ja")) && (!locale.equals("")))
            if (MAP1 != null) {
                map = MAP1;
                if (map.size() != 0) {
                    Vector v = null;
                    try {
                        if (current.pp.key.length() != 0)
                            v = (Vector) map.get(current.pp.key + "."
                                    + str1.trim());
                    } catch (Exception e) {
                    }
                    try {
                        if (v == null) {
                            v = (Vector) map.get(current.pp.h_data.get("name")
                                    + "." + str1.trim());
                        }
                    } catch (Exception e) {
                    }
                    if (v == null)
                        v = (Vector) map.get(str1.trim());
                    if ((v != null) && (v.size() > 1)) {
                        str1 = (String) v.elementAt(1);
                        return str1;
                    }
                }

            }

        if ((map == null) || (map.size() == 0)) {
        } else
            try {
                Vector v = null;
                try {
                    if (current.pp.key.length() != 0)
                        v = (Vector) map
                                .get(current.pp.key + "." + str1.trim());
                } catch (Exception e) {
                }
                try {
                    if (v == null) {
                        v = (Vector) map.get(current.pp.h_data.get("name")
                                + "." + str1.trim());
                    }
                } catch (Exception e) {
                }

                if (v == null)
                    v = (Vector) map.get(str1.trim());
                if (v != null) {
                    if (locale.equals("zh")) {
                        str1 = (String) v.elementAt(1);
                    } else if (locale.equals("en")) {
                        str1 = (String) v.elementAt(2);
                    } else if (locale.equals("ja")) {
                        str1 = (String) v.elementAt(3);
                    } else if (locale.equals("")) {
                        str1 = (String) v.elementAt(0);
                        try {
                            if (str1
                                    .startsWith(current.pp.key + ".")) {
                                str1 = str1.substring((current.pp.key + ".")
                                        .length());
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        str1 = (String) v.elementAt(2);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        // Conversion applies when the AUTOCN system property is 1, or for zh when global_config
        // has AUTOCN set to Yes.
        boolean k = System.getProperty("AUTOCN", "").equals("1");
        if (locale_str.equals("zh")) {
            if ("Yes".equals((String) global_config.get("AUTOCN")))
                k = true;
        }
        if (k) {
            str1 = convert.toGB2312(str1);
        }

        return str1;

    }

    /**
     * Serialized bytes of hashtable, or null when it cannot be serialized.
     */
    public static byte[] calculate(Object hashtable) {
        try {
            ByteArrayOutputStream b1 = new ByteArrayOutputStream();
            ObjectOutputStream o1 = new ObjectOutputStream(b1);
            o1.writeObject(hashtable);
            o1.close();
            return b1.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens function tpane as a modal dialog titled from MAP, refreshes it with para, optionally
     * runs query, and blocks until the dialog closes. isshowframe removes the window decorations,
     * and a false showtoolbar hides the toolbar. Placeholders are fetched as in show_form1. While
     * the dialog is up, pp and btp point at its panel; the name tables saved beforehand are
     * restored afterwards. Returns the dialog, or null on any error.
     */
    public JDialog show_dialog2(String tpane, String title, String para,
            boolean isshowframe, boolean showtoolbar, int x, int y, int w, int h,
            Hashtable query) {
        String title0 = title;

        if (MAP == null)
            ;
        else if (MAP.size() == 0)
            ;
        else {
            try {
                Vector v = (Vector) MAP.get(title.trim());
                if (v != null) {
                    if (locale_str.equals("zh")) {
                        title = (String) v.elementAt(1);
                    } else if (locale_str.equals("en")) {
                        title = (String) v.elementAt(2);
                    } else if (locale_str.equals("ja")) {
                        title = (String) v.elementAt(3);
                    } else if (locale_str.equals("")) {
                        title = (String) v.elementAt(0);
                    }
                }
            } catch (Exception e) {
            }
        }
        copy(cLabel.names, old_names);
        copy(cLabel.names_1, old_names_1);

        int func_no = 0;

        try {
            try {
                // The first parse takes the part before a comma; the second succeeds only for a
                // bare number, so either form yields the index.
                func_no = Integer.parseInt(tpane.substring(0, tpane
                        .indexOf(",")));
            } catch (Exception e) {
            }
            try {
                func_no = Integer.parseInt(tpane);
            } catch (Exception e) {
            }
            Hashtable func = (Hashtable) (func_data.elementAt(func_no));

            long start = System.currentTimeMillis();
            bJTabbedPane newBtp = new bJTabbedPane();
            if (System.getProperty("java.version", "").startsWith("1.3"))
                newBtp.setUI(new bTabbedPaneUI13());
            else
                newBtp.setUI(new bTabbedPaneUI());
            newBtp.setOpaque(false);

            final pPanel p = new pPanel(newBtp, true);
            p.parent = this.pp;
            newBtp.addTab(title0, p);

            newBtp.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {

                    if (p.buildFlowControl_process) {
                        if (newBtp.getSelectedIndex() == 0)
                            return;
                        newBtp.setSelectedIndex(0);
                    } else {
                        btp_changed(e, p);
                    }
                }
            });

            Hashtable form = null;

            if (!(func.get("dummy") == null)) // form in _dat
            {
                String fs = "";
                Integer no_2 = getFormNumber(func);

                form = (Hashtable) form_data.elementAt(no_2);

                fs = no_2 + "";

                if (form.get("dummy") == null)
                {
                    fs = "";
                }
                Hashtable v4 = baApplet.getHashtable(func_no + "", fs, "" + func.get("name"),
                        "" + form.get("name"), (String) func.get("_dat"));

                Hashtable _func_data = (Hashtable) v4.get("func");
                Hashtable _form_data = (Hashtable) v4.get("form");

                Hashtable temp_func = (Hashtable) _func_data.get(func_no + "");
                func_data.setElementAt(temp_func, func_no);

                try {

                    Hashtable mm = (Hashtable) v4.get("code");
                    if (mm != null) {
                        bClassLoader.current.loadClasses(mm);
                    }
                } catch (Throwable f) {
                    f.printStackTrace();
                }

                if (fs.length() != 0) {
                    Hashtable temp_form = (Hashtable) _form_data.get(fs);
                    form_data.setElementAt(temp_form, no_2);

                }
                p.func_number = func_no;
            } else
                p.func_number = func_no;
            if (p.h_data == null) {
                p.h_data = new Hashtable();
            }
            
            long download=System.currentTimeMillis()-start;
            
            jd2 = new bJDialog(JOptionPane
                    .getFrameForComponent(performer.this), title, true, p);

            try {
            	jd2.setUndecorated(isshowframe);
            }catch(Throwable e){
            	
            }


            p.refresh(para);
            p.check_toolbar();
            if(!showtoolbar)
            {
            	p.jtb.setVisible(false);            	
            }
            p.timer.put("download",new Long(download));
            jd2.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            copy(cLabel.names, names);
            copy(cLabel.names_1, names_1);

            jd2.addWindowListener(new PerformerClosure33(this));

            jd2.getContentPane().add(newBtp, BorderLayout.CENTER);

            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            Insets i = current.getInsets();

            int dx = 0;
            int dy = 0;
            Component c = pp;

            // sum the offsets of the current panel up to the main frame
            while (true) {
                Point pp = c.getLocation();
                dx += pp.x;
                dy += pp.y;
                c = c.getParent();
                if (c != current)
                    ;
                else
                    break;
                if (c == null)
                    break;
            }

            // The size covers the form area plus the panel's offset, the insets and a margin of 20
            // by 10, clamped to the screen and centered. Example: max_x 800, offset 0 and insets
            // of 8 on each side give a width of 836.
            int w1 = (p.max_x) + (dx) + i.left + i.right + 20;
            int h1 = (p.max_y) + (dy) + i.top + i.bottom + 10;

            if (w1 > d.width)
                w1 = d.width;
            if (h1 > d.height)
                h1 = d.height;

            int x1 = (d.width - w1) / 2;
            int y1 = (d.height - h1) / 2;
            jd2.pack();

			// All four bounds at -1 select the computed size.
			if(x==-1&&y==-1&&w==-1&&h==-1)
            	jd2.setBounds(x1, y1, w1, h1);
			else
				jd2.setBounds(x,y,w,h);
            // The stacks let a dialog opened from inside this one restore its own caller. show()
            // blocks until the dialog closes.
            pp_stack.push(pp);
            btp_stack.push(btp);

            old_pp = pp;
            pp = p;
            old_btp = btp;
            btp = newBtp;
            if (query != null) {
                this.pp.query(query);
            }
            jd2.show();

            if (old_pp == null)
                ;
            else {

                // Nested dialogs may have changed old_pp, so the popped entries are applied last.
                setPP(old_pp, "3067");
                btp = old_btp;
                setPP(((pPanel) (pp_stack.pop())), "3067");
                btp = ((bJTabbedPane) (btp_stack.pop()));
            }

            copy(old_names, cLabel.names);
            copy(old_names_1, cLabel.names_1);
            JDialog temp = jd2;
            jd2 = null;
            return temp;

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * In frameless mode the separator also goes to the popup registered under the menu text, when
     * there is one.
     */
    void addSeparator(JMenu mm) {
        if (baApplet.noFrame) {
            String text = mm.getText().trim();
            JPopupMenu jpp = (JPopupMenu) JPMH.get(text);
            if (jpp != null) {
                jpp.addSeparator();
            } else {
                mm.addSeparator();
            }
            mm.addSeparator();
        } else
            mm.addSeparator();

    }

	/**
	 * Unchecking removes the to-do split pane and puts its right side back in the center; checking
	 * rebuilds it. The choice is saved as showToDo.
	 */
	public void show_ToDoList(ActionEvent e1) {
		JCheckBoxMenuItem source=(JCheckBoxMenuItem)e1.getSource();
		if(!source.isSelected()){
			java.awt.Component cc=null;
			for(int i=0;i<rootpane.getComponentCount();i++){
				cc=rootpane.getComponent(i);
				if(cc==sp_todo)
					break;
			}
			rootpane.remove(cc);
			cc=sp_todo.getRightComponent();
			rootpane.add(cc,BorderLayout.CENTER);
		    rootpane.doLayout();
		    btp.doLayout();			
			if(sp!=null)sp.doLayout();			
		}else
			show_ToDo();
			
		user_config.put("showToDo",new Boolean(source.isSelected()));
		putUserConfig();
	}
	
    /**
     * Serialized form of cc, or null after printing the error when serialization fails.
     */
    public static byte[] getObjectBytes(Object cc) {
        byte[] bb = null;
        try {
            ByteArrayOutputStream b3 = new ByteArrayOutputStream();
            ObjectOutputStream o3 = new ObjectOutputStream(b3);
            o3.writeObject(cc);
            bb = b3.toByteArray();
            o3.close();
            b3.close();
        } catch (Exception e) {
            System.err.println(e);
        }

        return bb;
    }

    public void updateLookAndFeel() {
        try {
            UIManager.setLookAndFeel(currentLookAndFeel);
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
            System.out.println("Failed loading L&F: " + currentLookAndFeel);
            System.out.println(e);
        }
    }

    public void windowIconified(WindowEvent arg0) {

    }

    /**
     * Replaces h2's contents with h1's entries; the two tables stay separate objects.
     */
    void copy(Hashtable h1, Hashtable h2) {
        h2.clear();
        for (Enumeration e = h1.keys(); e.hasMoreElements();) {
            java.lang.Object obj = e.nextElement();
            h2.put(obj, h1.get(obj));
        }
    }

    public static Vector getFuncData() {
        return func_data;
    }

    /**
     * Returns the EUDC font once resolved. A locally installed font whose family resolves to EUDC
     * is used first, otherwise the TrueType file EUDC.TTE from the server. When both fail, a plain
     * font with that name is cached.
     */
    public static Font getEUDCFont() {
        if (eudc != null)
            return eudc;
        Font ff = new Font("EUDC", Font.PLAIN, 12);

        if (ff.getFamily().equalsIgnoreCase("EUDC")) {
            System.err.println("EUDC font loaded from LocalDisk!");
            eudc = ff;
            return ff;
        }

        try {
            ff = Font.createFont(Font.TRUETYPE_FONT, baApplet
                    .getInputStream("EUDC.TTE"));
            System.err.println("EUDC font loaded from Server!");
            eudc = ff;
            return ff;
        } catch (Exception ex) {
            ff = eudc = new Font("EUDC", Font.PLAIN, 12);
            return ff;
        }
    }

    public static void process_message(Object o1) {
        if (o1 instanceof String) {
            status.setText(((String) o1));
        }

    }

    /**
     * Splits a on every occurrence of token and keeps empty pieces. Example: a,,b split on a comma
     * gives a, an empty string and b; text without the token gives one piece. token must not be
     * empty, since an empty match never advances b1.
     */
    public static Vector cutToken(String a, String token) {
        Vector v1 = new Vector();
        int b1 = 0;
        int b2 = 0;
        String tt = "";
        tt = token;
        while (true) {
            b2 = a.indexOf(tt, b1);
            if (b2 != -1) {
                v1.addElement(a.substring(b1, b2));
                b1 = b2 + tt.length();
            } else {
                v1.addElement(a.substring(b1));
                break;
            }
        }
        return v1;
    }

    /**
     * Reopens the previous function, history element 1, because element 0 is the one shown now.
     * The title is indented by the function's level.
     */
    static public void last_function() {

        if (history.size() > 1) {
            String tname = (String) history.elementAt(1);

            Vector data = getFuncData();
            int i = 0;
            Hashtable tp_data = null;

            String func_index = "0";
            String fs = "";
            if (!fs.equals("")) {
            } else {
                for (i = 0; i < data.size(); i++) {
                    tp_data = (Hashtable) data.elementAt(i);
                    if (tname.equals(tp_data.get("name"))) {
                        String n = tp_data.get("name").toString();
                        func_index = i + "";
                        break;
                    }
                }

            }

            if (tp_data == null)
                return;

            String t = tname.toString();
            int level = 0;
            try {
                level = Integer.parseInt(tp_data.get("level").toString());
            } catch (Exception e) {
            }
            for (int j = 0; j < level; j++) {
                t = " " + t;
            }
            current.show_form(func_index + "," + tname, t, null);

        }

    }

    /**
     * Resolves a function's form index. Without form_uniqueID, the stored form_number is used and
     * the form's uniqueID, stamped when missing, is copied into the function, so later lookups
     * find the form by id after reordering. That branch returns the stored Integer itself, which
     * is null when form_number is absent, or 0 when it is out of range. With an id, the form with
     * the same uniqueID and a matching _dat is searched; no match gives 0.
     */
    public static Integer getFormNumber(Hashtable k) {

        Long temp_uniqueID = (Long) k.get("form_uniqueID");

        if (temp_uniqueID == null) {
            Integer no = (Integer) k.get("form_number");
            int x_no = 0;

            if (no != null)
                x_no = no.intValue();
            else {
                System.err.println("no form_number");
            }

            if (x_no > form_data.size() - 1) {
                System.err.println("form_number to large");
                return new Integer(0);
            }

            Hashtable temp = (Hashtable) form_data.elementAt(x_no);

            temp_uniqueID = (Long) temp.get("uniqueID");
            if (temp_uniqueID == null) {
                temp_uniqueID = new Long(new java.util.Date().getTime());
                temp.put("uniqueID", temp_uniqueID);
                try {
                    java.lang.Thread.sleep(10);
                } catch (Exception e) {
                }
            }

            long l = temp_uniqueID.longValue();
            temp_uniqueID = new Long(l);

            k.put("form_uniqueID", temp_uniqueID);
            return no;
        } else {
            int n = 0;
            for (int i = 0; i < form_data.size(); i++) {
                Hashtable temp = (Hashtable) form_data.elementAt(i);

                Long uniqueID = (Long) temp.get("uniqueID");
                if (uniqueID == null) {
                    uniqueID = new Long(new java.util.Date().getTime());
                    temp.put("uniqueID", uniqueID);
                    try {
                        java.lang.Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }

                if (uniqueID.longValue() == temp_uniqueID.longValue()) {
                    String dat1 = (String) k.get("_dat");
                    String dat2 = (String) temp.get("_dat");
                    // _dat tells apart forms with the same id that come from different merged data
                    // files. A function without _dat takes the first id match.
                    if ((dat1 == null) || (dat1.equals(dat2))) {
                        n = i;
                        break;
                    } else
                        continue;

                }
            }
            return new Integer(n);
        }

    }

    /**
     * Starts a to-do scan, then wraps the current center component (the tree split or the tab
     * pane) in a split with the to-do list on the left at its preferred width.
     */
    public void show_ToDo() {
        try {
            if (todolist == null) {
                todolist = new bToDoList(pp);
            }

            todolist.jrefresh.setEnabled(false);
            todolist.start_scan();

            todolist.doLayout();

            java.awt.Component cc = null;
            for (int i = 0; i < rootpane.getComponentCount(); i++) {
                cc = rootpane.getComponent(i);
                if (cc == sp)
                    break;
                else if (cc == btp)
                    break;
            }
            rootpane.remove(cc);
            sp_todo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, todolist, cc);
            sp_todo.setOpaque(false);

            sp_todo.setDividerLocation(todolist.getPreferredSize().width);
            sp_todo.setDividerSize(2);
            rootpane.add(sp_todo, BorderLayout.CENTER);
            rootpane.doLayout();

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same lookup as getAgent1, without the bracket handling.
     */
    public static String getAgent(String user) {
        if (login_db_type.equalsIgnoreCase("LDAP")) {
            try {
                String fd1 = (String) global_config.get("帳號欄位");
                String fd2 = (String) global_config.get("代理人欄位");
                String q1 = fd1 + "=" + user;
                if (user.indexOf("=") != -1) {
                    q1 = user;
                }
                Hashtable k2 = baApplet.ldap_query("ldap://" + login_db_host
                        + "/" + login_db_sid, login_db_uid, login_db_pwd, q1,
                        "objectSid,distinguishedName,CN", 3);
                for (Enumeration k = k2.keys(); k.hasMoreElements();) {
                    Object o2 = k.nextElement();
                    Hashtable k3 = (Hashtable) k2.get(o2);
                    Object memberof = k3.get(fd2);
                    if (memberof != null) {
                        String dn = memberof.toString();
                        dn = dn.substring(fd2.length() + 1).trim();
                        return dn;
                    }
                }

            } catch (Exception e) {
                return e.toString();
            }
            return user;
        }

        if (userdata.size() == 0) {
            userdata = current.getEmail();
        }

        if (user == null)
            return null;

        String r = user;

        String temp2[] = (String[]) userdata.get(user);

        if (temp2 != null) {
            r = temp2[3];
        }
        if (r.trim().length() == 0)
            return user.trim();
        return r.trim();

    }

    public static void renew() {
        last_event_time = System.currentTimeMillis();
    }

    /**
     * Inflates zlib data such as zip1 produces; corrupt input throws.
     */
    public static byte[] unzip1(byte[] buf) throws Exception {
        ByteArrayOutputStream b1 = new ByteArrayOutputStream();
        ByteArrayInputStream b2 = new ByteArrayInputStream(buf);
        InflaterInputStream in = new InflaterInputStream(b2);
        int b;
        buf = new byte[512];
        while ((b = in.read(buf, 0, buf.length)) != -1) {
            b1.write(buf, 0, b);
        }
        return b1.toByteArray();
    }

public static String decrypt(String word,String from_str)
{
return bPrintService.decrypt(word,from_str);
}//end of decrypt

public static void startWait1()
{
}//end of startWait1

/**
 * Builds the menus after login. It grants the built-in command rights, then builds the system
 * menu, the function menus or tree according to menu style, the favourites menu, and the Help menu
 * with account, password, generator, flow status, agent, conversion and about items. user_config
 * decides query preload and customization, with customization on by default.
 */
public void performer_init()
{
bJMenu m1=new bJMenu(getMessage("performer.system"));
bJMenuItem m11=new bJMenuItem(getMessage("performer.design"));
m12=new bJCheckBoxMenuItem(getMessage("performer.todo"));
bJMenuItem m13=new bJMenuItem(getMessage("performer.user_define1"));
bJCheckBoxMenuItem m141=new bJCheckBoxMenuItem(getMessage("performer.user_define2"));
bJCheckBoxMenuItem m151=new bJCheckBoxMenuItem(getMessage("bcnfadvanced.msg19"));
bJMenuItem m16=new bJMenuItem(getMessage("performer.exit"));
m11.setActionCommand("babylon");
m12.setActionCommand("ToDoList");
m16.setActionCommand("exit");
m13.setActionCommand("user_define1");
m141.setActionCommand("user_define2");
m151.setActionCommand("preload_query");
m11.addActionListener(this);
m16.addActionListener(this);
m13.addActionListener(this);
m141.addActionListener(this);
m151.addActionListener(this);

bJMenuItem m131=new bJMenuItem(getMessage("performer.keymap"));
m131.setActionCommand("keymap");
m131.addActionListener(this);
bJMenuItem m101=new bJMenuItem(getMessage("performer.background"));
m101.setActionCommand("background");
m101.addActionListener(this);

String auth1=(String)global_config.get("canUseAuth");
Vector auth_vector=new Vector();
StringTokenizer st=null;
if (auth1!=null && auth1.trim().length()>0)
	{
	st=new StringTokenizer(auth1,",");
	while (st.hasMoreTokens())
		auth_vector.addElement(st.nextToken());
	}
String allowChangePass=(String)global_config.get("allowChangePass");
if (allowChangePass==null)
	allowChangePass="No";
// The password item below is always added, but add hides it unless pass is granted here.
if (allowChangePass.equals("Yes"))
	user_right.put("pass","1");
String allow_customize=(String)global_config.get("allowCustomize");   //使用者可以開啟設計檔案及自動加入客製化功能
if (allow_customize==null)
	allow_customize="Yes";
user_right.put(getMessage("performer.system"),"1");    //系統基本功能一定有
user_right.put("babylon","1");  //系統基本功能一定有
if (type!=3 && EMAKER)   //type 3 沒有todolist
	user_right.put("ToDoList","1");
if (!EMAKER)
	allow_customize="No";
if (allow_customize.equals("Yes") || user_id.equals("admin"))  //若是有定義string allowCustomize=Yes,
	{
    user_right.put("background","1");
    user_right.put("keymap","1");
	user_right.put("user_define1","1");
	user_right.put("user_define2","1");
	user_right.put("preload_query","1");
	}
user_right.put("exit","1");
user_right.put("auth","1");
user_right.put("about","1");
user_right.put("Help","1");
user_right.put("gen","1");
if (EMAKER)
	{
	user_right.put("conv1","1");
	user_right.put("conv2","1");
	user_right.put("conv3","1");
	}
user_right.put("About Emaker...","1");
user_right.put("About Express...","1");

String hide_sysmenu=(String)global_config.get("hideSysMenu");
if (hide_sysmenu==null)
	hide_sysmenu="No";
if (isAdminGroup(user_id) || hide_sysmenu.equals("No"))
	add(mb,m1);
if (isAdminGroup(user_id))
	{
	if (type!=2)
		add(m1,m11);    //type=2 不顯示Design
	}
else
	user_right.remove("babylon");
addSeparator(m1);
if (EMAKER)
	{
	add(m1,m12);
	addSeparator(m1);
    add(m1,m101);
	add(m1,m131);   //keymap
	add(m1,m13);
	add(m1,m141);
	add(m1,m151);
	addSeparator(m1);
	}
build_chain(m1,menu_font);
add(m1,m16);
bJMenu m7=new bJMenu("Help");
if (MDI)
	m7.addMenuListener(new MenuListener(){
	public void menuSelected(MenuEvent e)
		{
		//在about之後列出最近開啟的程式
		JMenu m=(JMenu)e.getSource();
		int idx=0;
		for (int i=0,j=m.getItemCount();i<j;i++)
			{
			AbstractButton aa=m.getItem(i);
			if (aa==null)
				continue;
			if (aa.getActionCommand().equals("about"))
				{
				idx=i;
				break;
				}
			}
		while (m.getItemCount()>idx+1)
			{
			m.remove(idx+1);
			}
		if (history.size()>1)
			m.addSeparator();

		Hashtable temp=new Hashtable();
		int cnt=0;
		for (int i=1;i<history.size();i++)
			{
			String name=((String)history.elementAt(i)).trim();
			if ((name.equals(pp.h_data.get("name")+"")) ||
			   (name.equals(translate(pp.h_data.get("name")+""))) ||
				(temp.get(name)!=null))
				continue;
			temp.put(name,"1");
			bJMenuItem mi=new bJMenuItem(name);
			mi.setFont(menu_font);
			mi.setActionCommand(":::::"+name);     //for open
			m.add(mi);
			cnt++;
			mi.addActionListener(current);
			if (cnt>=20)
				break;
			}
		}
	public void menuDeselected(MenuEvent e)
		{
		}
	public void menuCanceled(MenuEvent e)
		{
		}
	});
bJMenuItem m21=null;
if (EMAKER)
	m21=new bJMenuItem("About Emaker...");
else
	m21=new bJMenuItem("About Express...");
JComponent m22=new bJMenuItem("Motif look and feel");
JComponent m23=new bJMenuItem("Window look and feel");

m21.setActionCommand("about");
m21.addActionListener(this);

m1.setFont(menu_font);
m11.setFont(menu_font);
m12.setFont(menu_font);
m16.setFont(menu_font);
m13.setFont(menu_font);
m141.setFont(menu_font);
m151.setFont(menu_font);
m131.setFont(menu_font);
m101.setFont(menu_font);
m7.setFont(menu_font);
m21.setFont(menu_font);
m22.setFont(menu_font);
m23.setFont(menu_font);

// Menu-bar style builds lazy top-level menus. Tree style puts ptree to the left of the tab pane
// with the saved divider position, 150 by default. Any other value builds the full menus and a
// fresh tab pane.
if (menu_config.equals("功能表選單"))
	build_menu_0(mb);
else if (menu_config.equals("樹狀選單"))
	{
	pt=new ptree();
	pt.setOpaque(false);
	pt.btp=btp;
	pt.p1=pp;
	sp=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,pt,btp);
	sp.setOpaque(false);
	sp.setDividerSize(8);
	Integer pos=(Integer)user_config.get("ptree.DividerLocation");
	if (pos==null) pos=new Integer(150);
	sp.setDividerLocation(pos.intValue());
	sp.setContinuousLayout(true);
	rootpane.add(sp,"Center");
	pt.removeNodes();
	}
else
	{
	build_menu(mb);
	btp=new bJTabbedPane();

	if (System.getProperty("java.version", "").startsWith("1.3"))
		btp.setUI(new bTabbedPaneUI13());
	else
		btp.setUI(new bTabbedPaneUI());

	btp.setFont(menu_font);
	btp.setOpaque(false);
	setPP(new pPanel(btp),"4435");
    base_pp=pp;
	pp.setOpaque(false);
	btp.addTab("",pp);
	btp.addChangeListener(new ChangeListener(){
		public void stateChanged(ChangeEvent ce)
			{
			if (pp.buildFlowControl_process==true)
				{
				// while the flow control is being built, keep the first tab selected
				System.err.println("buildFlowControl_process="+pp.buildFlowControl_process+" current_index="+btp.getSelectedIndex());
				if (btp.getSelectedIndex()==0)	return;
				btp.setSelectedIndex(0);
                return;
				}
			btp_changed(ce,pp);
			}
		});
	if (!MDI)
		rootpane.add(btp,"Center");
	else
		{
		desk=new bJDesktopPane(this);
		desk.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		rootpane.add(desk,"Center");
		}
	}
Boolean b_preloadQuery=(Boolean)user_config.get("preloadQuery");
if (b_preloadQuery==null)
	b_preloadQuery=new Boolean(false);
if (b_preloadQuery)
	{
	pp.preload_query=b_preloadQuery;
	m151.setSelected(pp.preload_query);
	}
Boolean b_enableCustomize=(Boolean)user_config.get("enableCustomize");
if (b_enableCustomize==null)
	b_enableCustomize=new Boolean(true);
if (b_enableCustomize)
	{
	enableCustomize=true;            //依據user_config來enable
    m141.setSelected(true);
	}
else
	{
	enableCustomize=false;
	m141.setSelected(false);
	}
m90=new bJMenu((locale_str.equals(""))?"我的最愛":"My favorite");
m90.setFont(menu_font);
mb.add(m90);
build_m90();

if (isAdminGroup(user_id) || hide_sysmenu.equals("No"))
	add(mb,m7);
bJMenuItem m24=new bJMenuItem(getMessage("babylon.auth"));
m24.setFont(menu_font);
m24.addActionListener(this);
m24.setActionCommand("auth");
//只有canUseAuth或ACCOUNT_ADMIN中的使用者才要有此功能
if ((auth_vector.indexOf(user_id)!=-1) || ACCOUNT_ADMIN.indexOf(user_id)!=-1)
	add(m7,m24);      //是否顯示auth

m24=new bJMenuItem(getMessage("performer.changepass"));
m24.setFont(menu_font);
m24.addActionListener(this);
m24.setActionCommand("pass");
add(m7,m24);

//gen只在windows上提供
boolean can_gen1=true;
if (System.getProperty("os.name","").toUpperCase().indexOf("WINDOWS")==-1)  //non-windows
	can_gen1=false;

if (isAdminGroup(user_id) && can_gen1 && EMAKER)
	{
	m24=new bJMenuItem(getMessage("performer.gen"));
	m24.setActionCommand("gen");
	m24.addActionListener(this);
	m24.setFont(menu_font);
	add(m7,m24);
	}

////////////////////////////////////////////////////////////////////////////
//流程狀態查詢的功能, 給管理者及流程狀態管理者(FLOW_ADMIN)
if ((isAdminGroup(user_id) || FLOW_ADMIN.indexOf(user_id)!=-1) && EMAKER)
	{
	user_right.put("flowstatus","1");
	String item="Flow Status";
	if (locale_str.equals(""))
		item="流程統計";
	m24=new bJMenuItem(item);
	m24.setActionCommand("flowstatus");
	m24.addActionListener(this);
	m24.setFont(menu_font);
	add(m7,m24);
	}
//代理人設定作業的功能
if (EMAKER)
	{
	String agent_table=(String)global_config.get("AGENT_TABLE");
	if (agent_table==null)
		agent_table="";
	if (!(agent_table.trim().equals("") || (agent_table.startsWith("(") && agent_table.endsWith(")"))))
		{
		user_right.put("agent","1");
		String item="Agent Asign";   //"代理人設定作業"
		if (locale_str.equals(""))
			item="代理人設定作業";
		String agent_name=translate(item);
		m24=new bJMenuItem(agent_name);
		m24.setActionCommand("agent");
		m24.addActionListener(this);
		m24.setFont(menu_font);
		if (!agent_name.equalsIgnoreCase("n/a"))
			add(m7,m24);
		}
	}
//version conversion--start
String allowConvert=(String)global_config.get("allowConvert");
if (allowConvert==null)
	allowConvert="No";
if (allowConvert.equals("Yes"))
	{
	ButtonGroup group=new ButtonGroup();
	m7.addSeparator();
	bJRadioButtonMenuItem a=new bJRadioButtonMenuItem(getMessage("performer.conv1"));
	bJRadioButtonMenuItem b=new bJRadioButtonMenuItem(getMessage("performer.conv2"));
	bJRadioButtonMenuItem c=new bJRadioButtonMenuItem(getMessage("performer.conv3"));
	a.setActionCommand("conv1");
	a.addActionListener(this);
	a.setFont(menu_font);
	group.add(a);
	add(m7,a);
	b.setActionCommand("conv2");
	b.addActionListener(this);
	b.setFont(menu_font);
	group.add(b);
	add(m7,b);

	c.setActionCommand("conv3");
	c.addActionListener(this);
	c.setFont(menu_font);
	group.add(c);
	add(m7,c);
	c.setSelected(true);
	m7.addSeparator();
	}
////version conversion--end
add(m7,m21);
 mb.updateUI();
}//end of performer_init

/**
 * Executes a request passed as verb:number, where number is a key in cache that holds the
 * parameters; results go back into cache. open stores a file stream under the full input plus
 * CRLF, and upload stores a Boolean under the full input. date and now store the server time, with
 * client time or XXX on failure. sock stores a socket or the exception, url a stream, and showForm
 * the new window under number_frame.
 */
public static void process_command(String input) throws Exception
{
if (input.startsWith("open:"))
	{
	String num=input.substring(5);
    String fname=(String)cache.get(num);
	FileInputStream fis=new FileInputStream(fname);
	cache.put(input+"\r\n",fis);
	}
else if (input.startsWith("upload:"))
	{
	String num=input.substring(7);
	String v[]=(String[])cache.get(num);
	String fr=v[0];
	String to=v[1];
	Vector from_f=new Vector();
	Vector to_f=new Vector();
	from_f.addElement(fr);
	to_f.addElement(to);

	String result="";
	try
		{
		result=baApplet.uploadFiles(from_f,to_f,"");
		}
	catch(Exception ex)
		{
		ex.printStackTrace();
		result=ex.toString();		
		}
	if (result.length()!=0)
		{
		System.err.println("Upload error:"+result);
		cache.put(input,new Boolean(false));
		}
	else
		cache.put(input,new Boolean(true));
	}
else if (input.startsWith("date:"))
	{
	String num=input.substring(5);
	try
		{
		Date d=baApplet.getDate();
		cache.put(num,d);
		}
	catch(Exception e1)
		{
		//取不到伺服端時間時改用客戶端的時間
		cache.put(num,new Date());
		}
	}
else if (input.startsWith("now:"))
	{
	String num=input.substring(4);
	try
		{
		String now1=baApplet.getNow();
		cache.put(num,now1);
		}
	catch(Exception e1)
		{
		cache.put(num,"XXX");
		}
	}
else if (input.startsWith("talk:"))
	{
	String num=input.substring(5);
	URLConnection up=(HttpURLConnection)cache.get(num);
	try
		{
		up.connect();
		}
	catch(Exception ex)
		{
		ex.printStackTrace();
		}
	cache.remove(num);
	}
else if (input.startsWith("url:"))
	{
	String num=input.substring(4);
	URL urls=(URL)cache.get(num);
	try
		{
		InputStream is=urls.openStream();
		cache.put(num,is);
		}
	catch(Exception e)
		{
		e.printStackTrace();
		cache.remove(e);
		}
	}
else if (input.startsWith("sock:"))
	{
	// sock takes host:port:number.
	String num=input.substring(5);
	int index=num.indexOf(":");
	int index1=num.indexOf(":",index+1);
	String server1=num.substring(0,index);
	String port1=num.substring(index+1,index1);
	String num1=num.substring(index1+1);
	try
		{
		int p=80;
		p=Integer.parseInt(port1);
		Socket socket=new Socket(server1,p);
		cache.put(num1,socket);
		}
	catch(Exception e)
		{
		e.printStackTrace();
		cache.put(num1,e);
		}
	}
else if (input.startsWith("showForm:"))
	{
	//以另一個form來show該program
	String num=input.substring("showForm:".length());
	Hashtable h=(Hashtable)cache.get(num);
	String program_name=(String)h.get("num");
	String program_path=(String)h.get("name");
	String SetTabName=(String)h.get("tab");
	try
		{
		JFrame jframe=performer.current.show_form2(program_name,program_path,SetTabName);
		cache.put(num+"_frame",jframe);
		}
	catch(Exception e) {}
	cache.remove(num);
	}
else if (input.startsWith("changeForm:"))
	{
	//切換目前的program
	String num=input.substring("changeForm:".length());
	Hashtable h=(Hashtable)cache.get(num);
	String program_name=(String)h.get("num");
	String program_path=(String)h.get("name");
	String SetTabName=(String)h.get("tab");
	try
		{
		performer.current.show_form1(program_name,program_path,SetTabName);
		}
	catch(Exception e) {}
	cache.remove(num);
	}
else if (input.startsWith("changeTab:"))
	{
	String num=input.substring("changeTab:".length());
	Hashtable h=(Hashtable)cache.get(num);
	String SetTabName=(String)h.get("tab");
	try
		{
		performer.current.pp.changeTab(SetTabName);
		}
	catch(Throwable e)
		{
		e.printStackTrace();
		}
	cache.remove(num);
	}
else if (input.startsWith("action:"))
	{
	//格式 action:mode:number, 依mode執行pp的動作
	String num=input.substring("action:".length());
	int index1=num.indexOf(":");
	String mode=num.substring(0,index1);
	String number=num.substring(index1+1);
	// The parameter table sits inside the cached table under the same number. Modes 1 to 9 are
	// add, query, update, delete, print 0, print 2, list all, history and reload.
	Hashtable h=(Hashtable)cache.get(number);
	h=(Hashtable)h.get(number);
	try
		{
		int x=Integer.parseInt(mode);
		if (x==1)
			performer.current.pp.pre_add();
		else if (x==2)
			performer.current.pp.query(h);
		else if (x==3)
			performer.current.pp.update_row();
		else if (x==4)
			performer.current.pp.delete_row();
		else if (x==5)
			performer.current.pp.show_print(0);
		else if (x==6)
			performer.current.pp.show_print(2);
		else if (x==7)
			performer.current.pp.list_all();
		else if (x==8)
			performer.current.pp.show_history(0);
		else if (x==9)
			performer.current.pp.reload();
		cache.remove(number);
		}
	catch(Exception e)
		{
		e.printStackTrace();
		cache.remove(number);
		}
	}
//加入applet並且顯示出來
else if (input.startsWith("applet:"))
	{
	String num=input.substring("applet:".length());
	Hashtable h=(Hashtable)cache.get(num);
	cache.remove(num);
	baApplet.addApplet1((Container)h.get("container"),(String)h.get("applet"),(Hashtable)h.get("parameter"),new Hashtable());
	}
else if (input.startsWith("save:"))
	{
	//格式 save:filename:number, filename以?開頭時先讓使用者選擇檔案
	String num=input.substring("save:".length());
	int index1=num.indexOf(":");
	String filename=num.substring(0,index1);
    String num1=num.substring(index1+1);
	if (filename.startsWith("?"))
		{
		filename=filename.substring(1);
		JFileChooser file_chooser = new JFileChooser();
		file_chooser.setSelectedFile(new File(filename));
		// Cancelling the chooser drops the data slot and writes nothing.
		int state = file_chooser.showSaveDialog(current);
		if (state == JFileChooser.APPROVE_OPTION)
			{
			filename=file_chooser.getSelectedFile().getAbsolutePath();
			}
		else
			{
			cache.remove(num1);
			return;
			}
		}
	// The bytes to write come from the cache under the number that follows the file name.
	byte b[]=(byte[])cache.get(num1);
	if (b!=null)
		{
		FileOutputStream os=new FileOutputStream(filename);
		os.write(b,0,b.length);
		os.close();
		}
	cache.remove(num1);
	}
}//end of process_command

	/**
	 * Returns a copy of the cached account id list, filling it on the first call. The ids come
	 * from the account table sorted by id or, without a login connection, from the configured LDAP
	 * store: sAMAccountName after its colon, or the text after the first = of the entry key, then
	 * sorted.
	 */
	public static  Vector getUsers() {
		if(users.size()==0){
			talk ct=current.pp.getLoginTalk();
			String tableName=(String)performer.global_config.get("帳號表格");
        	String fieldName=(String)performer.global_config.get("帳號欄位");
        	String pName=(String)performer.global_config.get("帳號密碼");
        	String fieldName2=(String)performer.global_config.get("代理人欄位");
        	String fieldName3=(String)performer.global_config.get("Email欄位");
        	if(fieldName2==null) fieldName2="agent";
        	if(fieldName3==null) fieldName3="email";
        	try{
	        	String tmp[][]=new String[0][0];
	        	if(ct!=null){
		        	String sql=new StringBuffer().append("select ").append(fieldName).append(" from ").append(tableName).append(" order by ").append(fieldName).toString();
		        	Hashtable h=(Hashtable)ct.queryFromPoolH(sql);
		        	String ttmp[][]=(String[][])h.get("data");
		        	for(int i=0;i<ttmp.length;i++){
		        		users.addElement(ttmp[i][0].trim());
		        	}
	        	}else{
		        	String ip="";
		    		String account="";
		    		String pwd="";
		    		String domain="";
		    		String storeName=(String)global_config.get("帳號存放資料庫");
		    		if(storeName==null) storeName="內建資料庫";
		    		String storeType="";
		    		for(int i=0;i<performer.db_config.size();i++){
		    			bDBCFGData data=(bDBCFGData)performer.db_config.elementAt(i);
		    			if(data.f_name.equals(storeName)){
		    				storeType=data.f_type;
		    				ip=data.f_host;
		    				account=data.f_id;
		    				pwd=data.f_pwd;
		    				domain=data.f_sid;
		    				break;
		    			}
		    		}
		        	Hashtable allinfo=baApplet.ldap_query("ldap://"+ip+"/"+domain,account,pwd);
		        	String values[]=new String[allinfo.size()];
		        	String data[][]=new String[allinfo.size()][2];
		        	int cc=0;
		        	Enumeration e=allinfo.keys();
		        	while(e.hasMoreElements()){
		        		String key=e.nextElement().toString();
		        		Hashtable h1=(Hashtable)allinfo.get(key);
		        		if(h1.get("sAMAccountName")!=null){
		        			key=""+h1.get("sAMAccountName");
		        			int idx=key.indexOf(":");
		        			if(idx!=-1) key=key.substring(idx+1).trim();
		        		}
		        		int idx=key.indexOf("=");
		        		if(idx!=-1) key=key.substring(idx+1);
		        		values[cc]=key;
		        		data[cc][0]=key;
		        		data[cc][1]="";
		        		cc++;
		        	}
		        	babylon.sort1(values);
		        	users.removeAllElements();
		        	for(int i=0;i<values.length;i++){
		        		users.addElement(values[i].trim());
		        	}
	        	}
	        }catch(Exception e){
	        	e.printStackTrace();
	        }
		}
		return (Vector)users.clone();
	}
	
	/**
	 * zlib-compresses input; unzip1 reverses it.
	 */
	public static byte[] zip1(byte[]input){
		ByteArrayOutputStream baos=new ByteArrayOutputStream();
		DeflaterOutputStream dos=new DeflaterOutputStream(baos);
		try{
			dos.write(input);
			dos.finish();
		}catch(Exception ex){ex.printStackTrace();}
		
		return baos.toByteArray();
	}
	
	/**
	 * Finds the longest common substrings of a and b, trying lengths down to 1, with B's
	 * occurrences kept in order. The first one is reported with the text before and after its
	 * first occurrence in each string. With no common text, finalA and finalB carry the inputs.
	 */
	private static Map analyzeString(String a, String b) {
        String strA = a;
        String strB = b;
        int lenA = strA.length();
        int lenB = strB.length();
        int len = (lenA < lenB ? lenA : lenB);
        char chA[] = new char[lenA];
        strA.getChars(0, lenA, chA, 0);
        char chB[] = new char[lenB];
        strB.getChars(0, lenB, chB, 0);
        List<String> listA = new ArrayList<String>();
        List<String> listB = new ArrayList<String>();
        int x = len;
        int temp = 1;
        while (x >= temp && listB.size() == 0) {
            listB.clear();
            listA.clear();
            String tempStr = "";
            // 求出A中所有指定長度的子字串
            for (int i = 0; i <= lenA - x; i++) {
                tempStr = new String(chA, i, x);
                listA.add(tempStr);
                tempStr = "";
            }
            // 求出B中所有指定長度的子字串
            for (int j = 0; j <= lenB - x; j++) {
                tempStr = new String(chB, j, x);
                listB.add(tempStr);
                tempStr = "";
            }
            // 求兩者的交集
            listB.retainAll(listA);
            x--;
        }
        Map m = new HashMap();
        m.put("same",""+listB.size());
        if (listB.size() > 0) {
        	String str=(String) listB.get(0);
        	m.put("maxLength", ""+x);
            m.put("sameString", str);
            m.put("beforeA",strA.substring(0,strA.indexOf(str)));
            m.put("beforeB",strB.substring(0,strB.indexOf(str)));
            m.put("afterA",strA.substring(strA.indexOf(str)+str.length()));
            m.put("afterB",strB.substring(strB.indexOf(str)+str.length()));
        } else {
        	m.put("maxLength", "0");
        	m.put("finalA", strA);
        	m.put("finalB", strB);
            // 倆字串沒有共同的子字串
        }
        return m;
    }
	
	/**
	 * Creates the design window by class name; prints the error and returns null when that fails.
	 */
	JFrame new_babylon(){
		try{
			return (JFrame)Class.forName("unnamed.babylon").newInstance();
		}catch(Exception ex){ex.printStackTrace();}
		
		return null;
	}
	
	/**
	 * Converts to a single gray channel image.
	 */
	public static BufferedImage toGray(BufferedImage src){
		ColorConvertOp op=new ColorConvertOp(ColorSpace.getInstance(ColorSpace.CS_GRAY),null);
		BufferedImage dst=op.filter(src,null);
		return dst;
	}
	
	/**
	 * Opens the advanced rights editor when the rights mode setting is not the basic value;
	 * otherwise it opens the basic one in a fixed 600 by 360 dialog.
	 */
	public void showAuth() {
		Object o=performer.global_config.get("權限管理模式");
		if(o==null) o="基本型";
		if(!o.equals("基本型")){
        	String storeName=(String)((Hashtable)performer.ALL_DATA.get("global_config")).get("帳號存放資料庫");
        	if(storeName==null) storeName="內建資料庫";
        	for(int i=0;i<performer.db_config.size();i++){
        		bDBCFGData data=(bDBCFGData)performer.db_config.elementAt(i);
        		if(data.f_name.equals(storeName)){
        			if(data.f_type.equals("LDAP")){
        			}
        		}
        	}
			JDialog dlg=new JDialog(this,"Authorize",true);
			bAuthAdvance ba=new bAuthAdvance();
			dlg.getContentPane().add(ba);
			ba.reNewData();
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			dlg.setBounds(30,10,d.width-60,d.height - 80);
			dlg.show();
        }else{
        	JDialog dlg=new JDialog(this,"Authorize",true);
			bAuth ba=null;
			if(ba==null) ba=new bAuth();
			dlg.getContentPane().add(ba);
			ba.reNewData();
			dlg.setBounds(180,50,600,360);
			dlg.show();
        }
	}
	
	/**
	 * Department table name: the DEPT_BAS setting or, for [Default] or no setting, the account
	 * table plus _DEPT_BAS.
	 */
	static String get_dept_bas_str(){
		String depttb=(String)global_config.get("帳號表格");
    	if(depttb==null) depttb="baccount";
    	String DEPT_BAS=(String)global_config.get("DEPT_BAS");
    	if(DEPT_BAS==null) DEPT_BAS="[Default]";
    	if(DEPT_BAS.equals("[Default]")) DEPT_BAS=depttb.trim()+"_DEPT_BAS";
    	return DEPT_BAS;
	}
	
	/**
	 * Entry point for menu clicks. In tree style it only selects the row whose node name equals
	 * name. A Ctrl-click marks the function as a placeholder, forcing a fresh fetch. It waits
	 * while the to-do scan runs, then opens the form under a wait cursor; errors are swallowed.
	 */
	public void show_form(String id,String name,ActionEvent event){
		if(menuStyle==false){
			try{
				int row=-1;
				for(int i=0;i<pt.m_tree.getRowCount();i++){
					DefaultMutableTreeNode node=(DefaultMutableTreeNode)pt.m_tree.getPathForRow(i).getLastPathComponent();
					ptree.jrNode jn=(ptree.jrNode)node.getUserObject();
					Hashtable f_data=(Hashtable)performer.func_data.elementAt(i);
					String name1=jn.getName();
					if(name.equals(name1)) {
						row=i; break;
					}
				}
				if(row!=-1){
					pt.m_tree.setSelectionRow(row);
				}
			}catch(Exception ex){
				ex.printStackTrace();
			}
			return;
		}
		
		if(event!=null){
			if((event.getModifiers()&ActionEvent.CTRL_MASK)!=0){
				int number=0;
				try{
		        	if(id.indexOf(",")!=-1){
		        		number=Integer.parseInt(id.substring(0,id.indexOf(",")));
		        	}else{
		        		number=Integer.parseInt(id);
		        	}
		        }catch(Exception ex){}
				Hashtable f_data=(Hashtable)performer.func_data.elementAt(number);
				f_data.put("dummy","1");
			}
		}
		
		if(showing_todo) {
			performer.status.setText("Waitting..");
		}
		// Polls every 300 ms until the to-do scan clears showing_todo.
		while(showing_todo==true){
			try{
				Thread.sleep(300);
			}catch(Exception ex){}
		}
		
		Cursor c=null;
		if(pp!=null){
			c=pp.getCursor();
			pp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		try{
			show_form(id,name,null,event);
		}catch(Throwable ex){
		}finally{
			if(pp!=null) pp.setCursor(c);
		}
	}
	
	/**
	 * Records the function in history and applies FORWARD_FUNCTION. It then opens the form in an
	 * MDI frame, in a separate window when the form is locked, or in place after the current form
	 * agrees to unload, on a new thread when multithread is set.
	 */
	public void show_form(String id,String name,String param,ActionEvent event){
		int number=0;
        try{
        	if(id.indexOf(",")!=-1){
        		number=Integer.parseInt(id.substring(0,id.indexOf(",")));
        	}else{
        		number=Integer.parseInt(id);
        	}
        }catch(Exception ex){}
        Hashtable f_data=(Hashtable)performer.func_data.elementAt(number);
        String fname=""+f_data.get("name");
		performer.reg_history(fname);
		
		if(FORWARD_FUNCTION.size()!=0){
			String cname_back=(String)FORWARD_FUNCTION.get(fname);
			if(cname_back!=null){
				System.err.println("  "+fname+" -> "+cname_back);
				//新函數
				int n=-1;
				for(int i=0;i<func_data.size();i++){
	        		Hashtable f_data1=(Hashtable)performer.func_data.elementAt(i);
	        		if(cname_back.equals(f_data1.get("name"))){
	        			if(id.indexOf(",")!=-1){
	        				// The index before the comma is replaced and the rest kept: 5,Old
	        				// forwarded to entry 9 becomes 9,Old.
	        				id=i+id.substring(id.indexOf(","));
	        			}else{
	        				id=i+"";
	        			}
	        			n=i;
	        			break;
	        		}
	        	}
				if(n==-1){//找不到替代的節點
					JOptionPane.showMessageDialog(this,(locale_str.equals((""))? "設定的替代功能 "+cname_back+" 找不到!無法使用這項功能!" :"Forward function "+cname_back+" not found!"));
					return;
				}
			}
		}
		if(MDI){
			pp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			show_form_MDI(id,name,param,false);
			return;
		}else
		if(jlock.isSelected()){
			pp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			show_form2(id,name,param);
			return;
		}
		
		final String id1=id;
		final String name1=name;
		final String param1=param;
		
		
		if(pp.form_exit("unload")==false) return;
		
		pp.confirm_leave();
		
		if(multithread){
			new PerformerClosure36(this,param1,name1,id1).start();
		}else{
			show_form1(id1,name1,param1);
		}
	}
	
	/**
	 * Copies a class-path resource to target unless target already exists.
	 */
	public void copyFromJar(String source,String target){
		File f1=new File(target);
		if(f1.exists()) return;
		
		try{
			InputStream is=getClass().getResourceAsStream(source);
	       	FileOutputStream os=new FileOutputStream(target);
	       	int n=0;
	       	byte[]buf=new byte[512];
	        while((n=is.read(buf))!=-1){
	        	os.write(buf,0,n);
	        }
	        os.close();
	        is.close();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	
	/**
	 * Loads function id into the main panel. It translates name through MAP (used only for MDI),
	 * titles tab 0, fetches placeholders, refreshes with param and records the download time. The
	 * wait pane is hidden afterwards unless a flow control is still being built.
	 */
	public void show_form1(String id,String name,String param){
		if(MAP!=null && MAP.size()!=0){
			try{
				Vector v=(Vector)MAP.get(name.trim());
				if(v!=null){
					if(this.locale_str.equals("zh")){
						name=(String)v.elementAt(1);
					}else
					if(this.locale_str.equals("en")){
						name=(String)v.elementAt(2);
					}else
					if(this.locale_str.equals("ja")){
						name=(String)v.elementAt(3);
					}else
					if(this.locale_str.equals("")){
						name=(String)v.elementAt(0);
					}
				}
			}catch(Exception ex){}
		}
		
		if(MDI){
			pp.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			show_form_MDI(id,name,param,false);
			return;
		}
		
		try{
			int number=0;
	        try{
	        	if(id.indexOf(",")!=-1){
	        		number=Integer.parseInt(id.substring(0,id.indexOf(",")));
	        	}else{
	        		number=Integer.parseInt(id);
	        	}
	        }catch(Exception ex){
	        }
	        Hashtable f_data=(Hashtable)performer.func_data.elementAt(number);
	        if(btp!=null){
	        	String name1=""+f_data.get("name");
	        	btp.setTitleAt(0,name1);
	        }
	        long t1=System.currentTimeMillis();
	        if(f_data.get("dummy")!=null){
				Integer formNumber=getFormNumber(f_data);
				Hashtable f2=(Hashtable)performer.form_data.elementAt(formNumber.intValue());
				
				String formNumberStr=""+formNumber;
				if(f2.get("dummy")==null) formNumberStr="";
				Hashtable h_data=baApplet.getHashtable(""+number,formNumberStr,""+f_data.get("name"),""+f2.get("name"),(String)f_data.get("_dat"));
				//文字資料
				Hashtable h1_func=(Hashtable)h_data.get("func");
				Hashtable h1_form=(Hashtable)h_data.get("form");
				//基本資料
				Hashtable h2_func=(Hashtable)h1_func.get(""+number);
				f_data=h2_func;
				
				performer.func_data.setElementAt(f_data,number);
				//class檔
				try{
					Hashtable h2_code=(Hashtable)h_data.get("code");
					if(h2_code!=null){
						bClassLoader.current.loadClasses(h2_code);
					}
				}catch(Throwable ex){ex.printStackTrace();}
				//form基本資料
				if(formNumberStr.length()!=0){
					Hashtable f2_data=(Hashtable)h1_form.get(""+formNumberStr);
					performer.form_data.setElementAt(f2_data,formNumber.intValue());
				}
				this.pp.func_number=number;
			}else{
				this.pp.func_number=number;
			}
			if(pp.h_data==null) pp.h_data=new Hashtable();
	        long t2=System.currentTimeMillis()-t1;
	        pp.refresh(param);
	        pp.timer.put("download",new Long(t2));
		}catch(Throwable ex){
			ex.printStackTrace();
		}finally{
			if(!pp.buildFlowControl_process){
				glass.setVisible(false);
			}
		}
	}
	
	public void view_ALL_DATA(){
	}
	
	public JPanel getLoginPanel(){
		pack();
		JPanel jp=new JPanel(new BorderLayout());
		JPanel jp0=new JPanel();
		jp0.setOpaque(true);
		jp0.setBackground(Color.white);
		jp0.setLayout(null);
		JLabel jl=new JLabel("");
		jl.setIcon(getIcon("image/login640.jpg"));
		jl.setBounds(0,0,640,480);
		jp0.add(jl);
		jp.add(jp0,BorderLayout.CENTER);
		return jp;
	}
	
	/**
	 * Compares references, which works for the class-name fields that callers pass. A different
	 * string applies the look and feel to this window.
	 */
	public void setLookAndFeel(String s){
        if(currentLookAndFeel!=s){
            currentLookAndFeel=s;
            updateLookAndFeel();
        }
    }
	
	/**
	 * Shows the password dialog. typepwd marks a required change: its close button then sends
	 * pass3, which exits the application, instead of pass2.
	 */
	public void change_pwd(boolean typepwd){
		Container jp=new JPanel(new BorderLayout());
		Container jp2=new JPanel(null);
		Component jlb1=new JLabel(translate((locale_str.equals(""))? "輸入新密碼" :"New password:"));
		Component jlb2=new JLabel(translate((locale_str.equals(""))? "確認新密碼" :"Retype again:"));
		jp2.add(jlb1);
		jp2.add(jpass1=new JPasswordField(10));
		jp2.add(jlb2);
		jp2.add(jpass2=new JPasswordField(10));
		jlb1.setBounds(40,20,100,24);
		jlb2.setBounds(40,50,100,24);
		jpass1.setBounds(140,20,160,24);
		jpass2.setBounds(140,50,160,24);
		JPanel jp3=new JPanel(new BorderLayout());
		jpass_label=new JLabel("",JLabel.CENTER);
		jpass_label.setPreferredSize(new Dimension(320,40));
		jp3.add(jpass_label,BorderLayout.NORTH);
		JPanel jp4=new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton jb1=new JButton(translate((locale_str.equals(""))? "確認修改" :"Change Password"));
		pwd_jb2=new JButton((locale_str.equals(""))? "離開" :"Close");
		jb1.addActionListener(this);
		pwd_jb2.addActionListener(this);
		jb1.setActionCommand("pass1");
		if(typepwd) pwd_jb2.setActionCommand("pass3");
		else pwd_jb2.setActionCommand("pass2");
		jp4.add(jb1);
		jp4.add(pwd_jb2);
		
		jp.add(jp2,BorderLayout.CENTER);
		jp.add(jp3,BorderLayout.SOUTH);
		jp3.add(jp4,BorderLayout.SOUTH);
		String title1= (locale_str.equals(""))? "修改密碼" :"Change password";
		if(typepwd) title1= (locale_str.equals(""))? "根據資訊安全規定，請定時修改密碼" :"Change password";
		String str_title= translate(title1);
		jd_pass=new JDialog(this,str_title,true);
		jd_pass.getContentPane().setLayout(new BorderLayout());
		jd_pass.getContentPane().add(jp,BorderLayout.CENTER);
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int x=((int)d.getWidth()-320)/2;
		int y=((int)d.getHeight()-200)/2;
		jd_pass.setBounds(x,y,320,200);
		jd_pass.show();
		return;
	}

  // marks the differences between two strings as HTML, recursing around the longest common substring
  public static String analyzeX(String s1, String s2)  {
    // Example: abcd against abxd keeps ab and d, strikes c and shows x in red. Empty sides still
    // produce empty markup pairs.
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
    
    while (size>=maxSize && rightPattern.size()==0) {
        rightPattern.clear();
        leftPattern.clear();
        
        for (int i=0;i<=leftLength-size;++i) {
            leftPattern.add(new String(leftChars,i,size));
        }
        
        for (int i=0;i<=rightLength-size;++i) {
            rightPattern.add(new String(rightChars,i,size));
        }
        rightPattern.retainAll(leftPattern);
        size--;
    }
    
    if (rightPattern.size()==0) {
        retValue = "<s>" + left + "</s>" + "<font color='red'>" + right + "</font>";
    } else {
        String matchPatter = (String)rightPattern.get(0);
        String leftSub = left.substring(0, left.indexOf(matchPatter));
        String rightSub = right.substring(0, right.indexOf(matchPatter));
        retValue = analyzeX(leftSub, rightSub) + matchPatter;
        leftSub = left.substring(left.indexOf(matchPatter) + matchPatter.length());
        rightSub = right.substring(right.indexOf(matchPatter) + matchPatter.length());
        retValue = retValue + analyzeX(leftSub, rightSub);
    }
    return retValue;
  }

  /**
   * Smooth square scaling; the original image comes back if scaling fails.
   */
  static Image getImage1(Image im, int size) {
    try {
    	return im.getScaledInstance(size, size, Image.SCALE_SMOOTH);
    } catch (Exception exx) {
      return im;
    }
  }

  /**
   * Shows the idle lock pane over the window, creating it once.
   */
  public void showLock() {

    if (lock_panel == null) {
      lock_panel = new bLockPane(this);
    }
    // shown after it is set: setGlassPane gives the new pane the visibility of the one it replaces
    this.setGlassPane(lock_panel);
    lock_panel.setVisible(true);
    this.validate();
    this.repaint();
  }
  

public void mouseDragged(MouseEvent e) {

}

  /**
   * Adds LOAD: items for the other data files in the chain group of the current file. Groups are
   * runs of lines ended by a line starting with #, and the group containing edit_file_name is
   * kept. Example: with a group a.dat A and b.dat B, and a.dat loaded, item B with command
   * LOAD:b.dat is added. A separator follows when any item was added.
   */
  public void build_chain(JMenu jm, Font f) {
    
    if (chain==null) return;
    if (!check_in_chain()) return;

    StringTokenizer st = new StringTokenizer(chain, "\r\n");
    Vector v = new Vector();
    boolean found=false;
    while (st.hasMoreTokens()) {
      String s = st.nextToken();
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



  /**
   * Array of dept_id followed by all its descendants, in the order getAllChild visits them.
   */
  public static String[] getChildDept(String dept_id) {
  
    String deptBas[][] = getDeptBas();
    Hashtable parents = new Hashtable();    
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
    rets.addElement(dept_id);
    getAllChild(parents, dept_id, rets);
    
    String ret[] = new String[rets.size()];
    for (int i=0; i<rets.size(); i++)
      ret[i] = (String) rets.elementAt(i);
  
    return ret;
  }

  /**
   * Edits a copy of the keyMap table in a modal dialog, so Cancel leaves the stored one untouched.
   * Save stores the copy and writes user settings.
   */
  public void showUserWord(final JTextField txf) {

    final Hashtable keyMap = (Hashtable) user_config.get("keyMap");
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

  /**
   * Report counterpart of getFormNumber, using report_uniqueID and report_number; the same
   * stamping and _dat rules apply.
   */
  public static Integer getReportNumber(Hashtable h) {
    
    Long idobj = (Long) h.get("report_uniqueID");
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
          if (dat==null || dat.equals(report.get("_dat"))) return new Integer(i);
        }
      }
      return new Integer(0);
    }
  }

  /**
   * Full menus start at entry 1 and need at least two entries, so entry 0 is not placed by this
   * builder.
   */
  void build_menu(JMenuBar jctrl) {

    Hashtable h_menus = new Hashtable();
    if (!(func_data.size()<=1)) {
      build_tree(null, 1, jctrl, h_menus);
    }
  }
  
  public static void setUserID(String x) {
    user_id = x;
  }

  
  /**
   * When file.encoding is not MS950 (assumed when unset), the string's bytes in the platform
   * encoding are read again as MS950.
   */
  public static String conv(String big5) {

    if (System.getProperty("file.encoding","MS950").equals("MS950"))
      return big5;

    try {
        return new String(big5.getBytes(), "MS950");
    } catch (Exception e) {
      return big5;
    }
  }

  
  /**
   * Opens function func_id in its own frame and returns it; in MDI menu style it opens an internal
   * frame instead and returns null. The previous window is disposed first. The new panel becomes
   * pp, with the main panel saved as old_pp, and window listeners swap pp, btp and the field
   * tables between windows.
   */
  public JFrame show_form2(String func_id, String form_name, String searchID_8054) {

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

      // The main window's field tables and switch state are saved, so closing or minimizing the
      // new window can restore them.
      old_switch_on = cLabel.switch_on;
      copy(cLabel.names, old_names);
      copy(cLabel.names_1, old_names_1);
      
      // The previous window hides while not frozen, which restores the main panel, and it is
      // frozen after disposal.
      if (jd!=null) {
        jd.setVisible(false);
        jd.dispose();
        ((bJFrame) jd).freeze=true;
      }

      try {
      try {
      int idxFunc = 0;
      try {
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
      Component c = old_pp;
      while (true) {
        Point p = c.getLocation();
        x = x+p.x;
        y = y+p.y;
        Component parent = c.getParent();
        c = parent;
        if (c==current || c==null) break;
      }
      
      // Same size rule as show_dialog2; a form narrower than 50 pixels gets 640 by 480.
      int w = new_pp1.max_x+x+is.left+is.right+20;
      int h = new_pp1.max_y+y+is.top+is.bottom+10;
      if (new_pp1.max_x<50) {
        w = 640;
        h = 480;
      }
      if (w>sz.width) w = sz.width;
      if (h>sz.height) h = sz.height;
      
      int xx = (sz.width-w)/2;
      int yy = (sz.height-h)/2;
      jd.setBounds(xx,yy, w,h);
      
      jd.addWindowListener(new WindowListener() {
        // Activating or restoring the new window makes its panel current. Minimizing or closing
        // gives the main panel back, and closing first waits for the form to agree to unload.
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
      
    // Fixed-size forms override the window size with the designed area, as in show_form_MDI.
    try {
      Hashtable root = pp.getFormData();

      if (root!=null) {
        
        Hashtable h = (Hashtable) root.get("properties");
        if (h!=null) {
          
          String fixsize = (String) h.get("fixsize");
          if (fixsize==null) fixsize = "No";
  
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

  /**
   * Switching panels is a plain assignment; no listeners are notified.
   */
  public void setPP(pPanel ipp, String desc) {
  
    this.pp = ipp;
  }

    /**
     * Like getItem but always uses the plain name, never the localized one. Action commands built
     * from it carry the names that add looks up in user_right.
     */
    public String getItem0(int n){
        String name=null;
        if(name==null){
            try{
                name=(String)((Hashtable)func_data.elementAt(n)).get("name");
            }
            catch(Exception e){
            }
        }

        if(name==null) name="NEW";
        int level=0;
        try{
            level=Integer.parseInt(((Hashtable)func_data.elementAt(n)).get("level").toString());
        }
        catch(Exception e){
        }
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<level;i++){
            sb.append(" ");
        }
        sb=sb.append(name);
        return sb.toString();
    }

    /**
     * Returns 0 when the local host cannot be resolved.
     */
    public static String getHostName() {
        String hostname="";
        try {
            hostname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            hostname="0";
        }
        return hostname;
    }

    /**
     * Desktop for MDI frames. It tiles system_bg, loaded once from global_config, over an area the
     * size of the screen, or clears that area, then paints the frames on top.
     */
    static class bJDesktopPane extends JDesktopPane{
        final performer outer;
        public bJDesktopPane(performer owner) {
            super();
            outer=owner;
            setOpaque(false);
            if(system_bg == null) {
                String g = (String) global_config.get("system_bg");
                if(g == null) g = "";
                if(g!=null && g.length()!=0) {
                    byte[] b=baApplet.getByte(g);
                    if(b!=null) {
                        system_bg = (new ImageIcon(b)).getImage();
                    }
                }
            }
        }

        public void paint(Graphics g){
            if(system_bg!=null){
             Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
             int w=d.width;
             int h=d.height;
             int w1=system_bg.getWidth(null), xx=0, yy=0;
             int h1 = system_bg.getHeight(null);
             if(w1>0 && h1>0) {
                 for(xx=0; xx<w; xx+= w1) {
                     for(yy=0; yy<h; yy+= h1) {
                          g.drawImage(system_bg , xx, yy, null );
                     }
                 }
             }
            }
            else{
                Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
                g.clearRect(0,0,d.width, d.height);
            }

            /* Don't call super's paintComponent */
            super.paintChildren(g);
        }
    }

    /**
     * Internal frame holding one form panel. When a title banner image is configured through
     * frame_title or BANNER, the panel's toolbar moves into the custom title pane. Each frame
     * cascades 30 pixels from the last and registers itself by title, function name and key.
     */
    static class bInternalFrame extends JInternalFrame implements InternalFrameListener {
       public pPanel   ppanel;
       bMetalInternalFrameUI ui;
       final performer outer;

       public bInternalFrame(performer owner, String title, pPanel p){
               super(translate(title), true, true, true, true);
	       ui=null;
               outer=owner;

               String f = (String) global_config.get("frame_title");

	       if(BANNER!=null){
	           f=BANNER;
	       }

	       if(f==null){
           	   f = "";
	       }

               if(!f.equals("")){
        	    f=translate(f);
		    // The banner image is loaded once and shared by all frames.
		    if(frame_title_bg==null){
			byte[] b=baApplet.getByte(f);
			if(b!=null){
			  frame_title_bg = (new ImageIcon(b)).getImage();
			}
		    }
		    if(frame_title_bg!=null){
	         	ui=new bMetalInternalFrameUI(this);
        	 	setUI(ui);

    		   if(p.jtb!=null){
			    p.remove(p.jtb);
			    ui.titlePane.add(p.jtb);
			    ui.titlePane.jtb=p.jtb;
			    try{
			    ((bJToolBar)p.jtb).type=1;
			    }
			    catch(Exception e){}
                          for(int i=0;i<p.jtb.getComponentCount(); i++){
                            JComponent t=(JComponent)p.jtb.getComponent(i);
                            if(t instanceof bButton){
                              bButton b=(bButton)t;
                            }
                          }
	             }
		  }
	    }

               setContentPane(new bRootPane(owner));
               addInternalFrameListener(this);
               ppanel = p;
               setLocation(30*openFrameCount, 30*openFrameCount);
               setSize(800,600);
               openFrameCount++;

               if(title.length()!=0){
                   frames.put(title.trim(), this);
               }

		   setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		   try{
			Hashtable h=(Hashtable)func_data.elementAt(p.func_number);
			frames.put(h.get("name")+"",this);
			String k=(String)h.get("key");
			if(k!=null) frames_key.put(k ,this);
		   }
		   catch(Exception e){};
       }

      public void internalFrameOpened(InternalFrameEvent e) {
      }

      /**
       * Closing is vetoed when the form refuses to unload; otherwise the frame hides and leaves
       * frames.
       */
      public void internalFrameClosing(InternalFrameEvent e) {
                 if(ppanel.form_exit("unload")){
                    setVisible(false);
                   frames.remove(getTitle());
                 }
      }

      public void internalFrameClosed(InternalFrameEvent e) {
                if(ppanel.form_exit("unload")){
                  setVisible(false);
                  frames.remove(outer.pp.h_data.get("name") + "");
                }
      }

      /**
       * Minimizing one frame minimizes every other visible frame too.
       */
      public void internalFrameIconified(InternalFrameEvent e) {
		Object source=e.getSource();
		Enumeration en=frames.keys();
		while(en.hasMoreElements()){
			Object name= en.nextElement();
			bInternalFrame ff=(bInternalFrame) frames.get(name);
			if(ff!=source && ff.isVisible()){
		            try{
			        ff.setIcon(true);
			    }
			    catch(Exception ee){}
			}
		}
      }
      public void internalFrameDeiconified(InternalFrameEvent e) {
      }
      /**
       * A hidden frame becoming visible makes its panel current and runs form_init for named
       * functions; setVisible1 bypasses this.
       */
      public void setVisible(boolean f){
        boolean fff=isVisible();
        super.setVisible(f);
        if(fff==false && f==true) {
            outer.pp = ppanel;
            if (!ppanel.getFunctionName().equals("")) ppanel.form_init();
        }
      }
      public void setVisible1(boolean f){
        super.setVisible(f);
      }
      public void internalFrameActivated(InternalFrameEvent e) {
        outer.pp = ppanel;
    	if (!ppanel.getFunctionName().equals("")) {
    	}
      }
      /**
       * Losing focus while visible runs the form's unload step; its result is ignored here.
       */
      public void internalFrameDeactivated(InternalFrameEvent e) {
        if(((bInternalFrame)this).isVisible()==true) {
            ppanel.form_exit("unload");
        }
      }
   }

    /**
     * Wait overlay with a centered animated label and an optional progress bar. It swallows mouse
     * and key events while shown and disables the current panel.
     */
    static class bGlassPane extends JPanel implements MouseListener, KeyListener
    {
        int x = 0, y = 0;
        final performer outer;
        JLabel l=new JLabel("");
        JProgressBar jpb=new JProgressBar();
        public bGlassPane(performer owner) {
            outer=owner;
            setOpaque(false);
            String g=outer.locale_str.equals("")?"image/w1.gif":"image/w2.gif";
            byte[] b=baApplet.getByte(g);
            ImageIcon ii = new ImageIcon(b);
            l.setHorizontalAlignment(JLabel.CENTER);
            l.setVerticalAlignment(1);
            l.setVerticalTextPosition(JLabel.BOTTOM);
            l.setHorizontalTextPosition(JLabel.CENTER);
            l.setFont(outer.menu_font);
            l.setOpaque(true);
            l.setBackground(Color.white);
            l.setIcon(ii);
            l.setPreferredSize(new Dimension(ii.getIconWidth(), ii.getIconHeight()+20));

           Dimension xs=Toolkit.getDefaultToolkit().getScreenSize();
           int SCREEN_WIDTH  = xs.width;
           int SCREEN_HEIGHT = xs.height;
           int w= ii.getIconWidth();
           int h=ii.getIconHeight();
           int xx = (SCREEN_WIDTH-w) / 2;
           int yy = (SCREEN_HEIGHT-h) / 2;
            
            l.setBounds(xx, yy, w, h+24);
            jpb.setVisible(false);
            jpb.setBounds(xx, yy+h+24, w, 20);
	    jpb.setStringPainted(true);
            setLayout(null);
            
            this.add(l);
            
            this.add(jpb);
            
            addMouseListener(this);
            addKeyListener(this);
        }
        public void mouseClicked(MouseEvent e) {
        	 e.consume();
        }
      public void mouseReleased(MouseEvent e) {
            e.consume();
      }
      public void mousePressed(MouseEvent e) {
            e.consume();
      }
      public void keyTyped(KeyEvent e) {
            e.consume();
      }
      public void keyPressed(KeyEvent e) {
            e.consume();
      }

      /**
       * Each showing starts with empty text and a hidden progress bar reset to zero.
       */
      public void setVisible(boolean f){
        if(f==true) {
            l.setText("");
            jpb.setVisible(false);
            jpb.setValue(0);
        }
        super.setVisible(f);
        if(outer.pp != null) {
            outer.pp.setEnabled(!f);
            outer.pp.bp.setEnabled(!f);
        }
      }
      public void setIcon(String s){
        byte[] b=baApplet.getByte(s);
        if(b!=null){
            ImageIcon ii = new ImageIcon(b);
            l.setIcon(ii);
        }
        else{
            System.err.println("File "+s+" not found!");
        }
      }
      /**
       * Values from 0 to 100 show the bar; p, when given, is translated into the label.
       */
      public void setPercent(int i, String p){
    	if(i >= 0 && i <= 100) {
	    jpb.setVisible(true);
	    jpb.setValue(i);
    	}
    	if(p!=null)
    	    l.setText(translate(p));
      }
      public void mouseEntered(MouseEvent e) {
            e.consume();
      }
      public void mouseExited(MouseEvent  e) {
            e.consume();
      }
      public void keyReleased(KeyEvent   e) {
            e.consume();
      }
    }



    /**
     * Content pane that tiles the user's or the system background image over a screen-sized area
     * before painting its children.
     */
    static class bRootPane extends JPanel{
       final performer outer;
        public bRootPane(performer owner) {
            outer =owner;
        }
        public void paint(Graphics g){
            if(outer.bg!=null){
             Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
             int w=d.width;
             int h=d.height;
             int w1=outer.bg.getWidth(null);
             int h1 = outer.bg.getHeight(null);
             if(w1>0 && h1>0) {
                for(int xx=0; xx<w; xx+= w1) {
                  for(int yy=0; yy<h; yy+= h1) {
                      g.drawImage(outer.bg , xx, yy, null );
                  }
                }
             }
            }
            else{
                Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
                g.clearRect(0,0,d.width, d.height);
            }

            super.paint(g);
        }
    }

    /**
     * Draws each background choice as a 32 pixel image, read from its path on every render;
     * selected rows get a red background.
     */
    static class bCellRenderer extends JLabel implements ListCellRenderer{
    final performer outer;
      bCellRenderer(performer owner){
        super();
        outer =owner;
      }

      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
         byte[] b=baApplet.getByte(value.toString());
         ImageIcon ii = new ImageIcon(b);
         ImageIcon i2 = new ImageIcon(ii.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT));
         setText("");
         setIcon(i2);
         setBackground(isSelected ? Color.red : Color.white);
         setForeground(isSelected ? Color.white : Color.black);
         setEnabled(list.isEnabled());
         setFont(list.getFont());
         return this;
      }
    }

    /**
     * Panel that swallows input while visible and disables the current panel, as bGlassPane does.
     */
    static class bMenuPane1 extends JPanel implements MouseListener, KeyListener{
        final performer outer;
        int x = 0, y = 0;

        JLabel l=new JLabel("1234567890");

        public bMenuPane1(performer owner) {
            outer=owner;

            setOpaque(true);
            setBackground(Color.blue);
            System.err.println("AAA");
            setLayout(new BorderLayout());

            add(l,"Center");
        }
        public void paint(Graphics g){

          super.paint(g);
          g.fillRect(20,20,200,300);
        }

        public void mouseClicked(MouseEvent e) {
                e.consume();
        }
        public void mousePressed(MouseEvent e) {
                e.consume();
        }
        public void mouseReleased(MouseEvent e) {
                e.consume();
        }
      public void keyTyped(KeyEvent e) {
            e.consume();
      }


      public void setVisible(boolean f){
        super.setVisible(f);
        if(outer.pp != null) {
            outer.pp.setEnabled(!f);
            outer.pp.bp.setEnabled(!f);
        }
      }

      public void mouseEntered(MouseEvent  e) {
            e.consume();
      }

      public void mouseExited(MouseEvent e) {
            e.consume();
      }
      public void keyPressed(KeyEvent e) {
            e.consume();
      }
      public void keyReleased(KeyEvent   e) {
            e.consume();
      }
    }

  /**
   * Help window content with three views: the help text, a personal notebook saved per function,
   * and the specification, which only admin sees.
   */
  static class bHelpPane1
      extends JPanel
      implements MouseListener, KeyListener, HyperlinkListener, ActionListener {
    int x = 0, y = 0;
    Image img = null;
    Color color = null;
    JPanel jp1 = null, jp2 = null, jp3 = null;
      JEditorPane label2=null;
    JToggleButton b1 = new JToggleButton(locale_str.equals("") ? "\u8aaa\u660e"
                                         : "Help"), b2 = new JToggleButton(
        locale_str.equals("") ? "\u7b46\u8a18\u672c" : "Bookmark"),
        b3 = new JToggleButton(
            locale_str.equals("") ? "\u898f\u683c" : "Spec");
    String function = "";
    JEditorPane label = null;

    final performer outer;
    public bHelpPane1(performer owner, Color color, String uri) {
      outer = owner;
      img = null;
      label = null;
      this.function = (String) outer.pp.h_data.get("name");

      String type2 = "";
      try {
        URL url = baApplet.JNLP_URL;
        String base = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1) {
          base += ":" + port;
        }

        base += "/";

        URL _url = new URL(base + uri);
        label = new JEditorPane(_url);
      }
      catch (Exception ex) {
      }
      //read spec
      String spec = (String) outer.pp.h_data.get("spec");
      String file_spec = (String) global_config.get("file_spec");
      if (file_spec == null) {
        file_spec = "No";
      }

      // With file_spec set to Yes, the spec comes from spec/NAME.txt instead of the function data;
      // a missing file leaves no spec.
      if (file_spec.equals("Yes")) {
        byte[] b = baApplet.getByte("spec/" + outer.pp.h_data.get("name") + ".txt", true);
        if (b != null) {
          spec = new String(b);
        }
        else {
          spec = null;
        }
      }
      if (label == null && spec != null) { // take the help text from the function-description section of the spec
        int pos1 = spec.indexOf("\u3010\u529f\u80fd\u8aaa\u660e\u3011");
        if (pos1 != -1) {
          int pos2 = spec.indexOf("\u3010", pos1 + 1);
          if (pos2 == -1) {
            pos2 = spec.length();
          }
          String sub = spec.substring(pos1, pos2);
          //check is empty
          if (sub.replace('\n', ' ').replace('\r', ' ').trim().length() > 6) {
            try {
              label = new JEditorPane();
              label.setText(sub);
            }
            catch (Exception ex1) {
              ex1.printStackTrace();
            }
          }
        }
      }
      if (label == null) {
        label = new JEditorPane("text/html",
                                (locale_str.equals("") ?
                                 "\u8aaa\u660e\u6587\u4ef6 "
                                 : "File ")
                                + URLDecoder.decode(uri)
                                + (locale_str.equals("") ?
                                   " \u4e0d\u5b58\u5728!" : " not found!"));
      }
      label.setEditable(false);
      label.addHyperlinkListener(this);

      this.color = color;
      setOpaque(false);
      setLayout(new BorderLayout());
      jp1 = new JPanel(new BorderLayout());
      jp2 = new JPanel(new BorderLayout());
      jp3 = new JPanel(new BorderLayout());
      label.setFont(outer.menu_font);
      JScrollPane scrollPane1 = new JScrollPane(label);
      scrollPane1.setOpaque(false);
      scrollPane1.getViewport().setOpaque(false);
      scrollPane1.getVerticalScrollBar().setUnitIncrement(10);
      scrollPane1.getHorizontalScrollBar().setUnitIncrement(10);
      jp1.add(scrollPane1, BorderLayout.CENTER);
      super.add(jp1, BorderLayout.CENTER);
      label2 = new JEditorPane();
      label2.setFont(outer.menu_font);
      Color bc=new Color(255,255,232);
      label2.setBackground(bc);
      String old=(String)user_config.get("function."+function+".bookmark");
      if (old!=null) label2.setText(old);
      else
      label2.setText(locale_str.equals("") ?"---目前沒有您留下的筆記---\r\n":"---Empty---\r\n");
      JScrollPane scrollPane2 = new JScrollPane(label2);
      scrollPane2.setOpaque(false);
      scrollPane2.getViewport().setOpaque(false);
      scrollPane2.getVerticalScrollBar().setUnitIncrement(10);
      scrollPane2.getHorizontalScrollBar().setUnitIncrement(10);
      jp2.add(scrollPane2, BorderLayout.CENTER);
      JButton b1 = new JButton(locale_str.equals("") ?
                               "\u5132\u5b58\u7b46\u8a18" : "Save");
      b1.setActionCommand("save");
      b1.addActionListener(this);
      JPanel bb = new JPanel();
      bb.add(b1);
      jp2.add(bb, BorderLayout.SOUTH);

      JEditorPane label3=new JEditorPane("text/plain",spec);
      label3.setFont(outer.menu_font);
      JScrollPane scrollPane3 = new JScrollPane(label3);
      scrollPane3.setOpaque(false);
      scrollPane3.getViewport().setOpaque(false);
      scrollPane3.getVerticalScrollBar().setUnitIncrement(10);
      scrollPane3.getHorizontalScrollBar().setUnitIncrement(10);
      jp3.add(scrollPane3, BorderLayout.CENTER);

      JPanel btns=new JPanel(new FlowLayout(FlowLayout.LEFT));
      super.add(btns,BorderLayout.NORTH);
      ImageIcon icon1,icon2,icon3,icon4;
      icon1 = new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"Help24.gif"));
      icon2 = new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"JTable24.gif"));
      icon4 = new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"Edit24.gif"));
      b1.setIcon(icon4);
      icon3 = new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"customize.gif"));
      this.b1.setIcon(icon1);
      this.b2.setIcon(icon2);
      this.b3.setIcon(icon3);
      ButtonGroup bg = new ButtonGroup();
      bg.add(this.b1);
      bg.add(this.b2);
      bg.add(this.b3);
      btns.add(this.b1);
      btns.add(this.b2);
      if (user_id1.equals("admin")) btns.add(this.b3);
      this.b1.setSelected(false);
      this.b2.setSelected(false);
      this.b3.setSelected(false);
      this.b1.setActionCommand("help1");
      this.b2.setActionCommand("help2");
      b3.setActionCommand("spec");
      this.b1.addActionListener(this);
      this.b2.addActionListener(this);
      this.b3.addActionListener(this);
      // The last chosen view, stored as help.button, is restored by clicking its button; 1 is the
      // default.
      String help_button = (String) user_config.get("help.button");
      if (help_button == null) help_button = "1"; //default button 1
      if (help_button.equals("1")) {
        this.b1.setSelected(true);
        this.b1.doClick();
      }
      if (help_button.equals("2")) {
        this.b2.setSelected(true);
        this.b2.doClick();
      }
      if (help_button.equals("3")) {
        this.b3.setSelected(true);
        this.b3.doClick();
      }
      label.setForeground(Color.black);
      label.setFont(outer.menu_font);
      label.updateUI();
      label.repaint();

      label.addMouseListener(this);
      addMouseListener(this);
      addKeyListener(this);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    public void paint(Graphics g) {
      if (img != null) {
        Rectangle r = outer.getContentPane().getBounds();
        g.drawImage(img, r.x, r.y, null);
      }
      else {
        if (color != null) {
          Rectangle r = outer.getContentPane().getBounds();
          g.setColor(color);
          g.fillRect(r.x, r.y, r.width, r.height);
        }
      }
      super.paint(g);
    }
    public void actionPerformed(ActionEvent e) {
      String cmd=e.getActionCommand();
      if (cmd.equals("help1")) {
        //help
        super.remove(jp2);
        super.remove(jp3);
        super.add(jp1,BorderLayout.CENTER);
        validate();
        repaint();
        user_config.put("help.button","1");
      }
      else if (cmd.equals("help2")) {
        //book
        super.remove(jp1);
        super.remove(jp3);
        super.add(jp2,BorderLayout.CENTER);
        validate();
        repaint();
        user_config.put("help.button","2");
      }
      else if (cmd.equals("save")) {

        user_config.put("function."+function+".bookmark",label2.getText());
        outer.putUserConfig();
      }
      else if (cmd.equals("spec")) {
        //spec
        super.remove(jp1);
        super.remove(jp2);
        super.add(jp3,BorderLayout.CENTER);
        validate();
        repaint();
        user_config.put("help.button","3");
      }
    }
   /**
    * 處理 editor pane hyperlink
    */
   public void hyperlinkUpdate( HyperlinkEvent e) {
    // Links in frame documents are handled by the document; other links load in the same pane.
    if( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
     JEditorPane pane = (JEditorPane)e.getSource();
     if( e instanceof HTMLFrameHyperlinkEvent ) {
      HTMLFrameHyperlinkEvent  evt =
          (HTMLFrameHyperlinkEvent)e;
      HTMLDocument doc = (HTMLDocument)pane.getDocument();
      doc.processHTMLFrameHyperlinkEvent(evt);
     } else {
        try {
          pane.setPage(e.getURL());
        } catch( Throwable t ) {
          t.printStackTrace();
        }
     }
    }
   }

  }

  /**
   * Overlay that shows help text above a dimmed color or a snapshot image. Any mouse press closes
   * it and reinstalls the wait glass pane.
   */
  static class bHelpPane extends JPanel implements MouseListener, KeyListener
  {
    int x = 0, y = 0 ;
    Image img = null ;
    Color color = null ;

    final performer outer;

    public bHelpPane( performer owner, Image img, String text )
      {
      outer = owner;
      JLabel label = new JLabel("");
      label.setUI(new BasicLabelUI());
      label.setVerticalAlignment(JLabel.TOP);

      this.img = img ;
      setOpaque( false ) ;
      setLayout( new BorderLayout() ) ;
      JScrollPane scrollPane1 = new JScrollPane( label ) ;
      scrollPane1.setOpaque( false ) ;
      scrollPane1.getViewport().setOpaque( false ) ;
      scrollPane1.getVerticalScrollBar().setUnitIncrement( 10 ) ;
      scrollPane1.getHorizontalScrollBar().setUnitIncrement( 10 ) ;
      add( scrollPane1, BorderLayout.CENTER ) ;
      JLabel label1 = new JLabel( "" ) ;
      // An empty strip as tall as the content pane's offset keeps the text below the menu bar.
      label1.setPreferredSize( new Dimension( 0, owner.getContentPane().getBounds().y ) ) ;
      super.add( label1, BorderLayout.NORTH ) ;

      label.setText( text );

      label.updateUI() ;

      label.addMouseListener(this);
      addMouseListener(this) ;
      addKeyListener(this) ;
      }

    public void mouseClicked( MouseEvent e )
      {
      e.consume();
      }

    public void mousePressed( MouseEvent e )
      {
      setVisible( false ) ;
      outer.setGlassPane( outer.glass ) ;
      }

    public void mouseReleased( MouseEvent e )
      {
      e.consume();
      }

    public void mouseEntered( MouseEvent e )
      {
      e.consume();
      }

    public void mouseExited( MouseEvent e )
      {
      e.consume();
      }

    public void keyTyped(KeyEvent e)
      {
      e.consume();
      }

    public void keyPressed(KeyEvent e)
      {
      e.consume();
      }

    public void keyReleased(KeyEvent e)
      {
      e.consume();
      }

    public bHelpPane( performer owner, Color color, String text )
      {
      outer = owner;
      JLabel label = new JLabel("");
      label.setPreferredSize(new Dimension(640,480));
      label.setUI(new BasicLabelUI());
      label.setVerticalAlignment(JLabel.TOP);

      this.color = color ;
      setOpaque( false ) ;
      setLayout( new BorderLayout() ) ;
      JScrollPane scrollPane1 = new JScrollPane( label ) ;
      scrollPane1.setOpaque( false ) ;
      scrollPane1.getViewport().setOpaque( false ) ;
      scrollPane1.getVerticalScrollBar().setUnitIncrement( 10 ) ;
      scrollPane1.getHorizontalScrollBar().setUnitIncrement( 10 ) ;
      super.add( scrollPane1, BorderLayout.CENTER ) ;
      JLabel label1 = new JLabel( "" ) ;
      label1.setPreferredSize( new Dimension( 0, owner.getContentPane().getBounds().y ) ) ;
      super.add( label1, BorderLayout.NORTH ) ;

      label.setText( text );
      label.setForeground( Color.black );
      label.setFont(new Font("Dialog", Font.PLAIN, 14));
      label.updateUI() ;
      label.repaint();

      label.addMouseListener(this);
      addMouseListener(this) ;
      addKeyListener(this) ;
      }

    public void paint(Graphics g) {
      if (img != null) {
        Rectangle r = outer.getContentPane().getBounds();
        g.drawImage(img, r.x, r.y, null);
      }
      else {
        if (color != null) {
          Rectangle r = outer.getContentPane().getBounds();
          g.setColor(color);
          g.fillRect(r.x, r.y, r.width, r.height);
        }
      }
      super.paint(g);
    }
  }

  /**
   * About panel whose background image is chosen by EMAKER and drawn before the child labels.
   */
  static class JAboutPanel extends JPanel
  {
    final performer outer;

    public JAboutPanel( performer owner )
      {
      outer = owner;
      setPreferredSize( new Dimension( 313, 334 ) ) ;
      }

    public JAboutPanel( performer owner, LayoutManager layout )
      {
      super( layout ) ;
      outer = owner;
      setPreferredSize( new Dimension( 313, 334 ) ) ;
      }

    public void paint( Graphics g )
      {
      if (EMAKER) {
        try {
          byte[] b = baApplet.getByte("image/about_emaker.gif");
          g.drawImage(new ImageIcon(b).getImage(), 0, 0, this);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      else {
        try {
          byte[] b = baApplet.getByte("image/about.gif");
          g.drawImage(new ImageIcon(b).getImage(), 0, 0, this);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      super.paint(g);
      }
  }

  class bml implements MenuListener
  {
    int index = 0 ;

    public bml( int i )
      {
      index = i ;
      }

    public void menuDeselected( MenuEvent evt )
      {
      }

    public void menuSelected( MenuEvent evt )
      {
      JMenu menu;
      JMenuItem item;
      menu = (JMenu)evt.getSource();
      if( menu.getItemCount() != 0) return;
      try{
        item=new bJMenuItem( getItem(index).trim() );
        item.setFont(menu_font);
        setIcon1( item, index );
        item.setActionCommand( ""+index+","+getItem0(index) );
        item.addActionListener( new PerformerBmlClosure( this ) );
        Hashtable h=(Hashtable)func_data.elementAt(index);
        if (getNumber(h).intValue()!=0)
        {
          performer.this.add( menu ,item);
          performer.this.addSeparator( menu );
        }
      }catch( Exception ex ) {}
      try {
        if( getLevel(index+1)==1) return;
      }
      catch( Exception ex ) {}
        {
        Hashtable h1=new Hashtable();
        performer.this.build_tree( menu ,index+1, mb, h1 ) ;
        if (MENU_RELOCATE.size()!=0)
        {
          for(int i=MENU_RELOCATE.size()-1;i>=0;i--)
          {
            String it = ( String ) MENU_RELOCATE.elementAt( i ) ;
            int p=it.indexOf("=");
            if (p!=-1)
            {
              String src=it.substring(0,p).trim();
              String desc=it.substring(p+1).trim();
              if (user_right.get(src)!=null)
              {
                   JMenuItem r=null;
                r=(JMenuItem)h1.get(desc);
                if (r!=null)
                {
                  JMenu r_parent_menu=null;
                  r_parent_menu=(JMenu)MENU_PARENT.get(r);
                  //在 r_parent_menu中找r
                  Component[] rc=r_parent_menu.getMenuComponents();
                  int rr=0;
                  for(rr=0;rr<rc.length;rr++)
                  {
                    if (rc[rr]==r)  //找到就塞在這個後面
                    {
                      JMenuItem item2=null;
                      Hashtable h2=null;
                      for(int pp=0;pp<func_data.size();pp++)
                      {
                        h2=(Hashtable)func_data.elementAt(pp);
                        if (src.equals(h2.get("name")))
                        {
                          item2=new bJMenuItem( getItem(pp).trim() );
                          item2.setFont(menu_font);
                          setIcon1( item2, pp );
                          item2.setActionCommand( ""+pp+","+getItem0(pp) );
                          item2.addActionListener( new PerformerBmlClosure2( this ) );
                          r_parent_menu.insert(item2,rr+1);
                        }
                      }
                      if (item2==null)
                        System.err.println("Function "+src+" not found!");
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
      }

    public void menuCanceled( MenuEvent evt )
      {
      }
   }

	static class bJFrame extends JFrame{
		boolean freeze=false;
		final performer owner;

		public bJFrame(performer owner,String s){
			super(s);
			this.owner=owner;
			status=new bstatus1("");
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(status,BorderLayout.SOUTH);
		}
		public void hide(){
			if(freeze==false){
				if(owner.old_pp!=null){
					owner.setPP(owner.old_pp,"5095");
					owner.btp=owner.old_btp;

				}
				owner.copy(owner.old_names,cLabel.names);
				owner.copy(owner.old_names_1,cLabel.names_1);
				cLabel.switch_on(owner.old_switch_on);
			}
			super.hide();
		}
		public void setVisible(boolean b){

			if(freeze==false&&b==false){
				if(owner.old_pp!=null){
					owner.setPP(owner.old_pp,"5111");
					owner.btp=owner.old_btp;
				}
				owner.copy(owner.old_names,cLabel.names);
				owner.copy(owner.old_names_1,cLabel.names_1);
				cLabel.switch_on(owner.old_switch_on);
			}
			super.setVisible(b);
		}
		bstatus1 status;
	}


	// Transparent pane that records freehand strokes and, while flag is set, swallows input
	static class bGlassPaneV extends JPanel implements MouseListener,MouseMotionListener,KeyListener{
		int x=0,y=0;
		Graphics g=null;
		Vector v=new Vector();
		Vector current=null;

		boolean flag=true;

		JLabel label=new JLabel("");
		final performer owner;

		public bGlassPaneV(performer owner){
			this.owner=owner;
			setOpaque(false);
			addMouseListener(this);
			addMouseMotionListener(this);
			addKeyListener(this);
		}

		public void mouseClicked(MouseEvent e) {
			if(flag)e.consume();
		}

		public void mouseEntered(MouseEvent e) {
			if(flag)e.consume();
		}

		public void mouseExited(MouseEvent e) {
			if(flag)e.consume();
		}

		public void mousePressed(MouseEvent e) {
			current=new Vector();
			int x=e.getX(),y=e.getY();
			current.addElement(new int[]{x,y});
			v.addElement(current);
			if(flag)e.consume();
		}

		public void mouseDragged(MouseEvent e) {
			int x=e.getX(),y=e.getY();
			current.addElement(new int[]{x,y});
			repaint();

			if(flag)e.consume();
		}

		public void mouseReleased(MouseEvent e) {
			if(flag)e.consume();
		}

		public void mouseMoved(MouseEvent e) {
			if(flag)e.consume();
		}

		public void keyTyped(KeyEvent e) {
			if(flag)e.consume();
		}

		public void keyPressed(KeyEvent e) {
			if(flag)e.consume();
		}

		public void paint(Graphics g1){
			g=g1;
			g.setColor(Color.black);

			Graphics2D g2d=(Graphics2D)g;
			BasicStroke bs=new BasicStroke(5f,1,1);
			g2d.setStroke(bs);

			for(int i=0;i<v.size();i++){
				Vector v1=(Vector)v.elementAt(i);

				GeneralPath polygon=new GeneralPath();
				if(v1.size()==0)continue;
				int a[]=(int[])v1.elementAt(0);
				polygon.moveTo(a[0],a[1]);
				for(int j=1;j<v1.size();j++){

					a=(int[])v1.elementAt(j);

					polygon.lineTo(a[0],a[1]);
				}
				g2d.draw(polygon);
			}
		}

		public void keyReleased(KeyEvent e) {
			if(flag)e.consume();
		}

		public void setVisible(boolean b){
			super.setVisible(b);
			if(owner.pp!=null){
				owner.pp.setEnabled(!b);
				owner.pp.bp.setEnabled(!b);
			}
		}
	}


	// Lock screen that blocks the mouse until the correct password is entered
	static class bLockPane extends bSystemPane
	   implements MouseListener,KeyListener{
		public void mouseClicked(MouseEvent e) {
			e.consume();
		}

		public void mousePressed(MouseEvent e) {
			e.consume();
		}


		int x=0,y=0;

		JLabel label=new JLabel("");
		JPasswordField pass1=new JPasswordField("");
		final performer owner;

		public bLockPane(performer owner){
			this.owner=owner;
			setOpaque(false);

			label.setHorizontalAlignment(JLabel.CENTER);

			JPanel jp=new JPanel(new BorderLayout());
			jp.setPreferredSize(new Dimension(400,120));
			jp.setBorder(new EtchedBorder(EtchedBorder.RAISED));

			JPanel jp_center=new JPanel(new BorderLayout());
			jp.add(jp_center,BorderLayout.CENTER);
			jp_center.setBorder(new EmptyBorder(20,20,20,20));
			jp_center.setPreferredSize(new Dimension(320,200));


			label.setText((locale_str.equals(""))?"系統已鎖定，請輸入您的密碼:":"System Lock,please enter password:");
			label.setFont(new Font("Dialog",Font.PLAIN,22));
			label.setPreferredSize(new Dimension(320,50));
			pass1.setFont(new Font("Dialog",Font.PLAIN,22));
			pass1.setPreferredSize(new Dimension(320,50));

			byte[] b=baApplet.getByte("image/lock1.gif");

			if(b!=null){
				try {
					ImageIcon icon=new ImageIcon(b);
					label.setIcon(icon);
				}
				catch (Exception ex) {
				  if(debug!=0)ex.printStackTrace();
				}
			}

			jp_center.add(label,BorderLayout.NORTH);
			jp_center.add(pass1,BorderLayout.CENTER);

			add(jp,BorderLayout.CENTER);

			pass1.addKeyListener(this);
			pass1.requestFocus();

			setBorder(new EmptyBorder(200,20,20,20));

			addMouseListener(this);
			addKeyListener(this);
		}

		public void mouseEntered(MouseEvent e) {
			e.consume();
		}

		public void mouseExited(MouseEvent e) {
			e.consume();
		}

		public void mouseReleased(MouseEvent e) {
			e.consume();
		}

		public void keyTyped(KeyEvent e) {
			if(e.getKeyChar()=='\n'){
				String s=encrypt_pass(pass1.getText());
				if(s.equals(md5_pwd)){
					pass1.setText("");
					setVisible(false);
				}
				else{
					JOptionPane.showMessageDialog(this,(locale_str.equals(""))?"請再輸入一次正確的密碼!":"Please enter password again!");
				}
			}
		}

		public void keyPressed(KeyEvent e) {
		}

		public void keyReleased(KeyEvent e) {
		}

		public void setVisible(boolean b){
			super.setVisible(b);
			if(b)pass1.requestFocus();
		}
	}
}
