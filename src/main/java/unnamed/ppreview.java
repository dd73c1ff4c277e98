package unnamed;
import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Shape;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Hashtable;
import java.util.Vector;
import java.util.WeakHashMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolBar;

/**
 * The frame is the print source itself, implementing Printable and Pageable, and also receives its
 * own window events.
 */
public class ppreview extends JFrame implements Printable, Pageable, WindowListener {
	int resize_flag = 100;
	boolean need_resize = false;

	pPanel ppanel = null;
	PageFormat page = null;
	Image image = null;
	int image_width = 0;
	int image_height = 0;
	/**
	 * Static, so one printer job is shared by all preview windows rather than held per window.
	 */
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
	/**
	 * The sub-page slider starts at 1 and is bounded to 1..10.
	 */
	JSlider jssub = new JSlider(1, 10, 1);

	/**
	 * The starting value of 72 matches the 1/72-inch units that PageFormat uses for its sizes.
	 */
	int scale = 72;
	Hashtable subpages = new Hashtable();
	boolean hasTable = false;
	public boolean one_job_mode = false;
	JSlider js_dummy = null;

	Hashtable page_index = new Hashtable();

	boolean complete = false;
	JButton mPrintAll;
	Vector cacheV = null;

	public boolean flowprint = false;

	JCheckBox jvertical = new JCheckBox(performer.getMessage("pPanel.vprint"));

	boolean print_multi_tab = false;

	Frame af = null;
	int max_tab = 1;

	boolean print_extend_page = false;
	public boolean ask_range = true;
	int old_value = -99;
	boolean adjusting = false;

	boolean pdfprint_state = false;
	String pdf_file = "";

	int subPageCount = -1;

	int caption_width = 0;

	boolean multiPage = false;

	boolean isAdjust = false;

	boolean vertical = false;

	FontMetrics fm1 = null;

	Frame f1 = null;

	Image ti = null;
	Graphics gi;

	Font eudc = null;

	Hashtable rows_of_page = new Hashtable();
	Hashtable rowHeight_of_table = new Hashtable();
	int iniRow = 0;

	  /**
	   * Static, so every preview window shares this cache. Being a WeakHashMap, an entry
	   * disappears once nothing else strongly references its key, so callers must handle a missing
	   * entry.
	   */
	  static WeakHashMap IMAGE_CACHE = new WeakHashMap();

	  boolean send_to_printer = false;

	Shape old_clip;
}
