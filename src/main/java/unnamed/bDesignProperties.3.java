package unnamed;
import java.awt.Component;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;

import jcx.db.talk;

public class bDesignProperties extends JPanel
{
	public bPropertyPane bp=null;
	bdesign bd=null;
	Vector obj=null;
	Hashtable formdata=null;
	bLevel blevel=null;
	public static void main(String[] args) {
    }
	void item_changed(ItemEvent  itemevent)
	{		
		String s = (String)all_items.getSelectedItem();
		// nothing selected (e.g. after setSelectedIndex(-1))
		if(s==null) return;
		cLabel c=null;
		if(bd.html)
		{
			if(s.equals("")) return;
			if(s.equals("[HTML TABLE]"))
			{
				bhtmldesign bhd=(bhtmldesign)bd;		
				JTabbedPane tab=bhd.viewer;
				bhpanel bhp=bhd.bp;
				
				bhpanel p=null;
				if((tab.getSelectedIndex()!=0)  ) 
				{
					p=(bhpanel)tab.getComponentAt(tab.getSelectedIndex());
				}
				// Tab 0 is the global view, so view_id -1 means global and 0..n map to entries of
				// the "view" vector.
				int view_id=tab.getSelectedIndex()-1;
				Hashtable table_properties=null;
				// A missing table_properties map is created with type "[HTML TABLE]" and stored
				// back, so later edits persist in formdata.
				if(view_id==-1)//GLOBAL
				{
					table_properties = (Hashtable)bhd.formdata.get("table_properties");
					if(table_properties==null) 
					{
						table_properties = new Hashtable();
						table_properties.put("type","[HTML TABLE]");
						bhd.formdata.put("table_properties",table_properties);
					}
				}
				else
				{
					Vector views = (Vector)bhd.formdata.get("view");
					// If formdata has no "view" vector, table_properties stays null and
					// refresh(null) clears the selection.
					if(views!=null)
					{
						Hashtable view= (Hashtable)views.elementAt(view_id);
						table_properties = (Hashtable)view.get("table_properties");					
						if(table_properties==null) 
						{
							table_properties = new Hashtable();
							table_properties.put("type","[HTML TABLE]");
							view.put("table_properties",table_properties);
						}
					}
				}
				refresh(table_properties);
				return;
			}
			c=(cLabel)cLabel.names_5.get(s);
		}
		else
		{
			c=(cLabel)cLabel.names_2.get(s);			
		}
		if(c!=null) 
		{
			current=c;
			String container=(String)c.data.get("container");
			if(container==null) container="";
			if(container.length()==0)
			{
				bpanel.bpanel1.setCurrent1(c);
			}
			else
			{
				try{bpanel.bpanel1.setCurrent1(c);}catch(Exception e){e.printStackTrace();}				
			}
		}
	}
	/**
	 * Swaps n pairs, a[a_s+i] with a[b_s+i] for i from 0 to n-1; the ranges must lie within a.
	 */
	private static void vecswap(int a[], int a_s, int b_s, int n) {
	int i = 0;
	while (i < n) {
	    swap(a, a_s, b_s);
		i++; a_s++; b_s++;
	    }
    }

	private static void swap(int a[], int a_s, int b_s) {
		int t = a[a_s];
		a[a_s] = a[b_s];
		a[b_s] = t;
    }
	private Vector getV1(String name,String dsc,Object default_value)									
	{
		// A missing key is seeded with default_value, so reading a property also writes its
		// default into m_hash.
		Object vn=m_hash.get(name);
		Vector v = new Vector();
		if(vn==null)	
		{
			 v.addElement(dsc);
			 v.addElement(default_value);
			 m_hash.put(name,default_value);
		}
		else			{
			v.addElement(dsc);
			v.addElement(vn);
		}
		return v;
	}
	public talk getTalk()
	{		
		return getTalk((String)this.formdata.get("db"));
	}
	talk getTalk(String db)
	{		
		if(db==null) db="內建資料庫";
		String f_type="";
		String f_host="";
		String f_id="";
		String f_pwd="";
		String f_sid="";
		// Any name other than the built-in one must match an entry in performer.db_config; with no
		// match f_type stays empty and null is returned after a message.
		if(!db.equals("內建資料庫"))
		{
			// If several entries share the name, the last one wins.
			for(int i=0;i<performer.db_config.size();i++)
			{
			 	bDBCFGData d=(bDBCFGData)performer.db_config.elementAt(i);
			 	if( d.f_name.equals(db) )
				{
			 		f_type=d.f_type;
					f_host=d.f_host;
					f_id=d.f_id;
					f_pwd=d.f_pwd;
					f_sid=d.f_sid;
				}
			}
			if(f_type.length()==0) 
			{
				JOptionPane.showMessageDialog(this,performer.getMessage("bDesignProperties.msg3"));
				return null;
			}
		}		
		else
		{
			f_type="dbf";
			f_host="./data";
			f_id="";	
			f_pwd="";
			f_sid="";
		}		
		
		// The fields filled above are not passed on; the connection is looked up again by name.
		return performer.getTalk(db);
	}
	public void setObj(Vector o)
	{		
		this.obj = o;
	}
	public void refresh(Hashtable hashtable)
	{
		refresh(hashtable,null);
	}
	public void refresh(Hashtable hashtable,Vector component_class)
    {		
		// Pending cell edits are committed first so the old value lands in the old map before
		// m_hash is replaced.
		if (m_table.isEditing()) {m_table.getCellEditor().stopCellEditing();}
		m_hash=hashtable;
		reNewData();
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();
		blevel.refresh();
		if(hashtable==null) all_items.setSelectedIndex(-1);
		bp.repaint();
	}

	public static Vector cutToken(String sc,String token)
	{
		int index1=0;
		int index0=0;
		String c=token;
		Vector v=new Vector();
		// Splits on every occurrence and always adds the tail, so n separators give n+1 parts,
		// e.g. "a,,b" with "," gives ["a","","b"]. An empty token never advances index0 and loops
		// forever.
		while(  (index1=sc.indexOf(c,index0))!=-1 )
		{
			v.addElement(sc.substring(index0,index1));
			index0=index1+c.length();
		}
		v.addElement(sc.substring(index0));
		return v;
	}
	public void refresh(Hashtable hashtable,Vector component_class,bhpanel panel,Hashtable grouprun)
    {		
		if (m_table.isEditing()) {m_table.getCellEditor().stopCellEditing();}
		bhpanel1=panel;
		m_hash=hashtable;
		sub_grid=grouprun;
		// When grouprun is given it replaces hashtable as the edited map, and hashtable is
		// ignored.
		if(sub_grid!=null) m_hash=sub_grid;
		reNewData();
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();
		bp.repaint();
	}
	public void reNewBounds()	//更新属性窗口的数据
    {				
		reNewData();
		m_table.tableChanged(new TableModelEvent(m_data));
		m_table.repaint();
		bp.repaint();
		this.repaint();
    }
	public void refresh()
    {
		
		// The listener is detached while the model is rebuilt so filling the combo box fires no
		// item_changed calls.
		all_items.removeItemListener(ballitem1);
		Vector v=new Vector();
		if(bd.html)
		{
			// The empty entry is added first; after sorting it sits before the names and is
			// selected by setCurrent(JLabel).
			v.addElement("");
			bhtmldesign bhd=(bhtmldesign)bd;		
			JTabbedPane tab=bhd.viewer;
			bhpanel bhp=bhd.bp;
			bhpanel p=null;
			if((tab.getSelectedIndex()!=0)  ) 
			{
				Component r=tab.getComponentAt(tab.getSelectedIndex());
				// A JLabel tab holds no panel; returning here leaves the item listener detached.
				if(r instanceof JLabel) return;
				p=(bhpanel)r;				
			}			
			Enumeration e_bcw=cLabel.names_5.keys();
			while( e_bcw.hasMoreElements() ) v.addElement(e_bcw.nextElement());
		}
		else
		{
			Enumeration e_bcw=cLabel.names_2.keys();
			while( e_bcw.hasMoreElements() ) v.addElement(e_bcw.nextElement());
		}
		
		
		String[] keys=babylon.toArray(v);								
		babylon.sort1(keys);
		v=new Vector(keys.length);
		for(int i=0;i<keys.length;i++) v.addElement(keys[i]);
		if(bd.html)
		{
			bhtmldesign bhd=(bhtmldesign)bd;		
			JTabbedPane tab=bhd.viewer;
			bpanel bhp=bhd.bp;
			bpanel p=bhp;
			if((tab.getSelectedIndex()!=0)  ) 
			{
				Component r=tab.getComponentAt(tab.getSelectedIndex());
				if(r instanceof JLabel) return;
				p=(bhpanel)r;				
			}			
			// "[HTML TABLE]" is inserted after sorting so it stays at the top of the list.
			if(p.isMetric.isSelected()==true)
			{
				v.insertElementAt("[HTML TABLE]",0);
			}
			
		}
		
		bcbm.setData(v);
		blevel.refresh();
		all_items.addItemListener(ballitem1);
	}
	/**
	 * Returns whichever of i, j and k indexes the median of the three values.
	 */
	private static int med3(int a[], int i, int j, int k) {
		return (a[i] < a[j] ?
			(a[j] < a[k] ? j : a[i] < a[k] ? k : i) :
			(a[j] > a[k] ? j : a[i] > a[k] ? k : i));
    }
	public void removeComponent(cLabel c)
	{
		// Detaching the listener keeps the removal from firing item_changed on the new selection.
		all_items.removeItemListener(ballitem1);
		all_items.removeItem(c.data.get("name"));
		all_items.addItemListener(ballitem1);
		blevel.refresh();
	}
	
	
	public void setCurrent(cLabel c)
	{
		current_b=null;
		current=c;
		all_items.setSelectedItem(c.data.get("name"));
		blevel.setCurrent(c);
	}
	
	public void setCurrent(JLabel j)
	{
		current=null;
		current_b=j;
		all_items.setSelectedItem("");
		blevel.setCurrent(null);
	}
	
	protected Hashtable m_hash=null;
	protected JTable m_table;
	protected bStatusFieldData m_data=new bStatusFieldData(this);
	public cLabel current=null;
	public JLabel current_b=null;	
	bhpanel bhpanel1=null;
	Hashtable sub_grid=null;
  	ballitem ballitem1 = new ballitem();
  	JComboBox all_items=null;
  	bComboBoxModel bcbm=null;
}
