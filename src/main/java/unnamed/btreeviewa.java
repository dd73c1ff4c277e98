/*
 * Shows a Hashtable object graph as a Swing tree dialog and can write that tree out as an indented
 * text listing. build_tree turns nested Hashtables and Vectors into labelled nodes under a fixed
 * root, and expand opens every row while printing each node to out.txt with getSpace indentation.
 * main deserializes the first entry of the zip file named on the command line and shows the dialog
 * modally. The inner jrNode class wraps one form's Hashtable and fills in its name, form and
 * dbfield keys.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class btreeviewa extends JDialog
{
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	protected JTree m_tree = null;
    protected DefaultTreeModel m_model = null;
    dirnodeEditor m_tce = null;
	protected JList list;
	TreePath current_tp=null;
	DefaultMutableTreeNode  rootNode=null;
	JPanel      jp2=null;
	JTabbedPane btp=null;
	Hashtable ALL_DATA=null;

	String[][] items = {
	};

	/**
	 * Containers become name=Hashtable or name=Vector with their contents as children, Vector
	 * items are named Element:i, and other values become name=value (class). o must not be null,
	 * because the last branch calls o.getClass().
	 */
	private void build_tree(DefaultMutableTreeNode parent,Object o,String name)
		{
		if (o instanceof Hashtable)
			{
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(name+"=Hashtable");
			parent.add(node);
			Hashtable ht=(Hashtable) o;
			Enumeration en=ht.keys();
			while (en.hasMoreElements())
				{
				Object key=en.nextElement();
				Object oo=ht.get(key);
				build_tree(node,oo,key.toString());
				}
			}

		else
		if (o instanceof Vector)
			{
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(name+"=Vector");
			parent.add(node);
			Vector v=(Vector) o;
			for (int i = 0; i < v.size(); i++)
				{
				Object oo=v.elementAt(i);
				build_tree(node,oo,"Element:" + i);
				}
			}
		else
			{
			if (o.getClass().getName().startsWith("java.lang."))
				{
   			DefaultMutableTreeNode node = new DefaultMutableTreeNode(name+"="+o.toString()+ " ("+o.getClass().getName()+")");
				parent.add(node);
				}
			else
				{
				String s="";
				if (o instanceof fieldData)
					{
					fieldData f=(fieldData) o;
					s=""+f.f_name+","+f.f_type+","+f.f_length+","+f.f_allowSpace+","+f.f_unique+","+f.f_description;
					}
				else
				if (o instanceof bDBCFGData)
					{
					bDBCFGData dd=(bDBCFGData) o;
					// The fixed text *** sits between f_id and f_sid in place of another field.
					s=""+dd.f_name+","+dd.f_type+","+dd.f_host+","+dd.f_id+",***,"+dd.f_sid;
					}
				else
					s=o.toString();
	   			DefaultMutableTreeNode node = new DefaultMutableTreeNode(name+"="+s+ " ("+o.getClass().getName()+")");
				parent.add(node);
				}
			}
		}

	/**
	 * Rows are expanded and written in one loop; because getRowCount is re-read, rows opened at
	 * step i are printed later, so out.txt lists the whole tree from top to bottom. Example: a
	 * node at level 2 is printed after 4 spaces. An exception is printed and ends the listing
	 * where it occurred.
	 */
	private void expand()
		{
		 	try
		 		{
				FileOutputStream os_h=new FileOutputStream("out.txt");
				PrintWriter prw=new PrintWriter(os_h);


				for (int i = 0; i < m_tree.getRowCount(); i++)
					{
					m_tree.expandRow(i);
		            DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		                m_tree.getPathForRow(i).getLastPathComponent();
					prw.println(getSpace(node.getLevel())+node.getUserObject());
	      		}
				prw.close();
				os_h.close();
				}
			catch (Exception e)
				{
				e.printStackTrace();
				}
		}
	public btreeviewa(Frame parent, String title, boolean modal,Hashtable allData)
		{
		super(parent, title, modal);
		ALL_DATA=allData;
		setSize(400, 300);
		Vector v = new Vector();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().setBackground(new Color(255, 0, 255));

		rootNode = new DefaultMutableTreeNode(new String("root"));
		build_tree(rootNode,allData,"ALL_DATA");
		v.addElement(rootNode);

		m_model = new DefaultTreeModel(rootNode);
		m_tree = new JTree(m_model);
		DefaultTreeCellRenderer dcr = new DefaultTreeCellRenderer();

		m_tree.setCellRenderer(dcr);
		m_tree.setShowsRootHandles(false);
		m_tce = new dirnodeEditor(m_tree, dcr);
		m_tree.setCellEditor(m_tce);
		m_tree.setEditable(false);
		m_tree.addMouseListener(new MouseAdapter()
			{
			public void mousePressed(MouseEvent e)
				{
				int x = e.getX();
				int y = e.getY();
				if (e.getModifiers() == InputEvent.BUTTON3_MASK)
					{
					}
				}
			});

		Object[] p = new Object[v.size()];
		for (int i = 0; i < v.size(); i++)
			{
			p[i] = v.elementAt(i);
			}
		TreePath path = new TreePath(p);

		m_tree.addTreeSelectionListener(new OidSelectionListener());

		JScrollPane s = new JScrollPane();
		s.getViewport().add(m_tree);
		getContentPane().add(s,BorderLayout.CENTER);
		setBounds(200,60,720,400);
		}

	public static void main(String[] args) throws Exception
		{
		// Reads only the first zip entry, whatever its name, and expects the serialized root
		// object to be a Hashtable.
		FileInputStream in_c=new FileInputStream(args[0]);
		ZipInputStream zip=new ZipInputStream(in_c);
		zip.getNextEntry();
		ObjectInputStream p=new ObjectInputStream(zip);
		Object o=p.readObject();
		in_c.close();
		// The dialog is modal, so show blocks until it is closed.
		new btreeviewa( new JFrame(),"Tree View",true, (Hashtable) o).show();
		}




	class OidSelectionListener implements TreeSelectionListener
		{
		public void valueChanged(TreeSelectionEvent evt)
			{
			DefaultMutableTreeNode cur_node = (DefaultMutableTreeNode) evt.getPath().getLastPathComponent();
			show_form();
			}
		}
	public void show_form()
		{
		}

	/**
	 * Returns 2*j spaces, for example 6 for j=3; j of 0 or less gives an empty string.
	 */
	private String getSpace(int j)
		{
		String s="";
		int a=(j ) *2;

		for (int p=0;p<a;p++)
			{
			s=s+" ";
			}

		return s;
		}
	/**
	 * Wraps one form's Hashtable: m_name mirrors its name key and formdata its form Vector, both
	 * set by init.
	 */
	class jrNode
		{
		protected int m_id;
		protected String m_name;
		protected Hashtable info;
		protected Vector formdata;
		protected String[] data;
		public int getId()
			{
			return m_id;
			}

		public String toString()
			{
			return m_name;
			}
		public jrNode()
			{
			m_id=0;
			info=new Hashtable();
			formdata=new Vector();
			data=new String[10];
			info=new Hashtable();
			init();
			}
		/**
		 * An id at or beyond bformbuilder.form_data.size() gets a fresh Hashtable and m_id stays
		 * 0; otherwise info is the Hashtable stored at that index, so setName and init write into
		 * that shared entry. A negative id makes elementAt throw.
		 */
		public jrNode(int id)
			{
			m_id=0;
			info=new Hashtable();
			formdata=new Vector();
			data=new String[10];
			if (id>=bformbuilder.form_data.size()) info=new Hashtable();
			else
				{
				m_id=id;
				info=(Hashtable) bformbuilder.form_data.elementAt(id);
				}
			init();
			}
		public Vector getFormData()
			{
			return formdata;
			}
		public Hashtable getInfo()
			{
			return info;
			}

		/**
		 * Trimmed, unlike toString, which returns m_name as stored.
		 */
		public String getName()
			{
			return m_name.trim();
			}
		public void setName(String name)
			{
			m_name=name;
			info.put("name",name);
			}

		/**
		 * Fills in missing keys: name becomes BLANK, and form and dbfield each get a new empty
		 * Vector, so later reads of these keys find a value. Example: an empty info ends with
		 * three entries.
		 */
		public void init()
			{
			m_name= (String) info.get("name");
			if (m_name==null) {m_name="BLANK";info.put("name",m_name);}

			formdata=(Vector) info.get("form");
			if (formdata==null)
				{
				formdata=new Vector();
				info.put("form",formdata);
				}
			Vector vv=(Vector) info.get("dbfield");
			if (vv==null)
				{
				vv=new Vector();
				info.put("dbfield",vv);
				}
			}
		}
}
