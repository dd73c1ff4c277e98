/*
 * Forwards a button action to the owning panel, calling clear_right with the current
 * enable_personal checkbox state.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class bUserPanelA1ClearRight implements ActionListener
{
	final bUserPanelA1 panel;
	/**
	 *  傳遞 予 bUserPanelA1...
	 */	
	bUserPanelA1ClearRight(bUserPanelA1 _p)
	{
		this.panel = _p;
	}
    public void actionPerformed(ActionEvent e) 
    {
    	this.panel.clear_right(this.panel.enable_personal.isSelected());
    }
}
