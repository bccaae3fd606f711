/*
 * Receives the chosen images as a list of strings once a selection finishes.
 */
package com.solvezo.zhenlipai.photopicker.interfaces;

import java.util.List;

public interface ChooseImageDelegate {
    void chooseResult(List<String> chosenImageList);
}
