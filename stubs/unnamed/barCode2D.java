// Stand-in for the outside PDF417 barcode component (class barCode2D) used by jcx.util.ipdf, bLabelUI,
// ppreview and rpreview. The encoding is done by ZXing (com.google.zxing:core); this class draws the modules.
package unnamed;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.PDF417;

import java.awt.Color;
import java.awt.Graphics2D;
import java.nio.charset.StandardCharsets;

/** A PDF417 symbol drawn from (0,0): each module 1 unit wide, each row 3 units high. */
public class barCode2D {
	private String code = "";
	/** Rows (3-90) and data columns (1-30); 0 lets the encoder choose. */
	private int rows = 0, columns = 0;
	/** Error correction level 0-8. */
	private int level = 2;

	public void setCode(String s) {
		code = s;
	}

	public void setRow(int r) {
		rows = r;
	}

	public void setColumn(int c) {
		columns = c;
	}

	public void setLevel(int l) {
		level = l;
	}

	public void print(Graphics2D g) {
		PDF417 p = new PDF417();
		p.setDimensions(columns > 0 ? columns : 30, columns > 0 ? columns : 1, rows > 0 ? rows : 90, rows > 0 ? rows : 3);
		if (!StandardCharsets.ISO_8859_1.newEncoder().canEncode(code))
			p.setEncoding(StandardCharsets.UTF_8);
		byte[][] m; // ZXing gives the rows bottom row first
		try {
			p.generateBarcodeLogic(code, level);
			m = p.getBarcodeMatrix().getMatrix();
		} catch (WriterException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
		Color old = g.getColor();
		g.setColor(Color.black);
		for (int y = 0; y < m.length; y++)
			for (int x = 0; x < m[y].length; x++) {
				if (m[y][x] != 1)
					continue;
				int x2 = x;
				while (x2 < m[y].length && m[y][x2] == 1)
					x2++;
				g.fillRect(x, (m.length - 1 - y) * 3, x2 - x, 3);
				x = x2;
			}
		g.setColor(old);
	}
}
