/*
 * Builds a captioned, scrollable list of the given item names followed by each plugin name in
 * square brackets, and swaps the view in the parent panel's center when the selection changes. A
 * "Description" entry shows the editor's spec text read-only. Bracketed entries are resolved
 * through the plugins properties, either by a class name or by stored code text. Other entries
 * load the class at the same index in aryClasses. The constructor preselects the editor's stored
 * selectedValue through intiList.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class bTextList extends JPanel implements  ListSelectionListener
{
	JScrollPane jsp=new JScrollPane();
	JLabel caption=new JLabel("J_form Smart Wizard");
	JList lst=null;
  	Hashtable datas=null;
	JPanel xparent=null;
	JSplitPane xsp=null;
 	bTextEditor bedt=null;
	String[] aryItems=null;
	String[] aryClasses=null;
	Vector pv=null;
	Properties plugins=null;
	JPanel jdes=new JPanel(new BorderLayout());
	
	/**
	 * Restores the selection stored under selectedValue in the editor's value map and loads the
	 * matching class into the parent's center; any exception is swallowed and leaves the panel
	 * unchanged.
	 */
	public void intiList()
	{
			if(this.bedt.value.get("selectedValue")!=null)
			{
				lst.setSelectedValue(bedt.value.get("selectedValue"),true);
				try
				{
					// The list index goes straight into aryClasses, which works because getKeys
					// puts aryItems first and in order, so item i selects aryClasses[i].
					bTextShow btx=(bTextShow)Class.forName(aryClasses[lst.getSelectedIndex()]).newInstance();
					btx.init(bedt,lst.getSelectedValue().toString());
					xparent.add(btx,BorderLayout.CENTER);
					xsp.setDividerLocation(150);
				}
				catch(Exception ee){}
			}
			
	}
	/**
	 * Acts only on events flagged as adjusting; the loop removes the first bTextShow or
	 * description panel it finds, so at most one old view is dropped before the new one is added.
	 */
	public void valueChanged(ListSelectionEvent e2)
	{
		
		if(e2.getValueIsAdjusting())
		{
			Object obx=null;
			Component[] cmx=xparent.getComponents();
			for(int i=0;i<cmx.length;i++)
			{		
					Component xxx=cmx[i];
					if(xxx instanceof bTextShow || xxx==jdes)
					{
						xparent.remove(xxx);
						break;
					}
			}
			
			String key=lst.getSelectedValue().toString();
			
			if(key.equals("Description"))
			{
				bJEditTextArea tx2=new bTextArea(null);
				tx2.setText(bedt.spec);
				tx2.setEditable(false);
				
				jdes.add(tx2,BorderLayout.CENTER);
				
				xparent.add(jdes,BorderLayout.CENTER);
				this.xparent.updateUI();
			}
			else if(key.startsWith("[") && key.endsWith("]"))
			{
				// Strips the brackets, e.g. "[Spell]" gives key2 "Spell", then looked up as
				// Spell.class, Spell.code and Spell.name.
				String key2=key.substring(1,key.length()-1);
				String key3=key2;
				try
				{
					// Re-decodes the key's default-charset bytes as ISO-8859-1; if that fails key3
					// keeps key2's value.
					key3=new String(key2.getBytes(),"8859_1");
				}
				catch(Exception ew){}
				String plin=null;
				try
				{
					plin=plugins.getProperty(key3+".class");
				}
				catch(Exception ep){}
				// A .class property takes precedence; only without one is the plugin shown from
				// its .code text and .name label.
				if(plin!=null)
				{
					try
					{
						bTextShow btx=(bTextShow)Class.forName(plin).newInstance();
						btx.init(bedt,lst.getSelectedValue().toString());
						xparent.add(btx,BorderLayout.CENTER);
						xsp.setDividerLocation(150);
					}
					catch(Exception e3)
					{
						e3.printStackTrace();
					}
				}
				else
				{
					
					String ptx=plugins.getProperty(key3+".code");
					if(ptx==null)
					{
						// Missing code becomes a message naming the expected key, so content is
						// never null.
						ptx="source code not found in "+key2+".code";
					}
					
					try
					{
							
						bTextShow btx2=new bTextShow();
						btx2.init(bedt,key2);
						// Encodes as ISO-8859-1 and decodes with the default charset, the reverse
						// of the key conversion above.
						btx2.content=new String(ptx.getBytes("8859_1"));
						String kname=plugins.getProperty(key3+".name");
						try
						{
							// A missing name makes this throw, and the label then gets null text.
							kname=new String(kname.getBytes("8859_1"));
						}
						catch(Exception ee){}
						JLabel cx=new JLabel(kname);
						JScrollPane jsx=new JScrollPane(cx);
						btx2.root.setLayout(new BorderLayout());
						btx2.root.add(jsx,BorderLayout.CENTER);
						xparent.add(btx2,BorderLayout.CENTER);
						xsp.setDividerLocation(150);
					}
					catch(Exception e3)
					{
							if(e3!=null)
							e3.printStackTrace();
					}
					
				}
				
			}
			else
			{
				try
				{
					// Ordinary entries load the class at the same index in aryClasses.
					bTextShow btx2=(bTextShow)Class.forName(aryClasses[lst.getSelectedIndex()]).newInstance();
					btx2.init(bedt,lst.getSelectedValue().toString());
					xparent.add(btx2,BorderLayout.CENTER);
					xsp.setDividerLocation(150);
					
				}
				catch(Exception e3)
				{
					e3.printStackTrace();
				}
			}
		}
	}
	
		

	public bTextList(bTextEditor bedt,JSplitPane xsp,JPanel xparent,String[] aryItems,String[] aryClasses,Vector pv,Properties plugins)
	{
		this.bedt=bedt;
		this.pv=pv;
		this.plugins=plugins;
		this.setVisible(true);
		
		this.setLayout(new BorderLayout());
		this.xsp=xsp;
		this.xparent=xparent;
		this.aryItems=aryItems;
		this.aryClasses=aryClasses;
		lst=new JList(getKeys(aryItems,pv));
		lst.setFont(lst.getFont().deriveFont(Font.PLAIN));
		jsp.getViewport().add(lst);
		
		this.add(caption,BorderLayout.NORTH);
		this.add(jsp,BorderLayout.CENTER);
		// The listener is attached before intiList selects the stored value, so that selection
		// also reaches valueChanged.
		lst.addListSelectionListener(this);
		caption.setBorder(BorderFactory.createEtchedBorder());
		intiList();
		
	}
	/**
	 * Returns aryItems in order followed by each v2 element as "[name]"; items {A,B} and v2 [P]
	 * give A, B, [P]. A null aryItems yields only the bracketed entries, but v2 must not be null.
	 */
	public Vector getKeys(String[] aryItems,Vector v2)
	{ 
	    Vector vector=new Vector();
		if(aryItems==null)
		{
		      
		     aryItems=new String[0];
	    }
		
		for(int i=0;i<aryItems.length;i++)
		{
			vector.addElement(aryItems[i]);
		}
		
		for(int i=0;i<v2.size();i++)
		{
			vector.addElement("["+v2.elementAt(i)+"]");
		}		
		return vector;
	}
}
