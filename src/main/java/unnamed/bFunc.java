/*
 * Builds a panel whose table lists the entries of performer.func_data, each with a check box and a
 * name indented by its level in ideographic spaces. The constructor creates the model first, then
 * bPropertyPane, which builds m_table on that model and installs the renderers and the check box
 * editor; refresh then fills the rows through reNewData. A row starts checked when its raw name is
 * a key of m_hash. check reads a row's box back by rebuilding the same indented text. The model
 * stores values without firing events, so callers redraw through tableChanged.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class bFunc extends JPanel
{
    JScrollPane scrollpane;
    JLayeredPane layeredPane;
    JLabel status = null;
    public bPropertyPane bp = null;
    Vector obj = null;
    /**
     * Keys are raw function names; a present key marks that row as checked in reNewData, and getV
     * adds a key on its first use.
     */
    protected Hashtable m_hash = new Hashtable();
    protected JTable m_table;
    protected bStatusFieldData m_data;
    /**
     * Draws column 1 from performer.func_data at the same row index and ignores the cell value, so
     * the model's rows must stay in func_data order.
     */
    static class bCellRenderer extends JLabel
        implements TableCellRenderer { //機能名を階層に応じて字下げして表示する
        protected Border m_noFocusBorder;
           private final bFunc owner;

          public bCellRenderer(bFunc ad) {
            owner = ad;

            setOpaque(true);
            setBorder(m_noFocusBorder);
          }

          public Component getTableCellRendererComponent(JTable table, Object value,
           boolean isSelected, boolean hasFocus, int row, int column) {
            Hashtable tmp =(Hashtable)performer.func_data.elementAt(row);
            // The key 'name' plus locale_str is tried first; when it is missing, the plain 'name'
            // is used.
            String str_tmp = (String)tmp.get("name"+performer.locale_str);
            if(str_tmp==null){
              str_tmp = (String)tmp.get("name");
            }
            String str_level = (String)tmp.get("level");
            int level = 0;
            // A missing or non-numeric level leaves level at 0, so there is no indentation; level
            // 2 turns 'Print' into two ideographic spaces followed by 'Print'.
            try{
              level=Integer.parseInt(str_level);
            }catch(Exception k ){}
            for(int zz = 0 ;zz< level;zz++){
              str_tmp ="　"+str_tmp;
            }

            setText(str_tmp);
            // Selection colours apply only to a selected cell that has no focus; the focused cell
            // keeps its normal colours and gets the focus border instead.
            setBackground( isSelected && !hasFocus ?
             table.getSelectionBackground() : table.getBackground() );
            setForeground( isSelected && !hasFocus ?
             table.getSelectionForeground() : table.getForeground() );
            setFont(table.getFont());
            setBorder( hasFocus ? UIManager.getBorder(
             "Table.focusCellHighlightBorder") : m_noFocusBorder );

            return this;
          }
    }
    /**
     * Draws every cell of column 0 with this one check box; a non-Boolean value leaves whatever
     * state the previous cell set.
     */
    static class CheckCellRenderer extends JCheckBox
    implements TableCellRenderer {
private final bFunc owner;
protected Border m_noFocusBorder;



public CheckCellRenderer(bFunc ad) {
owner = ad;

setOpaque(true);
setBorder(m_noFocusBorder);
}

public Component getTableCellRendererComponent(JTable table, Object value,
 boolean isSelected, boolean hasFocus, int row, int column) {
    JComponent component = new  JPanel();
if(value instanceof Boolean){
setSelected(((Boolean)value).booleanValue());
}
component.setBackground( isSelected && !hasFocus ?
 table.getSelectionBackground() : table.getBackground() );
component.setForeground( isSelected && !hasFocus ?
 table.getSelectionForeground() : table.getForeground() );
setBackground( isSelected && !hasFocus ?
table.getSelectionBackground() : table.getBackground() );
setForeground( isSelected && !hasFocus ?
table.getSelectionForeground() : table.getForeground() );
setFont(table.getFont());
setBorder( hasFocus ? UIManager.getBorder(
"Table.focusCellHighlightBorder") : m_noFocusBorder );

return this;
}
}
static class bCellEditor extends DefaultCellEditor{
private final bFunc owner;
JCheckBox jt;
public bCellEditor(bFunc ad,JCheckBox j1){
super(j1);
owner = ad;
jt=null;
jt = j1;
}
public Component getTableCellEditorComponent(JTable table,Object value,
boolean isSelected,int row,int column){
return jt;
}
}
    /**
     * m_data must exist before bPropertyPane is built, because that constructor creates m_table
     * and binds it to this model; refresh then needs both.
     */
    public bFunc(){
      m_data = new bStatusFieldData(this);
        bp = new bPropertyPane(this);
        this.setLayout( new BorderLayout());
        this.add(bp,BorderLayout.CENTER);
        this.refresh();
    }
    /**
     * Rebuilds the display text the way reNewData does, with a null name becoming 'NEW' plus one
     * ideographic space per level. It returns the check of the first row whose column 1 equals
     * that text, so duplicate names resolve to the first match, and it returns false when nothing
     * matches.
     */
    public boolean check(Hashtable hash_tmp){
      String fname = (String)hash_tmp.get("name");
      if(fname==null){
        fname="NEW";
      }
      String str_level = (String)hash_tmp.get("level");
      int level = 0;
      try{
       level=Integer.parseInt(str_level);
      }catch(Exception k ){}
      for( int zz = 0 ;zz< level;zz++){
       fname ="　"+fname;
      }
      for(int i = 0 ; i< m_table.getRowCount();i++){
        if(fname.equals( m_table.getValueAt( i, 1) ) ){
          return((Boolean)m_table.getValueAt( i, 0 )).booleanValue();
        }
      }
      return false;
    }
    /**
     * The first object stored under name wins: if o1 is already stored, getV of name, "x" and o2
     * returns [x, o1] and leaves the hash unchanged.
     */
    private Vector getV(String name,String strName,Object obj){
      Object tmp = m_hash.get(name);
      Vector vec = new Vector();
      if(tmp==null){
        vec.addElement(strName);
        vec.addElement(obj);
        m_hash.put(name,obj);
      }else{
        vec.addElement(strName);
        vec.addElement(tmp);
      }
      return vec;
    }
    class ColumnData{
      public String m_title;
      int m_width;
      int m_alignment;
      public ColumnData(String title,int width,int alignment){
        m_title=title;
        m_width = width;
        m_alignment = alignment;
      }
    }
    /**
     * Replaces every row with [checked, indented name] built from performer.func_data.
     * setDataVector keeps only the rows, so the headings shown still come from m_columns.
     */
    public void reNewData(){
      if( m_hash!=null){
        String[] tmpcolumns = { performer.getMessage("bAuth.msg2"), performer.getMessage("bAuth.msg3") };
        Vector newData =new Vector();
        for(int i = 0;i<performer.func_data.size();i++){
          Vector tmp = new Vector();
          Hashtable fname11 = (Hashtable)performer.func_data.elementAt(i);
          String fname = ( String )fname11.get("name");
          if(fname==null) fname="NEW";
          boolean f = false;
          // Example: an entry named 'Save' with level '1', where 'Save' is a key of m_hash,
          // becomes the row [true, one ideographic space then 'Save'].
          if(m_hash.get(fname)!=null){
            String valuf = ( String )m_hash.get(fname);
            f = true;
          }
          tmp.addElement(new Boolean(f));
          String str_level = (String)fname11.get("level");
          int level = 0;
          try{
            level=Integer.parseInt(str_level);
          }catch(Exception k ){}
          for( int zz = 0 ;zz< level;zz++){
            fname ="　"+fname;
          }
          tmp.addElement(fname);
          newData.addElement(tmp);
        }
        m_data.setDataVector(newData,new Vector(Arrays.asList(tmpcolumns)));
      }else{
        String[] tmpcolumns = { performer.getMessage("bAuth.msg4"), performer.getMessage("bAuth.msg5") };
        Vector newData =new Vector();
        for(int i = 0;i<performer.func_data.size();i++){
          Vector tmp = new Vector();
          // Without a hash every row starts checked, and a null name is not replaced by 'NEW' in
          // this branch.
          tmp.addElement(new Boolean(true));
          Hashtable fname11 = (Hashtable)performer.func_data.elementAt(i);
          String fname = ( String )fname11.get("name");
          String str_level = (String)fname11.get("level");
          int level = 0;
          try{
            level=Integer.parseInt(str_level);
          }catch(Exception k ){}
          for( int zz = 0 ;zz< level;zz++){
            fname ="　"+fname;
          }
          tmp.addElement(fname);
          newData.addElement(tmp);
        }
        m_data.setDataVector(newData,new Vector(Arrays.asList(tmpcolumns)));
      }
    }
    public void refresh(){
      reNewData();
      m_table.tableChanged( new TableModelEvent( m_data ) );
      m_table.repaint();
      this.bp.repaint();
    }

    public void setObj(Vector vec){
        this.obj=vec;
    }

    public void setProperty(Hashtable vec){
        bp.setProperty(vec);
        bp.updateUI();
    }

    static class bPropertyPane extends JPanel {
    final bFunc owner;
     protected Hashtable hash =null;
     public bPropertyPane(bFunc ad) {
       owner = ad;
       hash = null;
         this.setLayout( new BorderLayout() );
          // m_table is created here rather than in bFunc, and it is bound to owner.m_data, which
          // must already exist.
          owner.m_table = new JTable();
         // With automatic creation off, only the two TableColumns added below exist, and a change
         // in the model's columns adds no view column.
         owner.m_table.setAutoCreateColumnsFromModel( false );
         owner.m_table.setRowHeight(24);
          owner.m_table.setModel( owner.m_data );

            owner.m_table.setColumnSelectionAllowed(true);
          CheckCellRenderer renderer = new CheckCellRenderer(owner);
          renderer.setHorizontalAlignment( JLabel.CENTER );
          bCellRenderer renderer2 = new bCellRenderer(owner);
          renderer2.setFont(new Font("Dialog",Font.PLAIN,24));
        TableCellEditor edit1 = null;
          DefaultCellEditor edit2 = null;
          // This single check box serves every cell of column 0 through edit2, so CheckRowListener
          // takes the edited row from the table's selection, not from the box.
          final JCheckBox jc = new JCheckBox();
          jc.setHorizontalAlignment(JCheckBox.CENTER);
          // チェック変更時、下位階層の行にも同じ値を設定する
          jc.addActionListener(new CheckRowListener(this));

          edit2 = new DefaultCellEditor(jc);

          TableColumn column = new TableColumn( 0, 60, renderer, edit2 );
          TableColumn column2 = new TableColumn( 1, 140, renderer2, edit1);
          owner.m_table.addColumn( column );
          owner.m_table.addColumn( column2 );
          JScrollPane ps = new JScrollPane();
          ps.getViewport().add(owner.m_table);
          this.add(ps,BorderLayout.CENTER);
          show_data();

     }


     /**
      * Drops leading ideographic spaces: two of them followed by 'Save' give 'Save', and a string
      * of only such spaces, or an empty one, gives ''.
      */
     private String removeChineseSpace(String s) {
         for (int i = 0; i < s.length(); i++) {
             if (s.charAt(i) != '　') {
                 return s.substring(i);
             }
         }
         return "";
     }

     public void setProperty(Hashtable vec){
            this.hash=vec;
            show_data();
            updateUI();
     }

     public void show_data(){
     }

 }


 /**
  * Each row is a Vector of [Boolean check, indented name]; setDataVector replaces the whole row
  * vector, and setValueAt edits a row in place.
  */
 static class bStatusFieldData extends AbstractTableModel{
     private final bFunc owner;
     public final ColumnData m_columns[];
     Vector data;
     public bStatusFieldData(bFunc ad){
         owner = ad;
         data = new Vector();
         m_columns = (new ColumnData[] {
             owner.new ColumnData(performer.getMessage("bAuth.msg2"), 40, 2),
             owner.new ColumnData(performer.getMessage("bAuth.msg3"), 60, 4)
         });
     }
     public boolean delete(int row){
        return false;
     }

     @Override
     public int getColumnCount(){
         return m_columns.length;
     }

     @Override
     public String getColumnName(int column){
         return m_columns[column].m_title;
     }

     @Override
     public int getRowCount(){
         return data == null ? 0 : data.size();
     }

     @Override
     public Object getValueAt(int row, int column){
        // Out-of-range rows, and columns other than 0 and 1, yield '' instead of throwing.
        if(row<0||row>=this.getRowCount() ){
           return "";
        }
         Vector line = (Vector)data.elementAt(row);
         switch(column){
             case 0 : return (line.elementAt(0));
             case 1 : return (line.elementAt(1));

         }
         return "";
     }
     public void insert(int row){


   }
     @Override
     public boolean isCellEditable(int row, int col){
       if(col==1)
         return false;
       return true;
     }

     public void setDataVector(Vector vector,Vector vector1){
         data = vector;
     }
     @Override
     public void setValueAt(Object value, int row, int column){
        // Out-of-range rows are ignored. The value is written into the row Vector without firing a
        // model event, so the table shows it only after a caller such as CheckRowListener or
        // refresh calls tableChanged.
        if(row<0||row>=this.getRowCount() ){
           return;
        }
         Vector ar = (Vector)data.elementAt(row );
         ar.setElementAt(value,column);
    }
}
}
