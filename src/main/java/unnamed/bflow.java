/*
 * Builds a vertical split with the flow editor above and its companion panel below. The lower pane
 * is created first and given its back reference afterwards, so the two panes refer to each other.
 */
package unnamed;

import java.awt.BorderLayout;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class bflow extends JPanel{
	JScrollPane scrollpane;
	bcnf bcnf1=null;
	public bflow(Hashtable flow,bcnf config) {
		setLayout(new BorderLayout());
		this.bcnf1=config;
		bflow_down down=new bflow_down(config);
		bflow_up up=new bflow_up(flow,down,config);
		// The upper pane needs down at construction, so down can only learn of up once up exists.
		down.bup=up;
		JSplitPane js=new JSplitPane(JSplitPane.VERTICAL_SPLIT,up,down);
		js.setDividerSize(4);
		js.setDividerLocation(280);
		js.setContinuousLayout(true);
		add(js,BorderLayout.CENTER);

	}
}
