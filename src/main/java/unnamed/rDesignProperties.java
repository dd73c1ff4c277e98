/*
 * Builds a property sheet for one report-design element, shown as a two-column table of localized
 * labels and values read from the element's data map h_data. The constructor picks the rows from
 * kind and, for kind 1, from the element's "type". getV records in replace which h_data key each
 * label stands for. Edits go through bCellEditor, which may open a color chooser, a combo box or a
 * text-editor dialog, and then call bStatusFieldData.setValueAt. That method converts numeric
 * input, registers undo, writes h_data, copies the value into every grouped label and refreshes
 * the designer. When several elements are grouped, only labels listed in union_properties stay
 * editable, and the others are painted grey.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

import jcx.db.talk;

public class rDesignProperties extends JPanel{
	JPanel pa=new JPanel();
	JPanel pb=new JPanel();
	JPanel pc=new JPanel();
	/**
	 * Designer whose bp panel, segment helpers and formdata are used by setValueAt, the editor and
	 * getTalk; main passes null here.
	 */
	rdesign bd=null;
	rDesignProperties bp=this;
	protected JTable m_table;
	/**
	 * Property map of the element being edited: the source of each row's initial value and the
	 * target of every committed edit.
	 */
	Hashtable h_data=null;
	protected bStatusFieldData m_data = new bStatusFieldData(this);
	/**
	 * Maps each row's display label to its h_data key; the model, renderer and editor all resolve
	 * a row through it, so two rows with the same label would share the later key.
	 */
	Hashtable replace=new Hashtable();
	/**
	 * When this holds more than one element, isCellEditable and the renderer restrict the sheet to
	 * labels found in union_properties.
	 */
	Vector group=new Vector();
	/**
	 * Field initializers run before the constructor body, so this set exists before any row is
	 * built or rendered.
	 */
	Hashtable union_properties=getUnion();

	/**
	 * kind 0 gives the four section rows, kind 1 gives element rows, and any other kind leaves the
	 * table empty; kind 1 requires h_data to hold a String "type", and a "field" element also
	 * needs an Integer "seg".
	 */
	public rDesignProperties(Hashtable h_data, rdesign bd, int kind){
		this.bd=bd;
		this.h_data=h_data;

		JTabbedPane tabs = new JTabbedPane();		

		tabs.addTab(performer.getMessage("rDesignProperties.msg16"),pa);

		setLayout( new BorderLayout() );
		add(tabs, BorderLayout.CENTER);

		m_table = new JTable();
		// Turned off before setModel so the model does not generate default columns; only the two
		// columns built below, with their own renderer and editor, appear.
		m_table.setAutoCreateColumnsFromModel( false );
		m_table.setRowHeight(24);
		m_table.setModel( m_data );
		ColorCellRenderer ccr_checks = new ColorCellRenderer(this);
		ColorCellRenderer ccr_text = new ColorCellRenderer(this);
		ccr_checks.setFont(new Font("Dialog", Font.PLAIN, 24));
		ccr_text.setFont(new Font("Dialog", Font.PLAIN, 24));
		// The label column gets no editor; isCellEditable refuses column 0 anyway.
		TableCellEditor ce_checks = null;
		TableCellEditor ce_text = new bCellEditor(this, new JTextField());
		((DefaultCellEditor)ce_text).getComponent().setFont(new Font("Serif", Font.PLAIN, 16));
		
		// Arguments are model index, preferred width, renderer and editor.
		TableColumn column = new TableColumn( 0, 60, ccr_checks, ce_checks );
		TableColumn column2 = new TableColumn( 1, 140, ccr_text, ce_text );

		m_table.addColumn( column );
		m_table.addColumn( column2 );

		JScrollPane ps=new JScrollPane();
		ps.getViewport().add(m_table);

		pa.add(ps,BorderLayout.CENTER);

		// These names are passed to setDataVector, which keeps only the rows; the headers shown
		// come from the model's m_columns.
		Vector column_name=new Vector();
		column_name.addElement(performer.getMessage("rDesignProperties.msg4"));
		column_name.addElement(performer.getMessage("rDesignProperties.msg5"));

		Vector vvv=new Vector();
		if(kind==0){
			vvv.addElement(getV("border",performer.getMessage("rDesignProperties.msg1"),"0"));
			// Default background, the same value as the 0xffffff fallback that bCellEditor uses
			// for backcolor.
			vvv.addElement(getV("backcolor",performer.getMessage("rDesignProperties.msg2"),new Integer(16777215)));
			vvv.addElement(getV("newPage",performer.getMessage("rDesignProperties.msg15"),new Boolean(false)));
			vvv.addElement(getV("visible",performer.getMessage("rDesignProperties.msg4"),new Boolean(true)));
		}else if(kind==1){
			vvv.addElement(getV("type",performer.getMessage("rDesignProperties.msg6"),"text"));
			String type=(String) this.h_data.get("type");

			vvv.addElement(getV("name",performer.getMessage("rDesignProperties.msg7"),"name"));

			if(type.equals("image")){

			}else if(type.equals("field")){
				vvv.addElement(getV("field_name",performer.getMessage("rDesignProperties.msg24"),""));
				vvv.addElement(getV("transparent",performer.getMessage("rDesignProperties.msg8"),new Boolean(true)));
				vvv.addElement(getV("border",performer.getMessage("rDesignProperties.msg9"),"0"));
				vvv.addElement(getV("format",performer.getMessage("rDesignProperties.msg19"),new Hashtable()));
				vvv.addElement(getV("wrap",performer.getMessage("rDesignProperties.msg21"),""));
				vvv.addElement(getV("supress",performer.getMessage("rDesignProperties.msg23"),new Boolean(false)));
				Integer seg=(Integer)h_data.get("seg");
				// The aggregate row is offered only for elements in segment 4, segment 5 or any
				// segment numbered 100 or above.
				if(seg.intValue() >= 100 || seg.intValue() == 4 || seg.intValue() == 5 )
					vvv.addElement(getV("sum",performer.getMessage("rDesignProperties.msg20"),"SUM"));

				vvv.addElement(getV("transform1",performer.getMessage("bDesignProperties.msg88"),""));
				vvv.addElement(getV("barCode","BarCode",""));
			}else if(type.equals("text")){
				vvv.addElement(getV("caption",performer.getMessage("rDesignProperties.msg10"),""));
				vvv.addElement(getV("transparent",performer.getMessage("rDesignProperties.msg8"),new Boolean(true)));
				vvv.addElement(getV("border",performer.getMessage("rDesignProperties.msg9"),"0"));
				vvv.addElement(getV("format",performer.getMessage("rDesignProperties.msg19"),new Hashtable()));
				vvv.addElement(getV("sf",performer.getMessage("rDesignProperties.msg22"),""));
				vvv.addElement(getV("barCode","BarCode",""));
			}else if(type.equals("button")){

			}else if(type.equals("tab")){

			}else if(type.equals("table")){

			}else if(type.equals("BItable")){

			}else if(type.equals("line") || type.equals("box")){
				vvv.addElement(getV("linewidth",performer.getMessage("bDesignProperties.msg48"),new Integer(1)));
			}

			// Position rows and the visibility row are added for every element type, including
			// those with no type-specific rows.
			vvv.addElement(getV("x1",performer.getMessage("rDesignProperties.msg11"),new Integer(10)));
			vvv.addElement(getV("y1",performer.getMessage("rDesignProperties.msg12"),new Integer(10)));
			vvv.addElement(getV("x2",performer.getMessage("rDesignProperties.msg13"),new Integer(10)));
			vvv.addElement(getV("y2",performer.getMessage("rDesignProperties.msg14"),new Integer(10)));

			vvv.addElement(getV("visible",performer.getMessage("rDesignProperties.msg4"),new Boolean(true)));
		}

		// Installs the row vector; from here on, cell edits write both into these row vectors and
		// into h_data.
		m_data.setDataVector(vvv, column_name);
	}
	
	/* Builds a property row [label, value] and maps the label to its data key */
	private Vector getV(String k, String value, Object def_value){
		// A stored value takes precedence over def_value; a missing key (null) falls back to the
		// default.
		Object dd=this.h_data.get(k);

		// caption is stored per locale, falling back to the plain caption
		if(k.equals("caption")){
			k=k+performer.locale_str;
			dd=this.h_data.get(k);
			if(dd==null){
				dd=this.h_data.get("caption");
			}
		}

		Vector v=new Vector();
		if(dd==null){
			v.addElement(value);
			v.addElement(def_value);
		}else{
			v.addElement(value);
			v.addElement(dd);
		}
		// For caption the mapped key includes the locale suffix, so edits to the caption row are
		// written to the locale-specific key rather than to plain "caption"; for example, a suffix
		// "X" maps the label to "captionX".
		replace.put(value,k);
		return v;
	}

	/**
	 * Only key presence matters: lookups test get(...) against null, so every value is an empty
	 * string.
	 */
	private Hashtable getUnion(){
		Hashtable h=new Hashtable();
		h.put(performer.getMessage("rDesignProperties.msg10"),"");
		h.put(performer.getMessage("rDesignProperties.msg11"),"");
		h.put(performer.getMessage("rDesignProperties.msg12"),"");
		h.put(performer.getMessage("rDesignProperties.msg17"),"");
		h.put(performer.getMessage("rDesignProperties.msg18"),"");
		h.put(performer.getMessage("rDesignProperties.msg19"),"");
		h.put(performer.getMessage("rDesignProperties.msg20"),"");
		h.put("URL","");
		h.put(performer.getMessage("rDesignProperties.msg49"),"");
		h.put(performer.getMessage("rDesignProperties.msg50"),"");
		h.put(performer.getMessage("rDesignProperties.msg51"),"");
		h.put(performer.getMessage("rDesignProperties.msg52"),"");
		h.put(performer.getMessage("rDesignProperties.msg53"),"");
		h.put(performer.getMessage("rDesignProperties.msg85"),"");
		h.put(performer.getMessage("rDesignProperties.msg54"),"");

		return h;
	}

	/**
	 * Shows a kind-0 sheet for an empty map in a modal dialog, so every row carries its default
	 * value; there is no designer behind it.
	 */
	public static void main(String[] args) {
		System.out.println("Hello World!");

		Hashtable h=new Hashtable();
		JOptionPane.showMessageDialog(null,new rDesignProperties(h, null, 0));
		System.exit(0);
	}

	/**
	 * Only m_title is read, through getColumnName; width and alignment are stored but the table
	 * uses the TableColumn widths set in the constructor.
	 */
	class ColumnData {
		public String m_title;
		int m_width;
		int m_alignment;

		public ColumnData( String title, int width, int alignment ){
			m_title = title;
			m_width = width;
			m_alignment = alignment;
		}

	}

	/**
	 * Uses the database name stored under "db" in the designer's form data; bd must be non-null.
	 */
	private talk getTalk(){
		return getTalk((String)bd.formdata.get("db"));
	}

	/**
	 * A null name is replaced by the default database literal, and only other names are checked
	 * against performer.db_config before performer.getTalk is called.
	 */
	private talk getTalk(String dbname){
		if(dbname==null) dbname="內建資料庫";
		String sel_dbtype="";
		String sel_host="";
		String sel_id="";
		String sel_pwd="";
		String sel_sid="";
		if( !dbname.equals("內建資料庫")){
			for(int k=0; k < performer.db_config.size(); k++){
				bDBCFGData db_data = (bDBCFGData)performer.db_config.elementAt(k);
			
				// Scans every entry without breaking, so if several configurations share a name
				// the last one wins.
				if( db_data.f_name.equals(dbname)){
					sel_dbtype = db_data.f_type;
					sel_host   = db_data.f_host;
					sel_id     = db_data.f_id;
					sel_pwd    = db_data.f_pwd;
					sel_sid    = db_data.f_sid;
				}
			}
				
			// A non-empty f_type counts as a match; if none is found, the user is told and null is
			// returned instead of a connection.
			if( sel_dbtype.length() == 0 ){
				JOptionPane.showMessageDialog(this,performer.getMessage("bDesignProperties.msg3"));
				return null;
			}
		}else{
			String sel_dbf_type = "dbf";
			String sel_dbf = "./data";
			String sel_dbf_host="";
			String sel_dbf_id="";
			String sel_dbf_pwd="";
		}
				
		return performer.getTalk(dbname);
	}	

	/**
	 * Table model over a Vector of two-element row vectors [label, value]; it is static and
	 * reaches the panel's maps through owner.
	 */
	static class bStatusFieldData extends AbstractTableModel {
		public final ColumnData m_columns[];
		Vector data;
		final rDesignProperties owner;

		/**
		 * A null row vector counts as zero rows.
		 */
		public int getRowCount() { return data==null ? 0 : data.size(); }

		public bStatusFieldData(rDesignProperties master){
			owner=master;
			m_columns = new ColumnData[] {
				master.new ColumnData(performer.getMessage("rDesignProperties.msg17"), 40, SwingConstants.LEFT),
				master.new ColumnData(performer.getMessage("rDesignProperties.msg18"), 60, SwingConstants.RIGHT)
			};
			data = new Vector();
		}

		public int getColumnCount() { return m_columns.length; }
		public String getColumnName(int column) { return m_columns[column].m_title; }

		/**
		 * Column 0 never edits; with a multi-element group, a value is editable only if its label
		 * is a shared property.
		 */
		public boolean isCellEditable(int nRow, int nCol) {

			if(nCol==0) return false;
			if(owner.group!=null && owner.group.size()>1){
				Object name=getValueAt(nRow,0);
				if(owner.union_properties.get(name)==null){
					return false;
				}
			}

			return true;
		}

		public boolean delete(int r){
			return false;
		}

		public void insert(int r){

		}

		/**
		 * Out-of-range rows return "" instead of throwing, so callers can probe any index.
		 */
		public Object getValueAt(int nRow, int nCol) {
			if (nRow < 0 || nRow>=getRowCount()){
				return "";
			}

			Vector row = (Vector)data.elementAt(nRow);
			switch (nCol) {
				case 0: return row.elementAt(0);
				case 1:
						Object d=row.elementAt(1);
						// color values are shown as hex
						if(getValueAt(nRow,0).equals("color")){
							// For example, an Integer 255 is displayed as "ff".
							return Integer.toHexString(((Integer)d).intValue());
						}
						return row.elementAt(1);
			}
			return "";
		}

		/**
		 * Rows outside the table are ignored.
		 */
		public void setValueAt(Object value, int nRow, int nCol) {
			if (nRow < 0 || nRow>=getRowCount()){
				return;
			}
			Object oname=getValueAt(nRow, 0);
			String sname=oname.toString();

			// The label must be a key in replace, which getV ensures for every row it builds;
			// otherwise name would be null and the checks below would throw.
			Object name=owner.replace.get(oname);

			// boolean properties ignore plain text input
			if ((name.equals("visible") ||
					name.equals("supress") ||
					name.equals("newPage") ||
					name.equals("transparent")) && (value instanceof String)) {

				return;
			}

			Object od=owner.h_data.get(name);

			// Undo is registered only when a previous value exists and differs; setting a key that
			// was absent is not recorded.
			if(od != null && !od.equals(value) ){
				bundo.register("Set "+owner.h_data.get("name")+"."+sname+" with "+value);
			}

			// Size, line width and coordinates arrive as text and are parsed with new Integer;
			// non-numeric text throws NumberFormatException before h_data is written.
			String key=name.toString();
			if(name.equals("size")){
				key="size";
				value=new Integer((String)value);
			}else if(name.equals("linewidth")){
				key="linewidth";
				value=new Integer((String)value);
			}else if(name.equals("x1")){
				key="x1";
				value=new Integer((String)value);
			}else if(name.equals("y1")){
				key="y1";
				value=new Integer((String)value);
			}else if(name.equals("x2")){
				key="x2";
				value=new Integer((String)value);
			}else if(name.equals("y2")){
				key="y2";
				value=new Integer((String)value);
			}

			// A new top coordinate can move the element into another segment. getSegment finds it,
			// setSegment reassigns the element, and the stored offset is relative to that segment.
			// For example, if y1 is 250 and getOffset returns 200, the offset becomes 50.
			if(key.equals("y1")){
				int y1=((Integer)value).intValue();
				//調整segment

				//移動後要算一下offset
				int shift_seg=owner.bd.getSegment(y1);
				owner.bd.bp.setSegment(owner.h_data,shift_seg);

				int offset=owner.bd.getOffset(shift_seg);
				owner.h_data.put("offset",new Integer( y1-offset));
			}

			((Vector)data.elementAt(nRow)).setElementAt(value, nCol);
			owner.h_data.put(key,value);

			// These two properties affect the designer panel itself, so it is repainted as a
			// whole.
			if(name.equals("backcolor") || name.equals("border")){
				owner.bd.bp.updateUI();
				owner.bd.bp.repaint();
			}

			// Every label in the designer's group receives the same key and value, so one edit
			// applies to all selected elements.
			for(int i=0; i<owner.bd.bp.group.size();i++){
				rLabel label=(rLabel)owner.bd.bp.group.elementAt(i);
				label.data.put(key,value);
				label.refresh();
			}

			// The current element recomputes its bounds after the change, which is how new
			// coordinates take effect on screen.
			if(owner.bd.bp.current!=null){
				owner.bd.bp.current.rebound();
				owner.bd.bp.current.refresh();
			}
		}

		/**
		 * The column names are ignored; the table keeps the two columns built in the constructor.
		 */
		public void setDataVector(Vector data, Vector names) {
			this.data=data;
		}
	}

    /**
     * One class serves both columns; each call reconfigures and returns the same label instance.
     */
    static class ColorCellRenderer extends JLabel implements TableCellRenderer
    {
        protected Border m_noFocusBorder;
		final rDesignProperties owner;

        public ColorCellRenderer(rDesignProperties master){
        	owner=master;
            m_noFocusBorder = new EmptyBorder( 1, 1, 1, 1 );
            setOpaque( true );
            setBorder( m_noFocusBorder );
        }

        public Component getTableCellRendererComponent(
          JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column
         ){
			Color foreground, background;
			// Holds the selection color, which becomes the background of a selected cell that
			// lacks focus.
			foreground = table.getSelectionBackground();
			background = table.getBackground();

			// properties not shared by a multi-selection are greyed out
			if(owner.group!=null && owner.group.size()>1){
				// The lookup uses the cell's own value, which in column 0 is the label.
				if(owner.union_properties.get(value)==null){
					background = Color.lightGray;
				}
			}

			// The value cell of the backcolor row is filled with the stored color, both when it is
			// selected and when it is not.
			if (column == 1) {
				Object name=table.getValueAt(row,0);
				Object type=owner.replace.get(name);

				if(type.equals("backcolor")){
					Integer i_color=(Integer)owner.h_data.get("backcolor");
					if(i_color!=null){
						foreground = new Color(i_color.intValue());
						background = new Color(i_color.intValue());
					}
				}
			}

			// Map values such as format show as blank when empty, or as "[...]" on pink when
			// filled.
			if(value instanceof Hashtable){
				Hashtable h=(Hashtable)value;
				if(h.size()==0){
					value="";
				}else{
					value="[...]";
					background=Color.pink;
				}
			}

			// 顯示value,轉型成非基本型態
			setText(value.toString());

			setBackground(isSelected && !hasFocus ?  foreground : background);
			setForeground(isSelected && !hasFocus ?  table.getSelectionForeground() : table.getForeground());

			// Overrides the 24-point fonts set in the constructor with the table's font on every
			// render.
			Font f=table.getFont();
			setFont(f);

			// Only the focused cell gets the look-and-feel highlight border; all others keep the
			// 1-pixel empty border.
			setBorder((hasFocus) ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);

            return this;

         }
    }

	/**
	 * Picks an editor per row by resolving the row's label to its h_data key through replace.
	 */
	static class bCellEditor extends DefaultCellEditor{
		JTextField jt = null;
		JCheckBox  jc = null;
		bStatusFieldData b = null;
		JList jl;
		JList jl2;
		JList jl3;
		JTextField tjl = new JTextField("");
		JTextField tjl2 = new JTextField("");
		JTextField tjl3 = new JTextField("");
		final JComboBox jcombo=new JComboBox();
		Vector table_col=new  Vector();
		JTable jtable=new JTable();
		int row1=0;
		final rDesignProperties owner;

		public bCellEditor(rDesignProperties master, JTextField tf){
			super( tf );
			owner=master;
			this.jt = tf;
		}

		/**
		 * Color keys and format open modal dialogs, commit directly through setValueAt and return
		 * null, so no inline editor is shown. Enumerated keys return a combo box whose selection
		 * commits at once. Anything else gets the plain text field.
		 */
		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			this.b = (bStatusFieldData)table.getModel();
			Object o=b.getValueAt(row, 0);
			Object name=owner.replace.get(o);

			jt.setText(value.toString());

			if(name.equals("color")){
				Integer c=(Integer)owner.h_data.get("color");
				// Color defaults to black when unset; backcolor and headcolor default to white.
				if(c==null) c=new Integer(0x000000);
				Color co = JColorChooser.showDialog(owner.bp, "Select", new Color(c.intValue()));

				if(co==null){
					return null;
				}else{
					// Packs the chosen color into one RGB integer; for example, red 255, green 128
					// and blue 0 give 255*65536 + 128*256 + 0 = 16744448.
					Integer i_color=new Integer(co.getRed()*(256*256) + co.getGreen()*(256) + co.getBlue());
					b.setValueAt(i_color, row, 1);
				}
				return null;
			}if(name.equals("backcolor")){

				Integer c=(Integer)owner.h_data.get("backcolor");
				if(c==null) c=new Integer(0xffffff);
				Color co = JColorChooser.showDialog(owner.bp, "Select background color", new Color(c.intValue()));

				if(co==null){
					return null;
				}else{
					Integer i_color=new Integer(co.getRed()*(256*256) + co.getGreen()*(256) + co.getBlue());
					b.setValueAt(i_color, row, 1);
				}
				return null;

			}else if(name.equals("headcolor")){

				Integer c=(Integer)owner.h_data.get("headcolor");
				if(c==null) c=new Integer(0xffffff);
				Color co = JColorChooser.showDialog(owner.bp, "Select head color", new Color(c.intValue()));

				if(co==null){
					return null;
				}else{
					Integer i_color=new Integer(co.getRed()*(256*256) + co.getGreen()*(256) + co.getBlue());
					b.setValueAt(i_color, row, 1);
				}
				return null;
			}else if(name.equals("barCode")){
				// Listeners read row1 rather than row, so a later call for another row redirects
				// commits from any combo still open.
				this.row1=row;
				String[] barcode_type = new String[]{"","CODE 39","CODE 128","EAN 8","EAN 13","PDF417"};
				// This local combo shadows the jcombo field, so each edit gets a new box with its
				// own listener.
				JComboBox	jcombo=new JComboBox(barcode_type);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				java.awt.event.ActionListener lAction = new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent ev){
						JComboBox cb = (JComboBox)ev.getSource();
						jt.setText(cb.getSelectedItem().toString());
						Object x= cb.getSelectedItem();
						b.setValueAt( x, row1, 1);

						// PDF417 needs extra settings: a modal form asks for rows, columns and EC
						// level, pre-filled from h_data or from 40, 20 and 6.
						if(x.equals("PDF417")){

							JPanel pp = new JPanel(new GridLayout(0, 2));
							JTextComponent j1=new JTextField();
							JTextComponent j2=new JTextField();
							JTextComponent j3=new JTextField();

							Integer prow=(Integer)owner.h_data.get("prow");
							Integer pcol=(Integer)owner.h_data.get("pcol");
							Integer plevel=(Integer)owner.h_data.get("plevel");
							if(prow==null) prow=new Integer(40);
							if(pcol==null) pcol=new Integer(20);
							if(plevel==null) plevel=new Integer(6);
							j1.setText(""+prow);
							j2.setText(""+pcol);
							j3.setText(""+plevel);

							pp.add(new JLabel("Rows"));pp.add(j1);
							pp.add(new JLabel("Columns"));pp.add(j2);
							pp.add(new JLabel("EC Level"));pp.add(j3);

							JOptionPane.showMessageDialog(owner.m_table,pp);
							// Each field is parsed in its own try, so one unparseable entry keeps
							// its old value without blocking the others.
							try{
								owner.h_data.put("prow",new Integer(j1.getText()));
							}catch(Exception e){}
							try{
								owner.h_data.put("pcol",new Integer(j2.getText()));
							}catch(Exception e){}
							try{
								owner.h_data.put("plevel",new Integer(j3.getText()));
							}catch(Exception e){}
						}
					}
				};

				jcombo.addActionListener(lAction);
				return jcombo;

			}else if(name.equals("border")){
				this.row1=row;
				// The combo is editable, so values beyond the listed 0 to 5 can be typed; selected
				// or typed items are committed as Strings.
				String[] border = new String[]{"0","1","2","3","4","5"};
				JComboBox	jcombo=new JComboBox(border);
				jcombo.setEditable(true);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						b.setValueAt( cb.getSelectedItem(), row1, 1);
					}
				});
				return jcombo;
			}else if(name.equals("sf")){
				this.row1=row;
				String[] sf_str = new String[]{" ","Row","Page","Page Count","Date","Date(ROC)","TIME"};
				// A non-empty locale suffix selects a shorter option list.
				if(!performer.locale_str.equals("")) sf_str = new String[]{" ","Row","Page","Page count","Date","TIME"};
				JComboBox jcombo=new JComboBox(sf_str);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						b.setValueAt( cb.getSelectedItem(), row1, 1);
					}
				});
				return jcombo;
			}else if(name.equals("wrap")){
				this.row1=row;
				String[] sf_str = new String[]{" ","wrap","cut","replace with ##"};
				JComboBox jcombo=new JComboBox(sf_str);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						b.setValueAt( cb.getSelectedItem(), row1, 1);
					}
				});
				return jcombo;
			}else if(name.equals("sum")){
				this.row1=row;
				String[] sf_str = new String[]{" ","SUM","AVG","COUNT"};
				JComboBox jcombo=new JComboBox(sf_str);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						b.setValueAt( cb.getSelectedItem(), row1, 1);
					}
				});
				return jcombo;
			}else if(name.equals("transform1")){
				// Editable, so expressions other than the two listed can be typed in.
				this.row1=row;
				Vector sf_str = new Vector();
				sf_str.addElement("");
				sf_str.addElement("to_char(% , 'yyyymmdd')");
				sf_str.addElement("convert(char(20) , % , 12)");
				JComboBox jcombo=new JComboBox(sf_str);
				jcombo.setEditable(true);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						b.setValueAt( cb.getSelectedItem(), row1, 1);
					}
				});
				return jcombo;
			}else if(name.equals("visible")){
				// Booleans are committed as Boolean objects, which pass the String guard in
				// setValueAt; a plain text field could never change these keys.
				this.row1=row;
				Boolean[] b_str = new Boolean[]{new Boolean(true),new Boolean(false)};
				JComboBox jcombo=new JComboBox(b_str);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						Boolean s=(Boolean)cb.getSelectedItem();
						b.setValueAt( s, row1, 1);
					}
				});
				return jcombo;
			}else if(name.equals("supress")){
				this.row1=row;
				Boolean[] b_str = new Boolean[]{new Boolean(true),new Boolean(false)};
				JComboBox jcombo=new JComboBox(b_str);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						Boolean s=(Boolean)cb.getSelectedItem();
						b.setValueAt( s, row1, 1);
					}
				});
				return jcombo;
			}else if(name.equals("newPage") || name.equals("transparent")){
				this.row1=row;
				Boolean[] b_str = new Boolean[]{new Boolean(true),new Boolean(false)};
				JComboBox jcombo=new JComboBox(b_str);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						Boolean s=(Boolean)cb.getSelectedItem();
						b.setValueAt( s, row1, 1);
					}
				});
				return jcombo;
			}else if(name.equals("format")){
				// With no stored format, a template map is built whose generated class name is
				// "PF" followed by the current time in milliseconds, with the remaining entries
				// holding source fragments for bTextEditor.
				Object data=owner.h_data.get("format");
				if(data==null) data=new Hashtable();
				Hashtable h=(Hashtable)data;
				Hashtable format=new Hashtable();;
				if(h.size()==0){
					String id=""+new Date().getTime();
					format.put("prgname","PF"+id);
					format.put("content","// 可自定欄位顯示格式 \r\n// 傳入值 value 原輸入值 \r\n\r\n return value;");
					format.put("import","import javax.swing.*;\r\nimport jcx.jform.rformat;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
					format.put("classHead"," extends rformat{\r\n");
					format.put("classEnd","}\r\n");
					format.put("methodHead","public String format(String value)throws Throwable{\r\n");
					format.put("methodEnd","}\r\n");
					String for_info=performer.toEscapeUnicode("---------------"+owner.h_data.get("name")+"("+owner.h_data.get("caption")+")"+".format()----------------");
					format.put("info","public String getInformation(){\r\n\treturn \""+for_info+"\";\r\n}\r\n");
				}else{
					format=(Hashtable)data;
				}
				Vector v=null;
				if(v==null){
					v=new Vector();
				}

				// Only import and content are compared; if they are unchanged after the dialog,
				// nothing is stored, so an untouched new template is discarded and no undo is
				// registered.
				String pre="";
				pre=pre+format.get("import");
				pre=pre+format.get("content");

				Hashtable format2=bTextEditor.showDialog(owner.bd, "format", format);
				// A null result from the dialog leaves the property unchanged.
				if(format2==null) return null;

				String post="";
				post=post+format2.get("import");
				post=post+format2.get("content");

				if(pre.equals(post)) return null;
				b.setValueAt( format2, row, 1);
				return null;
			}else if(name.equals("")){
				// Rows whose key is empty get the same editable 0 to 5 combo as border.
				this.row1=row;
				String[] border = new String[]{"0","1","2","3","4","5"};
				JComboBox	jcombo=new JComboBox(border);
				jcombo.setEditable(true);
				jcombo.setSelectedItem(b.getValueAt(row, column));

				jcombo.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(ActionEvent e) {
						JComboBox cb = (JComboBox)e.getSource();
						jt.setText(cb.getSelectedItem().toString());
						b.setValueAt( cb.getSelectedItem(), row1, 1);
					}
				});
				return jcombo;
			} else{
				// The text field is refilled from the model; DefaultCellEditor later hands its
				// text to setValueAt as a String.
				jt.setText(b.getValueAt(row, column).toString());
				return jt;
			}
		}
	}

}
