package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

    class btablemouse extends MouseAdapter {
        final bBITable owner;
        public void mouseClicked(MouseEvent ke) {
            if (ke.getModifiers() == ke.BUTTON3_MASK) {
                int xt=ke.getX();
                int yt=ke.getY();

                if (owner.root.isVisible()) {
                    owner.jpop1.show((JComponent)ke.getSource(),xt+2,yt+2);
                }
                else {
                    owner.jpop2.show((JComponent)ke.getSource(),xt+2,yt+2);
                }
            }
            if (ke.getClickCount()>1) owner.switchTo();
        }
        btablemouse(bBITable aManager) {
            super();
            owner=aManager;
        }
  }
