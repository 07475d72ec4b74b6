package dorlevik;

/**
 * Moves the lens that Monster.sourCoord uses.
 */
public class CuveLines {

	public void update(Complex z) {
		Monster.centre = z;
	}

} // End class
