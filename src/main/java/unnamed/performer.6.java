package unnamed;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class performer extends JFrame implements ActionListener, ItemListener, WindowListener, Runnable,MouseMotionListener {
	
public pPanel pp = null;
	static JFrame jhelp = null;
	bGlassPane glass = null;
	public static String user_id1 = "";
	public static Hashtable user_right = null;// 權限
	public static Vector DISABLE_FUNCTION = new Vector();// 所有已Disable的功能
	public static Hashtable MENU_RELOCATE1 = new Hashtable();
	static Vector func_data = new Vector();// 功能?據?案內容
		  
	static Vector form_data = new Vector();
	public static Hashtable global_config = new Hashtable();
	public static performer current = null;
	public static Hashtable user_config = new Hashtable();
	
	static Hashtable MAP = new Hashtable();
	bHelpPane1 bh = null;
	static String[][] DEPT_BAS = null;
	static String[][] DEPT = null;
	public static String locale_str = "";
	static Hashtable MENU_PARENT = new Hashtable();
	
	public void diag() {
		Properties jp = System.getProperties();
		StringBuffer sb = new StringBuffer();
		sb.append(getMessage("diag.1") + "\r\n");
		sb.append("\t");
		sb.append(new StringBuffer().append("OS:").append(jp.getProperty("os.name")).append("\r\n").toString());
		sb.append("\t");
		sb.append(new StringBuffer().append(getMessage("diag.2")).append(":").append(jp.getProperty("java.runtime.version")).append("\r\n").toString());
		try {
			long max = Runtime.getRuntime().maxMemory() / 1041408L;
			long total = Runtime.getRuntime().totalMemory() / 1041408L;
			long free = Runtime.getRuntime().freeMemory() / 1041408L;
			sb.append("\t");
			sb.append(new StringBuffer().append(getMessage("diag.3")).append(": ").append(max).append("M   ").append(getMessage("diag.4")).append(": ").append(max - (total - free)).append("M ").append(getMessage("diag.5")).append("\r\n").toString());
		} catch (Throwable sss) {
		}
		sb.append(new StringBuffer().append("\t").append(getMessage("diag.6")).append(": ").append(getCPUScore()).append(" ").append(getMessage("diag.7")).append("\r\n").toString());
		long space = getLanSpeed();
		String speed = new StringBuffer().append(space).append(" K").toString();
		if (space > 1000) speed = new StringBuffer().append(space / 1000).append(" M").toString();
		sb.append(new StringBuffer().append("\t").append(getMessage("diag.8")).append(": ").append(speed).append(" Bytes/sec ").append(getMessage("diag.9")).append("\r\n").toString());
		
		Properties jp1 = null;
		try {
			jp1 = baApplet.getServerProperties();
		} catch (Exception ex) {
			jp1 = new Properties();
		}
		
		sb.append(new StringBuffer().append(getMessage("diag.10")).append("\r\n").toString());
		sb.append("\t");
		sb.append(new StringBuffer().append("OS:").append(jp1.getProperty("os.name")).append("\r\n").toString());
		sb.append("\t");
		sb.append(new StringBuffer().append(getMessage("diag.2")).append(":").append(jp1.getProperty("java.runtime.version")).append("\r\n").toString());
		try {
			sb.append("\t");
			sb.append(new StringBuffer().append(getMessage("diag.3")).append(": ").append(jp1.getProperty("memory.max")).append("M   ").append(getMessage("diag.4")).append(": ").append(jp1.getProperty("memory.free")).append("M ").append(getMessage("diag.11")).append("\r\n").toString());
		} catch (Throwable sss) {
		}
		sb.append(new StringBuffer().append("\t").append(getMessage("diag.6")).append(": ").append(jp1.getProperty("cpu.score")).append(" ").append(getMessage("diag.12")).append("\r\n").toString());
		if (jp1.getProperty("db.1") != null) {
			sb.append(new StringBuffer().append(getMessage("diag.13")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t").append(getMessage("diag.14")).append("       :").append(jp1.getProperty("db.1")).append(" ").append(getMessage("diag.15")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t").append(getMessage("diag.16")).append("  \r\n").toString());
			sb.append(new StringBuffer().append("\t      ").append(getMessage("diag.17")).append("  :").append(jp1.getProperty("db.2")).append(" ").append(getMessage("diag.15")).append(" ").append(getMessage("diag.18")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t      ").append(getMessage("diag.19")).append("  :").append(jp1.getProperty("db.3")).append(" ").append(getMessage("diag.15")).append(" ").append(getMessage("diag.20")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t").append(getMessage("diag.21")).append(":").append(jp1.getProperty("db.4")).append(" ").append(getMessage("diag.15")).append(" ").append(getMessage("diag.22")).append("\r\n").toString());
			sb.append(new StringBuffer().append("\t").append(getMessage("diag.23")).append("       :").append(jp1.getProperty("db.5")).append(" ").append(getMessage("diag.15")).append("\r\n").toString());
		}
		System.err.println(sb.toString());
		
		final JTextArea jta = new JTextArea(sb.toString());
		JScrollPane spane = new JScrollPane(jta);
		spane.setPreferredSize(new Dimension(640, 480));
		JOptionPane.showMessageDialog(this, spane);
	}
	
	/**
	 * Parses "name-style-size" or "name style size". The separator is whichever of '-' or ' '
	 * occurs last; a null string gives a plain 12 point Dialog font.
	 */
	public static Font Font_decode(String str) {
		int style = 0;
		int size = 12;
		String name = "";
		String orig_str = str;
		if (str == null) {
			return new Font("Dialog", style, size);
		}
		int lastHyphen = str.lastIndexOf('-');
		int lastSpace = str.lastIndexOf(' ');
		char sepChar = (lastHyphen > lastSpace) ?  '-' : ' ';
		int sizeIndex = str.lastIndexOf(sepChar);
		// styleIndex is the separator before the size; when the string has only one separator this
		// is -1 and the whole prefix is taken as the name.
		int styleIndex = str.lastIndexOf(sepChar, sizeIndex-1);
		int strlen = str.length();
		
		// A size is parsed only when the separator is not the first character and has text after
		// it, so "Dialog-" keeps the default size 12.
		if(sizeIndex > 0 && (sizeIndex+1 < strlen)) {
			try {
				// A zero or negative size falls back to 12; for example "Serif-bold-0" gives a 12
				// point bold Serif.
				size = Integer.valueOf(str.substring(sizeIndex+1)).intValue();
				if (size <= 0) {
					size = 12;
				}
			} catch (NumberFormatException e) {
				/* It wasn't a valid size, if we didn't also
				 * get the name then we will just treat this
				 * as the name.  If we have already got the
				 * name then we are ignoring garbage in the
				 * input.
				 */
				styleIndex = sizeIndex;
				// After a bad size the whole string is re-read as name plus style, and a trailing
				// separator is dropped so it does not end up in the name.
				sizeIndex = strlen;
				if (str.charAt(sizeIndex-1) == sepChar) {
					sizeIndex--;
				}
			}
		}
		
		if (styleIndex >= 0 && (styleIndex+1 < strlen)) {
			// The style text runs up to sizeIndex, so for "Serif-Bold-14" it is "Bold" and the
			// name is "Serif".
			String styleString = str.substring((styleIndex + 1), sizeIndex);
			styleString = styleString.toLowerCase(Locale.ENGLISH);
			if (styleString.equals("bolditalic")) {
				style = Font.BOLD | Font.ITALIC;
			} else if (styleString.equals("italic")) {
				style = Font.ITALIC;
			} else if (styleString.equals("bold")) {
				style = Font.BOLD;
			} else if (styleString.equals("plain")) {
				style = Font.PLAIN;
			} else {
				/* this string isn't any of the above but
				 * if we've already got the name then just
				 * ignore the string.  If we don't yet have
				 * a name then we've been given an invalid
				 * style or something like Bold-Fred.
				 */
				styleIndex = sizeIndex;
				if (str.charAt(styleIndex-1) == sepChar) {
					styleIndex--;
				}
			}
			
			name = str.substring(0, styleIndex);
		} else {
			int n = strlen;
			
			// With no recognised style the name runs up to the first separator found, and a
			// trailing separator is then trimmed.
			if (styleIndex > 0) {
				n = styleIndex;
			} else if (sizeIndex > 0) {
				n = sizeIndex;
			}
			if (n > 0 && str.charAt(n-1) == sepChar) {
				n--;
			}
			name = str.substring(0, n);
		}
		
		return new Font(name, style, size);
	}
	
	public static void resetDEPT() {
		DEPT = null;
		DEPT_BAS = null;
	}
	
	// Turns \\uXXXX escapes back into characters
	public static String fromEscapeUnicode(String str) {
		StringBuffer sb = new StringBuffer();
		byte[] bs = new byte[6];
		int len = str.length();
		for (int p = 0; p < str.length(); p++) {
			int b = str.charAt(p) & 0xffff;
			if (b == '\\' && p <= len - 6 && str.charAt(p + 1) == 'u') {
				// Four hex digits give one UTF-16 char; a non-hex digit throws
				// NumberFormatException to the caller.
				sb.append((char) Integer.parseInt(str.substring(p + 2, p + 6), 16));
				// Together with the loop's p++, this skips the whole six-character escape.
				p = p + 5;
			} else sb.append((char) b);
		}
		return sb.toString();
	}
	
	/**
	 * Records the parent, then adds the item to a menu. Without a frame, items the user has no
	 * right to are not added at all; with a frame, they are added but hidden.
	 */
	void add(JMenu jm, JMenuItem menu) {
		MENU_PARENT.put(menu, jm);
		if (baApplet.noFrame) {
			String key = menu.getActionCommand().trim();
			String key2 = jm.getActionCommand().trim();
			// Action commands have the form "index,key"; the text after the first comma is the key
			// looked up in user_right.
			key2 = key2.substring(key2.indexOf(",") + 1);
			key = key.substring(key.indexOf(",") + 1);
			key = key.trim();
			key2 = key2.trim();
			if (user_right.get(key) != null) {
				JPopupMenu jpm = (JPopupMenu) JPMH.get(key2);
				if (jpm != null) {
					menu = jpm.add(menu);
				} else {
					jm.add(menu);
				}
				// A JMenuItem has only one parent, so this second add moves the item back out of
				// the popup it may have just been added to.
				jm.add(menu);
			}
		} else {
			String key = menu.getActionCommand().trim();
			int ii = key.indexOf(",");
			int fun_idx = -1;
			if (ii != -1) {
				try {
					fun_idx = Integer.parseInt(key.substring(0, ii));
				} catch (Exception e) {
				}
			}
			if (fun_idx != -1) {
				try {
					// An index that is out of range or a record of the wrong type falls into the
					// empty catch, leaving the item visible.
					Hashtable ht = (Hashtable) func_data.elementAt(fun_idx);
					if (ht.get("disable") != null) {
						boolean b = (Boolean) ht.get("disable");
						if (b) {
							menu.setVisible(false);
						}
					}
					if (DISABLE_FUNCTION.contains(ht.get("name"))) {
						menu.setVisible(false);
					}
				} catch (Exception w2) {
				}
			}
			key = key.substring(ii + 1);
			key = key.trim();
			// A relocated entry is not added here, although it is still registered in MENU_PARENT
			// above.
			if (MENU_RELOCATE1.get(key) != null) {
				return;
			}
			if (user_right.get(key) == null) {
				menu.setVisible(false);
			}
			jm.add(menu);
		}
	}
	
	/* ### Form API名稱 : WINDOW_CLOSING ### */
	/* ### 功能說明     : 當視窗被關閉時 ### */
	public void windowClosing(WindowEvent e) {
		// The main frame and the help frame both register this listener, so the source decides
		// between exiting and closing the help window.
		JFrame app = (JFrame) e.getSource();
		if (app == current) {
			exit();
		} else if (app == jhelp) {
			Rectangle rec = app.getBounds();
			// The help window's bounds are saved before teardown so the next show_help can restore
			// them.
			user_config.put("help.bounds", rec);
			putUserConfig();
			jhelp.pack();
			jhelp.remove(bh);
			jhelp.removeAll();
			jhelp.getContentPane().removeAll();
			// Dropping the help frame and cutting every listener and child of the pane means
			// nothing still points at the closed window.
			jhelp = null;
			bh.jp1 = null;
			bh.jp2 = null;
			bh.jp3 = null;
			bh.label2 = null;
			bh.label.removeMouseListener(bh);
			bh.label.removeHyperlinkListener(bh);
			bh.label.setText("");
			bh.label.setContentType("text/html");
			bh.label = null;
			bh.b1.removeActionListener(bh);
			bh.b2.removeActionListener(bh);
			bh.b3.removeActionListener(bh);
			bh.b1 = null;
			bh.b2 = null;
			bh.b3 = null;
			bh.removeAll();
			bh = null;
		}
	}
	
	public void show_help() {
		// Help is not opened again while a help glass pane already replaces the normal glass pane.
		if (this.getGlassPane() != glass) {
			return;
		}
		String str = "";
		Hashtable cfg = (Hashtable) pp.h_data.get("advancecfg");
		if (cfg == null) {
			return;
		}
		str = (String) cfg.get("help");
		if (str == null) {
			str = "";
		}
		String vname = ((String) pp.h_data.get("name" + locale_str));
		if (vname == null) {
			// With no localized name, column 0 of the MAP entry holds the default locale, 1 "zh",
			// 2 "en" and 3 "ja".
			if (MAP.size()!=0) {
				try {
					Vector v = (Vector) MAP.get(pp.h_data.get("name"));
					if (v != null) {
						if (locale_str.equals("zh")) {
							vname = (String) v.elementAt(1);
						} else if (locale_str.equals("en")) {
							vname = (String) v.elementAt(2);
						} else if (locale_str.equals("ja")) {
							vname = (String) v.elementAt(3);
						} else if (locale_str.equals("")) {
							vname = (String) v.elementAt(0);
						}
					}
				} catch (Exception s2) {
				}
			}
			if (vname == null) {
				vname = (String) pp.h_data.get("name");
			}
		}
		if (vname == null) vname = "NEW";
		try {
			vname = URLEncoder.encode(vname);
		} catch (Exception ee) {
		}
		String url = "help/" + vname + ".htm";
		// The placeholder "[Function Name].htm" and an empty setting both fall back to
		// help/<encoded name>.htm; any other value is used as the URL as it is.
		if (!str.equals("[Function Name].htm")) {
			url = str;
		}
		if (str.equals("")) url = "help/" + vname + ".htm";
		
		final String html_url = url;
		String style = (String) global_config.get("help_style");
		if (style == null) {
			style = "Use IE";
		}
		
		if (style.equals("use eMaker(darker)")) {
			byte[] bs = baApplet.getByte(html_url);
			String txt = "本功能無相關文件說明";
			if (bs != null) txt = new String(bs);
			bHelpPane bh = new bHelpPane(this, new Color(0, 0, 0, 128), txt);
			this.setGlassPane(bh);
			bh.setVisible(true);
		} else if (style.equals("use eMaker(lighter)")) {
			byte[] bs = baApplet.getByte(html_url);
			String txt = "本功能無相關文件說明";
			if (bs != null) txt = new String(bs);
			bHelpPane bh = new bHelpPane(this, new Color(255, 255, 255, 128), txt);
			this.setGlassPane(bh);
			bh.setVisible(true);
		} else if (style.equals("use eMaker(gray)")) {
			byte[] bs = baApplet.getByte(html_url);
			String txt = "本功能無相關文件說明";
			if (bs != null) txt = new String(bs);
			BufferedImage img = null;
			// Paints the current content into an off-screen image, which is then shown in gray
			// behind the help text.
			Image jp = createImage(getSize().width, getSize().height);
			Graphics2D g = (Graphics2D) jp.getGraphics();
			getContentPane().print(g);
			img = toGray((BufferedImage) jp);
			bHelpPane bh = new bHelpPane(this, img, txt);
			this.setGlassPane(bh);
			bh.setVisible(true);
		} else if (style.equals("use eMaker(blank)")) {
			
			bh = new bHelpPane1(this, new Color(255, 255, 255), html_url);
			
			if (jhelp != null) {
				jhelp.setVisible(false);
				jhelp.hide();
				jhelp.dispose();
			}
			jhelp = null;
			jhelp = new JFrame((locale_str.equals("")) ? "線上說明" : "Help");
			jhelp.getContentPane().setLayout(new BorderLayout());
			jhelp.getContentPane().add(bh, BorderLayout.CENTER);
			Rectangle rec = (Rectangle) user_config.get("help.bounds");
			jhelp.addWindowListener(this);
			Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
			if (rec != null) {
				int x = (int) rec.x;
				int y = (int) rec.y;
				// Saved bounds whose corner lies within 10 pixels of the screen's right or bottom
				// edge are discarded, which allows for a changed screen size.
				if (x > s.width - 10 || y > s.height - 10) {
					rec = null;
				}
			}
			// The default is a 400 pixel wide strip on the right edge, 10 pixels from the top.
			if (rec == null) jhelp.setBounds(s.width - 400, 10, 400, s.height - 15);
			else jhelp.setBounds(rec);
			try {
				// A failure to set always-on-top is only logged, and the window is still shown.
				bjava15.setAlwaysOnTop(jhelp);
			} catch (Throwable ee) {
				ee.printStackTrace();
			}
			jhelp.show();
		} else {
			// Any other style, including the default "Use IE", is handed to PerformerClosure16
			// with the URL.
			new PerformerClosure16(this, html_url).start();
		}
	}
	
	/**
	 * For the menu bar. Without a frame, each permitted top-level menu becomes a title bar label
	 * that opens its own popup, kept in JPMH under its key.
	 */
	private void add(JMenuBar jmb, JMenuItem menu) {
		MENU_PARENT.put(menu, jmb);
		
		if (baApplet.noFrame) {
			String key = menu.getActionCommand().trim();
			key = key.substring(key.indexOf(",") + 1).trim();
			if (user_right.get(key) != null) {
				JLabel jlabel = new JLabel(key);
				JPopupMenu jpm = new JPopupMenu(key);
				jpm.setInvoker(titlebar);
				titlebar.add(jlabel);
				JPMH.put(key, jpm);
				jlabel.addMouseListener(new MouseListener() {
					public void mouseClicked(MouseEvent e) {
					}
					
					public void mousePressed(MouseEvent e) {
						Component jl = (Component) e.getSource();
						try {
							JLabel jlabel = (JLabel) jl;
							int x = (int) jlabel.getX();
							int y = (int) jlabel.getY() + (int) jlabel.getSize().height;
							// The popup is found through the label text, which equals the JPMH
							// key.
							JPopupMenu jlb = (JPopupMenu) JPMH.get(jlabel.getText());
							jlb.setVisible(true);
							jlb.show(titlebar, x, y);
						} catch (Exception tt) {
							tt.printStackTrace();
						}
					}
					
					public void mouseReleased(MouseEvent e) {
						int x1 = (int) e.getX();
						int y1 = (int) e.getY();
						Component jl = (Component) e.getSource();
						try {
							JLabel jlabel = (JLabel) jl;
							JPopupMenu jlb = (JPopupMenu) JPMH.get(jlabel.getText());
						} catch (Exception tt) {
						}
					}
					
					public void mouseEntered(MouseEvent e) {
						Component jl = (Component) e.getSource();
						try {
							JLabel jlabel = (JLabel) jl;
							Enumeration jpm = JPMH.keys();
							String t = "";
							int x = 0;
							int y = 0;
							JPopupMenu jlb = null;
							// switch to this label's menu only if another menu is open
							while (jpm.hasMoreElements()) {
								t = (String) jpm.nextElement();
								jlb = (JPopupMenu) JPMH.get(t);
								if (jlb.isVisible()) {
									if (!jlabel.getText().equals(t)) {
										jlb.setVisible(false);
										JPopupMenu jlb1 = (JPopupMenu) JPMH.get(jlabel.getText());
										x = (int) jlabel.getX();
										y = (int) jlabel.getY() + (int) jlabel.getSize().height;
										jlb1.setVisible(true);
										jlb1.show(titlebar, x, y);
									}
									// At most one popup is open, so the search stops at the first
									// visible one.
									return;
								}
							}
						} catch (Exception tt) {
						}
					}
					
					public void mouseExited(MouseEvent e) {
						Component jl = (Component) e.getSource();
						try {
							JLabel jlabel = (JLabel) jl;
						} catch (Exception tt) {
						}
					}
				});
				jmb.add(menu);
			}
		} else {
			String key = menu.getActionCommand().trim();
			int ii = key.indexOf(",");
			int fun_idx = -1;
			if (ii != -1) {
				try {
					fun_idx = Integer.parseInt(key.substring(0, ii));
				} catch (Exception e) {
				}
			}
			// The key is taken after the first comma; with no comma indexOf gives -1, so the whole
			// command is used.
			key = key.substring(key.indexOf(",") + 1).trim();
			if (fun_idx != -1) {
				try {
					Hashtable ht = (Hashtable) func_data.elementAt(fun_idx);
					if (ht.get("disable") != null) {
						boolean b = (Boolean) ht.get("disable");
						if (b) {
							menu.setVisible(false);
						}
					}
					if (DISABLE_FUNCTION.contains(ht.get("name"))) {
						menu.setVisible(false);
					}
				} catch (Exception w2) {
				}
			}
			if (user_right.get(key) == null) {
				menu.setVisible(false);
			}
			jmb.add(menu);
		}
	}
	
	Hashtable JPMH = new Hashtable();
	JPanel titlebar = new JPanel();
	
	/**
	 * Returns the form at index i, or null when i is past the end. A "dummy" entry is a
	 * placeholder that is first loaded through baApplet and cached back in form_data.
	 */
	static Hashtable loadForm(int i) {
		if (i >= form_data.size()) {
			return null;
		}
		Hashtable ht = (Hashtable) form_data.elementAt(i);
		if (ht.get("dummy") != null) {
			Hashtable ht1 = baApplet.getHashtable("", i + "", "",  (String) ht.get("name"), (String) ht.get("_dat"));
			if (ht1 == null) return null;
			Hashtable h_data = (Hashtable) ht1.get("form");
			ht = (Hashtable) h_data.get(i + "");
			// The loaded form is not cached when it is empty.
			if (ht.size() == 0)
				return null;
			
			try {
				Hashtable codes = (Hashtable) ht1.get("code");
				if (codes != null) {
					// Classes shipped with the form are loaded before it is used; a failure here
					// is only logged.
					bClassLoader.current.loadClasses(codes);
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
			ht.remove("dummy");
			String lock = (String) ht.get("lock");
			if (lock != null) {
				// A form locked by a different user is marked "dummy" again, so it is reloaded on
				// the next call.
				if (!performer.user_id1.equals(lock)) {
					ht.put("dummy", "1");
				}
			}
			form_data.setElementAt(ht, i);
		}
		return ht;
	}
}
