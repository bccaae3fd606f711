/*
 * Shows an invitation contract image for the AdvertisementResp passed in the intent and lets the
 * user confirm it. MultiContractViewModel loads a template and publishes an image file. That file
 * is decoded to fit the view, and then region points and the user's real name are applied to it.
 * Confirming hands the image view to the view model, and a true invited value returns RESULT_OK
 * with an inviteSucess flag and closes the screen.
 */
package com.solvezo.zhenlipai.activity.home.article_area.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel;
import com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementResp;
import com.solvezo.zhenlipai.doctorip.signature.ContractImageView;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.util.HashMap;
import java.util.Map;

public class MultiInviteActivity extends Hilt_MultiInviteActivity {


    private MultiContractViewModel mviewModel;
    private AdvertisementResp advertisementResp;
    private ContractImageView mContractImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_invite_activity);
        // If the info extra is missing, no template is loaded and no title is set, so the screen
        // stays empty.
        advertisementResp= (AdvertisementResp) getIntent().getSerializableExtra("info");
        mviewModel = new ViewModelProvider(this).get(MultiContractViewModel.class);

        if(advertisementResp!=null)
             mviewModel.loadTemplate(advertisementResp);

        mviewModel.getContractImageFile().observe(this,file->{
             if(file!=null && file.exists()){
                 // The decode width is the view's width once it has been laid out, otherwise the
                 // screen width. For example, before layout getWidth() is 0, so a screen 1080
                 // pixels wide decodes at 1080.
                 int windowsWidth = getResources().getDisplayMetrics().widthPixels;
                 int defaultWidth = windowsWidth;
                 int viewWidth = mContractImageView.getWidth();
                 if(viewWidth>0){
                     defaultWidth = viewWidth;
                 }
                 Bitmap bitmap = ConverterUtils.loadBitmap(
                         file, defaultWidth);
                 if(bitmap!=null){
                     mContractImageView.setContractBitmap(bitmap);
                     // Parameters are applied only after a bitmap is set, because they are drawn
                     // onto it.
                     refreshContractParameters();
                 }
             }
        });

        // A false value is ignored, so the screen stays open until the view model reports success.
        mviewModel.getInvited().observe(this,invited->{


            if(invited){
                Intent intent = new Intent();
                intent.putExtra("inviteSucess", true);
                setResult(RESULT_OK, intent);
                finish();

            }


        });





        mviewModel.getErrorInfo().observe(this, errorInfo -> {

            if(errorInfo!=null){
                Toast.makeText(context,errorInfo.stateMessage,Toast.LENGTH_SHORT).show();

            }

        });

        // initWidget runs at the end of onCreate, before the activity starts. mContractImageView
        // is therefore assigned before any LiveData observer above can fire.
        initWidget();



    }

    @Override
    protected void initWidget() {
        super.initWidget();

        if(advertisementResp!=null)
            setTitle(advertisementResp.getFileName());

        mContractImageView =
                (ContractImageView) findViewById(R.id.docip_contract_show_image_view);


        View  that=findViewById(R.id.docip_common_title_back_icon);
          if(that!=null){
              that.setOnClickListener(v->{
                 finish();
              });

          }

        that=findViewById(R.id.docip_contract_show_to_sign_btn);
        if(that!=null){
            that.setOnClickListener(v->{
                //点击确认
                mviewModel.confirmSignature(mContractImageView);
            });

        }

    }


    /**
     * Requires a non-null point string; without one, neither the region config nor the user_name
     * parameter is applied.
     */
    private void refreshContractParameters() {
        if (advertisementResp != null) {
            String pointStr = advertisementResp.getPointStr();
            if (pointStr!=null) {
                mContractImageView.loadRegionPointConfig(pointStr);
                Map<String, Object> parameters = new HashMap<>();
                parameters.put("user_name", advertisementResp.getRealName());
                mContractImageView.updateParameters(parameters);
            }
        }
    }



}
