package unnamed;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ProtocolException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import jcx.net.smtp;
import jcx.util.datetime;

public class baApplet extends JApplet implements AppletStub
{
   public static JApplet applet = null;
   public static JApplet applet1 = getApplet1();
   static Image image = null;
   public static String prefix = "servlet";
   public static boolean jplugin = true ;
   public static boolean compress = true;
   public static String  init_func = null;
   public static ImageIcon icon = null;
   public static String TEMPDIR = "emaker/";
   public static String locale = null;
   public static String dll = null;
   public static String secserver = null;
   public static String approve_bg = "image/approve_bg.gif";
   public static String login_image = "image/enter_emaker.gif";
   public static String icon_image = "image/jc.gif";
   public static String title_str = "e-Maker ";
   public static String background_image="jb.jpg";
   public static boolean showPrintPreview=	false;
   public static boolean noFrame = false;
   public static String tab = null;
   public static String sessionkey = null;
   static bClassLoader bcl = null;
   public static boolean useAlive = false;
   public static boolean web_start=false;

  public static String LookAndFeel = null;


	public static String show_group = null;
	public static String group= null;
 	public static String documentbase = null;
	public static boolean finish_login = false;
	public static boolean new_login_style = false;
	public static URL JNLP_URL = null;
	public static URL OLD_JNLP_URL = null;
	public static boolean isOffline=false;
   JLabel p1 = null;
   public static boolean hideBarcodeText = false;
   public static String barcodeType = null;
   JPasswordField jpwd = null;
   static String class_name = "";
   static byte[] b = null;
   static boolean thread_flag = true;
   static Vector applets = new Vector();
   public static Image getImage1_image = null;
   public static URL getImage1_image_url = null;
   public static AudioClip audioclip = null;
   public static URL audioclip_url = null;
   public static JarFile jar = null;
   static Hashtable CACHE = null;
   static int ccc = 0;
   static String ip = getIP();
   static long LAST_NOW_STAMP = -1L;
   static String LAST_NOW = "";
   public static Vector LINKS = new Vector();
   static bProgress bp1 = null;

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

 public static String getBaseDir()
 {
	 String _base = (String)performer.global_config.get("base");
	 if(_base==null) _base="";
	 if(_base.length()!=0 && !(_base.endsWith("/") || _base.endsWith("\\")) )
	 	_base+="/";
	 return _base;
 }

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

	  URL login_url_temp = new URL(base+prefix+"/baServer3?step=19&file="+encoding(performer.edit_file_name.getBytes())+"&ip="+encoding(ip.getBytes())+"&user_id="+encoding(performer.user_id.getBytes()));
	  BufferedInputStream bis = null;
	  bis = new BufferedInputStream(login_url_temp.openStream());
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



   // Reads the serialized "light" entry from the given jar file
   public static Object getObjectFromFile(File file)
   {
      Object array = null;

      try {
	      jar = new JarFile(  file  );
	      ZipEntry jarEntry_flw = jar.getEntry( "light" );
		    ObjectInputStream ois = new ObjectInputStream(jar.getInputStream(jarEntry_flw));
		    array = ois.readObject();
		    ois.close();
      }catch(Exception e){e.printStackTrace();}

      return array;
  }

  public static String sendMailUTF8(String subject,String content,String to,String[] BCCS,String[] CCS,String a,String b,String[] cc ,String encoding,String type) throws Exception
  {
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
    if(h>23) h=h-24;
    int m = d.getMinutes();
    int s = d.getSeconds();
    return h*10000+m*100+s;
  }
 	public static String getTime(String format)
 	{
 		String uu = "0";

	   int d= getToday();
	   int time = getTime();
	    int year = getYear(d),month = getMonth(d),date=getDate(d);
	   String tmp = String.valueOf(time);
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
				   if(h>12) {hour =1;
				     if((h-12)<10) hour12="0"+String.valueOf(h-12);
				     else hour12=String.valueOf(h-12);
				   }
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


      url_date = new URL(base+prefix+"/baServer3?ip="+ip+"&step=11_1&format="+dateFormat);
      BufferedInputStream bis = new BufferedInputStream(url_date.openStream());

      Object array = null;
      try{
      ObjectInputStream ois = new ObjectInputStream(bis);
	  array=ois.readObject();
	  ois.close();
		}catch(Exception e){
		e.printStackTrace();
		return getNow_old();
	  }

      if(array instanceof String) {
      	response = (String)array;

      	LAST_NOW_STAMP = System.currentTimeMillis();
      	LAST_NOW = response;

		return LAST_NOW;
      }
      else{
      	throw new Exception(array.toString());
      }
  }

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
      String a2 =new String(a.getBytes("8859_1"),"MS950");
      String a3 = new String(b.getBytes("8859_1"),"MS950");
      String a4 = "";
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

    String divider1 = "---------------------------7d021a37605f2";
    HttpURLConnection lngServletConn = null;

    try{
     lngServletConn=(HttpURLConnection)lngServlet.openConnection();
    }catch(IOException e){e.printStackTrace();}
    lngServletConn.setDoInput(true);
    lngServletConn.setDoOutput(true);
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

      Hashtable check = new Hashtable();
      check.put("step","25");
	   check.put("classname",pPanel.getPKG(flwList)+classname);
     check.put("base",getBaseDir());
     check.put("user_id",Tuser_id);
     check.put("utf","1");
     check.put("caption",performer.toEscapeUnicode(Tdbname));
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
               String m3_s_str = new String(m3.getBytes(),"8859_1");

          dos1.writeBytes(divider1+"\r\n");
    		  dos1.writeBytes("Content-Disposition: form-data; name=\""+m2+"\""+"\r\n");
    		  dos1.writeBytes("\r\n");
    		  dos1.writeBytes(m3_s_str+"\r\n");

        }


      dos1.writeBytes(divider1+"\r\n");
	  dos1.writeBytes("Content-Disposition: form-data; name=\"uploadfile\"; filename=\""+"export.dat"+"\"\r\n");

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
      dos1.write(performer.getObjectBytes(hash));
      dos1.writeBytes("\r\n");


	  dos1.writeBytes(divider1+"--"+"\r\n");
      dos1.flush();
      byte[] arr = c1.toByteArray();
      lngServletConn.setRequestProperty("Content-Length", ""+arr.length);

      lngServletConn.connect();

      dos = new DataOutputStream(new BufferedOutputStream(lngServletConn.getOutputStream()));

        dos.write(arr);
        dos.flush();
		dos.close();
	}catch(Exception e){e.printStackTrace();return null;}

	try {

      ObjectInputStream dis = null;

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

}
