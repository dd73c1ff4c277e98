/*
 * Lays out a grid of cell labels on a label with no layout manager, sized from a "cols X rows"
 * spec and per-cell data tables, and paints cached background images, a grid marker and guide
 * lines over it. repaint_grid reads the spec from mdata key "X" and the rows from b_vector,
 * rewrites each cell's "x2"/"y2" so the grid fits the current size, then builds one xlabel per
 * cell and records them row by row in b_component. getCell and gb_location search b_component, so
 * they reflect only the last repaint_grid call. add uses getCell to place a cLabel in the cell
 * named by its "ggx"/"ggy" entries. Both paint methods load images through baApplet.getByte into
 * the shared static ALL_IMAGE cache.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

class xJLabel extends JLabel{
	/**
	 * One grid cell: data is this cell's own table from b_vector and drives its background and BGS
	 * images, while the outer mdata decides whether the cell is painted translucent.
	 */
	class xlabel extends JLabel{
		Hashtable data = null;
		Image image = null;

		public xlabel(String text,Hashtable data) {
			super(text);
			this.data = data;
		}
		/**
		 * A cLabel is first detached from any previous parent, then given a flowing position among
		 * the other cLabels already in this cell.
		 */
		public Component add(Component component) {
			if(component instanceof cLabel){
				Container old = component.getParent();
				if (old != null) old.remove(component);

				cLabel wb = (cLabel)component;

				int x  = 0;
				int y  = 0;
				int hx = 5;
				int hy = 5;
				Component [] com = getComponents();
				int mheight = 0;
				// x accumulates each earlier cLabel's x plus width plus 5: one at (0,0) 30 wide
				// gives x=35, and a second at x=35, 40 wide then gives 35+35+40+5=115. Once x
				// passes the width it wraps to 0 and y drops by the tallest height seen plus 5.
				for (int i=0;i<com.length;i++){
					if (com[i] instanceof cLabel && com[i]!=component){
						Rectangle r = com[i].getBounds();
						x += r.x+r.width+hx;
						if (r.height>mheight) mheight = r.height;
						if (x>getSize().width){
							x = 0;
							y += mheight+hy;
							mheight = 0;
						}
					}
				}
				component.setLocation(x, y);
			}
			return super.add(component);
		}
		/**
		 * opaque is true when the outer panel has a "background" or a non-empty "BGS" list; the
		 * cell is then painted with its background suppressed so the panel image shows through.
		 */
		public void paint(Graphics paramGraphics){
			boolean opaque = false;
			String bg = (String)xJLabel.this.mdata.get("background");
			if (bg != null && !bg.equals("")) opaque = true;

			Vector BGS = (Vector)xJLabel.this.mdata.get("BGS");
			if (BGS != null && BGS.size()!=0) opaque = true;
			if (opaque) setOpaque(false);
			super.paint(paramGraphics);
			if(opaque) setOpaque(true);

			// the panel has a background image: tint the cell translucently
			if (opaque){
				// This is a reference comparison: the Color.white set by repaint_grid when no
				// bgcolor is given skips the tint, while a parsed "ffffff" is a new Color object
				// and is still tinted at alpha 125.
				if (! (getBackground() == Color.white)){
					Color oldColor = paramGraphics.getColor();
					Color bg_c = getBackground();
					paramGraphics.setColor(new Color(bg_c.getRed(),bg_c.getGreen(),bg_c.getBlue(),125));

					paramGraphics.fillRect(0,0,getWidth(),getHeight());
					paramGraphics.setColor(oldColor);
				}
			}

			if (data == null) return;

			bg = (String)data.get("background");

			if (bg != null && ! bg.equals("")){
				// On a cache miss, getByte(bg) is tried first and getByte(bg,false) second; only a
				// decoded image is cached, so a name with no bytes is looked up again on every
				// paint.
				Image img = (Image)ALL_IMAGE.get(bg);
				if (img == null){
					byte [] buf = baApplet.getByte(bg);
					if (buf == null) buf = baApplet.getByte(bg,false);
					if (buf != null) {
						img = new ImageIcon(buf).getImage();
						ALL_IMAGE.put(bg,img);
					}
				}
				if (img != null){
					// The image goes down first, then the label is repainted without its
					// background so the text lands on the image, and each child is painted again
					// by shifting the graphics origin to its location and back.
					paramGraphics.drawImage(img, 0, 0, null);

					setOpaque(false);
					super.paint(paramGraphics);
					setOpaque(true);
					for (int i=0;i<getComponentCount();i++){
						Component c = getComponent(i);
						paramGraphics.translate(c.getX(),c.getY());
						c.paint(paramGraphics);
						paramGraphics.translate(-c.getX(),-c.getY());
					}
				}
			}

			BGS = (Vector)data.get("BGS");
			if (BGS == null) return;

			// Entries are drawn from last to first, so entry 0 ends up on top. Each entry is
			// [name, x, y]; ["logo", "", "12"] draws at (0,12), and a non-numeric offset throws
			// NumberFormatException.
			for (int row=BGS.size()-1;row>=0;row--){
				Vector V = (Vector)BGS.elementAt(row);
				bg = (String)V.elementAt(0);
				if (bg == null) bg = "";
				Image img = null;
				if (!bg.equals("")){
					img = (Image)ALL_IMAGE.get(bg);
					if (img == null){
						byte [] buf = baApplet.getByte(bg);
						if (buf == null) buf = baApplet.getByte(bg,false);
						if (buf != null) {
							img = new ImageIcon(buf).getImage();
							ALL_IMAGE.put(bg,img);
						}
					}
				}
				if (img != null){
					String strx = (String)V.elementAt(1);
					String stry = (String)V.elementAt(2);
					if (strx.equals("")) strx = "0";
					if (stry.equals("")) stry = "0";
					int x = Integer.parseInt(strx);
					int y = Integer.parseInt(stry);
					paramGraphics.drawImage(img, x, y, null);
				}
			}

			// Runs whenever BGS is present, even if empty, redrawing the text and the children
			// over the BGS images.
			setOpaque(false);
			super.paint(paramGraphics);
			setOpaque(true);
			for (int i=0;i<getComponentCount();i++){
				Component c = getComponent(i);
				paramGraphics.translate(c.getX(),c.getY());
				c.paint(paramGraphics);
				paramGraphics.translate(-c.getX(),-c.getY());
			}

		}
	}
	/**
	 * Panel data table: "X" holds the grid spec, "XDATA" the rows of cell tables, and
	 * "background"/"BGS" the panel images.
	 */
	Hashtable mdata = null;
	/**
	 * Receives the selection passed to setCurrent.
	 */
	bhpanel bh  = null;
	GridBagLayout gb = null;


	static java.awt.Cursor move_cursor=new java.awt.Cursor(java.awt.Cursor.MOVE_CURSOR);
	static java.awt.Cursor n_resize_cursor=new java.awt.Cursor(java.awt.Cursor.N_RESIZE_CURSOR);
	static java.awt.Cursor ne_resize_cursor=new java.awt.Cursor(java.awt.Cursor.NE_RESIZE_CURSOR);
	static java.awt.Cursor nw_resize_cursor=new java.awt.Cursor(java.awt.Cursor.NW_RESIZE_CURSOR);
	static java.awt.Cursor e_resize_cursor=new java.awt.Cursor(java.awt.Cursor.E_RESIZE_CURSOR);
	static java.awt.Cursor se_resize_cursor=new java.awt.Cursor(java.awt.Cursor.SE_RESIZE_CURSOR);
	static java.awt.Cursor s_resize_cursor=new java.awt.Cursor(java.awt.Cursor.S_RESIZE_CURSOR);
	static java.awt.Cursor sw_resize_cursor=new java.awt.Cursor(java.awt.Cursor.SW_RESIZE_CURSOR);
	static java.awt.Cursor w_resize_cursor=new java.awt.Cursor(java.awt.Cursor.W_RESIZE_CURSOR);
	static java.awt.Cursor default_cursor=new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR);


	/**
	 * Rows of cell Hashtables. When taken from mdata it is the same Vector object, so the
	 * "x2"/"y2" values written by repaint_grid also appear in mdata.
	 */
	Vector b_vector = new Vector();
	Vector b_group  = new Vector();
	Point  []b_group_point = new Point[2];
	/**
	 * Row vectors of xlabels matching b_vector position for position, rebuilt by repaint_grid;
	 * getCell and gb_location read it.
	 */
	Vector b_component = new Vector();
	JLabel current_b1 = null;
	Point  start_p    = new Point(0,0);
	/**
	 * Vertical offset of the first grid row, added in layout, fit and hit testing.
	 */
	int    top        = 0;
	public int    cols       = 0;
	public int    rows       = 0;
	String title = "";
	Point current_point = null;
	Hashtable edit_hashtable = null;
	Vector group = new Vector();
	// image cache keyed by resource name
	static Hashtable ALL_IMAGE = new Hashtable();


	/**
	 * With a null layout, children keep whatever bounds setBounds or setLocation give them. If
	 * "XDATA" is missing, the empty Vector created here is not put back into mdata.
	 */
	public xJLabel(String title, Hashtable mdata, bhpanel bh) {
		setText(this.title = title);
		setBorder(null);
		setLayout(null);

		this.mdata = mdata;
		this.bh = bh;


		b_vector = (Vector)this.mdata.get("XDATA");
		if (b_vector == null) b_vector = new Vector();

	}

	public Component add(Component component) {
		if(component instanceof cLabel){
			Container old = component.getParent();
			if (old != null) old.remove(component);

			cLabel wb = (cLabel)component;
			// In grid mode (non-empty "X"), a cLabel with neither coordinate defaults to cell
			// (0,0); with only one coordinate set it falls through to the flow placement below.
			if (wb.data.get("ggx") == null && wb.data.get("ggy") == null && !"".equals(mdata.get("X")) && mdata.get("X")!=null) {
				wb.data.put("ggx","0");
				wb.data.put("ggy","0");
			}
			if (wb.data.get("ggx") != null && wb.data.get("ggy") != null){
				String sx = (String)wb.data.get("ggx");
				String sy = (String)wb.data.get("ggy");
				// ggx is the column and ggy the row. When a cell is found the label goes into that
				// xlabel, which applies its own flow placement, and is not added here.
				Container c = getCell(Integer.parseInt(sx),Integer.parseInt(sy));
				if (c != null){
					c.add(wb);
					return component;
				}
			}

			int x  = 0;
			int y  = 0;
			int hx = 5;
			int hy = 5;
			Component [] com = getComponents();
			int mheight = 0;
			for (int i=0;i<com.length;i++){
				if (com[i] instanceof cLabel && com[i]!=component){
					Rectangle r = com[i].getBounds();
					x += r.x+r.width+hx;
					if (r.height>mheight) mheight = r.height;
					if (x>getSize().width){
						x = 0;
						y += mheight+hy;
						mheight = 0;
					}
				}
			}
			component.setLocation(x, y);
		}
		return super.add(component);
	}
	/**
	 * Same drawing order as xlabel.paint, but each child in the background branch is painted with
	 * the clip narrowed to its own bounds, and the original clip is restored afterwards.
	 */
	public void paint(Graphics paramGraphics){
		Hashtable data = mdata;
		super.paint(paramGraphics);
		if (data != null){

			String bg = (String)data.get("background");

			if (bg != null && ! bg.equals("")){
				Image img = (Image)ALL_IMAGE.get(bg);
				if (img == null){
					byte [] buf = baApplet.getByte(bg);
					if (buf == null) buf = baApplet.getByte(bg,false);
					if (buf != null) {
						img = new ImageIcon(buf).getImage();
						ALL_IMAGE.put(bg,img);
					}
				}
				if (img != null){
					paramGraphics.drawImage(img, 0, 0, null);

					setOpaque(false);
					super.paint(paramGraphics);
					setOpaque(true);
					Rectangle clip = paramGraphics.getClipBounds();
					for (int i=0;i<getComponentCount();i++){
						Component c = getComponent(i);
						paramGraphics.setClip(c.getBounds().intersection(clip));
						paramGraphics.translate(c.getX(),c.getY());
						c.paint(paramGraphics);
						paramGraphics.translate(-c.getX(),-c.getY());
					}
					paramGraphics.setClip(clip);
				}
			}

			Vector BGS = (Vector)data.get("BGS");
			if (BGS != null){

				for (int row=BGS.size()-1;row>=0;row--){
					Vector V = (Vector)BGS.elementAt(row);
					bg = (String)V.elementAt(0);
					if (bg == null) bg = "";
					Image img = null;
					if (!bg.equals("")){
						img = (Image)ALL_IMAGE.get(bg);
						if (img == null){
							byte [] buf = baApplet.getByte(bg);
							if (buf == null) buf = baApplet.getByte(bg,false);
							if (buf != null) {
								img = new ImageIcon(buf).getImage();
								ALL_IMAGE.put(bg,img);
							}
						}
					}
					if (img != null){
						String strx = (String)V.elementAt(1);
						String stry = (String)V.elementAt(2);
						if (strx.equals("")) strx = "0";
						if (stry.equals("")) stry = "0";
						int x = Integer.parseInt(strx);
						int y = Integer.parseInt(stry);
						paramGraphics.drawImage(img, x, y, null);
					}
				}

				setOpaque(false);
				super.paint(paramGraphics);
				setOpaque(true);
				for (int i=0;i<getComponentCount();i++){
					JComponent c = (JComponent)getComponent(i);
					paramGraphics.translate(c.getX(),c.getY());
					// In the BGS branch children are cast to JComponent and drawn with print
					// rather than paint.
					c.print(paramGraphics);
					paramGraphics.translate(-c.getX(),-c.getY());
				}
			}
		}

		// grid mode marker in the top-left corner
		if (!"".equals(this.mdata.get("X")) && mdata.get("X")!=null){
			Color old = paramGraphics.getColor();
			paramGraphics.setColor(new Color(0,0,255,128));
			// A 24x24 circle spanning -10..14 on each axis, so only the part inside the top-left
			// corner is visible.
			paramGraphics.fillArc(-10,-10,24,24,270,360);
			paramGraphics.setColor(old);
		}
		// The field hx, not the local spacing in add: a dashed vertical guide at x=hx across the
		// full height; vy draws a horizontal one the same way.
		if (hx != -1){
			Dimension d=getSize();
			Graphics2D g2D=(Graphics2D)paramGraphics;
			float [] dash={ 4,4 };
			Stroke old = g2D.getStroke();
			g2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.0f, dash, 0.0f));
			g2D.drawLine(hx,0,hx,d.height);
			if (old != null)g2D.setStroke(old);
		}
		if (vy != -1){
			Dimension d=getSize();
			Graphics2D g2D=(Graphics2D)paramGraphics;
			float [] dash={ 4,4 };
			Stroke old = g2D.getStroke();
			g2D.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 0.0f, dash, 0.0f));
			g2D.drawLine(0,vy,d.width,vy);
			if (old != null)g2D.setStroke(old);
		}
	}

	/**
	 * x is the column and y the row. A column past the row's end is clamped to its last cell: a
	 * 3-cell row with x=7 returns cell 2. An empty row or a row outside the range gives null.
	 */
	public Hashtable getData(int x,int y){
		if (y != -1 && y<b_vector.size()){
			Vector V = (Vector)b_vector.elementAt(y);
			if (x >= V.size()) x = V.size()-1;
			if (x != -1 && x < V.size()){
				return (Hashtable)V.elementAt(x);
			}
		}
		return null;
	}

	/**
	 * Guide positions, -1 meaning hidden; each setter clears the other, so at most one guide
	 * shows.
	 */
	int hx = -1;
	public void setVLine(int val){
		hx = val;
		vy = -1;
	}
	int vy = -1;
	public void setHLine(int val){
		hx = -1;
		vy = val;
	}
	public void setNoLine(){
		hx = -1;
		vy = -1;
	}
	/**
	 * Same column clamping as getData, but over the built labels in b_component.
	 */
	public JLabel getCell(int x,int y){
		if (y != -1 && y<b_component.size()){
			Vector V = (Vector)b_component.elementAt(y);
			if (x >= V.size()) x = V.size()-1;
			if (x != -1 && x < V.size()){
				JLabel lb =  (JLabel)V.elementAt(x);
				// a merged cell is not added; resolve to the cell that owns it
				if (lb.getParent() == null){
					// A cell with weightx 0 is built but never added; its data may carry an
					// "owner" Point (column, row), which is resolved recursively to the cell that
					// spans it.
					Point lbx = (Point)getData(x,y).get("owner");
					if (lbx != null) lb  =  (JLabel)getCell(lbx.x,lbx.y);
				}
				return lb;
			}
		}
		return null;
	}

	public void setCurrent(cLabel l){
		bh.setCurrent(l);
	}
	public void repaint_grid(){
		b_component.clear();

		{
			// "3X4" gives 3 columns and 4 rows, and "5" gives 5 columns and 1 row. An empty or
			// missing spec stays 1x1, and a part that fails to parse keeps 1, so "3x4" with a
			// lowercase x ends up 1x1.
			int cx = 1;
			int cy = 1;
			String X = (String)mdata.get("X");
			if (X == null) X = "";
			if (!X.equals("")){
				int p = X.indexOf("X");
				if (p != -1){
					p = X.indexOf("X");
					try{cx = Integer.parseInt(X.substring(0,p).trim());}catch(Exception ex){}
					try{cy = Integer.parseInt(X.substring(p+1).trim());}catch(Exception ex){}

				}else{
					try{cx = Integer.parseInt(X.trim());}catch(Exception ex){}
					cy = 1;
				}
			}
			cols = cx;
			rows = cy;
		}
		int width = getWidth();
		int height = getHeight();
		if (rows!=0 && cols != 0 && b_vector.size()!=0){
			int totalx = 0;
			{
				// Column widths come from the first row only, with "x2" defaulting to 100.
				Vector V = (Vector)b_vector.elementAt(0);

				int X[] = new int[cols];


				for (int x=0;x<V.size() && x<cols;x++){
					Hashtable d = (Hashtable)V.elementAt(x);
					String X2 = (String)d.get("x2");
					if (X2 == null) X2 = "100";
					if (X2.equals("")) X2 = "100";
					String Y2 = (String)d.get("y2");
					if (Y2 == null) Y2 = "40";
					if (Y2.equals("")) Y2 = "40";
					int value = Integer.parseInt(X2);
					X[x] = value;
					totalx+=value;
				}

				// The last column absorbs the spare width minus 2: widths 100,100,100 in width 500
				// make it 298. Only rows holding more than cols entries are rewritten.
				if (width > totalx){// stretch the last column to fill the width
					for (int row=0;row<b_vector.size() && row<rows;row++){
						V = (Vector)b_vector.elementAt(row);
						if (V.size() > cols){
							Hashtable d = (Hashtable)V.elementAt(cols-1);
							int value = X[cols-1];
							value+= (width-totalx-2);

							d.put("x2",""+value);
						}
					}
				}else if (width < totalx){// shrink columns from the right, keeping at least 5 px each
					// TX is the overflow plus 2, taken from columns right to left. A column wider
					// than TX+5 absorbs the rest; otherwise it is cut to 5 and its surplus comes
					// off TX. Widths 100,100,100 in 120 give TX=182, column 2 becomes 5 (TX 87),
					// column 1 becomes 13, total 118. The new widths are then written to every
					// row.
					int TX = (totalx-width)+2;

					for (int x=X.length-1;x>=0;x--){
						if (X[x]-5>TX){
							X[x]-=TX;
							TX = 0;
							break;
						}else{
							TX -= X[x];
							TX +=5;
							X[x]=5;
						}
					}

					for (int row=0;row<b_vector.size() && row<rows;row++){
						V = (Vector)b_vector.elementAt(row);
						for (int col=0;col<V.size() && col<cols;col++){
							Hashtable d = (Hashtable)V.elementAt(col);
							int value = X[col];
							d.put("x2",""+value);
						}
					}
				}

				// Gives each empty row one blank cell so the row-height pass can read
				// elementAt(0).
				for (int row=0;row<b_vector.size();row++){
					V = (Vector)b_vector.elementAt(row);
					if (V.size() == 0){
						V.addElement(new Hashtable());
					}
				}

			}

			int totaly = 0;
			{
				// Row heights come from each row's first cell "y2", defaulting to 40. Growth or
				// shrinking then mirrors the column pass, with top also taken from the available
				// height.
				int Y[] = new int[rows];
				for (int row=0;row<b_vector.size() && row<rows;row++){
					String value_string = (String)((Hashtable)((Vector)b_vector.
						elementAt(row)).elementAt(0)).get("y2");
					if (value_string == null) value_string = "40";
					if (value_string.equals("")) value_string = "40";
					int value = Integer.parseInt(value_string);
					Y[row] = value;
					totaly += value;
				}

				if (height > totaly){
					Vector V = (Vector)b_vector.elementAt(rows-1);

					for (int col=0;col<V.size() && col<cols;col++){
						Hashtable d = (Hashtable)V.elementAt(col);
						int value = Y[rows-1];
						value+= (height-totaly-2-top);
						d.put("y2",""+value);
					}
				}else if (height < totaly){
					int TY = (totaly-height)+2+top;

					for (int y=Y.length-1;y>=0;y--){
						if (Y[y]-5>TY){
							Y[y]-=TY;
							TY = 0;
							break;
						}else{
							TY -= Y[y];
							TY +=5;
							Y[y]=5;
						}
					}
					for (int row=0;row<b_vector.size() && row<rows;row++){
						Vector V = (Vector)b_vector.elementAt(row);
						for (int col=0;col<V.size() && col<cols;col++){
							Hashtable d = (Hashtable)V.elementAt(col);
							int value = Y[row];
							d.put("y2",""+value);
						}
					}
				}
			}
		}

		setLayout(null);

		// Cells go left to right, with start_x advancing by the cell's own x2 rather than its
		// spanned width, so covered neighbours keep their slots; each row drops by its first
		// cell's height.
		int current_y = top;
		for (int row=0;row<b_vector.size() && row<rows;row++){
			Vector V = (Vector)b_vector.elementAt(row);
			Vector VC = new Vector();
			int start_x = 0;
			int com_height = 0;
			for (int col=0;col<V.size() && col<cols;col++){
				Hashtable data   = (Hashtable)V.elementAt(col);

				// With the null layout these constraints are never passed to add; only gridwidth
				// and gridheight are used, as column and row spans.
				GridBagConstraints c = new GridBagConstraints();
				c.anchor = GridBagConstraints.NORTHWEST;
				c.ipadx = 0;
				c.gridx = col;

				// weightx is the column span, default "1". A value of 0 marks a covered cell: it
				// is built and kept in b_component but not added, which getCell uses to detect
				// merged cells.
				String weightx  = (String)data.get("weightx");
				if (weightx == null) weightx = "1";
				String X2 = (String)data.get("x2");
				if (X2 == null) X2 = "100";
				if (X2.equals("")) X2 = "100";

				String Y2 = (String)data.get("y2");
				if (Y2 == null) Y2 = "40";
				if (Y2.equals("")) Y2 = "40";
				int cell_width = Integer.parseInt(X2);
				int cell_height = Integer.parseInt(Y2);
				if (col == 0) com_height = cell_height;

				String weighty  = (String)data.get("weighty");
				if (weighty != null){
					c.gridheight = Integer.parseInt(weighty);
					c.weighty = 1.0;
				}

				c.gridwidth = Integer.parseInt(weightx);

				// The span widens the cell by the following cells' widths: own 80 plus a neighbour
				// of 120 with weightx 2 gives 200.
				if (c.gridwidth > 1){
					for (int tmp=1;tmp<c.gridwidth;tmp++){
						String X = (String)((Hashtable)V.elementAt(col+tmp)).get("x2");
						if (X == null) X = "100";
						cell_width +=Integer.parseInt(X);
					}
				}

				// weighty spans downward, adding the "y2" of the same column in the following
				// rows.
				if (c.gridheight > 1){
					for (int tmp=1;tmp<c.gridheight;tmp++){
						String Y = (String)((Hashtable)((Vector)b_vector.elementAt(row+tmp)).elementAt(col)).get("y2");
						if (Y == null) Y = "40";
						cell_height +=Integer.parseInt(Y);
					}
				}
				String text = (String)data.get("text");
				Hashtable join_data = data;
				if (text == null) text = "";
				// Text "Hi" with STYLE "color:red" becomes <html><SPAN
				// STYLE="color:red">Hi</SPAN></html>; with no STYLE the SPAN has no attribute.
				if (!text.equals("")){
					String style = (String)data.get("STYLE");
					if (style == null ) style = "";
					if (!style.equals("")) style = " STYLE=\"" + style + "\"";
					text = "<html><SPAN"+style+">" + text + "</SPAN></html>";
				}

				xlabel l = new xlabel(text,data);

				l.setBounds(start_x, current_y, cell_width, cell_height);

				start_x += Integer.parseInt(X2);

				l.setOpaque(true);

				l.setPreferredSize(new Dimension(cell_width, cell_height));

				c.weightx = 1.0;
				String value = (String)data.get("align");
				// An unknown value centres the text; a missing key keeps JLabel's default.
				if (value != null){
					if (value.equals("left")) l.setHorizontalAlignment(JLabel.LEFT);
					else if (value.equals("right")) l.setHorizontalAlignment(JLabel.RIGHT);
					else if (value.equals("center")) l.setHorizontalAlignment(JLabel.CENTER);
					else l.setHorizontalAlignment(JLabel.CENTER);
				}

				value = (String)data.get("valign");
				if (value != null){
					if (value.equals("top")) l.setVerticalAlignment(JLabel.TOP);
					else if (value.equals("middle")) l.setVerticalAlignment(JLabel.CENTER);
					else if (value.equals("bottom")) l.setVerticalAlignment(JLabel.BOTTOM);
					else l.setVerticalAlignment(JLabel.CENTER);
				}

				Color color = Color.white;
				value = (String)join_data.get("bgcolor");
				if (value != null){
					try{
						// bgcolor is parsed as hex RGB, so "ff0000" gives red; an unparseable
						// value leaves white.
						color = new Color(Integer.parseInt(value,16));
					}catch(Exception ex){}
				}

				l.setBackground(color);
				l.setBorder(new bGridBorder(4));

				VC.add(l);
				if (Integer.parseInt(weightx) != 0) add(l);
			}
			b_component.add(VC);
			current_y += com_height;
		}
		validate();
		repaint();
		updateUI();
	}

	/**
	 * Returns (column, row) of the first cell whose bounds contain the point, edges included, so
	 * on a shared border the earlier cell wins; returns null if none does.
	 */
	public Point gb_location(int x,int y){
		int xx = 0;
		int yy = 0+top;
		for (int i=0;i<b_component.size();i++){
			Vector V = (Vector)b_component.elementAt(i);
			for (int sub=0;sub<V.size();sub++){
				Rectangle r = ((JLabel)V.elementAt(sub)).getBounds();
				if (r.x<=x && r.x+r.width>=x && r.y<=y && r.y+r.height >= y) return new Point(sub,i);
				if (x>r.x) xx = sub;
				if (y>r.y) yy = i;
			}
		}
		return null;
	}

}
