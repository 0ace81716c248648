/*
 * Serializable holder for a scene or device entry. The four-argument constructor sets index, type,
 * ch and time and logs them. setValues fills the remaining fields, and any field not set stays 0.
 */
package com.sylato.calvanix.bean;

import com.dordenex.utils.LogHelper;

import java.io.Serializable;

public class SceneOrDevDistinguish implements Serializable {
	public static final long serialVersionUID = 1L;

	public int index;
	public int type;
	public int ch;
	public int level;
	public int flags;
	public int mode;
	public int status;
	public int time;
	public int extra;
	
	public SceneOrDevDistinguish(){
		
	}
	
	/**
	 * Only these four fields are set here, so level, flags, mode, status and extra stay 0 until
	 * setValues is called.
	 */
	public SceneOrDevDistinguish(int index , int type, int ch, int time) {
		this.index = index;
		this.type = type;
		this.ch = ch;
		this.time = time;
		LogHelper.tipOutPut(getClass().getSimpleName(), "bIndex = "+ index + " , type = "+type + " , channel = "+ch + " , delayTime = "+time);
		
	}

	public void setValues(int level, int flags, int mode, int status, int extra) 
	{
		this.level = level;
		this.flags = flags;
		this.mode = mode;
		this.status = status;
		this.extra = extra;
		
	}
	
	
}
