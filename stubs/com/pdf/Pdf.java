// Stand-in for the outside PDF library's document class (package com.pdf), used by jcx.util.pdf:
// a small PDF 1.4 writer (object table, page tree, xref) written from what jcx.util.pdf calls.
package com.pdf;

import com.pdf.exception.PjException;
import com.pdf.object.PjArray;
import com.pdf.object.PjDictionary;
import com.pdf.object.PjName;
import com.pdf.object.PjNumber;
import com.pdf.object.PjObject;
import com.pdf.object.PjPage;
import com.pdf.object.PjReference;
import com.pdf.object.PjStream;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Hashtable;
import java.util.Vector;

/** A PDF document: registered objects numbered from 1, and the object numbers of its pages in order. */
public class Pdf {
	private final Vector objects = new Vector();
	private final Vector pages = new Vector();
	private final Hashtable contents = new Hashtable();
	private final int width, height;

	/** A document of w x h points holding one empty page. */
	public Pdf(int w, int h) throws IOException {
		width = w;
		height = h;
		appendPage(registerObject(new PjPage()));
	}

	/** Adds an object to the document and returns its object number. */
	public int registerObject(PjObject o) {
		objects.addElement(o);
		return objects.size();
	}

	/** Appends registered stream number n to the page's content streams. */
	public void addToPage(PjPage page, int n) throws PjException {
		if (n < 1 || n > objects.size() || !(objects.elementAt(n - 1) instanceof PjStream))
			throw new PjException("object " + n + " is not a registered stream");
		Vector v = (Vector) contents.get(page);
		if (v == null) {
			v = new Vector();
			contents.put(page, v);
			page.set(new PjName("Contents"), new PjArray(v));
		}
		v.addElement(new PjReference(new PjNumber(n)));
	}

	/** Appends the registered page with object number n as the last page. */
	public void appendPage(int n) {
		pages.addElement(Integer.valueOf(n));
	}

	/** Removes page number p (1 = first page) from the page tree. */
	public void deletePage(int p) throws PjException {
		if (p < 1 || p > pages.size())
			throw new PjException("no page " + p);
		pages.removeElementAt(p - 1);
	}

	public void writeToFile(String fileName) throws IOException {
		FileOutputStream out = new FileOutputStream(fileName);
		try {
			writeToStream(out);
		} finally {
			out.close();
		}
	}

	public void writeToStream(OutputStream os) throws IOException {
		int n = objects.size(), catalog = n + 1, tree = n + 2;
		PjReference treeRef = new PjReference(new PjNumber(tree));
		Vector kids = new Vector();
		for (int i = 0; i < pages.size(); i++) {
			int p = ((Integer) pages.elementAt(i)).intValue();
			((PjDictionary) objects.elementAt(p - 1)).set(new PjName("Parent"), treeRef);
			kids.addElement(new PjReference(new PjNumber(p)));
		}
		Vector box = new Vector();
		box.addElement(PjNumber.ZERO);
		box.addElement(PjNumber.ZERO);
		box.addElement(new PjNumber(width));
		box.addElement(new PjNumber(height));
		PjDictionary pageTree = new PjDictionary();
		pageTree.set(PjName.TYPE, new PjName("Pages"));
		pageTree.set(new PjName("Kids"), new PjArray(kids));
		pageTree.set(new PjName("Count"), new PjNumber(pages.size()));
		pageTree.set(new PjName("MediaBox"), new PjArray(box));
		PjDictionary root = new PjDictionary();
		root.set(PjName.TYPE, new PjName("Catalog"));
		root.set(new PjName("Pages"), treeRef);

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write("%PDF-1.4\n%\u00e2\u00e3\u00cf\u00d3\n".getBytes("ISO-8859-1"));
		int[] offsets = new int[tree + 1];
		for (int i = 1; i <= tree; i++) {
			offsets[i] = out.size();
			out.write((i + " 0 obj\n").getBytes("ISO-8859-1"));
			PjObject o = i == catalog ? root : i == tree ? pageTree : (PjObject) objects.elementAt(i - 1);
			o.write(out);
			out.write("\nendobj\n".getBytes("ISO-8859-1"));
		}
		int xref = out.size();
		StringBuilder sb = new StringBuilder("xref\n0 " + (tree + 1) + "\n0000000000 65535 f \n");
		for (int i = 1; i <= tree; i++)
			sb.append(String.format("%010d 00000 n \n", offsets[i]));
		sb.append("trailer\n<</Size " + (tree + 1) + " /Root " + catalog + " 0 R>>\nstartxref\n" + xref + "\n%%EOF\n");
		out.write(sb.toString().getBytes("ISO-8859-1"));
		out.writeTo(os);
		os.flush();
	}
}
