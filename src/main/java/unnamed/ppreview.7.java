package unnamed;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.WindowListener;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;

/**
 * Print preview frame. paint1 paints the cached labels of the current form
 * (texts, fields, tables, lines, boxes, images and barcodes) onto a page,
 * then draws the page number and the white board drawings.
 */
public class ppreview extends JFrame implements Printable, Pageable,WindowListener {

    pPanel ppanel=null;

    PageFormat page = null;
    java.awt.Image image=null;
    int image_width=0;

    JSlider js=null;
    JSlider jssub=new JSlider(JSlider.HORIZONTAL,1,10,1);

    int scale = 72;
    boolean hasTable=false;

    public boolean one_job_mode=false;
    java.util.Vector cacheV=null;
    public boolean flowprint=false;

    int max_tab=1;
    boolean print_extend_page=false;

    int caption_width=0;

    boolean multiPage=false;
    boolean vertical=false;

Shape old_clip;
       public void paint1 (Graphics g,int xoffset,int yoffset,int pages) {

         Graphics2D g2d=(Graphics2D)g;

         //這邊要乘以放大比例
         yoffset=yoffset*scale/72; //==>96/72
         xoffset=xoffset*scale/72; //==>96/72

         if (print_extend_page)
         {
           if (max_tab!=1)
           {

             // This translate runs before the scale, so the imageable height is used in page units
             // as it stands.
             int y1 = (int) page.getImageableHeight(); //得到要印的高

             // This gives the slice of the extended page that this page shows. For example, with
             // max_tab 3, page 5 gives pindex 1, so the drawing moves up one page height.
             int pindex= (pages - 1) % max_tab;

             // move up to the part of the extended page that belongs to this page
             if (pindex!=0)
             {
               g2d.translate(0,-pindex*y1);
             }

           }
         }

         if (scale!=72)
           g2d.scale((72.0/scale),
               (72.0/scale)); //==>72/96


         old_clip=g2d.getClip();



                Hashtable h_bounds_by_name=new Hashtable();
                Hashtable h_bounds_by_name_Row=new Hashtable();

                // The labels are walked from last to first.
                for (int i=cacheV.size()-1;i>=0;i--)
                {
                    cLabel targetl = (cLabel)cacheV.elementAt(i);
                    Hashtable h = targetl.data;
                    int tx=targetl.getX();
                    int ty=targetl.getY();
                    // Every cached label must carry x2 and y2 entries. They are the width and
                    // height used for bounds, barcodes, lines and boxes.
                    int cX2=((Integer)h.get("x2")).intValue();
                    int cY2=((Integer)h.get("y2")).intValue();


                    String container=(String)h.get("container");
                    if (container==null) container="";
                    // A label inside a container is skipped when the container label is missing,
                    // not printable, or has no tabbed pane.
                    if (container.length()!=0)
                    { //表示有container

                      pPanel c=null;
                      cLabel cl=ppanel.getcLabel(container);
                      if ((cl==null)||(!cl.canPrint))
                        continue;

                      JTabbedPane jtab=null;
                      if ((jtab=cl.getJTabbedPane())==null)
                        continue; //null 不列印

                      Integer index_I=(Integer)h.get("index");
                      if (index_I==null)
                        index_I=new Integer(0);


                      // With a single tab, only the components of the selected tab print. With
                      // several tabs, the page slider cycles through the tabs. For example, slider
                      // 4 with max_tab 3 prints tab index 0.
                      if (max_tab==1) {

                      //跳過index不是屬於列印的
                      if (index_I.intValue()!=jtab.getSelectedIndex())
                        continue;
                      }
                      else
                      {

                      //跳過index不是屬於列印的
                      int print_index=((js.getValue()-1)%max_tab);
                      if (index_I.intValue()!=print_index)
                        continue;
                      }

                      // add the offsets of the enclosing components
                      Component tC=targetl.getParent();
                      // This sums the offsets of the enclosing components up to the scrolling
                      // picture, or up to the top when none is found.
                      while (!(tC instanceof pPanel.ScrollablePicture)&&
                             !(tC instanceof pFlowControl.ScrollablePicture) &&
                             (tC!=null))
                      {
                        Rectangle rectpr=tC.getBounds();
                        tx+=rectpr.x;
                        ty+=rectpr.y;

                        tC=tC.getParent();
                      }

                    }

                      tx+=xoffset;
                      ty+=yoffset;
                      //再把該Component的x y記錄到 hIM 裏面,方便畫框用的
                      h_bounds_by_name.put(h.get("name"),
                          new Rectangle(tx,ty,cX2,cY2) );

            Font font=performer.Font_decode(h.get("font").toString());
            if (g2d != null)
              g2d.setFont(font);
            FontMetrics fm = g2d.getFontMetrics();
            int leading=fm.getLeading();
            int ascender=fm.getAscent();

          if (targetl.canPrint)
          {

          Integer mcolor=(Integer)h.get("color");
          // A missing colour falls back to the configured default, read as hex. A missing or
          // unparsable value gives 0, which is black. The result is stored back in the label data,
          // so the lookup happens only once per label.
          if (mcolor==null)
          {
            String defColor=(String)performer.global_config.get("預設字體顏色");
            int rgb=0;
            if (defColor!=null)
            {
              try {
                rgb=Integer.parseInt(defColor,16);
              }
              catch(Exception e) {}
            }
            mcolor=new Integer(rgb);
            h.put("color",mcolor);
          }
          g2d.setColor(new Color(mcolor.intValue()));

          String t=((String) h.get("type"));
          if (t.equals("text")) {

    int dy=0;
    int dx=0;

    Rectangle r22=null;

    r22=targetl.jl.getBounds();

    // This centres the text vertically when the label is taller than the font. For text labels the
    // shift is capped at 10 below.
    if (r22.height>font.getSize())
      dy=(r22.height-font.getSize())/2;

    dx=r22.x/2;
    dy+=r22.y/2;
    if (dy>10)
      dy=10;

    String value=targetl.getValue();


                      // A defaultvalue entry makes the value computed. The page passed in is the
                      // sub-slider value when a table is printed outside one-job mode.
                      if (h.get("defaultvalue")!=null)
                         { //do 動態表單的 function!!!

                           int pageX=pages;

                           if (this.hasTable&&(this.one_job_mode==false))
                           {
                             pageX=jssub.getValue();
                           }
                           int sumX=1;

                          String new_value=null;

                              new_value=getClassValue1(targetl,h,value,ppanel,3,pageX,sumX);

                           if (new_value!=null) value=new_value;
                         }

            String printMode=(String)h.get("printmode");

            if ((printMode!=null)&&(printMode.equals("Hard Copy")))
            {
                targetl.getSize();

                if (g2d != null) {
                  g2d.translate(tx,ty);
                  targetl.print(g2d);
                  g2d.translate(-tx,-ty);
                }
            }
            else
            {

    if (targetl.jl.getHorizontalAlignment()==JLabel.CENTER)
    { //2

      dx=(r22.width-
                    computeStringWidth(fm,value))/2;
    } //2
    else if (targetl.jl.getHorizontalAlignment()==JLabel.RIGHT)
    {
       dx=r22.width-
                    computeStringWidth(fm,value);
    }


    Object bcString1=h.get("barCode");
    if (bcString1==null) bcString1="";
    // A Boolean barCode flag of true means CODE 39, and false means no barcode.
    if (bcString1 instanceof Boolean)
      if ((Boolean)bcString1)
        bcString1="CODE 39";
      else
        bcString1="";

    if (!bcString1.equals("")) {

      if (bcString1.equals("PDF417")) {

        barCode2D bar2d=new barCode2D();
        Integer t1=(Integer)h.get("prow");
        Integer t2=(Integer)h.get("pcol");
        Integer t3=(Integer)h.get("plevel");
        if (t1!=null)
          bar2d.setRow(t1.intValue());
        if (t2!=null)
          bar2d.setColumn(t2.intValue());
        if (t3!=null)
          bar2d.setLevel(t3.intValue());
        bar2d.setCode(value);

        targetl.getSize();

        if (g2d != null) {
                g2d.translate(tx,ty);
                bar2d.print(g2d);
                g2d.translate(-tx,-ty);
        }

      }
      else {

      barCode obarCode = new barCode();
      adjustBC(obarCode,bcString1.toString());
      obarCode.setDataToEncode(value);

      try {

        if (g2d != null)
          obarCode.render(g2d, new
                          Rectangle(tx, ty, cX2,
                                    cY2));
      } catch (Exception e) {
        e.printStackTrace();
      }

      }

            }
            else if ( value.toUpperCase().startsWith("<HTML>") ||
                     (value.toUpperCase().startsWith("~")&&(!value.equals("~")) ) ||
                     (value.startsWith("#")&&(!value.startsWith("##"))) ) {

              tx+=6;
              ty+=6;

              // bLabelUI.vertical is a shared flag. It is set only for this paint and reset right
              // after, so other labels are not affected.
              if (vertical)
                bLabelUI.vertical=true;
              if (g2d != null) {

                g2d.translate(tx,ty);
                 targetl.setValue(value);
                 targetl.jl.paint(g2d);
                g2d.translate(-tx,-ty);

              }

              bLabelUI.vertical=false;
            }
            else
            {

              if (g2d != null) {
                drawString(g2d, value, tx + leading + dx,
                                     ty + ascender + dy);
              }
            }

            }




          }
          else if (t.equals("field"))
          {



    int dy=0;
    int dx=0;

    Rectangle r22=null;

    r22=targetl.jl.getBounds();

    if (r22.height>font.getSize())
      dy=(r22.height-font.getSize())/2;

    dx=r22.x/2;
    dy+=r22.y/2;

    String alignmentString=null;

    String inputtype_type=(String)h.get("inputtype");

    if (inputtype_type==null)
      inputtype_type="文字輸入(單行)";

    // Fields with the 點選方式 input type are always printed as a copy of the component.
    if (inputtype_type.equals("點選方式"))
      alignmentString="Hard Copy";

    String printMode=alignmentString;

   if ((printMode!=null)&&(printMode.equals("Hard Copy")))
    {
        if (g2d != null) {
          g2d.translate(tx, ty);
          targetl.print(g2d);
          g2d.translate( -tx, -ty);
        }
    }
      else
      {
        if (inputtype_type.equals("下拉選單(自其它資料表帶出)") ||
            inputtype_type.equals("下拉選單(手動輸入資料)"))
        {
          Boolean allowRadio = (Boolean) targetl.data.get("allowRadio");
          if (allowRadio!=null)
          if (allowRadio)
          {

            if (g2d!=null)
            {
              g2d.translate(tx, ty);
              targetl.print(g2d);
              g2d.translate( -tx, -ty);
            }
            // A drop-down shown as radio buttons prints as the component only. The caption and
            // value drawing below are skipped.
            continue;
          }
        }

        //加上一格空白
        String mds=targetl.getCaption1();
        // A caption that is not empty gets a trailing space, unless it already ends with a colon.
        if (mds.trim().length()!=0)
          if (!mds.trim().endsWith(":"))
            mds=mds+" ";
        // caption_width is reset to 0 for each field, so in vertical mode the value starts at
        // r22.x.
        caption_width=0;

        Integer iI=(Integer)targetl.data.get("style");
        if (iI==null)
          iI=new Integer(0);

        // A nonzero style paints the caption label as a component instead of drawing its text.
        if (iI.intValue()!=0)
        {

          if (vertical)
            bLabelUI.vertical=true;
          if (g2d != null) {
            g2d.translate(tx + 3, ty + 3);
            targetl.jl.paint(g2d);
            g2d.translate( -(tx + 3), -(ty + 3));
          }
          bLabelUI.vertical=false;

        }
        else
        {
          if ((mds.toUpperCase().startsWith("<HTML>"))||
                   (mds.toUpperCase().startsWith("~")&&(!mds.equals("~"))) ||
                   (mds.startsWith("#")&&(!mds.startsWith("##"))) ) {
            tx+=6;
            ty+=6;
            if (vertical)
              bLabelUI.vertical=true;
            if (g2d != null) {
              // tx and ty were already raised by 6, so this marked-up caption ends up 12 below ty.
              // Both coordinates are restored afterwards.
              g2d.translate(tx, ty + 6);
              targetl.jl.paint(g2d);
              g2d.translate( -tx, -(ty + 6));
            }
            bLabelUI.vertical=false;
            tx-=6;
            ty-=6;
          }
          else {

            drawString(g2d, mds, tx + leading + dx,
                                 ty + ascender + dy);

          }
        }

        Integer fcolor=(Integer)h.get("fcolor");
        if (fcolor!=null)
          g2d.setColor(new Color(fcolor.intValue()));

    if (targetl.jt2!=null)
      dy=r22.y/2;
    int in=0;
    // dx1 is where the value starts, to the right of the caption.
    int dx1=r22.width+r22.x;
    if (vertical)
      dx1=caption_width+r22.x;

    String location=(String)targetl.data.get("location");
    if (location==null)
      location="West";

    // With a North location, the value goes below the caption and starts at the label's left edge.
    if (location.equals("North"))
    {
      dx1=0;
      ty+=targetl.jl.getSize().height;
    }

    String addition=targetl.getValueP();

    if (targetl.jt!=null)
    {
      Rectangle r33=targetl.jt.getBounds();
                  if (targetl.jt.getHorizontalAlignment()==JLabel.CENTER)
                  { //2

                    in=(r33.width-fm.stringWidth(addition)) / 2;
                  } //2
                  else if (targetl.jt.getHorizontalAlignment()==JLabel.RIGHT)
                  {
                    in=(r33.width-fm.stringWidth(addition)-10);
                  }

      // Styles of 50 and above get a border around the value. A pure white background is replaced
      // by the scheme colour, so the darkened border stays visible.
      if (iI.intValue()>=50) {


        Color border_color=targetl.jl.getBackground();
        if (border_color.getRed()==255 &&
            border_color.getGreen()==255&&
            border_color.getBlue()==255)
               border_color=performer.scheme_color;
        if (g2d != null) {
          Color jj = g2d.getColor();
          g2d.setColor(border_color.darker());
          g2d.drawRect(r33.x + tx - 2, r33.y + ty - 1, r33.width,
                      r33.height - 1);
          g2d.setColor(jj);
        }

      }
    }

    Image ii=null;

    // Only GIF and JPEG uploads are drawn. inputtype_text_7 defaults to "1", which means show the
    // image. A height of -1 means the image has not loaded yet, so it is not drawn.
    if (inputtype_type.equals("檔案上傳"))
    {
      String upper=addition.toUpperCase().trim();

      if (upper.endsWith(".GIF") || upper.endsWith(".JPG") || upper.endsWith(".JPEG")) {
        String sdp = (String) h.get("inputtype_text_7");
        if (sdp == null) {
          sdp = "1";
        }
        if (sdp.equals("1")) {
          ImageIcon old_imageIcon = (ImageIcon) targetl.jupload.getIcon();
          if (old_imageIcon != null) {
            ii = old_imageIcon.getImage();
            if ( (ii != null) && (ii.getHeight(this) != -1) && (g2d != null)) {
                g2d.drawImage(ii, tx + dx1, ty + 4, this);
            }
          }
        }
      }

    }
    else if (inputtype_type.equals("draw") && (g2d != null))
    {

          g2d.translate(tx + leading + dx1 + in, ty);
          targetl.draw.print(g2d);
          g2d.translate( -(tx + leading + dx1 + in), -(ty));

    }


// A barcode or text value is drawn only when no uploaded image was drawn.
if (ii==null)
{ //null

    Object bcString=h.get("barCode");
    if (bcString==null) bcString="";
    if (bcString instanceof Boolean)
      if ((Boolean)bcString)
        bcString="CODE 39";
      else
        bcString="";

    if (!bcString.equals("")) {

      if (bcString.equals("PDF417")) {

        barCode2D bar2d=new barCode2D();
        Integer t1=(Integer)h.get("prow");
        Integer t2=(Integer)h.get("pcol");
        Integer t3=(Integer)h.get("plevel");
        if (t1!=null)
          bar2d.setRow(t1.intValue());
        if (t2!=null)
          bar2d.setColumn(t2.intValue());
        if (t3!=null)
          bar2d.setLevel(t3.intValue());
        bar2d.setCode(addition);

        int tmpFontSize=font.getSize();

        int tmpx = tx + leading + dx1;
      if (g2d != null) {
                g2d.translate(tmpx,ty);
                // the 2D barcode is sized relative to an 18pt font
                g2d.scale(tmpFontSize*1.0/18, tmpFontSize*1.0/18);

                bar2d.print(g2d);
                g2d.scale(18.0/tmpFontSize, 18.0/tmpFontSize);
                g2d.translate(-tmpx,-ty);
      }

      }
      else {

      barCode obarCode = new barCode();
      adjustBC(obarCode,bcString.toString());
      obarCode.setDataToEncode(addition);

      try {

        if (g2d != null)
          obarCode.render(g2d, new
                          Rectangle(tx + leading + dx1,
                                    ty, cX2 - dx1,cY2));

      }
      catch (Exception e) {
        e.printStackTrace();
      }
      }

    }
    else if ((targetl.jt2!=null)&&(targetl.jt2.getLineWrap())) {

      try {
        targetl.updateUI();
        targetl.jt2.updateUI();
        targetl.jt2.repaint();
      }
      catch(Exception e) {}

        // A wrapped text area with no size takes the label's size, so that it prints with some
        // area.
        if ((targetl.jt2.getSize().width==0)||
            (targetl.jt2.getSize().height==0))
          targetl.jt2.setSize(targetl.getSize());
          targetl.jt2.validate();
          targetl.jt2.repaint();

          int tmpx= tx+dx1;
          int tmpy=ty+dy+3;

      if (g2d != null) {
        g2d.translate(tmpx, tmpy);
        targetl.jt2.print(g2d);
        g2d.translate( -tmpx, -tmpy);
      }
    }
    else {


      drawString(g2d,addition,tx+leading+dx1+in,ty+ascender+dy);
    }
}
      }


          }
          else if (t.equals("table")) {

    int dy=0;
    int dx=0;

            int in_x=targetl.getInsets().left;
            int in_y=targetl.getInsets().top;

            // The table's printed size is recorded as its bounds, and row bounds are collected for
            // bprint.
            Dimension dd=printTable(g2d,targetl.btable,pages,tx+in_x,ty+in_y,
                                    h_bounds_by_name_Row);

            h_bounds_by_name.put(h.get("name"),new Rectangle(tx+in_x,ty+in_y,dd.width,dd.height));

          }
          else if (t.equals("line"))
          {
             int r=1;
             Integer r_I=(Integer)h.get("linewidth");
             if (r_I==null)
               r=1;
             else
               r=r_I.intValue();


               int xx=0;
               int yy=0;

               int in_x=targetl.getInsets().left;
               int in_y=targetl.getInsets().top;

               //r是線條的寬度
               if (cX2<cY2) //是直線
               { //2

                 for (int i1=0;i1<r;i1++)
                   if (g2d != null) {
                     g2d.drawLine(tx + in_x + (i1), ty + in_y, tx + in_x + (i1),
                                 ty + in_y + cY2 - 3 - in_y - in_y);}

               } //2
               else
               { //null

                 for (int i1=0;i1<r;i1++)
                   if (g2d != null) {
                     g2d.drawLine(tx + in_x, ty + in_y + (i1), tx + in_x + cX2 - 3 -
                                 in_x - in_x, ty + in_y + (i1));
                   }

               } //null

             }
          else if (t.equals("box"))
          {
             int r=1;
             Integer r_I=(Integer)h.get("linewidth");
             if (r_I==null)
               r=1;
             else
               r=r_I.intValue();

               int xx=0;
               int yy=0;

               int in_x=targetl.getInsets().left;
               int in_y=targetl.getInsets().top;

                 // A box of width r is drawn as r nested rectangles, each inset by 1. Drawing
                 // stops once a side would go negative. For example, with cX2 10, no insets and r
                 // 8, only i1 from 0 to 4 are drawn.
                 for (int i1=0;i1<r;i1++)
                 {
                   if ( (cX2 - 1 - in_x - in_x - i1 - i1 >=0) &&
                       (cY2 - 1 - in_y - in_y - i1 - i1 >=0)  ) {
                     if (g2d != null) {
                       g2d.drawRect(tx + in_x + i1, ty + in_y + i1,
                                  cX2 - 1 - in_x - in_x - i1 - i1,
                                  cY2 - 1 - in_y - in_y - i1 - i1);
                     }
                   }
                   else
                     break;
                 }

             }
          else if (t.equals("image"))
          {
            // show is always true here, so images are always drawn once loaded.
            Boolean show=new Boolean(true);
            if (show==null)
              show=new Boolean(true);

            if (show)
            {

              ImageIcon img=targetl.img;
              if (img!=null)
              {
                Image ii=img.getImage();

                if ((ii!=null)&&(ii.getHeight(this)!=-1))
                { //4

      int p_center=0;

      Rectangle r2dd=targetl.jl.getBounds();

              //分成置左 中 右三種
              if (targetl.jl.getHorizontalAlignment()==JLabel.CENTER)
              { //2
                // This centres the image in the label. A right alignment puts it flush with the
                // right edge.
                p_center=(r2dd.width-ii.getWidth(this)) / 2;
              } //2
              else if (targetl.jl.getHorizontalAlignment()==JLabel.RIGHT)
              {
                p_center=r2dd.width-ii.getWidth(this);
              }

              if (g2d != null) {
                g2d.drawImage(ii, tx + p_center, ty, this);
              }

                } //4

              }
            }
          }
          }

       }


                // Arrows are drawn after all labels, so they appear on top. They use only the page
                // offsets, not the label positions.
                for (int i=cacheV.size()-1;i>=0;i--)
                {
                      cLabel targetl = (cLabel)cacheV.elementAt(i);

                  if ( g2d != null ) {
                    g2d.translate(xoffset,yoffset);
                    targetl.drawArrowP(g2d);
                    g2d.translate(-xoffset,-yoffset);
                  }
                }

            String show_pages=performer.getMessage("pPanel.pmsg1.1")+" "+pages+" "+performer.getMessage("pPanel.pmsg1.2");
            if (multiPage)
            { //!!!2

              if (!one_job_mode)
              show_pages=performer.getMessage("pPanel.pmsg1.1")+" "+pages+"-"+jssub.getValue()+" "+performer.getMessage("pPanel.pmsg1.2");

            } //!!!2

            // The page text goes through cache_cLabel, so the print program can replace it before
            // it is drawn.
            Hashtable cache_cLabel=new Hashtable();
            cache_cLabel.put("page",show_pages);
            Hashtable lastl=((Hashtable)ppanel.getCurrentFormData().get("properties"));

            java.util.Hashtable print_tmp_v = (java.util.Hashtable) (lastl.get(
                "printProgram"));

            if ((print_tmp_v!=null)&&(print_tmp_v.size()!=0))
            try {
                bprint(print_tmp_v,g2d,h_bounds_by_name,h_bounds_by_name_Row,cache_cLabel);
             }
             catch(Throwable e)
             { e.printStackTrace();
               // A failure in the print program is reported, but the page number and white board
               // are still drawn.
               JOptionPane.showMessageDialog(this,
                   performer.getMessage("pPanel.msg12")+e.toString());
             }

            show_pages=(String)cache_cLabel.get("page");

            String said=(String)((Hashtable)ppanel.getCurrentFormData().get("properties")).
                      get("printPageNumber");
            // Page numbers print unless the form sets printPageNumber to something other than Yes.
            // They never print in flow print.
            if (said==null) said="Yes";

            if (said.equals("Yes") && !flowprint)
            { //print page number!! 2

              // undo the shift of the extended page so the number lands on this page
              if (print_extend_page)
              {
                if (max_tab!=1)
                {
                  // The scale is in force now, so the height is multiplied by scale/72 to undo the
                  // earlier shift exactly. For example, a height of 720 at scale 96 gives 960,
                  // which prints back as 720.
                  int y1 = (int) page.getImageableHeight() * scale / 72;
                  int pindex= (pages - 1) % max_tab;
                  if (pindex!=0)
                  { //3
                    if (g2d != null)
                      g2d.translate(0, pindex * y1);
                  }
                }
              }


          if (g2d != null) {
            // The page number uses an 8pt Dialog font and sits 2 units above the bottom of the
            // imageable area. Its coordinates are multiplied by scale/72 because the down-scale is
            // still in force.
            g.setFont(new java.awt.Font("Dialog", 0, 8));
            java.awt.FontMetrics fm_value = g.getFontMetrics();

            int p_center = (image_width - fm_value.stringWidth(
                               show_pages)) / 2 +
                fm_value.
                getLeading();

            if (vertical) {

              // In vertical mode the number moves toward the right edge instead of being centred.
              p_center = image_width - fm_value.stringWidth(show_pages)*3;
            }


            int fontHeigth = fm_value.getDescent();
            int p_y = (int) (page.getImageableY() +
                page.getImageableHeight() - fontHeigth - 2.0);
            drawString( (Graphics2D) g, show_pages,
                                 p_center*scale/72, p_y * scale /
                72 );

          }

             }


            // The white board strokes are drawn in red. In flow print they come from the flow
            // panel's drawings; otherwise they come from the form panel's. Both cases depend on
            // the flow panel's enable flag.
            if (flowprint)
            {
              if ((ppanel.bfcp.enable_white_board)&&( g2d != null )) {

                g.translate(xoffset,yoffset); //繪圖

                for (int ii1=0;
                  ii1<ppanel.bfcp.previous_draw.size(); ii1++)
                {
                    Vector vv=(Vector)ppanel.bfcp.
                       previous_draw.elementAt(ii1);

                    ppanel.bfcp.bp.picture.
                          draw_white_board(g,vv,
                                           Color.red,false);
                }

                g.translate(-xoffset,-yoffset);

                      }
            }
            else
            {
              if ((ppanel.bfcp.enable_white_board)&&( g2d != null )) {

                g.translate(xoffset,yoffset); //繪圖

                for (int ii1=0;
                  ii1<ppanel.previous_draw.size(); ii1++)
                {
                    Vector vv=(Vector)ppanel.previous_draw.elementAt(ii1);

                    ppanel.bp.picture.draw_white_board(g,vv,
                                       Color.red,false);
                }

                g.translate(-xoffset,-yoffset);

                      }
            } //1

  }



}
