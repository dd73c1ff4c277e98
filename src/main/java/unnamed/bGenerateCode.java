/*
 * Abstract Swing panel that shows a caption, a scrollable root area and a column holding Help and
 * Generate buttons, and writes generated code into an attached bTextEditor. Subclasses supply the
 * code through generateCont and their own panel through getPanel. init must run first, since every
 * button action and code accessor goes through the editor reference set there. Help picks a page
 * by the editor's title, and Generate fills the editor with the result.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import jcx.db.talk;

public abstract class bGenerateCode extends JPanel implements ActionListener {
	public static String STR_NL = "\r\n"; // CR + newline
	protected JLabel caption = new JLabel(" ");
	protected JScrollPane jsp = new JScrollPane();
	protected JPanel panBtn = new JPanel();
	protected JButton btnSure = new JButton("Generate"), btnHelp = new JButton("Help");
	protected Color bgColor = new Color(221, 221, 221);
	protected JPanel root = new JPanel();
	protected String content = null;
	protected bTextEditor bedt = null;
	protected Hashtable value = null;
	/**
	 * Help page paths, kept in the same order as the title checks in actionPerformed.
	 */
	String[] strURLs = { "/jcx/jcx/jform/bproc.html", // 自定預設值
			"/jcx/jcx/jform/bvalidate.html", // 自定欄位檢核
			"/jcx/jcx/jform/bformat.html", // 自定顯示格式
			"/jcx/jcx/jform/bNotify.html", // 流程通知
			"/jcx/jcx/jform/bTransaction.html", // 自定處理
			"/jcx/jcx/jform/bDisplay.html", // 自定格式
			"/jcx/jcx/jform/bRule.html", // 規則表
			"/jcx/jcx/jform/bQuery.html" }; // 自定查詢條件

	public bGenerateCode() {
		setBackground(bgColor);
		panBtn.setBackground(bgColor);
		jsp.getViewport().add(root);
		setLayout(new BorderLayout());
		add(caption, "North");
		add(jsp, "Center");
		// Four rows with two empty labels first, so both buttons sit in the lower half of the
		// column.
		panBtn.setLayout(new GridLayout(4, 1));
		panBtn.add(new JLabel());
		panBtn.add(new JLabel());
		panBtn.add(btnHelp);
		panBtn.add(btnSure);
		add(panBtn, "East");
		setVisible(true);
		// =========================================addListener
		btnSure.addActionListener(this);
		btnHelp.addActionListener(this);
		setBorder(BorderFactory.createEtchedBorder());
	}

	abstract public String generateCont();

	public void insertCodeAt(String code, int position) {
		bedt.editor.insert(code, position);
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == btnHelp) {
			String tmp = "";
			String tt = bedt.title.trim();
			// Each recognised title selects the strURLs entry at the matching position.
			if (tt.equals("自定預設值"))
				tmp = strURLs[0];
			else if (tt.equals("自定欄位檢核"))
				tmp = strURLs[1];
			else if (tt.equals("自定顯示格式"))
				tmp = strURLs[2];
			else if (tt.equals("流程通知"))
				tmp = strURLs[3];
			else if (tt.equals("自定處理"))
				tmp = strURLs[4];
			else if (tt.equals("自定格式"))
				tmp = strURLs[5];
			else if (tt.equals("規則表"))
				tmp = strURLs[6];
			else if (tt.equals("自定查詢條件"))
				tmp = strURLs[7];
			baApplet.showDocument2(tmp, "_blank");
		} else if (event.getSource() == btnSure) {

			content = generateCont();
			// Ctrl held: replace the selection instead of the whole text
			if ((event.getModifiers() & ActionEvent.CTRL_MASK) == 0) {
				bedt.editor.setText(content.trim());
			} else {
				try {
					// Any exception here is swallowed, which leaves the editor text unchanged.
					bedt.editor.textPane.replaceSelection(content);
				} catch (Exception e) {
				}
			}
			bedt.editor.requestFocus();
		}
	}

	public Hashtable getAllcLabels() {
		// Returns a static table shared by every instance rather than per-panel data.
		return cLabel.names_2;
	}

	public talk getTalk() {
		return bedt.getTalk();
	}

	/**
	 * Call this before any button press or code access, because bedt stays null until then.
	 */
	public void init(bTextEditor bedt, String title) {
		this.bedt = bedt;
		caption.setText(title);
		value = this.bedt.value;
	}

	public void setRootPanel(JPanel root) {
		this.root = root;
	}

	abstract public JPanel getPanel();

	public String getCode() {
		return bedt.editor.getText();
	}

	public void setCode(String code) {
		bedt.editor.setText(code);
	}
}
