/*
 * Keeps a cLabel's editors in step with focus changes. Gaining focus runs inside the cLabel's
 * formating flag. It installs the input verifier, shows the raw actual_value in plain text fields
 * with the caret placed by the caret_action setting, and may rebuild the jt3 combo box items from
 * a reference table. Losing focus hides jt3's popup and, for plain text editors, commits the typed
 * text, or actual_value when FORMATED, through setValue. bfocusact requests focus on a component
 * after a short delay. check loads a configured bvalidate class, recompiling it if needed, and
 * runs it on a new value.
 */
package unnamed;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import jcx.jform.bvalidate;

class bfocus
  implements FocusListener
{
  cLabel c1 = null;
  pPanel ppanel = null;
  /**
   * Static, so it is shared by every bfocus. It is set whenever a bfocusact is created.
   */
  static long last_gain_time = 0L;

  /**
   * True from the creation of a bfocusact until its run finishes, including when requestFocus
   * throws.
   */
  public boolean check_focus_process = false;

  public static Component current1 = null;

  /**
   * The constructor wraps this in a Thread that is never started. invokeLater calls that Thread's
   * run, which delegates here on the event dispatch thread. The 100 ms sleep therefore happens on
   * that thread before focus is requested.
   */
  class bfocusact implements Runnable
  {
    Thread thread;
    JComponent j1;

    public void run()
    {
      try {
        Thread.sleep(100L);
      } catch(Exception exception) {
      }
      Thread.yield();
      try
      {
        this.j1.requestFocus();
      } catch(Exception exception1) {
      } finally {
        bfocus.this.check_focus_process = false;
      }
    }

    public bfocusact(JComponent jcomponent)
    {
      this.j1 = null;
      this.j1 = jcomponent;
      bfocus.this.check_focus_process = true;
      this.thread = new Thread(this);
      bfocus.last_gain_time = System.currentTimeMillis();
      SwingUtilities.invokeLater(this.thread);
    }
  }

  public bfocus(cLabel cLabel1, pPanel ppanel1)
  {
    this.ppanel = ppanel1;
    this.c1 = cLabel1;
  }

  /**
   * Focus arriving with no opposite component, as when it comes from another application, leaves
   * the editor unchanged.
   */
  public void focusGained1(FocusEvent focusevent)
  {
    try {
      Component component = focusevent.getOppositeComponent();

      if(component == null)
      {
        return;
      }
    } catch(Throwable throwable) {
    }
    if(this.c1.jt2 != null)
    {
      this.c1.jt2.setInputVerifier(this.c1.inv1);
    }
    if(this.c1.jt != null)
    {
      this.c1.jt.setInputVerifier(this.c1.inv1);
      // JFormattedTextField is left to its own formatter. Other fields show the raw actual_value,
      // and FORMATED is cleared so that focusLost commits the typed text.
      if(!(this.c1.jt instanceof JFormattedTextField))
      {
        this.c1.jt.setText(this.c1.actual_value);
        this.c1.FORMATED = false;

        // "Tail" puts the caret at the end and "Select" selects the whole value. Anything else, or
        // no setting, puts the caret at the start. For "1234", Tail gives caret 4 and Select gives
        // the range 0 to 4.
        String s = (String)performer.global_config.get("caret_action");
        if(s == null)
        {
          s = "Leading";
        }
        if(s.equals("Tail")) {
          this.c1.jt.setCaretPosition(this.c1.actual_value.length());
        } else if(s.equals("Select")) {
          this.c1.jt.select(0, this.c1.actual_value.length());
        } else {
          try
          {
            this.c1.jt.setCaretPosition(0);
          } catch(Exception exception1) {
          }
        }
      }
    } else if(this.c1.jt3 != null) {
      String s1 = (String)this.c1.data.get("inputtype");
      if(s1 != null)
      {
        if(s1.equals("下拉選單(自其它資料表帶出)"))
        {
          // Index 0 holds the items to display and index 1 holds the matching values in the same
          // order. That is why the item list is built from [0] while actual_value is looked up in
          // [1].
          Vector avector[] = this.c1.getDisplayArray1(0, 0);
          if(avector != null) {
            cLabel.setReference_process = true;
            Object obj = this.c1.jt3.getSelectedItem();
            this.c1.jt3.removeAllItems();
            for(int j = 0; j < avector[0].size(); j++)
            {
              this.c1.jt3.addItem(avector[0].elementAt(j));
            }
            // The previous selection is kept if there was one. Otherwise the position of
            // actual_value in the value list is used, and -1 when it is absent clears the
            // selection.
            if(obj != null)
              this.c1.jt3.setSelectedItem(obj);
            else
            {
              int j = avector[1].indexOf(this.c1.actual_value);
              this.c1.jt3.setSelectedIndex(j);
            }
            cLabel.setReference_process = false;
          }
        }
      }
      try
      {
        // An editable combo's text editor gets the same verifier and the same caret_action rule as
        // a plain field.
        if(this.c1.jt3.isEditable()) {
          String s2 = (String)performer.global_config.get("caret_action");
          if(s2 == null)
          {
            s2 = "Leading";
          }
          Component component2 = this.c1.jt3.getEditor().getEditorComponent();
          if(component2 instanceof JTextField) {
            JTextField jtextfield = (JTextField)component2;
            jtextfield.setInputVerifier(this.c1.inv1);
            if(s2.equals("Tail")) {
              jtextfield.setCaretPosition(this.c1.actual_value.length());
            } else if(s2.equals("Select")) {
              jtextfield.select(0, this.c1.actual_value.length());
            } else {
              try
              {
                jtextfield.setCaretPosition(0);
              } catch(Exception exception2) {
              }
            }
          }
        }
      } catch(Throwable throwable1) {
        throwable1.printStackTrace();
      }
    }
  }

  /**
   * The combo popup is hidden on every focus loss, before any of the early returns below.
   */
  public void focusLost(FocusEvent focusevent)
  {
    Object obj = focusevent.getSource();

    if(this.c1.jt3 != null)
    {
      try {
        this.c1.jt3.hidePopup();
      } catch(Throwable throwable) {
      }
    }

    try
    {
      Component component = focusevent.getOppositeComponent();

      if(component == null)
      {
        return;
      }
      // No commit happens here when the target checks input as a focus target, or when the editor
      // is a jt3 combo or a jt4. A target that is not a JComponent fails the cast and is
      // swallowed, so nothing is committed then either.
      if(((JComponent)component).getVerifyInputWhenFocusTarget()) {
        return;
      }

      if((this.c1.jt4 != null) || (this.c1.jt3 != null))
      {
        return;
      }
      // jt2 takes priority over jt. When FORMATED is true the field shows formatted text, so
      // actual_value is committed instead of the display.
      if(this.c1.jt2 == null) {
        String s = this.c1.jt.getText();
        if(this.c1.FORMATED)
          this.c1.setValue(this.c1.actual_value);
        else
          this.c1.setValue(s);
      }
      else {
        String s1 = this.c1.jt2.getText();
        if(this.c1.FORMATED)
          this.c1.setValue(this.c1.actual_value);
        else
          this.c1.setValue(s1);
      }
    }
    catch(Throwable throwable1)
    {
    }
  }

  /**
   * An "enabled" entry explicitly set to false passes at once without loading anything, while a
   * missing entry counts as enabled. A ClassNotFoundException triggers a recompile from "content",
   * with "Recompile <name>" shown in the status bar. Any non-blank text returned by
   * compile_and_store is thrown as the error. Other lookup failures propagate.
   */
  private boolean check(cLabel c, Hashtable hashtable, String newValue, String oldValue)
    throws Throwable
  {
    Boolean flag = (Boolean)hashtable.get("enabled");
    if((flag != null) && (!flag.booleanValue()))
      return true;
    String classname = (String)hashtable.get("prgname");

    Class<?> class1 = null;
    try
    {
      String full_clsname = pPanel.getPKG(hashtable) + classname;
      class1 = pPanel.getClassByName(full_clsname);
    } catch(ClassNotFoundException e) {
      try {
        performer.status.setText("Recompile " + classname);
        String content = (String)hashtable.get("content");
        String s8 = baApplet.compile_and_store(hashtable, content, classname);
        if(s8.trim().length() != 0)
        {
          throw new Exception(s8);
        }
        performer.status.setText("");
        String full_clsname1 = pPanel.getPKG(hashtable) + classname;
        class1 = pPanel.getClassByName(full_clsname1);
      } catch(Exception exception7) {
        throw exception7;
      }
    }

    // The class needs a no-argument constructor. Before init, the validator gets the form position
    // and a map with pPanel, cLabel, new_value and, when known, old_value.
    bvalidate bv = (bvalidate)class1.newInstance();
    bv.POSITION = c.ppanel1.FORM_POSITION;

    Hashtable h = new Hashtable();
    h.put("pPanel", this.ppanel);
    h.put("cLabel", c);
    h.put("new_value", newValue);
    if(oldValue != null)
      h.put("old_value", oldValue);
    bv.init(h);
    try {
    	return bv.check(newValue);
    } catch(ExceptionInInitializerError e) {
    	Throwable exception1 = e.getException();
        pPanel.showContext(bv);
        pPanel.printUserStack(exception1);
       throw exception1;
    } catch(Throwable e) {
    	pPanel.showContext(bv);
    	pPanel.printUserStack(e);
    	throw e;
    }
  }

  /**
   * The finally block clears formating even when focusGained1 throws.
   */
  public void focusGained(FocusEvent focusevent)
  {
    try
    {
      this.c1.formating = true;
      focusGained1(focusevent);
      this.c1.formating = false;
    } finally {
      this.c1.formating = false;
    }
  }
}
