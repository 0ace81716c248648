/*
 * Runs one round of multicast configuration. start2 stores the uid and key in a ConfigMulticast
 * and starts three threads: two send the full address sequence about every 100 ms, and the third
 * listens on local port 6830 for a fixed 9-byte reply. All three loop on the static volatile
 * running flag, which every instance shares. The flag is cleared by that reply, by searchTask
 * after about 241 s, or by stop(). stop() also closes the socket, which releases a receive that is
 * blocked.
 */
package com.weldarel;

import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;

public class MultiCast {
    public byte[] buffer;
    /**
     * The static group ids are read when start2 builds its ConfigMulticast, so they must be set
     * before that call; later changes do not reach a running round.
     */
    public static int groupIdA ;
    public static int groupIdB ;
    public static int groupIdC ;
    public final int bufferSize = 40000;
    public final int localPort = 6830;
    public final int timeout=2000;
    public final int interval=5000;
    public InetAddress address ;
    public DatagramPacket packet ;
    public ConfigMulticast config;
    public DatagramSocket socket;
    public static volatile Boolean running=false;
    public Thread sendThread;
    public Thread receiveThread;
    public Thread searchThread;

    public void start2(String uid, String key){
        running = true;
        config = new ConfigMulticast(uid,key,groupIdA,groupIdB,groupIdC);
        // This thread starts before the socket below is created, and receiveTask reads socket once
        // when it starts; if socket is still null then, the receive loop ends at once. Only the
        // 200 ms pause lies between the two.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Log.i("fr","启动线程");
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // sendTask and searchTask both call sendQuietly, so two threads send at the same
                // time; receiveTask waits for the device's reply.
                sendThread=new Thread(sendTask);
                searchThread=new Thread(searchTask);
                receiveThread=new Thread(receiveTask);
                sendThread.start();
                searchThread.start();
                receiveThread.start();

            }
        }).start();
        this.buffer = new byte[bufferSize] ;
        this.address = null;
        this.packet = null;
        try{
            // The socket is created unbound so address reuse can be switched on before bind; set
            // after binding, its effect on the bind is not defined.
            this.socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.bind(new InetSocketAddress(localPort));
            socket.setBroadcast(true);
        }catch (SocketException  e){
            e.printStackTrace();
        }
    }
    public Runnable sendTask =new Runnable() {
        @Override
        public void run() {
            while (running){
                try {
                    Thread.sleep(100);
                    if(running){
                        config.sendQuietly();
                    }else {
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    public Runnable searchTask =new Runnable() {
        @Override
        public void run() {

            int ticks=0;
            int seconds=0;
            while (running){
                // seconds rises once per 10 ticks of 100 ms. The loop therefore stops after about 2410
                // ticks, roughly 241 s plus the time spent sending.
                if(seconds>240){
                    Log.i("WQ","----------结束发送线程-----------");
                    // Clearing the shared flag also ends sendTask and, once its current receive
                    // returns, receiveTask.
                    running=false;
                }else {
                    try {
                        Thread.sleep(100);
                        ticks++;
                        if((ticks%10)==0){
                            seconds++;
                        }
                        if(running){
                            Log.i("fr","--------------进入线程-------------");
                            config.sendQuietly();

                        }else {
                            break;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.i("fr","结束发送线程");
        }
    };
    public Runnable receiveTask = new Runnable() {
        @Override
        public void run() {
            // This round's socket: the loop ends once stop() has closed it, even if a new round
            // has set running again.
            DatagramSocket roundSocket = socket;
            while (running && roundSocket!=null && !roundSocket.isClosed()){

                byte[] reply=receive();

                if (reply!=null && reply.length>=9){

                    // reply[6] is masked because Java bytes are signed: 0x94 is stored as -108, so
                    // comparing it unmasked with 0x94 (148) would never match. Bytes past the
                    // ninth are ignored.
                    if((reply[0]==0x06)&&(reply[1]==0x64)&&(reply[2]==0x04)
                            &&(reply[3]==0x18)&&(reply[4]==0x4C)&&(reply[5]==0x4B)
                            &&((reply[6]&0xff)==0x94)&&(reply[7]==0x01)&&(reply[8]==0x00)){
                        running=false;
                        Log.i("fr","收到回复");
                    }
                }
            }
        }
    };


    public void stop(){
        // running is cleared before the interrupts so that woken threads see it false on their
        // next check. An interrupt does not wake a thread blocked in DatagramSocket.receive.
        // Closing the socket makes that receive throw, receive() returns null, and the loop then
        // sees the closed socket.
        running=false;
        if( sendThread != null) {
            sendThread.interrupt();
        }
        if( receiveThread != null) {
            receiveThread.interrupt();
        }
        if( searchThread != null) {
            searchThread.interrupt();
        }
        if (socket!=null){
            socket.close();
            socket=null;
        }
        buffer = null;

    }
    /**
     * Blocks until a datagram arrives, since no timeout is set on the socket. Any IOException,
     * including the one from a socket closed by stop(), becomes null.
     */
    public final byte[] receive(){
        clearBuffer();
        DatagramPacket datagram = new DatagramPacket(buffer, buffer.length);
        try {
            socket.receive(datagram);
        }catch (IOException e){
            e.printStackTrace();
            return null;
        }
        int length = datagram.getLength();
        byte[] data = new byte[length];
        // an empty packet means nothing usable was received
        if (length ==0){
            return null;
        }
        for (int i = 0; i < datagram.getLength(); i++) {
            data[i] = datagram.getData()[i];
        }
        return data;

    }
    public final void clearBuffer() {
        for (int i = 0; i < buffer.length; i++)
            buffer[i] = 0x00;
    }
}
