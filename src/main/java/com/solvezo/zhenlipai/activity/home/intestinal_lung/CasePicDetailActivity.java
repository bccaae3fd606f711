package com.solvezo.zhenlipai.activity.home.intestinal_lung;

import com.solvezo.zhenlipai.activity.home.casebook.CsPicDetailActivity;

/**
 * The case picture viewer under the name the case screens start it by: the same screen as
 * CsPicDetailActivity ("fourmPicPath" as a PicBean list, "position", "fromflag", "areapostion").
 */
public class CasePicDetailActivity extends CsPicDetailActivity {
}
