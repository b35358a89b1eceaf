/*
 * Panel that asks one question with a text field and an Ok/Cancel row, used as the content of a
 * CommitDialog built with a panel constructor. Its handleEvent consumes every action event and
 * answers the dialog through setAccepted.
 */
package com.lanrizo.base.commitdialog;

import java.awt.Button;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;

public class InputPanel extends Panel {
	TextField input=new TextField();
	Button ok, cancel=new Button("  Cancel  ");

	/**
	 * Fills the field with an initial answer after the layout is built.
	 */
	public InputPanel(String question, String okButton, String input){
		this(question,okButton);
		this.input.setText(input);
	}
	
	public InputPanel(String question, String okButton){
		GridBagLayout layout=new GridBagLayout();
		setBackground(Color.lightGray);
		setLayout(layout);
		GridBagConstraints constraint=new GridBagConstraints();
		constraint.anchor=GridBagConstraints.NORTHWEST;
		constraint.gridwidth=GridBagConstraints.REMAINDER;
		constraint.weightx=1d;
		constraint.insets=new Insets(4,4,2,4);
		constraint.fill=GridBagConstraints.HORIZONTAL;
		Label lbl=new Label(question);
		layout.setConstraints(lbl,constraint);
		add(lbl);
		// The one constraint object is changed between components; only the field gets weighty 1,
		// so it takes the spare height.
		constraint.insets.top=2;
		constraint.weighty=1d;
		layout.setConstraints(input,constraint);
		add(input);
		constraint.weighty=0d;
		constraint.insets.left=constraint.insets.right=2;
		Panel bottom=new Panel();
		bottom.setBackground(Color.gray);
		bottom.setLayout(new FlowLayout( FlowLayout.RIGHT));
		bottom.add(ok = new Button(okButton));
		bottom.add(cancel);
		constraint.insets.bottom=0;
		layout.setConstraints(bottom,constraint);
		add(bottom);
	}

	public String getInput(){
		return input.getText();
	}

	public boolean handleEvent(Event e){
		if (e.id==Event.ACTION_EVENT){
			// Accepts only Ok with non-empty text; Cancel, an action from the field, or Ok with
			// empty text declines. The cast requires the panel's parent to be a CommitDialog.
			if ((e.target==ok)&&(!input.getText().equals(""))){
				((CommitDialog)getParent()).setAccepted(true);
			} else
				((CommitDialog)getParent()).setAccepted(false);
			return true;
		}
		return super.handleEvent(e);
	}
	
}
