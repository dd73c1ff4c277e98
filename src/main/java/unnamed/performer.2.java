package unnamed;
import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

public class performer extends JFrame implements ActionListener, ItemListener, WindowListener, Runnable, MouseMotionListener
{

    JMenuBar mb;

    public static boolean EMAKER = true;

    public pPanel pp = null;
    ptree pt = null;
    bGlassPane glass = null;
    JCheckBoxMenuItem m12 = null;

    private String metal   = "javax.swing.plaf.metal.MetalLookAndFeel";
    private String motif   = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
    private String window  = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
    private String mac     = "com.sun.java.swing.plaf.mac.MacLookAndFeel";
    private String kun     = "com.incors.plaf.kunststoff.KunststoffLookAndFeel";
    private String nimbus  = "com.sun.java.swing.plaf.nimbus.NimbusLookAndFeel";

    private String currentLookAndFeel = metal;


	public static String  edit_file_name  = "babylon.dat";
    public static String  user_id         = "";
    public static String  user_id1        = "";

	public static bKeyListener bkl            = null;
	public static Hashtable    user_right     = null;
	static  Image        iconimage      = null;

    public static Vector ACCOUNT_ADMIN  = new Vector();
    public static Vector FLOW_ADMIN     = new Vector();

    public static Vector DISABLE_FUNCTION = new Vector();

	Font menu_font = null;
    static Vector form_data = new Vector();
    public static Hashtable global_config = new Hashtable();
    public static boolean read_flag      = false;
    public static boolean hideMenu       = false;

	public static Hashtable frames = new Hashtable();
    public static Hashtable frames_key = new Hashtable();

    public JMenu m90 = null;

    static int type = 0;
	boolean menuStyle = true;
    static String last_pwd = "";
    public static String locale_str = "";
    
    JPanel titlebar = new JPanel();
    Hashtable JPMH = new Hashtable();
    static JLabel waiting = new JLabel("");

	public void prepare_resource()
	{

       frames.clear();
       frames_key.clear();
	    
       // The "window" look is chosen here only when no look and feel was configured, so an
       // explicit setting always wins.
       if(System.getProperty("os.name","").equals("Windows XP")
       && System.getProperty("java.version","").startsWith("1.4.2")
	   && baApplet.LookAndFeel == null)
       {
           baApplet.LookAndFeel = "window";
       }
       
       if(baApplet.LookAndFeel != null)
       {
           if(baApplet.LookAndFeel.equalsIgnoreCase("MOTIF"))   setLookAndFeel(motif);
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("WINDOW"))  setLookAndFeel(window);
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("mac"))     setLookAndFeel(mac);
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("kun"))     setLookAndFeel(kun);
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("nimbus"))
           {
              // A failure with nimbus or oa is ignored and the current look and feel stays in
              // place.
              try { setLookAndFeel(nimbus); } catch(Throwable e) {}
           }
           else
           if(baApplet.LookAndFeel.equalsIgnoreCase("oa"))
           {
              try { bLookAndFeel.setLookAndFeel("oa"); } catch(Throwable e) {}
           }
           else
           {
           	 try
              {
				// Any other value is taken as a look-and-feel class name. If it cannot be set, the
				// code falls back to metal.
				currentLookAndFeel = baApplet.LookAndFeel;
				UIManager.setLookAndFeel(currentLookAndFeel);
				SwingUtilities.updateComponentTreeUI(this);
           	 }
              catch (Exception e) {
              	setLookAndFeel(metal);
              }
           }
       }

		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int width = screenSize.width;
		int height = screenSize.height;

        // pack() runs before setBounds, so the frame ends up covering the full screen size rather
        // than its preferred size.
        pack();

		setBounds(0,0,width,height);

        System.getSecurityManager();
        try {
          System.setSecurityManager(null);
        }
        catch(Throwable e) {
          e.printStackTrace();
        }


        waiting.setFont(new Font("Dialog",Font.PLAIN,36));

       	glass = new bGlassPane(this);

       	setGlassPane(glass);


       	// The key and mouse listener is static and added to the toolkit only once. Calling
       	// prepare_resource again does not register a second copy.
       	if(bkl == null)
       	{
       	   bkl = new bKeyListener();
           Toolkit.getDefaultToolkit().addAWTEventListener(bkl,AWTEvent.KEY_EVENT_MASK | AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
      	}

        read_flag = true;

		
		try {
		   // The icon is decoded once and cached in a static field. Any failure leaves the frame
		   // with its default icon.
		   if(iconimage == null)
		   		iconimage  = (new ImageIcon(baApplet.getByte(baApplet.icon_image))).getImage();
		   setIconImage(iconimage);
		}
		catch(Exception ex) { }

        ToolTipManager sharedInstance = ToolTipManager.sharedInstance();
        sharedInstance.setInitialDelay(300);
        // Tooltips stay visible for 120 seconds (1000*120 ms).
        sharedInstance.setDismissDelay(1000*120);
		setTitle(baApplet.title_str);

	    // Closing the window does nothing on its own, so shutdown must go through the window
	    // listener or the exit action.
	    setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
	}

    public void reloadTree()
    {
    	  pp.jlist.setText(getMessage("pPanel.query_detail"));
    	  pp.jhis.setText(getMessage("pPanel.query_history"));
    	  pp.jreload.setText(getMessage("pPanel.reload"));
		  Hashtable res = null;
		  try
		  {
	          res = baApplet.auth(user_id1,last_pwd,2);
		  }
		  catch(Exception ex)
		  {
			  // A failed authorization call is retried once, after a two-second pause.
			  try  {
				  Thread.sleep(2000L);
				  res = baApplet.auth(user_id1,last_pwd,2);
			  }
			  catch(Exception ex1) { ex1.printStackTrace(); }
		  }	
		  Hashtable hh1 = (Hashtable)res.get("auth");
    	  if(hh1 != null)
    	  {
    	  	 // keep only the rights prefixed with the edit file's base name, without the prefix
    	  	 String ss = edit_file_name;
    	  	 // The base name keeps its dot, so "babylon.dat" gives the prefix "babylon." and the
    	  	 // key "babylon.report" is stored as "report". A name without a dot is used whole as
    	  	 // the prefix.
    	  	 if(ss.indexOf(".") != -1) ss = ss.substring(0,ss.indexOf(".")+1);
    
    	  	 Hashtable hh2 = new Hashtable();
    	  	 for(Enumeration e1 = hh1.keys() ; e1.hasMoreElements() ; ) {
                 String key = (String)e1.nextElement();
                 // The key must be strictly longer than the prefix, so a key equal to the prefix
                 // alone is skipped. The prefix comparison ignores case.
                 if(key.length() > ss.length() && key.substring(0,ss.length()).equalsIgnoreCase(ss)) {
                 hh2.put(key.substring(ss.length()),hh1.get(key));
                 }
    	  	 }
    	  	 // When no key carries the prefix, the full table is kept as received instead of an
    	  	 // empty one.
    	  	 if(hh2.size() != 0) hh1 = hh2;

    	  	 // Disabled functions are removed after the prefix is stripped, so DISABLE_FUNCTION
    	  	 // entries must use the unprefixed names.
    	  	 for(int j = 0;j<DISABLE_FUNCTION.size();j++) {
    	  	    String func = (String)DISABLE_FUNCTION.elementAt(j);
    	  	 
    	  	    if(hh1.get(func) != null) {
    	  	       hh1.remove(func);
    	  	       
    	  	       System.err.println("Disable function "+func+" by cfg");
    	  	    }
    	  	 }
    	     
    	     user_right = hh1;
    	  }
    	  
    	  
    	  
    	  // The table is emptied on every reload, so entries from an earlier menu build do not
    	  // linger.
    	  JPMH.clear();
    	  
	  if(menuStyle)
	  {
	  	
	  	   // The menu bar is rebuilt from scratch on each reload.
	  	   titlebar.removeAll();
    	   mb = new bJMenuBar();
    	   bJMenu m1 = new bJMenu(getMessage("performer.system"));
    	   bJMenuItem m11  = new bJMenuItem(getMessage("performer.design"));

	       m12  = new bJCheckBoxMenuItem(getMessage("performer.todo"));

	       bJMenuItem m17 = new bJMenuItem(getMessage("performer.exit"));

           bJMenuItem m13  = new bJMenuItem(getMessage("performer.user_define1"));
           bJCheckBoxMenuItem m13b  = new bJCheckBoxMenuItem(getMessage("performer.user_define2"));
           bJCheckBoxMenuItem m15  = new bJCheckBoxMenuItem(getMessage("bcnfadvanced.msg19"));

    	   m11.setActionCommand("babylon");
    	   m12.setActionCommand("ToDoList");
	       m17.setActionCommand("exit");
	       m13.setActionCommand("user_define1");
	       m13b.setActionCommand("user_define2");
	       m15.setActionCommand("preload_query");

	       m11.addActionListener(this);
	       m12.addActionListener(this);
	       m17.addActionListener(this);
    	   m13.addActionListener(this);
    	   m13b.addActionListener(this);
    	   m15.addActionListener(this);

    	   bJMenuItem m14  = new bJMenuItem(getMessage("performer.keymap"));
		   m14.setActionCommand("keymap");
		   m14.addActionListener(this);
    	   // These rights are keyed by the localized label. The action-command keys are granted
    	   // separately below, and only when customizing is allowed.
    	   user_right.put(getMessage("performer.keymap"),"1");

    	   bJMenuItem m16  = new bJMenuItem(getMessage("performer.background"));
    	   m16.setActionCommand("background");
    	   m16.addActionListener(this);
    	   user_right.put(getMessage("performer.background"),"1");


           String auths = (String) global_config.get("canUseAuth");
    	   Vector vauth = new Vector();
    	   if(auths != null && auths.trim().length() > 0) {
           StringTokenizer st = new StringTokenizer(auths,",");
           while( st.hasMoreTokens() ) vauth.addElement(st.nextToken());
    	   }

		   Font menu_font = new Font("Dialog",Font.BOLD,12);

		   String menuFont = (String) global_config.get("menuFont");
		   if(menuFont != null) menu_font = Font_decode(menuFont);

		   this.menu_font = menu_font;

           String allowCustomize = (String) global_config.get("allowCustomize");

           // Customizing defaults to allowed, and changing the password defaults to not allowed.
           if(allowCustomize == null) allowCustomize = "Yes";

           String allowChangePass = (String) global_config.get("allowChangePass");

           if(allowChangePass == null) allowChangePass = "No";

           if(allowChangePass.equals("Yes")) user_right.put("pass","1");

	       user_right.put(getMessage("performer.system"),"1");

	
		   user_right.put("babylon","1");

		   if(type != 3 && EMAKER)
			   user_right.put("ToDoList","1");

		   // Outside EMAKER mode, customizing is always off, whatever the configuration says.
		   if(!EMAKER)
			   allowCustomize = "No";

           // The user id "admin" gets the customizing rights even when allowCustomize is "No".
           if(allowCustomize.equals("Yes") || user_id.equals("admin"))
           {
			   user_right.put("background","1");
           	   user_right.put("keymap","1");

           	   user_right.put("user_define1","1");
           	   user_right.put("user_define2","1");
           	   user_right.put("preload_query","1");
           }
           user_right.put("exit","1");

	       user_right.put("auth","1");

    	   user_right.put("about","1");

           String hideSysMenu = (String) global_config.get("hideSysMenu");

           if(hideSysMenu == null) hideSysMenu = "No";

           // The system menu is hidden only for users outside the admin group, and only when
           // hideSysMenu is not "No".
           if(isAdminGroup(user_id) || hideSysMenu.equals("No"))
               add(mb,m1);

           if(isAdminGroup(user_id))
           {
	           if(type != 2) {
    	           add(m1,m11);
	           }
           }
           else
           {
	           // Users outside the admin group lose the babylon right even if the authorization
	           // table granted it.
	           user_right.remove("babylon");

           }

    	   addSeparator(m1);

    	   add(m1,m12);
	
    	   addSeparator(m1);

           add(m1,m16);
    	   add(m1,m14);
    	   add(m1,m13);
    	   add(m1,m13b);
    	   add(m1,m15);

		   addSeparator(m1);

		   build_chain(m1,menu_font);

		   add(m1,m17);

    	   user_right.put("Help","1");
    	   user_right.put("gen","1");
           user_right.put("conv1","1");
           user_right.put("conv2","1");
           user_right.put("conv3","1");
           user_right.put("About Emaker...","1");
           user_right.put("About Express...","1");

    	   bJMenu m2 = new bJMenu("Help");
    	   bJMenuItem m23 = null;

		   if(EMAKER)
				   m23 = new bJMenuItem("About Emaker...");
		   else
			       m23 = new bJMenuItem("About Express...");

    	   JComponent m23b = new bJMenuItem("Motif look and feel");
    	   JComponent m23c = new bJMenuItem("Window look and feel");
           m23.setActionCommand("about");

    	   m23.addActionListener(this);

	       build_menu(mb);

           m90 = new bJMenu(locale_str.equals("")?"\u6211\u7684\u6700\u611b":"My favorite");
		   m90.setFont(menu_font);
		   mb.add(m90);
	       build_m90();

    	   if(isAdminGroup(user_id) || hideSysMenu.equals("No"))
               add(mb,m2);

           bJMenuItem m27 = new bJMenuItem(getMessage("babylon.auth"));
           user_right.put(getMessage("babylon.auth"),"1");
           m27.addActionListener(this);
           m27.setActionCommand("auth");

           // The authorization item is shown only to users listed in canUseAuth or in
           // ACCOUNT_ADMIN.
           if(vauth.indexOf(user_id) != -1 || ACCOUNT_ADMIN.indexOf(user_id) != -1)
           {
				add(m2,m27);
           }
           // The pass right can come from allowChangePass or from the authorization table itself.
           if(user_right.get("pass") != null)
           {
               bJMenuItem m21 = new bJMenuItem(getMessage("performer.changepass"));
               m21.setFont(menu_font);
               m21.addActionListener(this);
               m21.setActionCommand("pass");

               add(m2,m21);
           }

		   boolean isWinPlatform    = true;
           String  platform         = System.getProperty("os.name","");
           // Upper-casing the OS name makes the Windows check ignore case.
           platform                 = platform.toUpperCase();
           if(platform.indexOf("WINDOWS") == -1) isWinPlatform = false;

           // The gen item needs all three conditions: an admin-group user, Windows, and EMAKER
           // mode.
           if(isAdminGroup(user_id) && isWinPlatform && EMAKER)
           {
			   bJMenuItem m24 = new bJMenuItem(getMessage("performer.gen"));
			   m24.setActionCommand("gen");
			   m24.addActionListener(this);

			   add(m2,m24);
		   }

		   // Flow status is offered to the admin group and to FLOW_ADMIN members, in EMAKER mode
		   // only.
		   if((isAdminGroup(user_id) || FLOW_ADMIN.indexOf(user_id)!= -1) && EMAKER)
		   {
               user_right.put("flowstatus","1");

			   String mm = "Flow Status";
			   if(locale_str.equals("")) mm = "\u6d41\u7a0b\u7d71\u8a08";

			   bJMenuItem m28 = new bJMenuItem(mm);
			   m28.setActionCommand("flowstatus");
			   m28.addActionListener(this);
			   m28.setFont(menu_font);

			   add(m2,m28);

		   }

		   if(EMAKER)
		   {
				String agent   = (String) global_config.get("AGENT_TABLE");
				if(agent == null) agent = "";

			   // An AGENT_TABLE value wrapped in parentheses counts as having no agent table, as
			   // does a blank value.
			   if(!agent.trim().equals("") && !(agent.startsWith("(") && agent.endsWith(")")) )
			   {
					user_right.put("agent","1");

					String m115 = "Agent Asign";

					if(locale_str.equals("")) m115 = "\u4ee3\u7406\u4eba\u8a2d\u5b9a\u4f5c\u696d";

					m115 = translate(m115);

					bJMenuItem m29 = new bJMenuItem(m115);

					m29.setActionCommand("agent");
					m29.addActionListener(this);
					m29.setFont(menu_font);
                                        
                                        // A translation of "n/a" hides the item, but the agent
                                        // right has already been granted.
                                        if(!m115.equalsIgnoreCase("n/a"))
                                        {
					    add(m2,m29);
                                        }
			   }
		   }

		   String useConverter = (String) global_config.get("allowConvert");

		   if(useConverter == null) useConverter = "No";
		

           if(useConverter.equals("Yes") && EMAKER)
           {
			   ButtonGroup g = new ButtonGroup();

			   m2.addSeparator();

			   bJRadioButtonMenuItem r1 = new bJRadioButtonMenuItem(getMessage("performer.conv1"));
			   bJRadioButtonMenuItem r2 = new bJRadioButtonMenuItem(getMessage("performer.conv2"));
			   bJRadioButtonMenuItem r3 = new bJRadioButtonMenuItem(getMessage("performer.conv3"));

			   r1.setActionCommand("conv1");
			   r1.addActionListener(this);
			   g.add(r1);
			   add(m2,r1);

			   r2.setActionCommand("conv2");
			   r2.addActionListener(this);
			   g.add(r2);
			   add(m2,r2);

			   r3.setActionCommand("conv3");
			   r3.addActionListener(this);
			   g.add(r3);
			   add(m2,r3);

			   // The third converter option starts out selected.
			   r3.setSelected(true);

			   m2.addSeparator();
		   }
		   add(m2,m23);

		   m1.setFont(menu_font);
		   m11.setFont(menu_font);
		   m12.setFont(menu_font);
		   m17.setFont(menu_font);
		   m13.setFont(menu_font);
		   m13b.setFont(menu_font);
		   m15.setFont(menu_font);
		   m14.setFont(menu_font);
		   m16.setFont(menu_font);
		   m27.setFont(menu_font);
		   m2.setFont(menu_font);
		   m23.setFont(menu_font);
		   m23b.setFont(menu_font);
		   m23c.setFont(menu_font);

	       // In noFrame mode the menu bar is attached to the applet instead of this frame. When
	       // hideMenu is set, the bar is built but never attached.
	       if(baApplet.noFrame)
	       {
		       if(!hideMenu) baApplet.applet.setJMenuBar(mb);
	       }
	       else
	       {
              if(!hideMenu) setJMenuBar(mb);
	       }

           mb.updateUI();
           mb.repaint();
           repaint();
	       titlebar.updateUI();
	       titlebar.repaint();
      }
      else
      {
		  // Without the menu style, only the tree is reloaded and none of the rights above are
		  // added.
		  pt.reload();
	  }
    }

    public void itemStateChanged(ItemEvent e) {
    	
    }
    
	/**
	 * Opens a separate full-screen window that logs progress while it walks every form in
	 * form_data.
	 */
	public void compile0()
	{
		JFrame f = new JFrame();
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        f.setBounds(0,0,screenSize.width,screenSize.height);
        JTextArea t = new JTextArea();
        JScrollPane jsp = new JScrollPane(t);
        f.getContentPane().setLayout(new BorderLayout());
        f.getContentPane().add(jsp,BorderLayout.CENTER);
        f.show();
        
        t.append("Rebuild all program");
        t.repaint();
        
        for( int i = 0 ; i < form_data.size() ; i++ )
		{
			Hashtable hf     = (Hashtable) form_data.elementAt(i);
			Vector    form   = (Vector) hf.get("form");
			
			t.append("\r\nForm " + hf.get("name"));
			t.repaint();
			for( int j = 0 ; j < form.size() ; j++ )
			{
				Hashtable hg = (Hashtable) form.elementAt(j);
				t.repaint();
				String type = (String) hg.get("type");
				// Only "text" and "field" entries are processed and all others are skipped. Every
				// entry needs a non-null "type".
				if(type.equals("text"))
				{
	                compile1(hg,hg.get("defaultvalue"),t);
	                compile1(hg,hg.get("\u81ea\u5b9a\u683c\u5f0f"),t);
				}
				else
				if(type.equals("field"))
				{
                    compile1(hg,hg.get("defaultvalue"),t);
                    compile1(hg,hg.get("\u6b04\u4f4d\u6aa2\u6838"),t);
                    compile1(hg,hg.get("\u986f\u793a\u683c\u5f0f"),t);
				}
			}
		}
	}

}
