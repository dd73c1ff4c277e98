/*
 * Draws the vertical ruler beside the report design picture: one labelled band per report section,
 * with drag-to-resize and a context menu to add, delete, hide, reorder and edit sections.
 * paintComponent stacks the bands from y=0 in a fixed order (report head, page head, group headers
 * by index, body, group tails by reverse index, page tail, report tail), adding up their heights
 * from the rdesign object bd. Mouse motion reads bd.flag to choose a resize cursor and set group
 * tooltips. A plain left-button drag passes the pointer's y to do_flag, which stores the new
 * height in bd and moves the rLabel components below the old edge. The menu actions read current_h
 * and current_seg when they fire, and each change is followed by repainting both the ruler and the
 * picture.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

public class rRowRule extends JComponent
{
	public final static int INCH = 100;
	
	public final static int HORIZONTAL	= 0;
	public final static int VERTICAL	= 1;
	/**
	 * Fixed cross dimension: setPreferredHeight makes the ruler 80 pixels wide and
	 * setPreferredWidth makes it 80 pixels tall.
	 */
	public final static int SIZE = 80;
	/**
	 * Built during field initialization, before the constructor sets picture and bd; its listeners
	 * read those fields only when an item fires, so they see the values the constructor assigned.
	 */
	JPopupMenu jp = getJPopupMenu();
	static Cursor move_cursor 	 = new Cursor(Cursor.MOVE_CURSOR);
	static Cursor n_resize_cursor= new Cursor(Cursor.N_RESIZE_CURSOR);
	static Cursor e_resize_cursor= new Cursor(Cursor.E_RESIZE_CURSOR);
	static Cursor s_resize_cursor= new Cursor(Cursor.S_RESIZE_CURSOR);
	static Cursor w_resize_cursor= new Cursor(Cursor.W_RESIZE_CURSOR);
	static Cursor default_cursor = new Cursor(Cursor.DEFAULT_CURSOR);
	
	public int orientation;
    public boolean isMetric;
	private int increment = 50;
    private int units = 10;
     
	int upper_bound = 0;
	int lower_bound = 0;
 
	int h_bound = 0;
	rdesign bd = null;
	int pos = 0;
	rScrollablePicture picture = null;
	JMenuItem jm0;
	JMenuItem jm1;
	JMenuItem jm2;
	JMenuItem jm3;
	JMenuItem jm4;
	JMenuItem jm5;
    JMenuItem jm_up;
    JMenuItem jm_down;
	/**
	 * Section code drawn in blue: 1 to 5 for the fixed sections, 100+i for group i's header and
	 * 200+i for its tail, the same codes do_flag accepts.
	 */
	public int enhance = 0;
	/**
	 * Property table the popup menu acts on; Hide Section does nothing while it is null, and
	 * Properties passes it to the dialog.
	 */
	Hashtable current_h = null;
	/**
	 * The move methods subtract 100 from this, so it must hold a group header code 100+i.
	 */
	int current_seg = 0;
	/**
	 * Read by the drag handler, where 0 means no edge is grabbed and the drag is ignored; none of
	 * the methods here assign it.
	 */
	int current_flag = 0;
	/**
	 * Resizes the section named by current_flag so that its bottom edge follows y. The report head
	 * starts at 0, so y is its height; every other section takes y minus bd.getOffset for its
	 * code. For example, with the page head at offset 40, a drag to y=100 gives ph 60. Heights
	 * below 15 pixels are rejected and nothing changes. Otherwise the height is stored in the bd
	 * field and its formdata table (or in the group's table), and each label at or below the old
	 * bottom edge moves by the difference.
	 */
	void do_flag(int current_flag,int y)
	{
		int old_size = 0;
		int new_size = 0;
		if(current_flag == 1){ // RH
			new_size = y;
			old_size = bd.rh;
			if(new_size < 15){
				return;
			}
			bd.rh = new_size;
			((Hashtable)bd.formdata.get("RHead")).put("size",new Integer(new_size));
			
		} else if(current_flag == 2){ // PH
			old_size = bd.ph;
			new_size = y - bd.getOffset(current_flag);
			if(new_size < 15){
				return;
			}
			bd.ph = new_size;
			((Hashtable)bd.formdata.get("PGHead")).put("size",new Integer(new_size));
		} else if(current_flag == 3){ // Body
			old_size = bd.body;
			new_size = y - bd.getOffset(current_flag);
			if(new_size < 15){
				return;
			}
			bd.body = new_size;
			((Hashtable)bd.formdata.get("Body")).put("size",new Integer(new_size));
		} else if(current_flag == 4){ // PageTail
			old_size = bd.pt;
			new_size = y - bd.getOffset(current_flag);
			if(new_size < 15){
				return;
			}
			bd.pt = new_size;
			((Hashtable)bd.formdata.get("PGTail")).put("size",new Integer(new_size));
		} else if(current_flag == 5){ // RT
			old_size = bd.rt;
			new_size = y - bd.getOffset(current_flag);
			if(new_size < 15){
				return;
			}
			bd.rt = new_size;
			((Hashtable)bd.formdata.get("RTail")).put("size",new Integer(new_size));
		} else if(current_flag >= 200){ // Group tail
			new_size = y - bd.getOffset(current_flag);
			if(new_size < 15){
				return;
			}
			// Group index is the code minus 200; each bd.group entry is a two-element Hashtable
			// array, [0] the header and [1] the tail.
			Hashtable hh[] = (Hashtable[])bd.group.elementAt(current_flag - 200);
			old_size = ((Integer)hh[1].get("size")).intValue();
			hh[1].put("size",new Integer(new_size));
			
		} else if(current_flag >= 100){ // Group header
			new_size = y - bd.getOffset(current_flag);
			if(new_size < 15){
				return;
			}
			Hashtable hh[] = (Hashtable[])bd.group.elementAt(current_flag - 100);
			old_size= ((Integer)hh[0].get("size")).intValue();
			hh[0].put("size",new Integer(new_size));			
		}
		bd.re_flag();
		
		int offset = bd.getOffset(current_flag);
		for(int q=0;q<picture.getComponentCount();q++){
			rLabel obj = (rLabel)picture.getComponent(q);
			Rectangle rb = obj.getBounds();			
			// Example: page head at offset 40 with old size 50 puts the old edge at 90; with new
			// size 60, a label at y=95 moves to 105, a label at y=90 also moves, and one at y=70
			// stays put.
			if(rb.y >= offset + old_size){
				int nb = (rb.y) + (new_size-old_size);
				obj.setBounds(rb.x,nb,rb.width,rb.height);
			}
		}
	}
	public rRowRule(rScrollablePicture picture,rdesign bd) {
	  this.picture = picture;
	  this.bd = bd;
	  // Listeners are only installed when bd is not view-only, so a read-only ruler never changes
	  // sizes, cursors or tooltips.
	  if(!this.bd.view_only){
		  addMouseMotionListener(new MouseMotionAdapter() {
			  public void mouseDragged(MouseEvent e) {
				  // Equality with BUTTON1_MASK accepts only a plain left-button drag; held
				  // modifier keys or extra buttons add bits and fail the test.
				  if(e.getModifiers() == InputEvent.BUTTON1_MASK){
					int x = e.getX();
					int y = e.getY();
  				    int current_flag = rRowRule.this.current_flag;
						if(current_flag == 0){ // cursor is not over resizable line - do nothing
							return;
						} else {
							do_flag(current_flag,y);
						}
						// Runs even when do_flag rejected the height; both components are
						// repainted because section heights are drawn here and label positions
						// live in the picture.
						picture.repaint();
						repaint();
					}
				}
                        
			  public void mouseMoved(MouseEvent e) {
				  int x = e.getX();
				  int y = e.getY();
				  setToolTipText(null); // no tip unless over a field object
				  // bd.flag is indexed by pixel row; zero means the row is not a resizable edge,
				  // and any other value gets the north-resize cursor.
				  if(bd.flag[y] == 0){ 
					  setCursor(default_cursor) ;
					  // Codes 200 and up are group tails and 100 to 199 group headers; a tail with
					  // no type falls back to "text", while a header must have one.
					  int cell = bd.getSegment(y);
					  if(cell >= 200){
						  Hashtable h = bd.getSegmentHashtable(e.getY());
						  String type = (String)h.get("type");
						  if(type == null){
							  type = "text";
						  }
						  if(type.equals("field")){ // show field label as tip
							  String tip = "";
							  Object oo = h.get("field_value");
							  if(oo instanceof String){
								  tip = ((String)oo);
							  } else {
								  // field_value is a String or a Vector of names; vector items are
								  // joined with commas, so ["a","b"] builds "a,b,", the trailing
								  // comma is cut and the tip becomes "(a,b)". The vector needs at
								  // least one element.
								  Vector vv = (Vector)oo;
								  String aa = "";
								  for(int yy=0;yy<vv.size();yy++){
									aa += vv.elementAt(yy)+",";  
								  }
								  tip = aa.substring(0,aa.length()-1);
							  }						 
							  tip = "("+tip+")";
							  setToolTipText(tip);
						  }					   
					  } else if(cell >= 100){
						   Hashtable h = bd.getSegmentHashtable(e.getY());
						   String type = (String)h.get("type");
						   if(type.equals("field")){ // show field label as tip
								String tip = "";
								Object oo = h.get("field_value");
								if(oo instanceof String){
								  tip = ((String)oo);
								} else {
								  Vector vv = (Vector)oo;
								  String aa = "";
								  for(int yy=0;yy<vv.size();yy++){
								  	aa += vv.elementAt(yy)+",";  
								  }
								  tip = aa.substring(0,aa.length()-1);
								}						  
								  tip = "("+tip+")";
								  setToolTipText(tip);	 
							  }
						   }
				  } else {
					  setCursor(n_resize_cursor) ;
				  }
			  }
	      });
	  
   		// Mouse button handling is handed to RRowRuleClosure2, which receives this ruler.
   		addMouseListener(new RRowRuleClosure2(this));
		}		
	}
	/**
	 * Swaps group seg (current_seg - 100) with the group before it, so seg must be at least 1. All
	 * offsets and sizes are read from the current layout first. Labels in the four affected bands
	 * are then moved, and only after that are the two Vector entries exchanged. Headers run in
	 * index order but tails in reverse, so the moved group's header goes up while its tail goes
	 * down.
	 */
	public void move_group_up(){
		int seg = current_seg - 100;
		
		Hashtable groupAbove[] = (Hashtable[])bd.group.elementAt(seg);
		Hashtable groupBelow[] = (Hashtable[])bd.group.elementAt(seg-1);
		
		int offset0 = bd.getOffset(seg+100);
		int offset1 = bd.getOffset(seg+100-1);
		
		int offset2 = bd.getOffset(seg+200);
		int offset3 = bd.getOffset(seg+200-1); 
		
		
		int sizeHeaderAbove = ((Integer)groupAbove[0].get("size")).intValue();
		int sizeHeaderBelow = ((Integer)groupBelow[0].get("size")).intValue();
		
		int sizeTailAbove = ((Integer)groupAbove[1].get("size")).intValue();
		int sizeTailBelow = ((Integer)groupBelow[1].get("size")).intValue(); 
		
		for(int q=0;q<bd.bp.picture.getComponentCount();q++){
			rLabel obj = (rLabel)bd.bp.picture.getComponent(q);
			Rectangle bb = obj.getBounds();
			// Example: seg-1's header at offset 100 with size 40 and seg's header at 140 with size
			// 60; a label at 150 moves to 110 and one at 120 moves to 180, matching the swapped
			// order. The else-if chain moves each label at most once, and a label on a band's last
			// pixel row fails the < offset+size-1 test and stays put.
			if(bb.y >= offset0 && bb.y < offset0+sizeHeaderAbove-1){ // Above-Header
				bb.y -= sizeHeaderBelow;     
				bd.bp.current_setBounds(obj,bb.x,bb.y,bb.width,bb.height); 
			} else if(bb.y >= offset1 && bb.y < offset1+sizeHeaderBelow-1){ // Below-Header
				bb.y += sizeHeaderAbove;
				bd.bp.current_setBounds(obj,bb.x,bb.y,bb.width,bb.height);
			} else if(bb.y >= offset2 && bb.y < offset2+sizeTailAbove-1){ // Above-Tail
				bb.y += sizeTailBelow;
				bd.bp.current_setBounds(obj,bb.x,bb.y,bb.width,bb.height); 
			} else if(bb.y >= offset3 && bb.y < offset3+sizeTailBelow-1){ // Below-Tail
				bb.y -= sizeTailAbove;
				bd.bp.current_setBounds(obj,bb.x,bb.y,bb.width,bb.height); 
			}
		}
	  
		// Exchanging the entries last keeps the offsets and sizes read above tied to the layout
		// the labels are still in.
		bd.group.setElementAt(groupAbove,seg-1);
		bd.group.setElementAt(groupBelow,seg);
	}
	public void setPreferredWidth(int width) {
		setPreferredSize(new Dimension(width, SIZE));
	}

	/**
	 * Mirror of move_group_up using the following group, so seg+1 must be a valid index in
	 * bd.group: this header moves down by the next header's size, the next header moves up by this
	 * one's, and the tails move the opposite way.
	 */
	public void move_group_down(){
		int seg = current_seg - 100;
		
		Hashtable groupAbove[] = (Hashtable[])bd.group.elementAt(seg);
		Hashtable groupBelow[] = (Hashtable[])bd.group.elementAt(seg+1);
		
		int offset0 = bd.getOffset(seg+100);
		int offset1 = bd.getOffset(seg+100+1);
		
		int offset2 = bd.getOffset(seg+200);
		int offset3 = bd.getOffset(seg+200+1); 
		
		
		int sizeHeaderAbove = ((Integer)groupAbove[0].get("size")).intValue();
		int sizeHeaderBelow = ((Integer)groupBelow[0].get("size")).intValue();
		
		int sizeTailAbove = ((Integer)groupAbove[1].get("size")).intValue();
		int sizeTailBelow = ((Integer)groupBelow[1].get("size")).intValue(); 
		
		for(int q=0;q<bd.bp.picture.getComponentCount();q++){
			rLabel obj = (rLabel)bd.bp.picture.getComponent(q);
			Rectangle bb = obj.getBounds();
			if(bb.y >= offset0 && bb.y < offset0+sizeHeaderAbove-1){ // Above-Header
				bb.y += sizeHeaderBelow;     
				bd.bp.current_setBounds(obj,bb.x,bb.y,bb.width,bb.height); 
			} else if(bb.y >= offset1 && bb.y < offset1+sizeHeaderBelow-1){ // Below-Header
				bb.y -= sizeHeaderAbove;
				bd.bp.current_setBounds(obj,bb.x,bb.y,bb.width,bb.height);
			} else if(bb.y >= offset2 && bb.y < offset2+sizeTailAbove-1){ // Above-Tail
				bb.y -= sizeTailBelow;
				bd.bp.current_setBounds(obj,bb.x,bb.y,bb.width,bb.height); 
			} else if(bb.y >= offset3 && bb.y < offset3+sizeTailBelow-1){ // Below-Tail
				bb.y += sizeTailAbove;
				bd.bp.current_setBounds(obj,bb.x,bb.y,bb.width,bb.height); 
			}
		}
	  
		bd.group.setElementAt(groupAbove,seg+1);
		bd.group.setElementAt(groupBelow,seg);
  
	}
	public void setPreferredHeight(int height) {
	  setPreferredSize(new Dimension(SIZE, height));
	}
	/**
	 * p holds each band's top: it starts at 0 and grows by each band's height, whatever the clip
	 * is. Each band gets white top and left lines and dark gray right and bottom lines, a gray
	 * fill when its visible flag is false, and a title that is light gray when hidden, blue when
	 * enhance names it, and black otherwise.
	 */
	public void paintComponent(Graphics g) {
		
        // Only this clip region is cleared; bands still draw from their absolute y positions.
        Rectangle drawHere = g.getClipBounds(); // calc which rows are visible
		
		// Fill clipping area with light gray.
		g.setColor(Color.lightGray);
		g.fillRect(drawHere.x , drawHere.y, drawHere.width,drawHere.height);
		
		
		int p = 0;
		g.setFont(new Font("Arial", Font.BOLD, 12));   
		Object oo = null;	
		
		// RH
		Boolean visible = null;
		{
			visible = (Boolean)((Hashtable)bd.formdata.get("RHead")).get("visible");
			if(!visible.booleanValue()){
				g.setColor(Color.gray);
				g.fillRect(drawHere.x , p, drawHere.width,bd.rh);
			}
			
			g.setColor(Color.white);
			g.drawLine(drawHere.x , p, drawHere.width, p);
			g.drawLine(drawHere.x , p, drawHere.x, p+bd.rh);
			
			g.setColor(Color.darkGray);
			
			g.drawLine(drawHere.width - 1, p, drawHere.width-1, p+bd.rh);
			g.drawLine(drawHere.x, p+bd.rh-1, drawHere.width, p+bd.rh-1); 
			if(enhance == 1){ g.setColor(Color.blue); }
			else { g.setColor(Color.black); }
			if(!visible.booleanValue()){ g.setColor(Color.lightGray); }
			g.drawString("RPT Head", 4, 14+p);
		}
		p += bd.rh;
		
		// PH
		{
		
			visible = (Boolean)((Hashtable)bd.formdata.get("PGHead")).get("visible");
			if(!visible.booleanValue()){
				g.setColor(Color.gray);
				g.fillRect(drawHere.x , p, drawHere.width,bd.ph);
			}
			
			g.setColor(Color.white);
			g.drawLine(drawHere.x , p, drawHere.width, p);
			g.drawLine(drawHere.x , p, drawHere.x, p+bd.ph);
			
			g.setColor(Color.darkGray);
			
			g.drawLine(drawHere.width - 1, p, drawHere.width-1, p+bd.ph);
			g.drawLine(drawHere.x, p+bd.ph-1, drawHere.width, p+bd.ph-1); 
			if(enhance == 2){ g.setColor(Color.blue); }
			else { g.setColor(Color.black); }
			if(!visible.booleanValue()){ g.setColor(Color.lightGray); }
			g.drawString("Page Head", 4, 14+p);
		}
		
		// groups
		p += bd.ph;
		
		// Headers are drawn in index order between page head and body, and the tails below the
		// body run from the last index down, so group 1 is outermost.
		for(int i=0;i<bd.group.size();i++){
			Hashtable h[] = (Hashtable[])bd.group.elementAt(i);
				
			int s = ((Integer)h[0].get("size")).intValue(); // get group size
		
			visible = (Boolean)h[0].get("visible");
			if(!visible.booleanValue()){
				g.setColor(Color.gray);
				g.fillRect(drawHere.x , p, drawHere.width,s);
			}
			
			g.setColor(Color.white);
			g.drawLine(drawHere.x , p, drawHere.width, p);
			g.drawLine(drawHere.x , p, drawHere.x, p+s);
			
			g.setColor(Color.darkGray);
			
			g.drawLine(drawHere.width - 1, p, drawHere.width-1, p+bd.body);
			g.drawLine(drawHere.x, p+s-1, drawHere.width, p+s-1); 
			if(enhance == (100+i)){ g.setColor(Color.blue); }
			else { g.setColor(Color.black); }
			if(!visible.booleanValue()){ g.setColor(Color.lightGray); }
			g.drawString("Group:"+(i+1), 14, 14+p);
				
			// field name (and data)
			if(((String)h[0].get("type")).equals("field")){
			
			
				// For field-type groups the field name or names go on a second line, 14 pixels
				// below the title.
				String tip = "";
				Object obj = h[0].get("field_value");
				if(obj instanceof String){
					tip = ((String)obj);							
				} else {
					Vector vv = (Vector)obj;
					String aa = "";
					for(int yy=0;yy<vv.size();yy++){
						aa += vv.elementAt(yy)+",";  
					}
					tip = aa.substring(0,aa.length()-1);
				}
									  
				g.setFont(new Font("Dialog",0,12));
				// Clipping to the band keeps the field text from spilling into the next band when
				// the band is short; setClip(null) then drops clipping and the bold title font is
				// restored.
				g.setClip(drawHere.x , p, drawHere.width,s);
				g.drawString("("+tip+")", 14,14+14+p);
				g.setClip(null);
				g.setFont(new Font("Arial", Font.BOLD, 12));   
									
			}	
			
			p += s;		
		}
		
		// BODY
		try {
			// If this lookup throws, visible keeps the last group header's value, or the page
			// head's when there are no groups.
			visible = (Boolean)((Hashtable)bd.formdata.get("Body")).get("visible");
		}catch(Exception e){
		}
		if(!visible.booleanValue()){
			g.setColor(Color.gray);
			g.fillRect(drawHere.x , p, drawHere.width,bd.body);
		}
		g.setColor(Color.white);
		g.drawLine(drawHere.x , p, drawHere.width, p);
		g.drawLine(drawHere.x , p, drawHere.x, p+bd.body);
		
		g.setColor(Color.darkGray);
		
		g.drawLine(drawHere.width - 1, p, drawHere.width-1, p+bd.body);
		g.drawLine(drawHere.x, p+bd.body-1, drawHere.width, p+bd.body-1); 
		if(enhance == 3){ g.setColor(Color.blue); }
		else { g.setColor(Color.black); }
		if(!visible.booleanValue()){ g.setColor(Color.lightGray); }
		g.drawString("Body", 24, 14+p);
		
		// groups END
		p += bd.body;

		// Reverse order places the last group's tail directly under the body.
		for(int i=bd.group.size()-1;i>=0;i--){
			Hashtable h[] = (Hashtable[])bd.group.elementAt(i);
				
			int s = ((Integer)h[1].get("size")).intValue(); // get group size
			
			visible = (Boolean)h[1].get("visible");
			if(!visible.booleanValue()){
				g.setColor(Color.gray);
				g.fillRect(drawHere.x , p, drawHere.width,s);
			}			
		
			g.setColor(Color.white);
			g.drawLine(drawHere.x , p, drawHere.width, p);
			g.drawLine(drawHere.x , p, drawHere.x, p+s);
			
			g.setColor(Color.darkGray);
			
			g.drawLine(drawHere.width - 1, p, drawHere.width-1, p+bd.body);
			g.drawLine(drawHere.x, p+s-1, drawHere.width, p+s-1); 
			if(enhance == (200+i)){
				g.setColor(Color.blue); 
			} else { 
				g.setColor(Color.black); 
			}
			if(!visible.booleanValue()){ g.setColor(Color.lightGray); }
			
			g.drawString("Group:"+(i+1), 14, 14+p);
			
			// field name (and data)
			if(((String)h[0].get("type")).equals("field")){
			
			
				// The tail band repeats the header's field text, read from h[0].
				String tip = "";
				Object obj = h[0].get("field_value");
				if(obj instanceof String){
					tip = ((String)obj);							
				} else {
					Vector vv = (Vector)obj;
					String aa = "";
					for(int yy=0;yy<vv.size();yy++){
						aa += vv.elementAt(yy)+",";  
					}
					tip = aa.substring(0,aa.length()-1);
				}							  
			  	g.setFont(new Font("Dialog",0,12));
				g.setClip(drawHere.x , p, drawHere.width,s);
				g.drawString("("+tip+")", 14,14+14+p);
				g.setClip(null);
				g.setFont(new Font("Arial", Font.BOLD, 12));
									
			}	
			
			
			p += s;		
		}
		
		
		// page tail
		{
			visible = (Boolean)((Hashtable)bd.formdata.get("PGTail")).get("visible");
			if(!visible.booleanValue()){
				g.setColor(Color.gray);
				g.fillRect(drawHere.x , p, drawHere.width,bd.pt);
			}			
		
			g.setColor(Color.white);
			g.drawLine(drawHere.x , p, drawHere.width, p);
			g.drawLine(drawHere.x , p, drawHere.x, p+bd.pt);
			
			g.setColor(Color.darkGray);
			
			g.drawLine(drawHere.width - 1, p, drawHere.width-1, p+bd.pt);
			g.drawLine(drawHere.x, p+bd.pt-1, drawHere.width, p+bd.pt-1); 
			if(enhance == 4){ g.setColor(Color.blue); }
			else { g.setColor(Color.black); }
			if(!visible.booleanValue()){ g.setColor(Color.lightGray); }
			g.drawString("Page Tail", 4, 14+p);
		}
		
		// RTail
		p += bd.pt;
		// A failed lookup is printed to standard error and visible keeps the page tail's value.
		try{
		visible = (Boolean)((Hashtable)bd.formdata.get("RTail")).get("visible");
		}catch(Exception e){ System.err.println(e);}
		if(!visible.booleanValue()){
			g.setColor(Color.gray);
			g.fillRect(drawHere.x , p, drawHere.width,bd.rt);
		}			
		
		g.setColor(Color.white);
		g.drawLine(drawHere.x , p, drawHere.width, p);
		g.drawLine(drawHere.x , p, drawHere.x, p+bd.rt);
		
		g.setColor(Color.darkGray);
		
		g.drawLine(drawHere.width - 1, p, drawHere.width-1, p+bd.rt);
		g.drawLine(drawHere.x, p+bd.rt-1, drawHere.width, p+bd.rt-1); 
		if(enhance == 5){ g.setColor(Color.blue); }
		else { g.setColor(Color.black); }
		if(!visible.booleanValue()){ g.setColor(Color.lightGray); }
		g.drawString("RPT Tail", 4, 14+p);
		p += bd.rt;
					
        // Leaves the Graphics with a plain 10-point font and black colour.
        g.setFont(new Font("SansSerif", Font.PLAIN, 10));
        g.setColor(Color.black);
	}
		
	/**
	 * Builds the context menu once. Add and Delete hand the work to bd, the Move items register an
	 * undo step and then reorder, and Properties opens a dialog.
	 */
	private JPopupMenu getJPopupMenu(){
		/* display panel's context menu */
		JPopupMenu jp = new JPopupMenu("Action");



    jm0 = (JCheckBoxMenuItem)jp.add(new javax.swing.JCheckBoxMenuItem("Hide Section"));
    jm0.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
            if(current_h == null){
             return;
          }
		// The check box toggles before the action fires, so checking Hide Section stores
		// visible=false and unchecking it stores true.
		boolean value = !jm0.isSelected();
		current_h.put("visible",new Boolean(value));
        }
    });

		jp.addSeparator();

		jm1 =  (JMenuItem)jp.add(new String("Add Section")); 
		jm1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				bd.add_group();
				picture.repaint();
				repaint();
			}
		});
		jm2 =  (JMenuItem)jp.add(new String("Delete Section"));
		jm2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				bd.del_group();
				repaint();
				picture.repaint();
			}
		});


  jm_up =  (JMenuItem)jp.add(new String("Move Section up"));
  jm_up.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          // Registration comes before the layout changes.
          bundo.register("Move Section up");
          move_group_up();
          picture.repaint();
          repaint();
      }
  });
  jm_down =  (JMenuItem)jp.add(new String("Move Section down")); 
  jm_down.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent event) {
          bundo.register("Move Section down");
          move_group_down();
          picture.repaint();
          repaint();
      }
  });

		jp.addSeparator();
		JMenuItem jm11 =  (JMenuItem)jp.add(new String("Properties"));
		jm11.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				// rDesignProperties receives current_h and bd and is shown as the content of a
				// modal message dialog owned by bd.
				JOptionPane.showMessageDialog(bd,new rDesignProperties(current_h,bd,0));
			}
		});
		
		return jp;
	}

}
