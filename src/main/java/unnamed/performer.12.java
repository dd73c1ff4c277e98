package unnamed;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;
import java.util.zip.InflaterInputStream;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JSplitPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import jcx.util.convert;

public class performer extends JFrame implements ActionListener, ItemListener,
        WindowListener, Runnable, MouseMotionListener {

    Container rootpane;

    public pPanel pp = null;

    public static JLabel status = createStatusBar();

    bJTabbedPane btp = null;

	public static Vector history = new Vector();

    private String currentLookAndFeel = metal;

    static Font eudc = null;

    pPanel old_pp = null;

    JSplitPane sp = null;

    JSplitPane sp_todo = null;

    static Vector func_data = new Vector();

    static Vector form_data = new Vector();

    public static Hashtable global_config = new Hashtable();

    public static performer current = null;

    public static Hashtable user_config = new Hashtable();

    static Hashtable MAP = new Hashtable();

    static Hashtable MAP1 = null;

    static long last_event_time = 0;

    static Hashtable userdata = new Hashtable();

    static String login_db_type = null;

    static String login_db_host = null;

    static String login_db_uid = null;

    static String login_db_pwd = null;

    static String login_db_sid = null;

    public bToDoList todolist = null;

	public static String locale_str = "";

    /**
     * Returns the text for str1 in the given locale, looked up under "<panel key>.<text>", then
     * "<form name>.<text>", then the bare text. Null becomes "" and blank text is returned as is;
     * a null locale returns the text untranslated. Lookup failures fall through and leave the text
     * unchanged.
     */
    public static String translate(String str1, String locale) {

        if (str1 == null)
            str1 = "";

        if (str1.trim().equals(""))
            return str1;

        Hashtable map = MAP;
        if (locale == null)
            return str1;
        // Any locale other than zh, en, ja or "" is tried first in MAP1, whose entries keep the
        // translation at index 1. If no entry is found, MAP is searched next with map still set to
        // MAP1.
        if ((!locale.equals("zh")) && (!locale.equals("en"))
                && (!locale.equals("ja")) && (!locale.equals("")))
            if (MAP1 != null) {
                map = MAP1;
                if (map.size() != 0) {
                    Vector v = null;
                    try {
                        // current or current.pp may be null here, so each keyed lookup is wrapped
                        // and a failure simply moves on to the next key form.
                        if (current.pp.key.length() != 0)
                            v = (Vector) map.get(current.pp.key + "."
                                    + str1.trim());
                    } catch (Exception e) {
                    }
                    try {
                        if (v == null) {
                            v = (Vector) map.get(current.pp.h_data.get("name")
                                    + "." + str1.trim());
                        }
                    } catch (Exception e) {
                    }
                    if (v == null)
                        v = (Vector) map.get(str1.trim());
                    if ((v != null) && (v.size() > 1)) {
                        str1 = (String) v.elementAt(1);
                        return str1;
                    }
                }

            }

        if ((map == null) || (map.size() == 0)) {
        } else
            try {
                Vector v = null;
                try {
                    if (current.pp.key.length() != 0)
                        v = (Vector) map
                                .get(current.pp.key + "." + str1.trim());
                } catch (Exception e) {
                }
                try {
                    if (v == null) {
                        v = (Vector) map.get(current.pp.h_data.get("name")
                                + "." + str1.trim());
                    }
                } catch (Exception e) {
                }

                if (v == null)
                    v = (Vector) map.get(str1.trim());
                // Entries are indexed as 0 = source key, 1 = zh, 2 = en, 3 = ja. Any other locale
                // reaching this point gets index 2.
                if (v != null) {
                    if (locale.equals("zh")) {
                        str1 = (String) v.elementAt(1);
                    } else if (locale.equals("en")) {
                        str1 = (String) v.elementAt(2);
                    } else if (locale.equals("ja")) {
                        str1 = (String) v.elementAt(3);
                    } else if (locale.equals("")) {
                        str1 = (String) v.elementAt(0);
                        try {
                            // With the empty locale the raw key is returned, minus this panel's
                            // "<key>." prefix; for key "A1" the entry "A1.Save" yields "Save".
                            if (str1
                                    .startsWith(current.pp.key + ".")) {
                                str1 = str1.substring((current.pp.key + ".")
                                        .length());
                            }
                        } catch (Exception e) {
                        }
                    } else {
                        str1 = (String) v.elementAt(2);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        // The GB2312 conversion runs after translation, when the AUTOCN system property is "1" or,
        // for zh only, when global_config has AUTOCN = "Yes".
        boolean k = System.getProperty("AUTOCN", "").equals("1");
        if (locale_str.equals("zh")) {
            if ("Yes".equals((String) global_config.get("AUTOCN")))
                k = true;
        }
        if (k) {
            str1 = convert.toGB2312(str1);
        }

        return str1;

    }

    /**
     * Serializes the object to bytes. Returns null if it or anything it holds cannot be
     * serialized.
     */
    public static byte[] calculate(Object hashtable) {
        try {
            ByteArrayOutputStream b1 = new ByteArrayOutputStream();
            ObjectOutputStream o1 = new ObjectOutputStream(b1);
            o1.writeObject(hashtable);
            o1.close();
            return b1.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Opens function tpane in a modal dialog on a new tabbed pane and returns once the dialog
     * closes. tpane is "<number>" or "<number>,<name>". x, y, w and h all -1 means auto-size and
     * center. Returns null on any failure.
     */
    public JDialog show_dialog2(String tpane, String title, String para,
            boolean isshowframe, boolean showtoolbar, int x, int y, int w, int h,
            Hashtable query) {
        String title0 = title;

        if (MAP == null)
            ;
        else if (MAP.size() == 0)
            ;
        else {
            try {
                Vector v = (Vector) MAP.get(title.trim());
                if (v != null) {
                    if (locale_str.equals("zh")) {
                        title = (String) v.elementAt(1);
                    } else if (locale_str.equals("en")) {
                        title = (String) v.elementAt(2);
                    } else if (locale_str.equals("ja")) {
                        title = (String) v.elementAt(3);
                    } else if (locale_str.equals("")) {
                        title = (String) v.elementAt(0);
                    }
                }
            } catch (Exception e) {
            }
        }
        // cLabel's name tables are saved here and restored after the modal show, so labels
        // registered by the dialog do not stay in the frame's tables.
        copy(cLabel.names, old_names);
        copy(cLabel.names_1, old_names_1);

        int func_no = 0;

        try {
            try {
                func_no = Integer.parseInt(tpane.substring(0, tpane
                        .indexOf(",")));
            } catch (Exception e) {
            }
            // A plain "<number>" overrides the comma form. If both parses fail, func_no stays 0
            // and function 0 is opened.
            try {
                func_no = Integer.parseInt(tpane);
            } catch (Exception e) {
            }
            Hashtable func = (Hashtable) (func_data.elementAt(func_no));

            long start = System.currentTimeMillis();
            bJTabbedPane newBtp = new bJTabbedPane();
            if (System.getProperty("java.version", "").startsWith("1.3"))
                newBtp.setUI(new bTabbedPaneUI13());
            else
                newBtp.setUI(new bTabbedPaneUI());
            newBtp.setOpaque(false);

            final pPanel p = new pPanel(newBtp, true);
            p.parent = this.pp;
            newBtp.addTab(title0, p);

            newBtp.addChangeListener(new ChangeListener() {

                public void stateChanged(ChangeEvent e) {

                    // While flow control is being built, the tab selection is pinned to tab 0.
                    if (p.buildFlowControl_process) {
                        if (newBtp.getSelectedIndex() == 0)
                            return;
                        newBtp.setSelectedIndex(0);
                    } else {
                        btp_changed(e, p);
                    }
                }
            });

            Hashtable form = null;

            // A function with a "dummy" entry has its real definition loaded from its _dat source.
            // The loaded function, and form if any, replace the placeholder entries in func_data
            // and form_data.
            if (!(func.get("dummy") == null)) // form in _dat
            {
                String fs = "";
                Integer no_2 = getFormNumber(func);

                form = (Hashtable) form_data.elementAt(no_2);

                fs = no_2 + "";

                if (form.get("dummy") == null)
                {
                    fs = "";
                }
                Hashtable v4 = baApplet.getHashtable(func_no + "", fs, "" + func.get("name"),
                        "" + form.get("name"), (String) func.get("_dat"));

                Hashtable _func_data = (Hashtable) v4.get("func");
                Hashtable _form_data = (Hashtable) v4.get("form");

                Hashtable temp_func = (Hashtable) _func_data.get(func_no + "");
                func_data.setElementAt(temp_func, func_no);

                try {

                    Hashtable mm = (Hashtable) v4.get("code");
                    if (mm != null) {
                        bClassLoader.current.loadClasses(mm);
                    }
                } catch (Throwable f) {
                    f.printStackTrace();
                }

                if (fs.length() != 0) {
                    Hashtable temp_form = (Hashtable) _form_data.get(fs);
                    form_data.setElementAt(temp_form, no_2);

                }
                p.func_number = func_no;
            } else
                p.func_number = func_no;
            if (p.h_data == null) {
                p.h_data = new Hashtable();
            }
            
            long download=System.currentTimeMillis()-start;
            
            jd2 = new bJDialog(JOptionPane
                    .getFrameForComponent(performer.this), title, true, p);

            try {
            	// setUndecorated can throw once the dialog is displayable, so that error is
            	// ignored.
            	jd2.setUndecorated(isshowframe);
            }catch(Throwable e){
            	
            }


            p.refresh(para);
            p.check_toolbar();
            if(!showtoolbar)
            {
            	p.jtb.setVisible(false);            	
            }
            p.timer.put("download",new Long(download));
            jd2.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

            copy(cLabel.names, names);
            copy(cLabel.names_1, names_1);

            jd2.addWindowListener(new PerformerClosure33(this));

            jd2.getContentPane().add(newBtp, BorderLayout.CENTER);

            Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
            Insets i = current.getInsets();

            int dx = 0;
            int dy = 0;
            Component c = pp;

            // sum the offsets of the current panel up to the main frame
            while (true) {
                Point pp = c.getLocation();
                dx += pp.x;
                dy += pp.y;
                c = c.getParent();
                if (c != current)
                    ;
                else
                    break;
                if (c == null)
                    break;
            }

            // Size is the panel's content extent plus that offset, frame insets and a margin,
            // clipped to the screen. For max_x 600, dx 100 and insets 4+4, w1 is 728.
            int w1 = (p.max_x) + (dx) + i.left + i.right + 20;
            int h1 = (p.max_y) + (dy) + i.top + i.bottom + 10;

            if (w1 > d.width)
                w1 = d.width;
            if (h1 > d.height)
                h1 = d.height;

            int x1 = (d.width - w1) / 2;
            int y1 = (d.height - h1) / 2;
            jd2.pack();

			if(x==-1&&y==-1&&w==-1&&h==-1)
            	jd2.setBounds(x1, y1, w1, h1);
			else
				jd2.setBounds(x,y,w,h);
            // The current panel and tabbed pane are pushed so they can be restored after the modal
            // show() returns.
            pp_stack.push(pp);
            btp_stack.push(btp);

            old_pp = pp;
            pp = p;
            old_btp = btp;
            btp = newBtp;
            // The query runs against the dialog's panel, because pp was just switched to it.
            if (query != null) {
                this.pp.query(query);
            }
            // show() blocks until the modal dialog closes. Everything after it restores the
            // caller's state.
            jd2.show();

            // When a panel existed before, the saved panel and pane are popped back, keeping both
            // stacks balanced.
            if (old_pp == null)
                ;
            else {

                setPP(old_pp, "3067");
                btp = old_btp;
                setPP(((pPanel) (pp_stack.pop())), "3067");
                btp = ((bJTabbedPane) (btp_stack.pop()));
            }

            copy(old_names, cLabel.names);
            copy(old_names_1, cLabel.names_1);
            JDialog temp = jd2;
            jd2 = null;
            return temp;

        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    Hashtable names = new Hashtable();

    Hashtable names_1 = new Hashtable();

    JDialog jd2 = null;

    Stack pp_stack = new Stack();

    Stack btp_stack = new Stack();

    Hashtable old_names = new Hashtable();

    Hashtable old_names_1 = new Hashtable();

    /**
     * In noFrame mode a separator also goes into the matching popup menu, keyed by the trimmed
     * menu text. When there is no popup, the menu gets two separators.
     */
    void addSeparator(JMenu mm) {
        if (baApplet.noFrame) {
            String text = mm.getText().trim();
            JPopupMenu jpp = (JPopupMenu) JPMH.get(text);
            if (jpp != null) {
                jpp.addSeparator();
            } else {
                mm.addSeparator();
            }
            mm.addSeparator();
        } else
            mm.addSeparator();

    }

    Hashtable JPMH = new Hashtable();

	/**
	 * Unchecked removes the to-do split and puts its right component back in the center; checked
	 * rebuilds it. Either way the choice is saved to the user configuration.
	 */
	public void show_ToDoList(ActionEvent e1) {
		JCheckBoxMenuItem source=(JCheckBoxMenuItem)e1.getSource();
		if(!source.isSelected()){
			java.awt.Component cc=null;
			// If sp_todo is not a child, cc ends as the last child and that component gets
			// removed.
			for(int i=0;i<rootpane.getComponentCount();i++){
				cc=rootpane.getComponent(i);
				if(cc==sp_todo)
					break;
			}
			rootpane.remove(cc);
			cc=sp_todo.getRightComponent();
			rootpane.add(cc,BorderLayout.CENTER);
		    rootpane.doLayout();
		    btp.doLayout();			
			if(sp!=null)sp.doLayout();			
		}else
			show_ToDo();
			
		user_config.put("showToDo",new Boolean(source.isSelected()));
		putUserConfig();
	}
	
    public static byte[] getObjectBytes(Object cc) {
        byte[] bb = null;
        try {
            ByteArrayOutputStream b3 = new ByteArrayOutputStream();
            ObjectOutputStream o3 = new ObjectOutputStream(b3);
            o3.writeObject(cc);
            bb = b3.toByteArray();
            o3.close();
            b3.close();
        } catch (Exception e) {
            System.err.println(e);
        }

        return bb;
    }

    public void updateLookAndFeel() {
        try {
            UIManager.setLookAndFeel(currentLookAndFeel);
            SwingUtilities.updateComponentTreeUI(this);
        } catch (Exception e) {
            System.out.println("Failed loading L&F: " + currentLookAndFeel);
            System.out.println(e);
        }
    }

    public void windowIconified(WindowEvent arg0) {

    }

    /**
     * Replaces h2's contents with h1's entries. The values are shared, not copied.
     */
    void copy(Hashtable h1, Hashtable h2) {
        h2.clear();
        for (Enumeration e = h1.keys(); e.hasMoreElements();) {
            java.lang.Object obj = e.nextElement();
            h2.put(obj, h1.get(obj));
        }
    }

    public static Vector getFuncData() {
        return func_data;
    }

    /**
     * The font is cached after the first call. A locally installed EUDC font is used first, then
     * EUDC.TTE from the server. If both fail, a plain "EUDC" Font is cached even though it may map
     * to a fallback family.
     */
    public static Font getEUDCFont() {
        if (eudc != null)
            return eudc;
        Font ff = new Font("EUDC", Font.PLAIN, 12);

        if (ff.getFamily().equalsIgnoreCase("EUDC")) {
            System.err.println("EUDC font loaded from LocalDisk!");
            eudc = ff;
            return ff;
        }

        try {
            ff = Font.createFont(Font.TRUETYPE_FONT, baApplet
                    .getInputStream("EUDC.TTE"));
            System.err.println("EUDC font loaded from Server!");
            eudc = ff;
            return ff;
        } catch (Exception ex) {
            ff = eudc = new Font("EUDC", Font.PLAIN, 12);
            return ff;
        }
    }

    public static void process_message(Object o1) {
        if (o1 instanceof String) {
            status.setText(((String) o1));
        }

    }

    /**
     * Splits a on the literal token and keeps empty pieces: "a,,b" on "," gives ["a","","b"], and
     * text without the token gives one element. An empty token never advances, so the loop would
     * not end.
     */
    public static Vector cutToken(String a, String token) {
        Vector v1 = new Vector();
        int b1 = 0;
        int b2 = 0;
        String tt = "";
        tt = token;
        while (true) {
            b2 = a.indexOf(tt, b1);
            if (b2 != -1) {
                v1.addElement(a.substring(b1, b2));
                b1 = b2 + tt.length();
            } else {
                v1.addElement(a.substring(b1));
                break;
            }
        }
        return v1;
    }

    /**
     * Reopens the history entry at index 1, indenting its title with one space per "level" of the
     * function.
     */
    static public void last_function() {

        if (history.size() > 1) {
            String tname = (String) history.elementAt(1);

            Vector data = getFuncData();
            int i = 0;
            Hashtable tp_data = null;

            String func_index = "0";
            String fs = "";
            if (!fs.equals("")) {
            } else {
                for (i = 0; i < data.size(); i++) {
                    tp_data = (Hashtable) data.elementAt(i);
                    if (tname.equals(tp_data.get("name"))) {
                        String n = tp_data.get("name").toString();
                        func_index = i + "";
                        break;
                    }
                }

            }

            // tp_data holds the last entry scanned when no name matches, so an unmatched name
            // still opens function 0 with that entry's level.
            if (tp_data == null)
                return;

            String t = tname.toString();
            int level = 0;
            try {
                level = Integer.parseInt(tp_data.get("level").toString());
            } catch (Exception e) {
            }
            for (int j = 0; j < level; j++) {
                t = " " + t;
            }
            current.show_form(func_index + "," + tname, t, null);

        }

    }

    /**
     * Resolves a function's form to an index in form_data and links the two by uniqueID. Forms
     * without an ID get one from the clock. The 10 ms sleep keeps consecutive IDs distinct.
     */
    public static Integer getFormNumber(Hashtable k) {

        Long temp_uniqueID = (Long) k.get("form_uniqueID");

        if (temp_uniqueID == null) {
            Integer no = (Integer) k.get("form_number");
            int x_no = 0;

            if (no != null)
                x_no = no.intValue();
            else {
                System.err.println("no form_number");
            }

            // An out-of-range form_number gives index 0. A missing one also falls to 0, but
            // returns null.
            if (x_no > form_data.size() - 1) {
                System.err.println("form_number to large");
                return new Integer(0);
            }

            Hashtable temp = (Hashtable) form_data.elementAt(x_no);

            temp_uniqueID = (Long) temp.get("uniqueID");
            if (temp_uniqueID == null) {
                temp_uniqueID = new Long(new java.util.Date().getTime());
                temp.put("uniqueID", temp_uniqueID);
                try {
                    java.lang.Thread.sleep(10);
                } catch (Exception e) {
                }
            }

            long l = temp_uniqueID.longValue();
            temp_uniqueID = new Long(l);

            k.put("form_uniqueID", temp_uniqueID);
            return no;
        } else {
            int n = 0;
            for (int i = 0; i < form_data.size(); i++) {
                Hashtable temp = (Hashtable) form_data.elementAt(i);

                Long uniqueID = (Long) temp.get("uniqueID");
                if (uniqueID == null) {
                    uniqueID = new Long(new java.util.Date().getTime());
                    temp.put("uniqueID", uniqueID);
                    try {
                        java.lang.Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }

                // A matching ID counts only when the function's _dat is null or equal to the
                // form's. If nothing matches, 0 is returned.
                if (uniqueID.longValue() == temp_uniqueID.longValue()) {
                    String dat1 = (String) k.get("_dat");
                    String dat2 = (String) temp.get("_dat");
                    if ((dat1 == null) || (dat1.equals(dat2))) {
                        n = i;
                        break;
                    } else
                        continue;

                }
            }
            return new Integer(n);
        }

    }

    public void show_ToDo() {
        try {
            if (todolist == null) {
                todolist = new bToDoList(pp);
            }

            todolist.jrefresh.setEnabled(false);
            todolist.start_scan();

            todolist.doLayout();

            // The center component is whichever of sp or btp comes first among rootpane's
            // children. It becomes the right side of the new to-do split.
            java.awt.Component cc = null;
            for (int i = 0; i < rootpane.getComponentCount(); i++) {
                cc = rootpane.getComponent(i);
                if (cc == sp)
                    break;
                else if (cc == btp)
                    break;
            }
            rootpane.remove(cc);
            sp_todo = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, todolist, cc);
            sp_todo.setOpaque(false);

            // The divider starts at the to-do list's preferred width.
            sp_todo.setDividerLocation(todolist.getPreferredSize().width);
            sp_todo.setDividerSize(2);
            rootpane.add(sp_todo, BorderLayout.CENTER);
            rootpane.doLayout();

        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For LDAP logins, looks up the user (an "attr=value" user is used as the filter itself) and
     * returns the agent attribute value with its "name=" prefix removed. Otherwise the agent comes
     * from column 3 of the loaded user data. A blank result falls back to the trimmed user.
     */
    public static String getAgent(String user) {
        if (login_db_type.equalsIgnoreCase("LDAP")) {
            try {
                String fd1 = (String) global_config.get("帳號欄位");
                String fd2 = (String) global_config.get("代理人欄位");
                String q1 = fd1 + "=" + user;
                if (user.indexOf("=") != -1) {
                    q1 = user;
                }
                Hashtable k2 = baApplet.ldap_query("ldap://" + login_db_host
                        + "/" + login_db_sid, login_db_uid, login_db_pwd, q1,
                        "objectSid,distinguishedName,CN", 3);
                for (Enumeration k = k2.keys(); k.hasMoreElements();) {
                    Object o2 = k.nextElement();
                    Hashtable k3 = (Hashtable) k2.get(o2);
                    Object memberof = k3.get(fd2);
                    if (memberof != null) {
                        String dn = memberof.toString();
                        dn = dn.substring(fd2.length() + 1).trim();
                        return dn;
                    }
                }

            } catch (Exception e) {
                // On an LDAP failure the exception text is returned in place of a user name.
                return e.toString();
            }
            return user;
        }

        if (userdata.size() == 0) {
            userdata = current.getEmail();
        }

        if (user == null)
            return null;

        String r = user;

        String temp2[] = (String[]) userdata.get(user);

        if (temp2 != null) {
            r = temp2[3];
        }
        if (r.trim().length() == 0)
            return user.trim();
        return r.trim();

    }

    public static void renew() {
        last_event_time = System.currentTimeMillis();
    }

    /**
     * Inflates zlib-compressed bytes in 512-byte chunks. Corrupt input throws.
     */
    public static byte[] unzip1(byte[] buf) throws Exception {
        ByteArrayOutputStream b1 = new ByteArrayOutputStream();
        ByteArrayInputStream b2 = new ByteArrayInputStream(buf);
        InflaterInputStream in = new InflaterInputStream(b2);
        int b;
        buf = new byte[512];
        while ((b = in.read(buf, 0, buf.length)) != -1) {
            b1.write(buf, 0, b);
        }
        return b1.toByteArray();
    }

}
