package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.imageio.ImageIO;

import jcx.util.pdf;

import org.junit.jupiter.api.Test;

class bvgTest {
	/**
	 * Paint code drawn through bvg into a PDF lands where it would on screen: a box under
	 * translate and scale (the way barcodes are drawn), a filled oval, and text placed on its
	 * baseline and as wide as bvg's font metrics say.
	 */
	@Test
	void drawsOnPdfWhereGraphicsWould() throws Exception {
		assumeTrue(new File("/usr/bin/pdftoppm").exists(), "needs pdftoppm (apt-get install poppler-utils)");
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.TAIWAN);
		pdf doc;
		try {
			doc = new pdf(300, 200);
		} finally {
			Locale.setDefault(old);
		}
		bvg g = new bvg(doc);
		g.setColor(Color.red);
		g.translate(100, 50);
		g.scale(4, 4);
		g.fillRect(0, 0, 5, 5);                   // 100..120, 50..70
		g.scale(0.25, 0.25);
		g.translate(-100, -50);
		g.setColor(Color.blue);
		g.fillOval(20, 120, 40, 40);
		g.setColor(Color.black);
		g.setFont(new Font("Dialog", Font.PLAIN, 24));
		int w = g.getFontMetrics().stringWidth("一二三");
		assertEquals(72, w);
		g.drawString("一二三", 150, 60);          // baseline at 60

		File dir = Files.createTempDirectory("bvgTest").toFile();
		doc.writeToFile(new File(dir, "a.pdf").getPath());
		Process p = new ProcessBuilder("pdftoppm", "-r", "72", "-png", "-singlefile", "a.pdf", "a").directory(dir).start();
		assertEquals(0, p.waitFor());
		BufferedImage png = ImageIO.read(new File(dir, "a.png"));

		assertTrue(red(png.getRGB(103, 53)) && red(png.getRGB(117, 67)));
		assertFalse(red(png.getRGB(125, 60)) || red(png.getRGB(110, 75)));
		assertFalse(red(png.getRGB(121, 60)) || red(png.getRGB(110, 71))); // no border of the scaled pen past the fill (bars stay apart)
		assertTrue((png.getRGB(40, 140) & 0xff) > 200 && ((png.getRGB(40, 140) >> 16) & 0xff) < 60);  // oval centre blue
		assertEquals(Color.white.getRGB(), png.getRGB(22, 122));                                     // outside the oval
		assertTrue(dark(png, 150, 36, 150 + w, 60));        // text above its baseline
		assertFalse(dark(png, 150, 66, 299, 90));           // nothing below it
		assertFalse(dark(png, 150 + w + 4, 30, 299, 64));   // nothing past its measured width
	}

	private static boolean red(int rgb) {
		return ((rgb >> 16) & 0xff) > 200 && (rgb & 0xff) < 60;
	}

	private static boolean dark(BufferedImage png, int x1, int y1, int x2, int y2) {
		for (int y = y1; y <= y2; y++)
			for (int x = x1; x <= x2; x++)
				if ((png.getRGB(x, y) & 0xff) < 100 && ((png.getRGB(x, y) >> 16) & 0xff) < 100)
					return true;
		return false;
	}
}
