package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToolBar;

/**
 * Form builder window: the form designer (a bform: form tree, properties, design and table
 * tabs) with a toolbar and an assistant board that types the messages of message(String).
 */
public class bformbuilder {
    /** the form chosen in the form tree */
    static bformtree.jrNode current_form = null ;
    /** the forms edited, performer.form_data */
    static Vector form_data = null ;
    /** assistant of the window built last */
    static speaker speaker1 = null ;

    JTabbedPane btp = null ;
    bform bform1 = null ;
    JFrame frame = null ;

    public bformbuilder() {
	form_data = performer.form_data ;
	bform1 = new bform() ;
	btp = bform1.btp ;
	btp.addChangeListener( new BformbuilderClosure5( this ) ) ;
	JToolBar jtb = new JToolBar() ;
	JButton jb = new JButton( new ImageIcon( baApplet.getByte( "image/new.gif" ) ) ) ;
	jb.addActionListener( new BformbuilderClosure( this ) ) ;
	jtb.add( jb ) ;
	jb = new JButton( new ImageIcon( baApplet.getByte( "image/open.gif" ) ) ) ;
	jb.addActionListener( new BformbuilderClosure2( this ) ) ;
	jtb.add( jb ) ;
	jb = new JButton( new ImageIcon( baApplet.getByte( "image/save.gif" ) ) ) ;
	jb.addActionListener( new BformbuilderClosure3( this ) ) ;
	jtb.add( jb ) ;
	jtb.addSeparator() ;
	jb = new JButton( bform1.assist_name ) ;
	jb.addActionListener( new BformbuilderClosure4( this ) ) ;
	jtb.add( jb ) ;
	JTextArea board = new JTextArea( 3 , 40 ) ;
	board.setEditable( false ) ;
	speaker1 = new speaker( board ) ;
	frame = new JFrame( performer.getMessage( "babylon.formbuilder" ) ) ;
	frame.getContentPane().setLayout( new BorderLayout() ) ;
	frame.getContentPane().add( jtb , BorderLayout.NORTH ) ;
	frame.getContentPane().add( bform1 , BorderLayout.CENTER ) ;
	frame.getContentPane().add( new JScrollPane( board ) , BorderLayout.SOUTH ) ;
	Dimension d = Toolkit.getDefaultToolkit().getScreenSize() ;
	frame.setBounds( 0 , 0 , d.width , d.height ) ;
	frame.setVisible( true ) ;
    }

    /** Shows str on the assistant board. */
    public static void message( String str ) {
	if ( speaker1 != null ) speaker1.message( str ) ;
    }

    /**
     * Background typewriter: one thread per instance, started in the constructor, loops forever.
     */
    class speaker implements Runnable {
    
        Thread thread;

        JTextArea board = null ;

        int delay = 50;

        int msg_delay = 10 ;

        int sleep_time = 500 ;
    
        int count = 0;
    
        String msg = "Hello ! 您好,我是您忠實的助理,我的名字叫做湯姆貓 !!!" ;
    
        /**
         * Resets typing to the start of str at msg_delay speed; after the last character delay becomes
         * sleep_time.
         */
        public void message( String str ) {
    	count = 0 ;
    	msg = str ;
    	delay = msg_delay ;
    	board.setText( "" ) ;
        }
    

    
        public speaker( JTextArea a_board ) {
    	board = a_board ;
    	thread = new Thread( this );
    	thread.start();
        }
    
        public void linkURL( String url ) {
        }
    
        public void run() {
    	while ( true ) {
    	    try {
    		if ( count < msg.length() ) {
    		    board.setText(msg.substring(0,count));
    		    board.insert(""+msg.charAt(count),count);
    		    board.moveCaretPosition(count+1);
    		    count++ ;
    		}
    		else {
    		    delay = sleep_time ;
    		}
    		// Static sleep, so it pauses the calling thread, which is this one inside run.
    		thread.sleep( delay );
    	    } catch ( Exception e ) {
    		System.err.println( e );
    	    }
    	}
        }
    }
}
