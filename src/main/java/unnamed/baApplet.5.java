package unnamed;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigInteger;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import jcx.db.talk;
import jcx.util.base64;

public class baApplet extends javax.swing.JApplet implements AppletStub 
{
	public static JApplet applet = null;
	public static String prefix = "servlet";
	public static boolean jplugin = true; 
	public static boolean compress = true;
	public static String init_func = null;
	public static String TEMPDIR = "emaker/";
	public static String locale = null;
	public static String dll = null;
	public static String secserver = null;
	public static String approve_bg = "image/approve_bg.gif";
	public static String login_image = "image/enter_emaker.gif";
	public static String icon_image = "image/jc.gif";
	public static String title_str = "e-Maker ";
	public static String background_image = "jb.jpg";
	public static boolean showPrintPreview = false;
	public static boolean noFrame = false;
	public static String tab = null;
	static bClassLoader bcl = null;
	public static boolean useAlive = false;
	//是否是使用webstart的模式
	public static boolean web_start = false;
	public static String LookAndFeel = null;
	public static boolean finish_login=false;
	public static boolean new_login_style=false;
	public static URL JNLP_URL = null,OLD_JNLP_URL=null;
	
	//是否有脫機功能
	public static boolean isOffline = false;
	//隱藏條碼文字
	public static boolean hideBarcodeText=false;
	//條碼類型
	public static String barcodeType=null;
	public static JarFile jar = null;
	static String ip=getIP();
	//列出連接串
	public static Vector LINKS=new Vector();
   
   static bProgress bp1=null;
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
	public static Hashtable auth(String id,String pwd,int phrase)throws Exception
	{
		return auth(id,pwd,phrase,"");
	}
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
						if(ti!=null)performer.dat_time_stamp=ti;
								}
							else if((performer.edit_file_name.endsWith(".pkg") || performer.edit_file_name.indexOf(".pkg;")!=-1) && phrase==1)
							{
								
							}
							if(performer.full_edit_file_name.equals("babylon.dat"))
							{
								performer.full_edit_file_name=performer.edit_file_name;
							}
							if(performer.edit_file_name.indexOf(",")!=-1)
							{
								int n=performer.edit_file_name.indexOf(",");
								performer.edit_file_name=performer.edit_file_name.substring(0, n);
								bUtilities.edit_file_name=performer.edit_file_name;
							}
							if(ht.get("dat")==null)
							{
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
		e2.printStackTrace();
		throw e2;
	  }
    catch(Exception e)
    {

	  e.printStackTrace();

	}
	
	return null;
 }

public void start()
{
	finish_login=false;
	System.getProperties().put("java.awt.im.style","below-the-spot");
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
			servers.addElement(st.nextToken().replace(',',':'));
		}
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
		bcl.findSystemClass1("javax.jnlp.BasicService");
		web_start=true;
		isOffline=bPrintService.isOffline();
		if(isOffline) JNLP_URL=null;
		String offline=getParameter("offline");
		if(offline!=null && offline.equals("1"))
		{
			OLD_JNLP_URL=JNLP_URL;
			JNLP_URL=null;
		}
		resize(1,1);
		setBounds(0,0,100,100);
		JOptionPane.getFrameForComponent(this).setVisible(false);
	}catch(Throwable t){}
	background_image=getParameter("backgroundImage");
	if(background_image==null) background_image="image/jb.jpg";
	String multiThread=getParameter("multiThread");
	if(multiThread!=null && multiThread.equalsIgnoreCase("TRUE")) performer.multithread=true;
	String loginStyle=getParameter("loginStyle");
	if(loginStyle==null) new_login_style=false;
	else if(loginStyle.equals("0")) new_login_style=false;
	else new_login_style=true;
	locale=getParameter("locale");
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
		start2();
		new BaAppletClosure3(this).start();
	}
	else
	{
		String vm=System.getProperty("java.vm.version");
		if(!vm.startsWith("1.5") && !vm.startsWith("1.6") && !vm.startsWith("1.7"))
			start1();
		else
			new BaAppletClosure4(this).start();
	}
}

public static String save(Object obj,String filename) throws IOException
{
	return save(obj,filename,false,false);
}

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

}
