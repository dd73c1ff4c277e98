/*
 * Turns string-encoded table data into a JFreeChart image. getChart picks one branch by exact
 * match on chartType and parses sYValues[series][category] into a category dataset keyed by
 * sLegends (rows) and sXValues (columns). It then colors series from packed RGB ints, sets the
 * background and title font, and renders a BufferedImage of the requested size. Any Throwable in
 * that work is caught and becomes a plain image showing the exception text, drawn on a surface
 * from createImage. The class also implements CategoryItemLabelGenerator with fixed-format labels,
 * while getChart installs the library's standard generator on its renderers.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import javax.swing.JFrame;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.CategoryAxis3D;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberAxis3D;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.DialShape;
import org.jfree.chart.plot.MeterInterval;
import org.jfree.chart.plot.MeterPlot;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.SpiderWebPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.BarRenderer3D;
import org.jfree.chart.renderer.category.LineAndShapeRenderer;
import org.jfree.chart.renderer.category.StackedBarRenderer3D;
import org.jfree.data.Range;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultValueDataset;

/**
 * Stateless: it has no fields, and every chart method is static, so calls share nothing between
 * them.
 */
public class bfreechart implements org.jfree.chart.labels.CategoryItemLabelGenerator
{
  
  /**
   * Builds an off-screen image through a temporary JFrame, because Component.createImage returns
   * null for a component that is not displayable. It needs a non-headless AWT environment, since
   * constructing a JFrame throws HeadlessException otherwise.
   */
  public static Image createImage(int w, int h) {
    Image imgTemp = null;
    if (imgTemp == null) {
      JFrame aComponent = new JFrame();
      // addNotify creates the native peer, which makes the frame displayable so the next
      // createImage call returns an image rather than null.
      aComponent.addNotify();
      imgTemp = aComponent.createImage(w, h);
      // Disposing the frame releases its native resources. The image already obtained is returned
      // to the caller.
      aComponent.dispose();
    }   
    return imgTemp;
  }
  
  /**
   * Ignores the dataset, writes the row and column indices to standard error, and returns the same
   * fixed text for every item.
   */
  public String generateLabel(org.jfree.data.category.CategoryDataset me, int rowIndex, int cloumIndex) {
    System.err.println("--------- aaaa-" + rowIndex + "  " + cloumIndex);
    return "999";
  }

  /**
   * Forwards to the full overload with a null category axis label. All other arguments pass
   * through unchanged.
   */
  public static Image getChart(String chartType
          , String[] sXValues
          , String[][] sYValues
          , int iWidth, int iHeight
          , int iR, int iG, int iB
          , String[] sLegends
          , int[] iLegendFrms
          , String sTitle
          , java.awt.Font fontTitle
          , String[] sRangeAxisLabels ) {

    return getChart(chartType, sXValues, sYValues, iWidth, iHeight, iR, iG, iB, sLegends, iLegendFrms, sTitle, fontTitle, null, sRangeAxisLabels);
  }

  /**
   * Branches that set imgTemp (pie, line) or return directly produce the chart. A chartType
   * matching no branch, including the meter name check failing, reaches the final return with
   * null. sYValues must have at least sLegends.length rows, each with at least sXValues.length
   * entries.
   */
  public static Image getChart(String chartType
          , String[] sXValues
          , String[][] sYValues
          , int iWidth, int iHeight
          , int iR, int iG, int iB
          , String[] sLegends
          , int[] iLegendFrms
          , String sTitle
          , java.awt.Font fontTitle
          , String sCategoryAxisLabel
          , String[] sRangeAxisLabels) {
    try {
      // An empty label array is replaced by one empty label so sRangeAxisLabels[0] can be read
      // safely below. A null array throws here and ends in the error image.
      if (sRangeAxisLabels.length==0) {
        sRangeAxisLabels = new String [] { "" };
      }
      BufferedImage imgTemp = null;

      // Spider-web branch: each category becomes a spoke and each legend a polygon.
      if (chartType.equals("JFreeChart-雷達圖")) {
        
        // Running maximum of all parsed values. It seeds at -999, so inputs all below that leave
        // it at -999.
        double dYTop = -999;

        DefaultCategoryDataset dataset = new DefaultCategoryDataset();
        for (int j=0;j<sXValues.length;j++) {
          for (int i=0;i<sLegends.length;i++) {
            // A non-numeric string throws NumberFormatException, and a short row throws
            // ArrayIndexOutOfBoundsException; both end in the error image from the catch block.
            double t = Double.parseDouble(sYValues[i][j]);
            if (t>dYTop) dYTop = t;
            // DefaultCategoryDataset keeps one value per row and column key, so a repeated legend
            // or category name replaces the earlier value instead of adding a new one.
            dataset.addValue(t, sLegends[i], sXValues[j]);
          }
        }

        // extra unnamed series at the maximum value, drawn light gray as an outer reference
        for (int j=0;j<sXValues.length;j++) {
          // The reference series is added after all legend rows, so its series index is
          // sLegends.length. A legend literally named "" would share its row key and be
          // overwritten here.
          dataset.addValue(dYTop, "", sXValues[j]);
        }

        SpiderWebPlot plot = new SpiderWebPlot(dataset);
        for (int i=0;i<iLegendFrms.length;i++) {
          // new Color(int) reads 0xRRGGBB and ignores the high byte, so 0xFF0000 gives red.
          plot.setSeriesPaint(i, new java.awt.Color( iLegendFrms[i] ));
        }
        // Light gray goes to series index iLegendFrms.length, which is the reference series when
        // one color is supplied per legend.
        plot.setSeriesPaint(iLegendFrms.length, java.awt.Color.lightGray);

        // The final true turns on the legend.
        JFreeChart chart = new JFreeChart(sTitle, fontTitle,  plot, true);

        chart.setBackgroundPaint(new java.awt.Color(iR,iG,iB));

        // Only title fonts under 20 points get these hints: text antialiasing off, shape
        // antialiasing on, and quality rendering. Larger fonts keep the library defaults. A null
        // fontTitle throws here and yields the error image.
        if (fontTitle.getSize()<20) {
          java.awt.RenderingHints renderHints = new java.awt.RenderingHints(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON));
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY));      
          chart.setRenderingHints(renderHints);      
        }
                
        // Renders synchronously into a new BufferedImage of exactly iWidth by iHeight pixels.
        return chart.createBufferedImage( iWidth, iHeight );
      }
      else if (chartType.equals("JFreeChart-長條圖")) { 
        double dYTop = -999;

        DefaultCategoryDataset pDataModelpProvider = new DefaultCategoryDataset();
        for (int j=0;j<sXValues.length;j++) {
          for (int i=0;i<sLegends.length;i++) {
            double t = Double.parseDouble(sYValues[i][j]);
            if (t>dYTop) dYTop = t;
            pDataModelpProvider.addValue(t, sLegends[i], sXValues[j]);
          }
        }

        // The category axis is built without a label in every branch.
        CategoryAxis3D pXAxis = new CategoryAxis3D(null);
        pXAxis.setTickLabelFont(new java.awt.Font("Dialog", 0, 12));

        // Only the first range-axis label is used. The guard at the start ensures it exists.
        NumberAxis3D pYAxis = new NumberAxis3D(sRangeAxisLabels[0]);
        // Adds 10% headroom above the highest value in the auto range, leaving room for the item
        // labels drawn above the bars.
        pYAxis.setUpperMargin(0.1);
        pYAxis.setLabelFont(new java.awt.Font("Dialog", 0, 14));
        // The angle is in radians; pi over 2 turns the range-axis label a quarter turn.
        pYAxis.setLabelAngle (1.5707963267948966D ) ;
        // When every value is 0 (or the maximum is exactly 0), the top is pinned at 10 so the axis
        // still has a visible span. For example, inputs "0","0" give an axis from 0 to 10.
        if (dYTop==0) pYAxis.setUpperBound(10);

        // The two arguments are the x and y offsets of the 3D effect, in pixels.
        BarRenderer3D pRenderer = new BarRenderer3D(5, 5);
        // Anchors each positive value's label just above the bar top, centered on it.
        pRenderer.setPositiveItemLabelPosition(
          new org.jfree.chart.labels.ItemLabelPosition( 
            org.jfree.chart.labels.ItemLabelAnchor.OUTSIDE12, 
            org.jfree.ui.TextAnchor.BOTTOM_CENTER));
        pRenderer.setItemLabelsVisible( true );

        pRenderer.setBaseItemLabelFont(new java.awt.Font("Dialog", 0, 12));
        // The standard generator labels each bar with its formatted value.
        pRenderer.setItemLabelGenerator(new org.jfree.chart.labels.StandardCategoryItemLabelGenerator());


        for (int i=0;i<iLegendFrms.length;i++) {
          pRenderer.setSeriesPaint(i, new java.awt.Color( iLegendFrms[i] ));
        }

        CategoryPlot plot = new CategoryPlot(pDataModelpProvider, pXAxis, pYAxis, pRenderer);
        JFreeChart chart = new JFreeChart(sTitle, fontTitle,  plot, true);
        if (fontTitle.getSize()<20) {
          java.awt.RenderingHints renderHints = new java.awt.RenderingHints(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON));
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY));      
          chart.setRenderingHints(renderHints);      
        }
        chart.setBackgroundPaint(new java.awt.Color(iR,iG,iB));

        return chart.createBufferedImage( iWidth, iHeight );
      }
      else if ( chartType.equals("JFreeChart-橫條圖") ) { 

        double dYTop = -999;

        DefaultCategoryDataset pDataModelpProvider = new DefaultCategoryDataset();
        for (int j=0;j<sXValues.length;j++) {
          for (int i=0;i<sLegends.length;i++) {
            double t = Double.parseDouble(sYValues[i][j]);
            if (t>dYTop) dYTop = t;
            pDataModelpProvider.addValue(t, sLegends[i], sXValues[j]);
          } 
        }

        CategoryAxis3D pXAxis = new CategoryAxis3D(null);
        pXAxis.setTickLabelFont(new java.awt.Font("Dialog", 0, 12));
        NumberAxis3D pYAxis = new NumberAxis3D(sRangeAxisLabels[0]);
        pYAxis.setUpperMargin(0.1);
        // Same zero-maximum rule as the vertical bar branch.
        if (dYTop==0) pYAxis.setUpperBound(10);
        pYAxis.setLabelFont(new java.awt.Font("Dialog", 0, 14));

        BarRenderer3D pRenderer = new BarRenderer3D(5, 5);
        pRenderer.setItemLabelsVisible (true);
        pRenderer.setItemLabelGenerator (new org.jfree.chart.labels.StandardCategoryItemLabelGenerator());
        // The label position is chosen for bars that grow to the right once the plot is turned
        // horizontal.
        pRenderer.setPositiveItemLabelPosition (
          new org.jfree.chart.labels.ItemLabelPosition( 
            org.jfree.chart.labels.ItemLabelAnchor.OUTSIDE1, 
            org.jfree.ui.TextAnchor.TOP_RIGHT));
        for (int i=0;i<iLegendFrms.length;i++) {
          pRenderer.setSeriesPaint(i, new java.awt.Color (iLegendFrms[i]));
        }

        CategoryPlot plot = new CategoryPlot(pDataModelpProvider, pXAxis, pYAxis, pRenderer);
        // Swaps the axes, so categories run down the side and values run across.
        plot.setOrientation(org.jfree.chart.plot.PlotOrientation.HORIZONTAL);

        JFreeChart chart = new JFreeChart(sTitle,
          fontTitle,
          plot,
          true
          );

        if (fontTitle.getSize()<20) {
          java.awt.RenderingHints renderHints = new java.awt.RenderingHints(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON));
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY));      
          chart.setRenderingHints(renderHints);      
        }
        chart.setBackgroundPaint(new java.awt.Color(iR,iG,iB));

        return chart.createBufferedImage( iWidth, iHeight );
      }
      else if (chartType.equals("JFreeChart-圓形圖")) { 

        double dYTop = -999;

        DefaultCategoryDataset pDataModelpProvider = new DefaultCategoryDataset();

        // MultiplePiePlot by default draws one pie per dataset column, with slices taken from the
        // rows. With a single legend the keys are swapped so the categories become rows. For
        // example, legend {"A"} and categories {"Q1","Q2"} give one pie with slices Q1 and Q2.
        // With several legends, each category gets its own pie, sliced by legend.
        if (sLegends.length==1) {

          for (int i=0;i<sXValues.length;i++) {
            for (int j=0;j<sLegends.length;j++) {
              double t = Double.parseDouble(sYValues[j][i]);
              if (t>dYTop) dYTop = t;
              pDataModelpProvider.addValue(t, sXValues[i], sLegends[j]);
            }
          }
        } else {
          for (int j=0;j<sXValues.length;j++) {
            for (int i=0;i<sLegends.length;i++) {
              double t = Double.parseDouble(sYValues[i][j]);
              if (t>dYTop) dYTop = t;
              pDataModelpProvider.addValue(t, sLegends[i], sXValues[j]);
            }
          }
        }

        // No per-series colors are applied in this branch, so the pie slices use the plot's own
        // palette.
        MultiplePiePlot plot = new MultiplePiePlot(pDataModelpProvider);

        JFreeChart chart = new JFreeChart(sTitle, fontTitle,  plot, true);

        chart.setBackgroundPaint(new java.awt.Color(iR,iG,iB));

        if (fontTitle.getSize()<20) {
          java.awt.RenderingHints renderHints = new java.awt.RenderingHints(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON));
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY));      
          chart.setRenderingHints(renderHints);      
        }

        // Stored rather than returned, so the result leaves through the shared return after the
        // branch chain.
        imgTemp = chart.createBufferedImage( iWidth, iHeight );
      }
      else if (chartType.equals("JFreeChart-折線圖")) { 
        double dYTop = -999;
        // The running minimum starts at the largest double, so the first parsed value always
        // replaces it.
        double dYBottom = Double.MAX_VALUE;

        DefaultCategoryDataset pDataModelpProvider = new DefaultCategoryDataset();
        for (int j=0;j<sXValues.length;j++) {
          for (int i=0;i<sLegends.length;i++) {
            double t = Double.parseDouble(sYValues[i][j]);
            if (t>dYTop) dYTop = t;
            if (t<dYBottom) dYBottom = t;
            pDataModelpProvider.addValue(t, sLegends[i], sXValues[j]);
          }
        }
        // With no data the minimum never drops below the maximum, so it is clamped to the maximum
        // and the range below is computed from equal bounds.
        if (dYBottom>dYTop) dYBottom = dYTop;
        CategoryAxis3D pXAxis = new CategoryAxis3D(null);
        pXAxis.setTickLabelFont(new java.awt.Font("Dialog", 0, 12));
        NumberAxis3D pYAxis = new NumberAxis3D(sRangeAxisLabels[0]);
        pYAxis.setLabelFont(new java.awt.Font("Dialog", 0, 14));
        pYAxis.setLabelAngle (1.5707963267948966D ) ;
        if (dYTop==0) pYAxis.setUpperBound(10);
        pYAxis.setUpperMargin(0.1);
        // Pads 20% of the data span below the lowest value and 50% above the highest. For values
        // 10 to 20 the span is 10, giving an axis from 8 to 25. When all values are equal the span
        // is zero, the axis rejects the empty range, and the catch block returns the error image.
        pYAxis.setRange(dYBottom - 0.2*(dYTop-dYBottom) , dYTop + 0.5*(dYTop-dYBottom));

        // The constructor enables lines and disables shapes. The next call then turns shapes on,
        // so points are marked.
        LineAndShapeRenderer pRenderer = new LineAndShapeRenderer(true, false);
        pRenderer.setShapesVisible (true);
        pRenderer.setItemLabelsVisible( true );

        pRenderer.setItemLabelGenerator(new org.jfree.chart.labels.StandardCategoryItemLabelGenerator());

        for (int i=0;i<iLegendFrms.length;i++) {
          pRenderer.setSeriesPaint(i, new java.awt.Color( iLegendFrms[i] ));
        }

        pRenderer.setBaseToolTipGenerator(new org.jfree.chart.labels.StandardCategoryToolTipGenerator());

        CategoryPlot plot = new CategoryPlot(pDataModelpProvider, pXAxis, pYAxis, pRenderer);

        JFreeChart chart = new JFreeChart(sTitle, fontTitle,  plot, true);

        if (fontTitle.getSize()<20) {
          java.awt.RenderingHints renderHints = new java.awt.RenderingHints(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON));
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY));      
          chart.setRenderingHints(renderHints);      
        }

        chart.setBackgroundPaint(new java.awt.Color(iR,iG,iB));

        imgTemp = chart.createBufferedImage( iWidth, iHeight );
      }
      else if (chartType.equals("JFreeChart-堆疊圖")) { 
        // Stacked 3D bars sum the series within each category. dYTop tracks the largest single
        // value, not the largest stack total, and is used only for the zero check.
        double dYTop = -999;

        DefaultCategoryDataset pDataModelpProvider = new DefaultCategoryDataset();
        for (int j=0;j<sXValues.length;j++) {
          for (int i=0;i<sLegends.length;i++) {
            double t = Double.parseDouble(sYValues[i][j]);
            if (t>dYTop) dYTop = t;
            pDataModelpProvider.addValue(t, sLegends[i], sXValues[j]);
          }
        }

        CategoryAxis3D pXAxis = new CategoryAxis3D(null);

        NumberAxis3D pYAxis = new NumberAxis3D(sRangeAxisLabels[0]);
        pYAxis.setUpperMargin(0.1);
        pYAxis.setLabelFont(new java.awt.Font("Dialog", 0, 14));
        pYAxis.setLabelAngle (1.5707963267948966D) ;
        if (dYTop==0) pYAxis.setUpperBound(10);
        pXAxis.setTickLabelFont(new java.awt.Font("Dialog", 0, 12));

        // Same 5-pixel 3D offsets as the plain bar branches.
        StackedBarRenderer3D pRenderer = new StackedBarRenderer3D(5, 5);
        pRenderer.setPositiveItemLabelPosition(
          new org.jfree.chart.labels.ItemLabelPosition( 
            org.jfree.chart.labels.ItemLabelAnchor.OUTSIDE12, 
            org.jfree.ui.TextAnchor.BOTTOM_CENTER));
        pRenderer.setItemLabelsVisible( true );
        pRenderer.setBaseItemLabelFont(new java.awt.Font("Dialog", 0, 12));
        pRenderer.setItemLabelGenerator(new org.jfree.chart.labels.StandardCategoryItemLabelGenerator());

        for (int i=0;i<iLegendFrms.length;i++) {
          pRenderer.setSeriesPaint(i, new java.awt.Color( iLegendFrms[i] ));
        }

        CategoryPlot plot = new CategoryPlot(pDataModelpProvider, pXAxis, pYAxis, pRenderer);
        JFreeChart chart = new JFreeChart(sTitle, fontTitle,  plot, true);


        if (fontTitle.getSize()<20) {
          java.awt.RenderingHints renderHints = new java.awt.RenderingHints(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON));
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY));      
          chart.setRenderingHints(renderHints);      
        }
        chart.setBackgroundPaint(new java.awt.Color(iR,iG,iB));
        return chart.createBufferedImage( iWidth, iHeight );
      }
      else if (chartType.equals("JFreeChart-長條+折線圖")) {
        double dYTop = -999;

        // first series is drawn as bars, the remaining series as lines
        DefaultCategoryDataset pDataModelpProvider = new DefaultCategoryDataset();
        // Only series 0 goes into this dataset, so at least one legend and one row of sYValues are
        // required.
        for (int j=0;j<sXValues.length;j++) {
          int iszs = 0;
          double t = Double.parseDouble(sYValues[iszs][j]);
          if (t>dYTop) dYTop = t;
          pDataModelpProvider.addValue(t, sLegends[iszs], sXValues[j]);
        }

        // Holds series 1 onward. With a single legend it stays empty and the line renderer draws
        // nothing.
        DefaultCategoryDataset pDataModelpProvider2 = new DefaultCategoryDataset();
        for (int j=0;j<sXValues.length;j++) {
          for (int i=1;i<sLegends.length;i++) {
            double t = Double.parseDouble(sYValues[i][j]);
            if (t>dYTop) dYTop = t;
            pDataModelpProvider2.addValue(t, sLegends[i], sXValues[j]);
          }
        }

        CategoryAxis pXAxis = new CategoryAxis(null);
        pXAxis.setTickLabelFont(new java.awt.Font("Dialog", 0, 12));

        NumberAxis pYAxis = new NumberAxis( sRangeAxisLabels[0]);
        pYAxis.setUpperMargin(0.1);
        if (dYTop==0) pYAxis.setUpperBound(10);
        pYAxis.setLabelFont(new java.awt.Font("Dialog", 0, 14));
        pYAxis.setLabelAngle (1.5707963267948966D) ;

        NumberAxis pY2Axis = new NumberAxis( null);
        pY2Axis.setUpperMargin(0.1);
        if (dYTop==0) pY2Axis.setUpperBound(10);

        BarRenderer pRenderer = new BarRenderer();
        pRenderer.setItemLabelsVisible( true );
        // One generator instance is shared by both renderers, so bars and points are labeled in
        // the same format.
        org.jfree.chart.labels.CategoryItemLabelGenerator p = new org.jfree.chart.labels.StandardCategoryItemLabelGenerator();
        pRenderer.setItemLabelGenerator(p);

        LineAndShapeRenderer pRenderer2 = new LineAndShapeRenderer(true, false);
        pRenderer2.setShapesVisible (true);
        // Point shapes get an outline and are filled with the renderer's fill paint instead of the
        // series paint.
        pRenderer2.setDrawOutlines(true);
        pRenderer2.setUseFillPaint(true);
        pRenderer2.setItemLabelsVisible( true );
        pRenderer2.setItemLabelGenerator(p);

        pRenderer.setBaseToolTipGenerator(new org.jfree.chart.labels.StandardCategoryToolTipGenerator());
        pRenderer2.setBaseToolTipGenerator(new org.jfree.chart.labels.StandardCategoryToolTipGenerator());

        // Dataset 0 (the later series) is drawn by the line renderer, and dataset 1 (the first
        // series) by the bar renderer. No second axis is attached, so both datasets are measured
        // against pYAxis.
        CategoryPlot plot = new CategoryPlot(pDataModelpProvider2, pXAxis, pYAxis, null);
        plot.setRenderer(pRenderer2);
        plot.setDataset(1, pDataModelpProvider);
        plot.setRenderer(1, pRenderer);



        JFreeChart chart = new JFreeChart(sTitle, fontTitle,  plot, true);



        if (fontTitle.getSize()<20) {
          java.awt.RenderingHints renderHints = new java.awt.RenderingHints(java.awt.RenderingHints.KEY_TEXT_ANTIALIASING, java.awt.RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_ANTIALIASING, java.awt.RenderingHints.VALUE_ANTIALIAS_ON));
          renderHints.add(new java.awt.RenderingHints(java.awt.RenderingHints.KEY_RENDERING, java.awt.RenderingHints.VALUE_RENDER_QUALITY));      
          chart.setRenderingHints(renderHints);      
        }

        chart.setBackgroundPaint(new java.awt.Color(iR,iG,iB));
        return chart.createBufferedImage( iWidth, iHeight );
      }
      else {
        // Meter branch. Any other unmatched chartType skips it and falls through to the null
        // return.
        if ( chartType.equals("JFreeChart-里程圖") ) {


        // Parses the first cell of sYValues; a missing or non-numeric cell throws and yields the
        // error image.
        DefaultValueDataset ooo = new DefaultValueDataset(Double.parseDouble(sYValues[0][0]));
        
        MeterPlot plot = new MeterPlot( new DefaultValueDataset( 46 ));
                // Three colored bands cover 0 to 16, 16 to 43, and 43 to 100, each with matching
                // outline and fill colors.
                plot.addInterval(new MeterInterval("LostHrs", new Range(0, 16)
                                        , Color.RED, null, Color.RED));
                plot.addInterval(new MeterInterval("RegWork", new Range(16, 43)
                                        , Color.yellow, null, Color.yellow));
                plot.addInterval(new MeterInterval("OT Hrs", new Range(43, 100)
                                        , Color.GREEN, null, Color.GREEN));
                // CHORD closes the dial with a straight edge. Together with the 180-degree meter
                // angle this gives a half-circle gauge.
                plot.setDialShape(DialShape.CHORD);
                      
                plot.setTickLabelsVisible(true);
                plot.setTickLabelFont(new Font("SansSerif", Font.BOLD, 12));
                plot.setTickLabelPaint(Color.blue);
                plot.setTickLabelFormat(NumberFormat.getInstance());
                plot.setTickPaint(Color.white);
                  
                plot.setUnits("Hours");
                plot.setTickLabelsVisible(true);          
                plot.setOutlinePaint(Color.red);
                plot.setMeterAngle(180);
                plot.setNeedlePaint(Color.black);
                plot.setDialBackgroundPaint(Color.blue);
                plot.setDialOutlinePaint(Color.white);
                plot.setTickSize(20);           

	              

        JFreeChart chart = new JFreeChart(sTitle, fontTitle,  plot, true);
        

        chart.setBackgroundPaint(new java.awt.Color(iR,iG,iB));
        return chart.createBufferedImage( iWidth, iHeight );
        }
      }
      // Reached by the pie and line branches and by any unmatched chartType, which returns null.
      return imgTemp;
    }  
    catch (Throwable er) {
      // Throwable also catches Errors, so any failure above becomes an image instead of
      // propagating to the caller.
      er.printStackTrace();
      Image aImg = createImage(iWidth,iHeight);
      // Draws the exception's toString (class name and message) with its baseline at x=40, y=20.
      // If createImage itself fails, for example without a display, that exception propagates out
      // of this method.
      aImg.getGraphics().drawString("" + er, 40, 20);
      return aImg;
    }  
  }


  /**
   * Prints a greeting and does not use getChart.
   */
  public static void main(String[] args) {
    System.out.println("Hello World!");  
       
  }


  /**
   * Labels a row only by its index, so row 2 gives "RRR 2"; the dataset argument is not read.
   */
  @Override
  public String generateRowLabel(CategoryDataset cd, int row) {
    return "RRR " + row;
  }

  /**
   * Labels a column only by its index, so column 0 gives "CCC 0"; the dataset argument is not
   * read.
   */
  @Override
  public String generateColumnLabel(CategoryDataset cd, int column) {
    return "CCC " + column;
  }
}
