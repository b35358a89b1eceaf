/** Base64 form of a text, as the Basic authorization headers carry "user:password". */
class Base64Converter {
 public static String encode(String text) {
  return java.util.Base64.getEncoder().encodeToString(text.getBytes());
 }
}
