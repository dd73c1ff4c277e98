package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Preview panel holding the page image, with owner.subpagep above it, in a transparent scroll
 * pane.
 */
class pwork extends JPanel {
  public void build() {
    removeAll();

    p1 = new JPanel(new BorderLayout());

    p1.add(owner.subpagep,BorderLayout.NORTH);
    // Ideographic spaces pad the page image on three sides.
    p1.add(new JLabel("\u3000"),BorderLayout.SOUTH);
    p1.add(new JLabel("\u3000"),BorderLayout.EAST);
    p1.add(new JLabel("\u3000"),BorderLayout.WEST);
    img = new ImageIcon(owner.image);
    form = new JLabel(img);
    p1.add(form,BorderLayout.CENTER);

    pictureScrollPane
      = new JScrollPane( p1 );

    pictureScrollPane.setPreferredSize(new Dimension(500,400));
    pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));

    this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
    this.add(pictureScrollPane);
    this.setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
    // Every layer is transparent so the dialog background shows around the page image.
    this.setOpaque(false);
    p1.setOpaque(false);
    pictureScrollPane.setOpaque(false);
    pictureScrollPane.getViewport().setOpaque(false);
  }
  JPanel p1;
  JLabel form = null;
  ImageIcon img = null;
  JScrollPane pictureScrollPane = null;
  final ppreviewp owner;
  public pwork(ppreviewp frame) {
    super();
    owner = frame;
    build();
  }
  public void resize(int w,int h) {
    // Replaces the owner's image and relays out so the scroll pane sees the new size.
    owner.image = owner.getImage(w,h);
    img.setImage(owner.image);
    form.setIcon(img);
    form.repaint();
    form.doLayout();
    pictureScrollPane.doLayout();
  }

}
