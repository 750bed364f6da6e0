/*
 * Reacts only to JPush notification-opened broadcasts by starting AttentionResultActivity with all
 * of the notification's extras copied over.
 */
package com.belveza.customs.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.belveza.customs.ui.AttentionResultActivity;

import cn.jpush.android.api.JPushInterface;

/**
 * 用户打开推送通知时，显示通知附带的化验状态
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Intent i = new Intent(context, AttentionResultActivity.class);
			i.putExtras(intent.getExtras());
			// A receiver's context is not an Activity, and Android needs a new task to start an
			// activity from such a context.
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
	}
}
