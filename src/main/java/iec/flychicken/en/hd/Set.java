package iec.flychicken.en.hd;

/**
 * Shared key codes and screen size. The UP_ names hold lowercase ASCII codes and the LOWER_ names
 * hold uppercase ones. The negative values are key codes that fall outside the character range.
 */
public class Set {
	final static int UP_A = 97, UP_B = 98, UP_C = 99, UP_D = 100, UP_E = 101,
			UP_F = 102, UP_G = 103, UP_H = 104, UP_I = 105, UP_J = 106,
			UP_K = 107, UP_L = 108, UP_M = 109, UP_N = 110, UP_O = 111,
			UP_P = 112, UP_Q = 113, UP_R = 114, UP_S = 115, UP_T = 116,
			UP_U = 117, UP_V = 118, UP_W = 119, UP_X = 120, UP_Y = 121,
			UP_Z = 122;
	final static int LOWER_A = 65, LOWER_B = 66, LOWER_C = 67, LOWER_D = 68,
			LOWER_E = 69, LOWER_F = 70, LOWER_G = 71, LOWER_H = 72,
			LOWER_I = 73, LOWER_J = 74, LOWER_K = 75, LOWER_L = 76,
			LOWER_M = 77, LOWER_N = 78, LOWER_O = 79, LOWER_P = 80,
			LOWER_Q = 81, LOWER_R = 82, LOWER_S = 83, LOWER_T = 84,
			LOWER_U = 85, LOWER_V = 86, LOWER_W = 87, LOWER_X = 88,
			LOWER_Y = 89, LOWER_Z = 90;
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
