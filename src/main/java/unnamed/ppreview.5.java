package unnamed;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import jcx.util.pdf;

public class ppreview extends JFrame implements Printable,Pageable, WindowListener {
	pPanel ppanel=null;
	PageFormat page=null;
	Image image=null;
	int image_width=0;
	JSlider js=null;
	JLabel js_0=new JLabel();
	JLabel js_N=new JLabel();
	JSlider jssub=new JSlider(1, 10, 1);
	int scale=72;
	boolean hasTable=false;
	public boolean one_job_mode=false;
	Vector cacheV=null;
	public boolean flowprint=false;
	int caption_width=0;

	boolean multiPage = false;
	boolean vertical = false;

	public void paintPDF2(pdf pi, int pageIndex) {

		int container_b = 0;
		Hashtable data;
		// Finds the lowest bottom edge of any label plus a 10-unit margin; everything below
		// lower_bound up to this edge is treated as footer.
		for (int f = cacheV.size() - 1; f >= 0; f--) {
			cLabel label = (cLabel) cacheV.elementAt(f);
			data = label.data;
			int x = label.getX();
			int y = label.getY();
			int x2 = ( (Integer) data.get("x2")).intValue();
			int y2 = ( (Integer) data.get("y2")).intValue();
			y += y2 + 10;
			if (y > container_b)
				container_b = y;

		}

		int upper_bound = ppanel.upper_bound;
		int lower_bound = ppanel.lower_bound;
		// The band bounds may be set in either order, so they are swapped to keep upper_bound <=
		// lower_bound for all later arithmetic.
		if (upper_bound > lower_bound) {
			int j;
			j = upper_bound;
			upper_bound = lower_bound;
			lower_bound = j;
		}

		int footerHeight = container_b - lower_bound;
		// A negative footer would enlarge the body area, so it is clamped to zero.
		if (footerHeight < 0)
			footerHeight = 0;

		// height left for the repeated body rows
		int header = (int) page.getImageableHeight() * scale / 72 - upper_bound - footerHeight;

		// h_foot is how many copies of the body band fit side by side. With image_width 500, scale
		// 72 and h_bound 200: 500*72/200 = 180, 180/72 = 2 columns. Bands of 15 or narrower keep
		// the single column.
		int h_foot = 1;
		if (ppanel.h_bound > 15) { //有效高
			int page_w = image_width;
			page_w *= scale;
			page_w = page_w / ppanel.h_bound;
			h_foot = page_w / 72;

		}
		if (h_foot <= 0)
			h_foot = 1;
		int body_height = lower_bound - upper_bound;
		// Rows per page is the number of body bands that fit vertically times the columns. With
		// header 570, body_height 30 and h_foot 2: 570/30 = 19, so 38 rows. body_height must be
		// positive here.
		int lines_normal = header / (body_height);
		lines_normal *= h_foot;

		int lines = 0;

		if (ppanel.resultset != null) {

			lines = ppanel.resultset.getRowCount();
			// Rounds up so a partial last page still counts. With 100 rows and 38 per page, max is
			// 3.
			int max = lines / lines_normal;
			if (lines % lines_normal != 0) {
				max++;
			}
			js.setMaximum(max);
			js.setMinimum(1);
			js_0.setText(ppanel.js_0.getText());
			js_N.setText(js.getValue() + "/" + js.getMaximum());
		}

		// c is the slot on this page. It goes down first, then across: with h_foot 2, c = 5 lands
		// in band row 2, column 1.
		for (int c = 0; c < lines_normal; c++) {
			// Stops on the last page once the global row number (1-based) passes the row count.
			// With no result set, every slot is drawn.
			if (ppanel.resultset != null &&
				( (js.getValue() - 1) * lines_normal) + 1 + c > lines) {
				break;
			}

			// Moves the panel to the row for this slot, so field labels return that row's values
			// when read below.
			ppanel.js.setValue( ( (js.getValue() - 1) * lines_normal) + 1 + c);

			// Labels are walked from the end of cacheV toward the start.
			for (int e = cacheV.size() - 1; e >= 0; e--) { //從上開始print

				cLabel label = (cLabel) cacheV.elementAt(e);
				data = label.data;

				int x1 = label.getX();
				int y1 = label.getY();

				int x2 = ( (Integer) data.get("x2")).intValue();
				int y2 = ( (Integer) data.get("y2")).intValue();
				String container = (String) data.get("container");
				if (container == null)
					container = "";
				// A label inside a container prints only if the container exists, is printable,
				// has a tab pane, and the label's tab index (0 when absent) is the selected tab.
				if (container.length()!=0) {
					cLabel containor = cLabel.getcLabel(container);
					if (containor==null) continue;
					if (!containor.canPrint) continue;
					JTabbedPane pane = containor.getJTabbedPane();
					if (pane == null) continue;
					Integer id = (Integer) data.get("index");
					if (id == null) {
						id = new Integer(0);
					}
					if (id.intValue() != pane.getSelectedIndex()) {
						continue;
					}

					Component p = label.getParent();
					// Positions inside a container are relative to it, so parent offsets are added
					// up to the scrolling picture to get page coordinates.
					while (! (p instanceof pPanel.ScrollablePicture) && !(p instanceof pFlowControl.ScrollablePicture) && p != null) {
						Rectangle r = p.getBounds();
						x1 += r.x;
						y1 += r.y;
						p = p.getParent();
					}
				}
				Font f = performer.Font_decode(data.get("font").toString());
				pi.setFont(f);
				int len = f.getSize();
				int margin_x = 0;
				int margin_y = 0;

				if (!label.canPrint) continue;
				Object o = data.get("color");
				// With no color set, the hex value of the configured default is used, or 0 when it
				// is missing or does not parse. The result is written back into data so later rows
				// skip this lookup.
				if (o == null) {
					String color_str = (String) performer.global_config.
						get("預設字體顏色");

					int DEFAULT_COLOR = 0;
					try {
						if (color_str != null) {
							DEFAULT_COLOR = Integer.parseInt(color_str, 16);
						}
					}
					catch (Exception ex) {}
					o =new Integer(DEFAULT_COLOR);
					data.put("color", o);
				}
				
				// The field branch may later switch to fcolor, so the color is set again for every
				// label.
				pi.setColor(new Color( (int) ((Integer) o).intValue()));
				String type = (String) data.get("type");
				if (type.equals("text")) {
					int i_b;
					int y = 0;
					Rectangle r = label.jl.getBounds();
					if (r.height > f.getSize()) {
						y = (r.height - f.getSize()) / 2;
					}
					i_b = y + (r.y);

					String text = (String) label.getValue();

					int cur_page=pageIndex;
					// In table mode, unless one_job_mode is set, the page number given to class
					// values comes from jssub rather than pageIndex.
					if(this.hasTable&&!this.one_job_mode)cur_page=this.jssub.getValue();

					if (data.get("defaultvalue") != null) {

						String rtn = this.getClassValue1(label, data, text, ppanel,
							3, cur_page, lines_normal);
						if (rtn != null) {
							text = rtn;
						} //有-class
					}
					int noncontent_width_comp = r.x;

					// Text width is estimated as getLen(text) * fontSize / 2, so a length of 10 at
					// size 12 counts as 60 units.
					if (label.jl.getHorizontalAlignment() == SwingConstants.CENTER) {
						noncontent_width_comp = ( (r.width - ( (getLen(text) * len) / 2)) / 2);
					}
					else if (label.jl.getHorizontalAlignment() == SwingConstants.RIGHT) {
						noncontent_width_comp = r.width - (getLen(text) * len) / 2;
					}

					int real_y;
					// Header items print only for the first slot. Body items move down one band
					// per band row and right one h_bound per column. Footer items move by the
					// growth of the body area (header - body_height), so they sit below the last
					// band.
					if (y1 < upper_bound) {
						//header 部份
						if (c != 0)
							continue;
						real_y = y1;
					}
					else if (y1 >= upper_bound && y1 < lower_bound) {
						real_y = y1 + (c / h_foot) * (lower_bound - upper_bound);
						x1 += (c % h_foot) * ppanel.h_bound;

					}
					else {
						//footer 部份
						if (c != 0)
							continue;
						real_y = y1 + (header - body_height);
					}
					String printmode = (String) data.get("printmode");
					boolean imgPatched = false;
					// "Hard Copy" labels are rasterized as displayed and scaled into the x2 by y2
					// box.
					if (printmode != null && printmode.equals("Hard Copy")) {
						Dimension size = label.getSize();
						Image offImage = createImage(size.width, size.height);
						label.print((Graphics2D) offImage.getGraphics());
						pi.drawImage(offImage, x1, real_y, x2, y2);
						imgPatched = true;
					}
					else {
						Object o1 = data.get("barCode");
						if (o1 == null) {
							o1 = "";
						}
						// A Boolean barCode is the older form: true means CODE 39 and false means
						// no barcode.
						if (o1 instanceof Boolean) {
							if ( ( (Boolean) o1).booleanValue())
								o1 = "CODE 39";
							else
								o1 = "";
						}

						if (o1.equals("")) {

							// Text starting with <HTML>, with ~ (other than a lone ~), or with a
							// single # goes through the label's own painting into an image, since
							// drawString would print the markup literally.
							if (text.toUpperCase().startsWith("<HTML>")||
								(text.toUpperCase().startsWith("~")&&!text.equals("~"))|| (text.startsWith("#") &&
								 !text.startsWith("##"))) {
								JFrame delegate = new JFrame();
								delegate.addNotify();
								try {
									Image offImage = delegate.createImage(x2, y2);
									Graphics2D g2 = (Graphics2D) offImage.getGraphics();
									g2.setBackground(Color.white);
									g2.clearRect(0, 0, x2 * 5, y2);
									label.setValue(text);
									label.paint(g2);
									pi.drawImage(offImage, x1 + margin_x, real_y, x2, y2);
								}
								catch (Exception e1) {
									e1.printStackTrace();
								}

								imgPatched = true;

							}
						}
						if (!imgPatched) {
							if (o1.equals("")) {

								  pi.drawString(text,
												x1 + margin_x +
												noncontent_width_comp,
												real_y + margin_y + i_b);

							}
							else if (o1.equals("PDF417")) {
								barCode2D code2d = new barCode2D();
								Integer row = (Integer) data.get("prow");
								Integer col = (Integer) data.get("pcol");
								Integer level = (Integer) data.get("plevel");
								if (row != null) {
									code2d.setRow(row.intValue());
								}
								if (col != null) {
									code2d.setColumn(col.intValue());
								}
								if (level != null) {
									code2d.setLevel(level.intValue());
								}
								code2d.setCode(text);
								Dimension size = label.getSize();
								Image offScreen = createImage(size.width, size.height);
								Graphics2D g2d = (Graphics2D) offScreen.getGraphics();
								g2d.setColor(Color.white);
								g2d.fillRect(0, 0, size.width, size.height);

								code2d.print(g2d);

								pi.drawImage(offScreen, x1 + margin_x, real_y, x2, y2);
							}
							else {
								barCode code = new barCode();
								adjustBC(code, o1.toString());
								code.setDataToEncode(text);

								JFrame frame = new JFrame();
								frame.addNotify();
								Image imgTmp = null;

								// The buffer is five times as wide as the label and the drawing is
								// scaled by len*5/18 horizontally and len/18 vertically. drawImage
								// then fits the result back into x2 by y2.
								imgTmp = frame.createImage(x2 * 5, y2);
								Graphics2D g2 = (Graphics2D) imgTmp.getGraphics();

								g2.setBackground(Color.white);
								g2.clearRect(0, 0, x2 * 5, y2);

								g2.scale( (len * 5.0) / 18.0,
										 (len * 1.0) / 18.0);

								try {
									code.render(g2, new Rectangle(0, 0, x2 * 5, y2));
								}
								catch (Exception ex) {
									ex.printStackTrace();
								}
								// Only a partial undo of the earlier scale. g2 is not used
								// afterward.
								g2.scale(18.0 / len, 18.0 / len);

								pi.drawImage(imgTmp, x1 + margin_x, real_y, x2, y2);

							}

						}

					}
				}
				else if (type.equals("field")) {

					int y_a;
					if (y1 < upper_bound) {
						//header 部份
						y_a = y1;
						if (c != 0)
							continue;
					}
					else if (y1 >= upper_bound && y1 < lower_bound) {
						y_a = y1 + (c / h_foot) * (lower_bound - upper_bound);
						x1 += ( (c % h_foot) * ppanel.h_bound);

					}
					else {
						//footer 部份
						if (c != 0)
							continue;
						y_a = y1 + (header - body_height);
					}

					int i_b = 0;
					int y = 0;
					Rectangle r = label.jl.getBounds();
					if (r.height > f.getSize()) {
						y = (r.height - f.getSize()) / 2;
					}

					String inputtype = (String) data.get("inputtype");
					if (inputtype == null) {
						// A missing inputtype is treated as single-line text input.
						inputtype = "文字輸入(單行)";
					}

					//單純的輸標
					if (inputtype.equals("點選方式")) {
						JFrame delegate = new JFrame();
						delegate.addNotify();
						Image offImage = delegate.createImage(label.
							getBounds().width,
							label.getBounds().height);
						Graphics2D g2 = (Graphics2D) offImage.getGraphics();
						g2.setBackground(Color.white);
						g2.clearRect(0, 0, label.getBounds().width, label.getBounds().height);
						label.paint(g2);
						pi.drawImage(offImage, x1, y_a);
						continue;
					}

					i_b = y + (r.y);

					String text = (String) label.getCaption1();
					if (text.trim().length()!=0) {
						//-----冒號的smart add
						if(!text.trim().endsWith(":")){
							text=text + " ";
						}
					}
					this.caption_width=0;
					if (text.toUpperCase().startsWith("<HTML>")||
						(text.toUpperCase().startsWith("~")&&!text.equals("~"))|| (text.startsWith("#") &&
								 !text.startsWith("##"))) {
						JFrame delegate = new JFrame();
						delegate.addNotify();
						try {
							Image offImage = delegate.createImage(x2, y2);
							Graphics2D g2 = (Graphics2D) offImage.getGraphics();
							g2.setBackground(Color.white);
							g2.clearRect(0, 0, x2 * 5, y2);
							label.jl.paint(g2);
							pi.drawImage(offImage, x1 + margin_x, y_a, x2, y2);
						}
						catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					else {
					    pi.drawString(text, x1 + margin_x + r.x,
									   y_a + margin_y + i_b);
					}

					o = data.get("fcolor");
					if (o != null) {
						pi.setColor(new Color( (int) ((Integer) o).intValue()));
					}

					int noncontent_width_comp = 0;
					if (label.jt2 != null) {
						i_b = r.y / 2;
					}
					String value = (String) label.getValueP();
					if (label.jt != null) {
						noncontent_width_comp = 0;
						Rectangle r2 = label.jt.getBounds();
						if (label.jt.getHorizontalAlignment() ==
							SwingConstants.CENTER) {
							noncontent_width_comp = ( (r2.width -
								( (getLen(value) * len) / 2)) / 2);
						}
						else if (label.jt.getHorizontalAlignment() ==
								 SwingConstants.RIGHT) {
							noncontent_width_comp = r2.width -
								( (getLen(value) * len) / 2);
						} //if

					}

					// The value starts after the caption: at the caption box's right edge, or
					// after the estimated text width when the text is wider. Vertical layout
					// always uses the text estimate.
					int fixed_offset = 0;
					if (r.width > (getLen(text) * len) / 2) {
						fixed_offset = r.width + r.x;
					}
					else {
						fixed_offset = (getLen(text) * len) / 2;
						fixed_offset += r.x;
					}
					if (this.vertical) {
						fixed_offset = (getLen(text) * f.getSize()) / 2;
						fixed_offset += r.x;
					}

					String location = (String) data.get("location");
					if (location == null) {
						location = "West";
					}

					// North puts the value under the caption at the label's left edge instead of
					// to its right.
					if (location.equals("North")) {
						fixed_offset = 0;

						y_a += label.jl.getSize().height;
					}

					Image img =null;

					if (inputtype.equals("檔案上傳")) {
						String file_name = value.toUpperCase().trim();
						// Only GIF and JPEG uploads are drawn as pictures, and only when
						// inputtype_text_7 is "1" (the default). A height of -1 means the image is
						// not loaded yet, so it is skipped.
						if (file_name.endsWith(".GIF") || file_name.endsWith(".JPG") ||
							file_name.endsWith(".JPEG")) { //加照片
							//檢查上傳檔方式

							String image_show = (String) data.get("inputtype_text_7");
							if (image_show == null) {
								image_show = "1";
							}

							if (image_show.equals("1")) {
								ImageIcon icon = (ImageIcon) label.jupload.
									getIcon();

								if (icon != null) {
									img = icon.getImage();

									if (img!=null && (img.getHeight(this) != -1)) {

										JFrame delegate = new JFrame();
										delegate.addNotify();
										Image offImage = delegate.
												createImage(label.jupload.getBounds().width,
												label.jupload.getBounds().height);
										Graphics2D g2 = (Graphics2D) offImage.getGraphics();
										g2.setBackground(Color.white);
										g2.clearRect(0, 0,
												label.jupload.getBounds().width,
												label.jupload.getBounds().height);

										  g2.drawImage(img,0,0, null);
										  pi.drawImage(offImage, x1 + margin_x + noncontent_width_comp+fixed_offset, y_a + margin_y);
									}

								}

							}

						}

					}
					else if (inputtype.equals("draw")) { //手寫板

						JFrame delegate = new JFrame();
						delegate.addNotify();
						Image offImage = delegate.createImage(label.draw.
							getBounds().width,
							label.draw.getBounds().height);
						Graphics2D g2 = (Graphics2D) offImage.getGraphics();
						g2.setBackground(Color.white);
						g2.clearRect(0, 0, label.draw.getBounds().width,
									 label.draw.getBounds().height);

						  g2.drawImage(img,0,0, null);
						  pi.drawImage(offImage, x1 + margin_x +
										 noncontent_width_comp + fixed_offset, y_a + margin_y);

					}

					// img stays null unless a loaded upload image was found, and only then is the
					// value text or barcode drawn.
					if (img==null) {

						Object o1 = data.get("barCode");
						if (o1 == null) {
							o1 = "";
						}
						if (o1 instanceof Boolean) {
							if ( ( (Boolean) o1).booleanValue())
								o1 = "CODE 39";
							else
								o1 = "";
						}
						if (o1.equals("")) {
							// Wrapping multi-line fields are painted as an image. drawString below
							// still runs for them too.
							if (label.jt2 != null && label.jt2.getLineWrap()) {
								JFrame delegate = new JFrame();
								delegate.addNotify();
								Image offImage = delegate.createImage(label.
									getBounds().width,
									label.getBounds().height);
								Graphics2D g2 = (Graphics2D) offImage.getGraphics();
								g2.setBackground(Color.white);
								g2.clearRect(0, 0, label.getBounds().width, label.getBounds().height);
								label.jt2.paint(g2);

								pi.drawImage(offImage,
											 x1 + margin_x + noncontent_width_comp+fixed_offset,
											 y_a + margin_y + i_b);
							}
						    pi.drawString(value,
										   x1 + margin_x + noncontent_width_comp+fixed_offset,
										   y_a + margin_y + i_b);
						}
						else if (o1.equals("PDF417")) {

							barCode2D code2d = new barCode2D();
							Integer row = (Integer) data.get("prow");
							Integer col = (Integer) data.get("pcol");
							Integer level = (Integer) data.get("plevel");
							if (row != null) {
								code2d.setRow(row.intValue());
							}
							if (col != null) {
								code2d.setColumn(col.intValue());
							}
							if (level != null) {
								code2d.setLevel(level.intValue());
							}
							code2d.setCode(value);
							Dimension size = label.getSize();
							Image offScreen = createImage(size.width, size.height);
							Graphics2D g2d = (Graphics2D) offScreen.getGraphics();
							g2d.setColor(Color.white);
							g2d.fillRect(0, 0, size.width, size.height);

							code2d.print(g2d);

							// The barcode takes the label width minus the caption offset, so it
							// does not overlap the caption.
							pi.drawImage(offScreen,
										 x1 + margin_x + fixed_offset,
										 y_a,
										 x2-fixed_offset, y2);

						}
						else {
							barCode code = new barCode();
							adjustBC(code, o1.toString());
							code.setDataToEncode(value);

							JFrame frame = new JFrame();
							frame.addNotify();
							Image imgTmp = null;

							imgTmp = frame.createImage( (x2-fixed_offset) * 5, y2);
							Graphics2D g2 = (Graphics2D) imgTmp.getGraphics();

							g2.setBackground(Color.white);
							g2.clearRect(0, 0, (x2-fixed_offset) * 5, y2);

							g2.scale( (len * 5.0) / 18.0, (len * 1.0) / 18.0);

							try {
								code.render(g2, new Rectangle(0, 0, (x2-fixed_offset) * 5, y2));
							}
							catch (Exception ex) {
								ex.printStackTrace();
							}
							g2.scale(18.0 / len, 18.0 / len);

							pi.drawImage(imgTmp,
										 x1 + margin_x + fixed_offset,
										 y_a, x2-fixed_offset, y2);

						}
					}
				}
				else if (type.equals("line")) {

					o = data.get("linewidth");
					int l_w = 1;
					if (o == null) {
						o = new Integer(1);
					}
					l_w = ( (Integer) o).intValue();
					int real_y2 = 0;
					int real_x2 = 0;
					Insets insets = label.getInsets();
					int xx = x1 + insets.left;
					int yy = y1 + insets.top;
					if (yy < upper_bound) {
						//header 部份
						if (c != 0)
							continue;
						real_y2 = yy;
					}
					else if (yy >= upper_bound && yy < lower_bound) {
						real_y2 = yy + (c / h_foot) * (lower_bound - upper_bound);
						xx += ( (c % h_foot) * ppanel.h_bound);
					}
					else {
						//footer 部份
						if (c != 0)
							continue;
						real_y2 = (yy) + (header - (lower_bound - upper_bound));
					}

					// A line taller than it is wide is vertical. If it starts in the header and
					// reaches past the body band, it is stretched by the extra body height so it
					// still meets the footer.
					if (x2 < y2) {

						//vertical
						if ( (real_y2 < upper_bound) &&
							(real_y2 + y2 > lower_bound)) {
							//有倒層的高
							y2 = header - (lower_bound - upper_bound) + y2;
						}

						pi.setLineWidth(l_w);
						// The line is shifted by half its width so the stroke stays inside the
						// label rather than straddling its edge.
						pi.drawLine(xx + l_w / 2, real_y2, xx + l_w / 2,
									real_y2 + y2 - 3 - insets.top - insets.top -
									1);
					}
					else {

						pi.setLineWidth(l_w);
						pi.drawLine(xx, real_y2 + l_w / 2,
									xx + x2 - 3 - insets.left - insets.left - 1,
									real_y2 + l_w / 2);
					}
					// Line width is reset to 1 so the next element does not inherit a thick
					// stroke.
					pi.setLineWidth(1);

				}
				else if (type.equals("box")) {

					o = data.get("linewidth");
					int l_w = 1;
					if (o == null) {
						o = new Integer(1);
					}
					l_w = ( (Integer) o).intValue();
					int real_y2 = 0;
					int real_x2 = 0;
					Insets insets = label.getInsets();
					int xx = x1 + insets.left;
					int yy = y1 + insets.top;
					int z2 = x2 - insets.left - insets.left;
					int z3 = y2 - insets.top - insets.top;
					if (yy < upper_bound) {
						//header 部份
						if (c != 0)
							continue;
						real_y2 = yy;
					}
					else if (yy >= upper_bound && yy < lower_bound) {
						real_y2 = yy + (c / h_foot) * (lower_bound - upper_bound);
						xx += ( (c % h_foot) * ppanel.h_bound);
					}
					else {
						//footer 部份
						if (c != 0)
							continue;
						real_y2 = (yy) + (header - (lower_bound - upper_bound));
					}

					if ( (real_y2 < upper_bound) &&
						(real_y2 + z3 > lower_bound)) {
						//有倒層的高
						z3 = header - (lower_bound - upper_bound) + z3;
					}
					// A stroke wider than the box cannot form a rectangle, so it is drawn as one
					// thick line filling the narrower side.
					if (l_w > z2 || l_w > z3) {
						if (l_w > z2) {
							pi.setLineWidth(z2);
							pi.drawLine(xx + z2 / 2, real_y2, xx + z2 / 2,
										real_y2 + z3 - 1);
						}
						else {

							pi.setLineWidth(z3);
							pi.drawLine(xx, real_y2 + z3 / 2,
										xx + z2 - 1, real_y2 + z3 / 2);

						}

					}
					else {

						pi.setLineWidth(l_w);
						pi.drawRect(xx + l_w / 2, real_y2 + l_w / 2,
									z2 - l_w - 1, z3 - l_w - 1);

					}
					pi.setLineWidth(1);
				}
				else if (type.equals("image")) {

					int y_a;
					int xx;
					if (y1 < upper_bound) {
						//header 部份
						y_a = y1;
						xx = x1;
						if (c != 0)
							continue;
					}
					else if (y1 >= upper_bound && y1 < lower_bound) {
						y_a = y1 + (c / h_foot) * (lower_bound - upper_bound);
						xx = x1 + ( (c % h_foot) * ppanel.h_bound);

					}
					else {
						//footer 部份

						if (c != 0)
							continue;
						y_a = y1 + (header - (lower_bound - upper_bound));
						xx = x1;

					}

					// This is always true, so images always go through the alignment path.
					Boolean alighCenter = new Boolean(true);
					if (alighCenter == null)
						alighCenter = new Boolean(true);

					if (alighCenter.booleanValue()) {
						ImageIcon icon = label.img;
						if (icon != null) {
							Image img = icon.getImage();
							if (img!=null && img.getHeight(this) != -1) {
								int noncontent_width_comp = 0;
								Rectangle r = label.jl.getBounds();
								if (label.jl.getHorizontalAlignment() ==
									SwingConstants.CENTER) {
									noncontent_width_comp = ( (r.width -
										(img.getWidth(this))) / 2);
								}
								else if (label.jl.getHorizontalAlignment() ==
										 SwingConstants.RIGHT) {
									noncontent_width_comp = r.width -
										img.getWidth(this);
								} //if

								pi.drawImage(img,
											 xx + noncontent_width_comp, y_a);
							}

						}

					}
				}
			}

		}

		// Puts the panel back on the first row of this page after drawing all slots.
		ppanel.js.setValue( ( (js.getValue() - 1) * lines_normal) + 1);

		String page_string = performer.getMessage("pPanel.pmsg1.1") + " " +pageIndex
			+ " " + performer.getMessage("pPanel.pmsg1.2");

		// In multi-page mode the page label also shows the jssub sub-page, for example "3-2".
		if (this.multiPage) {
			page_string = performer.getMessage("pPanel.pmsg1.1") + " " +
				pageIndex + "-" + jssub.getValue() + " " +
				performer.getMessage("pPanel.pmsg1.2");
		}

		Hashtable parameter = new Hashtable();
		parameter.put("page", page_string);

		Hashtable pp = (Hashtable) (this.ppanel.getCurrentFormData().get(
					   "properties"));
		Hashtable prog = (Hashtable) pp.get("printProgram");
		if (prog != null && prog.size() != 0) {

		}

		String value = (String) parameter.get("page");

		page_string = (String) ( (Hashtable) (ppanel.getCurrentFormData().get(
				  "properties"))).get("printPageNumber");
		if (page_string == null) {
			page_string = "Yes";
		}
		// Page numbers print unless printPageNumber is something other than "Yes", and never in
		// flow printing.
		if (page_string.equals("Yes")) {
			 if (!this.flowprint) {

				pi.setFont(new Font("Dialog", Font.PLAIN, 8));
				// Centers the page number using the size-8 width estimate. Vertical layout places
				// it three estimated widths from the right edge.
				int x = (image_width - ( (getLen(value) * 8) / 2)) / 2;
				if (vertical) {
					x = image_width -
						( (getLen(value) * 8) / 2)*3 ;
				}
				int y = (int)(page.getImageableY()+page.getImageableHeight()-2);
				// Converts points to output units at scale/72. With scale 72 the coordinates are
				// unchanged.
				pi.drawString(value, (x * scale) / 72, (y * scale) / 72);
			 }
		}

	}
}
