/*
 * Fills the disease's guide tab with three short lists: literature search hits, clinical guides
 * and clinical pathways, each with a "more" link to a fuller screen. onActivityCreated runs
 * getIntentData, initInstance, initWidget and initData in that order, so the disease, the business
 * singletons and the adapters all exist before the two background loads deliver data. getMedline
 * and getGuidAndClinic each fetch on their own worker thread and then update adapters and "more"
 * links through runOnUiThread. Tapping a literature row opens a detail screen for that entry of
 * the full search list.
 */
package com.solvezo.zhenlipai.activity.home.basicLevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.solvezo.zhenlipai.R;
import com.solvezo.zhenlipai.activity.home.medline.MedlineSearchBResultActivity;
import com.solvezo.zhenlipai.activity.home.medline.MyMedlineDetailActivity;
import com.solvezo.zhenlipai.activity.init.BaseFragment;
import com.solvezo.zhenlipai.adapter.ClinicalDownloadAdapter;
import com.solvezo.zhenlipai.adapter.GuideV2Adapter;
import com.solvezo.zhenlipai.adapter.MedlineNewAdapter;
import com.solvezo.zhenlipai.business.BasicLevelBusiness;
import com.solvezo.zhenlipai.business.ClinicBusiness;
import com.solvezo.zhenlipai.business.MedicalGuideBusiness;
import com.solvezo.zhenlipai.business.MedlineBusiness;
import com.solvezo.zhenlipai.business.businessImpl.BasicLevelBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.ClinicBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MedicalGuideBusinessImpl;
import com.solvezo.zhenlipai.business.businessImpl.MedlineBusinessImpl;
import com.solvezo.zhenlipai.common.entites.Disease;
import com.solvezo.zhenlipai.common.entites.MedGuiClin;
import com.solvezo.zhenlipai.common.entites.MedlineImd2;
import com.solvezo.zhenlipai.common.entites.MedlineRequirement;
import com.solvezo.zhenlipai.common.utils.connection.ImdConnection;
import com.solvezo.zhenlipai.common.utils.connection.RuiyiJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:基础-疾病-指南
 */
public class GuideFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener
{
    private BasicLevelBusiness basicLevelBusiness;
    private MedicalGuideBusiness medicalGuideBusiness;
    private ClinicBusiness clinicBusiness;
    private MedlineBusiness medlineBusiness;
    private View view;
    private ListView guide_lv,clinic_lv, medline_lv;
    private MedlineNewAdapter medlineAdapter;
    private LinearLayout booksMore,guideMore, routeMore;
    private GuideV2Adapter guideAdapter;
    private ClinicalDownloadAdapter clinicAdapter;
    /**
     * Starts as an empty instance so initWidget can hand its lists to the adapters before any load
     * finishes; getGuidAndClinic replaces it.
     */
    private MedGuiClin medGuiClin = new MedGuiClin();
    /**
     * Full search result list. The list view shows at most its first two entries, and onItemClick
     * indexes into this list, so positions 0 and 1 point to the rows the user sees.
     */
    private List<MedlineImd2> medlines = new ArrayList<>();
    private Disease disease;

    /**
     * Holds the data.total value from the most recent search response.
     */
    private int total;
    
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // context is set here because later methods cast it to Activity for runOnUiThread and for
        // the adapter constructors.
        context = getActivity();
        view = inflater.inflate(R.layout.basiclv_guidefragment_layout, container, false);
        
        // Sets the host activity's window to pan rather than resize when the soft keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return view;
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the disease must be read and the businesses and adapters created before
        // initData starts the loads that use them.
        getIntentData();
        initInstance();
        initWidget();
        initData();
    }
    
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
    }
    
    @Override
    protected void getIntentData()
    {
        super.getIntentData();
        // Reads the "disease" parcel that DiseaseActivity put into this fragment's arguments.
        disease = getArguments().getParcelable("disease");
    }

    @Override
    protected void initData()
    {
        super.initData();
        getMedline();
        getGuidAndClinic();
    }
    
    private void getMedline(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Searches page 1 for the disease name in "CHINESE"; simpleSearch returns null
                    // on a connection error and an empty list on an empty or malformed response.
                    medlines = simpleSearch(disease.getDiseaseName(), "CHINESE", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty result leaves the list and its "more" link as they
                            // were.
                            if (medlines != null && medlines.size() > 0 ) {
                                // Only the first two hits are shown, and the "more" link is
                                // visible only when there are at least two.
                                List<MedlineImd2> list = new ArrayList<MedlineImd2>();
                                list.add(medlines.get(0));
                                if(medlines.size()>1){
                                    list.add(medlines.get(1));
                                }
                                medlineAdapter.setMedlines(list);
                                medlineAdapter.notifyDataSetChanged();
                                if(medlines.size()>1){
                                    booksMore.setVisibility(View.VISIBLE);
                                }else {
                                    booksMore.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                    });

                }
            }
        } ).start();
    }
    
    /**
     * Case by case: if the connection throws, catch returns null, because splsearch is still empty
     * and finally parses nothing; an empty response gives an empty list; a JSON error also gives
     * an empty list, and total keeps its earlier value if the error comes before total is read;
     * otherwise data.total goes into total and data.results becomes the returned list.
     */
    private ArrayList<MedlineImd2> simpleSearch(String content,String language,int page) {
        String splsearch = "";
        ArrayList<MedlineImd2> list = new ArrayList<MedlineImd2>();
        try {
            splsearch = ImdConnection.simpleSearch(content, language, page, 10);
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        } finally {
            if (!TextUtils.isEmpty(splsearch)) {
                Log.i("wwwwww", "sissss" + splsearch);
                try {
                    JSONObject jsonObject = new JSONObject(splsearch).getJSONObject("data");
                    total = jsonObject.getInt("total");
                    list = (ArrayList<MedlineImd2>) RuiyiJsonUtils.parseJsonarray(jsonObject.getJSONArray("results"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    
    private void getGuidAndClinic(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If this throws, medGuiClin keeps its previous value (at first the empty
                    // instance), and the UI block below redraws from that.
                    medGuiClin = basicLevelBusiness.getMedGuidClin2http(userId, token, disease);

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Guides and pathways each get their own "more" link, shown only when
                            // their list has more than one entry.
                            if ( medGuiClin != null) {
                                guideAdapter.setmGuideV2s(medGuiClin.getGuides());
                                guideAdapter.notifyDataSetChanged();
                                if(medGuiClin.getGuides().size()>1){
                                    guideMore.setVisibility(View.VISIBLE);
                                } else {
                                    guideMore.setVisibility(View.INVISIBLE);
                                }
                                
                                clinicAdapter.setDownloads(medGuiClin.getClinics());
                                clinicAdapter.notifyDataSetChanged();
                                if(medGuiClin.getClinics().size()>1){
                                    routeMore.setVisibility(View.VISIBLE);
                                }else {
                                    routeMore.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                    });

                }
            }
        } ).start();
    }
    
    @Override
    protected void initInstance()
    {
        super.initInstance();
        medicalGuideBusiness = MedicalGuideBusinessImpl.getInstance(context);
        clinicBusiness=ClinicBusinessImpl.getInstance(context);
        basicLevelBusiness=BasicLevelBusinessImpl.getInstance(context);
        medlineBusiness=MedlineBusinessImpl.getInstance(context);
    }

    
    @Override
    protected void initWidget()
    {
        super.initWidget();
        medline_lv = (ListView) view.findViewById(R.id.basic_dis_medline_lv);
        // All three adapters start on the empty lists of the initial medGuiClin; the loads later
        // swap in data through setMedlines, setmGuideV2s and setDownloads.
        medlineAdapter = new MedlineNewAdapter(context, medGuiClin.getMedlines());
        medline_lv.setAdapter(medlineAdapter);
        medline_lv.setOnItemClickListener(this);
        
        booksMore=(LinearLayout) view.findViewById(R.id.guide_books_more);
        booksMore.setOnClickListener(this);
        
        guide_lv = (ListView) view.findViewById(R.id.basic_dis_guid_lv);
        guideAdapter = new GuideV2Adapter((Activity) context, medGuiClin.getGuides(), medicalGuideBusiness, userId, token, guide_lv,true);
        guide_lv.setAdapter(guideAdapter);
        
        guideMore=(LinearLayout) view.findViewById(R.id.guide_guide_more);
        guideMore.setOnClickListener(this);
        
        clinic_lv = (ListView) view.findViewById(R.id.basic_dis_clinic_lv);
        clinicAdapter = new ClinicalDownloadAdapter((Activity) context, userId, token, medGuiClin.getClinics(), clinicBusiness, true);
        // The clinic adapter gets its ListView before being attached to it.
        clinicAdapter.setListView(clinic_lv);
        clinic_lv.setAdapter(clinicAdapter);
        
        routeMore=(LinearLayout) view.findViewById(R.id.guide_route_more);
        routeMore.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view)
    {
        VdsAgent.onClick(this, view);
        switch (view.getId())
        {
            case R.id.guide_books_more:
                // The literature "more" link starts a simple, non-advanced search in language "cn"
                // with one field map: item3 holds the disease name and item1 and item2 are empty.
                MedlineRequirement medlineRequirement = new MedlineRequirement();
                medlineRequirement.setLanguage("cn");
                ArrayList<Map<String, String>> fields = new ArrayList<>();
                Map<String, String> map = new HashMap<>();
                map.put("item1", "");
                map.put("item2", "");
                map.put("item3", disease.getDiseaseName());
                fields.add(map);
                medlineRequirement.setFields(fields);
                Intent intent = new Intent(context, MedlineSearchBResultActivity.class);
                intent.putExtra("advanced", false);
                intent.putExtra("medlineRequirement", medlineRequirement);
                startActivity(intent);
                break;
            case R.id.guide_guide_more://展示更多指南
                // The guide and pathway "more" links both pass the whole disease parcel to their
                // list screens.
                intent = new Intent(context, MoreGuidesActivity.class);
                intent.putExtra("disease", disease);
                startActivity(intent);
                break;
            case R.id.guide_route_more://展示更多路径
                intent = new Intent(context, MoreClinicsActivity.class);
                intent.putExtra("disease", disease);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Intent intent = new Intent(context, MyMedlineDetailActivity .class);
        // position indexes the full medlines list, not the two-row adapter list; the two agree
        // only because the shown rows are its first entries.
        MedlineImd2 bean = medlines.get(position);

        intent.putExtra("medline", bean);
        
        startActivity(intent);
    }
}
