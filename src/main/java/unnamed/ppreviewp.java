package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JToolBar;
import javax.swing.event.ChangeEvent;

/**
 * Print preview of a whole component (a form panel, a chart...) that is larger than one sheet:
 * the component is cut into sheets, js walks the sheets downwards and jssub (shown above the page
 * when the component is wider than a sheet) walks the sheets across. The frame is also the
 * Printable that prints every sheet, row by row.
 */
public class ppreviewp extends JFrame implements Printable {
  Component comp = null;
  String caption = "";
  static PrinterJob prnJob = null;
  PageFormat page = new PageFormat();
  Image image = null;
  int image_width = 0;
  int image_height = 0;
  JToolBar jtb = new JToolBar();
  pwork work = null;
  JSlider js = new JSlider(1, 1, 1);
  JLabel js_0 = new JLabel("1");
  JLabel js_N = new JLabel();
  JPanel subpagep = new JPanel(new BorderLayout());
  JLabel sub_0 = new JLabel("1");
  JLabel sub_N = new JLabel();
  JSlider jssub = new JSlider(1, 1, 1);

  public ppreviewp(Component comp, String caption) {
    super(performer.getMessage("pPanel.print") + " " + caption);
    this.comp = comp;
    this.caption = caption;
    setBounds(10, 10, 800, 600);

    JButton jb1 = new JButton(performer.getMessage("pPanel.print"));
    jb1.setIcon(new ImageIcon(baApplet.getByte("image/Print24.gif")));
    jb1.addActionListener(new PpreviewpClosure(this));
    jtb.add(jb1);
    JButton jb2 = new JButton(performer.getMessage("pPanel.printformat"));
    jb2.setIcon(new ImageIcon(baApplet.getByte("image/PageSetup24.gif")));
    jb2.addActionListener(new PpreviewpClosure2(this));
    jtb.add(jb2);

    js.setFont(new Font("Dialog", 0, 8));
    js.setPaintTicks(true);
    js.addChangeListener(new PpreviewpClosure3(this));
    JPanel p = new JPanel(new BorderLayout());
    p.add(js, BorderLayout.CENTER);
    p.add(js_0, BorderLayout.WEST);
    p.add(js_N, BorderLayout.EAST);
    jtb.addSeparator();
    jtb.add(p);

    jssub.setFont(new Font("Dialog", 0, 8));
    jssub.setPaintTicks(true);
    jssub.setOpaque(false);
    jssub.addChangeListener(new PpreviewpClosure4(this));
    subpagep.add(sub_0, BorderLayout.WEST);
    subpagep.add(jssub, BorderLayout.CENTER);
    subpagep.add(sub_N, BorderLayout.EAST);
    subpagep.setOpaque(false);

    image_width = (int) page.getWidth();
    image_height = (int) page.getHeight();
    image = getImage(image_width, image_height);
    work = new pwork(this);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(jtb, BorderLayout.NORTH);
    getContentPane().add(work, BorderLayout.CENTER);
    setSliders();
    refresh();
  }

  /**
   * Sheets down and across that the component needs on the imageable part of the page, at least
   * one each; e.g. a 1000 by 500 component on a 468 by 648 area needs 1 down and 3 across.
   */
  int[] getSheets() {
    int iw = Math.max(1, (int) page.getImageableWidth());
    int ih = Math.max(1, (int) page.getImageableHeight());
    int w = Math.max(1, comp.getWidth());
    int h = Math.max(1, comp.getHeight());
    return new int[]{(h + ih - 1) / ih, (w + iw - 1) / iw};
  }

  /**
   * Bounds the two sliders by the sheet count; the across slider shows only when there is more
   * than one sheet across.
   */
  void setSliders() {
    int[] n = getSheets();
    js.setMaximum(n[0]);
    jssub.setMaximum(n[1]);
    subpagep.setVisible(n[1] > 1);
    js_N.setText(js.getValue() + "/" + js.getMaximum());
    sub_N.setText(jssub.getValue() + "/" + jssub.getMaximum());
  }

  Image getImage(int w, int h) {
    return new BufferedImage(Math.max(1, w), Math.max(1, h), BufferedImage.TYPE_INT_RGB);
  }

  /**
   * Paints sheet (pageNo, sub), both from 1, with its top left corner at (x, y): the part of the
   * component that falls on that sheet, clipped to the imageable size.
   */
  public void paint1(Graphics g, int x, int y, int pageNo, int sub) {
    int iw = (int) page.getImageableWidth();
    int ih = (int) page.getImageableHeight();
    Graphics g1 = g.create();
    g1.clipRect(x, y, iw, ih);
    g1.translate(x - (sub - 1) * iw, y - (pageNo - 1) * ih);
    comp.print(g1);
    g1.dispose();
  }

  /**
   * Draws the sheet chosen by the sliders into the image shown: a grey frame, the white paper and
   * the sheet on its imageable area.
   */
  public void refresh() {
    Graphics g = image.getGraphics();
    g.setColor(Color.lightGray);
    g.fillRect(0, 0, image_width, image_height);
    g.setColor(Color.white);
    g.fillRect(1, 1, image_width - 2, image_height - 2);
    g.setColor(Color.black);
    g.drawRect(0, 0, image_width - 1, image_height - 1);
    paint1(g, (int) page.getImageableX(), (int) page.getImageableY(), js.getValue(), jssub.getValue());
    g.dispose();
    if (work.form != null) work.form.repaint();
  }

  public void js_change(ChangeEvent e) {
    js_N.setText(js.getValue() + "/" + js.getMaximum());
    jssub.setValue(1);
    refresh();
  }

  public void jssub_change(ChangeEvent e) {
    sub_N.setText(jssub.getValue() + "/" + jssub.getMaximum());
    refresh();
  }

  /**
   * Lets the user change the page format; the page image, the sheet count and the shown sheet
   * follow the new paper size.
   */
  public void setPage() {
    if (prnJob == null) prnJob = PrinterJob.getPrinterJob();
    page = prnJob.pageDialog(page);
    image_width = (int) page.getWidth();
    image_height = (int) page.getHeight();
    work.resize(image_width, image_height);
    setSliders();
    refresh();
  }

  /**
   * Prints every sheet after the print dialog; sheets go row by row, left to right.
   */
  public void printData() {
    try {
      if (prnJob == null) prnJob = PrinterJob.getPrinterJob();
      prnJob.setPrintable(this, page);
      if (prnJob.printDialog()) prnJob.print();
    } catch (PrinterException e) {
      e.printStackTrace();
      System.err.println("Printing error: " + e.toString());
    }
  }

  /**
   * Sheet index i (from 0) is row i / across and column i % across; past the last sheet there is
   * no page.
   */
  public int print(Graphics g, PageFormat pf, int i) throws PrinterException {
    int[] n = getSheets();
    if (i >= n[0] * n[1]) return NO_SUCH_PAGE;
    paint1(g, (int) pf.getImageableX(), (int) pf.getImageableY(), i / n[1] + 1, i % n[1] + 1);
    return PAGE_EXISTS;
  }

  /**
   * Preview panel holding the page image, with owner.subpagep above it, in a transparent scroll
   * pane.
   */
  class pwork extends JPanel {
    public void build() {
      removeAll();

      p1 = new JPanel(new BorderLayout());

      p1.add(owner.subpagep,BorderLayout.NORTH);
      // Ideographic spaces pad the page image on three sides.
      p1.add(new JLabel("\u3000"),BorderLayout.SOUTH);
      p1.add(new JLabel("\u3000"),BorderLayout.EAST);
      p1.add(new JLabel("\u3000"),BorderLayout.WEST);
      img = new ImageIcon(owner.image);
      form = new JLabel(img);
      p1.add(form,BorderLayout.CENTER);

      pictureScrollPane
        = new JScrollPane( p1 );

      pictureScrollPane.setPreferredSize(new Dimension(500,400));
      pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));

      this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
      this.add(pictureScrollPane);
      this.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
      // Every layer is transparent so the dialog background shows around the page image.
      this.setOpaque(false);
      p1.setOpaque(false);
      pictureScrollPane.setOpaque(false);
      pictureScrollPane.getViewport().setOpaque(false);
    }
    JPanel p1;
    JLabel form = null;
    ImageIcon img = null;
    JScrollPane pictureScrollPane = null;
    final ppreviewp owner;
    public pwork(ppreviewp frame) {
      super();
      owner = frame;
      build();
    }
    public void resize(int w,int h) {
      // Replaces the owner's image and relays out so the scroll pane sees the new size.
      owner.image = owner.getImage(w,h);
      img.setImage(owner.image);
      form.setIcon(img);
      form.repaint();
      form.doLayout();
      pictureScrollPane.doLayout();
    }

  }
}
