package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import jcx.db.talk;

// Global configuration dialog: icon builder, login database lookup, refresh
// logic and the property pane with its popup menus.
public class bGlobalConfig extends JDialog
    {
    JEditorPane status=null;
    JScrollPane sp=null;
    public bPropertyPane bp=null;
    public bPropertyPane bp1=null;
    Vector obj=null;
    protected Hashtable config_data=performer.global_config;
    JTabbedPane jtb=new JTabbedPane();
    bcnf bcnf1=null;
    public static void main(String a[])
	{
	}
    public void build_icon_image(JLabel ic,String format,int w)
	{
	String[] icon_img={"Add24.gif","Find24.gif","Edit24.gif","Delete24.gif","PrintPreview24.gif","History24.gif","JTable24.gif","Refresh24.gif"};
	String path=format;
	path="image/"+path;
	String tmp="";
	ImageIcon itmp;
	Image itmp1;
	Image Img=performer.current.createImage(320,32);
	Graphics imgGraphics=Img.getGraphics();
	imgGraphics.setColor(Color.white);
	imgGraphics.fillRect(0,0,320,32);
	//-----------------------以下為作image------------------------
	int huge=2;
	byte[] btemp=null;
	for(int jj=0;jj<icon_img.length;jj++)
	    {
	    tmp=path+icon_img[jj];
	    btemp=baApplet.getByte(tmp);
	    if(btemp!=null)
		{
		itmp=new ImageIcon(btemp);
		itmp1=itmp.getImage();
		if(w==0)
		    {
		    imgGraphics.drawImage(itmp1,huge,0,null);
		    huge=huge+itmp.getIconWidth();
		    }
		else
		    {
		    imgGraphics.drawImage(itmp1.getScaledInstance(w,w,Image.SCALE_DEFAULT),huge,0,null);
		    huge=huge+w;
		    }
		}
	    }
	//-----------------------以上為作image------------------------
	ic.setIcon(new ImageIcon(Img));
	}
    public talk getLoginTalk()
	{
	String tdb=(String)performer.global_config.get("帳號存放資料庫");
	//---判斷目前所連接的資料庫---
	    if(tdb==null)
		{
		tdb="內建資料庫";
		}
	return performer.getTalk(tdb);
	}
    public void setObj(Vector vv)
	{
	obj=vv;
	}
    public void refresh(Hashtable obj1)
	{
	config_data=obj1;
	this.reNewData(this.bp,0);
	this.reNewData(bp1,0);
	bp.m_table.tableChanged(new TableModelEvent(bp.m_data));
	bp.m_table.repaint();
	bp.repaint();
	}

    class bPropertyPane extends JPanel implements MouseListener
	{
	protected Hashtable hash=null;
	protected JTable m_table;
	protected bStatusFieldData m_data;
	public void setProperty(Hashtable obj)
	    {
	    hash=obj;
	    show_data();
	    updateUI();
	    }
	public void mouseClicked(MouseEvent e)
	    {
	    }
	public void mousePressed(MouseEvent e)
	    {
	    int m=e.getModifiers();
	    if ((m&InputEvent.BUTTON3_MASK)!=0)
		{
		if(m_table.getSelectedColumn()!=1) return;
		String tmp1=(String)m_table.getValueAt(m_table.getSelectedRow(),0);
		if(tmp1.equals(performer.getMessage("bGlobalConfig.msg53")))
		    {
		    String tag_s=(String)m_table.getValueAt(m_table.getSelectedRow(),1);
		    if(tag_s==null) tag_s="";
		    if(tag_s!=null) 
			{
			JPopupMenu c = new JPopupMenu();
			c.add((performer.locale_str.equals("")?"編輯多國語言對照檔":"Modify online")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
			        try{
				    modify_translater();
				   }catch (Exception ex){ex.printStackTrace();}
				}
			    });
			c.add((performer.locale_str.equals("")?"將多國語言對照放在資料庫":"Use DB table ")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
    String todb=JOptionPane.showInputDialog(bGlobalConfig.this.jtb,(performer.locale_str.equals("")?"請輸入Table名稱(如果不存在將自動建立)":"Please input tablename?"));
    if(todb!=null)
        {
	todb=todb.toString();
	todb=todb.trim();
        
	talk t=bGlobalConfig.this.bcnf1.getLoginTalk();
	if(t==null)
	    {
	    String db1_1=(String)performer.global_config.get("db1");
	    if(db1_1!=null)  t=performer.getTalk(db1_1);
	    }
	String newcolumn1="";
	String[][] newobj=null;
        try
            {
	    newobj=t.getColumnsFromPool(todb);
	    if(newobj.length==0) newobj=null;
	    }catch(Exception e2){}
	// the table does not exist yet: create it
	if(newobj==null)
	    {
	    newcolumn1="DICKEY varchar(255),CN varchar(255),EN varchar(255),JP varchar(255),TW varchar(255)";
	    String sql1="create table "+todb+" ("+newcolumn1+")";
	    try
		{
		t.execFromPool(sql1);
		}catch(Exception e2){}
	    }                                                                         
	   config_data.put("translater","[TABLE:"+todb+"]");
	   refresh(config_data);
	  }
			    }});
			Point point = SwingUtilities.convertPoint(m_table,e.getX(),e.getY(),this);
			c.show(this,point.x,point.y);
			}
		    }
		else if(tmp1.equals(performer.getMessage("bGlobalConfig.msg118")))
		    {
		    String tag_s=(String)m_table.getValueAt(m_table.getSelectedRow(),1);
		    if(tag_s==null) tag_s="";
		    if(tag_s!=null) 
			{
			JPopupMenu c = new JPopupMenu();
			c.add((performer.locale_str.equals("")?"清除設定":"Clear")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
				m_table.setValueAt("",m_table.getSelectedRow(),1);
				}
			    });
			Point point = SwingUtilities.convertPoint(m_table,e.getX(),e.getY(),this);

			c.show(this,point.x,point.y);
			}
		    }
		else if(tmp1.equals(performer.getMessage("bGlobalConfig.msg119")))
		    {
		    String tag_s=(String)m_table.getValueAt(m_table.getSelectedRow(),1);
		    if(tag_s==null) tag_s="";
		    if(tag_s!=null) 
			{
			JPopupMenu c = new JPopupMenu();
			c.add((performer.locale_str.equals("")?"清除設定":"Clear")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
				m_table.setValueAt("",m_table.getSelectedRow(),1);
				}
			    });
			Point point = SwingUtilities.convertPoint(m_table,e.getX(),e.getY(),this);

			c.show(this,point.x,point.y);
			}
		    }
		else if(tmp1.equals(performer.getMessage("bGlobalConfig.msg120")))
		    {
		    String tag_s=(String)m_table.getValueAt(m_table.getSelectedRow(),1);
		    if(tag_s==null) tag_s="";
		    if(tag_s!=null) 
			{
			JPopupMenu c = new JPopupMenu();
			c.add((performer.locale_str.equals("")?"清除設定":"Clear")).addActionListener(new ActionListener()
			    {
			    public void actionPerformed(ActionEvent e)
				{
				m_table.setValueAt("",m_table.getSelectedRow(),1);
				}
			    });
			Point point = SwingUtilities.convertPoint(m_table,e.getX(),e.getY(),this);

			c.show(this,point.x,point.y);
			}
		    }
		}
	    }
	public void mouseReleased(MouseEvent e)
	    {
	    }
	public void mouseEntered(MouseEvent e){}
	public void mouseExited(MouseEvent e){}

	  public bPropertyPane(int i)
	    {
	    hash=null;
	    m_data=new bStatusFieldData();
	    setLayout(new BorderLayout());
	    m_table=new JTable();
	    m_table.setAutoCreateColumnsFromModel(false);
	    m_table.setRowHeight(24);
	    m_table.setModel(m_data);
	    m_table.addMouseListener(this);
	    TableCellRenderer m_renderer1 = new bDefaultTableCellRenderer();
	    TableCellRenderer m_renderer2 = new bDefaultTableCellRenderer();
	    if(performer.user_id1.startsWith("admin_"))
		{
		((bDefaultTableCellRenderer)m_renderer1).setBackground(Color.lightGray);
		((bDefaultTableCellRenderer)m_renderer2).setBackground(Color.lightGray);
	        }
	    ((bDefaultTableCellRenderer)m_renderer1).setFont(new Font("Dialog", 0, 24));
	    ((bDefaultTableCellRenderer)m_renderer2).setFont(new Font("Dialog", 0, 24));
	    TableCellEditor m_editor1 = null;
	    TableCellEditor m_editor2 = new bCellEditor(new JTextField());
	    ((DefaultCellEditor)m_editor2).getComponent().setFont(new Font("Serif", 0, 16));
	    TableColumn column0 = new TableColumn(0,60,m_renderer1,m_editor1);
	    TableColumn column1 = new TableColumn(1,140,m_renderer2,m_editor2);
	    m_table.addColumn(column0);
	    m_table.addColumn(column1);
	    JScrollPane ps1 = new JScrollPane();
	    ps1.getViewport().add(m_table);
	    add(ps1,BorderLayout.CENTER);
	    this.setOpaque(false);
	    ps1.setOpaque(false);
	    ps1.getViewport().setOpaque(false);
	    m_table.setOpaque(false);
	    setVisible(true);
	    show_data();
	    if(performer.locale_str.equals(""))
		{
		DefaultListSelectionModel dlm=new DefaultListSelectionModel();
		m_table.setSelectionModel(dlm);
		dlm.addListSelectionListener(new ListSelectionListener() 
		    {
		    public void valueChanged(ListSelectionEvent e)
			{
			if(e.getValueIsAdjusting()) {return;}
			int on=dlm.getLeadSelectionIndex();
			if(on==-1) return; 
			String tmp3=performer.getMessage((String)m_table.getValueAt(on,0));
			if(tmp3.equals("unknow"))tmp3="尚無說明資訊";
			String show="<HTML>"+tmp3+"</HTML>";
			status.setText(show);
			status.setCaretPosition(0);
			status.validate();
			sp.updateUI();
			sp.doLayout();
			sp.repaint();
			}
		    });
		}
	    }
	public void show_data()
	    {
	    } 
	}
    }
