/*
 * Draws a horizontally scrolling day timeline: big and small tick marks with HH:mm labels (MM/dd
 * at midnight), plus vertical bars for each minute set in a record bitmap and an alarm bitmap, one
 * bit per minute from each bitmap's starttime. onMeasure sizes the view to several screen widths
 * by time unit and day count, onLayout reads the display density, and onDraw takes the view size
 * and calls drawScaleLine. The tick labels and the bitmap offsets both hang on getTheDayStartTime,
 * which uses currentYear/Month/Day (today if the year is 0) and viewDayLong. hasExistEvent and
 * findFirstExistEvent look up the record bitmap for a given epoch second.
 */
package com.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.sylato.calvanix.bean.BitMapTimeData;
import com.dordenex.utils.LogHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 历史录像时间滚动一天时间条图
 */
public class MyYILIanView extends View {

	/*** 为time赋值成"yyyy-MM-dd HH:mm:ss"的格式  */ 
	public static final String ALL_FORMAT = "yyyy-MM-dd HH:mm:ss";
	/**
	 * Seconds per day; getTheDayStartTime steps back this many seconds for each extra day in
	 * viewDayLong.
	 */
	public static final int DAYTIMESEC = 86400;//一天的时间
	/**
	 * Multiplier of the divider counts and divisor of the 6-hour bar offset; at 1 both leave
	 * values unchanged.
	 */
	private static final int SHOWTIME_DIVIDER = 1;//显示刻度的间隔 default:1
	/**
	 * Hours of padding added when sizing the 12-minute and 1-hour modes, and the divider count of
	 * the 1-hour mode.
	 */
	private static final int SHOW_HIDEHOUR_TIME = 6;
	
	Context context;
	int mScreenWidth;//屏幕宽度
	int mScreenHeigh;//屏幕高度
	int mScreenHigh;
	/**
	 * Time unit codes; any other value goes down the 6-hour paths for sizing and labels but draws
	 * no event bars, since the bit-level drawing handles only the first two codes.
	 */
	private static final int TIMEUNIT12MIN = 0;
	private static final int TIMEUNIT1HOUR = 1;
	private static final int TIMEUNIT6HOUR = 2;

	private static final int TEXT_SIZE = 12;//默认值 12
	private static final float SHOW_PIX_TIME = 60f;
	private static final int SCREEN_SHOW_DIVIDER_NUM = 4;//屏幕显示被分割的份数
	
	private static final int SHOW_HOUR_TIME = 30;
	/**
	 * Big-tick multiplier per time unit: 36 for 12-minute, 6 for 1-hour, 1 otherwise; set in the
	 * constructor and again in each onMeasure, where it scales the measured width.
	 */
	private int SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1;
	int currentTime, currentYear, currentMonth, currentDay, currentHour, currentMinute, currentSecond;// 滑动到的时间点
	private float mDensity;
	float mWidth;
	int mHeight;

	/**
	 * Spacing of big ticks in pixels; 120 only until onMeasure sets it to a quarter of the screen
	 * width, so each screen shows four big ticks.
	 */
	float nodeWidth = 120;
	/**
	 * Record bitmap; starts as an empty object, and setting it to null stops record bars, switches
	 * labels to plain times and makes the lookup methods return early.
	 */
	BitMapTimeData mNoteInfoData = new BitMapTimeData();// 录像播放时间条信息
	BitMapTimeData mNoteInfoAlarmData = new BitMapTimeData();// 报警时间条信息
	/**
	 * Small-tick spacing, set in onMeasure to a fifth of nodeWidth.
	 */
	float nodeSmallWidth = 120;
	float frameScreenWidth = 0;
	
	/**
	 * Number of days shown; the timeline starts at midnight of the day viewDayLong-1 days before
	 * the current day.
	 */
	private int viewDayLong = 1;//当前刻度的时间长度 默认是1
	/**
	 * Inset of the event bars from the top and bottom, in dp, multiplied by mDensity when drawing.
	 */
	private int PIX_EVENT_MAGTOP = 10;//事件线距上下边缘的距离
	
	private int ITEM_MAX_HEIGHT = 0;
	private int ITEM_MIN_HEIGHT = 20;
	private int ITEM_MAX_HEIGHT_STARTY = 0;//小刻度线开始y点
	private int ITEM_MIN_HEIGHT_STARTY = 20;//大刻度线开始y点

	int timeUnit;//时间单位
	/**
	 * Color resource ids passed to getResources().getColor, not ARGB values; 0 selects the
	 * built-in defaults in drawScaleLine.
	 */
	int eventcolor=0;
	int eventColorAlarm=0;//设置报警时间在时间条上显示的颜色
	int colorline=0;
	/**
	 * Filter for which bitmaps draw: the record bitmap for -1, 0 or 2, the alarm bitmap for -1 or
	 * 13. The default 0 shows only record bars.
	 */
	private byte currentShowEventType;

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param timeUnit
	 *            时间表现单位 TIMEUNIT12MIN TIMEUNIT1HOUR TIMEUNIT6HOUR
	 */
	public MyYILIanView(Context context, int timeUnit) {
		super(context);
		this.context = context;
		this.timeUnit = timeUnit;
		// Placeholder height until onDraw reads the real one from getHeight.
		mHeight = 300;
		if (timeUnit == TIMEUNIT12MIN) {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 36 * SHOWTIME_DIVIDER;
		} else if (timeUnit == TIMEUNIT1HOUR) {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = SHOW_HIDEHOUR_TIME * SHOWTIME_DIVIDER;
		} else {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1* SHOWTIME_DIVIDER;
		}
	}

	// 画刻度
	private void drawScaleLine(Canvas canvas) {
		ITEM_MAX_HEIGHT = (mHeight * 5) / 7;
		ITEM_MIN_HEIGHT = (mHeight * 2) / 7;
		
		// Tick geometry is recomputed from the height on each draw; e.g. a 280 px view gives
		// MIN_STARTY 70 and MAX_STARTY 46, so big ticks reach further in than small ones.
		ITEM_MIN_HEIGHT_STARTY = (int)(mHeight / 4.0f);
		ITEM_MAX_HEIGHT_STARTY = (int)(mHeight / 6.0f);
		// 画页轴
		// 画出时间轴线
		Paint scaleLine = new Paint();
		scaleLine.setStrokeWidth(2);
		// Without a color id the tick lines fall back to translucent white.
		if(colorline==0){
			scaleLine.setColor(Color.argb(160, 255, 255, 255));
			Log.e("timeline", "do not  set event paint color");
		}else{
			scaleLine.setColor(context.getResources().getColor(colorline));
		}
		
		// The count is fractional and the loop runs while i is below it, so a partly visible last
		// tick is drawn too; a 45-screen width over a quarter-screen spacing gives 180 ticks.
		float nodeNum = mWidth / nodeWidth;//获取大刻度线的个数
		TextPaint pText = new TextPaint(Paint.ANTI_ALIAS_FLAG);// 设置paint抗锯齿，也可以通过setAntiAlias(true)设置
		pText.setTextSize(TEXT_SIZE * mDensity);// 字体大小
		if(colorline==0){
			pText.setColor(Color.argb(255, 255, 255, 255));
			Log.e("timeline", "do not  set event paint color");
		}else{
			pText.setColor(context.getResources().getColor(colorline));
		}

		TextPaint dateTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);// 设置paint抗锯齿，也可以通过setAntiAlias(true)设置
		dateTextPaint.setTextSize(TEXT_SIZE * mDensity);// 字体大小
		dateTextPaint.setColor(Color.rgb(255,125, 0));
		
		// Midnight, in epoch seconds, of the first shown day; used to date the MM/dd labels.
		int start = getTheDayStartTime();
		// Each big tick gets a line hanging from the top, a matching one rising from the bottom,
		// and a label whose x starts half a small tick left of it.
		for (int i = 0; i < nodeNum; i++) {// 画线
			canvas.drawLine(nodeWidth * i, 0, nodeWidth * i, getPaddingTop()
					+ (ITEM_MIN_HEIGHT_STARTY - 5 * mDensity), scaleLine);
			canvas.drawLine(nodeWidth * i, mHeight,
					nodeWidth * i, mHeight
							- (getPaddingTop() + (ITEM_MIN_HEIGHT_STARTY - 5 * mDensity)),
					scaleLine);
			// 刻度
			if (timeUnit == TIMEUNIT12MIN) {
				// 12-minute mode: tick i is 10 minutes on from 21:00 of the day before, e.g. i = 7
				// gives hour (1+21)%24 = 22 and 7*600%3600 = 600 s, so "22:10".
				if(mNoteInfoData==null){
					canvas.drawText(
							cal(((i / 6 + 21) % 24) * 3600
									+ (i * 600 % 3600)),
							nodeWidth * i - nodeSmallWidth / 2, mHeight
									- getPaddingBottom()
									- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
							pText);
				}else{//录像模式
					int secondInt =  ((i / 6  + 21) % 24) * 3600
							+ (i * 600 % 3600);
					// secondInt is below 86400, so this holds only at a midnight tick, which shows
					// the MM/dd date instead; e.g. i = 18 gives start + 24 h - 24 h, the first
					// shown day, and i = 162 the next one.
					if(secondInt%(24*3600)==0){
						String secondYYMMStr = getLocalTimeMMdd(start+(i / 6 + 21)*3600-(24*3600));
						canvas.drawText(
								secondYYMMStr,
								nodeWidth * i - nodeSmallWidth / 2, mHeight
										- getPaddingBottom()
										- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
								dateTextPaint);
					}else{
						canvas.drawText(
								cal(((i / 6  + 21) % 24) * 3600
										+ (i * 600 % 3600)),
										nodeWidth * i - nodeSmallWidth / 2, mHeight
										- getPaddingBottom()
										- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
										pText);
					}
				}
			} else if (timeUnit == TIMEUNIT1HOUR) {
				// 1-hour mode: tick i is hour (i + 21) % 24, so tick 3 is the first midnight and
				// carries the first day's date.
				if(mNoteInfoData==null){
					canvas.drawText(
							cal(((i + 21) % 24) * 3600),
							nodeWidth * i - nodeSmallWidth / 2, mHeight
									- getPaddingBottom()
									- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
							pText);
				}else{
						int secondInt = ((i + 21) % 24) * 3600;
						if(secondInt%(24*3600)==0){
							canvas.drawText(
								getLocalTimeMMdd(start+(i + 21)*3600-(24*3600)),
								nodeWidth * i - nodeSmallWidth / 2, mHeight
										- getPaddingBottom()
										- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
										dateTextPaint);
						}else{
							canvas.drawText(
									cal(((i + 21) % 24) * 3600),
									nodeWidth * i - nodeSmallWidth / 2, mHeight
											- getPaddingBottom()
											- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
									pText);
						}
				}
			} else {
				if(mNoteInfoData==null){
					canvas.drawText(
							cal(((i * 6 + 12) % 24) * 3600),
							nodeWidth * i - nodeSmallWidth / 2, mHeight
									- getPaddingBottom()
									- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
							pText);
				}else{//录像模式
					// 6-hour mode: tick i is hour (i*6+12) % 24, so tick 0 is 12:00 of the day
					// before and tick 2 is midnight with the first day's date.
					int secondInt = ((i * 6 + 12) % 24) * 3600;
					if(secondInt%(24*3600)==0){
						String secondMMddStr = getLocalTimeMMdd(start+(i * 6 + 12)*3600-(24*3600));
						Log.d("", "second ="+secondMMddStr);
						canvas.drawText(
								secondMMddStr,
								nodeWidth * i - nodeSmallWidth / 2, mHeight
										- getPaddingBottom()
										- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
								dateTextPaint);
				
					}else{
						canvas.drawText(
								cal(((i * 6 + 12) % 24) * 3600),
								nodeWidth * i - nodeSmallWidth / 2, mHeight
										- getPaddingBottom()
										- ITEM_MAX_HEIGHT_STARTY - 2 * mDensity,
								pText);
					}
				}
			}
		}

		// Small ticks are thinner and, since MAX_STARTY is a sixth rather than a quarter of the
		// height, shorter; five fit in each big tick spacing.
		scaleLine.setStrokeWidth(1);
		nodeNum = mWidth / nodeSmallWidth;// 获取小刻度线的个数
		for (int i = 0; i < nodeNum; i++) {// 画线
			canvas.drawLine(nodeSmallWidth * i, 0,
					nodeSmallWidth * i, getPaddingTop()
							+ (ITEM_MAX_HEIGHT_STARTY - 5 * mDensity), scaleLine);

			canvas.drawLine(nodeSmallWidth * i, mHeight,
					nodeSmallWidth * i, mHeight
							- (getPaddingTop() + (ITEM_MAX_HEIGHT_STARTY - 5 * mDensity)),
					scaleLine);
		}

		// 画录像项
		Paint eventLine = new Paint();
		eventLine.setStrokeWidth(2);
		// Record bars default to translucent blue when no color id is set.
		if(eventcolor==0){
			eventLine.setColor(Color.argb(160, 0, 125, 255));
			Log.e("timeline", "do not  set event paint color");
		}else{
			eventLine.setColor(context.getResources().getColor(eventcolor));
		}

		// Record bars are drawn before alarm bars, so where both are set the alarm color lies on
		// top.
		if (mNoteInfoData != null
				&& (this.currentShowEventType==-1||this.currentShowEventType==2||this.currentShowEventType==0)) {

			int starttime = mNoteInfoData.starttime;
			int dif = getTheDayStartTime() - starttime;
			int starti = 0; // 开始位
			int startbit = 0;
			// Record data is one bit per minute from starttime, most significant bit first, so the
			// offset to the shown day start becomes a byte index and a bit index. Example: dif
			// 3000 s is 50 min, so byte 6, bit 2. If the data starts after the day start, startbit
			// is minus the minutes between, so drawing begins at byte 0, bit 0 that far on.
			if (dif > 0) {
				dif = dif / 60;
				starti = dif / 8;
				startbit = dif % 8;
			} else {
				startbit = dif / 60;
			}

			// doFirst lets only the first byte start at startbit; later bytes are read from bit 0.
			boolean doFirst = true;
			float typeWidth = 0.1f;
			// typeWidth is the pixel width of one minute, matched to the ticks: a screen holds
			// four big ticks, i.e. 40 minutes in 12-minute mode and 240 in 1-hour mode. In 6-hour
			// mode it is one byte, 8 minutes, of a 1440-minute screen.
			if (timeUnit == TIMEUNIT12MIN) {// 细
				typeWidth = mScreenWidth / 40f;
			} else if (timeUnit == TIMEUNIT1HOUR) {// 细
				typeWidth = mScreenWidth / 240f;
			} else {
				typeWidth = mScreenWidth / ((24 * 60 * 8f) / 8f)*8;
			}
			// Stroke width equals typeWidth, so neighbouring set minutes join into a solid band.
			eventLine.setStrokeWidth(typeWidth);

			// If the shown day start lies past the end of the bitmap, starti is at or beyond bytes
			// and nothing is drawn.
			for (int i = starti; i < mNoteInfoData.bytes; i++) {
				if (timeUnit != TIMEUNIT6HOUR) {
					int index = 0;
					if (doFirst) {
						doFirst = false;
						index = Math.max(startbit, 0);
					}

					for (int j = index; j < 8; j++) {
						if (((mNoteInfoData.dataBitMap[i] >> (7 - j)) & 0x01) == 1) {
							if (timeUnit == TIMEUNIT12MIN) {// 细
								// The x offset of 6*nodeWidth/2*6 is 18 nodes of 10 minutes, i.e.
								// 3 hours, which lines bit 0 up with the first label at 21:00.
								// Subtracting typeWidth*startbit puts the first drawn bit at the
								// start (later data: at its own minute), and (j+1) places each
								// line at the end of its minute.
								canvas.drawLine(typeWidth * (8 * (i - starti) // byte
										+ (j + 1))// bit
										- typeWidth * startbit
										+ 6 * getNodeWidthHide() / 2 * 6, PIX_EVENT_MAGTOP*mDensity,
										typeWidth * (8 * (i - starti) // byte
												+ (j + 1))// bit
												- typeWidth * startbit
												+ 6
												* getNodeWidthHide()
												/ 2
												* 6,
										mHeight
												- getPaddingBottom()
												- ITEM_MAX_HEIGHT_STARTY-PIX_EVENT_MAGTOP*mDensity,
										eventLine);
							} else if (timeUnit == TIMEUNIT1HOUR) {// 细
								// 1-hour mode uses the same placement with an offset of 3 big
								// ticks, i.e. 3 hours, matching the 21:00 first label.
								canvas.drawLine(typeWidth * (8 * (i - starti) // byte
										+ (j + 1))// bit
										- typeWidth * startbit
										+ 3
										* getNodeWidthHide(), PIX_EVENT_MAGTOP*mDensity,
										typeWidth * (8 * (i - starti) // byte
												+ (j + 1))// bit
												- typeWidth
												* startbit
												+ 3
												* getNodeWidthHide(),
										mHeight
												- getPaddingBottom()
												- ITEM_MAX_HEIGHT_STARTY-PIX_EVENT_MAGTOP*mDensity,
										eventLine);
							}
						}
					}
				} else {
					// In 6-hour mode a whole byte is one bar, drawn if any of its minutes is set;
					// 2 big ticks of offset are 12 hours, matching the 12:00 first label, and
					// startbit/8 shifts later-starting data right by whole bytes, e.g. startbit
					// -20 gives -2, two bytes on.
					if (mNoteInfoData.dataBitMap[i] != 0) {
						canvas.drawLine(typeWidth * (i - starti - startbit / 8)// byte
								+ 2 * getNodeWidthHide() / SHOWTIME_DIVIDER
								, PIX_EVENT_MAGTOP*mDensity,
								typeWidth * (i - starti - startbit / 8)// byte
										+ 2 * getNodeWidthHide()
										/ SHOWTIME_DIVIDER
										, mHeight
										- getPaddingBottom()
										- ITEM_MAX_HEIGHT_STARTY-PIX_EVENT_MAGTOP*mDensity,
								eventLine);
					}
				}
			}
		}

		// 画报警项
		Paint eventLineAlarm = new Paint();
		eventLineAlarm.setStrokeWidth(2);
		if(eventColorAlarm==0){
			eventLineAlarm.setColor(Color.argb(160, 255, 125, 0));
			Log.e("timeline", "do not  set event paint color");
		}else{
			eventLineAlarm.setColor(context.getResources().getColor(eventColorAlarm));
		}

		// Alarm bars use the same offsets, widths and placement as the record bars, from their own
		// starttime, so both layers line up by minute.
		if (mNoteInfoAlarmData != null
				&& (this.currentShowEventType==-1||this.currentShowEventType==13)) {

			int starttime = mNoteInfoAlarmData.starttime;
			int dif = getTheDayStartTime() - starttime;
			int starti = 0; // 开始位
			int startbit = 0;
			if (dif > 0) {
				dif = dif / 60;
				starti = dif / 8;
				startbit = dif % 8;
			} else {
				startbit = dif / 60;
			}
			boolean doFirst = true;
			float typeWidth = 0.1f;
			if (timeUnit == TIMEUNIT12MIN) {// 细
				typeWidth = mScreenWidth / 40f;
			} else if (timeUnit == TIMEUNIT1HOUR) {// 细
				typeWidth = mScreenWidth / 240f;
			} else {
				typeWidth = mScreenWidth / ((24 * 60 * 8f) / 8f)*8;
			}
			eventLineAlarm.setStrokeWidth(typeWidth);

			for (int i = starti; i < mNoteInfoAlarmData.bytes; i++) {
				if (timeUnit != TIMEUNIT6HOUR) {
					int index = 0;
					if (doFirst) {
						doFirst = false;
						index = Math.max(startbit, 0);
					}

					for (int j = index; j < 8; j++) {
						if (((mNoteInfoAlarmData.dataBitMap[i] >> (7 - j)) & 0x01) == 1) {
							if (timeUnit == TIMEUNIT12MIN) {// 细
								canvas.drawLine(typeWidth * (8 * (i - starti) // byte
										+ (j + 1))// bit
										- typeWidth * startbit
										+ 6
										* getNodeWidthHide()
										/ 2
										* 6, PIX_EVENT_MAGTOP*mDensity,
										typeWidth * (8 * (i - starti) // byte
												+ (j + 1))// bit
												- typeWidth
												* startbit
												+ 6
												* getNodeWidthHide()
												/ 2
												* 6,
										mHeight
												- getPaddingBottom()
												- ITEM_MAX_HEIGHT_STARTY-PIX_EVENT_MAGTOP*mDensity,
										eventLineAlarm);
							} else if (timeUnit == TIMEUNIT1HOUR) {// 细
								canvas.drawLine(typeWidth * (8 * (i - starti) // byte
										+ (j + 1))// bit
										- typeWidth * startbit
										+ 3
										* getNodeWidthHide(), PIX_EVENT_MAGTOP*mDensity,
										typeWidth * (8 * (i - starti) // byte
												+ (j + 1))// bit
												- typeWidth
												* startbit
												+ 3
												* getNodeWidthHide(),
										mHeight
												- getPaddingBottom()
												- ITEM_MAX_HEIGHT_STARTY-PIX_EVENT_MAGTOP*mDensity,
										eventLineAlarm);
							}
						}
					}
				} else {
					if (mNoteInfoAlarmData.dataBitMap[i] != 0) {
						canvas.drawLine(typeWidth * (i - starti - startbit / 8)// byte
								+ 2 * getNodeWidthHide() / SHOWTIME_DIVIDER
								, PIX_EVENT_MAGTOP*mDensity,
								typeWidth * (i - starti - startbit / 8)// byte
										+ 2 * getNodeWidthHide()
										/ SHOWTIME_DIVIDER
										, mHeight
										- getPaddingBottom()
										- ITEM_MAX_HEIGHT_STARTY-PIX_EVENT_MAGTOP*mDensity,
								eventLineAlarm);
					}
				}
			}
		}

	}

	/**
	 * 把表示时间的字符串转换成毫秒
	 * 
	 * @param strTime
	 *            格式 yyyy-MM-dd HH:mm:ss
	 * @return 返回毫秒，解析失败返回0
	 */
	public static long getLongTimeDefault(String strTime) {
		// 注意：SimpleDateFormat构造函数的样式与strTime的样式必须相符  
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ALL_FORMAT);  
		// Parsing uses the device default time zone; any failure ends in the catch and returns 0,
		// which callers turn into 0 seconds.
		try {
			// Date.getTime() 获得毫秒型时间  
			return simpleDateFormat.parse(strTime).getTime();
		} catch (Exception e) {
			return 0;
		}

	}
	
	/**
	 * 把秒数转换成 HH:mm 格式
	 */
	public static String cal(int time) {

		int h = 0;

		int i = 0;

		int s = 0;

		String ret;

		int _h = 3600;

		int _i = 60;

		// From an hour up, hours wrap mod 24 and minutes are set only when the remainder is at
		// least a minute, e.g. 79800 gives 22 and 600/60 = 10, "22:10"; 90000 gives "01:00".
		int h1 = time % _h;
		if(time>=_h)
		{
			h = (time / _h)%24;
			if(h1!=0)
			{
				if(h1>=60)
				{
					i = (h1 / _i);
					s = h1 % _i;
				}
			}
		}
		else
		{
			// Below an hour the hour stays 0, e.g. 600 gives "00:10".
			i = (time / _i);
			s = time % _i;
		}

		// Hours and minutes are zero-padded to two digits.
		if(h<10)
		{
			ret=  "0"+ h + ":";
		}else
		{
			ret=h + ":";
		}
		if(i<10)
		{
			ret+="0"+i ;
		}else
		{
			ret+=i ;
		}
		return ret;
	}
	
	
	/** 
	 * 根据手机的时区将long秒格式时间转换为本地字符串格式
	 *@param time time to convert
	 *@return formatTime String type
	 */
	public static String getLocalTime(long time) {
	    // The seconds become milliseconds; the Calendar's GMT zone has no effect on the output,
	    // because only its instant is handed to a formatter set to the device default zone.
	    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
	    time *= 1000;
	    cal.setTimeInMillis(time);
	    DateFormat formatter = new SimpleDateFormat(ALL_FORMAT);
	    formatter.setTimeZone(TimeZone.getDefault());
	    return formatter.format(cal.getTime());
	}
	/** 
	 * 根据手机的时区将long秒格式时间转换为本地字符串格式  MM/dd
	 *@param time time to convert
	 *@return formatTime String type
	 */
	public static String getLocalTimeMMdd(long time) {
	    Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("gmt"));
	    time *= 1000;
	    cal.setTimeInMillis(time);
	    // Same conversion as getLocalTime with only month and day; drawScaleLine uses it for the
	    // midnight labels.
	    DateFormat formatter = new SimpleDateFormat("MM/dd");
	    formatter.setTimeZone(TimeZone.getDefault());
	    return formatter.format(cal.getTime());
	}
	

	/**
	 * 获取当前时间单位下的大刻度分割数
	 * 
	 * @return 大刻度分割数
	 */
	public int getSCREEN_SHOW_HOURNODE_DIVIDER_NUM() {
		// Returns 36, 6 or 1 by time unit, as last set by the constructor or onMeasure.
		return SCREEN_SHOW_HOURNODE_DIVIDER_NUM;
	}

	public int getViewDayLong() {
		return viewDayLong;
	}

	public void setViewDayLong(int viewDayLong) {
		// Zero or negative day counts become 1. No redraw or relayout is requested, so the new
		// length shows after the next measure.
		if (viewDayLong <= 0) {
			viewDayLong = 1;
		}
		this.viewDayLong = viewDayLong;
	}

	/**
	 * 返回当前Moth
	 * @return
	 */
	public int getCurrentMonth() {
		return currentMonth;
	}

	/***
	 * 设置currentMonth
	 * @param currentMonth
	 */
	public void setCurrentMonth(int currentMonth) {
		this.currentMonth = currentMonth;
		// The parsed day start here only goes to the log; getTheDayStartTime recomputes it on each
		// call. None of the three date setters redraws the view.
		String dayString = String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay);
		int dayStartTime = (int) (getLongTimeDefault(dayString)/1000);
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="+dayStartTime+"  dayString:"+dayString);
	}

	public int getCurrentDay() {
		return currentDay;
	}

	public void setCurrentDay(int currentDay) {
		this.currentDay = currentDay;
		String dayString = String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay);
		int dayStartTime = (int) (getLongTimeDefault(dayString)/1000); 
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="+dayStartTime+"  dayString:"+dayString);
	}

	public int getCurrentYear() {
		return currentYear;
	}

	public void setCurrentYear(int currentYear) {
		this.currentYear = currentYear;
		String dayString = String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay);
		int dayStartTime = (int) (getLongTimeDefault(dayString)/1000);
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="+dayStartTime+"  dayString:"+dayString);
	}

	public int getTimeUnit() {
		return timeUnit;
	}

	public void setTimeUnit(int timeUnit) {
		// Only the field changes; the divider count and width follow on the next onMeasure, which
		// this setter does not request.
		this.timeUnit = timeUnit;
	}

	/**
	 * Big tick spacing, used as the unit for the event bar offsets.
	 */
	public float getNodeWidthHide() {
		return nodeWidth;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Sizes come from the whole display, not the parent, so tick spacing is a quarter of the
		// screen width whatever the view's own width.
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics metrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(metrics);

		mScreenWidth = wm.getDefaultDisplay().getWidth();
		mScreenHeigh = wm.getDefaultDisplay().getHeight();
		nodeWidth = mScreenWidth / (float) SCREEN_SHOW_DIVIDER_NUM;
		nodeSmallWidth = nodeWidth / 5;
		if (timeUnit == TIMEUNIT12MIN) {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 36 * SHOWTIME_DIVIDER;
		} else if (timeUnit == TIMEUNIT1HOUR) {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = SHOW_HIDEHOUR_TIME * SHOWTIME_DIVIDER;
		} else {
			SCREEN_SHOW_HOURNODE_DIVIDER_NUM = 1* SHOWTIME_DIVIDER;
		}
		// In 6-hour mode the width covers viewDayLong*24+24 hours: one day gives 48/6 = 8, /4 * 1
		// = 2 screens of 24 hours, 12 before and 12 after the day.
		if (timeUnit == TIMEUNIT12MIN || timeUnit == TIMEUNIT1HOUR) {
			// The width is counted in screen widths: one day gives (24+6)/6 = 5, /4 * 36 = 45
			// screens of 40 minutes, i.e. 30 hours, 3 before and 3 after the day; 1-hour mode
			// gives 7.5 screens of 4 hours, also 30 hours. The integer division is exact since
			// viewDayLong*24+6 is a multiple of 6.
			float nodeWidthTemp = (viewDayLong * 24 + SHOW_HIDEHOUR_TIME) / 6 / (float) SCREEN_SHOW_DIVIDER_NUM * SCREEN_SHOW_HOURNODE_DIVIDER_NUM * mScreenWidth;
			setMeasuredDimension((int) nodeWidthTemp, MeasureSpec.getSize(heightMeasureSpec));
		} else
			setMeasuredDimension((int) ((viewDayLong * 24 + 24) / 6
							/ (float) SCREEN_SHOW_DIVIDER_NUM * SCREEN_SHOW_HOURNODE_DIVIDER_NUM * mScreenWidth),
					MeasureSpec.getSize(heightMeasureSpec));
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		// mDensity is 0 until the first layout; drawScaleLine scales text size and insets by it.
		mDensity = this.getContext().getResources().getDisplayMetrics().density;
		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each draw takes the real size, replacing the 300 px placeholder, before the tick
		// geometry is derived from it.
		mWidth = getWidth();
		mHeight = getHeight();

		drawScaleLine(canvas);
	}

	public int getTheDayEndTime() {
		// A year of 0 means no date was set, so the date is filled from now; Time.month counts
		// from 0, hence +1.
		if (currentYear == 0) {// 初始化时间
			Time time = new Time();
			time.setToNow();
			currentYear = time.year;
			currentMonth = time.month + 1;
			currentDay = time.monthDay;
		}
		// Unlike getTheDayStartTime, the end stays on the current day whatever viewDayLong is.
		String timeEnd = String.format("%d-%d-%d 23:59:59", currentYear,currentMonth,currentDay);
		int theDayEndTime = (int) (getLongTimeDefault(timeEnd)/1000);
		
		LogHelper.d("", "getLongTimeDefault   dayEndTime ="+theDayEndTime+"  dayString:"+timeEnd);
		return theDayEndTime;
	}

	public int getTheDayStartTime() {
		if (currentYear == 0) {// 初始化时间
			Time time = new Time();
			time.setToNow();
			currentYear = time.year;
			currentMonth = time.month + 1;
			currentDay = time.monthDay;
		}
		String timeStart = String.format("%d-%d-%d 00:00:00", currentYear,currentMonth,currentDay);
		int dayStartTime = (int) (getLongTimeDefault(timeStart)/1000);
		// Steps back whole days, e.g. viewDayLong 3 starts at midnight two days before the current
		// day. A failed parse gives 0 before the step.
		int theDayStartTime = dayStartTime - (viewDayLong-1)*DAYTIMESEC;
		LogHelper.d("", "getLongTimeDefault   dayStartTime ="+dayStartTime+"  dayString:"+timeStart);
		return theDayStartTime;
	}

	public void setNoteInfoData(BitMapTimeData noteInfoData) {
		mNoteInfoData = noteInfoData;
		// postInvalidate lets new data arrive from any thread.
		postInvalidate();
	}

	public void setNoteInfoAlarmData(BitMapTimeData noteInfoData) {
		mNoteInfoAlarmData = noteInfoData;
		postInvalidate();
	}

	public boolean hasExistEvent(int currentTime) {
		if (mNoteInfoData == null) {
			return false;
		}
		// Minute index of currentTime within the bitmap; the float division truncates toward zero,
		// so up to 59 s before starttime still maps to minute 0.
		int playBitLoaction = (int) ((float) (currentTime - mNoteInfoData.starttime) / 60);
		int playTimeDiff = currentTime - mNoteInfoData.starttime;

		Log.v("", "滑动到播放时间 ：playBitLoaction=" + playBitLoaction + "  playTimeDiff="
				+ playTimeDiff + "    this.mNoteInfoData.starttime="
				+ mNoteInfoData.starttime + "   utcTime=" + currentTime
				+ "   时：" + playTimeDiff / 3600 + "   分："
				+ (playTimeDiff / 60) % 60 + "秒：" + playTimeDiff % 60);

		int starti = playBitLoaction / 8; // 开始位
		// Bits are most significant first, so minute 0 of a byte is bit 7; e.g. 130 s after
		// starttime is minute 2, byte 0, shift 5.
		int startbit = 7 - (playBitLoaction) % 8;

		// Times outside the bitmap count as having no record.
		if (starti >= mNoteInfoData.bytes || starti < 0) {
			return false;
		}

		Log.v("", "滑动到播放时间 ：playBitLoaction=" + playBitLoaction
				+ "  mNoteInfoData.dataBitMap[starti]="
				+ mNoteInfoData.dataBitMap[starti] + "   starti=" + starti
				+ "  startbit=" + startbit);

		if ((((mNoteInfoData.dataBitMap[starti] >> startbit) & 0x01) == 1)) {
			Log.v("", "--------滑动，---存在事件");
			return true;
		} else {
			Log.v("", "------滑动，不存在事件");
			return false;
		}
	}

	public int findFirstExistEvent(int currentTime) {

		if (mNoteInfoData == null) {
			return 0;
		}

		// Same minute index as hasExistEvent; the scan below walks forward from it to the first
		// set minute.
		int playBitLoaction = (int) ((float) (currentTime - mNoteInfoData.starttime) / 60);
		int playTimeDiff = currentTime - mNoteInfoData.starttime;

		Log.v("", "滑动到播放时间 ：playBitLoaction=" + playBitLoaction + "  playTimeDiff="
				+ playTimeDiff + "    this.mNoteInfoData.starttime="
				+ mNoteInfoData.starttime + "   utcTime=" + currentTime
				+ "   时：" + playTimeDiff / 3600 + "   分："
				+ (playTimeDiff / 60) % 60 + "秒：" + playTimeDiff % 60);

		int starti = playBitLoaction / 8; // 开始位
		boolean doFirst = true; // 第一次开始
		int startbit = (playBitLoaction) % 8;

		// Returns 0 for an index of -8 or less; an index landing exactly at bytes passes this
		// check but the loop does not run, giving -1.
		if (starti > mNoteInfoData.bytes || starti < 0) {
			return 0;
		}

		for (int i = starti; i < mNoteInfoData.bytes; i++) {// 遍历

			int index = 0;
			if (doFirst) {
				doFirst = false;
				index = startbit;
			}

			for (int j = index; j < 8; j++) {
				if ((((mNoteInfoData.dataBitMap[i] >> (7 - j)) & 0x01) == 1)) {
					// A set last bit of the bitmap is reported as -1, the same as no record found.
					if (i == mNoteInfoData.bytes - 1 && j == 7) {
						return -1;
					}
					// The result is the start of the found minute rounded down to a whole minute,
					// e.g. with starttime%60 = 30, minute 10 gives starttime + 600 - 30.
					return (int) (mNoteInfoData.starttime + i
							* 60 * 8 + j * 60)-(mNoteInfoData.starttime%60);
				}
			}
		}

		return -1;
	}

	public void rockBackToCurrentTime() {
		Time time = new Time();
		// Resets the date to today; no redraw is requested here.
		time.setToNow();
		currentYear = time.year;
		currentMonth = time.month + 1;
		currentDay = time.monthDay;
	}

	public void setCurrentShowEventType(byte currentShowEventType) {
		this.currentShowEventType = currentShowEventType;
		// Uses invalidate rather than postInvalidate, so this must run on the UI thread.
		invalidate();
	}

	
	/**
	 * 设置事件在时间条上显示的颜色
	 * @param color
	 */
	public void setEventColor(int color){
		// Takes a color resource id, as do the other two color setters; postInvalidate lets them
		// be called from any thread.
		eventcolor=color;
		postInvalidate();
	}
	/**
	 * 设置报警时间在时间条上显示的颜色
	 * @param color
	 */
	public void setEventAlarmColor(int color){
		eventColorAlarm=color;
		postInvalidate();
	}
	/**
	 * 设置时间条上刻度线的颜色
	 * @param color
	 */
	public void setLineColor(int color){
		colorline=color;
		postInvalidate();
	}

	public static int getShowHidehourTime(){
			// Exposes the 6-hour padding used in onMeasure.
			return SHOW_HIDEHOUR_TIME;
		}

}
