package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

/**
 * Syntax-coloured text area: the coloured text (an EditorArea) is seen through a viewport that the
 * area's own scroll bars move, the vertical one by whole lines (firstLine is the top line shown),
 * the horizontal one by pixels. A scroll bar change is applied later on the event thread
 * (AdjustHandler); a move of the viewport (caret, resize) sets the scroll bars again.
 */
public class bJEditTextArea extends JComponent
{
	protected EditorArea painter=new EditorArea();
	protected JViewport view=new JViewport();
	JScrollBar vertical=new JScrollBar(JScrollBar.VERTICAL);
	JScrollBar horizontal=new JScrollBar(JScrollBar.HORIZONTAL);
	protected int firstLine=0;
	protected int horizontalOffset=0;

	public bJEditTextArea()
	{
		setLayout(new BorderLayout());
		view.setView(painter);
		view.setPreferredSize(new Dimension(480,320));
		add(view,BorderLayout.CENTER);
		add(vertical,BorderLayout.EAST);
		add(horizontal,BorderLayout.SOUTH);
		AdjustHandler handler=new AdjustHandler(this);
		vertical.addAdjustmentListener(handler);
		horizontal.addAdjustmentListener(handler);
		view.addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				updateScrollBars();
			}
		});
	}

	int lineHeight()
	{
		return Math.max(1,painter.textPane.getFontMetrics(painter.textPane.getStyledDocument().getFont(painter.atsDefault)).getHeight());
	}

	public int getLineCount()
	{
		return getDocument().getDefaultRootElement().getElementCount();
	}

	/** The top of the line in the view; before the first layout it is counted from the font. */
	int lineY(int line)
	{
		try
		{
			Rectangle r=painter.textPane.modelToView(getDocument().getDefaultRootElement().getElement(line).getStartOffset());
			if (r!=null) return r.y;
		}
		catch(BadLocationException e){}
		return line*lineHeight();
	}

	void updateScrollBars()
	{
		Point p=view.getViewPosition();
		Element root=getDocument().getDefaultRootElement();
		firstLine=root.getElementIndex(painter.textPane.viewToModel(new Point(0,p.y)));
		if (lineY(firstLine)<p.y && firstLine<root.getElementCount()-1) firstLine++;
		horizontalOffset=-p.x;
		int visible=Math.max(1,view.getExtentSize().height/lineHeight());
		vertical.setValues(firstLine,visible,0,Math.max(getLineCount(),firstLine+visible));
		vertical.setBlockIncrement(visible);
		int width=view.getExtentSize().width;
		horizontal.setValues(p.x,width,0,Math.max(view.getViewSize().width,p.x+width));
		horizontal.setUnitIncrement(lineHeight());
		horizontal.setBlockIncrement(Math.max(1,width));
	}

	public int getFirstLine()
	{
		return firstLine;
	}

	/** Scrolls so that the line is the first shown, as far as the text reaches. */
	public void setFirstLine(int line)
	{
		line=Math.max(0,Math.min(line,getLineCount()-1));
		firstLine=line;
		int maxY=Math.max(0,painter.getPreferredSize().height-view.getExtentSize().height);
		view.setViewPosition(new Point(view.getViewPosition().x,Math.min(lineY(line),maxY)));
	}

	/** The offset is zero or negative: the text is drawn that many pixels to the left. */
	public void setHorizontalOffset(int offset)
	{
		horizontalOffset=offset;
		int maxX=Math.max(0,painter.getPreferredSize().width-view.getExtentSize().width);
		view.setViewPosition(new Point(Math.max(0,Math.min(-offset,maxX)),view.getViewPosition().y));
	}

	public Document getDocument()
	{
		return painter.textPane.getDocument();
	}

	public String getText()
	{
		return painter.getText();
	}

	public String getText(int start,int len)
	{
		try
		{
			return getDocument().getText(start,len);
		}
		catch(BadLocationException e)
		{
			return null;
		}
	}

	public void setText(String text)
	{
		painter.setText(text);
	}

	public int getCaretPosition()
	{
		return painter.textPane.getCaretPosition();
	}

	public void setCaretPosition(int position)
	{
		painter.textPane.setCaretPosition(position);
	}

	public void select(int start,int end)
	{
		painter.textPane.select(start,end);
	}

	public void setEditable(boolean editable)
	{
		painter.textPane.setEditable(editable);
	}

	public void requestFocus()
	{
		painter.requestFocus();
	}

	static class AdjustHandler implements AdjustmentListener
	{
		bJEditTextArea editArea;

		AdjustHandler(bJEditTextArea area)
		{
			editArea=area;
		}

		public void adjustmentValueChanged(AdjustmentEvent evt)
		{
			SwingUtilities.invokeLater(new BJEditTextAreaAdjustHandlerClosure(this,evt));
		}
	}
}
