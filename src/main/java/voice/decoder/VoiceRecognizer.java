/*
 * Wraps a native audio recognizer. Each constructor passes the sample rate to native init; start
 * sizes a capture buffer for that rate and hands it to the native start, and pause, stop and
 * isStopped are native too. onRecognizeStart and onRecognizeEnd forward events to the
 * VoiceRecognizerListener given to setListener, and the Status_ constants name result codes.
 */
package voice.decoder;

import android.media.AudioFormat;
import android.media.AudioRecord;

/**
 * <ul> VoiceRecognizer
 * <li>
 * 使用前调用setFreqs设置识别的特征频率；调用start启动音频捕获和识别，
 * 过程中回调onRecognizeStart和onRecognizeEnd
 * </UL>
 */
public class VoiceRecognizer {
	/**
	 * 监听器
	 */
	private VoiceRecognizerListener listener;
	/**
	 * 采样频率
	 */
	private int sampleRate = 44100;

	/** 返回值 - 成功 */
	public static final int Status_Success = 0;
	/** 返回值 - 错误 */
	public static final int Status_ECCError = -2;
	/** 返回值 - 能量未达到阀值 */
	public static final int Status_NotEnoughSignal = 100;
	/** 返回值 - 未识别到头或尾 */
	public static final int Status_NotHeaderOrTail = 101;
	/** 返回值 - 未成功识别，且未收到 */
	public static final int Status_RecogCountZero = 105;

	/**
	 * 更新设置特征频率
	 * 
	 * @param freqs
	 **/
	public native void setFreqs(int[] freqs);

	/**
	 * 初始化识别器，需要指定采样率
	 * 
	 * @param sampleRate
	 */
	private native void init(int sampleRate);

	/**
	 * 初始化识别器，使用默认采样率
	 */
	public VoiceRecognizer() {
		// Uses the field's default of 44100 Hz.
		init(sampleRate);
	}
	
	/**
	 * 初始化识别器，使用采样率
	 */
	public VoiceRecognizer(int sampleRate) {
		// Stored before init so start later sizes its buffer for the same rate the native side was
		// set up with.
		this.sampleRate = sampleRate;
		init(sampleRate);
	}
	
	/**
	 * 设置监听
	 */
	public void setListener(VoiceRecognizerListener listener) {
		// The field is read each time an event is forwarded, so a change applies from the next
		// event on.
		this.listener = listener;
	}

	/**
	 * 启动音频采样和识别<br/>
	 * 
	 * <li>会触发{@link VoiceRecognizerListener#onRecognizeStart(float seconds)}事件
	 * <li>会触发{@link VoiceRecognizerListener#onRecognizeEnd(float seconds, int status, String error_message)}事件
	 * 
	 */
	public void start() {
		// 获取最小缓冲区大小
		int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
				AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// The minimum buffer size for mono 16-bit PCM at sampleRate becomes the capture buffer
		// size.
		start(bufferSize);
	}
	
	/**
	 * 启动音频采样和识别<br/>
	 * 
	 * @param bufferSize - 音频缓冲区大小
	 * 
	 * <li>会触发{@link VoiceRecognizerListener#onRecognizeStart(float seconds)}事件
	 * <li>会触发{@link VoiceRecognizerListener#onRecognizeEnd(float seconds, int status, String error_message)}事件
	 * 
	 */
	private native void start(int bufferSize);

	/**
	 * 暂停识别
	 * 
	 * @param ms - 暂停时长
	 */
	public native void pause(int ms);

	/**
	 * 终止识别
	 */
	public native void stop();
	
	/**
	 * 是否终止
	 */
	public native boolean isStopped();
	
	/**
	 * 接收开始
	 */
	public void onRecognizeStart(float time) {
		// With no listener set the event is dropped.
		if (listener != null)
			listener.onRecognizeStart(time);
	}
	
	/**
	 * 接收结束
	 * @param time
	 * @param status
	 * @param message
	 */
	public void onRecognizeEnd(float time, int status, String message) {
		// Dropped likewise when no listener is set.
		if (listener != null)
			listener.onRecognizeEnd(time, status, message);
	}
}
