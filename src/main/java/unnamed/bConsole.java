package unnamed;

import javax.swing.JTextArea;

/**
 * The console window's text: bPrintStream appends System.out and System.err to it.
 */
public class bConsole extends JTextArea
{
	public bConsole()
	{
		super();
		setEditable(false);
		setFont(new java.awt.Font("Monospaced", java.awt.Font.PLAIN, 12));
	}

	public void append(String s)
	{
		super.append(s);
		setCaretPosition(getDocument().getLength());
	}
}
