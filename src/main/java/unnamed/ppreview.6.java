package unnamed;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import jcx.util.pdf;

public class ppreview extends JFrame implements Printable,Pageable,WindowListener
{
	PageFormat page=null;
	Image image=null;
	int image_width=0,image_height=0;
	pwork	 work=null;
	JSlider js=null;		
	JLabel js_0_dummy=new JLabel() ,js_N_dummy=new JLabel();
	
	JSlider jssub=new JSlider(1,10,1);
	
	int    scale=72;
	boolean hasTable=false;
	public boolean one_job_mode=false;
	JSlider js_dummy=null;
	Hashtable page_index=new Hashtable();
	JButton mPrintAll;
	int old_value=-99;
	boolean pdfprint_state=false;
	int subPageCount=-1;
	boolean multiPage=false;
	Hashtable rows_of_page=new Hashtable();
	Hashtable rowHeight_of_table=new Hashtable();
	int iniRow=0;
	Shape old_clip;


		
	/**
	 * Only the first segment up to ';', CR or LF is read; it is split on ':' into key=value pairs,
	 * a pair without '=' maps the key to an empty string, and a repeated key keeps its last value.
	 */
	public static Hashtable getPara(String sep)
	{
		Hashtable paras = new Hashtable();
		String       key="";
		StringTokenizer st = new StringTokenizer(sep,";\r\n");
		
		if(! st.hasMoreTokens()) return paras;
		
		String para = st.nextToken();
		
		 st = new StringTokenizer(para,":");
		
		while (st.hasMoreTokens()) 
		{
			String v   = st.nextToken();
			int idx = v.indexOf("=");
			key="";
			if(idx==-1)
				key=v;
			else
				key=v.substring(0,idx);
			String   val="";
			if(idx!=-1) val=v.substring(idx+1);
			paras.put(key,val);
		}
		
		return paras;
	} 
	
	
	public void js_dummy_change(ChangeEvent evt)
	{
		int idx=js_dummy.getValue();

		js_0_dummy.setText("1");
		js_N_dummy.setText(""+js_dummy.getValue()+"/"+js_dummy.getMaximum());

		// page_index maps the overview slider position to {main page, sub page, sub page count};
		// positions without an entry just revalidate and repaint.
		int aint[]=(int[])page_index.get(""+idx);

		if(aint!=null)
		{
			old_value=-99;
			
			// The flag is raised while the sliders move and is always cleared in the finally
			// block, even if setting a value throws.
			pdfprint_state=true;
			try {
				// detach the sub page listeners while the sliders are repositioned
				ChangeListener cls[] = jssub.getChangeListeners();
				for (int n = 0; n < cls.length; n++) {
					jssub.removeChangeListener(cls[n]);
				}
				try {
					js.setValue(aint[0]);
					// Setting -1 first makes sure the later setValue is seen as a change even when
					// the sub page index is the same as before.
					jssub.setValue(-1);
					jssub.setMaximum(aint[2]);
					jssub.setValue(aint[1]);
				} finally {
					for (int n = 0; n < cls.length; n++) {
						jssub.addChangeListener(cls[n]);
					}
				}
			} finally {
				pdfprint_state=false;
			}
			refresh();
		}
		work.validate();
		work.form.repaint();
	}


	/**
	 * With an earlier clip present, the new clip is shortened on the right and bottom so it ends
	 * no further than that clip; its left and top are not adjusted.
	 */
	void setClip(Graphics g,int tx,int ty,int w,int h){
		if (old_clip==null){
			g.setClip(tx,ty,w,h);
		}else{
			Rectangle rc = old_clip.getBounds();
			if (tx+w>rc.x+rc.width) w-=tx+w-(rc.x+rc.width);
			if (ty+h>rc.y+rc.height) h-=ty+h-(rc.y+rc.height);
			g.setClip(tx,ty,w,h);
		}
	}



	/**
	 * Splits on spaces and commas, with the first field taken as the entry type. Once a text or
	 * barcode entry has 3 fields, or an image entry has 5, the remaining characters, separators
	 * included, form the last field.
	 */
	private static String[] cut(String text)
	{
		
		Vector v = new Vector();
		String app ="";
		String id  ="";
		for(int i=0;i<text.length();i++)
		{
			char c = text.charAt(i);
			boolean cut = c==' ' || c==',';

			// the last field of text, barcode and image entries keeps its separators
			if(cut && app.length()!=0 
					&& !( ( id.equals("text") ) && v.size()==3 )
					&& !( ( id.equals("barcode") ) && v.size()==3 )
					&& !( ( id.equals("image") ) && v.size()==5 )
			)
			{
				v.addElement(app);
				if(id.length()==0) id=app;
				app="";
			}else
				app +=""+c;
		}
		v.addElement(app);

		String rtn[] = new String[v.size()];
		for(int i=0;i<rtn.length;i++)
			rtn[i]=(String)v.elementAt(i);

		return rtn;
	}


	/**
	 * Width of the widest CR/LF separated line; an empty string gives 0.
	 */
	public static int computeStringWidth(FontMetrics fm, String s) {
        int max_width=0,ret=0;

        StringTokenizer st = new StringTokenizer(s,"\r\n");
        while(st.hasMoreTokens())
        {
        	String line = st.nextToken();
         	ret=fm.stringWidth(line);
        	if (ret>max_width) max_width=ret;
        }

        return max_width;
    }




	void show1(JComponent jc,int loc)
	{
		for(int i=0;i<loc;i++)
			System.out.print(" ");
		System.out.println("-- "+jc.getClass().getName()+" -> "+jc.getSize());

		Component cc[]=jc.getComponents();
		for(int i=0;i<cc.length;i++)
		{
			try{
				show1((JComponent)cc[i],loc+4);
			}catch(Exception ex)
			{
			}
		}
	}

    public void g_drawString1(Graphics2D g, String text, int x, int y){
    	// Text whose first character is ASCII (but not NUL) is drawn normally; an empty string
    	// throws here.
    	if (text.charAt(0)<0x80 && text.charAt(0)>0x0){
    		g.drawString(text,x,y);
    		return;
    	}
        // non-ASCII text is drawn rotated by a quarter turn
        double rotation = Math.PI*0.5;
        x+=3;
        y+=2;
        // The rotation is undone around the same point so later drawing is not affected.
        g.rotate(-rotation, x, y);
        g.drawString(text, x, y);
        g.rotate(rotation, x, y);
    }


	public Dimension pdfprintTable(
				pdf newpdf,
				bTable table,int page_width ,int x,int y,Hashtable positions)
	{
		Dimension di = table.getSize();

		// A hidden table is printed as its captured image, if there is one, and keeps its
		// on-screen size.
		if(!table.root.isVisible())
		{
			Image image = table.getImage();
			if(image!=null)
				newpdf.drawImage(image,x,y);
			return di;
		}


		// 100000 marks "no rowsPerPage limit"; a value of 0 or one that fails to parse also falls
		// back to it.
		int   rows_per_page=100000;
		try{
			rows_per_page=Integer.parseInt(table.data.get("rowsPerPage").toString());
			if(rows_per_page==0) rows_per_page=100000;
		}catch(Exception ex){
		}

		hasTable=true;
		mPrintAll.setVisible(true);

		Boolean bautoWrap=(Boolean)table.data.get("autowrap");
		if(bautoWrap==null) bautoWrap=new Boolean(false);

		JTable jtab = table.getTable();
		int     ry  = y;
		int     cell_padding=2;

		newpdf.setColor(Color.black);

		Font   font=jtab.getTableHeader().getFont();

		Color g_color=jtab.getGridColor();
		Color h_bgcolor=jtab.getTableHeader().getBackground();
		Color h_fgcolor=jtab.getTableHeader().getForeground();


		String fname = font.getName().toUpperCase();

		// Dialog and Serif have no PDF font of their own, so a fixed CJK font name is used
		// instead.
		if(!fname.equals("DIALOG") && !fname.equals("SERIF"))
			newpdf.setFontName(font.getName());
		else
			newpdf.setFontName("細明體");

		newpdf.setFontSize(font.getSize());

		TableColumnModel cm = jtab.getColumnModel() ;
		int     columnCount=cm.getColumnCount();
		int     width[]=new int[columnCount+1];
		width[0]=x;
		int     align[]=new int[columnCount];

		boolean box_hor=jtab.getShowHorizontalLines();
		boolean box_ver=jtab.getShowVerticalLines();

		String barCode[] = new String[columnCount];
		
		int tabHeight=jtab.getTableHeader().getHeight();
		for(int i=0;i<columnCount;i++)
		{
			try{
				if(table.getConfig(i)[2] instanceof Hashtable)
					barCode[i] = (String)((Hashtable)table.getConfig(i)[2]).get("barCode");
			}catch(Exception ex)
			{
			}
			

			TableColumn tc=cm.getColumn(i);
			int w=tc.getWidth();
			if(i<columnCount)
				width[i+1]=width[i]+w;

			String name=(String)tc.getIdentifier();

			Color oldc = newpdf.getColor();
			if (tabHeight!=0){
				newpdf.setColor(h_bgcolor);
				newpdf.fillRect(width[i],ry,w,tabHeight);
				newpdf.setColor(g_color);
				newpdf.drawRect(width[i],ry,w,tabHeight);
				newpdf.setColor(oldc);
			}

			int charSize=font.getSize();
			// The header text position is estimated from getLen and half the font size per unit,
			// not from font metrics.
			int c_x = width[i+1]-getLen(name)*charSize/2;
			int markX = (width[i]+c_x)/2;
			int markY = ry+(tabHeight-charSize)/2-1;

			newpdf.setColor(h_fgcolor);
			newpdf.drawString(markX,markY,name);

			newpdf.setColor(oldc);

			try{
				align[i]=((DefaultTableCellRenderer)tc.getCellRenderer()).getHorizontalAlignment();
			}catch(Exception ex){
				align[i]=DefaultTableCellRenderer.LEFT;
			}
		}

		// Space left for rows: the imageable bottom scaled by scale/72, minus the table top, the
		// header height and a 20 unit margin. With a 720 high imageable area starting at 36, scale
		// 72, y=100 and a 20 high header, this gives 756-100-20-20=616.
		int  maxHeight = ((int)page.getImageableHeight()+(int)page.getImageableY())*scale/72-y-jtab.getTableHeader().getHeight()-20;

		String print_max_height = (String)table.data.get("print_max_height");



		if(print_max_height!=null && !print_max_height.equals(""))
		{
			try{
				int tmpi = Integer.parseInt(print_max_height.trim());
				// Only values over 30 replace the page-derived height; -1 means the table's own
				// height less 20, and any other value keeps the page height.
				if(tmpi>30) maxHeight=tmpi;
				if(tmpi==-1) maxHeight=table.getSize().height-20;

			}catch(Exception ex){
				System.err.println("print max height "+print_max_height+" not valid,use page height!");
			}
		}


		newpdf.setFont(jtab.getFont());
		int charSize=jtab.getFont().getSize();
		int vcharWidth=charSize;

		int rowHeight=jtab.getRowHeight();

		int real_y_space=(rowHeight-charSize)/2-1;
		// Rows that fit the height at the default row height; with maxHeight 616 and row height 16
		// this is 38. A row height of zero would throw here.
		int maxRow = (maxHeight/rowHeight);

		int rows_of_page1[]=(int[])rowHeight_of_table.get(table.data.get("name")+".."+js.getValue());

		if(maxRow>rows_per_page) maxRow=rows_per_page;

		TableModel docs = jtab.getModel();
		int endRow=-1;

		// Without a sub page slider and outside one-job mode, the whole table is printed in one
		// go.
		if (!(jssub.isVisible() || one_job_mode))
		{
			iniRow=0;
			endRow=jtab.getRowCount()-1;
		}
		else if (!bautoWrap)
		{
			// Without autowrap every sub page holds maxRow rows, so sub page 3 with maxRow 38
			// starts at row 76.
			iniRow=(jssub.getValue()-1)*maxRow;
		}
		else
		{
			Vector rows_of_page2 = (Vector)rows_of_page.get(table.data.get("name")+".."+js.getValue());
			
			if(jssub.getValue()<=0){
				iniRow=0;
				endRow=jtab.getRowCount()-1;
			}else
			try{
				int ints[]=(int[])rows_of_page2.elementAt(jssub.getValue()-1);
				iniRow=ints[0];
				endRow=ints[1];
			}catch(Exception ex)
			{
				// A sub page with no stored split starts past the last row, so no body rows are
				// drawn.
				iniRow=jtab.getRowCount();
			}
		}

		ry += tabHeight;

		newpdf.setColor(jtab.getForeground());

		int rh = rowHeight;
		int svaeY=ry;
		int svaeRow=iniRow;

		// In autowrap mode the loop runs through endRow taken from the precomputed page split;
		// otherwise it stops at maxRow rows (or rowsPerPage when set), the last model row, and,
		// with rowsPerPage set, the remaining height.
		while(  bautoWrap ?
				((svaeRow<=endRow)) :
				(
					rows_per_page==100000? (svaeRow-iniRow)<maxRow && svaeRow<jtab.getRowCount():
					(svaeRow-iniRow)<rows_per_page && svaeRow<jtab.getRowCount()
					&& ry+rh-y < maxHeight+jtab.getTableHeader().getHeight()
				 )
			 )
		{
			if (bautoWrap) try{
				// rows_of_page1 is indexed by row plus one here but by row below; a missing entry
				// makes rh large rather than failing.
				rh=rows_of_page1[svaeRow+1];
			}catch(Exception exx){
				rh=100000;
			}

			try{
				rowHeight=jtab.getRowHeight(svaeRow);
			}catch(Throwable ex){
			}

			String txts[]=new String[columnCount];
			Color  txtsColor[]=new Color[columnCount];
			Color  txts_bgColor[]=new Color[columnCount];
			Component[] comps = new Component[columnCount];
			Font txts_font[] =new Font[columnCount];
			int    allLine=1;
			for(int n=0;n<columnCount;n++)
			{
				int columnID = jtab.getColumnModel().getColumn(n).getModelIndex();
				Object value=docs.getValueAt( svaeRow , columnID );
				if(value==null) value="";
				String text= value.toString();


				TableCellRenderer tr = jtab.getCellRenderer(svaeRow,n);

				try{
					Component comp=tr.getTableCellRendererComponent(jtab,value,false,false,svaeRow,n);
					comps[n] = comp;
					txtsColor[n]=comp.getForeground();
					txts_bgColor[n]=comp.getBackground();
					txts_font[n]=comp.getFont();

					text=((JLabel)comp).getText();
				}catch(Exception ex){
					text=table.getValueAt1(svaeRow,columnID,text);
				}

				
				txts[n]=text;


				if (bautoWrap)
				{
					// break the cell text into lines that fit the column width
					int nlen=0;
					int colWidth=width[n+1]-width[n]-10;
					int lines=1;
					StringBuffer newTex=new StringBuffer();
					for(int i=0;i<text.length();i++)
					{
						char c=text.charAt(i);
						// Width estimate: characters above 256 count as a full character width,
						// others as half. Once the next character would pass the column width less
						// 10, a CRLF is inserted before it.
						int charSize1=vcharWidth/2;
						if(c>256) charSize1=vcharWidth;
						if (nlen+ charSize1>colWidth){
							newTex.append('\r');
							newTex.append('\n');
							nlen=charSize1;
							lines++;
						}
						else
							nlen+=charSize1;

						newTex.append(c);
					}
					if (lines>allLine) allLine=lines;
					txts[n]=newTex.toString();
				}
			}

			if (bautoWrap)
				rowHeight=rows_of_page1[svaeRow];

			for(int n=0;n<columnCount;n++)
			{
				String text=txts[n];
				Color tc1 = newpdf.getColor();
				newpdf.setColor(txts_bgColor[n]);

				// Pure white backgrounds are not filled, so the page stays unpainted under
				// ordinary cells.
				if(txts_bgColor[n].getRed()!=0xff || txts_bgColor[n].getBlue()!=0xff || txts_bgColor[n].getGreen()!=0xff)
					newpdf.fillRect(width[n],ry,width[n+1]-width[n],rowHeight);

				newpdf.setColor(txtsColor[n]);
				newpdf.setFont(txts_font[n]);

				int wwww=(width[n+1]-width[n]);
				int hhhh=rowHeight;

				// Cell size is clipped to the page image scaled by scale/72 so barcode images do
				// not reach past the page.
				if (wwww+width[n]>image_width*scale/72 )
					wwww = image_width*scale/72-width[n];
				if (hhhh+ry >image_height*scale/72)
					hhhh = image_height*scale/72-ry;


				String bcType = barCode[n];
				if(bcType==null) bcType="";
				if(!bcType.equals(""))
				{
						if(bcType.equals("PDF417"))
						{
							barCode2D bc = new barCode2D();
							bc.setCode(text);
							Image image1 = createImage(wwww,hhhh);
							bc.print((Graphics2D)image1.getGraphics());

							newpdf.drawImage(image1,width[n]+1,ry+1,wwww,hhhh,null);
						}
						else
						{
							barCode bc = new barCode();
							adjustBC(bc,bcType.toString());

							bc.setDataToEncode(text);

							// The frame is given a peer with addNotify so createImage returns an
							// image instead of null.
							JFrame of = new JFrame(); of.addNotify();
							Image image1 = of.createImage(wwww,hhhh);
							Graphics2D g = (Graphics2D)image1.getGraphics();

							g.setBackground(Color.white);
							g.clearRect(0,0,wwww,hhhh);

							int sz = txts_font[n].getSize();

							// The barcode is rendered at 18 point scale, so a 9 point font draws
							// it at half size; the inverse scale afterwards restores the
							// transform.
							g.scale(sz*1.0/18.0,sz*1.0/18.0);

							try{
								Rectangle pageBC = new Rectangle(0,0,wwww,hhhh);
								bc.render(g,pageBC);
							}catch(Exception ex){
								ex.printStackTrace();
							}
							

							g.scale(18.0/sz,18.0/sz);

							newpdf.drawImage(image1,width[n]+1,ry+1,wwww,hhhh,null);
						}
				}
				else if(comps[n] instanceof bTable.CheckCellRenderer)
				{
					AbstractButton cb = (bTable.CheckCellRenderer)comps[n];
					int cbx=0,cby=0;
					int cbw=10,cbh=10;
					
					cbx = width[n+1]-cbw-cell_padding;
					cbx = (width[n]+cbx)/2;
					cby = ry+real_y_space/2;
					newpdf.drawRect(cbx,cby,cbw,cbh);
					if(cb.isSelected())
					{
						newpdf.setLineWidth(2);
						newpdf.drawLine(cbx+2,cby+5,cbx+4,cby+8);
						newpdf.drawLine(cbx+4,cby+8,cbx+9,cby+3);
						newpdf.setLineWidth(1);
					}
				}								
				else if(align[n]==DefaultTableCellRenderer.RIGHT)
					newpdf.drawString(width[n+1]-getLen(text)*vcharWidth/2-cell_padding,ry+real_y_space,text);
				else if(align[n]==DefaultTableCellRenderer.CENTER)
				{
					int cs = width[n+1]-getLen(text)*vcharWidth/2-cell_padding;
					cs=(width[n]+cs)/2;
					newpdf.drawString(cs,ry+real_y_space,text);
				}
				else
					newpdf.drawString(width[n]+cell_padding,ry+real_y_space,text);


				newpdf.setColor(tc1);

			}

			if(box_hor)
			{
				newpdf.setColor(g_color);
				newpdf.drawLine(width[0],ry,width[width.length-1],ry);
			}

			ry+=rowHeight;
			svaeRow++;
		}

		// The summary row is drawn only after the table's last row has been printed.
		if(svaeRow == jtab.getRowCount() && table.jsum.isVisible())
		{
			int djx = x;
			djx=djx-6;
			Dimension sumSize = table.jsum.getSize();
			Image imaJSUM_ = createImage(sumSize.width, sumSize.height);
			Graphics2D gg = (Graphics2D)imaJSUM_.getGraphics();

			gg.setColor(Color.white);
			gg.fillRect(0,0,sumSize.width, sumSize.height);
			table.jsum.print1(gg);
			newpdf.drawImage(imaJSUM_,djx,ry);

		}

		newpdf.setColor(g_color);

		if(box_hor)
			newpdf.drawLine(width[0],ry,width[width.length-1],ry);

		// Vertical lines start at the row area top (below the header) and run to the last row
		// drawn.
		if(box_ver)
			for(int i=-1;i<columnCount;i++)
				newpdf.drawLine(width[i+1],svaeY,width[i+1],ry);


		positions.put(table.data.get("name")+"_beginRow",new Integer(iniRow));
		positions.put(table.data.get("name")+"_rows",new Integer(svaeRow-iniRow));

		// A table that does not fit in one pass, or that started past row 0, turns on multi page
		// mode and raises subPageCount to at least this table's page count, e.g. 100 rows with
		// maxRow 38 gives 3.
		if(svaeRow<( jtab.getRowCount() ) ||  iniRow!=0)
		{
			multiPage=true;
			int pageCount = ((jtab.getRowCount()-1)/ (maxRow) ) + 1;
			if(pageCount > subPageCount) subPageCount=pageCount;

			// The next pass continues from the first row not yet drawn.
			this.iniRow = 	svaeRow;

		}
		di.height = (ry-y);
		return di;

	}

}
