package unnamed;

import java.applet.Applet;
import java.applet.AppletStub;
import java.awt.Container;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.zip.ZipInputStream;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JApplet;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jcx.db.ldap;
import jcx.db.talk;
import jcx.jform.sProcFlow;

public class baApplet extends JApplet implements AppletStub {
	public static JApplet applet = null;
	public static String prefix = "servlet";
	public static URL JNLP_URL = null;

	static String class_name = "";
	static byte[] b = null;
	static boolean thread_flag = true;
	static String ip = getIP();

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
			parent.addNotify();
			applet.setBounds(parent.getBounds());
		} else {
			throw new Exception("Class not extends java.applet.Applet");
		}
	}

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
			int m[] = new int[col_cnt];
			for (col = 0; col < col_cnt - 1; col++) {
				TableColumn tc = column_model.getColumn(col);
				m[col] = tc.getModelIndex();
				dos1.write(performer.translate(dtmodel.getColumnName(col)).getBytes());
				dos1.writeBytes("\t");
			}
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

	public static Hashtable ldap_query(String ad_path, String login, String passwd) throws Exception {
		return ldap_query(ad_path, login, passwd, "(|(objectclass=user)(objectclass=person)(objectclass=account))", "name,sAMAccountName", 3);
	}

	public static Hashtable ldap_query(String ad_path, String login, String passwd, String query_string,
			String parameters, int level) throws Exception {
		return ldap_query(ad_path, login, passwd, query_string, parameters, level, "");
	}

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
}
