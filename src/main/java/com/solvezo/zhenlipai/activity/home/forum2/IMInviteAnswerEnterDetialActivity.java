/*
 * Given an essay id, fetches that essay on a background thread; on success it replaces itself with
 * ForumEssayDetialActivity showing the essay, while a null essay or an exception leaves it open
 * with the no-data text.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Essay;

public class IMInviteAnswerEnterDetialActivity extends BaseActivity
{

	private ForumBusiness forumBusiness;
	private int essayId;
	private TextView nodata;
	private Essay essay;
	private ProgressBar progressbar;
	private ImageView btn1_iv;

	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
		setContentView( R.layout.forum_inviteanswer_im_enterdetial );
		getIntentData();
		initWidget();
		initData();
	}

	@Override
	protected void getIntentData()
	{
		super.getIntentData();
		essayId = getIntent().getIntExtra( "essayid", -1 );
		// -1 is the default for a missing "essayid" extra, and such a launch is finished.
		if ( essayId == -1 )
		{
			finish();
		}
	}

	@Override
	protected void initWidget()
	{
		super.initWidget();
		// forumBusiness is created here, before initData starts the thread that uses it.
		forumBusiness = ForumBusinessImpl.getInstance( context );
		btn1_iv = (ImageView) findViewById( R.id.btn1_iv );
		btn1_iv.setOnClickListener( (v) -> finish() );
		progressbar = (ProgressBar) findViewById( R.id.progressbar );
		nodata = (TextView) findViewById( R.id.nodata );
	}

	@Override
	protected void initData()
	{
		super.initData();
		new Thread( () -> {
			try
			{
				essay = forumBusiness.getEssayById( userId, token, essayId );
				// UI updates are posted only while the activity is alive, since the fetch may end
				// after the user has left.
				if ( !isFinishing() && !isDestroyed() )
				{
					runOnUiThread( () -> {
						progressbar.setVisibility( View.GONE );
						if ( essay != null )
						{
							Intent intent = new Intent( context, ForumEssayDetialActivity.class );
							intent.putExtra( "essay", essay );
							startActivity( intent );
							// Finishing after starting the detail screen takes this one off the
							// back stack, so Back skips it.
							finish();
						}
						else
						{
							nodata.setVisibility( View.VISIBLE );
						}
					} );
				}
			}
			catch ( Exception e )
			{
				e.printStackTrace();
				if ( !isFinishing() && !isDestroyed() )
				{
					runOnUiThread( () -> {
						progressbar.setVisibility( View.GONE );
						nodata.setVisibility( View.VISIBLE );
					} );
				}
			}
		} ).start();
	}
}
