/*
 * The bytes are always swapped, whatever the host order: 0x01020304 becomes 0x04030201.
 */
package com.sylato.calvanix.util;

public class ByteUtil {

    /** Host to network order: the int's bytes reversed. */
    public static int htonl(int value) {
        return Integer.reverseBytes(value);
    }
}
