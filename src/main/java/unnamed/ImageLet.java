/*
 * Lays out and paints the shared frame of a chart into an image: background, border, centered
 * title, a plot rectangle, a color legend and a labeled value scale. Drawing the series is left to
 * the subclass's userPaint. createImage must be called first: it parses the string table into
 * doubles and stores sizes, colors and texts, then creates the graphics through the parent class
 * and calls userPaint. When a subclass calls basePaint, it sets max, min, the tick values, the
 * plot bounds p1/p2 and the zero-line pixel in protected fields for the subclass to read. Sub
 * types 11, 31 and 41 put values on the vertical axis; every other type puts them on the
 * horizontal axis.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.math.BigDecimal;

import jcx.util.format;

abstract public class ImageLet extends GraphicsLet {
	/**
	 * Chart variant; createImage maps 0 to 11 and 1 to 21, and basePaint treats 11, 31 and 41 as
	 * vertical-value layouts.
	 */
	protected int subType;
	protected double[][] data;
	protected String[] columnName;
	/**
	 * Computed in basePaint as total column-name width over plot width plus 2, only for
	 * vertical-value types.
	 */
	protected int columnNameLines; // 若欄位名稱換行時(總長度超過圖長)

	/**
	 * 欄位名稱字型
	 */
	public Font columnNameFont = new Font("細明體", Font.PLAIN, 12);

	// backGroundColor
	private int backGroundColorR;
	private int backGroundColorG;
	private int backGroundColorB;

	// subject
	private String subject;
	private Font subjectFont = new Font("Dialog", Font.PLAIN, 16);

	// explainText & subjectText
	protected String[] explainText;
	protected int[] explainColors;

	/**
	 * 說明文字字型
	 */
	private Font explainFont = new Font("細明體", Font.PLAIN, 12);

	// size
	protected int width;
	protected int height;

	// range-of-plotter
	protected int p1x;
	/**
	 * p1 is the top-left and p2 the bottom-right pixel of the plot rectangle; the gray frame is
	 * drawn just outside them.
	 */
	protected int p1y;
	protected int p2x;
	protected int p2y;

	// row & col
	protected int col;
	/**
	 * row is the number of series and legend entries; col is the length of the first data row
	 * only.
	 */
	protected int row;

	// plotter-fat
	protected final int lineFat = 3;

	// degree
	protected int degreeLines;

	/**
	 * 刻度字型
	 */
	protected Font degreeFont = new Font("細明體", Font.PLAIN, 12);

	/**
	 * basePaint clamps max to at least 0 and min to at most 0, so the scale always contains zero.
	 */
	protected double max;
	protected double min;
	protected int degree = 5; // 網格數
	/**
	 * Index into degreeRange of the tick that is labeled 0.
	 */
	protected int degreeZero;
	/**
	 * Pixel y for vertical-value types, pixel x for the others.
	 */
	protected int degreeZeroPoint; // 刻度0的位置
	/**
	 * degree+1 tick values starting at 0; each label shows its value minus
	 * degreeRange[degreeZero].
	 */
	protected double[] degreeRange;
	protected int degreeLargePoint; // 最大的小數位數
	protected String degreeFormatString; // 刻度的格式
	protected String degreeList;
	/**
	 * Per label row, the right edge of the last horizontal tick label placed there, used to avoid
	 * overlaps.
	 */
	private int[] degreeEnd;

	protected final int margin = 5; // 定義邊界

	/**
	 * 用來標示說明的資料儲存 mark_explain[n][0] => 左上角的X座標 mark_explain[n][1] => 左上角的Y座標
	 * mark_explain[n][2] => 寬 mark_explain[n][3] => 高
	 */
	protected int[][] mark_explain;

	/**
	 * The data strings are scanned before parsing so that the longest fractional part is kept for
	 * tick formatting, e.g. 3 for "1.250". explainText and explainColors need at least one entry
	 * per data row, because basePaint fills the legend per row while mark_explain is sized by
	 * explainText.
	 */
	protected void createImage(int subType, String[] columnName,
			String[][] data, int width, int height, int backGroundColorR,
			int backGroundColorG, int backGroundColorB, String[] explainText,
			int[] explainColors, String subjectText) {

		mark_explain = new int[explainText.length][4];

		// 求出最大的小數位數( for 刻度 )
		degreeLargePoint = 0;
		for (int m = 0; m < data.length; m++) {
			for (int n = 0; n < data[m].length; n++) {
				if (data[m][n].indexOf(".") != -1)
				{
					if ((data[m][n].length() - data[m][n].indexOf(".") - 1) > degreeLargePoint) {
						degreeLargePoint = (data[m][n].length() - data[m][n]
								.indexOf(".") - 1);
					}
				}
			}
		}

		// subType
		if (subType == 0) {
			subType = 11;
		}
		if (subType == 1) {
			subType = 21;
		}
		this.subType = subType;

		// columnName
		this.columnName = columnName;

		// data
		this.data = getDouble(data);

		// size
		this.width = width;
		this.height = height;

		// backGroundColor
		this.backGroundColorR = backGroundColorR;
		this.backGroundColorG = backGroundColorG;
		this.backGroundColorB = backGroundColorB;

		// subject
		this.subject = subjectText.trim();

		// explainText
		this.explainText = explainText;

		// explainColors
		this.explainColors = explainColors;

		// row & col
		this.row = this.data.length;
		this.col = this.data[0].length;

		// main
		super.createGraphics();
		// createGraphics must run before image's graphics are handed to userPaint.
		userPaint(image.getGraphics());
	}

	// get degree range
	public double[] compute_degree(int degreeCount, double max, double min) {
		double[] degree;

		double len = getComplement(max) - getComplement(min);
		if (max > 0 && min < 0) {
			len = getComplement(len * 1.1 / degreeCount) * degreeCount;
		}

		degree = new double[degreeCount + 1];
		for (int i = 0; i < degreeCount + 1; i++) {
			degree[i] = (i * len / degreeCount);
		}
		return degree;
	}

	/**
	 * Fills the layout fields in a fixed order: value range, ticks and zero index, label format,
	 * reserved margins, plot bounds, frame, legend, then scale lines. Later steps read fields set
	 * by earlier ones, so the steps cannot be reordered freely.
	 */
	protected void basePaint(Graphics g) {

		// background
		g.setColor(new Color((backGroundColorR % 256), (backGroundColorG % 256),
				(backGroundColorB % 256)));
		g.fillRect(0, 0, width, height);

		// red edge
		g.setColor(Color.red);
		g.drawRect(0, 0, width - 1, height - 1);

		// subject
		g.setFont(subjectFont);
		g.setColor(Color.cyan);
		// Centered horizontally, with the baseline one ascent down so the title sits at the top
		// edge.
		g.drawString(subject, (width - g.getFontMetrics(subjectFont)
				.stringWidth(subject)) / 2, g.getFontMetrics(subjectFont)
				.getAscent());

		// find max & min
		for (int m = 0; m < data.length; m++) {
			for (int n = 0; n < data[m].length; n++) {

				// 初始枚值
				if (m == 0 && n == 0) {
					max = data[m][n];
					min = data[m][n];
				}

				if (data[m][n] > max) {
					max = data[m][n];
				}

				if (data[m][n] < min) {
					min = data[m][n];
				}
			}
		}
		// All-positive data gets min 0 and all-negative data gets max 0.
		if (max < 0) {
			max = 0;
		}
		if (min > 0) {
			min = 0;
		}
		// compute degree range
		degreeRange = compute_degree(degree, max, min);
		// find degree zero point
		degreeZero = 0;
		// degreeZero is the first tick above |min|. With ticks 0, 15, 30 and so on and min -12 it
		// is 1, so the labels read -15, 0, 15, 30, 45, 60. When max is 0, the last tick becomes
		// zero and every other label is negative.
		if (min < 0) {
			// 若無正的刻度
			if (max != 0) {
				for (int i = 0; i < degreeRange.length; i++) {
					if (degreeRange[i] > Math.abs(min)) {
						degreeZero = i;
						break;
					}
				}
			} else {
				degreeZero = degreeRange.length - 1;
			}
		}
		// 產生刻度的格式
		degreeFormatString = "";
		// Integer digits are sized for the wider of the top and bottom labels, counting the minus
		// sign. A top label of 60 and a bottom label of -15 give 3, so the pattern starts "999".
		int integerLength = Long.toString(
				getLong(degreeRange[degreeRange.length - 1]
						- degreeRange[degreeZero])).length();
		if (integerLength < Long
				.toString(getLong(degreeRange[0] - degreeRange[degreeZero]))
				.length()) {
			integerLength = Long
					.toString(getLong(degreeRange[0] - degreeRange[degreeZero]))
					.length();
		}
		for (int m = 0; m < integerLength; m++) {
			degreeFormatString = degreeFormatString + "9";
		}
		int pointLength = 0;
		// Decimal data gets two fraction digits when the rounded span is at least 1, otherwise as
		// many as the longest input fraction.
		if (degreeLargePoint > 0) {
			degreeFormatString = degreeFormatString + ".";

			double compute = getComplement(max) - getComplement(min);
			if (compute >= 1) { // 如果有大於1的刻度
				pointLength = 2;
			} else {
				pointLength = degreeLargePoint;
			}

			for (int m = 0; m < pointLength; m++) {
				degreeFormatString = degreeFormatString + "9";
			}
		}
		// 若出現整數刻度時 , 前面都是整數後面會print 0
		if (degreeFormatString.indexOf(".") == -1) {
			// 判斷每一個刻度的小數部分是否均為0.否則不能print 0
			boolean morePoint = false;
			int pointNumber;
			String s_degreeRange;
			// Integer data can still give fractional ticks: max 2 rounds to 2.5, so the ticks are
			// 0, 0.5, 1.0 and so on. If any tick except the last has a nonzero plain-decimal
			// fraction, one fraction digit is added. Ticks that Double prints in E notation are
			// skipped by this test.
			for (int m = 0; m < (degreeRange.length - 1); m++) {
				s_degreeRange = Double.toString(degreeRange[m]);
				pointNumber = s_degreeRange.indexOf(".");
				if (pointNumber != -1) {
					// 排除2.0E-4 或 2.0 這兩種但改成 4.0E-4 或 2.0E1是可以的
					if (s_degreeRange.indexOf("E") == -1) {
						// 測試小數點以後的數值是否為0
						if (Integer.parseInt(s_degreeRange.substring(
								pointNumber + 1, s_degreeRange.length())) != 0) {

							morePoint = true;
							break;
						}
					}
				}
			}
			if (morePoint) {
				degreeFormatString = degreeFormatString + ".9";
			}
		}

		// 欄位名稱換行
		int colSize = 0;
		int maxColumnNameWidth = 0;
		// colSize is the length of all column names laid end to end with their gaps;
		// maxColumnNameWidth sizes the left margin for horizontal-value types.
		for (int m = 0; m < columnName.length; m++) {
			colSize += margin
					+ lineFat
					+ (g.getFontMetrics(columnNameFont).stringWidth(columnName[m]));
			if (g.getFontMetrics(columnNameFont).stringWidth(columnName[m]) > maxColumnNameWidth) {
				maxColumnNameWidth = g
						.getFontMetrics(columnNameFont)
						.stringWidth(columnName[m]);
			}
		}

		// 找出最長的說明文字寬度
		int samePart = 0;
		for (int m = 0; m < explainText.length; m++) {
			if (g.getFontMetrics(explainFont).stringWidth(explainText[m]) > samePart) {
				samePart = g.getFontMetrics(explainFont).stringWidth(
						explainText[m]);
			}
		}
		// samePart is the right-hand strip kept for the legend: the widest text, a square swatch
		// one ascent wide, and the gaps around them.
		samePart += margin + g.getFontMetrics(explainFont).getAscent()
				+ margin + margin + lineFat;

		// range-of-plotter
		if (subType == 11 || subType == 31 || subType == 41) {
			// 現在的p1x是原來的刻度寬度
			p1x = margin + g.getFontMetrics(degreeFont).stringWidth(
					degreeFormatString)
					+ margin + lineFat + 1;
		} else {
			// Horizontal-value types label rows on the left, so the widest column name decides
			// where the plot starts.
			p1x = margin + maxColumnNameWidth + margin + lineFat + 1;
		}

		p1y = g.getFontMetrics(subjectFont).getHeight() + lineFat + 1;
		p2x = width - samePart;

		if (subType == 11 || subType == 31 || subType == 41) {
			// Rows of column names are reserved at the bottom: 700 px of names over a 300 px plot
			// gives 700/300+2 = 4 rows.
			columnNameLines = colSize / (p2x - p1x) + 2; // 欄位名稱換行數
			p2y = height
					- margin
					- columnNameLines * (g.getFontMetrics(columnNameFont).getAscent() + margin)
					- lineFat - 1;
		} else {
			// 現在的p2y是原來減掉刻度高度
			degreeLines = degree
					* g.getFontMetrics(degreeFont).stringWidth(
							degreeFormatString)
					/ (p2x - p1x) + 1;

			// degreeLines estimates the label rows needed by treating every tick label as wide as
			// the pattern. With 40 px labels over a 150 px plot, 5*40/150+1 gives 2 rows.
			p2y = height - margin - degreeLines * (g.getFontMetrics(degreeFont).getAscent() + margin)
					- lineFat - 1;
		}

		// Plotter-Line
		g.setColor(Color.lightGray);
		// Each of the lineFat rectangles is one pixel further out, giving a 3-pixel frame outside
		// the plot area.
		for (int m = 0; m < lineFat; m++) {
			g.drawRect(p1x - (m + 1), p1y - (m + 1), (p2x - p1x) + (2 * (m + 1)),
					(p2y - p1y) + (2 * (m + 1)));
		}

		// explain
		g.setFont(explainFont);

		// Legend swatches are spread evenly over the plot height. When they do not fit, getPoint
		// returns null, no legend is drawn and mark_explain stays unset.
		int[] point = getPoint(g.getFontMetrics(explainFont).getAscent(), p1y, (p2y - p1y), row);
		if (point != null) {
			for (int m = 0; m < row; m++) {
				g.setColor(new Color(explainColors[m]));
				g.fillRect((p2x + margin + margin), point[m], g.getFontMetrics(explainFont).getAscent(),
						g.getFontMetrics(explainFont).getAscent());

				// Stored bounds are the swatch grown by one pixel on each side.
				mark_explain[m][0] = (p2x + margin + margin) - 1;
				mark_explain[m][1] = point[m] - 1;
				mark_explain[m][2] = g.getFontMetrics(explainFont).getAscent() + 2;
				mark_explain[m][3] = g.getFontMetrics(explainFont).getAscent() + 2;
				g.setColor(Color.blue);
				g.drawString(explainText[m], p2x + lineFat + margin
						+ g.getFontMetrics(explainFont).getAscent()
						+ margin,
						point[m] + g.getFontMetrics(explainFont).getAscent()
								- g.getFontMetrics(explainFont).getDescent());
			}
		}

		// degree list & degree line
		g.setColor(Color.gray);
		int degreeWidth = 0;
		// Integer division leaves any leftover pixels at the far end of the axis.
		if (subType == 11 || subType == 31 || subType == 41) {
			degreeWidth = (p2y - p1y) / degree; // 網格
		} else {
			degreeWidth = (p2x - p1x) / degree; // 網格
		}

		// 某一格換行後的結束點
		degreeEnd = new int[degreeLines];

		for (int m = 0; m < degreeRange.length; m++) {
			// 水平線
			if (subType == 11 || subType == 31 || subType == 41)
			{
				g.setColor(Color.magenta);
				g.setFont(degreeFont);

				Double tempDouble1 = new Double(degreeRange[m]
						- degreeRange[degreeZero]);
				String degreeString;
				// Differences that Double prints in E notation are replaced by their truncated
				// whole number before formatting.
				if (tempDouble1.toString().indexOf("E") != -1) {
					degreeString = Long.toString(getLong(degreeRange[m]
							- degreeRange[degreeZero]));
				} else {
					degreeString = tempDouble1.toString();
				}

				// The baseline is half an ascent below the tick, so the text is centered on it.
				g.drawString(format.format(degreeString, degreeFormatString), margin,
						(p2y - (m * degreeWidth) + g.getFontMetrics(degreeFont).getAscent() / 2));

				// End ticks lie on the frame and get no grid line; there the zero point is the top
				// when max is 0 or the bottom when min is 0.
				if (m == 0 || m == (degreeRange.length - 1)) {
					if (max == 0) {
						degreeZeroPoint = p1y;
					}
					if (min == 0) {
						degreeZeroPoint = p2y;
					}
				} else {
					g.setColor(Color.lightGray);

					g.drawLine(p1x, p2y - (m * degreeWidth) - 1, p2x, p2y
							- (m * degreeWidth) - 1);

					if (m == degreeZero) {
						degreeZeroPoint = p2y - (m * degreeWidth) - 1;
						g.drawLine(p1x, p2y - (m * degreeWidth),
								p2x, p2y - (m * degreeWidth));
						g.drawLine(p1x, p2y - (m * degreeWidth) - 2,
								p2x, p2y - (m * degreeWidth) - 2);
					}
				}
			} else {
				g.setColor(Color.magenta);
				g.setFont(degreeFont);
				degreeList = format.format(Double
						.toString(degreeRange[m] - degreeRange[degreeZero]),
						degreeFormatString).trim();

				int s = p1x + m * degreeWidth
						- g.getFontMetrics(degreeFont).stringWidth(degreeList)
						/ 2;

				// A label goes into the first row whose previous label ends more than 4 pixels
				// before it starts; if no row has room, the label is not drawn. The stored end
				// uses the pattern's width centered on the tick, not the label's own width.
				for (int i = 0; i < degreeLines; i++) {
					if (degreeEnd[i] + 4 < s) {
						g.drawString(degreeList, s, p2y + lineFat + 1
								+ (i + 1)
								* (margin + g.getFontMetrics(degreeFont).getAscent() - g
										.getFontMetrics(degreeFont).getDescent()));
						degreeEnd[i] = p1x
								+ m
								* degreeWidth
								- g.getFontMetrics(degreeFont).stringWidth(
										degreeFormatString)
								/ 2
								+ g.getFontMetrics(degreeFont).stringWidth(
										degreeFormatString);
						break;
					}
				}

				// 計算出0點的位置 , 頭和尾不畫
				if (m == 0 || m == (degreeRange.length - 1)) {
					// Zero sits at the right edge when max is 0 and at the left edge when min is
					// 0.
					if (max == 0) {
						degreeZeroPoint = p2x;
					}
					if (min == 0) {
						degreeZeroPoint = p1x;
					}
				} else {
					g.setColor(Color.lightGray);

					g.drawLine(p1x + m * degreeWidth + 1, p1y, p1x + m
							* degreeWidth + 1, p2y);

					// 計算出0點的位置 , 頭和尾不畫
					if (m == degreeZero) {
						degreeZeroPoint = p1x + m * degreeWidth + 1;

						// 加粗線
						g.drawLine(p1x + m * degreeWidth, p1y, p1x + m
								* degreeWidth, p2y);
						g.drawLine(p1x + m * degreeWidth + 2, p1y, p1x + m
								* degreeWidth + 2, p2y);
					}
				}
			}
		}
	}

	protected Dimension getImageSize() {
		return new Dimension(width, height);
	}

	abstract protected void userPaint(Graphics g2);

	/**
	 * 取得座標 , 於某範圍內均分資料
	 */
	public int[] getPoint(int spaceHeight, int y1, int height, int elements) {
		// Returns the top coordinate of each of elements boxes of spaceHeight, with equal gaps
		// before, between and after them inside height starting at y1. For size 12, y1 20, height
		// 100 and 3 boxes, the gap is (100-36)/4=16 and the tops are 36, 64, 92. Returns null when
		// the boxes do not fit or height or elements is not positive.
		if (height <= 0 || elements <= 0 || height < (elements * spaceHeight)) {
			return null;
		}
		int space = (height - (elements * spaceHeight)) / (elements + 1);
		int[] returnInt = new int[elements];

		for (int m = 0; m < elements; m++) {
			returnInt[m] = y1 + (m + 1) * space + m * spaceHeight;
		}
		return returnInt;
	}

	/**
	 * Long counterpart of getComplement, used for values that Double prints in E notation; 0
	 * returns 0 and 1234 gives 1500.
	 */
	public double getComplement_long(long l) {
		if (new Long(l).toString().equals("0")) {
			return 0;
		}

		boolean num = true;
		if (l > 0)
			num = true;
		else {
			num = false;
			l = l * (-1);
		}

		int doubleCount = 0;
		while (l < 10) {
			l *= 10;
			doubleCount++;
		}

		String lString = new StringBuffer().append("").append(l).toString();
		String change = "";
		if (lString.substring(1, 2).compareTo("4") > 0) {
			change = new StringBuffer().append(
					(Integer.parseInt(lString.substring(0, 1)) + 1)).append(
					"0").toString();
		} else {
			change = new StringBuffer()
					.append(lString.substring(0, 1)).append("5").toString();
		}

		for (int m = 2; m < lString.length(); m++) {
			if (lString.substring(m, m + 1).equals(".")) {
				change = new StringBuffer().append(change).append(".")
						.toString();
			} else {
				change = new StringBuffer().append(change).append("0")
						.toString();
			}
		}

		double returnValue = Double.valueOf(change);

		for (int m = 0; m < doubleCount; m++) {
			returnValue = returnValue / 10;
		}

		if (num)
			return returnValue;
		else
			return returnValue * (-1);
	}

	// 無條件捨去-1==>-1
	public long getLong(double d) {
		// Truncates toward zero by cutting the exact decimal expansion at the point: 2.9 gives 2
		// and -1.5 gives -1.
		BigDecimal decimal = new BigDecimal(d);
		String s_d = decimal.toString();

		int point = s_d.indexOf(".");
		if (point != -1) {
			s_d = s_d.substring(0, point);
		}

		return new Long(s_d);
	}

	/**
	 * Rounds the magnitude up to a nice bound and keeps the sign. The value is scaled to at least
	 * two integer digits. If the second digit is 0 to 4, the leading digit is kept with a 5 after
	 * it; if it is 5 to 9, the leading digit is raised by one with a 0 after it. All later digits
	 * become 0. So 3.7 becomes 37.0, then 40.0, then 4.0; 123 gives 150; 150 gives 200; -12 gives
	 * -15. E-notation values are truncated to a long first, so magnitudes below 0.001 give 0.
	 */
	public double getComplement(double d) {
		if (d == 0.0) {
			return 0;
		}
		
		if (new Double(d).toString().indexOf("E") != -1) {
			return getComplement_long(getLong(d));
		}
		
		boolean num = true;
		if (d > 0)
			num = true;
		else {
			num = false;
			d = d * (-1);
		}

		int doubleCount = 0;
		// doubleCount records the scaling so the result can be divided back afterwards.
		while (d < 10) {
			d *= 10;
			doubleCount++;
		}


		String dString = new StringBuffer().append("").append(d).toString();
		String change = "";
		if (dString.substring(1, 2).compareTo("4") > 0) {
			change = new StringBuffer().append(
					(Integer.parseInt(dString.substring(0, 1)) + 1)).append(
					"0").toString();
		} else {
			change = new StringBuffer()
					.append(dString.substring(0, 1)).append("5").toString();
		}

		// The decimal point is kept and every later digit turns to 0, preserving the magnitude.
		for (int m = 2; m < dString.length(); m++) {
			if (dString.substring(m, m + 1).equals(".")) {
				change = new StringBuffer().append(change).append(".")
						.toString();
			} else {
				change = new StringBuffer().append(change).append("0")
						.toString();
			}
		}

		double returnValue = Double.valueOf(change);

		for (int m = 0; m < doubleCount; m++) {
			returnValue = returnValue / 10;
		}
		if (num)
			return returnValue;
		else
			return returnValue * (-1);
	}

	/**
	 * Every row is sized by the first row's length, unparsable cells become 0, and an empty table
	 * returns null.
	 */
	public double[][] getDouble(String[][] s) {
		if (s.length == 0) {
			return null;
		} else {
			double[][] doubleValue = new double[s.length][s[0].length];

			for (int m = 0; m < s.length; m++) {
				for (int n = 0; n < s[m].length; n++) {
					try {
						doubleValue[m][n] = Double.valueOf(s[m][n]);
					} catch (NumberFormatException e) {
						doubleValue[m][n] = 0;
					}

				}
			}
			return doubleValue;
		}
	}

}
