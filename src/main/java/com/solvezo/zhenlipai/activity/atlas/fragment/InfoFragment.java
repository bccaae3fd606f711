/*
 * Shows one meridian's details and a comment list for it. newInstance packs a MeridianInfo and two
 * ids into the arguments Bundle, and onCreate reads them back. On the first onCreateView the
 * layout is inflated, its views are looked up and filled from the info, and a CommentFragment is
 * attached once; later calls reuse that same view. A section whose text is empty or the literal
 * "null" is hidden instead of shown blank.
 */
package com.solvezo.zhenlipai.activity.atlas.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.solvezo.zhenlipai.activity.atlas.R;
import com.solvezo.zhenlipai.activity.atlas.bean.MeridianInfo;
import com.solvezo.zhenlipai.activity.atlas.comment.CommentFragment;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;

public class InfoFragment extends Fragment {
    /**
     * Bundle key for the Parcelable; newInstance and onCreate must use the same key, just as they
     * share the literal keys "dataid" and "datatype".
     */
    private final static String MERIDIAN_INFO = "MeridianInfo";

    private LinearLayout binghou_layout, gaiyao_layout, jiaohui_layout;

    private TextView shichen_tv, info_tv, binghou_tv, gaiyao_tv, jiaohui_tv;

    private ScrollView mainLayout;

    private MeridianInfo mMeridianInfo;

    private String  typeID;

    private String datatype;
    /**
     * Build instances only through here, because onCreate reads getArguments() unchecked and would
     * throw a NullPointerException if no Bundle was set.
     */
    public static Fragment newInstance(MeridianInfo mMeridianInfo, String typeID, String datatype) {
        Fragment fragment = new InfoFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(MERIDIAN_INFO, mMeridianInfo);
        bundle.putString("dataid", typeID);
        bundle.putString("datatype", datatype);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMeridianInfo = getArguments().getParcelable(MERIDIAN_INFO);
        // typeID and datatype are only forwarded to CommentFragment.newInstance, in the order
        // datatype, typeID.
        typeID = getArguments().getString("dataid");
        datatype =  getArguments().getString("datatype");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached for the fragment's lifetime, so initWedgit and initData run
        // once and later view recreations show the same filled view.
        if(mainLayout == null) {
            mainLayout = (ScrollView) inflater.inflate(R.layout.meridian_introduction_info,null);
            initWedgit();
            initData();
            // The comment list is added only when the child manager holds none yet, so neither
            // recreating the view nor restoring saved state stacks a second CommentFragment.
            // R.id.container must exist inside the inflated layout.
            FragmentManager fm = getChildFragmentManager();
            if(fm.findFragmentById(R.id.container) == null) {
                CommentFragment fragment = (CommentFragment) CommentFragment.newInstance(datatype,typeID,false);
                fm.beginTransaction().add(R.id.container,fragment).commit();
            }
        } else {
            // A cached view may still be attached to its old parent; it is detached first because
            // adding a view that already has a parent throws IllegalStateException.
            ViewGroup p = (ViewGroup) mainLayout.getParent();
            if(p != null)
                p.removeView(mainLayout);
        }
        return mainLayout;
    }

    private void initWedgit() {
        shichen_tv = (TextView) mainLayout.findViewById(R.id.shichen_tv);
        info_tv = (TextView) mainLayout.findViewById(R.id.info_tv);
        binghou_layout = (LinearLayout) mainLayout.findViewById(R.id.binghou_layout);
        gaiyao_layout = (LinearLayout) mainLayout.findViewById(R.id.gaiyao_layout);
        jiaohui_layout = (LinearLayout) mainLayout.findViewById(R.id.jiaohui_layout);
        binghou_tv = (TextView) mainLayout.findViewById(R.id.binghou_tv);
        gaiyao_tv = (TextView) mainLayout.findViewById(R.id.gaiyao_tv);
        jiaohui_tv = (TextView) mainLayout.findViewById(R.id.jiaohui_tv);
    }
    private void initData(){
        // With null info the texts keep their layout defaults and all three sections keep their
        // layout visibility.
        if(mMeridianInfo == null)
            return;
        shichen_tv.setText(CheckUtils.isNullOrEmpty(mMeridianInfo.getShichen()));
        info_tv.setText(CheckUtils.isNullOrEmpty(mMeridianInfo.getIntroduction()));

        buildLayout(binghou_layout ,binghou_tv, mMeridianInfo.getZybh());
        buildLayout(gaiyao_layout ,gaiyao_tv, mMeridianInfo.getGaiyao());
        buildLayout(jiaohui_layout ,jiaohui_tv, mMeridianInfo.getJiaohui());
    }

    private void buildLayout(LinearLayout layout, TextView bodyTextView, String str){
        // For example, "" and "null" both set the section to GONE, while "abc" shows the section
        // and sets its text.
        if(!TextUtils.isEmpty(str)  && !"null".equals(str) ){
            layout.setVisibility(View.VISIBLE);
          bodyTextView.setText(str);
        }else {
            layout.setVisibility(View.GONE);
        }
    }

}
