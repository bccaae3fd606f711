/*
 * Lets the user enter a custom tag name and registers it through CasesConnection. Tapping save
 * reads the text, disables the button and starts a worker thread that calls getCustomTag with the
 * stored wechatid. If the returned id is not -1, it is handed back with the name under result code
 * 1 and the screen closes. If it is -1, a toast is shown on the UI thread.
 */
package com.solvezo.zhenlipai.activity.home.casesCommunication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.casesCommunication.utils.CasesConnection;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.common.constant.StringConstant;

/**
 * 自定义标签
 */
public class OtherIndexActivity extends BaseActivity implements View.OnClickListener
{
    private LinearLayout ll_back,ll_save;
    private EditText et_input_index;
    private String tagName;
    /**
     * -1 is the failure value that getCustomTag's result is compared against.
     */
    private int tagId = -1;
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_index_activity);
        initWidget();
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
		ll_back = (LinearLayout)findViewById(R.id.ll_back);
		ll_back.setOnClickListener(this);
		ll_save = (LinearLayout)findViewById(R.id.ll_save);
		ll_save.setOnClickListener(this);
		et_input_index = (EditText)findViewById(R.id.et_input_index);
    }

    @Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		switch (v.getId())
		{
		case R.id.ll_back:
			finish();
			break;
		case R.id.ll_save:
			// Read on the UI thread before the worker starts. The text is sent as is, even if it
			// is empty.
			tagName = et_input_index.getText().toString();
			// Disabling the button here stops a second tap from starting a parallel request while
			// this one runs.
			ll_save.setEnabled(false);
			new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Network call on a worker thread. Save stays disabled until this call fails.
					tagId = CasesConnection.getCustomTag(StringConstant.wechatid,tagName);
					if(tagId!=-1)
					{
						Intent intent = new Intent();
						intent.putExtra("tagName", tagName);
						intent.putExtra("tagId", tagId);
						// Result code 1, with tagName and tagId, is what the calling screen reads.
						setResult(1, intent); //把标签返回给上一个页面
						finish();
					}
					else
					{
						// 在主线程中提示
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								ll_save.setEnabled(true);
								Toast toast = Toast.makeText(context, "自定义标签保存失败", Toast.LENGTH_SHORT);
								if (!(toast instanceof Toast))
								{
									toast.show();
								}
								else
								{
									VdsAgent.showToast(toast);
								}
							}
						});
					}
				}
			}).start();
			break;
		default:
			break;
		}
	}
	

}
