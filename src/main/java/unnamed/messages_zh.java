/*
 * Chinese resource bundle that supplies a single key, pPanel.edit.
 */
package unnamed;

import java.util.ListResourceBundle;

class messages_zh extends ListResourceBundle
{
  
  static final Object[][] contents =
    { 
    { "pPanel.edit" , "修改"},
    };
  
  public Object[][] getContents()
  {
    return contents;
  }
}
