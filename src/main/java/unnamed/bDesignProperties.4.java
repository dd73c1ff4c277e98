package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import jcx.db.talk;

public class bDesignProperties extends JPanel 
{
  public JEditorPane status=null;
  JScrollPane sp;
  public bPropertyPane bp = null;
  bdesign bd = null;
  Hashtable formdata = null;
  protected Hashtable m_hash = null;
  protected JTable m_table;
  protected bStatusFieldData m_data = new bStatusFieldData();
  public JButton jb_tip = new JButton(pPanel.tip_icon1);
  public cLabel current = null;
  public JLabel current_b = null;
  bhpanel bhpanel1 = null;
  Hashtable replace = new Hashtable();
  JComboBox all_items = null;
  Object copy0 = null;
  Object copy1 = null;

class bPropertyPane extends JPanel implements MouseListener { // property pane
	
  protected Hashtable hash;

  public void setProperty(Hashtable hash) {
    this.hash = hash;
    show_data();
    updateUI();
  }

  public void show_data() {

   
  }

   class mouse1 extends MouseAdapter
  {
	   JTextField tjl = new JTextField("");
	   JTextField tjl2 = new JTextField("");
	   JTextField tjl3 = new JTextField("");
	   JList jl,jl2;
	   bFieldJoin m1;
	   Hashtable field_to_type= new Hashtable();
	    /**
	     * A single click on the value column of the field_name row opens the reference dialog, but
	     * only inside the button strip at the cell's right edge.
	     */
	    public void mousePressed(MouseEvent e)
	    {
	    	Point p= e.getPoint();
	    	int row = m_table.rowAtPoint(p);
	    	int column = m_table.columnAtPoint(p);
	    	if (column == 0)
	    		return;
	    	if (e.getClickCount()!=1) return;
	    	Object cc = m_table.getValueAt(row,0);
	    	Object name=replace.get(cc);
	    	if (name.equals("field_name"))
	    	{
	    		Dimension dm = jb_tip.getSize();
	    		int width = 26;
	    		// The strip width follows the tip button's laid-out size, with 26 pixels used
	    		// before the button has been laid out.
	    		if (dm.width!=0) width=dm.width;	
	    		Rectangle r = m_table.getCellRect(row,column,false);
	    		// the button area at the right edge of the cell opens the reference dialog
	    		if (p.x>(r.x+r.width-width)){
	    			m1 = new bFieldJoin(formdata,m_hash,jl2);
	    	    		JPanel j= getPullPanel();
	    	    		JDialog jd = new JDialog(JOptionPane.getFrameForComponent(bp),"Set field reference",false);
	    	    		jd.getContentPane().setLayout(new BorderLayout());
	    	    		jd.getContentPane().add(m1,BorderLayout.CENTER);
	    	    		jd.getContentPane().add(j,BorderLayout.NORTH);
	    	    		int sw=Toolkit.getDefaultToolkit().getScreenSize().width;
	    	    		int width1=620;
	    	    		// Centres the 620 pixel dialog horizontally; on a 1920 pixel screen px is
	    	    		// (1920-620)/2 = 650, and it is clamped to 0 on screens narrower than the
	    	    		// dialog.
	    	    		int px=(sw-width1)/2;
	    	    		if (px<0) px=0;
	    	    		jd.setBounds(px,20,620,600);
	    	    		Container ctx = new JPanel();
	    	    		JButton jbok = new JButton("Close");
	    	    		jbok.addActionListener(new ActionListener(){
			    				public void actionPerformed(ActionEvent e){
			    					// Closing writes both text fields back into field_ref, so text
			    					// typed by hand overrides the list selections.
			    					Vector v =(Vector)m_hash.get("field_ref");
			    					if (v != null){
			    						v.setElementAt(tjl.getText(),0);
			    						v.setElementAt(tjl2.getText(),1);
			    						m_hash.put("field_ref",v);
			    					}
			    					jd.hide();
			    				}
			    			});
	    	    		ctx.add(jbok);
	    	    		jd.getContentPane().add(ctx,BorderLayout.SOUTH);
	    	    		jd.show();
	    		}
	    	}
	    	
	    }
		void rebuild_list(JList jl,JList jlist2,Vector v)
		{
			// The column list is rebuilt from whatever table is selected in the first list, so
			// that list must have a selection before this is called.
			String current=(String)jl.getSelectedValue();
			talk tk = getTalk();
			String sd[][]=null; 
				try {
					sd = tk.getColumnsFromPool(current);
				}
				catch (Exception e){
					e.printStackTrace();
					JOptionPane.showMessageDialog(jl,"Can not retrive tables\n"+e.toString());
					// On a read failure the column list, the join table headers and field_to_type
					// keep their previous contents.
					return;
				}
			Vector vd1 = new Vector();
			vd1.removeAllElements();
			String sd1[] = new String[sd.length];
			
			for (int i=0;i<sd1.length;i++){
				sd1[i]= sd[i][0];
				vd1.addElement(sd[i][0]);
				// Column 2 of each row from the pool is kept as the column's type, so picking a
				// column in the second list can copy that type into field_ref_type.
				field_to_type.put(sd[i][0],sd[i][2]);
			}
			m1.columns = sd1;
			m1.jc_column.removeAllItems();
			for (int i=0;i<sd1.length;i++)
			m1.jc_column.addItem(sd1[i]);
			try {
			Hashtable hs = (Hashtable) formdata.get("properties");
			if (hs == null) hs = new Hashtable();
			m1.m_table.getColumnModel().getColumn(0).setHeaderValue(hs.get("\u5c0d\u7167\u8cc7\u6599\u8868")+"");
			m1.m_table.getColumnModel().getColumn(2).setHeaderValue(current);
			m1.m_table.tableChanged(new TableModelEvent(m1.m_data, TableModelEvent.HEADER_ROW));
				m1.m_table.tableChanged(new TableModelEvent(m1.m_data));
				m1.m_table.updateUI();
				m1.m_table.repaint();
				m1.updateUI();
				((JComponent)(m1.m_table.getColumnModel().getColumn(2).getHeaderRenderer())).repaint();
				((JComponent)(m1.m_table.getColumnModel().getColumn(2).getHeaderRenderer())).updateUI();
			}
			catch(Exception e){}
			
			jlist2.setListData(sd1);
			// A null vector means the table selection just changed, so the saved column no longer
			// applies and the first column is selected instead.
			if (v == null)
				jlist2.setSelectedIndex(0);
			else
			{
			String current1=(String)v.elementAt(0);
			String current0=(String)v.elementAt(1);
			tjl2.setText(current0);
			jlist2.setSelectedValue(current0,true);
			// If the saved column is not in the new list, selection falls back to the first entry
			// rather than leaving the list unselected.
			if (jlist2.getSelectedIndex()<0) jlist2.setSelectedIndex(0);
			}


		}
		/**
		 * Builds the table and column pickers for the field reference.
		 * @return the picker panel, or null if the tables can not be read
		 */
		private JPanel getPullPanel() {
			JPanel p = new JPanel();
			p.setLayout(new GridLayout(0, 2));
			talk tk = getTalk();
			String sd[]=null;
			try {
				sd = tk.getObjectsFromPool("", "TABLE,VIEW");
			}
			catch (Exception e){
				e.printStackTrace();
				JOptionPane.showMessageDialog(p,"Can not retrive tables\n"+e.toString());

				return null;
			}

			jl= new JList(sd);
			jl.setSelectedIndex(0);
			jl.setVisibleRowCount(12 /*rowsToBeDisplay*/);

			JScrollPane spane = new JScrollPane();
			spane.getViewport().add(jl);
			jl2= new JList();
			jl2.setVisibleRowCount(12 /*rowsToBeDisplay*/);

			JScrollPane spane2 = new JScrollPane();
			spane2.getViewport().add(jl2);
		tjl = new JTextField("");
		tjl2 = new JTextField("");
		Container cont = new JPanel();cont.setLayout(new BorderLayout());
		Container cont2 = new JPanel();cont2.setLayout(new BorderLayout());
	cont.add(new JLabel(performer.getMessage("bTableDesign.msg17")),BorderLayout.NORTH);
	cont2.add(new JLabel(performer.getMessage("bTableDesign.msg18")),BorderLayout.NORTH);

			// An absent field_ref is created as a two-slot vector of empty strings and stored
			// before the lists are built, so the list listeners and the Close button always find
			// slot 0 (table) and slot 1 (column) to write into.
			Vector v=(Vector)m_hash.get("field_ref");
			if (v == null) {
				 v=new Vector();v.addElement("");v.addElement("");
				m_hash.put("field_ref",v);
			}
			String current1="";
			// v was just set when null, so this branch is not reached; the else branch always
			// runs.
			if (v==null){
				jl.setSelectedIndex(0);
				current1 = (String)jl.getSelectedValue();
				tjl.setText(current1);}
			else
			{
				// A vector shorter than two entries is padded so elementAt(0) and elementAt(1)
				// below cannot throw; padding adds three entries, so a one-entry vector ends with
				// four.
				if (v.size()<2) {v.addElement("");v.addElement("");v.addElement("");}
				current1=(String)v.elementAt(0);
				jl.setSelectedValue(current1,true);
				if (jl.getSelectedIndex()<0) jl.setSelectedIndex(0);
				tjl.setText(current1);
			}
			rebuild_list(jl,jl2,v);

		cont.add(spane,BorderLayout.CENTER);
		cont2.add(spane2,BorderLayout.CENTER);
			jl.addListSelectionListener(new ListSelectionListener()
			{
			public void valueChanged(ListSelectionEvent e)
			{
				// Only the final event of a selection gesture is handled, so the column list is
				// rebuilt once per change, not once per drag step.
				if (e.getValueIsAdjusting()) return;
				JList jl=(JList)e.getSource();
				if (jl.getSelectedValue() == null) return;
				tjl.setText(jl.getSelectedValue()+"");
				// Passing null makes rebuild_list select the first column instead of restoring the
				// saved one, since the saved column belonged to the old table.
				rebuild_list(jl,jl2,null);
				Vector v=(Vector)m_hash.get("field_ref");
			if (v != null)
			{
				v.setElementAt(jl.getSelectedValue(),0);
			}

		 				}
			});
			jl2.addListSelectionListener(new ListSelectionListener()
			{
			public void valueChanged(ListSelectionEvent e)
			{
				if (e.getValueIsAdjusting()) return;
				JList jl=(JList)e.getSource();
             if (jl.getSelectedValue() != null) {
				tjl2.setText(jl.getSelectedValue()+"");
				Vector v=(Vector)m_hash.get("field_ref");
				if (v != null)
				{
					v.setElementAt(jl.getSelectedValue(),1);
					Object o=field_to_type.get(jl.getSelectedValue());
					if (o != null)
					m_hash.put("field_ref_type",o);
				}
			}

		 				}
			});
		Container cont42 = new JPanel(new BorderLayout());
		Container cont43 = new JPanel(new BorderLayout());
		cont42.add(tjl,BorderLayout.NORTH);
		cont43.add(tjl2,BorderLayout.NORTH);
		cont42.add(spane,BorderLayout.CENTER);
		cont43.add(spane2,BorderLayout.CENTER);
		cont.add(cont42,BorderLayout.CENTER);
		cont2.add(cont43,BorderLayout.CENTER);
		jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		p.add(cont);p.add(cont2);
			return p;
		}

	}
  public void mouseClicked(MouseEvent e){}
  public void mouseEntered(MouseEvent e){}
  public void mouseExited(MouseEvent e){}
  public void mousePressed(MouseEvent e)
  {
	  // Only the right button opens the popup, and only while the value column is selected.
	  if ((e.getModifiers()&InputEvent.BUTTON3_MASK)==0)
		  return;
	    if (m_table.getSelectedColumn()!=1) return;
	    TableModel model = m_table.getModel();
	  Object cc = model.getValueAt(m_table.getSelectedRow(),0);
	  Object name=replace.get(cc);
	  JPopupMenu jp = new JPopupMenu();
	  if (!name.equals("X"))
	  {
		  
	  JMenuItem mi;
	  
		  mi = jp.add(performer.locale_str.equals("")?"\u8907\u88fd\u5c6c\u6027":"Copy");
	  mi.addActionListener(new
	  ActionListener(){
			  public void actionPerformed(ActionEvent e1){
				  TableModel model = m_table.getModel();
				  Object cc = model.getValueAt(m_table.getSelectedRow(),0);
				  Object name=replace.get(cc);
				   copy1= m_hash.get(name);
				   copy0 = name;
				  }});
	  // Paste is offered only when something has been copied and it was copied from a property
	  // with the same name as the selected row.
	  if (!(copy1==null||!name.equals(copy0)))
	  {
	  mi = jp.add(performer.locale_str.equals("")?"\u8cbc\u4e0a\u5c6c\u6027":"Paste");
	  mi.addActionListener(new
	  ActionListener(){
			  public void actionPerformed(ActionEvent e1){
				  TableModel model = m_table.getModel();
				  Object cc = model.getValueAt(m_table.getSelectedRow(),0);
				  Object name=replace.get(cc);
				   // The pasted value is cloned so the source and each target do not share one
				   // mutable object.
				   Object copy=babylon.clone1(copy1);
				   m_hash.put(name,copy);
				  
				   Vector gp=null;
				   if (!bd.html){
					   gp=bd.bp.group;
				   }
				   else
				   {
				   	bhtmldesign bhd = (bhtmldesign)bd;
				   	JTabbedPane tp = bhd.viewer;
				   	bhpanel bb = bhd.bp;
				   	try {
				   		int n = tp.getSelectedIndex();
				   		// Tab 0 is the main panel; any other tab is expected to hold its own
				   		// bhpanel, and a different component leaves the main panel in use.
				   		if (n!=0)
				   			bb = (bhpanel)(tp.getComponentAt(tp.getSelectedIndex()));
				   		
				   	}
				   	catch (ClassCastException e2){
				   		System.err.println(e2);
				   	}
				   	gp=bb.group;
				   	if (bd.table_mode)
				 {// apply the pasted value to every cell of the selected group
				   	// Grid sizes gx and gy must parse as integers; otherwise the paste stops
				   	// before the group cells and the display refresh.
				   	if (name.equals("gx")||name.equals("gy")){
				   try {
				   	Integer.parseInt(""+copy);
				   }
				   catch (Exception e3){
				   	return;}
				   	m_hash.put(name,copy);
				   	bb.repaint_grid();}
				   	// The value spreads to the group only when no item is chosen in all_items and
				   	// a group has been marked; the corner points are walked from b_group_point[1]
				   	// down to b_group_point[0].
				   	if (all_items.getSelectedItem().equals("") && bb.b_group_point[0]!=null){
				   	Point s=bb.b_group_point[0];
				   	Point s1=bb.b_group_point[1];
				   	// A group whose two corners coincide is a single cell, which the earlier
				   	// m_hash.put already covered.
				   	if (s.x==s1.x && s.y==s1.y) return;
				   		// When current_pxx is set the group lies inside the current cell's own
				   		// grid, so cell data is read through that cell rather than the panel.
				   		if (bb.current_pxx != null){
				   			xJLabel rp=bb.getCell(bb.current_point.x,bb.current_point.y);
				   			for (int i1=s1.x;i1>=s.x;i1--)
				   			for (int i=s1.y;i>=s.y;i--)
				   			{
				   				Hashtable hha = rp.getData(i1,i);
			   					if (hha!=null){
			   						hha.put(name,copy);
				   				}
				   			}
				   			
				   		}
				   		else {
				   		for (int i1=s1.x;i1>=s.x;i1--)
				   			for (int i=s1.y;i>=s.y;i--)
				   			{
				   			Hashtable hha = bb.getData(i1,i);
				   			if (hha!=null){
			   					hha.put(name,copy);
				   			}
				   			}
				   		}
				   	}
				   }
				   }
				   // A selected html grid cell is repainted with its panel; otherwise the selected
				   // label refreshes itself.
				   if (current_b != null){
				   	bhpanel1.repaint_grid();
				   	current_b.repaint();
				   }
				   else
				   	current.refresh();
				   m_table.tableChanged(new TableModelEvent(model));
				   m_table.updateUI();
				   m_table.repaint();
			 }});

	  }
	  
	  }
	  cc = model.getValueAt(m_table.getSelectedRow(),0);
	  Object name1=replace.get(cc);
	  // Only color, bgcolor, font and the split row X offer Clear Set.
	  if (name1.equals("color")||name1.equals("bgcolor")||name1.equals("font")
	  		||name1.equals("X"))
	  {
		  JMenuItem mi1 = jp.add(performer.locale_str.equals("")?"\u6e05\u9664\u8a2d\u5b9a":"Clear Set");
	  		mi1.addActionListener(new
	  				ActionListener(){
	  				  public void actionPerformed(ActionEvent e1){
	  					  TableModel model = m_table.getModel();
	  					  if (name1.equals("color")){
	  						 // Colour is cleared to the integer 0 rather than an empty string.
	  						 model.setValueAt(new Integer(0),m_table.getSelectedRow(),1);
	  					  }
	  					else 
	  					 if (name1.equals("X")){
	  					 	int row1=m_table.getSelectedRow();
	  					 	// Clearing the split setting asks first, since it also drops the XDATA
	  					 	// entry from the property table.
	  					 	if (0==JOptionPane.showConfirmDialog(m_table,performer.locale_str.equals("")?"\u78ba\u5b9a\u6e05\u9664\u5206\u5272\u8a2d\u5b9a":"Confirm clear setting?","Confirm",JOptionPane.OK_CANCEL_OPTION)){
	  					 		model.setValueAt("",row1,1);
	  					 		m_hash.remove("XDATA");
	  					 		if (bd.html){
	  						 	bhtmldesign bhd = (bhtmldesign)bd;
			  				 	JTabbedPane tp = bhd.viewer;
			  				 	bhpanel bb = bhd.bp;
			  				 	int n = tp.getSelectedIndex();
			  				 	if (n!=0)  bb = (bhpanel)(tp.getComponentAt(tp.getSelectedIndex()));
	  					 		 	bb.repaint_grid();
	  					 		}
	  					 	}
	  					 	
	  					}
	  					
	  					  else
	  						model.setValueAt("",m_table.getSelectedRow(),1);
					   m_table.tableChanged(new TableModelEvent(model));
					   m_table.updateUI();
					   m_table.repaint();
	  			 }});
	  }
	  
	  jp.show(this,e.getX(),e.getY());
	  
	  
  }
  public void mouseReleased(MouseEvent e){}

  
  public bPropertyPane() {
    setLayout(new BorderLayout());




    m_table = new JTable();
    // Columns are added by hand below so each gets its own renderer, width and editor instead of
    // model-built defaults.
    m_table.setAutoCreateColumnsFromModel(false);
    m_table.setRowHeight(24);
    m_table.setModel(m_data);
    m_table.addMouseListener(this);
    ColorCellRenderer renderer1 = new ColorCellRenderer();
    ColorCellRenderer renderer0 = new ColorCellRenderer();
    renderer1.setFont(new Font("Dialog", Font.PLAIN, 24));
    renderer0.setFont(new Font("Dialog", Font.PLAIN, 24));
    bCellEditor editor = new bCellEditor(new JTextField());
    editor.getComponent().setFont(new Font("Serif", Font.PLAIN, 16));

    TableColumn nameCol = new TableColumn(0, 60, renderer1, null);
    TableColumn valueCol = new TableColumn(1, 140, renderer0, editor);
    m_table.addColumn(nameCol);
    m_table.addColumn(valueCol);
    m_table.addMouseListener(new mouse1());
    JScrollPane ps = new JScrollPane();
    ps.getViewport().add(m_table);
    add(ps, BorderLayout.CENTER);
    setVisible(true);
    show_data();
    
    // The per-row help text is installed only when locale_str is empty.
    if (performer.locale_str.equals(""))
{
    DefaultListSelectionModel dm = new DefaultListSelectionModel();
	m_table.setSelectionModel(dm);
   dm.addListSelectionListener(new ListSelectionListener(){
	   public void valueChanged(ListSelectionEvent e){
           if (e.getValueIsAdjusting())
           return;
           int row = dm.getLeadSelectionIndex();
           if (row == -1)
			   return;
           // Column 0 holds the label shown for the property, used here as the message key; the
           // "unknow" reply marks a key without help text.
           String msg = performer.getMessage((String)(m_table.getValueAt(row,0)));
           if (msg.equals("unknow"))
		   	msg = "\u5c1a\u7121\u8aaa\u660e\u8cc7\u8a0a";
		   String msg1 = "<HTML>"+msg+"</HTML>";
           status.setText(msg1);
           status.setCaretPosition(0);
           status.validate();
           sp.updateUI();
           sp.doLayout();
           sp.repaint();
           }
           	});}
  }
}
}
