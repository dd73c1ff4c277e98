/*
 * Builds the form designer panel. bform_init loads or creates the shared data vector for the
 * chosen type and lays out a split pane: the form tree bt on the left, and on the right a tabbed
 * pane holding a bStatusPanel, the design panel and a bDBDesign. It also restores the divider and
 * selected tree row from performer.user_config. exit saves those values back, runs the tree's
 * getData, clears the static current reference and hides the panel, showing a babylon parent if
 * one was set. A nested speaker thread types messages into a text area one character at a time.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class bform extends JPanel implements ActionListener, ItemListener {
	Container rootpane;
	bpanel bp = null;
	bdesign bdesign1 = null;
	JSplitPane sp = null;
	/**
	 * Static, so every bform adds this same label; since a Swing component has one parent, adding
	 * it to a new panel removes it from the earlier one.
	 */
	static JLabel status = createStatusBar();
	bformtree bt = null;
	JTabbedPane btp = null;
	private String metal = "javax.swing.plaf.metal.MetalLookAndFeel";
	private String motif = "com.sun.java.swing.plaf.motif.MotifLookAndFeel";
	private String window = "com.sun.java.swing.plaf.windows.WindowsLookAndFeel";
	/**
	 * setLookAndFeel compares this by identity, so passing the same field again skips the reload.
	 */
	private String currentLookAndFeel = metal;
	UIManager.LookAndFeelInfo lk[];
	/**
	 * Set by the constructor and cleared by exit, so it holds the most recently built panel that
	 * has not exited.
	 */
	static bform current = null;
	Object parent = null;
	String assist_name = "Agent";
	JTextArea msg = null;
	/**
	 * Read by the tab listener whenever tab 2 is selected, so it must be set before then.
	 */
	bformtree.jrNode current_form = null;
	/**
	 * The very Vector stored under stype in performer.ALL_DATA, so changes are visible to every
	 * user of that map.
	 */
	Vector form_data = null ;
	String stype = "form" ;
	bStatusPanel bstat = null ;
	int tb_count = 6;
	JToggleButton[] jb2 = new JToggleButton[tb_count];

	private static JLabel createStatusBar() {
		JLabel jl = new JLabel("Ready...");
		jl.setBorder(BorderFactory.createEtchedBorder());
		return jl;
	}
	
	public static void message(String msg){
	}
	
	public void exit() {
		// Saves the divider and the first selected row for bform_init to restore next time; from a
		// multi-selection, only the first row is kept.
		performer.user_config.put("bformbuilder.DividerLocation", new Integer(sp
				.getDividerLocation()));
		performer.user_config.put("bdesign.DividerLocation", new Integer(bdesign1.sp
				.getDividerLocation()));
		int[] paths = bt.m_tree.getSelectionRows();
		if (paths != null && paths.length != 0) {
			performer.user_config.put("bformbuilder.selectedTreeNode", new Integer(
					(int) paths[0]));
		}
		bt.getData();
		current = null;
		if (parent == null)
			this.hide();
		else {
			this.hide();
			((babylon) parent).show();
			// The bcnf cache is emptied only on the path that returns to a parent.
			bcnf.cache.clear();
		}
	}
	
	public void setParent(Object o) {
		parent = o;
	}
	
	public void itemStateChanged(ItemEvent e) {
	}
	
	public void windowDeactivated( WindowEvent e ) {
	}
	
	public bform() {
		// Defaults to the form type rather than html.
		this(false) ;
	}
	
	public void windowClosing( WindowEvent e ) {
		exit();
	}
	
	public bform(boolean b) {
		// stype must be set before bform_init, which uses it as the data key and to choose the
		// design panel.
		if ( b ) stype = "html" ;
		bform_init() ;
		// Assigned after init, so code run during bform_init that reads bform.current still sees
		// the previous value or null.
		current = this;
	}
	
	void build_toolbar() {
		ButtonGroup buttonGroup1 = new ButtonGroup();
		JToolBar jToolBar = new JToolBar();
		JButton jb = new JButton(new ImageIcon(baApplet
				.getByte("image/new.gif")));
		jb.addActionListener( new ActionListener(){
			public void actionPerformed(final java.awt.event.ActionEvent e) {
			}
		});
		jb = new JButton(new ImageIcon(baApplet.getByte("image/open.gif")));
		jb.addActionListener( new ActionListener(){
			public void actionPerformed(final java.awt.event.ActionEvent e) {
			}
		});
		jb = new JButton(new ImageIcon(baApplet.getByte("image/save.gif")));
		jb.addActionListener( new ActionListener(){
			public void actionPerformed(final java.awt.event.ActionEvent e) {
			}
		});
		jToolBar.addSeparator();
		
		JPanel p = new JPanel();
		p.setLayout(new java.awt.BorderLayout());
	}
	
	public static void main(String[] args) {
	}
	
	public void actionPerformed(ActionEvent e) {
		// A null command is ignored; commands other than exit and the three look-and-feel names
		// change nothing.
		String actionCommand = e.getActionCommand();
		if (actionCommand == null)
			return;
		if (actionCommand.equals("exit")) {
			exit();
		} else if (actionCommand.equals("saveAs")) {
		} else if (actionCommand.equals("save")) {
		} else if (actionCommand.equals("open")) {
		} else if (actionCommand.equals("表單設計家")) {
		} else if (actionCommand.equals("metal")) {
			setLookAndFeel(metal);
		} else if (actionCommand.equals("motif")) {
			setLookAndFeel(motif);
		} else if (actionCommand.equals("window")) {
			setLookAndFeel(window);
		}
	}
	
	public void windowDeiconified( WindowEvent e ) {
	}
	
	public void windowOpened( WindowEvent e ) {
	}
	
	public void windowClosed( WindowEvent e ) {
	}
	
	public void windowActivated( WindowEvent e ) {
	}
	
	public void updateLookAndFeel() {
		try {
			// Installs the look-and-feel globally through UIManager, but refreshes only this
			// panel's component tree; a failure is printed.
			UIManager.setLookAndFeel(currentLookAndFeel);
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception ex) {
			System.out.println("Failed loading L&F: " + currentLookAndFeel);
			System.out.println(ex);
		}
	}
	
	public void exit1() {
		// Saves the same layout state as exit, without running getData, clearing current or hiding
		// the panel.
		performer.user_config.put("bformbuilder.DividerLocation", new Integer(sp
				.getDividerLocation()));
		performer.user_config.put("bdesign.DividerLocation", new Integer(bdesign1.sp
				.getDividerLocation()));
		int[] paths = bt.m_tree.getSelectionRows();
		if (paths != null && paths.length != 0) {
			performer.user_config.put("bformbuilder.selectedTreeNode", new Integer(
					(int) paths[0]));
		}
	}
	
	public void bform_init() {
		// One Vector per stype is shared across instances: the first panel of a type creates and
		// registers it, and later ones reuse it; the html type also publishes it as
		// performer.html_data.
		form_data = (Vector) performer.ALL_DATA.get(stype) ;
		if ( form_data == null ) {
			form_data = new Vector() ;
			performer.ALL_DATA.put(stype,form_data) ;
			if ( stype.equals("html") ) {
				performer.html_data = form_data ;
			}
		}
		rootpane = this;
		rootpane.setLayout(new BorderLayout());
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		this.setBounds(0, 0, d.width, d.height);
		JPanel p2 = new JPanel();
		p2.setBounds(0, 0, 1024, 768);
		rootpane.add(status, BorderLayout.SOUTH);
		p2.setLayout(null);
		btp = new JTabbedPane();
		// The html type gets a bhtmldesign instead of a bdesign, and bStatusPanel wraps whichever
		// was chosen.
		if ( stype.equals("html") ) 
			bdesign1 = new bhtmldesign( this ) ;
		else
			bdesign1 = new bdesign( this ) ;
		bstat = new bStatusPanel( bdesign1 ) ;
		btp.addTab(performer.getMessage("bformbuilder.msg9") , bstat );
		btp.addTab(performer.getMessage("bformbuilder.msg10") , bdesign1 );
		btp.addTab(performer.getMessage("bformbuilder.msg11") , new bDBDesign() );
		// Selects the design tab before the change listener is attached, so this first selection
		// posts no message and does not read current_form.
		btp.setSelectedIndex(1);
		bt = new bformtree(this);
		bt.setRightPane(btp);
		btp.addChangeListener( new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				int idx = btp.getSelectedIndex();
				String nm = btp.getTitleAt( idx );
				String tip = "";
				// The status panel is refreshed each time tab 0 is shown.
				if ( idx == 0 ) {
					tip = performer.getMessage("bformbuilder.msg4");
					bstat.reNewData();
				}
				else if ( idx == 1 ) {
					tip = performer.getMessage("bformbuilder.msg5");
				}
				else if ( idx == 2 ) {
					tip = performer.getMessage("bformbuilder.msg6");
					// Ensures the properties hold a 對照資料表 entry, defaulting it to the form name
					// and storing it for later visits; the cast at index 2 relies on the bDBDesign
					// added above.
					Hashtable pro = (Hashtable) current_form.getInfo().get("properties") ;
					String dname = ( String ) pro.get("對照資料表") ;
					if ( dname == null ) {
						dname = ( String ) current_form.getInfo().get("name") ;
						pro.put("對照資料表",dname) ;
					}
					((bDBDesign) btp.getComponentAt( 2 )).jtablename.setText(performer.getMessage("bformbuilder.msg7") + dname) ;
					((bDBDesign) btp.getComponentAt( 2 )).refresh() ;
				}
				message(performer.getMessage("bformbuilder.msg8") + nm + "\n" + tip);
			}
		});
		sp = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, bt, btp);
		sp.setOneTouchExpandable(true);
		// A saved divider position wins; otherwise the divider sits at 160 pixels.
		Integer d1 = (Integer) performer.user_config
				.get("bformbuilder.DividerLocation");
		if (d1 != null)
			sp.setDividerLocation(d1);
		else
			sp.setDividerLocation(160);
		sp.setContinuousLayout(true);
		rootpane.add(sp, BorderLayout.CENTER);
		// html panels read a separate saved-row key.
		Integer ln = ( Integer ) performer.user_config.get( "bformbuilder.selectedTreeNode" ) ;
		if ( stype.equals("html") )
			ln = ( Integer ) performer.user_config.get( "bhtml.selectedTreeNode" ) ;
		if ( ln != null ) {
			// Any exception while restoring the row is ignored; if nothing ends up selected, the
			// check below falls back to row 0.
			try {
				bt.m_tree.setSelectionRow(ln);
			} catch ( Exception e ) {
			}
			bt.m_tree.scrollRowToVisible(ln);
			// Returns the horizontal scroll to the left edge after scrollRowToVisible.
			bt.s.getHorizontalScrollBar().setValue(0);
		} else
			bt.m_tree.setSelectionRow(0);
		if (bt.m_tree.getSelectionCount() == 0) {
			bt.m_tree.setSelectionRow(0);
		}
	}
	
	public void windowIconified( WindowEvent e ) {
	}
	
	void mouse_drag( MouseEvent e ) {
	}
	
	public void setLookAndFeel(String newLookAndFeel) {
		// Identity comparison: passing the same string object again does not rebuild the UI.
		if (currentLookAndFeel != newLookAndFeel) {
			currentLookAndFeel = newLookAndFeel;
			updateLookAndFeel();
		}
	}
	
	void mouse_move( MouseEvent e ) {
	}
	
	/**
	 * Types msg into board on its own thread, which the constructor starts, adding one character
	 * per delay step; once the text is complete, it waits sleep_time between checks.
	 */
	class speaker implements Runnable {
		Thread thread;
		JTextArea board = null;
		int delay = 50;
		int msg_delay = 10;
		int sleep_time = 500;
		int count = 0;
		String msg = "Hello ! 您好,我是您忠實的助理,我的名字叫做湯姆貓 !!!";
		
		/**
		 * Restarts typing from the first character at the faster msg_delay; run switches delay
		 * back to sleep_time when the text is complete.
		 */
		public void message( String str ) {
			count = 0;
			msg = str;
			delay = msg_delay;
			board.setText("");
		}
		
		public speaker(JTextArea a_board) {
			board = a_board;
			thread = new Thread(this);
			thread.start();
		}
		
		public void linkURL(String url) {
		}
		
		public void run() {
			while (true) {
				try {
					// Example: msg "abc" with count 1 sets the text to "a", inserts "b" at index 1
					// to give "ab", and moves the caret to 2.
					if (count < msg.length()) {
						board.setText(msg.substring(0, count));
						board.insert("" + msg.charAt(count), count);
						board.moveCaretPosition(count + 1);
						count++;
					} else {
						delay = sleep_time;
					}
					// Exceptions, interruption included, are printed and the loop goes on, so the
					// thread never ends.
					Thread.sleep(delay);
				} catch (Exception e) {
					System.err.println(e);
				}
			}
		}
	}
}
