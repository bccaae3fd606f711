/*
 * Side held by AtlasType's atlasTypePosition: either LEFT or RIGHT.
 */
package com.solvezo.zhenlipai.activity.atlas.bean;

public enum AtlasTypePosition {
	LEFT, RIGHT;	
}
