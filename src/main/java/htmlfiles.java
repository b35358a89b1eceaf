/*
 * Holds a URL to fetch plus crawl data; equality compares the URL's text with any object's
 * toString.
 */
import java.net.URL;

class htmlfiles {
 URL file;
 int depth;
 int status;
 boolean intreeview=false;
 String fileposition;
 long size;
 
 public String toString() {
  return file.toString();
 }
 public boolean equals(Object o) {
  if(o.toString().equals(file.toString()))
   return true;
  return false;
 }
}
