/*
 * Handles a click on an approval button by approving every checked row of pane's table in the
 * background while a modal progress dialog blocks input. The button's text is the key and its
 * action command the value passed to outer.approve. The worker thread repeats the row loop of
 * PPanelClosure13x1 inline and hides the dialog when done.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;

class PPanelClosure14 implements ActionListener {
	final private JDialog dialog;
	final pPanel.listPane pane;
	final pPanel outer;

    PPanelClosure14(pPanel o,pPanel.listPane p,JDialog d) throws Exception {
	this.dialog=d;
	this.pane=p;

	this.outer=o;
    }

    public void actionPerformed(final ActionEvent event) {
	final JButton btn=(JButton)event.getSource();
	final String key=btn.getText();
	final String value=btn.getActionCommand();

        // An empty performer.locale_str selects the default-locale title, and any other value the
        // English one.
        final JDialog mgs=new JDialog(dialog,(performer.locale_str.equals("")?"簽核進行中，請稍候...":"Please wait."),true);
        Dimension scrnsize=Toolkit.getDefaultToolkit().getScreenSize();
        // Centres a 400×80 dialog: on a 1920×1080 screen, x=(1920-400)/2=760 and
        // y=(1080-40)/2=520.
        mgs.setBounds((int)(scrnsize.width-400)/2,(int)(scrnsize.height-40)/2,400,80);

	// Ranged from 0 to the row count so that setting i+1 on row i fills the bar on the last row.
	final JProgressBar p=new JProgressBar(0, pane.m_table.getRowCount());

	mgs.getContentPane().setLayout(new BorderLayout());
	mgs.getContentPane().add(p,BorderLayout.CENTER);

	// approves every checked row in the background while the modal dialog shows the progress
	(new Thread() {
	    public void run() {

		if(outer.bfcp==null) return;

		int index,wd=640;
		int col_id=0;

		for(int i=0;i<pane.m_table.getRowCount();i++) {
			Object obj=(Object)pane.m_table.getValueAt(i,col_id);
			if(!(obj instanceof Boolean)) {
				for(int j=0;j<pane.m_table.getColumnCount();j++) {
					if(pane.m_table.getValueAt(i,j) instanceof Boolean) {
						col_id=j;
						obj=(Object)pane.m_table.getValueAt(i,col_id);
						break;
					}
				}
			}
			if(obj instanceof Boolean && (Boolean)obj == true) {
				index=pane.sorter.getIndex(i);
				// select the row's tab with the listener suppressed, then run the state change directly
				try {
					// Reset in finally so an exception from setSelectedIndex cannot leave the flag
					// set.
					pPanel.bchange_adjust=true;
					outer.current_JTabbedPane.setSelectedIndex(index);
				} finally {pPanel.bchange_adjust=false;}

				try {

					outer.b_stateChanged1(outer.current_JTabbedPane,index);

					Component cs[]=outer.flow_jtb.getComponents();
					for(int h=0;h<cs.length;h++) {
			                	Component c=(Component)cs[h];
						if(c instanceof JButton) {
							JButton b=(JButton)c;
							if(b.getText().equals(key) && b.isVisible() && b.isEnabled())  {

								outer.approve(key,value,btn,event);

								pane.m_table.repaint();
								p.setValue(i+1);
								p.setFont(new Font("Serif",Font.PLAIN,12));
								p.setStringPainted(true);
							}
						}

					}

				} catch(Throwable t) {
					// Errors are reported per row, and the loop continues with the next row.
					JScrollPane scrollPane = outer.show_error("JZ5009:Flow Error\r\n"+performer.getMessage("pPanel.msg6")+"\r\n"+pPanel.t_toString(t));
					scrollPane.setPreferredSize(new Dimension(wd,480));
					outer.JOptionPane_showMessageDialog(performer.current.pp,scrollPane,t);
				}
		        }
		}
		// Hiding the modal dialog lets mgs.show() in actionPerformed return.
		mgs.hide();
	    }
	}).start();
	// The worker is started before show(), because show() on a modal dialog does not return until
	// the worker hides it.
	mgs.show();
    }
}
