/*
 * Encodes a uid and a key into a series of multicast destination addresses and sends one 8-byte
 * zero packet to each on port 6840, so the data rides in the addresses rather than the payload.
 * sendPackets builds the list in a fixed order: three fixed header addresses, then one carrying
 * both byte lengths, then one per byte position pairing a uid byte with a key byte, and last one
 * from the XOR checksum. uidLength, keyLength, maxLength and checksum are recomputed on every
 * call, and the static networkInterface is shared by all instances.
 */
package com.weldarel;

import android.util.Log;

import com.sylato.calvanix.util.ByteUtil;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.ArrayList;

public class ConfigMulticast {
    public int groupId ;
    public int groupIdB ;
    public int groupIdC ;
    public int uidLength=0 ;
    public int keyLength = 0;
    public int maxLength;
    public InetAddress groupAddress;
    public String uid;
    public String key;
    public final int port =6840;
    public final int timeout=2000;
    public final int pauseMs=5000;
    public int checksum=0;
    /** The interface the groups are sent on; null = the system's choice (tests: loopback). */
    public static NetworkInterface networkInterface;
    public ConfigMulticast(String uid, String key,int groupId,int groupIdB,int groupIdC) {
        this.uid =uid;
        this.key = key;
        this.groupId =groupId;
        this.groupIdB = groupIdB;
        this.groupIdC =groupIdC;

    }


    public void sendPackets() throws Exception {
        InetAddress multicastGroup = InetAddress.getByName("224.0.0.111");

        // The MulticastSocket constructor turns on address reuse before binding, which lets two
        // threads run this at once on the same local port 6840.
        try (MulticastSocket socket = new MulticastSocket(port)) {
            ArrayList<InetAddress>  inetAddresses= new ArrayList<>();

            if (networkInterface != null) socket.setNetworkInterface(networkInterface);
            socket.joinGroup(multicastGroup);
            byte[] payload = new byte[8];

            for (int i=0;i<8;i++){
                payload[i]=0x00;
            }
            // uidLength and keyLength count bytes in the platform charset.
            uidLength =uid.getBytes().length;
            keyLength = key.getBytes().length;
            int indexB=1;
            int indexC=2;
            int group =3;

            inetAddresses.add(InetAddress.getByName(formatAddress(0,72,53)));

            inetAddresses.add(InetAddress.getByName(formatAddress(indexB,104,43)));
            inetAddresses.add(InetAddress.getByName(formatAddress(indexC,92,49)));

            // Address 3 carries both lengths; e.g. a uid of 20 bytes and a key of 8 gives
            // 224.3.20.8.
            inetAddresses.add(InetAddress.getByName(buildAddressFromParts(group,uidLength,keyLength)));
            maxLength=Math.max(uidLength,keyLength);
            checksum=0;
            // XOR runs over byte positions up to the longer string, with the shorter one padded by
            // 0; e.g. uid bytes 0x41,0x42 and key byte 0x43 give 0x41^0x43^0x42 = 0x40. Bytes are
            // masked to 0..255, so the checksum stays in 0..255 and fits one address octet.
            for (int i=0;i<maxLength;i++){
                int uidChar = 0;
                if(i<uid.getBytes().length){
                    uidChar = uid.getBytes()[i]&0xff;
                }
                int keyChar = 0;
                if(i<keyLength){
                    keyChar =key.getBytes()[i]&0xff;
                }
                checksum = checksum ^ uidChar ^keyChar;
            }
            // uid needs at least 8 characters. A shorter one makes substring throw, and the catch
            // below ends the call before any packet is sent.
            // the last 8 characters of the uid are replaced by the checksum in network byte order
            String uidWithChecksum = String.format("%s%08x",uid.substring(0,uid.length()-8),ByteUtil.htonl(checksum));
            for(int i=0;i<maxLength;i++){
                int uidChar = 0;
                if(i<uidWithChecksum.getBytes().length){
                    uidChar = uidWithChecksum.getBytes()[i]&0xff;
                }
                int keyChar = 0;
                if(i<keyLength){
                    keyChar =key.getBytes()[i]&0xff;
                }
                // Position i goes to 224.(i+4).uidByte.keyByte, with 0 standing in for a string
                // that has run out of bytes.
                inetAddresses.add(InetAddress.getByName(buildAddress(i+4,uidChar,keyChar)));
            }

            inetAddresses.add(InetAddress.getByName(buildHashAddress(checksum)));

            // Sends in list order. A failing send jumps to the catch, so addresses already sent
            // stay sent and the rest are skipped for this call.
            for(int i=0;i<inetAddresses.size();i++){
                InetAddress inetAddress = inetAddresses.get(i);
                DatagramPacket packet = new DatagramPacket(payload,8,inetAddress,port );
                socket.send(packet);
                Log.i("fr","发送数据"+i+inetAddress.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * sendPackets catches errors from its own try block; this wrapper also covers what is thrown
     * before it, the lookup of 224.0.0.111.
     */
    public void sendQuietly(){
        try {
            sendPackets();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other builders, the second octet comes from a field, groupIdB; e.g. groupIdB 5,
     * indexB 1 and uidLength 10 give 224.5.1.10.
     */
    public String buildAddressB(int indexB, int uidLength) {
        return "224." + groupIdB + "." + indexB + "." +uidLength;
    }
    public String buildAddressA(int indexC, int uidLength) {
        return "224." + groupIdC + "." + indexC + "." +uidLength;
    }

    public void release(){

    }
    public String buildAddress(int indexA, int uidLength, int keyLength) {
        return "224." + indexA + "." + uidLength + "." + keyLength;
    }
    public String buildAddressFromParts(int indexA, int uidLength, int keyLength) {
        return "224." + indexA + "." + uidLength + "." + keyLength;
    }
    /**
     * The last octet is checksum^0x1f, since 1^0x40^0x5e = 0x1f; e.g. checksum 0x40 (64) gives
     * 224.64.64.95.
     */
    public final String buildHashAddress(int checksum){

        return                 "224."
                + 64+"." +
                +checksum +"."
                + (checksum^1^0x40^0x5e);

    }
    public final String formatAddress(int indexA, int uidLength, int keyLength) {
        return "224." + indexA + "." + uidLength + "." + keyLength;
    }
}
