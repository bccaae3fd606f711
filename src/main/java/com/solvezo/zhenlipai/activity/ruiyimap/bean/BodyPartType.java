/*
 * Enumerates body regions as flag values, one constant per region.
 */
package com.solvezo.zhenlipai.activity.ruiyimap.bean;

/**
 * 人体部位用标志
 * 
 */
public enum BodyPartType {
	HEAD,
	NECK,
	CHEST,
	LIMBS,
	BACK,
	ABDOMEN_AND_PELVIS
}
