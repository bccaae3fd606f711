/*
 * Holds the fields every transfer task shares: database and remote ids, feature, user, title,
 * times, byte counts, worker id, content type and a numeric state code, each with a getter and
 * setter. Subclasses name their kind through getTaskType. The two update methods change progress,
 * or state together with progress, in one call. The same fields appear as columns in both the
 * uploads and downloads tables.
 */
package com.solvezo.zhenlipai.common.transport;

public abstract class TransportTask {
    /**
     * Holds one of the TASK_STATE_* codes below; the upload service starts new tasks at PENDING.
     */
    private int mTaskState; // 任务状态（int）
    private int mTaskStateName; // 任务状态 - 数据库存储
    private int mTaskStateMessage; // 任务状态消息 - 数据库存储

    private long mId; // 数据库 ID
    /**
     * Starts at 0, and the remote_id column is NOT NULL, so a task with no remote id is stored as
     * 0.
     */
    private long mRemoteId = 0; // 远程ID
    private String mFeature; // 功能特性
    private String mUserId; // 用户ID

    /**
     * Epoch milliseconds; the upload service sets it from System.currentTimeMillis when it builds
     * the task.
     */
    private long mLastTime; // 最后操作时间
    /**
     * Text rather than a number; the upload service writes it in yyyy-MM-dd HH:mm:ss form.
     */
    private String mCreateTime; // 创建时间
    private String mTitle; // 任务标题

    private long mTotalLength; // 总长度
    /**
     * Read with mTotalLength as the fraction done, e.g. 250 of 1000 is 25%; no setter here keeps
     * it at or below the total.
     */
    private long mCurrentProgress; // 当前进度
    /**
     * The upload service fills this with a random UUID string for each task.
     */
    private String mWorkerId; // 工作者ID

    private String mContentType; // 内容类型

    /**
     * Codes run from 1 to 6 and are saved as plain integers in the state column, so changing a
     * value changes the meaning of stored rows.
     */
    public static final int TASK_STATE_WORKING = 1;
    public static final int TASK_STATE_PENDING = 2;
    public static final int TASK_STATE_FAIL = 3;
    public static final int TASK_STATE_CANCEL = 4;
    public static final int TASK_STATE_SUCCESS = 5;
    public static final int TASK_STATE_CHECKING =6;

    /**
     * Returns a display label for a state code. Any unlisted code maps to an empty string.
     */
    public static String getStateName(int state) {
        switch (state) {
            case TASK_STATE_PENDING:
                return "等待中";
            case TASK_STATE_WORKING:
                return "传输中";
            case TASK_STATE_SUCCESS:
                return "已完成";
            case TASK_STATE_CANCEL:
                return "已取消";
            case TASK_STATE_FAIL:
                return "传输失败";
            case TASK_STATE_CHECKING:
                return "校验中";
        }
        return "";
    }

    /**
     * Abstract, so each subclass reports its own task kind; nothing in this class reads the value.
     */
    abstract public String getTaskType();

    public String getContentType() {
        return this.mContentType;
    }

    public String getCreateTime() {
        return mCreateTime;
    }

    public long getCurrentProgress() {
        return mCurrentProgress;
    }

    public String getFeature() {
        return mFeature;
    }

    public long getId() {
        return mId;
    }

    public long getLastTime() {
        return mLastTime;
    }

    public long getRemoteId() {
        return mRemoteId;
    }

    public int getTaskState() {
        return mTaskState;
    }

    public int getTaskStateMessage() {
        return mTaskStateMessage;
    }

    public int getTaskStateName() {
        return mTaskStateName;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getTotalLength() {
        return mTotalLength;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getWorkerId() {
        return mWorkerId;
    }

    public void setContentType(String contentType) {
        this.mContentType = contentType;
    }

    public void setCreateTime(String createTime) {
        this.mCreateTime = createTime;
    }

    public void setCurrentProgress(long currentProgress) {
        this.mCurrentProgress = currentProgress;
    }

    public void setFeature(String feature) {
        this.mFeature = feature;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public void setLastTime(long lastTime) {
        this.mLastTime = lastTime;
    }

    public void setRemoteId(long remoteId) {
        this.mRemoteId = remoteId;
    }

    public void setTaskState(int taskState) {
        this.mTaskState = taskState;
    }

    public void setTaskStateMessage(int taskStateMessage) {
        this.mTaskStateMessage = taskStateMessage;
    }

    public void setTaskStateName(int taskStateName) {
        this.mTaskStateName = taskStateName;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public void setTotalLength(long totalLength) {
        this.mTotalLength = totalLength;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public void setWorkerId(String workerId) {
        this.mWorkerId = workerId;
    }

    /**
     * Leaves the state as it is, for progress ticks during a transfer.
     */
    public void updateProgress(long totalLength, long currentProgress) {
        this.mTotalLength = totalLength;
        this.mCurrentProgress = currentProgress;
    }

    /**
     * Sets the state and both counts in one call, e.g. updateState(TASK_STATE_SUCCESS, 1000, 1000)
     * marks a finished task with its final counts.
     */
    public void updateState(int newState, long newTotalLength, long newCurrentProgress) {
        this.mTaskState = newState;
        this.mTotalLength = newTotalLength;
        this.mCurrentProgress = newCurrentProgress;
    }

}
