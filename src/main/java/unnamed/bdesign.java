/*
 * Implements an interactive form layout designer. A toolbar of toggle buttons adds text, button,
 * field, line, box, image, table and tab elements, either by a click, which prompts for a caption,
 * or by dragging the toggle onto the design area, which uses a default caption and the drop point.
 * Each element is a Hashtable appended to m_vector and shown as a cLabel inside bp. When the
 * current selection is a tab element, that tab becomes the container of the new element. refresh
 * rebuilds all labels from m_vector and formdata and stores them in a static cache keyed by the
 * vector's hash code, which getAllcLabel reads back. The panel expects to sit in a JTabbedPane
 * whose page 0 is a bStatusPanel and whose page 2 is a bDBDesign, because the field actions read
 * those pages by index.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Point;
import java.awt.datatransfer.StringSelection;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

/**
 * Acts as its own drag gesture and drag source listener, so each toolbar toggle can be dragged and
 * its drop is handled in dragDropEnd; only dragGestureRecognized and dragDropEnd have bodies.
 */
public class bdesign extends JPanel  implements DragGestureListener,DragSourceListener
{
JScrollPane scrollpane;
JLayeredPane layeredPane;
bDesignProperties bdp=null;
JSplitPane sp=null;
JLabel status=null;
public bpanel bp=null;
/**
 * Ordered element descriptors, one Hashtable per element with at least a "type" key; nothing in
 * this class assigns it, so it must be set before any add or refresh call.
 */
Vector m_vector=null;
/**
 * Form-level settings: refresh reads "db", "UBound", "LBound", "HBound" and "enableReport", and
 * auto_field writes "height" into the nested "properties" table; it must be set before refresh.
 */
Hashtable formdata=null;
DragSource dragSource;
int tb_count=8;
/**
 * Toolbar toggles indexed like command: 0 text, 1 field, 2 line, 3 box, 4 image, 5 table, 6 tab, 7
 * button; the toolbar shows them in a different order, and refresh skips null slots.
 */
JToggleButton[] jb2=new JToggleButton[tb_count];
Container rootpane;
/**
 * When true, refresh disables every toggle so no element can be added from the toolbar.
 */
public boolean read_only=false;
String[] command=
{
performer.getMessage("bdesign.msg1"),
performer.getMessage("bdesign.msg2"),
performer.getMessage("bdesign.msg3"),
performer.getMessage("bdesign.msg4"),
performer.getMessage("bdesign.msg5"),
performer.getMessage("bdesign.msg6"),
performer.getMessage("bdesign.msg7"),
performer.getMessage("bdesign.msg8"),
};
/**
 * Shared by all instances: maps the decimal text of m_vector.hashCode() to the labels built by
 * refresh. A Vector's hash code is computed from its elements, so changing any descriptor changes
 * the key and the old entry is no longer found.
 */
static Hashtable cache=new Hashtable();
/**
 * Database name taken from formdata by refresh, with a fixed default when "db" is absent.
 */
String dbname="";
/**
 * Shared picture selector; checkPointSelecter shows it inside the button prompt and add_button
 * reads its selection afterwards.
 */
JComboBox combo=babylon.getButtonCombo();
/**
 * Result of the field selection dialog, written by its buttons and read after the modal dialog
 * returns.
 */
int ret=0;
bform bform1=null;
/**
 * Set when the form's stype is "html"; the tab toggle is then left off the toolbar.
 */
boolean html=false;
boolean table_mode=false;

	/**
	 * Replaces the whole layout with one field label per database field from the bDBDesign page,
	 * then adds a title text sized to cover them. Fields flow in two columns of 35-pixel rows: a
	 * label starts at x 30, and the next label goes to x 350 on the same row only when the first
	 * one's right edge is at most 350. For example, a 200-wide label at 30 ends at 230, so the
	 * next one sits at 350; that one ends past 350, so the one after starts a new row at 30.
	 */
	void auto_field()
	{
		bundo.register("Auto Field");
		// Clears the selection dot, the components and the descriptors before the new layout is
		// built.
		cLabel.clear_all_names(true);
		if(bp.current!=null)
			{
				cBorder b = (cBorder)bp.current.getBorder();
				b.setDot(false);
				bp.current.repaint();
			}
		
		bp.picture.removeAll();
		m_vector.removeAllElements();
		JTabbedPane parent=(JTabbedPane)getParent();
		bStatusPanel _bsp=(bStatusPanel)parent.getComponentAt(0);
		// Concatenating with "" turns a missing name into the text "null".
		String formname=_bsp.m_hash.get("name")+"";
		// Outside EMAKER mode the name comes from the babylon configuration instead; if that
		// lookup throws, the status panel's name is kept.
		if(!performer.EMAKER)
		{
			try {
				formname=(String)((babylon)performer.babylon1).bcnf1.h_data.get("name");
			}catch(Throwable e){}
		}
		bDBDesign bdb=(bDBDesign)parent.getComponentAt(2);
		int x=30;
		int y=60;
		int maxwidth=0;
		for(int a=0;a<bdb.m_vector.size();a++)
		{
			fieldData data=(fieldData)bdb.m_vector.elementAt(a);
			String f_name=data.f_name;
			String caption=f_name;
			// The description replaces the field name as caption unless it is empty or equals the
			// fixed default text checked here.
			if((data.f_description.length()!=0) && !data.f_description.equals("說明"))caption=data.f_description;
			int f_length=data.f_length;
			if(bp.current!=null)
			{
				cBorder b = (cBorder)bp.current.getBorder();
				b.setDot(false);
				bp.current.repaint();
			}
			Hashtable hash = new Hashtable();
			hash.put("caption",caption);
			String field_name=f_name;
			// Names containing a space are wrapped in square brackets, so "unit price" becomes
			// "[unit price]".
			if(field_name.indexOf(" ")!=-1)
				field_name="[" + f_name+"]";
			hash.put("field_name",field_name);
			hash.put("field_type",data.f_type);
			hash.put("length",new Integer(f_length));
			hash.put("type","field");
			m_vector.addElement(hash);
			cLabel label = new cLabel(hash);
			int w=label.countWidth();
			
			// Width is clipped so no label passes x 1000; maxwidth tracks the furthest right edge
			// for the title label.
			if((x+w)>1000)
				w=1000-x;
			if((x+w)>maxwidth)
				maxwidth=(x+w);
			hash.put("x1",new Integer(x));
			hash.put("y1",new Integer(y));
			// x2 and y2 hold width and height, as the setBounds call below shows.
			hash.put("x2",new Integer(w));
			hash.put("y2",new Integer(35));
			label.setBounds(x,y,w,35);
			if((x+w)>350){x=30;y+=35;}else{x=350;}
			bp.addComponent(label);
		}
		// y moves one row below the last row; above 768 the form height becomes y plus 10 and the
		// form is refreshed.
		y+=35;
		if(y>768)
		{
			((Hashtable)formdata.get("properties")).put("height",new Integer(y+10));
			this.refresh();
		}
		Hashtable hash = new Hashtable();
		hash.put("caption",formname);
		hash.put("type","text");
		hash.put("style",new Integer(10));
		hash.put("color",new Integer(0x9999ff));
		String fontname="Dialog";
		String faceType="Dialog";
		// The configured font feeds the static cLabel.Font_decode and cLabel.f_str calls: a value
		// containing "-" is decoded, otherwise the configured size, default 24, is used; a size
		// that is not a number makes parseInt throw.
		String fontText=(String)performer.global_config.get("預設字體字型");
		if(fontText!=null)fontname=fontText;
		if(fontText!=null && fontText.indexOf("-")!=-1)
		{
			cLabel.Font_decode(fontText);
			cLabel.f_str(new Font(fontname,Font.PLAIN,24));
		}
		else
		{
			String sizeText=(String)performer.global_config.get("預設字體大小");
			int size=24;
			if(sizeText!=null)size=Integer.parseInt(sizeText);
			cLabel.f_str(new Font(fontname,Font.PLAIN,size));
		}
	
		// The title's own font entry is fixed here, whatever the configuration above holds.
		hash.put("font","標楷體-plain-32");
		hash.put("printmode","Hard Copy");
		m_vector.addElement(hash);
		cLabel label = new cLabel(hash);
		label.setFontSize(24);
		hash.put("x1",new Integer(6));
		hash.put("y1",new Integer(6));
		hash.put("x2",new Integer(maxwidth));
		hash.put("y2",new Integer(y));
		// The title starts at 6,6 and spans the field area; its bounds are 30 wider than the
		// stored x2.
		label.setBounds(6,6,maxwidth+30,y);
		bp.addComponent(label);

		this.refresh();
	}

/**
 * Serializes the object into memory only to print its byte size to standard error; serialization
 * failures are ignored.
 */
private void calculate1(Object o)
{
	ByteArrayOutputStream baos=null;
	ObjectOutputStream os=null;
	try
	{
		baos=new ByteArrayOutputStream();
		os=new ObjectOutputStream(baos);
		os.writeObject(o);
		os.close();
		System.err.println("form size="+baos.toByteArray().length);
	}
	catch(Exception e){}
}

public void dropActionChanged ( DragSourceDragEvent e )
{
}

void preview()
{
	pPanel.showPanel(m_vector);
}

/**
 * Builds the toolbar and a split pane with the design area bp on the left and the Properties and
 * Levels tabs on the right; bp, bdp and bLevel are wired here so each can reach the others.
 */
public bdesign(bform _form)
{
	bform1=_form;
	
	if(_form.stype.equals("html"))
	{
		html=true;
	}
	bp=new bpanel(this);
	ButtonGroup group=new ButtonGroup();
	JToolBar jtb=new JToolBar();
	this.setLayout(new BorderLayout());
	bdp=new bDesignProperties(this);
	bp.bdp=bdp;
	JTabbedPane tab=new JTabbedPane();
	tab.setTabPlacement(javax.swing.SwingConstants.BOTTOM);
	tab.addTab("Properties",bdp);
	bLevel blevel=new bLevel(bdp,bp);
	bdp.blevel=blevel;
	tab.addTab("Levels",blevel);
	sp=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,bp,tab);
	sp.setOneTouchExpandable(true);
	this.add(sp,"Center");
	// restore the divider position saved in the user configuration
	Integer dividerLocation=(Integer)performer.user_config.get("bdesign.DividerLocation");
	// Without a saved value the divider starts at 650 pixels.
	if(dividerLocation!=null)
		sp.setDividerLocation(dividerLocation.intValue());
	else
		sp.setDividerLocation(650);
	sp.setContinuousLayout(true);

	//text
	jb2[0]=new JToggleButton(command[0]);
	// A click calls the add method with a null caption, which makes it prompt; a drag goes through
	// dragGestureRecognized and dragDropEnd instead.
	jb2[0].addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				add_text(null,-1,-1);
			}
		}
		);
	// The DragSource must exist before the first createDefaultDragGestureRecognizer call; the
	// action command set on each toggle is what dragDropEnd uses to tell the element types apart.
	dragSource = new DragSource();
	jb2[0].setActionCommand("text");
	dragSource.createDefaultDragGestureRecognizer(jb2[0], DnDConstants.ACTION_MOVE, this);
	group.add(jb2[0]);
	jtb.add(jb2[0]);
	
	//button
	jb2[7]=new JToggleButton(command[7]);
	jb2[7].addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				add_button(null,-1,-1);
			}
		}
		);
	jb2[7].setActionCommand("button");
	dragSource.createDefaultDragGestureRecognizer(jb2[7], DnDConstants.ACTION_MOVE, this);
	group.add(jb2[7]);
	jtb.add(jb2[7]);
	
	//field
	jb2[1]=new JToggleButton(command[1]);
	jb2[1].addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				selectfield(null,-1,-1);
			}
		}
		);
	jb2[1].setActionCommand("field");
	dragSource.createDefaultDragGestureRecognizer(jb2[1], DnDConstants.ACTION_MOVE, this);
	group.add(jb2[1]);
	jtb.add(jb2[1]);

	//line
	jb2[2]=new JToggleButton(command[2]);
	jb2[2].addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				add_line(null,-1,-1);
			}
		}
		);
	jb2[2].setActionCommand("line");
	dragSource.createDefaultDragGestureRecognizer(jb2[2], DnDConstants.ACTION_MOVE, this);
	group.add(jb2[2]);
	jtb.add(jb2[2]);
	
	//box
	jb2[3]=new JToggleButton(command[3]);
	jb2[3].addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				add_box(null,-1,-1);
			}
		}
		);
	jb2[3].setActionCommand("box");
	dragSource.createDefaultDragGestureRecognizer(jb2[3], DnDConstants.ACTION_MOVE, this);
	group.add(jb2[3]);
	jtb.add(jb2[3]);
	
	//image
	jb2[4]=new JToggleButton(command[4]);
	jb2[4].addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				add_image(null,-1,-1);
			}
		}
		);
	jb2[4].setActionCommand("image");
	dragSource.createDefaultDragGestureRecognizer(jb2[4], DnDConstants.ACTION_MOVE, this);
	group.add(jb2[4]);
	jtb.add(jb2[4]);
	
	//table
	jb2[5]=new JToggleButton(command[5]);
	jb2[5].addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				add_table(null,-1,-1);
			}
		}
		);
	jb2[5].setActionCommand("table");
	dragSource.createDefaultDragGestureRecognizer(jb2[5], DnDConstants.ACTION_MOVE, this);
	group.add(jb2[5]);
	jtb.add(jb2[5]);

	//tab
	jb2[6]=new JToggleButton(command[6]);
	jb2[6].addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				add_tab(null,-1,-1);
			}
		}
		);
	jb2[6].setActionCommand("tab");
	dragSource.createDefaultDragGestureRecognizer(jb2[6], DnDConstants.ACTION_MOVE, this);
	group.add(jb2[6]);
	// The tab toggle still joins the button group, but it appears on the toolbar only for non-html
	// forms.
	if(!html)jtb.add(jb2[6]);
	
	jtb.add(new JToolBar.Separator());
	//clear field
	AbstractButton jjb=new JButton(performer.getMessage("bdesign.msg10"));
	jjb.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Confirmation is asked only when the design area holds components;
				// showConfirmDialog returns 0 for Yes, so any other answer cancels.
				if((bp.picture.getComponentCount()!=0) && JOptionPane.showConfirmDialog(bp,performer.getMessage("bdesign.confirm_clear"),"Clear" ,JOptionPane.YES_NO_OPTION )!=0)
				return;
				clear_field();
			}
		}
		);
	
	jtb.add(jjb);

	//preview
	jtb.add(new JToolBar.Separator());
	jjb=new JButton(performer.getMessage("bdesign.msg11"));
	jjb.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				preview();
			}
		}
		);
	
	jtb.add(jjb);
	//auto field
	jtb.add(new JToolBar.Separator());
	jjb=new JButton(performer.getMessage("bdesign.msg12"));
	jjb.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Same confirmation rule as clearing, since auto_field also discards the current
				// layout.
				if((bp.picture.getComponentCount()!=0) && JOptionPane.showConfirmDialog(bp,performer.getMessage("bdesign.confirm_auto"),"Clear" ,JOptionPane.YES_NO_OPTION )!=0)
				return;
				auto_field();
			}
		}
		);
	
	jtb.add(jjb);
	

	this.add(jtb,"North");

	jtb.setMinimumSize(new Dimension(120,10));
	
	}
	
/**
 * Adds a text element; a null caption prompts the user, and cancelling leaves the form untouched.
 * If the current selection is a tab, the new element records that tab's name and selected page
 * index and is added with body false, placing it into the tab rather than the form body.
 */
public void add_text(String caption,int x,int y)
{
	String temp_caption=caption;
	if(caption==null)
	{
		caption=JOptionPane.showInputDialog(rootpane,"please input text","insert a text",JOptionPane.QUESTION_MESSAGE );
	}
	if(caption!=null)
	{
		// bundo.register runs before the blank check, so a blank entry still reaches it even
		// though nothing is added.
		bundo.register("Add Text");
		if(caption.trim().length()==0) return;
		Hashtable hash = new Hashtable();
		boolean body=true;
		if(bp.current!=null)
		{
			if(bp.current.data.get("type").equals("tab"))
			{
				hash.put("container",bp.current.data.get("name"));
				hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
				body=false;
			}
			
			cBorder b = (cBorder)bp.current.getBorder();
			b.setDot(false);
			bp.current.repaint();
		}
		// Only the caption put depends on this test; the type put always runs, so a dropped text,
		// whose caption arrived as "Text", gets no caption entry.
		if(temp_caption==null)
				hash.put("caption",caption);
				hash.put("type","text");
		m_vector.addElement(hash);
		cLabel label = new cLabel(hash,false,true);
		bp.addComponent(label,body);
		bp.moveFirst(label,body);
		// An x of -1 means there was no drop position, so the label keeps the place given by
		// addComponent and moveFirst.
		if(x!=-1){label.setLocation(x,y);}
		
		label.refresh();
	}
	
}

/**
 * Removes every element and descriptor, then calls refresh so the cache and form properties match
 * the empty layout.
 */
void clear_field()
{
	bundo.register("Clear Field");
	cLabel.clear_all_names(true);
	if(bp.current!=null)
			{
				cBorder b = (cBorder)bp.current.getBorder();
				b.setDot(false);
				bp.current.repaint();
			}
	bp.picture.removeAll();
	m_vector.removeAllElements();
	bp.picture.doLayout();
	bp.picture.repaint();
	refresh();
}

public String getDBName()
{
	return dbname;
}

/**
 * A null caption opens a file chooser limited to gif, jpg and jpeg in the working directory; a
 * given path is used directly. The local ret starts at 0, which equals
 * JFileChooser.APPROVE_OPTION, so a given path always proceeds.
 */
public void add_image(String caption,int x,int y)
{
	File f=null;
	int ret=0;
	if(caption==null)
	{
		
		bFileChooser fc=new bFileChooser();

		String [] ds={"gif","jpg","jpeg"};
		fc.setFileFilter(new bFileFilter(ds));
		
		fc.setCurrentDirectory(new File("."));
		ret=fc.showOpenDialog(bp);
		f=fc.getSelectedFile();
	}
	
	else
	{
		f=new File(caption);
	}
	if(ret ==JFileChooser.APPROVE_OPTION )
	{
	bundo.register("Add Image");
		Hashtable hash = new Hashtable();
		boolean body=true;
		if(bp.current!=null)
		{
			if(bp.current.data.get("type").equals("tab"))
			{
				hash.put("container",bp.current.data.get("name"));
				hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
				body=false;
			}
			
			cBorder b = (cBorder)bp.current.getBorder();
			b.setDot(false);
			bp.current.repaint();
		}
		try{
			// If no file was chosen, f is null and toString throws; the element is then added
			// without a caption.
			hash.put("caption",f.toString());
		}catch(Exception e){}
		hash.put("type","image");
		m_vector.addElement(hash);
		cLabel label = new cLabel(hash,false,true);
		bp.addComponent(label,body);
		bp.moveFirst(label,body);
		if(x!=-1){label.setLocation(x,y);} 
		label.refresh();
	}
	
}
public void dragExit(DragSourceEvent dse )
{
}
/**
 * Runs at the end of any drag started from a toolbar toggle, without checking whether the drop
 * succeeded. The toggle's action command selects the add method, and the fixed non-null captions
 * keep those methods from prompting.
 */
public void dragDropEnd(DragSourceDropEvent dsde )
{
	Object o=((DragSourceContext)dsde.getSource()).getComponent();
	String command=((JToggleButton)o).getActionCommand();
	// drop position relative to the design area
	int x=-1 ,y=-1;
	try
	{
	x=dsde.getX();
	y=dsde.getY();
	// Screen coordinates become coordinates relative to the design area; if this throws, the
	// values assigned so far are kept.
	Point p=bp.picture.getLocationOnScreen();
	x-=p.x;
	y-=p.y;
	}catch(Throwable e){}
	if(command.equals("text"))
	{
		add_text("Text",x,y);
		return;
	}
	if(command.equals("button"))
	{
		add_button("Button",x,y);
		return;
	}
	if(command.equals("field"))
	{
		selectfield("Field",x,y);
		return;
	}
	if(command.equals("line"))
	{
		add_line("1",x,y);
		return;
	}
	if(command.equals("box"))
	{
		add_box("1",x,y);
		return;
	}
	if(command.equals("image"))
	{
		add_image("jc.gif",x,y);
		return;
	}
	if(command.equals("table"))
	{
		add_table("",x,y);
		return;
	}
	if(command.equals("tab"))
	{
		// A dropped tab control gets three pages.
		add_tab("3",x,y);
		return;
	}
}

/**
 * Adds a box whose caption is the line width text; text that is not a number keeps the default
 * width of 1, so "3" gives 3 and "thick" gives 1, while the raw text stays as the caption.
 */
public void add_box(String caption,int x,int y)
{
		
	if(caption==null)
	{
		caption=JOptionPane.showInputDialog(rootpane,"please input line width","insert a number",JOptionPane.QUESTION_MESSAGE );
	}
	if(caption==null)return;
	bundo.register("Add Box");
		Hashtable hash = new Hashtable();
		boolean body=true;
		if(bp.current!=null)
		{
			if(bp.current.data.get("type").equals("tab"))
			{
				hash.put("container",bp.current.data.get("name"));
				hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
				body=false;
			}
			
			cBorder b = (cBorder)bp.current.getBorder();
			b.setDot(false);
			bp.current.repaint();
		}
		int linewidth=1;
		try{
				linewidth=Integer.parseInt(caption);
			}catch(Exception e){}
		hash.put("caption",caption);
		hash.put("linewidth",new Integer(linewidth));
		hash.put("type","box");
		m_vector.addElement(hash);
		cLabel label = new cLabel(hash,false,true);
		bp.addComponent(label,body);
		bp.moveFirst(label,body);
		if(x!=-1){label.setLocation(x,y);}
		label.refresh();
}



public static void main(String arg[])
{
}

/**
 * Adds a table element named by the caption, storing the caption a second time under a fixed key;
 * an empty caption, as from a drop, is accepted. Unlike the other add methods, it leaves the
 * previous selection's dot in place.
 */
public void add_table(String caption,int x,int y)
{
	JTabbedPane parent=(JTabbedPane)getParent();
	if(caption==null)
	{
		caption=JOptionPane.showInputDialog(rootpane,performer.getMessage("bdesign.msg9"),"insert a text",JOptionPane.QUESTION_MESSAGE );
	}
	if(caption==null)return;
	bundo.register("Add Table");
	boolean body=true;
	Hashtable hash = new Hashtable();
	if(bp.current!=null)
	{
		if(bp.current.data.get("type").equals("tab"))
		{
			hash.put("container",bp.current.data.get("name"));
			hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
			body=false;
		}
	}
	
	hash.put("caption",caption);
	hash.put("type","table");
	hash.put("update_type","Type 2");
	hash.put("表格名稱",caption);
	m_vector.addElement(hash);
	cLabel label = new cLabel(hash,false,true);
	bp.addComponent(label,body);
	bp.moveFirst(label,body);
	if(x!=-1){label.setLocation(x,y);}
	label.refresh();
}

/**
 * Message panel for the button prompt, showing the shared combo with a hint label below it; adding
 * the combo here moves it out of any earlier parent, since a Swing component has only one parent.
 */
static class checkPointSelecter extends JPanel
{
	final bdesign outer;
	public checkPointSelecter(bdesign _bd)
	{
		super();
		outer=_bd;
		setLayout(new BorderLayout());
		JLabel jl=new JLabel("please input button caption");
		add(jl,"South");
		add(outer.combo,"Center");
	}
}

/**
 * With a null caption, opens a modal dialog listing the fields of the bDBDesign page and adds one
 * field label per selected row. Otherwise it adds a single field with an empty name, type char and
 * length 20 at the drop point.
 */
public void selectfield(String caption,int x,int y)
{
	JTabbedPane parent=(JTabbedPane)getParent();
	if(caption==null)
	{

		
	bundo.register("Add Field");
	bDBDesign bdb=(bDBDesign)parent.getComponentAt(2);
	bfieldListPane bfl=new bfieldListPane(bdb.m_vector);
	final JDialog jd=new JDialog(JOptionPane.getFrameForComponent(rootpane),"select fields",true);
	Container c=jd.getContentPane();
	c.setLayout(new BorderLayout());
	c.add(bfl,"Center");
	jd.setBounds(200,40,540,440);
	JPanel jp=new JPanel();
	AbstractButton jbd=new JButton("O.K");
	// ret is preset to OK, so closing the dialog through its window frame counts as OK.
	ret=JOptionPane.OK_OPTION;
	jbd.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ret=JOptionPane.OK_OPTION;
				jd.hide();
			}
		}
		);
	
	jp.add(jbd);
	jbd=new JButton("Cancel");
	ret=JOptionPane.OK_OPTION;
	jbd.addActionListener(
		new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				ret=JOptionPane.CANCEL_OPTION;
				jd.hide();
			}
		}
		);
	
	jp.add(jbd);
	jd.getContentPane().add(jp,"South");
	
	// show blocks until a button hides the modal dialog, so ret is settled when it is tested
	// below.
	jd.show();
	if(ret==JOptionPane.OK_OPTION)
		{
			int[] s_rows=bfl.m_table.getSelectedRows();
			for(int b=0;b<s_rows.length;b++)
			{
				int a=s_rows[b];
				if(a==-1)return;
				fieldData data=(fieldData)bdb.m_vector.elementAt(a);
				String f_name=data.f_name;
				String d_caption=f_name;
				if((data.f_description.length()!=0) && !data.f_description.equals("說明"))d_caption=data.f_description;
				
				int f_length=data.f_length;
				Hashtable hash = new Hashtable();
				boolean body=true;
				if(bp.current!=null)
				{
					if(bp.current.data.get("type").equals("tab"))
					{
						hash.put("container",bp.current.data.get("name"));
						hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
						body=false;
					}
					cBorder b2 = (cBorder)bp.current.getBorder();
					b2.setDot(false);
					bp.current.repaint();
				}
				hash.put("caption",d_caption);
				hash.put("field_name",f_name);
				hash.put("field_type",data.f_type);
				hash.put("length",new Integer(f_length));
				hash.put("type","field");
				m_vector.addElement(hash);
				cLabel label = new cLabel(hash);
				int pixcel=label.countWidth();
				
				bp.addComponent(label,body);
				int x1=20;
				// Labels stack down from 20,20 in selection order, so the third selected row, with
				// b at 2, lands at y 90.
				int y1=20+b*35;
				label.setBounds(x1,y1,pixcel,35);
				label.refresh();
			}
		}
	return;
	}
	// Drop path: the field gets no caption entry and is placed at the drop point if there is one.
	Hashtable hash = new Hashtable();
	boolean body=true;
	if(bp.current!=null)
	{
		if(bp.current.data.get("type").equals("tab"))
		{
			hash.put("container",bp.current.data.get("name"));
			hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
			body=false;
		}
		cBorder b2 = (cBorder)bp.current.getBorder();
		b2.setDot(false);
		bp.current.repaint();
	}
	hash.put("field_name","");
	hash.put("field_type","char");
	hash.put("length",new Integer(20));
	hash.put("type","field");
	m_vector.addElement(hash);
	cLabel label = new cLabel(hash);
	
	label.countWidth();
	
	bp.addComponent(label,body);
	if(x!=-1){label.setLocation(x,y);}
	label.refresh();
}



public void dragEnter(DragSourceDragEvent e)
{
}

public void dragOver(DragSourceDragEvent e)
{
}

public void setStatus(JLabel _status)
{
	this.status=_status;
}


/**
 * Adds a button. The prompt shows checkPointSelecter, so the user types a caption and picks a
 * picture in the shared combo; the combo's selection is stored as "pic" even for dropped buttons.
 * As in add_text, a dropped button gets no caption entry.
 */
public void add_button(String caption,int x,int y)
{
	String temp_caption=caption;
	if(caption==null)
	{
		Object o=(new checkPointSelecter(this));
		caption=JOptionPane.showInputDialog(rootpane,o,"insert a text",JOptionPane.QUESTION_MESSAGE );
	}
	if(caption!=null)
	{
	bundo.register("Add Button");
	Hashtable hash = new Hashtable();
	boolean body=true;
	if(bp.current!=null)
	{
		if(bp.current.data.get("type").equals("tab"))
		{
			hash.put("container",bp.current.data.get("name"));
			hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
			body=false;
		}
		
		cBorder b2 = (cBorder)bp.current.getBorder();
		b2.setDot(false);
		bp.current.repaint();
	}
	String pic=combo.getSelectedItem().toString();
	if(pic!=null)hash.put("pic",pic);
	if(temp_caption==null)
			hash.put("caption",caption);
	hash.put("type","button");
	m_vector.addElement(hash);
	cLabel label = new cLabel(hash,false,true);
	bp.addComponent(label,body);
	bp.moveFirst(label,body);
	if(x!=-1){label.setLocation(x,y);}
	label.refresh();
	}
}

Image getImage()
{
	Image img=(new Frame()).createImage(612,792);
	img.getGraphics();
	return img;
}

/**
 * Rebuilds the design area from m_vector and formdata. It clears labels and name registrations,
 * hands formdata to the properties panel, recreates a cLabel for every descriptor, caches and adds
 * them, then applies the ruler bounds and the metric flag.
 */
public void refresh()
{
	cLabel.clear_all_names(true);
	bp.picture.removeAll();
	bp.picture.av.clear();
	bp.reCheckSize();
	if(bdp!=null)
	{
		bdp.formdata=formdata;
		bdp.refresh();
	}
	dbname=(String)formdata.get("db");
	if(dbname==null)dbname="內建資料庫";
	Vector v=new Vector();
	for(int a=0;a<m_vector.size();a++)
	{
		Hashtable hash=(Hashtable)m_vector.elementAt(a);
		cLabel label = new cLabel(hash,false,true);
		v.addElement(label);
		label.addToNames(true);
	}
	// labels are cached under the hash code of the form vector
	cache.put(""+m_vector.hashCode(),v);
	// The list is read straight back from the cache, so v2 is the same vector as v.
	Vector v2=(Vector)cache.get(""+m_vector.hashCode());
	if(v2.size()!=0)
	{
		// Every label except the last is added with false and the last with true; an empty form
		// adds none.
		for(int a=0;a<(v2.size()-1);a++)
		{
			cLabel label = (cLabel)v2.elementAt(a);
			cBorder b2 = (cBorder)label.getBorder();
			b2.setDot(false);
			bp.addComponent(label,false);
		}
		cLabel label=(cLabel)v2.elementAt((v2.size()-1));
		bp.addComponent(label,true);
	}
	
	Integer I_UBound=(Integer)formdata.get("UBound");
	Integer I_LBound=(Integer)formdata.get("LBound");
	int ubound=0;
	int lbound=0;
	if(I_UBound!=null)ubound=I_UBound.intValue();
	if(I_LBound!=null)lbound=I_LBound.intValue();
	bp.rowView.setULBound(ubound,lbound);
	// A stored enableReport value wins. Otherwise the flag is true only when either bound exceeds
	// 15 and the two differ by at least 5: 30 and 10 give true, 20 and 18 give false, and 10 and 3
	// give false.
	Boolean isMetric=(Boolean)formdata.get("enableReport");
	if(isMetric==null)
	{
	if(ubound>15 ||lbound>15)
			{
				if(Math.abs(ubound-lbound)<5)
				{
					isMetric=new Boolean(false);
				}else
				isMetric=new Boolean(true);
			}
		else
			{
				isMetric=new Boolean(false);
			}
	}
	
	// The same flag drives the checkbox, both rulers and the picture's painting mode.
	bp.isMetric.setSelected(isMetric);
	bp.rowView.setIsMetric(isMetric);
	bp.columnView.setIsMetric(isMetric);
	bp.picture.setNoPaint(isMetric);
	
	Integer I_HBound=(Integer)formdata.get("HBound");
	int hbound=0;
	if(I_HBound!=null)hbound=I_HBound.intValue();
	bp.columnView.setHBound(hbound);

	for(int a=0;a<v2.size();a++)
	{
		cLabel label = (cLabel)v2.elementAt(a);
		label.drawArrow();
	}
	bp.repaint();
	bp.picture.repaint();
	for(int a=0;a<jb2.length;a++)
	{
		if(jb2[a]==null)continue;
		jb2[a].setEnabled(!read_only);
	}
}

/**
 * Same flow as add_box but creates a line; cancelling the prompt adds nothing.
 */
public void add_line(String caption,int x,int y)
{
	
	if(caption==null)
	{
		caption=JOptionPane.showInputDialog(rootpane,"please input line width","insert a number",JOptionPane.QUESTION_MESSAGE );
	}
	if(caption!=null)
	{
	bundo.register("Add Line");
		Hashtable hash = new Hashtable();
		boolean body=true;
		if(bp.current!=null)
		{
			if(bp.current.data.get("type").equals("tab"))
			{
				hash.put("container",bp.current.data.get("name"));
				hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
				body=false;
			}
			
			cBorder b = (cBorder)bp.current.getBorder();
			b.setDot(false);
			bp.current.repaint();
		}
		int linewidth=1;
		try{
				linewidth=Integer.parseInt(caption);
			}catch(Exception e){}
		hash.put("caption",caption);
		hash.put("linewidth",new Integer(linewidth));
		hash.put("type","line");
		m_vector.addElement(hash);
		cLabel label = new cLabel(hash,false,true);
		bp.addComponent(label,body);
		bp.moveFirst(label,body);
		if(x!=-1){label.setLocation(x,y);}
		label.refresh();
	}
}


  /**
   * Starts a move drag from the pressed toggle with a fixed text payload; dragDropEnd identifies
   * the element by the source toggle's action command, not by this payload.
   */
  public void dragGestureRecognized(DragGestureEvent e)
  {
    {
    StringSelection text = new StringSelection("123");
    {dragSource.startDrag(e, DragSource.DefaultMoveDrop, text, this);}
  }
  }




/**
 * Adds a tab control whose caption is the page count. Page titles are generated as a
 * comma-separated list: "3" gives "Tab 1,Tab 2,Tab 3", text that is not a number gives "Tab 1",
 * and zero or a negative number gives an empty caption. The raw text is kept under "count", and
 * page 0 is the default.
 */
public void add_tab(String caption,int x,int y)
{
	JTabbedPane parent=(JTabbedPane)getParent();
	if(caption==null)
	{
		caption=JOptionPane.showInputDialog(rootpane,performer.getMessage("bdesign.msg13"),"insert number",JOptionPane.QUESTION_MESSAGE );
	}
	if(caption!=null)
	{
	bundo.register("Add Tab");
	boolean body=true;
	int count=1;
	try
	{
		count=Integer.parseInt(caption);
	}catch(Exception e){}
	Hashtable hash = new Hashtable();
	if(bp.current!=null)
	{
		if(bp.current.data.get("type").equals("tab"))
		{
			hash.put("container",bp.current.data.get("name"));
			hash.put("index",new Integer(bp.current.jtab.getSelectedIndex()));
			body=false;
		}
	}
	hash.put("type","tab");
	hash.put("count",caption);
	hash.put("defaultTab",new Integer(0));
	String caption2="";
	int count2=1;
	try
	{
		count2=Integer.parseInt(caption);
	}catch(Exception e){}
	for(int a=0;a<count2;a++)
	{
		caption2+="Tab "+(a+1)+",";
	}
	if(caption2.length()>0)caption2=caption2.substring(0,caption2.length()-1);
	hash.put("caption",caption2);
	m_vector.addElement(hash);
	cLabel label = new cLabel(hash,false,true);
	bp.addComponent(label,body);
	if(x!=-1){label.setLocation(x,y);}
	bp.moveFirst(label,body);
	label.refresh();
	}
}
/**
 * Returns the labels that refresh cached for the current m_vector contents. If the contents
 * changed since then, the key no longer matches, and fresh labels are built with the one-argument
 * constructor without being cached or registered.
 */
public Vector getAllcLabel()
	{
		Vector v=(Vector)cache.get(""+m_vector.hashCode());
		if(v==null)
		{
			v=new Vector();
			for(int a=0;a<m_vector.size();a++)
			{
				Hashtable hash=(Hashtable)m_vector.elementAt(a);
				cLabel label = new cLabel(hash);
				v.addElement(label);
			}
		}
		else
		{
			return v;
		}
		return v;
	}
}
