package dorlevik;

/**
 * A complex number, x + iy.
 */
public class Complex {

	double x, y;

	public Complex(double x, double y) {
		this.x = x;
		this.y = y;
	}

} // End class
