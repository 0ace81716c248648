/*
 * Pushes a Wi-Fi SSID and key to a device over several channels at once. A background thread
 * repeats multicast sends, an audio tone broadcast is posted to the caller's Handler after 2 s,
 * and a UDP listener reports back through that same Handler. The AP-mode variant drops multicast
 * and starts an APHelper with the credentials and a derived IP. All channels share the singleton's
 * fields, and mRunning and mDone keep the loops and delayed work alive. A connection call made
 * while mDone is set tears everything down instead, and stopConnect clears the flags before
 * stopping each helper.
 */
package com.dordenex.management;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.util.Log;

import com.weldarel.MultiCast;
import com.sylato.IOTC.WiFiDirectConfig;
import com.sylato.calvanix.util.APHelper;
import com.sylato.calvanix.util.ByteUtil;
import com.sylato.calvanix.util.MyVoicePlayer;
import com.sylato.calvanix.util.UDPHelper;

import voice.encoder.DataEncoder;
import voice.encoder.VoicePlayer;

public class OneKeyPairManager {

	/**
	 * Identifies the current multicast loop. Each start replaces it, and a loop whose captured
	 * object no longer matches exits at its next check.
	 */
	private volatile Object mSession;
	private static OneKeyPairManager  manager;
	private VoicePlayer player;
	private UDPHelper mHelper;
	private APHelper  mAPHelper;
	private String mSsid="";
	private String key="";
	private String content;
	private String mMultiCastssid;
	private String mMultiCastkey;
	private int socket_src_ipaddr;
	private MultiCast mMultiCast = new MultiCast();
	private volatile boolean mRunning = false;
	private Thread mThread = null;
	
	/**
	 * Creates the shared instance on the first call; later calls return the same object.
	 */
	public static synchronized OneKeyPairManager getInstance(){
		if(manager==null){
			
			synchronized (OneKeyPairManager.class) {
				manager = new OneKeyPairManager();
			}
		}
		return manager;
		
	}
	/**
	 * CRC校验
	 * @param ssid
	 * @param key
	 * @return
	 */
	private int  getCRC(String ssid,String key){
		int CRC = 0x00;
		// XORs byte i of the SSID with char i of the key for every position up to the longer
		// length, treating the shorter one as zero-padded. For example, ssid "ab" and key "c" give
		// 0x61^0x63 = 0x02, then 0x02^0x62 = 0x60.
		int max_len = Math.max(ssid.getBytes().length, key.length());
		for(int i = 0; i < max_len; i++) {
			CRC = CRC ^ ((i < ssid.getBytes().length) ? ssid.getBytes()[i] & 0xFF : 0x00) ^ ((i < key.length()) ? key.charAt(i) : 0);
		}
		
		return CRC;
	}

	/**
	 * Set once a run's listeners are started; a later connection call that finds it set tears the
	 * run down instead of starting another.
	 */
	private volatile boolean mDone = false;

	/**
	 * 生成收索的ssid 和 key
	 * @param ssid
	 * @param key
	 * @return
	 */
	private String getSendData(String ssid, String key) {
		int SSIDlen = ssid.length();
		int KEYlen  = key.length();
		char buf[] = new char[128];
		int socket_src_ipaddr = 0;
		int status = 0;
		// The loop body runs exactly once, because status becomes nonzero after the first 200 ms
		// sleep, so the caller is blocked that long before the source address is read.
		while (status == 0){
			try {
				Thread.sleep(200);
			} catch (Exception e) {
				
			}
			status = 24240;
			socket_src_ipaddr = WiFiDirectConfig.GetSocketSrcIPAddr();
		}
		for(int i = 0; i < 128; i++) buf[i] = 0x00;
		// Layout is a length digit, the SSID, a length digit, then the key. SSID and key together
		// must fit in 126 chars or the buffer index goes out of bounds. For example, "ab" and
		// "xyz" give "2ab3xyz".
		buf[0] = (char) ('0' + SSIDlen);
		char[] ssid_content = ssid.toCharArray();
		for(int i = 0; i < SSIDlen; i++) buf[i + 1] = ssid_content[i];
		buf[SSIDlen+1] = (char) ('0' + KEYlen);
		if(KEYlen > 0){
			char[] key_content = key.toCharArray();
			for(int i = 0; i < KEYlen; i++) buf[i + SSIDlen + 2] = key_content[i];
		}
		
		String SendData = new String(buf);
		// trim drops the trailing zero chars left in the buffer, and then 8 hex digits of the
		// network-order source address are appended.
		SendData = String.format("%s%08x", SendData.trim(), ByteUtil.htonl(socket_src_ipaddr));
		Log.v("token " , "ssidkey length "+SendData.length());
		return SendData;	
	}
	
	@SuppressLint("HandlerLeak")
	public void connectionDevice(final Context context, final String ssid, final String key,
			final Handler handler) {
		// Stopping a running session also clears mDone, so a repeated call restarts pairing rather
		// than taking the teardown branch.
		if (mRunning)
			stopConnect();
		WiFiDirectConfig.StartnetConfig("", ssid, key, 50000);
		if(!mDone){
			socket_src_ipaddr = WiFiDirectConfig.GetSocketSrcIPAddr();
			// Builds '=', then '0' plus the SSID byte length, '0' plus the key byte length, two
			// hex CRC digits and 8 hex address digits.
			content = String.format("%c%c%c%02x%08x", 61,ssid.getBytes().length + 48,key.getBytes().length + 48,getCRC(ssid, key), ByteUtil.htonl(socket_src_ipaddr));
			
			MultiCast.running = true;
			// Key length in two hex digits, then 08, the key and the address; for example, key
			// "xyz" gives "0308xyz" followed by 8 hex digits.
			mMultiCastkey = String.format("%02x%02x%s%08x", key.getBytes().length,8,key,ByteUtil.htonl(socket_src_ipaddr));
			
			
			// The format consumes only four arguments, so the address slot takes 0x00 and the last
			// argument is ignored: ssid "ab" gives "0208ab00000000".
			mMultiCastssid = String.format("%02x%02x%s%08x",ssid.getBytes().length,8,ssid,0x00,0x00);
			mRunning = true;
			// The thread captures this object, so a newer call that replaces mSession ends this
			// loop.
			final Object session = mSession = new Object();
			new Thread(){
				public void run() {
					// 多播开启
					synchronized (mSession) {
						// Each pass sends multicast, waits 7 s, stops it and then idles 7 s.
						// mRunning and the session are rechecked after each sleep, so a stop or a
						// newer session ends the loop.
						while(mRunning&&session==mSession){
							mMultiCast.start2(mMultiCastssid,mMultiCastkey);
							Log.e("smart", mRunning+" = mRunning   StartSmartConnection 一键配置mMultiCastssid："+mMultiCastssid);
							try {
								Thread.sleep(2000);
							} catch (InterruptedException e1) {
								e1.printStackTrace();
							}
							if(mRunning&&session==mSession){
								if(!mRunning)
									break;
								try {
									Thread.sleep(5000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								if(mRunning&&session==mSession){
									MultiCast.running = Boolean.FALSE;
									mMultiCast.stop();
									if(mRunning){
										try {
											Thread.sleep(7000);
										} catch (InterruptedException e1) {
											e1.printStackTrace();
										}
									}else {
										break;
									}
								}else {
									break;
								}
							}else {
								break;
							}
						}
					} 
				}
			}.start();
			
			//音频广播发送
			player = MyVoicePlayer.getInstance();
			// Runs on the Handler's thread 2 s later and is skipped if pairing stopped in the
			// meantime; getSendData then blocks that thread for 200 ms.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(!mRunning)
						return;
					int[] freqs = new int[19];
					for(int i = 0 ; i < freqs.length ;i++){
						// Produces 19 tones from 4000 up to 6700 in steps of 150.
						freqs[i] = 4000+ 150 * i;
					}
					player.setFreqs(freqs);
					String encodeString = DataEncoder.encodeString(getSendData(ssid,key));
					player.play(encodeString, 300, 3000);
				}
			}, 2000);
			
			//UDP收索开始
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			mHelper = new UDPHelper(24240,wifiManager);
			mHelper.setCallBack(handler);
	        // Set before listening starts so the watcher thread below sees it on its first check.
	        mDone = true;
	        mHelper.StartListen();
			// Created only when no watcher exists; it just wakes every 32.2 s until mDone or
			// mRunning is cleared.
			if(mThread == null){
				mThread = new Thread(){
					@Override
					public void run() {
						while (mDone&&mRunning) {
							try {
								Thread.sleep(32200);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				};
				mThread.start();
			}
		}
		else{
			// Teardown clears the flags first so the multicast loop and the pending audio task see
			// them.
			mDone = false;
			mThread = null;
			mRunning = false;
			WiFiDirectConfig.StopConfig();			
			if(mHelper!=null)
				mHelper.StopListen();			
			if(player!=null)
				player.stop();
			if(mMultiCast!=null)
				MultiCast.running = Boolean.FALSE;
			if(mAPHelper!=null)
				mAPHelper.stopListen();
		}
	}
	/**
	 * 连接ap热点配置
	 * @param context
	 * @param ssid
	 * @param key
	 * @param handler
	 */
	@SuppressLint("HandlerLeak")
	public void connectionDeviceAPmode(final Context context, final String ssid, final String key,
			final Handler handler) {
		WiFiDirectConfig.StartnetConfig("", ssid, key, 50000);
		// Unlike connectionDevice, no running session is stopped first and no multicast thread
		// starts, though the new mSession still ends any earlier multicast loop.
		if(!mDone){
			socket_src_ipaddr = WiFiDirectConfig.GetSocketSrcIPAddr();
			content = String.format("%c%c%c%02x%08x", 61,ssid.getBytes().length + 48,key.getBytes().length + 48,getCRC(ssid, key), ByteUtil.htonl(socket_src_ipaddr));
			mRunning = true;
			mSession = new Object();
			
			//音频广播发送
			player = MyVoicePlayer.getInstance();
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					if(!mRunning)
						return;
					int[] freqs = new int[19];
					for(int i = 0 ; i < freqs.length ;i++){
						freqs[i] = 4000+ 150 * i;
					}
					player.setFreqs(freqs);
					String encodeString = DataEncoder.encodeString(getSendData(ssid,key));
					player.play(encodeString, 300, 3000);
				}
			}, 2000);
			
			//UDP收索开始
			WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
			//获取IP地址
			String ip = ((socket_src_ipaddr >> 24) & 0xFF) + "."
                    + ((socket_src_ipaddr >> 16) & 0xFF) + "."
                    + ((socket_src_ipaddr >> 8) & 0xFF) + "."
                    + 1;
			//AP热点登录
			mAPHelper = new APHelper(context);
			mAPHelper.account=ssid;
			mAPHelper.password=key;
			// ipString keeps the top three bytes of the source address and sets the last octet to
			// 1; for example, 0xC0A80105 gives 192.168.1.1.
			mAPHelper.ipString=ip;
			mAPHelper.ipAddress=socket_src_ipaddr;
			mAPHelper.setmHandler(handler);
			mAPHelper.startWork();
			
			mDone = true;
			mHelper = new UDPHelper(24240,wifiManager);
			mHelper.setCallBack(handler);
	        mHelper.StartListen();
			
		}
		else{
			mDone = false;
			mThread = null;
			mRunning = false;
			WiFiDirectConfig.StopConfig();			
			if(mHelper!=null)
				mHelper.StopListen();	
			if(mAPHelper!=null)
				mAPHelper.stopListen();
			if(player!=null)
				player.stop();
			if(mMultiCast!=null)
				MultiCast.running = Boolean.FALSE;
		}
	}	
		
	public void stopConnect(){
		// Flags are cleared before any helper is stopped so background loops and the delayed audio
		// task exit on their next check.
		mDone = false;
		mThread = null;
		mRunning = false;
	
		WiFiDirectConfig.StopConfig();
		/**停止UDP**/
		if(mHelper!=null)
			mHelper.StopListen();
		if(player!=null)
			player.stop();
		if(mMultiCast!=null){
			// Unlike the teardown branches, this also calls stop() on the multicast sender instead
			// of only clearing the static running flag.
			mMultiCast.stop();
			MultiCast.running = Boolean.FALSE;
			
		}
		//停止AP热点
		if(mAPHelper!=null)
			mAPHelper.stopListen();
	}
}
