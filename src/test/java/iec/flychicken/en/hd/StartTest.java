package iec.flychicken.en.hd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StartTest extends GameTest {
	@Test
	public void logosAreRevealedAndHiddenThenTheMenuAnimates() throws Exception {
		// the game thread has already run part of the logos: let its last step end (the logo
		// pauses 1200 ms at full view), then play them from the state the constructor sets
		Thread.sleep(1300);
		sc.menu.top = 1;
		sc.menu.show = true;
		Menu.status = 21;
		int[] colours = { 0xffe63946, 0xff457b9d };
		for (int logo = 21; logo <= 22; logo++) {
			assertEquals(logo, Menu.status);
			while (sc.menu.top < 15)
				steps(1);
			// every cell revealed
			int all = shown(colours[logo - 21]);
			assertTrue(all > 60);
			while (sc.menu.top > 1)
				steps(1);
			// then covered by white again, all but the cells whose threshold is 0 or 1 (1 in 8)
			assertTrue(shown(colours[logo - 21]) < all / 2);
			// This step after hiding moves the status to the next logo, and after the second logo
			// to 0.
			steps(1);
		}
		assertEquals(0, Menu.status);
		assertEquals(0, sc.status);
		int spider = sc.menu.zhizhuy, eye = sc.menu.eyeindex;
		steps(1);
		// A single step must move both the spider and the eye.
		assertTrue(sc.menu.zhizhuy != spider && sc.menu.eyeindex != eye);
		// the main menu's background, not the logo's white
		assertEquals(0xff0b3c5d, pixel(400, 470));
	}

	@Test
	public void aScreenUpTo1280WideIsLaidOutWideAndScaledUp() {
		RuntimeEnvironment.setQualifiers("w1280dp-h720dp");
		controller.get().sizeEvent();
		int width = Set.width, height = Set.height;
		float scale = SetValues.scaleTimeX;
		// the next start sizes the layout again, but leaves the scale
		SetValues.scaleTimeX = SetValues.scaleTimeY = 1;
		// The layout width times the X scale must fill the 1280 screen.
		assertEquals(1280, width * scale, 0.01);
		assertEquals(540, height);
	}

	/** How many points of a grid over the logo show its colour. */
	int shown(int colour) {
		int n = 0;
		draw();
		// The grid is 20 columns by 10 rows, 200 points in all, so "over 60" means almost a third
		// of them.
		for (int x = 240; x < 560; x += 16)
			for (int y = 160; y < 320; y += 16)
				if (screen.getPixel(x, y) == colour)
					n++;
		return n;
	}
}
