/*
 * Two sides, LEFT or RIGHT, stored on each ImageMark as its markPositionType.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

public enum MarkPositionType {

   LEFT,
   RIGHT
}
