/*
 * On a double click, stores query type 1 under "preload_query.qtype" in performer.user_config and
 * then calls setQueryPanel(true) on the owning panel; single clicks are ignored.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PPanelClosure43 extends MouseAdapter {

    final pPanel owner;

    PPanelClosure43(pPanel ppanel) {
        super();
        owner=ppanel;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() < 2) return;
        performer.user_config.put("preload_query.qtype", new Integer(1));
        owner.setQueryPanel(true);
    }


}
