/*
 * Hosts the game as an Android activity. On creation it measures the display, writes
 * size-dependent layout constants into the static fields of Set and SetValues, then builds a
 * MainCanvas and makes it the content view. Static fields expose the activity, the canvas and the
 * screen size to other classes. Key presses are routed by the canvas's status: the volume keys
 * change the music stream, and the back and menu keys pause the game, save, or ask to exit. Resume
 * and pause are forwarded to the canvas's show and hide notifications.
 */
package iec.flychicken.en.hd;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import iec.fishescape.en.hd.R;

public class GameMID extends Activity {
	/**
	 * Set to this activity in onCreate; the exit dialog reads it for the version name in its
	 * title.
	 */
	static GameMID gm;
	static boolean netavaliable = false;
	static int MyHight=320;
	static int MyWidth=480;
	/**
	 * Set to true while the exit dialog is open and back to false when the player answers No.
	 */
	static boolean pause=false;
	static MainCanvas sc;
	RelativeLayout layout;
	/**
	 * Display-width thresholds in pixels that sizeEvent tests in ascending order to choose a
	 * layout table.
	 */
	static int h1=320;
	static int h2=400;
	static int h3=480;
	static int h4=800;
	static int h5=854;
	static int h6=960;
	static int h7=1280;
	/**
	 * Stays 1.0 unless the back8 bitmap decodes wider than 800 pixels; for example, a 1200-pixel
	 * bitmap gives 1.5.
	 */
	public static float dpiScale=1.0f;
	AudioManager audio;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gm=this;
		// Runs before MainCanvas is constructed, so the static sizes are already assigned when the
		// canvas is created.
		sizeEvent();
		sc=new MainCanvas(this);
		setContentView(sc);	
	audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	}
	
	/**
	 * Returns true at the first network whose state is CONNECTED. It returns false when the
	 * connectivity service or its network list is null, or when nothing is connected.
	 */
	public static boolean isNetworkAvailable(Activity mActivity) {   
        Context context = mActivity.getApplicationContext();   
        ConnectivityManager connectivity = (ConnectivityManager) context  
                .getSystemService(Context.CONNECTIVITY_SERVICE);   
        if (connectivity == null) {   
            return false;   
        } else {   
            NetworkInfo[] info = connectivity.getAllNetworkInfo();   
            if (info != null) {   
                for (int i = 0; i < info.length; i++) {   
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {   
                        return true;   
                    }   
                }   
            }   
        }   
        return false;   
	}
Handler hr=new Handler();


	/**
	 * Always returns true, so every key is consumed, including keys that fall through to default.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("event:"+keyCode);
		switch(keyCode){
		case KeyEvent.KEYCODE_VOLUME_UP:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			audio.adjustStreamVolume(AudioManager.STREAM_MUSIC,AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI|AudioManager.FLAG_PLAY_SOUND);
			break;
		case KeyEvent.KEYCODE_BACK:
			// Outside the main menu, the back key pauses or leaves the current screen instead of
			// exiting.
			if(Menu.status !=Menu.MainMenu){
				// While playing with over.shownhs set, the game is saved and moved to status 13
				// without recording a stop time.
				if(sc.status==1&&sc.over.shownhs){
					sc.save();
					sc.status=13;
				}else if(sc.status==1){
					sc.stop=1;
					sc.stoptime=System.currentTimeMillis();
					sc.menuselect=3;
					sc.save();
					sc.status=13;
				}else if(sc.status!=1){
					sc.keyPressed(MainCanvas.SOFT_R);
				}
			}else{
				// On the main menu the back key asks to exit. The dialog is not cancelable, so
				// only Yes or No closes it and clears the pause state.
				pause=true;
				new AlertDialog.Builder(this)
				.setIcon(R.drawable.icon)
				.setTitle(getString(R.string.app_name)+" v"+getVersionName(gm))
				.setMessage( "Do you want to exit?")
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					// A running game (status 1) is saved before the activity finishes and the
					// process is killed.
					public void onClick(DialogInterface dialog, int which) {
						if(sc.status==1){
							sc.save();
						}
						finish();
						android.os.Process
						.killProcess(android.os.Process.myPid());
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						pause=false;
					}
				}).setCancelable(false).show();
			}
			break;
		 
		// The menu key acts only during play: it opens status 2 with the first option selected and
		// records when play stopped.
		case KeyEvent.KEYCODE_MENU:
			if(sc.status==1){
				sc.menuselect=0;
				sc.status=2;
				sc.stoptime=System.currentTimeMillis();
				sc.stop=1;
			}
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Forwards to startApp, which calls the canvas's showNotify; onPause mirrors this with
	 * hideNotify.
	 */
	public void onResume(){
    	super.onResume();
    	startApp();
    }
    public void onPause(){
    	super.onPause();
    	pauseApp();
    }
    protected void pauseApp() {
    	   sc.hideNotify();
    	}

    	protected void startApp() {
    	   sc.showNotify();
    	}


	
	/**
	 * Picks one layout table. A dpiScale above 1 wins regardless of width; otherwise the width
	 * falls into the first matching threshold range. A width above 1280 with dpiScale 1 matches no
	 * branch and leaves every value at its default.
	 */
	protected void sizeEvent() {
		Display d = getWindowManager().getDefaultDisplay(); 
		int width = d.getWidth();
		MyHight=d.getHeight();
		MyWidth=d.getWidth();
		Log.d("gametag","MyHight----------"+MyHight);
		Log.d("gametag", "MyWidth----------"+MyWidth);
		Bitmap back= BitmapFactory.decodeResource(getResources(), R.drawable.back8);
		// Dividing by 800f keeps the division in floating point; an integer division would drop
		// the fraction, turning 1200/800 into 1.
		if(back.getWidth()>800){
			 dpiScale=back.getWidth()/ 800f;
			 }
		System.out.println("width:"+width);
		if(dpiScale>1){
			Log.d("gametag", "dpiScale > 1------ok----");
			 // The design size is 800x480. For example, a width of 1600 with dpiScale 1.5 gives
			 // dpiScaleX 2.0 and scaleTimeX 2.0/1.5 ≈ 1.333.
			 float dpiScaleX=width/ 800f;
			 float dpiScaleY=d.getHeight()/ 480f;
			SetValues.scaleTimeX=dpiScaleX/dpiScale;
			SetValues.scaleTimeY=dpiScaleY/dpiScale;
			// The logical size scales from 480x800; dpiScale 1.5 gives height 720 and width 1200,
			// and the int cast truncates any fraction.
			Set.height=(int) (3*160*dpiScale);
			Set.width=(int) (5*160*dpiScale);

			SetValues.jcspeed=-1;
			 SetValues.menuStrY=(int) (-6*dpiScale);
				SetValues.bigsize=(int) (150*dpiScale);
				SetValues.addspeed=(int) (60*dpiScale);
				SetValues.menuStrX=(int) (-16*dpiScale);
				SetValues.textW=(int) (340*dpiScale);
				SetValues.textH=(int) (250*dpiScale);
				SetValues.Fontsize=(int) (33*dpiScale);
				SetValues.eyeX=(int) (-10*dpiScale);
				SetValues.caonum=(int) (11*dpiScale);
				SetValues.maxnum=(int) (9*dpiScale);
				SetValues.speed=12;
				SetValues.jindux=(int) (3*dpiScale);
				SetValues.plainX=(int) (40*dpiScale);
				SetValues.xingxingx=-20;
				SetValues.xingxingy=18;
				SetValues.textY=-15;
				SetValues.hsy=0;
				SetValues.nhsy=-10;
				SetValues.nhsx=-30;
				SetValues.scoreY1=45;
				SetValues.modey=-20;
		}else if(width<=h1){
			Log.d("gametag", "height <= h1------ok----");
			Set.width=5*64;
			Set.height=3*80;
			SetValues.modey=-10;
			SetValues.modex=5;
			SetValues.modelockOff=0;
			SetValues.menuStrY=20;
			SetValues.menuStrX=-25;
			SetValues.mainStrY=40;
			SetValues.eyeX=-3;
			SetValues.xingxingy=10;
			SetValues.nhsy=10;
			SetValues.nhsx=-5;
			SetValues.hsy=5;
			SetValues.softX=-24;
			SetValues.softjx=29;
			SetValues.scoreX1=-16;
			SetValues.scoreY1=10;
			SetValues.shifankuangY=-8;
			SetValues.addspeed=15;
			SetValues.zhongli=450;
			SetValues.textH=140;
			SetValues.textY=-10;
			SetValues.xingxingy=15;
		}else if(width>h1&&width<=h2){
			Log.d("gametag", "height > h1 && height <= h2------ok----");
			Set.width=5*80;
			Set.height=3*80;
			SetValues.modey=-10;
			SetValues.modex=4;
			SetValues.plainX=15;
			SetValues.menuStrX=-15;
			SetValues.menuStrY=5;
			SetValues.mainStrY=40;
			SetValues.menuY=10;
			SetValues.xingxingy=-3;
			SetValues.eyeX=-5;
			SetValues.softX=6;
			SetValues.scoreX1=-5;
			SetValues.shifankuangY=-8;
			SetValues.textH=120;
			SetValues.textY=-5;
			SetValues.xingxingy=20;
			SetValues.scoreY1=20;
		}else if(width>h2&&width<=h3){
			Log.d("gametag", "height > h2 && height <= h3-----ok-----");
			Set.width=3*160;
			Set.height=2*160;
			SetValues.jcspeed=-1;

			SetValues.eyeX=-12;
			SetValues.eyeY=7;
			SetValues.menuStrY=1;
			SetValues.menuStrX=-40;
			SetValues.menuY=15;
			SetValues.textY=-10;
			SetValues.textH=150;
			SetValues.textW=230;
			SetValues.jindux=4;
			SetValues.maxnum=7;
			SetValues.bigsize=60;
			SetValues.speed=8;
			SetValues.plainX=20;
			SetValues.softjx=18;
			SetValues.softX=-11;
			SetValues.scoreX1=0;
			SetValues.shifankuangY=-12;
			SetValues.xingxingx=-8;
			SetValues.xingxingy=12;
			SetValues.hsy=0;
			SetValues.modey=-10;
		}else if(width>h3&&width<=h4){
			Log.d("gametag", "height > h3 && height <= h4------ok----");
			Set.width=5*160;
			Set.height=3*160;
			SetValues.jcspeed=-1;
			SetValues.menuStrY=-5;
			SetValues.bigsize=100;
			SetValues.addspeed=60;
			SetValues.menuStrX=-16;
			SetValues.textW=360;
			SetValues.textH=250;
			SetValues.textY=-5;
			SetValues.Fontsize=33;
			SetValues.eyeX=-10;
			SetValues.caonum=11;
			SetValues.maxnum=9;
			SetValues.speed=12;
			SetValues.jindux=3;
			SetValues.softX=10;
			SetValues.plainX=40;
			SetValues.scorejx=-3;
			SetValues.xingxingx=-16;
			SetValues.shifankuangY=-18;
			SetValues.modey=-15;
			SetValues.modelockOff=2;
		}else 
		if(width>h4&&width<=h5){
			Log.d("gametag", "height > h4 && height <= h5----------");
			
			// Widths 801 to 854 use 960x540, scaled down by 854/960 ≈ 0.890 horizontally and
			// 480/540 ≈ 0.889 vertically.
			SetValues.scaleTimeX=854f/960;
			SetValues.scaleTimeY=480f/540;
			Set.height=3*180;
			Set.width=16*60;
			
			SetValues.jcspeed=-1;
			SetValues.modex=20;
			 SetValues.menuStrY=-20;

			SetValues.xingxingx=-15;
			SetValues.xingxingy=20;
			SetValues.softX=35;
			
			SetValues.bigsize=150;
			SetValues.addspeed=60;
			SetValues.menuStrX=-18;
			SetValues.textW=280;
			SetValues.textH=305;
			SetValues.Fontsize=33;
			SetValues.eyeX=-9;
			SetValues.eyeY=-8;
			SetValues.caonum=11;
			SetValues.maxnum=9;
			SetValues.speed=12;
			SetValues.jindux=3;
			SetValues.plainX=40;
		}else if(width>h5&&width<=h6){
			Log.d("gametag", "height > h5 && height <= h6-------ok---");
			// Widths 855 to 960 also use 960x540, but this branch assigns no scaleTime values.
			Set.height=3*180;
			Set.width=16*60;
			SetValues.jcspeed=-1;
			SetValues.modex=20;
			 SetValues.menuStrY=-16;

			SetValues.xingxingx=-15;
			SetValues.xingxingy=20;
			SetValues.softX=35;
			SetValues.bigsize=150;
			SetValues.addspeed=60;
			SetValues.menuStrX=-32;
			SetValues.textW=360;
			SetValues.textH=280;
			SetValues.textY=0;
			SetValues.Fontsize=33;
			SetValues.eyeX=-9;
			SetValues.eyeY=-8;
			SetValues.caonum=11;
			SetValues.maxnum=9;
			SetValues.speed=12;
			SetValues.jindux=3;
			SetValues.plainX=40;
			SetValues.modelockOff=-2;
			SetValues.nhsx=-40;
			SetValues.nhsy=-40;
			SetValues.scoreY1=30;
			SetValues.modey=-20;
			SetValues.jc3x=20;
		}else if(width>h6&&width<=h7){
			Log.d("gametag", "height > h6 && height <= h7----------");
			// Widths 961 to 1280 use 960x540 scaled up by 4/3 in both directions.
			SetValues.scaleTimeX=4f/3;
			SetValues.scaleTimeY=4f/3;
			Set.height=9*60;
			Set.width=3*320;
			
			SetValues.jcspeed=-1;
			SetValues.menuStrY=-6;
			SetValues.bigsize=150;
			SetValues.addspeed=60;
			SetValues.menuStrX=-25;
			SetValues.textW=280;
			SetValues.textH=305;
			SetValues.Fontsize=33;
			SetValues.eyeX=-20;
			SetValues.caonum=11;
			SetValues.maxnum=9;
			SetValues.speed=12;
			SetValues.jindux=3;
			SetValues.plainX=40;
		}
	}


	/**
	 * Returns the installed package's versionName, or an empty string if the lookup throws.
	 */
	public static String getVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}

	
}
