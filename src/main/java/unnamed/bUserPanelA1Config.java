/*
 * Button listener that calls the owning panel's config method on each action, ignoring the event's
 * contents.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class bUserPanelA1Config implements ActionListener
{
	final bUserPanelA1 panel;
	bUserPanelA1Config(bUserPanelA1 _p)
	{
		this.panel = _p;
	}
    public void actionPerformed(ActionEvent e) 
    {
    	/**
    	 *  進行 config 設定作業...
    	 */
    	this.panel.config();		
    }
}
