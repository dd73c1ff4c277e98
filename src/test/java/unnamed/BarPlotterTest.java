package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class BarPlotterTest {
	private static BarPlotter plotter() {
		BarPlotter p = new BarPlotter();
		p.XScale = new Scale();
		p.XScale.max = 4;
		p.XScale.screenMin = 20;
		p.XScale.screenMax = p.XScale.screenMaxMargin = 180;
		p.YScale = new Scale();
		p.YScale.max = 10;
		p.YScale.screenMin = 10;
		p.YScale.screenMax = p.YScale.screenMaxMargin = 110;
		p.YScale.reverse = true;
		return p;
	}

	/** Three values become three blue bars, each as high as its value, centred on x+1. */
	@Test
	void drawsBars() {
		BarPlotter p = plotter();
		BarDataSerie s = new BarDataSerie();
		s.style = new FillStyle(Color.blue);
		s.addData(0.0, 5.0);
		s.addData(1.0, 10.0);
		s.addData(2.0, 2.0);
		p.addSerie(s);
		BufferedImage img = new BufferedImage(200, 120, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 200, 120);
		p.plotSerie(g, s, 0);

		int blue = Color.blue.getRGB(), white = Color.white.getRGB();
		assertEquals(blue, img.getRGB(60, 80));   // bar 1: 5 of 10 -> y 60..110
		assertEquals(white, img.getRGB(60, 50));
		assertEquals(blue, img.getRGB(100, 20));  // bar 2: 10 -> y 10..110
		assertEquals(blue, img.getRGB(140, 100)); // bar 3: 2 -> y 90..110
		assertEquals(white, img.getRGB(140, 80));
		assertEquals(white, img.getRGB(80, 100)); // gap between bars
		assertEquals(3, s.hotAreas.size());
	}

	/** Unlicensed (Chart.d() is not 1), a series of more than 8 values is not taken. */
	@Test
	void unlicensedRefusesLongSeries() {
		BarPlotter p = plotter();
		BarDataSerie s = new BarDataSerie();
		for (int i = 0; i < 9; i++)
			s.addData((double) i, 1.0);
		p.addSerie(s);
		assertEquals(0, p.Series.size());
	}
}
