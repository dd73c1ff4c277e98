/*
 * Shows a table of field definitions in a scroll pane, with headings taken from localized
 * messages. Each fieldData element of the given Vector becomes one row with six columns: name,
 * type, length, allow-space flag, unique flag and description.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

class bfieldListPane extends JPanel{

	String[] colhead={performer.getMessage("bDBDesign.msg15"),
					performer.getMessage("bDBDesign.msg16"),
					performer.getMessage("bDBDesign.msg17"),
					performer.getMessage("bDBDesign.msg18"),
					performer.getMessage("bDBDesign.msg19"),
					performer.getMessage("bDBDesign.msg20")
					};
	JTable m_table;
	public bfieldListPane(Vector vec){
		setSize(400,300);
		setLayout(new BorderLayout());
		// Each element must be a fieldData, or the cast below throws ClassCastException. An empty
		// Vector gives a table with headings and no rows.
		Object colData[][]=new Object[vec.size()][6];
		for (int i=0;i<colData.length;i++){
			fieldData field=(fieldData)vec.elementAt(i);
			colData[i][0]=field.f_name;
			colData[i][1]=field.f_type;
			colData[i][2]=field.f_length;
			colData[i][3]=field.f_allowSpace;
			colData[i][4]=field.f_unique;
			colData[i][5]=field.f_description;
		}
		m_table = new JTable( colData, colhead );
		m_table.setRowHeight(24);
		JTableHeader head=m_table.getTableHeader();                  
		head.setFont(new Font("Dialog",Font.BOLD,16));
		m_table.setFont(new Font("Dialog",Font.PLAIN,16));
		JScrollPane ps = new JScrollPane( );
		ps.getViewport().add( m_table );
		JPanel jp1=new JPanel(new BorderLayout());
		jp1.add(ps,"Center");
		add(jp1,"Center");
		
		setVisible(true);
	}
}
