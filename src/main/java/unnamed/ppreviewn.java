/*
 * Shows a modal print preview of a JTable and prints it through an AWT PrintJob. Each page is
 * drawn by paint1, which puts the caption, the rows for that page via printTable, and a
 * page-number footer onto any Graphics. refresh uses paint1 to draw into an offscreen 612x792
 * image that the nested pwork panel shows in a scroll pane. The slider picks the page shown, and
 * its change listener calls refresh again. printTable also sets rowsPerPage from the space left
 * under the header, and getNumberOfPages divides the row count by it, so page counts are only
 * exact after a page has been painted.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.PrintJob;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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

public class ppreviewn extends JDialog {
  JTable table = null;
  /**
   * Preview page shown by pwork's label; refresh redraws it in place, so a repaint of the label
   * shows the new content without a new icon.
   */
  Image image = null;
  int image_width = 0;
  int image_height = 0;

  JToolBar jtb = new JToolBar();

  pwork work = null;

  protected JMenuBar createMenuBar() {
    return null;
  }

  /**
   * Draws one page at (x, y): the caption centred across image_width in 24-point bold, the table
   * starting 32 pixels plus one ascent lower, and a small centred footer with the page number
   * between two message texts near the bottom of image_height.
   */
  public void paint1(Graphics g, int x, int y, int page) {
    g.setFont(new java.awt.Font("Dialog", 1, 24));
    FontMetrics fm = g.getFontMetrics();
    // Centring ignores x, so printed pages also centre the caption on the preview width; a
    // 200-pixel caption gives x1 = (612-200)/2 = 206.
    int x1 = (image_width -fm.stringWidth(caption)) / 2;

    drawString(g,caption,x1,y+6+fm.getAscent());
    printTable(g,table,page,x, y+32+fm.getAscent());
    String str = performer.getMessage("pPanel.pmsg1.1")+" "+page+" "+performer.getMessage("pPanel.pmsg1.2");
    g.setFont(new java.awt.Font("Dialog", 0, 8));
    fm = g.getFontMetrics();
    g.drawString(str,
                 (image_width - fm.stringWidth(str)) / 2 + fm.getLeading(),
                 image_height - fm.getHeight() - fm.getDescent() - 2);
  }

  /**
   * Creates an offscreen image through a temporary Frame; addNotify makes the frame displayable,
   * which createImage needs in order to return an image rather than null, and the frame is
   * disposed once the image exists.
   */
  Image getImage1(int w, int h) {
    Frame parent = new Frame();
    parent.addNotify();
    Image base = parent.createImage(w, h);
    parent.dispose();
    return base;
  }

  public ppreviewn(Frame frame, JTable table,String caption) {
    // The order below matters: image must exist before pwork wraps it in an icon, and js, work and
    // the labels must exist before refresh reads them.
    super(frame, performer.getMessage("pPanel.print"), true);
    this.caption = caption;
    this.table = table;
    setBounds(10, 10, 800, 600);

    JButton jb1 = new JButton(performer.getMessage("pPanel.print"));
    jb1.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent eq) {
        // Printing runs off the event thread, so the dialog stays responsive while the print
        // dialog and pages are handled.
        new Thread() {
          public void run() {
            printData();
          }
        }
        .start();
      }
    });
    jtb.add(jb1);

    JButton jb2 = new JButton(performer.getMessage("pPanel.printformat"));
    jb2.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent eq) {
        setPage();
      }
    });
    jb1.setIcon(new ImageIcon(baApplet.getByte(
      "image/Print24.gif")));
    jb2.setIcon(new ImageIcon(baApplet.getByte(
      "image/PageSetup24.gif")));

    // Fixed page size used for the preview image, for centring and for the rows-per-page
    // calculation.
    image_width  = 612;
    image_height = 792;
    image = getImage(image_width, image_height);
    work = new pwork(this);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(jtb, BorderLayout.NORTH);
    getContentPane().add(work, BorderLayout.CENTER);

    js = new JSlider(0,100,50);
    js.setFont(new java.awt.Font("Dialog", 0, 8));
    js.setPaintTicks(true);
    // The range 1..1 forces the value down from 50 to 1, so the first refresh paints page 1; the
    // real maximum is set once refresh has computed rowsPerPage.
    js.setMinimum(1);
    js.setMaximum(1);
    // js_0 and js_N are declared further down, but field initializers run before this body, so
    // they already exist here.
    js_0.setText("1");
    js_N.setText(""+js.getValue()+"/"+js.getMaximum());

    js.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent eq){
        js_change(eq);
      }
    });
    JPanel p = new JPanel(new BorderLayout());
    p.add(js,BorderLayout.CENTER);
    p.add(js_0,BorderLayout.WEST);
    p.add(js_N,BorderLayout.EAST);
    jtb.addSeparator();
    jtb.add(p);
    jtb.addSeparator();

    // Painting page 1 first sets rowsPerPage, so the getNumberOfPages call that follows reflects
    // the table layout rather than the initial one row per page.
    refresh();
    js.setMaximum(getNumberOfPages());
  }

  JLabel js_0 = new JLabel();
  JLabel js_N = new JLabel();

  Toolkit toolkit = Toolkit.getDefaultToolkit();
  String caption = "";
/**
 * 文字列を描画する
 *
 * @param str  改行を含む文字列
 * @param x    文字列を描画する領域の左上X座標
 * @param y    文字列を描画する領域の左上Y座標
 */
 public void drawString( Graphics g, String str, int x, int y ) {
   // Splits on CR and LF and draws each piece one line lower; the tokenizer skips empty tokens, so
   // blank lines take no space. Line spacing is 1.4 times the font size, so a 24-point font gives
   // dy = 33.
   StringTokenizer st = new StringTokenizer( str, "\r\n" );
   int lineNo = 0;
   int dy = (int)( g.getFont().getSize() * 1.4 );
   while( st.hasMoreTokens() ) {
     g.drawString( st.nextToken(), x, y + lineNo * dy );
     lineNo++;
   }
 }


 /**
  * Ceiling of rows over rowsPerPage: 45 rows at 20 per page gives 2 with remainder 5, so 3 pages.
  * An empty table gives 0, and a missing table reports 100.
  */
 public int getNumberOfPages() {
   if (table==null) {
     return 100;
   }
   int n = table.getRowCount();
   int p = n / rowsPerPage;
  if (n%rowsPerPage!=0) p++;
  return p;
 }

 public void printData(){
   try{
     // getPrintJob returns null when the user cancels the print dialog, and then nothing is
     // printed; each page takes a Graphics from the job, and disposing it ends that page.
     PrintJob pj = toolkit.getPrintJob(performer.current,"test",null);
     if (pj!=null){
       int i = 1;
       Graphics g = pj.getGraphics();
       // Loops from page 1 until print reports a missing page or i passes getNumberOfPages, which
       // is read again each time because every painted page recomputes rowsPerPage.
       while (true) {
         if (print(g,i)==0) break;
         if (g!=null) g.dispose();
         i++;
         if (i<=getNumberOfPages()) {
           g = pj.getGraphics();
         } else {
           break;
         }
       }
       pj.end();
     }
   }catch(Exception e){
     e.printStackTrace();
     System.err.println("Printing error: " + e.toString() );
   }
 }

 /**
  * Slider listener: updates the value/maximum label, redraws the chosen page into image and
  * repaints the label that shows it.
  */
 public void js_change(ChangeEvent e) {
   js_N.setText(""+js.getValue()+"/"+js.getMaximum());
   refresh();
   work.form.repaint();
 }

 public void setPage() {
 }

 Image getImage(int w, int h) {
   Frame parent = new Frame();
   parent.addNotify();
   Image base = parent.createImage(w, h);
   parent.dispose();
   return base;
 }
 /**
  * Paints the frame and the page into a fresh image first, then paints the same frame on the
  * displayed image and copies the page over it.
  */
 public void refresh() {
   int w = image_width;
   int h = image_height;
   if (w!=image_width || h!=image_height) {
     image = getImage(w, h);
     image_width = w;
     image_height = h;
     work.resize(w,h);
   }
   Image i1 = getImage1(w, h);
   Graphics g1 = i1.getGraphics();
   Color color = g1.getColor();
    g1.setColor(Color.lightGray);
    g1.fillRect(0, 0, image_width, image_height);

    g1.setColor(Color.black);
    g1.drawRect(0, 0, image_width-1, image_height-1);

    g1.setColor(Color.white);
    // The white paper starts at (2,2), leaving the grey and black edge visible at the top and
    // left; paint1 gets the same x and y.
    int x = 2;
    int y = 2;
    g1.fillRect(x, y, image_width-2, image_height-2);
   g1.setColor(color);

   paint1(g1,x, y, js.getValue());

   Graphics g = image.getGraphics();
   g.setColor(Color.lightGray);
    g.fillRect(0, 0, image_width, image_height);

    g.setColor(Color.black);
    g.drawRect(0, 0, image_width-1, image_height-1);

    g.setColor(Color.white);
    g.fillRect(x, y, image_width-2, image_height-2);

    // Copies the rectangle from (0,0) to (w-1,h-1) at the same scale, so the painted page lands
    // over the frame.
    g.drawImage(i1,0,0,w-1,h-1,0,0,w-1,h-1,null);
   // Painting may have changed rowsPerPage, so the slider maximum and its label are updated to the
   // new page count.
   js.setMaximum(getNumberOfPages());
   js_N.setText(""+js.getValue()+"/"+js.getMaximum());
 }
///////////////////////
  static class pwork extends JPanel {
    /**
     * Clears the panel and places owner's image in a label, centred in a BorderLayout panel with
     * four '@' labels around it, inside a scroll pane with a 500x400 preferred size; owner.image
     * must already exist, since it is wrapped in the icon here.
     */
    public void build() {
      removeAll();

      p1 = new JPanel(new BorderLayout());

      p1.add(new JLabel("@"),BorderLayout.NORTH);
      p1.add(new JLabel("@"),BorderLayout.SOUTH);
      p1.add(new JLabel("@"),BorderLayout.EAST);
      p1.add(new JLabel("@"),BorderLayout.WEST);
      img = new ImageIcon(owner.image);
      form = new JLabel(img);
      p1.add(form,BorderLayout.CENTER);

      pictureScrollPane
        = new JScrollPane( p1 );

      pictureScrollPane.setPreferredSize(new Dimension(500,400));
      pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));

      this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
      this.add(pictureScrollPane);
      this.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
    }
    JPanel p1;
    JLabel form = null;
    ImageIcon img = null;
    JScrollPane pictureScrollPane = null;
    final ppreviewn owner;
    public pwork(ppreviewn frame) {
      super();
      owner = frame;
      build();
    }
    /**
     * Replaces owner.image with a new w by h image and points the icon and label at it, then lays
     * out the label and scroll pane again so the scroll area follows the new size.
     */
    public void resize(int w,int h) {
      owner.image = owner.getImage(w,h);
      img.setImage(owner.image);
      form.setIcon(img);
      form.repaint();
      form.doLayout();
      pictureScrollPane.doLayout();
    }
  } // end class pwork
/////////////

  JSlider js = null;
  /**
   * Set by printTable on every page drawn; it starts at 1, so getNumberOfPages counts one page per
   * row until then.
   */
  int rowsPerPage = 1;
  // Returns 0 when the page does not exist, 1 after drawing it
  public int print(Graphics g, int number) {
    if (number>getNumberOfPages()) return 0;
    paint1(g, 1, 1, number);
    System.gc();
    return 1;
  }
  /**
   * Draws the header row and the rows of the given 1-based page with the top of the header at y,
   * centring the table across image_width when it is narrower; column edges and alignments found
   * in the header pass are reused for every data row.
   */
  public void printTable(Graphics g, JTable table, int page, int x,int y) {
    int y0 = y;
    g.setColor(Color.black);
    FontMetrics headerFontMetrics = g.getFontMetrics();
    Font headerFont = table.getFont();
    Color headerGridColor = table.getGridColor();
    Color headerBackgroundColor = table.getTableHeader().getBackground();
    // Set font attributes
    g.setFont(headerFont);
    headerFontMetrics = g.getFontMetrics();
    TableColumnModel colModel = table.getColumnModel();
    int nColumns = colModel.getColumnCount();
    int[] columnLeft = new int[nColumns+1];
    int[] columnAlign = new int[nColumns];

    // Cache row height and first baseline
    int headerRowHeight = headerFontMetrics.getHeight();
    int headerRowBaseline = headerFontMetrics.getAscent();

    // Note whether or not to draw grids lines
    boolean drawHorizontalLines = table.getShowHorizontalLines();
    boolean drawVerticalLines = table.getShowVerticalLines();
    int totalWidth = 0;
    for (int col = 0; col < nColumns; col++) {
      TableColumn column = colModel.getColumn(col);
      int columnWidth = column.getWidth();
      totalWidth += columnWidth;
    }
    // Widths 100 and 150 total 250, so left = (612-250)/2 = 181, and with x = 2 and zero leading
    // the edges become 183, 283 and 433.
    int left = 0;
    if (totalWidth<image_width) {
      left = (image_width-totalWidth)/2;
    }
    columnLeft[0] = x+headerFontMetrics.getLeading()+left;
    // Iterate over columns in header
    for (int col = 0; col < nColumns; col++) {
      // Calculate width of column
      TableColumn column = colModel.getColumn(col);
      int columnWidth = column.getWidth();

      // Save x-coordinate of right border
      if (col < nColumns) {
        columnLeft[col+1] = columnLeft[col] + columnWidth;
      }

      // Get column label
      String value = (String) column.getIdentifier();

      // Fill background with appropriate color
      Color c = g.getColor();
      g.setColor(headerBackgroundColor);
      g.fillRect(columnLeft[col],y,columnWidth,headerRowHeight);
      g.setColor(headerGridColor);
      g.drawRect(columnLeft[col],y,columnWidth,headerRowHeight);
      g.setColor(c);

      // Calculate horizontal positioning
      int valueWidth = headerFontMetrics.stringWidth(value);

      //中央
      int valueAlignLeft = columnLeft[col+1]-valueWidth;
      // Midpoint between the left edge and the right edge minus the text width; edges 183 and 283
      // with a 40-pixel label give (183+243)/2 = 213.
      int valueAlignCenter = (columnLeft[col]+valueAlignLeft)/2;
      // Clip text to column boundaries
      g.setClip(columnLeft[col],y,columnWidth,headerRowHeight);
      // Draw text in black
      g.drawString(value,valueAlignCenter, y + headerRowBaseline);

      // Reset clip boundaries
      g.setClip(null);

      {
        // A column without its own renderer returns null, and a renderer of another type fails the
        // cast; both get 2, which matches neither RIGHT nor CENTER below, so those columns are
        // drawn left-aligned.
        DefaultTableCellRenderer cellRendarer = null;
        try {
          cellRendarer = (DefaultTableCellRenderer)column.getCellRenderer();
        } catch (Exception e) {
          cellRendarer = null;
        }
        if (cellRendarer==null) {
          columnAlign[col] = 2;
        } else {
          columnAlign[col] = cellRendarer.getHorizontalAlignment();
        }
      }
    }
    g.setFont(table.getFont());
    FontMetrics fontMetrics = g.getFontMetrics();
    int rowHeight = fontMetrics.getHeight();
    int rowBaseline = fontMetrics.getAscent();
    int cellLeading = fontMetrics.getLeading();
    // Rows that fit below the header top after reserving two row heights: 792 high, y0 = 70 and
    // 16-pixel rows give (792-70-32)/16 = 43.
    rowsPerPage = (image_height-y0-rowHeight*2)/rowHeight;
    TableModel dataModel = table.getModel();
    // Page p covers rows from (p-1)*rowsPerPage up to, not including, the smaller of the row count
    // and the next page's start; page 2 at 43 per page is rows 43 to 85.
    int rbase = (page-1)*rowsPerPage;
    int er = Math.min(table.getRowCount(),rbase+rowsPerPage);
    for (int row = rbase; row < er; row++) {
      // Advancing before drawing puts the first data row directly under the header.
      y += rowHeight;

      // Iterate over columns
      for (int col = 0; col < nColumns; col++) {
        // Reads through the view column's model index, so columns print in their on-screen order
        // even after they are moved.
        Object currentData = dataModel.getValueAt(row,table.getColumnModel().getColumn(col).getModelIndex());


       String value;
        // The model value must be non-null; its toString is kept unless the renderer's component
        // is a JLabel, whose text then replaces it, so the renderer's formatting appears on paper.
        value = currentData.toString();
        TableCellRenderer cellRendarer = table.getCellRenderer(row,col);
        try {
          value = (
            (JLabel)(cellRendarer.getTableCellRendererComponent(
              table,
              currentData,
              false,
              false,
              row,
              col
            ))
          ).getText();
        } catch (Exception e) {}

        // Set clip area
        g.setColor(Color.black);
        // Clipping to the cell cuts off text wider than the column instead of letting it run into
        // the next one.
        g.setClip(columnLeft[col],y,columnLeft[col+1]-columnLeft[col],rowHeight);
        if (columnAlign[col]==SwingConstants.RIGHT) {
          // right
          g.drawString(value,columnLeft[col+1]-fontMetrics.stringWidth(value)-cellLeading,y + rowBaseline);
        } else if (columnAlign[col]==SwingConstants.CENTER){
          // center
          int valueAlignLeft = columnLeft[col+1]-fontMetrics.stringWidth(value)-cellLeading;
          g.drawString(value,(columnLeft[col]+valueAlignLeft)/2,y + rowBaseline);
        } else {
          // left
          g.drawString(value,columnLeft[col]+cellLeading,y + rowBaseline);
        }

        // Reset clip area
        g.setClip(null);

        // Draw grid
        Color c = g.getColor();
        // Grid lines use the table's grid colour, and each cell draws its own top, bottom, left
        // and right edges as the table's line settings allow.
        g.setColor(headerGridColor);

        if (drawHorizontalLines) {
          g.drawLine(columnLeft[col],y,columnLeft[col+1],y);
          g.drawLine(columnLeft[col],y + rowHeight,columnLeft[col+1],y + rowHeight);
        }

        if (drawVerticalLines) {
          g.drawLine(columnLeft[col],y,columnLeft[col],y + rowHeight);
          g.drawLine(columnLeft[col+1],y,columnLeft[col+1], y + rowHeight );
        }
        g.setColor(c);

      }

    }
  }
}
