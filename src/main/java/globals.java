import java.util.Vector;

class globals {
 public static int searchdepth=-1;
 public static boolean leaveserver=true;

 /** encoded heslo */
 public static String proxyEncodedPassword;
 public static String urlEncodedPassword;

 public static String urlstartswith="";

 /** server of the start url, the only one sent urluser/urlpassword */
 public static String urlhost="";

 /** user agent */
 public static String useragent="";

 /** max velikost souboru */
 public static long maxfilesize;

 /** stahnout vsechny soubory jinak jen nove */
 public static boolean reloadallfiles;

 /** jaky typ souboru vynechat */
 public static String[] exclude;

 /** pouzit specialni typy */
 public static boolean usespecial;

 /** jaky typ a s jake velikosti je specialni */
 public static Vector include = null;

 /** stat */
 public static long stat_received_size;
 public static long stat_received_files;
 public static long stat_tryed_files;
 public static long stat_act_files;
}
