package unnamed;
import java.awt.Color;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Property-sheet panel for the selected design element: reNewData rebuilds the two-column table
 * model from m_hash, choosing which rows to show by element type, HTML mode and grid mode.
 */
public class bDesignProperties extends JPanel {

  bdesign bd = null;

  Hashtable formdata = null;

  Hashtable sub_grid = null;


  /**
   * Rebuilds the row list from scratch on every call, so rows never accumulate across selections.
   * With m_hash null the table is reset to headers only. Each row comes from getV with a key, a
   * display label and a default value; row order here is the order shown to the user.
   */
  public void reNewData() {
    // A null m_hash means nothing is selected; the else branch below clears the table instead of
    // leaving the previous element's rows visible.
    if (m_hash != null) {
      // Column headers are rebuilt each time and passed with the rows, because setDataVector
      // replaces both.
      Vector names = new Vector();
      names.addElement(performer.getMessage("bDesignProperties.msg4"));
      names.addElement(performer.getMessage("bDesignProperties.msg5"));

      Vector enV = new Vector();
      // A missing "type" entry is handled before any tp.equals call below, so that branch also
      // keeps those calls from failing on null.
      String tp = (String) m_hash.get("type");
      // No type means a grid cell. Only the cell rows below are shown, followed by an early
      // return, so none of the shared rows added after the type branches appear here.
      if (tp == null) {
        // A non-null sub_grid marks a cell inside a nested grid. It changes the type label and
        // hides the "X" split row further down.
        if (sub_grid == null) {
          enV.addElement(getV("type1", performer.getMessage("bDesignProperties.msg6"), "HTML TABLE TD"));
        } else {
          enV.addElement(getV("type1", performer.getMessage("bDesignProperties.msg6"), "HTML TABLE TD.TD"));
        }
        enV.addElement(getV("x2", performer.getMessage("bDesignProperties.msg52"), ""));
        enV.addElement(getV("y2", performer.getMessage("bDesignProperties.msg53"), ""));
        // Both branches of this ternary give the same label, so the row reads the same in every
        // locale.
        enV.addElement(getV("id", performer.locale_str.equals("") ? "HTML ID" : "HTML ID", ""));
        // Both branches add the same row, so sub_grid has no effect on html_style.
        if (sub_grid == null) {
          enV.addElement(getV("html_style", performer.locale_str.equals("") ? "邊框樣式" : "Border style", ""));
        } else {
          enV.addElement(getV("html_style", performer.locale_str.equals("") ? "邊框樣式" : "Border style", ""));
        }
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg12"), ""));
        // Colors are stored as a packed RGB Integer; 0 is black.
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        enV.addElement(getV("align", performer.locale_str.equals("") ? "水平對齊" : "Align", ""));
        enV.addElement(getV("valign", performer.locale_str.equals("") ? "垂直對齊" : "VAlign", ""));
        enV.addElement(getV("nowrap", performer.locale_str.equals("") ? "禁止換行" : "Nowrap", ""));
        enV.addElement(getV("bgcolor", performer.locale_str.equals("") ? "背景色" : "BGColor", ""));
        enV.addElement(getV("background", performer.locale_str.equals("") ? "背景圖" : "background", ""));
        // BGS takes a Vector default rather than a string, so its editor handles a list of
        // entries.
        enV.addElement(getV("BGS", performer.locale_str.equals("") ? "複合背景" : "Multiple-background", new Vector()));
        enV.addElement(getV("STYLE", performer.locale_str.equals("") ? "自定CSS樣式" : "CSS Style", ""));

        // The split row appears only for top-level cells; nested cells cannot be split again from
        // here.
        if (sub_grid == null)
          enV.addElement(getV("X", performer.locale_str.equals("") ? "分割" : "Table", ""));

        // Cells return here, so they never get the visible or showMethod rows.
        m_data.setDataVector(enV, names);
        return;
      }

      // An HTML table container also gets its own fixed row set and returns early, skipping the
      // per-element rows and the shared position rows.
      if (tp.equals("[HTML TABLE]")) {
        enV.addElement(getV("type", performer.getMessage("bDesignProperties.msg6"), "[HTML TABLE]"));
        enV.addElement(getV("x2", performer.getMessage("bDesignProperties.msg52"), ""));
        enV.addElement(getV("y2", performer.getMessage("bDesignProperties.msg53"), ""));
        enV.addElement(getV("html_style", performer.locale_str.equals("") ? "邊框樣式" : "Border style", ""));
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg11"), ""));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg12"), ""));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));

        enV.addElement(getV("id", performer.locale_str.equals("") ? "HTML ID" : "HTML ID", ""));
        // The attribute rows from border to cellpadding use the same label in both locales.
        enV.addElement(getV("border", performer.locale_str.equals("") ? "border" : "border", ""));
        enV.addElement(getV("frame", performer.locale_str.equals("") ? "frame" : "frame", ""));
        enV.addElement(getV("rules", performer.locale_str.equals("") ? "rules" : "rules", ""));
        enV.addElement(getV("cellspacing", performer.locale_str.equals("") ? "cellspacing" : "cellspacing", ""));
        enV.addElement(getV("cellpadding", performer.locale_str.equals("") ? "cellpadding" : "cellpadding", ""));
        enV.addElement(getV("align", performer.locale_str.equals("") ? "水平對齊" : "Align", ""));
        enV.addElement(getV("bgcolor", performer.locale_str.equals("") ? "背景色" : "BGColor", ""));
        enV.addElement(getV("background", performer.locale_str.equals("") ? "背景圖" : "background", ""));
        enV.addElement(getV("STYLE", performer.locale_str.equals("") ? "自定CSS樣式" : "CSS Style", ""));

        m_data.setDataVector(enV, names);
        return;
      }


      // Every remaining type starts with these two rows. The shown default "text" is only the
      // value getV falls back to; the branches below choose rows from tp itself.
      enV.addElement(getV("type", performer.getMessage("bDesignProperties.msg6"), "text"));
      enV.addElement(getV("name", performer.getMessage("bDesignProperties.msg7"), "name"));

      // Throughout these branches, ((bdesign) bd).html decides between rows that apply only to
      // HTML output and rows that apply only to the desktop form. Some keys, such as URL or
      // defaultvalue, appear in just one mode.
      if (tp.equals("image")) {
        enV.addElement(getV("caption", "Image", ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("autoresize", performer.getMessage("bDesignProperties.msg8"), new Boolean(true)));
        enV.addElement(getV("URL", "URL", ""));
        if (!((bdesign) bd).html) enV.addElement(getV("ta", performer.getMessage("bDesignProperties.msg123"), ""));
      } else if (tp.equals("field")) {
        enV.addElement(getV("field_name", performer.getMessage("bDesignProperties.msg10"), ""));
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg11"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("ls", performer.getMessage("bDesignProperties.msg139"), new Integer(0)));
        // Alignment defaults are stored as localized literal strings. Code that reads these rows
        // back has to compare against the same text.
        if (!((bdesign) bd).html) enV.addElement(getV("la", performer.getMessage("bDesignProperties.msg140"), "置左"));

        // The font is stored as a string built by cLabel.f_str, not as a Font object; the default
        // is Dialog, plain, size 16.
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg12"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        enV.addElement(getV("style", performer.getMessage("bDesignProperties.msg128"), new Integer(0)));
        if (!((bdesign) bd).html) enV.addElement(getV("location", performer.getMessage("bDesignProperties.msg147"), "West"));

        enV.addElement(getV("inputtype", performer.getMessage("bDesignProperties.msg13"), "文字輸入(單行)"));
        // In HTML mode the program, check and format rows use the keys html_pg, html_check and
        // format. The desktop keys on the following lines reuse the same labels but not the same
        // keys, so saved values do not carry over between modes.
        if (((bdesign) bd).html) enV.addElement(getV("html_pg", performer.getMessage("bDesignProperties.msg14"), new Hashtable()));
        if (((bdesign) bd).html) enV.addElement(getV("html_check", performer.getMessage("bDesignProperties.msg15"), new Hashtable()));
        if (((bdesign) bd).html) enV.addElement(getV("format", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));
        if (((bdesign) bd).html) enV.addElement(getV("link", performer.locale_str.equals("") ? "連結" : "Link", ""));
        if (!((bdesign) bd).html) enV.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg14"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("欄位檢核", performer.getMessage("bDesignProperties.msg15"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("顯示格式", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("sdef", performer.getMessage("bDesignProperties.msg136"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("scheck", performer.getMessage("bDesignProperties.msg107"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("sformat", performer.getMessage("bDesignProperties.msg108"), ""));
        enV.addElement(getV("assist", performer.getMessage("bDesignProperties.msg69"), new Hashtable()));

        if (!((bdesign) bd).html) enV.addElement(getV("format_str", performer.getMessage("bDesignProperties.msg154"), ""));

        enV.addElement(getV("異動資料庫", performer.getMessage("bDesignProperties.msg17"), new Boolean(true)));
        // Default field length is 10.
        enV.addElement(getV("length", performer.getMessage("bDesignProperties.msg18"), new Integer(10)));
        if (!((bdesign) bd).html) enV.addElement(getV("tooltip", performer.getMessage("bDesignProperties.msg19"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("欄位對齊", performer.getMessage("bDesignProperties.msg20"), "置左"));
        enV.addElement(getV("transform1", performer.getMessage("bDesignProperties.msg88"), ""));
        enV.addElement(getV("transform2", performer.getMessage("bDesignProperties.msg89"), ""));

        if (!((bdesign) bd).html) enV.addElement(getV("barCode", "BarCode", ""));
        if (!((bdesign) bd).html) enV.addElement(getV("URL", "URL", ""));
        enV.addElement(getV("echo", performer.getMessage("bDesignProperties.msg79"), ""));
        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(true)));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        // 16777215 is 0xFFFFFF, white, since colors pack as R*65536 + G*256 + B.
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(16777215)));

        if (!((bdesign) bd).html) enV.addElement(getV("fcolor", performer.getMessage("bDesignProperties.msg138"), new Integer(0)));

        enV.addElement(getV("null", performer.getMessage("bDesignProperties.msg115"), "No"));
        enV.addElement(getV("dkey", performer.getMessage("bDesignProperties.msg116"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("wrap", performer.getMessage("bDesignProperties.msg117"), new Boolean(false)));
        // The spec default is a text template with two empty sections, one headed [預設] and one
        // headed [檢核].
        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));

        enV.addElement(getV("edit", performer.getMessage("bDesignProperties.msg135"), new Boolean(true)));

        if (!((bdesign) bd).html) enV.addElement(getV("drag", performer.getMessage("bDesignProperties.msg150"), new Boolean(false)));

      } else if (tp.equals("text")) {
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg21"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg22"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        if (!((bdesign) bd).html) enV.addElement(getV("paint", performer.getMessage("bDesignProperties.msg126"), ""));
        enV.addElement(getV("style", performer.getMessage("bDesignProperties.msg128"), new Integer(0)));
        if (((bdesign) bd).html) enV.addElement(getV("html_pg", performer.getMessage("bDesignProperties.msg14"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("sbg", performer.getMessage("bDesignProperties.msg134"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg23"), ""));
        enV.addElement(getV("sdef", performer.getMessage("bDesignProperties.msg136"), ""));

        if (!((bdesign) bd).html) enV.addElement(getV("自定格式", performer.getMessage("bDesignProperties.msg24"), new Hashtable()));
        enV.addElement(getV("欄位對齊", performer.getMessage("bDesignProperties.msg25"), "置左"));
        if (!((bdesign) bd).html) enV.addElement(getV("valign", performer.getMessage("bDesignProperties.msg137"), "CENTER"));

        enV.addElement(getV("barCode", "BarCode", ""));
        enV.addElement(getV("URL", "URL", ""));

        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(true)));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(16777215)));

        if (!((bdesign) bd).html) enV.addElement(getV("printmode", performer.getMessage("bDesignProperties.msg98"), "Draw String"));
        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));
        if (!((bdesign) bd).html) enV.addElement(getV("drag", performer.getMessage("bDesignProperties.msg150"), new Boolean(false)));

      } else if (tp.equals("button")) {
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg21"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("use_anchor", performer.getMessage("bDesignProperties.msg145"), "No"));
        if (((bdesign) bd).html) enV.addElement(getV("NEW_WINDOW", performer.getMessage("bDesignProperties.msg146"), "No"));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg22"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        if (!((bdesign) bd).html) enV.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg23"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("html_pg", performer.locale_str.equals("") ? "按鈕程式" : "Button Program", new Hashtable()));
        if (((bdesign) bd).html) enV.addElement(getV("link", performer.locale_str.equals("") ? "連結" : "Link", ""));
        if (((bdesign) bd).html) enV.addElement(getV("confirm", performer.locale_str.equals("") ? "確認訊息" : "Confirm message", ""));


        if (!((bdesign) bd).html) enV.addElement(getV("欄位對齊", performer.getMessage("bDesignProperties.msg25"), "置左"));

        enV.addElement(getV("pic", performer.getMessage("bDesignProperties.msg81"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("mousepic", performer.getMessage("bDesignProperties.msg82"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("sound", performer.getMessage("bDesignProperties.msg131"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("tooltip", performer.getMessage("bDesignProperties.msg19"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("URL", "URL", ""));
        if (!((bdesign) bd).html) enV.addElement(getV("mnemonic", performer.getMessage("bDesignProperties.msg87"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("in_toolbar", performer.getMessage("bDesignProperties.msg90"), "No"));
        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(false)));
        if (!((bdesign) bd).html) enV.addElement(getV("bp", performer.getMessage("bDesignProperties.msg129"), new Boolean(true)));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        // The button background defaults to 4210752, which is 0x404040, a dark gray (64,64,64 per
        // channel), unlike the white default other types use.
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(4210752)));
        if (!((bdesign) bd).html) enV.addElement(getV("progress", performer.getMessage("bDesignProperties.msg114"), ""));
        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));
        if (!((bdesign) bd).html) enV.addElement(getV("scut", performer.getMessage("bDesignProperties.msg151"), ""));

      } else if (tp.equals("tab")) {
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg21"), ""));
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg22"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        enV.addElement(getV("defaultvalue", performer.getMessage("bDesignProperties.msg23"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("tabplacement", performer.getMessage("bDesignProperties.msg25"), "TOP"));
        // count and defaultTab are kept as strings, not Integers, so they go through a text
        // editor.
        enV.addElement(getV("count", performer.getMessage("bDesignProperties.msg84"), "1"));
        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(false)));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        // The tab color defaults to the current scheme color packed as R*65536 + G*256 + B. For
        // example, (10,20,30) gives 655360 + 5120 + 30 = 660510.
        enV.addElement(getV("backcolor1", performer.getMessage("bDesignProperties.msg96"), new Integer(performer.scheme_color.getRed() * 256 * 256 + performer.scheme_color.getGreen() * 256 + performer.scheme_color.getBlue())));
        // For tabs, the "backcolor" key uses a different label (msg133) from the other types. The
        // scheme color goes under backcolor1.
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg133"), new Integer(16777215)));
        enV.addElement(getV("tab_pic", performer.getMessage("bDesignProperties.msg81"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("tab_style", performer.getMessage("bDesignProperties.msg128"), new Integer(0)));

        enV.addElement(getV("defaultTab", "Tab index", "0"));
        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));

      } else if (tp.equals("table")) {
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("db", performer.getMessage("bDesignProperties.msg110"), "[Form]"));

        enV.addElement(getV("表格名稱", performer.getMessage("bDesignProperties.msg27"), ""));
        enV.addElement(getV("欄位設定", performer.getMessage("bDesignProperties.msg28"), new Vector()));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg29"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));

        if (!((bdesign) bd).html) enV.addElement(getV("自定查詢條件", performer.getMessage("bDesignProperties.msg30"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("自定程式", performer.getMessage("bDesignProperties.msg31"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("顯示格式", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("允許新增", performer.getMessage("bDesignProperties.msg32"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("allowInsert", performer.getMessage("bDesignProperties.msg92"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("允許修改", performer.getMessage("bDesignProperties.msg33"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("允許刪除", performer.getMessage("bDesignProperties.msg34"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("deleteNotify", performer.getMessage("bDesignProperties.msg130"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("appendProgram", performer.getMessage("bDesignProperties.msg93"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("insertProgram", performer.getMessage("bDesignProperties.msg94"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("deleteProgram", performer.getMessage("bDesignProperties.msg95"), new Hashtable()));

        if (!((bdesign) bd).html) enV.addElement(getV("appendTrigger", performer.getMessage("bDesignProperties.msg100"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("insertTrigger", performer.getMessage("bDesignProperties.msg101"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("deleteTrigger", performer.getMessage("bDesignProperties.msg102"), new Hashtable()));

        if (((bdesign) bd).html) enV.addElement(getV("format", performer.getMessage("bDesignProperties.msg16"), new Hashtable()));
        if (!((bdesign) bd).html) enV.addElement(getV("刪除主檔時", performer.getMessage("bDesignProperties.msg35"), "保留副表資料"));
        if (!((bdesign) bd).html) enV.addElement(getV("異動資料庫", performer.getMessage("bDesignProperties.msg36"), new Boolean(true)));
        // The grid-line color default is read from the live JTable, so m_table must be set before
        // this branch runs; the value is packed the same way as the other colors.
        if (!((bdesign) bd).html) {
          Color tmp_c = m_table.getGridColor();
          Integer tmp_c2 = new Integer(tmp_c.getRed() * 256 * 256 + tmp_c.getGreen() * 256 + tmp_c.getBlue());
          enV.addElement(getV("glcolor", performer.getMessage("bDesignProperties.msg125"), tmp_c2));
        }

        if (!((bdesign) bd).html) enV.addElement(getV("表格格線", performer.getMessage("bDesignProperties.msg37"), "直線+橫線"));

        enV.addElement(getV("圖表設定", performer.getMessage("bDesignProperties.msg38"), new Vector()));
        if (!((bdesign) bd).html) enV.addElement(getV("chartp", performer.getMessage("bDesignProperties.msg132"), new Hashtable()));

        if (!((bdesign) bd).html) enV.addElement(getV("subs", performer.getMessage("bDesignProperties.msg124"), new Vector()));
        enV.addElement(getV("起始畫面", performer.getMessage("bDesignProperties.msg39"), "表格"));

        // A value of "0" for rowsPerPage and print_max_height presumably means no limit; such
        // values are kept as strings.
        if (!((bdesign) bd).html) enV.addElement(getV("rowsPerPage", performer.getMessage("bDesignProperties.msg70"), "0"));
        if (!((bdesign) bd).html) enV.addElement(getV("print_max_height", performer.getMessage("bDesignProperties.msg149"), "0"));

        if (!((bdesign) bd).html) enV.addElement(getV("autowrap", performer.getMessage("bDesignProperties.msg97"), new Boolean(false)));

        enV.addElement(getV("headVisible", performer.getMessage("bDesignProperties.msg71"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("autoResize", performer.getMessage("bDesignProperties.msg83"), new Boolean(true)));

        enV.addElement(getV("rowHeight", performer.getMessage("bDesignProperties.msg72"), "18"));
        if (!((bdesign) bd).html) enV.addElement(getV("autoadd", performer.getMessage("bDesignProperties.msg91"), "Yes"));
        enV.addElement(getV("headHeight", performer.getMessage("bDesignProperties.msg142"), new Integer(0)));
        enV.addElement(getV("headcolor", performer.getMessage("bDesignProperties.msg104"), new Integer(0)));
        enV.addElement(getV("headbackgroundcolor", performer.getMessage("bDesignProperties.msg105"), new Integer(0)));


        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
        enV.addElement(getV("backcolor", performer.getMessage("bDesignProperties.msg96"), new Integer(16777215)));
        enV.addElement(getV("backcolor1", performer.getMessage("bDesignProperties.msg122"), new Integer(16777215)));
        enV.addElement(getV("backcolor2", performer.getMessage("bDesignProperties.msg121"), new Integer(16777215)));

        if (((bdesign) bd).html) enV.addElement(getV("bordercolor", performer.locale_str.equals("") ? "框線顏色" : "Border Color", new Integer(0)));
        enV.addElement(getV("transparent", performer.getMessage("bDesignProperties.msg86"), new Boolean(true)));

        if (!((bdesign) bd).html) enV.addElement(getV("sort", performer.getMessage("bDesignProperties.msg103"), new Boolean(true)));
        if (!((bdesign) bd).html) enV.addElement(getV("lock", performer.getMessage("bDesignProperties.msg109"), new Integer(0)));
        if (!((bdesign) bd).html) enV.addElement(getV("update_type", performer.getMessage("bDesignProperties.msg112"), "Type 1"));
        if (((bdesign) bd).html) enV.addElement(getV("html_scroll", performer.getMessage("bDesignProperties.msg143"), new Boolean(false)));

        enV.addElement(getV("spec", performer.getMessage("bDesignProperties.msg119"), "[預設]\n\n[檢核]\n\n"));
        if (!((bdesign) bd).html) enV.addElement(getV("checkKey", performer.getMessage("bGlobalConfig.msg64"), ""));
        if (!((bdesign) bd).html) enV.addElement(getV("max", performer.getMessage("bDesignProperties.msg141"), new Boolean(false)));
        if (!((bdesign) bd).html) enV.addElement(getV("menu", performer.getMessage("bDesignProperties.msg152"), new Vector()));
        if (!((bdesign) bd).html) enV.addElement(getV("merge_cell", performer.getMessage("bDesignProperties.msg153"), ""));

      } else if (tp.equals("BItable")) {
        enV.addElement(getV("caption", performer.getMessage("bDesignProperties.msg40"), ""));

        String db_data = (String) formdata.get("db");
        if (db_data == null) db_data = "內建資料庫";
        enV.addElement(getV("資料庫", performer.getMessage("bDesignProperties.msg41"), db_data));
        enV.addElement(getV("表格名稱", performer.getMessage("bDesignProperties.msg42"), ""));
        enV.addElement(getV("欄位設定", performer.getMessage("bDesignProperties.msg43"), new Vector()));
        enV.addElement(getV("font", performer.getMessage("bDesignProperties.msg44"), cLabel.f_str(new Font("Dialog", Font.PLAIN, 16))));
        enV.addElement(getV("起始畫面", performer.getMessage("bDesignProperties.msg47"), "統計圖表"));

      } else if (tp.equals("line") || tp.equals("box")) {
        if (((bdesign) bd).html) enV.addElement(getV("css_class", performer.getMessage("bDesignProperties.msg144"), ""));
        enV.addElement(getV("linewidth", performer.getMessage("bDesignProperties.msg48"), "1"));
        enV.addElement(getV("color", performer.getMessage("bDesignProperties.msg49"), new Integer(0)));
      }

      // Table mode places elements by grid size (gx, gy) and does not show x1/y1 or container.
      // Free mode shows absolute coordinates and a container row, and in HTML mode a CSS POSITION
      // row.
      if (bd.table_mode) {
        // In table mode gx and gy default to the strings "100" and "20", while the coordinate rows
        // use Integers, so their editors differ.
        enV.addElement(getV("gx", performer.getMessage("bDesignProperties.msg50"), "100"));
        enV.addElement(getV("gy", performer.getMessage("bDesignProperties.msg51"), "20"));

        enV.addElement(getV("x2", performer.getMessage("bDesignProperties.msg52"), new Integer(10)));
        enV.addElement(getV("y2", performer.getMessage("bDesignProperties.msg53"), new Integer(10)));
      } else {
        if (((bdesign) bd).html) enV.addElement(getV("POSITION", performer.locale_str.equals("") ? "定位方式" : "POSITION", "absolute"));
        enV.addElement(getV("x1", performer.getMessage("bDesignProperties.msg50"), new Integer(10)));
        enV.addElement(getV("y1", performer.getMessage("bDesignProperties.msg51"), new Integer(10)));

        enV.addElement(getV("x2", performer.getMessage("bDesignProperties.msg52"), new Integer(10)));
        enV.addElement(getV("y2", performer.getMessage("bDesignProperties.msg53"), new Integer(10)));
        enV.addElement(getV("container", performer.getMessage("bDesignProperties.msg85"), ""));
      }

      // The visibility row is shown inverted. getV's result is taken as the stored flag (default
      // false), and element 1 is then replaced with its negation. A stored false therefore shows
      // as true.
      Vector tvec = getV("visible", performer.getMessage("bDesignProperties.msg54"), new Boolean(false));
      // tbo keeps the stored, non-inverted value and is used again below to choose the showMethod
      // default.
      Boolean tbo = (Boolean) tvec.elementAt(1);
      // Element 1 of the row vector is the value column; element 0 is the key or label.
      tvec.setElementAt(new Boolean(!tbo.booleanValue()), 1);


      String showMethod = (String) m_hash.get("showMethod");

      // Elements saved without showMethod derive it from the stored flag: true maps to
      // "Form+Print" and false to "Hide". The value is read straight from m_hash, not through
      // getV.
      if (showMethod == null) {
        // Auto-unboxing of tbo; it cannot be null here, because the cast above would already have
        // been dereferenced.
        if (tbo)
          showMethod = "Form+Print"; else
          showMethod = "Hide";
      }
      // HTML output has no print mode, so "Form+Print" becomes "Form". Any other value is left as
      // is.
      if (((bdesign) bd).html)
        if (showMethod.equals("Form+Print")) showMethod = "Form";

      enV.addElement(getV("showMethod", performer.getMessage("bDesignProperties.msg78"), showMethod));
      // Only this path and the two early returns install the rows; the table shows nothing new
      // until here.
      m_data.setDataVector(enV, names);


    } else {
      // The empty model keeps the column headers so the table layout stays in place with no
      // selection.
      Vector names = new Vector();
      names.addElement(performer.getMessage("bDesignProperties.msg4"));
      names.addElement(performer.getMessage("bDesignProperties.msg5"));

      Vector enV = new Vector();
      m_data.setDataVector(enV, names);

    }
  }


  /**
   * The model is built with this panel as its owner, at field initialization, before any
   * constructor body runs.
   */
  protected bStatusFieldData m_data = new bStatusFieldData(this);

  /**
   * Property map of the selected element, which reNewData reads. Setting it to null clears the
   * table on the next refresh.
   */
  protected Hashtable m_hash = null;
  /**
   * Must be assigned before a desktop-mode "table" element is shown, because its grid color is
   * read from it.
   */
  protected JTable m_table;


}
