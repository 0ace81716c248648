package com.shix.echo;

// Stand-in for the audio library's listener of recorded audio.
public interface AudioRecordResult {
    void AudioRecordData(byte[] data, int len);
}
