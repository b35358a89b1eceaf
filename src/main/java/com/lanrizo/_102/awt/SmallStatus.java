/*
 * Two-line status panel, with a header line drawn above a message line in 12-point Dialog.
 * setMessage gives black on light grey, setProgress dark blue on light grey, and setError white on
 * dark red. Each of them sets the colours before updating the text and repainting. The font
 * metrics and the row height are static, computed once from the default toolkit and shared by
 * every instance. The preferred size is 100 pixels wide plus insets, and two text lines high plus
 * insets.
 */
package com.lanrizo._102.awt;

import com.lanrizo._102.util.StatusHandler;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.Toolkit;

// Mini-Statusbalken
public class SmallStatus extends Panel implements StatusHandler {
	static Font font =  new Font("Dialog",Font.PLAIN,12);
	static FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(font);
	/**
	 * Two line heights plus one leading. For example, ascent 12, descent 3 and leading 1 give
	 * 2*15+1=31.
	 */
	static int height = 2*(fm.getAscent()+fm.getDescent())+fm.getLeading();
	String header = "", message = "";
	Insets insets;

	public String getHeader() {
		return header;
	}

	public SmallStatus() {
		insets = new Insets(0,0,0,0);
	}
	public SmallStatus(Insets insets) {
		this.insets = insets;
	}
	public void paint(Graphics g) {
		g.setFont(font);
		// The first baseline sits one ascent below the top inset. The second sits a full line
		// height plus leading lower, which matches the static height.
		g.drawString(header, 5+insets.left, fm.getAscent()+insets.top);
		g.drawString(message, 5+insets.left, 2*fm.getAscent()+fm.getDescent()
			+ insets.top + fm.getLeading());
	}
	public void setMessage(String h, String m) {
		setBackground(Color.lightGray);
		setForeground(Color.black);
		header = h;
		message = m;
		repaint();
	}
	/**
	 * Single-argument forms leave the current header in place and change only the message line.
	 */
	public void setMessage(String m) {
		setBackground(Color.lightGray);
		setForeground(Color.black);
		this.message = m;
		repaint();
	}
	public String getMessage() {
		return message;
	}
	public Dimension minimumSize() {
		return preferredSize();
	}

	public void setProgress(String h, String m) {
		setBackground(Color.lightGray);
		setForeground(Color.blue.darker().darker());
		header = h;
		message = m;
		repaint();
	}
	public void setProgress(String m) {
		setBackground(Color.lightGray);
		setForeground(Color.blue.darker().darker());
		this.message = m;
		repaint();
	}
	public Dimension preferredSize() {
		return new Dimension(100+insets.left+insets.right,
			height+insets.top+insets.bottom);
	}
	public Insets insets() {
		return insets;
	}
	public void setError(String h, String m) {
		setBackground(Color.red.darker().darker());
		setForeground(Color.white);
		header = h;
		message = m;
		repaint();
	}
}
