/*
 * Draws non-negative integers with digit glyphs cut from one bitmap strip, instead of with a font.
 * The constructor picks a table of glyph x-boundaries for the screen height and scales it by
 * GameMID.dpiScale. getLength turns a digit into a source column and width within the strip. The
 * three drawNumberAt variants split the number into decimal digits from the most significant down
 * and draw the glyphs left to right, optionally scaled. One variant centres the run on x and one
 * pads it with leading zeros; each returns the width it drew.
 */
package iec.flychicken.en.hd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class FontNumber
{
    float numberH = 0;
    int startDigit = 0;
    Bitmap numberBit;
    /**
     * Eleven boundaries: glyph n spans offset[n] to offset[n+1], so only digits 0 to 9 have a
     * width.
     */
    float[] offset;
    
    FontNumber(Bitmap num)
    {
        // In the smallest table, digit 3 starts at column 53 and is 70 - 53 = 17 pixels wide,
        // before scaling.
        if (Set.height<=240){
    		offset = new float[]
    							{
            					   0, 21,32, 53, 70,89,109,129,150,170,188,
            					};            
    	}else if ((Set.height>240)&&(Set.height<=320)){    
            offset = new float[]
            					{
                				   0, 31, 48, 79, 104, 131, 160, 188, 217, 250, 275,
                				};            
    	}    
    	else if ((Set.height/GameMID.dpiScale>320)&&(Set.height/GameMID.dpiScale<=480))
    	{
                offset = new float[]
                					{
                    				  0, 43, 66,108, 142, 178, 218, 256, 297, 341, 375,
                					};              		
    	}
    	else{
                offset = new float[]
                					{
                    				   0, 49, 75, 122, 162, 202, 247, 291, 336, 386, 425,
                					};              		
    	
    	}
    	// The table is scaled and then copied, so the literal arrays above are never changed.
    	setOffsetScale(offset);
        numberBit = num;
        numberH =  numberBit.getHeight();
    }

    /**
     * Unlike setOffsetScale, the given array is kept as is, without dpiScale and without copying.
     */
    public void setOffset(float[] off)
    {
        offset = off;
    }

    public void setOffsetScale(float[] off)
    {
        offset = new float[off.length];
        for (int i = 0;i<off.length;i++){
        	offset[i] = off[i]*GameMID.dpiScale;
        }
    }

    /**
     * The glyph is drawn at its source size, with no scale factor.
     */
    void drawSingleCharAt(Canvas g, int index, int x, int y ,Paint pa)
    {
        float[] off = getLength( index );
        g.drawBitmap(numberBit,
	            	 new Rect((int)off[0], 0, (int)(off[0]+off[1]), (int)(0+numberH)),
                     new RectF( x,y ,x+off[1],y+numberH),pa);

    }

    int drawNumberAt(Canvas g, int number, float x, float y ,Paint pa,float scale)
    {
        // With startDigit 0, SDig is the number of digits minus one: 407 gives floor(log10 407) =
        // 2, so the loop uses divisors 100, 10 and 1 and draws 4, 0 and 7.
        int length = 0, SDig=startDigit;
        if( number == 0 )
            SDig=0;
        else if( SDig == 0 )
            SDig = (int)Math.log10(number);

        for (int i=0;i<SDig+1;i++)
        {
            int DigitNumber = (int) Math.pow(10, SDig-i);
            int t = number/DigitNumber;
            float[] off = getLength( t );
            number%=DigitNumber;
            g.save();
            g.drawBitmap(numberBit,
    	            	 new Rect((int)off[0], 0, (int)(off[0]+off[1]), (int)(0+numberH)),
                         new RectF( x,y,x+off[1]*scale,y+numberH*scale),pa);
            x+=off[1]*scale;
            // length is an int, so each glyph's scaled width is truncated as it is added, and the
            // total can be a few pixels short of the final x advance.
            length += off[1]*scale;
            g.restore();
        }
        return length;
    }

    int drawNumberAt(Canvas g, int number, float x, float y ,Paint pa,float scale,boolean center)
    {
        int length = 0, SDig=startDigit;
        if( number == 0 )
            SDig=0;
        else if( SDig == 0 )
            SDig = (int)Math.log10(number);
            
        int nn = number;            
		int ll=0;
        // The first pass only measures, using a copy of the number, and moves x left by half the
        // total width (integer division) so that the second pass draws centred on the original x.
        if(center){
			for (int i=0;i<SDig+1;i++)
	        {
	            int DigitNumber = (int) Math.pow(10, SDig-i);
	            int t = nn/DigitNumber;
	            nn%=DigitNumber;
	            float[] off = getLength( t );
	            ll+=off[1]*scale;
	        }
	        x-=ll/2;
        }

        for (int i=0;i<SDig+1;i++)
        {
            int DigitNumber = (int) Math.pow(10, SDig-i);
            int t = number/DigitNumber;
            
            float[] off = getLength( t );
            number%=DigitNumber;
            g.save();
            g.drawBitmap(numberBit,
    	            	 new Rect((int)off[0], 0, (int)(off[0]+off[1]), (int)(0+numberH)),
                         new RectF( x,y,x+off[1]*scale,y+numberH*scale),pa);
            x+=off[1]*scale;
            length += off[1]*scale;
            g.restore();
        }
        return length;
    }  

    int drawNumberAt(Canvas g, int number, float x, float y ,Paint pa,float scale,int Dig)
    {
        int length = 0, SDig=startDigit;
        if( number == 0 )
            SDig=0;
        else if( SDig == 0 )
            SDig = (int)Math.log10(number);

        // Dig only raises the digit count: number 7 with Dig 2 gives SDig 2 and is drawn as 007. A
        // smaller Dig has no effect.
        if( Dig > SDig )
        	SDig=Dig;
        for (int i=0;i<SDig+1;i++)
        {
            int DigitNumber = (int) Math.pow(10, SDig-i);
            int t = number/DigitNumber;
            float[] off = getLength( t );
            number%=DigitNumber;
            g.save();
            g.drawBitmap(numberBit,
    	            	 new Rect((int)off[0], 0, (int)(off[0]+off[1]), (int)(0+numberH)),
                         new RectF( x,y,x+off[1]*scale,y+numberH*scale),pa);
            x+=off[1]*scale;
            length += off[1]*scale;
            g.restore();
        }
        return length;
    }

    float[] getLength(int num)
    {
        float off = 0,w = 0;
        // A value outside 0 to 9, such as a quotient of 12 when a fixed digit count is too small,
        // gets {0, 0} and is drawn with zero width.
        if( num>=0 && num<offset.length-1 )
        {
            off = offset[num];
            w = offset[num+1]-offset[num];
        }
        return new float[]{ off,w };
    }
}
