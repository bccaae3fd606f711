/*
 * Hosts a two-page upload/download transfer screen and turns user actions into requests for
 * TransportUploadService and TransportDownloadService. The arguments Bundle given to newInstance
 * goes to both child pages and supplies the userId and featureName that must both be present
 * before a task is added. onAppendTaskClicked checks storage permissions, asking for them only
 * below Android Q, then doAppendTask picks the action from the current pager page. Page 0 opens a
 * document picker whose result is packed into an upload Bundle; any other page builds a target Uri
 * and starts a download. Tabs and pager stay in sync through one ViewPage2TabLayoutListener,
 * registered in onViewCreated and removed in onDestroyView.
 */
package com.solvezo.zhenlipai.common.transport.main;

import com.solvezo.zhenlipai.common.constant.NetworkConfig;
import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.solvezo.utils.permissionmgr.PermissionInfo;
import com.solvezo.utils.permissionmgr.PermissionManager;
import com.solvezo.zhenlipai.common.ViewPage2TabLayoutListener;
import com.solvezo.zhenlipai.common.adapters.TabTitleAdapter;
import com.solvezo.zhenlipai.common.entites.LoginUser;
import com.solvezo.zhenlipai.common.transport.R;
import com.solvezo.zhenlipai.common.transport.TransportDownloadService;
import com.solvezo.zhenlipai.common.transport.TransportUploadService;
import com.solvezo.zhenlipai.common.transport.download.DownloadFragment;
import com.solvezo.zhenlipai.common.transport.upload.UploadFragment;
import com.solvezo.zhenlipai.dimodule.LoginUserRepository;
import com.solvezo.zhenlipai.utils.ConverterUtils;

import java.io.File;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends Hilt_MainFragment {

    /**
     * Filled in by Hilt before the fragment is used; the upload path still checks it for null and
     * falls back to the "guess" user id.
     */
    @Inject
    LoginUserRepository mUserRepository;

    /**
     * The args Bundle is expected to carry "userId" and "featureName". They are read back when a
     * task is added, and the whole Bundle is copied into each upload request and passed to both
     * child pages.
     */
    public static MainFragment newInstance(Bundle args) {
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the launcher exists before the fragment starts. Only a
        // RESULT_OK from the permission screen goes on to add the task; any other result does
        // nothing.
        mDoAppendTaskPermissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result == null) return;
            if(result.getResultCode() == Activity.RESULT_OK) {
                // Reads the ids from the fragment's own arguments, not from the Bundle given to
                // onAppendTaskClicked, so both must have been set through newInstance.
                Bundle result_bundle = getArguments();
                if(result_bundle == null) return;
                String featureName = result_bundle.getString("featureName");
                String userId = result_bundle.getString("userId");
                if(featureName == null || userId == null) return;
                doAppendTask(featureName, userId);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the permission launcher registered in onCreate, before the fragment is torn
        // down.
        mDoAppendTaskPermissionLauncher.unregister();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.transport_main_fragment, container, false);
    }

    private TabLayout mTabLayout;
    private ViewPager2 mPager_v2;
    private ViewPage2TabLayoutListener mTabSwitcher;
    private MainViewModel mViewModel;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTabLayout = view.findViewById(R.id.transport_tabs);
        mPager_v2 = view.findViewById(R.id.transport_pages);
        // Handles the document picker result: it builds an upload Bundle from the fragment
        // arguments plus the picked Uri, the "multipart" method and a JSON "extra_json" string,
        // then starts the upload service.
        mFileChoiceLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if(result == null) return;
            if(result.getResultCode() == Activity.RESULT_OK) {
                Intent result_intent = result.getData();
                if (result_intent != null) {
                    // 上传
                    Uri target_uri = result_intent.getData();
                    Bundle transport_bundle = new Bundle();
                    // Copies every fragment argument (userId, featureName and so on) into the
                    // upload request before the upload-specific keys are added, so those keys
                    // overwrite any same-named argument.
                    transport_bundle.putAll(getArguments());
                    transport_bundle.putString("uri", target_uri.toString());
                    transport_bundle.putString("method", "multipart");
                    try {
                        JSONObject extra_json = new JSONObject();
                        // The server URL and headers are always set, even when the picked document
                        // cannot be read. Each header is a "Name=Value" string in a JSON array.
                        extra_json.put("url", NetworkConfig.url("http://transport-api.example/api/article/upload"));
                        JSONArray headers = new JSONArray();
                        headers.put("X-Token=YOUR_TOKEN");
                        headers.put("X-Uid=YOUR_UID");
                        extra_json.put("headers", headers);
                        DocumentFile source = DocumentFile.fromSingleUri(requireContext(), target_uri);
                        // If DocumentFile cannot wrap the Uri, the upload still starts but has no
                        // title, total, fileSize or fileKey.
                        if(source != null) {
                            String title = source.getName();
                            long filesize = source.length();
                            transport_bundle.putString("title", title);
                            transport_bundle.putLong("total", filesize);
                            extra_json.put("title", title);
                            extra_json.put("fileSize", filesize);
                            // Only a logged-in, non-guest user replaces the "guess" default with
                            // their user id.
                            String user_id = "guess";
                            StringBuilder sb = new StringBuilder();
                            sb.append("writen/android/");
                            if (mUserRepository != null) {
                                LoginUser user = mUserRepository.getLoginUser();
                                if (!user.isGuess())
                                    user_id = user.getUserId();
                            }
                            // fileKey is "writen/android/" + user id + "/" +
                            // ConverterUtils.dateTimeRandom(4) + "/" + file name; for user "42"
                            // and title "a.pdf" that gives "writen/android/42/<stamp>/a.pdf".
                            sb.append(user_id).append('/');
                            sb.append(ConverterUtils.dateTimeRandom(4));
                            sb.append('/').append(title);
                            extra_json.put("fileKey", sb.toString());
                        }
                        // Reached only if no JSONException was thrown above. On an exception the
                        // bundle has no "extra_json", but the upload below is still started.
                        transport_bundle.putString("extra_json", extra_json.toString());
                    } catch (JSONException ignored) {
                    }
                    TransportUploadService.startUpload(requireContext(), transport_bundle);
                }
            }
        });
        final Bundle arguments = getArguments();
        FloatingActionButton mainDebugFab = view.findViewById(R.id.transport_main_debug_fab);
        // The debug button in the layout is always hidden here; the null check covers layouts that
        // lack it.
        if(mainDebugFab != null) {
            mainDebugFab.setVisibility(View.GONE);
        }
        // Page order is fixed: position 0 is the upload list and every other position is the
        // download list. doAppendTask depends on this order.
        mPager_v2.setAdapter(new TabTitleAdapter(this) {

            @Override
            public Fragment createFragment(int position) {
                Fragment transportFragment;
                if (position == 0) {
                    transportFragment = UploadFragment.newInstance(arguments);
                } else {
                    transportFragment = DownloadFragment.newInstance(arguments);
                }
                return transportFragment;
            }

            @Override
            public int getItemCount() {
                return 2;
            }
        });
        // One listener serves both directions, reacting to tab taps and to page swipes, so it is
        // attached to the TabLayout and to the ViewPager2 below.
        mTabSwitcher = new ViewPage2TabLayoutListener(mTabLayout, mPager_v2);
        TabLayout.Tab upload = mTabLayout.newTab();
        upload.setText("上传");
        upload.setTag("uploads");
        TabLayout.Tab download = mTabLayout.newTab();
        download.setText("下载");
        download.setTag("downloads");
        // Tabs are added in the same order as the pager pages (upload first), so tab index and
        // page position match.
        mTabLayout.addTab(upload);
        mTabLayout.addTab(download);
        mTabLayout.addOnTabSelectedListener(mTabSwitcher);
        mPager_v2.registerOnPageChangeCallback(mTabSwitcher);
        // Scoped to this fragment, so the same MainViewModel instance survives configuration
        // changes of this fragment.
        mViewModel = new ViewModelProvider(this).get(MainViewModel.class);
    }

    /**
     * Both launchers are set up during creation (onCreate and onViewCreated) and used later from
     * user actions.
     */
    private ActivityResultLauncher<Intent> mDoAppendTaskPermissionLauncher;
    private ActivityResultLauncher<Intent> mFileChoiceLauncher;

    /**
     * Needs both "userId" and "featureName" in args; if either is missing, or args is null,
     * nothing happens and no permission is asked for.
     */
    private void onAppendTaskClicked(Bundle args, View v) {
        if(args != null) {
            String userId = args.getString("userId");
            String featureName = args.getString("featureName");
            if(featureName != null && userId != null) {
                // 检查权限
                PermissionInfo[] permissions = new PermissionInfo[]{
                        new PermissionInfo("android.permission.READ_EXTERNAL_STORAGE",
                                "读取文件", true, "读取文件权限", "上传文档需要允许“存储权限”"),
                        new PermissionInfo("android.permission.WRITE_EXTERNAL_STORAGE",
                                "访问文件", true, "保存文件权限", "下载文档需要允许“存储权限”")
                };
                // On Android 13 and later the broad read-storage permission is replaced by the
                // image and video media permissions; the write permission stays in both lists.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    permissions = new PermissionInfo[] {
                        new PermissionInfo(Manifest.permission.READ_MEDIA_IMAGES,
                                "读取文件", true, "读取文件权限", "上传文档需要允许“存储权限”"),
                        new PermissionInfo(Manifest.permission.READ_MEDIA_VIDEO,
                                "读取文件", true, "读取文件权限", "上传文档需要允许“存储权限”"),
                        new PermissionInfo("android.permission.WRITE_EXTERNAL_STORAGE",
                                "访问文件", true, "保存文件权限", "下载文档需要允许“存储权限”")
                        };
                }
                // Permissions are requested only below Android Q and only when some are still
                // missing. In every other case the task is added directly, and the launcher
                // callback adds it after a granted request.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
                        PermissionManager.needRequirePermissions(requireContext(), permissions)) {
                            //需要申请权限
                    PermissionManager.requirePermissions(mDoAppendTaskPermissionLauncher, requireActivity(), permissions);
                } else {
                    //不需要申请，直接操作
                    doAppendTask(featureName, userId);
                }
            }
        }
    }

    private void doAppendTask(String featureName, String userId) {
        // The visible page decides the action: position 0 opens the document picker for upload,
        // position 1 starts a download.
        if(mPager_v2.getCurrentItem() == 0) {
            // 上传
            openFileChooserForUpload();
        } else {
            // 下载
            requireDownloadTask(featureName, userId);
        }
    }

    @Override
    public void onDestroyView() {
        // If the view fields were never set, the resulting exception is swallowed so that
        // super.onDestroyView still runs. Nulling the fields drops the view references while the
        // fragment instance lives on.
        try {
            mTabLayout.removeOnTabSelectedListener(mTabSwitcher);
            mPager_v2.unregisterOnPageChangeCallback(mTabSwitcher);
            mTabSwitcher.release();
            mTabSwitcher = null;
            mPager_v2 = null;
            mTabLayout = null;
        } catch (Exception ignored) {
        }
        super.onDestroyView();
    }

    /**
     * Public entry point that shows the system document picker for one file; the result arrives in
     * mFileChoiceLauncher's callback in onViewCreated.
     */
    public void openFileChooserForUpload() {
        try {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            // Single selection only; the result handler reads just result_intent.getData().
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false);
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{
                    "text/plain",  // .txt
                    "application/pdf",  // .pdf
                    "application/msword"  // .doc
            });
            intent.setType("*/*");
            // If no activity can handle the intent, the exception is printed and caught here
            // rather than crashing the fragment.
            mFileChoiceLauncher.launch(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a download request for one fixed document URL: url, MIME type from the URL's
     * extension, a target Uri on the device, a title and the caller's ids, then hands it to
     * TransportDownloadService.
     */
    private void requireDownloadTask(String featureName, String userId) {
        final String file_download_url = NetworkConfig.url("http://transport-api.example/upload/20240814/QyBZe7ivIXrlyUCsGm2KVfjSlGtPHUxgSDiphhjp.pdf");
        Uri download_url = Uri.parse(file_download_url);
        String download_url_path = download_url.getPath();
        // The last path segment becomes the saved file name on the MediaStore branch; the full URL
        // path decides the subfolder.
        String fname = download_url.getLastPathSegment();
        Bundle transport_bundle = new Bundle();
        transport_bundle.putString("url", file_download_url);
        Context context = requireContext();
        String mime_type = ConverterUtils.getUrlExtMime(file_download_url);
        transport_bundle.putString("mime", mime_type);
        Uri target_file = null;
        // Above Q, that is API 30 and up, the file is created through MediaStore. Older
        // versions use the "transport" folder under the packageName + ".mylib.transport"
        // authority.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            // The URL path is nested under Documents/yiku_files/transport/: for a path "/a/b.pdf",
            // pf.getParent() is the ".../transport/a" folder and fname is "b.pdf".
            String p = Environment.DIRECTORY_DOCUMENTS + "/yiku_files/transport/";
            File pf = new File(p, download_url_path);
            target_file = ConverterUtils.createMediaFilesUri(context, pf.getParent(), fname, MediaStore.Files.FileColumns.MEDIA_TYPE_DOCUMENT, mime_type);
        } else {
            // The whole URL path is passed as the relative location inside the "transport" folder
            // of that provider authority.
            target_file = ConverterUtils.getFolderTargetUri(context, context.getPackageName()+".mylib.transport", "transport", download_url_path);
        }
        // If neither helper produced a target Uri, the user gets a short "could not start
        // download" toast and no download is requested.
        if(target_file == null) {
            Toast.makeText(context, "未能启动下载", Toast.LENGTH_SHORT).show();
            return;
        }
        transport_bundle.putString("uri", target_file.toString());
        // Fixed display title for the download entry, in place of the file name.
        transport_bundle.putString("title", "测试文档下载");
        transport_bundle.putString("featureName", featureName);
        transport_bundle.putString("userId", userId);
        TransportDownloadService.requestDownload(requireContext(), transport_bundle);
    }

    /**
     * Alternative download path through the system DownloadManager. It writes into the same
     * "transport" folder, this time with a null authority, and logs the queued id; any failure is
     * printed and ignored.
     */
    private void requireDownloadTaskWithDM() {
        try {
            Context context = requireContext();
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            if(dm != null) {
                String file_download_url = NetworkConfig.url("http://transport-api.example/upload/20240814/QyBZe7ivIXrlyUCsGm2KVfjSlGtPHUxgSDiphhjp.pdf");
                Uri download_url = Uri.parse(file_download_url);
                String download_url_path = download_url.getPath();
                DownloadManager.Request r = new DownloadManager.Request(download_url);
                Uri target = ConverterUtils.getFolderTargetUri(context, null, "transport", download_url_path);
                r.setDestinationUri(target);
                r.allowScanningByMediaScanner();
                // Shows the download in the system Downloads UI and keeps a notification visible
                // while running and after completion.
                r.setTitle("下载文件").setVisibleInDownloadsUi(true)
                        .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // enqueue returns the DownloadManager id of the request; it is only logged here
                // and not kept.
                long download_id = dm.enqueue(r);
                Log.d("Transport", "download "+file_download_url+" to files @ "+download_id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
