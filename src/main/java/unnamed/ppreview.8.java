package unnamed;

import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/** Print preview window.
*/
public class ppreview extends JFrame implements Printable,Pageable,WindowListener {
     Vector cacheV = null;
     FontMetrics fm1 = null;
     Frame f1 = null;

     // works out the required row height
     public int getRowHeight(bTable bt,int rw,int[] xpos,FontMetrics fm) {
     	JTable t = bt.getTable();

     	// calculate the number of lines required
     	TableColumnModel tc = t.getColumnModel();
     	int ln = t.getRowHeight();

     	// At least one line, even when every cell is empty.
     	int max = 1;
       int cnt = tc.getColumnCount();
       String [] row = new String[cnt];
      
       
    	 for (int cl=0; cl < cnt; cl++) {
         // Model index of the displayed column
     		 int cll = t.getColumnModel().getColumn(cl).getModelIndex();

	       Object val = t.getValueAt(rw,cll);
	       // A null cell counts as an empty string, taking one line.
	       if (val == null) val = "";
	       row[cl] = bt.getValueAt1(rw,cll,val.toString());
	
	       boolean bf = true;
	
	       if (bf) {
	         // A cell starting with "~" carries parameters, its "height" sets the row height
	         if (row[cl].startsWith("~")) {
	            // The first "~" cell decides the whole row: its height, or the table row height if
	            // absent or not a number, is returned at once and later columns are never
	            // measured.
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
	           // Usable text width is the column span minus a 10-pixel margin; xpos needs one more
	           // entry than there are columns, since cl+1 is read.
	           int w = xpos[cl+1] - xpos[cl] - 10;
	           int ycnt = 1;
	
	           // We should really do this on a word by word basis
	           StringBuffer sb = new StringBuffer();
	           for (int aa=0;aa<row[cl].length();aa++) {
	             char c = row[cl].charAt(aa);
	             // A bare '\r' takes no width and does not start a line; only '\n' counts toward
	             // ycnt.
	             if (c == '\r') sb.append(c);
	             else if (c == '\n') {
	               li = 0;
	               ycnt++;
	               sb.append(c);
	             } else {
	               int ll = fm.charWidth(c);
	               // Wrap before the character that would overflow; the new line starts with that
	               // character's width, so a character wider than w still takes one line of its
	               // own.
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
     	// Each line is at least as tall as the font, so a small table row height cannot clip the
     	// text.
     	if (htused > ln) ln = htused;
     	// Example: three wrapped lines with a 16-pixel line height give 48.
     	int outln = max * ln;
     	return outln;
    }

    public void process2(String fn) {
      final File fl = new File(fn);
      new PpreviewClosure2(this, fl).start();
    }

    // Adjusts the barcode settings for the given symbology name
    public static void adjustBC(barCode bc,String si) {
    	// Either the applet flag or a global config value of exactly "Yes" removes the
    	// human-readable text.
    	if (baApplet.hideBarcodeText) bc.setFont(null);
    	String ss = (String) performer.global_config.get("hideBarcodeText");
    	if (ss!=null && ss.equals("Yes")) bc.setFont(null);

	    // Any name not listed keeps symbology 0, the same as CODE 39.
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

         // The image is four times the requested size so the rotated text stays within its bounds.
         Image img = f.createImage(dw*4,dh*4);
      Graphics2D g2 = (Graphics2D) img.getGraphics();
       g2.rotate(Math.PI/2.0);
       g2.drawString(text,dw+fm1.getLeading(),dh+fm1.getDescent());
       return img;
    }

     public ppreview(JFrame f,pPanel panel,int which) {
       this(f,panel,which,panel.cacheV);
     }

    public void windowDeactivated (WindowEvent e) {
    }

}
