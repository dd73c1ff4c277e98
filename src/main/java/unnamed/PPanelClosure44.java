/*
 * On a double click, stores query type 0 under "preload_query.qtype" in performer.user_config and
 * then calls setQueryPanel(true) on the owner; single clicks do nothing.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PPanelClosure44 extends MouseAdapter {

    final pPanel owner;

    PPanelClosure44(pPanel ppanel) {
        super();
        owner=ppanel;
    }

    public void mouseClicked(MouseEvent event) {
        if (event.getClickCount() < 2) return;
        performer.user_config.put("preload_query.qtype", new Integer(0));
        owner.setQueryPanel(true);
    }


}
