/*
 * Exports a form panel's labels either into a Word document through wordBean or into a new Excel
 * workbook driven over COM with JACOB. Both routes first filter panel.cacheV, dropping lines,
 * boxes, buttons, images, hidden labels and some text labels, then read each remaining label's
 * bounds. The Word routes scale only the x position to a 530-point width and hand each text, field
 * or table label to wordBean as a positioned box. exportFormWord_all repeats this for every slider
 * page, with newPage between pages. The Excel route sorts labels by position, groups them into
 * rows and writes each row as one text line in column A, passing table labels to genTable, which
 * writes header and body cells and returns the sheet row where the caller continues.
 */
package unnamed;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import jcx.util.convert;

class bexcel
{
    static final boolean debug = true;

    /**
     * Builds a single wordBean document from the labels the panel shows now and releases the bean
     * at the end. The steps are: filter the labels, measure them, then emit them.
     */
    public static void exportFormWord(pPanel panel)
        throws Throwable
    {
        wordBean wordBean = new wordBean();
        Vector vector = new Vector();
        for(int i = 0; i < panel.cacheV.size(); i++)
        {
            cLabel label = (cLabel)panel.cacheV.elementAt(i);
            String type = ((String)label.data.get("type")).trim();
            String caption = ((String)label.data.get("caption")).trim();
            String value = label.getValue();
            // Text labels need both a nonblank caption and a non-empty value. Lines, boxes,
            // buttons, images and hidden labels never reach Word.
            if(type.equals("line") || type.equals("box") || type.equals("button") || type.equals("image") || (type.equals("text") && (caption.trim().length() == 0 || value.length() == 0)) || !label.isVisible())
                continue;
            vector.addElement(label);
        }

        // Each row of bounds holds x, y, width and height for one kept label, in the same order as
        // vector.
        int bounds[][] = new int[vector.size()][4];
        cLabel labels[] = new cLabel[vector.size()];
        for(int i = 0; i < vector.size(); i++)
        {
            cLabel label = (cLabel)vector.elementAt(i);
            Rectangle rect = label.getBounds();
            bounds[i][0] = rect.x;
            bounds[i][1] = rect.y;
            bounds[i][2] = rect.width;
            bounds[i][3] = rect.height;
            labels[i] = label;
        }

        // maxRight is the rightmost edge (x + width) over all kept labels. It fixes the horizontal
        // scale.
        int maxRight = 0;
        for(int i = 0; i < bounds.length; i++)
            if(bounds[i][0] + bounds[i][2] > maxRight)
                maxRight = bounds[i][0] + bounds[i][2];

        int margin = 10;
        int pageWidth = 530;
        // Only x is scaled. A form 1060 wide gives scale 0.5, so a label at x 190 lands at
        // chX(200, 0.5) = 100 after the 10 margin is added. Its y gets the margin but no scaling,
        // and width and height pass through unchanged.
        float scale = (float)pageWidth / (float)maxRight;
        StringBuffer buffer = new StringBuffer();
        // Labels reach wordBean from the last kept one back to the first.
        for(int i = vector.size() - 1; i >= 0; i--)
        {
            cLabel label = (cLabel)vector.elementAt(i);
            String name = ((String)label.data.get("name")).trim();
            String caption = ((String)label.data.get("caption")).trim();
            String type = ((String)label.data.get("type")).trim();
            String value = label.getValue();
            Color color = new Color(((Integer)label.data.get("color")).intValue());
            Color backColor = new Color(((Integer)label.data.get("backcolor")).intValue());
            Font font = chFont((String)label.data.get("font"));
            Rectangle rect = label.getBounds();
            int x = rect.x;
            int y = rect.y;
            int width = rect.width;
            int height = rect.height;
            if(type.equals("text"))
            {
                String text = "";
                // A "#" caption gives the box one line per piece. Each piece contributes the text
                // after its first colon, or the whole piece if it has no colon, and blank pieces
                // are dropped. For example, pieces "k:North" and "South" give "North", newline,
                // "South", newline. Any other caption shows the label's value instead.
                if(caption.startsWith("#"))
                {
                    // "#"-separated caption parts, each optionally prefixed by "key:"
                    String parts[] = convert.separStr(caption, "#");
                    StringBuffer lines = new StringBuffer();
                    int count = parts.length;
                    for(int p = 0; p < count; p++)
                    {
                        String part = "";
                        if(parts[p].indexOf(":") > -1)
                            part = parts[p].substring(parts[p].indexOf(":") + 1);
                        else
                            part = parts[p];
                        if(part.trim().length() > 0)
                            lines.append((new StringBuffer()).append(part).append("\n").toString());
                    }

                    text = lines.toString();
                } else
                {
                    text = value;
                }
                wordBean.addBox(text, "ww", "left", color, backColor, font, chX(x + margin, scale), y + margin, width, height);
            } else
            if(type.equals("field"))
                wordBean.addBox((new StringBuffer()).append(caption).append("\uFF1A").append(value).toString(), "ww", "left", color, backColor, font, chX(x + margin, scale), y + margin, width, height);
            else
            if(type.equals("table"))
            {
                // If a table would run past the 530 page width, its width becomes 530 − left + 20.
                // For example, left 400 with width 200 gives 150. Table cells always use a fixed
                // plain 10-point font in place of the label's own font.
                int left = chX(x + margin, scale);
                if(left + width > pageWidth)
                    width = (pageWidth - left) + 20;
                JTable table = label.getTable();
                font = new Font("\u65B0\u7D30\u660E\u9AD4", 0, 10);
                wordBean.addBoxTable(table, "ww", "left", color, backColor, font, left, y + margin, width, height);
            }
        }

        // Releases the bean once every box has been added.
        wordBean.release();
    }

    /**
     * Multiplies, then rounds, with an exact .5 rounding down. 31 × 0.25 = 7.75 gives 8, 101 × 0.5
     * = 50.5 gives 50, and 103 × 0.75 = 77.25 gives 77.
     */
    public static int chX(int i, float f)
    {
        float scaled = (float)i * f;
        if(scaled > (float)(int)scaled + 0.5F)
            scaled = (int)scaled + 1;
        return (int)scaled;
    }

    /**
     * Reads parts[0] as the font name, parts[1] as the style and parts[2] as the point size. Style
     * matching ignores case: BOLD maps to Font.BOLD (1), ITALIC to Font.ITALIC (2), and anything
     * else to plain. If anything fails inside the try, such as fewer than three parts or a
     * non-numeric size, a fixed plain 14-point font is returned.
     */
    public static Font chFont(String s)
    {
        String parts[] = convert.separStr(s, "-");
        try
        {
            String name = parts[0].trim();
            int size = Integer.parseInt(parts[2].trim());
            int style = 0;
            String styleName = parts[1].trim().toUpperCase();
            if(styleName.equals("BOLD"))
                style = 1;
            else
            if(styleName.equals("ITALIC"))
                style = 2;
            return new Font(name, style, size);
        }
        catch(Exception exception)
        {
            return new Font("\u65B0\u7D30\u660E\u9AD4", 0, 14);
        }
    }

    public static void main(String args[])
        throws Throwable
    {
        System.out.println("Hello World!");
    }

    /**
     * Produces one document covering every slider page. For each page from 1 to the slider
     * maximum, it sets the slider, re-collects and emits labels exactly as exportFormWord does,
     * then starts a new Word page. With no slider it prints a message and creates no document.
     */
    public static void exportFormWord_all(pPanel panel)
        throws Throwable
    {
        JSlider js = panel.js;
        if(js == null)
        {
            System.err.println("no query data...");
            return;
        }
        int pageCount = js.getMaximum();
        wordBean wordBean = new wordBean();
        Vector vector = new Vector();
        Object unused = null;
        Object unused1 = null;
        for(int page = 1; page <= pageCount; page++)
        {
            // setValue runs before the label scan, so getValue and isVisible are read after the
            // page change. Clearing vector makes each page start from an empty list.
            js.setValue(page);
            vector.removeAllElements();
            for(int i = 0; i < panel.cacheV.size(); i++)
            {
                cLabel label = (cLabel)panel.cacheV.elementAt(i);
                String type = ((String)label.data.get("type")).trim();
                String caption = ((String)label.data.get("caption")).trim();
                String value = label.getValue();
                if(type.equals("line") || type.equals("box") || type.equals("button") || type.equals("image") || (type.equals("text") && (caption.trim().length() == 0 || value.length() == 0)) || !label.isVisible())
                    continue;
                vector.addElement(label);
            }

            int bounds[][] = new int[vector.size()][4];
            cLabel labels[] = new cLabel[vector.size()];
            for(int i = 0; i < vector.size(); i++)
            {
                cLabel label = (cLabel)vector.elementAt(i);
                Rectangle rect = label.getBounds();
                bounds[i][0] = rect.x;
                bounds[i][1] = rect.y;
                bounds[i][2] = rect.width;
                bounds[i][3] = rect.height;
                labels[i] = label;
            }

            int maxRight = 0;
            for(int i = 0; i < bounds.length; i++)
                if(bounds[i][0] + bounds[i][2] > maxRight)
                    maxRight = bounds[i][0] + bounds[i][2];

            int margin = 10;
            int pageWidth = 530;
            // The scale is recomputed for each page from that page's labels alone.
            float scale = (float)pageWidth / (float)maxRight;
            StringBuffer buffer = new StringBuffer();
            for(int i = vector.size() - 1; i >= 0; i--)
            {
                cLabel label = (cLabel)vector.elementAt(i);
                String name = ((String)label.data.get("name")).trim();
                String caption = ((String)label.data.get("caption")).trim();
                String type = ((String)label.data.get("type")).trim();
                String value = label.getValue();
                Color color = new Color(((Integer)label.data.get("color")).intValue());
                Color backColor = new Color(((Integer)label.data.get("backcolor")).intValue());
                Font font = chFont((String)label.data.get("font"));
                Rectangle rect = label.getBounds();
                int x = rect.x;
                int y = rect.y;
                int width = rect.width;
                int height = rect.height;
                if(type.equals("text"))
                {
                    String text = "";
                    if(caption.startsWith("#"))
                    {
                        String parts[] = convert.separStr(caption, "#");
                        StringBuffer lines = new StringBuffer();
                        int count = parts.length;
                        for(int p = 0; p < count; p++)
                        {
                            String part = "";
                            if(parts[p].indexOf(":") > -1)
                                part = parts[p].substring(parts[p].indexOf(":") + 1);
                            else
                                part = parts[p];
                            if(part.trim().length() > 0)
                                lines.append((new StringBuffer()).append(part).append("\n").toString());
                        }

                        text = lines.toString();
                    } else
                    {
                        text = value;
                    }
                    wordBean.addBox(text, "ww", "left", color, backColor, font, chX(x + margin, scale), y + margin, width, height);
                } else
                if(type.equals("field"))
                    wordBean.addBox((new StringBuffer()).append(caption).append("\uFF1A").append(value).toString(), "ww", "left", color, backColor, font, chX(x + margin, scale), y + margin, width, height);
                else
                if(type.equals("table"))
                {
                    int left = chX(x + margin, scale);
                    if(left + width > pageWidth)
                        width = (pageWidth - left) + 20;
                    JTable table = label.getTable();
                    font = new Font("\u65B0\u7D30\u660E\u9AD4", 0, 10);
                    wordBean.addBoxTable(table, "ww", "left", color, backColor, font, left, y + margin, width, height);
                }
            }

            // A new page follows every page, the last one included, and release comes after the
            // whole loop.
            wordBean.newPage();
        }

        wordBean.release();
    }

    /**
     * Starts a visible Excel in a single-threaded COM apartment, adds a workbook and writes into
     * its active sheet. Any throwable makes it ask Excel to quit, print the trace and rethrow. The
     * finally block always releases the COM thread.
     */
    public static String exportFormExcel(pPanel panel)
        throws Throwable
    {
        // InitSTA must precede creating the ActiveXComponent on this thread. It is paired with
        // ComThread.Release in finally.
        ComThread.InitSTA();
        ActiveXComponent excel = new ActiveXComponent("Excel.Application");
        excel.setProperty("Visible", new Variant(true));
        Object excelObject = excel.getObject();
        try
        {
            Dispatch workbook = Dispatch.call(Dispatch.get(excelObject, "Workbooks").toDispatch(), "Add").toDispatch();
            Dispatch sheet = Dispatch.get(workbook, "ActiveSheet").toDispatch();
            Vector vector = new Vector();
            for(int i = 0; i < panel.cacheV.size(); i++)
            {
                cLabel label = (cLabel)panel.cacheV.elementAt(i);
                String type = ((String)label.data.get("type")).trim();
                // The Excel filter differs from the Word one: a text label is dropped when its
                // caption is blank or exactly "CPNYID2", and its value is not checked.
                if(type.equals("line") || type.equals("box") || type.equals("button") || type.equals("image") || (type.equals("text") && (label.getCaption().trim().length() == 0 || label.getCaption().trim().equals("CPNYID2"))) || !label.isVisible())
                    continue;
                vector.addElement(label);
            }

            int bounds[][] = new int[vector.size()][4];
            cLabel labels[] = new cLabel[vector.size()];
            for(int i = 0; i < vector.size(); i++)
            {
                cLabel label = (cLabel)vector.elementAt(i);
                Rectangle rect = label.getBounds();
                bounds[i][0] = rect.x;
                bounds[i][1] = rect.y;
                bounds[i][2] = rect.width;
                bounds[i][3] = rect.height;
                labels[i] = label;
            }

            // order labels by y
            for(int i = 0; i < bounds.length; i++)
            {
                // For each i, the inner loop inserts element i into the already ascending prefix,
                // so bounds ends up sorted by ascending y. labels is swapped in step, so index n
                // still pairs each label with its own bounds.
                for(int j = 0; j < i; j++)
                    if(bounds[i][1] < bounds[j][1])
                    {
                        Object unused = null;
                        Object unused1 = null;
                        int swap[] = bounds[i];
                        bounds[i] = bounds[j];
                        bounds[j] = swap;
                        cLabel label = labels[i];
                        labels[i] = labels[j];
                        labels[j] = label;
                    }

            }

            int maxExtent = 0;
            int indent = 0;
            // order labels on the same y by x
            for(int i = 0; i < bounds.length; i++)
            {
                // This pass only swaps labels with exactly equal y. The first sort made those
                // labels adjacent, so each equal-y run ends in ascending x without disturbing the
                // y order.
                for(int j = 0; j < i; j++)
                {
                    if(bounds[i][0] + bounds[i][3] > maxExtent)
                        maxExtent = bounds[i][0] + bounds[i][3];
                    if(bounds[i][0] < bounds[j][0] && bounds[i][1] == bounds[j][1])
                    {
                        Object unused = null;
                        Object unused1 = null;
                        int swap[] = bounds[i];
                        bounds[i] = bounds[j];
                        bounds[j] = swap;
                        cLabel label = labels[i];
                        labels[i] = labels[j];
                        labels[j] = label;
                    }
                }

            }

            // group labels into rows by vertical position
            Vector rows = new Vector();
            int rowCount = 0;
            Vector row = new Vector();
            // rowBottom starts at the first label's bottom edge. Because it reads bounds[0], at
            // least one label must pass the filter.
            int rowBottom = bounds[0][1] + bounds[0][3];
            for(int n = 0; n < labels.length; n++)
            {
                int top = bounds[n][1];
                int height = bounds[n][3];
                // When "style" is absent the text is "null", since appending a null object yields
                // "null".
                String style = (new StringBuffer()).append(labels[n].data.get("style")).append("").toString();
                String type = ((String)labels[n].data.get("type")).trim();
                // Style "0" or no style uses positional grouping. Any other style puts the label
                // on a row of its own.
                if(style.trim().equals("0") || style.equals("null"))
                {
                    if(type.equals("table"))
                    {
                        // A table closes the open row and gets a row to itself. With rowBottom set
                        // to the table's top, the next label's middle cannot lie above it, so that
                        // label takes the else branch, which also files the empty row opened here.
                        if(row != null && row.size() > 0)
                        {
                            rows.addElement(row);
                            row = new Vector();
                        }
                        row.addElement(labels[n]);
                        rows.addElement(row);
                        row = new Vector();
                        rowBottom = top;
                        continue;
                    }
                    // A label joins the current row when its vertical middle lies above rowBottom.
                    // Joining does not extend rowBottom. For example, with rowBottom 40, a label
                    // at top 30 with height 16 has middle 38 and joins. One at top 35 has middle
                    // 43, so it starts a new row with rowBottom 51.
                    if(top + height / 2 < rowBottom)
                    {
                        row.addElement(labels[n]);
                    } else
                    {
                        rows.addElement(row);
                        row = new Vector();
                        row.addElement(labels[n]);
                        rowBottom = top + height;
                    }
                } else
                {
                    String fontSpec = (new StringBuffer()).append(labels[n].data.get("font")).append("").toString();
                    // The font size is the text after the last "-" of the font spec, so
                    // "Serif-BOLD-14" gives 14 and rowBottom becomes top + 14. A non-numeric size
                    // throws, and the outer catch then quits Excel.
                    int fontSize = Integer.parseInt(fontSpec.substring(fontSpec.lastIndexOf("-") + 1));
                    if(row != null && row.size() > 0)
                    {
                        rows.addElement(row);
                        row = new Vector();
                    }
                    row.addElement(labels[n]);
                    rows.addElement(row);
                    row = new Vector();
                    rowBottom = top + fontSize;
                }
            }

            // The last open row is always filed, even when it is empty.
            rows.addElement(row);
            // Columns("A") is fetched as a property get (dispatch flag 2) and given text format
            // "@", so Excel stores each line as typed instead of parsing it.
            Dispatch columnA = Dispatch.invoke(sheet, "Columns", 2, new Object[] {
                "A"
            }, new int[1]).toDispatch();
            Dispatch.put(columnA, "NumberFormatLocal", new Variant("@"));
            int rowHeights[] = new int[rows.size()];
            int heightIndex = 0;
            for(int r = 0; r < rows.size(); r++)
            {
                Vector rowLabels = (Vector)rows.elementAt(r);
                // Every row height is 36, and it is written halved, so each sheet row gets
                // RowHeight 18.
                rowHeights[r] = 36;
            }

            int minWidth = 30;
            int excelRow = 0;
            for(int r = 0; r < rows.size(); r++)
            {
                excelRow++;
                Vector rowLabels = (Vector)rows.elementAt(r);
                // The height goes to sheet row r + 1, which matches excelRow only until a table
                // has moved excelRow ahead.
                Dispatch rowRange = Dispatch.invoke(sheet, "Rows", 2, new Object[] {
                    (new StringBuffer()).append(r + 1).append(":").append(r + 1).toString()
                }, new int[1]).toDispatch();
                if(rowHeights[r] != 0)
                {
                    double d = (double)rowHeights[r] / 2D;
                    if(d < 0.0D)
                    {
                        d = 0.0D;
                        if(r + 1 < rows.size())
                            rowHeights[r + 1] = rowHeights[r + 1] / 2;
                    }
                    Dispatch.put(rowRange, "RowHeight", new Variant(d));
                }
                // These hold the state for one row. lastText suppresses a repeat of the previous
                // label's text. foreground ends as the colour of the last text or field label, and
                // that colour applies to the whole cell.
                String line = "";
                String fontName = "Dialog";
                String lastText = "";
                int fontSize = 12;
                Color foreground = Color.black;
                for(int c = 0; c < rowLabels.size(); c++)
                {
                    cLabel label = (cLabel)rowLabels.elementAt(c);
                    String type = (String)label.data.get("type");
                    if(type.equals("text"))
                    {
                        label.jl.getFont().getSize();
                        label.jl.getFont().getName();
                        foreground = label.jl.getForeground();
                        String text = label.getValue().trim();
                        // Padding counts bytes in the platform default charset, so multi-byte
                        // characters count more than one. For example, "Total" (5 bytes) gets 25
                        // spaces.
                        if(text.getBytes().length < minWidth)
                        {
                            StringBuffer padding = new StringBuffer();
                            for(int p = 0; p < minWidth - text.getBytes().length; p++)
                                padding.append(" ");

                            text = (new StringBuffer()).append(text).append(padding.toString()).toString();
                        }
                        // The comparison uses the padded text, so two labels match only if their
                        // padded forms are identical.
                        if(!text.equals(lastText) && text.trim().length() != 0)
                        {
                            lastText = text;
                            // The first label of each row is preceded by six spaces.
                            if(c == 0)
                                line = (new StringBuffer()).append(line).append("      ").toString();
                            // In a row holding a single label, the text is preceded by a pad whose
                            // length is derived from indent.
                            if(rowLabels.size() == 1)
                            {
                                StringBuffer padding = new StringBuffer();
                                int indentWidth = ((indent / 2) * minWidth) / 3 * 2;
                                for(int p = 0; p < indentWidth; p++)
                                    padding.append(" ");

                                text = (new StringBuffer()).append(padding.toString()).append(text).toString();
                            }
                            line = (new StringBuffer()).append(line).append(text).toString();
                        }
                    } else
                    if(type.equals("field"))
                    {
                        label.jl.getFont().getSize();
                        label.jl.getFont().getName();
                        foreground = label.jl.getForeground();
                        // Field text is the label's jl text, " : ", then getValueP, padded and
                        // deduplicated like text labels.
                        String text = (new StringBuffer()).append(label.jl.getText().trim()).append(" : ").append(label.getValueP().trim()).toString();
                        if(text.getBytes().length < minWidth)
                        {
                            StringBuffer padding = new StringBuffer();
                            for(int p = 0; p < minWidth - text.getBytes().length; p++)
                                padding.append(" ");

                            text = (new StringBuffer()).append(text).append(padding.toString()).toString();
                        }
                        if(!text.equals(lastText) && text.trim().length() != 0)
                        {
                            lastText = text;
                            if(c == 0)
                                line = (new StringBuffer()).append(line).append("      ").toString();
                            line = (new StringBuffer()).append(line).append(text).toString();
                        }
                    } else
                    if(type.equals("table"))
                    {
                        JTable table = label.getTable();
                        // genTable starts writing at excelRow, and its return value replaces
                        // excelRow, so later rows land below the table.
                        excelRow = genTable((AbstractTableModel)table.getModel(), table.getColumnModel(), table, sheet, excelRow);
                    }
                }

                // Each row writes at most one cell, A{excelRow}. It is set to left alignment
                // (-4131 is xlLeft) even when the line is empty.
                Dispatch cell = Dispatch.invoke(sheet, "Range", 2, new Object[] {
                    (new StringBuffer()).append("A").append(excelRow).toString()
                }, new int[1]).toDispatch();
                Dispatch.put(cell, "HorizontalAlignment", new Variant(-4131));
                if(line.trim().length() != 0)
                {
                    Dispatch.put(cell, "Value", line);
                    try
                    {
                        Dispatch font = Dispatch.get(cell, "Font").toDispatch();
                        // Excel colour value is blue-green-red
                        int rgb = foreground.getRed() + foreground.getGreen() * 256 + foreground.getBlue() * 0x10000;
                        // A white foreground is not applied. Font size 10 and a fixed font name
                        // are always set. A COM error while styling is ignored, since the value is
                        // already in the cell.
                        if(rgb != 0xffffff)
                            Dispatch.put(font, "Color", new Variant(rgb));
                        Dispatch.put(font, "Size", new Variant("10"));
                        Dispatch.put(font, "Name", new Variant("\u7D30\u660E\u9AD4"));
                    }
                    catch(Exception ex) { }
                }
            }

            // On success the method returns null and leaves Excel open and visible, with the new
            // workbook.
            String result = null;
            return result;
        }
        catch(Throwable throwable)
        {
            // Quits Excel, releases the thread and rethrows. The finally block then calls Release
            // again.
            if(excel != null)
                Dispatch.call(excelObject, "Quit");
            ComThread.Release();
            throwable.printStackTrace();
            throw throwable;
        }
        finally
        {
            ComThread.Release();
        }
    }

    /**
     * Writes a JTable into the sheet: the header goes in row rowIndex from column A, and one sheet
     * row per view row follows beneath it. It returns the last data row, or rowIndex + 2 for an
     * empty table. For example, rowIndex 5 with 3 rows writes the header in row 5 and data in rows
     * 6–8, then returns 8.
     */
    public static int genTable(AbstractTableModel model, TableColumnModel tableColumnModel, JTable jtable, Object sheet, int rowIndex)
        throws Throwable
    {
        int columnCount = tableColumnModel.getColumnCount();
        int rowCount = jtable.getRowCount();
        String empty = "";
        // modelIndexes maps each view column to its model column, so cell text follows any column
        // reordering.
        int modelIndexes[] = new int[columnCount];
        int alignments[] = new int[columnCount];
        Dispatch headerStart = Dispatch.invoke(sheet, "Range", 2, new Object[] {
            (new StringBuffer()).append("A").append(rowIndex).toString()
        }, new int[1]).toDispatch();
        for(int c = 0; c < columnCount; c++)
        {
            TableColumn column = tableColumnModel.getColumn(c);
            modelIndexes[c] = column.getModelIndex();
            String header = (String)column.getIdentifier();
            int width = column.getWidth();
            char base = 'A';
            String prefix = "";
            // Column c below 26 is a single letter, and from 26 on a prefix letter is added. For
            // example, c = 27 gives prefix A and letter B, so the range is "AB:AB".
            if(c >= 26)
                prefix = (new StringBuffer()).append(prefix).append((char)(base + (c / 26 - 1))).toString();
            String columnRange = (new StringBuffer()).append(prefix).append((char)(base + c % 26)).append(":").append(prefix).append((char)(base + c % 26)).toString();
            Dispatch columns = Dispatch.invoke(sheet, "Columns", 2, new Object[] {
                columnRange
            }, new int[1]).toDispatch();
            // Pixel width divided by 8.5 gives Excel width units, for example 170 px gives 20. The
            // current width is read back as text and parsed, and the column is only ever widened,
            // never narrowed.
            double excelWidth = (double)width / 8.5D;
            if(excelWidth > Double.parseDouble((new StringBuffer()).append(Dispatch.get(columns, "ColumnWidth")).append("").toString()))
                Dispatch.put(columns, "ColumnWidth", new Variant(excelWidth));
            Dispatch.put(columns, "NumberFormatLocal", new Variant("@"));
            // The header cell is Offset(0, c) from A{rowIndex}. It is centred (-4108 is xlCenter)
            // and gets a continuous bottom border (Borders(9) is xlEdgeBottom, LineStyle 1 is
            // xlContinuous). Its value is the column identifier cast to String.
            Dispatch headerCell = Dispatch.invoke(headerStart, "Offset", 2, new Variant[] {
                new Variant(0), new Variant(c)
            }, new int[0]).toDispatch();
            Dispatch.put(headerCell, "HorizontalAlignment", new Variant(-4108));
            Dispatch.put(headerCell, "Value", header);
            Dispatch border = Dispatch.invoke(headerCell, "Borders", 2, new Variant[] {
                new Variant(9)
            }, new int[0]).toDispatch();
            Dispatch.put(border, "LineStyle", new Variant(1));
            try
            {
                // The header background is copied only when the header renderer is a
                // DefaultTableCellRenderer and its colour is not white. A null or other renderer
                // throws, and the error is silently ignored.
                Color background = ((DefaultTableCellRenderer)column.getHeaderRenderer()).getBackground();
                int rgb = background.getRed() + background.getGreen() * 256 + background.getBlue() * 0x10000;
                if(rgb != 0xffffff)
                {
                    Dispatch interior = Dispatch.get(headerCell, "Interior").toDispatch();
                    Dispatch.put(interior, "Color", new Variant(rgb));
                }
            }
            catch(Exception exception1) { }
        }

        Dispatch dataStart = Dispatch.invoke(sheet, "Range", 2, new Object[] {
            (new StringBuffer()).append("A").append(rowIndex + 1).toString()
        }, new int[1]).toDispatch();
        // An empty table gets a fixed 10-point message at A{rowIndex + 1}. The method then returns
        // rowIndex + 2, so the caller continues below the message.
        if(rowCount == 0)
        {
            Dispatch cell = Dispatch.invoke(dataStart, "Offset", 2, new Variant[] {
                new Variant(0), new Variant(0)
            }, new int[0]).toDispatch();
            Dispatch font = Dispatch.get(cell, "Font").toDispatch();
            Dispatch.put(font, "Size", new Variant("10"));
            Dispatch.put(cell, "Value", "\u67E5\u7121\u8CC7\u6599");
            rowIndex += 2;
            return rowIndex;
        }
        for(int r = 0; r < rowCount; r++)
        {
            // rowIndex advances once per view row and so tracks the last data row written.
            rowIndex++;
            for(int c = 0; c < columnCount; c++)
            {
                // The cell text comes from baApplet.getTableString, given the view row and the
                // model column index.
                String cellText = baApplet.getTableString(r, modelIndexes[c], model, tableColumnModel, jtable);
                Dispatch cell = Dispatch.invoke(dataStart, "Offset", 2, new Variant[] {
                    new Variant(r), new Variant(c)
                }, new int[0]).toDispatch();
                Dispatch.put(cell, "Value", cellText);
                try
                {
                    // The renderer component, asked for an unselected and unfocused cell, supplies
                    // the colours. A non-white background becomes the cell interior colour, and a
                    // non-black foreground becomes the font colour.
                    Component component = jtable.getCellRenderer(r, c).getTableCellRendererComponent(jtable, jtable.getValueAt(r, c), false, false, r, c);
                    Color background = component.getBackground();
                    int rgb = background.getRed() + background.getGreen() * 256 + background.getBlue() * 0x10000;
                    if(rgb != 0xffffff)
                    {
                        Dispatch interior = Dispatch.get(cell, "Interior").toDispatch();
                        Dispatch.put(interior, "Color", new Variant(rgb));
                    }
                    Color foreground = component.getForeground();
                    Dispatch font = Dispatch.get(cell, "Font").toDispatch();
                    rgb = foreground.getRed() + foreground.getGreen() * 256 + foreground.getBlue() * 0x10000;
                    if(rgb != 0)
                        Dispatch.put(font, "Color", new Variant(rgb));
                    Dispatch.put(font, "Size", new Variant("10"));
                    try
                    {
                        // SwingConstants CENTER (0), RIGHT (4) and LEFT (2) map to xlCenter,
                        // xlRight and xlLeft. Any other value keeps Excel's default. A renderer
                        // that is not a DefaultTableCellRenderer prints a trace, and the colours
                        // already set stay.
                        alignments[c] = ((DefaultTableCellRenderer)component).getHorizontalAlignment();
                        if(alignments[c] == 0)
                            Dispatch.put(cell, "HorizontalAlignment", new Variant(-4108));
                        else
                        if(alignments[c] == 4)
                            Dispatch.put(cell, "HorizontalAlignment", new Variant(-4152));
                        else
                        if(alignments[c] == 2)
                            Dispatch.put(cell, "HorizontalAlignment", new Variant(-4131));
                    }
                    catch(Exception exception2)
                    {
                        exception2.printStackTrace();
                    }
                }
                catch(Exception exception)
                {
                    // Any other styling failure is printed and the loop moves on to the next cell,
                    // since the value is already written.
                    exception.printStackTrace();
                }
            }

        }

        // Returns the current rowIndex, the last data row written.
        return rowIndex++;
    }
}
