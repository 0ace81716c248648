/*
 * Runs a TCP session with a device at host and passes its replies to a WANStreamInterface
 * listener. startWork must come first: it sends two UDP startup datagrams on an executor, then
 * starts the read thread, which connects to port 20554, sends the login packet and starts the
 * write thread, and then starts the heartbeat task. The threads share the socket, the streams and
 * the flags running, listening, connected and loggedIn. A CMD_ACK reply sets loggedIn, and only
 * then does the write thread send the commands queued in the IOCtrlQueue by the queue* methods.
 * stopConnection clears the flags and closes the sockets, which ends every loop, and link failures
 * reach the listener through onSocketFailed.
 */
package com.util;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import com.tutk.IOTC.Packet;
import com.sylato.calvanix.util.StringUtils;
import com.dordenex.utils.LogHelper;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.util.LinkedList;

public class WanStreamHelper {
   /**
    * Shared instance kept by getInstance; later calls reuse it rather than opening a second
    * session.
    */
   public static WanStreamHelper instance;
   public static final int PORT_PRIMARY = 1111;
   public static final int PORT_SECONDARY = 1112;
   public static final int CMD_START_STREAM = 65536;
   public static final int CMD_DATA_PACKET = 65537;
   public static final int CMD_65554 = 65554;
   public static final int CMD_65555 = 65555;
   public static final int CMD_LOGIN = 65540;
   public static final int CMD_ACK = 65541;
   public static final int CMD_HEARTBEAT = 65542;
   public static final int CMD_STOP = 65543;
   public IOCtrlQueue ioCtrlQueue;
   public ThreadReadData readThread;
   public ThreadWriteData writeThread;
   public WANStreamInterface listener;
   public Context context;
   public InputStream inStream;
   public OutputStream outStream;
   public DatagramSocket datagramSocket;
   public Socket socket;
   public String account;
   public String password;
   public String host = "192.168.1.36";
   // Counts packets with the 1515870810 header marker; reset by every valid packet
   public int recvCount;
   /**
    * Heartbeats written since the last reply with command 65543; the heartbeat task drops the link
    * once this passes 10.
    */
   public int heartbeatCount;
   public long timestamp;

   public int mode = 0;
   /**
    * Keeps the heartbeat loop alive; stopConnection sets it false and startWork sets it true
    * again.
    */
   public boolean running = true;

   public boolean connected = false;
   /**
    * Guards startWork against a second start and keeps the read loop running; only stopConnection
    * clears it.
    */
   public boolean listening = false;
   /**
    * Set by a CMD_ACK reply; until then the write thread leaves queued commands in the queue.
    */
   public boolean loggedIn = false;


   /**
    * The first call builds the instance, and later calls retarget it through updateConnection.
    * Because updateConnection clears the queue, any command queued but not yet sent is dropped on
    * every call after the first.
    */
   public static synchronized WanStreamHelper getInstance(Context context, String host, WANStreamInterface listener) {
      if (instance == null) {
         instance = new WanStreamHelper(context, host, listener);
      } else {
         instance.updateConnection(context, host, listener);
      }
      return instance;
   }

   public void updateConnection(Context context, String host, WANStreamInterface listener) {
      if (host.contains("0.0.0") || StringUtils.isEmpty(host)) {
         host = "192.168.88.1";
      }
      if (this.ioCtrlQueue == null) {
         this.ioCtrlQueue = new IOCtrlQueue();
      }
      if (this.writeThread == null) {
         this.writeThread = new ThreadWriteData();
      }
      if (this.readThread == null) {
         this.readThread = new ThreadReadData();
      }
      this.ioCtrlQueue.clear();
      this.host = host;
      this.context = context;
      this.listener = listener;
   }

   /**
    * Uses the same host fallback as updateConnection. It creates the thread objects but does not
    * start them; startWork does that.
    */
   public WanStreamHelper(Context context, String host, WANStreamInterface listener) {
      this.recvCount = 0;
      this.loggedIn = false;
      this.heartbeatCount = 0;
      this.timestamp = 0L;
      if (host.contains("0.0.0") || StringUtils.isEmpty(host)) {
         host = "192.168.88.1";
      }
      this.host = host;
      this.context = context;
      if (this.ioCtrlQueue == null) {
         this.ioCtrlQueue = new IOCtrlQueue();
      }
      if (this.writeThread == null) {
         this.writeThread = new ThreadWriteData();
      }
      if (this.readThread == null) {
         this.readThread = new ThreadReadData();
      }
      this.ioCtrlQueue.clear();
      this.listener = listener;
   }

   /**
    * Sets no host fallback and creates no queue or threads, so queue* calls do nothing until
    * updateConnection runs. startReadThread creates the read thread itself.
    */
   public WanStreamHelper(Context context, String host) {
      this.recvCount = 0;
      this.loggedIn = false;
      this.heartbeatCount = 0;
      this.timestamp = 0L;
      this.host = host;
      this.context = context;
   }

   /**
    * Runs at most once per session: listening stays true until stopConnection, so repeated calls
    * do nothing until then.
    */
   public synchronized void startWork(String account, String password) {
      if (!this.listening) {
         this.connected = false;
         this.running = true;
         this.listening = true;
         try {
            this.account = account;
            this.password = password;
            // bindUdpSocket returns at once and its datagrams go out on another thread, so the UDP
            // requests and the TCP connect run at the same time.
            this.bindUdpSocket();
            // This may block the caller about 1.2 s while a previous read thread object is
            // replaced; it does so because the method is synchronized.
            this.startReadThread(account, password);
            this.startHeartbeatThread();
            LogHelper.d(" 配置 startWork：" + this.host);
         } catch (Exception e) {
            e.printStackTrace();
            LogHelper.d(" 配置 startWork：" + e.getMessage());
         }
      }

   }

   /**
    * Polls every 50 ms and writes a heartbeat on every 20th pass that finds an open stream, so
    * about one per second. It ends when running or connected goes false.
    */
   public synchronized void startHeartbeatThread() {
      ThreadUtil.instance.execute(new Runnable() {
         @Override
         public void run() {
            // Set to true up front so the loop does not return at once while the read thread is
            // still connecting.
            WanStreamHelper.this.connected = true;
            int tick = 0;

            while(WanStreamHelper.this.running) {
               // If there is no stream yet but the link still counts as connected, the pass only
               // sleeps, so the task waits for the read thread to open the socket.
               if (WanStreamHelper.this.outStream == null || !WanStreamHelper.this.connected) {
                  if (!WanStreamHelper.this.connected) {
                     return;
                  }
               } else if (tick++ % 20 == 0) {
                  try {
                     WanStreamHelper.this.outStream.write(WanStreamHelper.this.buildHeartbeatPacket());
                     WanStreamHelper.this.heartbeatCount++;
                     WanStreamHelper.this.outStream.flush();
                     // Too many heartbeats without a reply: drop the connection
                     if (WanStreamHelper.this.heartbeatCount > 10) {
                        // For example, the 11th heartbeat with no 65543 reply, about 10 s of
                        // silence, lands here. stopConnection clears running, so this task also
                        // ends after the callback.
                        WanStreamHelper.this.heartbeatCount = 0;
                        WanStreamHelper.this.stopConnection();
                        SystemClock.sleep(1000L);
                        if (WanStreamHelper.this.listener != null) {
                           LogHelper.i("Thread", "===socketFailed exit===  socketFailed:" + WanStreamHelper.this.listening);
                           WanStreamHelper.this.listener.onSocketFailed(WanStreamHelper.this.host);
                        }
                     }
                  } catch (Exception e) {
                     e.printStackTrace();
                  }
               }

               SystemClock.sleep(50L);
            }

         }
      });
   }

   public synchronized void startReadThread(String account, String password) {
      if (this.readThread == null) {
         this.readThread = new ThreadReadData();
      } else {
         this.readThread.stopRunning();
         SystemClock.sleep(1100L);
         this.readThread = null;
         SystemClock.sleep(100L);
         this.readThread = new ThreadReadData();
      }

      this.readThread.start();
   }

   /**
    * Flags are cleared first so that all three loops see them and stop. Closing the TCP socket
    * also wakes a read thread blocked in read(), and its exception is caught in the read loop,
    * which then exits because listening is false. The queue and write thread are set to null, so
    * queue* calls are dropped until updateConnection runs.
    */
   public void stopConnection() {
      this.running = false;
      this.listening = false;
      this.connected = false;
      this.loggedIn = false;
      if (this.writeThread != null) {
         this.writeThread.running = false;
         this.writeThread.stopRunning();
      }

      this.writeThread = null;
      if (this.ioCtrlQueue != null) {
         this.ioCtrlQueue.clear();
      }

      this.ioCtrlQueue = null;
      // Gives the write thread about one pass to see its cleared flag before the sockets close.
      SystemClock.sleep(100L);
      if (this.datagramSocket != null) {
         this.datagramSocket.close();
         this.datagramSocket = null;
      }

      if (this.socket != null) {
         LogHelper.d("stopListen  mSocket.close()");

         try {
            if (this.outStream != null) {
               this.outStream.close();
            }

            if (this.inStream != null) {
               this.inStream.close();
            }

            if (this.socket != null) {
               this.socket.close();
            }

            this.socket = null;
            this.inStream = null;
            this.outStream = null;
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * The UDP socket is open for only about 1 s: it is bound, sends the startup request twice 500
    * ms apart, and is then closed and set to null.
    */
   public synchronized void bindUdpSocket() {
      ThreadUtil.instance.execute(new Runnable() {
         @Override
         public void run() {
            try {
               // The socket is created unbound so that address reuse can be turned on before bind,
               // which Java requires. A bind failure is a SocketException and is only printed.
               WanStreamHelper.this.datagramSocket = new DatagramSocket(null);
               WanStreamHelper.this.datagramSocket.setReuseAddress(true);
               WanStreamHelper.this.datagramSocket.bind(new InetSocketAddress(24216));
               WanStreamHelper.this.sendStartupRequest();
               SystemClock.sleep(500L);
               WanStreamHelper.this.sendStartupRequest();
               SystemClock.sleep(500L);
               if (WanStreamHelper.this.datagramSocket != null) {
                  WanStreamHelper.this.datagramSocket.close();
                  WanStreamHelper.this.datagramSocket = null;
               }
            } catch (SocketException e) {
               e.printStackTrace();
            }

         }
      });
   }

   /**
    * Does nothing when no UDP socket is open, so it only sends during bindUdpSocket's window of
    * about 1 s. The datagram is 16 bytes, two fixed leading bytes and zero padding, sent to port
    * 24216 on host.
    */
   public final void sendStartupRequest() {
      if (this.datagramSocket != null && !this.datagramSocket.isClosed()) {
         try {
            byte[] request = new byte[16];
            request[0] = -88;
            request[1] = 22;
            // The host is resolved on every call. A lookup or send failure is caught below and
            // only printed.
            InetAddress address = InetAddress.getByName(this.host);
            DatagramPacket packet = new DatagramPacket(request, request.length, address, 24216);
            LogHelper.d(" 配置 iRequestStartupTcpServer  " + StringUtils.bytesToHex(request, request.length));
            this.datagramSocket.send(packet);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * The UDP part only goes out while bindUdpSocket's socket is open. streamType is reduced to 1
    * or 0: 1 stays 1, and any other value, such as 2, becomes 0.
    */
   public void sendStreamStart(int streamType) {
      this.sendStartupRequest();
      if (this.ioCtrlQueue != null) {
         // The first argument is the IOCtrlSet type tag, not a position: every entry is appended
         // at the tail.
         this.ioCtrlQueue.add(0, this.buildStreamStartPacket(streamType == 1 ? 1 : 0));
      }

   }

   /**
    * Layout shared by every outgoing packet: the marker in bytes 0–3, the command in 4–7, and the
    * body length after the 20-byte header in 8–11, each 4 bytes from Packet.intToByteArray_Little.
    * This packet has no body, so the length is 0.
    */
   public byte[] buildStreamStartPacket(int streamType) {
      byte[] packet = new byte[20];
      System.arraycopy(Packet.intToByteArray_Little(1896313863), 0, packet, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(CMD_START_STREAM), 0, packet, 4, 4);
      System.arraycopy(Packet.intToByteArray_Little(0), 0, packet, 8, 4);
      // Byte 13 carries the stream type; bytes 12 and 14–19 stay zero.
      packet[13] = (byte)streamType;
      LogHelper.d(" 配置 startStreamTcpServer " + StringUtils.bytesToHex(packet, 20));
      return packet;
   }

   /**
    * Same bytes as buildStreamStartPacket(1), except that the length field is left zero by array
    * initialization and nothing is logged.
    */
   public final byte[] buildDefaultStreamPacket() {
      byte[] packet = new byte[20];
      System.arraycopy(Packet.intToByteArray_Little(1896313863), 0, packet, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(CMD_START_STREAM), 0, packet, 4, 4);
      packet[13] = 1;
      return packet;
   }

   /**
    * The 64-byte body follows the header, so the packet is 20 + 64 = 84 bytes. The password goes
    * in bytes 20–51 and the account in 52–83, each cut to 32 bytes or zero-padded. For example,
    * "admin" fills bytes 52–56 and leaves 57–83 zero, and a 40-byte password keeps only its first
    * 32 bytes.
    */
   public final byte[] buildLoginPacket(String account, String password) {
      byte[] packet = new byte[84];
      System.arraycopy(Packet.intToByteArray_Little(1896313863), 0, packet, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(CMD_LOGIN), 0, packet, 4, 4);
      System.arraycopy(Packet.intToByteArray_Little(64), 0, packet, 8, 4);
      // getBytes() uses the platform default charset, so the limits count encoded bytes, not
      // characters.
      byte[] accountBytes = account.getBytes();
      byte[] passwordBytes = password.getBytes();
      if (passwordBytes.length >= 32) {
         System.arraycopy(passwordBytes, 0, packet, 20, 32);
      } else {
         System.arraycopy(passwordBytes, 0, packet, 20, passwordBytes.length);
      }

      if (accountBytes.length >= 32) {
         System.arraycopy(accountBytes, 0, packet, 52, 32);
      } else {
         System.arraycopy(accountBytes, 0, packet, 52, accountBytes.length);
      }

      LogHelper.d(" 配置 loginTcpServer account：" + account);
      return packet;
   }

   public final byte[] buildHeartbeatPacket() {
      byte[] packet = new byte[20];
      System.arraycopy(Packet.intToByteArray_Little(1896313863), 0, packet, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(CMD_HEARTBEAT), 0, packet, 4, 4);
      System.arraycopy(Packet.intToByteArray_Little(0), 0, packet, 8, 4);
      LogHelper.d(" 心跳 配置 heartBeatTcpServer " + StringUtils.bytesToHex(packet, 20));
      return packet;
   }

   /**
    * The command is 65552 when isPicture is 1 and 65548 otherwise, and byte 13 is 7 or 6 by the
    * same test. The 12-byte body holds a packed int at 20–23, zoneData at 24–25 (26–27 stay zero)
    * and fileTimeSec at 28–31.
    */
   public final byte[] buildLoadFileStartPacket(int isPicture, int fileTimeSec, int fileIsPicture, int seqNum, short zoneData) {
      byte[] packet = new byte[32];
      System.arraycopy(Packet.intToByteArray_Little(1896313863), 0, packet, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(isPicture == 1 ? 65552 : 65548), 0, packet, 4, 4);
      System.arraycopy(Packet.intToByteArray_Little(12), 0, packet, 8, 4);
      // Keeps the low 14 bits of seqNum, shifts them left one, and puts fileIsPicture's low bit at
      // bit 0. For example, seqNum 5 and fileIsPicture 1 give (5 << 1) | 1 = 11, and seqNum 16384
      // wraps to 0.
      System.arraycopy(Packet.intToByteArray_Little((seqNum & 16383) << 1 | fileIsPicture & 1), 0, packet, 20, 4);
      System.arraycopy(Packet.shortToByteArray_Little(zoneData), 0, packet, 24, 2);
      System.arraycopy(Packet.intToByteArray_Little(fileTimeSec), 0, packet, 28, 4);
      if (isPicture == 1) {
         packet[13] = 7;
      } else {
         packet[13] = 6;
      }

      LogHelper.d(" 配置 startLoadFileTcpServer FileTimeSec:" + fileTimeSec + "   isgetPicture:" + isPicture + "  theFileGetisPicture:" + fileIsPicture + "   fSeqNum:" + seqNum + "  zonedata：" + zoneData);
      return packet;
   }

   /**
    * Command 65558 with a 12-byte body: isPicture in bytes 20–23, fileTimeSec in 24–27, and 28–31
    * left zero. Byte 13 is 7 when fileType is 1 and 6 otherwise.
    */
   public final byte[] buildStopLoadFilePacket(int fileType, int fileTimeSec, int isPicture) {
      byte[] packet = new byte[32];
      System.arraycopy(Packet.intToByteArray_Little(1896313863), 0, packet, 0, 4);
      System.arraycopy(Packet.intToByteArray_Little(65558), 0, packet, 4, 4);
      System.arraycopy(Packet.intToByteArray_Little(12), 0, packet, 8, 4);
      System.arraycopy(Packet.intToByteArray_Little(isPicture), 0, packet, 20, 4);
      System.arraycopy(Packet.intToByteArray_Little(fileTimeSec), 0, packet, 24, 4);
      if (fileType == 1) {
         packet[13] = 7;
      } else {
         packet[13] = 6;
      }

      LogHelper.d(" 配置 stopLoadFileTcpServer FileTimeSec:" + fileTimeSec + "   fileType:" + fileType + "   isPicture:" + isPicture);
      return packet;
   }

   /**
    * Does nothing while the queue is null, that is, after stopConnection or with the two-argument
    * constructor. The packet only goes out after login is acknowledged.
    */
   public void queueLoadFileStart(int isPicture, int fileTimeSec, int fileIsPicture, int seqNum, short zoneData) {
      if (this.ioCtrlQueue != null) {
         this.ioCtrlQueue.add(0, this.buildLoadFileStartPacket(isPicture, fileTimeSec, fileIsPicture, seqNum, zoneData));
      }

   }

   /**
    * Unlike sendStreamStart, this passes streamType through unchanged and sends no UDP request.
    */
   public void queueStreamStart(int streamType) {
      if (this.ioCtrlQueue != null) {
         this.ioCtrlQueue.add(0, this.buildStreamStartPacket(streamType));
      }

   }

   public void queueStopLoadFile(int fileType, int fileTimeSec, int isPicture) {
      if (this.ioCtrlQueue != null) {
         this.ioCtrlQueue.add(0, this.buildStopLoadFilePacket(fileType, fileTimeSec, isPicture));
      }

   }

   public void setListener(WANStreamInterface listener) {
      this.listener = listener;
   }

   /**
    * Sends queued packets in FIFO order over the TCP stream while loggedIn is true. A new instance
    * is made per connection because a Java Thread cannot be started twice.
    */
   public class ThreadWriteData extends Thread {
      public boolean running = false;

      @Override
      public void run() {
         System.gc();
         this.running = true;

         while(!Thread.interrupted() && this.running) {
            if (!this.running) {
               System.gc();
               LogHelper.i("Thread", "===ThreadWriteFile exit===");
               return;
            }

            // Queued commands are only sent once the login has been acknowledged
            if (WanStreamHelper.this.ioCtrlQueue != null && WanStreamHelper.this.loggedIn) {
               try {
                  // The entry is removed before the write, so a packet whose write fails is lost,
                  // not retried.
                  IOCtrlQueue.IOCtrlSet ctrlSet = WanStreamHelper.this.ioCtrlQueue.poll();
                  if (ctrlSet != null) {
                     LogHelper.i("Thread", "===ioCtrlQueue write ===mOutStream:" + WanStreamHelper.this.outStream + "    IOCtrlType:" + ctrlSet.type + "    len:" + ctrlSet.payload.length);

                     try {
                        if (WanStreamHelper.this.outStream != null) {
                           WanStreamHelper.this.outStream.write(ctrlSet.payload);
                           WanStreamHelper.this.outStream.flush();
                        }
                     } catch (Exception e) {
                        e.printStackTrace();
                     }
                  }

                  // Paces sends to at most about 43 packets per second (1000 / 23 ms).
                  SystemClock.sleep(23L);
               } catch (Exception e) {
                  e.printStackTrace();
               }
            } else {
               SystemClock.sleep(100L);
            }
         }

      }

      public void stopRunning() {
         this.running = false;
      }
   }

   /**
    * Opens the TCP connection and sends the login, then reads 40-byte headers in a loop and passes
    * data packets to the listener. The loop runs until listening or its own running flag is
    * cleared.
    */
   public class ThreadReadData extends Thread {
      public boolean running = false;

      @Override
      public void run() {
         System.gc();
         this.running = true;

         try {
            // The new socket is stored in the shared field so that stopConnection, called from any
            // thread, can close it.
            WanStreamHelper.this.socket = new Socket();
            WanStreamHelper.this.socket.setReuseAddress(true);
            // connect has no timeout here, so it blocks until the link is made or an IOException
            // is thrown, which is handled below.
            WanStreamHelper.this.socket.connect(new InetSocketAddress(WanStreamHelper.this.host, 20554));
            // 104857600 is 100 × 1024 × 1024; the OS treats the requested receive buffer size as a
            // hint, so the log shows the size actually granted.
            WanStreamHelper.this.socket.setReceiveBufferSize(104857600);
            Log.e("WanStreamHelper", " 配置 startWork getReceiveBufferSize ：" + WanStreamHelper.this.socket.getReceiveBufferSize());
            if (WanStreamHelper.this.socket != null) {
               // After connect returns normally, isConnected is already true, so this loop body
               // normally never runs. Otherwise it gives up after about 49 waits of 20 ms (about 1
               // s).
               for(int attempts = 1; !WanStreamHelper.this.socket.isConnected(); SystemClock.sleep(20L)) {
                  LogHelper.d(" 配置 startWork  mSocket.isConnected()：" + WanStreamHelper.this.socket.isConnected());
                  ++attempts;
                  if (attempts > 50) {
                     break;
                  }
               }
            }

            if (WanStreamHelper.this.socket != null) {
               WanStreamHelper.this.outStream = WanStreamHelper.this.socket.getOutputStream();
               WanStreamHelper.this.inStream = WanStreamHelper.this.socket.getInputStream();

               try {
                  // The login goes out right away. Queued commands wait until the CMD_ACK reply
                  // sets loggedIn.
                  WanStreamHelper.this.outStream.write(WanStreamHelper.this.buildLoginPacket(WanStreamHelper.this.account, WanStreamHelper.this.password));
                  WanStreamHelper.this.outStream.flush();
               } catch (Exception e) {
                  e.printStackTrace();
               }

               // Any old write thread is told to stop and replaced by a fresh one, since a Thread
               // object cannot be restarted.
               if (WanStreamHelper.this.writeThread == null) {
                  WanStreamHelper.this.writeThread = WanStreamHelper.this.new ThreadWriteData();
               } else {
                  WanStreamHelper.this.writeThread.stopRunning();
                  SystemClock.sleep(100L);
                  WanStreamHelper.this.writeThread = null;
                  SystemClock.sleep(100L);
                  WanStreamHelper.this.writeThread = WanStreamHelper.this.new ThreadWriteData();
               }

               WanStreamHelper.this.writeThread.start();
            }
         } catch (IOException e) {
            e.printStackTrace();
            WanStreamHelper.this.stopConnection();
            SystemClock.sleep(1000L);
            if (WanStreamHelper.this.listener != null) {
               LogHelper.i("Thread", "===socketFailed exit===  socketFailed:" + e.getMessage());
               WanStreamHelper.this.listener.onSocketFailed(WanStreamHelper.this.host);
            }
         }

         // Threshold between the two body paths: bodies shorter than 1024 bytes are read in one
         // readFully, and longer ones in chunks of at most 1024.
         int bufferSize = 1024;
         // Reused for every packet; each header read overwrites it.
         byte[] headBuffer = new byte[40];

         while(WanStreamHelper.this.listening && this.running) {
            byte[] bodyBuffer = new byte[bufferSize];

            try {
               // Until the stream is set, the pass is skipped and the loop checks again.
               if (WanStreamHelper.this.inStream == null) {
                  continue;
               }

               long startTime = System.currentTimeMillis();
               SystemClock.sleep(5L);
               // A read may return fewer than 40 bytes, for example when a header arrives split
               // across segments.
               int headRead = WanStreamHelper.this.inStream.read(headBuffer);
               if (headRead > 0 && headRead < headBuffer.length) {
                  // the rest of a header split over segments
                  new DataInputStream(WanStreamHelper.this.inStream).readFully(headBuffer, headRead, headBuffer.length - headRead);
               }
               if (headRead <= 0) {
                  LogHelper.i("Thread", "===startRecive  ===  ttt:" + (System.currentTimeMillis() - startTime));
                  // The device closed the connection
                  if (headRead < 0) {
                     WanStreamHelper.this.stopConnection();
                     if (WanStreamHelper.this.listener != null) {
                        WanStreamHelper.this.listener.onSocketFailed(WanStreamHelper.this.host);
                     }
                  }
               } else {
                  // The 40-byte header is parsed into an object whose magic, command, dataLength
                  // and data fields drive the branches below.
                  TCPsLanTcpResponseMsgHead head = new TCPsLanTcpResponseMsgHead(headBuffer, bodyBuffer, 0);
                  // 1896313863 marks a valid packet header
                  if (head.magic == 1896313863) {
                     // Any valid packet ends a run of headers carrying the other marker.
                     WanStreamHelper.this.recvCount = 0;
                     int command = head.command;
                     // A reply with command 65543 clears the counter that the heartbeat task
                     // checks, which keeps the link alive.
                     if (command == 65543) {
                        WanStreamHelper.this.heartbeatCount = 0;
                     } else if (command == CMD_ACK) {
                        // Setting loggedIn lets the write thread start draining the queue. A
                        // heartbeat is also sent at once.
                        WanStreamHelper.this.loggedIn = true;
                        WanStreamHelper.this.connected = true;

                        try {
                           WanStreamHelper.this.outStream.write(WanStreamHelper.this.buildHeartbeatPacket());
                           WanStreamHelper.this.outStream.flush();
                        } catch (Exception e) {
                           e.printStackTrace();
                        }
                     } else {
                        byte[] chunk;
                        // Commands 65553, 65549 and CMD_DATA_PACKET share the same body handling;
                        // only this first block is explained.
                        if (command == 65553) {
                           if (head.dataLength > 0) {
                              // For example, a dataLength of 300 is read with one readFully into
                              // an array of exactly 300 bytes, and the listener is called once.
                              if (head.dataLength < bufferSize) {
                                 chunk = new byte[head.dataLength];
                                 new DataInputStream(WanStreamHelper.this.inStream).readFully(chunk);
                                 head.data = new byte[head.dataLength];
                                 System.arraycopy(chunk, 0, head.data, 0, chunk.length);
                                 if (WanStreamHelper.this.listener != null) {
                                    WanStreamHelper.this.listener.onReceived(WanStreamHelper.this.host, head);
                                 }
                              } else {
                                 // An existing array that is large enough is kept, so head.data
                                 // may be longer than the body. Listeners must use dataLength, not
                                 // data.length.
                                 if (head.data == null || head.data.length < head.dataLength) {
                                    head.data = new byte[head.dataLength];
                                 }
                                 int offset = 0;
                                 int remaining = head.dataLength;

                                 // For example, a dataLength of 2500 is read in requests of up to
                                 // 1024, 1024 and 452 bytes. Short reads just loop again, with
                                 // offset and remaining tracking progress.
                                 while (remaining > 0 && WanStreamHelper.this.listening && WanStreamHelper.this.socket != null && WanStreamHelper.this.inStream != null) {
                                    if (remaining > bufferSize) {
                                       chunk = new byte[bufferSize];
                                    } else {
                                       chunk = new byte[remaining];
                                    }

                                    int chunkRead = WanStreamHelper.this.inStream.read(chunk);
                                    if (chunkRead > 0) {
                                       System.arraycopy(chunk, 0, head.data, offset, chunkRead);
                                       offset += chunkRead;
                                       remaining -= chunkRead;
                                    } else if (chunkRead < 0) {
                                       // End of stream in mid-body becomes an IOException, so the
                                       // outer catch drops this packet and the loop tries the next
                                       // header.
                                       throw new IOException("stream closed");
                                    }
                                 }

                                 if (WanStreamHelper.this.listener != null) {
                                    WanStreamHelper.this.listener.onReceived(WanStreamHelper.this.host, head);
                                 }
                              }
                           }
                        } else if (command == 65549) {
                           if (head.dataLength > 0) {
                              if (head.dataLength < bufferSize) {
                                 chunk = new byte[head.dataLength];
                                 new DataInputStream(WanStreamHelper.this.inStream).readFully(chunk);
                                 head.data = new byte[head.dataLength];
                                 System.arraycopy(chunk, 0, head.data, 0, chunk.length);
                                 if (WanStreamHelper.this.listener != null) {
                                    WanStreamHelper.this.listener.onReceived(WanStreamHelper.this.host, head);
                                 }
                              } else {
                                 if (head.data == null || head.data.length < head.dataLength) {
                                    head.data = new byte[head.dataLength];
                                 }
                                 int offset = 0;
                                 int remaining = head.dataLength;

                                 while (remaining > 0 && WanStreamHelper.this.listening && WanStreamHelper.this.socket != null && WanStreamHelper.this.inStream != null) {
                                    if (remaining > bufferSize) {
                                       chunk = new byte[bufferSize];
                                    } else {
                                       chunk = new byte[remaining];
                                    }

                                    int chunkRead = WanStreamHelper.this.inStream.read(chunk);
                                    if (chunkRead > 0) {
                                       System.arraycopy(chunk, 0, head.data, offset, chunkRead);
                                       offset += chunkRead;
                                       remaining -= chunkRead;
                                    } else if (chunkRead < 0) {
                                       throw new IOException("stream closed");
                                    }
                                 }

                                 if (WanStreamHelper.this.listener != null) {
                                    WanStreamHelper.this.listener.onReceived(WanStreamHelper.this.host, head);
                                 }
                              }
                           }
                        } else if (command == CMD_DATA_PACKET) {
                           if (head.dataLength > 0) {
                              if (head.dataLength < bufferSize) {
                                 chunk = new byte[head.dataLength];
                                 new DataInputStream(WanStreamHelper.this.inStream).readFully(chunk);
                                 head.data = new byte[head.dataLength];
                                 System.arraycopy(chunk, 0, head.data, 0, chunk.length);
                                 if (WanStreamHelper.this.listener != null) {
                                    WanStreamHelper.this.listener.onReceived(WanStreamHelper.this.host, head);
                                 }
                              } else {
                                 if (head.data == null || head.data.length < head.dataLength) {
                                    head.data = new byte[head.dataLength];
                                 }
                                 int offset = 0;
                                 int remaining = head.dataLength;

                                 while (remaining > 0 && WanStreamHelper.this.listening && WanStreamHelper.this.socket != null && WanStreamHelper.this.inStream != null) {
                                    if (remaining > bufferSize) {
                                       chunk = new byte[bufferSize];
                                    } else {
                                       chunk = new byte[remaining];
                                    }

                                    int chunkRead = WanStreamHelper.this.inStream.read(chunk);
                                    if (chunkRead > 0) {
                                       System.arraycopy(chunk, 0, head.data, offset, chunkRead);
                                       offset += chunkRead;
                                       remaining -= chunkRead;
                                    } else if (chunkRead < 0) {
                                       throw new IOException("stream closed");
                                    }
                                 }

                                 if (WanStreamHelper.this.listener != null) {
                                    WanStreamHelper.this.listener.onReceived(WanStreamHelper.this.host, head);
                                 }
                              }
                           }
                        }
                     }
                  } else if (head.magic == 1515870810) {
                     WanStreamHelper.this.recvCount++;
                     // The link is dropped on the 101st header in a row with this marker and no
                     // valid packet in between.
                     if (WanStreamHelper.this.recvCount > 100) {
                        WanStreamHelper.this.recvCount = 0;
                        WanStreamHelper.this.stopConnection();
                        LogHelper.i("Thread", "===startRecive exit===  isListening:" + WanStreamHelper.this.listening);
                        if (WanStreamHelper.this.listener != null) {
                           LogHelper.i("Thread", "===socketFailed exit===  socketFailed:" + WanStreamHelper.this.listening);
                           WanStreamHelper.this.listener.onSocketFailed(WanStreamHelper.this.host);
                        }
                     }
                  }

                  LogHelper.i("Thread", "===startRecive  ===  ttt:" + (System.currentTimeMillis() - startTime));
               }
            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         // Reached once listening or running is cleared, usually by stopConnection.
         LogHelper.i("Thread", "===startRecive exit===  isListening:" + WanStreamHelper.this.listening);
      }

      public void stopRunning() {
         this.running = false;
      }
   }

   /**
    * A FIFO of outgoing packets. The queue* methods on caller threads and the write thread both
    * use it, so every method locks on the queue object.
    */
   public class IOCtrlQueue {
      public LinkedList queue;

      public IOCtrlQueue() {
         this.queue = new LinkedList();
      }

      public synchronized boolean isEmpty() {
         return this.queue.isEmpty();
      }

      /**
       * Always appends at the tail. type is only a tag that the write thread logs.
       */
      public synchronized void add(int type, byte[] payload) {
         this.queue.addLast(new IOCtrlSet(type, payload));
      }

      /**
       * Same as add(type, payload); the first argument has no effect on what is stored.
       */
      public synchronized void add(int unused, int type, byte[] payload) {
         this.queue.addLast(new IOCtrlSet(unused, type, payload));
      }

      public synchronized IOCtrlSet poll() {
         // Returns null when the queue is empty, which the write thread takes to mean there is
         // nothing to send on this pass.
         return this.queue.isEmpty() ? null : (IOCtrlSet)this.queue.removeFirst();
      }

      public synchronized void clear() {
         this.queue.clear();
      }

      /**
       * One queued packet. The payload array is stored by reference, so a caller must not change
       * it after queueing.
       */
      public class IOCtrlSet {
         public int type;
         public byte[] payload;

         public IOCtrlSet(int type, byte[] payload) {
            this.type = type;
            this.payload = payload;
         }

         // The first argument is not stored
         public IOCtrlSet(int unused, int type, byte[] payload) {
            this.type = type;
            this.payload = payload;
         }
      }
   }
}
