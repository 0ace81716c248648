/*
 * One int code arrives per call, with no message text.
 */
package com.calvanix.callback;

// Listener for error codes pushed by the data layer (e.g. -100001, malformed summary).
public interface Push_ErrorMessageInterface {
    void push_ErrorMessage(int errorCode);
}
