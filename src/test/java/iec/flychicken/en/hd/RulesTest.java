/*
 * Checks the pieces that runs rest on, mostly without playing a stage. These are map parsing and
 * joining, pixel collision, digit widths and text wrapping. They also cover the random draws, the
 * Ultimate Test stage choice, the score encoding, obstacle failures, the results stars and coin
 * formations. Most tests build objects directly; two open stage 10 first for the state a run sets
 * up.
 */
package iec.flychicken.en.hd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/** The rules the jobs rest on. */
public class RulesTest extends GameTest {
	@Test
	public void mapsParseIntoRowsAndThreeJoinIntoOne() {
		// A map is ';'-separated rows of comma-separated numbers; the empty pieces at both ends
		// give no rows.
		assertArrayEquals(new int[][] { { 300, 1 }, { 421, 10 } }, txtStream.read2(";300,1;421,10;"));
		int[][] one = txtStream.read2(txtStream.readFile("map/1.txt"));
		int[][] two = txtStream.read2(txtStream.readFile("map/2.txt"));
		int[][] three = txtStream.read2(txtStream.readFile("map/3.txt"));
		// read3File joins three files so that each file's rows follow the last row of the one
		// before, checked at both seams.
		int[][] all = txtStream.read2(txtStream.read3File("map/1.txt", "map/2.txt", "map/3.txt"));
		assertEquals(one.length + two.length + three.length, all.length);
		assertArrayEquals(one[one.length - 1], all[one.length - 1]);
		assertArrayEquals(two[0], all[one.length]);
		assertArrayEquals(three[three.length - 1], all[all.length - 1]);
		// Every stage map, 1 to 21, has at least Obstacle.Maxnum rows.
		for (int s = 1; s <= 21; s++)
			assertTrue(txtStream.read2(txtStream.readFile("map/" + s + ".txt")).length >= Obstacle.Maxnum);
	}

	@Test
	public void collisionBoxesOverlapOnlyWhereBothArePainted() {
		Bitmap half = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		for (int x = 5; x < 10; x++)
			for (int y = 0; y < 10; y++)
				half.setPixel(x, y, Color.RED);
		Bitmap full = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
		full.eraseColor(Color.BLUE);
		Sprite sprite = new Sprite(half, 10, 10);
		// getCol returns the overlap of two x, y, w, h boxes. 0..10 and 5..15 meet in 5, 5, 5, 5,
		// and boxes that only touch at x 10 give all zeros.
		assertArrayEquals(new int[] { 5, 5, 5, 5 }, sprite.getCol(new int[] { 0, 0, 10, 10 }, new int[] { 5, 5, 10, 10 }));
		assertArrayEquals(new int[4], sprite.getCol(new int[] { 0, 0, 10, 10 }, new int[] { 10, 0, 10, 10 }));
		// the other box covers only the sprite's transparent left half, then its painted half
		assertFalse(sprite.collidesWith(full, -7, 0, true));
		assertTrue(sprite.collidesWith(full, -7, 0, false));
		assertTrue(sprite.collidesWith(full, -3, 0, true));
		// SimpleSprite answers the same box and pixel tests, with width and height passed in.
		SimpleSprite simple = new SimpleSprite(sprite);
		assertArrayEquals(new int[] { 5, 5, 5, 5 }, simple.getCol(new int[] { 0, 0, 10, 10 }, new int[] { 5, 5, 10, 10 }));
		assertFalse(simple.collidesWith(full, -7, 0, 10, 10, true));
		assertTrue(simple.collidesWith(full, -3, 0, 10, 10, true));
		// At x 20 its box no longer meets the bitmap at -3, which spans 0..7.
		simple.setPosition(20, 0);
		assertFalse(simple.collidesWith(full, -3, 0, false));
		// two obstacles on one sheet, a clear frame and a painted one: each is tested with its own
		// frame, whichever of them was painted last
		Bitmap sheet = Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888);
		for (int x = 10; x < 20; x++)
			for (int y = 0; y < 10; y++)
				sheet.setPixel(x, y, Color.RED);
		Sprite shared = new Sprite(sheet, 10, 10);
		SimpleSprite clear = new SimpleSprite(shared), painted = new SimpleSprite(shared);
		// Frame 1 is the sheet's painted right half.
		painted.setFrame(1);
		painted.paint(new Canvas(screen), null);
		assertFalse(sprite.collidesWith(clear, true));
		// Each SimpleSprite is tested with its own frame, though both share one Sprite.
		assertTrue(sprite.collidesWith(painted, true));
		clear.paint(new Canvas(screen), null);
		// Painting the clear sprite last does not change the frame the painted one is tested with.
		assertTrue(painted.collidesWith(full, 0, 0, 10, 10, true));
	}

	@Test
	public void numbersAreCutFromTheStripAtTheTableOffsets() {
		// A blank strip is enough: widths come from the offset table, not from pixels.
		FontNumber font = new FontNumber(Bitmap.createBitmap(375, 48, Bitmap.Config.ARGB_8888));
		// the 480-high table: digit n spans offset[n] to offset[n+1]
		assertArrayEquals(new float[] { 43, 23 }, font.getLength(1), 0);
		assertArrayEquals(new float[] { 0, 0 }, font.getLength(10), 0);
		Canvas c = new Canvas(screen);
		// drawNumberAt returns the width it drew: 1234 is 23 + 42 + 34 + 36, and a lone 0 is 43.
		assertEquals(23 + 42 + 34 + 36, font.drawNumberAt(c, 1234, 0, 0, null, 1));
		assertEquals(43, font.drawNumberAt(c, 0, 0, 0, null, 1));
		// padded to four places: 0007
		assertEquals(3 * 43 + 41, font.drawNumberAt(c, 7, 0, 0, null, 1, 3));
	}

	@Test
	public void randomNumbersStayWithinBothBoundsAndTextWrapsToItsWidth() {
		Set<Integer> seen = new HashSet<Integer>();
		// Over 300 draws each of 3, 4 and 5 turns up, so both bounds are inclusive.
		for (int i = 0; i < 300; i++)
			seen.add(Func.getRandom(3, 5));
		assertEquals(Set.of(3, 4, 5), seen);
		// Bounds given the wrong way round give 0.
		assertEquals(0, Func.getRandom(5, 3));
		String text = "one two three four five six seven eight\nnine";
		Vector<String> lines = Func.getSubsection(text, 120, " ");
		// broken after a space or at the new line, which is dropped
		assertTrue(lines.size() > 3);
		assertEquals(text.replace("\n", ""), String.join("", lines));
		assertEquals("nine", lines.lastElement());
		assertTrue(lines.get(lines.size() - 2).endsWith("eight"));
		for (String line : lines)
			assertTrue(line, Func.mTextPaint.measureText(line) <= 120);
		for (String line : lines.subList(0, lines.size() - 2))
			assertTrue(line, line.endsWith(" "));
		// what is left is as long as the line before, but of wider letters
		Func.mTextPaint.setTextSize(SetValues.Fontsize);
		int narrow = (int) Func.mTextPaint.measureText("iiiiii") + 1;
		for (String line : Func.getSubsection("iiiiiiWWWWWW", narrow, ""))
			assertTrue(line, (int) Func.mTextPaint.measureText(line) <= narrow);
	}

	@Test
	public void ultimateStagesAreThreeDistinctOfTenToTwentyOne() {
		for (int k = 0; k < 50; k++) {
			// Each round starts from an empty snum and fills its three slots in order.
			sc.menu.snum = new int[3];
			for (int i = 0; i < 3; i++)
				sc.menu.getRendomstage(i);
			Set<Integer> s = new HashSet<Integer>();
			for (int n : sc.menu.snum) {
				assertTrue(n >= 10 && n <= 21);
				s.add(n);
			}
			assertEquals(3, s.size());
		}
	}

	@Test
	public void scoresKeepTheStarsInTheLastDigitAndStarsComeFromTheTotal() {
		openStage(10);
		// Forcing failure brings up the results, which count stars from totalscore.
		sc.failure = true;
		sc.fjdy = sc.scorey1;
		// stage 10: the reference score is 8000, and a total of 2.1 times it earns 3 stars
		sc.totalscore = 11200;
		// 11200 is 1.4 times 8000, which earns 2 stars.
		steps(40);
		assertEquals(2, sc.over.starnum);
		sc.save();
		// The stored score is the total cut to tens plus the stars: 11200 / 10 * 10 + 2 = 11202.
		// Stage 10 keeps it in slot 9, in memory and as score9.
		assertEquals(11202, Menu.scores[9]);
		assertEquals(11202, Menu.rms.getInt("score9", 0));
		// a lower score does not replace it
		sc.totalscore = 5000;
		sc.save();
		assertEquals(11202, Menu.scores[9]);
		sc.over.initOver();
		// initOver resets the results so the stars count again; 40000 is 5 times 8000, which earns
		// 3.
		sc.totalscore = 40000;
		steps(40);
		assertEquals(3, sc.over.starnum);
	}

	@Test
	public void obstaclesEndARunByTypeAndThrowTheFishTowardTheirEdge() {
		openStage(10);
		int[][] map = new int[10][];
		for (int t = 1; t <= 10; t++)
			map[t - 1] = new int[] { 100, t };
		// One row per type, 1 to 10, all at 100; Obstacle[0] picks the row tested.
		Obstacle o = new Obstacle(map, 10);
		for (int t = 1; t <= 10; t++) {
			o.Obstacle[0] = t - 1;
			// Types 6 to 9 give a failure of 0, and every other type gives 1.
			assertEquals("type " + t, t >= 6 && t <= 9 ? 0 : 1, o.failure(0));
			boolean floor = t == 4 || t == 5 || t == 8 || t == 9;
			// faily is the screen height for types 4, 5, 8 and 9, and 0 for the others.
			assertEquals("type " + t, floor ? MainCanvas.height : 0, o.faily(0));
		}
	}

	@Test
	public void resultStarsGrowOneAfterAnotherThenTheBadgeShows() {
		// logic takes the earned star count; here 2, with no stage behind it.
		OverCanvas over = new OverCanvas();
		for (int i = 0; i < 5; i++)
			over.logic(2);
		// Five ticks grow the first star to full size before it is counted.
		assertEquals(1f, over.starscale[0], 0.001);
		assertEquals(0, over.starnum);
		for (int i = 0; i < 3; i++)
			over.logic(2);
		// Three more ticks count it, but the badge is not shown yet.
		assertEquals(1, over.starnum);
		assertFalse(over.shownhs);
		for (int i = 0; i < 8; i++)
			over.logic(2);
		assertEquals(2, over.starnum);
		// The third star's scale stays 0, since only 2 stars were earned.
		assertEquals(0f, over.starscale[2], 0);
		over.logic(2);
		assertTrue(over.shownhs);
		OverCanvas most = new OverCanvas();
		for (int i = 0; i < 40; i++)
			most.logic(7);
		// With 7 earned, the count stops at 3 stars.
		assertEquals(3, most.starnum);
	}

	@Test
	public void coinFormationsAreTwelveCoinsThatRestartUntilUsedUp() {
		Bitmap coin = Bitmap.createBitmap(30, 120, Bitmap.Config.ARGB_8888);
		corn c = new corn(coin, 700, 440);
		assertEquals(12, c.Maxnum);
		Set<String> places = new HashSet<String>();
		for (int i = 0; i < c.Maxnum; i++) {
			// Each of the 12 coins starts at or right of width - 120, each at its own place.
			assertTrue(c.cornx[i] >= -120 + MainCanvas.width);
			places.add(c.cornx[i] + "," + c.corny[i]);
		}
		assertEquals(12, places.size());
		// cornsetnum counts the formations left, starting at 2. When the first formation passes it
		// drops to 1, and coin 0, though taken, is placed again near the right edge.
		c.cornstart = true;
		c.getcorn[0] = true;
		for (int f = 0; f < 200 && c.cornsetnum == 2; f++)
			c.logic();
		assertEquals(1, c.cornsetnum);
		assertTrue(c.cornx[0] >= MainCanvas.width - 60);
		for (int f = 0; f < 200 && c.cornsetnum == 1; f++)
			c.logic();
		// The second formation brings it to 0.
		assertEquals(0, c.cornsetnum);
	}
}
