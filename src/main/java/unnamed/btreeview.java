/*
 * Shows a Hashtable object graph as a read-only Swing tree inside a dialog. The constructor passes
 * the data to build_tree, which walks Hashtables and Vectors recursively and adds one labelled
 * node per value under a fixed root; that node tree becomes the JTree's model. main loads a zip
 * file from disk, deserializes its entry named data and builds the dialog on it, and selecting a
 * node calls show_form through OidSelectionListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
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

public class btreeview extends JDialog
{
	private Toolkit toolkit = Toolkit.getDefaultToolkit();
	protected JTree m_tree = null;
	protected DefaultTreeModel m_model = null;
	protected JList list;
	TreePath current_tp=null;
	DefaultMutableTreeNode  rootNode=null;
	JPanel      jp2=null;
	JTabbedPane btp=null;
	Hashtable ALL_DATA=null;

	String[][] items = {
	};

	/**
	 * Adds one node under parent for o and recurses into containers. Example: a Hashtable {a ->
	 * Vector[Integer 5]} named ALL_DATA yields ALL_DATA=Hashtable, under it a=Vector, under that
	 * Element:0=5 (java.lang.Integer). o must not be null, because the last branch calls
	 * o.getClass().
	 */
	private void build_tree(DefaultMutableTreeNode parent,Object o,String name)
		{
		if (o instanceof Hashtable)
			{
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(name+"=Hashtable");
			parent.add(node);
			Hashtable ht=(Hashtable) o;
			// Children follow the Hashtable's enumeration order, which is neither insertion nor
			// sorted order.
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
			// Values whose class is in java.lang, such as strings and boxed numbers, show their
			// toString followed by the class name in parentheses.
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
					// fieldData and bDBCFGData show their fields joined by commas instead of
					// toString; for bDBCFGData the fixed text *** sits between f_id and f_sid.
					s=""+f.f_name+","+f.f_type+","+f.f_length+","+f.f_allowSpace+","+f.f_unique+","+f.f_description;
					}
				else
				if (o instanceof bDBCFGData)
					{
					bDBCFGData dd=(bDBCFGData) o;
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
	 * getRowCount is read again on every pass, so rows revealed by expanding row i are reached
	 * later in the same loop and the whole tree opens.
	 */
	private void expand()
		{
		for (int i = 0; i < m_tree.getRowCount(); i++)
			{
			m_tree.expandRow(i);
			}
		}
	public btreeview(Frame parent, String title, boolean modal,Hashtable allData)
		{
		super(parent, title, modal);
		ALL_DATA=allData;
		setSize(400, 300);
		Vector v = new Vector();
		getContentPane().setLayout(new BorderLayout());
		getContentPane().setBackground(new Color(255, 0, 255));

		rootNode = new DefaultMutableTreeNode(new String("root"));
		// The data subtree hangs under a separate node labelled root, so the top of the tree is
		// root with one child, ALL_DATA=Hashtable.
		build_tree(rootNode,allData,"ALL_DATA");
		v.addElement(rootNode);

		m_model = new DefaultTreeModel(rootNode);
		m_tree = new JTree(m_model);
		DefaultTreeCellRenderer dcr = new DefaultTreeCellRenderer();

		dcr.setOpenIcon(new ImageIcon(baApplet.getByte("image/opened.gif")));
		dcr.setClosedIcon(new ImageIcon(baApplet.getByte("image/closed.gif")));
		dcr.setLeafIcon(new ImageIcon(baApplet.getByte("image/leaf.gif")));

		m_tree.setCellRenderer(dcr);
		m_tree.setShowsRootHandles(false);
		m_tree.setEditable(false);
		m_tree.addMouseListener(new MouseAdapter()
			{
			public void mousePressed(MouseEvent e)
				{
				int x = e.getX();
				int y = e.getY();
				// Exact equality matches only a right-button press with no modifier key held.
				if (e.getModifiers() == InputEvent.BUTTON3_MASK)
					{
					}
				}
			});

		// v holds only rootNode, so path is the one-element path to the root.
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
		// setBounds replaces the earlier setSize, so the dialog ends up 720 by 400 at 200,60.
		setBounds(200,60,720,400);
		}

	public static void main(String[] args) throws Exception
		{
		// The whole file is copied into memory first; 4000000 is only the buffer's starting
		// capacity and it grows as needed.
		FileInputStream in_c=new FileInputStream("/jb/babylon/card4.dat");
		ByteArrayOutputStream o=new ByteArrayOutputStream(4000000);
		byte[] data = new byte[1024*4];
		int c=0;
		while ((c=in_c.read(data))!=-1)
			{
			o.write(data,0,c);
			}
		in_c.close();

		ByteArrayInputStream bin=new ByteArrayInputStream(o.toByteArray());


		Object data_object=null;
		try
			{
			ZipInputStream zip=new ZipInputStream( new BufferedInputStream(bin));
			Object filedata=null;
			ZipEntry entry=null;
 	 		// Only the entry named data is read and deserialized; cache and any other entry are
 	 		// passed over. data_object stays null when no such entry exists or reading throws,
 	 		// since the exception is printed and execution continues.
 	 		while ((entry = zip.getNextEntry()) != null)
		 		{
				String fn=entry.getName();
				if (fn.equals("data"))
					{
					o=new ByteArrayOutputStream(1024*1024*32);
					c=0;
					while ((c=zip.read( data ))!=-1) o.write(data,0,c);
					zip.closeEntry();

					ByteArrayInputStream bis=new ByteArrayInputStream(o.toByteArray()) ;
					ObjectInputStream p=new ObjectInputStream(bis);
					data_object=p.readObject();
					p.close();
					}
				else
				if (fn.equals("cache"))
					{
					}
				}
	 		zip.close();
			}
		catch (Exception e)
			{
			e.printStackTrace(System.out);
			}

		Frame fr=new Frame("aaa");
		fr.setBounds(0,0,320,200);
		fr.show();
		// The cast requires the deserialized root object to be a Hashtable.
		new btreeview(fr,"aaa",true,(Hashtable) data_object);
		}




	/**
	 * Calls show_form on every selection change; cur_node is the last node of the newly selected
	 * path.
	 */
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

	}
