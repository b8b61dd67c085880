/*
 * Lets many objects share one Sprite while each keeps its own state, and tests overlap by box or
 * by pixels. getCol turns two x, y, width, height boxes into their overlap, and the collidesWith
 * methods either accept any overlap or compare the pixels inside it.
 */
package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Wraps a shared Sprite with its own frame, transform and position. The shared Sprite is
 * overwritten with these values at each paint and at each pixel collision test.
 */
public class SimpleSprite {
	Sprite sp;
	int frame = 0, trans = 0, x = 0, y = 0, fw = 0, fh = 0;

	/**
	 * Takes the Sprite's current position and frame size; fw and fh stay the collision box size
	 * from then on.
	 */
	public SimpleSprite(Sprite sp) {
		super();
		this.sp = sp;
		x = sp.getX();
		y = sp.getY();
		fw = sp.getWidth();
		fh = sp.getHeight();
	}

	public void setFrame(int i) {
		frame = i;
	}

	public void setTransform(int t) {
		trans = t;
	}

	public void setPosition(int x_, int y_) {
		x = x_;
		y = y_;
	}

	public void paint(Canvas canvas, Paint paint) {
		sp.setFrame(frame);
		sp.setPosition(x, y);
		sp.setTransform(trans);
		sp.paint(canvas, paint);
	}

	/** The bitmap of this wrapper's own frame and transform, cut by the shared Sprite. */
	Bitmap current() {
		sp.setFrame(frame);
		sp.setTransform(trans);
		return sp.CURRENT;
	}

	public boolean collidesWith(SimpleSprite s, boolean inBoundsCollision) {
		return collidesWith(s.current(), s.x, s.y, inBoundsCollision);
	}

	public boolean collidesWith(Bitmap s, int x_s, int y_s, boolean inBoundsCollision) {
		// getCol rewrites indices 2 and 3 of both boxes but leaves 0 and 1, so the pixel offsets
		// below still use the original x and y.
		int spBox[] = { x, y, fw, fh };
		int imgBox[] = { x_s, y_s, s.getWidth(), s.getHeight() };
		int col[] = getCol(spBox, imgBox);
		if (!inBoundsCollision) {
			if (col[2] > 0 && col[3] > 0)
				return true;
		} else {
			if (col[2] > 0 && col[3] > 0) {
				int a[] = new int[col[2] * col[3]];
				int b[] = new int[col[2] * col[3]];
				// Both reads use the overlap width as row stride, so a[i] and b[i] are the same
				// screen pixel; a pixel counts as solid when its ARGB value is not 0.
				current().getPixels(a, 0, col[2], Math.abs(col[0] - spBox[0]), Math.abs(col[1] - spBox[1]), col[2], col[3]);
				s.getPixels(b, 0, col[2], Math.abs(col[0] - imgBox[0]), Math.abs(col[1] - imgBox[1]), col[2], col[3]);
				for (int i = 0; i < a.length; i++) {
					if (a[i] != 0 && b[i] != 0) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Like the method above, but the other box uses the given w and h instead of the bitmap's
	 * size.
	 */
	public boolean collidesWith(Bitmap s, int x_s, int y_s, int w, int h, boolean inBoundsCollision) {
		int spBox[] = { x, y, fw, fh };
		int imgBox[] = { x_s, y_s, w, h };
		int col[] = getCol(spBox, imgBox);
		if (!inBoundsCollision) {
			if (col[2] > 0 && col[3] > 0)
				return true;
		} else {
			if (col[2] > 0 && col[3] > 0) {
				int a[] = new int[col[2] * col[3]];
				int b[] = new int[col[2] * col[3]];
				current().getPixels(a, 0, col[2], Math.abs(col[0] - spBox[0]), Math.abs(col[1] - spBox[1]), col[2], col[3]);
				s.getPixels(b, 0, col[2], Math.abs(col[0] - imgBox[0]), Math.abs(col[1] - imgBox[1]), col[2], col[3]);
				for (int i = 0; i < a.length; i++) {
					if (a[i] != 0 && b[i] != 0) {
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Overwrites indices 2 and 3 of a and b with right and bottom edges, so callers must not reuse
	 * those arrays as boxes. Example: a = {0,0,10,10} and b = {5,5,10,10} give {5,5,5,5}. Boxes
	 * that only touch, or arrays shorter than 4, give all zeros.
	 */
	public int[] getCol(int a[], int b[]) {
		int col[] = new int[4];
		if (a.length >= 4 && b.length >= 4) {
			a[2] = a[0] + a[2];
			a[3] = a[1] + a[3];
			b[2] = b[0] + b[2];
			b[3] = b[1] + b[3];
			col[0] = a[0] > b[0] ? a[0] : b[0];
			col[1] = a[1] > b[1] ? a[1] : b[1];
			col[2] = a[2] < b[2] ? a[2] : b[2];
			col[3] = a[3] < b[3] ? a[3] : b[3];
			if (col[2] > col[0] && col[3] > col[1]) {
				col[2] = col[2] - col[0];
				col[3] = col[3] - col[1];
			} else {
				col[0] = 0;
				col[1] = 0;
				col[2] = 0;
				col[3] = 0;
			}
		}
		return col;
	}
}
