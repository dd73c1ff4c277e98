/*
 * Shows an editable HTML pane inside a scroll pane, with a right-click menu that inserts a table
 * or switches the pane between rendered HTML and its plain-text source. Activated hyperlinks are
 * loaded through PageLoader on the event dispatch thread, and a wait cursor stays up until a
 * second queued pass restores it. Loaded URLs are pushed onto stack, which previous pops to reopen
 * an entry. isHtml records which mode the menu last chose, and table insertion is refused in text
 * mode.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Stack;

import javax.swing.ButtonGroup;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class bHtmlPanel extends JPanel implements HyperlinkListener , MouseListener, ActionListener {
	JEditorPane html;
	/**
	 * URL strings in load order; setURL and hyperlinkUpdate push them and previous pops them.
	 */
	Stack stack=new Stack();
	/**
	 * Built during field initialization, before the constructor body runs, and shown by
	 * mousePressed.
	 */
	JPopupMenu jp=getJPopupMenu();
	JViewport vp;
	boolean isHtml=true;

	public void mouseClicked(MouseEvent e) { }
	public void mousePressed(MouseEvent e) {
		int x=e.getX();
		int y=e.getY();
		
		// The exact comparison means only a right press with no modifier keys opens the menu.
		if(e.getModifiers() == java.awt.event.InputEvent.BUTTON3_MASK) {
			// The event coordinates are the editor's. Subtracting the viewport's scroll position
			// converts them so the menu can be shown relative to this panel.
			Point p=vp.getViewPosition();
			Dimension pd=jp.getPreferredSize();
			// If the menu height plus the click's y plus a 100-pixel margin would pass the screen
			// height, the menu opens above the click instead of below it.
			if(pd.height+y+100 > Toolkit.getDefaultToolkit().getScreenSize().height) {
				jp.show(this,x+2-p.x,y+2-pd.height-p.y);
			} else {
				jp.show(this,x+2-p.x,y+2-p.y);
			}
		}
	}
	
	/**
	 * Replaces decimal character references with their character: "A&#66;C" becomes "ABC".
	 */
	String conv1(String text) {
		int pos =0;
		
		// pos is not advanced after a replacement, so a decoded '&' can start a new reference:
		// "&#38;#66;" becomes "&#66;" and then "B".
		for(;;) {
			pos=text.indexOf("&#",pos);
			if(pos==-1) break;
			int pos2=text.indexOf(";",pos+1);
			if(pos2==-1) break;
			String s2=text.substring(pos+2,pos2);
			try{
				// The cast keeps the low 16 bits, so 65601 becomes 65, 'A'.
				int c=Integer.parseInt(s2);
				text=text.substring(0,pos)+((char)c)+text.substring(pos2+1);
			}catch(Exception e) {
				// not a decimal character reference, skip it
				pos+=2;
			}
		}
		return(text);
	}
	
	public bHtmlPanel() {
		setLayout(new BorderLayout());
		html = new JEditorPane("text/html","");
		html.setEditable(true);
		
		html.addHyperlinkListener(this);
		JScrollPane scroller = new JScrollPane();
		// Kept so mousePressed can read the scroll position.
		vp = scroller.getViewport();
		vp.add(html);
		vp.setBackingStoreEnabled(true);
		
		add(scroller, BorderLayout.CENTER);
		// Listening on the editor rather than the panel is what gives mousePressed editor
		// coordinates.
		html.addMouseListener (this);
	}
	
	public void mouseReleased(MouseEvent e) { }
	
	
	
	protected void linkActivated(URL u) {
		// Swing is not thread-safe, so the page is loaded
		// on the event dispatch thread.
		Cursor c = html.getCursor();
		// The current cursor is handed to PageLoader so the second pass can restore it.
		Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		html.setCursor(waitCursor);
		SwingUtilities.invokeLater(new PageLoader(u, c));
	}
	
	/**
	 * Demo: fills the screen with the panel, then sets the editor's text to a local HTML file's
	 * bytes decoded with the platform default charset.
	 */
	public static void main(String[] args) throws Exception {
		bHtmlPanel p = new bHtmlPanel();
		
		JFrame f = new JFrame();
		f.getContentPane().add(p);
		Dimension ss = Toolkit.getDefaultToolkit().getScreenSize();
		f.setSize(ss);
		f.show();
		
		FileInputStream IS=new FileInputStream("/temp/aaa.htm");
		StringBuffer sb=new StringBuffer();
		byte bb[]=new byte[512];
		int csz=0;
		while((csz=IS.read(bb))!=-1) {
			sb.append( new String(bb,0,csz));
		}
		p.html.setText(sb.toString());
		IS.close();
		
	}
	
	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	
	public void actionPerformed(ActionEvent e) {
		String txt=e.getActionCommand();
		// The commands are the menu item texts set in getJPopupMenu.
		if(txt.equals("HTML")) {
			// getText on an HTML pane returns markup, so setting it back after the type switch
			// renders it again.
			txt=html.getText();
			html.setContentType("text/html");
			html.setText(txt);
			isHtml=true;
		} else if(txt.equals("TEXT")) {
			// In text mode the markup itself is shown, with decimal character references decoded
			// by conv1.
			txt=html.getText();
			html.setContentType("text/plain");
			String ss=conv1(txt);
			html.setText(ss);
			isHtml=false;
		} else if(txt.equals("Insert Table")) {
			if(!isHtml) return;
			HTMLDocument tp=(HTMLDocument)  html.getDocument();
			HTMLEditorKit hk=(HTMLEditorKit) html.getEditorKit();
			int pos=html.getCaretPosition();
			Element em=tp.getCharacterElement(pos);
			System.err.println("em="+((HTMLDocument.RunElement) em).getAttributeCount());
			try {
				hk.insertHTML(tp, pos, "<Table border=1 align=center><TR><TD>Table</TABLE>",1,1,HTML.Tag.TABLE);
			} catch(Exception ex) {
				ex.printStackTrace();
			}
		}
	}
	
	public void previous() {
		// Pops the newest entry and reopens it through setURL, which pushes it again if it parses.
		// On an empty stack, pop throws EmptyStackException.
		setURL((String)stack.pop());
	}
	
	public void setURL(String url) {
		try {
			URL u = null;
			try {
				u = new URL(url);
			} catch (MalformedURLException e) {
				System.err.println("Attempted to open html with a bad URL: " + url);
				u = null;
			}
			// The URL is pushed before setPage, so it stays on the stack even when loading throws
			// IOException.
			if (u != null) {
				stack.push(url);
				html.setPage(u);
			}
		} catch (MalformedURLException ee) {
			System.out.println("Malformed URL: " + ee);
		} catch (IOException eee) {
			System.out.println("IOException: " + eee);
		}
	}
	
	public void hyperlinkUpdate(HyperlinkEvent ee) {
		if (ee.getEventType() ==
			HyperlinkEvent.EventType.ACTIVATED) {
			
			// The load is only queued here, so the URL is pushed before the page has loaded.
			linkActivated(ee.getURL());
			stack.push(ee.getURL().toString());
		}
	}
	
	class PageLoader implements Runnable {
		
		PageLoader(URL u, Cursor c) {
			url = u;
			cursor = c;
		}
		
		/**
		 * Runs twice. With a non-null url it loads the page, then clears url and queues itself
		 * again; the second pass restores the cursor.
		 */
		public void run() {
			if (url == null) {
				// restore the original cursor
				html.setCursor(cursor);
				
				Container parent = html.getParent();
				parent.repaint();
			} else {
				Document doc = html.getDocument();
				try {
					html.setPage(url);
				} catch (IOException ioe) {
					// On a failed load the previous document is put back and the toolkit beeps.
					html.setDocument(doc);
					getToolkit().beep();
				} finally {
					// schedule the cursor to revert after
					// the paint has happened.
					url = null;
					SwingUtilities.invokeLater(this);
				}
			}
		}
		
		URL url;
		Cursor cursor;
	}
	private JPopupMenu getJPopupMenu() {
		JPopupMenu jp = new JPopupMenu("To HTML");
		JMenuItem res = jp.add(new String ("Insert Table"));
		res.addActionListener(this);
		jp.addSeparator();
		JRadioButtonMenuItem jbHTML=new JRadioButtonMenuItem("HTML");
		JRadioButtonMenuItem jbTEXT=new JRadioButtonMenuItem("TEXT");
		
		ButtonGroup bg=new ButtonGroup();
		bg.add(jbHTML);
		bg.add(jbTEXT);
		// HTML starts selected to match the initial true of isHtml; the group keeps exactly one of
		// the two selected.
		jbHTML.setSelected(true);
		jp.add(jbHTML);
		jp.add(jbTEXT);
		jbHTML.addActionListener(this);
		jbTEXT.addActionListener(this);
		return(jp);
	}
}
