/*
 * Builds the English help text and the orientation tip once, at construction. The help text takes
 * the app name from the string resource and the version from GameMID.getVersionName, so GameMID.gm
 * must already be set when this object is created.
 */
package iec.flychicken.en.hd;

import iec.fishescape.en.hd.R;

public class SetLanguage {
	/**
	 * name and score are fixed labels; the constructor fills in helpStr and vScreenTip.
	 */
	String helpStr, name = "NAME", score = "SCORE";
	String vScreenTip;
	public SetLanguage(){
		String str_app_name=GameMID.gm.getString(R.string.app_name);
		helpStr=
				"Flippy is an overtly adventurous fish who thinks if he can train to swim fast and far enough, he can get out of the waters to see the world. Help Flippy dodge obstacles in each stage and swim the longest distance to fulfill his dream to escape the sea! A fun and hilarious game!\n\n"
				+"Instructions:\n"
				+"For Touch phones, tap, hold and release screen for same effect. Swipe right to speed up, swipe left to slow down.  Swipe right multiple times in sequence to get into Hyperspeed mode.\n\n"
				+"Stage\n"
				+"Cover the required distance for each stage to unlock the next.  Score points and get stars with a combination of distance travelled, gold coins collected and use of the Hyperspeed mode.  Get ALL 3 stars!\n\n"
				+"Ultimate Test\n"
				+"Ultimate Test is a random combination of 3 stages for challenge of a long distance swim! Good luck!\n\n"
				+"About\n"
				+ str_app_name+" "+GameMID.getVersionName(GameMID.gm)+"\n"
				+"Mobile Game\n"
				+"Copyright, 2014\n"
				+"Sample Games Studio\n"
				+"www.gamestudio.example\n"
				+"All rights reserved.\n"
				+"For feedback:\n"
				+"feedback@gamestudio.example\n";
		vScreenTip="This game doesn’t support horizontal screen mode, please change to vertical screen mode.";
	}
}
