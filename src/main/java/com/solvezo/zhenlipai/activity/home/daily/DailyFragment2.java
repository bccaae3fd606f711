package com.solvezo.zhenlipai.activity.home.daily;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.grid.BasicGridLayoutManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.daily.adapter.OneTestAdapter;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyBean;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyMainBean;
import com.solvezo.zhenlipai.activity.home.daily.utils.DailyConnection;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Second tab: a grid of list type "1", with no header. It reloads from page 1 each time it is
 * shown again.
 */
public class DailyFragment2 extends BaseFragment {

    private UltimateRecyclerView ultimateRecyclerView;
    private int pageNum = 1;
    private int loadGen;
    OneTestAdapter mGridAdapter;
    private List<DailyBean> testBeens = new ArrayList<>();
    private boolean isHidden;
    /**
     * Starts empty, so the first response fills it. Once it starts with "http", it is kept.
     */
    private String shareUrl="";
    MHander hander=new MHander();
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden=hidden;
        if(!isHidden){
            loadGen++;
            pageNum=1;
            initData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initWidget() {
        ultimateRecyclerView = (UltimateRecyclerView) getView().findViewById(R.id.recyclerview);
        mGridAdapter = new OneTestAdapter(context, R.layout.test_one_item, testBeens);
        mGridAdapter.setSpanColumns(2);
        BasicGridLayoutManager mGridLayoutManager = new BasicGridLayoutManager(context, 2, mGridAdapter);
        ultimateRecyclerView.setLayoutManager(mGridLayoutManager);
        ultimateRecyclerView.setHasFixedSize(true);
        ultimateRecyclerView.setSaveEnabled(true);
        ultimateRecyclerView.setClipToPadding(false);

        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page number is advanced before the fetch. A null page still leaves
                // it advanced.
                pageNum++;

                initData();

            }
        });
        ultimateRecyclerView.setLoadMoreView(R.layout.load_more);
        ultimateRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    protected void initData() {
        // The request runs off the main thread. View changes go through hander on the main thread.
        final int page=pageNum;
        final int gen=loadGen;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // "1" selects this tab's list, where the first tab passes "0".
                    DailyMainBean mainBean= DailyConnection.Dailylist(""+userId,token,"1",page);
                    if(mainBean!=null&&mainBean.getList()!=null){
                        if(!shareUrl.startsWith("http")){
                            shareUrl=mainBean.getShareUrl();
                        }
                        // Holds only the newest page, which the handler then sets or appends.
                        List<DailyBean> list=mainBean.getList();
                        // An empty page sends 0, which stops load-more. A null response or list
                        // sends nothing, and an exception sends 2, which steps the page number
                        // back.
                        if(list.size()>0){
                            hander.sendMessage(hander.obtainMessage(1,page,gen,list));
                        }else {
                            hander.sendMessage(hander.obtainMessage(0,page,gen));
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hander.sendMessage(hander.obtainMessage(2,page,gen));
                }
            }
        }).start();
    }
    class MHander extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.arg2!=loadGen){
                return;
            }
            switch (msg.what){
                default:
                    break;
                case 1:
                    mGridAdapter.setShareUrl(shareUrl);
                    // Page 1 replaces the grid contents, including after a reload triggered by
                    // onHiddenChanged.
                    if(msg.arg1==1){
                        mGridAdapter.setData((List<DailyBean>) msg.obj);
                        ultimateRecyclerView.setAdapter(mGridAdapter);
                        ultimateRecyclerView.reenableLoadmore();
                    }else {
                        mGridAdapter.insert((List<DailyBean>) msg.obj);
                    }
                    break;
                case 0:
                    ultimateRecyclerView.disableLoadmore();
                    break;
                case 2:
                    if(msg.arg1==pageNum&&pageNum>1){
                        pageNum--;
                    }
                    break;
            }
        }
    }
}
