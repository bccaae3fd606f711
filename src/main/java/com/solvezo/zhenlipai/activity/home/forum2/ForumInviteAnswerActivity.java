/*
 * Lets the user pick contacts to invite to answer a forum essay, which arrives as the "essay"
 * Parcelable extra and is handed to the adapter. Contacts come from ContactBusiness's local
 * database. initData runs once with an empty key and again on every change to the search box, each
 * time replacing the adapter's list. A SideBar is linked to the list and to mDialogText, and
 * touching it hides the soft keyboard.
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.forum2.adapter.ForumInviteAnswerAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.ContactBusiness;
import com.solvezo.zhenlipai.business.businessImpl.ContactBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Contact;
import com.solvezo.zhenlipai.common.entites.Essay;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.widget.SideBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请问答
 *
 */
public class ForumInviteAnswerActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener
{

    private ContactBusiness contactBusiness;
    private Essay           essay;
    /**
     * Replaced by each initData call with the query result; the adapter starts out with this empty
     * list.
     */
    private List<Contact>   contacts = new ArrayList<Contact>();
    private ListView        listView;
    private SideBar         sideBar;
    private TextView        mDialogText;
    private TextView        isGone;

    private EditText        search;
    private ImageView       search_delete;

    private ForumInviteAnswerAdapter adapter;

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.forum_invite_answer_activity);
        getIntentData();
        initInstance();
        initWidget();
        initData("");
    }

    @Override
    protected void getIntentData()
    {
        super.getIntentData();
        essay = (Essay)getIntent().getParcelableExtra("essay");
    }

    @Override
    protected void initInstance()
    {
    	contactBusiness = ContactBusinessImpl.getInstance(context);
        adapter = new ForumInviteAnswerAdapter( context,essay,contacts );
    }

    @Override
    protected void initWidget()
    {
        ImageView btn1 = (ImageView) this.findViewById( R.id.btn1_iv );
        btn1.setVisibility( View.VISIBLE );
        btn1.setOnClickListener( this );

        TextView title = (TextView) this.findViewById( R.id.title );
        title.setVisibility( View.VISIBLE );
        title.setText( "邀请回答" );

        listView = (ListView)findViewById(R.id.listView);
        listView.setAdapter( adapter );

        mDialogText = (TextView) findViewById( R.id.mDialogText );
        sideBar = (SideBar) findViewById( R.id.sideBar );
        sideBar.setOnTouchListener( this );
        sideBar.setListView( listView );
        sideBar.setTextView( mDialogText );
        isGone = (TextView) findViewById( R.id.isGone );

        search = (EditText) findViewById( R.id.search );
        // search_delete is assigned just below, after this listener is registered; the watcher
        // runs only on a text change, by which point the field is set.
        search.addTextChangedListener( new TextWatcher()
        {
            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count )
            {
                // The trimmed text drives both the clear icon and the query, so a search of only
                // spaces is queried like the initial empty search.
                String keywords = (search.getText().toString().trim());
                if ( keywords.length() > 0 )
                {
                    search_delete.setVisibility( View.VISIBLE );
                }
                else
                {
                    search_delete.setVisibility( View.INVISIBLE );
                }
                initData( keywords );
            }

            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after )
            {
            }

            @Override
            public void afterTextChanged( Editable s )
            {
            }
        } );
        search_delete = (ImageView) findViewById( R.id.search_delete );
        
    }



    /**
     * Queries synchronously on the calling thread, here the UI thread, so each keystroke waits for
     * the database.
     */
    private void initData( final String key )
    {
        try
        {
        	// userId is turned into a String for the query; the third argument is 0 in every call
        	// here.
        	contacts = contactBusiness.getDBContact(userId+"",key,0);
            if(contacts !=null){
                isGone.setVisibility(View.GONE);
				adapter.setMlist(contacts);
		        adapter.notifyDataSetChanged();
		    }else{
		        isGone.setVisibility(View.VISIBLE);
		    }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
        case R.id.btn1_iv:
            finish();
            break;
        case R.id.search_delete:
            // Clearing the text fires the watcher, which hides the icon and reloads with an empty
            // key.
            search.setText( "" );
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onTouch( View v, MotionEvent event )
    {
        switch ( event.getAction() )
        {
        case MotionEvent.ACTION_DOWN:
            // The keyboard is closed only while some view holds focus in an attached window.
            if ( getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null )
            {
                SoftInputManage.close( context, search );
            }
            break;
        }
        // Returning false leaves the touch unconsumed, so SideBar's own handling still runs.
        return false;
    }
}
