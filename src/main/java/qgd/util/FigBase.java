/*
 * Provides a panel that paints an optional background image and then a display list of points,
 * lines, ovals and strings, converting between real coordinates xmin..xmax, ymin..ymax and pixels
 * inside the margins. Vertical pixel positions are stored counted up from the bottom margin and
 * flipped with ht at paint time. The panel sits inside an outer container, panel, with a hook
 * strip above it for controls.
 */
package qgd.util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.Transparency;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
A class for drawing "graphs" in a Java applet
*/

public class FigBase extends JPanel {
    
	private static final long serialVersionUID = 42L;
	protected int ht, wd;
    
    
    protected JPanel hook;
    JPanel panel;
    public JPanel getPanel() {
        return panel;
    }
    
    public Dimension getMinimumSize() {
        return new Dimension(wd, ht);
    }
    
    public Dimension getPreferredSize() {
        return getMinimumSize();
    }
    
    public BufferedImage image=null;
    protected int lmar, rmar, bmar, tmar, fontsize, ticksize, dotsize;
    protected double xmin, xmax, ymin, ymax;
    
    /**
     * Display list read by paintComponent: a Color switches colour, an int[] whose slot 0 is 1, 2
     * or 4 draws a point, line or oval, and a String is followed by its own int[] of alignment;
     * the code 0 from add_newpath draws nothing.
     */
    Vector<Object> list;
    protected StringBuffer text;
    
    /**
    * Constructor.
    */
    public FigBase(int ht, int wd) {
        
        // Takes height before width. Nests this panel under hook inside the outer panel, which is
        // what a window should add; all four margins start at 10 pixels.
        this.ht = ht; this.wd = wd;
        
        
        setBackground(Color.white);
        this.panel = new JPanel();
        hook = new JPanel();
        JPanel border = new JPanel();
        border.setLayout(new BorderLayout());
        border.add("North",this);
        if(Dual.mode() == 1) border.add("South",new JPanel());  // default filler
        JPanel scrap = new JPanel();
        scrap.setLayout(new BorderLayout());
        scrap.add("North",hook);
        scrap.add("South",border);
        panel.setLayout(new BorderLayout());
        panel.add("South", scrap);
        panel.add("Center", new JPanel());
        
        lmar = 10;  rmar = 10;  bmar = 10;  tmar = 10;
        fontsize = 12;
        ticksize = 6;           
        dotsize  = 4;
        list = new Vector<Object>(); 
        text = new StringBuffer();
        
    } // end constructor
    
    
    
    /**
     * Drops the display list only; image and margins are kept.
     */
    public synchronized void erase() {
        list = new Vector<Object>(); 
    }
    
    /**
     * Restores margins, sizes, an empty list and empty text; the real ranges xmin..ymax and image
     * are left as they are.
     */
    public synchronized void reset() {
        
        lmar = 10;  rmar = 10;  bmar = 10;  tmar = 10;
        fontsize = 12;
        ticksize = 6;           
        dotsize  = 4;
        list = new Vector<Object>(); 
        text = new StringBuffer();
    }
    
    
    
    // scaling factors
    final int scl = 1;
    final double rscl = 1.;
    
    /// real number to pixel
    protected int xpix(double x) {
        // With xmin -1, xmax 1, wd 200 and margins 10, x = 0 gives 10 + (int)(90 + 0.5) = 100;
        // adding 0.5 rounds to nearest for non-negative values.
        return scl*lmar + (int)(rscl*(x-xmin)/(xmax-xmin)*(wd-lmar-rmar)+0.5);
    }
    protected int ypix(double y) {
        return scl*bmar + (int)(rscl*(y-ymin)/(ymax-ymin)*(ht-bmar-tmar)+0.5);
    }
    
    // pixel, unscaled
    int unscl(int i) {
        return (int)(i/rscl+0.5);
    }
    
    // pixel to real number
    protected double x(double xpix) {
        return xmin + (xpix-lmar)*(xmax-xmin)/(wd-lmar-rmar);
    }
    protected double y(double ypix) {
        // Inverse of ypix applied to a row counted from the top: with ht 200, ymin -1, ymax 1 and
        // margins 10, row 10 gives 1.
        return ymin + (ht-bmar-ypix)*(ymax-ymin)/(ht-bmar-tmar);
    }
    
    
    // tick size
    protected double dxtick() {
        return ticksize*(xmax-xmin)/(wd-lmar-rmar);
    }
    protected double dytick() {
        return ticksize*(ymax-ymin)/(ht-bmar-tmar);
    }
    
    synchronized void addpoint(double x, double y) {
        int[] pt = new int[4];
        pt[0] = 1;  
        pt[1] = xpix(x);  
        pt[2] = ypix(y);  
        pt[3] = dotsize;
        list.addElement(pt);
    }
    
    synchronized void addline(double x1, double y1, double x2, double y2) {
        int[] ln = new int[5];
        ln[0] = 2;  
        ln[1] = xpix(x1);  
        ln[2] = ypix(y1);
        ln[3] = xpix(x2);  
        ln[4] = ypix(y2);
        list.addElement(ln);
    }
    
    /**
     * Adds two entries, the string and then its alignment array, which paintComponent reads as a
     * pair.
     */
    synchronized void addstring(String s, double x, double y, int ha, int va) {
        list.addElement(s);
        int[] alg = new int[5];
        alg[1] = xpix(x);
        alg[2] = ypix(y);
        alg[3] = ha; 
        alg[4] = va;
        list.addElement(alg);
    }
    
    synchronized void add_newpath() {
        int[] ct = new int[1];
        ct[0] = 0;
        list.addElement(ct);
    }
    
    synchronized void add_text(String s) {
        text.append(s);
    }
    
    
    
    public static BufferedImage toBufferedImage(Image src, int layoutWidth, int layoutHeight){
        Image image = new ImageIcon(src).getImage();
        // Grabbing a single pixel is enough to learn the colour model, which decides whether the
        // copy keeps alpha.
        PixelGrabber pg = new PixelGrabber(image, 0, 0, 1, 1, false);
        try {
            pg.grabPixels();
        } catch (InterruptedException e) {}   
        boolean hasAlpha = pg.getColorModel().hasAlpha();                       
        BufferedImage dest = null;
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        try {
            int transparency = Transparency.OPAQUE;
            if (hasAlpha) transparency = Transparency.BITMASK;
            GraphicsDevice gs = ge.getDefaultScreenDevice();
            GraphicsConfiguration gc = gs.getDefaultConfiguration();
            dest = gc.createCompatibleImage(layoutWidth, layoutHeight, transparency);
        } catch (HeadlessException e) {
        } // No screen
        // dest is still null when there is no screen, since getDefaultScreenDevice then throws
        // HeadlessException; the plain image type below is used instead.
        if (dest == null) {
            int type = BufferedImage.TYPE_INT_RGB; // Use this type.
            if (hasAlpha) type = BufferedImage.TYPE_INT_ARGB;
            dest = new BufferedImage(layoutWidth, layoutHeight, type);
        } // else optimized image
        Graphics g = dest.createGraphics();
        // The source is scaled to the layout size, so any input ends up layoutWidth by
        // layoutHeight.
        g.drawImage(image, 0, 0, layoutWidth, layoutHeight, null);
        return dest;
    }// end toBufferedImage
    
    
    /**
     * Draws image first so list entries appear on top; a Color entry stays in force for all later
     * entries until the next one.
     */
    public synchronized void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (image != null) {
            g.drawImage(image, 0, 0, this);
        }

        
        int fsz = fontsize;
        
        g.setFont(new Font("Times", Font.PLAIN, fsz));
        
        for (int ii=0; ii<list.size(); ii++) {
            Object obj=list.elementAt(ii);
            if (obj instanceof Color) {
                g.setColor((Color)obj);
            } else if (obj instanceof int[]) {
                int[] pt = (int[])obj;
                if (pt[0] == 1) {
                    int x=unscl(pt[1]);
                    int y=ht-unscl(pt[2]);
                    g.fillOval(x-pt[3],y-pt[3],2*pt[3],2*pt[3]);
                } else if (pt[0] == 2) {
                    g.drawLine(unscl(pt[1]),ht-unscl(pt[2]),unscl(pt[3]),ht-unscl(pt[4]));
                } else if (pt[0] == 4) {
                    g.drawOval(unscl(pt[1]),ht-unscl(pt[2]),unscl(pt[3]),unscl(pt[4]));
                }
            } else if (obj instanceof String) {
                int[] alg = (int[])list.elementAt(++ii);
                String xxstr = (String) obj;
                int x = unscl(alg[1]);
                int y = ht - unscl(alg[2]);
                // ha -1, 0 or 1 puts the string's left edge, centre or right edge at x, and va -1,
                // 0 or 1 lowers the baseline by 0, half or a whole font size; a 40-pixel string
                // with ha 0 starts at x-20.
                g.drawString(xxstr, x - (1+alg[3]) * g.getFontMetrics().stringWidth(xxstr)/2, y + (1+alg[4]) * fsz/2);
       			}
        }
 		} // end paintComponent
    
		
    
} // end FigBase
