/*
 * Shared helpers for the game: a time-seeded random range, a frame-stepped sleep, resource bitmap
 * loading, and text layout and drawing through one static Paint. getSubsection and
 * getSubsectionWithE wrap a string into lines that fit a pixel width. They split at newlines, at
 * the longest prefix that fits, or just after a separator character. Both set the shared paint's
 * text size to SetValues.Fontsize, which drawString then uses to measure and centre a line.
 * Because that paint is static and changed by each call, calls from different threads can
 * interfere with each other's colour and size.
 */
package iec.flychicken.en.hd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;
import java.util.Vector;

public class Func {
	static int rdCount = 0;
	static int FrameRate = 15;
	
	public static int getRandom(int n1,int n2)
	{	
		rdCount+=2;
		// A new generator is made for each call. rdCount rises by three per call, so two calls in
		// the same millisecond still get different seeds.
		Random rd = new Random(System.currentTimeMillis()+rdCount*2);
		int n = 0;
		if (n1<=n2)
		{
		   // The remainder can be negative and is then negated. For n1 = 3 and n2 = 5 the range is
		   // 3, so n is 0 to 2 and the result is 3 to 5. If n1 > n2, the method returns 0.
		   n = rd.nextInt() % (n2+1-n1);
		   if (n<0)
			  n = -n;
		   n+=n1;
		}
		rdCount++;
		return n;		
	}

	public static void slp(long t)
	{
		try
		{
			long cur = System.currentTimeMillis();
			// The sleep advances in FrameRate steps, so it can overrun t by up to about 15 ms. An
			// interrupt ends the wait early without rethrowing.
			while( System.currentTimeMillis()-cur < t )
				Thread.sleep(Func.FrameRate);
		}catch( InterruptedException e )
		{}
	}	

	protected static Bitmap crtImg(Bitmap i, Context context, int id)
	{
		// The resource is decoded only when no bitmap has been given, so a caller can pass a
		// cached field and get it back unchanged.
		if( i == null )
		{
			i = BitmapFactory.decodeResource(context.getResources(), id);
		}
		return i;
	}

	protected static Bitmap crtImg(Context context, int id)
	{
		return BitmapFactory.decodeResource(context.getResources(), id);
	}
	
	/**
	 * Shared by the layout methods and drawString; its colour and text size are whatever the last
	 * caller set.
	 */
	static Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/****************************************************************************
	 * 
	 * strSource 字符串
	 * width 分割的内容的最大宽度
	 * strSplit strSource中的分隔符（\"，\n\"）
	 * 
	 ****************************************************************************/
	public static Vector<String> getSubsection(String strSource, int width, String strSplit)
	{
		Vector<String> vector = new Vector<String>();
		String temp = strSource;
		mTextPaint.setColor(Color.BLACK);
		mTextPaint.setTextSize(SetValues.Fontsize);			
		int LastLength = 1; 	//初始长度
		try
		{
			while(!temp.equals(""))
			{
				//如果temp中存在\n，而且此子串的宽度小于width,
				int i = temp.indexOf("\n");
				// A newline at index 0 leaves i at 0, which adds an empty line and then drops that
				// newline below. A newline whose prefix is too wide is ignored, and the text is
				// wrapped by width instead.
				if( i>0 && (int)mTextPaint.measureText(temp.substring(0, i)) > width )
					i = -1;
				
				if( i == -1 )	//如果不存在\n
				{
					//累加LastLength
					//如果累加一个,大于width，则取
					if( LastLength >= temp.length() && (int)mTextPaint.measureText(temp) <= width )
						i=temp.length();				
					else
					{
						// The search starts from the previous line's length, or one short of the
						// remaining text, and walks up or down by one until the longest prefix
						// that fits is found.
						i = Math.min(LastLength, temp.length() - 1);
						int step = 1;
						if( (int)mTextPaint.measureText(temp.substring(0, i))	 > width )	
							step = -1;
						// The search stops at the first i where the prefix fits but one more
						// character would not. For example, if a 10-character prefix fits and an
						// 11-character one does not, the line is 10 characters long.
						if( i < temp.length() )
						do
						{
							int sl = (int)mTextPaint.measureText(temp.substring(0, i));
							int sl1 = (int)mTextPaint.measureText(temp.substring(0, i+1));
							if( sl <= width && sl1 > width )
								break;
							i+=step;
						}
						while( i != temp.length() );
					}
					
					if( !strSplit.equals("" ))
					{
						int j= i;
						if( i < temp.length() )
						do
						{
							// The search walks back from the break until the character just before
							// it is a separator, so the line ends right after that separator. If
							// none is found before index 0, the width-based break j is kept.
							if( strSplit.indexOf(temp.substring(i - 1,i)) != -1 )
							{
								break;
							}
						}
						while( --i != 0 );
						i = i==0 ? j:i;
					}					
				}
				// The next search starts from this line's length, on the basis that lines of one
				// text tend to be similar in width.
				LastLength = i;
				vector.addElement(temp.substring(0, i));
				if( i == temp.length() )
					temp = "";
				else
				{
					temp = temp.substring(i);
					if( temp.substring(0,1).equals("\n") )
						temp = temp.substring(1);
				}
				
				
			}
		}
		catch(Exception e)
		{
			// On any exception the lines collected so far are returned and the rest of the text is
			// dropped.
			System.out.println("getSubsection:" + e);
		}
		// The colour is reset to white because drawString relies on the shared paint.
		mTextPaint.setColor(Color.WHITE);
		return vector;
	}
    /**
     * Same wrapping as getSubsection, but the paint is set to white rather than black, and a line
     * that ends at a hard newline keeps a trailing '\n'. "ab\ncd" thus gives "ab\n" and "cd", so
     * callers can tell hard breaks from wraps.
     */
    public static Vector<String> getSubsectionWithE(String strSource, int width, String strSplit)
    {
        Vector<String> vector = new Vector<String>();
        String temp = strSource;
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(SetValues.Fontsize);         
        int LastLength = 1;     //初始长度
        try
        {
            while(!temp.equals(""))
            {
                //如果temp中存在\n，而且此子串的宽度小于width,
                int i = temp.indexOf("\n");
                if( i>0 && (int)mTextPaint.measureText(temp.substring(0, i)) > width )
                    i = -1;
                
                if( i == -1 )   //如果不存在\n
                {
                    //累加LastLength
                    //如果累加一个,大于width，则取
                    if( LastLength >= temp.length() && (int)mTextPaint.measureText(temp) <= width )
                        i=temp.length();                
                    else
                    {
                        i = Math.min(LastLength, temp.length() - 1);
                        int step = 1;
                        if( (int)mTextPaint.measureText(temp.substring(0, i))    > width )   
                            step = -1;
                        if( i < temp.length() )
                        do
                        {
                            int sl = (int)mTextPaint.measureText(temp.substring(0, i));
                            int sl1 = (int)mTextPaint.measureText(temp.substring(0, i+1));
                            if( sl <= width && sl1 > width )
                                break;
                            i+=step;
                        }
                        while( i != temp.length() );
                    }
                    
                    if( !strSplit.equals("" ))
                    {
                        int j= i;
                        if( i < temp.length() )
                        do
                        {
                            if( strSplit.indexOf(temp.substring(i - 1,i)) != -1 )
                            {
                                break;
                            }
                        }
                        while( --i != 0 );
                        i = i==0 ? j:i;
                    }                   
                }
                LastLength = i;
                if( i != temp.length() )
                {
	                if( temp.substring(i,i+1).equals("\n") )
	                	vector.addElement(temp.substring(0, i)+'\n');
	                else
	                	vector.addElement(temp.substring(0, i));
                }
                else
                	vector.addElement(temp.substring(0, i));
                	
                if( i == temp.length() )
                    temp = "";
                else
                {
                    temp = temp.substring(i);
                    if( temp.substring(0,1).equals("\n") )
                        temp = temp.substring(1);
                }
                
                
            }
        }
        catch(Exception e)
        {
            System.out.println("getSubsection:" + e);
        }
        mTextPaint.setColor(Color.WHITE);
        return vector;
    }	
	public static void drawString(String s,int strx,int stry,Canvas g)
	{
		int stringWidth = SetValues.textW;
		int y = stry;
		int x = strx;
		// The text is centred within SetValues.textW starting at strx. If it is wider than that,
		// spare is negative and the text shifts left of strx.
		int spare = stringWidth-(int)mTextPaint.measureText(s);
		x = x + (spare)/2;
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setStyle(Paint.Style.FILL);
		// Adding the text size minus one moves the baseline down, so stry acts roughly as the top
		// of the text.
		g.drawText(  s, x,y+mTextPaint.getTextSize()-1 ,  mTextPaint );
	}
}
