package unnamed;
import java.applet.AppletStub;
import java.awt.Graphics;
import java.awt.Image;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipInputStream;
import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import jcx.net.smtp;

public class baApplet extends JApplet  implements AppletStub{
	public static JApplet      applet = null;
	static       Image         image = null;
	public static String       prefix= "servlet";
	public static boolean      noFrame = false;
	public static boolean      web_start = false;
	public static URL          JNLP_URL = null;

	JLabel p1 = null;
	static String ip = getIP();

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
		URL url = new URL(server+prefix+"/baServer3"+
				  "?step=18&file="+encoding(performer.edit_file_name.getBytes())+
				  "&ip="+encoding(ip.getBytes())+
				  "&hostname="+encoding(hostname.getBytes())+
				  "&user_id="+encoding(performer.user_id1.getBytes())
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


}
