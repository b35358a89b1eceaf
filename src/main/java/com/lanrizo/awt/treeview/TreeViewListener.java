/*
 * Listener contract whose single method receives a TreeViewEventObject.
 */
package com.lanrizo.awt.treeview;

import java.util.EventListener;

public interface TreeViewListener extends EventListener {

	public void handleTreeViewEvent(TreeViewEventObject e);

}
