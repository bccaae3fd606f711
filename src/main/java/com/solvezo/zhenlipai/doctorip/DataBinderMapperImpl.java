/*
 * Turns an Android layout resource id plus an inflated root view into the matching ViewDataBinding
 * object, and answers the reverse questions that the data-binding runtime asks of a mapper. A
 * request first passes through INTERNAL_LAYOUT_ID_LOOKUP, which turns an R.layout id into a small
 * local number from 1 to 40. getDataBinder then switches on that number, checks the root view's
 * tag against one exact string, and builds the binding class for that layout. getLayoutId maps a
 * tag string back to its R.layout id, and convertBrIdToString maps a bindable-property index to
 * its name. Each table is a static map filled once when its class is initialised, and is only read
 * after that.
 */
package com.solvezo.zhenlipai.doctorip;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.solvezo.zhenlipai.doctorip.databinding.DocipAudioRecordPanelBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipContractListActivityBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipContractShowActivityBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipDetailSubVideoItemBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipDownloadRecordItemCanceledBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipDownloadRecordItemFailBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipDownloadRecordItemFinishedBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipDownloadRecordItemPausedBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipDownloadRecordItemProcessingBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipDownloadRecordItemUnknownBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipDownloadRecordItemWaitingBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipEditOptGridItemBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipEditOptRowItemBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipEditOptVideoItemBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipMbItemOtherBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipMbItemSelf0BindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipMbItemSysBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipRejectFeedbackActivityBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipRenewContractSignatureActivityBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipRenewTipDialogBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipScriptDetailFragmentBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipScriptHistoryListFragmentBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipSignFillCardConfirmBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipSignIdentifyActivityBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipSignStepActivityBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipSignv2CardConfirmBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipSignv3CardConfirmBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipSignv3CardConfirmYltxBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemCanceledBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemFailBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemFinishedBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemPausedBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemProcessingBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemUnknownBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipUploadRecordItemWaitingBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.DocipVideoListItemBindingBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.MessageBoardFragmentBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.Signv2IdcardActivityBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.Signv2MultisignActivityBindingImpl;
import com.solvezo.zhenlipai.doctorip.databinding.VideoManagerProgressDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Mapper for the forty layouts of this module only. Layouts from other modules are not in its
 * tables, so the lookups below miss for them and getDataBinder returns null rather than throwing.
 * collectDependencies names the other mappers that cover such layouts.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local layout numbers run from 1 to 40 with no gaps. Zero is left unused on purpose, because
     * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not a layout
     * of this module". Giving any layout the number 0 would make it unreachable.
     */
    private static final int LAYOUT_DOCIPAUDIORECORDPANEL = 1;

    /**
     * Each constant is used twice: once as a value in INTERNAL_LAYOUT_ID_LOOKUP, and once as a
     * case label in getDataBinder. Changing one without the other sends a layout to the wrong
     * case, or to none.
     */
    private static final int LAYOUT_DOCIPCONTRACTLISTACTIVITY = 2;

    private static final int LAYOUT_DOCIPCONTRACTSHOWACTIVITY = 3;

    private static final int LAYOUT_DOCIPDETAILSUBVIDEOITEM = 4;

    private static final int LAYOUT_DOCIPDOWNLOADRECORDITEMCANCELED = 5;

    private static final int LAYOUT_DOCIPDOWNLOADRECORDITEMFAIL = 6;

    private static final int LAYOUT_DOCIPDOWNLOADRECORDITEMFINISHED = 7;

    private static final int LAYOUT_DOCIPDOWNLOADRECORDITEMPAUSED = 8;

    private static final int LAYOUT_DOCIPDOWNLOADRECORDITEMPROCESSING = 9;

    private static final int LAYOUT_DOCIPDOWNLOADRECORDITEMUNKNOWN = 10;

    private static final int LAYOUT_DOCIPDOWNLOADRECORDITEMWAITING = 11;

    private static final int LAYOUT_DOCIPEDITOPTGRIDITEM = 12;

    private static final int LAYOUT_DOCIPEDITOPTROWITEM = 13;

    private static final int LAYOUT_DOCIPEDITOPTVIDEOITEM = 14;

    private static final int LAYOUT_DOCIPMBITEMOTHER = 15;

    /**
     * The trailing 0 comes from the layout name docip_mb_item_self_0. It is not a variant suffix,
     * which is why this layout's tag later reads "..._self_0_0".
     */
    private static final int LAYOUT_DOCIPMBITEMSELF0 = 16;

    private static final int LAYOUT_DOCIPMBITEMSYS = 17;

    private static final int LAYOUT_DOCIPREJECTFEEDBACKACTIVITY = 18;

    private static final int LAYOUT_DOCIPRENEWCONTRACTSIGNATUREACTIVITY = 19;

    private static final int LAYOUT_DOCIPRENEWTIPDIALOG = 20;

    private static final int LAYOUT_DOCIPSCRIPTDETAILFRAGMENT = 21;

    private static final int LAYOUT_DOCIPSCRIPTHISTORYLISTFRAGMENT = 22;

    private static final int LAYOUT_DOCIPSIGNFILLCARDCONFIRM = 23;

    private static final int LAYOUT_DOCIPSIGNIDENTIFYACTIVITY = 24;

    private static final int LAYOUT_DOCIPSIGNSTEPACTIVITY = 25;

    private static final int LAYOUT_DOCIPSIGNV2CARDCONFIRM = 26;

    private static final int LAYOUT_DOCIPSIGNV3CARDCONFIRM = 27;

    private static final int LAYOUT_DOCIPSIGNV3CARDCONFIRMYLTX = 28;

    private static final int LAYOUT_DOCIPUPLOADRECORDITEMCANCELED = 29;

    private static final int LAYOUT_DOCIPUPLOADRECORDITEMFAIL = 30;

    private static final int LAYOUT_DOCIPUPLOADRECORDITEMFINISHED = 31;

    private static final int LAYOUT_DOCIPUPLOADRECORDITEMPAUSED = 32;

    private static final int LAYOUT_DOCIPUPLOADRECORDITEMPROCESSING = 33;

    private static final int LAYOUT_DOCIPUPLOADRECORDITEMUNKNOWN = 34;

    private static final int LAYOUT_DOCIPUPLOADRECORDITEMWAITING = 35;

    /**
     * The layout file itself is named docip_video_list_item_binding. That is why its binding class
     * name ends in BindingBinding.
     */
    private static final int LAYOUT_DOCIPVIDEOLISTITEMBINDING = 36;

    private static final int LAYOUT_MESSAGEBOARDFRAGMENT = 37;

    private static final int LAYOUT_SIGNV2IDCARDACTIVITY = 38;

    private static final int LAYOUT_SIGNV2MULTISIGNACTIVITY = 39;

    /**
     * The highest local number, 40, equals the capacity given to INTERNAL_LAYOUT_ID_LOOKUP below
     * and the number of entries put into it. A new layout needs 41 here, a new put line, and a new
     * switch case.
     */
    private static final int LAYOUT_VIDEOMANAGERPROGRESSDIALOG = 40;

    /**
     * Maps R.layout resource ids, whose values are assigned by the build, to the compact local
     * numbers above. A SparseIntArray avoids boxing int keys and values. The 40 passed here is
     * only an initial capacity, not a limit.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(40);

    static {
        // Filled in a static initialiser, so the table is complete before any instance method can
        // read it. Every put pairs a layout resource with its own constant. A duplicate R.layout
        // key would overwrite the earlier pair, and that layout's case would never be reached.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_audio_record_panel, LAYOUT_DOCIPAUDIORECORDPANEL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_list_activity, LAYOUT_DOCIPCONTRACTLISTACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_show_activity, LAYOUT_DOCIPCONTRACTSHOWACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_detail_sub_video_item, LAYOUT_DOCIPDETAILSUBVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_canceled, LAYOUT_DOCIPDOWNLOADRECORDITEMCANCELED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_fail, LAYOUT_DOCIPDOWNLOADRECORDITEMFAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_finished, LAYOUT_DOCIPDOWNLOADRECORDITEMFINISHED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_paused, LAYOUT_DOCIPDOWNLOADRECORDITEMPAUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_processing, LAYOUT_DOCIPDOWNLOADRECORDITEMPROCESSING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_unknown, LAYOUT_DOCIPDOWNLOADRECORDITEMUNKNOWN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_waiting, LAYOUT_DOCIPDOWNLOADRECORDITEMWAITING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_grid_item, LAYOUT_DOCIPEDITOPTGRIDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_row_item, LAYOUT_DOCIPEDITOPTROWITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_video_item, LAYOUT_DOCIPEDITOPTVIDEOITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_other, LAYOUT_DOCIPMBITEMOTHER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_self_0, LAYOUT_DOCIPMBITEMSELF0);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_sys, LAYOUT_DOCIPMBITEMSYS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_reject_feedback_activity, LAYOUT_DOCIPREJECTFEEDBACKACTIVITY);
        // Each line has the same form: resource id on the left, local number on the right. The
        // order of these lines has no effect on lookups.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_renew_contract_signature_activity, LAYOUT_DOCIPRENEWCONTRACTSIGNATUREACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_renew_tip_dialog, LAYOUT_DOCIPRENEWTIPDIALOG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_script_detail_fragment, LAYOUT_DOCIPSCRIPTDETAILFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_script_history_list_fragment, LAYOUT_DOCIPSCRIPTHISTORYLISTFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_sign_fill_card_confirm, LAYOUT_DOCIPSIGNFILLCARDCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_sign_identify_activity, LAYOUT_DOCIPSIGNIDENTIFYACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_sign_step_activity, LAYOUT_DOCIPSIGNSTEPACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_signv2_card_confirm, LAYOUT_DOCIPSIGNV2CARDCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_signv3_card_confirm, LAYOUT_DOCIPSIGNV3CARDCONFIRM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_signv3_card_confirm_yltx, LAYOUT_DOCIPSIGNV3CARDCONFIRMYLTX);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_canceled, LAYOUT_DOCIPUPLOADRECORDITEMCANCELED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_fail, LAYOUT_DOCIPUPLOADRECORDITEMFAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_finished, LAYOUT_DOCIPUPLOADRECORDITEMFINISHED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_paused, LAYOUT_DOCIPUPLOADRECORDITEMPAUSED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_processing, LAYOUT_DOCIPUPLOADRECORDITEMPROCESSING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_unknown, LAYOUT_DOCIPUPLOADRECORDITEMUNKNOWN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_waiting, LAYOUT_DOCIPUPLOADRECORDITEMWAITING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.docip_video_list_item_binding, LAYOUT_DOCIPVIDEOLISTITEMBINDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.message_board_fragment, LAYOUT_MESSAGEBOARDFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.signv2_idcard_activity, LAYOUT_SIGNV2IDCARDACTIVITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.signv2_multisign_activity, LAYOUT_SIGNV2MULTISIGNACTIVITY);
        // Last entry. The table now holds forty pairs, matching LAYOUT_VIDEOMANAGERPROGRESSDIALOG
        // = 40.
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.solvezo.zhenlipai.doctorip.R.layout.video_manager_progress_dialog, LAYOUT_VIDEOMANAGERPROGRESSDIALOG);
    }

    /**
     * Builds the binding for a single root view. The layout id is translated to a local number,
     * the view must carry a tag, and only the one exact tag string for that layout is accepted.
     * The result is a new binding object on every call. An unknown layout id gives null. A known
     * id with a missing tag or a different tag throws.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For an id that was never put, such as a layout from another module, SparseIntArray.get
        // returns its default of 0. For example, R.layout.docip_renew_tip_dialog yields 20.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Only positive numbers come from this module's table, so 0 skips the whole switch and
        // falls through to the final return null.
        if (localizedLayoutId > 0) {
            // The tag is read only after the layout is known to belong here. A foreign layout
            // whose view has no tag therefore still gives null, not an exception.
            final Object tag = view.getTag();
            if (tag == null) {
                // A known layout whose root view has a null tag cannot be matched to any tag
                // string, so this fails at once rather than falling into a case that would throw
                // with less context.
                throw new RuntimeException("view must have a tag");
            }
            // Every case either returns a new binding or throws. No case can fall through to the
            // next one, even though none has a break. The doubled braces only open nested blocks
            // and change nothing about control flow.
            switch (localizedLayoutId) {
                // Worked trace: layoutId R.layout.docip_audio_record_panel gives local number 1
                // and lands here. A root tag of "layout/docip_audio_record_panel_0" returns a new
                // DocipAudioRecordPanelBindingImpl. Any other non-null tag throws the
                // IllegalArgumentException below.
                case LAYOUT_DOCIPAUDIORECORDPANEL: {{
                        // The constant string goes on the left of equals, so a tag of any type is
                        // compared without a cast. A tag that is not a String, or a String that
                        // differs in any character, is rejected. Only the "_0" form is accepted,
                        // so a root tagged with another suffix fails here.
                        if ("layout/docip_audio_record_panel_0".equals(tag)) {
                            return new DocipAudioRecordPanelBindingImpl(component, view);
                        }
                        // The message names the layout and echoes the received tag using String
                        // concatenation. That shows which root view or layout file disagrees with
                        // the expected "layout/..._0" string.
                        throw new IllegalArgumentException("The tag for docip_audio_record_panel is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPCONTRACTLISTACTIVITY: {{
                        if ("layout/docip_contract_list_activity_0".equals(tag)) {
                            return new DocipContractListActivityBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_contract_list_activity is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPCONTRACTSHOWACTIVITY: {{
                        if ("layout/docip_contract_show_activity_0".equals(tag)) {
                            return new DocipContractShowActivityBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_contract_show_activity is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPDETAILSUBVIDEOITEM: {{
                        if ("layout/docip_detail_sub_video_item_0".equals(tag)) {
                            return new DocipDetailSubVideoItemBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_detail_sub_video_item is invalid. Received: " + tag);
                    }
                }
                // The seven download-record item layouts each get their own case and binding
                // class. Every one follows the same check-tag-then-construct pattern as the case
                // above.
                case LAYOUT_DOCIPDOWNLOADRECORDITEMCANCELED: {{
                        if ("layout/docip_download_record_item_canceled_0".equals(tag)) {
                            return new DocipDownloadRecordItemCanceledBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_download_record_item_canceled is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPDOWNLOADRECORDITEMFAIL: {{
                        if ("layout/docip_download_record_item_fail_0".equals(tag)) {
                            return new DocipDownloadRecordItemFailBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_download_record_item_fail is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPDOWNLOADRECORDITEMFINISHED: {{
                        if ("layout/docip_download_record_item_finished_0".equals(tag)) {
                            return new DocipDownloadRecordItemFinishedBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_download_record_item_finished is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPDOWNLOADRECORDITEMPAUSED: {{
                        if ("layout/docip_download_record_item_paused_0".equals(tag)) {
                            return new DocipDownloadRecordItemPausedBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_download_record_item_paused is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPDOWNLOADRECORDITEMPROCESSING: {{
                        if ("layout/docip_download_record_item_processing_0".equals(tag)) {
                            return new DocipDownloadRecordItemProcessingBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_download_record_item_processing is invalid. Received: " + tag);
                    }
                }
                // The "unknown" layout is a separate layout like the others. It is not a fallback:
                // it is chosen only when its own resource id is passed in.
                case LAYOUT_DOCIPDOWNLOADRECORDITEMUNKNOWN: {{
                        if ("layout/docip_download_record_item_unknown_0".equals(tag)) {
                            return new DocipDownloadRecordItemUnknownBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_download_record_item_unknown is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPDOWNLOADRECORDITEMWAITING: {{
                        if ("layout/docip_download_record_item_waiting_0".equals(tag)) {
                            return new DocipDownloadRecordItemWaitingBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_download_record_item_waiting is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPEDITOPTGRIDITEM: {{
                        if ("layout/docip_edit_opt_grid_item_0".equals(tag)) {
                            return new DocipEditOptGridItemBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_edit_opt_grid_item is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPEDITOPTROWITEM: {{
                        if ("layout/docip_edit_opt_row_item_0".equals(tag)) {
                            return new DocipEditOptRowItemBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_edit_opt_row_item is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPEDITOPTVIDEOITEM: {{
                        if ("layout/docip_edit_opt_video_item_0".equals(tag)) {
                            return new DocipEditOptVideoItemBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_edit_opt_video_item is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPMBITEMOTHER: {{
                        if ("layout/docip_mb_item_other_0".equals(tag)) {
                            return new DocipMbItemOtherBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_mb_item_other is invalid. Received: " + tag);
                    }
                }
                // The tag here is "layout/docip_mb_item_self_0_0". The layout name already ends in
                // _0, and then the usual _0 suffix is added. Dropping either one makes every
                // inflation of this layout throw.
                case LAYOUT_DOCIPMBITEMSELF0: {{
                        if ("layout/docip_mb_item_self_0_0".equals(tag)) {
                            return new DocipMbItemSelf0BindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_mb_item_self_0 is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPMBITEMSYS: {{
                        if ("layout/docip_mb_item_sys_0".equals(tag)) {
                            return new DocipMbItemSysBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_mb_item_sys is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPREJECTFEEDBACKACTIVITY: {{
                        if ("layout/docip_reject_feedback_activity_0".equals(tag)) {
                            return new DocipRejectFeedbackActivityBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_reject_feedback_activity is invalid. Received: " + tag);
                    }
                }
                // Same pattern. The constructor receives the caller's DataBindingComponent
                // unchanged, so each binding shares whatever component the inflating code
                // supplied.
                case LAYOUT_DOCIPRENEWCONTRACTSIGNATUREACTIVITY: {{
                        if ("layout/docip_renew_contract_signature_activity_0".equals(tag)) {
                            return new DocipRenewContractSignatureActivityBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_renew_contract_signature_activity is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPRENEWTIPDIALOG: {{
                        if ("layout/docip_renew_tip_dialog_0".equals(tag)) {
                            return new DocipRenewTipDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_renew_tip_dialog is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPSCRIPTDETAILFRAGMENT: {{
                        if ("layout/docip_script_detail_fragment_0".equals(tag)) {
                            return new DocipScriptDetailFragmentBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_script_detail_fragment is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPSCRIPTHISTORYLISTFRAGMENT: {{
                        if ("layout/docip_script_history_list_fragment_0".equals(tag)) {
                            return new DocipScriptHistoryListFragmentBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_script_history_list_fragment is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPSIGNFILLCARDCONFIRM: {{
                        if ("layout/docip_sign_fill_card_confirm_0".equals(tag)) {
                            return new DocipSignFillCardConfirmBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_sign_fill_card_confirm is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPSIGNIDENTIFYACTIVITY: {{
                        if ("layout/docip_sign_identify_activity_0".equals(tag)) {
                            return new DocipSignIdentifyActivityBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_sign_identify_activity is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPSIGNSTEPACTIVITY: {{
                        if ("layout/docip_sign_step_activity_0".equals(tag)) {
                            return new DocipSignStepActivityBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_sign_step_activity is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPSIGNV2CARDCONFIRM: {{
                        if ("layout/docip_signv2_card_confirm_0".equals(tag)) {
                            return new DocipSignv2CardConfirmBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_signv2_card_confirm is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPSIGNV3CARDCONFIRM: {{
                        if ("layout/docip_signv3_card_confirm_0".equals(tag)) {
                            return new DocipSignv3CardConfirmBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_signv3_card_confirm is invalid. Received: " + tag);
                    }
                }
                // The layout name and tag are used exactly as spelled. They are distinct from the
                // plain signv3 card-confirm case above, and each has its own binding class.
                case LAYOUT_DOCIPSIGNV3CARDCONFIRMYLTX: {{
                        if ("layout/docip_signv3_card_confirm_yltx_0".equals(tag)) {
                            return new DocipSignv3CardConfirmYltxBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_signv3_card_confirm_yltx is invalid. Received: " + tag);
                    }
                }
                // The seven upload-record item layouts mirror the download-record ones. They use
                // their own resource ids, local numbers 29 to 35, and their own binding classes.
                case LAYOUT_DOCIPUPLOADRECORDITEMCANCELED: {{
                        if ("layout/docip_upload_record_item_canceled_0".equals(tag)) {
                            return new DocipUploadRecordItemCanceledBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_upload_record_item_canceled is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPUPLOADRECORDITEMFAIL: {{
                        if ("layout/docip_upload_record_item_fail_0".equals(tag)) {
                            return new DocipUploadRecordItemFailBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_upload_record_item_fail is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPUPLOADRECORDITEMFINISHED: {{
                        if ("layout/docip_upload_record_item_finished_0".equals(tag)) {
                            return new DocipUploadRecordItemFinishedBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_upload_record_item_finished is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPUPLOADRECORDITEMPAUSED: {{
                        if ("layout/docip_upload_record_item_paused_0".equals(tag)) {
                            return new DocipUploadRecordItemPausedBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_upload_record_item_paused is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPUPLOADRECORDITEMPROCESSING: {{
                        if ("layout/docip_upload_record_item_processing_0".equals(tag)) {
                            return new DocipUploadRecordItemProcessingBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_upload_record_item_processing is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPUPLOADRECORDITEMUNKNOWN: {{
                        if ("layout/docip_upload_record_item_unknown_0".equals(tag)) {
                            return new DocipUploadRecordItemUnknownBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_upload_record_item_unknown is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_DOCIPUPLOADRECORDITEMWAITING: {{
                        if ("layout/docip_upload_record_item_waiting_0".equals(tag)) {
                            return new DocipUploadRecordItemWaitingBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_upload_record_item_waiting is invalid. Received: " + tag);
                    }
                }
                // Tag and class name both come from the layout file named
                // docip_video_list_item_binding. That is why the class name contains Binding
                // twice.
                case LAYOUT_DOCIPVIDEOLISTITEMBINDING: {{
                        if ("layout/docip_video_list_item_binding_0".equals(tag)) {
                            return new DocipVideoListItemBindingBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for docip_video_list_item_binding is invalid. Received: " + tag);
                    }
                }
                // Unlike most layouts here, this one and the next three have no docip prefix. The
                // tag still follows the "layout/<name>_0" form.
                case LAYOUT_MESSAGEBOARDFRAGMENT: {{
                        if ("layout/message_board_fragment_0".equals(tag)) {
                            return new MessageBoardFragmentBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for message_board_fragment is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_SIGNV2IDCARDACTIVITY: {{
                        if ("layout/signv2_idcard_activity_0".equals(tag)) {
                            return new Signv2IdcardActivityBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for signv2_idcard_activity is invalid. Received: " + tag);
                    }
                }
                case LAYOUT_SIGNV2MULTISIGNACTIVITY: {{
                        if ("layout/signv2_multisign_activity_0".equals(tag)) {
                            return new Signv2MultisignActivityBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for signv2_multisign_activity is invalid. Received: " + tag);
                    }
                }
                // Final case, local number 40. A layout id that maps to a positive number but has
                // no case here would drop out of the switch and return null.
                case LAYOUT_VIDEOMANAGERPROGRESSDIALOG: {{
                        if ("layout/video_manager_progress_dialog_0".equals(tag)) {
                            return new VideoManagerProgressDialogBindingImpl(component, view);
                        }
                        throw new IllegalArgumentException("The tag for video_manager_progress_dialog is invalid. Received: " + tag);
                    }
                }
            }
        }
        // Reached only when the layout id is not in INTERNAL_LAYOUT_ID_LOOKUP. The null tells the
        // caller this mapper has no binding for that id.
        return null;
    }

    /**
     * Variant for a layout whose content is several root views. No layout of this module is
     * handled here: after its checks it always returns null. Its only other outcome is the
     * RuntimeException for a known layout whose first view has no tag.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array is answered with null before any lookup, so views[0] below is
        // never read out of range.
        if(views == null || views.length == 0) {
            return null;
        }
        // Same translation as in the single-view method. A result of 0 means the layout belongs to
        // another module.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is examined. The tags of the other views in the array are
            // never read.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Returned for every input that gets past the checks above, including known layouts with a
        // valid tag.
        return null;
    }

    /**
     * Reverse of the tag check in getDataBinder. It maps a string such as
     * "layout/docip_renew_tip_dialog_0" back to R.layout.docip_renew_tip_dialog. A null tag, or
     * any string not among the forty keys, returns 0.
     */
    @Override
    public int getLayoutId(String tag) {
        // The null check runs before the map lookup, so a missing tag gives 0 rather than an
        // exception.
        if (tag == null) {
            return 0;
        }
        // The lookup is kept as an Integer so a missed key can be tested for null. Unboxing a
        // missed key directly would throw a NullPointerException. The first call here also
        // triggers InnerLayoutIdLookup's static initialiser.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        // A miss becomes 0, which, like the 0 from INTERNAL_LAYOUT_ID_LOOKUP, means "not a layout
        // of this module".
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Turns a bindable-property index from 0 to 12 into its name. For example, 5 gives "item" and
     * 12 gives "viewModel". SparseArray.get returns null for any index outside that range, and
     * that null is returned unchanged.
     */
    @Override
    public String convertBrIdToString(int localId) {
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    /**
     * Lists the mappers of the libraries and modules this one depends on, so layouts outside this
     * module can be resolved by them. A new list with nine new mapper instances is built on every
     * call. Nothing is cached here.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The capacity of 9 equals the exact number of add calls below. Adding a dependency past
        // nine only makes the list grow, with no other effect.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
        // The androidx base-adapters mapper comes first. The remaining eight are the mappers of
        // the app's own library modules, each referred to by its fully qualified name.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solvezo.authmanager.DataBinderMapperImpl());
        result.add(new com.solvezo.config_manager.DataBinderMapperImpl());
        result.add(new com.solvezo.corelib.DataBinderMapperImpl());
        result.add(new com.solvezo.fileuploader.DataBinderMapperImpl());
        result.add(new com.solvezo.recorder.audio.DataBinderMapperImpl());
        result.add(new com.solvezo.scan_login.DataBinderMapperImpl());
        result.add(new com.solvezo.verifyui.DataBinderMapperImpl());
        // Last of the nine entries. The order of the list is the order in which the adds run.
        result.add(new com.solvezo.zhenlipai.dimodule.DataBinderMapperImpl());
        return result;
    }

    /**
     * Property-name table kept in a nested class. Java runs its static initialiser only on first
     * use, so the table is built on the first convertBrIdToString call, not when
     * DataBinderMapperImpl loads.
     */
    private static class InnerBrLookup {
        /**
         * Capacity 13 matches the thirteen puts below, indexes 0 through 12 with no gaps.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(13);

        static {
            // Index 0 is "_all", the entry that stands for every property at once. The named
            // properties start at 1 and run alphabetically.
            sKeys.put(0, "_all");
            sKeys.put(1, "closeListener");
            sKeys.put(2, "confirmClick");
            sKeys.put(3, "downloadRecord");
            sKeys.put(4, "gridAdapter");
            sKeys.put(5, "item");
            sKeys.put(6, "messageAdapter");
            sKeys.put(7, "presenter");
            sKeys.put(8, "processor");
            sKeys.put(9, "refreshListener");
            sKeys.put(10, "uploadRecord");
            sKeys.put(11, "video");
            // Last index, 12. A property index above 12 has no name here and produces null.
            sKeys.put(12, "viewModel");
        }
    }

    /**
     * Tag-to-layout table, also in a nested class, so it is built on the first getLayoutId call.
     * Its keys must match, character for character, the tag strings tested in getDataBinder.
     * Otherwise the two directions of the mapping disagree.
     */
    private static class InnerLayoutIdLookup {
        /**
         * With an initial capacity of 40, HashMap rounds the table up to 64 buckets. At the
         * default load factor of 0.75 it resizes only after 48 entries, so the forty puts below
         * never trigger a resize.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(40);

        static {
            // Each entry pairs the "layout/<name>_0" tag with the same R.layout id used as a key
            // in INTERNAL_LAYOUT_ID_LOOKUP. A lookup can go from tag to id here, and then from id
            // to local number there.
            sKeys.put("layout/docip_audio_record_panel_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_audio_record_panel);
            sKeys.put("layout/docip_contract_list_activity_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_list_activity);
            sKeys.put("layout/docip_contract_show_activity_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_contract_show_activity);
            sKeys.put("layout/docip_detail_sub_video_item_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_detail_sub_video_item);
            sKeys.put("layout/docip_download_record_item_canceled_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_canceled);
            sKeys.put("layout/docip_download_record_item_fail_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_fail);
            sKeys.put("layout/docip_download_record_item_finished_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_finished);
            sKeys.put("layout/docip_download_record_item_paused_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_paused);
            sKeys.put("layout/docip_download_record_item_processing_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_processing);
            sKeys.put("layout/docip_download_record_item_unknown_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_unknown);
            sKeys.put("layout/docip_download_record_item_waiting_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_download_record_item_waiting);
            sKeys.put("layout/docip_edit_opt_grid_item_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_grid_item);
            sKeys.put("layout/docip_edit_opt_row_item_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_row_item);
            sKeys.put("layout/docip_edit_opt_video_item_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_edit_opt_video_item);
            sKeys.put("layout/docip_mb_item_other_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_other);
            // This key keeps the doubled _0_0, matching the tag that getDataBinder requires for
            // the self_0 message-board item.
            sKeys.put("layout/docip_mb_item_self_0_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_self_0);
            sKeys.put("layout/docip_mb_item_sys_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_mb_item_sys);
            sKeys.put("layout/docip_reject_feedback_activity_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_reject_feedback_activity);
            sKeys.put("layout/docip_renew_contract_signature_activity_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_renew_contract_signature_activity);
            sKeys.put("layout/docip_renew_tip_dialog_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_renew_tip_dialog);
            sKeys.put("layout/docip_script_detail_fragment_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_script_detail_fragment);
            sKeys.put("layout/docip_script_history_list_fragment_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_script_history_list_fragment);
            sKeys.put("layout/docip_sign_fill_card_confirm_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_sign_fill_card_confirm);
            sKeys.put("layout/docip_sign_identify_activity_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_sign_identify_activity);
            sKeys.put("layout/docip_sign_step_activity_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_sign_step_activity);
            sKeys.put("layout/docip_signv2_card_confirm_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_signv2_card_confirm);
            sKeys.put("layout/docip_signv3_card_confirm_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_signv3_card_confirm);
            // This key and the plain signv3 key above are separate entries that map to different
            // layout resources.
            sKeys.put("layout/docip_signv3_card_confirm_yltx_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_signv3_card_confirm_yltx);
            sKeys.put("layout/docip_upload_record_item_canceled_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_canceled);
            sKeys.put("layout/docip_upload_record_item_fail_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_fail);
            sKeys.put("layout/docip_upload_record_item_finished_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_finished);
            sKeys.put("layout/docip_upload_record_item_paused_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_paused);
            sKeys.put("layout/docip_upload_record_item_processing_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_processing);
            sKeys.put("layout/docip_upload_record_item_unknown_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_unknown);
            sKeys.put("layout/docip_upload_record_item_waiting_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_upload_record_item_waiting);
            sKeys.put("layout/docip_video_list_item_binding_0", com.solvezo.zhenlipai.doctorip.R.layout.docip_video_list_item_binding);
            sKeys.put("layout/message_board_fragment_0", com.solvezo.zhenlipai.doctorip.R.layout.message_board_fragment);
            sKeys.put("layout/signv2_idcard_activity_0", com.solvezo.zhenlipai.doctorip.R.layout.signv2_idcard_activity);
            sKeys.put("layout/signv2_multisign_activity_0", com.solvezo.zhenlipai.doctorip.R.layout.signv2_multisign_activity);
            // Fortieth and last entry. The map's size equals the number of layouts in
            // INTERNAL_LAYOUT_ID_LOOKUP and the number of cases in getDataBinder.
            sKeys.put("layout/video_manager_progress_dialog_0", com.solvezo.zhenlipai.doctorip.R.layout.video_manager_progress_dialog);
        }
    }
}
