/*
 * Lists banks from two resource arrays paired by index, bank_names for the text and bank_imgs for
 * the icons, through a SimpleAdapter, and returns the tapped bank as the bankimg and bankname
 * extras with result code 0. The TypedArray stays open for the life of the screen because the
 * click handler reads icon ids from it, and onDestroy recycles it.
 */
package com.solvezo.zhenlipai.activity.home.myEarnings;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 *          选择银行界面
 ****/

public class ChooseBankOfDepositActivity extends BaseActivity implements OnClickListener{
	
	private LinearLayout ll_back; 
	private String[] titles; //名称
	private TypedArray typedArray;
	private ListView bankList;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_bank_of_deposit_activity);
		initInstance();
		initWidget();
	}
	
	@Override
	protected void initInstance() {
		super.initInstance();
		
	}
	
	@Override
	protected void initWidget() {
		super.initWidget();
		ll_back = (LinearLayout) findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		
		bankList = (ListView) findViewById(R.id.bankList); // 银行列表
		
		titles = getResources().getStringArray(R.array.bank_names);
		typedArray = getResources().obtainTypedArray(R.array.bank_imgs); //获取图片数组
		
		List<Map<String,Object>> mapList = new ArrayList<Map<String,Object>> ();
		
		// The loop runs over the name array, so the image array needs at least as many entries; a
		// missing image resource gives id 0.
		for(int i=0;i<titles.length;i++){
			Map<String,Object> map = new HashMap<String, Object>();
		    map.put("ItemImage", typedArray.getResourceId(i, 0)); //添加图像资源的ID  
		    map.put("ItemText", titles[i]); //按序号做ItemText   
		    mapList.add(map);
		}
		
		// 生成适配器的Item和动态数组对应的元素  
		SimpleAdapter sAdapter = new SimpleAdapter(this,mapList,R.layout.item_bank_list,new String[] { "ItemImage", "ItemText" }, new int[] {R.id.img_bank_log,R.id.tv_name });  
		
		// The key order ItemImage, ItemText pairs with the view ids img_bank_log and tv_name.
		bankList.setAdapter(sAdapter);
		
		bankList.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // Reads the icon id again from the TypedArray that is still open.
            intent.putExtra("bankimg", typedArray.getResourceId(position, 0));
            intent.putExtra("bankname", titles[position]);
            setResult(0, intent);
            finish();
        });
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		// Released here and not earlier because item clicks read from it until the screen is gone.
		typedArray.recycle();
		super.onDestroy();
	}
	

}
