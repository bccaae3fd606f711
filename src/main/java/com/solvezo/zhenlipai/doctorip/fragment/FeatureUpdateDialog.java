/*
 * Shows a FeatureUpdate's message in a WebView inside a dialog that the back key and outside taps
 * cannot dismiss, and reports which button the user pressed. createUpdateDialog stores the update
 * in the fragment arguments. onCreate reads it back together with an optional build flavor string,
 * and onViewCreated wires the WebView and buttons only when that update was found. Each of the
 * close, cancel and update buttons posts a FeatureUpdateOperationEvent naming its operation on the
 * default EventBus and then dismisses; update also sends the user to an app market or a browser
 * download. createUpdateDialog puts only the update info, so mBuildFlavor is set only when a
 * caller adds ARG_BUILD_FLAVOR itself.
 */
package com.solvezo.zhenlipai.doctorip.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.bean.FeatureUpdate;
import com.solvezo.zhenlipai.events.FeatureUpdateOperationEvent;
import com.solvezo.zhenlipai.utils.ChannelUtil;
import com.solvezo.zhenlipai.utils.MarketSupport;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;

public class FeatureUpdateDialog extends DialogFragment {
    public static final String ARG_FEATURE_UPDATE_INFO = "arg_feature_update_info";
    public static final String ARG_BUILD_FLAVOR = "arg_build_flavor";
    private FeatureUpdate mFeatureUpdate;
    private WebView mWebView;
    private String mBuildFlavor;

    /**
     * Rejects null with IllegalArgumentException. The update goes into the arguments Bundle rather
     * than a field, so onCreate can read it again after the system recreates the fragment.
     */
    public static FeatureUpdateDialog createUpdateDialog(FeatureUpdate featureUpdateInfo){
        if (featureUpdateInfo == null) {
            throw new IllegalArgumentException("info must not be null");
        }

        FeatureUpdateDialog dialog = new FeatureUpdateDialog();
        Bundle arguments = new Bundle();
        arguments.putParcelable(ARG_FEATURE_UPDATE_INFO, featureUpdateInfo);
        dialog.setArguments(arguments);
        return dialog;
    }

    /**
     * Style and cancelability are set before the dialog is built; with setCancelable(false) only
     * the buttons below can close it.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.VideoManagerAds_PopDialog);
        setCancelable(false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(ARG_FEATURE_UPDATE_INFO)) {
                mFeatureUpdate = arguments.getParcelable(ARG_FEATURE_UPDATE_INFO);
            }
            if (arguments.containsKey(ARG_BUILD_FLAVOR)) {
                mBuildFlavor = arguments.getString(ARG_BUILD_FLAVOR);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.docip_update_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without update info nothing is loaded into the WebView and no button gets a listener.
        if (mFeatureUpdate != null) {
            mWebView = view.findViewById(R.id.docip_update_dialog_web_view);
            if (mWebView != null) {
                // Settings are applied before showUpdateMessage loads the page, so the layout
                // options take effect on the first render.
                setupWebView(mWebView);
                showUpdateMessage();
            }
            View closeBtn = view.findViewById(R.id.docip_update_dialog_close_btn);
            if (closeBtn != null) {
                closeBtn.setOnClickListener(clickedView-> {
                    FeatureUpdateOperationEvent event = new FeatureUpdateOperationEvent();
                    event.updateInfo = mFeatureUpdate;
                    event.operation = "close";
                    EventBus.getDefault().post(event);
                    dismiss();
                });
            }
            View cancelBtn = view.findViewById(R.id.docip_update_dialog_cancel_btn);
            if (cancelBtn != null) {
                cancelBtn.setOnClickListener(clickedView-> {
                    FeatureUpdateOperationEvent event = new FeatureUpdateOperationEvent();
                    event.updateInfo = mFeatureUpdate;
                    event.operation = "cancel";
                    EventBus.getDefault().post(event);
                    dismiss();
                });
            }

            View updateBtn = view.findViewById(R.id.docip_update_dialog_update_btn);
            if (updateBtn != null) {
                updateBtn.setOnClickListener(clickedView-> {
                    FeatureUpdateOperationEvent event = new FeatureUpdateOperationEvent();
                    event.updateInfo = mFeatureUpdate;
                    event.operation = "update";
                    // The event is posted before any navigation, so subscribers receive it even
                    // when opening the market or browser fails.
                    EventBus.getDefault().post(event);
                    // 强制市场或更新地址为空时跳转到应用市场，否则使用浏览器下载
                    if (mFeatureUpdate != null) {
                        String downloadUrl = mFeatureUpdate.getUpdateUrl();
                        // mBuildFlavor is passed exactly as read from the arguments and is null
                        // when ARG_BUILD_FLAVOR was never set.
                        if (ChannelUtil.isForceMarket(requireContext(),mBuildFlavor)
                                || TextUtils.isEmpty(downloadUrl)) {
                            MarketSupport.jumpToMarket(requireActivity(), null);
                        } else {
                            jumpToBrowserDownload(downloadUrl);
                        }
                    }
                    dismiss();
                });
            }
        }
    }


    /**
     * Wide viewport with overview mode scales the page to the dialog width, and SINGLE_COLUMN lays
     * text out in one column at a default font size of 12.
     */
    private void setupWebView(@NonNull WebView webView) {
        WebSettings setting = webView.getSettings();
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        setting.setDefaultTextEncodingName("UTF-8");
        setting.setDefaultFontSize(12);
    }

    /**
     * webview 显示升级描述信息
     */
    private void showUpdateMessage() {
        String updateText = mFeatureUpdate.getMessage();
        if (updateText == null || updateText.isEmpty()) {
            return;
        }
        // Turns escaped line breaks into real ones. The first regex matches a backslash followed
        // by n, so a message holding the characters a, backslash, n, b becomes a, newline, b,
        // which the pre block below shows on two lines.
        updateText = updateText.replaceAll("\\\\n", "\n").replaceAll("\\n", "\n");

        final StringBuilder data = new StringBuilder("<html><head><meta charset=\"UTF-8\"/>");
        data.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, minimum-scale=1.0, maximum-scale=1.0, user-scalable=no\" /></head>");
        data.append("<body style=\"width:100%;\">");
        // 是否是html标签的文本
        boolean htmlText = updateText.contains("<");
        // Any '<' counts as HTML, so the text is inserted as is; plain text such as 'price < 5'
        // also takes this branch and skips the pre wrapper.
        if (htmlText) {
            data.append(updateText);
        } else {
            // pre-wrap on both the div and the pre keeps the newlines and spaces of plain text
            // while still wrapping long lines to the dialog width.
            data.append("<div style=\"word-wrap: break-word; ")
                    .append("white-space: pre-wrap;\">")
                    .append("<pre style=\"word-wrap: break-word;  ")
                    .append("white-space: pre-wrap;\">");

            data.append(updateText);
            data.append("</pre></div>");
        }

        data.append("</body></html>");
        // The page is base64-encoded with NO_WRAP to match the 'base64' encoding given to
        // loadData, so characters such as '#' and '%' in the message need no percent-escaping.
        final byte[] encode = Base64.encode(data.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        final String base64Encoded = new String(encode, StandardCharsets.UTF_8);

        mWebView.loadData(base64Encoded, "text/html", "base64");
    }

    /**
     * 使用浏览器跳转下载地址
     */
    private void jumpToBrowserDownload(String downloadUrl) {
        // Opens the URL in any app that handles a browsable VIEW intent. Any exception, for
        // example when no app can handle it, is swallowed, and the caller still dismisses the
        // dialog.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(downloadUrl));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            startActivity(intent);
        } catch (Exception ignored) {
        }

    }
}
