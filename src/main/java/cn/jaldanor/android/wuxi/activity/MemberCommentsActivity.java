/*
 * Lists the logged-in member's hotspot comments. onCreate binds the title bar, a hidden
 * empty-state message and the list, then initData shows a progress layout and starts a worker
 * thread for loadCommentData. That method reads the stored member id and online key and asks
 * CommentDataApi for a map. It posts each outcome back to the UI thread: a re-login when the map
 * says the member is offline, an empty message when the list is missing or empty or the call
 * throws, and otherwise an adapter over the list.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.PersionCommentListAdapter;
import cn.jaldanor.android.wuxi.common.AppCache;
import cn.jaldanor.android.wuxi.common.AppConfig;
import cn.jaldanor.android.wuxi.domain.Comment;
import cn.jaldanor.android.wuxi.webapi.CommentDataApi;

import java.util.List;
import java.util.Map;

public class MemberCommentsActivity extends Activity {
    RelativeLayout rLayout;
	TextView titleTv;
	private TextView none_txtview;
	
	private  ListView hotspotCommentList;
	
	Button btnBack;
	List<Comment> noteComments =null;
	/**
	 * Written on the worker thread and read inside the Runnable that builds the adapter on the UI
	 * thread.
	 */
	List<Comment> hotspotComments =null;
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); 
        setContentView(R.layout.personal_tabs);
        
        initView();
        initData();   
    }

  
    private void initView() 
    {
    	rLayout  = (RelativeLayout)findViewById(R.id.top);
    	titleTv  = (TextView)rLayout.findViewById(R.id.txt_title);
        titleTv.setText("点评管理");
        none_txtview = (TextView)findViewById(R.id.textView3_id);
        // Stays hidden until loading ends with no comments or with an error.
        none_txtview.setVisibility(View.GONE);
        
        
        
        hotspotCommentList = (ListView )findViewById(R.id.listView2_id);
        
       btnBack = (Button)rLayout.findViewById(R.id.btn_back); 
       btnBack.setOnClickListener(new View.OnClickListener()
       {
		@Override
		public void onClick(View v) {
		MemberCommentsActivity.this.finish();
			
		}
    	   
       });
    }
    
    private void userNotOnline()
    {
    	// Clears the stored credentials and the cached login flag before opening the login screen
    	// and closing this one, so the next screen sees the member as logged out.
    	AppConfig.getInstance().removeKeyWord("member_id");
		AppConfig.getInstance().removeKeyWord("onlineKey");
		AppCache.setLogin(false);
		Intent intent = new Intent(MemberCommentsActivity.this, MemberLoginActivity.class);
	    startActivity(intent);
		finish();  	
    }

    private void initData() 
    {
    	MemberCommentsActivity.this.findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
            // The network call runs off the main thread. Every view change it triggers is posted
            // back with runOnUiThread.
            new Thread(new Runnable() {
                public void run() 
                {
                    loadCommentData();
                }
            }).start();
       
    }

	
	
private void loadCommentData()
{
	  String member_id =  AppConfig.getInstance().getStoreValue("member_id");
		String onlineKey =  AppConfig.getInstance().getStoreValue("onlineKey");
      try {
      		// With no stored member id, nothing is requested and none of the branches below run.
      		if(member_id!=null)
      		{     

          	 Map<String ,Object> hotspotData =  CommentDataApi.getMemberCommentMap(member_id,onlineKey);
          	 
          	 // The map is expected to hold a Boolean under "online" and a List of Comment under
          	 // "list". A missing "online" value throws on unboxing and lands in the catch block.
          	 if(!(Boolean)hotspotData.get("online"))
          	 {
          		MemberCommentsActivity.this.runOnUiThread(new Runnable() {
					public void run() {
							// A duration of 0 is Toast.LENGTH_SHORT.
							Toast.makeText(MemberCommentsActivity.this, "会员未在线，请重新登录!" ,0).show();
							userNotOnline();
				  }
				});	
          	 }else
          	 {
          		hotspotComments =(List<Comment>)hotspotData.get("list");
          		// A null list and an empty list are treated the same way.
          		if(hotspotComments==null||hotspotComments.size()<=0)
              	{
                       runOnUiThread(new Runnable() {
                       public void run() 
                       {
                   		MemberCommentsActivity.this.findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
                            none_txtview.setText("你没有点评任何热点哦！");
                            none_txtview.setVisibility(View.VISIBLE);
                       }
                   });


              	}else
              	{
                   runOnUiThread(new Runnable() {
                   public void run() 
                   {
                	   MemberCommentsActivity.this.findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
   						  
	    					PersionCommentListAdapter hotspotatasAdapter = new PersionCommentListAdapter(MemberCommentsActivity.this, hotspotComments);
	    					hotspotCommentList.setAdapter(hotspotatasAdapter);    	   
						
                   }
               });
              	}
              	
          	 }
          }
      } catch (Exception e) {
     
        // Any failure, whether from the request or from the casts above, shows the same message as
        // an empty list.
        runOnUiThread(new Runnable() {
            public void run() {
            	MemberCommentsActivity.this.findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
                none_txtview.setText("你没有点评任何热点哦！");
                none_txtview.setVisibility(View.VISIBLE);
            }
        });
          e.printStackTrace();
      }  
}


}
