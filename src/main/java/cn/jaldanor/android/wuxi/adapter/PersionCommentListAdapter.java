/*
 * Lists a user's Comment records with content, date, hotspot name, star rating and a delete
 * button. Each row's button opens a confirmation dialog. On confirm, CommentDataApi.delComment
 * runs on a new thread, and the result is posted back to the UI thread through the context cast to
 * Activity. On success the comment is removed from the shared list and the list refreshes, so the
 * context must be an Activity.
 */
package cn.jaldanor.android.wuxi.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.domain.Comment;
import cn.jaldanor.android.wuxi.webapi.CommentDataApi;

import java.util.List;

public class PersionCommentListAdapter extends BaseAdapter
{
    private Context context;
    private List<Comment> data;
    /**
     * Keeps the caller's list itself, so removeComment also removes the entry from the caller's
     * list.
     */
    public PersionCommentListAdapter(Context context, List<Comment> lstComments) {
        this.context = context;
        this.data = lstComments;

    }



    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int index) {
        return data.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup vp) {
        ViewHolder holder = null;
        if(view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.personal_comment, null);
            holder.tvContext = (TextView) view.findViewById(R.id.commentContext);
            holder.tvDate = (TextView) view.findViewById(R.id.date);
            holder.tvName = (TextView) view.findViewById(R.id.commentName);
            holder.rating = (RatingBar) view.findViewById(R.id.evaLevel);
            holder.btDelete=(Button) view.findViewById(R.id.id_delete);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }
        Comment comment = data.get(index);
        // Each field is set only when present, so a recycled row keeps the previous comment's text
        // for any null field.
        if(comment.getContent() != null) {

            holder.tvContext.setText(comment.getContent());
        }
        if(comment.getCreateDate() != null) {
            // Turns a timestamp shaped like "yyyy-MM-ddTHH:mm:ss" into "yyyy-MM-dd HH:mm" by
            // keeping 16 characters; a shorter string makes substring throw.
            holder.tvDate.setText(comment.getCreateDate().replace("T", " ").substring(0, 16));
        }

        if(comment.getHotspotName() != null) {
            holder.tvName.setText(comment.getHotspotName() + " ");
        }
        if(comment.getEvaLevel() != null) {
            // intValue drops any fractional part before the rating bar shows it.
            holder.rating.setRating(comment.getEvaLevel().intValue());
        }
        holder.btDelete.setVisibility(View.VISIBLE);
        // A new listener is attached on every bind, so a recycled button always carries the index
        // of the row it currently shows.
        holder.btDelete.setOnClickListener(new ClickListener(index));
        return view;
    }

    /**
     * Removes the comment by equals from the shared list and then rebinds the view.
     */
    public void removeComment(Comment lastComments){
        data.remove(lastComments);
        this.notifyDataSetChanged();
    }

    class ClickListener implements View.OnClickListener{
        private int index;

        public ClickListener(int index) {
            this.index = index;
        }


        @Override
        public void onClick(View view) {
            AlertDialog.Builder ab = new AlertDialog.Builder(context);
            ab.setMessage("确定删除吗？");
            // Not cancelable, so the user must choose one of the two buttons.
            ab.setCancelable(false);
            ab.setPositiveButton("是", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Resolved when the user confirms, so it is whatever comment sits at that
                    // index at that moment.
                    final Comment lastComments = data.get(index);
                    new Thread() {
                        public void run() {
                            try {
                                // The delete call runs on this worker; the row is removed locally,
                                // on the UI thread, only when it returns true, and any exception
                                // is only printed.
                                final boolean deleted = CommentDataApi.delComment(lastComments);
                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        if(deleted){

                                            Toast.makeText(context, "删除成功。", Toast.LENGTH_SHORT).show();
                                            PersionCommentListAdapter.this.removeComment(lastComments);
                                        }else{
                                            Toast.makeText(context, "删除失败！", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            } catch (Exception e) {

                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            });
            // A null listener just dismisses the dialog without deleting.
            ab.setNegativeButton("否", null);
            ab.show();
        }
    }

    static class ViewHolder {
        TextView tvName, tvDate, tvContext;
        RatingBar rating;
        Button btDelete;
    }
}
