/*
 * Shows one literature record whose id comes from the launching intent, with the id sent in every
 * request. From this screen the user can toggle it as a favorite, fetch a share link and open the
 * share sheet, or email it to an address remembered in mUserInfo. mISCollect is set from the
 * details response and flipped after each successful toggle, and it chooses both the icon and text
 * colour and the status sent by the next toggle. A successful mail or toggle posts a REFRESH event
 * so the matching list screen can reload.
 */
package com.solvezo.zhenlipai.zhy.literature.activity;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.utils.ConverterUtils;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.zhy.base.ZhyBaseActivity;
import com.solvezo.zhenlipai.zhy.bean.IsCollectBean;
import com.solvezo.zhenlipai.zhy.bean.LiteratureDetailsBean;
import com.solvezo.zhenlipai.zhy.bean.SendEailBean;
import com.solvezo.zhenlipai.zhy.bean.SharedUrlBean;
import com.solvezo.zhenlipai.zhy.utils.http.HttpPostNet;
import com.zhy.zhyutil.dialog.BaseDialogUtils;
import com.zhy.zhyutil.tools.StatusBarUtil;
import com.zhy.zhyutil.tools.ZhyEvent;
import com.zhy.zhyutil.tools.ZhyTextUtils;
import com.zhy.zhyutil.tools.http.HttpParamsUtils;
import com.zhy.zhyutil.view.loadview.LoadView;

import java.util.HashMap;

public class LiteratureDetailsActivity extends ZhyBaseActivity {

    private String mId;
    private boolean mISCollect = false;
    TextView mJournal;
    TextView mTitle;
    TextView mAuthor;
    TextView mKeyword;
    TextView mContent;
    ImageView mCollectImage;
    TextView mCollectText;
    LoadView mLoadView;
    View mStatusBar;
    ImageView mTitleReturn;
    TextView mTitleTitle;
    LinearLayout mCollectClick;
    LinearLayout mSendMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_literature_details);
        _initViews_gen();
        mTitleTitle.setText("文献详情");
        StatusBarUtil.setTitleBarHeight(mActivity, mStatusBar);
        // A missing extra leaves mId null, and it is still sent as the "id" parameter.
        mId = getIntent().getStringExtra("id");
        getData();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.m_title_return:
                finish();
                break;
            case R.id.m_collect_click:
                collect();
                break;
            case R.id.m_share:
                getUrl();
                break;
            case R.id.m_send_mail:
                new BaseDialogUtils(mActivity, R.layout.dialog_send_mail) {
                    @Override
                    protected boolean convert(Holder holder) {
                        // The address field is prefilled with the last address that was mailed
                        // successfully, or is empty the first time.
                        EditText mailEdit = (EditText) holder.getView(R.id.m_mail);
                        holder.setText(R.id.m_mail, mUserInfo.getString("USER_MAIL", ""));//设置默认邮箱
                        // Selecting at the text length puts the cursor after the prefilled
                        // address.
                        mailEdit.setSelection(mUserInfo.getString("USER_MAIL", "").length());
                        holder.getView(R.id.m_parent_view).setOnClickListener(view -> {
                            //啥也不写，就是要点击了没有反应
                        });
                        holder.getView(R.id.m_cancel).setOnClickListener(view -> dismiss());
                        holder.getView(R.id.m_ok).setOnClickListener(view -> {
                            // When the check reports an invalid address, the dialog stays open and
                            // no request is sent.
                            if (new ZhyTextUtils(mActivity).isEmailError(mailEdit, "请输入正确的邮箱")) {
                                return;
                            }
                            sendMail(mailEdit.getText().toString().trim());
                            dismiss();
                        });
                        return true;
                    }
                };
                break;
        }
    }

    private void getUrl() {
        // The loading view is shown while the link is fetched, and both the non-200 path and the
        // error path put the content view back.
        mLoadView.showLoadingView();
        new HttpPostNet<>(mActivity, SharedUrlBean.class, new HttpPostNet.IPostCallBack<SharedUrlBean>() {
            @Override
            public void success(SharedUrlBean bean, String json) {
                if (bean.getCode() != 200) {
                    mLoadView.showContentView();
                    toast(bean.getMessage());
                    return;
                }
                mLoadView.showContentView();
                // The share link from the response becomes the URL handed to the share sheet.
                showShare(bean.getData().getLink());
            }

            @Override
            public void error(String toast) {
                mLoadView.showContentView();
            }
        }).get(NetworkConfig.url("http://document.api.sample-host.example/yiku/literature/share"), TAG, new HttpParamsUtils("分享URL")
                .put("id", mId));
    }

    private void sendMail(String mail) {
        new HttpPostNet<>(mActivity, SendEailBean.class, new HttpPostNet.IPostCallBack<SendEailBean>() {
            @Override
            public void success(SendEailBean bean, String json) {
                if (bean.getCode() != 200) {
                    toast(bean.getMessage());
                    return;
                }
                mLoadView.showContentView();
                // Saving the address here makes it the default in the next mail dialog.
                mUserInfo.setData("USER_MAIL", mail);
                toast(bean.getData().getMsg());
                // The event is addressed by the name GetListFragment, so only a receiver
                // registered under that name reacts.
                ZhyEvent.newInstance().post("GetListFragment", "REFRESH");
            }

            @Override
            public void error(String toast) {

            }
        }).post(NetworkConfig.url("http://document.api.sample-host.example/yiku/literature/download"), TAG, new HttpParamsUtils("发送邮箱")
                .put("id", mId)
                .put("requestType", "2")
                .put("platform", "Android")
                .put("device", "AAC")
                .put("mail", mail));
    }

    private void getData() {
        mLoadView.isFirstPost().showLoadingView();
        new HttpPostNet<>(mActivity, LiteratureDetailsBean.class, new HttpPostNet.IPostCallBack<LiteratureDetailsBean>() {
            @Override
            public void success(LiteratureDetailsBean bean, String json) {
                if (bean.getCode() != 200) {
                    toast(bean.getMessage());
                    return;
                }
                mLoadView.showContentView();
                LiteratureDetailsBean.DataBean data = bean.getData();
                // The server's favorite flag sets the starting state that collect later flips.
                mISCollect = data.isFavorites();//是否收藏
                mCollectImage.setImageResource(mISCollect ? R.mipmap.disc_item_xh_sel : R.mipmap.disc_item_xh_no);
                mCollectText.setTextColor(mISCollect ? 0xff2292f7 : 0xff9aa3aa);

                mJournal.setText(data.getJournal());
                mTitle.setText(data.getTitle());
                // Author and keyword lists are joined with commas before display.
                String author = ConverterUtils.contactString(data.getAuthorList(), ",");
                mAuthor.setText(author);
                mContent.setText(data.getText());
                String keyword = ConverterUtils.contactString(data.getKeywordList(), ",");
                mKeyword.setText(keyword);
            }

            @Override
            public void error(String toast) {
                mLoadView.showContentView();
                toast(toast);
            }
        }).get(NetworkConfig.url("http://document.api.sample-host.example/yiku/literature/infoDetail"), TAG, new HttpParamsUtils("文献详情")
                .put("id", mId));
    }

    private void collect() {
        mLoadView.showLoadingView();
        // The label and the status parameter are computed from mISCollect when the request is
        // built, so they ask for the opposite state. With mISCollect false, status is "true" and
        // the label is 收藏, and on success mISCollect becomes true and the toast shows 收藏成功.
        new HttpPostNet<>(mActivity, IsCollectBean.class, new HttpPostNet.IPostCallBack<IsCollectBean>() {
            @Override
            public void success(IsCollectBean bean, String json) {
                // The response can arrive after the screen is closing, and then no view is
                // touched.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                if (bean.getCode() != 200) {
                    mLoadView.showContentView();
                    toast(bean.getMessage());
                    return;
                }
                mLoadView.showContentView();
                // The state is flipped locally rather than read from the response, so it stays
                // correct only while mISCollect matched the server when the request was built.
                mISCollect = !mISCollect;
                toast(mISCollect ? "收藏成功" : "取消收藏");
                mCollectImage.setImageResource(mISCollect ? R.mipmap.disc_item_xh_sel : R.mipmap.disc_item_xh_no);
                mCollectText.setTextColor(mISCollect ? 0xff2292f7 : 0xff9aa3aa);
                ZhyEvent.newInstance().post("CollectListFragment", "REFRESH");
            }

            @Override
            public void error(String toast) {
                mLoadView.showContentView();
            }
        }).get(NetworkConfig.url("http://document.api.sample-host.example/yiku/docs/favouriteDoc"), TAG, new HttpParamsUtils(mISCollect ? "取消收藏" : "收藏")
                .put("id", mId)
                .put("status", "" + !mISCollect));
    }

    private void showShare(String shareUrl) {
        // The share text is fixed, the title comes from mTitle's current text, and the fetched
        // link is passed in two positions along with a fixed image URL.
        Bundle bundle = ShareUtil.createShareArguments("这里有海量的医学文献，中英文文献均可下载全文，快下载医库APP体验一下吧！\n"
                , mTitle.getText().toString(), shareUrl, shareUrl, "https://www.sample-host.example/shareimg/bbsdefault.png",
                "", "", "", "", "", false);
        // The key is written exactly as "desribe" and is cleared after the bundle is built.
        bundle.putString("desribe", "");
        ShareUtil.shareTo(this, bundle, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platform, HashMap<String, Object> errorMap) {
                // Only completion gives feedback, while errors and cancellation are silent.
                toast("分享成功");
            }

            @Override
            public void onError(Throwable t) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Binds every view by id, and only the send-mail, collect and return views get onViewClicked
     * as their click listener.
     */
    private void _initViews_gen() {
        mSendMail = (LinearLayout) findViewById(R.id.m_send_mail);
        // Listeners are attached only when the id exists in the inflated layout, so a layout
        // without one of these views does not fail here.
        if (mSendMail != null) mSendMail.setOnClickListener(this::onViewClicked);
        mJournal = (TextView) findViewById(R.id.m_journal);
        mTitle = (TextView) findViewById(R.id.m_title);
        mLoadView = (LoadView) findViewById(R.id.m_load_view);
        mCollectText = (TextView) findViewById(R.id.m_collect_text);
        mCollectImage = (ImageView) findViewById(R.id.m_collect_image);
        mCollectClick = (LinearLayout) findViewById(R.id.m_collect_click);
        if (mCollectClick != null) mCollectClick.setOnClickListener(this::onViewClicked);
        mKeyword = (TextView) findViewById(R.id.m_keyword);
        mTitleTitle = (TextView) findViewById(R.id.m_title_title);
        mTitleReturn = (ImageView) findViewById(R.id.m_title_return);
        if (mTitleReturn != null) mTitleReturn.setOnClickListener(this::onViewClicked);
        mContent = (TextView) findViewById(R.id.m_content);
        mAuthor = (TextView) findViewById(R.id.m_author);
        mStatusBar = findViewById(R.id.m_status_bar);
    }
}
