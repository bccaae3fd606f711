/*
 * Holds two views of the same scanned photos: one flat list and a map from a string key to that
 * group's photo list. Both start null until set, and the getters hand back the stored objects
 * themselves.
 */
package com.solvezo.zhenlipai.photopicker.entity;

import java.util.HashMap;
import java.util.LinkedList;

public class PhotoWrapperEntity {


    /**
     * 所有的照片
     */
    private LinkedList<PhotoEntity> allPic;

    /**
     * 按文件夹存放的照片
     */
    private HashMap<String, LinkedList<PhotoEntity>> hashMapPic;

    public LinkedList<PhotoEntity> getAllPic() {
        return allPic;
    }

    public HashMap<String, LinkedList<PhotoEntity>> getHashMapPic() {
        return hashMapPic;
    }

    public void setAllPic(LinkedList<PhotoEntity> allPic) {
        this.allPic = allPic;
    }

    public void setHashMapPic(HashMap<String, LinkedList<PhotoEntity>> hashMapPic) {
        this.hashMapPic = hashMapPic;
    }
}
