package com.lanrizo._102.awt;

/**
 * A Toolbar is a <code>Panel</code> which can be used to add and layout <code>Component</code>. 
 * The Toolbar has a direction and can be either <tt>VERTICAL</tt> or <tt>HORIZONTAL</tt>.
 * Depending on that flag the layout and the <code>Separator</code> looks different.
 *
 * <p>This tool-bar draws a border line at its edges and each <code>Component</code> in the <code>Toolbar</code>
 * adds a space to the next component in the tool-bar.
 *
 * <p> As soon a Bitmap is used as an <code>Component</code> in the <code>Toolbar</code> it is recommended to embed the Bitmap
 * in a <code>Panel</code> with the respective background.
 *
 * <p> A Separator draws a line to separate subgroups in the <code>Toolbar</code>. 
 */

public class Toolbar extends java.awt.Panel {

	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;

	int Direction = HORIZONTAL; //defaults to HORIZONTAL
	java.awt.GridBagLayout layout = new java.awt.GridBagLayout();
	java.awt.GridBagConstraints constraints = new java.awt.GridBagConstraints();

	/**
	 * Filler kept as the last component with weight 1. It takes the spare space and pushes the
	 * other components to the start.
	 */
	java.awt.Panel limiter = new java.awt.Panel();

	/**
	 * Not final: a change affects only toolbars constructed afterwards.
	 */
	public static int DISTANCE = 2;

	/**
	 * Sets the distance between the components.
	 * @param gap the gap between the <code>Components</code> in <tt>Pixels</tt>.
	 */
	public void setGap( int gap) {
		// GridBagLayout stores a copy of the constraints, so a new gap applies only to components
		// added afterwards.
		if( Direction == HORIZONTAL) {
			constraints.insets.right = constraints.insets.left = gap;
		} else {
			constraints.insets.top = constraints.insets.bottom = gap;
		}
	}

	/**
	 * Constructs a new default Toolbar.
	 */
	public Toolbar() {
		setLayout( layout);

		constraints.anchor = constraints.CENTER;
		constraints.weightx = 1.0D;
		constraints.insets = new java.awt.Insets( DISTANCE, DISTANCE, DISTANCE, DISTANCE);  // gap between the components
		layout.setConstraints( limiter, constraints);
		super.add( limiter);
		// Weight is reset so only the limiter grows.
		constraints.weightx = 0.0D;
	}

	/**
	 * Constructs a new Toolbar.
	 * @param direction either <tt>HORIZONTAL</tt> or <tt>VERTICAL</tt>
	 */

	public Toolbar( int direction) {
		Direction = direction;

		if( direction == HORIZONTAL) {
			setLayout( layout);

			constraints.anchor = constraints.CENTER;
			constraints.weightx = 1.0D;
			// Here the limiter gets the constraints' default zero insets, because the insets are
			// set after it.
			layout.setConstraints( limiter, constraints);
			super.add( limiter);
			constraints.weightx = 0.0D;
			constraints.insets = new java.awt.Insets( DISTANCE, DISTANCE, DISTANCE, DISTANCE);  // gap between the components
		} else {
			setLayout( layout);

			constraints.anchor = constraints.CENTER;
			// REMAINDER puts each component on its own row.
			constraints.gridwidth = constraints.REMAINDER;
			constraints.insets = new java.awt.Insets( DISTANCE, DISTANCE, DISTANCE, DISTANCE);  // gap between the components
			constraints.weighty = 1.0D;
			layout.setConstraints( limiter, constraints);
			super.add( limiter);
			constraints.weighty = 0.0D;
		}
	}

	/**
	 * Adds a new Component to the Toolbar.
	 * @param c the new <code>Component</code>
	 */

	public java.awt.Component add( java.awt.Component c) {
		layout.setConstraints( c, constraints);
		// Inserts just before the limiter.
		super.add( c, countComponents() - 1);
		return( c);
	}

	/**
	 * Adds a new Component to the Toolbar at the given position.
	 * @param c the new <code>Component</code>
	 * @param insertIndex the position to insert the <code>Component</code>
	 */
	public java.awt.Component add( java.awt.Component c, int insertIndex) {
		layout.setConstraints( c, constraints);
		// insertIndex counts the limiter too. The component count as index places c after it.
		super.add( c, insertIndex);
		return( c);
	}

	/**
	 * Adds a <code>Separator</code> in the <code>Toolbar</code>.
	 */

	public java.awt.Component addSeparator() {
		java.awt.Component c;

		if( Direction == HORIZONTAL) {
			c = new HorizontalSeparator();
			// A separator stretches across the toolbar's thickness. fill is reset to NONE
			// afterwards so later components keep their size.
			constraints.fill = constraints.VERTICAL;
		} else {
			c = new VerticalSeparator();
			constraints.fill = constraints.HORIZONTAL;
		}
		layout.setConstraints( c, constraints);
		super.add( c, countComponents() - 1);
		constraints.fill = constraints.NONE;
		return( c);
	}

	public void paint( java.awt.Graphics g) {
		java.awt.Dimension d = size();
		// Light edge on top or left, dark edge on bottom or right, depending on Direction.
		g.setColor( getBackground().brighter());
		if( Direction == HORIZONTAL)
			g.drawLine( 0, 0, d.width - 1, 0);
		else
			g.drawLine( 0, 0, 0, d.height - 1);
		g.setColor( getBackground().darker());
		if( Direction == HORIZONTAL)
			g.drawLine( 0, d.height - 1, d.width - 1, d.height - 1);
		else
			g.drawLine( d.width - 1, 0, d.width - 1, d.height - 1);
	}
}
