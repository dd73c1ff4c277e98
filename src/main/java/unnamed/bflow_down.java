package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Lower panel of the flow editor: shows the check point selected in the flow picture (bup).
 * A normal point shows its approve buttons ("buttons") as labels in jtb, each with the point it
 * leads to ("mapping"); a right click on the bar adds a button or switches the co-sign
 * ("[會簽]") and return ("[退簽]") buttons on and off, a right click on a button sets its next
 * point, renames or removes it. A branch point shows its rule table (bbranch) instead.
 */
class bflow_down extends JPanel {
	bcnf bcnf1 = null;
	bflow_up bup = null;
	checkPoint point = null;
	JLabel title = new JLabel(" ");
	JPanel jtb = new JPanel(new FlowLayout(FlowLayout.LEFT, 8, 8));
	JPanel center = new JPanel(new BorderLayout());
	JPopupMenu jpop = new JPopupMenu();
	JPopupMenu jpop2 = new JPopupMenu();
	JPopupMenu jpop3 = new JPopupMenu();
	JCheckBoxMenuItem jm2 = new JCheckBoxMenuItem("[會簽]");
	JCheckBoxMenuItem jm3 = new JCheckBoxMenuItem("[退簽]");
	Object o = null; // the button label last right-clicked

	static String msg(String zh, String en) {
		return performer.locale_str.equals("") ? zh : en;
	}

	public bflow_down(bcnf config) {
		this.bcnf1 = config;
		setLayout(new BorderLayout());
		title.setFont(new Font("Dialog", Font.BOLD, 14));
		title.setBorder(BorderFactory.createEmptyBorder(4, 8, 4, 8));
		add(title, BorderLayout.NORTH);
		add(center, BorderLayout.CENTER);
		jtb.setBackground(Color.white);
		jtb.addMouseListener(new BflowDownClosure9(this));

		jpop.add(msg("新增按鈕", "Add button")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addButton();
			}
		});
		jpop.addSeparator();
		jpop.add(jm2);
		jpop.add(jm3);
		jm2.addActionListener(new BflowDownClosure22(this));
		jm3.addActionListener(new BflowDownClosure21(this));

		ActionListener target = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setTarget(((JLabel) o).getName());
			}
		};
		ActionListener remove = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeProcess(((JLabel) o).getName());
			}
		};
		jpop2.add(msg("設定下一流程點", "Next check point...")).addActionListener(target);
		jpop2.add(msg("變更名稱", "Rename...")).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				renameProcess(((JLabel) o).getName());
			}
		});
		jpop2.add(msg("刪除按鈕", "Remove button")).addActionListener(remove);
		jpop3.add(msg("設定下一流程點", "Next check point...")).addActionListener(target);
		jpop3.add(msg("刪除按鈕", "Remove button")).addActionListener(remove);
	}

	/**
	 * Shows point p. A branch point needs the flow of bup; while bflow is still building (bup not
	 * yet set) the rule table is built right after, once bup is there.
	 */
	public void refresh(checkPoint p) {
		point = p;
		center.removeAll();
		jtb.removeAll();
		if (p == null) {
			title.setText(" ");
		} else {
			Hashtable data = p.data;
			String caption = (String) data.get("caption");
			if ("branch".equals(data.get("ctype"))) {
				title.setText(caption + msg(" (條件分支點)", " (branch)"));
				if (bup == null) {
					final checkPoint p1 = p;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							if (bup != null && point == p1) refresh(p1);
						}
					});
				} else {
					Vector rule = (Vector) data.get("rule");
					if (rule == null) {
						rule = new Vector();
						data.put("rule", rule);
					}
					center.add(new bbranch(rule, bup.flow, bup), BorderLayout.CENTER);
				}
			} else {
				title.setText(caption);
				Vector buttons = (Vector) data.get("buttons");
				Hashtable mapping = (Hashtable) data.get("mapping");
				for (int i = 0; buttons != null && i < buttons.size(); i++) {
					String b = (String) buttons.elementAt(i);
					String to = mapping == null ? null : (String) mapping.get(b);
					JLabel l = new JLabel(b + "  →  " + (to == null ? "?" : to));
					l.setName(b);
					l.setOpaque(true);
					l.setBackground(b.startsWith("[") ? new Color(255, 255, 200) : new Color(220, 235, 255));
					l.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.gray), BorderFactory.createEmptyBorder(4, 8, 4, 8)));
					l.addMouseListener(new BflowDownClosure2(this));
					jtb.add(l);
				}
				jm2.setState(buttons != null && buttons.contains("[會簽]"));
				jm3.setState(buttons != null && buttons.contains("[退簽]"));
				center.add(jtb, BorderLayout.CENTER);
			}
		}
		revalidate();
		repaint();
	}

	Vector getButtons() {
		Vector buttons = (Vector) point.data.get("buttons");
		if (buttons == null) {
			buttons = new Vector();
			point.data.put("buttons", buttons);
		}
		return buttons;
	}

	/** Redraws the arrows of the flow picture after a button or its target changed. */
	void arrows() {
		if (bup != null && bup.current != null) bup.setCurrent(bup.current);
	}

	/** Adds button s to the shown point, unless it has it already. */
	public void addProcess(String s) {
		if (point == null) return;
		Vector buttons = getButtons();
		if (!buttons.contains(s)) buttons.addElement(s);
		refresh(point);
	}

	/** Removes button s and the link it had from the shown point. */
	public void removeProcess(String s) {
		if (point == null) return;
		getButtons().removeElement(s);
		Hashtable mapping = (Hashtable) point.data.get("mapping");
		if (mapping != null) mapping.remove(s);
		refresh(point);
		arrows();
	}

	void addButton() {
		if (point == null) return;
		String s = JOptionPane.showInputDialog(this, msg("請輸入按鈕名稱", "Please enter the button name:"));
		if (s == null || s.trim().length() == 0) return;
		s = s.trim();
		if (getButtons().contains(s)) {
			JOptionPane.showMessageDialog(this, msg("按鈕名稱重複", "A button with this name already exists."));
			return;
		}
		addProcess(s);
	}

	/** Lets the user pick the point button s leads to; the blank entry removes the link. */
	void setTarget(String s) {
		if (point == null || bup == null) return;
		Vector v = new Vector();
		v.addElement(" ");
		for (Enumeration e = bup.flow.keys(); e.hasMoreElements();) v.addElement(e.nextElement());
		Hashtable mapping = (Hashtable) point.data.get("mapping");
		Object old = mapping == null ? null : mapping.get(s);
		Object n = JOptionPane.showInputDialog(this, s, msg("設定下一流程點", "Next check point"), JOptionPane.QUESTION_MESSAGE, null, v.toArray(), old == null ? " " : old);
		if (n == null) return;
		if (mapping == null) {
			mapping = new Hashtable();
			point.data.put("mapping", mapping);
		}
		if (n.toString().trim().length() == 0) mapping.remove(s);
		else mapping.put(s, n.toString());
		refresh(point);
		arrows();
	}

	/** Renames button s in place; its link moves to the new name. */
	void renameProcess(String s) {
		if (point == null) return;
		String n = JOptionPane.showInputDialog(this, msg("請輸入按鈕名稱", "Please enter the button name:"), s);
		if (n == null || n.trim().length() == 0) return;
		n = n.trim();
		Vector buttons = getButtons();
		if (n.equals(s)) return;
		if (buttons.contains(n)) {
			JOptionPane.showMessageDialog(this, msg("按鈕名稱重複", "A button with this name already exists."));
			return;
		}
		int i = buttons.indexOf(s);
		if (i == -1) return;
		buttons.setElementAt(n, i);
		Hashtable mapping = (Hashtable) point.data.get("mapping");
		if (mapping != null && mapping.get(s) != null) mapping.put(n, mapping.remove(s));
		refresh(point);
		arrows();
	}
}
