/*
 * Runs the batch approval of the checked rows in outer.pane's table on its own thread. For each
 * row whose Boolean cell is true, it selects that row's tab and applies its state change. It then
 * calls approve with the stored key, value, button and event for each visible, enabled flow
 * toolbar button whose text equals key. The bar advances per approved row, and dialog is hidden at
 * the end so that a blocking modal show() returns.
 */
package unnamed;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

class PPanelClosure13x1 extends Thread {
	final private String key;
	final private String value;
	final private JButton button;
	final private ActionEvent event;
	final private JProgressBar bar;
	final private JDialog dialog;
	final PPanelClosure14 outer;

    PPanelClosure13x1(PPanelClosure14 o,JDialog d,JProgressBar p,ActionEvent e,
			JButton b,String value,String key) {
	this.key=key;
	this.value=value;
	this.button=b;
	this.event=e;
	this.bar=p;
	this.dialog=d;

	this.outer=o;
    }

    public void run() {

	if(outer.outer.bfcp==null) return;

	int index,wd=640;
	int col_id=0;

	// col_id starts at 0; when that cell is not a Boolean, the row is scanned and the first
	// Boolean column is kept for later rows. For example, with the checkbox in column 2, row 0
	// moves col_id to 2 and later rows read column 2 directly.
	for(int i=0;i<outer.pane.m_table.getRowCount();i++) {
		Object obj=(Object)outer.pane.m_table.getValueAt(i,col_id);
		if(!(obj instanceof Boolean)) {
			for(int j=0;j<outer.pane.m_table.getColumnCount();j++) {
				if(outer.pane.m_table.getValueAt(i,j) instanceof Boolean) {
					col_id=j;
					obj=(Object)outer.pane.m_table.getValueAt(i,col_id);
					break;
				}
			}
		}
		if(obj instanceof Boolean && (Boolean)obj == true) {
			// The view row i is mapped through pane.sorter to get the tab index.
			index=outer.pane.sorter.getIndex(i);
			// select the row's tab with the listener suppressed, then run the state change directly
			try {
				pPanel.bchange_adjust=true;
				outer.outer.current_JTabbedPane.setSelectedIndex(index);
			} finally {pPanel.bchange_adjust=false;}

			try {

				outer.outer.b_stateChanged1(outer.outer.current_JTabbedPane,index);

				Component cs[]=outer.outer.flow_jtb.getComponents();
				for(int h=0;h<cs.length;h++) {
		                	Component c=(Component)cs[h];
					if(c instanceof JButton) {
						JButton b=(JButton)c;
						if(b.getText().equals(key) && b.isVisible() && b.isEnabled())  {

							outer.outer.approve(key,value,button,event);

							outer.pane.m_table.repaint();
							// Against a bar ranged 0 to the row count, row i sets i+1, so the last
							// row fills it.
							bar.setValue(i+1);
							bar.setFont(new Font("Serif",Font.PLAIN,12));
							bar.setStringPainted(true);
						}
					}

				}

			} catch(Throwable t) {
				// A failure on one row shows an error dialog, and the loop goes on to the next
				// row.
				JScrollPane scrollPane = outer.outer.show_error("JZ5009:Flow Error\r\n"+performer.getMessage("pPanel.msg6")+"\r\n"+pPanel.t_toString(t));
				scrollPane.setPreferredSize(new Dimension(wd,480));
				outer.outer.JOptionPane_showMessageDialog(performer.current.pp,scrollPane,t);
			}
	        }
	}
	dialog.hide();
      }

}
