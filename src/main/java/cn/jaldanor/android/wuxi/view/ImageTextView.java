/*
 * Compound view that inflates view_imagetext into itself and exposes setters for its single text
 * label and single image. Both constructors run initView, which finds the two children and applies
 * the defaults: 16sp white text and FIT_XY image scaling. setViewStyle changes the text color and
 * the image together.
 */
package cn.jaldanor.android.wuxi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

public class ImageTextView extends LinearLayout {

	Context context;
	LayoutInflater lInflater;
	TextView tView;
	ImageView iView;

	public ImageTextView(Context context) {
		super(context);
		this.context = context;
		lInflater = LayoutInflater.from(this.context);
		initView();
	}

	public ImageTextView(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		lInflater = LayoutInflater.from(this.context);
		initView();
	}

	private void initView() {
		lInflater.inflate(R.layout.view_imagetext, this);

		tView = (TextView) findViewById(R.id.tv_imagetext);
		iView = (ImageView) findViewById(R.id.iv_imagetext);

		// setTextSize(float) uses scaled pixels, so 16 follows the user's font-size setting.
		tView.setTextSize(16);
		tView.setTextColor(Color.WHITE);
		iView.setScaleType(ScaleType.FIT_XY);
	}

	public void setTextView(String title_tilte) {
		tView.setText(title_tilte);
	}

	public void setImage(int resId) {
		iView.setImageResource(resId);
	}

	/**
	 * colorId goes straight to setTextColor, so it must be an ARGB color value, not a color
	 * resource id.
	 */
	public void setViewStyle(int colorId, int resId) {
		tView.setTextColor(colorId);
		iView.setImageResource(resId);
	}

}
