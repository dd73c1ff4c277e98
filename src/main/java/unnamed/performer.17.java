package unnamed;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToggleButton;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.basic.BasicLabelUI;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public class performer extends JFrame implements ActionListener, ItemListener, WindowListener, Runnable, MouseMotionListener
{
  JMenuBar mb;
  public static boolean EMAKER = true;
  public pPanel pp = null;
  bGlassPane glass = null;
  public static String user_id1 = "";
  public static Hashtable user_right = null;
  public static Vector MENU_RELOCATE = new Vector();
  Font menu_font = null;
  static Vector func_data = new Vector();
  public static Hashtable global_config = new Hashtable();
  public static Hashtable user_config = new Hashtable();
  public static String locale_str = "";
  static Hashtable MENU_PARENT = new Hashtable();

  static class bHelpPane1
      extends JPanel
      implements MouseListener, KeyListener, HyperlinkListener, ActionListener {
    int x = 0, y = 0;
    Image img = null;
    Color color = null;
    JPanel jp1 = null, jp2 = null, jp3 = null;
      JEditorPane label2=null;
    JToggleButton b1 = new JToggleButton(locale_str.equals("") ? "\u8aaa\u660e"
                                         : "Help"), b2 = new JToggleButton(
        locale_str.equals("") ? "\u7b46\u8a18\u672c" : "Bookmark"),
        b3 = new JToggleButton(
            locale_str.equals("") ? "\u898f\u683c" : "Spec");
    String function = "";
    JEditorPane label = null;

    final performer outer;
    public bHelpPane1(performer owner, Color color, String uri) {
      outer = owner;
      img = null;
      label = null;
      this.function = (String) outer.pp.h_data.get("name");

      String type2 = "";
      try {
        URL url = baApplet.JNLP_URL;
        String base = url.getProtocol() + "://" + url.getHost();
        int port = url.getPort();
        if (port != -1) {
          base += ":" + port;
        }

        base += "/";

        URL _url = new URL(base + uri);
        // Any failure here leaves label null, so the spec text or the not-found message is used
        // instead.
        label = new JEditorPane(_url);
      }
      catch (Exception ex) {
      }
      //read spec
      String spec = (String) outer.pp.h_data.get("spec");
      String file_spec = (String) global_config.get("file_spec");
      if (file_spec == null) {
        // A missing setting behaves as "No", which keeps the spec from the function data.
        file_spec = "No";
      }

      if (file_spec.equals("Yes")) {
        // With file specs on, the spec comes only from the file; a missing file leaves spec null,
        // which disables the spec-derived help as well.
        byte[] b = baApplet.getByte("spec/" + outer.pp.h_data.get("name") + ".txt", true);
        if (b != null) {
          spec = new String(b);
        }
        else {
          spec = null;
        }
      }
      if (label == null && spec != null) { // take the help text from the function-description section of the spec
        int pos1 = spec.indexOf("\u3010\u529f\u80fd\u8aaa\u660e\u3011");
        if (pos1 != -1) {
          // The section runs up to the next opening bracket of the same kind, or to the end of the
          // text when it is the last section.
          int pos2 = spec.indexOf("\u3010", pos1 + 1);
          if (pos2 == -1) {
            pos2 = spec.length();
          }
          String sub = spec.substring(pos1, pos2);
          //check is empty
          if (sub.replace('\n', ' ').replace('\r', ' ').trim().length() > 6) {
            try {
              label = new JEditorPane();
              label.setText(sub);
            }
            catch (Exception ex1) {
              ex1.printStackTrace();
            }
          }
        }
      }
      if (label == null) {
        // This is the final fallback, so label is never null past this point.
        label = new JEditorPane("text/html",
                                (locale_str.equals("") ?
                                 "\u8aaa\u660e\u6587\u4ef6 "
                                 : "File ")
                                + URLDecoder.decode(uri)
                                + (locale_str.equals("") ?
                                   " \u4e0d\u5b58\u5728!" : " not found!"));
      }
      label.setEditable(false);
      label.addHyperlinkListener(this);

      this.color = color;
      setOpaque(false);
      setLayout(new BorderLayout());
      jp1 = new JPanel(new BorderLayout());
      jp2 = new JPanel(new BorderLayout());
      jp3 = new JPanel(new BorderLayout());
      label.setFont(outer.menu_font);
      JScrollPane scrollPane1 = new JScrollPane(label);
      scrollPane1.setOpaque(false);
      scrollPane1.getViewport().setOpaque(false);
      scrollPane1.getVerticalScrollBar().setUnitIncrement(10);
      scrollPane1.getHorizontalScrollBar().setUnitIncrement(10);
      jp1.add(scrollPane1, BorderLayout.CENTER);
      super.add(jp1, BorderLayout.CENTER);
      label2 = new JEditorPane();
      label2.setFont(outer.menu_font);
      Color bc=new Color(255,255,232);
      label2.setBackground(bc);
      String old=(String)user_config.get("function."+function+".bookmark");
      if (old!=null) label2.setText(old);
      else
      label2.setText(locale_str.equals("") ?"---目前沒有您留下的筆記---\r\n":"---Empty---\r\n");
      JScrollPane scrollPane2 = new JScrollPane(label2);
      scrollPane2.setOpaque(false);
      scrollPane2.getViewport().setOpaque(false);
      scrollPane2.getVerticalScrollBar().setUnitIncrement(10);
      scrollPane2.getHorizontalScrollBar().setUnitIncrement(10);
      jp2.add(scrollPane2, BorderLayout.CENTER);
      JButton b1 = new JButton(locale_str.equals("") ?
                               "\u5132\u5b58\u7b46\u8a18" : "Save");
      b1.setActionCommand("save");
      b1.addActionListener(this);
      JPanel bb = new JPanel();
      bb.add(b1);
      jp2.add(bb, BorderLayout.SOUTH);

      JEditorPane label3=new JEditorPane("text/plain",spec);
      label3.setFont(outer.menu_font);
      JScrollPane scrollPane3 = new JScrollPane(label3);
      scrollPane3.setOpaque(false);
      scrollPane3.getViewport().setOpaque(false);
      scrollPane3.getVerticalScrollBar().setUnitIncrement(10);
      scrollPane3.getHorizontalScrollBar().setUnitIncrement(10);
      jp3.add(scrollPane3, BorderLayout.CENTER);

      JPanel btns=new JPanel(new FlowLayout(FlowLayout.LEFT));
      super.add(btns,BorderLayout.NORTH);
      ImageIcon icon1,icon2,icon3,icon4;
      icon1 = new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"Help24.gif"));
      icon2 = new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"JTable24.gif"));
      icon4 = new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"Edit24.gif"));
      b1.setIcon(icon4);
      icon3 = new ImageIcon(baApplet.getByte("image/"+pPanel.icon_group+"customize.gif"));
      this.b1.setIcon(icon1);
      this.b2.setIcon(icon2);
      this.b3.setIcon(icon3);
      ButtonGroup bg = new ButtonGroup();
      bg.add(this.b1);
      bg.add(this.b2);
      bg.add(this.b3);
      btns.add(this.b1);
      btns.add(this.b2);
      // The spec button is always in the group, but it is shown only for the admin user.
      if (user_id1.equals("admin")) btns.add(this.b3);
      this.b1.setSelected(false);
      this.b2.setSelected(false);
      this.b3.setSelected(false);
      this.b1.setActionCommand("help1");
      this.b2.setActionCommand("help2");
      b3.setActionCommand("spec");
      this.b1.addActionListener(this);
      this.b2.addActionListener(this);
      this.b3.addActionListener(this);
      // This restores the tab used last. doClick runs actionPerformed, which swaps the panel and
      // writes help.button back.
      String help_button = (String) user_config.get("help.button");
      if (help_button == null) help_button = "1"; //default button 1
      if (help_button.equals("1")) {
        this.b1.setSelected(true);
        this.b1.doClick();
      }
      if (help_button.equals("2")) {
        this.b2.setSelected(true);
        this.b2.doClick();
      }
      if (help_button.equals("3")) {
        this.b3.setSelected(true);
        this.b3.doClick();
      }
      label.setForeground(Color.black);
      label.setFont(outer.menu_font);
      label.updateUI();
      label.repaint();

      label.addMouseListener(this);
      addMouseListener(this);
      addKeyListener(this);
    }

    public void mouseClicked(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void keyPressed(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

    /**
     * The image, or otherwise the colour, is painted over the owner's content pane area before the
     * children, because the panel itself is non-opaque.
     */
    public void paint(Graphics g) {
      if (img != null) {
        Rectangle r = outer.getContentPane().getBounds();
        g.drawImage(img, r.x, r.y, null);
      }
      else {
        if (color != null) {
          Rectangle r = outer.getContentPane().getBounds();
          g.setColor(color);
          g.fillRect(r.x, r.y, r.width, r.height);
        }
      }
      super.paint(g);
    }
    public void actionPerformed(ActionEvent e) {
      String cmd=e.getActionCommand();
      // Removing a panel that is not present does nothing, so each branch can remove both others
      // regardless of which one is shown.
      if (cmd.equals("help1")) {
        //help
        super.remove(jp2);
        super.remove(jp3);
        super.add(jp1,BorderLayout.CENTER);
        validate();
        repaint();
        user_config.put("help.button","1");
      }
      else if (cmd.equals("help2")) {
        //book
        super.remove(jp1);
        super.remove(jp3);
        super.add(jp2,BorderLayout.CENTER);
        validate();
        repaint();
        user_config.put("help.button","2");
      }
      else if (cmd.equals("save")) {

        // The note is stored under a key for each function and then persisted through the owner.
        user_config.put("function."+function+".bookmark",label2.getText());
        outer.putUserConfig();
      }
      else if (cmd.equals("spec")) {
        //spec
        super.remove(jp1);
        super.remove(jp2);
        super.add(jp3,BorderLayout.CENTER);
        validate();
        repaint();
        user_config.put("help.button","3");
      }
    }
   /**
    * 處理 editor pane hyperlink
    */
   public void hyperlinkUpdate( HyperlinkEvent e) {
    // Only clicks are acted on. Links inside frames are handed to the document; other links load
    // in the same pane.
    if( e.getEventType() == HyperlinkEvent.EventType.ACTIVATED ) {
     JEditorPane pane = (JEditorPane)e.getSource();
     if( e instanceof HTMLFrameHyperlinkEvent ) {
      HTMLFrameHyperlinkEvent  evt =
          (HTMLFrameHyperlinkEvent)e;
      HTMLDocument doc = (HTMLDocument)pane.getDocument();
      doc.processHTMLFrameHyperlinkEvent(evt);
     } else {
        try {
          pane.setPage(e.getURL());
        } catch( Throwable t ) {
          t.printStackTrace();
        }
     }
    }
   }

  }

  static class bHelpPane extends JPanel implements MouseListener, KeyListener
  {
    int x = 0, y = 0 ;
    Image img = null ;
    Color color = null ;

    final performer outer;

    public bHelpPane( performer owner, Image img, String text )
      {
      outer = owner;
      JLabel label = new JLabel("");
      label.setUI(new BasicLabelUI());
      label.setVerticalAlignment(JLabel.TOP);

      this.img = img ;
      setOpaque( false ) ;
      setLayout( new BorderLayout() ) ;
      JScrollPane scrollPane1 = new JScrollPane( label ) ;
      scrollPane1.setOpaque( false ) ;
      scrollPane1.getViewport().setOpaque( false ) ;
      scrollPane1.getVerticalScrollBar().setUnitIncrement( 10 ) ;
      scrollPane1.getHorizontalScrollBar().setUnitIncrement( 10 ) ;
      add( scrollPane1, BorderLayout.CENTER ) ;
      JLabel label1 = new JLabel( "" ) ;
      // The empty north strip is as tall as the content pane's y offset, so the text starts below
      // the menu bar area.
      label1.setPreferredSize( new Dimension( 0, owner.getContentPane().getBounds().y ) ) ;
      super.add( label1, BorderLayout.NORTH ) ;

      label.setText( text );

      label.updateUI() ;

      label.addMouseListener(this);
      addMouseListener(this) ;
      addKeyListener(this) ;
      }

    public void mouseClicked( MouseEvent e )
      {
      // Events are consumed so they do not reach the components under the overlay.
      e.consume();
      }

    public void mousePressed( MouseEvent e )
      {
      // Any press dismisses the overlay and puts the normal glass pane back.
      setVisible( false ) ;
      outer.setGlassPane( outer.glass ) ;
      }

    public void mouseReleased( MouseEvent e )
      {
      e.consume();
      }

    public void mouseEntered( MouseEvent e )
      {
      e.consume();
      }

    public void mouseExited( MouseEvent e )
      {
      e.consume();
      }

    public void keyTyped(KeyEvent e)
      {
      e.consume();
      }

    public void keyPressed(KeyEvent e)
      {
      e.consume();
      }

    public void keyReleased(KeyEvent e)
      {
      e.consume();
      }

    public bHelpPane( performer owner, Color color, String text )
      {
      outer = owner;
      JLabel label = new JLabel("");
      // The fixed 640x480 size gives the scroll pane a size to scroll against.
      label.setPreferredSize(new Dimension(640,480));
      label.setUI(new BasicLabelUI());
      label.setVerticalAlignment(JLabel.TOP);

      this.color = color ;
      setOpaque( false ) ;
      setLayout( new BorderLayout() ) ;
      JScrollPane scrollPane1 = new JScrollPane( label ) ;
      scrollPane1.setOpaque( false ) ;
      scrollPane1.getViewport().setOpaque( false ) ;
      scrollPane1.getVerticalScrollBar().setUnitIncrement( 10 ) ;
      scrollPane1.getHorizontalScrollBar().setUnitIncrement( 10 ) ;
      super.add( scrollPane1, BorderLayout.CENTER ) ;
      JLabel label1 = new JLabel( "" ) ;
      label1.setPreferredSize( new Dimension( 0, owner.getContentPane().getBounds().y ) ) ;
      super.add( label1, BorderLayout.NORTH ) ;

      label.setText( text );
      label.setForeground( Color.black );
      label.setFont(new Font("Dialog", Font.PLAIN, 14));
      label.updateUI() ;
      label.repaint();

      label.addMouseListener(this);
      addMouseListener(this) ;
      addKeyListener(this) ;
      }

    public void paint(Graphics g) {
      if (img != null) {
        Rectangle r = outer.getContentPane().getBounds();
        g.drawImage(img, r.x, r.y, null);
      }
      else {
        if (color != null) {
          Rectangle r = outer.getContentPane().getBounds();
          g.setColor(color);
          g.fillRect(r.x, r.y, r.width, r.height);
        }
      }
      super.paint(g);
    }
  }

  static class JAboutPanel extends JPanel
  {
    final performer outer;

    public JAboutPanel( performer owner )
      {
      outer = owner;
      setPreferredSize( new Dimension( 313, 334 ) ) ;
      }

    public JAboutPanel( performer owner, LayoutManager layout )
      {
      super( layout ) ;
      outer = owner;
      setPreferredSize( new Dimension( 313, 334 ) ) ;
      }

    public void paint( Graphics g )
      {
      // EMAKER selects which about image is drawn. super.paint runs afterwards so any child
      // components draw on top of it.
      if (EMAKER) {
        try {
          byte[] b = baApplet.getByte("image/about_emaker.gif");
          g.drawImage(new ImageIcon(b).getImage(), 0, 0, this);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      else {
        try {
          byte[] b = baApplet.getByte("image/about.gif");
          g.drawImage(new ImageIcon(b).getImage(), 0, 0, this);
        }
        catch (Exception ex) {
          ex.printStackTrace();
        }
      }
      super.paint(g);
      }
  }

  class bml implements MenuListener
  {
    /**
     * The index is the position in func_data of the entry this menu stands for.
     */
    int index = 0 ;

    public bml( int i )
      {
      index = i ;
      }

    public void menuDeselected( MenuEvent evt )
      {
      }

    public void menuSelected( MenuEvent evt )
      {
      JMenu menu;
      JMenuItem item;
      menu = (JMenu)evt.getSource();
      // Each menu is filled lazily the first time it opens; a menu that already has items was
      // built earlier and is left alone.
      if( menu.getItemCount() != 0) return;
      try{
        item=new bJMenuItem( getItem(index).trim() );
        item.setFont(menu_font);
        setIcon1( item, index );
        // The action command is "<index>,<getItem0(index)>", so the handler can recover both the
        // func_data position and the item key from one string.
        item.setActionCommand( ""+index+","+getItem0(index) );
        item.addActionListener( new PerformerBmlClosure( this ) );
        Hashtable h=(Hashtable)func_data.elementAt(index);
        // The menu's own function is added as its first entry only when its number is non-zero;
        // otherwise the menu opens straight onto its children.
        if (getNumber(h).intValue()!=0)
        {
          performer.this.add( menu ,item);
          performer.this.addSeparator( menu );
        }
      }catch( Exception ex ) {}
      try {
        // If the next entry is back at level 1, this menu has no children. Any exception here,
        // such as running past the end of the data, falls through and still builds the subtree.
        if( getLevel(index+1)==1) return;
      }
      catch( Exception ex ) {}
        {
        // h1 is passed to build_tree and then looked up by target name below, so it must be fresh
        // for each menu build.
        Hashtable h1=new Hashtable();
        performer.this.build_tree( menu ,index+1, mb, h1 ) ;
        if (MENU_RELOCATE.size()!=0)
        {
          // The relocation rules run from last to first.
          for(int i=MENU_RELOCATE.size()-1;i>=0;i--)
          {
            String it = ( String ) MENU_RELOCATE.elementAt( i ) ;
            int p=it.indexOf("=");
            if (p!=-1)
            {
              String src=it.substring(0,p).trim();
              String desc=it.substring(p+1).trim();
              // A rule "src=desc" applies only when the user holds a right for src and desc was
              // built into this menu.
              if (user_right.get(src)!=null)
              {
                   JMenuItem r=null;
                r=(JMenuItem)h1.get(desc);
                if (r!=null)
                {
                  JMenu r_parent_menu=null;
                  r_parent_menu=(JMenu)MENU_PARENT.get(r);
                  //在 r_parent_menu中找r
                  Component[] rc=r_parent_menu.getMenuComponents();
                  int rr=0;
                  for(rr=0;rr<rc.length;rr++)
                  {
                    // The item is placed directly after its target in the same parent menu.
                    if (rc[rr]==r)  //找到就塞在這個後面
                    {
                      JMenuItem item2=null;
                      Hashtable h2=null;
                      for(int pp=0;pp<func_data.size();pp++)
                      {
                        h2=(Hashtable)func_data.elementAt(pp);
                        if (src.equals(h2.get("name")))
                        {
                          item2=new bJMenuItem( getItem(pp).trim() );
                          item2.setFont(menu_font);
                          setIcon1( item2, pp );
                          item2.setActionCommand( ""+pp+","+getItem0(pp) );
                          item2.addActionListener( new PerformerBmlClosure2( this ) );
                          // Every func_data entry named src is inserted at rr+1, so when several
                          // match, later ones end up above earlier ones.
                          r_parent_menu.insert(item2,rr+1);
                        }
                      }
                      if (item2==null)
                        System.err.println("Function "+src+" not found!");
                      // Only the first occurrence of the target is used; "not found" is reported
                      // when no func_data entry matched src.
                      break;
                    }
                  }
                }
              }
            }
          }
        }
      }
      }

    public void menuCanceled( MenuEvent evt )
      {
      }
   }
}
