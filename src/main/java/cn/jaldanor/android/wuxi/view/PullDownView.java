/*
 * Inflates its own layout into itself and toggles the hidden text on a tap. Both the button and
 * the rl_pulldown container use this view as their listener, so a tap on either shows or hides the
 * text and swaps the button label between collapse and expand.
 */
package cn.jaldanor.android.wuxi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

/**
 * 可展开的说明栏：点击按钮显示或隐藏内容
 */
public class PullDownView extends LinearLayout implements View.OnClickListener {

	private TextView tvTitle;
	private TextView tvHide;
	private Button btnPull;

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_pulldown, this);
		tvTitle = (TextView) findViewById(R.id.tv_pulldown);
		tvHide = (TextView) findViewById(R.id.tv_pulldown_hide);
		btnPull = (Button) findViewById(R.id.btn_pulldown);
		btnPull.setOnClickListener(this);
		findViewById(R.id.rl_pulldown).setOnClickListener(this);
	}

	public void setPullTitle(String title) {
		tvTitle.setText(title);
	}

	public void setHideContent(String content) {
		tvHide.setText(content);
	}

	@Override
	public void onClick(View v) {
		// Only GONE counts as hidden; an INVISIBLE state is treated as shown and becomes GONE on
		// the next tap.
		if (tvHide.getVisibility() == View.GONE) {
			tvHide.setVisibility(View.VISIBLE);
			btnPull.setText("收起");
		} else {
			tvHide.setVisibility(View.GONE);
			btnPull.setText("展开");
		}
	}
}
