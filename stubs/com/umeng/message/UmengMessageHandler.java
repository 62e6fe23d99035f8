/* Stand-in for Umeng's push SDK: the handler of arriving messages, with its default notification. */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

	public void dealWithCustomMessage(Context context, UMessage msg) {
	}

	/** A plain notification with the message's title and text. */
	public Notification getNotification(Context context, UMessage msg) {
		return new Notification.Builder(context).setContentTitle(msg.title)
				.setContentText(msg.text).setSmallIcon(android.R.drawable.stat_notify_chat).build();
	}
}
