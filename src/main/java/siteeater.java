/*
 * Mirrors a website by queuing pages and handing them to pooled worker threads. Settings come from
 * a properties file with command-line overrides, or from a binary recover file that
 * saveRecoverFile writes. Each retrieval loop walks the shared `files` Vector by index while
 * workers, which get the same Vector through initdata, may add entries. State is split between
 * this object's fields and static `globals` fields. Calls must run in order: startup before
 * anything reads `params`, loadText before getText, and `files` must exist before a retrieval loop
 * starts.
 */
import com.lanrizo.util.oops.Oops;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class siteeater {

	/**
	 * Checked by both retrieval loops, which compare getRegistrationType() with 23 to choose the
	 * value passed to initdata; checkkey replaces it.
	 */
	Oops oops;
	/**
	 * retrieveFiles2 calls updatecall(false) after each step and updatecall(true) when it ends, so
	 * setCallback must run first.
	 */
	callback call1;
	boolean useproxy;
	/**
	 * Filled by splitting proxyserver at its first colon; copied into the proxyHost and proxyPort
	 * system properties when useproxy is true.
	 */
	String proxyhost = "";
	String proxyport = "";
	parameterParser params;
	/**
	 * excludetemp holds the raw exclude list; it is split on spaces and semicolons into
	 * globals.exclude, and only the raw form is saved in a recover file.
	 */
	String destdir = "", www = "", proxyserver = "", proxyuser = "", proxypassword = "",
			urluser = "", urlpassword = "", recoverfile = "", excludetemp = "", regkey = "", regname = "";
	/**
	 * `i` is a field shared by loadProperties and stopDownload as a loop index, so those calls
	 * overwrite each other's value.
	 */
	int numberofthreads = 1, threadpriority = Thread.NORM_PRIORITY, i;
	/**
	 * Crawl queue of htmlfiles; the loops read it by index, and an entry with status 0 is one
	 * still to hand to a worker.
	 */
	Vector files;
	java.util.Properties textout;
	worker[] workerarray;
	/**
	 * Progress values that retrieveFiles2 refreshes before each callback.
	 */
	public int filenumber;
	public int filenumber2;
	public String lastfile;
	/**
	 * Set to marker strings only by retrieveFiles2 when unregistered; otherwise left as it was.
	 */
	public String registred;
	boolean reg;
	/**
	 * Written from other threads through pauseDownload and resumeDownload; retrieveFiles2 polls it
	 * once a second.
	 */
	volatile boolean pause;

	/**
	 * A missing or unreadable text.properties leaves textout empty, so getText then returns "" for
	 * every key instead of failing.
	 */
	public void loadText() {
		textout = new java.util.Properties();
		try (FileInputStream in = new FileInputStream("text.properties")) {
			textout.load(in);
		} catch (Exception e) {
		}

	}

	public String getText(String key) {
		return textout.getProperty(key, "");
	}

	/**
	 * File values are read first and command-line values from params override them, so startup
	 * must have run. Example: numberofthreads=4 in the file and numberofthreads=2 on the command
	 * line gives 2. If the file is absent, only the command line and current field values apply.
	 */
	public void loadProperties(String filename) {
		// values from the properties file serve as defaults for the command line
		String maxfilesize = String.valueOf(globals.maxfilesize);
		String numberofthreads_ = String.valueOf(numberofthreads);
		Properties p = new Properties();

		try {
			if (new File(filename).exists() == true) {
				try (FileInputStream in = new FileInputStream(filename)) {
					p.load(in);
				}

				String s = p.getProperty("useproxy");
				if (s != null)
					useproxy = s.equalsIgnoreCase("true");

				proxyserver = p.getProperty("proxyserver", "");

				www = p.getProperty("url", "");

				destdir = p.getProperty("destdir", "");
				try {
					// A non-numeric depth becomes -1, which the retrieval loops treat as no depth
					// limit.
					globals.searchdepth = Integer.parseInt(p.getProperty("searchdepth", "-1"));
				} catch (Throwable t) {
					globals.searchdepth = -1;
				}

				String leaveserver_b = p.getProperty("leaveserver");
				if (leaveserver_b != null)
					globals.leaveserver = leaveserver_b.equalsIgnoreCase("true");

				proxyuser = p.getProperty("proxyuser", "");

				proxypassword = p.getProperty("proxypassword", "");

				urluser = p.getProperty("urluser", "");

				urlpassword = p.getProperty("urlpassword", "");

				globals.urlstartswith = p.getProperty("urlstartswith", "");

				globals.useragent = p.getProperty("useragent", "");

				maxfilesize = p.getProperty("maxfilesize", "0");

				recoverfile = p.getProperty("recoverfile", "");

				numberofthreads_ = p.getProperty("numberofthreads", "1");

				regkey = p.getProperty("regkey", "");

				regname = p.getProperty("regname", "");

				String threadpriority_ = p.getProperty("threadpriority", "5");
				try {
					threadpriority = Integer.parseInt(threadpriority_);
				} catch (Throwable t) {
					threadpriority = Thread.NORM_PRIORITY;
				}

				String reloadallfiles_ = p.getProperty("reloadallfiles");
				if (reloadallfiles_ != null)
					globals.reloadallfiles = reloadallfiles_.equalsIgnoreCase("true");

				excludetemp = p.getProperty("exclude", "");

				// Entries special1..specialN must each hold exactly three tokens split by space or
				// semicolon, a string and two integers, stored flat in globals.include. For
				// example "abc;3;5" adds "abc", 3, 5. Entries with another token count are
				// skipped, and any exception ends reading of the remaining entries.
				globals.usespecial = p.getProperty("usespecial", "").equalsIgnoreCase("true");
				if (globals.usespecial == true) {
					String specialcount = p.getProperty("specialcount", "");

					int count;
					globals.include = new Vector();
					try {
						count = Integer.parseInt(specialcount);
						for (int pos = 0; pos < count; pos++) {
							String special = p.getProperty("special" + (pos + 1));

							StringTokenizer st = new StringTokenizer(special, " ;");
							if (st.countTokens() == 3) {
								globals.include.addElement(st.nextToken());
								globals.include.addElement(new Integer(st.nextToken()));
								globals.include.addElement(new Integer(st.nextToken()));
							}
						}
					} catch (Throwable t) {
					}
				}
			}

			// keyExists returns -1 for an absent key, so only keys given on the command line
			// override file values.
			if (params.keyExists("useproxy") != -1)
				useproxy = params.getValue("useproxy").equalsIgnoreCase("true");

			if (params.keyExists("threadpriority") != -1) {
				String threadpriority_ = params.getValue("threadpriority", "5");
				try {
					threadpriority = Integer.parseInt(threadpriority_);
				} catch (Throwable t) {
					threadpriority = Thread.NORM_PRIORITY;
				}
			}

			if (params.keyExists("reloadallfiles") != -1)
				globals.reloadallfiles = params.getValue("reloadallfiles").equalsIgnoreCase("true");

			if (params.keyExists("searchdepth") != -1) {
				try {
					globals.searchdepth = Integer.parseInt(params.getValue("searchdepth"));
				} catch (Throwable t) {
				}
			}

			if (params.keyExists("leaveserver") != -1)
				globals.leaveserver = params.getValue("leaveserver").equalsIgnoreCase("true");

			// "host:8080" gives proxyhost "host" and proxyport "8080"; a value without a colon
			// leaves both unchanged.
			String s1 = params.getValue("proxyserver", proxyserver);
			if (s1.equals("") || proxyserver == null) {
				proxyhost = "";
				proxyport = "";
			} else {
				if (s1.indexOf(":") != -1) {
					proxyhost = s1.substring(0, s1.indexOf(":"));
					proxyport = s1.substring(s1.indexOf(":") + 1);
				}
			}

			www = params.getValue("url", www);

			destdir = params.getValue("destdir", destdir);
			// Converted to the platform separator here; saveRecoverFile converts back to '/', so
			// recover files use one form.
			destdir = destdir.replace('/', File.separatorChar);

			proxyuser = params.getValue("proxyuser", proxyuser);

			proxypassword = params.getValue("proxypassword", proxypassword);

			urluser = params.getValue("urluser", urluser);

			urlpassword = params.getValue("urlpassword", urlpassword);

			globals.urlstartswith = params.getValue("urlstartswith", globals.urlstartswith);

			globals.useragent = params.getValue("useragent", globals.useragent);

			String maxfilesize_ = params.getValue("maxfilesize", maxfilesize);
			try {
				// An unparsable size becomes -1, while an unparsable thread count keeps the
				// previous value.
				globals.maxfilesize = Integer.parseInt(maxfilesize_);
			} catch (Throwable t) {
				globals.maxfilesize = -1;
			}

			numberofthreads_ = params.getValue("numberofthreads", numberofthreads_);
			try {
				numberofthreads = Integer.parseInt(numberofthreads_);
			} catch (Throwable t) {
			}

			recoverfile = params.getValue("recoverfile", recoverfile);

			excludetemp = params.getValue("exclude", excludetemp);
			// "a b;c" gives {"a","b","c"}, and an empty string gives a zero-length array.
			StringTokenizer st = new StringTokenizer(excludetemp, " ;");
			globals.exclude = new String[st.countTokens()];
			i = 0;
			while (st.hasMoreTokens()) {
				globals.exclude[i] = st.nextToken();
				i++;
			}

			// Encodes "user:password" in Base64, the form HTTP Basic authentication uses; with
			// both parts empty it encodes ":".
			globals.proxyEncodedPassword = Base64Converter.encode(proxyuser + ":" + proxypassword);
			globals.urlEncodedPassword = Base64Converter.encode(urluser + ":" + urlpassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Outside the try, so the proxy system properties are set even when an earlier step threw.
		if (useproxy) {
			System.getProperties().put("proxySet", "true");
			System.getProperties().put("proxyHost", proxyhost);
			System.getProperties().put("proxyPort", proxyport);
		} else {
			System.getProperties().put("proxySet", "false");
			System.getProperties().put("proxyHost", "");
			System.getProperties().put("proxyPort", "");
		}
	}

	/**
	 * Takes no command-line overrides. searchdepth, maxfilesize and numberofthreads are parsed
	 * without a fallback, so a bad value jumps to the catch and skips every later step.
	 */
	public void loadProperties(Properties p) {

		try {
			String s = p.getProperty("useproxy");
			if (s != null)
				useproxy = s.equalsIgnoreCase("true");

			proxyserver = p.getProperty("proxyserver", "");

			www = p.getProperty("url", "");

			destdir = p.getProperty("destdir", "");

			globals.searchdepth = Integer.parseInt(p.getProperty("searchdepth", "-1"));

			String leaveserver_b = p.getProperty("leaveserver");
			if (leaveserver_b != null)
				globals.leaveserver = leaveserver_b.equalsIgnoreCase("true");

			proxyuser = p.getProperty("proxyuser", "");

			proxypassword = p.getProperty("proxypassword", "");

			urluser = p.getProperty("urluser", "");

			urlpassword = p.getProperty("urlpassword", "");

			globals.urlstartswith = p.getProperty("urlstartswith", "");

			globals.useragent = p.getProperty("useragent", "");

			globals.maxfilesize = Integer.parseInt(p.getProperty("maxfilesize", "0"));

			recoverfile = p.getProperty("recoverfile", "");

			String numberofthreads_ = p.getProperty("numberofthreads", "1");

			regkey = p.getProperty("regkey", "");

			regname = p.getProperty("regname", "");

			String threadpriority_ = p.getProperty("threadpriority", "5");
			try {
				threadpriority = Integer.parseInt(threadpriority_);
			} catch (Exception xc) {
				threadpriority = Thread.NORM_PRIORITY;
			}

			String reloadallfiles_ = p.getProperty("reloadallfiles");
			if (reloadallfiles_ != null)
				globals.reloadallfiles = reloadallfiles_.equalsIgnoreCase("true");

			excludetemp = p.getProperty("exclude", "");

			globals.usespecial = p.getProperty("usespecial", "").equalsIgnoreCase("true");
			if (globals.usespecial == true) {
				String specialcount = p.getProperty("specialcount", "");

				int count;
				globals.include = new Vector();
				try {
					count = Integer.parseInt(specialcount);
					for (int pos = 0; pos < count; pos++) {
						String special = p.getProperty("special" + (pos + 1));

						StringTokenizer st = new StringTokenizer(special, " ;");
						if (st.countTokens() == 3) {
							globals.include.addElement(st.nextToken());
							globals.include.addElement(new Integer(st.nextToken()));
							globals.include.addElement(new Integer(st.nextToken()));
						}
					}
				} catch (Exception xc) {
				}
			}

			// The split happens only after every key is read, so the proxy fields reflect this
			// Properties object alone.
			if (proxyserver.equals("") || proxyserver == null) {
				proxyhost = "";
				proxyport = "";
			} else {
				if (proxyserver.indexOf(":") != -1) {
					proxyhost = proxyserver.substring(0, proxyserver.indexOf(":"));
					proxyport = proxyserver.substring(proxyserver.indexOf(":") + 1);
				}
			}

			numberofthreads = Integer.parseInt(numberofthreads_);

			StringTokenizer st = new StringTokenizer(excludetemp, " ;");
			globals.exclude = new String[st.countTokens()];
			i = 0;
			while (st.hasMoreTokens()) {
				globals.exclude[i] = st.nextToken();
				i++;
			}

			globals.proxyEncodedPassword = Base64Converter.encode(proxyuser + ":" + proxypassword);
			globals.urlEncodedPassword = Base64Converter.encode(urluser + ":" + urlpassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Applied even when parsing stopped early, using whatever proxy fields were set by then.
		if (useproxy) {
			System.getProperties().put("proxySet", "true");
			System.getProperties().put("proxyHost", proxyhost);
			System.getProperties().put("proxyPort", proxyport);
		} else {
			System.getProperties().put("proxySet", "false");
			System.getProperties().put("proxyHost", "");
			System.getProperties().put("proxyPort", "");
		}
	}

	/**
	 * Creates params, which main and loadProperties(String) query, so this must run first.
	 */
	public void startup(String[] args) {
		params = new parameterParser();
		params.parseArguments(args);
	}

	// the field order must match loadRecoverFile and loadRecoverFile2
	public void saveRecoverFile(String fn) {
		// Opened outside the try-with-resources so that a failure to create the file returns
		// before any field is written.
		DataOutputStream ds;
		try {
			ds = new DataOutputStream(new FileOutputStream(fn));
		} catch (IOException ioe) {
			ioe.printStackTrace();
			return;
		}
		// Strings go through writeBytes with a trailing newline, one byte per char, so readLine
		// can read them back. Numbers are fixed-width binary values. A failure partway leaves a
		// truncated file.
		try (ds) {
			ds.writeBoolean(useproxy);
			ds.writeBytes(proxyhost + "\n");
			ds.writeBytes(proxyport + "\n");
			ds.writeBytes(destdir.replace(File.separatorChar, '/') + "\n");
			ds.writeBytes(www + "\n");
			ds.writeBytes(proxyserver + "\n");
			ds.writeInt(globals.searchdepth);
			ds.writeBoolean(globals.leaveserver);
			ds.writeBytes(globals.proxyEncodedPassword + "\n");
			ds.writeBytes(globals.urlEncodedPassword + "\n");
			ds.writeBytes(globals.urlstartswith + "\n");
			ds.writeBytes(globals.useragent + "\n");

			ds.writeLong(globals.maxfilesize);
			ds.writeBoolean(globals.reloadallfiles);
			ds.writeBytes(excludetemp + "\n");
			ds.writeInt(numberofthreads);
			ds.writeInt(threadpriority);

			ds.writeBytes(regkey + "\n");
			ds.writeBytes(regname + "\n");

			ds.writeBoolean(globals.usespecial);
			if (globals.usespecial == true) {
				// Writes the element count, not the triple count: two specials give 6, and the
				// loaders step by 3 through it.
				ds.writeInt(globals.include.size());
				for (int i = 0; i < globals.include.size(); i += 3) {
					ds.writeBytes((String) globals.include.elementAt(i) + "\n");
					ds.writeInt(((Integer) globals.include.elementAt(i + 1)).intValue());
					ds.writeInt(((Integer) globals.include.elementAt(i + 2)).intValue());
				}
			}

			// Each queue entry is written as URL text, fileposition, size, depth and status, in
			// the order both loaders read them.
			ds.writeInt(files.size());
			for (int i = 0; i < files.size(); i++) {
				htmlfiles f = (htmlfiles) files.elementAt(i);

				ds.writeBytes(f.file + "\n");
				ds.writeBytes(f.fileposition + "\n");
				ds.writeLong(f.size);
				ds.writeInt(f.depth);
				ds.writeInt(f.status);
			}

			ds.flush();
			ds.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}
	}

	/**
	 * Rebuilds `files` and every setting from the file, applies the proxy properties and starts
	 * retrieveFiles at once. An IOException partway keeps the fields and entries read so far, and
	 * retrieval still runs. retrieveFiles then appends the start URL once more to the end of the
	 * restored list.
	 */
	public void loadRecoverFile(String fn) {
		DataInputStream ds = null;
		files = new Vector();
		try (FileInputStream in = new FileInputStream(fn)) {
			ds = new DataInputStream(in);
			useproxy = ds.readBoolean();
			proxyhost = ds.readLine();
			proxyport = ds.readLine();
			destdir = ds.readLine();
			destdir = destdir.replace('/', File.separatorChar);
			www = ds.readLine();
			proxyserver = ds.readLine();
			globals.searchdepth = ds.readInt();
			globals.leaveserver = ds.readBoolean();
			globals.proxyEncodedPassword = ds.readLine();
			globals.urlEncodedPassword = ds.readLine();
			globals.urlstartswith = ds.readLine();
			globals.useragent = ds.readLine();
			globals.maxfilesize = ds.readLong();
			globals.reloadallfiles = ds.readBoolean();
			excludetemp = ds.readLine();
			numberofthreads = ds.readInt();
			threadpriority = ds.readInt();
			regkey = ds.readLine();
			regname = ds.readLine();

			// Rebuilt from the raw string because the array itself is not saved.
			StringTokenizer st = new StringTokenizer(excludetemp, " ;");
			globals.exclude = new String[st.countTokens()];
			int i = 0;
			while (st.hasMoreTokens()) {
				globals.exclude[i] = st.nextToken();
				i++;
			}

			globals.usespecial = ds.readBoolean();
			if (globals.usespecial == true) {
				int count = ds.readInt();
				globals.include = new Vector();
				// `count` is an element count, so 6 reads two string/int/int triples.
				for (i = 0; i < count; i += 3) {
					globals.include.addElement(ds.readLine());
					globals.include.addElement(new Integer(ds.readInt()));
					globals.include.addElement(new Integer(ds.readInt()));
				}
			}

			int count = ds.readInt();
			for (i = 0; i < count; i++) {
				htmlfiles f = new htmlfiles();
				// A malformed URL line throws MalformedURLException, an IOException, which ends
				// reading through the catch below.
				f.file = new java.net.URL(ds.readLine());
				f.fileposition = ds.readLine();
				f.size = ds.readLong();
				f.depth = ds.readInt();
				f.status = ds.readInt();
				files.addElement(f);
			}

			ds.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		if (useproxy) {
			System.getProperties().put("proxySet", "true");
			System.getProperties().put("proxyHost", proxyhost);
			System.getProperties().put("proxyPort", proxyport);
		} else {
			System.getProperties().put("proxySet", "false");
			System.getProperties().put("proxyHost", "");
			System.getProperties().put("proxyPort", "");
		}

		retrieveFiles();
	}

	/**
	 * Console loop: index i walks `files`, entries with nonzero status are skipped, and pending
	 * ones go to a pool thread. At the end of the list it waits while any pool thread is active,
	 * since workers may append entries, and it stops once none are. With no URL it prints a
	 * message and exits the JVM with status 10.
	 */
	public void retrieveFiles() {

		if (www.equals("")) {
			System.out.println(getText("nourl"));
			System.exit(10);
		}

		System.out.println(getText("getting") + www);

		oops = new com.lanrizo.util.oops.Oops(regkey, getClass(), regname);
		if (oops.getRegistrationType() != 23) {
			System.out.println(getText("notregistred3"));
		} else {
			System.out.println(getText("registred") + " " + regname);
		}

		// Default checkpoint file when none was configured.
		if (recoverfile.equals("") == true)
			recoverfile = "siteeater.recover";

		if (www.startsWith("http://") == false && www.startsWith("https://") == false)
			www = "http://" + www;
		// A malformed URL leaves startfile.file null, but the entry is still queued.
		htmlfiles startfile = new htmlfiles();
		try {
			// A malformed URL leaves startfile.file null, but the entry is still added.
			startfile.file = new java.net.URL(www);
			globals.urlhost = startfile.file.getHost();
		} catch (Exception exc) {
		}
		files.addElement(startfile);

		// Statistics are reset here and printed after the loop.
		globals.stat_received_size = 0;
		globals.stat_received_files = 0;
		globals.stat_tryed_files = 0;
		globals.stat_act_files = 0;

		// Zero or a negative count becomes one thread.
		if (numberofthreads < 1)
			numberofthreads = 1;

		// ---- init threads --------------------------------------------------------
		workerarray = new worker[numberofthreads];
		for (int i = 0; i < numberofthreads; i++)
			workerarray[i] = new worker();

		// Any priority outside Thread's 1..10 range becomes 5.
		if (threadpriority < Thread.MIN_PRIORITY || threadpriority > Thread.MAX_PRIORITY)
			threadpriority = Thread.NORM_PRIORITY;

		// The instances are not stored here; the loop reaches them only through the static
		// ThreadPoolThread methods.
		for (int i = 0; i < numberofthreads; i++)
			new ThreadPoolThread(workerarray[i], threadpriority);

		htmlfiles file;
		ThreadPoolThread thread;

		int i = 0;
		while (true) {
			if (i >= files.size()) {
				// wait for running workers, they may still add files
				if (ThreadPoolThread.getActiveThreadCount() == 0)
					break;
				try {
					Thread.sleep(100);
				} catch (Exception xc) {
				}
				continue;
			}

			// Ends with "\r" so each status line overwrites the previous one; the shown total is
			// files.size() - 1.
			System.out.print(getText("status.getting") + " " + i + " " + getText("status.of") + " "
					+ (files.size() - 1) + "\r");

			file = (htmlfiles) files.elementAt(i);

			if (file.status != 0) {
				i++;
				continue;
			}

			// Checkpoints when a pending entry sits at index 0, 10, 20 and so on; skipped entries
			// never trigger a save.
			if (i % 10 == 0)
				saveRecoverFile(recoverfile);

			// Leaves the whole loop at once, without the wait for active threads used above.
			if (file.depth > globals.searchdepth && globals.searchdepth != -1)
				break;

			try {
				// Registered runs pass -1 and others pass 25. Any exception is dropped and i still
				// advances, so that entry is not retried in this run.
				thread = ThreadPoolThread.getThread();
				if (oops.getRegistrationType() == 23)
					((worker) thread.getRunnable()).initdata(file, destdir, files, -1);
				else
					((worker) thread.getRunnable()).initdata(file, destdir, files, 25);
				thread.work();
			} catch (Exception xc) {
			}
			i++;
		}

		System.out.println("");
		System.out.println("");
		System.out.println("");

		System.out.println(getText("stats.tried.files") + " " + globals.stat_tryed_files);
		System.out.println(getText("stats.received.files") + " " + globals.stat_received_files);
		System.out.println(getText("stats.received_size") + " " + globals.stat_received_size);
		System.out.println(getText("stats.act_files") + " " + globals.stat_act_files);

	}

	/**
	 * Replaces the oops field and returns true only when the registration type is 23.
	 */
	public boolean checkkey(String name, String key) {
		oops = new com.lanrizo.util.oops.Oops(key, getClass(), name);
		if (oops.getRegistrationType() != 23)
			return false;
		else
			return true;
	}

	/**
	 * Callback-driven variant of retrieveFiles that can be stopped or paused from other threads.
	 * It resets stop and pause so a previous stopDownload does not end this run. Unlike
	 * retrieveFiles, it neither checks for an empty URL nor exits.
	 */
	public void retrieveFiles2() {
		if (recoverfile.equals("") == true)
			recoverfile = "siteeater.recover";

		if (www.startsWith("http://") == false && www.startsWith("https://") == false)
			www = "http://" + www;

		oops = new com.lanrizo.util.oops.Oops(regkey, getClass(), regname);
		if (oops.getRegistrationType() != 23) {
			registred = "x1z4";
			reg = false;
		} else
			reg = true;

		globals.stat_received_size = 0;
		globals.stat_received_files = 0;
		globals.stat_tryed_files = 0;
		globals.stat_act_files = 0;
		filenumber = 0;
		lastfile = www;
		call1.updatecall(false);
		stop = false;
		pause = false;
		htmlfiles startfile = new htmlfiles();
		try {
			startfile.file = new java.net.URL(www);
			globals.urlhost = startfile.file.getHost();
		} catch (Exception exc) {
		}
		files.addElement(startfile);

		if (numberofthreads < 1)
			numberofthreads = 1;

		// ---- init threads --------------------------------------------------------
		workerarray = new worker[numberofthreads];
		for (int i = 0; i < numberofthreads; i++)
			workerarray[i] = new worker();

		if (threadpriority < Thread.MIN_PRIORITY || threadpriority > Thread.MAX_PRIORITY)
			threadpriority = Thread.NORM_PRIORITY;

		for (int i = 0; i < numberofthreads; i++)
			new ThreadPoolThread(workerarray[i], threadpriority);

		htmlfiles file;
		ThreadPoolThread thread;

		int i = 0;
		while (stop != true) {
			// Polls once a second; stop ends the wait, and the checks further down then leave the
			// outer loop.
			while (pause == true) {
				try {
					Thread.sleep(1000);
					if (stop == true)
						break;
				} catch (Exception xc) {
				}
			}

			// Same drain rule as in retrieveFiles, with a one-second poll that also watches stop.
			if (i >= files.size()) {
				// wait for running workers, they may still add files
				if (ThreadPoolThread.getActiveThreadCount() == 0)
					break;
				try {
					Thread.sleep(1000);
					if (stop == true)
						break;
				} catch (Exception xc) {
				}
				continue;
			}

			file = (htmlfiles) files.elementAt(i);

			if (file.status != 0) {
				filenumber = i;
				i++;
				continue;
			}

			if (i % 10 == 0)
				saveRecoverFile(recoverfile);

			if (file.depth > globals.searchdepth && globals.searchdepth != -1)
				break;
			try {
				// Waits up to 1000 ms for a free thread; on null, i does not advance, so the same
				// entry is tried on the next pass.
				thread = ThreadPoolThread.getThread(1000);
				if (thread != null) {
					if (reg == true)
						((worker) thread.getRunnable()).initdata(file, destdir, files, -1);
					else
						((worker) thread.getRunnable()).initdata(file, destdir, files, 25);
					thread.work();
					i++;
				}
			} catch (Exception xc) {
			}
			if (stop != true) {
				filenumber = i;
				// Counts entries handed out minus busy threads: i = 12 with 3 active gives 9.
				filenumber2 = i - ThreadPoolThread.getActiveThreadCount();
				lastfile = file.toString();
				// Once an unregistered run's list grows past 25 entries, registred takes a second
				// marker value.
				if (oops.getRegistrationType() != 23 && files.size() > 25)
					registred = "x6z4";
				if (stop != true)
					call1.updatecall(false);
				else
					break;
			} else
				break;
		}
		// Final progress value, followed by the callback with true to signal the end.
		filenumber2 = i;
		call1.updatecall(true);
	}

	public void setCallback(callback a) {
		call1 = a;
	}

	/**
	 * Written by stopDownload from another thread and read by the retrieval loop.
	 */
	volatile boolean stop = false;

	/**
	 * Shrinks the pool to zero threads, then interrupts every worker. workerarray must already
	 * exist, so this applies only after a retrieval loop has started.
	 */
	public void stopDownload() {
		stop = true;

		if (ThreadPoolThread.getThreadCount() > 0)
			ThreadPoolThread.decreaseSize(0);

		if (ThreadPoolThread.getThreadCount() > 0)
			for (i = 0; i < numberofthreads; i++) {
				workerarray[i].interrupt();
			}
	}

	public void pauseDownload() {
		pause = true;
	}

	public void resumeDownload() {
		pause = false;
	}

	/**
	 * Same file format and effects as loadRecoverFile, but retrieval is left to a later call such
	 * as retrieveFiles2.
	 */
	public void loadRecoverFile2(String fn) {
		DataInputStream ds = null;
		files = new Vector();
		try (FileInputStream in = new FileInputStream(fn)) {
			ds = new DataInputStream(in);

			useproxy = ds.readBoolean();
			proxyhost = ds.readLine();
			proxyport = ds.readLine();
			destdir = ds.readLine();
			destdir = destdir.replace('/', File.separatorChar);
			www = ds.readLine();
			proxyserver = ds.readLine();
			globals.searchdepth = ds.readInt();
			globals.leaveserver = ds.readBoolean();
			globals.proxyEncodedPassword = ds.readLine();
			globals.urlEncodedPassword = ds.readLine();
			globals.urlstartswith = ds.readLine();
			globals.useragent = ds.readLine();
			globals.maxfilesize = ds.readLong();
			globals.reloadallfiles = ds.readBoolean();
			excludetemp = ds.readLine();
			numberofthreads = ds.readInt();
			threadpriority = ds.readInt();
			regkey = ds.readLine();
			regname = ds.readLine();

			StringTokenizer st = new StringTokenizer(excludetemp, " ;");
			globals.exclude = new String[st.countTokens()];
			int i = 0;
			while (st.hasMoreTokens()) {
				globals.exclude[i] = st.nextToken();
				i++;
			}

			globals.usespecial = ds.readBoolean();
			if (globals.usespecial == true) {
				int count = ds.readInt();
				globals.include = new Vector();
				for (i = 0; i < count; i += 3) {
					globals.include.addElement(ds.readLine());
					globals.include.addElement(new Integer(ds.readInt()));
					globals.include.addElement(new Integer(ds.readInt()));
				}
			}

			int count = ds.readInt();
			for (i = 0; i < count; i++) {
				htmlfiles f = new htmlfiles();
				f.file = new java.net.URL(ds.readLine());
				f.fileposition = ds.readLine();
				f.size = ds.readLong();
				f.depth = ds.readInt();
				f.status = ds.readInt();
				files.addElement(f);
			}

			ds.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
		}

		if (useproxy) {
			System.getProperties().put("proxySet", "true");
			System.getProperties().put("proxyHost", proxyhost);
			System.getProperties().put("proxyPort", proxyport);
		} else {
			System.getProperties().put("proxySet", "false");
			System.getProperties().put("proxyHost", "");
			System.getProperties().put("proxyPort", "");
		}
	}

	/**
	 * A recover argument takes precedence and skips every properties load. Otherwise
	 * siteeater.properties is read first, then the file named by the "(default)" key. Since each
	 * load re-applies the command line, command-line values win over both files.
	 */
	public static void main(String[] args) throws Exception {
		siteeater c = new siteeater();
		c.startup(args);
		c.loadText();

		if (c.params.keyExists("recover") != -1) {
			c.recoverfile = c.params.getValue("recover");
			c.loadRecoverFile(c.recoverfile);
			return;
		}

		c.loadProperties("siteeater.properties");

		if (c.params.keyExists("(default)") != -1)
			c.loadProperties(c.params.getValue("(default)"));

		// Neither loadProperties variant creates the queue, so it is made here before retrieval.
		c.files = new Vector();
		c.retrieveFiles();
	}

}
