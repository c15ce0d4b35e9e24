/*
 * Ticket-option screen where the user picks one of five visitor categories and one of two ticket
 * forms, and sets a quantity. onCreate inflates the layout, initViews looks up every view, and
 * setListeners then routes clicks to the single onClick; initViews must run first or the listener
 * calls hit null fields. The title bar and bottom buy bar are included layouts, so their children
 * are searched inside them. onClick dispatches by view id. Category and form buttons go to
 * showSubStyle and showTicketsStyle, which reset a whole group's backgrounds and then highlight
 * one button. Minus and plus edit a count that is held only as text in shownum.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;

/**
 * 门票筛选
 * 
 */
public class OrderinfoActivity extends Activity implements OnClickListener {

	RelativeLayout titleLayout;
	TextView titleTextView;
	ImageView back;

	/**
	 * The first five buttons are the category group and btn_true and btn_elec are the ticket-form
	 * group; within each group the code leaves at most one button on its "_on" drawable.
	 */
	Button btn_student, btn_group, btn_adult, btn_child, btn_family, btn_true,
			btn_elec;
	Button btn_minus, btn_plus, addcart, buynow;
	/**
	 * The text of shownum is the only store of the ticket count; no int field mirrors it.
	 */
	TextView showprice, shownum;
	LinearLayout bottomLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.booktickets_info);

		initViews();
		setListeners();
	}

	private void initViews() {

		// Searching inside titleLayout rather than the whole window finds the title bar's own
		// TextView and back image.
		titleLayout = (RelativeLayout) findViewById(R.id.include_online_tickets);
		titleTextView = (TextView) titleLayout
				.findViewById(R.id.tv_online_stoptitle);
		titleTextView.setText("门票详情");
		back = (ImageView) titleLayout.findViewById(R.id.iv_ticket_stopback);

		btn_student = (Button) findViewById(R.id.btn_student);
		btn_group = (Button) findViewById(R.id.btn_group);
		btn_adult = (Button) findViewById(R.id.btn_adult);
		btn_child = (Button) findViewById(R.id.btn_child);
		btn_family = (Button) findViewById(R.id.btn_family);
		btn_true = (Button) findViewById(R.id.btn_true);
		btn_elec = (Button) findViewById(R.id.btn_elec);
		btn_minus = (Button) findViewById(R.id.btn_minus);
		btn_plus = (Button) findViewById(R.id.btn_plus);
		shownum = (TextView) findViewById(R.id.tickets_info_num);

		// The buy bar is another included layout, so its price text and two buttons are found
		// inside bottomLayout.
		bottomLayout = (LinearLayout) findViewById(R.id.include_tickets_buy);
		showprice = (TextView) bottomLayout.findViewById(R.id.ticket_show_price);
		addcart =  (Button) bottomLayout.findViewById(R.id.ticket_add_cart);
		buynow = (Button) bottomLayout.findViewById(R.id.ticket_buy_now);

	}

	private void setListeners() {
		back.setOnClickListener(this);
		btn_student.setOnClickListener(this);
		btn_group.setOnClickListener(this);
		btn_adult.setOnClickListener(this);
		btn_child.setOnClickListener(this);
		btn_family.setOnClickListener(this);
		btn_true.setOnClickListener(this);
		btn_elec.setOnClickListener(this);
		btn_minus.setOnClickListener(this);
		btn_plus.setOnClickListener(this);
		addcart.setOnClickListener(this);
		buynow.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btn_student:
			showSubStyle(1);
			break;
		case R.id.btn_group:
			showSubStyle(2);
			break;
		case R.id.btn_adult:
			showSubStyle(3);
			break;
		case R.id.btn_child:
			showSubStyle(4);
			break;
		case R.id.btn_family:
			showSubStyle(5);
			break;
		case R.id.btn_true:
			showTicketsStyle(1);
			break;
		case R.id.btn_elec:
			showTicketsStyle(2);
			break;
		case R.id.btn_minus:
			// The count is read back from the TextView, so its text must be a plain integer or
			// parseInt throws NumberFormatException.
			String a = shownum.getText().toString().trim();
			int numflag = Integer.parseInt(a);
			// Keeps a floor of 1: a press at 1 does nothing, and a press at 3 shows 2.
			if(numflag >1){
				numflag -- ;
				shownum.setText(String.valueOf(numflag));
			}
			break;
		case R.id.btn_plus:
			String b = shownum.getText().toString().trim();
			int numflag2 = Integer.parseInt(b);
			// There is no upper bound, so a press at 5 shows 6.
			numflag2 ++ ;
			shownum.setText(String.valueOf(numflag2));
			break;
		// The back image in the title bar closes this screen.
		case R.id.iv_ticket_stopback:
			finish();
			break;
		default:
			break;
		}
	}

	private void showSubStyle(int x) {
		// Resetting all five buttons first removes the previous highlight; for example, student
		// then adult leaves only adult highlighted, and a value outside 1 to 5 leaves none
		// highlighted.
		showDefaultSelector();
		switch (x) {
		case 1:
			btn_student.setBackgroundResource(R.drawable.img_studert_on);
			break;
		case 2:
			btn_group.setBackgroundResource(R.drawable.img_group_on);
			break;
		case 3:
			btn_adult.setBackgroundResource(R.drawable.img_adult_on);
			break;
		case 4:
			btn_child.setBackgroundResource(R.drawable.img_child_on);
			break;
		case 5:
			btn_family.setBackgroundResource(R.drawable.img_family_on);
			break;
		default:
			break;
		}
	}

	private void showTicketsStyle(int x) {

		// Same reset-then-highlight order as showSubStyle, so only the chosen form (1 or 2) stays
		// highlighted.
		showTicketDefaultSelector();
		switch (x) {
		case 1:
			btn_true.setBackgroundResource(R.drawable.img_true_on);
			break;
		case 2:
			btn_elec.setBackgroundResource(R.drawable.img_electron_on);
			break;
		default:
			break;
		}

	}

	/**
	 * Puts each category button back on its selector drawable. showSubStyle calls this on every
	 * category click before setting the new highlight.
	 */
	public void showDefaultSelector() {
		btn_student.setBackgroundResource(R.drawable.bg_ticket_student_selector);
		btn_group.setBackgroundResource(R.drawable.bg_ticket_group_selector);
		btn_adult.setBackgroundResource(R.drawable.bg_ticket_adult_selector);
		btn_child.setBackgroundResource(R.drawable.bg_ticket_child_selector);
		btn_family.setBackgroundResource(R.drawable.bg_ticket_family_selector);
	}

	public void showTicketDefaultSelector() {
		btn_true.setBackgroundResource(R.drawable.bg_ticket_true_selector);
		btn_elec.setBackgroundResource(R.drawable.bg_ticket_elec_selector);
	}

}
