/*
 * Builds a multi-column drill-down menu from a list of strings whose leading spaces give each
 * entry's depth, with a status bar for the logged-in user. Column 0 shows the root's children;
 * clicking a button fills the next column with that entry's children and clears every column to
 * its right. Clicking an entry with no children instead clears the columns from there on and opens
 * the matching form through performer, then hides the pane. The constructor pre-opens the first
 * entry of each column for as long as that entry has children.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

import jcx.util.convert;

public class bMenuPane extends JPanel
{ 	private Vector funList=new Vector(); 
	/**
	 * Icon names parallel to funList by index, so an entry and its icon must share a position;
	 * each item must be a non-null String because myButton calls equals on it.
	 */
	private Vector icons=new Vector(); 
	/**
	 * One button panel per column, indexed by column number; the matching title field sits at the
	 * same index in titleManager.
	 */
	private Vector panelManager=new Vector();
	private Vector titleManager=new Vector();
	/**
	 * Deepest indentation found in funList, which is also the number of columns built.
	 */
	private int maxLevel=0; 
	private Color red=new Color(0xFF,0xDE,0xE9);
	private Color green=new Color(0xDE,0xFF,0xE9);
	private Color blue=new Color(0xDE,0xE9,0xFF);
	private Color yellow=new Color(0xFF,0xFF,0xDE);
	private Color dark_yellow=new Color(0xFF,0xFF,0x64);
	private Color white=new Color(0xFF,0xFF,0xFF);
	private GridBagLayout gridbag=new GridBagLayout();
	private GridBagConstraints cs=new GridBagConstraints();
	private Border emptyBorder=BorderFactory.createEmptyBorder(5, 5, 5, 5);
	private int rowHeight1=80;
	private int rowHeight2=80;
	private int rowHeight3=80;
	private String loginId="";
	private String loginName="";
    private JLabel state1=null,state2=null;
    private JLabel state3=null,state4=null;
	/**
	 * Buttons cached by entry text and shared by every instance; a reused button keeps the owner
	 * and level it was first built with.
	 */
	static Hashtable buttons=new Hashtable();
	/**
	 * Returns the direct children of the first entry whose trimmed text equals f: the following
	 * entries exactly one level deeper, stopping at the first entry at or above f's level. For
	 * example, with "root", " A", "  A1", "   x", "  A2", " B", the children of "A" are "  A1" and
	 * "  A2"; "   x" is skipped and " B" ends the scan.
	 */
	Vector getChild(String f) 
	{  Vector vt=new Vector();	
	   boolean found=false;
	   int parent_level=0;
	   int last_level=0;
	   for(int i=0,k=funList.size();i<k;i++) 
	   { String s=funList.get(i).toString(); 
		 
		 if(s.trim().equals(f)) 
		  { found=true;
			last_level=parent_level=getLevel(s); 
		  	continue;
		  }  
		 if(!found) continue;
		 int level=getLevel(s);
		 if(level<=parent_level) break; 
		 if(level!=parent_level+1) continue; 
		 vt.add(s); 
		 last_level=level; 
	   }
	   return vt;
	}
	
	/**
	 * Recursively sets opacity on j and its descendants, leaving text fields and text areas (and
	 * their contents) untouched; children that are not JComponents fail the cast and are skipped.
	 */
	static public void setOpaque1(JComponent j,boolean ok)
    {  if(j instanceof JTextField) return;
       if(j instanceof JTextArea) return;
	   j.setOpaque(ok);
	   int k=j.getComponentCount();
	   for(int i=0;i<k;i++)
 	   { try { JComponent jc=(JComponent)j.getComponent(i);
	     	   setOpaque1(jc,ok);
		     } catch(Exception e) { }
 	   }
	}

	
	class btnHandler implements ActionListener
  	{   public void actionPerformed(ActionEvent e)
		{ Object o=e.getSource();
		  if(o instanceof myButton) action1(e);
		} 
    }
   
    /**
     * Column lv is the one to the right of the clicked button's column. Example with maxLevel 3: a
     * column-0 button with children fills column 1 and clears column 2; a column-2 button gives lv
     * 3, which is not below maxLevel, so its form opens.
     */
    public void action1(ActionEvent e)
    { myButton b=(myButton)e.getSource(); 
	  b.repaint();
	  myButton xxx=null;
      String f=b.caption.trim();
	  int lv=b.level+1; 
	  Vector vt=getChild(f);
	  Vector icon_vt=getChildIcon(f); 
	  if(lv<maxLevel && vt.size()>0)
	  { ButtonGroup g = new ButtonGroup(); 
	    // Reuses the column's existing panel and title field rather than creating new ones, so
	    // panelManager indexes stay valid.
	    JPanel p=(JPanel)panelManager.get(lv);	
		p.removeAll();
	   JTextField jf=(JTextField)titleManager.get(lv);
	   jf.setText(f); 
       btnHandler bh=new btnHandler();
	   GridBagLayout grid2=new GridBagLayout();
	   GridBagConstraints cs=new GridBagConstraints();
	   cs.fill=GridBagConstraints.BOTH;
   	   cs.weightx=1;
       cs.gridwidth=GridBagConstraints.REMAINDER;
	   p.setLayout(grid2);
 	   for(int i=0,k=vt.size();i<k;i++)
	   { String ff=(String)vt.get(i);
		 String image=(String)icon_vt.get(i);
		 myButton b0=get_myButton(ff,image,lv); 
		 Vector child=getChild(ff.trim()); 
		 if(child.size()>0)
		 {  
		 }
		
		// Width 1 only lets the GridBag fill stretch the button to the column width; the height is
		// pinned to rowHeight2.
		b0.setPreferredSize(new Dimension(1,rowHeight2));
		b0.setMaximumSize(new Dimension(1,rowHeight2));
		b0.setMinimumSize(new Dimension(1,rowHeight2));
		
		b0.addActionListener(bh);
		p.add(b0,cs);
  		g.add(b0); 
 	   }
	   // A last empty cell with vertical weight takes the spare height so the buttons stay packed
	   // at the top.
	   cs.weighty=1;
       JComponent c=new JLabel("");
	   c.setOpaque(false);
	   p.add(c,cs);
	   p.validate();
	   p.repaint();
	   // The panel's parent is revalidated too, so the enclosing scroll view picks up the new
	   // content size.
	   if(p.getParent()!=null) { JComponent ff=(JComponent)p.getParent();
							     ff.validate();
							     ff.repaint();
							   }
		
	   // Deeper columns held the previous selection's descendants and are emptied along with their
	   // titles.
	   for(int i=lv+1;i<maxLevel;i++)
      { p=(JPanel)panelManager.get(i);	
		p.removeAll(); 
		jf=(JTextField)titleManager.get(i);
	    jf.setText(""); 
	    p.validate();
   		p.repaint();
      }
	} //if
	else
	{ for(int i=lv;i<maxLevel;i++)
      { JPanel p=(JPanel)panelManager.get(i);	
		p.removeAll(); 
		JTextField jf=(JTextField)titleManager.get(i);
	    jf.setText(""); 
	    p.validate();
   		p.repaint();
        if(p.getParent()!=null) { JComponent ff=(JComponent)p.getParent();
							      ff.validate();
							      ff.repaint();
							    }
      }
	  doShowForm(f);
	}
    }
    /**
     * Pins preferred, minimum and maximum size to w by h and returns the same component for
     * chaining.
     */
    public static JComponent fixSize(JComponent j,int w,int h)
    { j.setPreferredSize(new Dimension(w,h));
	  j.setMaximumSize(new Dimension(w,h));
	  j.setMinimumSize(new Dimension(w,h));
	  return j;
	}
	
	/**
	 * Same scan as getChild but returns the icon names at the children's indexes, so both vectors
	 * line up entry for entry.
	 */
	private Vector getChildIcon(String f) 
	{  Vector vt=new Vector();	
	   boolean found=false;
	   int parent_level=0;
	   int last_level=0;
	   for(int i=0,k=funList.size();i<k;i++) 
	   { String s=funList.get(i).toString(); 
		 if(s.trim().equals(f)) 
		  { found=true;
			last_level=parent_level=getLevel(s); 
		  	continue;
		  }  
		 if(!found) continue;
		 int level=getLevel(s);
		 if(level<=parent_level) break; 
		 if(level!=parent_level+1) continue; 
		 vt.add(icons.get(i)); 
		 last_level=level; 
	   }
	   return vt;
	}
   
    public bMenuPane(Vector fun,Vector ic,String login_id,String login_name) 
	{ funList=fun;
      maxLevel=0; 
      icons=ic;  
	  loginId=login_id; 
      loginName=login_name;  
      String main="";
	  int maxRow=0;
	  // Overwrites the caller's first entry with "root", the key the constructor passes to
	  // getChild and getChildIcon for the top column.
	  funList.setElementAt("root",0);
	  for(int i=0,k=funList.size();i<k;i++)
	  { String s=funList.get(i).toString().trim(); 
		int level=getLevel((String)funList.get(i));
		if(level>maxLevel)  maxLevel=level; 
	  }
      
	  btnHandler bh=new btnHandler();
       
	 // Layout The MenuBoard
	  bSystemPane g=new bSystemPane(); 
	  g.setLayout(gridbag);
   	  cs.fill=GridBagConstraints.BOTH;
      cs.weightx=1;
      cs.weighty=1;
	   Border br = BorderFactory.createLineBorder(Color.gray);
	    
		// Prepare State Bar
        bSystemPane pp=new bSystemPane();
        pp.setLayout(new FlowLayout(FlowLayout.LEFT));
	    state1=new JLabel(" Acme功能表 ");
        state2=new JLabel(" 目前登入人員 : ");
        state3=new JLabel(" "+loginId+" ");
        state4=new JLabel(" "+loginName+" ");
		state1.setBorder(br);
        state2.setBorder(br);
        state3.setBorder(br);
        state4.setBorder(br);
       pp.setOpaque(false); 
		
		
       state1.setOpaque(true);
	   state2.setOpaque(true);
       state3.setOpaque(true);
       state4.setOpaque(true); 

       state1.setBackground(Color.white);
	   state2.setBackground(Color.white);
	   state3.setBackground(Color.white);
       state4.setBackground(Color.white);
 

       pp.add(state1);
       pp.add(state2);
       pp.add(state3);
       pp.add(state4);
       
       state1.setFont(performer.current.menu_font);
       state2.setFont(performer.current.menu_font);
       state3.setFont(performer.current.menu_font);
       state4.setFont(performer.current.menu_font);
		
	  
	   setLayout(new BorderLayout());
       setOpaque(false); 
	   add(g,BorderLayout.CENTER);
	   add(pp,BorderLayout.SOUTH);
 	  // Builds one column per level; only column 0 is filled here, and the rest start empty until
 	  // a click fills them.
 	  for(int i=0;i<maxLevel;i++)
	  { GridBagLayout grid=new GridBagLayout();
	    GridBagConstraints c=new GridBagConstraints();
	    c.fill=GridBagConstraints.BOTH;
	    c.weightx=1;
        c.gridwidth=GridBagConstraints.REMAINDER;
		JPanel p=new JPanel(grid); 
		p.setBorder(emptyBorder); 
		p.setOpaque(false); 
		if(i==0)
		{ Vector vt=getChild("root"); 
		  Vector icon_vt=getChildIcon("root"); 
		  ButtonGroup grp = new ButtonGroup();
		  for(int k=0,len=vt.size();k<len;k++)
		  { String f=(String)vt.get(k);
			String image=(String)icon_vt.get(k);
			myButton b=new myButton(this,f,image,i);
			b.addActionListener(bh);
			b.setPreferredSize(new Dimension(1,rowHeight1));
			grp.add(b);
		    p.add(b,c);
		  }
		  // The weighted filler panel keeps the root buttons at the top of the column.
		  c.weighty=1;
		  JPanel j=new JPanel();
		  j.setOpaque(false); 
	      p.add(j,c);
		}
		 JTextField jf=new JTextField("",20); 
	// Reset Title Font	 
		 jf.setFont(performer.current.menu_font);
		 jf.setEditable(false); 
		 jf.setHorizontalAlignment(JLabel.CENTER); 
		 jf.setBorder(emptyBorder);
		 
		 if(i==0) 
          jf.setText("功能選單"); 
	   	  
		JScrollPane gg=new JScrollPane(p); 
		// Unit increment 16 makes each scroll-wheel or arrow step move 16 pixels instead of the
		// default.
		gg.getVerticalScrollBar().setUnitIncrement(16);
		JPanel pg=new JPanel(new BorderLayout()); 
		pg.add(jf,BorderLayout.NORTH);
		pg.add(gg,BorderLayout.CENTER); 
        // The shared constraints have weightx and weighty 1, so every column gets an equal share
        // of the board.
        gridbag.setConstraints(pg,cs);  
		pg.setOpaque(false); 
		// Clears opacity on the whole column, then restores it on the title field alone.
		setOpaque1(pg,false); 		
        jf.setOpaque(true);
        // for Button border
		Color color=performer.scheme_color;
		Color brighter = color.darker(); 
        jf.setBorder(new EtchedBorder(EtchedBorder.RAISED,color,brighter));
        
		g.add(pg,cs); 
		gg.setBorder(emptyBorder);
		pg.setBorder(emptyBorder); 
		panelManager.add(p); 
		titleManager.add(jf); 
	  }
	  g.setBorder(emptyBorder);
	  g.repaint();
      // open the first entry of each level as long as it has children
      for(int i=0;i<maxLevel-1;i++)
      { JPanel p=(JPanel)panelManager.get(i);	
	    // Stops if the column is empty (a root with no functions holds only the filler panel).
	    if(p==null || p.getComponents().length==0 || !(p.getComponents()[0] instanceof myButton)) break;
	    // The button text carries the html wrapper added by myButton, so the <html> tags are
	    // stripped before looking up children.
	    JToggleButton t=(myButton)p.getComponents()[0];
	    String name=convert.replace(t.getText().trim(),"<html>",""); 
        name=convert.replace(name,"</html>","").trim();
		Vector vt=getChild(name); 
	    // Stops at the first entry without children, since clicking it would open a form instead
	    // of filling a column.
	    if(vt.size()<=0) return; 
	    t.doClick();
      }
    }
  /**
   * Opens the form whose func_data entry has a "name" equal to f, passing that entry's index as a
   * string; if no entry matches, nothing happens and the pane stays visible.
   */
  private void doShowForm(String f)
  {  String num="";
     for(int i=0;i<performer.func_data.size();i++)
	 { if(f.equals(((Hashtable)performer.func_data.elementAt(i)).get("name")))
	   { num=i+""; 
		 break;
	   } 
     }
	 if(num.equals("")) return;
	 performer.current.show_form(num,f,null);
     this.hide();
     performer.current.repaint(); 
     performer.current.requestFocus(); 
	 
  }
  /**
   * Unlike the constructor, the new values are shown without padding spaces.
   */
  public void setUser(String login_id,String login_name)
  { 
    loginId=login_id; 
    loginName=login_name;  
    state3.setText(loginId);
    state4.setText(loginName);
  }
  /**
   * Returns the cached button for f, cleared of its selection, or builds and caches a new one.
   */
  myButton get_myButton(String f,String image,int i)
  { myButton b=(myButton)buttons.get(f); 
    if(b==null) 
	{ b=new myButton(this,f,image,i); 
	  buttons.put(f,b); 
    }
    else {  b.setSelected(false); 
	  }
	 return b;  
  }
  // level = number of leading spaces
  private int getLevel(String s)
   {  int k=s.length();
      for(int i=0;i<k;i++)
	  { if(!s.substring(i,i+1).equals(" ")) return i;
	  }
	  return -1; // no character
   }
	   
  private void msgBox(String s){ JOptionPane.showMessageDialog(null,s,"訊息!!",JOptionPane.INFORMATION_MESSAGE);} 
  /**
   * Background image for parent buttons, loaded once and shared by all buttons.
   */
  static Image im=null;
  static class myButton extends JToggleButton
   {   int level=0;
	   String caption=""; 
	   boolean has_child=false;
	   final bMenuPane owner; 
	   public myButton(bMenuPane owner,String name,String image,int lev)
	   { super("<html><center>"+performer.translate(name)+"</center></html>"); 
	     this.owner=owner; 
		 if(!image.equals(""))
		 {  try {
			     this.setIcon(performer.getIcon1(image,48));
		        }
	      catch(Exception ee) { }
		 }
		 this.setFont(performer.current.menu_font);
		 caption=name; 
		 level=lev;
		 // has_child is computed once here, so later changes to funList do not update it.
		 if(owner.getChild(name.trim()).size()!=0)
		 { 
		   has_child=true;
		 }
		 
		 this.setVerticalTextPosition(SwingConstants.BOTTOM); 
		 this.setHorizontalTextPosition(SwingConstants.CENTER);
		 this.setMargin(new Insets(32,12,32,12));
		 
	// Reset Button Border	 
 		// for Button border
		Color color=performer.scheme_color;
		Color brighter = color.darker(); 
        this.setBorder(new EtchedBorder(EtchedBorder.RAISED,color,brighter));
		this.validate(); 
       } 
      
	  /**
	   * Leaves get a white fill, yellow when selected; parents get the stretched image instead.
	   */
	  public void paint(Graphics g)
	  { if(!has_child)
		{ // for Paint Choice background
	      Dimension d=this.getSize(); 
		  g.setColor(Color.white); 
		  if(this.isSelected()) g.setColor(Color.yellow); 
		  g.fillRect(0,0,d.width,d.height);
		}
		else
		{ 
			
 		  if(im==null)
		  { byte[] b=baApplet.getByte("image/b01.gif");
			// If the bytes are missing, im stays null and the load is retried on the next paint.
			if(b!=null)
			 im=new ImageIcon(b).getImage();
	      }
		  if(im!=null)
		  { Dimension d=this.getSize(); 
		    g.drawImage(im,0,0,d.width,d.height,null);  
		  }
		  
		
		}
		 	
		// Turning off content-area filling keeps super.paint from painting over the custom
		// background.
		this.setContentAreaFilled(false);
		
		super.paint(g);
	}
   } // end class
   
   public static void main(String args[])  
   { 
    }
   
}
