/*
 * Holds integer status codes as constants, grouped by value range. 0 means success, small
 * negatives are system and P2P failures, and the -2xx codes are user management. From -10000 on,
 * each hundred covers one area: parameters and sensors, IR keys, sub-devices, scenes, defence and
 * presets. The single method turns a code into text.
 */
package com.tutk.IOTC;

public final class ErrorCodeRegisterControl {
	/**
	 * System and P2P results run from 0 down to -11, one step per failure kind.
	 */
	public final static int SYS_NO_ERROR = 0;
	public final static int SYS_ERROR = -1;
	public final static int SYS_ERROR_TIMEOUT = -2;
	public final static int SYS_ERROR_P2P_MISC_START_LINK_VIDEO_RESULT_LIMIT = -3;
	public final static int SYS_ERROR_P2P_MISC_STOP_LINK_VIDEO_CURRENT_IS_SAVE_MODE = -4;
	public final static int SYS_ERROR_P2P_MISC_LOGIN_USER_NO_EXIST = -5;
	public final static int SYS_ERROR_P2P_MISC_ALREADY_START_LIVE_VIDEO = -6;
	public final static int SYS_ERROR_P2P_MISC_ALREADY_START_LIVE_AUDIO = -7;
	public final static int SYS_ERROR_P2P_MISC_USER_ACCESS_LIMIT = -8;
	public final static int SYS_ERROR_P2P_DATA_NODE_NO_DATA = -9;
	public final static int SYS_ERROR_P2P_MALLOC_MEMORY_FAIL = -10;
	public final static int SYS_ERROR_P2P_THIS_DEVICE_IS_NOT_IP_CAMERA = -11;
	/**
	 * User-management failures use the -200 band, from -200 to -208.
	 */
	public final static int SYS_ERROR_USER_MANAGE_USER_IS_NOT_EXIST = -200;
	public final static int SYS_ERROR_USER_MANAGE_LOGIN_PASSWORD_ERROR = -201;
	public final static int SYS_ERROR_USER_MANAGE_IS_WAIT_REGISTER_USER = -202;
	public final static int SYS_ERROR_USER_MANAGE_PARAM = -203;
	public final static int SYS_ERROR_USER_MANAGE_OLD_PASSWORD = -204;
	public final static int SYS_ERROR_USER_MANAGE_IS_NOT_ADMIN_USER = -205;
	public final static int SYS_ERROR_USER_MANAGE_USER_IS_EXIST = -206;
	public final static int SYS_ERROR_USER_MANAGE_IS_NOT_INIT = -207;
	public final static int SYS_ERROR_USER_MANAGE_IS_TIMEOUT = -208;
	
	/**
	 * General argument checks open the -10000 band, which sensor codes share up to -10009.
	 */
	public final static int FUN_PARAMETERS_IS_NULL = -10000;
	public final static int DEVICE_NOT_SUPPORT_ZIGBEE = -10001;

	public final static int SENSOR_INDEX_TOO_BIG_ERROR = -10002;
	
	public final static int SENSOR_INDEX_INVALID = -10003;
	public final static int SENSOR_CHANNEL_INDEX_TOO_BIG_ERROR = -10004;
	public final static int SENSOR_INDEX_INTAB_TOO_BIG_ERROR = -10005;
	public final static int SAVE_NEW_SENSOR_INDEX_IS_FULL = -10006;
	public final static int SAVE_NEW_SENSOR_INDEX_EXIST = -10007;
	public final static int SAVE_NEW_SENSOR_NAME_IS_NULL = -10008;
	
	public final static int SENSOR_NAME_IS_NULL = -10009;
	
	


	/**
	 * IR key table codes start at -10051, in the upper half of the same hundred as the sensor
	 * codes.
	 */
	public final static int IR_KEY_TAB_INDEX_TOO_BIG_ERROR = -10051;
	public final static int IR_KEY_TAB_DISABLE = -10052;
	public final static int IR_KEY_TAB_NAME_IS_NULL = -10053;
	public final static int IR_KEY_TAB_TYPE_TOO_BIG_ERROR = -10054;
	public final static int IR_KEY_TAB_ADD_KEY_FAILED = -10055;
	public final static int IR_KEY_TAB_IS_FULL = -10056;
	
	/**
	 * Sub-device table codes take the -101xx band.
	 */
	public final static int SUBDEV_TAB_IS_FULL = -10101;
	public final static int SUBDEV_INDEX_IS_TOO_BIG_ERROR = -10102;
	public final static int SUBDEV_INDEX_IS_DISABLE = -10103;
	
	/**
	 * Scene codes take the -102xx band, from -10201 to -10219.
	 */
	public final static int SCENE_INDEX_TOO_BIG_ERROR = -10201;
	public final static int SCENE_INDEX_DISABLE = -10202;
	public final static int SCENE_INDEX_INVALID = -10203;  
	public final static int SAME_SCENE_ACT_TOO_OFTEN = -10204;
	public final static int DIFFERENT_SCENE_ACT_TOO_OFTEN = -10205;
	public final static int SCENE_TYPE_ERROR = -10206;
	public final static int SCENE_ADD_SENSOR_EXIST = -10207;
	public final static int CREATE_NEW_SCENE_INDEX_IS_FULL = -10208;
	public final static int SCENE_MODIFY_SENSOR_EXIST = -10209;
	public final static int LINKSCENE_ADD_LIVESCENE_EXIST = -10210;
	public final static int SCENE_NEW_NAME_IS_NULL = -10211;
	public final static int SCENE_NEW_NAME_TOO_LONG = -10212;
	public final static int LINKSCENE_ACTIVATE_SENSOR_NS_ERROR = -10213;
	public final static int SCENE_ADD_SENSOR_INDEX_IS_FULL = -10214;
	public final static int CREATE_NEW_SCENE_NODE_ERROR = -10215;
	public final static int ACT_TARGET_TYPE_ERROR = -10216;
	public final static int ACT_TARGET_INDEX_NO_EXIST = -10217;
	public final static int ADD_SAME_ACT_TARGET_NOT_ALLOW_IN_SAME_TIME = -10218;
	public final static int ADD_DIFFERENT_ACT_TARGET_NOT_ALLOW_IN_SAME_TIME = -10219;
	/**
	 * Although it sits among the scene codes, this value is -100001, six digits, so it is outside
	 * the -102xx range.
	 */
	public final static int DATA_ERROR = -100001;
	
	
	/**
	 * Defence codes take the -103xx band, from -10301 to -10310.
	 */
	public final static int DEFENCE_SUBDEV_UID_IS_NULL = -10301;
	public final static int DEFENCE_SUBDEV_NAME_IS_NULL = -10302;
	public final static int DEFENCE_SUBDEV_USER_NAME_IS_NULL = -10303;
	public final static int DEFENCE_SUBDEV_USER_PASSWD_IS_NULL = -10304;
	public final static int DEFENCE_INDEX_TOO_BIG_ERROR = -10305;
	public final static int DEFENCE_INDEX_IS_DISABLE = -10306;
	public final static int DEFENCE_ADD_SUBDEV_HAVE_BEEN_USED = -10307;
	public final static int DEFENCE_NAME_IS_NULL = -10308;
	public final static int DEFENCE_INDEX_IS_FULL = -10309;
	public final static int SENSOR_INDEX_NOT_IN_DEFENCE = -10310;
	
	/**
	 * Preset codes take the -104xx band.
	 */
	public final static int PRESET_INDEX_TOO_BIG_ERROR = -10401;
	public final static int PRESET_INDEX_IS_DISABLE = -10402;	
	
	
	
	
	
	
	
	/**
	 * No lookup by name is done: the tip is the code's decimal text, so -10201 gives "-10201".
	 */
	public static String getErrorTipByErrorCode(int errorCode){
		return String.valueOf(errorCode);
	}
	
	
}
