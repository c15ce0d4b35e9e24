/*
 * Posts form fields and an optional file to a URL as a hand-built multipart/form-data body. It
 * writes one part per non-null field, then the file part streamed in 8 KB chunks, then the closing
 * boundary. The result only reports whether the response code was 200; the response body is never
 * read.
 */
package cn.jaldanor.android.wuxi.common;

import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 以 multipart/form-data 提交表单和文件
 */
public class SocketHttpRequester {

	/**
	 * Marks every part; it must not occur inside any field value or file content.
	 */
	private static final String BOUNDARY = "----WuxiFormBoundary7MA4YWxkTrZu0gW";

	/**
	 * 提交成功（HTTP 200）返回 true；file 可以为 null
	 */
	public static boolean post(String path, Map<String, String> params, FormFile file) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
		DataOutputStream out = new DataOutputStream(conn.getOutputStream());
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				// Fields with null values are left out of the body entirely.
				if (entry.getValue() == null) {
					continue;
				}
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
						+ "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
			}
		}
		// The file part is skipped when either the FormFile or its file is null.
		if (file != null && file.getFile() != null) {
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getParamName()
					+ "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType()
					+ "\r\n\r\n").getBytes("UTF-8"));
			InputStream in = new FileInputStream(file.getFile());
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		// The trailing "--" ends the multipart body; the server needs it to know the last part is
		// complete.
		out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
		out.flush();
		out.close();
		int code = conn.getResponseCode();
		conn.disconnect();
		// Any other status, including other 2xx codes, yields false.
		return code == HttpURLConnection.HTTP_OK;
	}
}
