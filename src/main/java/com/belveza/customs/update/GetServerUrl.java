/*
 * Returns the server base URL; the customs.server.url system property overrides the default.
 */
package com.belveza.customs.update;

public class GetServerUrl {
	static String url="https://203.0.113.1:8123";

	public static String getUrl()
	{
		// 系统属性customs.server.url可指向本机的服务
		return System.getProperty("customs.server.url", url);
	}
	
}
