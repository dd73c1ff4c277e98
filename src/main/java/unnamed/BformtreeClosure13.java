/*
 * Exports the selected tree nodes as one HTML document. It collects each node's info table in
 * selection order, and bGenerateHtml writes a head, a menu over all the forms, the form bodies and
 * an end. The text is then saved as text/html named test.htm and opened in a new window through
 * baApplet.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

class BformtreeClosure13 implements ActionListener {
    final bformtree formtree;
    
    BformtreeClosure13( bformtree bpanel1tree) {
	super() ;
	formtree = bpanel1tree;
    }

    public void actionPerformed( ActionEvent e ) {
	TreePath[] current_tpS = formtree.m_tree.getSelectionPaths() ;
	// With no selection, no document is built.
	if ( current_tpS == null || current_tpS.length == 0 ) return ;
	Vector forms = new Vector() ;
	for ( int i = 0 ; i < current_tpS.length ; i++ ) {
	    forms.addElement(((bformtree.jrNode) ((DefaultMutableTreeNode) current_tpS[i]
		.getLastPathComponent()).getUserObject()).getInfo()) ;
	}
	bGenerateHtml bgh = new bGenerateHtml() ;
	StringBuffer sb = new StringBuffer() ;
	sb.append( bgh.get_HEAD("* * J-Form Document * *")) ;
	sb.append( bgh.allFormMenu(forms)) ;
	sb.append( bgh.allForms(forms) ) ;
	sb.append( bgh.get_END() ) ;
	try {
	    // getBytes uses the platform default charset; any failure while saving or opening is only
	    // printed.
	    baApplet.showDocument1( baApplet.saveExportData(sb.toString().getBytes(),"text/html","test.htm") , "_blank" ) ;
	} catch ( Exception ex )  { ex.printStackTrace() ; }
    }
}
