/*
 * Renders a ppreview's pages into an in-memory PDF with iText, drawing each page through a
 * Graphics2D whose AWT fonts this class maps to PDF fonts. awtToPdf caches one BaseFont per font
 * string, taken from the pdf.font property, else from font files in the Windows folder found by
 * getWinDir at class load, else Helvetica. genPDF steps the preview's scroll values to each page,
 * paints it, then restores the main scroll value.
 */
package unnamed;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Font;
import java.awt.Graphics;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Hashtable;

public class bpdf implements FontMapper {
  static String win_dir=getWinDir();
  public bpdf() { };
  /**
   * Static cache keyed by Font.toString(), which includes name, style and size, so fonts differing
   * only in size get separate entries.
   */
  static Hashtable fonts=new Hashtable();


public Font pdfToAwt(BaseFont font, int size) { 
// Every PDF font maps back to a plain 12-point Dialog font, whatever the arguments.
return new Font("Dialog",0,12);
}


public static void main(String[] args)  {
  System.out.println("Hello World!");
}

public BaseFont awtToPdf(Font font) {
  try { 

    BaseFont tf=(BaseFont) fonts.get(font.toString());

    if (tf==null) {
      // The system property pdf.font names a font file of this machine (a .ttc with ",0") in place of
      // the Windows fonts below.
      String pdf_font=System.getProperty("pdf.font");
      if (pdf_font!=null) {
        // Identity-H with embedding on: glyphs are addressed by CID and the font file is embedded.
        tf=BaseFont.createFont(pdf_font,"Identity-H",true);
      } else
      if (font.getName().equals("標楷體")) { 

        try {
          // For this font name, kaiu.ttf is tried first, then the first face of simsun.ttc.
          tf=BaseFont.createFont( // 標楷體
            win_dir+"\\fonts\\kaiu.ttf", 
            "Identity-H", 
            true); 
        } catch (Exception ex2) {
          tf=BaseFont.createFont(
            win_dir+"\\fonts\\simsun.ttc,0", 
            "Identity-H", 
            true); 
        };
      } else {
            
        
        // Other names use the first face (",0") of mingliu.ttc if present, else of simsun.ttc.
        if (new File(win_dir+"\\fonts\\mingliu.ttc").exists()!=false) { // 細明體
				 tf=BaseFont.createFont(
					win_dir+"\\fonts\\mingliu.ttc,0", 
					"Identity-H",
					true); 
        } else {   
				 tf=BaseFont.createFont(
					win_dir+"\\fonts\\simsun.ttc,0", 
					"Identity-H",
							true);
        };
           
      };

      // Only a created font is cached; the fallback below caches nothing, so each call retries the
      // lookup.
      fonts.put(font.toString(),tf);

    };
    return tf;
  } catch (Exception e) {
    e.printStackTrace();
    // Without the Windows font files (another system), iText's own Helvetica: Latin text only.
    try {
      return BaseFont.createFont(BaseFont.HELVETICA, BaseFont.WINANSI, false);
    } catch (Exception e2) {
      // null when even the built-in font cannot be created.
      return null;
    }
  }
};

/**
 * Checks drive letters c to i, each with windows and winnt, returning the first whose fonts folder
 * holds any of the three files; with no match it returns c:\windows.
 */
static String getWinDir() { 
  String  list[] = { 
    "c:\\windows","c:\\winnt",
    "d:\\windows","d:\\winnt",
    "e:\\windows","e:\\winnt",
    "f:\\windows","f:\\winnt",
    "g:\\windows","g:\\winnt",
    "h:\\windows","h:\\winnt",
    "i:\\windows","i:\\winnt"
  };
  for (int i=0;i<list.length;i++) {
    if (new File(list[i]+"\\fonts\\").exists()) {
      File f1=new File(list[i]+"\\fonts\\kaiu.ttf");
      File f2=new File(list[i]+"\\fonts\\mingliu.ttc");
      File f3=new File(list[i]+"\\fonts\\simsun.ttc");

      if (f1.exists() || f2.exists()  || f3.exists()   ) {
			  return list[i];		
		  }
    };
  };
  return list[0];
};

/**
 * Page size is pr.page's width and height truncated to int; a failure is logged and rethrown, and
 * the bytes are returned only after close completes the document.
 */
public static byte[] genPDF(ppreview pr) throws Exception {
	

  ByteArrayOutputStream baos=new ByteArrayOutputStream();
  int page_total=pr.getNumberOfPages();

   Document document = new Document(new com.lowagie.text.Rectangle(
   (int) pr.page.getWidth(),
   (int) pr.page.getHeight()));

  try { 
  //define the writer into the byte stream
  PdfWriter writer = 
   PdfWriter.getInstance(document, 
   baos);
  
  //open the document for writing
  document.open();

  //remember the current page to restore it afterwards
  int js_value_bakup= pr.js.getValue();

  //write out each page into PDF doc
  for(int i=0;i<page_total;i++) {
    Graphics g;
    // Each page gets its own Graphics sized to the preview image with this class as font mapper;
    // dispose finishes drawing into the page.
    g = writer.getDirectContent().
                 createGraphics( pr.image_width,
                                pr.image_height,
                                 new bpdf());

	// Three paint paths: a visible table sub-scroll is stepped and painted with the main page
	// value, one-job mode steps a dummy scroll, otherwise js is set to the 1-based page and
	// enableReport picks paint1 or paint2.
	if (pr.hasTable && (! pr.one_job_mode)   && pr.jssub.isVisible()) {
  pr.jssub.setValue(i+1);
	  pr.paint1(g,0,0,pr.js.getValue());
	} else if (pr.hasTable && pr.one_job_mode) {
	  pr.js_dummy.setValue(i+1);
	  pr.paint1(g,0,0,i+1 );
	} else {
	  pr.js.setValue(i+1); 
	 if (pr.ppanel.enableReport==false) {
           pr.paint1(g,0,0,i+1);
         } else {
           pr.paint2(g,0,0,i+1);
        };

	};

      g.dispose();
			// newPage only between pages, so no blank page trails the last one.
			if (i!=page_total - 1) {
				document.newPage();
			}
  };
	// Only js is restored; jssub and js_dummy keep the last page number.
	if (js_value_bakup!= pr.js.getValue()) {
	  pr.js.setValue(js_value_bakup);
	}
  document.close();
  } catch(Exception e) {
      e.printStackTrace();
      System.err.println("PDF error: "+e.toString());
    throw e;
  };
    return baos.toByteArray();
  };

};
