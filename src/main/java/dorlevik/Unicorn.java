/*
 * Shows a GIF, loaded as a class resource under images/ and scaled to the panel, and records picks
 * on it. In Rectangle mode a mouse press copies a 28-pixel square around the press into plane 0 of
 * rgbPix; in Line mode a drag draws a line from the press point. getrgbMatrix returns the rgbPix
 * array itself, so Synth and Synthimg read these picks directly.
 */
package dorlevik;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;

import qgd.util.Figure;

public class Unicorn extends Figure implements ActionListener, MouseListener, MouseMotionListener {

	// charge une image souce 
	JComboBox  choice;
	JComboBox  rect;
	Monster home;
	Graphics g;
	Image img;

	public Unicorn(Monster f, int picSize) {
		super(picSize, picSize);
		home= f;
		this.picSize = picSize; 
		rgbPix = new int[picSize][picSize][2];
		choice = new JComboBox();
		rect = new JComboBox();
		choice.addActionListener(this);
		rect.addActionListener(this);
		hook.add(choice);
		hook.add(rect);
		addMouseListener(this);
		addMouseMotionListener(this);
		rgbMatrix();
		choice.addItem("PG1115V.gif");
		choice.addItem("Q0047V.gif");

		rect.addItem("Line");
		rect.addItem("Rectangle");
	}

	/**
	 * Either box runs this: the image is reloaded, wiping any squares and marks drawn on it, and
	 * the pick mode is reread.
	 */
	public void actionPerformed(ActionEvent e) {
		showImage((String)choice.getSelectedItem());
		quadrLine = (String)rect.getSelectedItem();

		this.repaint();
	}

	BufferedImage imgrect=null;
	BufferedImage im;
	double x1, y1, x2, y2;

	void showImage(String name) {
		String fname = "images/"+name;

		image = toBufferedImage(getToolkit().getImage(getClass().getResource(fname)), wd , ht); 

		im = image;
		g = image.getGraphics();
		g.setColor(Color.blue);
		drawAxes(1);
	}

	public void mouseEntered(MouseEvent e) {
	}
	public void mouseExited(MouseEvent e) {
	}
	public void mouseReleased(MouseEvent e) {
	}
	public void mouseMoved(MouseEvent e) {
	}
	public void mouseClicked(MouseEvent e) {
		System.out.println("click on " + x(e.getX()) + " " + y(e.getY()));
	}
	public void mousePressed(MouseEvent e) {
		int s=30;
		drawAxes(1);
		x1 = x(e.getX());
		y1 = y(e.getY());
		// Maps real coordinates -1..1 onto 0..picSize with y flipped: with picSize 400, x1 = 0
		// gives column 200 and y1 = 1 gives row 0.
		x1N = (int)((1+x1)*picSize/2.);
		y1N = (int)((1-y1)*picSize/2.);
		if(quadrLine.equals("Rectangle")) {
			g.setColor(Color.blue);
			g.drawRect(x1N-s/2, y1N-s/2, s,s );
			// The outline spans x1N-15 to x1N+15, so the block from x1N-14 lies inside it; a press
			// closer than 14 pixels to an edge puts the block past the image and getSubimage
			// throws.
			imgrect = im.getSubimage(x1N-(s-2)/2, y1N-(s-2)/2,s-2,s-2);
			BufferedImage img = toBufferedImage(imgrect, s-2, s-2);
			for(int i=0; i<s-2; i++){
				for(int j=0; j<s-2; j++){
					// Only empty cells are filled, so a pixel's first pick is kept and overlapping
					// presses add only new cells.
					if(rgbPix[x1N-(s-2)/2+i][y1N-(s-2)/2+j][0]==0 ){
						if(img.getRGB(i,j) > -11000000){
							rgbPix[x1N-(s-2)/2+i][y1N-(s-2)/2+j][0] = img.getRGB(i,j);
						}
					}
				}
			}
			repaint();
		}
	}

	public void mouseDragged(MouseEvent e) {
		// erase empties the display list, so only the latest line stays on screen; the line lives
		// in that list, not in image.
		erase();
		drawAxes(1);
		x2 = x(e.getX());
		y2 = y(e.getY());
		if(quadrLine.equals("Line")) {
			drawLine(x1,y1,x2,y2);
			new CuveLines().update(new Complex(x2,y2));
		}
		repaint();
	}

	public BufferedImage getImage(){
		return this.image;
	}

	public int getXpos(){
		return x1N;
	}

	public int getYpos(){
		return y1N;
	}

	private void rgbMatrix(){

		for(int i=0; i<picSize; i++){
		  for(int j=0; j<picSize; j++){
		  	rgbPix[i][j][0] = 0;
		  }
		}

	}

	public void reset(){
		showImage((String)choice.getSelectedItem());
		repaint();
		rgbMatrix();
	}

	public int[][][]getrgbMatrix(){
		return rgbPix;
	}

	public void drawSource(int x, int y){
		g.setColor(Color.white);
		g.fillOval(x, y, 10, 10);
		repaint();

	}

	String quadrLine = "Line";
	int x1N, y1N;
	int picSize;
	int  rgbPix[][][];

}
