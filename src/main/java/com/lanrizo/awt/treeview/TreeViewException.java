/*
 * Checked exception carrying one of four numeric error IDs. getMessage maps each ID to fixed text,
 * and any other value to a generic message. The constructor and constants are package-private, so
 * only classes in this package can create one.
 */
package com.lanrizo.awt.treeview;

public class TreeViewException extends Exception {
	// Error IDs
	final static int UNKNOWN_FOLDER = 0;
	final static int UNKNOWN_ITEM = 1;
	final static int NAME_ALREADY_EXISTS = 2;
	final static int SEARCH_FAILED = 3;
	int errorId;
	

	TreeViewException(int errorId) {
		this.errorId=errorId;
	}

	public String getMessage(){
		switch (errorId){
			case UNKNOWN_FOLDER: return "The specified folder doesnt exist.";
			case UNKNOWN_ITEM: return "The specified item doesnt exist.";
			case NAME_ALREADY_EXISTS: return "A folder or item with the specified name already exists";
			case SEARCH_FAILED: return "The given folderpath contains unknown folders.";
		}
		return "An error occured in class TreeView.";
	}

};
