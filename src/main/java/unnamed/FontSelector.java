/*
 * Builds a chooser from a family list, a style combo, an editable size combo and a sample label.
 * One listener rebuilds the font through getFont on every change and shows it on the sample. When
 * OK is pressed, getFont reads the controls once more to give the result.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Font chooser of the designers: family, style and size, with a sample line that follows the
 * choice.
 */
public class FontSelector {
	static final String[] STYLES = {"Plain", "Bold", "Italic", "Bold Italic"};
	/**
	 * These are only suggestions: the size combo is editable, so any typed value reaches getFont.
	 */
	static final String[] SIZES = {"8", "9", "10", "11", "12", "14", "16", "18", "20", "22", "24", "28", "32", "36", "48", "72"};

	/**
	 * Shows a modal chooser over parent, starting from initial (Dialog 16 when null). Returns the
	 * chosen font, or null when the dialog is cancelled.
	 */
	public static Font showDialog(Component parent, String title, Font initial) {
		if (initial == null) initial = new Font("Dialog", Font.PLAIN, 16);
		// initial is reassigned above, so a final copy is needed for the anonymous listeners and
		// for getFont's fallback.
		final Font start = initial;
		String families[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
		final JList jfamily = new JList(families);
		jfamily.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jfamily.setVisibleRowCount(10);
		// The family is tried first, then the font name. If neither is in the list, nothing is
		// selected, and getFont falls back to start's name.
		jfamily.setSelectedValue(initial.getFamily(), true);
		if (jfamily.getSelectedIndex() == -1) jfamily.setSelectedValue(initial.getName(), true);
		final JComboBox jstyle = new JComboBox(STYLES);
		// Font.PLAIN, BOLD, ITALIC and BOLD|ITALIC are 0 to 3, the order of STYLES.
		jstyle.setSelectedIndex(initial.getStyle() & 3);
		final JComboBox jsize = new JComboBox(SIZES);
		jsize.setEditable(true);
		// Because the combo is editable, a size that is not listed, such as 13, is still shown.
		jsize.setSelectedItem("" + initial.getSize());
		final JLabel sample = new JLabel("AaBbYyZz 0123 中文字型");
		sample.setPreferredSize(new Dimension(300, 60));

		// The listener can write to this one-element array. The font that is returned is read
		// afresh from the controls, not taken from here.
		final Font[] current = {initial};
		ActionListener update = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				current[0] = getFont(jfamily, jstyle, jsize, start);
				sample.setFont(current[0]);
			}
		};
		jstyle.addActionListener(update);
		jsize.addActionListener(update);
		final ActionListener update1 = update;
		// A family change runs the same update as the combos. The update ignores its event, so
		// null is passed.
		jfamily.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				update1.actionPerformed(null);
			}
		});
		// Run once so the sample shows the starting font before any change.
		update.actionPerformed(null);

		JPanel choices = new JPanel(new GridLayout(0, 1));
		choices.add(new JLabel("Style"));
		choices.add(jstyle);
		choices.add(new JLabel("Size"));
		choices.add(jsize);
		JPanel top = new JPanel(new BorderLayout(6, 6));
		top.add(new JScrollPane(jfamily), BorderLayout.CENTER);
		JPanel east = new JPanel(new BorderLayout());
		east.add(choices, BorderLayout.NORTH);
		top.add(east, BorderLayout.EAST);
		JPanel panel = new JPanel(new BorderLayout(6, 6));
		panel.add(top, BorderLayout.CENTER);
		panel.add(sample, BorderLayout.SOUTH);

		// Cancel and closing the window both return something other than OK_OPTION, so the result
		// is null.
		int ret = JOptionPane.showConfirmDialog(parent, panel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (ret != JOptionPane.OK_OPTION) return null;
		return getFont(jfamily, jstyle, jsize, start);
	}

	/**
	 * The font the controls show; a size that is not a positive number keeps the size of def.
	 */
	static Font getFont(JList jfamily, JComboBox jstyle, JComboBox jsize, Font def) {
		// With no family selected, the name comes from def.
		Object family = jfamily.getSelectedValue();
		String name = (family == null) ? def.getName() : family.toString();
		// getSelectedIndex is -1 when nothing is selected, and then def's style is used.
		int style = jstyle.getSelectedIndex();
		if (style < 0) style = def.getStyle();
		int size = def.getSize();
		try {
			// Worked cases: " 14 " gives 14. An empty editor or "abc" throws and keeps def's size.
			// "0" or "-3" also keeps def's size, because of the positive check.
			int s = Integer.parseInt(("" + jsize.getSelectedItem()).trim());
			if (s > 0) size = s;
		} catch (NumberFormatException e) {
		}
		return new Font(name, style, size);
	}
}
