package unnamed;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontMapper;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.WeakHashMap;
import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import jcx.jform.bPrint;
import jcx.jform.bproc;
import jcx.util.operation;
import jcx.util.pdf;

/**
 * Print preview frame. paint1 paints the cached labels of the current form
 * (texts, fields, tables, lines, boxes, images and barcodes) onto a page,
 * then draws the page number and the white board drawings.
 */
/** Print preview window.
*/
/**
 * 列印預覽.
 */
public class ppreview extends JFrame implements Printable, Pageable, WindowListener {
	/**
	 * Read by pwork and bpJLabel: bpJLabel.paint scales its Graphics by resize_flag/100 and sets
	 * the preview's preferred size from it, so 150 shows a 595-point-wide page 892 pixels wide. It
	 * is loaded from the user config key ppreview.show_scale and saved back by the zoom menu.
	 */
	int resize_flag = 100; // 縮放比例 %
	/**
	 * Set by the zoom menu actions so that the next bpJLabel.paint resizes the work panel even
	 * when the page size has not changed. That paint clears it again.
	 */
	boolean need_resize = false;

	/**
	 * Source panel whose data, records, sliders and form properties the preview reads. Moving js
	 * also moves ppanel.js, which changes the record that the labels show.
	 */
	pPanel ppanel = null; //prg panel
	/**
	 * Page geometry shared by the preview, the printer and the exports. The constructor builds it
	 * from the form's paper definition, the saved user settings or the printer default, and
	 * setPage replaces it. Sizes are in 1/72 inch.
	 */
	PageFormat page = null;
	Image image = null;
	/**
	 * Multiplied by scale/72 wherever a drawing bound is needed, because all content is laid out
	 * in scale units. At 96 dpi a 595-point page is 793 units wide.
	 */
	int image_width = 0; // 頁面尺寸 (影像尺寸)
	int image_height = 0;
	/**
	 * Static, so every preview window shares one printer job. printData and Print All each replace
	 * it with a fresh job before printing.
	 */
	static PrinterJob prnJob = null;
	JToolBar jtb = new JToolBar();
	// workpanel
	// 放置整個工作方塊. label or panel
	pwork work = null;
	/**
	 * Page slider, 1-based. When max_tab is above 1, each record spans max_tab consecutive pages,
	 * and js_change maps the page back to a record.
	 */
	JSlider js = null;
	JLabel js_0 = new JLabel();
	JLabel js_N = new JLabel();
	/**
	 * Resolution slider from 36 to 360. Its value becomes scale through jscale_change.
	 */
	JSlider jscale = null;
	JLabel js_0_dummy = new JLabel();
	JLabel js_N_dummy = new JLabel();
	JPanel subpagep = new JPanel(new BorderLayout());
	JLabel sub_0 = new JLabel("1");
	JLabel sub_N = new JLabel();
	/**
	 * Sub page slider for tables that do not fit on one page. paintEnd shows it and copies
	 * subPageCount into its maximum whenever a paint pass set multiPage; otherwise paintEnd hides
	 * it and resets the maximum to 1.
	 */
	JSlider jssub = new JSlider(1, 10, 1);

	/**
	 * The starting value of 72 matches the 1/72-inch units that PageFormat uses for its sizes.
	 * Resolution the page images are drawn at; PDF output is scaled by 72.0 / scale, so the
	 * default 72 gives a factor of 1.0 and 144 would give 0.5.
	 */
	int scale = 72; // default scale
	Hashtable subpages = new Hashtable();
	/**
	 * Becomes true once any printable table label is seen, by the constructor, the paint pass or
	 * printTable. It switches page counting, printing and exports to walking the sub pages of the
	 * current page instead of the pages.
	 */
	boolean hasTable = false;
	public boolean one_job_mode = false; //直接列印若此值為true則,屬性列印其作用於每一個獨立列印;但若此值為false,則作用於整個列印工作
	/**
	 * Used only in one-job mode. It walks every page and sub page pair listed in page_index, so
	 * the whole document prints as a single sequence.
	 */
	JSlider js_dummy = null;

	/**
	 * Keys are the running index as a string, from "1" to "N". Each value is int[]{page, sub page,
	 * sub page count}, filled by the constructor and read by js_dummy_change.
	 */
	Hashtable page_index = new Hashtable();

	boolean complete = false;
	JButton mPrintAll;
	/**
	 * Labels to render. Every renderer walks it from the last element to the first, so the same
	 * element order gives the same drawing order everywhere.
	 */
	Vector cacheV = null;

	/**
	 * When true, the page number is never printed, and getNumberOfPages counts only sub pages or
	 * tabs.
	 */
	public boolean flowprint = false;

	JCheckBox jvertical = new JCheckBox(performer.getMessage("pPanel.vprint"));

	/**
	 * Set from the global config entry print_multi_tab. When it is "Yes", max_tab becomes the
	 * largest tab count among the printable tab labels, so each tab prints as its own page.
	 */
	boolean print_multi_tab = false;

	Frame af = null;
	/**
	 * Number of printed pages per record. It comes from the tab count, or from splitting a tall
	 * form when print_extend_page is set. paint1 uses (page - 1) % max_tab to choose the tab or
	 * the slice of the form.
	 */
	int max_tab = 1;

	/**
	 * Set from the form property print_extend. When it is set, a form taller than one page is
	 * printed as max_tab slices, each shifted up by whole imageable heights.
	 */
	boolean print_extend_page = false;
	public boolean ask_range = true;
	/**
	 * Last js value handled by js_change. A repeated value is ignored, and -99 makes sure the next
	 * change is always processed.
	 */
	int old_value = -99;
	/**
	 * While true, js_change returns at once. This lets code move the page slider without side
	 * effects.
	 */
	boolean adjusting = false;

	/**
	 * True during exports and during js_dummy_change. js_change then skips resetting the sub page
	 * and repainting, so a loop that walks the sliders keeps control of them.
	 */
	boolean pdfprint_state = false;
	/**
	 * File name returned by baApplet.saveExportData for the last PDF or JPEG export. autoPrintPDF
	 * returns it.
	 */
	String pdf_file = "";

	/**
	 * -1 means unknown. printTable raises it to the largest sub page count it computes, and
	 * paintEnd copies it into jssub's maximum. It is reset whenever the page, the scale or the
	 * page format changes.
	 */
	int subPageCount = -1;

	/**
	 * Width of the last line drawn by the vertical branch of drawString. In vertical mode the
	 * field renderers use it to place the value after the caption.
	 */
	int caption_width = 0;

	/**
	 * Cleared before each preview paint and set by printTable when a table does not fit. It
	 * decides whether the sub page slider shows and whether the page number gets a "-sub" suffix.
	 */
	boolean multiPage = false; // 只有一頁顯示

	boolean isAdjust = false;

	/**
	 * Vertical text mode from the checkbox, saved per form. drawString then stacks characters, and
	 * bLabelUI.vertical is switched on around label painting.
	 */
	boolean vertical = false;

	/**
	 * Metrics of the font last used by drawString. getImage1 reads them, so drawString must have
	 * run before it.
	 */
	FontMetrics fm1 = null;

	Frame f1 = null;

	Image ti = null;
	Graphics gi;

	Font eudc = null;

	/**
	 * Keys are the table name, "..", and the js value. Each value is a Vector of int[]{first row,
	 * last row}, one entry per sub page of a table with autowrap. printTable fills it, and
	 * pdfprintTable only reads it.
	 */
	Hashtable rows_of_page = new Hashtable();
	/**
	 * Same key as rows_of_page. Each value holds the wrapped height of every row. jscale_change
	 * clears it because heights depend on the scale.
	 */
	Hashtable rowHeight_of_table = new Hashtable();
	/**
	 * First row of the current sub page. printTable and pdfprintTable set it; outside autowrap
	 * they also advance it to the first row that did not fit.
	 */
	int iniRow = 0;

	  /**
	   * Shared by all previews. Each image name maps to its Image, or to "" when no bytes were
	   * found, so a missing image is not fetched again. Because the map is weak, entries can
	   * disappear once their key string is no longer referenced.
	   */
	  static WeakHashMap IMAGE_CACHE = new WeakHashMap();

	  // true while a page is being rendered for the printer
	  boolean send_to_printer = false;

	/**
	 * Clip of the Graphics when paint1 or paint2 started. setClip trims cell clips to it, and
	 * drawing restores it after each cell. bpJLabel.paint sets it back to null after each preview
	 * paint.
	 */
	Shape old_clip;

    // Prints the header and the rows of the current sub page of a table and returns the printed size.
    public Dimension printTable(Graphics2D g, bTable bt, int pindex, int x, int y, Hashtable page_rows) {
        // The header is drawn first, row by row clipped to the page. The rows come from the range
        // chosen for the current sub page. The result keeps the table component's width, and its
        // height is what was actually drawn, so paint1 can record the printed bounds. The begin
        // row and the row count go into page_rows for the print program.
        boolean autowrap = false;
        Dimension size = bt.getSize();
        // A table whose root component is hidden is printed as its snapshot image, with the
        // component's size, and no paging state is touched.
        if (!bt.root.isVisible()) {
            Image image = bt.getImage();
            if (image == null) {
                return size;
            }
            if (g == null) {
                return size;
            }
            g.drawImage(image, x, y, null);
            return size;
        }

        // 100000 stands for no row limit. A missing, unparsable or zero rowsPerPage falls back to
        // it, and the row loop checks for this value to choose between page-height paging and
        // fixed row counts.
        int rowsPerPage = 100000;
        try {
            rowsPerPage = Integer.parseInt(bt.data.get("rowsPerPage").toString());
            if (rowsPerPage == 0) {
                rowsPerPage = 100000;
            }
        } catch (Exception e) {
        }
        // Side effect: any table that reaches printing makes the preview treat the document as
        // paged by sub pages and shows the Print All button.
        hasTable = true;
        mPrintAll.setVisible(true);

        Boolean b = (Boolean) bt.data.get("autowrap");
        if (b == null) {
            b = new Boolean(false);
        }
        autowrap = b.booleanValue();

        JTable _table = bt.getTable();

        int yPosition = y;
        g.setColor(Color.black);
        FontMetrics metrics = null;

        if (g != null) {
            metrics = g.getFontMetrics();
        }
        Font font = _table.getFont();
        Color _gridColor = _table.getGridColor();
        Color _headcolor_b = _table.getTableHeader().getBackground();
        Color _headcolor_f = _table.getTableHeader().getForeground();
        if (g != null) {
            g.setFont(font);
        }
        if (g != null) {
            metrics = g.getFontMetrics();
        }

        TableColumnModel colModel = _table.getColumnModel();

        int nColumns = colModel.getColumnCount();
        int posX[] = new int[nColumns + 1];
        posX[0] = x;
        int align[] = new int[nColumns];

        // The ascent is the baseline offset for header text. headerHeight comes from the header's
        // preferred size, not its current height, so it is usable when the table has never been
        // shown.
        int h = metrics.getAscent();
        int h1 = metrics.getHeight();
        boolean v_line = _table.getShowHorizontalLines();
        boolean vv_line = _table.getShowVerticalLines();
        int headerHeight = _table.getTableHeader().getPreferredSize().height;

        // With autoResize, which is on by default, the preferred widths are summed so that columns
        // can be scaled to the table's actual width.
        boolean autoResize = true;
        Boolean b1 = (Boolean) bt.data.get("autoResize");
        if (b1 != null) {
            autoResize = b1;
        }
        int allWidth = 0;
        if (autoResize) {
            for (int i = 0; i < nColumns; i++) {
                TableColumn tcolumn = colModel.getColumn(i);
                allWidth += tcolumn.getPreferredWidth();
            }
        }
        // Per column, the configuration may name a barcode type, drawn instead of text, and a tree
        // column marker. A zero char in tree_column means the column is not a tree.
        String[] barcodes = new String[nColumns];
        char[] tree_column = new char[nColumns];
        for (int c = 0; c < nColumns; c++) {
            int w = 0;
            try {
                Object oo_config[] = bt.getConfig(c);
                if (oo_config[2] instanceof Hashtable) {
                    Hashtable config = (Hashtable) bt.getConfig(c)[2];
                    String bc_barCode = (String) config.get("barCode");
                    barcodes[c] = bc_barCode;
                    String c_tc = (String) config.get("tree_column");
                    if (c_tc == null || c_tc.length() == 0) {
                    } else {
                        tree_column[c] = c_tc.charAt(0);
                    }
                }
            } catch (Exception ee) {
            }

            TableColumn column = colModel.getColumn(c);
            w = column.getWidth();
            // A column still at its preferred width is rescaled when the preferred widths add up
            // to more than the table's preferred width. For example, a 100-wide column with
            // allWidth 500 and a 400-wide table becomes 100 * 400 / 500 = 80.
            if (w == column.getPreferredWidth() && allWidth > bt.getPreferredSize().width && autoResize) {
                w = w * bt.getSize().width / allWidth;
            }
            if (c < nColumns) {
                posX[c + 1] = posX[c] + w;
            }
            String string = performer.translate(_table.getModel().getColumnName(c));
            Color old_color = g.getColor();
            // Centres the header text: with cell edges 10 and 110 and text 40 wide, x = (10 + 110
            // - 40) / 2 = 40.
            int newposx = (posX[c] + (posX[c + 1] - metrics.stringWidth(string))) / 2;
            int ttx = w, tty = headerHeight;
            // Clamps the header clip to the page's right and bottom edges in scale units, so a
            // column that runs past the paper is cut at the paper edge.
            if (ttx + posX[c] > image_width * scale / 72) {
                ttx = image_width * scale / 72 - posX[c];
            }
            if (tty + yPosition > image_height * scale / 72) {
                tty = image_height * scale / 72 - yPosition;
            }
            // Plain titles are drawn as text in their own cell. Titles starting with <HTML>, with
            // ~, or with a single # are printed by painting the whole JTableHeader component once
            // per such column, inside that column's clip.
            if (!(string.toUpperCase().startsWith("<HTML>") || string.toUpperCase().startsWith("~") || (string.startsWith("#") && !string.startsWith("##")))) {
                if (headerHeight != 0 && g != null) {
                    g.setColor(_headcolor_b);
                    g.fillRect(posX[c], yPosition, w, headerHeight);
                    g.setColor(_gridColor);
                    g.drawRect(posX[c], yPosition, w, headerHeight);
                    g.setColor(old_color);
                }
                // The clip is applied only when the header starts above y = 1000 scale units.
                if (yPosition < 1000) {
                    setClip(g, posX[c], yPosition, ttx, tty);
                }
                if (g != null) {
                    g.setColor(_headcolor_f);
                    drawString(g, string, newposx, yPosition + h);

                    g.setColor(old_color);
                }
            } else {
                if (headerHeight != 0 && g != null) {
                    g.setColor(_headcolor_b);
                    g.fillRect(posX[c], yPosition, w, headerHeight);
                    g.setColor(_gridColor);
                    if (c == 0) {
                        g.drawLine(posX[c], yPosition, posX[c], yPosition + headerHeight);
                        g.drawLine(posX[c], yPosition, posX[c] + w + 1, yPosition);
                    } else {
                        g.drawLine(posX[c], yPosition, posX[c] + w + 1, yPosition);
                    }
                    g.drawLine(posX[0], yPosition + headerHeight, posX[c] + w + 1, yPosition + headerHeight);
                    g.setColor(old_color);
                }

                // The clip is inset by one unit so that the painted header component does not
                // cover the grid lines drawn just before.
                setClip(g, posX[c] + 1, yPosition + 1, ttx + 2, tty - 2);

                // the rendered table header is printed as a whole
                int _x = posX[0] + 2;
                int _y = yPosition + 2;
                JComponent comp = _table.getTableHeader();
                if (g != null) {
                    g.translate(_x, _y);
                    comp.print(g);
                    g.translate(-_x, -_y);
                    if (headerHeight != 0) {
                        g.setColor(_gridColor);
                        g.setColor(old_color);
                    }
                }
            }
            // Restores the page clip after each header cell. Without it, later cells and labels
            // would stay clipped to this column.
            if (old_clip == null) {
                if (g != null) {
                    g.setClip(0, 0, image_width * scale / 72, image_height * scale / 72);
                }
            } else {
                if (g != null) {
                    g.setClip(old_clip);
                }
            }
            // Alignment comes from a DefaultTableCellRenderer when the column has one; any other
            // renderer, or none, means LEFT.
            try {
                align[c] = ((DefaultTableCellRenderer) column.getCellRenderer()).getHorizontalAlignment();

            } catch (Exception eee) {
                align[c] = SwingConstants.LEFT;
            }
        }

        // Height left for rows: the imageable bottom in scale units minus the table top, the
        // header and 20 units. For example, at 72 dpi, (720 + 36) - 100 - 20 - 20 = 616.
        int rh = ((int) page.getImageableHeight() + (int) page.getImageableY()) * scale / 72 - y - _table.getTableHeader().getHeight() - 20;
        // print_max_height overrides the available height: a value above 30 is used as is, -1
        // means the table's own height minus 20, and anything else keeps the page-based value. An
        // unparsable value is reported on stderr.
        String _print_max_height = (String) bt.data.get("print_max_height");
        if (_print_max_height != null && !_print_max_height.equals("")) {
            try {
                int printMaxHeight = Integer.parseInt(_print_max_height.trim());
                if (printMaxHeight > 30) {
                    rh = printMaxHeight;
                } else if (printMaxHeight == -1) {
                    rh = bt.getSize().height - 20;
                }

            } catch (Exception ee) {
                System.err.println("print max height " + _print_max_height + " not valid,use page height!");
            }
        }

        int[] rowHeight_table = (int[]) rowHeight_of_table.get(bt.data.get("name") + ".." + js.getValue());
        // For autowrap tables, every row's wrapped height is measured once per table and page. The
        // rows are then packed greedily into sub pages, and both results are cached under the same
        // key.
        if (autowrap && rowHeight_table == null) {
            // measure all wrapped rows once and split them into sub pages
            int row1 = 0, h2 = 0;
            int rows[] = rowHeight_table = new int[_table.getRowCount()];
            rowHeight_of_table.put(bt.data.get("name") + ".." + js.getValue(), rowHeight_table);
            row1 = 0;
            h2 = 0;
            Vector tpage = new Vector();
            rows_of_page.put(bt.data.get("name") + ".." + js.getValue(), tpage);
            for (int x1 = 0; x1 < rows.length; x1++) {
                rows[x1] = getRowHeight(bt, x1, posX, metrics);
            }
            int rows_on_this_page = 0;
            // Each step asks whether the next row would push the running height past rh, or the
            // row count past rowsPerPage; if so, the sub page closes at the row before x1. For
            // example, heights 30, 30, 30 and rh 70 give the sub pages {0,1} and {2,2}.
            for (int x1 = 0; x1 < rows.length - 1; x1++) {
                int currentRowHeight = rows[x1];
                int nextRowHeight = rows[x1 + 1];
                if (h2 + nextRowHeight > rh || rows_on_this_page + 1 > rowsPerPage) {
                    tpage.addElement(new int[]{row1, x1 - 1});
                    row1 = x1;
                    rows_on_this_page = 0;
                    h2 = 0;
                }
                rows_on_this_page++;
                h2 += currentRowHeight;
            }
            // The last row is checked on its own. If it overflows, it gets a sub page of its own
            // and the rows before it close the previous one; otherwise the open sub page is
            // extended to the last row.
            if (rows.length > 0) {
                if (h2 + rows[rows.length - 1] > rh || rows_on_this_page + 1 > rowsPerPage) {
                    tpage.addElement(new int[]{row1, rows.length - 2});
                    tpage.addElement(new int[]{rows.length - 1, rows.length - 1});
                } else {
                    tpage.addElement(new int[]{row1, rows.length - 1});
                }
            }
            subPageCount = tpage.size();
            if (tpage.size() > 1) {
                multiPage = true;
            }
        }

        if (g != null) {
            g.setFont(_table.getFont());
        }
        if (g != null) {
            metrics = g.getFontMetrics();
        }
        int fontHeight = metrics.getHeight();
        int leading = metrics.getLeading();
        int rowHeight = _table.getRowHeight();
        int mh2 = metrics.getAscent();
        // Baseline offset inside a row: with row height 20, font height 16 and ascent 12, t = (20
        // - 16) / 2 + 12 = 14.
        int t = (rowHeight - fontHeight) / 2 + mh2;
        // Rows that fit in the available height, capped by rowsPerPage. It drives both the fixed
        // paging of non-wrapped tables and the sub page count.
        int maxrows = (rh) / rowHeight;
        if (maxrows > rowsPerPage) {
            maxrows = rowsPerPage;
        }

        TableModel model = _table.getModel();
        int lastRow = _table.getRowCount() - 1;
        // With the sub page slider hidden and not in one-job mode, printing starts at row 0.
        // Autowrap tables take their row range from the cached sub page list, and other tables
        // start at (sub page - 1) * maxrows, so sub page 3 with 25 rows each starts at row 50.
        if (!jssub.isVisible() && !one_job_mode) {
            iniRow = 0;
        } else {
            if (autowrap) {

                Vector tpage = (Vector) rows_of_page.get(bt.data.get("name") + ".." + js.getValue());
                for (int x1 = 0; x1 < tpage.size(); x1++) {
                    int[] a_page = (int[]) tpage.elementAt(x1);
                }
                if (tpage.size() != 0) {
                    multiPage = true;
                }
                subPageCount = tpage.size();
                if (jssub.getValue() <= 0) {
                    iniRow = 0;
                    lastRow = _table.getRowCount() - 1;
                } else {
                    try {
                        int[] a_page = (int[]) tpage.elementAt(jssub.getValue() - 1);
                        iniRow = a_page[0];
                        lastRow = a_page[1];
                    } catch (Exception ee) {
                        // A sub page beyond the cached list sets iniRow past the last row, so no
                        // rows are drawn.
                        iniRow = _table.getRowCount();
                    }
                }
            } else {
                iniRow = (jssub.getValue() - 1) * maxrows;
            }
        }
        if (iniRow < 0) {
            iniRow = 0;
        }
        yPosition = y + headerHeight;
        int row_top = yPosition;
        if (g != null) {
            g.setColor(_table.getForeground());
        }
        int j = iniRow;
        int rowHeight2 = rowHeight;
        // Autowrap tables stop at lastRow. Without a row limit, the loop stops after maxrows rows.
        // With rowsPerPage set, it also stops when the next row would run past the available
        // height plus the header.
        while (autowrap ? j <= lastRow : (rowsPerPage == 100000 ? (j - iniRow < maxrows && j <= lastRow && j < _table.getRowCount()) : (j - iniRow < rowsPerPage && j <= lastRow && j < _table.getRowCount() && yPosition + rowHeight2 - y < rh + _table.getTableHeader().getHeight()))) {

            // rowHeight2 holds the next row's wrapped height for the height test of the loop
            // condition. Past the last row it is 100000, which ends a height-limited loop.
            if (autowrap) {
                try {
                    rowHeight2 = rowHeight_table[j + 1];
                } catch (Exception ee) {
                    rowHeight2 = 100000;
                }
            }

            try {
                rowHeight = _table.getRowHeight(j);
            } catch (Throwable t4) {
            }
            String[] st = new String[nColumns];
            Color[] coler_f = new Color[nColumns];
            Color[] coler_b = new Color[nColumns];
            Font[] fts = new Font[nColumns];
            Component[] comps = new Component[nColumns];
            int max_line = 1;
            // Renders each cell through its table renderer to pick up the displayed text, colours
            // and font. When the renderer is not a JLabel, the text comes from bTable.getValueAt1.
            // Cells covered by a span get empty text.
            for (int c = 0; c < nColumns; c++) {
                int mcolumn = _table.getColumnModel().getColumn(c).getModelIndex();
                Rectangle rect = bt.m_table.getCellRect(j, mcolumn, true);
                rect.x += x;
                Object obj = model.getValueAt(j, mcolumn);
                if (obj == null) {
                    obj = "";
                }
                String cl_str = obj.toString();

                TableCellRenderer renderer = _table.getCellRenderer(j, c);
                try {
                    Component com = renderer.getTableCellRendererComponent(_table, obj, false, false, j, c);
                    comps[c] = com;
                    coler_f[c] = com.getForeground();
                    coler_b[c] = com.getBackground();
                    fts[c] = com.getFont();
                    cl_str = ((JLabel) com).getText();
                } catch (Exception e) {
                    cl_str = bt.getValueAt1(j, mcolumn, cl_str);
                }
                if (!bt.m_table.isVisible(j, mcolumn)) {
                    cl_str = "";
                }
                g.setFont(fts[c]);
                FontMetrics fmm = g.getFontMetrics();
                st[c] = cl_str;

                // Wrapping adds "\r\n" wherever the next character would pass the cell width,
                // measured with that cell's font metrics. Explicit newlines restart the count.
                // Text starting with ~ is a drawing command and is never wrapped.
                if (autowrap && !cl_str.startsWith("~")) {
                    // insert line breaks where the text exceeds the cell width
                    int wrapx = 0;
                    int wrapw = rect.width;
                    int lines = 1;
                    StringBuffer sb = new StringBuffer();
                    StringBuffer sb1 = new StringBuffer();
                    for (int x1 = 0; x1 < cl_str.length(); x1++) {
                        char c1 = cl_str.charAt(x1);
                        if (c1 == '\r') {
                            sb.append(c1);
                        } else if (c1 == '\n') {
                            wrapx = 0;
                            sb1.setLength(0);
                            lines++;
                            sb.append(c1);
                        } else {
                            int d1 = fmm.charWidth(c1);
                            int wwx = fmm.stringWidth(sb1.toString());
                            if (wwx + d1 > wrapw) {
                                sb.append('\r');
                                sb.append('\n');
                                wrapx = d1;
                                lines++;
                                sb1.setLength(0);
                            } else {
                                wrapx = wwx + d1;
                            }
                            sb.append(c1);
                            sb1.append(c1);
                        }
                    }
                    if (lines > max_line) {
                        max_line = lines;
                    }
                    st[c] = sb.toString();
                }
            }
            // Autowrap rows take their height from the cached measurement rather than from the
            // table, so the preview and the sub page split agree.
            if (autowrap) {
                rowHeight = rowHeight_table[j];
            }
            for (int c = 0; c < nColumns; c++) {
                String txt = st[c];

                Rectangle rect = bt.m_table.getCellRect(j, c, true);
                rect.x += x;
                int _w = rect.width;
                int _h = rowHeight;
                // bt.SPAN maps "row,col" to the span size, and count[0] is the number of rows
                // covered. The cell grows by the heights of the following rows, but only up to
                // lastRow, so a span never runs past the sub page.
                if (bt.SPAN.size() != 0) {
                    // a spanned cell grows by the heights of the rows it covers on this page
                    int[] count = (int[]) bt.SPAN.get("" + j + "," + c);
                    if (count != null) {
                        try {
                            for (int k = 1; k < count[0]; k++) {
                                if (autowrap) {
                                    if (j + k > lastRow) {
                                        break;
                                    }
                                    _h += rowHeight_table[j + k];
                                } else {
                                    if (j + k > lastRow) {
                                        break;
                                    }
                                    _h += _table.getRowHeight();
                                }
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                }
                // Clamps the cell to the page edges in scale units, so background fills and
                // barcodes stop at the paper edge.
                if (_w + rect.x > image_width * scale / 72) {
                    _w = image_width * scale / 72 - rect.x;
                }
                if (_h + yPosition > image_height * scale / 72) {
                    _h = image_height * scale / 72 - yPosition;
                }
                // A cell covered by a span draws only the span's outer grid lines: the bottom line
                // on the span's last row or the page's last row, the left line in column 0, and
                // the right line on the span's last column. Its content is skipped.
                if (!bt.m_table.isVisible(j, c)) {
                    g.setColor(_gridColor);
                    int[] poss = (int[]) bt.SPAN0.get("" + j + "," + c);
                    if (poss != null) {
                        int[] xwh = (int[]) bt.SPAN.get("" + poss[0] + "," + poss[1]);
                        if (xwh != null) {
                            if (v_line) {
                                if (poss[0] + xwh[0] - 1 == j || j == lastRow) {
                                    g.drawLine(rect.x, yPosition + _h - 1, rect.x + rect.width - 1, yPosition + _h - 1);
                                }
                            }
                            if (vv_line) {
                                if (c == 0) {
                                    g.drawLine(rect.x, yPosition, rect.x, yPosition + _h - 1);
                                }
                                if (poss[1] + xwh[1] - 1 == c) {
                                    g.drawLine(rect.x + rect.width - 1, yPosition, rect.x + rect.width - 1, yPosition + _h - 1);
                                }
                            }
                        }
                    }
                    continue;
                }
                setClip(g, rect.x, yPosition, _w, _h);
                Color old_color = g.getColor();
                Font f = g.getFont();
                g.setColor(coler_b[c]);
                // The background is filled only when it is not pure white, so white cells leave
                // the page untouched.
                if (coler_b[c].getRed() != 255 || coler_b[c].getBlue() != 255 || coler_b[c].getGreen() != 255) {
                    g.fillRect(rect.x, yPosition, _w, _h);
                }
                g.setColor(coler_f[c]);
                g.setFont(fts[c]);
                FontMetrics f1 = g.getFontMetrics();
                char tc = tree_column[c];
                String barCode_type = barcodes[c];
                if (barCode_type == null) {
                    barCode_type = "";
                }
                // Content is chosen in a fixed order: a barcode when the column has a type and the
                // text is not empty, then a check box renderer, a ~ drawing command, a tree cell,
                // multi-line text, HTML, and finally plain text aligned by the column's alignment.
                if (!barCode_type.equals("") && !txt.equals("")) {
                    if (barCode_type.equals("PDF417")) {
                        barCode2D bc = new barCode2D();
                        bc.setCode(txt);
                        Image image = createImage(_w, _h);
                        Graphics2D gg = (Graphics2D) image.getGraphics();
                        bc.print(gg);
                        g.drawImage(image, rect.x + 1, yPosition + 1, _w, _h, null);
                    } else {
                        barCode bc = new barCode();
                        adjustBC(bc, barCode_type.toString());
                        bc.setDataToEncode(txt);
                        try {
                            bc.render(g, new Rectangle(rect.x + 1, yPosition + 1, _w, _h));
                        } catch (Exception e6) {
                            e6.printStackTrace();
                        }
                    }
                } else if (comps[c] instanceof bTable.CheckCellRenderer) {
                    AbstractButton com = (bTable.CheckCellRenderer) comps[c];
                    // Centres the 10x10 check box between the cell's left edge and its right edge
                    // minus 10 and the leading. For example, x 100, width 60 and leading 0 give
                    // (100 + 150) / 2 = 125.
                    int xx = rect.x + _w - 10 - leading;
                    xx = (rect.x + xx) / 2;
                    int yy = yPosition + t / 2;
                    g.drawRect(xx, yy, 10, 10);
                    if (com.isSelected()) {
                        // check mark
                        Stroke oStroke = g.getStroke();
                        g.setStroke(new BasicStroke(2.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
                        g.drawLine(xx + 2, yy + 5, xx + 4, yy + 8);
                        g.drawLine(xx + 4, yy + 8, xx + 9, yy + 3);
                        g.setStroke(oStroke);
                    }
                } else if (txt.toUpperCase().startsWith("~")) {
                    // The cell's top-left corner becomes the origin for paint3, so the command
                    // coordinates are relative to the cell.
                    int xx = rect.x + 1;
                    int yy = yPosition + 1;
                    g.translate(xx, yy);
                    paint3(g, txt);
                    g.translate(-xx, -yy);
                } else if (tc != 0) {
                    // Tree cells draw the renderer's tree drawing commands first, then the node
                    // text shifted right by the tree width.
                    int xx = rect.x + 1;
                    int yy = yPosition + 1;
                    bTable.bCellRenderer bcr = (bTable.bCellRenderer) _table.getCellRenderer(j, c);
                    String tree_yx_s = bcr.getTreeStr();
                    String tree_str = bcr.getTreeDataStr();
                    int ttw = bcr.getTreeWidth();
                    Color cx = g.getColor();
                    g.translate(xx, yy);
                    paint3(g, tree_yx_s);
                    g.translate(-xx, -yy);
                    g.setColor(cx);
                    drawString(g, tree_str, rect.x + 2 + ttw, yPosition + t);
                } else if (txt.indexOf("\n") != -1) {
                    try {
                        // The renderer's JLabel is temporarily given the wrapped text and top
                        // alignment, painted, and then its old text is put back, so the table
                        // itself is not changed.
                        JLabel jl = (JLabel) comps[c];
                        jl.setVerticalAlignment(JLabel.TOP);
                        String tt = jl.getText();
                        jl.setText(txt);
                        SwingUtilities.paintComponent(g, jl, work, rect.x + 1, yPosition + 1, _w, _h);
                        jl.setText(tt);
                    } catch (Exception ew) {
                        SwingUtilities.paintComponent(g, comps[c], work, rect.x + 1, yPosition + 1, _w, _h);
                    }
                } else if (txt.toUpperCase().startsWith("<HTML>")) {
                    int xx = rect.x + 1;
                    SwingUtilities.paintComponent(g, comps[c], work, xx, yPosition + 1, _w, _h);
                } else if (align[c] == JLabel.RIGHT) {
                    // Right alignment uses the widest line of the text, so multi-line text lines
                    // up on its longest line.
                    drawString(g, txt, rect.x + rect.width - computeStringWidth(f1, txt) - leading, yPosition + t);
                } else if (align[c] == JLabel.CENTER) {
                    int xx = rect.x + rect.width - computeStringWidth(f1, txt) - leading;
                    xx = (rect.x + xx) / 2;
                    drawString(g, txt, xx, yPosition + t);
                } else {
                    drawString(g, txt, rect.x + 1, yPosition + t);
                }
                // Restores the page clip, or the clip present when painting started, after each
                // cell.
                if (old_clip == null) {
                    g.setClip(0, 0, image_width * scale / 72, image_height * scale / 72);
                } else {
                    g.setClip(old_clip);
                }
                // With spans present, grid lines are drawn per cell, since a row-wide line would
                // cut through spanned cells. Otherwise one horizontal line per row is drawn
                // further down.
                if (bt.SPAN.size() != 0) {
                    g.setColor(_gridColor);
                    if (v_line) {
                        if (j == 0) {
                            g.drawLine(rect.x, yPosition, rect.x + rect.width - 1, yPosition);
                        }
                        g.drawLine(rect.x, yPosition + _h - 1, rect.x + rect.width - 1, yPosition + _h - 1);
                    }
                    if (vv_line) {
                        if (c == 0) {
                            g.drawLine(rect.x, yPosition, rect.x, yPosition + _h - 1);
                        }
                        g.drawLine(rect.x + rect.width - 1, yPosition, rect.x + rect.width - 1, yPosition + _h - 1);
                    }
                }
                g.setColor(old_color);
                g.setFont(f);
            }
            if (bt.SPAN.size() == 0) {
                if (v_line) {
                    g.setColor(_gridColor);
                    g.drawLine(posX[0], yPosition, posX[posX.length - 1], yPosition);
                }
            }
            yPosition += rowHeight;
            j++;
        }
        // The summary row is printed only after the table's last row has been drawn, so it appears
        // on the final sub page only.
        if (j == _table.getRowCount()) {
            if (bt.jsum.isVisible()) {
                int jsum_x = x;
                jsum_x -= 6;
                g.translate(jsum_x, yPosition);
                bt.jsum.print1(g);
                g.translate(-jsum_x, -yPosition);
            }
        }
        g.setColor(_gridColor);
        if (bt.SPAN.size() == 0) {
            // A white grid colour draws no closing lines. The bottom border is drawn if either
            // horizontal or vertical lines are shown, and vertical lines run from the first row's
            // top to the last drawn row.
            if (_gridColor.getRed() != 255 || _gridColor.getGreen() != 255 || _gridColor.getBlue() != 255) {
                if (v_line) {
                    g.drawLine(posX[0], yPosition, (posX[posX.length - 1]), yPosition);
                } else {
                    if (vv_line) {
                        g.drawLine(posX[0], yPosition, (posX[posX.length - 1]), yPosition);
                    }
                }
                // vertical
                if (vv_line) {
                    for (int c = -1; c < nColumns; c++) {
                        g.drawLine(posX[c + 1], row_top, posX[c + 1], yPosition);
                    }
                }
            }
        }
        // Records the first row and the row count under "<name>_beginRow" and "<name>_rows".
        // paint1 passes this table to the print program.
        page_rows.put(bt.data.get("name") + "_beginRow", new Integer(iniRow));
        page_rows.put(bt.data.get("name") + "_rows", new Integer(j - iniRow));
        // A table fully drawn from row 0 needs no sub pages. Otherwise multiPage is set and,
        // outside autowrap, the sub page count becomes (rows - 1) / maxrows + 1: 120 rows at 25
        // per page give 5. iniRow then moves to the first row not drawn.
        if (j >= _table.getRowCount() && iniRow == 0) {
        } else {
            multiPage = true;
            if (!autowrap) {
                if (maxrows == 0) {
                    maxrows = 1;
                }
                if (maxrows < 0) {
                    maxrows = _table.getRowCount();
                }
                int p_count = (_table.getRowCount() - 1) / maxrows + 1;
                if (p_count > subPageCount) {
                    subPageCount = p_count;
                }
                iniRow = j;
            }
        }
        // The returned height is what was actually drawn, from the table top to the last row,
        // header included.
        size.height = yPosition - y;

        return size;
    }

    protected JMenuBar createMenuBar() {
        return null;
    }

    /**
     * When the PDF library's Document class can be loaded, the work goes to pdf_test. Otherwise
     * the built-in pdf writer renders every page and saves the result through baApplet, storing
     * the name in pdf_file without opening it or asking for a file.
     */
    @SuppressWarnings("deprecation")
	public void pdfprintData1() {
        boolean i_have = false;
        try {
            Class.forName("com.lowagie.text.Document");
            i_have = true;
        } catch (Exception ex) {
        }
        if (i_have) {
            pdf_test();
            return;
        }

        pdfprint_state = true;
        new Date().getTime();
        // The page count depends on state left by the last paint pass, which is why autoPrintPDF
        // paints the form before calling this method.
        int pages = getNumberOfPages();

        pdf doc = new pdf(image_width, image_height);
        // Content is drawn in scale units, so the document is scaled by 72 / scale to get back to
        // points: 96 dpi gives 0.75.
        doc.scale(72.0 / scale);
        if (vertical)
            doc.setRotate(true);
        int set_js = js.getValue();

        for (int i = 0; i < pages; i++) {
            // With tables, and not in one-job mode, each PDF page is a sub page of the current
            // page. Otherwise each PDF page moves js to the next page and uses the banded renderer
            // when the panel enables reports.
            if (hasTable && !one_job_mode) {
                jssub.setValue(i + 1);
                paintPDF1(doc, js.getValue());
            } else {
                js.setValue(i + 1);
                if (!this.ppanel.enableReport)
                    paintPDF1(doc, i + 1);
                else
                    paintPDF2(doc, i + 1);
            }
            // The scale is applied again after each new page, so every page gets the same factor
            // as the first.
            if (i != pages - 1) {
                doc.newPage();
                doc.scale(72.0 / scale);
            }
        }
        // Puts the page slider back where the user left it, since the loop moved it.
        if (set_js != js.getValue())
            js.setValue(set_js);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        try {
            doc.writeToStream(os);
            pdf_file = baApplet.saveExportData(os.toByteArray(), "pdf", "test.pdf");
        } catch (Exception e) {
            e.printStackTrace();
            System.err.println("PDF error: " + e.toString());
        }
        pdfprint_state = false;
    }

    /**
     * @param index1 決定是那個頁
     * @return null 代表原預設值
     */
    public String getClassValue1(cLabel my, Hashtable nowh_data, String commandName, pPanel pp, int index, int index1, int index2) {
        // A plain String default value means there is no program to run, so null tells the caller
        // to keep the label's own value.
        if (nowh_data.get("defaultvalue") instanceof String)
            return null;
        Hashtable h_propf = (Hashtable) (nowh_data.get("defaultvalue"));
        if (h_propf == null)
            return null;
        if (h_propf.size() == 0)
            return null;

        // A program switched off with enabled = false is skipped the same way.
        Boolean enabled = (Boolean) h_propf.get("enabled");
        if (enabled != null && !enabled)
            return null;

        Boolean chk = (Boolean) h_propf.get("server");
        // Server mode: the first call sends the values of every registered label to the server,
        // with table data for table labels. pp.values is filled only while it is empty, so later
        // labels reuse the same snapshot.
        if (chk != null && chk) {

            if (pp.values.size() == 0) {
                //將此頁數值傳送,只做一次才對...
                Hashtable hcl = cLabel.getAllcLabels();
                Enumeration enu = hcl.keys();
                while (enu.hasMoreElements()) {
                    cLabel mlb1 = (cLabel) hcl.get((String) enu.nextElement());
                    String value = mlb1.getValue();
                    pp.values.put(mlb1.data.get("name"), value);
                    if (mlb1.type != null) {
                        if (mlb1.type.equals("table")) {
                            pp.values.put(mlb1.data.get("name"), mlb1.getTableData());
                        }
                    }
                }
            }
            String prgname = (String) h_propf.get("prgname");
            Hashtable back = baApplet.getClassValueFromServer((String) pp.h_data.get("_dat"),
                    h_propf, pp.values, prgname, performer.user_id, index, commandName, pp.getTalkName(), (String) (my.data.get("name")), pp.h_data);
            // A missing "return" means the server failed. A ClassNotFoundException makes the
            // client compile and store the program source and ask again; any other error is
            // reported, as a dialog in strict mode, and gives "Error!!".
            if (back.get("return") == null) {
                Throwable error = (Throwable) (back.get(":error"));
                if (error instanceof ClassNotFoundException) {
                    try {
                        String sourceCode = (String) h_propf.get("content");
                        String compile_result = baApplet.compile_and_store(h_propf, sourceCode, prgname);
                        if (compile_result.trim().length() != 0)
                            throw new Exception(compile_result);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return "Compile Error";
                    }
                    back = baApplet.getClassValueFromServer((String) pp.h_data.get("_dat"),
                            h_propf, pp.values, prgname, performer.user_id, index, commandName, pp.getTalkName(), (String) (my.data.get("name")), pp.h_data);
                } else {
                    error.printStackTrace();
                    if ("Yes".equals(performer.global_config.get("strict"))) {
                        String smsg = performer.getMessage("pPanel.msg25") + "\r\n" + pPanel.t_toString(error);
                        if (smsg.trim().length() != 0) {
                            JScrollPane tmpp = performer.current.pp.show_error(smsg);
                            tmpp.setPreferredSize(new Dimension(640, 480));
                            performer.current.pp.JOptionPane_showMessageDialog(performer.current.pp, tmpp, error);
                        }
                    }
                    return "Error!!";
                }
            }
            // The server can push values back: a String sets a label's value; a Vector starting
            // with a Vector sets reference data from its two elements; a one-element Vector sets
            // table data; and two arrays set table data with a second array. Names with no
            // registered label are ignored.
            Hashtable need_set = (Hashtable) back.get("set");
            Enumeration enu = need_set.keys();
            while (enu.hasMoreElements()) {
                String name = (String) enu.nextElement();
                cLabel nowc = cLabel.getcLabel(name);
                if (nowc != null) {
                    Object obj = need_set.get(name);
                    if (obj instanceof String) {
                        nowc.setValue((String) obj);
                    } else if (obj instanceof Vector) {
                        Vector v = (Vector) obj;
                        if (v.elementAt(0) instanceof Vector) {
                            nowc.setReference((Vector) v.elementAt(0), (Vector) v.elementAt(1));
                        } else if (v.size() == 1) {
                            nowc.setTableData(((String[][]) v.elementAt(0)));
                        } else {
                            nowc.setTableData(((String[][]) v.elementAt(0)), ((String[][]) v.elementAt(1)));
                        }
                    }
                }
            }

            // Optional "editable" and "visible" maps switch labels by name; only Boolean entries
            // take effect.
            Hashtable need_ed = (Hashtable) back.get("editable");
            if (need_ed != null) {
                enu = need_ed.keys();
                while (enu.hasMoreElements()) {
                    String name = (String) enu.nextElement();
                    cLabel nowc = cLabel.getcLabel(name);
                    if (nowc != null) {
                        Object obj = need_ed.get(name);
                        if (obj instanceof Boolean) {
                            boolean ed = ((Boolean) obj).booleanValue();
                            nowc.setEditable(ed);
                        } else if (obj instanceof Vector) {
                        }
                    }
                }
            }

            need_ed = (Hashtable) back.get("visible");
            if (need_ed != null) {
                enu = need_ed.keys();
                while (enu.hasMoreElements()) {
                    String name = (String) enu.nextElement();
                    cLabel nowc = cLabel.getcLabel(name);
                    if (nowc != null) {
                        Object obj = need_ed.get(name);
                        if (obj instanceof Boolean) {
                            nowc.setVisible((Boolean) obj);
                        } else if (obj instanceof Vector) {
                        }
                    }
                }
            }

            String ret = (String) back.get("return");
            String msg = (String) back.get("Message");
            // A server message, when present, is shown in the status bar before the value is
            // returned.
            if (msg != null)
                performer.status.setText(msg);
            if (ret == null) {
                Throwable error = (Throwable) (back.get(":error"));
                error.printStackTrace();
                return "Error!!";
            }
            return ret;
        } else {
            String prgname = (String) h_propf.get("prgname");
            // default_value_process guards against re-entry: a program that repaints or reads the
            // same label gets null instead of recursing. Every exit path below clears the flag
            // again.
            if (my != null) {
                if (my.default_value_process) {
                    // recursive call
                    return null;
                } else
                    my.default_value_process = true;
            }
            try {
                // The class name is the package from getPKG plus prgname. The retry after
                // compiling loads it under the "proc." prefix.
                bproc p = (bproc) pPanel.getClassByName(pPanel.getPKG(h_propf) + prgname).newInstance();
                Hashtable h = new Hashtable();
                // Context passed to the program: the panel, the page index, the page count, the
                // records per page, the sub page count and index when the form has tables, and the
                // label with its table, field and type names.
                h.put("pPanel", pp);
                h.put("pageIndex", new Integer(index1));
                h.put("pageCount", new Integer(getNumberOfPages()));
                h.put("recPerPage", new Integer(index2));
                if (hasTable) {
                    h.put("subCount", new Integer(jssub.getMaximum()));
                    h.put("subIndex", new Integer(jssub.getValue()));
                }
                if (my != null) {
                    h.put("cLabel", my);
                    h.put("tablename", my.getTableName());
                    h.put("fieldname", my.getFieldName());
                    h.put("fieldtype", my.getFieldType());
                }
                p.init(h);
                // POSITION carries the caller's index, which every caller here passes as 3.
                p.POSITION = index;
                try {
                    String ret = p.getDefaultValue(commandName);
                    if (my != null)
                        my.default_value_process = false;
                    return ret;
                } catch (Throwable error) {
                    error.printStackTrace();
                    if (my != null) {
                        my.default_value_process = false;
                    }
                    if ("Yes".equals(performer.global_config.get("strict"))) {
                        String smsg = performer.getMessage("pPanel.msg25") + "\r\n" + pPanel.t_toString(error);
                        if (smsg.trim().length() != 0) {
                            JScrollPane tmpp = performer.current.pp.show_error(smsg);
                            tmpp.setPreferredSize(new Dimension(640, 480));
                            performer.current.pp.JOptionPane_showMessageDialog(performer.current.pp, tmpp, error);
                        }
                    }
                    return "Error!!";
                }
            } catch (ClassNotFoundException ex) {
                // A missing class is compiled from the stored source. Any compiler output counts
                // as a failure, and its text becomes the returned value through the exception.
                try {
                    String sourceCode = (String) h_propf.get("content");
                    String compile_result = baApplet.compile_and_store(h_propf, sourceCode, prgname);
                    if (compile_result.trim().length() != 0)
                        throw new Exception(compile_result);
                    else {
                        bproc p = (bproc) pPanel.getClassByName("proc." + prgname).newInstance();
                        try {
                            Hashtable h = new Hashtable();
                            h.put("pPanel", pp);
                            h.put("pageIndex", new Integer(index1));
                            h.put("pageCount", new Integer(getNumberOfPages()));
                            h.put("recPerPage", new Integer(index2));
                            if (hasTable) {
                                h.put("subCount", new Integer(jssub.getMaximum()));
                                h.put("subIndex", new Integer(jssub.getValue()));
                            }
                            if (my != null) {
                                h.put("cLabel", my);
                                h.put("tablename", my.getTableName());
                                h.put("fieldname", my.getFieldName());
                                h.put("fieldtype", my.getFieldType());
                            }
                            p.init(h);
                            p.POSITION = index;
                            String ret = (p).getDefaultValue(commandName);
                            if (my != null)
                                my.default_value_process = false;
                            return ret;
                        } catch (Throwable error) {
                            if (my != null)
                                my.default_value_process = false;
                            if ("Yes".equals(performer.global_config.get("strict"))) {
                                String smsg = performer.getMessage("pPanel.msg25") + "\r\n" + pPanel.t_toString(error);
                                if (smsg.trim().length() != 0) {
                                    JScrollPane tmpp = performer.current.pp.show_error(smsg);
                                    tmpp.setPreferredSize(new Dimension(640, 480));
                                    performer.current.pp.JOptionPane_showMessageDialog(performer.current.pp, tmpp, error);
                                }
                            }
                            return "Error!!";
                        }
                    }
                } catch (Exception error) {
                    if (my != null)
                        my.default_value_process = false;
                    return error.toString();
                }
            } catch (Exception ex) {
                // Any other failure while loading or creating the class shows "Class Not Found" in
                // place of the value.
                ex.printStackTrace();
                if (my != null)
                    my.default_value_process = false;
                return "Class Not Found";
            }
        }
    }

    // Falls back to a temporary frame when this frame cannot create the image itself
    public Image createImage(int x, int y) {
        // Component.createImage returns null while this frame is not displayable, for example
        // before it is shown. The temporary frame is made displayable with addNotify so it can
        // supply the image.
        Image img = super.createImage(x, y);
        if (img == null) {
            JFrame tmp = new JFrame();
            tmp.addNotify();
            img = tmp.createImage(x, y);
            tmp.dispose();
        }
        return img;
    }

    public String autoPrintPDF() {
        // Painting the form once into a 10x10 image runs paint1 or paint2 so that hasTable,
        // multiPage and subPageCount are known before pages are counted. Returns the saved file
        // name, or "" when the export throws.
        JFrame anyFrame = new JFrame();
        anyFrame.addNotify();
        Graphics g = anyFrame.createImage(10, 10).getGraphics();
        anyFrame.dispose();
        work.form.paint(g);
        try {
            this.pdfprintData1();
            return this.pdf_file;
        } catch (Throwable error) {
            error.printStackTrace();
            System.err.println("PDF error");
            return "";
        }
    }

    public pdf getPDF() {
        // Same pre-paint and page loop as pdfprintData1, but the document is returned to the
        // caller instead of being written and saved.
        JFrame anyFrame = new JFrame();
        anyFrame.addNotify();
        Graphics g = anyFrame.createImage(10, 10).getGraphics();
        anyFrame.dispose();
        work.form.paint(g);
        pdfprint_state = true;
        new Date().getTime();
        int pages = getNumberOfPages();

        pdf doc = new pdf(image_width, image_height);
        doc.scale(72.0 / scale);
        if (vertical)
            doc.setRotate(true);
        int set_js = js.getValue();

        for (int i = 0; i < pages; i++) {
            if (hasTable && !one_job_mode) {
                jssub.setValue(i + 1);
                paintPDF1(doc, js.getValue());
            } else {
                js.setValue(i + 1);
                if (!this.ppanel.enableReport)
                    paintPDF1(doc, i + 1);
                else
                    paintPDF2(doc, i + 1);
            }
            if (i != pages - 1) {
                doc.newPage();
                doc.scale(72.0 / scale);
            }
        }
        if (set_js != js.getValue())
            js.setValue(set_js);
        return doc;
    }

    public void autoPrint() {
        // Uses the shared static job, so printer and page settings made by an earlier print carry
        // over.
        autoPrint(true, prnJob);
    }

    public void autoPrint(boolean prn_preview, PrinterJob prnJob) {
        // The offscreen paint updates the table and sub page state before the job asks for the
        // page count.
        JFrame anyFrame = new JFrame();
        anyFrame.addNotify();
        Graphics g = anyFrame.createImage(10, 10).getGraphics();
        anyFrame.dispose();
        work.form.paint(g);
        try {
            prnJob.setCopies(1);
        } catch (Throwable error) {
            error.printStackTrace();
        }
        try {
            String name = "";
            try {
                Integer idx = performer.getFormNumber(this.ppanel.h_data);
                // The printer name comes from the form's defaultPrinter property, and a cached
                // "printer_asign.<function name>" entry takes precedence. Lookup errors leave the
                // name empty, which keeps the job's current printer.
                name = (String) ((Hashtable) ((Hashtable) (performer.form_data.elementAt(idx.intValue()))).get("properties")).get("defaultPrinter");
                if (name == null)
                    name = "";
                if (performer.getFromCache("printer_asign." + this.ppanel.getFunctionName()) != null) {
                    name = (String) performer.getFromCache("printer_asign." + this.ppanel.getFunctionName());
                }
            } catch (Exception ex) {
            }
            prnJob.setPageable(this);

            if (!name.equals("")) {
                // "[ask user]" shows the print dialog only when prn_preview is true, which Print
                // All passes for its first page only; later pages reuse that choice. "[PDF]"
                // exports a PDF instead of printing, and any other name selects that print
                // service.
                if (!name.equals("[ask user]") || !prn_preview) {
                    if (name.equals("[PDF]")) {
                        this.pdfprintData();
                        return;
                    }
                    bPrintService.getPrintJob(prnJob, name);
                } else if (!prnJob.printDialog())
                    return;
            }
        } catch (Throwable error) {
            error.printStackTrace();

            System.err.println("only jdk1.4+ can asign printer");
        }

        try {
            if (page == null)
                page = prnJob.defaultPage();
            prnJob.setPageable(this);
            // Table detection is repeated here because a job started without a preview paint may
            // not have seen a table yet.
            for (int i = cacheV.size() - 1; i >= 0; i--) {
                cLabel lb = (cLabel) cacheV.elementAt(i);
                if (lb.data.get("type").equals("table") && lb.canPrint) {
                    hasTable = true;
                    mPrintAll.setVisible(true);
                    break;
                }
            }
            // Cleared so that the paint passes driven by the job decide again whether sub pages
            // exist.
            multiPage = false;
            prnJob.print();

            complete = true;
        } catch (PrinterException Pe) {
            Pe.printStackTrace();
            System.err.println("Printing error: " + Pe.toString());
        }
    }

    private void bprint(Hashtable h_pprop, Graphics g, Hashtable all_o, Hashtable row, Hashtable pn) throws Throwable {
        // Runs a user print program class "proc.<prgname>" after the page content, giving it the
        // panel, label bounds by name, table row ranges and a page map. The program may replace
        // the map's "page" entry, and the caller prints that text. Errors are rethrown to the
        // caller.
        String prgname = (String) h_pprop.get("prgname");
        Boolean chk = (Boolean) h_pprop.get("enabled");
        if (chk != null && !chk)
            return;
        try {
            bPrint p = (bPrint) pPanel.getClassByName("proc." + prgname).newInstance();
            try {
                Hashtable h = new Hashtable();
                h.put("pPanel", this.ppanel);
                h.put("objects", all_o);
                h.put("table_row", row);
                h.put("pageNumber", pn);
                p.init(h);
                p.paint(g);
            } catch (Throwable error) {
                error.printStackTrace();
                throw error;
            }
        } catch (ClassNotFoundException ex) {
            try {
                // A missing class is compiled from its stored source and loaded again. Compiler
                // output is raised as an exception.
                String sourceCode = (String) h_pprop.get("content");
                String compile_result = baApplet.compile_and_store(h_pprop, sourceCode, prgname);
                if (compile_result.trim().length() != 0)
                    throw new Exception(compile_result);
                else {
                    bPrint p = (bPrint) pPanel.getClassByName("proc." + prgname).newInstance();
                    try {
                        Hashtable h = new Hashtable();
                        h.put("pPanel", this.ppanel);
                        h.put("objects", all_o);
                        h.put("table_row", row);
                        h.put("pageNumber", pn);
                        p.init(h);
                        p.paint(g);
                    } catch (Throwable error) {
                        throw error;
                    }
                }
            } catch (Exception error) {
                throw error;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    private int getLen(String s1) {
        // Re-encodes the text in MS950 and reads the bytes back one byte per char, so a two-byte
        // character counts 2 and ASCII counts 1. The result is a width in half-character units:
        // "AB" plus two CJK characters gives 6. If the charset is unavailable, the plain char
        // count is returned.
        try {
            s1 = new String(s1.getBytes("MS950"), "8859_1");
        } catch (Exception ex) {
        }
        return s1.length();
    }

    public void windowClosing(WindowEvent e) {
        // Keeps the owning frame in af and brings it to the front, then hands the rest of the
        // closing work to a PpreviewClosure thread.
        Frame f = JOptionPane.getFrameForComponent(ppanel);
        af = f;
        if (f != null) {
            f.toFront();
            new PpreviewClosure(this).start();
        } else
            System.err.println("f=" + f);
    }

	/**
	 * Draws text that may span several lines, splitting on \r and \n. Consecutive separators are
	 * merged, so blank lines vanish. Lines are spaced 1.4 times the font size, so a 12-point font
	 * gives 16. In vertical mode each character goes through g_drawString1 and caption_width
	 * records the last line's width.
	 */
	public void drawString(Graphics2D g, String str, int x, int y)
	{
		// A null Graphics draws nothing, so callers can pass the measuring pass's Graphics without
		// checking it.
		if(g == null) return;
		
		if(!vertical)
		{
			fm1 = g.getFontMetrics();
			int ww = 0, ind = 0;
			StringTokenizer st = new StringTokenizer(str, "\r\n");
			int diff = (int)((double)g.getFont().getSize() * 1.4);
			while(st.hasMoreTokens())
			{
				String str1 = st.nextToken();
				fm1.getHeight();
				ww = 0;
				
				boolean eu = false;
				// A line is drawn in one call unless it contains a character from U+E000 to
				// U+EFFF; only then is it drawn one character at a time so those characters can
				// use the EUDC font.
				for(int j = 0; j < str1.length(); j++)
				{
					char c1 = str1.charAt(j);
					if(c1 >= '\uE000'  && c1 <= '\uEFFF')
					{
						eu = true;
						break;
					}
				}
				
				if(eu == false)
				{
					g.drawString(str1, x+ww, y+ind * diff);
					ind++;
				}
				else
				{
					for(int j = 0; j < str1.length(); j++)
					{
						String c = str1.substring(j, j+1);
						// ASCII characters, except code 0, are drawn in the current font and
						// advance by their own width.
						if(c.charAt(0) < 128 && c.charAt(0) > 0)
						{
							int cnt1 = fm1.stringWidth(c);
							g.drawString(c, x+ww, y+ind * diff);
							ww += cnt1;
						}
						else if(c.charAt(0) >= '\uE000' && c.charAt(0) <= '\uEFFF')
						{
							Font f = g.getFont();
							// Characters in the private use range switch to the EUDC font at the
							// current style and size for that one character; the previous font is
							// restored right after.
							eudc = performer.getEUDCFont().deriveFont(f.getStyle(), f.getSize());
							g.setFont(eudc);
							int cnt1 = g.getFontMetrics().stringWidth(c);
							
							g.drawString(c, x+ww, y+ind * diff);
							ww += cnt1;
							g.setFont(f);
						}
						else
						{
							int cnt1 = fm1.stringWidth(c);
							g.drawString(c, x+ww, y+ind * diff);
							ww += cnt1;
						}
					}
					ind++;
				}
			}
		}
		else
		{
			fm1 = g.getFontMetrics();
			int ww = 0, cnt = 0, ind = 0;
			StringTokenizer st = new StringTokenizer(str, "\r\n");
			int diff = (int)((double)g.getFont().getSize() * 1.4);
			while(st.hasMoreTokens())
			{
				String str1 = st.nextToken();
				fm1.getHeight();
				ww = 0;
				// In vertical mode, non-ASCII characters advance by the font size, so every wide
				// character takes one square cell.
				cnt = fm1.getFont().getSize();
				for(int j = 0; j < str1.length(); j++)
				{
					String c = str1.substring(j, j+1);
					if(c.charAt(0) < 128 && c.charAt(0) > 0)
					{
						int cnt1 = fm1.stringWidth(c);
						g_drawString1(g, c, x+ww, y+ind * diff);
						ww += cnt1;
					}
					else if(c.charAt(0) >= '\uE000' && c.charAt(0) <= '\uEFFF')
					{
						Font f = g.getFont();
						eudc = performer.getEUDCFont().deriveFont(f.getStyle(), f.getSize());
						g.setFont(eudc);
						int cnt1 = g.getFontMetrics().stringWidth(c);
						// Private use characters are drawn in the EUDC font and nudged by the
						// descent and leading so that the rotated glyph sits in its cell.
						g_drawString1(g, c, x+ww + fm1.getDescent() + ((cnt1 - fm1.getLeading()) / 2 + 2), y+ind * diff + fm1.getLeading() - ((cnt1 - fm1.stringWidth(c)) / 2 + 1));
						ww += cnt1;
						g.setFont(f);
					}
					else
					{
						// other wide characters advance by the font size
						int cnt1 = cnt;
						g_drawString1(g, c, x+ww + fm1.getDescent() + ((cnt1 - fm1.getLeading()) / 2 + 2), y+ind * diff + fm1.getLeading() - ((cnt1 - fm1.stringWidth(c)) / 2 + 1));
						ww += cnt1;
						
					}
				}
				caption_width = ww;
				ind++;
			}
		}
	}

	/**
	 * The count depends on state from the last paint. With flowprint, a table gives jssub's
	 * maximum when the sub page slider shows, else 1; no table gives max_tab. In one-job mode with
	 * tables, the count is js_dummy's maximum. Otherwise tables use the sub page maximum or
	 * max_tab, and forms without tables use max_tab without records or js's maximum with them.
	 */
	public int getNumberOfPages()
	{
		if(flowprint)
		{
			if(hasTable)
			{
				if(jssub.isVisible())
				{
					return jssub.getMaximum();
				}
				
				int ml = 1;
				return ml;
			}
			else
			{
				int ml = 1 * max_tab;
				return ml;
			}
		}
		
		if(one_job_mode)
		{
			if(hasTable)
				return js_dummy.getMaximum();
		}
		{
			int ml = 0;
			if(hasTable)
			{
				if(jssub.isVisible())
				{
					ml = jssub.getMaximum();
				}
				else
					ml = 1 * max_tab;
				
			}
			else 
			{
				if(ppanel.resultset == null)
					ml = 1 * max_tab;
				else
					ml = js.getMaximum();
			}

			return ml;
		}
	}
	
	public void jscale_change(ChangeEvent e)
	{
		// Row heights and sub page splits depend on the scale, so a table's cached splits are
		// dropped and subPageCount returns to unknown before the repaint.
		scale = jscale.getValue();
		if(hasTable)
		{
			rowHeight_of_table.clear();
			rows_of_page.clear();
			subPageCount = -1;
		}
		jscale.setToolTipText(scale+" dpi");		
		refresh();
		work.form.repaint();
		// The chosen dpi is saved per form, keyed by the first tab title, and the constructor
		// reads it back.
		String fn1 = ppanel.btp.getTitleAt(0);
		performer.user_config.put("ppreview.scale."+fn1, new Integer(scale));
	}
	
	/**
	 * Builds the PDF with bpdf.genPDF. The global config entry PDFwithIE, "Yes" by default, saves
	 * it and opens it in a new browser window. Any other value asks for a file, defaulting to the
	 * function name plus ".pdf", writes it and passes the path to process2.
	 */
	public void pdf_test()
	{
		pdfprint_state = true;

		new Date().getTime();
		try
		{
			byte[] b = bpdf.genPDF(this);
			String c2 = (String) performer.global_config.get("PDFwithIE");
			if(c2 == null) c2 = "Yes";
			
			if(c2.equals("Yes"))
			{
				String fh = baApplet.saveExportData(b, "pdf", "test.pdf");
				pdf_file = fh;
				baApplet.showDocument1(fh, "_blank");
			}
			else
			{
				JFileChooser jf1 = new JFileChooser();
				jf1.setSelectedFile(new File(ppanel.getFunctionName()+".pdf"));
				int cz = jf1.showSaveDialog(this);
				if(cz == JFileChooser.APPROVE_OPTION)
				{
					File z = jf1.getSelectedFile();
					FileOutputStream fos = new FileOutputStream(z);
					fos.write(b);
					fos.close();
					String zstr = z.toString();
					process2(zstr);
				}
			}
			
		}
		catch(Exception er)
		{
			er.printStackTrace();
			System.err.println("PDF error: "+er.toString());
		}

		pdfprint_state = false;
	
	}
	
	/**
	 * Renders pages into images the size of the panel's form, encodes each as JPEG at quality 0.99
	 * through the JPEGCodec encoder, saves them and returns the saved names in order. A page that
	 * fails to encode is logged and left out of the result.
	 */
	public String[] jpgprintData1(int param_startpage, int param_endpage)
	{
		pdfprint_state = true;

		new Date().getTime();
		int ml = getNumberOfPages();
		JFrame x = new JFrame();
		x.addNotify();
		
		int cel_width = ppanel.form_width;
		int cel_height = ppanel.form_height;
	
		int os = js.getValue();
		
		Vector fileList = new Vector();
		// The range is half-open and zero-based: a start below 0 becomes 0, an end above the count
		// or -1 becomes the count. For example, (0, -1) with 3 pages renders 1-based pages 1, 2
		// and 3.
		if(param_startpage < 0)
			param_startpage = 0;
		if(param_endpage > ml)
			param_endpage = ml;
		if(param_endpage == -1)
			param_endpage = ml;
		
		for(int i = param_startpage; i < param_endpage; i++)
		{
			BufferedImage im = (BufferedImage) x.createImage(cel_width,cel_height);
			Graphics2D g = (Graphics2D)im.getGraphics();
		
			g.setBackground(Color.white);
			g.clearRect(0,0,cel_width,cel_height);

			// Tables without one-job mode render sub pages of the current page; otherwise js moves
			// to each page, with the banded renderer when reports are enabled.
			if(hasTable && ! one_job_mode)
			{
				jssub.setValue(i+1);
				paint1(g, 0, 0, js.getValue());
			}
			else
			{
				js.setValue(i+1);
				if(! ppanel.enableReport)
					paint1(g, 0, 0, i+1);
				else
					paint2(g, 0, 0, i+1);
			}

			try
			{
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(im);
			param.setQuality((float).99, true);
			JPEGCodec.createJPEGEncoder(bos, param).encode(im);
			bos.flush();
			bos.close();
			
			String fh = baApplet.saveExportData(bos.toByteArray(), "jpg", "test.jpg");
			System.err.println("FILE="+fh);
			pdf_file = fh;
			fileList.addElement(fh);
			
			}
			catch(Exception er)
			{
				er.printStackTrace();
				System.err.println("JPG error: "+er.toString());
			}
		}
		
		// Restores the page slider position the user had.
		if(os != js.getValue())
			js.setValue(os);
		pdfprint_state = false;
		
		String[] k = new String[fileList.size()];
		for(int xz = 0; xz < k.length; xz++)
			k[xz] = (String)fileList.elementAt(xz);
		
		return k;
	}

	/**
	 * Interprets drawing commands in text that starts with ~, such as table cells or labels. Each
	 * token is split by cut into a command and arguments. Coordinates are relative to the Graphics
	 * origin the caller set. Colour, font and stroke changes persist for the following tokens, and
	 * a failing token is logged without stopping the rest.
	 */
	static void paint3(Graphics g, String xtra)
	{
		Graphics2D g_ = (Graphics2D) g;
		g_.setColor(Color.black);
		if(xtra.startsWith("~"))
		{
			// Tokens are separated by \r, \n or ;. A cache entry can replace this separator set.
			String deli = "\r\n;";
			if(performer.cache.get("@@emaker3_paint3_deli") != null)
			{
				deli = (String) performer.cache.get("@@emaker3_paint3_deli");
			}
			StringTokenizer st = new StringTokenizer(xtra.substring(1), deli);
			String style = "CODE 39";
			int x = 0, y = 0, width = 0, height = 0;
			String pattern = null;
			while(st.hasMoreTokens())
			{
				pattern = st.nextToken();

				// Tokens starting with ~ are skipped, so a nested marker is ignored rather than
				// read as a command.
				if(pattern.startsWith("~")) continue;
				String z[] = cut(pattern);
				if(z.length == 0) continue;
				
				try
				{
					z[0] = z[0].toLowerCase();
					if(z[0].equals("line"))
					{
						g_.drawLine(Integer.parseInt(z[1]), Integer.parseInt(z[2]), Integer.parseInt(z[3]), Integer.parseInt(z[4]));
					}
					else if(z[0].equals("box"))
					{
						g_.drawRect(Integer.parseInt(z[1]), Integer.parseInt(z[2]), Integer.parseInt(z[3]), Integer.parseInt(z[4]));
					}
					else if(z[0].equals("fill"))
					{
						g_.fillRect(Integer.parseInt(z[1]), Integer.parseInt(z[2]), Integer.parseInt(z[3]), Integer.parseInt(z[4]));
					}
					else if(z[0].equals("text"))
					{
						x = Integer.parseInt(z[1]);
						y = Integer.parseInt(z[2]);
						g_.drawString(z[3], x, y);
					}
					else if(z[0].equals("barcodetype"))
					{
						// Normalises barcode aliases to the names adjustBC knows, such as "39" or
						// "code39" for CODE 39. An unrecognised name stays lowercased and later
						// gets adjustBC's default symbology.
						style = z[1].toLowerCase();
						if(style.equals("code39") || style.equals("39"))
							style = "CODE 39";
						else if(style.equals("code128") || style.equals("128"))
							style = "CODE 128";
						else if(style.equals("ean8") || style.equals("8"))
							style = "EAN 8";
						else if(style.equals("ean13") || style.equals("13"))
							style = "EAN 13";
						else if(style.equals("pdf417") || style.equals("417"))
							style = "PDF417";
					}
					else if(z[0].equals("barcode"))
					{
						int xx = Integer.parseInt(z[1]);
						int yy = Integer.parseInt(z[2]);
						String str = z[3];
						if(style.equals("PDF417"))
						{
							barCode2D bc = new barCode2D();
							
							Integer rowI = null;
							Integer colI = null;
							Integer levelI = null;

							// A PDF417 payload may carry ",row,column,level" after the data. Each
							// extra part is optional and ignored when it is not a number.
							if(str.indexOf(",") != -1)
							{
								Vector v = cutToken(str, ",");
								str = (String) v.elementAt(0);
								if(v.size() > 1)
								{
									try
									{
										rowI = new Integer(""+v.elementAt(1));
									}
									catch(Exception e_)
									{}
								}
										
								if(v.size() > 2)
								{
									try
									{
										colI = new Integer(""+v.elementAt(2));
									}catch(Exception e_)
									{}
								}
								if(v.size() > 3)
								{
									try
									{
										levelI = new Integer(""+v.elementAt(3));
									}
									catch(Exception e_)
									{}
								}
								
							}
							if(rowI != null)
								bc.setRow(rowI);
							if(colI != null)
								bc.setColumn(colI);
							if(levelI != null)
								bc.setLevel(levelI);
							bc.setCode(str);
							g_.translate(xx, yy);
							bc.print(g_);
							g_.translate(-xx, -yy);
							
						}
						else
						{
							barCode bc = new barCode();
	
							bc.setFont(null);
							ppreview.adjustBC(bc,style.toString());
							bc.setDataToEncode(str);
	
							// Linear barcodes render into a fixed 120x36 box scaled by font size /
							// 18, so a 12-point font gives a box of about 80x24. The inverse scale
							// afterwards restores the transform.
							int fs = g_.getFont().getSize();
							g_.translate(xx, yy);
							g_.scale((double)fs * 1.0d/18.0d, (double)fs * 1.0d/18.0d);
							try
							{	
								bc.render(g_, new Rectangle(0, 0, 120, 36));
							}catch(Exception ert1)
							{
								ert1.printStackTrace();
							}
							g_.scale((double)18.0d/(double)fs, (double)18.0d/(double)fs);
							g_.translate(-xx, -yy);
						}
					}
					else if(z[0].equals("color"))
					{
						g_.setColor(new Color(Integer.parseInt(z[1]), Integer.parseInt(z[2]), Integer.parseInt(z[3])));
					}
					else if(z[0].equals("image"))
					{
						// The six-part form is "image x y width height name" and draws the image
						// stretched to the given size. Bytes are fetched under the name, first
						// with the default lookup and then with getByte(name, false).
						if(z.length == 6)
						{
							x = Integer.parseInt(z[1]);
							y = Integer.parseInt(z[2]);
							width = Integer.parseInt(z[3]);
							height = Integer.parseInt(z[4]);
							Object o_ = IMAGE_CACHE.get(z[5]);
							if(o_ == null)
							{
								byte[] b = baApplet.getByte(z[5]);
								if(b == null)
								{
									b = baApplet.getByte(z[5], false);
								}
								if(b != null)
								{
									Image image = new ImageIcon(b).getImage();
									IMAGE_CACHE.put(z[5], image);
									o_ = image;
								}
								else
									IMAGE_CACHE.put(z[5], "");
								
							}
							if(o_ instanceof Image)
								g_.drawImage((Image)o_, x, y, width, height, null);
						}
						else
						{
							// The short form "image x y name" draws the image at its natural size.
							x = Integer.parseInt(z[1]);
							y = Integer.parseInt(z[2]);
							Object o_ = IMAGE_CACHE.get(z[3]);
							if(o_ == null)
							{
								byte[] b = baApplet.getByte(z[3], false);
								if(b == null && z.length >= 6)
								{
									b = baApplet.getByte(z[5], false);
								}
								if(b != null)
								{
									Image image = new ImageIcon(b).getImage();
									IMAGE_CACHE.put(z[3], image);
									o_ = image;
								}
								else
									IMAGE_CACHE.put(z[3], "");
								
							}
							
							if(o_ instanceof Image)
								g_.drawImage((Image)o_, x, y, null);
						}
					}
					else if(z[0].equals("font"))
					{
						// "font name style size" sets a new font; "fontsize" and "size" only
						// change the size of the current font.
						int style1 = Integer.parseInt(z[2]);
						int size1 = Integer.parseInt(z[3]);
						Font font1 = new Font(z[1], style1, size1);
						g_.setFont(font1);
					}
					else if(z[0].equals("fontsize"))
					{
						int size1 = Integer.parseInt(z[1]);
						Font font1 = g_.getFont();
						font1 = font1.deriveFont((float)size1);
						g_.setFont(font1);
					}
					else if(z[0].equals("size"))
					{
						int size1 = Integer.parseInt(z[1]);
						Font font1 = g_.getFont();
						font1 = font1.deriveFont((float)size1);
						g_.setFont(font1);
					}
					else if(z[0].equals("width"))
					{
						// "width n" sets a round-capped stroke n units wide for the following
						// lines and boxes.
						int wi1 = Integer.parseInt(z[1]);
						BasicStroke bk = new BasicStroke(wi1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
						g_.setStroke(bk);
					}
					else if(pattern.startsWith("height="))
					{
						// "height=" tokens carry the row height that getRowHeight reads through
						// getPara, so they are skipped here.
						continue;	// ok
					}
					else
					{
						System.err.println("command "+pattern+" unknown!");
					}
				}catch(Exception ere)
				{
					System.err.println("command "+pattern+" exception!");
					ere.printStackTrace();
				}
			}
		}
	}

	/**
	 * Same page loop as pdfprintData1, with one difference in rendering: in one-job mode with
	 * tables, pages step through js_dummy. The finished document is then opened in the browser or
	 * written to a chosen file, depending on PDFwithIE.
	 */
	public void pdfprintData()
	{		
		boolean hasLowagie  = false;
		try
		{
			Class.forName("com.lowagie.text.Document");
			hasLowagie = true;
		}
		catch(Exception xx)
		{}
		if(hasLowagie)
		{
			pdf_test();
			return;
		}
		
		pdfprint_state = true;
		
		new Date().getTime();
		int ml = getNumberOfPages();
		
		pdf pdfDoc = new pdf(image_width, image_height);
		// Scaling by 72 / scale converts the scale-unit drawing back to points for every page.
		pdfDoc.scale(72.0 / (double) scale);
		if(vertical)
			pdfDoc.setRotate(true);
		
		int os = js.getValue();
		for(int i = 0; i < ml; i++)
		{
			if(hasTable && ! one_job_mode)
			{
				jssub.setValue(i+1);
				paintPDF1(pdfDoc, js.getValue());
			}
			else if(hasTable && one_job_mode)
			{
				js_dummy.setValue(i+1);
				paintPDF1(pdfDoc, i+1);
			}
			else
			{
				js.setValue(i+1);
				if(! ppanel.enableReport)
					paintPDF1(pdfDoc, i+1);
				else
					paintPDF2(pdfDoc, i+1);
			}
			if(i != ml - 1)
			{
				pdfDoc.newPage();
				pdfDoc.scale(72.0 / (double) scale);
			}
			
		}
		if(os != js.getValue())
			js.setValue(os);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			pdfDoc.writeToStream(bos);
			byte[] b = bos.toByteArray();
			
			String c2 = (String) performer.global_config.get("PDFwithIE");
			if(c2 == null) c2 = "Yes";
			
			if(c2.equals("Yes"))
			{
				String fh = baApplet.saveExportData(b, "pdf", "test.pdf");
				pdf_file = fh;
				baApplet.showDocument1(fh, "_blank");
			}
			else
			{
				JFileChooser jf1 = new JFileChooser();
				jf1.setSelectedFile(new File(ppanel.getFunctionName()+".pdf"));
				int cz = jf1.showSaveDialog(this);
				if(cz == JFileChooser.APPROVE_OPTION)
				{
					File z = jf1.getSelectedFile();
					FileOutputStream fos = new FileOutputStream(z);
					fos.write(b);
					fos.close();
				}
			}
			
		}
		catch(Exception er)
		{
			er.printStackTrace();
			System.err.println("PDF error: "+er.toString());
		}

		pdfprint_state = false;
	}

	public void windowOpened(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
	}

	public void paintPDF2(pdf pi, int pageIndex) {

		// First pass: container_b becomes the lowest label bottom plus 10. It marks where the
		// footer ends, so the footer height can be measured below lower_bound.
		int container_b = 0;
		Hashtable data;
		for (int f = cacheV.size() - 1; f >= 0; f--) {
			cLabel label = (cLabel) cacheV.elementAt(f);
			data = label.data;
			int x = label.getX();
			int y = label.getY();
			int x2 = ( (Integer) data.get("x2")).intValue();
			int y2 = ( (Integer) data.get("y2")).intValue();
			y += y2 + 10;
			if (y > container_b)
				container_b = y;

		}

		// The band bounds may be stored in either order; they are swapped so that upper_bound is
		// the smaller one.
		int upper_bound = ppanel.upper_bound;
		int lower_bound = ppanel.lower_bound;
		if (upper_bound > lower_bound) {
			int j;
			j = upper_bound;
			upper_bound = lower_bound;
			lower_bound = j;
		}

		int footerHeight = container_b - lower_bound;
		if (footerHeight < 0)
			footerHeight = 0;

		// height left for the repeated body rows
		int header = (int) page.getImageableHeight() * scale / 72 - upper_bound - footerHeight;

		// h_foot is the number of records placed side by side: the page width in scale units
		// divided by h_bound. A 595-point page at 72 dpi with h_bound 200 gives 2. An h_bound of
		// 15 or less means a single column.
		int h_foot = 1;
		if (ppanel.h_bound > 15) { //有效高
			int page_w = image_width;
			page_w *= scale;
			page_w = page_w / ppanel.h_bound;
			h_foot = page_w / 72;

		}
		if (h_foot <= 0)
			h_foot = 1;
		int body_height = lower_bound - upper_bound;
		// Records per page = whole bands that fit times columns. For example, imageable height
		// 720, upper 100, footer 150 and band 50 leave 470, which fits 9 bands; times 2 columns
		// gives 18.
		int lines_normal = header / (body_height);
		lines_normal *= h_foot;

		int lines = 0;

		if (ppanel.resultset != null) {

			lines = ppanel.resultset.getRowCount();
			// Page count is the record count divided by records per page, rounded up: 40 records
			// at 18 per page give 3 pages.
			int max = lines / lines_normal;
			if (lines % lines_normal != 0) {
				max++;
			}
			js.setMaximum(max);
			js.setMinimum(1);
			js_0.setText(ppanel.js_0.getText());
			js_N.setText(js.getValue() + "/" + js.getMaximum());
		}

		// Each slot c prints one record. The loop stops at the end of the data, and before drawing
		// it moves the panel's record slider to record (page - 1) * lines_normal + 1 + c, so
		// labels show that record's values.
		for (int c = 0; c < lines_normal; c++) {
			if (ppanel.resultset != null &&
				( (js.getValue() - 1) * lines_normal) + 1 + c > lines) {
				break;
			}

			ppanel.js.setValue( ( (js.getValue() - 1) * lines_normal) + 1 + c);

			for (int e = cacheV.size() - 1; e >= 0; e--) { //從上開始print

				cLabel label = (cLabel) cacheV.elementAt(e);
				data = label.data;

				int x1 = label.getX();
				int y1 = label.getY();

				int x2 = ( (Integer) data.get("x2")).intValue();
				int y2 = ( (Integer) data.get("y2")).intValue();
				String container = (String) data.get("container");
				if (container == null)
					container = "";
				// Labels inside a container print only when the container is printable, holds a
				// tabbed pane, and the label's tab is the selected one. The label's position then
				// gets the offsets of its parent components added.
				if (container.length()!=0) {
					cLabel containor = cLabel.getcLabel(container);
					if (containor==null) continue;
					if (!containor.canPrint) continue;
					JTabbedPane pane = containor.getJTabbedPane();
					if (pane == null) continue;
					Integer id = (Integer) data.get("index");
					if (id == null) {
						id = new Integer(0);
					}
					if (id.intValue() != pane.getSelectedIndex()) {
						continue;
					}

					Component p = label.getParent();
					while (! (p instanceof pPanel.ScrollablePicture) && !(p instanceof pFlowControl.ScrollablePicture) && p != null) {
						Rectangle r = p.getBounds();
						x1 += r.x;
						y1 += r.y;
						p = p.getParent();
					}
				}
				Font f = performer.Font_decode(data.get("font").toString());
				pi.setFont(f);
				int len = f.getSize();
				int margin_x = 0;
				int margin_y = 0;

				if (!label.canPrint) continue;
				Object o = data.get("color");
				// A label without a colour takes the hex RGB value from a global config entry, or
				// black. The colour is stored back in the label data so the lookup runs once per
				// label.
				if (o == null) {
					String color_str = (String) performer.global_config.
						get("預設字體顏色");

					int DEFAULT_COLOR = 0;
					try {
						if (color_str != null) {
							DEFAULT_COLOR = Integer.parseInt(color_str, 16);
						}
					}
					catch (Exception ex) {}
					o =new Integer(DEFAULT_COLOR);
					data.put("color", o);
				}
				
				pi.setColor(new Color( (int) ((Integer) o).intValue()));
				String type = (String) data.get("type");
				if (type.equals("text")) {
					int i_b;
					int y = 0;
					Rectangle r = label.jl.getBounds();
					// Text is centred vertically: a label 20 high with a 12-point font gets (20 -
					// 12) / 2 = 4.
					if (r.height > f.getSize()) {
						y = (r.height - f.getSize()) / 2;
					}
					i_b = y + (r.y);

					String text = (String) label.getValue();

					// On forms with tables, and not in one-job mode, dynamic values see the sub
					// page number as the page index.
					int cur_page=pageIndex;
					if(this.hasTable&&!this.one_job_mode)cur_page=this.jssub.getValue();

					if (data.get("defaultvalue") != null) {

						String rtn = this.getClassValue1(label, data, text, ppanel,
							3, cur_page, lines_normal);
						if (rtn != null) {
							text = rtn;
						} //有-class
					}
					// Alignment estimates the text width as getLen * size / 2, half the font size
					// per single-byte unit, because the pdf writer offers no metrics here.
					int noncontent_width_comp = r.x;

					if (label.jl.getHorizontalAlignment() == SwingConstants.CENTER) {
						noncontent_width_comp = ( (r.width - ( (getLen(text) * len) / 2)) / 2);
					}
					else if (label.jl.getHorizontalAlignment() == SwingConstants.RIGHT) {
						noncontent_width_comp = r.width - (getLen(text) * len) / 2;
					}

					int real_y;
					// Labels above the band are header parts drawn only for slot 0. Labels in the
					// band move down by (c / h_foot) bands and right by (c % h_foot) * h_bound, so
					// slot 3 with 2 columns lands one band down in the second column. Labels below
					// the band are footer parts moved down by the unused body space.
					if (y1 < upper_bound) {
						//header 部份
						if (c != 0)
							continue;
						real_y = y1;
					}
					else if (y1 >= upper_bound && y1 < lower_bound) {
						real_y = y1 + (c / h_foot) * (lower_bound - upper_bound);
						x1 += (c % h_foot) * ppanel.h_bound;

					}
					else {
						//footer 部份
						if (c != 0)
							continue;
						real_y = y1 + (header - body_height);
					}
					String printmode = (String) data.get("printmode");
					boolean imgPatched = false;
					// In "Hard Copy" mode the label component is printed into an image, which is
					// placed at the label's size.
					if (printmode != null && printmode.equals("Hard Copy")) {
						Dimension size = label.getSize();
						Image offImage = createImage(size.width, size.height);
						label.print((Graphics2D) offImage.getGraphics());
						pi.drawImage(offImage, x1, real_y, x2, y2);
						imgPatched = true;
					}
					else {
						Object o1 = data.get("barCode");
						if (o1 == null) {
							o1 = "";
						}
						// A Boolean barCode value is an older form: true means CODE 39 and false
						// means no barcode.
						if (o1 instanceof Boolean) {
							if ( ( (Boolean) o1).booleanValue())
								o1 = "CODE 39";
							else
								o1 = "";
						}

						if (o1.equals("")) {

							// HTML text, ~ drawing commands (but not a lone ~) and text starting
							// with a single # are painted by the label itself into an image. That
							// image is placed in the PDF, because the writer can only draw plain
							// strings.
							if (text.toUpperCase().startsWith("<HTML>")||
								(text.toUpperCase().startsWith("~")&&!text.equals("~"))|| (text.startsWith("#") &&
								 !text.startsWith("##"))) {
								JFrame delegate = new JFrame();
								delegate.addNotify();
								try {
									Image offImage = delegate.createImage(x2, y2);
									Graphics2D g2 = (Graphics2D) offImage.getGraphics();
									g2.setBackground(Color.white);
									g2.clearRect(0, 0, x2 * 5, y2);
									label.setValue(text);
									label.paint(g2);
									pi.drawImage(offImage, x1 + margin_x, real_y, x2, y2);
								}
								catch (Exception e1) {
									e1.printStackTrace();
								}

								imgPatched = true;

							}
						}
						if (!imgPatched) {
							if (o1.equals("")) {

								  pi.drawString(text,
												x1 + margin_x +
												noncontent_width_comp,
												real_y + margin_y + i_b);

							}
							else if (o1.equals("PDF417")) {
								barCode2D code2d = new barCode2D();
								Integer row = (Integer) data.get("prow");
								Integer col = (Integer) data.get("pcol");
								Integer level = (Integer) data.get("plevel");
								if (row != null) {
									code2d.setRow(row.intValue());
								}
								if (col != null) {
									code2d.setColumn(col.intValue());
								}
								if (level != null) {
									code2d.setLevel(level.intValue());
								}
								code2d.setCode(text);
								Dimension size = label.getSize();
								Image offScreen = createImage(size.width, size.height);
								Graphics2D g2d = (Graphics2D) offScreen.getGraphics();
								g2d.setColor(Color.white);
								g2d.fillRect(0, 0, size.width, size.height);

								code2d.print(g2d);

								pi.drawImage(offScreen, x1 + margin_x, real_y, x2, y2);
							}
							else {
								barCode code = new barCode();
								adjustBC(code, o1.toString());
								code.setDataToEncode(text);

								JFrame frame = new JFrame();
								frame.addNotify();
								Image imgTmp = null;

								// Linear barcodes render into an image five times the label width.
								// The barcode is stretched horizontally by size * 5 / 18 and
								// vertically by size / 18, and the image is then squeezed back
								// into the label box.
								imgTmp = frame.createImage(x2 * 5, y2);
								Graphics2D g2 = (Graphics2D) imgTmp.getGraphics();

								g2.setBackground(Color.white);
								g2.clearRect(0, 0, x2 * 5, y2);

								g2.scale( (len * 5.0) / 18.0,
										 (len * 1.0) / 18.0);

								try {
									code.render(g2, new Rectangle(0, 0, x2 * 5, y2));
								}
								catch (Exception ex) {
									ex.printStackTrace();
								}
								g2.scale(18.0 / len, 18.0 / len);

								pi.drawImage(imgTmp, x1 + margin_x, real_y, x2, y2);

							}

						}

					}
				}
				else if (type.equals("field")) {

					int y_a;
					// Fields follow the same header, band and footer placement as text labels.
					if (y1 < upper_bound) {
						//header 部份
						y_a = y1;
						if (c != 0)
							continue;
					}
					else if (y1 >= upper_bound && y1 < lower_bound) {
						y_a = y1 + (c / h_foot) * (lower_bound - upper_bound);
						x1 += ( (c % h_foot) * ppanel.h_bound);

					}
					else {
						//footer 部份
						if (c != 0)
							continue;
						y_a = y1 + (header - body_height);
					}

					int i_b = 0;
					int y = 0;
					Rectangle r = label.jl.getBounds();
					if (r.height > f.getSize()) {
						y = (r.height - f.getSize()) / 2;
					}

					String inputtype = (String) data.get("inputtype");
					if (inputtype == null) {
						inputtype = "文字輸入(單行)";
					}

					//單純的輸標
					if (inputtype.equals("點選方式")) {
						JFrame delegate = new JFrame();
						delegate.addNotify();
						Image offImage = delegate.createImage(label.
							getBounds().width,
							label.getBounds().height);
						Graphics2D g2 = (Graphics2D) offImage.getGraphics();
						g2.setBackground(Color.white);
						g2.clearRect(0, 0, label.getBounds().width, label.getBounds().height);
						label.paint(g2);
						pi.drawImage(offImage, x1, y_a);
						continue;
					}

					i_b = y + (r.y);

					String text = (String) label.getCaption1();
					// A non-empty caption that does not end with ":" gets a trailing space, so it
					// never touches its value.
					if (text.trim().length()!=0) {
						//-----冒號的smart add
						if(!text.trim().endsWith(":")){
							text=text + " ";
						}
					}
					this.caption_width=0;
					// Captions with HTML, drawing commands or a leading single # are painted by
					// the caption label into an image; other captions are drawn as text.
					if (text.toUpperCase().startsWith("<HTML>")||
						(text.toUpperCase().startsWith("~")&&!text.equals("~"))|| (text.startsWith("#") &&
								 !text.startsWith("##"))) {
						JFrame delegate = new JFrame();
						delegate.addNotify();
						try {
							Image offImage = delegate.createImage(x2, y2);
							Graphics2D g2 = (Graphics2D) offImage.getGraphics();
							g2.setBackground(Color.white);
							g2.clearRect(0, 0, x2 * 5, y2);
							label.jl.paint(g2);
							pi.drawImage(offImage, x1 + margin_x, y_a, x2, y2);
						}
						catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					else {
					    pi.drawString(text, x1 + margin_x + r.x,
									   y_a + margin_y + i_b);
					}

					o = data.get("fcolor");
					if (o != null) {
						pi.setColor(new Color( (int) ((Integer) o).intValue()));
					}

					int noncontent_width_comp = 0;
					// For text areas, the value's vertical offset is half the caption's y offset.
					if (label.jt2 != null) {
						i_b = r.y / 2;
					}
					String value = (String) label.getValueP();
					if (label.jt != null) {
						noncontent_width_comp = 0;
						Rectangle r2 = label.jt.getBounds();
						if (label.jt.getHorizontalAlignment() ==
							SwingConstants.CENTER) {
							noncontent_width_comp = ( (r2.width -
								( (getLen(value) * len) / 2)) / 2);
						}
						else if (label.jt.getHorizontalAlignment() ==
								 SwingConstants.RIGHT) {
							noncontent_width_comp = r2.width -
								( (getLen(value) * len) / 2);
						} //if

					}

					// The value starts after the caption: at the caption label's right edge, or at
					// the estimated caption width when that is wider, plus its x. In vertical mode
					// the estimate alone is used.
					int fixed_offset = 0;
					if (r.width > (getLen(text) * len) / 2) {
						fixed_offset = r.width + r.x;
					}
					else {
						fixed_offset = (getLen(text) * len) / 2;
						fixed_offset += r.x;
					}
					if (this.vertical) {
						fixed_offset = (getLen(text) * f.getSize()) / 2;
						fixed_offset += r.x;
					}

					String location = (String) data.get("location");
					if (location == null) {
						location = "West";
					}

					// With location North, the value sits below the caption at the left edge
					// instead of to its right.
					if (location.equals("North")) {
						fixed_offset = 0;

						y_a += label.jl.getSize().height;
					}

					Image img =null;

					// An upload field whose value names a .GIF, .JPG or .JPEG file shows the image
					// from the upload component, but only when inputtype_text_7 is "1", its
					// default. Images that have not finished loading, with height -1, are skipped.
					if (inputtype.equals("檔案上傳")) {
						String file_name = value.toUpperCase().trim();
						if (file_name.endsWith(".GIF") || file_name.endsWith(".JPG") ||
							file_name.endsWith(".JPEG")) { //加照片
							//檢查上傳檔方式

							String image_show = (String) data.get("inputtype_text_7");
							if (image_show == null) {
								image_show = "1";
							}

							if (image_show.equals("1")) {
								ImageIcon icon = (ImageIcon) label.jupload.
									getIcon();

								if (icon != null) {
									img = icon.getImage();

									if (img!=null && (img.getHeight(this) != -1)) {

										JFrame delegate = new JFrame();
										delegate.addNotify();
										Image offImage = delegate.
												createImage(label.jupload.getBounds().width,
												label.jupload.getBounds().height);
										Graphics2D g2 = (Graphics2D) offImage.getGraphics();
										g2.setBackground(Color.white);
										g2.clearRect(0, 0,
												label.jupload.getBounds().width,
												label.jupload.getBounds().height);

										  g2.drawImage(img,0,0, null);
										  pi.drawImage(offImage, x1 + margin_x + noncontent_width_comp+fixed_offset, y_a + margin_y);
									}

								}

							}

						}

					}
					else if (inputtype.equals("draw")) { //手寫板

						JFrame delegate = new JFrame();
						delegate.addNotify();
						Image offImage = delegate.createImage(label.draw.
							getBounds().width,
							label.draw.getBounds().height);
						Graphics2D g2 = (Graphics2D) offImage.getGraphics();
						g2.setBackground(Color.white);
						g2.clearRect(0, 0, label.draw.getBounds().width,
									 label.draw.getBounds().height);

						  g2.drawImage(img,0,0, null);
						  pi.drawImage(offImage, x1 + margin_x +
										 noncontent_width_comp + fixed_offset, y_a + margin_y);

					}

					// Without an image, the value prints as a barcode or as text. A wrapped text
					// area is also placed as a painted image before the plain text.
					if (img==null) {

						Object o1 = data.get("barCode");
						if (o1 == null) {
							o1 = "";
						}
						if (o1 instanceof Boolean) {
							if ( ( (Boolean) o1).booleanValue())
								o1 = "CODE 39";
							else
								o1 = "";
						}
						if (o1.equals("")) {
							if (label.jt2 != null && label.jt2.getLineWrap()) {
								JFrame delegate = new JFrame();
								delegate.addNotify();
								Image offImage = delegate.createImage(label.
									getBounds().width,
									label.getBounds().height);
								Graphics2D g2 = (Graphics2D) offImage.getGraphics();
								g2.setBackground(Color.white);
								g2.clearRect(0, 0, label.getBounds().width, label.getBounds().height);
								label.jt2.paint(g2);

								pi.drawImage(offImage,
											 x1 + margin_x + noncontent_width_comp+fixed_offset,
											 y_a + margin_y + i_b);
							}
						    pi.drawString(value,
										   x1 + margin_x + noncontent_width_comp+fixed_offset,
										   y_a + margin_y + i_b);
						}
						else if (o1.equals("PDF417")) {

							barCode2D code2d = new barCode2D();
							Integer row = (Integer) data.get("prow");
							Integer col = (Integer) data.get("pcol");
							Integer level = (Integer) data.get("plevel");
							if (row != null) {
								code2d.setRow(row.intValue());
							}
							if (col != null) {
								code2d.setColumn(col.intValue());
							}
							if (level != null) {
								code2d.setLevel(level.intValue());
							}
							code2d.setCode(value);
							Dimension size = label.getSize();
							Image offScreen = createImage(size.width, size.height);
							Graphics2D g2d = (Graphics2D) offScreen.getGraphics();
							g2d.setColor(Color.white);
							g2d.fillRect(0, 0, size.width, size.height);

							code2d.print(g2d);

							pi.drawImage(offScreen,
										 x1 + margin_x + fixed_offset,
										 y_a,
										 x2-fixed_offset, y2);

						}
						else {
							barCode code = new barCode();
							adjustBC(code, o1.toString());
							code.setDataToEncode(value);

							JFrame frame = new JFrame();
							frame.addNotify();
							Image imgTmp = null;

							imgTmp = frame.createImage( (x2-fixed_offset) * 5, y2);
							Graphics2D g2 = (Graphics2D) imgTmp.getGraphics();

							g2.setBackground(Color.white);
							g2.clearRect(0, 0, (x2-fixed_offset) * 5, y2);

							g2.scale( (len * 5.0) / 18.0, (len * 1.0) / 18.0);

							try {
								code.render(g2, new Rectangle(0, 0, (x2-fixed_offset) * 5, y2));
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
							g2.scale(18.0 / len, 18.0 / len);

							pi.drawImage(imgTmp,
										 x1 + margin_x + fixed_offset,
										 y_a, x2-fixed_offset, y2);

						}
					}
				}
				else if (type.equals("line")) {

					// Lines and boxes use the label's linewidth, 1 by default, and the same
					// header, band and footer placement as text.
					o = data.get("linewidth");
					int l_w = 1;
					if (o == null) {
						o = new Integer(1);
					}
					l_w = ( (Integer) o).intValue();
					int real_y2 = 0;
					int real_x2 = 0;
					Insets insets = label.getInsets();
					int xx = x1 + insets.left;
					int yy = y1 + insets.top;
					if (yy < upper_bound) {
						//header 部份
						if (c != 0)
							continue;
						real_y2 = yy;
					}
					else if (yy >= upper_bound && yy < lower_bound) {
						real_y2 = yy + (c / h_foot) * (lower_bound - upper_bound);
						xx += ( (c % h_foot) * ppanel.h_bound);
					}
					else {
						//footer 部份
						if (c != 0)
							continue;
						real_y2 = (yy) + (header - (lower_bound - upper_bound));
					}

					// A label taller than wide is a vertical line. A vertical line that starts
					// above the band and ends below it is lengthened by the extra body space, so
					// it still reaches the moved footer.
					if (x2 < y2) {

						//vertical
						if ( (real_y2 < upper_bound) &&
							(real_y2 + y2 > lower_bound)) {
							//有倒層的高
							y2 = header - (lower_bound - upper_bound) + y2;
						}

						pi.setLineWidth(l_w);
						pi.drawLine(xx + l_w / 2, real_y2, xx + l_w / 2,
									real_y2 + y2 - 3 - insets.top - insets.top -
									1);
					}
					else {

						pi.setLineWidth(l_w);
						pi.drawLine(xx, real_y2 + l_w / 2,
									xx + x2 - 3 - insets.left - insets.left - 1,
									real_y2 + l_w / 2);
					}
					pi.setLineWidth(1);

				}
				else if (type.equals("box")) {

					o = data.get("linewidth");
					int l_w = 1;
					if (o == null) {
						o = new Integer(1);
					}
					l_w = ( (Integer) o).intValue();
					int real_y2 = 0;
					int real_x2 = 0;
					Insets insets = label.getInsets();
					int xx = x1 + insets.left;
					int yy = y1 + insets.top;
					// The box's inner size removes the insets on both sides.
					int z2 = x2 - insets.left - insets.left;
					int z3 = y2 - insets.top - insets.top;
					if (yy < upper_bound) {
						//header 部份
						if (c != 0)
							continue;
						real_y2 = yy;
					}
					else if (yy >= upper_bound && yy < lower_bound) {
						real_y2 = yy + (c / h_foot) * (lower_bound - upper_bound);
						xx += ( (c % h_foot) * ppanel.h_bound);
					}
					else {
						//footer 部份
						if (c != 0)
							continue;
						real_y2 = (yy) + (header - (lower_bound - upper_bound));
					}

					if ( (real_y2 < upper_bound) &&
						(real_y2 + z3 > lower_bound)) {
						//有倒層的高
						z3 = header - (lower_bound - upper_bound) + z3;
					}
					// A border wider than the box's inner width or height is drawn as a single
					// thick line through the middle, using the smaller dimension as its width.
					if (l_w > z2 || l_w > z3) {
						if (l_w > z2) {
							pi.setLineWidth(z2);
							pi.drawLine(xx + z2 / 2, real_y2, xx + z2 / 2,
										real_y2 + z3 - 1);
						}
						else {

							pi.setLineWidth(z3);
							pi.drawLine(xx, real_y2 + z3 / 2,
										xx + z2 - 1, real_y2 + z3 / 2);

						}

					}
					else {

						pi.setLineWidth(l_w);
						pi.drawRect(xx + l_w / 2, real_y2 + l_w / 2,
									z2 - l_w - 1, z3 - l_w - 1);

					}
					pi.setLineWidth(1);
				}
				else if (type.equals("image")) {

					int y_a;
					int xx;
					if (y1 < upper_bound) {
						//header 部份
						y_a = y1;
						xx = x1;
						if (c != 0)
							continue;
					}
					else if (y1 >= upper_bound && y1 < lower_bound) {
						y_a = y1 + (c / h_foot) * (lower_bound - upper_bound);
						xx = x1 + ( (c % h_foot) * ppanel.h_bound);

					}
					else {
						//footer 部份

						if (c != 0)
							continue;
						y_a = y1 + (header - (lower_bound - upper_bound));
						xx = x1;

					}

					Boolean alighCenter = new Boolean(true);
					if (alighCenter == null)
						alighCenter = new Boolean(true);

					// Images are aligned inside the label like text: centred, right or left, using
					// the image's own width.
					if (alighCenter.booleanValue()) {
						ImageIcon icon = label.img;
						if (icon != null) {
							Image img = icon.getImage();
							if (img!=null && img.getHeight(this) != -1) {
								int noncontent_width_comp = 0;
								Rectangle r = label.jl.getBounds();
								if (label.jl.getHorizontalAlignment() ==
									SwingConstants.CENTER) {
									noncontent_width_comp = ( (r.width -
										(img.getWidth(this))) / 2);
								}
								else if (label.jl.getHorizontalAlignment() ==
										 SwingConstants.RIGHT) {
									noncontent_width_comp = r.width -
										img.getWidth(this);
								} //if

								pi.drawImage(img,
											 xx + noncontent_width_comp, y_a);
							}

						}

					}
				}
			}

		}

		// Leaves the panel on the first record of this page, so the on-screen form matches the
		// page shown.
		ppanel.js.setValue( ( (js.getValue() - 1) * lines_normal) + 1);

		// The page text is the two localised message parts around the page number, with "-<sub
		// page>" added when the page has sub pages.
		String page_string = performer.getMessage("pPanel.pmsg1.1") + " " +pageIndex
			+ " " + performer.getMessage("pPanel.pmsg1.2");

		if (this.multiPage) {
			page_string = performer.getMessage("pPanel.pmsg1.1") + " " +
				pageIndex + "-" + jssub.getValue() + " " +
				performer.getMessage("pPanel.pmsg1.2");
		}

		Hashtable parameter = new Hashtable();
		parameter.put("page", page_string);

		Hashtable pp = (Hashtable) (this.ppanel.getCurrentFormData().get(
					   "properties"));
		Hashtable prog = (Hashtable) pp.get("printProgram");
		if (prog != null && prog.size() != 0) {

		}

		String value = (String) parameter.get("page");

		page_string = (String) ( (Hashtable) (ppanel.getCurrentFormData().get(
				  "properties"))).get("printPageNumber");
		if (page_string == null) {
			page_string = "Yes";
		}
		// Unless the form sets printPageNumber to something other than "Yes", or flowprint is on,
		// the number is drawn in 8-point type centred using the getLen estimate, near the right
		// edge in vertical mode. Its baseline sits 2 points above the imageable bottom, converted
		// to scale units.
		if (page_string.equals("Yes")) {
			 if (!this.flowprint) {

				pi.setFont(new Font("Dialog", Font.PLAIN, 8));
				int x = (image_width - ( (getLen(value) * 8) / 2)) / 2;
				if (vertical) {
					x = image_width -
						( (getLen(value) * 8) / 2)*3 ;
				}
				int y = (int)(page.getImageableY()+page.getImageableHeight()-2);
				pi.drawString(value, (x * scale) / 72, (y * scale) / 72);
			 }
		}

	}

	/**
	 * Reads only the first token, up to ; \r or \n. Its ':'-separated parts become key=value
	 * entries, and a part without "=" maps to "". For example, "height=40:w=3;x=1" gives
	 * {height=40, w=3}. Empty input gives an empty table.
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
		// Looks up the page and sub page for the chosen position, then moves js and jssub to them.
		int idx=js_dummy.getValue();

		js_0_dummy.setText("1");
		js_N_dummy.setText(""+js_dummy.getValue()+"/"+js_dummy.getMaximum());

		int aint[]=(int[])page_index.get(""+idx);

		if(aint!=null)
		{
			// -99 makes js_change handle the js update even when the page number did not change.
			old_value=-99;
			
			// pdfprint_state stops js_change from resetting the sub page to 1. The jssub listeners
			// are detached so that changing its maximum and value does not repaint half way. The
			// finally blocks restore both even if a setter throws.
			pdfprint_state=true;
			try {
				// detach the sub page listeners while the sliders are repositioned
				ChangeListener cls[] = jssub.getChangeListeners();
				for (int n = 0; n < cls.length; n++) {
					jssub.removeChangeListener(cls[n]);
				}
				try {
					js.setValue(aint[0]);
					// The sub page is driven below its minimum first; JSlider clamps it. The
					// maximum is then set and the stored sub page applied.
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
	 * Without an outer clip the rectangle is used as given. Otherwise its width and height are cut
	 * so it ends at the outer clip's right and bottom edges: an outer clip 800 wide with tx 750
	 * and w 100 leaves w 50.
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
	 * Splits on spaces and commas. A separator met while the current token is still empty is kept
	 * as a character of the token. The last argument of "text" and "barcode", after three parts,
	 * and of "image", after five, takes the rest of the line with its separators. For example,
	 * "text 10 20 Hello, world" gives text, 10, 20 and "Hello, world".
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
	 * Width of the widest line, splitting on \r and \n; text with no line at all gives 0.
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

	/**
	 * Prints the component tree below jc to standard output, indented four spaces per level.
	 * Children that are not JComponents fail the cast and are skipped.
	 */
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
    	// Only the first character is tested: ASCII is drawn upright; anything else is rotated a
    	// quarter turn counter-clockwise about a point nudged 3 right and 2 down, then rotated
    	// back so the Graphics is unchanged.
    	if (text.charAt(0)<0x80 && text.charAt(0)>0x0){
    		g.drawString(text,x,y);
    		return;
    	}
        // non-ASCII text is drawn rotated by a quarter turn
        double rotation = Math.PI*0.5;
        x+=3;
        y+=2;
        g.rotate(-rotation, x, y);
        g.drawString(text, x, y);
        g.rotate(rotation, x, y);
    }

	/**
	 * PDF counterpart of printTable. Text widths are estimated from getLen because the writer has
	 * no metrics. Header titles come from the column identifiers, and column widths are used
	 * unscaled. Sub pages of autowrap tables come from rows_of_page, so printTable must already
	 * have split the table during a paint pass. The begin row and row count go into positions.
	 */
	public Dimension pdfprintTable(
				pdf newpdf,
				bTable table,int page_width ,int x,int y,Hashtable positions)
	{
		Dimension di = table.getSize();

		// A hidden table root prints its snapshot image, when it has one, and reports the
		// component size.
		if(!table.root.isVisible())
		{
			Image image = table.getImage();
			if(image!=null)
				newpdf.drawImage(image,x,y);
			return di;
		}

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

		// Dialog and Serif header fonts are replaced by a fixed font name for the pdf writer; any
		// other font keeps its own name.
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

			// The header text is the column identifier cast to String, so a column needs a String
			// identifier here.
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
			// Centres the header using the getLen estimate: with edges 10 and 110, a 4-unit title
			// and a 12-point font, c_x = 110 - 24 = 86 and markX = (10 + 86) / 2 = 48.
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

		// Same available height as printTable: the imageable bottom in scale units minus the table
		// top, the header and 20.
		int  maxHeight = ((int)page.getImageableHeight()+(int)page.getImageableY())*scale/72-y-jtab.getTableHeader().getHeight()-20;

		String print_max_height = (String)table.data.get("print_max_height");

		if(print_max_height!=null && !print_max_height.equals(""))
		{
			try{
				int tmpi = Integer.parseInt(print_max_height.trim());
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

		// Text sits (rowHeight - font size) / 2 - 1 below the row top.
		int real_y_space=(rowHeight-charSize)/2-1;
		int maxRow = (maxHeight/rowHeight);

		int rows_of_page1[]=(int[])rowHeight_of_table.get(table.data.get("name")+".."+js.getValue());

		if(maxRow>rows_per_page) maxRow=rows_per_page;

		TableModel docs = jtab.getModel();
		int endRow=-1;

		// With no sub page slider and not in one-job mode, every row prints. Fixed paging starts
		// at (sub page - 1) * maxRow. Autowrap tables take the cached row range, and a missing
		// entry sets the start past the last row so nothing prints.
		if (!(jssub.isVisible() || one_job_mode))
		{
			iniRow=0;
			endRow=jtab.getRowCount()-1;
		}
		else if (!bautoWrap)
		{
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
				iniRow=jtab.getRowCount();
			}
		}

		ry += tabHeight;

		newpdf.setColor(jtab.getForeground());

		int rh = rowHeight;
		int svaeY=ry;
		int svaeRow=iniRow;

		// The loop ends exactly as in printTable: at the cached last row for autowrap, after
		// maxRow rows without a limit, or at rowsPerPage rows or the height limit.
		while(  bautoWrap ?
				((svaeRow<=endRow)) :
				(
					rows_per_page==100000? (svaeRow-iniRow)<maxRow && svaeRow<jtab.getRowCount():
					(svaeRow-iniRow)<rows_per_page && svaeRow<jtab.getRowCount()
					&& ry+rh-y < maxHeight+jtab.getTableHeader().getHeight()
				 )
			 )
		{
			// rh holds the next row's cached height for the height test; past the end it becomes
			// 100000.
			if (bautoWrap) try{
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

				// The renderer supplies colours, font and displayed text. Non-JLabel renderers
				// fall back to getValueAt1.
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
					// Wrapping here counts half the font size for characters up to code 256 and a
					// full size above it, against the column width minus 10. For example, a
					// 100-wide column gives 90 units, so with a 12-point font a line holds 15
					// ASCII characters.
					int colWidth=width[n+1]-width[n]-10;
					int lines=1;
					StringBuffer newTex=new StringBuffer();
					for(int i=0;i<text.length();i++)
					{
						char c=text.charAt(i);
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

			// Autowrap rows use the height measured by printTable, so both outputs place rows at
			// the same offsets.
			if (bautoWrap)
				rowHeight=rows_of_page1[svaeRow];

			for(int n=0;n<columnCount;n++)
			{
				String text=txts[n];
				Color tc1 = newpdf.getColor();
				newpdf.setColor(txts_bgColor[n]);

				// As in the preview, pure white backgrounds are not filled.
				if(txts_bgColor[n].getRed()!=0xff || txts_bgColor[n].getBlue()!=0xff || txts_bgColor[n].getGreen()!=0xff)
					newpdf.fillRect(width[n],ry,width[n+1]-width[n],rowHeight);

				newpdf.setColor(txtsColor[n]);
				newpdf.setFont(txts_font[n]);

				int wwww=(width[n+1]-width[n]);
				int hhhh=rowHeight;

				// Cells are clamped to the page edges in scale units before barcodes are rendered
				// into them.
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
							// Barcodes are rendered into an image of the clamped cell size and
							// placed one unit inside the cell. Linear codes are scaled by font
							// size / 18, as on screen.
							Image image1 = createImage(wwww,hhhh);
							bc.print((Graphics2D)image1.getGraphics());

							newpdf.drawImage(image1,width[n]+1,ry+1,wwww,hhhh,null);
						}
						else
						{
							barCode bc = new barCode();
							adjustBC(bc,bcType.toString());

							bc.setDataToEncode(text);

							JFrame of = new JFrame(); of.addNotify();
							Image image1 = of.createImage(wwww,hhhh);
							Graphics2D g = (Graphics2D)image1.getGraphics();

							g.setBackground(Color.white);
							g.clearRect(0,0,wwww,hhhh);

							int sz = txts_font[n].getSize();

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
					
					// The 10x10 check box is centred the same way as in printTable; a check mark
					// is drawn with a 2-unit line when the box is selected.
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
					// Centred text uses the midpoint between the left edge and the right-aligned
					// position from the getLen estimate.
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

		// The summary row is printed as an image, only after the last table row.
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

		// Vertical grid lines run from the first data row's top to the end of the last drawn row,
		// one per column edge.
		if(box_ver)
			for(int i=-1;i<columnCount;i++)
				newpdf.drawLine(width[i+1],svaeY,width[i+1],ry);

		positions.put(table.data.get("name")+"_beginRow",new Integer(iniRow));
		positions.put(table.data.get("name")+"_rows",new Integer(svaeRow-iniRow));

		// Rows left over, or a start beyond row 0, mean the table has sub pages. Their count is
		// (rows - 1) / maxRow + 1, and iniRow moves to the next undrawn row.
		if(svaeRow<( jtab.getRowCount() ) ||  iniRow!=0)
		{
			multiPage=true;
			int pageCount = ((jtab.getRowCount()-1)/ (maxRow) ) + 1;
			if(pageCount > subPageCount) subPageCount=pageCount;

			this.iniRow = 	svaeRow;

		}
		di.height = (ry-y);
		return di;

	}

       /**
        * Draws one page of the form with every printable label at its own position: text, fields,
        * tables, lines, boxes and images. It then draws connection arrows, runs the optional print
        * program, prints the page number and draws the white board strokes. Offsets and all
        * positions are in scale units, and the Graphics is scaled back to points.
        */
       public void paint1 (Graphics g,int xoffset,int yoffset,int pages) {

         Graphics2D g2d=(Graphics2D)g;

         //這邊要乘以放大比例
         yoffset=yoffset*scale/72; //==>96/72
         // Offsets arrive in points and are converted to scale units: an offset of 36 at 96 dpi
         // becomes 48.
         xoffset=xoffset*scale/72; //==>96/72

         if (print_extend_page)
         {
           if (max_tab!=1)
           {

             // For an extended page, slice (page - 1) % max_tab is brought up by shifting the
             // drawing up by that many imageable heights. With max_tab 3, page 5 is slice 1,
             // shifted up one page height. The shift is applied before the scale, so it is in
             // points.
             int y1 = (int) page.getImageableHeight(); //得到要印的高

             int pindex= (pages - 1) % max_tab;

             // move up to the part of the extended page that belongs to this page
             if (pindex!=0)
             {
               g2d.translate(0,-pindex*y1);
             }

           }
         }

         // Everything below is laid out in scale units, so scaling by 72 / scale fits it to the
         // page in points.
         if (scale!=72)
           g2d.scale((72.0/scale),
               (72.0/scale)); //==>72/96

         old_clip=g2d.getClip();

                // h_bounds_by_name collects each label's drawn rectangle by name, and
                // h_bounds_by_name_Row collects table row ranges; both go to the print program.
                Hashtable h_bounds_by_name=new Hashtable();
                Hashtable h_bounds_by_name_Row=new Hashtable();

                for (int i=cacheV.size()-1;i>=0;i--)
                {
                    cLabel targetl = (cLabel)cacheV.elementAt(i);
                    Hashtable h = targetl.data;
                    int tx=targetl.getX();
                    int ty=targetl.getY();
                    int cX2=((Integer)h.get("x2")).intValue();
                    int cY2=((Integer)h.get("y2")).intValue();

                    String container=(String)h.get("container");
                    if (container==null) container="";
                    if (container.length()!=0)
                    { //表示有container

                      pPanel c=null;
                      cLabel cl=ppanel.getcLabel(container);
                      if ((cl==null)||(!cl.canPrint))
                        continue;

                      JTabbedPane jtab=null;
                      if ((jtab=cl.getJTabbedPane())==null)
                        continue; //null 不列印

                      Integer index_I=(Integer)h.get("index");
                      if (index_I==null)
                        index_I=new Integer(0);

                      // With one page per record, only labels on the selected tab print. With
                      // several, tab (page - 1) % max_tab prints on each page, so tabs follow one
                      // another across the pages of a record.
                      if (max_tab==1) {

                      //跳過index不是屬於列印的
                      if (index_I.intValue()!=jtab.getSelectedIndex())
                        continue;
                      }
                      else
                      {

                      //跳過index不是屬於列印的
                      int print_index=((js.getValue()-1)%max_tab);
                      if (index_I.intValue()!=print_index)
                        continue;
                      }

                      // add the offsets of the enclosing components
                      Component tC=targetl.getParent();
                      // Adds the offsets of the enclosing components up to the form's scroll
                      // picture, turning the label's position into form coordinates.
                      while (!(tC instanceof pPanel.ScrollablePicture)&&
                             !(tC instanceof pFlowControl.ScrollablePicture) &&
                             (tC!=null))
                      {
                        Rectangle rectpr=tC.getBounds();
                        tx+=rectpr.x;
                        ty+=rectpr.y;

                        tC=tC.getParent();
                      }

                    }

                      tx+=xoffset;
                      ty+=yoffset;
                      //再把該Component的x y記錄到 hIM 裏面,方便畫框用的
                      h_bounds_by_name.put(h.get("name"),
                          new Rectangle(tx,ty,cX2,cY2) );

            // The label's font is set before anything else because the metrics below, and plain
            // text drawing, depend on it.
            Font font=performer.Font_decode(h.get("font").toString());
            if (g2d != null)
              g2d.setFont(font);
            FontMetrics fm = g2d.getFontMetrics();
            int leading=fm.getLeading();
            int ascender=fm.getAscent();

          if (targetl.canPrint)
          {

          Integer mcolor=(Integer)h.get("color");
          // A missing colour is read as hex from the global config, black when absent or invalid,
          // and stored back in the label data.
          if (mcolor==null)
          {
            String defColor=(String)performer.global_config.get("預設字體顏色");
            int rgb=0;
            if (defColor!=null)
            {
              try {
                rgb=Integer.parseInt(defColor,16);
              }
              catch(Exception e) {}
            }
            mcolor=new Integer(rgb);
            h.put("color",mcolor);
          }
          g2d.setColor(new Color(mcolor.intValue()));

          String t=((String) h.get("type"));
          if (t.equals("text")) {

    int dy=0;
    int dx=0;

    Rectangle r22=null;

    r22=targetl.jl.getBounds();

    if (r22.height>font.getSize())
      dy=(r22.height-font.getSize())/2;

    // The text starts at half the inner label's x and y offsets. The vertical offset is capped at
    // 10 so that tall labels do not push the text far down.
    dx=r22.x/2;
    dy+=r22.y/2;
    if (dy>10)
      dy=10;

    String value=targetl.getValue();

                      // A dynamic default value replaces the shown text. On forms with tables, and
                      // not in one-job mode, the program sees the sub page number as its page.
                      if (h.get("defaultvalue")!=null)
                         { //do 動態表單的 function!!!

                           int pageX=pages;

                           if (this.hasTable&&(this.one_job_mode==false))
                           {
                             pageX=jssub.getValue();
                           }
                           int sumX=1;

                          String new_value=null;

                              new_value=getClassValue1(targetl,h,value,ppanel,3,pageX,sumX);

                           if (new_value!=null) value=new_value;
                         }

            String printMode=(String)h.get("printmode");

            // "Hard Copy" prints the label component itself at its position instead of drawing its
            // text.
            if ((printMode!=null)&&(printMode.equals("Hard Copy")))
            {
                targetl.getSize();

                if (g2d != null) {
                  g2d.translate(tx,ty);
                  targetl.print(g2d);
                  g2d.translate(-tx,-ty);
                }
            }
            else
            {

    // Centre and right alignment use the widest line of the value against the inner label width.
    if (targetl.jl.getHorizontalAlignment()==JLabel.CENTER)
    { //2

      dx=(r22.width-
                    computeStringWidth(fm,value))/2;
    } //2
    else if (targetl.jl.getHorizontalAlignment()==JLabel.RIGHT)
    {
       dx=r22.width-
                    computeStringWidth(fm,value);
    }

    Object bcString1=h.get("barCode");
    if (bcString1==null) bcString1="";
    if (bcString1 instanceof Boolean)
      if ((Boolean)bcString1)
        bcString1="CODE 39";
      else
        bcString1="";

    // A barcode replaces the text: PDF417 prints at the label's corner, and linear codes fill the
    // label rectangle.
    if (!bcString1.equals("")) {

      if (bcString1.equals("PDF417")) {

        barCode2D bar2d=new barCode2D();
        Integer t1=(Integer)h.get("prow");
        Integer t2=(Integer)h.get("pcol");
        Integer t3=(Integer)h.get("plevel");
        if (t1!=null)
          bar2d.setRow(t1.intValue());
        if (t2!=null)
          bar2d.setColumn(t2.intValue());
        if (t3!=null)
          bar2d.setLevel(t3.intValue());
        bar2d.setCode(value);

        targetl.getSize();

        if (g2d != null) {
                g2d.translate(tx,ty);
                bar2d.print(g2d);
                g2d.translate(-tx,-ty);
        }

      }
      else {

      barCode obarCode = new barCode();
      adjustBC(obarCode,bcString1.toString());
      obarCode.setDataToEncode(value);

      try {

        if (g2d != null)
          obarCode.render(g2d, new
                          Rectangle(tx, ty, cX2,
                                    cY2));
      } catch (Exception e) {
        e.printStackTrace();
      }

      }

            }
            else if ( value.toUpperCase().startsWith("<HTML>") ||
                     (value.toUpperCase().startsWith("~")&&(!value.equals("~")) ) ||
                     (value.startsWith("#")&&(!value.startsWith("##"))) ) {

              // Rich content (HTML, drawing commands or a single leading #) is painted by the
              // inner label 6 units in, with vertical text switched on for it when vertical mode
              // is set.
              tx+=6;
              ty+=6;

              if (vertical)
                bLabelUI.vertical=true;
              if (g2d != null) {

                g2d.translate(tx,ty);
                 targetl.setValue(value);
                 targetl.jl.paint(g2d);
                g2d.translate(-tx,-ty);

              }

              bLabelUI.vertical=false;
            }
            else
            {

              if (g2d != null) {
                drawString(g2d, value, tx + leading + dx,
                                     ty + ascender + dy);
              }
            }

            }

          }
          else if (t.equals("field"))
          {

    int dy=0;
    int dx=0;

    Rectangle r22=null;

    r22=targetl.jl.getBounds();

    if (r22.height>font.getSize())
      dy=(r22.height-font.getSize())/2;

    dx=r22.x/2;
    dy+=r22.y/2;

    String alignmentString=null;

    String inputtype_type=(String)h.get("inputtype");

    if (inputtype_type==null)
      inputtype_type="文字輸入(單行)";

    // This selection-style inputtype always prints as a component image; drop-down fields with
    // allowRadio do the same and end the field there.
    if (inputtype_type.equals("點選方式"))
      alignmentString="Hard Copy";

    String printMode=alignmentString;

   if ((printMode!=null)&&(printMode.equals("Hard Copy")))
    {
        if (g2d != null) {
          g2d.translate(tx, ty);
          targetl.print(g2d);
          g2d.translate( -tx, -ty);
        }
    }
      else
      {
        if (inputtype_type.equals("下拉選單(自其它資料表帶出)") ||
            inputtype_type.equals("下拉選單(手動輸入資料)"))
        {
          Boolean allowRadio = (Boolean) targetl.data.get("allowRadio");
          if (allowRadio!=null)
          if (allowRadio)
          {

            if (g2d!=null)
            {
              g2d.translate(tx, ty);
              targetl.print(g2d);
              g2d.translate( -tx, -ty);
            }
            continue;
          }
        }

        //加上一格空白
        String mds=targetl.getCaption1();
        // A caption not ending with ":" gets a trailing space. caption_width is cleared so that a
        // vertical caption drawn below sets it afresh.
        if (mds.trim().length()!=0)
          if (!mds.trim().endsWith(":"))
            mds=mds+" ";
        caption_width=0;

        Integer iI=(Integer)targetl.data.get("style");
        if (iI==null)
          iI=new Integer(0);

        // A non-zero style paints the caption label as a component, 3 units in. Style 0 draws it
        // as text unless it holds rich content.
        if (iI.intValue()!=0)
        {

          if (vertical)
            bLabelUI.vertical=true;
          if (g2d != null) {
            g2d.translate(tx + 3, ty + 3);
            targetl.jl.paint(g2d);
            g2d.translate( -(tx + 3), -(ty + 3));
          }
          bLabelUI.vertical=false;

        }
        else
        {
          if ((mds.toUpperCase().startsWith("<HTML>"))||
                   (mds.toUpperCase().startsWith("~")&&(!mds.equals("~"))) ||
                   (mds.startsWith("#")&&(!mds.startsWith("##"))) ) {
            tx+=6;
            ty+=6;
            if (vertical)
              bLabelUI.vertical=true;
            if (g2d != null) {
              g2d.translate(tx, ty + 6);
              targetl.jl.paint(g2d);
              g2d.translate( -tx, -(ty + 6));
            }
            bLabelUI.vertical=false;
            tx-=6;
            ty-=6;
          }
          else {

            drawString(g2d, mds, tx + leading + dx,
                                 ty + ascender + dy);

          }
        }

        // An optional fcolor sets the value's colour, separate from the caption's.
        Integer fcolor=(Integer)h.get("fcolor");
        if (fcolor!=null)
          g2d.setColor(new Color(fcolor.intValue()));

    if (targetl.jt2!=null)
      dy=r22.y/2;
    int in=0;
    // The value starts at the caption label's right edge, or after the measured caption in
    // vertical mode; location North moves it below the caption instead.
    int dx1=r22.width+r22.x;
    if (vertical)
      dx1=caption_width+r22.x;

    String location=(String)targetl.data.get("location");
    if (location==null)
      location="West";

    if (location.equals("North"))
    {
      dx1=0;
      ty+=targetl.jl.getSize().height;
    }

    String addition=targetl.getValueP();

    // The value is aligned inside its text field's bounds: centred, or right-aligned with a
    // 10-unit margin.
    if (targetl.jt!=null)
    {
      Rectangle r33=targetl.jt.getBounds();
                  if (targetl.jt.getHorizontalAlignment()==JLabel.CENTER)
                  { //2

                    in=(r33.width-fm.stringWidth(addition)) / 2;
                  } //2
                  else if (targetl.jt.getHorizontalAlignment()==JLabel.RIGHT)
                  {
                    in=(r33.width-fm.stringWidth(addition)-10);
                  }

      // Styles 50 and above frame the value with a darker border in the caption's background
      // colour; a white background uses performer.scheme_color instead.
      if (iI.intValue()>=50) {

        Color border_color=targetl.jl.getBackground();
        if (border_color.getRed()==255 &&
            border_color.getGreen()==255&&
            border_color.getBlue()==255)
               border_color=performer.scheme_color;
        if (g2d != null) {
          Color jj = g2d.getColor();
          g2d.setColor(border_color.darker());
          g2d.drawRect(r33.x + tx - 2, r33.y + ty - 1, r33.width,
                      r33.height - 1);
          g2d.setColor(jj);
        }

      }
    }

    Image ii=null;

    // Upload fields naming a .GIF, .JPG or .JPEG file draw the upload component's image after the
    // caption when inputtype_text_7 is "1"; images still loading, with height -1, are skipped.
    if (inputtype_type.equals("檔案上傳"))
    {
      String upper=addition.toUpperCase().trim();

      if (upper.endsWith(".GIF") || upper.endsWith(".JPG") || upper.endsWith(".JPEG")) {
        String sdp = (String) h.get("inputtype_text_7");
        if (sdp == null) {
          sdp = "1";
        }
        if (sdp.equals("1")) {
          ImageIcon old_imageIcon = (ImageIcon) targetl.jupload.getIcon();
          if (old_imageIcon != null) {
            ii = old_imageIcon.getImage();
            if ( (ii != null) && (ii.getHeight(this) != -1) && (g2d != null)) {
                g2d.drawImage(ii, tx + dx1, ty + 4, this);
            }
          }
        }
      }

    }
    else if (inputtype_type.equals("draw") && (g2d != null))
    {

          // Drawing fields print their drawing component at the value position.
          g2d.translate(tx + leading + dx1 + in, ty);
          targetl.draw.print(g2d);
          g2d.translate( -(tx + leading + dx1 + in), -(ty));

    }

// Without an image, the value prints as a barcode, a wrapped text area, or plain text.
if (ii==null)
{ //null

    Object bcString=h.get("barCode");
    if (bcString==null) bcString="";
    if (bcString instanceof Boolean)
      if ((Boolean)bcString)
        bcString="CODE 39";
      else
        bcString="";

    if (!bcString.equals("")) {

      if (bcString.equals("PDF417")) {

        barCode2D bar2d=new barCode2D();
        Integer t1=(Integer)h.get("prow");
        Integer t2=(Integer)h.get("pcol");
        Integer t3=(Integer)h.get("plevel");
        if (t1!=null)
          bar2d.setRow(t1.intValue());
        if (t2!=null)
          bar2d.setColumn(t2.intValue());
        if (t3!=null)
          bar2d.setLevel(t3.intValue());
        bar2d.setCode(addition);

        int tmpFontSize=font.getSize();

        // A PDF417 value is placed after the caption and scaled by font size / 18; the inverse
        // scale afterwards restores the transform.
        int tmpx = tx + leading + dx1;
      if (g2d != null) {
                g2d.translate(tmpx,ty);
                // the 2D barcode is sized relative to an 18pt font
                g2d.scale(tmpFontSize*1.0/18, tmpFontSize*1.0/18);

                bar2d.print(g2d);
                g2d.scale(18.0/tmpFontSize, 18.0/tmpFontSize);
                g2d.translate(-tmpx,-ty);
      }

      }
      else {

      barCode obarCode = new barCode();
      adjustBC(obarCode,bcString.toString());
      obarCode.setDataToEncode(addition);

      try {

        if (g2d != null)
          obarCode.render(g2d, new
                          Rectangle(tx + leading + dx1,
                                    ty, cX2 - dx1,cY2));

      }
      catch (Exception e) {
        e.printStackTrace();
      }
      }

    }
    else if ((targetl.jt2!=null)&&(targetl.jt2.getLineWrap())) {

      // The text area is refreshed and given the label's size when it has never been laid out,
      // because printing a zero-sized component shows nothing.
      try {
        targetl.updateUI();
        targetl.jt2.updateUI();
        targetl.jt2.repaint();
      }
      catch(Exception e) {}

        if ((targetl.jt2.getSize().width==0)||
            (targetl.jt2.getSize().height==0))
          targetl.jt2.setSize(targetl.getSize());
          targetl.jt2.validate();
          targetl.jt2.repaint();

          int tmpx= tx+dx1;
          int tmpy=ty+dy+3;

      if (g2d != null) {
        g2d.translate(tmpx, tmpy);
        targetl.jt2.print(g2d);
        g2d.translate( -tmpx, -tmpy);
      }
    }
    else {

      drawString(g2d,addition,tx+leading+dx1+in,ty+ascender+dy);
    }
}
      }

          }
          else if (t.equals("table")) {

    int dy=0;
    int dx=0;

            int in_x=targetl.getInsets().left;
            int in_y=targetl.getInsets().top;

            // Tables print through printTable, whose returned size replaces the label's bounds in
            // h_bounds_by_name.
            Dimension dd=printTable(g2d,targetl.btable,pages,tx+in_x,ty+in_y,
                                    h_bounds_by_name_Row);

            h_bounds_by_name.put(h.get("name"),new Rectangle(tx+in_x,ty+in_y,dd.width,dd.height));

          }
          else if (t.equals("line"))
          {
             int r=1;
             Integer r_I=(Integer)h.get("linewidth");
             if (r_I==null)
               r=1;
             else
               r=r_I.intValue();

               int xx=0;
               int yy=0;

               int in_x=targetl.getInsets().left;
               int in_y=targetl.getInsets().top;

               //r是線條的寬度
               if (cX2<cY2) //是直線
               { //2

                 // A line r units wide is drawn as r parallel one-unit lines. A label taller than
                 // wide gives a vertical line; its length drops 3 units and both insets.
                 for (int i1=0;i1<r;i1++)
                   if (g2d != null) {
                     g2d.drawLine(tx + in_x + (i1), ty + in_y, tx + in_x + (i1),
                                 ty + in_y + cY2 - 3 - in_y - in_y);}

               } //2
               else
               { //null

                 for (int i1=0;i1<r;i1++)
                   if (g2d != null) {
                     g2d.drawLine(tx + in_x, ty + in_y + (i1), tx + in_x + cX2 - 3 -
                                 in_x - in_x, ty + in_y + (i1));
                   }

               } //null

             }
          else if (t.equals("box"))
          {
             int r=1;
             Integer r_I=(Integer)h.get("linewidth");
             if (r_I==null)
               r=1;
             else
               r=r_I.intValue();

               int xx=0;
               int yy=0;

               int in_x=targetl.getInsets().left;
               int in_y=targetl.getInsets().top;

                 // A box border r units wide is drawn as r nested rectangles, each 1 unit further
                 // in; the loop stops when the next rectangle would have negative size.
                 for (int i1=0;i1<r;i1++)
                 {
                   if ( (cX2 - 1 - in_x - in_x - i1 - i1 >=0) &&
                       (cY2 - 1 - in_y - in_y - i1 - i1 >=0)  ) {
                     if (g2d != null) {
                       g2d.drawRect(tx + in_x + i1, ty + in_y + i1,
                                  cX2 - 1 - in_x - in_x - i1 - i1,
                                  cY2 - 1 - in_y - in_y - i1 - i1);
                     }
                   }
                   else
                     break;
                 }

             }
          else if (t.equals("image"))
          {
            Boolean show=new Boolean(true);
            if (show==null)
              show=new Boolean(true);

            if (show)
            {

              ImageIcon img=targetl.img;
              if (img!=null)
              {
                Image ii=img.getImage();

                if ((ii!=null)&&(ii.getHeight(this)!=-1))
                { //4

      int p_center=0;

      Rectangle r2dd=targetl.jl.getBounds();

              //分成置左 中 右三種
              if (targetl.jl.getHorizontalAlignment()==JLabel.CENTER)
              { //2
                // Images are centred or right-aligned by their own width inside the inner label;
                // left alignment uses the label's x.
                p_center=(r2dd.width-ii.getWidth(this)) / 2;
              } //2
              else if (targetl.jl.getHorizontalAlignment()==JLabel.RIGHT)
              {
                p_center=r2dd.width-ii.getWidth(this);
              }

              if (g2d != null) {
                g2d.drawImage(ii, tx + p_center, ty, this);
              }

                } //4

              }
            }
          }
          }

       }

                // Arrows are drawn in a second pass so that they lie over all labels.
                for (int i=cacheV.size()-1;i>=0;i--)
                {
                      cLabel targetl = (cLabel)cacheV.elementAt(i);

                  if ( g2d != null ) {
                    g2d.translate(xoffset,yoffset);
                    targetl.drawArrowP(g2d);
                    g2d.translate(-xoffset,-yoffset);
                  }
                }

            // Page text, with "-<sub page>" when the page has sub pages and one-job mode is off.
            String show_pages=performer.getMessage("pPanel.pmsg1.1")+" "+pages+" "+performer.getMessage("pPanel.pmsg1.2");
            if (multiPage)
            { //!!!2

              if (!one_job_mode)
              show_pages=performer.getMessage("pPanel.pmsg1.1")+" "+pages+"-"+jssub.getValue()+" "+performer.getMessage("pPanel.pmsg1.2");

            } //!!!2

            Hashtable cache_cLabel=new Hashtable();
            cache_cLabel.put("page",show_pages);
            Hashtable lastl=((Hashtable)ppanel.getCurrentFormData().get("properties"));

            java.util.Hashtable print_tmp_v = (java.util.Hashtable) (lastl.get(
                "printProgram"));

            // The print program gets the label bounds, the table row ranges and the page text map.
            // It may replace the page text, which is read back below. Its errors are shown in a
            // dialog.
            if ((print_tmp_v!=null)&&(print_tmp_v.size()!=0))
            try {
                bprint(print_tmp_v,g2d,h_bounds_by_name,h_bounds_by_name_Row,cache_cLabel);
             }
             catch(Throwable e)
             { e.printStackTrace();
               JOptionPane.showMessageDialog(this,
                   performer.getMessage("pPanel.msg12")+e.toString());
             }

            show_pages=(String)cache_cLabel.get("page");

            String said=(String)((Hashtable)ppanel.getCurrentFormData().get("properties")).
                      get("printPageNumber");
            if (said==null) said="Yes";

            // printPageNumber defaults to "Yes"; flowprint never prints a number.
            if (said.equals("Yes") && !flowprint)
            { //print page number!! 2

              // undo the shift of the extended page so the number lands on this page
              if (print_extend_page)
              {
                // The extended-page shift made above is undone here, so the number lands on the
                // current page. This shift is in scale units because the scale is now active.
                if (max_tab!=1)
                {
                  int y1 = (int) page.getImageableHeight() * scale / 72;
                  int pindex= (pages - 1) % max_tab;
                  if (pindex!=0)
                  { //3
                    if (g2d != null)
                      g2d.translate(0, pindex * y1);
                  }
                }
              }

          if (g2d != null) {
            g.setFont(new java.awt.Font("Dialog", 0, 8));
            java.awt.FontMetrics fm_value = g.getFontMetrics();

            // Centres the number in 8-point Dialog; vertical mode places it three text widths from
            // the right edge. The baseline sits 2 points above the imageable bottom less the
            // descent, and both values are converted to scale units.
            int p_center = (image_width - fm_value.stringWidth(
                               show_pages)) / 2 +
                fm_value.
                getLeading();

            if (vertical) {

              p_center = image_width - fm_value.stringWidth(show_pages)*3;
            }

            int fontHeigth = fm_value.getDescent();
            int p_y = (int) (page.getImageableY() +
                page.getImageableHeight() - fontHeigth - 2.0);
            drawString( (Graphics2D) g, show_pages,
                                 p_center*scale/72, p_y * scale /
                72 );

          }

             }

            // White board strokes from the panel are drawn in red over the page, at the page
            // offset. Flow forms read their strokes from the flow control, other forms from the
            // panel, and both depend on the flow control's enable flag.
            if (flowprint)
            {
              if ((ppanel.bfcp.enable_white_board)&&( g2d != null )) {

                g.translate(xoffset,yoffset); //繪圖

                for (int ii1=0;
                  ii1<ppanel.bfcp.previous_draw.size(); ii1++)
                {
                    Vector vv=(Vector)ppanel.bfcp.
                       previous_draw.elementAt(ii1);

                    ppanel.bfcp.bp.picture.
                          draw_white_board(g,vv,
                                           Color.red,false);
                }

                g.translate(-xoffset,-yoffset);

                      }
            }
            else
            {
              if ((ppanel.bfcp.enable_white_board)&&( g2d != null )) {

                g.translate(xoffset,yoffset); //繪圖

                for (int ii1=0;
                  ii1<ppanel.previous_draw.size(); ii1++)
                {
                    Vector vv=(Vector)ppanel.previous_draw.elementAt(ii1);

                    ppanel.bp.picture.draw_white_board(g,vv,
                                       Color.red,false);
                }

                g.translate(-xoffset,-yoffset);

                      }
            } //1

  }

     // works out the required row height
     public int getRowHeight(bTable bt,int rw,int[] xpos,FontMetrics fm) {
     	// Wrapped height of row rw: the largest line count over the displayed columns times the
     	// larger of the table's row height and the font height. For example, 3 lines with row
     	// height 20 and font height 16 give 60.
     	JTable t = bt.getTable();

     	// calculate the number of lines required
     	TableColumnModel tc = t.getColumnModel();
     	int ln = t.getRowHeight();

     	int max = 1;
       int cnt = tc.getColumnCount();
       String [] row = new String[cnt];
      
    	 for (int cl=0; cl < cnt; cl++) {
         // Model index of the displayed column
     		 int cll = t.getColumnModel().getColumn(cl).getModelIndex();

	       Object val = t.getValueAt(rw,cll);
	       if (val == null) val = "";
	       row[cl] = bt.getValueAt1(rw,cll,val.toString());
	
	       boolean bf = true;
	
	       if (bf) {
	         // A cell starting with "~" carries parameters, its "height" sets the row height
	         if (row[cl].startsWith("~")) {
	            // A cell starting with ~ sets the whole row's height from its "height" parameter,
	            // or the row height when the parameter is missing or invalid. The method returns
	            // at the first such cell without looking at later columns.
	            Hashtable h = ppreview.getPara(row[cl].substring(1));
	           String ss =(String) h.get("height");
	           if (ss==null) return ln;
	           try {
	             return Integer.parseInt(ss);
	           } catch (Exception e) {
	             return ln;
	           }
	         } else {
	           int li = 0;
	           // Wrapping is simulated at the column width minus 10, using the font's character
	           // widths. Explicit newlines start a new line without a wrap break.
	           int w = xpos[cl+1] - xpos[cl] - 10;
	           int ycnt = 1;
	
	           // We should really do this on a word by word basis
	           StringBuffer sb = new StringBuffer();
	           for (int aa=0;aa<row[cl].length();aa++) {
	             char c = row[cl].charAt(aa);
	             if (c == '\r') sb.append(c);
	             else if (c == '\n') {
	               li = 0;
	               ycnt++;
	               sb.append(c);
	             } else {
	               int ll = fm.charWidth(c);
	               if (li+ll > w) {
	                 // wrap onto a new line
	                 sb.append('\r');sb.append('\n');
	                 li = ll;
	                 ycnt++;
	               } else li+=ll;
	               sb.append(c);
	             }
	           }
	           if (ycnt > max) {
	             max = ycnt;
	           }
	           row[cl] = sb.toString();
	         }
	       }
     	}
     	int htused;
		htused = fm.getHeight ();
     	if (htused > ln) ln = htused;
     	int outln = max * ln;
     	return outln;
    }

    public void process2(String fn) {
      // Hands the saved file to a PpreviewClosure2 thread, so the caller returns at once.
      final File fl = new File(fn);
      new PpreviewClosure2(this, fl).start();
    }

    // Adjusts the barcode settings for the given symbology name
    public static void adjustBC(barCode bc,String si) {
    	// Barcode text is hidden when baApplet.hideBarcodeText is set or the global config entry
    	// hideBarcodeText is "Yes".
    	if (baApplet.hideBarcodeText) bc.setFont(null);
    	String ss = (String) performer.global_config.get("hideBarcodeText");
    	if (ss!=null && ss.equals("Yes")) bc.setFont(null);

	    // Maps the type name to the symbology id used by barCode: CODE 128 is 13, EAN 8 is 11, EAN
	    // 13 is 10, and CODE 39 or any unknown name is 0. Every non-default type also uses Code128
	    // set B with a check character.
	    int i = 0;
	    if (si.equals("CODE 128")) {
	      i = 13;
	      bc.Code128Set = 'B';
	      bc.checkCharacter = true;
	    }
	    else if (si.equals("CODE 39")) i = 0; // this is the default
	    else if (si.equals("EAN 8")) {
	      i = 11;
	      bc.Code128Set = 'B';
	      bc.checkCharacter = true;
	    } else if (si.equals("EAN 13")) {
	      i = 10;
	      bc.Code128Set = 'B';
	      bc.checkCharacter = true;
	    }
	    bc.setSymbologyID(i);
    }

    // Draws the text rotated by a quarter turn into a new image
    private Image getImage1(String text,int dw, int dh) {
       if (f1 == null);
      JFrame f = new JFrame();
      f.addNotify();

         // The image is four times the requested size. The Graphics is rotated a quarter turn
         // clockwise before drawing, and the offsets use fm1, so drawString must have run first.
         Image img = f.createImage(dw*4,dh*4);
      Graphics2D g2 = (Graphics2D) img.getGraphics();
       g2.rotate(Math.PI/2.0);
       g2.drawString(text,dw+fm1.getLeading(),dh+fm1.getDescent());
       return img;
    }

     public ppreview(JFrame f,pPanel panel,int which) {
       // Uses the panel's own cached label list.
       this(f,panel,which,panel.cacheV);
     }

    public void windowDeactivated (WindowEvent e) {
    }

	public ppreview(JFrame client, final pPanel ppanel, int is_slider, final Vector cacheV) {
		// Setup order matters: page format, flags and max_tab must be known before the work panel,
		// sliders and page counts are built, because those read them.
		super(performer.getMessage("pPanel.print"));
		this.setContentPane(new bSystemPane());

		this.ppanel = ppanel;
		this.cacheV = cacheV;

		this.addWindowListener(this);

		// The window fills the screen with a 10-pixel margin on each side.
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds(10, 10, d.width - 20, d.height - 20);

		Integer show_scale = (Integer) performer.user_config.get("ppreview.show_scale");
		if (show_scale != null) {
			resize_flag = show_scale.intValue();
		}

		String print_tab = (String) performer.global_config.get("print_multi_tab");
		if (print_tab == null) {
			print_tab = "No";
		}
		if (print_tab.equals("Yes")) {
			print_multi_tab = true;
		}
		// With multi-tab printing, max_tab becomes the most tabs in any printable tab label, so
		// each record prints that many pages.
		if (print_multi_tab) {
			for (int c = cacheV.size() - 1; c >= 0; c--) {
				cLabel cL = (cLabel) cacheV.elementAt(c);
				if (cL.data.get("type").equals("tab") && cL.canPrint) {
					JTabbedPane jtab = cL.jtab;
					if (max_tab < jtab.getTabCount()) {
						max_tab = jtab.getTabCount();
					}
				}
			}
		}

		mPrintAll = new bButton(performer.getMessage("pPanel.printAll"));
		// Print All prints every page, or a chosen range, as separate jobs. An optional
		// pre-process program in the advancecfg entry can cancel it, and a failing program shows
		// the error and prints nothing.
		mPrintAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				Hashtable itable = (Hashtable) ppreview.this.ppanel.h_data.get("advancecfg");
				if (itable != null) {
					Hashtable j_action = (Hashtable) itable.get("\u5217\u5370\u6309\u9215\u7a0b\u5f0f");
					if (j_action != null && j_action.size() != 0) {
						try {
							if (!ppreview.this.ppanel.pre_process(j_action, "PRINTALL", new Hashtable(),
									new Vector(), new Vector())) {
								return;
							}
						} catch (Throwable ex) {
							JComponent jc = new JScrollPane(new JTextArea(
									"JZ4502:Print Error\r\n" +
											"User define function cause errors,database wiil not be modified!\r\n" +
											pPanel.t_toString(ex)));
							jc.setPreferredSize(new Dimension(640, 480));
							JOptionPane.showMessageDialog(null, jc);
							return;
						}
					}
				}

				js.getValue();
				// The range offered runs from 1 to the page slider's maximum; a single page skips
				// the range dialog.
				int pcount = js.getMaximum();
				for (int c = ppreview.this.cacheV.size() - 1; c >= 0; c--) {
					cLabel cL = (cLabel) ppreview.this.cacheV.elementAt(c);
					if (cL.data.get("type").equals("table") && cL.canPrint) {
						hasTable = true;
						break;
					}
				}

				int[] range = new int[2];
				range[0] = 1;
				range[1] = pcount;
				if (range[1] != 1 && ask_range) {
					range = getPrintRange(range[0], range[1]);
					if (range == null) {
						return;
					}
				}
				prnJob = PrinterJob.getPrinterJob();
				// For each page in the range, js moves to it and the form is painted offscreen so
				// that table state is current. autoPrint then prints it, showing the printer
				// dialog only for the first page.
				for (int i = range[0]; i <= range[1]; i++) {

					JFrame jm = new JFrame();
					jm.addNotify();
					Graphics g = jm.createImage(10, 10).getGraphics();
					jm.dispose();

					js.setValue(i);
					work.form.paint(g);

					boolean firstPage = false;
					if (i == range[0]) {
						firstPage = true;
					}

					autoPrint(firstPage, prnJob);
				}

				// After printing, an optional print_trigger notification runs with the label name
				// map that cLabel.switch_on selects; its errors are shown but do not undo the
				// printing.
				if (itable != null) {
					Hashtable trigger = (Hashtable) itable.get("print_trigger");
					if (trigger != null && trigger.size() != 0) {
						try {
							Hashtable names_1 = null;
							if (cLabel.switch_on) {
								names_1 = cLabel.names_1;
							} else {
								names_1 = cLabel.names;
							}
							ppreview.this.ppanel.exec_bNotify(trigger, "print", names_1,
									new Hashtable(), null,
									new String[0], "print",
									"print", "", "print");
						} catch (Throwable ex) {
							JComponent jc = ppreview.this.ppanel.show_error(
									"JZ1004:Print trigger Error\r\n" +
											performer.getMessage("pPanel.msg12") + "\r\n" +
											pPanel.t_toString(ex));
							jc.setPreferredSize(new Dimension(640, 480));
							JOptionPane.showMessageDialog(null, jc);
						}
					}
				}

			}
		});
		// Hidden until a printable table is found, because it only matters for paged tables.
		mPrintAll.setVisible(false);
		jtb.add(mPrintAll);

		AbstractButton b2 = new bButton(performer.getMessage("pPanel.print"));
		b2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printData();
			}
		});
        
		jtb.add(b2);

		String do_pdf_print = performer.getMessage("pPanel.pdfprint");
		do_pdf_print = performer.translate(do_pdf_print);

		AbstractButton b4 = new bButton(do_pdf_print);
		// The PDF button appears only when its localised label is not empty or "N/A" and the panel
		// allows export. It also needs the EMAKER build without a locale, or the PDF library class
		// on the class path.
		if (do_pdf_print.length() != 0 && !do_pdf_print.equalsIgnoreCase("N/A")) {

			b4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pdfprintData();
				}
			});

			if (ppanel.allowExport) {
				if ( performer.locale_str.equals("") && performer.EMAKER ) {
				   jtb.add(b4);
				} 
				else {
					try {
                        Class.forName("com.lowagie.text.Document");
                        
				        jtb.add(b4);
                        
					} catch (Exception ex1) {
					}
				}
			}
		}

		bButton b3 = new bButton(performer.getMessage("pPanel.printformat"));
		b3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPage();
			}
		});
		jtb.add(b3);

		mPrintAll.setIcon(new ImageIcon(baApplet.getByte("image/PageSetup24.gif")));
		b2.setIcon(new ImageIcon(baApplet.getByte("image/Print24.gif")));

		b4.setIcon(new ImageIcon(baApplet.getByte("image/Print24.gif")));
		b3.setIcon(new ImageIcon(baApplet.getByte("image/PageSetup24.gif")));

		jtb.setOpaque(false);
		mPrintAll.setContentAreaFilled(false);
		b2.setContentAreaFilled(false);
		b4.setContentAreaFilled(false);
		b3.setContentAreaFilled(false);

		if (prnJob == null) {
			prnJob = PrinterJob.getPrinterJob();
		}

		String name = ppanel.btp.getTitleAt(0);

		// The page format is resolved in order: the form's paper definition first, then the user's
		// saved page setup for this form, then the printer default with reduced margins. The paper
		// is set on the page after each step.
		if (page == null) {

			page = prnJob.defaultPage();

			Paper paper = page.getPaper();

			boolean useFormDef = false;

			// 優先讀form定義
            try {
                Integer tabNO = performer.getFormNumber(ppanel.h_data);
                Hashtable h1 = (Hashtable) performer.form_data.elementAt(tabNO.intValue());
                h1 = (Hashtable) h1.get("properties");
                h1 = (Hashtable) h1.get("paper");

                if (h1 == null) {
                    h1 = new Hashtable();
                }

                // The form's paper properties give sizes for portrait. In landscape, width and
                // height swap, as do the imageable x and y and the imageable width and height.
                if (h1.size() != 0) {
                    Integer Orientation = (Integer) h1.get("Orientation");
                    if (Orientation != null) {
                        page.setOrientation(Orientation.intValue());
                    }

                    Double Wd = (Double) h1.get("Width");
                    Double Hd = (Double) h1.get("Height");
                    Double ImageX = (Double) h1.get("ImageX");
                    Double ImageY = (Double) h1.get("ImageY");
                    Double ImageWidth = (Double) h1.get("ImageWidth");
                    Double ImageHeight = (Double) h1.get("ImageHeight");

                    if (page.getOrientation() == PageFormat.PORTRAIT) {
                        paper.setSize(Wd.doubleValue(), Hd.doubleValue());
                        paper.setImageableArea(ImageX.doubleValue(), ImageY.doubleValue(), ImageWidth.doubleValue(), ImageHeight.doubleValue());

                    } else {
                        paper.setSize(Hd.doubleValue(), Wd.doubleValue());
                        paper.setImageableArea(ImageY.doubleValue(), ImageX.doubleValue(), ImageHeight.doubleValue(), ImageWidth.doubleValue());

                    }
                    page.setPaper(paper);

                    useFormDef = true;
                }
            } catch ( Exception __ ) {
         	 __.printStackTrace();
            }

			page.setPaper(paper);

			if (useFormDef == false) {

				// Saved page setup is keyed by the first tab title, as written by setPage; its
				// presence is decided by the Width entry alone.
				Double Wd = (Double) performer.user_config.get("ppreview.Width." + name);
				Double Hd = (Double) performer.user_config.get("ppreview.Height." + name);
				Double ImageX = (Double) performer.user_config.get("ppreview.ImageX." + name);
				Double ImageY = (Double) performer.user_config.get("ppreview.ImageY." + name);
				Double ImageWidth = (Double) performer.user_config.get("ppreview.ImageWidth." + name);
				Double ImageHeight = (Double) performer.user_config.get("ppreview.ImageHeight." + name);

				if (Wd != null) {

					Integer Orientation = (Integer) performer.user_config.get("ppreview.Orientation." + name);
					if (Orientation != null) {
						page.setOrientation(Orientation.intValue());
					}

					if (page.getOrientation() == PageFormat.PORTRAIT) {
						paper.setSize(Wd.doubleValue(), Hd.doubleValue());
						paper.setImageableArea(ImageX.doubleValue(), ImageY.doubleValue(), ImageWidth.doubleValue(), ImageHeight.doubleValue());
					} else {
						paper.setSize(Hd.doubleValue(), Wd.doubleValue());
						paper.setImageableArea(ImageY.doubleValue(), ImageX.doubleValue(), ImageHeight.doubleValue(), ImageWidth.doubleValue());
					}
					page.setPaper(paper);
				} else {

					int x = (int) paper.getImageableX();
					int y = (int) paper.getImageableY();
					int w = (int) paper.getWidth();
					int h = (int) paper.getHeight();

					// Default margins are cut to a third of the printer's: an imageable x of 72
					// becomes 24, and the imageable area grows to match.
					int offset = x / 3;
					int offset2 = y / 3;
					paper.setImageableArea(offset, offset2, w - offset - offset,
							h - offset2 - offset2);

					try {

						// 若form有額外定義papersize則按之
                        Integer tabNO = performer.getFormNumber(ppanel.h_data);
                        Hashtable h1 = (Hashtable) performer.form_data.elementAt(tabNO.intValue());
                        h1 = (Hashtable) h1.get("properties");
                        String doc_size = (String) h1.get("papersize");

                        // The form's papersize property is "width,height" in inches and is
                        // converted to points: "8.27,11.69" gives about 595 x 842.
                        if (doc_size != null) {
                            int t = doc_size.indexOf(",");
                            if (t != -1) {
                                String aW = doc_size.substring(0, t);
                                String aH = doc_size.substring(t + 1);

                                paper.setSize(72 * Double.parseDouble(aW),
                                        72 * Double.parseDouble(aH)
                                        );
                            }
                        }

                    } catch ( Exception __ ) {
                        __.printStackTrace();
                    }

					page.setPaper(paper);
				}
			}

		}

		// The image size is the whole sheet, not just the imageable area.
		int nw = (int) page.getWidth();
		int dh = (int) page.getHeight();
		image_width = nw;
		image_height = dh;

		try {
            Integer tabNO = performer.getFormNumber(ppanel.h_data);
            Hashtable h1 = (Hashtable) performer.form_data.elementAt(tabNO.intValue());
            h1 = (Hashtable) h1.get("properties");

            // Two form properties switch the modes: print_extend for extended pages and
            // one_job_mode for single-job table printing. Both are off unless exactly "Yes".
            String doc_size = (String) h1.get("print_extend");
            if (doc_size == null) {
                doc_size = "No";
            }
            if (doc_size.equals("Yes")) {
                print_extend_page = true;
            } else {
                print_extend_page = false;
            }

            doc_size = (String) h1.get("one_job_mode");
            if (doc_size == null) {
                doc_size = "No";
            }
            if (doc_size.equals("Yes")) {
                one_job_mode = true;
            } else {
                one_job_mode = false;
            }

        } catch (Exception __) {}

		// The system property test set to "1" forces one-job mode.
		if (System.getProperty("test", "").equals("1")) {
			one_job_mode = true;
		}

		// The work panel is created here because it reads page for its preferred size.
		work = new pwork();
		jtb.setMinimumSize(new Dimension(120, 10));

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(jtb, "North");
		this.getContentPane().add(work, "Center");

		if (one_job_mode) {
			jtb.remove(mPrintAll);
		}

		// /////////// INIT JS.
		js_dummy = new bSlider(0, 100, 50);
		js_dummy.setOpaque(false);
		js_dummy.setFont(new Font("Dialog", 0, 8));
		js_dummy.setPaintTicks(true);
		js_dummy.setVisible(one_job_mode);

		js = new bSlider(0, 100, 50);
		js.setOpaque(false);
		js.setFont(new Font("Dialog", 0, 8));
		js.setPaintTicks(true);

		// With records shown, the page slider spans records times max_tab, with ticks at a third
		// and a ninth of the record count, and starts at the current record. Otherwise it spans
		// max_tab pages and starts at 1.
		if (ppanel.resultset != null && ppanel.js.isVisible()) {
			int tttt = ppanel.resultset.getRowCount();

			js.setMaximum(tttt * max_tab);
			js.setMajorTickSpacing(tttt / 3);
			js.setMinorTickSpacing(tttt / 9);
			js.setValue(ppanel.resultset.getRow());
		} else {
			js.setMaximum(1 * max_tab);
			js.setValue(1);
		}
		js.setMinimum(1);

		js_0.setText(ppanel.js_0.getText());

		js_N.setText("" + js.getValue() + "/" + js.getMaximum());
		js.addChangeListener(new ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				js_change(e);
			}
		});
		final JPanel p2 = new JPanel(new BorderLayout());
		p2.add(js_dummy, "Center");
		p2.add(js_0_dummy, "West");
		p2.add(js_N_dummy, "East");
		p2.setOpaque(false);
		js_0_dummy.setOpaque(false);
		js_N_dummy.setOpaque(false);

		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		js_0.setOpaque(false);
		js_N.setOpaque(false);
		p.add(js, "Center");
		p.add(js_0, "West");
		p.add(js_N, "East");

		jtb.addSeparator();
		jtb.add(p);
		jtb.addSeparator();

		jscale = new bSlider(36, 360, 72);
		jscale.setFont(new Font("Dialog", 0, 8));
		jscale.setPaintTicks(true);
		jscale.setMaximum(360);
		jscale.setMinimum(36);
		jscale.setMajorTickSpacing(36);
		jscale.setMinorTickSpacing(12);
		jscale.setOpaque(false);

		// The resolution starts at 96 dpi unless the user saved one for this form. A form
		// defaultDPI other than "[ask user]" fixes it and hides the slider.
		int init_scale = 96;

		Integer locate_scale = (Integer) performer.user_config.get("ppreview.scale." + name);
		if (locate_scale != null) {
			init_scale = locate_scale.intValue();
		}

		try {
            Integer tabNO = performer.getFormNumber(ppanel.h_data);
            Hashtable h1 = (Hashtable) performer.form_data.elementAt(tabNO.intValue());
            h1 = (Hashtable) h1.get("properties");
            String sss = (String) h1.get("defaultDPI");
            if (sss != null) {
                if (!sss.equals("[ask user]")) {
                    init_scale = Integer.parseInt(sss);
                    jscale.setVisible(false);
                }
            }

        } catch (Exception ex) {}

		jscale.setValue(init_scale);

		scale = jscale.getValue();
		jscale.setToolTipText("" + scale + " dpi");

		jscale.addChangeListener(new ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				jscale_change(e);
			}
		});
		jtb.add(jscale);

		if (print_extend_page) {
			try {

				// Extended pages: max_tab is the form height in points divided by the imageable
				// height, rounded up. For example, max_y 2000 at 96 dpi is 1500 points, and with a
				// 720-point imageable height that gives 3. The page slider range grows to match.
				int y_size = ppanel.max_y * 72 / scale;
				int y2 = (int) page.getImageableHeight();
				max_tab = (y_size % y2 == 0) ? y_size / y2 : y_size / y2 + 1;
				if (max_tab != 1) {
					if (ppanel.resultset != null && ppanel.js.isVisible()) {
						int tttt = ppanel.resultset.getRowCount();
						js.setMaximum(tttt * max_tab);
					} else {
						js.setMaximum(1 * max_tab);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		String allowCustomize = (String) performer.global_config.get("allowCustomize");
		if (allowCustomize == null) {
			allowCustomize = "Yes";
		}
		// Unless customising is allowed or the user is an admin, page setup, resolution and
		// vertical printing are hidden.
		if ( !allowCustomize.equals("Yes") && !performer.current.isAdminGroup(performer.user_id)){
			b3.setVisible(false);
			jscale.setVisible(false);
			jvertical.setVisible(false);
		}

		String do_vertical_print = performer.getMessage("pPanel.vprint");
		do_vertical_print = performer.translate(do_vertical_print);
		if (do_vertical_print.equalsIgnoreCase("N/A")) {
			jvertical.setVisible(false);
		}

		if (performer.locale_str.length() != 0) {
			jvertical.setVisible(false);
		}

		jvertical.setOpaque(false);

		if (!performer.EMAKER) {
			jvertical.setVisible(false);
		}

		// Vertical mode is remembered per form, keyed by the first tab title; the checkbox saves
		// the new state and repaints.
		Boolean b = (Boolean) performer.user_config.get("ppreview.vertical." + name);
		if (b == null) {
			b = new Boolean(false);
		}

		vertical = b.booleanValue();
		jvertical.setSelected(vertical);
		jvertical.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vertical = jvertical.isSelected();

				String name = ppreview.this.ppanel.btp.getTitleAt(0);
				performer.user_config.put("ppreview.vertical." + name, new Boolean(vertical));

				refresh();
				repaint();
			}
		});
		jtb.add(jvertical);

		sub_0.setText(" ");
		sub_N.setText(" ");

		subpagep.add(sub_0, "West");
		jssub.setFont(new Font("Dialog", 0, 8));
		jssub.setPaintTicks(true);
		jssub.setMaximum(10); // 暫時規定最多10sub page
		jssub.setMinimum(1);
		jssub.setMajorTickSpacing(2);
		jssub.setMinorTickSpacing(1);
		jssub.setVisible(false);

		jssub.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jssub_change(e);
			}
		});
		jssub.setOpaque(false);

		// In one-job mode the sub page slider stays out of the layout, because js_dummy already
		// walks every sub page.
		if (!one_job_mode) {
			subpagep.add(jssub, "Center");
			subpagep.add(sub_N, "East");
		}

		// A zero is_slider paints the preview at once.
		if (is_slider == 0) {
			refresh();
		}

		for (int c = cacheV.size() - 1; c >= 0; c--) {
			cLabel cL = (cLabel) cacheV.elementAt(c);
			if (cL.data.get("type").equals("table") && cL.canPrint) {
				hasTable = true;
				mPrintAll.setVisible(true);
				break;
			}
		}

		if (hasTable && one_job_mode) { // 只有有表格時才用到cache頁數的方法.資料量太大時可能記憶體不足

			// Every page is painted offscreen once to learn its sub page count. Each sub page then
			// gets the next running index: pages with 3 and 1 sub pages give 1 to {1,1,3}, 2 to
			// {1,2,3}, 3 to {1,3,3} and 4 to {2,1,1}.
			int index = 0;
			int w = (int) page.getWidth();
			int h = (int) page.getHeight();

			if (resize_flag != 100) {
				w = w * resize_flag / 100;
				h = h * resize_flag / 100;
			}

			work.resize(w, h);
			work.setPreferredSize(new Dimension(w, h));

			for (int i = 1; i <= js.getMaximum(); i++) {

				js.setValue(i);

				JFrame jm = new JFrame();
				jm.addNotify();

				Graphics2D g = (Graphics2D) jm.createImage(1024, 768).getGraphics();
				jm.dispose();

				if (resize_flag != 100) {
					g.scale(resize_flag / 100.0, resize_flag / 100.0);
				}

				// subPageCount is reset before each page's paint so that the value read afterwards
				// belongs to that page alone; an unknown count counts as one sub page.
				subPageCount = -1;
				work.form.paint(g);
				work.form.repaint();

				int max_page_count = subPageCount;
				if (max_page_count < 1) {
					max_page_count = 1;
				}

				for (int k = 1; k <= max_page_count; k++) {

					index++;

					int[] pp = new int[3];
					pp[0] = i;
					pp[1] = k;
					pp[2] = max_page_count;

					page_index.put("" + index, pp);
				}
			}

			js.setValue(1);

			js_dummy.setMaximum(index);
			js_dummy.setMinimum(1);

			js_N_dummy.setText("" + js_dummy.getValue() + "/" + js_dummy.getMaximum());
			js_0_dummy.setText("1");

			// The toolbar's page slider panel is swapped for the one holding js_dummy, at the same
			// position.
			Component[] c = jtb.getComponents();
			for (int idx = 0; idx < c.length; idx++) {
				if (c[idx] == p) {
					jtb.remove(p);
					jtb.add(p2, idx);
					jtb.validate();
					break;
				}
			}

			js_dummy.addChangeListener(new ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					js_dummy_change(e);
				}
			});

			// Setting the dummy slider to 1 after its listener is attached fires js_dummy_change
			// when the value moves, selecting the first page.
			js_dummy.setValue(1);

			// The work panel is rebuilt after the measuring pass, so the preview starts with a
			// fresh layout.
			getContentPane().remove(work);
			work = new pwork();
			getContentPane().add(work, "Center");
		}
	}

    private void exec_Notify(){
    	Hashtable advanceHash=(Hashtable)ppanel.h_data.get("advancecfg");
      	if(advanceHash!=null){
      		Hashtable updTriggerHash=(Hashtable)advanceHash.get("print_trigger");
      		if(updTriggerHash!=null && updTriggerHash.size()!=0){
      			try{
	      			Hashtable names=null;
	      			// The print_trigger notification runs with the label name map that
	      			// cLabel.switch_on selects; its errors are shown in a dialog.
	      			if(cLabel.switch_on){
	      				names=cLabel.names_1;
	      			}else{
	      				names=cLabel.names;
	      			}
    				ppanel.exec_bNotify(updTriggerHash,"print",names,new Hashtable(),null,new String[0],"print","print","","print");
    			}catch(Throwable t){
		        	JComponent com=ppanel.show_error("JZ1004:Print trigger Error\r\n"+performer.getMessage("pPanel.msg12")+"\r\n"+pPanel.t_toString(t));
		        	com.setPreferredSize(new Dimension(640,480));
					javax.swing.JOptionPane.showMessageDialog(null,com);
		      		return;
    			}
      		}
      	}
    }
    public void printData(){
    	// Prints with the print dialog.
    	printData(true);
    }
    
    public void printData(boolean flag){
        // Each print starts from a fresh printer job, which also becomes the shared static job.
        prnJob=PrinterJob.getPrinterJob();
        
		Hashtable advanceHash=(Hashtable)ppanel.h_data.get("advancecfg");
	    if(advanceHash!=null){
	       	// An optional print-button program under this advancecfg key runs first. If it returns
	       	// false, or throws, nothing prints, and an error is shown for the throw.
	       	Hashtable p=(Hashtable)advanceHash.get("列印按鈕程式");
	       	if(p!=null && p.size()!=0){
	       		try{
		       		Vector k=new Vector();
		       		Vector kk=new Vector();
		       		if(!ppanel.pre_process(p,"PRINT",new Hashtable(),k,kk)){
		       			return;
		       		}
	       		}catch(Throwable t){
	        		JComponent message=new JScrollPane(new JTextArea("JZ4502:Print Error\r\n"+"User define function cause errors,database wiil not be modified!\r\n"+pPanel.t_toString(t)));
	        		message.setPreferredSize(new Dimension(640,480));
	        		javax.swing.JOptionPane.showMessageDialog(this,message);
	        		return;
		      	}
	       	}
	    }
                
        try{
        	String pName="";
        	try{
	        	Integer aaa=performer.getFormNumber(ppanel.h_data);
	        	Hashtable properties_hashtable=(Hashtable)((Hashtable)performer.form_data.elementAt(aaa)).get("properties");
	        	pName=(String)properties_hashtable.get("defaultPrinter");
	        	if(pName==null)
	        		pName="";
	        
	            // The printer is the form's defaultPrinter, or the cached "printer_asign.<function
	            // name>" entry when present; an empty name keeps the system default.
	            if(performer.getFromCache("printer_asign."+ppanel.getFunctionName())!=null){
	                pName=(String)performer.getFromCache("printer_asign."+ppanel.getFunctionName());
	            }
	        }catch(Exception ee){}
	        if(!pName.equals("")){
	    		bPrintService.getPrintJob(prnJob,pName);
			}
        }catch(Throwable t){
        	System.err.println("only jdk1.4+ can asign printer");
        }
           
        try{
            if(page==null){
                page=prnJob.defaultPage();
            }
                        
            prnJob.setPageable(this);

            String check_page_margin=(String)performer.global_config.get("check_page_margin");
            if(check_page_margin==null){
                check_page_margin="Yes";
            }
            // Unless check_page_margin is not "Yes", the page's left and top margins are compared
            // with the printer's valid page, converted from points to millimetres (18 points =
            // 6.35 mm). A margin smaller than the printer's minimum, after rounding to two
            // decimals, asks whether to continue.
            if(check_page_margin.equals("Yes")){
            	try{
		            PageFormat Printer_Format=prnJob.validatePage(page);
		            
		            String alert_message="";
		            
		            double t1=page.getPaper().getImageableX()*2.54*10.00/72.00;
		            double t2=Printer_Format.getPaper().getImageableX()*2.54*10.00/72.00;
		            if(t1<t2){
		            	String s1=operation.floatAdd(""+t1,"0",2);
		            	String s2=operation.floatAdd(""+t2,"0",2);
		            	if(!s1.equals(s2)){
			                alert_message=alert_message+(performer.locale_str.equals("")?"您所設定的紙張左邊界是 "+s1+" mm,但是目前這台印表機的左邊界至少要 "+s2+" mm\r\n":"Paper Left-Bound must greater then "+s2+" mm\r\n");
			        	}
		            }
		            t1=page.getPaper().getImageableY()*2.54*10.00/72.00;
		            t2=Printer_Format.getPaper().getImageableY()*2.54*10.00/72.00;
		            if(t1<t2){
		            	String s1=operation.floatAdd(""+t1,"0",2);
		            	String s2=operation.floatAdd(""+t2,"0",2);
		            	if(!s1.equals(s2)){
			            	alert_message=alert_message+(performer.locale_str.equals("")?"您所設定的紙張上邊界是 "+s1+" mm,但是目前這台印表機的上邊界至少要 "+s2+" mm\r\n":"Paper Upper-Bound must greater then "+s2+" mm\r\n");
			            }
		            }
		        
		            if(alert_message.length()!=0){                
		            	if(javax.swing.JOptionPane.showConfirmDialog(this,alert_message+"如果您繼續列印的話，可能會發生錯誤或是印出不正確的格式\r\n請問是否繼續列印?","Warning",javax.swing.JOptionPane.OK_CANCEL_OPTION)!=0){
		            		return;
			            }
		            }
	            } catch(Exception e){}
        	}
        	
         	// Both are set; the job uses whichever was set last, here the Pageable.
         	prnJob.setPrintable(this, page);
         	prnJob.setPageable(this);
            boolean ok = true;
            if (flag) {
            	String allow_custom=(String)performer.global_config.get("allowCustomize");
            	if(allow_custom==null){
		            allow_custom="Yes";
        		}
        		prnJob.setCopies(1);
            	// With customising allowed or an admin user, printDialog "Java" uses
            	// bPrintService's own dialog, which passes the page sliders, starts a
            	// PpreviewClosure12 thread and returns. If that dialog throws, the native dialog
            	// is used. Other users always get the native dialog.
            	if(allow_custom.equals("Yes") || performer.current.isAdminGroup(performer.user_id)){
            		final String qty=(String)performer.global_config.get("printQTY");
            		
            		String printDialogType=(String)performer.global_config.get("printDialog");
		            if(printDialogType==null){
		        		printDialogType="Window";
		        	}
		        	if(printDialogType.equals("Java")){
		        		
		        		try{
							if (this.one_job_mode) {
								bPrintService.printDialog(prnJob,this.page,this.js_dummy,this.js_dummy,this.hasTable,qty);
							} else {
								bPrintService.printDialog(prnJob,this.page,this.js,this.jssub,this.hasTable,qty);
							}
				            new PpreviewClosure12(this).start();
				            exec_Notify();
			            	return;
	            		}catch(Throwable t){
			            	prnJob.setCopies(1);
			            	ok = prnJob.printDialog();
			            }
		            	
			        }else{
			            //windows GUI printing dialog
			            prnJob.setCopies(1);
		            	ok = prnJob.printDialog();
			        }
			    }else{
			    	ok = prnJob.printDialog();
			    }
			}   
            // A cancelled dialog starts a PpreviewClosure13 thread when this window is visible,
            // and prints nothing.
            if (!ok) {
            	Thread thread = new PpreviewClosure13(this);
            	if(isVisible()){
            		thread.start();
            	}
            	return;
            }
            prnJob.print();
            exec_Notify();
            // After printing, a visible preview window comes back to the front.
            if(isVisible()){
            	show();
            	toFront();
            }
        } catch(PrinterException ex){
        	ex.printStackTrace();
            System.err.println("Printing error: " + ex.toString());
        }
    }
    /**
     * Returns null when the modal dialog is closed without pressing Print. Otherwise it returns
     * {from, to}, keeping the default for any field that is not a number. The values are not
     * checked against the page count.
     */
    int[] getPrintRange(int minPage,int maxPage){
    	int[] s=null;
    	String alert_title="Print All";
    	if(performer.locale_str.equals("")){
    		alert_title="全部列印";
    	}
    	final JPanel main_Panel=new JPanel(new BorderLayout());
    	main_Panel.setOpaque(false);
    	JLabel alert=new JLabel(alert_title);
    	alert.setFont(new Font("Dialog",Font.PLAIN,18));
    	alert.setHorizontalAlignment(SwingConstants.CENTER);
    	main_Panel.add(alert,BorderLayout.NORTH);
    	
		JPanel b=new JPanel();
    	b.setBackground(Color.white);
    	main_Panel.add(b,BorderLayout.CENTER);
    	b.setLayout(null);
    	
    	JPanel rangePanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
    	rangePanel.setOpaque(false);
    	JLabel range_L=new JLabel(performer.locale_str.equals("")?"列印 ":"Print ");
    	rangePanel.add(range_L);
    	
    	final JTextField fromPage=new JTextField(minPage+"",4);
    	rangePanel.add(fromPage);
    	range_L=new JLabel(" ~ ");
    	rangePanel.add(range_L);
    	final JTextField toPage=new JTextField(maxPage+"",4);
    	rangePanel.add(toPage);
    	
    	rangePanel.setBounds(60,60,500,32);
    	b.add(rangePanel);
    	
    	final JDialog jd=new JDialog(javax.swing.JOptionPane.getFrameForComponent(this),"Print Range",true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(main_Panel,BorderLayout.CENTER);
        jd.getContentPane().setBackground(Color.white);
        byte[] img_data=baApplet.getByte("image/border1.gif");
        if(img_data!=null){
        	ImageIcon ii=new ImageIcon(img_data);
        	((JComponent)jd.getContentPane()).setBorder(new pBorder(ii.getImage(),20,20,20,20));
        }
        int screenWidth=Toolkit.getDefaultToolkit().getScreenSize().width;
        int xxx=(screenWidth-600)/2;
        if(xxx<0){
        	xxx=0;
        }
        jd.setBounds(xxx,100,600,290);
    	
    	JPanel s_list=new JPanel();
    	s_list.setOpaque(false);
    	final int[] clicked=new int[1];
    	clicked[0]=0;
  	  	bButton b_esc=new bButton("Print");
  	  	b_esc.addActionListener(new java.awt.event.ActionListener(){
     		public void actionPerformed(ActionEvent e1){
        		clicked[0]=1;
     			jd.hide();
     		}
     	});
     	s_list.add(b_esc);
     	b_esc.setIcon(new ImageIcon(baApplet.getByte("image/Close24.gif")));
    	b_esc.setOpaque(false);
    	
        jd.getContentPane().add(s_list,BorderLayout.SOUTH);
		jd.show();
    	
    	// Print is the only action that sets clicked, so closing the window leaves the result
    	// null.
    	if(clicked[0]==1){
    		s=new int[]{minPage,maxPage};
        	try{
        		s[0]=Integer.parseInt(fromPage.getText());
        	}catch(Exception v1){}
        	try{
        		s[1]=Integer.parseInt(toPage.getText());
        	}catch(Exception v1){}
    	}
    	return(s);
    }
	
	/**
	 * Every page uses the same format.
	 */
	public PageFormat getPageFormat(int pageIndex){
	    return page;
	}
  
	public void windowClosed(WindowEvent e){}
	
	public void js_change(javax.swing.event.ChangeEvent E){ // Slider Bar
		// Ignores changes made while adjusting and repeated values, so programmatic moves do not
		// repaint twice.
		if(adjusting)
     			return;
		if(old_value==js.getValue())
     			return;
	    old_value=js.getValue();
		// The panel's record follows the page: with max_tab 2, page 5 shows record (5 - 1) / 2 + 1
		// = 3.
		if(max_tab!=1){
        	ppanel.js.setValue((js.getValue()-1)/max_tab+1);
        	ppanel.js_change(E);
        }else{
        	ppanel.js.setValue(js.getValue());
        	ppanel.js_change(E);
        }
     	js_N.setText(js.getValue()+"/"+js.getMaximum());
     	// Outside exports a new page starts at sub page 1 with an unknown sub page count, so the
     	// next paint recomputes it.
     	if(!pdfprint_state){
     		subPageCount=-1;
     		jssub.setValue(1);
	        this.refresh();
	        work.form.repaint();
	    }
	}
	
	public void jssub_change(ChangeEvent E){
		// The sub page label shows "current/maximum" before repainting.
		sub_N.setText(jssub.getValue()+"/"+jssub.getMaximum());
    	this.refresh();
    	work.form.repaint();
	}
	public void setPage(){
		if(page==null){
            page=prnJob.defaultPage();
        }
		// The dialog edits the current page format, and the result is saved per form under the
		// first tab title, where the constructor looks for it next time.
		page=prnJob.pageDialog(page);
		String tab_str=ppanel.btp.getTitleAt(0);
		performer.user_config.put("ppreview.Orientation."+tab_str,new Integer(page.getOrientation()));
		performer.user_config.put("ppreview.Width."+tab_str,new Double(page.getWidth()));
		performer.user_config.put("ppreview.Height."+tab_str,new Double(page.getHeight()));
		performer.user_config.put("ppreview.ImageX."+tab_str,new Double(page.getImageableX()));
		performer.user_config.put("ppreview.ImageY."+tab_str,new Double(page.getImageableY()));
		performer.user_config.put("ppreview.ImageWidth."+tab_str,new Double(page.getImageableWidth()));
		performer.user_config.put("ppreview.ImageHeight."+tab_str,new Double(page.getImageableHeight()));
		
		// Table splits depend on the page height, so the sub page count is reset before
		// repainting.
		if(this.hasTable){
	     	subPageCount=-1;
		}
		this.refresh();
    	this.repaint();
    	this.toFront();
	}

/**
 * PDF counterpart of paint1: same label walk, tab filtering and offsets, writing to the pdf.
 * Widths are estimated from character counts, and tables go through pdfprintTable. The page number
 * uses a fixed font at 8 points.
 */
public void paintPDF1(pdf p,int pageNo) {
   int xdelta=0,ydelta=0;
   Hashtable htrec=new Hashtable();
   Hashtable tableSizes=new Hashtable();

// Walks labels last to first, as the preview does, so the drawing order matches the preview.
for(int i=cacheV.size()-1;i>=0;i--){
   cLabel cl=(cLabel)cacheV.elementAt(i);
   int x1=cl.getX();
   int y1=cl.getY();
   Hashtable data=cl.data;
   int w1=((Integer) (data.get("x2")));
   int h1=(Integer) (data.get("y2"));
   String container=(String)data.get("container");
   if(container==null) container="";
   if(!container.toString().equals("")){ //在JPanel裡
      cLabel cl1=cLabel.getcLabel(container);
      if(cl1==null) continue;
      if(!cl1.canPrint) continue;
      //在JTabedPane裡
      JTabbedPane jp1=cl1.getJTabbedPane();
      if(jp1==null) continue;
      Integer index=(Integer) data.get("index");
      if(index==null) index=new Integer(0);

         // With several tabs per record, tab (page - 1) % max_tab prints; otherwise only the
         // selected tab prints.
         if(max_tab==1){
            if(index.intValue()!=jp1.getSelectedIndex()) continue;
         }else{
            if(index.intValue()!=(js.getValue()-1)%max_tab) continue;
         }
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
	// The label bounds are recorded by name for every label, even those that do not print.
	htrec.put(data.get("name"), new Rectangle(x1,y1,w1,h1));
	Font f1=performer.Font_decode(data.get("font").toString());
	String f1_name=f1.getName().toUpperCase();
	// Dialog and Serif map to a fixed font name for the pdf writer; other fonts keep their names.
	if(f1_name.equals("DIALOG")||f1_name.equals("SERIF")) f1_name="細明體";
	else f1_name=f1.getName();
	 p.setFontName(f1_name);p.setFontSize(f1.getSize());
   int dx=0,dy=0;

   // Non-printable labels are skipped only after their bounds and font are recorded.
   if(!cl.canPrint) continue;
   Integer color=(Integer) data.get("color");
   if(color==null) {
String dfcolor=(String)performer.global_config.get("預設字體顏色");
int dint=0;
try{
dint=Integer.parseInt(dfcolor,16);
}catch(Exception e){}
color=new Integer(dint);
data.put("color",color);
   }
   // Stroke and fill colours are both set, because the writer keeps them apart.
   Color c1= new Color(color.intValue());
   p.setColor(c1.getRed(),c1.getGreen(),c1.getBlue());
   p.setFillColor(c1.getRed(),c1.getGreen(),c1.getBlue());
   String profile_key=(String) data.get("type");

   if(profile_key.equals("text")){
     int xc=0,yc=0;
     Rectangle rc1=cl.jl.getBounds();
     if(rc1.height>f1.getSize()) yc=(rc1.height-f1.getSize())/2; 
     int xt=rc1.x;
     int yt=rc1.y+yc;

     String value=cl.getValue();
     boolean defaultValue=false;
     if(data.get("defaultvalue")!=null) defaultValue=true;
     if(defaultValue){ //動態欄位
    	  int dtype=1;
          int pn=pageNo;
   		  if(hasTable&&(!one_job_mode)) pn=jssub.getValue();
          String dvalue=getClassValue1(cl,data,value,ppanel,3,pn,dtype);
          if(dvalue!=null) value=dvalue;
     }
     // Alignment here estimates width as characters times font size, so every character counts as
     // a full square.
     if(cl.jl.getHorizontalAlignment()==JLabel.CENTER)
          xt=(rc1.width-value.length()*f1.getSize())/2;
     else if(cl.jl.getHorizontalAlignment()==JLabel.RIGHT)
          xt=rc1.width-value.length()*f1.getSize();
     String printMode=(String) data.get("printmode");
     // "Hard Copy" prints the inner label into a white image that is placed at the label's size.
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
                // Linear barcodes render into an image five times the label width, scaled by size
                // * 5 / 18 horizontally and size / 18 vertically, then squeezed into the label
                // box.
                Image i2=f.createImage(w1*5,h1);
		    Graphics2D g1=(Graphics2D)i2.getGraphics();
                g1.setBackground(Color.white);
                g1.clearRect(0,0,w1*5,h1);
                int font_size=(int) (f1.getSize());
                g1.scale(font_size*5d/18d,font_size*1d/18d);
                try{
                  bc1.render(g1,new Rectangle(0,0,w1*5,h1));
                }catch(Exception no){no.printStackTrace();}
                g1.scale(18d/(double)font_size,18d/(double)font_size);
		    p.drawImage( i2, x1+dx,y1,w1,h1 );
           }
       }
       else{ //normal txt
		  // Rich text (HTML, drawing commands or a single leading #) is painted by the label into
		  // an image.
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
		  // A character from 57344 to 61439 (U+E000 to U+EFFF) makes the writer use the EUDC font
		  // at the label's size. pdf.eudc is static, so the setting stays for later text.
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
     // Selection-style fields, and drop-downs with allowRadio, print as a component image at
     // natural size.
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
     if(!caption.trim().equals("")&&!(((String) caption).trim()).endsWith(":"))caption=((String) caption)+" ";

     caption_width=0;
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
                  // A non-opaque caption label still gets its background colour filled behind the
                  // caption; the label colour is restored afterwards.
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

     // The value is centred vertically in the caption label's height; text areas use half the
     // caption's y offset instead.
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

     // The value's x offset is the caption label width for rich captions. Otherwise it is the
     // larger of the label width and the estimated caption width, plus the label's x; vertical
     // mode uses the estimate alone.
     if(caption.toUpperCase().startsWith("<HTML>")||(caption.toUpperCase().startsWith("~")&&!caption.equals("~"))||(caption.startsWith("#")&&!caption.startsWith("##"))){ //如果caption有HTML指令
     	w2=cl.jl.getBounds().width;
     }else{
	if(rc1.width>getLen(caption)*f1.getSize()/2)
     		w2=rc1.width+rc1.x;
	else
     		w2=getLen(caption)*f1.getSize()/2+rc1.x;
     }
     if(vertical)
	w2=getLen(caption)*f1.getSize()/2+rc1.x;

     String loc=(String) data.get("location");
     if(loc==null) loc="West";
     // Location North puts the value below the caption, at the label's left edge.
     if(loc.equals("North")){
	w2=0;
	y1+=cl.jl.getSize().height;
     }
     Image img01=null;
     // Upload fields naming an image file place the upload component's image after the caption
     // when inputtype_text_7 is "1".
     if(inp_type.equals("檔案上傳")) {
        String ss=valP.toUpperCase().trim();
        
        if(ss.endsWith(".GIF")||ss.endsWith(".JPG")||ss.endsWith(".JPEG")){
            String display_mode=((String) data.get("inputtype_text_7"));
            if(display_mode==null) display_mode="1"; //default
        	if(display_mode.equals("1")){
              ImageIcon cImage=(ImageIcon) cl.jupload.getIcon();
              if(cImage!=null) img01=cImage.getImage();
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
		 // Wrapped text areas print as an image; other values are drawn as text, 6 units after the
		 // caption.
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
       	       p.drawImage(tmp_image,x1+dx+w2,y1,w1-w2,h1);
         }else{
                barCode bc1=new barCode();
                adjustBC(bc1,bc.toString());
                bc1.setDataToEncode(valP);
                javax.swing.JFrame f = new javax.swing.JFrame();
		    f.addNotify();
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
           p.setLineWidth(1);
           int xc=0,yc=0;
           int left=cl.getInsets().left;
			int top=cl.getInsets().top;
				int xx=(int)(x1+dx+left);
				int yy=(int)(y1+dy+top);
            // Tables print through pdfprintTable; the returned size becomes the table's recorded
            // bounds.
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

            // Vertical lines are centred on their width, and the length drops 3 units and both
            // insets, matching the preview.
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

              // A box border that fits is drawn centred on the border width. A border wider than
              // the inner box becomes a single line through its middle.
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
   // Page text as in paint1; the print program is not run for PDF pages.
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

          if(showP==null) showP="Yes";
          if(showP.equals("Yes")&&!flowprint){
            String value=pn;
            p.setFontName("標楷體");
            p.setFontSize(8);
            // Centres the number assuming 8 units per character; vertical mode puts it three
            // widths from the right edge. The values are converted to scale units because the
            // document is scaled.
            int xt=(image_width-value.length()*8)/2;
		if(vertical) xt=image_width-value.length()*8*3;
            int yt=(int) (page.getImageableY()+page.getImageableHeight()-2);
            p.drawString(xt*scale/72,yt*scale/72,value);
          }
  }

    /**
     * Repaints the preview surface, which re-runs the renderer for the current sliders.
     */
    public void refresh(){
        work.form.repaint();
    }

    public int print(Graphics graphics,
                     PageFormat pageFormat, int pageIndex) throws
        PrinterException {
        // pageIndex is zero-based. Each call moves the matching slider before rendering, so
        // repeated calls for the same page, which PrinterJob can make, render the same content.
        // Indexes at or beyond getNumberOfPages end the job.
        send_to_printer=true;
        // One-job mode walks js_dummy, whose change listener also moves js and jssub to the stored
        // page and sub page.
        if (hasTable && one_job_mode) {
            if (pageIndex >= getNumberOfPages())
                return Printable.NO_SUCH_PAGE;
            this.js_dummy.setValue(pageIndex+1);
            int x = (int)pageFormat.getImageableX();
            int y = (int)pageFormat.getImageableY();
            paint1(graphics,x,y,this.js_dummy.getValue());
            send_to_printer=false;
           return Printable.PAGE_EXISTS;
        }

        else if (hasTable && !one_job_mode && max_tab<=1) {
            if (pageIndex >= getNumberOfPages())
                return Printable.NO_SUCH_PAGE;
            int x = (int)pageFormat.getImageableX();
            int y = (int)pageFormat.getImageableY();
            // Tables without tab pages print the sub pages of the page currently on the page
            // slider.
            jssub.setValue(pageIndex+1);
            paint1(graphics, x, y,this.js.getValue());
            send_to_printer=false;
            return Printable.PAGE_EXISTS;
        }
        else {
            if (pageIndex >= getNumberOfPages())
                return Printable.NO_SUCH_PAGE;
            int x = (int) pageFormat.getImageableX();
            int y = (int) pageFormat.getImageableY();

            // Everything else prints one page per index, banded when reports are enabled.
            js.setValue(pageIndex+1);
            if (ppanel.enableReport == false)
                paint1(graphics, x, y,pageIndex+1);
            else
                paint2(graphics, x, y,pageIndex+1);

            send_to_printer=false;
       }

        return Printable.PAGE_EXISTS;
    }

    /**
     * windowIconified
     *
     * @param e WindowEvent
     */
    public void windowIconified(WindowEvent e) {}

	/**
	 * Banded report renderer: labels above upper_bound form the header and labels below
	 * lower_bound the footer, both printed once per page. Labels between them are repeated once
	 * per record slot, filling columns across, then rows down. Each slot moves the panel's record
	 * slider so that labels show that record.
	 */
	public void paint2(java.awt.Graphics g,int offsetX,int offsetY,int pageIndex) {
		
		java.awt.Graphics2D g2d = (java.awt.Graphics2D) g;
		offsetY = offsetY * scale / 72;
		offsetX = offsetX * scale / 72;
		if (scale != 72)
			g2d.scale(72.0 / scale, 72.0 / scale);
		// Captures the clip before drawing, so setClip and printTable can keep cells inside it.
		old_clip = g2d.getClip();

		Hashtable imgappend = new Hashtable();
		Hashtable alloutbc = new Hashtable();
		Hashtable out2vec = new Hashtable();

		int temph = 0;
		
		g.translate(offsetX, offsetY);
		
		// temph becomes the lowest label bottom on the form, used to size the footer.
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
		if (upper_bound > lower_bound) {
			int a = upper_bound;
			upper_bound = lower_bound;
			lower_bound = a;
		}
		
		// The footer height is the space below lower_bound. If the labels end above lower_bound,
		// the gap is kept as a negative pbottom and the footer height is 0.
		int bottomnum = temph - lower_bound;
		int pbottom = 0;
		
		if (bottomnum < 0) {
			pbottom = bottomnum;
			bottomnum = 0;
		}
		
		// Body space is the imageable height in scale units minus the header and footer, but never
		// less than one band.
		int max_height = (int)page.getImageableHeight()*scale/72 - (upper_bound + bottomnum);
		
		if (max_height < (lower_bound - upper_bound)) {
			max_height = lower_bound - upper_bound;
		}
		
		int column = 1;
		if (ppanel.h_bound > 15) {
			column = image_width*scale / ppanel.h_bound/72;
		}
		
		if (column <= 0) {
			column = 1;
		}
		int line = lower_bound - upper_bound;
		// Bands per page round to the nearest whole band, with any unused bottom gap added. For
		// example, 470 units of body and a 50-unit band give (470 + 25) / 50 = 9; with 2 columns,
		// posetio is 18 records.
		int size = (max_height + line/2 - pbottom)/ line;
		int posetio=size*column;
		int total_row=0;
		// With records, the page slider range becomes the record count divided by records per
		// page, rounded up.
		if(ppanel.resultset!=null) {
			total_row=ppanel.resultset.getRowCount();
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
				// Stops at the end of the records; otherwise it moves the panel to record (page -
				// 1) * posetio + 1 + slot.
				if(((js.getValue()-1)*posetio+1+page_offset)>total_row)break;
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
				// Container labels print only for the selected tab, with their parents' offsets
				// added.
				if(container.length()!=0) {
					Object objtt=null;
					cLabel c=cLabel.getcLabel(container);
					if(c==null)continue;
					if(c.canPrint==false)continue;
					javax.swing.JTabbedPane jp=c.getJTabbedPane();
					if(jp==null)continue;
					Integer zz=(Integer)ht.get("index");
					if(zz==null)zz=new Integer(0);
					if(zz.intValue()!=jp.getSelectedIndex())continue;
					
					java.awt.Component cp=cl.getParent();
					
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
				
				// Only printable labels are drawn; the font is set for all of them, so the metrics
				// above are always valid.
				if(cl.canPrint) {
					
					Integer fc0=((Integer)ht.get("color"));		
					if (fc0 == null) {
						String dc=(String)performer.global_config.get("預設字體顏色");
						int i_fc0=0;
						if(dc!=null) {
							try{i_fc0=Integer.parseInt(dc,16);}catch(Exception e){}
							
						}
						fc0=new Integer(i_fc0);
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
						// Text starts at half the inner label's x offset and, vertically, at the
						// centring gap plus half the inner label's y offset.
						if(height>font12.getSize())topin=(height-font12.getSize())/2;
						int leftin = 0;						
						int inset=rec.x;
						leftin=inset/2;						
						h0 = topin  + rec.y/2;
						v = (String)cl.getValue();
						
						if (ht.get("defaultvalue") != null) {
							String o_ = null;
							int index=pageIndex;
							if(hasTable&&(one_job_mode==false))index=jssub.getValue();
							if ((o_ = getClassValue1(cl, ht, v, ppanel,3, index, posetio)) != null)
								v = o_;
						}
						if (cl.jl.getHorizontalAlignment() == javax.swing.SwingConstants.CENTER) {
							leftin = (width - computeStringWidth(fontmetrics, v)) / 2;
						} else if (cl.jl.getHorizontalAlignment() == javax.swing.SwingConstants.RIGHT) {
							leftin = width - computeStringWidth(fontmetrics, v);
						}
						// Header labels print only in slot 0. Band labels move down by slot /
						// column bands and right by slot % column times h_bound. Footer labels
						// print once, moved down by the body space less one band.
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
								
								// Rich text is painted by the label itself at its position, with
								// vertical text switched on for it in vertical mode.
								if (v.toUpperCase().startsWith("<HTML>") || (v.toUpperCase().startsWith("~")&&v.equals("~")==false) ||(v.startsWith("#")&&v.startsWith("##")==false)) {
									if(vertical)bLabelUI.vertical=true;
									g.translate(newX, newY);
									cl.setValue(v);
									cl.paint(g2d);
									g.translate(-newX, -newY);
									bLabelUI.vertical=false;
								} else {
									drawString(g2d, ((String) v), newX + leading+ leftin, newY + front_info + h0);
								}
							}
						}
					} else if (type.equals("field")) {
						
						// Fields use the same header, band and footer placement before any
						// drawing.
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
						if(vv.trim().length()!=0)if(vv.trim().endsWith(":")==false)vv=vv+" ";
						caption_width=0;
						
						Integer style0 = (Integer) cl.data.get("style");//性質
						if (style0 == null)
							style0 = new Integer(0);
						// A non-zero style paints the caption label 3 units in; style 0 draws the
						// caption as text unless it holds rich content.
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
						// The value starts after the caption label's right edge, or after the
						// drawn caption in vertical mode; location North moves it below the
						// caption instead.
						int dx2=(int)rec.width+inset;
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
							
							// Styles 50 and above frame the value with a darker border, with
							// scheme_color standing in for white.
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
						// Upload fields naming a .GIF, .JPG or .JPEG file draw the upload image
						// after the caption when inputtype_text_7 is "1".
						if(inputtype.equals("檔案上傳")) {
							String s1=v.toUpperCase().trim();
							if(s1.endsWith(".GIF")||s1.endsWith(".JPG")||s1.endsWith(".JPEG")) {
								String upload_mode=(String)ht.get("inputtype_text_7");
								if(upload_mode==null)upload_mode="1";
								if(upload_mode.equals("1")) {
									ImageIcon ivi0=(ImageIcon)cl.jupload.getIcon();
									if(ivi0!=null) {
										img=ivi0.getImage();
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
							
						// Without an image the value prints as a barcode scaled by font size / 18,
						// as a wrapped text area, or as text.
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
						
						// Tables print through printTable with a throwaway row map. Table labels
						// are not moved per slot.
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
						
						// Lines take the band placement after their insets are added. A vertical
						// line that crosses the whole band is lengthened by the extra body space,
						// so it still reaches the footer.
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
						// Nested rectangles shrink by 2 units per step, and drawing stops once a
						// size would go negative.
						for (int k = 0; k < temp; k++) {
							int tempi=ddd-1-k;
							int tempi1=ddt-1-k;
							tempi-=k;
							tempi1-=k;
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
		
		// The panel is left on the first record of this page.
		if(ppanel.resultset!=null) {
			ppanel.js.setValue(((js.getValue()-1)*posetio+1));
		}
		
		g.translate(-offsetX, -offsetY);
		
		// Page text as in paint1. The print program gets empty bounds maps here, and it may still
		// replace the page text.
		String t1 = performer.getMessage("pPanel.pmsg1.1") + " " + pageIndex + " " + performer.getMessage("pPanel.pmsg1.2");
		if(multiPage) t1 = performer.getMessage("pPanel.pmsg1.1") + " " + pageIndex+"-"+jssub.getValue()+" " + performer.getMessage("pPanel.pmsg1.2");
		
		Hashtable session_hash=new Hashtable();
		session_hash.put("page",t1);
		Hashtable setp=new Hashtable();
		Hashtable setp2 = new Hashtable();
		Hashtable setup_form=(Hashtable)ppanel.getCurrentFormData().get("properties");
		Hashtable printProgram=(Hashtable)setup_form.get("printProgram");
		if(printProgram!=null&&printProgram.size()!=0) {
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
				// The number is centred in 8-point Dialog (three widths from the right edge in
				// vertical mode) and converted to scale units.
				int page_offset=(int) (image_width-(fontmetrics.stringWidth(t1)*1))/2;
				page_offset+=fontmetrics.getLeading();
				if(vertical)page_offset=(int) (image_width-(fontmetrics.stringWidth(t1)*3));
				int page_offset_height=(int) (page.getImageableY() + page.getImageableHeight() - fontmetrics.getDescent()-2);
				page_offset=page_offset*scale/72;
				page_offset_height=page_offset_height*scale/72;
				drawString((java.awt.Graphics2D) g, t1, page_offset,page_offset_height);
			}
		}
		
	}

      /**
       * Splits h on every occurrence of the literal tk and keeps empty pieces: "a,,b" gives a, ""
       * and b. Text without tk gives one element.
       */
      public static Vector cutToken(String h,String tk) {
        int i = 0 , i1 = 0 ;
        Vector v = new Vector();
        while ( (i1=h.indexOf(tk,i)) != -1 ) {
           v.addElement(h.substring(i,i1));
           i = i1 + tk.length();
        }
        v.addElement(h.substring(i));
        return v;
      }

      /**
       * Holds the preview: a scroll pane around panel p1, with the sub page slider on top, blank
       * margin labels on three sides and the page surface form in the centre.
       */
      class pwork extends JLabel {
           JPanel p1 ;
           bpJLabel form = null ;
           ImageIcon img = null ;
           JScrollPane pictureScrollPane = null ;
           /**
            * Changes the page surface's preferred size, then lays out and revalidates the panel
            * and the scroll pane so the scroll bars follow.
            */
           public void resize(int width,int height) {
                  form.setPreferredSize(new Dimension(width,height));
                  form.repaint();
                  form.doLayout();
                  p1.doLayout();
                  p1.validate();
                  pictureScrollPane.setViewportView(p1);
                  pictureScrollPane.doLayout();
                  pictureScrollPane.validate();
                  pictureScrollPane.repaint();
                  pictureScrollPane.updateUI();
           }
           public pwork() {
               removeAll();
               p1 = new JPanel();
               p1.setLayout(new BorderLayout(0,0));
               subpagep.setOpaque(false);
               p1.add(subpagep, BorderLayout.NORTH);
               p1.add(new JLabel("　"), BorderLayout.SOUTH);
               p1.add(new JLabel("　"), BorderLayout.EAST);
               p1.add(new JLabel("　"), BorderLayout.WEST);
               form = new bpJLabel();
               p1.add(form, BorderLayout.CENTER);
               // The starting size is the sheet size scaled by resize_flag.
               int w = (int) page.getWidth();
               int h = (int) page.getHeight();
               if (resize_flag != 100) {
                      w = (int) ((double) w * (double) resize_flag/100);
                      h = (int) ((double) h * (double) resize_flag/100);
               }

               form.setPreferredSize(new Dimension(w,h));
               p1.doLayout();
               pictureScrollPane = new JScrollPane(p1);
               // Scrolling moves 25 pixels per step, instead of the default single pixel.
               pictureScrollPane.getVerticalScrollBar().setUnitIncrement(25);
               pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
               setLayout(new BorderLayout(0,0));
               add(pictureScrollPane, BorderLayout.CENTER);
               setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
               setOpaque(false);
               p1.setOpaque(false);
               pictureScrollPane.setOpaque(false);
               pictureScrollPane.getViewport().setOpaque(false);
         }

      }

      /**
       * The page surface. Painting it renders the current page. A right-button popup offers zoom
       * levels and centre cut lines.
       */
      class bpJLabel extends JPanel implements MouseListener,ActionListener {

        /**
         * Number of equal parts marked by red cut lines; 1 draws none, and the popup sets 2.
         */
        int cuts = 1 ;
        public JPopupMenu jpop;

         public void mouseClicked(MouseEvent e) {

         }
         public void mousePressed(MouseEvent e) {
             // Only the right button opens the popup.
             if ((e.getModifiers() & MouseEvent.BUTTON3_MASK)!=0) {
                jpop.show(this,e.getX(),e.getY());
             }
         }
         public bpJLabel() {
             cuts = 1 ;
             jpop = getPopup();
             addMouseListener(this);
         }
         public void mouseReleased(MouseEvent e) {
         }
        /**
         * Each paint draws the sheet in grey with a black frame and the imageable area in white,
         * then renders the page into it. It then updates the sub page slider and clears old_clip.
         */
        public void paint(Graphics g) {
            setOpaque(false);
            Graphics2D g2 = (Graphics2D) g;

            int x1 = 0 , y1 = 0 , w = 0 , h = 0 ;
            x1 = (int) page.getWidth() ;
            y1 = (int) page.getHeight();

            if (resize_flag != 100) {
                g2.scale(((double) resize_flag/100),((double) resize_flag/100));
            }

            // A new page size, or a zoom change, resizes the work panel to the scaled sheet before
            // drawing.
            if (x1 != image_width || y1 != image_height || need_resize) {

                image_width = x1 ; image_height = y1 ;
                int rw = image_width * resize_flag / 100;
                int rh = image_height * resize_flag / 100;
                work.resize(rw,rh);

                need_resize = false ;
            }

            x1 = (int) page.getImageableX();
            y1 = (int) page.getImageableY();
            w = (int) page.getImageableWidth() ;
            h = (int) page.getImageableHeight() ;

            Color old;
            if (g2!=null) {
               old = g2.getColor();
               g2.setColor(Color.lightGray);
               g2.fillRect(0,0,image_width,image_height);
               g2.setColor(Color.black);
               g2.drawRect(0,0,image_width-1,image_height-1);
               g2.setColor(Color.white);
               g2.fillRect(x1,y1,w,h);
               g2.setColor(old);
            }

            // 有可列印的表格時，顯示全部列印按鈕
            for (int i = (cacheV.size() - 1) ; i>=0 ; --i) {
               cLabel lb = (cLabel) cacheV.elementAt(i);
               if (lb.data.get("type").equals("table") && lb.canPrint ) {
                  hasTable = true;
                  mPrintAll.setVisible(true);
                  break;
               }
            }

            // Cut lines are drawn red at every multiple of height / cuts up to the sheet height: a
            // 842-point sheet with cuts 2 gets lines at 421 and 842.
            if (cuts!=1 && image_height != 0) {
               int base = image_height / cuts ;
               int tmp = base ;
               do {
                  g2.setColor(Color.red);
                  g2.drawLine(0,tmp,image_width,tmp);
                  tmp+=base;
                  if (tmp > image_height ) break;
               } while(true);
            }
            
            // multiPage is cleared before rendering, so only this pass decides whether sub pages
            // exist.
            multiPage = false ;
            // Forms without tables that enable reports use the banded renderer. All others use
            // paint1 with the page slider, or js_dummy in one-job mode.
            if (!hasTable && ppanel.enableReport) paint2(g2,x1,y1,js.getValue());
            else {
                int use_js = js.getValue() ;
                if (one_job_mode) use_js = js_dummy.getValue();
                paint1(g2,x1,y1,use_js);
            }
            paintEnd();

            old_clip = null ;
            jtb.repaint();
          }

          /**
           * Shows the sub page slider when the page has sub pages and, outside one-job mode, sets
           * its maximum to subPageCount; otherwise it hides it and resets the maximum to 1.
           */
          public void paintEnd() {
              if (multiPage) {
                  jssub.setVisible(true);
                  if (!one_job_mode) jssub.setMaximum(subPageCount) ;
                  sub_0.setText("1");
                  sub_N.setText(""+(jssub.getValue())+"/"+jssub.getMaximum());
              } else {
                  jssub.setVisible(false);
                  jssub.setMaximum(1);
                  sub_0.setText(" ");
                  sub_N.setText(" ");
              }
              complete = true ;
          }

          public void mouseEntered(MouseEvent e) {
          }
          public void mouseExited(MouseEvent e) {
          }
          public void actionPerformed(ActionEvent e) {
              String m = e.getActionCommand();
              // "show_2_line" switches the cut lines on; the scale commands set a zoom, save it to
              // the user config, persist it and relayout.
              if (m.equals("show_2_line")) {
                 cuts = 2 ;
                 this.repaint();
              } else if (m.equals("scale75")) {
                  resize_flag = 75 ;
                  need_resize = true ;
                  refresh();
                  this.repaint();
                  this.validate();
                  this.doLayout();
                  performer.user_config.put("ppreview.show_scale",new Integer(resize_flag));
                  performer.current.putUserConfig();
              } else if (m.equals("scale100")) {
                  resize_flag = 100 ;
                  need_resize = true ;
                  refresh();
                  this.repaint();
                  this.validate();
                  this.doLayout();
                  performer.user_config.put("ppreview.show_scale",new Integer(resize_flag));
                  performer.current.putUserConfig();
              } else if (m.equals("scale150")) {
                  resize_flag = 150 ;
                  need_resize = true ;
                  refresh();
                  this.repaint();
                  this.validate();
                  this.doLayout();
                  performer.user_config.put("ppreview.show_scale",new Integer(resize_flag));
                  performer.current.putUserConfig();
              } else if (m.equals("scale")) {
                  // 自定比例，小於 20 時提示錯誤
                  String s = "" ;
                  // The custom zoom asks until it gets input. Empty input asks again. A cancel or
                  // an invalid value (not a number, or below 20) ends the loop and keeps the
                  // previous zoom; an invalid value first shows an error.
                  while (s != null) {
                      s = JOptionPane.showInputDialog(work,
                              (performer.locale_str.equals("") ? "請輸入顯示比例(數字) %" : "Please input scale %"));
                      if (s == null || s.equals("")) continue;
                      try {
                          int v = Integer.parseInt(""+s);
                          if (v < 20) throw new Exception("aa");
                          resize_flag = v ;
                      } catch (Exception ex) {
                          JOptionPane.showMessageDialog(work,
                                  (performer.locale_str.equals("")
                                  ? "比例必需是數字 20 ~ 400 ，請再輸入一次" : "Not valid number ,please input again"));
                          s = null ;
                          continue;
                      }
                      break;
                  }
                  need_resize = true ;
                  refresh();
                  this.repaint();
                  this.validate();
                  this.doLayout();
                  performer.user_config.put("ppreview.show_scale",new Integer(resize_flag));
                  performer.current.putUserConfig();
                  return;
              }
          }
          /**
           * Builds the popup with fixed zoom levels, a custom zoom and the cut line command,
           * labelled in Chinese unless a locale is set.
           */
          public JPopupMenu getPopup() {
              JPopupMenu m = new JPopupMenu();
              JMenuItem i = null;

              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示比例(75%)" : "View 75%"));
              i.setActionCommand("scale75");
              i.addActionListener(this);

              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示比例(100%)" : "View 100%"));
              i.setActionCommand("scale100");
              i.addActionListener(this);

              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示比例(150%)" : "View 150%"));
              i.setActionCommand("scale150");
              i.addActionListener(this);

              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示比例(自定)" : "View (customize)"));
              i.setActionCommand("scale");
              i.addActionListener(this);
              
              m.addSeparator();
              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示中央裁切線" : "Show cut lines"));
              i.setActionCommand("show_2_line");
              i.addActionListener(this);
              return m ;
          }
      }

    /**
     * The same object renders every page.
     */
    public Printable getPrintable(int pageIndex) {
       return this;
    }

    /**
     * 先以離屏畫面繪製一次表單，再取得指定頁數範圍的 JPG 資料。
     */
    public String[] autoPrintJPG(int page_from, int page_to)  {
       JFrame t = new JFrame();
       t.addNotify();
       Image img = t.createImage(10,10);
       Graphics tb2 = img.getGraphics();
       t.dispose() ;
       // Painting first makes the table and sub page state current, so the page count is right.
       // Any error returns an empty array.
       work.form.paint(tb2); 
       try {
         String data[] = jpgprintData1(page_from,page_to) ;
         return data;
       } catch (Throwable e){
         e.printStackTrace();
         System.err.println("JPG error");
       }
       return new String[0] ;
    }

	/**
	 * Font mapper for the PDF library. Every PDF font maps back to 12-point Dialog. An AWT font
	 * becomes an embedded Identity-H font read from one of two system font files, chosen by the
	 * font name. Results are cached by Font.toString, and failures return null.
	 */
	class mapper1 implements FontMapper {
        Hashtable fonts = new Hashtable();
        /** Creates a new instance of mapper1 */
        mapper1() {
        }
        // class BaseFont extend Object %(com.lowagie.text.pdf)
        public Font pdfToAwt(BaseFont basefont, int i) {
            return new Font("Dialog",Font.PLAIN,12);
        }

        public BaseFont awtToPdf(Font font) {
            BaseFont bf = null ;
            try {
                // The cache key is the font's full description, so the same family in different
                // sizes or styles is loaded and cached separately.
                bf = (BaseFont) fonts.get(font.toString());
                if (bf==null) {
                    if (font.getName().equals("標楷體")) bf = BaseFont.createFont("c:\\windows\\fonts\\kaiu.ttf", "Identity-H", true);
                    else bf = BaseFont.createFont("c:\\windows\\fonts\\mingliu.ttc,0" , "Identity-H", true);
                    fonts.put(font.toString(),bf);
                }
           } catch (Exception e) { e.printStackTrace(); return null; }
           return bf;
        }
    }
}  /* ppreview */
