/*
 * Checks a registration key against the program class and customer name, and tracks a usage
 * period. A key has four '-'-separated parts: a hex CRC32 of the class name, the text SFS, a part
 * whose text after '#' is a digit count followed by a hex day count, and a hex CRC32 over the
 * class name, customer name and that third part. caramba holds the start time in milliseconds;
 * addProperties and the Properties constructor save and restore it along with the key and customer
 * name. Any parse failure counts as not registered.
 */
package com.lanrizo.util.oops;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class Oops {

  public void addProperties(Properties p) {
    p.put("oops.regKey", regKey);
    p.put("oops.customerName", customerName);
    p.put("oops.caramba", Long.toString(caramba));
  }

  /**used to initialize an already registered program*/
  public Oops(String _RegKey, Class _programClass, String _customerName) {
    regKey = _RegKey;
    programClass = _programClass;
    customerName = _customerName;
  }

  /**
   * debug makes isValidKey print why a key fails.
   */
  public Oops(
    String _RegKey,
    Class _programClass,
    String _customerName,
    boolean debug) {
    regKey = _RegKey;
    programClass = _programClass;
    customerName = _customerName;
    debugValidation = debug;
  }

  /**Used to initialize a possible registered program.
   * Use isValidKey and daysLeft to check it.*/
  public Oops(Properties p, Class _programClass) {
    programClass = _programClass;
    regKey=p.getProperty("oops.regKey","");
    customerName= p.getProperty("oops.customerName","");
    // If the property is absent, caramba keeps the current time from its field initializer, which
    // runs before this body.
    caramba=Long.parseLong(p.getProperty("oops.caramba",new Long(caramba).toString()));
  }
  boolean debugValidation = false;
  long caramba = new java.util.Date().getTime();
  public long daysInUse() {
    java.util.Date date = new java.util.Date();
    // 86400000 ms is one day; integer division drops partial days.
    return (date.getTime() - caramba) / 86400000;
  }
  
  public String getRegistrationTypeString() {
  	switch (getRegistrationType()) {
  		case FULL_REGISTERED :
  		return("FULL REGISTERED");
  		case TEST_REGISTERED :
  		return "TEST_REGISTERED";
  		default :
  		return("NOT REGISTERED");
  	}
  	
  }
  /** returns
   *  NOT_REGISTERED
   *  FULL_REGISTERED
   *  TEST_REGISTERED
   */
  public int getRegistrationType() {
  	try {
		String part1, part2, part3, part4;
		StringTokenizer st = new StringTokenizer(regKey, "-");
		part1 = st.nextToken();
		part2 = st.nextToken();
		part3 = st.nextToken();
		part4 = st.nextToken();
		
		CRC32 crc32 = new CRC32();
		crc32.update(programClass.getName().toString().getBytes());
		long checksum = crc32.getValue();
		
		if (checksum != Long.parseLong(part1, 16)) {
			return NOT_REGISTERED;
		}
		
		if (part2.compareTo("SFS") != 0) {
			
			return NOT_REGISTERED;
		}
		String part3x;
		part3x = part3.substring(part3.indexOf('#') + 1, part3.length());
		
		String daysHex = part3x.substring(1, part3x.length());
		
		long daysx = Long.parseLong(daysHex, 16);
		
		//daysx first digit=>length of days
		
		if(daysx==1811973l){
			return FULL_REGISTERED;
		}
		
		int lengthOfDays = (new Long(daysx).toString()).length();
		if (((long) lengthOfDays) != ((long) (part3x.charAt(0) - 48))) {
			return NOT_REGISTERED;
		}
		
		crc32.update(customerName.getBytes());
		crc32.update(part3.getBytes());
		checksum = crc32.getValue();
		if (Long.parseLong(part4, 16) != checksum) {
			return NOT_REGISTERED;
		}
	} catch (Exception e) {
		return NOT_REGISTERED;
	};
	if(daysLeft()>1) return TEST_REGISTERED;
	return NOT_REGISTERED;
  	
  }
  
  public boolean isValidKey() {
    try {
      String part1, part2, part3, part4;
      StringTokenizer st = new StringTokenizer(regKey, "-");
      part1 = st.nextToken();
      part2 = st.nextToken();
      part3 = st.nextToken();
      part4 = st.nextToken();
      
      CRC32 crc32 = new CRC32();
      crc32.update(programClass.getName().toString().getBytes());
      long checksum = crc32.getValue();
      
      if (checksum != Long.parseLong(part1, 16)) {
        if (debugValidation)
        System.out.println("checksum for classname ( part 1) is invalid.");
        return false;
      }
      
      if (part2.compareTo("SFS") != 0) {
        if (debugValidation)
        System.out.println("part \"SFS\" not found in key.");
        return false;
      }
      String part3x;
      // If part3 has no '#', indexOf gives -1 and the whole part is used.
      part3x = part3.substring(part3.indexOf('#') + 1, part3.length());
      
      String daysHex = part3x.substring(1, part3x.length());
      
      long daysx = Long.parseLong(daysHex, 16);
      
      //daysx first digit=>length of days
      
      int lengthOfDays = (new Long(daysx).toString()).length();
      // Example: text after '#' of 3FF gives 0xFF = 255, whose three decimal digits match the
      // leading '3'.
      if (((long) lengthOfDays) != ((long) (part3x.charAt(0) - 48))) {
        if (debugValidation)
        System.out.println("character after # (part 3) is is not valid.");
        return false;
      }
      
      // The CRC32 keeps accumulating, so this checksum covers class name, customer name and part3
      // in that order.
      crc32.update(customerName.getBytes());
      crc32.update(part3.getBytes());
      checksum = crc32.getValue();
      if (Long.parseLong(part4, 16) != checksum) {
        if (debugValidation)
        System.out.println(
          "checksum of classname + customername + daysValid is not valid.");
        return false;
      }
    } catch (Exception e) {
      if (debugValidation)
      e.printStackTrace();
      return false;
    };
    return true;
  }
  public static final int NOT_REGISTERED = 12;
  public static final int FULL_REGISTERED = 23;
  public static final int TEST_REGISTERED = 45;
 
  /**
   * Returns the hex day count from the key minus the whole days since caramba, or -1 if the key
   * cannot be parsed.
   */
  public long daysLeft() {
    try {
      String part3;
      StringTokenizer st = new StringTokenizer(regKey,"-");
      st.nextToken();
      st.nextToken();
      part3 = st.nextToken();
      
      String part3x;
      part3x = part3.substring(part3.indexOf('#') + 1, part3.length());
      
      part3 = part3x.substring(1, part3x.length());
      
      long i = Long.parseLong(part3, 16);
      return (i - daysInUse());
    } catch (Exception e) {
      return -1;
    }
  }
  /**
   * A null or empty key, class or customer name makes the checks fail through the caught
   * exceptions.
   */
  String regKey;
  Class programClass; 
  String customerName;
}
