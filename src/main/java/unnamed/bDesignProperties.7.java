package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;

import jcx.db.talk;

/**
 * Property panel for the designer. It shows one editable name/value table and picks a custom cell
 * editor for each property row by the row's type tag.
 */
public class bDesignProperties extends JPanel{
        
     public bPropertyPane bp=null;
     bdesign bd=null;
     Hashtable formdata=null;
     protected Hashtable m_hash=null;
     protected JTable  m_table;
     protected bStatusFieldData m_data=new bStatusFieldData(this);
     public cLabel current=null;
     
    /**
     * Describes one column of the property table: its title, width and alignment.
     */
    class ColumnData
    {
	public String  m_title;
	int    m_width;
	int    m_alignment;

        public ColumnData(String title , int width , int alignment)
        {
	    m_title = title;  
	    m_width = width;
	    m_alignment = alignment;
      }
    }
    
  /**
   * Maps a property row name (column 0 of the model) to a type tag such as "color", "lock" or "X".
   * The cell editor switches on this tag.
   */
  Hashtable replace=new Hashtable();
   
    /**
     * Cell editor for the value column. It either returns an in-place component (usually a
     * JComboBox) or opens a modal dialog, writes the result straight into the model and returns
     * null.
     */
    static class bCellEditor extends DefaultCellEditor{
        final bDesignProperties owner;
        JTextField jt=null;
        JCheckBox jc=null;
        bStatusFieldData b=null;
        JTextField tjl=new JTextField("");
        JTextField tjl2=new JTextField("");
        JTextField tjl3=new JTextField("");
        JTextField scroll_rows=new JTextField(8);
        final JComboBox jcombo=new JComboBox();
        
        Vector table_col=new Vector();
        JTable jtable=new JTable();
        int row1=0;
        
        
        
        /**
         * Wraps the given text field as the default editor. jt is reused by every branch as the
         * fallback editor and as the text mirror of combo choices.
         */
        public bCellEditor(bDesignProperties xow,JTextField t) { 
            super(t); 
            owner=xow;
            jt=t; 
            
        }
        
        /**
         * Reads the form name from the owner's formdata. The cast fails if the "name" entry is not
         * a String.
         */
        public String getFormName(){
            return (String)owner.formdata.get("name");
    }

    
    /**
     * Returns the editor for one value cell. Every branch that writes a value puts it into model
     * column 1, whatever column was clicked. A null return means the edit was finished in a dialog
     * and no in-cell editor is shown.
     */
    public Component getTableCellEditorComponent(final JTable table, final Object value,boolean isSelected,final int row1, int column) 
    {
      // The table model must be a bStatusFieldData; any other model throws ClassCastException
      // here.
      b=(bStatusFieldData)table.getModel();
      Object rowName=b.getValueAt(row1,0);
      // The row's type tag is looked up by the row name. A row name with no entry in replace gives
      // null, and the first type.equals call below throws NullPointerException.
      Object type=(Object)owner.replace.get(rowName);
      // value must be non-null, or toString throws before any branch runs.
      jt.setText(value.toString());
      
      // Colors are kept as packed RGB Integers. With a selected label the old value comes from its
      // data. Without one, the cell text is parsed as hex.
      if ((type.equals("color"))){
	            Integer bc=null;
	            if ( owner.current!=null )
	                bc=(Integer)owner.current.data.get("color");
	            else{
	                String value1=(String)this.b.getValueAt(row1,column);
	                try{
	                // A parse failure leaves bc null, so the chooser opens on black.
	                bc=new Integer(Integer.parseInt(value1,16));
	                }catch(Exception e){
	                }
	            }
	            if ( bc==null )
	                bc=new Integer(0);
	            // JColorChooser.showDialog returns null when the user cancels. In that case
	            // nothing is written.
	            Color c=JColorChooser.showDialog(owner.bp,"Select",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            // Packs RGB into one int, the same as Color.getRGB without the alpha byte. For
	            // example, red 18, green 52, blue 86 gives 18*65536 + 52*256 + 86 = 1193046.
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("fcolor"))){
	            // This branch and the similar ones below dereference owner.current without a null
	            // check, so a label must be selected.
	            Integer bc=(Integer)owner.current.data.get("fcolor");
	            if ( bc==null )
	                bc=new Integer(0);
	            Color c=JColorChooser.showDialog(owner.bp,"Select",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("bgcolor"))){
	            // The page background is stored in m_hash as a hex string, not as an Integer. A
	            // missing or unparsable value opens the chooser on white.
	            String bc=(String)owner.m_hash.get("bgcolor");
	            if ( bc==null )
	                bc="";
	            Color old=Color.white;
	            try{
	                old=new Color(Integer.parseInt(bc,16));
	            }catch(Exception e){
	            
	            }
	            Color c=JColorChooser.showDialog(owner.bp,"Select",old);
	            if ( c==null )
	                return null;
	            // Integer.toHexString drops leading zeros. Pure blue (0,0,255) becomes "ff", not
	            // "0000ff".
	            String str=Integer.toHexString(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            // White is stored as the empty string, the same as "no background". Picking white
	            // therefore clears the setting.
	            if ( str.equals("ffffff"))
	                str="";
	            this.b.setValueAt(str,row1,1);
	            return null;
        }else                    
        if ((type.equals("backcolor"))){
	            Integer bc=(Integer)owner.current.data.get("backcolor");
	            // Background-like colors default to 16777215, which is 0xFFFFFF (white).
	            // Foreground and border colors default to 0 (black).
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select background color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("glcolor"))){
	            Integer bc=(Integer)owner.current.data.get("glcolor");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select Grid Line color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("bordercolor"))){
	            Integer bc=(Integer)owner.current.data.get("bordercolor");
	            if ( bc==null )
	                bc=new Integer(0);
	            Color c=JColorChooser.showDialog(owner.bp,"Select border color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("backcolor1"))){
	            Integer bc=(Integer)owner.current.data.get("backcolor1");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select background color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("backcolor2"))){
	            Integer bc=(Integer)owner.current.data.get("backcolor2");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select background color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else
        if ((type.equals("headcolor"))){
	            Integer bc=(Integer)owner.current.data.get("headcolor");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select head color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
        }else                    
        if ((type.equals("lock"))){
	    // The row is saved in a field because the listener runs after this method returns and
	    // reads bCellEditor.this.row1. The parameter of the same name would hide it.
	    this.row1=row1;
	    String s[]={"0","1","2","3","4","5","6","7","8","9","10"};
	    JComboBox j=new JComboBox(s);
	    // setSelectedItem on a value that is not in the list leaves the selection unchanged.
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            // The choice is written to the model at once, on each selection. It does not wait
	            // for stopCellEditing.
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else
        if ((type.equals("frame"))){
	    this.row1=row1;
	    String s[]={"","void","above","below","lhs","rhs","hsides","vside","box","border" };
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else                    
        if ((type.equals("X"))){
	    // "X" holds grid dimensions as "<x>X<y>", for example "3X2" for 3 columns and 2 rows.
	    // Missing parts default to 1.
	    this.row1=row1;
	    String value1=(String)this.b.getValueAt(row1,column);
	    if ( value1==null )
	        value1="";
	    int x=1;
	    int y=1;
	    // Only uppercase X separates the parts. For example, "4X5" gives x=4 and y=5. "4" gives
	    // x=4 and y=1. "4x5" fails to parse as a whole and keeps x=1, y=1.
	    int x0=value1.indexOf("X");
	    if ( x0!=-1 ){
	    try{
	    x=Integer.parseInt(value1.substring(0,x0).trim());
	    }catch(Exception e){
	    }
	    try{
	    y=Integer.parseInt(value1.substring(x0+1).trim());
	    }catch(Exception e){
	    }
	    
	    }else{
	    try{
	    x=Integer.parseInt(value1.trim());
	    }catch(Exception e){
	    }
	    }
	    	
	    	
	    JTextField jl1=new JTextField();
	    JTextField jl2=new JTextField();
	    JPanel j=new JPanel(new GridLayout(0,2));
	    
	    jl1.setText(x+"");
	    jl2.setText(y+"");
	    
	    j.add(new JLabel((performer.locale_str.equals(""))?"格數(X)":"Columns"));
	    j.add(jl1);
	    j.add(new JLabel((performer.locale_str.equals(""))?"行數(Y)":"Rows"));
	    j.add(jl2);
	    // This message dialog is modal. The field contents are read after it closes, and there is
	    // no cancel path: closing the dialog also applies the values.
	    JOptionPane.showMessageDialog(owner.m_table,j);
	    // Blank or non-numeric input counts as 0. Both 0 removes the grid. Only one 0 goes on into
	    // the resize path.
	    int y1=0;
	    int x1=0;
	    try{
	    x1=Integer.parseInt(jl1.getText().trim());
	    }catch(Exception e){
	    }
	    try{
	    y1=Integer.parseInt(jl2.getText().trim());
	    }catch(Exception e){
	    }

	    // Clearing sets "X" to the empty string and drops all per-cell data in XDATA.
	    if ( x1==0 && y1==0 ){
	        owner.m_hash.put("X","");
	        owner.m_hash.remove("XDATA");
	        this.owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	        // Editing is stopped before the model is written, so the value set here is not
	        // overwritten by the editor's own value.
	        this.b.setValueAt("",row1,1);    
	    }else{
	    // After the checks, unparsable entries keep the x and y read from the old value, not 0.
	    try{
	    x=Integer.parseInt(jl1.getText().trim());
	    }catch(Exception e){
	    }
	    try{
	    y=Integer.parseInt(jl2.getText().trim());
	    }catch(Exception e){
	    }
	   // XDATA is a Vector of rows. Each row is a Vector of per-cell Hashtables. The "y2" entry of
	   // the first cell in each row and the "x2" entry of each cell in row 0 hold the row and
	   // column headers.
	   Vector xdata=(Vector)owner.m_hash.get("XDATA");
	   if ( xdata==null ){
	        xdata=new Vector();	   
	        owner.m_hash.put("XDATA",xdata);
	       
	   }
	   
	   
	   //取出資料(Y)與
	   String xy[]=new String[xdata.size()];
	  String xx[]={};
	   if (xdata.size()!=0){
	   	for(int i=0;i<xy.length;i++)
	   		xy[i]=(String)(((Hashtable)(((Vector)xdata.elementAt(i)).elementAt(0))).get("y2"));
	   	Vector v=(Vector)xdata.elementAt(0);
	   	xx=new String[v.size()];
	   	for(int i=0;i<xx.length;i++)
	   		xx[i]=(String)(((Hashtable)v.elementAt(i)).get("x2"));
	   }
	   
	   
	    // Only grows. Shrinking x or y never removes rows or cells from XDATA; only the "X" value
	    // limits what is used.
	    for(int i=xdata.size();i<y;i++){
	        xdata.addElement(new Vector());
	    }     
	    
	    for(int i=0;i<xdata.size();i++){
	        Vector v=(Vector)xdata.elementAt(i);
	        // Pads each row up to x cells. Rows that are already longer are left as they are.
	        for(int l=v.size();l<x;l++){
	            Hashtable h2=new Hashtable();
	            // A new cell inherits its row's header only when that row existed before; rows
	            // added now get none.
	            if ( i<xy.length && xy[i]!=null )
	            	h2.put("y2",xy[i]);
	            
	            if ( l<xx.length && xx[l]!=null )
	            	h2.put("x2",xx[l]);
	            
	            v.addElement(h2);
	        }
	    }
	    // The new size is stored both in m_hash and in the model, in the same "<x>X<y>" form that
	    // is parsed above.
	    owner.m_hash.put("X",x+"X"+y);
	    this.owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	    this.b.setValueAt(x+"X"+y,row1,1);    
		}
		// A full tableChanged event is fired because the grid edit can affect other rows shown in
		// the table.
		this.owner.m_table.tableChanged(new TableModelEvent(owner.m_data));
		owner.m_table.repaint();
		// In HTML mode the visible design panel is repainted: tab 0 uses the designer's main
		// panel, any other tab uses the bhpanel at that index.
		if ( ((bdesign)owner.bd).html ){
	            bhtmldesign h7=(bhtmldesign)owner.bd;
	            JTabbedPane viewer=h7.viewer;
		    bhpanel bp=h7.bp;
		    if ( viewer.getSelectedIndex()!=0 )
		        bp=(bhpanel)viewer.getComponentAt(viewer.getSelectedIndex());
		    bp.repaint_grid();
		}    	    
	    return null;
	    
        }else        
        if ((type.equals("rules"))){
	    this.row1=row1;
	    String s[]={"","void","rows","cols","all"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("merge_cell"))){
	    this.row1=row1;
	    String s[]={"","only row","only column","row and column"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("nowrap"))){
	    this.row1=row1;
	    String s[]={"","Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
	}else
        if ((type.equals("align"))){
	    this.row1=row1;
	    String s[]={"","left","right","center","justify"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("html_style"))){
	    // Border style dialog. The value is a ';'-separated list whose first field is the tab
	    // index: 0 for a color border, 1 for an image border.
	    this.row1=row1;
	            
	            	                    
		Color selectedColor=Color.white;
		JPanel jp1=new JPanel(new BorderLayout());
		jp1.setPreferredSize(new Dimension(600,500));
		final JPanel main=new JPanel(null);
		main.setPreferredSize(new Dimension(600,100));
		// Title checkbox and title text. The title text is stored separately in m_hash under
		// "text", not in the style string.
		final JLabel jl1=new JLabel((performer.locale_str.equals(""))?"顯示Title":"Show Title");
	       final JCheckBox cb1=new JCheckBox("");
		final JLabel jl2=new JLabel((performer.locale_str.equals(""))?"Title 文字":"Title Text");
		final JTextField jt2=new JTextField("");
			String old2=(String)owner.m_hash.get("text");
			if ( old2==null )
			    old2="";
		jt2.setText(old2);			
		jl1.setBounds(50,10,150,30);
		cb1.setBounds(250,10,150,30);	
		jl2.setBounds(50,40,150,30);
		jt2.setBounds(250,40,150,30);	
	    
	    JTabbedPane jtab=new JTabbedPane();
	    jp1.add(jtab,BorderLayout.CENTER);
	    
	    final JPanel main2=new JPanel(new BorderLayout());
		    jtab.addTab((performer.locale_str.equals(""))?"顏色邊框":"Color Border",main2);    
	    	    JPanel main3=new JPanel(new GridLayout(0,2));	    	     
	            main3.add(new JLabel((performer.locale_str.equals(""))?"框線顏色":"Border Color"));
		final JLabel color_box=new JLabel(" SAMPLE ");
		color_box.setOpaque(true);
		
		
		    color_box.setBorder(new LineBorder(Color.gray,1));	    
	            main3.add(color_box);
	            
	            main3.add(new JLabel((performer.locale_str.equals(""))?"邊框型式":"Border type"));
	            // Border type codes are shown through bxa4renderer. The code strings are stored as
	            // they are.
	            final JComboBox xa4 =new JComboBox(new String[]{"","1100","1110","1000","1010"});
	            main3.add(xa4);
	            xa4.setRenderer(new bxa4renderer(owner));
	    	    xa4.setPreferredSize(new Dimension(60,30));
	            main3.add(new JLabel(""));
	            main3.add(new JLabel(""));
	            
	            main3.add(new JLabel(""));
	            main3.add(new JLabel(""));
	            
	            main3.add(new JLabel(""));
	            main3.add(new JLabel(""));
	            
	            main3.add(new JLabel(""));
	            main3.add(new JLabel(""));
	    main2.add(main3,BorderLayout.CENTER);
	    
	    
	    final JColorChooser tcc=new JColorChooser(selectedColor);
	    main2.add(tcc,BorderLayout.EAST);
	    // Keeps the sample label in step with the chooser. On Save the color is read from the
	    // label, not from the chooser.
	    tcc.getSelectionModel().addChangeListener(new ChangeListener(){
	        public void stateChanged(ChangeEvent e) {
		    Color newColor=tcc.getColor();
	            color_box.setBackground(newColor);
	        }
	    });
		
		    JPanel main4=new JPanel(new BorderLayout());
		    jtab.addTab((performer.locale_str.equals(""))?"圖樣邊框":"Image Border",main4);	
	    	    JPanel main5=new JPanel(new GridLayout(0,2));	 
	               final JCheckBox xb1=new JCheckBox();
	               final JTextField xb2=new JTextField(10);
	               xb1.addActionListener(new ActionListener(){
	                   public void actionPerformed(ActionEvent evt) {
	                       xb2.setEnabled(xb1.isSelected());
	                   }
	               });
	            main5.add(new JLabel((performer.locale_str.equals(""))?"使用底圖":"Background Image"));
	            main5.add(xb1);
	            main5.add(new JLabel((performer.locale_str.equals(""))?"底圖檔名":"Image filename"));
	    	    
		
	            main5.add(xb2);
	               // Nine toggle buttons in a 3x3 grid pick the image position. Index 8 is
	               // selected by default.
	               final JToggleButton xb3[]=new JToggleButton[9];
	               final ButtonGroup bg=new ButtonGroup();
	               final JPanel jp11=new JPanel(new GridLayout(3,3));	    			
	               for(int i=0;i<xb3.length;i++){
	                   xb3[i]=new JToggleButton();
	                   jp11.add(xb3[i]);
	                   bg.add(xb3[i]);
		       }
		       xb3[8].setSelected(true);
	            main5.add(new JLabel((performer.locale_str.equals(""))?"底圖位置":"Background Image Pos."));
	                     
		    main5.add(jp11);     
	                                               
	            final JComboBox xb4=new JComboBox(new String[]{"","no-repeat","repeat","repeat-x","repeat-y"});
	            main5.add(new JLabel((performer.locale_str.equals(""))?"底圖填滿":"Background Image repeat"));
	    	    main5.add(xb4);
	           main5.add(new JLabel(" "));
	           main5.add(new JLabel(" "));
	           
	            main5.add(new JLabel(" "));
	           
	            main5.add(new JLabel(" "));
	           main5.add(new JLabel(" "));
	           
	            main5.add(new JLabel(" "));
	    main4.add(main5,BorderLayout.CENTER);   
	             	   	  
		 
	    
	    String pic_style[]=new String[]{"1","2","3","4","5","6","7","8","9","10","11","12","13","14","15","16","17","18","19"};
	    final JList jlist1=new JList(pic_style);
            jlist1.setCellRenderer(new bhtmlstylerenderer(owner));
	    jlist1.setFixedCellHeight(130);
	    jlist1.setFixedCellWidth(360);
	    JScrollPane all_pic=new JScrollPane(jlist1);
		    all_pic.setPreferredSize(new Dimension(400,400));
	    main4.add(all_pic,BorderLayout.EAST);
	                                     
	    
	   	   
	    // Parses the current value. A single token, for example a lone "0", is treated as unset
	    // and replaced by the defaults.
	    Vector v=cutToken((String)this.b.getValueAt(row1,column),";");
	    
	    if ( v.size()==1 ){
	        v.removeAllElements();
	    }    
	    
	    // Default: color tab, title shown, color C0C0FF, border type "1010".
	    if ( v.size()==0 ){
	        v.addElement("0");
	        v.addElement("1");
	        v.addElement("C0C0FF");	        
	        v.addElement("1010");
	    }    
	    // The first field must be an integer tab index. Anything else throws
	    // NumberFormatException, and the same applies to the hex color in field 2 on tab 0.
	    int selected=Integer.parseInt(v.elementAt(0)+"");
	    jtab.setSelectedIndex(selected);
	    cb1.setSelected("1".equals(v.elementAt(1)));
	    
	    // Color tab layout is tab;title;hexcolor;bordertype. An empty border type falls back to
	    // "1100".
	    if ( selected==0 ){
	    Color c=new Color(Integer.parseInt(v.elementAt(2)+"",16));
	    tcc.setColor(c);
	    color_box.setBackground(c);
	    String value3="1100";
	    if ( v.size()>=4 )
	        value3=(String)v.elementAt(3);
	    if ( value3.equals("") )
	        value3="1100";
	     xa4.setSelectedItem(value3);    
	    }else
	    if ( selected==1 ){
	        jlist1.setSelectedValue(v.elementAt(2),true);
	        String v3="";
	        if ( v.size()>3 )
	            v3=(String)v.elementAt(3);
	        xb1.setSelected("1".equals(v3));
	        xb2.setEnabled("1".equals(v3));
	        String v4="m1.gif";
	        if ( v.size()>4 )
	            v4=(String)v.elementAt(4);
	        if ( v4.trim().equals("") )
	            v4="m1.gif";
	        xb2.setText(v4);

                String v5="8";
	        if ( v.size()>5 )
	            v5=(String)v.elementAt(5);
	        // An out-of-range or non-numeric position is ignored, so the default button stays
	        // selected.
	        try{
	            int index=Integer.parseInt(v5);
	            xb3[index].setSelected(true);		
	        }catch(Exception e){
	        }
	         

                String v6="";
	        if ( v.size()>6 )
	            v6=(String)v.elementAt(6);
	        xb4.setSelectedItem(v6);		
	    }
	    
	    	    

            final JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.m_table),(performer.locale_str.equals(""))?"邊框設定":"Set border",true);
            jd.getContentPane().setLayout(new BorderLayout());
            jd.getContentPane().add(jp1,BorderLayout.CENTER);
            int width=Toolkit.getDefaultToolkit().getScreenSize().width;
            int owidth=600;
            // Centers the dialog horizontally. For example, on a screen 1280 wide a width of 600
            // starts at x = (1280-600)/2 = 340. The start is clamped to 0 on narrow screens.
            int start_width=(width-owidth)/2;
            if ( start_width<0 )
        	start_width=0;
            jd.setBounds(start_width,20,owidth,600);
            JPanel jp2=new JPanel();
            JButton btn1=new JButton("Save");
            btn1.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent evt) {
		   // The dialog is hidden before the value is built. Since the dialog is modal, this
		   // returns control to the code after jd.show().
		   jd.hide();	    		 		   	   
		   String re="";
		   
		   // The saved string always ends with ';'. For example, a color tab with title shown,
		   // blue and type "1010" gives "0;1;ff;1010;".
		   String str=jtab.getSelectedIndex()+";";
		   str+=(cb1.isSelected())?"1":"0";
		   str+=";";
		   if ( jtab.getSelectedIndex()!=0 ){
		       str+=(String)jlist1.getSelectedValue();
		       str+=";";
		       
		       String v3=(xb1.isSelected())?"1":"0";
		       str+=v3;
		       str+=";";
		       
		       
		       String v4=xb2.getText();
		       str+=v4;
		       str+=";";
		       String v5="8";
		       for(int i=0;i<xb3.length;i++){
		           if ( xb3[i].isSelected() ){
			       v5=i+"";
			       break;
			   }
		       }
		       str+=v5;
		       str+=";";
		       
		       String v6=(String)xb4.getSelectedItem();;
		       str+=v6;
		       str+=";";
		                    
		   }else{
		           Color c=color_box.getBackground();
		           String value3=""+xa4.getSelectedItem();
		           // Saved as unpadded hex, the same way the load path parses it with radix 16.
		           String value4=Integer.toHexString(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
		           str+=value4;
		           str+=";";
		           str+=value3;
		           str+=";";
	           }			
	           re=str;   
	           b.setValueAt(re,bCellEditor.this.row1,1);
	           // The title text is written to m_hash directly and not through the model, so it
	           // bypasses setValueAt.
	           owner.m_hash.put("text",jt2.getText());
                }
		
	    });
	    jp2.add(btn1);
	    
	    JButton btn2=new JButton("Cancel");
	    jp2.add(btn2);
	    btn2.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent evt){		   
		    jd.hide();		    
		    
		}

	    });
	    // Clear writes the empty string. The next load sees zero tokens and falls back to the
	    // defaults.
	    JButton btn3=new JButton("Clear Setting");
	    jp2.add(btn3);
	    btn3.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent evt){		   
		    jd.hide();		    
		    b.setValueAt("",bCellEditor.this.row1,1);
		}

	    });
            jd.getContentPane().add(jp2,BorderLayout.SOUTH);
	                    
	    jd.show();
	    
            return null;

        }else    
        if ((type.equals("style"))){
	    this.row1=row1;
	    // Style ids jump from 14 to 50. The combo offers only these Integer values, rendered by
	    // bstylerenderer.
	    Integer b[]={new Integer(0),new Integer(1),new Integer(2),new Integer(3),new Integer(4),new Integer(5),new Integer(6),new Integer(7),new Integer(8),new Integer(9),new Integer(10),new Integer(11),new Integer(12),new Integer(13),new Integer(14),new Integer(50),new Integer(51),new Integer(52),new Integer(53)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.setRenderer(new bstylerenderer(owner));
	    j.setPreferredSize(new Dimension(200,60));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            // bCellEditor.this.b is needed here, because the local Integer array b hides the
	            // model field inside this branch.
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
	}else
        if ((type.equals("tab_style"))){
	    this.row1=row1;
	    Integer b[]={new Integer(0),new Integer(1)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
	  
        }else    
        if ((type.equals("headbackgroundcolor"))){
	            Integer bc=(Integer)owner.current.data.get("headbackgroundcolor");
	            if ( bc==null )
	                bc=new Integer(16777215);
	            Color c=JColorChooser.showDialog(owner.bp,"Select background color",new Color(bc.intValue()));
	            if ( c==null )
	                return null;
	            bc=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
	            this.b.setValueAt(bc,row1,1);
	            return null;
	    
        }else    
        if ((type.equals("link"))){
	    this.row1=row1;
	    // The first three entries are fixed choices. View names from formdata are appended after
	    // them.
	    Vector b=new Vector();
	    
	    b.addElement(" ");
	    b.addElement("Ajax(No refresh Browser)");		    
	    b.addElement("Entry View");
	    Vector data=(Vector)owner.formdata.get("view");
	    if ( data!=null ){
		for(int i=0;i<data.size();i++){
		    b.addElement(((Hashtable)data.elementAt(i)).get("name"));
		}    
	    }    
	    
	    JComboBox j=new JComboBox(b);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
 

        if ((type.equals("font"))){
	    String font;
	    if ( owner.current!=null ){
		font=(String)owner.current.data.get("font");
	    }else{
		font=(String)this.b.getValueAt(row1,column);
	    }    
            // With a selected label the font comes from its data; otherwise the cell text is
            // decoded.
            Font old=performer.Font_decode(font);
            Font f=FontSelector.showDialog(owner.bp,"Select",old);
            if ( f==null )
                return null;
            String str=cLabel.f_str(f);
            this.b.setValueAt(str,row1,1);
            return null;
        }else            
        if ((type.equals("刪除主檔時"))){
	    this.row1=row1;
	    Vector b=new Vector();
	    b.addElement("保留副表資料");
	    b.addElement("詢問使用者");
	    b.addElement("刪除副表資料");
	    
	    // The list holds three fixed choices, then one "Update <field> =1" entry for each
	    // configured field except the display-field marker. The field settings must be present, or
	    // v.size() throws.
	    Vector v=(Vector)owner.current.data.get("欄位設定");
	    for(int i=0;i<v.size();i++){
	        String name=(String)((Vector)v.elementAt(i)).elementAt(0);
	        if ( name.equals("[顯示欄位]") )
	            continue;
	        b.addElement("Update "+name+" =1");
	    
	    }
	    
	    JComboBox j=new JComboBox(b);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if ((type.equals("paint"))){
	    this.row1=row1;
	    String bgtype[]={""
			  ,"image/bg/bg00.gif"
			  ,"image/bg/bg01.jpg"
			  ,"image/bg/bg02.jpg"
			  ,"image/bg/bg03.jpg"
			  ,"image/bg/bg04.jpg"
			  ,"image/bg/bg05.jpg" 
			  ,"image/bg/bg06.jpg"
			  ,"image/bg/bg07.jpg"
			  ,"image/bg/bg08.jpg"
			  ,"image/bg/bg09.jpg"
			  ,"image/bg/bg10.jpg"
			  ,"image/bg/bg11.jpg"
			  ,"image/bg/bg12.gif"
			  ,"image/bg/bg13.gif"
			  ,"image/bg/bg14.gif"
			  ,"image/bg/bg15.gif"
			  ,"image/bg/bg16.gif"
			  ,"image/bg/bg17.jpg"
			  ,"image/bg/bg18.jpg"  
			  ,"image/bg/bg19.jpg"
			  ,"image/bg/bg20.jpg"
			  ,"image/bg/bg21.gif"
			  ,"image/bg/bg22.gif"
			  ,"image/bg/bg23.gif"
			  ,"image/bg/bg24.gif"
			  ,"image/bg/bg25.gif"
			  ,"image/bg/bg26.gif"
			  };
	    JComboBox j=new JComboBox(bgtype);
	    j.setRenderer(new brenderer(owner,true));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("sbg"))){
	    this.row1=row1;
	    String bgtype[]={""
			  
			  ,"image/style_bg/bg1.jpg"
			  ,"image/emaker_bg1.jpg"
			  ,"image/emaker_bg2.jpg"
			  ,"image/emaker_bg3.jpg"
			  ,"image/emaker_bg4.jpg"
			  };
	    JComboBox j=new JComboBox(bgtype);
            j.setEditable(true);
	    j.setRenderer(new brenderer(owner,true));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("表格格線"))){
	    this.row1=row1;
	    String s[]={"直線+橫線","直線","橫線","無格線"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else                    
        if ((type.equals("起始畫面"))){
	    this.row1=row1;
	    String bgtype[]={"表格","Tree","長條圖","橫條圖","折線圖","XY圖","圓形圖","雷達圖","3D 長條圖","3D 折線圖"};
	    try{
	    // The extra chart types are offered only when the chart library class can be loaded. A
	    // class built for a newer JVM is reported to the user, and the basic list is kept.
	    Class.forName("org.jfree.chart.JFreeChart");
	    bgtype=new String[]{"表格","Tree","長條圖","橫條圖","折線圖","XY圖","圓形圖","雷達圖","3D 長條圖","3D 折線圖","JFreeChart-長條圖","JFreeChart-橫條圖","JFreeChart-圓形圖","JFreeChart-折線圖","JFreeChart-長條+折線圖","JFreeChart-雷達圖"};
	    }catch(Exception e){
	    }catch(UnsupportedClassVersionError e){
	    	JOptionPane.showMessageDialog(owner.bd,e+"");
	    }    
	    JComboBox j=new JComboBox(bgtype);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if ((type.equals("progress"))){
	    this.row1=row1;
	    String s[]=new String[]{" ","Default"};
	    
	    
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.setEditable(true);
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if ((type.equals("location"))){
	    this.row1=row1;
	    String s[]=new String[]{"West","North"};
	    
	    
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if ((type.equals("scheck"))){
	    this.row1=row1;
	    String s[]=new String[]{" ","不可空白","西元日期","民國日期","數字","身份證","統一編號","西元日期或空白","民國日期或空白","數字或空白","身份證或空白","統一編號或空白"};
	    // The non-default locale gets the shorter list, without locale-specific ID and date
	    // checks.
	    if ( !performer.locale_str.equals("") )
	        s=new String[]{" ","不可空白","西元日期","數字","西元日期或空白","數字或空白"};
	    
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("sformat"))){
	    this.row1=row1;
	    String s[]=new String[]{" ","日期","時間","數字","getName()"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else           
        if ((type.equals("sdef"))){
	    this.row1=row1;
	    String s[]=new String[]{" ","(YYYYMMDD)","(YYMMDD)"};
	    JComboBox j=new JComboBox(s);
	    j.setEditable(true);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else 
        if ((type.equals("欄位對齊"))){
	    this.row1=row1;
	    String s[]=new String[]{"置左","置中","置右"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else           
        if ((type.equals("la"))){
	    this.row1=row1;
	    String s[]=new String[]{"置左","置中","置右"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("use_anchor"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("NEW_WINDOW"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            // Choosing "Yes" also asks for window.open options and stores them on the label.
	            // Cancelling the prompt keeps the old options, but "Yes" is still written.
	            String value=j.getSelectedItem().toString();
	            if ( value.equals("Yes") ){
	                String option=(String)owner.current.data.get("NEW_WINDOW_OPTION");
	                // A null or empty option string is replaced by the built-in default before it
	                // is shown.
	                if ( option==null )
	                    option="resizable=yes,location=no,toolbar=no,status=no,menubar=no,scrollbars=yes";
		        if ( option.equals("") )
		            option="resizable=yes,location=no,toolbar=no,status=no,menubar=no,scrollbars=yes";
	                String message=(performer.locale_str.equals(""))?"請輸入跳出新視窗的參數":"Input window.open parameter";
	                String title=JOptionPane.showInputDialog(owner.bd,message,option);
	                if ( title!=null )
                            owner.current.data.put("NEW_WINDOW_OPTION",title);
	                
	            }    
	            
	            jt.setText(value);
	            b.setValueAt(value,bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("valign"))){
	    this.row1=row1;
	    String s[]=new String[]{"TOP","CENTER","BOTTOM"};
	    // Without a selected label the HTML vertical-align keywords are offered, not the
	    // Swing-style constants.
	    if ( owner.current==null )
	        s=new String[]{" ","top","middle","bottom","baseline"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("tabplacement"))){
	    this.row1=row1;
	    String s[]=new String[]{"TOP","BOTTOM","LEFT","RIGHT"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("transparent"))){
	    this.row1=row1;
	    // Boolean rows offer true and false objects, so the model receives a Boolean, not a
	    // String.
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else          
        if ((type.equals("bp"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("sort"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else      
        if ((type.equals("drag"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("max"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("deleteNotify"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else               
        if ((type.equals("html_scroll"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("autoresize"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else     
        if ((type.equals("edit"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("autowrap"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("adv"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("autoResize"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("headVisible"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("wrap"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("db"))){
	    this.row1=row1;
	    JComboBox j1=new JComboBox();
	    j1.addItem("[Form]");
	    j1.addItem("內建資料庫");
	    for(int i=0;i<performer.db_config.size();i++){
	        bDBCFGData c=(bDBCFGData)performer.db_config.elementAt(i);
	        // LDAP connections are left out of this list, while the "資料庫" branch below lists every
	        // entry.
	        if ( c.f_type.equals("LDAP") )
	            continue;
	        j1.addItem(c.f_name);
	    
	    }
	    j1.setSelectedItem(this.b.getValueAt(row1,column));
	    j1.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j1;
        }else   
        if ((type.equals("showMethod"))){
	    this.row1=row1;
	    String s[]=new String[]{"Form+Print","Form","Print","Hide"};
	    // The HTML designer offers only Form and Hide, because print modes do not apply there.
	    if ( ((bdesign)owner.bd).html )
	        s=new String[]{"Form","Hide"};	
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else           
        if ((type.equals("in_toolbar"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else           
        if ((type.equals("printmode"))){
	    this.row1=row1;
	    String s[]=new String[]{"Draw String","Hard Copy"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("autoadd"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("null"))){
	    this.row1=row1;
	    String s[]=new String[]{"Yes","No"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("update_type"))){
	    this.row1=row1;
	    String s[]=new String[]{"Type 1","Type 2"};
	    JComboBox j=new JComboBox(s);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("transform1"))){
	    this.row1=row1;
	    Vector v=new Vector();
	    v.addElement("");
	    v.addElement("to_char(% , 'yyyymmdd')");
            v.addElement("convert(char(20) , % , 12)");
	    JComboBox j=new JComboBox(v);
	    j.setEditable(true);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else        
        if ((type.equals("transform2"))){
	    this.row1=row1;
	    Vector v=new Vector();
	    v.addElement("");
	    v.addElement("to_date(% , 'yyyymmdd')");
            v.addElement("convert(datetime , % , 12)");
	    JComboBox j=new JComboBox(v);
	    j.setEditable(true);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else    
        if ((type.equals("container"))){
	    this.row1=row1;
	    // The label registry depends on the designer mode: names_5 in HTML mode, names_2
	    // otherwise.
	    Hashtable h=cLabel.names_2;
	    if ( ((bdesign)owner.bd).html ){
	        h=cLabel.names_5;
	    }
	    Vector v=new Vector();
	    v.addElement("");
	    for(Enumeration enu=h.keys();enu.hasMoreElements();){
	        String name=(String)enu.nextElement();
	        cLabel c=(cLabel)h.get(name);
		// Only tab labels can contain others, and a label cannot be its own container. Each
		// label's data must have "type" and "name", or equals throws.
		if ( !c.data.get("type").equals("tab") )
		    continue;
		if ( c.data.get("name").equals(owner.current.data.get("name")) )
		    continue;
		v.addElement(c.data.get("name"));
	    }
	    JComboBox j=new JComboBox(v);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
		    // Editing is stopped right after the write so the table leaves edit mode at once.
		    owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	        }
            });    
	    return j;
        }else    
        if ((type.equals("POSITION"))){
	    this.row1=row1;
	    Hashtable h=cLabel.names_2;
	    if ( ((bdesign)owner.bd).html ){
	        h=cLabel.names_5;
	    }
	    Vector v=new Vector();
	    v.addElement("absolute");
	    v.addElement("fixed");
	    v.addElement("relative");
	    JComboBox j=new JComboBox(v);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            String value=j.getSelectedItem().toString();
	            // Choosing "relative" in HTML mode also asks for offsets and a display mode, which
	            // are stored on the label before the value is written.
	            if ( value.equals("relative") && ((bdesign)owner.bd).html ){
			JPanel jp=new JPanel(new GridLayout(0,2));
			JTextField jt1=new JTextField();
			JTextField jt2=new JTextField();
			String ss[]={"","inline","block"};			
			JComboBox cb=new JComboBox(ss);
			String x=(String)owner.current.data.get("relativex");
			if ( x==null )
			  x="";
			String y=(String)owner.current.data.get("relativey");
			if ( y==null )
			  y="";
			String display=(String)owner.current.data.get("display");
			if ( display==null )
			  display="";
			jt1.setText(x+"");
			jt2.setText(y+"");
			cb.setSelectedItem(display);
			// The labels differ between locales: the default locale says X/Y, the other says
			// TOP/LEFT, while both fields are stored as relativex and relativey.
			jp.add(new JLabel((performer.locale_str.equals(""))?"相對 X 座標":"TOP"));
			jp.add(jt1);
			jp.add(new JLabel((performer.locale_str.equals(""))?"相對 Y 座標":"LEFT"));
			jp.add(jt2);
			jp.add(new JLabel((performer.locale_str.equals(""))?"顯示方式":"Display"));
			jp.add(cb);
			JOptionPane.showMessageDialog(owner.m_table,jp);
			try{
			 owner.current.data.put("relativex",jt1.getText());
			 owner.current.data.put("relativey",jt2.getText());
			 String v_inline=(String)cb.getSelectedItem();
			 if ( v_inline==null )
			     v_inline="";
			 owner.current.data.put("display",v_inline);
			}catch(Exception e){
			}
	            }	            
	            jt.setText(value);
	            b.setValueAt(value,bCellEditor.this.row1,1);
		    owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	        }
            });    
	    return j;
        }else    
        if ((type.equals("ta"))){
	    this.row1=row1;
	    Hashtable h=cLabel.names_2;
	    if ( ((bdesign)owner.bd).html ){
	        h=cLabel.names_5;
	    }
	    Vector v=new Vector();
	    v.addElement("");
	    for(Enumeration enu=h.keys();enu.hasMoreElements();){
	        String name=(String)enu.nextElement();
	        cLabel c=(cLabel)h.get(name);
		if ( c.data.get("name").equals(owner.current.data.get("name")) )
		    continue;
		v.addElement(c.data.get("name"));
	    }
	    JComboBox j=new JComboBox(v);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
		    owner.m_table.editingStopped(new ChangeEvent(owner.m_table));
	        }
            });    
	    return j;
        }else    
        if ((type.equals("列印"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else                        
        if ((type.equals("barCode"))){
	    this.row1=row1;
	    String b[]={"","CODE 39","CODE 128","EAN 8","EAN 13","PDF417"};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            Object json=j.getSelectedItem();
	            bCellEditor.this.b.setValueAt(json,bCellEditor.this.row1,1);
	            
	            // PDF417 also asks for rows, columns and error-correction level. The defaults are
	            // 40, 20 and 6.
	            if ( json.equals("PDF417") ){
	                JPanel jp=new JPanel(new GridLayout(0,2));
	                JTextField row=new JTextField();
	                JTextField col=new JTextField();
	                JTextField level=new JTextField();
	                
	                Integer r=(Integer)owner.current.data.get("prow");
	                Integer c=(Integer)owner.current.data.get("pcol");
	                Integer l=(Integer)owner.current.data.get("plevel");
	                if ( r==null )
	                    r=new Integer(40);
	                if ( c==null )
	                    c=new Integer(20);
	                if ( l==null )
	                    l=new Integer(6);
	                    
	                row.setText(r+"");	                    	                
	                col.setText(c+"");
	                level.setText(l+"");
	                
	                jp.add(new JLabel("Rows"));
	                jp.add(row);
	                jp.add(new JLabel("Columns"));
	                jp.add(col);
	                jp.add(new JLabel("EC Level"));
	                jp.add(level);
	                
	                JOptionPane.showMessageDialog(owner.m_table,jp);
	                // Each field is stored only if it parses as an integer; a bad entry keeps the
	                // earlier value.
	                try{
	                owner.current.data.put("prow",new Integer(row.getText()));
	                }catch(Exception e){
	                }
	                try{
	                owner.current.data.put("pcol",new Integer(col.getText()));
	                }catch(Exception e){
	                }
	                try{
	                owner.current.data.put("plevel",new Integer(level.getText()));
	                }catch(Exception e){
	                }
	                
	                
	            }
	            
	         
	        }
            });    
	    return j;
        }else        
        if ((type.equals("資料庫"))){
	    this.row1=row1;
	    Vector b=new Vector();
	    b.addElement("內建資料庫");
	    for(int i=0;i<performer.db_config.size();i++){
	        bDBCFGData c=(bDBCFGData)performer.db_config.elementAt(i);
	        b.addElement(c.f_name);
	    
	    }
	    JComboBox j=new JComboBox(b);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }else            
        if (type.toString().startsWith("caption") && (owner.m_hash.get("type").equals("image"))){
	    this.row1=row1;  
	    
                    String path=b.getValueAt(row1,column).toString();
                    // Splits the stored path into directory and file name, trying '\' first and
                    // '/' only if there is no '\'. For example, "img/a.gif" gives dir "img/" and
                    // name "a.gif". A bare "a.gif" gives dir "." and name "a.gif".
                    int start=-1;                                                            
                    if ( path.indexOf("\\")!=-1 )
                        start=path.lastIndexOf("\\");
                    else
                        if ( path.indexOf("/")!=-1 )
	                    start=path.lastIndexOf("/");
                    
                    String dir=path.substring(0,start+1);
                    String name=path.substring(start+1);
                    if ( dir.length()==0 )
                        dir=".";	    	    
		    
		    bFileChooser jf=new bFileChooser(name);
		    String suffix[]={"gif","jpg","jpeg"};
	            jf.setFileFilter(new bFileFilter(suffix));
	            jf.setCurrentDirectory(new File(dir));
                    jf.showOpenDialog(owner.bp);
                    File f=jf.getSelectedFile();
                    // The chooser returns null on cancel, which leaves the value unchanged.
                    if ( f==null )
                        return null;
                    
                        // An empty name field in the chooser clears the value even though a file
                        // was returned.
                        if ( jf.jtext.getText().equals("") )
                            this.b.setValueAt("",row1,1);
			else             
                            this.b.setValueAt(f.toString(),row1,1);
                        
                    return null;  	    		    
	    
        }else
        if (type.toString().equals("background") ){
	    this.row1=row1;  
	    
                    String path=b.getValueAt(row1,column).toString();
                    int start=-1;                                                            
                    if ( path.indexOf("\\")!=-1 )
                        start=path.lastIndexOf("\\");
                    else
                        if ( path.indexOf("/")!=-1 )
	                    start=path.lastIndexOf("/");
                    
                    String dir=path.substring(0,start+1);
                    String name=path.substring(start+1);
                    if ( dir.length()==0 )
                        dir=".";	    	    
		    
		    bFileChooser jf=new bFileChooser(name);
		    String suffix[]={"gif","jpg","jpeg"};
	            jf.setFileFilter(new bFileFilter(suffix));
	            jf.setCurrentDirectory(new File(dir));
                    jf.showOpenDialog(owner.bp);
                    File f=jf.getSelectedFile();
                    if ( f==null )
                        return null;
                    
                        if ( jf.jtext.getText().equals("") )
                            this.b.setValueAt("",row1,1);
			else             
                            this.b.setValueAt(f.toString(),row1,1);
                        
                    return null;  	    		    
	    
        }else       	
        if (type.toString().equals("BGS")){
	    this.row1=row1;   
	    // The background settings panel produces a Vector. Close stores it and Cancel discards it.
	    bgsset g1=new bgsset(b.getValueAt(row1,column));
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.m_table),(performer.locale_str.equals(""))?"背景設定":"background configuration",true);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(g1,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=g1.getWidth();
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,20,owidth,600);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("Close");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	Vector v=g1.getData();
		    	b.setValueAt(v,bCellEditor.this.row1,1);
		    }		
		    });
		    jp2.add(btn1);
		    
		    JButton btn2=new JButton("Cancel");
		    jp2.add(btn2);
		    btn2.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent evt){		   
			    dg1.hide();		    
			    
			}
		    
		    });	    
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	            return null;

        }else                    
        if ((type.equals("STYLE"))){
	    this.row1=row1;   
	        // The CSS dialog has only a Close button, so closing always writes back the panel's
	        // CSS.
	        bstyleset g1=new bstyleset(this.b.getValueAt(row1,column).toString());
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.m_table),(performer.locale_str.equals(""))?"CSS設定":"CSS configuration",true);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(g1,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=g1.getWidth();
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,20,owidth,600);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("Close");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	String css=g1.getCSS();
		    	b.setValueAt(css,bCellEditor.this.row1,1);
		    }		
		    });
		    jp2.add(btn1);
		    
		    
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	            return null;

        }else  
        if ((type.equals("scut"))){
	    // Shortcut capture: the field is read-only and shows the last key pressed with its
	    // modifiers. For example, Ctrl+S shows "Ctrl + S".
	    this.row1=row1;   
	    final JTextField jpp=new JTextField();
            jpp.setEditable(false);
            jpp.setText(this.b.getValueAt(row1,column).toString());
            jpp.addKeyListener(new KeyListener(){
                public void keyTyped(KeyEvent ke){}
                public void keyPressed(KeyEvent ke){
                    String modifiers=KeyEvent.getKeyModifiersText(ke.getModifiers());
                    String vk=KeyEvent.getKeyText(ke.getKeyCode());
                    // Space clears the shortcut instead of being recorded.
                    if ( ke.getKeyCode()==KeyEvent.VK_SPACE ){
                        jpp.setText("");
                        return ;
                    }    
                    jpp.setText(modifiers+" + "+vk);
                    
                    
                }
                public void keyReleased(KeyEvent ke){}
            });      
            JOptionPane.showMessageDialog(owner.m_table,jpp);
            // The dialog has no cancel, so closing always stores the text shown, even if it has
            // not changed.
            this.b.setValueAt(new String(jpp.getText()),row1,1);

	    return null;
        }else             
        if ((type.equals("tab_pic"))){
	    this.row1=row1;  
	    
	    String text=value.toString();
	    String file=itree.getFile(owner.bp);
	    if ( file==null )
	        return null;
	    JTabbedPane jtab=owner.current.getJTabbedPane();
	    if ( jtab!=null ){
	        String newvalue="";	        	        
                            StringTokenizer st=new StringTokenizer(text,",");
                            int index=jtab.getSelectedIndex();
                            
                            for(int i=0;i<jtab.getTabCount();i++){                                    
                                String pic=" ";
                                if ( st.hasMoreTokens() )
                                    pic=st.nextToken();                                    					
					if ( i==index )
					    pic=file;	                                             
                                newvalue+=","+pic;
                    }
                    // Drops the leading comma that the loop adds.
                    if ( newvalue.length()>1 )
                        newvalue=newvalue.substring(1);
                    
	            this.b.setValueAt(newvalue,row1,1);  
	    }
            return null;  	    		    
	    
        }else                    
        if ((type.equals("sound"))){
	    this.row1=row1;       
                    String path=b.getValueAt(row1,column).toString();
                    int start=-1;                                                            
                    if ( path.indexOf("\\")!=-1 )
                        start=path.lastIndexOf("\\");
                    else
                        if ( path.indexOf("/")!=-1 )
	                    start=path.lastIndexOf("/");
                    
                    String dir=path.substring(0,start+1);
                    String name=path.substring(start+1);
                    if ( dir.length()==0 )
                        dir=".";	    	    
		    
		    bFileChooser jf=new bFileChooser(name);
		    String suffix[]={"wav","mid","midi"};
	            jf.setFileFilter(new bFileFilter(suffix));
	            jf.setCurrentDirectory(new File(dir));
                    jf.showOpenDialog(owner.bp);
                    File f=jf.getSelectedFile();
                    if ( f==null )
                        return null;
                    
                        if ( jf.jtext.getText().equals("") )
                            this.b.setValueAt("",row1,1);
			else             
                            this.b.setValueAt(f.toString(),row1,1);
                        
                    return null;  	    		    
	    
        }else    
           if ( type.toString().equals("pic")||type.toString().equals("mousepic")||type.toString().equals("sound") )
            //瀏覽圖片及聲音
            {         
	    this.row1=row1;  
	    String file=itree.getFile(owner.bp);
	    this.b.setValueAt(file,this.row1,1);    
            }else
            if ( type.toString().equals("URL") )
            {        	     		    
		    // URL choices are an empty entry, "[byValue]" and one "[name]" entry for each function
		    // from performer. The combo is editable, so free text is also allowed.
		    this.row1 = row1;
	            Vector func=new Vector();
		    func.addElement("");
                    func.addElement("[byValue]");
		    
                    Vector v=performer.getFuncData();
                    for(int i=0;i<v.size();i++){
                        Hashtable h=(Hashtable)v.elementAt(i);
                        func.addElement("["+h.get("name")+"]");
                    }    
	    
		           
		    final JComboBox jcombo = new JComboBox(func);
		    jcombo.setEditable(true);
		    jcombo.setSelectedItem(this.b.getValueAt(row1,column));
	      	    jcombo.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent evt){
                        JComboBox jc=(JComboBox)evt.getSource();
                        jt.setText(jc.getSelectedItem().toString());
                        b.setValueAt(jc.getSelectedItem(),bCellEditor.this.row1,1);
                        }
                    });                
		    return (JComboBox)jcombo;                                      
            }else         
            if ( type.toString().equals("表格名稱") )
            {        	     		    
		    this.row1 = row1;
	            // If the table list cannot be fetched, the combo offers only "error". Free text is
	            // still allowed.
	            String pool[]=new String[]{"error"};
	            
	            // For table labels the connection is the form's own unless the label's "db" names
	            // another one. For other labels it comes from the "資料庫" entry in m_hash.
	            if ( owner.current.data.get("type").equals("table") ){
	                talk dest=owner.getTalk();
	                String db=(String)owner.current.data.get("db");
	                if ( db==null )
	                    db="[Form]";
	                if ( !db.equals("[Form]") )
				dest=performer.getTalk(db);
			
  	               try{
	               pool=dest.getObjectsFromPool("","TABLE,VIEW");
	                }catch(Exception e){
	                }
	            }else{
	                talk dest=owner.getTalk((String)owner.m_hash.get("資料庫"));
  	               try{
	               pool=dest.getObjectsFromPool("","TABLE,VIEW");
	                }catch(Exception e){
	                }
	            }	            	                            	                           
	    
		           
		    final JComboBox jcombo = new JComboBox(pool);
		    jcombo.setEditable(true);
		    jcombo.setSelectedItem(this.b.getValueAt(row1,column));
	      	    jcombo.addActionListener(new ActionListener(){
                        public void actionPerformed(ActionEvent evt){
                        JComboBox jc=(JComboBox)evt.getSource();
                        jt.setText(jc.getSelectedItem().toString());
                        b.setValueAt(jc.getSelectedItem(),bCellEditor.this.row1,1);
                        }
                    });                
		    return (JComboBox)jcombo;
            }else                    
            if ( type.toString().equals("欄位設定") )
            {     
	    if ( ((String)owner.m_hash.get("表格名稱")).trim().length()==0 ){
            }
            
	    talk dest=null;
	    if ( owner.current.data.get("type").equals("table") ){
	        dest=owner.getTalk();
	        String db=(String)owner.current.data.get("db");
	        if ( db==null )
	            db="[Form]";
	        if ( !db.equals("[Form]") )
			dest=performer.getTalk(db);
	    }else
	        dest=owner.getTalk((String)owner.m_hash.get("資料庫"));
	    bTableDesign h2=new bTableDesign(owner.m_hash,dest,owner.formdata,owner.bd);
		    
		    // This dialog is non-modal, so show() returns at once. The rebound/refresh after it
		    // runs immediately, and again when Close is pressed.
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Configure",false);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(h2,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    // The dialog spans 90% of the screen width and is centered. For example, on a screen
		    // 1000 wide it is 900 wide and starts at x=50.
		    int owidth=(int)(((double)width)*0.90d);
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,100,owidth,400);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("Close");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	owner.current.rebound();		 
		    	owner.current.refresh();
		    	
		    }
		    
		    });
		    jp2.add(btn1);
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
		
		    owner.current.rebound();		 
		    	owner.current.refresh();
		    	
	  
	            return null;
            }else
            if ( type.toString().equals("圖表設定") )
            {     
	    // A table name and field settings are both required before charts can be configured.
	    if ( ((String)owner.m_hash.get("表格名稱")).trim().length()==0 ){
                    JOptionPane.showMessageDialog(owner.m_table,performer.getMessage("bDesignProperties.msg55"));
		    return null;    		                            
            }
                if ( owner.m_hash.get("欄位設定")==null ){
                    JOptionPane.showMessageDialog(owner.m_table,"Please set fields first!");
                    return null;
                }    		                            
                    
            
	    talk dest=owner.getTalk();
	    bTableDesignG h2=new bTableDesignG(owner.m_hash,dest,owner.formdata,owner.bd);
		    
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Configure",false);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(h2,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=720;
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,100,owidth,400);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("O.K");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	owner.current.rebound();		 
		    	owner.current.refresh();

		    }
		    
		    });
		    jp2.add(btn1);
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	
		    owner.current.rebound();		 
		    owner.current.refresh();
		    	  
	            return null;
            }else
            if ( type.toString().equals("subs") )
            {     
	    if ( ((String)owner.m_hash.get("表格名稱")).trim().length()==0 ){
                    JOptionPane.showMessageDialog(owner.m_table,performer.getMessage("bDesignProperties.msg55"));
		    return null;    		                            
            }
                if ( owner.m_hash.get("欄位設定")==null ){
                    JOptionPane.showMessageDialog(owner.m_table,"Please set fields first!");
                    return null;
                }    		                            
                    
            
	    talk dest=owner.getTalk();
	    bTableDesignS h2=new bTableDesignS(owner.m_hash,dest,owner.formdata);
		    
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Configure",false);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(h2,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=720;
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,100,owidth,400);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("O.K");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();
		    	owner.current.rebound();		 
		    	owner.current.refresh();

		    }
		    
		    });
		    jp2.add(btn1);
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	
		    owner.current.rebound();		 
		    owner.current.refresh();
		    	  
	            return null;
            }else            
            if ( type.equals("menu") )
            {
	    Vector table_col1=(Vector)owner.m_hash.get(type);
	    if ( table_col1==null )
	        table_col1=new Vector();
	    
	    // An empty menu starts with 20 blank two-column rows.
	    if ( table_col1.size()==0 ){
	        for(int i=0;i<20;i++){
	            Vector v=new Vector();
	            v.addElement("");
	            v.addElement("");
	            table_col1.addElement(v);
	        }
	    }    

	    bpopset h2=new bpopset(table_col1,owner.formdata);
		    // This dialog is modal, so h2.m_vector is read only after it closes.
		    JDialog dg1=new JDialog(JOptionPane.getFrameForComponent(owner.bp),"Configure",true);
		    dg1.getContentPane().setLayout(new BorderLayout());
		    dg1.getContentPane().add(h2,BorderLayout.CENTER);
		    int width=Toolkit.getDefaultToolkit().getScreenSize().width;
		    int owidth=720;
		    int start_width=(width-owidth)/2;
		    if ( start_width<0 )
		    	start_width=0;
		    dg1.setBounds(start_width,100,owidth,400);
		    JPanel jp2=new JPanel();
		    JButton btn1=new JButton("O.K");
		    btn1.addActionListener(new ActionListener(){
		    public void actionPerformed(ActionEvent evt) {
		    	dg1.hide();

		    owner.current.rebound();		 
		    	owner.current.refresh();	    }
		    
		    });
		    jp2.add(btn1);
		    dg1.getContentPane().add(jp2,BorderLayout.SOUTH);
		    dg1.show();
	
		    owner.m_hash.put(type,h2.m_vector);
		    owner.current.rebound();		 
		    	owner.current.refresh();  
	            return null;
        }else  
        if ((type.equals("defaultvalue"))){
	            // A String left from older data is discarded and replaced by an empty Hashtable,
	            // which starts a fresh template.
	            Object data=owner.current.data.get("defaultvalue");
    	            if ( data instanceof String )
	                data=new Hashtable();
	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                // An empty entry gets a program template. The class name is the prefix plus
	                // the current time in milliseconds, for example "PL1700000000000".
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PL"+t);
	                
                        f.put("content","return value;");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport cLabel;\r\n\r\n");
                        f.put("classHead"," extends bproc{\r\n");
                        f.put("classEnd","}\r\n}\r\n");
                        // The info text has CR and LF replaced by spaces so it stays valid inside
                        // a one-line Java string literal.
                        String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".defaultValue()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                        f.put("methodHead","public String getDefaultValue(String value)throws Throwable{\r\n");
                                                
	                
	            }else{
	                // Existing program data is edited in place. The info line is added only when
	                // it is missing.
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".defaultValue()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            
	            }
	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            // Import and content are snapshotted so an unchanged edit in dialog mode returns
	            // without writing.
	            String old_str=f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"proc",f,owner.getTalk(),owner.current,import_data,owner.bd.getDBName(),getFormName(),true);
		    // In dialog mode h is dereferenced before the null check below.
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    
		    if ( h==null )
		        return null;
		    // A "remove" key from the editor is stored as an empty Hashtable, which later reopens
		    // with a new template.
		    if ( h.get("remove")!=null )
                           h=new Hashtable();  
                    this.b.setValueAt(h,row1,1);
	            return null;
        }else  
        if ((type.equals("assist"))){
	            Object data=owner.current.data.get("assist");
	            Hashtable h=bDesignSelfPro.showDialog(owner.bp,"assist",owner.current.data.get("assist"),owner.getTalk(),owner.formdata,((bdesign)owner.bd).html,owner.current.data);
	            if ( h==null )
	                return null;
                    this.b.setValueAt(h,row1,1);
	            return null;
        }else          
        if ((type.equals("自定格式"))){
	            Object data=owner.current.data.get("自定格式");
    	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PD"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 )
			    remark="// 可自定顯示的介面,getLabel() 可傳回 JLabel \r\n// 傳入值 value 可能為 START 或 ROW_CHANGE \r\n\r\n";
			
				
                        f.put("content",remark+"  if(value==START){\r\n\r\n} else {\r\n\r\n}\r\nreturn ;");
                        f.put("import","import jcx.jform.bdisplay;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport javax.swing.*;\r\n\r\n");
                        f.put("classHead"," extends bdisplay{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public void actionPerformed(int value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".display()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
		        if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".display()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            String old_str=f.get("import")+""+f.get("content");	            	                
	            Hashtable h=bTextEditor.showDialog(owner.bd,"display",f,owner.getTalk(),owner.current,import_data,owner.bd.getDBName(),getFormName(),true);
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    
		    if (h==null)
		    	return null;
		    if ( h.get("remove")!=null )
                           h=new Hashtable();
                    this.b.setValueAt(h,row1,1);
	            return null;
        } else   
        if ((type.equals("自定程式"))){
	            Object data=owner.current.data.get("自定程式");
    	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PD"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 )
			    remark="// 可自定當表格選取某一行後，要做什麼事  ,傳入值為選取第幾行\r\n\r\n";
			
				
                        f.put("content",remark+"  return ;");
                        f.put("import","import jcx.jform.bdisplay;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport javax.swing.*;\r\n\r\n");
                        f.put("classHead"," extends bdisplay{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public void actionPerformed(int value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".select on cell trigger----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
		        if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".select on cell trigger----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            String old_str=f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Table event",f,owner.getTalk(),owner.current,import_data,owner.bd.getDBName(),getFormName(),true);
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    if ( h==null )
		        return null;
                    this.b.setValueAt(h,row1,1);
	            return null;
	} else
	if ((type.equals("appendProgram")) || (type.equals("insertProgram")) || (type.equals("deleteProgram"))){
	            Object data=owner.current.data.get(type);
    	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PT"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 || performer.locale_str.equals("CN") )
			     remark="// 回傳值為 true 表示執行接下來的作業\r\n// 回傳值為 false 表示接下來不執行任何指令\r\n\r\n";				
                        f.put("content",remark+"return true;");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bTransaction;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bTransaction{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public boolean action(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");		                                                	                
	            }else{
	                f=(Hashtable)hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            // This comparison uses the stored hash, not the template f. An empty entry
	            // therefore yields "nullnull", which never equals the edited text.
	            String old_str=hash.get("import")+""+hash.get("content");	            	                
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Transaction",f,null,null,import_data,owner.bd.getDBName());
		    
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    if ( h==null )
		        return null;
		    if ( h.get("remove")!=null )
                       h=new Hashtable();  
                    this.b.setValueAt(h,row1,1);
	            return null;
	} else
	if ((type.equals("appendTrigger")) || (type.equals("insertTrigger")) || (type.equals("deleteTrigger"))){
	            Object data=owner.current.data.get(type);
    	            if ( data==null )
	                data=new Hashtable();
		    // A String value is reset to a new Hashtable here too.
		    if ( data instanceof String )
			data=new Hashtable();	            
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PN"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 )
			     remark="// 當執行完 Transaction 時,會執行本段程式\r\n//可用以寄發Email通知或是自動再處理自定Transaction\r\n\r\n";				
                        f.put("content",remark+"return;");
                        f.put("import","import jcx.jform.bNotify;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bNotify{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public void actionPerformed(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");		                                                	                
	            }else{
	                f=(Hashtable)hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	           String old_str=hash.get("import")+""+hash.get("content");	            	                
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Notify",f,null,null,import_data,owner.bd.getDBName());
		    
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    if ( h==null )
		        return null;
		    if ( h.get("remove")!=null )
                           h=new Hashtable();	    
                    this.b.setValueAt(h,row1,1);
	            return null;
	} else
	if ((type.equals("chartp"))){
	            Object data=owner.current.data.get(type);
    	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PQ"+t);
	                
	                String remark="";
			if ( performer.locale_str.length()==0 || performer.locale_str.equals("CN") )
			     remark="// 請自行處理與繪圖相關的程序\r\n\r\n";				
                        f.put("content",remark+"return;");
                        f.put("import","import java.awt.*;\r\nimport javax.swing.*;\r\nimport jcx.jform.bPrint;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bPrint{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public void paint(Graphics g)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");		                                                	                
	            }else{
	                f=(Hashtable)hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+type+"()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            	            
	            Vector import_data=owner.bd.getAllcLabel();
	            if (import_data==null)
	            	import_data=new Vector();
	            String old_str=hash.get("import")+""+hash.get("content");	            	                
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Transaction",f,null,null,import_data,owner.bd.getDBName());
		    
		    if ( bTextEditor.dialog_mode ){
		      String new_str=h.get("import")+""+h.get("content");
		      if ( old_str.equals(new_str) )
		          return null;
		    }    
		    if ( h==null )
		        return null;
                    if ( h.get("remove")!=null )
                       h=new Hashtable();		    
                    this.b.setValueAt(h,row1,1);
	            return null;
	}else
	    if ( type.equals("printProgram")){
	        // printProgram falls back to the plain text editor below
        }else              
        if ((type.equals("自定查詢條件"))){
                    	            	
	            // Any non-Hashtable value, including a String, is caught and treated as empty.
	            Object data=owner.current.data.get("自定查詢條件");
	            Hashtable hash=null;
	            try{
	            	hash=(Hashtable)data;
	            }catch(Exception e){
	            }
	            if ( hash==null )
	                hash=new Hashtable();
	                
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PQ"+t);
	                
	                String remark="";
			if (  performer.locale_str.length()==0  )
			     remark="// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n";
			
				
                        f.put("content",remark+"return \"\";");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bQuery;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bQuery{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String getFilter()throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".self_defined_where_clause----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".self_defined_where_clause----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"Query",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),true);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else        
        if ((type.equals("html_pg"))){        
	    
	            Object data=owner.current.data.get("html_pg");
	                
	            Hashtable hash=(Hashtable)data;
	            if ( hash==null )
	                hash=new Hashtable();
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PH"+t);
                       
                        f.put("content","// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n// 傳入值 value \r\n\r\n return value;");
                        f.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends hproc{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String action(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".html_action()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".default()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"HTML",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),false);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else
        if ((type.equals("html_check"))){        
	    
	            Object data=owner.current.data.get("html_check");
	                
	            Hashtable hash=(Hashtable)data;
	            if ( hash==null )
	                hash=new Hashtable();
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PH"+t);
                       
                        f.put("content","// 可自定HTML版本各欄位的onChange 的動作 \r\n// 傳入值 value \r\n\r\n return value;");
                        f.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends hproc{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String action(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".html_action()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".default()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"HTML",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),false);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else
        if ((type.equals("format"))){        
	    
	            Object data=owner.current.data.get("format");
	                
	            Hashtable hash=(Hashtable)data;
	            if ( hash==null )
	                hash=new Hashtable();
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PH"+t);
                       
                        f.put("content","// 可自定HTML版本表格各欄位的顯示格示 \r\n// 傳入值 value \r\n//內建變數 row 與 column 方便判斷，例如\r\n// if(row==1 && column==1) value=\"CELL1\";\r\n\r\n return value;");
                        f.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends hproc{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String action(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".html_action()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".default()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            
	            
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"HTML",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),false);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else        
	if ( type.equals("欄位檢核")){
	            Object data=owner.current.data.get("欄位檢核");
	            Hashtable hash=(Hashtable)data;
	            if ( hash==null )
	                hash=new Hashtable();
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PV"+t);
                       
                        f.put("content","// 可自定欄位檢核條件 \r\n// 傳入值 value 原輸入值 \r\n\r\n return true;");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bvalidate;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bvalidate{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public boolean check(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".field_check()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".field_check()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"validate",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),true);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else        
	if ( type.equals("顯示格式")){
	            Object data=owner.current.data.get("顯示格式");
	            if ( data==null )
	                data=new Hashtable();
	            Hashtable hash=(Hashtable)data;
	            Hashtable f=new Hashtable();
	            if ( hash.size()==0  ){
	                String t=new java.util.Date().getTime()+"";
	                f.put("prgname","PF"+t);
                       
                        f.put("content","// 可自定欄位顯示格式 \r\n// 傳入值 value 原輸入值 \r\n\r\n return value;");
                        f.put("import","import javax.swing.*;\r\nimport jcx.jform.bformat;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
                        f.put("classHead"," extends bformat{\r\n");
                        f.put("classEnd","}\r\n");
                        f.put("methodHead","public String format(String value)throws Throwable{\r\n");
                        f.put("methodEnd","}\r\n");
	                String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".format()----------------");
	                e=e.replace('\n',' ');
	                e=e.replace('\r',' ');
	                f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
                                                
	                
	            }else{
	                f=hash;
			if ( f.get("info")==null ){
                            String e=performer.toEscapeUnicode("---------------"+owner.current.data.get("name")+"("+owner.current.data.get("caption")+")"+".format()----------------");
	                    e=e.replace('\n',' ');
	                    e=e.replace('\r',' ');
	                    f.put("info","public String getInformation(){\r\n\treturn \""+e+"\";\r\n}\r\n");
			}    
	            }
	            Vector v=owner.bd.getAllcLabel();
	            if ( v==null )
	                v=new Vector();
	                
	            String old_str=""+f.get("import")+""+f.get("content");
	            Hashtable h=bTextEditor.showDialog(owner.bd,"format",f,owner.getTalk(),owner.current,v,owner.bd.getDBName(),getFormName(),true);
	            if ( bTextEditor.dialog_mode ){
	              String new_str=""+h.get("import")+""+h.get("content");
	              if ( old_str.equals(new_str) )
	                  return null;
	            }    
		    if (h==null)
		    	return null;
		    this.b.setValueAt(h,row1,1);
	            return null;
        }else            
        if ((type.equals("inputtype"))){
	    this.row1=row1;
	    /* 表格欄位型態 */ 
	    String s[]={"文字輸入(單行)","文字輸入(多行)","下拉選單(手動輸入資料)","下拉選單(自其它資料表帶出)","點選方式","檔案上傳","draw"};
	    if ( ((bdesign)owner.bd).html )
	        s=new String[]{"文字輸入(單行)","文字輸入(多行)","下拉選單(手動輸入資料)","下拉選單(自其它資料表帶出)","點選方式","檔案上傳","顯示資料"};
	    JComboBox j=new JComboBox(s);
	    j.setRenderer(new brenderer(owner));
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new BDesignPropertiesBCellEditorClosure70(this));    
        
	return j;
        }else       	
	if ( type.equals("dkey")){
	    this.row1=row1;
	    // The key is entered in a password field, and the dialog has no cancel, so closing always
	    // stores the text.
	    JPasswordField jpp=new JPasswordField();
	    jpp.setText(this.b.getValueAt(row1,column).toString());
            JOptionPane.showMessageDialog(owner.m_table,jpp);
            this.b.setValueAt(new String(jpp.getPassword()),this.row1,1);

	    return null;
	}else       	
	if ( type.equals("spec") || type.equals("tooltip")){
	    this.row1=row1;
	    bTextArea jpp=new bTextArea(null);
	    try{
		jpp.setCaretPosition(0);
            }catch(Exception e){
	    }
	    String text=this.b.getValueAt(row1,column).toString();
            jpp.setText(text);
            jpp.setPreferredSize(new Dimension(640,480));
            jpp.requestFocus();
            JOptionPane.showMessageDialog(owner.m_table,jpp);
            // An unchanged text is not written back, so the model sees no edit.
            if ( jpp.getText().equals(text) )
                return null;
            this.b.setValueAt(new String(jpp.getText()),this.row1,1);

	    return null;
	}else                    
        if ((type.equals("異動資料庫"))||(type.equals("允許新增"))||(type.equals("allowInsert"))||(type.equals("允許修改"))||(type.equals("允許刪除"))){
	    this.row1=row1;
	    // Several flag rows share this true/false editor.
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
	            bCellEditor.this.b.setValueAt(j.getSelectedItem(),bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }                    
        else if ((type.equals("visible"))){
	    this.row1=row1;
	    Boolean b[]={new Boolean(true),new Boolean(false)};
	    JComboBox j=new JComboBox(b);
	    j.setSelectedItem(this.b.getValueAt(row1,column));
	    j.addActionListener(new ActionListener(){
	        public void actionPerformed(ActionEvent evt) {
	            JComboBox j=(JComboBox)evt.getSource();
	            jt.setText(j.getSelectedItem().toString());
		    // the stored value is the inverse of the shown one
		    Boolean vv=(Boolean)j.getSelectedItem();
		    vv=new Boolean(!vv.booleanValue());
	            bCellEditor.this.b.setValueAt(vv,bCellEditor.this.row1,1);
	        }
            });    
	    return j;
        }                    
        // Fallback: any unmatched type, including printProgram, is edited as plain text in the
        // shared field. The text is reset from the model value.
        jt.setText(this.b.getValueAt(row1,column).toString());
return this.jt;
        }
        
    }

    
}
