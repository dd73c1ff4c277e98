package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ppreview extends JFrame implements Printable, Pageable, WindowListener {
    PageFormat page = null;
    Image image = null;
    int image_width = 0, image_height = 0;
    pwork work = null;
    JSlider js = null, jssub = new JSlider(1, 10, 1);
    int scale = 72;
    boolean hasTable = false;
    public boolean one_job_mode = false;
    JButton mPrintAll;
    int subPageCount = -1;
    boolean multiPage = false;
    Hashtable rows_of_page = new Hashtable<>();
    Hashtable rowHeight_of_table = new Hashtable<>();
    int iniRow = 0;
    Shape old_clip;

    // Prints the header and the rows of the current sub page of a table and returns the printed size.
    public Dimension printTable(Graphics2D g, bTable bt, int pindex, int x, int y, Hashtable page_rows) {
        boolean autowrap = false;
        Dimension size = bt.getSize();
        // A hidden table is printed as its stored image, with no row splitting, and its current
        // size is returned.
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

        // 100000 serves as "no limit"; a missing, unreadable or zero rowsPerPage falls back to it.
        int rowsPerPage = 100000;
        try {
            rowsPerPage = Integer.parseInt(bt.data.get("rowsPerPage").toString());
            if (rowsPerPage == 0) {
                rowsPerPage = 100000;
            }
        } catch (Exception e) {
        }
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

        int h = metrics.getAscent();
        int h1 = metrics.getHeight();
        boolean v_line = _table.getShowHorizontalLines();
        boolean vv_line = _table.getShowVerticalLines();
        int headerHeight = _table.getTableHeader().getPreferredSize().height;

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
            // Only columns still at their preferred width are scaled, and only when the preferred
            // widths together exceed the component width, so they fit its actual width.
            if (w == column.getPreferredWidth() && allWidth > bt.getPreferredSize().width && autoResize) {
                w = w * bt.getSize().width / allWidth;
            }
            if (c < nColumns) {
                posX[c + 1] = posX[c] + w;
            }
            String string = performer.translate(_table.getModel().getColumnName(c));
            Color old_color = g.getColor();
            // Centers the header text in the column: the left edge plus half of the space left
            // over.
            int newposx = (posX[c] + (posX[c + 1] - metrics.stringWidth(string))) / 2;
            int ttx = w, tty = headerHeight;
            // Header clip sizes are cut at the image edge in device units, where the image size is
            // in points scaled by scale / 72.
            if (ttx + posX[c] > image_width * scale / 72) {
                ttx = image_width * scale / 72 - posX[c];
            }
            if (tty + yPosition > image_height * scale / 72) {
                tty = image_height * scale / 72 - yPosition;
            }
            // HTML, "~" and single "#" headers are painted by the header component itself; plain
            // headers are drawn as text.
            if (!(string.toUpperCase().startsWith("<HTML>") || string.toUpperCase().startsWith("~") || (string.startsWith("#") && !string.startsWith("##")))) {
                if (headerHeight != 0 && g != null) {
                    g.setColor(_headcolor_b);
                    g.fillRect(posX[c], yPosition, w, headerHeight);
                    g.setColor(_gridColor);
                    g.drawRect(posX[c], yPosition, w, headerHeight);
                    g.setColor(old_color);
                }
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
            // The clip is reset after each header cell so the next cell does not inherit this
            // cell's clip.
            if (old_clip == null) {
                if (g != null) {
                    g.setClip(0, 0, image_width * scale / 72, image_height * scale / 72);
                }
            } else {
                if (g != null) {
                    g.setClip(old_clip);
                }
            }
            try {
                // Renderers that are not DefaultTableCellRenderer fall back to left alignment.
                align[c] = ((DefaultTableCellRenderer) column.getCellRenderer()).getHorizontalAlignment();

            } catch (Exception eee) {
                align[c] = SwingConstants.LEFT;
            }
        }

        // Rows may fill the page's imageable bottom, converted to device units, minus the table
        // top, the header height and a 20 unit margin; e.g. imageable Y 36 and height 720 at scale
        // 72 with y 100 and header 20 give 756 - 100 - 20 - 20 = 616.
        int rh = ((int) page.getImageableHeight() + (int) page.getImageableY()) * scale / 72 - y - _table.getTableHeader().getHeight() - 20;
        String _print_max_height = (String) bt.data.get("print_max_height");
        if (_print_max_height != null && !_print_max_height.equals("")) {
            try {
                int printMaxHeight = Integer.parseInt(_print_max_height.trim());
                // print_max_height above 30 sets the row area height directly; -1 uses the
                // component height minus 20; other values keep the page height.
                if (printMaxHeight > 30) {
                    rh = printMaxHeight;
                } else if (printMaxHeight == -1) {
                    rh = bt.getSize().height - 20;
                }

            } catch (Exception ee) {
                System.err.println("print max height " + _print_max_height + " not valid,use page height!");
            }
        }

        // Row heights and page splits are cached per table name and main page value, so the
        // wrapped measurement runs only once for that pair.
        int[] rowHeight_table = (int[]) rowHeight_of_table.get(bt.data.get("name") + ".." + js.getValue());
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
            // Each step decides whether the next row still fits, so a page closes before the row
            // that would overflow it; the last row is settled after the loop because it has no
            // successor.
            for (int x1 = 0; x1 < rows.length - 1; x1++) {
                int currentRowHeight = rows[x1];
                int nextRowHeight = rows[x1 + 1];
                if (h2 + nextRowHeight > rh || rows_on_this_page + 1 > rowsPerPage) {
                    // The closed page ends at x1 - 1 while the next starts at x1, so each sub page
                    // is stored as an inclusive pair of first and last row.
                    tpage.addElement(new int[]{row1, x1 - 1});
                    row1 = x1;
                    rows_on_this_page = 0;
                    h2 = 0;
                }
                rows_on_this_page++;
                h2 += currentRowHeight;
            }
            if (rows.length > 0) {
                // Leftover rows go on one last page, or the final row gets a page of its own when
                // adding it would overflow the height or the row limit.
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
        // Baseline that centers one text line vertically within a row.
        int t = (rowHeight - fontHeight) / 2 + mh2;
        int maxrows = (rh) / rowHeight;
        if (maxrows > rowsPerPage) {
            maxrows = rowsPerPage;
        }

        TableModel model = _table.getModel();
        int lastRow = _table.getRowCount() - 1;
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
                        // A sub page number beyond the stored pages starts past the last row, so
                        // nothing is printed.
                        iniRow = _table.getRowCount();
                    }
                }
            } else {
                // Without autowrap the slider picks a fixed block of rows, e.g. sub page 3 with 40
                // rows per page starts at row 80.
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
        // With autowrap the range comes from the cached split; otherwise it stops at maxrows, at
        // the last row, or, under an explicit rowsPerPage, also when the next row would pass the
        // usable height.
        while (autowrap ? j <= lastRow : (rowsPerPage == 100000 ? (j - iniRow < maxrows && j <= lastRow && j < _table.getRowCount()) : (j - iniRow < rowsPerPage && j <= lastRow && j < _table.getRowCount() && yPosition + rowHeight2 - y < rh + _table.getTableHeader().getHeight()))) {

            if (autowrap) {
                try {
                    // rowHeight2 holds the height of the following row for the loop test; past the
                    // end it becomes 100000 so no extra row passes the height check.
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
                    // Text comes from the rendered label when possible, so the printed text
                    // matches the screen; non-label renderers fall back to the table's own value
                    // conversion.
                    cl_str = ((JLabel) com).getText();
                } catch (Exception e) {
                    cl_str = bt.getValueAt1(j, mcolumn, cl_str);
                }
                // Cells covered by a span print empty text.
                if (!bt.m_table.isVisible(j, mcolumn)) {
                    cl_str = "";
                }
                g.setFont(fts[c]);
                FontMetrics fmm = g.getFontMetrics();
                st[c] = cl_str;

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
                            // A line break is inserted before a character that would push the
                            // current line past the cell width; an existing newline resets the
                            // line measure.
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
            if (autowrap) {
                rowHeight = rowHeight_table[j];
            }
            for (int c = 0; c < nColumns; c++) {
                String txt = st[c];

                Rectangle rect = bt.m_table.getCellRect(j, c, true);
                rect.x += x;
                int _w = rect.width;
                int _h = rowHeight;
                // The span lookup is keyed as "row,column"; a span cell is cut at lastRow so it
                // never runs past this sub page.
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
                if (_w + rect.x > image_width * scale / 72) {
                    _w = image_width * scale / 72 - rect.x;
                }
                if (_h + yPosition > image_height * scale / 72) {
                    _h = image_height * scale / 72 - yPosition;
                }
                // A covered cell draws only the grid lines on the outer edges of its span and then
                // skips any content.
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
                // Pure white backgrounds are not filled and stay as the page color.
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
                // Barcode columns print nonempty values as PDF417 through a 2D renderer, and any
                // other type through the linear barcode renderer.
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
                    // Check box is a 10 unit square centered in the cell.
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
                    int xx = rect.x + 1;
                    int yy = yPosition + 1;
                    g.translate(xx, yy);
                    paint3(g, txt);
                    g.translate(-xx, -yy);
                } else if (tc != 0) {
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
                    drawString(g, txt, rect.x + rect.width - computeStringWidth(f1, txt) - leading, yPosition + t);
                } else if (align[c] == JLabel.CENTER) {
                    int xx = rect.x + rect.width - computeStringWidth(f1, txt) - leading;
                    xx = (rect.x + xx) / 2;
                    drawString(g, txt, xx, yPosition + t);
                } else {
                    drawString(g, txt, rect.x + 1, yPosition + t);
                }
                if (old_clip == null) {
                    g.setClip(0, 0, image_width * scale / 72, image_height * scale / 72);
                } else {
                    g.setClip(old_clip);
                }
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
        // The sum row is printed only when the last table row appears on this sub page.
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
                    // c starts at -1 so the left border at posX[0] is drawn together with every
                    // column's right edge.
                    for (int c = -1; c < nColumns; c++) {
                        g.drawLine(posX[c + 1], row_top, posX[c + 1], yPosition);
                    }
                }
            }
        }
        // The first row and row count of this sub page are reported under keys built from the
        // table name.
        page_rows.put(bt.data.get("name") + "_beginRow", new Integer(iniRow));
        page_rows.put(bt.data.get("name") + "_rows", new Integer(j - iniRow));
        // Only a table that ended on its first sub page counts as a single page; any other case
        // marks the preview as multi page.
        if (j >= _table.getRowCount() && iniRow == 0) {
        } else {
            multiPage = true;
            if (!autowrap) {
                // A zero row budget would divide by zero, and a negative one means the page holds
                // no row, so the whole table counts as one page.
                if (maxrows == 0) {
                    maxrows = 1;
                }
                if (maxrows < 0) {
                    maxrows = _table.getRowCount();
                }
                // Sub page count is a ceiling division, e.g. 95 rows at 40 per page give (94 / 40)
                // + 1 = 3; it never shrinks an earlier larger count.
                int p_count = (_table.getRowCount() - 1) / maxrows + 1;
                if (p_count > subPageCount) {
                    subPageCount = p_count;
                }
                // Without autowrap the next call resumes at the first row not printed here.
                iniRow = j;
            }
        }
        // The returned height covers the header and the printed rows, measured from y.
        size.height = yPosition - y;

        return size;
    }
}
