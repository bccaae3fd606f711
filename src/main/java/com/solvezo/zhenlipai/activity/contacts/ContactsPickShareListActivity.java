/*
 * Shows either the user's contacts or their groups, so that a share payload received in the intent
 * can be sent to one of them in chat. getIntentData copies the title, content, image URL, link and
 * extra info into an IMShareBean and reads contactType. In initData, contactType decides whether
 * contacts (1, the default) or groups (any other value) are loaded from local storage. Tapping a
 * row remembers its position and which list it came from, then opens a confirmation dialog with
 * the share preview and a text box. Sending copies the typed text into the bean, routes to the
 * "/chat/main" component with the target's ids, and closes this screen with RESULT_OK.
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

public class ContactsPickShareListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private ImageView back_;
    private ExpandFullListView listView, listView_group;
    private ProgressBar progressBar;
    private ContactsAdapter adapter;
    private ContactsGroupsAdapter adapterGroup;

    private ActionRuleDialog dia;


    private ContactBusiness cb;
    private ContactGroupBusiness instance;

    private List<Contact> contacts = new ArrayList<Contact>();
    private List<ContactGroup> listGroup = new ArrayList<ContactGroup>();

    private TextView shareTextDialog, shareTextDialogContent, shareTextDialogCancleText, shareTextDialogConfirmText;
    private ImageView shareImageDialog;
    private EditText editText;

    private String shareTitle;
    private String shareContet;
    private String shareImage;
    private String shareUrl;
    private String extinfo;

    /**
     * Read from the "contactType" extra: 1 or a missing extra loads contacts, and any other value
     * loads groups.
     */
    private int type = 1;  //1表示联系人  其他表示群
    private IMShareBean imShareBean;

    /**
     * Set to 0 when the last tapped row came from the contact list and 1 when it came from the
     * group list. onClick reads it to choose which list itemPosition indexes.
     */
    private int identifyContacts;
    private int itemPosition;

    private View mEmptyView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imshare_contactslist);
        getIntentData();
        initInstance();
        initWidget();
        initData("");
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Intent intent = getIntent();
        shareTitle = intent.getStringExtra("title");
        shareContet = intent.getStringExtra("content");
        shareImage = intent.getStringExtra("imageurl");
        shareUrl = intent.getStringExtra("url");
        extinfo = intent.getStringExtra("extinfo");
        type = intent.getIntExtra("contactType", 1);

        imShareBean = new IMShareBean();
        imShareBean.setShareTitle(shareTitle);
        imShareBean.setShareContent(shareContet);
        imShareBean.setShareImageUrl(shareImage);
        imShareBean.setShareUrl(shareUrl);
        imShareBean.setShareExtinfo(extinfo);


    }

    @Override
    protected void initInstance() {
        cb = ContactBusinessImpl.getInstance(context);
        // Both adapters start with the empty initial lists; initData later hands them the loaded
        // lists through setMlist and setList.
        adapter = new ContactsAdapter(context, contacts, "" + userId);

        instance = ContactGroupBusinessImpl.getInstance(context);
        adapterGroup = new ContactsGroupsAdapter(listGroup, context, "" + userId, userName);


    }

    @Override
    protected void initWidget() {

        back_ = (ImageView) findViewById(R.id.share_back_iv);
        back_.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        listView = (ExpandFullListView) findViewById(R.id.listView);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        listView_group = (ExpandFullListView) findViewById(R.id.listView_group);
        listView_group.setOnItemClickListener(this);
        listView_group.setAdapter(adapterGroup);

        mEmptyView = findViewById(R.id.imshare_contacts_empty);

    }

    /**
     * Only one of the two sources is queried, so at most one flag can turn false. str is passed as
     * the second argument of getDBContact and is "" when called from onCreate.
     */
    private void initData(String str) {

        boolean flagEmpty1 = true;
        boolean flagEmpty2 = true;

        if (type == 1) {
            try {
                contacts = cb.getDBContact("" + userId, str, 0);
                // The loaded list replaces the field and is given to the adapter, so a row
                // position in listView is also a valid index into contacts.
                if (contacts != null && contacts.isEmpty() == false) {
                    flagEmpty1 = false;
                    adapter.setMlist(contacts);
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // Groups come from IMV2GroupContactdb with 2 as the last argument. As with
                // contacts, the field and the adapter share the loaded list, so positions match.
                listGroup = IMV2GroupContactdb.getGroupsFromDb(context, "" + userId, 2);
                if (listGroup != null && listGroup.isEmpty() == false) {
                    flagEmpty2 = false;
                    adapterGroup.setList(listGroup);
                    adapterGroup.notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        progressBar.setVisibility(View.INVISIBLE);
        // 联系人和群都为空时显示空视图
        if (flagEmpty2 != false && flagEmpty1 != false) {
            listView.setVisibility(View.INVISIBLE);
            listView_group.setVisibility(View.INVISIBLE);
            if (mEmptyView != null)
                mEmptyView.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position,
                            long id) {
        itemPosition = position;
        // Both list views share this listener, so the parent's id tells which list the tap came
        // from.
        if (parent.getId() == R.id.listView) {
            identifyContacts = 0;
        } else if (parent.getId() == R.id.listView_group) {
            //当前选择是群
            identifyContacts = 1;
        }
        toastShareDialog();
    }


    private void toastShareDialog() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both size arguments below derive from this width: a 1080-pixel-wide screen gives 900
        // (1080 * 5 / 6) and 1080.
        int screenWidth = dm.widthPixels;

        View dialogView = LayoutInflater.from(this).inflate(
                R.layout.dialog_imshare, null);
        dia = new ActionRuleDialog(this, screenWidth * 5 / 6, screenWidth, dialogView, R.style.dialog);
        dia.show();

        // A new dialog and fresh view references are created on every tap, so these fields always
        // point at the latest dialog.
        shareTextDialog = (TextView) dia.findViewById(R.id.dialog_imshare_title);
        shareImageDialog = (ImageView) dia.findViewById(R.id.dialog_imshare_image);
        editText = (EditText) dia.findViewById(R.id.dialog_imshare_edit);
        shareTextDialogContent = (TextView) dia.findViewById(R.id.dialog_imshare_content);
        shareTextDialogCancleText = (TextView) dia.findViewById(R.id.dialog_imshare_cancle);
        shareTextDialogConfirmText = (TextView) dia.findViewById(R.id.dialog_imshare_send);

        // The preview shows the trimmed title, the content and the shared image, passing
        // default_zz_list to GlideUtils along with the image URL.
        shareTextDialog.setText(shareTitle.trim());
        shareTextDialogContent.setText(shareContet);
        GlideUtils.display(context, shareImageDialog, shareImage, R.drawable.default_zz_list);

        shareTextDialogCancleText.setOnClickListener(this);
        shareTextDialogConfirmText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_back_iv:
                finish();
                break;
            case R.id.dialog_imshare_send:

                if (identifyContacts == 0) {
                    // The Intent serves only as a carrier. FeatureRouter receives its extras
                    // bundle, which holds the contact's ids, names, remark name and the share bean
                    // with the typed message.
                    Intent intent = new Intent();
                    intent.putExtra("imUserId", contacts.get(itemPosition).getImUserId());
                    intent.putExtra("imNickname", contacts.get(itemPosition).getImNickName());
                    intent.putExtra("imUserImage", contacts.get(itemPosition).getImUserImage());
                    intent.putExtra("remarkName", contacts.get(itemPosition).getRemarkName());
                    String edittext = editText.getText().toString();
                    imShareBean.setShareEditStr(edittext);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imsharebean", imShareBean);
                    intent.putExtras(bundle);

                    FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                } else if (identifyContacts == 1) {
                    Intent intent = new Intent();
                    // For a group, chatType 2 is added, and the group id and name fill the same
                    // imUserId and imNickname keys that a contact would use.
                    intent.putExtra("chatType", 2);
                    intent.putExtra("imUserId", listGroup.get(itemPosition).getGroupId());
                    intent.putExtra("imNickname", listGroup.get(itemPosition).getGroupName());
                    String edittext = editText.getText().toString();
                    imShareBean.setShareEditStr(edittext);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("imsharebean", imShareBean);
                    intent.putExtras(bundle);
                    FeatureRouter.getInstance().startFeatureComponent(this, "/chat/main", intent.getExtras());
                }
                // Runs after either branch: the dialog is closed, and the activity finishes with
                // RESULT_OK and no result data.
                dia.cancel();
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.dialog_imshare_cancle:
                // Cancel only dismisses the dialog, so the list stays open and another target can
                // be picked.
                dia.cancel();
                break;
        }
    }

}
