/*
 * Runs the screen for creating a patient group or editing an existing one: renaming it, adding
 * members picked on another screen, removing members and deleting the group. A MyPatientGroup in
 * the intent selects edit mode. Without one the screen starts in create mode with groupId at -111.
 * Network calls run on plain background threads and write their results into fields such as
 * groupId, memberList_page, addPatStatus and delGroupStatus, and most post a UI update back
 * through runOnUiThread if the activity is still alive. In create mode nothing reaches the server
 * until save: insertGroup obtains an id, then addPatToGroup sends any chosen members. In edit mode
 * member changes are sent as they happen, and save only renames.
 */
package com.solvezo.zhenlipai.activity.chat.mypatients;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.chat.mypatients.adapter.MyPatientEditGroupMemberAdapter;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatient;
import com.solvezo.zhenlipai.activity.chat.mypatients.bean.MyPatientGroup;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.AddNewPatientActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.SelectedPatMemberActivity;
import com.solvezo.zhenlipai.activity.home.cases.newcases.utils.CasesConn;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.business.MyPatientBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MypatientBusinessImpl;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.DefineProgressDialog;
import com.solvezo.zhenlipai.common.utils.widget.MyGridView;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分组编辑、新建（编辑分组成员）
 */
public class ImMypatientEditGroupActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private TextView title_tv, groupName_tv, groupNum_tv, moremember_tv;
	private MyGridView gridView;
	private DefineProgressDialog progressDialog;
	
	/**
	 * groupId stays -111 until a group exists on the server. pmemberNum is the member count parsed
	 * at load, compared on leaving to detect a changed count. enterDetialPos is the grid index of
	 * the member opened in the detail screen.
	 */
	private int groupId = -111, pmemberNum, enterDetialPos;
	/**
	 * The name as loaded. Comparing it with the name view tells whether an unsaved rename is
	 * pending; it stays empty in create mode.
	 */
	private String pgroupName = "";
	
	private MyPatientGroup patientGroup;
	private MyPatientBusiness patientBusiness;

	/**
	 * cpage is the page sent with the member query and is reset to 1 before a reload. The two
	 * statuses hold -1 until a server call overwrites them, and they are written on worker
	 * threads.
	 */
	private int cpage = 1, addPatStatus = -1, delGroupStatus = -1;
	
	/**
	 * memberList_page receives the raw query result on the worker thread. memberList backs the
	 * adapter. groupmember mirrors the patient ids of memberList and is handed to the selection
	 * screen.
	 */
	private List<MyPatient> memberList_page = new ArrayList<>();
	private List<MyPatient> memberList = new ArrayList<>(); 
	private ArrayList<String> groupmember = new ArrayList<>();
	
	private boolean isEndLoad = false;
	
	private MyPatientEditGroupMemberAdapter memberAdapter;
	/**
	 * Given to the adapter; a message with what 1 carrying a MyPatient reaches
	 * processHandlerMessage as a member removal.
	 */
	Handler handler = new WeakHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_mypatient_editgroup_activity);
		
		// The order matters: intent data must be read before initInstance picks the adapter mode
		// from patientGroup, and the views must exist before initData writes into them.
		getIntentData();
		initInstance();
		initWidget();
		initData();
	}
	
	protected void getIntentData() {
		super.getIntentData();
		// Null means create mode.
		patientGroup = getIntent().getParcelableExtra("mypatientgroup");
	}

	protected void initInstance() {
		super.initInstance();
		
		patientBusiness = MypatientBusinessImpl.getInstance(context);
		
		if(patientGroup != null) {// 分组编辑
			// Group ids 0, -1 and -3 build the adapter with its last argument true. Every other
			// id, and create mode, pass false.
			if(patientGroup.getGroupId() == 0 || patientGroup.getGroupId() == -1 || patientGroup.getGroupId() == -3) {
				memberAdapter = new MyPatientEditGroupMemberAdapter(handler, context, memberList, true);
			} else {
				memberAdapter = new MyPatientEditGroupMemberAdapter(handler, context, memberList, false);
			}
		} else {// 新建分组
			memberAdapter = new MyPatientEditGroupMemberAdapter(handler, context, memberList, false);
		}
		
		// 加载数据动画
		progressDialog = new DefineProgressDialog(context);
		// The dialog can be dismissed with back but not by touching outside it.
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);
	}

	protected void initWidget() {
		super.initWidget();
		
		LinearLayout lay = (LinearLayout) findViewById(R.id.top_lay);
		lay.setBackgroundColor(Color.WHITE);
		
		ImageView backIv = (ImageView) findViewById(R.id.btn1_iv);
		backIv.setImageResource(R.drawable.gdl_blue_back);
		backIv.setVisibility(View.VISIBLE);
		
		title_tv = (TextView) findViewById(R.id.title);
		title_tv.setTextColor(Color.parseColor("#313131"));
		title_tv.setVisibility(View.VISIBLE);
		
		TextView	saveTv = (TextView) findViewById(R.id.btn2_tv);
		saveTv.setText("保存");
		saveTv.setTextColor(Color.parseColor("#2280ff"));
		saveTv.setVisibility(View.VISIBLE);
		
		groupName_tv = (TextView) findViewById(R.id.tv_groupname);
		groupName_tv.setOnClickListener(this);
		
		groupNum_tv = (TextView) findViewById(R.id.groupnum_tv);
		
		gridView = (MyGridView) findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		gridView.setAdapter(memberAdapter);
		
		// A touch-down anywhere on the grid clears the adapter flag set by the cell after the add
		// cell, and redraws. Returning false lets the item click still be delivered.
		gridView.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {
                if(memberAdapter.flag) {
                    memberAdapter.flag = false;
                    memberAdapter.notifyDataSetChanged();
                }
            }
            return false;
        });

		moremember_tv = (TextView) findViewById(R.id.moremember_tv);
		moremember_tv.setOnClickListener(this);
	}

	protected void initData() {
		super.initData();
		
		if(patientGroup != null) {// 分组编辑
			title_tv.setText("编辑分组");
			groupId = patientGroup.getGroupId();
			pgroupName = patientGroup.getGroupName();
			groupName_tv.setText(pgroupName);
			// The count comes from the group object, not from the loaded members, and is kept
			// current by later additions and removals.
			groupNum_tv.setText("分组成员（" + patientGroup.getGroupPatientNum() + "）");
			
			// If the count is not numeric, pmemberNum stays 0.
			try {
				pmemberNum = Integer.parseInt(patientGroup.getGroupPatientNum());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			
			// Only edit mode loads members; create mode starts with an empty grid.
			getMembrerData();
			
		} else {// 新建分组
			title_tv.setText("添加新分组");
			groupName_tv.setHint("编辑分组名称");
			groupNum_tv.setText("分组成员（0）");
		}
	}
	
	private void getMembrerData() {
		progressDialog.show();
		
		if (NetworkDetector.note_Intent(context) == 0) {
			Toast.makeText(context, "请检查网络链接！", Toast.LENGTH_SHORT).show();
		} else {
			new Thread(() -> {
                try {
                    // Queries the group's members for page cpage; the other arguments are fixed.
                    // If the call throws, memberList_page keeps its previous value and the finally
                    // block still posts the refresh.
                    memberList_page = CasesConn.getPatientCasesListFromHttp(context,
															  userId, token, String.valueOf(groupId), String.valueOf(cpage), String.valueOf(0), String.valueOf(0), "", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if(!isFinishing()  && !isDestroyed()){
                        runOnUiThread(() -> {
                            // Clearing first makes a reload replace the grid contents rather than
                            // append to them, and it keeps groupmember in step with memberList.
                            memberList.clear();
                            groupmember.clear();
                            progressDialog.dismiss();

                            if (memberList_page != null
                                    && memberList_page.size() > 0)
                                memberList.addAll(memberList_page);

                            if (memberList != null && memberList.size() > 0) {
                                for (MyPatient patient : memberList) {
                                    groupmember.add(patient.getPatientId());
                                }
                                memberAdapter.setList(memberList);
                                gridView.setAdapter(memberAdapter);
                            }

                            try {
                                // The link to the full member list shows only when members exist;
                                // with none, the adapter is reset so the grid redraws from the
                                // empty list.
                                if (memberList.size() > 0) {
                                    moremember_tv.setVisibility(View.VISIBLE);
                                } else {
                                    moremember_tv.setVisibility(View.GONE);
                                    memberAdapter.setList(memberList);
                                    gridView.setAdapter(memberAdapter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                    }
                }
            }).start();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only back is handled here, instead of the default key handling; other keys are left alone.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		// A changed name asks whether to save. Otherwise the screen closes and returns result 1
		// with the group only if its count now differs from the one loaded. For example, loaded as
		// "5" and then one member added gives "6" ≠ 5, so the group is returned. A non-numeric
		// count leaves pnum at -1 and returns nothing.
		if(!groupName_tv.getText().toString().equals(pgroupName)) {
			backFinish();
		} else {
			if (patientGroup != null) {
				int pnum = -1;
				try {
					pnum = Integer.parseInt(patientGroup.getGroupPatientNum());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
				if (pnum != -1 && (pmemberNum != pnum)) {
					Intent intent = new Intent();
					intent.putExtra("group", patientGroup);
					setResult(1, intent);
				}
			}
			finish();
		}
		return true;
	}
	
	private void backFinish() {
		// "是" sits in the negative slot and saves; "否" sits in the positive slot and leaves
		// without saving. In edit mode it still returns the group as held, which may carry an
		// updated member count.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("是否保存？");
		builder.setNegativeButton("是",
				(dialog, which) -> saveAction());
		builder.setPositiveButton("否",
				(dialog, which) -> {
                    if ("编辑分组".equals(title_tv.getText().toString())) {
                        Intent intent = new Intent();
                        intent.putExtra("group", patientGroup);
                        setResult(1, intent);
                    }
                    finish();
                });
		builder.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn2_tv:
				saveAction();
				break;
			case R.id.btn1_iv:
			// The back image follows the same path as the back key in onKeyDown.
			if(!groupName_tv.getText().toString().equals(pgroupName)) {
				backFinish();
			} else {
				if (patientGroup != null) {
					int pnum = -1;
					try {
						pnum = Integer
								.parseInt(patientGroup.getGroupPatientNum());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					if (pnum != -1 && (pmemberNum != pnum)) {
						Intent intent = new Intent();
						intent.putExtra("group", patientGroup);
						setResult(1, intent);
					}
				}
				finish();
			}
				break;
			case R.id.tv_groupname:
			
			// 编辑名称
			if(groupId > 0 || groupId == -111) {
			
			// Renaming is allowed only for positive ids and for create mode. The dialog's hint
			// shows the current name, and blank input keeps it. Only the view text changes here;
			// nothing is stored until saveAction.
			AlertDialog.Builder builder = new AlertDialog.Builder(
					ImMypatientEditGroupActivity.this);
			final EditText editText=new EditText(ImMypatientEditGroupActivity.this);
			editText.setHint(groupName_tv.getText().toString());
			editText.setHintTextColor(0xFFBBBBBB);
			builder.setTitle("分组名称")
					.setView(editText)
					.setPositiveButton("确定", (dialog, which) -> {
                        String pgName = editText.getText().toString().trim();
                        if(!TextUtils.isEmpty(pgName))
                            groupName_tv.setText(pgName);
                    }).setNegativeButton("取消", null).show();
			
			} else {
				Toast.makeText(context, "默认分组名称不能修改！",
						Toast.LENGTH_SHORT).show();
			}
				break;
			case R.id.moremember_tv:
			// Request code 3. The screen returns result 2 with "delnum" when members were removed
			// there, which onActivityResult applies.
			Intent intent = new Intent(context, ImMyGroupAllMemberActivity.class);
			intent.putExtra("mygroup", patientGroup);
			startActivityForResult(intent, 3);
				break;
			case R.id.tv_delete_group:
			// 删除分组
			if(groupId > 0 || groupId == -111) {	// 新建，默认分组不能删除
			
			// Positive ids and -111 pass the outer test, but -111 with no group means nothing was
			// created yet, so only a server-side group can be deleted. Any other id of zero or
			// below is refused.
			if(groupId != -111 && patientGroup != null) {
				AlertDialog.Builder builder2 = new AlertDialog.Builder(
						context);
				builder2.setMessage("删除分组");
				builder2.setNegativeButton("取消", null);
				builder2.setPositiveButton("确定", (dialog, which) -> deleteGroup());
				builder2.show();
			} else {
				Toast.makeText(context, "您还未创建分组！", Toast.LENGTH_SHORT).show();
			}
			
			} else {
				Toast.makeText(context, "默认分组不可删除！",
						Toast.LENGTH_SHORT).show();
			}
				break;
		}
	}
	
	private void saveAction() {
		String pgname = groupName_tv.getText().toString();
		
		// A groupId of 500 with no group repeats the content-rejection message instead of
		// submitting anything.
		if (groupId == 500 && patientGroup == null) {
			Toast.makeText(context,
					"您发布的内容中含有违规内容，请修改后提交",
					Toast.LENGTH_SHORT).show();
		} else {
			// insertGroup puts groupId back to -111 when the server rejects the name, so an edited
			// name is sent again as a new group.
			if(groupId == -111 && patientGroup == null) {	// 新建有组名才提交
				if(!pgname.equals("")) {
					
					// These four names are reserved, so creating a group under any of them is
					// refused locally.
					if(pgname.equals("全部") || pgname.equals("未分组") || pgname.equals("收藏") || pgname.equals("微信患者")) {
						Toast.makeText(context, "分组已存在，请重新编辑分组名称", Toast.LENGTH_SHORT).show();
						return;
					}
					
					// The dialog is dismissed by insertGroup's posted code, or by addPatToGroup
					// when members follow.
					progressDialog.show();
					insertGroup(pgname);
				} else
					Toast.makeText(context, "分组名称不能为空！", Toast.LENGTH_SHORT).show();
			} else {
				// Only one rename is refused: a group whose current name is not reserved taking a
				// reserved name. A built-in group saved under its own name passes. patientGroup is
				// never null here: a failed or rejected create resets groupId to -111, and a
				// successful create builds patientGroup.
				if(pgroupName != null && (pgname.equals("全部") || pgname.equals("未分组") || pgname.equals("收藏") || pgname.equals("微信患者"))
						&& !pgroupName.equals("全部") && !pgroupName.equals("未分组") && !pgroupName.equals("收藏") && !pgroupName.equals("微信患者")) {
					Toast.makeText(context, "分组已存在，请重新编辑分组名称", Toast.LENGTH_SHORT).show();
					return;
				}
				
				progressDialog.show();
				// editUpdateGroup contacts the server only if the name differs from the one
				// loaded.
				editUpdateGroup(pgname);	// 更新名称
			}
		}
	}
	
	private void deleteGroup() {
		// No progress dialog is shown. If the call throws, delGroupStatus keeps its earlier value
		// and the failure toast appears unless it was 0.
		new Thread(() -> {
            try {
                delGroupStatus = CasesConn.deleteGroupToHttp(String.valueOf(userId), token, groupId);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(!isFinishing() && !isDestroyed()){
                    runOnUiThread(() -> {
                        // Status 0 removes the group from the local database, then returns result
                        // 2 so the caller can drop it.
                        if(delGroupStatus == 0) {
                            try {
                                patientBusiness.deleteMypatientGroupFromDb(userId, groupId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            setResult(2);
                            finish();
                        } else {
                            Toast.makeText(context, "删除分组失败！", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
	}
	
	private void editUpdateGroup(final String gname) {
		if (!gname.equals(pgroupName)) {// 名称发生变化提交服务器
			// The new name is set on patientGroup before the request, so the object carries it
			// whatever the server answers.
			patientGroup.setGroupName(gname);
			new Thread(() -> {
                try {
                    // Returns 0 on success and 500 when the name is rejected for its content; any
                    // other value is treated as failure.
                    int csStatus = CasesConn.addorEditGroupToHttp(String.valueOf(userId), token,
                            gname, groupId);
                    if(!isFinishing() && !isDestroyed()){
                        runOnUiThread(() -> {
                            progressDialog.dismiss();

                            if (csStatus == 0) {
                                Toast.makeText(context, "分组编辑成功！", Toast.LENGTH_SHORT)
                                        .show();
                                // On success the stored count is replaced with the size of
                                // memberList before the local database row is updated and the
                                // group is returned with result 1.
                                patientGroup.setGroupPatientNum(String.valueOf(memberList.size()));
                                try {
                                    patientBusiness.updateMypatientGroupFromDb(patientGroup, userId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent();
                                intent.putExtra("group", patientGroup);
                                setResult(1, intent);
                                finish();
                            } else if(csStatus == 500) {
                                Toast.makeText(context,
                                        "您发布的内容中含有违规内容，请修改后提交",
                                        Toast.LENGTH_SHORT).show();
                            }else {
                                Toast.makeText(context, "分组编辑失败！", Toast.LENGTH_SHORT)
                                        .show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }).start();
		} else {	// 更新关闭页面
			// An unchanged name needs no server call or database write: the count is refreshed
			// from memberList and the group is returned with result 1.
			progressDialog.dismiss();
			Toast.makeText(context, "分组编辑成功！", Toast.LENGTH_SHORT).show();
			patientGroup.setGroupPatientNum(String.valueOf(memberList.size()));
			
			Intent intent = new Intent();
			intent.putExtra("group", patientGroup);
			setResult(1, intent);
			finish();
		}
	}
	
	private void insertGroup(final String gname) {
		new Thread(() -> {
            try {
                // The server's answer is written straight into groupId on the worker thread. It is
                // either the new group's id or a status code.
                groupId = CasesConn.addorEditGroupToHttp(String.valueOf(userId), token, gname, -111);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(!isFinishing() && !isDestroyed()){
                    runOnUiThread(() -> {
                        // 500 means the name was rejected. Resetting to -111 keeps the screen in
                        // create mode so the next save tries creation again.
                        if (groupId == 500) {
                            groupId = -111;
                            Toast.makeText(context,
                                    "您发布的内容中含有违规内容，请修改后提交",
                                    Toast.LENGTH_SHORT).show();
                            progressDialog.dismiss();
                        } else if(groupId > 0 && groupId != 500) {
                            // A positive id creates the local group object. For example, an answer
                            // of 42 gives a group with id 42, the typed name and a count equal to
                            // the members chosen so far, stored in the local database.
                            patientGroup = new MyPatientGroup();
                            patientGroup.setGroupId(groupId);
                            patientGroup.setGroupName(gname);

                            Toast.makeText(context, "分组创建成功！", Toast.LENGTH_SHORT).show();

                            try {
                                patientGroup.setGroupPatientNum(String.valueOf(memberList.size()));
                                patientBusiness.insertMypatientGroupToDb(patientGroup, userId);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Members chosen before creation are sent only now, because
                            // onActivityResult sends selections to the server only in edit mode.
                            if (memberList.size() > 0) {//产生分组并选择成员后
                                addPatToGroup(memberList);
                            } else {//产生分组后不选择成员
                                progressDialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra("newGroup", patientGroup);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            // Any other answer, including a thrown call that left groupId at -111,
                            // counts as failure and keeps create mode.
                            groupId = -111;
                            progressDialog.dismiss();
                            Toast.makeText(context, "分组创建失败！", Toast.LENGTH_SHORT)
                                    .show();
                        }
                    });
                }
            }
        }).start();
	}
	
	/**
	 * 成员分组移动
	 * @param addList 移动患者信息
	 */
	private void addPatToGroup(final List<MyPatient> addList) {
		// Builds one JSON object per patient. patgroup holds the patient's current group ids
		// except "-1", each followed by ";", and then this group's id. For example, ["7","9"] with
		// id 42 gives "7;9;42", and ["-1"] gives "42". All patients go in a single call.
		new Thread(() -> {
            try {
                JSONArray jsonArray = new JSONArray();
                for (MyPatient patData : addList) {
                    List<String> groupIdList = patData.getGroupIdList();
                    StringBuilder groupsBuilder = new StringBuilder();
                    // 原分组（除未分组外）加上当前分组
                    for (int i = 0; i < groupIdList.size(); i++) {
                        if(!groupIdList.get(i).equals(String.valueOf(-1))) {
                            groupsBuilder.append(groupIdList.get(i));
                            groupsBuilder.append(";");
                        }
                    }
                    groupsBuilder.append(groupId);
                    JSONObject patJson = new JSONObject();
                    //分组编号
                    patJson.put("patgroup", groupsBuilder.toString());
                    //患者编号
                    patJson.put("patguid", patData.getPatientGuid());
                    jsonArray.put(patJson);
                }
                addPatStatus = CasesConn.movePatGroupToHttp(userId, token,
                        jsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(!isFinishing()&& !isDestroyed()){
                    runOnUiThread(() -> {
                        progressDialog.dismiss();
                        // In edit mode the result is only logged or reported. In create mode,
                        // status 0 returns the new group with RESULT_OK, and a failure keeps the
                        // screen open.
                        if ("编辑分组".equals(title_tv.getText().toString())) {
                            if (addPatStatus == 0) {
                                Log.i("分组添加患者--编辑---", "分组添加患者成功");
                            } else {
                                Toast.makeText(context, "编辑---添加患者失败！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (addPatStatus == 0) {
                                Log.i("分组添加患者--添加---", "分组添加患者成功");
                                Intent intent = new Intent();
                                intent.putExtra("newGroup", patientGroup);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                Toast.makeText(context, "添加---添加患者失败！",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Reset so the next batch starts from the not-yet-answered value.
                        addPatStatus = -1;
                    });

                }
            }
        }).start();
	}

	@Override
	public void processHandlerMessage(Message msg) {
		// What 1 is a member removed through the adapter. A group already on the server is updated
		// there at once; in create mode the member was never sent.
		switch (msg.what) {
			case 1:
				MyPatient delpat = (MyPatient) msg
						.obj;
				if (groupId != -111) {
					moveDeletePat(delpat);
				}
				// Removing the id lets the patient be picked again on the selection screen.
				groupmember.remove(delpat.getPatientId());

				if (patientGroup != null) {
					// The count is parsed and decremented in place, so it needs a numeric count.
					// Create mode shows the size of memberList instead.
					patientGroup.setGroupPatientNum("" + (Integer.parseInt(patientGroup.getGroupPatientNum()) - 1));
					groupNum_tv.setText("分组成员（" + patientGroup.getGroupPatientNum() + "）");
				} else
					groupNum_tv.setText("分组成员（" + memberList.size() + "）");
				break;
		}
	}
	
	// 分组移动患者
	private void moveDeletePat(final MyPatient patientData) {
		// Works out the patient's groups after leaving this one. With more than one group, this
		// group's id is removed from the list returned by getGroupIdList and the rest are joined
		// with ";": for example, ["7","42"] leaving 42 gives "7". With only one group, the patient
		// goes to "-1". The status is stored, but nothing is posted back to the screen.
		new Thread(() -> {
            try {
                JSONArray jsonArray = new JSONArray();

                // 删除后分组编号处理，无其他分组时移入未分组
                StringBuilder groupsBuilder = new StringBuilder();
                List<String> groupIdList = patientData.getGroupIdList();
                if(groupIdList.size() > 1){
                    groupIdList.remove(String.valueOf(groupId));
                    for (int i=0;i<groupIdList.size();i++){
                        groupsBuilder.append(groupIdList.get(i));
                        if(i < groupIdList.size() - 1){
                            groupsBuilder.append(";");
                        }
                    }
                }else {
                    groupsBuilder.append(-1);
                }

                JSONObject patJson = new JSONObject();
                // 分组编号
                patJson.put("patgroup", groupsBuilder.toString());
                // 患者编号
                patJson.put("patguid", patientData.getPatientGuid());
                jsonArray.put(patJson);
                addPatStatus = CasesConn.movePatGroupToHttp(userId, token,
                        jsonArray.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions 0 to size-1 are members. Position size opens member selection with the current
		// ids under request code 1. Position size+1 sets the adapter flag that the grid's touch
		// listener later clears.
		if (position == memberList.size()) {			
			Intent intent2 = new Intent(context,
					SelectedPatMemberActivity.class);			
			intent2.putStringArrayListExtra("groupmember", groupmember);
			
			startActivityForResult(intent2, 1);			
		} else if (position == memberList.size() + 1) {
			
			memberAdapter.flag = true;
            memberAdapter.notifyDataSetChanged();
           		
		} else {
			// The position is kept so that result 2 from the detail screen can remove that member.
			enterDetialPos = position;
			Intent intent = new Intent(context, AddNewPatientActivity.class);
			intent.putExtra("mypatient", memberList.get(position));
			startActivityForResult(intent, 2);			
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			// Selected patients are appended, groupmember is rebuilt from the whole list, and the
			// count grows by the number picked. For example, "5" plus 2 picked gives "7". Only the
			// new picks are sent to the server, and only in edit mode.
			if (resultCode == RESULT_OK && data != null) {
				List<MyPatient> selectDataList = data.getParcelableArrayListExtra("selected_patients");
				if(selectDataList != null && selectDataList.size() > 0){
					memberList.addAll(selectDataList);
					
					memberAdapter.setList(memberList);
					gridView.setAdapter(memberAdapter);
					groupmember.clear();
					for (MyPatient mypdata : memberList) {
						groupmember.add(mypdata.getPatientId());
					}
					
					if(patientGroup != null){
						patientGroup.setGroupPatientNum(""
								+ (Integer.parseInt(patientGroup.getGroupPatientNum()) + selectDataList.size()));
						groupNum_tv
								.setText("分组成员（" + patientGroup.getGroupPatientNum() + "）");
					}else{
						groupNum_tv.setText("分组成员（" +  memberList.size() + "）");
					}

					// 移动成员至分组
					if ("编辑分组".equals(title_tv.getText().toString())) {
						progressDialog.show();
						addPatToGroup(selectDataList);
					}
				}
			}
			break;
		case 2:
			// Result 2 from the detail screen removes the member at the remembered index and
			// decrements the count. Nothing is sent to the server here.
			if (resultCode == 2) {				
				
				memberList.remove(enterDetialPos);
				memberAdapter.setList(memberList);
				gridView.setAdapter(memberAdapter);
				groupmember.clear();
				for (MyPatient mypdata : memberList) {
					groupmember.add(mypdata.getPatientId());
				}

				if(patientGroup != null){
					patientGroup.setGroupPatientNum(""
							+ (Integer.parseInt(patientGroup.getGroupPatientNum()) - 1));
					groupNum_tv
							.setText("分组成员（" + patientGroup.getGroupPatientNum() + "）");
				}else{
					groupNum_tv.setText("分组成员（" + memberList.size() + "）");
				}
			}
			break;
		case 3:
			// patientGroup is expected to be present here because the full-member link only shows
			// after a load, which only edit mode performs.
			if (resultCode == 2) {
				if(data != null){
					int delnum = data.getIntExtra("delnum", 0);
					// 修改显示成员
					try {
						int pnum = Integer.parseInt(patientGroup.getGroupPatientNum());
						// The count is lowered only if it stays at or above zero: 5 with delnum 2
						// gives "3", while delnum 7 leaves it unchanged.
						if(pnum >= delnum){
							patientGroup.setGroupPatientNum("" + (pnum - delnum));
							groupNum_tv.setText("分组成员（" + patientGroup.getGroupPatientNum() + "）");
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					// Reloads the first page so the grid matches what the member list screen left
					// behind.
					cpage = 1;
					getMembrerData();
					
				}
			}
			break;
		default:
			break;
		}
	}

}
