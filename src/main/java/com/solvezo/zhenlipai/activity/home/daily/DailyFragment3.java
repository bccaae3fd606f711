package com.solvezo.zhenlipai.activity.home.daily;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.layoutmanagers.ScrollSmoothLineaerLayoutManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.daily.adapter.PhbAdapter;
import com.solvezo.zhenlipai.activity.home.daily.bean.Medirank;
import com.solvezo.zhenlipai.activity.home.daily.bean.Mediranking;
import com.solvezo.zhenlipai.activity.home.daily.utils.DailyConnection;
import com.solvezo.zhenlipai.activity.init.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Third tab: the ranking list, type 2. Each non-empty page is also forwarded to the activity's
 * handler, which fills in the share fields and shows the action bar.
 */
public class DailyFragment3 extends BaseFragment {
    private UltimateRecyclerView ultimateRecyclerView;
    private View header;
    private PhbAdapter phbAdapter;
    private List<Mediranking> beans=new ArrayList<>();
    private int pageNum=1;
    MHandler handler=new MHandler();
    private TextView tv;
    private Medirank medirank;
    DailyActivity.mHander mh;
    public DailyFragment3() {
    }
    /**
     * mh must be the activity's handler, because every share field reaches the activity only
     * through it.
     */
    public DailyFragment3(DailyActivity.mHander mh) {
        this.mh=mh;
    }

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
        return inflater.inflate(R.layout.test_fragment3,null);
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

        ultimateRecyclerView= (UltimateRecyclerView) getView().findViewById(R.id.recyclerview3);
        ultimateRecyclerView.setHasFixedSize(true);
        phbAdapter=new PhbAdapter(context,R.layout.test_phb_item,beans);
        ScrollSmoothLineaerLayoutManager linearLayoutManager=new ScrollSmoothLineaerLayoutManager(context,LinearLayoutManager.VERTICAL,false,0);
        ultimateRecyclerView.setLayoutManager(linearLayoutManager);
        // Passing the inner RecyclerView with attachToRoot false gives the header list layout
        // params without adding it there.
        header= LayoutInflater.from(getActivity()).inflate(R.layout.test_phb_header,ultimateRecyclerView.mRecyclerView,false);
        tv= (TextView) header.findViewById(R.id.tv);
        // A marquee-ellipsized TextView scrolls only while selected.
        tv.setSelected(true);
        ultimateRecyclerView.setParallaxHeader(header);
        ultimateRecyclerView.setLoadMoreView(R.layout.load_more);
        ultimateRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                // The page number is advanced before the fetch. A failed page still leaves it
                // advanced.
                pageNum++;
                initData();
            }
        });

    }

    @Override
    protected void initData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // medirank is a field that the handler reads later, so each fetch replaces
                    // what the handler will show.
                    medirank= DailyConnection.Mediranking(""+userId,token,2,pageNum);
                    // A non-null response with a null ranking list throws here, and the catch
                    // below prints it and stops load-more.
                    if(medirank!=null&&medirank.getMedirankingList().size()>0){
                        // Both messages go out on every non-empty page, so the activity's share
                        // data is refreshed with each page.
                        handler.sendEmptyMessage(1);
                        Message msg=new Message();
                        Bundle bundle=new Bundle();
                        bundle.putString("scoremsg",medirank.getScoremsg());
                        // Adds the data type and user as query parameters. For example, userId 42
                        // gives shareurl + "?datatype=2&userid=42".
                        bundle.putString("shareurl",medirank.getShareurl()+"?datatype=2"+"&userid="+userId);
                        bundle.putString("title",medirank.getTitle());
                        bundle.putString("content",medirank.getContent());
                        bundle.putString("shareimg",medirank.getShareimg());
                        msg.setData(bundle);
                         // The what field is left at 0, because the activity's handler reads only
                         // the bundle.
                         if(mh!=null){
                             mh.sendMessage(msg);
                         }
                    }else {
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }).start();
    }
    class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                default:
                    break;
                case 1:
                    // Page 1 replaces the list, and later pages are appended.
                    if(pageNum==1){
                        phbAdapter.setData(medirank.getMedirankingList());
                        ultimateRecyclerView.setAdapter(phbAdapter);
                    }else{
                        phbAdapter.insert(medirank.getMedirankingList());
                    }
                    // The scrolling header text is replaced with each page's rolldata.
                    tv.setText(medirank.getRolldata()) ;
                    break;
                case 0:
                    ultimateRecyclerView.disableLoadmore();
                    break;
            }
        }
    }
}
