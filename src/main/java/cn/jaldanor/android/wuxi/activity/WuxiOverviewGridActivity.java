/*
 * Shows the child channels of one parent id as a grid hosted by the overview tab screen. onCreate
 * shows the progress layout and binds the grid to data, then initData reads the "cpid" and
 * "channelName" extras and starts a loader thread. The thread queries the channel DAO and passes
 * its result to handler on the UI thread, which replaces data and refreshes the adapter or shows
 * the no-data text. Tapping a type-2 cell opens WuxiSpecProductActivity with that Channel.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.OverviewGridAdapter;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;

import java.util.ArrayList;
import java.util.List;

public class WuxiOverviewGridActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Filled only by handler on the UI thread; onItemClick indexes into it by grid position.
     */
    private List<Channel> data = new ArrayList<Channel>();
    private OverviewGridAdapter adapter;
    private GridView gridView;
    private String channelName;
    private Long channelParentId;

    private TextView none_txtview;
    Thread recThread;


    protected static final int INIT_DATA_SUC = 0x101;
    protected static final int INIT_DATA_FAIL = 0x102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_overview_wxtc);
        findViewById(R.id.ProgessBar_layout).setVisibility(View.VISIBLE);
        // initView must run before initData, because the loader thread's messages rely on adapter
        // and none_txtview being set.
        initView();
        initData();
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gv_overview_wxtc);
        adapter = new OverviewGridAdapter(this,data,gridView);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        none_txtview = (TextView)findViewById(R.id.tv_no_msg_tc);
        none_txtview.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupts and releases the loader thread when the activity is destroyed.
        stopRecThread();
        Log.d("onDestroy", "onDestroy~~");
    }

    /** 停止Thread */
    public void stopRecThread() {
        if (recThread != null) {
            recThread.interrupt();
            recThread = null;
        }
    }

    private void setThread() {
            // Builds a thread only when recThread is null; in this class setThread is called once,
            // from initData.
            if (recThread == null) {
                recThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            List<Channel> chList = DaoFactory.getChannelDao()
                                    .getChannelList(channelParentId);
                            if (chList != null && chList.size() > 0) {
                                // data is replaced by the handler on the UI thread, just before it
                                // calls notifyDataSetChanged.
                                handler.obtainMessage(INIT_DATA_SUC, chList).sendToTarget();
                            } else {
                                // A null or empty list reports INIT_DATA_FAIL; a DBException only
                                // prints its stack trace and sends nothing, leaving the progress
                                // layout visible.
                                handler.sendEmptyMessage(INIT_DATA_FAIL);
                            }

                        } catch (DBException e) {
                            e.printStackTrace();
                        }
                        super.run();
                    }

                };
            }
            if (!recThread.isAlive()) {
                recThread.start();
            }


    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_DATA_SUC:
                    findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
                    data.clear();
                    // msg.obj is the List<Channel> the loader thread attached with obtainMessage.
                    data.addAll((List<Channel>) msg.obj);
                    adapter.notifyDataSetChanged();
                    break;
                case INIT_DATA_FAIL:
                    findViewById(R.id.ProgessBar_layout).setVisibility(View.GONE);
                    none_txtview.setText("亲，暂时没数据哦！");
                    none_txtview.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void initData() {
        Intent intent = getIntent();
        // A missing "cpid" extra falls back to 0L, which goes to getChannelList unchanged.
        channelParentId = intent.getLongExtra("cpid", 0L);
        channelName = intent.getStringExtra("channelName");
        setThread();

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        Channel channel =data.get(position);
        Intent intent = new Intent();
        Log.w("type", channel.getChannelType() + "----");
        // Only channel type 2 opens a screen; type 1 just logs, and other types do nothing.
        if(channel.getChannelType() == 2){
            intent.setClass(this, WuxiSpecProductActivity.class);
            intent.putExtra("channel", channel);
            startActivity(intent);
            Log.v("getChannelType~~~","To WuxiSpecProductActivity::2");
        }else if(channel.getChannelType() ==1){
            Log.v("getChannelType~~~","To ChannelListActivity::1");


        }
    }
}
