/*
 * Wraps a TablePanel canvas with a vertical scrollbar and keeps the two in step. Row operations go
 * to the canvas, and afterwards the scrollbar range is reset from the canvas's row count, its
 * position and the number of rows that fit. Scrollbar events move the canvas's first visible row,
 * while row clicks are reported by the canvas to a TableHandler with this wrapper as the source.
 */
import java.awt.BorderLayout;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Scrollbar;
import java.util.Vector;

public class SimpleTable extends BPanel {
 Scrollbar scroll;
 TablePanel table;

 SimpleTable(String names[],float sizes[]) {
  super(new Insets(2,2,2,2));
  scroll=new Scrollbar(Scrollbar.VERTICAL);
  table=new TablePanel(names,sizes,this);
  setLayout(new BorderLayout());
  add("Center",table);
  // Value, visible amount, minimum and maximum all start at zero until rows arrive.
  scroll.setValues(0,0,0,0);
  add("East",scroll);
 }

 public int getSelected() {
  return table.getSelected();
 }

 public void delete(int n) {
  table.delete(n);
 }

 public int getTableSize() {
  return table.max();
 }

 public void setColumns(Vector[] columns) {
  table.setColumns(columns);
  // The maximum is the last row index, so ten rows give a range of 0 to 9; the visible amount is
  // the number of rows that fit under the header.
  scroll.setValues(0,table.current(),0,table.max()-1);
  repaint();
 }

 public void clear() {
  table.clear();
  scroll.setValues(table.position(),0,0,table.max()-1);
  repaint();
 }

 public void repaint() {
  // Both the panel and the canvas are asked to repaint within 100 ms.
  super.repaint(100);
  table.repaint(100);
 }

 public void setHandler(TableHandler th) {
  table.setHandler(th);
 }

 public boolean handleEvent(Event evt) {
  if( ( evt.id == Event.SCROLL_ABSOLUTE ||
        evt.id == Event.SCROLL_LINE_UP ||
        evt.id == Event.SCROLL_LINE_DOWN ||
        evt.id == Event.SCROLL_PAGE_UP ||
        evt.id == Event.SCROLL_PAGE_DOWN ) && 
      evt.target == scroll ) {
   // The canvas clamps this value to its last row.
   table.setPos( scroll.getValue() );
   repaint(100);
   return true;
  }
  return super.handleEvent(evt);
 }

 public void addRow(String[] vector) {
  table.addRow(vector);
  scroll.setValues(table.position(),1,0,table.max()-1);
  scroll.setValues(table.position(),table.current(),0,table.max()-1);
  repaint();
 }

 public void setRow(int line,String[] vector) {
  table.setRow(line,vector);
  repaint();
 }

 public String[] getRow(int n) {
  return table.getRow(n);
 }

 /**
  * Demo with two columns of ten rows each, each column taking half the width, shown in a packed
  * frame.
  */
 public static void main(String[] args) {
  Vector v[]=new Vector[2];
  
  v[1]=new Vector();
  v[0]=new Vector();
  
  for(int i=0;i<10;i++) {
   v[0].addElement("One: "+i);
   v[1].addElement("Two: "+i);
  }

  String[] s={"one","two"};
  float f[]={0.5f,0.5f};

  SimpleTable stab=new SimpleTable(s,f);
  stab.setColumns(v);
  
  Frame fr=new Frame();
  fr.setLayout(new BorderLayout());
  fr.add("Center",stab);
  fr.pack();
  fr.show();
 }
}
