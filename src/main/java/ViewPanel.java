/*
 * Shows one image file at the panel's top-left corner; load() blocks until the image has fully
 * loaded and reports whether it succeeded.
 */
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.io.File;

class ViewPanel extends IPanel {
 Image img;

 public boolean load(File file) {
  if(img!=null)
   img.flush();
  try {
   img=getToolkit().getImage(file.toString());
   MediaTracker t1 = new MediaTracker(this);
   t1.addImage(img,1);
   t1.waitForAll();
   if(t1.isErrorAny())
    img=null;
   repaint();
   return img!=null;
  }catch(Exception e) {
   img=null;
   return false;
  }
 }

 public void paint(Graphics g) {
  if(img!=null)
   g.drawImage(img,0,0,this);
 }
}
