/*
 * Runs the game's front-end screens: two logo reveals, the animated main menu, a volume page, a
 * scrolling help text and a three-page stage picker. A single static status value selects what
 * drawBack, drawOther, drawSoftkey, Logic, menuKey and the pointer handlers do, so each handler is
 * a switch on it. The constructor fills the logo mask with random values, reads stored scores and
 * unlock levels from SharedPreferences, and loads bitmaps chosen by screen width before setting
 * status to MainMenu. Most bitmaps are sprite strips: one frame is shown by clipping to a cell and
 * drawing the strip shifted left by a multiple of the cell width. Picking a stage sets stagenum
 * and xunhuan and hands control on by setting MC.status to 12.
 */
package iec.flychicken.en.hd;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import iec.fishescape.en.hd.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class Menu {
	/**
	 * Values for the static status field. Music, Help and Mode also pick rows of the menu strip in
	 * drawOther through status - 2: Music is row 0, Help row 1, Mode row 2.
	 */
	static final int MainMenu = 0;
	final int Newgame = 1, Music = 2, Help = 3, Mode = 4;
	final int Sound = 19, Loading = 20, Logo1 = 21, Logo2 = 22;
	/**
	 * Each LogoArray cell gets Func.getRandom(0, 15) in the constructor; drawOther covers the
	 * cells whose value exceeds top with white, so the logo appears and disappears patchily as top
	 * counts up and back down.
	 */
	final int LogoCol = SetValues.LogoCol, LogoRow = SetValues.LogoRow,
			LogoArray[][] = new int[LogoRow][LogoCol];

	final int menuV = 0;
	int menuId = 1;
	final int maxHl = 2;

	/**
	 * Negative key codes handled by menuKey; the pointer handlers call menuKey with these same
	 * codes to reuse its logic for taps.
	 */
	static final int KEY_UP = -1;
	static final int KEY_DOWN = -2;
	static final int KEY_LEFT = -3;
	static final int KEY_RIGHT = -4;
	static final int KEY_FIRE = -5;

	static final int SOFT_L = -6;
	static final int SOFT_R = -7;
	static final int SOFT_C = -8;
	static final int SOFT_BACK = -11;

	/**
	 * Set in loadRes1 from the menuStr bitmap: row height is a seventh of its height, line height
	 * a quarter. They are read by drawMenuStr.
	 */
	int menuH, menuW, menuLH;
	/**
	 * Eased back to 0 by menuRate on each MainMenu Logic tick, from either side; 20 becomes 12,
	 * then 4, then 0.
	 */
	int menuOff = 0;
	int menuRate = 8;
	final int menuStrY = SetValues.menuStrY;
	int hlId = 0;
	/**
	 * Static, so the current screen is shared by every Menu instance and survives making a new one
	 * until the constructor resets it.
	 */
	static int status;

	Bitmap sound;
	Bitmap softiconback;
	Bitmap mainicon;
	Bitmap mainback;
	Bitmap mainhua;
	Bitmap eye;
	Bitmap mainstr;
	Bitmap menuStr;
	/**
	 * Sound-effect level, static so other code can read it without this instance; the main-menu
	 * effects icon sets it to 0 or 4.
	 */
	static int XVol = 6;
	Bitmap dot;
	Bitmap menu;
	Bitmap back;
	Bitmap logo1;
	Bitmap logo2;
	/**
	 * Spider position and per-tick step, starting at height/8 and height/160; with height 480 that
	 * is y 60 and 3 pixels per tick.
	 */
	int zhizhuy;
	int zhizhuspeed;
	Bitmap zhizhu;
	/**
	 * Scale for the star frames on stage cells, set in loadRes to (mode.getWidth() / 12) / (2 *
	 * xingxingW). A drawn star is therefore half of mode.getWidth()/12 wide: a 1680-pixel strip
	 * with 40-pixel stars gives 1.75 and 70 pixels.
	 */
	float minscale = 0.0f;
	int xingxingx = SetValues.xingxingx;
	int xingxingW;
	int xingxingH;
	int numW;
	int numH;
	Bitmap xingxing;
	Bitmap modekuang;
	Bitmap ultimate;
	/**
	 * Vol runs 0..maxVol and is shown as six segments; the music level passed to MC.music is Vol *
	 * 100 / maxVol, so 3 gives 50.
	 */
	int Vol = 3, maxVol = 6;
	/**
	 * modex is the horizontal scroll offset of the stage pages, moved modespeed (width/40) per
	 * tick. modeye is the page index 0..2, whose target offset Logic computes.
	 */
	int modex = 0, modenum = 22, modespeed = Set.width / 40, modeye = 0;
	/**
	 * Scroll-in-progress flags: moder moves pages left toward a higher modeye, model moves them
	 * right. Logic clears them on arrival, and stage taps are ignored while either is set.
	 */
	boolean model = false, moder = false;
	/**
	 * Static star records, one per stage slot and stored as "score" + index. Only scores[i] % 10
	 * is read here, as the number of filled stars. Slots 0..8 belong to page 0 and 9..20 to page
	 * 1.
	 */
	static int[] scores = new int[22];
	Map<String, Object> gameFeedSettings = new HashMap<String, Object>();
	Bitmap mode;
	Bitmap num;
	/**
	 * Keyboard cursor over the 3x3 grid, with 11 as an extra position reached from 8; menuKey
	 * moves it.
	 */
	int modeselect = 0;
	/**
	 * Highest unlocked cell index on page 0 and page 1. Cells above it draw the lock frame and
	 * ignore taps, and with no stored value only cell 0 is open.
	 */
	int lock1 = 0, lock2 = 0;
	/**
	 * True when a random run was started from the last page, false when a single stage was picked.
	 */
	boolean xunhuan = false;
	/**
	 * While true, SOFT_R on the Mode page clears it instead of leaving, and up, down, SOFT_L and
	 * stage taps are ignored.
	 */
	boolean fv = false;
	int backindex;
	int eyeindex;
	/**
	 * 0/1 offsets added to the music and effects icon frames in mainicon, flipped by taps on those
	 * icons.
	 */
	int yinyue = 0;
	int yinxiao = 0;
	/**
	 * Time stamp taken when the second logo finishes.
	 */
	long loadingstart = 0;
	/**
	 * Logo reveal counter: top climbs to 15 while show is true, then falls to 0; see showLogo.
	 */
	boolean show = true;
	int top = 1;
	/**
	 * Preferences file "flychicken" opened in mode 0 (private) when the class is initialised.
	 * GameMID.gm must already be set by then, or class loading fails.
	 */
	public static SharedPreferences rms = GameMID.gm.getSharedPreferences(
			"flychicken", 0);
	/**
	 * One editor is shared: saveScores only stages values in it, and they reach storage when
	 * savelock calls commit.
	 */
	SharedPreferences.Editor editor = rms.edit();
	Bitmap arrow;
	/**
	 * Y of the last help drag point; -1 means no drag is in progress, and pointerReleased resets
	 * it.
	 */
	int startY = -1;

	MainCanvas MC;

	int aSaveX = 0;
	int aSaveX2 = 0;
	int aSaveY = 0;
	/**
	 * Three distinct stage numbers drawn for a random run by getRendomstage.
	 */
	int[] snum;

	/**
	 * Stage to start: 1..9 from page 0, 10..21 from page 1, or a random value for the last page.
	 */
	int stagenum = 1;
	int maxstagenum = 21;

	/**
	 * All loaders run here, because the draw methods use the bitmaps without null checks. Scores
	 * and locks are read before any drawing, so the first frame already shows stars and lock
	 * frames.
	 */
	Menu(MainCanvas can) {
		MC = can;
		snum = new int[3];
		zhizhuy = Set.height / 8;
		zhizhuspeed = Set.height / 160;
		backindex = 0;
		eyeindex = 0;
		for (int i = LogoCol - 1; i >= 0; i--)
			for (int j = LogoRow - 1; j >= 0; j--)
				LogoArray[j][i] = Func.getRandom(0, 15);
		readScores();
		readlock();
		loadRes1();
		loadRes();
		status = MainMenu;
	}

	/**
	 * Help text split into display lines when Help opens; stringYOff is how many pixels the text
	 * has been scrolled up.
	 */
	Vector<String> s = new Vector<String>();
	int stringYOff = 0;
	/**
	 * The screen size is captured once from Set, so later changes to Set.width or Set.height are
	 * not seen here.
	 */
	int stringRate = SetValues.stringRate, textW = SetValues.textW,
			textH = SetValues.textH, width = Set.width, height = Set.height;

	/**
	 * Paints the background layer. MainMenu and Sound share the animated main scene, Loading
	 * paints nothing, and every other status gets the plain back image stretched from the origin.
	 */
	void drawBack(Canvas g, Paint p) {
		int w, h, x, y;
		switch (status) {
		case Sound:
		case MainMenu:
			g.save();
			g.clipRect(0, 0, width, height);
			g.drawBitmap(mainback, 0, 0, p);
			g.restore();
			// mainicon has five frames. The bottom icon shows frame 4, the next frame 2 + yinyue
			// and the top frame yinxiao, each icon 1.5 heights above the previous. With width 800
			// and 64-pixel cells, x is 720, leaving a quarter cell of margin.
			w = mainicon.getWidth() / 5;
			h = mainicon.getHeight();
			x = width - w * 5 / 4;
			y = height - h;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			g.drawBitmap(mainicon, x - w * 4, y, p);
			g.restore();
			g.save();
			y -= h * 3 / 2;
			g.clipRect(x, y, x + w, y + h);
			g.drawBitmap(mainicon, x - w * 2 - yinyue * w, y, p);
			g.restore();
			g.save();
			y -= h * 3 / 2;
			g.clipRect(x, y, x + w, y + h);
			g.drawBitmap(mainicon, x - yinxiao * w, y, p);
			g.restore();
			// The spider strip has two frames: frame 0 while backindex is 16..31, frame 1 while it
			// is 0..15.
			w = zhizhu.getWidth() / 2;
			h = zhizhu.getHeight();
			x = width - w * 7 / 4;
			y = zhizhuy;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			if (backindex / 2 >= 8) {
				g.drawBitmap(zhizhu, x, y, p);
				g.restore();
			} else {
				g.drawBitmap(zhizhu, x - w, y, p);
				g.restore();
			}
			w = mainstr.getWidth();
			h = mainstr.getHeight();
			x = w / 10 + SetValues.mainStrX;
			y = SetValues.mainStrY;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			g.drawBitmap(mainstr, x, y, p);
			g.restore();
			// Two-row flower strip: the top row while backindex is at most 24, the bottom row
			// after that. Both later branches draw the same row.
			w = mainhua.getWidth();
			h = mainhua.getHeight() / 2;
			x = 0;
			y = height - h - height / 10;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			if (backindex <= 24)
				g.drawBitmap(mainhua, x, y, p);
			else if (backindex > 24 && backindex <= 28) {
				g.drawBitmap(mainhua, x, y - h, p);
			} else {
				g.drawBitmap(mainhua, x, y - h, p);
			}
			g.restore();
			// Two-row eye strip: the bottom row for eyeindex 0..4 and 8..10, the top row
			// otherwise, so each 40-tick cycle shows the bottom row twice.
			w = eye.getWidth();
			h = eye.getHeight() / 2;
			x = (width - w) * 3 / 4 + SetValues.eyeX;
			y = (height - h) * 1 / 18 + SetValues.eyeY + menuStr.getHeight() / 2;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			if ((eyeindex <= 4) || (eyeindex > 7 && eyeindex <= 10))
				g.drawBitmap(eye, x, y - h, p);
			else {
				g.drawBitmap(eye, x, y, p);
			}
			g.restore();
			break;
		case Loading:

			break;
		default:
			g.save();
			g.clipRect(0, 0, width, height);
			g.drawBitmap(back, 0, 0, p);
			g.restore();
			break;
		}
	}

	/**
	 * Draws frame 4 of the seven-frame soft-key strip in the bottom-right corner on sub-pages. The
	 * SOFT_R tap boxes in the pointer handlers use the same cell.
	 */
	void drawSoftkey(Canvas g, Paint p) {
		int w, h, x, y;
		switch (status) {
		case Newgame:
		case Music:
		case Help:
		case Mode:
			w = softiconback.getWidth() / 7;
			h = softiconback.getHeight();
			x = width - w;
			y = height - h;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			g.drawBitmap(softiconback, x - w * 4, y, p);
			g.restore();
			break;

		}
	};

	void drawOther(Canvas g, Paint p) {
		int w, h, x, y;

		switch (status) {
		case MainMenu:
			w = menuStr.getWidth();
			h = menuStr.getHeight();
			// The same position formula is repeated in pointerReleased for the tap that opens
			// Mode, so change both together.
			x = (width - w) * 29 / 36 + SetValues.menuStrX;
			y = (height - h) * 3 / 5 + menuStrY + h;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			g.drawBitmap(menuStr, x, y, p);
			g.restore();
			break;
		case Music:
		case Help:
		case Mode:
			w = menu.getWidth();
			h = menu.getHeight() / 3;
			x = (width - w) / 2;
			y = h + SetValues.menuY;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			// When modeye is nonzero outside Help, only the Mode page at modeye 1 draws a title,
			// using row 0. Otherwise the row is status - 2.
			if (modeye != 0 && status != Help) {
				if (modeye == 1 && status == Mode)
					g.drawBitmap(menu, x, y, p);
			} else
				g.drawBitmap(menu, x, y - (status - 2) * h, p);
			g.restore();
			if (status == Music) {
				w = arrow.getWidth() / 2;
				h = arrow.getHeight();
				// The group is centered on its total width: four arrow cells plus 5.5 volume
				// widths. Six segments spaced one volume width apart, each half a width wide, span
				// exactly that.
				x = (width - (volume.getWidth() * 11 / 2 + w * 4)) / 2;
				y = (height - h) / 2;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(arrow, x, y, p);
				g.restore();
				x += w * 2;
				x += volume.getWidth() * 11 / 2 + w;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(arrow, x - w, y, p);
				g.restore();
				x -= volume.getWidth() * 11 / 2 + w;
				y += (h - volume.getHeight()) / 2;
				w = volume.getWidth() / 2;
				h = volume.getHeight();
				// Filled frame for the first Vol segments, empty frame for the rest; Vol 3 gives
				// three of each.
				for (int i = 0; i < Vol; i++) {
					g.save();
					g.clipRect(x, y, x + w, y + h);
					g.drawBitmap(volume, x, y, p);
					g.restore();
					x += w * 2;
				}
				for (int i = Vol; i < maxVol; i++) {
					g.save();
					g.clipRect(x, y, x + w, y + h);
					g.drawBitmap(volume, x - w, y, p);
					g.restore();
					x += w * 2;
				}
			} else if (status == Mode) {
				// The mode strip has 14 cells: 0..11 are stage faces, 12 the lock face (nudged by
				// modelockOff) and 13 the picture beside the ultimate image. Page 0 is a 3x3 grid
				// stepping w + w/4 across and h*17/15 down.
				w = mode.getWidth() / 14;
				h = mode.getHeight();
				x = (width - w * 4 - w / 2 - w / 6) / 2 + SetValues.modex;
				y = menu.getHeight() / 2 + h * 4 / 5 + SetValues.modey;

				g.save();

				int aw = arrow.getWidth() / 2;
				int ah = arrow.getHeight();
				int ax = x;
				int ax2 = w * 4 + x + w / 2 + w / 6;
				// Vertically centers the page arrows on the middle grid row.
				int ay = h * 17 / 15 + y + (h - ah) / 2;
				// The outer clip is a fixed window; the pages slide through it by modex. Its
				// matching restore comes after the ultimate page.
				g.clipRect(x, y, w * 4 + x + w / 2 + w / 6, h * 3 * 17 / 15
						+ y);
				// Page 0 origin moves with modex, so all three pages scroll together.
				x = (width - w * 3 - w / 2) / 2 + modex + SetValues.modex;
				for (int i = 0; i < 9; i++) {
					g.save();
					g.clipRect(i % 3 * (w / 4 + w) + x, i / 3 * h * 17 / 15
							+ y, i % 3 * (w / 4 + w) + x + w, i / 3 * h * 17
							/ 15 + y + h);
					if (i > lock1) {
						g.drawBitmap(mode, i % 3 * (w / 4 + w) + x - w * 12
								+ SetValues.modelockOff, i / 3 * h * 17 / 15 + y,
								p);
						g.restore();
					} else {
						g.drawBitmap(mode, i % 3 * (w / 4 + w) + x - i * w, i
								/ 3 * h * 17 / 15 + y, p);
						g.restore();
						for (int n = 0; n < 3; n++) {
							g.save();
							// scores[i] % 10 stars use frame 0 and the rest use frame 3. A score
							// of 2 gives two filled stars and one empty. Stars overlap, stepping
							// two thirds of their scaled width.
							if (n < scores[i] % 10)
								g
										.drawBitmap(
												xingxing,
												new Rect(0, 0, xingxingW,
														xingxingH),
												new RectF(
														xingxingx
																+ x
																+ i % 3
																* (w / 4 + w)
																+ minscale * n
																* xingxingW
																* 2.0f / 3.0f,
														i / 3 * h * 17 / 15
																+ y
																+ (h - xingxingH
																		* minscale
																		* 2.0f / 3.0f),
														xingxingx
																+ x
																+ i % 3
																* (w / 4 + w)
																+ minscale * n
																* xingxingW
																* 2.0f / 3.0f
																+ minscale
																* xingxingW,
														i / 3 * h * 17 / 15
																+ y
																+ (h - xingxingH
																		* minscale
																		* 2.0f / 3.0f)
																+ minscale
																* xingxingH), p);
							else
								g
										.drawBitmap(
												xingxing,
												new Rect(xingxingW * 3, 0,
														xingxingW + xingxingW
																* 3,
														xingxingH),
												new RectF(
														xingxingx
																+ x
																+ i % 3
																* (w / 4 + w)
																+ minscale * n
																* xingxingW
																* 2.0f / 3.0f,
														i / 3 * h * 17 / 15
																+ y
																+ (h - xingxingH
																		* minscale
																		* 2.0f / 3.0f),
														xingxingx
																+ x
																+ i % 3
																* (w / 4 + w)
																+ minscale * n
																* xingxingW
																* 2.0f / 3.0f
																+ minscale
																* xingxingW,
														i / 3 * h * 17 / 15
																+ y
																+ (h - xingxingH
																		* minscale
																		* 2.0f / 3.0f)
																+ minscale
																* xingxingH), p);
							g.restore();
						}
					}
				}

				// Page 1 sits about 5w to the right, matching the page stride Logic scrolls by, so
				// one stride brings it into the window.
				x = (width - w * 4 - w / 2) / 2 + modex + SetValues.modex + w
						* 4 + w / 2 + w / 2;
				// A 4x3 grid stepping w + w/6, checked against lock2; its stars come from scores[i
				// + 9].
				for (int i = 0; i < 12; i++) {
					g.save();
					g.clipRect(i % 4 * (w / 6 + w) + x, i / 4 * h * 17 / 15 + y,
							i % 4 * (w / 6 + w) + x + w, i / 4 * h * 17 / 15 + y
									+ h);
					if (i > lock2) {
						g.drawBitmap(mode, i % 4 * (w / 6 + w) + x - w * 12
								+ SetValues.modelockOff, i / 4 * h * 17 / 15 + y,
								p);
						g.restore();
					} else {
						g.drawBitmap(mode, i % 4 * (w / 6 + w) + x - i * w, i
								/ 4 * h * 17 / 15 + y, p);
						g.restore();
						for (int n = 0; n < 3; n++) {
							g.save();
							if (n < scores[i + 9] % 10)
								g
										.drawBitmap(
												xingxing,
												new Rect(0, 0, xingxingW,
														xingxingH),
												new RectF(
														xingxingx
																+ x
																+ i % 4
																* (w / 6 + w)
																+ minscale * n
																* xingxingW
																* 2.0f / 3.0f,
														i / 4 * h * 17 / 15
																+ y
																+ (h - xingxingH
																		* minscale
																		* 2.0f / 3.0f),
														xingxingx
																+ x
																+ i % 4
																* (w / 6 + w)
																+ minscale * n
																* xingxingW
																* 2.0f / 3.0f
																+ minscale
																* xingxingW,
														i / 4 * h * 17 / 15
																+ y
																+ (h - xingxingH
																		* minscale
																		* 2.0f / 3.0f)
																+ minscale
																* xingxingH), p);
							else
								g
										.drawBitmap(
												xingxing,
												new Rect(xingxingW * 3, 0,
														xingxingW + xingxingW
																* 3,
														xingxingH),
												new RectF(
														xingxingx
																+ x
																+ i % 4
																* (w / 6 + w)
																+ minscale * n
																* xingxingW
																* 2.0f / 3.0f,
														i / 4 * h * 17 / 15
																+ y
																+ (h - xingxingH
																		* minscale
																		* 2.0f / 3.0f),
														xingxingx
																+ x
																+ i % 4
																* (w / 6 + w)
																+ minscale * n
																* xingxingW
																* 2.0f / 3.0f
																+ minscale
																* xingxingW,
														i / 4 * h * 17 / 15
																+ y
																+ (h - xingxingH
																		* minscale
																		* 2.0f / 3.0f)
																+ minscale
																* xingxingH), p);
							g.restore();
						}
					}

				}
				// The ultimate page is two strides right. The image is centered, and frame 13 of
				// the mode strip follows it on the right, vertically centered; that is the tap
				// target in pointerReleased.
				x = modex
						+ SetValues.modex
						+ (w * 4 + w / 2 + w / 2)
						* 2
						+ (width - w - ultimate.getWidth()) / 2;
				y = (height - ultimate.getHeight()) / 2;
				g.save();
				g.drawBitmap(ultimate, x, y, p);
				g.restore();
				x += ultimate.getWidth();
				y = (height - h) / 2;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(mode, x - w * 13 + SetValues.modelockOff, y, p);
				g.restore();
				g.restore();
				// Three page dots: frame 0 marks the current modeye, frame 1 the others.
				y = menu.getHeight() / 2 + h + h * 3;
				w = dot.getWidth() / 2;
				h = dot.getHeight();
				x = (width - w * 3) / 2;
				for (int i = 0; i < 3; i++) {
					g.save();
					g.clipRect(x, y, x + w, y + h);
					if (i != modeye)
						g.drawBitmap(dot, x - w, y, p);
					else
						g.drawBitmap(dot, x, y, p);
					g.restore();
					x += w;
				}
				// The left arrow appears on pages 1 and 2 and the right arrow on pages 0 and 1, so
				// neither points past the ends.
				if (modeye == 1 || modeye == 2) {
					g.save();
					g.clipRect(ax - arrow.getWidth() / 2, ay, ax
							- arrow.getWidth() / 2 + aw, ay + ah);
					g.drawBitmap(arrow, ax - arrow.getWidth() / 2, ay, p);
					g.restore();
				}
				if (modeye == 0 || modeye == 1) {
					g.save();
					g.clipRect(ax2, ay, ax2 + aw, ay + ah);
					g
							.drawBitmap(arrow, ax2 - arrow.getWidth() / 2, ay, p);
					g.restore();
				}
				// remembered for hit testing of the page arrows
				aSaveX = ax;
				aSaveY = ay;
				aSaveX2 = ax2;
			} else if (status == Help) {
				// Lines are drawn downward from the text window top minus stringYOff, one Fontsize
				// apart. The clip keeps scrolled lines inside a window textH + 5 pixels tall.
				int i = (width - textW) / 2;
				int j = (height - textH) / 2 + SetValues.textY;
				p.setColor(Color.WHITE);
				h = SetValues.Fontsize;
				j -= stringYOff;
				String tempStr;
				for (int k = 0; k < s.size(); k++) {
					tempStr = s.elementAt(k);
					g.save();
					g.clipRect(0, (height - textH) / 2 + SetValues.textY, width,
							(height - textH) / 2 + SetValues.textY + textH + 5);
					Func.drawString(tempStr, (width - textW) / 2
							+ SetValues.textX, j, g);
					g.restore();
					j += h;
				}
			}
			break;
		case Sound:
			w = sound.getWidth();
			h = sound.getHeight();
			x = (width - w) / 2;
			y = (height - h) / 2;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			g.drawBitmap(sound, x, y, p);
			g.restore();
			break;
		case Logo1:
			// White fill, then the logo, then a white block over every grid cell whose mask value
			// exceeds top. The +1 on each block closes seams left by integer division.
			p.setColor(Color.WHITE);
			g.save();
			g.drawRect(0, 0, width, height, p);
			g.restore();
			x = (width - logo1.getWidth()) / 2;
			y = (height - logo1.getHeight()) / 2;
			g.save();
			g.drawBitmap(logo1, x, y, p);
			g.restore();
			for (int i = LogoCol - 1; i >= 0; i--) {
				for (int j = LogoRow - 1; j >= 0; j--) {
					if (LogoArray[j][i] > top) {
						g.save();
						g.drawRect(logo1.getWidth() * i / LogoCol + x, logo1
								.getHeight()
								* j / LogoRow + y, logo1.getWidth() * i
								/ LogoCol + x + logo1.getWidth() / LogoCol + 1,
								logo1.getHeight() * j / LogoRow + y
										+ logo1.getHeight() / LogoRow + 1, p);
						g.restore();
					}
				}
			}
			break;
		case Logo2:
			p.setColor(Color.WHITE);
			g.save();
			g.drawRect(0, 0, width, height, p);
			g.restore();
			x = (width - logo2.getWidth()) / 2;
			y = (height - logo2.getHeight()) / 2;
			g.save();
			g.drawBitmap(logo2, x, y, p);
			g.restore();
			for (int i = LogoCol - 1; i >= 0; i--) {
				for (int j = LogoRow - 1; j >= 0; j--) {
					if (LogoArray[j][i] > top) {
						g.save();
						g.drawRect(logo2.getWidth() * i / LogoCol + x, logo2
								.getHeight()
								* j / LogoRow + y, logo2.getWidth() * i
								/ LogoCol + x + logo2.getWidth() / LogoCol + 1,
								logo2.getHeight() * j / LogoRow + y
										+ logo2.getHeight() / LogoRow + 1, p);
						g.restore();
					}
				}
			}
			break;
		case Loading:

			break;
		}
	}

	/**
	 * Keyboard actions per screen. The pointer handlers also call it with synthetic codes.
	 * Unlisted keys do nothing.
	 */
	void menuKey(int k) {
		switch (status) {
		case Newgame:
			break;
		case Music:
			switch (k) {
			case KEY_LEFT:
				Vol--;
				if (Vol < 0)
					Vol = 0;
				// mainback is null after releaseRes. In that case volume changes go straight to
				// MC.music, and leaving the page also sets MC.status to 2.
				if (mainback == null) {
					MC.music.setLevel(Vol * 100 / maxVol);
					MC.music.setLooping(true);
				}
				break;
			case KEY_RIGHT:
				Vol++;
				if (Vol > maxVol)
					Vol = maxVol;
				if (mainback == null) {
					MC.music.setLevel(Vol * 100 / maxVol);
					MC.music.setLooping(true);
				}
				break;
			case SOFT_R:
				if (mainback != null)
					status = MainMenu;
				else {
					status = MainMenu;
					MC.status = 2;
				}
				break;
			case KEY_FIRE:
				if (mainback != null)
					status = MainMenu;
				else {
					status = MainMenu;
					MC.status = 2;
				}
				break;
			}
			break;
		case Help:
			switch (k) {
			case SOFT_R:
				if (mainback != null)
					status = MainMenu;
				else {
					status = MainMenu;
					MC.status = 2;
				}
				break;
			}
			break;
		case Mode:
			switch (k) {
			case SOFT_R:
				if (!fv)
					status = MainMenu;
				else
					fv = false;
				break;
			case KEY_LEFT:
				// Left and right wrap within a row (3 to 5, 5 to 3) and do nothing at 11. Up wraps
				// from the top row to the bottom (1 to 7). Down wraps from the bottom row to the
				// top (7 to 1), except that 8 goes to 11 and 11 goes on to 2.
				if (modeselect != 11) {
					if (modeselect % 3 == 0)
						modeselect += 2;
					else
						modeselect--;
				}
				break;
			case KEY_RIGHT:
				if (modeselect != 11) {
					if (modeselect % 3 == 2)
						modeselect -= 2;
					else
						modeselect++;
				}
				break;
			case KEY_UP:
				if (!fv) {
					if (modeselect / 3 == 0)
						modeselect += 6;
					else
						modeselect -= 3;
				}
				break;
			case KEY_DOWN:
				if (!fv) {
					if (modeselect / 3 == 2 && modeselect != 8)
						modeselect -= 6;
					else if (modeselect == 11)
						modeselect -= 9;
					else
						modeselect += 3;
				}
				break;
			case SOFT_L:
				if (!fv)
					MC.status = 12;
				break;
			}
			break;
		case MainMenu:
			break;
		}
	}

	/**
	 * Advances one animation tick for the current screen. The logo screens delegate to showLogo,
	 * and Loading leaves for MainMenu on its first tick.
	 */
	void Logic() {
		switch (status) {
		case MainMenu:
			// backindex cycles 0..31 and drives the spider frame (it changes at 16) and the flower
			// frame (it changes at 24). eyeindex cycles 0..39 and drives the blink.
			backindex++;
			backindex %= 32;
			eyeindex++;
			eyeindex %= 40;
			// the spider swings between a quarter and half of the screen height
			zhizhuy += zhizhuspeed;
			if (zhizhuy < Set.height / 4)
				zhizhuspeed = Math.abs(zhizhuspeed);
			if (zhizhuy > Set.height / 2)
				zhizhuspeed = -Math.abs(zhizhuspeed);
			if (menuOff > 0) {
				menuOff -= menuRate;
				if (menuOff < 0)
					menuOff = 0;
			} else if (menuOff < 0) {
				menuOff += menuRate;
				if (menuOff > 0)
					menuOff = 0;
			}
			break;
		case Mode:
			// Steps modex toward -modeye * stride, where the stride is 4 cells plus two half cells
			// of the mode strip. On reaching or passing it, modex snaps to the exact target. With
			// 100-pixel cells the stride is 500, and at width 800 a page change takes 25 ticks.
			if (moder) {
				if (modex > -modeye
						* (mode.getWidth() * 4 / 14 + mode.getWidth() / 14 / 2 + mode
								.getWidth()
								/ 14 / 2)) {
					modex -= modespeed;
				} else {
					moder = false;
					modex = -modeye
							* (mode.getWidth() * 4 / 14 + mode.getWidth() / 14
									/ 2 + mode.getWidth() / 14 / 2);
				}
			}
			if (model) {
				if (modex < -modeye
						* (mode.getWidth() * 4 / 14 + mode.getWidth() / 14 / 2 + mode
								.getWidth()
								/ 14 / 2)) {
					modex += modespeed;
				} else {
					model = false;
					modex = -modeye
							* (mode.getWidth() * 4 / 14 + mode.getWidth() / 14
									/ 2 + mode.getWidth() / 14 / 2);
				}
			}
			break;
		case Loading:
			status = MainMenu;
			break;
		case Logo1:
		case Logo2:
			showLogo();
			break;
		}
	}

	/**
	 * Clips a menu-strip row at y to the window from menuStrY to menuStrY + menuLH*2 + menuH.
	 * There is one case for a row starting above the window, one for a row ending below it, and
	 * the row's own box otherwise.
	 */
	void drawMenuStr(Canvas g, int n, int x, int y) {
		if (y < menuStrY) {
			g.clipRect(x, menuStrY, menuW, menuH - menuStrY + y);
		} else if (menuH + y > menuStrY + menuLH * 2 + menuH) {
			g.clipRect(x, y, menuW, menuStrY + menuLH * 2 + menuH - y);
		} else
			g.clipRect(x, y, menuW, menuH);

	}

	/**
	 * top rises by one per tick to 15, then Func.slp(1200) is called once and top falls back to 0.
	 * At 0, Logo1 gives way to Logo2 and Logo2 to MainMenu. Because show is then set true again,
	 * the second logo starts from top 0 and climbs.
	 */
	void showLogo() {
		if (top == 15) {
			Func.slp(1200);
			show = false;
		} else if (top == 0)
			show = true;
		if (show)
			top++;
		else
			top--;
		if (top == 0)
			switch (status) {
			case Logo1:
				status = Logo2;
				break;
			case Logo2:
				loadingstart = System.currentTimeMillis();
				status = MainMenu;
				break;
			}

	}

	/**
	 * commit writes both lock values and any scores staged by saveScores.
	 */
	void savelock() {
		editor.putInt("lock1", lock1);
		editor.putInt("lock2", lock2);
		editor.commit();
	}

	void readlock() {
		lock1 = rms.getInt("lock1", lock1);
		lock2 = rms.getInt("lock2", lock2);
	}

	/**
	 * Stages only; the value is lost unless a later commit on the same editor runs.
	 */
	void saveScores(int i) {
		editor.putInt("score" + i, scores[i]);
	}

	/**
	 * Slots with no stored key read as 0, meaning no stars.
	 */
	void readScores() {
		for (int i = 0; i < scores.length; i++) {
			scores[i] = rms.getInt("score" + i, 0);
		}
	}

	/**
	 * A width equal to 800 * dpiScale selects the "8" image set. A width of 400 selects back400.
	 * Anything else uses the default images.
	 */
	void loadRes1() {
		if (width == 800.0f * GameMID.dpiScale) {
			logo1 = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.logo18);
			logo2 = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.logo28);
		} else {
			logo1 = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.logo1);
			logo2 = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.logo2);
		}
		if (width == 400) {
			back = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.back400);
		} else if (width == 800.0f * GameMID.dpiScale) {
			back = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.back8);
		} else {
			back = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.back);
		}

		if (width == 800.0f * GameMID.dpiScale) {
			menuStr = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.menustr8);
			arrow = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.arrow8);
			volume = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.volume8);
			// menuH, menuW and menuLH are derived the same way in both branches, so only the image
			// differs.
			menuH = menuStr.getHeight() / 7;
			menuW = menuStr.getWidth();
			menuLH = menuStr.getHeight() / 4;
		} else {
			menuStr = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.menustr);
			arrow = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.arrow);
			volume = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.volume);
			menuH = menuStr.getHeight() / 7;
			menuW = menuStr.getWidth();
			menuLH = menuStr.getHeight() / 4;
		}
	}

	String helpStr, aboutStr;
	Bitmap volume;
	/**
	 * Reads the help text from SetLanguage, then decodes the menu art for the current width class.
	 * The star strip has four cells and the num strip ten.
	 */
	void loadRes() {
		helpStr = new SetLanguage().helpStr;

		if (width == 400) {
			mainback = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mainback400);
			mainstr = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mainstr400);
			eye = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.eye400);
		} else if (width == 800.0f * GameMID.dpiScale) {
			mainback = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mainback8);
			mainstr = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mainstr8);
			eye = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.eye8);
		} else {
			mainback = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mainback);
			mainstr = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mainstr);
			eye = BitmapFactory
					.decodeResource(GameMID.gm.getResources(), R.drawable.eye);
		}
		if (width == 800.0f * GameMID.dpiScale) {
			dot = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.dot8);
			menu = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.menu8);
			mainhua = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mainhua8);
			mainicon = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.softicon8);
			softiconback = BitmapFactory.decodeResource(GameMID.gm
					.getResources(), R.drawable.softiconback8);
			zhizhu = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.zhizhu8);
			mode = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mode8);
			xingxing = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.shifaniconstart8);
			xingxingW = xingxing.getWidth() / 4;
			xingxingH = xingxing.getHeight();
			// mode.getWidth() / 12 is integer division before the float cast, so the width is
			// first truncated to whole pixels.
			minscale = (float) (mode.getWidth() / 12) / (xingxingW * 2);
			modekuang = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.modekuang);
			ultimate = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.ultimate8);
			num = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.num8);
			numW = num.getWidth() / 10;
			numH = num.getHeight();
		} else {
			dot = BitmapFactory
					.decodeResource(GameMID.gm.getResources(), R.drawable.dot);
			menu = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.menu);
			mainhua = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.mainhua);
			mainicon = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.softicon);
			softiconback = BitmapFactory.decodeResource(GameMID.gm
					.getResources(), R.drawable.softiconback);
			zhizhu = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.zhizhu);
			mode = BitmapFactory
					.decodeResource(GameMID.gm.getResources(), R.drawable.mode);
			xingxing = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.shifaniconstart);
			xingxingW = xingxing.getWidth() / 4;
			xingxingH = xingxing.getHeight();
			minscale = (float) (mode.getWidth() / 12) / (xingxingW * 2);
			modekuang = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.modekuang);
			ultimate = BitmapFactory.decodeResource(GameMID.gm.getResources(),
					R.drawable.ultimate);
			num = BitmapFactory
					.decodeResource(GameMID.gm.getResources(), R.drawable.num);
			numW = num.getWidth() / 10;
			numH = num.getHeight();
		}
	}

	/**
	 * Drops references to the logo and main-scene bitmaps and the stage-picker art, keeping back,
	 * menu, arrow, volume, dot and the soft-key strip. The null mainback afterwards switches
	 * menuKey and the volume taps to driving MC.music directly.
	 */
	void releaseRes() {
		logo1 = logo2 = sound = mainback = eye = mainstr = mainhua = null;
		mode = xingxing = modekuang = ultimate = num = null;

	}

	/**
	 * Taps that act on press. Main-menu icon boxes copy the drawBack layout but extend a third of
	 * a cell left and half a height above. The bottom icon opens Help, splitting helpStr into
	 * textW-wide lines at spaces and resetting the scroll.
	 */
	@SuppressWarnings("static-access")
	public void pointerPressed(int x, int y) {
		switch (status) {
		case MainMenu:
			int w = mainicon.getWidth() / 5;
			int h = mainicon.getHeight();
			int x2 = width - w * 5 / 4;
			int y2 = height - h;
			if (x > x2 - w / 3 && x < width && y > y2 - h / 2
					&& y < height) {
				s = Func.getSubsection(helpStr, textW, " ");
				stringYOff = 0;
				status = Help;
			}
			// Each higher icon box is 1.5 icon heights up, matching where drawBack draws it.
			y2 -= h * 3 / 2;
			if (x > x2 - w / 3 && x < width && y > y2 - h / 2
					&& y < y2 + h / 2 + h) {
				// This toggles the music frame, setting Vol to 0 or back to 3.
				if (yinyue == 0) {
					Vol = 0;
					yinyue = 1;
				} else {
					Vol = 3;
					yinyue = 0;
				}
			}
			y2 -= h * 3 / 2;
			if (x > x2 - w / 3 && x < width && y > y2 - h / 2
					&& y < y2 + h / 2 + h) {
				// This toggles the effects frame and sets XVol to 0 or 4.
				if (yinxiao == 0) {
					XVol = 0;
					yinxiao = 1;
				} else {
					yinxiao = 0;
					XVol = 4;
				}
			}
			break;
		case Music:
			w = arrow.getWidth() / 2;
			h = arrow.getHeight();
			x2 = (width - (volume.getWidth() * 11 / 2 + w * 4)) / 2;
			y2 = (height - h) / 2;

			// The left arrow box reaches two cells further left and two heights above the arrow.
			// The right arrow box below spans three cells from its left edge.
			if (x > x2 - w * 2 && x < x2 + w && y > y2 - h * 2 && y < y2 + h) {
				menuKey(KEY_LEFT);
			}
			x2 += w * 2;
			x2 += volume.getWidth() * 11 / 2 + w;
			if (x > x2 && x < x2 + w * 3 && y < y2 + h && y > y2 - h * 2) {
				menuKey(KEY_RIGHT);
			}
			x2 -= volume.getWidth() * 11 / 2 + w;
			y2 += (h - volume.getHeight()) / 2;
			w = volume.getWidth() / 2;
			h = volume.getHeight();
			// A tap on segment i sets Vol to i + 1; touching the third segment gives Vol 3, which
			// is level 50.
			for (int i = 0; i < maxVol; i++) {
				if (x > i * 2 * w + x2 && x < (i * 2 + 1) * w + x2 && y > y2
						&& y < y2 + h) {
					Vol = i + 1;
					if (mainback == null) {
						MC.music.setLevel(Vol * 100 / maxVol);
						MC.music.setLooping(true);
					}
				}
			}

			w = softiconback.getWidth() / 7;
			h = softiconback.getHeight();
			x2 = width - w;
			y2 = height - h;
			if (x > x2 && x < x2 + w && y > y2 && y < height) {
				menuKey(SOFT_R);
			}

			break;
		case Help:
			// Records where a help drag starts; pointerDragged scrolls by movement from this
			// point.
			startY = y;
			w = softiconback.getWidth() / 7;
			h = softiconback.getHeight();
			x2 = 0;
			y2 = height - h;
			if (x > x2 && x < x2 + w && y > y2 && y < height) {
				menuKey(SOFT_L);
			}
			if (x > width - w && x < width && y < height && y > y2) {
				menuKey(SOFT_R);
			}
			break;
		case Mode:
			// Stores the press point. pointerDragged compares against it to detect swipes, and
			// pointerReleased to tell a tap from a swipe.
			ppx = x;
			ppy = y;
			break;
		}
	}

	int ppx, ppy;

	protected void pointerDragged(int x, int y) {
		if (status == Help) {
			if (startY != -1) {
				// Dragging up raises the offset. It is clamped to 0..lines*Fontsize - textH, or 0
				// when the text fits. With 30 lines, Fontsize 20 and textH 400, the maximum is
				// 200.
				stringYOff -= (y - startY);
				startY = y;
				if (stringYOff < 0)
					stringYOff = 0;
				if (stringYOff > s.size() * SetValues.Fontsize - textH) {
					if (s.size() * SetValues.Fontsize > textH)
						stringYOff = s.size() * SetValues.Fontsize - textH;
					else
						stringYOff = 0;
				}
			}
		} else if (status == Mode) {
			// A swipe must move more than width/20 (40 pixels at 800). Moving right goes back a
			// page, left goes forward. A new swipe is taken only when no scroll in that direction
			// is running, and ppx is reset so each further width/20 of movement is a fresh step.
			if (Math.abs(x - ppx) > width / 20) {
				if (x > ppx) {
					if (!model && modeye > 0) {
						model = true;
						modeye--;
					}
				} else {
					if (!moder && modeye < 2) {
						moder = true;
						modeye++;
					}
				}
				ppx = x;
			}
		}
	}

	@SuppressWarnings("static-access")
	protected void pointerReleased(int x, int y) {
		startY = -1;
		if (status == MainMenu) {
			int w = menuStr.getWidth();
			int h = menuStr.getHeight();
			int x2 = (width - w) * 29 / 36 + SetValues.menuStrX;
			int y2 = (height - h) * 3 / 5 + menuStrY + h;
			// The hit box around menuStr adds a third of its width on each side and half its
			// height above and below.
			if (x > x2 - w / 3 && x < x2 + w + w / 3 && y > y2 - h / 2
					&& y < y2 + h / 2 + h) {
				status = Mode;
				return;
			}
		} else if (status == Mode) {
			// only a tap, not a swipe, selects
			if (Math.abs(x - ppx) < width / 20) {
				int w = softiconback.getWidth() / 7;
				int h = softiconback.getHeight();
				int y2 = height - h;
				if (x > width - w && x < width && y < height && y > y2) {
					menuKey(SOFT_R);
				}

				// The arrow boxes use the positions saved by the last Mode draw and are enlarged
				// around the arrows. modeye is clamped to 0..2 before the scroll flag is set.
				if (x > aSaveX - arrow.getWidth()
						&& x < aSaveX + arrow.getWidth() / 2
						&& y < aSaveY + arrow.getHeight() * 2
						&& y > aSaveY - arrow.getHeight()) {
					modeye--;
					if (modeye < 0)
						modeye = 0;
					model = true;
				} else if (x > aSaveX2
						&& x < aSaveX2 + arrow.getWidth()
						&& y < aSaveY + arrow.getHeight() * 2
						&& y > aSaveY - arrow.getHeight()) {
					modeye++;
					if (modeye > 2)
						modeye = 2;
					moder = true;
				} else {
					int x2;
					// Page 0 cell lookup: column is (x - x2) / (w + w/4) and row is (y - y2) /
					// (h*17/15). With w 100, a tap 260 pixels in lands in column 2. The cell is a
					// + 3b, and only cells up to lock1 start, as stage i + 1.
					if (modeye == 0) {
						w = mode.getWidth() / 14;
						h = mode.getHeight();
						x2 = (width - w * 3 - w * 3 / 4) / 2 + SetValues.modex;
						y2 = menu.getHeight() / 2 + h * 4 / 5 + SetValues.modey;
						if (x > x2 && x2 < x2 + w * 3 + w * 3 / 4 && y > y2
								&& y < y2 + h * 17 / 5 && !fv && !model
								&& !moder) {
							int a = (x - x2) / (w / 4 + w);
							int b = (y - y2) / (h * 17 / 15);
							if (a < 3 && a >= 0 && b < 3 && b >= 0) {
								int i = a + b * 3;
								if (i <= lock1) {
									stagenum = i + 1;
									xunhuan = false;
									MC.status = 12;
								}
							}
						}
					} else if (modeye == 1) {
						w = mode.getWidth() / 14;
						h = mode.getHeight();
						x2 = (width - w * 4 - w * 2 / 3) / 2 + SetValues.modex;
						y2 = menu.getHeight() / 2 + h * 4 / 5 + SetValues.modey;
						if (x > x2 && x2 < x2 + w * 3 + w * 2 / 3 && y > y2
								&& y < y2 + h * 17 / 5 && !fv && !model
								&& !moder) {
							int a = (x - x2) / (w / 6 + w);
							int b = (y - y2) / (h * 17 / 15);
							if (a < 4 && a >= 0 && b < 3 && b >= 0) {
								int i = a + b * 4;
								if (i <= lock2) {
									stagenum = i + 1 + 9;
									xunhuan = false;
									MC.status = 12;
								}
							}
						}
					} else if (modeye == 2) {
						x2 = (width - w - ultimate.getWidth()) / 2
								+ ultimate.getWidth();
						y2 = (height - h) / 2;
						if (x > x2 - w / 2 && x < x2 + w + w / 2
								&& y > y2 - h / 2 && y < y2 + h + h / 2) {
							// A random run: stagenum comes from Func.getRandom(10, 21), snum is
							// filled with three distinct stages in slot order, and xunhuan marks
							// the run.
							stagenum = Func.getRandom(10, 21);
							for (int i = 0; i < 3; i++) {
								getRendomstage(i);
							}
							xunhuan = true;
							MC.status = 12;
						}
					}
				}
			}
		}
	}

	// picks a stage from 10..21 that differs from the other two slots
	public void getRendomstage(int n) {
		// Redraws by recursion until the value differs from both other slots. Slots not yet filled
		// still hold values from an earlier run, or 0 at first.
		snum[n] = Func.getRandom(1, 12) + 9;
		if (snum[n] == snum[(n + 1) % 3] || snum[n] == snum[(n + 2) % 3])
			getRendomstage(n);
	}
}
