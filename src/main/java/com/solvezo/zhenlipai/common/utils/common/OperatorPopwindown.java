/*
 * Shows a bottom popup menu of comment actions and acts on the tapped one. A caller picks the menu
 * with setListitem and fills the report and event fields with the setters, then calls
 * setPopupWindow to show it. Tapping delete, reply or copy posts a CommentOperateEvent on the
 * default EventBus with type 1, 2 or 3, the stored position and, if non-empty, the list. Tapping
 * report opens the report screen only when all five report fields are non-empty, and shows a toast
 * otherwise. Every tap dismisses the popup, and dismissing restores the host window's dimmed
 * opacity.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.library.R;
import com.solvezo.zhenlipai.activity.home.yikao.yikao_New.entites.UserAnalysis;
import com.solvezo.zhenlipai.adapter.PopupWindowFourmAdapter;
import com.solvezo.zhenlipai.events.CommentOperateEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类名：评论操作弹窗
 */

public class OperatorPopwindown extends PopupWindow implements View.OnClickListener {

    private TextView cancel;
    //弹窗视图
    private View mPopView;
    private ListView lv_selector;
    private List<String> listitem = new ArrayList<>(); //item数据集
    //各类型的操作项
    private String[] typeA = {"复制", "举报"};
    /**
     * setListitem chooses among these arrays by number: 1 typeA, 2 typeB, 3 typeC, 4 typeD, 5
     * typeE. The item click handler branches on the label text, so a new label needs a matching
     * switch case there.
     */
    private String[] typeB = {"删除", "复制"};
    private String[] typeC = {"回复", "复制", "举报"};
    private String[] typeD = {"删除", "复制"};
    private String[] typeE = {"复制"};
    private Context context;

    /**
     * Copied into every CommentOperateEvent that is posted and not read anywhere else here.
     */
    private int postion = 0;
    /**
     * Attached to posted events only when it is non-null and non-empty, so a null or empty list
     * leaves the event's list unset.
     */
    private List<UserAnalysis> list;
    /**
     * Sent to the report screen as the featureType extra.
     */
    private String type = "";
    private String id_2 = "";//id
    private String conInfo = "";//标题
    private String defendantId = "";//举报用户的iD
    /**
     * Checked for emptiness before reporting but not put into the report intent.
     */
    private String defendantName = "";//人名字

    /**
     * Clears and refills the same list object the adapter got in init, so the list is changed in
     * place and never replaced. For example, i=3 gives reply, copy, report in that order; a value
     * outside 1 to 5 leaves the menu empty.
     */
    public void setListitem(int i) {
        listitem.clear();
        if (i == 1) {
            for (int j = 0; j < typeA.length; j++) {
                listitem.add(typeA[j]);
            }
        } else if (i == 2) {
            for (int j = 0; j < typeB.length; j++) {
                listitem.add(typeB[j]);
            }
        } else if (i == 3) {
            for (int j = 0; j < typeC.length; j++) {
                listitem.add(typeC[j]);
            }
        } else if (i == 4) {
            for (int j = 0; j < typeD.length; j++) {
                listitem.add(typeD[j]);
            }
        } else if (i == 5) {
            for (int j = 0; j < typeE.length; j++) {
                listitem.add(typeE[j]);
            }
        }
    }

    /**
     * The context must be an Activity, because setPopupWindow casts it. It is also used to start
     * the report screen and to show the toast.
     */
    public OperatorPopwindown(Context cx) {
        context = cx;
        init(cx);
    }

    //初始化视图
    private void init(final Context cx) {
        mPopView = LayoutInflater.from(cx).inflate(R.layout.layout_operator_popwindown, null);
        lv_selector = (ListView) mPopView.findViewById(R.id.lv_selector);
        cancel = (TextView) mPopView.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        // The adapter shares listitem, so later setListitem calls change what the ListView shows.
        lv_selector.setAdapter(new PopupWindowFourmAdapter(R.layout.popupwindow_fourm_item1, listitem));
        // The label at the tapped index picks the action, so the result depends on the text and
        // not on the row's place in the list.
        lv_selector.setOnItemClickListener((parent, view1, po, id) -> {
            switch (listitem.get(po)) {
                case "复制":
                    CommentOperateEvent ev = new CommentOperateEvent();
                    ev.setType(3);
                    ev.setPostion(postion);
                    if (list != null && list.size() > 0) {
                        ev.setList(list);
                    }
                    EventBus.getDefault().post(ev);
                    break;
                case "删除":
                    CommentOperateEvent ev1 = new CommentOperateEvent();
                    ev1.setType(1);
                    ev1.setPostion(postion);
                    if (list != null && list.size() > 0) {
                        ev1.setList(list);
                    }
                    EventBus.getDefault().post(ev1);
                    break;
                case "举报":
                    // ifEmpty rejects null, "" and the literal text "null", so all five fields
                    // must hold real values before the report screen can open.
                    if (!ifEmpty(type) && !ifEmpty(id_2) && !ifEmpty(conInfo) && !ifEmpty(defendantId) && !ifEmpty(defendantName)) {
                        // The target activity is named by a class-name string, so renaming or
                        // moving that class breaks this only at run time.
                        ComponentName componentName = new ComponentName(context, "com.solvezo.zhenlipai.activity.home.report.ReportBaseActivity");
                        Intent intent = new Intent();
                        intent.setComponent(componentName);
                        intent.putExtra("featureType", type);
                        Bundle bundle = new Bundle();
                        bundle.putString("id", id_2);
                        bundle.putString("title", conInfo);
                        bundle.putString("userid", defendantId);
                        // id, title and userid go in a nested bundle under the "infos" extra,
                        // while featureType stays a top-level extra.
                        intent.putExtra("infos", bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "举报参数为空", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "回复":
                    CommentOperateEvent ev2 = new CommentOperateEvent();
                    ev2.setType(2);
                    ev2.setPostion(postion);
                    if (list != null && list.size() > 0) {
                        ev2.setList(list);
                    }
                    EventBus.getDefault().post(ev2);
                    break;
                default:
                    break;
            }
            // Runs after every branch, including an unknown label and a failed report check, so
            // any tap closes the popup.
            dismiss();
        });
    }

    //定义弹窗
    public void setPopupWindow() {
        // Width and height are set here and not in the constructor, so the popup only takes its
        // size and style once this is called.
        this.setContentView(mPopView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // 动画效果 从底部弹起
        this.setAnimationStyle(R.style.AnimBottom);
        // A fully transparent ColorDrawable, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(true);
        final Activity ac = (Activity) context;
        // The same params object is changed now and again in the dismiss listener. The window is
        // dimmed to 70% opacity while the popup is open and set back to 1 when it is dismissed.
        final WindowManager.LayoutParams params = ac.getWindow().getAttributes();
        params.alpha = 0.7f;
        ac.getWindow().setAttributes(params);
        //设置popupwindow消失监听相关
        this.setOnDismissListener(() -> {
            params.alpha = 1f;
            ac.getWindow().setAttributes(params);
        });
        this.showAtLocation(mPopView, Gravity.BOTTOM, 0, 0);
    }

    private boolean ifEmpty(String id) {
        // The literal string "null" counts as empty as well as null and "".
        if (id == null || id.equals("") || id.equals("null")) {
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // Only the cancel view has this listener, and it closes the popup without posting an
        // event.
        if (v.getId() == R.id.cancel) {
            dismiss();
        }
    }

    public void setConInfo(String conInfo) {
        this.conInfo = conInfo;
    }

    public void setDefendantId(String defendantId) {
        this.defendantId = defendantId;
    }

    public void setDefendantName(String defendantName) {
        this.defendantName = defendantName;
    }

    /**
     * Stored in id_2 and sent as the bundle's "id" entry.
     */
    public void setId(String id) {
        id_2 = id;
    }

    public void setList(List<UserAnalysis> list) {
        this.list = list;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public void setType(String type) {
        this.type = type;
    }
}
