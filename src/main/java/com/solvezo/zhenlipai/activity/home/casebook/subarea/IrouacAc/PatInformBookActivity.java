/*
 * Shows a QR-code image whose URL arrives in the "ercode" intent extra, and saves that image to
 * the gallery. A long press opens a SaveQrcodeDialog, and message 31 on the handler triggers the
 * download. The download fetches the image with Glide and writes it as a JPEG in a subfolder of
 * the public Pictures directory. The sign button opens IrouacStepOptionsActivity for result with
 * request code 1. When that activity returns RESULT_OK, this screen passes RESULT_OK to its caller
 * and closes.
 */
package com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casebook.subarea.IrouacAc.util.SaveQrcodeDialog;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 患者知情书
 */
public class PatInformBookActivity extends BaseActivity {

    ImageView imgErcode;
    LinearLayout llBack;
    RelativeLayout relTitle;
    TextView tvSign;

    /**
     * Holds the image URL used both for display and for download; initInstance replaces it with
     * the intent extra, which is null if the extra is absent.
     */
    private String ercode="";
    private String activityid="";

    /**
     * Reassigned on every save, so it always points at the most recently written file.
     */
    private File currentFile;
    private String imagePath;
    private final Bitmap ewmBmp=null;




    /**
     * Given to each SaveQrcodeDialog; processHandlerMessage below reacts to what 31.
     */
    private final Handler handler=new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pat_informbook_activity);

        // Order matters: initWidget needs imgErcode from initViews and ercode from initInstance.
        initViews();
        initInstance();
        initWidget();
    }

    @Override
    protected void initInstance() {
        super.initInstance();

        activityid=getIntent().getStringExtra("activityid");
        ercode=getIntent().getStringExtra("ercode");


    }

    @Override
    protected void initWidget() {
        super.initWidget();

        GlideUtils.display(context,imgErcode,ercode);


        // Returning true consumes the long press, so no ordinary click follows it.
        imgErcode.setOnLongClickListener(v -> {

            SaveQrcodeDialog saveQrcodeDialog=new SaveQrcodeDialog(context,handler);
            saveQrcodeDialog.show();
            return true;
        });


    }

    public void onClick(View view){
        int id=view.getId();
        if (id==R.id.ll_back){
            finish();
        }else if (id==R.id.tv_sign){
            // Opens the step screen in new-record mode: empty caseid, isEdit false, isFromZq true
            // and empty step name, course id and advice.
            Intent intent=new Intent(this, IrouacStepOptionsActivity.class);
            intent.putExtra("activityid",activityid);
            intent.putExtra("caseid","");//新增诊疗传递空字符串
            intent.putExtra("isEdit",false);
            intent.putExtra("isFromZq",true);
            intent.putExtra("stepName","");//步骤名字
            intent.putExtra("courseid","");//步骤courseId
            intent.putExtra("advice","");//医护人员提交的数据
            // Request code 1 is the only one onActivityResult acts on.
            startActivityForResult(intent,1);
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        super.processHandlerMessage(msg);
        // Code 31 is the only message handled here; every other message goes only to the
        // superclass.
        if (msg.what==31){
            startDownload(context,ercode);
            return;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed result leaves this screen open.
        if (resultCode!=RESULT_OK){
            return;
        }

        if (requestCode==1){
            // Passes success on to the caller and closes, so the flow returns past this screen.
            setResult(RESULT_OK);
            finish();
        }
    }




    // 负责获取网络图片成bitmap
    public void startDownload(final Context context, final String url) {

        // Glide's future get() blocks until the bitmap is decoded at its original size. Any
        // failure, such as a bad URL, a network error or an interruption, is caught and printed,
        // so no file is written and no toast appears.
        try {
            Bitmap myBitmap = Glide.with(context)
                    .asBitmap()
                    .load(url)
                    .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .get();

            // Only a decoded bitmap is written.
            if (myBitmap!=null){
                saveImageToGallery(context, myBitmap);
            }

        } catch (Exception e){
            e.printStackTrace();
        }

    }


    //保存bitmap
    public void saveImageToGallery(Context context, Bitmap bmp) {
        //生成路径
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile().toString();
        String dirName = "新建文件夹";
        File appDir = new File(root, dirName);
        // If the folder cannot be created, opening the stream below throws FileNotFoundException,
        // which is caught and printed.
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        //文件名为时间
        long timeStamp = System.currentTimeMillis();
        // Names the file after the current time in milliseconds; a clock value of 1234567890123
        // gives 1234567890123.jpg.
        String sd = timeStamp + ".jpg";
        currentFile = new File(appDir, sd);
        //获取文件
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(currentFile);
            // Quality 100 is the highest JPEG quality setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even after a failed write.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(new File(currentFile.getPath()));
        // The media-scanner broadcast asks the system to index the new file so it appears in
        // gallery apps.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        Toast.makeText(context, "二维码已保存到相册", Toast.LENGTH_SHORT).show();
    }



    private void initViews(){
        imgErcode=(ImageView) findViewById(R.id.img_ercode);
        llBack=(LinearLayout) findViewById(R.id.ll_back);
        // The null checks let a layout without these views load without a crash.
        if (llBack!=null){
            llBack.setOnClickListener(this::onClick);
        }
        relTitle=(RelativeLayout) findViewById(R.id.rel_title);
        tvSign=(TextView) findViewById(R.id.tv_sign);
        if (tvSign!=null){
            tvSign.setOnClickListener(this::onClick);
        }
    }

}
