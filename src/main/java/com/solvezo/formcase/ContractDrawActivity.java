/*
 * Shows a contract image, lets the user add a handwritten signature on top of it, and returns the
 * uploaded result to the caller. onCreate registers all observers first and only then reads the
 * intent extras. initWithExtraInfo sets titles and flags and starts the image load. When the
 * bitmap arrives, the stored contract JSON is reapplied as region points and form values. A
 * signature comes back from FormCaseSignActivity as a file path and is drawn into the image with
 * date fields; confirmSubmit then renders the whole view to a JPEG that ContractDrawViewModel
 * uploads. The result intent carries the upload JSON plus the original contract JSON, and back
 * navigation can be blocked by the contract's disable_back value.
 */
package com.solvezo.formcase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.baseAdapters.BR;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.common.dialog.CommonDialogCallback;
import com.solvezo.zhenlipai.common.dialog.CommonDialogFragment;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.doctorip.signature.ImageLoadViewModel;
import com.solvezo.zhenlipai.unimanager.R;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ContractDrawActivity extends Hilt_ContractDrawActivity implements CommonDialogCallback {
    /**
     * Registered in onCreate; its callback forwards an existing sign_path file to the view model,
     * which then triggers the signature observer.
     */
    private ActivityResultLauncher<Intent> mRequireSignPadLauncher;
    private ContractDrawViewModel mViewModel;
    private ContractImageView mContractImageView;
    private ImageLoadViewModel mImageLoadViewModel;
    private TextView mEmptyText;
    private View mEmptyLayout;
    private View mBottomBar;
    private View mBackView;
    private TextView mTextTitle;

    /**
     * Value of EXTRA_SOURCE; it is read before EXTRA_INFO so that initWithExtraInfo can choose a
     * submit title from it.
     */
    private String mSource;
    /**
     * Sent as the first argument of uploadPics; stays "0" unless the contract JSON has an "acid"
     * value.
     */
    private String mActivityId = "0";
    /**
     * The parsed EXTRA_INFO object, kept so it can be reapplied once the bitmap loads and returned
     * as "origin_info" in the result intent.
     */
    private JSONObject mContractInfo;

    /**
     * Copied from "disable_back"; zero lets processBack cancel and finish, and any other value
     * keeps the user on the page.
     */
    private int mDisableBack = 0;
    /**
     * A plain field, so the notice dialog appears at most once per activity instance; it is set
     * both when the dialog is shown and when one of its buttons is pressed.
     */
    private boolean mHadShowSignDialog = false;

    public static final String SIGN_DIALOG = "signDialog";

    /**
     * Bound to the layout as BR.presenter; jumpToSign opens the signature pad, and confirmSign
     * checks for a signature before submitting.
     */
    public interface Presenter {
        void jumpToSign();
        void confirmSign();
    }

    /**
     * Intent extra keys: EXTRA_SOURCE holds a plain source string and EXTRA_INFO holds a contract
     * JSON string.
     */
    public static final String EXTRA_SOURCE = "exSrc";
    public static final String EXTRA_INFO = "exIn";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.formcase_contract_draw_activity);
        // The lifecycle owner lets LiveData values bound in the layout update the views
        // automatically.
        binding.setLifecycleOwner(this);
        mBottomBar = findViewById(R.id.formcase_contract_bottom_bar);
        mBackView = findViewById(R.id.formcase_contract_back);
        if (mBackView != null) {
            mBackView.setOnClickListener(v -> processBack());
        }
        mEmptyLayout = findViewById(R.id.formcase_contract_empty_layout);
        mEmptyText = findViewById(R.id.formcase_contract_empty_message);
        mViewModel = new ViewModelProvider(this).get(ContractDrawViewModel.class);
        // Bound as BR.viewModel, so its LiveData values such as the loading flag and submit title
        // drive the bound views.
        binding.setVariable(BR.viewModel, mViewModel);

        mContractImageView = findViewById(R.id.formcase_image_view);

        ViewModelProvider.AndroidViewModelFactory factory =
                new ViewModelProvider.AndroidViewModelFactory(getApplication());
        mImageLoadViewModel = new ViewModelProvider(this, factory).get(ImageLoadViewModel.class);
        // When the contract bitmap arrives, the placeholder is swapped for the bottom bar and
        // loading stops even if the bitmap is null; only a non-null bitmap is drawn and followed
        // by the stored contract info.
        mImageLoadViewModel.getImageBitmap().observe(this, bitmap -> {
            if (mEmptyLayout != null) {
                mEmptyLayout.setVisibility(View.GONE);
            }
            if (mBottomBar != null) {
                mBottomBar.setVisibility(View.VISIBLE);
            }
            mViewModel.updateLoading(false);
            if (mContractImageView != null && bitmap != null) {
                mContractImageView.setContractBitmap(bitmap);
                // 之前已有暂存的信息，则此时需要在图像之上应用
                JSONObject contractInfo = mContractInfo;
                if (contractInfo != null) {
                    loadContractInfo(contractInfo);
                }
            }
        });
        // A load failure ends loading; a non-empty message replaces the empty-page text and is
        // also toasted, while an empty one leaves the page unchanged.
        mImageLoadViewModel.getImageLoadError().observe(this, state -> {
            mViewModel.updateLoading(false);
            String stateMessage = state.stateMessage;
            if (!TextUtils.isEmpty(stateMessage)) {
                if (mEmptyText != null) {
                    mEmptyText.setText(stateMessage);
                }
                Toast.makeText(this, stateMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // Fires after updateSignFile posts a file from the sign pad result; a missing file, a null
        // bitmap or any exception drops the signature silently, so mUserSigned stays false.
        mViewModel.getSignFile().observe(this, file -> {
            if (file != null && file.exists()) {
                try {
                    Log.d("FormCase", "signFile - 01");
                    Bitmap bitmap = ConverterUtils.loadBitmap(file, 1024);
                    Log.d("FormCase", "signFile - 02");
                    if (bitmap != null) {
                        Log.d("FormCase", "signFile - 03");
                        // These are the parameter names the contract view fills in: the signature
                        // bitmap and its path, the formatted date twice, and the date split into
                        // its parts.
                        Map<String, Object> params = new HashMap<>();
                        // The locale only affects calendar rules; the time comes from the default
                        // time zone.
                        Calendar calendar = Calendar.getInstance(Locale.CHINA);
                        Date date = calendar.getTime();
                        String now = sDF.format(date);
                        Log.d("FormCase", "signFile - 04");
                        params.put("user_sign", bitmap);
                        params.put("user_sign_file", file.getAbsolutePath());
                        params.put("adate", now);
                        params.put("bdate", now);
                        int year = calendar.get(Calendar.YEAR);
                        int month = calendar.get(Calendar.MONTH);
                        int day = calendar.get(Calendar.DAY_OF_MONTH);
                        params.put("ayear", String.valueOf(year));
                        // Calendar.MONTH counts from zero, so 1 is added: March gives 2 and is
                        // stored as "3".
                        params.put("amonth", String.valueOf(month + 1));
                        params.put("aday", String.valueOf(day));

                        Log.d("FormCase", "signFile - 05");
                        mContractImageView.updateParameters(params);
                        // mUserSigned turns true only after a 1200 ms pause on a separate thread;
                        // postValue delivers the value on the main thread.
                        new Thread(() -> {
                            try {
                                Thread.sleep(1200);
                            }
                            catch (InterruptedException ignored) {
                            }
                            mViewModel.updateUserSigned(true);
                        }).start();
                    }
                }
                catch (Exception ignored) {
                }
            }
        });
        // Shows the handwriting notice once when the contract needs a signature; the dialog's
        // buttons come back through onCommonDialogButton with the SIGN_DIALOG tag.
        mViewModel.getHasSignFeature().observe(this, showDialog -> {
            if (showDialog && !mHadShowSignDialog) {
                mHadShowSignDialog = true;
                CommonDialogFragment dialog = CommonDialogFragment
                        .createDialog("请在签署姓名时保证字迹工整、清晰、可辨识，感谢配合", null, "我知道了", true);
                dialog.show(getSupportFragmentManager(), SIGN_DIALOG);
            }
        });
        mViewModel.getErrorInfo().observe(this, errorInfo -> {
            String errorMessage = errorInfo.stateMessage;
            if (!TextUtils.isEmpty(errorMessage)) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
            }
        });
        // A null or empty upload result is ignored; otherwise the result JSON and the original
        // contract JSON go back with RESULT_OK and the page closes.
        mViewModel.getUploadSuccess().observe(this, info -> {
            if (info != null && info.length() > 0) {
                Intent intent = new Intent();
                intent.putExtra("result", info.toString());
                JSONObject dt = mContractInfo;
                if (dt != null) {
                    intent.putExtra("origin_info", dt.toString());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mTextTitle = findViewById(R.id.formcase_contract_title);
        Intent intent = getIntent();
        // The source must be read before the info because initWithExtraInfo checks mSource when
        // choosing the submit title.
        if (intent.hasExtra(EXTRA_SOURCE)) {
            mSource = intent.getStringExtra(EXTRA_SOURCE);
        }
        // mContractInfo is stored before initWithExtraInfo starts the image load, so the bitmap
        // observer can find it; a parse failure is swallowed and leaves the page without an image,
        // a title or flags.
        if (intent.hasExtra(EXTRA_INFO)) {
            try {
                String contractJson = intent.getStringExtra(EXTRA_INFO);
                if (contractJson != null) {
                    JSONObject contractInfo = new JSONObject(contractJson);
                    mContractInfo = contractInfo;
                    initWithExtraInfo(contractInfo);
                }
            }
            catch (Exception ignored) {
            }
        }

        // registerForActivityResult is called in onCreate because the activity result API requires
        // registration before the activity is started.
        mRequireSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result != null) {
                        Intent data = result.getData();
                        if (result.getResultCode() == RESULT_OK && data != null) {
                            // Only a RESULT_OK reply with a "sign_path" extra that names an
                            // existing file is forwarded; cancelled or empty replies leave any
                            // earlier signature in place.
                            if (data.hasExtra("sign_path")) {
                                String path = data.getStringExtra("sign_path");
                                File file = new File(path);
                                if (file.exists()) {
                                    mViewModel.updateSignFile(file);
                                }
                            }
                        }
                    }
                });

        binding.setVariable(BR.presenter, new Presenter() {
            @Override
            public void jumpToSign() {
                Intent intent = new Intent(ContractDrawActivity.this, FormCaseSignActivity.class);
                mRequireSignPadLauncher.launch(intent);
            }

            @Override
            public void confirmSign() {
                // When the sign feature is off, submission goes ahead without a signature; when it
                // is on, the signature file must still exist on disk.
                Boolean hasSign = mViewModel.getHasSignFeature().getValue();
                if (hasSign != null && hasSign) {
                    File file = mViewModel.getSignFile().getValue();
                    if (file == null || !file.exists()) {
                        // 需要签名却未签名
                        Toast.makeText(ContractDrawActivity.this, "请您签署后确认", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                confirmSubmit();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The hardware back button follows the same disable_back rule as the on-screen back view.
        processBack();
    }

    /**
     * Returns RESULT_CANCELED only when back is allowed; otherwise it shows a toast and stays on
     * the page.
     */
    private void processBack() {
        if (mDisableBack == 0) {
            setResult(RESULT_CANCELED);
            finish();
        }
        else {
            Toast.makeText(this, "请您确认后继续", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the stored contract JSON to the image view, first the region point config and then
     * the form values. "pointInfo" wins over "point". A string value is parsed as JSON and an
     * object is used as is, while any other type or an unparsable string passes null to
     * loadRegionPointConfigJson. Example: {"point":"{}","data":{"name":"A"}} loads an empty config
     * and then sets parameter name to "A".
     */
    private void loadContractInfo(JSONObject contractInfo) {
        if (contractInfo != null) {
            Object pointInfo = null;
            if (contractInfo.has("pointInfo")) {
                try {
                    pointInfo = contractInfo.get("pointInfo");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            else if (contractInfo.has("point")) {
                try {
                    pointInfo = contractInfo.get("point");
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (pointInfo != null) {
                JSONObject config = null;
                if (pointInfo instanceof String) {
                    try {
                        config = new JSONObject((String)pointInfo);
                    }
                    catch (JSONException e) {
                        // Ignored
                    }
                }
                else if (pointInfo instanceof JSONObject) {
                    config = (JSONObject)pointInfo;
                }
                if (mContractImageView != null) {
                    mContractImageView.loadRegionPointConfigJson(config);
                }
            }
            // 有表单数据，则应用
            if (contractInfo.has("data")) {
                try {
                    // getJSONObject throws when "data" is not an object, so no form values are
                    // applied in that case; values keep their JSON types, such as strings, numbers
                    // or nested objects, in the map.
                    JSONObject data = contractInfo.getJSONObject("data");
                    Map<String, Object> map = new HashMap<>();
                    Iterator<String> keys = data.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        map.put(key, data.get(key));
                    }
                    if (mContractImageView != null) {
                        mContractImageView.updateParameters(map);
                    }
                }
                catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * Reads display settings from the contract JSON, pushes them to the view model and starts the
     * image load. Missing keys fall back to defaults through the opt methods.
     */
    private void initWithExtraInfo(JSONObject extraInfo) {
        if (extraInfo != null) {
            mDisableBack = extraInfo.optInt("disable_back", 0);
            if (mDisableBack > 0) {
                if (mBackView != null) {
                    mBackView.setVisibility(View.INVISIBLE); // 仅隐藏，但仍占用位置
                }
            }
            // 读取标题，如果为空则读取file_name
            String title = extraInfo.optString("title");
            if (TextUtils.isEmpty(title)) {
                title = extraInfo.optString("file_name");
            }
            mTextTitle.setText(title);
            // A non-empty "submitTitle" wins; otherwise the label depends on mSource, and other
            // sources set nothing here.
            String sbt = extraInfo.optString("submitTitle");
            if (!TextUtils.isEmpty(sbt)) {
                mViewModel.setSubmitTitle(sbt);
            }
            else {
                if ("infoAgreement".equals(mSource)) {
                    mViewModel.setSubmitTitle("确认邀请");
                }
                else if ("agreement".equals(mSource)) {
                    mViewModel.setSubmitTitle("确认签署");
                }
            }

            boolean hs = extraInfo.optBoolean("hasSign", false);
            mViewModel.updateHasSignFeature(hs);

            // For sources other than "infoAgreement" and "agreement", the title is set again from
            // "submitTitle", or "确认" when the key is missing. Example: with no submitTitle and a
            // null mSource, the title is "确认"; with mSource "agreement", "确认签署" stays.
            String submitTitle = extraInfo.optString("submitTitle", "确认");
            if (!TextUtils.isEmpty(submitTitle) && !"infoAgreement".equals(mSource) && !"agreement".equals(mSource)) {
                mViewModel.setSubmitTitle(submitTitle);
            }

            // 加载图片
            String contractUrl = extraInfo.optString("img");
            // The URL is looked up in the order img, contactUrl, sign_template_url, and the first
            // non-empty one is used.
            if (TextUtils.isEmpty(contractUrl)) {
                contractUrl = extraInfo.optString("contactUrl");
                if (TextUtils.isEmpty(contractUrl)) {
                    contractUrl = extraInfo.optString("sign_template_url");
                }
            }
            // Without any URL the loading flag stays off and the empty layout remains visible.
            if (!TextUtils.isEmpty(contractUrl)) {
                mViewModel.updateLoading(true);
                mImageLoadViewModel.loadImage(contractUrl);
            }
            // 加载activityId
            String atid = "0";
            if (extraInfo.has("acid")) {
                try {
                    // An "acid" of any JSON type is turned into a string, so 123 becomes "123";
                    // without the key mActivityId is reset to "0".
                    atid = extraInfo.get("acid").toString();
                }
                catch (JSONException ignored) {
                }
            }
            mActivityId = atid;
        }
    }

    /**
     * Prepares the output file off the main thread after an 800 ms pause, then renders the
     * contract view on the UI thread via post. The saved JPEG and the signature file go to
     * uploadPics; if rendering fails, a "未能生成合同" error is posted instead.
     */
    private void confirmSubmit() {
        new Thread(() -> {
            try {
                Thread.sleep(800);
            }
            catch (InterruptedException ignored) {
            }
            // Prefers the app-specific external "formcase" directory and falls back to the
            // internal files directory when external storage is unavailable or the directory could
            // not be created.
            File baseFolder = getExternalFilesDir("formcase");
            if (baseFolder != null) {
                if (!baseFolder.exists()) {
                    try {
                        baseFolder.mkdirs();
                    }
                    catch (Exception ignored) {

                    }
                }
            }
            if (baseFolder == null || !baseFolder.exists()) {
                baseFolder = getFilesDir();
            }
            File signFolder = new File(baseFolder, "sign");
            if (!signFolder.exists()) {
                signFolder.mkdirs();
            }
            // The name is the current time in milliseconds written in base 36, so 1000 ms gives
            // "rs.jpg".
            File signFile = new File(signFolder, Long.toString(System.currentTimeMillis(), 36) + ".jpg");
            // saveTo runs through post so that the view is only touched on the UI thread.
            mContractImageView.post(() -> {
                if (mContractImageView.saveTo(signFile)) {
                    File sourceFile = mViewModel.getSignFile().getValue();
                    // The view model's signature file is passed as well, so both the rendered
                    // contract and the raw signature are uploaded.
                    mViewModel.uploadPics(mActivityId, signFile, sourceFile);
                }
                else {
                    mViewModel.showConfirmError("未能生成合同");
                }
            });
        }).start();
    }

    /**
     * Any button of the notice dialog marks it as shown; the method returns true for every tag.
     */
    @Override
    public boolean onCommonDialogButton(String tag, int which, Object extra) {
        if (SIGN_DIALOG.equals(tag)) {
            mHadShowSignDialog = true;
        }
        return true;
    }

    @Override
    protected String getPageTitle() {
        return "表单协议签署";
    }

    /**
     * Zero-padded year, month and day with Chinese separators in the default locale; it is only
     * used inside a LiveData observer, which runs on the main thread.
     */
    private static final SimpleDateFormat sDF = new SimpleDateFormat("yyyy年MM月dd日");
}
