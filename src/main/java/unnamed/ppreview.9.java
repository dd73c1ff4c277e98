package unnamed;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * 列印預覽.
 */
public class ppreview extends JFrame implements Printable, Pageable, WindowListener {
	int resize_flag = 100;

	pPanel ppanel = null;
	PageFormat page = null;
	int image_width = 0;
	int image_height = 0;

	static PrinterJob prnJob = null;

	JToolBar jtb = new JToolBar();

	pwork work = null;

	JSlider js = null;

	JLabel js_0 = new JLabel();
	JLabel js_N = new JLabel();
	JSlider jscale = null;
	JLabel js_0_dummy = new JLabel();
	JLabel js_N_dummy = new JLabel();
	JPanel subpagep = new JPanel(new BorderLayout());
	JLabel sub_0 = new JLabel("1");
	JLabel sub_N = new JLabel();
	JSlider jssub = new JSlider(1, 10, 1);
	int scale = 72; // default scale
	boolean hasTable = false;
	public boolean one_job_mode = false;

	JSlider js_dummy = null;
	Hashtable page_index = new Hashtable();

	JButton mPrintAll;

	Vector cacheV = null;

	JCheckBox jvertical = new JCheckBox(performer.getMessage("pPanel.vprint"));
	boolean print_multi_tab = false;
	int max_tab = 1;
	boolean print_extend_page = false;
	public boolean ask_range = true;
	int subPageCount = -1;
	boolean vertical = false;

	public ppreview(JFrame client, final pPanel ppanel, int is_slider, final Vector cacheV) {
		super(performer.getMessage("pPanel.print"));
		this.setContentPane(new bSystemPane());

		this.ppanel = ppanel;
		this.cacheV = cacheV;

		this.addWindowListener(this);

		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds(10, 10, d.width - 20, d.height - 20);

		Integer show_scale = (Integer) performer.user_config.get("ppreview.show_scale");
		if (show_scale != null) {
			resize_flag = show_scale.intValue();
		}

		String print_tab = (String) performer.global_config.get("print_multi_tab");
		if (print_tab == null) {
			print_tab = "No";
		}
		if (print_tab.equals("Yes")) {
			print_multi_tab = true;
		}
		if (print_multi_tab) {
			// With multi-tab printing, max_tab becomes the largest tab count among printable tab
			// fields, never below 1.
			for (int c = cacheV.size() - 1; c >= 0; c--) {
				cLabel cL = (cLabel) cacheV.elementAt(c);
				if (cL.data.get("type").equals("tab") && cL.canPrint) {
					JTabbedPane jtab = cL.jtab;
					if (max_tab < jtab.getTabCount()) {
						max_tab = jtab.getTabCount();
					}
				}
			}
		}

		mPrintAll = new bButton(performer.getMessage("pPanel.printAll"));
		mPrintAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {

				Hashtable itable = (Hashtable) ppreview.this.ppanel.h_data.get("advancecfg");
				if (itable != null) {
					Hashtable j_action = (Hashtable) itable.get("\u5217\u5370\u6309\u9215\u7a0b\u5f0f");
					if (j_action != null && j_action.size() != 0) {
						try {
							// A user-defined pre-print routine can veto printing by returning
							// false; if it throws, the error is shown and nothing is printed.
							if (!ppreview.this.ppanel.pre_process(j_action, "PRINTALL", new Hashtable(),
									new Vector(), new Vector())) {
								return;
							}
						} catch (Throwable ex) {
							JComponent jc = new JScrollPane(new JTextArea(
									"JZ4502:Print Error\r\n" +
											"User define function cause errors,database wiil not be modified!\r\n" +
											pPanel.t_toString(ex)));
							jc.setPreferredSize(new Dimension(640, 480));
							JOptionPane.showMessageDialog(null, jc);
							return;
						}
					}
				}

				js.getValue();
				int pcount = js.getMaximum();
				for (int c = ppreview.this.cacheV.size() - 1; c >= 0; c--) {
					cLabel cL = (cLabel) ppreview.this.cacheV.elementAt(c);
					if (cL.data.get("type").equals("table") && cL.canPrint) {
						hasTable = true;
						break;
					}
				}

				int[] range = new int[2];
				range[0] = 1;
				range[1] = pcount;
				// A single page prints without asking; otherwise a null range means the user
				// cancelled and nothing is printed.
				if (range[1] != 1 && ask_range) {
					range = getPrintRange(range[0], range[1]);
					if (range == null) {
						return;
					}
				}
				prnJob = PrinterJob.getPrinterJob();
				for (int i = range[0]; i <= range[1]; i++) {

					// A throwaway frame supplies an off-screen image whose Graphics drives a paint
					// pass; the frame is disposed at once and only the image is kept.
					JFrame jm = new JFrame();
					jm.addNotify();
					Graphics g = jm.createImage(10, 10).getGraphics();
					jm.dispose();

					// Moving the slider selects the record and page slice; painting then brings
					// the form up to date before autoPrint sends it.
					js.setValue(i);
					work.form.paint(g);

					boolean firstPage = false;
					if (i == range[0]) {
						firstPage = true;
					}

					// Only the first page of the range is flagged, so autoPrint can treat the
					// start of the job differently from later pages.
					autoPrint(firstPage, prnJob);
				}

				if (itable != null) {
					Hashtable trigger = (Hashtable) itable.get("print_trigger");
					if (trigger != null && trigger.size() != 0) {
						try {
							Hashtable names_1 = null;
							// The trigger runs after all pages, with whichever name table cLabel
							// currently has switched on.
							if (cLabel.switch_on) {
								names_1 = cLabel.names_1;
							} else {
								names_1 = cLabel.names;
							}
							ppreview.this.ppanel.exec_bNotify(trigger, "print", names_1,
									new Hashtable(), null,
									new String[0], "print",
									"print", "", "print");
						} catch (Throwable ex) {
							JComponent jc = ppreview.this.ppanel.show_error(
									"JZ1004:Print trigger Error\r\n" +
											performer.getMessage("pPanel.msg12") + "\r\n" +
											pPanel.t_toString(ex));
							jc.setPreferredSize(new Dimension(640, 480));
							JOptionPane.showMessageDialog(null, jc);
						}
					}
				}

			}
		});
		mPrintAll.setVisible(false);
		jtb.add(mPrintAll);

		AbstractButton b2 = new bButton(performer.getMessage("pPanel.print"));
		b2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printData();
			}
		});
        
		jtb.add(b2);

		String do_pdf_print = performer.getMessage("pPanel.pdfprint");
		do_pdf_print = performer.translate(do_pdf_print);

		AbstractButton b4 = new bButton(do_pdf_print);
		if (do_pdf_print.length() != 0 && !do_pdf_print.equalsIgnoreCase("N/A")) {

			b4.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pdfprintData();
				}
			});

			if (ppanel.allowExport) {
				if ( performer.locale_str.equals("") && performer.EMAKER ) {
				   jtb.add(b4);
				} 
				else {
					try {
                        // Outside the EMAKER default locale, PDF export is offered only when the
                        // iText Document class can be loaded.
                        Class.forName("com.lowagie.text.Document");
                        
				        jtb.add(b4);
                        
					} catch (Exception ex1) {
					}
				}
			}
		}

		bButton b3 = new bButton(performer.getMessage("pPanel.printformat"));
		b3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				setPage();
			}
		});
		jtb.add(b3);

		mPrintAll.setIcon(new ImageIcon(baApplet.getByte("image/PageSetup24.gif")));
		b2.setIcon(new ImageIcon(baApplet.getByte("image/Print24.gif")));

		b4.setIcon(new ImageIcon(baApplet.getByte("image/Print24.gif")));
		b3.setIcon(new ImageIcon(baApplet.getByte("image/PageSetup24.gif")));

		jtb.setOpaque(false);
		mPrintAll.setContentAreaFilled(false);
		b2.setContentAreaFilled(false);
		b4.setContentAreaFilled(false);
		b3.setContentAreaFilled(false);

		if (prnJob == null) {
			prnJob = PrinterJob.getPrinterJob();
		}

		String name = ppanel.btp.getTitleAt(0);

		if (page == null) {

			page = prnJob.defaultPage();

			Paper paper = page.getPaper();

			boolean useFormDef = false;

			// 優先讀form定義
            try {
                Integer tabNO = performer.getFormNumber(ppanel.h_data);
                Hashtable h1 = (Hashtable) performer.form_data.elementAt(tabNO.intValue());
                h1 = (Hashtable) h1.get("properties");
                h1 = (Hashtable) h1.get("paper");

                if (h1 == null) {
                    h1 = new Hashtable();
                }

                // A paper definition in the form overrides the user's saved settings. Width,
                // height and the image area are stored portrait-wise and swapped for landscape, so
                // all six keys must be present or the cast to Double fails and the catch skips the
                // form definition.
                if (h1.size() != 0) {
                    Integer Orientation = (Integer) h1.get("Orientation");
                    if (Orientation != null) {
                        page.setOrientation(Orientation.intValue());
                    }

                    Double Wd = (Double) h1.get("Width");
                    Double Hd = (Double) h1.get("Height");
                    Double ImageX = (Double) h1.get("ImageX");
                    Double ImageY = (Double) h1.get("ImageY");
                    Double ImageWidth = (Double) h1.get("ImageWidth");
                    Double ImageHeight = (Double) h1.get("ImageHeight");

                    if (page.getOrientation() == PageFormat.PORTRAIT) {
                        paper.setSize(Wd.doubleValue(), Hd.doubleValue());
                        paper.setImageableArea(ImageX.doubleValue(), ImageY.doubleValue(), ImageWidth.doubleValue(), ImageHeight.doubleValue());

                    } else {
                        paper.setSize(Hd.doubleValue(), Wd.doubleValue());
                        paper.setImageableArea(ImageY.doubleValue(), ImageX.doubleValue(), ImageHeight.doubleValue(), ImageWidth.doubleValue());

                    }
                    page.setPaper(paper);

                    useFormDef = true;
                }
            } catch ( Exception __ ) {
         	 __.printStackTrace();
            }

			// Reapplied here so the paper is set even when the form definition was missing or
			// failed part way.
			page.setPaper(paper);

			if (useFormDef == false) {

				Double Wd = (Double) performer.user_config.get("ppreview.Width." + name);
				Double Hd = (Double) performer.user_config.get("ppreview.Height." + name);
				Double ImageX = (Double) performer.user_config.get("ppreview.ImageX." + name);
				Double ImageY = (Double) performer.user_config.get("ppreview.ImageY." + name);
				Double ImageWidth = (Double) performer.user_config.get("ppreview.ImageWidth." + name);
				Double ImageHeight = (Double) performer.user_config.get("ppreview.ImageHeight." + name);

				// Only the presence of the width decides whether the saved settings are used; the
				// other saved values are expected to exist with it.
				if (Wd != null) {

					Integer Orientation = (Integer) performer.user_config.get("ppreview.Orientation." + name);
					if (Orientation != null) {
						page.setOrientation(Orientation.intValue());
					}

					if (page.getOrientation() == PageFormat.PORTRAIT) {
						paper.setSize(Wd.doubleValue(), Hd.doubleValue());
						paper.setImageableArea(ImageX.doubleValue(), ImageY.doubleValue(), ImageWidth.doubleValue(), ImageHeight.doubleValue());
					} else {
						paper.setSize(Hd.doubleValue(), Wd.doubleValue());
						paper.setImageableArea(ImageY.doubleValue(), ImageX.doubleValue(), ImageHeight.doubleValue(), ImageWidth.doubleValue());
					}
					page.setPaper(paper);
				} else {

					int x = (int) paper.getImageableX();
					int y = (int) paper.getImageableY();
					int w = (int) paper.getWidth();
					int h = (int) paper.getHeight();

					// Without saved settings, each default margin is cut to a third. Example: a
					// 72-point margin becomes 24 on each side.
					int offset = x / 3;
					int offset2 = y / 3;
					paper.setImageableArea(offset, offset2, w - offset - offset,
							h - offset2 - offset2);

					try {

						// 若form有額外定義papersize則按之
                        Integer tabNO = performer.getFormNumber(ppanel.h_data);
                        Hashtable h1 = (Hashtable) performer.form_data.elementAt(tabNO.intValue());
                        h1 = (Hashtable) h1.get("properties");
                        String doc_size = (String) h1.get("papersize");

                        if (doc_size != null) {
                            int t = doc_size.indexOf(",");
                            if (t != -1) {
                                String aW = doc_size.substring(0, t);
                                String aH = doc_size.substring(t + 1);

                                // papersize is given in inches as "width,height" and converted to
                                // 72 points per inch. Example: "8.5,11" gives 612 by 792.
                                paper.setSize(72 * Double.parseDouble(aW),
                                        72 * Double.parseDouble(aH)
                                        );
                            }
                        }

                    } catch ( Exception __ ) {
                        // A malformed papersize entry (no number, missing properties) is only
                        // logged; the imageable area set just above still applies.
                        __.printStackTrace();
                    }

					page.setPaper(paper);
				}
			}

		}

		int nw = (int) page.getWidth();
		int dh = (int) page.getHeight();
		image_width = nw;
		image_height = dh;

		try {
            Integer tabNO = performer.getFormNumber(ppanel.h_data);
            Hashtable h1 = (Hashtable) performer.form_data.elementAt(tabNO.intValue());
            h1 = (Hashtable) h1.get("properties");

            String doc_size = (String) h1.get("print_extend");
            if (doc_size == null) {
                doc_size = "No";
            }
            if (doc_size.equals("Yes")) {
                print_extend_page = true;
            } else {
                print_extend_page = false;
            }

            doc_size = (String) h1.get("one_job_mode");
            if (doc_size == null) {
                doc_size = "No";
            }
            if (doc_size.equals("Yes")) {
                one_job_mode = true;
            } else {
                one_job_mode = false;
            }

        } catch (Exception __) {}

		// The system property test=1 forces one-job mode regardless of the form setting.
		if (System.getProperty("test", "").equals("1")) {
			one_job_mode = true;
		}

		work = new pwork(this);
		jtb.setMinimumSize(new Dimension(120, 10));

		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(jtb, "North");
		this.getContentPane().add(work, "Center");

		if (one_job_mode) {
			jtb.remove(mPrintAll);
		}

		// /////////// INIT JS.
		js_dummy = new bSlider(0, 100, 50);
		js_dummy.setOpaque(false);
		js_dummy.setFont(new Font("Dialog", 0, 8));
		js_dummy.setPaintTicks(true);
		js_dummy.setVisible(one_job_mode);

		js = new bSlider(0, 100, 50);
		js.setOpaque(false);
		js.setFont(new Font("Dialog", 0, 8));
		js.setPaintTicks(true);

		if (ppanel.resultset != null && ppanel.js.isVisible()) {
			int tttt = ppanel.resultset.getRowCount();

			// With a visible record slider, positions are records times max_tab, so each record
			// can take one position per tab.
			js.setMaximum(tttt * max_tab);
			js.setMajorTickSpacing(tttt / 3);
			js.setMinorTickSpacing(tttt / 9);
			js.setValue(ppanel.resultset.getRow());
		} else {
			js.setMaximum(1 * max_tab);
			js.setValue(1);
		}
		// The minimum is set after the value, so the slider's range is 1 to its maximum.
		js.setMinimum(1);

		js_0.setText(ppanel.js_0.getText());

		js_N.setText("" + js.getValue() + "/" + js.getMaximum());
		js.addChangeListener(new ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				js_change(e);
			}
		});
		final JPanel p2 = new JPanel(new BorderLayout());
		p2.add(js_dummy, "Center");
		p2.add(js_0_dummy, "West");
		p2.add(js_N_dummy, "East");
		p2.setOpaque(false);
		js_0_dummy.setOpaque(false);
		js_N_dummy.setOpaque(false);

		JPanel p = new JPanel(new BorderLayout());
		p.setOpaque(false);
		js_0.setOpaque(false);
		js_N.setOpaque(false);
		p.add(js, "Center");
		p.add(js_0, "West");
		p.add(js_N, "East");

		jtb.addSeparator();
		jtb.add(p);
		jtb.addSeparator();

		jscale = new bSlider(36, 360, 72);
		jscale.setFont(new Font("Dialog", 0, 8));
		jscale.setPaintTicks(true);
		jscale.setMaximum(360);
		jscale.setMinimum(36);
		jscale.setMajorTickSpacing(36);
		jscale.setMinorTickSpacing(12);
		jscale.setOpaque(false);

		int init_scale = 96;

		Integer locate_scale = (Integer) performer.user_config.get("ppreview.scale." + name);
		if (locate_scale != null) {
			init_scale = locate_scale.intValue();
		}

		try {
            Integer tabNO = performer.getFormNumber(ppanel.h_data);
            Hashtable h1 = (Hashtable) performer.form_data.elementAt(tabNO.intValue());
            h1 = (Hashtable) h1.get("properties");
            String sss = (String) h1.get("defaultDPI");
            if (sss != null) {
                // A fixed defaultDPI overrides the saved scale and hides the scale slider; "[ask
                // user]" leaves it shown.
                if (!sss.equals("[ask user]")) {
                    init_scale = Integer.parseInt(sss);
                    jscale.setVisible(false);
                }
            }

        } catch (Exception ex) {}

		jscale.setValue(init_scale);

		scale = jscale.getValue();
		jscale.setToolTipText("" + scale + " dpi");

		jscale.addChangeListener(new ChangeListener() {
			public void stateChanged(javax.swing.event.ChangeEvent e) {
				jscale_change(e);
			}
		});
		jtb.add(jscale);

		if (print_extend_page) {
			try {

				// max_y is converted from screen pixels at the chosen dpi back to 72-per-inch page
				// units, so a higher scale means fewer page units.
				int y_size = ppanel.max_y * 72 / scale;
				int y2 = (int) page.getImageableHeight();
				// Ceiling division gives how many printed pages one record spans vertically.
				// Example: max_y 2000 at scale 144 gives y_size 1000; with an imageable height of
				// 648 that is 2 pages per record.
				max_tab = (y_size % y2 == 0) ? y_size / y2 : y_size / y2 + 1;
				if (max_tab != 1) {
					if (ppanel.resultset != null && ppanel.js.isVisible()) {
						int tttt = ppanel.resultset.getRowCount();
						// The main slider then walks record-by-page: row count times pages per
						// record, so position i covers both which record and which vertical slice.
						js.setMaximum(tttt * max_tab);
					} else {
						js.setMaximum(1 * max_tab);
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		String allowCustomize = (String) performer.global_config.get("allowCustomize");
		if (allowCustomize == null) {
			allowCustomize = "Yes";
		}
		// Layout controls are hidden only when customizing is turned off and the user is not in
		// the admin group; customizing is on when not configured.
		if ( !allowCustomize.equals("Yes") && !performer.current.isAdminGroup(performer.user_id)){
			b3.setVisible(false);
			jscale.setVisible(false);
			jvertical.setVisible(false);
		}

		String do_vertical_print = performer.getMessage("pPanel.vprint");
		do_vertical_print = performer.translate(do_vertical_print);
		if (do_vertical_print.equalsIgnoreCase("N/A")) {
			jvertical.setVisible(false);
		}

		if (performer.locale_str.length() != 0) {
			jvertical.setVisible(false);
		}

		jvertical.setOpaque(false);

		if (!performer.EMAKER) {
			jvertical.setVisible(false);
		}

		Boolean b = (Boolean) performer.user_config.get("ppreview.vertical." + name);
		if (b == null) {
			b = new Boolean(false);
		}

		vertical = b.booleanValue();
		jvertical.setSelected(vertical);
		jvertical.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				vertical = jvertical.isSelected();

				String name = ppreview.this.ppanel.btp.getTitleAt(0);
				performer.user_config.put("ppreview.vertical." + name, new Boolean(vertical));

				refresh();
				repaint();
			}
		});
		jtb.add(jvertical);

		sub_0.setText(" ");
		sub_N.setText(" ");

		subpagep.add(sub_0, "West");
		jssub.setFont(new Font("Dialog", 0, 8));
		jssub.setPaintTicks(true);
		// Sub pages are capped at 10 on this slider.
		jssub.setMaximum(10); // 暫時規定最多10sub page
		jssub.setMinimum(1);
		jssub.setMajorTickSpacing(2);
		jssub.setMinorTickSpacing(1);
		jssub.setVisible(false);

		jssub.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				jssub_change(e);
			}
		});
		jssub.setOpaque(false);

		// In one-job mode sub pages are reached through the flat page slider, so this slider is
		// not added.
		if (!one_job_mode) {
			subpagep.add(jssub, "Center");
			subpagep.add(sub_N, "East");
		}

		if (is_slider == 0) {
			refresh();
		}

		for (int c = cacheV.size() - 1; c >= 0; c--) {
			cLabel cL = (cLabel) cacheV.elementAt(c);
			if (cL.data.get("type").equals("table") && cL.canPrint) {
				hasTable = true;
				mPrintAll.setVisible(true);
				break;
			}
		}

		if (hasTable && one_job_mode) { // 只有有表格時才用到cache頁數的方法.資料量太大時可能記憶體不足

			int index = 0;
			int w = (int) page.getWidth();
			int h = (int) page.getHeight();

			if (resize_flag != 100) {
				w = w * resize_flag / 100;
				h = h * resize_flag / 100;
			}

			work.resize(w, h);
			work.setPreferredSize(new Dimension(w, h));

			// In one-job mode every slider position is painted once off screen so that the paint
			// pass can report subPageCount, the number of sub pages for that position. Painting
			// the whole result set up front can use a lot of memory on large data.
			for (int i = 1; i <= js.getMaximum(); i++) {

				js.setValue(i);

				JFrame jm = new JFrame();
				jm.addNotify();

				Graphics2D g = (Graphics2D) jm.createImage(1024, 768).getGraphics();
				jm.dispose();

				if (resize_flag != 100) {
					g.scale(resize_flag / 100.0, resize_flag / 100.0);
				}

				// Reset before painting; the paint pass sets it only if the position produces sub
				// pages, so anything below 1 is treated as a single page.
				subPageCount = -1;
				work.form.paint(g);
				work.form.repaint();

				int max_page_count = subPageCount;
				if (max_page_count < 1) {
					max_page_count = 1;
				}

				for (int k = 1; k <= max_page_count; k++) {

					index++;

					int[] pp = new int[3];
					pp[0] = i;
					pp[1] = k;
					pp[2] = max_page_count;

					// page_index maps a flat 1-based page number, as a string key, to {slider
					// position, sub page, sub page count}. Example: positions with 1 and 3 sub
					// pages give keys "1".."4", with "3" mapped to {2, 2, 3}.
					page_index.put("" + index, pp);
				}
			}

			// Return the real slider to the first record after the scan so the visible preview
			// starts at page one.
			js.setValue(1);

			js_dummy.setMaximum(index);
			js_dummy.setMinimum(1);

			js_N_dummy.setText("" + js_dummy.getValue() + "/" + js_dummy.getMaximum());
			js_0_dummy.setText("1");

			// The per-record slider panel is replaced in place by the flat page slider, keeping
			// its position in the toolbar.
			Component[] c = jtb.getComponents();
			for (int idx = 0; idx < c.length; idx++) {
				if (c[idx] == p) {
					jtb.remove(p);
					jtb.add(p2, idx);
					jtb.validate();
					break;
				}
			}

			js_dummy.addChangeListener(new ChangeListener() {
				public void stateChanged(javax.swing.event.ChangeEvent e) {
					js_dummy_change(e);
				}
			});

			// Set after the listener is attached so the first flat page is shown through
			// js_dummy_change.
			js_dummy.setValue(1);

			// A fresh pwork is built because the scan left the old one painted at the last
			// position and resized to the page size.
			getContentPane().remove(work);
			work = new pwork(this);
			getContentPane().add(work, "Center");
		}
	}
}
