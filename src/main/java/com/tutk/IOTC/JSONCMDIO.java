/*
 * Builds and parses the JSON envelope used for device commands: an object with cmd, serial and
 * datas keys, plus code and info in replies. The byte constructor decodes a reply into fields that
 * are read through the getters. The int constructors build an outgoing request and keep only its
 * text in jsonString, leaving the other fields at their defaults. getJSONCMDIO builds the same
 * envelope but returns the object itself. JSON errors are printed and swallowed, so callers see
 * default values (-1 or null) instead of an exception.
 */
package com.tutk.IOTC;

import com.dordenex.utils.LogHelper;
import com.sylato.calvanix.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONCMDIO extends JSONObject {
	public static final String CMD_HEAD_STR_CMD = "cmd";
	public static final String CMD_HEAD_STR_SERIAL = "serial";
	public static final String CMD_HEAD_STR_DATAS = "datas";
	public static final String CMD_HEAD_STR_INFO = "info";
	public static final String CMD_HEAD_STR_CODE = "code";

	public static final String CMD_HEAD_INFO_STR_SUCCESS = "success";
	public static final String CMD_HEAD_INFO_STR_FAILED = "code";

 
 
	public static final int PeiZhiJiChuCanShuQQ = 0x3ea;
	public static final int PeiZhiJiChuCanShuYD = 0x3eb;
	public static final int HuoQuJiChuCanShuQQ = 0x3ec;
	public static final int HuoQuJiChuCanShuYD = 0x3ed;
 

	public static final int ZhiWenSuoYongHuShanCZWIDQQ = 0x402;
	public static final int ZhiWenSuoYongHuShanCZWIDYD = 0x403;

	public static final int TianJiaMenLingGuanLianSBXYLBQQ = 0x3f0;
	public static final int TianJiaMenLingGuanLianSBXYLBYD = 0x3f1;
	public static final int HuoQuMenLingGuanLianSBXYLBQQ = 0x3f2;
	public static final int HuoQuMenLingGuanLianSBXYLBYD = 0x3f3;
	public static final int ShanChuMenLingGuanLianSBXYLBQQ = 0x3f4;
	public static final int ShanChuMenLingGuanLianSBXYLBYD = 0x3f5;
 

	public static final int HuoQuSheBeiLuXiangPZQQ = 0x3f8;
	public static final int SheBeiLuXiangPeiZhiHQQQ = 0x3fa;
	public static final int SheBeiLuXiangPeiZhiHQYD = 0x3fb;

	public static final int SheBei4GMoKuaiGLQQ = 0x3fc;
	public static final int SheBei4GMoKuaiGLYD = 0x3fd;

	public static final int HuoQuPIRXinXi = 0x400;
	public static final int HuoQuPIRXinXiYD = 0x401;
	public static final int HuoQuSheBeiLuXiangPZYD = 0x3f9;
	public static final int SheZhiPIRXinXi = 0x3fe;
	public static final int SheZhiPIRXinXiYD = 0x3ff;

	/**
	 * -1 marks cmd, serial and code as not read; info, datas and jsonString stay null until they
	 * are set.
	 */
	private int cmd = -1;
	private int serial = -1;
	private int code = -1;
	private String info;
	private Object datas;
	private String jsonString;

	public JSONCMDIO(byte[] bytes) {

		try {
			LogHelper.d( "JSON 命令返回:"+StringUtils.getStringFromByte(bytes));
			JSONObject jsonObject = new JSONObject(StringUtils.getStringFromByte(bytes));
			
			if (jsonObject.has(CMD_HEAD_STR_CODE))
				code = jsonObject.getInt(CMD_HEAD_STR_CODE);
			// A negative code ends parsing here, and so does the -1 left when the reply has no
			// code key. cmd, serial, info, datas and jsonString then keep their defaults, so check
			// getCode before using the other getters.
			if (code < 0)
				return;
			
			if (jsonObject.has(CMD_HEAD_STR_CMD))
				cmd = jsonObject.getInt(CMD_HEAD_STR_CMD);
			
			if(jsonObject.has(CMD_HEAD_STR_INFO))
				info = jsonObject.getString(CMD_HEAD_STR_INFO);
			
			if (jsonObject.has(CMD_HEAD_STR_SERIAL))
				serial = jsonObject.getInt(CMD_HEAD_STR_SERIAL);
			
			if (jsonObject.has(CMD_HEAD_STR_DATAS))
				datas = jsonObject.get(CMD_HEAD_STR_DATAS);
			
			// jsonString is set last, so it stays null if any earlier read throws.
			jsonString = jsonObject.toString();

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public JSONCMDIO(int cmd, int serial, JSONObject datas) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put(CMD_HEAD_STR_CMD, cmd);
			jsonObject.put(CMD_HEAD_STR_SERIAL, serial);
			// A null datas becomes an empty object, so the envelope always carries a datas key,
			// the same as in the two-argument constructor.
			if (datas == null) {
				jsonObject.put(CMD_HEAD_STR_DATAS, new JSONObject());
			} else {
				jsonObject.put(CMD_HEAD_STR_DATAS, datas);
			}
			jsonString = jsonObject.toString();
			LogHelper.d("JSON 命令:" + jsonObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public JSONCMDIO(int cmd, int serial) {
		JSONObject jsonObject = new JSONObject();

		try {
			jsonObject.put(CMD_HEAD_STR_CMD, cmd);
			jsonObject.put(CMD_HEAD_STR_SERIAL, serial);
			jsonObject.put(CMD_HEAD_STR_DATAS, new JSONObject());
			LogHelper.d("JSON 命令:" + jsonObject.toString());
			jsonString = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public int getCmd() {
		return cmd;
	}

	public int getCode() {
		return code;
	}

	public String getInfo() {
		return info;
	}

	public Object getDatas() {
		return datas;
	}

	public int getSerial() {
		return serial;
	}

	public String getJsonString() {
		return jsonString;
	}

	public JSONObject getJSONCMDIO(int cmd, int serial, JSONObject datas) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put(CMD_HEAD_STR_CMD, cmd);
			jsonObject.put(CMD_HEAD_STR_SERIAL, serial);
			jsonObject.put(CMD_HEAD_STR_DATAS, datas);
			LogHelper.d("JSON 命令:" + jsonObject.toString());
			return jsonObject;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only when a put throws JSONException.
		return null;
	}
}
