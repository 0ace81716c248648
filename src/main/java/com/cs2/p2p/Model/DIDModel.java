package com.cs2.p2p.Model;

/** P2P settings. */
public class DIDModel {
    /** The P2P library's init string (the servers it asks); set by the app before Init. */
    public static String initString = "";
}
