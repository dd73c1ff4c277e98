/*
 * An action listener that keeps the bformbuilder passed to its constructor in a final field; its
 * handler runs no statements.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BformbuilderClosure2 implements ActionListener {
    final bformbuilder formbuilder;
    
    BformbuilderClosure2( bformbuilder formbuilder ) {
	super() ;
	this.formbuilder = formbuilder;
    }

    public void actionPerformed( ActionEvent e ) {
    }
}
