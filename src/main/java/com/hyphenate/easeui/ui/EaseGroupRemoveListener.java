package com.hyphenate.easeui.ui;

import com.hyphenate.EMGroupChangeListener;

/**
 * A group listener for screens of one group: they must handle being removed from a group and a
 * group being dissolved (typically by closing); the other group events are optional.
 */
public abstract class EaseGroupRemoveListener implements EMGroupChangeListener {

    @Override
    public abstract void onUserRemoved(String groupId, String groupName);

    @Override
    public abstract void onGroupDestroyed(String groupId, String groupName);
}
