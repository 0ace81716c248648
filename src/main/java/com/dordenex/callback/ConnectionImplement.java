/*
 * Records connection status reports for a camera identified by uid and reacts to each new status,
 * either by starting the device login or by passing the status to one listener. getInstance
 * creates one shared instance on first use, and setmCallback sets the listener that later reports
 * go to. Reports that arrive before a listener is set are only logged. A report whose status
 * equals the camera's current connectState is dropped, so repeated identical reports cause no
 * login and no listener call.
 */
package com.dordenex.callback;

import com.tutk.IOTC.Camera;
import com.tutk.IOTC.ChannelManagement;
import com.tutk.IOTC.MyCamera;
import com.dordenex.callback.iface.ConnectionInterface;
import com.dordenex.utils.LogHelper;

public class ConnectionImplement implements ConnectionInterface {
    private static ConnectionImplement manager = null;

    /**
     * The whole method is synchronized on the class, so the null check and the creation run under
     * one lock. The first call creates the instance and every later call returns that same object.
     */
    public synchronized static ConnectionImplement getInstance() {
        if (null == manager) {
            synchronized (ConnectionImplement.class) {
                manager = new ConnectionImplement();
            }
        }
        return manager;
    }

    /**
     * Frame 0 of a fresh exception's stack trace is this method itself, so index 2 is the caller
     * of the method that called getLogInfo. The prefix therefore names that outer call site with
     * its file, method, line and thread id.
     */
    private static final String getLogInfo(String log) {
        StackTraceElement element = new Exception().getStackTrace()[2];
        return String.format("File:%s, Function:%s, Line:%d, ThreadId:%d, %s",
                element.getFileName(), element.getMethodName(), element.getLineNumber(),
                Thread.currentThread().getId(), log);
    }

    /**
     * The single listener. Setting a new one replaces the old one, and null stops all hand-on.
     */
    private ConnectionInterface mCallback = null;

    public ConnectionInterface getCallback() {
        if (null != mCallback)
            return mCallback;
        else {
            return null;
        }
    }

    public void setmCallback(ConnectionInterface mCallback) {
        this.mCallback = mCallback;
        LogHelper.d("    setmCallback    ConnectionInterface callback:"+mCallback);
    }


    private int lastState = -1;

    @Override
    public void startClientCallback(int status, String uid, boolean flag, long message) {
        // The listener is read once into a local, so the null check and the later call use the
        // same object even if setmCallback runs in between.
        ConnectionInterface callback = getCallback();
        LogHelper.d("   startClientCallback   uid:"+uid+"   callback:"+callback);
        if (LogHelper.isLog) {
            // Index 2 skips this method (frame 0) and its direct caller (frame 1), so the log
            // names the code one level further out.
            StackTraceElement element = new Exception().getStackTrace()[2];
            String logInfo = String.format("File:%s, Function:%s, Line:%d, ThreadId:%d ",
                    element.getFileName(), element.getMethodName(), element.getLineNumber(),
                    Thread.currentThread().getId());
            LogHelper.d(logInfo + "   startClientCallback   uid:"+uid+"    message:"+status+"   result:"+message);
        }
        // With no listener set, the camera state is still recorded and status 10 still starts the
        // device login; only the hand-on to the listener is skipped.
        if (null == callback) {
            LogHelper.d(" ERROR  startClientCallback   uid:"+uid+"   callback:"+callback);
        }

        // Only a uid known to ChannelManagement is acted on; a report for an unknown uid is only
        // logged.
        MyCamera camera = ChannelManagement.getInstance().getexistCamera(uid);
        if(camera != null)
        {
            // connectState is written before any action, so a repeat of the same status, even one
            // that arrives during a login, finds the state already set and is dropped.
            if(camera.connectState != status)
            {
                camera.connectState = status;

                // Status 10 starts the device login and is not passed to the listener here. Every
                // other new status is passed on unchanged to the listener, when one is set.
                if (status == Camera.CONNECTION_STATE_CONNECTED) {
                    /**NOTE: 设备连接成功，需要加登陆设备的操作*/
                    ChannelManagement.getInstance().loginDevice(uid);
                } else if (callback != null) {
                    LogHelper.d("   startClientCallback   uid:" + uid + " >>>>>登录登陆   message:" + status + "   result:" + message);
                    callback.startClientCallback(status, uid, flag, message);
                }
            }
        }
    }
}
