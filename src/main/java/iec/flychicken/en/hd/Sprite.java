/*
 * Cuts one fw-by-fh cell out of a sprite sheet, rotates it, draws it at a stored position, and
 * tests it for collision by rectangle or by pixel against other sprites or bitmaps. The
 * constructor and any real change made through setFrame or setTransform go through initFrame.
 * initFrame builds the cell for the current frame and transform once, caches it in Frame and makes
 * it CURRENT. paint and the collision methods only read CURRENT and the position. Collision first
 * narrows both boxes to their overlap with getCol, then compares pixels only inside that overlap.
 */
package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

public class Sprite
{
	// Transformations
	public static final int TRANS_NONE = 0;

	/**
	 * initFrame rotates the cell by 90 degrees times the code, so ROT90 (1) gives a quarter turn
	 * and ROT180 (2) a half turn.
	 */
	public static final int TRANS_ROT90 = 1;

	public static final int TRANS_ROT180 = 2;

	public static final int TRANS_ROT270 = 3;

	public static final int TRANS_MIRROR = 4;

	public static final int TRANS_MIRROR_ROT90 = 5;

	public static final int TRANS_MIRROR_ROT180 = 6;

	public static final int TRANS_MIRROR_ROT270 = 7;

	// Current Frame
	Bitmap CURRENT;

	// Base Frame
	private Bitmap MAP;

	private int myTran = 0;

	/**
	 * Number of whole cells across the sheet; frame n lies at column n % col and row n / col.
	 */
	private int col = 0;

	private int row = 0;

	public int frame = 0;

	private final int fw;

	private final int fh;

	private int pos_x = 0;

	private int pos_y = 0;

	/**
	 * Cache of cut cells with 8 slots per frame, indexed frame * 8 + transform; a slot stays null
	 * until it is first built.
	 */
	private Bitmap[] Frame;

	public Sprite(Bitmap img, int frameWidth, int frameHeight)
	{

		this.fw = frameWidth;
		this.fh = frameHeight;
		// Integer division drops any partial cell, e.g. a 100-wide sheet with 30-wide frames gives
		// 3 columns.
		this.col = img.getWidth() / this.fw;
		this.row = img.getHeight() / this.fh;
		this.MAP = img;
		// Frames must stay below col * row and transforms within 0 to 7, or the cache index falls
		// outside this array.
		this.Frame = new Bitmap[this.col * this.row * 8];
		this.frame = 0;
		initFrame();
	}

	public void setTransform(int TRANS)
	{
		// An unchanged transform skips the work; otherwise initFrame takes the cached cell or
		// builds it.
		if (TRANS == this.myTran)
		{
			return;
		} else
		{
			this.myTran = TRANS;
			initFrame();
		}
	}

	public int getWidth()
	{
		return this.fw;
	}

	public int getHeight()
	{
		return this.fh;
	}

	public void setFrame(int frame)
	{
		if (this.frame == frame)
		{
			return;
		} else
		{
			this.frame = frame;
			initFrame();
		}
	}

	public int getFrame()
	{
		return this.frame;
	}

	public int getX()
	{
		return this.pos_x;
	}

	public int getY()
	{
		return this.pos_y;
	}

	public void setPosition(int x, int y)
	{
		this.pos_x = x;
		this.pos_y = y;
	}

	/**
	 * Shared by all sprites; counts only the cells actually built rather than taken from the
	 * cache.
	 */
	static int frameCount = 0;

	private void initFrame()
	{

		// Example: frame 5 on a 4-column sheet with ROT180 uses slot 42 and, if that slot is
		// empty, the cell at (fw, fh), which is column 1, row 1.
		if (this.Frame[this.frame * 8 + this.myTran] != null)
		{
			this.CURRENT = this.Frame[this.frame * 8 + this.myTran];
		} else
		{
			frameCount++;
			Matrix matrix = new Matrix();
			matrix.postRotate(90 * this.myTran);
			// Cuts the cell and rotates it with filtering; storing the result lets later returns
			// to this frame and transform reuse it.
			this.CURRENT = Bitmap.createBitmap(this.MAP, this.fw
					* (this.frame % this.col), this.fh
					* (this.frame / this.col), this.fw, this.fh, matrix, true);
			this.Frame[this.frame * 8 + this.myTran] = this.CURRENT;
		}
	}

	public boolean collidesWith(Sprite sprite, boolean pixelLevel)
	{
		// Uses the other sprite's current cell, whose width and height come from that bitmap
		// itself.
		return collidesWith(sprite.CURRENT, sprite.getX(), sprite.getY(),
				pixelLevel);
	}

	public boolean collidesWith(SimpleSprite sprite, boolean pixelLevel)
	{
		return collidesWith(sprite.current(), sprite.x, sprite.y, pixelLevel);
	}

	public boolean collidesWith(Bitmap other, int otherX, int otherY,
			boolean pixelLevel)
	{

		boolean isCollision = false;

		// Boxes are x, y, width, height; getCol rewrites entries 2 and 3 of both arrays into right
		// and bottom, so the offsets below use only entries 0 and 1.
		int[] rectA = new int[]
		{ this.pos_x, this.pos_y, fw, fh };
		int[] rectB = new int[]
		{ otherX, otherY, other.getWidth(), other.getHeight() };
		int[] i = getCol(rectA, rectB);
		if (!pixelLevel && i[2] > 0 && i[3] > 0)
		{
			isCollision = true;
		} else
		{
			if (i[2] > 0 && i[3] > 0)
			{
				// Both arrays hold the overlap, read from each bitmap at the overlap's offset from
				// its top-left corner with row stride i[2]; a hit is any index where both pixels
				// are nonzero, so only zero pixels count as empty.
				int pix1[] = new int[i[2] * i[3]];
				int pix2[] = new int[i[2] * i[3]];
				// 通过图箭片获取图片颜色数据
				CURRENT.getPixels(pix1, 0, i[2], Math.abs(i[0] - rectA[0]),
						Math.abs(i[1] - rectA[1]), i[2], i[3]);
				other.getPixels(pix2, 0, i[2], Math.abs(i[0] - rectB[0]),
						Math.abs(i[1] - rectB[1]), i[2], i[3]);
				for (int k = 0; k < pix1.length; k++)
				{
					if (pix1[k] != 0 && pix2[k] != 0)
					{// 判断点是否都不透明
						return true;
					}
				}
			} else
			{
				// With no overlap the result is false in either mode.
				return false;
			}
		}
		return isCollision;

	}

	/**
	 * Same test, except that the other box takes its size from w and h instead of from the bitmap.
	 */
	public boolean collidesWith(Bitmap other, int otherX, int otherY, int w,
			int h, boolean pixelLevel)
	{

		boolean isCollision = false;
		int[] rectA = new int[]
		{ this.pos_x, this.pos_y, fw, fh };
		int[] rectB = new int[]
		{ otherX, otherY, w, h };
		int[] i = getCol(rectA, rectB);
		// 1、非像素级检测时，只要两个矩形相交即为碰撞
		if (!pixelLevel && i[2] > 0 && i[3] > 0)
		{
			isCollision = true;
		} else
		{
			// 2、像素级检测：重叠区域内两图同一点都不透明则碰撞，否则返回false
			if (i[2] > 0 && i[3] > 0)
			{
				int pix1[] = new int[i[2] * i[3]];
				int pix2[] = new int[i[2] * i[3]];
				// 通过图箭片获取图片颜色数据
				CURRENT.getPixels(pix1, 0, i[2], Math.abs(i[0] - rectA[0]),
						Math.abs(i[1] - rectA[1]), i[2], i[3]);
				other.getPixels(pix2, 0, i[2], Math.abs(i[0] - rectB[0]),
						Math.abs(i[1] - rectB[1]), i[2], i[3]);
				for (int k = 0; k < pix1.length; k++)
				{
					if (pix1[k] != 0 && pix2[k] != 0)
					{// 判断点是否都不透明
						return true;
					}
				}
			} else
			{
				return false;
			}
		}
		return isCollision;
	}

	// 返回相交区域起始点
	// 如果x<left,y<top,x>right,y>bottom则不相交
	public int[] getCol(int rectA[], int rectB[])
	{

		// Returns left, top, width, height of the overlap, or all zeros when there is none or when
		// either array is shorter than 4.
		int[] rect = new int[4];
		if (rectA.length < 4 || rectB.length < 4)
		{
			return rect;
		}

		// Overwrites the caller's arrays in place with right and bottom edges.
		rectA[2] = rectA[0] + rectA[2];
		rectA[3] = rectA[1] + rectA[3];

		rectB[2] = rectB[0] + rectB[2];
		rectB[3] = rectB[1] + rectB[3];

		rect[0] = rectA[0] > rectB[0] ? rectA[0] : rectB[0];
		rect[1] = rectA[1] > rectB[1] ? rectA[1] : rectB[1];

		rect[2] = rectA[2] < rectB[2] ? rectA[2] : rectB[2];
		rect[3] = rectA[3] < rectB[3] ? rectA[3] : rectB[3];

		// Example: A (0,0,10,10) and B (5,8,10,10) overlap on x 5..10 and y 8..10, giving
		// (5,8,5,2); boxes that only touch have zero width and come back as zeros.
		if (rect[2] > rect[0] && rect[3] > rect[1])
		{
			rect[2] = rect[2] - rect[0];
			rect[3] = rect[3] - rect[1];
		} else
		{
			rect[0] = rect[1] = 0;
			rect[2] = rect[3] = 0;
		}
		return rect;
	}

	public void paint(Canvas g, Paint p)
	{
		// Draws whatever initFrame last made CURRENT.
		g.drawBitmap(this.CURRENT, this.pos_x, this.pos_y, p);
	}
}
