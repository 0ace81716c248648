/*
 * Decodes a little-endian int at offset 4 of a byte record into rawFlags and splits its low seven
 * bits into bit0 to bit6, each 0 or 1. hasAnyFlag reports whether any of those bits was set. The
 * setters change fields on their own: setting rawFlags does not re-derive the bits.
 */
package com.sylato.calvanix.bean;

import com.tutk.IOTC.Packet;

import java.io.Serializable;

public class UpdateType implements Serializable {

	public int bit0;
	public int bit1;
	public int bit2;
	public int bit3;
	public int bit4;
	public int bit5;
	
	public int bit6;
	

	public int extra;
	
	public String name = "";
	

	public int getRawFlags() {
		return rawFlags;
	}

	public void setRawFlags(int rawFlags) {
		this.rawFlags = rawFlags;
	}
	
	
	/**
	 * Holds the whole 32-bit value; only bits 0 to 6 are split out, and higher bits are kept here
	 * alone.
	 */
	public int rawFlags;
	
	public String detail="";
	
	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	/**
	 * b must hold at least 8 bytes, because the flags are read from bytes 4 to 7; bytes 0 to 3 are
	 * not read.
	 */
	public UpdateType(byte[] b,String name) {
		
		this.rawFlags = Packet.byteArrayToInt_Little(b, 4);
		// For example, rawFlags 0x41 gives bit0 = 1 and bit6 = 1, with all the other bits 0.
		bit0 = rawFlags & 0x1; 		//获取bit0
		bit1 = rawFlags >> 1 & 0x1; //获取bit1
		bit2 = rawFlags >> 2 & 0x1; //获取bit2
		bit3 = rawFlags >> 3 & 0x1; //获取bit3
		bit4 = rawFlags >> 4 & 0x1; //获取bit4
		
		bit5 = rawFlags >> 5 & 0x1; //获取bit5
		
		bit6 = rawFlags >> 6 & 0x1; //获取bit6
		
		this.name = name;
	}

	/**
	 * The sum of the seven 0/1 values is above 0 exactly when a low bit was set. For rawFlags 0x80
	 * it is false, because bit 7 is not split out.
	 */
	public boolean hasAnyFlag(){
		return (bit0+bit1+bit2+bit3+bit4+bit5+bit6)>0;
	}
	public int getBit0() {
		return bit0;
	}

	public void setBit0(int bit0) {
		this.bit0 = bit0;
	}

	public int getBit1() {
		return bit1;
	}

	public void setBit1(int bit1) {
		this.bit1 = bit1;
	}

	public int getBit2() {
		return bit2;
	}

	public void setBit2(int bit2) {
		this.bit2 = bit2;
	}

	public int getBit3() {
		return bit3;
	}

	public void setBit3(int bit3) {
		this.bit3 = bit3;
	}

	public int getBit4() {
		return bit4;
	}

	public void setBit4(int bit4) {
		this.bit4 = bit4;
	}

	
	public int getBit5() {
		return bit5;
	}

	public void setBit5(int bit5) {
		this.bit5 = bit5;
	}
	
	
	public int getBit6() {
		return bit6;
	}

	public void setBit6(int bit6) {
		this.bit6 = bit6;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int extra) {
		this.extra = extra;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	

}
