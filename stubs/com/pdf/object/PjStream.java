// Stand-in for the outside PDF library's stream object (package com.pdf.object), used by jcx.util.pdf.
package com.pdf.object;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.zip.DeflaterOutputStream;

/** A PDF stream: a dictionary and the data bytes (page content or image samples). */
public class PjStream extends PjObject {
	private final PjStreamDictionary dict;
	private final byte[] data;

	public PjStream(byte[] data) {
		this(new PjStreamDictionary(new Hashtable()), data);
	}

	public PjStream(PjStreamDictionary dict, byte[] data) {
		this.dict = dict;
		this.data = data;
	}

	/** A new stream with the data Flate-compressed and /Filter /FlateDecode added. */
	public PjStream flateCompress() throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		DeflaterOutputStream z = new DeflaterOutputStream(b);
		z.write(data);
		z.close();
		Hashtable h = new Hashtable(dict.entries);
		h.put(new PjName("Filter"), new PjName("FlateDecode"));
		return new PjStream(new PjStreamDictionary(h), b.toByteArray());
	}

	public void write(OutputStream out) throws IOException {
		dict.set(new PjName("Length"), new PjNumber(data.length));
		dict.write(out);
		print(out, "\nstream\n");
		out.write(data);
		print(out, "\nendstream");
	}
}
