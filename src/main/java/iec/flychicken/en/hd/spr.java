/*
 * Holds one sprite per obstacle image from MainCanvas.z and treats the one at index f as the
 * active obstacle. setFrame picks f and its rotation from an obstacle kind. Position, painting,
 * size and the pixel-level collision calls then act on that sprite, so setFrame must come first
 * for each new kind.
 */
package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class spr
{
	int zhangainum = MainCanvas.zhangainum;

	int f = 0;

	/**
	 * zhangainum is read once, when spr is created.
	 */
	SimpleSprite[] z = new SimpleSprite[zhangainum];

	public spr()
	{
		for (int i = 0; i < zhangainum; i++)
		{
			z[i] = new SimpleSprite(MainCanvas.z[i]);
		}
	}

	public void setFrame(int zhangaiIndex, int frame)
	{
		// Kinds 6 and 8 reuse images 5 and 6 turned 180 degrees; kind 9 keeps whatever transform
		// slot 7 had; any other kind changes nothing.
		switch (zhangaiIndex)
		{
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			f = zhangaiIndex;
			z[f].setFrame(frame);
			z[f].setTransform(Sprite.TRANS_NONE);
			break;
		case 6:
			f = 5;
			z[f].setFrame(frame);
			z[f].setTransform(Sprite.TRANS_ROT180);
			break;
		case 7:
			f = 6;
			z[f].setFrame(frame);
			z[f].setTransform(Sprite.TRANS_NONE);
			break;
		case 8:
			f = 6;
			z[f].setFrame(frame);
			z[f].setTransform(Sprite.TRANS_ROT180);
			break;
		case 9:
			f = 7;
			z[f].setFrame(frame);
			break;
		}

	}

	public void setPosition(int x, int y)
	{
		this.z[f].setPosition(x, y);
	}

	public void paint(Canvas g, Paint p)
	{
		z[f].paint(g, p);
	}

	public boolean collidesWith(SimpleSprite sprite)
	{
		return z[f].collidesWith(sprite, true);
	}

	public boolean collidesWith(Bitmap other, int otherX, int otherY, int w,
			int h)
	{
		return z[f].collidesWith(other, otherX, otherY, w, h,
				true);
	}

	public SimpleSprite sprite()
	{
		return z[f];
	}

	public int getheight()
	{
		return z[f].fh;
	}

	public int getwidth()
	{
		return z[f].fw;
	}
}
