/*
 * JUnit tests that run the Processing sketch in its own window, feed it synthetic left-button
 * mouse events, and check both its fields (each candle's lit flag, the says list) and the pixels
 * it draws. The helpers wait on frameCount so the sketch can advance, then stop drawing with
 * noLoop before reading the canvas, so fields and pixels are compared at a steady moment.
 */
import static org.junit.Assert.*;

import java.awt.event.MouseEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

import processing.core.PApplet;
import processing.core.PImage;

public class happy4bdgtTest {

	@Rule
	public Timeout timeout = Timeout.seconds(60);

	happy4bdgt sketch = new happy4bdgt();

	@Before
	public void start() throws Exception {
		PApplet.runSketch(new String[] { "--bgcolor=#D4D0C8", "happy4bdgt" }, sketch);
		frames(5);
	}

	@After
	public void stop() {
		sketch.dispose();
		sketch.frame.dispose();
	}

	void mouse(int id, int x, int y) {
		sketch.dispatchEvent(new MouseEvent(sketch, id, System.currentTimeMillis(),
				MouseEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	void hold(int x, int y) throws Exception {
		mouse(MouseEvent.MOUSE_PRESSED, x, y);
		frames(3);
		mouse(MouseEvent.MOUSE_RELEASED, x, y);
		frames(3);
	}

	void frames(int n) throws Exception {
		sketch.loop();
		// loop() comes first because frame() may have stopped drawing; without it frameCount would
		// never rise and the wait would run into the 60-second timeout.
		for (int end = sketch.frameCount + n; sketch.frameCount < end;) Thread.sleep(10);
	}

	// Stops the sketch between two frames and copies what it drew.
	PImage frame() throws Exception {
		sketch.noLoop();
		Thread.sleep(100);
		return sketch.get();
	}

	boolean flameSeen(happy4bdgt.Candle c) throws Exception {
		for (int i = 0; i < 10; i++) {
			frames(1);
			PImage f = frame();
			// Scans a box 10 pixels wide and 21 tall above the candle for a pixel with red over
			// 200 and blue under 100; sampling up to ten fresh frames means one frame without such
			// a pixel does not fail the check.
			for (int x = (int) c.x - 4; x <= c.x + 5; x++)
				for (int y = (int) c.y - 26; y < c.y - 5; y++)
					if (sketch.red(f.get(x, y)) > 200 && sketch.blue(f.get(x, y)) < 100) return true;
		}
		return false;
	}

	void assertLit(boolean... lit) throws Exception {
		for (int i = 0; i < 4; i++) {
			assertEquals(lit[i], sketch.candles.get(i).lit);
			assertEquals(lit[i], flameSeen(sketch.candles.get(i)));
		}
	}

	@Test
	public void startsWithACakeAndFourLitCandles() throws Exception {
		assertEquals(250, sketch.width);
		assertEquals(250, sketch.height);
		PImage f = frame();
		assertEquals(sketch.color(200), f.get(5, 5));
		assertEquals(sketch.color(255), f.get(125, 170));
		assertEquals(sketch.color(240, 160, 160), f.get(25, 150));
		int[] at = { 50, 25, 100, 35, 150, 35, 175, 25 };
		for (int i = 0; i < 8; i += 2)
			assertEquals(sketch.color(255, 0, 0), f.get(at[i] + 5, at[i + 1] + 40));
		assertLit(true, true, true, true);
		assertTrue(sketch.says.isEmpty());
	}

	@Test
	public void holdingTheMouseOnAWickTipPutsThatCandleOutForGood() throws Exception {
		mouse(MouseEvent.MOUSE_MOVED, 105, 30);
		frames(3);
		hold(125, 170);
		hold(240, 240);
		hold(105, 41);
		// The clicks on the cake, the corner and (105, 41) all miss, so every candle is still lit;
		// only (112, 36) hits.
		assertLit(true, true, true, true);
		hold(112, 36);
		frames(5);
		assertLit(true, false, true, true);
	}

	@Test
	public void greetingsPileUpOnceAllCandlesAreOut() throws Exception {
		hold(55, 20);
		hold(105, 30);
		hold(155, 30);
		frames(5);
		assertTrue(sketch.says.isEmpty());
		hold(180, 20);
		int n = sketch.says.size();
		assertTrue(n > 0);
		frames(5);
		// Greetings keep being added after the last candle goes out, at least five more within
		// five frames.
		assertTrue(sketch.says.size() >= n + 5);
		happy4bdgt.Say s;
		PImage f;
		// Waits until the newest greeting's y is at least 20, then checks that its colour appears
		// in the 20 by 16 pixel box ending at that y.
		do {
			frames(1);
			f = frame();
			s = sketch.says.get(sketch.says.size() - 1);
		} while (s.y < 20);
		boolean drawn = false;
		for (int x = (int) s.x; x < s.x + 20; x++)
			for (int y = (int) s.y - 15; y <= s.y; y++)
				drawn |= f.get(x, y) == s.c;
		assertTrue(drawn);
	}
}
