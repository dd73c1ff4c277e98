package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.ListCellRenderer;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Main window class; shared state (func_data, global_config, frames, frames_key) is static, so
 * every instance reads and writes the same tables.
 */
public class performer extends JFrame
 implements ActionListener, ItemListener,WindowListener,Runnable,MouseMotionListener {

    /**
     * Returns the menu label for entry n of func_data, indented by one space per "level". Example:
     * name "Orders" with level 2 gives "  Orders". A missing entry, name or unparsable level falls
     * back to "NEW" and level 0 instead of throwing.
     */
    public String getItem0(int n){
        String name=null;
        if(name==null){
            try{
                name=(String)((Hashtable)func_data.elementAt(n)).get("name");
            }
            catch(Exception e){
            }
        }

        // Any failure above (index out of range, wrong type, missing key) leaves name null and
        // lands here.
        if(name==null) name="NEW";
        int level=0;
        try{
            level=Integer.parseInt(((Hashtable)func_data.elementAt(n)).get("level").toString());
        }
        catch(Exception e){
        }
        StringBuffer sb=new StringBuffer();
        for(int i=0;i<level;i++){
            sb.append(" ");
        }
        sb=sb.append(name);
        return sb.toString();
    }
    public static String BANNER=null;

    public pPanel pp = null;

    /**
     * Returns "0" when the local host name cannot be resolved, so callers always get a non-null
     * string.
     */
    public static String getHostName() {
        String hostname="";
        try {
            hostname = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException e) {
            hostname="0";
        }
        return hostname;
    }
   

    public static Image system_bg=null;

    /**
     * The background image is loaded once into the static system_bg and shared by every desktop
     * pane; later instances skip the load.
     */
    static class bJDesktopPane extends JDesktopPane{
        final performer outer;
        public bJDesktopPane(performer owner) {
            super();
            outer=owner;
            setOpaque(false);
            if(system_bg == null) {
                String g = (String) global_config.get("system_bg");
                if(g == null) g = "";
                // An empty or absent "system_bg" setting leaves system_bg null, and paint then
                // clears the area instead of tiling.
                if(g!=null && g.length()!=0) {
                    byte[] b=baApplet.getByte(g);
                    if(b!=null) {
                        system_bg = (new ImageIcon(b)).getImage();
                    }
                }
            }
        }

        /**
         * Tiles the image across the whole screen size, not the component size. Example: a 100x80
         * image on a 1920x1080 screen draws 20 columns by 14 rows.
         */
        public void paint(Graphics g){
            if(system_bg!=null){
             Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
             int w=d.width;
             int h=d.height;
             int w1=system_bg.getWidth(null), xx=0, yy=0;
             int h1 = system_bg.getHeight(null);
             // The size check guards the loop: a not yet loaded image reports -1, and a zero or
             // negative step would never end.
             if(w1>0 && h1>0) {
                 for(xx=0; xx<w; xx+= w1) {
                     for(yy=0; yy<h; yy+= h1) {
                          g.drawImage(system_bg , xx, yy, null );
                     }
                 }
             }
            }
            else{
                Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
                g.clearRect(0,0,d.width, d.height);
            }

            /* Don't call super's paintComponent */
            super.paintChildren(g);
        }
    }
    Font menu_font=null;
    static Vector func_data=new Vector();
    public static Hashtable global_config=new Hashtable();
    static Image frame_title_bg=null;
    public static Hashtable frames=new Hashtable();
    public static Hashtable frames_key=new Hashtable();

    static int type=0;

    public static String locale_str="";

    /**
     * Internal frame that wraps a pPanel, registers itself in frames/frames_key by title,
     * func_data name and key, and routes closing through the panel's form_exit check.
     */
    static class bInternalFrame extends JInternalFrame implements InternalFrameListener {
       public pPanel   ppanel;
       bMetalInternalFrameUI ui;
       final performer outer;

       public bInternalFrame(performer owner, String title, pPanel p){
               super(translate(title), true, true, true, true);
	       ui=null;
               outer=owner;

               String f = (String) global_config.get("frame_title");

	       // BANNER, when set, overrides the "frame_title" setting for every frame.
	       if(BANNER!=null){
	           f=BANNER;
	       }

	       if(f==null){
           	   f = "";
	       }

               if(!f.equals("")){
        	    f=translate(f);
		    // The title image is cached statically, so only the first frame's setting is loaded;
		    // later frames reuse it.
		    if(frame_title_bg==null){
			byte[] b=baApplet.getByte(f);
			if(b!=null){
			  frame_title_bg = (new ImageIcon(b)).getImage();
			}
		    }
		    if(frame_title_bg!=null){
	         	ui=new bMetalInternalFrameUI(this);
        	 	setUI(ui);

    		   // With a custom title pane, the panel's toolbar is moved out of the panel and into
    		   // the title bar.
    		   if(p.jtb!=null){
			    p.remove(p.jtb);
			    ui.titlePane.add(p.jtb);
			    ui.titlePane.jtb=p.jtb;
			    try{
			    ((bJToolBar)p.jtb).type=1;
			    }
			    catch(Exception e){}
                          for(int i=0;i<p.jtb.getComponentCount(); i++){
                            JComponent t=(JComponent)p.jtb.getComponent(i);
                            if(t instanceof bButton){
                              bButton b=(bButton)t;
                            }
                          }
	             }
		  }
	    }

               setContentPane(new bRootPane(owner));
               addInternalFrameListener(this);
               ppanel = p;
               // Each new frame is offset 30 pixels further down and right; openFrameCount only
               // grows, so the cascade never resets.
               setLocation(30*openFrameCount, 30*openFrameCount);
               setSize(800,600);
               openFrameCount++;

               if(title.length()!=0){
                   frames.put(title.trim(), this);
               }

		   // Closing is handled in internalFrameClosing, which hides the frame only if form_exit
		   // allows it.
		   setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		   // Failures here, such as a func_number outside func_data, are ignored, and the frame
		   // stays registered only by title.
		   try{
			Hashtable h=(Hashtable)func_data.elementAt(p.func_number);
			frames.put(h.get("name")+"",this);
			String k=(String)h.get("key");
			if(k!=null) frames_key.put(k ,this);
		   }
		   catch(Exception e){};
       }

      public void internalFrameOpened(InternalFrameEvent e) {
      }

      /**
       * The frame is hidden, not disposed, and removed from frames by its displayed title, which
       * is the translated title.
       */
      public void internalFrameClosing(InternalFrameEvent e) {
                 if(ppanel.form_exit("unload")){
                    setVisible(false);
                   frames.remove(getTitle());
                 }
      }

      public void internalFrameClosed(InternalFrameEvent e) {
                if(ppanel.form_exit("unload")){
                  setVisible(false);
                  frames.remove(outer.pp.h_data.get("name") + "");
                }
      }

      /**
       * Minimizing one frame minimizes every other visible frame in frames as well. A veto from
       * setIcon is ignored.
       */
      public void internalFrameIconified(InternalFrameEvent e) {
		Object source=e.getSource();
		Enumeration en=frames.keys();
		while(en.hasMoreElements()){
			Object name= en.nextElement();
			bInternalFrame ff=(bInternalFrame) frames.get(name);
			if(ff!=source && ff.isVisible()){
		            try{
			        ff.setIcon(true);
			    }
			    catch(Exception ee){}
			}
		}
      }
      public void internalFrameDeiconified(InternalFrameEvent e) {
      }
      /**
       * Only a hidden-to-shown change makes this the current panel and runs form_init. Repeated
       * show calls do not re-init. setVisible1 skips this logic.
       */
      public void setVisible(boolean f){
        boolean fff=isVisible();
        super.setVisible(f);
        if(fff==false && f==true) {
            outer.pp = ppanel;
            if (!ppanel.getFunctionName().equals("")) ppanel.form_init();
        }
      }
      public void setVisible1(boolean f){
        super.setVisible(f);
      }
      public void internalFrameActivated(InternalFrameEvent e) {
        outer.pp = ppanel;
    	if (!ppanel.getFunctionName().equals("")) {
    	}
      }
      /**
       * Losing focus while visible runs the panel's unload exit, and its result is ignored.
       */
      public void internalFrameDeactivated(InternalFrameEvent e) {
        if(((bInternalFrame)this).isVisible()==true) {
            ppanel.form_exit("unload");
        }
      }
   }
    static int openFrameCount = 0;

    Image bg=null;

    /**
     * Transparent overlay that swallows mouse and key events and shows a centred wait image with
     * an optional progress bar.
     */
    static class bGlassPane extends JPanel implements MouseListener, KeyListener
    {
        int x = 0, y = 0;
        final performer outer;
        JLabel l=new JLabel("");
        JProgressBar jpb=new JProgressBar();
        public bGlassPane(performer owner) {
            outer=owner;
            setOpaque(false);
            // The image depends only on whether locale_str is empty.
            String g=outer.locale_str.equals("")?"image/w1.gif":"image/w2.gif";
            byte[] b=baApplet.getByte(g);
            ImageIcon ii = new ImageIcon(b);
            l.setHorizontalAlignment(JLabel.CENTER);
            l.setVerticalAlignment(1);
            l.setVerticalTextPosition(JLabel.BOTTOM);
            l.setHorizontalTextPosition(JLabel.CENTER);
            l.setFont(outer.menu_font);
            l.setOpaque(true);
            l.setBackground(Color.white);
            l.setIcon(ii);
            l.setPreferredSize(new Dimension(ii.getIconWidth(), ii.getIconHeight()+20));

           Dimension xs=Toolkit.getDefaultToolkit().getScreenSize();
           int SCREEN_WIDTH  = xs.width;
           int SCREEN_HEIGHT = xs.height;
           int w= ii.getIconWidth();
           int h=ii.getIconHeight();
           // Centres the image on the screen. Example: a 200x100 icon on 1920x1080 goes to (860,
           // 490); the bar sits 24 pixels below the image.
           int xx = (SCREEN_WIDTH-w) / 2;
           int yy = (SCREEN_HEIGHT-h) / 2;
            
            l.setBounds(xx, yy, w, h+24);
            jpb.setVisible(false);
            jpb.setBounds(xx, yy+h+24, w, 20);
	    jpb.setStringPainted(true);
            setLayout(null);
            
            this.add(l);
            
            this.add(jpb);
            
            addMouseListener(this);
            addKeyListener(this);
        }
        public void mouseClicked(MouseEvent e) {
        	 e.consume();
        }
      public void mouseReleased(MouseEvent e) {
            e.consume();
      }
      public void mousePressed(MouseEvent e) {
            e.consume();
      }
      public void keyTyped(KeyEvent e) {
            e.consume();
      }
      public void keyPressed(KeyEvent e) {
            e.consume();
      }

      /**
       * Showing the overlay resets the text and hides the bar. While it is shown, the current
       * panel and its bp are disabled, and hiding it enables them again.
       */
      public void setVisible(boolean f){
        if(f==true) {
            l.setText("");
            jpb.setVisible(false);
            jpb.setValue(0);
        }
        super.setVisible(f);
        if(outer.pp != null) {
            outer.pp.setEnabled(!f);
            outer.pp.bp.setEnabled(!f);
        }
      }
      public void setIcon(String s){
        byte[] b=baApplet.getByte(s);
        if(b!=null){
            ImageIcon ii = new ImageIcon(b);
            l.setIcon(ii);
        }
        else{
            System.err.println("File "+s+" not found!");
        }
      }
      /**
       * Values outside 0..100 leave the bar unchanged, but the text is still updated when p is
       * non-null.
       */
      public void setPercent(int i, String p){
    	if(i >= 0 && i <= 100) {
	    jpb.setVisible(true);
	    jpb.setValue(i);
    	}
    	if(p!=null)
    	    l.setText(translate(p));
      }
      public void mouseEntered(MouseEvent e) {
            e.consume();
      }
      public void mouseExited(MouseEvent  e) {
            e.consume();
      }
      public void keyReleased(KeyEvent   e) {
            e.consume();
      }
    }



    /**
     * Content pane that tiles outer.bg over the screen area before painting its children, using
     * the same size guard as the desktop pane.
     */
    static class bRootPane extends JPanel{
       final performer outer;
        public bRootPane(performer owner) {
            outer =owner;
        }
        public void paint(Graphics g){
            if(outer.bg!=null){
             Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
             int w=d.width;
             int h=d.height;
             int w1=outer.bg.getWidth(null);
             int h1 = outer.bg.getHeight(null);
             if(w1>0 && h1>0) {
                for(int xx=0; xx<w; xx+= w1) {
                  for(int yy=0; yy<h; yy+= h1) {
                      g.drawImage(outer.bg , xx, yy, null );
                  }
                }
             }
            }
            else{
                Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
                g.clearRect(0,0,d.width, d.height);
            }

            super.paint(g);
        }
    }

    static class bCellRenderer extends JLabel implements ListCellRenderer{
    final performer outer;
      bCellRenderer(performer owner){
        super();
        outer =owner;
      }

      /**
       * Each cell loads the image named by the value's text and scales it to 32x32 on every
       * render.
       */
      public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
         byte[] b=baApplet.getByte(value.toString());
         ImageIcon ii = new ImageIcon(b);
         ImageIcon i2 = new ImageIcon(ii.getImage().getScaledInstance(32, 32, Image.SCALE_DEFAULT));
         setText("");
         setIcon(i2);
         setBackground(isSelected ? Color.red : Color.white);
         setForeground(isSelected ? Color.white : Color.black);
         setEnabled(list.isEnabled());
         setFont(list.getFont());
         return this;
      }
    }

    /**
     * Blue panel that swallows input. Like the glass pane, showing it disables the current panel.
     */
    static class bMenuPane extends JPanel implements MouseListener, KeyListener{
        final performer outer;
        int x = 0, y = 0;

        JLabel l=new JLabel("1234567890");

        public bMenuPane(performer owner) {
            outer=owner;

            setOpaque(true);
            setBackground(Color.blue);
            System.err.println("AAA");
            setLayout(new BorderLayout());

            add(l,"Center");
        }
        public void paint(Graphics g){

          super.paint(g);
          g.fillRect(20,20,200,300);
        }

        public void mouseClicked(MouseEvent e) {
                e.consume();
        }
        public void mousePressed(MouseEvent e) {
                e.consume();
        }
        public void mouseReleased(MouseEvent e) {
                e.consume();
        }
      public void keyTyped(KeyEvent e) {
            e.consume();
      }


      public void setVisible(boolean f){
        super.setVisible(f);
        if(outer.pp != null) {
            outer.pp.setEnabled(!f);
            outer.pp.bp.setEnabled(!f);
        }
      }

      public void mouseEntered(MouseEvent  e) {
            e.consume();
      }

      public void mouseExited(MouseEvent e) {
            e.consume();
      }
      public void keyPressed(KeyEvent e) {
            e.consume();
      }
      public void keyReleased(KeyEvent   e) {
            e.consume();
      }
    }

}
