/*
 * Arranges a container's children in a grid filled row by row. The first column and every
 * bxToggleButton get one width, column1_size, and the other columns share column2_size.
 * minimumLayoutSize and preferredLayoutSize measure the children and store both widths in fields.
 * layoutContainer then reads those stored widths, so it uses whatever the last size query computed
 * (0 before any query). Row height is an equal share of the container's height. A positive row
 * count fixes the rows and derives the columns; otherwise the column count drives it.
 */
package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.io.Serializable;

public class bGridLayout  implements LayoutManager, java.io.Serializable {
    int hgap;
    int vgap;
    int rows;
    int cols;
    /**
     * Width of the first column and of every bxToggleButton. Either size query writes it and makes
     * it at least 30.
     */
    int column1_size=0;
    /**
     * Width of the other columns. The size queries make it at least 30, and layoutContainer raises
     * it to column1_size when smaller.
     */
    int column2_size=0;
    public Dimension minimumLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
	    Insets insets = parent.getInsets();
	    int ncomponents = parent.getComponentCount();
	    int nrows = rows;
	    int ncols = cols;
	    int w1=0,h1=0;
	    column1_size=30;
	    column2_size=30;
	    
	    // Rows take precedence: with rows 3 and 7 children, ncols = (7 + 3 - 1) / 3 = 3. Only when
	    // rows is not positive does cols drive, by the same ceiling division the other way.
	    if (nrows > 0) {
		ncols = (ncomponents + nrows - 1) / nrows;
	    } else {
		nrows = (ncomponents + ncols - 1) / ncols;
	    }
	    int w = 0;
	    int h = 0;
	    for (int i = 0 ; i < ncomponents ; i++) {
		Component comp = parent.getComponent(i);
		Dimension d = comp.getMinimumSize();
		// Toggle buttons only widen the first column; they count toward neither the shared cell
		// width nor the row height.
		if(comp instanceof bxToggleButton) {
		    if(d.width>column1_size)    column1_size=d.width;
		} else {
		    if(d.width>column2_size)    column2_size=d.width;
		    if (w < d.width) {
			w = d.width;
		    }
		    if (h < d.height) {
			h = d.height;
		    }
		}
	    }
	    // The width is one column1_size column plus ncols - 1 columns of the widest other child.
	    // Example: 4 children, rows 2 (so 2 columns), toggles 50 wide, others 80 wide and 20 high,
	    // hgap 5, vgap 2, no insets: width is 80 + 50 + 5 = 135 and height is 2 * 20 + 2 = 42.
	    w1 = insets.left + insets.right + (ncols - 1)*w + column1_size + (ncols - 1)*(hgap + 0);
	    h1 = insets.top + insets.bottom + nrows * h + (nrows - 1) * vgap;
	    Dimension dd= new Dimension(w1, h1);
	    return dd;
        }
    }
    public int getHgap() {
	return hgap;
    }
    public void setHgap(int hgap) {
	this.hgap = hgap;
    }
    public int getVgap() {
	return vgap;
    }
    public void setVgap(int vgap) {
	this.vgap = vgap;
    }
    public String toString() {
	return getClass().getName() + "[hgap=" + hgap + ",vgap=" + vgap +
	",rows=" + rows + ",cols=" + cols + "]";
    }
    /**
     * One row, so every child gets its own column.
     */
    public bGridLayout() {
	this(1, 0, 0, 0);
    }
    public bGridLayout(int rows, int cols) {
	this(rows, cols, 0, 0);
    }
    public bGridLayout(int rows, int cols, int hgap, int vgap) {
	// Both zero would leave the ceiling divisions with a zero divisor.
	if ((rows == 0) && (cols == 0)) {
	    throw new IllegalArgumentException("rows and cols cannot both be zero");
	}
	this.rows = rows;
	this.cols = cols;
	this.hgap = hgap;
	this.vgap = vgap;
    }
    /**
     * No per-component state is kept; each call reads the children straight from the container.
     */
    public void removeLayoutComponent(Component comp) {
    }
    public Dimension preferredLayoutSize(Container parent) {
        synchronized (parent.getTreeLock()) {
	    Insets insets = parent.getInsets();
	    int ncomponents = parent.getComponentCount();
	    int w,w1,h;
	    int nrows = rows;
	    int ncols = cols;

	    column1_size=30;
	    column2_size=30;
	    
	    if (nrows > 0) {
		ncols = (ncomponents + nrows - 1) / nrows;
	    } else {
		nrows = (ncomponents + ncols - 1) / ncols;
	    }
	    w = 0;
	    h = 0;
	    for (int i = 0 ; i < ncomponents ; i++) {
		Component comp = parent.getComponent(i);
		Dimension d = comp.getPreferredSize();
		if(comp instanceof bxToggleButton) {
		    if(d.width>column1_size)	column1_size=d.width;
		} else {
		    if(d.width>column2_size)	column2_size=d.width;
		    if (w < d.width) {
			w= d.width;
		    }
		    if (h < d.height) {
			h= d.height;
		    }
		}
	    }
	    w1=0;
	    // Unlike the minimum size, here the other columns are measured at least as wide as the
	    // toggle column.
	    if(column1_size>w) w=column1_size;
	    w1 = insets.left + insets.right + (ncols - 1)*w + column1_size + (ncols - 1)*(hgap + w1);
	    h = insets.top + insets.bottom + nrows * h + (nrows - 1) * vgap;
	    Dimension dd= new Dimension(w1, h);
	    return dd;
        }
    }
    public void layoutContainer(Container parent) {
        synchronized (parent.getTreeLock()) {
	    Insets insets = parent.getInsets();
	    int ncomponents = parent.getComponentCount();
	    int nrows = rows;
	    int ncols = cols;
	    boolean ltr = parent.getComponentOrientation().isLeftToRight();

	    // Returning here keeps an empty container from dividing by a zero column count below.
	    if (ncomponents == 0) {
		return;
	    }
	    if (nrows > 0) {
		ncols = (ncomponents + nrows - 1) / nrows;
	    } else {
		nrows = (ncomponents + ncols - 1) / ncols;
	    }
	    int w = parent.getWidth() - (insets.left + insets.right);
	    int h = parent.getHeight() - (insets.top + insets.bottom);
	    
	    // h sets every row's height. w is used only by the right-to-left branch, because the
	    // left-to-right branch takes its widths from the stored column sizes.
	    w = (w - (ncols - 1) * hgap) / ncols;
	    h = (h - (nrows - 1) * vgap) / nrows;
	    
	    int w1;

	    if(column2_size<column1_size) column2_size=column1_size;

	    if (ltr) {
		w1=w;
		for (int c = 0, x = insets.left ; c < ncols ; c++) {
		    // Example: column1_size 50, column2_size 80, hgap 5, insets.left 0. Column 0 starts at
		    // x 0 and is 50 wide, column 1 starts at 55 and is 80 wide, and column 2 starts at
		    // 140.
		    if(c==0)	  w1=column1_size;
		    if(c!=0)	  w1=column2_size;
		    for (int r = 0, y = insets.top ; r < nrows ; r++) {
			// Children are indexed row-major; a cell past the last child stays empty but still
			// advances y.
			int i = r * ncols + c;
			if (i < ncomponents) {
			    // A toggle button gets column1_size even when it lands outside the first column.
			    if(parent.getComponent(i) instanceof bxToggleButton) {
				parent.getComponent(i).setBounds(x, y, column1_size, h);
			    } else {
                                parent.getComponent(i).setBounds(x, y, w1, h);
			    }
			}
			y += h + vgap;
		    }
		    x += w1 + hgap;
		    
		}
	    } else {
		// Right-to-left ignores the stored widths: every column is w wide, filled from the right
		// inner edge leftward.
		for (int c = 0, x = parent.getWidth() - insets.right - w; c < ncols ; c++) {
		    for (int r = 0, y = insets.top ; r < nrows ; r++) {
			int i = r * ncols + c;
			if (i < ncomponents) {
			    parent.getComponent(i).setBounds(x, y, w, h);
			}
			y += h + vgap;
		    }
		    x -= (w + hgap);
		}
	    }
        }
    }

    public int getColumns() {
	    return cols;
    }

    public void setColumns(int cols) {
	if ((cols == 0) && (this.rows == 0)) {
	    throw new IllegalArgumentException("rows and cols cannot both be zero");
	}
	this.cols = cols;
    }

    public void addLayoutComponent(java.lang.String name, Component comp) {
    }

    /**
     * Returns 0 whatever the container holds; the size scan does not change the result.
     */
    public int getOffset( Container parent ) {
         synchronized (parent.getTreeLock()) {
	    parent.getInsets();
	    int ncomponents = parent.getComponentCount();
	    int nrows = rows;
	    int ncols = cols;
	    int w,h;
	    if (nrows > 0) {
		    ncols = (ncomponents + nrows - 1) / nrows;
	    } else {
		    nrows = (ncomponents + ncols - 1) / ncols;
	    }
	    w = 0;
	    h = 0;
	    for (int i = 0 ; i < ncomponents ; i++) {
		Component comp = parent.getComponent(i);
		Dimension d = comp.getMinimumSize();
		if (w < d.width) {
		    w = d.width;
		}
		if (h < d.height) {
		    h = d.height;
		}
	    }
	    return(0);
	 }
     }


     public int getRows() {
	 return rows;
     }

     public void setRows(int rows) {
	 if ((rows == 0) && (this.cols == 0)) {
	     throw new IllegalArgumentException("rows and cols cannot both be zero");
	 }
	 this.rows = rows;
     }
}
