package unnamed;

import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.FontMapper;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JToolBar;

public class ppreview extends JFrame implements Printable , Pageable , WindowListener {
      int resize_flag = 100 ; // 縮放比例 %
      boolean need_resize = false ;
      pPanel ppanel = null ;
      PageFormat page = null ;
      int image_width = 0 , image_height = 0 ; // 頁面尺寸 (影像尺寸)
      JToolBar jtb = new JToolBar();
      pwork work = null ; // 放置整個工作方塊. label or panel
      JSlider js = null ;
      JPanel subpagep = new JPanel(new BorderLayout());
      JLabel sub_0 = new JLabel("1");
      JLabel sub_N = new JLabel();
      int scale = 72 ;
      boolean hasTable = false ;
      public boolean one_job_mode = false ;
      boolean complete = false ;
      JButton mPrintAll;

      /**
       * Splits h at every match of tk and keeps empty pieces. For "a,,b" with "," the result is
       * ["a","","b"]. When tk does not occur, the result holds only h.
       */
      public static Vector cutToken(String h,String tk) {
        int i = 0 , i1 = 0 ;
        Vector v = new Vector();
        while ( (i1=h.indexOf(tk,i)) != -1 ) {
           v.addElement(h.substring(i,i1));
           // Moving past the whole token lets tokens longer than one character work.
           i = i1 + tk.length();
        }
        v.addElement(h.substring(i));
        return v;
      }

      class pwork extends JLabel {
           JPanel p1 ;
           bpJLabel form = null ;
           ImageIcon img = null ;
           JScrollPane pictureScrollPane = null ;
           /**
            * Sizes the form and then lays out and revalidates the panel and the scroll pane, so
            * the scroll bars follow the new size.
            */
           public void resize(int width,int height) {
                  form.setPreferredSize(new Dimension(width,height));
                  form.repaint();
                  form.doLayout();
                  p1.doLayout();
                  p1.validate();
                  pictureScrollPane.setViewportView(p1);
                  pictureScrollPane.doLayout();
                  pictureScrollPane.validate();
                  pictureScrollPane.repaint();
                  pictureScrollPane.updateUI();
           }
           public pwork() {
               removeAll();
               p1 = new JPanel();
               p1.setLayout(new BorderLayout(0,0));
               subpagep.setOpaque(false);
               p1.add(subpagep, BorderLayout.NORTH);
               // The full-width space labels put a small margin around the page inside the scroll
               // pane.
               p1.add(new JLabel("　"), BorderLayout.SOUTH);
               p1.add(new JLabel("　"), BorderLayout.EAST);
               p1.add(new JLabel("　"), BorderLayout.WEST);
               form = new bpJLabel();
               p1.add(form, BorderLayout.CENTER);
               // The starting size comes from the page format, scaled by resize_flag. At 150%, a
               // width of 612 gives 918.
               int w = (int) page.getWidth();
               int h = (int) page.getHeight();
               if (resize_flag != 100) {
                      w = (int) ((double) w * (double) resize_flag/100);
                      h = (int) ((double) h * (double) resize_flag/100);
               }

               form.setPreferredSize(new Dimension(w,h));
               p1.doLayout();
               pictureScrollPane = new JScrollPane(p1);
               pictureScrollPane.getVerticalScrollBar().setUnitIncrement(25);
               pictureScrollPane.setViewportBorder(BorderFactory.createLineBorder(Color.black));
               setLayout(new BorderLayout(0,0));
               add(pictureScrollPane, BorderLayout.CENTER);
               setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
               setOpaque(false);
               p1.setOpaque(false);
               pictureScrollPane.setOpaque(false);
               pictureScrollPane.getViewport().setOpaque(false);
         }

      }

      JSlider js_dummy = null;
      Vector cacheV = null ;
      int subPageCount = -1 ;
      boolean multiPage = false ; // 只有一頁顯示
      
      Shape old_clip = null ;

      JSlider jssub = new JSlider(1,10,1);

      class bpJLabel extends JPanel implements MouseListener,ActionListener {

        int cuts = 1 ;
        public JPopupMenu jpop;

         public void mouseClicked(MouseEvent e) {

         }
         public void mousePressed(MouseEvent e) {
             // The popup menu opens only when the right button is pressed.
             if ((e.getModifiers() & MouseEvent.BUTTON3_MASK)!=0) {
                jpop.show(this,e.getX(),e.getY());
             }
         }
         public bpJLabel() {
             cuts = 1 ;
             jpop = getPopup();
             addMouseListener(this);
         }
         public void mouseReleased(MouseEvent e) {
         }
        public void paint(Graphics g) {
            setOpaque(false);
            Graphics2D g2 = (Graphics2D) g;

            int x1 = 0 , y1 = 0 , w = 0 , h = 0 ;
            x1 = (int) page.getWidth() ;
            y1 = (int) page.getHeight();

            // The scale is applied before any drawing, so everything below is drawn in page units
            // and the Graphics2D shrinks or enlarges it.
            if (resize_flag != 100) {
                g2.scale(((double) resize_flag/100),((double) resize_flag/100));
            }

            // Runs when the page size changes or a scale command sets need_resize. The stored size
            // stays unscaled because g2 is already scaled, while the scroll area gets the scaled
            // size: an A4 width of 595 at 75% gives 446 pixels.
            if (x1 != image_width || y1 != image_height || need_resize) {

                image_width = x1 ; image_height = y1 ;
                int rw = image_width * resize_flag / 100;
                int rh = image_height * resize_flag / 100;
                work.resize(rw,rh);

                need_resize = false ;
            }

            x1 = (int) page.getImageableX();
            y1 = (int) page.getImageableY();
            w = (int) page.getImageableWidth() ;
            h = (int) page.getImageableHeight() ;

            Color old;
            if (g2!=null) {
               old = g2.getColor();
               g2.setColor(Color.lightGray);
               g2.fillRect(0,0,image_width,image_height);
               g2.setColor(Color.black);
               g2.drawRect(0,0,image_width-1,image_height-1);
               g2.setColor(Color.white);
               g2.fillRect(x1,y1,w,h);
               g2.setColor(old);
            }

            // 有可列印的表格時，顯示全部列印按鈕
            for (int i = (cacheV.size() - 1) ; i>=0 ; --i) {
               cLabel lb = (cLabel) cacheV.elementAt(i);
               if (lb.data.get("type").equals("table") && lb.canPrint ) {
                  hasTable = true;
                  mPrintAll.setVisible(true);
                  break;
               }
            }

            // Cut lines split the unscaled page height into equal bands. For a height of 842 and
            // cuts 2, the base is 421, so one red line is drawn at 421; the next step, 842, is not
            // more than the height, so a line is also drawn on the bottom edge. The height check
            // guards the division.
            if (cuts!=1 && image_height != 0) {
               int base = image_height / cuts ;
               int tmp = base ;
               do {
                  g2.setColor(Color.red);
                  g2.drawLine(0,tmp,image_width,tmp);
                  tmp+=base;
                  if (tmp > image_height ) break;
               } while(true);
            }
            
            // multiPage is cleared before each paint; paint1 or paint2 may set it again, and
            // paintEnd reads it to show or hide the sub-page slider.
            multiPage = false ;
            // paint2 is used only when there is no table and ppanel.enableReport is true. In
            // one_job_mode the page index comes from js_dummy instead of js.
            if (!hasTable && ppanel.enableReport) paint2(g2,x1,y1,js.getValue());
            else {
                int use_js = js.getValue() ;
                if (one_job_mode) use_js = js_dummy.getValue();
                paint1(g2,x1,y1,use_js);
            }
            paintEnd();

            // old_clip is cleared after every paint, so a clip saved during this paint is not
            // carried into the next one.
            old_clip = null ;
            jtb.repaint();
          }

          public void paintEnd() {
              // When one_job_mode is on, the sub-page slider keeps its maximum and subPageCount is
              // not applied.
              if (multiPage) {
                  jssub.setVisible(true);
                  if (!one_job_mode) jssub.setMaximum(subPageCount) ;
                  sub_0.setText("1");
                  sub_N.setText(""+(jssub.getValue())+"/"+jssub.getMaximum());
              } else {
                  jssub.setVisible(false);
                  jssub.setMaximum(1);
                  sub_0.setText(" ");
                  sub_N.setText(" ");
              }
              complete = true ;
          }

          public void mouseEntered(MouseEvent e) {
          }
          public void mouseExited(MouseEvent e) {
          }
          public void actionPerformed(ActionEvent e) {
              String m = e.getActionCommand();
              if (m.equals("show_2_line")) {
                 cuts = 2 ;
                 this.repaint();
              } else if (m.equals("scale75")) {
                  resize_flag = 75 ;
                  need_resize = true ;
                  refresh();
                  this.repaint();
                  this.validate();
                  this.doLayout();
                  // Each scale choice is also saved in the user configuration under
                  // ppreview.show_scale.
                  performer.user_config.put("ppreview.show_scale",new Integer(resize_flag));
                  performer.current.putUserConfig();
              } else if (m.equals("scale100")) {
                  resize_flag = 100 ;
                  need_resize = true ;
                  refresh();
                  this.repaint();
                  this.validate();
                  this.doLayout();
                  performer.user_config.put("ppreview.show_scale",new Integer(resize_flag));
                  performer.current.putUserConfig();
              } else if (m.equals("scale150")) {
                  resize_flag = 150 ;
                  need_resize = true ;
                  refresh();
                  this.repaint();
                  this.validate();
                  this.doLayout();
                  performer.user_config.put("ppreview.show_scale",new Integer(resize_flag));
                  performer.current.putUserConfig();
              } else if (m.equals("scale")) {
                  // 自定比例，小於 20 時提示錯誤
                  String s = "" ;
                  // The loop ends only after a valid number is entered or after the error path.
                  // Cancel or an empty entry returns null or an empty string, and continue then
                  // reaches the loop test; an empty string asks again. After an error s is set to
                  // null, so the loop exits, and the code below still runs with the old
                  // resize_flag.
                  while (s != null) {
                      s = JOptionPane.showInputDialog(work,
                              (performer.locale_str.equals("") ? "請輸入顯示比例(數字) %" : "Please input scale %"));
                      if (s == null || s.equals("")) continue;
                      try {
                          int v = Integer.parseInt(""+s);
                          // Only the lower bound of 20 is checked, although the message also
                          // mentions 400.
                          if (v < 20) throw new Exception("aa");
                          resize_flag = v ;
                      } catch (Exception ex) {
                          JOptionPane.showMessageDialog(work,
                                  (performer.locale_str.equals("")
                                  ? "比例必需是數字 20 ~ 400 ，請再輸入一次" : "Not valid number ,please input again"));
                          s = null ;
                          continue;
                      }
                      break;
                  }
                  need_resize = true ;
                  refresh();
                  this.repaint();
                  this.validate();
                  this.doLayout();
                  performer.user_config.put("ppreview.show_scale",new Integer(resize_flag));
                  performer.current.putUserConfig();
                  return;
              }
          }
          public JPopupMenu getPopup() {
              JPopupMenu m = new JPopupMenu();
              JMenuItem i = null;

              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示比例(75%)" : "View 75%"));
              i.setActionCommand("scale75");
              i.addActionListener(this);

              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示比例(100%)" : "View 100%"));
              i.setActionCommand("scale100");
              i.addActionListener(this);

              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示比例(150%)" : "View 150%"));
              i.setActionCommand("scale150");
              i.addActionListener(this);

              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示比例(自定)" : "View (customize)"));
              i.setActionCommand("scale");
              i.addActionListener(this);
              
              m.addSeparator();
              i = (JMenuItem) m.add((performer.locale_str.equals("") ? "顯示中央裁切線" : "Show cut lines"));
              i.setActionCommand("show_2_line");
              i.addActionListener(this);
              return m ;
          }
      }


    public Printable getPrintable(int pageIndex) {
       return this;
    }

    /**
     * 先以離屏畫面繪製一次表單，再取得指定頁數範圍的 JPG 資料。
     */
    public String[] autoPrintJPG(int page_from, int page_to)  {
       // A temporary frame is created only to obtain an off-screen image. The form is painted into
       // it once so that the state filled in during paint, such as hasTable and the sub-page
       // count, exists before the JPG data is built.
       JFrame t = new JFrame();
       t.addNotify();
       Image img = t.createImage(10,10);
       Graphics tb2 = img.getGraphics();
       t.dispose() ;
       work.form.paint(tb2); 
       try {
         String data[] = jpgprintData1(page_from,page_to) ;
         return data;
       } catch (Throwable e){
         e.printStackTrace();
         System.err.println("JPG error");
       }
       return new String[0] ;
    }

	class mapper1 implements FontMapper {
        /** Creates a new instance of mapper1 */
        mapper1() {
        }
        // class BaseFont extend Object %(com.lowagie.text.pdf)
        public Font pdfToAwt(BaseFont basefont, int i) {
            // Every PDF font maps back to plain 12-point Dialog.
            return new Font("Dialog",Font.PLAIN,12);
        }

        public BaseFont awtToPdf(Font font) {
            BaseFont bf = null ;
            try {
                // Fonts are cached by Font.toString(), so each distinct font, style and size
                // combination creates its own BaseFont only once.
                bf = (BaseFont) fonts.get(font.toString());
                if (bf==null) {
                    // Only the font named 標楷體 is mapped to kaiu.ttf; every other font maps to the
                    // first face of mingliu.ttc. Both use Identity-H encoding and are embedded.
                    if (font.getName().equals("標楷體")) bf = BaseFont.createFont("c:\\windows\\fonts\\kaiu.ttf", "Identity-H", true);
                    else bf = BaseFont.createFont("c:\\windows\\fonts\\mingliu.ttc,0" , "Identity-H", true);
                    fonts.put(font.toString(),bf);
                }
           } catch (Exception e) { e.printStackTrace(); return null; }
           return bf;
        }
    }
}
