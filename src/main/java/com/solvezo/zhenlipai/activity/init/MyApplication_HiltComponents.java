/*
 * Declares the dependency-injection component tree for the app: a singleton root component and
 * nested subcomponents for services, retained activity state, activities, view models, views,
 * fragments and views made with a fragment context. The tree is built only from annotations. Each
 * builder module names one subcomponent as a child and binds its Builder to the matching generic
 * builder interface. Installing that module in a parent places the child under it. Injection
 * interfaces and module lists decide which Android classes each level can inject and which
 * bindings it offers. Objects are created top-down, starting from the application's singleton
 * component.
 */
package com.solvezo.zhenlipai.activity.init;

import com.solvezo.ai_write.AiWriteMainActivity_GeneratedInjector;
import com.solvezo.ai_write.network.AiWriteServiceModule;
import com.solvezo.ai_write.ui.docs.AiWriteDocumentListFragment_GeneratedInjector;
import com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel_HiltModules;
import com.solvezo.ai_write.ui.main.AiWriteMainFragment_GeneratedInjector;
import com.solvezo.ai_write.ui.main.AiWriteMainViewModel_HiltModules;
import com.solvezo.features.homev6.MeMainFragment_GeneratedInjector;
import com.solvezo.features.homev6.MeMainViewModel_HiltModules;
import com.solvezo.features.wenxian_analyze.AnalyzeDetailActivity_GeneratedInjector;
import com.solvezo.features.wenxian_analyze.AnalyzeListActivity_GeneratedInjector;
import com.solvezo.features.wenxian_analyze.di.AnalyzeAdapter;
import com.solvezo.features.wenxian_analyze.ui.check.AnalyzeCheckViewModel_HiltModules;
import com.solvezo.features.wenxian_analyze.ui.check.AnalyzeRecordsActivity_GeneratedInjector;
import com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailFragment_GeneratedInjector;
import com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailViewModel_HiltModules;
import com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeRecordsFragment_GeneratedInjector;
import com.solvezo.features.wenxian_analyze.ui.detail.ArticleCheckRecordViewModel_HiltModules;
import com.solvezo.features.wenxian_analyze.ui.detail.ContentViewModel_HiltModules;
import com.solvezo.features.wenxian_analyze.ui.detail.DetailContentFragment_GeneratedInjector;
import com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel_HiltModules;
import com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListFragment_GeneratedInjector;
import com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListViewModel_HiltModules;
import com.solvezo.features.wenxian_analyze.ui.list.MaterialViewModel_HiltModules;
import com.solvezo.formcase.ContractDrawActivity_GeneratedInjector;
import com.solvezo.formcase.ContractDrawViewModel_HiltModules;
import com.solvezo.literature.LiteratureBaseFragment_GeneratedInjector;
import com.solvezo.literature.LiteratureDetailActivity_GeneratedInjector;
import com.solvezo.literature.LiteratureHomeActivity_GeneratedInjector;
import com.solvezo.literature.LiteraturePersonalActivity_GeneratedInjector;
import com.solvezo.literature.LiteratureRelativeListActivity_GeneratedInjector;
import com.solvezo.literature.LiteratureSearchActivity_GeneratedInjector;
import com.solvezo.literature.LiteratureSubscribeActivity_GeneratedInjector;
import com.solvezo.literature.ui.home.HomeFragment_GeneratedInjector;
import com.solvezo.literature.ui.result.SearchResultListFragment_GeneratedInjector;
import com.solvezo.literature.ui.search.AdvanceSearchFragment_GeneratedInjector;
import com.solvezo.literature.ui.search.SearchHistoryFragment_GeneratedInjector;
import com.solvezo.scan_login.BarScanMainActivity_GeneratedInjector;
import com.solvezo.scan_login.ui.main.BarScanMainFragment_GeneratedInjector;
import com.solvezo.scan_login.ui.main.BarScanMlViewModel_HiltModules;
import com.solvezo.verifyui.BackVerifyBaseViewModel_HiltModules;
import com.solvezo.verifyui.BankVerifyBaseActivity_GeneratedInjector;
import com.solvezo.verifyui.IdCardUploadVerifyBaseActivity_GeneratedInjector;
import com.solvezo.verifyui.IdCardUploadViewModel_HiltModules;
import com.solvezo.zhenlipai.CommonDIAdapter;
import com.solvezo.zhenlipai.OperationEncyDI;
import com.solvezo.zhenlipai.YikuDIAdapter;
import com.solvezo.zhenlipai.activity.home.HomeFindFragment_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.HomeFragment_44_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.AdvertisementViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.InviteViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpIdCardVerifyViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiMaterialListViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.ui.AreaArticleMainActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.AreaEntryViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.article_area.ui.BindEmailActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.BoLanYiShuEntryActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.EmptyAuthMainActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MulitAdvertisingActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MulitSuccessActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiBankVerifyBaseActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiCardConfirm2Activity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiCardConfirm3Activity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiCardConfirmActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiConSignatureActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiIdCardUploadVerifyBaseActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiInviteActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiSignFillActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.article_area.ui.MultiSignaturePadActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.casebook.CaseAcFrg_1_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.casebook.CaseAcMain_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideVideoActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.cases.newcases.ui.NewCasesDetailActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel.MyPatientViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailTestActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.search.SearchLiteratureFragment_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.search.SearchMainTabActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.search.SearchNormalFragment_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.search.SearchNormalViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel_HiltModules;
import com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment_GeneratedInjector;
import com.solvezo.zhenlipai.activity.home.videomanager.fragments.ContentShowFragment_GeneratedInjector;
import com.solvezo.zhenlipai.activity.me.MeSettingActivity_GeneratedInjector;
import com.solvezo.zhenlipai.activity.me.PrefectUserActivity_GeneratedInjector;
import com.solvezo.zhenlipai.common.transport.TransportActivity_GeneratedInjector;
import com.solvezo.zhenlipai.common.transport.TransportDI;
import com.solvezo.zhenlipai.common.transport.TransportDownloadService_GeneratedInjector;
import com.solvezo.zhenlipai.common.transport.TransportUploadService_GeneratedInjector;
import com.solvezo.zhenlipai.common.transport.download.DownloadFragment_GeneratedInjector;
import com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel_HiltModules;
import com.solvezo.zhenlipai.common.transport.main.MainFragment_GeneratedInjector;
import com.solvezo.zhenlipai.common.transport.upload.UploadFragment_GeneratedInjector;
import com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel_HiltModules;
import com.solvezo.zhenlipai.common.viewmodel.UserViewModel_HiltModules;
import com.solvezo.zhenlipai.dimodule.DIAdapter;
import com.solvezo.zhenlipai.doctorip.AdvertisingActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.CreateVideoTaskActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.DesktopLoginShowActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.DoctorIpBase2Fragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.DoctorIpEntryActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.DoctorSignatureStartActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.MyEditingActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.ProjectInfoActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.ScriptDetailActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.ShowcaseActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.SignaturePadActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.VideoDetailActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.VideoListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.VideoModifyingListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordPanelFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.detail.FinishVideoPlayerFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.detail.OriginVideoDetailFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.di.DoctorIpModule;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionChooseActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.editoptions.EditVideoCategoryFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.editoptions.EditVideoListFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonMainFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.invite.InviteActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.messageboard.ReviewBoardActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.records.DownloadRecordsFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.records.UploadRecordsFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script.ScriptChooserActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script.ScriptDetailFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script.ScriptListFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script.ScriptSearchActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script.ScriptSpecialListFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script2.NestedScriptListFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature.ContractDownloadActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature.ContractListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature.ContractShowActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature.RejectFeedbackActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature.RenewContractSignatureActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature.SignIdentifyActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature.SignaturePadFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature2.CardConfirmActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature2.IdCardActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature2.MultiContractShowActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature2.MultiSignatureActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature2.StepSignatureActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm2Activity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm3Activity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirmYiLuTongXing_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractSignatureActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiFillInfoActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature3.ui.MultiMaterialListActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.signature3.ui.SignatureGuideActivity_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListEditingFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListFinishedFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListModifyingFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListNeedAddFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.videolist.VideoListReviewingFragment_GeneratedInjector;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel_HiltModules;
import com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel_HiltModules;
import com.solvezo.zhenlipai.service.DoctorIpUploadService_GeneratedInjector;
import com.solvezo.zhenlipai.service.VideoDownloadService_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A holder with no state of its own; only its nested types matter. The framework reads their
 * annotations to build the real component classes. An activity, fragment or service whose injector
 * interface is not listed on the matching nested component cannot be injected. A view model whose
 * module pair is not listed cannot be created through the injected factory. So adding such a class
 * means adding its entries here, at the right level of the tree.
 */
public final class MyApplication_HiltComponents {
    /**
     * Private so nothing can create the holder. Every use goes through the static nested types,
     * which carry all the meaning.
     */
    private MyApplication_HiltComponents(){}

    /**
     * The subcomponents attribute makes ServiceC a child of any component that installs this
     * module. Only SingletonC does, so services sit directly under the singleton level. They see
     * application-wide bindings but nothing scoped to an activity or fragment.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ServiceC.class
    )
    abstract interface ServiceCBuilderModule {
        /**
         * Binds ServiceC's own Builder to the generic ServiceComponentBuilder type. The service
         * component manager only knows the generic type, reached through the entry point on
         * SingletonC. Without this binding, any injected service would fail to get a component.
         */
        @Binds
        ServiceComponentBuilder bind(MyApplication_HiltComponents.ServiceC.Builder builder);
    }

    /**
     * Declares ActivityRetainedC as a child of the component that installs this module, which is
     * SingletonC. Every activity-level and view-model-level object therefore hangs below one
     * retained component per activity. Through it they can reach singleton bindings.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ActivityRetainedC.class
    )
    abstract interface ActivityRetainedCBuilderModule {
        /**
         * The retained component manager asks SingletonC, through its retained builder entry
         * point, for an ActivityRetainedComponentBuilder. This binding supplies
         * ActivityRetainedC.Builder in answer. Dropping it would leave that entry point with
         * nothing to return, and the graph would not build.
         */
        @Binds
        ActivityRetainedComponentBuilder bind(MyApplication_HiltComponents.ActivityRetainedC.Builder builder);
    }

    /**
     * Installed in ActivityRetainedC, this makes ActivityC a child of the retained level rather
     * than of SingletonC. So every activity component can read bindings kept for the activity's
     * retained lifetime, not only singleton ones.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ActivityC.class
    )
    abstract interface ActivityCBuilderModule {
        /**
         * ActivityRetainedC implements ActivityComponentBuilderEntryPoint, and the activity
         * component manager reads the builder through it. This binding is what that entry point
         * returns: the builder of ActivityC, typed as the generic ActivityComponentBuilder.
         */
        @Binds
        ActivityComponentBuilder bind(MyApplication_HiltComponents.ActivityC.Builder builder);
    }

    /**
     * Also installed in ActivityRetainedC, so ViewModelC is a sibling of ActivityC, not its child.
     * View models can see retained and singleton bindings but not activity, fragment or view ones.
     * A view model cannot be handed an Activity or Fragment object from this graph.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ViewModelC.class
    )
    abstract interface ViewModelCBuilderModule {
        /**
         * HiltViewModelFactory reaches this builder through the view model factories entry point,
         * which ViewModelC implements. It starts a fresh ViewModelC for each view model it
         * creates. This binding exposes ViewModelC.Builder under the generic
         * ViewModelComponentBuilder type for that purpose.
         */
        @Binds
        ViewModelComponentBuilder bind(MyApplication_HiltComponents.ViewModelC.Builder builder);
    }

    /**
     * Installed in ActivityC, so ViewC sits under an activity. Views built with an activity
     * context can read activity, retained and singleton bindings.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ViewC.class
    )
    abstract interface ViewCBuilderModule {
        /**
         * Exposes ViewC.Builder as the generic ViewComponentBuilder. The view component manager
         * then builds one via the builder entry point that ActivityC implements.
         */
        @Binds
        ViewComponentBuilder bind(MyApplication_HiltComponents.ViewC.Builder builder);
    }

    /**
     * Installed in ActivityC, making each fragment component a child of its host activity's
     * component. The fragment graph is therefore always created inside an existing activity
     * component, never straight from the singleton level.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.FragmentC.class
    )
    abstract interface FragmentCBuilderModule {
        /**
         * Supplies FragmentC.Builder under the generic FragmentComponentBuilder type. The fragment
         * component manager obtains it through the fragment builder entry point that ActivityC
         * implements.
         */
        @Binds
        FragmentComponentBuilder bind(MyApplication_HiltComponents.FragmentC.Builder builder);
    }

    /**
     * Installed only in FragmentC, so a view created with a fragment's context gets a component
     * below that fragment. That view can read fragment-level bindings as well as activity,
     * retained and singleton ones.
     */
    @dagger.Module(
            subcomponents = MyApplication_HiltComponents.ViewWithFragmentC.class
    )
    abstract interface ViewWithFragmentCBuilderModule {
        /**
         * Binds ViewWithFragmentC.Builder to the generic ViewWithFragmentComponentBuilder.
         * FragmentC's builder entry point returns it when such a view asks for its component.
         */
        @Binds
        ViewWithFragmentComponentBuilder bind(MyApplication_HiltComponents.ViewWithFragmentC.Builder builder);
    }

    /**
     * The service-level component. Implementing each service's injector interface adds that
     * service's inject method here: TransportDownloadService, VideoDownloadService,
     * DoctorIpUploadService and TransportUploadService. With no modules of its own, it only adds
     * the service instance that ServiceComponentBuilder takes to the bindings inherited from
     * SingletonC. A new injected service must have its injector added to this list.
     */
    @Subcomponent
    public abstract static class ServiceC implements
            TransportDownloadService_GeneratedInjector,
            VideoDownloadService_GeneratedInjector, DoctorIpUploadService_GeneratedInjector,
            TransportUploadService_GeneratedInjector, ServiceComponent, GeneratedComponent {
        /**
         * Empty body: every builder method comes from ServiceComponentBuilder. The annotation is
         * still needed so the framework treats this as ServiceC's builder, the type
         * ServiceCBuilderModule binds.
         */
        @Subcomponent.Builder
        abstract interface Builder extends ServiceComponentBuilder{

        }
    }

    /**
     * The retained level holds the builder modules for its two children, ActivityC and ViewModelC,
     * plus lifecycle and saved-state wrapper modules. It also holds one KeyModule per view model.
     * The KeyModules build the set of view model keys the factory checks before creating a view
     * model through the injected path. Each KeyModule must be matched by the same view model's
     * BindsModule in ViewModelC. For example, VideoListViewModel appears in both lists. Two pairs
     * of classes share a simple name, AdvertisementViewModel and InviteViewModel, so one of each
     * is written with its full package; both still need their own entries.
     */
    @Subcomponent(
            modules = {
                    ViewModelCBuilderModule.class,
                    ActivityCBuilderModule.class,
                    HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
                    HiltWrapper_SavedStateHandleModule.class,
                    AdvertiseListViewModel_HiltModules.KeyModule.class,
                    AdvertisementViewModel_HiltModules.KeyModule.class,
                    com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel_HiltModules.KeyModule.class,
                    AiWriteDocumentListViewModel_HiltModules.KeyModule.class,
                    AiWriteMainViewModel_HiltModules.KeyModule.class,
                    AnalyzeCheckViewModel_HiltModules.KeyModule.class,
                    AnalyzeDetailViewModel_HiltModules.KeyModule.class,
                    AnalyzeEmailViewModel_HiltModules.KeyModule.class,
                    AnalyzeListViewModel_HiltModules.KeyModule.class,
                    AreaEntryViewModel_HiltModules.KeyModule.class,
                    ArticleCheckRecordViewModel_HiltModules.KeyModule.class,
                    AudioRecordViewModel_HiltModules.KeyModule.class,
                    BackVerifyBaseViewModel_HiltModules.KeyModule.class,
                    BarScanMlViewModel_HiltModules.KeyModule.class,
                    BindEmailViewModel_HiltModules.KeyModule.class,
                    CardConfirm2ViewModel_HiltModules.KeyModule.class,
                    CardConfirm3ViewModel_HiltModules.KeyModule.class,
                    CardConfirmViewModel_HiltModules.KeyModule.class,
                    CaseBookOperateGuideViewModel_HiltModules.KeyModule.class,
                    CaseIndexShowViewModel_HiltModules.KeyModule.class,
                    ContentShowViewModel_HiltModules.KeyModule.class,
                    ContentViewModel_HiltModules.KeyModule.class,
                    ContractDownloadViewModel_HiltModules.KeyModule.class,
                    ContractDrawViewModel_HiltModules.KeyModule.class,
                    ContractListViewModel_HiltModules.KeyModule.class,
                    ContractRenewViewModel_HiltModules.KeyModule.class,
                    DesktopLoginShowViewModel_HiltModules.KeyModule.class,
                    DocIpBankVerifyViewModel_HiltModules.KeyModule.class,
                    DocIpIdCardVerifyViewModel_HiltModules.KeyModule.class,
                    DownloadListViewModel_HiltModules.KeyModule.class,
                    DownloadTaskViewModel_HiltModules.KeyModule.class,
                    FeatureUpdateCheckerViewModel_HiltModules.KeyModule.class,
                    FileLoaderViewModel_HiltModules.KeyModule.class,
                    IdCardUploadViewModel_HiltModules.KeyModule.class,
                    IdCardViewModel_HiltModules.KeyModule.class,
                    InviteViewModel_HiltModules.KeyModule.class,
                    com.solvezo.zhenlipai.doctorip.invite.InviteViewModel_HiltModules.KeyModule.class,
                    MainProjectInfoViewModel_HiltModules.KeyModule.class,
                    MaterialListViewModel_HiltModules.KeyModule.class,
                    MaterialViewModel_HiltModules.KeyModule.class,
                    MeMainViewModel_HiltModules.KeyModule.class,
                    MessageBoardViewModel_HiltModules.KeyModule.class,
                    MultiBackVerifyBaseViewModel_HiltModules.KeyModule.class,
                    MultiCardConfirm3ViewModel_HiltModules.KeyModule.class,
                    MultiContractInfoViewModel_HiltModules.KeyModule.class,
                    MultiContractListViewModel_HiltModules.KeyModule.class,
                    MultiContractLogicViewModel_HiltModules.KeyModule.class,
                    MultiContractViewModel_HiltModules.KeyModule.class,
                    MultiDocIpBankVerifyViewModel_HiltModules.KeyModule.class,
                    MultiDocIpIdCardVerifyViewModel_HiltModules.KeyModule.class,
                    MultiIdCardUploadViewModel_HiltModules.KeyModule.class,
                    MultiMaterialListViewModel_HiltModules.KeyModule.class,
                    MultiSignLogicViewModel_HiltModules.KeyModule.class,
                    MultiSignViewModel_HiltModules.KeyModule.class,
                    MultiSignatureLogicViewModel_HiltModules.KeyModule.class,
                    MultiYiKuInfoViewModel_HiltModules.KeyModule.class,
                    MyPatientViewModel_HiltModules.KeyModule.class,
                    OperationDetailViewModel_HiltModules.KeyModule.class,
                    PrivateScriptViewModel_HiltModules.KeyModule.class,
                    ProgressDialogViewModel_HiltModules.KeyModule.class,
                    RejectFeedbackViewModel_HiltModules.KeyModule.class,
                    RenewContractSignatureViewModel_HiltModules.KeyModule.class,
                    RenewPlanViewModel_HiltModules.KeyModule.class,
                    ScriptCategoryViewModel_HiltModules.KeyModule.class,
                    ScriptDetailViewModel_HiltModules.KeyModule.class,
                    ScriptHistoryViewModel_HiltModules.KeyModule.class,
                    ScriptListViewModel_HiltModules.KeyModule.class,
                    ScriptRecommendViewModel_HiltModules.KeyModule.class,
                    ScriptSearchViewModel_HiltModules.KeyModule.class,
                    SearchNormalViewModel_HiltModules.KeyModule.class,
                    ShowcaseListViewModel_HiltModules.KeyModule.class,
                    SignIdentifyViewModel_HiltModules.KeyModule.class,
                    SignatureDoctorViewModel_HiltModules.KeyModule.class,
                    SignatureLogicViewModel_HiltModules.KeyModule.class,
                    SignatureTemplateViewModel_HiltModules.KeyModule.class,
                    SingletonMainViewModel_HiltModules.KeyModule.class,
                    TaskCoverUploadViewModel_HiltModules.KeyModule.class,
                    TemplateCategoryViewModel_HiltModules.KeyModule.class,
                    TemplateChooseViewModel_HiltModules.KeyModule.class,
                    TemplateListViewModel_HiltModules.KeyModule.class,
                    TipsViewModel_HiltModules.KeyModule.class,
                    TransportViewModel_HiltModules.KeyModule.class,
                    UploadListViewModel_HiltModules.KeyModule.class,
                    UploadTaskViewModel_HiltModules.KeyModule.class,
                    UserViewModel_HiltModules.KeyModule.class,
                    VideoListViewModel_HiltModules.KeyModule.class,
                    VideoQuantityTagViewModel_HiltModules.KeyModule.class,
                    VideoScriptViewModel_HiltModules.KeyModule.class,
                    VideoTaskViewModel_HiltModules.KeyModule.class,
                    VideoTemplateViewModel_HiltModules.KeyModule.class,
                    YiKuInfoViewModel_HiltModules.KeyModule.class,
            }
    )
    @ActivityRetainedScoped
    public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
            GeneratedComponent {
        // Inherits everything from ActivityRetainedComponentBuilder. The annotation marks it as
        // ActivityRetainedC's builder, which ActivityRetainedCBuilderModule then binds for
        // SingletonC's entry point.
        @Subcomponent.Builder
        abstract interface Builder extends ActivityRetainedComponentBuilder {
        }
    }

    /**
     * The activity-level component. An activity is injected along a fixed path. The application's
     * SingletonC gives a retained builder, and ActivityRetainedC is built from it. That
     * component's entry point gives ActivityC.Builder, and the built ActivityC runs the activity's
     * own inject method, for example the one from VideoListActivity_GeneratedInjector. The
     * activity view model factory entry points let an activity get the factory that reads the
     * retained key set. The fragment and view builder entry points start the children bound by the
     * two builder modules listed here.
     */
    @Subcomponent(
            modules = {
                    FragmentCBuilderModule.class,
                    ViewCBuilderModule.class,
                    HiltWrapper_ActivityModule.class, HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
            }
    )
    public abstract static class ActivityC implements AiWriteMainActivity_GeneratedInjector,
            AnalyzeDetailActivity_GeneratedInjector, AnalyzeListActivity_GeneratedInjector, AnalyzeRecordsActivity_GeneratedInjector, ContractDrawActivity_GeneratedInjector,
            LiteratureDetailActivity_GeneratedInjector, LiteratureHomeActivity_GeneratedInjector,
            LiteraturePersonalActivity_GeneratedInjector, LiteratureRelativeListActivity_GeneratedInjector,
            LiteratureSearchActivity_GeneratedInjector, LiteratureSubscribeActivity_GeneratedInjector,
            BarScanMainActivity_GeneratedInjector, BankVerifyBaseActivity_GeneratedInjector,
            IdCardUploadVerifyBaseActivity_GeneratedInjector,
            AreaArticleMainActivity_GeneratedInjector, BindEmailActivity_GeneratedInjector,
            BoLanYiShuEntryActivity_GeneratedInjector, EmptyAuthMainActivity_GeneratedInjector,
            MulitAdvertisingActivity_GeneratedInjector, MulitSuccessActivity_GeneratedInjector,
            MultiBankVerifyBaseActivity_GeneratedInjector, MultiCardConfirm2Activity_GeneratedInjector,
            MultiCardConfirm3Activity_GeneratedInjector, MultiCardConfirmActivity_GeneratedInjector,
            MultiConSignatureActivity_GeneratedInjector, MultiIdCardUploadVerifyBaseActivity_GeneratedInjector,
            MultiInviteActivity_GeneratedInjector, MultiSignFillActivity_GeneratedInjector,
            MultiSignaturePadActivity_GeneratedInjector, CaseAcMain_GeneratedInjector,
            CaseBookOperateGuideVideoActivity_GeneratedInjector, NewCasesDetailActivity_GeneratedInjector,
            OperationDetailTestActivity_GeneratedInjector, SearchMainTabActivity_GeneratedInjector,
            VideoManagerContentShowActivity_GeneratedInjector,
            VideoManagerContentTabShowActivity_GeneratedInjector, LoginActivity_GeneratedInjector,
            MainActivity_GeneratedInjector, MeSettingActivity_GeneratedInjector,
            PrefectUserActivity_GeneratedInjector, TransportActivity_GeneratedInjector,
            AdvertisingActivity_GeneratedInjector, CreateVideoTaskActivity_GeneratedInjector,
            DesktopLoginShowActivity_GeneratedInjector, DoctorIpBaseActivity_GeneratedInjector,
            DoctorIpEntryActivity_GeneratedInjector, DoctorIpMainActivity_GeneratedInjector,
            DoctorIpRecordsActivity_GeneratedInjector, DoctorSignatureStartActivity_GeneratedInjector,
            FinishVideoDetailActivity_GeneratedInjector, MyEditingActivity_GeneratedInjector,
            ProjectInfoActivity_GeneratedInjector, ScriptDetailActivity_GeneratedInjector,
            ShowcaseActivity_GeneratedInjector, SignaturePadActivity_GeneratedInjector,
            VideoDetailActivity_GeneratedInjector, VideoListActivity_GeneratedInjector,
            VideoModifyingListActivity_GeneratedInjector, VideoNeedAddListActivity_GeneratedInjector,
            DoctorIpAdsListActivity_GeneratedInjector, MultiProjectActivity_GeneratedInjector,
            ArticleUrlInfoShowActivity_GeneratedInjector, AudioRecordActivity_GeneratedInjector,
            EditOptionChooseActivity_GeneratedInjector, InviteActivity_GeneratedInjector,
            ReviewBoardActivity_GeneratedInjector, PersonalScriptListActivity_GeneratedInjector,
            ScriptChooserActivity_GeneratedInjector, ScriptHistoryListActivity_GeneratedInjector,
            ScriptSearchActivity_GeneratedInjector, SpecialScriptListActivity_GeneratedInjector,
            ContractDownloadActivity_GeneratedInjector, ContractListActivity_GeneratedInjector,
            ContractShowActivity_GeneratedInjector, RejectFeedbackActivity_GeneratedInjector,
            RenewContractSignatureActivity_GeneratedInjector, SignIdentifyActivity_GeneratedInjector,
            CardConfirmActivity_GeneratedInjector, IdCardActivity_GeneratedInjector,
            MultiContractShowActivity_GeneratedInjector, MultiSignatureActivity_GeneratedInjector,
            StepSignatureActivity_GeneratedInjector, CardConfirm2Activity_GeneratedInjector,
            CardConfirm3Activity_GeneratedInjector, CardConfirmYiLuTongXing_GeneratedInjector,
            MultiContractListActivity_GeneratedInjector, MultiContractSignatureActivity_GeneratedInjector,
            MultiFillInfoActivity_GeneratedInjector, MultiMaterialListActivity_GeneratedInjector,
            SignatureGuideActivity_GeneratedInjector, ActivityComponent,
            DefaultViewModelFactories.ActivityEntryPoint,
            HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint,
            ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
        // Takes all its methods from ActivityComponentBuilder. The annotation ties it to ActivityC
        // so ActivityCBuilderModule can bind it.
        @Subcomponent.Builder
        abstract interface Builder extends ActivityComponentBuilder {
        }


    }

    /**
     * Each view model gets a fresh ViewModelC. Its BindsModules contribute that view model's
     * provider into the map the factory reads, next to the wrapper module for the factory itself.
     * When an activity or fragment asks for, say, ScriptListViewModel, the factory first finds its
     * key in ActivityRetainedC's key set. It then builds this component and takes the matching
     * provider from the map. A view model listed in only one of the two module lists breaks that
     * lookup. The full-name entries for the second AdvertisementViewModel and InviteViewModel
     * mirror the key list.
     */
    @Subcomponent(
            modules = {
                    AdvertiseListViewModel_HiltModules.BindsModule.class,
                    AdvertisementViewModel_HiltModules.BindsModule.class,
                    com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel_HiltModules.BindsModule.class,
                    AiWriteDocumentListViewModel_HiltModules.BindsModule.class,
                    AiWriteMainViewModel_HiltModules.BindsModule.class,
                    AnalyzeCheckViewModel_HiltModules.BindsModule.class,
                    AnalyzeDetailViewModel_HiltModules.BindsModule.class,
                    AnalyzeEmailViewModel_HiltModules.BindsModule.class,
                    AnalyzeListViewModel_HiltModules.BindsModule.class,
                    AreaEntryViewModel_HiltModules.BindsModule.class,
                    ArticleCheckRecordViewModel_HiltModules.BindsModule.class,
                    AudioRecordViewModel_HiltModules.BindsModule.class,
                    BackVerifyBaseViewModel_HiltModules.BindsModule.class,
                    BarScanMlViewModel_HiltModules.BindsModule.class,
                    BindEmailViewModel_HiltModules.BindsModule.class,
                    CardConfirm2ViewModel_HiltModules.BindsModule.class,
                    CardConfirm3ViewModel_HiltModules.BindsModule.class,
                    CardConfirmViewModel_HiltModules.BindsModule.class,
                    CaseBookOperateGuideViewModel_HiltModules.BindsModule.class,
                    CaseIndexShowViewModel_HiltModules.BindsModule.class,
                    ContentShowViewModel_HiltModules.BindsModule.class,
                    ContentViewModel_HiltModules.BindsModule.class,
                    ContractDownloadViewModel_HiltModules.BindsModule.class,
                    ContractDrawViewModel_HiltModules.BindsModule.class,
                    ContractListViewModel_HiltModules.BindsModule.class,
                    ContractRenewViewModel_HiltModules.BindsModule.class,
                    DesktopLoginShowViewModel_HiltModules.BindsModule.class,
                    DocIpBankVerifyViewModel_HiltModules.BindsModule.class,
                    DocIpIdCardVerifyViewModel_HiltModules.BindsModule.class,
                    DownloadListViewModel_HiltModules.BindsModule.class,
                    DownloadTaskViewModel_HiltModules.BindsModule.class,
                    FeatureUpdateCheckerViewModel_HiltModules.BindsModule.class,
                    FileLoaderViewModel_HiltModules.BindsModule.class,
                    HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
                    IdCardUploadViewModel_HiltModules.BindsModule.class,
                    IdCardViewModel_HiltModules.BindsModule.class,
                    InviteViewModel_HiltModules.BindsModule.class,
                    com.solvezo.zhenlipai.doctorip.invite.InviteViewModel_HiltModules.BindsModule.class,
                    MainProjectInfoViewModel_HiltModules.BindsModule.class,
                    MaterialListViewModel_HiltModules.BindsModule.class,
                    MaterialViewModel_HiltModules.BindsModule.class,
                    MeMainViewModel_HiltModules.BindsModule.class,
                    MessageBoardViewModel_HiltModules.BindsModule.class,
                    MultiBackVerifyBaseViewModel_HiltModules.BindsModule.class,
                    MultiCardConfirm3ViewModel_HiltModules.BindsModule.class,
                    MultiContractInfoViewModel_HiltModules.BindsModule.class,
                    MultiContractListViewModel_HiltModules.BindsModule.class,
                    MultiContractLogicViewModel_HiltModules.BindsModule.class,
                    MultiContractViewModel_HiltModules.BindsModule.class,
                    MultiDocIpBankVerifyViewModel_HiltModules.BindsModule.class,
                    MultiDocIpIdCardVerifyViewModel_HiltModules.BindsModule.class,
                    MultiIdCardUploadViewModel_HiltModules.BindsModule.class,
                    MultiMaterialListViewModel_HiltModules.BindsModule.class,
                    MultiSignLogicViewModel_HiltModules.BindsModule.class,
                    MultiSignViewModel_HiltModules.BindsModule.class,
                    MultiSignatureLogicViewModel_HiltModules.BindsModule.class,
                    MultiYiKuInfoViewModel_HiltModules.BindsModule.class,
                    MyPatientViewModel_HiltModules.BindsModule.class,
                    OperationDetailViewModel_HiltModules.BindsModule.class,
                    PrivateScriptViewModel_HiltModules.BindsModule.class,
                    ProgressDialogViewModel_HiltModules.BindsModule.class,
                    RejectFeedbackViewModel_HiltModules.BindsModule.class,
                    RenewContractSignatureViewModel_HiltModules.BindsModule.class,
                    RenewPlanViewModel_HiltModules.BindsModule.class,
                    ScriptCategoryViewModel_HiltModules.BindsModule.class,
                    ScriptDetailViewModel_HiltModules.BindsModule.class,
                    ScriptHistoryViewModel_HiltModules.BindsModule.class,
                    ScriptListViewModel_HiltModules.BindsModule.class,
                    ScriptRecommendViewModel_HiltModules.BindsModule.class,
                    ScriptSearchViewModel_HiltModules.BindsModule.class,
                    SearchNormalViewModel_HiltModules.BindsModule.class,
                    ShowcaseListViewModel_HiltModules.BindsModule.class,
                    SignIdentifyViewModel_HiltModules.BindsModule.class,
                    SignatureDoctorViewModel_HiltModules.BindsModule.class,
                    SignatureLogicViewModel_HiltModules.BindsModule.class,
                    SignatureTemplateViewModel_HiltModules.BindsModule.class,
                    SingletonMainViewModel_HiltModules.BindsModule.class,
                    TaskCoverUploadViewModel_HiltModules.BindsModule.class,
                    TemplateCategoryViewModel_HiltModules.BindsModule.class,
                    TemplateChooseViewModel_HiltModules.BindsModule.class,
                    TemplateListViewModel_HiltModules.BindsModule.class,
                    TipsViewModel_HiltModules.BindsModule.class,
                    TransportViewModel_HiltModules.BindsModule.class,
                    UploadListViewModel_HiltModules.BindsModule.class,
                    UploadTaskViewModel_HiltModules.BindsModule.class,
                    UserViewModel_HiltModules.BindsModule.class,
                    VideoListViewModel_HiltModules.BindsModule.class,
                    VideoQuantityTagViewModel_HiltModules.BindsModule.class,
                    VideoScriptViewModel_HiltModules.BindsModule.class,
                    VideoTaskViewModel_HiltModules.BindsModule.class,
                    VideoTemplateViewModel_HiltModules.BindsModule.class,
                    YiKuInfoViewModel_HiltModules.BindsModule.class,
            }
    )
    public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
        // Has no methods of its own beyond ViewModelComponentBuilder. The annotation makes it
        // ViewModelC's builder, which ViewModelCBuilderModule exposes to the factory.
        @Subcomponent.Builder
        abstract interface Builder extends ViewModelComponentBuilder {
        }
    }

    /**
     * Has no modules and no view injector interfaces. Views created with an activity context get a
     * component that only adds the view instance from its builder to what ActivityC offers.
     */
    @Subcomponent
    public abstract static class ViewC implements ViewComponent, GeneratedComponent {
        /**
         * All builder methods come from ViewComponentBuilder. It is marked so ViewCBuilderModule
         * can bind it under the generic type used by the view component manager.
         */
        @Subcomponent.Builder
        abstract interface Builder extends ViewComponentBuilder {
        }
    }

    /**
     * FragmentC is a child of ActivityC, so a fragment sees activity, retained and singleton
     * bindings but nothing bound only in ViewModelC. An injected fragment missing from this list
     * fails the same way as an activity missing from ActivityC. HomeFragment_GeneratedInjector
     * here is the one from com.solvezo.literature.ui.home, as the import decides. HomeFragment_44
     * is a different class with its own entry. Views created with a fragment context get
     * ViewWithFragmentC through ViewWithFragmentCBuilderModule.
     */
    @Subcomponent(
            modules = ViewWithFragmentCBuilderModule.class
    )
    public abstract static class FragmentC implements AiWriteDocumentListFragment_GeneratedInjector,
            AiWriteMainFragment_GeneratedInjector, MeMainFragment_GeneratedInjector,
            AnalyzeDetailFragment_GeneratedInjector, AnalyzeRecordsFragment_GeneratedInjector,
            DetailContentFragment_GeneratedInjector, AnalyzeListFragment_GeneratedInjector,
            LiteratureBaseFragment_GeneratedInjector, HomeFragment_GeneratedInjector,
            SearchResultListFragment_GeneratedInjector, AdvanceSearchFragment_GeneratedInjector,
            SearchHistoryFragment_GeneratedInjector, BarScanMainFragment_GeneratedInjector,
            HomeFindFragment_GeneratedInjector, HomeFragment_44_GeneratedInjector,
            CaseAcFrg_1_GeneratedInjector, SearchLiteratureFragment_GeneratedInjector,
            SearchNormalFragment_GeneratedInjector, ProgressDialog_GeneratedInjector,
            AdsTabShowcaseFragment_GeneratedInjector, ContentShowFragment_GeneratedInjector,
            DownloadFragment_GeneratedInjector, MainFragment_GeneratedInjector,
            UploadFragment_GeneratedInjector, DoctorIpBase2Fragment_GeneratedInjector,
            DoctorIpBaseFragment_GeneratedInjector, AudioRecordPanelFragment_GeneratedInjector,
            FinishVideoPlayerFragment_GeneratedInjector, OriginVideoDetailFragment_GeneratedInjector,
            EditOptionGridFragment_GeneratedInjector, EditVideoCategoryFragment_GeneratedInjector,
            EditVideoListFragment_GeneratedInjector, ProjectInfoFragment_GeneratedInjector,
            DoctorSingletonBaseFragment_GeneratedInjector,
            DoctorSingletonMainFragment_GeneratedInjector, MessageBoardFragment_GeneratedInjector,
            DownloadRecordsFragment_GeneratedInjector, UploadRecordsFragment_GeneratedInjector,
            ScriptDetailFragment_GeneratedInjector, ScriptHistoryListFragment_GeneratedInjector,
            ScriptListFragment_GeneratedInjector, ScriptSpecialListFragment_GeneratedInjector,
            NestedScriptListFragment_GeneratedInjector, SignaturePadFragment_GeneratedInjector,
            DesktopLoginShowFragment_GeneratedInjector, VideoListEditingFragment_GeneratedInjector,
            VideoListFinishedFragment_GeneratedInjector, VideoListModifyingFragment_GeneratedInjector,
            VideoListNeedAddFragment_GeneratedInjector, VideoListReviewingFragment_GeneratedInjector,
            FragmentComponent,
            DefaultViewModelFactories.FragmentEntryPoint,
            ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
            GeneratedComponent {
        // Declared so the fragment component manager can reach FragmentC through the generic
        // FragmentComponentBuilder. That builder receives the fragment instance, and the fragment
        // can then be injected through its inject method above.
        @Subcomponent.Builder
        abstract interface Builder extends FragmentComponentBuilder {
        }


    }

    /**
     * The lowest level, for views made with a fragment context. It adds no modules or injectors,
     * so such views rely on fragment, activity, retained and singleton bindings plus the view from
     * the builder.
     */
    @Subcomponent
    public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
        /**
         * Inherits its methods from ViewWithFragmentComponentBuilder. It is marked as
         * ViewWithFragmentC's builder so ViewWithFragmentCBuilderModule can bind it for
         * FragmentC's entry point.
         */
        @Subcomponent.Builder
        abstract interface Builder extends ViewWithFragmentComponentBuilder {
        }


    }

    @Component(
            modules = {
                    AiWriteServiceModule.class, AnalyzeAdapter.class, ApplicationContextModule.class,
                    CommonDIAdapter.class, DIAdapter.class, DoctorIpModule.class,
                    HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
                    ActivityRetainedCBuilderModule.class, ServiceCBuilderModule.class,
                    OperationEncyDI.class, TransportDI.class, YikuDIAdapter.class,
            }
    )
    @Singleton
    public abstract static class SingletonC implements MyApplication_GeneratedInjector,
            FragmentGetContextFix.FragmentGetContextFixEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
    }


}
