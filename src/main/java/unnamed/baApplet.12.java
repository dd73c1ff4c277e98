package unnamed;
import java.applet.AppletStub;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.jar.JarFile;
import java.util.zip.ZipInputStream;
import javax.swing.ImageIcon;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

//	FetchStep=16 delete Server side files

public class baApplet extends JApplet implements AppletStub {

	public static String prefix = "servlet";
	public static String TEMPDIR = "emaker" + "/";
	public static String login_image = "image/enter_emaker.gif";
	public static String documentbase = null;
	public static boolean finish_login = false;
	public static URL JNLP_URL = null;
	JLabel p1 = null;
	JPasswordField jpwd = null;
	static byte[] b = null;
	public static JarFile jar = null;

	static String ip = getIP();

	public static Vector LINKS = new Vector();

	public static Hashtable getHashtable(String item, String section, String ref, String referenceFlow) {
		return getHashtable(item, section, ref, referenceFlow, performer.edit_file_name);
	}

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

	public void start2() {
		finish_login = false;

		JTextField jid = new JTextField(10);

		JButton
				submit = new JButton(""), leave = new JButton(
				"");

		try {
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
}
