/*
 * Shows a grid of text cells as an editable JTable whose cells can be merged across rows and
 * columns. The data is a Vector of row Vectors kept in bp.bd.formdata under "grid". The model
 * reads and writes those row Vectors in place, so edits go straight into the form data. Merging
 * uses two tables keyed "row,col": SPAN maps an anchor cell to its {rowspan,colspan}, and SPAN0
 * maps each covered cell to its anchor. gridtable enlarges anchor rectangles and redirects
 * hit-testing to anchors, and its bTableUI skips covered cells when painting, so each merged block
 * appears as one cell.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicTableUI;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

class bgrid extends JPanel
{       
    /**
     * Both tables are public and start empty; with no entries every cell is 1x1, visible and
     * hit-tested as itself.
     */
    public Hashtable SPAN=new Hashtable();
    //要合併的td 
    //key(table 上的座標 "row,col")
    //value(int[]{rowspan,colspan})
    public Hashtable SPAN0=new Hashtable();
    //被合併的td
    //key(table 上的座標 "row,col")
    //value(由哪格td寬放過去 int[]{row,col})
    gridtable m_table=null;
    /**
     * Source of the form data that holds the grid.
     */
    bhpanel bp=null;
    /**
     * The same Vector object that is stored in the form data, so changes made through the model
     * appear there too.
     */
    Vector grid=null;
    protected dbFieldData m_data=null;
    
    /**
     * The grid must exist before the model and table are built, because their row and column
     * counts read it.
     */
    public bgrid(bhpanel bp) 
    {
        this.bp=bp;
	
	String hmode=(String)bp.bd.formdata.get("hmode");
	
	this.grid=(Vector)bp.bd.formdata.get("grid");
	// With no stored grid, a 5x4 grid of empty strings is created and put back into the form data
	// so later readers share it.
	if(this.grid==null)
	{
	    this.grid=new Vector();
	    for(int i=0;i<5;i++)
	    {
	        Vector sgrid=new Vector();
		for(int j=0;j<4;j++)
		{
		    sgrid.addElement("");
		}	
		this.grid.addElement(sgrid);
	    }
	    bp.bd.formdata.put("grid",this.grid);
	}
        //********************
        // DataModel
        //********************
        m_data=new dbFieldData(this);
	//********************
        // Table
        //********************
	m_table=new gridtable(this,m_data);
        // BorderLayout CENTER lets the scroll pane fill the whole panel.
        JScrollPane ps=new JScrollPane(m_table);
        setLayout(new BorderLayout());
        add(ps, BorderLayout.CENTER);
        // Each row is 80 pixels high, which is the unit a rowspan adds up.
        m_table.setRowHeight(80);
        m_table.setAutoCreateColumnsFromModel(true);
        // Zero preferred and maximum sizes hide the column header.
        m_table.getTableHeader().setPreferredSize(new Dimension(0,0));
	m_table.getTableHeader().setMaximumSize(new Dimension(0,0));
	m_table.setCellSelectionEnabled(true);
    }
    
    /**
     * Table model that reads straight from owner.grid; it keeps no copy of the data.
     */
    static class dbFieldData extends AbstractTableModel
    {
        private final bgrid owner;
        
        /**
         * The row count is the number of row Vectors in the grid.
         */
        public int getRowCount() { if(owner.grid==null) return 0; return owner.grid.size(); }
        public dbFieldData(bgrid owner)
        {
            this.owner=owner;
	    setDefaultData();
        }
        /**
         * The column count is taken from the first row, so all rows are assumed to be that long; a
         * null or empty grid reports 3.
         */
        public int getColumnCount()
        {
	    if(owner.grid==null) return 3;
	    if(owner.grid.size()==0) return 3;
		return ((Vector)owner.grid.elementAt(0)).size();
        }
        /**
         * Columns are named from 1, e.g. index 0 is "1".
         */
        public String getColumnName(int columnIndex) { return ""+(columnIndex+1); }
        /**
         * Every cell, covered ones included, accepts edits.
         */
        public boolean isCellEditable(int row,int col) { return true; }
	public void insert(int r)
	{
	    if(r<0) r=0;
	    if(r>owner.grid.size()) r=owner.grid.size();
	}
	public void setDefaultData()
	{
	}
	public Object getValueAt(int row,int col)
	{
            // A row outside 0..getRowCount()-1 yields an empty string instead of an exception.
            if(row<0||row>=getRowCount()) return "";

	    Vector sgrid=(Vector)owner.grid.elementAt(row);
	    return sgrid.elementAt(col);
	}
        public void setValueAt(Object aValue,int row,int col)
	{
            if(row<0||row>=getRowCount()) return;
	    Vector sgrid=(Vector)owner.grid.elementAt(row);
	    // Replaces the element inside the shared row Vector, so the form data sees the new value
	    // at once.
	    sgrid.setElementAt(aValue,col);
	}
        /**
         * Returns false and changes nothing when r is out of range; otherwise removes that row
         * from the shared grid.
         */
        public boolean delete(int r)
	{
	    if(r<0||r>=owner.grid.size()) return false;
	    owner.grid.removeElementAt(r);
	    return true;
	}
    }	

    /**
     * JTable that applies the owner's SPAN and SPAN0 tables to geometry and hit-testing.
     */
    static class gridtable extends JTable
    {
        private final bgrid owner;
        
	/**
	 * Raw geometric lookups that bypass the span redirection; the UI's paint uses them to find the
	 * cells under the clip.
	 */
	public int rowAtPoint_old(Point p) { return super.rowAtPoint(p); }
	public int columnAtPoint_old(Point p) { return super.columnAtPoint(p); }
	/**
	 * Returns {1,1} for any cell without a SPAN entry.
	 */
	public int[] getSpan(int r,int c)
	{
	if(owner.SPAN==null) return new int[]{1,1};
	String kspan=r+","+c;
	int[] span=(int[])owner.SPAN.get(kspan);
	if(span==null) span=new int[]{1,1};
	return span;
	}
	/**
	 * Maps the raw cell under p to its anchor; for example, with SPAN0 "2,2" -> {1,1}, a click in
	 * cell (2,2) returns {1,1}, while an unmerged cell returns itself.
	 */
	private int[] rowColumnAtPoint(Point p)
	{
	 int r=super.rowAtPoint(p);
	 int c=super.columnAtPoint(p);
	 String kspan=r+","+c;
	 int[] a=(int[])owner.SPAN0.get(kspan);
	 //from span array
	 if(a==null) a=new int[]{r,c};
    	 return a; 
	}
	public gridtable(bgrid owner,TableModel dm)
        {
            super(dm);
	    this.owner=owner;
	    bTableUI ui=new bTableUI(this);
            this.setUI(ui);
        }
	/**
	 * Because JTable's mouse handling asks rowAtPoint and columnAtPoint, a click anywhere inside a
	 * merged block selects its anchor cell.
	 */
	public int rowAtPoint(Point p)
	{
        	//from span array
	 	int[] a=rowColumnAtPoint(p);
		return a[0];
	}
        public int columnAtPoint(Point p)
	{
        	//from span array
	 	int[] a=rowColumnAtPoint(p);
		return a[1];
	}

	/**
	 * A cell is hidden only when SPAN0 lists it as covered by an anchor.
	 */
	public boolean isVisible(int r,int c)
	{
	if(owner.SPAN==null) return true;
	String kspan=r+","+c;
	Object nspan=owner.SPAN0.get(kspan);
	if(nspan!=null) return false;
	return true;
	}
    	/**
    	 * Grows an anchor's rectangle by the heights of the rows below and the widths of the
    	 * columns to its right that it spans, keeping its x and y. For example, span {2,3} with
    	 * 80-pixel rows and 100-pixel columns gives 80+80=160 high and 100+100+100=300 wide.
    	 */
    	public Rectangle getCellRect(int row,int column,boolean includeSpacing)
	{
	int[] span=getSpan(row,column);
	Rectangle r1=super.getCellRect(row,column,includeSpacing);
	if(span[0]==1&&span[1]==1) return r1;
	// Out-of-range indexes keep the plain rectangle so the loops below do not run.
	if(row<0||column<0||getRowCount()<=row||getColumnCount()<=column) 
	{ return r1; }
	int h=r1.height;
	for(int i=1;i<span[0];i++)
	{
		Rectangle r2=super.getCellRect(row+i,column,true);
		h+=r2.height;
	}	

	int w=r1.width;
	for(int i=1;i<span[1];i++)
	{
		Rectangle r2=super.getCellRect(row,column+i,true);
		w+=r2.width;
	}
	return new Rectangle(r1.x,r1.y,w,h);
	} 
        
        /**
         * Table UI that paints cell by cell through the span-aware getCellRect and skips covered
         * cells.
         */
        static class bTableUI extends BasicTableUI
        {
            private final gridtable owner;
        
            /**
             * cellRect comes from getCellRect, so an anchor cell is painted across its whole
             * merged area.
             */
            private void paintCell(Graphics g,Rectangle cellRect,int row,int column)
            {
		// Covered cells are skipped, otherwise they would paint over the anchor's enlarged area.
		if(owner.isVisible(row,column)==false) return;
                // Shifts the cell one pixel left; cellRect is modified in place, so callers should
                // pass a rectangle they no longer need.
                cellRect.x-=1;
                // For the cell being edited, only the editor component's bounds are set to the
                // merged rectangle; nothing is drawn for it here.
                if(table.isEditing()&&table.getEditingRow()==row&&table.getEditingColumn()==column)
                {
                    Component component=table.getEditorComponent();
                    component.setBounds(cellRect);
                    component.validate();
                }
                else
                {
                    TableCellRenderer renderer=table.getCellRenderer(row,column);
                    Component component=table.prepareRenderer(renderer,row,column);
                    rendererPane.paintComponent(g,component,table,cellRect.x,cellRect.y,
                    cellRect.width,cellRect.height,true);
		   float FW44=1.0f;
		   Graphics2D g2=(Graphics2D)g;
		   int ipix4=4;
		   // 1-pixel dashed stroke with 4 pixels on and 4 off; it stays set on g for everything
		   // painted after it in this pass.
		   BasicStroke bs=new BasicStroke(FW44,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,0f,new float[]{ipix4,ipix4},0f);
		   g2.setStroke(bs);
		   if(table.getShowHorizontalLines())
		   {
		   		int x1=cellRect.x;
		   		int y1=cellRect.y;
		        	int x2=x1+cellRect.width;
		   		int y2=y1+cellRect.height;
				g2.setColor(table.getGridColor());
				// The horizontal grid line is drawn along the bottom edge of the cell.
				g2.drawLine(x1,y2,x2,y2);
		   }
		   if(table.getShowVerticalLines())
		   {
		   		int x1=cellRect.x;
		   		int y1=cellRect.y;
		        	int x2=x1+cellRect.width;
		   		int y2=y1+cellRect.height;
				g2.setColor(table.getGridColor());
				// Vertical lines go one pixel left of the cell and along its right edge.
				g2.drawLine(x1-1,y1,x1-1,y2); 
				g2.drawLine(x2,y1,x2,y2);
		   }
		   
                }
            }
	    bTableUI(gridtable o)
	    {
	    	owner=o;
	    }	
    	    /**
    	     * Paints only the rows and columns under the clip and returns early for an empty table
    	     * or a clip outside the table.
    	     */
    	    public void paint(Graphics g,JComponent c)
    	    {
        	Rectangle r=g.getClipBounds();
        	Rectangle tableBound=table.getBounds();
        	// Uses the table's own coordinates, which start at 0,0, to test against the clip.
        	tableBound.y=0;
		tableBound.x=0;
        	if(table.getRowCount()<=0||table.getColumnCount()<=0||!tableBound.intersects(r))
        	{
            	    return;
                }
        	Point location=r.getLocation();
        	Point p1=new Point(r.x+r.width-1,r.y+r.height-1);
        	// Raw lookups give the cells under the clip corners; -1 (off the table) widens the
        	// range to the first or last row.
        	int i1=owner.rowAtPoint_old(location);
        	int i2=owner.rowAtPoint_old(p1);
        	if(i1==-1)
        	{
        	    i1=0;
        	}
        	if(i2==-1)
        	{
        	    i2=table.getRowCount()-1;
        	}
        	// In right-to-left order the corners swap, so j1 is still the lower column index.
        	boolean flag=table.getComponentOrientation().isLeftToRight();
        	Point l=flag?location:p1;
        	Point l1=flag?p1:location;
		int j1=owner.columnAtPoint_old(l);
		int j2=owner.columnAtPoint_old(l1);
        	if(j1==-1)
        	{
        	    j1=0;
        	}
        	if(j2==-1)
        	{
        	    j2=table.getColumnCount()-1;
        	}

        	paintCells(g,i1,i2,j1,j2);
            }	
	    	
	    /**
	     * Paints the column being dragged by the header. It fills the column's home strip with the
	     * parent's background, redraws the strip offset by k with the table's background, then
	     * paints each cell and grid line in rows i..j shifted by k.
	     */
	    private void paintDraggedArea(Graphics g,int i,int j,TableColumn column,int k)
    	    {
        	int l=viewIndexForColumn(column);
        	Rectangle r1=table.getCellRect(i,l,true);
        	Rectangle r2=table.getCellRect(j,l,true);
        	Rectangle rect=r1.union(r2);
        	g.setColor(table.getParent().getBackground());
        	g.fillRect(rect.x,rect.y,rect.width,rect.height);
	    	rect.x+=k;
        	g.setColor(table.getBackground());
        	g.fillRect(rect.x,rect.y,rect.width,rect.height);
		if(table.getShowVerticalLines())
		{
		    g.setColor(table.getGridColor());
		    int x1=rect.x;
		    int y1=rect.y;
		    int x2=x1+rect.width-1;
		    int y2=y1+rect.height-1;
        	    g.drawLine(x1-1,y1,x1-1,y2);
		    g.drawLine(x2,y1,x2,y2);
		}
		for(int row=i;row<=j;row++)
            	{
		    Rectangle r=table.getCellRect(row,l,false);
           	    r.x+=k;
        	    paintCell(g,r,row,l);
		    //paint 橫線
        	    if(table.getShowHorizontalLines())
		    {
		    	g.setColor(table.getGridColor());
		    	Rectangle r4=table.getCellRect(row,l,true);
		    	r4.x+=k;
		    	int x=r4.x;
		    	int y=r4.y;
            		int x3=x+r4.width-1;
            		int y3=y+r4.height-1;
            		g.drawLine(x,y3,x3,y3);
		    }
                }
    	    }

             /**
              * firstRow1 and lastRow1 are the first and last column indexes to paint.
              */
             private void paintCells(Graphics g,int firstRow,int lastRow,int firstRow1,int lastRow1)
    	     {
             JTableHeader header=table.getTableHeader();
             TableColumn column=header!=null?header.getDraggedColumn():null;
                TableColumnModel columnModel=table.getColumnModel();
                int margin=columnModel.getColumnMargin();
		if(table.getComponentOrientation().isLeftToRight())
                {
            	    for(int row=firstRow;row<=lastRow;row++)
            	    {
            	    	Rectangle r=table.getCellRect(row,firstRow1,false);
            	    	for(int i3=firstRow1;i3<=lastRow1;i3++)
            	    	{
            	    	    TableColumn tableColumn=columnModel.getColumn(i3);
            	    	    Rectangle r1=table.getCellRect(row,i3,false);
            	    	    // The dragged column is skipped here and painted last by
            	    	    // paintDraggedArea.
            	    	    if(tableColumn!=column)
            	    	    {
			    	paintCell(g,r1,row,i3);
            	    	    }
            	    	}
            	    }
            	}
                else
                {
            	// Right-to-left: starts at the first column's rectangle and moves left by each
            	// column's width, with the width set to column width minus margin.
            	for(int row=firstRow;row<=lastRow;row++)
            	{
            	    Rectangle r1=table.getCellRect(row,firstRow1,false);
            	    TableColumn tableColumn=columnModel.getColumn(firstRow1);
            	    if(tableColumn!=column)
            	    {
            		r1.width=tableColumn.getWidth()-margin;
            		paintCell(g,r1,row,firstRow1);
            	    }
            	    for(int i3=firstRow1+1;i3<=lastRow1;i3++)
            	    {
            		tableColumn=columnModel.getColumn(i3);
            		int width=tableColumn.getWidth();
            		r1.width=width-margin;
            		r1.x-=width;
            		if(tableColumn!=column)
            		{
            		    paintCell(g,r1,row,i3);
            		}
            	    }
            	}
                }
                if(column!=null)
                {
            	    paintDraggedArea(g,firstRow,lastRow,column,header.getDraggedDistance());
                }
                // Drops the renderer components that paintComponent added to rendererPane.
                rendererPane.removeAll();
             }
	     /**
	      * Finds a column's view index by identity, or returns -1 when the model does not hold
	      * that column.
	      */
	     private int viewIndexForColumn(TableColumn tablecolumn)
    	     {
        	TableColumnModel tablecolumnmodel=table.getColumnModel();
        	for(int i=0;i<tablecolumnmodel.getColumnCount();i++)
        	{
        	    if(tablecolumnmodel.getColumn(i)==tablecolumn)
        	    {
        		return i;
        	    }
        	}
        	return -1;
   	    }
	  	    
        }

        
    }
}
