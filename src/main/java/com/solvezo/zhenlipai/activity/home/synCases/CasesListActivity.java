/*
 * Shows a user's medical cases (all of them, or one patient's when a patientId extra is given),
 * lets the user rename, relink, multi-select and delete them, and starts or stops uploads to the
 * cloud or a PC. Database and network work runs on plain background threads that report back to
 * the handler field by message code, and the handler updates widgets and the adapter on the main
 * thread. The static StringConstant.uploading value is shared with the upload helpers and decides
 * which buttons act, while the show flag and the adapter's checkMap hold selection-mode state.
 * onCreate builds widgets and helpers, and onResume reloads the list each time.
 */
package com.solvezo.zhenlipai.activity.home.synCases;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.createCases.CreateCaseActivity;
import com.solvezo.zhenlipai.activity.home.patient.PatientActivity;
import com.solvezo.zhenlipai.activity.home.quickCreate.QuickCreateActivity;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.CasesAdapter;
import com.solvezo.zhenlipai.business.CasesBusiness;
import com.solvezo.zhenlipai.business.PatientDbBusiness;
import com.solvezo.zhenlipai.business.UserBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CasesBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.PatientDbBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.constant.StringConstant;
import com.solvezo.zhenlipai.common.entites.Cases;
import com.solvezo.zhenlipai.common.entites.Files;
import com.solvezo.zhenlipai.common.entites.Patient;
import com.solvezo.zhenlipai.common.entites.UploadParam;
import com.solvezo.zhenlipai.common.entites.User;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.SoftInputManage;
import com.solvezo.zhenlipai.common.utils.common.UploadToCloud;
import com.solvezo.zhenlipai.common.utils.common.UploadToPC;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CasesListActivity extends BaseActivity implements
                                                   View.OnClickListener,
                                                   AdapterView.OnItemClickListener,
                                                   AdapterView.OnItemLongClickListener,
                                                   CompoundButton.OnCheckedChangeListener,
                                                   UploadToCloud.UploadToCloudListener,
                                                   UploadToPC.UploadToPCListener
{
    // Title
    private TextView     title;
    private ImageView    image;
    private TextView     return_;

    // Top
    private TextView     textCloud;
    private TextView     textPC;
    private RelativeLayout cloud;
    private RelativeLayout pc;
    private RelativeLayout        delete;

    // Middle
    private ListView      listView;
    private ProgressBar   progressBar;
    private CasesAdapter  adapter;
    /**
     * Progress-dialog texts for the four background jobs; each dialog is closed by the first
     * handler message that arrives, whatever its code.
     */
    private final String  CLOUD = "请求云端";
    private final String  PC = "请求PC端";
    private final String  DELETE = "正在删除";
    private final String  RECHRISTEN = "正在重命名";
    private DefineProgressDialog dialog_cloud;
    private DefineProgressDialog dialog_pc;
    private DefineProgressDialog dialog_delete;
    private DefineProgressDialog dialog_rechristen;

    // Bottom
    private Button        delete_cancel;
    private Button        delete_ok;
    private CheckBox      check;
    private LinearLayout  bottom;
    private LinearLayout  cases_create_bottom;
    /**
     * True while the list is in multi-select mode; only chechBoxDefault changes it, and the upload
     * buttons ignore clicks while it is set.
     */
    private boolean       show = false;
    private boolean       flag = true;

    // Data	
    private List<Cases>                     cases = new ArrayList<Cases>();
    /**
     * caseFiles maps a case's index in cases to that case's file list; the keys only match the
     * list delivered in the same message 8, since both are replaced together.
     */
    @SuppressLint("UseSparseArrays")
    private Map<Integer,List<Files>>        caseFiles = new HashMap<Integer,List<Files>>();
    /**
     * Null when the activity was started without a patientId extra; it both filters the case query
     * and picks which back button is shown.
     */
    private String                          patientId;
    /**
     * Built from the BaseActivity login fields in initInstance and passed to the upload helpers
     * and to the sync calls.
     */
    private User                            user;

    // Conn
    private CasesBusiness        cdbBusniess;
    private UserBusiness         userBusiness;
    private PatientDbBusiness    patientBusniess;
    
    // Upload
    private UploadToCloud        toCloud;
    private UploadToPC           toPC;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.caseslist);
        // Keeps the screen on for as long as this window is showing.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // getIntentData must run before initWidget, which reads patientId, and initWidget before
        // initInstance, which attaches the adapter to the list view found there.
        getIntentData();
        initWidget();
        initInstance();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onResume(this);
        // Reloads on every resume, so cases added or changed in the activities started from here
        // appear on return; the first load also runs here because onResume follows onCreate.
        initData();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initData()
    {
        super.initData();
        // load cases, files
        new Thread(new Runnable()
        {
            @Override
            public void run() {
                try {
                    // all cases
                    List<Cases> loaded = cdbBusniess.query(userId, patientId, -1);
                    Map<Integer,List<Files>> loadedFiles = new HashMap<Integer,List<Files>>();
                    ArrayList<Cases> pending = new ArrayList<Cases>();
                    // get files
                    for(int i=0;i<loaded.size();i++)
                    {
                        Cases bean = loaded.get(i);
                        List<Files> files = cdbBusniess.query(bean.getCaseId());
                        // Cases with no files are deleted from the database and dropped from the
                        // list; only cases that keep files can be queued for synchronization.
                        if(files.size()>0)
                        {
                            loadedFiles.put(i, files);
                            // synchronization files
                            if(bean.getSynchronization()==1)
                            {
                                // A flag of 1 is what the rename path writes after a failed sync,
                                // so these cases are retried when message 8 arrives.
                                pending.add(bean);
                            }
                        }
                        else
                        {
                            cdbBusniess.delete(bean.getCaseId());
                            loaded.remove(bean);
                            // Stepping i back keeps the loop on the element that slid into this
                            // slot and keeps map keys equal to final list positions; e.g. with [A
                            // without files, B with files], A is removed, i goes 0 to -1 to 0, and
                            // B's files are stored under key 0.
                            i--;
                        }
                    }
                    handler.obtainMessage(8, new Object[]{loaded, loadedFiles, pending}).sendToTarget();
                } catch (Exception e) {
                    // On an exception no message is sent, so the progress bar stays visible and
                    // the previous list remains.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    protected void initInstance()
    {
        super.initInstance();
        // The User carries the id, name and token inherited from BaseActivity for the upload
        // helpers and sync requests.
        user = new User();
        user.setUserID(userId);
        user.setUserName(userName);
        user.setUsertoken(token);
        // db
        cdbBusniess = CasesBusinessImpl.getInstance(context);
        userBusiness = UserBusinessImpl.getInstance(context);
        patientBusniess = PatientDbBusinessImpl.getInstance(context);
        // adapter
        adapter = new CasesAdapter(context, cases);
        listView.setAdapter(adapter);
        // upload
        toCloud = new UploadToCloud(context, user, cdbBusniess, userBusiness);
        // Both helpers report progress and completion through the listener methods below, which
        // only post handler messages.
        toCloud.setListener(this);
        toPC = new UploadToPC(user, cdbBusniess);
        toPC.setListener(this);
        // activity
        BaseActivity.addActivity(this);
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        // Title
        title = (TextView) findViewById(R.id.title);
        title.setText("病历采集");
        title.setVisibility(View.VISIBLE);
        // Return
        if(patientId==null)
        {
            image = (ImageView) findViewById(R.id.btn1_iv);
            image.setVisibility(View.VISIBLE);
        }
        else
        {
            return_ = (TextView) findViewById(R.id.btn1_tv);
            return_.setVisibility(View.VISIBLE);
        }
        // Cloud
        textCloud = (TextView) findViewById(R.id.textCloud);
        cloud = (RelativeLayout) findViewById(R.id.casesList_cloud);
        cloud.setOnClickListener(this);
        // PC
        textPC = (TextView) findViewById(R.id.textPC);
        pc = (RelativeLayout) findViewById(R.id.casesList_pc);
        pc.setOnClickListener(this);
        // Text && Bg
        if(StringConstant.uploading==1)
        {
            textCloud.setText(UploadToCloud.proValue+"%");
            textCloud.setTextColor(Color.RED);
            cloud.setBackgroundResource(R.drawable.cases_icon_bg);
        }
        else if(StringConstant.uploading==2)
        {
            textPC.setText(UploadToPC.proValue+"%");
            textPC.setTextColor(Color.RED);
            pc.setBackgroundResource(R.drawable.cases_icon_bg);
        }
        else
        {
            textCloud.setText("上传云端");
            textCloud.setTextColor(getResources().getColor(R.color.icon_text));
            cloud.setBackgroundColor(Color.WHITE);
            textPC.setText("上传PC端");
            textPC.setTextColor(getResources().getColor(R.color.icon_text));
            pc.setBackgroundColor(Color.WHITE);
        }
        // Delete
        delete = (RelativeLayout) findViewById(R.id.casesList_delete);
        delete.setOnClickListener(this);
        // Middle
        listView = (ListView) findViewById(R.id.cases);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Progress
        progressBar = (ProgressBar) findViewById(R.id.cases_progressBar);
        // Stays visible until message 8 hides it after a load completes.
        progressBar.setVisibility(View.VISIBLE);
        // Bottom
        delete_ok = (Button) findViewById(R.id.select_ok);
        delete_ok.setOnClickListener(this);
        delete_cancel = (Button) findViewById(R.id.select_cancel);
        delete_cancel.setOnClickListener(this);
        check = (CheckBox) findViewById(R.id.select_check);
        check.setOnClickListener(this);
        check.setOnCheckedChangeListener(this);
        bottom = (LinearLayout) findViewById(R.id.cases_bottom);
        // Create bottom
        cases_create_bottom = (LinearLayout) findViewById(R.id.cases_create_bottom);
        cases_create_bottom.setVisibility(View.VISIBLE);
        // 上传云端对话框
        dialog_cloud = new DefineProgressDialog(context);
        dialog_cloud.setMessage(CLOUD);
        // These dialogs cannot be cancelled by back or outside touches; only the handler's blanket
        // dismiss closes them.
        dialog_cloud.setCancelable(false);
        dialog_cloud.setCanceledOnTouchOutside(false);
        // 上传PC端对话框
        dialog_pc = new DefineProgressDialog(context);
        dialog_pc.setMessage(PC);
        dialog_pc.setCancelable(false);
        dialog_pc.setCanceledOnTouchOutside(false);
        // 修改病历名称对话框
        dialog_rechristen = new DefineProgressDialog(context);
        dialog_rechristen.setMessage(RECHRISTEN);
        dialog_rechristen.setCancelable(false);
        dialog_rechristen.setCanceledOnTouchOutside(false);
        // 删除病历对话框
        dialog_delete = new DefineProgressDialog(context);
        dialog_delete.setMessage(DELETE);
        dialog_delete.setCancelable(false);
        dialog_delete.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void getIntentData()
    {
        super.getIntentData();
        patientId = getIntent().getStringExtra("patientId");
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.btn1_iv:
        case R.id.btn1_tv:
            this.finish();
            break;
        case R.id.quickcreate:
            // Both create paths require an SD card; without one only a toast is shown.
            if(FileSDcard.isexistSDcard())
            {
                startActivity(new Intent(context, QuickCreateActivity.class));
            }
            else
            {
                Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.createCases:
            if(FileSDcard.isexistSDcard())
            {
                startActivity(new Intent(context, CreateCaseActivity.class));
            }
            else
            {
                Toast.makeText(context, "SD卡不可用", Toast.LENGTH_SHORT).show();
            }
            break;
        case R.id.description:
            startActivity(new Intent(context, CaseDescriptionActivity.class));
            break;
        case R.id.casesList_cloud:
            // A stored isTourist value of 2 sends the user to touristRegister instead of
            // uploading.
            if(spu.loadIntPrefer("isTourist")==2)
            {
                touristRegister(context);
            }
            else
            {
                // Starts a cloud upload only with cases listed, no upload running and selection
                // mode off; while a cloud upload runs the same button offers to stop it, and
                // during a PC upload it does nothing.
                if (cases.size() > 0 && StringConstant.uploading == 0 && !show)
                {
                    netWork(1);
                }
                else if(cases.size() > 0 && StringConstant.uploading == 1 && !show)
                {
                    dialog(1);
                }
            }
            break;
        case R.id.casesList_pc:
            if(spu.loadIntPrefer("isTourist")==2)
            {
                touristRegister(context);
            }
            else
            {
                // Same rules as the cloud button, with 2 marking a running PC upload.
                if (cases.size() > 0 && StringConstant.uploading == 0 && !show)
                {
                    netWork(2);
                }
                else if(cases.size() > 0 && StringConstant.uploading == 2 && !show)
                {
                    dialog(2);
                }
            }
            break;
        case R.id.casesList_delete:
            // Toggles selection mode, only with cases listed and no upload running; the
            // highlighted background set here is reset to white when chechBoxDefault(false) leaves
            // the mode.
            if (cases.size() > 0 && StringConstant.uploading == 0)
            {
                delete.setBackgroundResource(R.drawable.cases_icon_bg);
                if (!show)
                {
                    chechBoxDefault(true);
                }
                else
                {
                    chechBoxDefault(false);
                }
                adapter.notifyDataSetChanged();
            }
            break;
        case R.id.democase:
            startActivity(new Intent(context, DemoCaseActivity.class));
            break;
        case R.id.select_cancel:
            chechBoxDefault(false);
            adapter.notifyDataSetChanged();
            break;
        case R.id.select_ok:
            // Collects the cases whose row position is checked in the adapter's checkMap; the
            // confirmation text changes when every case is selected.
            final ArrayList<Cases> list = new ArrayList<Cases>();
            for(int i=0;i<cases.size();i++)
            {
                if(adapter.checkMap.get(i)) list.add(cases.get(i));
            }
            if(list.size()>0)
            {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage(list.size()==cases.size()?"您选中了所有的病历和文件，确定全部删除？":"确定删除选中病历？");
                alert.setPositiveButton("确定",new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        delete(list);
                    }
                });
                alert.setNegativeButton("取消",new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1)
                    {
                        // Cancelling the confirmation also leaves selection mode.
                        chechBoxDefault(false);
                        adapter.notifyDataSetChanged();
                        arg0.dismiss();
                    }
                });
                alert.create().show();
            }
            else
            {
                // With nothing checked the button just leaves selection mode.
                chechBoxDefault(false);
                adapter.notifyDataSetChanged();
            }
            break;
        case R.id.select_check:
            flag = true;
            if (flag)
            {
                // The select-all checkbox writes its new state into every position of checkMap,
                // e.g. checking it with 3 cases puts true under keys 0, 1 and 2.
                if (check.isChecked())
                {
                    for (int i = 0; i < cases.size(); i++)
                    {
                        adapter.checkMap.put(i, true);
                    }
                }
                else
                {
                    for (int i = 0; i < cases.size(); i++)
                    {
                        adapter.checkMap.put(i, false);
                    }
                }
                adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
    {
        // The row's ViewHolder supplies both the checkbox toggled in selection mode and the case
        // id text used to open the case outside it.
        CasesAdapter.ViewHolder holder = (CasesAdapter.ViewHolder) arg1.getTag();
        if (show)
        {
            holder.check.toggle();
            adapter.checkMap.put(arg2, holder.check.isChecked());
            // b ends true only if every position is checked, so the select-all box follows the
            // rows; e.g. with 3 cases and rows 0 and 1 checked, tapping row 2 sets it.
            boolean b = true;
            for (int i = 0; i < cases.size(); i++)
            {
                if (!adapter.checkMap.get(i))
                {
                    b = false;
                }
            }
            flag = false;
            check.setChecked(b);
            adapter.notifyDataSetChanged();
        }
        else
        {
            // Outside selection mode a tap opens the case's files, passing the id as the string
            // read from the row.
            Intent intent = new Intent(context, CaseFilesActivity.class);
            intent.putExtra("caseId", holder.id.getText().toString());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, final int arg2,long arg3)
    {
        // The position is captured when the menu opens; all three actions index cases with it.
        final int position = arg2;
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        String[] items = new String[] { "重命名", "关联患者", "删除"};
        dialog.setItems(items, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                switch (arg1)
                {
                case 0:
                    AlertDialog.Builder rechristen = new AlertDialog.Builder(context);
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View view = inflater.inflate(R.layout.schedule_text, null);
                    final EditText et = (EditText) view.findViewById(R.id.et);
                    et.setHint("请输入新的病历名称");
                    SoftInputManage.show(et,200);
                    rechristen.setView(view);
                    rechristen.setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface arg0,
                                int arg1)
                        {
                            final String oldName = cases.get(position).getName();
                            final String newName = et.getText().toString();
                            // An empty name or one equal to the current name does nothing beyond
                            // closing the dialog.
                            if(!"".equals(newName) && !oldName.equals(newName))
                            {
                                SoftInputManage.close(context, et);
                                dialog_rechristen.show();
                                new Thread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        try {
                                            // update cName
                                            Cases cBean = cases.get(position);
                                            cBean.setName(newName);
                                            cdbBusniess.updateCaseName(cBean.getCaseId(), newName);
                                            // synchronization
                                            Patient patient = patientBusniess.getPatientMessage(cBean.getPatientId());
                                            if(cBean.getUpload()==1)
                                            {
                                                UploadParam param = new UploadParam();
                                                param.setUser(user);
                                                param.setpBean(patient);
                                                param.setcBean(cBean);
                                                param.setfBean(new Files());
                                                // A null reply counts as failure (-1), and then the
                                                // case's synchronization flag is set to 1 so the
                                                // next initData queues it for retry in message 8.
                                                int status = cdbBusniess.synchronizationMessage(param) == null ? -1 : 0;
                                                if(status!=0)
                                                {
                                                    cdbBusniess.updateSynchronization(cBean.getCaseId(), 1);
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        finally
                                        {
                                            Message msg = new Message();
                                            Bundle bundle = new Bundle();
                                            bundle.putInt("position", position);
                                            bundle.putString("newName", newName);
                                            msg.setData(bundle);
                                            msg.what = 9;
                                            handler.sendMessage(msg);
                                        }
                                    }
                                }).start();
                            }
                        }
                    });
                    rechristen.setNegativeButton("取消", null);
                    rechristen.create().show();
                    break;
                case 1:
                    try
                    {
                        // The case is read again from the database so PatientActivity gets its
                        // current upload flag rather than the one held in the list.
                        Cases bean = cdbBusniess.queryCase(cases.get(position).getCaseId());
                        Intent intent = new Intent(context,PatientActivity.class);
                        intent.putExtra("caseId", cases.get(position).getCaseId());
                        intent.putExtra("upload", bean.getUpload());
                        context.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    // Deleting from this menu does nothing while any upload is marked as running.
                    if (StringConstant.uploading == 0)
                    {
                        AlertDialog.Builder delete = new AlertDialog.Builder(context);
                        delete.setMessage("删除这条病历？");
                        delete.setPositiveButton("确定", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface arg0,
                                    int arg1)
                            {
                                ArrayList<Cases> list = new ArrayList<Cases>();
                                list.add(cases.get(position));
                                delete(list);
                            }
                        });
                        delete.setNegativeButton("取消", null);
                        delete.create().show();
                    }
                    break;

                default:
                    break;
                }
            }
        });
        dialog.create().show();
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
    }

    /**
     * The upload listener callbacks only post handler codes, so the widget changes they trigger
     * happen on the handler's thread.
     */
    @Override
    public void setUploadCloudProgress()
    {
        handler.sendEmptyMessage(2);
    }

    @Override
    public void setUploadCloudDefault()
    {
        handler.sendEmptyMessage(3);
    }

    @Override
    public void setUploadPCProgress()
    {
        handler.sendEmptyMessage(5);
    }

    @Override
    public void setUploadPCDefault()
    {
        // A PC completion reported by the helper posts 6 with normal false, so the success count
        // is shown unchanged.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("normal", false);
        msg.setData(bundle);
        msg.what = 6;
        handler.sendMessage(msg);
    }

    /**
     * Created in a field initializer, so it runs on the main thread. Codes: -1 failure, 0 nothing
     * to upload, 1 to 3 cloud start, progress and finish, 4 to 6 the same for PC, 7 a case
     * deleted, 8 list loaded, 9 rename done.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            
            // All four progress dialogs are dismissed on every message, including progress codes,
            // so whichever job showed one has it closed by its first reply.
            dialog_cloud.dismiss();
            dialog_pc.dismiss();
            dialog_delete.dismiss();
            dialog_rechristen.dismiss();
            
            switch (msg.what)
            {
            case -1:// 请求失败
                Toast.makeText(context, "请求失败", Toast.LENGTH_SHORT).show();
                break;
            case 0:// 没有新病历
                Toast.makeText(context, "没有新病历需要上传", Toast.LENGTH_SHORT).show();
                break;
            case 1:// 开始上传
                cloud.setBackgroundResource(R.drawable.cases_icon_bg);
                // submit runs on the main thread once toCloud() has collected the files and, when
                // media need it, obtained a token.
                toCloud.submit();
                break;
            case 2:// 上传进度
                textCloud.setText(UploadToCloud.proValue + "%");
                textCloud.setTextColor(Color.RED);
                cloud.setBackgroundResource(R.drawable.cases_icon_bg);
                break;
            case 3:// 初始化
                // Resets the shared running marker so uploads and deletes are allowed again.
                StringConstant.uploading = 0;
                cloud.setBackgroundColor(Color.WHITE);
                textCloud.setText("上传云端");
                textCloud.setTextColor(getResources().getColor(R.color.icon_text));
                // Failures are the remainder of the static totals, e.g. sum 10 and success 7 give
                // 3 failed; both counters are then zeroed and the list reloaded.
                int failed1 = UploadToCloud.sum - UploadToCloud.success;
                Toast.makeText(context, "本次上传云端\n共计" + UploadToCloud.sum + "个文件："
                        + "成功 " + UploadToCloud.success + "，失败 " + failed1 + "。", Toast.LENGTH_LONG).show();
                UploadToCloud.sum = 0;
                UploadToCloud.success = 0;
                initData();
                break;
            case 4:// 开始上传
                pc.setBackgroundResource(R.drawable.cases_icon_bg);
                toPC.submit();
                break;
            case 5:// 上传进度
                textPC.setText(UploadToPC.proValue + "%");
                textPC.setTextColor(Color.RED);
                pc.setBackgroundResource(R.drawable.cases_icon_bg);
                break;
            case 6:// 初始化
                StringConstant.uploading = 0;
                pc.setBackgroundColor(Color.WHITE);
                textPC.setText("上传PC端");
                textPC.setTextColor(getResources().getColor(R.color.icon_text));
                // normal is true only when the user stopped the PC upload through dialog, and then
                // one is added to success; e.g. sum 5 and success 2 show 3 succeeded and 2 failed,
                // versus 2 and 3 for a helper-reported finish.
                if(msg.getData().getBoolean("normal"))
                {
                    int failed2 = UploadToPC.sum - (UploadToPC.success+1);
                    Toast.makeText(context, "本次上传PC端\n共计"+UploadToPC.sum+"个文件：成功 "+(UploadToPC.success+1)+"，失败 "+failed2+"。", Toast.LENGTH_LONG).show();
                }
                else
                {
                    int failed2 = UploadToPC.sum - UploadToPC.success;
                    Toast.makeText(context, "本次上传PC端\n共计"+UploadToPC.sum+"个文件：成功 "+UploadToPC.success+"，失败 "+failed2+"。", Toast.LENGTH_LONG).show();
                }
                // Unlike the cloud finish, the list is not reloaded here.
                UploadToPC.sum = 0;
                UploadToPC.success = 0;
                break;
            case 7:// 删除完毕
                // delete sends this once per deleted case, so the list reloads after each one and
                // the first message already closes the delete dialog.
                chechBoxDefault(false);
                initData();
                break;
            case 8:// 初始化Cases
                progressBar.setVisibility(View.GONE);
                Object[] data = (Object[]) msg.obj;
                // The loaded list and map replace the fields by reference and are pushed into the
                // adapter before the refresh.
                cases = (List<Cases>) data[0];
                caseFiles = (Map<Integer,List<Files>>) data[1];
                final ArrayList<Cases> pending = (ArrayList<Cases>) data[2];
                adapter.setCases(cases);
                adapter.setCaseFiles(caseFiles);
                adapter.notifyDataSetChanged();
                // 同步没同步的病历文件
                if(pending.size()>0 && NetworkDetector.note_Intent(context)!=0)
                {
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            try {
                                for (Cases case_ : pending)
                                {
                                    Patient patient = patientBusniess.getPatientMessage(case_.getPatientId());
                                    UploadParam param = new UploadParam();
                                    param.setUser(user);
                                    param.setpBean(patient);
                                    param.setcBean(case_);
                                    param.setfBean(new Files());
                                    int status = cdbBusniess.synchronizationMessage(param) == null ? -1 : 0;
                                    if(status==0)
                                    {
                                        cdbBusniess.updateSynchronization(case_.getCaseId(),0);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }).start();
                }
                break;
            case 9:// 重命名完毕
                int position = msg.getData().getInt("position");
                String newName = msg.getData().getString("newName");
                // The rename thread already set the name on this object; setting it again here and
                // refreshing makes the row show it.
                cases.get(position).setName(newName);
                adapter.notifyDataSetChanged();
                break;

            default:
                break;
            }
        }
    };
    
    /********  网络联通测试 *********/
    private void netWork(final int which_)
    {
        // NetworkDetector codes handled here: 1 Wi-Fi, 0 no connection, -1 a non-Wi-Fi connection.
        // Cloud uploads may run on mobile data after a confirmation, while PC uploads require
        // Wi-Fi.
        int i = NetworkDetector.note_Intent(context);
        switch (i)
        {
        case 1:// WIFI
            if(which_==1)toCloud();
            else toPC();
            break;
        case 0:// 未连接网络
            if(which_==1)
            {
                Toast.makeText(context, "请检查当前网络是否可用", Toast.LENGTH_SHORT).show();
            }
            else
            {
                Toast.makeText(context, "请检查wifi是否打开", Toast.LENGTH_SHORT).show();
            }
            break;
        case -1:// 正在使用的网络不是WIFI
            if(which_==1)
            {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setMessage("当前网络不是Wifi(将消耗手机流量)，继续上传？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        toCloud();
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
            else
            {
                Toast.makeText(context, "需要wifi环境", Toast.LENGTH_SHORT).show();
            }
            break;

        default:
            break;
        }
    }
    
    /**  正在上传提示  */
    private void dialog(final int which)
    {
        String message;
        if(which==1)
        {
            message = "正在上传云端，是否停止？";
        }
        else
        {
            message = "正在上传PC端，是否停止？";
        }
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setMessage(message);
        alert.setPositiveButton("确定",new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0,int arg1)
            {
                // Stopping the cloud upload clears UploadToCloud.flag, cancels and drops the
                // executor, and posts 3 just as a normal finish would; the other branch clears
                // UploadToPC.flag and posts 6 with normal true.
                if(which==1 && UploadToCloud.executor!=null)
                {
                    UploadToCloud.flag = false;
                    UploadToCloud.executor.cancel();
                    UploadToCloud.executor = null;
                    handler.sendEmptyMessage(3);
                }
                else
                {
                    UploadToPC.flag = false;
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("normal", true);
                    msg.setData(bundle);
                    msg.what = 6;
                    handler.sendMessage(msg);
                }
            }
        });
        alert.setNegativeButton("取消", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                arg0.dismiss();
            }
        });
        alert.create().show();
    }
    
    /**  上传云端  */
    private void toCloud()
    {
        dialog_cloud.show();
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // 准备数据
                String result1 = toCloud.getFiles(cases);
                if("no files".equals(result1))
                {
                    handler.sendEmptyMessage(0);
                }
                else if("have medias".equals(result1))
                {
                    int result2 = toCloud.getToken();
                    if(result2==1)
                    {
                        handler.sendEmptyMessage(1);
                    }
                    else
                    {
                        handler.sendEmptyMessage(-1);
                    }
                }
                else if("no medias".equals(result1))
                {
                    handler.sendEmptyMessage(1);
                }
                else
                {
                    handler.sendEmptyMessage(-1);
                }
            }
        });
        thread.start();
    }
    
    /**  上传PC端  */
    private void  toPC()
    {
        dialog_pc.show();
        Thread thread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                // The PC target URL must be obtained before files are collected; a failed URL step
                // or an unexpected getFiles result gives -1, no files gives 0, and success gives
                // 4, whose handler calls submit on the main thread.
                String result1 = toPC.getUrl();
                if("get url".equals(result1))
                {
                    String result2 = toPC.getFiles(cases);
                    if("no files".equals(result2))
                    {
                        handler.sendEmptyMessage(0);
                    }
                    else if("get files".equals(result2))
                    {
                        handler.sendEmptyMessage(4);
                    }
                    else
                    {
                        handler.sendEmptyMessage(-1);
                    }
                }
                else
                {
                    handler.sendEmptyMessage(-1);
                }
            }
        });
        thread.start();
    }
    
    /**  删除  */
    private void delete(final ArrayList<Cases> list)
    {
        dialog_delete.show();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try {
                    // Each case loses its database record and then its folder under the SD card
                    // path built from userId and the case id; an exception ends the loop, leaving
                    // the later cases in place.
                    for (Cases case_ : list)
                    {
                        cdbBusniess.delete(case_.getCaseId());
                        String path = FileSDcard.SDPATH+ StringConstant.CASE(userId+"", case_.getCaseId());
                        FileSDcard.DeleteFolder(path);
                        handler.sendEmptyMessage(7);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    
    /**  默认状态  */
    private void chechBoxDefault(boolean b)
    {
        // Enters (true) or leaves (false) selection mode: the adapter is told whether to show row
        // checkboxes, and the bottom bar swaps between the selection buttons and the create
        // buttons.
        show = b;
        adapter.setShow(b);
        if (b)
        {
            bottom.setVisibility(View.VISIBLE);
            cases_create_bottom.setVisibility(View.GONE);
        }
        else
        {
            // Leaving the mode unchecks select-all and restores the delete button's white
            // background; checkMap entries are not touched here.
            check.setChecked(false);
            bottom.setVisibility(View.GONE);
            cases_create_bottom.setVisibility(View.VISIBLE);
            delete.setBackgroundColor(Color.WHITE);
        }
    }
}
