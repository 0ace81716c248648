/*
 * Converts strings to bytes and back with GBK, falling back to the platform default charset when
 * GBK is unsupported.
 */
package voice;

import java.io.UnsupportedEncodingException;

/**
 * <ul> 字符串编码器
 * <li> 解码时原始数据中可能是任意字节，这里转成string解码时需要对应的方法
 * 这里采用默认的实现，如果要扩展可以继续从基类更改
 */
public class DefaultStringEncoder implements StringEncoder{
	/* (non-Javadoc)
	 * @see voice.StringEncoder#string2Bytes(java.lang.String)
	 */
	@Override
	public byte [] string2Bytes(String x) {
		byte [] bts = null;
		try {
			bts = x.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
		}

		// Null here means GBK threw, so the platform default charset takes over.
		if (bts == null)
			bts = x.getBytes();
		
		return bts;
	}
	
	/* (non-Javadoc)
	 * @see voice.StringEncoder#bytes2String(byte[], int, int)
	 */
	@Override
	public String bytes2String(byte[] b, int p, int len) {
		String txt = null;
		final String charsetName = "GBK";

		try {
			txt = new String(b, p, len, charsetName);
		} catch (UnsupportedEncodingException e) {
		}
		
		// Same fallback as string2Bytes, over b[p, p+len).
		if (txt == null)
			txt = new String(b, p, len);
		
		return txt;
	}
}
