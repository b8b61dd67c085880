/*
 * Draws the end-of-stage score screen and animates its stars and the nhs badge. loadRes decodes
 * every bitmap and builds numberFont, so it must run before any draw method. Each frame, logic
 * advances the star and badge state that drawxingxing and drawtotal read, and initOver puts that
 * state back to its start. Cells are cut from sprite strips by clipping the canvas to one cell and
 * drawing the whole strip shifted left.
 */
package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import iec.fishescape.en.hd.R;

public class OverCanvas {
	Bitmap score, shifannum, shifanicon, shifannum4, shifannum2, shifannum3, xingxing, jinbi, hs, nhs;
	FontNumber numberFont;
	/**
	 * Screen size, the scorex1 and scorey1 anchor and scorejx are copied when the object is built,
	 * so later changes to Set or SetValues do not reach an existing instance.
	 */
	int width = Set.width, height = Set.height;
	int scorex1 = width/3, scorey1 = height/2;
	int scorejx = SetValues.scorejx;
	float nhsscale = 4;
	int nhsAlpha = 0, nhsadd = 1;
	boolean shownhs = false;
	/**
	 * For each of the three stars: its zoom from 0 to 1 and its current cell in the xingxing
	 * strip; starnum counts stars whose animation has finished.
	 */
	float [] starscale = new float[3];
	float [] starindex = new float[3];
	int starnum = 0; 
	
	OverCanvas(){
		super();
		nhsscale = 4;
		for (int i = 0; i < 3; i++) {
			starscale[i] = 0;
			starindex[i] = 0;
		}
	}
	/**
	 * Also resets nhsAlpha and nhsadd, which the constructor leaves to their initializers; without
	 * this call a second result screen starts with its animation already finished.
	 */
	public void initOver(){
		nhsscale = 4;
		nhsAlpha = 0;
		shownhs = false;
		starnum = 0; 
		nhsadd = 1;
		for (int i = 0; i < 3; i++) {
			starscale[i] = 0;
			starindex[i] = 0;
		}
	}
	/**
	 * stage is 1-based: when xunhuan is false this reads Menu.scores[stage-1], so a stage of 0 or
	 * less fails with an index error.
	 */
	public void drawtotal(Canvas canvas, int totalscore, Paint paint, int stage){
		float w = score.getWidth();
		float h = score.getHeight();
		// Starts four fifths of an icon height above the row that drawobject draws for index 2.
		float x = scorex1+SetValues.scoreX1, y = scorey1-(shifanicon.getHeight() + scorejx)*2-(shifanicon.getHeight()*4/5)+SetValues.scoreY1;
		canvas.save();
		canvas.drawBitmap(score, x, y, paint);
		canvas.restore();
		y+=(h - shifannum3.getHeight()) / 2;
		x+=w;
		float scale = (float)shifannum3.getHeight() / shifannum4.getHeight();
		numberFont.drawNumberAt(canvas, totalscore, x, y, paint, scale);
		
		y -= 3 * h / 2 + SetValues.hsy;
		w = hs.getWidth();
		h = hs.getHeight();
		x = (width - w - shifannum4.getWidth()*2f/5) / 2;
		canvas.save();
		canvas.drawBitmap(hs, x, y, paint);
		canvas.restore();
		
		x += w;
		// This local int hides the score bitmap field for the rest of the method.
		int score = totalscore;
		// If the stored best is higher, that best is shown and the badge is skipped; otherwise the
		// new total is shown as the best. Slot 21 is the best used when xunhuan is true.
		if(MainCanvas.menu.xunhuan && totalscore < Menu.scores[21]){
			score = Menu.scores[21];
			numberFont.drawNumberAt(canvas, score, x, y, paint, 1);
		}else if(!MainCanvas.menu.xunhuan && totalscore < Menu.scores[stage-1]){
			score = Menu.scores[stage-1];
			numberFont.drawNumberAt(canvas, score, x, y, paint, 1);
		}else{
			numberFont.drawNumberAt(canvas, score, x, y, paint, 1);

			if(shownhs){
				w = nhs.getWidth();
				h = nhs.getHeight();
				x = width * 3/5 + w / 3 + SetValues.nhsx;
				y = (height-h) * 2 / 5 + SetValues.nhsy;
				canvas.save();
				paint.setAlpha(nhsAlpha);
				// The source is the whole badge and the target grows from a fixed top-left corner,
				// so at nhsscale 4 it spans four times the width and height to the right and down.
				canvas.drawBitmap(nhs, new Rect(0, 0, (int)w, (int)h), new RectF(x, y, x + nhsscale * w, y + nhsscale * h), paint);
				// paint is shared with later draws, so full opacity is restored.
				paint.setAlpha(255);
				canvas.restore();
			}
		}
	}
	/**
	 * Draws one row: icon, cell 11 of shifannum, objectnum, cell 10 of shifannum2, objectscore.
	 * Each index moves the row up by scorejx plus the icon height and picks the icon cell: 0 shows
	 * cell 2, 1 shows cell 0, any other value cell 1.
	 */
	public void drawobject(Canvas canvas, int objectnum, int objectscore, int index, Paint paint){
		float w = shifanicon.getWidth() / 3;
		float h = shifanicon.getHeight();
		float x = scorex1 - w / 2+SetValues.scoreX1, y = scorey1 - (scorejx + h) * index+SetValues.scoreY1;
		
		canvas.save();
		// Shifting the strip left by k cell widths inside a one-cell clip shows only cell k.
		canvas.clipRect(x, y, x + w, y + h);
		if(index == 0)
			canvas.drawBitmap(shifanicon, x - 2 * w, y, paint);
		else if(index == 1)
			canvas.drawBitmap(shifanicon, x, y, paint);
		else
			canvas.drawBitmap(shifanicon, x - w, y, paint);
		canvas.restore();
		
		x = x + w;
		w = (float)shifannum.getWidth()/12;
		h = shifannum.getHeight();
		y += (shifanicon.getHeight() - h) / 2;
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(shifannum, x - 11 * w, y, paint);
		canvas.restore();
		x += w;
		float scale = (float)shifannum.getHeight()/shifannum4.getHeight();
		// The returned width moves x past the drawn digits.
		int length = numberFont.drawNumberAt(canvas, objectnum, x, y, paint, scale);
		x += length;
		w = (float)shifannum2.getWidth()/11;
		h = shifannum2.getHeight();
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(shifannum2, x - 10 * w, y, paint);
		canvas.restore();
		
		x = x + w;
		scale = (float)shifannum2.getHeight()/shifannum4.getHeight();
		numberFont.drawNumberAt(canvas, objectscore, x, y, paint, scale, 3);
	}
	/**
	 * A single row at scorey1, moved sideways by addx, always with icon cell 2 and an extra
	 * shifannum cell 10 after the count.
	 */
	public void drawobject(Canvas canvas, int objectnum, int objectscore, int index, int addx, Paint paint){
		float w = shifanicon.getWidth() / 3;
		float h = shifanicon.getHeight();
		float x = scorex1 - w / 2+addx+SetValues.scoreX1, y = scorey1+SetValues.scoreY1;
		
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(shifanicon, x - 2 * w, y, paint);
		canvas.restore();
		
		x = x + w;
		w = (float)shifannum.getWidth()/12;
		h = shifannum.getHeight();
		y += (shifanicon.getHeight() - h) / 2;
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(shifannum, x - 11 * w, y, paint);
		canvas.restore();
		x += w;
		float scale = (float)shifannum.getHeight()/shifannum4.getHeight();
		int length = numberFont.drawNumberAt(canvas, objectnum, x, y, paint, scale);
		x += length;
		
		canvas.save();
		// w and h still hold the shifannum cell size here; they switch to shifannum2 only below.
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(shifannum, x - 10 * w, y, paint);
		canvas.restore();
		x += w;
		
		w = (float)shifannum2.getWidth()/11;
		h = shifannum2.getHeight();
		
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
		canvas.drawBitmap(shifannum2, x - 10 * w, y, paint);
		canvas.restore();
		
		x = x + w;
		scale = (float)shifannum2.getHeight()/shifannum4.getHeight();
		numberFont.drawNumberAt(canvas, objectscore, x, y, paint, scale, 3);
	}
	/**
	 * Each slot gets cell 3 of the four-cell strip as a backdrop, then cell starindex[i] scaled by
	 * starscale[i] from its top-left corner, so a scale of 0 draws nothing.
	 */
	public void drawxingxing(Canvas canvas, Paint paint){
		int w = xingxing.getWidth() / 4;
		int h = xingxing.getHeight();
		// Slots are two thirds of a cell apart, so they overlap: a width of 480 and a 60-pixel
		// cell give x = 240 - 30 - 60 - 40 = 110, then 150 and 190.
		int x = width / 2 - w / 2 - w - w * 2 / 3;
		int y = scorey1 + h - h / 5 + SetValues.xingxingy;
		
		for (int i = 0; i < 3; i++) {
			canvas.save();
			canvas.clipRect(x, y, x + w, y + h);
			canvas.drawBitmap(xingxing, x - 3 * w, y, paint);
			canvas.restore();
			
			canvas.save();
			canvas.drawBitmap(xingxing, new Rect((int)starindex[i]*w, 0, (int)starindex[i]*w+w, h),
					new RectF(x, y, x + starscale[i] * w, y + starscale[i] * h), paint);
			canvas.restore();
			x += w * 2 / 3;
		}		
	}
	public void loadRes(){
		if(width==800*GameMID.dpiScale){
			shifannum2 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum28);
			shifannum = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum18);
			shifannum3 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum38);
			shifannum4 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum48);
			score = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.score8);
			xingxing = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifaniconstart8);
			shifanicon = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifanicon8);
			jinbi = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gold8);
			hs = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.hs8);
			nhs = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.nhs8);
		}else{
			shifannum2 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum2);
			shifannum = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum1);
			shifannum3 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum3);
			shifannum4 = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifannum4);
			score = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.score);
			xingxing = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifaniconstart);
			shifanicon = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.shifanicon);
			jinbi = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.gold);
			hs = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.hs);
			nhs = BitmapFactory.decodeResource(GameMID.gm.getResources(), R.drawable.nhs);
		}
		// The draw methods divide by shifannum4's height because numberFont is built from it.
		numberFont = new FontNumber(shifannum4);
	}
	/**
	 * num is capped at 3. The current star grows by 0.2 per call; once at full size its cell steps
	 * each call, and on reaching 3 it wraps to 0 and the next star starts, so each star takes
	 * about seven calls. shownhs is set once starnum reaches num, at once if num is 0 or less.
	 */
	public void logic(int num){
		if(num > 3)
			num = 3;
		if(starnum < num){
			starscale[starnum]+=0.2;
			if(starscale[starnum]>= 1){
				starscale[starnum] = 1;
				starindex[starnum]++;
				if(starindex[starnum]>= 3){
					starindex[starnum] = 0;
					if(starnum<num)
						starnum++;
				}
			}
		}else{
			shownhs = true;
		}
		// Scale and alpha change from the first call, even while shownhs is false, so the badge
		// may already be fully grown and opaque when it appears.
		if(nhsscale > 1)
			nhsscale -= 0.4;
		else
			nhsscale = 1;
		if(nhsAlpha < 255){
			// Steps of 1, 4, 7, 10 and so on: after n calls alpha is n + 3n(n-1)/2, so 247 after
			// 13 calls, then capped at 255 on the 14th.
			nhsAlpha += nhsadd;
			nhsadd += 3;
		}
		if(nhsAlpha > 255)
			nhsAlpha = 255;
	}

}
