/*
 * A single callback whose flag is the only result reported.
 */
package com.calvanix.callback;

// Listener for the delete-all-data result.
public interface DeleteAllDataInterface {
    void delallDataCallBack(boolean success);
}
