/*
 * Opens a modal "My favorite" dialog for reordering and deleting the favourites stored for the
 * file being edited, then saves the result. Favourites live in performer.user_config under
 * "my_fav" as a Hashtable from base file name to Vector. That Vector is copied into a
 * DefaultListModel behind a JList, whose Up, Down and Delete buttons are wired to
 * PPanelClosure55x1, 55x2 and 55x3. Because show() blocks, the code after it runs only once O.K
 * (PPanelClosure55x4) or closing the window hides the dialog. It then rebuilds the Vector from the
 * model, stores it back, and calls putUserConfig and build_m90.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class PPanelClosure55
	implements ActionListener {

	final pPanel owner;

	PPanelClosure55(pPanel ppanel) {
		super();
		owner = ppanel;
	}

	public void actionPerformed(ActionEvent event) {
		Hashtable h;
		Vector temp;
		// A missing "my_fav" table starts out empty and is created on the first save.
		h = (Hashtable) performer.user_config.get("my_fav");
		if (h == null) {
			h = new Hashtable();
		}
		String key;
		key = performer.edit_file_name;

		// favourites are stored per file name without extension
		if (key.indexOf(".") != -1)
			key = key.substring(0, key.lastIndexOf("."));
		// Only the last extension has been cut: "notes.v2.txt" becomes "notes.v2", and a name
		// without a dot is used as it is. edit_file_name must not be null at this point.
		temp = (Vector) h.get(key);
		// A file with no favourites gets a new empty Vector, which is stored under its key after
		// the dialog closes.
		if (temp == null)
			temp = new Vector();
		Container container;
		container = new bSystemPane(null);

		DefaultListModel defaultlistmodel;
		JButton jbutton, jbutton1, jbutton2;
		defaultlistmodel = new DefaultListModel();
		for (int i = 0; i < temp.size(); i++) {
			defaultlistmodel.addElement(temp.elementAt(i));

		}

		final JList list = new JList(defaultlistmodel);

		final JScrollPane jsp;
		// Each label depends on locale_str: an empty string selects the first literal of the pair,
		// and any other value selects the English text.
		jbutton = new JButton(performer.locale_str.equals("") ? "\u4e0a\u79fb" : "Up");

		jbutton1 = new JButton(performer.locale_str.equals("") ? "\u4E0B\u79FB" : "Down");
		jbutton2 = new JButton(performer.locale_str.equals("") ? "\u522A\u9664" : "Delete");

		jsp = new JScrollPane(list);

		container.add(jsp);
		container.add(jbutton);
		container.add(jbutton1);
		container.add(jbutton2);
		// Components are placed by explicit pixel bounds inside the 600 x 500 dialog: the list on
		// the right, Up and Down stacked to its left, and Delete further left.
		jsp.setBounds(300, 10, 260, 400);
		jbutton.setBounds(210, 200, 70, 30);
		jbutton1.setBounds(210, 250, 70, 30);
		jbutton2.setBounds(110, 200, 90, 30);

		// Preselecting row 0 lets the buttons act without a click in the list first.
		list.setSelectedIndex(0);

		jbutton.addActionListener(new PPanelClosure55x1(this, list));

		jbutton1.addActionListener(new PPanelClosure55x2(this, list));

		jbutton2.addActionListener(new PPanelClosure55x3(this, list));

		JDialog jdialog;
		jdialog = new JDialog(JOptionPane.getFrameForComponent(performer.current.pp), "My favorite", true);
		jdialog.getContentPane().setLayout(new BorderLayout());
		jdialog.getContentPane().add(container, "Center");
		Dimension dimension;
		int j, l;
		dimension = Toolkit.getDefaultToolkit().getScreenSize();
		// The dialog is centred: on a 1920 x 1080 screen j = 660 and l = 290. Only the horizontal
		// offset is clamped at 0.
		j = (dimension.width - 600) / 2;
		l = (dimension.height - 500) / 2;
		if (j < 0)
			j = 0;
		jdialog.setBounds(j, l, 600, 500);
		Container jpanel;

		jpanel = new JPanel();
		AbstractButton jbutton3;
		jbutton3 = new JButton("O.K");

		jbutton3.addActionListener(new PPanelClosure55x4(this, jdialog));

		jpanel.add(jbutton3);
		jdialog.getContentPane().add(jpanel, "South");
		// modal: blocks until closed, then the edited order is saved
		jdialog.show();
		// The Vector is cleared and refilled in place from the list model, so the buttons' moves
		// and deletions replace its old contents and order.
		temp.removeAllElements();
		final DefaultListModel model2;
		model2 = (DefaultListModel) list.getModel();
		for (int i1 = 0; i1 < model2.size(); i1++) {
			temp.addElement(model2.elementAt(i1));

		}

		// The Vector goes back under the same key and the whole table under "my_fav", even when
		// nothing changed, before the configuration is persisted.
		h.put(key, temp);
		performer.user_config.put("my_fav", h);
		performer.current.putUserConfig();
		performer.current.build_m90();
	}
}
