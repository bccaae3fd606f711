/*
 * Hosts the analysis list screen and ties two view models to dialogs, toasts and navigation.
 * onCreate reads the extras and subscribes to material and email LiveData. On first creation it
 * titles the bar from the "json" extra and places AnalyzeListFragment. When the email is empty,
 * the activity shows the "force-binding" input dialog. The popup menu either opens the
 * "change-binding" dialog or refetches materials, whose first item launches a feature route.
 * onCommonDialogButton validates email input from both dialogs and decides whether a dialog may
 * close.
 */
package com.solvezo.features.wenxian_analyze;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel;
import com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListFragment;
import com.solvezo.features.wenxian_analyze.ui.list.MaterialViewModel;
import com.solvezo.zhenlipai.common.CommonTitleBar;
import com.solvezo.zhenlipai.common.dialog.CommonDialogCallback;
import com.solvezo.zhenlipai.common.dialog.CommonInputDialogFragment;
import com.solvezo.zhenlipai.utils.FeatureRouter;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyzeListActivity extends Hilt_AnalyzeListActivity implements CommonTitleBar.TitleListener, CommonDialogCallback {

    public static final String EXTRA_CONFIG_RULE = "configRule";
    public static final String EXTRA_PROJECT_ID = "projectId";
    public static final String EXTRA_JSON = "json";

    /**
     * Stays null when the launching intent has no configRule extra.
     */
    private String mConfigRule;

    private MaterialViewModel mMaterialViewModel;
    private AnalyzeEmailViewModel mEmailViewModel;
    private CommonInputDialogFragment mEmailBindingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.analyze_list_activity);
        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_CONFIG_RULE)) {
            mConfigRule = intent.getStringExtra(EXTRA_CONFIG_RULE);
        }

        ViewModelProvider vmProvider = new ViewModelProvider(this);
        mMaterialViewModel = vmProvider.get(MaterialViewModel.class);
        // Errors without a message are dropped, so only errors carrying stateMessage produce a
        // toast.
        mMaterialViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo == null || errorInfo.stateMessage == null) {
                return;
            }
            Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
        });
        // Only the first material is used; an empty or null list does nothing, so a fetch
        // triggered from the menu navigates only when it yields at least one item.
        mMaterialViewModel.getMaterials().observe(this, materials -> {
            if (materials == null || materials.isEmpty()) {
                return;
            }
            Object material = materials.get(0);
            try {
                // Jackson serializes the material; if that fails the error is printed and no
                // navigation happens.
                ObjectMapper m = new ObjectMapper();
                String json = m.writer().writeValueAsString(material);
                Bundle args = new Bundle();
                // Copies the original extras, such as projectId, so the launched component gets
                // them along with the serialized material under "fibi-json".
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    args.putAll(extras);
                }
                args.putString("fibi-json", json);
                FeatureRouter.getInstance().startFeatureComponent(this, "/common/auth/multicontracts/info/base", args);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        });

        mEmailViewModel = vmProvider.get(AnalyzeEmailViewModel.class);
        // Fires on every email value change; null or "" opens the binding dialog, which itself
        // refuses to show a second copy.
        mEmailViewModel.getEmail().observe(this, email -> {
            // 如果没有绑定邮箱，显示一个不可关闭的对话框
            if (TextUtils.isEmpty(email)) {
                showEmailBindingDialog();
            }
        });
        mEmailViewModel.getErrorInfo().observe(this, errorInfo -> {
            if (errorInfo == null || errorInfo.stateMessage == null) {
                return;
            }
            Toast.makeText(this, errorInfo.stateMessage, Toast.LENGTH_SHORT).show();
        });
        // A null success message falls back to the default "绑定成功" text.
        mEmailViewModel.getBindingSuccess().observe(this, msg -> Toast.makeText(this, msg == null ? "绑定成功" : msg, Toast.LENGTH_SHORT).show());

        // 加载模块
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            // The title comes from the "title" field of the JSON extra; optString gives "" for a
            // missing field, so the title is left unchanged, and malformed JSON is ignored the
            // same way.
            if (intent.hasExtra(EXTRA_JSON)) {
                try {
                    String json = intent.getStringExtra(EXTRA_JSON);
                    JSONObject jsonObject = new JSONObject(json);
                    String title = jsonObject.optString("title");
                    if (!title.isEmpty()) {
                        Fragment fragment = fm.findFragmentById(R.id.analyze_title_bar);
                        if (fragment instanceof CommonTitleBar) {
                            ((CommonTitleBar) fragment).setTitle(title);
                        }
                    }
                } catch (JSONException ignore) {
                }
            }
            // 传递 args 给它可能需要的地方
            Bundle arguments = intent.getExtras();
            // Guarded by the savedInstanceState check above so a recreated activity keeps its
            // restored list fragment instead of getting a new one.
            fm.beginTransaction()
                    .replace(R.id.container, AnalyzeListFragment.newInstance(arguments))
                    .commitNow();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.analyze_popup_menu, menu);
        return true;
    }

    @Override
    public void onTitleClick(View titleView) {

    }

    @Override
    public void onMenuClick(View menuView) {

    }

    @Override
    public void onBackClick(View backView) {
        // Back in the title bar closes this activity.
        finish();
    }

    /**
     * Item 0 opens the email change dialog; item 1 refetches materials, and the result reaches the
     * materials observer that navigates. Both paths return false.
     */
    @Override
    public boolean onPopMenuClick(MenuItem item) {
        Log.d("CTB", "pop menu item click");
        if (item != null) {
            int itemID = item.getItemId();
            if (itemID == R.id.common_popup_item_0) {
                showEmailChangeDialog();
            } else if (itemID == R.id.common_popup_item_1) {
                mMaterialViewModel.fetchMaterials();
            }
        }
        return false;
    }

    /**
     * Created lazily and reused, so the input type is set once while the prefilled email is
     * refreshed on every show.
     */
    private CommonInputDialogFragment mEmailChangeDialog;

    private void showEmailChangeDialog() {
        // Current email, possibly null, which is written into the dialog's arguments as its
        // prefilled content.
        String curEmail = mEmailViewModel.getEmail().getValue();
        if (mEmailChangeDialog == null) {
            mEmailChangeDialog = CommonInputDialogFragment.createDialog("接收邮箱", "取消", "确认", "请设置邮箱");
            Bundle args = mEmailChangeDialog.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putString("arg_input_type", "email");
            mEmailChangeDialog.setArguments(args);
        }
        Bundle args = mEmailChangeDialog.getArguments();
        if (args == null) {
            args = new Bundle();
        }
        args.putString("arg_content", curEmail);
        // Failures from show are swallowed, in which case the dialog simply does not appear.
        try {
            mEmailChangeDialog.show(getSupportFragmentManager(), "change-binding");
        } catch (Exception ignore) {
        }
    }

    private void showEmailBindingDialog() {
        // The tag check stops repeated empty-email updates from stacking several binding dialogs.
        if (getSupportFragmentManager().findFragmentByTag("force-binding") != null) {
            return;
        }
        if (mEmailBindingDialog == null) {
            // Passes null where the change dialog passes its "取消" label; otherwise both dialogs
            // are set up alike with email input type.
            mEmailBindingDialog = CommonInputDialogFragment.createDialog("接收邮箱", null, "确认", "请设置邮箱");
            Bundle args = mEmailBindingDialog.getArguments();
            if (args == null) {
                args = new Bundle();
            }
            args.putString("arg_input_type", "email");
            mEmailBindingDialog.setArguments(args);
        }
        try {
            mEmailBindingDialog.show(getSupportFragmentManager(), "force-binding");
        } catch (Exception ignore) {
        }
    }

    /**
     * Handles both email dialogs; the return value tells the dialog whether it may close. Other
     * tags, other buttons and non-String input return true.
     */
    @Override
    public boolean onCommonDialogButton(String dialogTag, int button, Object arg) {
        boolean enableClose = true;
        if (dialogTag.equals("force-binding") || dialogTag.equals("change-binding")) {
            if (button == DialogInterface.BUTTON_POSITIVE) {
                if (arg instanceof String) {
                    String inputText = (String) arg;
                    inputText = inputText.replaceAll(" ", "").trim();
                    if (!inputText.isEmpty()) {
                        int i = inputText.indexOf('@');
                        if (i > 0 && i < inputText.length() - 1) {
                            enableClose = true;
                            // The dialog closes right away; the outcome arrives later through the
                            // binding-success or error observers set up in onCreate.
                            mEmailViewModel.bindEmail(inputText);
                        } else {
                            enableClose = false;
                            Toast.makeText(this, "请输入正确的邮箱" + inputText, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Blank input keeps the dialog open and shows a toast.
                        enableClose = false;
                        Toast.makeText(this, "请输入邮箱" + inputText, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        return enableClose;
    }
}
