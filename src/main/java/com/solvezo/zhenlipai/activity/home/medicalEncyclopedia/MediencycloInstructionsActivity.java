/*
 * Shows a drug's instruction sheet fetched over the network, with a slide-out list for picking
 * which sections to show, popups for drug interactions, and actions to report errors, share,
 * bookmark and comment. onCreate runs getIntentData, initInstance, initWidget and initData in that
 * order: the intent fixes the drug id, the drug type and the flag that picks the comment and
 * bookmark type codes, and initWidget needs the adapters that initInstance builds. Background
 * threads report back through handler with a code that processHandlerMessage switches on: 0 means
 * the load failed, 1 means the sheet loaded, 2 is a comment dialog result and 11 is a comment
 * count. The lists filled in processHandlerMessage are the data that the section list, the content
 * list and the interaction popup read.
 */
package com.solvezo.zhenlipai.activity.home.medicalEncyclopedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.solvezo.zhenlipai.activity.init.BaseActivity;
import com.solvezo.zhenlipai.adapter.InstructionSelctionAdapter;
import com.solvezo.zhenlipai.adapter.MediEncycloInterActionAdapter;
import com.solvezo.zhenlipai.adapter.MediencycloInstructionContentAdapter;
import com.solvezo.zhenlipai.business.CommonBusinness;
import com.solvezo.zhenlipai.business.MediEncycloBusiness;
import com.solvezo.zhenlipai.business.MyCollectionBusiness;
import com.solvezo.zhenlipai.business.businessImpl.CommonBusinnessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MediEncycloBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MyCollectionBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.UserBusinessImpl;
import com.solvezo.zhenlipai.common.entites.ArticleComment;
import com.solvezo.zhenlipai.common.entites.CommonNameDrug;
import com.solvezo.zhenlipai.common.entites.InstructionDrug;
import com.solvezo.zhenlipai.common.entites.MediEncycloDrugTypeItem;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstruction;
import com.solvezo.zhenlipai.common.entites.MediEncycloInstructionItem;
import com.solvezo.zhenlipai.common.entites.MediEncycloInteraction;
import com.solvezo.zhenlipai.common.utils.connection.CommonConnectionImpl;
import com.solvezo.zhenlipai.common.utils.widget.LockableHorizontalScrollView;
import com.solvezo.zhenlipai.common.utils.widget.MyCommentEditMenu;
import com.solvezo.zhenlipai.utils.FeatureRouter;
import com.solvezo.zhenlipai.utils.ShareUtil;
import com.solvezo.zhenlipai.utils.WeakHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the toolbar buttons, the item-click listener for the section
 * list and the listener for the comment bar at the bottom of the screen.
 */
public class MediencycloInstructionsActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, MyCommentEditMenu.CommentEditMenuListener {

    /**
     * Each instance of this activity keeps its own values for loading, sharing and comments.
     */
    private int identifyCode; //是否是通用 taggle == 0 是 ，1不是
    /**
     * 1 to 4 select the branches in getIntentData and which toolbar buttons initWidget shows; any
     * other value leaves DATA_TYPE at -1 and collectionType at 0.
     */
    private int drugType;//药品类型
    private String instructionTitle;
    private int commNameId;
    private int drugid;
    private ImageView cancle;
    private RelativeLayout back_lay;
    private ImageView back;
    private ImageView top_Interaction;
    private ImageView top_jiucuo;
    private ImageView top_Share;
    private ImageView top_Collection;
    private TextView commondrug_englishname;
    private LinearLayout main_layout;
    private ListView addContent;

    private TextView commondrug_name;
    private ImageView cover;
    private LinearLayout drugMore;
    private ListView list_selection;
    private LockableHorizontalScrollView horizontalScrollView;
    private ProgressBar progress;
    private TextView none;
    private RelativeLayout left;
    private RelativeLayout right;
    private int screenWidth;


    /**
     * True while the section panel is slid into view; the cover and more buttons read it to decide
     * whether to open or close the panel.
     */
    private boolean section;
    /**
     * Replaced by the key list of each loaded sheet; shown alone when the second header row of the
     * section list is picked.
     */
    private List<MediEncycloInstructionItem> importData = new ArrayList<>();
    /**
     * Final because contentAdapter is built on this list; processHandlerMessage refills it in
     * place instead of assigning a new list.
     */
    private final List<MediEncycloInstructionItem> allcontentList = new ArrayList<>();
    /**
     * Replaced by the common list of each loaded sheet, with a plant image item put first for data
     * type 3.
     */
    private List<MediEncycloInstructionItem> commonData = new ArrayList<>();
    /**
     * Holds the three header rows followed by every key item and then every common item, so a
     * row's position is its index here.
     */
    private final List<MediEncycloInstructionItem> allselectionList = new ArrayList<>();

    private MediEncycloBusiness mediEncycloBusiness;
    private InstructionDrug instructionDrug;
    private CommonNameDrug commonNameDrug;
    private MediEncycloInstruction instructions;
    private MediencycloInstructionContentAdapter contentAdapter;
    private MediEncycloInterActionAdapter adapter;
    private InstructionSelctionAdapter selctionAdapter;
    private UtilPopupWindow popupWindow;
    /**
     * Title of the first key item; when it reads as the drug ingredient title, the interaction
     * popups use content as the drug's name.
     */
    private String title;
    private String content;//药品成分
    private MediEncycloDrugTypeItem mediEncycloDrugTypeItem;
    private String plantUrl;//植物的图片
    /**
     * Points returned by the share reward request; reset to 0 before each request so a toast shows
     * only for a positive award.
     */
    private int integral;
    private ArrayList<MediEncycloInteraction> interactionList = new ArrayList<>();
    private int collectionType;
    private MyCollectionBusiness collectionBusiness;

    private MyCommentEditMenu commentEditMenu;
    private TextView all_comments_num_tv;
    private int pingLunNum;
    /**
     * Passed to the comment dialog; onEditViewClicked and resetSendButton set it to 0 before a new
     * comment.
     */
    private int fatherId;
    private String editHintStr;
    private String commentStr;
    private CommentDialogFragment dialogFragment;
    private InputMethodManager inputManager;
    private ArticleComment articleComment;
    private CommonBusinness commonBusinness;
    /**
     * Comment type code sent with every comment request; stays -1 when drugType matches no case in
     * getIntentData.
     */
    private int DATA_TYPE = -1;
    /**
     * Page of comments to request; reset to 1 before each reload after a post.
     */
    private int page = 1;
    Handler handler = new WeakHandler(this);

    // 查看全部评论
    @Override
    public void onGetMoreBtnClicked() {
        // Opens the full comment list only when the isTourist preference equals 1; for any other
        // value touristLogin runs.
        if (spu.loadIntPrefer("isTourist") == 1) {
            Intent intent = new Intent();
            intent.putExtra("articleId", drugid + "");
            intent.putExtra("articleType", DATA_TYPE);
            // The extras carry the drug id as a string, the comment type code and the fixed type
            // 23.
            intent.putExtra("type", 23);
            FeatureRouter.getInstance().startFeatureComponent(this, "/cmpTraining/comment/all", intent.getExtras());
        } else {
            touristLogin(this);
        }
    }

    // 编辑框被点击
    @Override
    public void onEditViewClicked() {
        if (spu.loadIntPrefer("isTourist") == 1) {
            // Clears fatherId and the hint before the dialog opens, so the dialog gets 0 and an
            // empty hint.
            fatherId = 0;
            editHintStr = "";
            toastDialogFragment();
        } else {
            touristLogin(this);
        }
    }

    /**
     * Creates a new dialog on each call and passes it the drug id, the user and token, fatherId
     * and DATA_TYPE as arguments.
     */
    private void toastDialogFragment() {
        dialogFragment = new CommentDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("editHintStr", editHintStr);
        bundle.putString("articleId", drugid + "");
        bundle.putInt("userId", userId);
        bundle.putString("token", token);
        bundle.putInt("fatherId", fatherId);
        bundle.putInt("articleType", DATA_TYPE);

        dialogFragment.setArguments(bundle);
        dialogFragment.show(getSupportFragmentManager(), "tag");
        // The dialog's result code rides in arg1 of message 2, so processHandlerMessage can show
        // the toast and reload comments on the main thread.
        dialogFragment.setDialogLisener(result -> {
            Message message = new Message();
            message.arg1 = result;
            message.what = 2;
            handler.sendMessage(message);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mediencyclo_instructions);

        // The order matters: getIntentData sets drugType and drugid, initWidget reads both, and
        // initWidget needs the adapters built in initInstance.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the comment count is refreshed when the user comes back from
        // the full comment list or any other screen.
        getCommentsData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void getIntentData() {
        super.getIntentData();
        Bundle bundle = getIntent().getExtras();
        // Either extra may be present; instructionDrug is read second, so its id, title, type and
        // flag win over commonNameDrug's values.
        commonNameDrug = (CommonNameDrug) bundle.getSerializable("commonNameDrug");
        instructionDrug = (InstructionDrug) bundle.getSerializable("InstructionDrug");
        if (commonNameDrug != null) {
            instructionTitle = commonNameDrug.getCommonName();
            commNameId = commonNameDrug.getCommonNameId();
            drugid = commonNameDrug.getInstructionID();
            drugType = commonNameDrug.getDatatype();
            plantUrl = commonNameDrug.getPicurl();
            identifyCode = commonNameDrug.getCommonFlag();
        }
        if (instructionDrug != null) {
            drugid = instructionDrug.getDrugID();
            instructionTitle = instructionDrug.getProduceName();
            drugType = instructionDrug.getDataType();
            // A drug whose company name is the generic-instruction marker counts as 0, any other
            // company as 1.
            identifyCode = "通用说明书".equals(instructionDrug.getProduceCompany()) ? 0 : 1;
        }
        // Maps the type and flag to the comment type code and bookmark type code; for example
        // drugType 2 with identifyCode 1 gives DATA_TYPE 16 and collectionType 11. Types 3 and 4
        // ignore the flag.
        switch (drugType) {
            case 1:
                // 西药
                if (identifyCode == 0) {
                    DATA_TYPE = 13;
                    collectionType = 8;
                } else {
                    DATA_TYPE = 14;
                    collectionType = 9;
                }
                break;
            case 2:

                if (identifyCode == 0) {
                    DATA_TYPE = 15;
                    collectionType = 10;
                } else {
                    DATA_TYPE = 16;
                    collectionType = 11;
                }
                // 中成药
                break;
            case 3:
                DATA_TYPE = 17;
                collectionType = 12;

                // 中草药
                break;
            case 4:
                DATA_TYPE = 18;
                collectionType = 13;
                // 保健品
                break;
        }
        // Starts with fatherId 0, the same value onEditViewClicked and resetSendButton set.
        this.fatherId = 0;
        Log.i("drugId", "drugId" + drugid);
        Log.i("commNameId", "commNameId" + commNameId);
    }

    @Override
    protected void initInstance() {
        super.initInstance();
        collectionBusiness = MyCollectionBusinessImpl.getInstance(context);
        commonBusinness = CommonBusinnessImpl.getInstance();
        mediEncycloBusiness = MediEncycloBusinessImpl.getInstance(context);
        instructions = new MediEncycloInstruction();
        // Both adapters wrap the final lists, so later clear and addAll calls change what they
        // show; notifyDataSetChanged is still needed after each change.
        contentAdapter = new MediencycloInstructionContentAdapter(MediencycloInstructionsActivity.this,
                allcontentList);
        selctionAdapter = new InstructionSelctionAdapter(MediencycloInstructionsActivity.this, allselectionList);
        popupWindow = new UtilPopupWindow();
        inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        main_layout = (LinearLayout) findViewById(R.id.main_layout);

        back_lay = (RelativeLayout) findViewById(R.id.back_lay);
        back_lay.setOnClickListener(this);

        cancle = (ImageView) findViewById(R.id.mediencyclo_instructions_cancle);
        back = (ImageView) findViewById(R.id.mediencyclo_instructions_back);

        top_Interaction = (ImageView) findViewById(R.id.mediencyclo_instructions_top3);
        top_Interaction.setOnClickListener(this);
        // The interaction button shows only for drug types 1 and 3; every other type, including
        // unknown ones, hides it.
        switch (drugType) {
            case 1://西药
                top_Interaction.setVisibility(View.VISIBLE);
                break;
            case 2://中成药
                top_Interaction.setVisibility(View.GONE);
                break;
            case 3://中草药
                top_Interaction.setVisibility(View.VISIBLE);
                break;
            case 4://保健品
                top_Interaction.setVisibility(View.GONE);
                break;

            default:
                top_Interaction.setVisibility(View.GONE);
                break;
        }
        //纠错
        top_jiucuo = (ImageView) findViewById(R.id.mediencyclo_instructions_jiucuo);
        top_jiucuo.setOnClickListener(this);

        //分享
        top_Share = (ImageView) findViewById(R.id.mediencyclo_instructions_top4);
        top_Share.setOnClickListener(this);

        top_Collection = (ImageView) findViewById(R.id.mediencyclo_instructions_top5);
        // Chooses the filled or empty bookmark icon from the local bookmark state; if the lookup
        // throws, the empty icon is used.
        if (isExistCollection()) {
            top_Collection.setImageResource(R.drawable.mediency_top_collection_s);
        } else {
            top_Collection.setImageResource(R.drawable.mediency_top_collection);
        }
        top_Collection.setOnClickListener(this);

        commondrug_name = (TextView) findViewById(R.id.mediencyclo_instructions_commondrugname);

        commondrug_englishname = (TextView) findViewById(R.id.mediencyclo_instructions_commondrug_englishname);
        // Name fallback order: the instruction drug's product name, then the instruction title,
        // then the common name, then an empty string. Names go through Html.fromHtml, so markup in
        // them is rendered.
        if (instructionDrug != null) {
            String name = instructionDrug.getProduceName();
            name = name != null ? name : commonNameDrug.getInstructionTitle();
            if (name == null) {
                name = commonNameDrug.getCommonName();
            }
            name = name != null ? name : "";
            commondrug_name.setText(Html.fromHtml(name));
            if (commonNameDrug.getEnglishName() != null && !commonNameDrug.getEnglishName().equals("")) {
                commondrug_englishname.setText(Html.fromHtml(commonNameDrug.getEnglishName()));
            }
        } else {
            String name = commonNameDrug.getInstructionTitle();
            name = name != null ? name : commonNameDrug.getCommonName();
            name = name != null ? name : "";
            commondrug_name.setText(Html.fromHtml(name));
            if (commonNameDrug.getEnglishName() != null && !commonNameDrug.getEnglishName().equals("")) {
                commondrug_englishname.setText(Html.fromHtml(commonNameDrug.getEnglishName()));
            }
        }

        drugMore = (LinearLayout) findViewById(R.id.mediencyclo_instructions_more);
        drugMore.setOnClickListener(this);

        addContent = (ListView) findViewById(R.id.mediencyclo_instructions_addcontent);
        addContent.setAdapter(contentAdapter);
        list_selection = (ListView) findViewById(R.id.mediencyclo_instructon_more_listview);
        list_selection.setOnItemClickListener(this);
        list_selection.setAdapter(selctionAdapter);
        cover = (ImageView) findViewById(R.id.cover);
        cover.setOnClickListener(this);
        progress = (ProgressBar) findViewById(R.id.clinical_main_progress);
        none = (TextView) findViewById(R.id.clinical_main_none);
        none.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        horizontalScrollView = (LockableHorizontalScrollView) findViewById(R.id.clinical_main_horizontalScrollView);
        left = (RelativeLayout) findViewById(R.id.instruction_main_left);
        right = (RelativeLayout) findViewById(R.id.instruction_main_right);
        // The right panel is two fifths of the screen width and the left panel the full width; on
        // a 1080 px wide screen the right panel is 432 px, which is how far showSections scrolls.
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) right.getLayoutParams();
        param.width = screenWidth * 2 / 5;
        right.setLayoutParams(param);
        param = (LinearLayout.LayoutParams) left.getLayoutParams();
        param.width = screenWidth;
        left.setLayoutParams(param);
        param = (LinearLayout.LayoutParams) horizontalScrollView.getLayoutParams();
        param.width = screenWidth;

        //评论框布局
        commentEditMenu = (MyCommentEditMenu) findViewById(R.id.common_editmenu);
        commentEditMenu.setCommentEditMenuListener(this);
        all_comments_num_tv = commentEditMenu.getCommentNumView();
    }

    /**
     * Treats any exception from the lookup as not bookmarked, so the toggle then tries to add the
     * drug.
     */
    private boolean isExistCollection() {
        boolean b = false;
        try {
            b = mediEncycloBusiness.isExist(drugid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both network calls block, so they run off the main thread; only the interaction call
        // differs between a drug id and a common-name id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (instructionDrug != null) {
                        //根据药品ID 获取数据
                        interactionList = mediEncycloBusiness.getInteractionListByDrugIdFromHttp(userId + "", token, instructionDrug);
                        instructions = mediEncycloBusiness.getInstructionByCommonidIdFromHttp(userId + "", token, drugid, drugType + "", identifyCode);
                    } else {//根据通用名ID 获取数据
                        interactionList = mediEncycloBusiness.getInteractionListByCndIdFromHttp(userId + "", token, commonNameDrug);
                        instructions = mediEncycloBusiness.getInstructionByCommonidIdFromHttp(userId + "", token, drugid, drugType + "", identifyCode);
                    }

                    // A null sheet and a thrown exception both end in message 0, which hides the
                    // spinner and shows the empty view.
                    if (instructions != null) {
                        importData = instructions.getKeyList();
                        commonData = instructions.getCommonList();
                        // For herbal drugs with a picture, an item titled 图片 holding that URL is
                        // put at the front of the common list, so it shows first in the extended
                        // view and right after the key items in the full view.
                        if (commonNameDrug.getDatatype() == 3) {//中草药的话
                            if (plantUrl != null && !plantUrl.equals("")) {
                                commonData.add(0, setSelectionHeader("图片", plantUrl));//添加药品图片
                            }
                        }
                        Log.e(this.getClass().getSimpleName(), "===========数据不为空");
                        // Only message 1 makes processHandlerMessage rebuild the lists; the lists
                        // read there are the ones assigned on this thread just above.
                        handler.sendEmptyMessage(1);
                    } else {
                        Log.e(this.getClass().getSimpleName(), "===========数据为空");
                        handler.sendEmptyMessage(0);
                    }
                } catch (Exception e) {
                    handler.sendEmptyMessage(0);
                    Log.i(this.getClass().getSimpleName(), "====获取说明书数据出错！！");
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes the panel before switching the content, so the chosen sections are in view.
        hideSections();
        // Rows 0 to 2 are the headers added in processHandlerMessage (full, key, extended); any
        // later row shows that one item alone, for example row 3 is the first key item.
        if (position == 0) {
            contentAdapter.setData(allcontentList);
            contentAdapter.notifyDataSetChanged();
        } else if (position == 1) {
            contentAdapter.setData(importData);
            contentAdapter.notifyDataSetChanged();
        } else if (position == 2) {
            contentAdapter.setData(commonData);
            contentAdapter.notifyDataSetChanged();
        } else {
            List<MediEncycloInstructionItem> instructionItem = new ArrayList<>();
            instructionItem.add(allselectionList.get(position));
            contentAdapter.setData(instructionItem);
            contentAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.back_lay) {
            finish();
        } else if (viewId == R.id.mediencyclo_instructions_jiucuo) {// 纠错
            // Builds the error report title: the product name and company for an instruction drug,
            // or the instruction title or common name with an empty fallback otherwise.
            String title = "";
            String company = "";
            if (instructionDrug != null) {
                title = instructionDrug.getProduceName();
                company = instructionDrug.getProduceCompany();
            } else {
                title = commonNameDrug.getInstructionTitle();
                title = title != null ? title : commonNameDrug.getCommonName();
                title = title != null ? title : "";
            }
            Intent intent = new Intent(context,
                    MediEncycloErrorCommitActivity.class);
            intent.putExtra("errorName", title);
            if (company != null) {
                intent.putExtra("commpany", company);
            }
            startActivity(intent);
        } else if (viewId == R.id.mediencyclo_instructions_top3) {// 相互作用查看
            // Both popups are two thirds of the screen height, for example 1280 px on a 1920 px
            // tall screen; the callback is set before the popup is shown so setPopupWindowContent
            // can fill it.
            int heightInt = getWindowManager().getDefaultDisplay().getHeight();
            RelativeLayout popView = (RelativeLayout) getLayoutInflater()
                    .inflate(R.layout.item_instruction_interaction1, null);
            LinearLayout popView2 = (LinearLayout) getLayoutInflater()
                    .inflate(R.layout.item_instruction_interaction2, null);

            popupWindow.setPopupWindowCallback(contentView -> {
                setPopupWindowContent(contentView, heightInt, popView2);
            });
            popupWindow.setPopupWindow(context, heightInt * 2 / 3, popView, main_layout, 1);
        } else if (viewId == R.id.mediencyclo_instructions_top4) {// 分享
            showShare(context);
        } else if (viewId == R.id.mediencyclo_instructions_top5) {// 收藏
            collectionAction();
        } else if (viewId == R.id.cover || viewId == R.id.mediencyclo_instructions_more) {
            // Toggles the section panel; the cover and the more button share this branch, so
            // tapping the cover closes an open panel.
            if (section == false) {
                showSections();
            } else if (section == true) {
                hideSections();
            }
        }
    }

    /**
     * Toggles the bookmark: deletes it if it exists, otherwise saves a CommonNameDrug and swaps
     * the icon. If a call throws, the icon and toast are skipped and the old state stays on
     * screen.
     */
    private void collectionAction() {
        //如果已收藏 就取消收藏
        if (isExistCollection()) {
            try {
                mediEncycloBusiness.deleteDrug(drugid);
                Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
                top_Collection.setImageResource(R.drawable.mediency_top_collection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // An instruction drug is copied into a new CommonNameDrug whose flag is 0 for
                // generic instructions and 1 otherwise.
                if (instructionDrug != null) {
                    CommonNameDrug commonDrug = new CommonNameDrug();
                    commonDrug.setInstructionID(instructionDrug.getDrugID());
                    commonDrug.setCommonName(instructionDrug.getProduceName());
                    commonDrug.setCommonNameId(commonNameDrug.getCommonNameId());
                    commonDrug.setDatatype(instructionDrug.getDataType());

                    if (instructionDrug.getProduceCompany().equals("通用说明书")) {
                        commonDrug.setCommonFlag(0);
                    } else {
                        commonDrug.setCommonFlag(1);
                    }

                    mediEncycloBusiness.collectionDrug(commonDrug);
                } else {
                    // When only a common-name drug is present, its instruction id is set to its
                    // common-name id and its flag to 0 before it is saved.
                    commonNameDrug.setInstructionID(commonNameDrug.getCommonNameId());
                    commonNameDrug.setCommonFlag(0);
                    mediEncycloBusiness.collectionDrug(commonNameDrug);
                }

                Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
                top_Collection.setImageResource(R.drawable.mediency_top_collection_s);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the interaction list when interactionList has items and the no-data layout otherwise;
     * tapping an item opens a second popup for that interaction using the same height.
     */
    private void setPopupWindowContent(View contentView, final int heightInt, final LinearLayout popView2) {
        RelativeLayout noDataLayout = (RelativeLayout) contentView.findViewById(R.id.rl_mediencyclo_interaction_noData);
        LinearLayout data = (LinearLayout) contentView.findViewById(R.id.data);
        TextView title = (TextView) contentView.findViewById(R.id.tv_mediencyclo_interaction);
        TextView noData = (TextView) contentView.findViewById(R.id.tv_mediencyclo_interaction_noData);
        ProgressBar progressBar = (ProgressBar) contentView.findViewById(R.id.mediencyclo_interaction_progressBar);
        ListView listView = (ListView) contentView.findViewById(R.id.instruction_listView);
        if (interactionList.size() > 0) {
            // Herbal drugs get a compatibility title using the common name; other types get an
            // interaction title only when the first key item is the ingredient section, using its
            // content as the name.
            if (drugType == 3) {
                title.setText(Html.fromHtml("与“" + commonNameDrug.getCommonName() + "”配伍作用的药品"));
            } else if ("药品成分".equals(this.title)) {
                title.setText(Html.fromHtml("与“" + content + "”相互作用的药品"));
            }
            data.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);

            noData.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new MediEncycloInterActionAdapter(context, interactionList);
            listView.setAdapter(adapter);

        } else {
            data.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);

            progressBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            noData.setVisibility(View.VISIBLE);

        }
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            final MediEncycloInteraction interaction = interactionList.get(position);

            // 相互作用备注窗口
            popupWindow.setPopupWindowCallback(contentView2 -> setPopupWindowContent2(contentView2, interaction));
            popupWindow.setPopupWindow(context, heightInt * 2 / 3, popView2, main_layout, 2);

        });

    }

    /**
     * Fills the detail popup with the drug name against the interaction's elements and the
     * interaction's description, using the same title choice as setPopupWindowContent.
     */
    private void setPopupWindowContent2(View contentView, MediEncycloInteraction interaction) {
        TextView describe2 = (TextView) contentView.findViewById(R.id.tv_mediencyclo_interaction_02);
        TextView title2 = (TextView) contentView.findViewById(R.id.tv_mediencyclo_interaction_result_02);
        TextView describe = (TextView) contentView.findViewById(R.id.tv_mediencyclo_interaction_01);
        TextView title = (TextView) contentView.findViewById(R.id.tv_mediencyclo_interaction_result_01);

        if (interaction != null) {
            if (drugType == 3) {
                describe.setText("配伍作用");
                title.setText("配伍作用结果");
                describe2.setText(Html.fromHtml(commonNameDrug.getCommonName() + " VS " + interaction.getElements()));
            } else if ("药品成分".equals(this.title)) {
                describe.setText("相互作用");
                title.setText("相互作用结果");
                describe2.setText(Html.fromHtml(content + " VS " + interaction.getElements()));
            }
            title2.setText(Html.fromHtml(interaction.getDescription()));
        }

    }

    /**
     * Scrolls by the right panel's width, two fifths of the screen, and shows the cover over the
     * content.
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

    @Override
    public void processHandlerMessage(Message msg) {
        // Runs on the main thread and is the only place the loaded data reaches the views and the
        // shared lists.
        String name = "";
        switch (msg.what) {
            case 0:
                progress.setVisibility(View.GONE);
                none.setVisibility(View.VISIBLE);
                break;
            case 1:
                Log.i("ZZZZZZZZZZ", String.valueOf(instructions.getEnDrugName()));
                Log.i("ZZZZZZZZZZ", instructions.getInstructionTitle());
                commonNameDrug.setEnglishName(instructions.getEnDrugName());//药品英文名
                commonNameDrug.setInstructionTitle(instructions.getInstructionTitle());//用于显示正标题
                if (!importData.isEmpty()) {
                    title = importData.get(0).getTitle();
                    content = importData.get(0).getContent();
                }
                Log.i("ZZZZZZZZZZ", commonNameDrug.getCommonName());
                Log.i("ZZZZZZZZZZ", String.valueOf(commonNameDrug.getEnglishName()));
                name = commonNameDrug.getInstructionTitle();
                // 显示通用名OR正名
                if (name == null || name.equals("") || name.equals("null")) {
                    commondrug_name.setText(Html.fromHtml(commonNameDrug.getCommonName()));
                } else {

                    commondrug_name.setText(Html.fromHtml(commonNameDrug.getInstructionTitle()));// 正標題
                }

                if (commonNameDrug.getEnglishName() != null) {
                    commondrug_englishname.setText(Html.fromHtml(commonNameDrug.getEnglishName()));// 英文標題
                }

                progress.setVisibility(View.GONE);
                none.setVisibility(View.GONE);
                // The full list is key items followed by common items, so content and section rows
                // line up in the same order.
                allcontentList.clear();
                allcontentList.addAll(importData);
                allcontentList.addAll(commonData);
                contentAdapter.setData(allcontentList);
                contentAdapter.notifyDataSetChanged();
                allselectionList.clear();
                allselectionList.addAll(importData);
                allselectionList.addAll(commonData);

                // Each header is inserted at index 0, so adding them in reverse leaves the final
                // order full, key, extended at rows 0, 1 and 2.
                allselectionList.add(0, setSelectionHeader("扩展页", ""));
                allselectionList.add(0, setSelectionHeader("重点页", ""));
                allselectionList.add(0, setSelectionHeader("完整页", ""));
                selctionAdapter.setData(allselectionList);
                selctionAdapter.notifyDataSetChanged();
                break;
            case 2://评论发送完成
                int responseCode = msg.arg1;
                // Result codes: 0 means posted and the count is reloaded from page 1; 1 and 2 mean
                // failed; 3 means a duplicate; 4 means the comment being answered was deleted.
                switch (responseCode) {
                    case 0:
                        Toast.makeText(this.context, "评论提交成功！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        page = 1;
                        getCommentsData();
                        break;
                    case 1:
                    case 2:
                        Toast.makeText(this.context, "评论提交失败！", Toast.LENGTH_SHORT).show();
                        break;
                    case 3:
                        Toast.makeText(this.context, "评论提交重复！", Toast.LENGTH_SHORT).show();
                        resetSendButton();
                        break;
                    case 4:
                        getCommentAfterDelOrPostError();
                        break;
                }
                break;
            case 11:    //获取数据成功
                // articleComment was assigned on the comment thread before message 11 was sent, so
                // it is not null here.
                pingLunNum = articleComment.getPingLunNum();
                all_comments_num_tv.setText(pingLunNum + "");
                break;
        }
    }

    //获取评论数据
    private void getCommentsData() {
        // Fetches the comment page on a background thread; only a non-null result sends message
        // 11, which updates the count label.
        new Thread(() -> {
            try {
                articleComment = commonBusinness.getArticleCommentDataFromHttp(userId, token, drugid + "", DATA_TYPE, page);
                if (articleComment != null) {
                    handler.sendEmptyMessage(11);
                } else {
                    handler.sendEmptyMessage(-11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Resets the reply target and reloads page 1, the same steps as a successful post, after a
     * deleted-comment toast.
     */
    private void getCommentAfterDelOrPostError() {
        Toast.makeText(context, "原评论已被删除！", Toast.LENGTH_SHORT).show();
        resetSendButton();
        page = 1;
        getCommentsData();
    }

    /**
     * Builds a plain item with the given title and content; only the 图片 title also stores content
     * as the item's single image URL.
     */
    private MediEncycloInstructionItem setSelectionHeader(String title, String content) {
        MediEncycloInstructionItem item = new MediEncycloInstructionItem();
        String[] imgUrls;
        if (title.equals("图片")) {
            imgUrls = new String[1];
            imgUrls[0] = content;
            item.setUrls(imgUrls);
        }
        item.setTitle(title);
        item.setContent(content);
        return item;
    }

    /**
     * 显示分享
     */
    public void showShare(final Context context) {
        // The share link carries the drug id, type and flag as commonid, drugtype and msgtype; for
        // example drug 42 of type 1 with flag 0 gives commonid=42&drugtype=1&msgtype=0.
        String title = instructionTitle + "-说明书";
        String content = "示例医药百科，拥有最全最专业的药品信息，专为医务工作者打造。";
        String shareUrl = "https://share.example/share/medicalknowledge?commonid="
                + drugid + "&drugtype=" + drugType + "&msgtype=" + identifyCode;
        String siteUrl = shareUrl;//网站地址
        String imgUrl = "https://share.example/uploadfiles/shareimg/icon_share.jpg";
        Bundle bundle = ShareUtil.createShareArguments(content, title, siteUrl, shareUrl, imgUrl, "", "",
                "", "", "", false);
        bundle.putString("desribe", "");

        ShareUtil.shareTo((Activity) context, bundle, new ShareUtil.ShareCallback() {
            @Override
            public void onComplete(String platform, HashMap<String, Object> res) {
                // Runs the reward request off the main thread; addExp in the finally block runs
                // whether or not the request succeeds or throws.
                new Thread(() -> {
                    try {
                        integral = 0;
                        // Points are requested only for the "WechatMoments" platform. For other
                        // platforms integral stays 0, so no toast shows.
                        if (platform != null && platform.equals("WechatMoments")) {
                            integral = UserBusinessImpl.getInstance(context).plusIntegral2Http(userId, token, 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        addExp();
                        // Skips the toast once the activity is closing, so nothing is posted to a
                        // finished screen.
                        if (isFinishing() || isDestroyed()) return;
                        runOnUiThread(() -> {
                            if (integral > 0) {
                                Toast.makeText(context, "本次分享获得" + integral + "积分", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }).start();
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void addExp() {
        // Reports the share on its own thread, separate from the points request.
        new Thread(() -> CommonConnectionImpl.shareUback(userId, token, context)).start();
    }

    //恢复发送按钮
    private void resetSendButton() {
        // Clears the reply target so the next comment is sent with fatherId 0.
        fatherId = 0;
    }
}
