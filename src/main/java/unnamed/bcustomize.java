/*
 * Provides a Swing form designer: a white, null-layout canvas of cLabel components built from the
 * form's Hashtable data, framed by a horizontal and a vertical ruler, with a bCustomizeProperties
 * panel beside it in a split pane. The m_vector list of per-component Hashtables is kept in the
 * same order as the canvas children, so each reordering method changes both together. setCurrent
 * updates the selection, the dot-state borders of the group and the properties panel together.
 * Caption editing uses the shared text field jt0: Enter writes its text back, while Escape or loss
 * of focus drops it. refresh rebuilds every canvas component from m_vector and re-reads the form
 * size and the upper and lower marks from formdata.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ScrollPaneConstants;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

/**
 * The FocusListener and KeyListener methods serve only the inline editor jt0, which init registers
 * them on.
 */
public class bcustomize extends JPanel implements FocusListener,KeyListener
{
	Rule columnView;
	public Rule rowView;                 // row header

	JToggleButton isMetric;
	public ScrollablePicture picture;

	bCustomizeProperties bdp=null;
	/**
	 * Starts as the shared performer.status; only the JLabel constructor replaces it.
	 */
	JLabel status=performer.status;

	public cLabel current=null;
	static bpanel bpanel1=null;

	int offset_x=0;
	int offset_y=0;
	static boolean grid_snap=true;
	static int snap_pixel=5;

	/**
	 * Built during field initialization, before any constructor body runs; the menu listeners read
	 * current at click time, so they act on whichever label is selected then.
	 */
	JPopupMenu jp=getJPopupMenu();

	static Cursor move_cursor=new Cursor(Cursor.MOVE_CURSOR);
	static Cursor n_resize_cursor=new Cursor(Cursor.N_RESIZE_CURSOR);
	static Cursor ne_resize_cursor=new Cursor(Cursor.NE_RESIZE_CURSOR);
	static Cursor nw_resize_cursor=new Cursor(Cursor.NW_RESIZE_CURSOR);
	static Cursor e_resize_cursor=new Cursor(Cursor.E_RESIZE_CURSOR);
	static Cursor se_resize_cursor=new Cursor(Cursor.SE_RESIZE_CURSOR);
	static Cursor s_resize_cursor=new Cursor(Cursor.S_RESIZE_CURSOR);
	static Cursor sw_resize_cursor=new Cursor(Cursor.SW_RESIZE_CURSOR);
	static Cursor w_resize_cursor=new Cursor(Cursor.W_RESIZE_CURSOR);

	static Cursor default_cursor=new Cursor(Cursor.DEFAULT_CURSOR);

	String move_flag="default";
	JLabel mylabel;

	JTextField jt0=new JTextField();

	public bcustomize(JLabel status)
	{
		this.status=status;
		init();
	}

	/**
	 * Static, so all instances share one form size and background; reCheckSize writes them and the
	 * static getImage reads them.
	 */
	static int form_width=1024;
	static int form_height=768;
	static String form_bg_image="";

	JSplitPane sp=null;

	int drag_x=-1;
	int drag_y=-1;

	int drag_x1=-1;
	int drag_y1=-1;
	Image img1=null;

	void current_setLocation(int x,int y)
	{
		current_setLocation(current,x,y);
	}

	/**
	 * The component is moved to the snapped position, but the properties panel is refreshed from
	 * current's data, not from c's.
	 */
	void current_setLocation(cLabel c,int x,int y)
	{
		if(grid_snap)
		{
			x=snap(x);
			y=snap(y);
		}

		c.setLocation(x,y);
		bdp.refresh(current.data);
		bdp.reNewBounds();
	}

	/**
	 * Rounds to the nearest multiple of 5, halves rounding up: 12 gives (12+2)/5*5 = 10, 13 gives
	 * 15/5*5 = 15, and -3 gives (-1)/5*5 = 0 because integer division truncates toward zero.
	 */
	private int snap(int x)
	{
		int step=5;
		return (x+step/2)/step*step;
	}

	/**
	 * Snapping here is left to cLabel.setBounds1; without grid_snap the bounds are applied as
	 * given.
	 */
	void current_setBounds(int x,int y,int width,int height)
	{
		if(grid_snap)
		{
			current.setBounds1(x,y,width,height);
		}
		else current.setBounds(x,y,width,height);

		bdp.reNewBounds();
		bdp.refresh(current.data);
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Needs current to be set and its data to hold a "type" String. On Enter, text, field and
	 * button types take jt0's text as their caption; image, table and tab keep their data
	 * unchanged, but all types are redrawn and the editor is removed.
	 */
	public void keyPressed(KeyEvent e)
	{
		if(e.getKeyCode()==KeyEvent.VK_ENTER)
		{
			String type=(String)current.data.get("type");

			if(type.equals("text"))
			{
				current.data.put("caption",jt0.getText());
			}
			else
			if(type.equals("field"))
			{
				current.data.put("caption",jt0.getText());
			}
			else
			if(type.equals("button"))
			{
				current.data.put("caption",jt0.getText());
			}
			else
			if(type.equals("image"))
			{
			}
			else
			if(type.equals("table"))
			{
			}
			else
			if(type.equals("tab"))
			{
			}

			current.refresh();
			bdp.refresh(current.data);
			bdp.setCurrent(current);
			picture.remove(jt0);
		}
		else
		if(e.getKeyCode()==KeyEvent.VK_ESCAPE)
		{
			picture.remove(jt0);
			current.refresh();
			bdp.refresh(current.data);
			bdp.setCurrent(current);
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	/**
	 * formdata must map "form" to a Vector of component Hashtables; m_vector refers to that same
	 * Vector, so adding, removing and reordering here change formdata directly.
	 */
	public bcustomize(Hashtable formdata)
	{
		this.formdata=formdata;
		this.m_vector=(Vector)formdata.get("form");
		init();
	}

	Hashtable formdata=null;
	Vector m_vector=null;

	/**
	 * Multi-selection: addComponent resets it to the new component, removeComponent empties it,
	 * and setCurrent marks its members.
	 */
	Vector group=new Vector();

	/**
	 * The design surface; its null layout means every child sits at its own absolute bounds, and
	 * paint overlays dashed bound lines and a drag rectangle.
	 */
	static class ScrollablePicture extends JLabel implements Scrollable
	{
		bcustomize outer;
		private int maxUnitIncrement = 1;
		int upper_bound=0,lower_bound=0,width=0;
		int x1=0,x2=0,y1=0,y2=0;
		boolean flag=false;

		public Dimension getPreferredScrollableViewportSize()
		{
			return getPreferredSize();
		}

		public void paint(Graphics g)
		{
			super.paint(g);

			if(flag==true)
			{
				// Both marks must lie below y = 15 for the dashed lines to be drawn; each dash is
				// 3 px long and dashes start every 5 px.
				if(upper_bound<=15||lower_bound<=15)return;
				for(int i=0;i<width;i+=5)
				{
							g.drawLine(i,upper_bound,i+3,upper_bound);
							g.drawLine(i,lower_bound,i+3,lower_bound);
				}
			}

			//画出鼠标拖拽范围
			if(x1!=-1)
			{
				Color temp=g.getColor();

			        g.setColor(new Color(32,40,64));
				// 得到坐标
					int x=0;
					// A negative size is normalized into the fields themselves: x1 = 100, x2 = -30
					// becomes x1 = 70, x2 = 30, so later repaints reuse the positive values.
					if(x2<0)
					{
					    x=x2;
					    x1+=x;
					    x2=-x;
					}
					if(y2<0)
					{
					    x=y2;
					    y1+=x;
					    y2=-x;
					}
					g.drawRect( x1,y1,x2,y2);
			
				g.setColor(temp);
			}
		}

		int form_width=1024;
		int form_height=768;

		public ScrollablePicture(bcustomize outer,int form_width,int form_height,int maxUnitIncrement)
		{
			super();
			this.outer=outer;

			this.form_width=form_width;
			this.form_height=form_height;

			this.setBackground(new Color(255,255,255));
			this.setOpaque(true);

			setLayout(null);
			setPreferredSize(new Dimension(form_width,form_height));

			// The config value is read as a hex RGB string, so "C0C0FF" gives 0xC0C0FF; a value
			// that does not parse leaves the white background.
			String value=(String)performer.global_config.get("\u8868\u55ae\u5e95\u8272");
			int rgb=0;
			if(value!=null)
			{

				try
				{
					rgb=Integer.parseInt(value,16);
				        setBackground(new Color(rgb));
				}
				catch(Exception e)
				{
				}
			}
			this.maxUnitIncrement = maxUnitIncrement;
		}

		public void setNoPaint(boolean flag)
		{
			this.flag=flag;
		}
		public void setMaxUnitIncrement(int pixels)
		{
			maxUnitIncrement = pixels;
		}

		public boolean getScrollableTracksViewportWidth()
		{
			return false;
		}

		public boolean getScrollableTracksViewportHeight()
		{
			return false;
		}

		/**
		 * Returns the distance to the next multiple of maxUnitIncrement in the scroll direction.
		 * With 50 at position 120: down gives 3*50-120 = 30, landing on 150; up gives 120-100 =
		 * 20, landing on 100; at exactly 100, up gives a full 50.
		 */
		public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation,	int direction)
		{
			int currentPosition = 0;
			if (orientation == SwingConstants.HORIZONTAL)
				currentPosition = visibleRect.x;
			else
				currentPosition = visibleRect.y;

			if (direction < 0)
			{
				int newPosition = currentPosition -
					(currentPosition / maxUnitIncrement)
						* maxUnitIncrement;
				return (newPosition == 0) ? maxUnitIncrement : newPosition;
			}
			else
			{
				return ((currentPosition / maxUnitIncrement) + 1)
					* maxUnitIncrement
						- currentPosition;
			}
		}

		/**
		 * One viewport minus one unit, so a strip one unit wide stays visible after a page scroll.
		 */
		public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation,	int direction)
		{
			if (orientation == SwingConstants.HORIZONTAL)
				return visibleRect.width - maxUnitIncrement;
			else
				return visibleRect.height - maxUnitIncrement;
		}

		/**
		 * Only stores the values; the caller must repaint, and passing x1 = -1 hides the
		 * rectangle.
		 */
		public void setDrag(int x1,int y1,int x2,int y2)
		{
			this.x1=x1;
			this.x2=x2;
			this.y1=y1;
			this.y2=y2;
		}
	}

	/**
	 * Missing properties fall back to 1024 by 768 and no image. The static fields change, and a
	 * repaint is requested, only when a value differs.
	 */
	public void reCheckSize()
	{
		//當表單屬性有修改時,重新檢查表單大小設定
		Hashtable data=(Hashtable)formdata.get("properties");
		Integer oForm_width=(Integer)data.get("width");
		Integer oForm_height=(Integer)data.get("height");
		String oForm_bg_image=(String)data.get("image");

		if(oForm_width==null)oForm_width=new Integer(1024);
		if(oForm_height==null)oForm_height=new Integer(768);
		if(oForm_bg_image==null)oForm_bg_image="";

		int form_width=oForm_width;
		int form_height=oForm_height;

		if(form_width!=this.form_width||form_height!=this.form_height||(!oForm_bg_image.equals(this.form_bg_image)))
		{
			this.form_width=form_width;
			this.form_height=form_height;
			this.form_bg_image=oForm_bg_image;
			repaint();
		}
	}

	/**
	 * The static cLabel name and value tables are cleared first, because each rebuilt label
	 * re-registers itself through addToNames.
	 */
	public void refresh()
	{
		cLabel.names_4.clear();
		cLabel.values_4.clear();

		picture.removeAll();

		//當表單屬性有修改時,重新檢查表單大小設定
		reCheckSize();

		if(bdp!=null)
		{
			bdp.formdata=formdata;
			bdp.refresh();
		}

		Vector v=new Vector();

		for(int i=0;i<m_vector.size();i++)
		{
			Hashtable data=(Hashtable)m_vector.elementAt(i);

			String _name=(String)data.get("name");

			//当设计组件不存在时,则不显示
			cLabel myLabel=(cLabel)performer.current.pp.getcLabel(_name);
			if(myLabel==null)continue;

			if(myLabel.isVisible()==false)continue;
			if(myLabel.getCaption().equalsIgnoreCase("n/a"))continue;

			cLabel r=new cLabel(data,true);

			v.addElement(r);
			r.addToNames();
		}

		// Each addComponent call selects its component, so the last entry ends up current, with a
		// one-member group.
		for(int i=0;i<v.size();i++)
		{
			addComponent((cLabel)v.elementAt(i));
		}

		//重新设定上下界
		Integer _ubound=(Integer)formdata.get("UBound");
		Integer _lbound=(Integer)formdata.get("LBound");

		int _upper_bound=0;
		int _lower_bound=0;

		// A missing UBound or LBound becomes 0, which is below the 15 px limit, so the canvas then
		// draws no dashed bound lines.
		if(_ubound!=null)
		{
			_upper_bound=_ubound.intValue();
		}
		if(_lbound!=null)
		{
			_lower_bound=_lbound.intValue();
		}

		rowView.setULBound(_upper_bound,_lower_bound);

		repaint();
		picture.repaint();
	}

	/**
	 * Ruler drawn in a scroll pane header; the vertical one also shows arrow markers at the form's
	 * upper and lower marks.
	 */
	static class Rule extends JComponent
	{
		bcustomize outer;

		public int orientation;
		public boolean isMetric;
		private int increment;
		private int units;
		int upper_bound=0,lower_bound=0;
		ScrollablePicture picture=null;

		/**
		 * Draws a right-pointing arrow with a black outline and gray fill, 9 px tall and centred
		 * on y, with its tip 8 px to the right of x.
		 */
		public void paint1(Graphics g,int x,int y)
		{
			Color cc=g.getColor();
			g.setColor(Color.black);
			g.drawLine(x,y-4,x,y+4);
			g.drawLine(x,y-4,x+4,y-4);
			g.drawLine(x,y+4,x+4,y+4);
			g.drawLine(x+4,y+4,x+8,y);
			g.drawLine(x+4,y-4,x+8,y);
			g.setColor(Color.gray);
			g.drawLine(x+1,y-3,x+4,y-3);
			g.drawLine(x+1,y-2,x+5,y-2);
			g.drawLine(x+1,y-1,x+6,y-1);
			g.drawLine(x+1,y,x+7,y);
			g.drawLine(x+1,y+1,x+6,y+1);
			g.drawLine(x+1,y+2,x+5,y+2);
			g.drawLine(x+1,y+3,x+4,y+3);
			g.setColor(cc);
		}

	        /**
	         * Spacing does not depend on isMetric: units is always 100 and increment 50, so ticks
	         * fall every 50 px with a label every 100 px.
	         */
	        private void setIncrementAndUnits()
	        {
					units=INCH;
					increment=units/2;
	        }

	        public boolean isMetric()
	        {
					return isMetric;
	        }

	        public void setIsMetric(boolean isMetric)
	        {
					this.isMetric = isMetric;
					setIncrementAndUnits();
					repaint();
	        }

	        public Rule(bcustomize outer,int o,boolean m)
	        {
					this.outer=outer;

					orientation = o;
					isMetric = m;
					setIncrementAndUnits();
	        }

		/**
		 * Only a vertical ruler built with a picture gets mouse listeners; setULBound needs this
		 * constructor because it writes through picture.
		 */
		public Rule(bcustomize outer,int o,boolean m,ScrollablePicture picture)
	        {
					this.outer=outer;

					orientation = o;
					this.picture=picture;
					isMetric = m;
					setIncrementAndUnits();

					if(orientation==VERTICAL)
					{
						addMouseMotionListener(new BcustomizeRuleClosure(this));
						addMouseListener(new BcustomizeRuleClosure2(this));
					}
	        }

	        public int getIncrement()
	        {
					return increment;
	        }

		public void setPreferredWidth(int width)
	        {
					setPreferredSize(new Dimension(width, SIZE));
	        }

	        public void setPreferredHeight(int height)
	        {
					setPreferredSize(new Dimension(SIZE, height));
	        }

	        /**
	         * Only the clip area is painted. start rounds down and end rounds up to a multiple of
	         * increment: a clip from y 130 to 230 gives start 100 and end (230/50+1)*50 = 250, so
	         * ticks at 100 and 200 are 5 px long and labelled, and the one at 150 is 3 px long.
	         */
	        public void paintComponent(Graphics g)
	        {
					Rectangle drawHere = g.getClipBounds();

					// Fill clipping area with dirty brush.
					g.setColor(Color.lightGray);
					g.fillRect(drawHere.x,drawHere.y,drawHere.width,drawHere.height);

					// Do the ruler labels in a small font that's black.
					g.setFont(new Font("SansSerif", Font.PLAIN, 10));
					g.setColor(Color.black);

					// Some vars we need.
					int end = 0;
					int start = 0;
					int tickLength = 0;
					String text = null;

					// Use clipping bounds to calculate first tick and last tick location.
					if(orientation == HORIZONTAL){
						start = (drawHere.x / increment) * increment;
						end = (((drawHere.x + drawHere.width) / increment) + 1)* increment;
					}else{
						start = (drawHere.y / increment) * increment;
						end = (((drawHere.y + drawHere.height)/ increment) + 1)* increment;
					}

					// Special case for 0: draw the tick only, without a label.
					if(start == 0){
						text = Integer.toString(0) + (isMetric ? " cm" : " in");
						tickLength = 5;
						if(orientation == HORIZONTAL){
							g.drawLine(0, SIZE-1, 0, SIZE-tickLength-1);
						}else{
							g.drawLine(SIZE-1, 0, SIZE-tickLength-1, 0);
						}
						text = null;
						start = increment;
					}

					// ticks and labels
					for (int i = start; i < end; i+= increment){
						if(i % units == 0){
							tickLength = 5;
							text = Integer.toString(i);
						}else{
							tickLength = 3;
							text = null;
						}

						if(tickLength != 0){
							if(orientation == HORIZONTAL){
								g.drawLine(i, SIZE-1, i, SIZE-tickLength-1);
								if(text != null) g.drawString(text, i-9, 10);
							}else{
								g.drawLine(SIZE-1, i, SIZE-tickLength-1, i);
								if(text != null) g.drawString(text, 2, i-2);
							}
						}
					}

					if(orientation==VERTICAL)
					{
									//画上下界
									paint1(g,10,upper_bound);
									paint1(g,10,lower_bound);
					}
			}

			/**
			 * The values are copied into the picture as well, because ScrollablePicture.paint
			 * reads its own fields; the caller must repaint the picture.
			 */
			public void setULBound(int upper_bound,int lower_bound)
			{
					this.upper_bound=upper_bound;
					this.lower_bound=lower_bound;

					this.picture.upper_bound=upper_bound;
					this.picture.lower_bound=lower_bound;
					repaint();
			}

	}

	/**
	 * Swing paints index 0 last, so this brings c to the top; m_vector gets the same move so the
	 * stored order matches the stacking order.
	 */
	public void moveFirst(cLabel c)
	{
		Hashtable i1=c.data;
		m_vector.removeElement(i1);

		picture.remove(c);
		picture.add(c,0);

		m_vector.insertElementAt(i1,0);

		picture.repaint();
		setCurrent(c);
	}

	/**
	 * i and j are canvas child indices, and m_vector is assumed to share them; j counts positions
	 * after the element has been removed.
	 */
	public void move1(int i,int j)
	{
		cLabel component=(cLabel)picture.getComponent(i);
		Hashtable i1=component.data;
		m_vector.removeElement(i1);

		picture.remove(component);
		picture.add(component,j);

		m_vector.insertElementAt(i1,j);

		picture.repaint();
		setCurrent(component);
	}

	/**
	 * Appending puts c last in paint order, beneath every other component.
	 */
	public void moveLast(cLabel c)
	{
		Hashtable i1=c.data;
		m_vector.removeElement(i1);

		picture.remove(c);
		picture.add(c);

		m_vector.addElement(i1);

		picture.repaint();
		setCurrent(c);
	}

	/**
	 * The first item deletes the current component, the second calls moveFirst and the third calls
	 * moveLast.
	 */
	private JPopupMenu getJPopupMenu()
	{
		JPopupMenu jmenu = new JPopupMenu("Action");


		ActionListener menuListener = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				removeComponent(current);
			}
		};

		jmenu.add(new String("Delete")).addActionListener(menuListener);

		ActionListener menuListener1 = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				moveFirst(current);
			}
		};

		jmenu.add(new String("\u79fb\u81f3\u6700\u4e0a\u5c64")).addActionListener(menuListener1);

		ActionListener menuListener2 = new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				moveLast(current);
			}
		};
		jmenu.add(new String("\u79fb\u81f3\u6700\u4e0b\u5c64")).addActionListener(menuListener2);

		return jmenu;
	}

	/**
	 * Renders the form background off screen at the static form size; addNotify gives the Frame a
	 * native peer, which createImage needs before it returns an image.
	 */
	static Image getImage()
	{
		Frame jf=new Frame();
		jf.addNotify();
		Image img1=jf.createImage(form_width,form_height);

        	Graphics g1=img1.getGraphics();

        	String value=(String)performer.global_config.get("\u8868\u55ae\u5e95\u8272");
        	int rgb=0;
        	if(value!=null)
        	{
			try
			{
				rgb=Integer.parseInt(value,16);
				g1.setColor(new Color(rgb));
			        g1.fillRect(0,0,1024,768);
			}
			catch(Exception e)
			{
			}
		}

		// The form's own image takes precedence; only when it is empty is the image named in
		// global_config used.
		if(form_bg_image.length()!=0)
		{
			byte bytes[]=baApplet.getByte(form_bg_image);
			if(bytes!=null)
			{
				Image img = ( new ImageIcon(bytes) ).getImage();
				int img_width=img.getWidth(performer.current);
				int img_height=img.getHeight(performer.current);
				// tile the background image; skip images that could not be decoded
				if(img_width>0&&img_height>0)
				{
					// Tiles from the top-left corner: a 300 by 200 image on 1024 by 768 is drawn
					// at x 0, 300, 600, 900 and y 0, 200, 400, 600, which is 16 draws, the last
					// ones clipped.
					for(int i=0;i<form_width;i+=img_width)
					{
						for(int j=0;j<form_height;j+=img_height)
						{
							g1.drawImage(img,i,j,performer.current);
						}
					}
				}
			}
		}
		else
		{
		        value=(String)performer.global_config.get("\u8868\u55ae\u5e95\u5716");
			if(value!=null&&value.trim().length()!=0)
			{
				try
				{
					Image img = (new ImageIcon(baApplet.getByte(value)) ).getImage();
					int img_width=img.getWidth(performer.current);
					int img_height=img.getHeight(performer.current);
					// Checking for a positive size also stops the loops from never ending when the
					// width or height is unknown (-1) or 0.
					if(img_width>0&&img_height>0)
					{
						for(int i=0;i<form_width;i+=img_width)
						{
							for(int j=0;j<form_height;j+=img_height)
							{
								g1.drawImage(img,i,j,performer.current);
							}
						}
					}
				}
				catch(Exception e)
				{
				}

			}
		}
		Color c1=new Color(rgb);

		return img1;
	}

	/**
	 * o must be a cLabel. It is registered with both the canvas and the properties panel, and it
	 * becomes the sole group member and the current component.
	 */
	public void addComponent(Object o)
	{
		cLabel c=(cLabel)o;

		picture.add(c);
		bdp.addComponent(c);

		c.show();
		c.refresh();

		if(current!=null)
		{
			((cBorder)current.getBorder()).setDot(false);
			current.repaint();
		}

		group.removeAllElements();
		group.addElement(o);

		setCurrent(c);
		picture.repaint();
	}

	/**
	 * Removing the data from m_vector makes the deletion part of formdata; the group and the
	 * selection are cleared.
	 */
	public void removeComponent(Object o)
	{
		cLabel t=(cLabel)o;
		bdp.removeComponent(t);
		t.hide();

		Hashtable i1=t.data;
		m_vector.removeElement(i1);

		picture.remove(t);
		group.removeAllElements();

		picture.repaint();
		setCurrent(null);
	}

	/**
	 * jt0 is removed first, because the loop below casts every canvas child to cLabel. Members
	 * outside the group lose both dot marks, members inside get a plain dot, and when the group
	 * holds more than one member c also gets the border dot; c must then be non-null.
	 */
	public void setCurrent(cLabel c)
	{
		picture.remove(jt0);

		if(current!=null)
		{
			((cBorder)current.getBorder()).setDot(false);
			current.repaint();
		}

		//将group里没有的全部解除dot state
		for(int i1=0;i1<picture.getComponentCount();i1++)
		{
			cLabel c_1=(cLabel)picture.getComponent(i1);
			if(group.indexOf(c_1)==-1)
			{
				cBorder cb=(cBorder)c_1.getBorder();
				cb.setDot(false);
				cb.setBorderDot(false);
				c_1.repaint();
			}
		}

		//全部设定为pure dot state
		if(group.size()!=0)
		{
			for(int i=0;i<group.size();i++)
			{
				cLabel c_1=(cLabel)group.elementAt(i);
				cBorder cb=(cBorder)c_1.getBorder();
				cb.setDot(true);
				cb.setBorderDot(false);
				c_1.repaint();
			}
		}

		if(group.size()>1)
		{
			((cBorder)c.getBorder()).setBorderDot(true);
			c.repaint();
		}

		this.current=c;

		if(c==null)
		{
			bdp.refresh(null,group);
		}
		else
		{
			bdp.refresh(current.data,group);
			bdp.setCurrent(current);
		}

		if(current!=null)
		{
			((cBorder)current.getBorder()).setDot(true);
			current.refresh();
			current.repaint();
		}

		repaint();
	}

	/**
	 * A lighter selection change: it leaves jt0, the group and the other components' borders
	 * alone, and it does not call bdp.setCurrent.
	 */
	public void setCurrent1(cLabel c)
	{
		if(current!=null)
		{
			((cBorder)current.getBorder()).setDot(false);
			current.repaint();
		}

		this.current=c;

		if(c==null)
		{
			bdp.refresh(null);
		}
		else
		{
			bdp.refresh(current.data);
		}

		if(current!=null)
		{
			((cBorder)current.getBorder()).setDot(true);
		}
			repaint();
	}

	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * Leaving the editor drops its text without writing a caption, as Escape does.
	 */
	public void focusLost(FocusEvent e)
	{
			picture.remove(jt0);
	}

	/**
	 * The order matters: picture must exist before rowView, which keeps a reference to it, and bdp
	 * must exist before the final refresh, whose addComponent and setCurrent calls use it.
	 */
	public void init()
	{
			jt0.addFocusListener(this);
			jt0.addKeyListener(this);

			setBounds(0, 0, 640, 480);

			setBackground(new Color(192,192,255));
			columnView = new Rule(this,HORIZONTAL,true); // true for metric
			columnView.setPreferredWidth(form_width);
			JPanel p=new JPanel();
			isMetric=new JToggleButton("cm",true);
			isMetric.setFont(new Font("SansSerif", Font.PLAIN, 11));
			isMetric.setMargin(new Insets(2,2,2,2));
			isMetric.addItemListener(new UnitsListener());

			picture = new ScrollablePicture(this,
				form_width,form_height,50);

			JScrollPane pictureScrollPane = new JScrollPane(picture);
			pictureScrollPane.setPreferredSize(new Dimension(500, 400));
			pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));

			// turn on units
			rowView = new Rule(this,VERTICAL, true,picture);
			rowView.setPreferredHeight(form_height);

			// Set the corners.
			pictureScrollPane.setColumnHeaderView(columnView);
			pictureScrollPane.setRowHeaderView(rowView);
			pictureScrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, p);
			pictureScrollPane.setCorner(ScrollPaneConstants.LOWER_LEFT_CORNER, new Corner(this));
			pictureScrollPane.setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, new Corner(this));

			picture.addKeyListener(new BcustomizeClosure2(this));

			picture.addMouseMotionListener(new BcustomizeClosure3(this));

		picture.addMouseListener(new BcustomizeClosure4(this));

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		bdp=new bCustomizeProperties(this);

		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();

		// The properties panel is given a fifth of the screen width and the canvas the other four
		// fifths, and the divider is placed at that boundary.
		bdp.setPreferredSize(new Dimension(d.width/5,0));
		int w=d.width*4/5;
		d.width=w;
		pictureScrollPane.setPreferredSize(d);

		sp=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,pictureScrollPane,bdp);
		sp.setDividerSize(4);
		if((Integer)performer.user_config.get("bcustomize.DividerLocation")!=null)
		{
			sp.setDividerLocation(w);
		}
		else
		{
			sp.setDividerLocation(w);
		}
		sp.setContinuousLayout(true);

		add(sp,BorderLayout.CENTER);

		add(sp);

		setBorder(BorderFactory.createEmptyBorder(4, 4 ,4, 4));

		refresh();
	}

	/**
	 * Switches both rulers and the button text together, then makes one scroll unit equal to the
	 * ruler increment (50 px).
	 */
	class UnitsListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			if(e.getStateChange() == ItemEvent.SELECTED)
			{
				rowView.setIsMetric(true);
				columnView.setIsMetric(true);
				isMetric.setText("cm");
			}
			else
			{
				rowView.setIsMetric(false);
				columnView.setIsMetric(false);
				isMetric.setText("inch");
			}

			picture.setMaxUnitIncrement(rowView.getIncrement());
		}
	}

	/**
	 * Fills the scroll pane corners in the same light gray as the rulers.
	 */
	static class Corner extends JComponent
	{
		bcustomize outer;

		Corner(bcustomize outer)
		{
			this.outer=outer;
		}

		public void paintComponent(Graphics g)
		{
			g.setColor(Color.lightGray);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}

	/**
	 * Ruler pixels between labelled ticks; increment is half of it.
	 */
	public static final int INCH=100;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;

	/**
	 * Thickness in pixels of each ruler, used for both orientations.
	 */
	public static final int SIZE=20;

	public static void main(String[] args)
	{
		 // Creates a frame whose close handler ends the JVM.
		 JFrame jf=new JFrame("bpanel");
		 jf.addWindowListener(new WindowAdapter()
		 {
		public void windowClosing(WindowEvent e)
		{
		  System.exit(0);
		}
		 }
		 );
	}

	public void apply()
	{
	}

}
