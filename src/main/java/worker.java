/*
 * Thread that downloads one htmlfiles entry into destdir, records the saved path and sets status
 * to 1. When the content type starts with text/html and the depth is below globals.searchdepth (-1
 * means no limit), it parses the page at depth+1 into the shared vector v1. initdata must be
 * called before start. Exceptions are swallowed.
 */
import java.util.Vector;

// does the retrieving of a file
class worker extends Thread {
	download d1 = new download();
	htmlfiles htmlfile;
	String destdir;
	int max;
	int i;
	HTMLParser p1 = new HTMLParser();
	Vector v1;
	String filename;


	public void initdata(htmlfiles hf, String dir, Vector vv, int m) {
		htmlfile = hf;
		destdir = dir;
		max=m;
		v1 = vv;
	}

	public void run() {
		try {
			filename = d1.getFile(htmlfile,destdir);
			htmlfile.status = 1;
			htmlfile.fileposition = filename;
			// The parser takes its baseurl from the download.
			p1.baseurl =d1.baseurl;

			if ((filename!="")&&(d1.type.startsWith("text/html")==true)) {
				if (htmlfile.depth<globals.searchdepth||globals.searchdepth==-1) {
					p1.readFile2(filename,v1,htmlfile.depth+1,max);
					htmlfile.status=1;
				}
			}
		}
		catch (Exception k) {}

	}
}
