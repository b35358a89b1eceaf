/**
 * Called when a table row is clicked, with the table, the row index and that row's cells.
 */
public interface TableHandler {
 public void handleTable(SimpleTable st, int position,String[] args);
}
