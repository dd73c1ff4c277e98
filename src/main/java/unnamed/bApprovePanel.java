/*
 * Panel that collects an approval routing choice: who to forward to, whether forwarding comes
 * before or after signing, and, when signing comes first, which approve step to take. The step
 * names are the keys of the buttons table. The forward-to id can be typed in or picked from a user
 * list loaded from the login database. Callers read the result through getID, getType and
 * getApproveStep.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import jcx.db.talk;

/**
 * <p><b>bApprovePanel</b> This class <i>bApprovePanel</i> can use to display a Panel with Approve dialog,
 * with approve type, approve step and the user to forward to.<br>
*/

public class bApprovePanel  extends JPanel
{
  private Toolkit toolkit = Toolkit.getDefaultToolkit();
	JRadioButton check2=null;
	JRadioButton check1=null;
  JTextField jt2=null;
  JLabel label1=null;
  JComboBox jc=null;
  Hashtable buttons=null;
  /**
   * Cached user entries, each an id or an id, a space and a name. The field stays null until the
   * first successful query and is then reused, so later changes to the user table are not picked
   * up by this panel.
   */
  String data[]=null;
    public String getID()
    {
    // Returns the field text as is, whether typed by hand or filled in by show_assist.
    return jt2.getText();
    }
	void check2()
    {
    // The step selector is shown only for the sign-first choice; check1 hides it again.
    label1.setVisible(true);
    jc.setVisible(true);
    }
    public bApprovePanel(Hashtable buttons)
    {
    	this.buttons=buttons;
        setSize(400,300);
        setLayout(new BorderLayout());
        setBackground(new Color(255,0,255));
        JPanel p1=new JPanel();
        // Three rows of two cells: the forward-to label and field, the two order choices, then the
        // step label and combo.
        p1.setLayout(new GridLayout(3,2));
        add(p1,BorderLayout.CENTER);
        String s[]={"Forward first","Sign first","Forward to:","Approve "};
        // An empty locale_str switches all four labels to the alternative-language texts.
        if (performer.locale_str.equals(""))
        {
            s[0]="先會後簽";
            s[1]="先簽後會";
        	s[2]="會簽對象";
            s[3]="簽核動作";
        }
        this.check1=new JRadioButton(s[0]);
        this.check2=new JRadioButton(s[1]);
        // Forward-first is the default, which matches the step combo starting out hidden.
        check1.setSelected(true);
        ButtonGroup bg=new ButtonGroup();
        bg.add(check1);
        bg.add(check2);
        jt2=new JTextField("");
        JLabel label2=new JLabel(s[2]);

        JPanel pp=new JPanel(new BorderLayout());
		AbstractButton ttb=new JButton(pPanel.tip_icon1);
        ttb.setRolloverIcon(pPanel.tip_icon2);
    	ttb.setSelectedIcon(pPanel.tip_icon1);
    	ttb.setPressedIcon(pPanel.tip_icon2);
					  			// The tip button next to the field opens the user picker.
					  			ttb.addActionListener((new ActionListener() {
					  				public void actionPerformed(ActionEvent e) {
					  					show_assist();
					  				}
					  			}));
        pp.add(ttb,BorderLayout.EAST);
        pp.add(jt2,BorderLayout.CENTER);
        p1.add(label2);
        p1.add(pp);

        p1.add(check1);
        p1.add(check2);

        label1=new JLabel(s[3]);
        Vector vector=new Vector();
        // Keys come in Hashtable enumeration order, which is not insertion order; keys starting
        // with "[" are left out of the step list.
        Enumeration enu=buttons.keys();
        while (enu.hasMoreElements()) {
        	String name = enu.nextElement().toString();
        	if (name.startsWith("["))
        		continue;
        	vector.addElement(name);
        }
		jc = new JComboBox(vector);
        label1.setVisible(false);
        jc.setVisible(false);
        p1.add(label1);
        p1.add(jc);
        check1.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
   				check1();
			}
        });
        check2.addActionListener(new java.awt.event.ActionListener(){
			public void actionPerformed(ActionEvent e)
			{
   				check2();
			}
        });
        setVisible(true);
    }
    void check1() {
        label1.setVisible(false);
        jc.setVisible(false);
    }

    public String getApproveStep() {
      // Needs at least one listed step, since getSelectedItem returns null on an empty combo.
      return jc.getSelectedItem().toString();
    }
    public String getType() {
        // Forward-first returns the localized message for the key; sign-first returns a fixed text
        // equal to the second button's alternative label.
        if (this.check1.isSelected())
        {
            return performer.getMessage("pPanel.Forward&Approve");
        }
        else
            return "先簽後會";
    }
  public void show_assist() {
    // The table name, id field and optional name field come from global_config.
    String table=(String)performer.global_config.get("帳號表格");
    String field=(String)performer.global_config.get("帳號欄位");
    String user_name=(String)performer.global_config.get("name_field");
    String password=(String)performer.global_config.get("帳號密碼");
    String user_ref=(String)performer.global_config.get("代理人欄位");
    String email_ref=(String)performer.global_config.get("Email欄位");
    if (user_name==null)
      user_name="";
    // A non-empty name field gets a leading comma so the query selects one or two columns; e.g.
    // field uid, name field uname and table users give "select uid,uname from users".
    if (!user_name.equals(""))
      user_name=","+user_name;

    if (data==null)
    {
      talk t=performer.current.pp.getLoginTalk();
      String sql="select "+field+user_name+" from "+table;
      try {
        String[][] s=t.queryFromPool(sql);
        String[] ss=new String[s.length];
        for (int i=0;i<ss.length;i++)
        {
          ss[i]=s[i][0].trim();
          // With two columns, the entry becomes the trimmed id, a space and the name, e.g. "A01
          // Sales".
          if (s[i].length==2)
            ss[i]+=" "+s[i][1];
        }
        data=ss;
      } catch (Exception e) {
        // If the query fails, no dialog opens and data stays null, so the next call queries again.
        e.printStackTrace();
        return;
      }
    }
    // The first entry is preselected; with no entries, nothing is.
    Object obj=JOptionPane.showInputDialog( null, "Select User", "User",JOptionPane.INFORMATION_MESSAGE, null,data, data.length>0 ? data[0] : null);
	// A cancelled dialog returns null and leaves the field unchanged.
	if (obj!=null)
	{
	  String s=obj.toString();
	  // Only the text before the first space is kept, so "A01 Sales" fills the field with "A01".
	  int i=s.indexOf(" ");
	  if (i!=-1)
	    s=s.substring(0,i);
	  jt2.setText(s.trim());
	}
  }
}
