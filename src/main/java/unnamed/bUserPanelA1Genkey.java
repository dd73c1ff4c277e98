/*
 * Button listener that calls the owning panel's genkey method on each action, ignoring the event.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class bUserPanelA1Genkey implements ActionListener
{
	final bUserPanelA1 panel;
	bUserPanelA1Genkey(bUserPanelA1 _p)
	{
		this.panel = _p;
	}
    public void actionPerformed(ActionEvent e) 
    {
    	/**
    	 * 進行產生 key 作業...
    	 */
    	this.panel.genkey();
    }
}
