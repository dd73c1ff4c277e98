/*
 * Turns mouse and keyboard input on a design surface into selection, moving, resizing, alignment,
 * copy/paste and stacking-order edits; the surface is a JLabel whose children are cLabel
 * components. Most handlers first look up a properties object by walking up the parent chain:
 * getbdp looks for a bpanel and getbdp1 for a bcustomize. They then take the selection group
 * Vector from it, from the design's panel, or from the bhpanel in the selected tab of an HTML
 * design. mouseMoved records which resize handle is under the pointer in move_flag, mousePressed
 * updates the group and current, mouseDragged applies a move or resize to every group member or
 * stretches a rubber band, and mouseReleased selects what lies inside the band. Position changes
 * go through current_setLocation or current_setBounds, which snap to the grid and call
 * reNewBounds, while setCurrent keeps border dots and the properties view in step with the group.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

public class bmouse implements MouseMotionListener,MouseListener,KeyListener
{
	final int XFUDGE=0;
	final int YFUDGE=0;

	/**
	 * Cursor instances are static, so every bmouse on every design surface shares them.
	 */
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

	// move type, move default , move n resize , etc.
	String move_flag="default";

	/**
	 * The component that receives handles, keyboard nudges and alignment. setCurrent is the only
	 * place that should change it, because it also updates border dots and the properties view.
	 */
	public cLabel current=null;
	JScrollPane pictureScrollPane=null;
	/**
	 * Pointer position relative to the top-left of the cLabel under it. mouseMoved and
	 * mousePressed store it, and the plain move drag subtracts it so the component keeps the point
	 * where it was grabbed.
	 */
	int offset_x=0;
	int offset_y=0;
	/**
	 * Static, so clearing it with Ctrl on one surface turns snapping off on all of them until
	 * keyReleased or mouseReleased sets it back.
	 */
	static boolean grid_snap=true;
	static int snap_pixel=5;

	// only process @ cLabel == null
	// means click at the space between cLabel
	int drag_x=-1;
	int drag_y=-1;
	/**
	 * Signed extent of the rubber band measured from drag_x/drag_y, so it is negative when
	 * dragging up or left; mouseDragged updates it.
	 */
	int drag_x1=-1;
	int drag_y1=-1;
	ImageIcon img=null;
	Image img1=null;
	/**
	 * Clipboard list taken from the static bpanel.cache in getbdp, so copy and paste share it
	 * across surfaces. It is null until getbdp has succeeded.
	 */
	Vector cache=null;

	// original bounds[] = x, y, width, height
	Vector old_pointer=new Vector();

	// popup menu shown on right-click
	JPopupMenu jp=getJPopupMenu();

	JLabel picture=null;
	bDesignProperties bdp=null;
	bCustomizeProperties bdp1=null;
	/**
	 * Owner control passed to the constructor: while its active flag is true every mouse handler
	 * returns at once, and its name and selected tab are written into pasted components.
	 */
	cLabel clabel=null;

	private void current_setLocation(int x, int y)
	{
		current_setLocation(current,x,y);
	}

	/** move all compnently to the bottom
	  */
	public void align_bottom()
	{
		// All alignment and sizing actions need a reference component, and current plays that
		// role.
		if (current==null)
		{
			return;
		}

		bpanel bp=null;
		Vector group = null;
		// Group lookup shared by most handlers: a customize context (bdp1) wins; otherwise a plain
		// design uses its bp panel, and an HTML design uses bp for tab 0 or the bhpanel shown in
		// any other tab. The lookup assumes bdp has already been found.
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if ( ! ((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}
			}

			group=bp.group;
		}

		// Aligning fewer than two components has no visible effect, so nothing is registered or
		// changed.
		if (group.size()<2)
		{
			return ;
		}

		// Registers the step with bundo under this label before any bounds change.
		bundo.register("Align bottom");
		Rectangle r=current.getBounds();
		for (int i=0; i<group.size(); i++)
		{
			cLabel cl=(cLabel)group.elementAt(i);

			Rectangle r1=cl.getBounds();
			// Moves each bottom edge onto the bottom edge of current. For example, current at
			// y=100 with height 40 ends at 140, so a member of height 25 gets y=115. The bounds
			// are set directly, without grid snapping or reNewBounds.
			r1.y=r.y+r.height-r1.height;
			cl.setBounds(r1);
		}

		picture.repaint();
	}

	/** add Component to the picture
	  */
	public void addComponent(Object obj)
	{
		addComponent(obj,true);
	}

	/** add Component to the picture
	  */
	public void addComponent(Object obj, boolean flag)
	{
		// Registers the name, adds the label to the Swing surface and then to the properties
		// object, in that order. getbdp1 is the fallback when no bpanel encloses the surface.
		cLabel cl=(cLabel)obj;
		cl.addToNames(true);
		picture.add(cl);

		if (getbdp()==null)
		{
			getbdp1();
		}

		bdp.addComponent(cl);

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
				group=bp.group;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}				

				group=bp.group;
				// HTML designs keep a separate list of every cLabel; the indexOf test keeps the
				// new label from being listed twice.
				Vector crv=bd.getAllcLabel();
				if (crv.indexOf(cl)==-1)
				{
					crv.addElement(cl);
				}
			}
		}

		cl.show();
		cl.refresh();
		// With flag false the label is added but the selection and current stay as they were;
		// addComponent(Object) always passes true.
		if (flag)
		{
			// Clears the old current's handles before the group is replaced by the new label alone
			// and setCurrent selects it.
			if (current != null)
			{
				cBorder cb=((cBorder)current.getBorder());
				cb.setDot(false);
				current.repaint();
			}

			group.removeAllElements();
			group.addElement(obj);

			setCurrent(cl);
		}
		picture.repaint();
	}

	public bDesignProperties getbdp()
	{
		// The result is cached in bdp, so the parent walk below runs only until it first succeeds.
		if (bdp!=null)
		{
			return bdp;
		}
		Component cp=picture;

		// Walks up from the surface until it reaches a bpanel. Reaching null, which instanceof
		// never matches, means there is no bpanel ancestor and the method returns null.
		while( !(cp instanceof bpanel))
		{
			if (cp==null)
			{
				return null;
			}
			cp=cp.getParent();
		}

		bdp=((bpanel)cp).bdp;

		bpanel bp=null;
		Vector group = null;
		if (!((bdesign) bdp.bd).html)
		{
			bp=((bdesign) bdp.bd).bp;
			group=bp.group;
		}
		else
		{
			bhtmldesign bd=(bhtmldesign)bdp.bd;
			JTabbedPane viewer=bd.viewer;
			bp=bd.bp;

			if (viewer.getSelectedIndex()!=0)
			{
				bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
			}

			group=bp.group;
		}

		// The shared clipboard is only taken up here, so copy and paste depend on this lookup
		// having succeeded.
		cache=bpanel.cache;

		return bdp;
	}

	public void mouseReleased(MouseEvent e)
	{
		// No selection change happens while the owner control is active.
		if ( clabel.active ) return ;

		if (bdp==null)
		{
			getbdp();
		}

		if (bdp==null)
		{
			getbdp1();
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;
				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}				
			}

			group=bp.group;
		}

		int x=e.getX();
		int y=e.getY();
		cLabel cl=null;
		// Releasing the mouse always turns snapping back on and drops any Alt-scaling snapshot, so
		// the next scaled drag captures fresh bounds.
		grid_snap=true;
		old_pointer.clear();

		try
		{
			picture.requestFocus();
			// When getComponentAt yields null or a component that is not a cLabel, the dereference
			// or cast throws, the exception is caught, and cl stays null.
			cl= (cLabel)picture.getComponentAt(x,y);
		}
		catch(Exception ee)
		{
			cl=null;
		}

		// Without Ctrl, releasing over a label outside a multi-member group narrows the group to
		// that label. With Ctrl, the group is left as it is.
		if ( (e.getModifiers() & InputEvent.CTRL_MASK )==0)
		{
			if (cl!=null)
			{
				if (group.indexOf(cl)==-1)
				{
					if (group.size()>1)
					{
						group.removeAllElements();
						group.addElement(cl);
					}
				}
			}
		}

		if (current != null)
		{
			current.setCursor(default_cursor);
		}

		int xx1=drag_x;
		int xx2=x;
		int yy1=drag_y;
		int yy2=y;
		int tmp=0;
		// Normalises the band so xx1<=xx2 and yy1<=yy2. For example, a drag from (200,150) to
		// (50,40) becomes x 50..200 and y 40..150.
		if (xx1>xx2)
		{
			tmp = xx1 ; xx1 = xx2 ; xx2 = tmp;
		}

		if (yy1>yy2)
		{
			tmp = yy1 ; yy1 = yy2 ; yy2 = tmp;
		}

		// drag_x is -1 unless the press started on empty space, so only a real rubber band selects
		// here.
		if (drag_x!=-1)
		{
			for (int i=0; i<picture.getComponentCount(); i++)
			{
				cLabel cl1 = (cLabel)picture.getComponent(i);
				Rectangle rc=cl1.getBounds();

				// Only labels strictly inside the band are added. A label at (60,50) sized 100x80
				// ends at 160,130, which is inside the 50..200 by 40..150 band; a label touching
				// an edge is not.
				if (rc.x>xx1 && rc.y>yy1 &&
					rc.x+rc.width<xx2 && rc.y+rc.height<yy2)
				{
					group.addElement(cl1);
				}
			}

			// The first member found becomes current, which also refreshes the dots of every
			// member.
			if (group.size()!=0)
			{
				setCurrent((cLabel)group.elementAt(0));
			}
		}

		drag_x=-1;
		drag_y=-1;
		drag_x1=-1;
		drag_y1=-1;
		picture.repaint();
	}

	public void keyPressed(KeyEvent e)
	{
		// In AWT, BUTTON2_MASK has the same bit value as ALT_MASK, so holding Alt or Ctrl turns
		// snapping off for pixel-exact nudges.
		if (    (e.getModifiers() & InputEvent.BUTTON2_MASK )!=0 ||
				(e.getModifiers() & InputEvent.CTRL_MASK )!=0)
				{
					grid_snap=false;
				}

				boolean alt_down=false;
				if ((e.getModifiers() & InputEvent.ALT_MASK )!=0)
				{
					alt_down=true;
				}

				if (bdp==null)
				{
					getbdp();
				}

				if (bdp==null)
				{
					getbdp1();
				}

				bpanel bp=null;
				Vector group = null;
				if (bdp1!=null)
				{
					group = bdp1.bd.group;
				}
				else
				{
					if (!((bdesign) bdp.bd).html)
					{
						bp=((bdesign) bdp.bd).bp;
					}
					else
					{
						bhtmldesign bd=(bhtmldesign)bdp.bd;
						JTabbedPane viewer=bd.viewer;
						bp=bd.bp;

						if (viewer.getSelectedIndex()!=0)
						{
							bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
						}					
					}				

					group=bp.group;
				}

				int keyCode=e.getKeyCode();

				// Delete removes the whole group, or just current when the group is empty.
				if (keyCode==KeyEvent.VK_DELETE)
				{
					if (group.size()!=0)
					{
						// Copies the group first because removeComponent clears the group, which
						// would end a loop run over the group itself after the first removal.
						Vector v=new Vector();
						for(int i=0; i<group.size(); i++)
						{
							v.addElement((cLabel)group.elementAt(i));
						}
						for(int i=0; i<v.size(); i++)
						{
							removeComponent((cLabel)v.elementAt(i));
						}
					}
					else if (current!=null)
					{
						removeComponent(current);
					}
					return ;
				}

				// Alt+Up shrinks current's height by one pixel and Alt+Down grows it; without Alt
				// the group moves up by one pixel.
				if (keyCode==KeyEvent.VK_UP)
				{
					if (alt_down)
					{
						Rectangle r=current.getBounds();
						r.height--;

						current_setBounds(r.x,r.y,r.width,r.height);
					}
					else
					{
						// xx and yy are read before the loop, so the final call places current at
						// its original position plus one step even if the loop has already moved
						// it as a group member. Current therefore moves exactly once. With
						// snapping on, a one-pixel step is rounded back: y=10 becomes 9, and
						// snap(9) gives 10.
						int xx=current.getX();
						int yy=current.getY();

						yy--;

						if (group.size()!=0)
						{
							for (int i=0; i<group.size(); i++)
							{
								cLabel other=(cLabel)group.elementAt(i);

								int xxx=other.getX();
								int yyy=other.getY();

								yyy--;

								current_setLocation(other,xxx,yyy);
							}
						}
						current_setLocation(xx,yy);
					}
					// Sets the event's key code to 0 after it is handled, so listeners handling
					// the event later see key code 0 instead of the arrow.
					e.setKeyCode(0);
				}
				else if (keyCode==KeyEvent.VK_DOWN)
				{
					if (alt_down)
					{
						Rectangle r=current.getBounds();
						r.height++;
						current_setBounds(r.x,r.y,r.width,r.height);
					}
					else
					{
						int xx=current.getX();
						int yy=current.getY();

						yy++;

						if (group.size()!=0)
						{
							for (int i=0; i<group.size(); i++)
							{
								cLabel other=(cLabel)group.elementAt(i);

								int xxx=other.getX();
								int yyy=other.getY();

								yyy++;

								current_setLocation(other,xxx,yyy);
							}
						}
						current_setLocation(xx,yy);
					}
					e.setKeyCode(0);
				}
				else if (keyCode==KeyEvent.VK_LEFT)
				{
					// Alt+Left and Alt+Right change current's width by one pixel; without Alt the
					// group moves horizontally by one pixel, following the same rule as the
					// vertical case.
					if (alt_down)
					{
						Rectangle r=current.getBounds();
						r.width--;
						current_setBounds(r.x,r.y,r.width,r.height);
					}
					else
					{
						int xx=current.getX();
						int yy=current.getY();

						xx--;

						if (group.size()!=0)
						{
							for (int i=0; i<group.size(); i++)
							{
								cLabel other=(cLabel)group.elementAt(i);

								int xxx=other.getX();
								int yyy=other.getY();

								xxx--;

								current_setLocation(other,xxx,yyy);
							}
						}
						current_setLocation(xx,yy);
					}
					e.setKeyCode(0);
				}
				else if (keyCode==KeyEvent.VK_RIGHT)
				{
					if (alt_down)
					{
						Rectangle r=current.getBounds();
						r.width++;
						current_setBounds(r.x,r.y,r.width,r.height);
					}
					else
					{
						int xx=current.getX();
						int yy=current.getY();

						xx++;

						if (group.size()!=0)
						{
							for (int i=0; i<group.size(); i++)
							{
								cLabel other=(cLabel)group.elementAt(i);

								int xxx=other.getX();
								int yyy=other.getY();

								xxx++;

								current_setLocation(other,xxx,yyy);
							}
						}

						current_setLocation(xx,yy);
					}
					e.setKeyCode(0);
				}
				else if (keyCode==99 || keyCode==KeyEvent.VK_C)
				{
					cache.clear();

					for (int i=0; i<group.size(); i++)
					{
						cache.addElement(group.elementAt(i));
					}
				}
				else if (keyCode==118 || keyCode==KeyEvent.VK_V)
				{
					Vector v=new Vector();

					// Each pasted label is built from a clone of the copied label's data, made by
					// babylon.clone1.
					for (int i=0; i<cache.size(); i++)
					{
						cLabel cl=(cLabel)cache.elementAt(i);

						Hashtable ht=cl.data;

						Hashtable ht1=new Hashtable();
						ht1=(Hashtable)babylon.clone1(ht);

						if (bdp==null)
						{
							getbdp();
						}
						if (bdp==null)
						{
							getbdp1();
						}

						// The paste goes into the owner control and the tab selected in its jtab,
						// whatever container the original belonged to.
						ht1.put("container",clabel.data.get("name"));
						int selIndex = clabel.jtab.getSelectedIndex();
						ht1.put("index",new Integer(selIndex));

						// If the name is already taken (looked up in names_5 for HTML designs,
						// names_2 otherwise), the name is dropped and the copy is shifted 10
						// pixels right and down. For example, x1=40, y1=60 becomes 50, 70.
						if (((bdesign)bdp.bd).html)
						{
							if (cLabel.names_5.get((String)ht1.get("name"))!=null)
							{
								ht1.remove("name");
								Integer X1=(Integer)ht1.get("x1");
								ht1.put("x1",new Integer(X1.intValue()+10));
								Integer Y1=(Integer)ht1.get("y1");
								ht1.put("y1",new Integer(Y1.intValue()+10));
							}
						}
						else if (cLabel.names_2.get((String)ht1.get("name"))!=null)
						{
							ht1.remove("name");
							Integer X1=(Integer)ht1.get("x1");
							ht1.put("x1",new Integer(X1.intValue()+10));
							Integer Y1=(Integer)ht1.get("y1");
							ht1.put("y1",new Integer(Y1.intValue()+10));
						}
						// The cloned data joins the design's m_vector before the cLabel is built
						// from it.
						bdp.bd.m_vector.addElement(ht1);

						cLabel cl1=new cLabel(ht1,false,((bdesign)bdp.bd).html);
						addComponent((Object)cl1);
						v.addElement(cl1);
					}
					// Cache and group are replaced by the new labels, so pasting again copies the
					// copies, each shifted 10 more pixels when names clash.
					cache.clear();
					group.clear();
					for (int i=0; i<v.size(); i++)
					{
						cache.addElement(v.elementAt(i));
						group.addElement(v.elementAt(i));
					}
					if (group.size()!=0)
					{
						setCurrent((cLabel)group.elementAt(0));
					}
					picture.repaint();
				}
				else if (keyCode==KeyEvent.VK_A)
				{
					// Select all: every child of the surface joins the group, and the first
					// becomes current.
					group.clear();
					for (int i=0; i<picture.getComponentCount(); i++)
					{
						group.addElement((cLabel)picture.getComponent(i));
					}
					if (group.size()!=0)
					{
						setCurrent((cLabel)group.elementAt(0));
					}
					picture.repaint();
				}
	}

	/** align all compnently to the top
	  */
	public void align_top()
	{
		if (current==null)
		{
			return;
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if ( ! ((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}
			}

			group=bp.group;
		}

		if (group.size()<2)
		{
			return ;
		}

		bundo.register("Align Top");
		// Uses current's top edge as the target for every group member, setting the bounds
		// directly.
		Rectangle r=current.getBounds();
		for (int i=0; i<group.size(); i++)
		{
			cLabel cl=(cLabel)group.elementAt(i);

			Rectangle r1=cl.getBounds();
			r1.y=r.y;
			cl.setBounds(r1);
		}

		picture.repaint();	
	}

	/** size height to the same
	  */
	public void size_height()
	{
		if (current==null)
		{
			return;
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}
			}

			group=bp.group;
		}

		if (group.size()<2)
		{
			return ;
		}

		bundo.register("Size height");
		// Every group member takes current's height; x, y and width are unchanged.
		Rectangle r=current.getBounds();
		for (int i=0; i<group.size(); i++)
		{
			cLabel cl=(cLabel)group.elementAt(i);

			Rectangle r1=cl.getBounds();
			r1.height=r.height;
			cl.setBounds(r1);
		}

		picture.repaint();
	}

	public void mouseEntered(MouseEvent e)
	{}

	public void mouseExited(MouseEvent e)
	{}

	/** align all compnently to the right
	  */
	public void align_right()
	{
		if (current==null)
		{
			return;
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}				
			}

			group=bp.group;
		}

		if (group.size()<2)
		{
			return ;
		}

		bundo.register("Align Right");
		Rectangle r=current.getBounds();
		for (int i=0; i<group.size(); i++)
		{
			cLabel cl=(cLabel)group.elementAt(i);

			Rectangle r1=cl.getBounds();
			// Right edges line up with current's: with current at x=50 and width 100 (right edge
			// 150), a member of width 30 gets x=120.
			r1.x=r.x+r.width-r1.width;
			cl.setBounds(r1);
		}

		picture.repaint();	
	}

	/**
	 *  Move Current cLabel to the first
	 */
	public void moveFirst(cLabel cl)
	{
		moveFirst(cl,true);
	}

	/**
	 *  Move Current cLabel to the first
	 */
	public void moveFirst(cLabel cl, boolean dotCurrent)
	{
		// The data entry and the Swing child are moved together, so m_vector order stays in step
		// with the surface's child order.
		Hashtable ht=cl.data;
		bdp.bd.m_vector.removeElement(ht);

		picture.remove(cl);
		// In a Swing container the child at index 0 is painted last, so moving the label first
		// puts it on top.
		picture.add(cl,0);
		bdp.bd.m_vector.insertElementAt(ht,0);
		picture.repaint();

		if (dotCurrent)
		{
			setCurrent(cl);
		}

		// Refreshes blevel after the order changes; the method relies on bdp already being set.
		bdp.blevel.refresh();
	}

	private void  current_setBounds(int x, int y, int w, int h)
	{
		current_setBounds(current,x,y,w,h);
	}

	private void current_setBounds(cLabel cl, int x, int y, int w, int h)
	{
		// With snapping on, setBounds1 is used instead of plain setBounds; either way the
		// properties object is told to refresh its bounds afterwards.
		if (grid_snap)
		{
			cl.setBounds1(x, y, w, h);
		}
		else
		{
			cl.setBounds(x,y,w,h);
		}

		// getbdp is called so bdp is set when a bpanel encloses the surface; otherwise getbdp1
		// supplies the customize properties instead.
		getbdp();
		if (bdp!=null)
		{
			bdp.reNewBounds();
		}
		else
		{
			getbdp1().reNewBounds();
		}
	}

	/**
	 * Re-Sort all Object to the Level
	 */
	public void resort_level()
	{
		bundo.register("resort level");

		Vector v1=new Vector();
		// Only labels whose type is "field" are reordered; other labels keep their relative order
		// behind them.
		for (int i=0; i<picture.getComponents().length; i++)
		{
			cLabel cl=(cLabel)picture.getComponent(i);
			if ("field".equals(cl.data.get("type")))
			{
				v1.addElement(cl);
			}
		}

		cLabel[] cl = new cLabel[v1.size()];
		long[] L=new long[v1.size()];

		for (int i=0; i<v1.size(); i++)
		{
			cl[i]=(cLabel)v1.elementAt(i);

			Hashtable ht=cl[i].data;
			int x1 = ((Integer)ht.get("x1")).intValue();
			int y1 = ((Integer)ht.get("y1")).intValue();
			// Sort key: y is cut into 10-pixel bands that outweigh x. For example, x1=30, y1=47
			// gives 4*10000+30=40030. Within one band, order follows x as long as x stays below
			// 10000.
			L[i] = x1+y1/10*10000;
		}

		//  Buble Looping sort array
		for (int i=0; i<cl.length; i++)
		{
			// Each element is compared with every earlier one and swapped when it is larger, so
			// the arrays end up in descending key order. For example, keys 1,2,3 become 3,2,1.
			for (int j=0; j<i ; j++)
			{
				if (L[i]>L[j])
				{
					long tmp=L[i];
					L[i]=L[j];
					L[j]=tmp;

					cLabel cltmp=cl[i];
					cl[i]=cl[j];
					cl[j]=cltmp;
				}
			}
		}

		// Moving the largest key to the front first and the smallest last leaves the smallest key
		// at index 0. This gives top-to-bottom, left-to-right order, and each call also makes that
		// label current.
		for (int i=0; i<cl.length; i++)
		{
			moveFirst(cl[i]);
		}

		picture.repaint();
	}

	/** size width all to the same
	  */
	public void size_width()
	{
		if (current==null)
		{
			return;
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}
			}

			group=bp.group;
		}

		if (group.size()<2)
		{
			return ;
		}

		bundo.register("Size width");
		Rectangle r=current.getBounds();
		for (int i=0; i<group.size(); i++)
		{
			cLabel cl=(cLabel)group.elementAt(i);

			Rectangle r1=cl.getBounds();
			// Every group member takes current's width; x, y and height are unchanged.
			r1.width=r.width;
			cl.setBounds(r1);
		}

		picture.repaint();	
	}

	/** return bdp1 , if null find parent .. :) **/
	public bCustomizeProperties getbdp1()
	{
		if (bdp1!=null)
		{
			return bdp1;
		}
		Component cp=picture;

		// Same parent walk as getbdp, but it stops at a bcustomize and caches that component's
		// properties in bdp1.
		while( !(cp instanceof bcustomize))
		{
			if (cp==null)
			{
				return null;
			}
			cp=cp.getParent();
		}

		bdp1=((bcustomize)cp).bdp;
		return bdp1;
	}

	private JPopupMenu getJPopupMenu()
	{
		// Each plain menu item acts on current; the Align and Size submenus delegate to the group
		// methods through the inner listener classes.
		JPopupMenu jp=new JPopupMenu("Action");
		jp.add(new String("Delete")).addActionListener
			(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				removeComponent(current);
			}
		}
		);

		jp.add(new String("Move First")).addActionListener
			(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveFirst(current);
			}
		}
		);

		jp.add(new String("Move Last")).addActionListener
			(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				moveLast(current);
			}
		}
		);

		jp.addSeparator();

		jp.add(new String("Re-Sort Level")).addActionListener
			(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				resort_level();
			}
		}
		);

		jp.addSeparator();

		JMenu align=new JMenu("Align");
		jp.add(align);

		align.add(new String("Left")).addActionListener(new align_left());
		align.add(new String("Right")).addActionListener(new align_right());
		align.add(new String("Top")).addActionListener(new align_top());
		align.add(new String("Bottom")).addActionListener(new align_bottom());
		align.add(new String("Center")).addActionListener(new align_center());

		jp.addSeparator();

		JMenu size=new JMenu("Size");
		jp.add(size);

		size.add(new String("Same Width")).addActionListener(new size_width());
		size.add(new String("Same Height")).addActionListener(new size_height());
		size.add(new String("Same Caption Width")).addActionListener(new size_width_caption());

		jp.addSeparator();
		return jp;
	}

	/** size width all to the same Caption (same Label)
	  */
	public void size_width_caption()
	{
		if (current==null)
		{
			return;
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}				
			}

			group=bp.group;
		}

		if (group.size()<2)
		{
			return ;
		}

		bundo.register("Size caption width");
		// The width of current's caption component jl becomes the "ls" value of every group
		// member, for example 80; refresh then re-lays out each member from its data.
		Rectangle r=current.jl.getBounds();
		for (int i=0; i<group.size(); i++)
		{
			cLabel cl=(cLabel)group.elementAt(i);

			cl.data.put("ls",new Integer(r.width));
			cl.refresh();
		}

		picture.repaint();	
	}

	// snap to the grid design (rounds to the nearest multiple of 5)
	private int snap(int x)
	{
		int pixel=5;

		// Adds half a step before the integer division so the value rounds to the nearest multiple
		// of 5. For example, 12 gives 14/5*5=10 and 13 gives 15/5*5=15.
		x = x + pixel / 2;

		x = x / pixel * pixel;

		return x;
	}

	public void mouseDragged(MouseEvent e)
	{
		if ( clabel.active ) return ;

		if (bdp==null)
		{
			getbdp();
		}
		if (bdp==null)
		{
			getbdp1();
		}

		bpanel bp=null;

		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;
				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}
			}

			group=bp.group;
		}

		int x=e.getX();
		int y=e.getY();

		if (current != null)
		{
			// current's bounds are read once before the loop, so every member gets the same offset
			// even though current itself is resized during the loop.
			int c_width=current.getWidth();
			int c_height=current.getHeight();
			int c_x=current.getX();
			int c_y=current.getY();

			// when x or y as minus
			if (x<0)
			{
				x=0;
			}
			if (y<0)
			{
				y=0;
			}
			if (move_flag.equals("w"))
			{
				// West handle: resizing continues only while current is wider than 12 pixels, or
				// when the pointer is left of the left edge (growing). With c_x=100 and x=90 the
				// offset is -10, so each member moves 10 left and gains 10 in width.
				if (c_width>12 || c_x>x)
				{
					if (group.size()!=0)
					{
						for (int i=0; i<group.size(); i++)
						{
							cLabel other=(cLabel)group.elementAt(i);
							int oxx0=other.getX();
							int oyy0=other.getY();
							int oxx1=x-c_x; // offset
							current_setBounds(other,other.getX()+oxx1,other.getY(),
								other.getWidth()-oxx1,other.getHeight());
						}
					}
				}
			}
			else if (move_flag.equals("n"))
			{
				// North handle: the same rule applied vertically, with the 12-pixel minimum on
				// current's height.
				if (c_height>12 || c_y>y)
				{
					if (group.size()!=0)
					{
						for (int i=0; i<group.size(); i++)
						{
							cLabel other=(cLabel)group.elementAt(i);
							int oxx0=other.getX();
							int oyy0=other.getY();
							int oyy1=y-c_y; // offset

							current_setBounds(other,other.getX(),other.getY()+oyy1,
								other.getWidth(),other.getHeight()-oyy1);
						}
					}
				}
			}
			else if (move_flag.equals("s"))
			{
				// South handle: the offset is how far the pointer lies below current's bottom
				// edge, and that amount is added to each member's height.
				if (c_height>12 || c_y+c_height<y)
				{
					if (group.size()!=0)
					{
						// Alt-scaling takes a snapshot of the group's bounds only on the first
						// drag event after release; later events scale from that snapshot, not
						// from bounds already changed.
						if ( (e.getModifiers() & InputEvent.BUTTON2_MASK )!=0 )
						{
							if (old_pointer.size()==0)
							{
								for (int i=0; i<group.size(); i++)
								{
									cLabel cl=(cLabel)group.elementAt(i);
									int[] r12=new int[4];
									r12[0]=cl.getX();
									r12[1]=cl.getY();
									r12[2]=cl.getWidth();
									r12[3]=cl.getHeight();
									old_pointer.addElement(r12);
								}
							}
						}

						// Position of current in the group, used to pick its snapshot as the
						// reference; scaling is skipped when current is not a member.
						int index=group.indexOf(current);

						for (int i=0; i<group.size(); i++)
						{
							cLabel other=(cLabel)group.elementAt(i);

							int oxx0=other.getX();
							int oyy0=other.getY();
							int oyy1=y-c_y-c_height; // offset
							int xxx0 = other.getX();
							int yyy0 = other.getY();
							int aaa  = other.getWidth();
							int bbb  = other.getHeight()+oyy1;

							// with Alt held, scale relative to the current component
							if ( (e.getModifiers() & InputEvent.BUTTON2_MASK )!=0 && 
								old_pointer.size()!=0 && index!=-1)
							{
								int[] r12=(int[])old_pointer.elementAt(index); // reference component
								int[] r12_1=(int[])old_pointer.elementAt(i); // original bounds of this component
								// Scales each member's top and height by the ratio of the pointer
								// y to the reference's original bottom edge. For example, with the
								// reference bottom at 200 and the pointer at 300, a member at
								// y=40, h=60 becomes y=60, h=90.
								yyy0=r12_1[1]*y/(r12[1]+r12[3]);
								bbb=r12_1[3]*y/(r12[1]+r12[3]);
							}
							current_setBounds(other,xxx0,yyy0,aaa,bbb);
						}
					}
				}
			}
			else if (move_flag.equals("e"))
			{
				// East handle: the offset is how far the pointer lies past current's right edge,
				// and it is added to each member's width, with the same 12-pixel minimum.
				if (c_width>12 || c_x+c_width<x)
				{
					if (group.size()!=0)
					{
						if ( (e.getModifiers() & InputEvent.BUTTON2_MASK )!=0 )
						{
							if (old_pointer.size()==0)
							{
								for (int i=0; i<group.size(); i++)
								{
									cLabel cl=(cLabel)group.elementAt(i);
									int[] r12=new int[4];
									r12[0]=cl.getX();
									r12[1]=cl.getY();
									r12[2]=cl.getWidth();
									r12[3]=cl.getHeight();
									old_pointer.addElement(r12);

								}
							}
						}

						int index=group.indexOf(current);

						for (int i=0; i<group.size(); i++)
						{
							cLabel other=(cLabel)group.elementAt(i);
							int oxx0=other.getX();
							int oyy0=other.getY();
							int oxx1=x-c_x-c_width; // offset

							int xxx0 = other.getX();
							int yyy0 = other.getY();
							int aaa  = other.getWidth()+oxx1;
							int bbb  = other.getHeight();

							// with Alt held, scale relative to the current component
							if ( (e.getModifiers() & InputEvent.BUTTON2_MASK )!=0 &&
								old_pointer.size()!=0 && index!=-1)
							{
								int[] r12=(int[])old_pointer.elementAt(index); // reference component
								int[] r12_1=(int[])old_pointer.elementAt(i); // original bounds of this component
								// Horizontal version of the Alt scaling: with the reference's
								// right edge at 200 and x=300, a member at x=40, w=60 becomes
								// x=60, w=90.
								xxx0=r12_1[0]*x/(r12[0]+r12[2]);
								aaa=r12_1[2]*x/(r12[0]+r12[2]);
							}

							current_setBounds(other,xxx0,yyy0,aaa,bbb);
						}
					}
				}
			}
			// left-top corner
			else if (move_flag.equals("nw"))
			{
				// Corner handles have no minimum size check, unlike the edge handles.
				if (group.size()!=0)
				{
					for (int i=0; i<group.size(); i++)
					{
						cLabel other=(cLabel)group.elementAt(i);
						int oxx0=other.getX();
						int oyy0=other.getY();
						int oxx1=x-c_x; // offset
						int oyy1=y-c_y; // offset

						current_setBounds(other,other.getX()+oxx1,other.getY()+oyy1,
							other.getWidth()-oxx1,other.getHeight()-oyy1);
					}
				}
			}
			// right-top corner
			else if (move_flag.equals("ne"))
			{
				if (group.size()!=0)
				{
					for (int i=0; i<group.size(); i++)
					{
						cLabel other=(cLabel)group.elementAt(i);
						int oxx0=other.getX();
						int oyy0=other.getY();
						int oxx1=x-c_x-c_width; // offset
						int oyy1=y-c_y; // offset

						current_setBounds(other,other.getX(),other.getY()+oyy1,
						other.getWidth()+oxx1,other.getHeight()-oyy1);
					}
				}
			}
			// right-bottom corner
			else if (move_flag.equals("se"))
			{
				if (group.size()!=0)
				{
					if ( (e.getModifiers() & InputEvent.BUTTON2_MASK )!=0 )
					{
						if (old_pointer.size()==0)
						{
							for (int i=0; i<group.size(); i++)
							{
								cLabel cl=(cLabel)group.elementAt(i);
								int[] r12=new int[4];
								r12[0]=cl.getX();
								r12[1]=cl.getY();
								r12[2]=cl.getWidth();
								r12[3]=cl.getHeight();
								old_pointer.addElement(r12);
							}
						}
					}

					int index=group.indexOf(current);

					for (int i=0; i<group.size(); i++)
					{
						cLabel other=(cLabel)group.elementAt(i);
						int oxx0=other.getX();
						int oyy0=other.getY();
						int oxx1=x-c_x-c_width; // offset
						int oyy1=y-c_y-c_height; // offset

						int xxx0 = other.getX();
						int yyy0 = other.getY();
						int aaa  = other.getWidth()+oxx1;
						int bbb  = other.getHeight()+oyy1;

						// with Alt held, scale relative to the current component
						if ( (e.getModifiers() & InputEvent.BUTTON2_MASK )!=0 &&
							old_pointer.size()!=0 && index!=-1)
						{
							int[] r12=(int[])old_pointer.elementAt(index); // reference component

							int[] r12_1=(int[])old_pointer.elementAt(i); // original bounds of this component

							// The south-east corner scales both axes by the pointer's ratio to the
							// reference's original right and bottom edges.
							xxx0=r12_1[0]*x/(r12[0]+r12[2]);
							yyy0=r12_1[1]*y/(r12[1]+r12[3]);
							aaa=r12_1[2]*x/(r12[0]+r12[2]);
							bbb=r12_1[3]*y/(r12[1]+r12[3]);
						}
						current_setBounds(other,xxx0,yyy0,aaa,bbb);
					}
				}
			}
			// left-bottom corner
			else if (move_flag.equals("sw"))
			{
				if (group.size()!=0)
				{
					for (int i=0; i<group.size(); i++)
					{
						cLabel other=(cLabel)group.elementAt(i);

						int oxx0=other.getX();
						int oyy0=other.getY();
						int oxx1=x-c_x; // offset
						int oyy1=y-c_y-c_height; // offset

						current_setBounds(other,other.getX()+oxx1,other.getY(),
							other.getWidth()-oxx1,other.getHeight()+oyy1);
					}
				}
			}
			// move
			else
			{
				// Move: each member keeps its offset from current. For example, with the pointer
				// at 150 and offset_x=10, current goes to 140, and a member 30 pixels right of
				// current goes to 170.
				if (group.size()!=0)
				{
					for (int i=0; i<group.size(); i++)
					{
						cLabel other=(cLabel)group.elementAt(i);

						int xxx=other.getX()-c_x;
						int yyy=other.getY()-c_y;

						current_setLocation(other,x-offset_x+xxx,y-offset_y+yyy);
					}
				}
				// current is placed last with the grab offset, so it lands correctly even when it
				// is not in the group.
				current_setLocation(x-offset_x,y-offset_y);
			}
		}
		else
		{
			// rubber-band selection over empty space
			drag_x1=x-drag_x;
			drag_y1=y-drag_y;
		}

		// Auto-scroll: when the pointer leaves the visible part of the view, the scroll bars move
		// by the overshoot. For example, with a view of x 0..400 and the pointer at 430, the view
		// scrolls 30 to the right.
		Rectangle r=pictureScrollPane.getViewport().getViewRect();

		int move_x=0;
		int move_y=0;

		if (x<r.x)
		{
			move_x=x-r.x;
		}
		else if (x>r.x+r.width)
		{
			move_x=x-(r.x+r.width);
		}

		if (y<r.y)
		{
			move_y=y-r.y;
		}
		else if (y>r.y+r.height)
		{
			move_y=y-(r.y+r.height);
		}

		if (move_x!=0)
		{
			JScrollBar sb=pictureScrollPane.getHorizontalScrollBar();
			sb.setValue(sb.getValue()+move_x);
		}
		if (move_y!=0)
		{
			JScrollBar sb=pictureScrollPane.getVerticalScrollBar();
			sb.setValue(sb.getValue()+move_y);
		}
	}

	public void mouseClicked(MouseEvent e)
	{ 
		if ( clabel.active ) return ;

		if (bdp==null)
		{
			getbdp();
		}
		if (bdp==null)
		{
			getbdp1();
		}

		// Shows the popup only when the modifier value is exactly 4 with no other bits set, and
		// only over a label; the menu appears 2 pixels below and right of the pointer.
		if ( e.getModifiers()==4)
		{
			int x=e.getX();
			int y=e.getY();
			cLabel cl=null;
			try
			{
				cl=(cLabel)picture.getComponentAt(x,y);
			}
			catch(Exception ee)
			{
				cl=null;
			}

			if (cl!=null)
			{
				jp.show(picture,x+2,y+2);
			}
		}
	}

	public void mousePressed(MouseEvent e)
	{  
		if ( clabel.active ) return ;

		if (bdp==null)
		{
			getbdp();
		}
		if (bdp==null)
		{
			getbdp1();
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;
				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}
			}
			
			group=bp.group;
		}

		int x=e.getX();
		int y=e.getY();
		cLabel cl=null;

		try
		{
			cl=(cLabel)picture.getComponentAt(x,y);
			// Offsets are taken before the group logic runs; for a press on empty space the
			// exception skips them and leaves the previous values.
			offset_x=x-cl.getX();
			offset_y=y-cl.getY();
		}
		catch(Exception ee)
		{
			cl=null;
		}

		// Ctrl+click toggles membership. Removing a label deselects it and makes the last
		// remaining member the one that becomes current, or none when the group is then empty.
		if ( (e.getModifiers() & InputEvent.CTRL_MASK )!=0 )
		{
			if (cl!=null)
			{
				if (group.indexOf(cl)==-1)
				{
					group.addElement(cl);
				}
				else
				{
					((cBorder)cl.getBorder()).setDot(false);
					cl.repaint();
					group.removeElement(cl);
					if (group.size()!=0)
					{
						cl=(cLabel)group.elementAt(group.size()-1);
					}
					else
					{
						cl=null;
					}
				}
			}
		}
		else
		{
			if (cl!=null)
			{
				// A plain click on a label already in the group keeps the whole group, so the
				// following drag moves all members; a click on any other label makes it the only
				// member.
				if (group.indexOf(cl)==-1)
				{
					if (group.size()>0)
					{
						group.removeAllElements();
					}
					group.addElement(cl);
				}
			}
			else
			{
				group.removeAllElements();
			}
		}

		if ( cl != null )
		{
			setCurrent(cl);

			int width=cl.getWidth();
			int height=cl.getHeight();

			// move_flag still holds the handle found by the last mouseMoved, so the cursor shown
			// matches the drag mouseDragged will perform.
			if (move_flag.equals("w"))
			{
				current.setCursor(w_resize_cursor);
			}
			else if (move_flag.equals("n"))
			{
				current.setCursor(n_resize_cursor);
			}
			else if (move_flag.equals("s"))
			{
				current.setCursor(s_resize_cursor);
			}
			else if (move_flag.equals("e"))
			{
				current.setCursor(e_resize_cursor);
			}
			else if (move_flag.equals("nw"))
			{
				current.setCursor(nw_resize_cursor);
			}
			else if (move_flag.equals("ne"))
			{
				current.setCursor(ne_resize_cursor);
			}
			else if (move_flag.equals("se"))
			{
				current.setCursor(se_resize_cursor);
			}
			else if (move_flag.equals("sw"))
			{
				current.setCursor(sw_resize_cursor);
			}
			else
			{
				current.setCursor(move_cursor);
			}
			current.repaint();

			// A press on a label cancels any rubber band.
			drag_x=-1;
			drag_y=-1;
		}
		else
		{
			if (current != null)
			{
				cBorder cb=((cBorder)current.getBorder());
				cb.setDot(false);
				current.repaint();

				setCurrent(null);
			}

			// A press on empty space drops current and starts a rubber band at the press point.
			drag_x=x;
			drag_y=y;
		}
	}

	public bmouse(JLabel picture, cLabel clabel, JScrollPane pictureScrollPane)
	{
		this.picture = picture;
		this.clabel = clabel;
		this.pictureScrollPane = pictureScrollPane;
	}

	public void mouseMoved(MouseEvent e)
	{
		if ( clabel.active ) return ;

		int x=e.getX();
		int y=e.getY();

		if (bdp==null)
		{
			getbdp();
		}
		if (bdp==null)
		{
			getbdp1();
		}

		cLabel cl=null;

		try
		{
			cl=(cLabel)picture.getComponentAt(x,y);
			// offset_x and offset_y are refreshed on every move, so mousePressed and the move drag
			// see the grab point.
			offset_x=x-cl.getX();
			offset_y=y-cl.getY();
		}
		catch(Exception ee)
		{
			cl=null;
		}

		if (cl!=null)
		{
			if (current!=null)
			{
				current.repaint();
			}
			// Handles are shown only for current; hovering over any other label resets the flag,
			// so a drag there moves instead of resizing.
			if (current!=cl)
			{
				cl.setCursor(default_cursor);
				move_flag="default";
				return;
			}

			cBorder cb=((cBorder)current.getBorder());

			// Handles exist only while current shows its selection dots.
			if (cb.getDot())
			{
				int width=cl.getWidth();
				int height=cl.getHeight();

				// Edge zones are 4 pixels wide and are tested before the corners. For example, on
				// a 100x40 label, offset (2,20) selects "w", (50,38) selects "s", and (2,2)
				// matches no edge, so it selects "nw".
				if (offset_x<4 && offset_y>4 && offset_y<height-4)
				{
					current.setCursor(w_resize_cursor);
					move_flag="w";
				}
				else if (offset_x>4 && offset_x<width-4 && offset_y<4)
				{
					current.setCursor(n_resize_cursor);
					move_flag="n";
				}
				else if (offset_x>4 && offset_x<width-4 && offset_y>height-4)
				{
					current.setCursor(s_resize_cursor);
					move_flag="s";
				}
				else if (offset_x>width-4 && offset_y>4 && offset_y<height-4)
				{
					current.setCursor(e_resize_cursor);
					move_flag="e";
				}
				else if (offset_x<=4 && offset_y<=4)
				{
					current.setCursor(nw_resize_cursor);
					move_flag="nw";
				}
				else if (offset_x>=width-4 && offset_y<=4)
				{
					current.setCursor(ne_resize_cursor);
					move_flag="ne";
				}
				else if (offset_x>=width-4 && offset_y>=height-4)
				{
					current.setCursor(se_resize_cursor);
					move_flag="se";
				}
				else if (offset_x<=4 && offset_y>=height-4)
				{
					current.setCursor(sw_resize_cursor);
					move_flag="sw";
				}
				else
				{
					current.setCursor(move_cursor);
					move_flag="move";
				}
			}
			else
			{
				current.setCursor(default_cursor);
				move_flag="default";
			}
		}
	}

	public void keyTyped(KeyEvent e)
	{}

	/** center all compnently horizontally on the current component
	  */
	public void align_center()
	{
		if (current==null)
		{
			return;
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}				
			}

			group=bp.group;
		}

		if (group.size()<2)
		{
			return ;
		}

		bundo.register("Align center");
		Rectangle r=current.getBounds();
		for (int i=0; i<group.size(); i++)
		{
			cLabel cl=(cLabel)group.elementAt(i);

			Rectangle r1=cl.getBounds();
			// Centres each member horizontally on current. For example, current at x=100 with
			// width 80 and a member of width 40 gives x=100+(80-40)/2=120.
			r1.x=r.x+(r.width-r1.width)/2;
			cl.setBounds(r1);
		}

		picture.repaint();	
	}

	/**
	 *  Move Current to the last
	 */
	public void moveLast(cLabel cl)
	{
		Hashtable ht=cl.data;
		// Mirror of moveFirst: the data goes to the end of m_vector and the label to the last
		// child index, which is painted underneath the others.
		bdp.bd.m_vector.removeElement(ht);
		picture.remove(cl);
		picture.add(cl);
		bdp.bd.m_vector.addElement(ht);
		picture.repaint();
		setCurrent(cl);
		bdp.blevel.refresh();
	}

	public void keyReleased(KeyEvent e)
	{ 
		// Releasing a key while Ctrl or the Alt/BUTTON2 bit is still reported turns snapping back
		// on.
		if (    (e.getModifiers() & InputEvent.BUTTON2_MASK )!=0 ||
			(e.getModifiers() & InputEvent.CTRL_MASK )!=0)
		{
			grid_snap=true;
		}

		if (e.getKeyCode ()==KeyEvent.VK_CONTROL &&
			e.getKeyCode ()==KeyEvent.VK_ALT)
		{
			grid_snap=true;
		}
	}

	/** align all compnently to Left
	  */
	public void align_left()
	{
		if (current==null)
		{
			return;
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}				
			}

			group=bp.group;
		}

		if (group.size()<2)
		{
			return ;
		}

		Rectangle r=current.getBounds();
		for (int i=0; i<group.size(); i++)
		{
			cLabel cl=(cLabel)group.elementAt(i);

			Rectangle r1=cl.getBounds();
			// Every member takes current's x; unlike the other alignment actions, this one
			// registers nothing with bundo.
			r1.x=r.x;
			cl.setBounds(r1);
		}

		picture.repaint();	
	}

	public void removeComponent(Object obj)
	{
		// hiding the component then remove data
		cLabel cl=(cLabel)obj;

		// Fills bdp, or bdp1 as a fallback, before the group lookup.
		if (getbdp()==null)
		{
			getbdp1();
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
				group=bp.group;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}				

				group=bp.group;
				// In HTML designs the label is also dropped from the list returned by
				// getAllcLabel.
				Vector crv=bd.getAllcLabel();
				int index=crv.indexOf(cl);
				if (index!=-1)
				{
					crv.removeElementAt(index);
				}
			}
		}

		bdp.removeComponent(cl);
		cl.hide();

		Hashtable ht=cl.data;

		if (((bdesign) bdp.bd).html)
		{
			bhtmldesign bd=(bhtmldesign)bdp.bd;
			Vector v1=bd.m_vector;
			// On an HTML tab other than the first, the data lives in the "form" Vector of the
			// "view" entry one below the tab index; for example, tab 2 uses view entry 1.
			if (bd.viewer.getSelectedIndex()!=0)
			{
				Vector viewer_list = (Vector)bd.formdata.get("view");
				Hashtable rs = (Hashtable)viewer_list.elementAt(bd.viewer.getSelectedIndex()-1);						
				v1=(Vector)rs.get("form");
			}

			v1.removeElement(ht);
		}
		else // remove from design data
		{
			bdp.bd.m_vector.removeElement(ht);
		}
		// The whole group is cleared, so deleting one label of a multi-selection leaves nothing
		// selected.
		picture.remove(cl);
		group.removeAllElements();
		picture.repaint();
		setCurrent(null);
	}

	public void setCurrent(cLabel cl)
	{
		// The old current loses its dots before the group and the new current are applied.
		if (current != null)
		{
			cBorder cb=((cBorder)current.getBorder());
			cb.setDot(false);
			current.repaint();
		}

		if (bdp==null)
		{
			getbdp();
		}
		if (bdp==null)
		{
			getbdp1();
		}

		bpanel bp=null;
		Vector group = null;
		if (bdp1!=null)
		{
			group = bdp1.bd.group;
		}
		else
		{
			if (!((bdesign) bdp.bd).html)
			{
				bp=((bdesign) bdp.bd).bp;
			}
			else
			{
				bhtmldesign bd=(bhtmldesign)bdp.bd;
				JTabbedPane viewer=bd.viewer;
				bp=bd.bp;

				if (viewer.getSelectedIndex()!=0)
				{
					bp=(bhpanel) viewer.getComponentAt(viewer.getSelectedIndex());
				}				
			}
		
			group=bp.group;
		}

		// focus out another component
		for (int i=0; i<picture.getComponentCount(); i++)
		{
			cLabel other=(cLabel)picture.getComponent(i);
			cBorder cb=(cBorder)other.getBorder();
			if (group.indexOf(other)==-1)
			{
				cb.setDot(false);
				cb.setBorderDot(false);
			}
			else
			{
				cb.setDot(true);
				cb.setBorderDot(false);
			}

			other.repaint();
		}

		// With a multi-selection the new current also gets the border marker, showing which member
		// alignment and sizing use as the reference.
		if (group.size()>1)
		{
			// new current component needs to show border dot
			cBorder cb=(cBorder)cl.getBorder();
			cb.setBorderDot(true);
			cl.repaint();
		}

		current=cl;

		getbdp();

		// A null selection still refreshes the properties view with the group, so it can show that
		// nothing is selected.
		if (cl==null)
		{
			if (bdp!=null)
			{
				bdp.refresh((Hashtable)null,group);
			}
			else
			{
				getbdp1().refresh((Hashtable)null,group);
			}
		}
		else
		{
			if (bdp!=null)
			{
				bdp.refresh(cl.data,group);
			}
			else
			{
				getbdp1().refresh(cl.data,group);
			}

			// pass the current object to bdp
			if (bdp!=null)
			{
				bdp.setCurrent(current);
			}
			else
			{
				getbdp1().setCurrent(current);
			}
		}

		if (current!=null)
		{
			cBorder cb=((cBorder)current.getBorder());
			cb.setDot(true);
			current.refresh();
		}

		// force picture repaint..
		picture.repaint();
	}

	/**
	 * Both coordinates are snapped before setLocation; after every move the properties object
	 * refreshes its bounds.
	 */
	private void current_setLocation(cLabel other,int x, int y)
	{
		if (grid_snap)
		{
			x=snap(x);
			y=snap(y);
		}
		other.setLocation(x,y);

		getbdp();
		if (bdp!=null)
		{
			bdp.reNewBounds();
		}
		else
		{
			getbdp1().reNewBounds();
		}
	}

	/**
	 * Each of these listener classes forwards to the outer method of the same name; Java keeps
	 * method names and type names apart, so the call inside reaches the method.
	 */
	class align_left implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			align_left();
		}
	}

	class align_right implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			align_right();
		}
	}

	class align_top implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			align_top();
		}
	}

	class align_bottom implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			align_bottom();
		}
	}

	class align_center implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			align_center();
		}
	}

	class size_width implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			size_width();
		}
	}

	class size_height implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			size_height();
		}
	}

	class size_width_caption implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			size_width_caption();
		}
	}

	class copy implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{}
	}

	class paste implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{}
	}

	class select_all implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{}
	}

	class replace_all implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{}
	}
}
