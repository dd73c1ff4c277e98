/*
 * Renders ipdf print commands onto a white 500×300 image, then decodes the barcode with a ZXing
 * reader to show that the drawn symbol carries the given text. Both a CODE 128 barcode and a
 * PDF417 barcode go through the same decode helper.
 */
package jcx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.Reader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.pdf417.PDF417Reader;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class ipdfTest {
	/** ipdf's print commands draw a CODE 128 and a PDF417 barcode that a reader decodes back. */
	@Test
	void printsBarcodesThatDecode() throws Exception {
		// The commands start with "~" and are separated by semicolons; "barcode x,y,text" draws at
		// x,y whatever the current barcodetype selects.
		assertEquals("ABC-123", decode(new Code128Reader(), "~fontsize 54;barcodetype code128;barcode 10,20,ABC-123"));
		// Text after the second comma is kept whole, including its own comma.
		assertEquals("HELLO, 417", decode(new PDF417Reader(), "~barcodetype pdf417;barcode 10,10,HELLO, 417"));
	}

	private static String decode(Reader reader, String commands) throws Exception {
		// The white fill gives the binarizer a light background behind the dark bars.
		BufferedImage img = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 500, 300);
		ipdf.paint3(g, commands);
		g.dispose();
		// Pixels are read row by row with a scan width of 500, matching the width passed to
		// RGBLuminanceSource.
		int[] px = img.getRGB(0, 0, 500, 300, null, 0, 500);
		return reader.decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(500, 300, px)))).getText();
	}
}
