/*
 * Binds a list of WuxiHotspot records to ListView rows, reusing each inflated row through a
 * ViewHolder kept in the row's tag. For each row, getView sets the intro text, frame background,
 * thumbnail, title and recommendation line from the hotspot's type string ("JINGQU" or "MEISHI").
 * When a hotspot has no type, the frame instead follows pType from the constructor. A thumbnail
 * the AsyncImageLoader already holds is shown at once; otherwise its callback later finds the
 * image view by the hotspot id stored as its tag. Every thumbnail shown, including the
 * placeholder, is first passed through getRoundedCornerBitmap with a 20-pixel radius.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.activity.HotspotInfoActivity;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.WuxiHotspot;
import cn.jaldanor.android.wuxi.view.RoundAngleImageView;

import java.text.DecimalFormat;
import java.util.List;

public class HotspotListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Read by getCount and getView; the constructors store the caller's list itself, so changes to
	 * it appear after notifyDataSetChanged.
	 */
	private List<WuxiHotspot> tList;
	/**
	 * Used to inflate rows and resolve colors and drawables; AudioOnclicklister also casts it to
	 * HotspotInfoActivity.
	 */
	private Activity context;
	/**
	 * Searched with findViewWithTag by the image callback to locate the row that should receive a
	 * loaded thumbnail.
	 */
	private ListView listView;
	private AsyncImageLoader asyncImageLoader; // 异步加载图片
	private List<String> sList;
	private int type;
	/**
	 * Frame type used only for hotspots whose own type is null; only the constructor taking a
	 * String sets it.
	 */
	private String pType;

	private static DecimalFormat decimalFormat = new DecimalFormat("0.0");

	// 构造函数
	public HotspotListAdapter(Activity c, List<WuxiHotspot> t, ListView l,
			List<String> s) {
		tList = t;
		context = c;
		listView = l;
		sList = s;

		asyncImageLoader = new AsyncImageLoader();
	}

	// 构造函数
	public HotspotListAdapter(Activity c, List<WuxiHotspot> t, ListView l) {
		tList = t;
		context = c;
		listView = l;
		asyncImageLoader = new AsyncImageLoader();
	}

	public HotspotListAdapter(Activity c, List<WuxiHotspot> t, ListView l,
			String p) {
		tList = t;
		context = c;
		listView = l;
		asyncImageLoader = new AsyncImageLoader();
		pType = p;
	}

	@Override
	public int getCount() {
		Log.w("tListq", tList.size() + "--");
		return tList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position index, not the WuxiHotspot; callers wanting the record must index
		// tList themselves.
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
			convertView = mInflater.inflate(
					R.layout.listitem_hotspot, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_listitem_title);
			holder.backIcon = (RoundAngleImageView) convertView
					.findViewById(R.id.iv_listitem_thumb_bg);
			holder.icon = (RoundAngleImageView) convertView
					.findViewById(R.id.riv_listitem_thumb);
			holder.introTv = (TextView) convertView
					.findViewById(R.id.tv_listitem_content);
			holder.levelTv = (TextView) convertView
					.findViewById(R.id.tv_listitem_index);
			holder.linearLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_listitem_cont);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final WuxiHotspot hotspot = tList.get(position);

		// 描述文字
		if (hotspot.getType() != null) {
			holder.introTv.setVisibility(View.VISIBLE);
			if (hotspot.getIntro() != null) {
				holder.introTv.setText(Html.fromHtml(hotspot.getIntro()));
			} else {
				holder.introTv.setText("暂无信息");
			}
			if (hotspot.getType().equals("JINGQU")) {
				holder.introTv.setTextColor(context.getResources().getColor(
						R.color.little_jd_cont));
			} else if (hotspot.getType() != null
					&& hotspot.getType().equals("MEISHI")) {
				holder.introTv.setTextColor(context.getResources().getColor(
						R.color.white));
			}
		} else {
			// Hidden here; the typed branch above makes introTv visible again for a recycled row.
			holder.introTv.setVisibility(View.GONE);
		}

		Log.v("gettype--->", hotspot.getType() + "<<<<type");
		// 背景框
		if (hotspot.getType() != null) {
			if (hotspot.getType().equals("JINGQU")) {
				holder.backIcon
						.setBackgroundResource(R.drawable.frame_picture_jq);
			} else if (hotspot.getType().equals("MEISHI")) {
				holder.backIcon
						.setBackgroundResource(R.drawable.frame_picture_ms);
			}
		} else {
			// String-first equals tolerates a null pType, in which case neither background is set.
			if ("JINGQU".equals(pType)) {
				holder.backIcon
						.setBackgroundResource(R.drawable.frame_picture_jq);
			} else if ("MEISHI".equals(pType)) {
				holder.backIcon
						.setBackgroundResource(R.drawable.frame_picture_ms);
			}
		}

		// 设置默认图片
		holder.icon.setImageResource(R.drawable.img_little);
		// The tag changes before the load starts, so a late callback for this row's previous
		// hotspot no longer finds this view and cannot overwrite it.
		holder.icon.setTag(hotspot.getId());

		// 初始化图片
		if (!AppMothod.isEmpty(hotspot.getThumbPic())) {
			Log.w("HotspotListAdapter",
					"http://api.travel-app.example/" + hotspot.getThumbPic());

			// A non-null return is a bitmap already available; null means the callback will
			// deliver it later, or deliver null on failure.
			Bitmap cachedImage = asyncImageLoader.loadDrawable("http://api.travel-app.example/"
					+ hotspot.getThumbPic(), new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Bitmap imageDrawable, String imageUrl) {
					// Null when the row has since been recycled for another hotspot, in which case
					// nothing is drawn.
					ImageView imageViewByTag = (ImageView) listView
							.findViewWithTag(hotspot.getId());
					Log.w("hotspotId", hotspot.getId() + "--");
					if (imageDrawable != null && imageViewByTag != null) {
						BitmapDrawable bbb = new BitmapDrawable(
								getRoundedCornerBitmap(imageDrawable, 20.0f));
						imageViewByTag.setImageDrawable(bbb);
					} else {
						if (imageViewByTag != null) {
							Log.w("listview", "null" + hotspot.getId());
							setdefaultImage((RoundAngleImageView) imageViewByTag);
						}
					}
				}
			});

			// Replaces the plain placeholder set above with its rounded-corner form while the load
			// is pending.
			if (cachedImage != null && holder.icon != null) {
				BitmapDrawable bbb = new BitmapDrawable(getRoundedCornerBitmap(
						cachedImage, 20.0f));
				holder.icon.setImageDrawable(bbb);
			} else {
				setdefaultImage(holder.icon);
			}
		} else {
			setdefaultImage(holder.icon);
		}

		// 标题
		if (hotspot.getType() != null && hotspot.getType().equals("JINGQU")) {
			// For example getStarInt() 4 with getStar() 4 gives the title "4A " followed by the
			// name; 2 or lower shows the name alone.
			if (hotspot.getStarInt() > 2) {
				holder.title.setText(hotspot.getStar() + "A " + hotspot.getName());
			} else {
				holder.title.setText(hotspot.getName());
			}
		} else {
			holder.title.setText(hotspot.getName());
		}

		// 其他信息
		// 景区处理
		if (hotspot.getType() != null && hotspot.getType().equals("JINGQU")) {
			holder.levelTv.setVisibility(View.VISIBLE);
			// Stars are counted from getLev(). For example, level 3 gives the white label "推荐指数："
			// followed by three stars, and any value outside 1 to 5 shows "暂无".
			if (hotspot.getStar() == 0 && hotspot.getLev() == 0) {
				holder.levelTv.setText("暂无信息");
			} else {
				int integer = hotspot.getLev();
				switch (integer) {
				case 1:
					holder.levelTv.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★ "));
					break;
				case 2:
					holder.levelTv.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★ "));
					break;
				case 3:
					holder.levelTv
							.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "★★★ "));
					break;
				case 4:
					holder.levelTv.setText(Html
							.fromHtml(getHtmlStr("推荐指数：") + "★★★★ "));
					break;
				case 5:
					holder.levelTv.setText(Html.fromHtml(getHtmlStr("推荐指数：")
							+ "★★★★★ "));
					break;
				default:
					holder.levelTv
							.setText(Html.fromHtml(getHtmlStr("推荐指数：") + "暂无 "));
					break;
				}
			}

		}else if(hotspot.getType() != null && hotspot.getType().equals("MEISHI")){
			// Like introTv, levelTv is hidden here and made visible again only by the JINGQU branch.
			holder.levelTv.setVisibility(View.GONE);
		} else {
			holder.levelTv.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Casts the resource to BitmapDrawable, so img_little must be a bitmap resource; builds a new
	 * rounded copy on every call.
	 */
	private void setdefaultImage(RoundAngleImageView riv) {
		Drawable bDrawable = context.getResources().getDrawable(
				R.drawable.img_little);
		BitmapDrawable bbbDrawable = (BitmapDrawable) bDrawable;
		Bitmap defaultBitmap = bbbDrawable.getBitmap();
		BitmapDrawable bbb = new BitmapDrawable(getRoundedCornerBitmap(
				defaultBitmap, 20.0f));
		riv.setImageDrawable(bbb);
	}

	private void setBackColor(RoundAngleImageView imageView, int color_id) {
		Drawable bDrawable = context.getResources().getDrawable(color_id);
		BitmapDrawable bbbDrawable = (BitmapDrawable) bDrawable;
		Bitmap defaultBitmap = bbbDrawable.getBitmap();
		BitmapDrawable bbb = new BitmapDrawable(getRoundedCornerBitmap(
				defaultBitmap, 20.0f));
		imageView.setImageDrawable(bbb);
	}

	/**
	 * Fills a transparent ARGB_8888 bitmap of the same size with an anti-aliased rounded
	 * rectangle, then draws the source over it with SRC_IN. Only source pixels that fall inside
	 * the rounded shape are kept, so the corners stay transparent. roundPx serves as both corner
	 * radii; the input bitmap is not modified.
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap1, float roundPx) {
		Bitmap output = Bitmap.createBitmap(bitmap1.getWidth(),
				bitmap1.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		// Only the alpha of this color affects the result, because SRC_IN replaces the shape's
		// pixels with the source's.
		final int color = 0xff424242;
		final Paint paint = new Paint();

		final Rect rect = new Rect(0, 0, bitmap1.getWidth(), bitmap1.getHeight());
		final RectF rectF = new RectF(rect);

		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);

		canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap1, rect, rect, paint);

		return output;
	}

	/**
	 * Wraps text in a white font tag, e.g. "推荐指数：" becomes "<font color='#ffffff'>推荐指数：</font>",
	 * for Html.fromHtml.
	 */
	private String getHtmlStr(String s) {
		return new StringBuilder("<font color='#ffffff'>").append(s)
				.append("</font>").toString();
	}

	class AudioOnclicklister implements View.OnClickListener {

		private String path;
		private WuxiHotspot hotspot;

		public AudioOnclicklister(String path, WuxiHotspot hotspot) {
			super();
			this.path = path;
			this.hotspot = hotspot;
		}

		@Override
		public void onClick(View v) {
			// The cast requires the adapter to have been built with a HotspotInfoActivity.
			HotspotInfoActivity activity = (HotspotInfoActivity) context;
			activity.playAudio(path, hotspot);
		}

	}

	static class ViewHolder {
		RoundAngleImageView backIcon;
		RoundAngleImageView icon;
		TextView introTv;
		TextView title;
		TextView levelTv;
		LinearLayout linearLayout;
	}

	/**
	 * Records type and then asks the attached view to rebind every visible row.
	 */
	public void notifyDataSetChanged(int type) {
		this.type = type;
		this.notifyDataSetChanged();
	}
}
