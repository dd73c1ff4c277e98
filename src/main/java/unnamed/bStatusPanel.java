/*
 * Builds a two-column property sheet for a form's own settings and keeps it in step with the map
 * m_hash, where each setting lives under an internal key. reNewData turns m_hash into one
 * label/value row per setting, filling in defaults, and records in replace which internal key each
 * displayed label stands for. bStatusFieldData serves those rows to the JTable that bPropertyPane
 * builds, and writes each edit back into both the row and m_hash. bCellEditor uses replace to
 * choose an editor per key: combo boxes, a file chooser, the print page dialog, or modal program
 * and menu editors. Call refresh after m_hash changes so the table picks up the rebuilt rows.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

public class bStatusPanel extends JPanel {
	JScrollPane scrollpane;
	JLayeredPane layeredPane;
	JLabel status=null;
	public bPropertyPane bp=null;
	Vector obj=null;
	/**
	 * Form settings keyed by internal names such as "width" or "paper". Every read and write in
	 * this class goes through this map, and reNewData does nothing while it is null.
	 */
	protected Hashtable m_hash = null; 
	protected JTable m_table;
	/**
	 * Field initializers run before the constructor body, so this model already exists when the
	 * constructor builds bPropertyPane, which attaches it to the new table.
	 */
	protected bStatusFieldData m_data = new bStatusFieldData(bStatusPanel.this);
	bdesign bd=null;
	/**
	 * Maps each displayed label (the first cell of a row) to its internal m_hash key. The editor
	 * and the model look labels up here to decide how a row behaves.
	 */
	Hashtable replace=new Hashtable();

	/**
	 * The map is handed to the pane, which stores it and calls show_data; the table rows
	 * themselves are rebuilt only through reNewData and refresh.
	 */
	public void setProperty(Hashtable hash){
		bp.setProperty(hash);
		bp.updateUI();
	}
	/**
	 * The pane creates m_table and hooks up the model and editors, so m_table stays null until
	 * this line runs.
	 */
	public bStatusPanel(bdesign bd) {
		this.bd=bd;
		 bp = new bPropertyPane(this);
		setLayout(new BorderLayout());
		 add(bp, BorderLayout.CENTER);		

	}

	/**
	 * Returns a [label, value] row for one setting and records label→key in replace. A stored
	 * value wins; if the key is missing, the default is stored in m_hash as well. For example,
	 * with width=1280 stored the row holds 1280, and with no width the row holds 1024 and m_hash
	 * gains width=1024.
	 */
	private Vector getV(String key,String key1,Object key2){
		Object _key2 = m_hash.get(key);
		Vector _v=new Vector();
		if(_key2==null){
		   _v.addElement(key1);
		   _v.addElement( key2);
		   m_hash.put(key,key2);
		}else{
		   _v.addElement(key1);
		   _v.addElement(_key2);
		}
		replace.put(key1,key);
		return _v;
	}
	/**
	 * Rebuilds every row from m_hash in a fixed order. In html mode only name, 對照資料表, width,
	 * height and image appear (5 rows); otherwise all 17 settings are listed.
	 */
	public void reNewData(){
	if(m_hash!=null){
		
		Vector column = new Vector();
		column.addElement(performer.getMessage("bStatusPanel.msg1"));
		column.addElement(performer.getMessage("bStatusPanel.msg2"));

	    Vector row= new Vector();
	    // name is added first, so the next line's default can read it; it is never null there,
	    // because getV has just stored "form" if it was missing.
	    row.addElement(getV("name",performer.getMessage("bStatusPanel.msg3"),"form"));
		row.addElement(getV("對照資料表",performer.getMessage("bStatusPanel.msg4"),m_hash.get("name")+""));
        row.addElement(getV("width",performer.getMessage("bStatusPanel.msg5"),new Integer(1024)));
        row.addElement(getV("height",performer.getMessage("bStatusPanel.msg6"),new Integer(768)));
		// The print, program, menu and layout settings below are shown only for non-html designs.
		if(!((bdesign)bd).html)row.addElement(getV("fixsize",performer.getMessage("bStatusPanel.msg18"),"No"));
		row.addElement(getV("image",performer.getMessage("bStatusPanel.msg7"),""));
		if(!((bdesign)bd).html) row.addElement(getV("printProgram",performer.getMessage("bStatusPanel.msg8"),new Hashtable()));
		if(!((bdesign)bd).html) row.addElement(getV("loadProgram",performer.getMessage("bStatusPanel.msg17"),new Hashtable()));
		if(!((bdesign)bd).html) row.addElement(getV("unloadProgram",performer.getMessage("bStatusPanel.msg14"),new Hashtable()));
		if(!((bdesign)bd).html) row.addElement(getV("printPageNumber",performer.getMessage("bStatusPanel.msg9"),"Yes"));
		if(!((bdesign)bd).html) row.addElement(getV("paper",performer.getMessage("bStatusPanel.msg13"),new Hashtable()));
		if(!((bdesign)bd).html) row.addElement(getV("defaultDPI",performer.getMessage("bStatusPanel.msg10"),"[ask user]"));
		if(!((bdesign)bd).html) row.addElement(getV("defaultPrinter",performer.getMessage("bStatusPanel.msg11"),""));
		if(!((bdesign)bd).html)row.addElement(getV("previewBeforePrint",performer.getMessage("bStatusPanel.msg12"),"Yes"));
		if(!((bdesign)bd).html)row.addElement(getV("print_extend",performer.getMessage("bStatusPanel.msg19"),"No"));
		if(!((bdesign)bd).html)row.addElement(getV("one_job_mode",performer.getMessage("bStatusPanel.msg20"),"No"));
		if(!((bdesign)bd).html)row.addElement(getV("menu",performer.getMessage("bDesignProperties.msg152"),new Vector()));

		// Only the row vector is kept by the model and no change event is fired; refresh sends
		// that event.
		m_data.setDataVector(row,column);
        // Widens the columns that the pane created at 60 and 140 pixels.
        m_table.getColumnModel().getColumn(0).setWidth(220);
        m_table.getColumnModel().getColumn(1).setWidth(320);
	}
	
	}

	public static void main(String[] args) {
	}

	 public void setObj(Vector obj){
		this.obj=obj;
	}

    public void refresh(){
		 reNewData();
		  // The event tells the table that the whole data set was replaced, since setDataVector
		  // fires nothing.
		  m_table.tableChanged(new TableModelEvent(m_data)); 
		  m_table.repaint();
		  bp.repaint();
	}

	/**
	 * Holds the scrollable property table and offers a right-click menu on the paper row.
	 */
	static class bPropertyPane extends JPanel implements MouseListener  {
		protected Hashtable hash;
		final bStatusPanel owner;
		public void setProperty(Hashtable hash){
		  this.hash=hash;
		  show_data();
		  updateUI();
		}
		public bPropertyPane(bStatusPanel owner) {
			this.owner=owner;
			setLayout(new BorderLayout());
	        // Creates the owner's table here; the owner reads m_table in reNewData and refresh, so
	        // those work only after this constructor has run.
	        owner.m_table = new JTable();
			// Columns come from the two TableColumn objects added below, not from the model.
			owner.m_table.setAutoCreateColumnsFromModel(false);
			owner.m_table.setRowHeight(24);
			owner.m_table.setModel(owner.m_data);
			owner.m_table.addMouseListener(this);
	        DefaultTableCellRenderer renderer1 = new DefaultTableCellRenderer();
			DefaultTableCellRenderer renderer2 = new DefaultTableCellRenderer();
	        renderer1.setFont(new Font("Dialog", Font.PLAIN, 24));
			renderer2.setFont(new Font("Dialog", Font.PLAIN, 24));
			// Column 0 gets no editor; it never edits anyway, because the model reports label
			// cells as not editable.
			final TableCellEditor d = null;
			bCellEditor e = new bCellEditor(owner, new JTextField());
			((bCellEditor) e).getComponent().setFont(new Font("Serif", Font.PLAIN, 16));
	        // The first TableColumn argument is the model index, so column1 shows labels and
	        // column2 shows values edited by bCellEditor.
	        TableColumn column1 = new TableColumn(0, 60, renderer1, d);
			final TableColumn column2 = new TableColumn(1, 140, renderer2, e);
	        owner.m_table.addColumn(column1);
	        owner.m_table.addColumn(column2);
			final JScrollPane jsp = new JScrollPane();
			jsp.getViewport().add(owner.m_table);
			add(jsp,BorderLayout.CENTER);
			setVisible(true);
			show_data();
		}

	  public void show_data(){
	  
	  }

		@Override
		public void mouseClicked(MouseEvent arg0) {
			  
		}
		@Override
		public void mousePressed(MouseEvent e) {
			// Reacts only to the right mouse button.
			if ((e.getModifiers() & InputEvent.BUTTON3_MASK) != 0){
			   // The selection must be in the value column, which the right click usually has
			   // already set.
			   if (owner.m_table.getSelectedColumn() != 1) return;
			   String str = (String)owner.m_table.getValueAt(owner.m_table.getSelectedRow(), 0); 
			   // Identifies the paper row by comparing its label with the same message text that
			   // reNewData used for it.
			   if (str.equals(performer.getMessage("bStatusPanel.msg13"))){ 
				Hashtable ht = 
				(Hashtable)owner.m_table.getValueAt(owner.m_table.getSelectedRow(), 1); 
				if (ht==null) ht=new Hashtable();
				if (ht != null){
					 JPopupMenu popupMenu = new JPopupMenu(); 
					 // The menu caption depends on whether performer.locale_str is empty.
					 String name = performer.locale_str.equals("")?"清除紙張設定":"Remove"; 
					 popupMenu.add(name).addActionListener(new ActionListener() { 
					 public void actionPerformed(ActionEvent evt) { 
					  // Clearing puts an empty map under "paper"; the editor then starts from the
					  // printer's default page the next time it opens.
					  owner.m_hash.put("paper",new Hashtable());
					 } 
					 });
					 // The popup is shown on the pane, so the click point is converted from table
					 // coordinates to pane coordinates.
					 Point pos = SwingUtilities.convertPoint(owner.m_table, e.getX(), e.getY(), bPropertyPane.this); 
					 popupMenu.show(bPropertyPane.this, pos.x, pos.y);
					}
				} 
			 }
		}	
	
		@Override
		public void mouseReleased(MouseEvent arg0) {
			  
		}
	
		@Override
		public void mouseEntered(MouseEvent arg0) {
			  
		}
	
		@Override
		public void mouseExited(MouseEvent arg0) {
			 
		}
	
	}

	/**
	 * Column title, width and alignment for the model; getColumnName reads the title from here.
	 */
	class ColumnData {
		public String m_title; 
		int m_width; int m_alignment;

		public ColumnData(String title, int width, int alignment) { 
		 m_title = title; 
		 m_width = width; 
		 m_alignment = alignment; 
		} 
	}

	/**
	 * Chooses an editor for a value cell from the row's internal key. Settings edited in a dialog
	 * are written straight through the model, and null is returned; JTable then removes the editor
	 * and ends the edit without an inline component.
	 */
	static class bCellEditor extends DefaultCellEditor {
		JTextField jt = null;

		JCheckBox jc = null;

		bStatusFieldData b = null;

		JList jl = null;
		
		JList jl2 = null;
		JList jl3 = null;

		Vector table_col = new Vector();

		JTable jtable = new JTable();

		/**
		 * Row being edited; the combo listeners read it later, after the method that set it has
		 * already returned.
		 */
		int row = 0;
		final bStatusPanel owner;
		public bCellEditor(bStatusPanel owner, JTextField jt) {
			super(jt);
			this.owner=owner;
			this.jt = jt;
		}

		/**
		 * The key comes from replace via the row's label. Dialog-driven keys update the model
		 * themselves, while plain keys fall through to the shared text field.
		 */
		public Component getTableCellEditorComponent(final JTable table,
				Object value,
				boolean isSelected,
				int row,
				int column) {

			b = (bStatusFieldData) 
			     ((table).getModel());
			Object k0 = b.getValueAt(row, 0);
			jt.setText(value.toString());
			// replace is filled by getV, so each label reNewData produced resolves to its internal
			// key.
			Object keystr=owner.replace.get(k0);
			this.row=row;
			
			// Rows under this key fall through to the text field at the end.
			if (keystr.equals("顏色")) {
				// colour entries are edited in the plain text field
			}else
			if (keystr.equals("paper")) {
				 // With no stored paper, the printer's default page is the starting point;
				 // otherwise the stored orientation and sizes are applied to it first.
				 PrinterJob job=PrinterJob.getPrinterJob();
				 PageFormat pf=null;
				 Hashtable ht=(Hashtable)owner.m_hash.get("paper");
		         if(ht==null)ht=new Hashtable();
				 if(ht.size()==0){
					   pf=job.defaultPage();
				 }else{
					   pf=job.defaultPage();
					   Paper p=pf.getPaper();
					   // Only a stored orientation is applied; without one the default page's
					   // orientation stays in place.
					   Integer integer=((Integer)ht.get("Orientation"));
					   if(integer!=null){
						  pf.setOrientation(integer);
					   }
					   Double d0=(Double)ht.get("Width");
					   Double d1=(Double)ht.get("Height");
					   Double d2=(Double)ht.get("ImageX");
					   Double d3=(Double)ht.get("ImageY");
					   Double d4=(Double)ht.get("ImageWidth");
					   Double d5=(Double)ht.get("ImageHeight");
					   // 1 is PageFormat.PORTRAIT. Stored Width and Height come from PageFormat
					   // getters, which report sizes in page orientation, so for landscape the
					   // values are swapped back into Paper orientation. For example, a stored
					   // width 842 and height 595 in landscape become a Paper of 595 by 842.
					   if(pf.getOrientation()==1){
					     p.setSize(d0.doubleValue(),d1.doubleValue());
						 p.setImageableArea(d2.doubleValue(),d3.doubleValue(),d4.doubleValue(),d5.doubleValue());						 
					   }else{
						 p.setSize(d1.doubleValue(),d0.doubleValue());
						 p.setImageableArea(d3.doubleValue(),d2.doubleValue(),d5.doubleValue(),d4.doubleValue());						 

					   }
					   pf.setPaper(p);
				 }
				 // pageDialog returns the original format if the user cancels, so the stored
				 // values are rewritten either way.
				 PageFormat pf2=job.pageDialog(pf);
				 ht.put("Orientation",new Integer(pf2.getOrientation()));
				 ht.put("Width",new Double(pf2.getWidth()));
				 ht.put("Height",new Double(pf2.getHeight()));
				 ht.put("ImageX",new Double(pf2.getImageableX()));
				 ht.put("ImageY",new Double(pf2.getImageableY()));
				 ht.put("ImageWidth",new Double(pf2.getImageableWidth()));
				 ht.put("ImageHeight",new Double(pf2.getImageableHeight()));
				 // Storing through the model also puts the map into m_hash under "paper".
				 b.setValueAt(ht,row,1);
				 return null;
			}else
			if (keystr.equals("defaultDPI")) {
				// An editable combo: "[ask user]" is the only preset, and any typed value is
				// accepted.
				Vector v = new Vector();
				v.insertElementAt("[ask user]",0);

				final JComboBox jc = new JComboBox(v);
				jc.setEditable(true);
				jc.setSelectedItem(b.getValueAt(row,
						column));
				// Each selection is written at once to the remembered row's value cell, so nothing
				// depends on stopCellEditing.
				jc.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox c = (JComboBox) e.getSource();
						jt.setText(c.getSelectedItem().toString());
						b.setValueAt(c.getSelectedItem(), bCellEditor.this.row, 1);
					}
				});
				return jc;
			}else
			if (keystr.equals("image")) {
				bFileChooser chooser = new bFileChooser ();// 建構一檔案選擇器
				String[] s={"gif","jpg","jpeg"};
				chooser.setFileFilter( new bFileFilter ( s ) );
				
				// Starts in the process's working directory. An empty choice, or the bare "."
				// path, clears the image to an empty string.
				chooser.setCurrentDirectory(new File("."));
				chooser.showOpenDialog(owner.bp);
				File file = chooser.getSelectedFile();
				if(file==null){
					b.setValueAt("", row, column);
					return null;
				}else if (file.toString().equals(".")) {
					b.setValueAt("", row, column);
					return null;
				}
				b.setValueAt(file.toString(),row, column);
				return null;
			}else{
				// These five keys take only "Yes" or "No", matching the defaults that reNewData
				// seeds.
				if(keystr.equals("one_job_mode")||keystr.equals("print_extend")||keystr.equals("printPageNumber")||keystr.equals("previewBeforePrint")||keystr.equals("fixsize")){
				  this.row=row;
				    String[] s={"Yes","No"};
					final JComboBox com=new JComboBox(s);
				    com.setSelectedItem(b.getValueAt(row,column));
					com.addActionListener(new ActionListener() {
							public void actionPerformed(ActionEvent e) {
								JComboBox c = (JComboBox) e.getSource();
								jt.setText(c.getSelectedItem().toString());
								b.setValueAt(c.getSelectedItem(),bCellEditor.this. row, 1);
							}
					});
					return com;
				}else
				if(keystr.equals("defaultPrinter")){
				  this.row=row;
				
					Vector v=new Vector();
					try{
						// If printers cannot be listed, the empty vector remains and only the two
						// fixed choices are offered.
						v=bPrintService.getAllPrinter();
					}catch(Throwable tt){
					}
					// The two fixed choices lead the list ahead of any printer names.
					v.insertElementAt("[ask user]",0);
					v.insertElementAt("[PDF]",1);
					if(v.size()!=0){
					       final JComboBox com=new JComboBox(v);
						   com.setEditable(true);
						   com.setSelectedItem(b.getValueAt(row,column));
						   com.addActionListener(new ActionListener() {
								public void actionPerformed(ActionEvent e) {
									JComboBox c = (JComboBox) e.getSource();
									jt.setText(c.getSelectedItem().toString());
									b.setValueAt(c.getSelectedItem(), bCellEditor.this.row, 1);
								}
						   });
						   return com;
					}
				}else 
				if(keystr.equals("printProgram")){
					Object _obj=owner.m_hash.get("printProgram");
					Hashtable bd_ht1=(Hashtable)_obj;
					Hashtable bd_ht=new Hashtable();
					// An empty stored map means no program exists yet, so a template is built,
					// named "PP" plus the current millisecond time. Otherwise the stored map
					// itself is passed to the editor.
					if(bd_ht1.size()==0){
					  String name=new Date().getTime()+"";
					  bd_ht.put("prgname","PP"+name);
					  bd_ht.put("content","// 設定印表自定的格式\n\n");
					  bd_ht.put("import","import jcx.jform.bPrint;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;import java.awt.*;\n\n");
					  bd_ht.put("classHead"," extends bPrint{\n");
					  bd_ht.put("classEnd","}\n");
					  bd_ht.put("methodHead","public void paint(Graphics g)throws Throwable{\n");
					  bd_ht.put("methodEnd","}\n");
					}else{
					 bd_ht=(Hashtable)_obj;
					}
					// A null or empty result from the editor leaves the setting unchanged. A
					// result that has a "remove" entry drops the key from m_hash before the result
					// is written to the row.
					Hashtable ht1=bTextEditor.showDialog(owner.bp,"Print",bd_ht);
				    if(ht1==null)return null;
					if(ht1.size()==0)return null;
					if(ht1.get("remove")!=null){
						owner.m_hash.remove(keystr);
					}
				    b.setValueAt(ht1, row, 1);
					return null;
				}else
				if(keystr.equals("menu")){
				    Vector ht1v=(Vector)owner.m_hash.get(keystr);
				    if(ht1v==null)ht1v=new Vector();
					if(ht1v.size()==0){
					  // A fresh menu starts as 20 rows of two empty strings for bpopset to fill.
					  for(int i=0;i<20;i++){
						Vector ht=new Vector();
						ht.addElement("");
						ht.addElement("");
						ht1v.addElement(ht);
					  }
					}
					bpopset ms=new bpopset(ht1v,owner.bd.formdata);
				    JDialog jd = new JDialog(JOptionPane
							.getFrameForComponent(owner.bp),
							"Configure", true);
					jd.getContentPane().setLayout(new BorderLayout());
					jd.getContentPane().add(ms, BorderLayout.CENTER);
					// Centers the 720-pixel dialog horizontally and clamps it at 0 on narrow
					// screens; a 1920-pixel screen gives x = 600.
					int x = (Toolkit.getDefaultToolkit().getScreenSize().width - 720) / 2;
					if (x < 0)
						x = 0;
					final int x2 = x;
					jd.setBounds(x2, 100, 720, 400);
					final JPanel jp = new JPanel();
					JButton jb = new JButton("O.K");
					jb.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
								jd.hide();
						}
					});
					jp.add(jb);
					jd.getContentPane().add(jp, BorderLayout.SOUTH);
					// The dialog is modal, so show blocks until O.K hides it, and only then is the
					// edited menu vector read back.
					jd.show();					
					// The menu goes straight into m_hash, not through the model, because the row
					// shows "[...]" whatever it holds.
					owner.m_hash.put("menu",ms.m_vector);
                    return null;
				}else
				if(keystr.equals("unloadProgram")){
				    Hashtable ht1=(Hashtable)owner.m_hash.get(keystr);
				    if(ht1==null)ht1=new Hashtable();
				    Hashtable bd_ht=new Hashtable();
					// Same template scheme as printProgram, but with the "PT" prefix and a
					// bTransaction action method.
					if(ht1.size()==0){
					  String name=new Date().getTime()+"";
					  bd_ht.put("prgname","PT"+name);
					  bd_ht.put("content","// 回傳值為 true 表示執行接下來的 Form unload \r\n// 回傳值為 false 表示接下來不執行任何指令\r\n// 傳入值 value 為 \"unload\" 或 \"reload\"\r\nreturn true;");
					  bd_ht.put("import","import jcx.jform.bTransaction;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
					  bd_ht.put("classHead"," extends bTransaction{\r\n");
					  bd_ht.put("classEnd","}\r\n");
					  bd_ht.put("methodHead","public boolean action(String value)throws Throwable{\r\n");
					  bd_ht.put("methodEnd","}\r\n");
					  String info="---------------"+keystr+".preProcess()----------------";
					  bd_ht.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
					 }else{
					   bd_ht=ht1;
					   // Stored programs without an "info" entry gain one before they are edited.
					   if(bd_ht.get("info")==null){
						String info="---------------"+keystr+".preProcess()----------------";
						bd_ht.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
					   }
					 }
					 // The editor also receives the form's labels and database name from bd.
					 Hashtable ht2 = bTextEditor.showDialog(owner.bp,"Transaction",bd_ht,null,null,owner.bd.getAllcLabel(),owner.bd.getDBName());
					if(ht2==null)return null;
					if(ht2.size()==0)return null;
					if(ht2.get("remove")!=null)owner.m_hash.remove(keystr);
					b.setValueAt(ht2, row, 1);
					return null;
				}else
				if(keystr.equals("loadProgram")){
				    Hashtable ht1=(Hashtable)owner.m_hash.get(keystr);
				    if(ht1==null)ht1=new Hashtable();
				    Hashtable bd_ht=new Hashtable();
					// Mirrors unloadProgram; only the template's starter content differs.
					if(ht1.size()==0){
					  String name=new Date().getTime()+"";
					  bd_ht.put("prgname","PT"+name);
					  bd_ht.put("content","// 回傳值為 true 或 false 不影響執行接下來的 Form load \r\n// 傳入值 value 為 \"load\" \r\nreturn true;");
					  bd_ht.put("import","import jcx.jform.bTransaction;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
					  bd_ht.put("classHead"," extends bTransaction{\r\n");
					  bd_ht.put("classEnd","}\r\n");
					  bd_ht.put("methodHead","public boolean action(String value)throws Throwable{\r\n");
					  bd_ht.put("methodEnd","}\r\n");
					  String info="---------------"+keystr+".preProcess()----------------";
					  bd_ht.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
					 }else{
					   bd_ht=ht1;
					   if(bd_ht.get("info")==null){
						String info="---------------"+keystr+".preProcess()----------------";
						bd_ht.put("info","public String getInformation(){\r\n\treturn \""+info+"\";\r\n}\r\n");
					   }
					 }
					 Hashtable ht2 = bTextEditor.showDialog(owner.bp,"Transaction",bd_ht,null,null,owner.bd.getAllcLabel(),owner.bd.getDBName());
					if(ht2==null)return null;
					if(ht2.size()==0)return null;
					if(ht2.get("remove")!=null)owner.m_hash.remove(keystr);
					b.setValueAt(ht2, row, 1);
					return null;
				}
			}
			// Plain keys, and any branch above that returns no component, show the model value in
			// the shared text field.
			jt.setText(b.getValueAt(row, column).toString());
			return jt;
		}
	}

	/**
	 * Table model over the row vector that reNewData supplies. Column 0 holds labels and column 1
	 * holds values, and writes go back into the row and into m_hash.
	 */
	static class bStatusFieldData extends AbstractTableModel {

		public final ColumnData m_columns[]; 
		public final int COL_DATE = 0;
		public final int COL_AMOUNT = 1; 
		public final int COL_CATEGORY = 2; 
		public final int COL_APPROVED = 3; 
		public final int COL_DESCR = 4; 
		final bStatusPanel owner;
		
		Vector data;

		public bStatusFieldData(bStatusPanel owner) {
			this.owner=owner;
			ColumnData cl0=owner.new ColumnData(performer.getMessage("bStatusPanel.msg1"),60,SwingConstants.LEFT);
			ColumnData cl1=owner.new ColumnData(performer.getMessage("bStatusPanel.msg2"), 140,
				SwingConstants.RIGHT);
			m_columns = new ColumnData[] {
					cl0, cl1 };
			data = new Vector();
		}

		/**
		 * Gives zero rows when data is null.
		 */
		public int getRowCount() {
			if (data == null)
				return 0;
			return data.size();
		}

		public int getColumnCount() {
			return m_columns.length;
		}

		public String getColumnName(int column) {
			return m_columns[column].m_title;
		}

		/**
		 * Labels are read-only; every value cell can start an edit.
		 */
		public boolean isCellEditable(int nRow, int nCol) {
			if (nCol == 0) {
				return false;
			}else{
               return true;
			}
		}

		public void insert(int column) {
		}

		/**
		 * A row outside the range gives "" rather than an exception.
		 */
		public Object getValueAt(int nRow, int nCol) {
			if (nRow < 0 || nRow >= getRowCount())
				return "";
			Vector row = (Vector) data.elementAt(nRow);
			switch (nCol) {
			case 0:
				return row.elementAt(0);
			case 1:
				// Program and menu values are masked: a program whose map is empty shows "", any
				// other program shows "[...]", and the menu always shows "[...]". The raw value
				// stays in the row vector.
				Object k0=getValueAt(nRow, 0);
				Object o=owner.replace.get(k0);
				if(o.equals("printProgram") || (o.equals("unloadProgram")) || (o.equals("loadProgram"))){
				  Hashtable ht=(Hashtable)row.elementAt(1);
				  if(ht.size()==0){
				    return "";
				  }
				  return "[...]";
				}else
				if(o.equals("menu")){
				  return "[...]";
				}
				return row.elementAt(1);
			}
			return "";
		}

		/**
		 * Resolves the internal key from the row's label, stores the value in both the row vector
		 * and m_hash, then refreshes whatever depends on that key.
		 */
		public void setValueAt(Object value, int nRow, int nCol) {
			if (nRow < 0 || nRow >= getRowCount())
				return;
			Object key0=getValueAt(nRow, 0);
			Object key1=owner.replace.get(key0);
			if (key1.equals("width")) {
				// Typed width or height text is parsed to an Integer; "800" becomes 800.
				// Unparseable text such as "80x" prints a stack trace and is stored as the string.
				if (value instanceof String) {
					try {
						int i = Integer.parseInt(value.toString());
						value = new Integer(i);
					} catch (Exception e2) {
					 e2.printStackTrace();
					}
				}
				key1 = "width";
			}else
			if (key1.equals("height")) {
				if (value instanceof String) {
					try {
						int i = Integer.parseInt(value.toString());
						value = new Integer(i);
					} catch (Exception e2) {
					 e2.printStackTrace();
					}
				}
				key1 = "height";
			}else
			if (key1.equals("image")) {
				key1 = "image";
			}
				((Vector) data.elementAt(nRow)).setElementAt(value, nCol);
				owner.m_hash.put(key1,value);
				// Size and image changes make the design view bd redraw.
				if (key1.equals("width") || key1.equals("height")||key1.equals("image")) {
						owner.bd.refresh();
				}
				// This key refreshes the component at tab index 2 of the JTabbedPane that contains
				// bd, which is cast to bDBDesign.
				if (key1.equals("對照資料表")){
					    JTabbedPane _tp=((JTabbedPane)owner.bd.getParent());
					    bDBDesign bdd=(bDBDesign)_tp.getComponentAt(2);
						bdd.refresh();
				}
				return;
		}

		/**
		 * Keeps the row vector as given; the column vector is ignored because the columns are
		 * fixed in m_columns.
		 */
		public void setDataVector(Vector data1,Vector data2) {
          this.data=data1;
		}

		public boolean delete(int pos) {
			
			return false;
		}
	}
}
