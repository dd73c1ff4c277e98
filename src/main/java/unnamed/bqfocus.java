/*
 * Focus listener for a form field: on gain it places the caret according to the global
 * "caret_action" setting, and on loss it may copy the value into a chained field and then runs a
 * validator class. The validator is loaded by name from the field's or the global validation
 * settings, recompiled from stored source when missing, and given the field's value. When it
 * returns false, a short-lived thread puts focus back on the field, and the static
 * check_focus_process flag makes focus-lost events during that refocus skip validation.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;

import jcx.jform.bvalidate;

class bqfocus implements FocusListener {
  bqLabel label=null;
  pPanel ppanel=null;
  /**
   * Shared by all instances: set by bfocusact before its thread starts, cleared when it ends.
   */
  public static boolean check_focus_process=false;
  public static Component current1=null;

  public bqfocus(bqLabel ll,pPanel pp) {
    ppanel=pp;
    label=ll;
  }

  /**
   * "Tail" puts the caret at the end, "Select" selects all, and any other value or an unset one
   * puts it at 0; jt1 wins over jt2, and formatted fields are left alone.
   */
  public void focusGained1( FocusEvent e) {
    if (label.jt1!=null) {

      String text=label.jt1.getText();
      if (text==null) {
        text="";
      }

      if ( !(label.jt1 instanceof JFormattedTextField)) {
        String caret_action= (String)performer.global_config.get("caret_action");
        if (caret_action==null) { 
          caret_action="Leading";
        };
        if (caret_action.equals("Tail")) {
          label.jt1.setCaretPosition(text.length() );
        } else if (caret_action.equals("Select")) { 

           label.jt1.select(0, text.length());
        } else {

          try {
             label.jt1.setCaretPosition(0);
          } catch (Exception ex) {
          }
        }
    
      };
    } else if (label.jt2!=null) {
      // For an editable jt2, the same rule applies to its editor when that is a JTextField; any
      // Throwable is printed and ignored.
      try {
if (label.jt2.isEditable() ) {

        String caret_action= (String)performer.global_config.get("caret_action");
        if (caret_action==null) { 
          caret_action="Leading";
        }; 
        Component compo1=label.jt2.getEditor().getEditorComponent();
        if (compo1 instanceof JTextField) {
          JTextField f=(JTextField) compo1;  

          String text=f.getText();
          if (text==null) { 
            text="";
          };

          if (caret_action.equals("Tail")) {
            f.setCaretPosition(text.length());
          } else if (caret_action.equals("Select")) { 
            f.select(0, text.length());
          } else { 
            try {
              f.setCaretPosition(0);
            } catch (Exception ex) {
            }
          }

        }
};
      } catch (Throwable tt) {
        tt.printStackTrace();
      }
    }
  };

  public void focusLost(FocusEvent e) { 
   Object obj=e.getSource();
   // With auto_between "Yes", an empty chained field receives this field's value; a non-empty one
   // is kept.
   if (label.chain != null) {

     String auto_between=(String)performer.global_config.get("auto_between");
     if (auto_between==null) {
       auto_between="No";
     };
 
     if (auto_between.equals("Yes")) { 
       String chain_text=label.chain.getValue();
       if (chain_text.length()==0) { 
         String current_text=label.getValue();
         label.chain.setValue(current_text); 
       }
     }
   }
      Component comp=null;
      try {
        // No opposite component means no validation; otherwise, unless the target is jadd, its
        // parents are walked and validation is skipped if any is a JButton with the action command
        // compared below. Exceptions in this walk are swallowed and validation goes on.
        comp=e.getOppositeComponent();
        if (comp==null) {
          return;
        };
        // skip validation when focus moves into a cancel button's hierarchy
        if  (!(comp==ppanel.jadd)) {
          while (true) {
            if (comp instanceof JButton) {
              String label=((JButton) comp).getActionCommand();
              if (label.equals("取消")) {
                return;
              }
            } 
            Component p=comp.getParent();
            if (p==null) {
              break;
            } else {
              comp=p;
            }
          };
        };
      } catch (Throwable tx) {
      };

     // The label's own settings under this key win; when absent or empty, the global "bValidate"
     // settings are used, and with neither there is no check.
     Hashtable global_data=(Hashtable) label.data.get("\u6b04\u4f4d\u6aa2\u6838"); 
     if (global_data==null) {
       global_data=new Hashtable(); // reset
     };
     if (global_data.size()==0) {
         global_data=(Hashtable)performer.global_config.get("bValidate"); 
     };

     if (global_data==null) { 
       return;
     };

     if (global_data.size()==0) {
       return;
     };

     // True while a refocus is pending, so the focus loss it causes is not validated again.
     if (check_focus_process==true) {
       return;
     }; 

    try {
      // A false result schedules focus back to the event source; a throw is printed and focus
      // stays where it went.
      boolean b= check(label,global_data,label.getValue());
      if (b==false) {
        JComponent jcomp=(JComponent) obj;
        bfocusact z=new bfocusact(jcomp);
      }
    } catch (Throwable tt) {
      tt.printStackTrace();
      System.err.println("error !");
    };

  };

  /**
   * Runnable that refocuses the failed field from a new thread after yielding; the flag is raised
   * in the constructor, before start.
   */
  class bfocusact  implements Runnable {
    Thread t;
    JComponent target=null;
    public bfocusact(JComponent comp1) {
      target=comp1;
      check_focus_process=true;
      t =new Thread(this);
      t.start();
    }
    public void run() {
      Thread.yield();

      try {
        target.requestFocus();
      } catch (Exception ee) {
      };

      check_focus_process=false;
    };

  };
  /**
   * Returns true unchecked when "enabled" is Boolean false; otherwise loads the class named by
   * "prgname" in the getPKG package, recompiling it from "content" with a status message if it is
   * not found.
   */
  private boolean check(bqLabel label,Hashtable ht , String s) throws Throwable { // return true,false
    Boolean b=(Boolean)ht.get("enabled");
    if (b!=null && b.booleanValue()==false) {
      return true;
    }; 

    String prgname=(String) ht.get("prgname");
    Class prg0=null;
    try {
      prg0=pPanel.getClassByName(pPanel.getPKG(ht)+prgname);
    } catch (ClassNotFoundException ex) {
      try { 

        performer.status.setText("Recompile " +prgname);
        String compile_result= baApplet.compile_and_store(ht, (String) ht.get("content"), prgname);
        if (compile_result!="") { 
          throw new Exception(compile_result);
        } else {
          performer.status.setText(""); //clean status
          prg0=pPanel.getClassByName(pPanel.getPKG(ht)+prgname);
        }
      } catch(Exception ex2)  {   
         throw ex2;
      } 
    }; 
   // A new validator instance per check, initialised with the panel, the field's position and the
   // validator class.
   bvalidate valid1=(bvalidate) prg0.newInstance();
   Hashtable sht=new Hashtable();

   sht.put("pPanel",ppanel);
   sht.put("position",new Integer(label.position));
   sht.put("bqLabel",prg0);
   valid1.init(sht);
    try {
      return valid1.check(s); 
    } catch (Throwable ex)  { 
      pPanel.showContext(valid1);
      ex.printStackTrace();

     throw ex;
    }
  };

  public void focusGained( FocusEvent e) {
    focusGained1(e);
  }

};
