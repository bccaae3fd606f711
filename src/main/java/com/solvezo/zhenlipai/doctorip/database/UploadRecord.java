/*
 * Holds one upload entry: its identity (user, task and video ids), local and remote paths, sizes,
 * progress and state, plus helpers that turn these into display text. Identity for equals,
 * hashCode and compareTo is the user/task/video triple, while hasUpdate compares the mutable
 * upload fields, so two records can be equal yet still differ in content. Setting the local uri,
 * image or cover uri refreshes an observable cover field for data binding. It crosses process or
 * component boundaries as a Parcelable, and copyFromOperationRecord fills it from an
 * OperationRecord and maps that record's status to an upload state.
 */
package com.solvezo.zhenlipai.doctorip.database;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.databinding.ObservableField;

import com.solvezo.zhenlipai.doctorip.bean.OperationRecord;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;
import java.util.Objects;

public class UploadRecord implements Parcelable, Comparable<UploadRecord> {
    /**
     * Upload states stored in mUploadState; PAUSE shares the value -2 with
     * STATE_RECORD_PROGRESSING below, and the positive values 1 to 4 match the STATE_RECORD_*
     * constants of the same number.
     */
    public static final int UPLOAD_STATE_UNKNOWN = 0;
    public static final int UPLOAD_STATE_WAITING = 1;
    public static final int UPLOAD_STATE_FINISHED = 2;
    public static final int UPLOAD_STATE_FAIL = 3;
    public static final int UPLOAD_STATE_CANCELED = 4;

    public static final int UPLOAD_STATE_PROCESSING = -1;
    public static final int UPLOAD_STATE_PAUSE = -2;

    /**
     * Values 1 to 4 here equal the UPLOAD_STATE_* values with the same number, so the two sets can
     * be compared directly.
     */
    public static final int STATE_RECORD_PROGRESSING = -2;
    public static final int STATE_RECORD_WAIT = 1;
    public static final int STATE_RECORD_SUCCESS = 2;
    public static final int STATE_RECORD_FAIL = 3;
    public static final int STATE_RECORD_CANCELED = 4;


    /**
     * Included in the parcel but ignored by equals, hashCode, compareTo and hasUpdate.
     */
    private long mId;

    private String mUserId;
    private String mTaskId;
    private String mVideoId;
    private String mTitle;
    private String mLocalUri;
    private String mDeviceModel;
    private String mRemoteUri;
    @Deprecated
    private int mStatus;
    private String mImage;
    private String mUploadStateMessage;
    private int mUploadState;
    private String mCreateTimeStr;
    /**
     * A fraction, not a percent: getProgressPercent multiplies it by 100 and caps it, and a
     * finished copy sets it to 1.
     */
    private double mProgress;
    /**
     * These three start as empty strings rather than null; getRecordCover treats both the same
     * through TextUtils.isEmpty.
     */
    private String mCompressedUri = "";
    private String mRemoteId = "";
    private String mCoverUri = "";
    /**
     * mFileSize, mUploadSize and mUploadSpeed are passed to
     * ConverterUtils.convertBytesToLargestUnit for the labels below.
     */
    private long mFileSize;
    private long mUploadSize;
    private long mUploadSpeed;
    /**
     * An already formatted size string, shown as-is when mFileSize is not positive.
     */
    private String mRemoteFileSize;

    /**
     * 直接创建
     */
    public static UploadRecord create(String userId, String taskId, String videoId) {
        return create(userId, taskId, videoId, null);
    }

    /**
     * No state is set, so the record keeps the int default 0, which is UPLOAD_STATE_UNKNOWN.
     */
    public static UploadRecord create(String userId, String taskId, String videoId, String title) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);

        return record;
    }

    public static UploadRecord createWaiting(String userId, String taskId, String videoId, String title, String image, String localUri) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        // setImage and then setLocalUri each refresh the cover field, so it ends up holding the
        // image if non-empty, otherwise the local uri.
        record.setImage(image);
        record.setLocalUri(localUri);
        record.setUploadState(UPLOAD_STATE_WAITING);
        return record;
    }

    public static UploadRecord createFinished(String userId, String taskId, String videoId, String title) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        record.setUploadState(UPLOAD_STATE_FINISHED);
        return record;
    }

    public static UploadRecord createFailed(String userId, String taskId, String videoId, String title) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        record.setUploadState(UPLOAD_STATE_FAIL);
        return record;
    }

    public static UploadRecord createPause(String userId, String taskId, String videoId, String title) {
        UploadRecord record = new UploadRecord();
        record.setUserId(userId);
        record.setTaskId(taskId);
        record.setVideoId(videoId);
        record.setTitle(title);
        record.setUploadState(UPLOAD_STATE_PAUSE);
        return record;
    }

    public UploadRecord() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, including mImage before
     * mStatus; any change to one side must be mirrored. Fields are assigned directly, so
     * mCoverImageUrl stays empty until updateCoverField or a cover-related setter runs, and
     * mChecked is not restored.
     */
    protected UploadRecord(Parcel in) {
        mId = in.readLong();
        mUserId = in.readString();
        mTaskId = in.readString();
        mVideoId = in.readString();
        mTitle = in.readString();
        mLocalUri = in.readString();
        mDeviceModel = in.readString();
        mRemoteUri = in.readString();
        mImage = in.readString();
        mStatus = in.readInt();
        mUploadState = in.readInt();
        mUploadStateMessage = in.readString();
        mCreateTimeStr = in.readString();
        mProgress = in.readDouble();
        mCompressedUri = in.readString();
        mRemoteId = in.readString();
        mCoverUri = in.readString();
        mFileSize = in.readLong();
        mUploadSize = in.readLong();
        mUploadSpeed = in.readLong();
        mRemoteFileSize = in.readString();

    }

    public static final Creator<UploadRecord> CREATOR = new Creator<UploadRecord>() {
        @Override
        public UploadRecord createFromParcel(Parcel in) {
            return new UploadRecord(in);
        }

        @Override
        public UploadRecord[] newArray(int size) {
            return new UploadRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field by field.
        dest.writeLong(mId);
        dest.writeString(mUserId);
        dest.writeString(mTaskId);
        dest.writeString(mVideoId);
        dest.writeString(mTitle);
        dest.writeString(mLocalUri);
        dest.writeString(mDeviceModel);
        dest.writeString(mRemoteUri);
        dest.writeString(mImage);
        dest.writeInt(mStatus);
        dest.writeInt(mUploadState);
        dest.writeString(mUploadStateMessage);
        dest.writeString(mCreateTimeStr);
        dest.writeDouble(mProgress);
        dest.writeString(mCompressedUri);
        dest.writeString(mRemoteId);
        dest.writeString(mCoverUri);
        dest.writeLong(mFileSize);
        dest.writeLong(mUploadSize);
        dest.writeLong(mUploadSpeed);
        dest.writeString(mRemoteFileSize);
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public String getVideoId() {
        return mVideoId;
    }

    public void setVideoId(String videoId) {
        mVideoId = videoId;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getLocalUri() {
        return mLocalUri;
    }

    public void setLocalUri(String localUri) {
        mLocalUri = localUri;
        updateCoverField();
    }

    public String getDeviceModel() {
        return mDeviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        mDeviceModel = deviceModel;
    }

    public String getRemoteUri() {
        return mRemoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        mRemoteUri = remoteUri;
    }

    @Deprecated
    public int getStatus() {
        return mStatus;
    }

    @Deprecated
    public void setStatus(int status) {
        mStatus = status;
    }

    public String getImage() {
        return mImage;
    }

    public void setImage(String image) {
        mImage = image;
        updateCoverField();
    }

    public int getUploadState() {
        return mUploadState;
    }

    public void setUploadState(int uploadState) {
        mUploadState = uploadState;
    }

    public String getCreateTimeStr() {
        return mCreateTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        mCreateTimeStr = createTimeStr;
    }

    public double getProgress() {
        return mProgress;
    }

    public void setProgress(double progress) {
        mProgress = progress;
    }

    public String getCompressedUri() {
        return mCompressedUri;
    }

    public void setCompressedUri(String compressedUri) {
        mCompressedUri = compressedUri;
    }

    public String getRemoteId() {
        return mRemoteId;
    }

    public void setRemoteId(String remoteId) {
        mRemoteId = remoteId;
    }

    public String getCoverUri() {
        return mCoverUri;
    }

    public void setCoverUri(String coverUri) {
        mCoverUri = coverUri;
        updateCoverField();
    }

    /**
     * Bound by layouts; only updateCoverField writes it.
     */
    public final ObservableField<String> mCoverImageUrl = new ObservableField<>();

    /**
     * Pushes the current getRecordCover result into the observable field, skipping the set when
     * the text is unchanged. When all three sources are empty the result is null and the previous
     * value is left in place.
     */
    public void updateCoverField() {
        String coverImageUrl = mCoverImageUrl.get();
        String recordCover = getRecordCover();

        if (recordCover != null && !recordCover.equals(coverImageUrl)) {
            mCoverImageUrl.set(recordCover);
        }
    }

    /**
     * Reads the deprecated mStatus, not mUploadState; 4 is the same value as
     * STATE_RECORD_CANCELED.
     */
    public boolean isCanceled() {
        return mStatus == 4;
    }

    public void setCanceled() {
        this.mStatus = 4;
    }

    /**
     * Picks the first non-empty of cover uri, image and local uri. With mCoverUri "" and mImage
     * "a.jpg", the result is "a.jpg" even when a local uri exists; returns null when all three are
     * empty.
     */
    public String getRecordCover() {
        String cover = null;

        if (!TextUtils.isEmpty(mCoverUri)) {
            cover = mCoverUri;
        } else if (!TextUtils.isEmpty(mImage)) {
            cover = mImage;
        } else if (!TextUtils.isEmpty(mLocalUri)) {
            cover = mLocalUri;
        }

        return cover;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public long getUploadSize() {
        return mUploadSize;
    }

    public void setUploadSize(long uploadSize) {
        this.mUploadSize = uploadSize;
    }

    public long getUploadSpeed() {
        return mUploadSpeed;
    }

    public void setUploadSpeed(long uploadSpeed) {
        this.mUploadSpeed = uploadSpeed;
    }

    /**
     * 获取进度条的值
     */
    public int getProgressPercent() {
        // Prefers byte counts when both are positive, multiplying before dividing in long
        // arithmetic to keep integer precision: 300 of 1200 bytes gives 30000 / 1200 = 25.
        if (mUploadSize > 0 && mFileSize > 0) {
            return (int) (mUploadSize * 100 / mFileSize);
        }

        // Fallback from the fraction: 0.456 gives 45, and 1.2 gives 120, which is capped to 100.
        int progressInt = (int) (mProgress * 100);
        if (progressInt > 100) {
            progressInt = 100;
        }
        return progressInt;
    }

    /**
     * 上传了600M/1.4G
     *
     * @return mUploadSize/mFileSize
     */
    public String getProcessLabel() {
        String processLabel = "";

        // Chooses the first available source: known file size, then the remote size string, then a
        // check on the local file. The result is an empty string when none applies.
        if (mFileSize > 0) {
            // A negative uploaded size is reset to 0 in the field itself before formatting.
            if (mUploadSize < 0) {
                mUploadSize = 0;
            }
            processLabel = String.format("%s/%s", ConverterUtils.convertBytesToLargestUnit(mUploadSize), ConverterUtils.convertBytesToLargestUnit(mFileSize));
        } else if (!TextUtils.isEmpty(mRemoteFileSize)) {
            processLabel = mRemoteFileSize;
        } else if (mLocalUri != null) {
            // Only a missing file produces a label; an existing file leaves the result empty, and
            // any exception is swallowed the same way.
            try {
                File file = new File(mLocalUri);
                if (!file.exists()) {
                    processLabel = "文件未找到";
                }
            } catch (Exception ignore) {
            }
        }

        return processLabel;
    }

    /**
     * 上传速度：1.5M/s
     *
     * @return mUploadSpeed
     */
    public String getUploadSpeedLabel() {
        return ConverterUtils.convertBytesToLargestUnit(mUploadSpeed) + "/s";
    }

    /**
     * 文件大小：2.5G
     *
     * @return mFileSize
     */
    public String getFileSizeLabel() {
        // Returns null when no source gives a size, so callers must handle null.
        String fileSizeLabel = null;

        if (mFileSize > 0) {
            fileSizeLabel = ConverterUtils.convertBytesToLargestUnit(mFileSize);
        }

        if (fileSizeLabel == null && mLocalUri != null) {
            try {
                File file = new File(mLocalUri);
                if (file.exists()) {
                    // Side effect: the file length is stored into mFileSize, so later progress and
                    // label calls use it.
                    fileSizeLabel = ConverterUtils.convertBytesToLargestUnit(mFileSize = file.length());
                }
            } catch (Exception ignore) {
            }
        }

        if (fileSizeLabel == null && !TextUtils.isEmpty(mRemoteFileSize)) {
            fileSizeLabel = mRemoteFileSize;
        }

        return fileSizeLabel;
    }

    /**
     * 将OperationRecord中对应字段拷贝到本对象
     *
     * @param record 需要拷贝的对象
     */
    public void copyFromOperationRecord(OperationRecord record, boolean isRetry) {

        // On a retry the task and video ids are left unchanged, keeping the record's equals and
        // hashCode identity stable.
        if (!isRetry) {
            setTaskId(record.getParentId());
            setVideoId(record.getId());
        }

        // The same temp path feeds both uris: the remote uri only when it is still empty, the
        // local uri always, which also refreshes the cover field.
        if (TextUtils.isEmpty(mRemoteUri)) {
            setRemoteUri(record.getTempPath());
        }
        setLocalUri(record.getTempPath());

        // File size comes from the local file when it exists, and is kept unchanged otherwise.
        if (!TextUtils.isEmpty(mLocalUri)) {
            try {
                File file = new File(mLocalUri);
                if (file.exists()) {
                    mFileSize = file.length();
                }
            } catch (Exception ignore) {
            }
        }
        // An existing cover uri wins over the operation record's cover path.
        if (TextUtils.isEmpty(mCoverUri)) {
            setCoverUri(record.getCoverPath());
        }
        setCreateTimeStr(record.getCreateDate());
        setDeviceModel(record.getDeviceModel());
        int status = record.getStatus();
        setStatus(status);
        setTitle(record.getTitle());
        setRemoteFileSize(record.getVideoFileSize());

        // map the operation status onto the upload state
        switch (status) {
            // Operation status 4 becomes CANCELED (4), 1 becomes PAUSE (-2), 3 becomes FAIL, 2
            // becomes FINISHED, and any other value becomes PROCESSING (-1).
            case 4:
                setUploadState(UploadRecord.UPLOAD_STATE_CANCELED);
                break;
            case 1:
                setUploadState(UploadRecord.UPLOAD_STATE_PAUSE);
                break;
            case 3:
                setUploadState(UploadRecord.UPLOAD_STATE_FAIL);
                break;
            case 2:
                setUploadState(UploadRecord.UPLOAD_STATE_FINISHED);
                // Progress 1 makes getProgressPercent return 100 unless both byte sizes are
                // positive.
                setProgress(1);
                break;
            default:
                setUploadState(UploadRecord.UPLOAD_STATE_PROCESSING);
                break;
        }
    }

    public String getUploadStateMessage() {
        return mUploadStateMessage;
    }

    public void setUploadStateMessage(String uploadStateMessage) {
        mUploadStateMessage = uploadStateMessage;
    }

    public String getRemoteFileSize() {
        return mRemoteFileSize;
    }

    public void setRemoteFileSize(String remoteFileSize) {
        mRemoteFileSize = remoteFileSize;
    }

    @Override
    public String toString() {
        // Lists only identity, paths and mStatus; sizes, progress and mUploadState are omitted.
        return "UploadRecord{" +
                "mId=" + mId +
                ", mUserId='" + mUserId + '\'' +
                ", mTaskId='" + mTaskId + '\'' +
                ", mVideoId='" + mVideoId + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mLocalUri='" + mLocalUri + '\'' +
                ", mDeviceModel='" + mDeviceModel + '\'' +
                ", mRemoteUri='" + mRemoteUri + '\'' +
                ", mStatus='" + mStatus + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UploadRecord))
            return false;
        UploadRecord record = (UploadRecord) o;
        // True only when all three ids are equal; mId, state and sizes play no part, matching
        // hashCode.
        return !(!mUserId.equals(record.mUserId) || !mTaskId.equals(record.mTaskId) || !mVideoId.equals(record.mVideoId));
    }

    @Override
    public int hashCode() {
        return Objects.hash(mUserId, mTaskId, mVideoId);
    }

    @Override
    public int compareTo(UploadRecord other) {
        int result;
        if (other == null) {
            result = 1;
        } else {
            result = mUserId.compareTo(other.mUserId);
            if (result == 0) {
                result = mTaskId.compareTo(other.mTaskId);
                if (result == 0) {
                    result = mVideoId.compareTo(other.mVideoId);
                }
            }
        }
        return result;
    }

    /**
     * Detects content changes between two records: upload state, sizes, title, uris, cover, remote
     * id and progress. Primitives are boxed for Objects.equals. Speed, mStatus, the state message
     * and mChecked are not compared, and the same instance never counts as updated.
     */
    public boolean hasUpdate(UploadRecord other) {
        if (this == other)
            return false;

        return !Objects.equals(mUploadState, other.mUploadState)
                || !Objects.equals(mFileSize, other.mFileSize)
                || !Objects.equals(mUploadSize, other.mUploadSize)
                || !Objects.equals(mTitle, other.mTitle)
                || !Objects.equals(mLocalUri, other.mLocalUri)
                || !Objects.equals(mRemoteUri, other.mRemoteUri)
                || !Objects.equals(mCoverUri, other.mCoverUri)
                || !Objects.equals(mRemoteId, other.mRemoteId)
                || !Objects.equals(mProgress, other.mProgress);
    }


    /**
     * Not parcelled and not part of equals or hasUpdate.
     */
    private boolean mChecked;

    public boolean isChecked() {
        return mChecked;
    }
    public void setChecked(boolean checked) {
        mChecked = checked;
    }

}
