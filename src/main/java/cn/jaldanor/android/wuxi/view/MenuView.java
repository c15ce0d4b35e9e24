/*
 * A compound LinearLayout that inflates a subtitle layout into itself and exposes a title text and
 * an underline view. Showing the underline also recolors the title to the highlight color, and
 * hiding it restores white.
 */
package cn.jaldanor.android.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

public class MenuView extends LinearLayout {
	
	private TextView mTitle;
	private View vLine;
	LayoutInflater lInflater;
	Context context;
			
	public MenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		lInflater = LayoutInflater.from(this.context);
		// Inflating with this view as the root attaches the layout's children directly to it,
		// which is why the findViewById calls below work on this view.
		lInflater.inflate(R.layout.view_hsort_subtitle, this);
		
		mTitle = (TextView)findViewById(R.id.tv_hs_stitle);
		vLine = (View)findViewById(R.id.v_hs_line);
		
		// Without a unit argument, setTextSize treats 13 as scaled pixels (sp).
		mTitle.setTextSize(13);
		mTitle.setTextColor(getResources().getColor(R.color.white));
	}
		
	public void setTitle(String str){
		mTitle.setText(str);
	}
	
	public void setLineVisibleOrNot(int visib){
		vLine.setVisibility(visib);
		// Any value other than VISIBLE, that is INVISIBLE or GONE, gives the title white text.
		if(visib == View.VISIBLE){
			mTitle.setTextColor(getResources().getColor(R.color.new_top_bg));
		}
		else{
			mTitle.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	public String getTitle(){
		return mTitle.getText().toString();
	}
}
