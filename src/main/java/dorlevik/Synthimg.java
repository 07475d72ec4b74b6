package dorlevik;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import qgd.util.Figure;

/**
 * Collects source-plane samples. Plane 0 of pixCount counts the hits per cell, and plane 1 holds
 * their average colour, taken per channel from the sums in rgbSum.
 */
public class Synthimg extends Figure {

	// recontruit image initiale a partir de l'image source
	Graphics g;
	Unicorn unicorn;
	Monster home;
	Synth synth;
	int RGBin[];
	int pixCount[][][];
	int rgbPix[][][];
	int rgbSum[][][];
	int picSize;
	int max;
	int xMax;
	int yMax;


	public Synthimg(Monster p, Unicorn un, int picSize){
		super(picSize, picSize);
		this.picSize = picSize;
		rgbPix = new int[picSize][picSize][2];
		pixCount = new int[picSize][picSize][2];

		home=p;
		unicorn = un;


		image = new BufferedImage(wd,ht,BufferedImage.TYPE_INT_RGB);
		g = image.getGraphics();
		drawAxes(1);
		resetMatrix();
	}

	void print_src(double x, double y) {
		double xx[] = new double[3];
		xx[1] = x;
		xx[2] = y;
		xx = home.sourCoord(xx);
		System.out.println("source position " + xx[1] + " " + xx[2]);
		System.out.println("source pixel " + xpix(xx[1]) + " " + ypix(xx[2]));

	}

	/**
	 * Reads Unicorn's array directly. A 0 marks a pixel Unicorn never filled, and such pixels are
	 * skipped. Each run counts all of Unicorn's picks afresh.
	 */
	public void setPixPic(){
		rgbPix = unicorn.getrgbMatrix();
		pixCount = new int[picSize][picSize][2];
		rgbSum = new int[picSize][picSize][4];
		double position[] = new double [3];
		for(int i=0; i< picSize; i++){
			for(int j=0; j<picSize; j++){
				if(rgbPix[i][j][0]!= 0){
					position[1]= x(i);
					position[2]= y(j);
					int x = 0;
					int y = 0;
					// If sourCoord throws, the pixel counts toward its own cell.
					try{
						position = home.sourCoord(position);
						x= xpix(position[1]);
						y= ht-ypix(position[2]);
					}catch(Exception ere){
						x=i;
						y=j;
					}

					// Samples that map outside the grid are dropped.
					if (x >= 0 && x < picSize && y >= 0 && y < picSize){
						pixCount[x][y][0]+=1;
						for(int k=0; k<4; k++){
							rgbSum[x][y][k]+= rgbPix[i][j][0]>>(24-8*k) & 0xFF;
						}
					}
				}
			}
		}
		// Averaging must come before drawPic, which paints plane 1 as a colour.
		makeAverage();
		drawPic();
		this.repaint();
	}

	public void reset(){
		g.clearRect(0,0, picSize, picSize);
		unicorn.reset();
		resetMatrix();
		max=0;
		repaint();
	}

	/**
	 * After setPixPic, rgbPix is Unicorn's array, so this also zeros Unicorn's marks.
	 */
	private void resetMatrix(){
		for (int i=0; i < picSize; i++){
			for (int j=0; j < picSize; j++){
				rgbPix[i][j][0] = 0;
				rgbPix[i][j][1] = 0;
				pixCount[i][j][0] = 0;
				pixCount[i][j][1] = 0;
			}
		}
	}

	private void drawPic(){
		for (int i=0; i < picSize; i++){
			for (int j=0; j < picSize; j++){
				// Cells with no samples are not painted and keep whatever the image already held.
				if(pixCount[i][j][0]!= 0){
					image.setRGB(i,j,pixCount[i][j][1]);
				}
			}
		}
	}

	private void getMax(){
		for (int i=0; i < picSize; i++){
			for (int j=0; j < picSize; j++){
				if(pixCount[i][j][0]> max){
					max= pixCount[i][j][0];
					xMax =i;
					yMax =j;
				}
			}
		}
	}

	private void makeAverage(){
		int xSum = 0;
		int ySum = 0;
		int count = 0;
		for (int i=0; i < picSize; i++){
			for (int j=0; j < picSize; j++){
				if(pixCount[i][j][0]>0){
					xSum +=(i*pixCount[i][j][0]);
					ySum +=(j*pixCount[i][j][0]);
					count+= pixCount[i][j][0];
					// Each channel is averaged on its own, alpha first.
					for(int k=0; k<4; k++){
						pixCount[i][j][1] |= rgbSum[i][j][k]/pixCount[i][j][0]<<(24-8*k);
					}
				}
			}
		}

		// An empty map gives (0,0).
		int x = xSum/Math.max(count, 1);
		int y = ySum/Math.max(count, 1);
		// The centroid is the oval's top-left corner, so the dot's centre sits 5 pixels right of
		// it and 5 below.
		g.fillOval(x, y, 10, 10);
		unicorn.drawSource(x,y);

	}

	/**
	 * Returns the live array, not a copy.
	 */
	public int[][][] getAveragePix(){
		return pixCount;

	}






// ===============================================================
} // End class
