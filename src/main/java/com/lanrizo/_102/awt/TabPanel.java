package com.lanrizo._102.awt;

/**
 * A TabPanel represents a List of Tabs selectable by the User at the top of the TabPanel component.
 * Only one "Tab" and its content can be viewed at the time.
 * <p>
 * <hr><blockquote><pre>
 * import com.lanrizo._102.awt.TabPanel;
 * import java.awt.*;
 *
 * workPanel = new TabPanel();
 * workPanel.add( "Name 1", new Panel());
 * workPanel.add( "Name 2", new Panel());
 * </pre></blockquote><hr>
 *
 * You have to insert all <code>Components</code> by calling <code>add( String tabName, Component)</code>.
 * If you insert one <code>Component</code> only one <code>Tab</code> is visible on the top of the <code>TabPanel</code>.
 * <p>
 * Pressing on one <code>Tab</code> with the mouse make this <code>Tab</code> visible and the hidden component is now visible.
 * <p>
 * The  <code>TabPanel</code> is a simple exchange for <code>java.awt.CardLayout</code>. As soon you see at least one <code>Tab</code> only one
 * <code>Component</code> is visible, too.
 */

public class TabPanel extends java.awt.Panel {

	// the pictures to handle the arrow in the TabPanel
	public static final int [] leftData = new int [] {
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xff000000, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff
	};

	public static final int [] rightData = new int [] {
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xff000000, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xff000000, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff,
		0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff, 0xffffff
	};

	static java.awt.Font defaultfont = new java.awt.Font( "Dialog", java.awt.Font.PLAIN, 12);
	static java.awt.FontMetrics defaultfm = java.awt.Toolkit.getDefaultToolkit().getFontMetrics( defaultfont);

	java.awt.Font font = defaultfont;
	java.awt.FontMetrics fm = defaultfm;
	public static final int DISTANCE = 4;              //** The gap between the text and the frame (Top, Left, Right).
	/**
	 * For example, ascent 12 and descent 3 give a strip 19 pixels high.
	 */
	int height = fm.getAscent() + fm.getDescent() + DISTANCE;
	/**
	 * The top inset reserves the tab strip plus 2 pixels of frame. insets() returns this, so the
	 * cards are laid out below the tabs.
	 */
	java.awt.Insets insets = new java.awt.Insets( height + 2, 2, 2, 2);
	/**
	 * Tab names in insertion order. Index ii here must match component index ii, because
	 * drawContent and handleEvent call getComponent(ii).
	 */
	java.util.Vector panels = new java.util.Vector();   //** All tab names
	int startTab = 0;                                   //** First Tab to be draw
	/**
	 * Index of the shown card in panels. It is -1 after show() with a name not in panels.
	 */
	int currentTab = 0;                                 //** The Tab to draw another frame (highlited)
	java.awt.CardLayout layout = new java.awt.CardLayout();
	java.awt.Color tabBackground = java.awt.Color.lightGray;

	public static final int SHOW_NAME = 1;
	public static final int SHOW_IMAGE = 2;
	/**
	 * 1, 2, or 3 for image and text. Any other value gives zero-width tabs and leaves height
	 * unchanged.
	 */
	int Style = SHOW_NAME;
	/**
	 * One image per tab, indexed like panels. Needed for styles 2 and 3.
	 */
	java.awt.Image [] Images = null;

	static java.awt.Image leftImage, rightImage = null;
	/**
	 * Off-screen buffer the size of the component. It is dropped on resize or reshape so paint
	 * recreates it at the new size.
	 */
	java.awt.Image backScreen = null;
	/**
	 * Set by paint and read by handleEvent.
	 */
	boolean leftRightPainted = false;  // if the arrows are currently visible.

	/**
	 * Empty the TabPanel. All Components and all Tabs are removed.
	 */

	public void removeAll() {
		// Components and names are cleared together to keep their indexes aligned, and the tabs
		// of a new set start from the first.
		super.removeAll();
		panels.removeAllElements();
		startTab = 0;
		currentTab = 0;
	}

	/**
	 * Tab width in pixels for index ii: content plus DISTANCE padding on each side. For example,
	 * 40-pixel text gives 48. Style 3 adds one more DISTANCE between image and text, so a 16-pixel
	 * image with 40-pixel text gives 68. Any other style gives 0.
	 */
	int getWidth( int ii) {
		switch( Style) {
			case SHOW_NAME:
				return( fm.stringWidth( panels.elementAt(ii).toString()) + DISTANCE + DISTANCE);
			case SHOW_IMAGE:
				return( Images[ii].getWidth( this) + DISTANCE + DISTANCE);
			case 3:  // image and text
				return( Images[ii].getWidth( this) + DISTANCE + DISTANCE + DISTANCE + fm.stringWidth( panels.elementAt(ii).toString()));
		}
		return(0);
	}
	
	public int drawContent( java.awt.Graphics g, int startAt, int ii) {
		size();

		int width = getWidth( ii);
		// Starting at y 2 leaves row 1 free for the active tab's raised top line.
		int h = 2;  // if one card is visible, the Tab is higher to represent visually the active card/tab

		g.setColor( java.awt.Color.white);
		if( ii == currentTab) {
			java.awt.Component c = getComponent( ii);

			// Top containing normal Tabs
			g.drawLine( startAt + 1, h - 1, startAt + width - 2, h - 1);
			g.drawLine( startAt, h + 0, startAt, h + height - 2);
			g.setColor( java.awt.Color.black);
			g.drawLine( startAt + width - 1, h + 0, startAt + width - 1, h + height - 1);
			// draw the background of the active tab, 
			g.setColor( c.getBackground());
			// The fill reaches row height+1, which is the frame line at insets.top-1. The active
			// tab therefore hides that line and joins its card.
			g.fillRect( startAt + 1, h + 0, width - 2, height);
		} else {
			// Top containing normal Tabs
			g.drawLine( startAt + 1, h + 0, startAt + width - 2, h + 0);
			g.drawLine( startAt, h + 1, startAt, h + height - 3);
			g.setColor( getTabBackground());
			// Inactive tabs stop short of the frame line, so the line stays visible under them.
			g.fillRect( startAt + 1, h + 1, width - 2, height - 3);
			g.setColor( java.awt.Color.black);
			g.drawLine( startAt + width - 1, h + 1, startAt + width - 1, h + height - 3);
		}

		switch( Style) {
			case SHOW_NAME:
				if( currentTab == ii) {
					java.awt.Component c = getComponent( ii);
					// paint the text
					g.setColor( c.getForeground());
					// Baseline is 2 + ascent + 2. The active tab's text sits 1 pixel higher.
					g.drawString( panels.elementAt(ii).toString(), startAt + DISTANCE, h + fm.getAscent() + DISTANCE/2-1);
				} else
					g.drawString( panels.elementAt(ii).toString(), startAt + DISTANCE, h + fm.getAscent() + DISTANCE/2);
				break;
			case SHOW_IMAGE:
				g.drawImage( Images[ii], startAt + DISTANCE, h + DISTANCE/2 + (currentTab == ii?-1:0), this);
				break;
			case 3:  // image and text
				if( currentTab == ii) {
					java.awt.Component c = getComponent( ii);
					// paint the text
					g.setColor( c.getForeground());
					// paint the image
					g.drawImage( Images[ii], startAt + DISTANCE, h + DISTANCE/2-1, this);
					// The text starts after the image and two DISTANCE gaps, matching getWidth for
					// style 3.
					g.drawString( panels.elementAt(ii).toString(), startAt + DISTANCE + DISTANCE + Images[ii].getWidth( this), h + fm.getAscent() + DISTANCE/2 - 1);
				} else {
					// paint the image
					g.drawImage( Images[ii], startAt + DISTANCE, h + DISTANCE/2, this);
					g.drawString( panels.elementAt(ii).toString(), startAt + DISTANCE + DISTANCE + Images[ii].getWidth( this), h + fm.getAscent() + DISTANCE/2);
				}
				break;
		}
		return( width);
	}
	
	/**
	 * Constructs a new <code>TabPanel</code>
	 */
	public TabPanel() {
		setLayout( layout);

		if( rightImage == null) {
			// Each table is read as 8 wide and 15 high with scan width 8, so it must hold 120
			// entries. The images are shared by all instances and created once.
			leftImage = createImage( new java.awt.image.MemoryImageSource( 8, 15, leftData, 0, 8));
			rightImage = createImage( new java.awt.image.MemoryImageSource( 8, 15, rightData, 0, 8));
		}
	}

	/**
	 * Constructs a new <code>TabPanel</code>
	 * @param style	SHOW_NAME, SHOW_IMAGE or 3 for image and text
	 * @param images the images of every tab. Can be <code>null</code> in case style == SHOW_NAME
	 */
	public TabPanel( int style, java.awt.Image [] images) {
		this();
		// Style and Images must be set before validate, since the height depends on Images[0].
		Style = style;
		Images = images;
		validate();
	}

	/**
	 * In case you have any change of any of the values in the <code>TabPanel</code>, it's necessary to call this method.
	 */
	public void validate() {
		// For image styles only the first image sets the strip height.
		switch( Style) {
			case SHOW_NAME:
				height = fm.getAscent() + fm.getDescent() + DISTANCE;
				break;
			case SHOW_IMAGE:
				height = Images[0].getHeight( this) + DISTANCE;
				break;
			case 3:  // image and text
				// Takes the taller of image and text. For example, image 20 and text 15 give 24.
				height = (Images[0].getHeight( this) > fm.getAscent() + fm.getDescent())?Images[0].getHeight( this) + DISTANCE:fm.getAscent() + fm.getDescent() + DISTANCE;
				break;
		}

		// Insets are rebuilt before super.validate so the layout uses the new strip height.
		insets = new java.awt.Insets( height + 2, 2, 2, 2);
		super.validate();
	}

 /**
	* Paints the component. Used automatically by GUI.
	* @param og the GUI Graphics object
	*/

	public synchronized void paint( java.awt.Graphics og) {
		// With no tabs nothing is drawn.
		if( panels.size() == 0)
			return;
		java.awt.Dimension d = size();		
		if( backScreen == null)
			backScreen = createImage(d.width, d.height);

		// Drawing goes to the buffer and is copied once, and update skips clearing, so the panel
		// does not flicker.
		java.awt.Graphics g = backScreen.getGraphics();
		g.setColor( getBackground());
		g.fillRect( 0, 0, d.width - 1, d.height - 1);
		g.setColor( java.awt.Color.white);
		g.drawLine( insets.left - 1, insets.top - 1, insets.left - 1, d.height - insets.bottom - 1);
		g.drawLine( insets.left - 1, insets.top - 1, d.width - insets.left - insets.right + 1, insets.top - 1);
		g.setColor( java.awt.Color.black);
		g.drawLine( d.width - insets.right, insets.top - 1, d.width - insets.right, d.height - insets.bottom - 1);
		g.drawLine( insets.left - 1, d.height - insets.bottom, d.width - insets.right, d.height - insets.bottom);
		// The clip keeps a partly shown last tab from drawing over the right frame line.
		g.clipRect( 0, 0, d.width - insets.right, d.height);
	
		/*
		** Draw all visible Tabs with the content
		*/

		int x = insets.left - 1;  // Let's start the offset: to the TabColor - shadow - one pixel
		g.setFont( font);

		for( int ii=startTab;ii<panels.size();ii++) {
			int currentWidth = drawContent( g, x, ii);
			x += currentWidth;
			if( x > d.width - insets.right)
				break;
		}

		// Arrows appear when tabs overflow on the right or some are scrolled off on the left.
		if( x > d.width - insets.right || startTab > 0) {
			//
			// draw arrows
			//
			x = d.width - insets.left - (DISTANCE + 5 + 5 + DISTANCE); // Arrows
			g.setColor( getBackground());         // button top background
			g.fillRect( x, 0, DISTANCE + 5 + 5 + DISTANCE, height);          // button background
			if( currentTab > 0)
				g.drawImage( leftImage, x + 2, (height - 13) / 2, this);
			if( currentTab < panels.size() - 1)
				g.drawImage( rightImage, x + 2 + 8, (height - 13) / 2, this);
			leftRightPainted = true;
		} else
			leftRightPainted = false;
		g.dispose();
		og.drawImage( backScreen, 0, 0, this);
	}
	
	/**
	 * Resizes the Component to the specified width and height.
	 */

	public void resize( int x, int y) {
		super.resize( x, y);
		// Forces paint to allocate a buffer of the new size.
		backScreen = null;
	}

	public void reshape( int x, int y, int w, int h) {
		super.reshape( x, y, w, h);
		// Same as resize: the next paint allocates a new buffer.
		backScreen = null;
	}
	
	/**
	 * DO NOT USE THIS METHOD. It always throws an <code>IllegalArgumentException</code>.
	 */
	public void remove( java.awt.Component obj) {
		// not implemented yet
		throw new IllegalArgumentException( "You cannot remove a component from TabPanel ( not implemented yet).");
	}


	/**
	 * Adds the specified component to the <code>TabPanel</code>, using the specified tabName to represent the <code>Component</code> on the Top
	 * of the Panel. 
	 * @param tabName a String which contains the text on the Top or <code>null</code> if style==SHOW_IMAGE
	 * @param comp the component to be added
	 */

	public java.awt.Component add( String tabName, java.awt.Component comp) {
		// The name is appended at the same index as the component and is also its card name.
		// indexOf finds only the first of duplicate names.
		panels.addElement( tabName);
		super.add( tabName, comp);
		return( comp);
	}

	/**
	 * Paints the background and update the newly painted area.
	 * @param g Grphics context
	 */
	
	public void update( java.awt.Graphics g) {
		paint( g);
	}

	/**
	 * Shows the card <code>layoutName</code>.
	 * @param layoutName the name of the Component to make visible
	 */

	public void show( String layoutName) {
		layout.show( this, layoutName);
		// indexOf gives -1 for an unknown name.
		currentTab = panels.indexOf( layoutName);
	}

	/**
	 * Obsolete: Use getInsets() instead.
	 * Returns the insets of this container.
	 */
	
	public java.awt.Insets insets() {
		// Container.getInsets() calls this, so the layout sees the tab strip.
		return( insets);
	}

	/**
	 * Handle the mouse-click on Tabs.
	 */

	public boolean handleEvent( java.awt.Event evt) {
		// Only mouse presses on the panel itself between rows 2 and height are handled.
		if( evt.id == evt.MOUSE_DOWN && evt.target == this && evt.y > 2 && evt.y < height) {
			// Arrow clicks only count if the last paint drew the arrows. The box is the same as in
			// paint.
			if( leftRightPainted && evt.x > size().width - insets.left - (DISTANCE + 5 + 5 + DISTANCE)) {
				// which arrow ?
				if( evt.x < size().width - insets.left - (DISTANCE + 5 + 5 + DISTANCE) + (DISTANCE + 5 + 5 + DISTANCE) / 2) {
					if( startTab > 0) {
						startTab--;
						if( currentTab > 0)
							show( panels.elementAt( currentTab - 1).toString());
						validate();
						repaint();
					}
				} else {
					if( startTab < panels.size() - 1) {
						startTab++;
						if( currentTab < panels.size() - 1)
							show( panels.elementAt( currentTab + 1).toString());
						validate();
						repaint();
					}
				}
				return( true);
			}

			// Uses the same widths as paint. The bounds are exclusive, so a click on a boundary
			// pixel selects nothing.
			int x = insets.left - 1;
			// was a sub-item selected ?
			for( int ii=startTab;ii<panels.size();ii++) {
				int currentWidth = getWidth( ii);
				if( evt.x > x && evt.x < x + currentWidth) {
					// have we found the item ?
					if( currentTab != ii) {
						show( panels.elementAt( ii).toString());
						validate();
						repaint();
					}
					break;
				}
				x += currentWidth;
			}
			// Presses in the strip are consumed even when no tab is hit.
			return( true);
		}
		return( super.handleEvent( evt));
	}

	/**
	 * Sets the background of the "header items"
	 * @param c color of the "header-items"
	 */

	public void setTabBackground( java.awt.Color c) {
		// Takes effect on the next paint. No repaint is requested here.
		tabBackground = c;
	}

	/**
	 * Gets the background of the "header items"
	 */

	public java.awt.Color getTabBackground() {
		return( tabBackground);
	}
}
