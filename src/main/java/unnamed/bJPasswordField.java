/*
 * Password field that takes focus only while editable and never roots a focus cycle.
 */
package unnamed;

import javax.swing.JPasswordField;

class bJPasswordField extends JPasswordField {
  public boolean isFocusTraversable() { return isEditable(); }
  public boolean isFocusCycleRoot() { return false; }
}
