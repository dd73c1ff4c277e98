// Stand-in for the outside 1-D barcode component (class barCode) used by jcx.util.ipdf, bLabelUI,
// ppreview and rpreview. The encoding is done by ZXing (com.google.zxing:core); this class draws the bars.
package unnamed;

import com.google.zxing.EncodeHintType;
import com.google.zxing.oned.Code128Writer;
import com.google.zxing.oned.Code39Writer;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.oned.EAN8Writer;
import com.google.zxing.oned.OneDimensionalCodeWriter;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.util.Hashtable;

/** Symbology ids as the callers use them: 0 CODE 39, 10 EAN 13, 11 EAN 8, 13 CODE 128. */
public class barCode {
	/** Code 128 character set 'A', 'B' or 'C'; any other value lets the encoder choose. */
	public char Code128Set = 0;
	/** Adds the optional modulo-43 check character to CODE 39 (CODE 128 and EAN always carry one). */
	public boolean checkCharacter = false;
	private int symbology = 0;
	private String data = "";
	/** Font of the human-readable text under the bars; null draws no text. */
	private Font font = new Font("SansSerif", Font.PLAIN, 10);

	public void setSymbologyID(int id) {
		symbology = id;
	}

	public void setDataToEncode(String s) {
		data = s;
	}

	public void setFont(Font f) {
		font = f;
	}

	/** Draws the barcode in black, stretched over r. */
	public void render(Graphics2D g, Rectangle r) {
		OneDimensionalCodeWriter w;
		String text = data;
		Hashtable hints = new Hashtable();
		if (symbology == 0) {
			w = new Code39Writer();
			if (checkCharacter)
				text = text + code39Check(text);
		} else if (symbology == 10) {
			w = new EAN13Writer();
		} else if (symbology == 11) {
			w = new EAN8Writer();
		} else if (symbology == 13) {
			w = new Code128Writer();
			if (Code128Set == 'A' || Code128Set == 'B' || Code128Set == 'C')
				hints.put(EncodeHintType.FORCE_CODE_SET, String.valueOf(Code128Set));
		} else {
			throw new IllegalArgumentException("barcode symbology " + symbology + " not supported");
		}
		boolean[] bars = w.encode(text, hints);
		Color old = g.getColor();
		g.setColor(Color.black);
		int h = r.height;
		if (font != null) {
			g.setFont(font);
			FontMetrics fm = g.getFontMetrics();
			h -= fm.getHeight();
			g.drawString(data, r.x + (r.width - fm.stringWidth(data)) / 2, r.y + r.height - fm.getDescent());
		}
		double mw = (double) r.width / bars.length;
		for (int i = 0; i < bars.length; i++) {
			if (!bars[i])
				continue;
			int j = i;
			while (j < bars.length && bars[j])
				j++;
			g.fill(new Rectangle2D.Double(r.x + i * mw, r.y, (j - i) * mw, h));
			i = j;
		}
		g.setColor(old);
	}

	private static String code39Check(String s) {
		String set = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
		int sum = 0;
		for (int i = 0; i < s.length(); i++)
			sum += set.indexOf(s.charAt(i));
		return String.valueOf(set.charAt(sum % 43));
	}
}
