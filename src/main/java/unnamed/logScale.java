/*
 * Maps between data values and screen coordinates on a logarithmic axis in the given base, using
 * the range and screen bounds inherited from Scale. The two methods are inverses over the axis.
 */
package unnamed;

public class logScale extends Scale
{

  public double base=2;

  public double getValue(int v)
   {
     int value;
     double d;
     if (reverse == false) value=v-screenMin;
      else               value=screenMax-v;
      double m=Math.log(max)/Math.log(base);
      double min_value=0d;

      if(min>=1)
         min_value= Math.log(min)/Math.log(base);
      // Interpolates linearly in log space and then exponentiates. With base 2, min 1, max 1024,
      // screenMin 0 and screenMaxMargin 100, v=50 gives 5 and so returns 32.
      d=value*(m-min_value)/(screenMaxMargin-screenMin)+min_value;
      d=Math.pow(base,d);
      return d;
   }


  public logScale()
  {
  }

  public logScale(int m,int l)
  {
    max=m;
    min=l;
  }

  public int getScreenCoord(double v)
  {
    double value;
    double m=Math.log(max)/Math.log(base);
    double min_value=0d;
    if(v>=1)
         value= Math.log(v)/Math.log(base);
    else value=0;

     if(min>=1)
         min_value= Math.log(min)/Math.log(base);
    value-=min_value;

    // Values below 1 or below min land on the axis start. With the example above, 32 maps back to
    // 50.
    if(value<=0) value=0;
    int coord=(int)((value*(screenMaxMargin-screenMin))/(m-min_value));
    if (reverse == false) return  coord+screenMin;
    else               return  screenMax-screenMin-coord+screenMin;
  }

}
