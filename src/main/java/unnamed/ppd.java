package unnamed;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Log-in dialog of the application: an ID and a password, submit and leave. It logs in through
 * baApplet.auth (step 14) and takes the reply over as baApplet.submit1 does for the applet.
 * performer.getPassword shows it, calls submit2(1) while it loads its resources (a log-in given
 * ahead, by arguments or a chain switch, goes through then) and waits until has_submit is set.
 * Leaving sets has_submit with no rights, so the program ends.
 */
public class ppd extends JDialog implements ActionListener {
	/* the log-in reply locks the designer and the start function */
	public static boolean protect_mode = false;
	/* the dialog is done: logged in, or left */
	public volatile boolean has_submit = false;
	/* the thread that opened the dialog and waits for it */
	public Thread main_thread = null;
	/* user_config of the log-in reply */
	public Hashtable user_config = null;

	performer owner = null;
	JTextField jid = new JTextField(15);
	JPasswordField jpwd = new JPasswordField(15);
	boolean busy = false;

	public ppd(performer owner, String title, boolean modal, Hashtable data, String id, String pwd) {
		super(owner, title, modal);
		this.owner = owner;
		boolean tw = performer.locale_str.equals("");
		jid.setText(id == null ? "" : id);
		jpwd.setText(pwd == null ? "" : pwd);
		// Enter in the ID moves on to the password; Enter in the password submits
		jid.setActionCommand("next");
		jid.addActionListener(this);
		jpwd.setActionCommand("submit");
		jpwd.addActionListener(this);

		JPanel fields = new JPanel(new GridLayout(2, 2, 4, 4));
		fields.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
		fields.add(new JLabel(tw ? "帳號" : "ID"));
		fields.add(jid);
		fields.add(new JLabel(tw ? "密碼" : "Password"));
		fields.add(jpwd);
		JPanel buttons = new JPanel();
		JButton submit = new JButton(tw ? "確定" : "Submit");
		submit.setActionCommand("submit");
		submit.addActionListener(this);
		buttons.add(submit);
		JButton leave = new JButton(tw ? "離開" : "Leave");
		leave.setActionCommand("leave");
		leave.addActionListener(this);
		buttons.add(leave);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);

		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				leave();
			}
		});
		pack();
		setLocationRelativeTo(null);
	}

	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		if (cmd.equals("next")) jpwd.requestFocus();
		else if (cmd.equals("submit")) submit2(0);
		else if (cmd.equals("leave")) leave();
	}

	/* ends the log-in without rights */
	void leave() {
		has_submit = true;
		setVisible(false);
		dispose();
	}

	/**
	 * Logs in with the ID and password of the dialog; phrase goes to baApplet.auth (0 from the
	 * dialog, 1 at start-up, where only a log-in given ahead is tried). A refused log-in shows
	 * the server's message and keeps the dialog open; during a chain switch it stays silent.
	 */
	public void submit2(int phrase) {
		synchronized (this) {
			if (busy || has_submit) return;
			busy = true;
		}
		try {
			String id = jid.getText().trim();
			String pwd = new String(jpwd.getPassword());
			if (phrase == 1 && (id.length() == 0 || pwd.length() == 0)) return;
			Hashtable auth = null;
			try {
				auth = baApplet.auth(id, pwd, phrase);
			} catch (SocketException e) {
				try {
					Thread.sleep(1000L);
					auth = baApplet.auth(id, pwd, phrase);
				} catch (SocketException e1) {
					JOptionPane.showMessageDialog(this, new JScrollPane(new JTextArea(
							"JZ0003:General Error\r\nNetwork Error!\r\n" + e.toString())));
					return;
				} catch (Exception e2) {
				}
			} catch (Exception e) {
			}
			if (auth == null || auth.get("error") != null) {
				if (performer.is_chaining) {
					performer.is_chaining = false;
					return;
				}
				JOptionPane.showMessageDialog(this, performer.getMessage("ppd.pwd_error")
						+ (auth == null ? "" : "" + auth.get("error")));
				return;
			}
			login(auth, id, pwd);
			has_submit = true;
			setVisible(false);
			dispose();
		} finally {
			busy = false;
		}
	}

	/* takes the log-in reply over, as baApplet.submit1 does */
	void login(Hashtable auth, String id, String pwd) {
		performer.chain = (String) auth.get("chain");
		if (auth.get("path") != null) performer.server_babylon_path = (String) auth.get("path");
		performer.appName = (String) auth.get("appName");
		if (performer.appName == null) performer.appName = "Emaker";
		if (!performer.appName.equals("Emaker")) performer.EMAKER = false;
		if (auth.get("account admin") != null) performer.ACCOUNT_ADMIN = (Vector) auth.get("account admin");
		if (auth.get("flow admin") != null) performer.FLOW_ADMIN = (Vector) auth.get("flow admin");
		if (auth.get("disable") != null) performer.DISABLE_FUNCTION = (Vector) auth.get("disable");
		if (auth.get("table_map") != null) performer.T_MAP = (Properties) auth.get("table_map");
		if (auth.get("exception_map") != null) performer.EXCEPTION_MAP = (Vector) auth.get("exception_map");
		if (auth.get("map") != null) performer.MAP = (Hashtable) auth.get("map");
		user_config = (Hashtable) auth.get("user_config");
		if (user_config != null) performer.user_config = user_config;
		Hashtable cache = (Hashtable) auth.get("cache");
		if (cache != null) performer.cache.putAll(cache);
		Integer type = (Integer) auth.get("type");
		if (type != null) performer.type = type.intValue();
		Boolean html = (Boolean) auth.get("html");
		if (html != null) performer.showHTML = html.booleanValue();
		Boolean report = (Boolean) auth.get("report");
		if (report != null) performer.showReport = report.booleanValue();
		Boolean portal = (Boolean) auth.get("portal");
		if (portal != null) performer.showPortal = portal.booleanValue();
		String report_msg = (String) auth.get("report_msg");
		if (report_msg != null) performer.report_msg = report_msg;

		performer.getDefaultData(auth.get("dat"));

		// the rights of this project: keys "<dat base name>.<function>", the prefix taken off;
		// with no such key the whole table counts
		Hashtable right = (Hashtable) auth.get("auth");
		String prefix = performer.edit_file_name;
		if (prefix.indexOf(".") != -1) prefix = prefix.substring(0, prefix.indexOf(".") + 1);
		Hashtable select = new Hashtable();
		for (Enumeration k = right.keys(); k.hasMoreElements();) {
			String key = (String) k.nextElement();
			if (key.length() > prefix.length() && key.substring(0, prefix.length()).equalsIgnoreCase(prefix))
				select.put(key.substring(prefix.length()), right.get(key));
		}
		if (select.size() != 0) right = select;
		for (int i = 0; i < performer.DISABLE_FUNCTION.size(); i++) {
			String func_name = (String) performer.DISABLE_FUNCTION.elementAt(i);
			if (right.remove(func_name) != null) System.err.println("Disable function " + func_name + " by cfg");
		}

		performer.user_right = right;
		performer.user_id = id;
		performer.user_id1 = id;
		performer.user_pwd = pwd;
		// the lock screen (performer.bLockPane) compares encrypt_pass of what is typed with this
		performer.md5_pwd = performer.encrypt_pass(pwd);
		if (auth.get("protect_mode") != null) protect_mode = true;
	}
}
