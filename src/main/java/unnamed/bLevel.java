/*
 * Shows the design's labels in a two-column table, row number and name, and lets the user reorder
 * them by dragging a row. The table model reads rows from temp_v when a container is set or temp_v
 * holds entries, and otherwise straight from the components of the active picture panel. A mouse
 * press records the pressed row in current and pushes that name to all_items; each drag step then
 * moves the item at current to the selected row and sets current to that row, so a press must come
 * before any drag. setCurrent and refresh rebuild temp_v, filtering by container name and tab
 * index, before telling the table to redraw.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

public class bLevel extends JPanel { 
  protected JTable m_table;
  protected dbFieldData m_data = null;
  bDesignProperties bdp = null;
  bpanel bp = null;
  DefaultListSelectionModel dlm = new DefaultListSelectionModel();
  /**
   * Label whose tabs hold the listed items; null means the table lists top-level items.
   */
  cLabel container = null;
  String container_name = null;
  /**
   * Labels shown as rows, kept in row order while a container is set or in table mode; when it is
   * empty and container is null the model reads the picture panel's components instead.
   */
  Vector temp_v = new Vector(); 
  /**
   * Row the drag starts from; set on mouse press and moved along after each step, so the next step
   * moves the same item again.
   */
  int current = 0;
  
  public bLevel (bDesignProperties bdp, bpanel bp) {
  	this.bdp = bdp;
  	this.bp = bp;
    
    setLayout(new BorderLayout());

    m_table = new JTable(); 
    m_table.setRowHeight(20);
    m_data = new dbFieldData(this);
    m_table.setModel(m_data);
    
    // Single selection keeps getSelectedRow equal to the one row being dragged.
    dlm.setSelectionMode(dlm.SINGLE_SELECTION);
    dlm.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        // Do nothing if not yet done with changes.
        if (e.getValueIsAdjusting())
          return;
            
        int lead = dlm.getLeadSelectionIndex();
      }
    });
    m_table.setSelectionModel(dlm);
    
  
    // Each drag event that reaches a different selected row moves one step. For example, pressing
    // row 2 and dragging over row 4 moves the item from 2 to 4 and sets current to 4; dragging
    // back to row 3 then moves it from 4 to 3.
    m_table.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseDragged(MouseEvent e) {
      	int row = m_table.getSelectedRow();
      	
      	//if the current change sort
      	if(row == current) return;
      	
      	if(((bdesign)bdp.bd).html) {
      		// With no container and an empty temp_v, the rows are the picture panel's own
      		// components, so the panel reorders itself through move1.
      		if(container == null && temp_v.size() == 0) {
      			bhtmldesign bd = ((bhtmldesign)bdp.bd);
      			if(bd.viewer == null) return;
      			int index = bd.viewer.getSelectedIndex();  
      			if(index == -1) return;

      			Component g = bd.viewer.getComponentAt(index);
      			// A JLabel tab has no picture panel to reorder.
      			if(g instanceof JLabel) return;
      			bhpanel p = (bhpanel)g;
      			p.move1(current, row);
      			current = row;
      			return;
      		}
      		cLabel bc_old = (cLabel)temp_v.elementAt(current);
      		cLabel bc = (cLabel)temp_v.elementAt(row);
        	Hashtable h_old = bc_old.data;
	        Hashtable h = bc.data;  
	        //move within meta
      		Vector meta = ((bhtmldesign)bdp.bd).m_vector;
      		bhtmldesign bd = ((bhtmldesign)bdp.bd);
      		if(bd.viewer.getSelectedIndex() != 0) {
      			Vector view_vector = (Vector)bd.formdata.get("view");
      			Hashtable hh = (Hashtable)view_vector.elementAt(bd.viewer.getSelectedIndex()  -1);
      			meta = (Vector)hh.get("form");
      		}
      		int old_index = meta.indexOf(h_old); 
      		// The target's position is read before h_old is removed, so inserting at index puts
      		// h_old in the target's former slot in either direction; for example, [A,B,C] with A
      		// dragged onto C becomes [B,C,A].
      		int index = meta.indexOf(h);
      		meta.removeElement(h_old);
      		// Without the metric option the container's selected tab is reordered on screen too:
      		// the component with the matching name is removed and bc_old is added again at the
      		// drag row.
      		if(!bd.bp.isMetric.isSelected() && container != null) {
      			JScrollPane js = (JScrollPane)container.jtab.getComponentAt(container.jtab.getSelectedIndex());
	            JLabel mg = (JLabel)js.getViewport().getView();
	            Component [] comp = mg.getComponents();
	            for(int i = 0; i < comp.length; i++) {
	            	cLabel c = (cLabel)comp[i];
	            	if(c.data.get("name").equals(bc_old.data.get("name"))) {
	            		mg.remove(i);
	              		mg.add(bc_old,row);
	            	}
				}
				mg.repaint();
			}
      		meta.insertElementAt(h_old, index);
      		if(container != null)
      			container.bmouse1.setCurrent(bc_old);
      		// The full label list is reordered the same way, with bc_old inserted at the target's
      		// position found before removal.
      		Vector label_mg = ((bhtmldesign)bdp.bd).getAllcLabel();
      		int label_mg_index = label_mg.indexOf(bc);
      		label_mg.removeElement(bc_old);
      		label_mg.insertElementAt(bc_old,label_mg_index);
      		
      		// temp_v is kept in row order so that later drag steps find the moved label at its new
      		// row.
      		temp_v.removeElement(bc_old);
	        temp_v.insertElementAt(bc_old,row);
			current = row;

			// setCurrent returns at once if the selected row already shows this name; otherwise it
			// rebuilds the rows and selects the label.
			setCurrent(bc_old);
			
			// In metric mode the picture panel's grid is redrawn instead of moving components
			// inside the container.
			if(bd.bp.isMetric.isSelected()) {
				if(bd.viewer == null) return;

        		int index1 = bd.viewer.getSelectedIndex();
        		if(index1 == -1) return;

        		Component g = bd.viewer.getComponentAt(index1);
        		if(g instanceof JLabel) return;
        		bhpanel p = (bhpanel)g;
        		p.repaint_grid();
        	}	
      		return;
      	}
      	
      	// Outside design mode, with a container, the same reorder runs on bp.bd.m_vector and on
      	// the container's selected tab, and the on-screen component is always moved.
      	if(container != null) {
      		cLabel bc_old = (cLabel)temp_v.elementAt(current);
      		cLabel bc = (cLabel)temp_v.elementAt(row);
        	Hashtable h_old = bc_old.data;
	        Hashtable h = bc.data;        	
      		
      		int old_index = ((bdesign)bdp.bd).bp.bd.m_vector.indexOf(h_old); 
      		int index = ((bdesign)bdp.bd).bp.bd.m_vector.indexOf(h);
      		((bdesign)bdp.bd).bp.bd.m_vector.removeElement(h_old);
      		JScrollPane js = (JScrollPane)container.jtab.getComponentAt(container.jtab.getSelectedIndex());
            JLabel mg = (JLabel)js.getViewport().getView();
            Component [] comp = mg.getComponents();
            for(int i = 0; i < comp.length; i++) {
            	cLabel c = (cLabel)comp[i];
            	if(c.data.get("name").equals(bc_old.data.get("name"))) {
            		mg.remove(i);
              		mg.add(bc_old,row);
            	}
			}
      		((bdesign)bdp.bd).bp.bd.m_vector.insertElementAt(h_old,index);
      		mg.repaint();
      		container.bmouse1.setCurrent(bc_old);
		    current = row;
			return;
      	}
      	
		((bdesign)bdp.bd).bp.move1(current, row);
        current = row;
      }
    });
    
    // A press fixes the drag start in current and sends the row's name to all_items so that item
    // is selected there as well.
    m_table.addMouseListener(new MouseAdapter() {
      public void mousePressed(MouseEvent e) {
        current = m_table.getSelectedRow();
        Object name = m_table.getValueAt(m_table.getSelectedRow(),1);
        if(((bdesign)bdp.bd).html) {
        	try {
	      		// Dot marks on every listed label are cleared first; any exception here is caught
	      		// so that selection still goes ahead.
	      		for(int i = 0; i < temp_v.size(); i++) {
	      			cLabel d = (cLabel)temp_v.elementAt(i);
	        	
		        
		        	cBorder b = (cBorder)d.getBorder();
		        	b.setDot(false);
		        	b.setBorderDot(false);
		        }
	      	}catch(Exception ee) {
	      	}
	      	
	      	bdp.all_items.setSelectedItem(name);     	
	      	
	      	//dot
	      	bhtmldesign bd = ((bhtmldesign)bdp.bd);
			if(bd.viewer == null) return;
			int index = bd.viewer.getSelectedIndex();    	
			if(index == -1) return;
	    	
	    	Component g = bd.viewer.getComponentAt(index);
	    	if(g instanceof JLabel) return; 
	    	bhpanel p = (bhpanel)g;
      		// The panel's group is emptied so that only the pressed item stays marked.
      		p.group.removeAllElements();
       		p.picture.requestFocus();
      		p.picture.validate();
        	p.picture.repaint();
        	
	      	Object k = null;
	      	// The label is looked up by the row's name in names_5; when found, its border gets the
	      	// dot.
	      	cLabel d = (cLabel)cLabel.names_5.get(name);
	      	if(d != null) {
		      	cBorder b = (cBorder)d.getBorder();
		      	b.setDot(true);
		      	b.setBorderDot(false);
			}
			m_table.setRowSelectionInterval(current,current);
      		return;      	    
      	}
        bdp.all_items.setSelectedItem(name);
        m_table.setRowSelectionInterval(current,current);
       	((bdesign)bdp.bd).bp.group.removeAllElements();
       	((bdesign)bdp.bd).bp.picture.requestFocus();
      }
      
      public void mouseReleased(MouseEvent e) {
      }
    });
    
    // The header is not redrawn while a column is being dragged.
    m_table.getTableHeader().setUpdateTableInRealTime(false);
    m_table.getTableHeader().setFont(new Font("Dialog", Font.BOLD, 14)); 
    m_table.setFont(new Font("Dialog", Font.PLAIN, 14)); 

    JScrollPane ps = new JScrollPane();
    ps.getViewport().add(m_table);
    add(ps, BorderLayout.CENTER);

    setVisible(true);
  }
  /**
   * Rebuilds temp_v for the current mode and notifies the table. In design mode with a container,
   * it keeps labels whose container entry equals the container's name and whose index entry, 0
   * when absent, equals the selected tab. Without a container, only table_mode fills temp_v with
   * every label; otherwise temp_v stays empty so the model reads the picture panel. It returns
   * without notifying when no viewer tab is selected.
   */
  public void refresh() {
  	if(((bdesign)bdp.bd).html) {    
  		if(container != null) {
  			String ff = (String)container.data.get("name");
  			temp_v.removeAllElements();
  			Vector v = null;
  			v = ((bdesign)bdp.bd).bp.bd.getAllcLabel();
  			if(((bdesign)bdp.bd).html) {
	  			bhtmldesign bd = ((bhtmldesign)bdp.bd);
	  			if(bd.viewer == null) return;
	  			int index_viewer = bd.viewer.getSelectedIndex();
	  			if(index_viewer == -1) return;
	  			v = bd.getAllcLabel();
	  		}
  			for(int k = 0; k < v.size(); k++) {
	  			cLabel c = (cLabel)v.elementAt(k);
	  			
	  			//put data into vector temp_v only if container equal to ff
	  			String ss = (String)c.data.get("container");
	  			// A missing container entry becomes an empty string, so equals can be called
	  			// without a null check.
	  			if(ss == null) ss = "";
	  			if(ss.equals(ff)) {
	  				Object o = c.data.get("index");
	  				if(o == null)
	  					o = new Integer(0);
	  				Integer in = (Integer)o;
		        	if(container.jtab.getSelectedIndex() == in.intValue()) {
	  					temp_v.addElement(c);
	  				}
	  			}
	  		}
        }
        else {
  			temp_v.removeAllElements();
  			Vector v = new Vector();
  			
  			if(((bdesign)bdp.bd).html) {
        		bhtmldesign bd = ((bhtmldesign)bdp.bd);
				if(bd.viewer == null) return;
        		int index = bd.viewer.getSelectedIndex();  
        		if(index == -1) return;
  			}
  			if(((bhtmldesign)bdp.bd).table_mode) {
	  			v = ((bhtmldesign)bdp.bd).getAllcLabel();   
		  		for(int k = 0; k < v.size(); k++) {
		  			cLabel c = (cLabel)v.elementAt(k);
		  			temp_v.addElement(c); 
		  		}
		  		m_table.tableChanged(new TableModelEvent(m_data));
		  		return;  	
	  		}
        }
  			
  	}
  	m_table.tableChanged(new TableModelEvent(m_data));
  }
  /**
   * Selects c_mg's row, switching container mode on or off according to c_mg's container entry. A
   * null argument fills temp_v with every label and notifies the table without filtering.
   */
  public void setCurrent(cLabel c_mg) {
  	if(c_mg == null) {
  		temp_v.removeAllElements();
  		Vector v = null;
  		v = ((bdesign)bdp.bd).bp.bd.getAllcLabel();
  		if(((bdesign)bdp.bd).html) {
  			bhtmldesign bd = ((bhtmldesign)bdp.bd);
  			if(bd.viewer == null) return;
  			int index_viewer = bd.viewer.getSelectedIndex();
  			if(index_viewer == -1) return;
  			v = bd.getAllcLabel();
  		}
  		for(int k = 0; k < v.size(); k++) {
  			cLabel c = (cLabel)v.elementAt(k);
  			temp_v.addElement(c); 
  		}
  			m_table.tableChanged(new TableModelEvent(m_data));
  			return;
  	}
  	
  	int index = m_table.getSelectedRow();
  	Object string = (Object)m_table.getValueAt(index, 1);
  	if(c_mg.data.get("name").equals(string))
  		return;
  	
  	Object o = c_mg.data.get("name");
  	String s = (String)c_mg.data.get("container"); 	
  	if(s == null) s = "";
  	// An empty container entry returns to the top-level listing: the container is cleared and
  	// temp_v emptied, so the model reads the picture panel.
  	if(s.length() == 0) {
  		//go to normal mode
		container = null;
		temp_v.removeAllElements();
  	}
  	else {
  		JLabel currentLabel = null;
		// The container is looked up by name in names_2, or in names_5 in design mode; if it is
		// not found, the previous container and temp_v are left as they were.
		cLabel current_container = (cLabel)cLabel.names_2.get(s);
		if(((bdesign)bdp.bd).html) {
			current_container = (cLabel)cLabel.names_5.get(s);
		}
	    if(current_container != null) {
	      	container = current_container;
	      	container_name = s;
	      	temp_v.removeAllElements();
			Vector v = (Vector)((bdesign)bdp.bd).bp.bd.getAllcLabel();
			if(((bdesign)bdp.bd).html) {
	  			bhtmldesign bd = ((bhtmldesign)bdp.bd);
	  			if(bd.viewer == null) return;
	  			int index_viewer = bd.viewer.getSelectedIndex();
	  			if(index_viewer == -1) return;
	  			v = bd.getAllcLabel();
	  		}
	  		for(int k = 0; k < v.size(); k++) {
	  			cLabel c = (cLabel)v.elementAt(k);
	  			//put data into vector temp_v only if container equal to s
	  			String ss = (String)c.data.get("container");
	  			if(ss == null) ss = "";
	  			if(ss.equals(s)) {
	  				Object oo = c.data.get("index");
	  				if(oo == null)
	  					oo = new Integer(0);
	  				Integer in = (Integer)oo;
		        	if(container.jtab.getSelectedIndex() == in.intValue()) {
	  					temp_v.addElement(c);
	  				}
	  			}
	  		}
	    }
	    // refresh and repaint run here and again after the branch, so switching containers
	    // refreshes twice.
	    refresh();
	  	repaint();	    
	}
	refresh();
	repaint();
    // Selects the first row whose name equals c_mg's name; if no row matches, the selection is
    // left unchanged.
    for(int k = 0; k < m_table.getRowCount(); k++) {
    	Object w = (Object)m_table.getValueAt(k, 1);
    	if(w.equals(o)) {
    		m_table.setRowSelectionInterval(k,k);
    		m_table.repaint();
    		break;
    	}
    }
  }
  
  /**
   * Read-only table model: the Level column shows the 1-based row number and the Name column shows
   * each label's name entry.
   */
  static class dbFieldData extends AbstractTableModel
  {
    final bLevel panel;
    public final int COL_DATE = 0;
    public final int COL_AMOUNT = 1;
    public final int COL_CATEGORY = 2;
    public final int COL_APPROVED = 3;
    public final int COL_DESCR = 4;
    
    int [] mapping = null;

    Vector m_columns = new Vector();

    public dbFieldData(bLevel p)
    {
      panel = p;
      m_columns.addElement("Level");
      m_columns.addElement("Name");
    }
    
    /**
     * The count matches the source getValueAt reads: the size of temp_v, or, with no container and
     * an empty temp_v, the component count of the selected viewer tab's picture panel (0 with no
     * tab or a JLabel tab), or of bp.picture outside design mode.
     */
    public int getRowCount() {
      	if(panel.container == null && panel.temp_v.size() == 0) {
      		if(((bdesign)panel.bdp.bd).html) {
		        bhtmldesign bd = ((bhtmldesign)panel.bdp.bd);
		        if(bd.viewer == null) return 0;
		        int index = bd.viewer.getSelectedIndex();  
		        if(index == -1) return 0;
	
		        Component g = bd.viewer.getComponentAt(index);
				if(g instanceof JLabel) return 0;
		        
	      		bhpanel p = (bhpanel)g;
	      		return p.picture.getComponentCount();
	      	}
	      	return ((bdesign)panel.bdp.bd).bp.picture.getComponentCount();
      	}
      	return panel.temp_v.size();
    }
    
    public int getColumnCount() { 
      return m_columns.size();
    }
    public String getColumnName(int column) { 
      return m_columns.elementAt(column).toString();
    }
    public boolean isCellEditable(int nRow, int nCol) {
      return false;
    }
    /**
     * Column 0 is computed as nRow+1, so row 0 shows "1". In the picture-panel cases, a row past
     * the component count or a component that is not a cLabel gives an empty string.
     */
    public Object getValueAt(int nRow, int nCol)
    {
      // A negative row, which getSelectedRow returns when nothing is selected, gives an empty
      // string.
      if (nRow < 0) return "";


      if (nCol == 0) return (nRow + 1) + "";

      if(((bdesign)panel.bdp.bd).html) {
      	if(panel.container == null && panel.temp_v.size() == 0) {
      		bhtmldesign bd = ((bhtmldesign)panel.bdp.bd);
	        if(bd.viewer == null) return "";
	        int index = bd.viewer.getSelectedIndex();  
	        if(index == -1) return "";

	        Component g = bd.viewer.getComponentAt(index);
			if(g instanceof JLabel) return "";
	        
      		bhpanel p = (bhpanel)g;
      		if(nRow >= p.picture.getComponentCount()) return "";
      		Component gg = p.picture.getComponent(nRow);
			if(gg instanceof cLabel) {
				return ((cLabel)gg).data.get("name");
			}
			return "";
        }
        cLabel field = (cLabel)panel.temp_v.elementAt(nRow);
        return field.data.get("name");
      	
	    }
	    if(panel.container != null) {
      		cLabel field = (cLabel)panel.temp_v.elementAt(nRow);
   	    	return field.data.get("name");
      	}
      	try {
      		cLabel field = (cLabel)((bdesign)panel.bdp.bd).bp.picture.getComponent(nRow);
      		return field.data.get("name");
      	}
      	catch(Exception e) {
      		//row out of range or not a cLabel
      		return "";
      	}
    }
    public void setValueAt(Object value, int nRow, int nCol) {
    }
    public boolean delete(int nRow) {
    	return false;
    }
    public void insert(int nRow) {
    }
    
  }
}
