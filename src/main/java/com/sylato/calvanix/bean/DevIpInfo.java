/*
 * The constructor slices out each text field and stops it at its first NUL, so an address that
 * fills all 16 bytes still decodes. AVIOCTRLDEFs.IpcInfo.setNetWorkInfo writes the same fields
 * back in the same order, so a decoded record can be edited and sent again.
 */
package com.sylato.calvanix.bean;

import com.sylato.calvanix.util.StringUtils;
import com.tutk.IOTC.Packet;

import java.io.Serializable;
import java.util.Arrays;

/** A device's network settings. */
public class DevIpInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    // 72 B, as the set request: ipAddress, subNetMask, gateway, dns as text[16] each, then int fgDhcp, int iCurLinkType
    public String ipAddress;
    public String subNetMask;
    public String gateway;
    public String dns;
    public int fgDhcp;
    public int iCurLinkType;

    public DevIpInfo(byte[] data) {
        ipAddress = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 0, 16));
        subNetMask = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 16, 32));
        gateway = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 32, 48));
        dns = StringUtils.getStringFromByte(Arrays.copyOfRange(data, 48, 64));
        fgDhcp = Packet.byteArrayToInt_Little(data, 64);
        iCurLinkType = Packet.byteArrayToInt_Little(data, 68);
    }
}
