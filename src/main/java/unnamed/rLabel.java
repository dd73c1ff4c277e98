/*
 * Renders one layout element as a Swing label, with all of its properties held in a Hashtable:
 * type, name, caption, colors, font, border and geometry. The constructor first runs init, which
 * picks a free name by checking the shared static registry. It also fills defaults from
 * performer.global_config and sets up text, image or border for the type, and then the constructor
 * sizes the component. The overridden setBounds writes the geometry back into the same map, so the
 * map and the component stay in step. refresh reapplies the map after it has been edited, and
 * paint draws lines and boxes itself, scales text vertically and overlays an optional black
 * border.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

public class rLabel extends JLabel {
	/*設定勿動參數*/
	
	Font default_font=new Font("Dialog",Font.PLAIN, 16);
	Font default_font1=new Font("Dialog",Font.PLAIN, 16);
		
	Hashtable data=null;
	/**
	 * The component's border: init sets it up per type, and paint switches its NOBorder flag
	 * around the scaled text pass.
	 */
	cBorder cb=new cBorder(this);
	String type="text";
	String caption="";
	Image image=null;
	ImageIcon img=null;
	boolean autoresize=true;
	/**
	 * 名字與對應之物件hashtable
	 */
	static Hashtable names_2=new Hashtable();
	String old_caption="";
	public void addToNames(){
		names_2.put(data.get("name"),this);
	}
	public String getCaption(){
		// A key made of "caption" followed by performer.locale_str wins over the plain "caption"
		// key; the result is null when neither key is present.
		String caption= (String)(data.get("caption"+performer.locale_str));		
		if(caption==null)caption=(String)(data.get("caption"));
		return caption;
	}
	private int snap(int a){
		int grid=5;
		int b=a/grid;
		// Rounds to the nearest multiple of 5: 12 gives (12+2)/5*5 = 10, and 13 gives 15/5*5 = 15.
		b=(a+grid/2)/grid*grid;
		return b;
	}
	public rLabel(Hashtable data_in){
		data=data_in;
		type=(String)data.get("type");
		init();
		// With no stored x1 the size depends on the type, and an image takes its icon's size; this
		// needs init to have loaded img first.
		if(data.get("x1")==null){
			if(img==null){
				if(type.equals("line")||type.equals("box"))setBounds(10,10,100,200);
				else if(type.equals("tab"))setBounds(10,10,500,400);
				else if(type.equals("table"))setBounds(10,10,520,420);
				else	setBounds(10,10,countWidth(),40);
			}
			else	setBounds(10,10,img.getIconWidth(),img.getIconHeight());
		}
		else{
			try{
			// x2 and y2 are passed to setBounds as width and height. If any value is missing or is
			// not an Integer, the exception is swallowed and setBounds is not called.
			int x1=(int)(Integer)data.get("x1");
			int x2=(int)(Integer)data.get("x2");
			int y1=(int)(Integer)data.get("y1");
			int y2=(int)(Integer)data.get("y2");
			if(x2<10)x2=10;if(y2<10)y2=10;
			setBounds(x1,y1,x2,y2);
			}catch(Exception e){}
		}
		doLayout();
		repaint();
	}
	public void paint(Graphics g){
		if(type.equals("line")||type.equals("box")){
			Dimension size=getSize();
			Integer ic=(Integer)data.get("color");
			if(ic==null)ic=new Integer(0x0);
			Color c=new Color(ic.intValue());
			g.setColor(c);
			Integer iw=(Integer)data.get("linewidth");
			if(iw==null)iw=new Integer(1);			
			int lw=iw.intValue();
			if(type.equals("line")){
				// The orientation follows the shape: a 5x100 label with linewidth 2 draws vertical
				// strokes at x=0 and x=1, from y=0 to y=97.
				if(size.width<size.height){
					for(int i=0;i<lw;i++)g.drawLine(i,0,i,size.height-3);
				}
				else{
					for(int i=0;i<lw;i++)g.drawLine(0,i,size.width-3,i);
				}
			}
			else{
				// Nested rectangles are drawn only while the border fits. At 100x200 with
				// linewidth 3 they sit at insets 0, 1 and 2; if twice the linewidth is larger than
				// a side, the whole area is filled.
				if(lw*2<=size.width&&lw*2<=size.height)
					for(int i=0;i<lw;i++)g.drawRect(i,i,size.width-1-i-i,size.height-1-i-i);
				else g.fillRect(0, 0, size.width, size.height);
			}
		}
		if(type.equals("field")||type.equals("text")){
			Graphics2D g2d=(Graphics2D)g;
			// sc is a vertical percentage, so 50 draws the text at half height; the scale is
			// undone after super.paint so the border that follows is drawn unscaled.
			Integer sc=(Integer)data.get("sc");
			double dis=1.;
			if(sc!=null){
				dis=sc.intValue()/100.;
				g2d.scale(1.,dis);
			}			
			cb.setNOBorder(true);
			super.paint(g2d);
			cb.setNOBorder(false);
			if(sc!=null)g2d.scale(1,1/dis);
//	super.paint 會把indicator的border加上去, 好像無法用JLabel解決, 只好重paintBorder			
			super.paintBorder(g2d);
		}
		else super.paint(g);

		// The border is a string count: "2" draws two nested black rectangles, and a null or
		// non-numeric value is skipped by the catch.
		String bor=(String)data.get("border");
		try{
			int bi=Integer.parseInt(bor);
			Dimension size=getSize();
			g.setColor(Color.black);
			for(int i=0;i<bi;i++)
				g.drawRect(i,i,size.width-1-i-i,size.height-1-i-i);
		}catch(Exception e){}
		
	}
	/**
	 * Builds strings such as "Dialog-plain-16" (name, style, size); init stores strings in this
	 * form under the "font" key.
	 */
	static public String f_str(Font f){
		String style="";
		if(f.isBold())
			if(f.isItalic())style="bolditalic";
			else style="bold";
		else 
			if(f.isItalic())style="italic";
			else style="plain";
		return f.getName()+"-"+style+"-"+f.getSize();				
	}

	/**
	 * Snaps all four values to the 5-pixel grid, so (12,13,98,41) becomes (10,15,100,40).
	 */
	public void setBounds1(int x1,int y1,int x2,int y2){
		if(1==0)setBounds(x1,y1,x2,y2);
		else{
			x1=snap(x1);
			x2=snap(x2);
			y1=snap(y1);
			y2=snap(y2);
			setBounds(x1,y1,x2,y2);
		}
	}


	/**
	 * Every type currently gets a default width of 60.
	 */
	public int countWidth(){
		if(type.equals("field"))return 60;
		else if(type.equals("text"))return 60;
		else if(type.equals("button"))return 60;
		else if(type.equals("image"))return 60;
		else if(type.equals("line"))return 60;
		else if(type.equals("box"))return 60;
		return 60;
	}

	static public void clear_all_names(){names_2.clear();}

	public void refresh(){
		Integer ic=(Integer)data.get("color");
		if(ic==null)ic=new Integer(0x0);
		Color c=new Color(ic.intValue());

		ic=(Integer)data.get("backcolor");
		if(ic==null)ic=new Integer(0xffffff);
		Color bc=new Color(ic.intValue());

		default_font=performer.Font_decode((String)data.get("font"));	
		Boolean bo=(Boolean)data.get("transparent");
		Object xxx;
		// Coordinates given as strings are turned into Integers, because the constructor, rebound
		// and the image branch cast them straight to Integer; a non-numeric string throws
		// NumberFormatException out of refresh.
		if((xxx=data.get("x1"))instanceof String){
			String t=(String)xxx;
			data.put("x1",new Integer(t));
		}
		if((xxx=data.get("x2"))instanceof String){
			String t=(String)xxx;
			data.put("x2",new Integer(t));
		}
		if((xxx=data.get("y1"))instanceof String){
			String t=(String)xxx;
			data.put("y1",new Integer(t));
		}
		if((xxx=data.get("y2"))instanceof String){
			String t=(String)xxx;
			data.put("y2",new Integer(t));
		}
		if(type.equals("field")){
			setVerticalAlignment(SwingConstants.TOP);
			String txt="["+data.get("field_name")+"]";
			// refresh reads alignment from "align" ("1" centre, "2" right, anything else left),
			// while init reads the "欄位對齊" key.
			String align=(String)data.get("align");
			if(align==null)align="0";
			if(align.equals("1"))setHorizontalAlignment(SwingConstants.CENTER);
			else if(align.equals("2"))setHorizontalAlignment(SwingConstants.RIGHT);
			else setHorizontalAlignment(SwingConstants.LEFT);

			setText(txt);
			setFont(default_font);
			setForeground(c);
			// When "transparent" is missing it counts as true, so the label is non-opaque and its
			// background is not painted.
			if(bo==null)bo=new Boolean(true);
			setOpaque(!bo.booleanValue());
			setBackground(bc);
			repaint();
		}
		else if(type.equals("text")){
			setVerticalAlignment(SwingConstants.TOP);
			String txt=getCaption();
			String align=(String)data.get("align");
			if(align==null)align="0";
			if(align.equals("1"))setHorizontalAlignment(SwingConstants.CENTER);
			else if(align.equals("2"))setHorizontalAlignment(SwingConstants.RIGHT);
			else setHorizontalAlignment(SwingConstants.LEFT);
			try{
				setText(txt);
			}catch(Exception e){setText("Html error");}
			setFont(default_font);
			setForeground(c);
			if(bo==null)bo=new Boolean(true);
			setOpaque(!bo.booleanValue());
			setBackground(bc);
			repaint();
		}
		else if(type.equals("tab")){
		}
		else if(type.equals("button")){
		}
		else if(type.equals("table")){
		}
		else if(type.equals("image")){
			String src=getCaption();
			// The image is reloaded only when the caption differs from the source last passed to
			// getImageIcon.
			if(src!=null&&!src.equals(old_caption)){
				img=getImageIcon(src);
				if(img!=null)image=img.getImage();
				setIcon(img);
				updateUI();
			}
			// Reapplying the bounds rescales the newly loaded image to the stored size.
			if(data.get("x1")!=null){
				int x1=(int)(Integer)data.get("x1");
				int x2=(int)(Integer)data.get("x2");
				setBounds(x1,(int)(Integer)data.get("y1"),x2,(int)(Integer)data.get("y2"));
			}

		}
		else if(type.equals("line")){
		}
		else if(type.equals("BItable")){
		}
		else if(type.equals("box")){
		}
		repaint();
		doLayout();
	}

	/**
	 * Each resize is written back to the map, and the icon is rebuilt from the original image,
	 * scaled to the new width and height while autoresize is true (the default).
	 */
	public void setBounds(int x1,int y1,int x2,int y2){
		super.setBounds(x1,y1,x2,y2);
		data.put("x1",new Integer(x1));
		data.put("x2",new Integer(x2));
		data.put("y1",new Integer(y1));
		data.put("y2",new Integer(y2));
		if(image!=null){
			if(autoresize){
				img.setImage(image.getScaledInstance(x2, y2, Image.SCALE_FAST));
			}
			else img.setImage(image);
		}
		doLayout();
	}

	/**
	 * Fills in the name, default caption, visible, color, font and backcolor in that order, and
	 * only then applies the per-type settings.
	 */
	private void init(){
		setDoubleBuffered(false);
		setBorder(cb);
		setFont(default_font);
		String tmp=(String)data.get("name");
		// With the default "by type" scheme the name is the type plus the first free counter, so
		// if text1 and text2 are taken this gives text3. A field under "by FieldName" uses its
		// field_name, or field_name1, field_name2 and so on if that name is taken.
		if(tmp==null){
			String name_scheme=(String)performer.global_config.get("name_scheme");
			if(name_scheme==null)name_scheme="by type";
			boolean by_fieldname=false;
			if(name_scheme.equals("by FieldName"))by_fieldname=true;
			if(!data.get("type").equals("field"))by_fieldname=false;
			if(data.get("field_name")==null)by_fieldname=false;
			if(by_fieldname==false){
				int a=1;
				while(names_2.get(type+a)!=null)a++;
				tmp=type+a;
			}
			else{
				int a=1;
				String field_name=(String)data.get("field_name");
				if(names_2.get(field_name)!=null){
					while(names_2.get(field_name+a)!=null)a++;
					tmp=field_name+a;
				}
				else	tmp=field_name;
			}
			data.put("name",tmp);
		}
		else if(tmp.equals("name")){
			int a=1;
			while(names_2.get(type+a)!=null)a++;
			tmp=type+a;
			data.put("name",tmp);
		}
		// field, text and button elements with no caption show their name.
		if(type.equals("field")){
			if(data.get("caption")==null)data.put("caption",tmp);
		}
		else if(type.equals("text")){
			if(data.get("caption")==null)data.put("caption",tmp);
		}
		else if(type.equals("button")){
			if(data.get("caption")==null)data.put("caption",tmp);
		}
		else if(type.equals("line")){
		}
		else if(type.equals("box")){
		}
		else if(type.equals("tab")){
		}
		else if(type.equals("table")){
		}
		else if(type.equals("image")){
		}
		if(data.get("visible")==null){//新開, 會得true
			data.put("visible",new Boolean(true));
		}

		Integer color;
		color=(Integer)data.get("color");
		if(color==null){//新開, 會積預設黑
			// The configured colour is read as hex, so "ff0000" gives 0xff0000; a missing value
			// gives black, and an unparsable one leaves it at 0, also black.
			tmp=(String)performer.global_config.get("預設字體顏色");
			if(tmp==null)tmp="0";
			int c=0;
			try{
				c=Integer.parseInt(tmp,16);
			}catch(Exception e){}
			color=new Integer(c);
			data.put("color",color);
		}
		Color realcolor=new Color(color.intValue());

		String font=(String)data.get("font");
		// A configured font name that contains "-" is taken as a full font string. Otherwise a
		// string is built from the name and the configured size (16 when absent), and a
		// non-numeric size throws.
		if(font==null){//新開, 找預設字體, 若有找到則設定; 若沒找到則Dialog
			String fontname="Dialog";
			String tmp2=(String)performer.global_config.get("預設字體字型");
			if(tmp2==null)tmp2="Dialog";//tmp2這裏是字型名字
			if(tmp2!=null)fontname=tmp2;
			if(tmp2.indexOf("-")!=-1){
				font=tmp2;
			}
			else{
				String tmpi=(String)performer.global_config.get("預設字體大小");
				if(tmpi==null)tmpi="16";
				int s=16;
				if(tmpi!=null)s=Integer.parseInt(tmpi);
				font=f_str(new Font(fontname,Font.PLAIN,s));//s是字型size
			}
			data.put("font",font);
		}
		default_font=performer.Font_decode(font);	


		if(type==null)return;
		Integer backcolor=(Integer)data.get("backcolor");
		if(backcolor==null){//新開, 會得白色, 若是button得預設灰色
			if(type.equals("button")){
				backcolor=new Integer(0xc0c0c0);
				data.put("backcolor",backcolor);
			}
			else{
				backcolor=new Integer(0xffffff);
				data.put("backcolor",backcolor);
			}
		}
		Color bc=new Color(backcolor.intValue());
		Boolean transparent=(Boolean)data.get("transparent");

		if(type.equals("field")){
			String txt=getCaption();
			try{
				setText(txt);
			}
			catch(Exception e){e.printStackTrace();setText("Html Error");}
			// "置中" centres the text and "置右" right-aligns it; any other value leaves the label's
			// current alignment.
			String align=(String)data.get("欄位對齊");
			if(align==null)align="置左";
			if(align.equals("置中"))setHorizontalAlignment(SwingConstants.CENTER);
			else if(align.equals("置右"))setHorizontalAlignment(SwingConstants.RIGHT);
			setFont(default_font);
			setForeground(realcolor);
			if(transparent==null)transparent=new Boolean(true);
			setOpaque(!transparent.booleanValue());
			setBackground(bc);
			doLayout();
		}
		else if(type.equals("text")){
			String txt=getCaption();
			try{
				setText(txt);
			}
			catch(Exception e){e.printStackTrace();setText("Html Error");}
			String align=(String)data.get("欄位對齊");
			if(align==null)align="置左";
			if(align.equals("置中"))setHorizontalAlignment(SwingConstants.CENTER);
			else if(align.equals("置右"))setHorizontalAlignment(SwingConstants.RIGHT);
			setFont(default_font);
			setForeground(realcolor);
			if(transparent==null)transparent=new Boolean(true);
			setOpaque(!transparent.booleanValue());
			setBackground(bc);
			doLayout();
		}
		else if(type.equals("button")){
		}
		else if(type.equals("tab")){
		}
		else if(type.equals("table")){
		}
		else if(type.equals("image")){
			String src=getCaption();
			// Image elements get a 3-pixel border.
			cb.setBorderWidth(3);
			img=getImageIcon(src);
			if(img!=null)image=img.getImage();
			setIcon(img);
			doLayout();
		}
		else if(type.equals("line")){
			// Lines and boxes paint their own strokes, so the label border is emptied.
			cb.empty_border=true;
			cb.parent_type=0;
			doLayout();
		}
		else if(type.equals("box")){
			cb.empty_border=true;
			doLayout();
		}
		else if(type.equals("BItable")){
		}
	}
	/**
	 * Reapplies the geometry stored in the map; this needs Integer values, which refresh makes
	 * sure of.
	 */
	public void rebound(){
		int x1=(int)(Integer)data.get("x1");
		int x2=(int)(Integer)data.get("x2");
		setBounds(x1,(int)(Integer)data.get("y1"),x2,(int)(Integer)data.get("y2"));
		repaint();
	}
	public ImageIcon getImageIcon(String src){
		// The source is recorded even when it is null or no bytes are found, so refresh will not
		// retry the same caption.
		old_caption=src;
		if(src==null)return null;
		byte[] ad=baApplet.getByte(src);
		if(ad!=null){
			return new ImageIcon(ad);
		}
		else return null;
	}
}
