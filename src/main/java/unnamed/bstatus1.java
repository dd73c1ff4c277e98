package unnamed;

import java.awt.BorderLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Status bar of bJDialog and bJFrame: a lowered panel holding one text.
 */
public class bstatus1 extends JPanel
{
	JLabel label;

	public bstatus1(String s)
	{
		super(new BorderLayout());
		label = new JLabel(s);
		setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(label, BorderLayout.CENTER);
	}

	public void setText(String s)
	{
		label.setText(s);
	}

	public String getText()
	{
		return label.getText();
	}
}
