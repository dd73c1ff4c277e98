package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

import javax.swing.JPanel;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ppreviewpTest {
	javax.swing.JApplet old;

	@BeforeEach
	void images() {
		old = baApplet.applet;
		baApplet.applet = new javax.swing.JApplet() {}; // images come from the class path
	}

	@AfterEach
	void restore() {
		baApplet.applet = old;
	}

	/** Colour of the sheet a point of the component falls on (sheets of 468 by 648, a Letter page's imageable part). */
	static Color cell(int x, int y) {
		return new Color(x / 468 * 100, y / 648 * 100, 200);
	}

	/**
	 * A component wider and taller than a sheet is cut into sheets: the preview shows the sheet
	 * the sliders pick, and print() gives sheet i the part at row i / across, column i % across,
	 * with no page after the last.
	 */
	@Test
	void cutsComponentIntoSheets() throws Exception {
		JPanel comp = new JPanel() {
			protected void paintComponent(Graphics g) {
				for (int x = 0; x < getWidth(); x += 4)
					for (int y = 0; y < getHeight(); y += 4) {
						g.setColor(cell(x, y));
						g.fillRect(x, y, 4, 4);
					}
			}
		};
		comp.setSize(1000, 700);                 // 3 sheets across, 2 down
		ppreviewp p = new ppreviewp(comp, "test");
		assertEquals(2, p.js.getMaximum());
		assertEquals(3, p.jssub.getMaximum());
		p.js.setValue(2);
		p.jssub.setValue(3);
		assertEquals(cell(936, 648).getRGB(), ((BufferedImage) p.image).getRGB(80, 80));

		PageFormat pf = new PageFormat();
		BufferedImage img = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
		assertEquals(Printable.PAGE_EXISTS, p.print(img.getGraphics(), pf, 4));
		assertEquals(cell(468, 648).getRGB(), img.getRGB(80, 80));
		assertEquals(Printable.NO_SUCH_PAGE, p.print(img.getGraphics(), pf, 6));
		p.dispose();
	}
}
