/*
 * Drives the whole window program against a local SiteServer, with user.home and the mirror folder
 * in a temporary folder. Each test writes a properties file and opens the window. It then posts
 * mouse presses and action events to the system event queue. Because those events run later on the
 * AWT thread, every check polls with a bounded wait: for a dialog, for a status header or for a
 * request count. Dialogs are answered by setting their first text field and firing their first
 * button.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.TextField;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The window program in a real window (run under Xvfb), driven through its buttons and dialogs. */
public class WindowTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	SiteServer site;
	siteeaterGUI gui;
	File home, mirror;
	EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();

	@Before
	public void serve() throws Exception {
		site = new SiteServer();
		home = tmp.newFolder("home");
		mirror = tmp.newFolder("mirror");
		// Keeps the properties file that open writes and saveSettings rewrites inside the
		// temporary folder.
		System.setProperty("user.home", home.getPath());
		// The root links a.html and pic.png, and a.html links sub/b.html, so a full download
		// reaches four files. The picture is a 40 by 30 PNG, and the image check expects width 40.
		site.page("/", "<a href=\"a.html\">a</a><img src=\"pic.png\">");
		site.page("/a.html", "<a href=\"sub/b.html\">b</a>");
		site.page("/sub/b.html", "b");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		site.put("/pic.png", png.toByteArray(), "image/png");
	}

	@After
	public void close() {
		if (gui != null)
			gui.dispose();
		site.stop();
	}

	void open(String settings) throws Exception {
		FileWriter w = new FileWriter(new File(home, "siteeaterGUI.properties"));
		// destdir and recoverfile are always set, and the test's own settings are appended. The
		// settings test shows these values are in effect as soon as open returns.
		w.write("destdir=" + mirror.getPath() + "\nrecoverfile=" + new File(home, "state.recover") + "\n" + settings);
		w.close();
		gui = new siteeaterGUI(new String[0]);
		gui.show();
	}

	void press(Component c, int y) {
		// A single press at x 30 and the given y; the callers hit a tree row with row * 17 + 5.
		queue.postEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 30, y, 1, false));
	}

	static Component find(Container c, Class type) {
		for (int i = 0; i < c.getComponentCount(); i++) {
			Component child = c.getComponent(i);
			if (type.isInstance(child))
				return child;
			// Depth first: the first match in component order wins, searching a child container
			// before later siblings.
			if (child instanceof Container && find((Container) child, type) != null)
				return find((Container) child, type);
		}
		return null;
	}

	static Dialog showing() {
		// Returns the first showing Dialog in the order Window.getWindows gives, or null.
		Window[] all = Window.getWindows();
		for (int i = 0; i < all.length; i++)
			if (all[i] instanceof Dialog && all[i].isShowing())
				return (Dialog) all[i];
		return null;
	}

	static Dialog dialog() throws Exception {
		// Waits up to 100 times 100 ms, about ten seconds, and may still return null.
		for (int t = 0; t < 100 && showing() == null; t++)
			Thread.sleep(100);
		return showing();
	}

	/** Answers the dialog that shows with its first button; null text keeps what it holds. */
	void answer(String text) throws Exception {
		Dialog d = dialog();
		assertNotNull("a dialog", d);
		TextField field = (TextField) find(d, TextField.class);
		if (text != null)
			field.setText(text);
		Button ok = (Button) find(d, Button.class);
		// The first Button found is taken as the one that confirms. After posting its action, the
		// method waits up to five seconds for the dialog to close.
		queue.postEvent(new ActionEvent(ok, ActionEvent.ACTION_PERFORMED, ok.getLabel()));
		for (int t = 0; t < 50 && d.isShowing(); t++)
			Thread.sleep(100);
	}

	void waitUntil(String header) throws Exception {
		// Waits up to 300 times 100 ms, about thirty seconds; the final assertEquals reports the
		// header seen if it never arrived.
		for (int t = 0; t < 300 && !header.equals(gui.status.getHeader()); t++)
			Thread.sleep(100);
		assertEquals(header, gui.status.getHeader());
	}

	/** Starts a download of a slow site of 13 pages and waits for its first requests. */
	void startSlowDownload(int requests) throws Exception {
		StringBuffer links = new StringBuffer();
		// Twelve linked pages plus the root make 13 requests in all, the count the pause test
		// expects after resuming.
		for (int i = 0; i < 12; i++) {
			links.append("<a href=\"p" + i + ".html\">" + i + "</a>");
			site.page("/p" + i + ".html", "page " + i);
		}
		site.page("/", links.toString());
		site.delay = 250;
		open("url=" + site.url("/") + "\n");
		press(gui.startButton, 5);
		// The URL is already in the settings, so both prompts are confirmed with the text they
		// hold.
		answer(null);
		answer(null);
		for (int t = 0; t < 100 && site.requests.size() < requests; t++)
			Thread.sleep(50);
	}

	@Test
	public void aDownloadFillsTheTreeAndAnImageShowsInTheView() throws Exception {
		open("");
		press(gui.startButton, 5);
		answer("");
		Thread.sleep(500);
		assertNull("an empty answer starts nothing", showing());
		assertEquals(0, site.requests.size());

		press(gui.startButton, 5);
		answer(site.url("/"));
		answer(null);
		waitUntil(gui.getText("status.done"));
		assertEquals("100 % completed", gui.bar.getText());
		assertEquals(site.url("/"), gui.getProperty("url"));
		htmlfiles b = (htmlfiles) gui.tree.getRoot().getItem("localhost/sub/b.html").getContent();
		assertEquals(site.url("/sub/b.html"), b.toString());
		assertTrue(b.intreeview);
		assertEquals(gui.getText("x1z4"), gui.status.getMessage());

		// Rows are 17 pixels high. Row 0 is the root and row 1 is localhost, whose children come
		// in at rows 2 to 5, so row 5 is pic.png.
		press(gui.tree, 1 * 17 + 5); // opens localhost: sub, a.html, index.html, pic.png
		press(gui.tree, 5 * 17 + 5);
		for (int t = 0; t < 50 && gui.view.img == null; t++)
			Thread.sleep(100);
		assertEquals(40, gui.view.img.getWidth(null));
		assertEquals(gui.getText("status.selected"), gui.status.getHeader());
		assertEquals(site.url("/pic.png"), gui.status.getMessage());

		press(gui.tree, 4 * 17 + 5); // index.html is no image
		for (int t = 0; t < 50 && !site.url("/").equals(gui.status.getMessage()); t++)
			Thread.sleep(100);
		assertNull(gui.view.img);
	}

	@Test
	public void aSecureUrlIsAskedForAsItIs() throws Exception {
		SiteServer.FirstByte server = new SiteServer.FirstByte();
		open("");
		press(gui.startButton, 5);
		// The server only reads. A first byte of 22, the TLS record type for a handshake, shows
		// the https URL was requested over TLS on that port.
		answer("https://localhost:" + server.socket.getLocalPort() + "/");
		answer(null);
		waitUntil(gui.getText("status.done"));
		assertEquals("a TLS handshake", 22, server.read());
	}

	@Test
	public void pauseHoldsTheDownloadAndResumeLetsItGoOn() throws Exception {
		startSlowDownload(3);
		press(gui.pauseButton, 5);
		// The first 1.5 seconds let requests already under way finish. The count must then stay
		// the same for another 1.5 seconds.
		Thread.sleep(1500);
		int held = site.requests.size();
		Thread.sleep(1500);
		assertEquals(held, site.requests.size());
		assertTrue(held < 13);

		press(gui.resumeButton, 5);
		waitUntil(gui.getText("status.done"));
		// Thirteen means each page of the slow site was requested once in all.
		assertEquals(13, site.requests.size());
	}

	@Test
	public void stopEndsTheDownload() throws Exception {
		startSlowDownload(2);
		press(gui.stopButton, 5);
		// Stop shows a dialog, which is confirmed with its first button.
		answer(null);
		waitUntil(gui.getText("status.done"));
		Thread.sleep(500);
		assertTrue(site.log(), site.requests.size() < 13);
	}

	@Test
	public void recoverGoesOnFromTheRecoverFile() throws Exception {
		site.page("/done.html", "done");
		site.page("/hidden.html", "<a href=\"c.html\">c</a>");
		site.page("/c.html", "c");
		// Judging by the assertions, done.html counts as fetched and hidden.html as still to do.
		// The recovered run never requests done.html yet lists it in the tree, and it fetches
		// hidden.html and its link c.html.
		site.saveRecoverState(mirror.getPath(), new File(home, "state.recover"), "/done.html", "/hidden.html");

		open("");
		press(gui.recoverButton, 5);
		answer(null);
		waitUntil(gui.getText("status.done"));
		assertNotNull(gui.tree.getRoot().getItem("localhost/hidden.html"));
		assertNotNull(gui.tree.getRoot().getItem("localhost/c.html"));
		assertEquals(0, site.count("/done.html"));
		assertNotNull("done before", gui.tree.getRoot().getItem("localhost/done.html"));
	}

	@Test
	public void aWrongKeyIsRefused() throws Exception {
		open("");
		press(gui.registerButton, 5);
		// Register asks first for a name, then for a key. A refused key leaves the name as the
		// status message and stores no regkey.
		answer("Someone");
		answer("1-SFS-2-3");
		for (int t = 0; t < 50 && !gui.getText("register.refused").equals(gui.status.getHeader()); t++)
			Thread.sleep(100);
		assertEquals(gui.getText("register.refused"), gui.status.getHeader());
		assertEquals("Someone", gui.status.getMessage());
		assertNull(gui.getProperty("regkey"));
	}

	@Test
	public void theSettingsApplyToTheDownloadAndAreSavedInTheHomeDirectory() throws Exception {
		open("maxfilesize=7\nsearchdepth=2\nexclude=.zip .exe\nurluser=ann\nurlpassword=secret\n"
				+ "numberofthreads=3\nleaveserver=false\n");
		assertEquals(7, globals.maxfilesize);
		assertEquals(2, globals.searchdepth);
		assertEquals("[.zip, .exe]", java.util.Arrays.asList(globals.exclude).toString());
		assertEquals("YW9lGmZvP0WlyE==", globals.urlEncodedPassword);
		assertEquals(3, gui.s.numberofthreads);
		assertFalse(globals.leaveserver);

		gui.setProperty("url", "http://example.test/");
		assertTrue(gui.saveSettings("test"));
		String saved = new String(java.nio.file.Files.readAllBytes(new File(home, "siteeaterGUI.properties").toPath()));
		// Properties.store escapes the colon in a value, so the saved line reads url=http\://...
		assertTrue(saved, saved.contains("url=http\\://example.test/"));
	}
}
