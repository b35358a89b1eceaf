/*
 * Base AWT frame that, when built, loads per-user settings from a properties file, loads a text
 * bundle and images from class resources, and parses command-line flags. Subclasses read these
 * through the getters and ask yes/no questions through CommitDialog. When the window is closed,
 * the onExit hook decides what happens; if it agrees, the settings are written back to the same
 * file and the process exits.
 */
package com.lanrizo.base;

import com.lanrizo.base.commitdialog.CommitDialog;
import com.lanrizo.debug.Debug;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Frame;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.PropertyResourceBundle;

public class SFSFramedApp extends Frame {
	Properties properties;
	Properties args;
	PropertyResourceBundle text;
	
	Hashtable images;
	
	public SFSFramedApp(String[] args) {
		setBackground(Color.lightGray);
		// Field initializers such as debug and UserHomePath run before this body, so both are
		// already set here. The settings file sits in the user's home directory, or the working
		// directory if that property is unset, and is named after the runtime class.
		properties=loadProperties(UserHomePath+getClass().getName()+".properties");
		try{
			text=new PropertyResourceBundle(getClass().getResourceAsStream("text.properties"));

		} catch (Exception e){e.printStackTrace(debug);}
		// Flags start with "-", and a following word that does not start with "-" becomes the
		// flag's value and is skipped. A trailing flag maps to "", a flag followed by another flag
		// is dropped, and bare words are ignored: {"-a","-b","x","-v"} gives -b=x and -v="".
		this.args=new Properties();
		for (int i=0;i<args.length;i++){
			String key=args[i];
			if (key.startsWith("-")){
				if ((i+1)<args.length){
					String val=args[i+1];
					if (!val.startsWith("-")){
						this.args.put(key,val);
						i++;
					}
				} else
					this.args.put(key,"");
			}
		}
		
		images = new Hashtable();
		
		// Each key in images.properties names an image, and its value is a path resolved against
		// this class; the tracker blocks until all of them have loaded. Any failure is printed to
		// debug and leaves only the images added so far.
		try {
			PropertyResourceBundle imgProperties=
			new PropertyResourceBundle(getClass().getResourceAsStream("images.properties"));
			MediaTracker tracker = new MediaTracker(this);
			int index=0;
			for (Enumeration e = imgProperties.getKeys(); e.hasMoreElements();){
				String identifier=e.nextElement().toString();
				String imgURL=imgProperties.getString(identifier);
				Image image = Toolkit.getDefaultToolkit().getImage(getClass().getResource(imgURL));
				images.put(identifier,image);
				tracker.addImage(image,index++);
			}
			tracker.waitForAll();
		} catch (Exception e){
			e.printStackTrace(debug);
		}
		// Needed so that processWindowEvent sees window events even when no WindowListener is
		// registered.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
	}

	public Debug debug=new Debug();

	/**
	 * Ends in a separator so a file name can be appended directly, e.g. "/home/u/" plus the class
	 * name plus ".properties".
	 */
	String UserHomePath=System.getProperty("user.home",".")+File.separator;

	/**
	 * Writes the in-memory settings to the file the constructor read, with text as the header
	 * comment; returns false on any failure.
	 */
	public boolean saveSettings(String text){
        try {
			OutputStream out;
			properties.save(out = new FileOutputStream(UserHomePath+getClass().getName()+".properties"), text);
			out.close();
			return true;
		} catch (Exception e){
			e.printStackTrace(debug);
			return false;
		}
	}


	public String getProperty(String name){
		return properties.getProperty(name);
	}

	public String getProperty(String name, String def){
		return properties.getProperty(name,def);
	}

	public void setProperty(String name, String val){
		properties.put(name,val);
	}
	
	/**
	 * Only a closing request approved by onExit saves and exits; everything else, including a
	 * refused close, goes on to the superclass so listeners still see it.
	 */
	public void processWindowEvent(WindowEvent e){
		if (e.getID()==	WindowEvent.WINDOW_CLOSING && onExit()){
			saveSettings("SFSFramedApp - All rights reserved by Example Corp ©1999");
			dispose();
			System.exit(0);
			return;
		}
		super.processWindowEvent(e);		
	}

	public boolean onExit(){
		return true;
	}
	
	/**
	 * Returns an empty table rather than null when reading fails.
	 */
	public Properties loadProperties(URL resourcename){
		Properties props=new Properties();
		try {
			InputStream in;
			props.load(in = resourcename.openStream());
			in.close();
		} catch (Exception e){
			debug.log("unable to load property file");
		}
		return props;		
	}

	public Properties loadProperties(String resourcename){
		Properties props=new Properties();
		try (InputStream in = new FileInputStream(resourcename)) {
			props.load(in);
		} catch (Exception e){
			debug.log("unable to load property file");
		}
		return props;		
	}

	public boolean saveProperties(String resourcename, Properties props){
        try {
			OutputStream out;
			props.save(out = new FileOutputStream(resourcename), "SFSFramedApp - All rights reserved by Example Corp ©1999");
			out.close();
			return true;
		} catch (Exception e){
			e.printStackTrace(debug);
			return false;
		}
	}
	
	public Image getImage(String identifier){
		return (Image)images.get(identifier);
	}

	public boolean askForCommit(String header, String yesbuttontext){
		CommitDialog d=new CommitDialog(this,header, yesbuttontext);
		return d.accept();
	}

	public boolean askForCommit(String header, Panel panel){
		CommitDialog d=new CommitDialog(this,header, panel);
		return d.accept();
	}

	public boolean askForCommit(String header, Panel panel, boolean defaultbuttons){
		CommitDialog d=new CommitDialog(this,header,panel, defaultbuttons);
		return d.accept();
	}


	/**
	 * Fails if text.properties did not load, leaving text null, or if the key is missing.
	 */
	public String getText(String key){
		return text.getString(key);
	}

	public Properties getProperties(){
		return properties;
	}

	public Properties getArgs(){
		return args;
	}
	public String getArg(String key){
		return args.getProperty(key);
	}

	public String getArg(String key, String def){
		return args.getProperty(key, def);
	}
}
