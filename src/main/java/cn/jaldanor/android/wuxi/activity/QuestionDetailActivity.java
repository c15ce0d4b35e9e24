/*
 * Shows one question and its answer, both passed in through the launching Intent. onCreate wires
 * the top bar's back button to finish. It then reads a serializable Question stored under
 * "question". The title and answer text are filled only when the question and its answer are both
 * non-null; otherwise the layout's own texts remain.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Question;

public class QuestionDetailActivity extends Activity {

	RelativeLayout topLayout;
	Button topBack;
	TextView topTitle;
	private TextView txtAns;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, which keeps the feature request ahead
		// of any content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_detail);

		topLayout = (RelativeLayout) findViewById(R.id.top);
		topBack = (Button) topLayout.findViewById(R.id.btn_back);
		topTitle = (TextView) topLayout.findViewById(R.id.txt_title);
		topTitle.setFocusable(false);
		topBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		txtAns = (TextView) findViewById(R.id.txt_answer);

		Question question = (Question) this.getIntent().getExtras()
				.getSerializable("question");

		if (question != null && question.getAnswer() != null) {
			topTitle.setText(question.getQues());
			Log.w("detail_--", "" + question.getAnswer());

			txtAns.setText(question.getAnswer().toString());
		}

	}

}
