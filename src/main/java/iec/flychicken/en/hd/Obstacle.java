/*
 * Scrolls a fixed pool of Maxnum obstacle slots across the screen, following a map whose rows hold
 * a spacing value in column 0 and an obstacle type code in column 1. logic() runs once per tick:
 * it decides when each slot starts moving, shifts active slots left by speed, animates vertical
 * drift or the swinging ZhiZhu, and moves a slot on to map row index+Maxnum once the slot before
 * it has travelled far enough. Each slot owns six particles (lizi) that lizimove moves and
 * startlizi respawns. Both drawObstacle overloads read this shared state, with frame and failnum
 * choosing sprite columns. logiclizi and logiczhizhu animate particle rows and a pendulum that the
 * box-based drawObstacle reads.
 */
package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Obstacle{
	final static int bigsize = SetValues.bigsize;
	final static int width = Set.width;
	final static int height = Set.height;
	/**
	 * Slot count; the constructor reads maparray[i] for every slot, so the map needs at least this
	 * many rows.
	 */
	static int Maxnum = SetValues.maxnum;
	/**
	 * Type codes compared with column 1 of a map row; the box-based drawObstacle takes one of them
	 * directly as its i.
	 */
	final int Up1 = 1;
	final int Up2 = 2;
	final int Up3 = 3;
	final int Down1 = 4;
	final int Down2 = 5;
	final int UpChili = 6;
	final int UpYinli = 7;
	final int DownChili = 8;
	final int DownYinli = 9;
	final int ZhiZhu = 10;
	int[] zhangaiy;
	/**
	 * Half the screen height: the band over which startlizi scatters a particle's starting y, and
	 * the extra distance UpChili and DownChili particles travel before they respawn.
	 */
	final int lizileng = height/2;
	int[] zhizhux;
	int[] zhizhuy;
	int[] zhangaix;
	/**
	 * Pendulum step per tick; its sign flips at the swing limits, and every ZhiZhu slot and
	 * logiczhizhu use this one field.
	 */
	int zhizhuspeed = 6;
	
	/**
	 * Sum of spacing plus bigsize over every map row, computed once in the constructor.
	 */
	float maplong = 0;
	float runlong = 0;
	boolean end = false;
	/**
	 * Tick counter shared by logic, logiclizi and logiczhizhu; frame cycles 0..11 from it and
	 * holds still while f is true.
	 */
	int n = 0;
	int[][] maparray;
	Bitmap lizi;
	Bitmap flag;
	long stagetime;
	int[] yidongspeed;
	boolean[] yidong;
	/**
	 * Maps each slot to the map row it shows; slot i starts on row i and moves ahead Maxnum rows
	 * on each recycle.
	 */
	int[] Obstacle;
	/**
	 * True once logic has released the slot to scroll.
	 */
	boolean[] zhangai;
	/**
	 * Particle positions and vertical speeds, indexed [slot][particle], six particles per slot.
	 */
	int[][] lizix;
	int[][] liziy;
	int[][] lizimovey;
	spr[] z;
	boolean s; //关卡开始2秒之内为true
	int standardspeed,speed;
	int frame;
	boolean f;
	/**
	 * Per-slot switch to the failure animation; failnum is one counter for all slots, starting at
	 * 4, and failend reports when it has run out.
	 */
	boolean[] failure;
	boolean failend; 
	int failnum;
	/**
	 * Pendulum offset for the box-based ZhiZhu drawing, updated by logiczhizhu.
	 */
	int jczhizhux, jczhizhuy;
	Obstacle(int[][] map, int stage){// 初始化地图
		maparray = map;
		lizi = MainCanvas.lizi;
		flag = MainCanvas.flag;
		stagetime = System.currentTimeMillis();
		/*创建所有障碍动画*/
		yidongspeed = new int[Maxnum];
		Obstacle = new int[Maxnum];
		zhangaix = new int[Maxnum];
		zhangaiy = new int[Maxnum];
		zhizhux = new int[Maxnum];
		zhizhuy = new int[Maxnum];
		zhangai = new boolean[Maxnum];
		lizix = new int[Maxnum][6];
		liziy = new int[Maxnum][6];
		lizimovey = new int[Maxnum][6];
		z = new spr[Maxnum];
		standardspeed = speed = SetValues.speed;
		frame = 0;
		f = false;
		failure = new boolean[Maxnum];
		failend = false;	
		failnum = 4;
		jczhizhux = 0;
		jczhizhuy = 0;
        // 地图总长
        for (int i = 0; i < maparray.length; i++) {
            // Example: rows {100,1} and {140,4} with bigsize 50 give 150 + 190 = 340.
            maplong += maparray[i][0] + bigsize;
        }
        for (int i = 0; i < Maxnum; i++) {
        	z[i] = new spr();
        	Obstacle[i] = i;
        	failure[i] = false;
        	yidongspeed[i] = 2;
        	// Every slot spawns at twice the screen width, off screen, and the spacing tests in
        	// logic measure from this x.
        	zhangaix[i] = width*2 ;
        	// For ZhiZhu, zhangaiy is the pendulum radius (height/4 up to height - caoH); other
        	// types get a negative offset of up to a third of the sprite height, which logic can
        	// slide back to 0.
        	if(maparray[i][1] == ZhiZhu){
        		zhangaiy[i] = Func.getRandom(height/4,height - MainCanvas.caoH);
        	}else{
        		zhangaiy[i] = Func.getRandom(-z[i].getheight()/3,0);
        	}
        	zhizhuy[i] = zhangaiy[i];
        	zhizhux[i] = 0;
        	zhangai[i] = false;
        	// Each particle is seeded by startlizi at the centre of the slot's sprite.
        	for(int j = 0;j < 6;j ++){
        		int[] lizisLocate = startlizi(zhangaix[i] + z[i].getwidth()/2, z[i].getheight()/2, i);
        		lizix[i][j] = lizisLocate[0];
        		liziy[i][j] = lizisLocate[1];
        		lizimovey[i][j] = lizisLocate[2];
        		// Stage 6 recentres particle row 2 on the screen middle with speeds 2..4, the same
        		// range logiclizi(w,h) uses on respawn.
        		if(stage == 6){
        			lizix[2][j] = width/2;
        			liziy[2][j] = height / 2;
        			lizimovey[2][j] = Func.getRandom(2, 4);
        		}
        		// Row 0 gets its own y and speed, and logiclizi(w,h,i) reads those speeds for
        		// whichever row it moves.
        		if(i == 0){
        			liziy[0][j] = Func.getRandom(height/4,0);
        			lizimovey[0][j] = Func.getRandom(3,6);
        		}
        	}
        }
	}
	/**
	 * Returns 0 when the slot's current row is one of the four particle types, 1 for any other
	 * code.
	 */
	public int failure(int i){
		int temp = 1;
		switch(maparray[Obstacle[i]][1]){
		
		case UpChili:
		case UpYinli:
		case DownChili:
		case DownYinli:		
			temp = 0;
			break;
		default:
			temp = 1;
			break;
		}
		return temp;
	}
	/**
	 * Starts another pass over the same map: clears end, raises both speeds by addspeed and points
	 * the slots back at rows 0..Maxnum-1, leaving x positions, release flags and particles as they
	 * are.
	 */
	public void xunhuan(int addspeed){
		end = false;
		speed += addspeed;
		standardspeed += addspeed;
		for(int i = 0;i < Maxnum;i ++){
			Obstacle[i] = i;
		}
	}
	/**
	 * Horizontal centre of slot i's sprite.
	 */
	public int failx(int i){
		return zhangaix[i] + z[i].getwidth()/2;
	}
	/**
	 * Edge the obstacle belongs to: 0 for Up types, height for Down types, and 0 for ZhiZhu or an
	 * unmatched code because temp starts at 0.
	 */
	public int faily(int i){
		int temp = 0;
		switch(maparray[Obstacle[i]][1]){
		
		case Up1:
		case Up2:
		case Up3:
		case UpChili:
		case UpYinli:
			temp = 0;
			break;
		case Down1:
		case Down2:
		case DownChili:
		case DownYinli:
			temp = height;
			break;
		}
		return temp;
	}
	/**
	 * Draws an obstacle of type code i in the box at (Ox,Oy) sized w by h, apart from the
	 * scrolling slots. For Up1, Up2, Down1, Down2 and UpChili, i also indexes z and lizix, so
	 * Maxnum must exceed that code; the other types draw with z[0].
	 */
	public void drawObstacle(Canvas c, int Ox, int Oy, int w, int h, Paint p,int i){
		
		switch(i){
		case Up1:
			c.save();
			// The clip to the box plus the shift up by two thirds of h leaves only the sprite's
			// lower third visible.
			c.clipRect(Ox,Oy,Ox + w, Oy + h);
			z[i].setFrame(0,0);
			z[i].setPosition(Ox,Oy - h*2/3);
			z[i].paint(c, p);
			c.restore();
			break;
		case Up2:
			z[i].setFrame(0,0);
			z[i].setPosition(Ox,Oy-h*2/3);
			z[i].paint(c, p);
			break;
		case Down1:		
			c.save();
			// Down1 is clipped to the upper two thirds of the box.
			c.clipRect(Ox,Oy,Ox + w, Oy + h*2/3);
			z[i].setFrame(3,0);
			z[i].setPosition(Ox,Oy);
			z[i].paint(c, p);
			c.restore();
			break;
		case Down2:	
			z[i].setFrame(4,0);
			z[i].setPosition(Ox,Oy - h/3 );
			z[i].paint(c, p);
			break;
		case UpChili:
			// Each particle is clipped to its own bitmap rectangle before drawing.
			for(int j = 0;j < 6;j ++){
				c.save();
				c.clipRect(lizix[i][j],liziy[i][j],lizix[i][j] + lizi.getWidth(),liziy[i][j] + lizi.getHeight());
				c.drawBitmap(lizi, lizix[i][j], liziy[i][j], p);
				c.restore();
			}
			c.save();
			c.clipRect(0, 0, width, height);
			// Normal cycle: frame 0..5 gives column frame/3 (0 or 1), and frame 6..11 gives
			// frame/3 + 4 (6 or 7), so columns 0, 1, 6 and 7 loop.
			if(!failure[i]){
				if(frame <= 2){
					z[i].setFrame(6,frame/3);
				}else if(frame <= 5&&frame > 2){
					z[i].setFrame(6,frame/3);
				}else if(frame <= 8&&frame > 5){
					z[i].setFrame(6,frame/3 + 4);
				}else if(frame <= 11&&frame > 8){
					z[i].setFrame(6,frame/3 + 4);
				}
			}else if(failure[i]){
				// Failure run driven by failnum: failnum 4 gives column (4/2)%5 = 2, or 8 when
				// frame > 5; failnum rises once per draw until 12, then failend is set.
				if(frame > 5){
					z[i].setFrame(6,(failnum/2)%5 + 6);
				}else{
					z[i].setFrame(6,(failnum/2)%5);
				}
				if(failnum < 12){
					failnum ++;
				}else if(failnum >= 12){
					failend = true;
				}
			}
			z[i].setPosition(zhangaix[i], -z[i].getheight()/3);
			z[i].paint(c, p);
			c.restore();
			break;
		case UpYinli:
			for(int j = 0;j < 6;j ++){
				c.save();
				c.clipRect(lizix[1][j],liziy[1][j],lizix[1][j] + lizi.getWidth(),liziy[1][j] + lizi.getHeight());
				c.drawBitmap(lizi, lizix[1][j], liziy[1][j], p);
				c.restore();
			}
			c.save();
			c.clipRect(Ox, h/2 + Oy, Ox + w, Oy + h);
			// The yinli variants add 3 instead of 4 (columns 0, 1, 5, 6), and their failure run
			// uses modulo 4 and stops at failnum 10.
			if(!failure[0]){
				if(frame <= 2){
					z[0].setFrame(8,frame/3);
				}else if(frame <= 5&&frame > 2){
					z[0].setFrame(8,frame/3);
				}else if(frame <= 8&&frame > 5){
					z[0].setFrame(8,frame/3 + 3);
				}else if(frame <= 11&&frame > 8){
					z[0].setFrame(8,frame/3 + 3);
				}
			}else if(failure[0]){
				if(frame > 5){
					z[0].setFrame(8,(failnum/2)%4 + 5);
				}else{
					z[0].setFrame(8,(failnum/2)%4);
				}
				if(failnum < 10){
					failnum ++;
				}else if(failnum >= 10){
					failend = true;
				}
			}
			z[0].setPosition(Ox, Oy);
			z[0].paint(c, p);
			c.restore();
			break;
		case DownChili:
			for(int j = 0;j < 6;j ++){
				c.save();
				c.clipRect(lizix[2][j],liziy[2][j],lizix[2][j] + lizi.getWidth(),liziy[2][j] + lizi.getHeight());
				c.drawBitmap(lizi, lizix[2][j], liziy[2][j], p);
				c.restore();
			}
			c.save();
			c.clipRect(Ox, Oy, Ox + w, Oy + h*2/3);
			if(!failure[0]){
				if(frame <= 2){
					z[0].setFrame(5,frame/3);
				}else if(frame <= 5&&frame > 2){
					z[0].setFrame(5,frame/3);
				}else if(frame <= 8&&frame > 5){
					z[0].setFrame(5,frame/3 + 4);
				}else if(frame <= 11&&frame > 8){
					z[0].setFrame(5,frame/3 + 4);
				}
			}else if(failure[0]){
				if(frame > 5){
					z[0].setFrame(5,(failnum/2)%5 + 6);
				}else{
					z[0].setFrame(5,(failnum/2)%5);
				}
				if(failnum < 12){
					failnum ++;
				}else if(failnum >= 12){
					failend = true;
				}
			}
			z[0].setPosition(Ox, Oy );
			z[0].paint(c, p);
			c.restore();
			break;
		case DownYinli:
			for(int j = 0;j < 6;j ++){
				c.save();
				c.clipRect(lizix[2][j],liziy[2][j],lizix[2][j] + lizi.getWidth(),liziy[2][j] + lizi.getHeight());
				c.drawBitmap(lizi, lizix[2][j], liziy[2][j], p);
				c.restore();
			}
			c.save();
			c.clipRect(Ox,Oy, Ox + w, Oy + h*2/3);
			if(!failure[0]){
				if(frame <= 2){
					z[0].setFrame(7,frame/3);
				}else if(frame <= 5&&frame > 2){
					z[0].setFrame(7,frame/3);
				}else if(frame <= 8&&frame > 5){
					z[0].setFrame(7,frame/3 + 3);
				}else if(frame <= 11&&frame > 8){
					z[0].setFrame(7,frame/3 + 3);
				}
			}else if(failure[0]){
				if(frame > 5){
					z[0].setFrame(7,(failnum/2)%4 + 5);
				}else{
					z[0].setFrame(7,(failnum/2)%4);
				}
				if(failnum < 10){
					failnum ++;
				}else if(failnum >= 10){
					failend = true;
				}
			}
			// DownYinli sits h/7 lower inside its two-thirds clip.
			z[0].setPosition(Ox, Oy + h/7 );
			z[0].paint(c, p);
			c.restore();
			break;
		case ZhiZhu:
			// ZhiZhu flips between two columns at frame 5.
			if(frame >= 5){
				z[0].setFrame(9,0);
			}
			if(frame < 5){
				z[0].setFrame(9,1);
			}
			p.setColor(Color.WHITE);
		
			c.save();
			// The pendulum offset from logiczhizhu is added to the box origin.
			z[0].setPosition(jczhizhux + Ox,jczhizhuy + Oy);
			z[0].paint(c, p);
			c.restore();
			break;
		}
	}
	/**
	 * Draws slot i by the type of its current map row, clipped to the screen. The Up and Down
	 * branches balance the outer save with one restore; the other branches save once more and
	 * restore twice.
	 */
	public void drawObstacle(Canvas c, int i, Paint p){
		c.save();
		c.clipRect(0, 0, width, height);
		switch(maparray[Obstacle[i]][1]){
		case Up1:
			z[i].setFrame(0,0);
			// Up obstacles hang from the top, and a negative zhangaiy lifts part of the sprite
			// above the screen.
			z[i].setPosition(zhangaix[i],zhangaiy[i] + 0);
			z[i].paint(c, p);
			c.restore();
			break;
		case Up2:
			z[i].setFrame(1,0);
			z[i].setPosition(zhangaix[i],zhangaiy[i] + 0);
			z[i].paint(c, p);
			c.restore();
			break;
		case Up3:
			z[i].setFrame(2,0);
			z[i].setPosition(zhangaix[i],zhangaiy[i] + 0);
			z[i].paint(c, p);
			c.restore();
			break;
		case Down1:
			z[i].setFrame(3,0);
			// Down obstacles stand a third of caoH above the bottom; since zhangaiy is at most 0,
			// subtracting it pushes the sprite lower until logic raises zhangaiy to 0.
			z[i].setPosition(zhangaix[i],height - z[i].getheight() - MainCanvas.caoH/3 - zhangaiy[i]);
			z[i].paint(c, p);
			c.restore();
			break;
		case Down2:
			z[i].setFrame(4,0);
			z[i].setPosition(zhangaix[i],height - z[i].getheight() - MainCanvas.caoH/3 - zhangaiy[i]);
			z[i].paint(c, p);
			c.restore();
			break;
		case UpChili:
			for(int j = 0;j < 6;j ++){
				c.save();
				c.clipRect(lizix[i][j],liziy[i][j],lizix[i][j] + lizi.getWidth(),liziy[i][j] + lizi.getHeight());
				c.drawBitmap(lizi, lizix[i][j], liziy[i][j], p);
				c.restore();
			}
			c.save();
			c.clipRect(0, 0, width, height);
			if(!failure[i]){
				if(frame <= 2){
					z[i].setFrame(6,frame/3);
				}else if(frame <= 5&&frame > 2){
					z[i].setFrame(6,frame/3);
				}else if(frame <= 8&&frame > 5){
					z[i].setFrame(6,frame/3 + 4);
				}else if(frame <= 11&&frame > 8){
					z[i].setFrame(6,frame/3 + 4);
				}
			}else if(failure[i]){
				if(frame > 5){
					z[i].setFrame(6,(failnum/2)%5 + 6);
				}else{
					z[i].setFrame(6,(failnum/2)%5);
				}
				if(failnum < 12){
					failnum ++;
				}else if(failnum >= 12){
					failend = true;
				}
			}
			// UpChili stays pinned a third of its height above the top and ignores zhangaiy.
			z[i].setPosition(zhangaix[i], -z[i].getheight()/3);
			z[i].paint(c, p);
			c.restore();
			c.restore();
			break;
		case UpYinli:
			for(int j = 0;j < 6;j ++){
				c.save();
				c.clipRect(lizix[i][j],liziy[i][j],lizix[i][j] + lizi.getWidth(),liziy[i][j] + lizi.getHeight());
				c.drawBitmap(lizi, lizix[i][j], liziy[i][j], p);
				c.restore();
			}
			c.save();
			c.clipRect(0, 0, width, height);
			if(!failure[i]){
				if(frame <= 2){
					z[i].setFrame(8,frame/3);
				}else if(frame <= 5&&frame > 2){
					z[i].setFrame(8,frame/3);
				}else if(frame <= 8&&frame > 5){
					z[i].setFrame(8,frame/3 + 3);
				}else if(frame <= 11&&frame > 8){
					z[i].setFrame(8,frame/3 + 3);
				}
			}else if(failure[i]){
				if(frame > 5){
					z[i].setFrame(8,(failnum/2)%4 + 5);
				}else{
					z[i].setFrame(8,(failnum/2)%4);
				}
				if(failnum < 10){
					failnum ++;
				}else if(failnum >= 10){
					failend = true;
				}
			}
			z[i].setPosition(zhangaix[i], -z[i].getheight()/3);
			z[i].paint(c, p);
			c.restore();
			c.restore();
			break;
		case DownChili:
			for(int j = 0;j < 6;j ++){
				c.save();
				c.clipRect(lizix[i][j],liziy[i][j],lizix[i][j] + lizi.getWidth(),liziy[i][j] + lizi.getHeight());
				c.drawBitmap(lizi, lizix[i][j], liziy[i][j], p);
				c.restore();
			}
			c.save();
			c.clipRect(0, 0, width, height);
			if(!failure[i]){
				if(frame <= 2){
					z[i].setFrame(5,frame/3);
				}else if(frame <= 5&&frame > 2){
					z[i].setFrame(5,frame/3);
				}else if(frame <= 8&&frame > 5){
					z[i].setFrame(5,frame/3 + 4);
				}else if(frame <= 11&&frame > 8){
					z[i].setFrame(5,frame/3 + 4);
				}
			}else if(failure[i]){
				if(frame > 5){
					z[i].setFrame(5,(failnum/2)%5 + 6);
				}else{
					z[i].setFrame(5,(failnum/2)%5);
				}
				if(failnum < 12){
					failnum ++;
				}else if(failnum >= 12){
					failend = true;
				}
			}
			// Down particle types sit with a fifth of the sprite below the bottom edge.
			z[i].setPosition(zhangaix[i], height - z[i].getheight()*4/5);
			z[i].paint(c, p);
			c.restore();
			c.restore();
			break;
		case DownYinli:
			for(int j = 0;j < 6;j ++){
				c.save();
				c.clipRect(lizix[i][j],liziy[i][j],lizix[i][j] + lizi.getWidth(),liziy[i][j] + lizi.getHeight());
				c.drawBitmap(lizi, lizix[i][j], liziy[i][j], p);
				c.restore();
			}
			c.save();
			c.clipRect(0, 0, width, height);
			if(!failure[i]){
				if(frame <= 2){
					z[i].setFrame(7,frame/3);
				}else if(frame <= 5&&frame > 2){
					z[i].setFrame(7,frame/3);
				}else if(frame <= 8&&frame > 5){
					z[i].setFrame(7,frame/3 + 3);
				}else if(frame <= 11&&frame > 8){
					z[i].setFrame(7,frame/3 + 3);
				}
			}else if(failure[i]){
				if(frame > 5){
					z[i].setFrame(7,(failnum/2)%4 + 5);
				}else{
					z[i].setFrame(7,(failnum/2)%4);
				}
				if(failnum < 10){
					failnum ++;
				}else if(failnum >= 10){
					failend = true;
				}
			}
			z[i].setPosition(zhangaix[i], height - z[i].getheight()*4/5);
			z[i].paint(c, p);
			c.restore();
			c.restore();
			break;
		case ZhiZhu:
			if(frame >= 5){
				z[i].setFrame(9,0);
			}
			if(frame < 5){
				z[i].setFrame(9,1);
			}
			
			
			p.setColor(Color.WHITE);
			c.save();
			
			// zhizhuy is used as an absolute y, so the swing hangs from the top of the screen.
			z[i].setPosition(zhangaix[i] + zhizhux[i],zhizhuy[i]);
			z[i].paint(c, p);
			c.restore();
			c.restore();

			break;
		
		}
	}
	/**
	 * Tests every slot's sprite against the coin bitmap at the given rectangle without stopping
	 * early; true if at least one call reports a hit.
	 */
	public boolean collidesWithCorn(int x, int y, int w, int h){
		boolean corn = false;
		for(int i = 0; i < Maxnum; i++){
			if(z[i].collidesWith(MainCanvas.jinbi, x, y, w, h)){
				corn = true;
			}
		}
		return corn;
	}
	/**
	 * Start state for one particle of slot i: x anywhere across the sprite width centred on x, y
	 * within lizileng below y (Up types) or within lizileng above height - y (Down types), and
	 * speed 3..6. Other types return {0,0,0}. The type comes from Obstacle[i], so call this only
	 * after that index is updated.
	 */
	private int[] startlizi(int x, int y, int i){
		int[] temp = new int[3];
		switch(maparray[Obstacle[i]][1]){
		case UpChili:
		case UpYinli:
			temp[0] = Func.getRandom(x - z[i].getwidth()/2,z[i].getwidth()/2 + x);
			temp[1] = Func.getRandom(y,lizileng + y);
			temp[2] = Func.getRandom(3,6);
			break;
		case DownChili:
		case DownYinli:
			// Example: height 800 and y 60 give temp1 740, so y falls in 340..740.
			int temp1 = height - y;
			temp[0] = Func.getRandom(x - z[i].getwidth()/2,z[i].getwidth()/2 + x);
			temp[1] = Func.getRandom(temp1 - lizileng,temp1);
			temp[2] = Func.getRandom(3,6);
			break;
		}
		return temp;
	}
	/**
	 * Moves row 2's particles down a w-wide column centred on the screen; any that pass height -
	 * 3h/2 get a new x in that column, a new y and a speed of 2..4.
	 */
	public void logiclizi(int w, int h){
		if(!f){
			n ++;
			if(n%3 == 0){
				frame = (frame + 1)%12;
			}
		}
		for(int j = 0;j < 6;j ++){
			liziy[2][j] += lizimovey[2][j];
			if(liziy[2][j] > height - h*3/2 ){
				lizix[2][j] = Func.getRandom((width-w)/2,(width-w)/2 + w);
				liziy[2][j] = Func.getRandom(height - h*3/2,height - h*7/8);
				lizimovey[2][j] = Func.getRandom(2,4);
			}
		}	
	}
	/**
	 * Moves row i with the speeds stored in row 0. On respawn, row 2 goes one column width right
	 * of centre, and other rows go w*7/8 left.
	 */
	public void logiclizi(int w, int h, int i){
		if(!f){
			n ++;
			if(n%3 == 0){
				frame = (frame + 1)%12;
			}
		}
		for(int j = 0;j < 6;j ++){
			liziy[i][j] += lizimovey[0][j];
			if(liziy[i][j] > height - h*3/2 ){
				if(i == 2){
					liziy[i][j] = Func.getRandom(height - h*3/2 - h/8,height - h*7/8);
					lizix[i][j] = Func.getRandom((width-w)/2 + w,(width-w)/2 + w + w);
				}else{
					liziy[i][j] = Func.getRandom(height - h - h/4,height - h*3/8 - h/4);
					lizix[i][j] = Func.getRandom((width-w)/2 - w*7/8,(width-w)/2 + w - w*7/8);
				}
				lizimovey[i][j] = Func.getRandom(3,6);
			}
		}	
	}
	/**
	 * Swings the box-based pendulum: x bounces between ±height/4, and y stays on a circle of
	 * radius height/sqrt(8).
	 */
	public void logiczhizhu(){
		
		if(!f){
			n ++;
			if(n%3 == 0){
				frame = (frame + 1)%12;
			}
		}	
		if(jczhizhux >= height/4){	
			zhizhuspeed = -Math.abs(zhizhuspeed);
		}
		if(jczhizhux <= -height/4){
			zhizhuspeed = Math.abs(zhizhuspeed);
		}
		//x * x + y * y = height * height / 8
		jczhizhux += zhizhuspeed ;	
		// Example: height 800 gives 80000 under the root; x = 200 gives y = 200 and x = 0 gives
		// about 282. Since |x| stays near height/4 and (height/4)² is only height²/16, the root's
		// argument stays positive.
		jczhizhuy = (int)Math.sqrt( (height*height)/8 - jczhizhux*jczhizhux ); 
	}
	/**
	 * Reseeds every particle of every slot from the slot's current x.
	 */
	public void stargame(){
		int j;
		for(int i = 0; i < Maxnum; i ++){
			for(j = 0; j < 6; j ++){
				int[] lizisLocate = startlizi(zhangaix[i] + z[i].getwidth()/2, z[i].getheight()/2, i);
				
				lizix[i][j] = lizisLocate[0];
				liziy[i][j] = lizisLocate[1];
				lizimovey[i][j] = lizisLocate[2];
			}
		}
	}
	public void logic() {
		if((System.currentTimeMillis() - stagetime) <= 2000){
			s = true;
		}else{
			s = false;
		}
		if(!f){
			n ++;
			// In this method frame advances every second tick, against every third in the particle
			// and pendulum methods.
			if(n%2 == 0){
				frame = (frame + 1)%12;
			}
		} 	
		for (int i = 0; i < Maxnum; i++) {
			// An odd spacing value marks a moving obstacle.
			if(maparray[Obstacle[i]][0]%2 == 1){
				switch(maparray[Obstacle[i]][1]){ //障碍物上下波动
				case Up1:
				case Up2:
				case Up3:
				case Down1:
				case Down2:
					// Up and Down obstacles slide by yidongspeed (2) toward y = 0, but only after
					// passing the screen middle.
					if(zhangaiy[i] < 0 && zhangaix[i] < width/2){
						zhangaiy[i] += yidongspeed[i];
					}
					break;
				case ZhiZhu:
					// zhizhux bounces between ±4/5 of the radius zhangaiy, and zhizhuy = sqrt(r² -
					// x²) keeps the sprite on a circle. For example, r = 300 limits x to about
					// ±240, where y = sqrt(90000 - 57600) = 180.
					if(zhizhux[i] > zhangaiy[i]*4/5){	
						zhizhuspeed = -Math.abs(zhizhuspeed);
					}
					if( zhizhux[i] < -zhangaiy[i]*4/5){
						zhizhuspeed = Math.abs(zhizhuspeed);
					}
					zhizhux[i] += zhizhuspeed ;
					zhizhuy[i] = (int)Math.sqrt( zhangaiy[i]*zhangaiy[i] - zhizhux[i]*zhizhux[i] ); 
					break;
				}
			}
			// Slot 0 is released while the first and last slots still hold their starting rows.
			// Every slot begins at the same x, so this starts the chain.
			if (Obstacle[Maxnum-1] == Maxnum-1) {
				if (Obstacle[0] == 0) {
					zhangai[0] = true;
				}
			}
			// Slot i is released once it is at least spacing + bigsize right of the previous slot,
			// and slot 0 counts slot Maxnum-1 as its previous one. Example: spacing 100 and
			// bigsize 50 release it once the previous slot is 150 left of the spawn x.
			if((zhangaix[i] - zhangaix[(Maxnum + i-1)%Maxnum]) >= maparray[Obstacle[i]][0] + bigsize){	
				zhangai[i] = true;	
			}
			// Recycling needs three things: row Obstacle[i]+Maxnum exists, the previous slot has
			// moved that row's spacing + bigsize away from the spawn x, and slot i is behind the
			// previous slot in map order. The order test makes slots recycle in turn 0, 1, 2 and
			// so on, with slot 0 following slot Maxnum-1. The release flag is not cleared, so a
			// recycled slot scrolls at once.
			if((Obstacle[i] + Maxnum) < maparray.length){
				if(width*2 - zhangaix[(Maxnum + i-1)%Maxnum] >= maparray[ Obstacle[i] + Maxnum ][0] + bigsize ){
					if(Obstacle[i] < Obstacle[(Maxnum + i-1)%Maxnum]){
						Obstacle[i] += Maxnum;
						zhangaix[i] = width*2;
						zhizhux[i] = 0;
						if(maparray[Obstacle[i]][1] == ZhiZhu){
							zhangaiy[i] = Func.getRandom(height/4,height - MainCanvas.caoH);
						}else{
							zhangaiy[i] = Func.getRandom(-z[i].getheight()/2,0);
						}
						zhizhuy[i] = zhangaiy[i];
						for (int j = 0; j < 6; j++) {
							// Particles are reseeded after Obstacle[i] changes because startlizi
							// picks the pattern from the new row's type.
							int[] lizisLocate = startlizi(zhangaix[i] + z[i].getwidth()/2, z[i].getheight()/2, i);
							
							lizix[i][j] = lizisLocate[0];
							liziy[i][j] = lizisLocate[1];
							lizimovey[i][j] = lizisLocate[2];
						}
					}
				}	
			}
			// Only released slots scroll, and their particles shift with them.
			if (zhangai[i]) {
				zhangaix[i] -= speed;
				for (int j = 0; j < 6; j++) {
					lizimove(i, j);
				}
			}
			// 障碍物是否行完
			if (Obstacle[i] >= maparray.length-1 && zhangaix[i] < width) {
				end = true;
			}
		}
	}
	private void lizimove(int i, int j){
		// Particles scroll with the obstacle, then move vertically by their own speed.
		lizix[i][j] -= speed;	
		switch(maparray[Obstacle[i]][1]){
		// UpChili particles fall and respawn lizileng below the sprite height; UpYinli particles
		// rise and respawn when they reach the sprite height.
		case UpChili:
			liziy[i][j] += lizimovey[i][j];
			if(liziy[i][j] > z[i].getheight() + lizileng){	
				int[] lizisLocate = startlizi(zhangaix[i] + z[i].getwidth()/2, z[i].getheight()/2, i);
				
				lizix[i][j] = lizisLocate[0];
				liziy[i][j] = lizisLocate[1];
				lizimovey[i][j] = lizisLocate[2];
			}
			break;
		case UpYinli:
			liziy[i][j] -= lizimovey[i][j];
			if(liziy[i][j] < z[i].getheight()){	
				int[] lizisLocate = startlizi(zhangaix[i] + z[i].getwidth()/2, z[i].getheight()/2, i);
				
				lizix[i][j] = lizisLocate[0];
				liziy[i][j] = lizisLocate[1];
				lizimovey[i][j] = lizisLocate[2];
			}
			break;
		// The Down types mirror this: DownChili rises until lizileng above the sprite top, and
		// DownYinli sinks until it reaches the sprite top.
		case DownChili:
			liziy[i][j] -= lizimovey[i][j];
			if(liziy[i][j] < height - z[i].getheight() - lizileng){	
				int[] lizisLocate = startlizi(zhangaix[i] + z[i].getwidth()/2, z[i].getheight()/2, i);
				
				lizix[i][j] = lizisLocate[0];
				liziy[i][j] = lizisLocate[1];
				lizimovey[i][j] = lizisLocate[2];
			}
			break;
		case DownYinli:
			liziy[i][j] += lizimovey[i][j];
			if(liziy[i][j] > height - z[i].getheight()){	
				int[] lizisLocate = startlizi(zhangaix[i] + z[i].getwidth()/2, z[i].getheight()/2, i);
				
				lizix[i][j] = lizisLocate[0];
				liziy[i][j] = lizisLocate[1];
				lizimovey[i][j] = lizisLocate[2];
			}
			break;
		}
	}
}
