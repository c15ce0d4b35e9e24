/*
 * String helpers for a line-based JSON stream and for tagged message text: one reads a line and
 * maps it either to the JSON text or to a status word, and the others reduce @{tel:...} and
 * @{LINK:...} markers to plain text.
 */
package cn.jaldanor.android.wuxi.common;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonFunction {
	/**
	 * 将输入流转换为字符串
	 */
	public static String InputStreamToString(InputStream is) throws IOException {
		String line=null;
		try {
			StringBuffer sb = new StringBuffer();
	        // At end of stream readLine returns null, and StringBuffer appends it as the text
	        // "null", which the check below maps to "break". Any other line not wrapped in braces,
	        // blank ones included, becomes "continue", and a line such as {"a":1} is returned
	        // unchanged.
	        sb.append(readLine(is));
	        line = sb.toString();
	        Log.e("line", line);
	        if(line==null||line.trim().equals("")
	        		||!line.startsWith("{")
	        		||!line.endsWith("}"))
	        {
	        	if(line!=null&&!line.equals("null"))
	        		line="continue";
	        	else
	        		line="break";
	        }
		} catch (Exception e) {
			// Known socket errors are mapped to status words by their exact message text; a null
			// message falls through to "continue".
			if ("Socket closed".equals(e.getMessage())) {
				line = "break";
			} else if ("Connection reset by peer".equals(e.getMessage())){
				line = "connectionResetByPeer";
			} else if ("Connection timed out".equals(e.getMessage())){
				line = "connectionTimedOut";
			} else {
				e.printStackTrace();
				System.out.println(e.getMessage());
				line = "continue";
			}
		}
		return line;
	}

	/**
	 * Reads one byte at a time up to a newline, dropping the newline and one trailing carriage
	 * return; returns null only when the stream ends before any byte is read. Bytes are decoded
	 * with the platform default charset.
	 */
	private static String readLine(InputStream is) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int b;
		while ((b = is.read()) != -1 && b != '\n') {
			buf.write(b);
		}
		if (b == -1 && buf.size() == 0) {
			return null;
		}
		String s = buf.toString();
		return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
	}
	
	public static String formatCallContent(String fData)
	{
		String repStr="";
		if(fData!=null&&fData.length()>0)
		{
			// Each @{tel:...} tag with 7 to 16 digits becomes its bare digits, so "call
			// @{tel:12345678}" turns into "call 12345678"; tags with shorter or longer numbers are
			// left as they are.
			Pattern p = Pattern.compile("\\@\\{tel\\:(\\d{7,16})\\}");
			Matcher m = p.matcher(fData);
			StringBuffer sb = new StringBuffer();
			while(m.find())
			{
				repStr=String.format("%s", m.group(1));
						
				Log.d("repStr", repStr);	
				m.appendReplacement(sb, repStr);
			}
			m.appendTail(sb);
			fData=sb.toString();
			
		}
		
		return fData;
	}

	public static String formatLinkContent(String fData)
	{
		if(fData!=null&&fData.length()>0)
		{
			// Every closing brace in the text is removed, not only those that end link tags;
			// "@{LINK:abc}" becomes "abc".
			fData=fData.replace("@{LINK:", "");
			fData=fData.replace("}", "");
		}
		
		return fData;
	}

}
