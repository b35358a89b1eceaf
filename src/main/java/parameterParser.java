/*
 * Turns command-line arguments into an ordered list of key/value Pairs. A "-name" argument sets
 * the pending key. The next argument without a dash becomes a value under that key, and the key
 * then resets to "(default)". Lookups compare keys ignoring case, and the first match wins.
 */
import com.lanrizo.util.Pair;

import java.util.Vector;

/**
* parses parameters of the form -parameter "wert" into Werteliste
*/
public class parameterParser {
	Vector Werteliste;
	Pair werte;

	public void parseArguments(String[] args) {	
		String cpm = "(default)";

		// Each call starts a new list, dropping earlier results.
		Werteliste = new Vector();
		// Reading stops when the index runs past args and the caught exception ends the loop. At
		// most 255 arguments are read.
		for(int i = 0; i < 255; i++) {
			try {
		  		// A flag directly followed by another flag is overwritten and records nothing. For
		  		// example, "-a x y -b -c z" yields (a,x), ((default),y) and (c,z).
		  		if(args[i].startsWith("-")) { cpm = args[i].substring(1); }
		  		else {
					String nexwert = args[i];
					Pair neuwert = new Pair(cpm, nexwert);
					Werteliste.addElement(neuwert);
					cpm="(default)";
				}
			} catch (ArrayIndexOutOfBoundsException EArray) { break; }
		}
	}

	/**
	 * Returns the index of the first pair whose key matches regardless of case, or -1.
	 */
	public int keyExists(String key) {
		boolean found = false; int i;
		for (i = 0; i < this.Werteliste.size(); i++) {
			if (((Pair)Werteliste.elementAt(i)).getKeyString().equalsIgnoreCase(key)) {
				found = true;
				break; }
		}
		if (found) {
			return i;
		}
		return -1;
	}

	public String getValue(int index) throws ArrayIndexOutOfBoundsException {
		return ((Pair)Werteliste.elementAt(index)).getValueString();}

	public String getValue(String key) throws ArrayIndexOutOfBoundsException {
		return ((Pair)Werteliste.elementAt(this.keyExists(key))).getValueString();}

		/**
		 * Returns defaultvalue when no pair has the key.
		 */
		public String getValue(String key, String defaultvalue) {
			int i = this.keyExists(key);
			if (i == -1) {
				return defaultvalue; }
			return ((Pair)Werteliste.elementAt(i)).getValueString();}

	/**
	 * Demonstrates parsing by printing every pair, then exercising each lookup form with sample
	 * keys.
	 */
	public static void main(String[] args) {
		parameterParser p = new parameterParser();
		p.parseArguments(args);

		// print out wertelist
		for(int i=0; i < p.Werteliste.size(); i++) {
			Pair r = (Pair)(p.Werteliste.elementAt(i));
			System.out.println(r.getKeyString()+"  "+r.getValueString());
		}
		// test functions
		System.out.println(p.keyExists("test"));
		System.out.println(p.getValue(p.keyExists("test")));
		System.out.println(p.getValue("test3"));
		System.out.println(p.getValue("test2", "test"));
	}
}
