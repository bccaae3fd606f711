/*
 * Shows a home screen for medical-test lookups: it loads a list of popular test categories in the
 * background, shows each one as a tappable tag, and lets the user photograph or pick test-sheet
 * images to post. onActivityCreated calls initInstance, then initWidget, then initData, so the
 * business object and views exist before loading starts. The worker thread reports back only
 * through MyHandler, using message 0 for no data or failure and 1 for data ready, and only the
 * handler touches views. Images from the camera or the album are passed as a path list to the
 * forum publish screen under section 17.
 */
package com.solvezo.zhenlipai.activity.home.medicalTest.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicFolderActivity;
import com.solvezo.zhenlipai.activity.home.RegisterDialogActivity;
import com.solvezo.zhenlipai.activity.home.forum.EssayPublishActivity;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTDetialActivity;
import com.solvezo.zhenlipai.activity.home.medicalTest.MedicalTSearchActivity;
import com.solvezo.zhenlipai.activity.home.medicalTest.MyFlowLayout;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.business.MedicalTestBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MedicalTestBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.MediCheckClassify;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.PictureDecode;
import com.solvezo.zhenlipai.common.utils.common.PopupWindowBottom;
import com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Serves as the click listener for both the search box and the camera row, and keeps imagePath
 * between the popup's camera choice and onActivityResult.
 */
public class MedicalTHomeFragment extends BaseFragment implements View.OnClickListener{
    private EditText etSearch;
    private LinearLayout cameraLL;
    private TextView tv_camera;
    private MyFlowLayout flowLayout;
    private TextView noData;
    private ProgressBar progressBar;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment, so the
     * fragment must be built on the main thread for handleMessage to update views.
     */
    private Handler myHandler=new MyHandler();
    /**
     * Starts empty and is replaced as a whole by initData's worker thread, and initChildViews then
     * walks it.
     */
    private List<MediCheckClassify> hotList=new ArrayList<MediCheckClassify>();
    private MedicalTestBusiness medicalTestBusiness;
    private SharedPreferenceUtil preferences;
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_medicaltest_home, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The order of the three calls matters: initData reads medicalTestBusiness and the handler
        // touches views, so both must be set up first.
        super.onActivityCreated(savedInstanceState);
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        medicalTestBusiness=MedicalTestBusinessImpl.getInstance(context);
        preferences = SharedPreferenceUtil.getInstance(context);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // getView() is non-null here because onCreateView has already returned the inflated layout
        // before onActivityCreated runs.
        etSearch=(EditText) getView().findViewById(R.id.et_search);
        etSearch.setOnClickListener(this);
        cameraLL=(LinearLayout) getView().findViewById(R.id.camera_ll);
        cameraLL.setOnClickListener(this);
        tv_camera=(TextView) getView().findViewById(R.id.tv_camera);
        tv_camera.setText(Html.fromHtml("随手拍化验单;寻找专业解读"));
        noData=(TextView) getView().findViewById(R.id.noData_tv);
        progressBar=(ProgressBar) getView().findViewById(R.id.medicaltest_progressbar);
        flowLayout=(MyFlowLayout) getView().findViewById(R.id.flowlayout);
    }

    @Override
    protected void initData() {
        super.initData();
        // A result of 0 is treated as no connection: after the toast, message 0 hides the spinner
        // and shows the no-data text, the same path a failed fetch takes.
        if (NetworkDetector.note_Intent(context) == 0) {
            Toast.makeText(context, "请检查网络链接",Toast.LENGTH_SHORT).show();
            myHandler.sendEmptyMessage(0);
        }else {
            // The fetch runs on a plain thread so it does not block the UI thread, and results
            // reach the views only through myHandler.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // hotList is replaced here on the worker thread and read on the main
                        // thread only after message 1 is sent below it. If the call throws,
                        // message 0 is sent and the no-data text is shown.
                        hotList=medicalTestBusiness.getMedicalTHotSearchData(userId, token);
                        // If the business call returns null, size() throws, the catch below sends
                        // message 0, and the no-data text is shown.
                        if (hotList.size()>0) {
                            myHandler.sendEmptyMessage(1);
                        }else {
                            myHandler.sendEmptyMessage(0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        myHandler.sendEmptyMessage(0);
                    }
                }
            }).start();
        }
    }

    /**
     * Adds one TextView tag per category to the flow layout, all sharing a single params object
     * with margins in pixels (10 left and right, 15 top and bottom), so three categories yield
     * three identically spaced tags.
     */
    private void initChildViews() {
        flowLayout=(MyFlowLayout) getView().findViewById(R.id.flowlayout);
        ViewGroup.MarginLayoutParams lp=new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        lp.leftMargin  =10;
        lp.rightMargin = 10;
        lp.topMargin = 15;
        lp.bottomMargin = 15;
        for (int i = 0; i < hotList.size(); i++) {
            // The final local lets each tag's listener capture its own category, so tapping the
            // second tag sends the second entry as the "medicheckClassify" extra.
            final MediCheckClassify checkClassify=hotList.get(i);
            TextView view=new TextView(getActivity());
            view.setText(checkClassify.getTypeName());
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_flowlayout_text));
            flowLayout.addView(view, lp);
            view.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(getActivity(), MedicalTDetialActivity.class);
                    intent.putExtra("medicheckClassify", checkClassify);
                    startActivity(intent);
                }
            });
        }
        
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.et_search:
                intent=new Intent(context,MedicalTSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.camera_ll:
                // A stored "isTourist" value of 2 sends the user to the register dialog instead of
                // the image popup; any other value shows the camera and album choices.
                if (preferences.loadIntPrefer("isTourist")==2) {
                    Intent intent1 = new Intent(context,RegisterDialogActivity.class);
                    context.startActivity(intent1);
                }else{
                    ToastPopupWindow();
                }
            default:break ;
        }
    }

    private PopupWindowBottom popupWindowBottom;
    private String imagePath;
    /**
     * Shows a bottom popup with two choices: position 0 starts the camera and position 1 opens the
     * album picker. Each result returns through onActivityResult under request code 66 or 88.
     */
    private void ToastPopupWindow() {
        List<String> list_s = new ArrayList<String>();
        list_s.add("相机拍摄");
        list_s.add("手机相册");

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The screen height is handed to the popup, which uses it to size or place itself.
        int windowHeight = display.getHeight();
        popupWindowBottom = new PopupWindowBottom();
        popupWindowBottom.showPopupWindowFourmPublishSectionPop(getActivity(), list_s, windowHeight);
        popupWindowBottom.setPopupWindowItemOnclick(new PopupWindowBottom.PopupWindowClickListener() {
            @Override
            public void onClick(int position) {
                Intent intent;
                switch (position) {
                    case 0:
                        if(FileSDcard.isexistSDcard()){
                            intent=new Intent("android.media.action.IMAGE_CAPTURE");
                            // A random UUID name gives each capture a new file, and the path is
                            // kept in the imagePath field because the camera writes to
                            // EXTRA_OUTPUT and returns no path in its result.
                            String filename = UUID.randomUUID().toString()+ ".jpg";
                            imagePath = FileSDcard.path(StringConstant.MEDICALTEST(""+userId), filename);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imagePath)));
                            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                            // Request code 66 is matched in onActivityResult to treat the file at
                            // imagePath as the photo.
                            startActivityForResult(intent, 66);
                        }else{
                            Toast.makeText(context, "不存在SD卡", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1:
                        intent = new Intent(context,PicFolderActivity.class);
                        // The picker is told to allow at most nine images, and its result comes
                        // back under request code 88.
                        intent.putExtra("amount_num", 9);//最多选择图片数
                        startActivityForResult(intent, 88);
                        break;
                }
            }
        });
    }

    /**
     * Runs on the main thread. Message 0 hides the spinner and shows the no-data text, message 1
     * hides both and builds the tags, and any other message code is ignored.
     */
    private class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    progressBar.setVisibility(View.GONE);
                    noData.setVisibility(View.GONE);
                    // The tags are built only here, after the worker has replaced hotList with a
                    // non-empty list.
                    initChildViews();
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getActivity();
        // A cancelled camera or picker returns a result other than RESULT_OK, so nothing is
        // posted.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 66://拍照
                    if(imagePath != null){
                        // The photo is compressed in place, with the same path as source and
                        // target, before it is handed to the publish screen.
                        PictureDecode.compressToFile(imagePath, imagePath, 150);
                        ArrayList<String> paths = new ArrayList<String>();
                        paths.add(imagePath);
                        Intent intent_prefect = new Intent(context, EssayPublishActivity.class);
                        // Both branches build the same publish intent (section 17, the test-forum
                        // title, the isGuipeiOrTest flag) and differ only in where the path list
                        // comes from.
                        intent_prefect.putExtra("sectionId", 17);
                        intent_prefect.putExtra("titleTv", getResources().getString(R.string.medical_test_forum_section));//标题
                        intent_prefect.putExtra("isGuipeiOrTest", true);
                        intent_prefect.putStringArrayListExtra("medicaltest.imagepaths",paths);
                        startActivity(intent_prefect);
                    }
                    break;
                case 88://进入相册
                    // The album branch takes its paths from the picker's "selectedImgs" extra,
                    // where the camera branch takes the single file saved at imagePath.
                    ArrayList<String> paths = data.getStringArrayListExtra("selectedImgs");
                    Intent intent = new Intent(context, EssayPublishActivity.class);
                    intent.putExtra("sectionId", 17);
                    intent.putExtra("titleTv", getResources().getString(R.string.medical_test_forum_section));//标题
                    intent.putExtra("isGuipeiOrTest", true);
                    intent.putStringArrayListExtra("medicaltest.imagepaths",paths);
                    startActivity(intent);
                    break;
            }

        }
    }
}
