/*
 * Shows a case's files full-screen in a swipeable pager, with pictures as zoomable images and
 * voice recordings with a play control. The user can delete the current file from the server and
 * from local storage, or open an image editor on a picture when editing is allowed. The file list
 * and options come from the launching intent. Page changes and deletion results are posted to the
 * weak handler and handled in processHandlerMessage, which keeps the "n/total" title current.
 * Deleted entries collect in removelist and go back to the caller as "removeFiles" when the screen
 * closes.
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

public class CaseFileDetailActivity extends BaseActivity implements View.OnClickListener {
    ImageView back;///<返回
    TextView title;///<标题
    TextView delete;///<删除
    HackyViewPager viewPager;///<滑动控件
    Intent intent;
    RelativeLayout top;

    private static final int WHAT_DEL_EMPTY = -1;///<删之后完为空
    private static final int WHAT_DEL_REMAIN = -2;///<删除之后
    private static final int WHAT_CHANGE_PAGE = -3;///<JUMP
    Sample2PageAdapter adapter;
    ArrayList<NewCaseFile> newCaseFiles = new ArrayList<NewCaseFile>();
    /**
     * Page to open first, read from the intent with a default of 0.
     */
    private int currentItem;
    /**
     * Page to show after a deletion; set in the confirm handler and read when WHAT_DEL_REMAIN is
     * handled.
     */
    private int pageIndex;
    /**
     * Every entry deleted on this screen, returned to the caller by remove().
     */
    ArrayList<NewCaseFile> removelist = new ArrayList<NewCaseFile>();
    /**
     * Whether the top bar was slid in by a tap on a voice page; hideTopRunnable sets it back to
     * false.
     */
    boolean isVisible = false;
    boolean isShow = true;
    boolean canEdit = false;

    /**
     * Plain handler used only to delay and cancel hideTopRunnable.
     */
    Handler mHandler = new Handler();
    /**
     * Last page reported by onPageSelected; getItemPosition compares it with editviewPostion.
     */
    private int viewPostion = 0;
    /**
     * Index of the page whose picture came back edited, or -1 when none is pending.
     */
    private int editviewPostion = -1;
    /**
     * Posted 8000 ms after a tap shows the top bar; slides the bar 200 px up over 300 ms and hides
     * it.
     */
    Runnable hideTopRunnable = new Runnable() {
        @Override
        public void run() {

            // The delayed post can still fire after the screen has started closing, so it stops
            // here instead of animating a dead view.
            if (isFinishing() || isDestroyed()) {
                return;
            }

            try {
                top.setVisibility(View.INVISIBLE);
                Animation top_out = new TranslateAnimation(0, 0, 0, -200);
                top_out.setDuration(300);
                top.startAnimation(top_out);
                isVisible = false;
            } catch (Exception e) {

            }
        }
    };

    /**
     * Page changes and deletion results arrive here with the WHAT_ codes that
     * processHandlerMessage switches on.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the window feature request is rejected.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.case_filedetail_activity);
        intent = getIntent();
        // The adapter is given this same list object, so removing an entry here also changes the
        // pager's page count.
        newCaseFiles = intent.getParcelableArrayListExtra("newCaseFiles");
        currentItem = intent.getIntExtra("currentItem", 0);
        isShow = intent.getBooleanExtra("isShow", true);
        canEdit = intent.getBooleanExtra("canEdit", false);
        initWidget();
    }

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
        // Title is 1-based: opening at index 0 of 3 files shows "1/3".
        title.setText((currentItem + 1) + "/" + newCaseFiles.size());
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                // Recorded before the message is sent, so getItemPosition sees the page now on
                // screen.
                viewPostion = arg0;
                Message message = new Message();
                message.arg1 = arg0;
                message.what = WHAT_CHANGE_PAGE;
                handler.sendMessage(message);
            }
        });
        top = (RelativeLayout) findViewById(R.id.top);
        top.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        remove();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                remove();
                break;
            case R.id.delete:
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("删除？");
                builder.setPositiveButton("确定", (arg0, arg1) -> {
                    // pageIndex is set after delete() returns but still inside this click handler.
                    // The worker's runOnUiThread block can only run after this, so pageIndex is
                    // ready first. With 5 files, deleting index 4 gives pageIndex 3. Deleting
                    // index 2 keeps pageIndex 2, which then shows the former fourth file.
                    int fileIndex = viewPager.getCurrentItem();
                    delete(fileIndex);
                    if (fileIndex == newCaseFiles.size() - 1) {
                        pageIndex = newCaseFiles.size() - 2;
                    } else {
                        pageIndex = fileIndex;
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * 删除
     */
    private void delete(final int position) {
        // Server and disk deletion run off the main thread. The progress dialog is created while
        // the Runnable is constructed, so it opens on the calling main thread, and the finally
        // block closes it however the work ends.
        new Thread(new Runnable() {
            final ProgressDialog dialog = ProgressDialog.show(context, "", "删除中...", true, true);

            @Override
            public void run() {
                try {
                    NewCaseFile entry = newCaseFiles.get(position);
                    if (null != entry) {
                        // The local path is worked out from the entry before anything is removed.
                        String path = filepath(entry.getCaseguid(), FileSDcard.getFileName2(entry.getFilepath()));
                        // Server deletion comes first. If it throws, the catch skips the list
                        // update, so the entry stays in the pager and is not reported as removed.
                        CConn.deleteCasesFile(context, entry, userId, token);
                        FileSDcard.DeleteFolder(path);
                        // The list and the UI change on the main thread, because this runs off it;
                        // the adapter is told at once.
                        runOnUiThread(() -> {
                            removelist.add(entry);
                            newCaseFiles.remove(entry);
                            adapter.notifyDataSetChanged();
                            // When files remain, the pager is refreshed; when the list is empty,
                            // the screen closes.
                            if (newCaseFiles.size() > 0) {
                                handler.sendEmptyMessage(WHAT_DEL_REMAIN);
                            } else {
                                handler.sendEmptyMessage(WHAT_DEL_EMPTY);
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit clears the pending index, so no page is forced to rebuild.
        if (resultCode != RESULT_OK) {
            editviewPostion = -1;
            return;
        }
        switch (requestCode) {
            // Request 1 is the image editor started from a page's edit link. The returned path
            // replaces the entry's path. Setting editviewPostion makes getItemPosition report
            // POSITION_NONE while that page is selected, so notifyDataSetChanged rebuilds it with
            // the new picture.
            case 1: {
                if (data != null) {
                    String path = data.getStringExtra("filepath");
                    int filepostion = data.getIntExtra("filepostion", -1);
                    editviewPostion = filepostion;
                    newCaseFiles.get(filepostion).setFilepath(path);
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case WHAT_CHANGE_PAGE:
                title.setText((msg.arg1 + 1) + "/" + newCaseFiles.size());

                // Playback state is static on CaseVoicePlayListener, so a recording started on
                // another page stops when the user swipes.
                if (CaseVoicePlayListener.voicePlayListener != null && CaseVoicePlayListener.isPlaying) {
                    CaseVoicePlayListener.voicePlayListener.stopPlayVoice();
                }

                break;
            case WHAT_DEL_EMPTY:
                remove();
                break;
            case WHAT_DEL_REMAIN:
                // Setting the adapter again rebuilds every page. Otherwise getItemPosition
                // normally reports the old pages as unchanged after an entry is removed.
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(pageIndex);
                title.setText((pageIndex + 1) + "/" + newCaseFiles.size());
                break;

            default:
                break;
        }
    }

    /**
     * Closes the screen. The result is set only when at least one file was deleted. It reuses the
     * launching intent, so the caller gets its own extras back plus "removeFiles".
     */
    private void remove() {
        if (removelist.size() > 0) {
            intent.putParcelableArrayListExtra("removeFiles", removelist);
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Local copy location: a folder per user id and case guid, holding the file by name.
     */
    private String filepath(String caseGuid, String fileName) {
        String filefolderPath = StringConstant.CASE(String.valueOf(userId), caseGuid);
        return FileSDcard.pathInner(this, filefolderPath, fileName);
    }


    /**
     * Builds one page per file. Type 0 shows a zoomable picture with an optional edit link; type 2
     * shows a voice player whose taps toggle the top bar.
     */
    class Sample2PageAdapter extends PagerAdapter {
        private final ArrayList<NewCaseFile> newCaseFiles;
        private LayoutInflater mInflater;
        private boolean isEdit;//是否可编辑

        public Sample2PageAdapter(ArrayList<NewCaseFile> newCaseFiles, boolean isEdit) {
            this.newCaseFiles = newCaseFiles;
            this.isEdit = isEdit;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return newCaseFiles != null ? newCaseFiles.size() : 0;
        }

        @Override
        public Object instantiateItem(ViewGroup view, int position) {
            if (mInflater == null)
                mInflater = LayoutInflater.from(view.getContext());

            View item = mInflater.inflate(R.layout.casefile_detail_item, view, false);
            final RelativeLayout lay = (RelativeLayout) item.findViewById(R.id.lay);
            final RelativeLayout ll_pic = (RelativeLayout) item.findViewById(R.id.ll_pic);
            PhotoView iv = (PhotoView) item.findViewById(R.id.iv);
            TextView tvedit = (TextView) item.findViewById(R.id.tv_edit);
            LinearLayout r_lay = (LinearLayout) item.findViewById(R.id.r_lay);
            ImageView play_bt = (ImageView) item.findViewById(R.id.play_bt);
            SeekBar seekBar = (SeekBar) item.findViewById(R.id.seekBar);
            TextView tv1 = (TextView) item.findViewById(R.id.tv1);
            TextView tv2 = (TextView) item.findViewById(R.id.tv2);

            final NewCaseFile lFile = newCaseFiles.get(position);
            // The local path comes from the remote path's file name. The picture itself is loaded
            // from the remote path through GlideUtils.
            String filePath = filepath(lFile.getCaseguid(), FileSDcard.getFileName2(lFile.getFilepath()));
            File file = new File(filePath);
            iv.enable();
            // Pinch zoom is enabled up to five times the fitted size.
            iv.setMaxScale(5.0f);
            int fileType = lFile.getFiletype();
            // 0: picture, 2: voice
            if (fileType == 0) {
                r_lay.setVisibility(View.GONE);
                ll_pic.setVisibility(View.VISIBLE);
                if (isEdit) {
                    tvedit.setVisibility(View.VISIBLE);
                } else {
                    tvedit.setVisibility(View.GONE);
                }
                GlideUtils.display(context, iv, lFile.getFilepath());
            } else if (fileType == 2) {
                r_lay.setVisibility(View.VISIBLE);
                ll_pic.setVisibility(View.GONE);
                // Each tap on play creates a new CaseVoicePlayListener bound to this page's seek
                // bar and two text views.
                play_bt.setOnClickListener(v -> (new CaseVoicePlayListener(CaseFileDetailActivity.this, lFile, seekBar, play_bt, tv1, tv2)).playVoice(lFile.getFilepath()));
                lay.setOnClickListener(view1 -> {
                    if (!isVisible) {
                        top.setVisibility(View.VISIBLE);
                        Animation top_in = new TranslateAnimation(0, 0, -200, 0);
                        top_in.setDuration(300);
                        top.startAnimation(top_in);
                        isVisible = true;
                        // The bar auto-hides 8 seconds after it appears, unless a second tap hides
                        // it first and cancels the pending hide.
                        mHandler.postDelayed(hideTopRunnable, 8000);
                    } else {
                        top.setVisibility(View.INVISIBLE);
                        Animation top_out = new TranslateAnimation(0, 0, 0, -200);
                        top_out.setDuration(300);
                        top.startAnimation(top_out);
                        isVisible = false;
                        mHandler.removeCallbacks(hideTopRunnable);
                    }
                });
            }

            // The edit link sends the local file's URI and this page's index. Request code 1 is
            // matched in onActivityResult.
            tvedit.setOnClickListener(v -> {
                Intent intent = new Intent(context, IMGEditActivity.class);
                try {
                    Uri uri = Uri.fromFile(new File(filePath));
                    System.out.println(uri.toString());
                    intent.putExtra("IMAGE_URI", uri);
                    intent.putExtra("IMAGE_POSTION", position);
                    CaseFileDetailActivity.this.startActivityForResult(intent, 1);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            });

            // A missing local copy is downloaded in the background to the path the edit link uses.
            // Failures are only printed, and the page is not refreshed when the download ends.
            if (!file.exists()) {
                new Thread(() -> {
                    try {
                        FileSDcard.downloadFile(lFile.getFilepath(), filePath);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }).start();
            }
            view.addView(item);

            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // The check ignores the object passed in, so when it matches, every live page is
            // rebuilt, not only the edited one. editviewPostion stays set afterwards, so later
            // data changes while on that page rebuild the pages again.
            if (viewPostion == editviewPostion) {
                return POSITION_NONE;
            } else {
                return POSITION_UNCHANGED;
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Pages are the inflated views themselves, as returned by instantiateItem.
            return view == obj;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A recording keeps playing through the static listener unless it is stopped when the
        // screen leaves the foreground.
        if (CaseVoicePlayListener.voicePlayListener != null && CaseVoicePlayListener.isPlaying) {
            CaseVoicePlayListener.voicePlayListener.stopPlayVoice();
        }
    }

}
