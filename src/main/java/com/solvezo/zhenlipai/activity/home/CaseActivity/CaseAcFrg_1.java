/*
 * Shows a case-activity home page in a web view and lets the user join the activity or ask for
 * material by email. onActivityCreated reads activityid, gid and gname from the arguments, then
 * runs initInstance, initWidget and initData in that order, because initData needs the business
 * objects and the web view that the first two set up. initData fetches the page info on a
 * background thread. Back on the UI thread, setViews takes the template URL and loadUrl opens it
 * with a JavaScript bridge for images and video. The download button opens MyDialog, which calls
 * sendVerificationEmail to post the address on a worker thread and report the result in a toast.
 */
package com.solvezo.zhenlipai.activity.home.CaseActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.x5webview.X5WebView;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.WebviewPicViewActivity;
import com.solvezo.zhenlipai.activity.common.X5WebViewActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.PatientCaseMainActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.CaseActivtyBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CaseActivityBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CaseAcHomePageInfo;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.VersionManage;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.tencent.smtt.sdk.WebSettings;

import java.net.URL;
import java.util.HashMap;

public class CaseAcFrg_1 extends BaseFragment implements View.OnClickListener {
    private User user;
    private UserBusiness userBusiness;
    private TextView timeIntroduce, time, diseaseIntroduce, diseaseInfo, rule, ruleInfo, stepsIntroduce, steps, downloadButton,name;
    private ProgressBar progressBar;
    private TextView joinMatch;
    private X5WebView webView;
    private DefineProgressDialog progress;
    /**
     * Set when the download button is clicked and again by MyDialog.onCreate, so it always points
     * at the dialog instance the fragment manager holds, which sendVerificationEmail dismisses.
     */
    private MyDialog dialog;
    private View view;
    private CaseActivtyBusiness business;
    /**
     * Filled by getUseremail at the start of initData; stays null if the user lookup throws or
     * returns no user, and MyDialog then leaves its input empty.
     */
    private String useremail;
    private int activityid;
    private int gid;
    private String gname;
    /**
     * Written by the worker thread in initData and read afterwards on the UI thread; stays null
     * when the request throws, in which case setViews is skipped.
     */
    private CaseAcHomePageInfo data;//填充数据
    private int last = 0;
    /**
     * 0 means the email request succeeded; it is reset to -1 before each request so an exception
     * counts as failure.
     */
    private int isSendOk = -1;
    /**
     * 邮箱接口使用的公司token
     */
    private String companytoken = "YOUR_COMPANY_TOKEN";
    /**
     * Empty until setViews copies the template URL into it; loadUrl may add a scheme in place.
     */
    private String url = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigned here because initInstance builds the progress dialog with it and initData
        // checks the network with it.
        context = getActivity();
        view = inflater.inflate(R.layout.ly_caseac_homepage, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getInt gives 0 and getString gives null for a missing key; the arguments bundle itself
        // must be present.
        activityid = getArguments().getInt("activityid");
        gid = getArguments().getInt("gid");
        gname = getArguments().getString("gname");
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initData() {
        super.initData();
        // 获取用户邮箱
        getUseremail();
        // A result of 0 is treated as no connection, so nothing is requested and only the toast
        // appears.
        int net = NetworkDetector.note_Intent(context);
        if (net != 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        data = business.getHomepagInfo2httpV2(userId, token, activityid);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs in finally so the UI step happens even after an exception; if the
                        // fragment is detached by then, getActivity is null and the result is
                        // dropped.
                        final Activity activity = getActivity();
                        if (activity != null) activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i("==", userId + "uuuuuu" + token);
                                if (data != null) {
                                    setViews();
                                }
                            }
                        });
                    }
                }
            }).start();
        } else
            showToast(context, "请检查网络");
    }

    // 显示短提示
    private static void showToast(Context context, String text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
    }

    private void setViews() {
        // 代载h5 页面请求URL
        url = data.getCasetempurl();
        loadUrl();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        business = CaseActivityBusinessImpl.getInstance(getActivity());
        userBusiness = UserBusinessImpl.getInstance(getActivity());
        progress = new DefineProgressDialog(context);
        // The progress dialog can be closed with back but not by touching outside it.
        progress.setCancelable(true);
        progress.setCanceledOnTouchOutside(false);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        timeIntroduce = (TextView) view.findViewById(R.id.caseac_time_introduce);
        time = (TextView) view.findViewById(R.id.caseac_activity_time);
        diseaseIntroduce = (TextView) view.findViewById(R.id.caseac_disease_introduce);
        diseaseInfo = (TextView) view.findViewById(R.id.caseac_disease_info);
        rule = (TextView) view.findViewById(R.id.caseac_activity_rule);
        ruleInfo = (TextView) view.findViewById(R.id.caseac_activity_ruleinfo);
        stepsIntroduce = (TextView) view.findViewById(R.id.caseac_steps_introduce);
        steps = (TextView) view.findViewById(R.id.caseac_activity_steps);
        downloadButton = (TextView) view.findViewById(R.id.my_download);
        // Both clickable views route to this fragment's onClick, which switches on the view id.
        downloadButton.setOnClickListener(this);
        name = (TextView) view.findViewById(R.id.caseac_diseasename);
        joinMatch = (TextView) view.findViewById(R.id.caseac_activity_join);
        joinMatch.setOnClickListener(this);
        progressBar = (ProgressBar) view.findViewById(R.id.caseac_homepage_pbar);
        webView = (X5WebView) view.findViewById(R.id.caseac_homepage_web);
    }


    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            // 点击进入参赛病例
            case R.id.caseac_activity_join:
                // A stored isTourist value of 2 marks a guest, who is sent to registration instead
                // of the case screen.
                if(spu.loadIntPrefer("isTourist") == 2){
                    touristRegister(context,0);
                }else{
                    Intent ii = new Intent(context, PatientCaseMainActivity.class);
                    // Tells PatientCaseMainActivity it was opened from here and passes on the
                    // group id and name from this fragment's arguments.
                    ii.putExtra("isCaseAcFrg",true);
                    ii.putExtra("gid",gid);
                    ii.putExtra("gname",gname);
                    startActivity(ii);
                }
                break;
            // 我要下载
            case R.id.my_download:
                // Uses the child fragment manager so that MyDialog's getParentFragment returns
                // this fragment, which its casts depend on.
                FragmentTransaction tr = getChildFragmentManager().beginTransaction();
                dialog = new MyDialog();
                // 设置窗口不可取消
                dialog.setCancelable(false);
                VdsAgent.showDialogFragment(dialog, tr, "dialog");
                break;
        }
    }

    private void takePhotos() {

    }

    // 发送邮箱接口
    private void sendVerificationEmail(final String email) {
        // The caller passes trimmed text, so input of only spaces, for example "   ", becomes ""
        // and gets the fill-in prompt before the format check runs.
        if ("".equals(email) || email.length() <= 0)
            showToast(context, "请填写你的邮箱");
        else {
            if (!CheckUtils.isEmail(email))
                showToast(context, "请填写正确邮箱!");
            else {
                // Shown before the thread starts and hidden in both result branches.
                progress.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        isSendOk = -1;
                        try {
                            // Sends the address together with companytoken; the returned code
                            // becomes isSendOk.
                            isSendOk = business.sentEmailAdd2http(email, companytoken);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Any non-zero code, or an exception that leaves -1, takes the failure
                            // branch. Both branches dismiss the dialog, so the user has to reopen
                            // it to retry.
                            if (isSendOk == 0) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.hide();
                                        dialog.dismiss();
                                        showToast(context, "成功获取，请到你的邮箱确认吧");
                                    }
                                });
                            } else {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.hide();
                                        dialog.dismiss();
                                        showToast(context, "你可以再试一试，或者填写别的邮箱");
                                    }
                                });
                            }
                        }
                    }
                }).start();
            }
        }
    }

    // 点击我要下载弹出分窗
    @SuppressLint("ValidFragment")
    public static class MyDialog extends DialogFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            // After the super call, it registers itself in the parent's dialog field, which also
            // covers an instance the fragment manager recreated.
            super.onCreate(savedInstanceState);
            ((CaseAcFrg_1) getParentFragment()).dialog = this;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // 填写邮箱的对话框
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.ly_caseac_dnloaddialog, null);
            TextView cancel = (TextView) v.findViewById(R.id.mydialog_cancel);
            TextView confirm = (TextView) v.findViewById(R.id.mydialog_confirm);
            final EditText input = (EditText) v.findViewById(R.id.mydialog_edit);
            // Read from the parent at build time; the input is prefilled only when the address is
            // neither null nor empty.
            final String useremail = ((CaseAcFrg_1) getParentFragment()).useremail;
            if (!"".equals(useremail) && useremail != null)
                input.setText(useremail);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    dismiss();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    // Sends the trimmed input through the parent; the dialog stays open until the
                    // worker thread dismisses it.
                    VdsAgent.onClick(this, view);
                    ((CaseAcFrg_1) getParentFragment()).sendVerificationEmail(input.getText().toString().trim());
                }
            });
            // No builder buttons are added; the inflated layout's own cancel and confirm views
            // close it or send the address.
            return new AlertDialog.Builder(getActivity())
                    .setView(v)
                    .create();
        }
    }

    // 获取用户信息时usermail
    private void getUseremail() {
        try {
            // Runs on the calling thread; on an exception user keeps its previous value, so
            // useremail may stay null.
            user = userBusiness.getUserById(userId);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (user != null) {
                useremail = user.getUseremail();
            }
        }
    }

    private void loadUrl() {
        WebSettings webSettings = webView.getSettings();
        if (!url.startsWith("http://") && !url.startsWith("https://"))
            url = "https://" + url;
        // Only URLs containing this marker get a user agent naming the app and its version name,
        // for example "zhenlipaiAndroid/" followed by the version.
        if (url.contains("meditool")) {
            webSettings.setUserAgentString("zhenlipaiAndroid/" + VersionManage.getVersionName(context));
        }
        // Page script reaches the bridge under the name imagelistener; each call registers a fresh
        // instance, so remembered image positions start empty for every load.
        webView.addJavascriptInterface(new MyJavascriptInterface(context), "imagelistener");
        webView.loadUrl(url);
    }

    private class MyJavascriptInterface {
        private Context context;
        int position;
        /**
         * Maps an image group's tag to the index the user last swiped to in that group.
         */
        private HashMap<Integer, Integer> hashMap = new HashMap<>();

        public MyJavascriptInterface(Context context) {
            this.context = context;
        }

        //JS 交交互  , tag 是点击图片的标记
        @JavascriptInterface
        public void openImage(String urls, int tag) {
            Intent intent = new Intent();
            intent.putExtra("urls", urls);
            // With no recorded position the viewer opens at 0. For example, getPosition(3, 7)
            // followed by openImage(urls, 7) opens at 3, while openImage(urls, 9) opens at 0.
            if (hashMap.get(tag) == null) position = 0;
            else position = hashMap.get(tag);
            intent.putExtra("position", position);
            intent.setClass(context, WebviewPicViewActivity.class);
            context.startActivity(intent);
        }

        @JavascriptInterface
        public void getPosition(int durition, int tag) {
            // 记录图片滑动到的位置，使查看大图时的position保持一致
            position = durition;
            // openImage reads the map, not the position field, so the stored index is kept per
            // tag.
            hashMap.put(tag, durition);
        }

        // 跳向新页面观看视频
        @JavascriptInterface
        public void getVideoUrl(String url) {
            // The video URL goes to X5WebViewActivity under the "url" extra.
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, X5WebViewActivity.class);
            context.startActivity(intent);
        }
    }

    /**
     * Fetches each image source over the network as it is asked for; any failure to open or decode
     * it returns null instead of a drawable.
     */
    final Html.ImageGetter imageGetter = new Html.ImageGetter() {

        @Override
        public Drawable getDrawable(String source) {
            Drawable drawable = null;
            URL url;
            try {
                url = new URL(source);
                drawable = Drawable.createFromStream(url.openStream(), ""); // 获取网络图片
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            // Bounds set to the intrinsic size so the image is drawn at its natural pixel
            // dimensions.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            return drawable;
        }
    };

}
