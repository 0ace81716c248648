package com.shix.echo;

// Stand-in for the audio library's frame head: a start code, the size in bytes, the timestamp.
public class CustomBufferHead {
    public int a;
    public int b;
    public long c;
}
