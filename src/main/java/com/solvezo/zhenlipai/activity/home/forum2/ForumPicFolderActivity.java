/*
 * Entry screen for adding forum pictures: it offers taking a photo, picking several images with
 * the system picker, or opening one local album, and returns the choice to its caller through
 * setResult. Limits arrive as the amount_num, selected_num, cache_path and compress_size extras
 * and are passed on to PicSelectActivity for an album. The album list is filled only after the
 * permission result for request 2 is granted: a background thread runs tackImport.localAction and
 * posts message 1, and processHandlerMessage then attaches the adapter. A photo returns result
 * code 2 with "takephotos", a pick returns result code 3 with "selectedImgs".
 */
package com.solvezo.zhenlipai.activity.home.forum2;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solvezo.imagecapture.CaptureActivity;
import com.solvezo.library.utils.GlideUtils;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.common.PicSelectActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.PicFlolderAdapter;
import com.solvezo.zhenlipai.common.helper.PermissionDesDialogHelper;
import com.solvezo.zhenlipai.common.utils.common.ApplyPermissionDialog;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.TackImport;
import com.solvezo.zhenlipai.photopicker.utils.ImagePicker;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ForumPicFolderActivity extends BaseActivity implements View.OnClickListener
        , AdapterView.OnItemClickListener
{
    /**
     * Pictures the caller already holds; counted against amount_num.
     */
    private int    selected_num;
    /**
     * Maximum number of pictures, -1 when the caller gives none; values of 0 or less switch off
     * the limit checks in onClick.
     */
    private int    amount_num;
    private String cache_path;
    private int    compress_size;

    private PicFlolderAdapter adapter;
    private TackImport        tackImport;
    private ListView          pic_lv;

    public static final String _AMOUNT        = "amount_num";
    public static final String _SELECTED_NUM = "selected_num";
    public static final String _CACHE_PATH   = "cache_path";
    public static final String _COMPRESS_SIZE= "compress_size";

    private TextView          _return;
    private TextView          title;
    /**
     * The incoming intent, reused as the result intent, so results carry the caller's extras plus
     * the added path keys.
     */
    private Intent            intent;
    private String            imgPath;
    private LinearLayout      photoLayout;
    private LinearLayout      albumLayout;

    private final ImagePicker imagePicker = new ImagePicker( this );
    Handler handler = new WeakHandler( this );

    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.forum_photo_folders );
        // initWidget runs before initInstance, so the adapter does not exist while the views are
        // set up; the list only gets it in processHandlerMessage.
        getIntentData();
        initWidget();
        initInstance();
    }

    @Override
    protected void getIntentData()
    {
        Intent i = getIntent();
        amount_num = i.getIntExtra( _AMOUNT, -1 );
        selected_num = i.getIntExtra( _SELECTED_NUM, 0 );
        cache_path = i.getStringExtra( _CACHE_PATH );
        // A missing or empty path falls back to a "cache"/"pic" disk cache directory from
        // FileSDcard.
        if ( cache_path == null || "".equals( cache_path ) )
        {
            cache_path = FileSDcard.getDiskCacheDir( context, "cache", "pic" ).getAbsolutePath();
        }
        // Defaults to 150 when the caller omits it; here it is only passed on to
        // PicSelectActivity.
        compress_size = i.getIntExtra( _COMPRESS_SIZE, 150 );
    }

    @Override
    protected void initInstance()
    {
        super.initInstance();
        adapter = new PicFlolderAdapter( context );
        tackImport = TackImport.getInstance( context );
        intent = getIntent();
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions,
            int[] grantResults )
    {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // The permission explanation dialog is closed whatever the result.
        PermissionDesDialogHelper.newInstance().dismissDialog();
        switch ( requestCode )
        {
        case 2:
            if ( PermissionManager.grantPermissions( grantResults ) )
            {
                // Album scanning runs off the UI thread; message 1 afterwards lets
                // processHandlerMessage attach the adapter on the UI side.
                new Thread( () -> {
                    tackImport.localAction();
                    handler.sendEmptyMessage( 1 );
                } ).start();
            }
            else
            {
                new ApplyPermissionDialog( context, requestCode ).show();
            }
            break;
        case 3:
            // The camera permission is read back directly instead of from grantResults; if it is
            // still denied, a dialog for request 3 is shown.
            if ( ContextCompat.checkSelfPermission( context,
                    Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED )
            {
                new ApplyPermissionDialog( context, requestCode ).show();
            }
            break;
        }
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        pic_lv = (ListView) findViewById( R.id.photoFolder );
        pic_lv.setOnItemClickListener( this );

        _return = (TextView)findViewById(R.id.btn1_tv);
        _return.setVisibility(View.VISIBLE);
        _return.setOnClickListener( this );

        title = (TextView) findViewById( R.id.title );
        title.setVisibility( View.VISIBLE );
        title.setText( "照片" );

        photoLayout = (LinearLayout)findViewById(R.id.photoLayout);
        photoLayout.setOnClickListener(this);
        albumLayout = (LinearLayout)findViewById(R.id.albumLayout);
        albumLayout.setOnClickListener(this);
    }

    @Override
    public void onClick( View v )
    {
        switch ( v.getId() )
        {
        case R.id.btn1_tv:
            finish();
            break;
        case R.id.photoLayout:
                // The captured photo comes back under request code 66, which onActivityResult
                // handles.
                CaptureActivity.startTakePhoto(this, 3, 66);
            break;
        case R.id.albumLayout:
            {
                // Example: with amount_num 9 and selected_num 9 the toast appears and no picker
                // opens.
                if (amount_num > 0 && selected_num >= amount_num) {
                    Toast.makeText(context, "最多只能选择" + amount_num + "张照片", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The picker may choose up to the remaining slots, e.g. 9 - 4 = 5; without a
                // limit, amount_num is passed unchanged.
                imagePicker.pickMultiple(amount_num > 0 ? amount_num - selected_num : amount_num, imageUris -> {
                    if (imageUris.isEmpty()) return;
                    // Picked URIs are copied to cache files so the caller receives plain file
                    // paths.
                    List<File> files = ImagePicker.copyUrisToCacheFiles(context, imageUris);
                    ArrayList<String> paths = new ArrayList<>();
                    for (File f : files) paths.add(f.getAbsolutePath());
                    intent.putStringArrayListExtra("selectedImgs", paths);
                    setResult(3, intent);
                    finish();
                });
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick( AdapterView<?> arg0, View arg1, int position, long arg3 )
    {
        Intent intent = new Intent( context, PicSelectActivity.class );
        // The clicked row's position indexes tackImport.getAlbums() to choose the album passed on.
        intent.putExtra( "album", tackImport.getAlbums().get( position ) );
        intent.putExtra( _AMOUNT, amount_num );
        intent.putExtra( _SELECTED_NUM, selected_num );
        intent.putExtra( _CACHE_PATH, cache_path );
        intent.putExtra( _COMPRESS_SIZE, compress_size );
        startActivityForResult( intent, 1 );
    }

    @Override
    public void processHandlerMessage( Message msg )
    {
        switch ( msg.what )
        {
        case 1:
            pic_lv.setAdapter( adapter );
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        GlideUtils.cleanCache( context );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(resultCode){
            case RESULT_OK:
                // Only an OK result for request 66 with data returns a path; other results leave
                // this screen open.
                if(requestCode == 66 && data!=null) {
                    Bundle extras = data.getExtras();
                    String path = data.getStringExtra("filepath");
                    // 兼容不同图片选择第三方只返回value为path的键值对的情况
                    if (path == null && data.hasExtra("imgcap.cap.result.path")) {
                        path = data.getStringExtra("imgcap.cap.result.path");
                    }
                    // path may still be null if neither key was present; it is forwarded as it is.
                    this.intent.putExtra("takephotos", path);
                    setResult(2,this.intent);
                    finish();
                }
                break;
        }
    }
}
