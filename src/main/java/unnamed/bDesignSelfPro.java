/*
 * Builds a modeless Swing dialog that edits one input-assist setting: calendar, number range,
 * class query, table query, custom program or one of two department choices. The showDialog
 * methods create the dialog and return the caller's Hashtable right away, because the dialog is
 * modeless; the confirm button later fills that same table in place. Settings passed in preselect
 * a radio button. Class query edits rows held in tempVector through a JTable, and table query
 * builds a database, table and column picker whose three text fields and database name are joined
 * with sep into inputtype_text_4. The custom program and custom query buttons send template
 * Hashtables to bTextEditor and store the edited result in assist_data.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

import jcx.db.talk;

class bDesignSelfPro extends JDialog
{
	/**
	 * value is the result table handed back by showDialog and filled by the confirm button; value1
	 * holds the loaded settings or the last bTextEditor result.
	 */
	Hashtable value = null,value1 = null;
	talk t;
	Container root;
	/**
	 * o and assist_data refer to the same Hashtable of existing settings; the custom program,
	 * custom query and list-index results are written into it while the dialog is open.
	 */
	Object o;
	/**
	 * Settings of the element being edited, used in html mode only for its "name" entry when
	 * building the JavaScript assist.
	 */
	Hashtable data = null;
	Hashtable assist_data = null;
	Hashtable formdata = null;
	/**
	 * When true, the number-range and class-query choices are left off the panel, and the custom
	 * program becomes a JavaScript function.
	 */
	boolean html = false;

	JRadioButton rb[];
	JComboBox jcb[];
	textfield text[];
	JTextField text2[];		/* 目前沒用到 */
	private JCheckBox check[];
	private Vector vector;
	/**
	 * Rows of the class-query table, each a String[4] of table, display column, data column and
	 * upper-level column; the confirm button stores this Vector under "分類對應".
	 */
	Vector tempVector ;
	/**
	 * Current choice: the action command of the selected radio button, matched by the confirm
	 * button to decide which keys go into value.
	 */
	String type = "";
	/**
	 * Center area where setTableQuery places the table-query picker and the bDesignSelfList.
	 */
	JPanel j2 = new JPanel(new BorderLayout());
	/**
	 * Cache from table name to its column names, shared with MyCellEditor; getData seeds it with
	 * "" mapped to a single empty choice.
	 */
	Hashtable tempHash;

	bDesignSelfList bf = null;
	/**
	 * Opens the dialog at a fixed 800x600 size without a database connection; the returned table
	 * is filled later, when the user confirms.
	 */
	public static Hashtable showDialog(Component c,String type,Object obj) {
		Hashtable ht = new Hashtable();
		bDesignSelfPro d = new bDesignSelfPro(JOptionPane.getFrameForComponent(c), type,ht,obj);;

		d.setBounds(80,60,800,600);
		d.show();
		return ht;
	}
	public static Hashtable showDialog(Component c,String type,Object obj,talk t1, Hashtable formdata) {
		return showDialog(c,type,obj,t1,formdata,false,null);
	}
	/**
	 * Sizes the dialog to the screen minus 200 by 100 pixels. For a 1920x1080 screen, the dialog
	 * is 1720x980, placed at 100,50.
	 */
	public static Hashtable showDialog(Component c,String type,Object obj,talk t1, Hashtable formdata,boolean html,Hashtable data) {
		Hashtable ht = new Hashtable();
		bDesignSelfPro d = new bDesignSelfPro(JOptionPane.getFrameForComponent(c), type,ht,obj,t1,formdata,html,data);;

		java.awt.Dimension d2 = Toolkit.getDefaultToolkit().getScreenSize();
		// Both offsets reduce to constants: (w-(w-200))/2 is always 100, and the height term is
		// always 50.
		int ww = (d2.width - (d2.width-200)) /2;
		int hh = (d2.height - (d2.height-100)) /2;
		if (ww < 0 ) ww = 0;
		d.setBounds(ww,hh,d2.width-200,d2.height-100);
		d.show();
		return ht;
	}
	/**
	 * Builds the empty content pane only; unlike the other constructor, it does not default a null
	 * o1 and queues no follow-up task.
	 */
	bDesignSelfPro(Frame frame,String s,Hashtable p1,Object o1,talk t1) {
		super(frame,s,false);
		this.t = t1;
		this.value = p1;
		this.o = o1;
		assist_data = (Hashtable)o1;

		root = getContentPane();
		root.setBounds(5,5, 690, 490);
		// Creates the native peer before the null layout is set, so that absolute child bounds can
		// be applied.
		addNotify();
		root.setLayout(null);
		// Only the title "assist" passes this test, so only that title builds the radio-button
		// panel.
		if (!s.equals("預設值") && !s.equals("自定顯示格式") && !s.equals("自定欄位檢核") && s.equals("assist"))
			setAuxType(root);
	}
	bDesignSelfPro(Frame frame,String s,Hashtable p1,Object o1) {
		this(frame, s,p1,o1,null,new Hashtable());
	}
	bDesignSelfPro(Frame frame,String s,Hashtable p1,Object o1,talk t1,Hashtable formdata1) {
		this(frame, s,p1,o1,t1,formdata1,false,null);
	}
	bDesignSelfPro(Frame frame,String s,Hashtable p1,Object o1,talk t1,Hashtable formdata1,boolean html1,Hashtable data1) {
		super(frame,s,false);
		this.t = t1;
		this.value = p1;
		// A null settings object becomes an empty Hashtable, so the later assist_data lookups and
		// the size check in setAuxType need no null test.
		if (o1 == null) o1 = new Hashtable();
		this.o = o1;
		assist_data = (Hashtable)o1;
		this.formdata = formdata1;
		this.html = html1;
		this.data = data1;

		root = getContentPane();
		root.setBounds(5, 5,690,490);
		addNotify();
		root.setLayout(null);

		if (!s.equals("預設值") && !s.equals("自定顯示格式") && !s.equals("自定欄位檢核") && s.equals("assist"))
			setAuxType(root);
		// Queued with invokeLater, so it runs on the event thread after construction and after the
		// panel built above exists.
		SwingUtilities.invokeLater(new BDesignSelfProClosure(this));
	}

	/**
	 * Opens a second dialog for editing class-query rows. Table names come from the form
	 * connection t. Column choices come from MyCellEditor, and edits land in the String[] rows
	 * that tempVector holds.
	 */
	public void classWithQuery()
	{
		JDialog jd = new JOptionPane("").createDialog(root, "");
		jd.setTitle("分類設定");

		// Places the dialog next to the class-query radio button; if rb is not built, the dialog
		// keeps its default position.
		try {jd.setLocationRelativeTo(rb[2]);} catch (Throwable t) { }
		jd.setSize(650, 450);
		jd.setResizable(false);

		final Container con = jd.getContentPane();
		con.removeAll();
		con.setSize(650, 450);
		con.setLayout(null);

		final String head[] = {"Table", "顯示欄位", "資料欄位","對應上層欄位"};
		final int col_num = tempVector.size();
		// Must be reset before getData, which reads tempHash; this also drops column lists cached
		// by an earlier opening.
		tempHash = new Hashtable();
		// getData returns the same String[] objects held by tempVector, so model edits write
		// straight into tempVector.
		String[][] data = getData();

		final JTable table = new JTable();

		tables = new String[] {"error"};
		try
		{
			// If the lookup fails, the table combo offers only "error".
			tables = t.getObjectsFromPool("","TABLE,VIEW");
		}
		catch (Exception e){}

		MyTableModel model = new MyTableModel(this, data, head);
		table.setModel(model);
		table.setRowHeight(20);

		final JComboBox jcb1 = new JComboBox(tables);
		final JComboBox jcb2 = new JComboBox();
		final JComboBox jcb3 = new JComboBox();
		final JComboBox jcb4 = new JComboBox();

		jcb1.setEditable(true);
		jcb2.setEditable(true);
		jcb3.setEditable(true);
		jcb4.setEditable(true);

		// Adds a blank first choice to each combo, so an empty cell can be selected.
		jcb1.insertItemAt("", 0);
		jcb2.insertItemAt("", 0);
		jcb3.insertItemAt("", 0);
		jcb4.insertItemAt("", 0);

		table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(jcb1));
		// Columns 1 to 3 use MyCellEditor, which builds its column choices from the table named in
		// column 0 of the same row.
		table.getColumnModel().getColumn(1).setCellEditor(new MyCellEditor(this, jcb2, model));
		table.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor(this, jcb3, model));
		table.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(this, jcb4, model));

		// Reacts only on every second action event of the table combo. It writes blanks into the
		// selected row's other columns and into column 3 of the row below, because that column
		// refers to the row above.
		jcb1.addActionListener(new ActionListener()
		{
			int mcount = 0;
			public void actionPerformed(ActionEvent ae)
			{
				// mcount alternates 1,0,1,0, so the body runs on the 2nd, 4th and later events.
				mcount++;
				mcount %= 2;

				if (mcount == 0)
				{
					int selectrow = table.getSelectedRow();
					if (selectrow > -1)
					{
						table.setValueAt("", selectrow, 1);
						table.setValueAt("", selectrow, 2);
						table.setValueAt("", selectrow, 3);

						if (table.getRowCount() > selectrow + 1)
							table.setValueAt("", selectrow + 1, 3);

					}
				}

			}

		});

		JScrollPane jscp = new JScrollPane(table);
		jscp.setBounds(0, 0, 650, 350);
		con.add(jscp, null);

		JButton jb1 = new JButton("新增");
		JButton jb2 = new JButton("刪除");
		JButton jb3 = new JButton("設定完成");

		jb1.setBounds(175, 360, 80, 30);
		jb2.setBounds(275, 360, 80, 30);
		jb3.setBounds(370, 360, 100, 30);

		jb1.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				// A new blank row is appended to tempVector. The model holds a fixed array, so the
				// model and all four editors are rebuilt from getData.
				String[] ad = new String[]{"", "", "",""};
				tempVector.add(ad);
				MyTableModel model = new MyTableModel(bDesignSelfPro.this, getData(), head);
				table.setModel(model);
				table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(jcb1));
				table.getColumnModel().getColumn(1).setCellEditor(new MyCellEditor(bDesignSelfPro.this, jcb2, model));
				table.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor(bDesignSelfPro.this, jcb3, model));
				table.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(bDesignSelfPro.this, jcb4, model));
			}
		}
		);
		jb2.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				int[] rowselect = table.getSelectedRows();
				// Removes rows from the highest selected index down, so earlier removals do not
				// shift indices still to be removed. Selecting rows 1 and 3 removes row 3 first,
				// then row 1.
				for (int i = rowselect.length - 1; i >= 0; i--)
				{
					tempVector.removeElementAt(rowselect[i]);
				}
				MyTableModel model = new MyTableModel(bDesignSelfPro.this, getData(), head);
				table.setModel(model);
				table.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(jcb1));
				table.getColumnModel().getColumn(1).setCellEditor(new MyCellEditor(bDesignSelfPro.this, jcb2, model));
				table.getColumnModel().getColumn(2).setCellEditor(new MyCellEditor(bDesignSelfPro.this, jcb3, model));
				table.getColumnModel().getColumn(3).setCellEditor(new MyCellEditor(bDesignSelfPro.this, jcb4, model));
			}
		}
		);
		// Checks each row's table, display column and data column, and reports the first blank one
		// with its 1-based row number. The upper-level column may stay blank, and the dialog hides
		// only when every row passes.
		jb3.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				boolean isWarnning = false;
				int rowcount = table.getRowCount();
				for(int i=0;i<rowcount;i++)
				{
					String temp = table.getValueAt(i,0).toString();
					if(temp.trim().length()==0)
					{
						isWarnning = true;
						JOptionPane.showMessageDialog(con, "第" + (i+1) + "筆必須選擇table");
						break;
					}
					temp = table.getValueAt(i,1).toString();
					if(temp.trim().length()==0)
					{
						isWarnning = true;
						JOptionPane.showMessageDialog(con, "第" + (i+1) + "筆必須選擇顯示欄位");
						break;
					}
					temp = table.getValueAt(i,2).toString();
					if(temp.trim().length()==0)
					{
						isWarnning = true;
						JOptionPane.showMessageDialog(con, "第" + (i+1) + "筆必須選擇資料欄位");
						break;
					}
				}
				if(isWarnning)
					return;
				jd.setVisible(false);
			}
		}
		);
		con.add(jb1, null);
		con.add(jb2, null);
		con.add(jb3, null);

		// The rows need no copying on close, because the model already wrote into tempVector.
		jd.show();
	}

	/**
	 * Selects radio button type1 and clears all the others. type is taken from the button's label,
	 * or "" if the click left it unselected. Index 4 also opens the "自定預設值" text editor on value.
	 */
	public void setInitProType(int type1)
	{
		int i;

		if (rb[type1].isSelected())
		{
			type = rb[type1].getText();
		}
		else
		{
			type = "";
		}
		for(i=0;i<rb.length;i++)
		{
			if (i != type1)
			{
				rb[i].setSelected(false);
			}
			else
			{
				rb[i].setSelected(true);
			}

		}
		if(type1 == 4 && rb[type1].isSelected())
		{
			value1 = bTextEditor.showDialog(root,"自定預設值",value);
		}
	}

	/**
	 * Lays out seven radio buttons, the calendar-year combo, two signed number fields and three
	 * buttons in pane. It loads any existing settings from o into value to preselect a choice, and
	 * wires the confirm, clear and cancel buttons.
	 */
	public void setAuxType(Container pane)
	{
		pane.setLayout(new BorderLayout());
		JPanel comp = new JPanel(); 		//south button panels

		JPanel jp2 = new JPanel();
		jp2.setLayout(null);
		jp2.setPreferredSize(new Dimension(1000,180));

		pane.add(jp2,"North");
		pane.add(j2,"Center");
		pane.add(comp,"South");

		// No ButtonGroup is used; setAuxProType keeps the seven buttons mutually exclusive.
		rb = new JRadioButton[7];
		jcb = new JComboBox[1];
		text = new textfield[2];
		vector = new Vector();
		tempVector = new Vector();

		rb[0] = new JRadioButton("日曆");
		rb[1] = new JRadioButton("數字");
		rb[2] = new JRadioButton("分類查詢設定");
		rb[3] = new JRadioButton("表格查詢設定");
		rb[4] = new JRadioButton("自定程式");
		rb[5] = new JRadioButton("組織圖");
		rb[6] = new JRadioButton("組織圖(含子部門)");

		rb[0].setActionCommand("日曆");
		rb[1].setActionCommand("數字");
		rb[2].setActionCommand("分類查詢設定");
		rb[3].setActionCommand("表格查詢設定");
		rb[4].setActionCommand("自定程式");
		// The two department buttons use action commands "dept" and "dept_in" instead of their
		// labels, and these become the stored type.
		rb[5].setActionCommand("dept");
		rb[6].setActionCommand("dept_in");

		// Bounds are placed by position, not by index: rb[2] sits in the second row and rb[4]
		// above rb[3].
		rb[0].setBounds(40,20,60,30);
		rb[2].setBounds(40,50,120,30);
		rb[1].setBounds(40,80,60,30);
		rb[3].setBounds(40,140,120,30);
		rb[4].setBounds(40,110,120,30);
		rb[5].setBounds(400,20,200,30);
		rb[6].setBounds(400,50,200,30);

		rb[0].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setAuxProType(0);
			}

		}
		);
		rb[1].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setAuxProType(1);
			}

		}
		);
		// Class query and table query open their editors at once after the selection.
		rb[2].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setAuxProType(2);
				classWithQuery();
			}

		}
		);
		rb[3].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setAuxProType(3);
				setTableQuery();
			}

		}
		);
		// Opens the custom-program editor. The existing "defaultvalue" program is used if present;
		// otherwise a template program named "PL" plus the current milliseconds is built. The
		// edited result goes back into assist_data under "defaultvalue".
		rb[4].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setAuxProType(4);

				Object preb = assist_data.get("defaultvalue");
				if (preb == null) preb = new Hashtable();
				Hashtable b = (Hashtable)preb;
				Hashtable data=new Hashtable();

				// An empty or missing program gets the full template: imports, a class extending
				// bproc, an information method and a getDefaultValue method head.
				if (b.size()==0) {
					String prgname = ""+(new Date()).getTime();
					data.put("prgname","PL"+prgname);
					data.put("content","return value;");
					data.put("import",
							"import javax.swing.*;\r\n"+
							"import jcx.jform.bproc;\r\n"+
							"import java.io.*;\r\n"+
							"import java.util.*;\r\n"+
							"import jcx.util.*;\r\n"+
							"import jcx.html.*;\r\n"+
							"import jcx.db.*;\r\n"+
							"import cLabel;\r\n"+
							"\r\n"
					);
					data.put("classHead"," extends bproc{\r\n");
					data.put("classEnd","}\r\n}\r\n");
					String str = performer.toEscapeUnicode("---------Assist------------");
					data.put("info","public String getInformation(){\r\n"+
							"\treturn \""+str+"\";\r\n"+
							"}\r\n");
					data.put("methodHead","public String getDefaultValue(String value)throws Throwable{\r\n");
				} else {
					data = (Hashtable)b;
					// An existing program without an "info" entry gets the same information method
					// added.
					if (data.get("info") == null) {
						String str = performer.toEscapeUnicode("---------Assist------------");
						data.put("info","public String getInformation(){\r\n"+
								"\treturn \""+str+"\";\r\n"+
								"}\r\n");
					}
				}

				Vector vbrclass = null;
				if (vbrclass == null) vbrclass = new Vector();
				// Snapshot of imports plus body, used to detect an edit that changed nothing.
				String mstring = ""+data.get("import")+data.get("content");
				String name = "proc";
				// In html mode, a JavaScript function is generated once, named after the element.
				// For example, element "F1" gets "assist_F1()", whose body opens /calendar.jsp
				// near the mouse.
				if (html) {
					String ename = (String)bDesignSelfPro.this.data.get("name");
					data.put("script", new Boolean(true));
					String sname = (String)data.get("script_name");
					if (sname == null) {
						sname = "assist_"+ename+"()";
						data.put("script_name",sname);
						data.put("content","function "+sname+" {\r\n"+
						"  window.open('/calendar.jsp?key="+ename+"','TITLE','toolbar=0,location=0,directories=0,status=0,menubar=0,scrollbars=0,resizable=0,titlebar=0,top='+event.screenY+',left='+(event.screenX+8)+',width=300,height=180');\r\n"+
						"}");
					}
					name = "JAVA_SCRIPT";
				}
				Hashtable tmp = bTextEditor.showDialog((Component)rb[4],name,data);
				// In dialog mode, an unchanged imports-and-body pair leaves assist_data untouched.
				if (bTextEditor.dialog_mode) {
					if ( mstring.equals(""+tmp.get("import")+tmp.get("content")))
						return;
				}
				if (tmp == null) return;
				data = tmp;
				// A "remove" entry in the editor result stores an empty program instead of the
				// edited one.
				if (data.get("remove")!=null) b = new Hashtable();
				else b = data;
				assist_data.put("defaultvalue",b);

			}

		}
		);
		rb[5].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setAuxProType(5);
			}

		}
		);

		rb[6].addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				setAuxProType(6);
			}

		}
		);

		text[0] = new textfield(this, "");
		text[0].setBounds(110,80,120,30);
		// Both range fields accept a leading minus sign. isDot stays false, so they take no
		// decimal point.
		text[0].isSign = true;
		JLabel lab = new JLabel("～");
		lab.setBounds(240,80,15,30);
		text[1] = new textfield(this, "");
		text[1].setBounds(260,80,120,30);
		text[1].isSign = true;
		JButton jb = new JButton("確定");
		jb.setMargin(new Insets(0,0,0,0));
		String s[] = {"西元年","民國年"};
		jcb[0] = new JComboBox(s);
		jcb[0].setBounds(110,20,80,30);

		jp2.add(rb[0]);
		jp2.add(jcb[0],null);
		// In html mode, the number-range and class-query controls are not added to the panel.
		if(!html)
		{
			jp2.add(rb[1],null);
			jp2.add(text[0],null);
			jp2.add(lab,null);
			jp2.add(text[1],null);
		}
		if(!html)
		{
			jp2.add(rb[2],null);
			jp2.add(new JLabel(""));
		}
		jp2.add(rb[3],null);
		jp2.add(new JLabel(""));
		jp2.add(rb[4],null);
		jp2.add(rb[5],null);
		jp2.add(rb[6],null);

		Object o = this.o;
		// Existing settings are copied key by key into the result table, so confirming without
		// changes keeps them.
		if(o!=null && ((Hashtable)o).size()!=0) {
			value1 = (Hashtable)this.o;
			Enumeration e = value1.keys();
			while(e.hasMoreElements())
			{
				String key = e.nextElement().toString();
				value.put(key,value1.get(key));
			}
			if(value.containsKey("type"))
				type = value.get("type").toString();
			// Selects the radio button matching the stored type. The calendar type also restores
			// the year style, and class query takes over the stored row Vector.
			if(type.equals("日曆") ){
				rb[0].setSelected(true);
				if(value.containsKey("日曆"))
					jcb[0].setSelectedItem(value.get("日曆").toString().trim());
			}else if( type.equals("數字") ){
				rb[1].setSelected(true);
				text[0].setText(value.get("數字1").toString());
				text[1].setText(value.get("數字2").toString());
			}else if( type.equals("分類查詢設定") ){
				rb[2].setSelected(true);
				if(value.containsKey("分類對應"))
					tempVector = (Vector)value.get("分類對應");
			}else if( type.equals("自定程式") ){
				rb[4].setSelected(true);
			}else if( type.equals("表格查詢設定") ){
				rb[3].setSelected(true);
			}else if( type.equals("dept") ){
				rb[5].setSelected(true);
			}else if( type.equals("dept_in") ){
				rb[6].setSelected(true);
			}else {
				// Any other stored type, including a missing one, selects the number-range button.
				rb[1].setSelected(true);
			}
		}

		JButton ok = new JButton("取消");
		ok.setMargin(new Insets(0,0,0,0));
		// Confirm writes "type" plus the keys that belong to the current choice into value, then
		// hides the dialog. If type is empty, only the hide happens.
		jb.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					if(type.equals("日曆"))
					{
						value.put("type",type);
						value.put("日曆",jcb[0].getSelectedItem().toString());
					}
					else if( type.equals("分類查詢設定")  )
					{
						value.put("type",type);
						value.put("分類對應",tempVector);
					}
					else if( type.equals("數字") )
					{
						value.put("type",type);
						value.put("數字1",text[0].getText());
						value.put("數字2",text[1].getText());
					}
					else if( type.equals("自定程式") ){
						value.put("type",type);

						Object o = assist_data.get("defaultvalue");
						if (o != null) value.put("defaultvalue",o);

					} else if( type.equals("dept") ){
						value.put("type",type);
					} else if( type.equals("dept_in") ){
						value.put("type",type);
					}
					else if( type.equals("表格查詢設定")  )
					{
						// Table query stores tempVector under "data". inputtype_text_4 and the
						// related entries are stored only when a database is selected.
						value.put("type","表格查詢設定");
						value.put("data",tempVector);

						Object cap = jcombo.getSelectedItem();
						// Joins table, display column, selected columns and database with sep. For
						// example, "T1", "NAME", "A,C" and "[Form]" give
						// T1[{!@#}]NAME[{!@#}]A,C[{!@#}][Form].
						String str = tjl.getText()+sep+tjl2.getText()+sep+tjl3.getText()+sep+cap;

						if (cap != null) {
							value.put("inputtype_text_4",str);
							Object obj = assist_data.get("list");
							if (obj != null) value.put("list",obj);
							obj = assist_data.get("indices");
							if (obj != null) value.put("indices",obj);
							obj = assist_data.get("自定查詢條件");
							if (obj != null) value.put("自定查詢條件",obj);
						}

					}
					setVisible(false);
				}
			}
		);
		// Cancel only hides the dialog; value keeps whatever was copied in while loading.
		ok.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					setVisible(false);
				}
			}
		);

		JButton ok1 = new JButton("清除設定");
		ok1.setMargin(new Insets(0,0,0,0));
		ok1.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Clear empties the caller's result table before hiding.
					value.clear();
					setVisible(false);
				}
			}
		);
		comp.add(jb,null);
		comp.add(ok1,null);
		comp.add(ok,null);

	}

	/**
	 * Replaced with new fields by getpulldownPanel; the confirm button reads whichever set is
	 * current.
	 */
	JTextField tjl = new JTextField("");
	JTextField tjl2 = new JTextField("");
	JTextField tjl3 = new JTextField("");
	final JComboBox jcombo=new JComboBox();

	/**
	 * Column names of the table last loaded by rebuild_list.
	 */
	Vector table_col = new Vector();
	JTable jtable = new JTable();
	JList jl,jl2,jl3;
	/**
	 * Loads the columns of the table selected in jl1 from the database chosen in jcombo and fills
	 * jl2 and jl3 with them. With v3 it restores the saved display column and selected column
	 * indices; without it both lists select their first entry.
	 */
	void rebuild_list(JList jl1,JList jl2,JList jl3,String v3) {
		String key1 = (String)jl1.getSelectedValue();
		String key = (String)jcombo.getSelectedItem();
		if (key == null) key = "[Form]";
		String[][] columns;
		try {
			talk t1 = null;
			// "[Form]", or no selection at all, uses the dialog's own connection; any other name
			// is looked up through performer.getTalk.
			if (key.equals("[Form]")) t1 = t;
			else {
				t1 = performer.getTalk(key);
			}
			// On failure, the message is shown and the lists keep their earlier contents.
			columns = t1.getColumnsFromPool(key1);
		} catch(Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(jl1,"Can not retrive tables\n"+e.toString());
			return;
		}
		table_col.removeAllElements();
		String str[] = new String[columns.length];
		for(int i=0;i<str.length;i++) {
			str[i] = columns[i][0];
			table_col.addElement(columns[i][0]);
		}
		jl2.setListData(str);
		jl3.setListData(str);
		if (v3 == null) {
			jl2.setSelectedIndex(0);
			jl3.setSelectedIndex(0);
		} else {
			// The split parts are read here as table, display column and data columns, the order
			// in which the confirm button joins them.
			Vector v0 = cLabel.getSep(v3);
			String key1_1 = (String)v0.elementAt(0);
			String key2 = (String)v0.elementAt(1);
			String key3 = (String)v0.elementAt(2);
			tjl2.setText(key2);
			tjl3.setText(key3);
			jl2.setSelectedValue(key2,true);
			// Multiple selections are restored from indices saved by the jl3 listener, not from
			// the text of the saved columns.
			int [] indices = (int[])assist_data.get("indices");
			if (indices != null) jl3.setSelectedIndices(indices);
			// If the saved display column is no longer in the table, the first column is selected.
			if (jl2.getSelectedIndex() == -1) jl2.setSelectedIndex(0);
		}

	}


	/**
	 * Prints every key and value of p1 to standard output with s as a prefix; any null value would
	 * throw on toString.
	 */
	private void showHash(Hashtable p1,String s) {
		System.out.println("-----------------"+s+"'s Hashtable 內容開始");
		Enumeration e = p1.keys();
		while(e.hasMoreElements()){
			String key = e.nextElement().toString();
			String v = p1.get(key).toString();
			System.out.println(s+key+"  ====>"+v);
		}
		System.out.println("-----------------"+s+"'s Hashtable 內容結束");
	}

	/**
	 * Copies tempVector's rows into an array for MyTableModel. An empty Vector first gets one
	 * blank row, so the table always has at least one row. tempHash must be set before this call.
	 */
	public String[][] getData()
	{
		int rowCount = tempVector.size();
		if(rowCount == 0)
		{
			String s[] = {"","","",""};
			tempVector.addElement(s);
			rowCount = 1;
		}
		String[][] value = new String[rowCount][4];

		// Gives the blank table name a single empty column choice, so a row with no table chosen
		// needs no column lookup.
		if(!tempHash.containsKey(""))
		{
			String s[] = {""};
			tempHash.put("", s);
		}

		for(int i=0;i<value.length;i++)
		{
			// Rows are shared, not copied, so cell edits reach tempVector.
			value[i] = (String[])tempVector.elementAt(i);
		}
			return value;

	}

	/**
	 * Opens the dialog in a test frame. The first argument picks the mode: 1 and 2 pick two
	 * titles, 3 opens "assist" with a connection, and anything else, including a missing or
	 * non-numeric argument, opens "預設值".
	 */
	public static void main(String[] args)
	{
		try
		{
			// The version check compares strings, not numbers.
			if (System.getProperty("java.version").compareTo("1.1.2") < 0)
			{
				System.out.println("!!!WARNING: Swing must be run with a " +
								   "1.1.2 or higher version VM!!!");
			}

			JFrame frame = new JFrame();
			frame.addNotify();
			frame.setBackground(Color.lightGray);
			frame.setSize(500, 600);
			frame.getContentPane().setLayout(null);
			Hashtable ht = new Hashtable();
			talk t1 = new talk("sybase", "203.0.113.5,5000", "DB_USER", "DB_PASSWORD", "SMS");
			int i = 0 ;
			try
			{
				i=Integer.parseInt(args[0]);
			}
			catch(Exception e){}
			if(i==1)
			{
				showDialog(frame,"自定顯示格式",null);
			}
			else if(i==2)
			{
				showDialog(frame,"自定欄位檢核",null);
			}
			else if(i==3)
			{
				// Only this branch passes the title "assist" and a connection, so only it builds
				// the radio panel.
				showDialog(frame,"assist",null,t1,new Hashtable());

			}
			else
			{
				showDialog(frame,"預設值",null);
			}
			frame.pack();
		}
		catch (Throwable t)
		{
			System.out.println("uncaught exception: " + t);
			t.printStackTrace();
		}
	}
	/* separator between the parts stored in inputtype_text_4 */
	String sep = "[{!@#}]";
	/**
	 * Table and view names shown in the class-query table combo, or {"error"} when the lookup
	 * fails.
	 */
	public String tables[];
    /**
     * Builds the table-query picker. It has three list columns (tables, display column, data
     * columns), each headed by a text field, plus a database combo and a custom-query button on
     * the right. The selections are restored from inputtype_text_4 in assist_data. It returns null
     * if the table list cannot be loaded.
     */
    private JPanel getpulldownPanel(){

		JPanel int_jp1 = new JPanel(new BorderLayout());
		Container jp = new JPanel();
		jp.setLayout(new GridLayout(0,3));
		String v3 = (String)assist_data.get("inputtype_text_4");
		Container jp0 = new JPanel(new BorderLayout());

		jp0.add(new JLabel("Database:"),"North");
		jp0.add(jcombo,"South");

		// The database list is rebuilt on each call: "[Form]", "內建資料庫", then each configured
		// database whose type is not LDAP.
		jcombo.removeAllItems();
		jcombo.addItem("[Form]");
		jcombo.addItem("內建資料庫");
		for(int i = 0 ; i < performer.db_config.size() ; i++)
		{
			bDBCFGData dbtmp = (bDBCFGData)performer.db_config.elementAt(i);
			if(!dbtmp.f_type.equals("LDAP"))
				jcombo.addItem(dbtmp.f_name);
		}
		String key = "[Form]";
		// The saved database is the fourth part of inputtype_text_4; an empty part keeps "[Form]".
		if (v3 != null) {
			Vector v0 = cLabel.getSep(v3);
			if (!(v0.elementAt(3)).equals("")) key = (String)v0.elementAt(3);
		}
		jcombo.setSelectedItem(key);

		// Changing the database reloads the table list and keeps the previous table selected if
		// the new list also has it.
		jcombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String key = (String)jcombo.getSelectedItem();
				if (key == null) key = "[Form]";
				try {
					talk t1 = null;
					if (key.equals("[Form]")) t1 = t;
					else {
						t1 = performer.getTalk(key);
					}
					if (t1 ==null) return;
					String[] list_tables = t1.getObjectsFromPool("","TABLE,VIEW");
					if (jl != null) {
						Object obj_jl = jl.getSelectedValue();
						jl.setListData(list_tables);
						jl.setSelectedValue(obj_jl,true);
					}
				} catch(Exception e1) {
					e1.printStackTrace();
					JOptionPane.showMessageDialog(null,"Can not retrive tables\n"+e1.toString());
					return;
				}
			}
		});
		// For the first load, an unknown database name falls back to the dialog's own connection.
		talk t1 = null;
		if (key.equals("[Form]")) t1 = t;
		else {
			t1 = performer.getTalk(key);
			if (t1 == null) t1 = t;
		}
		String list_tables[];
		try {
			list_tables = t1.getObjectsFromPool("","TABLE,VIEW");
		} catch(Exception e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(jp,"Can not retrive tables\n"+e.toString());
			return null;
		}
		// Every list and text field is created anew here; the handlers and the confirm button read
		// them through the fields.
		jl = new JList(list_tables);
		jl.setSelectedIndex(0);
		jl.setVisibleRowCount(12);
		JScrollPane JP = new JScrollPane();
      	JP.getViewport().add(jl);

		jl2 = new JList();
		jl2.setVisibleRowCount(12);
		JScrollPane JP2 = new JScrollPane();
      	JP2.getViewport().add(jl2);

		jl3 = new JList();
		jl3.setVisibleRowCount(12);
		JScrollPane JP3 = new JScrollPane();
      	JP3.getViewport().add(jl3);

		jl.setFont(new Font("Dialog", Font.PLAIN, 12));
		jl2.setFont(new Font("Dialog", Font.PLAIN, 12));
		jl3.setFont(new Font("Dialog", Font.PLAIN, 12));

		tjl = new JTextField("");
		tjl2 = new JTextField("");
		tjl3 = new JTextField("");

		Container jp1 = new JPanel();
		jp1.setLayout(new BorderLayout());
		Container jp2 = new JPanel();
		jp2.setLayout(new BorderLayout());
		Container jp3 = new JPanel();
		jp3.setLayout(new BorderLayout());

		jp1.add(new JLabel(performer.getMessage("bDesignProperties.msg60")),"North");
		jp2.add(new JLabel(performer.getMessage("bDesignProperties.msg61")),"North");
		jp3.add(new JLabel(performer.getMessage("bDesignProperties.msg62a")),"North");
		if (v3 == null) {
			jl.setSelectedIndex(0);
			tjl.setText((String)jl.getSelectedValue());
		} else {
			// The saved table is the text before the first sep.
			String key1_1 = v3.substring(0,v3.indexOf(sep));
			jl.setSelectedValue(key1_1,true);
			if (jl.getSelectedIndex() == -1) jl.setSelectedIndex(0);
			tjl.setText(key1_1);
		}
		// Must run after jl has a selection, because rebuild_list reads jl's selected value.
		rebuild_list(jl,jl2,jl3,v3);

	    jl.addListSelectionListener(
		      new ListSelectionListener() {
		        public void valueChanged(ListSelectionEvent e) {
		          // Adjusting events are skipped, so a table change rebuilds the column lists once
		          // per final selection.
		          if (e.getValueIsAdjusting() == true) { return; }
		          JList list = (JList)e.getSource();
					if (list.getSelectedValue()== null) return;
		          tjl.setText(list.getSelectedValue().toString());
		          rebuild_list(list,jl2,jl3,null);
		        }
		      }
			);

	    jl2.addListSelectionListener(
		      new ListSelectionListener() {
		        public void valueChanged(ListSelectionEvent e) {
		          if (e.getValueIsAdjusting() == true) { return; }
		          JList list = (JList)e.getSource();
					if (list.getSelectedValue()== null) return;
		          tjl2.setText(list.getSelectedValue().toString());
		        }
		      }
			);

	    // Joins the selected column names with commas; selecting A and C gives "A,C". It also
	    // saves the selected indices for rebuild_list and passes the names to bf.
	    jl3.addListSelectionListener(
		      new ListSelectionListener() {
		        public void valueChanged(ListSelectionEvent e) {
		          if (e.getValueIsAdjusting() == true) { return; }

		          JList list = (JList)e.getSource();
					Object[] os1 = list.getSelectedValues();
					String os = "";
					for(int i=0;i<os1.length;i++) os += ","+os1[i];
					if (os.length()>0) os = os.substring(1);
		          tjl3.setText(os);
		          int [] indices = list.getSelectedIndices();
		          if (indices != null) assist_data.put("indices",indices);

				  // bf is set by setTableQuery before it calls this method.
				  bf.addField(os1);
		        }
		      }
			);

			Container c1 = new JPanel(new BorderLayout());
			Container c2 = new JPanel(new BorderLayout());
			Container c3 = new JPanel(new BorderLayout());

			c1.add(tjl,"North");
			c2.add(tjl2,"North");
			c3.add(tjl3,"North");

			c1.add(JP,"Center");
			c2.add(JP2,"Center");
			c3.add(JP3,"Center");

			jp1.add(c1,"Center");
			jp2.add(c2,"Center");
			jp3.add(c3,"Center");

			jl.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
			jl2.setSelectionMode(ListSelectionModel.SINGLE_SELECTION );
			// Only the data-column list allows several selections.
			jl3.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );

		jp.add(jp1);
		jp.add(jp2);
		jp.add(jp3);

		int_jp1.add(jp,"Center");

		Container jp4 = new JPanel(new BorderLayout());
		AbstractButton bta = new JButton(performer.getMessage("bDesignProperties.msg63"));
		bta.setMargin(new Insets(0,0,0,0));
		// Opens the custom query editor. A missing or empty "自定查詢條件" gets a template named "PQ"
		// plus the current milliseconds that extends bQuery and returns "". The edited result is
		// stored back unless the editor returns null.
		bta.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Hashtable b = (Hashtable)assist_data.get("自定查詢條件");
				if (b == null) b = new Hashtable();
				if (b.size()==0) {
					String prgname = ""+(new Date()).getTime();
					b.put("prgname","PQ"+prgname);
					String msg = "";
					// Explanatory comment lines are added to the template only when locale_str is
					// empty.
					if (performer.locale_str.length() == 0) {
						msg = "// 回傳值為自定查詢條件\r\n"+
								"// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n";
					}
					b.put("content",msg+"return \"\";");
					b.put("import",
							"import javax.swing.*;\r\n"+
							"import jcx.jform.bQuery;\n"+
							"import java.io.*;\n"+
							"import java.util.*;\n"+
							"import jcx.util.*;\n"+
							"import jcx.html.*;\n"+
							"import jcx.db.*;\n"+
							"\n"
					);
					b.put("classHead"," extends bQuery{\n");
					b.put("classEnd","}\n");
					b.put("methodHead","public String getFilter()throws Throwable{\n");
					b.put("methodEnd","}\n");
					// The information text names the element and its caption, taken from
					// assist_data.
					String info = performer.toEscapeUnicode("---------------"+assist_data.get("name")+"("+assist_data.get("caption")+")"+".setf_defined_where_clause()----------------");
					b.put("info","public String getInformation(){\r\n"+
							"\treturn \""+info+"\";\r\n"+
							"}\r\n");
				}
				Hashtable tmp = bTextEditor.showDialog((Component)e.getSource(),"Query",b);
				if (tmp == null) return;
				assist_data.put("自定查詢條件",tmp);
			}
		});
		jp4.add(bta,"South");
		jp4.add(jp0,"North");

		int_jp1.add(jp4,"East");
		return int_jp1;
	}

	/**
	 * Recompiles the program in value under a new name that keeps the first two characters and
	 * appends the current milliseconds. For example, "PL123" becomes "PL" plus the time. The new
	 * name is stored only when compilation returns an empty message.
	 */
	final void compile_and_store() {
		try {
			String prgname = (String)value.get("prgname");
			prgname = prgname.substring(0,2) + (new Date()).getTime();
			String message = baApplet.compile_and_store(value,value.get("content").toString(),prgname);
			if (message.length() == 0) {
				value.put("prgname",prgname);
			} else {
				JOptionPane.showMessageDialog(bDesignSelfPro.this,"編譯發生錯誤\n"+message);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same selection logic as setInitProType; index 3 opens the "自定顯示格式" editor on value.
	 */
	public void setShowProType(int type1)
	{
		int i;

		if (rb[type1].isSelected())
		{
			type = rb[type1].getText();
		}
		else
		{
			type = "";
		}
		for(i=0;i<rb.length;i++)
		{
			if (i != type1)
			{
				rb[i].setSelected(false);
			}
			else
			{
				rb[i].setSelected(true);
			}

		}
		if(type1 == 3 && rb[type1].isSelected())
		{
			value1 = bTextEditor.showDialog(root,"自定顯示格式",value);
		}
	}

	/**
	 * Same selection logic as setInitProType. Index 3 takes type from the second year combo, and
	 * index 4 opens the "自定欄位檢核" editor.
	 */
	public void setCheckProType(int type1)
	{
		int i;

		if (rb[type1].isSelected())
		{
			type = rb[type1].getText();
		}
		else
		{
			type = "";
		}
		for(i=0;i<rb.length;i++)
		{
			if (i != type1)
			{
				rb[i].setSelected(false);
			}
			else
			{
				rb[i].setSelected(true);
			}

		}
		if(type1 == 3)
		{
			type = jcb[1].getSelectedItem().toString();
		}
		else if(type1 == 4)
		{
			value1 = bTextEditor.showDialog(root,"自定欄位檢核",value);
		}
	}

	/**
	 * Fills the center area with a bDesignSelfList over assist_data and the picker from
	 * getpulldownPanel. bf is created first because the picker's column list forwards selections
	 * to it.
	 */
	public void setTableQuery()
	{
		bf = new bDesignSelfList(assist_data);
		bf.updateUI();
		bf.setPreferredSize(new Dimension(1000, 160));

		j2.add(bf, "Center");
		JComponent cab = getpulldownPanel();
		cab.setPreferredSize(new Dimension(1000, 200));

		j2.add(cab, "North");
		j2.doLayout();
		j2.updateUI();
	}

	/**
	 * Takes type from the action command and keeps exactly one radio button selected, even when
	 * the click would have unselected it.
	 */
	public void setAuxProType(int type1)
	{
		type = rb[type1].getActionCommand();
		for(int i=0;i<rb.length;i++)
		{
			if (i != type1)
			{
				rb[i].setSelected(false);
			}
			else
			{
				rb[i].setSelected(true);
			}
		}
	}

	/**
	 * Table model over a fixed array. Every cell is editable, and writes go straight into the row
	 * arrays passed in.
	 */
	public static class MyTableModel extends AbstractTableModel {
	    final String[]   columnNames;
	    final Object[][] data;
	    final bDesignSelfPro owner;

		public int getColumnCount()
		{
			return columnNames.length;
		}

	    public int getRowCount()
		{
			return data.length;
	    }

		public String getColumnName(int col)
		{
			return columnNames[col];
	    }

		public boolean isCellEditable(int row, int col)
		{
			return true;
	    }

		public Object getValueAt(int row, int col)
		{
			return data[row][col];
	    }

		public void setValueAt(Object value, int row, int column)
		{
			// Null and empty values are ignored, so a cell cannot be set to "" through this model.
			if(value==null) return;
			if(value.toString().equals("")) return;
			data[row][column] = value+"";
			fireTableCellUpdated(row, column);
	    }

		public MyTableModel(bDesignSelfPro owner,String data[][],String columnNames[])
		{
			super();
			this.owner = owner;
	    	this.columnNames = columnNames;
		    this.data = data;
	    }

	}

	/**
	 * Editor for the column cells of the class-query table. It builds a fresh combo of column
	 * names for each edit and pushes the chosen item into the model as soon as it changes.
	 */
	static class MyCellEditor extends DefaultCellEditor
	{
		protected JComponent editorComponent;
		/**
		 * Shadows the superclass field; getTableCellEditorComponent returns this one for column 0
		 * and for row 0 of column 3.
		 */
		protected int clickCountToStart = 1;
		TableModel tm = null;
		final bDesignSelfPro owner;

	  	public MyCellEditor(bDesignSelfPro owner,final JComboBox jcb,TableModel tm1)
	  	{
			super(jcb);
			this.owner = owner;
			tm = tm1;
			MCEditor(jcb);
	  	}

	  	public java.awt.Component getTableCellEditorComponent
		  (
		  	final JTable table,
		  	Object value,
		  	boolean isSelected,
		  	final int row,
		   	final int column
		  )
	  	{
			final int x1 = row;
			final int y1 = column;
			// Display and data columns list the columns of the table in column 0 of the same row:
			// they come from tempHash if cached, otherwise from the form connection. A failed
			// lookup gives an empty list.
			if(column == 1 || column == 2)
			{
				String tb = table.getValueAt(row,0).toString();
				String s[] = new String[0];
				if(owner.tempHash.containsKey(tb))
				{
					s = (String[])owner.tempHash.get(tb);
				}
				else
				{
					try
					{
						String fields[][] = owner.t.getColumnsFromPool(tb);
						s = new String[fields.length];
						for(int i=0;i<s.length;i++)
							s[i] = fields[i][0].trim();
					}
					catch(Exception e){}
				}
				final JComboBox jcb = new JComboBox(s);
				jcb.setEditable(true);
				// The row and column are captured in x1 and y1, so each combo writes back to the
				// cell it was opened for.
				jcb.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent ae)
					{
						tm.setValueAt(jcb.getSelectedItem(), x1, y1);
					}

				}
				);
				return jcb;
			}
			else if(column == 3)
			{
				// The first row has no row above it, so it uses the shared combo set to the cell's
				// current value.
				if(row==0)
				{
					((JComboBox)editorComponent).setSelectedItem(table.getValueAt(row, 3));
				}
				else
				{

					String tb = table.getValueAt(row,0).toString();
					String s[] = new String[0];

					if(owner.tempHash.containsKey(tb))
					{
						s = (String[])owner.tempHash.get(tb);
					}
					else
					{
						try{
								String fields[][] = owner.t.getColumnsFromPool(tb);
								s = new String[fields.length];
								for(int i=0;i<s.length;i++)
									s[i] = fields[i][0].trim();
								// Only this path stores fetched column lists in tempHash, so later
								// edits of that table reuse them.
								owner.tempHash.put(tb, s);
						}
						catch(Exception e){}
					}

					// This combo is not editable, unlike those for the display and data columns.
					final JComboBox jcomb = new JComboBox(s);
					jcomb.addActionListener(new ActionListener()
					{
						public void actionPerformed(ActionEvent ae)
						{
							tm.setValueAt(jcomb.getSelectedItem(), x1, y1);
						}
					}
					);
					return jcomb;
				}
			}

			return editorComponent;
	  	}

	    public void MCEditor(JComboBox cb)
	    {
	      	editorComponent = cb;
	     	// Sets the lightweight keyboard-navigation client property on the shared combo.
	     	editorComponent.putClientProperty("JComboBox.lightweightKeyboardNavigation", "Lightweight");
	    }

	}

	/**
	 * Text field that filters typed characters by the key code of the preceding key press. It
	 * allows at most maxLength characters when maxLength is above 0.
	 */
	public static class textfield extends JTextField{
		/**
		 * 0 means no length limit.
		 */
		public int maxLength = 0;
		/**
		 * Key code of the last KEY_PRESSED event; the next KEY_TYPED event is judged by it, not by
		 * the typed character.
		 */
		private int lastCode = 0;
		public boolean isDot = false;
		public boolean isSign = false;
		final bDesignSelfPro owner;
		public textfield(bDesignSelfPro owner,String value) {
			super(value,10);
			this.owner = owner;
			// Starts empty whatever value is passed.
			setText("");
		}
		/* only lets digits, backspace and, where allowed, one '.' or a leading '-' through */
		protected void processKeyEvent(KeyEvent e) {
			int keyCode;
			int id = e.getID();
			keyCode = e.getKeyCode();
			switch(id) {
			case KeyEvent.KEY_TYPED :
				// A typed character after backspace skips the character checks and goes only
				// through the length check.
				if (lastCode !=KeyEvent.VK_BACK_SPACE) {
					// Digits from the main row or the number pad pass. A period or minus is
					// checked below, and any other key is dropped.
					if (!(lastCode >= KeyEvent.VK_0 && lastCode <= KeyEvent.VK_9) && !(lastCode >= KeyEvent.VK_NUMPAD0 && lastCode <= KeyEvent.VK_NUMPAD9)) {
						// A decimal point needs isDot, some text already present, and no earlier
						// point.
						if (lastCode == KeyEvent.VK_PERIOD || lastCode == KeyEvent.VK_DECIMAL ) {
							// 判斷可否輸入 .
							if (!isDot) return;
							String myValue = getText();
							if (myValue.length() == 0) return;

							if (myValue.indexOf(".") != -1) return;
						} else if (lastCode == KeyEvent.VK_MINUS || lastCode == KeyEvent.VK_SUBTRACT) {
							// A minus needs isSign, the caret at position 0 and no minus already
							// present. With "12", typing minus at the start gives "-12"; a second
							// minus is dropped.
							if (! isSign) return;
							String myValue = getText().trim();
							if (getCaretPosition() != 0) return;
							if (myValue.indexOf("-") != -1) return;
						} else return;
					}
				}
				// With maxLength 5 and five characters present, further characters are dropped,
				// but backspace still works.
				if (maxLength > 0 && getText().length() > maxLength - 1 && lastCode != KeyEvent.VK_BACK_SPACE) return;
				break;
			// Only the key code is recorded here; the press itself is always passed on.
			case KeyEvent.KEY_PRESSED :
				lastCode = keyCode;
				break;
			}
			super.processKeyEvent(e);
		}
	}

}
