/*
 * Contract-signing screen. It chooses its title from the sign type and loads the contract template
 * image, scaled to the screen width, into a custom contract view. It overlays parameters from
 * RenewContractSignatureViewModel on that view. When the view model emits "jump", it opens
 * SignaturePadActivity. The returned signature file and today's date are pushed into the view, and
 * the view model is then told either to show the confirm step or to reset it. The view's
 * parameters go through the saved instance state, and a confirmed contract sends the user back to
 * DoctorIpMainActivity.
 */
package com.solvezo.zhenlipai.doctorip.signature;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solvezo.zhenlipai.doctorip.BR;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity;
import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity;
import com.solvezo.zhenlipai.doctorip.databinding.DocipRenewContractSignatureActivityBinding;
import com.solvezo.zhenlipai.doctorip.presenter.RenewContractPresenter;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class RenewContractSignatureActivity extends Hilt_RenewContractSignatureActivity{
    private DocipRenewContractSignatureActivityBinding mBinding;
    private RenewContractSignatureViewModel mViewModel;

    private String mSignType;

    public static final String EXTRA_SIGN_TYPE = "sign_type";
    public static final String EXTRA_PLAN_ID = "plan_id";
    public static final String EXTRA_SIGN_ID = "sign_id";

    private View mRoot;

    //用于格式化签名日期
    private static final SimpleDateFormat SDF_CN = new SimpleDateFormat("yyyy年MM月dd日");


    /**
     * Always adds FLAG_ACTIVITY_NEW_TASK, so callers may pass any Context, including one that
     * isn't an Activity.
     */
    public static void start(Context context,String signType,String planId,String signId){
        Intent intent = new Intent(context,RenewContractSignatureActivity.class);
        intent.putExtra(EXTRA_SIGN_TYPE,signType);
        intent.putExtra(EXTRA_PLAN_ID,planId);
        intent.putExtra(EXTRA_SIGN_ID,signId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Builds the same Intent as start() but doesn't launch it, for callers that start it
     * themselves.
     */
    public static Intent createIntent(Context context,String signType,String planId,String signId){
        Intent intent = new Intent(context,RenewContractSignatureActivity.class);
        intent.putExtra(EXTRA_SIGN_TYPE,signType);
        intent.putExtra(EXTRA_PLAN_ID,planId);
        intent.putExtra(EXTRA_SIGN_ID,signId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DocipRenewContractSignatureActivityBinding.inflate(getLayoutInflater());
        mRoot = mBinding.getRoot();
        setContentView(mRoot);
        mBinding.setLifecycleOwner(this);
        View backIcon = mRoot.findViewById(R.id.docip_common_title_back_icon);
        if(backIcon!=null){
            backIcon.setOnClickListener(v -> {
                finish();
            });
        }
        // Reset so that the title falls back to the default text when the extra is missing.
        mSignType = null;
        Intent intent = getIntent();
        if(intent.hasExtra(EXTRA_SIGN_TYPE)){
            mSignType = intent.getStringExtra(EXTRA_SIGN_TYPE);
        }
        TextView titleTxt = mRoot.findViewById(R.id.docip_common_title_text);
        if(titleTxt!=null){
            String titleTxtText = "签署合同";
            if(mSignType!=null){
                // "renew_sign" gets the renew title. "renew_rejected_fix" and "first_resign" share
                // the re-sign title. Any other value keeps the default title.
                switch(mSignType){
                    case "renew_sign":
                        titleTxtText = "续签合同";
                        break;
                    case "renew_rejected_fix":
                    case "first_resign":
                        titleTxtText = "重签合同";
                        break;
                }
            }
            titleTxt.setText(titleTxtText);
        }


        mViewModel = new ViewModelProvider(this).get(RenewContractSignatureViewModel.class);
        mBinding.setVariable(BR.viewModel,mViewModel);
        mBinding.setPresenter(new RenewContractPresenter() {
            @Override
            public void processContractSubmit() {
                // mBinding is nulled in onDestroy, so a late click after destruction does nothing.
                if(mBinding!=null){
                    Boolean submitting = mViewModel.getSubmitting().getValue();
                    // A null submitting value counts as idle. While a submission is running,
                    // further clicks are ignored, which prevents a second request.
                    if(submitting==null||!submitting){
                        mViewModel.submitContract(mBinding.docipContractShowImageView);
                    }
                }
            }
        });

        mViewModel.getContractImageLoading().observe(this,contractImageLoading -> {
            if(contractImageLoading!=null&&contractImageLoading){
                mBinding.docipContractShowLoading.show();
            }else{
                mBinding.docipContractShowLoading.hide();
            }
        });
        // Null, empty and whitespace-only messages are suppressed, so no blank toast ever appears.
        mViewModel.getErrorInfo().observe(this,errorInfo -> {
            if(errorInfo!=null){
                if(errorInfo.stateMessage!=null){
                    String stateMessage = errorInfo.stateMessage.trim();
                    if(stateMessage.length()>0){
                        Toast.makeText(this,stateMessage,Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        mViewModel.getNetworkErrorHappen().observe(this,networkErrorHappen -> {
            if(networkErrorHappen!=null&&networkErrorHappen){
            }
        });
        mViewModel.getUserSignFilePath().observe(this,userSignFilePath -> {
            // Only a path that still exists on disk is used. The decoded bitmap and its absolute
            // path are put into the map from getContractInfo, and that map is pushed to the
            // contract view.
            if(userSignFilePath!=null){
                File userSignFile = new File(userSignFilePath);
                if(userSignFile.exists()){
                    Map<String, Object> parameters = mViewModel.getContractInfo();
                    String absolutePath = userSignFile.getAbsolutePath();
                    parameters.put("user_sign",BitmapFactory.decodeFile(absolutePath));
                    parameters.put("user_sign_file",absolutePath);
                    mBinding.docipContractShowImageView.updateParameters(parameters);
                }
            }
        });
        mViewModel.getPlatTemplate().observe(this,platTemplate -> {
            if(platTemplate!=null){
                File templateFile = platTemplate.getLocalBitmapFile();
                if(templateFile.exists()){
                    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
                    String pointStr = platTemplate.getPointStr();
                    int fileWidth = 0;
                    int fileHeight = 0;
                    // pointStr is parsed as JSON. The whole string is handed to the view as region
                    // configuration before the "file-size" object is read. If the size is missing
                    // or malformed, the JSONException is swallowed and both sizes stay 0.
                    if(pointStr!=null){
                        try {
                            JSONObject totalJson = new JSONObject(pointStr);
                            mBinding.docipContractShowImageView.loadRegionPointConfig(pointStr);
                            JSONObject sizeJson = totalJson.getJSONObject("file-size");
                            fileWidth = sizeJson.getInt("width");
                            fileHeight = sizeJson.getInt("height");
                        } catch (JSONException ignore) {}
                    }
                    // Both sizes must be positive. Otherwise nothing is loaded, which also rules
                    // out dividing by zero.
                    if(fileWidth>0&&fileHeight>0){
                        int needWidth = displayMetrics.widthPixels;
                        // Integer math with the multiplication first. A screen width of 1080 and a
                        // file of 1000x2000 give 1080*2000/1000 = 2160.
                        int needHeight = needWidth*fileHeight/fileWidth;
                        // override makes Glide decode at the screen width and a height in
                        // proportion to the file, instead of at the template's full size.
                        Glide.with(this).asBitmap().load(templateFile).override(needWidth,needHeight).into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                try{
                                    // The bitmap is set first and the contract parameters are
                                    // applied after it, so they go onto the new template. Failures
                                    // are ignored.
                                    mBinding.docipContractShowImageView.setContractBitmap(resource);
                                    Map<String, Object> parameterMap = mViewModel.getContractInfo();
                                    mBinding.docipContractShowImageView.updateParameters(parameterMap);
                                }catch(Exception ignore){ }
                            }
                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }
                        });
                    }
                }
            }
        });
        // registerForActivityResult must be called before the activity reaches STARTED, which is
        // why it happens in onCreate.
        requireSignPadLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            boolean signFileExisted = false;
            String signFilePath;
            // A new signature is taken only from RESULT_OK with an "essp" path that exists. Both
            // date parameters get the same formatted date for today.
            if(result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                if(data!=null){
                    signFilePath = data.getStringExtra("essp");
                    if(signFilePath!=null){
                        File signFile = new File(signFilePath);
                        if(signFile.exists()){
                            try{
                                String signFileAbsPath = signFile.getAbsolutePath();
                                Bitmap bitmap = BitmapFactory.decodeFile(signFileAbsPath);
                                Map<String, Object> parameters = new HashMap<>();
                                parameters.put("user_sign", bitmap);
                                parameters.put("user_sign_file", signFileAbsPath);
                                Date date = new Date();
                                String dateStr = SDF_CN.format(date);
                                parameters.put("adate",dateStr);
                                parameters.put("bdate",dateStr);
                                signFileExisted = true;
                                mBinding.docipContractShowImageView.updateParameters(parameters);
                            }catch(Throwable error){
                                error.printStackTrace();
                            }
                        }
                    }
                }
            }
            // This check runs after every result, including a cancel. If the view already holds a
            // signature whose file still exists, signFileExisted is set from that file. So
            // cancelling after an earlier signature still leads to showConfirmNext.
            Map<String, Object> parameters = mBinding.docipContractShowImageView.getParameters();
            if(parameters.containsKey("user_sign")&&parameters.containsKey("user_sign_file")){
                signFilePath = (String)parameters.get("user_sign_file");
                if(signFilePath!=null){
                    File signFile = new File(signFilePath);
                    signFileExisted = signFile.exists();
                }
            }
            Log.d("BMPCheck", "Result sign: " + signFileExisted);
            // If there is no usable signature, the view model resets its next step. Otherwise it
            // moves on to the confirm step.
            if(!signFileExisted){
                mViewModel.resetNext();
            }else{
                mViewModel.showConfirmNext();
            }
        });
        mViewModel.getNextCommand().observe(this,s -> {
            // Only the command "jump" opens the signature pad. Any other value is ignored.
            if(s!=null&&"jump".equals(s)){
                Intent signPadIntent = new Intent(this, SignaturePadActivity.class);
                requireSignPadLauncher.launch(signPadIntent);
            }
        });

        mViewModel.getConfirmSuccess().observe(this,confirmSuccess -> {
            // Every value this LiveData emits triggers the toast and the navigation, whatever that
            // value is. FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing instance
            // of the main activity.
            Toast.makeText(this,"签约成功",Toast.LENGTH_SHORT).show();
            Intent mainIntent = new Intent(this, DoctorIpMainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        });
    }



    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try{
            // Stores the contract view's parameters in the Bundle so that restoreParams can put
            // them back after recreation. An exception is ignored rather than allowed to crash the
            // save.
            mBinding.docipContractShowImageView.saveParams(outState);
        }catch(Exception ignore){ }
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try{
            mBinding.docipContractShowImageView.restoreParams(savedInstanceState);
        }catch(Exception ignore){}
    }

    /**
     * Assigned in onCreate. It is used by the next-command observer to open the signature pad.
     */
    private ActivityResultLauncher<Intent> requireSignPadLauncher;

    @Override
    protected void onDestroy() {
        try{
            // The view is torn down while the binding still exists. The binding is then nulled,
            // which the presenter's null check relies on.
            mBinding.docipContractShowImageView.destroyView();
        }catch(Throwable ignore){}
        mBinding = null;
        super.onDestroy();
    }
}
