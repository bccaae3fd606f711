/*
 * Shows one drug's instruction document along with its ratings, interaction popups and a paged
 * list of comments, and lets the user collect, share, report errors and post or delete comments.
 * getIntentData reads the intent extras into fields, some of them static, and derives DATA_TYPE.
 * initInstance builds the adapters, and initWidget puts the instruction header above the comment
 * list. initData then starts two background threads that post result codes (0/1 for the
 * instruction, 11/-11 for comments) to the handler. processHandlerMessage fills the views on the
 * UI thread. Comment posting (code 2) and deletion (code 3) return through the same switch, so the
 * fields the threads write are read there.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.cmplianceTraining.CommentDialogFragment;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.MediEncycloErrorCommitActivity;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.UtilPopupWindow;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.adapter.FiveScoreAdapter;
import com.solvezo.zhenlipai.activity.home.medicalEncyclopedia.bean.ScoredataBean;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.adapter.OperationCommentAdapter;
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.InstructionSelctionAdapter;
import com.solvezo.zhenlipai.adapter.MediEncycloInterActionAdapter;
import com.solvezo.zhenlipai.adapter.MediencycloInstructionContentAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonComment;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstruction;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstructionItem;
import com.solvezo.zhenlipai.common.entites.MediEncycloInteraction;
import com.solvezo.zhenlipai.common.entites.Sharemsg;
import com.solvezo.zhenlipai.common.utils.common.FileSDcard;
import com.solvezo.zhenlipai.common.utils.common.NetworkDetector;
import com.solvezo.zhenlipai.common.utils.common.OperatorPopwindown;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.LockableHorizontalScrollView;
import com.solvezo.zhenlipai.common.utils.widget.YListView;
import com.solvezo.zhenlipai.dao.MeMyCollectionDao;
import com.solvezo.zhenlipai.dao.daoImpl.MeMyCollectionDaoImpl;
import com.solvezo.zhenlipai.events.CommentOperateEvent;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own listener for button clicks, pull-to-refresh and load-more on the comment list,
 * and item clicks and long clicks; onItemClick tells its two lists apart by view id.
 */
public class InstructionActivity extends BaseActivity implements View.OnClickListener, YListView.IXListViewListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private RelativeLayout back_lay;
    private MediEncycloBusiness mediEncycloBusiness;
    private MediEncycloInstruction instructions;
    /**
     * Set in handler case 1 from the first key-list item whose title equals "药品成分", and left null
     * if there is no such item; the interaction popups use title and content for their headings.
     */
    private String title;//数据类型
    private String content;//内容

    private int integral;

    private ListView addContent;
    /**
     * importData holds the key sections and commonData holds the extended sections. allcontentList
     * is key then common, as shown by contentAdapter. allselectionList is the same items with
     * three navigation rows placed in front.
     */
    private List<MediEncycloInstructionItem> importData = new ArrayList<MediEncycloInstructionItem>();
    private List<MediEncycloInstructionItem> allcontentList = new ArrayList<MediEncycloInstructionItem>();
    private List<MediEncycloInstructionItem> commonData = new ArrayList<MediEncycloInstructionItem>();
    private List<MediEncycloInstructionItem> allselectionList = new ArrayList<MediEncycloInstructionItem>();
    private List<Sharemsg> shareList = new ArrayList<>();
    private ImageView top_Interaction;

    private MediencycloInstructionContentAdapter contentAdapter;
    private InstructionSelctionAdapter selctionAdapter;
    private UtilPopupWindow popupWindow;
    private MediEncycloInterActionAdapter adapter;
    private ArrayList<MediEncycloInteraction> interactionList = new ArrayList<MediEncycloInteraction>();

    private ListView list_selection;

    private int screenWidth;
    private LinearLayout main_layout;
    private LockableHorizontalScrollView horizontalScrollView;
    private TextView commondrug_name, commondrug_englishname;
    private ImageView cover;

    /**
     * Static, so every instance of this activity shares these values, and they persist after it
     * closes. getIntentData writes a field only when the matching extra supplies it, so a field
     * not supplied keeps the last value written.
     */
    private static int commNameId;
    private static String instructionTitle;
    private static int drugType;
    private static int drugid;
    private static int identifyCode;
    private LinearLayout drugMore;

    /**
     * True while the side section list is scrolled into view; only showSections and hideSections
     * change it.
     */
    private boolean section;
    private ProgressBar progress;
    private TextView none;

    private RelativeLayout left, right;

    private RelativeLayout share_rl, save_rl, jiucuo_rl, dianping_rl;
    private ClipboardManager cm;
    private CommonNameDrug commonNameDrug;
    private InstructionDrug instructionDrug;
    private String plantUrl;//说明书药品的图片
    private MeMyCollectionDao meMyCollectionDao;
    private TextView save_tv;
    private RelativeLayout pingfen_rl;
    private TextView pingfenmore_tv;
    private ListView pingfen_listview;
    private FiveScoreAdapter adapter_pf;

    /**
     * Derived in getIntentData from drugType and identifyCode. It stays -1 when drugType is
     * outside 1–4 and is passed as the article type to every comment, rating and delete call.
     */
    private int DATA_TYPE = -1;//下载数据类型型的本地控制参数
    /**
     * 1-based comment page. Refresh and every reload reset it to 1, load-more adds one, and a
     * failed fetch of a later page takes it back.
     */
    private int page = 1;
    private ArticleComment articleComment;
    private LinearLayout conmment_title_ll;
    private TextView conmment_title_tv;
    /**
     * Total comment count reported by the server for the last page fetched; a successful delete
     * lowers it locally and never takes it below zero.
     */
    private int pingLunNum;
    /**
     * commentList_page is the last page returned; commentList_all accumulates all pages shown and
     * is the same list object the comment adapter was built with.
     */
    private List<CommonComment> commentList_page = new ArrayList<CommonComment>();
    private List<CommonComment> commentList_all = new ArrayList<CommonComment>();
    private YListView commonListview;
    private CommonBusinness commonBusinness;
    private OperationCommentAdapter commentsAdapter;
    /**
     * Result code of the latest delete: 0 success, 1 or 2 failure, 3 parent comment already
     * removed. It is written before message 3 is sent.
     */
    private int deleteStatus = -1;
    private String articleId;

    private CommentDialogFragment dialogFragment;
    private String editHintStr;
    /**
     * 0 means a new top-level comment; any other value is the id of the comment being replied to
     * and goes to CommentDialogFragment.
     */
    private int fatherId;

    /**
     * Background threads, the comment dialog listener and the score adapter post their result
     * codes here; processHandlerMessage handles those codes.
     */
    Handler handler = new WeakHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: getIntentData must run before initInstance, because the comment adapter
        // captures DATA_TYPE and articleId is built from drugid at construction time.
        setContentView(R.layout.activity_mediencyclo_instruction_new);
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getIntent().getExtras();
        commonNameDrug = (CommonNameDrug) bundle.getSerializable("commonNameDrug");
        instructionDrug = (InstructionDrug) bundle.getSerializable("InstructionDrug");
        // Fills the static fields from the common-name drug. commNameId and plantUrl come only
        // from this source.
        if (commonNameDrug != null) {
            instructionTitle = commonNameDrug.getCommonName();
            commNameId = commonNameDrug.getCommonNameId();
            drugid = commonNameDrug.getInstructionID();
            drugType = commonNameDrug.getDatatype();
            plantUrl = commonNameDrug.getPicurl();
            identifyCode = commonNameDrug.getCommonFlag();
        }
        // Runs after the common-name branch, so when both extras are present the instruction
        // drug's id, title, type and identifyCode win.
        if (instructionDrug != null) {
            drugid = instructionDrug.getDrugID();
            instructionTitle = instructionDrug.getProduceName();
            drugType = instructionDrug.getDataType();
            // identifyCode is 0 when the producing company is exactly the literal "通用说明书" and 1
            // otherwise.
            identifyCode = instructionDrug.getProduceCompany().equals("通用说明书") ? 0 : 1;
        }

        // Maps type and flag to an article type. For example, drugType 2 with identifyCode 1 gives
        // 16, drugType 3 gives 17 whatever the flag is, and drugType 7 leaves DATA_TYPE at -1.
        switch (drugType) {
            case 1:
                if (identifyCode == 0) DATA_TYPE = 13;
                else DATA_TYPE = 14;
                break;
            case 2:
                if (identifyCode == 0) DATA_TYPE = 15;
                else DATA_TYPE = 16;
                break;
            case 3:
                DATA_TYPE = 17;
                break;
            case 4:
                DATA_TYPE = 18;
                break;
            default:
                break;
        }
        fatherId = 0;
        Log.i("drugId", "drugId" + drugid);
        Log.i("commNameId", "commNameId" + commNameId);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        meMyCollectionDao = MeMyCollectionDaoImpl.getInstance(this);
        commonBusinness = CommonBusinnessImpl.getInstance();
        mediEncycloBusiness = MediEncycloBusinessImpl.getInstance(context);
        instructions = new MediEncycloInstruction();
        contentAdapter = new MediencycloInstructionContentAdapter(InstructionActivity.this, allcontentList);
        selctionAdapter = new InstructionSelctionAdapter(InstructionActivity.this, allselectionList);
        popupWindow = new UtilPopupWindow();
        // The adapter receives DATA_TYPE by value and commentList_all by reference. Later
        // additions and removals on that list therefore reach it, but a later change to DATA_TYPE
        // does not.
        commentsAdapter = new OperationCommentAdapter(0, handler, context, userId, token, DATA_TYPE, (ArrayList<CommonComment>) commentList_all, commonBusinness, false);
        cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // String form of the drug id, used as the article id for rating submission and comment
        // deletion.
        articleId = "" + drugid;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The header is inflated without a parent and added to the comment list, so instruction
        // content, ratings and the comment title scroll together with the comments. This header is
        // why click positions subtract getHeaderViewsCount.
        View header = LayoutInflater.from(context).inflate(R.layout.activity_mediencyclo_instruction_head, null);
        addContent = (ListView) header.findViewById(R.id.mediencyclo_instructions_addcontent);
        addContent.setAdapter(contentAdapter);

        pingfen_listview = (ListView) header.findViewById(R.id.pingfen_listview);
        pingfen_rl = (RelativeLayout) header.findViewById(R.id.pingfen_rl);
        pingfenmore_tv = (TextView) header.findViewById(R.id.pingfenmore_tv);
        pingfenmore_tv.setOnClickListener(this);
        conmment_title_ll = (LinearLayout) header.findViewById(R.id.conmment_title_ll);
        conmment_title_tv = (TextView) header.findViewById(R.id.conmment_title_tv);
        commonListview = findViewById(R.id.comment_ylv);

        commonListview.addHeaderView(header);
        commonListview.setXListViewListener(InstructionActivity.this);
        commonListview.setOnItemClickListener(this);
        commonListview.setOnItemLongClickListener(this);
        commonListview.setPullLoadEnable(true, false);
        commonListview.setAdapter(commentsAdapter);

        main_layout = (LinearLayout) findViewById(R.id.main_layout);
        back_lay = (RelativeLayout) findViewById(R.id.back_lay);
        back_lay.setOnClickListener(this);
        top_Interaction = (ImageView) findViewById(R.id.mediencyclo_instructions_top3);
        top_Interaction.setOnClickListener(this);

        // The interaction button is visible only for drug types 1 and 3; every other type hides
        // it.
        if (drugType == 1) {
            top_Interaction.setVisibility(View.VISIBLE);
        } else if (drugType == 2) {
            top_Interaction.setVisibility(View.GONE);
        } else if (drugType == 3) {
            top_Interaction.setVisibility(View.VISIBLE);
        } else {
            top_Interaction.setVisibility(View.GONE);
        }
        share_rl = (RelativeLayout) findViewById(R.id.share_rl);
        share_rl.setOnClickListener(this);
        save_rl = (RelativeLayout) findViewById(R.id.save_rl);
        save_rl.setOnClickListener(this);
        jiucuo_rl = (RelativeLayout) findViewById(R.id.jiucuo_rl);
        jiucuo_rl.setOnClickListener(this);
        dianping_rl = (RelativeLayout) findViewById(R.id.dianping_rl);
        dianping_rl.setOnClickListener(this);
        save_tv = (TextView) findViewById(R.id.save_tv);
        // Chooses the filled or outline save icon from the collection state; collectionAction
        // swaps the same two drawables later.
        boolean existCollection = isExistCollection();
        if (existCollection) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.mediency_save_s);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            save_tv.setCompoundDrawables(drawable, null, null, null);//画在左边
        } else {
            Drawable drawable = context.getResources().getDrawable(R.drawable.mediency_save);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
            save_tv.setCompoundDrawables(drawable, null, null, null);//画在左边
        }

        commondrug_name = (TextView) findViewById(R.id.mediencyclo_instructions_commondrugname);
        commondrug_englishname = (TextView) findViewById(R.id.mediencyclo_instructions_commondrug_englishname);
        // Shows the title from the extras at once. Handler case 1 replaces it with the server's
        // instruction title when that is non-empty.
        commondrug_name.setText(Html.fromHtml(instructionTitle));
        commondrug_englishname.setText("");
        drugMore = (LinearLayout) findViewById(R.id.mediencyclo_instructions_more);
        drugMore.setOnClickListener(this);
        list_selection = (ListView) findViewById(R.id.mediencyclo_instructon_more_listview);
        list_selection.setOnItemClickListener(this);

        list_selection.setAdapter(selctionAdapter);

        cover = (ImageView) findViewById(R.id.cover);
        cover.setOnClickListener(this);
        progress = (ProgressBar) findViewById(R.id.clinical_main_progress);
        none = (TextView) findViewById(R.id.clinical_main_none);
        none.setVisibility(View.GONE);
        // The spinner stays visible until handler case 0 (no data) or case 1 (data ready) hides
        // it.
        progress.setVisibility(View.VISIBLE);
        horizontalScrollView = (LockableHorizontalScrollView) findViewById(R.id.clinical_main_horizontalScrollView);
        left = (RelativeLayout) findViewById(R.id.instruction_main_left);
        right = (RelativeLayout) findViewById(R.id.instruction_main_right);

        // The right panel is 2/5 of the screen width and the left panel is full width, so the
        // horizontal scroll view holds more than one screen. On a 1080 px screen the right panel
        // is 432 px, which is exactly what showSections scrolls by.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;

        LinearLayout.LayoutParams lp_01 = (LinearLayout.LayoutParams) right.getLayoutParams();
        lp_01.width = screenWidth * 2 / 5;
        right.setLayoutParams(lp_01);

        LinearLayout.LayoutParams lp_02 = (LinearLayout.LayoutParams) left.getLayoutParams();
        lp_02.width = screenWidth;
        left.setLayoutParams(lp_02);

        LinearLayout.LayoutParams lp_03 = (LinearLayout.LayoutParams) horizontalScrollView.getLayoutParams();
        lp_03.width = screenWidth;

    }

    /**
     * Asks the business layer whether drugid is collected. Any exception counts as not collected,
     * so the outline icon shows and the next tap takes the collect path.
     */
    private boolean isExistCollection() {
        boolean exist;
        try {
            exist = mediEncycloBusiness.isExist(drugid);
        } catch (Exception e) {
            exist = false;
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * Starts the instruction load and the comment load in parallel. It runs again after an OK
     * result from the score or review screens and after a successful rating.
     */
    @Override
    protected void initData() {
        super.initData();
        getInstructions();
        getCommentsData();
    }

    /**
     * Runs the network calls off the UI thread and writes the result fields. Those fields are read
     * on the UI thread only after message 1 arrives.
     */
    private void getInstructions() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    // The interaction lookup depends on which extra was given. The instruction
                    // fetch uses the same arguments in both branches.
                    if (instructionDrug != null) {
                        interactionList = mediEncycloBusiness.getInteractionListByDrugIdFromHttp("" + userId, token, instructionDrug);
                        instructions = mediEncycloBusiness.getInstructionByCommonidIdFromHttp("" + userId, token, drugid, "" + drugType, identifyCode);
                    } else {
                        interactionList = mediEncycloBusiness.getInteractionListByCndIdFromHttp("" + userId, token, commonNameDrug);
                        instructions = mediEncycloBusiness.getInstructionByCommonidIdFromHttp("" + userId, token, drugid, "" + drugType, identifyCode);
                    }
                    // A null instruction or any exception sends message 0, which hides the spinner
                    // and shows the no-data text.
                    if (instructions != null) {
                        importData = instructions.getKeyList();
                        commonData = instructions.getCommonList();
                        shareList = instructions.getShareList();

                        // For drug type 3 with a non-empty picture URL, an item titled "图片" that
                        // carries the URL goes at the front of the extended sections. It therefore
                        // appears first among the common items in both the content and selection
                        // lists.
                        if (drugType == 3 && plantUrl != null && !plantUrl.equals(""))
                            commonData.add(0, setSelectionHeader("图片", plantUrl));
                        Log.e(getClass().getSimpleName(), "===========数据不为空");
                        handler.sendEmptyMessage(1);
                    } else {
                        Log.e(getClass().getSimpleName(), "===========数据为空");
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                    Log.i(getClass().getSimpleName(), "====获取说明书数据出错！！");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, final View view, int clickedPosition, long itemId) {
        switch (adapterView.getId()) {
            case R.id.comment_ylv:
                // Converts the list position to a comment index. With one header view, clicked
                // position 1 becomes comment 0, and the header itself gives -1, which the range
                // check skips.
                int position = clickedPosition - commonListview.getHeaderViewsCount();

                if (position >= 0 && position < commentList_all.size()) {
                    fatherId = commentList_all.get(position).getCommentid();
                    CommonComment commentBean = commentList_all.get(position);

                    // Tapping the user's own comment opens a new top-level comment with an empty
                    // hint. Tapping someone else's comment prepares a reply to that comment's id
                    // with a hint naming its author.
                    if (userId == commentBean.getUserId()) {
                        editHintStr = "";
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + commentList_all.get(position).getNickName() + ":";
                        fatherId = commentList_all.get(position).getCommentid();
                    }
                    toastDialogFragment();
                }
                break;
            case R.id.mediencyclo_instructon_more_listview:
                // Closes the side panel first, then switches content. Positions 0, 1 and 2 are the
                // three navigation rows added in handler case 1, and they show the full, key and
                // extended lists.
                hideSections();
                if (clickedPosition == 0) {
                    contentAdapter.setData(allcontentList);
                    contentAdapter.notifyDataSetChanged();
                } else if (clickedPosition == 1) {
                    contentAdapter.setData(importData);
                    contentAdapter.notifyDataSetChanged();
                } else if (clickedPosition == 2) {
                    contentAdapter.setData(commonData);
                    contentAdapter.notifyDataSetChanged();
                } else {
                    // Later positions show one section alone. With 4 key items, position 3 is
                    // allselectionList.get(3), the first key item.
                    List<MediEncycloInstructionItem> singleList = new ArrayList<MediEncycloInstructionItem>();
                    singleList.add(allselectionList.get(clickedPosition));
                    contentAdapter.setData(singleList);
                    contentAdapter.notifyDataSetChanged();
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_lay:
                finish();
                break;
            case R.id.pingfenmore_tv:
                // Opens the full score list only when there are more than three entries, which
                // matches when handler case 1 makes this link visible. Request code 3 leads to a
                // reload on OK.
                if (instructions != null && instructions.getScoredataList() != null && instructions.getScoredataList().size() > 3) {
                    Intent intent = new Intent(context, InstrctionDiseaseScoreActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("scoredataBeens", instructions.getScoredataList());
                    bundle.putInt("articleId", drugid);
                    bundle.putInt("articleType", DATA_TYPE);
                    bundle.putInt("identifyCode", identifyCode);
                    bundle.putInt("drugType", drugType);
                    intent.putExtras(bundle);
                    startActivityForResult(intent, 3);
                }
                break;
            case R.id.jiucuo_rl:
                // The report name comes from the instruction drug's product name and company when
                // that extra exists. Otherwise it uses the common-name drug's instruction title,
                // which handler case 1 copies in, or falls back to its common name; the company
                // extra is added only when non-null.
                String errorName = "";
                String commpany = "";
                if (instructionDrug != null) {
                    errorName = instructionDrug.getProduceName();
                    commpany = instructionDrug.getProduceCompany();
                } else {
                    String instructionTitle = commonNameDrug.getInstructionTitle();
                    if (instructionTitle == null) instructionTitle = commonNameDrug.getCommonName();
                    if (instructionTitle != null) errorName = instructionTitle;
                }
                Intent intent_complain = new Intent(context, MediEncycloErrorCommitActivity.class);
                intent_complain.putExtra("errorName", errorName);
                if (commpany != null) intent_complain.putExtra("commpany", commpany);
                startActivity(intent_complain);

                break;
            case R.id.mediencyclo_instructions_top3:
                // Both popups are sized to 2/3 of the display height. The second popup's view is
                // inflated here and captured so that tapping an interaction can reuse it.
                int height = getWindowManager().getDefaultDisplay().getHeight();
                final RelativeLayout contentView1 = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_instruction_interaction1, null);
                final LinearLayout contentView2 = (LinearLayout) getLayoutInflater().inflate(R.layout.item_instruction_interaction2, null);
                popupWindow.setPopupWindowCallback(parentView -> setPopupWindowContent(parentView, height, contentView2));
                popupWindow.setPopupWindow(context, height * 2 / 3, contentView1, main_layout, 1);

                break;

            case R.id.share_rl:
                showShare(context);
                break;
            case R.id.save_rl:
                collectionAction();
                break;
            case R.id.dianping_rl://点评
                // Every branch opens the review screen with request code 3. The score list is
                // attached only when it is non-empty, and the title is empty when the instruction
                // failed to load.
                if (instructions != null) {
                    ArrayList<ScoredataBean> scoredatabeans = instructions.getScoredataList();
                    if (scoredatabeans != null && scoredatabeans.size() > 0) {
                        Intent intentPF = new Intent(context, PublishDianpingActivity.class);//发表点评
                        intentPF.putParcelableArrayListExtra("scoredataList", scoredatabeans);
                        intentPF.putExtra("instructionTitle", instructions.getInstructionTitle());
                        intentPF.putExtra("articleId", drugid + "");
                        intentPF.putExtra("articleType", DATA_TYPE);
                        startActivityForResult(intentPF, 3);
                        for (int i = 0; i < scoredatabeans.size(); i++) {
                            ScoredataBean scoredataBean = scoredatabeans.get(i);
                            Log.w("scoredataBean", "scoredataBean," + "getDiseaseName=" + scoredataBean.getDiseaseName() + ",getDiseaseID=" + scoredataBean.getDiseaseID() + ",getUserScore" + scoredataBean.getUserScore() + ",getDisScore" + scoredataBean.getDisScore());
                        }
                    } else {
                        Intent intentPF = new Intent(context, PublishDianpingActivity.class);
                        intentPF.putExtra("instructionTitle", instructions.getInstructionTitle());
                        intentPF.putExtra("articleId", drugid + "");
                        intentPF.putExtra("articleType", DATA_TYPE);
                        startActivityForResult(intentPF, 3);
                    }
                } else {
                    Intent intentPF = new Intent(context, PublishDianpingActivity.class);
                    intentPF.putExtra("instructionTitle", "");
                    intentPF.putExtra("articleId", drugid + "");
                    intentPF.putExtra("articleType", DATA_TYPE);
                    startActivityForResult(intentPF, 3);
                }

                break;

            case R.id.cover:
                // The cover and the "more" button both toggle the same side panel.
                if (!section) {
                    showSections();
                } else if (section) {
                    hideSections();
                }
                break;
            case R.id.mediencyclo_instructions_more:
                if (!section) {
                    showSections();
                } else if (section) {
                    hideSections();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the score screen and the review screen use request code
        // 3, so either one returning OK resets to comment page 1 and reloads everything.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            page = 1;
            initData();//重新刷新页面数据
        }
    }

    /**
     * Toggles collection. If the drug is already collected it is deleted locally and the outline
     * icon is shown. Otherwise a CommonNameDrug record is stored locally and sent to the server,
     * then the filled icon is shown. An exception skips the toast and the icon change for that
     * branch.
     */
    private void collectionAction() {
        if (isExistCollection()) {
            try {
                mediEncycloBusiness.deleteDrug(drugid);
                Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
                Drawable drawable = context.getResources().getDrawable(R.drawable.mediency_save);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                save_tv.setCompoundDrawables(drawable, null, null, null);//画在左边
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (instructionDrug != null) {
                    // Builds a new record for the instruction drug. Its flag follows the same
                    // company-literal rule as getIntentData, and its common-name id is taken from
                    // commonNameDrug.
                    CommonNameDrug nameDrug = new CommonNameDrug();
                    nameDrug.setInstructionID(instructionDrug.getDrugID());
                    nameDrug.setCommonName(instructionDrug.getProduceName());
                    nameDrug.setCommonNameId(commonNameDrug.getCommonNameId());
                    nameDrug.setDatatype(instructionDrug.getDataType());
                    boolean b = instructionDrug.getProduceCompany().equals("通用说明书");
                    if (b) nameDrug.setCommonFlag(0);
                    else nameDrug.setCommonFlag(1);
                    mediEncycloBusiness.collectionDrug(nameDrug);
                    doCollect(instructionDrug.getDrugID());
                } else if (commonNameDrug != null) {
                    // With only a common-name drug, the passed object itself is modified: its
                    // instruction id becomes its common-name id and its flag becomes 0, before it
                    // is stored and sent.
                    commonNameDrug.setInstructionID(commonNameDrug.getCommonNameId());
                    commonNameDrug.setCommonFlag(0);
                    mediEncycloBusiness.collectionDrug(commonNameDrug);
                    doCollect(commonNameDrug.getCommonNameId());
                }
                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                Drawable drawable = context.getResources().getDrawable(R.drawable.mediency_save_s);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//必须设置图片大小，否则不显示
                save_tv.setCompoundDrawables(drawable, null, null, null);//画在左边
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the collection to the server on its own thread with the shown fixed arguments; a
     * failure is only printed and does not undo the local record.
     */
    private void doCollect(final int drugid) {
        new Thread(() -> {
            try {
                meMyCollectionDao.insertMyCollectionToWeb(userId, token, drugid, 20, 0, context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Fills the first popup from interactionList, which getInstructions loaded. An empty list
     * shows only the no-data views.
     */
    private void setPopupWindowContent(View parentView, final int hegiht, final LinearLayout contentView2) {

        RelativeLayout nodata = (RelativeLayout) parentView.findViewById(R.id.rl_mediencyclo_interaction_noData);
        LinearLayout data = (LinearLayout) parentView.findViewById(R.id.data);
        TextView textView = (TextView) parentView.findViewById(R.id.tv_mediencyclo_interaction);
        TextView no = (TextView) parentView.findViewById(R.id.tv_mediencyclo_interaction_noData);
        ProgressBar progress = (ProgressBar) parentView.findViewById(R.id.mediencyclo_interaction_progressBar);
        ListView listview = (ListView) parentView.findViewById(R.id.instruction_listView);

        if (interactionList.size() > 0) {
            // The heading is built only for drug type 3, from the common name with tags removed,
            // or when a "药品成分" section was found, from its content; in other cases the heading
            // text is left as the layout has it.
            if (drugType == 3) {
                String text = "与“" + RmHtml(commonNameDrug.getCommonName()) + "”配伍作用的药品";
                textView.setText(text);
            } else if ("药品成分".equals(title)) {
                String text = "与“" + RmHtml(content) + "”相互作用的药品";
                textView.setText(text);
            }
            data.setVisibility(View.VISIBLE);
            nodata.setVisibility(View.GONE);
            no.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);

            adapter = new MediEncycloInterActionAdapter(context, interactionList);
            listview.setAdapter(adapter);

        } else {
            data.setVisibility(View.GONE);
            nodata.setVisibility(View.VISIBLE);
            progress.setVisibility(View.GONE);
            listview.setVisibility(View.GONE);
            no.setVisibility(View.VISIBLE);
        }
        // Tapping an interaction rebinds the shared popup's callback to that item before opening
        // the second popup. The detail view is then filled for the tapped entry.
        listview.setOnItemClickListener((parent, view, position, id) -> {
            final MediEncycloInteraction mediEncycloInteraction = interactionList.get(position);
            popupWindow.setPopupWindowCallback(parentView1 -> setPopupWindowContent2(parentView1, mediEncycloInteraction));
            popupWindow.setPopupWindow(context, hegiht * 2 / 3, contentView2, main_layout, 2);
        });
    }

    private void setPopupWindowContent2(View parentView,
                                        MediEncycloInteraction mediEncycloInteraction) {
        TextView des = (TextView) parentView.findViewById(R.id.tv_mediencyclo_interaction_02);
        TextView result = (TextView) parentView.findViewById(R.id.tv_mediencyclo_interaction_result_02);
        TextView des1 = (TextView) parentView.findViewById(R.id.tv_mediencyclo_interaction_01);
        TextView result1 = (TextView) parentView.findViewById(R.id.tv_mediencyclo_interaction_result_01);

        // Labels follow the same two cases as the first popup's heading. The result text is set
        // from the interaction's description in every case.
        if (mediEncycloInteraction != null) {
            if (drugType == 3) {
                des1.setText("配伍作用");
                result1.setText("配伍作用结果");
                des.setText(Html.fromHtml(commonNameDrug.getCommonName() + " VS " + mediEncycloInteraction.getElements()));
            } else if ("药品成分".equals(title)) {
                des1.setText("相互作用");
                result1.setText("相互作用结果");
                des.setText(Html.fromHtml(content + " VS " + mediEncycloInteraction.getElements()));
            }
            result.setText(Html.fromHtml(mediEncycloInteraction.getDescription()));
        }
    }

    /**
     * Makes the cover visible so a tap outside closes the panel, and scrolls by 2/5 of the screen
     * width, the right panel's width set in initWidget.
     */
    private void showSections() {
        cover.setVisibility(View.VISIBLE);
        horizontalScrollView.smoothScrollTo(screenWidth * 2 / 5, 0);
        section = true;
    }

    private void hideSections() {
        cover.setVisibility(View.GONE);
        horizontalScrollView.smoothScrollTo(0, 0);
        section = false;

    }

    /**
     * The class [.[^<]] is a union that matches any character except '<'. Each '<' followed by
     * such characters and then '>' is removed, so "<b>abc</b>" becomes "abc". Null or empty input
     * is returned unchanged.
     */
    public String RmHtml(String msg) {
        if (msg != null && !msg.equals("")) {
            return msg.replaceAll("<[.[^<]]*>", "");
        }
        return msg;

    }

    @Override
    public void processHandlerMessage(Message msg) {
        switch (msg.what) {
            case -11:
                //数据获取失败，显示无数据
                conmment_title_ll.setVisibility(View.GONE);
                conmment_title_tv.setText("暂无评论");
                break;
            case 11:
                //数据正常，填充数据进行布局
                pingLunNum = articleComment.getPingLunNum();

                try {
                    commentList_page = articleComment.getCommentList();
                    pingLunNum = articleComment.getPingLunNum();
                    if (pingLunNum > 0) {
                        conmment_title_ll.setVisibility(View.VISIBLE);
                        conmment_title_tv.setText(pingLunNum + "条评论");
                    } else {
                        conmment_title_ll.setVisibility(View.GONE);
                        conmment_title_tv.setText("暂无评论");
                    }
                    // Page 1 replaces the accumulated list and ends the pull-to-refresh. Later
                    // pages append and end load-more.
                    if (page == 1) {
                        commentList_all.clear();
                        commonListview.setRefreshTime(FileSDcard.timeFormat(context));
                        commonListview.stopRefresh();
                    } else {
                        commonListview.stopLoadMore();
                    }
                    // A page of fewer than five comments turns off further loading. For example, 3
                    // results on page 2 mean no page 3 is requested.
                    if (commentList_page.size() < 5) {
                        commonListview.setPullLoadEnable(false, true);
                    } else {
                        commonListview.setPullLoadEnable(true, true);
                    }
                    if (commentList_page != null && commentList_page.size() > 0) {
                        commentList_all.addAll(commentList_page);
                        commentsAdapter.setBeans((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                    }
                    if (commentList_all != null) {
                        commentList_all.size();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // fall through
            //提交评分
            case 200:
                // Message 11 is sent empty, so its obj is null when control falls through from
                // case 11, and no rating is sent. Only a what 200 message carrying a String sends
                // one, with empty comment text.
                String josnstr = (String) msg.obj;
                Log.w("josnstr", "josnstr = " + (josnstr != null ? josnstr : "null"));
                if (josnstr != null)
                    sendCommentAndPinfen("", josnstr);
                break;
            //显示无数据
            case 0:
                progress.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;
            //准备数据
            case 1:
                Log.i("ZZZZZZZZZZ", instructions.getEnDrugName() + "");
                Log.i("ZZZZZZZZZZ", instructions.getInstructionTitle() + "");
                // Copies the English name and instruction title into the common-name drug, where
                // the error report reads its title later.
                if (commonNameDrug != null) {
                    commonNameDrug.setEnglishName(instructions.getEnDrugName());
                    commonNameDrug.setInstructionTitle(instructions.getInstructionTitle());
                }
                // Stops at the first key section titled "药品成分"; the interaction popups use its
                // title and content.
                if (importData != null && importData.size() > 0) {
                    for (int i = 0; i < importData.size(); i++) {
                        if (importData.get(i).getTitle().equals("药品成分")) {
                            title = importData.get(i).getTitle();
                            content = importData.get(i).getContent();
                            break;
                        }
                    }
                }
                // Prefers the server's title. When that title is null, empty or the literal
                // "null", it keeps the static title from the extras.
                String instructionTitle = instructions.getInstructionTitle();
                if (instructionTitle == null || instructionTitle.equals("") || instructionTitle.equals("null")) {
                    if (InstructionActivity.instructionTitle != null)
                        commondrug_name.setText(Html.fromHtml(InstructionActivity.instructionTitle));
                } else {
                    commondrug_name.setText(Html.fromHtml(instructionTitle));
                }

                commondrug_englishname.setText(Html.fromHtml(instructions.getEnDrugName()));
                progress.setVisibility(View.GONE);
                none.setVisibility(View.GONE);
                allcontentList.clear();
                allcontentList.addAll(importData);
                allcontentList.addAll(commonData);
                contentAdapter.setData(allcontentList);
                contentAdapter.notifyDataSetChanged();

                // The three rows are inserted at index 0 in reverse order, so the final order is
                // 完整页, 重点页, 扩展页, then the key items, then the extended items. onItemClick depends
                // on this order.
                allselectionList.clear();
                allselectionList.addAll(importData);
                allselectionList.addAll(commonData);
                allselectionList.add(0, setSelectionHeader("扩展页", ""));
                allselectionList.add(0, setSelectionHeader("重点页", ""));
                allselectionList.add(0, setSelectionHeader("完整页", ""));
                selctionAdapter.setData(allselectionList);
                selctionAdapter.notifyDataSetChanged();

                //评分页
                ArrayList<ScoredataBean> scoredataBeens = instructions.getScoredataList();
                if (scoredataBeens != null && scoredataBeens.size() > 0) {
                    ArrayList<ScoredataBean> scoredataBeens_five = new ArrayList<>();
                    //取前三个
                    for (int i = 0; i < 3; i++) {
                        if (i < scoredataBeens.size()) {
                            scoredataBeens_five.add(scoredataBeens.get(i));
                        }
                    }
                    adapter_pf = new FiveScoreAdapter(context, scoredataBeens_five, handler, main_layout);
                    pingfen_listview.setAdapter(adapter_pf);
                    pingfen_rl.setVisibility(View.VISIBLE);

                    if (scoredataBeens.size() > 3) {
                        pingfenmore_tv.setVisibility(View.VISIBLE);
                    } else {
                        pingfenmore_tv.setVisibility(View.GONE);
                    }
                } else {
                    pingfen_rl.setVisibility(View.GONE);
                }
                break;

            //评论提交后处理
            case 2:
                // arg1 is the result the comment dialog listener passed. 0 reloads page 1 to show
                // the new comment, 1 and 2 report failure, 3 reports a duplicate, and 4 means the
                // parent was removed, which also reloads.
                switch (msg.arg1) {
                    case 0:
                        Toast.makeText(context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        page = 1;
                        getCommentsData();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(context, "评论提交失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3://评论重复
                        Toast.makeText(context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        break;
                    case 4://发表谈论时，原评论被删除
                        getCommentAfterDelOrPostError();
                        break;
                    default:
                        break;
                }
                break;
            //删除评论操作
            case 3:
                //删除新发评论，直接在客户端进行数据处理
                CommonComment bean = (CommonComment) msg.obj;
                // deleteStatus is written by the delete thread (or set to 0 by a local removal)
                // before this message is sent, so here it holds the result of that delete.
                if (deleteStatus == 0 && bean != null) {//删除成功
                    // Removes the comment only on success. For a local cancel the message is
                    // empty, so bean is null and the comment already removed by onEventMessage is
                    // not removed twice.
                    commentList_all.remove(bean);
                }

                switch (deleteStatus) {
                    case 0://删除成功
                        // Keeps the count at zero or above. When no comments are left, fatherId is
                        // reset so the next post is top-level.
                        if (pingLunNum > 0) pingLunNum = pingLunNum - 1;
                        conmment_title_tv.setText(pingLunNum + "条评论");
                        if (commentList_all.size() == 0) resetSendButton();
                        commentsAdapter.setBeans((ArrayList<CommonComment>) commentList_all);
                        commentsAdapter.notifyDataSetChanged();
                        break;
                    case 1://删除失败
                    case 2:
                        Toast.makeText(context, "删除评论失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3://原评论被删除
                        getCommentAfterDelOrPostError();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    //提交评分
    private void sendCommentAndPinfen(final String content, final String josnstr) {
        // Starts the request only when the network detector returns non-zero; otherwise only the
        // toast is shown.
        if (NetworkDetector.note_Intent(context) != 0) {
            new Thread(() -> {
                try {
                    // A result of 0 means success: page resets to 1 and the whole screen reloads.
                    // Any other result or an exception shows the failure toast. The UI is touched
                    // only while the activity is neither finishing nor destroyed.
                    int commentBusiness = CommonBusinnessImpl.getInstance().commentAndPingfenToHttp(articleId, content, userId, token, 0, DATA_TYPE, josnstr, 0, context);
                    if (commentBusiness == 0) {
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                Toast.makeText(context, "评分成功！", Toast.LENGTH_SHORT).show();
                                page = 1;
                                initData();//重新刷新页面数据
                            });
                        }
                    } else {
                        if (!isFinishing() && !isDestroyed()) {
                            runOnUiThread(() -> {
                                Toast.makeText(context, "评分失败！", Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!isFinishing() && !isDestroyed()) {
                        runOnUiThread(() -> {
                            Toast.makeText(context, "评分失败！", Toast.LENGTH_SHORT).show();
                        });
                    }
                }
            }).start();
        } else {
            Toast.makeText(InstructionActivity.this, "获取数据失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Fetches the current page on a background thread. A non-null result sends 11 and a null
     * result sends -11.
     */
    private void getCommentsData() {
        new Thread(() -> {
            try {
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, "" + drugid, DATA_TYPE, page);
                if (articleComment != null) {
                    handler.sendEmptyMessage(11);
                } else {
                    handler.sendEmptyMessage(-11);
                }
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    // On an exception during load-more, the page number goes back, so the next
                    // load-more asks for the same page again. Either way the matching spinner is
                    // stopped.
                    if (page > 1) {
                        page = page - 1;
                        commonListview.stopLoadMore();
                    } else {
                        commonListview.stopRefresh();
                    }
                });
            }
        }).start();
    }

    /**
     * Used when the parent comment no longer exists, after a post or a delete. It clears the reply
     * target and reloads from page 1.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(InstructionActivity.this, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();
        page = 1;
        getCommentsData();
    }

    /**
     * Builds a synthetic list item with the given title and content. For "图片" the content is also
     * placed as the only element of the urls array.
     */
    private MediEncycloInstructionItem setSelectionHeader(String title, String content) {
        MediEncycloInstructionItem item = new MediEncycloInstructionItem();
        if (title.equals("图片")) {
            String[] uris = new String[1];
            uris[0] = content;
            item.setUrls(uris);
        }
        item.setTitle(title);
        item.setContent(content);
        return item;
    }

    public void showShare(final Context context) {
        // Shares only when the instruction returned at least one share entry; the first entry
        // supplies the title, description and image. The link carries drugid, drugType and
        // identifyCode.
        if (shareList.size() > 0)
            if (shareList != null) {
                String sharetitle = shareList.get(0).getSharetitle();
                String sharedesc = shareList.get(0).getSharedesc();
                String shareUrl = "https://share.example/medicalknowledge?commonid=" + drugid + "&drugtype=" + drugType + "&msgtype=" + identifyCode;
                Bundle arguments = ShareUtil.createShareArguments(sharedesc, sharetitle, shareUrl, shareUrl, shareList.get(0).getShareimg(), "", "", "", "", "", false);
                arguments.putString("desribe", "");
                ShareUtil.shareTo(this, arguments, new ShareUtil.ShareCallback() {

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete(String platform, HashMap<String, Object> data) {
                        new Thread(() -> {
                            try {
                                // Reset before each completed share so that an earlier share's
                                // points are never shown again.
                                integral = 0;
                                // Points are requested only for the WechatMoments platform. For
                                // any other platform, integral stays 0.
                                if (platform != null)
                                    if (platform.equals("WechatMoments"))
                                        integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 3);

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // In finally, so the share report is sent whether or not the
                                // points request failed. The toast appears only when a positive
                                // number of points came back.
                                addExp();
                                if (!isFinishing() && !isDestroyed()) {
                                    runOnUiThread(() -> {
                                        if (integral > 0) {
                                            Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
    }

    /**
     * Sends the share report on its own thread, separate from the points request.
     */
    private void addExp() {
        new Thread(() -> {
            CommonConnectionImpl.shareUback(userId, token, context);
        }).start();
    }

    /**
     * Reads editHintStr and fatherId as the caller set them, so callers assign both first. The
     * dialog result comes back as message 2 with the result in arg1.
     */
    private void toastDialogFragment() {
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", "" + drugid);
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", DATA_TYPE);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        dialogFragment.setDialogLisener(result -> {
            Message handMsg = new Message();
            handMsg.arg1 = result;
            handMsg.what = 2;
            handler.sendMessage(handMsg);
        });
    }

    @SuppressWarnings("rawtypes")
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   int position, long id) {
        // Uses the same header offset as onItemClick. Returning true consumes the long press, so
        // the short-click handler does not also run.
        if (commentList_all != null && !commentList_all.isEmpty()) {
            int postion = position - commonListview.getHeaderViewsCount();
            if (postion >= 0 && postion < commentList_all.size()) {
                showPop(postion, commentList_all.get(postion));
            }
        }
        return true;
    }

    private void showPop(int postion, CommonComment bussBean) {
        OperatorPopwindown opera = new OperatorPopwindown(context);
        opera.setPostion(postion);
        // Passes 4 for the user's own comments and 3 for other users' comments. The position is
        // passed so that the event sent back can find the comment again in commentList_all.
        if (bussBean.getUserId() == userId) {
            opera.setListitem(4);
        } else {
            opera.setListitem(3);
        }
        opera.setType("23");
        opera.setId(bussBean.getCommentid() + "");//CommentID
        opera.setConInfo(bussBean.getCommentContent());//评论内容
        opera.setDefendantId(bussBean.getUserId() + "");//发表评论者的userID
        opera.setDefendantName(bussBean.getUserName());//发表评论者的名字

        opera.setPopupWindow();
    }

    /**
     * Handles actions chosen in the comment popup on the main thread. The event's position indexes
     * commentList_all.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(CommentOperateEvent eventInfo) {
        if (eventInfo != null) {
            int type = eventInfo.getType();
            int postion = eventInfo.getPostion();
            CommonComment bean = commentList_all.get(postion);
            switch (type) {
                case 1://删除或取消
                    // A comment id of 0 marks a comment not yet saved on the server. It is removed
                    // locally and counted as a successful delete through message 3, without a
                    // network call.
                    if (bean.getCommentid() == 0) {//取消
                        commentList_all.remove(bean);
                        commentsAdapter.notifyDataSetChanged();
                        deleteStatus = 0;
                        handler.sendEmptyMessage(3);
                    } else {//删除
                        if (NetworkDetector.note_Intent(context) != 0) {
                            deleteComment2Http(bean, userId, token, articleId, DATA_TYPE);
                        } else {
                            Toast.makeText(context, "请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                case 2://回复
                    // Same reply rules as tapping a comment: for your own comment a top-level
                    // post, otherwise a reply to that comment's id.
                    fatherId = bean.getCommentid();

                    if (userId == bean.getUserId()) {
                        editHintStr = "";
                        fatherId = 0;
                    } else {
                        editHintStr = "回复给" + bean.getNickName() + ":";
                        fatherId = bean.getCommentid();
                    }
                    toastDialogFragment();
                    break;

                case 3://复制
                    cm.setText(bean.getCommentContent());
                    Toast.makeText(context, "复制成功", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Stores the server's status in deleteStatus before sending message 3 with the comment, so
     * case 3 reads the matching status. An exception sets status 1, which shows the failure toast.
     */
    private void deleteComment2Http(final CommonComment bean, final int userID, final String token,
                                    final String articleID, final int dataType) {
        new Thread(() -> {
            try {
                deleteStatus = commonBusinness.deleteCommentFromHttp(userID, token, bean.getCommentid(), articleID, dataType);
                Message msg = new Message();
                msg.obj = bean;
                msg.what = 3;
                handler.sendMessage(msg);
            } catch (Exception e) {
                e.printStackTrace();
                deleteStatus = 1;
                handler.sendEmptyMessage(3);
            }
        }).start();
    }

    @Override
    public void onRefresh() {
        // Both pull actions need a non-zero network check. Without it they stop their spinner and
        // leave page unchanged.
        if (NetworkDetector.note_Intent(context) != 0) {
            page = 1;
            getCommentsData();
        } else {
            commonListview.stopRefresh();
            Toast.makeText(context, "刷新失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMore() {
        if (NetworkDetector.note_Intent(context) != 0) {
            page = page + 1;
            getCommentsData();
        } else {
            commonListview.stopLoadMore();
            Toast.makeText(context, "加载失败，请检查网络连接。", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers in onStart and unregisters in onDestroy. The isRegistered check stops a second
        // registration when onStart runs again after the activity returns from the background.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//注册
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//注销
        }
    }

    /**
     * Only clears the reply target, so the next comment posted is top-level.
     */
    private void resetSendButton() {
        fatherId = 0;
    }
}
