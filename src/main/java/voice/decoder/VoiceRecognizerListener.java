/*
 * Start and end callbacks with a time in seconds; the end adds status and message.
 */
package voice.decoder;

// Listener for the start and end of a voice recognition.
public interface VoiceRecognizerListener {
    void onRecognizeStart(float seconds);

    void onRecognizeEnd(float seconds, int status, String message);
}
