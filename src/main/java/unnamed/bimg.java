package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

/**
 * Images of the report designer's toolbar (rdesign), as GIF bytes. They are blank placeholders.
 */
public class bimg
{
	/** one blank 16x16 GIF, shared by every button */
	static final byte[] BLANK = blank();
	static byte[] copy = BLANK;
	static byte[] paste = BLANK;
	static byte[] delete = BLANK;
	static byte[] bold = BLANK;
	static byte[] italic = BLANK;
	static byte[] underline = BLANK;
	static byte[] foreground = BLANK;
	static byte[] background = BLANK;
	static byte[] alignleft = BLANK;
	static byte[] aligncenter = BLANK;
	static byte[] alignright = BLANK;

	static byte[] blank()
	{
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			javax.imageio.ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB), "gif", out);
			return out.toByteArray();
		} catch (java.io.IOException e) {
			return new byte[0];
		}
	}
}
