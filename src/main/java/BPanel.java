import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

/* A simple panel with a bordered edge. */
public class BPanel extends Panel {
 Insets insets = new Insets(5,5,5,5);

 public BPanel() {}
 public BPanel(Insets insets) {
  this.insets = insets;
 }

 public Dimension preferredSize() {
  // the layout's preferred size already holds the insets
  return super.preferredSize();
 }

 /**
  * Reporting the preferred size as minimum asks layouts not to shrink this panel.
  */
 public Dimension minimumSize() {
  return preferredSize();
 }

 public Insets insets() {
  return insets;
 }

 public void paint(Graphics g) {
  Dimension d = size();
  g.setColor(getBackground().brighter());
  // The lighter outline sits one pixel inside the darker one, giving the edge an etched look.
  g.drawRect(1, 1, d.width-2, d.height-2);
  g.setColor(getBackground().darker());
  g.drawRect(0, 0, d.width-2, d.height-2);
 }
}
