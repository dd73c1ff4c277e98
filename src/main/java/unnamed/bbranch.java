/*
 * Edits the rules of a branch point in a flow as a four-column table: row number, target point, a
 * text summary of the accept conditions, and a setup button. Each row of the shared data Vector
 * holds a target name at index 0 and a Vector of conditions at index 1. The model reads and writes
 * these rows in place and enables jdpb after each accepted write. Targets are edited through a
 * combo of flow points, conditions through a bexp dialog, and refresh swaps in another point's
 * rules.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

import jcx.db.talk;

/**
 * <p>Title: bbranch.java</p>
 * <p>Description: 這個類別是作為流程控制中的分支節點的資料</p>
 *                  <br> 主要用處是可用來做為分支點(branch)的條件
 */
public class bbranch extends JPanel implements ListSelectionListener, MouseListener
{
    JList list ;
    public JButton jdpb=null ; //save button, if parameters changed , this should be enabled
    Vector data=null ; //將此點的參數取出
    Hashtable flow=null ;// 節點(formNumber)設定細節
    DefaultListSelectionModel dlm = new DefaultListSelectionModel();
    bTableSorter bs1 , bs2 ;
    int line=0; //rows above this number will not be edited
    Hashtable steph=null ;
    Vector n = new Vector() ;
    Vector ids = new Vector() ;
    JComboBox combo1 = new JComboBox();
    bflow_up bup ; //update the flow object
    JTable ruleTable = null ;
    model tableModel ;
    Vector flowpoint = new Vector() ; //Flow point list
    /**
     * Column headings; the constructor replaces them with head2 when performer.locale_str is
     * empty, and their length fixes the column count.
     */
    String head1[] = {"Number","Point","Accept rule","" };
    String head2[] = {"序","流程節點","符合條件","" };
    int status_index=0 ;
    String db_type="" ;

    public void setLine(int i)
    { line=i ;

    }
     public void valueChanged(ListSelectionEvent e) {
    }
     public void mouseClicked(MouseEvent e) {
         int x,y ;
         int button = e.getModifiers();
         if (button == MouseEvent.BUTTON3_MASK) {
             x=e.getX() ;
             y=e.getY() ;
         }
     }
    public void mousePressed(MouseEvent e) {  }

    public bbranch(Vector data, Hashtable flow, bflow_up bup)
    {setLayout(new BorderLayout());
      //將此點的參數取出
      if (data.size()==0) //default value
      { for (int i = 0; i < 12; i++) {
              // An empty rule list is filled in place with 12 rows, each an empty target and an
              // empty condition Vector, so the caller's Vector gains those rows too.
              Vector temp = new Vector(); temp.addElement("");
              temp.addElement(new Vector());
              data.addElement(temp);
          }
      }
      // The Vector is kept, not copied: every edit the model makes lands in the caller's rule
      // list.
      this.data=data ;
      this.flow=flow ;
      this.bup=bup ;
      if (performer.locale_str.equals(""))head1 = head2 ;

      JPanel jp = new JPanel(new BorderLayout()) ;
            jp.setOpaque(false);

             // The model reads f.data on every call, so refresh can swap the rule list without
             // building a new model.
             tableModel = new model(this);
              tableModel.head = head1 ;
              ruleTable = new JTable(tableModel);
              JScrollPane scrollPane = new JScrollPane(ruleTable); scrollPane.setOpaque(false); scrollPane.getViewport().setOpaque(false);
              scrollPane.setPreferredSize(new Dimension(200, 150));
              jp.add(scrollPane , BorderLayout.CENTER);

           this.add(jp , BorderLayout.CENTER );

          dlm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
          ruleTable.setSelectionModel(dlm);

        ruleTable.getTableHeader().setFont(new Font("Dialog", Font.PLAIN, 14));
        ruleTable.setFont(new Font("Dialog", Font.PLAIN, 14));
        ruleTable.setRowHeight(30);
        ruleTable.addMouseListener(this);
        ruleTable.getColumnModel().getColumn(0).setCellRenderer(new bbranch.bRenderer(this));
        ruleTable.getColumnModel().getColumn(1).setCellRenderer(new bbranch.bRenderer(this));
        ruleTable.getColumnModel().getColumn(2).setCellRenderer(new bbranch.bRenderer(this));
        ruleTable.getColumnModel().getColumn(3).setCellRenderer(new bbranch.bRenderer(this));
        // Column 1 uses the text-field editor, whose getTableCellEditorComponent returns a combo
        // of jump targets for this column rather than the text field.
        ruleTable.getColumnModel().getColumn(1).setCellEditor(new bCellEditor(this,new JTextField())) ;
        // Column 3 uses the button editor, which opens the condition dialog for the row being
        // edited.
        ruleTable.getColumnModel().getColumn(3).setCellEditor(new bCellEditor(this,new JButton())) ;

        ruleTable.getColumnModel().getColumn(0).setPreferredWidth(20);
        ruleTable.getColumnModel().getColumn(1).setPreferredWidth(60);
        ruleTable.getColumnModel().getColumn(2).setPreferredWidth(200);
        ruleTable.getColumnModel().getColumn(3).setPreferredWidth(60);
         dlm.addListSelectionListener(new ListSelectionListener() {  public void valueChanged(ListSelectionEvent event) {
         } });

   }
    public void mouseReleased(MouseEvent e) {  }
    public Vector getVector()
    {return new Vector() ;
    }
    public static void main(String args[])
    {   System.out.println("Hello World!");
    }

    public void mouseEntered(MouseEvent e) {  }
    public void mouseExited(MouseEvent e) {  }
   /**
    * Resolves the talk for a form's database: the form's "db" name defaults to the built-in
    * database, whose type is "dbf"; any other name must match an f_name in performer.db_config.
    * When none matches, a message box is shown and null is returned, leaving db_type unchanged.
    */
   public talk getTalk(Hashtable form_data) {
      Integer i = performer.getFormNumber(form_data) ;
      Hashtable h  = ( Hashtable) performer.form_data.elementAt(i.intValue()) ;
      String db = (String) h.get("db") ; //取出是那一個資料庫連結檔
      if (db==null) db = "內建資料庫" ; //預設為內建資料庫
      String db_type = "" ;
      String db_host = "" ;
      String db_id = "" ;
      String db_pwd = "" ;
      String db_sid = "" ;
      if (! db.equals("內建資料庫") )
      { for (int j=0 ; j<performer.db_config.size() ; j++)
        { bDBCFGData db1 = (bDBCFGData) performer.db_config.elementAt(j) ;
          // The scan does not stop at a match, so with duplicate names the last matching entry
          // supplies the settings.
          if (db1.f_name.equals(db))
          {db_type = db1.f_type ;
          db_host = db1.f_host ;
          db_id   = db1.f_id ;
          db_pwd   = db1.f_pwd ;
          db_sid   = db1.f_sid ;
          }
        }
        if (db_type.length()==0)
        { JOptionPane.showMessageDialog(this, performer.getMessage("bAuth.msg1")) ;
          return null ;
        }
      }
     else db_type="dbf" ;

     this.db_type = db_type ;
         return performer.getTalk(db) ;
   }
  //重新設定某個點的分支資料
  public void refresh(Hashtable h ) {
      // h must hold a "rule" Vector; an empty one gets the same 12 default rows as in the
      // constructor, added in place.
      Vector data = (Vector) h.get("rule") ;
      if (data.size() == 0) //default value
      { for (int i = 0; i < 12; i++) {
              Vector temp = new Vector(); temp.addElement("");
              temp.addElement(new Vector());
              data.addElement(temp);
          }
      }
      this.data=data ;
      // A whole-table change event makes the table re-read the row count and every cell from the
      // new list.
      ruleTable.tableChanged(new TableModelEvent(ruleTable.getModel()));
      ruleTable.repaint();
       }
  //data provider
  static class model extends AbstractTableModel
    {String[] head = new String [] {""};
     bbranch f ;
     public int getRowCount() {
                  return f.data.size() ;

        }
        public model (bbranch f)
        {

           this.f = f ;

        }
      public int getColumnCount() { //下面傳回表格的column
         return head.length;
      }
      public String getColumnName(int x) {

           return head[x];
      }
      /**
       * y is the row and x the column: rows before f.line are read-only, and only the target (1)
       * and button (3) columns are editable.
       */
      public boolean isCellEditable(int y , int x )
      {
        if (y<f.line) return false ;
        if (x==1) return true ;
        if (x==3) return true ;
          return false ;
        }
       public  void insert(int i)
        {
        }
       /**
        * x is the row and y the column; columns 2 and 3 both return the condition Vector, and
        * column 0 is the 1-based row number, so row 0 shows "1".
        */
       public  Object getValueAt(int x, int y)
       {
          Vector temp = (Vector) f.data.elementAt(x) ;
          if (y==0) return x+1+"" ;
          if (y==1) return temp.elementAt(0);
          if (y==2) return temp.elementAt(1);
          if (y==3) return temp.elementAt(1);
          else return "" ;
       }
     /**
      * Writes are dropped for read-only rows, for null values and for column 3, whose editor
      * reports a checkbox Boolean when editing stops.
      */
     public void setValueAt(Object value,
                       int row,
                       int col)
     {
      if (row<f.line) return ;
      if (col==3) return ;
      if (value==null) return ;
      Vector temp = (Vector) f.data.elementAt(row) ;
      if (col==0) ;
      else
      if (col==1)  temp.setElementAt(value , 0);
     else
      if (col==2) temp.setElementAt(value, 1) ;
      else
      if (col==3) temp.setElementAt(value, 1) ;

      if (f.jdpb!=null) f.jdpb.setEnabled(true) ;
      }
     public boolean delete(int x)  //false can not delete
      { return false ;
      }
    }
    /**
     * Cell editor with two modes: built with a button it opens the condition dialog, built with a
     * text field it returns a combo of jump targets for column 1. editRow and table remember the
     * cell being edited for the listeners.
     */
    static class bCellEditor extends  DefaultCellEditor  implements ActionListener {
        JButton button =null ;
        JComboBox jc =null ;
        JTextField jt = null ;
        bbranch.bCellEditor self=null ;
        int editRow=0 ;
        JTable table=null ;
        bbranch f ;

        public  bCellEditor(bbranch f, JButton button)
      { super(new JCheckBox());
        this.f=f ;
        this.button=button ;
        self = this ;
        this.button.addActionListener(self);

      }
        public  bCellEditor(bbranch f, JComboBox jc)
      { super(new JComboBox());
        this.f=f ;
        this.jc=jc ;
        self = this ;

      }
       /**
        * The text field is the delegate DefaultCellEditor reads the final value from, which is why
        * the combo listener copies its choice into it.
        */
       public  bCellEditor(bbranch f, JTextField jt)
      { super(jt);
        this.f=f ;
        this.jt=jt ;
        self = this ;

      }
       public Component getTableCellEditorComponent(JTable t, Object value,
                                                 boolean isSelected,
                                                 int row, int column)
        { table=t ;
          if (button!=null)
                  {    button.setText(performer.locale_str.equals("")?"設定":"Setup");
                       editRow = row ;
                       return button ;
        }
          //build the combo
          if (column==1)
          { editRow = row ;
            Vector goto_data= new Vector() ; goto_data.addElement(" ");
            Enumeration e = f.flow.keys() ;
            while(e.hasMoreElements())
            { Object key = e.nextElement() ;
              Hashtable h = (Hashtable) f.flow.get(key) ;
              String ctype =  (String) h.get("ctype") ;
              if (ctype!=null)
                  if (ctype.equals("branch")) continue ; //不可跳自己
              goto_data.addElement(key );
            }
            JComboBox jcombo111 = new JComboBox(goto_data);
            jcombo111.setRenderer(new bbranch.brenderer1(f));
            jcombo111.setFont(table.getFont());
		try
		{ jcombo111.setSelectedItem(value);
		  // If no entry ends up selected, the blank first entry is chosen; any exception from the
		  // selection is ignored.
		  if (jcombo111.getSelectedIndex()==-1) jcombo111.setSelectedIndex(0) ;
		}
		catch(Exception eee )
		{
		}

		// The listener is added after the initial selection, so setting the current value does not
		// write back into the table.
		jcombo111.addActionListener(new ActionListener()
              { public void actionPerformed(ActionEvent e)
                {
                    JComboBox jc1 = (JComboBox) e.getSource() ;
                    // Goes through table.setValueAt, so the model's guards apply and the save
                    // button is enabled.
                    table.setValueAt(jc1.getSelectedItem() , editRow , 1 );
                    //置換資料外部將資料改變
                    f.bup.setCurrent(f.bup.current) ;
                    // Keeps the text field equal to the chosen item, so when editing stops the
                    // value DefaultCellEditor writes back is this choice rather than stale text.
                    jt.setText((String) jc1.getSelectedItem());
                }
              });
          return jcombo111 ;
          }
         return null ;
        }

        /**
         * Edits the conditions of editRow in a bexp panel inside an O.K/Cancel dialog. Nothing is
         * written back here: on O.K the table is only told the data changed and repainted.
         */
        public void actionPerformed(ActionEvent e)
       {
         Vector data = (Vector) f.ruleTable.getValueAt(editRow , 2);
            Object[] options = {"O.K","Cancel"};

               bexp br = new bexp(data );

            int n = JOptionPane.showOptionDialog(f.ruleTable,
            br ,
            "設定運算條件" ,
            JOptionPane.DEFAULT_OPTION,
            JOptionPane.PLAIN_MESSAGE,
            null,     //do not use a custom Icon
            options,  //the titles of buttons
            options[0]); //default button title

            // 0 is O.K; Cancel gives 1 and closing the dialog gives -1, both of which skip the
            // refresh.
            if (n==0)
            {
                f.ruleTable.tableChanged(new TableModelEvent(f.ruleTable.getModel() , editRow , 2 , TableModelEvent.ALL_COLUMNS, TableModelEvent.UPDATE));
                f.ruleTable.repaint();
            }

      }
 }
//專門用來顯示跳過去的後果
static class brenderer1 extends JLabel implements ListCellRenderer {
      bbranch f ;
        public brenderer1(bbranch f) {
            setOpaque(true);
             this.f = f ;
        }
        public Component getListCellRendererComponent(
							  JList list,
							  Object value,            // value to display
							  int index,               // cell index
							  boolean isSelected,      // is the cell selected
							  boolean cellHasFocus)    // the list and the cell have the focus
	{
            	// value must be non-null; the combo entries are flow keys and a single space.
            	setText(value.toString() );
	    	 if (isSelected)
	    	 {
			setBackground(Color.lightGray);
            	 setForeground(list.getForeground());
	   	 }
	    	 else
	    	 {
			setBackground(list.getBackground());
            	 setForeground(list.getForeground() );
	    	}

            	setFont(list.getFont());
            	return this;
        	}
    }

  // my renderer ---> bbranch
  static class bRenderer extends JLabel implements TableCellRenderer {
    bbranch f ;
   protected  Border m_noFocusBorder;

   public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
                        int row,
            int column) {
            Color selectionBackground = table.getSelectionBackground();
            Color background = table.getBackground();
            // value must be non-null; the model gives strings for columns 0 and 1 and the
            // condition Vector for 2 and 3.
            String newstr = value.toString();
            if (column==0) {
                setHorizontalAlignment(SwingConstants.CENTER);

              }
            else if (column==1) {
                if (row<f.line) setBackground(Color.lightGray);

               }
                else
                   if (column==2) {
                        StringBuffer sb = new StringBuffer() ;
                          String cs="" ;
                        //this column is more complex
                           Vector temp = (Vector) value ;
                            // Each condition is a Vector of field, operator, value and connector;
                            // the local f here hides the field f.
                            for (int k=0 ; k< temp.size() ; k++) //branch point
                            {  Vector v = (Vector) temp.elementAt(k) ;
                               String f  = (String) v.elementAt(0) ;
                               String eq  = (String) v.elementAt(1) ;
                               String t  = (String) v.elementAt(2) ;
                               String sp  = (String) v.elementAt(3) ;
                               // Conditions with a blank field are skipped; an empty operator
                               // shows as = and an empty value as a pair of quotes.
                               if (f.trim().equals("")) continue ;
                               if (eq.equals("")) eq = "=" ;
                               if (t.equals("")) t = "\"\"" ;
                               // Each connector is printed before the next condition, so the last
                               // one never shows: [a, >, 5, AND] then [b, "", "", OR] gives " a >
                               // 5 AND b = "" ".
                               sb.append(cs+" " +  f + " " + eq + " " + t + " ");
                               cs=sp ;
                            }
                          String jump="" ;
                          newstr  = sb.toString() ;
                          // Row 0 never gets the default text; later rows with no shown conditions
                          // display their column 1 target as the default jump, unless it is blank.
                          if (row!=0)
                          if (newstr.trim().equals(""))
                          { //default jump
                            jump =  table.getValueAt(row , 1).toString().trim() ;
			    if (jump.equals("")) ;
				else
             			newstr = performer.locale_str.equals("")?"以上條件都不符合時，跳至 "+jump : " Default to "+jump ;
                           }


                         }
                       else
                       if (column==3) {
                           // A new button is returned on every paint, so the text, colour and
                           // border settings below do not apply to this column.
                           JButton button = new JButton(performer.locale_str.equals("")?"設定":"Setup");
                            button.setMargin( new Insets(1,1,1,1));
                            return button ;
                       }
          setText(newstr);
                 setBackground(isSelected && !hasFocus ?  selectionBackground : background);
                 setForeground(isSelected && !hasFocus ?  table.getSelectionForeground() : table.getForeground());

          setFont(table.getFont());

                 setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : m_noFocusBorder);

                return this;

      }
      public bRenderer(bbranch f)
   {
      super();
         this.f =f ;
      m_noFocusBorder = new EmptyBorder(1, 1, 1, 1);
      setOpaque(true);
      setBorder(m_noFocusBorder);

   }
  }

}
