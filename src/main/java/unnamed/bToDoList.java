/*
 * Shows the functions of performer.func_data that have waiting flow items, with their counts. On
 * each scan, a background thread reads "name=count" lines from the server into a map. It then
 * keeps the functions whose trimmed name has a positive count and hands them to the list on the
 * Swing thread. A double click opens the chosen function by its func_data position.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * To-do list beside the forms of the main window: the functions that hold flow items waiting for
 * the user, with their counts, as the server gives them (step=112, lines "function=count").
 * A double click opens the function; jrefresh scans again.
 */
public class bToDoList extends JPanel implements ActionListener, Runnable {
	pPanel pp = null;
	public JButton jrefresh = null;
	JList list = new JList();

	public bToDoList(pPanel pp) {
		this.pp = pp;
		// An empty locale_str picks the Chinese captions, any other the English ones.
		boolean tw = performer.locale_str.equals("");
		setLayout(new BorderLayout());
		setOpaque(false);
		add(new JLabel(tw ? "待辦事項" : "To-do"), BorderLayout.NORTH);
		add(new JScrollPane(list), BorderLayout.CENTER);
		jrefresh = new JButton(tw ? "重新整理" : "Refresh");
		jrefresh.addActionListener(this);
		add(jrefresh, BorderLayout.SOUTH);
		list.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() < 2) return;
				Item item = (Item) list.getSelectedValue();
				// show_form gets the function's func_data index as a string; a double click with
				// nothing selected does nothing.
				if (item != null) performer.current.show_form("" + item.index, item.name, (ActionEvent) null);
			}
		});
	}

	public void actionPerformed(ActionEvent e) {
		// The button stays disabled until run re-enables it on the Swing thread, so a second scan
		// cannot start while one runs.
		jrefresh.setEnabled(false);
		start_scan();
	}

	/* scans on its own thread; forms wait (performer.showing_todo) until the scan is done */
	public void start_scan() {
		// The flag is already true when start_scan returns; run clears it in finally, even when
		// the server read fails.
		performer.showing_todo = true;
		new Thread(this).start();
	}

	public void run() {
		final Vector items = new Vector();
		try {
			Hashtable counts = getCounts();
			// Items keep func_data order. For example, a server line "Order = 3" and a function
			// named "Order " give an item shown as "Order (3)"; a count of zero or no count leaves
			// the function out.
			for (int i = 0; i < performer.func_data.size(); i++) {
				String name = (String) ((Hashtable) performer.func_data.elementAt(i)).get("name");
				if (name == null) continue;
				Integer n = (Integer) counts.get(name.trim());
				if (n != null && n.intValue() > 0) items.addElement(new Item(i, name.trim(), n.intValue()));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			performer.showing_todo = false;
		}
		// After an exception the list shows whatever was collected before it, often nothing.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				list.setListData(items);
				jrefresh.setEnabled(true);
			}
		});
	}

	/* function name -> number of waiting items; nothing without a server */
	static Hashtable getCounts() throws Exception {
		Hashtable counts = new Hashtable();
		URL u = baApplet.JNLP_URL;
		if (u == null) return counts;
		// A port of -1 means the URL gave none, so the base omits it.
		String base = u.getProtocol() + "://" + u.getHost() + (u.getPort() != -1 ? ":" + u.getPort() : "") + "/";
		URL url = new URL(base + baApplet.prefix + "/baServer3?step=112&utf=1&uid="
				+ URLEncoder.encode(performer.user_id, "UTF-8") + "&uid1=" + URLEncoder.encode(performer.user_id1, "UTF-8")
				+ "&file=" + URLEncoder.encode(performer.edit_file_name, "UTF-8"));
		BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream(), "ISO-8859-1"));
		try {
			String line;
			while ((line = in.readLine()) != null) {
				line = performer.fromEscapeUnicode(line);
				// The split is at the first "=". Lines without "=" are skipped, a non-numeric
				// count is printed to stderr and dropped, and a repeated name keeps its last
				// count.
				int p = line.indexOf("=");
				if (p == -1) continue;
				try {
					counts.put(line.substring(0, p).trim(), Integer.valueOf(line.substring(p + 1).trim()));
				} catch (NumberFormatException e) {
					System.err.println(line);
				}
			}
		} finally {
			in.close();
		}
		return counts;
	}

	static class Item {
		int index;
		String name;
		int count;

		Item(int index, String name, int count) {
			this.index = index;
			this.name = name;
			this.count = count;
		}

		public String toString() {
			return name + " (" + count + ")";
		}
	}
}
