package jcx.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class pdfTest {
	/** pdf writes text, a line, a box and an image; pdftoppm (poppler-utils) must render them where drawn. */
	@Test
	void writesPdfThatPopplerRenders() throws Exception {
		assumeTrue(new File("/usr/bin/pdftoppm").exists(), "needs pdftoppm (apt-get install poppler-utils)");
		// pdf reads the locale once, when the class loads: Taiwan selects the Big5 CMap that matches the CNS1 fonts.
		Locale old = Locale.getDefault();
		Locale.setDefault(Locale.TAIWAN);
		pdf doc;
		try {
			doc = new pdf(300, 200);
		} finally {
			Locale.setDefault(old);
		}
		BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		Graphics g = img.getGraphics();
		g.setColor(Color.red);
		g.fillRect(0, 0, 40, 30);
		g.dispose();
		doc.setFontSize(24);
		doc.drawString(20, 20, "一二三");
		doc.drawLine(10, 100, 290, 100);
		doc.drawImage(img, 200, 120);

		File dir = Files.createTempDirectory("pdfTest").toFile();
		doc.writeToFile(new File(dir, "a.pdf").getPath());
		Process p = new ProcessBuilder("pdftoppm", "-r", "72", "-png", "-singlefile", "a.pdf", "a").directory(dir).start();
		assertEquals(0, p.waitFor());
		BufferedImage png = ImageIO.read(new File(dir, "a.png"));

		assertEquals(300, png.getWidth());
		assertEquals(new Color(255, 0, 0).getRGB(), png.getRGB(220, 135));   // the image
		assertTrue(dark(png, 150, 100, 150, 100));                            // the line
		assertTrue(dark(png, 20, 20, 92, 44));                                // the text
		assertTrue(!dark(png, 20, 150, 150, 190));                            // blank elsewhere
	}

	private static boolean dark(BufferedImage png, int x1, int y1, int x2, int y2) {
		for (int y = y1; y <= y2; y++)
			for (int x = x1; x <= x2; x++)
				if ((png.getRGB(x, y) & 0xff) < 100)
					return true;
		return false;
	}
}
