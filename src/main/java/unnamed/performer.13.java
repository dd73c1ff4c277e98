package unnamed;
import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JSplitPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

public class performer extends JFrame implements ActionListener,ItemListener,WindowListener,Runnable,MouseMotionListener
{
Container rootpane;
JMenuBar mb;
public static boolean EMAKER=true;
public pPanel pp=null,base_pp=null;
ptree pt=null;
bJTabbedPane btp=null;
String menu_config="";
public static Vector history=new Vector();
JCheckBoxMenuItem m12=null;
public static String user_id="";
static boolean MDI=false;
public static Hashtable user_right=null;					//使用者可用的功能
public static Vector ACCOUNT_ADMIN=new Vector();			//帳號密碼管理者
public static Vector FLOW_ADMIN=new Vector();				//流程狀態查詢管理者
public static String locale_str="";                         //語系

JSplitPane sp=null;							//divide and expand mode
JDesktopPane desk=new bJDesktopPane(this);
Font menu_font=null;

public static Hashtable global_config=new Hashtable();
public static performer current=null;			//current performer

//user配置的參數, 例如 preloadQuery(預載), enableCustomize(自訂), ptree.DividerLocation(ptree的proportion)
public static Hashtable user_config=new Hashtable();
static Hashtable cache=new Hashtable();

public JMenu m90=null;
static boolean enableCustomize=false;

public static String decrypt(String word,String from_str)
{
return bPrintService.decrypt(word,from_str);
}//end of decrypt

public static void startWait1()
{
}//end of startWait1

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

static ServerSocket socket=null;
static int type=0;

}
