/*
 * Builds the data list for the home screen grid: one map per entry, holding a drawable id under
 * "item_image" and the label under "item_text". When isall is set, the order comes from a
 * comma-separated string stored under the homeItem23 preference, and the home_items string array
 * is used when that string is empty. Otherwise the array is used directly. Each label is checked
 * against a fixed set of known labels: unmatched entries are dropped and duplicates give duplicate
 * maps. islast appends one fixed extra entry at the end.
 */
package com.solvezo.zhenlipai.common.utils.common;

import android.content.Context;

import com.solvezo.zhenlipai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeItem {
	
	/**
	 * spu is read only when isall is true, and context is needed for the resource array on either
	 * path.
	 */
	static public List<HashMap<String, Object>> homeItem(SharedPreferenceUtil spu,Context context,boolean isall,boolean islast)
	{
		String homeItem = null;
		String[] homeItems = null;
		List<HashMap<String, Object>> dataSourceList = new ArrayList<HashMap<String, Object>>();
		if(isall)
		{
			homeItem = spu.loadStrPrefer("homeItem23");
			// Only an exact empty string selects the resource array.
			if("".equals(homeItem))
			{
				homeItems = context.getResources().getStringArray(R.array.home_items);
			}else
			{
				// The split does no trimming, so " X" with a leading space matches no label. For
				// "A,B,,C" split yields "A", "B", "" and "C", and the empty piece is dropped by
				// the checks below. Trailing empty pieces are removed by split itself.
				homeItems = homeItem.split(",");
			}
		}else
		{
			homeItems = context.getResources().getStringArray(R.array.home_items);
		}
		// The output keeps the input order, not the order of the checks. The checks are
		// independent, and each compares against a different label, so at most one of them adds
		// the map for a given item. A map created for an unmatched item is discarded. For example,
		// two known labels with one unknown label between them give two entries, or three with
		// islast.
		for(String item : homeItems)
		{
			HashMap<String, Object> itemHashMap = new HashMap<String, Object>();
			if("病历采集".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_blcj);
				itemHashMap.put("item_text", "病历采集");
				dataSourceList.add(itemHashMap);
			}
			if("患者管理".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_hzgl);
				itemHashMap.put("item_text", "患者管理");
				dataSourceList.add(itemHashMap);
			}
			if("医讯头条".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_wddy);
				itemHashMap.put("item_text", "医讯头条");
				dataSourceList.add(itemHashMap);
			}
			if("图文识别".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_blcj);
				itemHashMap.put("item_text", "图文识别");
				dataSourceList.add(itemHashMap);
			}
			if("日程管理".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_rcgl);
				itemHashMap.put("item_text", "日程管理");
				dataSourceList.add(itemHashMap);
			}
			if("会议助手".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_hyzs);
				itemHashMap.put("item_text", "会议助手");
				dataSourceList.add(itemHashMap);
			}
			if("问答挑战".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_wdtz);
				itemHashMap.put("item_text", "问答挑战");
				dataSourceList.add(itemHashMap);
			}
			if("文献检索".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_wxjs);
				itemHashMap.put("item_text", "文献检索");
				dataSourceList.add(itemHashMap);
			}
			if("优秀病历".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_yxbl);
				itemHashMap.put("item_text", "优秀病历");
				dataSourceList.add(itemHashMap);
			}
			if("医学视频".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_yxsp);
				itemHashMap.put("item_text", "医学视频");
				dataSourceList.add(itemHashMap);
			}
			if("医学指南".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_yxzn);
				itemHashMap.put("item_text", "医学指南");
				dataSourceList.add(itemHashMap);
			}
			if("医学论坛".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_yxlt);
				itemHashMap.put("item_text", "医学论坛");
				dataSourceList.add(itemHashMap);
			}
			if("公司时间".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_gssj);
				itemHashMap.put("item_text", "公司时间");
				dataSourceList.add(itemHashMap);
			}
			if("临床路径".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_lclj);
				itemHashMap.put("item_text", "临床路径");
				dataSourceList.add(itemHashMap);
			}
			if("多点执业".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_djzy);
				itemHashMap.put("item_text", "多点执业");
				dataSourceList.add(itemHashMap);
			}
			if("互动调查".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_hddc);
				itemHashMap.put("item_text", "互动调查");
				dataSourceList.add(itemHashMap);
			}
			if("软件分享".equals(item))
			{
				itemHashMap.put("item_image", R.drawable.home_icon_rjfx);
				itemHashMap.put("item_text", "软件分享");
				dataSourceList.add(itemHashMap);
			}
		}
		// Added after the loop whatever matched, so with islast the result always holds at least
		// this entry.
		if(islast)
		{
			//整理夹
			HashMap<String, Object> itemHashMap = new HashMap<String, Object>();
			itemHashMap.put("item_image", R.drawable.home_icon_bj);
			itemHashMap.put("item_text", "整理夹");
			dataSourceList.add(itemHashMap);
		}
		return dataSourceList;
	}
}
