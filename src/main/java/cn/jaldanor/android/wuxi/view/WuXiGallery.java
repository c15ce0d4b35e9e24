/*
 * Subclasses Gallery without overriding any behavior; the three constructors only forward their
 * arguments, so the view can be built from code or inflated from XML.
 */
package cn.jaldanor.android.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * 自定义画廊
 * @ClassName: WuXiGallery
 */
public class WuXiGallery extends Gallery {

	public WuXiGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public WuXiGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public WuXiGallery(Context context) {
		super(context);
	}

}
