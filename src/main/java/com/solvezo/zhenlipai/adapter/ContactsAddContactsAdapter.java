/*
 * Lists contacts as rows of avatar and nickname, and turns a tap on a row into a friend request. A
 * tap first checks the local contact store and the signed-in user id, then opens a dialog for a
 * verification message. Confirming sends the request through the EMClient contact manager and
 * IMV2Conn on a new thread, then reports the result with a toast on the UI thread. The rows come
 * from setContacts, and setFinish decides whether the hosting Activity closes after a successful
 * request.
 */
package com.solvezo.zhenlipai.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chatnew.utils.IMV2Conn;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.RoundCornerImageView;

import java.util.ArrayList;
import java.util.List;

public class ContactsAddContactsAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before setContacts is called. setContacts stores the
     * caller's list reference and does not notify the view, so the caller must refresh the
     * adapter.
     */
    private List<Contact> contacts = new ArrayList<>();
    /**
     * Holds the last confirmed verification message; an empty entry is replaced by the default
     * request text.
     */
    private String verifyMessage = "";
    /**
     * When true, a successful request also finishes the hosting Activity. It is false by default
     * and changed through setFinish.
     */
    private boolean isFinish;
    private String userid;
    private String token;


    public ContactsAddContactsAdapter(Context context,String userid,String token) {
        this.context=context;
        this.mInflater =LayoutInflater.from(context);
        this.userid=userid;
        this.token=token;

    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        String userImage = contacts.get(position).getImUserImage();
        String userName = contacts.get(position).getImNickName();
        // This is the contact's IM user id, not a display name. The friend check, the self check
        // and the request all use it.
        final String userNameString=contacts.get(position).getImUserId();
        ViewHolder holder=null;
        // Child views are inflated and looked up only for a fresh row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (convertView==null) {
            convertView=mInflater.inflate(R.layout.contacts_add_item, null);
            holder=new ViewHolder();
            holder.userimage=convertView.findViewById(R.id.userimage);
            holder.username=convertView.findViewById(R.id.username);
            holder.allLayout = (RelativeLayout) convertView.findViewById(R.id.all_layout);
            holder.add_friend_iv=convertView.findViewById(R.id.add_friend_iv);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
            // Empty, null, "solvezo.png" and "0" all mean there is no avatar and get the bundled
            // default. "".equals(...) runs before the null test without failing, because
            // equals(null) is false.
            if("".equals(userImage)||userImage==null||"solvezo.png".equals(userImage)||"0".equals(userImage)){
               holder.userimage.setImageResource(R.drawable.default_contacts);
            }else{
                GlideUtils.display(context,holder.userimage,userImage);
            }
        holder.username.setText(userName);
        //点击添加按钮的事件处理
        holder.allLayout.setOnClickListener(v -> add(userNameString));

        return convertView;
    }
    /**
     * 校验后弹出添加好友dialog
     */
    private void add(final String myContact) {
        // If the friend lookup throws, the error is only logged and the flow goes on to the self
        // check, so the dialog can still open.
        try {
            ContactBusinessImpl contactImpl=ContactBusinessImpl.getInstance(context);
            if (contactImpl.isExist(userid, myContact)) {
                Toast.makeText(context, "已经是好友", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Compares the target id with the signed-in user's id, so tapping one's own entry stops
        // here with a toast.
        if(myContact.equals(userid)){
            Toast.makeText(context, "不能添加自己为好友", Toast.LENGTH_SHORT).show();
            return;
        }
        addDialog(myContact);
    }
    /**
     * 输入验证信息并发送好友请求
     */
    private void addDialog(final String myContact) {
        //定义Dialog box
        AlertDialog.Builder builder=new AlertDialog.Builder(context);
        View moreRemarkDialog=mInflater.inflate(R.layout.schedule_text, null);
        final EditText remarkED =moreRemarkDialog.findViewById(R.id.et);
        remarkED.setHint("我是...");
        //弹出键盘
        SoftInputManage.show(remarkED,200L);
        builder.setTitle("添加好友");
        builder.setView(moreRemarkDialog);
        builder.setPositiveButton("确定", (dialog, which) -> {
            // Kept in a field; the thread gets its own copy of the message typed for this
            // confirm.
            verifyMessage = remarkED.getText().toString().trim();
            if ("".equals(verifyMessage)) {
                verifyMessage = "请求加你为好友";
            }
            final String message = verifyMessage;
            new Thread(()->{
                try {
                    // The success toast is posted only after both addContact and IMV2Conn.sendMSG
                    // return without throwing. An exception from either call leads to the failure
                    // toast instead.
                    EMClient.getInstance().contactManager().addContact(myContact, message);
                    IMV2Conn.sendMSG(""+userid,token,myContact);
                    // Toasts and finish must run on the UI thread, so results are posted there
                    // only when the context is an Activity that is not finishing. With any other
                    // context nothing is shown.
                    if(context!=null) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing()) {
                                activity.runOnUiThread(()-> {
                                        if (isFinish) {
                                            ((Activity) context).finish();
                                        }
                                        Toast.makeText(context, "发送请求成功,等待对方验证", Toast.LENGTH_SHORT).show();
                                    }
                                );
                            }
                        }
                    }
                } catch (final Exception e2) {
                    if(context!=null) {
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            if (!activity.isFinishing()) {
                                activity.runOnUiThread(() -> Toast.makeText(context, "请求添加好友失败,检查是否连接正常", Toast.LENGTH_SHORT).show());
                            }
                        }
                    }
                }
            }).start();
        });
        // A null listener lets the cancel button simply close the dialog.
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    public void setContacts(List<Contact> contacts) {
        this.contacts = contacts;
    }


    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public List<Contact> getContacts() {
        return contacts;
    }

    private static class ViewHolder{
        RoundCornerImageView  userimage;
        TextView username;
        RelativeLayout allLayout;
        ImageView add_friend_iv;
    }

}
