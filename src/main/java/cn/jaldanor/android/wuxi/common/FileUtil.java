/*
 * Static helpers that save remote files under an app folder on external storage (or the data
 * directory when it isn't mounted), build local cache paths from URLs, and load, shrink, copy,
 * read and delete those files. Most download helpers share one pattern: open a URLConnection,
 * create missing parent folders, copy the stream in small buffers, and delete the partial file
 * before rethrowing an IOException. The two resumable downloaders first ask the server for the
 * total size, then send a Range header from the current local length and write through a
 * RandomAccessFile. The path builders all start from getAppRootPath, so changing that root moves
 * every cached image, audio clip and log file.
 */
package cn.jaldanor.android.wuxi.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.activity.MemberDownloadActivity;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;

@SuppressWarnings("unused")
/**
 * 檔案操作工具
 * **/
public class FileUtil {
	
	/**
	 * 下載
	 * @param downloadUrl
	 * @param localFilePath
	 * @throws IOException
	 */
	public static boolean download(String downloadUrl, String localFilePath ,String fileLength) throws IOException {
		// The File is created before the try so the catch block can delete a half-written download
		// on IOException.
		File file = new File(localFilePath);
		try {
			URL url = new URL(downloadUrl);
			URLConnection urlConn = url.openConnection();
			urlConn.setDoOutput(true);
			urlConn.connect();
			InputStream iStream = urlConn.getInputStream();
			if (iStream == null) {
				throw new RuntimeException("stream is null");
			}
			// Parent folders are created only after the stream opened, so a failed connection
			// leaves no empty folders.
			if (file.getParentFile().exists() == false) {
				file.getParentFile().mkdirs();
			}
			if (file.exists() == false)
				file.createNewFile();
			
			// 准备下載文件
			long newFileLength = 0;
			FileOutputStream fos = new FileOutputStream(file);
			byte buffer[] = new byte[512];
			int leng = 0;
			while ((leng = iStream.read(buffer)) > 0) {
				fos.write(buffer, 0, leng);
				newFileLength += leng; // 文件長度自增
			}
			fos.close();
			iStream.close();
		} catch (IOException e) {
			// 刪除文件
			if (file.exists())
				file.delete();
			throw e;
		}
		// Success means the saved size, as decimal text, equals the trimmed expected length; for
		// example 2048 bytes matches "2048 " but not "2,048". fileLength must not be null.
		return Long.toString(file.length()).equals(fileLength.trim())?true:false;
	}
	
	public static void download(String downloadUrl, String localFilePath) throws IOException {
		File file = new File(localFilePath);
		try {
			// Backslashes in the URL are turned into forward slashes, so a path like a\b.jpg is
			// requested as a/b.jpg.
			URL url = new URL(downloadUrl.replace("\\", "/"));
			URLConnection urlConn = url.openConnection();
			urlConn.setDoOutput(true);
			urlConn.connect();
			InputStream iStream = urlConn.getInputStream();
			if (iStream == null) {
				throw new RuntimeException("stream is null");
			}
			if (file.getParentFile().exists() == false) {
				file.getParentFile().mkdirs();
			}
			if (file.exists() == false)
				file.createNewFile();
			
			// 准备下載文件
			long newFileLength = 0;
			FileOutputStream fos = new FileOutputStream(file);
			byte buffer[] = new byte[512];
			int leng = 0;
			while ((leng = iStream.read(buffer)) > 0) {
				fos.write(buffer, 0, leng);
				newFileLength += leng; // 文件長度自增
			}
			fos.close();
			iStream.close();
		} catch (IOException e) {
			// 刪除文件
			if (file.exists())
				file.delete();
			throw e;
		}
	}
	
	/**
	 * A null URL makes this a no-op, and an existing non-empty file counts as already cached, so
	 * no request is made.
	 */
	public static void downloadForCache(String downloadUrl, String localFilePath) throws IOException {
		if (downloadUrl != null){
			downloadUrl = downloadUrl.trim();
		URL url = new URL(downloadUrl);
			File file = new File(localFilePath);
			Log.w("local",localFilePath+file.exists());
			if ((file.exists()&&file.isFile()&&file.length()>0)) return;	
			Log.v("local", file.exists()+"");
			// Bytes go to a sibling ".temp" file and are renamed only after the whole stream is
			// copied, so an interrupted download never leaves a partial file at the final path.
			File file_temp = new File(localFilePath+".temp");
			try {
				URLConnection urlConn = url.openConnection();
				urlConn.setDoInput(true);
				urlConn.connect();
				Log.v("try", "line 157_____~___~__~++_~");
				InputStream iStream = urlConn.getInputStream();
				Log.v("iStream", "~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
				if (iStream == null) {
					Log.v("iStream", "iStream==null");
					throw new RuntimeException("stream is null");
				}
				if (file_temp.getParentFile().exists() == false) {
					file_temp.getParentFile().mkdirs();
				}
				
				file_temp.createNewFile();
				// 准备下載文件
				FileOutputStream fos = new FileOutputStream(file_temp);
				byte buffer[] = new byte[1024];
				int leng = 0;
				while ((leng = iStream.read(buffer)) > 0) {
					fos.write(buffer, 0, leng);
				}
				fos.close();
				iStream.close();
				File file2 = new File(localFilePath);
				// A failed rename is only logged; the temp file then stays and the next call
				// downloads again.
				if(file_temp.renameTo(file2)) {	
					Log.w("reName", "true");
				}
			} catch (IOException e) {
				// 刪除文件
				if (file_temp.exists())
					file_temp.delete();
				Log.w("exxxx",e.toString());
				throw e;
			}		
		}
	}
	
	public static void download(String downloadUrl, String localFilePath,ProgressBar progressBar) throws IOException {

		URL url = new URL(downloadUrl);
		File file = new File(localFilePath);
		try {
			URLConnection urlConn = url.openConnection();
			urlConn.setDoOutput(true);
			urlConn.connect();
			InputStream iStream = urlConn.getInputStream();
			// The server's Content-Length becomes the progress maximum; it is -1 when the server
			// sends none.
			int totalSize = urlConn.getContentLength();
			if (iStream == null) {
				throw new RuntimeException("stream is null");
			}
			if (file.getParentFile().exists() == false) {
				file.getParentFile().mkdirs();
			}
			if (file.exists() == false)
				file.createNewFile();
			
			// 准备下載文件
			long newFileLength = 0;
			FileOutputStream fos = new FileOutputStream(file);
			byte buffer[] = new byte[1024];
			int leng = 0;
			progressBar.setMax(totalSize);
			progressBar.setProgress(0);
			Log.w("totalSize",totalSize+"");
			while ((leng = iStream.read(buffer)) > 0) {
				fos.write(buffer, 0, leng);
				newFileLength += leng; // 文件長度自增
				
				// Progress is the running byte count cast to int, set after every read of up to
				// 1024 bytes.
				progressBar.setProgress((int)newFileLength);
				
			}
			fos.close();
			iStream.close();
		} catch (IOException e) {
			// 刪除文件
			if (file.exists())
				file.delete();
			throw e;
		}
	}
	
	
	
	
	/**
	 * The root is external storage when mounted, otherwise the app's data directory, with the
	 * chinawood/wuxi subfolder appended; the result always ends with a separator, so callers
	 * append names directly.
	 */
	public static String getAppRootPath() {
		String path;
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory().getPath();
		} else {
			path = Environment.getDataDirectory()
					+ File.separator
					+ "data/cn.jaldanor.android.wuxi" + File.separator
					+ "chinawood/wuxi" + File.separator;
		}
		path = path + File.separator + "chinawood/wuxi" + File.separator;
		return path;
	}

	
	/**
	 * The cache name is the URL's last path segment plus ".chinawood"; for "a/b.jpg" the result is
	 * root + "img/b.jpg.chinawood". A null URL or one without '/' yields root + "img/.chinawood".
	 */
	public static String getImgLocalPath(String imgURL) {
		String path = getAppRootPath() + "img" + File.separator;
		if (imgURL != null && imgURL.lastIndexOf("/") > -1)
			path = path
					+ imgURL.substring(imgURL.lastIndexOf("/") + 1);
		return path + ".chinawood";
	}
	
	/**
	 * Same folder and naming as getImgLocalPath but without the ".chinawood" suffix, so "a/b.jpg"
	 * maps to root + "img/b.jpg".
	 */
	public static String getRealImgLocalPath(String imgURL) {
	String path = getAppRootPath() + "img" + File.separator;
	if (imgURL != null && imgURL.lastIndexOf("/") > -1)
		path = path
				+ imgURL.substring(imgURL.lastIndexOf("/") + 1);
	return path;
}
	
	
	/**
	 * 大图存储地点
	 * @param imgURL
	 * @return
	 */
	public static String getBigImgLocalPath(String imgURL) {
	String path = getAppRootPath() + "big_img" + File.separator;
	if (imgURL != null && imgURL.lastIndexOf("/") > -1)
		path = path
				+ imgURL.substring(imgURL.lastIndexOf("/") + 1);
	return path;
}

	/**
	 * 緩存全景圖的路径
	 * @param imgURL
	 * @param cityId
	 * @return
	 */
	public static String getPanoramaImgLocalPath(String imgURL,Long cityId) {
		// Panorama images are grouped in one subfolder per cityId; a null cityId becomes a folder
		// named "null".
		String path = getAppRootPath() + "panorama_img" + File.separator+cityId+File.separator;
		if (imgURL != null && imgURL.lastIndexOf("/") > -1)
			path = path
					+ imgURL.substring(imgURL.lastIndexOf("/") + 1);
		return path + ".chinawood";
	}
	
	
	public static String getAduioPath(){		
		String state = Environment.getExternalStorageState();
		 String audioPath =  getAppRootPath()+"audio"+File.separator;
		 Log.w("audioPath:", audioPath);
		 return audioPath;
	}
	
	
	/**
	 * Audio files live in the audio folder with ".chinawood" appended to the URL's last segment,
	 * matching the image cache naming.
	 */
	public static String getAudioPath(String url){
		String path = null;
		path = getAduioPath();
		
		if (url != null && url.lastIndexOf("/") > -1)
			path = path
					+ url.substring(url.lastIndexOf("/") + 1);
		Log.w("audioPath", path);	
				
		return path+".chinawood";
	}
	
	// 安裝 apk
	public static void installApk(String learnurl, Activity activity) {
		String url = learnurl;

		Intent install_Intent = new Intent();
		// NEW_TASK lets the package installer start in its own task.
		install_Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install_Intent.setAction("android.intent.action.VIEW");
		String type = null;
		// The extension after the last '.' is lower-cased, so "x.APK" is also accepted; any other
		// extension shows a toast instead of starting an activity.
		String subfix = url.substring(url.lastIndexOf(".") + 1, url.length())
				.toLowerCase();
		type = subfix.equals("apk") ? "application/vnd.android.package-archive"
				: null;
		if (type != null) {
			install_Intent.setDataAndType(Uri.fromFile(new File(url)), type);
			activity.startActivity(install_Intent);
		} else
			Toast.makeText(activity, "未找到更新文", Toast.LENGTH_LONG).show();
	}

	/**
	 * Appends content to a file directly under the app root; the root folder must already exist,
	 * and every exception is swallowed.
	 */
	public static void writeMessage(String filename, String content) {
		try {
			String path = FileUtil.getAppRootPath();
			File file = new File(path + filename);
			if (!file.exists()) {
				file.createNewFile();
			}
			FileWriter fw = new FileWriter(file, true);
			fw.write(content);
			fw.close();
		} catch (Exception e) {

		}
	}
	
	/**
	 * Lines are joined with no separator, so a file holding "a\nb" returns "ab". A missing file
	 * throws before any stream is opened.
	 */
	public static String read(String fileName) throws Exception{
		StringBuffer sb = new StringBuffer();
		File file = new File(fileName); 
		if(!file.exists()){//文件不存在
			throw new Exception("读取文件:文件不存\ufffd?file:"+fileName);
		}
		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;
		try {
			fis = new FileInputStream(file);
			isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);
			String line = null;
			while((line=br.readLine())!=null){
				sb.append(line);
			}
			// Streams are closed here and again in finally; the finally closes also cover an
			// exception thrown while reading.
			br.close();
			isr.close();
			fis.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(br!=null)
				br.close();
			if(isr!=null)
				isr.close();
			if(fis!=null)
				fis.close();
		}
		return sb.toString();
	}
	
	/**
	 * 拷貝文件夾 (支援目錄及子檔案)
	 * 
	 * @param resFile
	 *            源目錄
	 * @param objFolderFile
	 *            目標目錄
	 * @throws IOException
	 */
	public static void copy(File resFile,File objFolderFile) throws IOException {
		// A missing source does nothing. A file is copied into objFolderFile under its own name; a
		// directory is recreated inside the target and each child is copied into it, so
		// copy(/x/pics, /y) produces /y/pics/... .
		if(resFile.exists()){
			if (objFolderFile.exists() == false)
				objFolderFile.mkdirs();
			if (resFile.isFile()) {
				File objFile = new File(objFolderFile.getPath() + File.separator + resFile.getName());
				InputStream ins = new FileInputStream(resFile);
				FileOutputStream outs = new FileOutputStream(objFile);
				byte[] buffer = new byte[1024 * 512];
				int length = 0;
				while ((length = ins.read(buffer)) != -1) {
					outs.write(buffer, 0, length);
				}
				ins.close();
				outs.flush();
				outs.close();
				return;
			} else {
				String objFolder = objFolderFile.getPath() + File.separator + resFile.getName();
				File objFolderDir = new File(objFolder);
				objFolderDir.mkdirs();
				File[] files = resFile.listFiles();
				for (File file : files) {
					FileUtil.copy(file,new File(objFolder));
				}
			}
		}
	}
	
	/**
	 * 加載本地圖片
	 * @param url
	 * @return
	 */
	public static Bitmap getLoacalBitmap(String url) {
	    // Returns null when the file is missing; BitmapFactory also returns null when the bytes
	    // can't be decoded.
	    try {
	         FileInputStream fis = new FileInputStream(url);
	         try {
	             return BitmapFactory.decodeStream(fis);  ///把流轉化為Bitmap圖片        
	         } finally {
	             try { fis.close(); } catch (IOException e) { e.printStackTrace(); }
	         }

	         } catch (FileNotFoundException e) {
	         e.printStackTrace();
	         return null;
	    }
	}
		
	/** 
	 * 刪除文件或文件夾 (含子檔案)
	 * @param   file    被刪除的文件
	 */  
	public static void deleteFile(File file) { 
	    // Depth-first: a folder's children are deleted before the folder, because File.delete
	    // removes only empty directories.
	    if (file.exists()) {                    //判斷文件是否存在
	        if (file.isFile()) {                    //判斷是否是文件
	            file.delete();                       //刪除文件
	        } else if (file.isDirectory()) {           //否則判斷是否為文件夾
	        	File[] files = file.listFiles();                 //獲取文件夾下所有文件
	        	for (int i = 0; i < files.length; i++) {
	        		deleteFile(files[i]);                 //遞歸刪除每一個文件
				}
	        }
	        file.delete();                  //刪除文件夾
	    } else {
	    	System.out.println("删除的文件不存在！\n");
	    }
	}  
	
	/**
	 * 獲取遠程文件的大小
	 * @param fileUrl
	 * @return
	 */
	public static int getRemoteFileSize(String fileUrl) {   
		// Returns -1 when the server sends no Content-Length and 0 when the connection throws;
		// callers compare local lengths against this value.
		HttpURLConnection conn = null;
		int fileSize = 0 ;
		try {   
		    URL url = new URL(fileUrl);   
		    conn = (HttpURLConnection) url.openConnection();
		    fileSize = conn.getContentLength();//根據響應獲取文件大小
		    conn.disconnect();   
		} catch (Exception e) {   
		    e.printStackTrace();   
		}   
		return fileSize;   
		}   
	
	/**
	 * Resumes a download into saveFilePath, updating progressBar when one is given, otherwise
	 * writing silently.
	 */
	public static void down4continue(String downUrl,final String saveFilePath,ProgressBar progressBar)throws Exception{
        Log.w("Url",downUrl);
        Long nPos=(long) 0;//開始位置
        long fileLength=0;//文件長度
        File saveFile=new File(saveFilePath); 
        if (saveFile.getParentFile().exists() == false) {
    		saveFile.getParentFile().mkdirs();
    	}
        
		if (saveFile.exists() == false){
			saveFile.createNewFile();
		}else{
			fileLength=saveFile.length();
		}
		

        int totalSize = getRemoteFileSize(downUrl);
        // Resume only when the local file is non-empty and shorter than the remote size; for 300
        // local bytes and 1000 remote, nPos becomes 300 and the request asks for "bytes=300-". If
        // the size is unknown (-1), fileLength >= -1 holds and the download starts at 0.
        if(!(fileLength>=totalSize||fileLength==0)){
        	Log.w("downLoad", "文件續傳");
        	nPos = fileLength;
        }
        URL Download_Url=new URL(downUrl);//取得URL
        HttpURLConnection httpConnection = (HttpURLConnection)Download_Url.openConnection();//建立連線
        httpConnection.setRequestProperty("User-Agent", "NetFox");
        httpConnection.setRequestProperty("RANGE", "bytes=" + nPos + "-");
        InputStream input = httpConnection.getInputStream();//取得數據流
        // Any reply other than 206 Partial Content carries the whole body, so writing restarts at
        // offset 0 and progress counts from 0.
        if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
        	nPos = 0L;
        	fileLength = 0;
        }
        RandomAccessFile oSavedFile = new RandomAccessFile(saveFilePath, "rw");
        
        byte[] buffer = new byte[1024];	
        // Progress starts at the already-present length, so for the resume example the bar starts
        // at 300 of 1000.
        int downloaded = (int) fileLength;
        int byteRead = 0;

        Log.w("totalsize",totalSize+"");
        oSavedFile.seek(nPos);
        if(progressBar!=null){
	        progressBar.setMax(totalSize);
	        progressBar.setProgress((int)fileLength);
	        while((byteRead=input.read(buffer, 0, 1024))>0){
		          oSavedFile.write(buffer, 0, byteRead);          
		
		          downloaded+=byteRead;
		          progressBar.setProgress(downloaded);
	        }
        }else{
	        while((byteRead=input.read(buffer, 0, 1024))>0){
		          oSavedFile.write(buffer, 0, byteRead);          
		
		          downloaded+=byteRead;
	        }
        }
        input.close();
        oSavedFile.close();
	}
	
	/**
	 * Writes a JPEG at quality 80 to afterPath, subsampled by the integer ratio width/380 when the
	 * image is wider than 480 pixels; for example 1200 px gives 3 and 900 px gives 2.
	 */
	public static void createMini(String beforePath,String afterPath){
		try {
			InputStream is = new FileInputStream(new File(beforePath));
			// The full image is decoded once here only to read its width; the thumbnail is decoded
			// again from the path below.
			BitmapDrawable d = new BitmapDrawable(is);
			is.close();
			int nWidth = d.getBitmap().getWidth();
			int fWidth=380;
			int sizeValue=0;
			if(nWidth>480){
				sizeValue = nWidth / fWidth;
			}
			BitmapFactory.Options options = new BitmapFactory.Options(); 
			// A width of 480 or less leaves sizeValue at 0, which BitmapFactory treats as 1,
			// meaning full size.
			options.inSampleSize = sizeValue;
			options.inJustDecodeBounds = false;
			Bitmap thumb = BitmapFactory.decodeFile(beforePath, options);
			
			BufferedOutputStream bos;
			bos = new BufferedOutputStream(new FileOutputStream(new File(afterPath)));
			thumb.compress(Bitmap.CompressFormat.JPEG, 80, bos); 
            bos.flush(); 
            bos.close(); 
	        Log.e("thumb",afterPath); 
        
	    } catch (Exception e) { 
	        Log.e("生成缩略\ufffd?", "出错\ufffd?");
	        e.printStackTrace(); 
	    } 
	}       
	
	/**
	 * Builds an id from the current time as yyyyMMddHHmmss followed by sLen characters drawn from
	 * digits and upper-case letters; sLen 4 gives an 18-character id.
	 */
	public static String ConfirmId(int sLen) {
		// 帳號規則-->時間+隨機數
		SimpleDateFormat sdf_id = new SimpleDateFormat("yyyyMMddHHmmss");
		Calendar time = Calendar.getInstance();
		String strTime = sdf_id.format(time.getTime());
		String saltId = "1234567890ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuffer id_buf = new StringBuffer();
		id_buf.append(strTime);
		for (int i = 0; i < sLen; i++) {
			// Math.random()*37 spans 0 to 36, and the clamp below keeps the index within the
			// 36-character string.
			int num = (int) (Math.random() * 37D);
			if (num > 35)
				num = 35;
			id_buf.append(saltId.substring(num, num + 1));
		}
		return id_buf.toString();
	}   
	
	/**
	 * Resumable download for one list item that can be paused from outside: the loop runs only
	 * while the task status stays 2, and progress goes both to the item's bar and to handler as
	 * message 264.
	 */
	public static void downloadForCityContinueOrPause(String downUrl,final MemberDownloadActivity.CityListItem task,Handler handler)throws Exception{
        
        Log.w("Url",downUrl);
        downUrl = downUrl.replace("\\","/");
        Long nPos=(long) 0;//開始位置
        long fileLength=0;//文件長度
        RandomAccessFile oSavedFile=null;
        InputStream input = null;
    	try {
    		
    		// The target path is packPath when set, otherwise videoPath.
    		String filePath = task.packPath!=null?task.packPath:task.videoPath;
            File saveFile = new File(filePath);
			if (saveFile.getParentFile().exists() == false) {
        		saveFile.getParentFile().mkdirs();
        	}
        	
    		if (saveFile.exists() == false){
    			saveFile.createNewFile();
    		}else{
    			fileLength=saveFile.length();
    		}
    		
	
            int totalSize = getRemoteFileSize(downUrl);
            // Same resume rule as down4continue: continue from the local length only when it is
            // non-zero and below the remote size.
            if(!(fileLength>=totalSize||fileLength==0)){
            	Log.w("downLoad", "文件續傳");
            	nPos = fileLength;
            }
            HttpURLConnection httpConnection = (HttpURLConnection)new URL(downUrl).openConnection();//建立連線
            httpConnection.setRequestProperty("User-Agent", "NetFox");
            httpConnection.setRequestProperty("RANGE", "bytes=" + nPos + "-");
            input = httpConnection.getInputStream();//取得數據流
            if (httpConnection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
            	nPos = 0L;
            	fileLength = 0;
            }
            oSavedFile = new RandomAccessFile(filePath, "rw");
            Log.w("totalsize",totalSize+"");
            byte[] buffer = new byte[1024];	
            int downloaded = (int) fileLength;
            int byteRead = 0;
            task.viewHolder.progressBar.setMax(totalSize);
            task.viewHolder.progressBar.setProgress((int)fileLength);
            
            int currentCount=0;
            oSavedFile.seek(nPos);
            
	          
            // 狀態為2時繼續下載，否則中止
            while((byteRead=input.read(buffer, 0, 1024))>0&&task.getStatus()==2){
            	
		          oSavedFile.write(buffer, 0, byteRead);          
		          downloaded+=byteRead;
		          currentCount++;
		          // 每讀取20次刷新一次進度
		          if(currentCount%20==0){
		        	  
		        	  task.viewHolder.progressBar.setProgress((int)downloaded);
	        		  handler.sendMessage(handler.obtainMessage(264,task));
		          }
	      }
        	  // When the loop ends, a status of 3 is kept; any other status is set to 6. Any
        	  // exception sets 7 instead.
        	  if(task.getStatus()!=3)
        		  task.setStatus(6);
        
        }catch(Exception e){
        	task.setStatus(7);
        	e.printStackTrace();
        }finally{
        	// Both streams are closed whether the loop finished, stopped or failed, and close
        	// errors are only printed.
        	try{
        		if(input!=null){
        			input.close();
        		}
        		if(oSavedFile!=null){
            		oSavedFile.close();
            	}
        	}catch(Exception e1){
        		e1.printStackTrace();
        	}  	
        }
	}
	
	/**
	 * Null is returned for a missing path or a directory; otherwise the decode is subsampled by
	 * file size in bytes: over 2 MiB by 8, between 1 and 2 MiB by 5, over 512 KiB by 2, else 1. A
	 * 3 MB JPEG, for example, is decoded at one eighth of its width and height.
	 */
	public static Bitmap getBitmap(String path) {
		File picFile = new File(path);
		if(picFile == null || !picFile.exists() || picFile.isDirectory()){
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		if(picFile.length()>2 * 1024 * 1024){
			options.inSampleSize = 8;
			Log.w("倍率", "8");
		} else if(picFile.length()>1*1024*1024 && picFile.length()<2*1024*1024) {
			options.inSampleSize = 5;
			Log.w("倍率", "5");
		}else if(picFile.length()>512*1024){
			options.inSampleSize = 2;
			Log.w("倍率", "2");
		} else {
			options.inSampleSize = 1;
			Log.w("倍率", "1");
		}
		Bitmap b = BitmapFactory.decodeFile(picFile.getAbsolutePath(),options);
		return b;
	}

	
	
}
