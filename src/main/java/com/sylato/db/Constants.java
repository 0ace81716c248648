package com.sylato.db;

// App-wide settings shared between the connection code and the data centre.
public class Constants {
    // UID of the gateway the data centre works on; set at gateway login.
    public static String currentGatewayInfoUID;
}
