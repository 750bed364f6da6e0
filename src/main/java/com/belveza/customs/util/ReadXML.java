/*
 * Extracts the text of an XML response whose body is JSON.
 */
package com.belveza.customs.util;

import android.util.Xml;

import java.io.StringReader;

import org.xmlpull.v1.XmlPullParser;

/**
 * 服务返回XML，其文本内容为JSON
 */
public class ReadXML {

	/**
	 * 取出XML文档中的文本
	 */
	public String xmlElements(String xml) {
		StringBuilder text = new StringBuilder();
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(new StringReader(xml));
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Every text event is appended, including whitespace between elements, and only
				// the two ends are trimmed; <r>{"a":1}</r> yields {"a":1}.
				if (eventType == XmlPullParser.TEXT) {
					text.append(parser.getText());
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			// On a parse error the text gathered so far is still returned. A null xml makes the
			// StringReader fail, so the result is an empty string.
			e.printStackTrace();
		}
		return text.toString().trim();
	}
}
