package dorlevik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Before;
import org.junit.Test;

/**
 * Drives a Monster, made and init()ed as main does, the way a user does. Needs a display.
 */
public class MonsterTest {

	static final int GREY = 0xFF808080, BLACK = 0xFF000000, WHITE = 0xFFFFFFFF;
	Monster m;

	@Before
	public void setUp() {
		new CuveLines().update(new Complex(0, 0));
		m = new Monster();
		m.init();
	}

	void mouse(int id, int x, int y) {
		m.unicorn.dispatchEvent(new MouseEvent(m.unicorn, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	/** A Rectangle press at panel pixel (128, y), which samples around image pixel (128, y). */
	void rectangle(int y) {
		m.unicorn.rect.setSelectedItem("Rectangle");
		mouse(MouseEvent.MOUSE_PRESSED, 128, y);
	}

	int picks() {
		int n = 0;
		for (int[][] col : m.unicorn.getrgbMatrix())
			for (int[] cell : col)
				if (cell[0] != 0) n++;
		return n;
	}

	/** Returns the number of pixels of the given colour. */
	static int count(BufferedImage im, int rgb) {
		int n = 0;
		for (int i = 0; i < im.getWidth(); i++)
			for (int j = 0; j < im.getHeight(); j++)
				if (im.getRGB(i, j) == rgb) n++;
		return n;
	}

	@Test
	public void rectanglePressPicksBrightPixelsUnderFrame() {
		m.unicorn.rect.setSelectedItem("Rectangle");
		Graphics g = m.unicorn.image.getGraphics();
		g.setColor(Color.black);
		// the left half of the 28x28 sample 114..141 around (128, 128)
		g.fillRect(100, 100, 28, 60);
		mouse(MouseEvent.MOUSE_PRESSED, 128, 128);
		int[][][] picked = m.unicorn.getrgbMatrix();
		for (int i = 0; i < 256; i++)
			for (int j = 0; j < 256; j++)
				assertEquals(i >= 128 && i < 142 && j >= 114 && j < 142, picked[i][j][0] != 0);
		// panel pixel 228 is image column 236, 20 pixels from the right edge
		mouse(MouseEvent.MOUSE_PRESSED, 228, 128);
		assertEquals(14*28 + 28*28, picks());
	}

	@Test
	public void lineDragMovesLens() {
		mouse(MouseEvent.MOUSE_PRESSED, 128, 128);
		// panel pixel (187, 69) is the real point (0.5, 0.5)
		mouse(MouseEvent.MOUSE_DRAGGED, 187, 69);
		double s[] = m.sourCoord(new double[] {0, 1.5, 0.5});
		assertArrayEquals(new double[] {0, 1, 0.5}, s, 1e-9);
	}

	@Test
	public void copyShowsPicksOnSynth() {
		rectangle(128);
		m.synth.copyButton.doClick();
		assertEquals(28*28, count(m.synth.image, GREY));
		// a Synth run after Copy leaves the picks alone
		m.synth.synthButton.doClick();
		assertEquals(28*28, picks());
	}

	@Test
	public void sourceAveragesPicksAndDotsCentroid() {
		rectangle(128);
		m.synth.reconstButton.doClick();
		int cells = 0;
		for (int[][] col : m.synthimg.getAveragePix())
			for (int[] cell : col)
				if (cell[0] > 0) {
					assertEquals(GREY, cell[1]);
					cells++;
				}
		assertTrue(cells > 0);
		// light grey every other column, above the lens where cells take several picks
		Graphics g = m.unicorn.image.getGraphics();
		g.setColor(Color.lightGray);
		for (int i = 100; i < 160; i += 2) g.drawLine(i, 0, i, 80);
		mouse(MouseEvent.MOUSE_PRESSED, 128, 40);
		// a second Source without Reset gives the same averages
		m.synth.reconstButton.doClick();
		m.synth.reconstButton.doClick();
		int mixed = 0, hits = 0;
		for (int[][] col : m.synthimg.getAveragePix())
			for (int[] cell : col)
				if (cell[0] > 0) {
					hits += cell[0];
					int c = cell[1];
					assertEquals(0xFF, c>>>24);
					assertEquals(c>>16 & 0xFF, c>>8 & 0xFF);
					assertEquals(c>>16 & 0xFF, c & 0xFF);
					if (c != GREY && c != 0xFFC0C0C0) mixed++;
				}
		assertTrue(mixed > 0);
		assertEquals(picks(), hits);
		assertTrue(count(m.unicorn.image, WHITE) > 0);
	}

	@Test
	public void sourceDotStaysOnSideOfPicks() {
		// picks well above the lens centre, beyond the Einstein radius
		rectangle(40);
		m.synth.reconstButton.doClick();
		BufferedImage im = m.unicorn.image;
		for (int i = 0; i < 256; i++)
			for (int j = 0; j < 256; j++)
				if (im.getRGB(i, j) == WHITE) assertTrue(j < 128);
		assertTrue(count(im, WHITE) > 0);
	}

	@Test
	public void synthRebuildsImageFromSourcePlane() {
		rectangle(40);
		int[][][] picked = m.unicorn.getrgbMatrix();
		m.synth.reconstButton.doClick();
		m.synth.synthButton.doClick();
		for (int i = 0; i < 256; i++)
			for (int j = 0; j < 256; j++)
				if (picked[i][j][0] != 0) assertEquals(GREY, m.synth.image.getRGB(i, j));
	}

	@Test
	public void resetClearsPicksSourceAndRebuilt() {
		rectangle(128);
		m.synth.reconstButton.doClick();
		m.synth.synthButton.doClick();
		m.synth.resetButton.doClick();
		assertEquals(0, picks());
		for (int[][] col : m.synthimg.getAveragePix())
			for (int[] cell : col)
				assertArrayEquals(new int[2], cell);
		assertEquals(256*256, count(m.synthimg.image, BLACK));
		assertEquals(256*256, count(m.synth.image, BLACK));
	}

	@Test
	public void choosingOtherImageReloadsIt() {
		m.unicorn.image.getGraphics().fillRect(0, 0, 256, 256);
		m.unicorn.choice.setSelectedItem("Q0047V.gif");
		assertEquals(256*256, count(m.unicorn.image, GREY));
	}

}
