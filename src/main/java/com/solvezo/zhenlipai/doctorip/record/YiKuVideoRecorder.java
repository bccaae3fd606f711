/*
 * Recording view built on UGCKitVideoRecord that adds a teleprompter, script selection, a grid
 * overlay and persisted beauty settings. onViewInitFinished finds the teleprompter, right-side
 * layout and grid in docip_video_record_layout and registers this view as their listener.
 * setRecordConfig pushes the config into the VideoRecordSDK singleton, restoring stored beauty
 * params or using defaults, and shows a configured script in the teleprompter. A script can reach
 * the teleprompter through setRecordConfig, onViewInitFinished or setScriptRecord, whichever runs
 * when both the config and the view exist. Recording start and pause drive teleprompter scrolling,
 * and start also saves the current beauty params. Per-item beauty intensities are kept as JSON in
 * the SharedPreferences file docip_beauty_info_change, written by saveBeautyInfoChange and read
 * back by loadStoredBeautyInfo.
 */
package com.solvezo.zhenlipai.doctorip.record;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import com.solvezo.zhenlipai.doctorip.R;
import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.liteav.demo.beauty.model.BeautyInfo;
import com.tencent.liteav.demo.beauty.model.ItemInfo;
import com.tencent.liteav.demo.beauty.model.TabInfo;
import com.tencent.qcloud.ugckit.UGCKitVideoRecord;
import com.tencent.qcloud.ugckit.module.record.UGCKitRecordConfig;
import com.tencent.qcloud.ugckit.module.record.VideoRecordSDK;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own listener for right-layout operations and teleprompter callbacks.
 */
public class YiKuVideoRecorder extends UGCKitVideoRecord implements YiKuRecordRightLayout.OnCustomOperationListener, TelePrompter.TelePrompterListener {
    /**
     * Null until onViewInitFinished finds it in the inflated layout.
     */
    private TelePrompter mTelePrompter;
    /**
     * Optional: onChooseScript does nothing while this is unset.
     */
    private ScriptChooseProcessor mScriptChooseProcessor;

    private YiKuRecordRightLayout mRightLayout;

    private View mLineGrid;
    /**
     * Null until setRecordConfig runs. setScriptRecord dereferences it, so it needs this to be set
     * first.
     */
    private YiKuRecordConfig mRecordConfig;

    /**
     * 脚本列表选择处理器
     */
    public interface ScriptChooseProcessor {
        /**
         * Called from onChooseScript when the right layout reports the choose-script operation.
         */
        void processVideoScriptChoose();
    }

    public YiKuVideoRecorder(Context context) {
        this(context, null);
    }

    public YiKuVideoRecorder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YiKuVideoRecorder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置录制配置
     * @param recordConfig 录制配置
     * @param initBeauty 是否初始化美颜参数
     */
    public void setRecordConfig(YiKuRecordConfig recordConfig, boolean initBeauty) {
        this.mRecordConfig = recordConfig;

        // Stored params are loaded when available. With no context or nothing stored, a fresh
        // BeautyParams gets style 0, mBeautyLevel 4 and mWhiteLevel 1.
        if (initBeauty) {
            Context context = this.getContext();
            BeautyParams params = context != null ? BeautyParams.loadParams(context) : null;
            if (params == null) {
                this.mRecordConfig.mBeautyParams = new BeautyParams();
                this.mRecordConfig.mBeautyParams.mBeautyStyle = 0;
                this.mRecordConfig.mBeautyParams.mBeautyLevel = 4;
                this.mRecordConfig.mBeautyParams.mWhiteLevel = 1;
            } else {
                this.mRecordConfig.mBeautyParams = params;
            }
        }

        // initConfig runs before updateBeautyParam. The beauty params are pushed even when
        // initBeauty is false, using whatever the given config already carries.
        VideoRecordSDK.getInstance().initConfig(mRecordConfig);
        VideoRecordSDK.getInstance().updateBeautyParam(mRecordConfig.mBeautyParams);

        // The teleprompter exists only after onViewInitFinished, and a script whose id is null is
        // not shown.
        if (mTelePrompter != null && mRecordConfig != null) {
            ScriptRecord scriptRecord = mRecordConfig.getScriptRecord();
            if (scriptRecord != null && scriptRecord.getScriptId() != null) {
                String scriptText = scriptRecord.getContent();
                mTelePrompter.setContent(scriptText);
            }
        }

        // The record button mode comes from the UGCKitRecordConfig singleton, not from the
        // recordConfig argument, while the aspect below comes from the argument.
        getRecordBottomLayout().initDuration();
        getRecordBottomLayout().getRecordButton().setCurrentRecordMode(UGCKitRecordConfig.getInstance().mRecordMode);

        this.getRecordRightLayout().setAspect(recordConfig.mAspectRatio);
    }

    /**
     * 设置脚本，并把脚本内容显示到提词器
     * @param scriptRecord 脚本内容
     */
    public void setScriptRecord(ScriptRecord scriptRecord) {
        // A null script is ignored. A script with an id also needs mTelePrompter to have been
        // found.
        if (scriptRecord != null) {
            mRecordConfig.setScriptRecord(scriptRecord);
            if (scriptRecord.getScriptId() != null) {
                String scriptText = scriptRecord.getContent();
                mTelePrompter.setContent(scriptText);
            }
        }
    }

    @Override
    protected void onViewInitFinished() {
        super.onViewInitFinished();

        // 提词器的视图加载
        mTelePrompter = findViewById(R.id.yiku_rec_teleprompter_layout);
        if (mTelePrompter != null) {
            mTelePrompter.setTelePrompterListener(this);
        }

        // Covers a config set before the views were found, since setRecordConfig could not show
        // the script then.
        if (mRecordConfig != null) {
            ScriptRecord scriptRecord = mRecordConfig.getScriptRecord();
            if (scriptRecord != null && scriptRecord.getScriptId() != null) {
                String scriptText = scriptRecord.getContent();
                mTelePrompter.setContent(scriptText);
            }
        }

        mRightLayout = findViewById(R.id.ugckit_rec_record_right_layout);
        if (mRightLayout != null) {
            mRightLayout.setOnCustomOperationListener(this);
        }

        // May be null; onToggleGrid checks for that.
        mLineGrid = findViewById(R.id.ugckit_rec_grid_line);
    }

    @Override
    protected int getRecordLayoutResId() {
        // This layout must contain the ids that onViewInitFinished looks up.
        return R.layout.docip_video_record_layout;
    }

    @Override
    protected void saveBeautyInfoChange(TabInfo tabInfo, int tabTableIndex, ItemInfo itemInfo, int beautyValueIndex, int intensity) {
        Context context = this.getContext();
        if (context != null) {
            SharedPreferences spf = context.getSharedPreferences("docip_beauty_info_change", Context.MODE_PRIVATE);
            String configs = spf.getString("configs", null);
            JSONObject jsonObject;
            // A missing or unparsable stored string starts from an empty object, so a corrupt
            // value is replaced on the next save rather than failing.
            if (configs != null) {
                try {
                    jsonObject = new JSONObject(configs);
                } catch (JSONException e) {
                    jsonObject = new JSONObject();
                }
            } else {
                jsonObject = new JSONObject();
            }

            try {
                // Shape is {tabId: {itemId: intensity}}. Tab 3, item 7 at intensity 60 gives
                // {"3":{"7":60}}, and a later save for the same tab and item overwrites the 60.
                String key = String.valueOf(tabInfo.getTabId());
                JSONObject tabObject = jsonObject.optJSONObject(key);
                if (tabObject == null) {
                    tabObject = new JSONObject();
                    jsonObject.put(key, tabObject);
                }

                key = String.valueOf(itemInfo.getItemId());
                tabObject.put(key, intensity);
            } catch (JSONException e) {
            }

            String value = jsonObject.toString();
            SharedPreferences.Editor editor = spf.edit();
            editor.putString("configs", value);

            // Only tabs of type 10002 also record a "current" value in the form
            // tabId-itemId-intensity, for example "3-7-60".
            if (tabInfo.getTabType() == 10002) {
                value = tabInfo.getTabId() + "-" + itemInfo.getItemId() + "-" + intensity;
                editor.putString("current", value);
            }

            // Both keys are applied in one asynchronous commit.
            editor.apply();
        }
    }

    @Override
    protected Map<String, Object> loadStoredBeautyInfo(BeautyInfo beautyInfo) {
        // Returns null when beautyInfo or the context is null; otherwise returns a map that may be
        // empty.
        Map<String, Object> map = null;
        if (beautyInfo != null) {
            Context context = this.getContext();
            if (context != null) {
                SharedPreferences spf = context.getSharedPreferences("docip_beauty_info_change", Context.MODE_PRIVATE);

                map = new HashMap<>();

                String configs = spf.getString("configs", null);
                if (configs != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(configs);

                        List<TabInfo> tabInfos = beautyInfo.getBeautyTabList();
                        if (tabInfos != null) {
                            for (TabInfo tabInfo : tabInfos) {
                                String key = String.valueOf(tabInfo.getTabId());
                                if (jsonObject.has(key)) {
                                    List<ItemInfo> itemInfos = tabInfo.getTabItemList();
                                    if (itemInfos != null) {
                                        JSONObject tabObject = jsonObject.optJSONObject(key);
                                        if (tabObject != null) {
                                            for (ItemInfo itemInfo : itemInfos) {
                                                key = String.valueOf(itemInfo.getItemId());
                                                if (tabObject.has(key)) {
                                                    // Levels are written into the passed ItemInfo
                                                    // objects in place, and optInt yields 0 for a stored
                                                    // value that is not a number.
                                                    itemInfo.setItemLevel(tabObject.optInt(key, 0));
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // "info" is added only when the stored JSON parses and the tab list is
                            // non-null.
                            map.put("info", beautyInfo);
                        }
                    } catch (JSONException e) {
                    }
                }

                // "current" is read independently, so it is returned even when "configs" is
                // missing or fails to parse.
                String current = spf.getString("current", null);
                if (current != null) {
                    map.put("current", current);
                }
            }
        }

        return map;
    }

    @Override
    protected BeautyParams loadStoredBeautyParams() {
        Context context = this.getContext();
        // Null when there is no context, letting the caller handle the missing value.
        return context != null ? BeautyParams.loadParams(context) : null;
    }

    @Override
    public void onRecordStart() {
        // The teleprompter starts scrolling with the recording. The SDK's current beauty params
        // are then saved, so the next setRecordConfig with initBeauty restores them. Any exception
        // while saving is swallowed and does not affect recording.
        super.onRecordStart();
        if (mTelePrompter != null) {
            mTelePrompter.startScroll();
        }

        try {
            UGCKitRecordConfig config = VideoRecordSDK.getInstance().getConfig();
            if (config != null) {
                BeautyParams params = config.mBeautyParams;
                if (params != null) {
                    BeautyParams.saveParams(getContext(), params);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRecordPause() {
        // Scrolling pauses together with the recording.
        super.onRecordPause();
        if (mTelePrompter != null) {
            mTelePrompter.pauseScroll();
        }
    }

    @Override
    public void onShowTeleprompter() {
        if (mTelePrompter != null) {
            mTelePrompter.setVisibility(View.VISIBLE);
            mTelePrompter.showTextPrompter();
        }

        if (mRightLayout != null) {
            mRightLayout.hideTeleprompterIcon();
        }
    }

    @Override
    public void onPrompterHide(boolean iconVisible) {
        if (mTelePrompter != null) {
            mTelePrompter.pauseScroll();
            mTelePrompter.hideTextPrompter();
            mTelePrompter.hideSettingLayout();
        }

        if (mRightLayout != null) {
            if (iconVisible) {
                mRightLayout.showTeleprompterIcon();
            } else {
                mRightLayout.hideTeleprompterIcon();
            }
        }
    }

    @Override
    public void onChooseScript() {
        if (mScriptChooseProcessor != null) {
            mScriptChooseProcessor.processVideoScriptChoose();
        }
    }

    @Override
    public void onToggleGrid() {
        if (mLineGrid != null) {
            if (mLineGrid.getVisibility() == View.VISIBLE) {
                mLineGrid.setVisibility(View.INVISIBLE);
            } else {
                mLineGrid.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setScriptChooseProcessor(ScriptChooseProcessor processor) {
        this.mScriptChooseProcessor = processor;
    }

    @Override
    public void onPrompterRotate(int desiredAngle) {
    }
}
