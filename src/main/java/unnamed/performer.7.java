package unnamed;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class performer extends JFrame implements ActionListener,ItemListener,WindowListener,Runnable,MouseMotionListener {

	public static String edit_file_name = "babylon.dat";
	public static String full_edit_file_name = "babylon.dat";
	public static long    dat_time_stamp = -1;
	public static String user_id1 = "";
	
	static Hashtable rules = null;
	static Hashtable ALL_DATA = new Hashtable();
	
	static Vector func_data = new Vector();
	static Vector form_data = new Vector();	
    static Vector rpt_data  = new Vector();  //   加入報表
    static Vector html_data  = new Vector();  //   加入html tag
	static Vector db_config = new Vector();
	public static Hashtable  global_config=new Hashtable();
	public static performer current = null;
    public static boolean read_flag = false;
    
    static Hashtable cache = new Hashtable();  
    
    static String login_db_type = null;
    static String login_db_host = null;
    static String login_db_uid = null;
    static String login_db_pwd = null;    
	static String login_db_sid = null;	
	
	static Hashtable icons = new Hashtable();

	private static ObjectInputStream iconDataStream(byte[] ba) throws IOException {
		ObjectInputStream sin = new ObjectInputStream(new ByteArrayInputStream(ba));
		sin.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
				"java.util.Hashtable;java.util.Map$Entry;java.lang.String;!*"));
		return sin;
	}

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
					fff = new File(baApplet.TEMPDIR+xx+"_"+edit_file_name+".icon");
					if (fff.exists()) {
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
		
	
}
