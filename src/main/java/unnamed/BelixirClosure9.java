/*
 * Action listener that switches the shared performer locale to English, refreshes the design view
 * of bform1, reruns the owner's locale handling and sets the static modified flag.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

class BelixirClosure9
  implements ActionListener
{
  final belixir owner;

  BelixirClosure9(belixir owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent e) { 
    performer.setLocale1(Locale.ENGLISH);
     // Any exception from the refresh, including a NullPointerException when bform1 is null, is
     // ignored so the locale handling still runs.
     try
    {
      owner.bform1.bdesign1.refresh();
    }
    catch (Exception e2)
    {
      ;
    }

       owner.locale_changed();
    belixir.modified = true;
  }
}
