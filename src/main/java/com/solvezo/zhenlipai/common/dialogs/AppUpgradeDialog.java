/*
 * Shows an upgrade prompt that the user cannot cancel, built from a JSON string passed in the
 * arguments. The JSON "message" field is rendered in a WebView. onAttach finds the host listener
 * on the activity or the parent fragment, onCreate parses the arguments, and onViewCreated wires
 * the close, cancel and update buttons to the matching listener callback and then dismisses. A
 * true "force" flag in the JSON hides every way out except the update button. The callback name
 * given at creation is passed back unchanged in each callback, so one host can tell several
 * prompts apart.
 */
package com.solvezo.zhenlipai.common.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.solvezo.corelib.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AppUpgradeDialog extends DialogFragment {
    public static final String ARG_FEATURE_UPDATE_INFO = "arg_feature_update_info";
    public static final String ARG_BUILD_FLAVOR = "arg_build_flavor";

    /**
     * Supplied by createUpdateDialog under the "callback" argument key and handed back unchanged
     * to every UpgradeDialogListener call.
     */
    private String mCallbackName;



    /**
     * Implemented by the hosting activity or parent fragment; each method receives the callback
     * name given at creation, and the dialog dismisses itself right after calling it.
     */
    public interface UpgradeDialogListener {
        void onUpgradeConfirm(String callbackName);
        void onUpgradeCancel(String callbackName);
        void onUpgradeClose(String callbackName);
    }


    /**
     * Parsed update description; while it is null the inflated view gets no button handlers and no
     * message.
     */
    private JSONObject mFeatureUpdate;
    private String mBuildFlavor;
    private UpgradeDialogListener mUpgradeDialogListener;
    private WebView mWebView;

    /**
     * Keeps the raw JSON string and the callback name as arguments, so they survive the fragment
     * being recreated; parsing waits until onCreate.
     */
    public static AppUpgradeDialog createUpdateDialog(String featureUpdate,String callbackName){
        AppUpgradeDialog dialog=new AppUpgradeDialog();
        Bundle bundle=new Bundle();
        bundle.putString(ARG_FEATURE_UPDATE_INFO,featureUpdate);
        bundle.putString("callback", callbackName);
        dialog.setArguments(bundle);
        return dialog;
    }

    public AppUpgradeDialog(){

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Fragment parentFragment=getParentFragment();
        if (context instanceof UpgradeDialogListener){
            mUpgradeDialogListener=(UpgradeDialogListener)context;
        }else if (parentFragment instanceof UpgradeDialogListener){
            mUpgradeDialogListener=(UpgradeDialogListener)parentFragment;
        }else{
            throw new IllegalStateException("Must implement");
        }
    }

    @Override
    public void onDetach() {
        // Cleared on detach so the dialog keeps no reference to a host that is going away.
        mUpgradeDialogListener=null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CorePopDialog);
        // Back presses and outside touches do not dismiss the dialog, so it closes only through
        // one of its buttons.
        setCancelable(false);
        Bundle args=getArguments();
        if (args!=null){
            if (args.containsKey(ARG_FEATURE_UPDATE_INFO)){
                String featureStr=args.getString(ARG_FEATURE_UPDATE_INFO);
                if (!TextUtils.isEmpty(featureStr)){
                    try {
                        // If the string is absent or empty, mFeatureUpdate stays null and
                        // onViewCreated attaches no click handlers. Invalid JSON falls back to an
                        // empty object.
                        mFeatureUpdate=new JSONObject(featureStr);
                    }catch (JSONException xe){
                        mFeatureUpdate=new JSONObject();
                    }
                }
            }
            if (args.containsKey(ARG_BUILD_FLAVOR)){
                mBuildFlavor=args.getString(ARG_BUILD_FLAVOR);
            }
            // 回调名称
            if (args.containsKey("callback")){
                mCallbackName=args.getString("callback");
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.core_app_upgrade_dialog,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mFeatureUpdate!=null) {

            mWebView=view.findViewById(R.id.docip_update_dialog_web_view);
            if (mWebView!=null){
                // The WebView is configured before the message loads so the layout settings apply
                // to that first load.
                setupWebView(mWebView);
                showUpdateMessage();
            }

            View closeBtn=view.findViewById(R.id.docip_update_dialog_close_btn);
            if (closeBtn!=null){
                closeBtn.setOnClickListener(v->{
                    mUpgradeDialogListener.onUpgradeClose(mCallbackName);
                    dismiss();
                });
            }

            View cancelBtn=view.findViewById(R.id.docip_update_dialog_cancel_btn);
            if (cancelBtn!=null){
                cancelBtn.setOnClickListener(v->{
                    mUpgradeDialogListener.onUpgradeCancel(mCallbackName);
                    dismiss();
                });
            }

            View btnSpace=view.findViewById(R.id.docip_update_dialog_btn_space);

            // 更新信息
            if (mFeatureUpdate!=null) {
                // 是否强制更新
                if (mFeatureUpdate.optBoolean("force", false)) {
                    if (cancelBtn != null) {
                        cancelBtn.setVisibility(View.GONE);
                    }
                    if (closeBtn != null) {
                        closeBtn.setVisibility(View.GONE);
                    }
                    if (btnSpace != null) {
                        btnSpace.setVisibility(View.GONE);
                    }
                }
            }

            View updateBtn=view.findViewById(R.id.docip_update_dialog_update_btn);
            if (updateBtn!=null){
                updateBtn.setOnClickListener(v->{
                    mUpgradeDialogListener.onUpgradeConfirm(mCallbackName);
                    dismiss();
                });
            }
        }

    }

    /**
     * Fits the page to the device width in a single column with a default font size of 12, so long
     * text wraps instead of scrolling sideways.
     */
    private void setupWebView(WebView webView){
        WebSettings settings=webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setDefaultFontSize(12);
    }



    private void showUpdateMessage(){
        if (mFeatureUpdate!=null){
            try{
                // Falls back to a fixed default text when the JSON has no "message" key; a message
                // that is present but empty leaves the WebView blank.
                String msg=mFeatureUpdate.optString("message","推荐使用新版本");
                if (!msg.isEmpty()){
                    // The regex matches a literal backslash followed by n, so a message sent as
                    // "Line1\nLine2" with escaped newlines shows on two lines.
                    msg=msg.replaceAll("\\\\n","\n");
                    msg=msg.replaceAll("\\n","\n");
                    String msgStr="<html><head><meta charset=\"UTF-8\"/><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" /></head><body style=\"width:100%;\">";
                    // Any "<" makes the message count as HTML, and it is inserted as is; plain
                    // text is wrapped in pre-wrap blocks so its newlines and spaces are kept while
                    // long words still break.
                    if (msg.contains("<")){
                        msgStr+=msg;
                    }else{
                        msgStr+="<div style=\"word-wrap: break-word; white-space: pre-wrap;\"><pre style=\"word-wrap: break-word;  white-space: pre-wrap;\">";
                        msgStr+=msg;
                        msgStr+="</pre></div>";
                    }
                    msgStr+="</body></html>";
                    // Loaded with no base URL, using the same UTF-8 encoding as the meta charset
                    // in the head; any exception while building the page leaves the WebView empty.
                    mWebView.loadDataWithBaseURL(null,msgStr,"text/html","UTF-8",null);

                }
            }catch (Exception e){

            }
        }
    }

    /**
     * Opens fileUrl in whatever activity handles a browsable VIEW intent; any failure, such as
     * having no handler, is swallowed.
     */
    private void jumpToBrowserDownload(String fileUrl){
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(fileUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        }catch (Exception xe){

        }
    }
}
