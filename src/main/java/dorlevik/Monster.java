package dorlevik;

import java.awt.GridLayout;

import javax.swing.JApplet;

import qgd.util.Dual;

/**
 * Home of the three figures: the lens image, the source plane and the rebuilt image.
 */
public class Monster extends JApplet {

	private static final long serialVersionUID = 42L;
	// lens centre in real units, moved by CuveLines
	static Complex centre = new Complex(0, 0);
	Unicorn unicorn;
	Synthimg synthimg;
	Synth synth;
	int picSize = 256;

	public void init() {
		unicorn = new Unicorn(this, picSize);
		synthimg = new Synthimg(this, unicorn, picSize);
		synth = new Synth(this, unicorn, synthimg, picSize);
		setLayout(new GridLayout(1, 3));
		add(unicorn.getPanel());
		add(synthimg.getPanel());
		add(synth.getPanel());
	}

	/**
	 * Lens equation of a singular isothermal sphere with Einstein radius 0.5: p[1], p[2] is an
	 * image position, and the source position is returned in [1], [2].
	 */
	public double[] sourCoord(double p[]) {
		double dx = p[1]-centre.x;
		double dy = p[2]-centre.y;
		double r = Math.sqrt(dx*dx+dy*dy);
		double s[] = new double[3];
		s[1] = p[1]-0.5*dx/r;
		s[2] = p[2]-0.5*dy/r;
		return s;
	}

	public static void main(String[] args) {
		Dual.run(new Monster(), "Monster", 1100, 400);
	}

} // End class
