package qgd.util;

import javax.swing.JApplet;
import javax.swing.JFrame;

/**
 * Lets an applet also run as an application, in a frame of its own.
 */
public class Dual {

    static int mode = 0;

    /// 1 when running in a frame of its own, 0 when nothing set it
    public static int mode() {
        return mode;
    }

    public static void run(JApplet applet, String title, int wd, int ht) {
        mode = 1;
        JFrame frame = new JFrame(title);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(applet);
        applet.init();
        frame.setSize(wd, ht);
        frame.setVisible(true);
        applet.start();
    }

} // end Dual
