package unnamed;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

/**
 * Images of the report designer's toolbar (rdesign), as GIF bytes. They are blank placeholders.
 */
public class bimg
{
	static byte[] copy = blank();
	static byte[] paste = blank();
	static byte[] delete = blank();
	static byte[] bold = blank();
	static byte[] italic = blank();
	static byte[] underline = blank();
	static byte[] foreground = blank();
	static byte[] background = blank();
	static byte[] alignleft = blank();
	static byte[] aligncenter = blank();
	static byte[] alignright = blank();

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
