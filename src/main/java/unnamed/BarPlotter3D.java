/*
 * Draws bar charts with a three-dimensional look, vertical or horizontal, side by side or stacked.
 * addSerie registers a serie through the parent's addSerie, and for horizontal bars it swaps the
 * range of XScale with that of the value scale around that call. plotSerie draws nothing except on
 * the call for index 0. That call walks every point of every serie in Series itself, in two
 * passes: the first draws a front face, a darker top face and a still darker side face per bar and
 * stores the front in the serie's hotAreas, the second writes value labels. barWidth is reset from
 * originalBarWidth before every bar, so an automatic width always follows the current scale.
 */
package unnamed;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

public class BarPlotter3D extends Plotter
{
	public boolean verticalBars=true; // vertical or horizontal bars

	/**
	 *  each bar width; if set to 0 then bars will fill up the available space; 
	 */
	public int barWidth=0;
	/**
	 * Holds the barWidth the caller configured, where -1 means it has not been captured yet.
	 * plotSerie copies it back into barWidth before each bar, so a barWidth of 0 keeps meaning
	 * automatic even though barWidth is overwritten with the computed width. Values written to
	 * barWidth after the first drawing are replaced by this captured value.
	 */
	private int originalBarWidth=-1;

	/**
	 *  space between two bars of the same group
	 */
	public int interBarSpace=0;

	/**
	 *  minimum space between two group of bars
	 */
	public double InterGroupSpace=0.1;

	/**
	 *  cumulative bars; bars will be drawn one on top of theother to form cumulative sums 
	 */
	public boolean cumulative=false;


	/**
	 *  y where bars will begin
	 */
	public double barsBase=0;

  /**
	 *  depth in this chart is automatically set to half the barWidth
	 *  setting this to true will use the plotter depth instead
	 */
  public boolean fullDepth=false;

  /**
   * With cumulative bars, makes each label show the sum of the point's values from the first serie
   * up to the labelled one, rather than that serie's own value.
   */
  public boolean summedLabels=true;

	public void addSerie(DataSerie serie)
	{
		Scale targetScale=YScale;
		if(serie.secondYAxis&&Y2Scale!=null)
			targetScale=Y2Scale;

		// A serie of more than eight points is not added unless Chart.d() returns 1.
		if(Chart.d()!=1&&serie.getSize()>8)
			return;

		// For horizontal bars the XScale range and the value scale range trade places for the
		// parent's addSerie call.
		if(!verticalBars)
		{ double d;
			d=XScale.max;XScale.max=targetScale.max;targetScale.max=d;
			d=XScale.min;XScale.min=targetScale.min;targetScale.min=d;
		}

		super.addSerie(serie);
		// Swap back so XScale and the value scale hold their own ranges again; the two swaps must
		// stay paired.
		if(!verticalBars)
		{ double d;
			d=XScale.max;XScale.max=targetScale.max;targetScale.max=d;
			d=XScale.min;XScale.min=targetScale.min;targetScale.min=d;
		}
	}

	/**
	 * plotSerie draws only while Chart.d() equals this value, which nothing here changes.
	 */
	private static int slot=0;
	protected void plotSerie(Graphics g,DataSerie se,int index)
	{
                LineStyle ls=new LineStyle(0.2F,Color.black,1);
		LineStyle ls2=new LineStyle(0.2F,Color.white,1);

		// ls4 is the default outline for borderType 0 when the serie sets no border.
		LineStyle ls4=new LineStyle(0.2F,Color.darkGray,1);

		// Number of series, which is the number of bars side by side in each group; cumulative
		// mode forces it to 1.
		int n=Series.size();
		int i=0;


		FillStyle side=null;
		FillStyle darkstyle=null;
		FillStyle style=null;
		FillStyle negStyle=null;

		// Value at which the current bar starts: barsBase normally, or the running stacked total
		// in cumulative mode.
		double triggerC=barsBase;
                int i3;
boolean  first=false;
		if(slot!=Chart.d())
			return;

		// Only the first serie's call draws, because the loops below already draw every serie in
		// Series.
		if(index!=0) return;

		if(se instanceof BarDataSerie)
		{
			// The number of points comes from the serie passed in, and each point index is then
			// drawn for every serie.
			int i1=((BarDataSerie)se).getSize();
			int i2=i1;
			int fixedSign=1;
			// first pass draws the bars, second pass the value labels
			for(int ic=0;ic<2;ic++)
				for(i=i3=0;i3!=i2;i3+=fixedSign)
				{
					i=i3;

					Double d;


					// Stacked totals restart at each point and are kept apart for positive and
					// negative values.
					double cumulativeYp=0;
					double cumulativeYn=0;
					for(int i4=0;i4<Series.size();i4++)
					{ int ii=i4;
						BarDataSerie s =(BarDataSerie)Series.elementAt(i4);
						// hotAreas are emptied once per drawing, at the first point of the bar
						// pass, before being refilled.
						if(ic==0&&i==0)
							s.hotAreas.removeAllElements();

						if(s.yData.size()>=i)
						{
							if(ii==0)
							{
								first=true;
							}
							// Stacking puts every serie's bar in the same slot: one bar per group,
							// offset 0, no gap between bars, starting from barsBase.
							if(cumulative)
							{ n=1;
								ii=0;
								interBarSpace=0;
								triggerC=barsBase;
							}

							int i0;
							int w2;

							Scale ScaleX,ScaleY;

							// ScaleX is the category axis and ScaleY the value axis; for
							// horizontal bars categories run along YScale (or Y2Scale) and values
							// along XScale.
							if(verticalBars)
							{ ScaleX=XScale;
								ScaleY=YScale;
								if(se.secondYAxis&&Y2Scale!=null)
									ScaleY=Y2Scale;
							} else
							{
								ScaleY=XScale;
								ScaleX=YScale;
								if(se.secondYAxis&&Y2Scale!=null)
									ScaleX=Y2Scale;

							}

							// w2 is the pixel width of one category step, made positive because a
							// scale may run downward on screen.
							w2=ScaleX.getScreenCoord(ScaleX.min+1)- ScaleX.getScreenCoord(ScaleX.min);
							if(w2<0) w2=-1*w2;
							if(originalBarWidth==-1)originalBarWidth=barWidth;
							barWidth=originalBarWidth;

							// Automatic width shares the group width among n bars after leaving
							// InterGroupSpace free, as a fraction below 1 or as pixels from 1 up.
							// Example: w2 = 60, InterGroupSpace = 0.1, n = 3, interBarSpace = 2
							// gives (int)54 / 3 - 2 = 16.
							if(barWidth==0)
							{ if(InterGroupSpace<1)
									barWidth=((int)(w2*(1-InterGroupSpace))/n)-interBarSpace;
								else barWidth=((int)(w2-InterGroupSpace)/n)-interBarSpace;
							}

							int space,lSpace;
							// space is the left margin that centres the group: (60 - 3*(16+2)) / 2
							// = 3 in the example.
							space=(w2-n*(barWidth+interBarSpace))/2;

							// Depth defaults to half the bar width (8 for a 16-pixel bar), or the
							// plotter depth when fullDepth is set and that depth is non-zero, and
							// it never exceeds a positive plotter depth.
							int d3=0;
							if(fullDepth) d3=depth;
							if(d3==0) d3=barWidth/2;

              if(d3>depth&&depth>0)d3=depth;


							if(space<0) space=0;
							lSpace=0;
							// Offset of bar ii from the category position: in the example 18*ii +
							// 3 - 30 gives -27, -9 and 9, so the three 16-pixel bars sit around
							// zp.
							i0=(barWidth+interBarSpace)*ii+lSpace+space-w2/2;
							// Horizontal bars run from zp+i0 toward smaller y by barWidth, so the
							// offset is mirrored.
							if(!verticalBars) i0*=-1;

							int b1,b0;

							b0=0;b1=0;

							Scale ScaleVal;
							ScaleVal=YScale;
							if(se.secondYAxis&&Y2Scale!=null)
							{	ScaleVal=Y2Scale;
							}


							int xs[]=  {0,0,0,0};
							int ys[]=  {0,0,0,0};
							int xs2[]= {0,0,0,0};
							int ys2[]= {0,0,0,0};

							int xs3[]= {0,0,0,0};
							int ys3[]= {0,0,0,0};



							style =s.style;

							// A per-point style in barStyles overrides the serie style. The top
							// face is one darker() step and the side face two, and negativeStyle
							// supplies those shades for negative bars when it is set.
							if(s.barStyles!=null&&s.barStyles.length>i)
								style =s.barStyles[i];

							side=new FillStyle(style.color.darker().darker());
							negStyle=s.negativeStyle==null? side : new FillStyle(s.negativeStyle.color.darker().darker());
							darkstyle=new FillStyle(style.color.darker());
							FillStyle negDarkStyle=(s.negativeStyle ==null ? darkstyle : new FillStyle(s.negativeStyle.color.darker()));


							d=(Double)s.getElementX(i);
							Double y=(Double)s.getElementY(i);
							Double origY=y;
	boolean negative=false;

							// Positive values stack on cumulativeYp and negative ones on
							// cumulativeYn, and each bar starts at the total before it. Example:
							// values 3, -2 and 4 for three series give bars from 0 to 3, from 0 to
							// -2 and from 3 to 7.
							if(cumulative)
							{
								if(origY.doubleValue()>=0)
								{
									y=new Double(y.doubleValue()+cumulativeYp);
									triggerC=cumulativeYp;
									cumulativeYp+=origY.doubleValue();
								}if(origY.doubleValue()<0)
								{
									y=new Double(y.doubleValue()+cumulativeYn);
									triggerC=cumulativeYn;
									cumulativeYn+=origY.doubleValue();
								}
							}
							// For horizontal bars d takes the value and y the position, so b0
							// below is the value end in pixels; only vertical bars use b1.
							if(!verticalBars)
							{ Double t=d;d=y;y=t;
							}

							b0=XScale.getScreenCoord(d.doubleValue());

							b1=ScaleVal.getScreenCoord(y.doubleValue());

							// Screen position of category i, at ScaleX.min + i + 1.
							int zp=ScaleX.getScreenCoord(ScaleX.min+i+1.0);

							FillStyle t1=darkstyle;
							FillStyle t0=side;

							// Vertical bar: xs/ys is the front rectangle from the base to b1,
							// xs2/ys2 is the right side face shifted by d3 right and up, and
							// xs3/ys3 is the top face joining the front's top edge to its shifted
							// copy.
							if(verticalBars)
							{
								xs[0]=zp+i0+0;
								ys[0]=ScaleVal.getScreenCoord(triggerC);

								xs[1]=zp+i0+0+barWidth;
								ys[1]=ScaleVal.getScreenCoord(triggerC);

								xs[2]=zp+i0+barWidth;
								ys[2]=b1;

								xs[3]=zp+i0+0;
								ys[3]=b1;

								xs2[1]=xs[1];ys2[1]=ys[1];
								xs2[2]=xs[2];ys2[2]=ys[2];

								xs2[0]=xs2[1]+d3;
								ys2[0]=ys2[1]-d3;

								xs2[3]=xs2[0];
								ys2[3]=ys2[2]-d3;

								xs3[2]=xs[2];
								ys3[2]=ys[2];

								xs3[3]=xs[3];
								ys3[3]=ys[3];

								xs3[1]=xs2[3];
								ys3[1]=ys2[3];

								xs3[0]=xs3[3]+d3;
								ys3[0]=ys2[3];

								// A negative bar hangs below its base, so the top face is built on
								// the base edge instead, which is then the upper edge on screen.
								if(y.doubleValue()<0)
								{ negative=true;
									if(s.negativeStyle !=null)
									{ style =s.negativeStyle;
										t1=negDarkStyle;
										t0=negStyle;
									}

									xs3[2]=xs[1];
									ys3[2]=ys[1];
									xs3[3]=xs[0];
									ys3[3]=ys[0];

									xs3[1]=xs2[0];
									ys3[1]=ys2[0];

									xs3[0]=xs3[3]+d3;
									ys3[0]=ys2[0];
								}
							} else
							{
								// Horizontal bar: the front runs in x from the base to b0, xs2/ys2
								// is the face at the value end, and xs3/ys3 is the top face.
								xs[0]=XScale.getScreenCoord(triggerC);
								ys[0]=zp+i0;

								xs[3]=XScale.getScreenCoord(triggerC);
								ys[3]=zp+i0-barWidth;

								xs[2]=b0;
								ys[2]=zp+i0-barWidth;

								xs[1]=b0;
								ys[1]=zp+i0;


								xs2[1]=xs[1];ys2[1]=ys[1];
								xs2[2]=xs[2];ys2[2]=ys[2];

								xs2[0]=xs2[1]+d3;
								ys2[0]=ys2[1]-d3;

								xs2[3]=xs2[0];
								ys2[3]=ys2[2]-d3;


								xs3[2]=xs[2];
								ys3[2]=ys[2];

								xs3[3]=xs[3];
								ys3[3]=ys[3];

								xs3[1]=xs2[3];
								ys3[1]=ys2[3];

								xs3[0]=xs3[3]+d3;
								ys3[0]=ys2[3];

								// A negative horizontal bar ends left of its base, so the end face
								// moves to the base edge, which is then the right edge.
								if(d.doubleValue()<0)
								{	if(s.negativeStyle !=null)
									{ style =s.negativeStyle;
										t1=negDarkStyle;
										t0=negStyle;

									}


									xs2[1]=xs[0];ys2[1] =ys[0];
									xs2[2]=xs[3];ys2[2] =ys[3];
									xs2[0] =xs2[1]+d3;
									ys2[0]=ys2[1]-d3;
									xs2[3]=xs2[0];
									ys2[3]=ys2[2]-d3;
									negative=true;

								}


							}

							// The bar pass draws the front, then the top and side faces over it,
							// then the borders, and stores the front rectangle in hotAreas.
							if(ic==0)

							{ Polygon p=new Polygon();p.addPoint(xs[0],ys[0]);p.addPoint(xs[1],ys[1]);p.addPoint(xs[2],ys[2]);p.addPoint(xs[3],ys[3]);
								s.hotAreas.addElement(p);
								style .drawPolygon(g,xs,ys,4);
								if(!cumulative||first||!verticalBars)
									t1.drawPolygon(g,xs3,ys3,4);
								if(!cumulative||first||verticalBars)
									t0.drawPolygon(g,xs2,ys2,4);
								// The outline defaults to dark grey and the highlight to a
								// brighter front colour. border, border2 and their negative
								// variants replace them, the negative ones only for negative bars.
								LineStyle currentls1=ls4;
								LineStyle currentls2= new LineStyle(0.2F,style.color.brighter(),1);
								if(s.border !=null)
									currentls1=s.border ;
								if(s.border2 !=null)
									currentls2=s.border2 ;
								if(negative&&s.negativeborder2 !=null)
									currentls2=s.negativeborder2;
								if(negative&&s.negativeborder !=null)
									currentls1=s.negativeborder ;
								if(currentls1!=null)
								{	if(s.borderType==0)
									{ currentls1.drawPolygon(g,xs,ys,4);
										currentls1.drawPolygon(g,xs2,ys2,4);
										currentls1.drawPolygon(g,xs3,ys3,4);
									}
								}
								// For borderType 1 or 2 the highlight runs along the top and left
								// edges of the front's bounding box, stopping one pixel short of
								// its right and bottom corners.
								int tt[]=new int[4];
								int tt2[]=new int[4];
								sortCorners(xs,ys,tt,tt2);
								if((s.borderType==1||s.borderType==2)&&currentls2!=null)
								{ currentls2.draw(g,tt[2]-1,tt2[2],tt[3],tt2[3]);
									currentls2.draw(g,tt[3],tt2[3],tt[0],tt2[0]-1);
								}
							}

							if(s.valueFont!=null&&ic==1)
							{ g.setColor(s .valueColor);
								g.setFont(s.valueFont);


								FontMetrics fm=g.getFontMetrics();
								int sw=0;

                // The label value is the serie's own value, or, with summedLabels and stacking,
                // the sum of this point's values over series 0 to i4. The example values 3, -2 and
                // 4 are labelled 3, 1 and 5.
                Double Labelval=origY;
								if(this.summedLabels&&cumulative)
								{ Labelval=new Double(0);
									for(int t=i4;t>=0;t--)
									{ Double D=(Double)((BarDataSerie)Series.elementAt(t)).getElementY(i);
										Labelval=new Double(Labelval.doubleValue()+D.doubleValue());
									}
								}

                // Vertical labels are centred on the bar width. They sit above a positive bar,
                // shifted by half the depth toward the top face, or below a negative bar's end;
                // dataLabels[i] replaces the formatted number.
                if(verticalBars)
								{
									String labelValue=s.doubleToString(new Double(Labelval.doubleValue()));
									if(s.dataLabels!=null&&s.dataLabels.length>i)
										labelValue=s.dataLabels[i];

									sw=(barWidth-fm.stringWidth(labelValue))/2;
									if(sw<0)sw=0;
									if(!negative)g.drawString(labelValue,zp+(i0)+sw+d3/2,1*b1-d3/2-4);
									else g.drawString(labelValue,zp+(i0)+sw,b1+4+fm.getHeight());

								} else
								{
                  // Horizontal labels are centred on the bar thickness using the font height and
                  // placed just past the bar end: to its right plus the depth when positive, to
                  // its left by the text width when negative.
                  sw=(Math.abs(barWidth)-fm.getHeight())/2;
									String labelValue=s.doubleToString(new Double(Labelval.doubleValue()));
									if(s.dataLabels!=null&&s.dataLabels.length>i)
										labelValue=s.dataLabels[i];

									if(sw<0) sw=0;

									if(!negative) g.drawString(labelValue,(int)(b0)+4+d3,(int)(zp+i0-sw));
									else g.drawString(labelValue,(int)(b0-4-fm.stringWidth(labelValue)),(int)(zp+i0-sw));
								}
							}



						}
					}
				}

		}
	}

	/**
	 * Fills xs2/ys2 with the bounding box of the four given points in the order (xmin,ymax),
	 * (xmax,ymax), (xmax,ymin), (xmin,ymin), which on screen is bottom-left, bottom-right,
	 * top-right, top-left.
	 */
	private void  sortCorners(int xs[],int ys[],int xs2[],int ys2[])
	{
		int xmin=xs[0],ymax=ys[0],xmax=xs[0],ymin=ys[0];

		for(int i=1;i<4;i++)
		{
			if(xs[i]<xmin) xmin=xs[i];
			if(ys[i]<ymin) ymin=ys[i];
			if(xs[i]>xmax) xmax=xs[i];
			if(ys[i]>ymax) ymax=ys[i];
		}
		xs2[0]=xmin;ys2[0]=ymax;
		xs2[1]=xmax;ys2[1]=ymax;
		xs2[2]=xmax;ys2[2]=ymin;
		xs2[3]=xmin;ys2[3]=ymin;
	}


}
