/*
 * Draws a table of string columns on a canvas: a gray header row of names, then data rows starting
 * from a scroll offset, each column taking a fixed fraction of the width. Each column is a Vector,
 * and the first column's length is taken as the row count, so all columns must stay equally long;
 * the synchronized methods change every column together. A mouse click selects a row, highlights
 * it in XOR mode and passes its cells to the handler.
 */
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Vector;

/**
* list
*/
class TablePanel extends Canvas {
 String[] names;
 Vector[] columns;
 float[] sizes;

 private static Font fnames    =new Font("SansSerif",Font.BOLD ,12);
 private static Font fcolumns  =new Font("SansSerif",Font.PLAIN,12);
 private FontMetrics metrics;
 private int boxWidth;
 private int boxFontOffset;
 
 private Color headbackcolor=Color.gray;
 private Color headcolor=Color.black;
 private Color linecolor=Color.black;
 private Color textcolor=Color.black;

 private Color selectedbackcolor=Color.yellow;
 private Color selectedcolor=Color.black;

 int tablepos;
 int selected=-1;

 SimpleTable st;
 TableHandler handler;

 /** konstruktor
  * @param names nazvy jednotlivych sloupcu
  * @param sizes sirky sloupcu jako podil sirky tabulky
 */
 public TablePanel(String[] names,float sizes[],SimpleTable st) {
  this.st=st;
  FontMetrics metrics = Toolkit.getDefaultToolkit().getFontMetrics(fnames);
  // Row height in pixels is the bold font's line height plus three pixels above and below; the
  // header and every data row use it.
  boxWidth=3+metrics.getHeight()+3;
  // Baseline offset of the text inside a row.
  boxFontOffset=3+metrics.getLeading()+metrics.getAscent();
  this.names=names;
  this.sizes=sizes;
  columns=new Vector[names.length];
  for(int i=0;i<names.length;i++)
   columns[i]=new Vector();
  }

 public int max() {
  return columns[0].size();
  }
 
 public int position() {
  return tablepos;
 }

 public int getSelected() {
  // Returns -1 when the stored selection lies past the last row, as after a delete or clear.
  if(selected>=0 && columns[0].size()-1-selected>=0)
   return selected;
  else
   return -1;
 }

 public synchronized void clear() {
  for(int i=0;i<columns.length;i++)
   columns[i].removeAllElements();
 }

 public int getRowCount() {
  return columns[0].size();
 }

 public synchronized void delete(int n) {
  for(int i=0;i<columns.length;i++)
   columns[i].removeElementAt(n);
 }

 public void setPos(int position) {
  tablepos=position;
  // On an empty table this leaves the position at -1.
  if(tablepos>columns[0].size()-1)
   tablepos=columns[0].size()-1;
 }

 public int current() {
  // Visible data rows, with the header taking one row: a 100-pixel-high canvas with 20-pixel rows
  // gives 100/20-1 = 4.
  return size().height/boxWidth-1;
 }

 public void setColumns(Vector[] columns) {
  // The caller's Vector objects are stored rather than copied, so later changes to them show up in
  // the table.
  for(int i=0;i<columns.length;i++)
   this.columns[i]=columns[i];
 }

 public Dimension preferredSize() {
  return new Dimension(400,100);
 }

 public Dimension minimumSize() {
  return new Dimension(100,100);
 }

 public synchronized void addRow(Vector vector) {
  for(int i=0;i<columns.length;i++) {
   columns[i].addElement(vector.elementAt(i));
  }
 }

 public synchronized void addRow(String[] vector) {
  for(int i=0;i<columns.length;i++) {
   columns[i].addElement(vector[i]);
  }
 }

 public synchronized void setRow(int line,String[] vector) {
  for(int i=0;i<columns.length;i++) {
   columns[i].setElementAt(vector[i],line);
  }
 }

 public synchronized String[] getRow(int n) {
  String[] sa=new String[columns.length];
  for(int i=0;i<columns.length;i++) {
   sa[i]=columns[i].elementAt(n).toString();
  }
  return sa;
 }

 public void update(Graphics g) {
  paint(g);
 }

 public void paint(Graphics g) {
  Dimension dim = size();
  // When every row fits below the header the view snaps back to the first row; with a height of
  // 100 and 20-pixel rows this holds for up to 4 rows.
  if(dim.height - boxWidth >= max()*boxWidth)
   tablepos=0; //zobrazit pocatecni hodnoty

  g.setColor(headbackcolor);
  g.fillRect(0,0,dim.width,boxWidth);
  g.setColor(headcolor);
  g.setFont(fnames);
  int x=3;
  for(int i=0;i<names.length;i++) {
   g.drawString(names[i],x,boxFontOffset);
   // Each column start moves right by its share of the width: 0.5 on a 400-pixel canvas gives 200.
   x+=dim.width*sizes[i];
  }

  g.setFont(fcolumns);
  x=3;

  for(int i=0;i<columns.length;i++) {
   // update() calls paint without clearing, so each column's area is first filled with the
   // background.
   g.setColor(this.getBackground()); //smazat
   g.fillRect(x-3,boxWidth,(int)(dim.width*sizes[i])+1,dim.height-boxWidth);
   g.setColor(textcolor);
   for(int w=tablepos;w<columns[i].size();w++) {
    int y=boxFontOffset+boxWidth+boxWidth*(w-tablepos);
    g.drawString(columns[i].elementAt(w).toString(),x,y);
   }
   x+=dim.width*sizes[i];
  }
  
  if(selected>=tablepos && selected<columns[0].size()) {
   g.setColor(selectedcolor);
   g.setXORMode(selectedbackcolor);
   // XOR with the highlight colour marks the row, drawn one row lower to skip the header.
   g.fillRect(0,(selected-tablepos+1)*boxWidth,dim.width,boxWidth);
  }
 }

 public void setHandler(TableHandler th) {
  this.handler=th;
 }

 public boolean handleEvent(Event evt) {
  if(evt.id==Event.MOUSE_DOWN) {
   // Clicks on the header are consumed without changing the selection.
   if(evt.y<boxWidth)
    return true;
   // This finds the row under the pointer, with the header counted as row zero: with tablepos 3
   // and 20-pixel rows, y = 45 gives 3+2-1 = 4.
   int sel=tablepos+evt.y/boxWidth-1;

   // A click below the last row clears the selection.
   if(sel>=columns[0].size())
    sel=-1;

   selected=sel;
   repaint();
   if(selected>-1)
    if(handler!=null)
     handler.handleTable(st,selected,getRow(selected));
  }
  return super.handleEvent(evt);
 }
}
