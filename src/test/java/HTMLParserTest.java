import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileWriter;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The link rules of HTMLParser, which the mirror follows. */
public class HTMLParserTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	HTMLParser parser = new HTMLParser();

	@Before
	public void base() throws Exception {
		// The globals are static, so each test resets them here; a test that changes leaveserver
		// or urlstartswith would otherwise carry its setting into later ones.
		parser.baseurl = new URL("http://site.test/dir/page.html");
		globals.leaveserver = true;
		globals.urlstartswith = "";
	}

	String link(String tag) {
		// parseTag is given the tag without its angle brackets and leaves the resolved link in
		// result when it returns true.
		return parser.parseTag(tag) ? parser.result.toString() : null;
	}

	File page(String html) throws Exception {
		File page = tmp.newFile("p.html");
		FileWriter w = new FileWriter(page);
		w.write(html);
		w.close();
		return page;
	}

	@Test
	public void eachTagGivesItsLink() {
		// The fragment and the query are both dropped, as the #top and ?p=1 cases show; a leading
		// slash resolves from the host root.
		assertEquals("http://site.test/dir/a.html", link("a href=\"a.html#top\""));
		assertEquals("http://site.test/dir/x.html", link("A HREF=x.html"));
		assertEquals("http://site.test/list.php", link("a href=\"/list.php?p=1\""));
		assertEquals("http://site.test/dir/Pic.GIF", link("img alt=\"\" src=\"Pic.GIF\""));
		assertEquals("http://site.test/dir/f.html", link("frame src=\"f.html#x\""));
		assertEquals("http://site.test/dir/s.js", link("script src=\"s.js\""));
		assertEquals("http://site.test/dir/bg.gif", link("body background=\"bg.gif\""));
		assertEquals("http://site.test/next.html", link("meta http-equiv=\"refresh\" content=\"5; url=/next.html\""));
		assertEquals("http://site.test/dir/p.xml", link("head profile=\"p.xml\""));
		assertEquals("http://site.test/dir/c.css", link("link rel=\"stylesheet\" href=\"c.css\""));
		assertEquals("http://site.test/dir/s.wav", link("bgsound src=\"s.wav\""));
		assertEquals("http://site.test/dir/m.swf", link("embed src=\"m.swf\""));
		// An applet archive is resolved against its codebase, so app.jar with codebase classes
		// becomes dir/classes/app.jar; with only code given, .class is appended to its name.
		assertEquals("http://site.test/dir/classes/app.jar", link("applet archive=app.jar codebase=classes code=Main"));
		assertEquals("http://site.test/dir/Main.class", link("applet code=\"Main\" width=\"10\""));
		assertEquals("http://site.test/dir/l.html", link("layer src=\"l.html\""));
		// When a layer has both src and background, the background is the link expected.
		assertEquals("http://site.test/dir/lb.gif", link("layer src=\"l.html\" background=\"lb.gif\""));
		assertEquals("http://site.test/dir/o.swf", link("object data=\"o.swf\""));
		assertEquals("http://other.test/x.html", link("a href=\"http://other.test/x.html\""));
	}

	@Test
	public void aValueIsTheOneAfterItsOwnAttribute() {
		assertEquals("http://site.test/dir/x.html", link("a class=\"nav\" href=x.html"));
		assertEquals("http://site.test/dir/y.html", link("a href='y.html'"));
		assertEquals("http://site.test/dir/z.html", link("a href=z.html title=\"t\""));
		assertEquals("http://site.test/dir/p.gif", link("img src = p.gif alt=\"a picture\""));
	}

	@Test
	public void tagsWithoutALinkGiveNone() {
		assertNull(link("br"));
		assertNull(link("/a"));
		assertNull(link("p class=\"x\""));
		assertNull(link("meta name=\"refresh\""));
		assertNull(link("meta http-equiv=\"refresh\" content=\"5\""));
	}

	@Test
	public void aBaseTagResolvesTheLinksAfterIt() {
		// A base tag gives its own link and also changes the parser's base, so the next relative
		// link resolves under /other/ rather than /dir/.
		assertEquals("http://site.test/other/", link("base href=\"/other/\""));
		assertEquals("http://site.test/other/a.html", link("a href=\"a.html\""));
	}

	@Test
	public void serverAndPrefixRulesRefuseLinks() {
		globals.leaveserver = false;
		assertNull(link("a href=\"http://other.test/x.html\""));
		assertEquals("http://site.test/dir/a.html", link("a href=\"a.html\""));
		// The prefix is matched without regard to case: the lowercase link sub/b.html passes the
		// uppercase prefix, while a.html, outside sub, is refused.
		globals.urlstartswith = "HTTP://SITE.TEST/DIR/SUB";
		assertNull(link("a href=\"a.html\""));
		assertEquals("http://site.test/dir/sub/b.html", link("a href=\"sub/b.html\""));
	}

	@Test
	public void readFile2AddsEachNewLinkOnceUpToTheLimit() throws Exception {
		// a.html appears twice, the second time in an img tag split over a line, and is listed
		// once; the br tag adds nothing.
		File page = page("<a href=\"a.html\">a</a><img\nsrc=\"a.html\"><a href=\"b.html\"><br><a href=\"c.html\">");
		Vector files = new Vector();
		// The third argument is stored as each entry's depth, 2 here; with -1 as the fourth all
		// three links are kept, while a limit of 2 below keeps two.
		parser.readFile2(page.getPath(), files, 2, -1);
		assertEquals("[http://site.test/dir/a.html, http://site.test/dir/b.html, http://site.test/dir/c.html]",
				files.toString());
		assertEquals(2, ((htmlfiles) files.elementAt(0)).depth);

		files = new Vector();
		parser.readFile2(page.getPath(), files, 1, 2);
		assertEquals(2, files.size());
	}

	@Test
	public void readFileWritesEveryTagOnALine() throws Exception {
		// The "<a " left open when another "<" starts is dropped, so only the complete tags html,
		// b, /b and img src=x are written, one per line and without brackets.
		File page = page("<html>text <a <b>x</b>\n<img src=x>");
		File out = new File(tmp.getRoot(), "tags.txt");
		parser.readFile(page.getPath(), out.getPath());
		assertEquals("html\nb\n/b\nimg src=x\n", new String(Files.readAllBytes(out.toPath())));
	}
}
