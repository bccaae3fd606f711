/*
 * Shows the detail screen for one chat partner: it reads a Contact from the launching intent,
 * looks up that partner's IM conversation, fills the header, and restores the do-not-disturb and
 * pin-to-top switches from the local contact database. Toggling either switch sends the new state
 * to the server on a worker thread. On success it updates the local row and, for pinning, stamps
 * or clears the conversation's extension field. onCreate must run getIntentData, initWidget and
 * initData in that order, because the switch listeners must exist before initData restores the
 * switches. The restoringSwitches flag stops those restored values from being sent back to the
 * server. When the contact-detail or group-chat screens return OK, this screen also finishes with
 * OK.
 */
package com.solvezo.zhenlipai.activity.chatnew;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Contactdb;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.SwitchButton;
import com.solvezo.zhenlipai.activity.home.report.ReportBaseActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.CheckUtils;
import com.solvezo.zhenlipai.common.utils.widget.CircleHeadView;
import com.solvezo.zhenlipai.utils.FeatureRouter;

/**
 * @Description:聊天详情界面
 */

public class ChatDetialActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Drives operation type 3 in setStatusAction, which the code labels do-not-disturb.
     */
    private SwitchButton switchButton1;
    /**
     * Drives operation type 4, which the code labels pin-to-top.
     */
    private SwitchButton switchButton2;
    private TextView jubao_tv;
    /**
     * Conversation with the contact's IM id, taken from the IM client's chat manager; every use
     * below checks it for null first.
     */
    private EMConversation conversation;
    private String imUserid;
    private Contact contact;
    /**
     * True only while initData calls setChecked, so the change listeners return early instead of
     * re-posting the stored state to the server.
     */
    private boolean restoringSwitches;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.imnew_chat_contactdetial_activity);
        // getIntentData reads contact.getImUserId() without a null check, so callers must always
        // supply the "contact" extra.
        getIntentData();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        contact = getIntent().getParcelableExtra("contact");
        // Takes the conversation by IM id alone, without a conversation type.
        conversation = EMClient.getInstance().chatManager().getConversation(contact.getImUserId());
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        ImageView backIv = findViewById(R.id.btn1_iv);
        backIv.setImageResource(R.drawable.icon_standard_back);
        backIv.setVisibility(View.VISIBLE);
        TextView titleTv = findViewById(R.id.title);
        titleTv.setText("聊天详情");
        titleTv.setVisibility(View.VISIBLE);
        CircleHeadView headIv=findViewById(R.id.contact_head_iv);
        headIv.setOnClickListener(this);
        TextView nameTv=findViewById(R.id.contact_name_tv);
       CircleHeadView addIv = findViewById(R.id.contact_add_iv);
        addIv.setOnClickListener(this);

        // The header is filled from the intent's contact; initData may later swap in the database
        // copy, but the header is not redrawn.
        if (contact!=null){
            GlideUtils.display(context,headIv,contact.getImUserImage(), R.drawable.default_contacts_grey,R.drawable.default_contacts_grey);
            nameTv.setText(contact.getImNickName());
        }

        switchButton1 = (SwitchButton)findViewById(R.id.switchButton1);
        // Each listener passes the new checked state plus its operation code to setStatusAction.
        switchButton1.setOnCheckedChangeListener((button, isChecked) -> setStatusAction(isChecked,3));
        switchButton2 = (SwitchButton)findViewById(R.id.switchButton2);
        switchButton2.setOnCheckedChangeListener((button, isChecked) ->setStatusAction(isChecked,4));
        jubao_tv=(TextView)findViewById(R.id.jubao_tv);
        jubao_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        if(contact!=null){
            if(contact.getImUserId()!=null){
                imUserid=contact.getImUserId();
                // contact is replaced by the stored row for this user and IM id, so later reads
                // use the database copy; the passed contact is kept if no row exists.
                Contact storedContact=IMV2Contactdb.getContactFromDb(context,userId+"",imUserid);
                if(storedContact!=null){
                    contact=storedContact;
                }
                if(contact!=null){
                    restoringSwitches = true;
                    // Only the value 1 counts as on; any other stored value shows the switch off.
                    if(contact.getIsNoDisturb()==1){
                        switchButton1.setChecked(true);
                    }else{
                        switchButton1.setChecked(false);
                    }

                    // A stored pin of 1 that has no conversation marker yet gets one from the
                    // current time, so the conversation carries a pin stamp. An existing stamp is
                    // kept, which preserves the original pin time.
                    if(contact.getIsTop()==1){
                        switchButton2.setChecked(true);
                        //设置置顶标记
                        if(conversation!=null && CheckUtils.isEmptyOrNull(conversation.getExtField())){
                            conversation.setExtField(System.currentTimeMillis()+"");
                        }
                    }else{
                        switchButton2.setChecked(false);
                    }
                    restoringSwitches = false;
                }
            }
        }
    }

    /**
     * isset is the switch's new state and opertype is 3 or 4. The server call blocks, so it runs
     * on a new thread, and every UI and local-database follow-up is posted back with
     * runOnUiThread.
     */
    private void setStatusAction(final boolean isset,final int opertype){
        if (restoringSwitches) return;
        new Thread(()->{
            //3是设置免打扰，4是置顶
            try {
                int c = IMV2Conn.setGroupStatus2Http(userId,token,contact.getImUserId()+"", isset,opertype);
                // Stops before posting UI work when the activity is closing, so no toast or
                // database update targets a dead screen.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                runOnUiThread(()->{
                    // A return code of 0 means success; any other code only shows the failure
                    // toast.
                    if(c==0){
                        if(opertype==3){
                            try {
                                // Operation 3 updates the local row with flag 1 and operation 4
                                // with flag 2, keyed by this account's user id and the partner's
                                // IM id.
                                IMV2Contactdb.updateContactStatus(context,userId+"",imUserid, isset,1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }else  if(opertype==4){
                            try {
                                IMV2Contactdb.updateContactStatus(context,userId+"",imUserid, isset,2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                            // Pinning writes the current time in milliseconds as a decimal string
                            // into the conversation's extension field; unpinning writes an empty
                            // string.
                            if(isset){
                                if (conversation!=null){
                                    conversation.setExtField(System.currentTimeMillis()+"");
                                }
                            }else{
                                if (conversation!=null){
                                    conversation.setExtField("");
                                }
                            }
                        }
                    }else{
                        Toast.makeText(context,"设置失败！",Toast.LENGTH_SHORT).show();
                    }
                });

            } catch (Exception e) {
                // Exceptions from the request are logged and reported with a toast.
                e.printStackTrace();
                if (!isFinishing() && !isDestroyed()) {
                    runOnUiThread(()->Toast.makeText(context,"设置失败！",Toast.LENGTH_SHORT).show());
                }
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_iv:
                finish();
                break;
            // Opens the contact-detail component with request code 2; an OK result there also
            // closes this screen.
            case R.id.contact_head_iv:
                Intent intentdetial= new Intent();
                intentdetial.putExtra("contact",contact);
                intentdetial.putExtra("fromGroup",true);
                intentdetial.putExtra("isIM",true);
                FeatureRouter.getInstance().startComponentForResult(this,"/contacts/detail", 2, intentdetial.getExtras());
                break;
            // Opens the group-chat launcher seeded with this contact, datatype 1, request code 1.
            case R.id.contact_add_iv:
                Intent intent = new Intent(context, LaunchGroupChatMainActivity.class);
                intent.putExtra("contact", contact);
                intent.putExtra("datatype", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.jubao_tv:
                Intent intenrreport=new Intent(context, ReportBaseActivity.class);
                intenrreport.putExtra("featureType","9");//由于对方是 IM用户，获取不到案例ID 和案例评论UID
                Bundle bundleReport=new Bundle();
                bundleReport.putString("id","0");//评论ID
                bundleReport.putString("title","IM用户详情");
                bundleReport.putString("userid",contact.getImUserId());//IM用户id
                bundleReport.putString("username",contact.getImNickName());
                intenrreport.putExtra("infos",bundleReport);
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing report activity in the task is brought
                // forward and the activities above it are closed.
                intenrreport.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intenrreport);
                break;
            case R.id.delete_message_tv://清空聊天记录
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("确定清空聊天记录？");
                builder.setPositiveButton("确定", (di1, i) -> {
                    // Looks the conversation up again, as a group-chat type, by the same id, and
                    // clears all of its messages only after the user confirms.
                    EMConversation conversation = EMClient.getInstance().chatManager().getConversation(contact.getImUserId(), EMConversation.EMConversationType.GroupChat);
                    if (conversation!=null){
                        conversation.clearAllMessages();
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes 1 and 2 both pass OK back to this screen's caller and finish; any other
        // result leaves the screen open.
        if (1 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK);
            finish();
        }else if(2 == requestCode && RESULT_OK == resultCode){
            setResult(RESULT_OK);
            finish();
        }
    }
}
