package com.shix.echo;

// Stand-in for the audio library's buffered frame: its head and its PCM.
public class CustomBufferData {
    public CustomBufferHead a;
    public byte[] b;
}
