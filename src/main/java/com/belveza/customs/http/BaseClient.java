/*
 * Sends requests to the service through one shared AsyncHttpClient. Each URL is built from
 * GetServerUrl.getUrl() plus a path, and a connectivity check is offered for callers to run first.
 */
package com.belveza.customs.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belveza.customs.update.GetServerUrl;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 向海关服务发送请求
 */
public class BaseClient {

	private static AsyncHttpClient client = new AsyncHttpClient();

	/**
	 * 调用服务的name方法
	 */
	public static void post(String name, RequestParams params, AsyncHttpResponseHandler handler) {
		// The URL is the base URL, a slash and name, so name "x" posts to base/x; the result is
		// delivered asynchronously to handler.
		client.post(GetServerUrl.getUrl() + "/" + name, params, handler);
	}

	/**
	 * 化验状态查询
	 */
	public static void post2(RequestParams params, AsyncHttpResponseHandler handler) {
		client.post(GetServerUrl.getUrl() + "/labStatus", params, handler);
	}

	/**
	 * 网络是否可用
	 */
	public static boolean isConnect(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns false instead of failing when there is no ConnectivityManager or no active
		// network.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
