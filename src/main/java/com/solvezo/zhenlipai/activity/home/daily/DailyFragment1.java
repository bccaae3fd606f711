package com.solvezo.zhenlipai.activity.home.daily;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.daily.adapter.OneTestAdapter;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyBean;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyMainBean;
import com.solvezo.zhenlipai.activity.home.daily.utils.DailyConnection;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * First tab: a grid of list type "0". The first item of page 1 is shown in a separate header
 * instead of the grid.
 */
public class DailyFragment1 extends BaseFragment {

    private UltimateRecyclerView ultimateRecyclerView;
    /**
     * Read when a fetch starts and by the handler. Page 1 replaces the grid, and later pages are
     * appended.
     */
    private int pageNum = 1;
    OneTestAdapter mGridAdapter;
    private List<DailyBean> testBeens = new ArrayList<>();
    private View header;
    private TextView tv;
    private ImageView iv;
    private DailyBean dailyBean=new DailyBean();
    private MHander hander=new MHander();
    /**
     * Starts empty, so the first response fills it. Once it starts with "http", later responses no
     * longer change it.
     */
    private String shareUrl="";
    /**
     * Called to have the fragment instantiate its user interface view.
     * This is optional, and non-graphical fragments can return null (which
     * is the default implementation).  This will be called between
     * {@link #onCreate(Bundle)} and {@link #onActivityCreated(Bundle)}.
     *
     * <p>If you return a View from here, you will later be called in
     * {@link #onDestroyView} when the view is being released.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     *                           any views in the fragment,
     * @param container          If non-null, this is the parent view that the fragment's
     *                           UI should be attached to.  The fragment should not add the view itself,
     *                           but this can be used to generate the LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     * @return Return the View for the fragment's UI, or null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.test_fragment1,null);
    }

    /**
     * Called when the fragment's activity has been created and this
     * fragment's view hierarchy instantiated.  It can be used to do final
     * initialization once these pieces are in place, such as retrieving
     * views or restoring state.  It is also useful for fragments that use
     * {@link #setRetainInstance(boolean)} to retain their instance,
     * as this callback tells the fragment when it is fully associated with
     * the new activity instance.  This is called after {@link #onCreateView}
     * and before {@link #onViewStateRestored(Bundle)}.
     *
     * @param savedInstanceState If the fragment is being re-created from
     *                           a previous saved state, this is the state.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initWidget();
        initData();

    }

    @Override
    protected void initWidget() {
        ultimateRecyclerView = (UltimateRecyclerView) getView().findViewById(R.id.recyclerview);

        mGridAdapter = new OneTestAdapter(context,R.layout.test_one_item, testBeens);
        mGridAdapter.setSpanColumns(2);
        // Two grid columns, matching setSpanColumns(2) above.
        BasicGridLayoutManager mGridLayoutManager = new BasicGridLayoutManager(context, 2, mGridAdapter);
        ultimateRecyclerView.setLayoutManager(mGridLayoutManager);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setClipToPadding(false);

        header=LayoutInflater.from(getActivity()).inflate(R.layout.one_test_header,null,false);
        // Opens the header item. Before page 1 loads, dailyBean is a new empty DailyBean.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent =new Intent(context,DailyDetailActivity.class);
                intent.putExtra("dailyBean",dailyBean);
                intent.putExtra("shareUrl",shareUrl);
                startActivity(intent);

            }
        });
        tv = (TextView)header. findViewById(R.id.tv);
        iv = (ImageView) header.findViewById(R.id.iv);
        ultimateRecyclerView.setNormalHeader(header);

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page number is advanced before the fetch. A page that returns null still
                // leaves it advanced; a page that fails moves it back.
                pageNum++;
                initData();
            }
        });
         ultimateRecyclerView.setLoadMoreView(R.layout.load_more);
        ultimateRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    protected void initData() {
        // The request runs off the main thread. All view changes go through hander, which was
        // created with the fragment and handles messages on the main thread.
        final int page = pageNum;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DailyMainBean mainBean= DailyConnection.Dailylist(""+userId,token,"0",page);
                    if(mainBean!=null&&mainBean.getList()!=null){
                        if(!shareUrl.startsWith("http")){
                            shareUrl=mainBean.getShareUrl();
                        }
                        // Holds only this page, not everything loaded so far. It travels with the
                        // message to the handler.
                        List<DailyBean> list=mainBean.getList();
                        // An empty page sends 0, which stops load-more. A null response or list
                        // sends nothing. An exception sends 2 so the page can be fetched again.
                        if(list.size()>0){
                            hander.obtainMessage(1, page, 0, list).sendToTarget();
                        }else{
                            hander.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hander.obtainMessage(2, page, 0).sendToTarget();
                }
            }
        }).start();
    }
    class MHander extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                default:
                    break;
                case 1:
                    testBeens=(List<DailyBean>) msg.obj;
                    mGridAdapter.setShareUrl(shareUrl);
                    // On page 1, the first item moves to the header and the rest fill the grid.
                    // For example, 10 items give 1 header and 9 grid cells.
                    if(msg.arg1==1){
                        dailyBean=testBeens.get(0);
                        tv.setText(dailyBean.getTopicTitle());
                        GlideUtils.display(context,iv,dailyBean.getTopicCoverImg());
                        testBeens.remove(0);
                        mGridAdapter.setData(testBeens);
                        ultimateRecyclerView.setAdapter(mGridAdapter);
                    }else {
                        // Later pages are appended whole, with no header item taken out.
                        mGridAdapter.insert(testBeens);
                    }
                    break;
                case 0:
                    ultimateRecyclerView.disableLoadmore();
                    break;
                case 2:
                    if(pageNum==msg.arg1&&pageNum>1){
                        pageNum--;
                    }
                    break;
            }
        }
    }
}
