/*
 * Fills the introduction tab for one live item with its description, portrait, name in fake bold,
 * job title, work unit and speciality. The host must call setBasicLvOnline before
 * onActivityCreated, because the views are looked up and filled only when an item is already set.
 * initInstance and initData add nothing beyond the base class.
 */
package com.solvezo.zhenlipai.activity.home.live;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.common.entites.BasicLvOnline;

public class LivePlay_JJ_Fragment extends BaseFragment {

    private View view;
    //简介
    private TextView jz_tv;
    private ImageView portrait_iv;//头像
    private TextView jsName_tv;//姓名
    private TextView jsJobTitle_tv;
    private TextView jsAddress_tv;
    private TextView jstv;
    private BasicLvOnline basicLvOnline;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.live_play_jj, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initInstance();
        // With no item set, neither the views are found nor any text is filled, so the layout
        // shows its defaults.
        if (basicLvOnline != null) {
            initWidget();
            initData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //简介
        jz_tv = view.findViewById(R.id.basicLv_onLine_jj_js0);
        String jz = basicLvOnline.getDescription();
        if (jz != null && jz.length() > 0) {
            jz_tv.setText(jz);
        }
        //简介-头像
        portrait_iv = view.findViewById(R.id.basicLv_onLine_jj_portrait);
        String portrait = basicLvOnline.getSmeta();
        if (portrait != null && portrait.length() > 0) {
            // A value containing http anywhere is used unchanged; any other value gets the literal
            // prefix http, with nothing inserted between the prefix and the value.
            if (!portrait.contains("http")) {
                portrait = "http" + portrait;
            }
            GlideUtils.display(context, portrait_iv, portrait);
        }
        //简介-姓名
        jsName_tv = view.findViewById(R.id.basicLv_onLine_jj_name);
        TextPaint tp = jsName_tv.getPaint();
        // Fake bold thickens the text through the paint, so the name's typeface needs no bold
        // style.
        tp.setFakeBoldText(true);
        String name = basicLvOnline.getTruename();
        if (name != null && name.length() > 0) {
            jsName_tv.setText(name);
        }
        //简介-职称
        jsJobTitle_tv = view.findViewById(R.id.basicLv_onLine_jj_jobTitle);
        String jobTitle = basicLvOnline.getProfessional_title();
        if (jobTitle != null && jobTitle.length() > 0) {
            jsJobTitle_tv.setText(jobTitle);
        }
        //简介-单位
        jsAddress_tv = view.findViewById(R.id.basicLv_onLine_jj_jobAdd);
        String address = basicLvOnline.getWork_unit();
        // The work unit and speciality need more than one character, while the other fields accept
        // one. A one-character unit therefore leaves the view at its layout text.
        if (address != null && address.length() > 1) {
            jsAddress_tv.setText(address);
        }
        jstv = view.findViewById(R.id.basicLv_onLine_jj_js1);
        String jsJS = basicLvOnline.getSpeciality();
        if (jsJS != null && jsJS.length() > 1) {
            jstv.setText(jsJS);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Only stores the item. Calling it after onActivityCreated does not refresh the views, since
     * initWidget runs only from there.
     */
    public void setBasicLvOnline(BasicLvOnline basicLvOnline) {
        this.basicLvOnline = basicLvOnline;
    }
}
