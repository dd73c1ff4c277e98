/*
 * Client side of a remote database link: each public call serializes a method name and argument,
 * sends them to a server and returns the deserialized reply. Query, exec, call and metadata
 * methods all go through getObject. getObject uses getObject_native while useNative is true: a
 * persistent socket with a small handshake and length-prefixed frames. Otherwise it uses
 * getObject1 over HTTP to server_talk. Both paths turn a reply string of the form "!!<class>:
 * <message>" into a thrown exception. queryFromPoolHB keeps its reply stream open and hands it to
 * run() on a background thread through background_data. Statics such as cache, httpUrlConn and
 * outstream are shared by every instance.
 */
package jcx.db;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Vector;
import java.util.WeakHashMap;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.InflaterInputStream;

import unnamed.baApplet;
import unnamed.performer;

/**
 * An instance carries one set of connection settings plus its own socket and streams, so calls on
 * one instance reuse one native link.
 */
public class talk implements Runnable ,java.io.Serializable
{
	/**
	 * Set to the payload length of the last reply. -2 suppresses the LINKS log entry, and
	 * queryFromPoolHB sets -1 because its size is unknown.
	 */
	public int read_bytes=-1;
	/**
	 * Idle time in milliseconds after which getObject_native closes the socket and opens a new
	 * one.
	 */
	int timeout=60000;//60s
	public  static boolean isProxy=true;
	public   String talk_name="";
	public String sql_log=null;
	/**
	 * Maps query text to {Long timestamp, String[][] rows} for queryFromPool(ss, timespan). Keys
	 * are weakly held, so an entry can disappear once its key string is no longer referenced
	 * elsewhere.
	 */
	public static WeakHashMap cache=new WeakHashMap();
	/**
	 * When true, queryFromPool(ss) serves results from cache for up to 10 seconds.
	 */
	public boolean enable_cache=false;
	/**
	 * Appended to debug lines: getObject1 sets "@" and getObject_native sets "#", showing which
	 * transport last served this instance.
	 */
	String postfix="#";
        /**
         * Hand-off from queryFromPoolHB to run(): holds the open stream, the caller's vectors, the
         * notify object and hasMoreHash.
         */
        Hashtable background_data=new Hashtable();
        /**
         * Static, so one HTTP connection reference is shared by all instances; getObject1 nulls it
         * after a failed read.
         */
        static HttpURLConnection httpUrlConn=null ;
        Socket socket=null;
	static OutputStream outstream=null;
	static InputStream instream=null;
	static ObjectInputStream objin=null;
	/**
	 * Starts true and is set false on the first native connect, handshake or repeated read
	 * failure, after which getObject sends this instance over HTTP.
	 */
	boolean useNative=true;
	Socket sock=null;
	DataInputStream datain;
	DataOutputStream dataout;
	/**
	 * Refreshed only after a successful native reply; compared against timeout before each native
	 * request.
	 */
	long last_access_time=System.currentTimeMillis();
	static boolean UNICODE=false;
        public  static java.applet.Applet base=null ;
	/**
	 * HTTP transport. It retries up to three times, but only when reading or parsing the reply
	 * fails. If all three attempts fail, the loop ends with obj2 null and that null is returned;
	 * queryFromPool1 turns it into an SQLException.
	 */
	private static Object getObject1(String sql, Object sql_val,talk obj) throws Exception{
		String talk_env="";
		if (obj!=null){
			obj.postfix="@";
			// Connection settings, serialized in this fixed order, become the hex "caller"
			// parameter.
			talk_env=encoding(getObjectByte(new String[]{obj.f_db_type,obj.f_ip,obj.f_UID,obj.f_PWD,obj.f_port, obj.f_sid, obj.f_timeout,obj.obj_id,obj.sql_log}));
		}
		byte[] b=getObjectByte(sql_val);
		String tmpstr="";
		// The argument travels as s2: Java-serialized, then hex-encoded by encoding(), then
		// URL-encoded.
		String s1=encoding(b);
		Object obj2=null;
		try
		{
			boolean flag=true;
            int i=0;
			// flag is cleared on success; each failed read increments i, so at most three attempts
			// are made.
			while (flag&&i<3){
				String download_data="";
				Object ttt=null;
	                        long t1=System.currentTimeMillis();
				DataInputStream datain = null;
				// With compression on, the fields are POSTed as a form body through getURL;
				// without it they go in a GET query string that also omits fname.
				if (baApplet.compress){
					URL url = new URL(gethost(base)+"/"+baApplet.prefix+"/server_talk");
					try{
                                            ByteArrayOutputStream out=new ByteArrayOutputStream();
                                            DataOutputStream dataout=new DataOutputStream(out);
                                            String table=obj.talk_name;
                                            // An empty talk_name falls back to getTalkName() from
                                            // performer.current.
                                            if (obj.talk_name.equals("")){
                                                    table=performer.current.pp.getTalkName();
                                                }
                                            String new_key=performer.edit_file_name+":"+table;
               					try {
               						new_key=URLEncoder.encode(new_key);
               					}catch (Exception e){}
                                              String fname=performer.current.pp.getFunctionName();
               				      fname=URLEncoder.encode(fname);
                                            download_data="obj_id="+obj.obj_id+"&fname="+fname+"&user_id="+performer.user_id1+"&new_key="+new_key+"&compress=true&caller="+talk_env+"&s1="+sql.trim()+"&s2="+URLEncoder.encode(s1)+"&new1=1";
                                            InputStream ins=getURL(gethost(base)+"/"+baApplet.prefix+"/server_talk",download_data);
    	                 			datain=new DataInputStream(new BufferedInputStream(ins));
					}catch (Exception e){
						e.printStackTrace();
						throw e;
					}
				}else{
					String table=obj.talk_name;
					if (obj.talk_name.equals("")){
						table=performer.current.pp.getTalkName();
					}
					String new_key=performer.edit_file_name+":"+table;
					try {
						new_key=URLEncoder.encode(new_key);
					}catch (Exception e){}

				 URL url = new URL(gethost(base)+"/"+baApplet.prefix+"/server_talk?obj_id="+obj.obj_id+"&user_id="+performer.user_id1+"&new_key="+new_key+"&caller="+talk_env+"&s1="+sql.trim()+"&s2="+URLEncoder.encode(s1));
				 datain=new DataInputStream(new BufferedInputStream(url.openStream()));
				}
				int d=0;
				try{
				 // The reply starts with a text line holding the decimal payload length,
				 // optionally preceded by one blank line.
				 String tmp = datain.readLine();
				 if (tmp.length()==0) {
                                       tmp = datain.readLine();
                                 }
				 d = Integer.parseInt(tmp);

				 // A length above 100000000 marks a deflated payload of length d-100000000. For
				 // example, "100000512" means 512 compressed bytes are read and then inflated.
				 if (d>100000000){
					d=d-100000000;
					byte[] buf=new byte[d];
					datain.readFully(buf);
					obj2=getObjectFromByte(decompress(buf));
				 }else{
					byte[] buf=new byte[d];
					datain.readFully(buf);
					obj2=getObjectFromByte(buf);
				 }
				 flag=false;
				}catch (Exception e){
                                       e.printStackTrace();
					// Clearing the shared connection makes the disconnect check below skip it
					// after a failed attempt.
					httpUrlConn=null;
                                       i++;
				}
				if (httpUrlConn!=null){
					 httpUrlConn.disconnect();
				}
				// For user "admin", each call appends {"SQL", argument, byte count, elapsed ms,
				// request string} to baApplet.LINKS.
				if (performer.user_id1.equals("admin")&&obj.read_bytes!=-2) {
					((java.util.Vector)baApplet.LINKS).addElement( new  Object[]{"SQL",sql_val,new Integer(d),new Long(System.currentTimeMillis()-t1),download_data});
				}
				obj.read_bytes=d;
			}
		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}

		// Error replies look like "!!java.sql.SQLException: no table". e becomes
		// "java.sql.SQLException", and e2 becomes "no table" because the substring starts two
		// characters after the colon to skip ": ".
		if (obj2 instanceof String){
			String ss=(String)obj2;
			if (ss.startsWith("!!") && ss.indexOf("Exception")>0 && ss.indexOf(":")>0){
				try{
					String e=ss.substring(2, ss.indexOf(":")).trim();
					String e2=ss.substring(ss.indexOf(":")+2);
					if (e.endsWith("SQLException") ) {
						throw new java.sql.SQLException(e2);
					}
					if (e.endsWith("ClassNotFoundException") ) {
						throw new java.lang.ClassNotFoundException(e2);
					}
					if (e.endsWith("IOException") ) {
						 throw new java.io.IOException(e2);
					}
					if (e.endsWith("Exception") ) {
						throw new java.lang.Exception(e2);
					}
					// Reached only when the class name does not end in "Exception". The class is
					// loaded by name and built with its single-String constructor.
					java.lang.Class ccc=java.lang.Class.forName(e);
					java.lang.reflect.Constructor con=ccc.getConstructor(new Class[]{"".getClass()});
					Object[] oo=new Object[]{e2};
					 System.err.println(sql+"  sql="+sql_val);
					Object created=con.newInstance(oo);
					if (created instanceof java.sql.SQLException) {
						throw (java.sql.SQLException)created;
					}
					if (created instanceof java.lang.ClassNotFoundException) {
						throw (java.lang.ClassNotFoundException)created;
					}
					if (created instanceof java.io.IOException) {
						 throw (java.io.IOException)created;
					}
					if (created instanceof java.lang.Exception) {
						throw (java.lang.Exception)created;
					}
				}catch (Exception e33){
					e33.printStackTrace();
					if (e33 instanceof java.sql.SQLException) {
						throw (java.sql.SQLException)e33;
					}else if (e33 instanceof java.lang.ClassNotFoundException) {
						throw (java.lang.ClassNotFoundException)e33;
					}else if (e33 instanceof java.io.IOException) {
						 throw (java.io.IOException)e33;
					}else if (e33 instanceof java.lang.Exception) {
						throw (java.lang.Exception)e33;
					}
				}
			}
		}
		return obj2;
	}
	/**
	 * Standard Java serialization to a byte array. On any failure it prints the stack trace and
	 * returns null.
	 */
	private static byte[] getObjectByte(Object e){
		try{
			byte[] b=null;
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			ObjectOutputStream oo=new ObjectOutputStream(out);
			oo.writeObject(e);
			oo.flush();
			oo.close();
			b=out.toByteArray();
			return b;
		}catch (Exception ee){
			ee.printStackTrace();
			return null;
		}
	}
	/**
	 * Inflates data produced by compress(), reading 1024 bytes at a time until end of stream.
	 */
	private static byte[] decompress(byte[] input) throws Exception{
		byte[] output=null;
		ByteArrayOutputStream oo=new ByteArrayOutputStream();
		ByteArrayInputStream ii=new ByteArrayInputStream(input);
		FilterInputStream ii2=new InflaterInputStream(ii);
		byte[] buf=new byte[1024];
		int len_x=0;
		while ((len_x=ii2.read(buf))!=-1){
			oo.write(buf,0,len_x);
		}
		output=oo.toByteArray();
		return output;
	}
	public String replace(String ss){
		return ss;
	}
	/**
	 * Custom serialization writes exactly eight connection fields in this order, so readObject
	 * must read the same count in the same order. talk_name, sql_log and the streams are not
	 * written.
	 */
	private synchronized void writeObject(ObjectOutputStream out) throws IOException
	{
		Object[] obj=new Object[]{f_db_type,f_ip,f_UID,f_PWD,f_port,f_sid,f_timeout,obj_id};

		for (int i=0;i<obj.length ;i++ )
		{
			out.writeObject(obj[i]);
		}
	}
	/**
	 * timespan is in seconds. A cached result is reused while its age is at most timespan*1000 ms.
	 * For example, with timespan 10 and an entry stored at 1000 ms, a call at 10500 ms (age 9500)
	 * hits the cache, while a call at 11500 ms queries again and replaces the entry. Keys are
	 * query text only and the map is static, so every instance shares entries.
	 */
	public String[][] queryFromPool(String ss,long timespan) throws SQLException,Exception{
		Object ob=cache.get(ss);
		long t1=System.currentTimeMillis();
		if (ob!=null){
			Object[] tt=(Object[])ob;
			if (t1-((Long)tt[0]).longValue()<=timespan*1000) return (String[][])tt[1];
		}
		String[][] data=queryFromPool1(ss);
		cache.put(ss,new Object[]{new Long(t1),data});
		return data;
	}
	/**
	 * With caching enabled the window is fixed at 10 seconds.
	 */
	public String[][] queryFromPool(String ss) throws SQLException,Exception{
		if (enable_cache){
			return queryFromPool(ss,10);
		}else{
			return queryFromPool1(ss);
		}
	}
	/**
	 * SQLException and ClassNotFoundException propagate. Any other failure, including a reply that
	 * is not a String[], yields an empty array.
	 */
	public String[] getTablesFromPool(String ss) throws SQLException,ClassNotFoundException
	{
		try
		{
			return (String[])getObject("getTablesFromPool",ss,this);
		}
		catch (SQLException e)
		{
			throw e;
		}
		catch (ClassNotFoundException e1)
		{
			throw e1;
		}
		catch (Exception ee)
		{
		 	return new String[0];
		}
	}
	/**
	 * owner and type are sent together as a two-element String array; error handling matches
	 * getTablesFromPool.
	 */
	public String[] getObjectsFromPool(String owner,String type) throws SQLException,ClassNotFoundException
	{
		try
		{
                       
			return (String[])getObject("getObjectsFromPool",new String[]{owner,type},this);
		}
		catch (SQLException e)
		{
			throw e;
		}
		catch (ClassNotFoundException e1)
		{
			throw e1;
		}
		catch (Exception ee)
		{
			return new String[0];
		}
        }
	/**
	 * Other failures return an empty 0x0 array instead of throwing.
	 */
	public synchronized String[][] getColumnsFromPool(String ss) throws SQLException,ClassNotFoundException
	{
		try
		{
			return (String[][])getObject("getColumnsFromPool",ss,this);
		}
		catch (SQLException e)
		{
			throw e;
		}
		catch (ClassNotFoundException e1)
		{
			throw e1;
		}
		catch (Exception ee)
		{
			return new String[0][0];
		}
	}
        /**
         * Opens a fresh POST connection, writes b as the body and returns the connection. The
         * connection and output stream are kept in the shared statics, and an IOException while
         * opening returns null.
         */
        private static HttpURLConnection getHTTP(URL url,byte[] b) throws Exception{
                httpUrlConn=null;
                if (httpUrlConn  ==null){
                    try{
                        httpUrlConn=(HttpURLConnection)url.openConnection();
                    }catch (java.io.IOException e){
                        e.printStackTrace();
                        return null;
                    }
                    httpUrlConn.setDoInput(true);
                    httpUrlConn.setDoOutput(true);
                    try{
                            httpUrlConn.setRequestMethod("POST");
                            httpUrlConn.setRequestProperty("Content-Length", ""+b.length);
                            httpUrlConn.setRequestProperty("Connection", "Keep-Alive");
                        try{
                            httpUrlConn.connect();
                        }catch (java.lang.Exception e){
                            throw e;
                        }
                        outstream=httpUrlConn.getOutputStream();
                        outstream.write(b);
                        outstream.flush();
                        outstream.close();
                    }catch(Exception e){
                        System.err.println("url="+url);
                        e.printStackTrace();
                        throw e;
                    }
                }else{
                    try{
                        outstream.write(("POST /" + baApplet.prefix + "/server_talk HTTP/1.1\r\n").getBytes());
                        outstream.write(("Content-Length: " + b.length+"\r\n").getBytes());
                        outstream.write("Connection: Keep-Alive\r\n\r\n".getBytes());
                        outstream.flush();
                        outstream.write(b);
                        outstream.flush();
                    }catch (java.lang.Exception e){
                        e.printStackTrace();
                    }
                }
                return httpUrlConn;
        }
	public static String[][] sendmsgx(String FROM,String msg)
	{
		// Uses the default configuration name "talk.cfg".
		return sendmsgx(FROM,msg,"talk.cfg");
	}
	public static  String[][] sendmsgx(String FROM,String msg,String cfg)
	{
		try
		{
			// Static calls have no instance and pass null as the talk argument; any failure yields
			// an empty result.
			return (String[][])getObject("sendmsgx",new String[]{FROM,msg,cfg},null);
		}
		catch (Exception ee)
		{
			return new String[0][0];
		}
	}
	/**
	 * Reads eight objects, matching the count and order written by writeObject.
	 */
	private synchronized void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		Object[] obj=new Object[]{f_db_type,f_ip,f_UID,f_PWD,f_port,f_sid,f_timeout,obj_id};
		for (int i=0;i<obj.length ;i++ )
		{
			obj[i]=in.readObject();
		}
	}
	/**
	 * ss is appended to the caller's vector, so vv is changed, and the whole vector is sent as the
	 * argument. The reply is cast to Vector.
	 */
	public Vector callFromPool(String ss,Vector vv) throws SQLException,Exception
	{
		long t1=System.currentTimeMillis();
		if (debug) System.err.println("#"+ss+"#");
		vv.addElement(ss);
		Object o=getObject("callFromPool",vv,this);
		long t2=System.currentTimeMillis();
		if (debug) System.err.println("#call "+ss+" "+(t2-t1)+" ms"+postfix);
		return (Vector)o;
	}
	public String[][] getSqlTypes() throws SQLException,Exception
	{
		return (String[][])getObject("getSqlTypes","",this);
	}
	public static String[] getTables(String str) throws Exception
	{
		return getTables(str,"talk.cfg");
	}
	public static String[] getTables(String str,String cfg) throws Exception
	{
		return (String[])getObject("getTables",new String[]{str,cfg},null);
	}
	/**
	 * Same as the two-argument form using "talk.cfg".
	 */
	public static synchronized String[][] getColumns(String str) throws IOException
	{
		return getColumns(str,"talk.cfg");
	}
	/**
	 * IOException propagates; every other failure returns an empty 0x0 array.
	 */
	public static synchronized String[][] getColumns(String str,String cfg) throws IOException
	{
		try
		{
			return (String[][])getObject("getColumns",new String[]{str,cfg},null);
		}
		catch (java.io.IOException e1)
		{
			throw e1;
		}
		catch (java.lang.Exception e)
		{
			return new String[0][0];
		}
	}
	/**
	 * Each byte is taken as unsigned 0–255, XORed with 63 and written as two lowercase hex digits.
	 * For example, 0x00 becomes 63 ("3f") and -1 becomes 255^63=192 ("c0"). Output is twice the
	 * input length and contains only hex digits.
	 */
	public static String encoding(byte[] b){
		StringBuffer ss=new StringBuffer();
		for (int i=0;i<b.length ;i++ ){
			int n=b[i];
			if (n<0) n+=256;
			int nn=n^63;
			String xx=Integer.toHexString(nn);
			if (xx.length()==1) ss.append("0");
			ss.append(xx);
		}
		return ss.toString();
	}

	 /**
	  * Any failure, including corrupt or empty data, returns null instead of throwing, so a bad
	  * reply appears to callers as a null result.
	  */
	 public static Object getObjectFromByte(byte[] bt){
		 	Object obj=null;
		 	ByteArrayInputStream objs=null;
		 	try{
		  	objs=new ByteArrayInputStream(bt);
		  	ObjectInputStream objectin=new ObjectInputStream(objs);
		  	obj=objectin.readObject();
		  	objectin.close();
		  	return obj;
		 	}catch (Exception ee){
		  		return null;
		 	}
	}
	public static boolean debug=false; 
	/**
	 * Set by the main constructor to performer.getIP() + ":" + hashCode() and sent with every
	 * request.
	 */
	public String obj_id="";//唯一id
	/**
	 * Native transport over a socket kept on the instance. The first use opens the socket, sends
	 * one request line and expects a reply line of "ok". Each call then writes a length line plus
	 * a serialized Hashtable and reads the same framing back. Connect or handshake failure, or a
	 * third failed exchange, sets useNative false and redoes the call through getObject1.
	 */
	private static  Object getObject_native(String sql, Object sql_val,talk obj) throws Exception{
		String talk_env="";
		if (obj!=null){
			talk_env=encoding(getObjectByte(new String[]{obj.f_db_type,obj.f_ip,obj.f_UID,obj.f_PWD,obj.f_port, obj.f_sid, obj.f_timeout,obj.obj_id,obj.sql_log}));
			obj.postfix="#";
		}
		Object obj2=null;
		try
		{
			boolean flag=true;
            int i=0;
			while (flag&&i<3){
				// A socket idle longer than timeout (60000 ms by default) is closed so a fresh one
				// is opened below.
				if (obj.sock!=null){
					if (System.currentTimeMillis()-obj.last_access_time>obj.timeout){
						try{obj.sock.close();}catch (Exception e){}
						obj.sock=null;
					}
				}
				if (obj.sock==null){
					URL url=baApplet.JNLP_URL;
					if (url==null){
						url=new URL("http://127.0.0.1");
					}
					String host=url.getHost();
					int port=80;
					if (url.getPort() != -1)
					{
					    port = url.getPort();
					}
					try{
	                    obj.sock = new Socket(host, port);
	                    // A 10-second read timeout covers the handshake; after it succeeds the
	                    // timeout is raised to 600000 ms for queries.
	                    obj.sock.setSoTimeout(10000);
					}catch (Exception eee){
						obj.useNative=false;
						return getObject1(sql,sql_val, obj);
					}
					obj.datain=new DataInputStream(new BufferedInputStream(obj.sock.getInputStream()));
					obj.dataout=new DataOutputStream(new BufferedOutputStream(obj.sock.getOutputStream()));
					obj.dataout.writeBytes("POST /Emaker3/useNatIveLink3x HTTP/1.0\r\n\r\n");
					obj.dataout.flush();
                    String head_ss="";
                    try{
        					head_ss = obj.datain.readLine();
        					// One blank line before the handshake reply is skipped.
        					if (head_ss!=null&&head_ss.equals("")) {
               					head_ss = obj.datain.readLine();
               				 }

        					obj.sock.setSoTimeout(600000);
                    }catch (Exception eee1){
                    	System.err.println("---------- Native db link fail,Use default http");
                    	obj.useNative=false;
                        return getObject1(sql,sql_val, obj);
                    }
					// A closed stream (null) or any reply other than "ok" switches this instance
					// to HTTP for good.
					if (head_ss==null){
							obj.useNative=false;
							return getObject1(sql,sql_val, obj);
					}else if (!head_ss.equals("ok")){
							obj.useNative=false;
							return getObject1(sql,sql_val, obj);
					}
				}
				long t1=System.currentTimeMillis();
				int d=0;
				try{
					// Unlike the HTTP path, s2 carries the argument object itself rather than a
					// hex string, because the whole table is serialized.
					java.util.Hashtable ht=new java.util.Hashtable();
					String talk_name=obj.talk_name;
					if (obj.talk_name.equals("")){
						talk_name=performer.current.pp.getTalkName();
					}
					String edit_file_name=performer.edit_file_name+":"+talk_name;
					String fname="";
					if (performer.current!=null){
						fname=performer.current.pp.getFunctionName();
					}
					ht.put("fname",fname);
					ht.put("s1",sql.trim());
					ht.put("caller",talk_env);
					ht.put("user_id",performer.user_id1);
					ht.put("new_key",edit_file_name);
					ht.put("obj_id",obj.obj_id);
					ht.put("s2",sql_val);
					ht.put("new","1");
					if (performer.current!=null){
						// An optional native_timeout entry in global_config is sent as an Integer.
						// A missing or non-numeric value makes parseInt throw, which is ignored.
						String timeout=(String)performer.global_config.get("native_timeout");
						try{
							int to=Integer.parseInt(timeout);
							ht.put("timeout",new Integer(to));
						}catch (Exception eee3){}
					}
					byte[] by=getObjectByte(ht);
					int compress=0;
					// Requests over 2048 bytes are deflated and marked by adding 100000000 to the
					// length. For example, 5000 bytes deflated to 1200 are sent as "100001200".
					if (by.length>2048){//压缩
						 compress=100000000;
						 by=compress(by);
					}
					// Framing: decimal length line, CRLF, then the raw bytes.
					obj.dataout.write((""+(by.length+compress)+"\r\n").getBytes());
					obj.dataout.flush();
					obj.dataout.write(by);
					obj.dataout.flush();

					int i3=0;
					String tmp=obj.datain.readLine();
					// Up to two blank lines before the length line are skipped.
					if (tmp.length()==0) tmp = obj.datain.readLine();
					if (tmp.length()==0) tmp = obj.datain.readLine();
					d = Integer.parseInt(tmp);

					if (d>100000000){
							d=d-100000000;
							byte[] buf=new byte[d];
							obj.datain.readFully(buf);
							obj2=getObjectFromByte(decompress(buf));
					}else{
							byte[] buf=new byte[d];
							obj.datain.readFully(buf);
							obj2=getObjectFromByte(buf);
					}
					 obj.last_access_time=System.currentTimeMillis();
					if (performer.user_id1.equals("admin")&&obj.read_bytes!=-2) {
						try{
							String new_key="";
							byte[] b=getObjectByte(sql_val);
							String s1=encoding(b);
							// Builds a form string in the same shape getObject1 posts, used only
							// for the LINKS log entry.
							String download_data="obj_id="+obj.obj_id+"&fname="+fname+"&user_id="+performer.user_id1+"&new_key="+edit_file_name+"&compress=true&caller="+talk_env+"&s1="+sql.trim()+"&s2="+URLEncoder.encode(s1)+"&new=1";
							((java.util.Vector)baApplet.LINKS).addElement( new  Object[]{"SQL",sql_val,new Integer(d),new Long(System.currentTimeMillis()-t1),download_data});
						}catch (Exception e1){
							 e1.printStackTrace();
						}
					}
					obj.read_bytes=d;
					flag=false;
				}catch (Exception e){
					// Dropping the socket makes the next iteration reconnect and redo the
					// handshake.
					obj.sock=null;
					i++;
					if (i>=3){
						obj.useNative=false;
						return getObject1(sql,sql_val, obj);
					}
					continue;
				}
			}
		}catch (Exception e){
			e.printStackTrace();
			throw e;
		}
		// The native reply may be an exception object itself, which is thrown as is.
		if (obj2 instanceof Exception){
			throw (Exception)obj2;
		}
		if (obj2 instanceof String){
			String ss=(String)obj2;
			if (ss.startsWith("!!") && ss.indexOf("Exception")>0 && ss.indexOf(":")>0){
				try{
					String e=ss.substring(2, ss.indexOf(":")).trim();
					String e2=ss.substring(ss.indexOf(":")+2);
					if (e.endsWith("SQLException") ) {
						throw new java.sql.SQLException(e2);
					}
					if (e.endsWith("ClassNotFoundException") ) {
						throw new java.lang.ClassNotFoundException(e2);
					}
					if (e.endsWith("IOException") ) {
						 throw new java.io.IOException(e2);
					}
					if (e.endsWith("Exception") ) {
						throw new java.lang.Exception(e2);
					}
					java.lang.Class ccc=java.lang.Class.forName(e);
					java.lang.reflect.Constructor con=ccc.getConstructor(new Class[]{"".getClass()});
					Object[] oo=new Object[]{e2};
					 System.err.println(sql+"  sql="+sql_val);
					Object created=con.newInstance(oo);
					if (created instanceof java.sql.SQLException) {
						throw (java.sql.SQLException)created;
					}
					if (created instanceof java.lang.ClassNotFoundException) {
						throw (java.lang.ClassNotFoundException)created;
					}
					if (created instanceof java.io.IOException) {
						 throw (java.io.IOException)created;
					}
					if (created instanceof java.lang.Exception) {
						throw (java.lang.Exception)created;
					}
				}catch (Exception e33){
					e33.printStackTrace();
					if (e33 instanceof java.sql.SQLException) {
						throw (java.sql.SQLException)e33;
					}else if (e33 instanceof java.lang.ClassNotFoundException) {
						throw (java.lang.ClassNotFoundException)e33;
					}else if (e33 instanceof java.io.IOException) {
						 throw (java.io.IOException)e33;
					}else if (e33 instanceof java.lang.Exception) {
						throw (java.lang.Exception)e33;
					}
				}
			}
		}
		return obj2;
	}
	static String gethost(java.applet.Applet app){
		try{
			java.net.URL url=null;
			if (app!=null){
				url=app.getCodeBase();
			}else{
				url=baApplet.JNLP_URL;
			}
			String host = url.getHost();
			String port = "";
			if (url.getPort() != -1) port = ":" + url.getPort();
			return url.getProtocol() + "://" + host + port;
		}catch (Exception e){
			return "http://server.example";
		}
	}
	/**
	 * Sends a "close" request through getObject with this instance's settings and obj_id.
	 */
	public void close() throws SQLException,Exception
	{
		if (debug) System.err.println("#close#");
		getObject("close","",this);
	}
	/**
	 * Leaves obj_id empty and f_timeout "0"; the other connection fields stay null.
	 */
	public talk(){}

	/**
	 * Delegates with a timeout of 0.
	 */
	public talk(String driver,String type,String username,String password,String databasename){
		this(driver,type,username,password,databasename,3);
	}
	public talk(String driver,String type,String username,String password,String databasename,int id){
		 this(driver,type,username,password,databasename,3,0);
	}
	public talk(String database,String type,String username,String password,String databasename,int id,int tiemout){

		obj_id=(new StringBuffer()).append(performer.getIP()).append(":").append(this.hashCode()).toString();
		f_db_type="";
		f_ip="";
		f_UID="";
		f_PWD="";
		f_port="";
		f_sid="";
		f_db_type=database;
		f_ip=type;
		f_UID=username;
		f_PWD=password;
		f_sid=databasename;
		f_timeout=""+tiemout;
		if (f_ip.indexOf(",")>0){
			f_port=f_ip.substring(f_ip.indexOf(",")+1);
			f_ip=f_ip.substring(0, f_ip.indexOf(","));
		}else if (database.equals("sybase")){
			f_port="5000";
		}else if (database.equals("mssql")){
			f_port="1433";
		}else if (database.equals("oracle")){
			f_port="1521";
		}
	}
  	/**
  	 * Copies type, host, user, password and sid into a new instance. The port is derived again as
  	 * in the constructor, and the copy gets its own obj_id and timeout 0.
  	 */
  	public talk clone1(){
		return new talk(f_db_type,f_ip,f_UID,f_PWD,f_sid);
	}
	  /**
	   * Streaming query. The first reply object is read from a plain ObjectInputStream, not
	   * length-framed, and its "data" rows are appended to vec with their count in vec2. The open
	   * stream, vec, vec2 and obj are then placed in background_data, and a thread running run()
	   * keeps appending later chunks to the same vectors.
	   */
	  public Hashtable queryFromPoolHB(String ss,Vector vec,Vector vec2,int unit,Hashtable hash,Object obj,int rowcount) throws SQLException,Exception{
			if (debug) System.err.println("#"+ss+"#");
			talk obj1=this;
		        String sql_val=ss;
                        String caller="";
		        String sql="queryFromPoolHB";
		        String talk_env=encoding(getObjectByte(new String[]{this.f_db_type,this.f_ip,this.f_UID,this.f_PWD,this.f_port, this.f_sid, this.f_timeout,this.obj_id,this.sql_log}));
		        byte[] b=getObjectByte(sql_val);
		        String tmpstr="";
		        String s1=encoding(b);
		        long t1=System.currentTimeMillis();
		        Object obj2=null;
			try
			{
				Object ttt=null;
				String download_data="";
				DataInputStream datain = null;
				if (baApplet.compress){
					String table=this.talk_name;
					if (this.talk_name.equals("")){
						table=performer.current.pp.getTalkName();
					}
					String new_key=performer.edit_file_name+":"+table;
					try {
						new_key=URLEncoder.encode(new_key);
					}catch (Exception e){}
					URL url = new URL(gethost(base)+"/"+baApplet.prefix+"/server_talk");
					HttpURLConnection httpUrlConn = null;
					byte[] bb=null;
					ByteArrayOutputStream out=new ByteArrayOutputStream();
					DataOutputStream dataout=new DataOutputStream(out);
                              String fname=performer.current.pp.getFunctionName();
                              fname=URLEncoder.encode(fname);
					// Compressed mode posts the form as the request body; s1 is always
					// "queryFromPoolHB".
					download_data="emaker=3&obj_id="+this.obj_id+"&new_key="+new_key+"&compress=true&unit="+unit+"&rowcount="+rowcount+"&caller="+talk_env+"&s1="+sql.trim()+"&s2="+URLEncoder.encode(s1);
					dataout.writeBytes(download_data);
					dataout.flush();
					bb=out.toByteArray();
					try{
						httpUrlConn= (HttpURLConnection)url.openConnection();
					}catch (IOException e){
						e.printStackTrace();
						// Failure to open the connection returns null instead of throwing.
						return null;
					}
					httpUrlConn.setDoInput(true);
					httpUrlConn.setDoOutput(true);
					httpUrlConn.setRequestMethod("POST");
					httpUrlConn.setRequestProperty("Content-Length", ""+bb.length);
					httpUrlConn.setRequestProperty("Connection", "Keep-Alive");
					try{
						httpUrlConn.connect();
					}catch (Exception e){
						throw e;
					}
					outstream=httpUrlConn.getOutputStream();
					outstream.write(bb);
					outstream.flush();
					outstream.close();
					InputStream ins=httpUrlConn.getInputStream();
					// In compressed mode the reply is a zip stream, and reading continues from its
					// first entry.
					java.util.zip.ZipInputStream zipin=new java.util.zip.ZipInputStream(ins);
					java.util.zip.ZipEntry zipee=zipin.getNextEntry();
					datain=new DataInputStream(new BufferedInputStream(zipin));
				}else{
				    String download_data1="emaker=3&obj_id="+this.obj_id+"&unit="+unit+"&rowcount="+rowcount+"&caller="+talk_env+"&s1="+sql.trim()+"&s2="+URLEncoder.encode(s1);
				    URL url = new URL(gethost(base)+"/"+baApplet.prefix+"/server_talk?"+download_data1);
					 datain=new DataInputStream(new BufferedInputStream(url.openStream()));
				}
				java.io.ObjectInputStream objin=new ObjectInputStream(datain);
				obj2=objin.readObject();
				if (performer.user_id1.equals("admin")&&obj1.read_bytes!=-2) {
                               	String new_key=performer.edit_file_name+":"+this.talk_name;
					try {
						new_key=URLEncoder.encode(new_key);
					}catch (Exception e){}
                               	caller="obj_id="+obj1.obj_id+"&user_id="+performer.user_id1+"&new_key="+new_key+"&compress=true&caller="+talk_env+"&s1=queryFromPool&s2="+URLEncoder.encode(s1)+"&new=1";
					((java.util.Vector)baApplet.LINKS).addElement( new  Object[]{"SQL",sql_val,new Integer(-1),new Long(System.currentTimeMillis()-t1),caller});
				}
				// -1 because the total size of a streamed reply is not known here.
				obj1.read_bytes=-1;
				background_data.put("in",objin);
				background_data.put("object",obj);
				if (obj2 instanceof Hashtable){
					Hashtable hash1=(Hashtable)obj2;
					String[][] data=(String[][])hash1.get("data");
					if (data!=null){
						vec.addElement(data);
					 vec2.addElement(new Integer(data.length));
					}
				}
				background_data.put("datav",vec);
				background_data.put("rowv",vec2);
				Hashtable hash3=new Hashtable();
				hash3.put("1","1");
				background_data.put("hasMoreHash",hash3);
				// background_data must be fully populated before start, since run() reads all its
				// entries immediately. The thread runs at priority 3.
				Thread t=new Thread(this);
				t.setPriority(3);
				t.start();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				throw e;
			}
			if (obj2 instanceof String){
				String ss1=(String)obj2;
				if (ss1.startsWith("!!") && ss1.indexOf("Exception")>0 && ss1.indexOf(":")>0){
					try{
						String e=ss1.substring(2, ss1.indexOf(":")).trim();
						String e2=ss1.substring(ss1.indexOf(":")+2);
						if (e.endsWith("SQLException") ) {
							throw new java.sql.SQLException(e2);
						}
						if (e.endsWith("ClassNotFoundException") ) {
							throw new java.lang.ClassNotFoundException(e2);
						}
						if (e.endsWith("IOException") ) {
							 throw new java.io.IOException(e2);
						}
						if (e.endsWith("Exception") ) {
							throw new java.lang.Exception(e2);
						}
						java.lang.Class ccc=java.lang.Class.forName(e);
						java.lang.reflect.Constructor con=ccc.getConstructor(new Class[]{"".getClass()});
						Object[] oo=new Object[]{e2};
						 System.err.println(sql+"  sql="+sql_val);
						Object created=con.newInstance(oo);
						if (created instanceof java.sql.SQLException) {
							throw (java.sql.SQLException)created;
						}
						if (created instanceof java.lang.ClassNotFoundException) {
							throw (java.lang.ClassNotFoundException)created;
						}
						if (created instanceof java.io.IOException) {
							 throw (java.io.IOException)created;
						}
						if (created instanceof java.lang.Exception) {
							throw (java.lang.Exception)created;
						}
					}catch (Exception e33){
						e33.printStackTrace();
						if (e33 instanceof java.sql.SQLException) {
							throw (java.sql.SQLException)e33;
						}else if (e33 instanceof java.lang.ClassNotFoundException) {
							throw (java.lang.ClassNotFoundException)e33;
						}else if (e33 instanceof java.io.IOException) {
							 throw (java.io.IOException)e33;
						}else if (e33 instanceof java.lang.Exception) {
							throw (java.lang.Exception)e33;
						}
					}
				}
			}

		 // A reply that is not a Hashtable fails here with ClassCastException.
		 Hashtable hash1=(Hashtable)obj2;
		  String[] head=(String[])hash1.get("head");
		 String[][] table1=(String[][])hash1.get("data");
		return hash1;
	}
	public Hashtable queryFromPoolH(String ss) throws SQLException,Exception
	{
		if (debug) System.err.println("#"+ss+"#");
		long t1=System.currentTimeMillis();
		Object obj=null;
		try
		{
			 obj=getObject("queryFromPoolH",ss,this);
		}
		catch (Exception ex)
		{
			long t2=System.currentTimeMillis();
			if (debug) System.err.println("#"+ss+" "+ex+" "+(t2-t1)+" ms"+postfix);
			throw ex;
		}
		long t2=System.currentTimeMillis();
		try
		{
			// A reply of another type is rethrown as ClassCastException naming its class and text.
			Hashtable hash1=(Hashtable)obj;
			String[][] table1=(String[][])hash1.get("data");
			if (debug) System.err.println("#"+ss+" "+table1.length+" rows "+(t2-t1)+" ms"+postfix);
			return hash1;
		}
		catch (ClassCastException cc)
		{
			throw new ClassCastException(obj.getClass().getName()+"("+obj+")");
		}
	}
	/**
	 * Sends a three-element Vector of the query, unit and max_rows under the same method name as
	 * the one-argument form.
	 */
	public Hashtable queryFromPoolH(String ss,int unit,int max_rows) throws SQLException,Exception
	{
		if (debug) System.err.println("#"+ss+""+postfix);
		Vector vv=new Vector();
		vv.addElement(ss);
		vv.addElement(new Integer(unit));
		vv.addElement(new Integer(max_rows));
		return (Hashtable)getObject("queryFromPoolH",vv,this);
	}

	public static String sendmsg(String FROM,String msg)
	{
		return sendmsg(FROM,msg,"talk.cfg");
	}
	public static  String sendmsg(String FROM,String msg,String cfg)
	{
		try
		{
			// Any failure returns an empty string.
			return (String)getObject("sendmsg",FROM,null);
		}
		catch (Exception ee)
		{
			return "";
		}
	}
	/**
	 * Default deflate; decompress is its inverse, and getObject_native uses it for large requests.
	 */
	private static byte[] compress(byte[] b) throws Exception
	{
		ByteArrayOutputStream out=new ByteArrayOutputStream();
		DeflaterOutputStream out_z=new DeflaterOutputStream(out);
		out_z.write(b,0,b.length);
		out_z.close();
		return out.toByteArray();
	}

	/**
	 * SQLException and ClassNotFoundException propagate; other failures print and return false.
	 */
	public  boolean pingServerFromPool() throws SQLException,ClassNotFoundException
	{
		try
		{
			return ((Boolean)getObject("pingServerFromPool","",this)).booleanValue();
		}
		catch (SQLException e)
		{
			throw e;
		}
		catch (ClassNotFoundException e1)
		{
			throw e1;
		}
		catch (Exception e2)
		{
			e2.printStackTrace();
			return false;
		}
	}
	public int[] execFromPool(String e,String e2,String[] ss) throws SQLException,Exception
	{
		return execFromPool(ss);
	}
	/**
	 * In debug mode up to 1000 statements are printed one per line; larger batches print only
	 * their count. The server returns one int per batch result.
	 */
	public int[] execFromPool(String[] ss) throws SQLException,Exception
	{
		if (debug) {
		 	if (ss.length<=1000) {
		   	for (int i=0;i<ss.length ;i++ )
		     		System.err.println("#"+ss[i]+""+postfix);
		 	}else{
		 		System.err.println("# SQL size="+ss.length+""+postfix);
		 	}
		}
		return (int[])getObject("execFromPool",ss,this);
	}
	public String execFromPool(String e,String e2,String ss) throws SQLException,Exception
	{
		return execFromPool(ss);
	}
	/**
	 * The server's reply is returned as a String and printed in debug mode as the row count.
	 */
	public String execFromPool(String ss) throws SQLException,Exception
	{
		if (debug) System.err.println("#"+ss);
		long t1=System.currentTimeMillis();
		Object o=getObject("execFromPool",ss,this);
		long t2=System.currentTimeMillis();
		String oo=(String)o;
		if (debug) System.err.println(" "+oo+" rows "+(t2-t1)+" ms"+postfix);
		return oo;
	}
    /**
     * Connection settings; their order matters in talk_env and in writeObject/readObject.
     */
    public String f_db_type=null;
    String f_ip;
    String f_UID;
    String f_PWD;
    String f_port;
    String f_sid;
    String f_timeout="0";
	/**
	 * Routes by useNative: the socket path first, and HTTP once a native failure has cleared the
	 * flag.
	 */
	private static Object getObject(String method_name,Object row,talk tt) throws Exception{
		 if (tt.useNative)
            return getObject_native(method_name, row,tt); 
		 if (baApplet.useAlive)
            return getObject1(method_name, row,tt); 
		 return getObject1(method_name, row,tt); 
	}

	 /**
	  * POSTs download_data as the body and returns the buffered response stream. A 404 response
	  * becomes IOException("404"), other IOExceptions propagate, and any other failure prints and
	  * returns null.
	  */
	 public static InputStream getURL(String url,String download_data) throws IOException{
	 	URL url1=null;
	 	HttpURLConnection httpUrlConn = null;
	 	try{
			url1=new URL(url);
			httpUrlConn= (HttpURLConnection)url1.openConnection();
    		} catch (IOException e){
    			throw e;
    		}
        	httpUrlConn.setDoInput(true);
        	httpUrlConn.setDoOutput(true);
		byte[] bb=null;
		try{
			ByteArrayOutputStream out=new ByteArrayOutputStream();
			DataOutputStream dataout=new DataOutputStream(out);
			dataout.writeBytes(download_data);
			dataout.flush();
			bb=out.toByteArray();
		 	httpUrlConn.setRequestMethod("POST");
		 	httpUrlConn.setRequestProperty("Content-Length", ""+bb.length);
		 	httpUrlConn.setRequestProperty("Connection", "Keep-Alive");
		 	httpUrlConn.connect();
                        OutputStream baout = new BufferedOutputStream (httpUrlConn.getOutputStream());
                        baout.write(bb);
                        baout.flush();
			if (httpUrlConn.getResponseCode()==404) {
				throw new IOException("404");
			}
			return new BufferedInputStream(httpUrlConn.getInputStream());
                }catch(IOException e){
			throw e;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}
	}
	public void setObjID(String value){
		this.obj_id=value;
	}
	/**
	 * Background reader for queryFromPoolHB. It reads pairs of objects, a data chunk and then its
	 * row count, and appends them to the caller's vectors. The loop ends on a null object or end
	 * of stream.
	 */
	public void run(){
		java.io.ObjectInputStream in=(ObjectInputStream)background_data.get("in");
		java.util.Vector datav=(java.util.Vector)background_data.get("datav");
		java.util.Vector rowv=(java.util.Vector)background_data.get("rowv");
		Object obj=background_data.get("object");
		Hashtable hasMoreHash=(Hashtable)background_data.get("hasMoreHash");
		try{
			while (true){
				Object o=null;
				o=in.readObject();
				if (o==null) {
					in=null;
					hasMoreHash.clear();
					background_data.clear();
					return;
				}
				datav.addElement(o);
				Object o2=in.readObject();
				if (o2==null) {
					in=null;
					hasMoreHash.clear();
					background_data.clear();
					return;
				}
 			 	rowv.addElement(o2);
				// After each pair obj.equals(null) is called; its effect depends on the class of
				// the object passed to queryFromPoolHB.
				obj.equals(null);
			}
		}catch (java.io.EOFException ee){
		}catch (Exception e){
			e.printStackTrace();
		}
		// hasMoreHash is emptied when reading stops, and background_data is cleared so the
		// instance holds no stream.
		hasMoreHash.clear();
		obj.equals(null);
		try{
			in.close();
		}catch (Exception e){
		}
		in=null;
		background_data.clear();
	}
	/**
	 * Splits on a literal token. For example, cutToken("a,,b", ",") gives ["a", "", "b"], and a
	 * string without the token gives one element. An empty token must not be passed: indexOf then
	 * keeps matching at i and the loop never ends.
	 */
	public static java.util.Vector cutToken(String ss,String token){
		int i=0;
		int j=0;
		int tokenlen=token.length();
		java.util.Vector vv=new java.util.Vector();
		while ((j=ss.indexOf(token,i))!=-1){
			vv.addElement(ss.substring(i,j));
			i=j+tokenlen;
		}
		vv.addElement(ss.substring(i));
		return vv;
	}
	public String[][] queryFromPool1(String ss) throws SQLException,Exception
	{
		long t1=System.currentTimeMillis();
		Object o=null;
		try
		{
			o=getObject("queryFromPool",ss,this);
		}
		catch (Exception e)
		{
			long t2=System.currentTimeMillis();
			if (debug) System.err.println("#"+ss+" "+e+" "+(t2-t1)+" ms"+postfix);
			throw e;
		}
		long t2=System.currentTimeMillis();
		// A null reply, which getObject1 returns after three failed attempts, becomes an
		// SQLException that includes the query.
		if (o==null) throw new SQLException("Can not connect server!\r\n"+ss);
		try
		{
			String[][] oo=(String[][])o;
			if (debug) System.err.println("#"+ss+" "+oo.length+" rows "+(t2-t1)+" ms"+postfix);
			return oo;
		}
		catch (ClassCastException cc)
		{
			// A reply that is not a String[][] is rethrown naming its class and text.
			throw new ClassCastException(o.getClass().getName()+"("+o+")");
		}
	}
}
