/*
 * Resource bundle for zh_TW that supplies only the pPanel.printformat key.
 */
package unnamed;

import java.util.ListResourceBundle;

class messages_zh_TW extends ListResourceBundle {
  static final Object[][] contents = {{"pPanel.printformat",
      "Format"},
  };

  public Object[][] getContents() {
    return contents;
  }
}
