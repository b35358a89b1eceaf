/*
 * Builds the main window: a toolbar of six buttons, a split panel with the file tree on the left
 * and a view panel on the right, and a progress bar with a status line below. Toolbar actions read
 * answers from dialogs, store them as properties, reload the siteeater from those properties and
 * start a worker2 thread on it. The download thread calls updatecall, which moves each fetched
 * file not yet shown into the tree under folders built from its saved path. Picking a tree item
 * loads that file into the view panel.
 */
import com.lanrizo._102.awt.BottomStatus;
import com.lanrizo._102.awt.ImageButton;
import com.lanrizo._102.awt.SplitPanel;
import com.lanrizo._102.awt.Toolbar;
import com.lanrizo.awt.ProgressBar;
import com.lanrizo.awt.treeview.Folder;
import com.lanrizo.awt.treeview.Item;
import com.lanrizo.awt.treeview.TreeView;
import com.lanrizo.awt.treeview.TreeViewEventObject;
import com.lanrizo.awt.treeview.TreeViewException;
import com.lanrizo.awt.treeview.TreeViewListener;
import com.lanrizo.base.SFSFramedApp;
import com.lanrizo.base.commitdialog.InputPanel;

import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Panel;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * The window program: runs a siteeater download in the background, shows its progress and the
 * fetched files in a tree, and can pause, resume, stop, recover and register.
 */
public class siteeaterGUI extends SFSFramedApp implements callback, TreeViewListener {

	/**
	 * The one downloader that the toolbar actions, the worker thread and updatecall all share; its
	 * files vector is replaced on each start.
	 */
	siteeater s;
	ImageButton startButton, pauseButton, resumeButton, stopButton, recoverButton, registerButton;
	TreeView tree;
	ViewPanel view;
	ProgressBar bar;
	BottomStatus status;

	public siteeaterGUI(String[] args) {
		super(args);
		setTitle(getText("title"));
		s = new siteeater();
		// The callback is set before any download can start, so the downloader can report progress
		// to this window from its first file.
		s.setCallback(this);
		s.loadProperties(getProperties());

		Toolbar toolbar = new Toolbar();
		toolbar.add(startButton = new ImageButton(getImage("start")));
		toolbar.addSeparator();
		toolbar.add(pauseButton = new ImageButton(getImage("pause")));
		toolbar.add(resumeButton = new ImageButton(getImage("resume")));
		toolbar.add(stopButton = new ImageButton(getImage("stop")));
		toolbar.addSeparator();
		toolbar.add(recoverButton = new ImageButton(getImage("recover")));
		toolbar.add(registerButton = new ImageButton(getImage("register")));

		SplitPanel split = new SplitPanel(SplitPanel.VERTICAL, 35);
		split.add("Left", tree = new TreeView(getText("tree.root")));
		split.add("Right", view = new ViewPanel());
		// Presses in the tree arrive in handleTreeViewEvent.
		tree.addTreeViewListener(this);

		Panel bottom = new Panel();
		bottom.setLayout(new BorderLayout());
		bottom.add("North", bar = new ProgressBar(0, 100));
		bottom.add("Center", status = new BottomStatus());

		setLayout(new BorderLayout());
		add("North", toolbar);
		add("Center", split);
		add("South", bottom);
		setSize(640, 480);
	}

	/**
	 * Asks with an InputPanel; null when the answer is cancelled or empty.
	 */
	String ask(String question, String value) {
		InputPanel panel = new InputPanel(question, getText("ok"), value);
		// A cancelled dialog gives null, and the callers then stop asking further questions.
		if (askForCommit(question, panel) == false)
			return null;
		return panel.getInput();
	}

	void download() {
		// Each call starts a new worker2 thread over the same siteeater, so the download runs off
		// the event thread.
		worker2 w = new worker2();
		w.setData(s);
		w.start();
	}

	public boolean handleEvent(Event e) {
		// Only action events are handled here; all other events, and actions from targets not
		// listed below, go to the superclass.
		if (e.id != Event.ACTION_EVENT)
			return super.handleEvent(e);
		if (e.target == startButton) {
			String url = ask(getText("ask.url"), getProperty("url", ""));
			// The second question is asked only when the first was answered, so a cancel at either
			// step leaves dir null and nothing starts.
			String dir = url == null ? null : ask(getText("ask.destdir"), getProperty("destdir", ""));
			if (dir != null) {
				setProperty("url", url);
				setProperty("destdir", dir);
				// The answers are written to the properties first and then reloaded into the
				// downloader, so the new url and destdir take effect; the new files vector drops
				// the list from any earlier run.
				s.loadProperties(getProperties());
				s.files = new Vector();
				download();
			}
		} else if (e.target == pauseButton) {
			s.pauseDownload();
		} else if (e.target == resumeButton) {
			s.resumeDownload();
		} else if (e.target == stopButton) {
			if (askForCommit(getText("ask.stop"), getText("yes")))
				s.stopDownload();
		} else if (e.target == recoverButton) {
			String file = ask(getText("ask.recover"), getProperty("recoverfile", "siteeater.recover"));
			if (file != null) {
				// The state saved in the named file is loaded and then downloaded from where it
				// stopped.
				s.loadRecoverFile2(file);
				download();
			}
		} else if (e.target == registerButton) {
			String name = ask(getText("ask.regname"), getProperty("regname", ""));
			String key = name == null ? null : ask(getText("ask.regkey"), "");
			// The properties are stored only when checkkey accepts the pair; a refusal shows an
			// error, and a cancel, which leaves key null, shows nothing.
			if (key != null && s.checkkey(name, key)) {
				setProperty("regname", name);
				setProperty("regkey", key);
				s.loadProperties(getProperties());
				status.setMessage(getText("registred"), name);
			} else if (key != null)
				status.setError(getText("register.refused"), name);
		} else
			return super.handleEvent(e);
		return true;
	}

	/**
	 * Called by retrieveFiles2 from the download thread.
	 */
	public void updatecall(boolean done) {
		Vector files = s.files;
		// Runs on the download thread. The bar goes from 0 to the number of known files, with
		// filenumber2 as its position.
		bar.set(0, files.size(), s.filenumber2);
		synchronized (tree) {
			for (int i = 0; i < files.size(); i++) {
				htmlfiles f = (htmlfiles) files.elementAt(i);
				// The intreeview flag makes each file with status 1 and a saved position go into
				// the tree only once across calls.
				if (f.status == 1 && f.fileposition != null && !f.fileposition.equals("") && !f.intreeview) {
					addToTree(f);
					f.intreeview = true;
				}
			}
		}
		tree.repaint();
		// The status shows either done or the last file being fetched, with the registration text,
		// which is empty when registred is null.
		status.setProgress(done ? getText("status.done") : getText("status.getting") + " " + s.lastfile,
				s.registred == null ? "" : getText(s.registred));
	}

	/**
	 * The saved file goes under folders for its host and directories, e.g. host/dir/page.html.
	 */
	void addToTree(htmlfiles f) {
		// The destdir prefix and the separator after it are cut off, so with destdir "mirror", /
		// as separator and "mirror/host/dir/page.html", the tokens are host, dir and page.html.
		StringTokenizer st = new StringTokenizer(f.fileposition.substring(s.destdir.length() + 1), File.separator);
		Folder folder = tree.getRoot();
		try {
			while (true) {
				String name = st.nextToken();
				// The last token is the file; each earlier token is a folder, reused when lookup
				// finds a Folder and added otherwise.
				if (!st.hasMoreTokens()) {
					folder.addItem(name, f);
					return;
				}
				Item it = folder.lookup(name);
				folder = it instanceof Folder ? (Folder) it : folder.addFolder(name, null);
			}
		} catch (TreeViewException e) {
			// the name is in the tree already
		}
	}

	public void handleTreeViewEvent(TreeViewEventObject e) {
		Object content = e.getItem().getContent();
		// Only items whose content is an htmlfiles entry, which addToTree adds as files, load into
		// the view; folders are added with null content.
		if (content instanceof htmlfiles) {
			htmlfiles f = (htmlfiles) content;
			view.load(new File(f.fileposition));
			status.setMessage(getText("status.selected"), f.toString());
		}
	}

	public static void main(String[] args) {
		new siteeaterGUI(args).show();
	}
}
