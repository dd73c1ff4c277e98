package unnamed;
import java.applet.Applet;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PushbackInputStream;
import java.io.StreamCorruptedException;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.Socket;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.net.ssl.HttpsURLConnection;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import jcx.db.ldap;
import jcx.db.talk;
import jcx.jform.sProcFlow;
import jcx.jform.sTransaction;
import jcx.jform.sformat;
import jcx.jform.sproc;
import jcx.net.smtp;
import jcx.util.base64;
import jcx.util.check;
import jcx.util.convert;
import jcx.util.datetime;
import jcx.util.msn;
import sun.tools.javac.Main;

//	FetchStep=16 delete Server side files
public class baApplet extends JApplet implements AppletStub
{
   /**
    * Set to this applet by init() and start(). While it is non-null, showDocument, showDocument1
    * and showDocument2 open pages through its AppletContext, and getByte resolves resources
    * through its class when performer.current is null.
    */
   public static JApplet applet = null;
   /**
    * Built during class initialization by getApplet1, so it exists before any applet instance
    * runs; init() later replaces it with the real applet.
    */
   public static JApplet applet1 = getApplet1();
   /**
    * Background image drawn by paint(). start1 fills it from the background_image bytes, or from
    * "jb.jpg" when those are missing.
    */
   static Image image = null;
   /**
    * Servlet path segment placed between the host and "/baServer3" in every request URL. auth and
    * auth0 overwrite it with "emaker" when their first request fails with 404, and every later
    * call then uses the new path.
    */
   public static String prefix = "servlet";
   /**
    * start() clears it when the jplugin parameter is "false"; start1 embeds the print-preview
    * frame only while it is true.
    */
   public static boolean jplugin = true ;
   /**
    * Default for getInputStream: when true the server is asked for a zipped reply, except for
    * .gif, .jpg, .jpeg and .class paths. start() clears it when the compress parameter is "false".
    */
   public static boolean compress = true;
   public static String  init_func = null;
   public static ImageIcon icon = null;
   /**
    * Relative folder of the local package cache read by auth. Its files are named
    * host_port_editfile, with the dots of the host turned into underscores.
    */
   public static String TEMPDIR = "emaker/";
   public static String locale = null;
   public static String dll = null;
   public static String secserver = null;
   /**
    * These image and title defaults are replaced in start() by their page parameters, or reset to
    * the same defaults when a parameter is absent.
    */
   public static String approve_bg = "image/approve_bg.gif";
   public static String login_image = "image/enter_emaker.gif";
   public static String icon_image = "image/jc.gif";
   public static String title_str = "e-Maker ";
   public static String background_image="jb.jpg";
   public static boolean showPrintPreview=	false;
   public static boolean noFrame = false;
   public static String tab = null;
   public static String sessionkey = null;
   /**
    * Class loader created by start() and, if still missing, by getClassLoader(); addApplet1 loads
    * applet classes through it.
    */
   static bClassLoader bcl = null;
   public static boolean useAlive = false;
   //是否是使用webstart的模式
   public static boolean web_start=false;

  public static String LookAndFeel = null;


	public static String show_group = null;
	public static String group= null;
 	/**
 	 * When set, getDocumentBase() returns it as a URL instead of JNLP_URL or the browser's
 	 * document base; a value that does not parse falls back to the browser's document base.
 	 */
 	public static String documentbase = null;
	/**
	 * Stays false while a login form is waiting; submit1 sets it true after a successful login.
	 */
	public static boolean finish_login = false;
	public static boolean new_login_style = false;
	/**
	 * Server root for all requests; null means standalone mode. start() takes it from
	 * getCodeBase() or from a random entry of the server parameter, and clears it for offline
	 * runs.
	 */
	public static URL JNLP_URL = null;
	/**
	 * Keeps the server URL when the offline parameter forces standalone mode, so check_file can
	 * still download the edit file from it.
	 */
	public static URL OLD_JNLP_URL = null;
	//是否有脫機功能
	public static boolean isOffline=false;
   /**
    * Login panel built by start2. While it is visible paint() leaves drawing to Swing, and submit1
    * hides it after a successful login.
    */
   JLabel p1 = null;
   //隱藏條碼文字
   public static boolean hideBarcodeText = false;
   //條碼類型
   public static String barcodeType = null;
   /**
    * Password field of the login form; submit1 empties it after a successful login.
    */
   JPasswordField jpwd = null;
   /**
    * class_name, b and thread_flag form a hand-off between getByte1 and the polling thread of
    * start_thread. The caller sets the name and clears the flag; the thread then loads the bytes
    * into b and raises the flag again.
    */
   static String class_name = "";
   static byte[] b = null;
   static boolean thread_flag = true;
   /**
    * Each entry is a Vector of container, codebase, parameter table and archive table, appended by
    * addApplet.
    */
   static Vector applets = new Vector();
   public static Image getImage1_image = null;
   public static URL getImage1_image_url = null;
   public static AudioClip audioclip = null;
   public static URL audioclip_url = null;
   /**
    * Package jar opened by getObjectFromFile, and so by auth. getByte reads entries from it before
    * asking the server, and getHashtable reads forms and functions from it.
    */
   public static JarFile jar = null;
   /**
    * Name-to-bytes table that getByte consults in standalone mode and getInputStream consults
    * under Web Start before touching disk.
    */
   static Hashtable CACHE = null;
   static int ccc = 0;
   /**
    * Local host address computed once when the class loads and sent as the ip parameter of most
    * requests; it is "0" when the address cannot be resolved.
    */
   static String ip = getIP();
   /**
    * getNow caches the last server time string in LAST_NOW, together with the moment it was
    * fetched; the start value of -1 forces the first call to ask the server.
    */
   static long LAST_NOW_STAMP = -1L;
   static String LAST_NOW = "";
   //列出連接串
   public static Vector LINKS = new Vector();
   /**
    * Progress dialog shown while auth downloads a package jar.
    */
   static bProgress bp1 = null;

  /**
   * Name of the local host, or "0" when it cannot be resolved; register and check_update send it
   * to the server.
   */
  public static String getHostName()
  {
    String hostName = "" ;
    try {
      hostName = InetAddress.getLocalHost().getHostName();
    }
    catch( UnknownHostException uhE ) {
      hostName = "0";
    }
    return hostName ;
  }

 /**
  * Reads the "base" entry of performer.global_config and makes a non-empty value end with a
  * separator. For example "db" becomes "db/", while "db/" and "db\" stay as they are, and null or
  * "" give "". Most server paths are prefixed with this value.
  */
 public static String getBaseDir()
 {
	 String _base = (String)performer.global_config.get("base");
	 if(_base==null) _base="";
	 if(_base.length()!=0 && !(_base.endsWith("/") || _base.endsWith("\\")) )
	 	_base+="/";
	 return _base;
 }

  /**
   * Asks the server (step 19) to drop this client's registration for the edit file and user, the
   * counterpart of register(). In standalone mode it returns "" without any network call.
   */
  public static String unRegister() throws Exception
  {
	  if(baApplet.JNLP_URL==null) return "";

	 	URL a = null;
	  URL url = baApplet.JNLP_URL;
	  String base=url.getProtocol()+"://"+url.getHost();;
		int aport = url.getPort();
		if(aport!=-1) base+=":"+aport;
	  base+="/";
	  String ip = getIP();

	  // Each value is sent through encoding(byte[]), which turns its default-charset bytes into a
	  // decimal number, so no URL escaping is needed.
	  URL login_url_temp = new URL(base+prefix+"/baServer3?step=19&file="+encoding(performer.edit_file_name.getBytes())+"&ip="+encoding(ip.getBytes())+"&user_id="+encoding(performer.user_id.getBytes()));
	  BufferedInputStream bis = null;
	  bis = new BufferedInputStream(login_url_temp.openStream());
	  ObjectInputStream ois = new ObjectInputStream(bis);
	  Object array = null;
	  // A failed read only prints the trace. array then stays null, the instanceof test below
	  // fails, and array.toString() throws.
	  try{
	    array=ois.readObject();

	  }catch(Exception e){
		e.printStackTrace();
	  }
	  ois.close();
	  // A String reply is the result; any other reply object becomes the message of a thrown
	  // Exception.
	  if(array instanceof String)
	  {
	      return array.toString();
	  }
	  else throw new Exception(array.toString());
	 }



   // Reads the serialized "light" entry from the given jar file
   public static Object getObjectFromFile(File file)
   {
      Object array = null;

      try {
	      // Opens the file as a jar and keeps it in the static jar field, so later getByte calls
	      // read entries from this package; the handle stays open for those reads.
	      jar = new JarFile(  file  );
	      // A missing "light" entry makes the next line fail. Every exception is printed and null
	      // is returned, which auth treats as a damaged cache file.
	      ZipEntry jarEntry_flw = jar.getEntry( "light" );
		    ObjectInputStream ois = new ObjectInputStream(jar.getInputStream(jarEntry_flw));
		    array = ois.readObject();
		    ois.close();
      }catch(Exception e){e.printStackTrace();}

      return array;
  }

  /**
   * Asks the server (step 10, bcc=2) to send a mail; in standalone mode it returns "" and sends
   * nothing. to goes as rcpt, BCCS is joined into a3 and CCS into bccs, and cc lists the
   * attachment names. a, b, encoding and type follow as a4, a5, a7 and a8, all through
   * encoding(byte[]) with the default charset.
   */
  public static String sendMailUTF8(String subject,String content,String to,String[] BCCS,String[] CCS,String a,String b,String[] cc ,String encoding,String type) throws Exception
  {
    // An empty type defaults to plain text; a null type throws here before anything is sent.
    if(type.equals(""))type = "text/plain";
	  if(baApplet.JNLP_URL==null) return "";


	  URL a1 = null;
	  URL url = null;

	  url = baApplet.JNLP_URL;
	  String base=url.getProtocol()+"://"+url.getHost();;
	  int aport = url.getPort();
	  if(aport!=-1) base+=":"+aport;
	  base+="/";
	  String remotehost = base;
	  String ccs = "";
	 // Joins with a leading comma and then cuts it off, so {"x","y"} gives "x,y" and an empty
	 // array gives "". BCCS and CCS must not be null, while cc may be.
	 for(int i=0;i<BCCS.length;i++)
	 ccs+= ","+BCCS[i];
	 if(ccs.length()>0) ccs = ccs.substring(1);
      String bccs = "";
       for(int i=0;i<CCS.length;i++) {
         bccs += ","+CCS[i];
       }
	 if(bccs.length()>0)
	 bccs = bccs.substring(1);
      String cfiles = "";
     if(cc!= null){
      for(int i=0;i<cc.length;i++) {
      cfiles+=","+cc[i];
     }
    }
   if(cfiles.length()>0) cfiles = cfiles.substring(1);

   // The reply is handled as in unRegister: a String is returned and anything else is thrown as an
   // Exception.
   URL url_msg = new URL(remotehost+prefix+"/baServer3?ip="+ip+"&step=10&bcc=2&rcpt="+encoding(to.getBytes())+"&bccs="+encoding(bccs.getBytes())+"&a1="+encoding(subject.getBytes())+"&a2="+encoding(content.getBytes())+"&a3="+encoding(ccs.getBytes())+"&a4="+encoding(a.getBytes())+"&a5="+encoding(b.getBytes())+"&a6="+encoding(cfiles.getBytes())+"&a7="+encoding(encoding.getBytes())+"&a8="+encoding(type.getBytes()));
  BufferedInputStream bis = null;
  bis = new BufferedInputStream(url_msg.openStream());
  ObjectInputStream ois = new ObjectInputStream(bis);
  Object array = null;
  try{
   array=ois.readObject();

  }catch(Exception e){
	e.printStackTrace();
  }
  ois.close();
  if(array instanceof String)
  {
      return array.toString();
  }
  else throw new Exception(array.toString());
 }

  /**
   * Returns the current time as hhmmss packed into an int, taken from the server clock through
   * getDate(). A failed fetch is retried once after two seconds; if that fails too, the local
   * clock captured on entry is used.
   */
  private static int getTime()  {
    Date d = new Date();
    try{
      d = getDate();
    }catch(Exception e0){
      try{
        Thread.sleep(2000);
        d = getDate();
      }catch(Exception e1){}
    }

    // hour converted to UTC+8
    int h = d.getHours()+d.getTimezoneOffset()/60;
    h += 8;
    // Wraps past midnight: for example a UTC hour of 17 gives 25, which is stored as 1.
    if(h>23) h=h-24;
    int m = d.getMinutes();
    int s = d.getSeconds();
    // Packs the fields into one number, e.g. 9:05:07 becomes 90507; callers pad it back to six
    // digits.
    return h*10000+m*100+s;
  }
 	/**
 	 * Formats the server's ROC date and time in one of a fixed set of patterns; an unknown pattern
 	 * returns "0". yy is the ROC year as stored, YYYY adds 1911 to it, and YY keeps the last two
 	 * digits of that sum.
 	 */
 	public static String getTime(String format)
 	{
 		String uu = "0";

	   int d= getToday();
	   int time = getTime();
	    int year = getYear(d),month = getMonth(d),date=getDate(d);
	   String tmp = String.valueOf(time);
	   // Left-pads the packed time, e.g. 90507 becomes "090507", so the fixed substrings below
	   // always find two-digit fields.
	   for(int i = tmp.length();i<6;i++) tmp = "0"+tmp;
	   int h,minute,sec,hour=0,year1=0,month1=0,big=0,small=0;
	   String yy="";
	   if(tmp.length()==6){
	     h = Integer.parseInt(tmp.substring(0,2));
	     minute = Integer.parseInt(tmp.substring(2,4));
	     sec  =  Integer.parseInt(tmp.substring(4,6));
	   	 String time2 ="18991231";
		     int ad = 0;

		     yy = String.valueOf(year);
		     // For ROC year 113 this gives "2024" for YYYY and "24" for YY.
		     String YY = String.valueOf(year+1911).substring(String.valueOf(year+1911).length()-2);
		     String YYYY = String.valueOf(year+1911);

 		     month1 = month1+month;
		     String mm= "",dd = "",hh = "",mi = "",ss = "";
		     if(month1<10) mm = "0"+String.valueOf(month1);
		     else mm = String.valueOf(month1);
		    if(date<10) dd = "0"+String.valueOf(date);
		    else dd = String.valueOf(date);
		   if(h<10) hh = "0"+String.valueOf(h);
		    else hh = String.valueOf(h);
		  if(minute<10) mi= "0"+String.valueOf(minute);
		    else mi=String.valueOf(minute);
		    if(sec<10) ss = "0"+String.valueOf(sec);
		    else ss = String.valueOf(sec);
		    String ampm="";
		    	 hour=0;
		    String hour12 = "";
				   // Hours above 12 select the PM form, with hour12 = h-12 padded to two digits;
				   // all other hours use the AM form with hh.
				   if(h>12) {hour =1;
				     if((h-12)<10) hour12="0"+String.valueOf(h-12);
				     else hour12=String.valueOf(h-12);
				   }
		    // Each pattern is matched by exact string, e.g. "h:m:s" gives "09:05:07" and
		    // "mm/dd/YYYY h:m:s" puts the month first with the four-digit year.
		    if(format.equals("hms")) uu = hh+mi+ss;
		    else if(format.equals("h:m:s")) uu = hh+":"+mi+":"+ss;
		    else if(format.equals("h\u9edem\u5206s\u79d2")) uu = hh +"\u9ede"+mi+"\u5206"+ss+"\u79d2";
		    else if(format.equals("pm/am h\u9edem\u5206s\u79d2")) {
		    	if(hour==0) uu = "AM "+ hh+"\u9ede"+mi+"\u5206"+ss+"\u79d2";
		    	else uu = "PM "+hour12+"\u9ede"+mi+"\u5206"+ss+"\u79d2";
		    }
		    else if(format.equals("yy/mm/dd h:m:s")) uu = yy+"/"+mm+"/"+dd+ " "+hh+":"+mi+":"+ss;
		    else if(format.equals("yymmdd hms")) uu = yy+mm+dd+ " "+hh+mi+ss;
		    else if(format.equals("YY/mm/dd h:m:s")) uu = YY+"/"+mm+"/"+dd+ " "+hh+":"+mi+":"+ss;
		    else if(format.equals("YYYY/mm/dd h:m:s")) uu = YYYY+"/"+mm+"/"+dd+ " "+hh+":"+mi+":"+ss;
		    else if(format.equals("YYYYmmdd hms")) uu = YYYY+mm+dd + " "+hh+mi+ss;
		    else if(format.equals("mm/dd/yy h:m:s")) uu = mm+"/"+dd+"/"+yy+ " "+hh+":"+mi+":"+ss;
		    else if(format.equals("mm/dd/YY h:m:s")) uu = mm+"/"+dd+"/"+YY+ " "+hh+":"+mi+":"+ss;
		    else if(format.equals("mm/dd/YYYY h:m:s")) uu = mm+"/"+dd+"/"+YYYY+ " "+hh+":"+mi+":"+ss;
		}
		return uu;
 	}
   /**
    * Returns the current date and time as text in the configured date_format, "ROC" by default. In
    * standalone mode it formats the local clock through datetime. Otherwise the server answers
    * step 11_1, and its answer is reused for one second.
    */
   public static String  getNow() throws Exception
   {
      String response ;

      String dateFormat = (String)performer.global_config.get("date_format");
      if(dateFormat==null) dateFormat = "ROC";

      if(baApplet.JNLP_URL==null)
      {
		 if(dateFormat.equals("ROC"))
	     	return datetime.getToday()+" "+datetime.getTime("h:m:s");
	     else
	     	return datetime.getToday("YYYYmmdd")+" "+datetime.getTime("h:m:s");
      }
      // reuse the server time fetched within the last second
      if(System.currentTimeMillis()-LAST_NOW_STAMP < 1000)
      	return LAST_NOW;

      URL a = null;
	  URL url = baApplet.JNLP_URL;
	  String base=url.getProtocol()+"://"+url.getHost();;
	  int aport = url.getPort();
	  if(aport!=-1) base+=":"+aport;
	  base+="/";
	  URL url_date = null;


      // The format name is placed in the URL without encoding, so configured values must be
      // URL-safe.
      url_date = new URL(base+prefix+"/baServer3?ip="+ip+"&step=11_1&format="+dateFormat);
      BufferedInputStream bis = new BufferedInputStream(url_date.openStream());

      Object array = null;
      try{
      ObjectInputStream ois = new ObjectInputStream(bis);
	  array=ois.readObject();
	  ois.close();
		}catch(Exception e){
		e.printStackTrace();
		// If the reply cannot be deserialized, getNow_old builds the string from getDate() in ROC
		// form instead.
		return getNow_old();
	  }

      if(array instanceof String) {
      	response = (String)array;

      	// Refreshes the one-second cache read near the top of the method.
      	LAST_NOW_STAMP = System.currentTimeMillis();
      	LAST_NOW = response;

		return LAST_NOW;
      }
      else{
      	throw new Exception(array.toString());
      }
  }

  /**
   * Sends a mail to several recipients: in standalone mode through smtp.sendMailbcc with the same
   * arguments, otherwise through server step 10 with bcc=1. subject, content, the joined to list,
   * a, b, the joined cc list, encoding and type become a1 to a8.
   */
  public static String sendMailbcc(String subject,String content,String[] to,String a,String b,String[] cc,String encoding,String type) throws Exception
  {
    if(type.equals(""))
    	type = "text/plain";
    if(baApplet.JNLP_URL==null)
		return smtp.sendMailbcc(subject,content,to,a,b,cc,encoding,type);

	  URL a1 = null;
	  URL url = null;

      	url = baApplet.JNLP_URL;

	  String base=url.getProtocol()+"://"+url.getHost();;
		int aport = url.getPort();
		if(aport!=-1) base+=":"+aport;
		base+="/";


      String remotehost = base;
      // a and b are treated as text whose bytes were read as ISO-8859-1, and are decoded again as
      // MS950 before being sent; subject and content are sent unchanged.
      String a2 =new String(a.getBytes("8859_1"),"MS950");
      String a3 = new String(b.getBytes("8859_1"),"MS950");
      String a4 = "";
      // to is joined with commas, e.g. {"p","q"} gives "p,q"; cc may be null and then gives "".
      for(int i=0;i<to.length;i++) {
         a4+=","+to[i];
       }
      if(a4.length()>0) a4 = a4.substring(1);
      String a6 = "";
      if(cc!= null){
      for(int i=0;i<cc.length;i++) {
      a6+=","+cc[i];
     }
    }
   if(a6.length()>0) a6 = a6.substring(1);
       URL url_msg = new URL(remotehost+prefix+"/baServer3?ip="+ip+"&step=10&bcc=1&a1="+encoding(subject.getBytes())+"&a2="+encoding(content.getBytes())+"&a3="+encoding(a4.getBytes())+"&a4="+encoding(a2.getBytes())+"&a5="+encoding(a3.getBytes())+"&a6="+encoding(a6.getBytes())+"&a7="+encoding(encoding.getBytes())+"&a8="+encoding(type.getBytes()));
      BufferedInputStream bis = null;
      bis = new BufferedInputStream(url_msg.openStream());
      ObjectInputStream ois = new ObjectInputStream(bis);
      Object array = null;
      try{
	    array=ois.readObject();
  		}catch(Exception e){
		e.printStackTrace();
	  }
      ois.close();
      if(array instanceof String)
      {
      	return array.toString();
      }
      else throw new Exception(array.toString());
  }

  /**
   * Runs a process-flow class. In standalone mode it calls runProcFlow locally, where Tdbname
   * becomes the action name and pdel the talk id. Otherwise it posts a multipart request (step 25)
   * whose file part is the serialized hash, and returns the Hashtable the server sends back. Any
   * failure is printed and null is returned.
   */
  public static Hashtable getProcFlowValueFromServer( String filename,Hashtable flwList,Hashtable hash,String classname,String Tuser_id,String Tdbname,String pdel,Hashtable http_body)
  {
	    if(baApplet.JNLP_URL==null)
		    return baApplet.runProcFlow( flwList ,classname ,hash,Tuser_id, Tdbname,"",pdel);
	    URL lngServlet = null;
	    try{

	    URL url = baApplet.JNLP_URL;
	    String base=url.getProtocol()+"://"+url.getHost();;
		int aport = url.getPort();
		if(aport!=-1) base+=":"+aport;
		base+="/";
	    lngServlet=new URL(base+prefix+"/baServer3");
	    }catch(Exception e){e.printStackTrace();}

    // The same fixed boundary is declared in the Content-Type header and written before every part
    // of the body.
    String divider1 = "---------------------------7d021a37605f2";
    HttpURLConnection lngServletConn = null;

    try{
     lngServletConn=(HttpURLConnection)lngServlet.openConnection();
    }catch(IOException e){e.printStackTrace();}
    lngServletConn.setDoInput(true);
    lngServletConn.setDoOutput(true);
    // Caching is disabled so every call reaches the server.
    lngServletConn.setUseCaches(false);
    try{
    lngServletConn.setRequestMethod("POST");
    }catch(ProtocolException e){e.printStackTrace();}

    lngServletConn.setRequestProperty("Content-Type", "multipart/form-data; boundary="+divider1);
    lngServletConn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");
    DataOutputStream dos;
    try{
      // build the multipart body in memory first so its length is known
      ByteArrayOutputStream c1 = new ByteArrayOutputStream();
      DataOutputStream dos1 = new DataOutputStream(c1);

      // Form fields of the request. Hashtable enumeration decides their order in the body, not the
      // order of these puts.
      Hashtable check = new Hashtable();
      check.put("step","25");
	   // The class name carries the package prefix that pPanel.getPKG returns for the flow.
	   check.put("classname",pPanel.getPKG(flwList)+classname);
     check.put("base",getBaseDir());
     check.put("user_id",Tuser_id);
     check.put("utf","1");
     check.put("caption",performer.toEscapeUnicode(Tdbname));
     // A null filename means the file currently being edited.
     if(filename==null)filename = performer.edit_file_name;
     check.put("filename",filename);
     check.put("dbname",performer.toEscapeUnicode(pdel));
     check.put("full_edit_file_name",performer.full_edit_file_name);
     check.put("locale_str",performer.locale_str);
     check.put("func_key",performer.toEscapeUnicode((String)http_body.get("name")));

      Enumeration m1 = check.keys();
        while (m1.hasMoreElements())
        {
          String m2 = (String)m1.nextElement();
          String m3 = (String)check.get(m2);
               // Re-decodes the default-charset bytes as ISO-8859-1 so that each char holds
               // exactly one byte. writeBytes keeps only the low byte of each char, so the
               // original bytes reach the server unchanged.
               String m3_s_str = new String(m3.getBytes(),"8859_1");

          dos1.writeBytes(divider1+"\r\n");
    		  dos1.writeBytes("Content-Disposition: form-data; name=\""+m2+"\""+"\r\n");
    		  dos1.writeBytes("\r\n");
    		  dos1.writeBytes(m3_s_str+"\r\n");

        }


      dos1.writeBytes(divider1+"\r\n");
	  // The serialized hash follows as a file part named uploadfile.
	  dos1.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\""+"export.dat"+"\"\r\n");

 	  // With use_client_cache_when_server_side set to "Yes", the client cache travels inside hash
 	  // under "[cache]". It goes whole when it serializes to a non-empty array, filtered through
 	  // check_Serializable when getObjectBytes returns null, and not at all when it serializes to
 	  // an empty array.
 	  if("Yes".equals(performer.global_config.get("use_client_cache_when_server_side")))
 	  {
 			byte[] empty = performer.getObjectBytes(performer.cache);
 			if (empty !=null && empty.length != 0)
 				hash.put("[cache]", performer.cache );
 			if(empty == null)
 			{
 				System.err.println("   Cache is not all Serializable! use some cache! ");
 				hash.put("[cache]", check_Serializable( performer.cache ));
 			}
	  }

	  dos1.writeBytes("\r\n");
      // getObjectBytes must return bytes here; a null would make write throw, and the call would
      // end with null.
      dos1.write(performer.getObjectBytes(hash));
      dos1.writeBytes("\r\n");


	  dos1.writeBytes(divider1+"--"+"\r\n");
      dos1.flush();
      byte[] arr = c1.toByteArray();
      // The whole body already exists, so the exact Content-Length can be set before connect().
      lngServletConn.setRequestProperty("Content-Length", ""+arr.length);

      lngServletConn.connect();

      dos = new DataOutputStream(new BufferedOutputStream(lngServletConn.getOutputStream()));

        dos.write(arr);
        dos.flush();
		dos.close();
	}catch(Exception e){e.printStackTrace();return null;}

	try {

      ObjectInputStream dis = null;

      // The reply must be one serialized Hashtable; a read or cast failure is printed and the
      // method returns null.
      dis = new ObjectInputStream(new BufferedInputStream(lngServletConn.getInputStream()));
      try{
		return (Hashtable)dis.readObject();
  	}catch(Exception e){
		throw e;
  	}
    }catch(Exception e){
	e.printStackTrace();
  	}

	return null;
  }

    /**
     * Returns the text a cell shows on screen by asking the table's renderer for its component. A
     * JLabel gives its text, and a JPanel gives the text of its last JLabel child. A JCheckBox or
     * any other component gives the raw value's toString. A null value gives "", and a renderer
     * that throws falls back to the raw value.
     */
    public static String getTableString(int row_index, int col_index, AbstractTableModel dm, TableColumnModel tc,
                                        JTable ext_table) {

        String ret_value = "";
        TableCellRenderer rt1 = ext_table.getCellRenderer(row_index, col_index);

        try {
            Component cp = rt1.getTableCellRendererComponent(ext_table,
                    ext_table.getValueAt(row_index, col_index), false, false, row_index, col_index);
            if (cp instanceof JLabel)
                ret_value = ((JLabel) cp).getText();
            else if (cp instanceof JCheckBox) {
                Object val = ext_table.getValueAt(row_index, col_index);
                if (val == null)
                    val = "";
                ret_value = val.toString();
            } else if (cp instanceof JPanel) {
                JPanel pt = (JPanel) cp;
                // Later labels overwrite earlier ones, so a panel holding labels "A" and "B"
                // yields "B".
                for (int i = 0; i < pt.getComponentCount(); i++) {
                    Component cb1 = pt.getComponent(i);
                    if (cb1 instanceof JLabel)
                        ret_value = ((JLabel) cb1).getText();
                }
            } else {
                Object val = ext_table.getValueAt(row_index, col_index);
                if (val == null)
                    val = "";
                ret_value = val.toString();
            }
        } catch (Exception ex) {
            Object val = ext_table.getValueAt(row_index, col_index);
            if (val == null)
                val = "";
            ret_value = val.toString();
        }

        return ret_value;

    }

    /**
     * Delegates to bexcel.exportFormExcel and always returns null; errors propagate as a
     * Throwable.
     */
    public static String exportFormExcel(pPanel form) throws Throwable {
        bexcel.exportFormExcel(form);
        return null;
    }

    /**
     * Strips display markup from a column title. A string starting with a single '#' loses every
     * "#...:" prefix whose colon lies at most six characters after the '#', e.g. "#red:Total"
     * becomes "Total". A string then starting with "<html>" in any case loses every complete tag.
     * Strings starting with "##" skip the first step.
     */
    public static String simpleTxt(String s) {
        String tmp_data = s;
        if (s.startsWith("#") && !s.startsWith("##")) {
            int p = 0;
            int p1 = 0;
            while (true) {
                p = tmp_data.indexOf("#", p);
                if (p == -1)
                    break;
                p1 = tmp_data.indexOf(":", p);
                // A colon more than six characters after the '#' is not treated as part of the
                // prefix, so "#a long text: x" only loses the '#'.
                if (p1 - p > 6)
                    p1 = -1;
                // The search resumes at p, which now points at the text after the removed part, so
                // stacked prefixes such as "#b:#i:x" are all removed, leaving "x".
                if (p1 != -1)
                    tmp_data = tmp_data.substring(0, p) + tmp_data.substring(p1 + 1);
                else
                    tmp_data = tmp_data.substring(0, p) + tmp_data.substring(p + 1);
            }
        }
        if (tmp_data.toUpperCase().startsWith("<HTML>")) {
            int p = 0;
            int p1 = 0;
            while (true) {
                p = tmp_data.indexOf("<", p);
                if (p == -1)
                    break;
                // An unmatched '<' is kept, and the search moves one character past it;
                // "<html><b>Hi</b>" ends as "Hi".
                p1 = tmp_data.indexOf(">", p);
                if (p1 != -1)
                    tmp_data = tmp_data.substring(0, p) + tmp_data.substring(p1 + 1);
                else
                    p++;
            }
        }
        return tmp_data;
    }

    /**
     * Creates a bare JApplet whose stub is a fresh baApplet, so its getDocumentBase and
     * getCodeBase calls go to this class's overrides, which prefer JNLP_URL. It runs during class
     * initialization to fill applet1.
     */
    public static JApplet getApplet1() {
        JApplet ret = new JApplet();
        ret.setStub(new baApplet());
        return ret;
    }

    /**
     * Opens a file held on the server in a browser window. It first requests the step 4 URL with
     * flag=1 without reading the reply, then shows the same URL without the flag. Inside a browser
     * applet the AppletContext shows it in target. Under JNLP, bPrintService.showDocument is
     * tried, with showDocumentAP as fallback. Errors in the applet branch are ignored.
     */
    public static void showDocument1(String fName, String target) {
        // URLEncoder.encode without a charset argument uses the platform default encoding.
        String fn = URLEncoder.encode(fName);
        if (applet != null) {
            try {
                URL url = applet.getDocumentBase();
                String url_start = url.getProtocol() + "://" + url.getHost();
                int port = url.getPort();
                if (port != -1)
                    url_start = url_start + ":" + port;
                url_start = url_start + "/";

                URL u = new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&flag=1&filename=" + fn);
                u.openStream();

                applet.getAppletContext().showDocument(
                        new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&filename=" + fn), target);

            } catch (Exception ex) {
            }
        } else if (JNLP_URL != null) {
            String url_start = "";
            try {
                URL url = JNLP_URL;
                url_start = url.getProtocol() + "://" + url.getHost();
                int port = url.getPort();
                if (port != -1)
                    url_start = url_start + ":" + port;
                url_start = url_start + "/";

                URL u = new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&flag=1&filename=" + fn);
                u.openStream();

                bPrintService.showDocument(new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&filename=" + fn));
            } catch (Throwable t) {
                try {
                    showDocumentAP(new URL(url_start + prefix + "/baServer3?ip=" + ip + "&ip=" + ip + "&step=4&filename=" + fn));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }
    }

    /**
     * Creates a File for path s and passes it, with data, prefix and enc, to BaAppletClosure,
     * whose start() is called before returning. The prefix parameter hides the static field of the
     * same name. export_excel_xml calls it with the temp file path, the target file name as s's
     * companion enc, and the export type as prefix.
     */
    public static void process2(String s, String enc, String prefix, byte[] data) {
        final File prt1_file = new File(s);
        new BaAppletClosure(data, prefix, enc, prt1_file).start();
    }

    /**
     * Asks the server (step exec) to run command. A String reply means success and the method
     * returns normally; a Throwable reply is thrown; any other reply is ignored. Nothing happens
     * in standalone mode.
     */
    public static void executeBatch(String command) throws Throwable {

        if (JNLP_URL == null)
            return;

        InputStream is = null;
        ObjectInputStream oin = null;

        URL url = JNLP_URL;
        String url_start = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1)
            url_start = url_start + ":" + port;
        url_start = url_start + "/";

        // The command is encoded with encoding(String), four hex digits per character, and posted
        // as the request body through getURL.
        String par = "ip=" + ip + "&step=exec&cmd=" + baApplet.encoding(command);

        try {
            is = baApplet.getURL(url_start + baApplet.prefix + "/baServer3", par);
        } catch (ConnectException ex) {
            ex.printStackTrace();
            // A refused connection is printed and rethrown to the caller.
            throw ex;
        }

        oin = new ObjectInputStream(is);
        Object o = oin.readObject();
        oin.close();

        if (o instanceof String)
            return;
        if (o instanceof Throwable)
            throw (Throwable) o;
    }

    /**
     * Runs format procedure proc.<procName> locally. A missing class is recompiled from item's
     * "content" through compile_and_store, and any compiler output aborts with that text. The
     * instance gets values, an empty result table, a table for new values, userid and the talk
     * named by database, then format(in) runs. The result holds "return" and "set"; any failure
     * returns only ":error".
     */
    public static Hashtable runFormat(Hashtable item, String procName, Hashtable values, String userid, String in, String cur,
                                      String database) {

        try {
            String cname = "proc." + procName;
            Class format = null;
            try {
                format = pPanel.getClassByName(cname);
            } catch (ClassNotFoundException ex) {
                try {
                    performer.status.setText("Recompile " + procName);
                    // compile_and_store returns the compiler output, which is empty on success, so
                    // any non-blank text means the compile failed.
                    String errMsg = baApplet.compile_and_store(item, (String) item.get("content"), procName);
                    if (errMsg.trim().length() != 0)
                        throw new Exception(errMsg);
                    performer.status.setText("");
                    format = pPanel.getClassByName(cname);
                } catch (Exception exx) {
                    throw exx;
                }
            }

            // The class must extend sformat; otherwise the cast fails and the outer catch returns
            // ":error".
            sformat sprcx = (sformat) format.newInstance();
            Hashtable par = new Hashtable();
            Hashtable set = new Hashtable();

            talk cur_conn = performer.getTalk(database);
            Hashtable hash1 = new Hashtable();

            par.put("values", values);
            par.put("hash", hash1);
            par.put("new_value", set);
            par.put("user_id", userid);
            par.put("talk", cur_conn);

            // init must run before format so the procedure sees its inputs and writes into hash1
            // and set.
            sprcx.init(par);

            try {

                String value = sprcx.format(in);
                hash1.put("return", value);
                hash1.put("set", set);
                return hash1;
            } catch (Throwable t) {
                t.printStackTrace();
                // Prints the procedure's source with line numbers to stderr, so the stack trace
                // above can be matched to it; a read failure only prints its message.
                try {
                    FileInputStream is = new FileInputStream("proc/" + procName + ".java");
                    BufferedReader rdd = new BufferedReader(new InputStreamReader(is));
                    int k = 0;
                    String s = "";
                    while ((s = rdd.readLine()) != null) {
                        k++;
                        System.err.println(k + " " + s);
                    }
                    is.close();
                } catch (Exception ex) {
                    System.err.println(ex.toString());
                }
                Hashtable hash2 = new Hashtable();
                hash2.put(":error", t);
                return hash2;
            }
        } catch (Throwable t1) {
            t1.printStackTrace();
            Hashtable hash = new Hashtable();
            hash.put(":error", t1);
            return hash;
        }
    }

    /**
     * Delegates to bPrintService.exportExcel and returns null.
     */
    public static String exportExcel(String fName, AbstractTableModel jt1, TableColumnModel tc, String formName,
                                     String tname, JTable table1) throws Throwable {
        bPrintService.exportExcel(fName, jt1, tc, formName, tname, table1);
        return null;
    }

    /**
     * Asks the server (step check_update) about updates for the edit file, sending ip, host name
     * and user_id1 through encoding(byte[]). A String reply is returned and anything else is
     * thrown; standalone mode returns "".
     */
    public static String check_update() throws Exception {

        if (JNLP_URL == null)
            return "";

        URL url = JNLP_URL;
        String url_start = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1)
            url_start = url_start + ":" + port;
        url_start = url_start + "/";

        String ip = baApplet.getIP();
        String hostName = baApplet.getHostName();

        URL u = new URL(url_start + prefix + "/baServer3?step=check_update&" + "file="
                + baApplet.encoding(performer.edit_file_name.getBytes()) + "&ip="
                + baApplet.encoding(ip.getBytes()) + "&hostname=" + baApplet.encoding(hostName.getBytes()) + "&user_id="
                + baApplet.encoding(performer.user_id1.getBytes()));

        BufferedInputStream bis = new BufferedInputStream(u.openStream());
        ObjectInputStream oin = new ObjectInputStream(bis);
        Object o = null;
        try {
            o = oin.readObject();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        oin.close();
        if (o instanceof String)
            return o.toString();
        throw new Exception(o.toString());
    }

    /**
     * Asks the server (step un_update) for the given number and streams the reply text into ta,
     * clearing ta first. Each 512-byte chunk is decoded with the default charset. The caret moves
     * to the end before each append, so the view follows the text.
     */
    public static void call_un_update(JTextArea ta, int number) throws Exception {

        if (JNLP_URL == null)
            return;

        ta.setText("");
        URL url = JNLP_URL;
        String url_start = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1)
            url_start = url_start + ":" + port;
        url_start = url_start + "/";

        URL u = new URL(url_start + prefix + "/baServer3?ip=" + ip + "&step=un_update&number=" + number);

        InputStream bis = new BufferedInputStream(u.openStream());
        String str = "";
        byte[] b = new byte[512];
        int k = 0;
        while ((k = bis.read(b)) != -1) {
            str = new String(b, 0, k);
            ta.setCaretPosition(ta.getText().length());
            ta.append(str);
        }
        bis.close();
    }

    /**
     * Sends the same request without a number, then collects the whole reply text and returns it
     * instead of showing it; standalone mode returns "".
     */
    public static String call_un_update() throws Exception {

        if (JNLP_URL == null)
            return "";

        URL url = JNLP_URL;
        String url_start = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1)
            url_start = url_start + ":" + port;
        url_start = url_start + "/";

        URL u = new URL(url_start + prefix + "/baServer3?ip=" + ip + "&step=un_update");

        InputStream bis = new BufferedInputStream(u.openStream());
        byte[] b = new byte[512];
        int k = 0;
        StringBuffer buf = new StringBuffer();
        while ((k = bis.read(b)) != -1) {
            String str = new String(b, 0, k);
            buf.append(str);
        }
        bis.close();

        return buf.toString();
    }

    /**
     * Lets performer.current shut down when the browser destroys the applet; nothing happens if no
     * form is open.
     */
    public void destroy() {
        if (performer.current != null)
            performer.current.exit();
    }

    /**
     * Compiles one source file with the in-process javac class, using -g. The class is looked up
     * first, so a missing compiler fails with a clear message. Compiler output is collected in
     * memory and copied to msgout only on failure, which then throws an IOException.
     */
    public static void compile(String source, PrintStream msgout) throws Exception {
        try {
            Class.forName("sun.tools.javac.Main");
        } catch (Exception err) {
            System.err.println("can not use internal compiler!");
            throw err;
        }
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        Main javac = new Main(bos, "javac");

        String tmp = "";

        char ch = File.separatorChar;
        // Normalises separators for the platform: on '/' systems backslashes become slashes,
        // elsewhere slashes become the platform separator, e.g. "proc/A.java" becomes
        // "proc\A.java" on Windows.
        if (ch == '/')
            tmp = source.replace('\\', '/');
        else
            tmp = source.replace('/', ch);

        if (!javac.compile(new String[]{"-g", tmp})) {
            msgout.println(bos.toString());
            throw new IOException("Compile " + source + " fail !");
        }

    }

    /**
     * Passes the URL to BaAppletClosure2 and calls its start(); the other page-opening methods use
     * this as their last fallback.
     */
    public static void showDocumentAP(final URL url) {
        new BaAppletClosure2(url).start();
    }

    /**
     * Same as getByte(fName, true), so a server lookup gets the base-directory prefix.
     */
    public static byte[] getByte(String fName) {
        return getByte(fName, true);
    }

    /**
     * Loads a resource fully into memory, trying sources in order: the CACHE table (standalone
     * mode only), a class-path resource, an entry of the open package jar, and finally
     * getInputStream(fName, isIp) on disk or the server. It returns null for a null or empty name,
     * a missing resource, an empty result or any error.
     */
    public static byte[] getByte(String fName, boolean isIp) {

        System.currentTimeMillis();

        if (JNLP_URL == null) {
            try {
                if (CACHE != null) {
                    byte[] buf = (byte[]) CACHE.get(fName);
                    if (buf != null)
                        return buf;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        try {
            InputStream is = null;
            if (fName == null)
                return null;
            if (fName.length() == 0)
                return null;

            System.currentTimeMillis();
            try {
                // Resources resolve against performer.current's class when a form is open,
                // otherwise against the applet's class; if both are null, the exception is
                // swallowed and the other sources are tried.
                if (performer.current != null)
                    is = performer.current.getClass().getResourceAsStream(fName);
                else
                    is = baApplet.applet.getClass().getResourceAsStream(fName);

                // Inside a browser applet, a stream of class sun.plugin.cache.EmptyInputStream is
                // treated as not found, so the jar and the server are still tried.
                if (baApplet.applet != null) {
                    if (is.getClass().getName().equals("sun.plugin.cache.EmptyInputStream"))
                        is = null;
                }
            } catch (Exception ex) {
            }

            if ((is == null) && (jar != null)) {

                // Jar entries use forward slashes and no leading "./", so ".\img\a.gif" is looked
                // up as "img/a.gif".
                String jarEntryName = fName.replace('\\', '/');
                if (jarEntryName.startsWith("./"))
                    jarEntryName = jarEntryName.substring(2);

                ZipEntry je = jar.getEntry(jarEntryName);
                if (je != null)
                    is = jar.getInputStream(je);
            }

            // isIp is passed on as do_method, which decides whether getBaseDir() goes in front of
            // the path.
            if (is == null) {
                is = getInputStream(fName, isIp);
                if (is == null)
                    return null;
            }

            ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
            byte[] b = new byte[1024];
            int k = 0;

            while ((k = is.read(b)) != -1) {
                baos.write(b, 0, k);
            }
            try {
                is.close();
            } catch (Exception ex) {
            }

            byte[] buf = baos.toByteArray();
            // An empty resource is reported as null, so callers cannot tell it apart from a
            // missing one.
            if (buf.length == 0)
                return null;
            return buf;
        } catch (Exception t1) {
            t1.printStackTrace();
            return null;
        }
    }

    /**
     * Extracts the two month digits from a packed date of 5 to 8 digits; the month always sits
     * just before the last two digits, e.g. "1130305" gives "03". Other lengths give "0".
     */
    public static String getMonth(String s) {
        String ret = "0";
        if (s.length() == 5)
            return s.substring(1, 3);
        if (s.length() == 6) {
            return s.substring(2, 4);
        } else if (s.length() == 7)
            return s.substring(3, 5);
        else if (s.length() == 8)
            return s.substring(4, 6);
        else
            return ret;
    }

    /**
     * Numeric form: 1130305 becomes "1130305", then "03", then 3.
     */
    public static int getMonth(int i) {
        return Integer.parseInt(getMonth(i + ""));
    }

    /**
     * Sends msg to the server log (step 31) with the edit file and user id. It does nothing in
     * standalone mode and swallows every error, so logging can never break the caller. Opening the
     * stream issues the request; the reply is not read.
     */
    public static void logError(String msg) {
        try {
            if (JNLP_URL == null)
                return;

            URL url = JNLP_URL;
            String url_start = url.getProtocol() + "://" + url.getHost();
            int port = url.getPort();
            if (port != -1)
                url_start = url_start + ":" + port;
            url_start = url_start + "/";

            // Only msg is URL-encoded; the file name and user id are inserted as they are.
            msg = URLEncoder.encode(msg);
            URL u = new URL(url_start + baApplet.prefix + "/baServer3?ip=" + baApplet.ip + "&ip=" + baApplet.ip
                    + "&step=31&file=" + performer.edit_file_name + "&uid=" + performer.user_id + "&msg=" + msg);

            new BufferedInputStream(u.openStream());
        } catch (Exception ex) {
        }
    }

    /**
     * Wraps a procedure body in a class named procName in package proc and compiles it, returning
     * the compiler text, which is empty on success. classHead and methodHead open the class and
     * method; methodEnd, info and classEnd close them; import supplies the imports. Non-embedded
     * items go to compile_and_store_ext. Standalone sources are written to proc/, compiled and
     * deleted; otherwise they are uploaded.
     */
    public static String compile_and_store(Hashtable item, String content, String procName) throws IOException {

        Boolean isEmbedded = (Boolean) item.get("embedded");
        // A missing embedded flag counts as embedded.
        if (isEmbedded == null)
            isEmbedded = new Boolean(true);

        if (!isEmbedded.booleanValue()) {
            return baApplet.compile_and_store_ext(item, content, procName, null);
        }

        String java_name = procName + ".java";
        String old_java_name = (String) item.get("old_prgname");

        Boolean server = (Boolean) item.get("server");
        if (server == null)
            server = new Boolean(false);

        String headClass = (String) item.get("classHead");

        String head = null;
        // Without classHead a default class is built that extends jcx.jform.sproc for server items
        // or bproc otherwise, and that opens getDefaultValue(String); content becomes that
        // method's body.
        if (headClass == null) {
            if (server.booleanValue())
                headClass = "public class " + procName + " extends jcx.jform.sproc{\r\n";
            else
                headClass = "public class " + procName + " extends bproc{\r\n";
            headClass += "public String getDefaultValue(String value)throws Throwable{\r\n";
            head = headClass;
        } else {
            String headMethod = (String) item.get("methodHead");
            if (headMethod == null)
                headMethod = "";

            if (server.booleanValue()) {
                // For server items the client base classes are swapped for their server
                // counterparts, e.g. " extends bformat{\r\n" becomes " extends
                // jcx.jform.sformat{\r\n"; any other head is kept as given.
                if (headClass.equals(" extends bproc{\r\n"))
                    headClass = " extends jcx.jform.sproc{\r\n";
                else if (headClass.equals(" extends bTransaction{\r\n"))
                    headClass = " extends jcx.jform.sTransaction{\r\n";
                else if (headClass.equals(" extends bformat{\r\n"))
                    headClass = " extends jcx.jform.sformat{\r\n";
                else if (headClass.equals(" extends bNotify{\r\n"))
                    headClass = " extends jcx.jform.sNotify{\r\n";
                else if (headClass.equals(" extends bquery{\r\n"))
                    headClass = " extends jcx.jform.squery{\r\n";
                else if (headClass.equals(" extends bProcFlow{\r\n"))
                    headClass = " extends jcx.jform.sProcFlow{\r\n";
            }

            // A custom head starts right after the class name, e.g. "public class P1" + " extends
            // bproc{\r\n", followed by methodHead.
            head = "public class " + procName + headClass;
            head += headMethod;
        }

        String info = (String) item.get("info");
        if (info == null)
            info = "";

        String rest_end = "";
        String rest = (String) item.get("methodEnd");
        // Without methodEnd the default tail closes the method, adds info, and closes the class.
        if (rest == null)
            rest_end = "}\r\n" + info + "}\r\n";
        else {
            rest_end = rest + info;
            rest_end += item.get("classEnd");
        }
        String imp = (String) item.get("import");
        // The templates import the program's own classes without a package ("import cLabel;");
        // they stand in package unnamed.
        if (imp != null)
            imp = imp.replaceAll("(?m)^\\s*import\\s+([A-Za-z_$][\\w$]*)\\s*;", "import unnamed.$1;");

        // Standalone compile: the source goes into ./proc, which is created if needed, so the
        // package declaration matches the folder.
        if (baApplet.JNLP_URL == null) {
            new File("proc").mkdirs();
            File to_file = new File("proc/" + java_name);
            FileOutputStream fw = new FileOutputStream(to_file);
            PrintStream ps1 = new PrintStream(fw);
            ps1.print("package proc;\r\n");
            ps1.print(imp);
            ps1.print(head);
            ps1.print(content + "\r\n");
            ps1.print(rest_end);
            ps1.close();
            fw.close();
            ByteArrayOutputStream msgout = new ByteArrayOutputStream();
            PrintStream msg = new PrintStream(msgout);
            try {
                baApplet.compile("proc/" + java_name, msg);
            } catch (Exception err) {
                System.err.println(err);
                System.err.println(msgout.toString());
            }
            // The source is deleted whether or not compilation succeeded; only the collected
            // compiler text is returned.
            to_file.delete();
            return msgout.toString();

        } else {
            // Remote compile: datname, filename, base, step "compile" and, for a renamed item,
            // old_filename go as form fields.
            String ret_value = null;

            Hashtable hash1 = new Hashtable();
            hash1.put("datname", performer.edit_file_name);
            hash1.put("filename", java_name);
            hash1.put("base", baApplet.getBaseDir());
            if (old_java_name != null)
                hash1.put("old_filename", old_java_name);

            hash1.put("step", "compile");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream dout = new DataOutputStream(baos);

            dout.writeBytes("package proc;\r\n");
            dout.writeBytes(imp);
            dout.writeBytes(head);

            String out_js = performer.toEscapeUnicode(content);
            // The body is passed through performer.toEscapeUnicode and re-decoded as ISO-8859-1,
            // so writeBytes sends its bytes intact; imp and head are written without that step.
            dout.writeBytes(new String(out_js.getBytes(), "8859_1") + "\r\n");

            dout.writeBytes(new String(rest_end.getBytes(), "8859_1"));
            dout.flush();
            ret_value = uploadFile(hash1, baos.toByteArray());
            // Rebuilds the reply with CRLF after each non-empty line; StringTokenizer drops empty
            // lines, so "a\r\n\r\nb" becomes "a\r\nb\r\n".
            StringTokenizer st = new StringTokenizer(ret_value, "\r\n");
            StringBuffer tmp_sb = new StringBuffer();
            while (st.hasMoreTokens()) {
                tmp_sb.append(st.nextToken() + "\r\n");
            }
            return tmp_sb.toString();
        }
    }

	/**
	 * Older compile path with the same standalone branch, but with \n line ends, no server
	 * base-class mapping and no import rewrite. In JNLP mode it speaks HTTP/1.0 over a raw socket
	 * to the host and port, using 80 when none is given. It returns the reply body, or the whole
	 * reply when the status is not 200.
	 */
	public static String compile_and_store_old(Hashtable prop,String str,String fullClsName) throws IOException{
		String objname = fullClsName + ".java";
		String str1 = "";
		String prefixCode = (String) prop.get("classHead");
		if (prefixCode == null) {
			String PREFIX_CODES =
				"public class " + fullClsName + " extends bproc{\n"
					+ "public String getDefaultValue(String value)throws Throwable{\n";
			prefixCode = PREFIX_CODES;
		} else {
			prefixCode = "public class " + fullClsName + prefixCode+prop.get("methodHead");
		}
		String SUFFIX_CODES = "}\n}\n";
		SUFFIX_CODES =(String) prop.get("methodEnd");
		if(SUFFIX_CODES==null){
			SUFFIX_CODES = "}\n}\n";
		}else{
			SUFFIX_CODES +=prop.get("classEnd");
		}
		String import_code=(String)prop.get("import");
		if(JNLP_URL==null){
			new File("proc").mkdirs();
			File file = new File("proc/" + objname);
			FileOutputStream fos = new FileOutputStream(file);
			PrintStream psCode = new PrintStream(fos);
			psCode.print("package proc;\n");
			psCode.print(import_code);
			psCode.print(prefixCode);
			psCode.print(str + "\r\n");
			psCode.print(SUFFIX_CODES);
			psCode.close();
			fos.close();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			PrintStream psw = new PrintStream(baos);
			try {
				compile("proc/" + objname, psw);
			} catch (Exception ce) {
				System.err.println(ce);
				System.err.println(baos.toString());
			}
			file.delete();
			return (baos.toString());
		}
		URL requestURL = JNLP_URL;
		String host = requestURL.getHost();
		int port = requestURL.getPort();
		if (port == -1)
			port = 80;
		Socket sock = new Socket(host, port);
		DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
		DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()));
		// The boundary includes the current time in milliseconds, so each request gets a new one.
		String boundary = "-----------------------------" + (new Date()).getTime();
		byte crlf[] = new byte[1024];
		System.err.println("compile and store");
		dos.writeBytes("POST /" + prefix + "/baServer3 HTTP/1.0\r\n");
		dos.writeBytes("Host: " + host + "\r\n");
		dos.writeBytes("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*\r\n");
		dos.writeBytes("Accept-Encoding: gzip\r\n");
		dos.writeBytes("Accept-Language: en\r\n");
		dos.writeBytes("Accept-Charset: iso-8859-1,*,utf-8\r\n");
		dos.writeBytes("Content-type: multipart/form-data; boundary=" + boundary + "\r\n");
		Hashtable h = new Hashtable();
		h.put("filename",objname);
		h.put("base",baApplet.getBaseDir());
		h.put("step","compile");
		// The body is built in memory first, so Content-Length can be written before it.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos0 = new DataOutputStream(baos);
		Enumeration e=h.keys();
		while (e.hasMoreElements()) {
			String k=(String)e.nextElement();
			String v=(String)h.get(k);
			String key=k;
			String value=new String(v.getBytes(),"8859_1");
			dos0.writeBytes(boundary + "\r\n");
			dos0.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
			dos0.writeBytes("\r\n");
			dos0.writeBytes(value+"\r\n");
		}
		dos0.writeBytes(boundary + "\r\n");
		dos0.writeBytes
			("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"" + fullClsName + "\"\r\n");
		dos0.writeBytes("\r\n");
		dos0.writeBytes("package proc;\r\n");
		dos0.writeBytes(import_code);
		dos0.writeBytes(prefixCode);
		dos0.writeBytes(new String(str.getBytes(),"8859_1") + "\r\n");
		dos0.writeBytes(SUFFIX_CODES);
		dos0.flush();
		dos0.writeBytes("\r\n");
		dos0.writeBytes(boundary + "--\r\n");
		dos0.flush();
		byte data[] = baos.toByteArray();
		dos.writeBytes("Content-Length: " + data.length + "\r\n");
		dos.writeBytes("\r\n");
		dos.write(data);
		dos.flush();
		int num = 1;
		String reply = "";
		// Reads until the server closes the connection, which an HTTP/1.0 request without
		// keep-alive leads to after one reply.
		while ((num = in.read(crlf)) != -1) {
			reply += new String(crlf, 0, num);
		}
		// On a 200 status the header block is cut off at the first blank line, e.g. "HTTP/1.1 200
		// OK\r\nX: y\r\n\r\nok" gives "ok"; bare "\n\n" separators are accepted too. Other
		// statuses return the raw reply, headers included.
		if (reply.startsWith("HTTP/1.1 200") || reply.startsWith("HTTP/1.0 200")) {
			int idx = reply.indexOf("\r\n\r\n");
			if (idx != -1)
				return reply.substring(idx + 4);
			idx = reply.indexOf("\n\n");
			if(idx!=-1)
				return reply.substring(idx + 2);
		}
		return (reply);
	}
	/**
	 * Sends a mail: in standalone mode through smtp.sendMailcc with the same arguments, otherwise
	 * through server step 10 with utf8=1. Each field is passed through performer.toEscapeUnicode
	 * and URL-encoded. mailTo is joined with commas and must not be null; mailCc may be null and
	 * then gives an empty list. A String reply is returned and any other reply is thrown.
	 */
	public static String sendMailccUTF8(
		String mailAdress,
		String mailTitle,
		String mailTo[],
		String mailContent,
		String attachFileName,
		String mailCc[],
		String pwd,
		String mime) throws Exception {
		// An empty mime defaults to text/plain; a null mime throws here.
		if(mime.equals(""))
			mime="text/plain";
		if (JNLP_URL == null){
			return smtp.sendMailcc(mailAdress, mailTitle, mailTo, mailContent, attachFileName,mailCc, pwd, mime);
		}
		URL requestURL = JNLP_URL;
		String host = requestURL.getHost();
		host = requestURL.getProtocol() + "://" + host;
		int port = requestURL.getPort();
		if (port != -1)
			host += ":"+port;
		host += "/";
		String mt="";
		for(int i=0;i<mailTo.length;i++){
			mt+=","+mailTo[i];
		}
		if(mt.length()>0)mt=mt.substring(1);
		String ma="";
		if(mailCc!=null)
		for(int i=0;i<mailCc.length;i++){
			ma+=","+mailCc[i];
		}
		if(ma.length()>0)ma=ma.substring(1);
		URL url = new URL(
			host+prefix+"/baServer3?ip="+ip+"&utf8=1&step=10&a1=" + URLEncoder.encode(performer.toEscapeUnicode(mailAdress)) +
				"&a2=" + URLEncoder.encode(performer.toEscapeUnicode(mailTitle)) +
				"&a3=" + URLEncoder.encode(performer.toEscapeUnicode(mt)) +
				"&a4=" + URLEncoder.encode(performer.toEscapeUnicode(mailContent)) +
				"&a5=" + URLEncoder.encode(performer.toEscapeUnicode(attachFileName)) +
				"&a6=" + URLEncoder.encode(performer.toEscapeUnicode(ma)) +
				"&a7=" + URLEncoder.encode(performer.toEscapeUnicode(pwd)) +
				"&a8=" + URLEncoder.encode(performer.toEscapeUnicode(mime))
		);
		BufferedInputStream bis = null;
		bis = new BufferedInputStream(url.openStream());
		ObjectInputStream ois = null;
		ois = new ObjectInputStream(bis);
		Object obj = null;
		try {
			obj = ois.readObject();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		ois.close();
		if (obj instanceof String) {
			return obj.toString();
		} else {
			throw new Exception(obj.toString());
		}
	}
	/**
	 * Fetches the server's Properties for the edit file and the login talk (step 92). Standalone
	 * mode and unreadable replies give an empty Properties; a reply of another type is thrown.
	 * performer.current must be set, because the talk name comes from its panel.
	 */
	public static Properties getServerProperties() throws Exception{
		if(JNLP_URL==null){
			return new Properties();
		}
		URL requestURL = JNLP_URL;
		String host = requestURL.getHost();
		host = requestURL.getProtocol() + "://" + host;
		int port = requestURL.getPort();
		if (port != -1)
			host += ":"+port;
		host += "/";
		String tableName=performer.current.pp.getLoginTalkName();
		if(tableName.equals("內建資料庫")){
			// the built-in database is sent as "null"
			tableName="null";
		}
		// dat and talkname are inserted into the URL without encoding.
		URL url = new URL(
			host+prefix+"/baServer3?ip="+ip+"&step=92&dat=" +
				performer.edit_file_name+
				"&talkname="+ tableName
			);
		BufferedInputStream bis = new BufferedInputStream(url.openStream());
		ObjectInputStream ois = null;
		Object obj = null;
		try {
			ois = new ObjectInputStream(bis);
			obj = ois.readObject();
			ois.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			return new Properties();
		}
		if (obj instanceof Properties) {
			return (Properties) obj;
		} else {
			throw new Exception(obj.toString());
		}
	}
	/**
	 * Registers this instance as applet and applet1 before start() runs.
	 */
	public void init(){
		applet=this;
		applet1=this;
	}
	/**
	 * Opens path, relative to the server root, in the browser window called name. path must start
	 * with "/" because it is appended directly after the host and port. Under JNLP,
	 * bPrintService.showDocument is tried first; on any Throwable, showDocumentAP gets path itself
	 * when it starts with "http", otherwise host plus path. Errors in the applet branch are
	 * ignored.
	 */
	public static void showDocument2(String path,String name){
		if(applet!=null){
			try{
				URL url0=applet.getDocumentBase();
				String url1=url0.getProtocol()+"://"+url0.getHost();
				int port=url0.getPort();
				if(port!=-1)url1+=":"+port;
				URL url = new URL(url1+path);
				applet.getAppletContext().showDocument(url,name);
			}catch(Exception e){
			
			}
		}else if(JNLP_URL!=null){
			try{
				String url1=JNLP_URL.getProtocol()+"://"+JNLP_URL.getHost();
				int port=JNLP_URL.getPort();
				if(port!=-1)url1+=":"+port;
				try{
					bPrintService.showDocument(new URL(url1+path));
				}catch(Throwable t){
					try{
						String url2=path;
						if(!path.toLowerCase().startsWith("http")){
							url2=url1+path;
						}
						baApplet.showDocumentAP(new URL(url2));
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}catch(Throwable e){
			
			}
		}
	}
	
	/**
	 * Checks a user's signature. Standalone: the PublicKey serialized in <user_id>.key verifies
	 * signature over "jForm_Signature:"+user_id, returning "" on a match and a message otherwise;
	 * data is not read. JNLP: data is uploaded with step 13 and the reply text returned.
	 */
	public static String checkSignature(String user_id,byte data[],byte signature[])throws IOException{
		if(JNLP_URL==null){
			try{
				FileInputStream fis=null;
				File  file= new File("public.key");
				if(file.exists())fis = new FileInputStream(file);
				PublicKey publicKey=null;
				try{
					file= new File(""+user_id+".key");
					// A missing key file is reported as a returned message, not thrown.
					if(!file.exists())return "Public Key(babylon/"+user_id+".key) not found!";
					fis=new FileInputStream(file);
					ObjectInputStream ois2=new ObjectInputStream(fis);
					publicKey=(PublicKey)ois2.readObject();
				}catch(Exception excp){
					fis.close();
					fis = null;
					excp.printStackTrace();
					return excp.toString();
				}
				if (fis != null) {
					fis.close();
				}
				if(publicKey==null)return "Public Key not found!";
				// "SHA/DSA" is the provider alias for SHA-1 with DSA, so the stored key must be a
				// DSA key.
				Signature sig = Signature.getInstance("SHA/DSA");
				byte msg[] = ("jForm_Signature:" + user_id).getBytes();
				sig.initVerify(publicKey);
				sig.update(msg);
				if (sig.verify(signature))
					return "";
				return "Key not match!";
			}catch(Exception e){
				e.printStackTrace();;
				return e.toString();
			}
		}
		
		Hashtable h=new Hashtable();
		h.put("step","13");
		h.put("user_id",user_id);
		return uploadFile(h,data);
	}
	/**
	 * Runs transaction proc.<transactionName> locally, recompiling it from prop's "content" when
	 * missing. value supplies "values", "query_input" and "nameToField", which go into init with
	 * user_id = signature and the talk named by obtPath. action(proc)'s boolean goes into
	 * "return", new values into "set". Failures return only ":error".
	 * getTransactionValueFromServer passes the user id as signature and the caption as proc.
	 */
	public static Hashtable runTransaction
	(Hashtable prop,String transactionName,Hashtable value,
	 String signature,String proc,String dataSourceName,String obtPath){
		try {
			Class baProc;
			try{
				baProc=pPanel.getClassByName("proc." + transactionName);
			}catch(ClassNotFoundException cnfe){
				 performer.status.setText("Recompile " + transactionName);
				 String msg=baApplet.compile_and_store(
						 prop, (String) prop.get("content"), transactionName);
				 if(msg.trim().length()!=0){
					 throw new Exception(msg);
				 }
				 performer.status.setText("");
				 baProc = pPanel.getClassByName("proc." + transactionName);
			}
			sTransaction proc1 = (sTransaction) baProc.newInstance();
			Hashtable env1=new Hashtable();
			Hashtable new_value=new Hashtable();
			talk tk=performer.getTalk(obtPath);
			Hashtable values=(Hashtable)value.get("values");
			Hashtable query_input=(Hashtable)value.get("query_input");
			Hashtable nameToField=(Hashtable)value.get("nameToField");
			Hashtable hash=new Hashtable();
			env1.put("values",values);
			env1.put("query_input",query_input);
			env1.put("nameToField",nameToField);
			env1.put("hash",hash);
			env1.put("new_value",new_value);
			env1.put("user_id",signature);
			env1.put("talk",tk);
			proc1.init(env1);
			try {
				boolean bo=proc1.action(proc);
				hash.put("return",new Boolean(bo));
				hash.put("set",new_value);
				return hash;
			} catch (Throwable e) {
				e.printStackTrace();
				Hashtable rh=new Hashtable();
				rh.put(":error",e);
				return rh;
			}
		}catch(Throwable e){
			e.printStackTrace();
			Hashtable rh=new Hashtable();
			rh.put(":error",e);
			return rh;
		}
	}
	/**
	 * Fetches the rule table of the edit file (step 26) from the first entry of a zip reply.
	 * Standalone mode returns an empty table; a failed read or a non-Hashtable reply throws.
	 */
	public static Hashtable getRulesFromServer() throws Exception{
		Hashtable result=new Hashtable();
		if(JNLP_URL==null){
			return result;
		}
		URL requestURL = JNLP_URL;
		String host = requestURL.getHost();
		host = requestURL.getProtocol() + "://" + host;
		int port = requestURL.getPort();
		if (port != -1)
			host += ":"+port;
		host += "/";
		URL url = new URL(
			host+prefix+"/baServer3?ip="+ip+"&ip="+ip+"&step=26&dat=" +
				performer.edit_file_name
			);
		BufferedInputStream bis = null;
		bis = new BufferedInputStream(url.openStream());
		ObjectInputStream ois = null;
		Object obj = null;
		try {
			ZipInputStream zs = new ZipInputStream(bis);
			zs.getNextEntry();
			ois = new ObjectInputStream(zs);
			obj = ois.readObject();
			ois.close();
			zs.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (obj instanceof Hashtable) {
			return (Hashtable) obj;
		} else {
			throw new Exception(obj.toString());
		}
	}
	/**
	 * Appends msg to logFile on the server (step 34), both escaped and URL-encoded. At most 512
	 * bytes of the reply are read and ignored; nothing happens in standalone mode.
	 */
	public static void log_in_server(String logFile,String msg) throws Exception{
		if(JNLP_URL==null){
			return;
		}
		URL requestURL = JNLP_URL;
		String host = requestURL.getHost();
		host = requestURL.getProtocol() + "://" + host;
		int port = requestURL.getPort();
		if (port != -1)
			host += ":"+port;
		host += "/";
		String logFile1=URLEncoder.encode(performer.toEscapeUnicode(logFile));
		String msg1=URLEncoder.encode(performer.toEscapeUnicode(msg));
		URL url = new URL(
			host+prefix+"/baServer3?ip="+ip+"&step=34&logfile=" +
				logFile1+
				"&msg="+msg1
			);
		BufferedInputStream bis = null;
		bis = new BufferedInputStream(url.openStream());
		byte b[]=new byte[512];
		bis.read(b);
	}
	/**
	 * Asks the server (step 32) for the next number of field in table, sending earlyString as the
	 * leading text, digits as the length and obtPath as the talk. All values go into the URL
	 * unencoded. Standalone mode returns "-1", and a non-String reply is thrown.
	 */
	public static String getNumber(String table,String field,String earlyString,int digits,String obtPath)throws Exception{
		if(JNLP_URL==null){
			return "-1";
		}
		URL requestURL = JNLP_URL;
		String host = requestURL.getHost();
		host = requestURL.getProtocol() + "://" + host;
		int port = requestURL.getPort();
		if (port != -1)
			host += ":"+port;
		host += "/";
	
		URL url = new URL(
			host+prefix+"/baServer3?ip="+ip+"&step=32&digits="+digits+"&table=" +
				table+
				"&field="+field+
				"&file="+performer.edit_file_name+
				"&talk="+obtPath+
				"&leading="+earlyString+
				""
			);
		BufferedInputStream bis = null;
		bis = new BufferedInputStream(url.openStream());
		Object obj=null;
		ObjectInputStream ois=null;
		try {
			ois = new ObjectInputStream(bis);
			obj = ois.readObject();
			ois.close();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		if (obj instanceof String) {
			return (String) obj;
		} else {
			throw new Exception(obj.toString());
		}
	}
	
	/**
	 * Part of AppletStub; resize requests are ignored.
	 */
	public void appletResize(int x, int y) {
	}
	// today as a Minguo (ROC) date number: (year-1911)*10000+month*100+day
	public static int getToday(){
		// The date comes from the server through getDate(), retried once after two seconds, with
		// the local clock as the last resort.
		Date d=new Date();
		int r=0;
		try{
			d=getDate();
		}catch(Exception e){
			try{
				Thread.sleep(2000);
				d=getDate();
			}catch(Exception e1){
		
			}
		}
		// Date.getYear() counts from 1900, so subtracting 110000 yields the ROC year. For example
		// getYear() 124, month index 2 and day 5 give (124*100+3)*100+5 = 1240305, and minus
		// 110000 gives 1130305.
		r=(d.getYear()*100+(d.getMonth()+1))*100+d.getDate();
		r-=110000;
		return r;
	}

    /**
     * Formats today's ROC date in one of a fixed set of patterns. yy is the ROC year, YYYY is the
     * year plus 1911, and YY is the last two digits of that sum; month and day are padded to two
     * digits. An unknown pattern returns "0". For ROC year 113, month 3 and day 5, "yy/mm/dd"
     * gives "113/03/05" and "YYmmdd" gives "240305".
     */
    public static String getToday(String type) {
        String ret="0";
        String s="";
        int today=baApplet.getToday();
        int year=baApplet.getYear(today);
        int month=baApplet.getMonth(today);
        int day=baApplet.getDate(today);
        
        String year_string=""+year;
        String y_year_string=""+(year+1911);
        y_year_string=y_year_string.substring(y_year_string.length()-2);
        String y4_year_string=""+(year+1911);
        String month_string="";
        String day_string="";
        
        if (month<10) { month_string="0"+month; }
        else { month_string=""+month; }
        if (day<10) { day_string="0"+day; }
        else { day_string=""+day; }
        
        if (type.equals("yy/mm/dd")) {
            ret=year_string+"/"+month_string+"/"+day_string;
        } else if (type.equals("mm/dd/yy")) {
            ret=month_string+"/"+day_string+"/"+year_string;
        } else if (type.equals("yymmdd")) {
            ret=year_string+month_string+day_string;
        } else if (type.equals("mmddyy")) {
            ret=month_string+day_string+year_string;
        } else if (type.equals("yymm")) {
            ret=year_string+month_string;
        } else if (type.equals("yy/mm")) {
            ret=year_string+"/"+month_string;
        } else if (type.equals("mmdd")) {
            ret=month_string+day_string;
        } else if (type.equals("YYYY/mm/dd")) {
            ret=y4_year_string+"/"+month_string+"/"+day_string;
        } else if (type.equals("mm/dd/YYYY")) {
            ret=month_string+"/"+day_string+"/"+y4_year_string;
        } else if (type.equals("YYYYmmdd")) {
            ret=y4_year_string+month_string+day_string;
        } else if (type.equals("mmddYYYY")) {
            ret=month_string+day_string+y4_year_string;
        } else if (type.equals("YY/mm/dd")) {
            ret=y_year_string+"/"+month_string+"/"+day_string;
        } else if (type.equals("mm/dd/YY")) {
            ret=month_string+"/"+day_string+"/"+y_year_string;
        } else if (type.equals("YYmmdd")) {
            ret=y_year_string+month_string+day_string;
        } else if (type.equals("mmddYY")) {
            ret=month_string+day_string+y_year_string;
        } else if (type.equals("YY,mm,dd")) {
            ret=y_year_string+","+month_string+","+day_string;
        } else if (type.equals("mm,dd,YY")) {
            ret=month_string+","+day_string+","+y_year_string;
        } else if (type.equals("YYmm")) {
            ret=y_year_string+month_string;
        } else if (type.equals("YY/mm")) {
            ret=y_year_string+"/"+month_string;
        } else if (type.equals("YYYYmm")) {
            ret=y4_year_string+month_string;
        } else if (type.equals("YYYY/mm")) {
            ret=y4_year_string+"/"+month_string;
        }
        
        return ret;
    }
    
    /**
     * Loads a class's bytes through the polling thread of start_thread and blocks until they
     * arrive, checking every 500 ms. start_thread must already be running, or this call never
     * returns.
     */
    public static byte[] getByte1(String in_class_name) {
        b=null;
        class_name=in_class_name;
        thread_flag=false;
        while(b==null) {
            try {
                Thread.sleep(500);
            }catch(Exception e) {
                
            }
        }
        return b;
    }
    
    /**
     *   取得 server 端的資料 (類似RMI)
     *
     *   依 global_config 的 use_client_cache_when_server_side 
     *   來決定要不要將client 端的cache 當做 hashtable  傳送到server 端
     */
    public static Hashtable getClassValueFromServer(String file_button_name,Hashtable in_h,Hashtable h,String edit_file_name,String user_id,int count1,String caption,String dbname, String object_key,Hashtable h1) {
        // Standalone mode runs the default-value procedure locally, with edit_file_name as the
        // class, caption as the field and dbname as the talk. JNLP mode posts step 22 with the
        // position, the object key and the serialized h; the reply may interleave progress frames
        // with the body. The body is decoded as a deflated serialized Hashtable, or else as a
        // plain serialized object. Any failure returns a table holding only ":error".
        if(JNLP_URL==null) {
            return runDefaultValue(in_h,edit_file_name,h,user_id,count1,caption,"",dbname);
        }else{
            
            URL urla=null;
            
            try{
                URL new_URL=baApplet.JNLP_URL;
                String host_prefix=new_URL.getProtocol()+"://"+new_URL.getHost();
                int port=new_URL.getPort();
                if (port!=-1) { host_prefix=host_prefix+":"+port;}
                String base="/";
                String file_prefix=host_prefix+base;
                urla=new URL(file_prefix+""+prefix+"/baServer3");
            }catch(Exception e) {  e.printStackTrace(); }
            
            String boundary="---------------------------7d021a37605f2";
            HttpURLConnection huc=null;
            try {
                huc=(HttpURLConnection)urla.openConnection();
            }catch(IOException e) { e.printStackTrace();  }
            
            huc.setDoInput(true);
            huc.setDoOutput(true);
            huc.setUseCaches(false);
            
            try {
                huc.setRequestMethod("POST");
            }catch(ProtocolException e) { e.printStackTrace(); }
            
            huc.setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
            
            huc.setRequestProperty("Accept","image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");
            
            try {
                
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                DataOutputStream out=new DataOutputStream(baos);
                
                Hashtable param=new Hashtable();
                param.put("step","22");
                param.put("classname",pPanel.getPKG(in_h)+edit_file_name);
                param.put("base", baApplet.getBaseDir());
                param.put("user_id",user_id);
                param.put("position",""+count1);
                param.put("object_name",object_key);
                param.put("utf","1");
                // compress=1 is sent, and the reply body below is first tried as deflated data.
                param.put("compress","1");
                param.put("caption",(performer.toEscapeUnicode(caption)));
                if(file_button_name==null) {
                    file_button_name=performer.edit_file_name;
                }
                
                param.put("filename",file_button_name);
                param.put("dbname",performer.toEscapeUnicode(dbname));
                param.put("full_edit_file_name",performer.full_edit_file_name);
                param.put("locale_str",performer.locale_str);
                param.put("func_key",performer.toEscapeUnicode((String)h1.get("name")));
                
                Enumeration _Enumeration=param.keys();
                while(_Enumeration.hasMoreElements()) {
                    String _key=(String)_Enumeration.nextElement();
                    String _value=(String)param.get(_key);
                    _value=new String(_value.getBytes(),"8859_1");
                    
                    out.writeBytes(boundary+"\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\""+_key+"\"\r\n");
                    out.writeBytes("\r\n");
                    out.writeBytes(_value+"\r\n");
                }
                
                out.writeBytes(boundary+"\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\""+"export.dat"+"\"\r\n");
                
                // 決定是否將 client 端的 cache 一併送到 server 端
                if ( "Yes".equals(performer.global_config.get("use_client_cache_when_server_side")) ) {
                    byte[] bc=performer.getObjectBytes(performer.cache);
                    if ( bc!=null && bc.length!=0) {
                        h.put("[cache]",performer.cache);
                    }else if (bc==null) {
                        // 表示cache 裡有物件沒有實做Serializable
                        System.err.println("   Cache is not all Serializable! use some cache! ");
                        h.put("[cache]", check_Serializable(performer.cache));
                    }
                }
                out.writeBytes("\r\n");
                out.write(performer.getObjectBytes(h));
                out.writeBytes("\r\n");
                out.writeBytes(boundary+"--"+"\r\n");
                out.flush();
                
                byte[] b=baos.toByteArray();
                huc.setRequestProperty("Content-Length", ""+b.length);
                huc.connect();
                
                DataOutputStream dout=new DataOutputStream(new BufferedOutputStream(huc.getOutputStream()));
                dout.write(b); //sending the heading and the object
                dout.flush();
                dout.close();
                
                BufferedInputStream bin=new BufferedInputStream(huc.getInputStream());
                
                // The pushback capacity matches the 2048-byte read buffer, so whatever a read
                // takes past a progress frame can always be pushed back.
                int checkSLen=2048;
                
                PushbackInputStream pi=new PushbackInputStream(bin,checkSLen);
                int len=0;
                ObjectInputStream ins=null;
                
                ByteArrayOutputStream out_byte=new ByteArrayOutputStream(9182);
                byte[] bb=new byte[1024*2];
                
                try {
                    // Progress frames are recognised only at the start of a read; all other bytes
                    // are collected as the reply body.
                    while ((len=pi.read(bb))!=-1) {
                        try {
                            // 進度列的封包 (13 byte 標頭 + 物件 + 2 byte), 不放入回傳的資料
                            if (len>=13 && bb[0]==1 && bb[1]==3 && bb[2]==5 && bb[3]==3 && bb[4]==1 && bb[5]==13 && bb[6]==10) {
                                int a=((int)bb[7]);
                                int b_=((int)bb[8]);
                                int c=((int)bb[9]);
                                int d=((int)bb[10]);
                                
                                if (a<0) { a=a+256; }
                                if (b_<0) { b_=b_+256; }
                                if (c<0) { c=c+256; }
                                if (d<0) { d=d+256; }
                                
                                // Bytes 7 to 10 are made unsigned and read big-endian as the
                                // payload length, e.g. 0,0,1,2 gives 258.
                                int object_length=a*256*256*256+b_*256*256+c*256+d;
                                
                                ByteArrayOutputStream os=new ByteArrayOutputStream(9182);
                                os.write(bb,0,len);
                                
                                // A frame is 13 header bytes, the payload and 2 trailing bytes. If
                                // the read stopped short, the rest is read byte by byte; if it ran
                                // past the frame, the surplus is pushed back to be read next.
                                if (len<13+object_length+2) {
                                    // 還有東西沒讀完
                                    int need_len=13+object_length+2-len; //need_len is byte number which have not read.
                                    for(int i=0;i<need_len;i++) {
                                        int xx=pi.read();
                                        os.write((byte)xx);
                                    }
                                }else if (len>13+object_length+2) {
                                    pi.unread(bb,13+object_length+2,len-(13+object_length+2));
                                }
                                byte[] b_progress_bar=os.toByteArray();
                                // The payload, without header and trailer, is a serialized Vector.
                                // Element 0 is the Integer percent and element 1 an optional
                                // message; both go to the glass pane.
                                byte[] new_byte=new byte[b_progress_bar.length-2-13];
                                System.arraycopy(b_progress_bar,13,new_byte,0,new_byte.length);
                                Vector v=(Vector)baApplet.getObject(new_byte);
                                Integer a_percent=(Integer)v.elementAt(0);
                                String message2=null;
                                if (v.size()>1) {
                                    message2=(String)v.elementAt(1);
                                }
                                performer.current.glass.setPercent(a_percent,message2);
                                continue;
                            }
                        }catch(Exception e) { e.printStackTrace(); }
                        // Chunks that are not frames, or whose frame handling failed, are kept as
                        // body bytes.
                        out_byte.write(bb,0,len);
                    }
                }catch(Exception e) {
                    throw e;
                }
                
                byte[] b_body=out_byte.toByteArray();
                
                try {
                    // Deflated replies are inflated first; an inflate failure falls back to
                    // reading the bytes as a plain object stream.
                    Hashtable h__=(Hashtable)baApplet.getObject(baApplet.decompress(b_body));
                    return h__;
                }catch(Exception e) { //表示是未做過壓縮
                    ins=new ObjectInputStream(new ByteArrayInputStream(b_body));
                    try {
                        Object object=ins.readObject();
                        // A serialized Exception from the server is thrown and so ends up in the
                        // ":error" table.
                        if (object instanceof Exception) {
                            throw (Exception)object;
                        }else {
                            Hashtable ht=(Hashtable)object;
                            return ht;
                        }
                    }catch(Exception e__) {
                        throw e__;
                    }
                }
            }catch(Exception e) { e.printStackTrace();
            Hashtable h_error=new Hashtable();
            h_error.put(":error",e);
            return h_error;
            }
        }
        
    }
    
    /**
     *   表單用
     */
    public static Hashtable getFormatValueFromServer(Hashtable in_h,Hashtable h,String edit_file_name,String user_id,String caption,String dbname, Hashtable h1) {
        // Standalone mode runs the format procedure locally, with edit_file_name as the class and
        // caption as the text to format. JNLP mode posts step 23 with the serialized h and reads
        // one serialized Hashtable back, without progress frames, cache or compression. Any
        // failure returns null, unlike the ":error" table of getClassValueFromServer.
        if(JNLP_URL==null) {
            return runFormat(in_h,edit_file_name,h,user_id,caption,"",dbname);
        }else{
            
            URL urla=null;
            
            try{
                
                URL new_URL=baApplet.JNLP_URL;
                String host_prefix=new_URL.getProtocol()+"://"+new_URL.getHost();
                int port=new_URL.getPort();
                if (port!=-1) { host_prefix=host_prefix+":"+port;}
                String base="/";
                String file_prefix=host_prefix+base;
                urla=new URL(file_prefix+""+prefix+"/baServer3");
                
            }catch(Exception e) {  e.printStackTrace(); }
            String boundary="---------------------------7d021a37605f2";
            
            HttpURLConnection huc=null;
            try {
                huc=(HttpURLConnection)urla.openConnection();
            }catch(IOException e) { e.printStackTrace();  }
            
            huc.setDoInput(true);
            huc.setDoOutput(true);
            huc.setUseCaches(false);
            try {
                huc.setRequestMethod("POST");
            }catch(ProtocolException e) { e.printStackTrace(); }
            
            huc.setRequestProperty("Content-Type","multipart/form-data; boundary=" + boundary);
            huc.setRequestProperty("Accept","image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");
            
            try {
                
                ByteArrayOutputStream baos=new ByteArrayOutputStream();
                DataOutputStream out=new DataOutputStream(baos);
                
                Hashtable param=new Hashtable();
                param.put("step","23");
                param.put("classname",pPanel.getPKG(in_h)+edit_file_name);
                param.put("base", baApplet.getBaseDir());
                param.put("user_id",user_id);
                param.put("utf","1");
                param.put("caption",(performer.toEscapeUnicode(caption)));
                param.put("filename",performer.edit_file_name);
                param.put("dbname",performer.toEscapeUnicode(dbname));
                param.put("full_edit_file_name",performer.full_edit_file_name);
                param.put("locale_str",performer.locale_str);
                param.put("func_key",performer.toEscapeUnicode((String)h1.get("name")));
                Enumeration _Enumeration=param.keys();
                while(_Enumeration.hasMoreElements()) {
                    String _key=(String)_Enumeration.nextElement();
                    String _value=(String)param.get(_key);
                    
                    _value=new String(_value.getBytes(),"8859_1");
                    
                    out.writeBytes(boundary+"\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\""+_key+"\"\r\n");
                    out.writeBytes("\r\n");
                    out.writeBytes(_value+"\r\n");
                }
                
                out.writeBytes(boundary+"\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\""+"export.dat"+"\"\r\n");
                out.writeBytes("\r\n");
                out.write(performer.getObjectBytes(h));
                out.writeBytes("\r\n");
                out.writeBytes(boundary+"--"+"\r\n");
                out.flush();
                byte[] bh=baos.toByteArray();
                huc.setRequestProperty("Content-Length", ""+bh.length);
                huc.connect();
                
                DataOutputStream dout=new DataOutputStream(new BufferedOutputStream(huc.getOutputStream()));
                dout.write(bh);                      // sending the heading and the object
                dout.flush();
                dout.close();
                BufferedInputStream bin=new BufferedInputStream(huc.getInputStream());
                ObjectInputStream ins=new ObjectInputStream(bin);
                try {
                    Object object=ins.readObject();
                    Hashtable ht=(Hashtable)object;
                    return ht;
                }catch(Exception e) {
                    throw e;
                }
            }catch(Exception e) { e.printStackTrace(); }
            return null;
        }
    }
    // return lan speed for KB/s
    public static long getLanSpeed() throws Exception {
        if (JNLP_URL==null) {
            return -1;
        }
        URL new_URL=baApplet.JNLP_URL;
        String host_prefix=new_URL.getProtocol()+"://"+new_URL.getHost();
        int port=new_URL.getPort();
        if (port!=-1) { host_prefix=host_prefix+":"+port;}
        String base="/";
        String file_prefix=host_prefix+base;
        // The step 93 reply is read and discarded; only its size and the download time count.
        URL url=new URL(file_prefix+""+prefix+"/baServer3?ip="+ip+"&step=93");
        InputStream is=new BufferedInputStream(url.openStream());
        long time=System.currentTimeMillis();
        byte[] b=new byte[512];
        int r=0;
        int toRead=0;
        while ((r=is.read(b))!=-1) {
            toRead+=r;
        }
        time=System.currentTimeMillis()-time;
        if (time==0) {
            time=1;
        }
        // Bytes times 1000, divided by 1024 and by the milliseconds, give KB/s, e.g. 512000 bytes
        // in 250 ms give 2000. A zero duration is raised to 1 ms so the division is defined.
        return toRead*1000/1024/(time);
    }
    
    /**
     * Same as getInputStream(path, true), which prefixes the base directory when needed.
     */
    public static InputStream getInputStream(String path) throws java.io.IOException {
        return getInputStream(path,true);
    }
    
    /**
     * Opens path for reading. Standalone: under Web Start the CACHE table and the class path come
     * first, then the file system, and a missing file prints a message and gives null. JNLP mode
     * requests the file from the server with the edit file as dat, either zipped, returning a
     * ZipInputStream already on its first entry, or plain.
     */
    public static InputStream getInputStream(String path,boolean do_method) throws java.io.IOException {
        if (baApplet.JNLP_URL==null) {
            if (web_start) {  //web_start 版本
                try {
                    if (CACHE!=null) {
                        byte[] temp=(byte[])CACHE.get(path);
                        if (temp!=null) {
                            ByteArrayInputStream bais=new ByteArrayInputStream(temp);
                            return bais;
                        }
                    }
                    InputStream is=performer.current.getClass().getResourceAsStream(path);
                    if (is!=null) { return is; }
                }catch(Exception e) { e.printStackTrace(); }
            }
            FileInputStream fis=null;
            try {
                fis=new FileInputStream(path);
                return fis;
            }catch(Exception e) {
                System.err.println("File "+path+" not found");
            }
            return null;
        }else {
            
            URL new_URL=baApplet.JNLP_URL;
            String host_prefix=new_URL.getProtocol()+"://"+new_URL.getHost();
            int port=new_URL.getPort();
            if (port!=-1 && port!=80) { host_prefix=host_prefix+":"+port; } // 假如是80 就不顯示 
            String base="/";
            String file_prefix=host_prefix+base;
            
            boolean compress=baApplet.compress;
            // Images and class files are always fetched uncompressed.
            if (path.toLowerCase().endsWith(".gif") || path.toLowerCase().endsWith(".jpg") || path.toLowerCase().endsWith(".jpeg") || path.toLowerCase().endsWith(".class")) {
                compress=false;
            }
            if (compress) {
                if (do_method==true) {
                    // do_method puts getBaseDir() in front of the path unless the edit file is a
                    // package, that is, unless it ends in ".pkg" or contains ".pkg;".
                    if(!performer.edit_file_name.endsWith(".pkg") && performer.edit_file_name.indexOf(".pkg;")==-1) {
                        path=getBaseDir()+path;
                    }
                }
                long begin_time=System.currentTimeMillis();
                String url_string="";
                // Servers at version 20051116 or later take a Unicode-escaped, URL-encoded path
                // with utf=1; older servers take the path's MS950 bytes through encoding(byte[]).
                if (performer.server_version >= 20051116) {
                    url_string="utf=1&ip="+ip+"&dat="+baApplet.encoding(performer.edit_file_name.getBytes())+"&compress=true&id="+URLEncoder.encode(performer.toEscapeUnicode(path));
                
                } else {
                    url_string="ip="+ip+"&dat="+baApplet.encoding(performer.edit_file_name.getBytes())+"&compress=true&id="+baApplet.encoding(path.getBytes("MS950"));
                }
                
                URL url=new URL(file_prefix+""+prefix+"/baServer3?"+url_string);
                
                InputStream is=new BufferedInputStream(url.openStream());
                ZipInputStream zin=new ZipInputStream(is);
                // Positions the stream at the first zip entry, so callers read the file content
                // directly.
                zin.getNextEntry();
                if (performer.user_id1.equals("admin")) {
                    LINKS.addElement(new Object[]{ "Load File",url_string,new Integer(-1),new Long(System.currentTimeMillis()-begin_time) });
                }
                return zin;
            }
            // When the open form's h_data names a package under "_dat", it is sent as _dat;
            // otherwise nothing is added, and any error here is ignored.
            String _dat="";
            try {
                _dat=(String)performer.current.pp.h_data.get("_dat");
                if (_dat!=null) {
                    if (_dat.endsWith(".pkg")) { _dat="&_dat="+_dat; }
                }else {
                    _dat="";
                }
            }catch(Throwable e) {}
            if (do_method) {
                if(!performer.edit_file_name.endsWith(".pkg") && performer.edit_file_name.indexOf(".pkg;")==-1) {
                    path=getBaseDir()+path;
                }
            }
            URL url=null;
            if (performer.server_version>=20051116) {
                url=new URL(file_prefix+prefix+"/baServer3?utf=1&ip="+ip+_dat+"&dat="+baApplet.encoding(performer.edit_file_name.getBytes())+"&id="+URLEncoder.encode(performer.toEscapeUnicode(path)));
            } else {
                url=new URL(file_prefix+prefix+"/baServer3?ip="+ip+_dat+"&dat="+baApplet.encoding(performer.edit_file_name.getBytes())+"&id="+baApplet.encoding(path.getBytes("MS950")));
            }
            
            InputStream o=new BufferedInputStream(url.openStream());
            
            return o;
        }
    }
    
    /**
     *   將物件存成excel
     */
    public static String exportFormWord(pPanel table) throws Throwable {
        // Delegates to bexcel.exportFormWord and returns null.
        bexcel.exportFormWord(table);
        return null;
    }

	/**
	 * Reverses encoding(byte[]): the decimal string becomes bytes again, which are read as a
	 * serialized Hashtable. An empty string, the single zero byte that encoding gives for empty
	 * input, or unreadable data all give an empty table.
	 */
	public static Hashtable decodeParam(String value)
	{
		if(value.length()==0) return new Hashtable();
				Hashtable ht=new Hashtable();
		BigInteger bi=new BigInteger(value);
		byte[] by=bi.toByteArray();
		if(by.length==1 && by[0]==0)return ht;
		try
		{
			ByteArrayInputStream bais=new ByteArrayInputStream(by);
			ObjectInputStream ois=new ObjectInputStream(bais);
			ht=(Hashtable)ois.readObject();
		}catch(Exception e){
		}
		return ht;
	}
	
   /**
    * Inflates zlib-deflated bytes fully in memory. Callers treat a thrown exception as "not
    * deflated" and try other formats, so failures must propagate.
    */
   private static byte[] decompress(byte[] buff) throws Exception 
   {
        //Decompress the bytes
   	try{
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        ByteArrayInputStream input = new ByteArrayInputStream(buff);
        InflaterInputStream iis=new InflaterInputStream(input);
        int len = 0;
        byte[] buf = new byte[1024];
        while ((len = iis.read(buf)) != -1) {
            output.write(buf, 0, len);
        }
	return output.toByteArray();
   	}
   	catch(Exception e)
   	{
			//retry once without the leading newline byte
			if(buff.length!=0 && buff[0]==10)
			{
				byte[] newbuff=new byte[buff.length-1];
				System.arraycopy(buff,1,newbuff,0,newbuff.length);
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				ByteArrayInputStream input = new ByteArrayInputStream(newbuff);
				InflaterInputStream iis=new InflaterInputStream(input);
				int len = 0;
				byte[] buf = new byte[1024];
				while ((len = iis.read(buf)) != -1) {
					output.write(buf, 0, len);
				}
				return output.toByteArray();
			}
   		throw e;
   	}
    }
	
	/**
	 * Asks the server (step 21) for the bytes of several classes at once. The names array is
	 * serialized and sent as one decimal number, and the reply must be a byte[][]. Standalone mode
	 * returns null; read and cast failures are printed and rethrown.
	 */
	public static byte[][] getClasses(String[] filesp)throws Exception
	{
		if(JNLP_URL == null)return null;
		URL codebase=null;
		codebase=JNLP_URL;
		String baseurl=null;
		baseurl = codebase.getProtocol()+"://" + codebase.getHost();
		int p = codebase.getPort();
		if(p != -1) baseurl += ":" + p;
		baseurl += "/"; 
		
		 ByteArrayOutputStream baos=new ByteArrayOutputStream();
     ObjectOutputStream oos=new ObjectOutputStream(baos);
     oos.writeObject(filesp);
     oos.flush();
     byte[] d1=baos.toByteArray();
     
		String link=baseurl+prefix+"/baServer3?ip="+ip+"&step=21&base="+getBaseDir()+"&a1="+encoding(d1);
	
		URL url=new URL(link);
		InputStream is=null;
		is =new BufferedInputStream(url.openStream());
		ObjectInputStream ois=new ObjectInputStream(is);
		Object retobj=null;
		try{
			retobj=ois.readObject();
			ois.close();
			return (byte[][])retobj;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			throw e;
		}
		
	}
	
   /**
    * Returns JNLP_URL as the code base when it is set, otherwise the browser's document base;
    * start() uses it to initialise JNLP_URL.
    */
   public URL getCodeBase()
   {
   	if(JNLP_URL==null)
   	{
   		return super.getDocumentBase();
   	}
   	try
   	{
   		return JNLP_URL;
   	}
   	catch(Exception e)
   	{
   		return super.getDocumentBase();
   	}
   }
	/**
	 * Login without a work group.
	 */
	public static Hashtable auth(String id,String pwd,int phrase)throws Exception
	{
		return auth(id,pwd,phrase,"");
	}
	/**
	 * Logs id in (step 14) and returns the server's table, a table with "error", or null for
	 * non-socket errors; socket errors are rethrown. Replies are inflated and deserialized, or
	 * read from a zip. An empty table means the cached package in TEMPDIR is current, so it is
	 * read instead. A table without "dat" takes the cached jar's "light" entry, which also opens
	 * jar. Standalone returns null.
	 */
	public static Hashtable auth(String id,String pwd,int phrase,String e_work_group)throws Exception
	{
		String link="";
		URL codebase=null;
		if(JNLP_URL == null)return null;
		codebase=JNLP_URL;
		try
		{
				String baseurl=null;
				baseurl = codebase.getProtocol()+"://" + codebase.getHost();
				int p = codebase.getPort();
				if(p != -1) baseurl += ":" + p;
				baseurl += "/"; 
				String stamp_str="";
				String dns=codebase.getHost().replace('.','_');
				if(p!=-1) dns=dns+"_"+p;
				File f=new File(TEMPDIR+dns+"_"+performer.edit_file_name);
				// A stamp is sent only in phase 1, for package edit files that already have a
				// cache file; it is the file's modification time, raised to a fixed lower bound.
				if(f.exists() && (performer.edit_file_name.endsWith(".pkg") || performer.edit_file_name.indexOf(".pkg;")!=-1) && phrase==1)
				{
						long time_stamp=f.lastModified();
						Date cutdate=new Date(2007, 4-1, 15);
						if(time_stamp<cutdate.getTime())
							time_stamp=cutdate.getTime();
						stamp_str="&stamp="+time_stamp;
				}
				Long t1=new Long(System.currentTimeMillis());
				long t9=t1.longValue();
				String ip=baApplet.getIP();
				InputStream is = null;
				// elixir=1 marks a non-EMAKER application; domain and scheme are sent only when
				// set, and locale_str always.
				String zip="";if(!performer.EMAKER) zip="&elixir=1";
				String ssoserver="";if(performer.user_domain!=null) ssoserver="&domain="+URLEncoder.encode(performer.toEscapeUnicode(performer.user_domain));
				if(e_work_group==null)e_work_group="";
				if(!e_work_group.equals("")) e_work_group="&scheme="+URLEncoder.encode(performer.toEscapeUnicode(e_work_group));
				e_work_group+="&locale_str="+performer.locale_str;
				
				try
				{
		        link="step=14"+stamp_str+"&phrase="+phrase+e_work_group+"&new=1&a="+encoding(id)+"&b="+encoding(pwd)+"&c="+encoding(performer.edit_file_name)+"&d="+ip+zip+ssoserver;
					is=getURL(baseurl+prefix+"/baServer3",link);
		    }
		    catch(ConnectException ce)
		    {
		    	// A refused connection is reported in the returned table instead of being thrown,
		    	// in English when a locale is set and in Chinese otherwise.
		    	Hashtable ht=new Hashtable();
		    	if(performer.locale_str.length()!=0)
		    	{
		    		ht.put("error","Connect to "+baseurl+" fail! check server or network!");
		    	}
		    	else
		    	{
		    		ht.put("error", "連線 "+baseurl+" 失敗! 請檢查網路或伺服器!");
		    	}
		    	return ht;
		    }
        catch(IOException fe)
		    {
		        System.out.println("---- "+fe.getMessage());
		    		// A 500 or 404 reply, or a missing servlet, is retried once under the "emaker"
		    		// prefix, which then stays in effect for all later calls.
		    		if(fe.getMessage().indexOf("500")!=-1 || fe.getMessage().equals("404") || fe instanceof FileNotFoundException)
		        {
		          link="step=14"+stamp_str+"&phrase="+phrase+e_work_group+"&new=1&a="+encoding(id)+"&b="+encoding(pwd)+"&c="+encoding(performer.edit_file_name)+"&d="+ip+zip+ssoserver;
		          prefix="emaker";
		          is=getURL(baseurl+prefix+"/baServer3",link);
		        }
		    }
		    
				Object retobj=null;
				ByteArrayOutputStream baos=new ByteArrayOutputStream(9182);
				int len=0;byte[] buf=new byte[2048];
				// The whole reply is buffered, so its size can be logged and the bytes can be
				// decoded a second way if needed.
				while((len=is.read(buf))!=-1)
				{
					baos.write(buf,0,len);
				}
      	byte[] mys=baos.toByteArray();

				if(performer.user_id1.equals("admin"))
				{
					LINKS.addElement(new Object[]{"LOGIN-"+phrase,link,new Integer(mys.length),new Long(System.currentTimeMillis()-t9)});
				}
				try
				{
					// Deflated replies are tried first; on failure the same bytes are read as a
					// zip whose first entry holds the object.
					retobj=getObject(decompress(mys));
				}
				catch(Exception e2)
				{
					e2.printStackTrace();
					ByteArrayInputStream bais=new ByteArrayInputStream(mys);
		    	ZipInputStream zis=new ZipInputStream(bais);
		    	zis.getNextEntry();
   				ObjectInputStream ois=null;
   				try
   				{
						ois=new ObjectInputStream(zis);
						retobj=ois.readObject();
   				}
   				catch(Exception e3)
   				{
   					e3.printStackTrace();
   				}
		    	ois.close();
		    	zis.close();
		    	
				}
				if(retobj instanceof Hashtable)
				{
						Hashtable ht=(Hashtable)retobj;
						if(ht.get("error")==null)
						{
								// An empty table means the cached file is still current. The cache
								// file f is read, inflated and deserialized, and its msg and cache
								// entries are dropped before use.
								if(ht.size()==0)
								{
									FileInputStream fis=new FileInputStream(f);
					  			baos=new ByteArrayOutputStream();
					  			len=0;buf=new byte[1024];
				 					while((len=fis.read(buf))!=-1)
					 				{
					    				baos.write(buf,0,len);
					 				}
       				fis.close();
       				mys=baos.toByteArray();
						ht=(Hashtable)getObject(decompress(mys));	  	
						//download from cache file
						ht.remove("msg");
						ht.remove("cache");
						
						Long ti=(Long)ht.get("stamp");
						// The stamp stored in the cache file becomes performer.dat_time_stamp.
						if(ti!=null)performer.dat_time_stamp=ti;
								}
							else if((performer.edit_file_name.endsWith(".pkg") || performer.edit_file_name.indexOf(".pkg;")!=-1) && phrase==1)
							{
								
							}
							// A full name still at the default "babylon.dat" takes the edit file
							// name.
							if(performer.full_edit_file_name.equals("babylon.dat"))
							{
								performer.full_edit_file_name=performer.edit_file_name;
							}
							// Anything after a comma in the edit file name is dropped, e.g.
							// "a.pkg,b" becomes "a.pkg", and bUtilities receives the same value.
							if(performer.edit_file_name.indexOf(",")!=-1)
							{
								int n=performer.edit_file_name.indexOf(",");
								performer.edit_file_name=performer.edit_file_name.substring(0, n);
								bUtilities.edit_file_name=performer.edit_file_name;
							}
							if(ht.get("dat")==null)
							{
								// getObjectFromFile reads the "light" entry and opens jar. If that
								// fails, the cache file is deleted and the table reports an error
								// asking for a new login.
								Object o=getObjectFromFile(f);
								if(o==null)
								{
									try{
									ht.put("error","File Error,Please login again");
									f.delete();
									}catch(Exception e){}
									
								}
								else
									ht.put("dat",(Hashtable)o);
							}	
						else
						{
							Hashtable dat=(Hashtable)ht.get("dat");
							// global_config falls back to performer's table, then to an empty
							// table, before cacheJar is read.
							Hashtable global_config=(Hashtable)dat.get("global_config");
							if(global_config==null) global_config=performer.global_config;
							if(global_config==null) global_config=new Hashtable();
							
							String cacheJar=(String)global_config.get("cacheJar");
							if(cacheJar==null) cacheJar="No";
							//caching of the jar is switched off
							if("No".equals("Yes") && (performer.edit_file_name.endsWith(".pkg") || performer.edit_file_name.indexOf(".pkg;")!=-1))
							{
								InputStream is1=null;
								try{
								is1=getURL(baseurl+prefix+"/baServer3","step=14_1&getsize=1&c="+encoding(performer.edit_file_name));
								}catch(ConnectException ce)
								{
									ce.printStackTrace();
								}
								
								//抓jar回來
								File f2=new File(TEMPDIR);
								if(!f2.exists())f2.mkdirs();
								FileOutputStream fos=new FileOutputStream(f);
								
       					len=0;buf=new byte[2048];
       					
						//顯示進度
       					DataInputStream dis1=new DataInputStream(is1);
       					long buffz=0;
						long buffz1=dis1.readLong();
						bp1=new bProgress();
						bp1.setMax((int)buffz1);
						
								try{
									while((len=dis1.read(buf))!=-1)
									 {
											fos.write(buf,0,len);
											buffz+=len;
											bp1.setValue((int)buffz);
									 }
									fos.close();
									bp1.setVisible(false);
									if(f.length()!=0)
									{
										Long l1=(Long)ht.get("stamp");
										if(l1!=null)f.setLastModified(l1.longValue());
										jar=new JarFile(TEMPDIR+dns+"_"+performer.edit_file_name);
									}							
									return ht;
								}
								catch(Exception e)
								{
									bp1.setVisible(false);
									fos.close();
									throw e;
								}
							}
						}
					}
	      return ht;
				}
				else
				{
					throw new Exception(retobj.toString());
				}
		}
	  catch(SocketException e2)
	  {
		// Socket errors are rethrown so submit1 can retry once; every other error is printed and
		// gives null.
		e2.printStackTrace();
		throw e2;
	  }
    catch(Exception e)
    {

	  e.printStackTrace();

	}
	
	return null;
 }

/**
 * Applet start-up: derives JNLP_URL, copies the page parameters into the static fields and into
 * performer, then opens the login form or the main frame. Under Web Start the applet window is
 * hidden, and an offline run clears JNLP_URL.
 */
public void start()
{
	finish_login=false;
	// Asks AWT input methods to use below-the-spot composition.
	System.getProperties().put("java.awt.im.style","below-the-spot");
	// In a browser on the first start, JNLP_URL is still null here, so getCodeBase returns the
	// document base.
	JNLP_URL=getCodeBase();
	bUtilities.JNLP_URL=JNLP_URL;
	getRootPane().setOpaque(true);
	getRootPane().setBackground(Color.white);
	setBackground(Color.white);
	applet=this;
	talk.base=this;
	bcl=new bClassLoader();
	String server=getParameter("server");
	if(server!=null)
	{
		//pick one of the listed servers at random, keep the rest
		StringTokenizer st=new StringTokenizer(server,";");
		Vector servers=new Vector();
		while(st.hasMoreTokens())
		{
			// Entries are separated by ';' and use ',' before the port, e.g. "a,8080;b" gives
			// "a:8080" and "b".
			servers.addElement(st.nextToken().replace(',',':'));
		}
		// One entry is picked at random and always reached over plain http; the other entries are
		// kept in performer.SERVER.
		int n=(int)(Math.random()*servers.size());
		String host=servers.elementAt(n).toString();
		servers.removeElementAt(n);
		performer.SERVER=servers;
		try{
			JNLP_URL=new URL("http://"+host);
			bUtilities.JNLP_URL=JNLP_URL;
		}catch(Exception e){}
	}
	String id=getParameter("id");
	String pwd=getParameter("pwd");
	if(getParameter("hideBarcodeText")!=null) hideBarcodeText=true;
	barcodeType=getParameter("barcodeType");
	String file=getParameter("file");
	getParameter("showGroup");
	LookAndFeel=getParameter("LookAndFeel");
	String jp=getParameter("jplugin");
	login_image=getParameter("loginImage");
	if(login_image==null) login_image="image/enter_emaker.gif";
	icon_image=getParameter("iconImage");
	if(icon_image==null) icon_image="image/jc.gif";
	approve_bg=getParameter("approveBG");
	if(approve_bg==null) approve_bg="image/approve_bg.gif";
	title_str=getParameter("title");
	if(title_str==null) title_str="Emaker ";
	try
	{
		// Finding javax.jnlp.BasicService marks a Web Start run; any Throwable means a plain
		// browser applet, and the rest of the block is skipped.
		bcl.findSystemClass1("javax.jnlp.BasicService");
		web_start=true;
		isOffline=bPrintService.isOffline();
		// Offline mode, reported by bPrintService or forced with offline=1, clears JNLP_URL so
		// every method works locally; only the forced case keeps the server in OLD_JNLP_URL.
		if(isOffline) JNLP_URL=null;
		String offline=getParameter("offline");
		if(offline!=null && offline.equals("1"))
		{
			OLD_JNLP_URL=JNLP_URL;
			JNLP_URL=null;
		}
		// The applet itself is shrunk and its frame hidden, because the program opens its own
		// windows.
		resize(1,1);
		setBounds(0,0,100,100);
		JOptionPane.getFrameForComponent(this).setVisible(false);
	}catch(Throwable t){}
	background_image=getParameter("backgroundImage");
	if(background_image==null) background_image="image/jb.jpg";
	String multiThread=getParameter("multiThread");
	if(multiThread!=null && multiThread.equalsIgnoreCase("TRUE")) performer.multithread=true;
	String loginStyle=getParameter("loginStyle");
	// Any loginStyle other than absent or "0" selects the new login form.
	if(loginStyle==null) new_login_style=false;
	else if(loginStyle.equals("0")) new_login_style=false;
	else new_login_style=true;
	locale=getParameter("locale");
	// The locale parameter is stored in upper case.
	if(locale!=null) locale=locale.toUpperCase();
	else locale=null;
	if(jp!=null && jp.equals("false")) jplugin=false;
	performer.BANNER=getParameter("banner");
	String comp=getParameter("compress");
	if(comp!=null && comp.equalsIgnoreCase("false")) compress=false;
	String keepAlive=getParameter("keepAlive");
	if(keepAlive!=null && keepAlive.equalsIgnoreCase("true")) useAlive=true;
	String preview=getParameter("showPrintPreview");
	if(preview!=null && preview.equalsIgnoreCase("true")) showPrintPreview=true;
	noFrame=false;
	String nf=getParameter("noFrame");
	if(nf!=null && nf.equalsIgnoreCase("true")) noFrame=true;
	dll=getParameter("dll");
	secserver=getParameter("secserver");
	performer.hideMenu=false;
	String hideMenu=getParameter("hideMenu");
	if(hideMenu!=null && hideMenu.equalsIgnoreCase("true")) performer.hideMenu=true;
	getParameter("action");
	init_func=getParameter("init_func");
	tab=getParameter("tab");
	if(file!=null)
	{
		performer.edit_file_name=file;
		bUtilities.edit_file_name=performer.edit_file_name;
	}
	else
	{
		performer.edit_file_name="babylon.dat";
		bUtilities.edit_file_name=performer.edit_file_name;
	}
	if(id!=null && pwd!=null)
	{
		//an id in brackets is base64 encoded
		if(id.startsWith("[") && id.endsWith("]"))
			id=base64.decoding(id.substring(1,id.length()-1));
		performer.user_id=id;
		performer.user_id1=id;
		performer.user_pwd=pwd;
	}
	getContentPane().setLayout(new BorderLayout());
	if(new_login_style)
	{
		// The new login style shows start2's form here and starts BaAppletClosure3 with this
		// applet.
		start2();
		new BaAppletClosure3(this).start();
	}
	else
	{
		String vm=System.getProperty("java.vm.version");
		// VMs whose version starts with 1.5, 1.6 or 1.7 open the main frame through
		// BaAppletClosure4; all others call start1 directly.
		if(!vm.startsWith("1.5") && !vm.startsWith("1.6") && !vm.startsWith("1.7"))
			start1();
		else
			new BaAppletClosure4(this).start();
	}
}

/**
 * Plain save without signing or packing.
 */
public static String save(Object obj,String filename) throws IOException
{
	return save(obj,filename,false,false);
}

/**
 * Saves obj as a zip whose single entry "data" holds the serialized object. Standalone: "dummy" is
 * first removed from every entry of obj's "func" and "form" Vectors, so obj must be a Hashtable
 * holding both, and "0" is returned. JNLP: the zip is uploaded with filename, user_id1, size, and
 * the zip, step, elixir or pack flags that apply, and the reply is returned.
 */
public static String save(Object obj,String filename,boolean doSign,boolean pack) throws IOException
{
	 ByteArrayOutputStream baos=null;
	 if(baApplet.JNLP_URL==null)
	 {
	 	FileOutputStream fos=new FileOutputStream(filename);
   	ZipOutputStream zos=new ZipOutputStream(fos);
   	ZipEntry ze=new ZipEntry("data");
   	zos.putNextEntry(ze);
   	ObjectOutputStream oos=new ObjectOutputStream(zos);
   	Hashtable ht=(Hashtable)obj;
		Vector v=(Vector)ht.get("func");
		for(int i=0;i<v.size();i++)
		{
			Hashtable ht1=(Hashtable)v.elementAt(i);
			ht1.remove("dummy");
		}
		v=(Vector)ht.get("form");
		for(int i=0;i<v.size();i++)
		{
			Hashtable ht1=(Hashtable)v.elementAt(i);
			ht1.remove("dummy");
		}	   	
   	oos.writeObject(obj);
   	oos.flush();
   	zos.closeEntry();
   	zos.close();
   	
   	fos.close();
   	return "0";
	 }
   Hashtable hs=new Hashtable();
   hs.put("filename",filename);
   hs.put("user_id",performer.user_id1);
   if(doSign) hs.put("zip","1");
   if(performer.single_mode) hs.put("step","single_zip");   
   if(!performer.EMAKER) hs.put("elixir","1");
   else if(pack)hs.put("pack","1");
   baos=new ByteArrayOutputStream();
   ZipOutputStream zos=new ZipOutputStream(baos);
   ZipEntry ze=new ZipEntry("data");
   zos.putNextEntry(ze);
   ObjectOutputStream oos=new ObjectOutputStream(zos);
   oos.writeObject(obj);
   zos.closeEntry();
   oos.flush();
   zos.flush();
   
   byte[] by=baos.toByteArray();
   hs.put("size",""+by.length);
   return uploadFile(hs,by);
}

	public static String register() throws Exception{
		String err = "";
		// Without a JNLP codebase there is no server to register with, so this returns the empty
		// string without any network call.
		if (JNLP_URL==null) return err;

		URL url_ctxt = JNLP_URL;
		String server      = url_ctxt.getProtocol()+"://"+url_ctxt.getHost();
		int port = url_ctxt.getPort();
		if (port!=-1){
		    server = server+":"+port;
		}
		server = server + "/";

		String ip = getIP();
		String hostname = getHostName();
		// Step 18 registers this client; file, ip, host name and user id go as encoding(byte[])
		// numbers.
		URL url = new URL(server+prefix+"/baServer3"+
				  "?step=18&file="+encoding(performer.edit_file_name.getBytes())+
				  "&ip="+encoding(ip.getBytes())+
				  "&hostname="+encoding(hostname.getBytes())+
				  "&user_id="+encoding(performer.user_id1.getBytes())
				  );
		BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
		// The reply is read through openObjectStream, which accepts only java.lang and java.util
		// classes.
		ObjectInputStream objectInputStream = openObjectStream(bufferedInputStream);
		Object data = null;
		try {
		    data = objectInputStream.readObject();
		}
		catch (Exception ex) {
		    ex.printStackTrace();
		}
		objectInputStream.close();

		// A String reply is the server's result; any other object is turned into an exception. If
		// readObject failed, data stays null and data.toString() throws a NullPointerException
		// instead.
		if (data instanceof String) return data.toString();
		else {
			throw new Exception(data.toString());
		}

	}
	private static ObjectInputStream openObjectStream(InputStream in) throws IOException{
		return new ObjectInputStream(in){
			// Only classes whose names start with java.lang. or java.util. are resolved; any other
			// class in the stream fails with InvalidClassException before it is loaded.
			protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException{
				String name = desc.getName();
				int i = 0;
				while (i < name.length() && name.charAt(i) == '[') i++;
				if (i > 0) {
					// Primitive arrays such as "[I" have no 'L' after the brackets and are
					// resolved without the package check.
					if (i >= name.length() || name.charAt(i) != 'L') return super.resolveClass(desc);
					// Strips the leading 'L' and the trailing ';' so that "[Ljava.util.Hashtable;"
					// is checked as "java.util.Hashtable".
					name = name.substring(i + 1, name.length() - 1);
				}
				if (!name.startsWith("java.lang.") && !name.startsWith("java.util.")) {
					throw new InvalidClassException(desc.getName(), "unexpected class");
				}
				return super.resolveClass(desc);
			}
		};
	}
	/**
	 * Opens an uploaded file of function path in the browser window target (step 6); nothing
	 * happens in standalone mode, and errors are ignored.
	 */
	public static void getUploadFile(String filename,String path,String target){
		if (JNLP_URL==null) {
			return;
		}
		try{
			URL url_ctxt = JNLP_URL;
			String server      = url_ctxt.getProtocol()+"://"+url_ctxt.getHost();
			int port = url_ctxt.getPort();
			if (port!=-1){
			    server = server+":"+port;
			}
			server = server + "/";

			path     = URLEncoder.encode(performer.toEscapeUnicode(path));
			filename = URLEncoder.encode(performer.toEscapeUnicode(filename));

			showDocument(server+prefix+"/baServer3?ip="+ip+"&step=6&utf=1&func_name="+path+"&filename="+filename,target);
		}
		catch (Exception exe){
		}
	}
	public static byte[] getUploadFile(String filename,String path){
		byte[] bb = null;
		String folder="/";
		if (path.length()==0) folder = "";
		// When path is empty no separator is added, so ("a.txt", "") gives "a.txt" and ("a.txt",
		// "dir") gives "dir/a.txt".
		String folder2=path+folder+filename;
		// An absolute filename replaces the combined path completely.
		if  (new File(filename).isAbsolute()) folder2 = filename;
		// Backslashes are normalized so that "C:\\x\\y" is looked up as "C:/x/y".
		folder2 = folder2.replace('\\','/');

		// first try the server, then fall back to local lookup
		try{
			// If JNLP_URL is null this throws a NullPointerException, which the catch below
			// absorbs, so only the local lookup runs.
			URL url_ctxt = JNLP_URL;
			String server      = url_ctxt.getProtocol()+"://"+url_ctxt.getHost();
			int port = url_ctxt.getPort();
			if (port!=-1){
			    server = server+":"+port;
			}
			server = server + "/";

			path     = URLEncoder.encode(performer.toEscapeUnicode(path));
			filename = URLEncoder.encode(performer.toEscapeUnicode(filename));

			// path and filename were replaced by their escaped, URL-encoded forms just above,
			// while folder2 was built earlier from the raw values.
			InputStream in       = new URL(server+prefix+"/baServer3?ip="+ip+"&step=6&utf=1&func_name="+path+"&filename="+filename).openStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			try{
				in.close();
			}
			catch(Exception ek){ }

			bb = out.toByteArray();
			// Any completed download is returned, even an empty one; the local lookup is used only
			// when the request throws.
			if (bb!=null) return bb;
		} catch (Exception e){	}
		// With false, getByte does not prefix getBaseDir() when it falls through to the server.
		bb = getByte(folder2,false);
		// The boolean argument of getByte is tried as false first, then as true only if the first
		// attempt returns null.
		if (bb==null) {bb = getByte(folder2,true);}
		return bb;
	}
	public static String sendMailbccUTF8(String from ,String subject, String[] to,String ccmail,String body,String bccmail[],String attachFileName,String MIME_TYPE)
	throws Exception
    {
		// An empty MIME type defaults to plain text. A null MIME_TYPE throws here before any
		// sending.
		if (MIME_TYPE.equals("")) MIME_TYPE = "text/plain";

	    if (JNLP_URL==null) {
		// Standalone mode sends through smtp.sendMailcc with the arguments unchanged; the server
		// request below uses bcc=1.
		return smtp.sendMailcc(from,subject,to,ccmail,body,bccmail,attachFileName,MIME_TYPE);
	    }

	    URL url_ctxt = JNLP_URL;
	    String server      = url_ctxt.getProtocol()+"://"+url_ctxt.getHost();
	    int port = url_ctxt.getPort();
	    if (port!=-1){
		server = server+":"+port;
	    }
	    server = server + "/";

	    String mail = "";
	    // Recipients are joined with commas, e.g. {"a","b"} gives "a,b". An empty array gives "".
	    for (int i=0;i<to.length;i++){
		mail = mail + ","+ to[i];
	    }
	    if (mail.length()>0) mail = mail.substring(1);
	    String bccmail1 = "";
	    // bccmail may be null; in that case an empty bcc list is sent.
	    if (bccmail!=null) {
		for (int i=0;i<bccmail.length;i++){
		    bccmail1 = bccmail1 + ","+ bccmail[i];
		}
	    }
	    if (bccmail1.length()>0) bccmail1 = bccmail1.substring(1);

	    // Every field is Unicode-escaped and then URL-encoded, and utf8=1 is sent with it. A null
	    // ccmail, body or attachFileName fails before the request is made.
	    URL url = new URL(server+prefix+"/baServer3?ip="+ip+"&utf8=1&bcc=1&step=10"+
			      "&a1="+URLEncoder.encode(performer.toEscapeUnicode(from))+
			      "&a2="+URLEncoder.encode(performer.toEscapeUnicode(subject))+
			      "&a3="+URLEncoder.encode(performer.toEscapeUnicode(mail))+
			      "&a4="+URLEncoder.encode(performer.toEscapeUnicode(ccmail))+
			      "&a5="+URLEncoder.encode(performer.toEscapeUnicode(body))+
			      "&a6="+URLEncoder.encode(performer.toEscapeUnicode(bccmail1))+
			      "&a7="+URLEncoder.encode(performer.toEscapeUnicode(attachFileName))+
			      "&a8="+URLEncoder.encode(performer.toEscapeUnicode(MIME_TYPE))
			      );
	    BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
	    ObjectInputStream objectInputStream = openObjectStream(bufferedInputStream);
	    Object data = null;
	    try {
		data = objectInputStream.readObject();
	    }
	    catch (Exception ex) {
		ex.printStackTrace();
	    }
	    objectInputStream.close();

	    if (data instanceof String) return data.toString();
	    else {
		throw new Exception(data.toString());
	    }

    }

	public static String duplicate_project(String old_name,String new_name,String new_baproject_name)throws IOException{
		if (JNLP_URL==null) {
			String filePath="";
			// A null old_name falls back to "babylon.dat". Paths are relative to the working
			// directory because filePath is empty.
			if (old_name==null) old_name = "babylon.dat";

			File fn = new File(filePath+new_name);
			// An existing target is never overwritten; the message is returned as a string rather
			// than thrown.
			if (fn.exists()) return "File "+new_name+" exists!";

			FileInputStream fis = new FileInputStream(filePath+old_name);
			FileOutputStream fos= new FileOutputStream(filePath+new_name);
			byte data[] = new byte[512];
			int dataLen;
			while ((dataLen = fis.read(data)) != -1) {
				fos.write(data,0,dataLen);
			}
			fis.close();
			fos.close();

			Properties p = new Properties();
			// document_path is read from ../config/main.cfg and prepended without a separator, so
			// it has to end with one.
			p.load(new FileInputStream("../config/main.cfg"));
			String path = p.getProperty("document_path");

			// The project page goes into the document_path folder; it embeds the applet from
			// babylon.jar with new_name as its file parameter.
			FileOutputStream fos_project= new FileOutputStream(path+new_baproject_name);
			String text = "";
			text = text + "<HTML>\r\n";
			text = text + "<!--\"CONVERTED_APPLET\"-->\r\n";
			text = text + "<!-- HTML CONVERTER -->\r\n";

			text = text + "<OBJECT \r\n";
			text = text + "    classid=\"clsid:CAFEEFAC-0014-0000-0001-ABCDEFFEDCBA\"\r\n";
			text = text + "    WIDTH = 620 HEIGHT = 440  \r\n";
			text = text + "    codebase=\"http://java.sun.com/products/plugin/autodl/jinstall-1_4_0_01-win.cab#Version=1,4,0,10\">\r\n";
			text = text + "    <PARAM NAME = CODE VALUE = \"baApplet.class\" >\r\n";
			text = text + "    <PARAM NAME = CODEBASE VALUE = \"/\" >\r\n";
			text = text + "\t<PARAM NAME = ARCHIVE VALUE = \"babylon.jar\" >\r\n";
			text = text + "\r\n";
			text = text + "    <PARAM NAME=\"type\" VALUE=\"application/x-java-applet;jpi-version=1.4.0_01\">\r\n";
			text = text + "    <PARAM NAME=\"scriptable\" VALUE=\"false\">\r\n";
			// new_name is written into the page unescaped as the applet's "file" parameter.
			text = text + "    <PARAM NAME=\"file\" VALUE=\""+new_name+"\">\r\n";
			text = text + "\r\n";
			text = text + "    <COMMENT>\r\n";
			text = text + "\t<EMBED \r\n";
			text = text + "            type=\"application/x-java-applet;jpi-version=1.4.0_01\" \r\n";
			text = text + "            CODE = \"baApplet.class\"\r\n";
			text = text + "            ARCHIVE = \"babylon.jar\"\r\n";
			text = text + "            WIDTH = 620\r\n";
			text = text + "            HEIGHT = 440  \r\n";
			text = text + "\t    scriptable=false \r\n";
			text = text + "\t    pluginspage=\"http://java.sun.com/products/plugin/index.html#download\">\r\n";
			text = text + "\t        <NOEMBED>\r\n";
			text = text + "\t\t\r\n";
			text = text + "\t\t</NOEMBED>\r\n";
			text = text + "\t</EMBED>\r\n";
			text = text + "    </COMMENT>\r\n";
			text = text + "</OBJECT>\r\n";

			text = text + "\r\n";
			text = text + "<!--\r\n";
			text = text + "<APPLET CODE = \"baApplet.class\" ARCHIVE = \"babylon.jar\" WIDTH = 620 HEIGHT = 440>\r\n";
			text = text + "\r\n";
			text = text + "\r\n";
			text = text + "</APPLET>\r\n";
			text = text + "-->\r\n";

			text = text + "\r\n";
			text = text + "\r\n";
			text = text + "<!--\"END_CONVERTED_APPLET\"-->\r\n";
			text = text + "\r\n";
			text = text + "\r\n";
			text = text + "\r\n";
			text = text + "</HTML>\r\n";

			// The page is written with the platform default charset.
			fos_project.write(text.getBytes());
			fos_project.close();
			return "";
		}

		String err = "";
		try{
			URL url_ctxt = JNLP_URL;
			String server      = url_ctxt.getProtocol()+"://"+url_ctxt.getHost();
			int port = url_ctxt.getPort();
			if (port!=-1){
			    server = server+":"+port;
			}
			server = server + "/";

			String param = "";
			// elixir=1 is added only when performer.EMAKER is false.
			if (!performer.EMAKER) {
				param = "&elixir=1";
			}

			// These names go into the query without encoding, unlike the other requests.
			String request = "?step=17&dat0="+old_name+"&dat1="+new_name+"&htm1="+new_baproject_name;
			// Step 17 carries the old and new data names and the page name; elixir=1 is added as
			// described above.
			URL url = new URL(server+prefix+"/baServer3"+request+param);

			InputStream is = new BufferedInputStream(url.openStream());

			String line = "";
			int dataLen;
			byte data[] = new byte[512];
			while ((dataLen = is.read(data)) != -1) {
				line+= new String(data,0,dataLen);
			}
			// The server's reply text is returned as it is; an empty string means success in the
			// local branch.
			return line;
		}
		catch (Exception e){
			e.printStackTrace();
			err=e.toString();
		}
		return err;
      }

	public static String getIE(){
		// A path configured in user_config "IE" wins over the default install folder.
		String exePath = (String)performer.user_config.get("IE");
		String path;
		String dir="C:\\Program Files\\Internet Explorer\\";

		if (exePath!=null) {
			path = exePath;
		}
		else {
			path = dir + "IEXPLORE.EXE";
		}
		File fn = new File(path) ;
		// If the configured or default IEXPLORE.EXE is missing, the user is asked to pick it. The
		// choice is saved only when the file exists, but the chosen path is returned either way.
		if (fn.exists()==false) {
			JFileChooser dialog = new JFileChooser();
			dialog.setCurrentDirectory(new File(dir));
			dialog.setDialogTitle("Please select IE browser (IEXPLORE.EXE)");
			int option = dialog.showOpenDialog(null);
			if (option == JFileChooser.APPROVE_OPTION ) {
				File file1 = dialog.getSelectedFile();
				path = file1.getAbsolutePath();
				if (file1.exists()) {
					performer.user_config.put("IE",path);
				}
			}
		}
		return path;
	}
	public static void showDocument(String url,String window){
		// Inside an applet the browser context is used. A relative url makes new URL throw, so it
		// is retried against the document base.
		if  (applet!=null){
			try{
				applet.getAppletContext().showDocument(new URL(url),window);
			}
			catch(Exception ex){
				URL documentbase = applet.getDocumentBase();
				String baseURL = documentbase.getProtocol()+"://"+documentbase.getHost();
				//Append port for URLs that aren't on default port 80
				int port = documentbase.getPort();
				if(port != -1) baseURL += ":"+port;
				if(!url.startsWith("/")) baseURL += "/";
				try{
					applet.getAppletContext().showDocument(new URL(baseURL+url),window);
				}
				catch(Exception e){
					e.printStackTrace();
				}
			}

		}
		else	if (JNLP_URL!=null){
			try{
				// Under JNLP, bPrintService.showDocument is tried with url as given, then relative
				// to the server root. showDocumentAP comes last, receiving url unchanged when it
				// starts with http:, https:, mailto: or ftp:.
				bPrintService.showDocument(new URL(url));
			}
			catch(Throwable ex){
				URL documentbase = JNLP_URL;
				String baseURL = documentbase.getProtocol()+"://"+documentbase.getHost();
				//Append port for URLs that aren't on default port 80
				int port = documentbase.getPort();
				if(port != -1) baseURL += ":"+port;
				if(!url.startsWith("/")) baseURL += "/";
				try{
					bPrintService.showDocument(new URL(baseURL+url));
				}
				catch(Throwable ee){
					try{
						String uurl = url;
						if (url.toLowerCase().startsWith("http:") ||
						    url.toLowerCase().startsWith("mailto:") ||
						    url.toLowerCase().startsWith("https:") ||
						    url.toLowerCase().startsWith("ftp:")
						    ){

						}
						else {
						    uurl = baseURL + url;
						}
						showDocumentAP(new URL(uurl));

					}
					catch(Exception eee){
						eee.printStackTrace();
					}
				}
			}
		}
	}

	public void paint(Graphics gc){
		if(p1!=null && p1.isVisible()){
		    super.paint(gc);
		    return;
		}
		// In frameless or Web Start mode, and while p1 is showing, normal Swing painting is used
		// instead of the static image.
		if (noFrame || web_start){
		    super.paint(gc);
		    return;
		}

		getBounds().getSize();
		try {
			// image may be null; any exception from the draw is ignored.
			gc.drawImage(image,0,0,this);
		}
		catch (Exception e){};
   }

   public static Hashtable getSourceCode(String filename){
	return getSourceCode(filename,true);
   }

   /**
    * Returns a table with the source bytes under "data", plus the modification time under "time"
    * when read locally. Standalone reads filename from disk. JNLP mode asks the server (step 28,
    * compress=true) and reads a zipped Hashtable through openObjectStream.
    */
   public static Hashtable getSourceCode(String filename,boolean compile){
	Hashtable ht=new Hashtable();
	ByteArrayOutputStream baos = new ByteArrayOutputStream();

	if (JNLP_URL==null) {
	    File f = null;
	    try{
		f = new File(filename);
		if (f.exists()){
		    FileInputStream fins = null;
		    fins = new FileInputStream(f);

		    byte data[] = new byte[512];
		    int dataLen;
		    while ((dataLen = fins.read(data)) != -1) {
			baos.write(data,0,dataLen);
		    }
		    // The result table holds "data" (file bytes) and "time" (last-modified millis as a
		    // string). If the file is missing or unreadable, an empty table is returned.
		    ht.put("data",baos.toByteArray());
		    ht.put("time",""+f.lastModified());
		    return ht;
		}
	    }
	    catch (Exception e){
		System.err.println("File "+filename+" not found");
	    };
	}
	else{
	    URL url_ctxt = JNLP_URL;
	    String server = url_ctxt.getProtocol()+"://"+url_ctxt.getHost();
	    int port = url_ctxt.getPort();
	    // Unlike the other methods, port 80 is also left out of the server URL here.
	    if (port!=-1 && port!=80){
		server = server+":"+port;
	    }
	    server = server + "/";

	    try{
		if (compile){
		    // With compile, the name is resolved relative to getBaseDir() before it is sent.
		    filename = getBaseDir() + filename;
		}
		// filename is sent as an encoding(byte[]) number of its default-charset bytes.
		URL url = new URL(server+prefix+"/baServer3"+"?ip="+ip+"&ip="+ip+"&compress=true&step=28&file="+encoding(filename.getBytes()));
		InputStream bufferedInputStream = new BufferedInputStream(url.openStream());
		ZipInputStream zin=new ZipInputStream(bufferedInputStream);
		// The reply is a zip whose first entry holds a serialized Hashtable. Any failure returns
		// the empty table.
		zin.getNextEntry();

		ObjectInputStream objectInputStream = openObjectStream(zin);
		Object data = objectInputStream.readObject();
		objectInputStream.close();
		return (Hashtable)data;
	    }
	    catch(Exception e)
	    {
	    }
	}
	return ht;
   }
	/**
	 * Sends a mail like sendMailbccUTF8 but without the utf8 or bcc flags: every field goes
	 * through encoding(byte[]) with the default charset. Standalone mode uses smtp.sendMailcc.
	 * tomail must not be null; bccmail may be.
	 */
	public static String sendMailcc(String from,String subject, String[] tomail,String ccmail,String body,String bccmail[],String attachFileName,String MIME_TYPE)
	throws Exception
    {
		if (MIME_TYPE.equals("")) MIME_TYPE = "text/plain";

	    if (JNLP_URL== null) {
		return smtp.sendMailcc(from,subject,tomail,ccmail,body,bccmail,attachFileName,MIME_TYPE);
	    }
	    URL url_ctxt = JNLP_URL;
	    String server      = url_ctxt.getProtocol()+"://"+url_ctxt.getHost();
	    int port = url_ctxt.getPort();
	    if (port!=-1){
		server = server+":"+port;
	    }
	    server = server + "/";

	    // cc and body bytes are read as ISO-8859-1 and decoded again as MS950 before being sent
	    // through encoding(), unlike sendMailbccUTF8.
	    String cc1 = new String(ccmail.getBytes("8859_1"),"MS950");
	    String body1 = new String(body.getBytes("8859_1"),"MS950");

	    String mail = "";
	    for (int i=0;i<tomail.length;i++){
		mail = mail + ","+ tomail[i];
	    }
	    if (mail.length()>0) mail = mail.substring(1);
	    String bccmail1 = "";
	    if (bccmail!=null) {
		for (int i=0;i<bccmail.length;i++){
		    bccmail1 = bccmail1 + ","+ bccmail[i];
		}
	    }
	    if (bccmail1.length()>0) bccmail1 = bccmail1.substring(1);

	    URL url = new URL(server+prefix+"/baServer3?ip="+ip+"&step=10&a1="+encoding(from.getBytes())+
			      "&a2="+encoding(subject.getBytes())+
			      "&a3="+encoding(mail.getBytes())+
			      "&a4="+encoding(cc1.getBytes())+
			      "&a5="+encoding(body1.getBytes())+
			      "&a6="+encoding(bccmail1.getBytes())+
			      "&a7="+encoding(attachFileName.getBytes())+
			      "&a8="+encoding(MIME_TYPE.getBytes())
			      );

	    BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream());
	    ObjectInputStream objectInputStream = openObjectStream(bufferedInputStream);
	    Object data = null;
	    try {
		data = objectInputStream.readObject();
	    }
	    catch (Exception ex) {
		ex.printStackTrace();
	    }
	    objectInputStream.close();

	    if (data instanceof String) return data.toString();
	    else {
		throw new Exception(data.toString());
	    }

    }

	/**
	 * Loads classname through the shared class loader and requires an Applet subclass, throwing an
	 * Exception otherwise. The applet gets a bAppletStub named "applet" with param and is started
	 * through run_applet. It is then added to parent and sized to the parent's bounds.
	 */
	public static void addApplet1(Container parent, String classname, Hashtable param, Hashtable hash_me)
			throws Exception {
		Applet applet = null;
		bClassLoader bloader = getClassLoader();
		Object obj = (Object) bloader.loadClass(classname).newInstance();

		if (obj instanceof Applet) {
			applet = (Applet) obj;
			applet.setStub(new bAppletStub("applet", param));
			run_applet(applet);

			parent.add(applet);
			// parent.addNotify makes the parent displayable before the applet is sized to its
			// bounds.
			parent.addNotify();
			applet.setBounds(parent.getBounds());
		} else {
			throw new Exception("Class not extends java.applet.Applet");
		}
	}

	/**
	 * Runs process flow proc.<proc_name> locally, recompiling it from attrib's "content" when
	 * missing. hash supplies "values", "from", "to" and "memo". The flow is initialised with them,
	 * user_id and the talk named talk_id, then action(proc_name2) runs. Success returns "return"
	 * (the boolean) and "set" (the new values); any failure returns only ":error".
	 */
	public static Hashtable runProcFlow(Hashtable attrib, String proc_name, Hashtable hash,
			String user_id, String proc_name2, String ip3, String talk_id) {
		sProcFlow pflow = null;
		Hashtable hash1 = new Hashtable();
		try {
			Class newclass = null;
			try {
				newclass = pPanel.getClassByName("proc." + proc_name);
			} catch (ClassNotFoundException e) {
				try {
					performer.status.setText("Recompile " + proc_name);
					String s = baApplet.compile_and_store(attrib, (String) attrib.get("content"), proc_name);
					if (s.trim().length() == 0) {
						performer.status.setText("");
						newclass = pPanel.getClassByName("proc." + proc_name);
					} else {
						throw new Exception(s);
					}
				} catch (Exception ex) {
					throw ex;
				}
			}
			pflow = (sProcFlow) newclass.newInstance();
			Hashtable init_hash = new Hashtable();
			Hashtable hash_value = new Hashtable();

			talk tk = performer.getTalk(talk_id);
			Hashtable values = (Hashtable) hash.get("values");
			String s1 = (String) hash.get("from");
			String s2 = (String) hash.get("to");
			String s7 = (String) hash.get("memo");
			Hashtable hash_table = new Hashtable();

			init_hash.put("values", values);
			init_hash.put("from", s1);
			init_hash.put("to", s2);
			init_hash.put("memo", s7);
			init_hash.put("hash", hash_table);
			init_hash.put("new_value", hash_value);
			init_hash.put("user_id", user_id);
			init_hash.put("talk", tk);
			pflow.init(init_hash);
			try {
				boolean ok = pflow.action(proc_name2);
				hash_table.put("return", new Boolean(ok));
				hash_table.put("set", hash_value);
				return hash_table;
			} catch (Throwable e) {
				e.printStackTrace();
				hash1.put(":error", e);
			}
		} catch (Throwable e) {
			e.printStackTrace();
			hash1.put(":error", e);
		}
		return hash1;
	}

	/**
	 * Fetches a table by name from a server (step 20) and marks it with sync. sync is
	 * "a,password,url": a is sent as parameter a, a second token replaces the configured superpwd,
	 * and a third token replaces the server root. Standalone mode only adds "sync" to hash and
	 * returns it; any failure returns null.
	 */
	public static Hashtable getHash(Hashtable hash, String sync, int UID) {
		if (JNLP_URL == null) {
			hash.put("sync", sync);
			return hash;
		}
		Hashtable hash2 = null;
		try {
			String superpwd = (String) performer.global_config.get("superpwd");
			StringTokenizer st = new StringTokenizer(sync, ",");
			String a = "";
			String c = "";
			if (st.hasMoreTokens()) {
				a = st.nextToken();
			}
			// the second token, if present, replaces the configured password
			if (st.hasMoreTokens()) {
				superpwd = st.nextToken();
			}
			if (st.hasMoreTokens()) {
				c = st.nextToken();
			}

			String name = (String) hash.get("name");
			if (superpwd == null)
				superpwd = "";

			URL u = null;
			String url = JNLP_URL.getProtocol() + "://" + JNLP_URL.getHost();
			int port = JNLP_URL.getPort();
			if (port != -1)
				url += (":" + port);
			url += "/";
			if (c.length() != 0) {
				url = c;
				if (!url.endsWith("/"))
					url += "/";
			}
			u = new URL(url + prefix + "/baServer3?ip=" + ip + "&step=20&a=" + encoding(a) + "&b=" + encoding(superpwd)
					+ "&c=" + encoding(name) + "&d=" + encoding("" + UID));
			BufferedInputStream bis = new BufferedInputStream(u.openStream());
			ZipInputStream zis = new ZipInputStream(bis);
			// The reply is a zip whose first entry holds the serialized table.
			zis.getNextEntry();
			ObjectInputStream ois = new ObjectInputStream(zis);
			Object o = null;
			try {
				o = ois.readObject();
			} catch (Exception e) {
				e.printStackTrace();
			}

			ois.close();
			zis.close();
			if (o instanceof Hashtable) {
				hash2 = (Hashtable) o;
				hash2.put("sync", sync);
				return hash2;
			} else
				throw new Exception(o.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Posts data as the raw request body to servlet_url and returns a buffered stream of the
	 * reply. A 404 becomes IOException("404"), which auth and auth0 use to switch prefix; other
	 * non-200 codes are only logged. IOExceptions propagate, while other exceptions are printed
	 * and null is returned.
	 */
	public static InputStream getURL(String servlet_url, String data) throws Exception {
		if (servlet_url.toLowerCase().startsWith("https")) {
			HttpsURLConnection urlcon = null;
			javax.net.ssl.TrustManager[] trustAllCerts = new javax.net.ssl.TrustManager[] {
					new javax.net.ssl.X509TrustManager() {
						public java.security.cert.X509Certificate[] getAcceptedIssuers() {
							return null;
						}

						public void checkClientTrusted(java.security.cert.X509Certificate[] certs, String authType)
								throws java.security.cert.CertificateException {
						}

						public void checkServerTrusted(java.security.cert.X509Certificate[] certs, String authType)
								throws java.security.cert.CertificateException {
						}
					}
			};
			javax.net.ssl.HostnameVerifier allHostsValid = new javax.net.ssl.HostnameVerifier() {
				public boolean verify(String hostname, javax.net.ssl.SSLSession session) {
					return true;
				}
			};
			javax.net.ssl.SSLContext sc = javax.net.ssl.SSLContext.getInstance("TLS");
			sc.init(null, trustAllCerts, new java.security.SecureRandom());
			javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
			javax.net.ssl.HttpsURLConnection.setDefaultHostnameVerifier(allHostsValid);

			URL url = null;
			DataOutputStream out = null;
			BufferedInputStream bis = null;
			try {
				url = new URL(servlet_url);
				urlcon = (HttpsURLConnection) url.openConnection();
			} catch (IOException io) {
				throw io;
			}
			urlcon.setDoInput(true);
			urlcon.setDoOutput(true);

			try {
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bao);
				dos.writeBytes(data);
				dos.flush();
				byte[] b = bao.toByteArray();
				urlcon.setRequestMethod("POST");
				urlcon.setRequestProperty("Content-Length", "" + b.length);
				urlcon.setRequestProperty("Connection", "Keep-Alive");
				urlcon.connect();
				out = new DataOutputStream(new BufferedOutputStream(urlcon.getOutputStream()));
				out.write(b);
				out.flush();

				int ret = urlcon.getResponseCode();

				if (ret == 404)
					throw new IOException("404");
				if (ret == 404)
					throw new IOException("404");
				if (ret != 200) {
					System.err.println("----- HTTP RESPONSE " + ret);
				}

				bis = new BufferedInputStream(urlcon.getInputStream());
			} catch (IOException io) {
				io.printStackTrace();
				throw io;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return (InputStream) bis;
		} else {
			HttpURLConnection urlcon = null;
			URL url = null;
			DataOutputStream out = null;
			BufferedInputStream bis = null;
			try {
				url = new URL(servlet_url);
				urlcon = (HttpURLConnection) url.openConnection();
			} catch (IOException io) {
				throw io;
			}
			urlcon.setDoInput(true);
			urlcon.setDoOutput(true);

			try {
				ByteArrayOutputStream bao = new ByteArrayOutputStream();
				DataOutputStream dos = new DataOutputStream(bao);
				// data is written with writeBytes, which keeps one byte per char, so callers build
				// it from digits, hex codes and URL-safe text.
				dos.writeBytes(data);
				dos.flush();
				byte[] b = bao.toByteArray();
				urlcon.setRequestMethod("POST");
				urlcon.setRequestProperty("Content-Length", "" + b.length);
				urlcon.setRequestProperty("Connection", "Keep-Alive");
				urlcon.connect();
				out = new DataOutputStream(new BufferedOutputStream(urlcon.getOutputStream()));
				out.write(b);
				out.flush();

				int ret = urlcon.getResponseCode();

				if (ret == 404)
					throw new IOException("404");
				if (ret == 404)
					throw new IOException("404");
				if (ret != 200) {
					System.err.println("----- HTTP RESPONSE " + ret);
				}

				bis = new BufferedInputStream(urlcon.getInputStream());
			} catch (IOException io) {
				throw io;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return (InputStream) bis;
		}
	}

	/**
	 * Asks the server (step remove_cache) to clear cache type for the edit file. The reply is read
	 * to the end and ignored, and errors are printed; standalone mode does nothing.
	 */
	public static void remove_cache(int type) throws Exception {
		if (JNLP_URL != null) {
			URL url = null;
			url = JNLP_URL;
			String dest = url.getProtocol() + "://" + url.getHost();
			int port = url.getPort();
			if (port != -1)
				dest += (":" + port);
			dest += "/";

			try {
				URL u = new URL(
						dest + prefix + "/baServer3?step=remove_cache&type=" + type + "&file=" + performer.edit_file_name);
				BufferedInputStream bis = new BufferedInputStream(u.openStream());
				int done = 0;
				byte[] buf = new byte[512];
				while ((done = bis.read(buf)) != -1) {
					// drain the response
				}
			} catch (Exception ee) {
				ee.printStackTrace();
			}
		}
	}

	/**
	 * Older export path. In JNLP mode it streams the table as tab-separated text (type "Excel") or
	 * as XML (type "XML") with step 3 over a raw HTTP/1.0 socket, and returns the reply body.
	 */
	public static String saveExportData_old(String root, AbstractTableModel dtmodel, TableColumnModel column_model,
			String type, String filename) throws IOException {
		StringBuffer sb = new StringBuffer();
		// ------ 單機版
		if (JNLP_URL == null) {
			URL url = null;
			FileOutputStream fos = new FileOutputStream(filename);
			fos.write(sb.toString().getBytes());
			fos.close();
			return filename;
		}
		// ---- http
		URL url = JNLP_URL;
		String dest = url.getHost();
		int port = url.getPort();
		if (port == -1)
			port = 80;
		Socket socket = new Socket(dest, port);
		DataOutputStream dos = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
		DataInputStream dis = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
		String bouncy = "-----------------------------" + new Date().getTime();
		byte buf[] = new byte[1024];

		dos.writeBytes("POST /" + prefix + "/baServer3 HTTP" + "/1.0\r\n");
		dos.writeBytes("Host: " + dest + "\r\n");
		dos.writeBytes("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*\r\n");
		dos.writeBytes("Accept-Encoding: gzip\r\n");
		dos.writeBytes("Accept-Language: en\r\n");
		dos.writeBytes("Accept-Charset: iso-8859-1,*,utf-8\r\n");

		dos.writeBytes("Content-type: multipart/form-data; boundary=" + bouncy + "\r\n");
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		DataOutputStream dos1 = new DataOutputStream(bao);
		Hashtable hash = new Hashtable();
		hash.put("filename", filename);
		hash.put("step", "3");
		hash.put("type", type);
		for (Enumeration e = hash.keys(); e.hasMoreElements();) {
			String key = (String) e.nextElement();
			String val = (String) hash.get(key);
			String val1 = new String(val.getBytes(), "8859_1");
			dos1.writeBytes(bouncy + "\r\n");
			dos1.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
			dos1.writeBytes("\r\n");
			dos1.writeBytes(val1 + "\r\n");
		}
		dos1.writeBytes(bouncy + "\r\n");
		dos1.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"export.dat\"\r\n");
		int row, col, i;
		int col_cnt = dtmodel.getColumnCount();
		int row_cnt = dtmodel.getRowCount();
		dos1.writeBytes("\r\n");
		if (type.equals("Excel")) {
			String str = "";
			// m maps each view column to its model column, so values follow the on-screen column
			// order.
			int m[] = new int[col_cnt];
			for (col = 0; col < col_cnt - 1; col++) {
				TableColumn tc = column_model.getColumn(col);
				m[col] = tc.getModelIndex();
				dos1.write(performer.translate(dtmodel.getColumnName(col)).getBytes());
				dos1.writeBytes("\t");
			}
			// The last column's header is its identifier, and it ends the line with CRLF instead
			// of a tab.
			TableColumn tc = column_model.getColumn(col_cnt - 1);
			m[col_cnt - 1] = tc.getModelIndex();
			dos1.write(((String) tc.getIdentifier()).getBytes());
			dos1.writeBytes("\r\n");
			for (row = 0; row < row_cnt; row++) {
				str = "";
				for (col = 0; col < col_cnt - 1; col++) {
					dos1.write(dtmodel.getValueAt(row, m[col]).toString().getBytes());
					dos1.writeBytes("\t");
				}
				dos1.write(dtmodel.getValueAt(row, m[col_cnt - 1]).toString().getBytes());
				dos1.writeBytes("\r\n");
			}
			dos1.writeBytes("\r\n");
			dos1.writeBytes(bouncy + "--\r\n");
			dos1.flush();
		} else if (type.equals("XML")) {
			dos1.writeBytes("<?xml version=\"1.0\" encoding=\"Big5\"?>");
			dos1.writeBytes("\r\n");
			String colname[] = new String[col_cnt];
			int m[] = new int[col_cnt];
			for (col = 0; col < col_cnt; col++) {
				TableColumn tc = column_model.getColumn(col);
				m[col] = tc.getModelIndex();
				colname[col] = ((String) tc.getIdentifier()).trim();

				// --- 把空白拿掉
				String temp = "";
				for (i = 0; i < colname[col].length(); i++) {
					char ch = colname[col].charAt(i);
					// Both ASCII spaces and the ideographic space are dropped so titles can serve
					// as tag names, e.g. "Unit Price" becomes "UnitPrice".
					if (ch != ' ' && ch != 12288) // ideographic space
						temp += ch;
				}
				colname[col] = temp;
			}

			dos1.writeBytes("<");
			dos1.write(root.getBytes());
			dos1.writeBytes(">\r\n");

			for (row = 0; row < row_cnt; row++) {
				String str = "";
				// RecNo counts rows from 1.
				dos1.writeBytes("\t<row RecNo=\"" + (row + 1) + "\">\r\n");

				for (col = 0; col < col_cnt; col++) {
					String value = dtmodel.getValueAt(row, m[col]).toString();
					dos1.writeBytes("\t\t<");
					dos1.write(colname[col].getBytes());
					dos1.writeBytes(">");
					dos1.write(value.getBytes());
					dos1.writeBytes("\t\t" + "</");
					dos1.write(colname[col].getBytes());
					dos1.writeBytes(">\r\n");
				}
				dos1.writeBytes("\t" + "</row>\r\n");
			}
			dos1.writeBytes("</");
			dos1.write(root.getBytes());
			dos1.writeBytes(">\r\n");
			dos1.writeBytes("\r\n");
			dos1.writeBytes(bouncy + "--\r\n");
			dos1.flush();
		}

		byte[] b = bao.toByteArray();

		dos.writeBytes("Content-Length: " + b.length + "\r\n");
		dos.writeBytes("\r\n");
		dos.write(b);
		dos.flush();
		String s_read = "";
		b = new byte[512];
		int done = 0;
		while ((done = dis.read(b)) != -1) {
			s_read += (new String(b, 0, done, "8859_1"));
		}
		// Headers are cut off on a 200 reply, as in compile_and_store_old.
		if (s_read.startsWith("HTTP" + "/1.1 200") || s_read.startsWith("HTTP" + "/1.0 200")) { // filter header
			int pos = s_read.indexOf("\r\n\r\n");
			if (pos != -1) {
				s_read = s_read.substring(pos + 4); // len(\r\n\r\n)=4
			} else {
				pos = s_read.indexOf("\n\n");
				if (pos != -1) {
					s_read = s_read.substring(pos + 2);// len(\n\n)=2
				}
			}
		}
		return s_read;
	}

	/**
	 * Starts a background thread that checks thread_flag every 500 ms. When getByte1 clears the
	 * flag, the thread loads class_name through getByte into b and raises the flag. The thread
	 * loops until an interrupt or exception ends it; synchronized covers only the start, and each
	 * call starts another thread.
	 */
	public static synchronized void start_thread() {
		Thread th = new Thread() {
			public void run() {
				try {
					thread_flag = true;
					while (true) {
						Thread.sleep(500);
						if (thread_flag == false) {
							thread_flag = true;
							b = getByte(class_name);
						}
					}
				} catch (Exception e) {
					// the thread ends on interruption or failure
				}
			}
		};
		th.start();
	}

	/**
	 * Default directory search for user, person and account objects, returning name and
	 * sAMAccountName with level 3 and no domain.
	 */
	public static Hashtable ldap_query(String ad_path, String login, String passwd) throws Exception {
		return ldap_query(ad_path, login, passwd, "(|(objectclass=user)(objectclass=person)(objectclass=account))", "name,sAMAccountName", 3);
	}

	/**
	 * Same search with a caller-supplied filter and attributes but no domain name.
	 */
	public static Hashtable ldap_query(String ad_path, String login, String passwd, String query_string,
			String parameters, int level) throws Exception {
		return ldap_query(ad_path, login, passwd, query_string, parameters, level, "");
	}

	/**
	 * Saves a per-user config object. Standalone: serialized to config_file. JNLP: serialized and
	 * uploaded as the "base" folder plus config_file, with exit=1, the user id, and step single in
	 * single mode; a reply other than "0" is only logged.
	 */
	public static void save_user_config(Object obj, String config_file) throws IOException {
		URL url = null;
		if (JNLP_URL == null) {
			FileOutputStream fos = new FileOutputStream(config_file);
			ObjectOutputStream oos = new ObjectOutputStream(fos);
			oos.writeObject(obj);
			oos.close();
			fos.close();
			return;
		}
		String db_prefix = (String) performer.global_config.get("base");
		if (db_prefix == null)
			db_prefix = "";
		if (db_prefix.length() != 0) {
			if (!db_prefix.endsWith("/") || db_prefix.endsWith("\\"))
				db_prefix += "/";
		}
		// ---- 把個人儲存到server上
		// --- http
		config_file = db_prefix + config_file;
		Hashtable hash = new Hashtable();
		hash.put("filename", config_file);
		hash.put("exit", "1");
		hash.put("uid", performer.user_id);
		if (performer.single_mode)
			hash.put("step", "single");
		ByteArrayOutputStream bao = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bao);
		oos.writeObject(obj);
		oos.flush();
		byte[] data = bao.toByteArray();
		String ret = baApplet.uploadFile(hash, data);
		if (!ret.equals("0")) {
			System.err.println("---filename=" + config_file + " s=" + ret);
		}
	}

	/**
	 * Queries a directory server. Standalone calls ldap.getAllUser with the query string placed
	 * before login and password; domain_name goes only to the server. JNLP mode (step 8) escapes
	 * and URL-encodes every value. A Hashtable reply is returned, an Exception reply thrown, and
	 * anything else wrapped in an Exception.
	 */
	public static Hashtable ldap_query(String ad_path, String login, String passwd, String query_string,
			String parameters, int level, String domain_name) throws Exception {
		if (JNLP_URL == null) {
			return ldap.getAllUser(ad_path, query_string, login, passwd, parameters, level);
		}
		URL url = null;
		url = JNLP_URL;
		String dest = url.getProtocol() + "://" + url.getHost();
		int port = url.getPort();
		if (port != -1)
			dest += (":" + port);
		dest += "/";

		URL u = new URL(dest + prefix + "/baServer3?ip=" + ip + "&utf=1&step=8&a=" + URLEncoder.encode(performer.toEscapeUnicode(ad_path))
				+ "&b=" + URLEncoder.encode(performer.toEscapeUnicode(login)) + "&c=" + URLEncoder.encode(performer.toEscapeUnicode(passwd))
				+ "&d=" + URLEncoder.encode(performer.toEscapeUnicode(query_string)) + "&e="
				+ URLEncoder.encode(performer.toEscapeUnicode(parameters)) + "&f=" + URLEncoder.encode(performer.toEscapeUnicode("" + level))
				+ "&DN=" + URLEncoder.encode(performer.toEscapeUnicode(domain_name)));
		BufferedInputStream bis = new BufferedInputStream(u.openStream());
		ObjectInputStream ois = new ObjectInputStream(bis);
		Object obj = null;
		try {
			obj = ois.readObject();
		} catch (Exception e) {
			e.printStackTrace();
		}

		ois.close();
		if (obj instanceof Hashtable) {
			return (Hashtable) obj;
		} else {
			if (obj instanceof Exception)
				throw (Exception) obj;
			throw new Exception(obj.toString());
		}
	}

   /**
    * Older key upload. Standalone: pk is serialized to <s>.key. JNLP: a multipart HTTP/1.0 request
    * over a raw socket sends step 12 with the bytes b as the part "key". The body is first built
    * in memory only to measure it, then written again to the socket. Returns the body on 200, else
    * the whole reply.
    */
   public static String uploadKey_old (String s , byte[] b , PublicKey pk ) throws IOException {
      if(JNLP_URL == null)
      {
         try {
           java.io.FileOutputStream out = new FileOutputStream(s+".key");
           ObjectOutputStream front = new ObjectOutputStream(out);
           front.writeObject(pk); 
           front.close();
           out.close(); 
         }catch(Exception e)
         {
           return e.toString();
         }
         return "";
      }
      
      URL realURL = JNLP_URL;

      String Server = realURL.getHost();
      int port = realURL.getPort();
      if(port == -1 ) port = 80 ;
      Socket socket = new Socket(Server, port);
      DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
      DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));

      String randID = "-----------------------------" + (new Date()).getTime();
      byte[] buf = new byte[1024];
      out.writeBytes("POST /" + prefix + "/baServer3" + " HTTP/1.0" + "\r\n");
      out.writeBytes("Host: " + Server + "\r\n");
      out.writeBytes("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*" + "\r\n");
      out.writeBytes("Accept-Encoding: gzip" + "\r\n");
      out.writeBytes("Accept-Language: en" + "\r\n");
      out.writeBytes("Accept-Charset: iso-8859-1,*,utf-8" + "\r\n");
      out.writeBytes("Content-type: multipart/form-data; boundary=" + randID + "\r\n");

      ByteArrayOutputStream baos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(baos);
      Hashtable postData = new Hashtable();
      postData.put("step", "12");
      postData.put("user_id", s);

      Enumeration postEnum = postData.keys();

      while (postEnum.hasMoreElements()) {
         String key = (String) postEnum.nextElement();
         String val = (String) postData.get(key);
         String enc = new String(val.getBytes(), "8859_1");
         dos.writeBytes(randID + "\r\n");
         dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
         dos.writeBytes("\r\n");
         dos.writeBytes(enc + "\r\n");
      }
      byte[] fileData = b;
      dos.writeBytes(randID + "\r\n");
      dos.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"key\"\r\n");
      dos.writeBytes("\r\n");
      dos.write(fileData);
      dos.writeBytes("\r\n");
      dos.writeBytes(randID + "--" + "\r\n");
      dos.flush();

      byte[] bb = baos.toByteArray();

      out.writeBytes("Content-Length: " + bb.length + "\r\n");
      out.writeBytes("\r\n");

      Enumeration postEnum2 = postData.keys();

      while (postEnum2.hasMoreElements()) {
         String key = (String) postEnum2.nextElement();
         String val = (String) postData.get(key);
         String enc = new String(val.getBytes(), "8859_1");
         out.writeBytes(randID + "\r\n");
         out.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
         out.writeBytes("\r\n");
         out.writeBytes(enc + "\r\n");
      }

      out.writeBytes(randID + "\r\n");
      out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"key\"\r\n");
      out.writeBytes("\r\n");
      out.write(fileData);
      out.writeBytes("\r\n");
      out.writeBytes(randID + "--" + "\r\n");
      out.flush();
      out.flush();

      String headerString = "";
      byte[] bbb = new byte[512];
      int rlen = 0;
      while ((rlen = in.read(bbb)) != -1) {
         headerString = headerString + new String(bbb, 0, rlen, "8859_1");
      }

      if (headerString.startsWith("HTTP/1.1 200") || headerString.startsWith("HTTP/1.0 200")) {
         int p = headerString.indexOf("\r\n\r\n");
         if (p != -1)
            return headerString.substring(p + 4);
         p = headerString.indexOf("\n\n");
         if (p != -1)
            return headerString.substring(p + 2);
      }

      return headerString;
   }
   /**
    * Builds "yyymmdd hh:mm:ss" from getDate() with the year in ROC form and each field padded to
    * at least two digits, e.g. ROC year 113 gives "1130305 09:05:07". Standalone uses datetime.
    */
   public static String getNow_old() throws Exception {

      if(JNLP_URL == null)
      {
         return datetime.getToday() + " " + datetime.getTime("h:m:s");
      }
      Calendar sCal = Calendar.getInstance();

      sCal.setTime(getDate());

      String sY = String.valueOf( sCal.get(Calendar.YEAR) - 1911 );
      if( sY.length() < 2 ) sY = "0" + sY;
      String sMo = String.valueOf( sCal.get(Calendar.MONTH)+1 );
      if( sMo.length() < 2 ) sMo = "0" + sMo;
      String sD = String.valueOf( sCal.get(Calendar.DAY_OF_MONTH) );
      if( sD.length() < 2 ) sD = "0" + sD;
      String sH = String.valueOf( sCal.get(Calendar.HOUR_OF_DAY) );
      if( sH.length() < 2 ) sH = "0" + sH;  
      String sMi = String.valueOf( sCal.get(Calendar.MINUTE) );
      if( sMi.length() < 2 ) sMi = "0" + sMi;
      String sS = String.valueOf( sCal.get(Calendar.SECOND) );
      if( sS.length() < 2 ) sS = "0" + sS;

      return sY + sMo + sD + " " + sH + ":" + sMi + ":" + sS;

   }
   /**
    * Empty; the class runs as an applet.
    */
   public static void main(String[] args) {

   }
   /**
    * Binds to a directory server with uid and pass. Standalone uses ldap.bind; JNLP mode sends
    * step 7 with every value through encoding(String). A non-Hashtable reply is thrown.
    */
   public static Hashtable ldap_bind(String Server, String PORT, String BASE,String uid,String pass) throws Exception {
      if(JNLP_URL == null)
      {
         return ldap.bind(Server,PORT,BASE,uid,pass);
      }

      Hashtable data = null;
      URL realURL =JNLP_URL;
      String file;
      String Url = realURL.getProtocol() + "://" + realURL.getHost();
      int port = realURL.getPort();
      if(port != -1) Url += (":" + port);
      Url += "/";
      file = Url + prefix + "/" + "baServer3?ip=" + ip + "&step=7&a1=" 
              + encoding(Server) + "&a2=" + encoding(PORT) + "&a3=" + encoding(BASE) 
              + "&a4=" + encoding(uid) + "&a5=" + encoding(pass) ;

      try {
         URL url = new URL(file);
         InputStream in = new BufferedInputStream(url.openStream()); 
         ObjectInputStream front = new ObjectInputStream(in);
         Object ft = null ;

          try {
            ft = front.readObject();

          } catch (Exception e) {
            e.printStackTrace();
         }
         front.close();
         if(ft instanceof Hashtable)
         {
            data = (Hashtable) ft;
         }else{
            throw new Exception (ft.toString());
         }
       }catch(Exception e)
       {
         throw e;
       }
       return data;
   }
   /**
    * Local host address as text, or "0" when it cannot be resolved; it is read once into ip when
    * the class loads.
    */
   public static String getIP() {
      String uip = "";
      try {
         uip = InetAddress.getLocalHost().getHostAddress();
      } catch (UnknownHostException e) {
         uip = "0";
      }
      return uip;
   }
   /**
    * Standalone calls runTransaction with the user id as signature, caption as the action and
    * dbName as the talk. JNLP mode posts step 24 with the serialized tranMapstate and handles
    * progress frames as getClassValueFromServer does. It strips a leading pair of blank lines from
    * the body, then decodes it as deflated or plain serialized data. An Exception reply or any
    * failure is thrown.
    */
   public static Hashtable getTransactionValueFromServer(String edit_file_name,Hashtable pkg,Hashtable tranMapstate, String classname, String user_id, String caption, String dbName,Hashtable current_func) throws Exception {

      if(JNLP_URL == null)
      {
         return baApplet.runTransaction(pkg,classname, tranMapstate, user_id,caption , "", dbName);
      }
      URL realURL = null;
      try { 
         
         URL u = JNLP_URL;
         String Url = u.getProtocol() + "://" + u.getHost();
         int port = u.getPort();
         if(port != -1) Url += (":" + port);
         Url += "/";
         Url += prefix + "/baServer3";

         realURL = new URL(Url);
      }catch(Exception e)
      {
         e.printStackTrace();
      }

      String boundary = "---------------------------7d021a37605f2" ;

      HttpURLConnection urlconn = null;
      try {
        urlconn = (HttpURLConnection) realURL.openConnection();
      } catch (IOException e1) {
        e1.printStackTrace();
      }

      urlconn.setDoInput(true);
      urlconn.setDoOutput(true);
      urlconn.setUseCaches(false);
      
      try {
         urlconn.setRequestMethod("POST");
      } catch (ProtocolException e1) {
         e1.printStackTrace();
      }
      urlconn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
      urlconn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");

      try{
         ByteArrayOutputStream baos = new ByteArrayOutputStream();
         DataOutputStream dos = new DataOutputStream(baos);
      
         Hashtable postData = new Hashtable();
         postData.put("prepend_13", "1"); 
         postData.put("step", "24"); 
         postData.put("classname", pPanel.getPKG(pkg) + classname); 
         postData.put("base", getBaseDir()); 
         postData.put("user_id", user_id); 
         postData.put("utf", "1");
         postData.put("compress", "1");
         postData.put("caption", performer.toEscapeUnicode(caption));
         if(edit_file_name == null)
         {
            edit_file_name = performer.edit_file_name;
         }
         postData.put("filename", edit_file_name);
         postData.put("dbname", performer.toEscapeUnicode(dbName));
         postData.put("full_edit_file_name", performer.full_edit_file_name);
         postData.put("locale_str", performer.locale_str);
         postData.put("func_key", performer.toEscapeUnicode((String) current_func.get("name")));

         Enumeration postEnum = postData.keys();
      
         while (postEnum.hasMoreElements()) 
         {
            String key = (String) postEnum.nextElement();
            String val = (String) postData.get(key);
            String enc = new String(val.getBytes(),
      
            "8859_1");
            dos.writeBytes(boundary + "\r\n");
            dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
            dos.writeBytes("\r\n");
            dos.writeBytes(enc + "\r\n");
         }

Object cache_mode_when_server_side = performer.global_config.get("use_client_cache_when_server_side");
if("Yes".equals(cache_mode_when_server_side))
{
   byte[] temp = performer.getObjectBytes(performer.cache);
   if(temp != null )
   {
      if(temp.length != 0)
      {
         tranMapstate.put("[cache]",performer.cache);
      }
   }
   else
   {
      System.err.println("   Cache is not all Serializable! use some cache! ");
      tranMapstate.put("[cache]",check_Serializable(performer.cache));
   }
}

          dos.writeBytes(boundary + "\r\n");
          dos.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"export.dat\"" + "\r\n");
         dos.writeBytes("\r\n");

           dos.write(performer.getObjectBytes(tranMapstate));
         dos.writeBytes("\r\n");
         dos.writeBytes(boundary + "--" + "\r\n");
         dos.flush();

         byte[] bb = baos.toByteArray();
         urlconn.setRequestProperty("Content-Length", "" + bb.length);
         urlconn.connect();
         
         DataOutputStream out =
         new DataOutputStream(new BufferedOutputStream(urlconn.getOutputStream()));
         out.write(bb);
         out.flush();
         out.close();
         long t1 = System.currentTimeMillis();

         InputStream inputStream = urlconn.getInputStream();

         InputStream ft = new BufferedInputStream(inputStream);
         
         // The pushback capacity matches the 2048-byte buffer, as in getClassValueFromServer.
         PushbackInputStream pbin = new PushbackInputStream(ft,1024*2);

         Object progress = null;
         int partLen=0;
         ByteArrayOutputStream content = new ByteArrayOutputStream(9182);

         byte[] bbb6 = new byte[1024*2];
         int len2 = 0;

         while((len2 = pbin.read(bbb6)) != -1) {

           try{
            // progress frame: 13-byte header (marker, big-endian payload length, 2 more bytes), payload, 2 trailing bytes
            if(len2>=13 && bbb6[0]==1 && bbb6[1]==3 && bbb6[2]==5 && bbb6[3]==3 && bbb6[4]==1 && bbb6[5]==13 && bbb6[6]==10 )
            {

               int four = bbb6[7],three = bbb6[8],two = bbb6[9],one = bbb6[10];
               if(four <0 ) four = 256 + four ;
               if(three <0 ) three = 256 + three ;
               if(two <0 ) two = 256 + two ;
               if(one <0 ) one = 256 + one ;
               partLen = four * 256 * 256 * 256 + three * 256 * 256 + two * 256 + one ;

               ByteArrayOutputStream content2 = new ByteArrayOutputStream(9182);
               content2.write(bbb6, 0, len2);

               if(len2 < partLen+13+2 )
               {
                  for(int i = 0 ; i < (partLen+13+2- len2) ; i ++ )
                  {
                     byte b2 = (byte)pbin.read();
                     content2.write(b2);
                  }
               }
               else if(len2 > partLen+13+2)
               {

                  pbin.unread(bbb6, partLen+13+2, (len2-(partLen+13+2)));
               }
               byte[] bbb7 = content2.toByteArray();
               byte[] zip = new byte[bbb7.length - 2 - 13];
               System.arraycopy(bbb7, 13 , zip, 0, zip.length);
               Vector go = (Vector)getObject(zip);
               Integer mii = (Integer) go.elementAt(0);
               String ssi = null;
               if(go.size() > 1) ssi = (String) go.elementAt(1);
               performer.current.glass.setPercent(mii, ssi);
               continue;
            }
           }catch(Exception ex)
           {
            ex.printStackTrace();
           }
               content.write(bbb6, 0, len2);
            }
            
            byte[] content_bb = content.toByteArray();

            // A body starting with "\r\n\r\n" (bytes 13,10,13,10) loses those four bytes before
            // decoding.
            if(content_bb.length > 4)
            {
               if(
                  content_bb[0 ] == 13
                  &&
                  content_bb[1 ] == 10
                  &&
                  content_bb[2 ] == 13
                  &&
                  content_bb[3 ] == 10
               )
               {
                  byte[] content_bb2 = new byte[content_bb.length - 4];
                  System.arraycopy(content_bb, 4, content_bb2, 0, content_bb2.length);
                  content_bb = content_bb2;
               }
            }

            try{
               return (Hashtable)getObject(decompress(content_bb));
            }catch(Exception e) 
            {
               ObjectInputStream front = null;

               try{
                  ByteArrayInputStream content_bais = new ByteArrayInputStream(content_bb);
                  front = new ObjectInputStream(content_bais);
               }catch(EOFException ef)
               {
                  // An empty reply makes the object stream fail with EOFException, which is
                  // rethrown with the seconds elapsed since the request was sent.
                  long t3 = System.currentTimeMillis();
                  throw new EOFException("無法接收 Server 端回應訊息(執行時間"+((t3-t1)/1000)+"秒),可能是網路連線被截斷!");
               }
               Object ft2 = null;

               try {
                  ft2 = front.readObject();
         
                  if(ft2 instanceof Exception )
                  {
                     throw (Exception) ft2;
                  }

                  return (Hashtable)ft2;
          
               } catch (Exception e1) {
                  throw e1;
               }
            }
      }catch(Exception e)
      {
         e.printStackTrace();
         throw e;
      }

   }
   /**
    * Collects rule classes keyed by their static getInfo() result. In JNLP mode the server lists
    * the rules folder, and only names prefixed with "1" are kept, minus that prefix; otherwise the
    * local rules directory is listed. Each .class name loses its suffix and is loaded with
    * Class.forName, e.g. "R1.class" becomes R1. A failing class is printed and skipped.
    */
   public static Hashtable getRules() {
      Hashtable rules = new Hashtable();

      String[] rul = null;
      String file = null;

      if (baApplet.JNLP_URL != null) 
      {
         String[] vfile = (String[]) getFileSystem("getFiles", "rules");
         Vector filter = new Vector();
         for (int i = 0; i < vfile.length; i++) 
         {
            if (vfile[i].startsWith("1")) 
            {
               filter.addElement(vfile[i].substring(1));
            }
         }
         rul = new String[filter.size()];
         for (int i = 0; i < filter.size(); i++) 
         {
            rul[i] = (String) filter.elementAt(i);
         }
      } 
      else 
      {
         rul = new File("rules").list();
      }

      for (int i = 0; i < rul.length; i++) 
      {
         if (rul[i].endsWith(".class")) 
         {
            file = rul[i].substring(0, rul[i].length() - 6);
            Class cc = null;
            try {
           
               cc = Class.forName(file);
               rules.put(cc.getMethod("getInfo", (Class[]) null)
                       .invoke(null, (Object[]) null), cc);
            } catch (Exception e) {
               e.printStackTrace();
            }
            continue;
         }
      }
      return rules;

   }

    /**
     * 上傳整個檔次的檔案
     * 
     * @param files
     *            要上傳的檔案路徑
     * @param fs
     *            對應的檔名
     * @param funcName
     *            功能名稱
     */
    public static String uploadFiles(Vector files, Vector fs, String funcName) throws IOException {
        // Uploads local files under funcName in one multipart request (step 5); standalone returns
        // "". The body is written in two passes. The first builds every header in memory and adds
        // up the file sizes to compute Content-Length. The second writes the same headers with the
        // file contents; both enumerate the same unchanged Hashtable, so field order and length
        // match.
        if (JNLP_URL == null) {
            return "";
        }

        URL servletURL = null;
        try {
            URL di = JNLP_URL;
            String url1 = di.getProtocol() + "://" + di.getHost();
            int port = di.getPort();
            if (port != -1) {
                url1 += ":" + port;
            }
            url1 += "/";
            servletURL = new URL(url1 + prefix + "/baServer3");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String boundary = "---------------------------7d021a37605f2";
        HttpURLConnection servletConnection = null;
        try {
            servletConnection = (HttpURLConnection) servletURL.openConnection();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        servletConnection.setDoInput(true);
        servletConnection.setDoOutput(true);
        servletConnection.setUseCaches(false);

        try {
            servletConnection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
        }

        servletConnection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        servletConnection.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");

        try {
            Hashtable hash = new Hashtable<Object, Object>();
            hash.put("files", "" + files.size());
            hash.put("func_name", performer.toEscapeUnicode(funcName));
            hash.put("utf", "1");

            // fs gives the names sent as filename0, filename1 and so on, while files gives the
            // paths that are read.
            for (int i = 0; i < fs.size(); i++) {
                String f1 = fs.elementAt(i).toString();
                hash.put("filename" + i, performer.toEscapeUnicode(f1));
            }
            hash.put("step", "5");

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            DataOutputStream ds = new DataOutputStream(baos);

            Enumeration keys = hash.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String value = (String) hash.get(key);
                String pageContent = new String(value.getBytes(), "8859_1");

                ds.writeBytes(boundary + "\r\n");
                ds.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                ds.writeBytes("\r\n");
                ds.writeBytes(pageContent + "\r\n");
            }
            ds.writeBytes(boundary + "\r\n");

            // 先不寫入檔案內容，只累計各檔大小以計算 Content-Length
            int uploadSize = 0;
            for (int i = 0; i < files.size(); i++) {
                String content = files.elementAt(i).toString().replace('\\', '/');
                // Only the last path segment is sent as the part's file name, e.g. "C:\d\a.txt"
                // gives "a.txt".
                int lastIndex = content.lastIndexOf("/");
                if (lastIndex != -1) // 其實應該都會有的啦﹗
                {
                    content = content.substring(lastIndex + 1);
                }
                content = new String(content.getBytes(), "8859_1");

                ds.writeBytes("Content-Disposition: form-data; name=\"uploadfile" + i + "\"" // 因f1的name=uploadfile,此server的request.getParameter("uploadfile")可以取到你傳遞過來的檔案
                        + "; filename=\"" + content + "\"\r\n");
                ds.writeBytes("\r\n");

                File file = new File(files.elementAt(i).toString());
                uploadSize += file.length();

                ds.writeBytes("\r\n");

                if (i == files.size() - 1) // boundary 本身的字串？最後一個的結束要用 --boundary-- 來表示
                {
                    ds.writeBytes(boundary + "--" + "\r\n");

                } else {
                    ds.writeBytes(boundary + "\r\n");
                }
                ds.flush();

            }
            byte data[] = baos.toByteArray();
            // Content-Length is the header bytes plus the lengths from File.length(), so a file
            // that changes between the passes breaks the request.
            servletConnection.setRequestProperty("Content-Length", "" + (uploadSize + data.length));

            servletConnection.connect();

            ds = new DataOutputStream(new BufferedOutputStream(servletConnection.getOutputStream()));

            keys = hash.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                String value = (String) hash.get(key);
                String pageContent = new String(value.getBytes(), "8859_1");

                ds.writeBytes(boundary + "\r\n");
                ds.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
                ds.writeBytes("\r\n");
                ds.writeBytes(pageContent + "\r\n");
            }
            ds.writeBytes(boundary + "\r\n");

            // 以下的filelist是存放要上傳的檔名的陣列，以下也是重覆輸出業以各檔的內容
            for (int i = 0; i < files.size(); i++) {
                String content = files.elementAt(i).toString().replace('\\', '/');
                int lastIndex = content.lastIndexOf("/");
                if (lastIndex != -1) // 其實應該都會有的啦﹗
                {
                    content = content.substring(lastIndex + 1);
                }
                content = new String(content.getBytes(), "8859_1");

                ds.writeBytes("Content-Disposition: form-data; name=\"uploadfile" + i + "\"" // 因f1的name=uploadfile,此server的request.getParameter("uploadfile")可以取到你傳遞過來的檔案
                        + "; filename=\"" + content + "\"\r\n");
                ds.writeBytes("\r\n");

                File file = new File(files.elementAt(i).toString());

                // 如果是檔案的話成生一個FileInputStream來讀取檔按的內容
                FileInputStream fStream = new FileInputStream(file);
                int bufferSize = 512;
                byte[] buffer = new byte[bufferSize];
                int length = -1;

                // 從檔案讀取資料至緩衝區
                while ((length = fStream.read(buffer)) != -1) {
                    // 將資料寫入DataOutputStream中
                    ds.write(buffer, 0, length);
                }
                fStream.close();
                ds.writeBytes("\r\n");

                if (i == files.size() - 1) // boundary 本身的字串？最後一個的結束要用 --boundary-- 來表示
                {
                    ds.writeBytes(boundary + "--" + "\r\n");

                } else {
                    ds.writeBytes(boundary + "\r\n");
                }
                ds.flush();
            }
            ds.flush();

            BufferedReader in = new BufferedReader(new InputStreamReader(servletConnection.getInputStream()));
            String line = null;
            StringBuffer strBuf = new StringBuffer();
            // Reply lines are concatenated without separators.
            while ((line = in.readLine()) != null) {
                strBuf.append(line);
            }
            ds.close();

            return strBuf.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return e.toString();
        }
    }

    /**
     * Same as the five-argument form without an output directory.
     */
    public static String compile_and_store_ext(Hashtable h, String code,
            String file_name, String oldstamp) throws IOException {
        return compile_and_store_ext(h, code, file_name, oldstamp, null);
    }

    /**
     * Writes and compiles a standalone Java file. Locally, non-empty code goes to
     * file_name+".java" unless oldstamp differs from the file's modification time, which returns
     * "modified"; the result is "TIME<mtime>:" plus compiler output. JNLP mode uploads code (step
     * compile_ext) with ver, base, optional output_dir and oldstamp as md5. The reply comes back
     * with CRLF line ends and no final CRLF.
     */
    public static String compile_and_store_ext(Hashtable h, String code,
            String file_name, String oldstamp, String base_path)
            throws IOException {
        if (code == null) {
            code = "";
        }

        String file_path = file_name + ".java";
        Integer ver = (Integer) h.get("ver");
        if (ver == null) {
            ver = new Integer(0);
        }

        if (JNLP_URL == null) {
            StringBuffer retbuf = new StringBuffer();
            if (code.length() != 0) {
                // The dotted name is turned into a folder path, e.g. "a.b.C" gives "a/b/C", and
                // its parent folder is created when missing.
                String file_after_project = file_name.replace('\\', '/').replace('.', '/');

                int index2 = file_after_project.lastIndexOf("/");
                if (index2 != -1) {
                    String path = file_after_project.substring(0, index2);
                    File file3 = new File(path);
                    if (file3.exists() && !file3.isFile()) {
                    } else {
                        file3.mkdir();
                    }
                }
                File file2 = new File(file_path);
                // A different stamp means the file changed after oldstamp was taken, so nothing is
                // written.
                if (oldstamp != null
                        && !("" + file2.lastModified()).equals(oldstamp)) {
                    return "modified";
                }
                FileOutputStream output2 = new FileOutputStream(file2);
                PrintStream ps = new PrintStream(output2);
                ps.print(code);
                ps.close();
                output2.close();
                retbuf.append("TIME" + file2.lastModified() + ":");
            }
            ByteArrayOutputStream errOut = new ByteArrayOutputStream();
            PrintStream PS = new PrintStream(errOut);
            try {
                compile(file_path, PS);
            } catch (Exception e) {
                System.err.println(e);
                System.err.println(errOut.toString());
            }
            retbuf.append(errOut.toString());
            return retbuf.toString();
        }
        Hashtable hash = new Hashtable<Object, Object>();
        hash.put("datname", performer.edit_file_name);
        hash.put("filename", file_path);
        hash.put("base", getBaseDir());
        hash.put("ver", "" + ver);
        if (base_path != null) {
            hash.put("output_dir", base_path);
        }
        hash.put("ext", "1");
        hash.put("step", "compile_ext");
        if (oldstamp != null) {
            hash.put("md5", oldstamp);
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream ds = new DataOutputStream(baos);

        // With MS950 as the default encoding, which is also assumed when file.encoding is unset,
        // characters that survive the default-charset round trip stay as they are and the others
        // are Unicode-escaped; under any other encoding the whole code is escaped.
        if (System.getProperty("file.encoding", "MS950").equals("MS950")) {
            StringBuffer code2 = new StringBuffer();
            for (int ii = 0; ii < code.length(); ii++) {
                char ch = code.charAt(ii);
                if (ch > 0x100 || ch < 0) {
                    String ch2 = ch + "";
                    String inner = new String(ch2.getBytes(), "8859_1");
                    // 無法以預設編碼來回轉換的字元改用 unicode 跳脫
                    if (ch != (new String(inner.getBytes("8859_1"))).charAt(0)) {
                        code2.append(performer.toEscapeUnicode(ch + ""));
                    } else {
                        code2.append(ch);
                    }
                } else {
                    code2.append(ch);
                }
            }
            code = code2.toString();
        } else {
            code = performer.toEscapeUnicode(code);
        }

        byte[] bytes = code.getBytes();
        String param = uploadFile(hash, bytes);

        StringTokenizer s = new StringTokenizer(param, "\r\n");
        StringBuffer ret = new StringBuffer();
        while (s.hasMoreTokens()) {
            ret.append(s.nextToken() + "\r\n");
        }
        String ret2 = ret.toString();
        // Removes the CRLF that the tokenizer loop adds after the last line.
        if (ret2.length() > 2) {
            ret2 = ret2.substring(0, ret2.length() - 2);
        }
        return ret2;
    }

    /**
     * 這個function取得要顯示的年份
     */
    public static String getYear(String dates) {
        // The year digits are everything before the last four, e.g. "1130305" gives "113" and
        // "990305" gives "99"; lengths outside 5 to 8 give "0".
        int dates_length = dates.length();
        if (dates_length == 5) {
            return dates.substring(0, 1);
        } else if (dates_length == 6) {
            return dates.substring(0, 2);
        } else if (dates_length == 7) {
            return dates.substring(0, 3);
        } else if (dates_length == 8) {
            return dates.substring(0, 4);
        } else {
            return "0";
        }
    }

    /**
     * 這個function取得要顯示的年份
     */
    public static int getYear(int dates) {
        // For example 1130305 gives 113.
        return Integer.parseInt(getYear("" + dates));
    }

    public static Hashtable auth0() throws Exception {
        // Asks the server for pre-login data of the edit file (step 14_0) and returns the
        // Hashtable held in the first zip entry of the reply; standalone returns an empty table. A
        // 404 or missing servlet is retried once under the "emaker" prefix, which stays in effect
        // afterwards.
        if (JNLP_URL == null) {
            return new Hashtable<Object, Object>();
        }

        try {
            URL di = JNLP_URL;
            String url1 = di.getProtocol() + "://" + di.getHost();
            int port = di.getPort();
            if (port != -1) {
                url1 += ":" + port;
            }
            url1 += "/";
            String ip = getIP();

            InputStream input = null;
            try {
                input = getURL(
                        url1 + prefix + "/baServer3",
                        "step=14_0&c=" + encoding(performer.edit_file_name)
                                + "&d=" + ip);
            } catch (IOException e) {
                if (e.getMessage().equals("404")
                        || e instanceof FileNotFoundException) {
                    prefix = "emaker";
                    input = getURL(
                            url1 + prefix + "/baServer3",
                            "step=14_0&c=" + encoding(performer.edit_file_name)
                                    + "&d=" + ip);
                }
            }

            ZipInputStream zipIn = new ZipInputStream(input);
            zipIn.getNextEntry();
            ObjectInputStream objIn = new ObjectInputStream(zipIn);
            Object data = null;
            try {
                data = objIn.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            }

            objIn.close();
            zipIn.close();

            if (data instanceof Hashtable) {
                return (Hashtable) data;
            }
            throw new Exception(data.toString());

        } catch (SocketException e) {
            throw e;
        } catch (Exception e) {
            // 連線以外的錯誤一律回傳 null
            return null;
        }
    }

    public static void run_applet(Applet clErr) {
        // Passes the applet to BaAppletClosure8 and calls its start().
        new BaAppletClosure8(clErr).start();
    }

    public static String encoding(byte[] source) {
        // Turns bytes into the decimal form of the two's-complement big-endian number they spell,
        // e.g. {1,0} gives "256" and {(byte)0xFF} gives "-1". Empty input becomes one zero byte,
        // giving "0". decodeParam reverses it.
        if (source.length == 0) {
            source = new byte[1];
            source[0] = 0;
        }
        BigInteger big = new BigInteger(source);
        return big.toString();
    }

    public static String encoding(String source) {
        // Encodes each char by XOR with 63 and writes it as four hex digits, e.g. 'A' (65) gives
        // 126, written "007e"; the result is always four times as long as the input.
        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            String hex = Integer.toHexString(source.charAt(i) ^ 63);
            for (int j = 0; j < 4 - hex.length(); j++) {
                ret.append("0");
            }
            ret.append(hex);
        }
        return ret.toString();
    }

    /**
     * 這個function取得要顯示的日期
     */
    public static String getDate(String dates) {
        // The day digits are the last two characters, e.g. "1130305" gives "05"; other lengths
        // give "0".
        int dates_length = dates.length();
        if (dates_length == 5) {
            return dates.substring(3, 5);
        }
        if (dates_length == 6) {
            return dates.substring(4, 6);
        }
        if (dates_length == 7) {
            return dates.substring(5, 7);
        }
        if (dates_length == 8) {
            return dates.substring(6, 8);
        }
        return "0";
    }

    /**
     * 這個function取得要顯示的日期
     */
    public static int getDate(int dates) {
        // For example 1130305 gives 5.
        return Integer.parseInt(getDate("" + dates));
    }

    /**
     * Returns the server's clock (step 11); standalone mode, or the system property test1 set to
     * "1", uses the local clock. A failed read or a non-Date reply throws.
     */
    public static Date getDate() throws Exception {
        if (JNLP_URL == null) {
            return new Date();
        }

        if (System.getProperty("test1", "").equals("1")) {
            return new Date();
        }

        URL di = JNLP_URL;
        String url1 = di.getProtocol() + "://" + di.getHost();
        int port = di.getPort();
        if (port != -1) {
            url1 += ":" + port;
        }
        url1 += "/";

        URL dateURL = new URL(url1 + prefix + "/baServer3?ip=" + ip
                + "&step=11");
        BufferedInputStream inStream = new BufferedInputStream(
                dateURL.openStream());
        ObjectInputStream objIn = null;
        Object data = null;
        try {
            objIn = new ObjectInputStream(inStream);
            data = objIn.readObject();
            objIn.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data instanceof Date) {
            return (Date) data;
        }
        throw new Exception(data.toString());
    }

    /**
     * Refreshes the local edit file from OLD_JNLP_URL when the server's Last-Modified differs from
     * the file's modification time, or the file is missing (stamp 0). The reply replaces the file
     * as received. Errors, including a null OLD_JNLP_URL, are printed and not rethrown.
     */
    public static void check_file() throws Exception {
        File f = new File(performer.edit_file_name);
        long oldstamp = f.lastModified();
        try {
            URL di = OLD_JNLP_URL;
            String url1 = di.getProtocol() + "://" + di.getHost();
            int port = di.getPort();
            if (port != -1 && port != 80) {
                url1 += ":" + port;
            }
            url1 += "/";

            URL dcom = new URL(url1 + prefix + "/baServer3?ip=" + ip + "&ip="
                    + ip + "&dat=" + encoding(performer.edit_file_name.getBytes())
                    + "&compress=true"
                    + "&id=" + encoding(performer.edit_file_name.getBytes()));
            URLConnection con = dcom.openConnection();
            if (con.getLastModified() == oldstamp && oldstamp != 0) {
                return;
            }

            BufferedInputStream in = new BufferedInputStream(con
                    .getInputStream());
            int file_len = 0;
            byte[] buffer = new byte[512];
            FileOutputStream fos = new FileOutputStream(
                    performer.edit_file_name);
            int l = 0;
            while ((l = in.read(buffer)) != -1) {
                fos.write(buffer, 0, l);
                file_len += l;
            }
            in.close();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDocumentActiveX(String url) {
        try {
            bIExplore.showDocumentActiveX(url);
        } catch (Throwable e) {
            try {
                showDocumentAP(new URL(url));
            } catch (Exception e1) {
                try {
                    showDocumentAP(new URL("http://" + url));
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends a mail through server step 10 with utf8=1 and bcc=2; standalone mode returns ""
     * without sending. subject and content are re-decoded from ISO-8859-1 bytes as MS950, then
     * every field is escaped and URL-encoded. recipients and bccList must not be null; attachments
     * may be.
     */
    public static String sendMail(String sender, String senderName, String rcpt, String[] recipients,
            String[] bccList, String subject, String content, String[] attachments, String option,
            String contentType) throws Exception {
        if (contentType.equals("")) {
            contentType = "text/plain";
        }
        if (JNLP_URL == null) {
            return "";
        }

        URL di = JNLP_URL;
        String url1 = di.getProtocol() + "://" + di.getHost();
        int port = di.getPort();
        if (port != -1) {
            url1 += ":" + port;
        }
        url1 += "/";

        // 由 8859_1 轉回 MS950
        String subject2 = new String(subject.getBytes("8859_1"), "MS950");
        String content2 = new String(content.getBytes("8859_1"), "MS950");

        String to = "";
        for (int i = 0; i < recipients.length; i++) {
            to = to + "," + recipients[i];
        }
        if (to.length() > 0) {
            to = to.substring(1);
        }
        String bccs = "";
        for (int i = 0; i < bccList.length; i++) {
            bccs = bccs + "," + bccList[i];
        }
        if (bccs.length() > 0) {
            bccs = bccs.substring(1);
        }
        String files = "";
        if (attachments != null) {
            for (int i = 0; i < attachments.length; i++) {
                files = files + "," + attachments[i];
            }
        }
        if (files.length() > 0) {
            files = files.substring(1);
        }

        URL mailURL = new URL(url1 + prefix + "/baServer3?ip=" + ip
                + "&step=10&utf8=1&bcc=2&rcpt=" + URLEncoder.encode(performer.toEscapeUnicode(rcpt))
                + "&bccs=" + URLEncoder.encode(performer.toEscapeUnicode(bccs))
                + "&a1=" + URLEncoder.encode(performer.toEscapeUnicode(sender))
                + "&a2=" + URLEncoder.encode(performer.toEscapeUnicode(senderName))
                + "&a3=" + URLEncoder.encode(performer.toEscapeUnicode(to))
                + "&a4=" + URLEncoder.encode(performer.toEscapeUnicode(subject2))
                + "&a5=" + URLEncoder.encode(performer.toEscapeUnicode(content2))
                + "&a6=" + URLEncoder.encode(performer.toEscapeUnicode(files))
                + "&a7=" + URLEncoder.encode(performer.toEscapeUnicode(option))
                + "&a8=" + URLEncoder.encode(performer.toEscapeUnicode(contentType)));
        BufferedInputStream inStream = new BufferedInputStream(
                mailURL.openStream());
        ObjectInputStream objIn = new ObjectInputStream(inStream);
        Object data = null;
        try {
            data = objIn.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        objIn.close();

        if (data instanceof String) {
            return data.toString();
        }
        throw new Exception(data.toString());
    }

    /**
     * Invokes static method methodName of className, with no argument when param is null or one
     * Object argument otherwise. Standalone uses reflection directly. JNLP mode serializes param
     * and posts it (step call) through callUpload. A null param travels as the marker
     * "ServerMSG:NULL", and callUpload turns that marker in a reply back into null. A
     * StreamCorruptedException causes one resend.
     */
    public static Object call(String className, String methodName, Object param) throws Exception {
        if (JNLP_URL == null) {
            Class c = Class.forName(className);
            if (param == null) {
                return c.getMethod(methodName).invoke(null);
            }
            return c.getMethod(methodName, Class.forName("java.lang.Object")).invoke(null, param);
        }
        Hashtable hash = new Hashtable<Object, Object>();
        hash.put("step", "call");
        hash.put("classname", className);
        hash.put("method", methodName);
        hash.put("filename", performer.edit_file_name);
        hash.put("base", getBaseDir());
        if (param == null) {
            param = "ServerMSG:NULL";
        }

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream objOut = new ObjectOutputStream(baos);
        objOut.writeObject(param);
        objOut.flush();
        byte[] bytes = baos.toByteArray();

        Object ret;
        try {
            ret = callUpload(hash, bytes);
        } catch (StreamCorruptedException e) {
            // 資料毀損時重送一次
            ret = callUpload(hash, bytes);
        }
        return ret;
    }

    /**
     * Runs a form action chosen by type on performer.current.pp: 1 pre_add, 2 query(hash), 3
     * update_row, 4 delete_row, 5 show_print(0), 6 show_print(2); other values do nothing. start1
     * calls it with the action from the aparam parameter.
     */
    public void action(int type, Hashtable hash) {
        if (type == 1) {
            performer.current.pp.pre_add();
        } else if (type == 2) {
            performer.current.pp.query(hash);
        } else if (type == 3) {
            performer.current.pp.update_row();
        } else if (type == 4) {
            performer.current.pp.delete_row();
        } else if (type == 5) {
            performer.current.pp.show_print(0);
        } else if (type == 6) {
            performer.current.pp.show_print(2);
        }
    }

    /**
     * Deserializes b. Any failure prints the exception and returns null instead of throwing, so
     * callers must check for null.
     */
    public static Object getObject(byte[] b)
    {
    try{
       ByteArrayInputStream bais = new ByteArrayInputStream(b);
       ObjectInputStream ois = new ObjectInputStream(bais);
       Object o = ois.readObject();
       return o;
       }catch(Exception e) { System.err.println(e);}
       return null;
    }
    /**
     * Builds an XML spreadsheet workbook from the table: one worksheet named after title, a header
     * row of translated column names, and one row per table row with cell text as getTableString
     * displays it. If the system name contains "98" it is uploaded (step 3) and the reply
     * returned. Otherwise it goes to a temp file and process2, returning null, with upload as the
     * fallback on errors.
     */
    public static String export_excel_xml(String title,AbstractTableModel model,TableColumnModel colmod,String type,String fileName,JTable table)throws Exception
    {
         StringBuffer data = new StringBuffer();
     			data.append("<?xml version=\"1.0\"  encoding=\"utf8\"?>\r\n");
     			data.append("<?mso-application progid=\"Excel.Sheet\"?>\r\n");
     			data.append("<Workbook xmlns=\"urn:schemas-microsoft-com:office:spreadsheet\"\r\n");
     			data.append("  xmlns:x=\"urn:schemas-microsoft-com:office:excel\"\r\n");
     			data.append("  xmlns:ss=\"urn:schemas-microsoft-com:office:spreadsheet\">\r\n");
            data.append("   <ss:Styles>\r\n");
            data.append("\t     <ss:Style ss:ID=\"titleline\"><ss:Alignment ss:Horizontal=\"Center\" ss:WrapText=\"1\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"alignleft\"><ss:Alignment ss:Horizontal=\"Left\" ss:WrapText=\"1\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"aligncenter\"><ss:Alignment ss:Horizontal=\"Center\" ss:WrapText=\"1\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"alignright\"><ss:Alignment ss:Horizontal=\"Right\" ss:WrapText=\"1\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"dateroc\"><ss:Alignment ss:Horizontal=\"Center\" /><NumberFormat ss:Format=\"[TWN][$-404]yy/mm/dd;@\"/></ss:Style>\r\n");
            data.append("\t     <ss:Style ss:ID=\"dateac\"><ss:Alignment ss:Horizontal=\"Center\" /><NumberFormat ss:Format=\"yyyy/mm/dd;@\"/></ss:Style>\r\n");
            data.append("   </ss:Styles>\r\n");

         // characters not allowed in a worksheet name
         title=convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(convert.replace(title,"/",""),"\uff0f",""),";",""),"\uff1b",""),":",""),"\uff1a",""),"[",""),"\u3010",""),"]",""),"\u3011",""),"?",""),"\uff1f","");
            if (title.length() > 16)
            title = title.substring(0,16);
			data.append("  <Worksheet ss:Name=\""+title+"\">\r\n");
			data.append("  <ss:Table>\r\n");
         String s="";

			int cols=colmod.getColumnCount();
			int rows = table.getRowCount();
         int[] align_mode=new int[cols];
         int[] sort_index = new int[cols];
         int[] wid = new int[cols];
         String [] header=new String[cols];

         for (int i=0;i<cols;i++)
         {
         TableColumn acolumn =  colmod.getColumn(i);
         // The width starts from the column model, and a renderer with a positive width overrides
         // it; width*3/4 is written, e.g. 120 gives 90.
         wid[i] = acolumn.getWidth();

         sort_index[i] = i;
         header[i]=simpleTxt(performer.translate(model.getColumnName(acolumn.getModelIndex())));
			try{
            // Renderers that are not DefaultTableCellRenderer leave the alignment at 0, which
            // equals SwingConstants.CENTER, so those columns are written centred and checked for
            // numbers.
            DefaultTableCellRenderer cellrender =(DefaultTableCellRenderer)acolumn.getCellRenderer();
			      int w = cellrender.getSize().width;
			      if (w > 0)
   	   		wid[i] = w;
			      int j=cellrender.getHorizontalAlignment();
			      align_mode[i]=j;
			}catch (Exception e) {
            }
   			data.append("\t\t<ss:Column ss:Index=\""+(i+1)+"\" ss:Width=\""+(wid[i]*3/4)+"\" />\r\n");
         }
         data.append("\t\t<ss:Row ss:Index=\"1\">\r\n");
   		for (int i=0;i<cols;i++)
         {

            data.append("   <ss:Cell ss:StyleID=\"titleline\"><ss:Data ss:Type=\"String\" >"+header[i]+"</ss:Data></ss:Cell>\r\n");
         }
         data.append("      </ss:Row>\r\n");
         Hashtable SPAN = new Hashtable();
         Hashtable SPAN0 = new Hashtable();
         // Merged cells come from a bJTable's SPAN and SPAN0 tables; other tables have no merges.
         try{
            bJTable btable = (bJTable)table;
            SPAN = btable.btable.SPAN;
            SPAN0 = btable.btable.SPAN0;
            }catch (Exception e) {}

         for (int r=0;r<rows;r++)
         {
         data.append("\t\t<Row ss:Index=\""+((r+2))+"\">\r\n");
			for (int i=0;i<cols;i++)
         {
         // cells covered by a span are skipped
         if (SPAN0.get(r+","+i) != null)
         continue;
         String mergestring = "";
			int[] spans  = (int[])SPAN.get(r+","+i);
            if (spans != null)
            {
            // spans holds the row and column counts, e.g. {2,3} gives MergeDown="1"
            // MergeAcross="2".
            if (spans[0] != 1)
            mergestring = mergestring+"ss:MergeDown=\""+(spans[0] - 1)+"\" ";
            if (spans[1] != 1)
            mergestring = mergestring+"ss:MergeAcross=\""+(spans[1] - 1)+"\" ";
            }

				s=convert.ToHtml(getTableString(r,sort_index[i],model,colmod,table));
            s = convert.replace(s,"\r\n","&#10;");
            String align="alignleft";

            if (align_mode[i] ==SwingConstants.LEFT )
              align = "alignleft";

            if ( align_mode[i] == SwingConstants.CENTER )
              align = "aligncenter";
            if ( align_mode[i] == SwingConstants.RIGHT)
              align = "alignright";

            int isdate=0;
				// An 8-character value with slashes at positions 2 and 5 is a candidate ROC date
				// (isdate 1), and a 10-character value with slashes at 4 and 7 an AD date (isdate
				// 2); both must pass check.isACDay.
				if (s.length() == 8)
            {
            if (s.indexOf("/") == 2 && s.indexOf("/",3) == 5)
            {
            if (check.isACDay("20"+(convert.replace(s,"/",""))) )
						isdate=1;
            }
            }
            else
					if (s.length() == 10)
               {
               if (s.indexOf("/") == 4 && s.indexOf("/",5) == 7)
               {
               if (check.isACDay(convert.replace(s,"/","")) )
   						isdate=2;
               }
               }
             String s_no_brackets = s;
             String colindex = "";
            // Once any span exists, every cell carries its column index, because skipped covered
            // cells would otherwise shift later cells to the left.
            if (SPAN.size() != 0)
             colindex = "ss:Index=\""+(i+1)+"\"";
             if ( isdate==1)
				  {
              // ROC year plus 1911 gives the AD year
              String aday = (Integer.parseInt(s.substring(0,2)) + 1911)+s.substring(2);
              // Dates are written as ISO date-times, e.g. "2024/03/05" becomes
              // "2024-03-05T00:00:00.000".
              aday = (convert.replace(aday,"/","-"))+"T00:00:00.000";
              data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+"dateroc"+"\"><ss:Data ss:Type=\"DateTime\" >"+aday+"</ss:Data></Cell>\r\n");
              }
				else
              if ( isdate==2)
				  {
              String aday = (convert.replace(s,"/","-"))+"T00:00:00.000";

						data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+"dateac"+"\"><ss:Data ss:Type=\"DateTime\" >"+aday+"</ss:Data></Cell>\r\n");
              }
			else
            if ((align_mode[i] ==SwingConstants.RIGHT || align_mode[i] ==SwingConstants.CENTER) )
            {
				try{
            String thestring = s_no_brackets;
            if (align_mode[i] ==SwingConstants.RIGHT)
            thestring = convert.replace(s_no_brackets,",","");
				// Right- and centre-aligned cells become numbers when they parse; commas are
				// removed only for right alignment.
				double d = Double.parseDouble(thestring.trim());
            // leading zeros and D/F suffixes are kept as text
            boolean b1 = (s.trim().startsWith("0") && d > 1);
            // Double.parseDouble accepts a trailing d, D, f or F, so such values are kept as text
            // to show them as typed.
            boolean b = !b1 && (!s.endsWith("D")) && (!s.endsWith("d"))  && (!s.endsWith("f"))  && (!s.endsWith("F"));
				if (b)
            {
            data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+align+"\"><ss:Data ss:Type=\"Number\" >"+s.trim()+"</ss:Data></Cell>\r\n");
            }
            else
            data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+align+"\"><ss:Data ss:Type=\"String\" >"+s.trim()+"</ss:Data></Cell>\r\n");
				}catch (Exception e) {
            data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+align+"\"><ss:Data ss:Type=\"String\" >"+s+"</ss:Data></Cell>\r\n");
            }
            }
           else
   			data.append("   <Cell "+colindex+" "+mergestring+"ss:StyleID=\""+align+"\"><ss:Data ss:Type=\"String\" >"+s+"</ss:Data></Cell>\r\n");
         }
         data.append("      </Row>\r\n");
         }
         data.append("    </ss:Table>\r\n");
         data.append("  </Worksheet>\r\n");
         data.append("</Workbook>\r\n");
		byte[] b = data.toString().getBytes("utf8");
       // An os.name containing "98" selects the upload path instead of a local temp file.
       if (System.getProperty("os.name","").indexOf("98") != -1)
       {
            System.err.println("--- "+System.getProperty("os.name","")+" use http open file");
            byte[] buf=b;

           Hashtable ht = new Hashtable();
           ht.put("filename",fileName);
           ht.put("step","3");
           ht.put("type",type);
   		Object o = uploadFile(ht,buf);
           return (String)o;
       }
       else
		 try{
       Object o = null;
		 File f = null;
		 try{
		 // If createTempFile fails, a fixed TMPexcel.xls is used in java.io.tmpdir, or in the
		 // current directory when that property is missing.
		 f=File.createTempFile("TMPexcel",".xls");
		 }
		 catch (Exception e) {
		 String tmpdir = System.getProperty( "java.io.tmpdir","./" );
         f=new File(tmpdir+"/"+"TMPexcel.xls");
		 }
		 FileOutputStream fos = new FileOutputStream(f);
		 fos.write(b);
		 fos.close();
         System.err.println("--- Generate File "+f);
		 process2(f.toString(),fileName,type,b);

		 }

	        catch (Exception e) {e.printStackTrace();
              Hashtable ht = new Hashtable();
              ht.put("filename",fileName);
              ht.put("step","3");
              ht.put("type",type);
              Object o = uploadFile(ht,b);
              return (String)o;
           }
         return null;
    }

    /**
     * In JNLP mode, uploads the bytes as a file under "babylon/", the base folder and filename,
     * with exit=1, the user id, and step 9 in single mode; a reply other than "0" is thrown as an
     * IOException.
     */
    public static void save_byte_data(byte[] b , String filename) throws IOException
    {
            if (JNLP_URL == null)
            {
            ObjectOutputStream oos = null;
            FileOutputStream  fos =   new FileOutputStream (filename);
            oos = new ObjectOutputStream(  fos);
            oos.close();
            fos.close();
            return;
            }
	    String s=(String)performer.global_config.get("base");
       if (s == null) s = "";
       if (s.length() != 0 && (!s.endsWith("/") || s.endsWith("\\")))
       s = s+"/";
       String folderfile = "babylon/"+s+filename;

			Hashtable uphash = new Hashtable();
			uphash.put("filename",folderfile);
         uphash.put("exit","1");

        uphash.put("uid",performer.user_id);
        if (performer.single_mode)
        uphash.put("step","9");
			String s2=uploadFile(uphash,b);
       if (!s2.equals("0")) {
       System.err.println("---filename="+folderfile+" s="+s2);
          throw new IOException(s2);
          }
    }
    /**
     * Asks the server (step update) to update and shows the progress in ta line by line: a line
     * starting with "Recieve" replaces the text, and other lines are appended. Standalone mode
     * does nothing.
     */
    public static void call_update(JTextArea ta)throws Exception
    {
    	if (JNLP_URL == null) return;
		ta.setText("");
        Object o = null;
        URL url = JNLP_URL;
        String urlstring = url.getProtocol()+"://"+url.getHost();
        int portnumber = url.getPort();
        if (portnumber != -1)
        urlstring = urlstring+":"+portnumber;

            urlstring = urlstring+"/";

        URL phpurl = new URL(urlstring+prefix+"/baServer3?ip="+ip+"&step=update");

        Object o2 = null;
        InputStream urlin=new BufferedInputStream(phpurl.openStream());
        DataInputStream  rd2;
        String line2;
        rd2 = new DataInputStream (urlin);
        byte b[] = new byte[512];
        while ((line2 = rd2.readLine ()) != null)
        {
        if (line2.startsWith("Recieve"))
        ta.setText(line2);
        else
        ta.append("\r\n"+line2);
        ta.repaint();
        }
        urlin.close();
    }

    /**
     * Posts uphash as form fields and b as the uploadfile part, then returns the one object the
     * server sends back. An Exception is thrown, the marker "ServerMSG:NULL" becomes null, and
     * anything else is returned. JNLP_URL must be set; call() checks that before calling.
     */
    public static Object callUpload(Hashtable uphash,byte b[]) throws Exception
    {
       URL url = null;
       try {
        URL uu = JNLP_URL;
        String urlstring = uu.getProtocol()+"://"+uu.getHost();
        int portnumber = uu.getPort();
        if (portnumber != -1)
        urlstring = urlstring+":"+portnumber;
        urlstring = urlstring+"/";
        url = new URL(urlstring+prefix+"/"+"baServer3");
		}catch (Exception e) { e.printStackTrace();}

       String boundary = "---------------------------7d021a37605f2";
       URLConnection con = null;
       HttpURLConnection conn;

       try { con = url.openConnection();} catch (IOException e) { e.printStackTrace();}
       conn = (HttpURLConnection) con;
       conn.setDoInput(true);
       conn.setDoOutput(true);
       conn.setUseCaches(false);
       try{conn.setRequestMethod("POST");}catch (ProtocolException e) { e.printStackTrace();}
       conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
       conn.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");

       try {
           ByteArrayOutputStream bytes = new ByteArrayOutputStream();
           DataOutputStream out = new DataOutputStream(bytes);

           for (Enumeration enom = uphash.keys(); enom.hasMoreElements();)
           {
           String key = (String)enom.nextElement();
           String s = (String)uphash.get(key);
           // Values are re-decoded as ISO-8859-1, as elsewhere, so writeBytes sends each value's
           // original bytes.
           s = new String(s.getBytes(),"8859_1");
           out.writeBytes(boundary + "\r\n");
           out.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"\r\n");
           out.writeBytes("\r\n");
           out.writeBytes(s + "\r\n");
           }
           {
           out.writeBytes(boundary + "\r\n");
           out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"export.dat\"\r\n");
           out.writeBytes("\r\n");
           out.write(b);
           out.writeBytes("\r\n");
           }

           out.writeBytes(boundary + "--\r\n");

           out.flush();
           b = bytes.toByteArray();
           conn.setRequestProperty("Content-Length", ""+b.length);

           try {
           conn.connect();
           }catch (Exception e) { throw e;}

            OutputStream outputStream=null;
                  DataOutputStream writer;
            outputStream = new BufferedOutputStream(conn.getOutputStream());
            writer=new DataOutputStream(outputStream);
            writer.write(b);
            writer.flush();
            writer.close();
            ObjectInputStream reader;
            reader = new ObjectInputStream(new BufferedInputStream(conn.getInputStream()));
            Object o=null;
            o = reader.readObject();
            if (o instanceof Exception)
            {
            throw (Exception)o;
            }
            if (o instanceof String)
               if (((String)o).equals("ServerMSG:NULL"))
               return null;
            return o;

         }catch (Exception e) { throw e;}
    }

    /**
     * Sends sub and msg to server step 10a, escaped and URL-encoded; standalone mode calls
     * msn.message. A Boolean reply is returned, an Exception reply is thrown, and anything else is
     * wrapped in an Exception.
     */
    public static boolean sendMSN(String sub,String msg) throws Exception
    {
	 if (JNLP_URL == null)
	 {
     return msn.message(sub,msg);
	 }
        Object o = null;
        URL url = JNLP_URL;
        String urlstring = url.getProtocol()+"://"+url.getHost();
        int portnumber = url.getPort();
        if (portnumber != -1)
        urlstring = urlstring+":"+portnumber;

            urlstring = urlstring+"/";

        URL phpurl = new URL(urlstring+prefix+"/baServer3"+"?ip="+ip+"&step=10a&a1="+URLEncoder.encode(performer.toEscapeUnicode(sub.trim()))+"&a2="+URLEncoder.encode(performer.toEscapeUnicode(msg)));

        Object o2 = null;
        InputStream urlin=null;
        ObjectInputStream  rd2;
        urlin=new BufferedInputStream(phpurl.openStream());

        rd2 = new ObjectInputStream (urlin);
         o2 = null;
         try {
         o2 = rd2.readObject();
         }catch (Exception e) {e.printStackTrace();}
        rd2.close();
        if (o2 instanceof Boolean)
        return ((Boolean)o2).booleanValue();
        else if (o2 instanceof Exception)
        throw (Exception)o2;
        else
        throw new Exception(o2.toString());
    }
    /**
     * Opens the main program. It creates a performer and, if disablePrtSc is "Yes", starts
     * BaAppletClosure9. Without a frame or preview, the current form's panel is embedded in the
     * applet and the method ends early. Otherwise the main frame or the preview is shown, the
     * aparam action runs, and BaAppletClosure10 is queued on the event thread.
     */
    public void start1()
    {
    	performer framework = new performer();
        if (performer.global_config != null)
        {
        String disablePrtSc = (String)performer.global_config.get("disablePrtSc");
        if (disablePrtSc!=null && disablePrtSc.equals("Yes"))
        {
            new BaAppletClosure9(this).start();
   	 	   }
        }

        // Frameless mode: the form's panel replaces the applet content, the form window is hidden,
        // and the browser frame's window events go to performer.current.
        if (noFrame && !showPrintPreview)
        {
        addKeyListener(new bKeyListener());
    	getContentPane().setLayout(new BorderLayout());
        getContentPane().add(performer.current.getPanel(), BorderLayout.CENTER);
        performer.current.hide();
        try{
        Frame frame = JOptionPane.getFrameForComponent(getContentPane());
        frame.addWindowListener(performer.current);
        } catch (Throwable t) { t.printStackTrace();}

        // aparam is a decodeParam number whose table's "action" entry selects action(); a missing
        // or non-numeric action gives 0, which does nothing.
        String aparam = getParameter("aparam");
        if (aparam != null)
        {
        Hashtable ht = decodeParam(aparam);
        String actionstring = (String)ht.get("action");
        int action = 0;
        try{
        action = Integer.parseInt(actionstring) ;
        }catch (Exception e) {}
        action(action,ht);
        }
        return;
        }
        if (!showPrintPreview)
        {

        framework.show();

        // The background image is loaded only outside Web Start, and an existing icon is reused,
        // so later starts keep the first image.
        if (!web_start) {
    		byte[] b = null;
		b=getByte(background_image);
		if (b==null) b=getByte("jb.jpg");
		if (icon == null)
		icon=new ImageIcon(b);
		image = icon.getImage();
            int w = image.getWidth(baApplet.applet);
            int h = image.getHeight(baApplet.applet);
       	repaint();
        }
        }
        else
        {
        framework.setVisible(false);
        if (jplugin)
        {
        // In print-preview mode under the plug-in, a preview of the current form is embedded in
        // the applet.
        JFrame frame = new ppreview(performer.current,performer.current.pp,Frame.NORMAL);
        addKeyListener(new bKeyListener());
    	getContentPane().setLayout(new BorderLayout());
        getContentPane().add(frame.getContentPane(), BorderLayout.CENTER);
        performer.current.hide();

        }
        }

        String aparam = getParameter("aparam");
        if (aparam != null)
        {
        Hashtable ht = decodeParam(aparam);
        String actionstring = (String)ht.get("action");
        int action = 0;
        try{
        action = Integer.parseInt(actionstring) ;
        }catch (Exception e) {}
        action(action,ht);
        }

        if (web_start)
        setVisible(false);

	SwingUtilities.invokeLater(new BaAppletClosure10(this, framework));
        }

    /**
     * Saves obj serialized: to filename locally, or uploaded as babylon.dat over a raw HTTP/1.0
     * socket, with step single in single mode. It returns true when the body, or the whole reply
     * without a 200 header, is "0"; otherwise it shows the reply in a dialog and returns false.
     */
    public static boolean save1(Object obj,String filename) throws IOException{
        ObjectOutputStream o = null;
        if (JNLP_URL == null) {
          FileOutputStream fout = new FileOutputStream(filename);
          o = new ObjectOutputStream(fout);
          o.writeObject(obj);
          o.close();
          fout.close();
          return true;
        }
        //connect
        URL URL = JNLP_URL;
        String hostname = URL.getHost();
        int port = URL.getPort();
        if (port == -1) port = 80;
        Socket sock = new Socket(hostname, port);
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
        DataInputStream in =  new DataInputStream(new BufferedInputStream(sock.getInputStream()));
        //write
        String boundary = "-----------------------------"+(new java.util.Date()).getTime();
        int BUFSIZE=1024;
        byte bytes[] = new byte[BUFSIZE];
        out.writeBytes("POST /"+prefix+"/baServer3 HTTP/1.0\r\n");
        out.writeBytes("Host: "+hostname+"\r\n");
        out.writeBytes("Accept-Encoding: gzip\r\n");
        out.writeBytes("Accept-Language: en\r\n");
        out.writeBytes("Accept-Charset: iso-8859-1,*,utf-8\r\n");
        out.writeBytes("Content-type: multipart/form-data; boundary="+boundary+"\r\n");
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream tout = new DataOutputStream(bout);
        Hashtable hash = new Hashtable();
        hash.put("filename",filename);
        if (performer.single_mode)
            hash.put("step","single");
        Enumeration enu = hash.keys();
        while(enu.hasMoreElements()){
            String key=(String)enu.nextElement();
            String val=(String)hash.get(key);
            String str=new String(val.getBytes(),"8859_1");
            tout.writeBytes(boundary+"\r\n");
            tout.writeBytes("Content-Disposition: form-data; name=\""+key+"\"\r\n");
            tout.writeBytes("\r\n");
            tout.writeBytes(str+"\r\n");
        }
        //file
        tout.writeBytes(boundary+"\r\n");
        tout.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"babylon.dat\"\r\n");
        tout.writeBytes("\r\n");
        ByteArrayOutputStream bout2 = new ByteArrayOutputStream();
        ObjectOutputStream o2 = new ObjectOutputStream(bout2);
        o2.writeObject(obj);
        o2.flush();
        tout.write(bout2.toByteArray());
        tout.flush();
        tout.writeBytes("\r\n");
        tout.writeBytes(boundary+"--\r\n");
        tout.flush();
        byte[] req = bout.toByteArray();
        out.writeBytes("Content-Length: "+(req.length)+"\r\n");
        out.writeBytes("\r\n");
        out.write(req);
        out.flush();
        String res = "";
        byte[] resArr=new byte[512];
        int c=0;
        while ((c=in.read(resArr)) != -1) 
            res += new String(resArr,0,c,"8859_1");
        if (res.startsWith("HTTP/1.1 200") || res.startsWith("HTTP/1.0 200")) {
            int pos = res.indexOf("\r\n\r\n");
            if (pos != -1) {
                String body = res.substring(pos+4);
                if (body.equals("0")) return true;
            }
            pos = res.indexOf("\n\n");
            if (pos != -1) {
                String body = res.substring(pos+2);
                if (body.equals("0")) return true;
            }
        }
        else if (res.equals("0")) {
            return true;
        }
        JOptionPane.showMessageDialog(null,"save error msg:\r\n"+res);
        return false;
    }
    
    public static boolean checkLocalLogin() {
        if (JNLP_URL == null) return true;
        try{
            String ip1 = InetAddress.getLocalHost().getHostAddress();
            String ip2 = java.net.InetAddress.getByName(applet.getDocumentBase().getHost()).getHostAddress();
            System.err.println("ip1="+ip1);
            System.err.println("ip2="+ip2);
            if (ip2.equals("127.0.0.1")) return true;
            if (ip1.equals(ip2)) return true;
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Older user-config save that always uses step single over a raw socket; standalone serializes
     * obj to filename.
     */
    public static void save_user_config_old(Object obj,String filename) throws IOException{
        ObjectOutputStream o = null;
        if (JNLP_URL == null) {
            FileOutputStream fout = new FileOutputStream(filename);
            o = new ObjectOutputStream(fout);
            o.writeObject(obj);
            o.close();
            fout.close();
            return;
        }
        //connect
        URL URL = JNLP_URL;
        String hostname = URL.getHost();
        int port = URL.getPort();
        if (port == -1) port = 80;
        Socket sock = new Socket(hostname, port);
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
        DataInputStream in =  new DataInputStream(new BufferedInputStream(sock.getInputStream()));
        //write
        String boundary = "-----------------------------"+(new java.util.Date()).getTime();
        int BUFSIZE=1024;
        byte bytes[] = new byte[BUFSIZE];
        out.writeBytes("POST /"+prefix+"/baServer3 HTTP/1.0\r\n");
        out.writeBytes("Host: "+hostname+"\r\n");
        out.writeBytes("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*\r\n");
        out.writeBytes("Accept-Encoding: gzip\r\n");
        out.writeBytes("Accept-Language: en\r\n");
        out.writeBytes("Accept-Charset: iso-8859-1,*,utf-8\r\n");
        out.writeBytes("Content-type: multipart/form-data; boundary="+boundary+"\r\n");
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream tout = new DataOutputStream(bout);
        Hashtable hash = new Hashtable();
        hash.put("filename",filename);
        hash.put("step","single");
        Enumeration enu = hash.keys();
        while(enu.hasMoreElements()){
            String key=(String)enu.nextElement();
            String val=(String)hash.get(key);
            String str=new String(val.getBytes(),"8859_1");
            tout.writeBytes(boundary+"\r\n");
            tout.writeBytes("Content-Disposition: form-data; name=\""+key+"\"\r\n");
            tout.writeBytes("\r\n");
            tout.writeBytes(str+"\r\n");
        }
        //file
        tout.writeBytes(boundary+"\r\n");
        tout.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"babylon.dat\"\r\n");
        tout.writeBytes("\r\n");
        ByteArrayOutputStream bout2 = new ByteArrayOutputStream();
        ObjectOutputStream o2 = new ObjectOutputStream(bout2);
        o2.writeObject(obj);
        o2.flush();
        tout.write(bout2.toByteArray());
        tout.flush();
        tout.writeBytes("\r\n");
        tout.writeBytes(boundary+"--\r\n");
        tout.flush();
        byte[] req = bout.toByteArray();
        out.writeBytes("Content-Length: "+(req.length)+"\r\n");
        out.writeBytes("\r\n");
        out.write(req);
        out.flush();
        String res = "";
        byte[] resArr=new byte[512];
        int c=0;
        while ((c=in.read(resArr)) != -1) 
            res += new String(bytes,"8859_1");
        if (res.equals("0")) {
            return;
        }
    }
    /**
     * Older signature check. Standalone works like checkSignature but also refuses a key file
     * outside the working directory; JNLP mode uploads key with step 13 over a raw socket and
     * returns the reply body.
     */
    public static String checkSignature_old(String user_id,byte[] key,byte[] xml) throws IOException{
        if (JNLP_URL == null) {
	    try{
		FileInputStream fin = null;
                //check local:
                File fcheck = new File("public.key");
                if (fcheck.exists())
                    fin = new FileInputStream(fcheck);
		PublicKey key2 = null;
		try{
		    fcheck = new File(""+user_id+".key");
		    if (!fcheck.exists() || !isInWorkingDir(fcheck))
			return "Public Key(babylon/"+user_id+".key) not found!";
		    fin = new FileInputStream(fcheck);
		    ObjectInputStream objreader = new ObjectInputStream(fin);
		    key2 = (PublicKey)objreader.readObject();
                }catch(Exception ee){
		    fin.close();
                    key2 = null;
                    ee.printStackTrace();
                    return ee.toString();
                }
                if (fin!=null) fin.close();
                if (key2 == null) return "Public Key not found!";
                Signature sigB = Signature.getInstance("SHA/DSA");
		byte[] org = ("jForm_Signature:"+user_id).getBytes();
		sigB.initVerify(key2);
                sigB.update(org);
                if(sigB.verify(xml)){
		    return "";
                }else
                    return "Key not match!";
	    }catch(Exception e){
		e.printStackTrace();
		return e.toString();
	    }
        }
        URL URL = JNLP_URL;
        String hostname = URL.getHost();
        int port = URL.getPort();
        if (port == -1) port = 80;
        Socket sock = new Socket(hostname, port);
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
        DataInputStream in =  new DataInputStream(new BufferedInputStream(sock.getInputStream()));
        //write
        String boundary = "-----------------------------"+(new java.util.Date()).getTime();
        int BUFSIZE=1024;
        byte bytes[] = new byte[BUFSIZE];
        out.writeBytes("POST /"+prefix+"/baServer3 HTTP/1.0\r\n");
        out.writeBytes("Host: "+hostname+"\r\n");
        out.writeBytes("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*\r\n");
        out.writeBytes("Accept-Encoding: gzip\r\n");
        out.writeBytes("Accept-Language: en\r\n");
        out.writeBytes("Accept-Charset: iso-8859-1,*,utf-8\r\n");
        out.writeBytes("Content-type: multipart/form-data; boundary="+boundary+"\r\n");
	// the body is built in memory first only to get its length, then written again to the socket
	ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream tout = new DataOutputStream(bout);
	Hashtable hash = new Hashtable();
        hash.put("step","13");
        hash.put("user_id",user_id);
        Enumeration enu = hash.keys();
        while(enu.hasMoreElements()){
            String key_str=(String)enu.nextElement();
            String val=(String)hash.get(key_str);
            String str=new String(val.getBytes(),"8859_1");
            tout.writeBytes(boundary+"\r\n");
            tout.writeBytes("Content-Disposition: form-data; name=\""+key_str+"\"\r\n");
            tout.writeBytes("\r\n");
            tout.writeBytes(str+"\r\n");
        }
        tout.writeBytes(boundary+"\r\n");
        tout.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"key\"\r\n");
        tout.writeBytes("\r\n");
	tout.write(key);
	tout.writeBytes("\r\n");
        tout.writeBytes(boundary+"--\r\n");
        tout.flush();
        byte[] res_bytes = bout.toByteArray();
        out.writeBytes("Content-Length: "+(res_bytes.length)+"\r\n");
        out.writeBytes("\r\n");
        enu = hash.keys();
        while(enu.hasMoreElements()){
            String key_str=(String)enu.nextElement();
            String val=(String)hash.get(key_str);
            String str=new String(val.getBytes(),"8859_1");
            out.writeBytes(boundary+"\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\""+key_str+"\"\r\n");
            out.writeBytes("\r\n");
            out.writeBytes(str+"\r\n");
        }
	out.writeBytes(boundary+"\r\n");
	out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"key\"\r\n");
	out.writeBytes("\r\n");
	out.write(key);
	out.writeBytes("\r\n");
	out.writeBytes(boundary+"--\r\n");
	out.flush();
        out.flush();
        String res = "";
        byte[] resArr=new byte[512];
        int c=0;
        while ((c=in.read(resArr)) != -1) 
            res += new String(resArr,0,c,"8859_1");
        if (res.startsWith("HTTP/1.1 200") || res.startsWith("HTTP/1.0 200")) {
            int pos = res.indexOf("\r\n\r\n");
            if (pos != -1) {
                String body = res.substring(pos+4);
                return body;
            }
            pos = res.indexOf("\n\n");
            if (pos != -1) {
                String body = res.substring(pos+2);
                return body;
            }
        }
        return res;
    }
    
    /**
     * Canonical paths resolve ".." and links before the prefix test, and the trailing separator
     * stops "/srv/app2/x" from matching a base of "/srv/app"; any IOException gives false.
     */
    private static boolean isInWorkingDir(File f) {
        try {
            String base = new File(".").getCanonicalPath();
            if (!base.endsWith(File.separator))
                base += File.separator;
            return f.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    
    /**
     * The loader is created on first use when start() has not made one.
     */
    public static bClassLoader getClassLoader() {
        if (bcl == null)
            bcl = new bClassLoader();
        return bcl;
    }
    
    /**
     * Older multi-file upload over a raw HTTP/1.0 socket. File names are sent base64-encoded, and
     * Content-Length comes from a header-only first pass plus the file sizes, as in uploadFiles.
     */
    public static String uploadFiles_old(Vector files, Vector files_bare, String func_name) throws IOException {
        if (JNLP_URL == null) {
            return "";
        }
        //connect
        URL URL = JNLP_URL;
        String hostname = URL.getHost();
        int port = URL.getPort();
        if (port == -1) port = 80;
        Socket sock = new Socket(hostname, port);
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(sock.getOutputStream()));
        DataInputStream in =  new DataInputStream(new BufferedInputStream(sock.getInputStream()));
        //write
        String boundary = "-----------------------------"+(new java.util.Date()).getTime();
        int BUFSIZE=1024;
        byte bytes[] = new byte[BUFSIZE];
        out.writeBytes("POST /"+prefix+"/baServer3 HTTP/1.0\r\n");
        out.writeBytes("Host: "+hostname+"\r\n");
        out.writeBytes("Accept: image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*\r\n");
        out.writeBytes("Accept-Encoding: gzip\r\n");
        out.writeBytes("Accept-Language: en\r\n");
        out.writeBytes("Accept-Charset: iso-8859-1,*,utf-8\r\n");
        out.writeBytes("Content-type: multipart/form-data; boundary="+boundary+"\r\n");
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream tout = new DataOutputStream(bout);
        Hashtable hash = new Hashtable();
        hash.put("files",""+files.size());
        hash.put("func_name",func_name);
        for (int i=0;i<files_bare.size();i++) {
            String s2 = files_bare.elementAt(i).toString();
            hash.put("filename"+i,s2);
        }
        hash.put("step","5");
        Enumeration enu = hash.keys();
        while(enu.hasMoreElements()){
            String key=(String)enu.nextElement();
            String val=(String)hash.get(key);
            String str=new String(val.getBytes(),"8859_1");
            tout.writeBytes(boundary+"\r\n");
            tout.writeBytes("Content-Disposition: form-data; name=\""+key+"\"\r\n");
            tout.writeBytes("\r\n");
            tout.writeBytes(str+"\r\n");
        }
        //file
        tout.writeBytes(boundary+"\r\n");
        // first pass only measures the body; file contents are counted by their size
        int fsize=0;
	for (int i=0;i<files.size();i++) {
	    tout.writeBytes("Content-Disposition: form-data; name=\"uploadfile"+i
			    +"\"; filename=\""+base64.encoding(files.elementAt(i).toString())+"\"\r\n");
	    tout.writeBytes("\r\n");
	    File f = new File(files.elementAt(i).toString());
	    fsize += f.length();
	    
	    tout.writeBytes("\r\n");
	    if (i==files.size()-1)
		tout.writeBytes(boundary+"--\r\n");
	    else
		tout.writeBytes(boundary+"\r\n");
	    tout.flush();
	}
        byte[] res_bytes = bout.toByteArray();
        out.writeBytes("Content-Length: "+(res_bytes.length+fsize)+"\r\n");
        out.writeBytes("\r\n");
        enu = hash.keys();
        while(enu.hasMoreElements()){
            String key=(String)enu.nextElement();
            String val=(String)hash.get(key);
            String str=new String(val.getBytes(),"8859_1");
            out.writeBytes(boundary+"\r\n");
            out.writeBytes("Content-Disposition: form-data; name=\""+key+"\"\r\n");
            out.writeBytes("\r\n");
            out.writeBytes(str+"\r\n");
        }
	out.writeBytes(boundary+"\r\n");
	for (int i=0;i<files.size();i++) {
	    out.writeBytes("Content-Disposition: form-data; name=\"uploadfile"+i
			    +"\"; filename=\""+base64.encoding(files.elementAt(i).toString())+"\"\r\n");
	    out.writeBytes("\r\n");
	    File f = new File(files.elementAt(i).toString());
	    FileInputStream fin = new FileInputStream(f);
	    byte[] buffer=new byte[512];
	    int tot=0;
	    int len;
	    while ((len=fin.read(buffer))!=-1) {
		out.write(buffer,0,len);
	    }
	    fin.close();
	    out.writeBytes("\r\n");
	    if (i==files.size()-1)
		out.writeBytes(boundary+"--\r\n");
	    else
		out.writeBytes(boundary+"\r\n");
	    out.flush();
	}
        out.flush();
        String res = "";
        byte[] resArr=new byte[512];
        int c=0;
        while ((c=in.read(resArr)) != -1) 
            res += new String(resArr,0,c,"8859_1");
        if (res.startsWith("HTTP/1.1 200") || res.startsWith("HTTP/1.0 200")) {
            int pos = res.indexOf("\r\n\r\n");
            if (pos != -1) {
                String body = res.substring(pos+4);
                return body;
            }
            pos = res.indexOf("\n\n");
            if (pos != -1) {
                String body = res.substring(pos+2);
                return body;
            }
        }
        return res;
    }

    /**
     * Returns a copy holding only entries whose values performer.getObjectBytes can serialize; the
     * others are logged and left out, so a partly serializable cache can still be sent.
     */
    static Hashtable check_Serializable(Hashtable t) {
        Hashtable t2 = new Hashtable();
        Enumeration e = t.keys();
        while(e.hasMoreElements()) {
            Object ss = e.nextElement();
            Object obj2 = t.get(ss);
            if (performer.getObjectBytes(obj2)==null) {
                System.err.println("      -- "+ss +" cann't Serializable!");
            }
            else
                t2.put(ss,obj2);
        }
        return t2;
    }
    /**
     * Loads item and section of the current edit file without references.
     */
    public static Hashtable getHashtable(String s1, String s2) {
        return getHashtable(s1,s2,"","");
    }

	/**
	 * Same as the five-argument form, using the current edit file.
	 */
	public static Hashtable getHashtable(String item, String section, String ref, String referenceFlow) {
		return getHashtable(item, section, ref, referenceFlow, performer.edit_file_name);
	}

	/**
	 * Downloads resource relative to the server root with a plain GET. An empty body, a missing
	 * JNLP_URL or any error gives null.
	 */
	public static byte[] getByteHtml(String resource) {
		try {
			URL u = JNLP_URL;
			String base = u.getProtocol() + "://" + u.getHost();
			int port = u.getPort();
			if (port != -1)
				base = base + ":" + port;
			base = base + "/";

			base = base + resource;

			URL url = new URL(base);

			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) url.openConnection();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}

			conn.setDoInput(true);
			conn.setDoOutput(true);

			BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
			ByteArrayOutputStream baos = new ByteArrayOutputStream(8192);
			byte b[] = new byte[1024];
			int n;
			while ((n = bis.read(b)) != -1) {
				baos.write(b, 0, n);
			}
			byte[] data = baos.toByteArray();
			if (data.length == 0)
				return null;
			return data;
		} catch (Exception e) {
			System.err.println(resource + " not found! :" + e.toString());
			return null;
		}
	}

	/**
	 * Loads a function or form definition; standalone returns null. With an open jar,
	 * form/<referenceFlow>, plus func/<ref> when ref is set, are read from it and wrapped as
	 * {form:{section:..}} and {func:{item:..}}. Otherwise the server (step 15) sends a deflated or
	 * zipped table. Items from another file get lock=SYSTEM, nosave=1 and _dat. Errors give null.
	 */
	public static Hashtable getHashtable(String item, String section,
			String ref, String referenceFlow, String edit_file_name) {
		if (JNLP_URL == null)
			return null;

		String f = edit_file_name;
		if (f == null)
			f = performer.edit_file_name;

		if (jar != null) {
			if (ref.length() == 0
					&& referenceFlow.length() != 0) {
				byte b[] = getByte("form" + "/" + referenceFlow);
				if (b != null) {
					Hashtable ht = new Hashtable();
					Hashtable form_func = new Hashtable();
					Object o = getObject(b);
					if (o != null) {
						// Definitions from another data file are locked, marked not to be saved
						// back, and remember their file in _dat.
						if (!f.equals(performer.edit_file_name)) {
							Hashtable ht_form = (Hashtable) o;
							ht_form.put("lock", "SYSTEM");
							ht_form.put("nosave", "1");
							ht_form.put("_dat", f);
						}
						form_func.put(section, o);
						ht.put("form", form_func);
						return ht;
					}
				}
			} else {
				byte a[] = getByte("func" + "/" + ref);
				byte b[] = getByte("form" + "/" + referenceFlow);
				if (a != null && b != null) {
					Hashtable ht = new Hashtable();
					Hashtable normal_func = new Hashtable();
					Hashtable form_func = new Hashtable();
					Object o = getObject(a);
					Object p = getObject(b);
					if (o != null && p != null) {
						if (!f.equals(performer.edit_file_name)) {
							Hashtable ht_func = (Hashtable) o;
							Hashtable ht_form = (Hashtable) p;
							ht_func.put("lock", "SYSTEM");
							ht_func.put("nosave", "1");
							ht_func.put("_dat", f);
							ht_form.put("lock", "SYSTEM");
							ht_form.put("nosave", "1");
							ht_form.put("_dat", f);
						}
						normal_func.put(item, o);
						form_func.put(section, p);
						ht.put("func", normal_func);
						ht.put("form", form_func);
						return ht;
					}
				}
			}
		}

		try {
			Object o = null;
			URL u = JNLP_URL;
			String base = u.getProtocol() + "://" + u.getHost();
			String url;
			int port = u.getPort();
			if (port != -1)
				base = base + ":" + port;
			base = base + "/";
			long last;

			String file_name;
			File file = null;
			byte[] data = null;

			last = System.currentTimeMillis();
			performer.dat_time_stamp = -1L;
			if (performer.dat_time_stamp == (-1)) {

			} else {
				try {
					String host = u.getHost().replace('.', '_');
					if (port != -1)
						host = host + "_" + port;
					StringBuffer sb = new StringBuffer();
					String parameter = item + "." + section + "." + ref + "." + referenceFlow;
					int v;
					for (int i = 0; i < parameter.length(); i++) {
						v = (int) parameter.charAt(i);
						sb.append(java.lang.Integer.toString(v, 20));
					}
					file_name = sb.toString();

					file = new File(TEMPDIR + host + "_" + performer.edit_file_name + "." + file_name);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			Object ht = null;
			byte[] data1 = null;
			if (data != null) {
				try {
					data1 = decompress(data);
				} catch (Exception e) {
					System.err.println(" Data load from file damaged!");
					data = null;
				}
			}

			if (data == null) {

				last = System.currentTimeMillis();

				// f is the data file holding the item and c1 the file being edited; all values go
				// through encoding(String).
				String para = "ip=" + ip + "&new=1&step=15&a="
						+ encoding(item) + "&b="
						+ encoding(section) + "&c="
						+ encoding(f) + "&c1="
						+ encoding(performer.edit_file_name) + "&d=" + encoding(ref) + "&e="
						+ encoding(referenceFlow);

				url = base + prefix + "/" + "baServer3" + "?" + para;

				URL load = new URL(url);

				BufferedInputStream bis = new BufferedInputStream(load.openStream());
				ByteArrayOutputStream baos = new ByteArrayOutputStream(9182);

				int n = 0;
				byte b[] = new byte[2048];
				while ((n = bis.read(b)) != -1) {
					baos.write(b, 0, n);
				}
				data = baos.toByteArray();

				if (performer.user_id1.equals("admin"))
					LINKS
							.addElement(new Object[] { "Load Function", para,
									new Integer(data.length),
									new Long(System.currentTimeMillis() - last) });

			}

			try {
				if (data1 == null)
					data1 = decompress(data);
				ht = getObject(data1);
			} catch (Exception e) {
				ByteArrayInputStream bais = new ByteArrayInputStream(data);
				ZipInputStream zis = new ZipInputStream(bais);

				zis.getNextEntry();
				ObjectInputStream ois = new ObjectInputStream(zis);

				try {
					ht = ois.readObject();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				ois.close();
				zis.close();
			}

			if (ht instanceof Hashtable) {
				Hashtable h = (Hashtable) ht;
				if (!f.equals(performer.edit_file_name)) {
					// Where the lock marks go depends on section. "fun" and "form" mark the table
					// itself, "html" marks form.<item>, and "RPT" marks rpt.<item>. Anything else
					// marks each comma-separated name of item in func and of section in form,
					// skipping names that are absent.
					if (section.equals("fun")) {
						h.put("lock", "SYSTEM");
						h.put("nosave", "1");
						h.put("_dat", f);

					} else if (section.equals("form")) {
						h.put("lock", "SYSTEM");
						h.put("nosave", "1");
						h.put("_dat", f);

					} else if (section.equals("html")) {
						Hashtable ht_form = (Hashtable) ((Hashtable) h
								.get("form")).get(item);
						ht_form.put("lock", "SYSTEM");
						ht_form.put("nosave", "1");
						ht_form.put("_dat", f);
					} else if (section.equals("RPT")) {
						Hashtable ht_func = (Hashtable) ((Hashtable) h
								.get("rpt")).get(item);
						ht_func.put("lock", "SYSTEM");
						ht_func.put("nosave", "1");
						ht_func.put("_dat", f);
					} else {

						Hashtable ht_func = (Hashtable) h.get("func");
						StringTokenizer st_func = new StringTokenizer(item, ",");
						Hashtable ht_func_temp;
						while (st_func.hasMoreTokens()) {
							ht_func_temp = (Hashtable) ht_func.get(st_func.nextToken());
							if (ht_func_temp != null) {
								ht_func_temp.put("lock", "SYSTEM");
								ht_func_temp.put("nosave", "1");
								ht_func_temp.put("_dat", f);
							}
						}

						if (section.length() > 0) {
							Hashtable ht_form = (Hashtable) h.get("form");
							StringTokenizer st_form = new StringTokenizer(section, ",");
							Hashtable ht_form_temp;
							while (st_form.hasMoreTokens()) {
								ht_form_temp = (Hashtable) ht_form.get(st_form.nextToken());
								if (ht_form_temp != null) {
									ht_form_temp.put("lock", "SYSTEM");
									ht_form_temp.put("nosave", "1");
									ht_form_temp.put("_dat", f);
								}
							}
						}
					}

				}

				return h;
			}

			throw new Exception(ht.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 *
	 * @param usrId
	 *            String
	 * @param password
	 *            String
	 */
	void submit1(String usrId, String password) {
		// Handles the login button: authenticates with auth in phase 0, retrying once after a
		// second on a socket error. On success it copies roles, maps, user config, cache, ids,
		// flags, the data definition and the rights into performer. A null reply or an "error"
		// entry shows a dialog, unless performer.is_chaining was set, which is then cleared
		// silently.
		String resource = "";
		Hashtable auth = null;
		try {
			auth = auth(usrId, password, 0);
		} catch (SocketException e) {
			try {
				Thread.sleep(1000L);
				auth = auth(usrId, password, 0);
			} catch (SocketException e1) {
				JOptionPane.showMessageDialog(this, new JScrollPane(new JTextArea(
						"JZ0003:General Error\r\nNetwork Error!\r\n" + e.toString())));
				return;
			} catch (Exception e2) {
			}
		} catch (Exception e) {
		}

		if (auth == null) {
			if (performer.is_chaining) {
				performer.is_chaining = false;
				return;
			}

			JOptionPane.showMessageDialog(this, performer.getMessage("ppd.pwd_error") + resource);
			return;
		}

		if (auth.get("error") != null) {
			if (performer.is_chaining) {
				performer.is_chaining = false;
				return;
			}

			System.err.println("---------login Exception-----------");
			System.err.println(auth.get("error"));

			JOptionPane.showMessageDialog(this, performer.getMessage("ppd.pwd_error") + auth.get("error"));
			return;
		}

		performer.chain = (String) auth.get("chain");

		if (auth.get("path") != null)
			performer.server_babylon_path = (String) auth.get("path");

		performer.appName = (String) auth.get("appName");
		if (performer.appName == null)
			performer.appName = "Emaker";

		// Any other application name clears performer.EMAKER, which adds elixir=1 to later
		// requests.
		if (!performer.appName.equals("Emaker"))
			performer.EMAKER = false;

		if (auth.get("account admin") != null)
			performer.ACCOUNT_ADMIN = (Vector) auth.get("account admin");

		if (auth.get("flow admin") != null)
			performer.FLOW_ADMIN = (Vector) auth.get("flow admin");

		if (auth.get("disable") != null)
			performer.DISABLE_FUNCTION = (Vector) auth.get("disable");

		if (auth.get("table_map") != null)
			performer.T_MAP = (Properties) auth.get("table_map");

		if (auth.get("exception_map") != null)
			performer.EXCEPTION_MAP = (Vector) auth.get("exception_map");

		if (auth.get("map") != null)
			performer.MAP = (Hashtable) auth.get("map");

		Hashtable right = (Hashtable) auth.get("auth");

		Hashtable dat = (Hashtable) auth.get("dat");

		Hashtable user_config = (Hashtable) auth.get("user_config");
		if (user_config != null)
			performer.user_config = user_config;

		Hashtable cache = (Hashtable) auth.get("cache");
		// Cache entries from the server are merged into performer.cache, replacing equal keys.
		if (cache != null) {
			Enumeration e = cache.keys();
			while (e.hasMoreElements()) {
				Object key = e.nextElement();
				Object value = cache.get(key);
				performer.cache.put(key, value);
			}
		}

		String id = (String) auth.get("id");
		if (id != null) {
			performer.user_id = id;
			performer.user_id1 = id;
		}
		Integer type = (Integer) auth.get("type");
		if (type != null) {
			performer.type = type;
		}
		Boolean html = (Boolean) auth.get("html");
		if (html != null)
			performer.showHTML = html;

		Boolean report = (Boolean) auth.get("report");
		if (report != null)
			performer.showReport = report;
		Boolean portal = (Boolean) auth.get("portal");
		if (portal != null)
			performer.showPortal = portal;

		String report_msg = (String) auth.get("report_msg");
		if (report_msg != null)
			performer.report_msg = report_msg;

		performer.getDefaultData(dat);

		/**
		 * get right where the edit_file_name belongs to
		 **/
		String edit_file_name = performer.edit_file_name;
		// Rights keys start with the edit file's name up to and including its first dot, and
		// matching keys lose that prefix; e.g. with "abc.pkg" the key "abc.func1" becomes "func1".
		// When no key matches, the full table is kept.
		if (edit_file_name.indexOf(".") != -1)
			edit_file_name = edit_file_name.substring(0, edit_file_name
					.indexOf(".") + 1);
		Hashtable select = new Hashtable();
		Enumeration k = right.keys();
		while (k.hasMoreElements()) {
			String key = (String) k.nextElement();
			if (key.length() > edit_file_name.length()
					&& key.substring(0, edit_file_name.length()).equalsIgnoreCase(edit_file_name))
				select
						.put(key.substring(edit_file_name.length()), right.get(key));
		}
		if (select.size() != 0)
			right = select;

		//if some functions are disable
		for (int i = 0; i < performer.DISABLE_FUNCTION.size(); i++) {
			String func_name = (String) performer.DISABLE_FUNCTION.elementAt(i);
			if (right.get(func_name) != null) {
				right.remove(func_name);
				System.err.println("Disable function " + func_name + " by cfg");
			}
		}

		performer.user_right = right;
		// The typed user id, trimmed, replaces any id the server sent.
		performer.user_id = usrId.trim();
		performer.user_id1 = usrId.trim();
		p1.setVisible(false);
		if (auth.get("protect_mode") != null) {
			ppd.protect_mode = true;
		}
		jpwd.setText("");
		finish_login = true;
		repaint();
		return;

	}

	/**
	 * Asks the server (step 16) to delete the named files of zipFile; each name goes URL-encoded
	 * as filename0, filename1 and so on. It returns the reply text, or "" in standalone mode or on
	 * error.
	 */
	public static String deleteServerFiles(Vector func_names, Vector file_names, String zipFile) throws IOException {
		if (JNLP_URL == null)
			return "";

		Object o = null;

		try {
			URL u = JNLP_URL;
			String base = u.getProtocol() + "://" + u.getHost();
			int port = u.getPort();
			if (port != -1)
				base = base + ":" + port;
			base = base + "/";

			String para = "?step=16"
					+"&files=" + file_names.size()
					+ "&func_name=" + URLEncoder.encode(zipFile);

			String file_name = null;

			for (int i = 0; i < file_names.size(); i++) {
				file_name = URLEncoder.encode(file_names.elementAt(i).toString());
				para = para + "&filename" + i + "=" + file_name;
			}

			String url = base + prefix + "/" + "baServer3" + para;

			URL delete = new URL(url);

			BufferedInputStream bis = new BufferedInputStream(delete.openStream());

			String s = "";
			byte b[] = new byte[512];
			int n = 0;
			while ((n = bis.read(b)) != -1)
				s = s + new String(b, 0, n);

			return s;

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * documentbase wins when it is set and parses; otherwise JNLP_URL is used, then the browser's
	 * document base.
	 */
	public URL getDocumentBase() {
		if (documentbase == null) {
			if (JNLP_URL != null)
				return JNLP_URL;

			return super.getDocumentBase();
		} else {
			try {
				return new URL(documentbase);
			} catch (Exception e) {
				return super.getDocumentBase();
			}
		}
	}

	/**
	 * Builds the new-style login form: a label holding the login image, with id and password
	 * fields and two buttons placed at absolute positions. The id and pwd parameters prefill it,
	 * and submit calls submit1 with the typed values.
	 */
	public void start2() {
		finish_login = false;

		JTextField jid = new JTextField(10);

		JButton
				submit = new JButton(""), leave = new JButton(
				"");

		try {
			// Only the "image/enter.jpg" login image gets icon buttons; other images get
			// transparent buttons.
			if (login_image.equals("image/enter.jpg")) {
				submit
						.setIcon(new ImageIcon(getByte("image/submit.gif")));
				leave.setIcon(new ImageIcon(getByte("image/leave.gif")));
			} else {
				submit.setContentAreaFilled(false);
				leave.setContentAreaFilled(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().setBackground(Color.white);
		byte[] lib = getByte(login_image);

		// A missing login image falls back to "image/enter.jpg".
		if (lib == null)
			lib = getByte("image/enter.jpg");

		ImageIcon backGroup = null;
		try {
			backGroup = new ImageIcon(lib);
		} catch (Exception e) {
		}
		p1 = new JLabel(backGroup);
		performer.login_panel = p1;
		p1.setLayout(null);

		submit.setMargin(new Insets(0, 0, 0, 0));
		leave.setMargin(new Insets(0, 0, 0, 0));
		jid.setFont(new Font("Dialog", Font.PLAIN, 14));
		jpwd.setFont(new Font("Dialog", Font.PLAIN, 14));

		//**initial system**
		String id = getParameter("id");
		String pwd = getParameter("pwd");

		if (id == null)
			id = "";
		if (pwd == null)
			pwd = "";

		if (id.length() != 0) {
			jid.setText(id);
			if (jpwd == null)
				jpwd = new JPasswordField(20);
			jpwd.setText(pwd);
		} else
			jid.setText("");

		int seX = 0;
		int seY = 0;
		try {
			int width = backGroup.getIconWidth();
			int height = backGroup.getIconHeight();

			Dimension ts = this.getSize();
			// Fields are placed relative to the image centred in the applet; e.g. a 620x440 applet
			// with a 400x300 image gives offsets 106 and 70, putting the id field at 211,176.
			seX = (ts.width - width) / 2 - 4;
			seY = (ts.height - height) / 2;
		} catch (Exception e) {
		}

		if (jpwd == null)
			jpwd = new JPasswordField(10);
		jid.setBounds(105 + seX, 106 + seY, 176, 24);
		jpwd.setBounds(105 + seX, 140 + seY, 176, 24);
		submit.setBounds(100 + seX, 173 + seY, 70, 25);
		leave.setBounds(180 + seX, 173 + seY, 70, 25);

		p1.add(jid);
		p1.add(jpwd);
		p1.add(submit);
		p1.add(leave);

		jid.addKeyListener(new BaAppletClosure11(this));
		jpwd.addKeyListener(new BaAppletClosure12(this, jid));
		submit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
				submit1(jid.getText(), jpwd.getText());
			}
		});
		leave.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ev) {
			}
		});

		/**
		 * 设置用户登录主画面
		 **/
		this.getContentPane().add(p1, BorderLayout.CENTER);

		jid.requestFocus();
	}

/** 
 * 向伺服器取得遠端檔案系統資料
 * @param id 欲取得的種類
 * @param data 附帶的資料
 * @return 伺服器傳回的物件, 失敗時為 null
 */
	public static Object getFileSystem(String id, String data) {
		try {
			URL jnlp=null;
			try{
				jnlp= JNLP_URL;
			}catch(Exception r) {
				if(jnlp==null){
					jnlp=new URL("http://server.example/");
				}
			}
			String origURL= jnlp.getProtocol()+"://"+jnlp.getHost();
			int port=jnlp.getPort();
			if(port!=-1)
				origURL+=":"+port;
			origURL +="/";
			
			String homeArg=getBaseDir();
			if(homeArg.length()!=0) homeArg = "&home="+encoding( ("babylon/"+homeArg).getBytes());
			URL u = new URL(origURL +prefix+ "/getfilesystem?id="+encoding(id.getBytes())+"&data="+encoding(data.getBytes())+homeArg); 
			BufferedInputStream bx = new BufferedInputStream(u.openStream());
			ObjectInputStream ox = new ObjectInputStream(bx);
			Object o=null;
			try {
				o = ox.readObject();
			} catch (Exception oe) { oe.printStackTrace(); }
			ox.close();
			return o;
		} catch (Exception e) { e.printStackTrace();}
		return null;
	}
/**
 * 用在類似 export Excel裡
 */
	public static String saveExportData(byte[] data, String type, String filename) throws IOException{
		// Stores exported bytes: locally to filename, which is returned, or in JNLP mode uploaded
		// with step 3 and type, returning the reply.
		if(JNLP_URL== null){
			// Local端直接存檔
			FileOutputStream s = null;
			s =new FileOutputStream(filename);
			s.write(data);
			s.close();
			return filename;
		}
		Hashtable param = new Hashtable();
		param.put("filename", filename);
		param.put("type",type);
		param.put("step","3");
		return uploadFile(param,data);
	}
	/**
	 *  上傳資料後在新視窗開啟
	 */
	public static void saveExportData(String[][] datas,String type) throws IOException{
		// Uploads rows as tab-separated text with CRLF line ends and opens the reply path in a new
		// window; every row needs at least one cell.
		Hashtable param = new Hashtable();
		param.put("filename", "export");
		param.put("step","3");
		param.put("type",type);
		ByteArrayOutputStream bout =new ByteArrayOutputStream();
		DataOutputStream dataos = new DataOutputStream(bout);
		String t="";
		for( int ix=0;ix<datas.length;ix++) {
			for(int iy=0;iy<datas[ix].length-1;iy++){
				dataos.write(datas[ix][iy].getBytes());
				dataos.writeBytes("\t");
			} // for iy
			dataos.write( datas[ix][datas[ix].length-1].getBytes() );
			dataos.writeBytes("\r\n");
		}			
		dataos.flush();
		showDocument1( uploadFile(param,bout.toByteArray()) ,"_blank");
	}
	
	/** 
	 * 用在類似 export Excel,TXT,XML類裡
	 */
	public static String saveExportData(String dataName,AbstractTableModel TableModel, TableColumnModel ColumnModel,
	String type, String filename,  JTable table) 
	throws IOException {
		// Exports a table in JNLP mode. "Excel" goes, by export_excel_type, to export_excel_xml,
		// to the POI upload, or to exportExcel with a tab-separated upload as the fallback. "TXT"
		// is saved through a local file dialog and returns null. "XML" is built as in
		// saveExportData_old. The remaining cases upload the collected bytes with step 3 and
		// return the reply.
		String s="";
		StringBuffer sb = new StringBuffer();
		if(JNLP_URL== null){
			// Local端直接存檔
			FileOutputStream fout=null;
			fout =new FileOutputStream(filename);
			fout.write( sb.toString().getBytes());
			fout.close();
			return filename;
		}
		// 上傳至伺服器
		Hashtable param = new Hashtable();
		param.put("filename", filename );
		param.put("step","3");
		param.put("type",type);
		ByteArrayOutputStream bout =new ByteArrayOutputStream();
		DataOutputStream dataos = new DataOutputStream(bout);
		int totalCOL=ColumnModel.getColumnCount();
		int totalROW=table.getRowCount();
		
		String encoder = System.getProperty("file.encoding");
		// ISO-8859 default encodings are replaced by MS950 for TXT output.
		if(encoder.indexOf("8859")!=-1) encoder="MS950";

		if(type.equals("Excel")) {
			String export_excel_type =(String) performer.global_config.get("export_excel_type");
			if(export_excel_type==null) export_excel_type="";			
			if(export_excel_type.equals("XML(Office 2003)")) {
				try {					
					return export_excel_xml(dataName,TableModel, ColumnModel,type,filename,table);
				} catch(Exception ex) { ex.printStackTrace(); }
			}
			
			if(export_excel_type.equals("POI")) {
				param.put("POI","1");
				
				s="";		
				int[] idx= new int[totalCOL];					
				int []style= new int[totalCOL]; 
				int[] colwidth = new int[totalCOL];
				String[]	title=new String[totalCOL];				
				// The POI mode sends data, head, align and width as one serialized table; a
				// "NOPOI" reply shows a message and gives null.
				String[][] xx = new String[totalROW][totalCOL];
				for(int i=0; i<totalCOL; i++) {
					TableColumn col = ColumnModel.getColumn(i);
					colwidth[i]= col.getWidth();	
					idx[i]=i;
					title[i]=  simpleTxt( performer.translate(TableModel.getColumnName(col.getModelIndex()))) ;
					try {
						style[i] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
					} catch(Exception er) {}						
				}
						
				for(int ix=0;ix<totalROW;ix++){							
					s="";		
					for(int iy=0;iy<totalCOL;iy++){
						String temp = getTableString( ix,idx[iy],TableModel,ColumnModel,table);
						xx[ix][iy] = temp;									
					}													
				} // for ix														
				Hashtable aData = new Hashtable();
				aData.put("data",xx);	
				aData.put("head",title);
				aData.put("align",style);
				aData.put("width",colwidth);
				String str= uploadFile(param, performer.getObjectBytes(aData));
				if( str.equals("NOPOI")) {						
					s = (performer.locale_str.equals("") ? 
						"您的伺服器端未正確安裝 Jakarta POI\r\n"
						+" 請參考 http://jakarta.apache.org/poi/index.html 下載並安裝API"
						: "Please install http://jakarta.apache.org/poi/index.html POI API first!");	
						JOptionPane.showMessageDialog(performer.current, s);
					str=null;
				}
				return str;
			} else {
				try {
					exportExcel( dataName,TableModel, ColumnModel,type,filename,table);					
					return null;
				} catch(Throwable ex) {
					
					// 找不到 jacob.dll 時由 jac.class 取出後再試一次
					try {
						// When the native export fails, a missing jacob.dll in the boot library
						// path is recreated from the "jac.class" resource and the export is
						// retried once.
						String path = System.getProperty("sun.boot.library.path");  // for windows				
						if(path!=null) {
							File f = new File(path+"/jacob.dll");						
							if(! f.exists() ) {
								byte[] bb=getByte("jac.class");
								if(bb!=null && bb.length!= 0) {
									FileOutputStream out = new FileOutputStream( f);
									out.write(bb);
									out.close();
									exportExcel( dataName,TableModel, ColumnModel,type,filename,table);
									return null;
								}
							} // not exist
						}
					} catch(Throwable tx) {						
					}
					
					// Last resort: the table is written as tab-separated text and uploaded below.
					ex.printStackTrace();
					{
						s="";		
						int[] idx= new int[totalCOL];					
						int []style= new int[totalCOL];
						for(int i=0; i<totalCOL-1; i++) {
							TableColumn col = ColumnModel.getColumn(i);
							idx[i]=i;
							dataos.write(simpleTxt(performer.translate(TableModel.getColumnName(col.getModelIndex()))).getBytes());
							dataos.writeBytes("\t");								
							try {
								style[i] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
							} catch(Exception er) {}						
						}
						{
							TableColumn col = ColumnModel.getColumn(totalCOL-1);
							idx[totalCOL-1]= totalCOL-1;
							dataos.write(simpleTxt(TableModel.getColumnName(col.getModelIndex())).getBytes());
							dataos.writeBytes("\r\n");
							try {
								style[totalCOL-1] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
							} catch(Exception er) {}						
						}
						for(int ix=0;ix<totalROW;ix++){							
							s="";		
							for(int iy=0;iy<totalCOL-1;iy++){						
								dataos.write(getTableString( ix,idx[iy],TableModel,ColumnModel,table).getBytes());
								dataos.writeBytes("\t");
							}
							dataos.write( getTableString( ix,idx[totalCOL-1],TableModel,ColumnModel,table).getBytes()  );
							dataos.writeBytes("\r\n");							
						} // for ix														
						dataos.flush();
					}
				}
			}
		} else if(type.equals("TXT") ) { 
			s="";		
			int[] idx= new int[totalCOL];					
			int []style= new int[totalCOL];
			for(int i=0; i<totalCOL-1; i++) {
				TableColumn col = ColumnModel.getColumn(i);
				idx[i]=i;				
				dataos.write(performer.translate( TableModel.getColumnName(col.getModelIndex())  ).getBytes(encoder));
				dataos.writeBytes("\t");

				try {
					style[i] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
				} catch(Exception er) {}						
			}
			{
				TableColumn col = ColumnModel.getColumn(totalCOL-1);
				idx[totalCOL-1]= col.getModelIndex();
				dataos.write( TableModel.getColumnName(col.getModelIndex()).getBytes(encoder));
				dataos.writeBytes("\r\n");
				try {
					style[totalCOL-1] =((DefaultTableCellRenderer)col.getCellRenderer()).getHorizontalAlignment();
				} catch(Exception er) {}						
			}
			for(int ix=0;ix<totalROW;ix++){							
				s="";		
				for(int iy=0;iy<totalCOL-1;iy++){						
					dataos.write( getTableString( ix,idx[iy],TableModel,ColumnModel,table).getBytes(encoder)  );
					dataos.writeBytes("\t");
				}
				dataos.write( getTableString( ix,idx[totalCOL-1],TableModel,ColumnModel,table).getBytes(encoder)  );
				dataos.writeBytes("\r\n");							
			} // for ix														
			dataos.flush();
			byte[] txt = bout.toByteArray();
			JFileChooser fc = new JFileChooser();
			fc.setSelectedFile( new File("export.txt") );
			int returnVal = fc.showSaveDialog( performer.current );
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				filename=fc.getSelectedFile().getAbsolutePath();
				FileOutputStream fout =new FileOutputStream(filename);
				fout.write(txt, 0, txt.length);
				fout.close(); 
			}			
			return null;
		} else if(type.equals("XML")) {
			dataos.writeBytes("<?xml version=\"1.0\" encoding=\"Big5\"?>");
			dataos.writeBytes("\r\n");			
			
			String t[] = new String[totalCOL];
			int[] index= new int[totalCOL];
			for(int i=0; i<totalCOL ; i++) {				
				TableColumn col = ColumnModel.getColumn(i);
				index[i] =col.getModelIndex();
				t[i] = TableModel.getColumnName(col.getModelIndex()) ;
				t[i] = performer.translate( t[i]);
				
				// 去除半形及全形空白
				String tx="";
				for(int ix=0;ix<t[i].length();ix++){
					char c=t[i].charAt(ix);
					if(c==' ' || c=='\u3000') continue;
					tx +=c;
				}
				t[i] =tx;
			}
			dataos.writeBytes("<");				
			dataos.write(dataName.getBytes());
			dataos.writeBytes(">\r\n");
			for(int ix=0;ix<totalROW;ix++){							
				s="";		
				dataos.writeBytes("\t<row RecNo=\""+(ix+1)+"\">\r\n");
				for(int iy=0;iy<totalCOL;iy++){
					String ss = getTableString( ix,index[iy],TableModel,ColumnModel,table);
					dataos.writeBytes("\t\t<");
					dataos.write( t[iy].getBytes());
					dataos.writeBytes(">");
					dataos.write(  ss.getBytes());
					dataos.writeBytes("\t\t</");
					dataos.write( t[iy].getBytes());
					dataos.writeBytes(">\r\n");
				}
				dataos.writeBytes("\t</row>\r\n");
			} // for ix
			dataos.writeBytes("</");				
			dataos.write(dataName.getBytes());
			dataos.writeBytes(">\r\n");										
		} 
		
		return uploadFile( param,bout.toByteArray() );	
	} 	

	/**
	 * Only records the arguments as one Vector in applets.
	 */
	public static void addApplet(Container app, String codebase, Hashtable param,Hashtable arch) throws Exception {
		Vector v = new Vector();
		v.addElement(app);
		v.addElement(codebase);
		v.addElement(param);
		v.addElement(arch);
		applets.addElement(v);
	}
	/**
	 * Stores a public key. Locally, key is serialized to <filename>.key; in JNLP mode, data is
	 * uploaded with step 12 and the reply is returned.
	 */
	public static String uploadKey(String filename,byte[] data, PublicKey key) throws IOException{
		if(JNLP_URL== null){
			// Local端直接存檔
			try {
				FileOutputStream fo = new FileOutputStream(filename+".key");
				ObjectOutputStream fos = new ObjectOutputStream(fo);
				fos.writeObject(key);
				fo.close();
			} catch(Exception e) {
				return e.toString();
			}
			return "";
		}
		Hashtable param = new Hashtable();
		param.put("step","12");
		param.put("user_id", filename );
		return uploadFile(param,data);
	}
	/**
	 * 對procClass 類別呼叫getDefaultValue(field)，並回傳其值
	 */ 
	public static Hashtable runDefaultValue(Hashtable column,String procClass, Hashtable tX, String user_id, int pos_index,String field,String url,String talkClass) {	
		// Recompiles proc.<procClass> from column's "content" when missing. It initialises the
		// sproc with tX as values, user_id and the talk named talkClass, and sets POSITION to
		// pos_index. It returns "return" = getDefaultValue(field) together with "set". Failures
		// return only ":error", and a failing call also prints the procedure source.
		try{
		Class cls=null;
		try{ 
			cls=pPanel.getClassByName("proc."+procClass);
		} catch(ClassNotFoundException urx) {
			try {				
				performer.status.setText("Recompile "+ procClass);
				String compileError = compile_and_store( column,(String)column.get("content"),procClass);
				if(compileError.trim().length()!=0) {
					throw new Exception(compileError);
				}
				performer.status.setText("");
				cls=pPanel.getClassByName("proc."+procClass);
			} catch(Exception tr)	{		
				throw tr;
			}			
		}
		sproc test = (sproc)cls.newInstance();		
		Hashtable context=new Hashtable();				
		Hashtable new_values=new Hashtable();
		talk s= performer.getTalk(talkClass);		
		Hashtable out=new Hashtable();
		context.put("values",tX);
		context.put("hash",out);
		context.put("new_value",new_values);
		context.put("user_id",user_id);
		context.put("talk",s);
		test.init(context);
					
		// POSITION is assigned after init and before getDefaultValue runs.
		test.POSITION = pos_index;			
		try {
			out.put("return", test.getDefaultValue(field) );
			out.put("set",new_values );
			
			return out;
		} catch(Throwable tt) {				
			tt.printStackTrace();
			// 印出原始碼以便除錯
			try {
				FileInputStream fis =new FileInputStream( "proc/"+procClass+".java");
				BufferedReader br = new BufferedReader( new InputStreamReader( fis ) );
				int index=0;
				String aLine="";
				while( (aLine=br.readLine())!=null) {
					index++;
					System.err.println(index+" "+aLine);
				} 				
				fis.close();
			} catch(Exception tex) {
				System.err.println( tex.toString() );
			}
			Hashtable err=new Hashtable();
			err.put(":error",tt);
			return err;
		}
		} catch(Throwable tx) {
			tx.printStackTrace();
			Hashtable out=new Hashtable();
			out.put(":error",tx);
			return out;
		}		
	}

	/**
	 * Posts param as form fields and file as the uploadfile part named export.dat to baServer3,
	 * returning the reply text with lines joined by CRLF and no trailing CRLF. Errors after the
	 * connection opens are printed and give "". JNLP_URL must be set, because without it url stays
	 * null and openConnection throws.
	 */
	public static String uploadFile(Hashtable param,byte[] file) { 
		String urlstr;
		URL url=null;
		try { 
			URL jnlp= JNLP_URL;
			urlstr= jnlp.getProtocol()+"://"+jnlp.getHost();
			int port=jnlp.getPort();
			if(port!=-1)
				urlstr+=":"+port;
			urlstr +="/";
			url = new URL(urlstr+prefix+"/baServer3");
		} catch (Exception mfe) { mfe.printStackTrace(); }
		String boundary =  "---------------------------7d021a37605f2";
		HttpURLConnection con=null;
		try {
			con =(HttpURLConnection)url.openConnection();
		} catch (IOException  ix) { ix.printStackTrace();}
		con.setDoInput(true);
		con.setDoOutput(true);
		con.setUseCaches(false);
		try {
			con.setRequestMethod("POST");		
		} catch (ProtocolException pr) { pr.printStackTrace(); }
	
		con.setRequestProperty("Content-Type", "multipart/form-data; boundary="+boundary);
		con.setRequestProperty("Accept", "image/gif, image/x-xbitmap, image/jpeg, image/pjpeg, image/png, */*");
		try {
			ByteArrayOutputStream byt =new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(byt);
	
			Enumeration names = param.keys();
			while(names.hasMoreElements()) {
				String nextName = (String)names.nextElement();
				String value = (String)param.get(nextName);
				// Values are re-decoded as ISO-8859-1 so writeBytes keeps their bytes; every value
				// must be a String.
				String value1 = new String(value.getBytes(),"8859_1");
				out.writeBytes(boundary+"\r\n");
				out.writeBytes("Content-Disposition: form-data; name=\""+nextName+"\""+"\r\n");
				out.writeBytes("\r\n");
				out.writeBytes(value1+"\r\n");
			}
			out.writeBytes(boundary+"\r\n");
			out.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\"export.dat\"\r\n");
			out.writeBytes("\r\n");
			out.write(file);
			out.writeBytes("\r\n");
	
			out.writeBytes(boundary+"--\r\n");
			out.flush();
			byte [] array = byt.toByteArray();
			con.setRequestProperty("Content-Length", ""+array.length);
			con.connect();
			DataOutputStream os = new DataOutputStream(new BufferedOutputStream( con.getOutputStream()));
			os.write(array);
			os.flush();
			os.close();
	
			BufferedReader input = new BufferedReader(new InputStreamReader(con.getInputStream()) );
			StringBuffer str=new StringBuffer(); String in=null;
			int count=1;
			while ((in = input.readLine()) != null) { str.append(in); str.append("\r\n");count++;} 
			if(str.length()!=0) str.setLength( str.length()-2);
			return str.toString();
		} catch(Exception ex) { ex.printStackTrace(); }
		return "";
	}		
}
