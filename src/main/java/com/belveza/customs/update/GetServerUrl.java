package com.belveza.customs.update;

public class GetServerUrl {
	static String url="http://203.0.113.1:8123";

	public static String getUrl()
	{
		return url;
	}
	
}
