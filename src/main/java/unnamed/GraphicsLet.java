package unnamed;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.image.BufferedImage;

/**
 * Base of the chart/image generators (ImageLet): holds the off-screen image that a subclass paints
 * into. createGraphics makes that image at the size the subclass reports.
 */
abstract public class GraphicsLet {
	/**
	 * The picture being drawn; null until createGraphics has run.
	 */
	protected Image image;

	/**
	 * Width and height of the picture, e.g. the chart size set in ImageLet.createImage.
	 */
	abstract protected Dimension getImageSize();

	/**
	 * Makes a fresh RGB image of getImageSize(); a size below 1 pixel is raised to 1 so the image
	 * can always be created.
	 */
	protected void createGraphics() {
		Dimension d = getImageSize();
		image = new BufferedImage(Math.max(1, d.width), Math.max(1, d.height), BufferedImage.TYPE_INT_RGB);
	}
}
