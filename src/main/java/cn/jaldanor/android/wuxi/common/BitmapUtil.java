/*
 * Static helpers that convert between Bitmap and Drawable, recycle bitmaps, and decode images from
 * streams, files and app assets; the file loader shrinks large files by subsampling while
 * decoding.
 */
package cn.jaldanor.android.wuxi.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
	
	public static Drawable bitmapToDrawable(Bitmap bitmap)
	{
		Drawable drawable=new BitmapDrawable(bitmap);
		return drawable;		
	}
	
	/**
	 * Throws ClassCastException for any Drawable that is not a BitmapDrawable.
	 */
	public static Bitmap drawableToBitmap(Drawable drawable)
	{
		BitmapDrawable bd=(BitmapDrawable) drawable;
		return bd.getBitmap();
	}
	
	public static void releaseBitmap(Bitmap bitmap)
	{
		// Skips null and already recycled bitmaps, so repeated calls do nothing further.
		if(bitmap!=null&&!bitmap.isRecycled())
		{
			bitmap.recycle();
		}
	}
	

	public static Bitmap inputStreamToBitmap(InputStream iStream) {
		Bitmap bitmap = BitmapFactory.decodeStream(iStream);
		return bitmap;
	}
	
	/**
	 * Returns null when the path is missing, is a directory, or cannot be decoded.
	 */
	public static Bitmap getBitmap(String path) {
		Bitmap compressedBitmap=null;
		BitmapFactory.Options options = null;
		File picFile = new File(path);
		if (picFile != null && picFile.exists() && !picFile.isDirectory()) 
		{
			options = new BitmapFactory.Options();
			// The sample size is chosen from file size alone, not pixel dimensions: a 3 MB file
			// gives 8, decoding about one-eighth of the width and height, a 700 KB file gives 2,
			// and files of 512 KB or less decode at full size.
			if (picFile.length()>2*1024*1024) {
				options.inSampleSize = 8;
				Log.w("倍率", "8");
			} else if (picFile.length()>1024*1024&&picFile.length()<2*1024*1024) {
				options.inSampleSize = 5;
				Log.w("倍率", "5");
			} else if (picFile.length()>512*1024) {
				options.inSampleSize = 2;
				Log.w("倍率", "2");
			} else {
				options.inSampleSize = 1;
				Log.w("倍率", "1");
			}

			compressedBitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath(), options);
		}
		return compressedBitmap;
	}	
	
	public static Bitmap getBitmapFromAssets(Context context, String path) {
		InputStream is=null;
		try {
			is = context.getAssets().open(path);
			// Decoding finishes before the finally block closes the asset stream; an asset that
			// cannot be opened yields null.
			return inputStreamToBitmap(is);
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
	
	public static Drawable getDrawableFromAssets(Context context, String path) {
		InputStream is=null;
		try {
			is = context.getAssets().open(path);
			// The drawable is built from the stream before the finally block closes it.
			Drawable drawable=new BitmapDrawable(is);
			return drawable;
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			if(is!=null){
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

}
