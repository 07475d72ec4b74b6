/*
 * Drives reconstruction from four buttons: Copy draws Unicorn's picked pixels, Source makes
 * Synthimg average those picks at their source positions, Synth fills each pixel with the average
 * found at its own source position, and Reset clears this panel, Unicorn and Synthimg. Synth only
 * reads Synthimg's current averages, so new picks show up only after Source has run.
 */
package dorlevik;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

import javax.swing.JButton;

import qgd.util.Figure;

public class Synth extends Figure implements ActionListener{

	// recontruit image initiale a partir de l'image source
	JButton copyButton;
	JButton resetButton;
	JButton reconstButton;
	JButton synthButton;
	Graphics g;
	Unicorn unicorn;
	Monster home;
	Synthimg synthimg;
	int RGBin[];
	int rgbPix[][][];
	int pixCount[][][];
	int picSize;


	public Synth(Monster p, Unicorn un, Synthimg sy, int picSize){
		super(picSize, picSize);
		this.picSize = picSize;
		home=p;
		unicorn = un;
		synthimg = sy;

		copyButton = new JButton("Copy");
		copyButton.addActionListener(this);
		hook.add(copyButton);

		reconstButton = new JButton("Source");
		reconstButton.addActionListener(this);
		hook.add(reconstButton);

		resetButton = new JButton("Reset");
		resetButton.addActionListener(this);
		hook.add(resetButton);

		synthButton = new JButton("Synth");
		synthButton.addActionListener(this);
		hook.add(synthButton);

		// Only plane 0 is used here, so one plane per pixel is enough.
		rgbPix = new int[picSize][picSize][1];
		image = new BufferedImage(wd,ht,BufferedImage.TYPE_INT_RGB);
		g = image.getGraphics();
		drawAxes(1);

	}

	public void setPic(){
		// Copies Unicorn's marks into Synth's own array, so a later Synth run leaves them alone.
		int picks[][][] = unicorn.getrgbMatrix();
		for (int i=0; i < picSize; i++){
			for (int j=0; j < picSize; j++){
				rgbPix[i][j][0] = picks[i][j][0];
				image.setRGB(i,j,rgbPix[i][j][0]);
			}
		}
		this.repaint();
	}



	/**
	 * No action command is set, so each command equals its button's label; changing a label means
	 * changing the matching string here.
	 */
	public void actionPerformed(ActionEvent e) {

		String cmd = e.getActionCommand();

		if (cmd.equals("Copy"))  {
			setPic();
		}

		if (cmd.equals("Reset"))  {
			reset();

		}

		if (cmd.equals("Source"))  {
			getSource();

		}

		if (cmd.equals("Synth"))  {
			getPixPic();
		}

	}

	public void reset(){
		g.clearRect(0,0, picSize, picSize);
		unicorn.reset();
		synthimg.reset();
		repaint();
	}

	private void getSource(){
		synthimg.setPixPic();
	}


	/**
	 * Maps pixel (i,j) to real coordinates, through home.sourCoord, and back to pixels; if the
	 * mapping throws, the pixel reads its own position, and a pixel whose source lands outside the
	 * square keeps its previous rgbPix value.
	 */
	public void getPixPic(){
		g.clearRect(0,0, picSize, picSize);
		pixCount = synthimg.getAveragePix();
		double position[] = new double [3];
		for(int i=0; i< picSize; i++){
			for(int j=0; j<picSize; j++){
				position[1]= x(i);
				position[2]= y(j);
				int x = 0;
				int y = 0;
				try{
					position = home.sourCoord(position);
					x= xpix(position[1]);
					// ypix counts up from the bottom margin, so subtracting it from ht gives a row
					// counted from the top, as BufferedImage expects.
					y= ht-ypix(position[2]);
				}catch(Exception ere){
					x=i;
					y=j;
				}

				if (x >= 0 && x < picSize && y >= 0 && y < picSize){
					// Plane 1 of Synthimg's pixCount is the averaged colour; a source cell with no
					// hits holds 0 and is drawn black.
					rgbPix[i][j][0] = pixCount[x][y][1];
				}
			}
		}
		drawPic();
		repaint();
	}

	private void drawPic(){
		for (int i=0; i < picSize; i++){
			for (int j=0; j < picSize; j++){
				image.setRGB(i,j,rgbPix[i][j][0]);

			}
		}
	}


	// ===============================================================
} // End class
