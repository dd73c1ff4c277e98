package unnamed;

import javax.swing.JLabel;
import javax.swing.border.BevelBorder;

/**
 * Status bar label of the main window.
 */
public class bstatus extends JLabel
{
	String last_text = "";

	public bstatus(String s)
	{
		super(s);
		last_text = s;
		setBorder(new BevelBorder(BevelBorder.LOWERED));
	}

	/**
	 * Shows a passing text (the pointer position, say) without making it the status to come back to.
	 */
	public void setTextSilent(String s)
	{
		super.setText(s);
	}

	public void setText(String s)
	{
		last_text = s;
		super.setText(s);
	}
}
