package unnamed;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import jcx.util.pdf;

public class ppreview extends javax.swing.JFrame implements Printable,Pageable,WindowListener{
pPanel ppanel=null;
PageFormat page=null;
Image image=null;
int image_width=0;
JSlider js=null;
JSlider jssub=new JSlider(1,10,1);
int scale=72;
boolean hasTable=false;
public boolean one_job_mode=false;
Vector cacheV=null;
public boolean flowprint=false;
int max_tab=1;
int caption_width=0;
boolean multiPage=false;
boolean vertical=false;
Font eudc=null;

public void paintPDF1(pdf p,int pageNo) {
   int xdelta=0,ydelta=0;
   Hashtable htrec=new Hashtable();
   Hashtable tableSizes=new Hashtable();

// Walks the cache from last to first, so elements earlier in the vector are drawn after later
// ones.
for(int i=cacheV.size()-1;i>=0;i--){
   cLabel cl=(cLabel)cacheV.elementAt(i);
   int x1=cl.getX();
   int y1=cl.getY();
   Hashtable data=cl.data;
   // x2 and y2 are used as the element's width and height, not as far corners.
   int w1=((Integer) (data.get("x2")));
   int h1=(Integer) (data.get("y2"));
   String container=(String)data.get("container");
   if(container==null) container="";
   // Elements inside a container are printed only when the container prints and the element sits
   // on the tab being printed.
   if(!container.toString().equals("")){ //在JPanel裡
      cLabel cl1=cLabel.getcLabel(container);
      if(cl1==null) continue;
      if(!cl1.canPrint) continue;
      //在JTabedPane裡
      JTabbedPane jp1=cl1.getJTabbedPane();
      if(jp1==null) continue;
      Integer index=(Integer) data.get("index");
      if(index==null) index=new Integer(0);

         // With one tab the visible tab is printed. Otherwise the slider value picks the tab:
         // value 5 with max_tab 2 gives index (5-1)%2 = 0.
         if(max_tab==1){
            if(index.intValue()!=jp1.getSelectedIndex()) continue;
         }else{
            if(index.intValue()!=(js.getValue()-1)%max_tab) continue;
         }
     // Adds the offsets of every enclosing component up to the scroll surface, so nested elements
     // land at page coordinates.
     Component cx=cl.getParent();
      // add the offsets of all parents up to the scrollable picture
      while(!(cx instanceof pPanel.ScrollablePicture)&&!(cx instanceof pFlowControl.ScrollablePicture)) {
          if(cx==null) break;
          Rectangle rc=cx.getBounds();
          x1+=rc.x;
          y1+=rc.y;
          cx=cx.getParent();
      }
   }
	x1+=xdelta;y1+=ydelta;
	// The rectangle is recorded before the canPrint check, so non-printing elements still have a
	// position under their name.
	htrec.put(data.get("name"), new Rectangle(x1,y1,w1,h1));
	Font f1=performer.Font_decode(data.get("font").toString());
	String f1_name=f1.getName().toUpperCase();
	// Java logical fonts are replaced by a named font that the PDF writer can use.
	if(f1_name.equals("DIALOG")||f1_name.equals("SERIF")) f1_name="細明體";
	else f1_name=f1.getName();
	 p.setFontName(f1_name);p.setFontSize(f1.getSize());
   int dx=0,dy=0;

   if(!cl.canPrint) continue;
   Integer color=(Integer) data.get("color");
   if(color==null) {
// The default colour is parsed as hex. A missing or unparsable value leaves 0 (black). The result
// is stored back into data, so later pages skip the parse.
String dfcolor=(String)performer.global_config.get("預設字體顏色");
int dint=0;
try{
dint=Integer.parseInt(dfcolor,16);
}catch(Exception e){}
color=new Integer(dint);
data.put("color",color);
   }
   Color c1= new Color(color.intValue());
   p.setColor(c1.getRed(),c1.getGreen(),c1.getBlue());
   p.setFillColor(c1.getRed(),c1.getGreen(),c1.getBlue());
   String profile_key=(String) data.get("type");

   if(profile_key.equals("text")){
     int xc=0,yc=0;
     Rectangle rc1=cl.jl.getBounds();
     // Centres the font vertically: label height 20 and size 12 give yc = 4.
     if(rc1.height>f1.getSize()) yc=(rc1.height-f1.getSize())/2; 
     int xt=rc1.x;
     int yt=rc1.y+yc;

     String value=cl.getValue();
     boolean defaultValue=false;
     if(data.get("defaultvalue")!=null) defaultValue=true;
     if(defaultValue){ //動態欄位
    	  int dtype=1;
          int pn=pageNo;
   		  // In table mode, unless one_job_mode is set, dynamic values follow the sub-page slider
   		  // instead of pageNo.
   		  if(hasTable&&(!one_job_mode)) pn=jssub.getValue();
          String dvalue=getClassValue1(cl,data,value,ppanel,3,pn,dtype);
          if(dvalue!=null) value=dvalue;
     }
     // Width is estimated as one font size per character, and xt is replaced rather than offset:
     // width 60, 3 chars, size 12 gives xt = 12.
     if(cl.jl.getHorizontalAlignment()==JLabel.CENTER)
          xt=(rc1.width-value.length()*f1.getSize())/2;
     else if(cl.jl.getHorizontalAlignment()==JLabel.RIGHT)
          xt=rc1.width-value.length()*f1.getSize();
     String printMode=(String) data.get("printmode");
     if(printMode!=null&&printMode.equals("Hard Copy")){ //print JLabel
          Dimension jl_size=cl.jl.getSize();
          Image tmp_image=createImage(jl_size.width,jl_size.height);
          Graphics2D g=(Graphics2D)tmp_image.getGraphics();
          g.setColor(Color.white);
          g.fillRect(0,0,jl_size.width,jl_size.height);
          cl.jl.print(g);
	      p.drawImage(tmp_image,x1+dx,y1+dy,jl_size.width,jl_size.height);
     }
     else{ //print text
       Object bc=data.get("barCode");
       if(bc==null) bc="";
       // A Boolean barCode flag means CODE 39 when true and no barcode when false.
       if(bc instanceof Boolean) bc=((Boolean)bc).booleanValue()?"CODE 39":"";
       if(!bc.equals("")){
           boolean ischeck=false;
           if(bc.equals("PDF417")){
               barCode2D bc2d=new barCode2D();
               bc2d.setCode(value);
   	       Integer row=(Integer)data.get("prow");
   	       Integer col=(Integer)data.get("pcol");
   	       Integer level=(Integer)data.get("plevel");
   	       if(row!=null) bc2d.setRow(row.intValue());
                if(col!=null) bc2d.setColumn(col.intValue());
                if(level!=null) bc2d.setLevel(level.intValue());
                Dimension jl_size=cl.getSize();
			 Image tmp_image=createImage(jl_size.width,jl_size.height);
			 Graphics2D g=(Graphics2D)tmp_image.getGraphics();
                 g.setColor(Color.white);
			 g.fillRect(0,0,jl_size.width,jl_size.height);
                bc2d.print(g);
       	       p.drawImage(tmp_image,x1+dx,y1,w1,h1);
                ischeck=true;
           }
           if(!ischeck){
                barCode bc1=new barCode();
                adjustBC(bc1,bc.toString());
                bc1.setDataToEncode(value);
                javax.swing.JFrame f = new javax.swing.JFrame();
		    f.addNotify();
                // The 1D barcode is rendered into an image five times wider than the element, then
                // drawn squeezed into w1 by h1.
                Image i2=f.createImage(w1*5,h1);
		    Graphics2D g1=(Graphics2D)i2.getGraphics();
                g1.setBackground(Color.white);
                g1.clearRect(0,0,w1*5,h1);
                int font_size=(int) (f1.getSize());
                // The scale is relative to an 18-point font: at size 18 the factors are 5
                // horizontally and 1 vertically.
                g1.scale(font_size*5d/18d,font_size*1d/18d);
                try{
                  bc1.render(g1,new Rectangle(0,0,w1*5,h1));
                }catch(Exception no){no.printStackTrace();}
                g1.scale(18d/(double)font_size,18d/(double)font_size);
		    p.drawImage( i2, x1+dx,y1,w1,h1 );
           }
       }
       else{ //normal txt
		  // Values starting with <HTML>, with ~ (but not a lone ~), or with a single # are
		  // rendered by the component and embedded as an image instead of drawn as text.
		  if(value.toUpperCase().startsWith("<HTML>")||(value.toUpperCase().startsWith("~")&&!value.equals("~"))||(value.startsWith("#")&&!value.startsWith("##"))){
             try{
                javax.swing.JFrame f = new javax.swing.JFrame();
		    f.addNotify();
                Image i2=f.createImage(w1,h1);
		    Graphics2D g1=(Graphics2D)i2.getGraphics();
                g1.setBackground(Color.white);
                g1.clearRect(0,0,w1*5,h1);
                cl.setValue(value);
                    cl.paint(g1);
		    p.drawImage( i2, x1+dx,y1,w1,h1 );
             }catch(Exception e){e.printStackTrace();}
         }else{
 		// private use area characters need the EUDC font
 		for(int o=0;o<value.length();o++){
		  // Characters from 57344 to 61439 need the EUDC font. It is set on the shared pdf.eudc
		  // field on the first match.
		  if((int)value.charAt(o)>=57344 && (int)value.charAt(o)<=61439) {
                    eudc=performer.getEUDCFont().deriveFont(Font.PLAIN, f1.getSize());
                    pdf.eudc=eudc;
		    	break;
		  }
	 	}
             p.drawString(x1+dx+xt,y1+dy+yt,value);
         }
       }
     }
   }else if(profile_key.equals("field")){
     int xc=0,yc=0;
     Rectangle rc1=cl.jl.getBounds();
     Boolean isRadio=(Boolean) data.get("allowRadio");
     if(isRadio==null) isRadio=new Boolean(false);
     String inp_type=((String) data.get("inputtype"));
     if(inp_type==null) inp_type="文字輸入(單行)"; //default
     // Click-style fields and radio drop-downs are rasterized whole, and continue skips the
     // caption and value drawing.
     if(inp_type.equals("點選方式")||(inp_type.startsWith("下拉選單(")&&isRadio.booleanValue())){
         javax.swing.JFrame f = new javax.swing.JFrame();
         f.addNotify();
         Image i2=f.createImage(cl.getBounds().width,cl.getBounds().height);
         Graphics2D g1=(Graphics2D)i2.getGraphics();
         g1.setBackground(Color.white);
         g1.clearRect(0,0,cl.getBounds().width,cl.getBounds().height);
         cl.print(g1);
        p.drawImage( i2, x1+dx,y1 );
        continue;
     }
     int xt=rc1.x;
     int yt=rc1.y+yc;

     String caption=((cLabel)cl).getCaption1();
     // A non-blank caption without a trailing colon gets a space to separate it from the value.
     if(!caption.trim().equals("")&&!(((String) caption).trim()).endsWith(":"))caption=((String) caption)+" ";

     caption_width=0;
     // The same markup prefixes as for text values decide whether the caption is rasterized.
     if(caption.toUpperCase().startsWith("<HTML>")||(caption.toUpperCase().startsWith("~")&&!caption.equals("~"))||(caption.startsWith("#")&&!caption.startsWith("##"))){ //HTML
                 javax.swing.JFrame f = new javax.swing.JFrame();
		 f.addNotify();
                 int cl_w=cl.jl.getSize().width, cl_h=cl.jl.getSize().height;
                 try{
                  Image i2=f.createImage(cl_w,cl_h);
		  Graphics2D g1=(Graphics2D)i2.getGraphics();
                  g1.setBackground(Color.white);
                  g1.clearRect(0,0,cl_w,cl_h);
		  cl.jl.paint( g1 );
		  p.drawImage(i2,x1+dx,y1+dy+yt,cl_w,cl_h);
         	}catch(Exception e){e.printStackTrace();}
      }
      else {
		  for(int o=0;o<caption.length();o++){	//eudc
		  	if((int)caption.charAt(o)>=57344 && (int)caption.charAt(o)<=61439) {
                    eudc=performer.getEUDCFont().deriveFont(Font.PLAIN, f1.getSize());
                    pdf.eudc=eudc;
		    	break;
		  	}
		  }
                  // A non-opaque label gets its background filled first. The text colour is
                  // restored afterwards so the caption uses c1.
                  if(!cl.jl.isOpaque()){
                	Color cc=cl.jl.getBackground();
   			p.setColor(cc.getRed(),cc.getGreen(),cc.getBlue());
   			p.setFillColor(cc.getRed(),cc.getGreen(),cc.getBlue());
                	p.fillRect(x1+dx,y1+dy+yt,cl.jl.getSize().width,cl.jl.getSize().height);
                	p.setColor(c1.getRed(),c1.getGreen(),c1.getBlue());
                	p.setFillColor(c1.getRed(),c1.getGreen(),c1.getBlue());
                  }
		  p.drawString(x1+dx+xt,y1+dy+yt,caption);
     }
     Integer f_color=(Integer) data.get("fcolor");
     if(f_color!=null) p.setColor(new Color(f_color.intValue()));

     if(rc1.height>f1.getSize()) yt=(rc1.height-f1.getSize())/2;
     if(cl.jt2!=null) //是TextArea
	yt=rc1.y/2; 
     int xc1=0;
     String valP=cl.getValueP();
     if(cl.jt!=null) {
     	Rectangle rc2=cl.jt.getBounds();
     	if(cl.jt.getHorizontalAlignment()==JTextField.CENTER)
         	xc1=(rc2.width-getLen(valP)*f1.getSize()/2)/2;
     	else if(cl.jt.getHorizontalAlignment()==JTextField.RIGHT)
          	xc1=rc2.width-getLen(valP)*f1.getSize()/2;
     }
     int w2=0;

     // w2 is the x offset where the value starts, after the caption.
     if(caption.toUpperCase().startsWith("<HTML>")||(caption.toUpperCase().startsWith("~")&&!caption.equals("~"))||(caption.startsWith("#")&&!caption.startsWith("##"))){ //如果caption有HTML指令
     	w2=cl.jl.getBounds().width;
     }else{
	// The wider of the label and the estimated caption width is used. Width 80 at x 0 versus
	// caption length 20 at size 12 (120) gives w2 = 120.
	if(rc1.width>getLen(caption)*f1.getSize()/2)
     		w2=rc1.width+rc1.x;
	else
     		w2=getLen(caption)*f1.getSize()/2+rc1.x;
     }
     if(vertical)
	w2=getLen(caption)*f1.getSize()/2+rc1.x;

     String loc=(String) data.get("location");
     if(loc==null) loc="West";
     // With the caption North, the value starts at the left edge, one label height lower.
     if(loc.equals("North")){
	w2=0;
	y1+=cl.jl.getSize().height;
     }
     Image img01=null;
     if(inp_type.equals("檔案上傳")) {
        String ss=valP.toUpperCase().trim();
        
        if(ss.endsWith(".GIF")||ss.endsWith(".JPG")||ss.endsWith(".JPEG")){
            String display_mode=((String) data.get("inputtype_text_7"));
            if(display_mode==null) display_mode="1"; //default
        	if(display_mode.equals("1")){
              ImageIcon cImage=(ImageIcon) cl.jupload.getIcon();
              if(cImage!=null) img01=cImage.getImage();
	       	// A height of -1 means the image is not loaded yet, so nothing is drawn.
	       	if(img01!=null&&img01.getHeight(this)!=-1){
                 try{
                 	javax.swing.JFrame f = new javax.swing.JFrame();
		 		f.addNotify();
		 		int w=cl.jupload.getBounds().width;
		 		int h=cl.jupload.getBounds().height;
                 	Image i2=f.createImage(w,h);
		 		Graphics2D g1=(Graphics2D)i2.getGraphics();
                	g1.setBackground(Color.white);
                	g1.clearRect(0,0,cl.jupload.getBounds().width,cl.jupload.getBounds().height);
		   		g1.drawImage(img01,0,0,null);
		   		p.drawImage(i2,x1+dx+w2+xc1,y1+dy);
         	}catch(Exception e){e.printStackTrace();}
	       	}
	    }
        }
     }else   if(inp_type.equals("draw")) {
              try{
                 	javax.swing.JFrame f = new javax.swing.JFrame();
		 			f.addNotify();
		 			int w=cl.draw.getBounds().width;
		 			int h=cl.draw.getBounds().height;
                 	Image i2=f.createImage(w,h);
		 			Graphics2D g1=(Graphics2D)i2.getGraphics();
                	g1.setBackground(Color.white);
                	g1.clearRect(0,0,cl.draw.getBounds().width,cl.draw.getBounds().height);
		   		g1.drawImage(img01,0,0,null);
		   		p.drawImage(i2,x1+dx+w2+xc1,y1+dy);
         	}catch(Exception e){e.printStackTrace();}
     }
     // The text or barcode path runs only when no uploaded image was set.
     if(img01==null){ //非上傳元件,正常text顯示
     	Object bc=data.get("barCode");
     	if(bc==null) bc="";
     	if(bc instanceof Boolean) bc=((Boolean)bc).booleanValue()?"CODE 39":"";
     	if(bc.equals("")){
 		for(int o=0;o<valP.length();o++){
		  if((int)valP.charAt(o)>=57344 && (int)valP.charAt(o)<=61439) {
                    eudc=performer.getEUDCFont().deriveFont(Font.PLAIN, f1.getSize());
                    pdf.eudc=eudc;
		    	break;
		  }
	 	}
		 if(cl.jt2!=null&&cl.jt2.getLineWrap()){ //多行textArea

                 javax.swing.JFrame f = new javax.swing.JFrame();
		 f.addNotify();
                 int cl_w=cl.jt2.getBounds().width,
                    cl_h=cl.jt2.getBounds().height;
                 Image i2=f.createImage(cl_w,cl_h);
		 Graphics2D g1=(Graphics2D)i2.getGraphics();
                 g1.setBackground(Color.white);
                 g1.clearRect(0,0,cl_w,cl_h);
		 cl.jt2.print( g1 );
		 p.drawImage(i2,x1+dx+w2+xc1+6,y1+dy+yt+rc1.y);
		 }
		 else
         p.drawString(x1+dx+w2+xc1+6,y1+dy+yt+yt,valP);
         }else   if(bc.equals("PDF417")){
               barCode2D bc2d=new barCode2D();
   	       Integer row=(Integer)data.get("prow");
   	       Integer col=(Integer)data.get("pcol");
   	       Integer level=(Integer)data.get("plevel");
   	       if(row!=null) bc2d.setRow(row.intValue());
                if(col!=null) bc2d.setColumn(col.intValue());
                if(level!=null) bc2d.setLevel(level.intValue());
                bc2d.setCode(valP);
                Dimension jl_size=cl.getSize();
			 Image tmp_image=createImage(jl_size.width,jl_size.height);
			 Graphics2D g=(Graphics2D)tmp_image.getGraphics();
                 g.setColor(Color.white);
			 g.fillRect(0,0,jl_size.width,jl_size.height);
                bc2d.print(g);
       	       // The value barcode fills the element width left after the caption, w1-w2.
       	       p.drawImage(tmp_image,x1+dx+w2,y1,w1-w2,h1);
         }else{
                barCode bc1=new barCode();
                adjustBC(bc1,bc.toString());
                bc1.setDataToEncode(valP);
                javax.swing.JFrame f = new javax.swing.JFrame();
		    f.addNotify();
                // Same 5x oversampling as the text barcode, over the value width only.
                Image i2=f.createImage((w1-w2)*5,h1);
		    Graphics2D g1=(Graphics2D)i2.getGraphics();
                g1.setBackground(Color.white);
                g1.clearRect(0,0,(w1-w2)*5,h1);
                int font_size=f1.getSize();
                g1.scale(font_size*5d/18d,font_size*1d/18d);
                try{
                  bc1.render(g1,new Rectangle(0,0,(w1-w2)*5,h1));
                }catch(Exception no){no.printStackTrace();}
                g1.scale(18d/font_size,18d/font_size);
		    p.drawImage( i2, x1+dx+w2,y1+dy+yt,w1-w2,h1 );
         }
     }
   }else if(profile_key.equals("table")){
           // Tables report their drawn size, and that size replaces the rectangle recorded for
           // this name.
           p.setLineWidth(1);
           int xc=0,yc=0;
           int left=cl.getInsets().left;
			int top=cl.getInsets().top;
				int xx=(int)(x1+dx+left);
				int yy=(int)(y1+dy+top);
            Dimension d=pdfprintTable(p,cl.btable,pageNo,xx,yy,tableSizes);
			 htrec.put(data.get("name"),new Rectangle(xx,yy,d.width,d.height));
      
   }else if(profile_key.equals("line")){
       	Integer linewidth=((Integer)data.get("linewidth"));
       	if(linewidth==null) linewidth=new Integer(1);
           int xc=0,yc=0;
           int left=cl.getInsets().left;
           int top=cl.getInsets().top;

              int xx=(int)(x1+dx+left);
              int yy=(int)(y1+dy+top);

            // Orientation comes from the aspect ratio. Offsetting by half the line width keeps the
            // stroke inside the element.
            if(w1<h1){ //vertical line
                p.setLineWidth(linewidth.intValue());
                int w=linewidth.intValue()/2;
                p.drawLine(xx+w,yy,xx+w,yy+h1-3-top-top-1);
            }else{
            	p.setLineWidth(linewidth.intValue());
                int h=linewidth.intValue()/2;
                p.drawLine(xx,yy+h,xx+w1-3-left-left-1,yy+h);
            }

p.setLineWidth(1);
   }else if(profile_key.equals("box")){
       Integer linewidth=((Integer)data.get("linewidth"));
       if(linewidth==null) linewidth=new Integer(1);
          int xc=0,yc=0,d1=0,d2=0;
          int left=cl.getInsets().left;
          int top=cl.getInsets().top;

          
          d1=left+left;
          d2=top+top;
int xt=(int)(x1+dx+left);
int yt=(int)(y1+dy+top);
int bw1=w1-d1;
int bh1=h1-d2;

              // A border that fits is inset by half its width so the stroke stays inside the box.
              if(linewidth.intValue()<=bw1&&linewidth.intValue()<=bh1){
                p.setLineWidth(linewidth.intValue());
                int a=linewidth.intValue()/2;
	        p.drawRect(xt+a,yt+a,bw1-linewidth.intValue()-1,bh1-linewidth.intValue()-1);
              }else{
                // border wider than the box: draw it as a single thick line
                if(linewidth.intValue()>bw1){
                	p.setLineWidth(bw1);
                	int deviation=bw1/2;
                	p.drawLine(xt+deviation,yt,xt+deviation,yt+bh1-1);
                }else{
                	p.setLineWidth(bh1);
                	int deviation=bh1/2;
					p.drawLine(xt,yt+deviation,xt+bw1-1,yt+deviation);
                }
              }
          p.setLineWidth(1);
   }else if(profile_key.equals("image")){
       Boolean rec=new Boolean(true);
       if(rec==null) rec=new Boolean(true);
       if(rec.booleanValue()){
          ImageIcon img=cl.img;
       if(img!=null){
           Image im=img.getImage();
	   if(im!=null&&im.getHeight(this)!=-1){
              int xc2=0;
              Rectangle rc2=cl.jl.getBounds();
              if(cl.jl.getHorizontalAlignment()==JTextField.CENTER)
                  xc2=(rc2.width-im.getWidth(this))/2;
              else if(cl.jl.getHorizontalAlignment()==JTextField.RIGHT)
                  xc2=rc2.width-im.getWidth(this);
         		p.drawImage( im, x1+dx+xc2,y1+dy );
            }
        }
       }
   }
}
   // multiPage labels pages as page-subpage, taking the sub-page from jssub.
   String msgP=performer.getMessage("pPanel.pmsg1.1")+" "+pageNo+" "+performer.getMessage("pPanel.pmsg1.2");
if(multiPage) msgP=performer.getMessage("pPanel.pmsg1.1")+" "+pageNo+"-"+jssub.getValue()+" "+performer.getMessage("pPanel.pmsg1.2");

   Hashtable h2=new Hashtable();
   h2.put("page",msgP);

   Object obj=((Object)ppanel.getCurrentFormData().get("properties"));
   Hashtable data=(Hashtable) ((Hashtable) obj).get("printProgram");

   if(data!=null&&data.size()!=0){
   }
            String pn=(String) h2.get("page");
            String showP=null;
	      data=(Hashtable) ((Hashtable) ppanel.getCurrentFormData().get("properties"));
    	      showP=((String) data.get("printPageNumber"));

          // The page number prints by default and is suppressed in flow printing.
          if(showP==null) showP="Yes";
          if(showP.equals("Yes")&&!flowprint){
            String value=pn;
            p.setFontName("標楷體");
            p.setFontSize(8);
            // Centres on an 8-unit-per-character estimate. Vertical layouts push the label toward
            // the right edge.
            int xt=(image_width-value.length()*8)/2;
		if(vertical) xt=image_width-value.length()*8*3;
            int yt=(int) (page.getImageableY()+page.getImageableHeight()-2);
            // Scales from 72-per-inch page units to the current scale.
            p.drawString(xt*scale/72,yt*scale/72,value);
          }
  }

}
