/*
 * Handles JPush broadcasts by forwarding their extras to MsgInfoActivity. An opened notification
 * launches the activity directly. A custom message becomes a system notification that launches it
 * when tapped. Any other action is ignored.
 */
package com.obvevex.xdfoode.model.home.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import cn.jpush.android.api.JPushInterface;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.model.home.activities.MsgInfoActivity;

public class MyReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent received) {
		// All extras are copied into the new intent, so MsgInfoFragment can read the push fields
		// from it.
		Bundle bundle = received.getExtras();
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// NEW_TASK is required because the activity is started from a receiver context, not from
		// an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setClass(context, MsgInfoActivity.class);
		// 点击通知时直接打开详情，收到自定义消息时自行弹出通知
		if (received.getAction().equals(JPushInterface.ACTION_NOTIFICATION_OPENED)) {
			context.getApplicationContext().startActivity(intent);
		} else if (received.getAction().equals(JPushInterface.ACTION_MESSAGE_RECEIVED)) {
			 // The message text is used as both the content text and the content info.
			 String message=bundle.getString(JPushInterface.EXTRA_MESSAGE);  
			 NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			 Notification n = new NotificationCompat.Builder(context)
			 .setSmallIcon(R.drawable.ic_launcher)
			 .setTicker("showNormal")
			 .setContentInfo(message)
			 .setContentTitle("示例商城")
			 .setContentText(message)
			 .setAutoCancel(true)
			 .setDefaults(Notification.DEFAULT_ALL)
			 .getNotification();
			 // Request code 1 with FLAG_UPDATE_CURRENT makes a newer message replace the extras in
			 // the existing pending intent.
			 n.contentIntent=PendingIntent.getActivity(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			 n.flags|=Notification.FLAG_AUTO_CANCEL;
			 // The fixed id 1 makes each new message replace the previous notification instead of
			 // adding another.
			 manager.notify(1,n);
		}
	}

}
