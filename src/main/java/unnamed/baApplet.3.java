package unnamed;
import java.applet.AppletStub;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.PrintStream;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.zip.ZipInputStream;
import javax.swing.JApplet;
import jcx.db.talk;
import jcx.jform.sTransaction;
import jcx.net.smtp;

public class baApplet extends JApplet implements AppletStub{
	public static JApplet applet = null;
	public static JApplet applet1 = baApplet.getApplet1();
	public static String prefix = "servlet";
	
	public static URL JNLP_URL = null;
	static String ip=getIP();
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
		while ((num = in.read(crlf)) != -1) {
			reply += new String(crlf, 0, num);
		}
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
	public static String sendMailccUTF8(
		String mailAdress,
		String mailTitle,
		String mailTo[],
		String mailContent,
		String attachFileName,
		String mailCc[],
		String pwd,
		String mime) throws Exception {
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
	public void init(){
		applet=this;
		applet1=this;
	}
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
	
	public static String checkSignature(String user_id,byte data[],byte signature[])throws IOException{
		if(JNLP_URL==null){
			try{
				FileInputStream fis=null;
				File  file= new File("public.key");
				if(file.exists())fis = new FileInputStream(file);
				PublicKey publicKey=null;
				try{
					file= new File(""+user_id+".key");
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
	
	public void appletResize(int x, int y) {
	}
	// today as a Minguo (ROC) date number: (year-1911)*10000+month*100+day
	public static int getToday(){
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
		r=(d.getYear()*100+(d.getMonth()+1))*100+d.getDate();
		r-=110000;
		return r;
	}
	
}
