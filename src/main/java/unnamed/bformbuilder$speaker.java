package unnamed;

import javax.swing.JTextArea;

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
