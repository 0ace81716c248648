/*
 * Runs an AP configuration exchange over UDP. startWork binds a reusable socket on port 24216 and
 * starts two threads. The send thread builds a 120-byte packet with the account, password and
 * ipAddress and sends it twice a second to ipString. The receive thread waits for a reply whose
 * second byte is 0x1D, then stops both loops and posts GET_MESSAGE_SUCCESS to mHandler. The
 * isSending and isListening flags and the socket are shared by both threads. stopListen clears the
 * flags and closes the socket.
 */
package com.sylato.calvanix.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tutk.IOTC.OneKeyPairResult;
import com.tutk.IOTC.Packet;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * AP配置
 * 
 *
 */
public class APHelper {

	/**
	 * 获取到数据
	 */
	public static final int GET_MESSAGE_SUCCESS = 1111;
	public static final int GET_MESSAGE_ERROR = 1112;

	private Context mContext;

	public String account = "";
	public String password = "";
	private DatagramSocket socket;
	public String ipString = "";
	/**
	 * Written as a 4-byte little-endian int into bytes 116 to 119 of every packet that is sent.
	 */
	public int ipAddress = 0; // 获取到的ip地址
	/**
	 * Both loops run while these flags are true. startWork sets them again, and a matching reply,
	 * a null or closed socket, or stopListen clears them.
	 */
	public boolean isSending = true; // 是否发送数据
	public boolean isListening = true; // 是否接收数据
	public Handler mHandler;

	public APHelper(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * The packet holds two header bytes, command 100 as a little-endian short at bytes 2 to 3, and
	 * zeros at bytes 4 to 15. A 104-byte payload starts at byte 16: wifi type 2 at payload 0, the
	 * password at payload 4 and the account at payload 68.
	 */
	private byte[] initSendData() {

		// [0]-[1] : 类型, [2]-[3] : 命令
		// [16]-[119] : 数据 (wifi type, 密码, 账号)
		// [116]-[119] : ipaddress

		byte sendData[] = new byte[120]; // 这个Data数组至少大于116
		byte data[] = new byte[104]; // 104, 68 数据组一, 32 数据组二
		sendData[0] = (byte) 0xa8;
		sendData[1] = (byte) 0x1d;
		byte[] command = Packet.shortToByteArray_Little((short) 100); // CMD=100 for
																		// AP
		System.arraycopy(command, 0, sendData, 2, 2);
		//App设置
		int wifi_type = 2;
		byte[] wifiTypeBytes = Packet.intToByteArray_Little(wifi_type); // wifi type
		System.arraycopy(wifiTypeBytes, 0, data, 0, 4);
		byte[] bytepwd = password.getBytes();
		byte[] byteid = account.getBytes();
		// The password is cut to 64 bytes and the account to 32, so neither runs into the next
		// region. Shorter values are left zero-padded. getBytes uses the platform default charset.
		if (bytepwd.length >= 64) {
			System.arraycopy(bytepwd, 0, data, 4, 64);
		} else {
			System.arraycopy(bytepwd, 0, data, 4, bytepwd.length);
		}
		if (byteid.length >= 32) {
			System.arraycopy(byteid, 0, data, 68, 32);
		} else {
			System.arraycopy(byteid, 0, data, 68, byteid.length);
		}
		System.arraycopy(data, 0, sendData, 16, 104);
		// This overwrites packet bytes 116 to 119, which are payload bytes 100 to 103 and were
		// never filled, so no credential bytes are lost.
		System.arraycopy(Packet.intToByteArray_Little(ipAddress), 0, sendData,
				116, 4);
		com.dordenex.utils.LogHelper.d("AP 配置 account：" + account + "   password："
				+ "******" + " wifi_type：" + wifi_type + "  ipString:" + ipString);
		return sendData;

	}

	/**
	 * 开始工作
	 */
	public void startWork() {
		// The flags are reset first so the loops run again after an earlier stopListen.
		isSending = true;
		isListening = true;
		try {
			// If creating or binding the socket fails, the error is only printed. A null socket
			// then makes the receive thread clear both flags.
			socket = new DatagramSocket(null);
			socket.setReuseAddress(true); // 设置为可复用
			socket.bind(new InetSocketAddress(24216));
		} catch (SocketException e) {
			e.printStackTrace();
		}
		startSend();
		startRecive();
	}

	/**
	 * 发送
	 */
	public void startSend() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The packet is rebuilt on every pass, so changes to account, password, ipAddress
				// or ipString take effect on the next send.
				while (isSending) {
					byte[] bSends = initSendData();
					
					com.dordenex.utils.LogHelper.d("ipStringL:" + ipString);
					
					try {
						// The same packet is sent twice per pass, each in its own try block, so a
						// failure on the first send does not skip the second.
						InetAddress ip = InetAddress.getByName(ipString);
						DatagramPacket packet = new DatagramPacket(bSends,
								bSends.length, ip, 24216);
						socket.send(packet);
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {

						InetAddress ip = InetAddress
								.getByName(ipString);
						DatagramPacket packet = new DatagramPacket(bSends,
								bSends.length, ip, 24216);
						socket.send(packet);
					} catch (Exception e) {
						e.printStackTrace();
					}

					try {
						// This sets the pace at one pass, two packets, per second until isSending
						// is cleared.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}

				}

			}
		}).start();

	}

	/**
	 * 接收
	 */
	public void startRecive() {
		// A new 1 KB buffer is used for each receive. Longer datagrams are cut off by
		// DatagramSocket.
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (isListening) {
					byte[] receiveData = new byte[1024];
					DatagramPacket packet = new DatagramPacket(receiveData,
							receiveData.length);
					try {
						// The socket can become null if startWork failed to create it, or after
						// stopListen; either case stops both loops.
						if (socket == null) {
							isSending = false;
							isListening = false;
						} else {
							if (!socket.isClosed()) {
								socket.receive(packet);
								byte[] data = packet.getData();
								int cmd = data[1] & 0xFF;
								// This reply test uses the same value as the second header byte
								// that initSendData writes. Datagrams that do not match are
								// ignored, and the loop keeps listening.
								if (cmd == 0x1D) {
									isSending = false;
									isListening = false;
									com.dordenex.utils.LogHelper.d("AP","AP data:" + StringUtils.getHex(data, data.length));
									Message message = new Message();
									message.what = GET_MESSAGE_SUCCESS;
									OneKeyPairResult result = new OneKeyPairResult(
											data);
									message.obj = result;
									// mHandler must be set with setmHandler before a matching
									// reply arrives; the result is passed as a OneKeyPairResult
									// built from the raw buffer.
									mHandler.sendMessage(message );
								}

							} else{
								isSending = false;
								isListening = false;
							}
						}
					} catch (IOException e) {
						e.printStackTrace();
					}

				}
			}
		}).start();
	}

	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

	/**
	 * 结束socket
	 */
	public void stopListen() {
		// Closing the socket makes a receive that is blocked throw, and the loop then exits
		// because isListening is already false.
		isSending = false;
		isListening = false;
		// 安全的释放掉socket
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}
}
