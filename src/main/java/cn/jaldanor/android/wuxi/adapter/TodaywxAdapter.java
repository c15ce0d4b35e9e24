/*
 * Builds list rows for video items: a thumbnail sized from the window width, a title, poster,
 * duration, star rating and newest/hot mark, and a summary that only one row at a time expands.
 * changeImageVisable toggles which position is expanded and triggers a redraw. getView then shows
 * or hides each row's summary and arrow by comparing its position with the stored value.
 * Thumbnails come from AsyncImageLoader; when an image arrives later, the callback finds the
 * thumbnail in the list view by the item's id tag. notifyLists swaps in a new list and display
 * sign.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.TodayWuxiPlayActivity;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.TodayWuxi;

import java.util.List;

public class TodaywxAdapter extends BaseAdapter {

  private LayoutInflater mInflater;
  private Context context;
  /**
   * Position whose summary is expanded, or -1 for none.
   */
  private int mLastPosition;
  private int mLastVisibility;
  private AsyncImageLoader asyncImageLoader;
  private ListView lView;
  /**
   * Display mode, set by the five-argument constructor or by notifyLists; getView tests it against
   * 5.
   */
  private int sign;
  private boolean issummart = true;
  boolean isHide = true;

  List<TodayWuxi> arrayList;
  int win_width;

  /**
   * Leaves lView unset and mLastPosition at its default of 0, so row 0 counts as expanded until
   * changeImageVisable runs.
   */
  public TodaywxAdapter(Context context, List<TodayWuxi> arrayList, int win_width) {
    this.context = context;
    this.arrayList = arrayList;
    this.win_width = win_width;
    asyncImageLoader = new AsyncImageLoader();
  }

  /**
   * Supplies the list view that image callbacks search by tag, and starts with no row expanded.
   */
  public TodaywxAdapter(Context context, List<TodayWuxi> arrayList, int win_width, ListView lView, int sign) {
    this.context = context;
    this.arrayList = arrayList;
    this.win_width = win_width;
    asyncImageLoader = new AsyncImageLoader();
    this.lView = lView;
    this.sign = sign;
    mLastPosition = -1;
  }

  public int getCount() {
    return arrayList.size();
  }

  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
      mInflater = LayoutInflater.from(context);
      convertView = mInflater.inflate(R.layout.listitem_today, null);
      holder = new ViewHolder();
      holder.tLayout = (RelativeLayout) convertView.findViewById(R.id.rl_today_top);
      holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.rl_left_thumb);
      holder.thumb = (ImageView) convertView.findViewById(R.id.iv_item_today_thumb);
      holder.play = (ImageView) convertView.findViewById(R.id.iv_item_today_play);
      holder.title = (TextView) convertView.findViewById(R.id.tv_right_title);
      holder.author = (TextView) convertView.findViewById(R.id.tv_right_author);
      holder.score = (RatingBar) convertView.findViewById(R.id.rb_right_score);
      holder.duration = (TextView) convertView.findViewById(R.id.tv_right_durition);
      holder.arrow = (ImageView) convertView.findViewById(R.id.iv_today_arrow);
      holder.intro = (TextView) convertView.findViewById(R.id.tv_item_canhide);
      holder.mark = (ImageView) convertView.findViewById(R.id.iv_right_mark);
      holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_right_info);
      holder.llScore = (LinearLayout) convertView.findViewById(R.id.ll_right_score_bg);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    final TodayWuxi wuxi = arrayList.get(position);
    holder.title.setText(wuxi.getTitle());

    // A null or empty poster clears the text, so a recycled row does not keep the previous item's
    // poster.
    if (wuxi.getPostBy() == null || wuxi.getPostBy().equals("")) {
      holder.author.setText("");
    } else {
      holder.author.setText("发布者：" + wuxi.getPostBy());
    }

    holder.duration.setText("时长：" + wuxi.getTimeStr());

    holder.intro.setText(wuxi.getSummary());

    if (wuxi.getStar() == null || wuxi.getStar().equals("")) {

      holder.score.setRating(0);
    } else {
      // The star string must parse as an integer, otherwise NumberFormatException is thrown. As a
      // result, the rating always shows whole stars.
      int num = Integer.valueOf(wuxi.getStar());
      holder.score.setRating(num);
    }

    // Hides the arrow and summary first, because a recycled view may still show another row's
    // expanded state.
    holder.arrow.setVisibility(View.GONE);
    holder.intro.setVisibility(View.GONE);
    setThumbWH(holder.leftLayout, holder.tLayout);
    // The selected row always shows its summary, so any extra redraw of that row keeps it the same.
    if (mLastPosition == position) {

      // show the summary of the selected row
      // An empty summary keeps the row closed; a null summary throws here.
      if (!wuxi.getSummary().equals("")) {
        showVisible(holder);
        mLastVisibility = View.VISIBLE;
      } else {
        showGone(holder);
        mLastVisibility = View.GONE;
      }

      Log.v("TodaywxAdapter", mLastPosition + "visible");
    } else {
      showGone(holder);
      mLastVisibility = View.GONE;
      Log.v("TodaywxAdapter", mLastPosition + "gone");
    }

    // The tag ties this thumbnail view to the item id, so a late callback updates only a view that
    // still shows this item.
    holder.thumb.setTag(wuxi.getId());

    if (!(wuxi.getImagePath() == null || wuxi.getImagePath().equals(""))) {
      Log.v("todayWuxi.getImage()", wuxi.getImagePath().toString());
      // A non-null return is drawn straight away; the callback handles an image that arrives
      // later.
      Bitmap drawable = asyncImageLoader.loadDrawable("http://api.example/" + wuxi.getImagePath(),
          new AsyncImageLoader.ImageCallback() {

            @SuppressWarnings("unused")
            @Override
            public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
              // Looks the view up again instead of capturing holder.thumb, because the row may
              // have been recycled for another item by the time the image arrives. If no view
              // carries this id any more, nothing changes.
              ImageView imageViewByTag = (ImageView) lView.findViewWithTag(wuxi.getId());

              if (imageDrawable != null && imageViewByTag != null) {
                imageViewByTag.setImageBitmap(imageDrawable);
                Log.w("listview", "bitmap!=null~~");

              } else if (imageViewByTag != null) {
                Log.w("listview", "null" + wuxi.getId());

                imageViewByTag.setImageResource(R.drawable.img_csyx);
              }
            }

          });

      if (drawable != null && holder.thumb != null) {
        holder.thumb.setImageBitmap(drawable);
      }
    } else {

      holder.thumb.setImageResource(R.drawable.img_csyx);
    }

    // Sign 5 hides play, duration, rating and the mark; otherwise the mark shows when set below.
    if (sign == 5) {
      holder.play.setVisibility(View.GONE);
      holder.duration.setVisibility(View.GONE);
      holder.mark.setVisibility(View.GONE);
      holder.llScore.setVisibility(View.GONE);
    } else {
      holder.play.setVisibility(View.VISIBLE);
      holder.duration.setVisibility(View.VISIBLE);
      holder.mark.setVisibility(View.VISIBLE);
      holder.llScore.setVisibility(View.VISIBLE);
    }

    int isZuiXin = wuxi.getRecommmend();

    int rm = wuxi.getHot();

    // An icon is picked only when exactly one flag is 1 and the other 0. Both set, both clear or
    // any other values hide the mark; for example recommend 1 with hot 1 hides it.
    if (isZuiXin == 1 && rm == 0) {

      holder.mark.setImageResource(R.drawable.icon_title_newest);
    } else if (rm == 1 && isZuiXin == 0) {
      holder.mark.setImageResource(R.drawable.icon_title_hot);
    } else {
      holder.mark.setVisibility(View.GONE);
    }

    return convertView;
  }

  /**
   * Click handler that opens the given video path in TodayWuxiPlayActivity.
   */
  public class PlayListener implements View.OnClickListener {
    int pos;
    String videoPath;

    public PlayListener(int p) {
      pos = p;
    }

    public PlayListener(int p, String videoPath) {
      pos = p;
      this.videoPath = videoPath;
    }

    @Override
    public void onClick(View v) {
      Log.v("TodaywxAdapter", String.valueOf(videoPath));

      // A null path, or the base prefix followed by the word null, counts as no video. It shows a
      // short toast instead of starting playback.
      if (videoPath == null || videoPath.equals("http://api.example/null")) {
        Toast.makeText(context, "暂无视频", 0).show();
      } else {
        Intent in = new Intent(context, TodayWuxiPlayActivity.class);
        // The player receives the path as the intent's data URI, not as an extra.
        in.setData(Uri.parse(videoPath));
        context.startActivity(in);

      }
    }

  }

  /**
   * Sizes the left thumbnail box to a third of the window width at a 3:2 ratio and gives the top
   * area the same height. Example: win_width 720 gives 240 by 160, so the top layout is 160 high.
   * Integer division floors, so 1000 gives 333 by 222.
   */
  private void setThumbWH(RelativeLayout leftLayout, RelativeLayout tLayout) {
    ViewGroup.LayoutParams params = leftLayout.getLayoutParams();
    params.width = win_width / 3;
    params.height = (params.width * 2) / 3;
    leftLayout.setLayoutParams(params);
    ViewGroup.LayoutParams pa = tLayout.getLayoutParams();
    pa.height = params.height;
    tLayout.setLayoutParams(pa);
  }

  static class ViewHolder {
    ImageView thumb;
    ImageView play;
    ImageView arrow;
    ImageView mark;
    TextView title;
    RatingBar score;
    TextView duration;
    TextView author;
    TextView intro;
    LinearLayout layout;
    RelativeLayout leftLayout;
    RelativeLayout tLayout;
    LinearLayout llScore;
  }

  /**
   * Replaces the list reference and the sign, then redraws. The expanded position is kept, so it
   * may now point at a different item in the new list.
   */
  public void notifyLists(List<TodayWuxi> wuxis, int sign) {
    this.arrayList = wuxis;
    this.sign = sign;
    notifyDataSetChanged();
  }

  /**
   * Selects the given row for showing its summary, or clears the selection if it was already selected.
   */
  public void changeImageVisable(View view, int position) {
    // Example: tapping row 3 stores 3, and tapping row 3 again stores -1. A full redraw is needed
    // because the previously expanded row must collapse too.
    if (position != mLastPosition) {
      mLastPosition = position;
      Log.v("TodaywxAdapter", "======");
    } else {
      mLastPosition = -1;
      Log.v("TodaywxAdapter", "mLastPosition= -1");
    }
    notifyDataSetChanged();
  }

  public void play(int position) {

  }

  private void showVisible(ViewHolder holder) {
    holder.arrow.setVisibility(View.VISIBLE);
    holder.intro.setVisibility(View.VISIBLE);
  }

  private void showGone(ViewHolder holder) {
    holder.arrow.setVisibility(View.GONE);
    holder.intro.setVisibility(View.GONE);
  }

}
