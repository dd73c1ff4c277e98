/*
 * Shows a modal preview of a JTable laid out as printed pages, and sends the same rendering to a
 * printer. The constructor restores the page format and scale saved in performer.user_config under
 * the title of the owning pPanel's first tab. It then builds a toolbar with print, page setup, a
 * page slider and a scale slider. Each slider change calls refresh, which renders the chosen page
 * through paint1 into an off-screen image that the nested pwork panel displays, and print calls
 * the same paint1 for each page. The page count comes from rowsPerPage, which printTable
 * recomputes on every render, so a page must be drawn before the count means anything.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ppreviewm extends JDialog implements Printable , Pageable{
	JTable table=null;
	/**
	 * Single page format used by the preview, by getPageFormat for every page and by printing;
	 * setPage replaces it with the page dialog's result.
	 */
	PageFormat page=null;
	/**
	 * Off-screen buffer shown by pwork; refresh draws into it, and it is replaced through
	 * pwork.resize when the page size in points changes.
	 */
	Image image=null;	
	/**
	 * Page width and height in points that image was created for; refresh compares them with the
	 * page format to decide whether to reallocate.
	 */
	int image_width=0;
	int image_height=0;
	/**
	 * Static, so every preview dialog shares one PrinterJob; the constructor creates it only on
	 * first use.
	 */
	static PrinterJob prnJob =null;
	javax.swing.JToolBar jtb = new JToolBar();
	pwork work=null;

	pPanel ppanel=null;
	javax.swing.JSlider js=null;
	javax.swing.JLabel js_0=new javax.swing.JLabel();
	javax.swing.JLabel js_N=new javax.swing.JLabel();
	javax.swing.JSlider jscale=null;

	/**
	 * Resolution for the caption and table, taken from the scale slider (36 to 360); paint1 draws
	 * them in units of 72/scale points, so 144 halves their printed size.
	 */
	int scale=72;

	String caption="";
	Font eudc=null;

	protected JMenuBar createMenuBar() {
		return null;
	}
  /**
   * Draws one page: the page-number footer in plain point coordinates, then the caption and table
   * in scaled units. image_x and image_y arrive in points and are converted first; with scale 144
   * an origin of 36 becomes 72 units, which the 0.5 transform puts back at 36 points. The
   * transform stays on g0 after return.
   */
  public void paint1(Graphics g0,int image_x,int image_y,int pgno) {
	String str0=performer.getMessage("pPanel.pmsg1.1")+" "+pgno+" "+performer.getMessage("pPanel.pmsg1.2");
	g0.setFont(new Font("Dialog", Font.PLAIN, 8));
	FontMetrics fm0 = g0.getFontMetrics();
	// Centers the footer across the whole page width, with its baseline two points above the
	// bottom of the imageable area.
	g0.drawString(str0,(image_width-fm0.stringWidth(str0))/2+fm0.getLeading(), (int)(page.getImageableY()+page.getImageableHeight()-fm0.getDescent()-2));
	Graphics2D g2 = (Graphics2D)g0;
	image_y=image_y*scale/72;
	image_x=image_x*scale/72;
	g2.scale(72d/scale,72d/scale);
	g2.setFont(new Font("Dialog", Font.BOLD, 24));
	FontMetrics fm1 = g2.getFontMetrics();
	// Centers the caption within the imageable width in scaled units; the imageable x offset is
	// not added.
	int i1=((int)page.getImageableWidth()*scale/72-fm1.stringWidth(caption))/2;
	drawString(g2,caption,i1,image_y+6+fm1.getAscent()*scale/72);
	printTable(g2,table,pgno,image_x,image_y+32+fm1.getAscent()*scale/72);
  }
	/**
	 * Creates the buffer refresh renders into. addNotify makes the Frame displayable so that
	 * createImage returns an image, then the Frame is disposed. A zero size falls back to 612 by
	 * 792. Below scale 72 the image keeps the page size, otherwise it grows by scale/72; 612 wide
	 * at scale 144 gives 1224.
	 */
	Image getImage1(int w,int h) {
		Frame frame = new Frame();
		frame.addNotify();   
		if(w==0) w=612;
		if(h==0) h=792;
			if(scale<72) {
					Image image = frame.createImage(w,h);
			frame.dispose();
			return image;
			} else {
					Image image = frame.createImage(w*scale/72,h*scale/72);
			frame.dispose();
			return image;
		}
	}
	/**
	 * Creates the print preview dialog.
	 */
	public ppreviewm(Frame frame,JTable t,String caption,final pPanel pp) {
		super(frame, performer.getMessage("pPanel.print"), true);
		setContentPane(new bSystemPane());
		this.caption=caption;
		table=t;
		ppanel=pp;

		setBounds(10,10,800,600);
		
		JButton b1=new JButton(performer.getMessage("pPanel.print"));
			b1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			// Printing runs on a new thread, so the click handler returns at once while the dialog
			// and rendering proceed.
			Thread t = new Thread() {
					public void run() {
						printData();
					}
			};
				t.start();
			}
		});

		jtb.add(b1);

		JButton b2=new JButton(performer.getMessage("pPanel.printformat"));
			b2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPage();
			}
		});
		jtb.add(b2);

				b1.setIcon(new ImageIcon(baApplet.getByte("image/Print24.gif")));
				b2.setIcon(new ImageIcon(baApplet.getByte("image/PageSetup24.gif")));
				jtb.setOpaque(false);
				b1.setContentAreaFilled(false);
				b2.setContentAreaFilled(false);

			if(prnJob ==null) {
				prnJob = PrinterJob.getPrinterJob();
			}
			// Page and scale settings are saved and restored per form, keyed by the title of the
			// owning panel's first tab.
			String key=ppanel.btp.getTitleAt(0);
			if(page==null) {
				page=prnJob.defaultPage();
				Paper paper1=page.getPaper();
				Double w1=(Double)performer.user_config.get("ppreviewm.Width."+key);
				Double h1=(Double)performer.user_config.get("ppreviewm.Height."+key);
				Double x1=(Double)performer.user_config.get("ppreviewm.ImageX."+key);
				Double y1=(Double)performer.user_config.get("ppreviewm.ImageY."+key);
				Double iw=(Double)performer.user_config.get("ppreviewm.ImageWidth."+key);
				Double ih=(Double)performer.user_config.get("ppreviewm.ImageHeight."+key);
				// Saved values follow the PageFormat's orientation, so for landscape they are
				// swapped back into paper order; a saved 842 by 595 becomes a 595 by 842 paper.
				// Only the width is checked, so all six values are expected together, as setPage
				// stores them.
				if(w1!=null) {
					Integer o=(Integer)performer.user_config.get("ppreviewm.Orientation."+key);
					if(o!=null){
						page.setOrientation(o.intValue());
					}
					if(page.getOrientation()==PageFormat.PORTRAIT) {
						paper1.setSize(w1.doubleValue(),h1.doubleValue());
						paper1.setImageableArea(x1.doubleValue(),y1.doubleValue(),iw.doubleValue(),ih.doubleValue());
					} else {
						paper1.setSize(h1.doubleValue(),w1.doubleValue());
						paper1.setImageableArea(y1.doubleValue(),x1.doubleValue(),ih.doubleValue(),iw.doubleValue());
					}
				page.setPaper(paper1);
				} else {
					// shrink the default margins to a third
					int i1=(int)paper1.getImageableX();
					int i2=(int)paper1.getImageableY();
					int i3=(int)paper1.getWidth();
					int i4=(int)paper1.getHeight();
					// Example: default margins of 72 points become 24, and the imageable area
					// widens to fill the rest symmetrically.
					i1/=3;
					i2/=3;
					paper1.setImageableArea(i1,i2,i3-i1-i1,i4-i2-i2);
					page.setPaper(paper1);
				}
			} 
			// The image must exist before pwork is built, because pwork.build wraps owner.image in
			// its icon.
			int iw=(int)page.getWidth(); 
			int ih=(int)page.getHeight();
			image_width=iw;
			image_height=ih;
			image = getImage(iw,ih);
		work=new pwork(this) ;

		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(jtb, BorderLayout.NORTH);
		getContentPane().add(work, BorderLayout.CENTER);

		// After the next two calls the slider has range 1 to 1 and value 1; its maximum becomes
		// the page count after the first render.
		js=new javax.swing.JSlider(0,100,50);
		js.setOpaque(false);
		js.setFont(new Font("Dialog", Font.PLAIN, 8));
		js.setPaintTicks(true);
		js.setMinimum(1);
		js.setMaximum(1);
		js_0.setText("1");
		js_N.setText(""+js.getValue()+"/"+js.getMaximum());
		js.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				js_change(e);
			}
		});
		JPanel js1=new JPanel(new BorderLayout());
		js1.add(js,BorderLayout.CENTER);
		js1.add(js_0,BorderLayout.WEST);
		js1.add(js_N,BorderLayout.EAST);
		jtb.addSeparator();
		jtb.add(js1);
		jtb.addSeparator();
		js1.setOpaque(false);
		js_0.setOpaque(false);
		js_N.setOpaque(false);

		jscale=new javax.swing.JSlider(36,360,72);
		jscale.setOpaque(false);
		jscale.setFont(new Font("Dialog", Font.PLAIN, 8));
		jscale.setPaintTicks(true);
		jscale.setMaximum(360);
		jscale.setMinimum(36);
		jscale.setMajorTickSpacing(36);
		jscale.setMinorTickSpacing(12);
	
			// The saved scale is applied before the change listener is attached, so restoring it
			// neither calls jscale_change nor saves it again.
			Integer s1=(Integer)performer.user_config.get("ppreviewm.scale."+key);
			if(s1!=null) {
				jscale.setValue(s1.intValue());
				scale=jscale.getValue();
				refresh();
			} else {
			jscale.setValue(72); //default
			}
		jscale.setToolTipText(""+scale+" dpi");
		jscale.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jscale_change(e);
			}
		});
		jtb.add(jscale);
		// Renders once so printTable has set rowsPerPage before the page count is taken for the
		// slider.
		refresh();
		js.setMaximum(getNumberOfPages());
	}
	/**
	 * Splits on CR and LF and draws one token per line, 1.4 times the font size apart;
	 * StringTokenizer drops empty tokens, so blank lines collapse.
	 */
	public void drawString(Graphics g,String str,int x,int y) {
		StringTokenizer st=new java.util.StringTokenizer(str,"\r\n");
		int i=0;
		int h1=(int)(g.getFont().getSize()*1.4);
		while(st.hasMoreTokens()) {
			g.drawString(st.nextToken(),x,y+i*h1);
			i++;
	  	}
	}
	/**
	 * Like drawString, but draws each character separately and advances x by its width. Code units
	 * from U+E000 upward are drawn in performer's EUDC font, matched to the current style and
	 * size, and the previous font is restored after each one.
	 */
	public void drawString1(Graphics g,String str,int x,int y) {
		FontMetrics fm=g.getFontMetrics();
		StringTokenizer st=new java.util.StringTokenizer(str,"\r\n");
		int i=0;
		int h1=(int)(g.getFont().getSize()*1.4);
		while(st.hasMoreTokens()) {
		String s1=st.nextToken();
	  	int h=fm.getHeight(),x0=0;
	  	int fontSize=fm.getFont().getSize();
   		for(int i1=0;i1<s1.length();i1++) {
	  		String s=s1.substring(i1,i1+1);
	  		int i0=fontSize;
	  		int w;
			if((s.charAt(0)<0x80)&&(s.charAt(0)>0)) { // single byte character
				w=fm.stringWidth(s);
				g.drawString(s,x+x0,y+i*h1);
			} else if(s.charAt(0)>=0xE000) { // EUDC
				Font f=g.getFont();
				eudc=performer.getEUDCFont().deriveFont(f.getStyle(),f.getSize());
				g.setFont(eudc);
				w=g.getFontMetrics().stringWidth(s);
				g.drawString(s,x+x0,y+i*h1);
				g.setFont(f);
			} else { // two byte character
				w=fm.stringWidth(s);
				g.drawString(s,x+x0,y+i*h1);
			}
			x0+=w;
	  	}
			i++;
	  	}
	}
	/**
	 * Ceiling division of rows by rowsPerPage: 45 rows at 20 per page give 2 full pages plus 1.
	 * With no table it reports 100, with no rows 0. The result reflects the rowsPerPage set by the
	 * last printTable call.
	 */
	public int getNumberOfPages() {	
		if(table==null) return 100;
		int i1=table.getRowCount()/rowsPerPage;
		int i2=table.getRowCount()%rowsPerPage;//1ページに1行以上の明細が出力されることが前提（orgで）
		if (i2!=0)  {
			i1++;
		}
		return i1;
	}
	/**
	 * Re-renders at the new scale and saves it under the same per-form key the constructor reads.
	 */
	public void jscale_change(ChangeEvent  e) {
		scale = jscale.getValue();
		jscale.setToolTipText(""+scale+" dpi"); 
		refresh();
		work.form.repaint();
			String key=ppanel.btp.getTitleAt(0);
			performer.user_config.put("ppreviewm.scale."+key,new Integer(scale));
	}
	/**
	 * Prints through the shared job after the user confirms in the print dialog. A defaultPrinter
	 * entry in the form's properties is passed to bPrintService.getPrintJob; a failed lookup
	 * leaves the name empty and skips that call.
	 */
	public void printData() {
		try {
			if(page==null) {
				page=prnJob.defaultPage();
			}
			prnJob.setPageable(this);
			prnJob.setPrintable(this, page);	 
			String printerName="";
		try {
						try {
						int i1=performer.getFormNumber(ppanel.h_data);
						Hashtable h=((Hashtable)((Hashtable)performer.form_data.elementAt(i1)).get("properties")); 
						printerName=(String)h.get("defaultPrinter"); 
						if(printerName==null) printerName="";
						} catch(Exception e0) {;}//デフォルト・プリンタの選択
						if(!printerName.equals("")) {//プロパティで
									bPrintService.getPrintJob(prnJob,printerName);
						}
		} catch(Throwable ere) {
			// Any error from the printer selection is only logged, and printing still goes on to
			// the dialog.
			System.err.println("only jdk1.4 can asign printer");
		}
   		if (!prnJob.printDialog()) {
   				// Cancelled by end user
   				return; // user cancelled print request
    				}
			prnJob.print();
		}catch (PrinterException e) {
				e.printStackTrace();
			System.err.println("Printing error: " + e.toString());
		}
	}
	/**
	 * Updates the current/total label and re-renders the chosen page.
	 */
	public void js_change(ChangeEvent  e) {
		js_N.setText(""+js.getValue()+"/"+js.getMaximum());
		refresh();
		work.form.repaint();
	}
  public PageFormat getPageFormat(int pgno) {
    return page;
  }
	/**
	 * Shows the page setup dialog and saves the resulting orientation, size and imageable area; a
	 * cancelled dialog returns the previous format, which is saved again unchanged. The values are
	 * orientation-adjusted, and the constructor swaps them back for landscape.
	 */
	public void setPage() {
		if(page==null) {
			page=prnJob.defaultPage();
		}
		PageFormat pf=prnJob.pageDialog(page);
		page=pf;
			String key=ppanel.btp.getTitleAt(0);
			performer.user_config.put("ppreviewm.Orientation."+key,new Integer(page.getOrientation()));
			performer.user_config.put("ppreviewm.Width."+key,new Double(page.getWidth()));
			performer.user_config.put("ppreviewm.Height."+key,new Double(page.getHeight()));
			performer.user_config.put("ppreviewm.ImageX."+key,new Double(page.getImageableX()));
			performer.user_config.put("ppreviewm.ImageY."+key,new Double(page.getImageableY()));
			performer.user_config.put("ppreviewm.ImageWidth."+key,new Double(page.getImageableWidth()));
			performer.user_config.put("ppreviewm.ImageHeight."+key,new Double(page.getImageableHeight()));
		refresh();
		repaint();
	}
	/**
	 * Same as getImage1 but always at the page size in points.
	 */
	Image getImage(int w,int h) {
		Frame frame = new Frame();
		frame.addNotify();   
		if(w==0) w=612;
		if(h==0) h=792;
				Image image = frame.createImage(w,h);
		frame.dispose();
		return image;
	}
	/**
	 * Redraws the preview image for the current page.
	 */
	public void refresh() {

		// When the page size changed, pwork.resize replaces image again and points the displayed
		// icon at it.
		int i1=(int)page.getWidth();
		int i2=(int)page.getHeight();
		if((i1!=image_width)||(i2!=image_height)) {
			image = getImage(i1,i2);
			image_width=i1;
			image_height=i2;
			work.resize(image_width,image_height);
		}
  // The page is drawn first into a buffer that may be larger than the page when scale exceeds 72;
  // paint1 scales drawing back to points, so the content lands in the top-left image_width by
  // image_height region.
  Image image1 = getImage1(i1,i2);
  Graphics g1 = image1.getGraphics();
  Color c=g1.getColor();
  g1.setColor(Color.lightGray);
  g1.fillRect(0,0,image_width,image_height);
  g1.setColor(Color.black);
  g1.drawRect(0,0,image_width-1,image_height-1);
  g1.setColor(Color.white);
  i1=(int)page.getImageableX();
  i2=(int)page.getImageableY();
  int i3=(int)page.getImageableWidth();
  int i4=(int)page.getImageableHeight();
  g1.fillRect(i1,i2,i3,i4);
  g1.setColor(c);
  paint1(g1,i1,i2,js.getValue());

		Graphics g = image.getGraphics();
		g.setColor(Color.lightGray);
		g.fillRect(0,0,image_width,image_height);
		g.setColor(Color.black);
		g.drawRect(0,0,image_width-1,image_height-1);
		g.setColor(Color.white);
		g.fillRect(i1,i2,i3,i4);
		// Copies that top-left region one to one into the displayed buffer.
		g.drawImage(image1,0,0,image_width,image_height,0,0,image_width,image_height,null);
	// Recomputed after each render, because printTable has just updated rowsPerPage.
	js.setMaximum(getNumberOfPages());
	js_N.setText(""+js.getValue()+"/"+js.getMaximum());
	}
	/**
	 * The method called by the Java print system to render a page
	 * into the specified graphics context.
	 * 
	 * @param g  a graphics context 
	 * @param pageFormat  a PageFormat object
	 * @param pgno  the zero based index of the page to be drawn
	 */
	public int print(Graphics g, PageFormat pageFormat, int pgno) throws PrinterException {
    // pgno is zero-based here, while paint1 and printTable count from one.
    if (pgno >= getNumberOfPages())
            return NO_SUCH_PAGE;
	paint1(g,(int)pageFormat.getImageableX(),(int)pageFormat.getImageableY(),pgno+1);
  System.gc();
  return PAGE_EXISTS;
	}
  public java.awt.print.Printable getPrintable(int i) {
  	return this;
  }

	/**
	 * Rows per page at the current scale; starts at 1 and is overwritten by each printTable call,
	 * which getNumberOfPages relies on.
	 */
	int rowsPerPage=1;

	/**
	* Renders the header and the rows of one page of a JTable.
	*
	* @param graphicsContext a graphics context
	* @param table the table to render
	* @param pgno page number, starting at one
	*/
	public void printTable(
		Graphics graphicsContext,
		JTable table,
		int pgno,int x,int y) {
		// Coordinates are in the scaled units set up by paint1.
		int yPos=y;
		int xPos=x;
		graphicsContext.setColor(Color.black);
		FontMetrics fontRenderContext=graphicsContext.getFontMetrics();
		// get the configured Font
		Font labelFont=table.getTableHeader().getFont();
		Color colorgrid=table.getGridColor();
		Color colorhead=table.getTableHeader().getBackground();
		graphicsContext.setFont(labelFont);
		fontRenderContext=graphicsContext.getFontMetrics();
		// table info
		TableColumnModel colModel = table.getColumnModel();
		int nColumns = colModel.getColumnCount();
		int cColumns[]=new int[nColumns+1];
		int rj1[]=new int[nColumns];
		int padding = 0;
		// header info
		int fontHeight1=fontRenderContext.getAscent();
		int fontHeight=fontRenderContext.getHeight();
		boolean showHorizontal=table.getShowHorizontalLines();
		boolean showVertical=table.getShowVerticalLines();
	   int darea=0;
	   for(int col=0;col<nColumns;col++) {
			darea+=colModel.getColumn(col).getWidth();
		}
		// center the table when it is narrower than the page
		if(darea>(int)page.getImageableWidth()*scale/72) {
		// Example: an imageable width of 468 at scale 144 is 936 units; columns totalling 600 give
		// 168 of padding on each side.
		padding=0;
      } else {
      	padding=((int)page.getImageableWidth()*scale/72-darea)/2;
      }
		// cColumns holds nColumns+1 boundaries, so column col spans cColumns[col] to
		// cColumns[col+1].
		cColumns[0] = xPos+fontRenderContext.getLeading()+padding;
		for (int col=0; col<nColumns; col++) {
			// get the next column
			TableColumn aColumn = colModel.getColumn(col);
			int aWidth = aColumn.getWidth();

			// save the end position of the column
			if(col<nColumns)
				cColumns[col+1] = cColumns[col] + aWidth;
			// draw the column label
			// get the column header text
			String columnLabel = (String)aColumn.getIdentifier();
			Color co=graphicsContext.getColor();
			graphicsContext.setColor(colorhead);
		  	graphicsContext.fillRect(cColumns[col],yPos,aWidth,fontHeight);
			graphicsContext.setColor(colorgrid);
			graphicsContext.drawRect(cColumns[col],yPos,aWidth,fontHeight);

  	graphicsContext.setColor(co);
	
 			// Centers the label at (left + right - textWidth) / 2.
 			int sw0=cColumns[col+1]-fontRenderContext.stringWidth(columnLabel);
			int xp0=(cColumns[col]+sw0)/2;
		  	// The clip keeps a long label inside its cell; afterwards it is reset to the whole
		  	// image in scaled units.
		  	graphicsContext.setClip(cColumns[col],yPos,aWidth,fontHeight);
			drawString1(graphicsContext,columnLabel, xp0,yPos+fontHeight1);
		  	graphicsContext.setClip(0,0,image_width*scale/72,image_height*scale/72);

			// Alignment comes from a DefaultTableCellRenderer; a null or other renderer type
			// throws here and falls back to LEFT.
			try {
				DefaultTableCellRenderer td=(DefaultTableCellRenderer)aColumn.getCellRenderer();
				rj1[col]=td.getHorizontalAlignment();
			} catch (Exception e) {
				rj1[col]=SwingConstants.LEFT;
			}
		}
		// print table rows
		graphicsContext.setFont(table.getFont());
		fontRenderContext=graphicsContext.getFontMetrics();
		// save the starting position of the table body
		int yPos0=yPos;
		fontHeight=fontRenderContext.getHeight();
		int h1=fontRenderContext.getAscent();
		int h2=fontRenderContext.getLeading();
		int h3=fontHeight;
		// Example: page height 792, table top at 100 and row height 16 at scale 72 give (792 - 100
		// - 32) * 72 / 72 / 16 = 41 rows.
		rowsPerPage=((image_height-yPos0-h3*2)*scale/72)/h3;
		int i1;
	TableModel dataModel = table.getModel();
	// Page pgno shows rows from (pgno-1)*rowsPerPage up to the next page's start or the last row.
	i1=(pgno-1)*rowsPerPage;
		int nRows = Math.min(table.getRowCount(),i1+rowsPerPage);
		for (int row0=i1; row0<nRows; row0++) {
	// yPos advances before each row, so the first row sits directly below the header.
	yPos +=fontHeight;
			for (int col=0; col<nColumns; col++) {
				// get the value of the aCell
				Object aValue =
					dataModel.getValueAt(
						row0,
						table.getColumnModel().getColumn(col).getModelIndex());
				if(aValue==null) aValue="";
				String valStr = aValue.toString();
				// The value is read through the column's model index, so reordered columns still
				// get their own data; the renderer's JLabel text is printed when it is a JLabel,
				// otherwise toString of the value.
				TableCellRenderer r=table.getCellRenderer(row0,col);
					try {
						Component c=r.getTableCellRendererComponent(table,aValue,false,false,row0,col);
						JLabel l1=(JLabel)c;
						valStr =l1.getText();
					} catch (Exception e0) { ;}
					graphicsContext.setColor(Color.black);
				  graphicsContext.setClip(cColumns[col],yPos,cColumns[col+1]-cColumns[col],fontHeight);
					// Right alignment leaves a gap of the font leading at the right edge; center
					// uses the midpoint between the left edge and that right-aligned start.
					if(rj1[col]==SwingConstants.RIGHT) {
						int xp=cColumns[col+1]-fontRenderContext.stringWidth(valStr)-h2;
						drawString1(graphicsContext,valStr, xp,yPos+h1);
					}else if(rj1[col]==SwingConstants.CENTER){
							int sw=cColumns[col+1]-fontRenderContext.stringWidth(valStr)-h2;
							int xp=(cColumns[col]+sw)/2;
						drawString1(graphicsContext,valStr, xp,yPos+h1);
					} else {
						drawString1(graphicsContext,valStr, cColumns[col]+h2,yPos+h1);
					}
			  	graphicsContext.setClip(0,0,image_width*scale/72,image_height*scale/72);

				Color c=graphicsContext.getColor();
					graphicsContext.setColor(colorgrid);

				// Grid lines are drawn per cell, so edges shared by neighbouring cells are drawn
				// twice.
				if(showHorizontal) {
					graphicsContext.drawLine(cColumns[col],yPos,cColumns[col+1],yPos);
					graphicsContext.drawLine(cColumns[col],yPos+fontHeight,cColumns[col+1],yPos+fontHeight);
				}
				if(showVertical) {
					graphicsContext.drawLine(cColumns[col],yPos,cColumns[col],yPos+fontHeight);
					graphicsContext.drawLine(cColumns[col+1],yPos,cColumns[col+1],yPos+fontHeight);
				}
					graphicsContext.setColor(c);
			  }
		}
	}

/**
 * Scrollable panel that shows the owner's preview image as a JLabel icon, padded with
 * ideographic-space labels on all four sides.
 */
static class pwork extends JPanel {
	JPanel p1;
	JLabel form=null;
	ImageIcon img=null;
	JScrollPane pictureScrollPane=null;
	final ppreviewm owner;
	/**
	 * Reads owner.image, so the owner must have created its image before constructing this panel.
	 */
	public void build() {
	removeAll();
	p1=new JPanel(new BorderLayout());
	p1.add(new JLabel("\u3000"),BorderLayout.NORTH);
	p1.add(new JLabel("\u3000"),BorderLayout.SOUTH);
	p1.add(new JLabel("\u3000"),BorderLayout.EAST);
	p1.add(new JLabel("\u3000"),BorderLayout.WEST);
	img= new ImageIcon(owner.image);
	form=new JLabel(img);
	p1.add(form,BorderLayout.CENTER);
	pictureScrollPane = new JScrollPane(p1);
	pictureScrollPane.setPreferredSize(new Dimension(500,400));
	pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
	add(pictureScrollPane);
	setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
	setOpaque(false);
	p1.setOpaque(false);
	pictureScrollPane.setOpaque(false);
	pictureScrollPane.getViewport().setOpaque(false);
	}
	public pwork(ppreviewm o) {
		owner=o;
		form=null;
		img=null;
		pictureScrollPane=null;
		build();
	}

	/**
	 * Replaces the owner's image with a new one of the given size and points the shared icon at
	 * it, so later refresh drawing lands in the displayed image.
	 */
	public void resize(int w,int h) {
		owner.image = owner.getImage(w,h);
		img.setImage(owner.image);
		form.setIcon(img);
		form.repaint();
		form.doLayout();
		pictureScrollPane.doLayout();
	}
}
}
