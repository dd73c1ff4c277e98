package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;

import jcx.db.talk;

public class bGlobalConfig extends JDialog {

  JScrollPane scrollpane;
  JScrollPane sp=null;
  public bPropertyPane bp=null;
  protected Hashtable config_data=performer.global_config;
  JTabbedPane jtb=new JTabbedPane();
  public cLabel current=null;
  Hashtable replace=new Hashtable();

  static class brenderer extends JLabel
                              implements ListCellRenderer {
    final bGlobalConfig owner;

    public brenderer(bGlobalConfig o) {
      this.owner=o;
      setOpaque(true);
    }

    public Component getListCellRendererComponent(
                                       JList list,
                                       Object value,
                                       int index,
                                       boolean isSelected,
                                       boolean cellHasFocus)
    {
      String s=value.toString();
      if (!performer.locale_str.equals("")) {
        String newValue=(String)replace1.get(s);
        if (newValue!=null) {s=newValue;}
      }
      setText(s);
      setBackground(isSelected ? Color.gray : Color.lightGray);
      setForeground(isSelected ? Color.black : Color.black);
      return this;
    }
  }

  static class bimagerenderer extends JLabel
                              implements ListCellRenderer {
    final bGlobalConfig owner;

    public bimagerenderer(bGlobalConfig o) {
      this.owner=o;
      setOpaque(true);
      setPreferredSize(new Dimension(640, 100));
    }

    public Component getListCellRendererComponent(
                                       JList list,
                                       Object value,
                                       int index,
                                       boolean isSelected,
                                       boolean cellHasFocus)
    {
      String s=value.toString();
      byte[] data=baApplet.getByte(s);
      if (data!=null) {
        ImageIcon img=new ImageIcon(data);
        img.getImage();
        setText(null);
        setIcon(img);
      } else {
        setIcon(null);
        if (s.length()==0) {s="Blank";}
        setText(s);
      }


      setBackground(isSelected ? Color.gray : Color.lightGray);
      setForeground(isSelected ? Color.black : Color.black);
      return this;
    }
  }

  static class biconrenderer extends JLabel
                              implements ListCellRenderer {
    final bGlobalConfig owner;
    public biconrenderer(bGlobalConfig o) {
      this.owner=o;
      setOpaque(true);
      setPreferredSize(new Dimension(32, 32));
    }
    public Component getListCellRendererComponent(
                                       JList list,
                                       Object value,
                                       int index,
                                       boolean isSelected,
                                       boolean cellHasFocus)
    {
      String s=value.toString();
      if (!performer.locale_str.equals("")) {
        String newValue=(String)replace1.get(s);
        if (newValue!=null) {s=newValue;}
      }

        owner.build_icon_image(this,s,0);


      setBackground(isSelected ? Color.gray : Color.lightGray);
      setForeground(isSelected ? Color.black : Color.black);
      return this;
    }
  }

  static class bCellEditor extends DefaultCellEditor
  {
    final bGlobalConfig owner;
    JTextField jt=null;
    bStatusFieldData b=null;
    int row1=0;

    public bCellEditor(bGlobalConfig o,JTextField jt) {
      super(jt);
      this.owner=o;
      this.jt=jt;
    }

    public Component getTableCellEditorComponent(
                       JTable table, Object value,boolean isSelected,int row, int column) {
      b=((bStatusFieldData)table.getModel());
      jt.setText(value.toString());
      Object s=b.getValueAt(row,0);

      if (s.equals(performer.getMessage("bGlobalConfig.msg1"))) {
        row1=row;
        String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg53"))) {
        int fd=0;

                  bFileChooser fc=new bFileChooser();
                  fc.setCurrentDirectory(new File("."));
                  fc.showOpenDialog(owner.bp);
                  File ff=fc.getSelectedFile();
                  if (ff!=null) {
                     String ls=ff.toString();
                     if (ls.equals(".")) {ls="";}
                     if (ls.startsWith(".\\")) { ls=ls.substring(2); }
                  		b.setValueAt(ls,row,1);
                  }
             return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg73"))) {
        row1=row;
                             String [] data={"","","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setEditable(true);
                             edit.setRenderer(new bimagerenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg79"))) {
        row1=row;
                             String [] data={"","","","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setEditable(true);
                             edit.setRenderer(new bimagerenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg77"))) {
        JComponent p=null;
        p=new bsystemparam(performer.global_config);
        JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.jtb),
                                          performer.getMessage("bGlobalConfig.msg77"),true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(p,"Center");
        Dimension scr=Toolkit.getDefaultToolkit().getScreenSize();
        int l=(scr.width-p.getWidth())/2;
        if (l<0) {l=0;}
        jd.setBounds(l, 20,p.getWidth(),600);
        JPanel p2=new JPanel();
        JButton close=new JButton("Close");
        close.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                   jd.hide();
                   Vector data=(Vector)performer.global_config.get("system_param");
                   if (data!=null) {
                     for (int i=0;i<data.size();i++) {
                       Vector d1=(Vector)data.elementAt(i);
                       Object key=d1.elementAt(0);
                       Object value=d1.elementAt(1);
                       performer.cache.put(key,value);
                     }
                   }
               }
        });
        p2.add(close);
        jd.getContentPane().add(p2,"South");
        jd.show();
        return null;
      } else if (s.equals(performer.getMessage("bStatusPanel.msg17"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("loadProgram");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 回傳值為 true 或 false 不影響執行接下來的 Form load \r\n// 傳入值 value 為 \"load\" \r\nreturn true;");
          prg_data.put("import","import jcx.jform.bTransaction;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends bTransaction{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public boolean action(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+"---------------LoadProgram----------------"+"");
        }
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Vector v=new Vector();
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"Transaction",prg_data,null,null,v,"","",false);
          if (prg2==null) {return null;}
          if (prg2.size()==0) {
            return null;
          }
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
            // unchanged in dialog mode: keep the stored program
          } else {
            owner.config_data.put("loadProgram",prg2);
          }

        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg103"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("html_pg");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定HTML版本各欄位的預設值與按鈕的動作 \r\n// 傳入值 value \r\n\r\n return value;");
          prg_data.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends hproc{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public String action(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------html_action()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"HTML",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("html_pg",prg2);
          }

        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg104"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("html_check");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定HTML版本各欄位的onChange 的動作 \r\n// 傳入值 value \r\n\r\n return value;");
          prg_data.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends hproc{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public String action(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------.html_action()----------------").replace('\n',' ').replace('\r',' ')+"");
  }
          Vector v=new Vector();
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"HTML",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("html_check",prg2);
          }

        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg105"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("html_load");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定HTML版本每個畫面載入前的動作 \r\n// 傳入值 value \r\n\r\n return value;");
          prg_data.put("import","import jcx.jform.hproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends hproc{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public String action(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------html_action()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"HTML",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("html_load",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bDesignProperties.msg14"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("defaultvalue");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","return value;");
          prg_data.put("import","import javax.swing.*;\r\nimport jcx.jform.bproc;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\nimport cLabel;\r\n\r\n");
          prg_data.put("classHead"," extends bproc{\r\n");
          prg_data.put("classEnd","");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------global config.defaultValue()----------------").replace('\n',' ').replace('\r',' ')+"");
          prg_data.put("methodHead","public String getDefaultValue(String value)throws Throwable{\r\n");
        }
          Vector v=new Vector();
          if (v==null) {v=new Vector();}
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"proc",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            if (prg2.get("remove")!=null) { prg2=new Hashtable(); }
            owner.config_data.put("defaultvalue",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bDesignProperties.msg15"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("bValidate");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定欄位檢核條件 \r\n// 傳入值 value 原輸入值 \r\n\r\n return true;");
          prg_data.put("import","import javax.swing.*;\r\nimport jcx.jform.bvalidate;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends bvalidate{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public boolean check(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------field_check()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"validate",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("bValidate",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bDesignProperties.msg16"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("bformat");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          prg_data.put("content","// 可自定欄位顯示格式 \r\n// 傳入值 value 原輸入值 \r\n\r\n return value;");
          prg_data.put("import","import javax.swing.*;\r\nimport jcx.jform.bformat;\r\nimport java.io.*;\r\nimport java.util.*;\r\nimport jcx.util.*;\r\nimport jcx.html.*;\r\nimport jcx.db.*;\r\n\r\n");
          prg_data.put("classHead"," extends bformat{\r\n");
          prg_data.put("classEnd","}\r\n");
          prg_data.put("methodHead","public String format(String value)throws Throwable{\r\n");
          prg_data.put("methodEnd","}\r\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------format()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          if (v==null) {v=new Vector();}
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"format",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            owner.config_data.put("bformat",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bDesignProperties.msg63"))) {
        Hashtable prg=(Hashtable)owner.config_data.get("bQuery");
        if (prg==null) {
          prg=new Hashtable();
        }
        Hashtable prg_data=prg;
        if (prg.size()==0) {
          String ky=""+new Date().getTime();
          prg_data.put("prgname",""+ky);
          String zz="";
          if (performer.locale_str.length()==0) {
            zz="// 回傳值為自定查詢條件\r\n// 回傳值必須是空白或以 and 開始,如 \"and FIELD1='ABC'\"\r\n// 也可以回傳完整的 SQL 語法取代原設定的值 如 select distinct display_field,data_field from table1 where type=100\r\n//  getRow()==-1 時請回傳最多筆數的 where 條件\r\n";
          }
          prg_data.put("content",zz+"if(getRow()==-1){\r\n\treturn \"\";\r\n} else {\r\n\treturn \"\";\r\n}");
          prg_data.put("import","import javax.swing.*;\r\nimport jcx.jform.bQuery;\nimport java.io.*;\nimport java.util.*;\nimport jcx.util.*;\nimport jcx.html.*;\nimport jcx.db.*;\n\n");
          prg_data.put("classHead"," extends bQuery{\n");
          prg_data.put("classEnd","}\n");
          prg_data.put("methodHead","public String getFilter()throws Throwable{\n");
          prg_data.put("methodEnd","}\n");
          prg_data.put("info","public String getInformation(){\r\n\treturn \""+performer.toEscapeUnicode("---------------global config.filter()----------------").replace('\n',' ').replace('\r',' ')+"");
        }
          Vector v=new Vector();
          if (v==null) {v=new Vector();}
          String code1=""+prg_data.get("import")+prg_data.get("content");
          Hashtable prg2=bTextEditor.showDialog(owner.sp,"Query",prg_data,owner.getLoginTalk(),owner.current,v,"","",false);
          if (bTextEditor.dialog_mode && code1.equals(""+prg2.get("import")+prg2.get("content"))) {
          } else {
            if (prg2==null) {return null;}
            if (prg2.get("remove")!=null) {
              prg2=new Hashtable();
            }
            owner.config_data.put("bQuery",prg2);
          }
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg85"))) {
        JComponent p=null;
        p=new bsystemkey(performer.global_config);
        JDialog jd=new JDialog(JOptionPane.getFrameForComponent(owner.jtb),
                                          performer.getMessage("bGlobalConfig.msg77"),true);
        jd.getContentPane().setLayout(new BorderLayout());
        jd.getContentPane().add(p,"Center");
        Dimension scr=Toolkit.getDefaultToolkit().getScreenSize();
        int l=(scr.width-p.getWidth())/2;
        if (l<0) {l=0;}
        jd.setBounds(l, 20,p.getWidth(),600);
        JPanel p2=new JPanel();
        JButton close=new JButton("Close");
        close.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
           				 bKeyListener.enable=true;
                   jd.hide();
                   Vector kv=(Vector)performer.global_config.get("key_config");
                   bKeyListener.commands=new String[kv.size()];
                   for (int i=0;i<kv.size();i++) {bKeyListener.commands[i]=(String)kv.elementAt(i);}
               }
        });
        p2.add(close);
        jd.getContentPane().add(p2,"South");

        // key handling stays off while the key dialog is open
        bKeyListener.enable=false;
        jd.show();

        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg54"))) {
        int fd=0;

                  bFileChooser fc=new bFileChooser();
                  fc.setCurrentDirectory(new File("."));
                  fc.showOpenDialog(owner.bp);
                  File ff=fc.getSelectedFile();
                  if (ff!=null) {
                     String ls=ff.toString();
                     if (ls.equals(".")) {ls="";}
                     if (ls.startsWith(".\\")) { ls=ls.substring(2); }
                  		b.setValueAt(ls,row,1);
                  }
             return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg55"))) {
        int fd=0;

                  bFileChooser fc=new bFileChooser();
                  fc.setCurrentDirectory(new File("."));
                  fc.showOpenDialog(owner.bp);
                  File ff=fc.getSelectedFile();
                  if (ff!=null) {
                     String ls=ff.toString();
                     if (ls.equals(".")) {ls="";}
                     if (ls.startsWith(".\\")) { ls=ls.substring(2); }
                     b.setValueAt(ls, row, 1);
                  }
             return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg69"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new biconrenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg88"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener(new BGlobalConfigBCellEditorClosure7(this));
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg12"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     if (jc.getSelectedItem().equals("") && ((String)owner.config_data.get("")).equals("Yes")) {
                                       JOptionPane.showMessageDialog(jc,performer.locale_str.equals("")?"多視窗模式時執行選單樣式不可以為樹狀選單":"Operation not valid where Menu-type is Tree style");
                                       return;
                                     }
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg68"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg59"))) {
        row1=row;
                             String[] data={"","","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg106"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg30"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals("Coding style")) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg99"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg101"))) {
        row1=row;
                             String[] data={"","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg28"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg16"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setRenderer(new brenderer(owner));
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg26"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setEditable(true);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg18"))) {
        row1=row;
                             String[] data={"","","","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg20"))) {
        // edited as plain text below
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg113"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg17"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg107"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg117"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg122"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg114"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg109"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg111"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg112"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg115"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg96"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     if (jc.getSelectedItem().equals("") && performer.locale_str.equals("")) {
                                       String scriptfile=(String)owner.config_data.get("html.script_file");
                                       if (scriptfile==null) {scriptfile="/emaker.js";}
                                       String info=""+scriptfile+"，加入以下的程式碼\r\n或是將下列的程式碼修改過後再加入"+scriptfile+"";
                                       info+="function approve_flow_action(VALUE,ENC) {"+"\r\n";
                                       info+="  document.jform.flow_approve.value=VALUE;"+"\r\n";
                                       info+="  document.jform.enc.value=ENC;"+"\r\n";
                                       info+="  var es = document.jform.elements;"+"\r\n";
                                       info+="  for (var i=0;i<es.length;i++){"+"\r\n";
                                       info+="  \tif (es[i].disabled) es[i].disabled = false;"+"\r\n";
                                       info+="  \tif (es[i].readonly) es[i].readonly = false;"+"\r\n";
                                       info+="  }"+"\r\n";
                                       info+="  document.jform.submit();"+"\r\n";
                                       info+="}"+"\r\n";
                                       info+="function button_action(VALUE,LINK,TABLE_DATA,TARGET) {"+"\r\n";
                                       info+="  document.jform.init_func.value='';"+"\r\n";
                                       info+="  document.jform.buttonid.value=VALUE;"+"\r\n";
                                       info+="  document.jform.buttonlink.value=LINK;"+"\r\n";
                                       info+="  document.jform.table_data.value=TABLE_DATA;"+"\r\n";
                                       info+="  document.jform.form_target.value=TARGET;"+"\r\n";
                                       info+="  document.jform.target=TARGET;"+"\r\n";
                                       info+="  var es = document.jform.elements;"+"\r\n";
                                       info+="  for (var i=0;i<es.length;i++){"+"\r\n";
                                       info+="  \tif (es[i].disabled) es[i].disabled = false;"+"\r\n";
                                       info+="  \tif (es[i].readonly) es[i].readonly = false;"+"\r\n";
                                       info+="  }"+"\r\n";
                                       info+="  document.jform.submit();"+"\r\n";
                                       info+="}"+"\r\n";
                                       info+="function button_action2(INIT_FUNC,VALUE,LINK,FROM_LINK) {"+"\r\n";
                                       info+="  document.jform.init_func.value=INIT_FUNC;"+"\r\n";
                                       info+="  document.jform.buttonid.value=VALUE;"+"\r\n";
                                       info+="  document.jform.buttonlink.value=LINK;"+"\r\n";
                                       info+="  document.jform.fromlink.value=FROM_LINK;"+"\r\n";
                                       info+="  var es = document.jform.elements;"+"\r\n";
                                       info+="  for (var i=0;i<es.length;i++){"+"\r\n";
                                       info+="  \tif (es[i].disabled) es[i].disabled = false;"+"\r\n";
                                       info+="  \tif (es[i].readonly) es[i].readonly = false;"+"\r\n";
                                       info+="  }"+"\r\n";
                                       info+="  document.jform.submit();"+"\r\n";
                                       info+="}";
                                       JEditorPane zarea=new JEditorPane();
                                       zarea.setPreferredSize(new Dimension(640,480));
                                       zarea.setText(info);
                                       zarea.setCaretPosition(0);
                                       JOptionPane.showMessageDialog(jc,new JScrollPane(zarea));
                                     }
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg87"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg98"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg97"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg102"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg100"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     if (jc.getSelectedItem().equals("Yes")) {
                                       Vector views=(Vector)owner.config_data.get("report_views");
                                       if (views==null) {
                                         views=new Vector();
                                         owner.config_data.put("report_views",views);
                                       }
                                       try {
                                         owner.modify_user_report(views);
                                       } catch (Exception ee) {
                                         ee.printStackTrace();
                                       }
                                     }
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg76"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                                     String s=jc.getSelectedItem().toString();
                                     if (s.equals("")) {return;}
                                     talk my=owner.getLoginTalk();
                                     if (my==null) {return;}
                                     if (s.equals("Yes")) {
                                      try {
                                         Vector v=new Vector();
                                         if (JOptionPane.showConfirmDialog(owner.scrollpane,performer.locale_str.equals("")?"":"Encrypt all user's password now?\r\nIf you choose Yes,you can not recover original password,please confirm.","Auto change passwd",
                                           JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
                                         String column_id=(String)performer.global_config.get("");
                                         String passwd=(String)performer.global_config.get("");
                                         String table=(String)performer.global_config.get("");
                                         String[][] data1=my.queryFromPool("select "+column_id+","+passwd+" from "+table);
                                         // more than half 16-character values means the passwords are already encrypted
                                         int count0=0;
                                         for (int i=0;i<data1.length;i++) {
                                           String info=data1[i][1];
                                           if (info.length()==16) {count0++;}
                                         }
                                         if (count0>data1.length/2) {
                                           JOptionPane.showMessageDialog(owner.scrollpane,
                                           performer.locale_str.equals("")?"根據資料檢查，您所指定的資料庫中所有使用者的密碼應該是已加密過的(過半資料是16碼的文字)，\r\n如果再加密一次，會導致所有的密碼被破壞掉，而且不可復原":"Password in Database looks like already encrypted.");
                                           return;
                                         }
                                         for (int i=0;i<data1.length;i++) {
                                           String account=data1[i][0];
                                           String info=data1[i][1];
                                           info=performer.encrypt_pass(info);
                                           String sql="update "+table+" set "+passwd+"='"+String.valueOf(info).replace("'","''")+"' where "+column_id+"='"+String.valueOf(account).replace("'","''")+"'";
                                           v.addElement(sql);
                                         }
                                         String[] data2=new String[v.size()];
                                         for (int i=0;i<data2.length;i++) {
                                           data2[i]=(String)v.elementAt(i);
                                         }
                                         my.execFromPool(data2);
                                         JOptionPane.showMessageDialog(owner.scrollpane,
                                           performer.locale_str.equals("")?""+data2.length+" 個使用者的密碼完成.":"Change all users password O.K");
                                         }
                                       } catch (Exception e0) {
                                         e0.printStackTrace();
                                           JOptionPane.showMessageDialog(owner.scrollpane,
                                           performer.locale_str.equals("")?"修改發生錯誤"+e0:"Error\r\n"+e0);
                                       }
                                     }
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg70"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg72"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg55"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg60"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg65"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg63"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg51"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     if (jc.getSelectedItem().equals("Yes") && ((String)owner.config_data.get("執行選單樣式")).equals("")) {
                                       JOptionPane.showMessageDialog(jc,performer.locale_str.equals("")?"當執行選單樣式為樹狀選單時不可以設定多視窗模式":"Operation not valid where Menu-type is Tree style");
                                       return;
                                     }
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg43"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg38"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg49"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg84"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg81"))) {
        row1=row;
                             String[] data={"","",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg82"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
  } else if (s.equals(performer.getMessage("bGlobalConfig.msg39"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals("Remove Table Owner")) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
  } else if (s.equals(performer.getMessage("bGlobalConfig.msg40"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
  } else if (s.equals(performer.getMessage("bGlobalConfig.msg45"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg29"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg50"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg56"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg57"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg58"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg33"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg35"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg37"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg27"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg80"))) {
        row1=row;
                             String[] data={"",""};
                             JComboBox edit=new JComboBox(data);
                             edit.setSelectedItem(b.getValueAt(row,column));
                             edit.addActionListener( new ActionListener() {
                                 public void actionPerformed(ActionEvent e) {
                                     JComboBox jc=(JComboBox)e.getSource();
                                     jt.setText(jc.getSelectedItem().toString());
                                     b.setValueAt(jc.getSelectedItem(),row1,1);
                             }});
        return edit;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg74"))) {
        Color c=null;
        int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg118"))) {
        Color c=null;
        int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg119"))) {
        Color c=null;
        int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg10"))) {
        Color c=null;
					int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg9"))) {
      	Color c=null;
					int cc=0;
                             try {
                               cc=Integer.parseInt((String)b.getValueAt(row, column),16);
                             } catch (Exception ee) {
                             }
                             c=new Color(cc);
                             c=JColorChooser.showDialog(owner.bp,"select color", c);
                             if (c==null) {return null;}

                             Integer i=new Integer(c.getRed()*256*256+c.getGreen()*256+c.getBlue());
                             b.setValueAt(Integer.toHexString(i),row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg8"))) {
        Font f=performer.Font_decode((String)b.getValueAt(row,column));
                             f=FontSelector.showDialog(owner.bp,"Select",f);
                             if (f==null) {return null;}
                             String fs=cLabel.f_str(f);
                             b.setValueAt(fs,row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg120"))) {
        Font f=performer.Font_decode((String)b.getValueAt(row,column));
                             f=FontSelector.showDialog(owner.bp,"Select",f);
                             if (f==null) {return null;}
                             String fs=cLabel.f_str(f);
                             b.setValueAt(fs,row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg92"))) {
        Font f=performer.Font_decode((String)b.getValueAt(row,column));
                             f=FontSelector.showDialog(owner.bp,"Select",f);
                             if (f==null) {return null;}
                             String fs=cLabel.f_str(f);
                             b.setValueAt(fs,row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg31"))) {
        Font f=performer.Font_decode((String)b.getValueAt(row,column));
                             f=FontSelector.showDialog(owner.bp,"Select",f);
                             if (f==null) {return null;}
                             String fs=cLabel.f_str(f);
                             b.setValueAt(fs,row,1);
        return null;
      } else if (s.equals(performer.getMessage("bGlobalConfig.msg2"))) {
        Vector db_names=new Vector();
        db_names.addElement("");
        Hashtable dbtable=new Hashtable();
        Vector no_ldap=new Vector();
        no_ldap.addElement("");
        for (int i=0;i<performer.db_config.size();i++){
          bDBCFGData dv=(bDBCFGData)performer.db_config.elementAt(i);
          db_names.addElement(dv.f_name);
          dbtable.put(dv.f_name, dv);
          if (!dv.f_type.equals("LDAP")) {no_ldap.addElement(dv.f_name);}
        }
        row1=row;
        JComboBox edit=new JComboBox(db_names);
        edit.setRenderer(new brenderer(owner));
        edit.setSelectedItem(b.getValueAt(row,column));
        edit.addActionListener( new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JComboBox jc=(JComboBox)e.getSource();
                jt.setText(jc.getSelectedItem().toString());
                String s1=(String)jc.getSelectedItem();
                b.setValueAt(s1,row1,1);
                bDBCFGData dv=(bDBCFGData)dbtable.get(s1);
                if (dv==null) {return;}
                if (dv.f_type.equals("LDAP")) {
                    String[] ss=new String[no_ldap.size()];
                    for (int i=0;i<ss.length;i++) {
                      ss[i]=(String)no_ldap.elementAt(i);
                    }
                    Object choice=JOptionPane.showInputDialog(owner.jtb,performer.locale_str.equals("")?"請選擇一個非 LDAP 的資料庫來存放權限":"Please select non-ldap db to store department information?","LDAP", JOptionPane.WARNING_MESSAGE, null, ss, ss[0]);
                    if (choice!=null) {
                      owner.config_data.put("",choice);
                    }
                    if (JOptionPane.showConfirmDialog(owner.jtb,performer.locale_str.equals("")?"使用 Active Directory 的部門(僅支援AD中的OU)?\r\n部門序號使用 uSNCreated ，如果是非AD的LDAP，請手動定義每個OU的uSNCreated屬性":"Use OU in Active Directory ?","Active Directory Support",JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
                      owner.config_data.put("ldap_tree","Yes");
                    } else {
                      owner.config_data.put("ldap_tree","");
                    }
                }
        }});
        return edit;
      }
      jt.setText(b.getValueAt(row, column).toString());
      return jt;
    }
  }

  class ColumnData
  {
    public String m_title;
    int m_width;
    int m_alignment;

    public ColumnData(String title, int width, int alignment)
    {
      m_title = title;
      m_width = width;
      m_alignment = alignment;
    }
  }

}
