/*
 * Sends HTTP requests through the Apache HttpClient and returns the body as a string or a stream.
 * It also loads bitmaps, either straight over HttpURLConnection or through a local file cache.
 * Form parameters gathered by addParam go into an instance list, which both POST methods encode
 * with the instance charset; nothing here clears that list, so every later POST on the same
 * instance resends all earlier parameters. The GET path decodes its body in retrieveInputStream
 * with that same charset. The static URL builders and bitmap helpers use no instance state.
 */
package cn.jaldanor.android.wuxi.webapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.jaldanor.android.wuxi.common.FileUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class WebDataApi {
	private static final String TAG = "WebDataGetAPI";

	/**
	 * The only status that postRequest, postRequestNew and postRequestReturnInputStream accept as
	 * success; any other status, including other 2xx codes, yields null.
	 */
	private static final int HTTP_RES_SUCESS_STATUS = 200;
	private static final String USER_AGENT = "Mozilla/4.5";

	/**
	 * Used both to encode POST form parameters and to decode GET bodies in retrieveInputStream, so
	 * setCharset affects later calls of both kinds on this instance.
	 */
	private String charset = "UTF-8";
	/**
	 * Keys are appended, never replaced, so adding the same key twice sends it twice.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();
	private Context context;

	public void addParam(String key, String value) {
		params.add(new BasicNameValuePair(key, value));
	}

	/**
	 * Builds root + actionName + "!" + method + ".action"; for example, "weibo_status" and
	 * "newStatus" give root + "weibo_status!newStatus.action". Neither part is escaped.
	 */
	public static String getWuxiUrl(String actionName, String method) {

		String apiRoot = "http://api.new.example/api/";

		StringBuffer sb = new StringBuffer();

		sb.append(apiRoot).append(actionName).append("!").append(method)
				.append(".action");

		return sb.toString();
	}

	/**
	 * Same pattern as getWuxiUrl, but against a different root.
	 */
	public static String getWuxiTestUrl(String actionName, String method) {

		String apiRoot = "http://api.test.example/api/";

		StringBuffer sb = new StringBuffer();

		sb.append(apiRoot).append(actionName).append("!").append(method)
				.append(".action");

		return sb.toString();
	}

	/**
	 * Same pattern and same root as getWuxiUrl.
	 */
	public static String getLeziyouUrl(String actionName, String method) {

		String apiRoot = "http://api.new.example/api/";

		StringBuffer sb = new StringBuffer();

		sb.append(apiRoot).append(actionName).append("!").append(method)
				.append(".action");

		return sb.toString();
	}

	/**
	 * A fresh client is made on each call. Any exception is caught and turns into a null return
	 * rather than being thrown, and a non-200 status also gives null.
	 */
	public String postRequest(String url) throws Exception {
		long sT = System.currentTimeMillis();
		HttpPost httpPost = new HttpPost(url);
		Log.d(TAG, "do the postRequest,url=" + url);
		String result = null;
		try {
			// An unsupported charset name throws here, so the call ends in null.
			httpPost.setEntity(new UrlEncodedFormEntity(params, this.charset));

			DefaultHttpClient httpClient = new DefaultHttpClient();
			// 连接超时时间设定为10秒
			httpClient.getParams().setParameter("http.connection.timeout", 10000);
			// Socket超时时间设定为10秒
			httpClient.getParams().setParameter("http.socket.timeout", 10000);

			HttpResponse httpResponse = httpClient.execute(httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			Log.d(TAG, "statuscode = " + statusCode);
			if (statusCode == HTTP_RES_SUCESS_STATUS)
				result = EntityUtils.toString(httpResponse.getEntity());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			// Runs on every path, and only after EntityUtils has read the body into result, so the
			// content is already in memory when the connection is released.
			httpPost.abort();
		}
		long eT = System.currentTimeMillis();
		// Logged only when no exception occurred, because the catch block returns first.
		Log.w("网络加载时间", (eT - sT) + "");
		return result;
	}

	/**
	 * Sends a GET to url, so the collected params are not included. Connecting may take up to 3 s
	 * and each read up to 5 s. Failures and non-200 statuses return null.
	 */
	public String postRequestNew(String url) throws Exception {
		long sT = System.currentTimeMillis();
		HttpClient client = new DefaultHttpClient();
		HttpParams httpparams = client.getParams();
		HttpConnectionParams.setConnectionTimeout(httpparams, 3000);
		HttpConnectionParams.setSoTimeout(httpparams, 5000);

		Log.d(TAG, "do the postRequest,url=" + url);
		String result = null;
		try {
			HttpGet get = new HttpGet(url);

			HttpResponse httpResponse = client.execute(get);
			// The entity is taken before the status check but is only read when the status is 200.
			HttpEntity httpEntity = httpResponse.getEntity();
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			Log.d(TAG, "statuscode = " + statusCode);
			if (statusCode == HTTP_RES_SUCESS_STATUS)
				result = EntityUtils.toString(httpEntity);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		long eT = System.currentTimeMillis();

		Log.w("网络加载时间", (eT - sT) + "");
		return result;
	}

	/**
	 * The returned stream may be null (non-200 or failure). The finally block aborts the request
	 * only when no stream is returned.
	 */
	public InputStream postRequestReturnInputStream(String url) throws Exception {
		long sT = System.currentTimeMillis();

		HttpPost httpPost = new HttpPost(url);
		System.out.println(url);
		InputStream inputStream = null;
		try {
			httpPost.setEntity(new UrlEncodedFormEntity(params, this.charset));
			// No timeouts are set on this client, unlike the ones in postRequest and
			// postRequestNew.
			HttpResponse httpResponse = new DefaultHttpClient()
					.execute(httpPost);

			int statusCode = httpResponse.getStatusLine().getStatusCode();
			Log.d(TAG, "statuscode = " + statusCode);
			// The live content stream is handed back unread, so the connection stays open until
			// the caller finishes with it.
			if (statusCode == HTTP_RES_SUCESS_STATUS)
				inputStream = httpResponse.getEntity().getContent();
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (inputStream == null)
				httpPost.abort();
		}
		long eT = System.currentTimeMillis();

		Log.w("网络加载时间", (eT - sT) + "");
		return inputStream;
	}

	public String getCharset() {
		return charset;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public String getRequest(String url) throws Exception {

		// The client is built from empty BasicHttpParams, so no timeouts apply.
		return getRequest(url, new DefaultHttpClient(new BasicHttpParams()));
	}

	/**
	 * Sends a GET with a fixed User-Agent. The status is only logged and never checked, so error
	 * bodies come back as text as well. Exceptions are logged and rethrown wrapped in a new
	 * Exception.
	 */
	public String getRequest(String url, DefaultHttpClient client)
			throws Exception {
		HttpGet getMethod = new HttpGet(url);
		Log.d(TAG, "do the getRequest,url=" + url);
		try {
			getMethod.setHeader("User-Agent", USER_AGENT);

			HttpResponse response = client.execute(getMethod);
			int statusCode = response.getStatusLine().getStatusCode();
			Log.d(TAG, "statuscode = " + statusCode);

			HttpEntity entity = response.getEntity();

			// The body is read completely here, before the finally block aborts the request.
			return retrieveInputStream(entity);
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			throw new Exception(e);
		} finally {
			getMethod.abort();
		}
	}

	/**
	 * Reads the whole entity as text in the instance charset. On a read or encoding error it logs
	 * and returns whatever was read so far.
	 */
	protected String retrieveInputStream(HttpEntity entity) {
		int length = (int) entity.getContentLength();
		if (length <= 0)
			length = 10000;
		StringBuffer stringBuffer = new StringBuffer(length);
		try {
			InputStreamReader inputStream = new InputStreamReader(
					entity.getContent(), charset);
			char[] buffer = new char[length];
			int count;
			// For a 25000-char body of unknown length, each read takes at most 10000 chars, so at
			// least three passes occur; the loop stops when read returns -1.
			while ((count = inputStream.read(buffer, 0, length)) > 0) {
				stringBuffer.append(buffer, 0, count);
			}
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, e.getMessage());
		} catch (IllegalStateException e) {
			Log.e(TAG, e.getMessage());
		} catch (IOException e) {
			Log.e(TAG, e.getMessage());
		}
		return stringBuffer.toString();
	}

	/**
	 * Decodes the image straight from the network stream. It returns null on any exception, and
	 * also when the data is not a decodable image. The stream is closed in finally.
	 */
	public static Bitmap returnBitMap4D(String url) {

		URL myFileUrl = null;
		Bitmap bitmap = null;
		InputStream is = null;
		try {
			myFileUrl = new URL(url);
			FileUtil.getImgLocalPath(url);
			Log.w("path", url);

			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();
			is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

		}

		return bitmap;
	}



	/**
	 * Makes sure a cached copy exists at FileUtil.getBigImgLocalPath(url), downloading it when the
	 * file is missing or empty, then decodes it downsampled. Only isReturn 0 decodes; any other
	 * value returns null after the cache step.
	 */
	public static Bitmap returnBitMap(String url, int isReturn) {
		Bitmap bitmap = null;

		String nativePath = FileUtil.getBigImgLocalPath(url);
		File f = new File(nativePath);
		if (f.exists() && f.isFile() && f.length() > 0)
			Log.w("存在", "---");
		else {
			Log.w("不存\ufffd?下载", "----" + url);
			try {
				FileUtil.downloadForCache(url, nativePath);
			} catch (IOException e) {
				// A failed download is only logged; decoding still runs and yields null if no
				// usable file exists.
				e.printStackTrace();
			}
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension. Files over 1 MiB (1048576 bytes) use 4
		// instead, so a 4000x3000 image decodes at 1000x750.
		options.inSampleSize = 2;

		// f reports the current file, so this length check sees a file written by the download
		// above.
		if (f.exists() && f.isFile() && f.length() > 1024 * 1024)
			options.inSampleSize = 4;

		if (isReturn == 0)
			bitmap = BitmapFactory.decodeFile(nativePath, options);
		return bitmap;
	}

	public static Bitmap returnBitMap(String url) {

		URL myFileUrl = null;
		Bitmap bitmap = null;
		try {
			// relative member header paths are resolved against the api root
			if (!url.contains("http://")) {

				if (url.contains("member_header"))
					url = "http://api.new.example/api/" + url;

				Log.w("url", url);
			}

			myFileUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) myFileUrl
					.openConnection();
			conn.setDoInput(true);
			conn.connect();

			InputStream is = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}
}
