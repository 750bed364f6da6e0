/*
 * Fetches a text file from the server and parses it into an UpdataInfo holding version,
 * description and download URL. getUpDateInfo reads the whole response with line breaks dropped,
 * splits it on '&', and caches the result in updateInfo before returning it.
 */
package com.belveza.customs.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateInfoService {

	Context context;
	ProgressDialog progressDialog;
	Handler handler;
	UpdataInfo updateInfo;
	
	
	public UpdateInfoService(Context context) {
		this.context = context;
	}
	
	public UpdataInfo getUpDateInfo() throws Exception{
		
		String path= GetServerUrl.getUrl() + "/update.txt";
		URL url;
		HttpURLConnection conn;
		BufferedReader buf=null;
		StringBuffer sb=new StringBuffer();
		String msg=null;
		try {
			url = new URL(path);
			conn = (HttpURLConnection) url.openConnection();
			
			buf= new BufferedReader( new InputStreamReader(conn.getInputStream()) );
	        // readLine strips line terminators, so a multi-line file is joined into one string
	        // before splitting.
	        while( ( msg = buf.readLine() ) != null ){  
	            sb.append( msg );  
	        }
			
		} catch (Exception e) {
			e.printStackTrace();
			// Read failures are logged and rethrown; the finally block still closes the reader.
			throw e;
		}
		finally
		{
			try {
				if (buf!=null){buf.close();}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// expected format: "...&version&description&url"
		String result=sb.toString();
		UpdataInfo info = new UpdataInfo();
		info.setVersion(result.split("&")[1]);
		info.setDescription(result.split("&")[2]);
		info.setUrl(result.split("&")[3]);
		updateInfo=info;
		return updateInfo;
	}
}
