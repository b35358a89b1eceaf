import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

/** A site served on loopback for the tests; it keeps every request it was sent. */
class SiteServer {
	HttpServer server;
	Hashtable pages = new Hashtable();
	Hashtable types = new Hashtable();
	Vector requests = new Vector();
	Vector headers = new Vector();
	/** Paths answered without a length, and paths whose answer breaks off after the body. */
	Vector unsized = new Vector(), cut = new Vector();
	long delay;

	SiteServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	String url(String path) {
		return "http://localhost:" + server.getAddress().getPort() + path;
	}

	void page(String path, String html) {
		put(path, html.getBytes(), "text/html; charset=UTF-8");
	}

	void put(String path, byte[] body, String type) {
		pages.put(path, body);
		types.put(path, type);
	}

	/** The request paths, one per line, e.g. "GET /a.html". */
	synchronized String log() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < requests.size(); i++)
			sb.append(requests.elementAt(i)).append('\n');
		return sb.toString();
	}

	synchronized int count(String path) {
		int n = 0;
		for (int i = 0; i < requests.size(); i++)
			if (requests.elementAt(i).equals(path))
				n++;
		return n;
	}

	void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		synchronized (this) {
			requests.addElement(path);
			headers.addElement(ex.getRequestHeaders());
		}
		try {
			TimeUnit.MILLISECONDS.sleep(delay);
		} catch (InterruptedException e) {
		}
		byte[] body = (byte[]) pages.get(path);
		if (body == null) {
			ex.sendResponseHeaders(404, -1);
		} else if (ex.getRequestHeaders().getFirst("If-Modified-Since") != null) {
			ex.sendResponseHeaders(304, -1);
		} else {
			ex.getResponseHeaders().set("Content-Type", (String) types.get(path));
			boolean chunked = unsized.contains(path) || cut.contains(path);
			ex.sendResponseHeaders(200, chunked ? 0 : body.length);
			ex.getResponseBody().write(body);
			ex.getResponseBody().flush();
			if (cut.contains(path))
				throw new IOException("cut off before the last chunk");
		}
		ex.close();
	}

	/** Saves, with the program's own writer, a state with one entry done and one still to fetch. */
	void saveRecoverState(String destdir, File to, String done, String pending) throws Exception {
		siteeater s = new siteeater();
		s.www = url("/");
		s.destdir = destdir;
		globals.exclude = new String[0];
		s.files = new Vector();
		String[] paths = { done, pending };
		for (int i = 0; i < paths.length; i++) {
			htmlfiles f = new htmlfiles();
			f.file = new java.net.URL(url(paths[i]));
			f.status = 1 - i;
			f.fileposition = i == 0 ? new File(destdir, "localhost" + done).getPath() : null;
			s.files.addElement(f);
		}
		s.saveRecoverFile(to.getPath());
	}

	/** Takes one connection on loopback and keeps the first byte sent on it; TLS starts with 22. */
	static class FirstByte extends Thread {
		java.net.ServerSocket socket;
		int value = -1;

		FirstByte() throws IOException {
			socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
			start();
		}

		public void run() {
			try (java.net.Socket s = socket.accept()) {
				value = s.getInputStream().read();
			} catch (IOException e) {
			}
		}

		int read() throws Exception {
			socket.close();
			join();
			return value;
		}
	}

	void stop() {
		server.stop(0);
	}

	/** Runs a main class in a new JVM in dir, with text.properties there, and returns its output. */
	static String run(File dir, String... args) throws Exception {
		Files.copy(new File("src/main/resources/text.properties").toPath(),
				new File(dir, "text.properties").toPath(),
				java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		Vector cmd = new Vector();
		cmd.addElement(System.getProperty("java.home") + "/bin/java");
		cmd.addElement("-cp");
		cmd.addElement(System.getProperty("java.class.path"));
		for (int i = 0; i < args.length; i++)
			cmd.addElement(args[i]);
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true);
		Process p = pb.start();
		InputStream in = p.getInputStream();
		String out = new String(in.readAllBytes());
		p.waitFor(60, TimeUnit.SECONDS);
		return out + "\nexit=" + p.exitValue();
	}
}
