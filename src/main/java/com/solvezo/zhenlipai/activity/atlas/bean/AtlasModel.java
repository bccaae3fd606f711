/*
 * Extends TupuModel with an AtlasImage and a category name, and makes the whole object Parcelable.
 * When parceling, the superclass fields go first through super, then the image as a nested
 * Parcelable, then the name. Reading must follow the same order, so any field added to TupuModel
 * or here needs matching changes on both sides.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AtlasModel extends TupuModel implements Parcelable {
    private AtlasImage atlasImage; //图谱腧穴图像
    private String mediTypeName; //图谱的分类（针/灸/拔/推）

    public static final Creator<AtlasModel> CREATOR = new Creator<AtlasModel>() {
        @Override
        public AtlasModel createFromParcel(Parcel in) {
            return new AtlasModel(in);
        }

        @Override
        public AtlasModel[] newArray(int size) {
            return new AtlasModel[size];
        }
    };

    public AtlasModel() {
    }

    /**
     * Sets only the two fields declared here; TupuModel's no-arg constructor runs for the
     * inherited state.
     */
    public AtlasModel(AtlasImage atlasImage, String mediTypeName) {
        this.atlasImage=atlasImage;
        this.mediTypeName=mediTypeName;
    }

    protected AtlasModel(Parcel in) {
        super(in);
        // Uses AtlasImage's class loader to resolve the class name written by writeParcelable; a
        // null image written earlier is read back as null.
        atlasImage = in.readParcelable(AtlasImage.class.getClassLoader());
        mediTypeName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Writes the image's class name and then its fields, which is why the reading side needs a
        // class loader.
        dest.writeParcelable(atlasImage, flags);
        dest.writeString(mediTypeName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public AtlasImage getAtlasImage() {
        return atlasImage;
    }

    public void setAtlasImage(AtlasImage atlasImage) {
        this.atlasImage = atlasImage;
    }

    public String getMediTypeName() {
        return mediTypeName;
    }

    public void setMediTypeName(String mediTypeName) {
        this.mediTypeName = mediTypeName;
    }

}
