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
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JApplet;
import javax.swing.JOptionPane;
import jcx.util.base64;

public class baApplet extends JApplet implements AppletStub {
    public static JApplet applet = null;
    public static String prefix = "servlet";
    static bClassLoader bcl = null;
    public static URL JNLP_URL = null;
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
    
    public static bClassLoader getClassLoader() {
        if (bcl == null)
            bcl = new bClassLoader();
        return bcl;
    }
    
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
    public static Hashtable getHashtable(String s1, String s2) {
        return getHashtable(s1,s2,"","");
    }
}
