/*
 * Modal dialog with a tab panel holding two test buttons, above Ok and Cancel buttons that both
 * only hide it.
 */
import com.lanrizo._102.awt.TabPanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Panel;

/** vlastnostni okno projektu 
*/
class newProjekt extends Dialog {
 TabPanel tab1;
 Button okButton, cancelButton;
 Panel bottompanel;
 Button test,test2;

 newProjekt(Frame frame) {
  super(frame, "New Project", true);

  this.setLayout(new BorderLayout());

  tab1=new TabPanel();
  test=new Button("Test");
  tab1.add("a",test);
  test2=new Button("Test2");
  tab1.add("b",test2);
  
  this.add("North",tab1);

  okButton = new Button("Ok");
  cancelButton = new Button("Cancel");

  bottompanel = new Panel();
  bottompanel.add(okButton);
  bottompanel.add(cancelButton);

  this.add("South",bottompanel);

  pack();
  setResizable(false);
  // The dialog is modal, so show() does not return until it is hidden, and the constructor blocks
  // its caller until then.
  show();
 }

 public boolean handleEvent(Event ev) {
  // Ok and Cancel both hide the dialog, and every event still goes on to the superclass handler.
  if(ev.id==Event.ACTION_EVENT&&ev.target instanceof Button) {
   if(ev.target==okButton) {
    hide();
   } else if(ev.target==cancelButton) {
	hide();
   }
  }
  return super.handleEvent(ev);
 }

 public static void main(String argv[]) throws Exception {
  newProjekt dialog1 = new newProjekt(new Frame());
 }
}
