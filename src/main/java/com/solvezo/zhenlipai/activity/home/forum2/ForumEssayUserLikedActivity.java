/*
 * Shows a pull-to-refresh list of users who liked one forum item, chosen by the dataid and
 * datatype extras, loaded one page at a time. getData starts a background thread that asks
 * ForumBusiness for page cpage and posts the rows, tagged with that page number, through handler.
 * processHandlerMessage checks the page against loadedPage, and updateList merges accepted rows
 * into mlist_all, a list the adapter shares. onRefresh resets cpage to 1 and onLoadMore raises it,
 * so cpage is the page asked for last and loadedPage the one shown last.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumLikedUserAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ForumBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ForumBusinessImpl;
import com.solvezo.zhenlipai.common.entites.UserLiked;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

public class ForumEssayUserLikedActivity extends BaseActivity implements View.OnClickListener
        , YListView.IXListViewListener, AdapterView.OnItemClickListener
{

    private ForumBusiness forumBusiness;
    /**
     * Rows of the latest accepted page; each accepted result message replaces it, and updateList
     * appends it to mlist_all.
     */
    private List<UserLiked> mlist_page = new ArrayList<UserLiked>();
    /**
     * Every row shown so far; the adapter is built over this same list, and a first page clears it
     * before adding.
     */
    private List<UserLiked> mlist_all  = new ArrayList<UserLiked>();
    private ProgressBar     progressBar;
    /**
     * Page asked for next or last; onLoadMore raises it before fetching, and a failed fetch sets
     * it back to loadedPage.
     */
    private int             cpage      = 1;
    // The page whose rows were last put into the list.
    private int             loadedPage = 1;
    private YListView       listView;
    private ForumLikedUserAdapter itemAdapter;
    private TextView noData;

    private int dataId = -1;
    private int dataType = -1;
    private final Handler handler = new WeakHandler( this );
    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
    	super.onCreate( savedInstanceState );
    	setContentView(R.layout.forum_essay_user_liked_activity);
		getIntentData();
		initInstance();
		initWidget();
        initData();
    }

    @Override
	protected void getIntentData() {
		super.getIntentData();
		dataId = getIntent().getIntExtra("dataid",-1);
		dataType = getIntent().getIntExtra("datatype",-1);
	}

	@Override
    protected void initInstance()
    {
        super.initInstance();
        this.forumBusiness = ForumBusinessImpl.getInstance( context );
        // The adapter receives mlist_all itself, so clearing or appending to that list changes
        // what it shows once notified.
        this.itemAdapter=new ForumLikedUserAdapter(context, userId, mlist_all);

    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        LinearLayout title_lay = (LinearLayout)findViewById(R.id.title_lay);
        title_lay.setBackgroundColor(0xFFFFFFFF);
        ImageView btn1 = (ImageView) this.findViewById( R.id.btn1_iv );
        btn1.setImageResource(R.drawable.icon_back);
        btn1.setVisibility( View.VISIBLE );

        TextView title =  (TextView) this.findViewById( R.id.title );
        title.setTextColor(0xFF29B8EE);
        title.setText( "喜欢过的用户" );
        title.setVisibility( View.VISIBLE );
        progressBar = (ProgressBar) findViewById( R.id.progressBar );

        noData = (TextView)findViewById(R.id.noData);
        listView = (YListView) findViewById( R.id.listview );
        listView.setPullLoadEnable(false, true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener( this );
        listView.setXListViewListener( this );
        listView.setAdapter( itemAdapter );
    }

    @Override
    protected void initData()
    {
        cpage = 1;
        getData();
    }

    private void getData()
    {
        if ( NetworkDetector.note_Intent( context ) == 0 )
        {
            return;
        }
        // Captured before the thread starts, so a later refresh or load-more that changes cpage
        // cannot alter which page this request reports.
        final int page = cpage;
        new Thread( () ->
        {
            try
            {
                // The rows and their page number travel with the message, so updateList on the UI
                // thread reads this request's result. Message 1 means rows arrived, 0 means an
                // empty page and 2 means the request failed.
                List<UserLiked> result = forumBusiness.getLikedUserFromHttp( userId, token, dataId, dataType, page );
                if ( result.size() > 0 )
                {
                    handler.obtainMessage( 1, page, 0, result ).sendToTarget();
                }
                else
                {
                    handler.obtainMessage( 0, page, 0, result ).sendToTarget();
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
                handler.obtainMessage( 2, page, 0 ).sendToTarget();
            }
            finally
            {
                try
                {
                    // The bar is hidden after every outcome, but only while the activity is alive,
                    // since the fetch may end after it has finished.
                    if ( !isFinishing() && !isDestroyed() )
                    {
                        runOnUiThread( () -> progressBar.setVisibility( View.GONE ) );
                    }
                }
                catch ( Exception e2 )
                {
                    e2.printStackTrace();
                }
            }
        } ).start();
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
        case R.id.btn1_iv:
        	finish();
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick( AdapterView<?> arg0, View arg1, int arg2, long arg3 )
    {
    }

    @Override
    public void onRefresh()
    {
        // Without a network the pull indicator is stopped here, because getData would return
        // without posting any message.
        if ( NetworkDetector.note_Intent( context ) == 0 )
        {
            listView.stopRefresh();
            Toast.makeText( context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT ).show();
        }
        else
        {
        	cpage =1;
            getData();
        }

    }

    @Override
    public void onLoadMore()
    {
        if ( NetworkDetector.note_Intent( context ) == 0 )
        {
            listView.stopLoadMore();
            Toast.makeText( context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT ).show();
        }
        else
        {
            // Raised before the request; if it fails, processHandlerMessage resets it to
            // loadedPage, so the next pull asks for the same page again.
            cpage++;
            getData();
        }
    }

    @Override
    public void processHandlerMessage( Message msg )
    {
        if ( msg.what == 0 || msg.what == 1 )
        {
            // A first page is always shown; a later page only when it follows the last one shown.
            if ( msg.arg1 > 1 && msg.arg1 != loadedPage + 1 )
            {
                // Example: with loadedPage 2, a page-3 result is accepted, but if a refresh has
                // since shown page 1, loadedPage is 1 and that late page 3 is dropped here.
                listView.stopLoadMore();
                return;
            }
            // Both counters move to the accepted page, so the cpage check in updateList sees this
            // message's page rather than the newest request.
            cpage = loadedPage = msg.arg1;
            mlist_page = (List<UserLiked>) msg.obj;
        }
        switch ( msg.what )
        {
        case 0:
            updateList();
            itemAdapter.notifyDataSetChanged();
            // An empty first page leaves mlist_all empty, so the list is swapped for the no-data
            // view; an empty later page keeps the rows already shown.
            if ( mlist_all.isEmpty() )
            {
                listView.setVisibility( View.GONE );
                noData.setVisibility( View.VISIBLE );
            }
            break;
        case 2:
            // Only the newest request rolls back: with loadedPage 2 and cpage 3, a failed page 3
            // sets cpage to 2, while a failure for an older page leaves cpage alone.
            if ( msg.arg1 == cpage )
            {
                cpage = loadedPage;
            }
            if ( msg.arg1 == 1 )
            {
                listView.stopRefresh();
            }
            else
            {
                listView.stopLoadMore();
            }
            break;
        case 1:
        	noData.setVisibility( View.GONE );
            listView.setVisibility( View.VISIBLE );
            updateList();
            break;
        default:
            break;
        }

    }

    private void updateList()
    {
        // A first page replaces all rows and records the refresh time; later pages are appended.
        if ( cpage == 1 )
        {
            mlist_all.clear();
            listView.setRefreshTime( FileSDcard.timeFormat( context ) );
            listView.stopRefresh();
        }
        else
        {
            listView.stopLoadMore();
        }
        // Fewer than 10 rows is taken as the last page and switches load-more off; 10 or more
        // turns it on so the next page can be pulled.
        if ( mlist_page.size() < 10 )
        {
            listView.setPullLoadEnable( false, true );
        }
        else
        {
            listView.setPullLoadEnable( true, true );
        }
        if ( mlist_page != null && mlist_page.size() > 0 )
        {
            mlist_all.addAll( mlist_page );
            itemAdapter.setMlist(mlist_all);
            itemAdapter.notifyDataSetChanged();
        }
        if ( mlist_all == null || mlist_all.size() == 0 )
        {
            noData.setVisibility( View.VISIBLE );
        }
        else
        {
            noData.setVisibility( View.INVISIBLE );
        }
    }
}
