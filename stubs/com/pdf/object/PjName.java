// Stand-in for the outside PDF library's name object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A PDF name such as /Type. A '#' in the given text is kept, so callers may pass #xx escapes. */
public class PjName extends PjObject {
	public static final PjName NAME = new PjName("Name");
	public static final PjName HEIGHT = new PjName("Height");
	public static final PjName WIDTH = new PjName("Width");
	public static final PjName SUBTYPE = new PjName("Subtype");
	public static final PjName IMAGE = new PjName("Image");
	public static final PjName TYPE = new PjName("Type");
	public static final PjName XOBJECT = new PjName("XObject");
	public static final PjName COLORSPACE = new PjName("ColorSpace");
	public static final PjName DEVICERGB = new PjName("DeviceRGB");
	public static final PjName BITSPERCOMPONENT = new PjName("BitsPerComponent");
	public static final PjName MASK = new PjName("Mask");

	private final String name;

	public PjName(String name) {
		this.name = name;
	}

	public void write(OutputStream out) throws IOException {
		StringBuilder sb = new StringBuilder("/");
		for (byte b : name.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c > 0x20 && c < 0x7f && "()<>[]{}/%".indexOf(c) < 0)
				sb.append((char) c);
			else
				sb.append('#').append(String.format("%02x", c));
		}
		print(out, sb.toString());
	}

	public boolean equals(Object o) {
		return o instanceof PjName && ((PjName) o).name.equals(name);
	}

	public int hashCode() {
		return name.hashCode();
	}

	public String toString() {
		return name;
	}
}
