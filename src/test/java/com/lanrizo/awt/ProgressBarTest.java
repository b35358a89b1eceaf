/*
 * Shows a ProgressBar at the top of a frame, sets it to 50 % and paints it into an image. The text
 * must appear in blue over the empty part and in white over the filled part. A second bar, sized
 * by hand, checks how a range with a nonzero start maps to width.
 */
package com.lanrizo.awt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.image.BufferedImage;

import org.junit.Test;

/** The progress bar as the window lays it out, in a real window (run under Xvfb). */
public class ProgressBarTest {
	@Test
	public void thePercentTextShowsOverTheEmptyAndTheFilledPart() throws Exception {
		ProgressBar bar = new ProgressBar(0, 100);
		Frame frame = new Frame("bar");
		frame.add("North", bar);
		frame.setSize(300, 100);
		frame.show();
		try {
			// a layout after set would shorten the text, so the window settles first
			for (int t = 0; t < 10; t++) {
				java.awt.EventQueue.invokeAndWait(() -> {});
				Thread.sleep(50);
			}
			// These arguments give half the range, so 50 %.
			bar.set(0, 200, 100);
			assertEquals("50 % completed", bar.getText());
			BufferedImage shot = new BufferedImage(bar.getSize().width, bar.getSize().height, BufferedImage.TYPE_INT_RGB);
			bar.paint(shot.getGraphics());
			int textInEmpty = 0, textInFilled = 0;
			for (int x = 1; x < shot.getWidth() - 1; x++)
				for (int y = 1; y < shot.getHeight() - 1; y++) {
					// The mask drops the alpha byte so pixels compare by colour alone. Column 0,
					// row 0 and the last row and column are skipped.
					int rgb = shot.getRGB(x, y) & 0xffffff;
					if (x > bar.progressWidth && rgb == (Color.blue.getRGB() & 0xffffff))
						textInEmpty++;
					if (x < bar.progressWidth && rgb == (Color.white.getRGB() & 0xffffff))
						textInFilled++;
				}
			assertTrue("text in the bar colour over the empty part", textInEmpty > 0);
			assertTrue("text in the background colour over the filled part", textInFilled > 0);

			// A range of 50 to 150 at 100 is halfway, so 50 %, and half of the 200-pixel width
			// gives progressWidth 100. This bar is not in the frame, so no layout resizes it.
			bar = new ProgressBar(50, 150);
			bar.setSize(200, 20);
			bar.setProgress(100);
			assertEquals("50 % completed", bar.getText());
			assertEquals(100, bar.progressWidth);
		} finally {
			frame.dispose();
		}
	}
}
