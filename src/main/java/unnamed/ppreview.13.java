package unnamed;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Hashtable;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

public class ppreview extends javax.swing.JFrame implements Printable,Pageable,WindowListener
{
	pPanel ppanel=null;
	PageFormat page = null;
	java.awt.Image image=null;
	int image_width=0;
	javax.swing.JSlider js=null;
	javax.swing.JLabel js_0=new javax.swing.JLabel();
	javax.swing.JLabel js_N=new javax.swing.JLabel();
	javax.swing.JSlider jssub=new JSlider(1,10,1);
	int scale = 72;
	boolean hasTable=false;
	public boolean one_job_mode=false;//直接列印若此值為true則,屬性列印其作用於每一個獨立列印;但若此值為false,則作用於整個列印工作
	java.util.Vector cacheV=null;
	public boolean flowprint=false;
	
	public void paint2(java.awt.Graphics g,int offsetX,int offsetY,int pageIndex) {
		
		java.awt.Graphics2D g2d = (java.awt.Graphics2D) g;
		offsetY = offsetY * scale / 72;
		offsetX = offsetX * scale / 72;
		if (scale != 72)
			g2d.scale(72.0 / scale, 72.0 / scale);
		old_clip = g2d.getClip();

		Hashtable imgappend = new Hashtable();
		Hashtable alloutbc = new Hashtable();
		Hashtable out2vec = new Hashtable();

		int temph = 0;
		
		g.translate(offsetX, offsetY);
		
		// First pass only finds temph, the lowest bottom edge of any label, used to size the
		// footer.
		for(int c1=cacheV.size()-1;c1>=0;c1--){
			
			cLabel cl=(cLabel)cacheV.elementAt(c1);
			Hashtable ht=cl.data;
			int x=cl.getX();
			int y=cl.getY();
			int dx=((Integer)ht.get("x2")).intValue();
			int dy=((Integer)ht.get("y2")).intValue();
			if ((y + dy) > temph)
				temph = (y + dy);
			
		}
		
		int upper_bound = ppanel.upper_bound;
		int lower_bound = ppanel.lower_bound;
		// The bounds may be stored in either order; swapping makes upper_bound the smaller one so
		// the band height below is positive.
		if (upper_bound > lower_bound) {
			int a = upper_bound;
			upper_bound = lower_bound;
			lower_bound = a;
		}
		
		// The footer is everything below lower_bound; bottomnum is its height. When no label
		// reaches below the band, the negative difference is kept in pbottom so that space can be
		// used for extra rows.
		int bottomnum = temph - lower_bound;
		int pbottom = 0;
		
		if (bottomnum < 0) {
			pbottom = bottomnum;
			bottomnum = 0;
		}
		
		// Imageable height is in points at 72 dpi; multiplying by scale/72 converts it to the same
		// units as the label coordinates before subtracting header and footer.
		int max_height = (int)page.getImageableHeight()*scale/72 - (upper_bound + bottomnum);
		
		// At least one band always fits, even if header and footer fill the page, so size below is
		// never zero from this value.
		if (max_height < (lower_bound - upper_bound)) {
			max_height = lower_bound - upper_bound;
		}
		
		int column = 1;
		// Columns are only computed for a band width over 15; narrower or unset widths print a
		// single column. Example: image_width 500 at scale 72 with h_bound 160 gives 3 columns.
		if (ppanel.h_bound > 15) {
			column = image_width*scale / ppanel.h_bound/72;
		}
		
		if (column <= 0) {
			column = 1;
		}
		int line = lower_bound - upper_bound;
		// Rows that fit in the page: available height plus half a band (rounding to nearest), plus
		// the unused space below the footer when pbottom is negative, divided by the band height.
		// A zero band height (upper equals lower bound) would divide by zero here.
		int size = (max_height + line/2 - pbottom)/ line;
		int posetio=size*column;
		int total_row=0;
		if(ppanel.resultset!=null) {
			total_row=ppanel.resultset.getRowCount();
			// Pages round up: 25 rows with 10 slots per page give 3 pages.
			int total_page=total_row/posetio;
			if((total_row%posetio)!=0) total_page++;
			js.setMaximum(total_page);
			js.setMinimum(1);
			js_0.setText(ppanel.js_0.getText());
			js_N.setText(""+js.getValue()+"/"+js.getMaximum());
		}
		// each slot prints one record; slots fill the columns of a row before moving down
		for(int page_offset=0;page_offset<posetio;page_offset++) {
			
			if(ppanel.resultset!=null) {
				// The record number for this slot is (page-1)*posetio+1+slot, 1-based; the loop
				// stops once it passes the last row so the final page is left partly empty.
				if(((js.getValue()-1)*posetio+1+page_offset)>total_row)break;
				// Moving the panel's record slider makes getValue and getClassValue1 below return
				// values for this record.
				ppanel.js.setValue(((js.getValue()-1)*posetio+1+page_offset));
			}
			
			for(int c1=cacheV.size()-1;c1>=0;c1--){
				
				cLabel cl=(cLabel)cacheV.elementAt(c1);
				Hashtable ht=cl.data;
				int newX=cl.getX();
				int newY=cl.getY();
				int dx=((Integer)ht.get("x2")).intValue();
				int dy=((Integer)ht.get("y2")).intValue();
				String container=(String)ht.get("container");
				if(container==null)container="";
				if(container.length()!=0) {
					Object objtt=null;
					cLabel c=cLabel.getcLabel(container);
					if(c==null)continue;
					if(c.canPrint==false)continue;
					javax.swing.JTabbedPane jp=c.getJTabbedPane();
					if(jp==null)continue;
					Integer zz=(Integer)ht.get("index");
					if(zz==null)zz=new Integer(0);
					// Only labels on the currently selected tab of their container are printed.
					if(zz.intValue()!=jp.getSelectedIndex())continue;
					
					java.awt.Component cp=cl.getParent();
					
					// Labels inside a tab are positioned relative to their tab; their offsets are
					// summed up the parent chain until the scrollable page panel is reached, so
					// newX/newY end in page coordinates.
					while(true){
						if(cp instanceof pPanel.ScrollablePicture)break;
						if(cp instanceof pFlowControl.ScrollablePicture)break;
						if(cp==null)break;
						java.awt.Rectangle r=cp.getBounds();
						newX+=r.x;
						newY+=r.y;
						cp=cp.getParent();
					}
				}
				
				String v=null;
				
				String font_name=ht.get("font").toString();
				java.awt.Font font12=performer.Font_decode(font_name);
				g2d.setFont(font12);
				
				FontMetrics fontmetrics = g2d.getFontMetrics();
				int leading = fontmetrics.getLeading();
				
				int front_info = fontmetrics.getAscent();
				
				if(cl.canPrint) {
					
					Integer fc0=((Integer)ht.get("color"));		
					if (fc0 == null) {
						String dc=(String)performer.global_config.get("預設字體顏色");
						int i_fc0=0;
						if(dc!=null) {
							// The default color config is parsed as hex RGB; an unparsable value
							// falls back to black (0).
							try{i_fc0=Integer.parseInt(dc,16);}catch(Exception e){}
							
						}
						fc0=new Integer(i_fc0);
						// The resolved color is stored back so later slots and pages skip the
						// lookup.
						ht.put("color",fc0);
					}
					g2d.setColor(new java.awt.Color(fc0.intValue()));

					String type = (String) ht.get("type");
					if (type.equals("text")) {
						int h = 0;
						int topin=0;
						int h0=0;
						java.awt.Rectangle rec=cl.jl.getBounds();
						int width=rec.width;
						int height=rec.height;
						if(height>font12.getSize())topin=(height-font12.getSize())/2;
						int leftin = 0;						
						int inset=rec.x;
						leftin=inset/2;						
						h0 = topin  + rec.y/2;
						v = (String)cl.getValue();
						
						if (ht.get("defaultvalue") != null) {
							String o_ = null;
							int index=pageIndex;
							// With a table and one_job_mode off, the sub-page slider is passed as
							// the page index instead of pageIndex.
							if(hasTable&&(one_job_mode==false))index=jssub.getValue();
							if ((o_ = getClassValue1(cl, ht, v, ppanel,3, index, posetio)) != null)
								v = o_;
						}
						if (cl.jl.getHorizontalAlignment() == javax.swing.SwingConstants.CENTER) {
							leftin = (width - computeStringWidth(fontmetrics, v)) / 2;
						} else if (cl.jl.getHorizontalAlignment() == javax.swing.SwingConstants.RIGHT) {
							leftin = width - computeStringWidth(fontmetrics, v);
						}
						// Header labels above the band print once, on slot 0; band labels are
						// shifted by their slot's row and column; footer labels print once, pushed
						// down by the rows added beyond the first band.
						if(newY<upper_bound){
							if(page_offset!=0)continue;
						}
						else if (newY >=  upper_bound && newY < lower_bound) {
							newY = newY + (page_offset / column) * (lower_bound - upper_bound);
							newX = newX + (page_offset % column) * ppanel.h_bound;
						}else{
							if(page_offset!=0)continue;
							newY = newY + max_height - (lower_bound - upper_bound);
						}
						
						String pm=(String)ht.get("printmode");
						if(pm!=null&&pm.equals("Hard Copy")) {
							cl.getSize();
							g2d.translate(newX,newY);
							cl.print(g2d);
							g2d.translate(-newX,-newY);
							
						}else
						{
							Object objj=ht.get("barCode");
							if(objj==null)objj="";
							if(objj instanceof Boolean) {
								boolean tempbb=((Boolean)objj).booleanValue();
								if(tempbb)objj="CODE 39";else objj="";
							}
							String barCode=objj.toString();
							if (barCode.equals("") == false) {
								if(barCode.equals("PDF417")){
									barCode2D bc2d=new barCode2D();
									Integer i_ro=(Integer)ht.get("prow");
									Integer i_cl=(Integer)ht.get("pcol");
									Integer i_le=(Integer)ht.get("plevel");
									if(i_ro!=null)bc2d.setRow(i_ro.intValue());
									if(i_cl!=null)bc2d.setColumn(i_cl.intValue());
									if(i_le!=null)bc2d.setLevel(i_le.intValue());
									bc2d.setCode(v);
									cl.getSize();
									g2d.translate(newX,newY);
									bc2d.print(g2d);
									g2d.translate(-newX,-newY);
								}else {
									
									barCode bc = new barCode();
									adjustBC(bc,barCode);
										
									bc.setDataToEncode(v);
									int xx = font12.getSize();
									
									g2d.translate(newX,newY);
									// Barcodes are drawn at a scale of font size over 18, so an
									// 18-point font draws at natural size. The inverse scale
									// afterwards restores the transform for the next label.
									g2d.scale(xx*1.0/18,xx*1.0/18);
									try {
										bc.render(g2d,new java.awt.Rectangle(0,0, dx,dy));
									}catch(Exception e) {
										e.printStackTrace();
									}
									
									g2d.scale(18.0/xx,18.0/xx);
									g2d.translate(-newX,-newY);
								}
							} else {
								
								// HTML, "~"-prefixed and single "#"-prefixed values are painted
								// through the label itself; a lone "~" and "##" fall through to
								// plain drawString.
								if (v.toUpperCase().startsWith("<HTML>") || (v.toUpperCase().startsWith("~")&&v.equals("~")==false) ||(v.startsWith("#")&&v.startsWith("##")==false)) {
									if(vertical)bLabelUI.vertical=true;
									g.translate(newX, newY);
									cl.setValue(v);
									cl.paint(g2d);
									g.translate(-newX, -newY);
									// bLabelUI.vertical is a shared static flag; it is reset after
									// every paint so later labels are not drawn vertically.
									bLabelUI.vertical=false;
								} else {
									drawString(g2d, ((String) v), newX + leading+ leftin, newY + front_info + h0);
								}
							}
						}
					} else if (type.equals("field")) {
						
						if(newY<upper_bound){
							
							if(page_offset!=0)continue;
							
						}
						else if (newY >=  upper_bound && newY < lower_bound) {
							newY = newY + (page_offset / column) * (lower_bound - upper_bound);
							newX = newX + (page_offset % column) * ppanel.h_bound;
						}else{
							if(page_offset!=0)continue;
							newY = newY + max_height - (lower_bound - upper_bound);
						}
						
						
						int h = 0;
						int topin=0;
						int h0=0;
						
						java.awt.Rectangle rec=cl.jl.getBounds();
						int width=rec.width;
						int height=rec.height;
						if(height>font12.getSize())topin=(height-font12.getSize())/2;
						int leftin = 0;						
						int inset=rec.x;
						leftin=inset/2;						
						h0 = topin  + rec.y/2;
						
						String inputtype=(String)ht.get("inputtype");
						if(inputtype==null)inputtype="文字輸入(單行)";
						if(inputtype.equals("點選方式")) {
							if(g2d!=null) {
								g2d.translate(newX,newY);
									cl.print(g2d);
								g2d.translate(-newX,-newY);
							}
							continue;
						}
						if(inputtype.equals("下拉選單(自其它資料表帶出)")||inputtype.equals("下拉選單(手動輸入資料)")){
							Boolean b=(Boolean)cl.data.get("allowRadio");
							if(b!=null&&b.booleanValue()) {
								g2d.translate(newX,newY);
									cl.print(g2d);
								g2d.translate(-newX,-newY);
								continue;
							}								
						}
						String vv = cl.getCaption1();
						// Captions not ending in a colon get a trailing space to separate them
						// from the value.
						if(vv.trim().length()!=0)if(vv.trim().endsWith(":")==false)vv=vv+" ";
						// caption_width is reset per field; when vertical, the value offset dx2 is
						// read from it below.
						caption_width=0;
						
						Integer style0 = (Integer) cl.data.get("style");//性質
						if (style0 == null)
							style0 = new Integer(0);
						if (style0.intValue() != 0) {
							if(vertical)bLabelUI.vertical=true;
							if(g2d!=null) {
							g2d.translate(newX+3, newY+3);
							cl.jl.paint(g2d);
							g2d.translate(-(newX+3), -(newY+3));
							}
							bLabelUI.vertical=false;
						} else {
							if (vv.toUpperCase().startsWith("<HTML>")||(vv.toUpperCase().startsWith("~")&&vv.equals("~")==false)||(vv.startsWith("#")&&vv.startsWith("##")==false)) {
								newX=newX+6;
								newY=newY+6;
								if(vertical)bLabelUI.vertical=true;
								if(g2d!=null) {
									g2d.translate(newX,newY+6);
									cl.jl.paint(g2d);
									g2d.translate(-newX,-(newY+6));
								}
								bLabelUI.vertical=false;
								newX=newX-6;
								newY=newY-6;
								
							} else {
								drawString(g2d, vv, newX + leading + leftin, newY + front_info + h0);
							}
						}
						
						fc0=((Integer)ht.get("fcolor"));
						
						if(fc0!=null)
							g2d.setColor(new java.awt.Color(fc0.intValue()));
						
						leftin = 0;						
						if(cl.jt2!=null )h0=0+rec.y/2;
						int n=0;
						int dx2=(int)rec.width+inset;
						// dx2 is the horizontal offset of the value after the caption; a North
						// caption puts the value below instead, so dx2 becomes 0.
						if(vertical)dx2=caption_width+inset;
						
						String position=(String)ht.get("location");
						if(position==null)position="West";
						
						if(position.equals("North")) {
							dx2=0;
							newY+=cl.jl.getSize().height;
						}
							
						
						v = cl.getValueP();
						
						if(cl.jt!=null) {
							java.awt.Rectangle tempr=cl.jt.getBounds();
							if (cl.jt.getHorizontalAlignment() == javax.swing.SwingConstants.CENTER) {
								leftin = (tempr.width - fontmetrics.stringWidth(v)) / 2;
							} else if (cl.jt.getHorizontalAlignment() == javax.swing.SwingConstants.RIGHT) {
								leftin = tempr.width - fontmetrics.stringWidth(v);
							
							}
							
							// Styles of 50 or above draw a frame around the input box; a pure
							// white background uses the scheme color so the darker frame stays
							// visible.
							if(style0.intValue()>=50) {
								java.awt.Color css=cl.jl.getBackground();
								if(css.getRed()==255&&css.getGreen()==255&&css.getBlue()==255)
									css=performer.scheme_color;
								if(g2d!=null) {
									Color o=g2d.getColor();
									g2d.setColor(css.darker());
									g2d.drawRect(newX + tempr.x -2 , newY + tempr.y-1,tempr.width,tempr.height-1);
									g2d.setColor(o);
								}
							}
						}
						
						java.awt.Image img=null;
						if(inputtype.equals("檔案上傳")) {
							String s1=v.toUpperCase().trim();
							if(s1.endsWith(".GIF")||s1.endsWith(".JPG")||s1.endsWith(".JPEG")) {
								String upload_mode=(String)ht.get("inputtype_text_7");
								if(upload_mode==null)upload_mode="1";
								if(upload_mode.equals("1")) {
									ImageIcon ivi0=(ImageIcon)cl.jupload.getIcon();
									if(ivi0!=null) {
										img=ivi0.getImage();
										// getHeight returns -1 while the image is not yet loaded;
										// such images are skipped rather than drawn empty.
										if(img!=null&&img.getHeight(this)!=-1) {
											if(g2d!=null) g2d.drawImage(img,newX+dx2,newY+4,this);
										}
									}
								}
								
							}
						}
						
						else if(inputtype.equals("draw")) {
							g2d.translate(newX+leading+dx2+leftin,newY);
								cl.draw.print(g2d);
							g2d.translate(-(newX+leading+dx2+leftin),-(newY));
						}
							
						// A barcode or text value is drawn only when no uploaded image was drawn.
						if(img==null) {
							Object objj=ht.get("barCode");
							if(objj==null)objj="";
							if(objj instanceof Boolean) {
								boolean tempbb=((Boolean)objj).booleanValue();
								if(tempbb)objj="CODE 39";else objj="";
							}
							String barCode=objj.toString();
							if (barCode.equals("") == false) {
								if(barCode.equals("PDF417")){
									barCode2D bc2d=new barCode2D();
									Integer i_ro=(Integer)ht.get("prow");
									Integer i_cl=(Integer)ht.get("pcol");
									Integer i_le=(Integer)ht.get("plevel");
									if(i_ro!=null)bc2d.setRow(i_ro.intValue());
									if(i_cl!=null)bc2d.setColumn(i_cl.intValue());
									if(i_le!=null)bc2d.setLevel(i_le.intValue());
									bc2d.setCode(v);
								
									int xx = font12.getSize();
									g2d.translate(newX+leading+dx2,newY);
									g2d.scale(xx*1.0/18,xx*1.0/18);
									bc2d.print(g2d);
									g2d.scale(18.0/xx,18.0/xx);
									g2d.translate(-(newX+leading+dx2),-newY);
								}else {
								
									barCode bc = new barCode();
									adjustBC(bc,barCode);
									
									bc.setDataToEncode(v);
									int xx = font12.getSize();
									
									g2d.translate(newX+leading+dx2,newY);
									g2d.scale(xx*1.0/18,xx*1.0/18);
									try {
										bc.render(g2d,new java.awt.Rectangle(0,0, dx-dx2,dy));
									}catch(Exception e) {
										e.printStackTrace();
									}
									g2d.scale(18.0/xx,18.0/xx);
									g2d.translate(-(newX+leading+dx2),-newY);
								}							
							} else {
								
								if(cl.jt2!=null&&cl.jt2.getLineWrap()){
									int ee=3;
									g2d.translate(newX+dx2,newY+h0+ee);
									cl.jt2.print(g2d);
									g2d.translate(-(newX+dx2),-(newY+h0+ee));
									
								}
								else drawString(g2d, (String) v, newX + leading+ dx2+ leftin, newY + front_info + h0);
							}
						}
					} else if (type.equals("table")) {
						int h = 0;
						int topin=0;
						int h0=0;
						
						int leftin = 0;						
						int inset=cl.getInsets().left;
						leftin=inset;
						h0=cl.getInsets().top;
						
						printTable(g2d, cl.btable, pageIndex, newX+leftin, newY+h0, new Hashtable());
					} else if (type.equals("line")) {
						Integer end = (Integer) ht.get("linewidth");//線寬
						if (end == null)
							end = new Integer(1);
						int temp = end.intValue();
						
						int topin = 0;
						int h0=0;
						
						int leftin = 0;						
						int inset=cl.getInsets().left;
						leftin=inset;
						h0=cl.getInsets().top;
						newX=newX+leftin;
						newY=newY+h0;
						
						if(newY<upper_bound){
							if(page_offset!=0)continue;
						}
						else if (newY >= upper_bound && newY < lower_bound) {
							newY = newY + page_offset / column * (lower_bound - upper_bound);
							newX = newX + page_offset % column * ppanel.h_bound;
						}else{
							if(page_offset!=0)continue;
							newY = newY + max_height - (lower_bound - upper_bound);
						}
						
						
						if (dx < dy) {
							// A vertical line that starts above the band and ends below it spans
							// the whole repeated area, so its length grows by the rows added
							// beyond the first band.
							if( newY< upper_bound&&newY+dy>lower_bound) 
							dy=dy+max_height-(lower_bound-upper_bound);
							
							for (int k = 0; k < temp; k++) {
								g2d.drawLine(newX + k, newY, newX + k, newY+ (dy - 3)-h0-h0);
							}
						} else {
							for (int k = 0; k < temp; k++) {
								g2d.drawLine(newX, newY + k, newX+ (dx - 3)-leftin-leftin, newY + k);
							}
						}
					} else if (type.equals("box")) {
						Integer end = (Integer) ht.get("linewidth");//線寬
						if (end == null)
							end = new Integer(1);
						int temp = end.intValue();
						
						int topin = 0;
						int h0=0;
						
						int leftin = 0;						
						int inset=cl.getInsets().left;
						leftin=inset;
						h0=cl.getInsets().top;
						
						int ddx=newX+leftin;
						int ddy=newY+h0;
						int ddd=dx-leftin-leftin;
						int ddt=dy-h0-h0;
						
						
						if(ddy<upper_bound){
							if(page_offset!=0)continue;
						}
						else if (ddy >= upper_bound && ddy < lower_bound) {
							ddy = ddy + page_offset / column * (lower_bound - upper_bound);
							ddx = ddx + page_offset % column * ppanel.h_bound;
						}else{
							if(page_offset!=0)continue;
							ddy = ddy + max_height - (lower_bound - upper_bound);
						}

						
						if( ddy< upper_bound&&ddy+ddt>lower_bound) 
						ddt=ddt+max_height-(lower_bound-upper_bound);
						for (int k = 0; k < temp; k++) {
							int tempi=ddd-1-k;
							int tempi1=ddt-1-k;
							tempi-=k;
							tempi1-=k;
							// Each inner rectangle shrinks by 2 per step; the loop stops when a
							// side would go negative, so a thick line on a small box never draws
							// inverted.
							if(tempi<0||tempi1<0)break;
								g2d.drawRect(ddx+k, ddy+k,tempi , tempi1);
						}
						
					} else if (type.equals("image")) {
						
						if(newY<upper_bound){
							if(page_offset!=0)continue;
						}
						else if (newY >= upper_bound && newY < lower_bound) {
							newY = newY + page_offset / column * (lower_bound - upper_bound);
							newX = newX + page_offset % column * ppanel.h_bound;
						}else{
							if(page_offset!=0)continue;
							newY = newY + max_height - (lower_bound - upper_bound);
						}
							
						Boolean b=new Boolean(true);
						if(b==null)b=new Boolean(true);
						if (b.booleanValue()) {
							ImageIcon ivi=(ImageIcon)cl.img;
							if(ivi!=null) {
							java.awt.Image img=ivi.getImage();
							if(img!=null&&img.getHeight(this)!=-1){
								int img_offset = 0;
								java.awt.Rectangle rec=cl.jl.getBounds();
								if(cl.jl.getHorizontalAlignment()==javax.swing.SwingConstants.CENTER)
								img_offset=(rec.width-img.getWidth(this))/2;
								else if(cl.jl.getHorizontalAlignment()==javax.swing.SwingConstants.RIGHT)
									img_offset=rec.width-img.getWidth(this);
								
								g2d.drawImage(img, newX+img_offset, newY, this);
								}
							}
						}
					}
				}
			}//end of label loop
		}//end of slot loop
		
		
		
		if(ppanel.resultset!=null) {
			// Restores the record slider to the first record of this page after the slots moved
			// it.
			ppanel.js.setValue(((js.getValue()-1)*posetio+1));
		}
		
		
		g.translate(-offsetX, -offsetY);
		
		String t1 = performer.getMessage("pPanel.pmsg1.1") + " " + pageIndex + " " + performer.getMessage("pPanel.pmsg1.2");
		if(multiPage) t1 = performer.getMessage("pPanel.pmsg1.1") + " " + pageIndex+"-"+jssub.getValue()+" " + performer.getMessage("pPanel.pmsg1.2");
		
		Hashtable session_hash=new Hashtable();
		session_hash.put("page",t1);
		Hashtable setp=new Hashtable();
		Hashtable setp2 = new Hashtable();
		Hashtable setup_form=(Hashtable)ppanel.getCurrentFormData().get("properties");
		Hashtable printProgram=(Hashtable)setup_form.get("printProgram");
		if(printProgram!=null&&printProgram.size()!=0) {
			// A failing print program is reported but does not stop the page number from being
			// drawn; it may rewrite the "page" text in session_hash.
			try{bprint(printProgram,g2d,setp,setp2,session_hash);}catch(Throwable e){
				e.printStackTrace();
				JOptionPane.showMessageDialog(this,performer.getMessage("pPanel.msg12")+e.toString());
			}
		}
		t1=(String)session_hash.get("page");
		String s = (String) ((Hashtable) ppanel.getCurrentFormData().get("properties")).get("printPageNumber");
		if (s == null)
			s = "Yes";
		if (s.equals("Yes")) {
		if(flowprint==false) {		
				g.setFont(new java.awt.Font("Dialog", 0, 8));
				FontMetrics fontmetrics = g.getFontMetrics();
				// Centers the page number horizontally; in vertical mode it is placed near the
				// right edge instead.
				int page_offset=(int) (image_width-(fontmetrics.stringWidth(t1)*1))/2;
				page_offset+=fontmetrics.getLeading();
				if(vertical)page_offset=(int) (image_width-(fontmetrics.stringWidth(t1)*3));
				int page_offset_height=(int) (page.getImageableY() + page.getImageableHeight() - fontmetrics.getDescent()-2);
				// The page number position is computed in points and converted to label units like
				// the rest of the drawing.
				page_offset=page_offset*scale/72;
				page_offset_height=page_offset_height*scale/72;
				drawString((java.awt.Graphics2D) g, t1, page_offset,page_offset_height);
			}
		}
		
		
	}
	
	java.awt.Shape old_clip;
	boolean vertical=false;
	int caption_width=0;
	boolean multiPage=false;
	
	
}
