/*
 * Draws a horizontal progress bar on an AWT canvas: the value between Minimum and Maximum fills a
 * proportional part of the width, and a percent label is centred over it. The setters and the size
 * overrides recompute progressWidth and percentString from the current size, and paint only draws
 * these cached values. Drawing goes to an off-screen image that is kept between paints and dropped
 * when the size changes, so paint recreates it at the new size.
 */
package com.lanrizo.awt;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;

public class ProgressBar extends Canvas
{

	/**
	 * The range defaults to 0 to 100. progressWidth and percentString hold the results of the last
	 * recompute and are not derived again at paint time.
	 */
	float Progress;
	float Minimum;
	float Maximum = 100;
	int progressWidth;

	Image img;

	String percentString = "% completed";

	Color barColor = Color.blue;
	Color frameColor = Color.black;
	Color Background = Color.white;



	/*
	 * constructors
	 */

	public ProgressBar()
	{
		super();
	}




	public ProgressBar( float minimum, float maximum )
	{
		super();
		Minimum = minimum;
		Maximum = maximum;
		setBackground(Color.white);
	}






	/*
	 * methods
	 */

	public void setForeground( Color color )
	{
		// Only the bar fill color changes, and the Component foreground is left as it was.
		barColor = color;

	}



	public void setProgress( float progress )
	{
		Progress = progress;
		Dimension D = getSize();
		// For example, progress 25 from 0 to 100 on a 200-pixel bar gives 50 pixels and "25 %
		// completed". A Maximum equal to Minimum does not throw: float division gives Infinity or
		// NaN, and the int cast turns these into Integer.MAX_VALUE or 0.
		progressWidth = (int)(((progress-Minimum)/(Maximum-Minimum))*D.width);
		percentString = (Integer.toString((int)(((Progress-Minimum)/(Maximum-Minimum))*100))) + " % completed";
		repaint();
		validate();
	}



	/**
	 * Recomputes the cached values without repainting, so the change shows at the next paint.
	 */
	public void setMaximum( float maximum )
	{
		Maximum = maximum;
		Dimension D = getSize();
		progressWidth = (int)(((Progress-Minimum)/(Maximum-Minimum))*D.width);
		percentString = (Integer.toString((int)(((Progress-Minimum)/(Maximum-Minimum))*100))) + " % completed";

	}




	public void set( float minimum, float maximum, float progress )
	{
		Maximum = maximum;
		Minimum = minimum;
		Progress = progress;


		Dimension D = getSize();
		progressWidth = (int)(((Progress-Minimum)/(Maximum-Minimum))*D.width);
		percentString = (Integer.toString((int)(((Progress-Minimum)/(Maximum-Minimum))*100))) + " % completed";

		repaint();
		validate();
	}




	public void setSize( int w, int h )
	{
		super.setSize(w, h);

		progressWidth = (int)(((Progress-Minimum)/(Maximum-Minimum))*(getSize().width));
		percentString = (Integer.toString((int)(((Progress-Minimum)/(Maximum-Minimum))*100))) + " %";

		// A cached image of the old size would be drawn wrong, so paint makes a new one.
		img = null;
	}





	public void setBounds( int x, int y, int w, int h )
	{
		super.setBounds(x, y, w, h);

		progressWidth = (int)(((Progress-Minimum)/(Maximum-Minimum))*(getSize().width));
		percentString = (Integer.toString((int)(((Progress-Minimum)/(Maximum-Minimum))*100))) + " %";

		img = null;

	}





	public void setText( String percent ){
		percentString = percent;
		repaint();
	}


	public String getText(){
		return percentString;
	}


	/**
	 * Calls paint directly and skips the default background clear, because the off-screen image
	 * covers the whole canvas.
	 */
	public void update( Graphics g )
	{
		paint(g);
	}



	public Dimension getMinimumSize()
	{
		return new Dimension(50,10);
	}



	public Dimension getPreferredSize()
	{
		return new Dimension(200,20);
	}





	public void setBarColor( java.awt.Color c )
	{
		barColor = c;
	}


	public java.awt.Color getBarColor()
	{
		return barColor;
	}


	public void setFrameColor( java.awt.Color c )
	{
		frameColor = c;
	}


	public java.awt.Color getFrameColor()
	{
		return frameColor;
	}


	/**
	 * Stored only in this field, which paint uses for the empty part and for the text over the
	 * fill.
	 */
	public void setBackground( java.awt.Color c )
	{
		Background = c;
	}


	public java.awt.Color getBackground()
	{
		return Background;
	}






	public void paint( Graphics g )
	{
		Dimension D = getSize();
		if(img == null) img = createImage(D.width, D.height);
		Graphics oscG = img.getGraphics();

		FontMetrics fm = oscG.getFontMetrics();
		// A 200-pixel bar and an 80-pixel string give textX 60. Height 20, ascent 12 and max
		// descent 3 give baseline (20+12-3)/2 = 14.
		int textX = (D.width - fm.stringWidth(percentString)) / 2;
		int textY = (D.height + fm.getAscent() - fm.getMaxDescent()) / 2;


		// draw background area
		oscG.setColor(Background);
		oscG.fillRect(progressWidth, 0, D.width - progressWidth, D.height);

		// draw progressbar area
		oscG.setColor(barColor);
		oscG.fillRect(0, 0, progressWidth, D.height);

		// draw frame
		oscG.setColor(frameColor);
		oscG.drawRect( 0, 0, D.width-1, D.height-1);

		// draw the text over the empty part in the bar color, then over the filled part
		oscG.setColor(barColor);
		oscG.drawString(percentString, textX, textY);

		// The clip limits the second pass to the filled part, so the label shows in the background
		// color there and in the bar color elsewhere.
		oscG.setClip(0, 0, progressWidth, D.height);
		oscG.setColor(Background); //set color to inverse value
		oscG.drawString(percentString, textX, textY);

		g.drawImage(img, 0, 0, this);
		oscG.dispose();

	}
}
