/*
 * A grid-snapping Swing label that draws one flow-chart node from a Hashtable of its properties.
 * The grid step is read from the global "flowscale" setting. It is kept in static fields, so every
 * node shares it, and it is recomputed on each construction. Position and size changes are written
 * back into the same Hashtable under x1, y1, x2 and y2. The caption is drawn over a shared circle
 * icon, or over a per-node picture that is loaded once and cached by path.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

class checkPoint extends JLabel
implements Runnable
{
	Hashtable data = null;
	String caption = "";
	String memo = "";
	boolean root_node = true;
	checkBorder cb = new checkBorder();
	static int snap_pixel = getPixel();
	/**
	 * Node side is two thirds of the grid step, e.g. 120 gives 80, and startX then centres it with
	 * (120-80)/2 = 20.
	 */
	static int width = snap_pixel * 2 / 3;
	static int startX = (snap_pixel - width) / 2;
	static boolean grid_snap = true;
	/**
	 * Caption font size is a fifth of the node side, e.g. 16 for an 80 pixel node.
	 */
	Font default_font = new Font("Dialog",Font.BOLD,2 * width / 10);
	Font default_font1 = new Font("Dialog",Font.PLAIN,2 * width / 10);
	boolean translate = false;
	Hashtable images = new Hashtable();
	/**
	 * Reads the stored x1 entry rather than the component's position, capped at 1000.
	 */
	public int getX(){
		int col = ((Integer)data.get("x1")).intValue();
		if(col > 1000)col = 1000;
		return col;
	}
	// rounds to the nearest grid step, shifted by a fixed 10 pixel margin
	private int snap(int value){
		int x = value / snap_pixel;
		// For example, with a step of 120, value 70 gives (70+60)/120 = 1, so 130; value 50 gives
		// 0, so 10.
		return ((value + snap_pixel / 2) / snap_pixel) * snap_pixel + 10;
	}
	public checkPoint(Hashtable data){
		this(data,false);
	}
  public checkPoint(Hashtable data,boolean translate){
		// The static sizes are refreshed before init() so that init's default bounds use the
		// current scale.
		this.translate = translate;
		snap_pixel = getPixel();
		width = snap_pixel * 2 / 3;
		startX = (snap_pixel - width) / 2;
		this.data = data;
		init();
		if(this.data.get("root") == null)root_node = false;
  }

	public void paint(Graphics g){
		g.setColor(Color.lightGray);
		
		String picture = (String)data.get("picture");
		boolean user_icon = false;
		if(picture == null){
			if(cb.getDot()){
				g.drawImage(performer.circle1.getImage(),0,0,width,width,null);
				
				g.setColor(new Color(0xffffFF7F));
			}
			else {
				g.drawImage(performer.circle.getImage(),0,0,width,width,null);
				g.setColor(new Color(0xffffFFDE));
			}
		}
		else {
			// A picture that cannot be loaded falls back to circle.gif but is still cached under
			// its own path, so the load is not retried.
			ImageIcon icon = (ImageIcon)images.get(picture);
			if(icon == null){
				byte buf[] = baApplet.getByte(picture);
				if(buf != null){
					user_icon = true;
					icon = new ImageIcon(buf);
				}
				else {
					buf = baApplet.getByte("image/circle.gif");
					icon = new ImageIcon(buf);
				}
				images.put(picture,icon);
			}
			if(!picture.equals("image/circle.gif"))user_icon = true;
			Image image = ((ImageIcon)images.get(picture)).getImage();
			int ih = image.getWidth(null);
			int ih1 = image.getHeight(null);
			// A known size other than 80 is mapped through an explicit source rectangle; otherwise
			// the whole image is scaled into the node square.
			if( ih != -1 && ih != 80 || ih1 != -1 && ih1 != 80)
				g.drawImage(image,0,0,width,width,0,0,ih,ih1,null);
			else {
				g.drawImage(image,0,0,width,width,null);
			}
			if(cb.getDot()){
				g.setColor(new Color(255,255,127));
				g.setColor(Color.gray);
				g.drawRect(0,0,width - 1,width - 1);
				g.setColor(new Color(0,0,0));
			}
			else {
				g.setColor(new Color(64,64,64));
			}
		}
		g.setFont(default_font);
		FontMetrics fm = g.getFontMetrics();
		int his = fm.getAscent() - fm.getDescent(); 
		int y = width / 2 + his / 2;
		int x = 0;
		int width_l = fm.stringWidth(caption);
		// A caption wider than the node starts at the left edge instead of being centred.
		if(width_l < width)x = (width - width_l) / 2;
		// Captions on user pictures sit near the bottom, at seven eighths of the height, so the
		// picture stays visible.
		if(user_icon)y = 7 * width / 8 + his / 2;
		// The caption field itself is replaced by its translation on each paint.
		if(translate)caption = performer.translate(caption);
		g.drawString(caption,x,y);
	}
	public int getY(){
		int row = ((Integer)data.get("y1")).intValue();
		if(row > 768)row = 768;
		return row;
	}
	public void setBounds(int x,int y,int width,int height){
		// Sizes below 15 in either dimension are ignored entirely, including the Hashtable update;
		// x2 and y2 store width and height, not corner coordinates.
		if(width >= 15 && height >= 15){
		if(grid_snap){
		x = snap(x);
		y = snap(y);
		super.setBounds(x,y,width,height);
		}
		else super.setBounds(x,y,width,height);
		data.put("x1",new Integer(x));
		data.put("x2",new Integer(width));
		data.put("y1",new Integer(y));
		data.put("y2",new Integer(height));
		doLayout();
		}
	}
	public void run(){
		// Repaints once a second until the label is hidden; interruptions and other exceptions are
		// swallowed and the loop continues.
		while(isVisible()){
			try{
				Thread.sleep(1000);
				repaint();
			}
			catch(Exception ex){
			}
		}
	}
	public synchronized void init(){
		setOpaque(false);
		setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
		setBorder(cb);
		setFont(default_font);
		caption = (String)data.get("caption");
		setText(caption);
		
		// A node without a stored position gets default bounds; at scale 120 both 10 and 20 snap
		// to 10.
		if(data.get("x1") == null)setBounds(10,20,width,width);
		// The shared circle icons are loaded lazily once and reused by every node.
		if(performer.circle == null){			
			performer.circle = new ImageIcon(baApplet.getByte("image/circle.gif"));
		}
		if(performer.circle1 == null){			
			performer.circle1 = new ImageIcon(baApplet.getByte("image/circle1.gif"));
		}

	}
		static int getPixel(){
			Object obj = performer.global_config.get("flowscale");
			// A missing or unrecognised scale falls back to the full 120 pixel step.
			if(obj == null)return 120;
			if(obj.equals("100%"))
				return 120;
			else if(obj.equals("80%"))
				return 96;
			else if(obj.equals("75%"))
				return 90;
			else if(obj.equals("60%"))
				return 72;
			else if(obj.equals("50%"))
				return 60;
			else return 120;
		}
		
	public void setMemo(String memo){
		this.memo = memo;
	}
	public void setLocation(int x,int y){
		if(grid_snap){
		x = snap(x);
		y = snap(y);
		super.setLocation(x,y);
		}
		// The Hashtable is updated even when grid snapping is off.
		data.put("x1",new Integer(x));
		data.put("y1",new Integer(y));
		repaint();
	}
}
