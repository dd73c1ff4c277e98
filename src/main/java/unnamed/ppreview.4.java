package unnamed;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.WeakHashMap;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import jcx.util.pdf;

public class ppreview extends JFrame implements Printable, Pageable, WindowListener
{
	pPanel ppanel = null;
	Image image = null;
	int image_width = 0, image_height = 0;
	pwork work = null;
	JSlider js = null, jscale=null, jssub = new JSlider(JSlider.HORIZONTAL,1,10,1);
	int scale = 72;
	boolean hasTable = false;
	public boolean one_job_mode = false;
	JSlider js_dummy = null;
	public boolean flowprint = false;
	int max_tab = 1;

	boolean pdfprint_state = false;
	String pdf_file = "";
	
	int subPageCount = -1;
	int caption_width = 0;
	boolean vertical = false;
	FontMetrics fm1 = null;
	Font eudc = null;
	Hashtable rows_of_page = new Hashtable();
	Hashtable rowHeight_of_table = new Hashtable();
	static WeakHashMap IMAGE_CACHE = new WeakHashMap();
	
	
	/**
	 * Draws each CR/LF-separated line 1.4 × font size below the previous one; at size 10 the step
	 * is 14. StringTokenizer drops empty lines, so blank lines take no space.
	 */
	public void drawString(Graphics2D g, String str, int x, int y)
	{
		if(g == null) return;
		
		if(!vertical)
		{
			fm1 = g.getFontMetrics();
			int ww = 0, ind = 0;
			StringTokenizer st = new StringTokenizer(str, "\r\n");
			int diff = (int)((double)g.getFont().getSize() * 1.4);
			while(st.hasMoreTokens())
			{
				String str1 = st.nextToken();
				fm1.getHeight();
				ww = 0;
				
				boolean eu = false;
				for(int j = 0; j < str1.length(); j++)
				{
					char c1 = str1.charAt(j);
					// Characters in U+E000..U+EFFF need the EUDC font. A line without any of them
					// is drawn in one call.
					if(c1 >= '\uE000'  && c1 <= '\uEFFF')
					{
						eu = true;
						break;
					}
				}
				
				if(eu == false)
				{
					g.drawString(str1, x+ww, y+ind * diff);
					ind++;
				}
				else
				{
					// Mixed lines are drawn one character at a time, so each glyph can use its own
					// font while ww keeps a running x advance.
					for(int j = 0; j < str1.length(); j++)
					{
						String c = str1.substring(j, j+1);
						if(c.charAt(0) < 128 && c.charAt(0) > 0)
						{
							int cnt1 = fm1.stringWidth(c);
							g.drawString(c, x+ww, y+ind * diff);
							ww += cnt1;
						}
						else if(c.charAt(0) >= '\uE000' && c.charAt(0) <= '\uEFFF')
						{
							Font f = g.getFont();
							eudc = performer.getEUDCFont().deriveFont(f.getStyle(), f.getSize());
							g.setFont(eudc);
							int cnt1 = g.getFontMetrics().stringWidth(c);
							
							g.drawString(c, x+ww, y+ind * diff);
							ww += cnt1;
							// Restore the caller's font so the EUDC font does not spill into later
							// drawing.
							g.setFont(f);
						}
						else
						{
							int cnt1 = fm1.stringWidth(c);
							g.drawString(c, x+ww, y+ind * diff);
							ww += cnt1;
						}
					}
					ind++;
				}
			}
		}
		else
		{
			// Vertical mode draws character by character through g_drawString1. Non-ASCII glyphs
			// get centring offsets taken from descent, leading and width.
			fm1 = g.getFontMetrics();
			int ww = 0, cnt = 0, ind = 0;
			StringTokenizer st = new StringTokenizer(str, "\r\n");
			int diff = (int)((double)g.getFont().getSize() * 1.4);
			while(st.hasMoreTokens())
			{
				String str1 = st.nextToken();
				fm1.getHeight();
				ww = 0;
				// Wide characters advance by the font size. The EUDC ones advance by their
				// measured width instead.
				cnt = fm1.getFont().getSize();
				for(int j = 0; j < str1.length(); j++)
				{
					String c = str1.substring(j, j+1);
					if(c.charAt(0) < 128 && c.charAt(0) > 0)
					{
						int cnt1 = fm1.stringWidth(c);
						g_drawString1(g, c, x+ww, y+ind * diff);
						ww += cnt1;
					}
					else if(c.charAt(0) >= '\uE000' && c.charAt(0) <= '\uEFFF')
					{
						Font f = g.getFont();
						eudc = performer.getEUDCFont().deriveFont(f.getStyle(), f.getSize());
						g.setFont(eudc);
						int cnt1 = g.getFontMetrics().stringWidth(c);
						g_drawString1(g, c, x+ww + fm1.getDescent() + ((cnt1 - fm1.getLeading()) / 2 + 2), y+ind * diff + fm1.getLeading() - ((cnt1 - fm1.stringWidth(c)) / 2 + 1));
						ww += cnt1;
						g.setFont(f);
					}
					else
					{
						// other wide characters advance by the font size
						int cnt1 = cnt;
						g_drawString1(g, c, x+ww + fm1.getDescent() + ((cnt1 - fm1.getLeading()) / 2 + 2), y+ind * diff + fm1.getLeading() - ((cnt1 - fm1.stringWidth(c)) / 2 + 1));
						ww += cnt1;
						
					}
				}
				// Only the last line's advance remains here after the loop.
				caption_width = ww;
				ind++;
			}
		}
	}

	/**
	 * The page count depends on the mode. Flow printing uses the sub-page slider, or one page when
	 * a table has no visible sub-pages, or max_tab pages without a table. One-job mode with a
	 * table uses js_dummy. Otherwise the count comes from the sub-page slider, max_tab, or the
	 * result-set slider.
	 */
	public int getNumberOfPages()
	{
		if(flowprint)
		{
			if(hasTable)
			{
				if(jssub.isVisible())
				{
					return jssub.getMaximum();
				}
				
				int ml = 1;
				return ml;
			}
			else
			{
				int ml = 1 * max_tab;
				return ml;
			}
		}
		
		if(one_job_mode)
		{
			if(hasTable)
				return js_dummy.getMaximum();
		}
		{
			int ml = 0;
			if(hasTable)
			{
				if(jssub.isVisible())
				{
					ml = jssub.getMaximum();
				}
				else
					ml = 1 * max_tab;
				
			}
			else 
			{
				if(ppanel.resultset == null)
					ml = 1 * max_tab;
				else
					ml = js.getMaximum();
			}

			return ml;
		}
	}
	
	/**
	 * Cached row heights and rows per page depend on the resolution, so they are cleared when the
	 * dpi changes. subPageCount -1 forces a recount.
	 */
	public void jscale_change(ChangeEvent e)
	{
		scale = jscale.getValue();
		if(hasTable)
		{
			rowHeight_of_table.clear();
			rows_of_page.clear();
			subPageCount = -1;
		}
		jscale.setToolTipText(scale+" dpi");		
		refresh();
		work.form.repaint();
		String fn1 = ppanel.btp.getTitleAt(0);
		// The chosen dpi is remembered per function, keyed by the first tab title.
		performer.user_config.put("ppreview.scale."+fn1, new Integer(scale));
	}
	
	/**
	 * pdfprint_state stays true for the whole export. It is reset after the catch, so it also
	 * clears on failure.
	 */
	public void pdf_test()
	{
		pdfprint_state = true;

		new Date().getTime();
		try
		{
			byte[] b = bpdf.genPDF(this);
			// A missing PDFwithIE setting counts as "Yes": the file is saved and opened in a
			// browser window. Any other value asks for a target file.
			String c2 = (String) performer.global_config.get("PDFwithIE");
			if(c2 == null) c2 = "Yes";
			
			if(c2.equals("Yes"))
			{
				String fh = baApplet.saveExportData(b, "pdf", "test.pdf");
				pdf_file = fh;
				baApplet.showDocument1(fh, "_blank");
			}
			else
			{
				JFileChooser jf1 = new JFileChooser();
				jf1.setSelectedFile(new File(ppanel.getFunctionName()+".pdf"));
				int cz = jf1.showSaveDialog(this);
				if(cz == JFileChooser.APPROVE_OPTION)
				{
					File z = jf1.getSelectedFile();
					FileOutputStream fos = new FileOutputStream(z);
					fos.write(b);
					fos.close();
					String zstr = z.toString();
					process2(zstr);
				}
			}
			
		}
		catch(Exception er)
		{
			er.printStackTrace();
			System.err.println("PDF error: "+er.toString());
		}

		pdfprint_state = false;
	
	}
	

	
	/**
	 * Renders pages [start, end) as JPEG files and returns their saved names in page order. A
	 * start below 0 becomes 0, an end of -1 or past the page count becomes the page count. Pages
	 * whose encoding fails are left out.
	 */
	public String[] jpgprintData1(int param_startpage, int param_endpage)
	{
		pdfprint_state = true;

		new Date().getTime();
		int ml = getNumberOfPages();
		JFrame x = new JFrame();
		x.addNotify();
		
		int cel_width = ppanel.form_width;
		int cel_height = ppanel.form_height;
	
		// Rendering moves the page slider. Its value is saved here and restored after the loop.
		int os = js.getValue();
		
		Vector fileList = new Vector();
		if(param_startpage < 0)
			param_startpage = 0;
		if(param_endpage > ml)
			param_endpage = ml;
		if(param_endpage == -1)
			param_endpage = ml;
		
		for(int i = param_startpage; i < param_endpage; i++)
		{
			BufferedImage im = (BufferedImage) x.createImage(cel_width,cel_height);
			Graphics2D g = (Graphics2D)im.getGraphics();
		
			g.setBackground(Color.white);
			g.clearRect(0,0,cel_width,cel_height);

			if(hasTable && ! one_job_mode)
			{
				// Tables step the sub-page slider and paint the current main page. Other modes
				// step the main slider directly.
				jssub.setValue(i+1);
				paint1(g, 0, 0, js.getValue());
			}
			else
			{
				js.setValue(i+1);
				if(! ppanel.enableReport)
					paint1(g, 0, 0, i+1);
				else
					paint2(g, 0, 0, i+1);
			}

			try
			{
			
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			JPEGEncodeParam param = JPEGCodec.getDefaultJPEGEncodeParam(im);
			param.setQuality((float).99, true);
			JPEGCodec.createJPEGEncoder(bos, param).encode(im);
			bos.flush();
			bos.close();
			
			String fh = baApplet.saveExportData(bos.toByteArray(), "jpg", "test.jpg");
			System.err.println("FILE="+fh);
			pdf_file = fh;
			fileList.addElement(fh);
			
			}
			catch(Exception er)
			{
				er.printStackTrace();
				System.err.println("JPG error: "+er.toString());
			}
		}
		
		if(os != js.getValue())
			js.setValue(os);
		pdfprint_state = false;
		
		String[] k = new String[fileList.size()];
		for(int xz = 0; xz < k.length; xz++)
			k[xz] = (String)fileList.elementAt(xz);
		
		return k;
	}

	/**
	 * Runs a small drawing script. Only text starting with "~" is read; commands are split on CR,
	 * LF and ';' unless a delimiter override is cached. Commands starting with "~" are skipped. A
	 * failing command is logged and the rest still run.
	 */
	static void paint3(Graphics g, String xtra)
	{
		Graphics2D g_ = (Graphics2D) g;
		g_.setColor(Color.black);
		if(xtra.startsWith("~"))
		{
			String deli = "\r\n;";
			if(performer.cache.get("@@emaker3_paint3_deli") != null)
			{
				deli = (String) performer.cache.get("@@emaker3_paint3_deli");
			}
			StringTokenizer st = new StringTokenizer(xtra.substring(1), deli);
			String style = "CODE 39";
			int x = 0, y = 0, width = 0, height = 0;
			String pattern = null;
			while(st.hasMoreTokens())
			{
				pattern = st.nextToken();

				if(pattern.startsWith("~")) continue;
				String z[] = cut(pattern);
				if(z.length == 0) continue;
				
				try
				{
					z[0] = z[0].toLowerCase();
					if(z[0].equals("line"))
					{
						g_.drawLine(Integer.parseInt(z[1]), Integer.parseInt(z[2]), Integer.parseInt(z[3]), Integer.parseInt(z[4]));
					}
					else if(z[0].equals("box"))
					{
						g_.drawRect(Integer.parseInt(z[1]), Integer.parseInt(z[2]), Integer.parseInt(z[3]), Integer.parseInt(z[4]));
					}
					else if(z[0].equals("fill"))
					{
						g_.fillRect(Integer.parseInt(z[1]), Integer.parseInt(z[2]), Integer.parseInt(z[3]), Integer.parseInt(z[4]));
					}
					else if(z[0].equals("text"))
					{
						x = Integer.parseInt(z[1]);
						y = Integer.parseInt(z[2]);
						g_.drawString(z[3], x, y);
					}
					else if(z[0].equals("barcodetype"))
					{
						// The barcode type stays in effect for every following barcode command. It
						// starts as CODE 39, and unknown names are kept lower-cased as given.
						style = z[1].toLowerCase();
						if(style.equals("code39") || style.equals("39"))
							style = "CODE 39";
						else if(style.equals("code128") || style.equals("128"))
							style = "CODE 128";
						else if(style.equals("ean8") || style.equals("8"))
							style = "EAN 8";
						else if(style.equals("ean13") || style.equals("13"))
							style = "EAN 13";
						else if(style.equals("pdf417") || style.equals("417"))
							style = "PDF417";
					}
					else if(z[0].equals("barcode"))
					{
						int xx = Integer.parseInt(z[1]);
						int yy = Integer.parseInt(z[2]);
						String str = z[3];
						if(style.equals("PDF417"))
						{
							barCode2D bc = new barCode2D();
							
							Integer rowI = null;
							Integer colI = null;
							Integer levelI = null;

							// PDF417 data may carry ",row,col,level". Values that cannot be parsed
							// are ignored and the barcode's own settings stay.
							if(str.indexOf(",") != -1)
							{
								Vector v = cutToken(str, ",");
								str = (String) v.elementAt(0);
								if(v.size() > 1)
								{
									try
									{
										rowI = new Integer(""+v.elementAt(1));
									}
									catch(Exception e_)
									{}
								}
										
								if(v.size() > 2)
								{
									try
									{
										colI = new Integer(""+v.elementAt(2));
									}catch(Exception e_)
									{}
								}
								if(v.size() > 3)
								{
									try
									{
										levelI = new Integer(""+v.elementAt(3));
									}
									catch(Exception e_)
									{}
								}
								
							}
							if(rowI != null)
								bc.setRow(rowI);
							if(colI != null)
								bc.setColumn(colI);
							if(levelI != null)
								bc.setLevel(levelI);
							bc.setCode(str);
							g_.translate(xx, yy);
							bc.print(g_);
							g_.translate(-xx, -yy);
							
						}
						else
						{
							barCode bc = new barCode();
	
							bc.setFont(null);
							ppreview.adjustBC(bc,style.toString());
							bc.setDataToEncode(str);
	
							int fs = g_.getFont().getSize();
							g_.translate(xx, yy);
							// 1D barcodes render into a fixed 120×36 box scaled by fontsize/18. At
							// font size 36 the box becomes 240×72.
							g_.scale((double)fs * 1.0d/18.0d, (double)fs * 1.0d/18.0d);
							try
							{	
								bc.render(g_, new Rectangle(0, 0, 120, 36));
							}catch(Exception ert1)
							{
								ert1.printStackTrace();
							}
							// Undo the scale before the translate, in reverse order, so later
							// commands use the original transform.
							g_.scale((double)18.0d/(double)fs, (double)18.0d/(double)fs);
							g_.translate(-xx, -yy);
						}
					}
					else if(z[0].equals("color"))
					{
						g_.setColor(new Color(Integer.parseInt(z[1]), Integer.parseInt(z[2]), Integer.parseInt(z[3])));
					}
					else if(z[0].equals("image"))
					{
						// A six-part image command draws scaled to width×height. Otherwise the
						// image is drawn at its natural size.
						if(z.length == 6)
						{
							x = Integer.parseInt(z[1]);
							y = Integer.parseInt(z[2]);
							width = Integer.parseInt(z[3]);
							height = Integer.parseInt(z[4]);
							Object o_ = IMAGE_CACHE.get(z[5]);
							if(o_ == null)
							{
								byte[] b = baApplet.getByte(z[5]);
								if(b == null)
								{
									b = baApplet.getByte(z[5], false);
								}
								if(b != null)
								{
									Image image = new ImageIcon(b).getImage();
									// A missing image is cached as "" so it is not fetched again.
									// Only Image entries are drawn. Entries can drop out once
									// their key string is no longer referenced elsewhere.
									IMAGE_CACHE.put(z[5], image);
									o_ = image;
								}
								else
									IMAGE_CACHE.put(z[5], "");
								
							}
							if(o_ instanceof Image)
								g_.drawImage((Image)o_, x, y, width, height, null);
						}
						else
						{
							x = Integer.parseInt(z[1]);
							y = Integer.parseInt(z[2]);
							Object o_ = IMAGE_CACHE.get(z[3]);
							if(o_ == null)
							{
								byte[] b = baApplet.getByte(z[3], false);
								if(b == null && z.length >= 6)
								{
									b = baApplet.getByte(z[5], false);
								}
								if(b != null)
								{
									Image image = new ImageIcon(b).getImage();
									IMAGE_CACHE.put(z[3], image);
									o_ = image;
								}
								else
									IMAGE_CACHE.put(z[3], "");
								
							}
							
							if(o_ instanceof Image)
								g_.drawImage((Image)o_, x, y, null);
						}
					}
					else if(z[0].equals("font"))
					{
						// font takes name, style and size. fontsize and size both change only the
						// size of the current font.
						int style1 = Integer.parseInt(z[2]);
						int size1 = Integer.parseInt(z[3]);
						Font font1 = new Font(z[1], style1, size1);
						g_.setFont(font1);
					}
					else if(z[0].equals("fontsize"))
					{
						int size1 = Integer.parseInt(z[1]);
						Font font1 = g_.getFont();
						font1 = font1.deriveFont((float)size1);
						g_.setFont(font1);
					}
					else if(z[0].equals("size"))
					{
						int size1 = Integer.parseInt(z[1]);
						Font font1 = g_.getFont();
						font1 = font1.deriveFont((float)size1);
						g_.setFont(font1);
					}
					else if(z[0].equals("width"))
					{
						int wi1 = Integer.parseInt(z[1]);
						BasicStroke bk = new BasicStroke(wi1, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND);
						g_.setStroke(bk);
					}
					else if(pattern.startsWith("height="))
					{
						// height= lines are accepted and ignored.
						continue;	// ok
					}
					else
					{
						System.err.println("command "+pattern+" unknown!");
					}
				}catch(Exception ere)
				{
					System.err.println("command "+pattern+" exception!");
					ere.printStackTrace();
				}
			}
		}
	}

	
	/**
	 * When iText (com.lowagie) is on the classpath, its exporter is used. Otherwise the built-in
	 * pdf writer renders every page.
	 */
	public void pdfprintData()
	{		
		boolean hasLowagie  = false;
		try
		{
			Class.forName("com.lowagie.text.Document");
			hasLowagie = true;
		}
		catch(Exception xx)
		{}
		if(hasLowagie)
		{
			pdf_test();
			return;
		}
		
		pdfprint_state = true;
		
		new Date().getTime();
		int ml = getNumberOfPages();
		
		pdf pdfDoc = new pdf(image_width, image_height);
		// Scales drawing at the preview dpi down to 72 points per inch. At 144 dpi the factor is
		// 0.5.
		pdfDoc.scale(72.0 / (double) scale);
		if(vertical)
			pdfDoc.setRotate(true);
		
		
		int os = js.getValue();
		for(int i = 0; i < ml; i++)
		{
			if(hasTable && ! one_job_mode)
			{
				jssub.setValue(i+1);
				paintPDF1(pdfDoc, js.getValue());
			}
			else if(hasTable && one_job_mode)
			{
				js_dummy.setValue(i+1);
				paintPDF1(pdfDoc, i+1);
			}
			else
			{
				js.setValue(i+1);
				if(! ppanel.enableReport)
					paintPDF1(pdfDoc, i+1);
				else
					paintPDF2(pdfDoc, i+1);
			}
			// Each new page needs the scale again, and no empty page follows the last one.
			if(i != ml - 1)
			{
				pdfDoc.newPage();
				pdfDoc.scale(72.0 / (double) scale);
			}
			
		}
		if(os != js.getValue())
			js.setValue(os);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try
		{
			pdfDoc.writeToStream(bos);
			byte[] b = bos.toByteArray();
			
			String c2 = (String) performer.global_config.get("PDFwithIE");
			if(c2 == null) c2 = "Yes";
			
			if(c2.equals("Yes"))
			{
				String fh = baApplet.saveExportData(b, "pdf", "test.pdf");
				pdf_file = fh;
				baApplet.showDocument1(fh, "_blank");
			}
			else
			{
				JFileChooser jf1 = new JFileChooser();
				jf1.setSelectedFile(new File(ppanel.getFunctionName()+".pdf"));
				int cz = jf1.showSaveDialog(this);
				if(cz == JFileChooser.APPROVE_OPTION)
				{
					File z = jf1.getSelectedFile();
					FileOutputStream fos = new FileOutputStream(z);
					fos.write(b);
					fos.close();
				}
			}
			
		}
		catch(Exception er)
		{
			er.printStackTrace();
			System.err.println("PDF error: "+er.toString());
		}

		pdfprint_state = false;
	}


	public void windowOpened(WindowEvent e)
	{
	}

	public void windowDeiconified(WindowEvent e)
	{
	}

	public void windowActivated(WindowEvent e)
	{
	}

}  /* ppreview */
