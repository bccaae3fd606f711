/*
 * Holds one script being viewed or edited and exposes it to the screen through LiveData, along
 * with toast text, a character-count label, the id of a finished save, and a mediator that carries
 * repository save results. setScriptRecord posts the record and its count. saveScriptRecord later
 * reads the current record back and sends it to a create or update call on ScriptRepository,
 * chosen by the record's type and id. Each save adds the repository's LiveData as a source of
 * mOperation, and the callback writes the returned id into the held record and posts toasts. The
 * copy methods put the title or content on the system clipboard through the injected Context.
 */
package com.solvezo.zhenlipai.doctorip.viewmodels;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.solvezo.zhenlipai.doctorip.database.ScriptRecord;
import com.solvezo.zhenlipai.doctorip.network.ScriptCreateResult;
import com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository;

import java.util.Locale;

import javax.inject.Inject;

public class ScriptDetailViewModel extends ViewModel {

    /**
     * Only copyTo uses this, to reach the clipboard service and to show the copy toast.
     */
    @Deprecated
    private final Context mContext;
    private final SavedStateHandle mStateHandle;
    private final ScriptRepository mRepository;

    private final MutableLiveData<ScriptRecord> mScriptRecord = new MutableLiveData<>();
    private final MutableLiveData<String> mToastMessage = new MutableLiveData<>();
    private final MutableLiveData<String> mContentCount = new MutableLiveData<>();
    /**
     * Emits the script id after a save that was started with force set to true.
     */
    private final MutableLiveData<String> mSaveSuccessToRecord = new MutableLiveData<>();
    /**
     * Emits nothing of its own and only forwards from the repository LiveData added in the save
     * methods. Those callbacks run only while something observes getOperation(), so the screen
     * must observe it for saves to report back.
     */
    private final MediatorLiveData<Object> mOperation = new MediatorLiveData<>();

    @Inject
    public ScriptDetailViewModel(SavedStateHandle handle, ScriptRepository scriptRepository, Context context) {
        mContext = context;
        mStateHandle = handle;
        mRepository = scriptRepository;
    }

    /**
     * postValue is asynchronous, so getValue, and with it saveScriptRecord and the copy methods,
     * sees this record only after the main thread runs the posted task. The count is computed from
     * the argument directly, so it does not depend on that delay.
     */
    public void setScriptRecord(ScriptRecord scriptRecord) {
        mScriptRecord.postValue(scriptRecord);
        postContentCount(scriptRecord);
    }

    /**
     * A private record whose id is null, empty or "0" is created, and a private record with any
     * other id is updated. Special and recommend records always go to create with their own id.
     * Any other type, or no record, does nothing. After a successful create the held record
     * becomes private with the returned id, so the next save of it takes the update path.
     */
    public void saveScriptRecord(boolean force) {
        ScriptRecord saveScriptRecord = mScriptRecord.getValue();
        if (saveScriptRecord != null) {
            String type = saveScriptRecord.getScriptType();
            if ("private".equals(type)) {
                String scriptId = saveScriptRecord.getScriptId();
                if (scriptId == null || scriptId.isEmpty() || scriptId.equals("0")) createPrivateScript(saveScriptRecord, force);
                else updatePrivateScript(saveScriptRecord, force);
            } else if ("special".equals(type)) {
                createPrivateScript(saveScriptRecord, force);
            } else if ("recommend".equals(type)) {
                createPrivateScript(saveScriptRecord, force);
            }
        }
    }

    private void createPrivateScript(ScriptRecord saveScriptRecord, boolean force) {
        String title = saveScriptRecord.getTitle();
        String content = saveScriptRecord.getContent();
        // Both fields are trimmed before the empty checks, so whitespace-only text counts as
        // missing. The repository receives the trimmed text, while the held record keeps its
        // untrimmed text.
        if (title != null) title = title.trim();
        if (content != null) content = content.trim();
        if (title == null || title.isEmpty()) {
            mToastMessage.postValue("请输入脚本标题");
            return;
        }
        if (content == null || content.isEmpty()) {
            mToastMessage.postValue("请输入脚本内容");
            return;
        }
        // A missing id is sent as "0", the same value saveScriptRecord treats as not yet created.
        String scriptId = saveScriptRecord.getScriptId();
        if (scriptId == null) scriptId = "0";
        LiveData<Object> operation = mRepository.createPrivateScript(title, content, scriptId);
        // The repository can deliver either a String, which is shown as a toast, or a
        // ScriptCreateResult. A result with a null or empty id is dropped without any message.
        mOperation.addSource(operation, o -> {
            if (o != null) {
                if (o instanceof String) {
                    mToastMessage.postValue((String) o);
                } else if (o instanceof ScriptCreateResult) {
                    ScriptCreateResult result = (ScriptCreateResult) o;
                    String id = result.getId();
                    if (id != null && !id.isEmpty()) {
                        // The id goes into whatever record is held when the reply arrives, not
                        // into the saveScriptRecord argument.
                        ScriptRecord record = mScriptRecord.getValue();
                        if (record != null) {
                            record.setScriptId(id);
                            record.setScriptType("private");
                            mScriptRecord.postValue(record);
                            if (force) mSaveSuccessToRecord.postValue(id);
                        }
                        // Only a result marked as a create shows the success toast, whereas the
                        // update path shows it whenever an id comes back.
                        if (result.isCreate()) mToastMessage.postValue("保存成功");
                    }
                }
            }
        });
    }

    private void updatePrivateScript(ScriptRecord saveScriptRecord, boolean force) {
        String title = saveScriptRecord.getTitle();
        String content = saveScriptRecord.getContent();
        if (title != null) title = title.trim();
        if (content != null) content = content.trim();
        if (title == null || title.isEmpty()) {
            mToastMessage.postValue("请输入脚本标题");
            return;
        }
        if (content == null || content.isEmpty()) {
            mToastMessage.postValue("请输入脚本内容");
            return;
        }
        // The id is passed unchanged, because saveScriptRecord only routes here when it is
        // non-empty and not "0".
        LiveData<Object> operation = mRepository.updatePrivateScript(saveScriptRecord.getScriptId(), title, content);
        mOperation.addSource(operation, o -> {
            if (o != null) {
                if (o instanceof String) {
                    mToastMessage.postValue((String) o);
                } else if (o instanceof ScriptCreateResult) {
                    ScriptCreateResult result = (ScriptCreateResult) o;
                    String id = result.getId();
                    if (id != null && !id.isEmpty()) {
                        ScriptRecord record = mScriptRecord.getValue();
                        if (record != null) {
                            // The type is left as it is, since only private records reach this
                            // path.
                            record.setScriptId(id);
                            mScriptRecord.postValue(record);
                            if (force) mSaveSuccessToRecord.postValue(id);
                        }
                        mToastMessage.postValue("保存成功");
                    }
                }
            }
        });
    }

    public void updateContentCount() {
        postContentCount(mScriptRecord.getValue());
    }

    /**
     * Counts the chars of the untrimmed content, so "ab " gives "(共 3 字)". A null record or null
     * content gives 0.
     */
    private void postContentCount(ScriptRecord saveScriptRecord) {
        int count = saveScriptRecord != null ? (saveScriptRecord.getContent() == null ? 0 : saveScriptRecord.getContent().length()) : 0;
        mContentCount.postValue(String.format(Locale.CHINA, "(共 %d 字)", count));
    }

    public void copyTitle() {
        ScriptRecord saveScriptRecord = mScriptRecord.getValue();
        if (saveScriptRecord != null) copyTo(1, saveScriptRecord.getTitle());
    }

    public void copyContent() {
        ScriptRecord saveScriptRecord = mScriptRecord.getValue();
        if (saveScriptRecord != null) copyTo(2, saveScriptRecord.getContent());
    }

    /**
     * Type 1 labels the clip as the title, 2 as the content, and any other value gets a generic
     * label. Null or empty text copies nothing and shows no toast.
     */
    public void copyTo(int type, String text) {
        if (!TextUtils.isEmpty(text)) {
            ClipboardManager cbm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
            String title = type == 1 ? "脚本标题" : (type == 2 ? "脚本内容" : "内容");
            cbm.setPrimaryClip(ClipData.newPlainText(title, text));
            // Any exception from building or showing the toast is swallowed, so the clip set above
            // stays in place.
            try {
                Toast.makeText(mContext, String.format(Locale.CHINA, "%s已复制到剪贴板", title), Toast.LENGTH_SHORT).show();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Computes the same count synchronously from the held record but formats it without spaces,
     * for example "(共5字)", unlike the LiveData label.
     */
    public String contentCountA() {
        ScriptRecord saveScriptRecord = mScriptRecord.getValue();
        String content = saveScriptRecord != null ? saveScriptRecord.getContent() : null;
        int length = TextUtils.isEmpty(content) ? 0 : content.length();
        return String.format(Locale.CHINA, "(共%d字)", length);
    }

    public LiveData<String> getContentCount() {
        return mContentCount;
    }

    public LiveData<Object> getOperation() {
        return mOperation;
    }

    public LiveData<String> getSaveSuccessToRecord() {
        return mSaveSuccessToRecord;
    }

    public LiveData<ScriptRecord> getScriptRecord() {
        return mScriptRecord;
    }

    public LiveData<String> getToastMessage() {
        return mToastMessage;
    }

}
