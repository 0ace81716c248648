/*
 * Turns received hex characters back into bytes and text. A record's first hex character, without
 * its low bit, gives the info kind (IT_*). decodeWiFi, decodeSSIDWiFi and decodePhone read a 5-bit
 * field length from the first two hex characters, then call decodeData twice: once for the counted
 * field, once for the rest. decodeData reads its own type header through hex2Type and dispatches
 * to the hex2* helpers, which all read x from p, write y from q, report hex characters consumed in
 * readp[0] and return bytes written. Text comes from the static stringDecoder, shared by every
 * caller.
 */
package voice.decoder;

import voice.DefaultStringEncoder;
import voice.StringEncoder;
import voice.VoiceRecogPhoneInfo;
import voice.VoiceRecogSSIDWiFiInfo;
import voice.VoiceRecogUtil;
import voice.VoiceRecogWiFiInfo;

/**
 * <ul> 数据译码
 * <li> 将识别得到的hex字符数据还原为信息
 */
public class DataDecoder {
	/** 信息类型 - wifi */
	public static final int IT_WIFI = 0;
	/** 信息类型 - ssid-wifi */
	public static final int IT_SSID_WIFI = 1;
	/** 信息类型 - phone */
	public static final int IT_PHONE = 2;
	/** 信息类型 - string */
	public static final int IT_STRING = 3;

	/**
	 * 字符串转换器
	 */
	private static StringEncoder stringDecoder = new DefaultStringEncoder();


	/**
	 * 获取bits数据
	 * @param x 
	 * @param i 
	 * @param j 
	 */
	public static byte bitGet(byte x, int i, int j) {
		// x is sign-extended into an int; the final mask drops the extended bits, so negative
		// bytes still yield only the requested bits.
		int xx = x;
		// Bits are numbered from the most significant (0) up to 8, and j == 8 needs no shift.
		// Example: x = 0xB4 (10110100), i = 2, j = 5 shifts by 3 and masks with 0x07, giving 110 =
		// 6.
		if (j < 8)
			xx >>= 8 - j;
		return (byte) (xx & (0xff >> (8 - (j - i))));
	}

	/**
	 * 提取连续几字节的比特数据0~8
	 * @param buff
	 * @param p
	 * @param st
	 * @param ed
	 */
	public static byte bitsGet(byte[] buff, int p, int st, int ed) {
		// st and ed index bits across buff from p, most significant first, as a half-open range of
		// at most 8 bits.
		int begin = st / 8, end = ed / 8;

		if (begin == end)
			return bitGet(buff[p + begin], st % 8, ed % 8);
		else {
			assert (end == begin + 1);
			st %= 8;
			ed %= 8;
			// The tail of the first byte is shifted up by the number of bits taken from the
			// second. Example st = 5, ed = 10: the low 3 bits of the first byte fill bits 4..2,
			// the top 2 bits of the second fill bits 1..0. When ed is a multiple of 8, buff[p +
			// end] is still read but adds no bits.
			return (byte) ((bitGet(buff[p + begin], st, 8) << ed)
					| bitGet(buff[p + end], 0, ed));
		}
	}
	
	/**
	 * 直接复制hex数据为数字
	 * @param x
	 * @param p
	 * @param len
	 * @param readp
	 * @param y
	 * @param q
	 * @param maxlen
	 */
	public static int hex2Digit(byte[] x, int p, int len, int[] readp,
			byte[] y, int q, int maxlen) {
		int k;
		// maxlen < 0 means no limit; each hex character is copied unchanged as one output byte, so
		// readp equals the return value.
		for (k = 0; k < len && (maxlen < 0 || k < maxlen); ++k)
			y[q + k] = x[p + k];
		readp[0] = k;
		return k;
	}

	/**
	 * hex转换ascii字符
	 * @param x
	 * @param p
	 * @param len
	 * @param readp
	 * @param y
	 * @param q
	 * @param maxlen
	 */
	public static int hex2Chars(byte[] x, int p, int len, int[] readp,
			byte[] y, int q, int maxlen) {
		// maxlen is a bit count here; (maxlen + 3) / 4 rounds it up to whole hex characters, then
		// l is clamped to len.
		int l = maxlen < 0 ? len : (maxlen + 3) / 4;
		l = l > len ? len : l;

		int i = 0;
		for (; i < l / 2; ++i) // 字符需要两个为一组
			y[q + i] = (byte) (VoiceRecogUtil.hexChar2Int(x[p + i * 2]) << 4
					| VoiceRecogUtil.hexChar2Int(x[p + i * 2 + 1]));
		int j = i * 2; // 下一个字符起始hex字符索引
		readp[0] = j; // 读入量
		// An odd l leaves one hex character, stored as a high nibble. Example: maxlen = 10 gives l
		// = 3, one byte from the first pair plus one from the third character, so it returns 2
		// with readp 3.
		if (l % 2 > 0) { // 最后一个字符只需要一个hex字符编码
			readp[0] += 1;
			y[q + i++] = (byte) (VoiceRecogUtil.hexChar2Int(x[p + j]) << 4);
		}

		return i;
	}

	/**
	 * hex数据转小写字母（每5位一个字符）
	 * @param x
	 * @param p
	 * @param len
	 * @param readp
	 * @param y
	 * @param q
	 * @param maxlen
	 */
	public static int hex2Lower(byte[] x, int p, int len, int[] readp,
			byte[] y, int q, int maxlen) {
		// len hex characters pack into at most len/2 + 1 bytes; the extra byte also covers
		// bitsGet's read past a range ending on a byte boundary.
		byte x_[] = new byte[len / 2 + 1];
		// maxlen counts letters, converted to bits (5 each) for hex2Chars; 0 unpacks nothing and a
		// negative value unpacks everything.
		final int slen = maxlen > 0 ? maxlen * 5 : maxlen;
		hex2Chars(x, p, len, readp, x_, 0, slen);

		int i = 0;
		for (; !(maxlen >= 0 && i >= maxlen)
				&& (i + 1) * 5 <= len * 4; ++i) {
			// Each 5-bit value 0..31 is added to 'a'.
			y[q + i] = (byte) (bitsGet(x_, 0, i * 5, (i + 1) * 5) + 'a');
			// Hex characters covering the bits used, rounded up. Example: len = 4 (16 bits), no
			// limit: 3 letters from 15 bits, readp = 4. If no letter fits, readp keeps hex2Chars'
			// value.
			readp[0] = ((i + 1) * 5 + 3) / 4;
		}
		return i;
	}

	/**
	 * hex数据转大写字母（每5位一个字符）
	 * @param x
	 * @param p
	 * @param len
	 * @param readp
	 * @param y
	 * @param q
	 * @param maxlen
	 */
	public static int hex2Upper(byte[] x, int p, int len, int[] readp,
			byte[] y, int q, int maxlen) {
		byte x_[] = new byte[len / 2 + 1];
		final int slen = maxlen > 0 ? maxlen * 5 : maxlen;
		hex2Chars(x, p, len, readp, x_, 0, slen);

		int i = 0;
		for (; !(maxlen >= 0 && i >= maxlen)
				&& (i + 1) * 5 <= len * 4; ++i) {
			// Identical to hex2Lower except the 5-bit value is offset from 'A'.
			y[q + i] = (byte) (bitsGet(x_, 0, i * 5, (i + 1) * 5) + 'A');
			readp[0] = ((i + 1) * 5 + 3) / 4;
		}
		return i;
	}

	/**
	 * hex数据转char64字符（每6位一个字符）
	 * @param x
	 * @param p
	 * @param len
	 * @param readp
	 * @param y
	 * @param q
	 * @param maxlen
	 */
	public static int hex2Char64(byte[] x, int p, int len, int[] readp,
			byte[] y, int q, int maxlen) {
		byte x_[] = new byte[len / 2 + 1];
		final int slen = maxlen > 0 ? maxlen * 6 : maxlen;
		hex2Chars(x, p, len, readp, x_, 0, slen);

		int i = 0;
		for (; !(maxlen >= 0 && i >= maxlen)
				&& (i + 1) * 6 <= len * 4; ++i) {
			// Same scheme as hex2Lower at 6 bits per character, mapped through int2Char64 instead
			// of an offset.
			y[q + i] = VoiceRecogUtil.int2Char64(bitsGet(x_, 0, i * 6, (i + 1) * 6));
			readp[0] = ((i + 1) * 6 + 3) / 4;
		}
		return i;
	}

	/**
	 * hex数据直接转ascii码
	 * @param x
	 * @param p
	 * @param len
	 * @param readp
	 * @param y
	 * @param q
	 * @param maxlen
	 */
	public static int hex2Char256(byte[] x, int p, int len, int[] readp,
			byte[] y, int q, int maxlen) {
		// maxlen bytes become 8 * maxlen bits, which hex2Chars turns into exactly 2 * maxlen hex
		// characters.
		final int slen = maxlen > 0 ? maxlen * 8 : maxlen;
		return hex2Chars(x, p, len, readp, y, q, slen);
	}

	/**
	 * 读取编码类型 - 不需要maxlen，因为它只是几位编码，不关系输出量
	 * @param x
	 * @param p
	 * @param len
	 * @param readp
	 * @param y - 输出 1
	 * @param a - 输出 2 
	 */
	public static int hex2Type(byte[] x, int p, int len, int[] readp,
			byte[] y, int[] a) {
		int nread_ = 1;

		y[0] = (byte) (VoiceRecogUtil.hexChar2Int(x[p + 0]) >> 1);
		readp[0] = 1; // 必然是1
		// Types 1, 2 and 4 join two encodings: the spare low bit and the second hex character form
		// a 5-bit count of first-part characters, stored minus one. Example: values 1 and 3 give
		// (1 << 4 | 3) + 1 = 20.
		if (y[0] == 1 || y[0] == 2 || y[0] == 4) {
			// 多余1字节
			a[0] = ((VoiceRecogUtil.hexChar2Int(x[p + 0]) & 1) << 4)
					| VoiceRecogUtil.hexChar2Int(x[p + 1]); // 前半部分的字符数量
			a[0] += 1;
			nread_ = 2;
			readp[0] = 2;
		}

		return nread_;
	}

	/**
	 * 译码 - 读取编码类型并按类型译码数据
	 * 
	 * @param x - 输入/原始数据
	 * @param p
	 * @param len
	 * @param readp
	 * @param y - 输出/译码后数据
	 * @param q
	 * @param maxlen
	 */
	public static int decodeData(byte[] x, int p, int len, int[] readp,
			byte[] y, int q, int maxlen) {
		// hex2Type overwrites this only for types 1, 2 and 4, which then use it as the first
		// part's length instead of the caller's maxlen.
		final int[] maxlen_ = new int[1];
		maxlen_[0] = maxlen;
		final int[] nread_ = new int[1];
		nread_[0] = 0;

		int nwrite = 0;
		final byte[] t = new byte[1];
		t[0] = 0;

		// 首先读取字节编码类型
		readp[0] = 0;
		// readp ends at 1 or 2, so each branch starts reading after the header.
		hex2Type(x, p, len, readp, t, maxlen_);

		/*
		 * 根据编码类型译码数据，分别是： 0: 直接复制为数字 1: 小写+数字 2: char64+数字
		 * 3: 还原ascii码，标准字符串 4: 数字+char64 5: 小写 6: char64 7: 大写
		 */
		if (t[0] == 1) {
			// 前面转为小写，后面数字digit
			nwrite += hex2Lower(x, p + readp[0], len - readp[0], nread_,
					y, q, maxlen_[0]);
			// readp accumulates consumption, so the next call starts past everything already read.
			readp[0] += nread_[0];

			// Both parts share the caller's limit: maxlen = 12 with a first part of 4 leaves 8 for
			// the second.
			if (maxlen >= 0)
				maxlen -= nwrite;
			nwrite += hex2Digit(x, p + readp[0], len - readp[0],
					nread_, y, q + nwrite, maxlen);
			readp[0] += nread_[0];
		} else if (t[0] == 2) {
			// 前面转为数字+小写，后面数字digit
			nwrite += hex2Char64(x, p + readp[0], len - readp[0], nread_,
					y, q, maxlen_[0]);
			readp[0] += nread_[0];

			if (maxlen >= 0)
				maxlen -= nwrite;
			nwrite += hex2Digit(x, p + readp[0], len - readp[0],
					nread_, y, q + nwrite, maxlen);
			readp[0] += nread_[0];
		} else if (t[0] == 4) {
			// 前面数字digit，后面转为数字+小写
			nwrite += hex2Digit(x, p + readp[0], len - readp[0], nread_,
					y, q, maxlen_[0]);
			readp[0] += nread_[0];

			if (maxlen >= 0)
				maxlen -= nwrite;
			nwrite += hex2Char64(x, p + readp[0], len - readp[0],
					nread_, y, q + nwrite, maxlen);
			readp[0] += nread_[0];
		}

		// 0: 直接当作数字digit
		else if (t[0] == 0) {
			nwrite += hex2Digit(x, p + readp[0], len - readp[0], nread_,
					y, q, maxlen);
			readp[0] += nread_[0];
		}
		// 3: 标准字符串
		else if (t[0] == 3) {
			 nwrite+=hex2Char256(x, p+readp[0], len-readp[0], nread_, y,
			 q, maxlen);
			 readp[0] += nread_[0];
		}

		// 5: 小写
		else if (t[0] == 5) {
			 nwrite+=hex2Lower(x, p+readp[0], len-readp[0], nread_, y, q,
			 maxlen);
			 readp[0] += nread_[0];
		}
		// 6: 数字+小写
		else if (t[0] == 6) {
			 nwrite+=hex2Char64(x, p+readp[0], len-readp[0], nread_, y, q,
			 maxlen);
			 readp[0] += nread_[0];
		}
		// 7: 大写
		else if (t[0] == 7) {
			 nwrite+=hex2Upper(x, p+readp[0], len-readp[0], nread_, y, q,
			 maxlen);
			 readp[0] += nread_[0];
		}

		// A type matching no branch returns 0, with readp covering only the header.
		return nwrite;
	}

	/**
	 * 译码信息类型，对应IT_*常量
	 */
	public static int decodeInfoType(byte[] x) {
		return VoiceRecogUtil.hexChar2Int(x[0]) >> 1;
	}

	/**
	 * 设置转换器
	 */
	public static void setStringDecoder(StringEncoder dec)
	{
		// Static, so the replacement applies to every later decode, not just the caller's.
		stringDecoder = dec;
	}
	
	/**
	 * 转换
	 */
	public static String bytes2String(byte [] stemp, int p, int len) {
		return stringDecoder.bytes2String(stemp, p, len);
	}
	
	/**
	 * 译码DataDecoder数据
	 * @param result - 译码结果
	 */
	public static String decodeString(int count, byte [] result) {
		// Every decoder writes at most one byte per hex character, so result.length suffices.
		byte [] ss = new byte[result.length];
		final int[] readp = new int[1];
		readp[0] = 0;
		// Checked only with assertions enabled; otherwise any record is decoded as a string.
		assert(decodeInfoType(result) == IT_STRING);
		// 切掉前面一个字节（信息类型）
		int nwrite = decodeData(result, 1, result.length - 1, readp, ss, 0, -1);

		return bytes2String(ss, 0, nwrite);
	}

    /**
     * 译码DataDecoder数据
     * @param result - 译码结果
     */
    public static VoiceRecogWiFiInfo decodeWiFi(int count, byte [] result) {
    	// 获取全部的长度
    	final int[] readp = new int[1];
    	int p = 0;
    	// The first hex character's upper bits carry the info type; only its low bit joins the
    	// second character in the field length.
    	int mlen = VoiceRecogUtil.hexChar2Int(result[p + 0]);
    	mlen = ((mlen & 1) << 4) | VoiceRecogUtil.hexChar2Int(result[p + 1]);
    	mlen += 1;
    	p += 2;
    	// 1: mac地址
    	readp[0] = p;
    	final int[] out = new int[1];
    	out[0] = 0;
    	VoiceRecogWiFiInfo info = new VoiceRecogWiFiInfo();
    	info.mac = new byte[mlen];
    	// info.mac is sized exactly mlen and the limit is mlen, so the field can fill it but not
    	// overrun it.
    	int x = decodeData(result, p, result.length - p, out, info.mac, 0, mlen);
    	assert(x == mlen); // 不应该有错误
    	// readp[0] holds the field's start and out[0] the hex characters consumed, so p lands on
    	// the password's header.
    	p = readp[0] + out[0];
    	
    	// 2: password密码
    	byte[] stemp = new byte[Math.max(80, result.length - p)];
    	// The remaining characters form one more record, decoded without limit.
    	x = decodeData(result, p, result.length - p, out, stemp, 0, -1);
    	info.pwd = bytes2String(stemp, 0, x);

        return info;
    }

    /**
     * 译码DataDecoder数据
     * @param result - 译码结果
     */
    public static VoiceRecogSSIDWiFiInfo decodeSSIDWiFi(int count, byte [] result) {
    	// 获取全部的长度
    	final int[] readp = new int[1];
    	int p = 0;
    	int mlen = VoiceRecogUtil.hexChar2Int(result[p + 0]);
    	mlen = ((mlen & 1) << 4) | VoiceRecogUtil.hexChar2Int(result[p + 1]);
    	mlen += 1;
    	p += 2;
    	// 1: ssid
    	readp[0] = p;
    	final int[] out = new int[1];
    	out[0] = 0;
    	// mlen is at most 32, so 80 bytes hold the counted field.
    	byte [] stemp = new byte[80];
    	int x = decodeData(result, p, result.length - p, out, stemp, 0, mlen);
    	assert(x == mlen); // 不应该有错误
    	p = readp[0] + out[0];
    	
    	VoiceRecogSSIDWiFiInfo info = new VoiceRecogSSIDWiFiInfo();

    	// 转成string
    	info.ssid = bytes2String(stemp, 0, x);

    	// 2: password密码
    	byte[] stemp1 = new byte[Math.max(80, result.length - p)];
    	x = decodeData(result, p, result.length - p, out, stemp1, 0, -1);
    	info.pwd = bytes2String(stemp1, 0, x);
    	
        return info;
    }

    /**
     * 译码DataDecoder数据
     * @param result - 译码结果
     */
    public static VoiceRecogPhoneInfo decodePhone(int count, byte [] result) {
    	// 获取全部的长度
    	final int[] readp = new int[1];
    	int p = 0;
    	int mlen = VoiceRecogUtil.hexChar2Int(result[p + 0]);
    	mlen = ((mlen & 1) << 4) | VoiceRecogUtil.hexChar2Int(result[p + 1]);
    	mlen += 1;
    	p += 2;
    	// 1: imei
    	readp[0] = p;
    	final int[] out = new int[1];
    	out[0] = 0;
    	// Same layout as decodeSSIDWiFi, with the IMEI as the counted field and the phone name as
    	// the rest.
    	byte[] stemp = new byte[80];
    	int x = decodeData(result, p, result.length - p, out, stemp, 0, mlen);
    	assert(x == mlen); // 不应该有错误
    	p = readp[0] + out[0];
    	
    	VoiceRecogPhoneInfo info = new VoiceRecogPhoneInfo();
    	info.imei = bytes2String(stemp, 0, x);

    	// 2: phone-name
    	stemp = new byte[Math.max(80, result.length - p)];
    	x = decodeData(result, p, result.length - p, out, stemp, 0, -1);
    	info.phoneName = bytes2String(stemp, 0, x);

        return info;
    }
}
