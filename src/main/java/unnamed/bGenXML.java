/*
 * Converts a zip-packed serialized data file into an indented XML text file, and also offers a
 * dialog that shows the same nested data as a tree. main deserializes the object, opens the static
 * out stream and calls add_xml on each top-level section. add_xml recurses through Hashtable,
 * Vector and String[] containers and writes one tagged line for each String, Integer, fieldData or
 * bDBCFGData leaf, while objects of other types write nothing. replaceCaption and replaceWith turn
 * characters that would break a tag name or text into underscore-hex codes. The dialog constructor
 * walks the given Hashtable with build_tree into labelled tree nodes, wraps them in a JTree and
 * places it in a scroll pane.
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
import java.io.PrintStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.zip.ZipInputStream;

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

public class bGenXML extends JDialog
{
    private Toolkit toolkit = Toolkit.getDefaultToolkit();
    protected JTree m_tree = null;
    protected DefaultTreeModel m_model = null;
    dirnodeEditor m_tce = null;
    protected JList list;
    TreePath current_tp = null;
    DefaultMutableTreeNode rootNode = null;
    JPanel jp2 = null;
    JTabbedPane btp = null; // Blank Tab Panel
    Hashtable ALL_DATA = null;
    String[][] items=new String[0][];
    /**
     * Shared by every add_xml call; main must assign fout and out before the first add_xml call,
     * since add_xml writes to out without checking it.
     */
    static FileOutputStream fout = null;
    static PrintStream out = null;
    
    /**
     * Writes o as XML at an indent of hi tabs, using id as the tag. Containers open a tag, recurse
     * one level deeper for each child and then close the tag. A null object, or a null or empty
     * id, writes nothing, which also keeps replaceCaption from reading charAt(0) of an empty
     * string.
     */
    public static void add_xml( Object o, String id, int hi)
    {
        if (o == null) return;
        if (id == null) return;
        if (id.length() == 0) return;
        
        // 將 id裡面有 ( ) 換成 _28 和 _29
        id = replaceCaption( id );
        
        //在此即必須再有一個Hashtable調適器
        if (o instanceof Hashtable)
        {
            Hashtable h = (Hashtable)o;
            
            out.println(tab(hi)+"<"+id+">");
            // 遞迴查出下一層為何
            Enumeration e = h.keys();
            // Hashtable keys come out in the table's own iteration order, so sibling order in the
            // XML is not the insertion order.
            while(e.hasMoreElements())
            {
                Object r = e.nextElement();
                Object child = h.get(r);
                add_xml( child, r.toString(), hi+1);
            }
            out.println(tab(hi)+"</"+id+">");
            return;
        }
        //在此即必須再有一個Vector調適器
        if (o instanceof Vector)
        {
            Vector v = (Vector)o;
            
            out.println(tab(hi)+"<"+id+">");
            // 遞迴查出下一層為何
            for(int i=0;i<v.size();i++)
            {
                // Vector and array children have no names of their own, so they are tagged
                // Element_0, Element_1, and so on.
                add_xml( v.elementAt(i), "Element_"+i, hi+1);
            }
            out.println(tab(hi)+"</"+id+">");
            return;
        }
        if (o instanceof String)
        {
            String s = (String)o;
            
            // 先換掉 &
            s = replaceWith( s, '&');
            // 再換掉 <
            s = replaceWith( s, '<');
            // 再換掉 >
            s = replaceWith( s, '>');
            
            out.println(tab(hi)+"<"+id+">"+s+"</"+id+">");
            return;
        }
        if (o instanceof Integer)
        {
            out.println(tab(hi)+"<"+id+">"+o+"</"+id+">");
            return;
        }
        if (o instanceof String[])
        {
            String[] s = (String[])o;
            out.println(tab(hi)+"<"+id+">");
            for(int i=0;i<s.length;i++)
            {
                add_xml( s[i], "Element_"+i, hi+1);
            }
            out.println(tab(hi)+"</"+id+">");
            return;
        }
        if (o instanceof fieldData)
        {
            fieldData fd = (fieldData)o;
            
            // The six fields are joined with commas and nothing else, so a comma inside any field
            // cannot be told apart from a separator.
            String data = fd.f_name+","+fd.f_type+","+fd.f_length+","+fd.f_allowSpace+","+fd.f_unique+","+fd.f_description;
            
            out.println(tab(hi)+"<"+id+">"+data+"</"+id+">");
            return;
        }
        if (o instanceof bDBCFGData)
        { 
            bDBCFGData db = (bDBCFGData)o;
            
            // The value that follows f_id is written as a fixed *** rather than taken from any
            // field.
            String data = db.f_name+","+db.f_type+","+db.f_host+","+db.f_id+",***,"+db.f_sid;
            
            out.println(tab(hi)+"<"+id+">"+data+"</"+id+">");
            return;
        }
    }
    
    /**
     * Makes a key usable as a tag name. "(1)" becomes "_281_29". A leading digit is also replaced
     * by its hex code, so "2nd" becomes "_32nd". The fullwidth slash becomes "_ff0f".
     */
    public static String replaceCaption( String caption )
    {
        caption = replaceWith( caption, '(');
        caption = replaceWith( caption, ')');
        caption = replaceWith( caption, '／');
        
        // 如果 caption的開頭是一個數字
        if (Character.isDigit(caption.charAt(0)))
        {
            // 加上 _ 以保護
            caption = "_"+Integer.toHexString(caption.charAt(0))+caption.substring(1);
        }
        return caption;        
    }
    
    /**
     * Builds the indent string, one tab per nesting level; tab(2) returns two tab characters.
     */
    public static String tab(int num)
    {
        String ret="";
        for(int i=0;i<num;i++)
        {
            ret += "\t";
        }
        return ret;
    }

    /**
     * Mirrors add_xml but builds JTree nodes. Containers get an "id=Hashtable" or "id=Vector" node
     * holding their children. java.lang values show "id=value (class name)", and fieldData and
     * bDBCFGData show the same comma-joined text as the XML output. Vector children are named
     * "Element:i" here, not "Element_i".
     */
    private void build_tree( DefaultMutableTreeNode currentNode, Object o, String id )
    {
        if (o instanceof Hashtable)
        {
            DefaultMutableTreeNode n = new DefaultMutableTreeNode( new String(id+"=Hashtable"));
            currentNode.add( n );
            
            Hashtable h = (Hashtable)o;
            
            // 遞迴查出下一層為何
            Enumeration e = h.keys();
            while(e.hasMoreElements())
            {
                Object r = e.nextElement();
                Object child = h.get(r);
                build_tree( n, child, r.toString());
            }
            return;
        }
        if (o instanceof Vector)
        {
            DefaultMutableTreeNode n = new DefaultMutableTreeNode( new String(id+"=Vector"));
            currentNode.add( n );
            
            Vector v = (Vector)o;
            // 遞迴查出下一層為何
            for(int i=0;i<v.size();i++)
            {
                build_tree( n, v.elementAt(i), "Element:"+i);
            }
            return;
        }
        
        // java.lang 類別直接顯示其值
        if (o.getClass().getName().startsWith("java.lang."))
        {
            currentNode.add( new DefaultMutableTreeNode( new String(id+"="+o.toString()+" ("+o.getClass().getName()+")")));
        }
        else
        {
            String data = "";
            
            if (o instanceof fieldData)
            {
                fieldData fd = (fieldData)o;
                
                data = fd.f_name+","+fd.f_type+","+fd.f_length+","+fd.f_allowSpace+","+fd.f_unique+","+fd.f_description;
            }
            else
            if (o instanceof bDBCFGData)
            { 
                bDBCFGData db = (bDBCFGData)o;
                
                data = db.f_name+","+db.f_type+","+db.f_host+","+db.f_id+",***,"+db.f_sid;
            }
            else
            {
                data = o.toString();
            }
            currentNode.add( new DefaultMutableTreeNode( new String(id+"="+data+" ("+o.getClass().getName()+")")));
        }
    }

    /**
     * Expands the tree row by row and writes each row's label to out.txt in the working directory,
     * indented two spaces per level. getRowCount is read again on each pass, so rows revealed by
     * expanding an earlier row are visited too.
     */
    private void expand()
    {
        try
        {
            FileOutputStream fo = new FileOutputStream("out.txt");
            PrintWriter os = new PrintWriter( fo );
            for( int row=0; row < m_tree.getRowCount(); row++)
            {
                m_tree.expandRow(row);
                
                DefaultMutableTreeNode n = (DefaultMutableTreeNode)m_tree.getPathForRow(row).getLastPathComponent();
                
                os.println( getSpace(n.getLevel())+n.getUserObject() );
            }
            os.close();
            fo.close();
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog for all_data. The tree is built once, here, so later changes to the
     * Hashtable do not show.
     */
    public bGenXML(Frame parent, String title, boolean modal, Hashtable all_data)
    {
        super(parent,title,modal);

        ALL_DATA = all_data;

        this.setSize(400,300);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().setBackground(new Color(255,0,255));

        Vector alls = new Vector();

        rootNode = new DefaultMutableTreeNode( new String("root"));

        // The whole data set hangs under a single "ALL_DATA=Hashtable" node below the "root" node.
        build_tree( rootNode, all_data, "ALL_DATA");
        alls.addElement(rootNode);
        
        m_model = new DefaultTreeModel(rootNode);
        m_tree = new JTree( m_model );

        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
        m_tree.setCellRenderer( renderer );

        m_tree.setShowsRootHandles(false);

        m_tce = new dirnodeEditor( m_tree, renderer);
        m_tree.setCellEditor( m_tce );
        m_tree.setEditable( false );
        
        m_tree.addMouseListener( new MouseAdapter()
        {
            public void mousePressed( MouseEvent e )
            {
                int mx = e.getX();
                int my = e.getY();
                int mod = e.getModifiers();
                if (mod == InputEvent.META_MASK)
                {
                    // 如果用的是滑鼠右邊
                }
            }
        });

        Object[] pdata = new Object[alls.size()];
        for(int i=0;i<alls.size();i++) pdata[i] = alls.elementAt(i);
        new TreePath(pdata);
   
        m_tree.addTreeSelectionListener( new OidSelectionListener());

        // 產生 支援捲軸 Panel
        JScrollPane sv_right = new JScrollPane();
        sv_right.getViewport().add(m_tree);
        getContentPane().add(sv_right,BorderLayout.CENTER); // Main GUI 的正中央

        // Sets both position and size, replacing the 400 by 300 size set earlier.
        this.setBounds(200,60,720,400);
    }
    
    class OidSelectionListener implements TreeSelectionListener
    {
        public void valueChanged(TreeSelectionEvent e)
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.getPath().getLastPathComponent();
            show_form();
        }
    }

    public static void main(String[] argv) throws Exception
    {
        // 開啟 dat檔案
        FileInputStream is = new FileInputStream(argv[0]);
        ZipInputStream os = new ZipInputStream(is);
        os.getNextEntry();
        ObjectInputStream ois = new ObjectInputStream(os);
        Object o = ois.readObject();
        is.close();
        
        // 產生輸出xml檔
        String xml_file = "";
        
        String src = argv[0];
        // "proj.dat" gives "proj.xml", while "proj.bin" gives "proj.bin.xml".
        if (argv[0].endsWith(".dat"))
            xml_file = argv[0].substring(0,argv[0].length()-4)+".xml";
        else
            xml_file = argv[0]+".xml";
        
        fout = new FileOutputStream( xml_file );
        out = new PrintStream( fout );
        
        // 開始轉成 XML 檔
        out.println("<?xml version=\"1.0\" encoding=\"Big5\"?>");
        
        // Each section is looked up by a fixed key. A missing key yields null, and add_xml then
        // writes nothing for that section.
        Hashtable ht = (Hashtable)o;
        Vector form = (Vector)ht.get("form");
        Vector func = (Vector)ht.get("func");
        Vector rpt = (Vector)ht.get("rpt");
        Vector html = (Vector)ht.get("html");
        Vector db_config = (Vector)ht.get("db_config");
        Hashtable rules = (Hashtable)ht.get("rules");
        Hashtable global_config = (Hashtable)ht.get("global_config");
        
        System.out.println("Output Form");
        add_xml( form, "FORM", 0);
        System.out.println("Output Func");
        add_xml( func, "FUNC", 0);
        System.out.println("Output RPT");
        add_xml( rpt, "RPT", 0);
        System.out.println("Output HTML");
        add_xml( html, "HTML", 0);
        System.out.println("Output DB_CONFIG");
        add_xml( db_config, "db_config", 0);
        add_xml( global_config, "global_config", 0);
        add_xml( rules, "rules", 0);
        out.close();
        fout.close();
    }
 
    public void show_form()
    {
    }

    private String getSpace( int level )
    {
        String ret = "";
        // Returns two spaces per tree level, so level 3 gives six spaces.
        for( int i=0;i<level*2;i++)
        {
            ret += " ";
        }
        return ret;
    }

    /**
     * Replaces every car in caption with "_" plus its lowercase hex code, scanning again from the
     * start after each swap. The replacement holds only "_" and hex digits, so it ends unless car
     * itself is one of those.
     */
    public static String replaceWith( String caption, char car)
    {
        int pos = -1;
        while( (pos=caption.indexOf(car)) != -1)
        {
            caption = caption.substring(0,pos)+"_"+Integer.toHexString(car)+caption.substring(pos+1);
        }
        return caption;
    }
    
}
