/*
 * Declares an empty class with no fields or methods.
 */
package com.solvezo.zhenlipai.doctorip.presenter;

public class VideoListModel {
}
