package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListSelectionModel;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

import jcx.db.talk;

public class  bUserPanel extends javax.swing.JPanel{

	JScrollPane scrollpane =  null;
	JLayeredPane layeredPane = null;
	JLabel status=null;
	Container rootpane=null;
	public bPropertyPane bp = null;
	bAuth.bAuthProperties bauth = null;
	JLabel jtablename = new JLabel(performer.getMessage("bAuth.msg9"));
	String table_name="";
	JButton bGenkey = null;


       protected JTable m_table;

       protected dbFieldData  m_data=null;

       File old_path = null;
       JFileChooser chooser = null;
       public synchronized void insert_row(){
	    int row = m_data.getRowCount();
        Container panel = new JPanel();
        panel.setLayout(new GridLayout(0,2));
    	JTextComponent user = new JTextField("");
    	JTextComponent pwd = new JPasswordField("");
    	panel.add(new JLabel(performer.getMessage("bAuth.msg10")));
    	panel.add(user);
	panel.add(new JLabel(performer.getMessage("bAuth.msg11")));
        panel.add(pwd);
    	if(JOptionPane.showConfirmDialog(rootpane,panel,performer.getMessage("bAuth.msg12"),JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION){
		talk  dbc = getTalk();
		String u = user.getText().trim();
		String p = pwd.getText().trim();
		String encrypt= (String) performer.global_config.get("");
		if (encrypt == null){
			encrypt = "";
		}
		if (encrypt.equals("Yes")){
			p = performer.encrypt_pass(p);
		}
		String table = (String) performer.global_config.get("");
		String user_c = (String) performer.global_config.get("");
		String pwd_c = (String) performer.global_config.get("");
		     String sql = "select count(*) from "+table+" where "+user_c+"='"+u.replace("'", "''")+"'";
		StringBuffer insertSql = new StringBuffer();
		insertSql.append("insert into ").append(table).append(" (").append(user_c)
		.append(",").append(pwd_c).append(") values").append("('")
		.append(u.replace("'", "''")).append("','").append(p.replace("'", "''"))
		.append("')");
		try{
                    String[][] result = dbc.queryFromPool(sql);
                    
                    if (!result[0][0].equals("0")){
                        JOptionPane.showMessageDialog(rootpane,performer.getMessage("bAuth.msg13"));
                        return ;
                    }
                    dbc.execFromPool(insertSql.toString());
                    m_data.insert(row+1,u,p);
                    performer.users.addElement(u);
                    m_table.tableChanged(new TableModelEvent(m_data));
                    m_table.repaint();
                    m_table.updateUI();
                    baApplet.remove_cache(1);
                   
		}catch(Exception e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(rootpane,performer.getMessage("bAuth.msg14")+e);
		}
	}
    }
    public void delete_row(){
		int x = m_table.getSelectedRow();
		if (x<0||x>=m_data.getRowCount()){
			JOptionPane.showMessageDialog(rootpane,performer.getMessage("bAuth.msg15"));
			return ;
		}

		String user = (String)m_table.getValueAt(x,1);
		if(JOptionPane.showConfirmDialog(rootpane,performer.getMessage("bAuth.msg16")+user,
			"Delete user",JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION)
		{

		talk  dbc = getTalk();
		String table = (String) performer.global_config.get("");
		String user_c = (String) performer.global_config.get("");
		String pwd_c = (String) performer.global_config.get("");
		     String sql = "delete from "+table+" where "+user_c+"='"+user.replace("'", "''")+"'";		
		try{
					dbc.execFromPool(sql);
                    m_data.delete(x);
                    performer.users.removeElement(user);
                    m_table.tableChanged(new TableModelEvent(m_data));
                    m_table.repaint();
                    m_table.updateUI();
		}catch(Exception e){
			e.printStackTrace();
			JOptionPane.showMessageDialog(rootpane,performer.getMessage("bAuth.msg17")+e);
		}
	
		}
    }

    public bUserPanel (bAuth.bAuthProperties w){
		bauth = w;
		init();

    }
    public JScrollPane show_error(String e){
		JScrollPane scrollpane1= new JScrollPane(new JTextArea(e));
		baApplet.logError("Function : bUserPane\r\n"+e);
		return scrollpane1;

    }

	public void sync_db(){


	}	
	public void config(){
		String table = (String) performer.global_config.get("");
		String user_c = (String) performer.global_config.get("");
		String pwd_c = (String) performer.global_config.get("");
		String agent_c = (String) performer.global_config.get("");
		String email_c = (String) performer.global_config.get("");
		if(agent_c == null) agent_c = "agent";
		if(email_c == null) email_c = "email";
		if(agent_c.trim().length() == 0) agent_c="agent";
		if(email_c.trim().length() == 0) email_c="email";

		try{

		talk tr = getTalk();
		String[][] column = tr.getColumnsFromPool(table);
		bAuthConfig configs = new bAuthConfig(column);
		JOptionPane.showMessageDialog(rootpane,configs);
		String msg_columns = "";
                Hashtable list_hash = (Hashtable)performer.global_config.get("listColumns");
                if(list_hash == null ) list_hash=new Hashtable();
                for(int i=0;i<column.length;i++){
                    if( (!column[i][0].equals(user_c)) && (!column[i][0].equals(pwd_c)))
                    {
                        if( list_hash.get(column[i][0]) != null )
                            msg_columns += ","+column[i][0];
                    }
                }

		Hashtable result  = tr.queryFromPoolH("select "+user_c+","+pwd_c+msg_columns+" from "+table+" order by "+user_c);
		String[][] data = (String[][])result.get("data");
		String[] title = (String[])result.get("column");
		Hashtable index = new Hashtable();
		for(int i=0;i<title.length;i++){
			index.put(new Integer(i),title[i]);
		}
		pResultSet rs = new pResultSet(data,index);
		performer.users.removeAllElements();
		for(int i=0;i<data.length;i++){
			performer.users.addElement(data[i][0].trim());
		}
		bp.setData(rs,data);
		m_table.tableChanged(new TableModelEvent(m_data));
        m_table.tableChanged(new TableModelEvent(m_data,TableModelEvent.HEADER_ROW));
		return ;

		}catch(Exception e){
			e.printStackTrace();
		}
			
	}
	public void update_password(Object value, int x, int y,String user,String column){
		talk dbc = getTalk();
    	  String p2  = value.toString();
    	  String table = (String) performer.global_config.get("");
			String user_c = (String) performer.global_config.get("");
			String pwd_c = (String) performer.global_config.get("");
		// numeric columns take the value without quotes
		String pre="'";
		  try{
			  String[][] config = dbc.getColumnsFromPool(table);
			  for(int i=0;i<config.length;i++){
				  if(config[i][0].equals(column)){
					     String value1 = config[i][2].trim();
					     Object n0 = pPanel.sql_type_number.get(value1.toLowerCase());
					     if (n0!=null){ 
					     	pre ="";
					     }
					     break;
				  }
			  }
		  }catch(Exception e){
			  e.printStackTrace();
		  }
		if(pwd_c.equalsIgnoreCase(column)){
			String encrypt= (String) performer.global_config.get("");
			if (encrypt == null){
				encrypt = "";
			}
			if (encrypt.equals("Yes")){
				p2 = performer.encrypt_pass(p2);
			}
		}
		String v2 = p2.replace("'", "''");
		if(pre.length() == 0){
			try{
				v2 = new java.math.BigDecimal(p2.trim()).toString();
			}catch(NumberFormatException nfe){
				JOptionPane.showMessageDialog(rootpane,performer.getMessage("bAuth.msg14")+nfe);
				return;
			}
		}
    		String sql = "update "+table+" set "+column+" = "+pre+v2+pre+" where "+user_c+"='"+user.replace("'", "''")+"'";
    		try{
    			dbc.execFromPool(sql);
    		}catch(Exception exc){
    			exc.printStackTrace();
    			JOptionPane.showMessageDialog(rootpane,performer.getMessage("bAuth.msg14")+exc);

    			
    		}
    }
    public void edit_row(){
    }
    public void reNewData(){
		String auth_type = (String)performer.global_config.get("authtype");
		if(auth_type == null) auth_type = "";
		if(bGenkey != null){
			if(auth_type.startsWith("")){
			bGenkey.setVisible(true);
                }else{
			bGenkey.setVisible(false);
		}
		}
    }

    static public void main(String args[]){
    }

	public void build_user_table(talk dbc,String table,String user_c,String pwd_c,String agent_c,String email_c) throws  java.lang.ClassNotFoundException,Exception{
		     String[] tables = null;
		     String tname = table;
		     if(tname.indexOf(".") != -1)
		     {
		         tname = tname.substring(tname.lastIndexOf(".")+1);
		     }
                    tables = dbc.getObjectsFromPool(tname,"TABLE,VIEW");
                    if (tables.length==0)
                    {
                        tables = dbc.getObjectsFromPool(table,"TABLE");
                    }
                    if(tables.length == 0)
                    {
                	            try{
                                    String sql = "create table "+table+" ( "+user_c+" "+"varchar(20),"+pwd_c+" "+"varchar(20),"
                                    +agent_c+" "+"varchar(20),"+email_c+" "+ "varchar(50))";
                                    dbc.execFromPool(sql);
                                    String sql_insert = "insert into "+table+" values ('user','user','user',' ')";
                                    dbc.execFromPool(sql_insert);
                                    String sql_insert1 = "insert into "+table+" values ('admin','admin','admin',' ')";																		
				    dbc.execFromPool(sql_insert1);
				}catch(Exception exc){
                                    exc.printStackTrace();

                                }

                            }

		    
		    String right_table = (String)performer.global_config.get("right_table");
		    if(right_table == null)
		    		right_table = table+"_RIGHT";
                    right_table = right_table.trim();
		    // check table information.
		    tname = right_table;
		     if(tname.indexOf(".") != -1)
		     {
		         tname = tname.substring(tname.lastIndexOf(".")+1);
		     }
                     String[] tables2 = dbc.getObjectsFromPool(tname.trim(),"TABLE,VIEW");
		    
		    if(tables2.length == 0)
		    {
		        try{
					 String sql = "create table "+right_table.trim()+" ( "+user_c+" "+"varchar(20),"+
					 "FUNC_NAME" +" "+"varchar(80),RGT int)";
					 dbc.execFromPool(sql);
		        }catch(Exception exc){
					 exc.printStackTrace();

		        }
		    }
		
	}

	
	private talk getTalk(){
		String table = (String) performer.global_config.get("");
		if(table == null) table = "";
		String db_type = "";
		if(!table.equals("")){
			for(int i=0;i<performer.db_config.size();i++){
				bDBCFGData _data = (bDBCFGData)performer.db_config.elementAt(i);
				if(_data.f_name.equals(table)){
					db_type = _data.f_type;
					host = _data.f_host;
					id = _data.f_id;
					pwd = _data.f_pwd;
					sid = _data.f_sid;
					if (db_type.equals("LDAP")){
						this.db_type=db_type;
						return null;
					}
				}
			}
			if(db_type.length() ==0){
				JOptionPane.showMessageDialog(this,performer.getMessage("bAuth.msg1"));
				return null;
			}
		}else{
			String ID = "";
			host = "./data";
			id = "";
			pwd = "";
			sid = "";
		}
		
		talk t_talk = performer.getTalk(table);
		return t_talk;

	}
	String db_type ="";
	String host="";
	String sid="";
	String id="";
	String pwd="";


    public synchronized void genkey(){
    	
		int x = m_table.getSelectedRow();
		if(x == -1) return;
		String user = m_table.getValueAt(x,1).toString().trim();
		try{
			if(chooser == null)
				chooser = new JFileChooser();
			if(old_path != null)
				chooser.setCurrentDirectory(old_path);
    			int result = chooser.showSaveDialog(this);
			if(result == JFileChooser.APPROVE_OPTION){
				KeyPairGenerator _kg = KeyPairGenerator.getInstance("DSA");
				_kg.initialize(1024,new SecureRandom());
				KeyPair _pair = _kg.generateKeyPair();
				_pair.getPrivate();
				PublicKey     pub = _pair.getPublic();
				old_path = chooser.getSelectedFile();
				FileOutputStream fout = new FileOutputStream(old_path);
				ObjectOutputStream oout = new ObjectOutputStream(fout);
				oout.writeObject(_pair);
				oout.flush();
				fout.close();
				// transfer public key to server side.
				ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
				oout = new ObjectOutputStream(byteArrayOS);
				oout.writeObject(pub);
				oout.close();
				String error = baApplet.uploadKey(user,byteArrayOS.toByteArray(),pub);
				if(error.length() != 0){
					JOptionPane.showMessageDialog(rootpane,"Server side error \n"+error);
					return ;
				}
				
			}
		}catch(Exception exc){
				exc.printStackTrace();
				JOptionPane.showMessageDialog(rootpane,"Client side error \n"+exc);
		}
    }

	Hashtable get_sql_type_number0(talk tt) throws Exception{
        Hashtable htemp = new Hashtable();
		String[][] column = tt.getSqlTypes();
        for(int i=0;i<column.length;i++){
        	String value = column[i][3];
        	if(value.equals("'")) continue;
        	htemp.put(column[i][0].trim().toLowerCase(),"1");
        }
        htemp.put("decimal","1");
        return htemp;

	}
    public void refresh(){
	jtablename.setText(performer.getMessage("bAuth.msg9")+table_name);
	jtablename.repaint();
        m_table.tableChanged(new TableModelEvent(m_data));
	m_table.repaint();
	bp.repaint();


    }

	public void init(){
		if(ppd.protect_mode){
			return ;
		}
		
		talk dbc = getTalk();
		String table = (String) performer.global_config.get("");
		String user_c = (String) performer.global_config.get("");
		String pwd_c = (String) performer.global_config.get("");
		String agent_c = (String) performer.global_config.get("");
		String email_c = (String) performer.global_config.get("");
		if(agent_c == null) agent_c = "agent";
		if(email_c == null) email_c = "email";
		if(agent_c.trim().length() == 0) agent_c="agent";
		if(email_c.trim().length() == 0) email_c="email";
		try{
			String[][] result=new String[0][0];
			Hashtable htable = null;
			String[] title = null;
                    String msg_columns="";
                    if(!db_type.equals("LDAP")){
                        try{
				build_user_table( dbc, table, user_c, pwd_c, agent_c, email_c);
                        }catch(Exception ee){
                            ee.printStackTrace();
                        }
                        Hashtable list_hash = (Hashtable)performer.global_config.get("listColumns");
                        if(list_hash == null ) list_hash=new Hashtable();
                        String[][] _m_column = dbc.getColumnsFromPool(table);
                        if(_m_column != null){
                            for(int i=0;i<_m_column.length;i++){
                                if( (!_m_column[i][0].equals(user_c)) && (!_m_column[i][0].equals(pwd_c)))
                                        {
                                    if( list_hash.get(_m_column[i][0]) != null )
                                        msg_columns += ","+_m_column[i][0];
                                }
                            }
                        }
                        htable = dbc.queryFromPoolH("select "+user_c+","+pwd_c+msg_columns+" from "+table+" order by "+user_c);
                        result  = (String[][]) htable.get("data");
                        title = (String[])htable.get("column");

                        //set hashtable value into column.
                        Hashtable index = new Hashtable();
                        for(int i=0;i<title.length;i++){
                                index.put(new Integer(i),title[i]);
                        }
                        pResultSet rs = new pResultSet(result,index);
                        performer.users.removeAllElements();
                        for(int i=0;i<result.length;i++){
                                performer.users.addElement(result[i][0].trim());
                        }
                        bp =new bPropertyPane(this,rs,result);
                        }else{
				Hashtable uh = baApplet.ldap_query("ldap://"+host+"/"+sid,id,pwd);
				String[] u1 = new String[uh.size()];
				String[][] d1 = new String[uh.size()][2];
				int co=0;
				for(Enumeration e = uh.keys() ; e.hasMoreElements() ;) {
					String u=e.nextElement().toString();
					int x0 = u.indexOf("=");
					if(x0 != -1){
					    u = u.substring(x0+1);
					}
					u1[co]=u;
					d1[co][0]=u;
                    d1[co][1] = "";
					co++;
				
				}
				babylon.sort1(u1);
				performer.users.removeAllElements();
				for(int i1=0;i1<u1.length;i1++){
				    	d1[i1][0] = u1[i1];
					performer.users.addElement(u1[i1].trim());
				}
				bp = new bPropertyPane(this,d1);
			
			
			}

		}catch(Exception e){
			e.printStackTrace();
			JScrollPane scrollpane1 = show_error("JZ9006:Load user information!\r\n"+pPanel.t_toString(e));
			scrollpane1.setPreferredSize(new Dimension(640,480));
			JOptionPane.showMessageDialog(this,scrollpane1);
		}

		setLayout(new BorderLayout());
		jtablename.setFont(new Font("Serif", Font.BOLD, 24));
		 this.add(bp,BorderLayout.CENTER);
	        JButton btn1;
	        JButton btn2;
	        JButton btn3;
        Container toolBar = new JToolBar();
        //"Insert"
        btn1 = new JButton(performer.getMessage("bAuth.msg18"));
        btn1.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					insert_row();
				}
			}
		);
        toolBar.add(btn1);
        btn2 = new JButton(performer.getMessage("bAuth.msg19"));
        btn2.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delete_row();
				}
			}
		);
        toolBar.add(btn2);
	   btn3 = new JButton(performer.getMessage("bAuth.msg24"));
        btn3.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					config();
				}
			}
		);
		if(!db_type.equals("LDAP"))
        toolBar.add(btn3);

        bGenkey = new JButton(performer.getMessage("bAuth.msg23"));
        bGenkey.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					genkey();
				}
			}
		);
		toolBar.add(bGenkey);


		if(dbc == null){
			 toolBar.remove(btn1);
			 toolBar.remove(btn2);
			 toolBar.remove(bGenkey);
		}


    this.add(toolBar,BorderLayout.SOUTH);
	
	}
   


   static class PasswordCellRenderer extends JPasswordField implements TableCellRenderer
    {
        protected Border m_noFocusBorder;
		
        public Component getTableCellRendererComponent(JTable table, Object value,
          boolean isSelected, boolean hasFocus, int row, int column) 
		{
			setText( value.toString() );
              
            setBackground(isSelected && !hasFocus ? 
              table.getSelectionBackground() : table.getBackground());
            setForeground(isSelected && !hasFocus ? 
              table.getSelectionForeground() : table.getForeground());
            setFont(table.getFont());
            setBorder(hasFocus ? UIManager.getBorder(
              "Table.focusCellHighlightBorder") : m_noFocusBorder);

            return this;
        }

        public PasswordCellRenderer() {
            super();
            m_noFocusBorder = new EmptyBorder(1, 2, 1, 2);
            setOpaque(true);
            setBorder(m_noFocusBorder);
        }
    }
	
	class ColumnData
    {
        public String m_title;
        int m_width;
        int m_alignment;
		
        public ColumnData(String title, int width, int alignment) {
            m_title = title;
            m_width = width;
            m_alignment = alignment;
        }
    }

    static class bPropertyPane extends javax.swing.JPanel{
	bUserPanel outer=null;
        protected Hashtable hash = new Hashtable();
	String[][] user_data=null;
	pResultSet result=null;
        public void setProperty(Hashtable h){
            this.hash = h;
            show_data();
            updateUI();
        }
        public bPropertyPane(bUserPanel w,String[][] d) {
        	this(w,null,d);
        }
        public bPropertyPane(bUserPanel w,pResultSet srs,String[][] d) {
            outer = w;
            user_data = d;
            result=srs;
            setLayout(new BorderLayout());
            w.m_data = new dbFieldData(w,srs,d);
            bTableSorter sorter = new bTableSorter(w.m_data);
            w.m_table = new JTable();
            w.m_table.setRowHeight(24);
            w.m_table.setModel(sorter);
            sorter.addMouseListenerToHeaderInTable(w.m_table);

	    w.m_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	    w.m_table.setRowSelectionInterval(0,0);
	    	ListSelectionModel listMod = new DefaultListSelectionModel();
        	listMod.addListSelectionListener(new ListSelectionListener() {
		        public void valueChanged(ListSelectionEvent e) {
		                if(e.getValueIsAdjusting()) return;
				if(outer.m_table.getSelectedRow()<0) return;
		             String obj0 = (String)outer.m_table.getValueAt(outer.m_table.getSelectedRow(),1);
						outer.bauth.refresh(obj0);
            			    }
        		}); 
      		w.m_table.setSelectionModel(listMod);
	    listMod.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	int qty=3;
	try{
	    if(result!=null)
		qty = user_data[0].length+1;
	}catch(Exception e){

	}

			       TableColumn column = null;
		               TableColumnModel columnModel = w.m_table.getColumnModel();

                    for(int i=0;i<qty;i++){
			TableCellRenderer renderer = null;
			if (i==2)
			renderer = new PasswordCellRenderer();
			else
			renderer = new DefaultTableCellRenderer();
		        TableCellEditor  editor = null;
		        if(i==2){
				editor = new DefaultCellEditor( new JPasswordField());		       
			}else
			{
				editor = new DefaultCellEditor( new JTextField());
			}
                         ((DefaultCellEditor)editor).getComponent().setFont(new Font("Serif", Font.PLAIN, 16));

                          column = columnModel.getColumn(i);
		                        column.setCellRenderer(renderer);
					column.setCellEditor( editor );
                    }



            w.m_table.getTableHeader().setUpdateTableInRealTime(false);
            w.m_table.getTableHeader().setFont(new Font("Dialog",Font.BOLD,16));
            w.m_table.setFont(new Font("Dialog",Font.PLAIN,16));
            JScrollPane ps = new JScrollPane();
            ps.getViewport().add(w.m_table);
            this.add(ps,BorderLayout.CENTER);
            this.setVisible(true);
            show_data();
        }

		public void setData(pResultSet srs,String[][] d0){
			this.user_data = d0;
			result = srs;
			outer.m_data.setData(srs,d0);
			updateUI();
		}

        public void show_data(){
            if(this.hash == null) return ;
            String[][] data = new String[hash.size()][2];
            int idx = 0;
            for(Enumeration e = hash.keys();e.hasMoreElements();){
                String tname = (String)e.nextElement();
                String fname = (String)hash.get(tname);
                data[idx][0]= tname;
                data[idx][1]= fname;
                idx++;
               
            }
		
	        outer.m_table.getColumnModel().getColumn(0).setWidth(220);
	        outer.m_table.getColumnModel().getColumn(1).setWidth(320);
        }
    }
	static class dbFieldData extends AbstractTableModel {

        public final ColumnData    m_columns[];
		pResultSet result=null;
		Vector user_data;
		bUserPanel outer=null;

        protected bDBDesign  m_parent;

		public int getRowCount(){
		    	return user_data.size();
		}

        public dbFieldData(bUserPanel w,pResultSet s,String[][] d) {
		outer = w;
		m_columns = new ColumnData[]{
                        outer.new ColumnData(performer.getMessage("bAuth.msg20"), 120, JLabel.LEFT),
                        outer.new ColumnData(performer.getMessage("bAuth.msg21"), 80, JLabel.LEFT),
                        outer.new ColumnData(performer.getMessage("bAuth.msg22"), 80, JLabel.LEFT)
                  ,
                    };
		result=null;
		user_data = new Vector();
		this.result = s;
		for(int i=0;i<d.length;i++){
		    user_data.addElement(d[i]);
		}
		setDefaultData();
		
        }
        public int getColumnCount() { 
		if(result ==null)
			return m_columns.length;
		else
			return result.getColumnCount()+1;
        }
        public String getColumnName(int column) { 
		if(column>2){
			String cc0 = result.getColumnName(column);
                        Hashtable list_hash = (Hashtable)performer.global_config.get("listColumns");
                        if(list_hash == null ) list_hash=new Hashtable();
			String cc1 = (String)list_hash.get(cc0);
			if(cc1 != null) return cc1;
			return cc0; 
		}
		else
			return m_columns[column].m_title; 
        }
		
        public boolean isCellEditable(int nRow, int nCol) {
            if(nCol < 2) return false;
	     if (outer.db_type.equals("LDAP")){
		return false;
	    }
            return true;
        }
		public void insert(int row,String u,String p){

			String[] d =new String[2];;
			d[0]=u;
			d[1]=p;
			user_data.addElement(d);
		
		}
		public void insert(int row){
		}
		public void setData(pResultSet srs,String[][] d0){
			this.result = srs;
			this.user_data.clear();
			for(int i=0;i<d0.length;i++){
			    user_data.addElement(d0[i]);
			}

		}
		public void setDefaultData(){
		}
        public Object getValueAt(int nRow, int nCol) {
		if(nRow<0) return "";
		if(nCol==0) return "User";
                    String[] one = (String[])user_data.elementAt(nRow);

                    if(nCol==2)
                                return "**********";
                        return one[nCol-1];

        }
        public void setValueAt(Object value, int nRow, int nCol) {
            if(nRow < 0 || nRow>=getRowCount()) return;
		if (value.toString().equals("**********")) return;
            String[] data = (String[])user_data.elementAt(nRow);
            data[nCol-1] = value.toString();
		//modify user password
		outer.update_password(value,nRow,nCol,data[0],result.getColumnName(nCol));


        }
		public boolean delete(int row){
			user_data.removeElementAt(row);
			return false;
		}
    }

}
