/*
 * Keeps an AWT chart's off-screen image together with its size, title text, colours and title
 * font, and offers helpers that paint the background and a centred title. get_genGS must run
 * before getIMG returns an image, because it creates the image at the current size along with the
 * Graphics that draws into it.
 */
package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;

public class BaseChart
{
	protected Frame genFrame = null;
	protected Image genIMG = null;
	protected int imgWidth = 500;
	protected int imgHeight = 500;
	protected Graphics genGS = null;
	protected String imgSubject = "CHART";
	protected Color frontColor = new Color(0, 0, 0);
	protected Color bgColor = new Color(255, 255, 255);
	protected Color subjectColor = new Color(0, 0, 255);
	protected Font subjectFont = new Font("標楷體", Font.BOLD, 26);

	public Image getIMG()
	{
		return genIMG;
	}

	public void get_genGS()
	{
		// addNotify gives the never-shown frame a native peer, without which createImage returns
		// null.
		genFrame = new Frame();
		genFrame.addNotify();
		// The image is sized from imgWidth and imgHeight at this call; a later setIMGSize does not
		// resize it.
		genIMG = genFrame.createImage(imgWidth, imgHeight);
		genGS = genIMG.getGraphics();
	}

	protected void setSubjectFont(Font subjectFont)
	{
		this.subjectFont = subjectFont;
	}

	protected void drawBackground(Graphics g)
	{
		g.setColor(bgColor);
		// Fills the whole image, then outlines it; the -1 keeps the right and bottom edges inside
		// the image.
		g.fillRect(0, 0, imgWidth, imgHeight);
		g.setColor(Color.black);
		g.drawRect(0, 0, imgWidth - 1, imgHeight - 1);
	}

	protected void setBGColor(int r, int g, int b)
	{
		bgColor = new Color(r, g, b);
	}

	protected void setIMGSize(int w, int h)
	{
		imgWidth = w;
		imgHeight = h;
	}

	protected void setIMGSubject(String subject)
	{
		imgSubject = subject;
	}

	private boolean getJVMVersion()
	{
		String jver = System.getProperty("java.version", "1.1");
		return (!jver.startsWith("1.1") && !jver.startsWith("1.0"));
	}

	protected void setSubjectColor(int r, int g, int b)
	{
		subjectColor = new Color(r, g, b);
	}

	protected void setFrontColor(int r, int g, int b)
	{
		frontColor = new Color(r, g, b);
	}

	public void drawSubject(Graphics g)
	{
		Font f = g.getFont();
		g.setFont(subjectFont);
		g.setColor(subjectColor);
		// The title width is estimated as one font size per character, and half of it is
		// subtracted from the centre: "CHART" at size 26 gives 250 - 65 = 185, with the baseline
		// at 31.
		int sl = imgSubject.length() * subjectFont.getSize() / 2;
		g.drawString(imgSubject, imgWidth / 2 - sl, subjectFont.getSize() + 5);
		// Only the font is restored; the colour stays subjectColor.
		g.setFont(f);
	}
}
