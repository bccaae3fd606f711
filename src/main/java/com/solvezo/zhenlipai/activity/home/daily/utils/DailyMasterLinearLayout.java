/*
 * Builds a compound view for a daily topic page from the daily_master layout. It shows a link that
 * opens the topic's reference PDF, read and praise counts with a praise toggle, one row per Master
 * that opens that user's contact page, and a list of DailyBean items that opens their detail page.
 * The setters feed it in stages: setPraiseData supplies the ids for praise requests, and setData
 * the link, counts and praise state. setMasters and setDailyBeans fill the two lists, and
 * setShareurl sets the link handed to detail pages. Click handlers read these fields when tapped,
 * so the setters must run before the user interacts.
 */
package com.solvezo.zhenlipai.activity.home.daily.utils;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.library.basepackage.MyBaseAdapter;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.contacts.ContactsDetialActivity;
import com.solvezo.zhenlipai.activity.home.daily.DailyDetailActivity;
import com.solvezo.zhenlipai.activity.home.daily.bean.DailyBean;
import com.solvezo.zhenlipai.activity.home.daily.bean.Master;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.OpenFiles;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.common.utils.widget.MyListView;

import java.io.File;
import java.util.List;

public class DailyMasterLinearLayout extends LinearLayout {

    LinearLayout masterLayout;
    MyListView d_MyListView;
    private TextView wx;
    private Context context;
    private LinearLayout lay_gs;
    private TextView praiseNumText;
    private TextView readNumText;

    private ImageView isPraise;

    /**
     * isP is 0 while the topic is not praised and any other value while it is. opertype holds the
     * last toggle's operation: 0 adds a praise and 1 removes it.
     */
    private int isP;
    private int userid;
    private String token;
    private int topicid;
    private int opertype;
    private String shareurl = "";

    public void setShareurl(String shareurl) {
        this.shareurl = shareurl;
    }

    public DailyMasterLinearLayout(Context context) {
        this(context, null);
    }

    public DailyMasterLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyMasterLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        // Inflating with this view as parent attaches the layout's views directly under this
        // LinearLayout, which is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.daily_master, this);
        masterLayout = (LinearLayout) findViewById(R.id.d_LinearLayout);
        d_MyListView = (MyListView) findViewById(R.id.d_MyListView);
        wx = (TextView) findViewById(R.id.wx);
        wx.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The file is looked up in a cache folder under a name taken from referenceUrl as
                // it stands at tap time. A later tap therefore opens the stored copy instead of
                // fetching it again.
                File file1 = FileSDcard.getDiskCacheDir(context, "cache", "wx");
                final String filepath = file1.getAbsolutePath() + File.separator + FileSDcard.getFileName2(referenceUrl);
                File file = new File(filepath);
                if (file.exists()) {
                    context.startActivity(OpenFiles.getPdfFileIntent(file));
                } else {
                    // On a miss, the PDF is downloaded to that same path and opened only from the
                    // success callback.
                    FileSDcard.downloadFile(referenceUrl, filepath, new FileSDcard.FileDownloadListener() {
                        @Override
                        public void success() {
                            context.startActivity(OpenFiles.getPdfFileIntent(new File(filepath)));
                        }
                    });
                }
            }
        });

        readNumText = (TextView) findViewById(R.id.tv1);
        praiseNumText = (TextView) findViewById(R.id.tv2);
        lay_gs = (LinearLayout) findViewById(R.id.lay_gs);
        isPraise = (ImageView) findViewById(R.id.isPraise);

        isPraise.setOnClickListener(new OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The count changes on screen before the request: praiseNum "5" with isP 0 becomes
                // "6", with opertype 0. praiseNum must already hold a number from setData, since
                // Integer.valueOf throws on the initial "".
                if (isP == 0) {
                    isPraise.setImageResource(R.drawable.essay_detail_zan_ok);
                    isP = 1;
                    opertype = 0;
                    praiseNum = "" + (Integer.valueOf(praiseNum) + 1);
                    praiseNumText.setText(praiseNum);
                } else {
                    isPraise.setImageResource(R.drawable.essay_detail_zan);
                    isP = 0;
                    opertype = 1;
                    praiseNum = "" + (Integer.valueOf(praiseNum) - 1);
                    praiseNumText.setText(praiseNum);
                }
                // The returned status is never checked, so the icon and count stay as toggled
                // whatever the server answers.
                praise();
            }
        });
    }

    /**
     * The network call runs on its own thread, since Android disallows network I/O on the main
     * thread. The operation type is captured when praise() is called, after the click handler has
     * set opertype.
     */
    private void praise() {
        final int type = opertype;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DailyConnection.praiseCommentsToHttp(userid, token, topicid, type,46);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Stores the ids praise() sends; topicid goes out as the dataid of the praise request.
     */
    public void setPraiseData(int userid, String token, int topicid) {
        this.userid = userid;
        this.token = token;
        this.topicid = topicid;
    }

    private String referenceUrl = "";
    private String readNum = "";
    private String praiseNum = "";

    /**
     * Any isP other than 0 shows the praised icon, and the next tap then counts as removing a
     * praise.
     */
    public void setData(String referenceUrl, String readNum, String praiseNum, int isP) {
        this.referenceUrl = referenceUrl;
        this.readNum = readNum;
        this.praiseNum = praiseNum;
        readNumText.setText(readNum);
        praiseNumText.setText(praiseNum);
        this.isP = isP;
        if (isP == 0) {
            isPraise.setImageResource(R.drawable.essay_detail_zan);
        } else {
            isPraise.setImageResource(R.drawable.essay_detail_zan_ok);
        }
    }

    public void setMasters(List<Master> masters) {
        // The section is hidden for a null or empty list, and a null list ends the method before
        // any row is built.
        if (masters != null && masters.size() > 0) {
            lay_gs.setVisibility(VISIBLE);
        } else {
            lay_gs.setVisibility(GONE);
        }
        if (masters == null) {
            return;
        }
        // Rows are appended to masterLayout without removing earlier ones, so calling this twice
        // lists the same users twice.
        for (final Master m : masters) {
            View view = LayoutInflater.from(context).inflate(R.layout.h_7_item, null);
            CircleHeadView circleHeadView = (CircleHeadView) view.findViewById(R.id.maybeknow_head);
            TextView maybeknow_name = (TextView) view.findViewById(R.id.maybeknow_name);
            TextView tv_0001 = (TextView) view.findViewById(R.id.tv_0001);
            TextView tv_0003 = (TextView) view.findViewById(R.id.tv_0003);
            GlideUtils.display(context, circleHeadView, m.getUserImage(), R.drawable.h_d_u);
            maybeknow_name.setText(m.getNickName());
            tv_0001.setText(m.getHospitalName());
            tv_0003.setText(m.getPartmentName());
            masterLayout.addView(view);
            view.setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    Intent i = new Intent(context, ContactsDetialActivity.class);
                    // Only the user id, image and nickname are copied into the Contact passed to
                    // the contact page under the "contact" key.
                    Contact contact = new Contact();
                    contact.setImUserId(m.getUserID());
                    contact.setImUserImage(m.getUserImage());
                    contact.setImNickName(m.getNickName());
                    i.putExtra("contact", contact);
                    context.startActivity(i);
                }
            });
        }
    }


    public void setDailyBeans(List<DailyBean> dailyBeans) {
        // Each call sets a new adapter, so the list shows only the latest items.
        d_MyListView.setAdapter(new adapter(R.layout.d_item, dailyBeans));
    }

    class adapter extends MyBaseAdapter<DailyBean> {

        public adapter(int mLayoutRes, List<DailyBean> mData) {
            super(mLayoutRes, mData);
        }

        @Override
        public void bindView(ViewHolder holder, final DailyBean obj) {
            holder.setText(R.id.tv, obj.getTopicTitle());
            holder.setImageUrl(R.id.img, obj.getTopicCoverImg());
            holder.getItem().setOnClickListener(new OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // adapter.this.context is the context inherited from the base adapter, not
                    // this layout's own field.
                    Intent i = new Intent(adapter.this.context, DailyDetailActivity.class);
                    i.putExtra("dailyBean", obj);
                    // shareurl is read at tap time, so a setShareurl call made after setDailyBeans
                    // still takes effect.
                    i.putExtra("shareUrl",shareurl);
                    adapter.this.context.startActivity(i);
                }
            });
        }
    }
}
