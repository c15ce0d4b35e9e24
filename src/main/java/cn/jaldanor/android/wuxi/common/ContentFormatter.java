/*
 * Rewrites @{tel:...}, @{NAV:...} and @{MAP:...} tags in message text into HTML buttons whose
 * onclick calls a JavaScript function named by the caller; the off variants delete NAV and MAP
 * tags instead. Each method scans with a regex and rebuilds the text with appendReplacement and
 * appendTail, so text outside the tags is kept as it is. Null or empty input is returned
 * unchanged.
 */
package cn.jaldanor.android.wuxi.common;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ContentFormatter {
	public static String formatCallContent(String fData,String mothedName)
	{
		String repStr="";
		if(fData!=null&&fData.length()>0)
		{
			// Only tags with 7 to 16 digits match; with method name "dial", "@{tel:88886666}"
			// becomes <button class='phone_bg' onclick='dial("88886666");'>88886666</button>.
			Pattern p = Pattern.compile("\\@\\{tel\\:(\\d{7,16})\\}");
			Matcher m = p.matcher(fData);
			StringBuffer sb = new StringBuffer();
			while(m.find())
			{
				repStr=String.format("<button class='phone_bg' onclick='%s(%s);'>%s</button>", mothedName,"\""+ m.group(1)+"\"",m.group(1));
						
				Log.d("repStr", repStr);	
				m.appendReplacement(sb, repStr);
			}
			m.appendTail(sb);
			fData=sb.toString();
			
		}
		
		return fData;
	}
	
	public static String formatNavContent(final String fData,String mothedName)
	{

		String repStr="";
		String str = fData;
        if (str != null) {
                if (str != null && str.length() > 0) {
                		// The reluctant group stops at the first "|digits}", so each tag on a
                		// line is matched on its own.
                		Pattern p = Pattern.compile("\\@\\{NAV\\:(.+?\\|\\d+)\\}");
                        Matcher m = p.matcher(str);
                        StringBuffer sb = new StringBuffer();

                        while (m.find()) {
                        	 // Group 1 holds "name|id"; element 0 is the label and element 1 the
                        	 // numeric id.
                        	 String[] GroupContent=m.group(1).split("\\|");	
                        	// The id is JSON-quoted and then HTML-encoded, so for "@{NAV:Park|42}"
                        	// the attribute reads nav(&quot;42&quot;) and the browser passes
                        	// nav("42") to the script; the label is HTML-encoded as well.
                        	repStr =String.format("<button class='ditudh' onclick='%s(%s);'>导航至<font style='color:#0097f6;'>%s</font>的地图</button>",mothedName,TextUtils.htmlEncode(JSON.toJSONString(GroupContent[1])), TextUtils.htmlEncode(GroupContent[0]));
                        	
                            // quoteReplacement keeps any $ or backslash in the generated markup
                            // from being read as a group reference or an escape.
                            m.appendReplacement(sb,Matcher.quoteReplacement(repStr));
                        }
                        m.appendTail(sb);
                        str = sb.toString();                     
                }
        }
			
		
		return str;
}	
	public static String offFormatNavContent(final String fData,String mothedName)
	{

		String repStr="";
		String str = fData;
        if (str != null) {
                if (str != null && str.length() > 0) {
                		Pattern p = Pattern.compile("\\@\\{NAV\\:(.+?\\|\\d+)\\}");
                        Matcher m = p.matcher(str);
                        StringBuffer sb = new StringBuffer();

                        while (m.find()) {
                        	 String[] GroupContent=m.group(1).split("\\|");	
                        	// An empty format string ignores its arguments, so each NAV tag is
                        	// replaced by nothing: "Go @{NAV:Park|42} now" becomes "Go  now".
                        	repStr =String.format("",mothedName,"\""+ GroupContent[1]+"\"", GroupContent[0]);
                        	
                            m.appendReplacement(sb,repStr);
                        }
                        m.appendTail(sb);
                        str = sb.toString();                     
                }
        }
			
		
		return str;
}	
	
	public static String formatMapContent(final String fData,String mothedName)
	{

		String repStr="";
		String str = fData;
        if (str != null) {
                if (str != null && str.length() > 0) {
                		Pattern p = Pattern.compile("\\@\\{MAP\\:(.+?\\|\\d+)\\}");
                        Matcher m = p.matcher(str);
                        StringBuffer sb = new StringBuffer();

                        while (m.find()) {
                        	 String[] GroupContent=m.group(1).split("\\|");	
                        	// Encoded the same way as the NAV button, but the label asks to view
                        	// the place's position rather than navigate to it.
                        	repStr =String.format("<button class='ditudh' onclick='%s(%s);'>查看<font style='color:#0097f6;'>%s</font>位置</button>",mothedName,TextUtils.htmlEncode(JSON.toJSONString(GroupContent[1])), TextUtils.htmlEncode(GroupContent[0]));
                        	
                            m.appendReplacement(sb,Matcher.quoteReplacement(repStr));
                        }
                        m.appendTail(sb);
                        str = sb.toString();                     
                }
        }
			
		
		return str;
}	
	
	public static String OffFormatMapContent(final String fData,String mothedName)
	{

		String repStr="";
		String str = fData;
        if (str != null) {
                if (str != null && str.length() > 0) {
                		Pattern p = Pattern.compile("\\@\\{MAP\\:(.+?\\|\\d+)\\}");
                        Matcher m = p.matcher(str);
                        StringBuffer sb = new StringBuffer();

                        while (m.find()) {
                        	 String[] GroupContent=m.group(1).split("\\|");	
                        	// As in offFormatNavContent, every MAP tag is deleted from the text.
                        	repStr =String.format("",mothedName,"\""+ GroupContent[1]+"\"", GroupContent[0]);
                        	
                            m.appendReplacement(sb,repStr);
                        }
                        m.appendTail(sb);
                        str = sb.toString();                     
                }
        }
			
		
		return str;
}	
	
	
	public static String formatSpecCallContent(String fData,String mothedName)
	{
		String repStr="";
		if(fData!=null&&fData.length()>0)
		{
			Pattern p = Pattern.compile("\\@\\{tel\\:(\\d{7,16})\\}");
			Matcher m = p.matcher(fData);
			StringBuffer sb = new StringBuffer();
			while(m.find())
			{
				// Quotes and the closing slash are escaped in advance, and fastjson then encodes
				// the whole markup as a JSON string literal before it is substituted.
				repStr=String.format("<button class='phone_bg' onclick='%s(%s);'>%s<\\/button>", mothedName,"\\\""+ m.group(1)+"\\\"\\",m.group(1));
						
				Log.d("repStr", repStr);
				repStr=JSON.toJSONString(repStr);
				
				m.appendReplacement(sb, repStr);
			}
			m.appendTail(sb);
			fData=sb.toString();
			Log.d("FData", fData);
			
		}
		
		return fData;
	}

}
