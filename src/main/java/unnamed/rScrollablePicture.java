/*
 * Draws a report form as a vertical stack of bands on a Swing label that can be scrolled. paint
 * fills each band with paint_other, tiles an optional background image, lets the label paint its
 * own children, draws lines between the bands, and then draws a drag rectangle. Band heights and
 * the group list are read from the shared bd object on every paint, so changes there appear on the
 * next repaint. setDrag and setImage only store state that the next paint uses. Scroll steps snap
 * to multiples of maxUnitIncrement.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

class rScrollablePicture extends JLabel implements Scrollable {
	private int maxUnitIncrement = 1;
	int upper_bound=0;
	int lower_bound=0;
	
	int h_bound=0;
	int width=0;
	int height=0;
	
	/**
	 * Origin and signed extent of the drag rectangle; paint skips the rectangle while x1 is -1 and
	 * flips negative extents in place.
	 */
	int x1=0,x2=0;
	int y1=0,y2=0;
	
	rdesign bd=null;
	boolean flag=false;
	
	Image img1=null;
	
	
	
	
	int form_width=612;
	int form_height=1768;
	
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}
	
	public rScrollablePicture(int form_width,int form_height,int maxUnitIncrement){
		this.form_width=form_width;
		this.form_height=form_height;
		
		setBackground(new Color(255,255,255));
		
		setOpaque(true);
			setLayout(null);
		setPreferredSize(new Dimension(form_width, form_height)); 
		
		
		// The configured colour is read as hex, so "FF0000" gives red; a missing or malformed
		// value keeps the white set above.
		String s=(String)performer.global_config.get("表單底色");
		int c=0;
		if(s!=null) try{ c=Integer.parseInt(s,16); setBackground(new Color(c));
		}catch(Exception e){};
		
	
		this.maxUnitIncrement=maxUnitIncrement;
	}
	
	public void paint(Graphics g){
		Rectangle r = getBounds();
		int t;
		t=bd.bp.getPaperWidth();
		g.setColor(Color.lightGray);
		// Sizes are multiplied by bd.sc before dividing by 100, which keeps integer precision:
		// with sc 150 the width 612 becomes 918.
		g.fillRect(0, 0, form_width * bd.sc /100,768 * bd.sc /100);
		g.setColor(Color.white);
		if(true) g.fillRect(0, 0, t * bd.sc /100, r.height * bd.sc /100);
		
		int begin=0;
		
		
		paint_other(g,0,(Hashtable)bd.formdata.get("RHead"));
		begin+=bd.rh;
		
		paint_other(g,begin,(Hashtable)bd.formdata.get("PGHead"));
		begin+=bd.ph;

		// Element 0 of each group goes above the body in forward order and element 1 below it in
		// reverse order, so the last group's pair sits nearest the body.
		for(int i=0;i<bd.group.size();i++){
			
			Hashtable[] hh=(Hashtable[])bd.group.elementAt(i);
			int abc=((Integer)hh[0].get("size")).intValue();
			paint_other(g,begin,hh[0]);
			begin+=abc;
		}
		paint_other(g,begin,(Hashtable)bd.formdata.get("Body"));
		begin+=bd.body;
		
		for(int i=bd.group.size()-1;i>=0;i--){
			Hashtable[] hh=(Hashtable[])bd.group.elementAt(i);
			int abc=((Integer)hh[1].get("size")).intValue();
			paint_other(g,begin,hh[1]);
			begin+=abc;
			
		}
		
		
		
		
		paint_other(g,begin,(Hashtable)bd.formdata.get("PGTail"));
		begin+=bd.pt;
		
			paint_other(g,begin,(Hashtable)bd.formdata.get("RTail"));
		begin+=bd.rt;
		
		//背景圖:
		if(img1!=null){
			int w=img1.getWidth(this);
			int ht=img1.getHeight(this);
			
			int x1=0;
			int y=0;
			// The size check skips tiling while the image reports -1 for an unknown size; a
			// 100-pixel-wide tile across 612 pixels is drawn at x 0, 100, …, 600.
			if(w>0 && ht>0)
			for(;x1<form_width;x1+=w)
			for(y=0;y<form_height;y+=ht){
				g.drawImage(img1,x1,y,this);
				
			}
			
			// Turning opacity off stops the label from clearing what was just drawn when it paints
			// its text and children; it is turned back on afterwards.
			this.setOpaque(false);
			super.paint(g);
			this.setOpaque(true);
			
		}else{
			this.setOpaque(false);
			super.paint(g);
			this.setOpaque(true);
		}
		
		
		
		// Offsets restart at -1, so each dark line falls one pixel above the top edge that
		// paint_other used for the same band.
		begin=-1;
		
		Rectangle bound=this.getBounds();
		
		
		
		Font font12=new Font("Arial", Font.BOLD, 12);
		g.setFont(font12);
		g.setColor(Color.darkGray); 
		g.drawLine(bound.x,begin,bound.width,begin);
		
		g.setColor(Color.gray);
		g.drawLine(bound.width-1,begin,bound.width-1,begin+bd.rh); 
		g.drawLine(bound.x,begin+bd.rh-1,bound.width,begin+bd.rh-1);
		
		begin+=bd.rh;
		g.setColor(Color.darkGray); g.drawLine(bound.x,begin,bound.width,begin);
		g.setColor(Color.gray);
		g.drawLine(bound.width-1,begin,bound.width-1,begin+bd.ph);
		g.drawLine(bound.x,begin+bd.ph-1,bound.width,begin+bd.ph-1);
		
		begin+=bd.ph;
		
		for(int i=0;i<bd.group.size();i++){
			
			Hashtable h1=(Hashtable)(((Hashtable[])bd.group.elementAt(i))[0]);
			int height=(Integer)h1.get("size");
			
			g.setColor(Color.darkGray); g.drawLine(bound.x,begin,bound.width,begin);
			g.drawLine(bound.x,begin,bound.x,begin+height);
			g.setColor(Color.gray);
			g.drawLine(bound.width-1,begin,bound.width-1,begin+bd.body);
			g.drawLine(bound.x,begin+height-1,bound.width,begin+height-1);
			begin+=height;
		}
		g.setColor(Color.darkGray); g.drawLine(bound.x,begin,bound.width,begin);
		
		g.setColor(Color.gray);
		g.drawLine(bound.width-1,begin,bound.width-1,begin+bd.body);
		g.drawLine(bound.x,begin+bd.body-1,bound.width,begin+bd.body-1);
		begin+=bd.body;
		
		for(int i=bd.group.size()-1;i>=0;i--){
			
			Hashtable h1=(Hashtable)(((Hashtable[])bd.group.elementAt(i))[1]);
			
			int height=(Integer)h1.get("size");
			
			g.setColor(Color.darkGray); g.drawLine(bound.x,begin,bound.width,begin);
			g.drawLine(bound.x,begin,bound.x,begin+height);
			g.setColor(Color.gray);
			g.drawLine(bound.width-1,begin,bound.width-1,begin+bd.body);
			g.drawLine(bound.x,begin+height-1,bound.width,begin+height-1);
			begin+=height;
		}
		
		g.setColor(Color.darkGray); g.drawLine(bound.x,begin,bound.width,begin);
		
		g.setColor(Color.gray);
		g.drawLine(bound.width-1,begin,bound.width-1,begin+bd.pt);
		g.drawLine(bound.x,begin+bd.pt-1,bound.width,begin+bd.pt-1);
		begin+=bd.pt;
		
		
		g.setColor(Color.darkGray); g.drawLine(bound.x,begin,bound.width,begin);
		g.setColor(Color.gray);
		g.drawLine(bound.width-1,begin,bound.width-1,begin+bd.rt);
		g.drawLine(bound.x,begin+bd.rt-1,bound.width,begin+bd.rt-1);
		begin+=bd.rt;
		
		
		//選區:
		if(x1!=-1){
			
			Color c=g.getColor();
			g.setColor(new Color(0x20,0x28,0x40));
			// normalize a drag made towards the left or upwards
			int yy=0;
			if(this.x2<0){
				yy=this.x2;
				this.x1+=yy;
				this.x2=-yy;
			}
			if(this.y2<0){
				yy=this.y2;
				this.y1+=yy;
				this.y2=-yy;
			}
			
			g.drawRect(x1, y1,this.x2,this.y2);
			g.setColor(c);
		}
		// Each paint of this component also asks bd.bp.rowView to repaint.
		bd.bp.rowView.repaint();
	}
	
	// fills a band with its backcolor and draws its border, starting at row begin
	public void paint_other(Graphics g,final int begin,Hashtable h){
		// Band values: size is required and unboxed; a border may be an Integer or a numeric
		// String, and otherwise it is 0; a missing backcolor or -1 means no fill.
		if(g==null) return;
		
		int x=0;
		int width=getBounds().width;
		int height=((Integer)h.get("size")).intValue();
		Object o=null;
		o=h.get("border");
		Integer border=new Integer(0);
		if(o instanceof Integer) border=(Integer)o;
		// An Integer border makes the String cast fail; the exception is swallowed and the earlier
		// value is kept.
		try{ border=new Integer((String)o); }catch(Exception e){};
		if(border==null) border=new Integer(0);
		
		Integer color= (Integer)h.get("backcolor");
		if(color==null) color=new Integer(-1);
		if(color.intValue()!=-1){
			g.setColor(new Color( color.intValue() ));

			g.fillRect(x, begin, width, height);
		}
		
		if(border.intValue()!=0){
			// Each pass moves the rectangle inward by one pixel: border 2 on 100×50 draws
			// (0,0,100,50) and then (1,1,98,48), relative to begin.
			for(int i=0;i<border.intValue();i++){
				
				g.setColor(new Color(0));
			
			g.drawRect(x+i, begin+i, width-i-i, height-i-i);
			}
		}
	}
	
	public void setNoPaint(boolean flag){
		this.flag=flag;
	}
	
	public void setMaxUnitIncrement(int pixels) {
		maxUnitIncrement = pixels;
	}

	public boolean getScrollableTracksViewportWidth() {
		return false;
	}

	public boolean getScrollableTracksViewportHeight() {
		return false;
	}
	
	public void setImage(String s){
		// An empty name or a null byte array from baApplet.getByte clears the background;
		// otherwise the bytes are decoded through ImageIcon.
		if(s.length()==0){
			img1=null;
			return;
		}
		
		byte b[]=baApplet.getByte(s);
		
		if(b==null){
			img1=null;
			return;
		}
	
		ImageIcon im=new ImageIcon(b);
		img1=im.getImage();
	}

	public int getScrollableUnitIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		int currentPosition = 0;
		if (orientation == SwingConstants.HORIZONTAL)
			currentPosition = visibleRect.x;
		else
			currentPosition = visibleRect.y;
		if (direction < 0) {
			// Scrolling up moves back to the previous multiple. With an increment of 10 at
			// position 37 this returns 7; at 40 the remainder is 0, so it returns a full 10.
			int newPosition = currentPosition
					- (currentPosition / maxUnitIncrement) * maxUnitIncrement;
			return (newPosition == 0) ? maxUnitIncrement : newPosition;
		} else {
			// Scrolling down moves to the next multiple: at position 37 with an increment of 10
			// this returns 40 − 37 = 3.
			return ((currentPosition / maxUnitIncrement) + 1)
					* maxUnitIncrement - currentPosition;
		}
	}

	public int getScrollableBlockIncrement(Rectangle visibleRect,
			int orientation, int direction) {
		// A page step keeps one unit of overlap: a 500-pixel viewport with an increment of 10
		// scrolls 490.
		if (orientation == SwingConstants.HORIZONTAL)
			return visibleRect.width - maxUnitIncrement;
		else
			return visibleRect.height - maxUnitIncrement;
	}
	
	//選區:
	
	public void setDrag(int x1,int y1,int x2,int y2){
		this.x1=x1;
		this.x2=x2;
		this.y1=y1;
		this.y2=y2;
	}

	
	/**
	 * Fills the scroll pane corner area with light gray; the stored owner is not read by the shown
	 * code.
	 */
	static class Corner extends JComponent {
		final rScrollablePicture owner;
		Corner(rScrollablePicture owner) {
			this.owner=owner;
		}

		public void paintComponent(Graphics g) {
			g.setColor(Color.lightGray);
			g.fillRect(0, 0, getWidth(), getHeight());
		}
	}
}
