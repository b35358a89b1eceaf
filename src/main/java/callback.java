/**
 * Receives a single boolean status update from the object holding the callback.
 */
public interface callback {
  public void updatecall(boolean status);
}
