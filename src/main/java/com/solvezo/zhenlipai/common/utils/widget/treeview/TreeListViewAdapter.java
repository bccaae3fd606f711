/*
 * Shows a tree of nodes, built from the data list by TreeHelper, as a flat ListView, and lets the
 * user expand, select, rename and add groups, and delete them from a row's delete area. mAllNodes
 * holds every node in display order, cacheNodes mirrors it so the full list can be rebuilt, and
 * mVisibleNodes is recomputed from mAllNodes after each change; every adapter callback reads
 * mVisibleNodes. A tap toggles the node, marks it as the only checked visible node and then tells
 * the listener. A long press opens a bottom popup whose buttons lead to a name dialog, which
 * either renames the node or calls addExtraNode. The context must be an Activity, since the popup
 * dims that Activity's window.
 */
package com.solvezo.zhenlipai.common.utils.widget.treeview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.common.entites.PatientGroup;
import com.solvezo.zhenlipai.common.utils.widget.SlideListView;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.ArrayList;
import java.util.List;

public class TreeListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<Node> mVisibleNodes;
    protected LayoutInflater mInflater;
    /**
     * Copy of every node, kept in step by addExtraNode; the delete handler refills mAllNodes from
     * it, so each insertion must go into both lists at the same index.
     */
    protected List<Node> cacheNodes = new ArrayList<Node>();
    /**
     * Used only to size the popup: 2/5 of it for a root node, 1/4 otherwise.
     */
    private int mWindowHeight;

    private OnTreeNodeClickListener mListener;

    //要操作的树
    protected SlideListView mTree;
    /**
     * 介绍：所有节点(包括父节点)
     */
    protected List<Node> mAllNodes;

    public TreeListViewAdapter(SlideListView tree, Context context, List<T> datas,

                               int windowHeight, int defaultExpandLevel

    ) throws IllegalArgumentException,

            IllegalAccessException {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // 根据默认展开级别（defaultExpandLevel）生成排序后的节点
        mAllNodes = TreeHelper.getSortedNodes(datas, defaultExpandLevel);
        // 过滤出所有可见的Node
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
        mWindowHeight = windowHeight;
        // Copied after sorting, so cacheNodes starts in the same order as mAllNodes.
        cacheNodes.addAll(mAllNodes);

        mTree = tree;
        // 设置节点点击时，可以展开以及关闭；并将ItemClick事件继续往外公布
        mTree.setOnItemClickListener((parent, view, position, id) -> {
            // 展开或者关闭
            expandOrCollapse(position);
            // Read after expandOrCollapse has filtered the list again; toggling a node only adds
            // or removes rows below it, so this position still holds the tapped node.
            Node mNode = mVisibleNodes.get(position);
            // 处理复选框
            for (Node node : mVisibleNodes) {
                // Single selection covers visible nodes only; nodes hidden under a collapsed
                // parent keep their checked flag.
                if (node == mNode) {
                    node.setChecked(true);
                } else {
                    node.setChecked(false);
                }
            }
            notifyDataSetChanged();

            // The listener runs last, after expansion and check state have already been refreshed.
            if (mListener != null) {
                mListener.onClick(mNode, position);
            }

        });


        // Returning true consumes the long press so the item click listener does not also toggle
        // the node; this path always passes isAddRoot false, so adding here makes a child.
        mTree.setOnItemLongClickListener((parent, view, position, id) -> {
            showSelectBotton(position, false);
            return true;
        });
    }


    /**
     * isModify renames node in place; otherwise the entered name goes to addExtraNode together
     * with isAddRoot.
     */
    private void showDialog(Node node, boolean isModify, boolean isAddRoot) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.add_recordgroup_view, null);
        final EditText et = (EditText) layout.findViewById(R.id.add_recordgroup_et);
        final TextView tv = (TextView) layout.findViewById(R.id.add_recordgroup_tv);

        if (isModify) {
            tv.setText("更改组名");
        } else {
            tv.setText("创建分组");
        }

        new AlertDialog.Builder(mContext)
                .setView(layout)
                .setPositiveButton("确定", (dialogInterface, i) -> {
                    // Blank or whitespace-only input only shows a toast; the positive button still
                    // closes the dialog, so the user has to open it again.
                    if (TextUtils.isEmpty(et.getText().toString().trim())) {
                        Toast.makeText(mContext, "请输入新建组名称", Toast.LENGTH_SHORT).show();
                    } else {
                        String name = et.getText().toString().trim();
                        if (isModify) {
                            node.setName(name);
                            notifyDataSetChanged();
                        } else {//添加
                            addExtraNode(node, name, isAddRoot);
                        }
                    }
                }).setNegativeButton("取消", null)
                .show();


    }

    /**
     * Position -1 means no row and offers only creating a new root group. For a root row both
     * buttons show and the popup is 2/5 of the window tall, for a child only rename shows at 1/4;
     * e.g. windowHeight 2000 gives 800 or 500.
     */
    public void showSelectBotton(int position, boolean isAddRoot) {
        PopupWindow popupWindow;
        View v = mInflater.inflate(R.layout.me_personal_head_select, null);//取得PopuWindow布局
        Button btn_photograph = (Button) v.findViewById(R.id.me_head_photograph);
        btn_photograph.setText("修改分组名称");
        Button btn_album = (Button) v.findViewById(R.id.me_head_album);
        Node node = null;
        if (position != -1) {
            node = mVisibleNodes.get(position);
            if (node.isRoot()) {
                btn_album.setVisibility(View.VISIBLE);
                btn_album.setText("新建分组");
                popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, mWindowHeight * 2 / 5);
            } else {
                btn_album.setVisibility(View.GONE);
                popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, mWindowHeight / 4);
            }
        } else {
            // This fresh Node becomes the new root: the root branch of addExtraNode names it and
            // appends it to both lists.
            node = new Node();
            btn_photograph.setVisibility(View.GONE);
            btn_album.setVisibility(View.VISIBLE);
            btn_album.setText("新建分组");
            popupWindow = new PopupWindow(v, WindowManager.LayoutParams.MATCH_PARENT, mWindowHeight / 4);
        }
        Button btn_cancel = (Button) v.findViewById(R.id.me_head_cancel);
        popupWindow.setFocusable(true);
//        实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setAnimationStyle(R.style.leafpopupwindow_animation);
        // Throws ClassCastException unless the context is an Activity; its window is dimmed to 0.7
        // alpha while the popup is open.
        final Activity mActivity = (Activity) mContext;
        final WindowManager.LayoutParams attributes = mActivity.getWindow().getAttributes();
        attributes.alpha = 0.7f;
        mActivity.getWindow().setAttributes(attributes);
        PopupWindow finalPopupWindow = popupWindow;
        Node finalNode = node;
        // Restores full opacity on every dismissal, including those triggered by the buttons
        // below.
        popupWindow.setOnDismissListener(() -> {
            attributes.alpha = 1f;
            mActivity.getWindow().setAttributes(attributes);
        });
        // Dismissing first also undoes the dimming before the dialog appears.
        btn_photograph.setOnClickListener(view -> {
            finalPopupWindow.dismiss();
            showDialog(finalNode, true, isAddRoot);
        });
        btn_album.setOnClickListener(view -> {
            finalPopupWindow.dismiss();
            showDialog(finalNode, false, isAddRoot);
        });
        btn_cancel.setOnClickListener(view -> {
            finalPopupWindow.dismiss();
        });

        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 相应ListView的点击事件 展开或关闭某节点
     *
     * @param position
     */
    private void expandOrCollapse(int position) {
        Node n = mVisibleNodes.get(position);

        if (n != null)//排除传入参数错误异常
        {
            // Leaves have no children to show or hide, so they change no expansion state and cause
            // no refresh here.
            if (n.isLeaf()) {
                return;
            }
            n.setExpand(!n.isExpand());
            // mVisibleNodes is replaced, not edited, so a reference taken earlier still points at
            // the old list.
            mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
            notifyDataSetChanged();// 刷新视图
        }
    }

    @Override
    public int getCount() {
        return mVisibleNodes.size();
    }

    @Override
    public Object getItem(int position) {
        return mVisibleNodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is the id, so ids shift whenever nodes are expanded, collapsed or
        // added.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Node node = mVisibleNodes.get(position);
        convertView = getConvertView(node, position, convertView, parent);
        // 设置内边距
        convertView.setPadding(node.getLevel() * 50, 0, -ConverterUtils.dip2px(mContext, 90), 0);
        return convertView;
    }

    /**
     * Reuses convertView through its ViewHolder tag and rebinds every field, since a recycled row
     * may have shown another node.
     */
    public View getConvertView(final Node node, final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.record_treelistview_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.mCheck = (ImageView) convertView.findViewById(R.id.checked_iv);

            viewHolder.mText = (TextView) convertView.findViewById(R.id.record_treelistview_text);
            viewHolder.mLeafCount = (TextView) convertView.findViewById(R.id.record_treelistview_leafcount);
            viewHolder.recordgroup_delete_layout = (RelativeLayout) convertView.findViewById(R.id.recordgroup_delete_layout);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if (node.isChecked()) {
            viewHolder.mCheck.setBackgroundResource(R.drawable.case_group_checked);

        } else {
            viewHolder.mCheck.setBackgroundResource(R.drawable.case_group_nochecked);
        }

        // Set on every bind so a recycled row's delete area acts on the node it now shows. After
        // deleteNode, mAllNodes is refilled from cacheNodes and filtered again, and the tree's
        // slideBack runs before the refresh.
        viewHolder.recordgroup_delete_layout.setOnClickListener(view -> {
            deleteNode(node);
            mAllNodes.clear();
            mAllNodes.addAll(cacheNodes);
            mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);
            mTree.slideBack();
            notifyDataSetChanged();
        });
        viewHolder.mText.setText(node.getName());
        if (!node.isLeaf()) {
            // Shows the number of direct children, e.g. "(3)" for three; leaves show nothing.
            viewHolder.mLeafCount.setText("(" + node.getChildren().size() + ")");
        } else {
            viewHolder.mLeafCount.setText("");
        }
        return convertView;
    }


    private class ViewHolder {
        ImageView mCheck;
        TextView mText;
        TextView mLeafCount;
        RelativeLayout recordgroup_delete_layout;
    }


    /**
     * Called after a tap has toggled the node and made it the checked one, with the tapped node
     * and its row position.
     */
    public interface OnTreeNodeClickListener {
        void onClick(Node node, int position);
    }

    public void setOnTreeNodeClickListener(OnTreeNodeClickListener listener) {
        this.mListener = listener;
    }

    /**
     * As a child, the new node goes right after node in both lists, so it is listed before node's
     * existing children, and node is expanded so it shows. As a root, node itself is renamed, gets
     * pId -1 and is appended to the end of both lists.
     */
    public void addExtraNode(Node node, String name, boolean isAddRoot) {
        if (!isAddRoot) {

            // 获取点击的节点的位置
            int indexOf = mAllNodes.indexOf(node);
            // 创建新节点
            Node newNode = new Node();
            newNode.setpId(node.getId());
            newNode.setName(name);

            PatientGroup patientGroup = new PatientGroup();
            patientGroup.setpId(newNode.getpId());
            patientGroup.setName(newNode.getName());

            newNode.setParent(node);
            node.getChildren().add(newNode);
            node.setExpand(true);

            mAllNodes.add(indexOf + 1, newNode);
            cacheNodes.add(indexOf + 1, newNode);
        } else {
            node.setName(name);
            node.setpId(-1);

            PatientGroup patientGroup = new PatientGroup();
            patientGroup.setpId(node.getpId());
            patientGroup.setName(node.getName());
            mAllNodes.add(node);
            cacheNodes.add(node);
        }

        // 重新过滤可见节点
        mVisibleNodes = TreeHelper.filterVisibleNodes(mAllNodes);

        notifyDataSetChanged();
    }

    private void deleteNode(Node node) {
    }
}
