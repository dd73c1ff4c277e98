/*
 * Works as a Graphics2D that either hands each call straight to a wrapped Graphics2D or, in PDF
 * mode, turns it into calls on a pdf writer. In PDF mode, g holds only the state; each drawing
 * call reads that state's transform, color, stroke and font and maps coordinates into device
 * space. Straight rectangles become single pdf rectangles, other outlines become line segments,
 * and other filled shapes become one-unit scan rows. create gives a new bvg with a copied state
 * that still writes to the same writer, so nested paint code lands on one page.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Composite;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.text.AttributedCharacterIterator;
import java.util.Map;

import javax.swing.ImageIcon;

import jcx.util.pdf;

/**
 * Virtual graphics for report printing. Wraps either a Graphics2D (screen, printer, off-screen
 * image), to which every call goes unchanged, or the jcx.util.pdf writer, so that the same paint
 * code (rpreview.paint1, barcodes, a JLabel's print) also writes a PDF page.
 * <p>In PDF mode the state (color, font, clip, transform, stroke) lives in a small scratch
 * Graphics2D; each drawing call is mapped through the current transform onto the pdf writer's
 * lines, rectangles, text and images. The pdf writer cannot clip, so the clip is kept but not
 * applied to the PDF.
 */
public class bvg extends Graphics2D {
	/**
	 * In PDF mode nothing is drawn into it; it only keeps color, font, clip, stroke and transform.
	 */
	Graphics2D g;
	/**
	 * Null selects pass-through mode, and each drawing method tests this first.
	 */
	pdf pdf = null;

	public bvg(Graphics g) {
		// A Graphics that is not a Graphics2D fails here with a ClassCastException.
		this.g = (Graphics2D) g;
	}

	public bvg(pdf pdf) {
		// A 1x1 RGB image supplies a Graphics2D with an identity transform; its pixels never reach
		// the output.
		this(pdf, new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics());
		g.setColor(Color.black);
		// clearRect fills with this background in PDF mode, so cleared areas come out white unless
		// it is changed.
		g.setBackground(Color.white);
		g.setFont(new Font("Dialog", Font.PLAIN, 12));
	}

	bvg(pdf pdf, Graphics2D state) {
		// Used by create, so a child shares the writer but keeps its own state.
		this.pdf = pdf;
		this.g = state;
	}

	// ---- PDF mapping --------------------------------------------------------------------------

	private int r(double d) {
		// Rounds half up: 2.5 gives 3, and -2.5 gives -2.
		return (int) Math.round(d);
	}

	private Point2D map(double x, double y) {
		// After translate(10, 20), map(5, 5) gives (15, 25).
		return g.getTransform().transform(new Point2D.Double(x, y), null);
	}

	/** Current transform has no rotation or shear, so rectangles stay rectangles. */
	private boolean straight() {
		AffineTransform at = g.getTransform();
		// Only shear is tested, so a flip or a half turn, which has negative scale and zero shear,
		// still counts as straight, while a quarter turn does not.
		return at.getShearX() == 0 && at.getShearY() == 0;
	}

	private void pdfPen() {
		pdf.setColor(g.getColor());
		float w = 1;
		// A stroke other than BasicStroke is drawn as width 1.
		if (g.getStroke() instanceof BasicStroke) w = ((BasicStroke) g.getStroke()).getLineWidth();
		// The width is scaled by the vertical scale, rounded, and kept at least 1: width 0.5 at
		// scale 3 gives 1.5, then 2; width 0.2 at scale 1 gives 0, then 1.
		pdf.setLineWidth(Math.max(1, r(w * Math.abs(g.getTransform().getScaleY()))));
	}

	private void pdfRect(double x, double y, double w, double h, boolean fill) {
		// Taking the bounds normalizes a negative width or height left by a flip.
		Rectangle2D b = g.getTransform().createTransformedShape(new Rectangle2D.Double(x, y, w, h)).getBounds2D();
		pdfPen();
		if (fill) pdf.setLineWidth(0); // the writer also strokes a filled rectangle: no border past its area
		// Each of x, y, width and height is rounded on its own, so edges can shift by up to half a
		// unit.
		if (fill) pdf.fillRect(r(b.getX()), r(b.getY()), r(b.getWidth()), r(b.getHeight()));
		else pdf.drawRect(r(b.getX()), r(b.getY()), r(b.getWidth()), r(b.getHeight()));
	}

	/** Outline of a shape (user space) as straight pdf lines. */
	private void pdfOutline(Shape s) {
		pdfPen();
		// Giving the transform and a flatness of 0.5 yields device-space points with curves
		// already split into lines, so only move, line and close segments arrive.
		PathIterator pi = s.getPathIterator(g.getTransform(), 0.5);
		double[] c = new double[6];
		// sx and sy hold the start of the current subpath for the close segment; lx and ly hold
		// the last point.
		double sx = 0, sy = 0, lx = 0, ly = 0;
		while (!pi.isDone()) {
			int t = pi.currentSegment(c);
			if (t == PathIterator.SEG_MOVETO) {
				// A move starts a new subpath and draws nothing.
				sx = lx = c[0];
				sy = ly = c[1];
			} else if (t == PathIterator.SEG_LINETO) {
				pdf.drawLine(r(lx), r(ly), r(c[0]), r(c[1]));
				lx = c[0];
				ly = c[1];
			} else if (t == PathIterator.SEG_CLOSE) {
				pdf.drawLine(r(lx), r(ly), r(sx), r(sy));
				lx = sx;
				ly = sy;
			}
			pi.next();
		}
	}

	/** Interior of a shape (user space) as one-point high pdf rectangles, row by row. */
	private void pdfArea(Shape s) {
		// Scan conversion in device space: each unit row samples pixel centres, and each run of
		// inside samples becomes one fillRect one unit high, so the number of contains tests grows
		// with the box area.
		Shape d = g.getTransform().createTransformedShape(s);
		Rectangle b = d.getBounds();
		pdfPen();
		// Width 0 keeps adjacent rows from being stroked over one another.
		pdf.setLineWidth(0);
		for (int y = b.y; y < b.y + b.height; y++) {
			int start = -1;
			for (int x = b.x; x <= b.x + b.width; x++) {
				// The extra step at b.x + width counts as outside, so a run reaching the right
				// edge is still written.
				boolean in = x < b.x + b.width && d.contains(x + 0.5, y + 0.5);
				if (in && start < 0) start = x;
				if (!in && start >= 0) {
					pdf.fillRect(start, y, x - start, 1);
					start = -1;
				}
			}
		}
	}

	private void pdfImage(Image img, double x, double y, double w, double h) {
		// A null image draws nothing.
		if (img == null) return;
		Rectangle2D b = g.getTransform().createTransformedShape(new Rectangle2D.Double(x, y, w, h)).getBounds2D();
		// The image is stretched to fill the transformed box.
		pdf.drawImage(img, r(b.getX()), r(b.getY()), r(b.getWidth()), r(b.getHeight()));
	}

	/** Waits for a toolkit image so its size is known. */
	private Image loaded(Image img) {
		if (img instanceof BufferedImage) return img;
		// Toolkit images may load asynchronously and report width -1 until done; ImageIcon waits
		// for the load.
		return new ImageIcon(img).getImage();
	}

	private void pdfString(String s, double x, double y) {
		Font f = g.getFont();
		AffineTransform at = g.getTransform();
		// The font size is scaled by the vertical scale and kept at least 1: 12-point text at
		// scale 0.5 is written at 6.
		int size = Math.max(1, r(f.getSize2D() * Math.abs(at.getScaleY())));
		pdf.setColor(g.getColor());
		pdf.setFont(f.deriveFont((float) size));
		// Only the anchor point goes through the transform; with size 12 and a baseline at y 100,
		// the writer gets a top of 100 - 10 = 90.
		Point2D p = map(x, y);
		// Graphics places text on its baseline, the pdf writer at the top of the line, which it
		// puts five sixths of the font size above the baseline.
		pdf.drawString(r(p.getX()), r(p.getY()) - size * 5 / 6, s);
	}

	/**
	 * Text measured the way the pdf writer lays it out: half the font size per MS950 byte, so a
	 * Latin letter takes half and a Chinese character a whole font size.
	 */
	static class pdfMetrics extends FontMetrics {
		pdfMetrics(Font f) {
			super(f);
		}

		public int stringWidth(String s) {
			int n = s.length();
			try {
				// In MS950, ASCII takes one byte and a Chinese character two, so "AB中" is 4 bytes,
				// or 24 at size 12; if the encoding is missing, the character count is used
				// instead.
				n = s.getBytes("MS950").length;
			} catch (Exception e) {
			}
			// Integer division: 3 bytes at size 11 gives 33 / 2 = 16.
			return n * getFont().getSize() / 2;
		}

		public int charWidth(char c) {
			return stringWidth(String.valueOf(c));
		}

		public int charsWidth(char[] data, int off, int len) {
			return stringWidth(new String(data, off, len));
		}

		public int getAscent() {
			// Matches the 5/6 offset pdfString uses: size 12 gives ascent 10 and descent 2, and
			// size 13 gives 10 and 3.
			return getFont().getSize() * 5 / 6;
		}

		public int getDescent() {
			return getFont().getSize() - getAscent();
		}
	}

	// ---- drawing ------------------------------------------------------------------------------

	public void draw(Shape s) {
		if (pdf == null) g.draw(s);
		else if (s instanceof Rectangle2D && straight()) {
			Rectangle2D b = (Rectangle2D) s;
			pdfRect(b.getX(), b.getY(), b.getWidth(), b.getHeight(), false);
		} else pdfOutline(s);
	}

	public void fill(Shape s) {
		if (pdf == null) g.fill(s);
		else if (s instanceof Rectangle2D && straight()) {
			Rectangle2D b = (Rectangle2D) s;
			pdfRect(b.getX(), b.getY(), b.getWidth(), b.getHeight(), true);
		} else pdfArea(s);
	}

	public void drawLine(int x1, int y1, int x2, int y2) {
		if (pdf == null) {
			g.drawLine(x1, y1, x2, y2);
			return;
		}
		pdfPen();
		// Both endpoints are mapped, so a rotated transform still places the line correctly.
		Point2D a = map(x1, y1), b = map(x2, y2);
		pdf.drawLine(r(a.getX()), r(a.getY()), r(b.getX()), r(b.getY()));
	}

	public void drawRect(int x, int y, int w, int h) {
		if (pdf == null) g.drawRect(x, y, w, h);
		else draw(new Rectangle(x, y, w, h));
	}

	public void fillRect(int x, int y, int w, int h) {
		if (pdf == null) g.fillRect(x, y, w, h);
		else fill(new Rectangle(x, y, w, h));
	}

	public void clearRect(int x, int y, int w, int h) {
		if (pdf == null) {
			g.clearRect(x, y, w, h);
			return;
		}
		Color c = g.getColor();
		// The current color is swapped for the background only during the fill and restored
		// afterwards.
		g.setColor(g.getBackground());
		fill(new Rectangle(x, y, w, h));
		g.setColor(c);
	}

	public void drawRoundRect(int x, int y, int w, int h, int aw, int ah) {
		if (pdf == null) g.drawRoundRect(x, y, w, h, aw, ah);
		else draw(new RoundRectangle2D.Double(x, y, w, h, aw, ah));
	}

	public void fillRoundRect(int x, int y, int w, int h, int aw, int ah) {
		if (pdf == null) g.fillRoundRect(x, y, w, h, aw, ah);
		else fill(new RoundRectangle2D.Double(x, y, w, h, aw, ah));
	}

	public void drawOval(int x, int y, int w, int h) {
		if (pdf == null) g.drawOval(x, y, w, h);
		else draw(new Ellipse2D.Double(x, y, w, h));
	}

	public void fillOval(int x, int y, int w, int h) {
		if (pdf == null) g.fillOval(x, y, w, h);
		else fill(new Ellipse2D.Double(x, y, w, h));
	}

	public void drawArc(int x, int y, int w, int h, int start, int extent) {
		if (pdf == null) g.drawArc(x, y, w, h, start, extent);
		else draw(new Arc2D.Double(x, y, w, h, start, extent, Arc2D.OPEN));
	}

	public void fillArc(int x, int y, int w, int h, int start, int extent) {
		if (pdf == null) g.fillArc(x, y, w, h, start, extent);
		else fill(new Arc2D.Double(x, y, w, h, start, extent, Arc2D.PIE));
	}

	public void drawPolyline(int[] xs, int[] ys, int n) {
		if (pdf == null) {
			g.drawPolyline(xs, ys, n);
			return;
		}
		// Drawn as n - 1 separate lines, so n below 2 draws nothing.
		for (int i = 1; i < n; i++) drawLine(xs[i - 1], ys[i - 1], xs[i], ys[i]);
	}

	public void drawPolygon(int[] xs, int[] ys, int n) {
		// Polygon closes its path, so the last point is joined to the first.
		if (pdf == null) g.drawPolygon(xs, ys, n);
		else draw(new java.awt.Polygon(xs, ys, n));
	}

	public void fillPolygon(int[] xs, int[] ys, int n) {
		if (pdf == null) g.fillPolygon(xs, ys, n);
		else fill(new java.awt.Polygon(xs, ys, n));
	}

	public void drawString(String s, int x, int y) {
		if (pdf == null) g.drawString(s, x, y);
		else pdfString(s, x, y);
	}

	public void drawString(String s, float x, float y) {
		if (pdf == null) g.drawString(s, x, y);
		else pdfString(s, x, y);
	}

	private static String text(AttributedCharacterIterator it) {
		StringBuffer sb = new StringBuffer();
		// Only the characters are kept; attribute runs are dropped, and the text uses the current
		// font and color.
		for (char c = it.first(); c != AttributedCharacterIterator.DONE; c = it.next()) sb.append(c);
		return sb.toString();
	}

	public void drawString(AttributedCharacterIterator it, int x, int y) {
		if (pdf == null) g.drawString(it, x, y);
		else pdfString(text(it), x, y);
	}

	public void drawString(AttributedCharacterIterator it, float x, float y) {
		if (pdf == null) g.drawString(it, x, y);
		else pdfString(text(it), x, y);
	}

	public void drawGlyphVector(GlyphVector gv, float x, float y) {
		// The glyph outlines are filled as an area through scan rows rather than written as pdf
		// text.
		if (pdf == null) g.drawGlyphVector(gv, x, y);
		else fill(gv.getOutline(x, y));
	}

	public boolean drawImage(Image img, int x, int y, ImageObserver o) {
		if (pdf == null) return g.drawImage(img, x, y, o);
		img = loaded(img);
		// The image's own pixel size becomes its user-space size before the transform is applied.
		pdfImage(img, x, y, img.getWidth(null), img.getHeight(null));
		return true;
	}

	public boolean drawImage(Image img, int x, int y, int w, int h, ImageObserver o) {
		if (pdf == null) return g.drawImage(img, x, y, w, h, o);
		pdfImage(loaded(img), x, y, w, h);
		return true;
	}

	public boolean drawImage(Image img, int x, int y, Color bg, ImageObserver o) {
		if (pdf == null) return g.drawImage(img, x, y, bg, o);
		// The background color is not used in PDF mode.
		return drawImage(img, x, y, o);
	}

	public boolean drawImage(Image img, int x, int y, int w, int h, Color bg, ImageObserver o) {
		if (pdf == null) return g.drawImage(img, x, y, w, h, bg, o);
		return drawImage(img, x, y, w, h, o);
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, ImageObserver o) {
		if (pdf == null) return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, o);
		// the pdf writer takes whole images: cut the source part out first
		int w = Math.abs(dx2 - dx1), h = Math.abs(dy2 - dy1);
		// A zero-sized destination draws nothing but still reports success.
		if (w == 0 || h == 0) return true;
		// TYPE_INT_RGB has no alpha, so the part is first painted white and transparent source
		// pixels come out white.
		BufferedImage part = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D pg = part.createGraphics();
		pg.setColor(Color.white);
		pg.fillRect(0, 0, w, h);
		// The source rectangle is scaled into the whole w by h part.
		pg.drawImage(loaded(img), 0, 0, w, h, sx1, sy1, sx2, sy2, null);
		pg.dispose();
		pdfImage(part, Math.min(dx1, dx2), Math.min(dy1, dy2), w, h);
		return true;
	}

	public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2, Color bg, ImageObserver o) {
		if (pdf == null) return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bg, o);
		return drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, o);
	}

	public boolean drawImage(Image img, AffineTransform xform, ImageObserver o) {
		if (pdf == null) return g.drawImage(img, xform, o);
		img = loaded(img);
		// The bounds of the image under xform give a user-space box, which pdfImage then maps
		// through the current transform; any rotation in xform only widens the box.
		Rectangle2D b = xform.createTransformedShape(new Rectangle(0, 0, img.getWidth(null), img.getHeight(null))).getBounds2D();
		pdfImage(img, b.getX(), b.getY(), b.getWidth(), b.getHeight());
		return true;
	}

	public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
		if (pdf == null) g.drawImage(img, op, x, y);
		else drawImage(op == null ? img : op.filter(img, null), x, y, null);
	}

	public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
		if (pdf == null) g.drawRenderedImage(img, xform);
		else if (img instanceof BufferedImage) drawImage((BufferedImage) img, xform, null);
	}

	public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
		if (pdf == null) g.drawRenderableImage(img, xform);
		else drawRenderedImage(img.createDefaultRendering(), xform);
	}

	public void copyArea(int x, int y, int w, int h, int dx, int dy) {
		// a written pdf page cannot be read back
		if (pdf == null) g.copyArea(x, y, w, h, dx, dy);
	}

	// ---- state (kept in g in both modes) ------------------------------------------------------

	public Graphics create() {
		// Pass-through mode also returns a bvg, wrapping a copy of g with pdf still null.
		return new bvg(pdf, (Graphics2D) g.create());
	}

	public void dispose() {
		// Releases only g; the pdf writer is left to whoever created it.
		g.dispose();
	}

	public FontMetrics getFontMetrics(Font f) {
		if (pdf == null) return g.getFontMetrics(f);
		// Layout code then measures text the way pdfString will place it.
		return new pdfMetrics(f);
	}

	public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
		// Tested against g's clip and transform in both modes.
		return g.hit(rect, s, onStroke);
	}

	public GraphicsConfiguration getDeviceConfiguration() {
		return g.getDeviceConfiguration();
	}

	public FontRenderContext getFontRenderContext() {
		return g.getFontRenderContext();
	}

	public Color getColor() { return g.getColor(); }
	/**
	 * In PDF mode, pdfPen and pdfString read this color on each call.
	 */
	public void setColor(Color c) { g.setColor(c); }
	public void setPaintMode() { g.setPaintMode(); }
	public void setXORMode(Color c) { g.setXORMode(c); }
	public Font getFont() { return g.getFont(); }
	public void setFont(Font f) { g.setFont(f); }
	public Rectangle getClipBounds() { return g.getClipBounds(); }
	public void clipRect(int x, int y, int w, int h) { g.clipRect(x, y, w, h); }
	public void setClip(int x, int y, int w, int h) { g.setClip(x, y, w, h); }
	public Shape getClip() { return g.getClip(); }
	public void setClip(Shape s) { g.setClip(s); }
	public void clip(Shape s) { g.clip(s); }
	public void setComposite(Composite c) { g.setComposite(c); }
	public Composite getComposite() { return g.getComposite(); }
	public void setPaint(Paint p) { g.setPaint(p); }
	public Paint getPaint() { return g.getPaint(); }
	public void setStroke(Stroke s) { g.setStroke(s); }
	public Stroke getStroke() { return g.getStroke(); }
	/**
	 * clearRect reads this value in PDF mode.
	 */
	public void setBackground(Color c) { g.setBackground(c); }
	public Color getBackground() { return g.getBackground(); }
	public void setRenderingHint(RenderingHints.Key k, Object v) { g.setRenderingHint(k, v); }
	public Object getRenderingHint(RenderingHints.Key k) { return g.getRenderingHint(k); }
	public void setRenderingHints(Map<?, ?> m) { g.setRenderingHints(m); }
	public void addRenderingHints(Map<?, ?> m) { g.addRenderingHints(m); }
	public RenderingHints getRenderingHints() { return g.getRenderingHints(); }
	/**
	 * Transform changes go into g, which map, straight, pdfPen and pdfString read on every later
	 * call.
	 */
	public void translate(int x, int y) { g.translate(x, y); }
	public void translate(double x, double y) { g.translate(x, y); }
	public void rotate(double t) { g.rotate(t); }
	public void rotate(double t, double x, double y) { g.rotate(t, x, y); }
	public void scale(double sx, double sy) { g.scale(sx, sy); }
	public void shear(double sx, double sy) { g.shear(sx, sy); }
	public void transform(AffineTransform t) { g.transform(t); }
	/**
	 * Replaces the whole transform, including any translation that create or the caller set up
	 * earlier.
	 */
	public void setTransform(AffineTransform t) { g.setTransform(t); }
	public AffineTransform getTransform() { return g.getTransform(); }
}
