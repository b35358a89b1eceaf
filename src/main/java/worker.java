import java.util.Vector;

// does the retrieving of a file
class worker extends Thread {
	download d1 = new download();
	htmlfiles dummy;
	String destdir;
	int max;
	int i;
	HTMLParser p1 = new HTMLParser();
	Vector v1;
	String temp;


	public void initdata(htmlfiles hf, String dir, Vector vv, int m) {
		dummy = hf;
		destdir = dir;
		max=m;
		v1 = vv;
	}

	/**
	 * Any exception is swallowed. If getFile throws, status stays as it was.
	 */
	public void run() {
		try {
			temp = d1.getFile(dummy,destdir);
			dummy.status = 1;
			dummy.fileposition = temp;
			p1.baseurl =d1.baseurl;

			// temp: filename of the saved file

			if ((temp!="")&&(d1.type.startsWith("text/html")==true)) {
				// A searchdepth of -1 removes the depth limit. Links found here are queued one
				// level deeper.
				if (dummy.depth<globals.searchdepth||globals.searchdepth==-1) {
					p1.readFile2(temp,v1,dummy.depth+1,max);
					dummy.status=1;
				}
			}
		}
		catch (Exception k) {}

	}
}
