// Stand-in for the outside PDF library's string object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A PDF literal string. Chars up to 0xff are written as one byte each, others as UTF-8. */
public class PjString extends PjObject {
	private final String value;

	public PjString(String value) {
		this.value = value;
	}

	public void write(OutputStream out) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (char c : value.toCharArray()) {
			if (c > 0xff)
				b.write(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
			else
				b.write(c);
		}
		StringBuilder sb = new StringBuilder("(");
		for (byte x : b.toByteArray()) {
			int c = x & 0xff;
			if (c == '(' || c == ')' || c == '\\')
				sb.append('\\').append((char) c);
			else if (c < 0x20 || c > 0x7e)
				sb.append(String.format("\\%03o", c));
			else
				sb.append((char) c);
		}
		print(out, sb.append(')').toString());
	}
}
