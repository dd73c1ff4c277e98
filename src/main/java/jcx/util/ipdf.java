/*
 * Renders pages, each described by a small script of drawing commands, into PDF bytes through the
 * PDF library's Graphics2D bridge. genPDF opens a document over an in-memory stream and can
 * encrypt it. For each page string it takes a Graphics2D from the writer's direct content and
 * passes it to paint3, which splits the script into commands and draws lines, boxes, text, images
 * and barcodes. The class is also the font mapper for that Graphics2D: it maps any AWT font to a
 * font file under the folder getWinDir picks once at class load, and caches the result in the
 * shared fonts table. Image files read through getByte are cached in IMAGE_CACHE across pages and
 * calls.
 */
package jcx.util;

import com.lowagie.text.Document;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontMapper;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.ImageIcon;

import unnamed.barCode;
import unnamed.barCode2D;

public class ipdf implements FontMapper {
	/**
	 * Set once when the class loads, before awtToPdf builds any font path from it.
	 */
	static String win_dir = getWinDir();
	/**
	 * The cache key is font.toString(), so fonts that differ only in size or style get separate
	 * entries for the same file. One named font tries kaiu.ttf and falls back to simsun.ttc if
	 * that throws. Every other font uses mingliu.ttc when it exists, else simsun.ttc. All fonts
	 * use Identity-H encoding and are embedded. On failure it prints the trace and returns null
	 * without caching, so the next call tries again.
	 */
	public BaseFont awtToPdf(Font font) {
		try {
			BaseFont ttf = (BaseFont) fonts.get(font.toString());
			if (ttf == null) {
				if (font.getName().equals("標楷體")) {
					try {
						ttf = BaseFont.createFont(win_dir + "\\fonts\\kaiu.ttf", BaseFont.IDENTITY_H, true);
					} catch (Exception e) {
						// The ",0" suffix selects the first font inside the TrueType collection
						// file.
						ttf = BaseFont.createFont(win_dir + "\\fonts\\simsun.ttc,0", BaseFont.IDENTITY_H, true);
					}
				} else {
					if (new File(win_dir + "\\fonts\\mingliu.ttc").exists()) {
						ttf = BaseFont.createFont(win_dir + "\\fonts\\mingliu.ttc,0", BaseFont.IDENTITY_H, true);
					} else {
						ttf = BaseFont.createFont(win_dir + "\\fonts\\simsun.ttc,0", BaseFont.IDENTITY_H, true);
					}
				}
				fonts.put(font.toString(), ttf);
			}
			return ttf;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * The reverse mapping ignores both arguments and always gives plain 12-point Dialog.
	 */
	public Font pdfToAwt(BaseFont font, int size) {
		return new Font("Dialog", Font.PLAIN, 12);
	}
	public static byte[] genPDF(String[] page, int pagewidth, int pageheight) throws Exception {
		return genPDF(page, pagewidth, pageheight, null);
	}
	public static byte[] genPDF(String[] page, int pagewidth, int pageheight, String password) throws Exception {
		return genPDF(page, pagewidth, pageheight, password, true);
	}
	/**
	 * The page size is pagewidth by pageheight points. The password is used as both user and owner
	 * password. permission true allows printing only, and false grants no permissions. Exceptions
	 * are logged and rethrown to the caller.
	 */
	public static byte[] genPDF(String[] page, int pagewidth, int pageheight, String password, boolean permission) throws Exception {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		Document document = new Document(new Rectangle(pagewidth, pageheight));
		try {
			PdfWriter writer = PdfWriter.getInstance(document, os);
			if (password != null) {
				if (permission) {
					writer.setEncryption(true, password, password, PdfWriter.ALLOW_PRINTING);
				} else {
					writer.setEncryption(true, password, password, 0);
				}
			}
			document.open();
			for (int i = 0; i < page.length; i++) {
				PdfContentByte cb = writer.getDirectContent();
				// Each page gets a new ipdf as its font mapper, but the font cache is static, so
				// loaded fonts carry over between pages.
				Graphics2D g2 = cb.createGraphics(pagewidth, pageheight, new ipdf());
				if (page[i] == null) {
					// This writes back into the caller's array, so null entries become empty
					// strings there too.
					page[i] = "";
				}
				paint3(g2, page[i]);
				// dispose writes the drawn content into the page, so it must run before newPage.
				g2.dispose();
				// A new page is started only between pages, so no blank page follows the last one.
				if (i != page.length - 1) {
					document.newPage();
				}
			}
			document.close();
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println("PDF error: " + e.toString());
			throw e;
		}
		return os.toByteArray();
	}
	/**
	 * This sets the symbology ID and, for three of the types, also code set B and a check
	 * character. A name not listed keeps type 0, the same value used for CODE 39.
	 */
	public static void adjustBC(barCode b, String barcode_type) {
		int type = 0;
		if (barcode_type.equals("CODE 128")) {
			type = 13;
			b.Code128Set = 'B';
			b.checkCharacter = true;
		} else if (barcode_type.equals("CODE 39")) {
			type = 0;
		} else if (barcode_type.equals("EAN 8")) {
			type = 11;
			b.Code128Set = 'B';
			b.checkCharacter = true;
		} else if (barcode_type.equals("EAN 13")) {
			type = 10;
			b.Code128Set = 'B';
			b.checkCharacter = true;
		}
		b.setSymbologyID(type);
	}
	static void paint3(Graphics g, String cmd) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(Color.black);
		if (cmd.startsWith("~")) {
			StringTokenizer st = new StringTokenizer(cmd.substring(1), "\r\n;");
			// The barcode type resets to CODE 39 on each page and holds until a barcodetype
			// command changes it.
			String pdfBarocdeType = "CODE 39";
			while (st.hasMoreTokens()) {
				String ss = st.nextToken();
				if (ss.startsWith("~")) {
					continue;
				}
				String[] args = cut(ss);
				if (args.length == 0) {
					continue;
				}
				try {
					// Only the command name is lowercased; the arguments keep their case.
					args[0] = args[0].toLowerCase();

					if (args[0].equals("line")) {
						g2.drawLine(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
						continue;
					} else if (args[0].equals("box")) {
						g2.drawRect(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
						continue;
					} else if (args[0].equals("fill")) {
						g2.fillRect(Integer.parseInt(args[1]), Integer.parseInt(args[2]), Integer.parseInt(args[3]), Integer.parseInt(args[4]));
						continue;
					} else if (args[0].equals("text")) {
						int x = Integer.parseInt(args[1]);
						int y = Integer.parseInt(args[2]);
                        g2.drawString(args[3], x, y);
					} else if (args[0].equals("barcodetype")) {
						// Both names and bare numbers are accepted, so "128" and "code128" both
						// select CODE 128. Any other value stays lowercased, matches no type in
						// adjustBC, and draws as type 0.
						pdfBarocdeType = args[1].toLowerCase();
						if (pdfBarocdeType.equals("code39") || pdfBarocdeType.equals("39")) {
							pdfBarocdeType = "CODE 39";
						} else if (pdfBarocdeType.equals("code128") || pdfBarocdeType.equals("128")) {
							pdfBarocdeType = "CODE 128";
						} else if (pdfBarocdeType.equals("ean8") || pdfBarocdeType.equals("8")) {
							pdfBarocdeType = "EAN 8";
						} else if (pdfBarocdeType.equals("ean13") || pdfBarocdeType.equals("13")) {
							pdfBarocdeType = "EAN 13";
						} else if (pdfBarocdeType.equals("pdf417") || pdfBarocdeType.equals("417")) {
							pdfBarocdeType = "PDF417";
						}
					} else if (args[0].equals("barcode")) {
						int x = Integer.parseInt(args[1]);
						int y = Integer.parseInt(args[2]);
						String barcode = args[3];
						if (pdfBarocdeType.equals("PDF417")) {
							barCode2D bc2d = new barCode2D();
							bc2d.setCode(barcode);

							// The origin moves to (x,y) so the symbol draws at its own (0,0), and
							// the move is undone afterwards.
							g2.translate(x, y);
							bc2d.print(g2);
							g2.translate(-x, -y);
						} else {
							barCode b = new barCode();
							b.setFont(null);
							adjustBC(b, pdfBarocdeType.toString());
							b.setDataToEncode(barcode);
							// barcode size follows the current font size (18pt = 1:1)
							int size = g2.getFont().getSize();
							g2.translate(x, y);
							// With a 9pt font the scale is 0.5, so the 120x36 render box comes out
							// 60x18.
							g2.scale(1.0 * size / 18, 1.0 * size / 18);
							try {
								// A render failure is caught here so that the scale and translate
								// below still restore the transform.
								b.render(g2, new java.awt.Rectangle(0, 0, 120, 36));
							} catch (Exception e) {
								e.printStackTrace();
							}
							g2.scale(18.0 / size, 18.0 / size);
							g2.translate(-x, -y);
						}
					} else if (args[0].equals("color")) {
						int r = Integer.parseInt(args[1]);
						int l = Integer.parseInt(args[2]);
						int b = Integer.parseInt(args[3]);
						g2.setColor(new Color(r, l, b));
					} else if (args[0].equals("image")) {
						if (args.length == 6) {
							int x = Integer.parseInt(args[1]);
							int y = Integer.parseInt(args[2]);
							int pic_width = Integer.parseInt(args[3]);
							int pic_height = Integer.parseInt(args[4]);
							Object thisImg = IMAGE_CACHE.get(args[5]);
							if (thisImg == null) {
								byte[] b = getByte(args[5]);
								if (b == null) {
									b = getByte(args[5]);
								}
								if (b != null) {
									thisImg = new ImageIcon(b).getImage();
									IMAGE_CACHE.put(args[5], thisImg);
								} else {
									IMAGE_CACHE.put(args[5], "");
								}
							}
							if (thisImg instanceof Image) {
                                g2.drawImage((Image)thisImg, x, y, pic_width, pic_height, null);
							}
						} else {
							int x = Integer.parseInt(args[1]);
							int y = Integer.parseInt(args[2]);
							Object thisImg = IMAGE_CACHE.get(args[3]);
							if (thisImg == null) {
								byte[] b = getByte(args[3]);
								if (b == null && args.length >= 6) {
									if (b == null) {
										b = getByte(args[5]);
									}
								}
								if (b != null) {
									thisImg = new ImageIcon(b).getImage();
									IMAGE_CACHE.put(args[3], thisImg);
								} else {
									IMAGE_CACHE.put(args[3], "");
								}
							}
							if (thisImg instanceof Image) {
                                g2.drawImage((Image)thisImg, x, y, null);
							}
						}
					} else if (args[0].equals("font")) {
						// The style is the AWT style int, for example 1 for bold, as used by main.
						int style = Integer.parseInt(args[2]);
						int fontsize = Integer.parseInt(args[3]);
						g2.setFont(new Font(args[1], style, fontsize));
					} else if (args[0].equals("fontsize")) {
						// "fontsize" and "size" act the same: deriveFont keeps the family and
						// style and changes only the point size.
						int i = Integer.parseInt(args[1]);
						g2.setFont(g2.getFont().deriveFont((1.0f * i)));
					} else if (args[0].equals("size")) {
						int i = Integer.parseInt(args[1]);
						g2.setFont(g2.getFont().deriveFont((1.0f * i)));
					} else if (args[0].equals("width")) {
						int i = Integer.parseInt(args[1]);
						// The stroke width applies to every later line and box on this page.
						g2.setStroke(new BasicStroke(i, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
					} else if (ss.startsWith("height=")) {
					} else {
						// Tokens beginning with "height=" never get here, because the empty branch
						// above takes them silently.
						System.err.println("command " + ss + " unknown!");
					}
				} catch (Exception e) {
					// Short argument lists and non-numeric numbers both end here, and only that
					// one command is skipped.
					System.err.println("command " + ss + " exception!");
					e.printStackTrace();
				}
			}
			return;
		}
	}
	/**
	 * The name is tried as given, then under "babylon/" relative to the working directory. It
	 * returns null when neither exists, and otherwise the whole file read in 1 KB chunks.
	 */
	public static byte[] getByte(String name) throws Exception {
		File f = new File(name);
		if (!f.exists()) {
			f = new File("babylon/" + name);
		}
		if (!f.exists()) {
			return null;
		}
		FileInputStream fis = new FileInputStream(f);
		int len = 0;
		byte[] store = new byte[1024];
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while ((len = fis.read(store)) != -1) {
			baos.write(store, 0, len);
		}
		fis.close();
		return baos.toByteArray();
	}
	/**
	 * Writes a one-page 612x792-point PDF to a.pdf in the working directory as a sample.
	 */
	public static void main(String[] args) throws Exception {
		System.out.println("Hello World!");
		String[] page = { "~height=60;" + "color 0,0,0;line 30,100,30,0;font 標楷體,1,20;text 5,155,QA1一貳\ue000\ue006三四五六七八;" };
		byte[] bb = genPDF(page, 612, 792);
		FileOutputStream fos = new FileOutputStream("a.pdf");
		fos.write(bb);
		fos.close();
	}
	/**
	 * Maps each image path string to its Image, or to "" when the file was not found. It is shared
	 * by every page and call.
	 */
	static WeakHashMap IMAGE_CACHE = new WeakHashMap();
	/**
	 * Maps Font.toString() to the BaseFont that awtToPdf created for it. It is static, so every
	 * mapper instance shares it.
	 */
	static Hashtable fonts = new Hashtable();
	/**
	 * Drives c: to i: are checked in order, with windows before winnt. The first folder whose
	 * fonts directory holds kaiu.ttf, mingliu.ttc or simsun.ttc wins. If none qualifies it returns
	 * c:\windows even if that folder does not exist.
	 */
	static String getWinDir() {
		String[] windows = { "c:\\windows", "c:\\winnt", "d:\\windows", "d:\\winnt", "e:\\windows", "e:\\winnt", "f:\\windows", "f:\\winnt", "g:\\windows",
				"g:\\winnt", "h:\\windows", "h:\\winnt", "i:\\windows", "i:\\winnt" };
		for (int i = 0; i < windows.length; i++) {
			String f = windows[i] + "\\fonts\\";
			if (new File(f).exists()) {
				File a = new File(windows[i] + "\\fonts\\kaiu.ttf");
				File b = new File(windows[i] + "\\fonts\\mingliu.ttc");
				File c = new File(windows[i] + "\\fonts\\simsun.ttc");
				if (a.exists() || b.exists() || c.exists()) {
					return windows[i];
				}
			}
		}
		return windows[0];
	}
	// splits a command on spaces and commas; the last argument of text, barcode and image keeps them
	private static String[] cut(String s1) {
		Vector v = new Vector();
		String vv = "";
		String command = "";
		for (int i = 0; i < s1.length(); i++) {
			char a = s1.charAt(i);
			// The command is read before paint3 lowercases it, so only lowercase text, barcode and
			// image keep their last argument whole. For example, "text 5,155,A, B" gives
			// ["text","5","155","A, B"]. The 3-argument image form still splits a path that has
			// spaces.
			if ((a == ' ' || a == ',') && vv.length() != 0 && !(command.equals("text") && v.size() == 3 || command.equals("barcode") && v.size() == 3)
					&& !(command.equals("image") && v.size() == 5)) {
				v.addElement(vv);
				if (command.length() == 0) {
					command = vv;
				}
				vv = "";
			} else {
				vv += a;
			}
		}
		// The last piece is always added, even if empty, so a trailing separator gives an empty
		// final argument.
		v.addElement(vv);
		String[] ss = new String[v.size()];
		for (int i = 0; i < ss.length; i++) {
			ss[i] = (String) v.elementAt(i);
		}
		return ss;
	}
}
