/*
 * Runs siteeater as a separate Java process against a SiteServer on loopback and checks the files
 * saved under work/mirror/localhost and the program's printed output. The setup site has an index
 * with a stylesheet, a 3000-byte body background, an image, a script and a link to a.html, which
 * leads to b.html and then through a frame to c.html: eight files in all. Each test varies the
 * command line or the properties files in the work folder, then looks at what was saved, what the
 * server was sent and the exit code.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The command-line mirror, run in its own JVM as a user runs it. */
public class MirrorTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	SiteServer site;
	File dir, mirror;

	@Before
	public void serve() throws Exception {
		site = new SiteServer();
		dir = tmp.newFolder("work");
		mirror = new File(dir, "mirror");
		site.page("/", "<html><head><link rel=\"stylesheet\" href=\"style.css\"></head>"
				+ "<body background=\"bg.png\"><a href=\"a.html#top\">a</a>\n"
				+ "<img src=\"img/pic.png\"><script src=\"s.js?v=2\"></script></body></html>");
		site.page("/a.html", "<a href=\"/b.html\">b</a><a href=\"/\">home</a>");
		site.page("/b.html", "<frame src=\"c.html\">");
		site.page("/c.html", "end");
		site.put("/style.css", "body{}".getBytes(), "text/css");
		site.put("/bg.png", new byte[3000], "image/png");
		site.put("/img/pic.png", new byte[100], "image/png");
		site.put("/s.js", "var s;".getBytes(), "application/javascript");
	}

	@After
	public void stop() {
		site.stop();
	}

	File saved(String path) {
		// Pages are saved under the host name localhost, since url() asks for localhost; the root
		// path is saved as index.html.
		return new File(mirror, "localhost" + path);
	}

	void write(String name, String text) throws Exception {
		FileWriter w = new FileWriter(new File(dir, name));
		w.write(text);
		w.close();
	}

	@Test
	public void mirrorsTheSiteWithItsMessages() throws Exception {
		// With three threads the run must still save all eight files and exit with code 0.
		String out = SiteServer.run(dir, "siteeater", "-url", site.url("/"), "-destdir", "mirror",
				"-numberofthreads", "3", "-threadpriority", "4");
		String[] paths = { "/index.html", "/a.html", "/b.html", "/c.html", "/style.css", "/bg.png",
				"/img/pic.png", "/s.js" };
		for (int i = 0; i < paths.length; i++)
			assertTrue(paths[i] + "\n" + out, saved(paths[i]).isFile());
		// The byte count checks that the binary background came through whole, not just that a
		// file exists.
		assertEquals(3000, saved("/bg.png").length());
		assertTrue(out, out.contains("Getting " + site.url("/")));
		assertTrue(out, out.contains("Not registered"));
		assertTrue(out, out.contains("Files received: 8"));
		assertTrue(out, out.contains("Files tried: "));
		assertTrue(out, out.contains("Bytes received: "));
		assertTrue(out, out.contains("Files up to date: "));
		assertTrue(out, out.endsWith("exit=0"));
	}

	@Test
	public void fetchRulesLimitWhatIsSaved() throws Exception {
		site.put("/big.zip", new byte[5000], "application/zip");
		site.page("/a.html", "<a href=\"/b.html\">b</a><a href=\"big.zip\">z</a>"
				+ "<a href=\"http://127.0.0.1:" + site.server.getAddress().getPort() + "/other.html\">o</a>");
		site.page("/other.html", "other host");
		// searchdepth 1 keeps only pages one link from the start, exclude drops the .css and .js
		// endings, and maxfilesize 2 counts in kilobytes, as the 3000-byte background is refused
		// while the 100-byte image passes.
		String out = SiteServer.run(dir, "siteeater", "-url", site.url("/"), "-destdir", "mirror",
				"-searchdepth", "1", "-exclude", ".css;.js", "-maxfilesize", "2",
				"-leaveserver", "false", "-useragent", "TestAgent/1");
		assertTrue(out, saved("/a.html").isFile());
		assertTrue(saved("/img/pic.png").isFile());
		assertFalse("deeper than searchdepth", saved("/b.html").exists());
		assertFalse("excluded ending", saved("/style.css").exists());
		assertFalse("excluded ending", saved("/s.js").exists());
		assertFalse("over maxfilesize", saved("/bg.png").exists());
		assertFalse("other server", new File(mirror, "127.0.0.1").exists());
		assertEquals("TestAgent/1",
				((com.sun.net.httpserver.Headers) site.headers.elementAt(0)).getFirst("User-Agent"));
	}

	@Test
	public void urlStartsWithKeepsToItsPrefix() throws Exception {
		// The prefix names the img folder in capitals; the start page is still saved, but of its
		// links only img/pic.png matches.
		String out = SiteServer.run(dir, "siteeater", "-url", site.url("/"), "-destdir", "mirror",
				"-urlstartswith", site.url("/IMG/"));
		assertTrue(out, saved("/index.html").isFile());
		assertTrue(saved("/img/pic.png").isFile());
		assertFalse(saved("/a.html").exists());
		assertFalse(saved("/bg.png").exists());
	}

	@Test
	public void specialTypesNeedAnEntryWithTheirSize() throws Exception {
		site.put("/img/big.gif", new byte[4096], "image/gif");
		site.put("/any.bin", new byte[100], "application/octet-stream");
		site.unsized.addElement("/any.bin");
		site.page("/", "<img src=\"img/pic.png\"><img src=\"bg.png\"><img src=\"img/big.gif\">"
				+ "<script src=\"s.js\"></script><a href=\"any.bin\">");
		// Each specialN entry gives an ending with a lower and an upper size in KB, separated by
		// spaces or semicolons, as both forms appear here; with usespecial on, a type without an
		// entry is skipped.
		write("siteeater.properties", "url=" + site.url("/") + "\ndestdir=mirror\nusespecial=true\n"
				+ "specialcount=3\nspecial1=.png 1 10\nspecial2=.gif;0;3\nspecial3=.bin 1 2\n");
		String out = SiteServer.run(dir, "siteeater");
		assertTrue(out, saved("/index.html").isFile());
		// 3000 bytes lie between 1 and 10 KB, 100 bytes fall below 1 KB and 4096 bytes exceed 3
		// KB.
		assertTrue("a .png of 3 KB is in 1..10 KB", saved("/bg.png").isFile());
		assertFalse("a .png under 1 KB", saved("/img/pic.png").exists());
		assertFalse("a .gif over 3 KB", saved("/img/big.gif").exists());
		assertFalse("a type with no entry", saved("/s.js").exists());
		// any.bin has 100 bytes, below its 1 KB minimum, but it is sent without a length and is
		// still kept, so an unknown size is not refused.
		assertTrue("a size the server doesn't give", saved("/any.bin").isFile());
	}

	@Test
	public void commandLineWinsOverTheSecondFileWhichWinsOverTheFirst() throws Exception {
		write("siteeater.properties", "url=" + site.url("/") + "\ndestdir=first\nsearchdepth=0\n");
		write("second.properties", "url=" + site.url("/") + "\ndestdir=second\nsearchdepth=1\n");
		// The second file, named as a bare argument, overrides destdir and searchdepth from
		// siteeater.properties, so nothing is saved under first and depth 1 keeps a.html but not
		// b.html.
		SiteServer.run(dir, "siteeater", "second.properties");
		File second = new File(dir, "second/localhost");
		assertFalse(new File(dir, "first").exists());
		assertTrue(new File(second, "a.html").isFile());
		assertFalse(new File(second, "b.html").exists());

		// Options on the command line then override the second file, moving the output to third
		// and cutting the depth to 0, which saves only the start page.
		SiteServer.run(dir, "siteeater", "second.properties", "-destdir", "third", "-searchdepth", "0");
		File third = new File(dir, "third/localhost");
		assertTrue(new File(third, "index.html").isFile());
		assertFalse(new File(third, "a.html").exists());
	}

	@Test
	public void anUnchangedFileIsUpToDateUnlessAllAreReloaded() throws Exception {
		String[] args = { "siteeater", "-url", site.url("/"), "-destdir", "mirror" };
		SiteServer.run(dir, args);
		// The logs are cleared so that only the second run's requests are checked.
		site.requests.clear();
		site.headers.clear();
		String out = SiteServer.run(dir, args);
		// SiteServer answers 304 to any request with If-Modified-Since, so a second run that sends
		// that header for every file receives nothing and counts all eight as up to date, leaving
		// the saved files in place.
		assertTrue(out, out.contains("Files received: 0"));
		assertTrue(out, out.contains("Files up to date: 8"));
		assertTrue(saved("/c.html").isFile());
		for (int i = 0; i < site.headers.size(); i++)
			assertTrue(((com.sun.net.httpserver.Headers) site.headers.elementAt(i))
					.getFirst("If-Modified-Since").contains("GMT"));

		// With reloadallfiles true the files are asked for without that header, so the 304 answer
		// is not taken and all eight are received again.
		out = SiteServer.run(dir, "siteeater", "-url", site.url("/"), "-destdir", "mirror",
				"-reloadallfiles", "true");
		assertTrue(out, out.contains("Files received: 8"));
	}

	@Test
	public void credentialsGoToTheSiteAndThroughTheProxy() throws Exception {
		// The JVM sends no loopback address through a proxy, so the site is asked for by a
		// host name that only this proxy answers.
		String out = SiteServer.run(dir, "siteeater", "-url", "http://site.invalid/c.html",
				"-destdir", "mirror", "-useproxy", "true", "-proxyserver",
				"localhost:" + site.server.getAddress().getPort(), "-proxyuser", "bob",
				"-proxypassword", "pw", "-urluser", "ann", "-urlpassword", "secret");
		assertTrue(out, new File(mirror, "site.invalid/c.html").isFile());
		com.sun.net.httpserver.Headers h = (com.sun.net.httpserver.Headers) site.headers.elementAt(0);
		// Both headers must match fixed Basic values for the proxy pair and the site pair given
		// above.
		assertEquals("Basic Ym9iOnB3", h.getFirst("Proxy-Authorization"));
		assertEquals("Basic YW5uOnNlY3JldA==", h.getFirst("Authorization"));

		// without the proxy: the site's credentials go to its own server and to no other
		site.headers.clear();
		site.page("/c.html", "<a href=\"http://127.0.0.1:" + site.server.getAddress().getPort() + "/c2.html\">o</a>");
		site.page("/c2.html", "other");
		SiteServer.run(dir, "siteeater", "-url", site.url("/c.html"), "-destdir", "mirror",
				"-urluser", "ann", "-urlpassword", "secret");
		assertTrue(new File(mirror, "127.0.0.1/c2.html").isFile());
		assertEquals(2, site.headers.size());
		for (int i = 0; i < 2; i++) {
			h = (com.sun.net.httpserver.Headers) site.headers.elementAt(i);
			// Only the request whose Host starts with localhost may carry Authorization; the other
			// must have none.
			assertEquals(h.getFirst("Host"), h.getFirst("Host").startsWith("localhost") ? "Basic YW5uOnNlY3JldA==" : null,
					h.getFirst("Authorization"));
		}
	}

	@Test
	public void recoverGoesOnFromTheSavedState() throws Exception {
		// The state as the program saves it: one entry done, one still to fetch, which no page
		// links to.
		site.page("/done.html", "done");
		site.page("/hidden.html", "<a href=\"c.html\">c</a>");
		// The first path is saved as done, with its file position; the second as still to fetch,
		// with status 0 and no position.
		site.saveRecoverState("recovered", new File(dir, "state.recover"), "/done.html", "/hidden.html");

		String out = SiteServer.run(dir, "siteeater", "-recover", "state.recover");
		File recovered = new File(dir, "recovered/localhost");
		assertTrue(out, new File(recovered, "hidden.html").isFile());
		assertTrue("followed from hidden.html", new File(recovered, "c.html").isFile());
		// done.html is never asked for again, while hidden.html is fetched and its link to c.html
		// followed.
		assertEquals(0, site.count("/done.html"));
	}

	@Test
	public void anUnregisteredCopyKeepsAtMost25Entries() throws Exception {
		StringBuffer links = new StringBuffer();
		for (int i = 0; i < 40; i++) {
			links.append("<a href=\"p" + i + ".html\">" + i + "</a>\n");
			site.page("/p" + i + ".html", "page " + i);
		}
		site.page("/", links.toString());
		String out = SiteServer.run(dir, "siteeater", "-url", site.url("/"), "-destdir", "mirror",
				"-regname", "someone", "-regkey", "0-SFS-1-0");
		assertTrue(out, out.contains("Not registered"));
		assertEquals(25, site.requests.size());
		assertEquals(25, new File(mirror, "localhost").list().length);
	}

	@Test
	public void aFileThatBreaksOffIsNotKeptNorCounted() throws Exception {
		site.put("/s.js", new byte[5000], "application/javascript");
		// The server writes the 5000-byte body and then breaks the chunked answer, so the script
		// arrives cut off; it is neither counted among the 7 received nor left on disk.
		site.cut.addElement("/s.js");
		String out = SiteServer.run(dir, "siteeater", "-url", site.url("/"), "-destdir", "mirror");
		assertTrue(out, out.contains("Files received: 7"));
		assertFalse(saved("/s.js").exists());
	}

	@Test
	public void aSecureStartUrlIsAskedForAsItIs() throws Exception {
		SiteServer.FirstByte server = new SiteServer.FirstByte();
		SiteServer.run(dir, "siteeater", "-url", "https://localhost:" + server.socket.getLocalPort() + "/",
				"-destdir", "mirror");
		// 22 as the first byte shows the program opened a TLS connection for the https URL rather
		// than sending plain HTTP.
		assertEquals("a TLS handshake", 22, server.read());
	}

	@Test
	public void aMissingUrlExitsWith10() throws Exception {
		String out = SiteServer.run(dir, "siteeater", "-destdir", "mirror");
		// Without a URL the program prints this message and exits with code 10.
		assertTrue(out, out.startsWith("No URL given"));
		assertTrue(out, out.endsWith("exit=10"));
	}
}
