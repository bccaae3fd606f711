/*
 * Describes one titled form widget with a required flag and a list of EditOptionItem entries read
 * from the "pic_list" key. Gson and Jackson both map the private fields directly through their
 * annotations, and Jackson ignores unknown keys. It is Parcelable, nesting its items through
 * EditOptionItem's CREATOR, and also Serializable.
 */
package com.solvezo.zhenlipai.doctorip.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EditOption implements Serializable, Parcelable {
    @SerializedName("layout_widget_id")
    @JsonProperty("layout_widget_id")
    private long mId;
    @SerializedName("layout_widget_title")
    @JsonProperty("layout_widget_title")
    private String mTitle;
    /**
     * Stored as an int straight from layout_widget_required; no values are defined or checked
     * here.
     */
    @SerializedName("layout_widget_required")
    @JsonProperty("layout_widget_required")
    private int mRequired;
    @SerializedName(value = "pic_list")
    @JsonProperty("pic_list")
    private List<EditOptionItem> mOptionItems;

    public EditOption() {
    }

    protected EditOption(Parcel in) {
        mId = in.readLong();
        mTitle = in.readString();
        mRequired = in.readInt();
        // Pairs with writeTypedList below; createTypedArrayList builds each element with
        // EditOptionItem.CREATOR and returns null when a null list was written.
        mOptionItems = in.createTypedArrayList(EditOptionItem.CREATOR);
    }

    /**
     * The write order (long id, title, required, items) must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(mId);
        dest.writeString(mTitle);
        dest.writeInt(mRequired);
        dest.writeTypedList(mOptionItems);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EditOption> CREATOR = new Creator<EditOption>() {
        @Override
        public EditOption createFromParcel(Parcel in) {
            return new EditOption(in);
        }

        @Override
        public EditOption[] newArray(int size) {
            return new EditOption[size];
        }
    };

    public long getId() {
        return mId;
    }

    public List<EditOptionItem> getOptionItems() {
        return mOptionItems;
    }

    public int getRequired() {
        return mRequired;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setOptionItems(List<EditOptionItem> optionItems) {
        mOptionItems = optionItems;
    }

    public void setRequired(int required) {
        mRequired = required;
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
