/*
 * Fetches one URL over HTTP into a mirror tree under a target directory, at host plus path, and
 * returns the local path, or an empty string when the file is skipped or fails. getFile keeps the
 * path inside the target, creates missing directories, and asks the server only for changes when a
 * nonempty local copy exists. It then applies the size limit, the excluded endings and the
 * special-type rules from globals before streaming the body to disk. On success the content type
 * and the fetched URL are left in fields, and the shared counters in globals are updated under a
 * lock on that class.
 */
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

class download {

 URL desturl;
 URL baseurl;
 String type;

 private static final String[] weekdays = { "Sun", "Mon", "Tue", "Wed",
                                            "Thu", "Fri", "Sat" };

 /** pomocna funkce pro prevod data */
 private static String httpDate(Date date) {
  int wday = date.getDay();
  int d = date.getDate();
  String gmt=date.toGMTString();
  int gmtd = Integer.parseInt(gmt.substring(0,gmt.indexOf(' ')));
  // getDay is local time while toGMTString gives the GMT day of month, so the weekday is moved a
  // day forward or back when the two dates differ; the cases where one side is 1 cover a month
  // end. A local 5th with a GMT 6th gives wday+1.
  int wd = ( gmtd > d || (gmtd < d && gmtd == 1) ) ? (wday+1)%7 :
    ((d > gmtd || (d < gmtd && d == 1)) ?  (wday+6)%7 : wday);
  // A day below 10 gets a leading zero so the day is always two digits.
  return weekdays[wd] + (gmtd < 10 ? ", 0" : ", ")+ gmt;
 }

 /** overi, ze soubor lezi uvnitr ciloveho adresare */
 private static boolean isInside(File base, File file) throws IOException {
  String b = base.getCanonicalPath();
  // The trailing separator keeps a sibling such as /dl2 from counting as inside /dl.
  if(!b.endsWith(File.separator))
   b = b + File.separator;
  return file.getCanonicalPath().startsWith(b);
 }

 /**
  * @param actufile stahovany soubor
  * @param target cilovy adresar
  */
 public String getFile(htmlfiles actufile, String target) {
  HttpURLConnection connection = null;
  byte[] buffer=new byte[4096];

  synchronized(globals.class) { globals.stat_tryed_files++; }

  /** vytahnout hlavicku -------------------------------------------------- */

  URL akturl=actufile.file;

  try {
   connection = (HttpURLConnection) akturl.openConnection();
  } catch (Exception e) {
   baseurl = null;
   return "";
  }

  desturl = akturl;
  String filename = akturl.getHost() + akturl.getFile();
  if( filename.endsWith("/") )
   filename = filename + "index.html";

  filename=filename.replace('/', File.separatorChar);
  File basedir = new File(target + File.separator);
  target = target + File.separator + filename;

  try {
   if(!isInside(basedir, new File(target)))
    return "";
  } catch (IOException e) {
   return "";
  }

  /** overeni zda existuji req. adresare ------------------------------------ */

  int index = 0;
  // Walks each separator in turn and creates the parent directories; a plain file standing where a
  // directory is needed is deleted first.
  while( index < target.lastIndexOf(File.separatorChar) ) {
   String subtarget = target.substring(0, target.indexOf(File.separatorChar, index));
   index = target.indexOf(File.separatorChar, index) + 1;
   File test = new File(subtarget);
   if(test.exists()) {
	if(test.isDirectory())
	 continue;
   	test.delete();
   }

   if(!test.exists())
	test.mkdir();
  }

  /** overeni zda je treba soubor stahnout ---------------------------------- */
  
  File testfile = new File(target);
  if(testfile.exists()&&!globals.reloadallfiles) {
   try {
	if(testfile.length() != 0) {
	 connection.setRequestProperty("If-Modified-Since",
	   httpDate(new Date(testfile.lastModified())) +
    		"; length=" + testfile.length());
	 connection.setRequestProperty("Proxy-Authorization","Basic "+globals.proxyEncodedPassword);
	 if(akturl.getHost().equals(globals.urlhost))
	  connection.setRequestProperty("Authorization","Basic "+globals.urlEncodedPassword);
	 if(!globals.useragent.equals(""))
	  connection.setRequestProperty("User-Agent",globals.useragent);
	 // 304 means the local copy is current; any other code, or an exception, falls through to
	 // reading the body from this same connection.
	 int code = connection.getResponseCode();
	 if(code == HttpURLConnection.HTTP_NOT_MODIFIED) {
	  synchronized(globals.class) { globals.stat_act_files++; }
          baseurl=akturl;
          if(target.toLowerCase().endsWith(".htm")||
	     target.toLowerCase().endsWith(".html"))
	   type="text/html";
	   return target;
	  }
	 }
	} catch(Exception e) {
	}
   } else {
	 connection.setRequestProperty("Proxy-Authorization","Basic "+globals.proxyEncodedPassword);
	 if(akturl.getHost().equals(globals.urlhost))
	  connection.setRequestProperty("Authorization","Basic "+globals.urlEncodedPassword);
	 if(!globals.useragent.equals(""))
	  connection.setRequestProperty("User-Agent",globals.useragent);
   }
  
  /** overeni max velikosti souboru ----------------------------------------- */
  
  try {
   // The limit is in kilobytes and 0 turns it off, so 100 skips bodies over 102400 bytes; a
   // missing Content-Length makes parseInt throw NumberFormatException, which leaves the size
   // unchecked.
   if( Integer.parseInt( connection.getHeaderField("Content-Length") ) >
					globals.maxfilesize*1024 && globals.maxfilesize!=0 )
    return "";
  }catch(NumberFormatException e){
  }

  /** excludes -------------------------------------------------------------- */ 

  for(int i=0;i<globals.exclude.length;i++) {
   String fileend=globals.exclude[i].toLowerCase();
   if(target.toLowerCase().endsWith(fileend)) {
    return "";
   }
  }

  /** special soubory ------------------------------------------------------- */
  
  boolean ok=true;

  if( globals.usespecial )
   if( !connection.getContentType().startsWith("text") ) {
	ok=false;
    // -1 when the server gives no length: then the ending alone decides
    int filesize = connection.getContentLength();
	// include holds triples of ending, minimum kilobytes and maximum kilobytes, where a maximum of
	// 0 means no upper bound, and the first matching ending decides. A non-text file that matches
	// no ending is skipped, and the triple ".zip",10,0 rejects a 5000-byte zip because 5000 <
	// 10240.
	for(int i=0;i<globals.include.size();i+=3) {
	 String fileend = ((String)globals.include.elementAt(i)).toLowerCase();
	 if( target.toLowerCase().endsWith(fileend) ) {
	  int mn = ((Integer)globals.include.elementAt(i+1)).intValue()*1024;
	  int mx = ((Integer)globals.include.elementAt(i+2)).intValue()*1024;
      if( filesize==-1 || filesize>=mn && (filesize<=mx || mx==0) ) {
	   ok=true;
	   break;
	  } else
	   return "";
	  }
	}
   }
  if( !ok )
   return "";

  /** samotne routiny ------------------------------------------------------- */

  int npsize = 0;

  try (InputStream is = connection.getInputStream();
       FileOutputStream fos = new FileOutputStream(target)) {
   actufile.size=0;
   while ((npsize = is.read(buffer)) != -1) {
	synchronized(globals.class) { globals.stat_received_size+=npsize; }
	actufile.size+=npsize;
	fos.write(buffer,0,npsize);
   }
   fos.flush();
   fos.close();

  } catch (IOException e) {
   // A failed transfer removes the partial file.
   actufile.size=0;
   new File(target).delete();
  }

  // An empty body is treated as a failure as well.
  if(actufile.size==0) {
   new File(target).delete();
   return "";
  }

  synchronized(globals.class) { globals.stat_received_files++; }
  
  type=connection.getContentType();

  baseurl=akturl;

  return target;
 }

 public String getFile(String aktfile, String target) {
  return "";
 }

 public static void main(String[] args) {
  download down=new download();
 }
}
