/*
 * Reacts to the enable_personal checkbox by updating the panel's personal controls and emptying
 * bauth.dep_function, then reloading settings for the selected row when checked, or showing
 * batree's form when unchecked.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class bUserPanelA1PersonalToggle implements ActionListener
{
	final bUserPanelA1 panel;
	/**
	 *  傳遞 予 bUserPanelA1...
	 */	
	bUserPanelA1PersonalToggle(bUserPanelA1 _p)
	{
		this.panel = _p;
	}
    public void actionPerformed(ActionEvent e) 
    {
    	panel.enable_personal_fun(this.panel.enable_personal.isSelected());
    	this.panel.bauth.dep_function.clear();
 		if(this.panel.enable_personal.isSelected())
 		{	
 			/**
 			 *  還未選取記錄則不動作..
 			 */
 			if(this.panel.m_table.getSelectedRow() < 0)
 			{
 				return;
 			}
 			// Column 1 of the selected row supplies the name passed to refresh; with no selection
 			// the handler has already returned.
 			String _name = (String)this.panel.m_table.getValueAt(this.panel.m_table.getSelectedRow(),1);
			/**
			 * 當 enable_personal 勾選時, 需要讀取設定...
			 */
			if(this.panel.enable_personal.isSelected())
			{
				this.panel.bauth.refresh(_name);
			}
		}		
		else
		{	
			if(this.panel.batree != null)
			{
				this.panel.batree.show_form();
			}
		}
    }    
}
