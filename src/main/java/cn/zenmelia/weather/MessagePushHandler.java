/*
 * Customizes incoming push messages. A custom message leads to a TrackClickTask, posted to the
 * application's main looper, which reports that message as clicked. For builder_id 1 the
 * notification uses a custom RemoteViews layout with title, text and a bitmap drawn by
 * WeatherApplication; any other builder_id falls back to the library's default notification.
 */
package cn.zenmelia.weather;

import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.widget.RemoteViews;

import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

/**
 * Tracks custom messages and draws notifications of builder 1 with a custom
 * layout.
 */
class MessagePushHandler extends UmengMessageHandler {
    final WeatherApplication application;
    
    MessagePushHandler(WeatherApplication weatherapplication) {
        super();
        application = weatherapplication;
    }

    public void dealWithCustomMessage(final Context context, final UMessage msg) {
        // Built on the application's main looper, so the tracking call runs on the main thread
        // whichever thread delivered the message.
        Handler handler = new Handler(application.getMainLooper());
        handler.post(new TrackClickTask(this, msg));
    }

    public Notification getNotification(Context context, UMessage msg) {
        Notification notification;
        switch (msg.builder_id) {
        case 1:
            android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
            RemoteViews myNotificationView = new RemoteViews(context.getPackageName(), R.layout.notification_view);
            myNotificationView.setTextViewText(R.id.notification_title, msg.title);
            myNotificationView.setTextViewText(R.id.notification_text, msg.text);
            // The image spans the screen width at styles.height pixels and holds the title, text
            // and current time.
            myNotificationView.setImageViewBitmap(R.id.notification_large_icon,
                    application.drawNotificationBitmap(context,R.drawable.cloudy_1_bg, msg.title, msg.text));

            builder.setContent(myNotificationView);
            // Auto-cancel removes the notification when the user taps it.
            builder.setAutoCancel(true);
            notification = builder.build();

            // The custom layout is also written to the built notification's contentView field, so
            // that field holds it after build.
            notification.contentView = myNotificationView;
            break;
        default:
            notification = super.getNotification(context, msg);
            break;
        }

        return notification;
    }
}
