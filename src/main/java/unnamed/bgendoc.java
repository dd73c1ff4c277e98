/*
 * Builds a Word document that describes the functions listed in performer.func_data, driving Word
 * through JACOB COM dispatch calls. doc resolves a template (the user's path, or a bundled
 * template.doc written to disk), init_word opens Word on it and stores the application and
 * document in static fields, and then the loop shows each accepted form entry, reads its form data
 * and paints its screen into an image. The mode decides the output: checkbox tables of fields (2),
 * a screenshot with an operating guide (3), or a header table, screenshot and spec table (0 full,
 * 1 function description only). All text goes through Word's single Selection, so the order of
 * cell selections and moveDown calls decides where each piece lands. Tables are fetched back by a
 * running counter, and temporary files go under c:/temp.
 */
package unnamed;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Offers one image through the AWT Transferable interface and holds the static Word handles that
 * init_word sets and doc reads, so every doc call shares and replaces the same application and
 * document objects.
 */
public class bgendoc implements Transferable, ClipboardOwner 
{

  /**
   * Image returned by getTransferData for the image flavor; it starts as null.
   */
  Image image = null;
  /**
   * Word application created by init_word; doc reads its Selection right after init_word returns.
   */
  static ActiveXComponent doc = null;
  /**
   * Word document added by init_word; doc uses it for its Tables collection and for the periodic
   * SaveAs.
   */
  static  Object document = null;

  /**
   * MakeDoc
   */
  public static void doc(performer perf)
  {
    // Mode 0 is the fullest layout: header table with sign-off rows, screenshot, flow charts, (P)
    // sections and the full field table.
    doc(perf,0);
  }
  /**
   * Mode 2 writes field checklist tables, mode 3 writes a screenshot plus operating guide, and any
   * other value takes the header, screenshot and spec path, where 0 keeps every spec section and 1
   * keeps only the 【功能說明】 section.
   */
  public static void doc(performer perf,int mode)
  {
    // An empty template field makes the method look for a bundled template; a non-empty path goes
    // to init_word unchanged.
    String template = perf.jtemplate.getText();
    File ft = null;
    if (template.length()==0)
    {
      // When baApplet has no template.doc (null), template stays empty and init_word opens a blank
      // document.
      byte[] template_data = baApplet.getByte("template.doc");
      if (template_data!=null)
      {
        // If the write throws, template is assigned only after close succeeds, so it stays empty
        // and Word starts from a blank document; ft may still point at a partial file, which is
        // deleted at the end.
        try
        {
          // The file is written to the working directory, and the absolute path goes to Word
          // because Word runs as a separate process with its own working directory.
          ft = new File("gentemplate.doc");
          FileOutputStream fos = new FileOutputStream(ft);
          fos.write(template_data);
          fos.close();
          template = ft.getAbsolutePath();
        }
        catch(Exception e)
        {
        }
      }
    }

    // Must run before any Dispatch call here, because it initializes COM on this thread and sets
    // the static doc and document that the next line and the table code read.
    init_word(template);
    // Every TypeText, moveDown and InsertBreak below acts on this one Selection, so text lands
    // wherever the last Select or move left the cursor.
    Dispatch selection = Dispatch.get(doc,"Selection").toDispatch();
    // addNotify makes the frame displayable without showing it; Component.createImage returns null
    // for a component that is not displayable, and the screenshot code needs a real off-screen
    // image.
    JFrame frame = new JFrame();
    frame.addNotify();

    Toolkit toolkit = Toolkit.getDefaultToolkit();
    Clipboard cp = toolkit.getSystemClipboard();
    bgendoc imageSelection = new bgendoc();

    // System name for the header table in modes 0 and 1; a missing config entry prints as an empty
    // name.
    String sysname = (String)performer.global_config.get("sysname");
    if (sysname==null) sysname = "";
    // Index of the next Word table; each time a table is added and fetched with
    // Tables.Item(counter), counter is incremented. The code therefore relies on that index being
    // the table just added, and every branch that adds a fetched table must advance it.
    int counter = 1;

    // c:/temp is the target of the periodic SaveAs and of the temporary picture files written
    // below.
    File file = new File("c:/temp/");
    if (!file.exists()) file.mkdirs();

    // Maps a level string to the most recent function name seen at that level, so mode 3 can build
    // a parent path. For example, after entries at levels 1 and 2 named A and B, a level 3 entry
    // gets the path A-->B-->its caption.
    Hashtable t1 = new Hashtable();
    // Entries are processed in func_data order; that order decides both the document order and
    // which name t1 holds for each level when a later entry looks up its parents.
    for (int a=0;a<performer.func_data.size();a++)
    {
      // save the document every 100 functions
      if (a%100==0 && a!=0)
      {
        // Runs before entry a is handled, at a = 100, 200 and so on; a run over 250 entries saves
        // twice, and this method does not save after the loop.
        Dispatch.call(document, "SaveAs","c:/temp/test.doc");
      }
      Hashtable h = (Hashtable)performer.func_data.elementAt(a);
      String function_name = (String)h.get("name");
      String level = (String)h.get("level");
      if (function_name!=null)
      {
        // t1 is updated before the perf.bf.check filter, so an entry that is later skipped can
        // still appear as a parent in a mode 3 path.
        if (level!=null) t1.put(level,function_name);
        if (perf.bf.check(h))
        {
          String type = (String)h.get("type");
          // A missing type counts as form; any other type is skipped entirely.
          if (type==null) type = "form";
          if (type.equals("form"))
          {
            // getNumber must return a non-null Integer here; entries where it is zero produce no
            // output.
            Integer il = perf.getNumber(h);
            if (il.intValue()!=0)
            {
              // The caption comes from the key "name" plus performer.locale_str, and falls back to
              // the plain function name when that localized key is absent.
              String caption = (String)h.get("name"+performer.locale_str);
              if (caption==null) caption = function_name;
              // Called before getFormData and before the screen is painted, which both read
              // perf.pp afterwards and so reflect the form just shown for entry a.
              perf.show_form(""+a,function_name,null);
              // ht is the same func_data entry as h, fetched again by index.
              Hashtable ht = (Hashtable)performer.func_data.elementAt(a);
              Hashtable afp = perf.pp.getFormData();
              // The form's table name feeds the Table_Name cell in mode 2 and the main table row
              // in mode 0; null becomes an empty string.
              String db_table = (String)afp.get("table");
              if (db_table==null) db_table="";
              System.out.println("db_table==>"+db_table);
              // Mode 2 writes no screenshot. It builds one checklist table for the plain fields
              // and one for each sub-table that has column settings.
              if (mode==2)
              {
                Vector f1 = new Vector();
                Vector f2 = new Vector();

                // Only elements whose type is field or table are collected; others, and elements
                // without a type, are ignored.
                Vector va = (Vector)afp.get("form");
                for (int a1=0;a1<va.size();a1++)
                {
                  Hashtable ha = (Hashtable)va.elementAt(a1);
                  String type1 = (String)ha.get("type");
                  if (type1==null) type1="";
                  if (type1.equals("field")) f1.add(ha);
                  if (type1.equals("table")) f2.add(ha);
                }

                // field rows start at the third table row
                int n=3;
                // nd stays null when the form has no field elements, because the table is created
                // only on the first pass of the loop below.
                Dispatch nt=null,nd=null,dts=null;
                for (int a1=0;a1<f1.size();a1++)
                {
                  // The field table is created lazily on the first field, so a form without fields
                  // gets no field table and no extra page break.
                  if (a1==0)
                  {
                    Dispatch tables = Dispatch.get(document, "Tables").toDispatch();
                    // Rows are 2 + field count and columns 6: one caption row, one heading row,
                    // then one row per field. Four fields give a 6-row table.
                    Dispatch.call(tables,"Add",Dispatch.get(selection,"Range").toDispatch(),""+(2+f1.size()),"6");
                    nd = Dispatch.call(tables,"Item",""+(counter)).toDispatch();
                    counter++;

                    Dispatch border = Dispatch.get(nd,"Borders").toDispatch();
                    Dispatch.put(border,"InsideLineStyle","1");
                    Dispatch.put(border,"OutsideLineStyle","7");

                    // Column widths are 120, 120 and four times 40; the four narrow columns hold
                    // the checkbox marks.
                    dts = Dispatch.get(nd,"Columns").toDispatch();
                    nt = Dispatch.call(dts, "Item","1").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","120");
                    nt = Dispatch.call(dts, "Item","2").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","120");
                    nt = Dispatch.call(dts, "Item","3").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","40");
                    nt = Dispatch.call(dts, "Item","4").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","40");
                    nt = Dispatch.call(dts, "Item","5").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","40");
                    nt = Dispatch.call(dts, "Item","6").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","40");

                    // Row 1 is merged into one cell and then split into four, so the caption row
                    // has four cells (label, caption, label, table name) while the other rows keep
                    // six.
                    Dispatch row1 = Dispatch.call(Dispatch.get(nd,"Rows").toDispatch(), "Item","1").toDispatch();
                    Dispatch cells = Dispatch.get(row1,"Cells").toDispatch();
                    Dispatch.call(cells,"Merge");
                    Dispatch.call(cells,"Split","1","4");
                    Dispatch.call(Dispatch.call(nd,"Cell","1","1").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","資料表中文名稱");

                    Dispatch.call(Dispatch.call(nd,"Cell","1","2").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText",caption.trim());
                    Dispatch.call(Dispatch.call(nd,"Cell","1","3").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","Table_Name");
                    Dispatch.call(Dispatch.call(nd,"Cell","1","4").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText",db_table.trim());

                    //title
                    Dispatch.call(Dispatch.call(nd,"Cell","2","1").toDispatch(), "Select");
                    // Heading texts go into row 2; columns 3 to 6 of each field row below get an
                    // empty box mark.
                    Dispatch.call(selection, "TypeText","中文名稱");
                    Dispatch.call(Dispatch.call(nd,"Cell","2","2").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","Field Name");
                    Dispatch.call(Dispatch.call(nd,"Cell","2","3").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","查詢");
                    Dispatch.call(Dispatch.call(nd,"Cell","2","4").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","列表");
                    Dispatch.call(Dispatch.call(nd,"Cell","2","5").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","隱藏");
                    Dispatch.call(Dispatch.call(nd,"Cell","2","6").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","檢核");
                  }
                  //Content
                  Hashtable th = (Hashtable)f1.elementAt(a1);
                  // field_name supplies the Field Name column and doubles as the caption when the
                  // element has none.
                  String table_name = (String)th.get("field_name");
                  if (table_name==null) table_name = "";

                  String c = (String)th.get("caption");
                  if (c==null) c = table_name;

                  // Field a1 goes to row n + a1, so the first field lands in row 3 right after the
                  // two header rows.
                  Dispatch.call(Dispatch.call(nd,"Cell",""+(n+a1),"1").toDispatch(), "Select");
                  Dispatch.call(selection, "TypeText",c.trim());
                  Dispatch.call(Dispatch.call(nd,"Cell",""+(n+a1),"2").toDispatch(), "Select");
                  Dispatch.call(selection, "TypeText",table_name.trim());
                  Dispatch.call(Dispatch.call(nd,"Cell",""+(n+a1),"3").toDispatch(), "Select");
                  Dispatch.call(selection, "TypeText","□");
                  Dispatch.call(Dispatch.call(nd,"Cell",""+(n+a1),"4").toDispatch(), "Select");
                  Dispatch.call(selection, "TypeText","□");
                  Dispatch.call(Dispatch.call(nd,"Cell",""+(n+a1),"5").toDispatch(), "Select");
                  Dispatch.call(selection, "TypeText","□");
                  Dispatch.call(Dispatch.call(nd,"Cell",""+(n+a1),"6").toDispatch(), "Select");
                  Dispatch.call(selection, "TypeText","□");
                  // After the last row, two moveDown calls and a paragraph take the cursor out of
                  // the table before InsertBreak, so the next table starts after the break instead
                  // of inside this one.
                  if (a1==f1.size()-1)
                  {
                    Dispatch.call(selection, "moveDown");
                    Dispatch.call(selection, "moveDown");
                    Dispatch.call(selection, "TypeParagraph");
                    Dispatch.call(selection, "InsertBreak");
                  }
                }

                // One table per sub-table element; n is reset to 3 for each because every table
                // has its own two header rows.
                for (int a1=0;a1<f2.size();a1++)
                {
                  n = 3;
                  Hashtable th = (Hashtable)f2.elementAt(a1);
                  String table_title = (String)th.get("表格名稱");
                  if (table_title==null) table_title = "";
                  // Each column setting is a Vector whose element 0 is the column name and element
                  // 2 a Hashtable whose "c" entry is the caption.
                  Vector v1 = (Vector)th.get("欄位設定");
                  {
                    // A sub-table with no column settings is skipped without creating a table, so
                    // counter is not advanced for it.
                    if (v1.size()==0) continue;
                    //Step1: Insert Table
                    Dispatch tables = Dispatch.get(document, "Tables").toDispatch();
                    // Same 2 + rows by 6 layout as the field table, sized by the column settings.
                    Dispatch.call(tables,"Add",Dispatch.get(selection,"Range").toDispatch(),""+(2+v1.size()),"6");
                    Dispatch nd1 = Dispatch.call(tables,"Item",""+(counter)).toDispatch();
                    counter++;
                    Dispatch border = Dispatch.get(nd1,"Borders").toDispatch();
                    Dispatch.put(border,"InsideLineStyle","1");
                    Dispatch.put(border,"OutsideLineStyle","7");

                    dts = Dispatch.get(nd1,"Columns").toDispatch();
                    nt = Dispatch.call(dts, "Item","1").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","120");
                    nt = Dispatch.call(dts, "Item","2").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","120");
                    nt = Dispatch.call(dts, "Item","3").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","40");
                    nt = Dispatch.call(dts, "Item","4").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","40");
                    nt = Dispatch.call(dts, "Item","5").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","40");
                    nt = Dispatch.call(dts, "Item","6").toDispatch();
                    Dispatch.put(nt,"PreferredWidth","40");

                    Dispatch row1 = Dispatch.call(Dispatch.get(nd1,"Rows").toDispatch(), "Item","1").toDispatch();
                    Dispatch cells = Dispatch.get(row1,"Cells").toDispatch();
                    Dispatch.call(cells,"Merge");
                    Dispatch.call(cells,"Split","1","4");
                    Dispatch.call(Dispatch.call(nd1,"Cell","1","1").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","資料表中文名稱");

                    Dispatch.call(Dispatch.call(nd1,"Cell","1","2").toDispatch(), "Select");
                    // The caption cell repeats the form caption, while the Table_Name cell shows
                    // the sub-table's 表格名稱 value instead of the database table.
                    Dispatch.call(selection, "TypeText",caption.trim());
                    Dispatch.call(Dispatch.call(nd1,"Cell","1","3").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","Table_Name");
                    Dispatch.call(Dispatch.call(nd1,"Cell","1","4").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText",table_title.trim());

                    //title
                    Dispatch.call(Dispatch.call(nd1,"Cell","2","1").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","中文名稱");
                    Dispatch.call(Dispatch.call(nd1,"Cell","2","2").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","Field Name");
                    Dispatch.call(Dispatch.call(nd1,"Cell","2","3").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","查詢");
                    Dispatch.call(Dispatch.call(nd1,"Cell","2","4").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","列表");
                    Dispatch.call(Dispatch.call(nd1,"Cell","2","5").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","隱藏");
                    Dispatch.call(Dispatch.call(nd1,"Cell","2","6").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText","檢核");

                    for (int a2=0;a2<v1.size();a2++)
                    {
                      Vector v = (Vector)v1.elementAt(a2);
                      // Element 2 must be a Hashtable with a non-null "c" value, because it is
                      // trimmed directly.
                      Hashtable th2 = (Hashtable)v.elementAt(2);
                      String table_name = (String)v.elementAt(0);
                      String cc = (String)th2.get("c");
                      Dispatch.call(Dispatch.call(nd1,"Cell",""+(n+a2),"1").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",cc.trim());
                      Dispatch.call(Dispatch.call(nd1,"Cell",""+(n+a2),"2").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",table_name.trim());
                      Dispatch.call(Dispatch.call(nd1,"Cell",""+(n+a2),"3").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText","□");
                      Dispatch.call(Dispatch.call(nd1,"Cell",""+(n+a2),"4").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText","□");
                      Dispatch.call(Dispatch.call(nd1,"Cell",""+(n+a2),"5").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText","□");
                      Dispatch.call(Dispatch.call(nd1,"Cell",""+(n+a2),"6").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText","□");
                      if (a2==v1.size()-1)
                      {
                        Dispatch.call(selection, "moveDown");
                        Dispatch.call(selection, "moveDown");
                        Dispatch.call(selection, "TypeParagraph");
                        Dispatch.call(selection, "InsertBreak");
                      }
                    }
                  }
                }
              }
              else
              {
                // Image size is max_x + border_left wide and max_y + toolbar height + border_top
                // high, covering the whole form area.
                Dimension d = perf.pp.jtb.getSize();
                int ax = perf.pp.max_x + perf.pp.border_left;
                int ay = perf.pp.max_y + d.height + perf.pp.border_top;
                BufferedImage im = (BufferedImage)frame.createImage(ax,ay);
                Graphics2D gg = (Graphics2D)im.getGraphics();
                // perf.pp paints itself into the off-screen image; modes 0, 1 and 3 all embed this
                // image as the screenshot.
                perf.pp.print(gg);

                if (mode==3)
                {
                  // Optional per-function settings that carry custom button titles; without them
                  // every button title stays an empty string.
                  Hashtable at = (Hashtable)ht.get("advancecfg");
                  String addText="";
                  String queryText="";
                  String editText="";
                  String deleteText="";
                  String printText="";

                  if (at!=null)
                  {
                    addText = (String)at.get("新增按鈕標題");
                    if (addText==null) addText = "[default]";
                    // "[default]" or a missing value gives the built-in title. A value with a
                    // comma keeps only the text before the first comma, so "Add,Save" becomes
                    // "Add".
                    if (addText.equals("[default]"))
                    {
                      addText = "新增";
                    }
                    else
                    {
                      if (addText.indexOf(",")==-1)
                      {
                        addText = addText;
                      }
                      else
                      {
                        String q1 = addText.substring(0,addText.indexOf(","));
                        String q2 = addText.substring(addText.indexOf(",")+1);
                        addText = q1;
                      }
                    }

                    // Query, edit, delete and print titles use the same default rule but keep the
                    // configured value whole, commas included.
                    queryText = (String)at.get("查詢按鈕標題");
                    if (queryText==null) queryText = "[default]";
                    if (queryText.equals("[default]"))
                    {
                      queryText = "查詢";
                    }
                    else
                    {
                      queryText = queryText;
                    }

                    editText = (String)at.get("修改按鈕標題");
                    if (editText==null) editText = "[default]";
                    if (editText.equals("[default]"))
                    {
                      editText = "修改";
                    }
                    else
                    {
                      editText = editText;
                    }

                    deleteText = (String)at.get("刪除按鈕標題");
                    if (deleteText==null) deleteText = "[default]";
                    if (deleteText.equals("[default]"))
                    {
                      deleteText = "刪除";
                    }
                    else
                    {
                      deleteText = deleteText;
                    }

                    printText = (String)at.get("列印按鈕標題");
                    if (printText==null) printText = "[default]";
                    if (printText.equals("[default]"))
                    {
                      printText = "列印";
                    }
                    else
                    {
                      printText = printText;
                    }
                  }

                  // The spec text starts from the function's own spec entry.
                  String spec = (String)ht.get("spec");
                  {
                    String file_spec = (String)performer.global_config.get("file_spec");
                    if (file_spec==null) file_spec = "No";
                    // With file_spec set to Yes, spec/<function name>.txt from baApplet replaces
                    // it; if that resource is missing, spec becomes null even when the entry had
                    // its own text.
                    if (file_spec.equals("Yes"))
                    {
                      byte data[] = baApplet.getByte("spec/"+ht.get("name")+".txt");
                      if (data!=null)
                      {
                        spec = new String(data);
                      }
                      else
                      {
                        spec = null;
                      }
                    }
                  }
                  // The fallback spec lists every section heading in mode 0 and only 【功能說明】
                  // otherwise; mode 3 therefore gets the single heading.
                  if (spec==null)
                  {
                    if (mode==0)
                      spec = "【功能說明】\r\n\r\n【新增】\r\n\r\n【查詢】\r\n\r\n【修改】\r\n\r\n【刪除】\r\n\r\n【列印】\r\n\r\n【流程】\r\n\r\n【其它】";
                    else
                      spec = "【功能說明】";
                  }

                  boolean allowAdd = true;
                  boolean allowQuery = true;
                  boolean allowEdit = true;
                  boolean allowDelete = true;
                  boolean allowPrint = true;
                  // A missing flag makes the Boolean unboxing throw; the catch keeps the default
                  // true, so an absent flag shows that section.
                  try { allowAdd = (Boolean)ht.get("allowAdd"); } catch (Exception e) { }
                  try { allowQuery = (Boolean)ht.get("allowQuery"); } catch (Exception e) { }
                  try { allowEdit = (Boolean)ht.get("allowEdit"); } catch (Exception e) { }
                  try { allowDelete = (Boolean)ht.get("allowDelete"); } catch (Exception e) { }
                  try { allowPrint = (Boolean)ht.get("allowPrint"); } catch (Exception e) { }

                  //field check
                  Hashtable field_check = (Hashtable)ht.get("field_check");
                  String check_data1="";
                  String check_data2="";
                  // Counters that number the add-time and edit-time check lists separately; each
                  // grows only when its check text is non-empty.
                  int a31=1;
                  int a32=1;
                  if (field_check!=null)
                  {
                    Enumeration en = field_check.keys();
                    while (en.hasMoreElements())
                    {
                      // Hashtable key enumeration has no defined order, so the numbering of checks
                      // follows hash order, not form order.
                      Hashtable hc = (Hashtable)field_check.get(en.nextElement());
                      String caption1="";
                      try
                      {
                        // If the label lookup fails, the caption stays empty and the check text is
                        // still listed.
                        caption1 = getCaption((String)hc.get("name"),perf);
                      }
                      catch(Exception e1)
                      {
                      }
                      String c1 = (String)hc.get("check1");
                      if (c1.length()!=0)
                      {
                        // Each check line reads "(n) caption check"; for example, the first
                        // non-empty check1 gives "(1) " + caption + " " + check1.
                        check_data1 = check_data1+"("+a31+") "+caption1+" "+c1+"\r\n";
                        a31++;
                      }
                      String c2 = (String)hc.get("check2");
                      if (c2.length()!=0)
                      {
                        check_data2 = check_data2+"("+a32+") "+caption1+" "+c2+"\r\n";
                        a32++;
                      }
                    }
                  }

                  Vector v_msg = new Vector();
                  // With "\r\n" as delimiter set, each of \r and \n splits tokens and empty tokens
                  // are dropped, so blank lines vanish from the spec.
                  StringTokenizer st = new StringTokenizer(spec,"\r\n");
                  String m_function = "";
                  String m_function1 = "";
                  String m_function2 = "";
                  int flag1=0;
                  int flag2=0;
                  int flag3=0;
                  while (st.hasMoreTokens())
                  {
                    String f_line = st.nextToken();
                    // A heading line resets all three flags, so only lines under 【功能說明】, 【操作說明】 or
                    // 【系統操作】 are collected; text under any other heading, or before the first
                    // heading, is dropped.
                    if (f_line.startsWith("【") && f_line.endsWith("】"))
                    {
                      if (f_line.startsWith("【功能說明】"))
                        flag1=1;
                      else
                        flag1=0;
                      if (f_line.startsWith("【操作說明】"))
                        flag2=1;
                      else
                        flag2=0;
                      if (f_line.startsWith("【系統操作】"))
                        flag3=1;
                      else
                        flag3=0;
                      continue;
                    }
                    if (flag1==1) m_function=m_function+f_line+"\r\n";
                    if (flag2==1) m_function1=m_function1+f_line+"\r\n";
                    if (flag3==1) m_function2=m_function2+f_line+"\r\n";
                  }

                  // Mode 3 starts each function with its caption and a fixed heading line before
                  // the screenshot.
                  Dispatch.call(selection, "TypeText", caption);
                  Dispatch.call(selection, "TypeParagraph");
                  Dispatch.call(selection, "TypeText", "【輸出入畫面】");
                  Dispatch.call(selection, "TypeParagraph");
                  Dispatch tables = Dispatch.get(document, "Tables").toDispatch();
                  Dispatch r1 = Dispatch.get(selection,"Range").toDispatch();
                  // A 1-by-1 table frames the screenshot; its handle is fetched by counter like
                  // every other table.
                  Dispatch.call(tables,"Add",Dispatch.get(selection,"Range").toDispatch(),"1","1");
                  Dispatch nd = Dispatch.call(tables,"Item",""+(counter)).toDispatch();
                  counter++;
                  Dispatch border = Dispatch.get(nd,"Borders").toDispatch();

                  // The four border items indexed -1 to -4 get line style 14 and width 18, as
                  // given.
                  Dispatch border1 = Dispatch.call(border, "item","-1").toDispatch();
                  Dispatch.put(border1,"LineStyle","14");
                  Dispatch.put(border1,"LineWidth","18");
                  Dispatch border2 = Dispatch.call(border, "item","-2").toDispatch();
                  Dispatch.put(border2,"LineStyle","14");
                  Dispatch.put(border2,"LineWidth","18");
                  Dispatch border3 = Dispatch.call(border, "item","-3").toDispatch();
                  Dispatch.put(border3,"LineStyle","14");
                  Dispatch.put(border3,"LineWidth","18");
                  Dispatch border4 = Dispatch.call(border, "item","-4").toDispatch();
                  Dispatch.put(border4,"LineStyle","14");
                  Dispatch.put(border4,"LineWidth","18");

                  Dispatch cell1 = Dispatch.call(nd,"Cell","1","1").toDispatch();
                  Dispatch.call(cell1,"Select");
                  // The picture is added through the Selection's InlineShapes while the table's
                  // only cell is selected, which places the image in that cell.
                  Dispatch invenShapes = Dispatch.get(selection, "InLineShapes").toDispatch();

                  // save as a JPEG
                  try
                  {
                    File dir = new File("c:/temp");
                    if (!dir.exists()) dir.mkdir();
                    FileOutputStream fos = new FileOutputStream("c:/temp/n13579.jpg");
                    JPEGEncodeParam enc = JPEGCodec.getDefaultJPEGEncodeParam(im);
                    // Quality 0.99 with forced baseline tables; the file is written to a fixed
                    // name and removed right after insertion.
                    enc.setQuality(0.99f,true);
                    JPEGImageEncoder encoder =JPEGCodec.createJPEGEncoder(fos,enc);
                    encoder.encode(im);
                    fos.flush();
                    fos.close();
                  }
                  catch (Exception e1)
                  {
                    // An encoding failure is only printed, and the flow continues to AddPicture.
                    e1.printStackTrace();
                    System.err.println("JPG error: "+e1.toString());
                  }
                  Dispatch.call(invenShapes,"AddPicture","c:/temp/n13579.jpg");
                  File fdt = new File("c:/temp/n13579.jpg");
                  fdt.delete();
                  // Collapse and the four moveDown calls take the cursor below the framed picture,
                  // so the following paragraphs are typed outside its cell.
                  Dispatch.call(selection, "Collapse");

                  Dispatch.call(selection, "moveDown");
                  Dispatch.call(selection, "moveDown");
                  Dispatch.call(selection, "moveDown");
                  Dispatch.call(selection, "moveDown");
                  Dispatch.call(selection, "TypeParagraph");
                  Dispatch.call(selection, "TypeText","◆作業名稱："+caption);
                  Dispatch.call(selection, "TypeParagraph");
                  // f_path starts from the localized caption; parent names come from t1 and are
                  // raw function names.
                  String f_path = caption;
                  int level_no = 0;
                  try
                  {
                    // A missing or non-numeric level leaves level_no at 0, so no parent names are
                    // prepended.
                    level_no = Integer.parseInt(level.trim());
                  } catch (Exception efx) { }
                  // prepend the names of the parent levels
                  for (int a1=level_no-1;a1>=1;a1--)
                  {
                    String c1="";
                    try
                    {
                      // A level with no recorded name makes toString throw on null; the catch
                      // leaves c1 empty and the continue below skips that level.
                      c1 = t1.get(a1+"").toString();
                    }
                    catch (Exception ex)
                    {
                    }
                    if (c1.trim().length()==0)
                      continue;
                    f_path = c1+"-->"+f_path;
                  }
                  Dispatch.call(selection, "TypeText","◆進入步驟："+"滑鼠左鍵點選　"+f_path);

                  Dispatch.call(selection, "TypeParagraph");
                  Dispatch.call(selection, "TypeText","◆畫面功能：");
                  Dispatch.call(selection, "TypeParagraph");
                  // An empty description prints the 無 placeholder, while empty operating sections
                  // are simply left out.
                  if (m_function.trim().length()!=0)
                  {
                    Dispatch.call(selection, "TypeText",m_function);
                    Dispatch.call(selection, "TypeParagraph");
                  }
                  else
                  {
                    Dispatch.call(selection, "TypeText","無");
                    Dispatch.call(selection, "TypeParagraph");
                  }

                  Dispatch.call(selection, "TypeText","◆操作說明：");
                  Dispatch.call(selection, "TypeParagraph");
                  if (m_function1.trim().length()!=0)
                  {
                    Dispatch.call(selection, "TypeText",m_function1);
                    Dispatch.call(selection, "TypeParagraph");
                  }

                  if (m_function2.trim().length()!=0)
                  {
                    Dispatch.call(selection, "TypeText",m_function2);
                    Dispatch.call(selection, "TypeParagraph");
                  }

                  // Each allowed operation adds a fixed two- or three-line paragraph that quotes
                  // the configured button title.
                  if (allowAdd)
                  {
                    Dispatch.call(selection, "TypeText","　■"+addText+"：");
                    Dispatch.call(selection, "TypeParagraph");
                    Dispatch.call(selection, "TypeText","　步驟１：輸入畫面上方資料。");
                    Dispatch.call(selection, "TypeParagraph");
                    Dispatch.call(selection, "TypeText","　步驟２：資料輸入完畢後，按“"+addText+"”鈕，系統顯示“資料庫異動完成”之訊息，即表示"+addText+"");
                    Dispatch.call(selection, "TypeParagraph");
                    Dispatch.call(selection, "TypeText","　　　　　資料成功。");
                    Dispatch.call(selection, "TypeParagraph");
                  }

                  if (allowQuery)
                  {
                    Dispatch.call(selection, "TypeText","　■"+queryText+"：按“"+queryText+"”鈕會出現查詢條件，輸入查詢條件後按下確定鈕，系統自動顯示符合條");
                    Dispatch.call(selection, "TypeParagraph");
                    Dispatch.call(selection, "TypeText","　　　　　件之資料。");
                    Dispatch.call(selection, "TypeParagraph");
                  }

                  if (allowEdit)
                  {
                    Dispatch.call(selection, "TypeText","　■"+editText+"：查詢結果顯示於畫面後，修改表格上方的欄位資料，按“"+editText+"”鈕，系統顯示“資料");
                    Dispatch.call(selection, "TypeParagraph");
                    Dispatch.call(selection, "TypeText","　　　　　庫異動完成”之訊息，即表示修改資料成功。");
                    Dispatch.call(selection, "TypeParagraph");
                  }

                  if (allowDelete)
                  {
                    Dispatch.call(selection, "TypeText","　■"+deleteText+"：查詢結果顯示於畫面後，按“"+deleteText+"”鈕，系統顯示“資料庫異動完成”之訊息，即表示");
                    Dispatch.call(selection, "TypeParagraph");
                    Dispatch.call(selection, "TypeText","　　　　　刪除資料成功。");
                    Dispatch.call(selection, "TypeParagraph");
                  }

                  if (allowPrint)
                  {
                    Dispatch.call(selection, "TypeText","　■"+printText+"：查詢結果顯示於畫面後，按“"+printText+"”鈕，系統會將所有資料用報表的方式呈現於畫面");
                    Dispatch.call(selection, "TypeParagraph");
                    Dispatch.call(selection, "TypeText","　　　　　上，提供使用者預覽及列印。");
                    Dispatch.call(selection, "TypeParagraph");
                  }

                  Dispatch.call(selection, "TypeText","◆檢核條件：");
                  Dispatch.call(selection, "TypeParagraph");
                  // When both check lists are empty a single 無 line is written; otherwise each
                  // non-empty list gets its own heading.
                  if (check_data1.trim().length()==0 && check_data2.trim().length()==0)
                  {
                    Dispatch.call(selection, "TypeText", "無");
                    Dispatch.call(selection, "TypeParagraph");
                  }
                  else
                  {
                    if (check_data1.trim().length()!=0)
                    {
                      Dispatch.call(selection, "TypeText", "新增時檢核：");
                      Dispatch.call(selection, "TypeParagraph");
                      Dispatch.call(selection, "TypeText", check_data1);
                    }
                    if (check_data2.trim().length()!=0)
                    {
                      Dispatch.call(selection, "TypeText", "修改時檢核：");
                      Dispatch.call(selection, "TypeParagraph");
                      Dispatch.call(selection, "TypeText", check_data2);
                    }
                  }
                  // Ends the function's page so the next function starts after the break.
                  Dispatch.call(selection, "InsertBreak");
                }
                else
                {
                  // Modes other than 2 and 3 start with a 2-by-2 header table: system name and SA
                  // on row 1, function name and a points label on row 2.
                  Dispatch tables = Dispatch.get(document, "Tables").toDispatch();
                  Dispatch.call(tables,"Add",Dispatch.get(selection,"Range").toDispatch(),"2","2");
                  Dispatch nd = Dispatch.call(tables,"Item",""+(counter)).toDispatch();
                  counter++;

                  Dispatch cell1 = Dispatch.call(nd,"Cell","1","1").toDispatch();
                  Dispatch.call(cell1,"Select");
                  Dispatch.call(selection, "TypeText","系統名稱："+sysname);
                  Dispatch cell= Dispatch.call(nd,"Cell","1","2").toDispatch();
                  Dispatch.call(cell,"Select");
                  Dispatch.call(selection, "TypeText","SA：");

                  String sa = "";
                  Hashtable at = (Hashtable)ht.get("advancecfg");

                  if (at!=null)
                  {
                    // SA comes only from advancecfg; a missing value leaves just the "SA：" label.
                    sa = (String)at.get("SA");
                  }

                  if (sa!=null) Dispatch.call(selection, "TypeText","　"+sa);

                  cell = Dispatch.call(nd,"Cell","2","2").toDispatch();
                  Dispatch.call(cell,"Select");
                  Dispatch.call(selection, "TypeText","點數：");
                  cell = Dispatch.call(nd,"Cell","2","1").toDispatch();
                  Dispatch.call(cell,"Select");
                  Dispatch.call(selection, "TypeText","機能名稱："+caption);

                  // Sets the named style on the current selection, which is still in the cell
                  // holding the function name.
                  Dispatch.put(selection,"Style","標題 1");
                  Dispatch.call(selection, "moveDown");

                  if (mode==0)
                  {
                    // The rows added here are addressed as rows 3 and 4 of nd, and counter is not
                    // advanced, so the code relies on these new rows belonging to the header
                    // table.
                    Dispatch.call(tables,"Add",Dispatch.get(selection,"Range").toDispatch(),"2","4");
                    Dispatch row1 = Dispatch.call(Dispatch.get(nd,"Rows").toDispatch(), "Item","3").toDispatch();
                    Dispatch.call(Dispatch.get(row1,"Cells").toDispatch(),"Merge");
                    cell = Dispatch.call(nd,"Cell","3","1").toDispatch();
                    Dispatch sd = Dispatch.get(cell,"Shading").toDispatch();
                    // The shading colour value is applied as given to the sign-off label cells.
                    Dispatch.put(sd,"BackgroundPatternColor","14737632");
                    Dispatch.call(cell,"Select");
                    Dispatch.call(selection, "TypeText","使用者確認");

                    cell = Dispatch.call(nd,"Cell","4","1").toDispatch();
                    sd = Dispatch.get(cell,"Shading").toDispatch();
                    Dispatch.put(sd,"BackgroundPatternColor","14737632");
                    Dispatch.call(cell,"Select");
                    Dispatch.call(selection, "TypeText","確認人員：");
                    cell = Dispatch.call(nd,"Cell","4","3").toDispatch();
                    sd = Dispatch.get(cell,"Shading").toDispatch();
                    Dispatch.put(sd,"BackgroundPatternColor","14737632");
                    Dispatch.call(cell,"Select");
                    Dispatch.call(selection, "TypeText","確認日期：");
                    Dispatch.call(selection, "moveDown");
                  }

                  // Second table of the page: a 1-by-1 framed cell for the screenshot, built like
                  // the mode 3 one.
                  Dispatch.call(selection, "TypeParagraph");
                  // + Table
                  Dispatch.call(tables,"Add",Dispatch.get(selection,"Range").toDispatch(),"1","1");
                  nd = Dispatch.call(tables,"Item",""+(counter)).toDispatch();
                  counter++;
                  Dispatch border = Dispatch.get(nd,"Borders").toDispatch();

                  Dispatch border1 = Dispatch.call(border, "item","-1").toDispatch();
                  Dispatch.put(border1,"LineStyle","14");
                  Dispatch.put(border1,"LineWidth","18");
                  Dispatch border2 = Dispatch.call(border, "item","-2").toDispatch();
                  Dispatch.put(border2,"LineStyle","14");
                  Dispatch.put(border2,"LineWidth","18");
                  Dispatch border3 = Dispatch.call(border, "item","-3").toDispatch();
                  Dispatch.put(border3,"LineStyle","14");
                  Dispatch.put(border3,"LineWidth","18");
                  Dispatch border4 = Dispatch.call(border, "item","-4").toDispatch();
                  Dispatch.put(border4,"LineStyle","14");
                  Dispatch.put(border4,"LineWidth","18");

                  cell1 = Dispatch.call(nd,"Cell","1","1").toDispatch();
                  Dispatch.call(cell1,"Select");
                  Dispatch invenShapes = Dispatch.get(selection, "InLineShapes").toDispatch();

                  // save as a JPEG
                  try
                  {
                    File dir = new File("c:/temp");
                    if (!dir.exists()) dir.mkdir();
                    FileOutputStream fos = new FileOutputStream("c:/temp/n13579.jpg");
                    JPEGEncodeParam enc = JPEGCodec.getDefaultJPEGEncodeParam(im);
                    enc.setQuality(0.99f,true);
                    JPEGImageEncoder encoder =JPEGCodec.createJPEGEncoder(fos,enc);
                    encoder.encode(im);
                    fos.flush();
                    fos.close();
                  }
                  catch (Exception e1)
                  {
                    e1.printStackTrace();
                    System.err.println("JPG error: "+e1.toString());
                  }
                  Dispatch.call(invenShapes,"AddPicture","c:/temp/n13579.jpg");
                  File fdt = new File("c:/temp/n13579.jpg");
                  fdt.delete();
                  Dispatch.call(selection, "Collapse");

                  Dispatch.call(selection, "moveDown");
                  Dispatch.call(selection, "moveDown");
                  Dispatch.call(selection, "moveDown");
                  Dispatch.call(selection, "moveDown");
                  Dispatch.call(selection, "TypeParagraph");
                  Dispatch.call(selection, "InsertBreak");

                  // Spec resolution is the same as in mode 3, with the same file_spec override and
                  // defaults.
                  String spec = (String)ht.get("spec");
                  {
                    String file_spec = (String)performer.global_config.get("file_spec");
                    if (file_spec==null) file_spec = "No";
                    if (file_spec.equals("Yes"))
                    {
                      byte data[] = baApplet.getByte("spec/"+ht.get("name")+".txt");
                      if (data!=null)
                      {
                        spec = new String(data);
                      }
                      else
                      {
                        spec = null;
                      }
                    }
                  }
                  if (spec==null)
                  {
                    if (mode==0)
                      spec = "【功能說明】\r\n\r\n【新增】\r\n\r\n【查詢】\r\n\r\n【修改】\r\n\r\n【刪除】\r\n\r\n【列印】\r\n\r\n【流程】\r\n\r\n【其它】";
                    else
                      spec = "【功能說明】";
                  }

                  Vector v_msg = new Vector();
                  Vector v_msg1 = new Vector();
                  Vector flow = new Vector();
                  StringTokenizer st = new StringTokenizer(spec,"\r\n");
                  // chg_line collects one section, meaning a 【...】 heading line plus the lines
                  // after it, until the next heading closes it.
                  String chg_line = "";
                  while (st.hasMoreTokens())
                  {
                    String f_line = st.nextToken();
                    if (f_line.trim().equals("/**")) continue;
                    if (f_line.trim().equals("*/")) continue;
                    if (f_line.startsWith("/**")) f_line = f_line.substring(3);
                    if (f_line.endsWith("*/"))
                    {
                      f_line = f_line.substring(0,f_line.length()-2);
                    }
                    if (f_line.startsWith("【") && f_line.endsWith("】"))
                    {
                      if (chg_line.trim().length()!=0)
                      {
                        // Closed sections are sorted: 【(P)...】 to v_msg1, 【流程圖】 to flow, and the
                        // rest to v_msg. Mode 1 keeps only a section starting with 【功能說明】.
                        if (mode==0 || (mode==1 && chg_line.startsWith("【功能說明】")))
                        {
                          if (chg_line.startsWith("【(P)"))
                            v_msg1.addElement(chg_line);
                          else if (chg_line.startsWith("【流程圖】"))
                            flow.addElement(chg_line);
                          else
                            v_msg.addElement(chg_line);
                        }
                      }
                      chg_line = f_line+"\r\n";
                      // When a 【新增】 section opens, each non-empty check1 rule is appended to it as
                      // a "檢核 caption rule" line; 【修改】 does the same with check2.
                      if (f_line.equals("【新增】"))
                      {
                        Hashtable field_check = (Hashtable)ht.get("field_check");
                        if (field_check!=null)
                        {
                          Enumeration en = field_check.keys();
                          while (en.hasMoreElements())
                          {
                            Hashtable hc = (Hashtable)field_check.get(en.nextElement());
                            String caption1="";
                            try
                            {
                              caption1 = getCaption((String)hc.get("name"),perf);
                            }
                            catch(Exception e1)
                            {
                            }
                            String c1 = (String)hc.get("check1");
                            if (c1.length()!=0)
                            {
                              chg_line = chg_line+"檢核 "+caption1+" "+c1+"\r\n";
                            }
                          }
                        }
                      }
                      else if (f_line.equals("【修改】"))
                      {
                        Hashtable field_check = (Hashtable)ht.get("field_check");
                        if (field_check!=null)
                        {
                          Enumeration en = field_check.keys();
                          while (en.hasMoreElements())
                          {
                            Hashtable hc = (Hashtable)field_check.get(en.nextElement());
                            String caption1="";
                            try
                            {
                              caption1 = getCaption((String)hc.get("name"),perf);
                            }
                            catch(Exception e1)
                            {
                            }
                            String c1 = (String)hc.get("check2");
                            if (c1.length()!=0)
                            {
                              chg_line = chg_line+"檢核 "+caption1+" "+c1+"\r\n";
                            }
                          }
                        }
                      }
                    }
                    else
                      chg_line = chg_line+f_line+"\r\n";
                  }
                  // The last section has no following heading to close it, so it is classified
                  // here with the same rules.
                  if (chg_line.trim().length()!=0)
                  {
                    if (mode==0 || (mode==1 && chg_line.startsWith("【功能說明】")))
                    {
                      if (chg_line.startsWith("【(P)"))
                        v_msg1.addElement(chg_line);
                      else if (chg_line.startsWith("【流程圖】"))
                        flow.addElement(chg_line);
                      else
                        v_msg.addElement(chg_line);
                    }
                  }
                  // Mode 1 always has at least one row, so the table below is never created with
                  // zero rows.
                  if (v_msg.size()==0 && mode==1)
                    v_msg.addElement("【功能說明】");

                  // v holds plain fields, nv text elements with a spec, fv buttons with a spec,
                  // and tv every table element; they are filled only in mode 0.
                  Vector v = new Vector();
                  Vector nv = new Vector();
                  Vector fv = new Vector();
                  Vector tv = new Vector();
                  /*-----FIELD--------*/
                  int vSize=0;
                  if (mode==0)
                  {
                    // vSize counts extra rows for table elements: one for a non-empty spec plus
                    // one per column setting.
                    Vector v2 = (Vector)afp.get("form");
                    for (int a1=0;a1<v2.size();a1++)
                    {
                      Hashtable ha = (Hashtable)v2.elementAt(a1);
                      String type1 = (String)ha.get("type");
                      if (type1==null) type1="";
                      if (type1.equals("field"))
                      {
                        v.add(ha);
                      }
                      else if (type1.equals("text"))
                      {
                        String spec1 = (String)ha.get("spec");
                        if (spec1==null) spec1 = "";
                        if (spec1.trim().length()!=0)
                          nv.add(ha);
                      }
                      else if (type1.equals("button"))
                      {
                        String spec1 = (String)ha.get("spec");
                        if (spec1==null) spec1 = "";
                        if (spec1.trim().length()!=0)
                          fv.add(ha);
                      }
                      else if (type1.equals("table"))
                      {
                        String spec1 = (String)ha.get("spec");
                        if (spec1==null) spec1 = "";
                        if (spec1.trim().length()!=0)
                          vSize+=1;
                        Vector v1 = (Vector)ha.get("欄位設定");
                        if (v1!=null)
                          vSize+=v1.size();
                        tv.add(ha);
                      }
                    }
                  }
                  /*-----FIELD--------*/
                  if (mode==0 && flow.size()!=0)
                  {
                    // Each non-heading line of a 【流程圖】 section is a baApplet resource path whose
                    // bytes are written to a temporary file and inserted as a picture.
                    for (int t=0;t<flow.size();t++)
                    {
                      String fname = (String)flow.elementAt(t);
                      StringTokenizer st1 = new StringTokenizer(fname,"\r\n");
                      while (st1.hasMoreTokens())
                      {
                        String f_line1 = st1.nextToken();
                        if (f_line1.trim().startsWith("【流程圖】"))
                          continue;
                        try
                        {
                          // A missing resource or any COM error throws into the empty catch, so
                          // that line is skipped and the temporary file may remain.
                          byte data[] = baApplet.getByte(f_line1.trim());

                          File dir = new File("c:/temp");
                          if (!dir.exists()) dir.mkdir();

                          FileOutputStream fos1 = new FileOutputStream("c:/temp/n246810");
                          fos1.write(data);
                          fos1.flush();
                          fos1.close();

                          Dispatch.call(selection, "TypeText", "【流程圖】");
                          Dispatch.call(selection, "TypeParagraph");

                          // Reuses the InlineShapes handle taken from the screenshot cell's
                          // selection.
                          Dispatch.call(invenShapes,"AddPicture","c:/temp/n246810");

                          Dispatch.call(selection, "TypeParagraph");

                          Dispatch.call(selection, "moveDown");
                          Dispatch.call(selection, "InsertBreak");

                          File flow_file = new File("c:/temp/n246810");
                          flow_file.delete();
                        }
                        catch (Exception exx)
                        {
                        }
                      }
                    }
                  }
                  if (mode==0 && v_msg1.size()!=0)
                  {
                    for (int t=0;t<v_msg1.size();t++)
                    {
                      String fname = (String)v_msg1.elementAt(t);
                      // substring(4) drops the four characters 【(P) and a new 【 is prefixed, so
                      // "【(P)Notes】" is printed as "【Notes】".
                      Dispatch.call(selection, "TypeText", "【"+fname.trim().substring(4));
                      Dispatch.call(selection, "TypeParagraph");

                      Dispatch.call(selection, "moveDown");
                      Dispatch.call(selection, "InsertBreak");
                    }
                  }

                  Dispatch rj = Dispatch.get(selection,"Range").toDispatch();
                  if (mode==0)
                  {
                    // Mode 0 rows: 2 + sections + fields + 2 per text + 2 per button + tables +
                    // vSize. For example, 2 sections, 3 fields, 1 button and 1 table with a spec
                    // and 4 columns give 2+2+3+2+1+5 = 15 rows, matching the fills below.
                    Dispatch.call(tables,"Add",rj,""+(2+v_msg.size()+v.size()+(nv.size()*2)+(fv.size()*2)+(tv.size()+vSize)),"9");
                  }
                  else
                    Dispatch.call(tables,"Add",rj,""+(v_msg.size()),"9");
                  nd = Dispatch.call(tables,"Item",""+(counter)).toDispatch();
                  counter++;

                  Dispatch dts = Dispatch.get(nd,"Columns").toDispatch();
                  Dispatch nt = Dispatch.call(dts, "Item","1").toDispatch();
                  // Nine column widths, in order: sequence, field name, object name, mapped field,
                  // length, attributes, input, default, check.
                  Dispatch.put(nt,"PreferredWidth","15");
                  nt = Dispatch.call(dts, "Item","2").toDispatch();
                  Dispatch.put(nt,"PreferredWidth","45");
                  nt = Dispatch.call(dts, "Item","3").toDispatch();
                  Dispatch.put(nt,"PreferredWidth","45");
                  nt = Dispatch.call(dts, "Item","4").toDispatch();
                  Dispatch.put(nt,"PreferredWidth","45");
                  nt = Dispatch.call(dts, "Item","5").toDispatch();
                  Dispatch.put(nt,"PreferredWidth","20");
                  nt = Dispatch.call(dts, "Item","6").toDispatch();
                  Dispatch.put(nt,"PreferredWidth","63");
                  nt = Dispatch.call(dts, "Item","7").toDispatch();
                  Dispatch.put(nt,"PreferredWidth","27");
                  nt = Dispatch.call(dts, "Item","8").toDispatch();
                  Dispatch.put(nt,"PreferredWidth","150");
                  nt = Dispatch.call(dts, "Item","9").toDispatch();
                  Dispatch.put(nt,"PreferredWidth","150");

                  border = Dispatch.get(nd,"Borders").toDispatch();
                  Dispatch.put(border,"InsideLineStyle","1");
                  Dispatch.put(border,"OutsideLineStyle","7");
                  // Border items -5 and -6 get line style 4, as given.
                  Dispatch borde1 = Dispatch.call(border, "item","-5").toDispatch();
                  Dispatch.put(borde1,"LineStyle","4");
                  Dispatch borde2 = Dispatch.call(border, "item","-6").toDispatch();
                  Dispatch.put(borde2,"LineStyle","4");

                  Dispatch rs = Dispatch.get(nd,"Rows").toDispatch();
                  int n=0;
                  // n tracks the last row written; the section rows take rows 1 to v_msg.size(),
                  // each merged into a single cell.
                  for (int a1=0;a1<v_msg.size();a1++)
                  {
                    n++;
                    Dispatch row = Dispatch.call(rs, "Item",""+(n)).toDispatch();
                    Dispatch cc = Dispatch.get(row,"Cells").toDispatch();
                    Dispatch.call(cc,"Merge");
                    String tmsg = (String)v_msg.elementAt(a1);
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"1").toDispatch(), "Select");
                    Dispatch.call(selection, "TypeText",tmsg);
                  }
                  Dispatch.call(selection, "moveDown");
                  // The heading row is written only when there are fields, buttons or tables; text
                  // elements alone produce no heading.
                  if (v.size()!=0 || fv.size()!=0 || tv.size()!=0)
                  {
                    n++;
                    border1 = Dispatch.get(Dispatch.get(Dispatch.call(rs, "Item",""+(n)).toDispatch(),"Cells").toDispatch(),"Borders").toDispatch();
                    Dispatch.put(Dispatch.call(border1, "item","-1").toDispatch(),"LineStyle","7");
                    //Headline
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"1").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","序");
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"2").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","欄位名稱");
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"3").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","物件名稱");
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"4").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","對照欄位");
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"5").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","長度");
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"6").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","屬性");
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"7").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","輸入");
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"8").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","預設");
                    Dispatch.call(Dispatch.call(nd,"Cell",""+n,"9").toDispatch(), "Select"); Dispatch.call(selection, "TypeText","檢核");
                    Dispatch.call(selection, "moveDown");

                    Hashtable detail = (Hashtable)ht.get("detail");
                    Hashtable hx = new Hashtable();
                    try {
                      // If Everyone is a Vector (or null) the cast succeeds and hx stays empty. A
                      // Hashtable fails the Vector cast and is taken in the catch. A null detail
                      // makes both lookups throw, which also leaves hx empty.
                      Vector xv = (Vector)detail.get("Everyone");
                    }
                    catch (Exception ex)
                    {
                      try {
                        hx = (Hashtable)detail.get("Everyone");
                      }
                      catch (Exception ex2) { }
                    }
                    for (int a1=0;a1<v.size();a1++)
                    {
                      // Before the first field, one merged row names the main database table; the
                      // "2" in the row count covers this row and the heading row.
                      if (a1==0)
                      {
                        n++;
                        Dispatch.call(Dispatch.get(Dispatch.call(rs, "Item",""+n).toDispatch(), "Cells").toDispatch(), "Merge");
                        Dispatch.call(Dispatch.call(nd,"Cell",""+n,"1").toDispatch(), "Select");
                        Dispatch.call(selection, "TypeText","主表資料表:"+db_table);
                      }
                      Hashtable ha = (Hashtable)v.elementAt(a1);
                      n++;
                      String ss2 = (String)ha.get("showMethod");
                      String ss3 = "";
                      System.out.println("showMethod==>"+ss2);
                      if (ss2!=null)
                      {
                        // showMethod values map as Form+Print to 表單+列印, Form to 列印, Print to 表單
                        // and anything else to 隱藏; without showMethod, visible TRUE gives 表單+列印
                        // and otherwise 隱藏.
                        if (ss2.equals("Form+Print"))
                          ss3 = "表單+列印";
                        else if (ss2.equals("Form"))
                          ss3 = "列印";
                        else if (ss2.equals("Print"))
                          ss3 = "表單";
                        else
                          ss3 = "隱藏";
                      }
                      else
                      {
                        Boolean b6 = (Boolean)ha.get("visible");
                        if (b6==null)
                          ss3 = "隱藏";
                        else
                        {
                          if (b6.booleanValue()==true)
                            ss3 = "表單+列印";
                          else
                            ss3 = "隱藏";
                        }
                      }

                      String m_cal_caption = (String)ha.get("caption");
                      if (m_cal_caption==null) m_cal_caption="";
                      String m_cal_name = (String)ha.get("field_name");
                      if (m_cal_name==null) m_cal_name="";

                      String m_cal_container = (String)ha.get("container");
                      if (m_cal_container==null)
                        m_cal_container = "";
                      else
                      {
                        // The container text becomes "[container(index)]" with index 0 when
                        // missing; container tabA with index 2 gives "[tabA(2)]".
                        Integer i2 = (Integer)ha.get("index");
                        if (i2==null) i2 = new Integer("0");
                        m_cal_container = "["+m_cal_container+"("+i2.toString()+")]";
                      }

                      // Long input type names become short labels; unknown values pass through
                      // unchanged.
                      String inputtype = (String)ha.get("inputtype");
                      if (inputtype==null)
                        inputtype = "單行";
                      else if (inputtype.trim().equals("文字輸入(單行)"))
                        inputtype = "單行";
                      else if (inputtype.trim().equals("下拉選單(手動輸入資料)"))
                        inputtype = "下拉\r\n手動";
                      else if (inputtype.trim().equals("下拉選單(自其它資料表帶出)"))
                        inputtype = "下拉\r\n資料";
                      else if (inputtype.trim().equals("點選方式"))
                        inputtype = "點選";
                      else if (inputtype.trim().equals("檔案上傳"))
                        inputtype = "上傳";

                      String spec1 = (String)ha.get("spec");
                      if (spec1==null) spec1 = "";
                      String name1 = (String)ha.get("name");
                      if (name1==null) name1 = "";

                      String s_dyna = "";
                      // A missing 異動資料庫 flag counts as true, giving ●異動.
                      Boolean b1 = (Boolean)ha.get("異動資料庫");
                      if (b1==null) b1=new Boolean(true);
                      if (b1.booleanValue()==true)
                        s_dyna = s_dyna+"●異動";
                      else
                        s_dyna = s_dyna+"○異動";

                      // Query and list marks come from hx entries keyed by the element's name;
                      // without hx both are hollow. A field with no settings and visible TRUE
                      // gives "●異動○查詢○列表\r\n[表單+列印]".
                      if (hx.size()!=0)
                      {
                        String key = (String)ha.get("name");
                        if (key==null) key = "";
                        Hashtable hold = (Hashtable)hx.get(key);
                        if (hold!=null)
                        {
                          b1 = (Boolean)hold.get("query");
                          if (b1==null) b1=new Boolean(false);
                          if (b1.booleanValue()==true)
                            s_dyna = s_dyna+"●查詢";
                          else
                            s_dyna = s_dyna+"○查詢";
                          b1 = (Boolean)hold.get("hide");
                          if (b1==null) b1=new Boolean(false);
                          if (b1.booleanValue()==true)
                            s_dyna = s_dyna+"●列表";
                          else
                            s_dyna = s_dyna+"○列表";
                        }
                      }
                      else
                      {
                        s_dyna = s_dyna+"○查詢○列表";
                      }
                      ss3 = s_dyna+"\r\n["+ss3+"]";

                      // String concatenation turns a missing length into the text "null".
                      String check_data=""+ha.get("length");
                      String default_data="";
                      String mange_data="";
                      // The field spec is split into [tag] sections keyed by tag name. For
                      // example, "[預設]\r\n0\r\n[檢核]\r\n>0" gives 預設 = "0\r\n" and 檢核 = ">0\r\n".
                      // Text before the first tag is kept under the empty key.
                      if (spec1.trim().length()!=0)
                      {
                        // split the spec into [tag] sections
                        Hashtable ht1 = new Hashtable();
                        StringTokenizer st1 = new StringTokenizer(spec1,"\r\n");
                        String tag1="";
                        String tag_data="";
                        while (st1.hasMoreTokens())
                        {
                          String f_line1 = st1.nextToken();
                          if (f_line1.trim().equals("/**")) continue;
                          if (f_line1.trim().equals("*/")) continue;
                          if (f_line1.startsWith("/**")) f_line1 = f_line1.substring(3);
                          if (f_line1.endsWith("*/"))
                          {
                            f_line1 = f_line1.substring(0,f_line1.length()-2);
                          }
                          if (f_line1.startsWith("[") && f_line1.endsWith("]"))
                          {
                            // A section is stored when the next tag arrives only if it has text,
                            // while the last section is stored unconditionally.
                            if (tag_data.trim().length()!=0)
                              ht1.put(tag1.trim(),tag_data);
                            tag1 = f_line1.trim().substring(1,f_line1.trim().length()-1);
                            tag_data = "";
                          }
                          else
                            tag_data = tag_data+f_line1+"\r\n";
                        }
                        ht1.put(tag1.trim(),tag_data);
                        // A missing 預設 or 檢核 section makes toString throw on null, and the column
                        // stays empty.
                        try { default_data = ht1.get("預設").toString(); } catch (Exception ex11) {}
                        try { mange_data = ht1.get("檢核").toString(); } catch (Exception ex11) {}
                      }

                      Dispatch row = Dispatch.call(rs, "Item",""+(n)).toDispatch();
                      border1 = Dispatch.get(Dispatch.get(row,"Cells").toDispatch(),"Borders").toDispatch();
                      // Field rows get border item -1 set to style 4, while section heading rows
                      // use style 7.
                      Dispatch.put(Dispatch.call(border1, "item","-1").toDispatch(),"LineStyle","4");

                      Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"1").toDispatch(), "Select");
                      // Field numbering starts at 1; table columns below continue from v.size() +
                      // 1.
                      Dispatch.call(selection, "TypeText",""+(a1+1));
                      Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"2").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",m_cal_caption.trim()+""+m_cal_container);
                      Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"3").toDispatch(), "Select");
                      Dispatch.put(Dispatch.get(selection,"Font").toDispatch(),"Size","8");
                      Dispatch.call(selection, "TypeText",name1.trim());
                      Dispatch.call(Dispatch.call(nd,"Cell",""+n,"4").toDispatch(), "Select");
                      Dispatch.put(Dispatch.get(selection,"Font").toDispatch(),"Size","8");
                      Dispatch.call(selection, "TypeText",m_cal_name.trim());
                      Dispatch.call(Dispatch.call(nd,"Cell",""+n,"5").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",check_data.trim());
                      Dispatch.call(Dispatch.call(nd,"Cell",""+n,"6").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",ss3.trim());
                      Dispatch.call(Dispatch.call(nd,"Cell",""+n,"7").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",inputtype.trim());
                      Dispatch.call(Dispatch.call(nd,"Cell",""+n,"8").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",default_data.trim());
                      Dispatch.call(Dispatch.call(nd,"Cell",""+n,"9").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",mange_data.trim());
                      Dispatch.call(selection, "moveDown");
                    }
                    //
                    for (int a1=0;a1<nv.size();a1++)
                    {
                      // Each text element takes two merged rows: a label row with caption, name
                      // and container, then a row holding its cleaned spec.
                      n++;
                      Hashtable ha = (Hashtable)nv.elementAt(a1);
                      String spec1 = (String)ha.get("spec");
                      if (spec1==null) spec1 = "";
                      // Javadoc-style marker lines are removed and lines are re-joined with \r\n,
                      // which also drops blank lines.
                      if (spec1.trim().length()!=0)
                      {
                        StringTokenizer st1 = new StringTokenizer(spec1,"\r\n");
                        String chg_line1 = "";
                        while (st1.hasMoreTokens())
                        {
                          String f_line1 = st1.nextToken();
                          if (f_line1.trim().equals("/**")) continue;
                          if (f_line1.trim().equals("*/")) continue;
                          if (f_line1.startsWith("/**")) f_line1 = f_line1.substring(3);
                          if (f_line1.endsWith("*/"))
                          {
                            f_line1 = f_line1.substring(0,f_line1.length()-2);
                          }
                          chg_line1 = chg_line1+f_line1+"\r\n";
                        }
                        spec1 = chg_line1;
                      }
                      String m_cal_caption = (String)ha.get("caption");
                      if (m_cal_caption==null) m_cal_caption="";
                      String m_cal_name = (String)ha.get("name");
                      if (m_cal_name==null) m_cal_name="";

                      String m_cal_container = (String)ha.get("container");
                      if (m_cal_container==null)
                        m_cal_container = "";
                      else
                      {
                        Integer i2 = (Integer)ha.get("index");
                        if (i2==null) i2 = new Integer("0");
                        m_cal_container = "["+m_cal_container+"("+i2.toString()+")]";
                      }

                      Dispatch cc = Dispatch.get(Dispatch.call(rs, "Item",""+(n)).toDispatch(),"Cells").toDispatch();
                      Dispatch.call(cc,"Merge");
                      border1 = Dispatch.call(Dispatch.get(cc,"Borders").toDispatch(), "item","-1").toDispatch();
                      Dispatch.put(border1,"LineStyle","7");
                      Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"1").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText","文字屬性　"+m_cal_caption.trim()+"["+m_cal_name.trim()+"]"+m_cal_container);
                      Dispatch.call(selection, "moveDown");
                      n++;
                      cc = Dispatch.get(Dispatch.call(rs, "Item",""+(n)).toDispatch(),"Cells").toDispatch();
                      border1 = Dispatch.call(Dispatch.get(cc,"Borders").toDispatch(), "item","-1").toDispatch();
                      Dispatch.put(border1,"LineStyle","4");
                      Dispatch.call(cc,"Merge");
                      Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"1").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",spec1.trim());
                      Dispatch.call(selection, "moveDown");
                    }
                    //
                    for (int a1=0;a1<fv.size();a1++)
                    {
                      // Buttons use the same two-row layout as text elements, labelled 按鈕屬性.
                      n++;
                      Hashtable ha = (Hashtable)fv.elementAt(a1);
                      String spec1 = (String)ha.get("spec");
                      if (spec1==null) spec1 = "";
                      if (spec1.trim().length()!=0)
                      {
                        StringTokenizer st1 = new StringTokenizer(spec1,"\r\n");
                        String chg_line1 = "";
                        while (st1.hasMoreTokens())
                        {
                          String f_line1 = st1.nextToken();
                          if (f_line1.trim().equals("/**")) continue;
                          if (f_line1.trim().equals("*/")) continue;
                          if (f_line1.startsWith("/**")) f_line1 = f_line1.substring(3);
                          if (f_line1.endsWith("*/"))
                          {
                            f_line1 = f_line1.substring(0,f_line1.length()-2);
                          }
                          chg_line1 = chg_line1+f_line1+"\r\n";
                        }
                        spec1 = chg_line1;
                      }
                      String m_cal_caption = (String)ha.get("caption");
                      if (m_cal_caption==null) m_cal_caption="";
                      String m_cal_name = (String)ha.get("name");
                      if (m_cal_name==null) m_cal_name="";

                      String m_cal_container = (String)ha.get("container");
                      if (m_cal_container==null)
                        m_cal_container = "";
                      else
                      {
                        Integer i2 = (Integer)ha.get("index");
                        if (i2==null) i2 = new Integer("0");
                        m_cal_container = "["+m_cal_container+"("+i2.toString()+")]";
                      }

                      Dispatch cc = Dispatch.get(Dispatch.call(rs, "Item",""+(n)).toDispatch(),"Cells").toDispatch();
                      Dispatch.call(cc,"Merge");
                      border1 = Dispatch.call(Dispatch.get(cc,"Borders").toDispatch(), "item","-1").toDispatch();
                      Dispatch.put(border1,"LineStyle","7");
                      Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"1").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText","按鈕屬性　"+m_cal_caption.trim()+"["+m_cal_name.trim()+"]"+m_cal_container);
                      Dispatch.call(selection, "moveDown");
                      n++;
                      cc = Dispatch.get(Dispatch.call(rs, "Item",""+(n)).toDispatch(),"Cells").toDispatch();
                      border1 = Dispatch.call(Dispatch.get(cc,"Borders").toDispatch(), "item","-1").toDispatch();
                      Dispatch.put(border1,"LineStyle","4");
                      Dispatch.call(cc,"Merge");
                      Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"1").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText",spec1.trim());
                      Dispatch.call(selection, "moveDown");
                    }
                    //+TABLE
                    for (int a1=0;a1<tv.size();a1++)
                    {
                      // A table element takes one label row, one spec row only when its spec is
                      // non-empty, and one row per column setting, which matches the vSize count.
                      n++;
                      Hashtable ha = (Hashtable)tv.elementAt(a1);
                      String spec1 = (String)ha.get("spec");
                      if (spec1==null) spec1 = "";
                      String m_cal_container = (String)ha.get("container");
                      if (m_cal_container==null)
                        m_cal_container = "";
                      else
                      {
                        Integer i2 = (Integer)ha.get("index");
                        if (i2==null) i2 = new Integer("0");
                        m_cal_container = "["+m_cal_container+"("+i2.toString()+")]";
                      }

                      if (spec1.trim().length()!=0)
                      {
                        StringTokenizer st1 = new StringTokenizer(spec1,"\r\n");
                        String chg_line1 = "";
                        while (st1.hasMoreTokens())
                        {
                          String f_line1 = st1.nextToken();
                          if (f_line1.trim().equals("/**")) continue;
                          if (f_line1.trim().equals("*/")) continue;
                          if (f_line1.startsWith("/**")) f_line1 = f_line1.substring(3);
                          if (f_line1.endsWith("*/"))
                          {
                            f_line1 = f_line1.substring(0,f_line1.length()-2);
                          }
                          chg_line1 = chg_line1+f_line1+"\r\n";
                        }
                        spec1 = chg_line1;
                      }
                      // Table elements are labelled by their name, not a caption.
                      String m_cal_caption = (String)ha.get("name");
                      if (m_cal_caption==null) m_cal_caption="";
                      Dispatch rs1 = Dispatch.get(Dispatch.call(rs, "Item",""+(n)).toDispatch(),"Cells").toDispatch();
                      Dispatch.call(rs1,"Merge");
                      border1 = Dispatch.call(Dispatch.get(rs1,"Borders").toDispatch(), "item","-1").toDispatch();
                      Dispatch.put(border1,"LineStyle","7");
                      Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"1").toDispatch(), "Select");
                      Dispatch.call(selection, "TypeText","表格屬性　"+m_cal_caption.trim()+m_cal_container);
                      Dispatch.call(selection, "moveDown");
                      if (spec1.trim().length()!=0)
                      {
                        // The spec goes to row n+1, and n is advanced afterwards so the column
                        // rows follow it.
                        rs1 = Dispatch.get(Dispatch.call(rs, "Item",""+(n+1)).toDispatch(),"Cells").toDispatch();
                        border1 = Dispatch.call(Dispatch.get(rs1,"Borders").toDispatch(), "item","-1").toDispatch();
                        Dispatch.put(border1,"LineStyle","4");
                        Dispatch.call(rs1,"Merge");
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n+1),"1").toDispatch(), "Select");
                        Dispatch.call(selection, "TypeText",spec1.trim());
                        Dispatch.call(selection, "moveDown");
                        n++;
                      }

                      // 欄位設定 must be present here, because its size is read right away.
                      Vector v2 = (Vector)ha.get("欄位設定");
                      System.out.println("m_vector.size()==>"+v2.size());

                      for (int a2=0;a2<v2.size();a2++)
                      {
                        n++;
                        Vector v3 = (Vector)v2.elementAt(a2);
                        String ss1 = (String)v3.elementAt(0);
                        // A null visibility flag counts as shown.
                        Boolean b6 = (Boolean)v3.elementAt(1);
                        if (b6==null) b6=new Boolean(true);
                        String ss2 = "";
                        if (b6.booleanValue()==true)
                        {
                          ss2 = "[顯示]";
                        }
                        else
                        {
                          ss2 = "[不顯示]";
                        }
                        Hashtable th2 = (Hashtable)v3.elementAt(2);
                        String cc = (String)th2.get("c");
                        if (cc==null) cc="";
                        String field_type = (String)th2.get("field_type");
                        if (field_type==null) field_type="";

                        String inputtype = (String)th2.get("inputtype");
                        if (inputtype==null)
                          inputtype = "單行";
                        else if (inputtype.trim().equals("文字輸入(單行)"))
                          inputtype = "單行";
                        else if (inputtype.trim().equals("下拉選單(手動輸入資料)"))
                          inputtype = "下拉\r\n手動";
                        else if (inputtype.trim().equals("下拉選單(自其它資料表帶出)"))
                          inputtype = "下拉\r\n資料";
                        else if (inputtype.trim().equals("點選方式"))
                          inputtype = "點選";
                        else if (inputtype.trim().equals("檔案上傳"))
                          inputtype = "上傳";

                        Integer length1 = (Integer)th2.get("length");
                        if (length1==null) length1=new Integer("0");
                        border1 = Dispatch.get(Dispatch.get(Dispatch.call(rs, "Item",""+(n)).toDispatch(),"Cells").toDispatch(),"Borders").toDispatch();
                        Dispatch.put(Dispatch.call(border1, "item","-1").toDispatch(),"LineStyle","4");

                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"1").toDispatch(), "Select");
                        // Sequence numbers continue after the form's fields: with 3 fields, the
                        // first table column is numbered 4.
                        Dispatch.call(selection, "TypeText",""+(v.size()+a2+1));
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"2").toDispatch(), "Select");
                        Dispatch.call(selection, "TypeText",cc);
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"3").toDispatch(), "Select");
                        Dispatch.call(selection, "TypeText",ss2);
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"4").toDispatch(), "Select");
                        Dispatch.put(Dispatch.get(selection,"Font").toDispatch(),"Size","8");
                        Dispatch.call(selection, "TypeText",ss1.trim());
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"5").toDispatch(), "Select");
                        Dispatch.call(selection, "TypeText",""+length1);
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"6").toDispatch(), "Select");
                        Dispatch.call(selection, "TypeText",field_type);
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"7").toDispatch(), "Select");
                        Dispatch.call(selection, "TypeText",inputtype);
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"8").toDispatch(), "Select");
                        // Table columns leave the default and check cells empty.
                        Dispatch.call(selection, "TypeText","");
                        Dispatch.call(Dispatch.call(nd,"Cell",""+(n),"9").toDispatch(), "Select");
                        Dispatch.call(selection, "TypeText","");
                        Dispatch.call(selection, "moveDown");
                      }
                    }
                  }
                  // Leaves the field table before the page break, so the next function starts on a
                  // new page outside it.
                  Dispatch.call(selection, "moveDown");
                  // page break
                  Dispatch.call(selection, "InsertBreak");
                }
              }
            }
          }
        }
      }
    }
    // Removes the template copied from baApplet once the loop is done; a user-supplied template is
    // never deleted because ft stays null for it.
    if (ft!=null)
    {
      ft.delete();
    }
  }

  /**
   * Looks up the label for name s through perf.pp; callers wrap it in try because a failed lookup
   * throws, and they fall back to an empty caption.
   */
  public static String getCaption(String s,performer perf)
  {
    return perf.pp.getcLabel(s).getCaption();
  }
  // ClipboardOwner interface

  public void lostOwnership(java.awt.datatransfer.Clipboard clipboard, java.awt.datatransfer.Transferable contents) 
  {
  }


  // Transferable interface

  public DataFlavor [] getTransferDataFlavors() 
  {
    // Only the standard AWT image flavor is offered.
    return new DataFlavor [] { DataFlavor.imageFlavor };
  }


  public boolean isDataFlavorSupported(DataFlavor flavor) 
  {
    // Any other flavor is reported as unsupported.
    return flavor.equals(DataFlavor.imageFlavor);
  }


  public Object getTransferData(DataFlavor flavor) 
  {
    // Returns the image field regardless of the flavor requested.
    return image;
  }

  
  /**
   * Standalone entry point that prints a line; document generation goes through doc.
   */
  public static void main(String[] args) 
  {
    System.out.println("Hello World!");
  }

  /**
   * Opens a new Word instance and a document, storing both in the static fields that doc uses
   * afterwards.
   */
  public static void init_word(String template)
  {
    // Initializes COM for the calling thread as a single-threaded apartment, which has to happen
    // before the ActiveXComponent is created; the later Dispatch calls in doc run on this same
    // thread.
    ComThread.InitSTA();
    doc = new ActiveXComponent("Word.Application");
    // Word is made visible, so the document is built on screen.
    doc.setProperty("Visible", new Variant(true));
    Dispatch documents = doc.getProperty("Documents").toDispatch();
    // A template path that does not exist is reported and replaced by an empty string, so Word
    // still opens a blank document instead of failing.
    if (template.trim().length()!=0)
    {
      File ft = new File(template);
      if (!ft.exists())
      {
        System.err.println("Template file "+template+" not found ! use blank doc");
        template = "";
      }
    }
    // Documents.Add with an empty template creates a blank document; otherwise the new document is
    // based on the given file.
    document = Dispatch.call(documents, "Add",template).toDispatch();
    Dispatch selection = Dispatch.get(doc,"Selection").toDispatch();
  }
}
