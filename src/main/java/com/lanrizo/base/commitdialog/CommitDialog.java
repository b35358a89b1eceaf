/*
 * Modal yes/no dialog: the caller builds it with either a label and two buttons or a
 * caller-supplied panel, then calls accept, which blocks until the dialog is hidden and returns
 * the recorded result. The dialog is hidden either by this class's own Ok/Cancel handling or
 * through setAccepted, which content panels such as InputPanel call.
 */
package com.lanrizo.base.commitdialog;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.Window;

public class CommitDialog extends Dialog {
	Frame parent;
	Label msg;
	Button okButton,cancelButton;
	/**
	 * Starts false, so a dialog hidden without a choice counts as declined.
	 */
	boolean result;

	public static final boolean WITH_DEFAULT_BUTTONS=true;
	public static final boolean WITHOUT_DEFAULT_BUTTONS=false;


	public CommitDialog(Frame parent, String header, String yesButton){
		super(parent,true);
	    setResizable(true);
		this.parent=parent;
		setLayout(new BorderLayout());
		add("Center", new Label(header,Label.CENTER));
		Panel buttonPanel=new Panel();
		buttonPanel.setLayout(new FlowLayout( FlowLayout.RIGHT));
		buttonPanel.setBackground(Color.darkGray);
		buttonPanel.add(okButton = new Button(yesButton));
		buttonPanel.add(cancelButton = new Button("Cancel"));
		add("South",buttonPanel);
	}

	/**
	 * Calls the panel constructor, then, with defaultbuttons, adds a standard Ok/Cancel row at
	 * South.
	 */
	public CommitDialog(Frame parent, String header, Panel panel, boolean defaultbuttons){
		this(parent, header, panel);
		if (!defaultbuttons) return;
		Panel buttonPanel=new Panel();
		buttonPanel.setLayout(new FlowLayout( FlowLayout.RIGHT));
		buttonPanel.setBackground(Color.darkGray);
		buttonPanel.add(okButton = new Button("  Ok  "));
		buttonPanel.add(cancelButton = new Button("  Cancel  "));
		add("South",buttonPanel);
	}

	public CommitDialog(Frame parent, String header, Panel panel){
		super(parent,true);
	    setResizable(true);

		this.parent=parent;
		setTitle(header);
		setLayout(new BorderLayout());
		add("Center", panel);
	}

	/**
	 * Disables the parent, pads the packed size by 40 pixels each way and centers the dialog.
	 * Because the dialog is modal, show blocks, so the parent is re-enabled and the result read
	 * only after the dialog closes.
	 */
	public boolean accept(){
		parent.enable(false);
		pack();
		Dimension nd=size();
		nd.width +=40; nd.height +=40;
		setSize(nd);
		centerWindow(this);
		show();
		parent.enable(true);
		return result;
	}

	/**
	 * Records the answer, clears the content and hides the dialog, which ends the show call
	 * waiting in accept.
	 */
	public void setAccepted(boolean accepted){
		result=accepted;
		removeAll();
		show(false);
	}

	public boolean handleEvent(Event e){
		if (e.id==Event.ACTION_EVENT){
			if (e.target==okButton){
				result=true;
	            show(false);
				 return true;
			} else if (e.target==cancelButton){
				result=false;
	            show(false);
				 return true;
			}
		}
		return super.handleEvent(e);
	}

  /**
   * Shrinks the window to the screen if it is larger, then centers it: a 300x200 window on a
   * 1024x768 screen lands at (362, 284).
   */
  public static final void centerWindow(Window w) {
    Dimension mySize;
    mySize = Toolkit.getDefaultToolkit().getScreenSize();
    if (mySize.width < w.getSize().width)
      w.setSize(mySize.width, w.getSize().height);
    if (mySize.height < w.getSize().height)
      w.setSize(w.getSize().width, mySize.height);
    w.setLocation((mySize.width - w.getSize().width) / 2,
        		  (mySize.height - w.getSize().height) / 2);
  }

}
