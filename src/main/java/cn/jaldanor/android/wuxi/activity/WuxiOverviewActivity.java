/*
 * Hosts a tabbed local-information screen: eight MenuView tabs sit in a subtitle bar. Tapping a
 * tab starts a child activity through the group's LocalActivityManager and places that child's
 * window inside addLayout. launchActivity picks the child class and its extras: a Channel for the
 * mvWXJJ tab, and a "cpid" parent id plus a display name for the others. setCheckPosition records
 * the chosen tab in current_index and moves the underline. A second path, showFiveLists, swaps in
 * a locally inflated ListView, fills it from a background thread whose result reaches the UI
 * through handler, and opens ChannelInfoActivity for tapped rows of channel type 2.
 */
package cn.jaldanor.android.wuxi.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaldanor.android.wuxi.R;
import cn.jaldanor.android.wuxi.adapter.OverviewListAdapter;
import cn.jaldanor.android.wuxi.common.DBException;
import cn.jaldanor.android.wuxi.dao.DaoFactory;
import cn.jaldanor.android.wuxi.domain.Channel;
import cn.jaldanor.android.wuxi.view.MenuView;

import java.util.ArrayList;
import java.util.List;

public class WuxiOverviewActivity extends ActivityGroup implements View.OnClickListener, AdapterView.OnItemClickListener{

    /**
     * Channel ids for the child screens; all but WUXIINTRO go out as the "cpid" extra, while
     * WUXIINTRO is looked up as a single Channel in launchActivity.
     */
    private static final Long WUXIINTRO = 671L;
    private static final Long WUXILEGEND = 821L;
    private static final Long WUXICUSTOM = 822L;
    private static final Long WUXIFAMOUS = 823L;
    private static final Long WUXIHISTORY = 824L;
    private static final Long WUXIART = 826L;
    private static final Long WUXILOCALPRO = 751L;

    private LocalActivityManager localActivityManager = null;

    /**
     * Backing list shared by adapter, the loader thread and onItemClick; the adapter reads it in
     * place, so each change must be followed by notifyDataSetChanged.
     */
    private List<Channel> data = new ArrayList<Channel>();
    private OverviewListAdapter adapter;

    private ListView mListView;
    /**
     * Parent id the loader thread in setThread passes to getChannelList.
     */
    private Long channelParentId;

    /**
     * Container that holds one shown child at a time: either a hosted activity's decor view or the
     * inflated list view, and each switch empties it first.
     */
    LinearLayout addLayout;

    //TopBar
    RelativeLayout topLayout;
    ImageView topBack;
    TextView topTitle;
    //SubTitle
    RelativeLayout subLayout;
    private MenuView mvYSJC;
    private MenuView mvWXJJ;
    private MenuView mvMSFQ;
    private MenuView mvWXMR;
    private MenuView mvWXLS;
    private MenuView mvWXMT;
    private MenuView mvCSDG;
    private MenuView mvWXTC;

    /**
     * Display width in pixels, read once in onCreate and used by setSingleSizes to size the tabs.
     */
    private int wind_width;

    /**当前选择的位置*/
    protected static int current_index = 0;
    View view;
    private TextView none_txtview;

    /**
     * what codes the loader thread sends to handler for a filled result or an empty one.
     */
    protected static final int INIT_DATA_SUC = 0x101;
    protected static final int INIT_DATA_FAIL = 0x102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_overview_main);
        wind_width = WuxiOverviewActivity.this.getWindowManager()
                .getDefaultDisplay().getWidth();
        localActivityManager =  getLocalActivityManager();

        // Order matters here: findVIews must bind the views before initViews launches the first
        // child into addLayout and titles the tabs, and localActivityManager must already be set
        // because launchActivity uses it.
        findVIews();
        initViews();
        setlisteners();
        initListsView();
    }

    private void findVIews() {
         topLayout = (RelativeLayout) findViewById(R.id.include_overview_title);
        topBack = (ImageView) topLayout.findViewById(R.id.iv_topbar_back);
        topTitle = (TextView) topLayout.findViewById(R.id.tv_topbar_title);
        subLayout = (RelativeLayout) findViewById(R.id.include_overview_subtitle);
        mvYSJC = (MenuView)subLayout.findViewById(R.id.mv_sub_ysjc);
        mvWXJJ = (MenuView)subLayout.findViewById(R.id.mv_sub_wxjj);
        mvMSFQ = (MenuView)subLayout.findViewById(R.id.mv_sub_msfq);
        mvWXMR = (MenuView)subLayout.findViewById(R.id.mv_sub_wxmr);
        mvWXLS = (MenuView)subLayout.findViewById(R.id.mv_sub_wxls);
        mvWXMT = (MenuView)subLayout.findViewById(R.id.mv_sub_wxmt);
        mvCSDG = (MenuView)subLayout.findViewById(R.id.mv_sub_csdg);
        mvWXTC = (MenuView)subLayout.findViewById(R.id.mv_sub_wxtc);
        addLayout = (LinearLayout) findViewById(R.id.ll_overview_add);

    }

    private void setlisteners() {
        topBack.setOnClickListener(this);

        mvYSJC.setOnClickListener(this);
        mvMSFQ.setOnClickListener(this);
        mvWXMR.setOnClickListener(this);
        mvWXLS.setOnClickListener(this);
        mvWXTC.setOnClickListener(this);
        mvCSDG.setOnClickListener(this);
        mvWXJJ.setOnClickListener(this);
        mvWXMT.setOnClickListener(this);

    }

    /**
     * Restores each of the eight tabs to its selector drawable.
     */
    private void setSubtitleUnpress() {
        mvYSJC.setBackgroundResource(R.drawable.img_ov_ysjc_selector);
        mvMSFQ.setBackgroundResource(R.drawable.img_ov_msfq_selector);
        mvWXJJ.setBackgroundResource(R.drawable.img_ov_wxjj_selector);
        mvCSDG.setBackgroundResource(R.drawable.img_ov_csdg_selector);
        mvWXMR.setBackgroundResource(R.drawable.img_ov_wxmr_selector);
        mvWXLS.setBackgroundResource(R.drawable.img_ov_wxls_selector);
        mvWXMT.setBackgroundResource(R.drawable.img_ov_wxmt_selector);
        mvWXTC.setBackgroundResource(R.drawable.img_ov_wxtc_selector);
    }

    private void initViews() {
         // Starts on the mvWXJJ child and marks index 0, so a later tap on that tab does not start
         // it again.
         launchActivity("WuxiOvIntroActivity",WuxiOvIntroActivity.class, mvWXJJ );
         setCheckPosition(0);

        topTitle.setText("当地资讯");
        //小标题
        mvWXJJ.setTitle(getResources().getString(R.string.sub_wxjj));
        mvWXLS.setTitle(getResources().getString(R.string.sub_wxls));
        mvCSDG.setTitle(getResources().getString(R.string.sub_csdg));
        mvMSFQ.setTitle(getResources().getString(R.string.sub_msfq));
        mvWXMR.setTitle(getResources().getString(R.string.sub_wxmr));
        mvWXMT.setTitle(getResources().getString(R.string.sub_wxmt));
        mvWXTC.setTitle(getResources().getString(R.string.sub_wxtc));
        mvYSJC.setTitle(getResources().getString(R.string.sub_ysjc));

        setSingleSizes();
    }
    /**重设小标题大小**/
    private void setSingleSizes() {
        LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) mvWXJJ
                .getLayoutParams();
        // Four tabs share the screen width minus 60 pixels; for example, a 480-pixel display gives
        // (480 - 60) / 4 = 105 per tab, and integer division drops any remainder.
        int width = (wind_width - 60) / 4;
        lParams.width = width;
        Log.v("小标题~", new StringBuilder().append(width).toString());
        // One LayoutParams object is set on all eight tabs, so they all get the same width.
        mvWXJJ.setLayoutParams(lParams);
        mvWXMT.setLayoutParams(lParams);
        mvYSJC.setLayoutParams(lParams);
        mvMSFQ.setLayoutParams(lParams);
        mvWXMR.setLayoutParams(lParams);
        mvWXLS.setLayoutParams(lParams);
        mvWXTC.setLayoutParams(lParams);
        mvCSDG.setLayoutParams(lParams);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mv_sub_wxjj:
                // A tap on the tab that is already selected skips the relaunch but still refreshes
                // the underline.
                if(current_index != 0){
                    launchActivity("WuxiOvIntroActivity", WuxiOvIntroActivity.class, v);
                }
                setCheckPosition(0);
                break;
            case R.id.mv_sub_wxmt:
                if(current_index != 1){
                    launchActivity("WuxiPictureActivity", WuxiPictureActivity.class, v);
                }
                setCheckPosition(1);
                break;
            case R.id.mv_sub_wxtc:
                if(current_index != 2){
                    launchActivity("WuxiPictureActivity", WuxiOverviewGridActivity.class, v);
                }
                setCheckPosition(2);
                break;
            case R.id.mv_sub_csdg:
                if(current_index != 3){
                    // The four list tabs share one LocalActivityManager id and one class and
                    // differ only in the cpid and name extras that launchActivity adds.
                    launchActivity("WuxiOverviewListActivity", WuxiOverviewListActivity.class, v);
                }
                setCheckPosition(3);
                break;
            case R.id.mv_sub_msfq:
                if(current_index != 4){
                    launchActivity("WuxiOverviewListActivity", WuxiOverviewListActivity.class, v);
                }
                setCheckPosition(4);
                break;
            case R.id.mv_sub_wxmr:
                if(current_index != 5){
                    launchActivity("WuxiOverviewListActivity", WuxiOverviewListActivity.class, v);
                }
               setCheckPosition(5);
                break;
            case R.id.mv_sub_wxls:
                if(current_index != 6){
                    launchActivity("WuxiOverviewListActivity", WuxiOverviewListActivity.class, v);
                }
                setCheckPosition(6);
                break;
            case R.id.mv_sub_ysjc:
                if(current_index != 7){
                    launchActivity("WuxiOverviewListActivity", WuxiOverviewListActivity.class, v);
                }
                setCheckPosition(7);
                break;

            case R.id.iv_topbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void launchActivity(String id,
                                Class<?> activityClass, View v) {
        // Emptying the container first keeps a single child window on screen.
        addLayout.removeAllViews();
        Intent intent = new Intent(this, activityClass);
        // With FLAG_ACTIVITY_SINGLE_TOP, LocalActivityManager can hand the intent to a running
        // child of the same id and class through onNewIntent instead of recreating it.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        switch (v.getId()) {
            case R.id.mv_sub_wxjj:
                try {
                    // This tab gets a whole Channel rather than a cpid; if the lookup returns null
                    // or throws DBException, the child starts with neither extra.
                    Channel channel = DaoFactory.getChannelDao().getChannelByCondition(WUXIINTRO);
                    if ( channel != null) {
                        intent.putExtra("channel",channel);
                        intent.putExtra("channelName","无锡简介");
                    }
                } catch (DBException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.mv_sub_wxtc:
                intent.putExtra("cpid", WUXILOCALPRO);
                intent.putExtra("channelName","无锡特产");
                break;
            case R.id.mv_sub_csdg:
                intent.putExtra("cpid", WUXILEGEND);
                intent.putExtra("channelName","传说典故");
                break;
            case R.id.mv_sub_msfq:
                intent.putExtra("cpid", WUXICUSTOM);
                intent.putExtra("channelName","民俗风情");
                break;
            case R.id.mv_sub_wxmr:
                intent.putExtra("cpid", WUXIFAMOUS);
                intent.putExtra("channelName","无锡名人");
                break;
            case R.id.mv_sub_wxls:
                intent.putExtra("cpid", WUXIHISTORY);
                intent.putExtra("channelName","无锡历史");
                break;
            case R.id.mv_sub_ysjc:
                intent.putExtra("cpid", WUXIART);
                intent.putExtra("channelName","艺术精粹");
                break;
            default:
                break;

        }

        // startActivity starts or resumes the child under id and returns its Window, whose decor
        // view is embedded in addLayout.
        Window window = localActivityManager.startActivity(id, intent);
        View view = window.getDecorView();
        addLayout.addView(view);
    }

    /**
     * Stores the index in current_index, a static field shared by every instance of this class,
     * then shows the underline of tab i and hides the rest; an index outside 0 to 7 still updates
     * current_index but leaves the underlines as they were.
     */
    protected void setCheckPosition(int i) {
        current_index = i;
        switch (current_index) {
            case 0:
                // 0 is the value of View.VISIBLE and 4 of View.INVISIBLE; the arguments follow
                // setSubLine's order mvWXJJ, mvWXMT, mvWXTC, mvCSDG, mvMSFQ, mvWXMR, mvWXLS,
                // mvYSJC, matching the indexes onClick uses.
                setSubLine(0, 4,4, 4, 4, 4, 4,4);
                break;
            case 1:
                setSubLine(4, 0,4, 4, 4, 4, 4,4);
                break;
            case 2:
                setSubLine(4, 4,0, 4, 4, 4, 4,4);
                break;
            case 3:
                setSubLine(4, 4,4, 0, 4, 4, 4,4);
                break;
            case 4:
                setSubLine(4, 4,4, 4, 0, 4, 4,4);
                break;
            case 5:
                setSubLine(4, 4,4, 4, 4, 0, 4,4);
                break;
            case 6:
                setSubLine(4, 4,4, 4, 4, 4, 0,4);
                break;
            case 7:
                setSubLine(4, 4,4, 4, 4, 4, 4,0);
                break;
            default:
                break;

        }

    }

    private void setSubLine(int i, int j, int k, int l, int m, int n, int p, int q) {
        mvWXJJ.setLineVisibleOrNot(i);
        mvWXMT.setLineVisibleOrNot(j);
        mvWXTC.setLineVisibleOrNot(k);
        mvCSDG.setLineVisibleOrNot(l);
        mvMSFQ.setLineVisibleOrNot(m);
        mvWXMR.setLineVisibleOrNot(n);
        mvWXLS.setLineVisibleOrNot(p);
        mvYSJC.setLineVisibleOrNot(q);
    }

    /**
     * Replaces the hosted child with the inflated list, shows the progress bar and starts a fresh
     * load; initListsView must have run first so that view is set.
     */
    private void showFiveLists(){
        addLayout.removeAllViews();
        addLayout.addView(view);
        findViewById(R.id.ProgressBar_bar).setVisibility(View.VISIBLE);
        setThread();
    }

    private void initListsView() {
        // Inflated without a parent and kept in view; it only reaches the screen when
        // showFiveLists adds it to addLayout.
        view = (View) this.getLayoutInflater().inflate(R.layout.view_overview_list, null);

        mListView = (ListView) view.findViewById(R.id.lv_overview_list);
        mListView.setMinimumHeight(100);
        adapter = new OverviewListAdapter(this, data, mListView);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);

        none_txtview = (TextView)view.findViewById(R.id.tv_no_msg);
        // The no-data text starts hidden and is shown only by the INIT_DATA_FAIL branch of
        // handler.
        none_txtview.setVisibility(View.GONE);
    }

    Thread recThread;

    /** 停止Thread */
    public void stopRecThread() {
        // Clearing the list and notifying the adapter empties the visible rows before a new load;
        // the old thread is interrupted and its reference dropped so setThread builds a new one.
        if (data != null){
            data.clear();
            adapter.notifyDataSetChanged();
        }
        if (recThread != null) {
            recThread.interrupt();
            recThread = null;
        }
    }
    private void setThread() {
            // stopRecThread always leaves recThread null, so each call creates and starts a new
            // thread.
            stopRecThread();
            if (recThread == null) {
                recThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            List<Channel> chList = DaoFactory.getChannelDao()
                                    .getChannelList(channelParentId);
                            // A null or empty result is reported as INIT_DATA_FAIL; a DBException
                            // sends no message, so the progress bar stays visible.
                            if (chList != null && chList.size() > 0) {
                                // The list is refilled on this worker thread before the success
                                // message tells the UI thread to refresh.
                                data.clear();
                                data.addAll(chList);
                                handler.sendEmptyMessage(INIT_DATA_SUC);
                            } else {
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

    /**
     * Created during field initialisation on the thread that builds the activity, so handleMessage
     * runs there; both outcomes hide the progress bar, which findViewById reaches once
     * showFiveLists has attached the list layout.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case INIT_DATA_SUC:
                    findViewById(R.id.ProgressBar_bar).setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                    break;
                case INIT_DATA_FAIL:
                    findViewById(R.id.ProgressBar_bar).setVisibility(View.GONE);
                    none_txtview.setText("亲，暂时没数据哦！");
                    none_txtview.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3) {
        // position indexes straight into data, which the adapter shows in the same order; only
        // channel type 2 starts a screen, and type 1 and other types do nothing here.
        Channel channel = data.get(position);
        Intent intent = new Intent();
        Log.w("type", channel.getChannelType() + "----");
        if(channel.getChannelType() == 2){
            intent.setClass(this, ChannelInfoActivity.class);
            intent.putExtra("channel", channel);
            startActivity(intent);
        }else if(channel.getChannelType() ==1){
        }
    }
}
