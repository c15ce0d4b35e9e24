/*
 * Binds comments to list rows showing HTML-rendered content, an author name, a date, a star rating
 * and an avatar. Names over ten characters are partly masked by changeChar, missing names get a
 * fixed anonymous label, and each "T" in the date becomes a space. Avatars come from
 * AsyncImageLoader: the image view is tagged with the comment id, so the callback can find the row
 * in the ListView. icon_head stands in when there is no photo or the download fails.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.common.AppMothod;
import cn.jaldanor.android.wuxi.common.AsyncImageLoader;
import cn.jaldanor.android.wuxi.domain.Comment;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	private List<Comment> dataList;
	private Context context;
	private ListView listView;
	private AsyncImageLoader asyncImageLoader;
	public CommentListAdapter(Context context,List<Comment> commentList,ListView listView) {
		this.dataList=commentList;
		this.context=context;
		this.listView=listView;
		asyncImageLoader=new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		Log.w("size", dataList.size()+"------");
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ViewHolder viewHolder;
		// When dataList is null, nothing is bound and getView returns null.
		if (dataList != null) {
			if(convertView==null){
				viewHolder = new ViewHolder();
		        convertView = LayoutInflater.from(context).inflate(R.layout.comment_listview, null);
		        viewHolder.content =(TextView) convertView.findViewById(R.id.content);
		        viewHolder.date =(TextView) convertView.findViewById(R.id.date);
		        viewHolder.shotName =(TextView) convertView.findViewById(R.id.memberName);
		        viewHolder.ratingBar =(RatingBar) convertView.findViewById(R.id.evaLevel);
		        viewHolder.iconView=(ImageView) convertView.findViewById(R.id.memberHead);
		        convertView.setTag(viewHolder);
			}else{
				viewHolder =(ViewHolder) convertView.getTag();
		    }
		    final Comment comment = dataList.get(position);
		    // Html.fromHtml renders markup in the content as styled text instead of showing the
		    // tags literally.
		    viewHolder.content.setText(Html.fromHtml(comment.getContent()));
		    if(comment.getName()!=null)
		    {
		    	String name=comment.getName();
		    	// Only names over ten characters are masked; an eleven-character name such as
		    	// "abcdefghijk" becomes "abc****hijk", as indexes 3 to 6 are replaced.
		    	if(name.length()>10){
		    		name=changeChar(name);
		    	}
		    	viewHolder.shotName.setText(name);
		    }
		    else
		    {
		    	viewHolder.shotName.setText("匿名用户");
		    }
		    if (comment.getCreateDate() != null) {
		    	// String.replace acts on every occurrence, so each "T" in the value becomes a
		    	// space, not only the first.
		    	viewHolder.date.setText(comment.getCreateDate().replace("T", " "));
		    } else {
		    	viewHolder.date.setText("");
		    }
		    // The evaluation level is passed straight to setRating as the number of stars.
		    viewHolder.ratingBar.setRating(comment.getEvaLevel());
		    
		    if (!AppMothod.isEmpty(comment.getMemberPhoto())) {
		    	// Tagging with the comment id lets the callback find this row later and skip a row
		    	// that has been reused for another comment.
		    	viewHolder.iconView.setTag(comment.getId());
		    	final ViewHolder vH=viewHolder;
		    	Bitmap bitmap=asyncImageLoader.loadDrawable("http://api.city-guide.example/api/" + comment.getMemberPhoto(), new AsyncImageLoader.ImageCallback() {
					
					public void imageLoaded(Bitmap bitmap, String imageUrl) {
						ImageView imageView = (ImageView)listView.findViewWithTag(comment.getId());
						if(imageView!=null && bitmap!=null)
						{
							 imageView.setImageBitmap(bitmap);
						}
						else if(imageView!=null){
							imageView.setImageResource(R.drawable.icon_head);
						}
					}
				});
		    	// When the loader has no bitmap yet, the view keeps what it showed before until
		    	// the callback sets the photo or icon_head.
		    	if(bitmap!=null)
		    	{
		    		vH.iconView.setImageBitmap(bitmap);
		    	}
			}
		    else
		    {
		    	// Comments without a photo get icon_head and never contact the loader.
		    	viewHolder.iconView.setImageResource(R.drawable.icon_head);
		    }
		    view = convertView;
		}
		return view;
	}
	
	// masks the 4th to 7th characters of the name
	private String changeChar(String cString)
	{
		StringBuffer resString=new StringBuffer();
		// A null input returns an empty string, and a name shorter than four characters comes back
		// unchanged.
		if(cString!=null)
		{
			for (int i = 0; i < cString.length(); i++) {
				char c=cString.charAt(i);
				if(i>2 && i<7)
				{
					c='*';
				}
				resString.append(c);
			}
		}
		return resString.toString();
	}

	static class ViewHolder {
        TextView content;
        RatingBar ratingBar;
        TextView date ;
        TextView shotName;
        ImageView iconView ;
    }
}
