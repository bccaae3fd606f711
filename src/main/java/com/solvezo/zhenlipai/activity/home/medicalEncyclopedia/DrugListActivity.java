/*
 * Lists, page by page, the instruction drugs linked to one common-name drug passed in the intent,
 * with pull to refresh and load more. getData captures a request id and a page number, then
 * fetches that page on a background thread. It posts what 1 with the list, -2 for a null or empty
 * result, or -1 for a failure or no network, and tags each message with the id in arg1.
 * processHandlerMessage drops any message that is not for the latest request, then either merges
 * the page through updateList or rolls back the page counter. Tapping a row opens the interaction
 * screen when instructionOrInterAction is 2 and otherwise routes to the instruction feature.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.MediEncycloLastDrugItemAdapter;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class DrugListActivity extends BaseActivity implements
		YListView.IXListViewListener {

	private final String TOAST_REFRESH = "刷新失败，请检查网络设置。";
	private final String TOAST_LOADMORE = "加载失败，请检查网络设置。";

	// view
	private TextView none, title;

	private ProgressBar loading_pb;
	private YListView listView;

	private MediEncycloLastDrugItemAdapter adapter;
	private MediEncycloBusiness ssb;

	/**
	 * The page currently shown or being requested; onLoadMore raises it before the request, and
	 * the failure paths lower it again.
	 */
	private int page = 1;

	/** Id of the latest request. Results of earlier requests are ignored. */
	private int requestId;

	private ArrayList<InstructionDrug> all_articles;
	private ArrayList<InstructionDrug> page_articles;

	private Handler handler = new WeakHandler(this);

	private ImageView back_iv;
	public static int position;

	private CommonNameDrug commonNameDrug;

	public DrugListActivity() {
		super();
		all_articles = new ArrayList<InstructionDrug>();
		page_articles = new ArrayList<InstructionDrug>();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mediency_druglist);

		getIntentData();
		initWidget();
		// initWidget must run before initInstance, which sets the adapter on the list found there;
		// initData also needs loading_pb and listView from initWidget.
		initInstance();
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	int instructionOrInterAction;

	@Override
	protected void getIntentData() {
		super.getIntentData();
		Bundle bundle = getIntent().getExtras();
		commonNameDrug = (CommonNameDrug) bundle.getSerializable("commonNameDrug");
		// Defaults to 0 when absent; only the value 2 changes where a tapped row leads.
		instructionOrInterAction = bundle.getInt("instructionOrInterAction", 0);
		Log.i("instructionOr", " instructionOrInterAction    "
				+ instructionOrInterAction);
	}

	@Override
	protected void initData() {
		super.initData();
		if (NetworkDetector.note_Intent(context) != 0) {// 可以取到数据
			page = 1;

			loading_pb.setVisibility(View.VISIBLE);
			getData();// 去网络上获取内容

		} else {
			Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
			listView.setVisibility(View.GONE);
			none.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected void initInstance() {
		super.initInstance();
		ssb = MediEncycloBusinessImpl.getInstance(context);

		adapter = new MediEncycloLastDrugItemAdapter(context, all_articles,commonNameDrug);
		listView.setAdapter(adapter);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		title = (TextView) findViewById(R.id.title);
		if (commonNameDrug!=null&&commonNameDrug.getCommonName()!= null) {
			title.setText(commonNameDrug.getCommonName() + "的相关药品列表");
		}
		title.setVisibility(View.VISIBLE);
		back_iv = (ImageView) findViewById(R.id.drug_list_back_iv);
		back_iv.setOnClickListener(v -> {
				finish();
		});

		none = (TextView) findViewById(R.id.none);
		listView = (YListView) findViewById(R.id.article_list);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener((parent, view, position, id) -> {
				if (all_articles != null && all_articles.size() != 0) {
					// Only the lambda parameter changes here, since it shadows the static position
					// field. Row position 0 becomes -1 and is ignored, and position 1 maps to
					// all_articles index 0.
					position = position - 1;
					if (position < 0) {
						return;
					}
					InstructionDrug instructionDrug = all_articles.get(position);
					if (instructionOrInterAction == 2) {
						Intent intent = new Intent(context,
								MediEncycloInterActionActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("commonNameDrug", commonNameDrug);
						bundle.putSerializable("InstructionDrug", instructionDrug);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("commonNameDrug", commonNameDrug);
						bundle.putSerializable("InstructionDrug", instructionDrug);
						intent.putExtras(bundle);
						// Any value other than 2 routes through FeatureRouter to the instruction
						// component with the same two extras.
						FeatureRouter.getInstance().startFeatureComponent(
								context, "/mediEncyclo/instruction",
								intent.getExtras());
					}

				}
		});
		loading_pb = (ProgressBar) findViewById(R.id.loading_pb);
	}

	@Override
	public void onRefresh() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopRefresh();
			Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT).show();
		} else {
			page = 1;
			// A load-more still running is superseded; its result will be ignored.
			listView.stopLoadMore();
			loading_pb.setVisibility(View.VISIBLE);
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		if (NetworkDetector.note_Intent(context) == 0) {
			listView.stopLoadMore();
			Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT).show();
		} else {
			// Raised before the request so that a failed or empty load-more can undo it in
			// processHandlerMessage.
			page++;
			getData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	

	@Override
	@SuppressWarnings("unchecked")
	public void processHandlerMessage(Message msg) {
		// Example: a refresh starts request 5 while load-more request 4 is still running; when 4
		// returns, its arg1 of 4 no longer matches, so it is dropped and page and the list are
		// left to request 5.
		if (msg.arg1 != requestId) {
			return;
		}
		loading_pb.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:// 解析成功
			page_articles = (ArrayList<InstructionDrug>) msg.obj;
			// 更新列表
			updateList();
			break;
		case -1: {// 刷新
			if (page == 1) {
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				// 处理完成后，恢复顶部
				listView.stopRefresh();
				Toast.makeText(context, TOAST_REFRESH, Toast.LENGTH_SHORT)
						.show();

			} else {// 加载
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				// Undoes the increment from onLoadMore; for example, a failure on page 3 returns
				// page to 2, so the next load-more asks for page 3 again.
				page--;
				listView.stopLoadMore();
				Toast.makeText(context, TOAST_LOADMORE, Toast.LENGTH_SHORT)
						.show();
			}
		}
			break;
		case -2:
			// An empty first page hides the list and shows the empty view; an empty later page
			// rolls back the page and turns load more off.
			if (page == 1) {
				listView.setVisibility(View.GONE);
				none.setVisibility(View.VISIBLE);

			} else {// 加载
				listView.setVisibility(View.VISIBLE);
				none.setVisibility(View.GONE);
				page--;
				listView.stopLoadMore();
				listView.setPullLoadEnable(false, true);
			}
			break;
		}
	}

	private void updateList() {
		listView.setVisibility(View.VISIBLE);
		none.setVisibility(View.GONE);
		if (page == 1) {
			// A first page replaces the list and stamps the refresh time; later pages are
			// appended.
			all_articles.clear();
			listView.setRefreshTime(timeFormat());
			listView.stopRefresh();
		} else
			listView.stopLoadMore();

		// Fewer than 10 items is taken as the last page: 7 items turns load more off, while
		// exactly 10 keeps it on for another request.
		if (page_articles.size() < 10) {
			listView.setPullLoadEnable(false, true);
		} else {
			listView.setPullLoadEnable(true, true);
		}

		// addAll copies the element references, so the next getData can clear page_articles
		// without emptying all_articles.
		all_articles.addAll(page_articles);
		adapter.setMlist(all_articles);
		adapter.notifyDataSetChanged();
	}

	private String timeFormat() {
		// The pattern comes from the dataformat string resource, and the result is only used as
		// the list's refresh-time label.
		SimpleDateFormat format = new SimpleDateFormat(context.getResources()
				.getString(R.string.dataformat));
		Date d3 = new Date(System.currentTimeMillis());
		return format.format(d3);
	}

	private void getData() {
		// Both values are captured before the thread starts, so later changes to page or requestId
		// cannot change this request or its tag.
		final int reqId = ++requestId;
		final int reqPage = page;
		if (NetworkDetector.note_Intent(context) != 0) {
			if (page_articles != null) {
				page_articles.clear();
			} else {
				page_articles = new ArrayList<InstructionDrug>();
			}

			new Thread(() -> {
					try {
						ArrayList<InstructionDrug> result;
						// When the isTourist preference is 2, a fixed id and token literal replace
						// the signed-in userId and token.
						if(spu.loadIntPrefer("isTourist")==2){
							result = ssb.getInstructionDrugByCndIdFromHttp("1093",
									"TOURIST_TOKEN", commonNameDrug, reqPage);
						}else{
							result = ssb.getInstructionDrugByCndIdFromHttp(userId+"", token, commonNameDrug, reqPage);
						}
					
						if (result != null) {
	
							if (result.size() > 0) {
								handler.obtainMessage(1, reqId, 0, result).sendToTarget();
							} else {
								handler.obtainMessage(-2, reqId, 0).sendToTarget();
							}
						} else {
							handler.obtainMessage(-2, reqId, 0).sendToTarget();
						}
					} catch (Exception e) {
						handler.obtainMessage(-1, reqId, 0).sendToTarget();
						e.printStackTrace();
					}
			}).start();
		} else {
			// No connection is reported as -1, the same as an exception, so the failure toast and
			// the page rollback both apply.
			handler.obtainMessage(-1, reqId, 0).sendToTarget();
		}

	}

}
