/*
 * Stand-in for the push service's Android client, which no registry serves. It holds only what
 * the app uses: the broadcast the service sends when a notification is opened, the extras that
 * broadcast carries, and the registration call. Nothing is pushed: a test sends the broadcast
 * the service would send.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.NOTIFICATION_OPENED";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.api.NOTIFICATION_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.api.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.api.EXTRA";

	/** Registers the app with the push service; there is no service here, so it does nothing. */
	public static void init(Context context) {
	}
}
