/*
 * Static tuning values, mostly pixel offsets, for the drawing code; OverCanvas adds scoreX1,
 * scoreY1, hsy, nhsx, nhsy and xingxingy to its positions. The fields are not final, so they can
 * change at run time, but OverCanvas copies scorejx when it is built, so a later change does not
 * reach an existing instance.
 */
package iec.flychicken.en.hd;

public class SetValues {
	static boolean scoreVersion = true;

	static int stringRate = 8;
	static int textY = 15,textX = 0, textW = 155, textH = 150;// 文本框的坐标
	static int menuStrY = 0, menuY = 0;// 主菜单上string的y坐标和sprit的y坐标修正。
	static int menuStrX = 0;// 主菜单上string的x坐标修正。
	static int mainStrY = 20;// 主界面上string的y坐标修正。
	static int mainStrX = 0;// 主界面上string的x坐标修正。
	
	static int softX = 0, softjx = 0;
	static int scoreX1 = -10 , scoreY1 = 10;			// 统计得分界面
	
	static int LogoCol = 19, LogoRow = 15;	// 首页logo点的数量设置
	static int shifankuangY = 0;
	static int jindux = 5;					// 拖动条与主框的左右边距
	static int speed = 4;
	
	static int nhsy = 0, nhsx = -10,hsy = 10;						// 统计得分界面新的记录
	static int Fontsize = 15;
	static int xingxingx = -8, xingxingy = 0;
	static int addspeed = 40;
	static boolean openf = true;
	static int eyeX = 2, eyeY = 0;
	static int maxnum = 8, caonum = 9;
	static int modex = 0, modey = 0;	// 模式选择的文字坐标
	static int modelockOff = -6, stageNumOff = 0;// 模式选择 锁与关卡数的偏移量
	static int bigsize = 0;
	static int plainX = 0;
	static int jcspeed = 0;
	static float scaleTimeX = 1.0f,scaleTimeY = 1.0f;
	static int zhongli = 1000;
	static boolean lowerVersion = false;
	static boolean midMusic = true;
	static int FrameRate = 10;
	static int scorejx = 0;
	static int jc3x = 0;
}
