/*
 * Lays out a group of coins just past the right screen edge in one of two random patterns, scrolls
 * them left on each logic tick, and flies collected coins to the scoreboard point. The constructor
 * and restart share the same layout code. logic moves coins only once cornstart is true, and it
 * lowers endcorn, the rightmost coin x, at the same speed. When endcorn falls below -jinbiW, logic
 * sets cornend, so restart builds a fresh layout at the right edge. logic treats a true getcorn
 * entry as collected.
 */
package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class corn {
	final int width = Set.width;
	final int height = Set.height;
	int jinbiW, jinbiH;
	int endcorn = 0;
	Bitmap jinbi;
	int[] cornx, corny;// 金币的坐标数组
	int cornspeed = SetValues.speed;
	int cornsetnum;// 金币的组数
	int Maxnum;// 金币的最大个数
	int startx, starty, pianyix, pianyiy;// 两行金币的偏移坐标
	boolean cornstart, cornend;// 金币开始出现
	boolean[] getcorn;// 是否被吃了数组
	private int[][] cornstyle;// 金币出现风格
	int cornsetx, cornsety;// 计分板的坐标

	corn(Bitmap x, int cornsetx, int cornsety) {

		jinbi = x;
		jinbiW = jinbi.getWidth();
		// The coin bitmap holds four frames stacked vertically, so one coin is a quarter of its
		// height.
		jinbiH = jinbi.getHeight() / 4;
		cornsetnum = 2;
		int hang = Func.getRandom(2, 3);
		int lie = 12 / hang;
		// lie is 12 / hang, so for hang 2 or 3 the group has 12 coins; this is what lets restart
		// reuse these arrays after it draws a new hang.
		Maxnum = hang * lie;
		cornx = new int[Maxnum];
		corny = new int[Maxnum];
		getcorn = new boolean[Maxnum];
		cornstyle = new int[Maxnum][2];
		// Column 0 starts at the right screen edge.
		startx = width;
	
		if (Func.getRandom(0, 1)==0&&hang==2) {
			pianyiy = Func.getRandom(0, 1) * jinbiH - jinbiH / 2;
			starty=height/2;
			for (int i = 0; i < Maxnum; i++) {
				cornstyle[i][0] = i / lie;
				cornstyle[i][1] = i % lie;
				// Arch pattern: two rows of six, spaced 1.5 coin widths apart; Math.abs(c / 3 * 5
				// - c) gives 0,1,2,2,1,0 for columns 0 to 5, so each row bends by up to two
				// pianyiy steps.
				cornx[i] = startx + cornstyle[i][1] * (jinbiW + jinbiW / 2);
				corny[i] = starty+ cornstyle[i][0]
						* (jinbiH + jinbiH / 2)
						+ Math.abs(cornstyle[i][1] / 3 * 5 - cornstyle[i][1])
						* pianyiy;
				getcorn[i] = false;
				// The largest x is kept so logic knows when the whole group has left the screen.
				if (cornx[i] > endcorn) {
					endcorn = cornx[i];
				}
			}
		} else {
		pianyix = Func.getRandom(-jinbiW * 2, jinbiW*2);//x轴偏移量
		int y = Func.getRandom(-jinbiH / 2, jinbiH / 2);
		       //y轴偏移量
		if (y != 0) {
			// pianyiy takes y's sign and the root of y*y - pianyix*pianyix; when |pianyix| exceeds
			// |y| the root is NaN, the int cast gives 0 and the columns stay level.
			pianyiy = (int) Math.sqrt(y*y-pianyix*pianyix)*y / Math.abs(y);
		} else {
			pianyiy = 0;
		}
		// The range of starty keeps the last column, pianyiy * (lie - 1) away from the first,
		// inside the screen height.
		if (pianyiy > 0) {
			starty = Func.getRandom(
					0,
					 height- jinbiH * hang
					- pianyiy * (lie - 1) - jinbiH);
			
		} else {
			starty = Func.getRandom(
					-pianyiy * (lie - 1),
					height  - jinbiH * hang
					- jinbiH);
		
		}

		for (int i = 0; i < Maxnum; i++) {
			cornstyle[i][0] = i / lie;
			cornstyle[i][1] = i % lie;
			// Each row is shifted across by pianyix, and each column steps 1.5 coin widths across
			// and pianyiy down.
			cornx[i] = startx + cornstyle[i][0] * pianyix + cornstyle[i][1] * (jinbiW + jinbiW / 2);
			corny[i] = starty + cornstyle[i][0]  * (jinbiH + jinbiH / 2)+ cornstyle[i][1] * pianyiy;
			getcorn[i] = false;
			if (cornx[i] > endcorn) {
				endcorn = cornx[i];
			}
		}
		
		}
		cornstart=false;
		cornend=false;
		this.cornsetx=cornsetx;
		this.cornsety=cornsety;
	}

	public void drawcorn(Canvas g,Paint p) {
		for (int i = 0; i < Maxnum; i++) {
			// clipRect limits drawing to the top frame; save and restore stop one coin's clip from
			// narrowing the next.
			g.save();
			g.clipRect(
					cornx[i],
					corny[i],cornx[i] + jinbiW,corny[i] + jinbiH);
			g.drawBitmap(jinbi,cornx[i],corny[i],p);
			g.restore();
		}
	}

	public void restart() {
		// Acts only after logic has set cornend; it rebuilds the layout in place and counts
		// cornsetnum down to 0, where it stays.
		if (cornend) {
			
			int hang = Func.getRandom(2, 3);
			int lie = 12 / hang;
			if (Func.getRandom(0, 1)==0&&hang==2) {
				pianyiy = Func.getRandom(0, 1) * jinbiH - jinbiH / 2;
				starty=height/2;
				for (int i = 0; i < Maxnum; i++) {
					cornstyle[i][0] = i / lie;
					cornstyle[i][1] = i % lie;
					cornx[i] = startx + cornstyle[i][1] * (jinbiW + jinbiW / 2);
					corny[i] = starty+ cornstyle[i][0]
							* (jinbiH + jinbiH / 2)
							+ Math.abs(cornstyle[i][1] / 3 * 5 - cornstyle[i][1])
							* pianyiy;
					getcorn[i] = false;
					if (cornx[i] > endcorn) {
						endcorn = cornx[i];
					}
				}
			} else {
			pianyix = Func.getRandom(-jinbiW * 2, jinbiW*2);//x轴偏移量
			int y = Func.getRandom(-jinbiH / 2, jinbiH / 2);
			       //y轴偏移量
			if (y != 0) {
				pianyiy = (int) Math.sqrt(y*y-pianyix*pianyix)*y / Math.abs(y);
			} else {
				pianyiy = 0;
			}
			if (pianyiy > 0) {
				starty = Func.getRandom(
						0,
						 height- jinbiH * hang
						- pianyiy * (lie - 1) - jinbiH);
				
			} else {
				starty = Func.getRandom(
						-pianyiy * (lie - 1),
						height  - jinbiH * hang
						- jinbiH);
			
			}

			for (int i = 0; i < Maxnum; i++) {
				cornstyle[i][0] = i / lie;
				cornstyle[i][1] = i % lie;
				cornx[i] = startx + cornstyle[i][0] * pianyix + cornstyle[i][1] * (jinbiW + jinbiW / 2);
				corny[i] = starty + cornstyle[i][0]  * (jinbiH + jinbiH / 2)+ cornstyle[i][1] * pianyiy;
				getcorn[i] = false;
				if (cornx[i] > endcorn) {
					endcorn = cornx[i];
				}
			}
			
			}
			cornend=false;
			if (cornsetnum>0) {
				cornsetnum--;
			}
		  
		}
	}

	public void logic() {
		if (cornstart) {
			endcorn -= cornspeed;
			if (endcorn < -jinbiW) {
				cornend = true;
			}
			for (int i = 0; i < Maxnum; i++) {

				// Uncollected coins scroll until they pass -jinbiW, then stay where they are.
				if (cornx[i] > -jinbiW && !getcorn[i]) {
					cornx[i] -= cornspeed;
				} else if (getcorn[i]) {
					// Collected coins move width/20 pixels per tick straight toward the
					// scoreboard, with time being the remaining distance; with width 800 and 200
					// px left, a coin arrives in about 5 ticks.
					float time = (float) Math.sqrt((cornsetx - cornx[i]) * (cornsetx - cornx[i])+ (cornsety - corny[i])* (cornsety - corny[i]));
					cornx[i] += width / 20 * (cornsetx - cornx[i])  / time;
					corny[i] += width / 20 * (cornsety- corny[i]) / time;
					// Once this step reaches the board it is parked off screen at -width and no
					// longer drawn as collected.
					if (time <= width / 20) {
						getcorn[i]=false;
						cornx[i]=-width;
					}
				}
			}
			
			restart();
		}
	}
};
