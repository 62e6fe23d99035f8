/*
 * Reports the stored push message as clicked through the tracking API, using the application
 * context reached through the owning MessagePushHandler.
 */
package cn.zenmelia.weather;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

class TrackClickTask implements Runnable {
    private final UMessage msg;
    final MessagePushHandler handler;
    
    TrackClickTask(MessagePushHandler messagepushhandler, UMessage umessage) {
        handler = messagepushhandler;
        msg = umessage;
    }

    public void run() {
        UTrack.getInstance(handler.application.getApplicationContext()).trackMsgClick(msg);
    }
}
