/*
 * Shows the case files passed in the intent in a full-screen pager. Images appear as zoomable
 * photos, and voice files get play controls. The activity and its adapter share one list. A delete
 * calls the server and removes the local folder on a worker thread, then changes the list on the
 * UI thread and posts a what code to handler so the pager refreshes or the screen closes. Editing
 * an image opens an editor for result, and the edited file replaces its entry. Back, deleting the
 * last file and a finished edit all return the current list under curFiles.
 */
package com.solvezo.zhenlipai.activity.home.cases.newcases.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cases.newcases.bean.NewCaseFile;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CConn;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CaseVoicePlayListener;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.photopicker.view.HackyViewPager;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;

import me.kareluo.imaging.IMGEditActivity;

public class CaseFileDetail2Activity extends BaseActivity implements View.OnClickListener {
    /**
     * These are the what codes sent through handler: all files deleted, some files remain, and
     * page changed, where arg1 carries the new position.
     */
    private static final int WHAT_DEL_EMPTY = -1;

    private static final int WHAT_DEL_REMAIN = -2;

    private static final int WHAT_CHANGE_PAGE = -3;

    Intent intent;
    /**
     * onCreate replaces this with the intent's list. The adapter keeps this same list object, so
     * removals made here change what the pager counts.
     */
    ArrayList<NewCaseFile> newCaseFiles = new ArrayList<>();

    /**
     * Each file that a successful delete removes is added here.
     */
    ArrayList<NewCaseFile> removelist = new ArrayList<>();

    ImageView back;

    TextView title;


    TextView delete;

    RelativeLayout top;

    /**
     * Tells whether the top bar was last shown or hidden by a tap on a voice page, or by the
     * auto-hide runnable.
     */
    boolean isVisible = false;

    HackyViewPager viewPager;

    Sample2PageAdapter adapter;

    /**
     * isShow decides whether the delete button is visible. canEdit decides whether image pages
     * show an edit button.
     */
    boolean isShow = true;

    boolean canEdit = false;

    /**
     * mHandler schedules and cancels the auto-hide runnable r. handler carries the what codes read
     * in processHandlerMessage.
     */
    Handler mHandler = new Handler();

    Handler handler = new WeakHandler(this);

    private int currentItem;

    /**
     * The page to show after a delete, set by the confirm button of the delete dialog.
     */
    private int pageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because window features cannot be requested after
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.case_filedetail_activity);
        intent = getIntent();
        // Missing extras fall back to page 0, a visible delete button, and editing off.
        newCaseFiles = intent.getParcelableArrayListExtra("newCaseFiles");
        currentItem = intent.getIntExtra("currentItem", 0);
        isShow = intent.getBooleanExtra("isShow", true);
        canEdit = intent.getBooleanExtra("canEdit", false);
        initWidget();
    }

    /**
     * 设置相关属性
     */
    @Override
    protected void initWidget() {
        back = (ImageView) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        delete = (TextView) findViewById(R.id.delete);

        if (isShow) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }

        viewPager = (HackyViewPager) findViewById(R.id.viewPager);
        adapter = new Sample2PageAdapter(newCaseFiles, canEdit);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentItem);
        // The title counts from one, so currentItem 0 of 5 files reads 1/5.
        title.setText((currentItem + 1) + "/" + newCaseFiles.size());

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Stored for getItemPosition before the title update is posted.
                viewPostion = position;
                Message m = new Message();
                m.arg1 = position;
                m.what = WHAT_CHANGE_PAGE;
                handler.sendMessage(m);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        top = (RelativeLayout) findViewById(R.id.top);
        top.setVisibility(View.VISIBLE);
    }

    /**
     * Back returns the current list to the caller instead of only closing.
     */
    public void onBackPressed() {
        remove();
    }


    /**
     * 设置相关走触发事件
     *
     * @param v
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                remove();
                break;

            case R.id.delete:
                // Deleting needs confirmation. The negative button only closes the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setMessage("删除？");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    // This local reads the page shown at confirm time and hides the field of the
                    // same name.
                    int currentItem = viewPager.getCurrentItem();
                    delete(currentItem);
                    // When the last page is deleted, the previous one is shown. For example, with
                    // 3 files and page 2 deleted, pageIndex becomes 1. The list still holds the file,
                    // which is removed on the main thread once the delete is done.
                    if (currentItem == newCaseFiles.size() - 1) {
                        pageIndex = newCaseFiles.size() - 2;
                    } else {
                        pageIndex = currentItem;
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;
        }
    }

    /**
     * 删除该条详情
     */
    private void delete(final int pageIndex) {
        new Thread(new Runnable() {
            // Created as a field of the Runnable, so the dialog is shown on the calling UI thread
            // before the worker starts. finally dismisses it after success, an exception or a null
            // entry.
            final ProgressDialog dialog = ProgressDialog.show(context, "", "删除中...", true, true);

            @Override
            public void run() {
                try {
                    // The entry is read by index on the worker. The list itself is changed only in
                    // the runOnUiThread block below.
                    NewCaseFile file = newCaseFiles.get(pageIndex);
                    if (file != null) {
                        // The local folder is deleted only if deleteCasesFile returns without
                        // throwing. Any exception is printed and leaves the list, the pager and
                        // the title unchanged.
                        String path = filepath(file.getCaseguid(), FileSDcard.getFileName2(file.getFilepath()));
                        CConn.deleteCasesFile(context, file, userId, token);
                        FileSDcard.DeleteFolder(path);
                        // The pager's list changes on the main thread, and the adapter is told.
                        runOnUiThread(() -> {
                            removelist.add(file);
                            newCaseFiles.remove(file);
                            adapter.notifyDataSetChanged();
                            if (newCaseFiles.size() <= 0) {
                                handler.sendEmptyMessage(WHAT_DEL_EMPTY);
                            } else {
                                handler.sendEmptyMessage(WHAT_DEL_REMAIN);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    dialog.dismiss();
                }
            }
        }).start();
    }

    /**
     * viewPostion is the page being shown. editviewPostion is the page last edited, or -1.
     * getItemPosition compares the two.
     */
    private int viewPostion = 0;
    private int editviewPostion = -1;

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 1, the image editor, is used. Any other result code clears
        // the edit marker.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        String filepath = data.getStringExtra("filepath");
                        int filepostion = data.getIntExtra("filepostion", -1);
                        // The old picguid is saved before the entry is overwritten, so the caller
                        // learns which image was replaced.
                        String oldpicguid = newCaseFiles.get(filepostion).getPicguid();
                        editviewPostion = filepostion;
                        // The entry now points at the edited file: its name is cleared, its
                        // picguid is taken from the new path, and isupload is set to -1.
                        newCaseFiles.get(filepostion).setFilename("");
                        newCaseFiles.get(filepostion).setFilepath(filepath);

                        newCaseFiles.get(filepostion).setPicguid(FileSDcard.getFileNameX(filepath));
                        newCaseFiles.get(filepostion).setIsupload(-1);
                        // The whole list is returned and the screen finishes, rather than
                        // refreshing the pager.
                        intent.putParcelableArrayListExtra("curFiles", newCaseFiles);
                        intent.putExtra("oldpicguid", oldpicguid);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    break;
            }
        } else {
            editviewPostion = -1;
        }
    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            // The last file was deleted, so the screen closes and returns the now empty list.
            case WHAT_DEL_EMPTY:
                remove();
                break;
            case WHAT_DEL_REMAIN:
                // Setting the adapter again rebuilds every page, then the pager jumps to
                // pageIndex. For example, with 3 files and page 2 deleted, the list holds 2 and
                // pageIndex is 1, so the title reads 2/2.
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(pageIndex);
                title.setText((pageIndex + 1) + "/" + newCaseFiles.size());
                break;
            case WHAT_CHANGE_PAGE:
                // The title follows the new page, and any voice still playing from the previous
                // page is stopped.
                title.setText((msg.arg1 + 1) + "/" + newCaseFiles.size());
                if (CaseVoicePlayListener.voicePlayListener != null && CaseVoicePlayListener.isPlaying) {
                    CaseVoicePlayListener.voicePlayListener.stopPlayVoice();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 处理返回的功能信息
     */
    private void remove() {
        // oldpicguid is empty here. After an edit it holds the replaced image's picguid instead.
        intent.putParcelableArrayListExtra("curFiles", newCaseFiles);
        intent.putExtra("oldpicguid", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A single shared instance, so mHandler.removeCallbacks can cancel the hide that is pending.
     */
    runnable3 r = new runnable3();

    class runnable3 implements Runnable {

        public void run() {
            try {
                // Skipped once the activity is closing, because the runnable can fire 8 seconds
                // after it was posted.
                if (isFinishing() || isDestroyed()) return;
                top.setVisibility(View.INVISIBLE);
                // Slides the bar from 0 to -200 pixels on the y axis over 300 ms, moving it up out
                // of view.
                Animation mShowAction = new TranslateAnimation(0, 0, 0, -200);
                mShowAction.setDuration(300);
                top.startAnimation(mShowAction);
                isVisible = false;
            } catch (Exception e) {
            }
        }
    }

    /**
     * 处理initWidget里面的信息内容显示
     */
    class Sample2PageAdapter extends PagerAdapter {

        /**
         * This is the activity's list object, so the count follows its deletions.
         */
        private final ArrayList<NewCaseFile> newCaseFiles;
        private boolean isEdit;

        public Sample2PageAdapter(ArrayList<NewCaseFile> newCaseFiles, boolean isEdit) {
            this.newCaseFiles = newCaseFiles;
            this.isEdit = isEdit;
        }

        @Override
        public int getCount() {
            return newCaseFiles != null ? newCaseFiles.size() : 0;
        }

        private LayoutInflater mInflater;

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The inflater is created on the first call and reused for later pages.
            if (mInflater == null) {
                mInflater = LayoutInflater.from(container.getContext());
            }
            final View layout = mInflater.inflate(R.layout.casefile_detail_item, container, false);
            RelativeLayout lay = (RelativeLayout) layout.findViewById(R.id.lay);
            RelativeLayout ll_pic = (RelativeLayout) layout.findViewById(R.id.ll_pic);
            final PhotoView photoView = (PhotoView) layout.findViewById(R.id.iv);
            final TextView tv_edit = (TextView) layout.findViewById(R.id.tv_edit);
            LinearLayout r_lay = (LinearLayout) layout.findViewById(R.id.r_lay);
            final ImageView play_bt = (ImageView) layout.findViewById(R.id.play_bt);
            final SeekBar sb = (SeekBar) layout.findViewById(R.id.seekBar);
            TextView tv1 = (TextView) layout.findViewById(R.id.tv1);
            TextView tv2 = (TextView) layout.findViewById(R.id.tv2);
            final NewCaseFile newCaseFile = newCaseFiles.get(position);
            final String filepath = newCaseFile.getFilepath();
            // Its existence is checked after the views are set up, to decide whether to download.
            final File f = new File(filepath);
            photoView.enable();
            photoView.setMaxScale(5.0f);
            // Only type 0 (image) and type 2 (voice) are handled. Other types keep the layout's
            // default visibility.
            int filetype = newCaseFile.getFiletype();// 0图片1文字2语音3视频
            if (filetype == 0) {
                r_lay.setVisibility(View.GONE);
                ll_pic.setVisibility(View.VISIBLE);
                // The edit button appears on image pages only when canEdit was passed as true.
                if (isEdit) {
                    tv_edit.setVisibility(View.VISIBLE);
                } else {
                    tv_edit.setVisibility(View.GONE);
                }
                GlideUtils.display(context, photoView, newCaseFile.getFilepath());
            } else if (filetype == 2) {
                r_lay.setVisibility(View.VISIBLE);
                ll_pic.setVisibility(View.GONE);
                play_bt.setOnClickListener(v -> {
                    // Each tap builds a new listener tied to this page's seek bar, button and text
                    // views.
                    CaseVoicePlayListener voicePlayListener = new CaseVoicePlayListener(CaseFileDetail2Activity.this, newCaseFile, sb, play_bt, tv1, tv2);
                    voicePlayListener.playVoice(newCaseFile.getFilepath());
                });
                // Tapping a voice page toggles the top bar. Showing it schedules r to hide it
                // after 8 seconds, and hiding it cancels r.
                lay.setOnClickListener(v -> {
                    if (!isVisible) {
                        top.setVisibility(View.VISIBLE);
                        Animation mShowAction = new TranslateAnimation(0, 0, -200, 0);
                        mShowAction.setDuration(300);
                        top.startAnimation(mShowAction);
                        isVisible = true;
                        mHandler.postDelayed(r, 8 * 1000);
                    } else {
                        top.setVisibility(View.INVISIBLE);
                        Animation mShowAction = new TranslateAnimation(0, 0, 0, -200);
                        mShowAction.setDuration(300);
                        top.startAnimation(mShowAction);
                        isVisible = false;
                        mHandler.removeCallbacks(r);
                    }
                });
            }
            // The listener is attached for every file type, but it only matters where the button
            // is visible.
            tv_edit.setOnClickListener(v -> {
                Intent intent = new Intent(context, IMGEditActivity.class);
                try {
                    Uri uri = Uri.fromFile(new File(filepath));
                    System.out.println(uri.toString());
                    // For an uploaded file (isupload 1), the editor also gets the stored path.
                    // Otherwise it gets only the file URI.
                    if (newCaseFile.getIsupload() == 1) {
                        intent.putExtra("IMAGE_FROM", true);
                        intent.putExtra("IMAGE_PATH", newCaseFile.getFilepath());
                    } else {
                        intent.putExtra("IMAGE_FROM", false);
                    }
                    intent.putExtra("IMAGE_URI", uri);
                    intent.putExtra("IMAGE_POSTION", position);

                    // Request code 1 matches case 1 in onActivityResult.
                    startActivityForResult(intent, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            });
            // When nothing exists at the path, a background thread calls downloadFile for it.
            if (!f.exists()) {
                new Thread(() -> {
                    try {
                        FileSDcard.downloadFile(newCaseFile.getFilepath(), filepath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).start();
            }
            // The same view is added and returned, which is why isViewFromObject compares by
            // identity.
            container.addView(layout);
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // When the page shown equals the last edited page, every item reports POSITION_NONE,
            // so notifyDataSetChanged rebuilds them. Otherwise the existing views are kept.
            if (viewPostion == editviewPostion)
                return POSITION_NONE;
            else
                return POSITION_UNCHANGED;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Builds the local path from the user id, the case guid and the file name, and is used to pick
     * the folder a delete removes.
     */
    private String filepath(String caseguid, String filename) {
        String file = FileSDcard.pathInner(CaseFileDetail2Activity.this,
                StringConstant.CASE(String.valueOf(userId), caseguid), filename);
        return file;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any voice still playing through the shared static listener when the screen leaves
        // the foreground.
        if (CaseVoicePlayListener.voicePlayListener != null && CaseVoicePlayListener.isPlaying) {
            CaseVoicePlayListener.voicePlayListener.stopPlayVoice();
        }
    }
}
