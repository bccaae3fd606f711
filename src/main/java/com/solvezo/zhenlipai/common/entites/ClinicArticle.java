package com.solvezo.zhenlipai.common.entites;

/** An article of the clinical pathways: the same fields as a guide's article. */
public class ClinicArticle extends MedicalGuideArticle {
}
