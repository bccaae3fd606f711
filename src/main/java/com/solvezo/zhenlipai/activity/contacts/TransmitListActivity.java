/*
 * Lists the current user's contacts from the local database so a message can be forwarded: tapping
 * a contact opens the chat route with that contact's details, forward_msg_id and isForward, then
 * closes this screen. onCreate runs getIntentData, initInstance, initWidget and initData in that
 * order, because initData fills adapters made in initInstance and shows or hides views found in
 * initWidget. A second list, for groups, shares the item listener, but a group tap only records
 * identifyContacts = 1 and the row position. onClick handles the back button and the share
 * dialog's cancel and send buttons; send opens the chat route for the stored row, sets RESULT_OK
 * and finishes.
 */
package com.solvezo.zhenlipai.activity.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2GroupContactdb;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.ContactsAdapter;
import com.solvezo.zhenlipai.adapter.ContactsGroupsAdapter;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.ContactGroupBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ContactGroupBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.ContactGroup;
import com.solvezo.zhenlipai.common.entites.IMShareBean;
import com.solvezo.zhenlipai.common.utils.widget.ActionRuleDialog;
import com.solvezo.zhenlipai.common.utils.widget.ExpandFullListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import java.util.ArrayList;
import java.util.List;

public class TransmitListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private ProgressBar progressBar;
    private ExpandFullListView listView,listView_group;// 好友列表
    /**
     * Replaced by whatever getDBContact returns, so it can become null or empty after a load.
     */
    private List<Contact> contacts = new ArrayList<Contact>();
    private List<ContactGroup> listGroup = new ArrayList<ContactGroup>();
    private ContactBusiness cb;
    private ContactGroupBusiness instance;
    private ContactsAdapter adapter;// 好友列表适配器
    private ContactsGroupsAdapter adapterGroup;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transmit_list);
        getIntentData();
        initInstance();
        initWidget();
        initData("");
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        // Overwrites the "" default; getStringExtra gives null when the extra is missing.
        forward_msg_id = intent.getStringExtra("forward_msg_id");
    }

    @Override
    protected void initInstance() {
        cb = ContactBusinessImpl.getInstance(context);
        // The contacts adapter is built over the initial empty list; initData later swaps in the
        // loaded list with setMlist.
        adapter = new ContactsAdapter(context, contacts, userId + "");
        instance =  ContactGroupBusinessImpl
                .getInstance(context);
        adapterGroup = new ContactsGroupsAdapter(listGroup,
                 context, userId+"",userName);
    }

    private ImageView back_;
    /**
     * Selects what initData loads: 1 loads contacts through ContactBusiness, and any other value
     * loads groups from IMV2GroupContactdb. It starts at 1.
     */
    private int type = 1;
    private View mEmptyView;
    @Override
    protected void initWidget() {
        back_ = (ImageView) findViewById(R.id.share_back_iv);
        back_.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ExpandFullListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(TransmitListActivity.this);
        listView.setAdapter(adapter);
        listView_group = (ExpandFullListView) findViewById(R.id.listView_group);
        listView_group.setOnItemClickListener(TransmitListActivity.this);
        listView_group.setAdapter(adapterGroup);
        mEmptyView = findViewById(R.id.imshare_contacts_empty);
    }

    /**
     * 重新加载数据
     **/
    private void initData(String searchContent) {
        // A flag left true means that source showed nothing. Only one branch runs, so the other
        // flag stays true and the empty view depends on the chosen source alone.
        boolean isTrue1 = true;
        boolean isTrue2 = true;
        if (this.type == 1) {
            try {
                List<Contact> list = cb.getDBContact(userId
                        + "", searchContent, 0);
                contacts = list;
                // A null or empty result leaves the adapter untouched and keeps the flag true,
                // which leads to the empty view.
                if (list != null && !list.isEmpty()) {
                    adapter.setMlist(contacts);
                    adapter.notifyDataSetChanged();
                    isTrue1 = false;
                }
            } catch (Exception e) {
                // Any exception is printed and then handled like an empty result.
                e.printStackTrace();
            }
        }else{
            try{
                listGroup = IMV2GroupContactdb.getGroupsFromDb( context,  userId + "",2);
                if (listGroup != null && !listGroup.isEmpty()) {
                    adapterGroup.setList(listGroup);
                    adapterGroup.notifyDataSetChanged();
                    isTrue2 = false;
                }

            }catch(Exception e){
                e.printStackTrace();
            }
        }
        // The progress bar is hidden after every load, whatever the outcome.
        progressBar.setVisibility(View.INVISIBLE);
        if (isTrue1&&isTrue2){
            listView.setVisibility(View.INVISIBLE);
            listView_group.setVisibility(View.INVISIBLE);
            if (mEmptyView != null)
                mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Defaults to 0, which selects the contact branch of the send button in onClick.
     */
    private int identifyContacts;//0个人聊天、1群聊
    private ActionRuleDialog dia;
    /**
     * Indexes contacts or listGroup in onClick, depending on identifyContacts.
     */
    private int itemPosition;
    @Override
    public void onItemClick(AdapterView<?> parent,
                            View view, int position, long id) {
        itemPosition = position;
        // Both lists share this listener, so the parent's id decides which list was tapped.
        if (parent.getId() == R.id.listView) {
            Intent intent = new Intent();
            intent.putExtra("imUserId", contacts.get(position).getImUserId());
            intent.putExtra("imNickname", contacts.get(position).getImNickName());
            intent.putExtra("imUserImage", contacts.get(position).getImUserImage());
            intent.putExtra("remarkName",contacts.get(position).getRemarkName());
            intent.putExtra("forward_msg_id",forward_msg_id);
            intent.putExtra("iszztt",isForward);
            // The chat route receives the contact's id, nickname, avatar, remark name and the
            // forward fields; this screen then finishes.
            FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
            finish();
        }
            else if(parent.getId() == R.id.listView_group){
            // A group tap stores only the kind and the position; no screen is opened here.
            this.identifyContacts = 1;
        }
    }
    private String shareContet;
    private String  shareTitle;
    private String  shareUrl;
    private String  shareImage;
    private String extinfo;
    /**
     * Sizes the dialog from the screen width: on a 1080-pixel screen, width*5/6 is 900 and the
     * second size argument is 1080. shareTitle is trimmed, so it must be non-null when this runs.
     */
    private void toastShareDialog(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);//屏幕宽度
        int width = dm.widthPixels;
        View dialogView = LayoutInflater.from(TransmitListActivity.this).inflate(R.layout.dialog_imshare, null);
        dia = new ActionRuleDialog(TransmitListActivity.this, width*5/6, width, dialogView,
                R.style.dialog);
        dia.show();
        TextView dialog_imshare_title = (TextView) dia.findViewById(R.id.dialog_imshare_title);
        ImageView dialog_imshare_iamge = (ImageView) dia.findViewById(R.id.dialog_imshare_image);
        editText = (EditText) dia.findViewById(R.id.dialog_imshare_edit);
        TextView dialog_imshare_content = (TextView) dia.findViewById(R.id.dialog_imshare_content);
        TextView dialog_imshare_cancle = (TextView) dia.findViewById(R.id.dialog_imshare_cancle);
        TextView dialog_imshare_send = (TextView) dia.findViewById(R.id.dialog_imshare_send);
        dialog_imshare_title.setText((shareTitle.trim()));
        dialog_imshare_content.setText(shareContet);
        GlideUtils.display(
                context,
                dialog_imshare_iamge, shareImage,
                R.drawable.default_zz_list);
        // Both dialog buttons reach onClick, which tells them apart by view id.
        dialog_imshare_cancle.setOnClickListener(this);
        dialog_imshare_send.setOnClickListener(this);
    }
    private String forward_msg_id = "";
    private boolean isForward = false;
    private IMShareBean imShareBean;
    /**
     * 控件单击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_imshare_cancle:
                dia.cancel();
                break;
            case R.id.dialog_imshare_send:
                // The stored itemPosition must still be valid in contacts, or in listGroup for a
                // group.
                if (this.identifyContacts == 0) {//0个人聊天
                    Intent intent = new Intent();
                    intent.putExtra("imUserId", contacts.get(itemPosition).getImUserId());
                    intent.putExtra("imNickname", contacts.get(itemPosition).getImNickName());
                    intent.putExtra("imUserImage", contacts.get(itemPosition).getImUserImage());
                    intent.putExtra("remarkName",contacts.get(itemPosition).getRemarkName());
                    // The text typed in the dialog travels on imShareBean, which goes to the chat
                    // route as a serializable extra.
                    String eS = editText.getText().toString();
                    imShareBean.setShareEditStr(eS);
                    Bundle b = new Bundle();
                    b.putSerializable("imsharebean",imShareBean);
                    intent.putExtras(b);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                }else if (identifyContacts == 1){//1群聊
                    Intent intent = new Intent();
                    intent.putExtra("chatType", 2);
                    // For a group the group id is passed as imUserId, and chatType 2 marks the
                    // chat as a group chat.
                    intent.putExtra("imUserId", listGroup.get(itemPosition)
                            .getGroupId());
                    intent.putExtra("imNickname", listGroup.get(itemPosition).getGroupName());
                    String eS = editText.getText().toString();
                    imShareBean.setShareEditStr(eS);
                    Bundle b = new Bundle();
                    b.putSerializable("imsharebean",imShareBean);
                    intent.putExtras(b);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                }
                // These steps run after either branch, and also when identifyContacts is neither 0
                // nor 1, so the dialog always closes and the caller gets RESULT_OK.
                dia.cancel();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.share_back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
