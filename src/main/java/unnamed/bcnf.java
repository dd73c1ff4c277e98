package unnamed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jcx.db.talk;

/**
 * Function settings of the designer (babylon): the function chosen in the function tree, h_data,
 * one entry of performer.func_data. It names the function, links it to a form or a report and
 * opens the advanced, list, per-user detail and flow settings. The elements of the linked form
 * are kept as cLabels in cache, per form number, for those dialogs.
 */
public class bcnf extends JPanel
{
  /** form number -> Vector of the form's elements (cLabel) */
  static Hashtable cache=new Hashtable();

  babylon babylon1=null;
  /** the function shown */
  Hashtable h_data=null;
  /** number of the form whose elements cacheV holds */
  Integer current_form_id=null;
  Vector cacheV=null;
  /** users, for the list and detail settings; filled in the background */
  JComboBox jcombo=new JComboBox(new Object[]{""});
  /** the property pane */
  Component bp=null;
  JTabbedPane btp=null;

  JTextField jname=new JTextField(20);
  JComboBox jtype=new JComboBox(new String[]{"form","report","url","clazz"});
  /** forms, or html forms when jhtml is on */
  JComboBox jform=new JComboBox();
  JComboBox jreport=new JComboBox();
  /** the address of an url function, the class of a clazz function */
  JTextField jtarget=new JTextField(20);
  JCheckBox jhtml=new JCheckBox("HTML");
  JCheckBox jflow=new JCheckBox();
  /** the user and settings the detail dialog edits, stored by saveDetail */
  String detail_user=null;
  Hashtable detail_hn=null;
  boolean refreshing=false;

  public bcnf(babylon babylon1)
  {
    this.babylon1=babylon1;
    setLayout(new BorderLayout());
    boolean zh=performer.locale_str.equals("");

    JPanel p=new JPanel(new GridLayout(8,2,4,4));
    p.add(new JLabel(zh?"功能名稱":"Name"));
    p.add(jname);
    p.add(new JLabel(zh?"類別":"Type"));
    p.add(jtype);
    p.add(new JLabel(zh?"表單":"Form"));
    p.add(jform);
    p.add(new JLabel(""));
    p.add(jhtml);
    p.add(new JLabel(zh?"流程控制":"Flow control"));
    p.add(jflow);
    p.add(new JLabel(zh?"報表":"Report"));
    p.add(jreport);
    p.add(new JLabel("URL / Class"));
    p.add(jtarget);
    p.add(new JLabel(zh?"使用者":"User"));
    p.add(jcombo);
    JPanel p1=new JPanel(new BorderLayout());
    p1.add(p,BorderLayout.NORTH);
    bp=p1;
    add(p1,BorderLayout.CENTER);

    JPanel jb=new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton b=new JButton(performer.getMessage("bcnf.msg7"));
    b.addActionListener(new BcnfClosure3(this,this));
    jb.add(b);
    b=new JButton(performer.getMessage("bcnf.msg8"));
    b.addActionListener(new BcnfClosure4(this,this));
    jb.add(b);
    b=new JButton(zh?"個人化設定":"Detail");
    b.addActionListener(new BcnfClosure10(this));
    jb.add(b);
    b=new JButton(zh?"流程":"Flow");
    b.addActionListener(new BcnfClosure2(this));
    jb.add(b);
    add(jb,BorderLayout.SOUTH);

    DocumentListener dl=new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e){text_changed();}
      public void removeUpdate(DocumentEvent e){text_changed();}
      public void changedUpdate(DocumentEvent e){text_changed();}
    };
    jname.getDocument().addDocumentListener(dl);
    jtarget.getDocument().addDocumentListener(dl);
    ActionListener al=new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        if(refreshing||h_data==null) return;
        h_data.put("type",jtype.getSelectedItem());
        if(e.getSource()==jhtml)
        {
          if(jhtml.isSelected()) h_data.put("stype","html");
          else h_data.remove("stype");
          babylon.modified=true;
          refresh();
          return;
        }
        if(e.getSource()==jflow) h_data.put("flowControl",new Boolean(jflow.isSelected()));
        boolean html=jhtml.isSelected();
        Vector forms=html?performer.html_data:performer.form_data;
        int i=jform.getSelectedIndex();
        if(i!=-1&&i<forms.size())
        {
          h_data.put(html?"html_number":"form_number",new Integer(i));
          Object id=((Hashtable)forms.elementAt(i)).get("uniqueID");
          if(id!=null) h_data.put(html?"html_uniqueID":"form_uniqueID",id);
          else h_data.remove(html?"html_uniqueID":"form_uniqueID");
        }
        i=jreport.getSelectedIndex();
        if(i!=-1&&i<performer.rpt_data.size())
        {
          h_data.put("report_number",new Integer(i));
          Object id=((Hashtable)performer.rpt_data.elementAt(i)).get("uniqueID");
          if(id!=null) h_data.put("report_uniqueID",id);
          else h_data.remove("report_uniqueID");
        }
        babylon.modified=true;
        refresh();
      }
    };
    jtype.addActionListener(al);
    jform.addActionListener(al);
    jreport.addActionListener(al);
    jhtml.addActionListener(al);
    jflow.addActionListener(al);

    jcombo.setEnabled(false);
    new BcnfClosure13(this).start();
  }

  void text_changed()
  {
    if(refreshing||h_data==null) return;
    h_data.put("name",jname.getText());
    String type=(String)h_data.get("type");
    if("url".equals(type)||"clazz".equals(type)) h_data.put(type,jtarget.getText());
    babylon.modified=true;
    //the new name gets its width in the tree
    if(babylon1!=null&&babylon1.bt!=null&&babylon1.bt.m_tree.getSelectionPath()!=null) babylon1.bt.m_model.nodeChanged((javax.swing.tree.TreeNode)babylon1.bt.m_tree.getSelectionPath().getLastPathComponent());
  }

  public void setTab(JTabbedPane btp)
  {
    this.btp=btp;
  }

  /**
   * Shows h_data and makes the elements of its form current, reading them into the cache when
   * they are not there.
   */
  public void refresh()
  {
    if(h_data==null) return;
    refreshing=true;
    try
    {
      jname.setText(h_data.get("name")==null?"":h_data.get("name").toString());
      String type=(String)h_data.get("type");
      if(type==null) type="form";
      jtype.setSelectedItem(type);
      Object target=h_data.get(type);
      jtarget.setText(("url".equals(type)||"clazz".equals(type))&&target!=null?target.toString():"");
      jtarget.setEnabled("url".equals(type)||"clazz".equals(type));
      Boolean flow=(Boolean)h_data.get("flowControl");
      jflow.setSelected(flow!=null&&flow.booleanValue());
      boolean html="html".equals(h_data.get("stype"));
      jhtml.setSelected(html);
      Vector forms=html?performer.html_data:performer.form_data;
      jform.removeAllItems();
      for(int i=0;i<forms.size();i++)
      {
        jform.addItem(i+" "+((Hashtable)forms.elementAt(i)).get("name"));
      }
      jreport.removeAllItems();
      for(int i=0;i<performer.rpt_data.size();i++)
      {
        jreport.addItem(i+" "+((Hashtable)performer.rpt_data.elementAt(i)).get("name"));
      }
      Integer form=null;
      if(html)
      {
        jform.setSelectedIndex(-1);
        if(forms.size()!=0&&(h_data.get("html_number")!=null||h_data.get("html_uniqueID")!=null))
        {
          Integer h=performer.getHTMLNumber(h_data);
          if(h!=null&&h.intValue()<jform.getItemCount()) jform.setSelectedIndex(h.intValue());
        }
      }
      else if(forms.size()!=0&&(h_data.get("form_number")!=null||h_data.get("form_uniqueID")!=null))
      {
        form=performer.getFormNumber(h_data);
      }
      if(!html)
      {
        if(form!=null&&form.intValue()<jform.getItemCount()) jform.setSelectedIndex(form.intValue());
        else jform.setSelectedIndex(-1);
      }
      Integer rpt=null;
      if(performer.rpt_data.size()!=0&&(h_data.get("report_number")!=null||h_data.get("report_uniqueID")!=null))
      {
        rpt=performer.getReportNumber(h_data);
      }
      if(rpt!=null&&rpt.intValue()<jreport.getItemCount()) jreport.setSelectedIndex(rpt.intValue());
      else jreport.setSelectedIndex(-1);

      current_form_id=form;
      cacheV=null;
      if(form!=null)
      {
        cacheV=(Vector)cache.get(form);
        if(cacheV==null) refresh_form1(form.intValue());
      }
    }
    finally
    {
      refreshing=false;
    }
  }

  /** Reads the elements of form i again into the cache and makes them current. */
  public void refresh_form1(int i)
  {
    Vector v=new Vector();
    Hashtable form=performer.loadForm(i);
    Vector elements=(form==null)?null:(Vector)form.get("form");
    if(elements!=null)
    {
      for(int k=0;k<elements.size();k++)
      {
        v.addElement(new cLabel((Hashtable)elements.elementAt(k)));
      }
    }
    current_form_id=new Integer(i);
    cacheV=v;
    cache.put(current_form_id,v);
  }

  /** the elements of the form of the function */
  public Vector getAllcLabel()
  {
    if(cacheV==null) refresh();
    if(cacheV==null) cacheV=new Vector();
    return cacheV;
  }

  /** the database the form (a report function: the report) works on */
  public String getDBName()
  {
    if(h_data==null) return "內建資料庫";
    if("report".equals(h_data.get("type")))
    {
      if(performer.rpt_data.size()==0||(h_data.get("report_number")==null&&h_data.get("report_uniqueID")==null)) return "內建資料庫";
      return getDBName(performer.getReportNumber(h_data).intValue());
    }
    if(current_form_id==null) return "內建資料庫";
    return getDBName(current_form_id.intValue());
  }

  /** db of form i, or of report i for a report function */
  String getDBName(int i)
  {
    Vector v=("report".equals(h_data.get("type")))?performer.rpt_data:performer.form_data;
    String db=null;
    if(i>=0&&i<v.size()) db=(String)((Hashtable)v.elementAt(i)).get("db");
    if(db==null||db.length()==0) db="內建資料庫";
    return db;
  }

  public talk getTalk()
  {
    return performer.getTalk(getDBName());
  }

  /** the connection of form i (report i for a report function) */
  public talk getTalk(int i)
  {
    if(h_data==null) return performer.getTalk("內建資料庫");
    return performer.getTalk(getDBName(i));
  }

  /** the connection of the database holding the accounts */
  public talk getLoginTalk()
  {
    return performer.getTalk((String)performer.global_config.get("帳號存放資料庫"));
  }

  /** the per-user settings of the chosen user; blank means every user */
  Hashtable getDetail(String user)
  {
    Hashtable detail=(Hashtable)h_data.get("detail");
    Hashtable hn=(detail==null)?null:(Hashtable)detail.get(user);
    return (hn==null)?new Hashtable():(Hashtable)babylon.clone1(hn);
  }

  /** Stores the settings edited in the detail dialog under their user. */
  public void saveDetail()
  {
    if(h_data==null||detail_user==null||detail_hn==null) return;
    Hashtable detail=(Hashtable)h_data.get("detail");
    if(detail==null)
    {
      detail=new Hashtable();
      h_data.put("detail",detail);
    }
    detail.put(detail_user,detail_hn);
    babylon.modified=true;
  }
}
