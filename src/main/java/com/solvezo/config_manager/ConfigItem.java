/*
 * Holds one configuration entry as a key, a value and a description, built by ConfigManager from
 * each top-level JSON object in the fetched config and stored in its map under that same key.
 */
package com.solvezo.config_manager;

public class ConfigItem {
    private String mDesc;
    private String mKey;
    private String mValue;

    public ConfigItem() {
    }

    public ConfigItem(String key, String value) {
        mKey = key;
        mValue = value;
    }

    public ConfigItem(String key, String value, String desc) {
        mKey = key;
        mValue = value;
        mDesc = desc;
    }

    /**
     * Equality and hashCode use only the key, so items sharing a key but holding different values
     * are equal; the key must be non-null before either method is called.
     */
    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ConfigItem)) {
            return false;
        }
        ConfigItem other = (ConfigItem) obj;
        return mKey.equals(other.mKey);
    }

    public String getDesc() {
        return mDesc;
    }

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        return mKey.hashCode();
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
