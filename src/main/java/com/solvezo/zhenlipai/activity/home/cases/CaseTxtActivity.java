/*
 * Lets the user write or edit a text note for one category of a case and saves it to local storage
 * when the screen closes. The caller passes a category index, a case id and, when editing, an
 * existing Files entry. The editor shows that entry's message, and closing through the back key or
 * the back button goes through finish_, which either inserts a new entry or updates the stored one
 * through CasesBusiness and sets a result for the caller.
 */
package com.solvezo.zhenlipai.activity.home.cases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;

import java.util.UUID;

public class CaseTxtActivity extends BaseActivity implements View.OnClickListener {
    private TextView back_btn;
    private TextView title_text;
    private EditText message_edit;
    private CasesBusiness caseBusiness;
    private Files fileTxt;
    private int currentItemIndex;
    private String[] items = null;
    private String oldMessage;
    private String caseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.case_txt);
        // Must run first: initWidget reads currentItemIndex and fileTxt, and initInstance must
        // fill items before initWidget indexes it.
        getIntentData();
        initInstance();
        initWidget();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        // The index defaults to 0 when absent; a missing fileTxt extra leaves the field null,
        // which finish_ treats as creating a new note.
        currentItemIndex = getIntent().getIntExtra("currentItemIndex", 0);
        caseId = getIntent().getStringExtra("caseId");
        fileTxt = getIntent().getParcelableExtra("fileTxt");
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        items = getResources().getStringArray(R.array.items);
        caseBusiness = CasesBusinessImpl.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title_text = (TextView) findViewById(R.id.title);
        // The category index picks the screen title from the items string array.
        title_text.setText(items[currentItemIndex]);
        title_text.setVisibility(View.VISIBLE);
        back_btn = (TextView) findViewById(R.id.btn1_tv);
        back_btn.setVisibility(View.VISIBLE);
        message_edit = (EditText) findViewById(R.id.ct_message);
        if (null != fileTxt) {
            // oldMessage keeps the text as loaded so finish_ can tell whether anything changed.
            oldMessage = fileTxt.getMessage();
            message_edit.setText(oldMessage);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key so finish_ can save before the activity closes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish_();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn1_tv:
                finish_();
                break;
            case R.id.ct_clean:
                // Clearing only empties the field; nothing is saved until finish_.
                SoftInputManage.close(context, message_edit);
                message_edit.setText("");
                break;

        }

    }

    private void createFile() {
        String message = message_edit.getText().toString().trim();
        // A UUID string holds hyphens but no dots, so the split below yields two parts, and str[0]
        // is the bare UUID used as the guid.
        String fileName = UUID.randomUUID().toString() + ".txt";
        // The file path is built from the inherited userId and this caseId.
        String filePath = FileSDcard.pathInner(this, StringConstant.CASE(String.valueOf(userId), caseId), fileName);
        String[] str = fileName.split("\\.");
        fileTxt.setGuid(str[0]);
        fileTxt.setName(fileName);
        fileTxt.setFilepath(filePath);
        // The stored item id is one-based, so index 0 is saved as 1.
        fileTxt.setItemId(currentItemIndex + 1);
        fileTxt.setType(3);
        fileTxt.setUpload(0);
        fileTxt.setMessage(message);
        fileTxt.setCaseId(caseId);
        // An insert failure is only printed, and finish_ still returns fileTxt with RESULT_OK.
        try {
            caseBusiness.insert(fileTxt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateFile() {
        try {
            String message = message_edit.getText().toString().trim();
            // The saved text is trimmed, while finish_ compares the untrimmed text: with
            // oldMessage "abc", typing "abc " counts as a change and stores "abc".
            fileTxt.setMessage(message);
            fileTxt.setUpload(0);
            caseBusiness.update_message(fileTxt);
            // If update_message throws, this is skipped and no result is set.
            setResult(3);
            caseBusiness.update_upload(fileTxt.getName(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves before closing: with no fileTxt, a new entry is created only for non-blank text and
     * returned with RESULT_OK; an existing entry is updated only when the untrimmed text differs
     * from oldMessage, with result code 3 once storage took the new text.
     */
    private void finish_() {
        String message = message_edit.getText().toString();
        if (null == fileTxt) {
            //不输入任何内容返回时不创建文件
            if (!"".equals(message_edit.getText().toString().trim())) {
                fileTxt = new Files();
                createFile();
                Intent intent = new Intent();
                intent.putExtra("fileTxt", fileTxt);
                setResult(Activity.RESULT_OK, intent);
            }
        } else if (!message.equals(oldMessage)) {
            updateFile();
        }
        finish();
    }

}
