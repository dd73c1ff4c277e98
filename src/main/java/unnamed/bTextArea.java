package unnamed;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JOptionPane;

/**
 * The Java text area of the designer (program editor, spec texts, batch code). It scrolls with the
 * mouse wheel and finds and replaces literal text: Ctrl+F asks for a text and selects its next
 * occurrence after the caret (from the top when none follows), F3 finds the same text again,
 * Ctrl+R replaces every occurrence. parent is the component the questions are shown over.
 */
public class bTextArea extends bJEditTextArea
{
	Component parent;
	String search="";

	public bTextArea(Component parent)
	{
		this.parent=parent;
		JavaSupport.setMouseWheel(this);
		painter.textPane.addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				if (e.isControlDown() && e.getKeyCode()==KeyEvent.VK_F)
				{
					String s=JOptionPane.showInputDialog(owner(),"Find",search);
					if (s!=null && s.length()>0 && !find(s,false))
						JOptionPane.showMessageDialog(owner(),"\""+s+"\" not found");
				}
				else if (e.getKeyCode()==KeyEvent.VK_F3 && search.length()>0)
					find(search,false);
				else if (e.isControlDown() && e.getKeyCode()==KeyEvent.VK_R)
				{
					String s=JOptionPane.showInputDialog(owner(),"Replace",search);
					if (s==null || s.length()==0) return;
					String r=JOptionPane.showInputDialog(owner(),"Replace \""+s+"\" with","");
					if (r!=null && !replaceAll(s,r,false))
						JOptionPane.showMessageDialog(owner(),"\""+s+"\" not found");
				}
			}
		});
	}

	Component owner()
	{
		return parent==null ? this : parent;
	}

	/** Selects the next occurrence after the caret, else the first one; false when there is none. */
	public boolean find(String s,boolean ignoreCase)
	{
		search=s;
		LiteralSearchMatcher m=new LiteralSearchMatcher(s,null,ignoreCase);
		String text=getText();
		int[] pos=m.nextMatch(text,getCaretPosition());
		if (pos==null) pos=m.nextMatch(text);
		if (pos==null) return false;
		select(pos[0],pos[1]);
		return true;
	}

	/** Replaces every occurrence; false when there is none. */
	public boolean replaceAll(String s,String replace,boolean ignoreCase)
	{
		search=s;
		String text=new LiteralSearchMatcher(s,replace,ignoreCase).substitute(getText());
		if (text==null) return false;
		int caret=getCaretPosition();
		setText(text);
		setCaretPosition(Math.min(caret,text.length()));
		return true;
	}
}
