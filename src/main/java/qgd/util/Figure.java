package qgd.util;

/**
 * A FigBase with real axes and lines.
 */
public class Figure extends FigBase {

    private static final long serialVersionUID = 42L;

    public Figure(int ht, int wd) {
        super(ht, wd);
    }

    /**
     * Sets the real range to -r..r on both axes and adds the two axes through the origin.
     */
    public void drawAxes(double r) {
        xmin = -r;  xmax = r;  ymin = -r;  ymax = r;
        addline(xmin, 0, xmax, 0);
        addline(0, ymin, 0, ymax);
    }

    public void drawLine(double x1, double y1, double x2, double y2) {
        addline(x1, y1, x2, y2);
    }

} // end Figure
