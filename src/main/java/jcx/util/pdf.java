/*
 * Builds a PDF document page by page: each drawing call appends a small PDF operator stream to the
 * current page, with y given from the top and flipped against PAGE_HEIGHT into PDF's bottom-up
 * space. init creates the document, registers a Helvetica Type1 font as F1 and a CID Type0 Chinese
 * font as F2 in one shared resources dictionary, and opens the first page. Images are decoded
 * through this object's own ImageConsumer callbacks into an RGB byte array, stored once per Image
 * as a compressed XObject and painted with Do. Characters in 0xE000-0xEFFF are rasterised with a
 * TrueType font and drawn as images. newPage, writeToFile and writeToStream all close the page in
 * progress through endPage.
 */
package jcx.util;

import com.pdf.Pdf;
import com.pdf.exception.PjException;
import com.pdf.object.PjArray;
import com.pdf.object.PjCIDFontType0;
import com.pdf.object.PjDictionary;
import com.pdf.object.PjFont;
import com.pdf.object.PjFontDescriptor;
import com.pdf.object.PjFontType0;
import com.pdf.object.PjFontType1;
import com.pdf.object.PjName;
import com.pdf.object.PjNumber;
import com.pdf.object.PjPage;
import com.pdf.object.PjProcSet;
import com.pdf.object.PjRectangle;
import com.pdf.object.PjReference;
import com.pdf.object.PjResources;
import com.pdf.object.PjStream;
import com.pdf.object.PjStreamDictionary;
import com.pdf.object.PjString;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.ImageConsumer;
import java.awt.image.ImageObserver;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
* Draws text, lines, rectangles and images into a PDF document.
* <p>No clipping and no arc support.
*/
public class pdf implements ImageConsumer,ImageObserver{
	/**
	 * PAGE_HEIGHT is the reference for every y flip; scale divides it so the flip stays correct in
	 * scaled user space.
	 */
	private int PAGE_WIDTH=612, PAGE_HEIGHT=792;
	/**
	 * Computed once at class load; init uses it for F2, and addFont uses it as the base font when
	 * the locale is not TW.
	 */
	private static String font_name=getFontName("標楷體"); // hex-escaped font name
	private Pdf pdf = null;
	/**
	 * Values hold string entries "name", "height" and "width"; the table size also numbers new
	 * image names I1, I2 and so on.
	 */
	private Hashtable resource = new Hashtable();// image -> its name and size
	private PjResources resources=null;
	private int	fontsize=12;
	/**
	 * Resource key used by the Tf operator in drawString1; F2 is the Chinese font built in init.
	 */
	private String current_font="F2";
	private int	width=612, height=792;
	private PjPage page = null;
	/**
	 * Number placed after "F" in the resource key of the next font addFont registers; incremented
	 * after each registration.
	 */
	private int font_number=2;
	/**
	 * Maps #-escaped font names to resource keys so setFontName registers each name only once.
	 */
	private Hashtable fontlist = new Hashtable();
	/**
	 * Font resource entries; init wraps this table in the resources font dictionary.
	 */
	private Hashtable fontResHt = new Hashtable();
	/**
	 * vertical applies to runs above 0x80 in drawString, English_vertical to characters at or
	 * below 0x80.
	 */
	private boolean vertical=false, English_vertical=false;
	/**
	 * Holds every image name registered so far; regImage rebuilds the XObject dictionary from it
	 * after each new image.
	 */
	private Hashtable XObject_hash=new Hashtable();
	public static Font eudc=null;
	static Locale os_locale=Locale.getDefault();
	/**
	 * locale_str is empty on a TW locale and the language code otherwise; enc1 is the charset used
	 * to turn font-name bytes back into strings for PjName and PjString.
	 */
	String locale_str="",enc1="8859_1";
	/**
	 * Created lazily in drawString1 to obtain off-screen images for private-use glyphs.
	 */
	JFrame jf=null;
/************************************************************************/
	public static void main(String args[]) throws Exception{
		// Demo on a 792x612 page: an image, a scaled grid of boxed characters including
		// private-use ones, then a second page.
		pdf doc=new pdf(792,612);
		doc.drawImage(doc.getImage("c:\\jb\\jb.jpg"),0,-20);
		  int fsize=60;
		  // Emits a cm and sets PAGE_HEIGHT to 612/0.4 = 1530, so later y values flip in scaled
		  // units.
		  doc.scale(0.4);
		  doc.setFontName("細明體");doc.setFontSize(fsize);
		  doc.setRotate(true,true);
		String temp="    \ue005\ue004\ue004一二三四五六七八九\n壹貳參肆伍陸柒捌玖\n第456789一頁";
		  doc.drawString(60,140,temp);
		for (int i=0;i<temp.length();i++)
			doc.drawRect(60+i*fsize,140,fsize,fsize);
		  // newPage restores the unscaled height before the second image is placed.
		  doc.newPage();
		  doc.drawImage(doc.getImage("/jb/jb.jpg"),60,60);

		  doc.writeToFile("a.pdf");
		  System.exit(0);
	}
	// alpha is ignored
	public void setPixels(int x, int y, int w, int h, ColorModel model, byte pixels[], int off, int scansize){
		for (int i=0;i<h;i++)
		 for (int j=0;j<w;j++)
		  {int rgb=model.getRGB((int)pixels[off+i*scansize+j]&0xff)&0xffffff;
		   // rgb is masked to 24 bits and non-negative, so % and / extract bytes: 0x123456 gives
		   // r=0x12, g=0x34, b=0x56.
		   int b=rgb%256,g=rgb/256%256,r=rgb/256/256%256,kk=((y+i)*image_width+(x+j))*3;
		   image_array[kk]=(byte)r; image_array[kk+1]=(byte)g; image_array[kk+2]=(byte)b;
		  }
	}
	/**
	 * Busy flag letting only one int-pixel setPixels call write image_array at a time.
	 */
	boolean lock1=false;
	// alpha is ignored
	public void setPixels(int x, int y, int w, int h, ColorModel model,
                                 int pixels[], int off, int scansize) {
		// Spins with 10 ms sleeps until the current writer clears lock1.
		while (lock1){
			try{ Thread.sleep(10); }catch(Exception e){};
		}
		lock1=true;
		// Reference comparison with the default ARGB model: that model goes through getRGB on the
		// 24-bit value, any other model through its per-channel getters on the raw pixel.
		if (model==rgbModel)
			for (int i=0;i<h;i++)
			 for (int j=0; j<w; j++){
				int rgb=model.getRGB(pixels[off+i*scansize+j]&0xffffff)&0xffffff;
				int b=rgb%256,g=rgb/256%256,r=rgb/256/256%256,kk=((y+i)*image_width+(x+j))*3;
				image_array[kk]=(byte)r; image_array[kk+1]=(byte)g; image_array[kk+2]=(byte)b;
			}
		else{
			for (int i=0;i<h;i++)
			 for (int j=0; j<w; j++){
				int rgb=pixels[off+i*scansize+j];
				int b=model.getBlue(rgb),g=model.getGreen(rgb),r=model.getRed(rgb),kk=((y+i)*image_width+(x+j))*3;
				image_array[kk]=(byte)r; image_array[kk+1]=(byte)g; image_array[kk+2]=(byte)b;
			}
		}
		lock1=false;
	}
	public void setHints(int hintflags){
		this.hintflags=hintflags;
	}
	public void newPage(){
			if (old_PAGE_HEIGHT!=0)
				PAGE_HEIGHT=old_PAGE_HEIGHT;
			endPage();
			page = new PjPage();
			page.setResources(new PjReference(new PjNumber(pdf.registerObject(resources)),PjNumber.ZERO));
	}
	/**
	* for chinese only
	**/
	private void addFont(String name){
		// Builds the same CID font chain as init for a #-escaped name: descriptor, CIDSystemInfo,
		// CIDFontType0 descendant and Type0 parent, registered in that order so each can reference
		// earlier object numbers; errors are printed and swallowed, leaving fontlist without the
		// name.
		try{
			PjFontType0   font2=new PjFontType0();
			// TW locale: the given name with the ETenms-B5-H CMap; otherwise font_name with
			// GBK-EUC-H.
			if (locale_str.equals(""))
			{
      font2.setBaseFont(new PjName(new String((name+",CHINESEBIG5_CHARSET,"+"NEED_CONVERTED").getBytes(),enc1)));
			font2.setEncoding(new PjName("ETenms-B5-H"));
			} else{
	        font2.setBaseFont(new PjName(new String((font_name+",CHINESEBIG5_CHARSET,"+"NEED_CONVERTED").getBytes(),enc1)));
			font2.setEncoding(new PjName("GBK-EUC-H"));
			}
			PjFontDescriptor font3 = new PjFontDescriptor();
			font3.setFlags(new PjNumber(4));
			font3.setFontName(new PjString(new String(name.getBytes(),enc1)));
			font3.setStemV(new PjNumber(100));
			font3.setAscent(new PjNumber(1000));
			font3.setMissingWidth(new PjNumber(1000));
			font3.setDescent(new PjNumber(-200));
			Vector	font4=new Vector();
			font4.addElement(new PjNumber(0));
			font4.addElement(new PjNumber(-200));
			font4.addElement(new PjNumber(1000));
			font4.addElement(new PjNumber(1000));
			font3.setFontBBox(new PjRectangle(font4));
			PjCIDFontType0   font5=new PjCIDFontType0();
			font3.setCapHeight(new PjNumber(1000));
			font3.setItalicAngle(new PjNumber(-10));
		int	font6=pdf.registerObject(font3);
			PjReference font7=new PjReference(new PjNumber(font6));
			Hashtable font8=new Hashtable();
			font8.put(new PjName("Registry"),new PjString("Adobe"));
			font8.put(new PjName("Ordering"),new PjString("CNS1"));
			font8.put(new PjName("Supplement"),new PjNumber(0));
		int	font9=pdf.registerObject(new PjDictionary(font8));
			font5.setCIDSystemInfo(new PjReference(new PjNumber(font9)));
			font5.setFontDescriptor(font7);
			font5.setBaseFont(new PjName(new String(name.getBytes(),enc1)));
		int	font10=pdf.registerObject(font5);
			font4=new Vector();
			font4.addElement(new PjReference(new PjNumber(font10)));
			font2.setDescendantFonts(new PjArray(font4));
			int font2num=pdf.registerObject(font2);
			if (resources==null) resources = new PjResources();
			// Entry goes into fontResHt, the table init handed to resources.setFont.
			fontResHt.put(new PjName("F"+font_number),new PjReference(new PjNumber(font2num)));
			fontlist.put(name, "F"+font_number);
			font_number++;
		}catch(Exception e){e.printStackTrace();}
	}
	public void setRotate(boolean vertical){ this.vertical=vertical;}
	/**
	 * english controls characters at or below 0x80; vertical controls the rest.
	 */
	public void setRotate(boolean vertical, boolean english){ this.vertical=vertical;English_vertical=english;}
	/**
	 * Strokes one segment with RG colour and w width; on a 792 page, y1=100 becomes 692.
	 */
	public void drawLine(int x1,int y1,int x2,int y2){
		y1=PAGE_HEIGHT-y1;y2=PAGE_HEIGHT-y2;
		byte	b[]=(new StringBuffer().append("\n")
				.append(rgb).append(" RG").append("\n")
				.append(lineWidth).append(" w").append("\n")
				.append(x1).append(" ").append(y1).append(" m").append("\n")
				.append(x2).append(" ").append(y2).append(" l").append("\n")
				.append("S").append("\n")).toString().getBytes();
		PjStream	ret=new PjStream(b);
	int retn=pdf.registerObject(ret);
		try{ pdf.addToPage(page,retn);}catch(Exception e){System.err.println(e);}
	}
	
	/**
	 * Appends a cm operator to the page's content, so it transforms every later operator on that
	 * page that is not inside q/Q.
	 */
	public void	setCTM(double a,double b,double c,double d,double x,double y){
	     byte	b1[]=(new StringBuffer().append("\n")
			    .append(a).append(" ")
			    .append(b).append(" ")
			    .append(c).append(" ")
			    .append(d).append(" ")
			    .append(x).append(" ")
			    .append(y).append(" cm").append("\n").toString()).getBytes();
			PjStream	ret=new PjStream(b1);
		int	retn=pdf.registerObject(ret);
			try{
			    pdf.addToPage(page,retn);
			}		catch(Exception ex){
					System.err.println(ex);
			}
	}
	/**
	 * Argument-order variant; delegates with the string last.
	 */
	public void drawString(String x,int y,int z){ drawString(y,z,x);}
	/**
	 * Splits on line breaks, cuts each line into runs with cutString and lowers y by fontsize per
	 * line; ASCII runs are drawn one character per half fontsize, non-ASCII runs one per fontsize
	 * when vertical, else as a single string. Example at fontsize 12, "ab中": a at x, b at x+6,
	 * then len=12 and 中 at x+12.
	 */
	public void drawString(int	x,int	y,String	string){
		int line=0;
		// StringTokenizer skips empty tokens, so consecutive line breaks do not add blank lines.
		StringTokenizer stk = new StringTokenizer(string,"\r\n");
		while (stk.hasMoreTokens()){
			String[] st=cutString(stk.nextToken());
			int len=0;
			for (int j=0;j<st.length;j++){
				if (st[j].length()!=0){
					// cutString keeps runs homogeneous, so the first character classifies the
					// whole run; private-use characters fall into the non-ASCII branch and
					// drawString1 handles them.
					if (st[j].charAt(0)<=0x80)
					for (int k=0;k<st[j].length();k++) //draw each char
						drawString1(x+len+k*fontsize/2,y,""+st[j].charAt(k),English_vertical);
					else if (vertical)
						for (int k=0;k<st[j].length();k++) //draw each char
							drawString1(x+len+k*fontsize,y,""+st[j].charAt(k),vertical);
					else
						drawString1(x+len,y,st[j],vertical);
				}
				// Advance comes from the MS950 byte count decoded with enc1; with 8859_1 one byte
				// is one char, so a double-byte character advances a full fontsize and ASCII half;
				// on an exception len is unchanged.
				try{ len+=(new String(st[j].getBytes("MS950"),enc1)).length()*fontsize/2; }catch(Exception e){}
			}
			y+=fontsize;
		}
    }
	/**
	 * Escapes each byte of the name in the platform charset as "#" plus hex, the form PDF names
	 * accept; negative bytes get 256 added, so -75 becomes "#b5".
	 */
	private static String getFontName(String name){
	 byte b[]=name.getBytes();
	 String c="";
	 int t;
	 for (int i=0; i<b.length; i++){
		t=(int)b[i];if (t<0) {t+=128;t+=128;}
		c+="#"+Integer.toHexString(t).trim();
	 }
	return c;
	}
	/**
	 * Registers the font on first use, then makes its resource key current for later text.
	 */
	public void setFontName(String fontName){
	 String font_=getFontName(fontName);
	 if (fontlist.get(font_)==null) addFont(font_);
	 current_font=(String)	fontlist.get(font_);
	}
	/**
	 * Names the image, waits for its size through the observer, builds an 8-bit DeviceRGB image
	 * XObject, fills it with getPixel, flate-compresses it when possible and registers it under
	 * the name.
	 */
	private void regImage(java.awt.Image f,Color color){
		String	name="I"+(resource.size()+1);
		  Hashtable img_size = new Hashtable();
		  image_height=-1;
		  image_width=-1;

			image_height=f.getHeight(this);
            // Waits for imageUpdate to replace -1 with the real height; the width loop below works
            // the same way.
            while (image_height==-1){
				System.err.println("-1");
				try {java.lang.Thread.sleep(10);} catch (Exception e){};
			}
			image_width=f.getWidth(this);
            while (image_width==-1){
				System.err.println("-1");
				try {java.lang.Thread.sleep(10);} catch (Exception e){};
			}
			img_size.put("name",name);
            img_size.put("height",""+image_height);
			img_size.put("width",""+image_width);
		resource.put(f,img_size);

		Hashtable	retn=new	Hashtable();
		  Vector ret3 = new Vector();
		  ret3.addElement(new PjNumber(0));
		  ret3.addElement(new PjNumber(1));
		  ret3.addElement(new PjNumber(0));
		  ret3.addElement(new PjNumber(1));
		  ret3.addElement(new PjNumber(0));
		  ret3.addElement(new PjNumber(1));
        retn.put(PjName.NAME,new PjName(name));
        retn.put(PjName.HEIGHT,new PjNumber(image_height));
        retn.put(PjName.WIDTH,new PjNumber(image_width));
        retn.put(PjName.SUBTYPE,PjName.IMAGE);
        retn.put(PjName.TYPE,PjName.XOBJECT);
        retn.put(PjName.COLORSPACE,PjName.DEVICERGB);
        retn.put(PjName.BITSPERCOMPONENT,new PjNumber(8));
		// Colour-key mask [r r g g b b]: min and max equal per channel, so only pixels of exactly
		// that colour are left unpainted.
		if (color!=null){
			  Vector vector = new Vector();
			  vector.addElement(new PjNumber(color.getRed()));
			  vector.addElement(new PjNumber(color.getRed()));
			  vector.addElement(new PjNumber(color.getGreen()));
			  vector.addElement(new PjNumber(color.getGreen()));
			  vector.addElement(new PjNumber(color.getBlue()));
			  vector.addElement(new PjNumber(color.getBlue()));
			PjArray retn4=new PjArray(vector);
			retn.put(PjName.MASK,retn4);
		}
		PjStreamDictionary ret5=new PjStreamDictionary(retn);
		byte	ret6[]=getPixel(f);
		PjStream	ret7=new PjStream(ret5,ret6);
			// On a compression failure the uncompressed stream is kept.
			try{ ret7=ret7.flateCompress(); }catch(Exception e){}
			int	retn8=pdf.registerObject(ret7);

			XObject_hash.put(new PjName(name),new PjReference(new PjNumber(retn8)));
			// Rebuilt from XObject_hash so entries of earlier images stay in the dictionary.
			resources.setXObject(new PjDictionary(XObject_hash));
	}
	/**
	 * Flags 2 and 1 are HEIGHT and WIDTH; until ALLBITS (32) or ERROR (64) arrives it returns true
	 * to keep receiving updates, then stores the final size and returns false.
	 */
	public boolean imageUpdate(java.awt.Image img,int flags,int x,int y,int w,int h) {
		if ((flags&2)!=0) image_height=h;
		if ((flags&1)!=0) image_width=w;
		if ((flags & (32|64))==0) return true;
        image_width= w;
        image_height= h;
        return false;
    }
	private Hashtable props=null;
	public void setProperties(Hashtable props){ this.props=props;}
	/**
	 * Ignored because each setPixels call receives its own model.
	 */
	public void setColorModel(ColorModel model){}
	/**
	 * Compared by reference in setPixels to choose the decoding path.
	 */
	private static final ColorModel rgbModel = ColorModel.getRGBdefault();
	public synchronized void drawImage(java.awt.Image image,int x,int y){ drawImage(image,x,y,null);}
	/**
	* Draws the image at its own size.
	*/
	public synchronized void drawImage(java.awt.Image image,int x,int y,Color color){
              // Lookup is by Image, so a later call with another colour reuses the mask of the
              // first registration.
              if (resource.get(image)==null) regImage(image,color);
			Hashtable img_size=(Hashtable)resource.get(image);
			String ts=(String)img_size.get("height");
			String ts2=(String)img_size.get("width");
               drawImage(image,x,y,Integer.parseInt(ts2),Integer.parseInt(ts));
		}
	public synchronized void drawImage(java.awt.Image image,int x,int y,int width,int height){ drawImage(image,x,y,width,height,null);}
	/**
	 * Maps (x,y) to the image's top-left corner, then q/cm/Do/Q scales the unit image to width x
	 * height without leaking the transform; on a 792 page, y=60 and height 100 give 632.
	 */
	public synchronized void drawImage(java.awt.Image image,int x,int y,int width,int height,Color color){
		Hashtable img_size=new Hashtable();
		  if (resource.get(image)==null) regImage(image,color);
		String name=(String)((Hashtable)resource.get(image)).get("name");
		y=PAGE_HEIGHT-y-height;

		byte	b1[]=(new StringBuffer().append("\n")
			.append("q").append("\n")
				.append(width).append(" 0 0 ").append(height).append(" ")
				.append(x).append(" ").append(y).append(" cm").append("\n")
				.append("/").append(name).append(" Do").append("\n")
				.append("Q").append("\n")).toString().getBytes();
		PjStream	ret=new PjStream(b1);
		  int	retn=pdf.registerObject(ret);
		try{pdf.addToPage(page,retn);}catch(Exception e){System.err.println(e);}
	}
	/**
	 * Only names ending in .gif, .jpg or .jpeg (case-sensitive) are loaded; otherwise null.
	 */
	public Image getImage(String url){
		if (!(url.endsWith(".gif") || url.endsWith(".jpg") || url.endsWith(".jpeg"))) return null;
		Toolkit tk=Toolkit.getDefaultToolkit();
		Image img=tk.getImage(url);
		if (img==null) return null;
		// Polls every 100 ms until prepareImage reports the image fully prepared.
		while (!tk.prepareImage(img,-1,-1,this)) {
			try{ Thread.sleep(100); }catch(Exception e){e.printStackTrace();}
		}
            image_height=img.getHeight(this);
            image_width=img.getWidth(this);
		return img;
	}
	
	public void setLineWidth(int lineWidth){ this.lineWidth=lineWidth; }
	/**
	 * Three bytes per pixel, allocated by setDimensions and filled by setPixels.
	 */
	private byte image_array[] = null;
	private boolean encoding;
	private IOException iox;
	private int image_width=-1,image_height=-1,hintflags=0;
	private ImageProducer	producer;
    private boolean started=false;
	/**
	 * Clears encoding and wakes any waiters; encode itself polls the flag rather than waiting.
	 */
	private synchronized void stop() {
		encoding = false;
		notifyAll();
	}
	private void encodePixelsWrapper(int x,int y,int w,int h,byte pixels[],int off,int scansize) throws IOException{
		for (int j=0;j<w;j++){
			byte p=pixels[y*w+j];
			int b=p%256,g=p/256%256,r=p/65536%256;
			image_array[(y*image_width+(x+j))*3]=(byte)r;
			image_array[(y*image_width+(x+j))*3+1]=(byte)g;
			image_array[(y*image_width+(x+j))*3+2]=(byte)b;
		}
	}
	// image pixels as RGB bytes, filled through the ImageConsumer callbacks
	private synchronized byte[] getPixel(java.awt.Image img){
		// Drives encode with this object as consumer; errors are swallowed and whatever
		// image_array holds is returned.
		producer = img.getSource();
		try { encode(); } catch (Exception e) {}
		return image_array;
    }
	/************************************************/
	int old_PAGE_HEIGHT=0;
	public	void scale(double x){ scale(x,x);}
	/**
	 * With y=0.5 on a 792 page PAGE_HEIGHT becomes 1584, so a top y of 0 maps to 1584, which the
	 * cm halves back to 792.
	 */
	public	void scale(double x,double y){ old_PAGE_HEIGHT=PAGE_HEIGHT;PAGE_HEIGHT/=y; setCTM(x,0,0,y,0,0);}
	/**
	 * Only emits cm; PAGE_HEIGHT is not adjusted.
	 */
	public	void translate(double x,double y){ setCTM(1,0,0,1,x,y); }
	/**
	 * Nonstroking colour used by rg for fills and text.
	 */
	String	fillrgb="0 0 0";
	/**
	 * B both fills and strokes, so the interior uses fillrgb and the border rgb.
	 */
	public void fillRect(int x,int y,int width,int height) {
		y=PAGE_HEIGHT-y-height;
		byte	b1[]=(new StringBuffer().append("\n")
			.append(rgb).append(" RG").append("\n")
			.append(fillrgb).append(" rg").append("\n")
				.append(lineWidth).append(" w").append("\n")
				.append(x).append(" ").append(y).append(" ").append(width).append(" ").append(height).append(" re").append("\n")
					.append("B").append("\n")).toString().getBytes();
		PjStream	ret=new PjStream(b1);
		int retn=pdf.registerObject(ret);
		try{ pdf.addToPage(page,retn);}catch(Exception e){System.err.println(e);}
	}
	private String[] cutString(String string){
		Vector tvector=new Vector();
		char tchar=0;
		String tempString="";
		for (int i=0;i<string.length();i++){
           char c=string.charAt(i);
			if (c>=eudc_s&&c<=eudc_e){ // EUDC range 0xE000-0xEFFF
				// tchar is reset to 0 after a private-use character, so an empty run is not
				// emitted after it.
				if (tchar!=0) tvector.addElement(tempString);
				tvector.addElement(""+c);
				tempString="";
				tchar=0;
		}else{
			boolean type=(c>0x80);
			if (tchar!=0 && (type ? tchar<=0x80 : tchar>=0x80)){ tvector.addElement(tempString);tempString=""+c;
			} else tempString+=c;
			tchar=c;
		} }
		if (tempString.length()!=0) tvector.addElement(tempString);
		String[] rstring=new String[tvector.size()];
		for (int i=0;i<rstring.length;i++) rstring[i]=tvector.elementAt(i).toString();
		return rstring;
	}
	public pdf(){ init(); }
	/**
	 * Sets the page size before init passes it to the document.
	 */
	public pdf(int w,int h){ PAGE_WIDTH=w;PAGE_HEIGHT=h; init();}
	/**
	 * Stroking colour string, each component divided by 256.
	 */
	String rgb="0 0 0";
	int red=0,green=0,blue=0;
	Hashtable old_line=new Hashtable();
	public Color getColor(){return new Color(red,green,blue);}
	/**
	 * Sets both stroking and fill colour from one Color.
	 */
	public void setColor(Color color){
		int r=color.getRed(),g=color.getGreen(),b=color.getBlue();
		setColor(r,g,b);
		setFillColor(r,g,b);
	}
	private final static int eudc_s=0xE000,eudc_e=0xeFFF;
	/**
	 * Private-use characters are drawn into a fontsize square image on white and placed with
	 * drawImage; others become a hex string shown with Tj in current_font.
	 */
	private void drawString1(int	x,int	y,String	string,boolean	vert){
		if (string.charAt(0)>=eudc_s && string.charAt(0)<=eudc_e ){// eudc: rendered as an image
			if (jf==null) {
				jf=new JFrame();
				jf.addNotify();
			}
			// addNotify above makes the frame displayable so createImage can return an off-screen
			// image.
			java.awt.Image	jj=jf.createImage(fontsize,fontsize);
			Graphics2D g=(Graphics2D)jj.getGraphics();
			g.setBackground(Color.white);
			g.clearRect(0,0,fontsize,fontsize);
			// Loaded once into the static field, from babylon/EUDC.TTE or else EUDC.TTE in the
			// working directory; if both fail the graphics default font is used.
			if (eudc==null){
				try{
					String eudc_f="babylon/EUDC.TTE";
					if (!(new File(eudc_f)).exists()) eudc_f="EUDC.TTE";
					eudc = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream(eudc_f));
					System.err.println("EUDC font loaded from Disk!");
				}catch (Exception e) {
			}	}
			if (eudc!=null) {
				// Rederived each call so the glyph follows the current fontsize.
				eudc=eudc.deriveFont(Font.PLAIN,fontsize);
				g.setFont(eudc);
			}
			FontMetrics fontMetrics=g.getFontMetrics();
			if (vert) {
				g.rotate(-Math.PI/2,0,fontsize);
				g.drawString(string,0,fontsize+fontMetrics.getAscent());
			}
			else g.drawString(string,0,fontMetrics.getAscent()-2);
			// White is passed as the mask colour, so the background stays unpainted; each call
			// creates a new Image and therefore a new XObject.
			drawImage(jj,x,y,g.getBackground());
			return;
		}
		// y is the top of the character cell; the baseline lies 5/6 fontsize lower, e.g. 10 for
		// fontsize 12.
		y+=fontsize*5/6;
		// MS950 bytes are written as hex for the <...> Tj operand read through the font's CMap.
		byte b2[]=null;try{ b2=string.getBytes("MS950"); }catch(Exception e){} //bytes to hex
		String tmp2="";int t;
		for (int fi=0;fi<b2.length;fi++){
			t=(int)b2[fi];if (t<0) t+=256;
			tmp2+=Integer.toHexString(t).trim();
		}
		String tmp,tmp3=tmp2;
			// Shifts the origin and sets Tm "0 1 -1 0 x y", which turns the text 90 degrees
			// counter-clockwise about that point.
			if(vert){
				y+=fontsize/6;
				x+=5*fontsize/6;
				  tmp="BT\n"
				+"/"+current_font+	" "+fontsize+" Tf" +"\n"
			+rgb+" RG"+"\n"
			+fillrgb+" rg"+"\n"
				+x+" "+(PAGE_HEIGHT-y)
				+" Td"+"\n" 
				+"0 1 -1 0 "+x+" "+(PAGE_HEIGHT-y)+" Tm"+"\n"
				+"<"+tmp2+"> Tj"+"\n"
				+"ET"+"\n";
		}else
			tmp="BT\n"
				+"/"+current_font+" "+fontsize+" Tf" +"\n"
			+rgb+" RG"+"\n"
			+fillrgb+" rg"+"\n"
				+x+" "+(PAGE_HEIGHT-y)
				+" Td"+"\n"
				+"<"+tmp2+"> Tj"+"\n"
				+"ET"+"\n";
		try{
			byte b1[]=tmp.getBytes("MS950");
			PjStream	ret=new PjStream(b1);
			int	retn=pdf.registerObject(ret);
			pdf.addToPage(page,retn);
		}catch(Exception e){
			System.err.println(e);
		}
}
	/**
	 * Values above 256 are clamped to 256 and divided by 256.0, e.g. 128 gives 0.5; red, green and
	 * blue are also stored for getColor.
	 */
	public void setColor(int	r,int	g,int	b){
		if(r>256)r=256;if(g>256)g=256;if(b>256)b=256;
		red=r;green=g;blue=b;
		rgb=(new StringBuffer().append(r/256.0).append(" ").append(g/256.0).append(" ").append(b/256.0)).toString();
	}
	/**
	 * endPage appends the page in progress before the document is written.
	 */
	public void writeToFile(String fileName)	throws IOException{
		endPage();
		pdf.writeToFile(fileName);
	}
	public void writeToStream(OutputStream out)	throws IOException{
		endPage();
		pdf.writeToStream(out);
	}
	public void drawRect(int x,int y,int width,int height) {
		y=PAGE_HEIGHT-y-height;
		byte	b1[]=(new StringBuffer().append("\n")
			.append( rgb).append(" RG").append("\n")
				.append(lineWidth).append(" w").append("\n")
				.append(x).append(" ").append(y).append(" ").append(width).append(" ").append(height).append(" re").append("\n")
					.append("S").append("\n")).toString().getBytes();
		PjStream	ret=new PjStream(b1);
		int retn=pdf.registerObject(ret);
		try{ pdf.addToPage(page,retn);}catch(Exception e){System.err.println(e);}
	}
	/**
	 * Also overwrites red, green and blue, so getColor returns whichever colour was set last.
	 */
	public void setFillColor(int	r,int	g,int	b){
		if(r>256)r=256;if(g>256)g=256;if(b>256)b=256;
		red=r;green=g;blue=b;
		fillrgb=(new StringBuffer().append(r/256.0).append(" ").append(g/256.0).append(" ").append(b/256.0)).toString();
	}
	/**
	 * Registers the current page object and appends it to the page list.
	 */
	private void endPage(){
		int retn=pdf.registerObject(page);
		pdf.appendPage(retn);
	}
	int lineWidth=1;
	/**
	 * Consumer callback that precedes setPixels; 100x50 allocates 15000 bytes.
	 */
	public void setDimensions(int w,int h){
		image_width=w;
		image_height=h;
		image_array=new byte[w*h*3];
	}
	public void setFontSize(int	size){ fontsize=size;}
	/**
	 * Logical fonts Dialog and Serif map to 細明體; other names are used as given.
	 */
	public void setFont(Font f){
		String tmpstri=f.getName().toUpperCase();
		if (tmpstri.equals("DIALOG")||tmpstri.equals("SERIF")) setFontName("細明體");
		else setFontName(f.getName());
		setFontSize(f.getSize());
	}
  /**
   * Starts production with this object as consumer and polls every 200 ms until imageComplete
   * clears encoding after a finished frame.
   */
  private synchronized void encode() throws IOException{
	old_line.clear();
	encoding=true;
    iox=null;
    producer.startProduction(this);
    // wait until imageComplete ends the production
    while (encoding) {
	  try {
			Thread.sleep(200);
	  } catch (InterruptedException ex) {
	  }
    }
  }
	/**
	 * Chooses CMap and charset by locale, creates the document at the page size, registers F1 and
	 * F2 with a ProcSet, then registers resources and opens the first page; exceptions are
	 * printed.
	 */
	private void init(){
		try{
			if (os_locale.getCountry().equals("TW")) { locale_str="";
			}else{ locale_str=os_locale.getLanguage();enc1="gb2312"; }
			pdf=new Pdf(PAGE_WIDTH,PAGE_HEIGHT);
			pdf.deletePage(1);
 			PjFont fff;
				fff=new PjFontType1();
				((PjFontType1)fff).setBaseFont(new PjName("Helvetica"));
				((PjFontType1)fff).setEncoding(new PjName("PDFDocEncoding"));
PjFontType0   font2=new PjFontType0();
if (locale_str.equals("")){
			font2.setBaseFont(new PjName(new String((font_name+",CHINESEBIG5_CHARSET,"+"NEED_CONVERTED").getBytes(),enc1)));
			font2.setEncoding(new PjName("ETenms-B5-H"));
} else{
			font2.setBaseFont(new PjName(new String((font_name+",CHINESEBIG5_CHARSET,"+"NEED_CONVERTED").getBytes(),enc1)));
			font2.setEncoding(new PjName("GBK-EUC-H"));
}
// Glyph space of 1000 units, bbox [0 -200 1000 1000]; flag 4 marks the font as symbolic.
PjFontDescriptor font3 = new PjFontDescriptor();
       font3.setFlags(new PjNumber(4));
       font3.setFontName(new PjString(new String(font_name.getBytes(),enc1)));
       font3.setStemV(new PjNumber(100));
       font3.setAscent(new PjNumber(1000));
       font3.setMissingWidth(new PjNumber(1000));
       font3.setDescent(new PjNumber(-200));
	Vector	font4=new Vector();
       font4.addElement(new PjNumber(0));
       font4.addElement(new PjNumber(-200));
       font4.addElement(new PjNumber(1000));
       font4.addElement(new PjNumber(1000));
       font3.setFontBBox(new PjRectangle(font4));
PjCIDFontType0   font5=new PjCIDFontType0();//subtype
	font3.setCapHeight(new PjNumber(1000));
	font3.setItalicAngle(new PjNumber(-10));
int	font6=pdf.registerObject(font3);
PjReference font7=new PjReference(new PjNumber(font6));
// CIDSystemInfo Adobe-CNS1-0, the traditional Chinese character collection.
Hashtable font8=new Hashtable();
	font8.put(new PjName("Registry"),new PjString("Adobe"));
	font8.put(new PjName("Ordering"),new PjString("CNS1"));
	font8.put(new PjName("Supplement"),new PjNumber(0));
int	font9=pdf.registerObject(new PjDictionary(font8));
       font5.setCIDSystemInfo(new PjReference(new PjNumber(font9)));
       font5.setFontDescriptor(font7);
	font5.setBaseFont(new PjName(new String(font_name.getBytes(),enc1)));
int	font10=pdf.registerObject(font5);
	font4=new Vector();
       font4.addElement(new PjReference(new PjNumber(font10)));
       font2.setDescendantFonts(new PjArray(font4));
        		int	retn1=pdf.registerObject(fff);
    			int	retn2=pdf.registerObject(font2);
			resources = new PjResources();
	Vector ret3 = new Vector();
			  ret3.addElement(new PjName("PDF"));
	  ret3.addElement(new PjName("Text"));
	  ret3.addElement(new PjName("ImageC"));
			resources.setProcSet(new PjProcSet(ret3));
			// F1 and F2 are the keys the Tf operator in drawString1 refers to.
			fontResHt.put(new PjName("F1"),new PjReference(new PjNumber(retn1)));
			fontResHt.put(new PjName("F2"),new PjReference(new PjNumber(retn2)));
			resources.setFont(new PjDictionary(fontResHt));
		int retn=pdf.registerObject(resources);
		page = new PjPage();
		page.setResources(new PjReference(new PjNumber(retn),PjNumber.ZERO));
	}catch(PjException e){
	 System.out.println(e);
	}catch(IOException e){
	 System.out.println(e);
   } }
  /**
   * Either status detaches this consumer; an abort records iox, while any other status clears
   * encoding so encode returns.
   */
  public void imageComplete(int status){
    if (status == IMAGEABORTED) {
      producer.removeConsumer(this);
      iox = new IOException("image aborted");
			iox.printStackTrace();
    } else {
      producer.removeConsumer(this);
      encoding = false;
    }
    stop();
  }
}
