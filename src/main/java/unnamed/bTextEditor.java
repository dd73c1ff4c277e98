package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Date;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;

import jcx.db.talk;

/**
 * The code editor for one form program. A program is a Hashtable: "import" (the import lines),
 * "content" (the body of the method), "prgname" (the class name in package proc), "classHead",
 * "methodHead", "methodEnd", "classEnd", "info" (the rest of the class, see
 * baApplet.compile_and_store), and what the wizards keep there. showDialog edits a copy of it in a
 * modal dialog and gives back: on 確定 the copy with the edited import and content (a changed Java
 * program gets a new prgname, so that its class is compiled afresh; the old name goes to
 * "old_prgname"); on 刪除 a table holding "remove"; when cancelled the program as it was, or null
 * when dialog_mode is off. Beside the editor stand the wizards of the program kind (bTextShow_*,
 * when wizard is set): they write the code into the editor and their settings into value.
 */
public class bTextEditor extends JDialog implements ActionListener, FocusListener
{
	public static boolean dialog_mode=true;

	public String title;
	public Hashtable value;
	public EditorArea editor;
	public cLabel c1;
	public Vector clabels;
	public String DBName;
	public String spec="";
	talk t;
	Hashtable program;
	Hashtable result=null;
	String shownImport="";
	String compiled=null;
	bTextArea area;
	bTextList list=null;
	JTextArea imports=new JTextArea(4,60);
	JButton ok=new JButton("確定"),compile=new JButton("編譯"),remove=new JButton("刪除"),cancel=new JButton("取消");

	public static Hashtable showDialog(Component c,String title,Hashtable program)
	{
		return showDialog(c,title,program,null,null,null,"","",true);
	}

	public static Hashtable showDialog(Component c,String title,Hashtable program,talk t,cLabel c1,Vector clabels,String DBName)
	{
		return showDialog(c,title,program,t,c1,clabels,DBName,"",true);
	}

	public static Hashtable showDialog(Component c,String title,Hashtable program,talk t,cLabel c1,Vector clabels,String DBName,String formName,boolean wizard)
	{
		Window w=(c==null || c instanceof Window) ? (Window)c : SwingUtilities.getWindowAncestor(c);
		bTextEditor d;
		if (w instanceof Dialog)
			d=new bTextEditor((Dialog)w,title,program,t,c1,clabels,DBName,formName,wizard);
		else
			d=new bTextEditor(JOptionPane.getFrameForComponent(c),title,program,t,c1,clabels,DBName,formName,wizard);
		d.setSize(800,600);
		d.setLocationRelativeTo(c);
		d.setVisible(true);
		return d.result;
	}

	bTextEditor(Frame owner,String title,Hashtable program,talk t,cLabel c1,Vector clabels,String DBName,String formName,boolean wizard)
	{
		super(owner,title,true);
		addWindowListener(new BTextEditorClosure18(this));
		init(title,program,t,c1,clabels,DBName,formName,wizard);
	}

	bTextEditor(Dialog owner,String title,Hashtable program,talk t,cLabel c1,Vector clabels,String DBName,String formName,boolean wizard)
	{
		super(owner,title,true);
		addWindowListener(new BTextEditorClosure19(this));
		init(title,program,t,c1,clabels,DBName,formName,wizard);
	}

	void init(String title,Hashtable program,talk t,cLabel c1,Vector clabels,String DBName,String formName,boolean wizard)
	{
		this.title=title;
		this.program=program==null ? new Hashtable() : program;
		value=(Hashtable)this.program.clone();
		this.t=t;
		this.c1=c1;
		this.clabels=clabels==null ? new Vector() : clabels;
		this.DBName=DBName==null ? "" : DBName;
		if (c1!=null && c1.data!=null && c1.data.get("spec")!=null) spec=""+c1.data.get("spec");
		if (formName!=null && formName.length()>0) setTitle(title+" - "+formName);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		area=new bTextArea(this);
		editor=area.painter;
		editor.setText(clear_13(str(value.get("content"))));
		shownImport=clear_13(str(value.get("import")));
		imports.setText(shownImport);
		imports.setFont(new Font("Monospaced",Font.PLAIN,12));
		imports.addFocusListener(this);
		editor.textPane.addFocusListener(this);
		editor.textPane.addKeyListener(new BTextEditorClosure17(this));

		JPanel body=new JPanel(new BorderLayout());
		body.add(new JLabel(str(value.get("methodHead")).trim()),BorderLayout.NORTH);
		body.add(area,BorderLayout.CENTER);
		JPanel code=new JPanel(new BorderLayout());
		code.add(new JScrollPane(imports),BorderLayout.NORTH);
		code.add(body,BorderLayout.CENTER);

		Container root=getContentPane();
		root.setLayout(new BorderLayout());
		String[][] items=wizard ? wizards(title) : null;
		if (items==null)
			root.add(code,BorderLayout.CENTER);
		else
		{
			JPanel xparent=new JPanel(new BorderLayout());
			JSplitPane xsp=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT);
			list=new bTextList(this,xsp,xparent,items[0],items[1],new Vector(),new Properties());
			xsp.setLeftComponent(list);
			xsp.setRightComponent(xparent);
			JSplitPane sp=new JSplitPane(JSplitPane.VERTICAL_SPLIT,xsp,code);
			sp.setDividerLocation(260);
			root.add(sp,BorderLayout.CENTER);
		}
		JPanel buttons=new JPanel();
		JButton[] b={ok,compile,remove,cancel};
		for (int i=0;i<b.length;i++)
		{
			b[i].addActionListener(this);
			buttons.add(b[i]);
		}
		compile.setEnabled(!isScript());
		root.add(buttons,BorderLayout.SOUTH);
	}

	/**
	 * The wizards of a program kind: names shown in the list ("Description" first, it shows spec)
	 * and the bTextShow classes at the same places; null for a kind without wizards.
	 */
	static String[][] wizards(String kind)
	{
		String[] n,c;
		if (kind.equals("proc") || kind.equals("自定預設值"))
		{
			n=new String[]{"自訂","自動編號","日期","時間","固定編號","使用者","MSN","審核紀錄","合計","頁次","總頁數","筆次","總筆數","每頁筆數"};
			c=new String[]{"DF_Self","DF_Auto","DF_Date","DF_Time","DF_Num","DF_User","DF_MSN","DF_FlowHis","DF_Summary","DF_PGNumber","DF_PGCount","DF_RDIndex","DF_RDCount","DF_RDPerPage"};
		}
		else if (kind.equals("validate") || kind.equals("自定欄位檢核"))
		{
			n=new String[]{"自訂","不可空白","數字","日期","時間","Mail","MSN","其他欄位"};
			c=new String[]{"CK_Self","CK_Empty","CK_Num","CK_Date","CK_Time","CK_Mail","CK_MSN","CK_Other"};
		}
		else if (kind.equals("format") || kind.equals("自定顯示格式"))
		{
			n=new String[]{"自訂","數字","日期","時間","顏色"};
			c=new String[]{"FM_Self","FM_Num","FM_Date","FM_Time","FM_Color"};
		}
		else if (kind.equals("Notify") || kind.equals("流程通知"))
		{
			n=new String[]{"Mail","MSN","寫入資料表"};
			c=new String[]{"FW_Mail","FW_MSN","FW_Table"};
		}
		else if (kind.equals("Transaction") || kind.equals("自定處理"))
		{
			n=new String[]{"寫入資料表"};
			c=new String[]{"FT_Table"};
		}
		else if (kind.equals("display") || kind.equals("自定格式"))
		{
			n=new String[]{"按鈕","清單","Applet","JFreeChart"};
			c=new String[]{"TXT_Btn","TXT_List","TXT_Applet","TXT_JFreeChart"};
		}
		else if (kind.equals("Table event"))
		{
			n=new String[]{"表格"};
			c=new String[]{"Table"};
		}
		else if (kind.equals("rule") || kind.equals("規則表"))
		{
			n=new String[]{"使用者"};
			c=new String[]{"RU_User"};
		}
		else
			return null;
		String[][] items={new String[n.length+1],new String[n.length+1]};
		items[0][0]="Description";
		items[1][0]="";
		for (int i=0;i<n.length;i++)
		{
			items[0][i+1]=n[i];
			items[1][i+1]="unnamed.bTextShow_"+c[i];
		}
		return items;
	}

	static String str(Object o)
	{
		return o==null ? "" : o.toString();
	}

	/** The text without carriage returns (char 13): the editor keeps lines ending with "\n". */
	public static String clear_13(String s)
	{
		return s==null ? null : s.replace("\r","");
	}

	public talk getTalk()
	{
		return t;
	}

	boolean isScript()
	{
		return Boolean.TRUE.equals(value.get("script")) || "JAVA_SCRIPT".equals(title);
	}

	/**
	 * Brings the import area and value.get("import") together: an edit in the area goes to value,
	 * else imports a wizard put into value are shown.
	 */
	void syncImports()
	{
		String s=imports.getText();
		if (!s.equals(shownImport))
			value.put("import",s);
		else if (!clear_13(str(value.get("import"))).equals(s))
			imports.setText(clear_13(str(value.get("import"))));
		shownImport=imports.getText();
	}

	public void focusGained(FocusEvent e)
	{
		if (e.getSource()==editor.textPane) syncImports();
	}

	public void focusLost(FocusEvent e)
	{
		if (e.getSource()==imports) syncImports();
	}

	/** A new class name: the first two letters of the old one and the time, as bDesignSelfPro does. */
	String newName()
	{
		String name=(String)value.get("prgname");
		if (name==null || name.length()<2) return name;
		return name.substring(0,2)+new Date().getTime();
	}

	void rename(String name)
	{
		if (program.get("prgname")!=null && !program.get("prgname").equals(name))
			value.put("old_prgname",program.get("prgname"));
		value.put("prgname",name);
	}

	/** Puts the edited text into value; changed Java code that was not just compiled gets a new name. */
	void save()
	{
		syncImports();
		String code=editor.getText();
		if (!code.equals(clear_13(str(program.get("content"))))) value.put("content",code);
		String now=clear_13(str(value.get("import")))+code;
		boolean changed=!now.equals(clear_13(str(program.get("import"))+str(program.get("content"))));
		if (changed && !now.equals(compiled) && !isScript() && value.get("prgname")!=null) rename(newName());
		if (list!=null && list.lst.getSelectedValue()!=null) value.put("selectedValue",list.lst.getSelectedValue());
	}

	/** Compiles the program under a new name (baApplet.compile_and_store); it keeps that name when it compiles. */
	String compile()
	{
		syncImports();
		String code=editor.getText();
		String name=newName();
		String msg;
		try
		{
			msg=baApplet.compile_and_store(value,code,name);
		}
		catch(Exception e)
		{
			msg=e.toString();
		}
		if (msg.trim().length()==0)
		{
			rename(name);
			value.put("content",code);
			compiled=clear_13(str(value.get("import")))+code;
		}
		return msg;
	}

	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource()==ok)
		{
			save();
			result=value;
			dispose();
		}
		else if (e.getSource()==compile)
		{
			String msg=compile();
			if (msg.trim().length()==0)
				JOptionPane.showMessageDialog(this,"編譯成功");
			else
			{
				JScrollPane jsp=new JScrollPane(new JTextArea(msg));
				jsp.setPreferredSize(new Dimension(600,300));
				JOptionPane.showMessageDialog(this,jsp,"編譯發生錯誤",JOptionPane.ERROR_MESSAGE);
			}
		}
		else if (e.getSource()==remove)
		{
			if (JOptionPane.showConfirmDialog(this,"刪除此程式?",title,JOptionPane.YES_NO_OPTION)!=JOptionPane.YES_OPTION) return;
			result=new Hashtable();
			result.put("remove",Boolean.TRUE);
			dispose();
		}
		else
			exit();
	}

	/** Closes without saving. */
	public void exit()
	{
		result=dialog_mode ? program : null;
		dispose();
	}

	/** Enter in the code: the new line gets the leading blanks of the line it breaks. */
	public void process_enter()
	{
		try
		{
			Document doc=editor.textPane.getDocument();
			int pos=editor.textPane.getCaretPosition();
			Element line=doc.getDefaultRootElement().getElement(doc.getDefaultRootElement().getElementIndex(pos));
			String s=doc.getText(line.getStartOffset(),pos-line.getStartOffset());
			final String indent=s.substring(0,SearchResult.getLeadingWhiteSpace(s));
			if (indent.length()>0)
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						editor.textPane.replaceSelection(indent);
					}
				});
		}
		catch(BadLocationException e){}
	}
}
