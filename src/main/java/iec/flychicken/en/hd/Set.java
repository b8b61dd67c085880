package iec.flychicken.en.hd;

/**
 * Shared key codes and screen size. The LOWER_ names hold lowercase ASCII codes and the UP_ names
 * hold uppercase ones. The negative values are key codes that fall outside the character range.
 */
public class Set {
	final static int LOWER_A = 97, LOWER_B = 98, LOWER_C = 99, LOWER_D = 100, LOWER_E = 101,
			LOWER_F = 102, LOWER_G = 103, LOWER_H = 104, LOWER_I = 105, LOWER_J = 106,
			LOWER_K = 107, LOWER_L = 108, LOWER_M = 109, LOWER_N = 110, LOWER_O = 111,
			LOWER_P = 112, LOWER_Q = 113, LOWER_R = 114, LOWER_S = 115, LOWER_T = 116,
			LOWER_U = 117, LOWER_V = 118, LOWER_W = 119, LOWER_X = 120, LOWER_Y = 121,
			LOWER_Z = 122;
	final static int UP_A = 65, UP_B = 66, UP_C = 67, UP_D = 68,
			UP_E = 69, UP_F = 70, UP_G = 71, UP_H = 72,
			UP_I = 73, UP_J = 74, UP_K = 75, UP_L = 76,
			UP_M = 77, UP_N = 78, UP_O = 79, UP_P = 80,
			UP_Q = 81, UP_R = 82, UP_S = 83, UP_T = 84,
			UP_U = 85, UP_V = 86, UP_W = 87, UP_X = 88,
			UP_Y = 89, UP_Z = 90;
	final static int KEY_DEL = 8, KEY_SPACE = 32;
	final static int KEY_UP = -1, KEY_DOWN = -2, KEY_LEFT = -3,
			KEY_RIGHT = -4, KEY_FIRE = -5;
	final static int SOFT_L = -6, SOFT_R = -7, SOFT_BACK = -11, SOFT_C = -8;
	
	/**
	 * These start as defaults, and OverCanvas reads them when its fields are set up, so they must
	 * hold the real screen size before an OverCanvas is built.
	 */
	static int width = 320, height = 240;
}
