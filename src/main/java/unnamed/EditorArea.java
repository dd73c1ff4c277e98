/*
 * Sets up one attribute set per Java keyword, plus a default set and a comment set, and hands this
 * panel to a MyStyledDocument inside a text pane. setText clears the document before loading new
 * text, and insert adds text with the default attributes. All text access goes through the pane's
 * document.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The coloured Java text of the code editor: a text pane on a MyStyledDocument, which looks every
 * word up in colors (Java keyword -> attribute set) and gives the others atsDefault.
 */
public class EditorArea extends JPanel
{
	/**
	 * Each keyword below gets its own entry in colors, keyed by the exact lowercase word.
	 */
	static final String[] KEYWORDS={"abstract","boolean","break","byte","case","catch","char","class",
		"continue","default","do","double","else","extends","false","final","finally","float","for",
		"if","implements","import","instanceof","int","interface","long","new","null","package",
		"private","protected","public","return","short","static","super","switch","synchronized",
		"this","throw","throws","true","try","void","while"};

	/**
	 * Base style: Monospaced, 12 point, black. The comment and keyword sets are copied from it.
	 */
	public SimpleAttributeSet atsDefault=new SimpleAttributeSet();
	/**
	 * Filled in the constructor: it copies atsDefault, then turns the text green.
	 */
	public SimpleAttributeSet atsComment=new SimpleAttributeSet();
	/**
	 * Maps a keyword String to its SimpleAttributeSet. Words that are not keys have no entry here.
	 */
	public Hashtable colors=new Hashtable();
	public JTextPane textPane;

	public EditorArea()
	{
		StyleConstants.setFontFamily(atsDefault,"Monospaced");
		StyleConstants.setFontSize(atsDefault,12);
		StyleConstants.setForeground(atsDefault,Color.black);
		// Copying atsDefault first makes comments differ from plain text only in colour.
		atsComment.addAttributes(atsDefault);
		StyleConstants.setForeground(atsComment,new Color(0,128,0));
		for (int i=0;i<KEYWORDS.length;i++)
		{
			// A new set for every keyword, built from atsDefault and then made blue and bold.
			SimpleAttributeSet a=new SimpleAttributeSet(atsDefault);
			StyleConstants.setForeground(a,Color.blue);
			StyleConstants.setBold(a,true);
			colors.put(KEYWORDS[i],a);
		}
		// The document receives this panel, so it can read colors and the attribute sets above.
		textPane=new JTextPane(new MyStyledDocument(this,Integer.MAX_VALUE));
		setLayout(new BorderLayout());
		add(textPane,BorderLayout.CENTER);
	}

	public void setText(String s)
	{
		MyStyledDocument doc=(MyStyledDocument)textPane.getDocument();
		try
		{
			// The old text is removed before the new text is set. A BadLocationException here is
			// ignored.
			doc.remove(0,doc.getLength());
		}
		catch(BadLocationException e){}
		// null is loaded as empty text.
		doc.setText(s==null ? "" : s);
		// The caret returns to the top, so the view starts at the first line.
		textPane.setCaretPosition(0);
	}

	/** The text as the document holds it: lines end with "\n" only. */
	public String getText()
	{
		Document doc=textPane.getDocument();
		try
		{
			// Reads from offset 0 for the document's full length, which returns the whole text.
			return doc.getText(0,doc.getLength());
		}
		catch(BadLocationException e)
		{
			return "";
		}
	}

	public void insert(String code,int position)
	{
		try
		{
			// The code is inserted with atsDefault. A position outside the document throws
			// BadLocationException, which is swallowed, so nothing is inserted.
			textPane.getDocument().insertString(position,code,atsDefault);
		}
		catch(BadLocationException e){}
	}

	public void requestFocus()
	{
		// Focus goes to the text pane, where typing happens, rather than to the panel around it.
		textPane.requestFocus();
	}
}
