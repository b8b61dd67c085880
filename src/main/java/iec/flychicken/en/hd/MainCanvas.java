/*
 * A custom Android View that runs a side-scrolling flying game, including its own logic thread,
 * rendering, touch handling and stage loading. The constructor starts a thread whose run loop
 * calls logics() about every 35 ms and then asks for a redraw, so game state is written on that
 * thread and read by onDraw and the touch handlers on the UI thread. The int status field drives
 * everything: 0 hands logic, drawing and input to the shared Menu; 1 is play (tutorial, flight or
 * results); 2 is the pause menu; 12, 13 and 14 are staged loading screens that load or release
 * bitmaps at fixed loadindex steps. Touch events are turned into the negative key codes that
 * keyPressed and gameKey handle. Bitmaps loaded by loadRes and loadRes1 must exist before initgame
 * runs, which is why the loading state calls them in that order.
 */
package iec.flychicken.en.hd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import iec.fishescape.en.hd.R;

import java.util.HashMap;

/**
 * Implements Runnable so the View can be its own game-loop thread; the thread is started at the
 * end of the constructor.
 */
public class MainCanvas extends View implements Runnable {
	// 键值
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
	 * Created in the constructor and static, so other classes reach the one Menu through this
	 * field; status 0 hands every tick, draw and touch to it.
	 */
	static Menu menu;
	// 图片
	static Bitmap[] za;
	static final int jinduxIndex = SetValues.jindux;
	static final int width = Set.width;
	static final int height = Set.height;
	static final int caonum = SetValues.caonum;
	/**
	 * Scales with the screen width; a width of 640 gives 2.
	 */
	static final int XunHuanAddSpeed = width * 1 / 320;
	static int caoH;
	/**
	 * Replaced in initgame by height / 8 + SetValues.addspeed; it is the per-tick velocity step
	 * and, times 10, the push zhangai applies.
	 */
	static int addspeed = 150;
	static int zhangainum = 8;
	/**
	 * Sprites wrapping the za bitmaps, with frame sizes chosen in loadRes1 from how each bitmap is
	 * laid out.
	 */
	static Sprite[] z;
	Bitmap ste;
	Bitmap speedud;
	Bitmap loadingback;
	Obstacle obstacle;
	Bitmap gameback, gameback2, gameback1, back;
	Bitmap juli;
	static Bitmap xingxing, togo, flag;
	Bitmap failnum;
	Bitmap gamebackspeed, guang;
	static Bitmap shifanicon;
	static Bitmap shifannum;
	FontNumber numberFont;
	static Bitmap shifannum4;
	Bitmap stagearrow;
	Bitmap jiantou;
	Bitmap shouzhi;
	Bitmap daoju;
	static Bitmap shifankuan;
	static Bitmap score, jinbi;
	Bitmap backicon, backicon1;
	Bitmap plain, loading, move;
	Bitmap gamebackcao, gamebackshu;
	Bitmap gamemenu;
	Bitmap lu;
	static Bitmap lizi;
	/**
	 * Set by hideNotify and cleared by showNotify; while true the loop in run() skips logics() and
	 * postInvalidate().
	 */
	boolean hided;
	int accel;
	int softY;
	int softH;
	int loadindex = 0;
	/**
	 * State-machine selector read by logics, onDraw, drawBack, drawOther, drawSoftkey and every
	 * input handler.
	 */
	int status;
	boolean showad;
	Paint paint;
	int maxspeed;
	int maxplainspeed;
	/**
	 * Vertical velocity in hundredths of a pixel per tick: logics adds plainspeed / 100 to plainy.
	 */
	int plainspeed;
	Sprite splain;
	corn coins;
	/**
	 * plainW is one frame of the plain strip, whose width is divided by 8 in loading().
	 */
	int plainx, plainy, plainW, plainH;
	// 加速时的两个残影位置
	int plainxx, plainxx1, plainyy, plainyy1;
	int plainfantanx, plainfantany;
	/**
	 * When true the player is flying off after a hit, drawn at plainfantanx/plainfantany, and
	 * scrolling and steering stop.
	 */
	boolean plainfantan;
	int jds;
	boolean failure;
	boolean upli, downli;
	/**
	 * Step by which gameKey changes obstacle.speed; a height of 480 gives 4.
	 */
	int aspeed = height * 2 / 240;
	// 尾巴长度
	int hylong = width / 40;
	// 获得的金币数量
	int corn;
	// 树和草的位置
	int[] caox;
	int[] shux;
	int[] cao;
	int cornW;
	int cornH;
	int cornscore;
	boolean cleanscore;
	int cornrun;
	int cornstop;
	int addtimescore = 0;
	int jdscore;
	int scorejx = 0;
	/**
	 * Filled 400 points per tick from the three partial scores on the results screen.
	 */
	int totalscore = 0;
	// 金币位置
	int[] cornx, corny;
	// 一次性出现之金币数量
	int cornnum = 10;
	/**
	 * The fcornx/fcorny/fgetcorn arrays get 20 slots, but the flag-burst loop in logics fills only
	 * the first cornnum of them.
	 */
	int fcornnum = 20;
	int cornspeedx[];
	int cornspeedy[];
	boolean getcorn[];
	// 记录游戏开始时间
	long starttime;
	int cornindex;
	int cornsetx, cornsety;
	int fcornx[];
	int fcorny[];
	boolean fgetcorn[];
	int cornspeed = SetValues.speed * 2;
	int failx, faily;
	int fevernum;
	long scorestar;
	float scaleTimeX = SetValues.scaleTimeX;
	float scaleTimeY = SetValues.scaleTimeY;
	// 升降的高度
	int jc4za1, jc4za2;
	boolean getflag;
	// 终点旗子位置
	int flagx, flagy;
	// 记录游戏玩到的关卡
	int stage;
	// 计算游戏玩到的距离所得的分数
	int jinduscore;
	// 进度
	int jindux;
	// 地图数组
	int[][] map;
	boolean jinduappear = false, plainappear;
	// 距离提示的千位、百位、十位
	int thousandsDigit, hundredsDigit, tensDigit;
	long timestart = 0;
	long stoptime = 0;
	// 暂停
	int stop;
	int fjdy;
	/**
	 * Frame timing for run(): YQstart is taken before logics(), and the thread sleeps for whatever
	 * is left of slptime.
	 */
	long YQstart, Taketime, slptime = 35;
	/**
	 * speedchieve is when the player first hit the speed cap; logics starts fever once 5000 ms
	 * have passed since it. A pause moves it forward by the paused time.
	 */
	long speedchieve = 0, speedtime = 0;
	float audioMaxVolumn = Menu.XVol;
	boolean ScreenRotate = false;
	int plainnum = 0;
	/**
	 * Ticks per wing-flap phase for the player sprite: pointerPressed sets 1 for fast flapping,
	 * pointerReleased sets 3.
	 */
	int pspeed = 4;
	int pointx;

	/**
	 * Sizes every per-object array, loads the loading-screen bitmaps and the player strip, loads
	 * four sound effects keyed 1 to 4 in spMap, and only then starts the loop thread, so logics()
	 * never sees unset fields.
	 */
	protected MainCanvas(Activity activity) {
		super(activity);
		menu = new Menu(this);
		za = new Bitmap[zhangainum];
		z = new Sprite[zhangainum];
		caox = new int[caonum];
		shux = new int[caonum / 2];
		cao = new int[caonum];
		cornx = new int[cornnum];
		corny = new int[cornnum];
		cornspeedx = new int[cornnum];
		cornspeedy = new int[cornnum];
		fcornx = new int[fcornnum];
		fcorny = new int[fcornnum];
		fgetcorn = new boolean[fcornnum];
		getcorn = new boolean[cornnum];
		guangAlpha = new int[3];
		guangscale = new float[3];
		guangx = new int[3];
		getguang = new boolean[3];
		guangy = new int[3];
		guangmovex = new int[3];
		guangmovey = new int[3];
		paint = new Paint();
		loading();
		txt = new txtStream();
		// Start on the menu; Menu.status 21 is the menu's own starting sub-state.
		status = 0;
		Menu.status = 21;
		music = new MusicPlayer(GameMID.gm, R.raw.bg);
		// Up to five effects can sound at once; spMap maps the small keys used by sp.play calls to
		// the ids SoundPool returns.
		sp = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		spMap = new HashMap<Integer, Integer>();
		spMap.put(1, sp.load(GameMID.gm, R.raw.wing, 1));
		spMap.put(2, sp.load(GameMID.gm, R.raw.end, 1));
		spMap.put(3, sp.load(GameMID.gm, R.raw.flychicken_thchuewp, 1));
		spMap.put(4, sp.load(GameMID.gm, R.raw.sdk_star, 1));
		Thread t = new Thread(this);
		t.start();
	}

	/**
	 * Routes a key by status: menu keys to Menu, play keys to gameKey, and in status 2 the pause
	 * menu is driven here.
	 */
	public void keyPressed(int key) {
		switch (status) {
		case 0:
			menu.menuKey(key);
			break;
		case 1:
		case StageMode:
			gameKey(key);
			break;
		case 2:
			switch (key) {
			case SOFT_R:
				status = 1;
				// Volume for effects is rebuilt from the menu's setting as a percentage of
				// menu.maxVol whenever play resumes.
				audioMaxVolumn = menu.XVol * 100 / menu.maxVol;
				break;
			case KEY_UP:
				// Up and down wrap menuselect around the four pause rows, 0 to 3.
				menuselect--;
				if (menuselect < 0)
					menuselect = 3;
				break;
			case KEY_DOWN:
				menuselect++;
				if (menuselect > 3)
					menuselect = 0;
				break;

			case KEY_FIRE:

				// Row 0 saves and restarts (endless mode restarts from stage 1), row 1 resumes,
				// row 2 opens help in the menu, row 3 saves and starts the unload-to-menu sequence
				// (status 13).
				switch (menuselect) {
				case 0:
					save();
					jiaocheng();
					if (menu.xunhuan) {
						initgame(1);
					} else {
						initgame(stage);
					}
					status = 1;
					break;
				case 1:
					status = 1;
					audioMaxVolumn = menu.XVol * 100 / menu.maxVol;
					break;
				case 2:
					menu.s = Func.getSubsection(menu.helpStr,
							SetValues.textW, " ");
					menu.stringYOff = 0;
					status = 0;
					Menu.status = menu.Help;
					break;
				case 3:
					save();
					status = 13;
					break;
				}
				break;
			}
			break;
		}
	}

	/**
	 * Turns steering keys into speed changes; both speed keys are ignored after failure, left is
	 * ignored during fever, and right is ignored at the end, before the start, or while paused.
	 */
	private void gameKey(int key) {
		switch (key) {
		case KEY_LEFT:
			if (failure)
				break;
			if (fever)
				break;
			// Slowing stops at standardspeed, and any boost hold is dropped. backspeed stays half
			// of obstacle.speed so the scenery scrolls slower than the obstacles.
			if (obstacle.speed > obstacle.standardspeed) {
				obstacle.speed -= aspeed;
				backspeed = obstacle.speed / 2;
			}
			add = false;
			break;
		case KEY_RIGHT:
			if (failure)
				break;
			if (obstacle.end)
				break;
			if (!startgame)
				break;
			if (stop == 1)
				break;
			// Speed rises at most to standardspeed + 2 * aspeed. With standardspeed 10 and aspeed
			// 4, presses give 14 then 18; the next press finds 18 not below the cap and starts the
			// boost hold.
			if (obstacle.speed < obstacle.standardspeed + aspeed * 2) {
				obstacle.speed += aspeed;
				backspeed = obstacle.speed / 2;
			} else {
				// The fever timer is stamped only on the first capped press, so repeated right
				// presses do not restart it.
				if (!add) {
					speedchieve = System.currentTimeMillis();
					speedtime = 0;
				}
				add = true;
			}
			break;
		case KEY_FIRE:
			// Only pauses; unpausing happens through the pause button in pointerPressed.
			if (stop == 0) {
				stop = 1;
			}
			break;
		case SOFT_L:
			if (failure) {
				// Restart is taken only once the results screen reports over.shownhs.
				if (over.shownhs) {
					save();
					initgame(stage);
				}
			}
			break;
		case SOFT_R:
			if (failure) {
				save();
				status = 13;
			}
			// Starts a stage that was showing its tutorial: it records the start time and resets
			// the player position and the obstacle's crash state the tutorial may have set.
			if (!startgame) {
				obstacle.stargame();
				startgame = true;
				starttime = System.currentTimeMillis();
				obstacle.stagetime = System.currentTimeMillis();
				plainx = (width - plainW) / 4;
				plainy = (height - plainH) / 2;
				obstacle.failure[0] = false;
				obstacle.failend = false;
				obstacle.failnum = 4;
				plainfantan = false;
			}
		}
	}

	// 初始化关卡
	void initgame(int s) {
		stage = s;
		startfailure = false;
		fever = false;
		addtimescore = 0;
		jdscore = 0;
		speedtime = 0;
		cornindex = 0;
		corn = 0;
		cornscore = 0;
		cornstyle = -1;
		totalscore = 0;
		fevernum = 1;
		addtime = 0;
		addtimeindex = 0;
		addtimescale = 0.0f;
		cornrun = 0;
		cornstop = 0;
		// Start offsets for the two obstacles in the stage 4 tutorial, two thirds of their
		// heights; logics shrinks them during the demo.
		jc4za1 = za[2].getHeight() * 2 / 3;
		jc4za2 = za[5].getHeight() * 2 / 3;
		getflag = false;
		showad = false;
		cleanscore = false;
		// The goal flag starts one and a half screens to the right; its vertical range uses a
		// quarter of the bitmap height, one frame of its 4-frame strip.
		flagx = width * 3 / 2;
		flagy = Func.getRandom(0, height - flag.getHeight() / 4);
		timeAlpha = 255;
		maxspeed = 0;
		maxplainspeed = 0;
		plainspeed = 0;
		downli = false;
		upli = false;
		addspeed = height / 8 + SetValues.addspeed;
		fire = false;
		// Stage 12 gives addspeed + 20 here, but logics sets accel back to addspeed on each flight
		// tick.
		accel = addspeed + stage / 5 * 10;
		audioMaxVolumn = menu.XVol * 100 / menu.maxVol;
		jds = 0;
		jindux = 0;
		daojuindex = 0;
		uxmove = false;
		jdxmove = false;
		uy = 0;
		jdy = 0;
		ux = 0;
		jdx = 0;
		fjdy = 0;
		stop = 0;
		add = false;
		unlock = false;
		jinduscore = 0;
		over.initOver();
		// 显示屏幕大小背景树草的初始化
		int i;
		for (i = 0; i < caonum; i++) {
			// Grass tiles are laid half a bitmap apart with one more pixel of overlap per tile;
			// cao picks randomly between offset 0 and half the width, one of two halves of the
			// bitmap.
			caox[i] = gamebackcao.getWidth() / 2 * i - i;
			if (i < caonum / 2) {
				shux[i] = gamebackshu.getWidth() * i;
			}
			cao[i] = Func.getRandom(0, 1) * gamebackcao.getWidth() / 2;
			// Stages 9 and 18 to 21 have three moving lights; the first three loop passes fill
			// them, and light 0 is forced each time to the fixed start the stage 9 tutorial uses.
			if (((stage >= 18 && stage <= 21) || stage == 9) && i < 3) {
				guangx[i] = Func.getRandom(width, width * 3 / 2);
				guangy[i] = Func.getRandom(0, height / 2);
				guangAlpha[i] = 255;
				guangscale[i] = 1.0f;
				getguang[i] = false;
				guangmovex[i] = Func.getRandom(-15, -11);
				guangmovey[i] = Func.getRandom(1, 2);
				guangx[0] = width * 2 / 3;
				guangy[0] = height / 4;
				guangmovex[0] = -7;
				guangmovey[0] = 3;
			}
		}
		// Endless mode joins three map files named by menu.snum into one map; otherwise the map is
		// map/<stage>.txt.
		if (menu.xunhuan) {
			String m = txtStream.read3File("map/" + menu.snum[0] + ".txt",
					"map/" + menu.snum[1] + ".txt", "map/" + menu.snum[2]
							+ ".txt");
			map = txtStream.read2(m);
		} else {
			String m = txtStream.readFile("map/" + stage + ".txt");
			map = txtStream.read2(m);
		}
		obstacle = null;
		obstacle = new Obstacle(map, stage);
		obstacle.s = true;
		failure = false;
		// Target distance. For example maplong 3000, width 800, jinduxIndex 6 and height 480 give
		// 3800 * 6 * 2 / 480 = 95.0, the number shown at the stage start and the cap on jindux.
		Maxlength = (obstacle.maplong + width) * jinduxIndex * 2.0f / height;
		plainx = plainfantanx = (width - plainW) / 4 + SetValues.plainX;
		if (stage == 2)
			plainx -= plainW / 6;
		// Each trailing copy starts hylong / 2 behind the one before it.
		plainxx = plainx - hylong / 2;
		plainxx1 = plainxx - hylong / 2;
		plainy = plainyy = plainyy1 = plainfantany = (height - plainH) / 2;
		splain.setPosition(plainx, plainy);
		jinduappear = false;
		plainappear = false;
		plainfantan = false;
		// Position of the on-screen coin counter near the bottom right; collected coins fly to it.
		cornsetx = width - juli.getWidth() * 3 / 11 - 5;
		cornsety = height - shifanicon.getHeight() - 2;
		coins = new corn(jinbi, cornsetx, cornsety);
		coins.cornstart = true;
		// Every coin starts in the band of slots off the right edge.
		for (int j = 0; j < cornnum; j++) {
			spawncorn(j);
			getcorn[j] = false;
			cornspeedx[j] = 0;
			cornspeedy[j] = 0;
		}
		for (i = 0; i < fcornnum; i++) {
			fcornx[i] = -width;
			fgetcorn[i] = false;
		}
		backspeed = obstacle.speed / 2;
		// Stages below 10 open on a tutorial and wait for SOFT_R; later stages start at once.
		if (stage < 10) {
			startgame = false;
		} else {
			startgame = true;
			starttime = System.currentTimeMillis();
		}
	}

	/**
	 * Removes coins that overlap an obstacle and are not yet collected by parking them at -width;
	 * on its next pass unfevercorn sees x <= 0 and respawns them.
	 */
	private void cornposition() {
		for (int i = 0; i < cornnum; i++) {
			if (obstacle.collidesWithCorn(cornx[i], corny[i], cornW, cornH)
					&& !getcorn[i]) {
				
				cornx[i] = -width;
			}
		}
	}

	/**
	 * Places coin index in slot cornindex of a band two screens wide beginning at the right edge.
	 * With width 800 and cornnum 10 a slot is 160 wide, so slot 3 gives x between 1280 and 1440
	 * minus the coin width, and y falls in the middle third of the screen.
	 */
	private void spawncorn(int index) {
		cornx[index] = Func.getRandom(width + cornindex * (width * 2 / cornnum),
				width + (cornindex + 1) * (width * 2 / cornnum)
						- jinbi.getWidth());
		corny[index] = Func.getRandom(height / 3, height * 2 / 3);
		// cornindex wraps modulo width * 2 / cornnum (160 in that example), not modulo cornnum.
		cornindex = ((cornindex + 1) % (width * 2 / cornnum));
	}

	/**
	 * One tick of game logic, chosen by status; run() calls it about every 35 ms from the loop
	 * thread.
	 */
	void logics() {
		
		// Loading into a stage: loadindex climbs by 20 per tick and work is done at exact values,
		// so the step must stay 20 for those values to be hit. The menu is released before the
		// game bitmaps load, and initgame comes last because it needs them; height must exceed 200
		// so initgame runs before play starts.
		if (status == 12) {
			loadindex += 20;
			if (loadindex == 60)
				menu.releaseRes();
			if (loadindex == 80)
				loadRes();
			if (loadindex == 100)
				loadRes1();
			if (loadindex == 160)
				jiaocheng();
			if (loadindex == 200)
				initgame(menu.stagenum);
			// Loading lasts height / 20 ticks; a height of 480 gives 24 ticks, about 0.84 s at 35
			// ms.
			if (loadindex >= height) {
				status = 1;
				music.setLevel(menu.Vol * 100 / menu.maxVol);
				music.setLooping(true);
				music.play();
				// Stages above 9 have no tutorial, so the obstacle timer is restamped now that
				// loading is over.
				if (menu.stagenum > 9)
					obstacle.stagetime = System.currentTimeMillis();
				loadindex = 0;
			}
		}
		// Returning to the menu: music is muted, game bitmaps are released at 100 and menu bitmaps
		// reloaded at 200.
		if (status == 13) {
			music.setLevel(0);
			loadindex += 20;
			if (loadindex == 100)
				releaseRes();
			if (loadindex == 200)
				menu.loadRes();
			if (loadindex >= height) {
				Menu.status = menu.Mode;
				status = 0;
				loadindex = 0;
			}
		}
		// Restart without reloading bitmaps: the stage is rebuilt at loadindex 200.
		if (status == 14) {
			loadindex += 20;
			if (loadindex == 200) {
				if (menu.xunhuan) {
					initgame(1);
				} else {
					initgame(stage);
				}
			}
			if (loadindex >= height) {
				status = 1;
				loadindex = 0;
			}
		}
		if (status == 1) {
			// Play state has three branches: tutorial animation before the start, the results
			// tally after failure, and normal flight.
			if (failure || !startgame) {
				if (!startgame) { // 未进入游戏状态
					// daojuindex cycles through daojuspeed * 10 ticks (0 to 79 for 8); each
					// tutorial times its phases in multiples of daojuspeed and most reset at
					// daojuspeed * 9.
					daojuindex = (daojuindex + 1) % (daojuspeed * 10);
					switch (stage) {
					case 2:
						// Stage 2 demo: the player advances, and between ticks 17 and 56 (for
						// daojuspeed 8) it moves twice as fast and drags its trail.
						plainx += width / 200 + SetValues.jcspeed;
						if (daojuindex > daojuspeed * 2
								&& daojuindex <= daojuspeed * 7) {
							huanyin();
							plainx += width / 200 + SetValues.jcspeed;
						} else if (daojuindex == daojuspeed * 9) {
							plainx = (width - plainW) / 4
									+ SetValues.plainX
									- plainW / 6;
							daojuindex = 0;
						}
						break;
					case 3:
						// Stage 3 demo: a constant drift down with a climb between ticks 17 and
						// 40; for height 480 that is +3 down and -8 up, a net of 5 pixels up per
						// tick.
						plainx += width / 160 + SetValues.jcspeed;
						plainy += height / (daojuspeed * 20);
						if (daojuindex > daojuspeed * 2
								&& daojuindex <= daojuspeed * 5) {
							plainy -= height * 2 / (daojuspeed * 15);
						} else if (daojuindex == daojuspeed * 9) {
							plainx = (width - plainW) / 4
									+ SetValues.plainX;
							plainy = (height - plainH) / 2 - 12;
							daojuindex = 0;
						}
						break;
					case 4:
						plainx += width / 160 + SetValues.jcspeed;
						plainy += height / (daojuspeed * 20);
						if (daojuindex > daojuspeed * 2 + 1
								&& daojuindex <= daojuspeed * 7) {
							plainy -= height * 2 / (daojuspeed * 15);
						} else if (daojuindex == daojuspeed * 9) {
							plainx = (width - plainW) / 4
									+ SetValues.plainX;
							plainy = (height - plainH) / 2 - 12;
							jc4za1 = za[2].getHeight() * 2 / 3;
							jc4za2 = za[5].getHeight() * 2 / 3;
							daojuindex = 0;
						}
						// Stage 4 demo: the two obstacles retract by shrinking jc4za1 early in the
						// cycle and jc4za2 between ticks 33 and 39.
						if (daojuindex < daojuspeed * 2 && jc4za1 > 0) {
							jc4za1 -= daojuspeed;
						}
						if (daojuindex > daojuspeed * 4
								&& daojuindex < daojuspeed * 5
								&& jc4za2 > daojuspeed * 5) {
							jc4za2 -= daojuspeed / 2;
						}
						break;
					case 5:
						obstacle.logiclizi(
								za[6].getWidth() / 5,
								za[6].getHeight()
										/ 2);
						plainx += width / (daojuspeed * 20);
						if (daojuindex > daojuspeed * 2
								&& daojuindex <= daojuspeed * 3) {
							plainy += height / (daojuspeed * 10);
						}
						// Stage 5 demo: at tick 25 the player drops off screen and obstacle 0 is
						// marked crashed; once the obstacle reports failend the cycle jumps to
						// tick 64 so it resets at 72.
						if (daojuindex == daojuspeed * 3 + 1) {
							plainy += height;
							obstacle.failure[0] = true;
						} else if (obstacle.failend) {
							daojuindex = daojuspeed * 8;
						}
						if (daojuindex == daojuspeed * 9) {
							plainx = (width - plainW) / 4;
							plainy = (height - plainH) / 2 - 12;
							obstacle.failure[0] = false;
							obstacle.failend = false;
							obstacle.failnum = 4;
						}
						break;
					case 6:
						plainnum = (plainnum + 1) % 8;
						obstacle.logiclizi(
								za[5].getWidth() / 6,
								za[5].getHeight()
										/ 2);
						plainx += width / (daojuspeed * 20);
						if (daojuindex > daojuspeed * 2
								&& daojuindex <= daojuspeed * 5) {
							plainy -= height / (daojuspeed * 4);
						}
						// Stage 6 demo: at tick 41 the player starts bouncing away from whichever
						// half it is in, toward a random x.
						if (daojuindex == daojuspeed * 5 + 1) {
							failx = Func.getRandom(0, width);
							if (plainy > height / 2)
								faily = height;
							if (plainy < height / 2)
								faily = 0;
							plainfantanx = plainx;
							plainfantany = plainy;
							plainfantan = true;
						}
						if (daojuindex == daojuspeed * 9) {
							plainx = (width - plainW) / 4;
							plainy = (height - plainH) / 2 - 12;
							plainfantan = false;
						}
						if (plainfantan) {
							if (faily > height / 2) {
								plainfantany -= backspeed * 3;
							} else if (faily < height / 2)
								plainfantany += backspeed * 3;
							if (plainfantanx < failx) {
								plainfantanx -= backspeed * 3;
							} else if (plainfantanx > failx) {
								plainfantanx += backspeed * 3;
							}
						}
						break;
					case 7:
						obstacle.logiczhizhu();
						plainx += width / 160 + SetValues.jcspeed;
						plainy += height / (daojuspeed * 20);
						if (daojuindex < daojuspeed * 4 + 1) {
							plainy -= height * 2 / (daojuspeed * 20);
						} else if (daojuindex == daojuspeed * 9) {
							plainx = (width - plainW) / 4
									+ SetValues.plainX;
							plainy = (height - plainH) / 2 - 12;
							jc4za1 = za[2].getHeight() * 2 / 3;
							jc4za2 = za[5].getHeight() * 2 / 3;
							daojuindex = 0;
						}
						break;
					case 8:
						obstacle.logiclizi(
								za[6].getWidth() / 5,
								za[6].getHeight()
										/ 2, 1);
						obstacle.logiclizi(
								za[6].getWidth() / 5,
								za[6].getHeight()
										/ 2, 2);
						plainx += width / 160 + SetValues.jcspeed;
						plainy += height / (daojuspeed * 20);
						if (daojuindex < daojuspeed * 5 + 1
								&& daojuindex >= daojuspeed * 2) {
							plainy -= height * 2 / (daojuspeed * 15);
						} else if (daojuindex > daojuspeed * 6
								&& daojuindex <= daojuspeed * 7) {
							plainy += height / (daojuspeed * 15);
						} else if (daojuindex == daojuspeed * 9) {
							plainx = (width - plainW) / 4
									+ SetValues.plainX;
							plainy = (height - plainH) / 2 - 12;
							jc4za1 = za[2].getHeight() * 2 / 3;
							jc4za2 = za[5].getHeight() * 2 / 3;
							daojuindex = 0;
						}
						break;
					case 9:
						plainx += width / 160 + SetValues.jcspeed;
						huanyin();
						guangx[0] += guangmovex[0];
						guangy[0] += guangmovey[0];
						if (daojuindex > daojuspeed * 3
								&& daojuindex <= daojuspeed * 4) {
							getguang[0] = true;
						} else if (daojuindex == daojuspeed * 9) {
							guangx[0] = width * 2 / 3;
							guangy[0] = height / 4;
							guangmovex[0] = -7;
							guangmovey[0] = 3;
							plainx = (width - plainW) / 4
									+ SetValues.plainX;
							daojuindex = 0;
						}
						// Stage 9 demo: a grabbed light fades by 15 alpha and grows 0.2 in scale
						// per tick; 255 / 15 gives 17 ticks, ending at scale 4.4 before it is
						// moved off screen and reset.
						if (getguang[0]) {
							if (guangAlpha[0] > 0) {
								guangAlpha[0] -= 15;
								guangscale[0] += 0.2;
							} else {
								guangx[0] = -width;
								getguang[0] = false;
								guangAlpha[0] = 255;
								guangscale[0] = 1.0f;
							}
						}
						break;
					}
				} else {
					// Results: the coin counter slides toward the score panel at a tenth of the
					// screen per tick in each axis, and is clamped on x and y separately.
					if (cornsetx > scorex1)
						cornsetx -= width / 10;
					else { // 斜向上运动而不是直线，所以要限制一下
						cornsetx = scorex1;
					}
					cornsety -= height / 10;
					if (cornsety < scorey1 - (shifanicon.getHeight() + scorejx) * 2) {
						cornsety = scorey1
								- (shifanicon.getHeight() + scorejx) * 2;
					}
					softY = 0;
					// Distance is capped so jinduscore never exceeds Maxlength.
					if (obstacle != null && jindux > Maxlength * height / 2)
						jindux = (int) (Maxlength * height / 2);
					jinduscore = jindux * 2 / height;
					// Score reference for the stage; stage 3 gives (3000 + 14000) / 3 = 5666.
					int biaozhunscore = (stage * 1000 + 14000) / 3;
					// While the panel slides down, the three part scores are recomputed; a
					// full-distance run makes jdscore equal the reference score.
					if (fjdy < scorey1) {
						if (!showad)
							showad = true;
						fjdy += jdspeed * 2;
						jdscore = (int) (jinduscore * biaozhunscore / Maxlength);
						cornscore = (int) (corn * biaozhunscore / (Maxlength
								/ 2 + onfevernum[stage - 1] * 24));
						addtimescore = addtime * biaozhunscore / (onfevernum[stage - 1] * 34);
					} else if (fjdy >= scorey1) {
						fjdy = scorey1;
						// After the panel lands, 400 points per tick move into totalscore: first
						// distance, then time, then coins.
						if (jdscore > 0 && !cleanscore) {
							if (jdscore > 400) {
								jdscore -= 400;
								totalscore += 400;
							} else {
								totalscore += jdscore;
								jdscore = 0;
							}
						} else if (addtimescore > 0 && !cleanscore) {
							if (addtimescore > 400) {
								addtimescore -= 400;
								totalscore += 400;
							} else {
								totalscore += addtimescore;
								addtimescore = 0;
							}
						} else if (cornscore > 0 && !cleanscore) {
							if (cornscore > 400) {
								cornscore -= 400;
								totalscore += 400;
							} else {
								totalscore += cornscore;
								cornscore = 0;
							}
						} else {
							// Stars: totalscore * 3 / (reference * 2.1), capped at 3. With
							// reference 5666, j = 11898, and totalscore 8000 gives 2 stars.
							float j = biaozhunscore * 21 / 10;
							int num = (int) (totalscore * 3 / j);
							if (num > 3)
								num = 3;
							over.logic(num);
						}
					}

				}
			} else {
				// Normal flight, skipped entirely while paused (stop == 1).
				if (stop == 0) {
					// Every 50 distance units past 10 a popup appears; 150 splits into digits 0,
					// 1, 5 with 0 left in jinduscore as the units digit. It re-arms on every tick
					// while the value stays at that multiple.
					if (jindux * 2 / height % 50 == 0
							&& jindux * 2 / height > 10) {
						jinduappear = true;
						jinduscore = jindux * 2 / height;
						thousandsDigit = jinduscore / 1000;
						jinduscore %= 1000;
						hundredsDigit = jinduscore / 100;
						jinduscore %= 100;
						tensDigit = jinduscore / 10;
						jinduscore %= 10;
					}
					// The popup rises until a third of the screen height, then slides right until
					// half the width, then resets.
					if (jinduappear) {
						jdy += jdspeed;
						if (jdy >= height / 3) {
							jdxmove = true;
							jdy = height / 3;
						}
					}
					if (jdxmove) {
						jdx += jdspeed * 4;
						if (jdx >= width / 2) {
							jinduappear = false;
							jdxmove = false;
							jdy = 0;
							jdx = 0;
						}
					}
					// Holding the speed cap for over 5 s without a crash starts fever:
					// obstacle.speed is set to SetValues.speed / 2, obstacle hits are ignored and
					// coins come from the coins pattern.
					long taketime = System.currentTimeMillis()
							- speedchieve;
					if (taketime > 5000 && add
							&& !plainappear && !plainfantan) {
						fever = true;
						obstacle.speed = SetValues.speed / 2;
						if (System.currentTimeMillis() - speedtime >= 1000) {
							addtimescale = 0.0f;
							speedtime = System.currentTimeMillis();
						}
					} else if (taketime > 0 && taketime <= 5000 && add) {
						addtimescale += 0.2;
						if (System.currentTimeMillis() - speedtime >= 1000) {
							addtime += 1;
							timeAlpha = 255;
							addtimescale = 0.0f;
							speedtime = System.currentTimeMillis();
							addtimeindex = (int) (taketime / 1000);
							if (taketime > 4000)
								addtime += 5;
						} else if (System.currentTimeMillis() - speedtime > 600) {
							timeAlpha = 0;
						}
					}
					// Coins are handled only before the player reaches the flag and while not
					// crashed or bouncing.
					if (!plainfantan && !plainappear && plainx < flagx) {
						cornposition();
						if (fever)
							fevercorn();
						else
							unfevercorn();
					}
					int i;
					if (((stage >= 18 && stage <= 21) || stage == 9)) {
						for (i = 0; i < 3; i++) {
							if (splain.collidesWith(guang, guangx[i], guangy[i],
									true)) {
								// In these stages touching a light during fever adds one to
								// addtime, once per light.
								if (fever && !getguang[i])
									addtime++;
								getguang[i] = true;
							}
							if (getguang[i]) {
								if (guangAlpha[i] > 0) {
									guangAlpha[i] -= 15;
									guangscale[i] += 0.2;
								} else {
									guangx[i] = -width;
									getguang[i] = false;
									guangAlpha[i] = 255;
									guangscale[i] = 1.0f;
								}
							}
						}
					}
					// After the map ends the flag scrolls in; touching it bursts cornnum coins
					// outward from the flag into four screen quarters widened by a third, and
					// credits them all at once.
					if (obstacle.end) {
						flagx -= obstacle.speed;
						if (splain.collidesWith(flag, flagx,
								flagy, flag.getWidth(),
								flag.getHeight() / 4, true)
								&& !getflag) {
							sp.play(spMap.get(4), audioMaxVolumn,
									audioMaxVolumn, 1, 0, 1);
							for (i = 0; i < cornnum; i++) {
								if (i < cornnum / 4) {
									fcornx[i] = Func.getRandom(-width / 3,
											(width + width / 3) / 2);
									fcorny[i] = Func.getRandom(-height / 3,
											height + height / 3);
								} else if (i >= cornnum / 4
										&& i < cornnum / 2) {
									fcornx[i] = Func.getRandom(
											(width + width / 3) / 2, width
													+ width / 3);
									fcorny[i] = Func.getRandom(-height / 3,
											height + height / 3);
								} else if (i >= cornnum / 2
										&& i < cornnum * 3 / 4) {
									fcornx[i] = Func.getRandom(-width / 3,
											(width + width / 3) / 2);
									fcorny[i] = Func.getRandom(-height / 3,
											(height + height / 3) / 2);
								} else {
									fcornx[i] = Func.getRandom(
											(width + width / 3) / 2, width
													+ width / 3);
									fcorny[i] = Func.getRandom(
											(height + height / 3) / 2, height
													+ height / 3);
								}
								cornx[i] = flagx;
								corny[i] = flagy;
								getcorn[i] = false;
								fgetcorn[i] = false;
								// Each burst coin moves width / 20 per tick toward its target;
								// with width 800 that is 40 pixels per tick along the line.
								float sum = (float) (Math.sqrt((fcornx[i] - cornx[i])
										* (fcornx[i] - cornx[i])
										+ (fcorny[i] - corny[i])
										* (fcorny[i] - corny[i])));
								cornspeedx[i] = (int) (width / 20
										* (fcornx[i] - cornx[i]) / sum);
								cornspeedy[i] = (int) (width / 20
										* (fcorny[i] - corny[i]) / sum);
							}
							getflag = true;
							corn += cornnum;
						}
						// A burst coin stops when within one step of its target on either axis.
						// cornstop then delays the flight to the counter for 100 increments in
						// total, counted across all waiting coins, before each coin heads to the
						// counter and snaps onto it.
						if (getflag) {
							cornrun = (cornrun + 1) % 5;
							for (i = 0; i < cornnum; i++) {
								if (!getcorn[i]) {
									if (Math.abs(cornx[i] - fcornx[i]) < Math
											.abs(cornspeedx[i])) {
										cornx[i] = fcornx[i];
										getcorn[i] = true;
									} else {
										cornx[i] += cornspeedx[i];
									}
									if (Math.abs(corny[i] - fcorny[i]) < Math
											.abs(cornspeedy[i])) {
										corny[i] = fcorny[i];
										getcorn[i] = true;
									} else {
										corny[i] += cornspeedy[i];
									}
								} else {
									if (cornx[i] != cornsetx) {
										if (cornstop < 100) {
											cornstop++;
											continue;
										}
										float sum = (float) (Math.sqrt((cornsetx - cornx[i])
												* (cornsetx - cornx[i])
												+ (cornsety - corny[i])
												* (cornsety - corny[i])));
										float xspeed = width / 20
												* (cornsetx - cornx[i]) / sum;
										float yspeed = width / 20
												* (cornsety - corny[i]) / sum;
										cornx[i] += xspeed;
										corny[i] += yspeed;
										if (Math.abs(cornx[i] - cornsetx) < Math
												.abs(xspeed)
												|| Math.abs(corny[i] - cornsety) < Math
														.abs(yspeed)) {
											cornx[i] = cornsetx;
											corny[i] = cornsety;
										}
									}
								}
							}
						}
					}
					// The trailing copies follow only while boosting and not in fever.
					if (add && !fever) {
						huanyin();
					}
					// plainnum counts 0 to 4 once and then cycles 4, 5, 6, 7; drawOther uses it
					// for flap timing and bounce frames.
					if (plainnum < 4)
						plainnum++;
					else
						plainnum = (plainnum + 1) % 4 + 4;
					// The obstacle reports the end of its crash animation through failend, which
					// ends the run.
					if (obstacle.failend) {
						failure = true;
					}
					if (!plainappear && !plainfantan) {
						// Distance grows by jinduxIndex times the obstacle speed per tick, only
						// while flying normally.
						jindux += jinduxIndex * obstacle.speed;
						for (i = 0; i < caonum; i++) {
							// Grass scrolls at backspeed and trees at half of it. A tile leaving
							// the left side is moved just behind the one before it in the ring;
							// tile 0 reads the last tile before the loop shifts it this tick, so
							// it uses its own correction.
							caox[i] -= backspeed;
							if (caox[i] < -gamebackcao.getWidth() / 2) {
								if (i == 0) {
									caox[i] = caox[(caonum + i - 1) % caonum]
											+ gamebackcao.getWidth() / 2
											- backspeed * 3;
								} else {
									caox[i] = caox[(caonum + i - 1) % caonum]
											+ gamebackcao.getWidth() / 2 - i;
								}
								cao[i] = Func.getRandom(0, 1)
										* gamebackcao.getWidth() / 2;
							}
							if (i < caonum / 2) {
								shux[i] -= backspeed / 2;
								if (shux[i] < -gamebackshu.getWidth()) {
									shux[i] = shux[(caonum / 2 + i - 1)
											% (caonum / 2)]
											+ gamebackshu.getWidth()
											- backspeed / 2;
								}
							}
							if (((stage >= 18 && stage <= 21) || stage == 9)
									&& i < 3) {
								guangx[i] += guangmovex[i];
								guangy[i] += guangmovey[i];
								// A light leaving the left or bottom is respawned off the right
								// with new random drift.
								if (guangx[i] < 0 || guangy[i] > height) {
									guangx[i] = Func.getRandom(width, width * 3
											/ 2);
									guangy[i] = Func.getRandom(0, height);
									guangmovex[i] = Func
											.getRandom(-15, -11);
									guangmovey[i] = Func
											.getRandom(1, 2);
								}
							}
						}
						upli = false;
						downli = false;
						// Gravity: the target velocity is zhongli, or -zhongli while a touch is
						// held. Both ifs check the updated value in the same tick, so with target
						// 800 and accel 70 the velocity climbs 0, 70, … 770 and then stays at 770
						// (770 + 70 = 840, minus 70 again).
						maxplainspeed = zhongli;
						accel = addspeed;
						obstacle.logic();
						if (fire) {
							maxplainspeed = -zhongli;
							accel = addspeed;
						}
						if (plainspeed < maxplainspeed) {
							plainspeed += accel;
						}
						if (plainspeed > maxplainspeed) {
							plainspeed -= accel;
						}
						if (!fever)
							zhangai();
						// Vertical movement stops once the player is past the middle of the flag.
						if (plainx < flagx + flag.getWidth() / 2) {
							plainy += plainspeed / 100;
						}
						if (obstacle.end) {
							// Finishing a stage raises the unlock counter: lock1 for stages below
							// 9, lock2 as stage - 9 for 10 to 20, and stage 9 or 21 and up
							// switches to endless mode with three random stages.
							if (stage < 9) {
								if (menu.lock1 < stage) {
									menu.lock1 = stage;
									unlock = true;
								}
							} else if (stage <= 9 || stage >= 21) {
								for (i = 0; i < 3; i++) {
									menu.getRendomstage(i);
								}
								menu.xunhuan = true;
							} else {
								if (menu.lock2 < stage - 9) {
									menu.lock2 = stage - 9;
									unlock = true;
								}
							}
							// Scenery stops; near the flag the player keeps flying right and slows
							// toward standardspeed, and leaving the right edge ends the run and
							// shows the results.
							backspeed = 0;
							if (plainx >= flagx - flag.getWidth()) {
								plainx += obstacle.speed;
								fever = false;
								add = false;
								if (obstacle.speed > obstacle.standardspeed) {
									obstacle.speed -= aspeed;
									backspeed = obstacle.speed / 2;
								}
							}
							if (plainx >= width + plainW) {
								failure = true;
							}
						}
						// The unlock banner rises to two thirds of the height, then slides right
						// to half the width before resetting.
						if (unlock) {
							uy += jdspeed;
							if (uy >= height * 2 / 3) {
								uxmove = true;
								uy = height * 2 / 3;
							}
						}
						if (uxmove) {
							ux += jdspeed * 4;
							if (ux >= width / 2) {
								unlock = false;
								uxmove = false;
								uy = 0;
								ux = 0;
							}
						}
						// Crash checks start only 700 ms after the stage start time.
						if ((System.currentTimeMillis() - starttime) > 700) {
							failure();
						}
					} else {
						// Bounce flight at 1.5 times the obstacle speed, away from faily
						// vertically and away from failx horizontally. Going more than three
						// player heights off the top or bottom ends the run; leaving the sides
						// sets y to -height so the next tick ends it.
						if (plainfantan) {
							if (faily > height / 2) {
								plainfantany -= obstacle.speed * 3 / 2;
							} else if (faily < height / 2)
								plainfantany += obstacle.speed * 3 / 2;
							if (plainfantany < plainH * -3
									|| plainfantany > height + plainH * 3) {
								failure = true;
							}
							if (plainfantanx < failx) {
								plainfantanx -= obstacle.speed * 3 / 2;
							} else {
								plainfantanx += obstacle.speed * 3 / 2;
							}
							if (plainfantanx < 0 - plainW * 3
									|| plainfantanx > width) {
								plainfantany = -height;
							}
						}
					}
				}
			}
		} else if (status == 0) {
			menu.Logic();
		}
	}

	/**
	 * Pulls the two trailing copies after the player: the first follows a point hylong / 2 left of
	 * the head, and the second follows a point hylong / 2 left of the first.
	 */
	private void huanyin() {
		int[] pos = getPosByHead(plainx - hylong / 2, plainy, plainxx, plainyy,
				hylong);
		plainxx = pos[0];
		plainyy = pos[1];
		pos = getPosByHead(plainxx - hylong / 2, plainyy, plainxx1, plainyy1,
				hylong);
		plainxx1 = pos[0];
		plainyy1 = pos[1];
	}

	/**
	 * Keeps a tail within length of the head: if it is farther, it is moved onto the line to the
	 * head at exactly that distance. Head (0,0), tail (30,40), length 20 gives L = 50 and a new
	 * tail at (12,16). Integer maths truncates the result.
	 */
	int[] getPosByHead(int hx, int hy, int tx, int ty, int length) {
		int[] posT = { tx, ty };
		// Comparing squared distances avoids a square root when the tail is close enough, and
		// guarantees L is at least 1 when it is computed.
		if ((tx - hx) * (tx - hx) + (ty - hy) * (ty - hy) > (length * length)) {
			int L = (int) Math.sqrt((tx - hx) * (tx - hx) + (ty - hy)
					* (ty - hy));
			posT[0] = (tx - hx) * length / L + hx;
			posT[1] = (ty - hy) * length / L + hy;
		}
		return posT;
	}

	/**
	 * Fever coins come from the coins pattern object; a coin counts once, but the sound plays on
	 * each tick of contact. When the pattern reports cornsetnum 0 fever ends, the base speed
	 * returns and the boost hold is cleared.
	 */
	private void fevercorn() {
		coins.logic();
		for (int i = 0; i < coins.Maxnum; i++) {
			if (splain.collidesWith(jinbi, coins.cornx[i],
					coins.corny[i], jinbi.getWidth(),
					jinbi.getHeight() / 4, true)) {
				if (!coins.getcorn[i]) {
					corn++;
					addtime++;
				}
				sp.play(spMap.get(4), audioMaxVolumn / 2,
						audioMaxVolumn / 2, 1, 0, 1);
				coins.getcorn[i] = true;
			}
		}
		if (coins.cornsetnum == 0) {
			fever = false;
			obstacle.speed = SetValues.speed;
			coins.cornsetnum = 2;
			add = false;
		}
	}

	/**
	 * Normal coins scroll at obstacle speed and respawn ahead once x reaches 0. A collected coin
	 * flies to the counter at width / 20 per tick and is parked at -jinbi.getWidth() once it
	 * passes the counter on either axis, which respawns it on the next tick.
	 */
	private void unfevercorn() {
		cornrun = (cornrun + 1) % 5;
		for (int i = 0; i < cornnum; i++) {
			cornx[i] -= obstacle.speed;
			if (cornx[i] <= 0) {
				spawncorn(i);
			}
			if (splain.collidesWith(jinbi, cornx[i],
					corny[i], jinbi.getWidth(),
					jinbi.getHeight() / 4, true)) {
				if (!getcorn[i]) {
					corn++;
				}
				sp.play(spMap.get(4), audioMaxVolumn / 2,
						audioMaxVolumn / 2, 1, 0, 1);
				getcorn[i] = true;
			}
			if (getcorn[i]) {
				float sum = (float) (Math.sqrt((cornsetx - cornx[i])
						* (cornsetx - cornx[i])
						+ (cornsety - corny[i])
						* (cornsety - corny[i])));
				cornx[i] += width / 20 * (cornsetx - cornx[i]) / sum;
				corny[i] += width / 20 * (cornsety - corny[i]) / sum;
				if (cornx[i] >= cornsetx || corny[i] >= cornsety) {
					getcorn[i] = false;
					cornx[i] = -jinbi.getWidth();
				}
			}
		}
	}

	/**
	 * Clock row: frame 0 of the three-frame shifanicon, frame 11 of the twelve-frame shifannum,
	 * then addtime drawn by FontNumber scaled to the shifannum height. Each frame is shown by
	 * clipping to one frame's box and drawing the strip shifted left by the frame index times the
	 * frame width.
	 */
	private void drawclock(Canvas g) {
		float w = shifanicon.getWidth() / 3;
		float h = shifanicon.getHeight();
		float x = (shifanicon.getWidth() / 3 - w) / 2;
		float y = height - h / 2 - h / 2 - 2;
		g.save();
		g.clipRect(x, y, x + w, y + h);
		g.drawBitmap(shifanicon, x,y, paint);
		g.restore();
		x += w;
		w = shifannum.getWidth() / 12f;
		h = shifannum.getHeight();
		y += (shifanicon.getHeight() - h) / 2;
		g.save();
		g.clipRect(x, y, x + w, y + h);
		g.drawBitmap(shifannum,x-11*w, y, paint);
		g.restore();
		x += w;
		float scale = (float) shifannum.getHeight() / shifannum4.getHeight();
		numberFont.drawNumberAt(g, addtime, x, y,
				paint,scale);
	}

	/**
	 * Draws the flying coins and the coin counter, or the coin row of the results when the run has
	 * ended.
	 */
	private void drawcorn(Canvas g) {
		float x, y;
		float w = jinbi.getWidth();
		float h = jinbi.getHeight() / 4;
		if (!failure) {
			// 金币出现
			if (!fever) {
				if (getflag || !getflag && plainx < flagx) {
					for (int i = 0; i < cornnum; i++) {
						// Coins parked on the counter are not drawn.
						if (cornx[i] == cornsetx)
							continue;
						g.save();
						g.clipRect(cornx[i], corny[i], cornx[i] + w, corny[i] + h);
						// Collected coins pick a frame of the four-row jinbi strip by cornrun;
						// uncollected coins use row 0.
						if (getcorn[i])
							g.drawBitmap(jinbi, cornx[i], corny[i] - cornrun
									* h, paint);
						else
							g.drawBitmap(jinbi, cornx[i], corny[i], paint);
						g.restore();
					}
				}
			} else {
				coins.drawcorn(g, paint);
			}
		}
		if (!failure) {
			x = cornsetx;
			y = cornsety;
			w = shifanicon.getWidth() / 3;
			h = shifanicon.getHeight();
			g.save();
			g.clipRect(x, y, x + w, y + h);
			// The counter uses frame 1 of shifanicon, where the clock uses frame 0.
			g.drawBitmap(shifanicon,x-w, y, paint);
			g.restore();
			x += shifanicon.getWidth() / 3;
			w = shifannum.getWidth() / 12f;
			h = shifannum.getHeight();
			y += (jinbi.getHeight()/ 4 - h) / 2;
			g.save();
			g.clipRect(x,y, x + w, y + h);
			g.drawBitmap(shifannum,x-11*w,y, paint);
			g.restore();
			x += w;
			float scale = (float) shifannum.getHeight() / shifannum4.getHeight();
			numberFont.drawNumberAt(g, corn, x, y,
					paint,scale);
		} else {
			over.drawobject(g, corn, cornscore, 2,paint);
		}
	}

	/**
	 * Vertical push zones: for each active obstacle, column 1 of its maparray row gives its type.
	 * Types 6 and 9 push down and 7 and 8 push up, by 10 * addspeed hundredths of a pixel per
	 * tick.
	 */
	private void zhangai() {
		for (int i = 0; i < Obstacle.Maxnum; i++) {
			switch (obstacle.maparray[obstacle.Obstacle[i]][1]) {
			case 6:
				// 穿过该区域时给一个向下的推力
				if ((plainx + plainW) * 2 / 3 >= obstacle.zhangaix[i]
						&& (plainx + plainW) * 2 / 3 <= obstacle.zhangaix[i]
								+ obstacle.speed) {
					plainspeed += 10*addspeed;
				}
				break;
			case 7:
				if ((plainx + plainW) * 2 / 3 >= obstacle.zhangaix[i]
						&& (plainx + plainW) * 2 / 3 <= obstacle.zhangaix[i]
								+ obstacle.speed) {
					plainspeed -= 10*addspeed;
				}
				break;
			case 8:
				if ((plainx + plainW) * 2 / 3 >= obstacle.zhangaix[i]
						&& (plainx + plainW) * 2 / 3 <= obstacle.zhangaix[i]
								+ obstacle.speed) {
					plainspeed -= 10*addspeed;
				}
				break;
			case 9:
				if ((plainx + plainW) * 2 / 3 >= obstacle.zhangaix[i]
						&& (plainx + plainW) * 2 / 3 <= obstacle.zhangaix[i]
								+ obstacle.speed) {
					plainspeed += 10*addspeed;

				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Crash checks. Leaving the top or bottom while still on screen starts a bounce toward that
	 * edge, with a random x target.
	 */
	private void failure() {
		if ((plainy < 0 || plainy > height - plainH) && (plainx < width)) {
			failx = Func.getRandom(0, width);
			sp.play(spMap.get(2), audioMaxVolumn, audioMaxVolumn, 1, 0,
					1);
			if (plainy > height / 2)
				faily = height;
			if (plainy < height / 2)
				faily = 0;
			plainfantanx = plainx;
			plainfantany = plainy;
			plainfantan = true;
			plainnum = 0;
		}
		// Obstacle hits are skipped during fever. obstacle.failure(i) returns 0 when the player is
		// absorbed (plainappear, the obstacle animates) and 1 when the player bounces toward a
		// target the obstacle supplies.
		if (!fever)// 加速时可以穿过障碍物
			for (int i = 0; i < Obstacle.Maxnum; i++) {
				if (splain.collidesWith(obstacle.z[i].sprite(),
						true)) {
					switch (obstacle.failure(i)) {
					case 0:
						sp.play(spMap.get(3), audioMaxVolumn, audioMaxVolumn, 1, 0,
								1);
						obstacle.failure[i] = true;
						obstacle.f = true;
						plainappear = true;
						break;
					case 1:
						failx = obstacle.failx(i);
						faily = obstacle.faily(i);
						sp.play(spMap.get(2), audioMaxVolumn, audioMaxVolumn, 1, 0,
								1);
						plainfantanx = plainx;
						plainfantany = plainy;
						plainfantan = true;
						break;
					}
				}
			}
	}

	/**
	 * Endless loop on the thread started by the constructor; after each visible tick it sleeps
	 * whatever is left of slptime.
	 */
	@Override
	public void run() {
		for (;;) {
			if (!this.hided) {
				YQstart = System.currentTimeMillis();
				logics();
				postInvalidate();
			}
			Taketime = System.currentTimeMillis() - YQstart;
			if (Taketime < slptime) {
				Func.slp(slptime - Taketime);
			}

		}
	}

	/**
	 * Background by stage: stage 13 or below except 9 uses gameback2, 14 to 17 gameback1, and 9
	 * and 18 to 21 gameback. loadRes decodes only the one bitmap its own stage ranges pick. The
	 * clip saved above is restored in every branch.
	 */
	void drawBack(Canvas g) {
		g.save();
		g.clipRect(0, 0, width, height);
		switch (status) {
		default:
			if (stage <= 13 && stage != 9) {
				g.drawBitmap(gameback2, 0, 0, paint);
				g.restore();
			} else if (stage > 13 && stage <= 17) {
				g.drawBitmap(gameback1, 0, 0, paint);
				g.restore();
			} else if (((stage >= 18 && stage <= 21) || stage == 9)) {
				g.drawBitmap(gameback, 0, 0, paint);
				g.restore();
			} else {
				g.drawBitmap(gameback2, 0, 0, paint);
				g.restore();
			}
			break;
		case 2:
			g.drawBitmap(back, 0,0, paint);
			g.restore();
			break;
		case 12:
		case 13:
		case 14:
			g.drawBitmap(loadingback, 0,0, paint);
			g.restore();
		}
	}

	/**
	 * Soft buttons come from the seven-frame backicon strip; their rectangles must match the hit
	 * boxes in pointerPressed.
	 */
	void drawSoftkey(Canvas g) {
		switch (status) {
		case 1:
		case 10:
			int w, h, x, y;
			if (!startgame) {
				w = backicon.getWidth() / 7;
				h = backicon.getHeight();
				x = width - w;
				y = height - h * 3 / 2;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(backicon, x-w,y, paint);
				g.restore();
			} else if (!failure) {
				// 暂停
				w = backicon.getWidth() / 7;
				h = backicon.getHeight();
				x = width - w;
				y = h / 3;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				// Pause button frame is 2 - stop: frame 2 while running, frame 1 while paused.
				g.drawBitmap(backicon,x-(2 - stop) *w,y, paint);
				g.restore();
			}
			// 失败后选项
			if (failure) {
				w = backicon.getWidth() / 7;
				h = backicon.getHeight();
				// 返回主界面
				x = width / 8 + SetValues.softX;
				y = height * 3 / 5;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(backicon, x-(5 *w),y, paint);
				g.restore();
				// 重新挑战
				x += w * 2;
				y += h;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(backicon, x-(3 * w),y, paint);
				g.restore();
				// 下一关
				x += w * 3 / 2;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				if (!menu.xunhuan && failure) {
					// The next-stage button uses backicon only when the stage is unlocked outside
					// endless mode; otherwise it draws backicon1.
					if (stage <= 9 ? menu.lock1 >= stage
							: (menu.lock2 >= stage - 9 && stage > 9))
						g.drawBitmap(backicon, x,y, paint);
					else
						g.drawBitmap(backicon1,x,y,paint);
				} else
					g.drawBitmap(backicon1, x,y, paint);
				g.restore();
				x += w * 2;
				y -= h;
				// 分享成绩
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(backicon, x-(w * 6),y, paint);
				g.restore();
			}
			break;
		case 2:
			w = backicon.getWidth() / 7;
			h = backicon.getHeight();
			x = width - w;
			y = height - h;
			g.save();
			g.clipRect(x, y, x + w, y + h);
			g.drawBitmap(backicon,x- 4*w,y, paint);
			g.restore();
			break;
		}
	}

	/**
	 * Paints the play scene in layers, each drawn over the one before: scenery, obstacles, grass,
	 * fever overlay, player, lights, results, countdown, clock, coins, banners, flag and tutorial.
	 * Other statuses draw the pause menu or the loading animation.
	 */
	void drawOther(Canvas g) {
		int i;
		switch (status) {
		case 1:
			int w = gamebackshu.getWidth();
			int h = gamebackshu.getHeight();
			int x ;
			int y = 0;
			int y1 = height - h;
			for (i = 0; i < caonum / 2; i++) {
				g.save();
				// Items along the top alternate between za[1] and za[2], each pushed right by half
				// its width per index on top of the tree scroll.
				g.clipRect(shux[i] + za[i % 2 + 1].getWidth() * i / 2, y,
						shux[i] + za[i % 2 + 1].getWidth() * i / 2 + za[i % 2 + 1].getWidth(),
						za[i % 2 + 1].getHeight() + y);
				g.drawBitmap(za[i % 2 + 1],
						shux[i] + za[i % 2 + 1].getWidth() * i / 2
						,y,paint);
				g.restore();
				g.save();
				g.clipRect(shux[i], y1, shux[i] + w, y1 + h);
				g.drawBitmap(gamebackshu, shux[i],y1,paint);
				g.restore();
			}

			for (i = 0; i < Obstacle.Maxnum; i++) {
				obstacle.drawObstacle(g, i, paint);
			}
			w = gamebackcao.getWidth() / 2;
			h = gamebackcao.getHeight();
			y = height - h;
			for (i = 0; i < caonum; i++) {
				g.save();
				g.clipRect(caox[i], y, caox[i] + w, y + h);
				g.drawBitmap(gamebackcao, caox[i] - cao[i],y,paint);
				g.restore();
			}
			if (fever) {
				if ((!failure && plainx < flagx)) {
					w = gamebackspeed.getWidth();
					h = gamebackspeed.getHeight() / 2;
					x = 0;
					y = 0;
					g.save();
					g.clipRect(x, y, x + w, y + h);
					g.drawBitmap(gamebackspeed, x,y- plainnum % 2 * h,paint);
					g.restore();
				}
			}
			if (!plainappear && !plainfantan) {
				// plainnum % (pspeed * 2) / pspeed picks the wing frame: with pspeed 3 each frame
				// lasts three ticks, and with pspeed 1 it changes every tick. The trailing copies
				// are drawn at alpha 50 and 150.
				if (plainnum % (pspeed * 2) / pspeed == 0) {
					if (add && !fever) {
						g.save();
						paint.setAlpha(50);
						g.clipRect(plainxx1, plainyy1, plainxx1+plainW, plainyy1+plainH);
						g.drawBitmap(plain, plainxx1,plainyy1, paint);
						paint.setAlpha(255);
						g.restore();
						g.save();
						paint.setAlpha(150);
						g.clipRect(plainxx, plainyy, plainxx+plainW, plainyy+plainH);
						g.drawBitmap(plain, plainxx,plainyy, paint);
						paint.setAlpha(255);
						g.restore();
					}
					splain.setFrame(0);
					splain.setPosition(plainx, plainy);
					splain.paint(g, paint);
				}
				if (plainnum % (pspeed * 2) / pspeed == 1) {
					if (add && !fever) {
						g.save();
						paint.setAlpha(50);
						g.clipRect(plainxx1, plainyy1, plainxx1+plainW, plainyy1+plainH);
						g.drawBitmap(plain, plainxx1-plainW,plainyy1,paint);
						paint.setAlpha(255);
						g.restore();
						g.save();
						paint.setAlpha(150);
						g.clipRect(plainxx, plainyy, plainxx+plainW, plainyy+plainH);
						g.drawBitmap(plain, plainxx-plainW,plainyy,paint);
						paint.setAlpha(255);
						g.restore();
					}
					splain.setFrame(1);
					splain.setPosition(plainx, plainy);
					splain.paint(g, paint);
				}
			}
			else if (plainfantan) {
				// During a bounce the sprite frame is plainnum itself.
				splain.setFrame(plainnum);
				splain.setPosition(plainfantanx, plainfantany);
				splain.paint(g, paint);
			}
			if (((stage >= 18 && stage <= 21) || stage == 9)) {
				w = guang.getWidth();
				h = guang.getHeight();
				for (i = 0; i < 3; i++) {
					g.save();
					paint.setAlpha(guangAlpha[i]);
					// Lights are scaled by guangscale from their top-left corner and faded by
					// guangAlpha.
					g.drawBitmap(guang, new Rect(0, 0, w, h), new RectF(guangx[i], guangy[i], guangx[i]+guangscale[i]*w, guangy[i]+guangscale[i]*h),paint);
					paint.setAlpha(255);
					g.restore();
				}
			}
			if (failure) {
				w = shifankuan.getWidth();
				h = shifankuan.getHeight();
				x = (width - w) / 2;
				y = (height - h) * 2 / 5 + SetValues.shifankuangY;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(shifankuan,x,y,paint);
				g.restore();
				over.drawobject(g, jinduscore, jdscore, 0, 0,paint);
				over.drawxingxing(g, paint);
			}
			if (!failure && add) {
				w = failnum.getWidth() / 12;
				h = failnum.getHeight();
				// Countdown digit: frame 5 - addtimeindex of the twelve-frame failnum, centred and
				// scaled by addtimescale, so it shows 5 at the start of the hold and counts down
				// each second.
				x = (int) ((width - addtimescale * w) / 2);
				y = (int) ((height - addtimescale * h) / 2);
				g.save();
				paint.setAlpha(timeAlpha);
				g.drawBitmap(failnum, new Rect((5 - addtimeindex) * w, 0,
						(5 - addtimeindex) * w + w, h),new RectF(x, y, x
						+ addtimescale * w, y + addtimescale * h), paint);
				paint.setAlpha(255);
				g.restore();
			}
			if (!failure) {
				drawclock(g);
			}
			drawcorn(g);
			if (failure) {
				over.drawobject(g, addtime, addtimescore, 1,paint);
				over.drawtotal(g, totalscore, paint,stage);
			}
			// 画解锁
			if (unlock && !failure) {
				w = lu.getWidth();
				h = lu.getHeight() / 3;
				x = (width - w * 3 / 2) / 2 - ux;
				y = height - uy;
				g.save();
				g.clipRect(x, y, x + w, y + h);
				g.drawBitmap(lu, x,y,paint);
				g.restore();
				x += w / 2;
				w = failnum.getWidth() / 12;
				h = failnum.getHeight();
				x += w / 2;
				int x1 = x - 5;
				if (stage < 18) {
					g.save();
					g.clipRect(x1,y,x1+w,y+h);
					g.drawBitmap(failnum, x1-(stage % 9 + 1) * w, y,paint);
					g.restore();
				} else {
					g.save();
					g.clipRect(x1,y,x1+w,y+h);
					g.drawBitmap(failnum, x1-w, y,paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x1,y,x1+w,y+h);
					g.drawBitmap(failnum,x1- (stage + 2) % 10 * w,y,paint);
					g.restore();
				}
				x += w;
				w = lu.getWidth();
				h = lu.getHeight() / 3;
				g.save();
				g.clipRect(x,y,x+w,y+h);
				g.drawBitmap(lu, x,y-h,paint);
				g.restore();
			}
			// 画距离提示
			if (jinduappear && !failure) {
				w = (juli.getWidth() / 11);
				h = juli.getHeight();
				if (thousandsDigit != 0) {
					x = (width - w * 5) / 2 - jdx;
					y = height - jdy;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(thousandsDigit * w),y,paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(hundredsDigit * w),y, paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(tensDigit * w),y, paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(jinduscore * w),y, paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-10*w,y, paint);
					g.restore();
				}
				if (hundredsDigit != 0 && thousandsDigit == 0) {
					x = (width - w * 4) / 2 - jdx;
					y = height - jdy;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(hundredsDigit * w), y,paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(tensDigit * w), y,paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(jinduscore * w),y, paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-10*w,y,paint);
					g.restore();
				}
				if (hundredsDigit == 0 && tensDigit != 0 && thousandsDigit == 0) {
					x = (width - w * 3) / 2 - jdx;
					y = height - jdy;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(tensDigit * w), y,paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-(jinduscore * w),y,paint);
					g.restore();
					x += w;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(juli, x-10*w,y,paint);
					g.restore();
				}
			}
			// 关卡开始时显示关卡号和要飞行的距离
			if (obstacle.s && !failure && !add && startgame) {
				float scale = (float) failnum.getHeight()
						/ shifannum4.getHeight();
				if (!menu.xunhuan) {
					w = failnum.getWidth() / 12;
					h = failnum.getHeight();
					x = (width - lu.getWidth()) / 2 + lu.getWidth() / 2 + w
							+ SetValues.stageNumOff;
					y = (height - h) / 2;
					int modestage = stage;
					if (menu.modeye == 1) {
						modestage = stage - 9;
					}
					numberFont.drawNumberAt(g, modestage, x, y,
							paint,scale);
					x += w;
					w = stagearrow.getWidth();
					h = stagearrow.getHeight();
					y = (height - h) / 2;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(stagearrow, x,y,paint);
					g.restore();
					w = lu.getWidth();
					h = lu.getHeight() / 3;
					x = (width - w) / 2;
					y = (height - h) / 2;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(lu, x, y,paint);
					g.restore();
				} else {
					w = lu.getWidth();
					h = lu.getHeight() / 3;
					x = width / 2 - w / 2;
					y = (height - h) / 2;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(lu, x, y - h * 2,paint);
					g.restore();
					x += failnum.getWidth() / 6 + w;
					w = stagearrow.getWidth();
					h = stagearrow.getHeight();
					y = (height - h) / 2;
					g.save();
					g.clipRect(x,y,x+w,y+h);
					g.drawBitmap(stagearrow, x, y,paint);
					g.restore();
				}
				x = width / 2 - togo.getWidth();
				y += h * 2;
				int l = numberFont.drawNumberAt(g, (int) Maxlength, x,
						y, paint,scale);
				x += l;
				w = failnum.getWidth() / 12;
				h = failnum.getHeight();
				x += w / 2;
				g.save();
				g.clipRect(x,y,x+w,y+h);
				g.drawBitmap(failnum, x-w * 10, y,paint);
				g.restore();
				x += w * 3 / 2;
				g.save();
				g.drawBitmap(togo, x, y,paint);
				g.restore();
			}

			// The flag cycles through its four vertical frames with obstacle.frame until it is
			// grabbed.
			if (obstacle.end && !getflag && !failure) {
				w = flag.getWidth();
				h = flag.getHeight() / 4;
				g.save();
				g.clipRect(flagx,flagy,flagx+w,flagy+h);
				g.drawBitmap(flag,  flagx,  flagy- (obstacle.frame % 4)* h,paint);
				g.restore();
			}
			// 教程
			if (!startgame) {
				w = shifankuan.getWidth();
				h = shifankuan.getHeight();
				x = (width - w) / 2;
				y = (height - h) / 2;
				g.save();
				g.clipRect(x,y,x+w,y+h);
				g.drawBitmap(shifankuan, x,y,paint);
				g.restore();
				switch (stage) {
				case 1:
					jc1(g);
					break;
				case 2:
					jc2(g);
					break;
				case 3:
					jc3(g);
					break;
				case 4:
					jc4(g);
					break;
				case 5:
					jc5(g);
					break;
				case 6:
					jc6(g);
					break;
				case 7:
					jc7(g);
					break;
				case 8:
					jc8(g);
					break;
				case 9:
					jc9(g);
					break;
				}
			}
			break;
		// Pause menu: four rows of gamemenu, each a quarter of its height, drawn 1.5 rows apart.
		case 2:// 暂停选项
			w = gamemenu.getWidth();
			h = gamemenu.getHeight() / 4;
			x = (width - w) / 2;
			y = (height - h * 7) / 2;
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(gamemenu, x, y,paint);
			g.restore();
			y += h * 3 / 2;
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(gamemenu, x,y-h,paint);
			g.restore();
			y += h * 3 / 2;
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(gamemenu, x,y-h*2,paint);
			g.restore();
			y += h * 3 / 2;
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(gamemenu, x,y-h*3,paint);
			g.restore();
			break;
		case 12:
		case 13:
		case 14:
			x = (width - plainW) / 2 + 5;
			y = (height - plainH) * 3 / 8;
			// loadindex rises by 20 and 20 % 8 is 4, so loadindex % 8 alternates between 0 and 4
			// and the wing frame flips every tick.
			if (loadindex % 8 / 4 == 0)
				splain.setFrame(0);
			else
				splain.setFrame(1);
			splain.setPosition(x, y);
			splain.paint(g,paint);
			break;
		}
	}

	/**
	 * Stage 1 demo: the hand sprite presses during ticks 17 to 32 and moves lower later. Faded
	 * player copies and ghost copies above (ticks 17 to 32) or below (ticks 56 to 72) show the
	 * climb and fall, with frames chosen by daojuindex % (daojuspeed / 2).
	 */
	private void jc1(Canvas g) {
		int x, y;
		int w, h;
		// 道具运转
		x = width * 3 / 5;
		y = height / 2;
		w = daoju.getWidth() / 9;
		h = daoju.getHeight();
		if (daojuindex >= daojuspeed * 2
				&& daojuindex <= daojuspeed * 4) {
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(daoju, x-(daojuindex % 3 + 6)* w,y,paint);
			g.restore();
		}
		y += h / 2;
		w = shouzhi.getWidth() / 5;
		x += w / 3;
		h = shouzhi.getHeight();
		if (daojuindex <= daojuspeed * 2){
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x,y,paint);
			g.restore();
		}
		else if (daojuindex > daojuspeed * 2
				&& daojuindex <= daojuspeed * 4){
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x-w,y,paint);
			g.restore();
		}
		else {
			y += h;
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x,y,paint);
			g.restore();
		}
		if (daojuindex % (daojuspeed / 2) == 0) {
			g.save();
			g.clipRect(plainx,plainy,plainx+plainW,plainy+plainH);
			if ((daojuindex > daojuspeed * 2 && daojuindex <= daojuspeed * 4)
					|| (daojuindex >= daojuspeed * 7 && daojuindex <= daojuspeed * 9))
				paint.setAlpha(50);
			g.drawBitmap(plain, plainx,plainy,paint);
			paint.setAlpha(255);
			g.restore();
			if (daojuindex > daojuspeed * 2 && daojuindex <= daojuspeed * 4) {
				g.save();
				g.clipRect(plainx + plainW * 3 / 2,plainy - plainH * 3 / 2
						,plainx + plainW + plainW * 3 / 2,plainy
						- plainH / 2);
				g.drawBitmap(plain, plainx + plainW * 3 / 2,
						plainy - plainH * 3 / 2,paint);
				g.restore();
				w = daoju.getWidth() / 9;
				h = daoju.getHeight();
				x = plainx + plainW * 2 + w / 4;
				y = plainy - plainH * 3 / 2 - plainH / 3;
				g.save();
				g.clipRect(x,y,x+w,y+h);
				g.drawBitmap(daoju, x-w * 4, y,paint);
				g.restore();
			} else if (daojuindex >= daojuspeed * 7
					&& daojuindex <= daojuspeed * 9) {
				g.save();
				g.clipRect(plainx + plainW * 3 / 2,plainy + plainH * 3 / 2,
						plainx + plainW + plainW * 3 / 2,plainy + plainH
								* 3 / 2 + plainH);
				g.drawBitmap(plain, plainx + plainW * 3 / 2,
						plainy + plainH * 3 / 2,paint);
				g.restore();
				w = daoju.getWidth() / 9;
				h = daoju.getHeight();
				x = plainx + plainW * 2 + w / 4;
				y = plainy + plainH * 3 / 2 - plainH / 3;
				g.save();
				g.clipRect(x,y,x+w,y+h);
				g.drawBitmap(daoju, x-w * 4, y,paint);
				g.restore();
			}
		}
		if (daojuindex % (daojuspeed / 2) != 0) {
			g.save();
			g.clipRect(plainx,plainy,plainx+plainW,plainy+plainH);
			if ((daojuindex > daojuspeed * 2 && daojuindex <= daojuspeed * 4)
					|| (daojuindex >= daojuspeed * 7 && daojuindex <= daojuspeed * 9))
				paint.setAlpha(50);
			g.drawBitmap(plain, plainx - plainW,plainy,paint);
			paint.setAlpha(255);
			g.restore();
			if (daojuindex > daojuspeed * 2 && daojuindex <= daojuspeed * 4) {
				g.save();
				g.clipRect(plainx + plainW * 3 / 2,plainy - plainH * 3 / 2
						,plainx + plainW + plainW * 3 / 2,plainy
						- plainH / 2);
				g.drawBitmap(plain, plainx + plainW / 2, plainy - plainH * 3
						/ 2,paint);
				g.restore();
				w = daoju.getWidth() / 9;
				h = daoju.getHeight();
				x = plainx + plainW * 2 + w / 4;
				y = plainy - plainH * 3 / 2 - plainH / 3;
				g.save();
				g.clipRect(x,y,x+w,y+h);
				g.drawBitmap(daoju, x-w * 5, y,paint);
				g.restore();
			} else if (daojuindex >= daojuspeed * 7
					&& daojuindex <= daojuspeed * 9) {
				g.save();
				g.clipRect(plainx + plainW * 3 / 2,plainy + plainH * 3 / 2,
						plainx + plainW + plainW * 3 / 2,plainy + plainH
								* 3 / 2 + plainH);
				g.drawBitmap(plain, plainx + plainW / 2, plainy + plainH * 3
						/ 2,paint);
				g.restore();
				w = daoju.getWidth() / 9;
				h = daoju.getHeight();
				x = plainx + plainW * 2 + w / 4;
				y = plainy + plainH * 3 / 2 - plainH / 3;
				g.save();
				g.clipRect(x,y,x+w,y+h);
				g.drawBitmap(daoju, x-w * 5, y,paint);
				g.restore();
			}
		}
		if (daojuindex > daojuspeed * 2 && daojuindex <= daojuspeed * 4) {
			x = plainx + plainW;
			y = plainy - plainH / 2;
			w = daoju.getWidth() / 9;
			h = daoju.getHeight();
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(daoju, x,y,paint);
			g.restore();
		} else if (daojuindex >= daojuspeed * 7
				&& daojuindex <= daojuspeed * 9) {
			x = plainx + plainW;
			y = plainy + plainH / 2;
			w = daoju.getWidth() / 9;
			h = daoju.getHeight();
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(daoju, x-w, y,paint);
			g.restore();
		}
	}

	/**
	 * Stage 2 demo: hand frames 2 and 4 and daoju frames 3 and 2 for the two gesture phases. The
	 * player is drawn with its trail during ticks 17 to 56, and speedud row 0 while speeding up,
	 * row 1 while slowing down.
	 */
	private void jc2(Canvas g) {
		int x, y;
		int w, h;
		y = height / 2;
		w = shouzhi.getWidth() / 5;
		h = shouzhi.getHeight();
		x = width * 2 / 3 - w;
		y += h;
		if (daojuindex > daojuspeed * 2 && daojuindex < daojuspeed * 5){
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x-2*w,y,paint);
			g.restore();
		}
		else if (daojuindex > daojuspeed * 7 && daojuindex < daojuspeed * 9){
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x-4*w,y,paint);
			g.restore();
		}
		else {
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x,y,paint);
			g.restore();
		}
		w = daoju.getWidth() / 9;
		h = daoju.getHeight();
		y -= h;
		if (daojuindex > daojuspeed * 2 && daojuindex < daojuspeed * 5){
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(daoju, x-3*w, y,paint);
			g.restore();
		}
		else if (daojuindex > daojuspeed * 7 && daojuindex < daojuspeed * 9){
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(daoju, x-2*w, y,paint);
			g.restore();
		}
		x = plainx;
		y = plainy;
		if ((daojuindex > daojuspeed * 2 && daojuindex <= daojuspeed * 7)) {
			if (daojuindex % daojuspeed < daojuspeed / 2) {
				g.save();
				paint.setAlpha(50);
				g.clipRect(plainxx1, plainyy1, plainxx1+plainW, plainyy1+plainH);
				g.drawBitmap(plain, plainxx1,plainyy1, paint);
				paint.setAlpha(255);
				g.restore();
				g.save();
				paint.setAlpha(150);
				g.clipRect(plainxx, plainyy, plainxx+plainW, plainyy+plainH);
				g.drawBitmap(plain, plainxx,plainyy, paint);
				paint.setAlpha(255);
				g.restore();
				g.save();
				g.clipRect(x, y, plainW+x, plainH+y);
				g.drawBitmap(plain, x, y, paint);
				g.restore();
			} else {
				g.save();
				paint.setAlpha(50);
				g.clipRect(plainxx1, plainyy1, plainxx1+plainW, plainyy1+plainH);
				g.drawBitmap(plain, plainxx1-plainW,plainyy1,paint);
				paint.setAlpha(255);
				g.restore();
				g.save();
				paint.setAlpha(150);
				g.clipRect(plainxx, plainyy, plainxx+plainW, plainyy+plainH);
				g.drawBitmap(plain,plainxx-plainW,plainyy,paint);
				paint.setAlpha(255);
				g.restore();
				g.save();
				g.clipRect(x, y, plainW+x, plainH+y);
				g.drawBitmap(plain, x-plainW,y,paint);
				g.restore();
			}
		} else {
			if (daojuindex % daojuspeed < daojuspeed / 2) {
				g.save();
				g.clipRect(x, y, plainW+x, plainH+y);
				g.drawBitmap(plain, x, y, paint);
				g.restore();
			} else {
				g.save();
				g.clipRect(x, y, plainW+x, plainH+y);
				g.drawBitmap(plain, x-plainW,y,paint);
				g.restore();
			}
		}
		w = speedud.getWidth();
		h = speedud.getHeight() / 2;
		x = (width - w) * 2 / 3;
		y = (height - h) / 3;
		g.save();
		g.clipRect(x,y,x+w,y+h);
		if (daojuindex > daojuspeed * 2 && daojuindex <= daojuspeed * 7){
			g.drawBitmap(speedud, x,y,paint);
		}
		else if (daojuindex > daojuspeed * 7 && daojuindex < daojuspeed * 9){
			g.drawBitmap(speedud, x,y-h,paint);
		}
		g.restore();
	}

	/**
	 * Stage 3 demo: obstacle types 1 and 4 drawn at fixed spots shifted by jc3x, plus the same
	 * hand timing as stage 1 and a plain flapping player.
	 */
	private void jc3(Canvas g) {
		int x, y;
		int w, h;
		w = za[1].getWidth();
		h = za[1].getHeight() - 40;
		x = (width - w) / 2 - w * 7 / 3 + jc3x;
		y = (height - shifankuan.getHeight()) / 2 + h / 6 - 20;
		obstacle.drawObstacle(g, x, y, w, h, paint, 1);
		y += h + 80;
		w = za[4].getWidth() * 2;
		h = za[4].getHeight();
		x = (width - w) / 2 + w / 2;
		obstacle.drawObstacle(g, x, y, w, h, paint, 4);

		x = width * 3 / 5;
		y = height / 2;
		w = daoju.getWidth() / 9;
		h = daoju.getHeight();
		if (daojuindex >= daojuspeed * 2
				&& daojuindex <= daojuspeed * 4) {
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(daoju, x-(daojuindex % 3 + 6)* w,y,paint);
			g.restore();
		}
		y += h / 2;
		w = shouzhi.getWidth() / 5;
		x += w / 3;
		h = shouzhi.getHeight();
		if (daojuindex <= daojuspeed * 2){
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x,y,paint);
			g.restore();
		}
		else if (daojuindex > daojuspeed * 2
				&& daojuindex <= daojuspeed * 4){
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x-w, y,paint);
			g.restore();
		}
		else {
			y += h;
			g.save();
			g.clipRect(x,y,x+w,y+h);
			g.drawBitmap(shouzhi, x,y,paint);
			g.restore();
		}

		x = plainx;
		y = plainy;
		if (daojuindex % daojuspeed < daojuspeed / 2) {
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x,y,paint);
			g.restore();
		} else {
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x-plainW,y,paint);
			g.restore();
		}
	}

	/**
	 * Stage 4 demo: obstacles 2 and 5 are clipped to fixed boxes and drawn offset by jc4za1 and
	 * jc4za2, so shrinking those offsets in logics slides them out.
	 */
	private void jc4(Canvas g) {
		int x, y;
		int w, h;
		w = za[2].getWidth();
		h = za[2].getHeight();
		x = (width - w) / 2 - w * 7 / 3 + jc3x;
		y = (height - shifankuan.getHeight()) / 2 + h / 6;
		g.save();
		g.clipRect(x,y,x+w,y+h);
		obstacle.drawObstacle(g, x, y - jc4za1, w, h, paint, 2);
		g.restore();
		y = height / 7;
		h = za[5].getHeight();
		w = za[5].getWidth();
		x = (width - w) / 2 + w / 2;
		g.save();
		g.clipRect(x,y,x+w,y+h*2/3);
		obstacle.drawObstacle(g, x, y + jc4za2, w, h, paint, 5);
		g.restore();
		x = plainx;
		y = plainy;
		if (daojuindex % daojuspeed < daojuspeed / 2) {
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x,y,paint);
			g.restore();
		} else {
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x-plainW,y,paint);
			g.restore();
		}
	}

	/**
	 * Stage 5 demo: obstacle type 9 at the bottom with three arrows (frame 0) above it; the player
	 * flaps every fourth tick.
	 */
	private void jc5(Canvas g) {
		int x, y;
		int w, h;
		w = za[6].getWidth() / 5;
		h = za[6].getHeight() / 2;
		x = (width - w) / 2;
		y = height - h;
		obstacle.drawObstacle(g, x, y, w, h, paint, 9);
		w = jiantou.getWidth() / 2;
		h = jiantou.getHeight();
		y -= h;
		x += w / 2;
		for (int i = 0; i < 3; i++) {
			g.save();
			g.clipRect(i*w*3/2+x,y,i*w*3/2+x+w,y+h);
			g.drawBitmap(jiantou, i*w*3/2+x,y,paint);
			g.restore();
		}

		x = plainx;
		y = plainy;
		g.save();
		g.clipRect(x, y, x+plainW, y+plainH);
		if (daojuindex % 4 == 0) {
			g.drawBitmap(plain, x, y,paint);
		} else {
			g.drawBitmap(plain, x-plainW,y,paint);
		}
		g.restore();
	}

	/**
	 * Stage 6 demo: obstacle type 8 with arrows in frame 1; once bouncing starts the player is
	 * drawn at the bounce position with frame plainnum.
	 */
	private void jc6(Canvas g) {
		int x, y;
		int w, h;
		w = za[5].getWidth() / 6;
		h = za[5].getHeight() / 2;
		x = (width - w) / 2;
		y = height - h;
		obstacle.drawObstacle(g, x, y, w, h, paint, 8);
		w = jiantou.getWidth() / 2;
		h = jiantou.getHeight();
		y -= h;
		x += w;
		for (int i = 0; i < 3; i++) {
			g.save();
			g.clipRect(i * w * 3 / 2 + x,y, i * w * 3 / 2 + x + w, y+h);
			g.drawBitmap(jiantou, i*w*3/2+x-w,y,paint);
			g.restore();
		}
		if (!plainfantan) {
			x = plainx;
			y = plainy;
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			if (daojuindex % 4 == 0) {
				g.drawBitmap(plain, x, y,paint);
			} else {
				g.drawBitmap(plain, x-plainW,y,paint);
			}
			g.restore();
		} else {
			x = plainfantanx;
			y = plainfantany;
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x-plainnum*plainW,y,paint);
			g.restore();
		}
	}

	/**
	 * Stage 7 demo: the z[7] obstacle drawn as type 10, half its width per frame.
	 */
	private void jc7(Canvas g) {
		int x, y;
		int w, h;
		w = z[7].getWidth() / 2;
		h = z[7].getHeight();
		x = (width - w) / 2 + jc3x;
		y = (height - shifankuan.getHeight()) / 2 + h;
		obstacle.drawObstacle(g, x, y, w, h, paint, 10);
		x = plainx;
		y = plainy;
		if (daojuindex % daojuspeed < daojuspeed / 2) {
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x,y,paint);
			g.restore();
		} else {
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x-plainW,y,paint);
			g.restore();
		}
	}

	/**
	 * Stage 8 demo: obstacle type 7 near the top and type 9 near the bottom.
	 */
	private void jc8(Canvas g) {
		int x, y;
		int w, h;
		w = za[6].getWidth() / 5;
		h = za[6].getHeight() / 2;
		x = (width - w) / 2 - w;
		y = (height - shifankuan.getHeight()) / 2 - h / 4;
		obstacle.drawObstacle(g, x, y, w, h, paint, 7);
		x += w * 2;
		y = height - h - h / 8;
		obstacle.drawObstacle(g, x, y, w, h, paint, 9);
		x = plainx;
		y = plainy;
		if (daojuindex % daojuspeed < daojuspeed / 2) {
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x,y,paint);
			g.restore();
		} else {
			g.save();
			g.clipRect(x, y, x+plainW, y+plainH);
			g.drawBitmap(plain, x-plainW,y,paint);
			g.restore();
		}
	}

	/**
	 * Stage 9 demo: a light, the clock icon and a counter whose digit switches from frame 0 to
	 * frame 1 at tick 24, just before the grab phase in logics, and a player with its trail.
	 */
	private void jc9(Canvas g) {
		float w, h, x ,y;
		w = guang.getWidth();
		h = guang.getHeight();
		g.save();
		paint.setAlpha(guangAlpha[0]);
		g.drawBitmap(guang, new Rect(0, 0, (int)w, (int)h), new RectF(guangx[0], guangy[0], guangx[0]+guangscale[0]*w, guangy[0]+guangscale[0]*h), paint);
		paint.setAlpha(255);
		g.restore();
		w = shifanicon.getWidth() / 3;
		h = shifanicon.getHeight();
		x = (width - w - shifannum.getWidth() / 6f) / 2;
		y = (height - shifankuan.getHeight()) / 2 - 5 * h / 2 + shifankuan.getHeight();
		g.save();
		g.clipRect(x,y,x+w,y+h);
		g.drawBitmap(shifanicon, x,y, paint);
		g.restore();
		x +=w;
		y += (h - shifannum.getHeight()) / 2;
		w = shifannum.getWidth() / 12f;
		h = shifannum.getHeight();
		g.save();
		g.clipRect(x,y,x+w,y+h);
		g.drawBitmap(shifannum, x-11*w, y, paint);
		g.restore();
		x += w;
		g.save();
		g.clipRect(x,y,x+w,y+h);
		if (daojuindex < daojuspeed * 3) {
			g.drawBitmap(shifannum, x, y, paint);
		} else {
			g.drawBitmap(shifannum, x-w, y, paint);
		}
		g.restore();
		x = plainx;
		y = plainy;
		if (daojuindex % daojuspeed < daojuspeed / 2) {
			g.save();
			paint.setAlpha(50);
			g.clipRect(plainxx1, plainyy1, plainxx1+plainW, plainyy1+plainH);
			g.drawBitmap(plain, plainxx1,plainyy1, paint);
			paint.setAlpha(255);
			g.restore();
			g.save();
			paint.setAlpha(150);
			g.clipRect(plainxx, plainyy, plainxx+plainW, plainyy+plainH);
			g.drawBitmap(plain, plainxx,plainyy, paint);
			paint.setAlpha(255);
			g.restore();
			g.save();
			g.clipRect(x, y, plainW+x, plainH+y);
			g.drawBitmap(plain, x, y,paint);
			g.restore();
		} else {
			g.save();
			paint.setAlpha(50);
			g.clipRect(plainxx1, plainyy1, plainxx1+plainW, plainyy1+plainH);
			g.drawBitmap(plain, plainxx1-plainW,plainyy1,paint);
			paint.setAlpha(255);
			g.restore();
			g.save();
			paint.setAlpha(150);
			g.clipRect(plainxx, plainyy, plainxx+plainW, plainyy+plainH);
			g.drawBitmap(plain,plainxx-plainW,plainyy,paint);
			paint.setAlpha(255);
			g.restore();
			g.save();
			g.clipRect(x, y, plainW+x, plainH+y);
			g.drawBitmap(plain, x-plainW,y,paint);
			g.restore();
		}
	}

	// 加载教程图片
	void jiaocheng() {
		if (width == 800.0f * GameMID.dpiScale) {
			if (daoju == null)
				daoju = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.daoju8);
			jiantou = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.jiantou8);
			shifankuan = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifankuan8);
			shouzhi = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shouzhi8);
			speedud = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.speed8);
		} else {
			if (daoju == null)
				daoju = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.daoju);
			jiantou = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.jiantou);
			shifankuan = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifankuan);
			shouzhi = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shouzhi);
			speedud = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.speed);
		}
	}

	void releasejiaocheng() {
		jiantou = null;
		shouzhi = null;
		speedud = null;
	}

	/**
	 * Loading-screen bitmaps, with separate sets for width 400 and width 800 * dpiScale. The
	 * player strip holds eight frames side by side, so plainW is one eighth of its width.
	 */
	void loading() {
		System.out.println("------------------------------------->here is running");
		if (width == 400) {
			loadingback = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.loadingback400);
		} else if (width == GameMID.dpiScale * 800.0f) {
			loadingback = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.loadingback8);
			System.out.println("----------------------------------->here is running 800");
		} else {
			loadingback = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.loadingback);
		}
		if (width == GameMID.dpiScale * 800.0f) {
			plain = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.plain8);
		} else {
			plain = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.plain);
		}
		plainH = plain.getHeight();
		plainW = plain.getWidth() / 8;
		splain = new Sprite(plain, plainW, plainH);
		back = menu.back;
	}

	/**
	 * Background and light bitmaps for stages 9 and 18 and up.
	 */
	void back2() {
		if (width == 400) {
			gameback = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback2400);
		} else if (width == GameMID.dpiScale * 800.0f) {
			gameback = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback28);
		} else {
			gameback = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback2);
		}
		if (width == GameMID.dpiScale * 800.0f) {
			guang = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.guang8);
		} else {
			guang = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.guang);
		}
	}

	void releaseback2() {
		gameback = null;
		guang = null;
	}

	/**
	 * Background for stages 14 to 17.
	 */
	void back1() {
		if (width == 400) {
			gameback1 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback3400);
		} else if (width == 800.0f * GameMID.dpiScale) {
			gameback1 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback38);
		} else {
			gameback1 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback3);
		}
	}

	void releaseback1() {
		gameback1 = null;
	}

	/**
	 * Background for the remaining stages.
	 */
	void back() {
		if (width == 400) {
			gameback2 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback400);
		} else if (width == 800.0f * GameMID.dpiScale) {
			gameback2 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback8);
		} else {
			gameback2 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gameback);
		}
	}

	void releaseback() {
		gameback2 = null;
	}

	/**
	 * Game bitmaps for the stage in menu.stagenum: one background set, then the shared strips.
	 * jinbi is four frames stacked vertically, so cornH is a quarter of its height. A new
	 * OverCanvas is built each time and loads its own resources.
	 */
	void loadRes() {
		if (menu.stagenum <= 13 && menu.stagenum != 9) {
			back();
		} else if (menu.stagenum <= 17 && menu.stagenum > 13) {
			back1();
		} else {
			back2();
		}
		if (width == 400) {
			gamebackspeed = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamebackspeed400);
		} else if (width == GameMID.dpiScale * 800.0f) {
			gamebackspeed = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamebackspeed8);
		} else {
			gamebackspeed = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamebackspeed);
		}
		if (width == GameMID.dpiScale * 800.0f) {
			gamebackcao = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamebackcao8);
			caoH = gamebackcao.getHeight();
			gamebackshu = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamebackshu8);
			gamemenu = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamemenu8);
			ste = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.ste8);
			lu = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.lu8);
			jinbi = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gold8);
			cornW = jinbi.getWidth();
			cornH = jinbi.getHeight() / 4;
			shifannum = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum18);
			shifannum4 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum48);
		} else {
			gamebackcao = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamebackcao);
			caoH = gamebackcao.getHeight();
			gamebackshu = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamebackshu);
			gamemenu = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gamemenu);
			ste = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.ste);
			lu = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.lu);
			jinbi = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gold);
			cornW = jinbi.getWidth();
			cornH = jinbi.getHeight() / 4;
			shifannum = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum1);
			shifannum4 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum4);
		}
		numberFont = new FontNumber(shifannum4);
		over = null;
		over = new OverCanvas();
		over.loadRes();
	}

	/**
	 * Obstacle bitmaps and Sprites. The soft-button strip is borrowed from the menu, and za[7]
	 * too, so it is not decoded here.
	 */
	void loadRes1() {
		backicon = menu.softiconback;
		if (width == GameMID.dpiScale * 800.0f) {
			backicon1 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.softiconback18);
			stagearrow = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.stagearrow8);
			juli = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.juli8);
			shifanicon = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifanicon8);
			togo = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.togo8);
			failnum = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.failnum8);
			flag = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gold18);
		} else {
			backicon1 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.softiconback1);
			stagearrow = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.stagearrow);
			juli = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.juli);
			shifanicon = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifanicon);
			togo = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.togo);
			failnum = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.failnum);
			flag = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gold1);
		}
		if (width == 400) {
			za[0] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za1400);
			za[1] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za2400);
			za[2] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za3400);
			za[3] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za4400);
			za[4] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za5400);
			za[5] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.chili400);
			za[6] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.yinli400);
		} else if (width == GameMID.dpiScale * 800.0f) {
			za[0] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za18);
			za[1] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za28);
			za[2] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za38);
			za[3] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za48);
			za[4] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za58);
			za[5] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.chili8);
			za[6] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.yinli8);
		} else {
			za[0] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za1);
			za[1] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za2);
			za[2] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za3);
			za[3] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za4);
			za[4] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.za5);
			za[5] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.chili);
			za[6] = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.yinli);
		}
		if (width == GameMID.dpiScale * 800.0f) {
			lizi = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.lizi8);
		} else {
			lizi = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.lizi);
		}
		za[7] = menu.zhizhu;
		// 0-4 为整张图，5、6、7 为多帧图
		for (int i = 0; i < zhangainum; i++) {
			if (i < 5) {
				z[i] = new Sprite(za[i], za[i].getWidth(), za[i].getHeight());
			} else if (i == 5) {
				z[i] = new Sprite(za[i], za[i].getWidth() / 6, za[i].getHeight() / 2);
			} else if (i == 6) {
				z[i] = new Sprite(za[i], za[i].getWidth() / 5, za[i].getHeight() / 2);
			} else {
				z[i] = new Sprite(za[i], za[i].getWidth() / 2, za[i].getHeight());
			}
		}
	}

	/**
	 * Drops the game bitmaps and the obstacle when returning to the menu. obstacle is null
	 * afterward, so play must be re-entered through status 12, which reloads and calls initgame.
	 */
	void releaseRes() {
		releaseback1();
		releaseback2();
		releaseback();
		over = null;
		stagearrow = null;
		gameback = null;
		gameback1 = null;
		gameback2 = null;
		gamebackspeed = null;
		guang = null;
		obstacle = null;
		gamebackcao = null;
		ste = null;
		score = null;
		jinbi = null;
		shifannum = null;
		failnum = null;
		juli = null;
		xingxing = null;
		gamemenu = null;
		togo = null;
		za[0] = null;
		za[1] = null;
		za[2] = null;
		za[3] = null;
		za[4] = null;
		lizi = null;
		za[5] = null;
		za[6] = null;
		za[7] = null;
	}

	/**
	 * Going to the background mutes music, and a running game switches to the pause menu with its
	 * pause time recorded.
	 */
	protected void hideNotify() {
		hided = true;
		music.setLevel(0);
		if (status == 1 && !failure) {
			stoptime = System.currentTimeMillis();
			status = 2;
		}
	}

	protected void showNotify() {
		hided = false;
		// Music level is restored when coming back to the pause menu, or when menu.mainback is
		// null.
		if (status == 2 || menu.mainback == null) {
			music.setLevel(menu.Vol * 100 / menu.maxVol);
			music.setLooping(true);
		}
	}

	/**
	 * fire is true while a touch is held (thrust up); add is true while holding the capped speed
	 * (boost).
	 */
	boolean fire = false, add = false;
	OverCanvas over;
	txtStream txt;
	final int MainMenu = 0;
	final int Newgame = 1;
	final int Gamemenu = 2;
	int[] starindex;
	long unlockstar;
	final int StageMode = 10;
	final int Loading = 12;
	final int Loading1 = 13;
	final int Loading2 = 14;
	MusicPlayer music;
	/**
	 * Where the results panel and the coin counter settle; scorey1 is also the y that fjdy slides
	 * down to.
	 */
	int scorex1 = width / 3 + SetValues.scoreX1;
	int scorey1 = height / 2;
	int scoreW1 = width / 50;
	int scoreW2 = width / 40;
	final int UpChili = 6;
	final int UpYinli = 7;
	final int DownChili = 8;
	final int DownYinli = 9;
	int jc3x = SetValues.jc3x;
	SoundPool sp;
	HashMap<Integer, Integer> spMap;
	boolean softappear = true, sappear = false;
	boolean startgame = false, startfailure = false;
	/**
	 * Target fall velocity in hundredths of a pixel per tick; thrust uses its negative.
	 */
	final int zhongli = SetValues.zhongli;
	int fireli = zhongli * -2;
	final int up = -zhongli, down = zhongli * 2;
	int daojuindex = 0;
	/**
	 * Tutorial timing unit in ticks; the phase bounds in logics and in the jc methods are
	 * multiples of it.
	 */
	int daojuspeed = 8;
	boolean uxmove = false, fever = false;
	boolean unlock = false;
	int timeAlpha = 255;
	float addtimescale = 0.0f;
	int jdspeed = 4;
	int ux, uy;
	int jdx, jdy;
	boolean jdxmove;
	int menuselect = 0;
	int addtimeindex = 0, addtime = 0;
	int cornstyle;
	int backspeed;
	/**
	 * Indexed by stage - 1, so it covers stages 1 to 21; the results use it as a divisor for the
	 * coin and time scores.
	 */
	int[] onfevernum = { 1, 2, 3, 2, 2, 3, 3, 3, 2, 2, 2, 2, 1, 1, 2, 2, 2, 1, 3, 3, 3 };

	/**
	 * Screen coordinates are divided by the same scale onDraw applies, so hit tests work in the
	 * logical width by height space. Returning true keeps the MOVE and UP events of the gesture
	 * coming.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int x = (int) (event.getX() / scaleTimeX), y = (int) (event.getY() / scaleTimeY);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pointerPressed(x,y);
			break;
		case MotionEvent.ACTION_UP:
			pointerReleased(x,y);
			break;
		case MotionEvent.ACTION_MOVE:
			pointerDragged(x,y);
			break;
		}
		return true;
	}

	/**
	 * In play any drag keeps thrust on. A drag more than width / 6 from the press point sends a
	 * right or left key on every move event, because pointx is set only on press.
	 */
	protected void pointerDragged(int x, int y) {
		switch(status) {
		case 0:
			menu.pointerDragged(x, y);
			break;
		case 1:
			if (x > 0 && x < width && y > 0 && y < height) {
				fire = true;
			}
			
			if (Math.abs(x - pointx) > width/6) {
				if (x - pointx > width/6) {
					gameKey(KEY_RIGHT);
				}else
				if (x - pointx < -width/6) {
					gameKey(KEY_LEFT);
				}
				
			}
			
		}
	}
	
	/**
	 * In play a tap inside the screen starts thrust and fast flapping. The button rectangles below
	 * repeat the layout of drawSoftkey.
	 */
	protected void pointerPressed(int x, int y) {
		switch(status) {
		case 0:
			menu.pointerPressed(x, y);
			break;
		case 1:
			pointx = x;
			if (x > 0 && x < width && y > 0 && y < height && !failure) {
				fire = true;
				pspeed = 1;
				if (stop != 1 && startgame) {
					sp.play(spMap.get(1), audioMaxVolumn, audioMaxVolumn, 1, 0,
							1);
				}
			}
			int w, h;
			int _x, _y;
			// 暂停按钮
			w = backicon.getWidth() / 7;
			h = backicon.getHeight();
			_x = width - w;
			_y = h / 3;
			// Pause toggle: unpausing moves speedchieve forward by the paused time so the fever
			// timer does not count the pause.
			if (x > _x && x < _x + w && y > _y && y < _y + h) {
				if (stop == 0) {
					stop = 1;
					stoptime = System.currentTimeMillis();
				} else {
					stop = 0;
					speedchieve += System.currentTimeMillis() - stoptime;
				}
			}
			// 开始游戏
			w = backicon.getWidth() / 7;
			h = backicon.getHeight();
			_x = width - w;
			_y = height - h * 3 / 2;
			if (x > _x && x < _x + w && y > _y && y < height) {
				if (!failure)
					gameKey(SOFT_R);
			}
			// 返回主界面
			_x = width / 8 + SetValues.softX;
			_y = height * 3 / 5;
			if (x > _x && x < _x + w && y > _y && y < _y + h) {
				if (failure) {
					if (over.shownhs) {
						save();
						status = 13;
					}
				}
			}
			// 重新挑战
			_x += w * 2;
			_y += h;
			if (x > _x && x < _x + w && y > _y && y < _y + h)
				gameKey(SOFT_L);
			// 下一关
			_x += w * 3 / 2;
			// Next stage is allowed only outside endless mode, after the results are shown, and
			// when the current stage counts as unlocked; it saves, moves menu.stagenum on and
			// reloads through status 12.
			if (x > _x && x < _x + w && y > _y && y < height) {
				if (!menu.xunhuan) {
					if (failure) {
						if (over.shownhs) {
							if ((stage <= 9) ? menu.lock1 >= stage
									: (menu.lock2 >= stage - 9 && stage > 9)) {
								save();
								menu.stagenum++;
								status = 12;
							}
						}
					}
				}
			}
			// 分享成绩
			_x += w * 2;
			_y -= h;
			if (x > _x && x < _x + w && y > _y && y < height){
				// Share: captures the window's decor view into a bitmap, adds it to the system
				// image store and opens a chooser. A NullPointerException, for example when
				// insertImage returns null, shows a toast instead.
				if (failure) {
					Bitmap bit = Bitmap.createBitmap(GameMID.MyWidth, GameMID.MyHight, Bitmap.Config.ARGB_8888);
					View cv = GameMID.gm.getWindow().getDecorView();
					cv.draw(new Canvas(bit));
					Uri uri;
					try {
						uri = Uri.parse(MediaStore.Images.Media.insertImage(
								GameMID.gm.getContentResolver(),
								bit, null,null));
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM, uri);
						GameMID.gm.startActivity(Intent.createChooser(share, "Share"));	
					} catch (NullPointerException e) {
						Toast.makeText(GameMID.gm, R.string.share_failure, Toast.LENGTH_LONG).show();
					}								
				}
			}
			break;
		case 2:
			w = backicon.getWidth() / 7;
			h = backicon.getHeight();
			_x = width - w;
			// Resume button at the bottom right, shifted by softY.
			_y = height - h + softY;
			if (x > _x && x < _x + w && y > _y && y < height)
				keyPressed(SOFT_R);
			w = gamemenu.getWidth();
			h = gamemenu.getHeight() / 4;
			_x = (width - w) / 2;
			_y = (height - h * 7) / 2;
			w = ste.getWidth();
			h = ste.getHeight();
			_x -= w;
			_y += -((h * 2 - gamemenu.getHeight() / 4) / 2 + h);
			// Pause menu rows are one and a half row heights (3/8 of gamemenu) apart, as drawn. The
			// first tap on a row selects it, and a second tap on the same row activates it.
			for (int i = 0; i < 4; i++) {
				if (x > _x && x < _x + gamemenu.getWidth() && y > _y
						+ (gamemenu.getHeight() * i * 3 / 8)
						&& y < _y + ((i + 1) * gamemenu.getHeight() * 3 / 8)) {
					if (menuselect != i) {
						menuselect = i;
					} else {
						keyPressed(KEY_FIRE);
					}
				}
			}
			break;
		}
	}

	/**
	 * Release stops thrust and slows flapping back to three ticks per frame.
	 */
	protected void pointerReleased(int x, int y) {
		if (status == 1) {
			fire = false;
			pspeed = 3;
		} else if (status == 0) {
			menu.pointerReleased(x, y);
		}

	}

	/**
	 * Per-light state for the three moving lights in stages 9 and 18 to 21, allocated in the
	 * constructor.
	 */
	int guangAlpha[];
	float guangscale[];
	int guangx[];
	boolean getguang[];
	int guangy[];
	int guangmovex[];
	int guangmovey[];

	/**
	 * Stores the score as totalscore rounded down to tens plus the star count in the units digit
	 * (8437 with 2 stars gives 8432), only when higher than the saved one. Endless mode uses slot
	 * 21 and other stages slot stage - 1. Locks are saved every time.
	 */
	void save() {
		if (menu.xunhuan) {
			if (menu.scores[21] < totalscore / 10 * 10 + over.starnum) {
				menu.scores[21] = totalscore / 10 * 10 + over.starnum;
				menu.saveScores(21);
			}
		} else {
			if (menu.scores[stage - 1] < totalscore / 10 * 10 + over.starnum) {
				menu.scores[stage - 1] = totalscore / 10 * 10 + over.starnum;
				menu.saveScores(stage - 1);
			}
		}
		menu.savelock();
	}

	/**
	 * Scales the canvas so all drawing uses the logical width by height space, turns on
	 * antialiasing and bitmap filtering, clears to black, then draws the menu or the game layers.
	 */
	@Override
	protected void onDraw(Canvas g) {
		g.scale(SetValues.scaleTimeX, SetValues.scaleTimeY);
		g.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		super.onDraw(g);
		g.clipRect(0,0, width, height);
		paint.setColor(0xff000000);
		g.drawRect(0, 0, width, height,paint);
		if (status == 0) {
			menu.drawBack(g,paint);
			menu.drawOther(g,paint);
			menu.drawSoftkey(g,paint);
		} else {
			drawBack(g);
			drawOther(g);
			drawSoftkey(g);
		}
	}

	/**
	 * Float distance target set in initgame; it caps jindux and scales the distance and coin
	 * scores.
	 */
	float Maxlength;

}
