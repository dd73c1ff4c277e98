/*
 * Lays out and paints the text and icon of JLabels as one Swing LabelUI delegate: createUI hands
 * the single static instance to each label, so its instance fields text, AUTO_WRAP and style_type
 * are shared by those labels. paint computes geometry through layoutCL, layoutCompoundLabel and
 * layoutCompoundLabelImpl into static scratch rectangles, paints the icon, and then paints the
 * text one of four ways: through the HTML View in the "html" client property, as a "~" command
 * script run by paint3, as a decorated frame chosen by a style number in paintText, or character
 * by character, where "#" row markers may add separator lines. Layout sets the field text for
 * script and "#" row strings, and paintEnabledText reads that field in the same paint, so paint
 * clears it before each layout. The nested classes supply the HTML document, kit, view factory,
 * root view and a Graphics2D wrapper that can draw text vertically, plus the press and release
 * actions behind mnemonic focus transfer.
 */
package unnamed;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Composite;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GraphicsConfiguration;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Point2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ImageObserver;
import java.awt.image.RenderedImage;
import java.awt.image.renderable.RenderableImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.StringReader;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.text.AttributedCharacterIterator;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ActionMapUIResource;
import javax.swing.plaf.ComponentInputMapUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.InputMapUIResource;
import javax.swing.plaf.LabelUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.ImageView;
import javax.swing.text.html.StyleSheet;

import jcx.util.convert;

public class bLabelUI extends LabelUI implements PropertyChangeListener {
/**
 * The one instance that createUI returns, so a value set on style_type, AUTO_WRAP or text through
 * it is seen by every label that got its UI from createUI.
 */
protected static bLabelUI labelUI = new bLabelUI();
/**
 * These values equal the matching javax.swing.SwingConstants values, so they can be compared
 * directly with the alignment and text-position getters of JLabel.
 */
public static final int CENTER = 0;
/**
 * Stands in for a pure white label background in styles 13, 14 and 50 to 53, so those frames still
 * get a visible fill and border colour.
 */
public static Color scheme_color = new java.awt.Color(168, 168, 244);
/**
 * When true, layout and paintEnabledText insert "\r\n" before any character that would make the
 * running line wider than the component width.
 */
public boolean AUTO_WRAP = false;
public static final int TOP = 1;
public static final int LEFT = 2;
public static final int BOTTOM = 3;
public static final int RIGHT = 4;
public static final int NORTH = 1;
public static final int NORTH_EAST = 2;
public static final int EAST = 3;
public static final int SOUTH_EAST = 4;
public static final int SOUTH = 5;
public static final int SOUTH_WEST = 6;
public static final int WEST = 7;
public static final int NORTH_WEST = 8;
public static final int HORIZONTAL = 0;
public static final int VERTICAL = 1;
public static final int LEADING = 10;
public static final int TRAILING = 11;

/**
 * Any value other than -1 makes paintEnabledText skip the parent lookup and paint the frame style
 * with this number, with no background image name.
 */
public int style_type = -1;
public String style_bg = "";
/**
 * Background images by name, filled by paintText; a name whose bytes come back null is not stored,
 * so it is looked up again on every paint.
 */
static Hashtable bgs = new Hashtable();
/**
 * Scratch rectangles and insets for paint; paint resets them before each layout, so their old
 * values never reach the next call.
 */
private static Rectangle paintIconR = new Rectangle();
private static Rectangle  paintTextR = new Rectangle();
private static Rectangle  paintViewR = new Rectangle();
private static Insets paintViewInsets = new Insets(0, 0, 0, 0);
/**
 * Client property key; when its value is a URL, createHTMLView sets it as the base of the HTML
 * document so relative references resolve against it.
 */
public static final String documentBaseKey = "html.base";

/**
 * Created lazily by getFactory, together with basicHTMLViewFactory.
 */
private static BasicEditorKit basicHTMLFactory;
/**
 * Set by layoutCompoundLabelImpl when the text is a "~" script or "#" row text; paint clears it
 * before layout, and paintEnabledText draws it in place of the string passed to it.
 */
String text = null;
/**
 * Static switch read by GraphicsWrapper.drawString; when true, HTML text is drawn by the vertical
 * character loop there.
 */
public static boolean vertical = false;

/**
 * Scratch rectangles and insets for getPreferredSize, kept apart from the paint set so a size
 * query does not overwrite paint geometry.
 */
private static Rectangle  iconR = new Rectangle();
private static Rectangle  textR = new Rectangle();
private static Rectangle  viewR = new Rectangle();
private static Insets viewInsets = new Insets(0, 0, 0, 0);
/**
 * CSS loaded first into the shared stylesheet so paragraphs and the body of label HTML get no
 * margins.
 */
static final String styleChanges = "p { margin-top: 0; margin-bottom: 0; margin-left: 0; margin-right: 0 }body { margin-top: 0; margin-bottom: 0; margin-left: 0; margin-right: 0 }";
/**
 * Assigned only in getFactory; BasicEditorKit.getViewFactory returns this field, so getFactory
 * must run before any kit built here asks for its factory.
 */
static ViewFactory basicHTMLViewFactory;
/**
 * Prefix joined to the file name in getByte.
 */
public static String root_path = "babylon/";
/**
 * Images for the "image" script command, keyed by name; an empty string is stored for a name whose
 * bytes could not be found, so later paints skip loading it.
 */
static WeakHashMap IMAGE_CACHE = new WeakHashMap();


/**
 * Passing an empty string lets BasicHTML see non-HTML text and clear the "html" client property,
 * dropping the HTML view.
 */
protected void uninstallComponents(JLabel c) {
   BasicHTML.updateRenderer(c, "");	
}



/**
 * Fills iconR and textR and returns the string to draw. Steps: size the icon, size the text
 * (scripts return early, "#" rows sum their own heights, HTML uses the view spans), wrap or trim
 * text that does not fit, place the text relative to the icon, then move both by one offset into
 * viewR by the alignments. The caller must zero iconR.x and iconR.y first, as paint and
 * getPreferredSize do, because only width and height are set here before the shift.
 */
private String layoutCompoundLabelImpl(JComponent c, FontMetrics fm, String text, Icon icon, int verticalAlignment, int horizontalAlignment, int verticalTextPosition, int horizontalTextPosition, Rectangle viewR, Rectangle iconR, Rectangle textR, int gap) {

	// Only the icon's size is taken; its position stays as the caller reset it until the final
	// shift.
	if(icon != null) {
		iconR.width = icon.getIconWidth();
		iconR.height = icon.getIconHeight();
	} else {
		iconR.width = 0;
		iconR.height = 0;
	}
	
	boolean multi_line = false;
	int w_max = 0;
	int multi2_9_total = 0;
	
	if((text != null)) {
		// A "~" script that contains ";" is painted by paint3 at its own coordinates, so only a
		// one-line text size is recorded and the method returns before positioning; textR.x and
		// textR.y keep the caller's reset values.
		if(text.startsWith("~") && text.indexOf(";") != -1) {
			this.text = text; 
			textR.width = computeStringWidth(fm, text);
			textR.height = fm.getHeight ();
			return text; 
		}
		// Row text must start with one '#' (not "##"), end with '#' and be longer than one
		// character, as in "#11:ab#10:cd#".
		if((text.startsWith ( "#") && !text.startsWith("##")) &&
			 ( text.endsWith     ( "#") &&  (text.length() != 1)) ) {
				 this.text = text; 
				 multi_line = true;
		}		
		
		if(multi_line) {
			// Collects the row strings into v and sums the row heights into multi2_9_total.
			// Tracing "#11:ab#10:cd#": the marker at 0 has its ':' at 3, adds one font height and
			// jumps to 4; "ab" ends at the '#' at 6; the marker there adds another font height;
			// "cd" ends at the final '#'. Result: v = ["ab","cd"], height = 2 × fm.getHeight().
			Vector v = new Vector();
			startfind:
			for(int i=0;i<text.length();i++) {
				// A marker is a '#' that is not the last character and is not followed by another
				// '#'.
				if(text.charAt(i) == '#' && i != (text.length() - 1) && (text.charAt(i + 1)) != '#') {
					// the line style itself is handled in paintEnabledText
					int atsign = text.indexOf(":",i);
					// indexOf finds the first ':' anywhere after the marker, so only a distance of
					// 3 ("#xy:") or 5 ("#xyNN:") adds height. In "#1130:" the digits "30" add 30
					// pixels, and unreadable digits add one font height.
					if(atsign != -1) { 
						if ((atsign-i)==3) {
							multi2_9_total+=fm.getHeight();
						} else if((atsign-i)==5) { 
							try {
								multi2_9_total+=Integer.parseInt(text.substring(i+3, i+5));
							} catch(Exception e) {
								multi2_9_total+=fm.getHeight();	
							}
						}
						i=atsign+1;
					} else {
						multi2_9_total+=fm.getHeight();
						i++;
					}
					String x = "";
					do {
						// Inside a row "##" stands for one literal '#'; a single '#' ends the row.
						if(text.charAt(i) == '#') {
							if(i == (text.length() - 1)) {
								v.addElement(x);
								continue startfind;
							}
							if((text.charAt(i + 1)) != '#') {
								v.addElement(x);
								// Steps back one so the outer loop's i++ lands on the '#' that
								// starts the next row.
								i--;
								continue startfind;
							}
							i++;
							x = x + '#';
						} else {
							x = x + text.charAt(i);
						}
						i++;
					} while(i != text.length());
					// The text ran out without a closing '#', so the row collected so far is kept.
					v.addElement(x);
				}				
			}							
			// Row width is the widest row, measured in the current font.
			for(int i=0;i<v.size();i++) {
				int x_p=computeStringWidth(fm, (String)v.elementAt(i));
				if(x_p>w_max) {
					w_max=x_p;
				}
			}
		}
		
	}
	boolean emptyText = text == null || text.equals("");

	View v1 = null;
	if(emptyText) {
		textR.width = 0;
		textR.height = 0;
		text = "";
	} else {
		// HTML text is measured by the View stored in the "html" client property; other text by
		// font metrics as one line.
		v1 = c != null ? (View) c.getClientProperty("html") : null;
		if(v1 != null) {
			textR.width = (int) v1.getPreferredSpan(0);
			textR.height = (int) v1.getPreferredSpan(1);
		} else {
			textR.width = computeStringWidth(fm, text);
			textR.height = fm.getHeight ();
		}
	}
	// The icon-text gap counts only when both text and icon are present.
	int gap1 = !emptyText && icon != null ? gap : 0;

	if(!emptyText) {
		// Width available to the text: the whole view width when text is centred over or under the
		// icon, otherwise what is left after the icon and the gap.
		int dx = horizontalTextPosition == CENTER ? viewR.width : viewR.width - (iconR.width + gap1);
		if (textR.width > dx) {
			if(v1 == null) {
				// Wraps at the component width. Example, width 50 and 20-pixel characters: "abcd"
				// becomes "ab\r\ncd", because adding 'c' would make 60. Existing CR or LF
				// characters reset the running width.
				if(AUTO_WRAP) {
					String org_t = text;
					StringBuffer sb = new StringBuffer();
					int count = 0;
					int c_w_max = c.getWidth();
					char ch;
					for(int i = 0 ; i < org_t.length() ; i++) {
						ch = org_t.charAt(i);
						int temp_w = 0;
						if((ch == '\r') || (ch == '\n')) {
							count = 0; 
						} else {
							temp_w = computeStringWidth(fm, String.valueOf(ch));
							if((temp_w + count) > c_w_max) {
								count = 0; 
								sb.append("\r\n");
							}
						}
						sb.append(ch); 
						count += temp_w;
					}
					text = sb.toString();
				}
				// Text that begins with a line feed is cut to the characters that fit after room
				// for "...", which is then appended. Example with dx 60, "..." 12 wide and
				// 10-pixel characters: the cut comes at the fifth character, which would reach 62.
				if(text.indexOf("\n") == 0) {
					String cutS = "...";
					int w = computeStringWidth(fm, cutS);				
					int cut_pos;
					for(cut_pos = 0; cut_pos < text.length(); cut_pos++) {
						w += fm.charWidth(text.charAt(cut_pos));
						if(w > dx) {
							break;
						}
					}	
					text = text.substring(0, cut_pos) + cutS; 
					textR.width = computeStringWidth(fm, text);		
				} else {
					// Other overflowing plain text keeps every line: width is the widest
					// CR/LF-separated line and height is one line height times the line count, so
					// "ab\r\ncd" is two lines high.
					int max_w = 0;
					StringTokenizer st = new StringTokenizer(text, "\r\n");
					int lines = 0;
					while(st.hasMoreTokens()) {
						int w = computeStringWidth(fm, st.nextToken());
						if(w > max_w) {
							max_w = w;
						}
						lines++;
					}
					textR.width = max_w;
					textR.height *= lines;
				}
			} else {
				// An HTML view wider than the space is given exactly the available width.
				textR.width = dx;
			}
		}
	}
	// Row text always uses the widest row and the summed row heights, overriding any size set
	// above.
	if(multi_line) {
		textR.width=w_max;
		textR.height=multi2_9_total;
	}	
	// Vertical placement relative to the icon: TOP either aligns tops (text beside icon) or puts
	// the text a gap above it (text centred); CENTER aligns centres; BOTTOM either aligns bottoms
	// or puts the text a gap below.
	if(verticalTextPosition == TOP) {
		if(horizontalTextPosition != CENTER) {
			textR.y = 0;
		} else {
			textR.y = -(textR.height + gap1);
		}
	} else if(verticalTextPosition == CENTER) {
		textR.y = (iconR.height / 2) - (textR.height / 2);
	} else { 
		if(horizontalTextPosition != CENTER) {
			textR.y = iconR.height - textR.height;
		} else {
		  textR.y = iconR.height + gap1;
		}
	}

	// Horizontal placement relative to the icon; any value other than LEFT or CENTER puts the text
	// to the right of the icon.
	if(horizontalTextPosition == LEFT) {
		textR.x = -(textR.width + gap1);
	} else if(horizontalTextPosition == CENTER) {
		textR.x = (iconR.width / 2) - (textR.width / 2);
	} else { 
		textR.x = iconR.width + gap1;
	}

	// Union of icon and text rectangles, which the alignments then move as one block.
	int labelR_x      = Math.min(iconR.x, textR.x);
	int labelR_width  = Math.max(iconR.x + iconR.width , textR.x + textR.width) - labelR_x;
	int labelR_y      = Math.min(iconR.y, textR.y);
	int labelR_height = Math.max(iconR.y + iconR.height, textR.y + textR.height) - labelR_y;

	int dy;
	// TOP moves the block to the view's top but no further down than centring would, and never
	// upward. Example: viewR.y 2, labelR_y 0 gives 2; if centring would give 1, the result is 1.
	if(verticalAlignment == TOP) {
		dy = viewR.y - labelR_y;
		int yy_max_dy = (viewR.y + (viewR.height / 2)) -
				(labelR_y + (labelR_height / 2));
		if(dy > yy_max_dy) {
			dy = yy_max_dy;
		}
		if(dy < 0) {
			dy = 0;
		}
	} else if(verticalAlignment == CENTER) {
		dy = (viewR.y + (viewR.height / 2)) - (labelR_y + (labelR_height / 2));
	} else {
		dy = (viewR.y + viewR.height) - (labelR_y + labelR_height);
	}

	int dx;
	// LEADING and TRAILING were already resolved by layoutCompoundLabel; any value other than LEFT
	// or RIGHT centres the block.
	if(horizontalAlignment == LEFT) {
		dx = viewR.x - labelR_x;
	} else if(horizontalAlignment == RIGHT) {			
		dx = (viewR.x + viewR.width) - (labelR_x + labelR_width); 
	} else {
		dx = (viewR.x + (viewR.width / 2)) - (labelR_x + (labelR_width / 2));
	}

	textR.x += dx;
	textR.y += dy;

  // Keeps the text top at most 3 pixels above the origin, even when the alignments would place it
  // higher.
  if(textR.y < -3) {
		textR.y =  -3 ;
	}
	
	iconR.x += dx;
	iconR.y += dy;
	// The string may differ from the input: wrapped by AUTO_WRAP, trimmed with "...", or "" for
	// null.
	return text;
}
/**
 * Undoes installUI in the same order of groups: defaults, HTML renderer, listeners, then key
 * bindings.
 */
public void uninstallUI(JComponent c)
{
	uninstallDefaults((JLabel)c);
	uninstallComponents((JLabel)c);
	uninstallListeners((JLabel)c);
	uninstallKeyboardActions((JLabel)c);
}
/**
 * Every component gets the same static instance, so instance state here is not per label.
 */
public static ComponentUI createUI(JComponent c)
{
     return labelUI;
}

/**
 * Builds a Renderer view for an HTML string: a document styled with the component's font and
 * foreground, the base URL from documentBaseKey if set, then the parsed text. Parse errors are
 * swallowed, so the view shows whatever was read before the failure. getFactory runs first, which
 * also sets the view factory the kit returns.
 */
public static View createHTMLView(JComponent c, String html) {
	BasicEditorKit kit = getFactory();
	Document doc = kit.createDefaultDocument(c.getFont(),c.getForeground());
	Object base = c.getClientProperty(documentBaseKey);
	if (base instanceof URL) {
			((HTMLDocument)doc).setBase((URL)base);	
	}
	StringReader r = new StringReader(html);
	try {
		 kit.read(r, doc, 0);
	} catch(Throwable e) {
	
	}
	ViewFactory f = kit.getViewFactory();
	View hview = f.create(doc.getDefaultRootElement());
	View v = new Renderer(c, f, hview);
	return v;
}

/**
 * Draws an embossed look: a brighter copy one pixel down and right, then a darker copy on top. If
 * the index-based mnemonic calls throw, the same two passes are repeated with the character-based
 * drawString.
 */
protected void paintDisabledText(JLabel l, Graphics g, String s,int textX, int textY)
{
		try {
			 int accChar = l.getDisplayedMnemonicIndex();
			 g.setColor(l.getBackground().brighter());
			 BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, accChar, textX+1, textY+1);
			 g.setColor(l.getBackground().darker());
			 BasicGraphicsUtils.drawStringUnderlineCharAt(g, s, accChar, textX, textY);
		} catch(Throwable e) {
			 int accChar = l.getDisplayedMnemonic();
			 g.setColor(l.getBackground().brighter());
			 BasicGraphicsUtils.drawString(g, s, accChar, textX+1, textY+1);
			 g.setColor(l.getBackground().darker());
			 BasicGraphicsUtils.drawString(g, s, accChar, textX, textY);
		}
}

/**
 * Renders a "~" script into a new RGB image of the given size, painted white first so the black
 * default drawing shows.
 */
public static BufferedImage paint3(String text, int x2, int y2)   {
	BufferedImage im = new BufferedImage(x2,y2,BufferedImage.TYPE_INT_RGB);		
	Graphics g = im.createGraphics();
	g.setColor(Color.white);
	g.fillRect(0,0,x2,y2);
	paint3(g, text);
	return im;
}

/**
 * Binds Alt+mnemonic to "press" in the WHEN_IN_FOCUSED_WINDOW map only when the label has both a
 * displayed mnemonic and a labelFor component; otherwise any existing map is cleared.
 */
protected void installKeyboardActions(JLabel c)
{
	int dispMnemonic = c.getDisplayedMnemonic();
	Component labelFor = c.getLabelFor();

	if ( dispMnemonic != '\0' && labelFor != null )
	{
		//First install the action
		ActionMap map = SwingUtilities.getUIActionMap(c);
		// The action map is built once, installed on this label and put into the look-and-feel
		// defaults under "Label.actionMap".
		if( map == null) {
			 map = createActionMap();
			 if( map != null) {
				  SwingUtilities.replaceUIActionMap(c, map);
				  // The action is stored in defaults so that it can be shared by
				  // other UI delegate
				  UIManager.getLookAndFeelDefaults().put("Label.actionMap",map);

			 }
		}

		//Next install the input map
		InputMap inputMap = SwingUtilities.getUIInputMap(c, JComponent.WHEN_IN_FOCUSED_WINDOW);

		if(inputMap == null) {
			inputMap = new ComponentInputMapUIResource(c);
			SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_IN_FOCUSED_WINDOW, inputMap);
		}
		
		// Clearing first removes the binding for a previous mnemonic, so only the current one
		// stays after a change.
		inputMap.clear();

		inputMap.put(KeyStroke.getKeyStroke(dispMnemonic, KeyEvent.ALT_MASK, false), "press");
	}
	else 
	{
		//Remove up the KeyBindings
		InputMap map = SwingUtilities.getUIInputMap(c, JComponent.WHEN_IN_FOCUSED_WINDOW);
		if(map != null) {
			map.clear();
		}
	}
}
/**
 * Runs a "~" drawing script such as "~color 255,0,0;box 0,0,50,20;text 5,15,Hello". The rest after
 * '~' is split at CR, LF and ';' into commands; each is split by cut, and its first word,
 * lowercased, selects the action. Drawing starts in black on the given graphics. A command that
 * throws is reported on stderr and the next one still runs.
 */
static void paint3(Graphics g2, String text) {
  Graphics2D g= (Graphics2D)g2;
	g.setColor(Color.black);
	if (text.startsWith("~")) {
		StringTokenizer st = new StringTokenizer(text.substring(1),"\r\n;");
		// Symbology for later "barcode" commands until a "barcodetype" command changes it.
		String bc_code = "CODE 39";
		while (st.hasMoreTokens()) {
			String cmd = st.nextToken();
			if (cmd.startsWith("~")) {
				continue;
			} 
			String[] sp = cut(cmd);
			if (sp.length == 0) continue;
			try {
				sp[0] = sp[0].toLowerCase();
				if (sp[0].equals("line")) {
					g.drawLine(Integer.parseInt(sp[1]),Integer.parseInt(sp[2]),Integer.parseInt(sp[3]),Integer.parseInt(sp[4]));	
				} else if (sp[0].equals("box")) {
					g.drawRect(Integer.parseInt(sp[1]),Integer.parseInt(sp[2]),Integer.parseInt(sp[3]),Integer.parseInt(sp[4]));
				} else if (sp[0].equals("fill")) {
					g.fillRect(Integer.parseInt(sp[1]),Integer.parseInt(sp[2]),Integer.parseInt(sp[3]),Integer.parseInt(sp[4])); 
				} else if (sp[0].equals("text")) {
					int x = Integer.parseInt(sp[1]);
					int y = Integer.parseInt(sp[2]);
					String s = sp[3];
					g.drawString(s, x, y);
				} 
				else if (sp[0].equals("barcodetype")) {
				   // Short and long names map to the symbology names tested below; an unrecognised
				   // value is kept lowercased, so adjustBC matches none of its branches and uses
				   // id 0.
				   bc_code = sp[1].toLowerCase();
					 if (bc_code.equals("code39") || bc_code.equals("39")) {
						 bc_code="CODE 39";
					 } else if (bc_code.equals("code128") || bc_code.equals("128")) {
					   bc_code="CODE 128";
					 } else if (bc_code.equals("ean8") || bc_code.equals("8")) {
					   bc_code="EAN 8";
					 } else if (bc_code.equals("ean13") || bc_code.equals("13")) {
					   bc_code="EAN 13";
					 } else if (bc_code.equals("pdf417") || bc_code.equals("417")) {
					   bc_code="PDF417";
					 }
				} else if (sp[0].equals("barcode")) {
					 int x = Integer.parseInt(sp[1]);
					 int y = Integer.parseInt(sp[2]);
					 // cut keeps commas in this last argument, so "barcode 10,20,ABC,5,3,2" gives
					 // data "ABC,5,3,2", split here into data, row, column and level.
					 String data = sp[3];
					 if (bc_code.equals("PDF417")) {
						  barCode2D pdf = new barCode2D();

						  Integer vrow = null, vcol = null, vlevel = null; 
						  // data,row,column,level
						  if (data.indexOf(",")!=-1) {				    
								Vector v = cutToken(data,",");
								data = (String)v.elementAt(0);
								if (v.size()>1) {
									 // A row, column or level that is not a number is left null
									 // and its setter is skipped.
									 try { vrow = new Integer(""+v.elementAt(1)); } catch (Exception ex) {}
								}
								if (v.size()>2) {
									 try { vcol = new Integer(""+v.elementAt(2)); } catch (Exception ex) {}
								}
								if (v.size()>3) {
									 try { vlevel = new Integer(""+v.elementAt(3)); } catch (Exception ex) {}
								}
						  }
						  if (vrow!=null) {
								pdf.setRow(vrow);
							}
							if (vcol!=null) {
								pdf.setColumn(vcol);
							}
							if (vlevel!=null) {
								pdf.setLevel(vlevel);
							}
						  pdf.setCode(data);
						  // Moves the origin to (x, y) so the PDF417 code is printed at its own
						  // origin, then moves it back.
						  g.translate(x,y);
						  pdf.print(g);
						  g.translate(-x,-y);
					 } else {
						  barCode bc = new barCode();
						  bc.setFont(null);
							adjustBC(bc, bc_code);
						  bc.setDataToEncode(data);
						  // the barcode is rendered into 120x36 and scaled by font size / 18
						  int font_size =  g.getFont().getSize();
							g.translate(x,y);
							g.scale((font_size*1.0)/18,(font_size*1.0)/18);	
						  try {
					      bc.render(g, new Rectangle(0, 0, 120, 36));
						  } catch (Exception ex) {
							  ex.printStackTrace();
							}
 							g.scale(18.0/font_size,18.0/font_size);	
							g.translate(-x,-y);
					 }
				}
				else if (sp[0].equals("color")) {
					 int r = Integer.parseInt(sp[1]);
					 int gg = Integer.parseInt(sp[2]);
					 int b = Integer.parseInt(sp[3]);
					 g.setColor(new Color(r,gg,b));
				} 
				// "image",x,y,width,height,name or "image",x,y,name
				else if (sp[0].equals("image")) {
					 // Six fields draw the image stretched to width × height; any other count is
					 // read as x, y, name at natural size.
					 if (sp.length==6) {
								int x = Integer.parseInt(sp[1]);
								int y = Integer.parseInt(sp[2]);
								int width = Integer.parseInt(sp[3]);
								int height = Integer.parseInt(sp[4]);
								Object o=IMAGE_CACHE.get(sp[5]);
								if (o==null) {
									// Bytes come from baApplet.getByte(name), then from
									// baApplet.getByte(name, false) if the first call returns
									// null.
									byte[] b = baApplet.getByte(sp[5]);
									 if (b==null) {
										  b = baApplet.getByte(sp[5],false);
									 }
									 if (b!=null) {
											o = ( new ImageIcon(b)).getImage();
											IMAGE_CACHE.put(sp[5],o);
									 } else {
											IMAGE_CACHE.put(sp[5],"");
									 }
								}
								if (o instanceof Image) {
									 g.drawImage((Image)o,x,y,width,height,null);
								}					    			 
					 } else {
								int x = Integer.parseInt(sp[1]);
								int y = Integer.parseInt(sp[2]);
								Object o=IMAGE_CACHE.get(sp[3]);
								if (o==null) {
									byte[] b = baApplet.getByte(sp[3]);
									 if (b==null) {
										  b = baApplet.getByte(sp[3],false);
									 }
									 if (b!=null) {
										 o = ( new ImageIcon(b)).getImage();
										 IMAGE_CACHE.put(sp[3],o);
									 } else {
										 IMAGE_CACHE.put(sp[3],""); //-- remember missing images so they are not looked up again
									 }
								}
								if (o instanceof Image) {
									 g.drawImage((Image)o,x,y,null);
								}
					 }
				} 
				else if (sp[0].equals("font")) {
					 // Style is the numeric java.awt.Font style: 0 plain, 1 bold, 2 italic, 3
					 // both.
					 int f = Integer.parseInt(sp[2]);
					 int size = Integer.parseInt(sp[3]);
					 g.setFont(new Font(sp[1], f, size));
				} 
				else if (sp[0].equals("fontsize")) {
					 int size = Integer.parseInt(sp[1]);
					 // "fontsize" and "size" both change only the size of the current font.
					 g.setFont(g.getFont().deriveFont((float)size));
				} 
				else if (sp[0].equals("size")) {
					 int size = Integer.parseInt(sp[1]);
					 g.setFont(g.getFont().deriveFont((float)size));
				} 
				else if (sp[0].equals("width")) {
					 int width = Integer.parseInt(sp[1]);
					 // Sets the line width used by later line and box commands, with round caps
					 // and joins.
					 g.setStroke(new BasicStroke(width,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND));
				} else if (!cmd.startsWith("height=")) {
					 System.err.println("command "+cmd+" unknown!");
				}
			} catch (Exception e) { 
				System.err.println("command "+cmd+" exception!");
				e.printStackTrace();
			}
		} // end of while
	}
}
    /**
     * Maps a symbology name to an ID: "CODE 128" 13, "EAN 8" 11, "EAN 13" 10, and "CODE 39" or any
     * other name 0; the three non-zero cases also set Code128Set to 'B' and turn checkCharacter
     * on. The body matches adjustBC.
     */
    public static void adjustBC1(barCode bc, String bc_code) {
			 int id=0;
			 if (bc_code.equals("CODE 128")) {
					id=13; bc.Code128Set='B'; bc.checkCharacter=true; 
			 } else if (bc_code.equals("CODE 39")) {
					id=0;
			 } else if (bc_code.equals("EAN 8")) {
					id=11; bc.Code128Set='B'; bc.checkCharacter=true;
			 } else if (bc_code.equals("EAN 13")) {
					id=10; bc.Code128Set='B'; bc.checkCharacter=true;
			 } 
			 bc.setSymbologyID(id);
    }
protected void uninstallDefaults(JLabel c) {

}
/**
 * Widens the preferred size by how far an HTML view can grow beyond its preferred width; plain
 * text keeps the preferred size.
 */
public Dimension getMaximumSize(JComponent c) {
	Dimension d = getPreferredSize(c);
	View view = (View) c.getClientProperty("html");
	if(view != null) {
		d.width += view.getMaximumSpan(View.X_AXIS) - view.getPreferredSpan(View.X_AXIS);
	}
	return d;
}
/**
 * Takes colours and font from the Label.* defaults of the current look and feel.
 */
protected void installDefaults(JLabel c) {
	LookAndFeel.installColorsAndFont(c, "Label.background", "Label.foreground", "Label.font");
}
// splits a command at blanks and commas; the last argument of text, barcode and image keeps them
private static String[] cut(String s) {   
	Vector vt = new Vector();  
	int    i;
	char   ch;
	String t  = "";
	String tt = "";
	for(i = 0;i < s.length();i++) {
		 ch = s.charAt(i);
		 if(((ch == ' ') || (ch == ',')) && (t.length() != 0) && !(tt.equals("text") &&(vt.size() == 3)) && !(tt.equals("barcode") &&(vt.size() == 3)) && !(tt.equals("image") &&(vt.size() == 5))) {
			  vt.addElement(t); 
				if(tt.length() == 0) {
			     tt = t; 
				} 
				t = "";
      } else {
				t = t + ch; 
			}
		}
		// The last piece is added even when empty, so an empty command yields one empty string,
		// never a zero-length array.
		vt.addElement(t);
		String[] result = new String[vt.size()]; 
		for(i = 0; i < result.length; i++) {
			 result[i] = (String)vt.elementAt(i);                                    
		}
    return result;
}
/**
 * Every text width in this class goes through this method.
 */
public static int computeStringWidth(FontMetrics f, String text) {
		return f.stringWidth(text);
}
protected void installListeners(JLabel c) {

	// The shared instance becomes a listener of the label, so propertyChange can rebuild the HTML
	// renderer and key bindings.
	c.addPropertyChangeListener(this);
}

/**
 * Creates the kit and the view factory on first use; until then BasicEditorKit.getViewFactory
 * would return null.
 */
static BasicEditorKit getFactory() {
	if( basicHTMLFactory == null ) {
		basicHTMLViewFactory = new BasicHTMLViewFactory();
		basicHTMLFactory = new BasicEditorKit();
	}
	return basicHTMLFactory;
}
/**
 * Paints label text inside a decorated frame chosen by st (1 to 14 and 50 to 53), optionally over
 * a tiled background image from image_name. Placement comes from the label's size, colours and
 * alignment and the current font; x and y are not read. Any other st draws nothing.
 */
public static void paintText(JLabel l, Graphics g2, String text, int x, int y, int st, String image_name) {
	Graphics2D g = (Graphics2D) g2;
	// Anti-aliasing and quality hints apply only to fonts larger than 20 points and when the
	// runtime version string does not start with "1.3".
	if(!System.getProperty("java.version").startsWith("1.3")) {
		if(g.getFont().getSize() > 20) {
			RenderingHints rh = new RenderingHints( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  		rh.add(new RenderingHints(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON));
  		rh.add(new RenderingHints(RenderingHints.KEY_RENDERING,   RenderingHints.VALUE_RENDER_QUALITY));		
  		g.setRenderingHints(rh);
		}
	}
	FontMetrics fm = null;
	try {
		fm =g.getFontMetrics();
	} catch (Exception e) {
		// If the graphics cannot give metrics, the reflective helper or its Serif fallback
		// supplies them.
		fm = bLabelUI.getFontMetrics(l, g);
	}

	Image  bg = null;
	// An empty name means no background; a loaded image is cached in bgs, while null bytes leave
	// bg null and the style draws without it.
	if(image_name.length() != 0) {
		bg = (Image)bgs.get(image_name);
		if(bg == null) {
  	  try {
  		byte[] b = baApplet.getByte(image_name);
  		if(b != null) {
				bg = (new ImageIcon(b)).getImage();
				bgs.put(image_name, bg); 
  		}
  	   } catch (Exception ex) {
  	  	 ex.printStackTrace();
  		}
		}
	}
	int v = l.getVerticalAlignment();
	int h = l.getHorizontalAlignment();
	// Style 50: a cyclic vertical gradient from the background colour (scheme_color if pure white)
	// to white at half height and back, so for height 40 it is that colour at 0 and 40 and white
	// at 20. Then a darker border and the text at the top left.
	if(st==50) {
		 if (text == null) return;
		 if (text.length() == 0) return;
		 if (text.equals("  ")) return;
		 Dimension box = l.getSize() ;
		 Color cx= l.getBackground();
		 if (cx.getRed()== 255 && cx.getGreen()==255 && cx.getBlue()==255) {
			 	cx= scheme_color;
		 } 
		 Color cy= Color.white;
		 Paint gp= new GradientPaint(new Point2D.Float(box.width/2,0), cx, new Point2D.Float(box.width/2,box.height/2), cy, true);
		 g.setPaint(gp);	  
		 g.fillRect(0,0,box.width-1,box.height-1);
		 Color dark=cx.darker();
		 g.setColor(dark);
		 g.drawRect(0,0,box.width-1,box.height-1);				 
 		 g.setColor(l.getForeground());
		 g.drawString(text, fm.getLeading()+2, fm.getAscent()+2);
  } else if(st==51) {
		 if (text == null) return;
		 if (text.length() == 0) return;
		 if (text.equals("  ")) return;
		 Dimension box = l.getSize() ;
		 Color cx= l.getBackground();
		 if (cx.getRed()== 255 && cx.getGreen()==255 && cx.getBlue()==255) {
			 	cx= scheme_color;
		 } 
		 Color cy= Color.white;
		 Paint gp= new GradientPaint(new Point2D.Float(box.width/2,0), cx, new Point2D.Float(box.width/2,box.height), cy, true);
		 g.setPaint(gp);	  
		 g.fillRect(0,0,box.width-1,box.height-1);
		 Color dark=cx.darker();
		 g.setColor(dark);
		 g.drawRect(0,0,box.width-1,box.height-1);				 
 		 g.setColor(l.getForeground());
		 g.drawString(text, fm.getLeading()+2, fm.getAscent()+2);
  } else if(st==52) {
		 if (text == null) return;
		 if (text.length() == 0) return;
		 if (text.equals("  ")) return;
		 Dimension box = l.getSize() ;
		 Color cx= l.getBackground();
		 if (cx.getRed()== 255 && cx.getGreen()==255 && cx.getBlue()==255) {
			 	cx= scheme_color;
		 } 
		 int width  = box.width-2;
		 g.setColor(cx);
		 g.fillRect(0,0,width-1,box.height-1);
		 cx=cx.darker();
		 g.setColor(cx);
		 g.drawLine(1,1,width-3, 1);				 
		 g.drawLine(2,2,width-5, 2);				 
		 g.drawLine(1,1,1,box.height-3);				 
		 g.drawLine(2,2,2,box.height-3);				 
		 g.drawLine(3,3,3,box.height-3);				 
		 cx=cx.darker();
		 g.setColor(cx);
		 g.drawLine(1,box.height-2, width-2,box.height-2);			
		 g.drawLine(2,box.height-3, width-3,box.height-3);			
		 g.drawLine(width-2,1, width-2,box.height-3);			
		 g.drawLine(width-3,1, width-3,box.height-3);			
		 g.drawLine(width-4,2, width-4,box.height-3);			
		 g.setColor(cx);
		 g.drawRect(0,0,width-1,box.height-1);				 
 		 g.setColor(l.getForeground());
		 int width1= fm.stringWidth(text);
		 int height= fm.getHeight();
		 int cx1, cy1;
		 if(v == TOP) {
		   cy1= fm.getAscent()+2;
		 } else if(v == CENTER) {
			 // Centred text keeps at least a 2-pixel top margin. Example: height 30, font height
			 // 16, ascent 12 gives baseline 12 + 7 = 19, above the minimum of 14.
			 cy1= fm.getAscent()+(box.height-height)/2;
			 if(cy1 < fm.getAscent()+2) {
			   cy1= fm.getAscent()+2;
			 }
		 } else {
			 cy1= box.height-(height-fm.getAscent()+2);
			 if(cy1 < fm.getAscent()+2) {
			   cy1= fm.getAscent()+2;
			 }
		 }
		 if(h == LEFT) {
		   cx1= fm.getLeading()+2;
		 } else if(h == RIGHT) {
			 cx1= box.width-(width1+fm.getLeading()+2);
			 if(cx1 < fm.getLeading()+2) {
			   cx1= fm.getLeading()+2;
			 }
		 } else {
			 // Centred text keeps at least a 2-pixel left margin past the leading, as do
			 // right-aligned and bottom-aligned text.
			 cx1= fm.getLeading()+(box.width-width1)/2-2;
			 if(cx1 < fm.getLeading()+2) {
			   cx1= fm.getLeading()+2;
			 }
		 }
		 g.drawString(text, cx1, cy1);   
  } else if(st==53) {
		 if (text == null) return;
		 if (text.length() == 0) return;
		 if (text.equals("  ")) return;
		 Dimension box = l.getSize() ;
		 Color cx= l.getBackground();
		 if (cx.getRed()== 255 && cx.getGreen()==255 && cx.getBlue()==255) {
			 	cx= scheme_color;
		 } 
		 int width  = box.width-2;
		 g.setColor(cx);
		 g.fillRect(0,0,width-1,box.height-1);
		 g.setColor(bLabelUI.brighter(cx));
		 g.drawLine(0,0,width-1, 0);				 
		 g.drawLine(1,1,width-1, 1);				 

		 g.drawLine(0,0,0,box.height-1);				 
		 g.drawLine(1,1,1,box.height-1);				 

		 g.setColor(cx.darker());
		 g.drawLine(4,box.height-5, width-3,box.height-5);			
		 g.drawLine(5,box.height-6, width-2,box.height-6);			
		 g.drawLine(width-5,4, width-5,box.height-6);			
		 g.drawLine(width-6,5, width-6,box.height-6);			
		 g.drawLine(width-7,6, width-7,box.height-6);			

		 g.setColor(Color.gray);
		 g.drawLine(3,box.height-4, width-1,box.height-4);			
		 g.drawLine(width-4,3, width-4,box.height-3);			
		 g.setColor(Color.lightGray);
		 g.drawLine(2,box.height-3, width-1,box.height-3);			
		 g.drawLine(1,box.height-2, width-1,box.height-2);			
		 g.drawLine(0,box.height-1, width-1,box.height-1);			
		 g.drawLine(width-3,2,      width-3,box.height-4);			
		 g.drawLine(width-2,1, width-2,box.height-3);			
		 g.drawLine(width-1,0, width-1,box.height-2);			

 		 g.setColor(l.getForeground());
		 Rectangle r= l.getBounds();
		 int width1= fm.stringWidth(text);
		 int height= fm.getHeight();
		 int cx1, cy1;
		 if(v == TOP) {
		   cy1= fm.getAscent()+2;
		 } else if(v == CENTER) {
			 cy1= fm.getAscent()+(r.height-height)/2;
			 if(cy1 < fm.getAscent()+2) {
			   cy1= fm.getAscent()+2;
			 }
		 } else {
			 cy1= r.height-(height-fm.getAscent()+2);
			 if(cy1 < fm.getAscent()+2) {
			   cy1= fm.getAscent()+2;
			 }
		 }
		 if(h == LEFT) {
		   cx1= fm.getLeading()+2;
		 } else if(h == RIGHT) {
			 cx1= r.width-(width1+fm.getLeading()+2);
			 if(cx1 < fm.getLeading()+2) {
			   cx1= fm.getLeading()+2;
			 }
		 } else {
			 cx1= fm.getLeading()+(r.width-width1)/2-2;
			 if(cx1 < fm.getLeading()+2) {
			   cx1= fm.getLeading()+2;
			 }
		 }
		 g.drawString(text, cx1, cy1);   
	} else if(st==1) { 
	  Rectangle r= l.getBounds();
		int len=fm.stringWidth(text);
		int h1= fm.getHeight();
		if(bg != null) {		
				drawImage1(g, bg, new Rectangle(0,0, r.width-1,r.height-1));
		}
		g.drawRect(0,0,r.width-1,r.height-1);
		g.drawRect(1,1,r.width-3,r.height-3);
	  g.fillRect(0,0,len+6,h1+4);																			//--- rec ---
	  g.fillArc(len+6-20,0, 40, h1+4,270,180);	      										// ---- arc ---
		g.setColor(Color.white);
		g.drawString(text, fm.getLeading()+2, fm.getAscent()+2);
	} else if(st==2) {
	  Rectangle r= l.getBounds();
		int len=fm.stringWidth(text)-10 ;
		int h1= fm.getHeight();
		if(bg != null) {		
				drawImage1(g, bg, new Rectangle(0,0, r.width-1,r.height-1));
		}
		g.drawRect(0,0,r.width-1,r.height-1);
		g.drawRect(1,1,r.width-3,r.height-3);
	  g.fillRect(0,0,len+6,h1+4); 																			//--- rec ---
	  g.fillArc(len+6-40,-(h1+4), 80, 2*(h1+4),270,90);	      							//---- arc ---
		g.setColor(Color.white);
		g.drawString(text, fm.getLeading()+2, fm.getAscent()+2);
	} else 	if(st==3) {
	  Rectangle r= l.getBounds();
		int len   = fm.stringWidth(text);
		int left_x= 0, left_y=0;
		int right = (int)(r.getWidth())-2;
		int down  = (int)(r.getHeight());
		float down_h=150.0f;
		float right_h=20.0f ;
		if(bg != null) {		
				drawImage1(g, bg, new Rectangle(left_x,(int)(down_h), right, down-(int)(down_h)-(int)(right_h)));
		}	
	  Color backgr=l.getForeground();	
		Color foregr=l.getBackground();
		Shape route  =new RoundRectangle2D.Float(left_x,left_y,right,down,0,0);
		Shape route1 =new RoundRectangle2D.Float(left_x,left_y,right,down_h,0,0);       
		Shape route2 =new RoundRectangle2D.Float(left_x,left_y+(down-right_h),right,right_h,0,0);	       
		g.setPaint(new GradientPaint(left_x, left_y, backgr, 
       left_x+right, down_h, foregr, 
			 true)); g.fill(route1);
		g.setPaint(new GradientPaint(left_x,left_y,foregr,
       left_x+right+25, down_h, backgr,
			 true)); g.fill(route2);		 
		g.setPaint(null);
		g.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,  8.0f));
		g.setColor(backgr); g.draw(route);  
		g.drawLine(left_x,left_y+(int)(down_h),  left_x+right,  left_y+(int)(down_h));  //--- 2D lines ---
		g.drawLine(left_x,left_y+(int)(down-right_h),  left_x+right,  left_y+(int)(down-right_h));  //--- 2D lines ---
		g.setColor(Color.white);
		g.setStroke(new BasicStroke(12.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,  8.0f));
		g.drawRect(left_x+20, left_y+20, 80, 80);
		g.setStroke(new BasicStroke(8.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,  8.0f));
		g.drawRect(left_x+70, left_y+60, 65, 65);
		g.setStroke(new BasicStroke(6.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,  8.0f));
		g.drawRect(left_x+70+50, left_y+60-20, 50, 50);
		g.setStroke(new BasicStroke(4.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,  8.0f));
		g.drawRect(left_x+70+50+30, left_y+60-5, 50, 20);
		if(text.length() > 0) {
			g.drawString(text, left_x+right-len-5, left_y+3+fm.getAscent());
		}
	} else if(st==4) {
	  Rectangle r= l.getBounds();
		int len=(int)(fm.stringWidth(text)*1.1) ;
		int h1= fm.getHeight()+5;
	  int left_x=0;
		int left_y=h1/2;
		int right = (int)(r.getWidth())-2;
		int down  = (int)(r.getHeight())-h1/2-2;
		int z =h1/2;
		int len_=20;
		int h1_=4;
	  g.setStroke(new BasicStroke(4.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
		if(bg != null) {	
				drawImage1(g, bg, new Rectangle(left_x, left_y, right, down));
		}
		g.drawRect(left_x, left_y, right, down);
		if(text.length() > 0) {
				Polygon p= new Polygon();
	      p.addPoint(left_x,        left_y-z                  );
	      p.addPoint(left_x+len_+len,  left_y-z                  );
	      p.addPoint(left_x+len_+len_+len,  left_y-z+h1                 );
	      p.addPoint(left_x+len_,  left_y-z+h1                 );
	      g.fillPolygon(p);
		  	g.setColor(Color.white);
		 		g.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
				int len2 = len-h1_*2;
				int h2 = h1-h1_*2;
			  Polygon p1= new Polygon();
	      p1.addPoint(left_x+h1_,        left_y-z                  );
	      p1.addPoint(left_x+len_+len2,  left_y-z                  );
	      p1.addPoint(left_x-h1_+len_+len_+len2,  left_y-z+h2         	);
	      p1.addPoint(left_x+len_,  left_y-z+h2 	);
	      p1.translate(h1_, h1_);
	      g.drawPolygon(p1);
		  	g.setColor(Color.white);
 				g.drawString(text, left_x+len_+fm.getLeading(), left_y-z+fm.getAscent()+3);
		}
	} else 	if(st==5) {
	  Rectangle r= l.getBounds();
		int h1= fm.getHeight()+2;
	  int left_x=0;
		int left_y=h1/2;
		int diameter_of_bord=8;
		int right = (int)(r.getWidth())-diameter_of_bord;
		int down  = (int)(r.getHeight())-h1/2-diameter_of_bord;
		if(bg != null) {		
				drawImage1(g, bg, new Rectangle(left_x, left_y, right, down));
		}
	  g.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,  8.0f));

		int bevel=20;
		Color backgr  = g.getColor();
		Area arc_half = new Area();
		arc_half.add(new Area(new RoundRectangle2D.Float(left_x,left_y,right/2,down,0,0)));      
		arc_half.add(new Area(new RoundRectangle2D.Float(left_x,left_y,right,down,bevel*2,bevel*2)));       
		// shadow: the outline shifted down-right minus the outline itself
		Area w        = arc_half.createTransformedArea(AffineTransform.getTranslateInstance(diameter_of_bord, diameter_of_bord));		
		w.subtract(arc_half);									
		g.setColor(Color.gray.brighter()); g.fill(w); 
		g.setColor(backgr); g.draw(arc_half);

		if(text.length() > 0) {
      // Characters sit one font height apart from h1/2 + 5. Example: font height 16 gives h1 18,
      // so circles are centred at x = 14, 30, 46 and so on.
      int len1=left_x+(h1/2+5);
			for(int i=0;i<text.length();i++) {
 				String one=text.substring(i,i+1);
 				int len=fm.stringWidth(one);
 				int h2= fm.getHeight();
  		 	g.setColor(backgr);
  		 	g.fillArc(len1+i*h2-h2/2,left_y-h2/2,h2,h2,0,360);
 				g.setColor(Color.white);
 				g.drawString(one, len1+i*h2-len/2, left_y+h2/5+1);
			}
		}	
	} else if(st==6) {
	  Rectangle r= l.getBounds();
		int len=fm.stringWidth(text) ;
		int h1= fm.getHeight()+6;
	  int left_x=0;
	  int left_y=0;
		int right = (int)(r.getWidth())-2;
		int down  = (int)(r.getHeight())-2;
		int z =h1/2;
		int len_=20;  
		if (bg != null) {
				drawImage1(g, bg, new Rectangle(left_x, left_y+z, right, down-z));
		}
	  g.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,  8.0f));
		Area left_bottom=new Area(); 
		     left_bottom.add(new Area(new RoundRectangle2D.Float(left_x,left_y+z,right,down-z,0,0)));      
		GeneralPath poly_tri = new GeneralPath();
		poly_tri.moveTo(left_x+right-len_, left_y+z);
		poly_tri.lineTo(left_x+right     , left_y+z);
		poly_tri.lineTo(left_x+right     , left_y+z+len_);
		poly_tri.lineTo(left_x+right-len_, left_y+z);
		poly_tri.closePath();
		left_bottom.subtract(new Area(poly_tri.createTransformedShape(null)));									
		g.draw(left_bottom);
		if(text.length() > 0) {
	      int Middle=z;
        poly_tri.reset(); 
		    poly_tri.moveTo(left_x, left_y+Middle);
		    poly_tri.lineTo(left_x+Middle, left_y);
		    poly_tri.lineTo(left_x+Middle+len, left_y);
		    poly_tri.lineTo(left_x+Middle+len+Middle, left_y+Middle);
		    poly_tri.lineTo(left_x+Middle+len, left_y+Middle*2);
		    poly_tri.lineTo(left_x+Middle, left_y+Middle*2);
		    poly_tri.closePath();
				g.fill(new Area(poly_tri.createTransformedShape(null)));
  			g.setColor(Color.white);
 				g.drawString(text, left_x+(len+Middle*2)/2-len/2, left_y+3+fm.getAscent()); 
		} 
	} else if(st==7) {
	  Rectangle r= l.getBounds();
	  int len=fm.stringWidth(text)+20;
		int h1= fm.getHeight();
		int left_x=0;
		int left_y=0;
		int right = (int)(r.getWidth())-2;
		int down  = (int)(r.getHeight())-2;
		int z =h1/2;
		int len_=10; 
		int line_h=6;
		if(bg != null) {	
				drawImage1(g, bg, new Rectangle(left_x, left_y+h1, right, down-h1));
		}
	  g.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,  8.0f));

		Area rec    	 = new Area();                         
		rec.add(new Area(new RoundRectangle2D.Float(left_x,left_y+h1,right,down-h1,z,z)));
		rec.add(new Area(new RoundRectangle2D.Float(left_x,left_y+h1,z,down-h1,0,0)));
		rec.add(new Area(new RoundRectangle2D.Float(left_x,left_y+down-z,right,down-z,0,0)));

		Area leftline  = new Area(new RoundRectangle2D.Float(left_x,left_y+down-line_h/2,right,line_h,0,0));

		g.draw(rec);
		g.fill(leftline);

		if(text.length() > 0) {
      	 	Area s = new Area();
	    	 s.add(new Area(new RoundRectangle2D.Float(left_x       ,left_y, len+len_*2,h1,z,z)));
	    	 s.add(new Area(new RoundRectangle2D.Float(left_x       ,left_y+z, len+len_*2,h1-z,0,0)));
				g.fill(s);
  			g.setColor(Color.white);
 				g.drawString(text, left_x+len_*2, left_y+fm.getAscent()); 
		} 
	} else if(st==8) {
	  Rectangle r= l.getBounds();
		int len=fm.stringWidth(text);
	  int left_x1=1;
	  int top_y1=1;
		int right2 = (int)(r.getWidth())-2;
		int down2  = (int)(r.getHeight())-2;
		Color backgr=l.getForeground();
		Color topclo=l.getBackground();
		int step=right2/2-len/2;		     
		int z =40;
		// The top band is 10% of the height, but 50 pixels whenever the height is under 400.
		int top_h=top_y1+(int)(down2*0.1f);
		if(down2 < 400) {
		  top_h=50; 	
		}
		int top=fm.getAscent()+top_h/2;
		if(bg != null) {		
				drawImage1(g, bg, new Rectangle(left_x1, top_y1, right2, down2));
		}
		Shape rec  = new RoundRectangle2D.Float(left_x1,top_y1,right2,down2,z,z);
		Shape recup= new RoundRectangle2D.Float(left_x1,top_y1,right2,top_h+(int)(down2*0.028f),0,0);
		Shape arc  = new Arc2D.Float(left_x1,top_y1+z/3           ,right2,top_h+z,0,360,Arc2D.CHORD);
		Area que   = new Area(arc); que.add(new Area(recup));
		que.intersect(new Area(rec));
		g.setColor(topclo);
		if(bg == null) {		
		      	g.fill(rec);
		}
		g.setColor(backgr);
		g.fill(que);

	  g.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,  8.0f));
		g.draw(rec);

  	g.setColor(topclo);
		if(text.length() > 0) {
			g.drawString(text, left_x1+step, top);
		}
	} else if (st==9) {
	  Rectangle left_box1= l.getBounds();
		int length_of_line=fm.stringWidth(text);
		int height_of_fon =fm.getHeight();
	  int left_x1=0;
	  int top_y1=0;
		int right2 = (int)(left_box1.getWidth())-1;
		int down2  = (int)(left_box1.getHeight())-1;
		int step=right2/2-length_of_line/2;		     
		float z =3.0f;
		int top;
		int next_position;
    int width=5;
		
		if(bg != null) {		
				drawImage1(g, bg, new Rectangle(left_x1, top_y1, right2, down2));
		}
		Color backgr   =l.getForeground();
		Color topclo   =l.getBackground();
		// Alpha 64 makes the background colour about a quarter opaque for the shadow, rules and
		// gradient.
		Color veryLight=new Color(topclo.getRed(),topclo.getGreen(),topclo.getBlue(),64);
		veryLight.brighter();
		Color dark     =veryLight.darker();
		Shape rec      =new RoundRectangle2D.Float(left_x1+3,top_y1+3,right2,down2,z,z);
		g.setColor(veryLight);
		g.fill(rec);
		rec            =new RoundRectangle2D.Float(left_x1,top_y1,right2,down2,z,z);
		g.setPaint(new GradientPaint(left_x1, top_y1, Color.white, left_x1+right2, top_y1+down2, veryLight, true));
		g.fill(rec);
		if(text.length() > 0) {
			Shape rec1     =new RoundRectangle2D.Float(left_x1,top_y1,right2,top_y1+3+height_of_fon,z,z);
			Paint gp1= new GradientPaint(left_x1, top_y1, Color.white, left_x1, top_y1+height_of_fon+5, veryLight, true);
			g.setPaint(gp1);
			g.fill(rec1);
			g.setPaint(null);
		}
		g.setStroke(new BasicStroke(1.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,  8.0f));
    g.setColor(dark);
 		g.draw(rec);
    g.setColor(veryLight);
    for(next_position=top_y1+width; next_position < top_y1+down2; next_position= next_position+width)      {
			g.drawLine(left_x1, next_position, left_x1+right2, next_position);
		}

		if(text.length() > 0) {
  		top=top_y1+3+fm.getAscent();
    	g.setColor(dark);
			g.drawLine(left_x1, top_y1+3+height_of_fon, left_x1+right2, top_y1+3+height_of_fon);
			g.drawString(text, left_x1+step+1, top+1);
  		g.setColor(backgr);
			g.drawString(text, left_x1+step  , top);
		}
	} else if(st==10) {
	  Rectangle r= l.getBounds();
		int h1= fm.getHeight() + 2;
	  int left_x=0;
		int top_y= h1/2;
		int range=h1/10;
		int right = (int)(r.getWidth())-2;
		int down  = (int)(r.getHeight())-h1/2-2;
		int bevel     = 20;
		if(bg != null) {		
				drawImage1(g, bg, new Rectangle(left_x, top_y, right, down));
		}

		Color backgr  = g.getColor();
		Area arc_half = new Area();
		arc_half.add(new Area(new RoundRectangle2D.Float(left_x,top_y,right/2,down,0,0)));      
		arc_half.add(new Area(new RoundRectangle2D.Float(left_x,top_y,right,down,bevel*2,bevel*2)));       
		
		Area que1     = new Area();
		que1.add(new Area(new RoundRectangle2D.Float(left_x,top_y+range*2,right/2,down-range*4,0,0)));      
		que1.add(new Area(new RoundRectangle2D.Float(left_x,top_y+range*2,right-range*2,down-range*4,bevel*2,bevel*2)));      
		Color color1  = backgr.brighter();
		int red       = color1.getRed(); 
		int green     = color1.getGreen(); 
		int blue      = color1.getBlue(); 
		// Color.brighter leaves a zero channel at zero unless all three are zero, so zero channels
		// are raised to 1 first; otherwise the loop below could never get every channel to 200.
		if(red   == 0) {
		  red   =1;
		}
		if(green == 0) {
		  green=1;
		}  
		if(blue  == 0) {
		  blue  =1;
		}
		Color color2  = new Color(red,green,blue);
		while(color2.getRed() < 200 || color2.getBlue() < 200 || color2.getGreen() < 200) {
		  color2=color2.brighter();
		}
		
		g.setColor(color2);
		if (bg == null) {
		   g.fill(que1);
		}
	  float[] dash= new float[2];
    dash[0]=6.0f;
    dash[1]=2.0f;
		g.setColor(backgr);
    g.setStroke( new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,1.0f,dash,0.0f));
		g.draw(que1);
	  g.setStroke(new BasicStroke(3.0f,BasicStroke.CAP_ROUND,BasicStroke.JOIN_ROUND,  8.0f));
		g.draw(arc_half);
		if(text.length() > 0) {
			int len1=left_x+(h1/2+5);
			for(int i=0;i<text.length();i++) {
 				String one=text.substring(i,i+1);
 				int len=fm.stringWidth(one);
 				int h2= fm.getHeight();
  		 	g.setColor(backgr);
  		 	g.fillArc(len1+i*h2-h2/2,top_y-h2/2,h2,h2,0,360);
 				g.setColor(Color.white);
 				g.drawString(one, len1+i*h2-len/2, top_y+h2/5);
			}
		}
  } else if (st==11) {
		Rectangle left_box1= l.getBounds();
		int length_of_line=fm.stringWidth(text)+2;
		int height_of_fon =fm.getHeight()+2;
	  int left_x=5;
	  int top_y =5;
		int right2=(int)(left_box1.getWidth())-10;
		int down2 =(int)(left_box1.getHeight())-12;
		Color backgr  = l.getForeground();
		Color topclo  = l.getBackground();
		Color topred  = topclo.darker();
		float arc_r=0.0f;
		float up_house=100.0f;
		float down_house=up_house*0.6f;
		int wave=5;

		if(bg != null) {		
				drawImage1(g, bg, new Rectangle(left_x+wave, top_y+(int)up_house+wave, right2-wave*2, down2-(int)up_house-(int)down_house-wave*2));
		}
		// cloud shape: a frame with arcs above and below the middle rectangle
		Shape rec     = new RoundRectangle2D.Float(left_x, top_y+up_house-2.0f, right2, down2-up_house-down_house+4.0f, arc_r, arc_r);
		Shape rec_in  = new RoundRectangle2D.Float(left_x+wave, top_y+up_house+wave, right2-wave*2, down2-up_house-down_house-wave*2, arc_r, arc_r);
		Shape arc1    = new Arc2D.Float(left_x, top_y, right2*0.6f, up_house*2.0f, 0.0f, 180.0f, Arc2D.CHORD);
		Shape arc2    = new Arc2D.Float(left_x+right2*0.6f, top_y+up_house*0.25f, right2*0.4f, up_house*1.5f, 0.0f, 180.0f, Arc2D.CHORD);
		GeneralPath gp = new GeneralPath();
		gp.moveTo(left_x+right2*0.5f, top_y+up_house*0.25f);
		gp.quadTo(left_x+right2*0.6f, top_y+up_house*0.5f, left_x+right2*0.7f, top_y+up_house*0.4f-5.0f);
		gp.lineTo(left_x+right2*0.7f, top_y+up_house);
		gp.lineTo(left_x+right2*0.5f, top_y+up_house);
		gp.closePath();
		Shape arc3    = new Arc2D.Float(left_x, top_y+down2-down_house*2.0f, right2*0.6f, down_house*2.0f, 180.0f, 180.0f, Arc2D.CHORD);
		Shape arc4    = new Arc2D.Float(left_x+right2*0.6f, top_y+down2-down_house*1.75f, right2*0.4f, down_house*1.5f, 180.0f, 180.0f, Arc2D.CHORD);
		GeneralPath gp1 = new GeneralPath();
		gp1.moveTo(left_x+right2*0.5f, top_y+down2-down_house*0.25f);
		gp1.quadTo(left_x+right2*0.6f, top_y+down2-down_house*0.5f, left_x+right2*0.7f, top_y+down2-down_house*0.4f+3.0f);
		gp1.lineTo(left_x+right2*0.7f, top_y+down2-down_house);
		gp1.lineTo(left_x+right2*0.5f, top_y+down2-down_house);
		gp1.closePath();
		Area que = new Area(rec);
		que.add(new Area(arc1));
		que.add(new Area(arc2));
		que.add(new Area(gp));
		que.add(new Area(arc3));
		que.add(new Area(arc4));
		que.add(new Area(gp1));
		que.subtract(new Area(rec_in));
		// shadow
		g.transform(AffineTransform.getTranslateInstance(5.0, 4.0));
		g.setColor(topred);
		if(bg == null) {
			g.fill(que);
		}
		g.transform(AffineTransform.getTranslateInstance(-5.0, -4.0));
		g.setColor(new Color(255, 255, 255, 0));
		g.fill(rec);
		g.setPaint(new GradientPaint(left_x, top_y-20, Color.white, right2, up_house, topclo, true));
		g.fill(que);
		g.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND, 12.0f));
		g.setPaint(null);
		g.setColor(topclo);
		g.draw(que);

		if(text.length() > 0) {
			// The text is centred in the left 60% of the width. Example: width 300 and text 100
			// give 90 − 50 = 40; a result under 10 becomes 16.
			int len1=(int)(right2*0.6f/2.0f)-length_of_line/2;
			if(len1 < 10) {
				len1=16;
			}
			int len3= (int)(up_house/2.0f)-height_of_fon/2;
			// Text wider than two thirds of the width moves down half a line.
			if(length_of_line > right2*2/3) {
		     len3= len3+height_of_fon/2;
			}
			g.setColor(Color.white);
			g.drawString(text, len1-1, len3+fm.getAscent()+2);
			g.setColor(topclo);
			g.drawString(text, len1+2, len3+fm.getAscent()+5);
			g.setColor(backgr);
			g.drawString(text, len1, len3+fm.getAscent()+3);
		}
  } else if (st==12) {
		Rectangle left_box2= l.getBounds();
		int length_of_line=fm.stringWidth(text);
		int height_of_fon =fm.getHeight()+6;
		int left_x=0;
		int top_y=0;
		int right2=(int)(left_box2.getWidth ())-2;
		int down2 =(int)(left_box2.getHeight())-2;
		int arc=height_of_fon*2;
		int len_front=right2/2-length_of_line/2;
		if(bg != null) {
				drawImage1(g, bg, new Rectangle(left_x, top_y+height_of_fon, right2, down2-height_of_fon));
		}
		Area que_shape = new Area(new RoundRectangle2D.Float(left_x,top_y,right2,down2,arc,arc));
		Area que_body  = new Area(new RoundRectangle2D.Float(left_x,top_y+height_of_fon,right2,down2-height_of_fon,0,0));
		Area que3      = new Area(new RoundRectangle2D.Float(left_x,top_y,right2,height_of_fon,0,0));
		que_shape.add(que_body);
		que3.intersect(que_shape);
		Color backgr  = l.getForeground();
		Color topclo  = l.getBackground();
		// The paint in use before the gradient is restored for the outline.
		Paint old_paint = g.getPaint();
		g.setPaint(new GradientPaint(left_x, top_y-10, backgr, left_x, top_y+height_of_fon/2, topclo, true));
		g.fill(que3);
		g.setColor(Color.black);
		if(text.length() > 0) {
			g.drawString(text, left_x+len_front, top_y+3+fm.getAscent());
		}
		g.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
		g.setPaint(old_paint);
		g.draw(que_shape);
  } else if (st==13) {
  		Rectangle left_box2= l.getBounds();
  		int len    =  fm.stringWidth(text)+6;
  		int h1     =  fm.getHeight()-3;
  		int bord   =  8;
		  if(bg != null) {		
				drawImage1(g, bg, new Rectangle(0, 0, left_box2.width-1, left_box2.height-1));
		  }
			Color brig_color = l.getBackground();
	    if (brig_color.getRed() == 255 && brig_color.getGreen()==255 && brig_color.getBlue()==255) {
			  	brig_color = scheme_color;
		  } 
			int left_x = 0;
			int top_y  = h1;
			g.setColor(brig_color.darker());
			g.setStroke(new BasicStroke(2.0f,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER));
			// outline of a folder tab
			g.drawLine(0, 6, 0, left_box2.height-1);
			g.drawLine(0, left_box2.height-1, left_box2.width-1, left_box2.height-1);
			g.drawLine(left_box2.width-1, left_box2.height-1, left_box2.width-1, top_y);
			g.drawLine(left_box2.width-1, top_y, len+6, top_y);
			g.drawLine(len+6, top_y, len+6, 6);
			g.drawLine(len+6, 6, len, 0);
			g.drawLine(len, 0, 6, 0);
			g.drawLine(6, 0, 0, 6);
			g.setColor(brig_color);
			g.fillRect(left_x+bord, top_y+bord, left_box2.width-bord-bord-1, left_box2.height-top_y-bord-bord-1);
			g.setColor(l.getForeground());
			g.drawString(text, fm.getLeading()+2, fm.getAscent()+2);
} else if(st == 14) {
  		Rectangle left_box2 = l.getBounds();
  		int      len = fm.stringWidth(text)+6;
  		int      h1  = fm.getHeight()+8;
		  if(bg != null) {		
				drawImage1(g, bg, new Rectangle(0, 0, left_box2.width-1, left_box2.height-1));
		  }
			Color brig_color = l.getBackground();
	    if (brig_color.getRed() == 255 && brig_color.getGreen()==255 && brig_color.getBlue()==255) {
			  	brig_color = scheme_color;
		  } 
			Rectangle r = l.getBounds();
			// Halfway between the background colour and white: scheme_color (168,168,244) gives
			// (211,211,249).
			Color dark_color1 = new Color((brig_color.getRed()+255)/2,(brig_color.getGreen()+255)/2,(brig_color.getBlue()+255)/2);
			g.setColor(brig_color);
 			g.setPaint(new GradientPaint(new Point2D.Float(r.width/2,0), Color.white, new Point2D.Float(r.width/2,r.height), dark_color1, true));
			Area que = new Area(new RoundRectangle2D.Float(0,0,r.width-1,r.height-1,10,10));
		  g.fill(que);
			
		g.setColor(brig_color);
		g.fillRect(0,0,left_box2.width-1,h1);      
		int left_x;
		left_x    = fm.getLeading() + (left_box2.width - len)/2 - 2;
		if(left_x < fm.getLeading() + 2) {
		  left_x = fm.getLeading() + 2;
		}
		if(len+32 < r.width) {
					g.setColor(dark_color1);
					g.drawLine(8, h1/2-2, left_x-8,          h1/2-2);
					g.drawLine(8, h1/2,   left_x-8,          h1/2);
		      g.drawLine(left_x+len+4, h1/2-2, left_box2.width-8-2, h1/2-2);
		      g.drawLine(left_x+len+4, h1/2  , left_box2.width-8-2, h1/2);
		}
		g.setColor(l.getForeground());
		g.drawString(text, left_x, fm.getAscent()+2);      
} 
}
/**
 * Paints enabled text in this order: a fixed style_type, a style taken from a parent of class
 * unnamed.cLabel, a "~" script, and otherwise character by character with "#" row markers,
 * AUTO_WRAP and mnemonic underline.
 */
protected void paintEnabledText(JLabel abl,
																Graphics g2, 
																String s,         int textX, int textY)
{

	Graphics2D g = (Graphics2D) g2;
	// The same quality hints as paintText, without the general anti-aliasing hint.
	if(g.getFont().getSize() > 20 &&
		!System.getProperty("java.version").startsWith("1.3")) {
		RenderingHints rh = new RenderingHints( RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
  	rh.add(new RenderingHints(RenderingHints.KEY_RENDERING,   RenderingHints.VALUE_RENDER_QUALITY));		
  	g.setRenderingHints(rh);
	}

	if(this.style_type != -1) {
		paintText(abl, g, s, textX, textY, style_type, "");
		return;  							
	}
	Container con = abl.getParent();
	// The parent must be a cLabel. Its table must come back under "data" in the map passed to
	// equals.
	if(con != null && con.getClass().getName().equals("unnamed.cLabel")) { 
	  // the parent hands back its attribute table through equals()
	  Hashtable a = new Hashtable();
	  a.put("obj", "data");
	  con.equals (     a    );
    Hashtable sl = (Hashtable)a.get("data");
		// A missing or zero "style" falls through to normal drawing; "sbg" names the background
		// image for paintText.
		Integer     i = (Integer)sl.get("style");                             
		if(i == null) {
		  i = new Integer(0);
		}
		String s1 = (String)sl.get("sbg");
		if(s1 == null) {
		  s1 = "";
		}
		if(i.intValue() != 0) {
			paintText(abl, g, s, textX, textY, i.intValue(), s1);
			return;
		}	
	}
	int accChar;
  
	try {
	  // If the index method throws, the mnemonic character is used in its place as the index.
	  accChar = abl.getDisplayedMnemonicIndex();                        
	} catch(Throwable e) {
	  accChar = abl.getDisplayedMnemonic();
	}

	
	g.setColor(abl.getForeground ());
	// Layout sets this field only for scripts and row text, so their markup is read from the
	// string as given even if layout wrapped or trimmed the returned copy.
	if(text != null) {
	  s=text;
	}
	
	// Scripts draw at their own coordinates from the graphics origin; textX and textY are not
	// used.
	if((s.startsWith ("~")) && (s.indexOf(";") != -1)) {
	  bLabelUI.paint3(g, s);
		return;
	} 
	
	boolean multi_line = false;
	if ((s.startsWith ( "#") && !s.startsWith("##")) &&
			(s.endsWith     ( "#")               && (s.length() != 1)))  {
			multi_line = true;
	}
	// Same wrapping rule as in layout, against the label's current width.
	if (AUTO_WRAP) {
			FontMetrics fm = g.getFontMetrics();
			StringBuffer sb = new StringBuffer();
			int c_w_max = abl.getWidth ();
			char ch;
			int count = 0;
			for(int i = 0 ; i < s.length() ; i++) {
				ch = s.charAt(i);
				int temp_w = 0;
				if((ch == '\r') || (ch == '\n')) {
					count = 0; 
				} else {
					temp_w = computeStringWidth(fm, String.valueOf(ch));
					if((temp_w + count) > c_w_max) {
						count = 0; 
						sb.append("\r\n");
					}
				}
				sb.append(ch);  
				count += temp_w;
			}
			s = sb.toString (); 
	 }
	// Negative x becomes 1 for left-aligned text or text without leading or trailing blanks; other
	// text keeps its x.
	if(textX < 1) {
		if(abl.getHorizontalAlignment () == LEFT) {
			  textX=1;
		} else if(s.length() == s.trim().length()) {
			  textX=1;
		}
	}
	if(textY < 1) {
		  textY = 1;
	}                     
	
	FontMetrics fm = null; 
	try {
		fm =g.getFontMetrics();
	} catch(Exception e) {
		fm = bLabelUI.getFontMetrics(abl, g);
  }

	// StringTokenizer skips empty tokens, so blank lines add no height.
	StringTokenizer st = new StringTokenizer(s, "\r\n");
	int v      =0;                          // y offset of the current row
	// Default row height is 1.4 × font size: 12 points gives 16.
	int frm=(int)(g.getFont().getSize()*1.4); // default row height
	while(st.hasMoreTokens()) {
		String one=st.nextToken();
		int len1 = 0;       // x offset inside the row
		int frm1 = frm;     // height of the current row
		int off  = 0;       // vertical shift of rows taller than the default
		for(int i = 0; i < one.length(); i++) {
			int start = i;
			char ch = one.charAt(i);
			// In row mode a '#' that is last in the line is skipped, and "##" draws one '#': i
			// moves to the second '#', which is then drawn.
			if (ch == '#'&&(multi_line)) {
				if (i == (one.length() - 1)) {
					continue;
				}
				if (one.charAt(i + 1) != '#') {
					// "#xy:" or "#xyNN:" starts a row; x / y == '1' draws the right / bottom separator, NN is the row height
					int atsign = one.indexOf(":",i);
					// Height of the row before this marker; a marker after the line start moves v
					// down by it.
					int prev = frm1;
					String sub_one="11";
					if(atsign != -1) { 
						if ((atsign-i)==3) {
								sub_one=one.substring(i+1,i+3);
								i += 3;
							  frm1=frm;
								off=0;
						} else if((atsign-i)==5) { 
								sub_one=one.substring(i+1,i+3);
								i += 5;
								try {
									frm1=Integer.parseInt(one.substring(i-2,i));
									// A taller row shifts ASCII glyphs down by half the
									// difference: default 16 and NN 30 give an offset of 7.
									off=(frm1-frm)/2;
								} catch(Exception e) {
									frm1=frm;
									off=0;
								}
						}
					} else {
						frm1=frm;
						off=0;
					}
					Color cc_0= g.getColor ();
					// Right separator: a dark line at width − 2 and a highlight at width − 1, as
					// tall as the row.
					if(sub_one.charAt(0) =='1') {
						g.getClip().getBounds();
						int y_adj = v;
						int div=abl.getWidth ();
						if (start != 0) {
							y_adj = v+prev;
						}
		  			g.setColor(MetalLookAndFeel.getControlDarkShadow()  );
		  	  	g.drawLine(div-2, y_adj, div-2, y_adj+frm1);
		  			g.setColor(MetalLookAndFeel.getControlHighlight()   );
		  	  	g.drawLine(div-1, y_adj, div-1, y_adj+frm1);
					}
					if(sub_one.charAt(1) =='1') {
						g.getClip().getBounds();
						int y_adj = v+frm1;
						int div=abl.getWidth ();
						if (start != 0) {
							y_adj = v+frm1+prev;
						}
		  			g.setColor(MetalLookAndFeel.getControlDarkShadow()  );
		  	  	g.drawLine(0,y_adj-2,div-2,y_adj-2);
		  			g.setColor(MetalLookAndFeel.getControlHighlight()   );
		  	  	g.drawLine(0,y_adj-1,div-2,y_adj-1);
					}
					g.setColor(cc_0);
					// A marker at the start of a line keeps v; a later one moves down by the
					// previous row and restarts x at 0.
					if (start==0) {
					  continue;
					}
					v = v+prev;
					len1=0;
					continue;
				}
				i++;
			}
			int len;
			// Underlines the character whose position within the current line equals the mnemonic
			// index.
			int underline = (accChar == i) ? 0 : -1;
			// ASCII characters use the label font's metrics and the row's vertical offset.
			if (( ch <128) && (0 < ch) ) {
		  	    len = fm.charWidth(ch);
			  	  int x_adj=textX+len1;
		  	    int y_adj=textY+v+off;
	  	     	try {
	    	    	   BasicGraphicsUtils.drawStringUnderlineCharAt(g, String.valueOf(ch), underline, x_adj, y_adj);
	  	     	} catch(Throwable e) {
	  	       		BasicGraphicsUtils.drawString(g,                String.valueOf(ch), underline, x_adj, y_adj);
	  	     	} 
			} else if(ch >= '\uE000' && ch <= '\uEFFF') {
					// private use area characters come from the EUDC font
					Font gf = g.getFont();
					// Private-use characters are drawn in the font from performer.getEUDCFont,
					// with the current style and size, and the previous font is restored
					// afterwards.
					Font currentFont = performer.getEUDCFont().deriveFont(gf.getStyle(),gf.getSize());
					g.setFont( currentFont  );
	  			len = g.getFontMetrics(currentFont).stringWidth(new StringBuffer().append("").append(ch).toString());
			  	int x_adj=textX+len1;
		  	  int y_adj=textY+v;
	  	     	try {
	    	    	   BasicGraphicsUtils.drawStringUnderlineCharAt(g, String.valueOf(ch), underline, x_adj, y_adj);
	  	     	} catch(Throwable e) {
	  	       		BasicGraphicsUtils.drawString(g,                String.valueOf(ch), underline, x_adj, y_adj);
	  	     	} 	  				
		    	  g.setFont(gf);
			} else {
				len=fm.charWidth(ch);
		  	int x_adj = textX+len1;
		  	int y_adj = textY+v;
	  	     	try {
	    	    	   BasicGraphicsUtils.drawStringUnderlineCharAt(g, String.valueOf(ch), underline, x_adj, y_adj);
	  	     	} catch(Throwable e) {
	  	       		BasicGraphicsUtils.drawString(g,                String.valueOf(ch), underline, x_adj, y_adj);
	  	     	} 
  			}
  			len1=len1+len;
		}  // each character
		// Each line moves down by the default row height, not by a taller row's NN.
		v = v+frm;
	}    // each line
} // paintEnabledText() -end-

/**
 * Renders a frame style to an image without a visible label: bounds and colours come from the x1,
 * y1, x2, y2, color and backcolor entries, x2 and y2 giving the image size. The "font" entry reads
 * "name-style-size"; a parse error keeps whatever was set before it, so "Serif-bold-x" keeps the
 * name Serif but style plain and size 12. The image is filled white, then paintText runs.
 */
public static BufferedImage paintText(Hashtable sl, String text, int style) {
	int pad = 0;
	int x1  = ((Integer)sl.get("x1")).intValue()+pad;
	int y1  = ((Integer)sl.get("y1")).intValue()+pad;
	int x2  = ((Integer)sl.get("x2")).intValue()-pad*2;
	int y2  = ((Integer)sl.get("y2")).intValue()-pad*2;
	int c1  = (Integer)sl.get("color");
	int c2  = (Integer)sl.get("backcolor");
	Color    foreground = new Color(c1);
	Color    background = new Color(c2);
  // The label only supplies bounds, colours and alignment to paintText; it is never shown.
  JLabel   jl  = new JLabel(text);
	jl.setBounds(x1, y1, x2, y2);
  jl.setForeground(foreground);
	jl.setBackground(background);
  String c = (String)sl.get("font");
  String fontName = "細明體";
  String style_name = "PLAIN";
  int    font_size      = 12;
  int st         = 0;
  try {
		String[] temp = convert.separStr(c, "-");
    fontName  = temp[0].trim();
    font_size = Integer.parseInt(temp[2].trim());
		style_name= temp[1].trim().toLowerCase();
		if(style_name.equals("bold")) {
		  st = Font.BOLD;
		} else if (style_name.equals("italic")) {
		  st = Font.ITALIC;
		}
	}catch(Exception e) {
	}
  Font font_to_paint = new Font(fontName, st, font_size);
  BufferedImage im = new BufferedImage(x2, y2, BufferedImage.TYPE_INT_RGB);
  Graphics2D g = (Graphics2D)(im.createGraphics());
  g.setColor(Color.white);
  g.fillRect(0,0,x2,y2);
  g.setColor(foreground);
  g.setFont(font_to_paint);
  String styleName = (String)sl.get("sbg");
  if(styleName == null) {
		styleName="";
	}

	// A null "sbg" is treated as no background image.
	paintText(jl, g, text, 1, 1, style, styleName);

	return im;
}


/**
 * Drops both input maps and the action map, removing the mnemonic bindings installed on press and
 * at install.
 */
protected void uninstallKeyboardActions(JLabel c)
{
	SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_FOCUSED, null);
	SwingUtilities.replaceUIInputMap(c, JComponent.WHEN_IN_FOCUSED_WINDOW, null);
	SwingUtilities.replaceUIActionMap(c, null);
}
    /**
     * Same mapping as adjustBC1; called by paint3 before the data is set on the barcode.
     */
    public static void adjustBC(barCode bc, String bc_code) {
			 int id=0;
			 if (bc_code.equals("CODE 128")) {
					id=13; bc.Code128Set='B'; bc.checkCharacter=true; 
			 } else if (bc_code.equals("CODE 39")) {
					id=0;
			 } else if (bc_code.equals("EAN 8")) {
					id=11; bc.Code128Set='B'; bc.checkCharacter=true;
			 } else if (bc_code.equals("EAN 13")) {
					id=10; bc.Code128Set='B'; bc.checkCharacter=true;
			 } 
			 bc.setSymbologyID(id);
    }

// tiles the image over the rectangle
public static void drawImage1(
	Graphics g, Image bg, Rectangle r) {
	int w = bg.getWidth(null);
	int h = bg.getHeight(null);	
	if (w <= 0 || h <= 0) {
		return;
	}
	Graphics2D g2 = (Graphics2D)g;
	Shape clip1 = g2.getClip();

	g2.clip(r);
 	for (int i=r.x; i<r.x+r.width; i += w) {		
 		for (int j=r.y; j<r.y+r.height; j += h) {
			g2.drawImage(bg, i, j, null);
		}
	}
	g2.setClip(clip1);
}
/**
 * "press" and "release" are the action names used by the input maps that installKeyboardActions
 * and PressAction build.
 */
ActionMap createActionMap() {
    ActionMap map = new ActionMapUIResource();
    map.put("press", new PressAction() );
    map.put("release", new ReleaseAction());
    return map;
}

/**
 * Returns at once when there is neither icon nor text; otherwise lays out against the label's area
 * inside its insets, paints the icon, then paints text through the HTML view or the enabled or
 * disabled text methods.
 */
public void paint(Graphics g, JComponent c) {
  	JLabel abl = (JLabel)c;
  	String text = abl.getText();
  	Icon icon = (abl.isEnabled()) ? abl.getIcon() : abl.getDisabledIcon();
  	if ( (icon == null) && (text == null) ) {
  		return;
  	} 
	FontMetrics fm = null;
	try {
		fm =g.getFontMetrics();
	} catch(Exception e) {
		fm = bLabelUI.getFontMetrics(abl, g);
	}
  	Insets insets = c.getInsets(paintViewInsets);
  	paintViewR.x = insets.left;
  	paintViewR.y = insets.top;
  	paintViewR.width = c.getWidth () - (insets.left + insets.right);
  	paintViewR.height = c.getHeight() - (insets.top + insets.bottom);
  	paintIconR.x = paintIconR.y = paintIconR.width = paintIconR.height = 0;
  	paintTextR.x = paintTextR.y = paintTextR.width = paintTextR.height = 0;
  	// Cleared so a value left by an earlier label on this shared instance cannot be drawn; layout
  	// sets it again when needed.
  	this.text = null;
  	String clippedText = layoutCL(abl, fm, text, icon, paintViewR, paintIconR, paintTextR);
	if (icon != null) {
  	   icon.paintIcon(c, g, paintIconR.x, paintIconR.y);
	}
	
	if (text != null) {
	  View v = (View) c.getClientProperty("html");
	  if (v != null) {
	        // The wrapper lets the vertical switch change how the HTML view draws its strings.
	        v.paint(new GraphicsWrapper(g), paintTextR);
	  } else {
		int textX = paintTextR.x;
		// Baseline is the text rectangle's top plus the font ascent.
		int textY = paintTextR.y + fm.getAscent();
		if (abl.isEnabled()) {
		    paintEnabledText(abl, g, clippedText, textX, textY);
		} else {
		    paintDisabledText(abl, g, clippedText, textX, textY);
		}
	  }
	}
}

	protected void installComponents(JLabel c){
	 	// Creates or clears the HTML view in the "html" client property from the current text.
	 	BasicHTML.updateRenderer(c,c.getText());
	}

  /**
   * Installs colours and font, then the HTML renderer, then the mnemonic bindings.
   */
  public void installUI(JComponent c) {
	installDefaults((JLabel)c);
	installComponents((JLabel)c);
	installKeyboardActions((JLabel)c);
  }

  public void propertyChange(PropertyChangeEvent e) {
	String changeName = e.getPropertyName();
	// Text, font and colour all feed the HTML view, so any of them rebuilds it; labelFor and
	// mnemonic changes rebuild the bindings.
	if("text".equals(changeName) ||
	   "font".equals(changeName) ||
	   "foreground".equals(changeName)) {
	    JLabel lbl = (JLabel) e.getSource();
	    BasicHTML.updateRenderer(lbl,lbl.getText());
	} else if("labelFor".equals(changeName) ||
	   "displayedMnemonic".equals(changeName)) {
		installKeyboardActions((JLabel)e.getSource());
	} 
  }

/**
 * Reads root_path + fn into memory in 512-byte chunks; any exception gives null.
 */
static byte[] getByte(String fn) {
	 try {
	   ByteArrayOutputStream bout=new ByteArrayOutputStream();
     int size=0;
	   FileInputStream jafi = new FileInputStream(root_path+fn);
     int pad = 512;
     byte max[]=new byte[pad];
     while((size=jafi.read(max))!=-1) {
	 		  bout.write(max,0,size);
     }     	
     jafi.close();
	   return bout.toByteArray();
   } catch (Exception e) {
	 	return null;
   }
}

/**
 * Tries SwingUtilities2.getFontMetrics by reflection; if that fails or gives null, it logs to
 * stderr and uses Serif with the label font's style and size.
 */
static java.awt.FontMetrics getFontMetrics(JLabel jLabel1, Graphics g) {
	FontMetrics fm = null;
	try {		
		 java.lang.Class lop = java.lang.Class.forName("com.sun.java.swing.SwingUtilities2");
		 java.lang.reflect.Method mtchk= lop.getMethod("getFontMetrics", new Class[] {  java.lang.Class.forName("javax.swing.JComponent"),  java.lang.Class.forName("java.awt.Graphics") });
		 fm = (FontMetrics) mtchk.invoke(null, new Object[] { jLabel1, g });
	} catch(InvocationTargetException e) {
	} catch(Throwable e) {
	}
	if (fm==null) {
		Font f  = jLabel1.getFont();
		int fSize = f.getSize();          
		int fStyle = f.getStyle(); 					      
		System.err.println("Font "+f+" metrics null! use default font instead!");
		f = new Font( "Serif", fStyle,  fSize);
		fm = g.getFontMetrics (f);
	}
	return fm;
}

/**
 * A colour that Color.brighter turns into pure white goes halfway to white instead: (200,200,200)
 * brightens to 255 per channel, so this returns (227,227,227).
 */
public static Color brighter(Color c) {
	Color b = c.brighter();
	if (b.getRed() == 255 && b.getGreen() == 255 && b.getBlue() == 255) {
		b = new Color((c.getRed()+255)/2, (c.getGreen()+255)/2, (c.getBlue()+255)/2);
	}
	return b;
}

  public Dimension getPreferredSize(JComponent c) {
	JLabel lbl = (JLabel)c;
	String text = lbl.getText();
	Icon icon = (lbl.isEnabled()) ? lbl.getIcon() : lbl.getDisabledIcon();
	Insets insets = lbl.getInsets(viewInsets);
	Font font = lbl.getFont();
	int dx = insets.left + insets.right;
	int dy = insets.top + insets.bottom;
	// No icon, and either no text or no font: the size is just the insets; then no text or no font
	// with an icon: icon size plus insets.
	if((icon == null) && ((text == null) || ((text != null) && (font == null) ) ) ) {
		return new Dimension(dx, dy);
	} else if ((text == null) || ((icon != null) && (font == null) ) ) {
		return new Dimension(icon.getIconWidth() + dx, icon.getIconHeight() + dy);
	} else {
		FontMetrics fm = lbl.getToolkit ().getFontMetrics(font);
		iconR.x = iconR.y = iconR.width = iconR.height = 0;
		textR.x = textR.y = textR.width = textR.height = 0;
		viewR.x = dx;
		viewR.y = dy;
		// A very large view area keeps layout from wrapping or trimming, so the result is the
		// unconstrained size.
		viewR.width = viewR.height = Short.MAX_VALUE;
		layoutCL(lbl, fm, text, icon, viewR, iconR, textR);
		int x1= Math.min(iconR.x, textR.x);
		int x2 = Math.max(iconR.x + iconR.width, textR.x + textR.width);
		int y1 = Math.min(iconR.y, textR.y);
		int y2 = Math.max(iconR.y + iconR.height, textR.y + textR.height);
		Dimension newD = new Dimension(x2 - x1, y2 - y1);
		newD.width += dx;
		newD.height += dy;
		return newD;
	}
	
}

	public Dimension getMinimumSize(JComponent c) {
		Dimension d = getPreferredSize(c);
		View view = (View) c.getClientProperty("html");
		if(view != null) {
			d.width -= view.getPreferredSpan(View.X_AXIS) - view.getMinimumSpan(View.X_AXIS);
		}
		return d;
	}

	/**
	 * Feeds the label's own alignments, text positions and icon-text gap into layoutCompoundLabel.
	 */
	protected String layoutCL(JLabel c, FontMetrics fm, String t, Icon i, Rectangle v, Rectangle i_Rec, Rectangle t_Rec) {
	return layoutCompoundLabel(c, fm, t, i, c.getVerticalAlignment(), c.getHorizontalAlignment(), c.getVerticalTextPosition(), c.getHorizontalTextPosition(), v, i_Rec, t_Rec, c.getIconTextGap());
	}

	protected void uninstallListeners(JLabel c){
		c.removePropertyChangeListener(this);
	}

	/**
	 * Splits at each literal occurrence of sep and keeps empty pieces: "A,,B" gives ["A","","B"],
	 * and a string without sep gives one element.
	 */
	public static Vector cutToken(String s, String sep) {
		Vector v = new Vector();
		int from = 0;
		int pos;
		while((pos = s.indexOf(sep, from)) != -1) {
			v.addElement(s.substring(from, pos));
			from = pos + sep.length();
		}
		v.addElement(s.substring(from));
		return v;
	}

	// resolves LEADING / TRAILING against the component orientation
	public String layoutCompoundLabel(JComponent c, FontMetrics fm, String text, Icon icon, int verticalAlignment, int horizontalAlignment, int verticalTextPosition, int horizontalTextPosition, Rectangle viewR, Rectangle iconR, Rectangle textR, int gap) {
		// A null component counts as left to right, and vertical values pass through unchanged.
		boolean orientationIsLeftToRight = true;
		int hAlign = horizontalAlignment;
		int hTextPos = horizontalTextPosition;
		if (c != null && !c.getComponentOrientation().isLeftToRight()) {
			orientationIsLeftToRight = false;
		}
		switch (horizontalAlignment) {
			case LEADING:
				hAlign = orientationIsLeftToRight ? LEFT : RIGHT;
				break;
			case TRAILING:
				hAlign = orientationIsLeftToRight ? RIGHT : LEFT;
				break;
			default:
				break;
		}
		switch (horizontalTextPosition) {
			case LEADING:
				hTextPos = orientationIsLeftToRight ? LEFT : RIGHT;
				break;
			case TRAILING:
				hTextPos = orientationIsLeftToRight ? RIGHT : LEFT;
				break;
			default:
				break;
		}
		return layoutCompoundLabelImpl(c, fm, text, icon, verticalAlignment, hAlign, verticalTextPosition, hTextPos, viewR, iconR, textR, gap);
	}

/**
 * This subclass of HTMLEditorKit overrides getViewFactory()
 * so that ImageView is loaded synchronously.
 */
static class BasicEditorKit extends HTMLEditorKit {

	/**
	 * Shared by all kits: built once from the margin rules, with the standard HTMLEditorKit sheet
	 * linked behind it.
	 */
	private static StyleSheet defaultStyles;

	public StyleSheet getStyleSheet() {
		if( defaultStyles == null ) {
			defaultStyles = new StyleSheet();
			StringReader r = new StringReader(styleChanges);
			try {
			  defaultStyles.loadRules(r,null);
			} catch(Throwable e) {
			}
			r.close();
			defaultStyles.addStyleSheet(super.getStyleSheet());
		}
		return defaultStyles;
	}

	public ViewFactory getViewFactory() {
		return basicHTMLViewFactory;
	}

	/**
	 * Each document gets its own sheet linked to the shared one, so the body rule added by
	 * BasicDocument stays with that document.
	 */
	public Document createDefaultDocument(Font defaultFont, Color foreground) {
		StyleSheet styles = getStyleSheet();
		StyleSheet ss = new StyleSheet();

		ss.addStyleSheet(styles);

		BasicDocument doc = new BasicDocument(ss,defaultFont,foreground);
		doc.setAsynchronousLoadPriority(Integer.MAX_VALUE);
		doc.setPreservesUnknownTags(false);
		return doc;
	}

}

	/**
	 * On Alt+mnemonic, if the target is enabled, binds the release of Alt+mnemonic and a bare Alt
	 * release to "release" while the label has focus, then focuses the label so those releases
	 * reach it.
	 */
	static class PressAction extends AbstractAction {

		public void actionPerformed(ActionEvent evt) {
			JLabel label = (JLabel) evt.getSource();
			Component c = label.getLabelFor();
			if(c != null && c.isEnabled()) {
				InputMap map = SwingUtilities.getUIInputMap(label, JComponent.WHEN_FOCUSED);
				if(map == null) {
					map = new InputMapUIResource();
					SwingUtilities.replaceUIInputMap(label,JComponent.WHEN_FOCUSED, map);
				}
				map.put(KeyStroke.getKeyStroke(label.getDisplayedMnemonic(), KeyEvent.ALT_MASK, true), "release");
				map.put(KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED, KeyEvent.ALT_MASK, true), "release");
				c = label.getLabelFor();
				label.requestFocus();
			}
		} 
	} 

	/**
	 * Removes the two release bindings and moves focus to the labelled component, completing the
	 * press/release pair.
	 */
	static class ReleaseAction extends AbstractAction {

		public void actionPerformed(ActionEvent evt) {
			JLabel label = (JLabel) evt.getSource();
			Component c = label.getLabelFor();
			if(c != null && c.isEnabled()) {
				InputMap map = SwingUtilities.getUIInputMap(label, JComponent.WHEN_FOCUSED);
				if(map != null) {
					map.remove(KeyStroke.getKeyStroke(label.getDisplayedMnemonic(), KeyEvent.ALT_MASK, true));
					map.remove(KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED, KeyEvent.ALT_MASK, true));
				}
				c = label.getLabelFor();
				c.requestFocus();
			}
		} 
	} 

	/**
	 * Graphics delegate used for HTML views; draws text vertically when
	 * {@code bLabelUI.vertical} is set.
	 */
	class GraphicsWrapper extends Graphics2D {
		/**
		 * The wrapped graphics; each call below passes through to it unchanged except
		 * drawString(String, int, int).
		 */
		Graphics2D g;

		public GraphicsWrapper(Graphics graphics) {
			g = (Graphics2D) graphics;
		}

		public AffineTransform getTransform() {
			return g.getTransform();
		}

		public void setTransform(AffineTransform transform) {
			g.setTransform(transform);
		}

		public void addRenderingHints(Map map) {
			g.addRenderingHints(map);
		}

		public Rectangle getClipBounds() {
			return g.getClipBounds();
		}

		public void drawLine(int x1, int y1, int x2, int y2) {
			g.drawLine(x1, y1, x2, y2);
		}

		public boolean hit(Rectangle rect, Shape s, boolean onStroke) {
			return g.hit(rect, s, onStroke);
		}

		public void fill(Shape s) {
			g.fill(s);
		}

		public void fillOval(int x, int y, int width, int height) {
			g.fillOval(x, y, width, height);
		}

		// non-ASCII characters are drawn rotated 90 degrees counter-clockwise
		public void g_drawString1(Graphics2D g2, String s, int x, int y) {
			if(s.charAt(0) < 128 && 0 < s.charAt(0)) {
				g2.drawString(s, x, y);
				return;
			}
			x += 3;
			y += 2;
			double d = Math.PI / 2;
			g2.rotate(-d, x, y);
			g2.drawString(s, x, y);
			g2.rotate(d, x, y);
		}

		public void rotate(double theta) {
			g.rotate(theta);
		}

		public void rotate(double theta, double x, double y) {
			g.rotate(theta, x, y);
		}

		public void translate(double tx, double ty) {
			g.translate(tx, ty);
		}

		public void translate(int x, int y) {
			g.translate(x, y);
		}

		public Graphics create() {
			return g.create();
		}

		public void drawGlyphVector(GlyphVector gv, float x, float y) {
			g.drawGlyphVector(gv, x, y);
		}

		public Font getFont() {
			return g.getFont();
		}

		public void setFont(Font font) {
			g.setFont(font);
		}

		public FontMetrics getFontMetrics(Font f) {
			return g.getFontMetrics(f);
		}

		public RenderingHints getRenderingHints() {
			return g.getRenderingHints();
		}

		public GraphicsConfiguration getDeviceConfiguration() {
			return g.getDeviceConfiguration();
		}

		public void setRenderingHints(RenderingHints hints) {
			g.setRenderingHints(hints);
		}

		public void clearRect(int x, int y, int width, int height) {
			g.clearRect(x, y, width, height);
		}

		public void copyArea(int x, int y, int width, int height, int dx, int dy) {
			g.copyArea(x, y, width, height, dx, dy);
		}

		public void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
			g.drawRoundRect(x, y, width, height, arcWidth, arcHeight);
		}

		public void dispose() {
			g.dispose();
		}

		public void setRenderingHints(Map map) {
			g.setRenderingHints(map);
		}

		public void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
			g.fillRoundRect(x, y, width, height, arcWidth, arcHeight);
		}

		public Paint getPaint() {
			return g.getPaint();
		}

		public void setPaint(Paint paint) {
			g.setPaint(paint);
		}

		public void setXORMode(Color c1) {
			g.setXORMode(c1);
		}

		public void drawArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
			g.drawArc(x, y, width, height, startAngle, arcAngle);
		}

		public void drawString(String s, float x, float y) {
			g.drawString(s, x, y);
		}

		public void drawString(AttributedCharacterIterator iterator, float x, float y) {
			g.drawString(iterator, x, y);
		}

		public void drawString(AttributedCharacterIterator iterator, int x, int y) {
			g.drawString(iterator, x, y);
		}

		public void shear(double shx, double shy) {
			g.shear(shx, shy);
		}

		/**
		 * With vertical set, each CR/LF line is drawn 1.4 × font size below the last. ASCII
		 * advances by its width; other characters advance by the font size and are offset to
		 * centre them. Example: 12-point font, leading 0, descent 3, glyph 12 wide gives x + len1
		 * + 11 and y + order × 16 − 1.
		 */
		public void drawString(String s, int x, int y) {
			if(!bLabelUI.vertical) {
				g.drawString(s, x, y);
				return;
			}
			FontMetrics fm = g.getFontMetrics();
			StringTokenizer st = new StringTokenizer(s, "\r\n");
			int order = 0;
			int ml = (int)(g.getFont().getSize()*1.4);
			while(st.hasMoreTokens()) {
				String one = st.nextToken();
				int len1 = 0;
				int h = fm.getFont().getSize();
				for(int i = 0; i < one.length(); i++) {
					String one1 = one.substring(i, i+1);
					int len = h;
					if((one1.charAt(0)<128)&&(0< one1.charAt(0))) {
						len = fm.stringWidth(one1);
						g_drawString1(g, one1, x+len1, y+order*ml);
					} else {
						int x1 = x + len1 + fm.getDescent() + ((len - fm.getLeading())/2+2);
						int y1 = y + order*ml + fm.getLeading() - ((len - fm.stringWidth(one1))/2+1);
						g_drawString1(g, one1, x1, y1);
					}
					len1 = len1+len;
				}
				order = order+1;
			}
		}

		public Composite getComposite() {
			return g.getComposite();
		}

		public void setComposite(Composite comp) {
			g.setComposite(comp);
		}

		public void transform(AffineTransform tx) {
			g.transform(tx);
		}

		public void drawPolygon(int[] xPoints, int[] yPoints, int nPoints) {
			g.drawPolygon(xPoints, yPoints, nPoints);
		}

		public void drawRenderedImage(RenderedImage img, AffineTransform xform) {
			g.drawRenderedImage(img, xform);
		}

		public void drawRenderableImage(RenderableImage img, AffineTransform xform) {
			g.drawRenderableImage(img, xform);
		}

		public void drawImage(BufferedImage img, BufferedImageOp op, int x, int y) {
			g.drawImage(img, op, x, y);
		}

		public void setClip(int x, int y, int width, int height) {
			g.setClip(x, y, width, height);
		}

		public void clip(Shape s) {
			g.clip(s);
		}

		public boolean drawImage(Image img, AffineTransform xform, ImageObserver obs) {
			return g.drawImage(img, xform, obs);
		}

		public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
				ImageObserver observer) {
			return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, observer);
		}

		public boolean drawImage(Image img, int dx1, int dy1, int dx2, int dy2, int sx1, int sy1, int sx2, int sy2,
				Color bgcolor, ImageObserver observer) {
			return g.drawImage(img, dx1, dy1, dx2, dy2, sx1, sy1, sx2, sy2, bgcolor, observer);
		}

		public boolean drawImage(Image img, int x, int y, int width, int height, Color bgcolor, ImageObserver observer) {
			return g.drawImage(img, x, y, width, height, bgcolor, observer);
		}

		public boolean drawImage(Image img, int x, int y, int width, int height, ImageObserver observer) {
			return g.drawImage(img, x, y, width, height, observer);
		}

		public boolean drawImage(Image img, int x, int y, ImageObserver observer) {
			return g.drawImage(img, x, y, observer);
		}

		public boolean drawImage(Image img, int x, int y, Color bgcolor, ImageObserver observer) {
			return g.drawImage(img, x, y, bgcolor, observer);
		}

		public Shape getClip() {
			return g.getClip();
		}

		public void setClip(Shape clip) {
			g.setClip(clip);
		}

		public void scale(double sx, double sy) {
			g.scale(sx, sy);
		}

		public void fillPolygon(int[] xPoints, int[] yPoints, int nPoints) {
			g.fillPolygon(xPoints, yPoints, nPoints);
		}

		public void clipRect(int x, int y, int width, int height) {
			g.clipRect(x, y, width, height);
		}

		public void fillRect(int x, int y, int width, int height) {
			g.fillRect(x, y, width, height);
		}

		public Color getBackground() {
			return g.getBackground();
		}

		public void setBackground(Color color) {
			g.setBackground(color);
		}

		public void drawOval(int x, int y, int width, int height) {
			g.drawOval(x, y, width, height);
		}

		public void draw(Shape s) {
			g.draw(s);
		}

		public Object getRenderingHint(RenderingHints.Key hintKey) {
			return g.getRenderingHint(hintKey);
		}

		public void setRenderingHint(RenderingHints.Key hintKey, Object hintValue) {
			g.setRenderingHint(hintKey, hintValue);
		}

		public void setPaintMode() {
			g.setPaintMode();
		}

		public Color getColor() {
			return g.getColor();
		}

		public void setColor(Color c) {
			g.setColor(c);
		}

		public void fillArc(int x, int y, int width, int height, int startAngle, int arcAngle) {
			g.fillArc(x, y, width, height, startAngle, arcAngle);
		}

		public FontRenderContext getFontRenderContext() {
			return g.getFontRenderContext();
		}

		public Stroke getStroke() {
			return g.getStroke();
		}

		public void setStroke(Stroke s) {
			g.setStroke(s);
		}

		public void drawPolyline(int[] xPoints, int[] yPoints, int nPoints) {
			g.drawPolyline(xPoints, yPoints, nPoints);
		}
	}

	static class BasicDocument extends HTMLDocument {

		BasicDocument(StyleSheet s, Font defaultFont, Color foreground) {
			super(s);
	  		  setPreservesUnknownTags(  false    );
			setFontAndColor(defaultFont, foreground);
		}

		/**
		 * Builds one body rule such as "body { font-family: Serif; font-size: 12pt; font-weight:
		 * 700; color: #0ac805 }"; channels below 16 get a leading zero, so (10,200,5) gives
		 * "0ac805". A rule the sheet rejects is ignored.
		 */
		private void setFontAndColor(Font f, Color fg) {
			StringBuffer rule = null;
			if (f != null) {
				rule = new StringBuffer("body { font-family: ");
				rule.append(f.getFamily());
				rule.append(";");
				rule.append(" font-size: ");
				rule.append(f.getSize());
				rule.append("pt");
				if (f.isBold()) {
					rule.append("; font-weight: 700");
				}
				if (f.isItalic()) {
					rule.append("; font-style: italic");
				}
			}
			if (fg != null) {
				if(rule == null) {
					rule = new StringBuffer("body { color: #");
				} else {
					rule.append("; color: #");
				}
				int red = fg.getRed();
				int blu = fg.getBlue();
				int grn = fg.getGreen();
				if(red < 16) rule.append('0');
				rule.append(Integer.toHexString(red));
				if(grn < 16) rule.append('0');
				rule.append(Integer.toHexString(grn));
				if(blu < 16) rule.append('0');
				rule.append(Integer.toHexString(blu));
			}
			if (rule != null) {
				rule.append(" }");
				try {
					getStyleSheet().addRule(rule.toString());
				} catch (RuntimeException re) {
				}
			}
		}

	}

/**
 * Root view that never changes its size; it serves as a rendering strategy
 * for the HTML view of a label.
 */
static class Renderer extends View 
{
	private View view;   				         
	private ViewFactory factory;
	private javax.swing.JComponent host;
	/**
	 * Width last given to setSize, reported as the preferred X span; the Y span comes from the
	 * child view.
	 */
	private int width;

	public Container getContainer() {
		return host;
	}
	public float getMaximumSpan(int axis) {
		return Integer.MAX_VALUE;
	}
	public int getViewCount() {        
		return 1;
	}
	public int getEndOffset() {        
		return view.getEndOffset();
	}
	public Element getElement() {        
		return view.getElement();
	}

	Renderer(javax.swing.JComponent c, ViewFactory f, View v) {
		super(null);
		host = c;
		factory = f;
		view = v;
		// Becoming the child's parent lets it reach the host container and view factory through
		// this root.
		view.setParent(this);
		// initially layout to the preferred size 
		setSize(view.getPreferredSpan(X_AXIS), view.getPreferredSpan(Y_AXIS));  
	}

	/**
	 * Fetches the attributes to use when rendering.  At the
	 * root level of a View there are no attributes.
	 */
	public AttributeSet getAttributes() {        
		return null;
	}

	/**
	 * Any child size change relayouts and repaints the label.
	 */
	public void preferenceChanged(View child, boolean width, boolean height) {
		host.revalidate();
		host.repaint();
	}

	/**
	 * Determines the preferred span for this view along an axis.
	 *
	 * @param axis may be either X_AXIS or Y_AXIS
	 */
	public float getPreferredSpan(int axis) {        
		if(axis == X_AXIS ) {
			return width;
		} else {
			return view.getPreferredSpan(axis);
		}
	}

	public float getMinimumSpan(int axis) {
		return view.getMinimumSpan(axis);
	}

	public float getAlignment(int axis) {        
		return view.getAlignment(axis);
	}

	public Shape modelToView(int p, Shape a, Position.Bias b) throws BadLocationException {       
		return view.modelToView(p, a, b);
	}

	public Shape modelToView(int p1, Position.Bias b1, int p2, Position.Bias b2,	Shape a) throws BadLocationException {
		return view.modelToView(p1, b1, p2, b2, a);
	}

	public int viewToModel(float x, float y, Shape a, Position.Bias[] bias) {     
		return view.viewToModel(x, y, a,bias);
	}

	/**
	 * Return the view at specified index.
	 *
	 * @param n the index
	 * @return the view at index <code>n</code>
	 */
	public View getView(int n) {    
		return view;
	}

	/**
	 * Sets the view parent.
	 *
	 * @param parent the parent view 
	 */
	public void setParent(View parent) {        
		// The root has no parent; the constructor passes null to super, so this is not called
		// during construction.
		throw new Error("Can't set parent on root view");
	}

	/**
	 * Sets the view size.
	 *
	 * @param width the width
	 * @param height the height
	 */
	public void setSize(float width, float height) {        
		// Caches the width for getPreferredSpan and lays out the child at the new size.
		this.width = (int)width;
		view.setSize(width, height);
	}

	public ViewFactory getViewFactory() {        
		return factory;
	}

	/**
	 * Paints the view into the given allocation.
	 *
	 * @param g the rendering surface
	 * @param allocation the allocated region to render into
	 */
	public void paint(Graphics g, Shape allocation) {
		Rectangle a = allocation.getBounds();
		// The child is resized to the allocation before each paint, so text wraps to the area
		// actually given.
		view.setSize(a.width, a.height);
		view.paint(g, allocation);
	}

	public int getStartOffset() {        
		return view.getStartOffset();
	}

	public Document getDocument() {        
		return view.getDocument();
	}

}

    static class BasicHTMLViewFactory extends HTMLEditorKit.HTMLFactory {

		/**
		 * Builds views as HTMLFactory does and sets only ImageView instances to load
		 * synchronously.
		 */
		public View create(Element elem) {
			View view = super.create(elem);
			if (view instanceof ImageView) {
				((ImageView)view).setLoadsSynchronously(true);
			}
			return view;
		}
    }
}
