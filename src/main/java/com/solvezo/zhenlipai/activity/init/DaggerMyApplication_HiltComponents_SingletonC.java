/*
 * Builds the application's object graph on demand. Builder takes the ApplicationContextModule and
 * creates SingletonCImpl, whose component builders create the retained, service, activity,
 * fragment, view and ViewModel components, each holding references to the components above it.
 * Application-wide objects are made on the first get() by SingletonCImpl's SwitchingProvider and
 * cached in DoubleCheck, while repositories are built anew on every call from those shared
 * objects. Activities, fragments and services get repositories through member-injection helpers.
 * ViewModels are made on request through a map from class name to a ViewModelCImpl
 * SwitchingProvider whose integer id picks the constructor, so an id must match across
 * initialize(), the map, the key set and the switch.
 */
package com.solvezo.zhenlipai.activity.init;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger implementation of the component tree declared in MyApplication_HiltComponents (Dagger and
 * Hilt 2.49, fastInit mode: one SwitchingProvider per component, scoped bindings held in DoubleCheck). SingletonC is
 * the root; ActivityRetainedC and ServiceC hang off it, ActivityC and ViewModelC off
 * ActivityRetainedC, FragmentC and ViewC off ActivityC, ViewWithFragmentC off FragmentC.
 */
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerMyApplication_HiltComponents_SingletonC {
  // The constructor is private, so the graph is reached only through builder(). The outer class
  // holds no state and only groups the nested builders and implementations.
  private DaggerMyApplication_HiltComponents_SingletonC() {
  }

  // Each call returns a new Builder. Each build() makes a separate SingletonCImpl with its own set
  // of singletons, so two builds would give two databases, two video services and two user
  // repositories.
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    /**
     * The one required input. It stays null until applicationContextModule() is called, and
     * build() refuses to run while it is null.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws NullPointerException right here for a null module, so the
     * fault shows at the caller, not later inside a provider.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    public MyApplication_HiltComponents.SingletonC build() {
      // checkBuilderRequirement throws IllegalStateException naming ApplicationContextModule when
      // the setter was never called. The module is the only source of the application Context that
      // every context-based singleton below is built from.
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  // Returned by SingletonCImpl.retainedComponentBuilder(). Every build() gives a new
  // ActivityRetainedCImpl that shares the single SingletonCImpl passed in here, so retained
  // components differ but the singletons behind them do not.
  private static final class ActivityRetainedCBuilder implements MyApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // A null holder is rejected here with NullPointerException rather than at build().
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityRetainedC build() {
      // Without a holder, build() throws IllegalStateException and no retained component is made.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  // Made by ActivityRetainedCImpl.activityComponentBuilder(). Each activity component therefore
  // points at the retained component that created it, and ViewModel builders made later from that
  // activity use the same retained component.
  private static final class ActivityCBuilder implements MyApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      // Null is rejected at once. The activity must be set before build(), which checks it again.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ActivityC build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      // Passes both ancestors down so the new ActivityCImpl can create fragment, view and
      // ViewModel builders that point at the same singleton and retained components.
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  // Returned by ActivityCImpl.fragmentComponentBuilder(). It carries the three ancestor components
  // so every fragment component sits under the activity that made the builder.
  private static final class FragmentCBuilder implements MyApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      // A null fragment fails here with NullPointerException, before any component is built.
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.FragmentC build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      // The fragment itself is handed to FragmentCImpl, but the injection methods there take the
      // fragment as an argument again.
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  // Returned by FragmentCImpl.viewWithFragmentComponentBuilder(). It needs all four ancestors,
  // including the fragment component, which is what separates it from ViewCBuilder.
  private static final class ViewWithFragmentCBuilder implements MyApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      // A null view fails here, before build() is reached.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewWithFragmentC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Each build makes a new ViewWithFragmentCImpl, even for the same view.
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  // Returned by ActivityCImpl.viewComponentBuilder(). This is for views tied to an activity only,
  // so it stops at the activity component and carries no fragment component.
  private static final class ViewCBuilder implements MyApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewC build() {
      Preconditions.checkBuilderRequirement(view, View.class);
      // Requires a view set through view(); otherwise IllegalStateException names View.
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  // Made fresh by ActivityCImpl for each factory or ViewModel builder request. It carries the
  // singleton and retained components so every ViewModel draws its shared services from the same
  // graph as its activity.
  private static final class ViewModelCBuilder implements MyApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      // This handle is the one that reaches ViewModels: ViewModelCImpl stores it and passes it to
      // every ViewModel constructor below that takes a SavedStateHandle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      // The lifecycle is required by build() but is passed only to ViewModelCImpl's initialize(),
      // which makes providers from the components and ids alone.
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ViewModelC build() {
      // The two checks run in this order, so with both inputs missing the exception names
      // SavedStateHandle, not ViewModelLifecycle.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  // Returned by SingletonCImpl.serviceComponentBuilder(). Services hang directly off the singleton
  // component, with no activity or retained component above them.
  private static final class ServiceCBuilder implements MyApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      // A null service is rejected here with NullPointerException.
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public MyApplication_HiltComponents.ServiceC build() {
      Preconditions.checkBuilderRequirement(service, Service.class);
      // Every build makes a new ServiceCImpl; the singletons it injects are still the shared ones
      // in SingletonCImpl.
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  // Holds references to all four components above it and declares no bindings or injection methods
  // of its own.
  private static final class ViewWithFragmentCImpl extends MyApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }
  }

  // Holds the injection entry points for every fragment class in the graph. Most have empty
  // bodies, so nothing is injected into those fragments here. Seven delegate to an inject…2 helper
  // that sets a repository taken from SingletonCImpl.
  private static final class FragmentCImpl extends MyApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    /**
     * Empty body: the component base class declares one method per fragment class, and this
     * fragment receives nothing from this graph.
     */
    @Override
    public void injectAiWriteDocumentListFragment(com.solvezo.ai_write.ui.docs.AiWriteDocumentListFragment aiWriteDocumentListFragment) {
    }

    @Override
    public void injectAiWriteMainFragment(com.solvezo.ai_write.ui.main.AiWriteMainFragment aiWriteMainFragment) {
    }

    @Override
    public void injectMeMainFragment(com.solvezo.features.homev6.MeMainFragment meMainFragment) {
    }

    @Override
    public void injectAnalyzeDetailFragment(com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailFragment analyzeDetailFragment) {
    }

    @Override
    public void injectAnalyzeRecordsFragment(com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeRecordsFragment analyzeRecordsFragment) {
    }

    @Override
    public void injectDetailContentFragment(com.solvezo.features.wenxian_analyze.ui.detail.DetailContentFragment detailContentFragment) {
    }

    @Override
    public void injectAnalyzeListFragment(com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListFragment analyzeListFragment) {
    }

    /**
     * Empty, like the other fragment methods without a helper call; adding an injected field to
     * this fragment would need a helper call here.
     */
    @Override
    public void injectLiteratureBaseFragment(com.solvezo.literature.LiteratureBaseFragment literatureBaseFragment) {
    }

    @Override
    public void injectHomeFragment(com.solvezo.literature.ui.home.HomeFragment homeFragment) {
    }

    @Override
    public void injectSearchResultListFragment(com.solvezo.literature.ui.result.SearchResultListFragment searchResultListFragment) {
    }

    @Override
    public void injectAdvanceSearchFragment(com.solvezo.literature.ui.search.AdvanceSearchFragment unsafeCastedFragment) {
    }

    @Override
    public void injectSearchHistoryFragment(com.solvezo.literature.ui.search.SearchHistoryFragment unsafeCastedFragment) {
    }

    @Override
    public void injectBarScanMainFragment(com.solvezo.scan_login.ui.main.BarScanMainFragment barScanMainFragment) {
    }

    /**
     * Nothing is injected; the method exists only to satisfy the FragmentC contract.
     */
    @Override
    public void injectHomeFindFragment(com.solvezo.zhenlipai.activity.home.HomeFindFragment homeFindFragment) {
    }

    @Override
    public void injectHomeFragment_44(com.solvezo.zhenlipai.activity.home.HomeFragment_44 homeFragment44) {
    }

    @Override
    public void injectCaseAcFrg_1(com.solvezo.zhenlipai.activity.home.casebook.CaseAcFrg_1 frg1) {
    }

    @Override
    public void injectSearchLiteratureFragment(com.solvezo.zhenlipai.activity.home.search.SearchLiteratureFragment fragment) {
    }

    @Override
    public void injectSearchNormalFragment(com.solvezo.zhenlipai.activity.home.search.SearchNormalFragment searchNormalFragment) {
    }

    @Override
    public void injectProgressDialog(com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialog progressDialog) {
    }

    @Override
    public void injectAdsTabShowcaseFragment(com.solvezo.zhenlipai.activity.home.videomanager.fragments.AdsTabShowcaseFragment adsTabShowcaseFragment) {
    }

    @Override
    public void injectContentShowFragment(com.solvezo.zhenlipai.activity.home.videomanager.fragments.ContentShowFragment contentShowFragment) {
    }

    @Override
    public void injectDownloadFragment(com.solvezo.zhenlipai.common.transport.download.DownloadFragment downloadFragment) {
    }

    @Override
    public void injectMainFragment(com.solvezo.zhenlipai.common.transport.main.MainFragment mainFragment) {
      // MainFragment is the only fragment here that receives the login user repository.
      injectMainFragment2(mainFragment);
    }

    @Override
    public void injectUploadFragment(com.solvezo.zhenlipai.common.transport.upload.UploadFragment uploadFragment) {
    }

    @Override
    public void injectDoctorIpBase2Fragment(com.solvezo.zhenlipai.doctorip.DoctorIpBase2Fragment fragment) {
    }

    @Override
    public void injectDoctorIpBaseFragment(com.solvezo.zhenlipai.doctorip.DoctorIpBaseFragment fragment) {
    }

    @Override
    public void injectAudioRecordPanelFragment(com.solvezo.zhenlipai.doctorip.audio.AudioRecordPanelFragment arg0) {
    }

    @Override
    public void injectFinishVideoPlayerFragment(com.solvezo.zhenlipai.doctorip.detail.FinishVideoPlayerFragment finishVideoPlayerFragment) {
    }

    @Override
    public void injectOriginVideoDetailFragment(com.solvezo.zhenlipai.doctorip.detail.OriginVideoDetailFragment originVideoDetailFragment) {
    }

    @Override
    public void injectEditOptionGridFragment(com.solvezo.zhenlipai.doctorip.editoptions.EditOptionGridFragment editOptionGridFragment) {
    }

    @Override
    public void injectEditVideoCategoryFragment(com.solvezo.zhenlipai.doctorip.editoptions.EditVideoCategoryFragment editVideoCategoryFragment) {
    }

    @Override
    public void injectEditVideoListFragment(com.solvezo.zhenlipai.doctorip.editoptions.EditVideoListFragment editVideoListFragment) {
    }

    @Override
    public void injectProjectInfoFragment(com.solvezo.zhenlipai.doctorip.fragment.ProjectInfoFragment projectInfoFragment) {
    }

    @Override
    public void injectDoctorSingletonBaseFragment(com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment mainFragment) {
      // Goes through the helper, which sets the download repository field.
      injectDoctorSingletonBaseFragment2(mainFragment);
    }

    @Override
    public void injectDoctorSingletonMainFragment(com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonMainFragment mainFragment) {
      // Injected through DoctorSingletonBaseFragment's members injector, so this fragment receives
      // the same kind of download repository field as the base fragment, with no separate injector
      // call for its own class.
      injectDoctorSingletonMainFragment2(mainFragment);
    }

    @Override
    public void injectMessageBoardFragment(com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardFragment messageBoardFragment) {
    }

    @Override
    public void injectDownloadRecordsFragment(com.solvezo.zhenlipai.doctorip.records.DownloadRecordsFragment downloadRecordsFragment) {
    }

    @Override
    public void injectUploadRecordsFragment(com.solvezo.zhenlipai.doctorip.records.UploadRecordsFragment uploadRecordsFragment) {
    }

    @Override
    public void injectScriptDetailFragment(com.solvezo.zhenlipai.doctorip.script.ScriptDetailFragment fragment) {
    }

    @Override
    public void injectScriptHistoryListFragment(com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListFragment fragment) {
    }

    @Override
    public void injectScriptListFragment(com.solvezo.zhenlipai.doctorip.script.ScriptListFragment scriptListFragment) {
    }

    @Override
    public void injectScriptSpecialListFragment(com.solvezo.zhenlipai.doctorip.script.ScriptSpecialListFragment scriptSpecialListFragment) {
    }

    @Override
    public void injectNestedScriptListFragment(com.solvezo.zhenlipai.doctorip.script2.NestedScriptListFragment nestedScriptListFragment) {
    }

    @Override
    public void injectSignaturePadFragment(com.solvezo.zhenlipai.doctorip.signature.SignaturePadFragment fragment) {
    }

    @Override
    public void injectDesktopLoginShowFragment(com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowFragment desktopLoginShowFragment) {
    }

    @Override
    public void injectVideoListEditingFragment(com.solvezo.zhenlipai.doctorip.videolist.VideoListEditingFragment videoListEditingFragment) {
      // VideoListEditingFragment and the three video-list fragments after it each get their own
      // VideoListRepository through a helper.
      injectVideoListEditingFragment2(videoListEditingFragment);
    }

    @Override
    public void injectVideoListFinishedFragment(com.solvezo.zhenlipai.doctorip.videolist.VideoListFinishedFragment videoListFinishedFragment) {
    }

    @Override
    public void injectVideoListModifyingFragment(com.solvezo.zhenlipai.doctorip.videolist.VideoListModifyingFragment videoListModifyingFragment) {
      injectVideoListModifyingFragment2(videoListModifyingFragment);
    }

    @Override
    public void injectVideoListNeedAddFragment(com.solvezo.zhenlipai.doctorip.videolist.VideoListNeedAddFragment videoListNeedAddFragment) {
      injectVideoListNeedAddFragment2(videoListNeedAddFragment);
    }

    @Override
    public void injectVideoListReviewingFragment(com.solvezo.zhenlipai.doctorip.videolist.VideoListReviewingFragment videoListReviewingFragment) {
      injectVideoListReviewingFragment2(videoListReviewingFragment);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Fragments use their activity's factory, so a ViewModel requested from a fragment is built
      // from the same key set and retained component as one requested from the activity.
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      // Passes this fragment component as the fourth ancestor, so views built from it can reach
      // fragment, activity, retained and singleton components.
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }

    private com.solvezo.zhenlipai.common.transport.main.MainFragment injectMainFragment2(com.solvezo.zhenlipai.common.transport.main.MainFragment instance) {
      // loginUserRepositoryProvider is wrapped in DoubleCheck, so every MainFragment, MainActivity
      // and ViewModel that asks for it gets the same LoginUserRepository object.
      com.solvezo.zhenlipai.common.transport.main.MainFragment_MembersInjector.injectMUserRepository(instance, singletonCImpl.loginUserRepositoryProvider.get());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment injectDoctorSingletonBaseFragment2(com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment instance) {
      // downloadRecordRepository() builds a new repository on each call, so two fragments injected
      // this way hold different repository objects over the one shared database, video service and
      // network checker.
      com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonMainFragment injectDoctorSingletonMainFragment2(com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonMainFragment instance) {
      // Sets the same field as the base fragment's helper above, using the base class injector.
      com.solvezo.zhenlipai.doctorip.intergrate.DoctorSingletonBaseFragment_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.videolist.VideoListEditingFragment injectVideoListEditingFragment2(com.solvezo.zhenlipai.doctorip.videolist.VideoListEditingFragment instance) {
      // A fresh VideoListRepository per injection; the database, video service and network checker
      // inside it are the shared singletons.
      com.solvezo.zhenlipai.doctorip.videolist.VideoListEditingFragment_MembersInjector.injectMRepository(instance, singletonCImpl.videoListRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.videolist.VideoListModifyingFragment injectVideoListModifyingFragment2(com.solvezo.zhenlipai.doctorip.videolist.VideoListModifyingFragment instance) {
      // Same shape as the editing list: a new repository for this fragment, shared dependencies
      // underneath.
      com.solvezo.zhenlipai.doctorip.videolist.VideoListModifyingFragment_MembersInjector.injectMRepository(instance, singletonCImpl.videoListRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.videolist.VideoListNeedAddFragment injectVideoListNeedAddFragment2(com.solvezo.zhenlipai.doctorip.videolist.VideoListNeedAddFragment instance) {
      // Each injection calls videoListRepository() again instead of reusing one repository, so
      // state kept inside a repository is not shared between fragments.
      com.solvezo.zhenlipai.doctorip.videolist.VideoListNeedAddFragment_MembersInjector.injectMRepository(instance, singletonCImpl.videoListRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.videolist.VideoListReviewingFragment injectVideoListReviewingFragment2(com.solvezo.zhenlipai.doctorip.videolist.VideoListReviewingFragment instance) {
      // The last of the four video-list helpers; all four set mRepository through their own
      // class's members injector.
      com.solvezo.zhenlipai.doctorip.videolist.VideoListReviewingFragment_MembersInjector.injectMRepository(instance, singletonCImpl.videoListRepository());
      return instance;
    }
  }

  // Holds the ancestor components for a view under an activity and declares no bindings or
  // injection methods of its own.
  private static final class ViewCImpl extends MyApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }
  }

  // Holds the injection entry points for every activity class, plus the builders for fragment,
  // view and ViewModel components under one activity. Activities whose method calls an inject…2
  // helper get repositories or managers from SingletonCImpl; the others get nothing here.
  private static final class ActivityCImpl extends MyApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    /**
     * Empty body: nothing in this graph is injected into this activity; the method is required by
     * the ActivityC base class.
     */
    @Override
    public void injectAiWriteMainActivity(com.solvezo.ai_write.AiWriteMainActivity aiWriteMainActivity) {
    }

    @Override
    public void injectAnalyzeDetailActivity(com.solvezo.features.wenxian_analyze.AnalyzeDetailActivity analyzeDetailActivity) {
    }

    @Override
    public void injectAnalyzeListActivity(com.solvezo.features.wenxian_analyze.AnalyzeListActivity analyzeListActivity) {
    }

    @Override
    public void injectAnalyzeRecordsActivity(com.solvezo.features.wenxian_analyze.ui.check.AnalyzeRecordsActivity analyzeRecordsActivity) {
    }

    @Override
    public void injectContractDrawActivity(com.solvezo.formcase.ContractDrawActivity contractDrawActivity) {
    }

    @Override
    public void injectLiteratureDetailActivity(com.solvezo.literature.LiteratureDetailActivity literatureDetailActivity) {
    }

    @Override
    public void injectLiteratureHomeActivity(com.solvezo.literature.LiteratureHomeActivity literatureHomeActivity) {
    }

    @Override
    public void injectLiteraturePersonalActivity(com.solvezo.literature.LiteraturePersonalActivity literaturePersonalActivity) {
    }

    @Override
    public void injectLiteratureRelativeListActivity(com.solvezo.literature.LiteratureRelativeListActivity literatureRelativeListActivity) {
    }

    @Override
    public void injectLiteratureSearchActivity(com.solvezo.literature.LiteratureSearchActivity literatureSearchActivity) {
    }

    @Override
    public void injectLiteratureSubscribeActivity(com.solvezo.literature.LiteratureSubscribeActivity literatureSubscribeActivity) {
    }

    @Override
    public void injectBarScanMainActivity(com.solvezo.scan_login.BarScanMainActivity barScanMainActivity) {
    }

    /**
     * Empty, like every activity method that does not call a helper.
     */
    @Override
    public void injectBankVerifyBaseActivity(com.solvezo.verifyui.BankVerifyBaseActivity activity) {
    }

    @Override
    public void injectIdCardUploadVerifyBaseActivity(com.solvezo.verifyui.IdCardUploadVerifyBaseActivity activity) {
    }

    @Override
    public void injectAreaArticleMainActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.AreaArticleMainActivity areaArticleMainActivity) {
    }

    @Override
    public void injectBindEmailActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.BindEmailActivity bindEmailActivity) {
    }

    @Override
    public void injectBoLanYiShuEntryActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.BoLanYiShuEntryActivity boLanYiShuEntryActivity) {
    }

    @Override
    public void injectEmptyAuthMainActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.EmptyAuthMainActivity emptyAuthMainActivity) {
      // This activity in the article_area package is injected through DoctorIpBaseActivity's
      // members injector and gets a download repository like the doctorip activities.
      injectEmptyAuthMainActivity2(emptyAuthMainActivity);
    }

    @Override
    public void injectMulitAdvertisingActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MulitAdvertisingActivity mulitAdvertisingActivity) {
      // Same as the line above: the download repository is set through the DoctorIpBaseActivity
      // injector.
      injectMulitAdvertisingActivity2(mulitAdvertisingActivity);
    }

    @Override
    public void injectMulitSuccessActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MulitSuccessActivity mulitSuccessActivity) {
    }

    @Override
    public void injectMultiBankVerifyBaseActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiBankVerifyBaseActivity multiBankVerifyBaseActivity) {
    }

    @Override
    public void injectMultiCardConfirm2Activity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiCardConfirm2Activity multiCardConfirm2Activity) {
    }

    @Override
    public void injectMultiCardConfirm3Activity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiCardConfirm3Activity multiCardConfirm3Activity) {
    }

    @Override
    public void injectMultiCardConfirmActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiCardConfirmActivity multiCardConfirmActivity) {
    }

    @Override
    public void injectMultiConSignatureActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiConSignatureActivity multiConSignatureActivity) {
    }

    @Override
    public void injectMultiIdCardUploadVerifyBaseActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiIdCardUploadVerifyBaseActivity multiIdCardUploadVerifyBaseActivity) {
    }

    @Override
    public void injectMultiInviteActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiInviteActivity multiInviteActivity) {
    }

    @Override
    public void injectMultiSignFillActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiSignFillActivity multiSignFillActivity) {
    }

    @Override
    public void injectMultiSignaturePadActivity(com.solvezo.zhenlipai.activity.home.article_area.ui.MultiSignaturePadActivity multiSignaturePadActivity) {
    }

    /**
     * Nothing is injected; any ViewModels this activity uses still come through
     * getHiltInternalFactoryFactory below.
     */
    @Override
    public void injectCaseAcMain(com.solvezo.zhenlipai.activity.home.casebook.CaseAcMain caseAcMain) {
    }

    @Override
    public void injectCaseBookOperateGuideVideoActivity(com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideVideoActivity caseBookOperateGuideVideoActivity) {
    }

    @Override
    public void injectNewCasesDetailActivity(com.solvezo.zhenlipai.activity.home.cases.newcases.ui.NewCasesDetailActivity newCasesDetailActivity) {
    }

    @Override
    public void injectOperationDetailTestActivity(com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailTestActivity operationDetailTestActivity) {
    }

    @Override
    public void injectSearchMainTabActivity(com.solvezo.zhenlipai.activity.home.search.SearchMainTabActivity searchMainTabActivity) {
    }

    @Override
    public void injectVideoManagerContentShowActivity(com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentShowActivity videoManagerContentShowActivity) {
    }

    @Override
    public void injectVideoManagerContentTabShowActivity(com.solvezo.zhenlipai.activity.home.videomanager.VideoManagerContentTabShowActivity videoManagerContentTabShowActivity) {
    }

    @Override
    public void injectLoginActivity(com.solvezo.zhenlipai.activity.init.LoginActivity loginActivity) {
    }

    @Override
    public void injectMainActivity(com.solvezo.zhenlipai.activity.init.MainActivity mainActivity) {
      // MainActivity is the one activity here that receives both the login user repository and the
      // config manager.
      injectMainActivity2(mainActivity);
    }

    @Override
    public void injectMeSettingActivity(com.solvezo.zhenlipai.activity.me.MeSettingActivity meSettingActivity) {
      // Receives the shared login user repository through the helper.
      injectMeSettingActivity2(meSettingActivity);
    }

    @Override
    public void injectPrefectUserActivity(com.solvezo.zhenlipai.activity.me.PrefectUserActivity prefectUserActivity) {
      // Receives the shared ConfigManager, the same instance MainActivity gets.
      injectPrefectUserActivity2(prefectUserActivity);
    }

    @Override
    public void injectTransportActivity(com.solvezo.zhenlipai.common.transport.TransportActivity transportActivity) {
    }

    @Override
    public void injectAdvertisingActivity(com.solvezo.zhenlipai.doctorip.AdvertisingActivity advertisingActivity) {
      // From here the doctorip activities that call a helper each receive a new download
      // repository through the DoctorIpBaseActivity injector.
      injectAdvertisingActivity2(advertisingActivity);
    }

    @Override
    public void injectCreateVideoTaskActivity(com.solvezo.zhenlipai.doctorip.CreateVideoTaskActivity createVideoTaskActivity) {
      injectCreateVideoTaskActivity2(createVideoTaskActivity);
    }

    @Override
    public void injectDesktopLoginShowActivity(com.solvezo.zhenlipai.doctorip.DesktopLoginShowActivity activity) {
    }

    @Override
    public void injectDoctorIpBaseActivity(com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity activity) {
      // The base activity itself is also injected, for the case where it is used directly.
      injectDoctorIpBaseActivity2(activity);
    }

    @Override
    public void injectDoctorIpEntryActivity(com.solvezo.zhenlipai.doctorip.DoctorIpEntryActivity doctorIpEntryActivity) {
    }

    @Override
    public void injectDoctorIpMainActivity(com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity doctorIpMainActivity) {
      // Uses the same helper shape as the other doctorip activities: one field, set from
      // downloadRecordRepository().
      injectDoctorIpMainActivity2(doctorIpMainActivity);
    }

    @Override
    public void injectDoctorIpRecordsActivity(com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity doctorIpRecordsActivity) {
      injectDoctorIpRecordsActivity2(doctorIpRecordsActivity);
    }

    @Override
    public void injectDoctorSignatureStartActivity(com.solvezo.zhenlipai.doctorip.DoctorSignatureStartActivity doctorSignatureStartActivity) {
    }

    @Override
    public void injectFinishVideoDetailActivity(com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity finishVideoDetailActivity) {
      // A new download repository per activity instance, over shared singletons.
      injectFinishVideoDetailActivity2(finishVideoDetailActivity);
    }

    @Override
    public void injectMyEditingActivity(com.solvezo.zhenlipai.doctorip.MyEditingActivity myEditingActivity) {
      injectMyEditingActivity2(myEditingActivity);
    }

    @Override
    public void injectProjectInfoActivity(com.solvezo.zhenlipai.doctorip.ProjectInfoActivity projectInfoActivity) {
      injectProjectInfoActivity2(projectInfoActivity);
    }

    @Override
    public void injectScriptDetailActivity(com.solvezo.zhenlipai.doctorip.ScriptDetailActivity scriptDetailActivity) {
      injectScriptDetailActivity2(scriptDetailActivity);
    }

    @Override
    public void injectShowcaseActivity(com.solvezo.zhenlipai.doctorip.ShowcaseActivity showcaseActivity) {
      // Same download repository injection as the other doctorip activities.
      injectShowcaseActivity2(showcaseActivity);
    }

    @Override
    public void injectSignaturePadActivity(com.solvezo.zhenlipai.doctorip.SignaturePadActivity signaturePadActivity) {
    }

    @Override
    public void injectVideoDetailActivity(com.solvezo.zhenlipai.doctorip.VideoDetailActivity videoDetailActivity) {
      injectVideoDetailActivity2(videoDetailActivity);
    }

    @Override
    public void injectVideoListActivity(com.solvezo.zhenlipai.doctorip.VideoListActivity videoListActivity) {
      // Like VideoListActivity's siblings below, this sets the download repository, not a
      // VideoListRepository; the video-list repository is given only to the video-list fragments.
      injectVideoListActivity2(videoListActivity);
    }

    @Override
    public void injectVideoModifyingListActivity(com.solvezo.zhenlipai.doctorip.VideoModifyingListActivity videoModifyingListActivity) {
      injectVideoModifyingListActivity2(videoModifyingListActivity);
    }

    @Override
    public void injectVideoNeedAddListActivity(com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity videoNeedAddListActivity) {
      injectVideoNeedAddListActivity2(videoNeedAddListActivity);
    }

    @Override
    public void injectDoctorIpAdsListActivity(com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity activity) {
      // The ads list activity also goes through DoctorIpBaseActivity's injector.
      injectDoctorIpAdsListActivity2(activity);
    }

    @Override
    public void injectMultiProjectActivity(com.solvezo.zhenlipai.doctorip.advertisement.ui.MultiProjectActivity multiProjectActivity) {
    }

    @Override
    public void injectArticleUrlInfoShowActivity(com.solvezo.zhenlipai.doctorip.article.ArticleUrlInfoShowActivity arg0) {
    }

    @Override
    public void injectAudioRecordActivity(com.solvezo.zhenlipai.doctorip.audio.AudioRecordActivity arg0) {
    }

    @Override
    public void injectEditOptionChooseActivity(com.solvezo.zhenlipai.doctorip.editoptions.EditOptionChooseActivity editOptionChooseActivity) {
    }

    @Override
    public void injectInviteActivity(com.solvezo.zhenlipai.doctorip.invite.InviteActivity inviteActivity) {
    }

    @Override
    public void injectReviewBoardActivity(com.solvezo.zhenlipai.doctorip.messageboard.ReviewBoardActivity reviewBoardActivity) {
    }

    @Override
    public void injectPersonalScriptListActivity(com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity personalScriptListActivity) {
      // Script activities that call a helper get the download repository through
      // DoctorIpBaseActivity's injector like the others.
      injectPersonalScriptListActivity2(personalScriptListActivity);
    }

    @Override
    public void injectScriptChooserActivity(com.solvezo.zhenlipai.doctorip.script.ScriptChooserActivity scriptChooserActivity) {
    }

    @Override
    public void injectScriptHistoryListActivity(com.solvezo.zhenlipai.doctorip.script.ScriptHistoryListActivity scriptHistoryListActivity) {
    }

    @Override
    public void injectScriptSearchActivity(com.solvezo.zhenlipai.doctorip.script.ScriptSearchActivity scriptSearchActivity) {
      injectScriptSearchActivity2(scriptSearchActivity);
    }

    @Override
    public void injectSpecialScriptListActivity(com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity specialScriptListActivity) {
      // Last activity with a helper; the methods after it have empty bodies.
      injectSpecialScriptListActivity2(specialScriptListActivity);
    }

    @Override
    public void injectContractDownloadActivity(com.solvezo.zhenlipai.doctorip.signature.ContractDownloadActivity contractDownloadActivity) {
    }

    @Override
    public void injectContractListActivity(com.solvezo.zhenlipai.doctorip.signature.ContractListActivity contractListActivity) {
    }

    @Override
    public void injectContractShowActivity(com.solvezo.zhenlipai.doctorip.signature.ContractShowActivity contractShowActivity) {
    }

    @Override
    public void injectRejectFeedbackActivity(com.solvezo.zhenlipai.doctorip.signature.RejectFeedbackActivity rejectFeedbackActivity) {
    }

    @Override
    public void injectRenewContractSignatureActivity(com.solvezo.zhenlipai.doctorip.signature.RenewContractSignatureActivity renewContractSignatureActivity) {
    }

    @Override
    public void injectSignIdentifyActivity(com.solvezo.zhenlipai.doctorip.signature.SignIdentifyActivity activity) {
    }

    @Override
    public void injectCardConfirmActivity(com.solvezo.zhenlipai.doctorip.signature2.CardConfirmActivity cardConfirmActivity) {
    }

    @Override
    public void injectIdCardActivity(com.solvezo.zhenlipai.doctorip.signature2.IdCardActivity idCardActivity) {
    }

    @Override
    public void injectMultiContractShowActivity(com.solvezo.zhenlipai.doctorip.signature2.MultiContractShowActivity activity) {
    }

    @Override
    public void injectMultiSignatureActivity(com.solvezo.zhenlipai.doctorip.signature2.MultiSignatureActivity multiSignatureActivity) {
    }

    @Override
    public void injectStepSignatureActivity(com.solvezo.zhenlipai.doctorip.signature2.StepSignatureActivity stepSignatureActivity) {
    }

    @Override
    public void injectCardConfirm2Activity(com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm2Activity activity) {
    }

    @Override
    public void injectCardConfirm3Activity(com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirm3Activity activity) {
    }

    @Override
    public void injectCardConfirmYiLuTongXing(com.solvezo.zhenlipai.doctorip.signature3.ui.CardConfirmYiLuTongXing cardConfirmYiLuTongXing) {
    }

    @Override
    public void injectMultiContractListActivity(com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListActivity multiContractListActivity) {
    }

    @Override
    public void injectMultiContractSignatureActivity(com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractSignatureActivity multiContractSignatureActivity) {
    }

    @Override
    public void injectMultiFillInfoActivity(com.solvezo.zhenlipai.doctorip.signature3.ui.MultiFillInfoActivity multiFillInfoActivity) {
    }

    @Override
    public void injectMultiMaterialListActivity(com.solvezo.zhenlipai.doctorip.signature3.ui.MultiMaterialListActivity multiMaterialListActivity) {
    }

    @Override
    public void injectSignatureGuideActivity(com.solvezo.zhenlipai.doctorip.signature3.ui.SignatureGuideActivity signatureGuideActivity) {
    }

    /**
     * Builds a new factory on every call from the current key set and a fresh ViewModelCBuilder
     * tied to this activity's retained component. ViewModels made through it therefore draw on
     * that retained component's graph.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Set<String> getViewModelKeys() {
      // newSetBuilder(91) sizes the set for the 91 entries below. Each provide() gives the key of
      // one ViewModel class, and the classes listed match those in
      // ViewModelCImpl.getHiltViewModelMap, its fields and its switch. A new ViewModel must be
      // added in all of those places or it cannot be built through this graph.
      return SetBuilder.<String>newSetBuilder(91)
          .add(com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.ai_write.ui.main.AiWriteMainViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.features.wenxian_analyze.ui.check.AnalyzeCheckViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.ui.AreaEntryViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.features.wenxian_analyze.ui.detail.ArticleCheckRecordViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.verifyui.BackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.scan_login.ui.main.BarScanMlViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.features.wenxian_analyze.ui.detail.ContentViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.formcase.ContractDrawViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.verifyui.IdCardUploadViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.InviteViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.invite.InviteViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.features.wenxian_analyze.ui.list.MaterialViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.features.homev6.MeMainViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpIdCardVerifyViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiMaterialListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel.MyPatientViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.search.SearchNormalViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.common.viewmodel.UserViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .add(com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel_HiltModules_KeyModule_ProvideFactory.provide())
          .build();
    }

    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      // Returns a new builder on each call; the caller must give it a SavedStateHandle and a
      // ViewModelLifecycle before build().
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      // Passes this activity component as an ancestor, so every fragment component reaches the
      // same singleton and retained components as its activity.
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      // Views built from this builder have no fragment component above them.
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    private com.solvezo.zhenlipai.activity.home.article_area.ui.EmptyAuthMainActivity injectEmptyAuthMainActivity2(com.solvezo.zhenlipai.activity.home.article_area.ui.EmptyAuthMainActivity instance) {
      // downloadRecordRepository() builds the repository when the activity is injected, not when
      // the component is made.
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.activity.home.article_area.ui.MulitAdvertisingActivity injectMulitAdvertisingActivity2(com.solvezo.zhenlipai.activity.home.article_area.ui.MulitAdvertisingActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.activity.init.MainActivity injectMainActivity2(com.solvezo.zhenlipai.activity.init.MainActivity instance) {
      // Both managers come from DoubleCheck providers, so this activity shares its
      // LoginUserRepository with the fragments and ViewModels that also receive one.
      com.solvezo.zhenlipai.activity.init.MainActivity_MembersInjector.injectMUserRepository(instance, singletonCImpl.loginUserRepositoryProvider.get());
      // ConfigManager is made from the application context on the first get() and reused
      // afterwards.
      com.solvezo.zhenlipai.activity.init.MainActivity_MembersInjector.injectMConfigManager(instance, singletonCImpl.configManagerProvider.get());
      return instance;
    }

    private com.solvezo.zhenlipai.activity.me.MeSettingActivity injectMeSettingActivity2(com.solvezo.zhenlipai.activity.me.MeSettingActivity instance) {
      // The same LoginUserRepository instance as MainActivity, under a different field name on
      // this activity.
      com.solvezo.zhenlipai.activity.me.MeSettingActivity_MembersInjector.injectMLoginUserRepository(instance, singletonCImpl.loginUserRepositoryProvider.get());
      return instance;
    }

    private com.solvezo.zhenlipai.activity.me.PrefectUserActivity injectPrefectUserActivity2(com.solvezo.zhenlipai.activity.me.PrefectUserActivity instance) {
      // Shares the ConfigManager instance with MainActivity.
      com.solvezo.zhenlipai.activity.me.PrefectUserActivity_MembersInjector.injectMConfigManager(instance, singletonCImpl.configManagerProvider.get());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.AdvertisingActivity injectAdvertisingActivity2(com.solvezo.zhenlipai.doctorip.AdvertisingActivity instance) {
      // From here on, every helper sets only the download repository through
      // DoctorIpBaseActivity's injector.
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.CreateVideoTaskActivity injectCreateVideoTaskActivity2(com.solvezo.zhenlipai.doctorip.CreateVideoTaskActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity injectDoctorIpBaseActivity2(com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity instance) {
      // Each call builds a new DownloadRecordRepository over the shared DoctorIpDatabase, video
      // service and network checker.
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity injectDoctorIpMainActivity2(com.solvezo.zhenlipai.doctorip.DoctorIpMainActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity injectDoctorIpRecordsActivity2(com.solvezo.zhenlipai.doctorip.DoctorIpRecordsActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity injectFinishVideoDetailActivity2(com.solvezo.zhenlipai.doctorip.FinishVideoDetailActivity instance) {
      // Same single-field injection as the helpers around it.
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.MyEditingActivity injectMyEditingActivity2(com.solvezo.zhenlipai.doctorip.MyEditingActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.ProjectInfoActivity injectProjectInfoActivity2(com.solvezo.zhenlipai.doctorip.ProjectInfoActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.ScriptDetailActivity injectScriptDetailActivity2(com.solvezo.zhenlipai.doctorip.ScriptDetailActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.ShowcaseActivity injectShowcaseActivity2(com.solvezo.zhenlipai.doctorip.ShowcaseActivity instance) {
      // One repository object per injected activity; two showcase screens would hold two
      // repositories.
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.VideoDetailActivity injectVideoDetailActivity2(com.solvezo.zhenlipai.doctorip.VideoDetailActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.VideoListActivity injectVideoListActivity2(com.solvezo.zhenlipai.doctorip.VideoListActivity instance) {
      // Sets the download repository, not a VideoListRepository, through the base activity's
      // injector.
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.VideoModifyingListActivity injectVideoModifyingListActivity2(com.solvezo.zhenlipai.doctorip.VideoModifyingListActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity injectVideoNeedAddListActivity2(com.solvezo.zhenlipai.doctorip.VideoNeedAddListActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity injectDoctorIpAdsListActivity2(com.solvezo.zhenlipai.doctorip.advertisement.ui.DoctorIpAdsListActivity instance) {
      // The ads list activity in the advertisement package shares the base activity's injection.
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity injectPersonalScriptListActivity2(com.solvezo.zhenlipai.doctorip.script.PersonalScriptListActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.script.ScriptSearchActivity injectScriptSearchActivity2(com.solvezo.zhenlipai.doctorip.script.ScriptSearchActivity instance) {
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity injectSpecialScriptListActivity2(com.solvezo.zhenlipai.doctorip.script2.SpecialScriptListActivity instance) {
      // The last helper; like the others, it returns the same instance it was given.
      com.solvezo.zhenlipai.doctorip.DoctorIpBaseActivity_MembersInjector.injectMDownloadRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }
  }

  // Each ViewModelCBuilder.build() makes a separate instance with its own SavedStateHandle and its
  // own set of unscoped providers. Looking up a class name in getHiltViewModelMap and calling
  // get() on the result constructs a new ViewModel through the switch in SwitchingProvider.
  private static final class ViewModelCImpl extends MyApplication_HiltComponents.ViewModelC {
    /**
     * Read by SwitchingProvider.get() through viewModelCImpl and passed to every ViewModel
     * constructor that takes a handle; it is the same object the builder received.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    /**
     * One provider field per ViewModel class, assigned in initialize() with the id that selects
     * its constructor in the switch.
     */
    private Provider<com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel> advertiseListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.AdvertisementViewModel> advertisementViewModelProvider;

    /**
     * The second class with the simple name AdvertisementViewModel, from the
     * doctorip.advertisement package. The 2 in the field name tells it apart from the article_area
     * class above; their map keys differ by full class name.
     */
    private Provider<com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel> advertisementViewModel2Provider;

    private Provider<com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel> aiWriteDocumentListViewModelProvider;

    private Provider<com.solvezo.ai_write.ui.main.AiWriteMainViewModel> aiWriteMainViewModelProvider;

    private Provider<com.solvezo.features.wenxian_analyze.ui.check.AnalyzeCheckViewModel> analyzeCheckViewModelProvider;

    private Provider<com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailViewModel> analyzeDetailViewModelProvider;

    private Provider<com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel> analyzeEmailViewModelProvider;

    private Provider<com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListViewModel> analyzeListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.ui.AreaEntryViewModel> areaEntryViewModelProvider;

    private Provider<com.solvezo.features.wenxian_analyze.ui.detail.ArticleCheckRecordViewModel> articleCheckRecordViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel> audioRecordViewModelProvider;

    private Provider<com.solvezo.verifyui.BackVerifyBaseViewModel> backVerifyBaseViewModelProvider;

    private Provider<com.solvezo.scan_login.ui.main.BarScanMlViewModel> barScanMlViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel> bindEmailViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel> cardConfirm2ViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel> cardConfirm3ViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel> cardConfirmViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideViewModel> caseBookOperateGuideViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel> caseIndexShowViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel> contentShowViewModelProvider;

    private Provider<com.solvezo.features.wenxian_analyze.ui.detail.ContentViewModel> contentViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel> contractDownloadViewModelProvider;

    private Provider<com.solvezo.formcase.ContractDrawViewModel> contractDrawViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel> contractListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel> contractRenewViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel> desktopLoginShowViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel> docIpBankVerifyViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel> docIpIdCardVerifyViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel> downloadListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel> downloadTaskViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel> featureUpdateCheckerViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel> fileLoaderViewModelProvider;

    private Provider<com.solvezo.verifyui.IdCardUploadViewModel> idCardUploadViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel> idCardViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.InviteViewModel> inviteViewModelProvider;

    /**
     * The doctorip.invite InviteViewModel, kept apart from the article_area InviteViewModel by the
     * 2 in the field name and by its full class name in the map.
     */
    private Provider<com.solvezo.zhenlipai.doctorip.invite.InviteViewModel> inviteViewModel2Provider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel> mainProjectInfoViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel> materialListViewModelProvider;

    private Provider<com.solvezo.features.wenxian_analyze.ui.list.MaterialViewModel> materialViewModelProvider;

    private Provider<com.solvezo.features.homev6.MeMainViewModel> meMainViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel> messageBoardViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel> multiBackVerifyBaseViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel> multiCardConfirm3ViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel> multiContractInfoViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel> multiContractListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel> multiContractLogicViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel> multiContractViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel> multiDocIpBankVerifyViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpIdCardVerifyViewModel> multiDocIpIdCardVerifyViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel> multiIdCardUploadViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiMaterialListViewModel> multiMaterialListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel> multiSignLogicViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel> multiSignViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel> multiSignatureLogicViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel> multiYiKuInfoViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel.MyPatientViewModel> myPatientViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailViewModel> operationDetailViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel> privateScriptViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel> progressDialogViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel> rejectFeedbackViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel> renewContractSignatureViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel> renewPlanViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel> scriptCategoryViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel> scriptDetailViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel> scriptHistoryViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel> scriptListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel> scriptRecommendViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel> scriptSearchViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.search.SearchNormalViewModel> searchNormalViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel> showcaseListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel> signIdentifyViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel> signatureDoctorViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel> signatureLogicViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel> signatureTemplateViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel> singletonMainViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel> taskCoverUploadViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel> templateCategoryViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel> templateChooseViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel> templateListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel> tipsViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel> transportViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel> uploadListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel> uploadTaskViewModelProvider;

    private Provider<com.solvezo.zhenlipai.common.viewmodel.UserViewModel> userViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel> videoListViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel> videoQuantityTagViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel> videoScriptViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel> videoTaskViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel> videoTemplateViewModelProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel> yiKuInfoViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      // initialize() only creates SwitchingProviders and builds nothing, so no ViewModel or
      // service exists until a provider's get() is called.
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      // Each provider carries the components and an id; the id is the case label in
      // SwitchingProvider.get() that constructs the class, so id 0 builds AdvertiseListViewModel.
      // These providers are not wrapped in DoubleCheck, so every get() makes a new ViewModel.
      this.advertiseListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.advertisementViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      // Id 2 is the doctorip.advertisement AdvertisementViewModel; id 1 above is the article_area
      // class with the same simple name.
      this.advertisementViewModel2Provider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.aiWriteDocumentListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.aiWriteMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.analyzeCheckViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.analyzeDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.analyzeEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.analyzeListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.areaEntryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.articleCheckRecordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.audioRecordViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.backVerifyBaseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.barScanMlViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.bindEmailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.cardConfirm2ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.cardConfirm3ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.cardConfirmViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.caseBookOperateGuideViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.caseIndexShowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.contentShowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.contentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.contractDownloadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.contractDrawViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.contractListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
      this.contractRenewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 25);
      this.desktopLoginShowViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 26);
      this.docIpBankVerifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 27);
      this.docIpIdCardVerifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 28);
      this.downloadListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 29);
      this.downloadTaskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 30);
      this.featureUpdateCheckerViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 31);
      this.fileLoaderViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 32);
      this.idCardUploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 33);
      this.idCardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 34);
      // Ids 35 and 36 are the two InviteViewModel classes, from the article_area and
      // doctorip.invite packages.
      this.inviteViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 35);
      this.inviteViewModel2Provider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 36);
      this.mainProjectInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 37);
      this.materialListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 38);
      this.materialViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 39);
      this.meMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 40);
      this.messageBoardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 41);
      this.multiBackVerifyBaseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 42);
      this.multiCardConfirm3ViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 43);
      this.multiContractInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 44);
      this.multiContractListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 45);
      this.multiContractLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 46);
      this.multiContractViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 47);
      this.multiDocIpBankVerifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 48);
      this.multiDocIpIdCardVerifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 49);
      this.multiIdCardUploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 50);
      this.multiMaterialListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 51);
      this.multiSignLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 52);
      this.multiSignViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 53);
      this.multiSignatureLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 54);
      this.multiYiKuInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 55);
      this.myPatientViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 56);
      this.operationDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 57);
      this.privateScriptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 58);
      this.progressDialogViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 59);
      this.rejectFeedbackViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 60);
      this.renewContractSignatureViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 61);
      this.renewPlanViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 62);
      this.scriptCategoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 63);
      this.scriptDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 64);
      this.scriptHistoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 65);
      this.scriptListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 66);
      this.scriptRecommendViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 67);
      this.scriptSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 68);
      this.searchNormalViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 69);
      this.showcaseListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 70);
      this.signIdentifyViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 71);
      this.signatureDoctorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 72);
      this.signatureLogicViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 73);
      this.signatureTemplateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 74);
      this.singletonMainViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 75);
      this.taskCoverUploadViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 76);
      this.templateCategoryViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 77);
      this.templateChooseViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 78);
      this.templateListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 79);
      this.tipsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 80);
      this.transportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 81);
      this.uploadListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 82);
      this.uploadTaskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 83);
      this.userViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 84);
      this.videoListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 85);
      this.videoQuantityTagViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 86);
      this.videoScriptViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 87);
      this.videoTaskViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 88);
      this.videoTemplateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 89);
      // Id 90 is the highest. The switch's default throws AssertionError for any other id, so a
      // new entry needs the next id and a matching case.
      this.yiKuInfoViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 90);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Maps each ViewModel's full class name to its provider, cast to the raw Provider type so
      // all 91 fit one Map<String, Provider<ViewModel>>. A name here that does not match the class
      // built by that provider's id would hand the caller the wrong type.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(91)
          .put("com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel", ((Provider) advertiseListViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.AdvertisementViewModel", ((Provider) advertisementViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel", ((Provider) advertisementViewModel2Provider))
          .put("com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel", ((Provider) aiWriteDocumentListViewModelProvider))
          .put("com.solvezo.ai_write.ui.main.AiWriteMainViewModel", ((Provider) aiWriteMainViewModelProvider))
          .put("com.solvezo.features.wenxian_analyze.ui.check.AnalyzeCheckViewModel", ((Provider) analyzeCheckViewModelProvider))
          .put("com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailViewModel", ((Provider) analyzeDetailViewModelProvider))
          .put("com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel", ((Provider) analyzeEmailViewModelProvider))
          .put("com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListViewModel", ((Provider) analyzeListViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.ui.AreaEntryViewModel", ((Provider) areaEntryViewModelProvider))
          .put("com.solvezo.features.wenxian_analyze.ui.detail.ArticleCheckRecordViewModel", ((Provider) articleCheckRecordViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel", ((Provider) audioRecordViewModelProvider))
          .put("com.solvezo.verifyui.BackVerifyBaseViewModel", ((Provider) backVerifyBaseViewModelProvider))
          .put("com.solvezo.scan_login.ui.main.BarScanMlViewModel", ((Provider) barScanMlViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel", ((Provider) bindEmailViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel", ((Provider) cardConfirm2ViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel", ((Provider) cardConfirm3ViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel", ((Provider) cardConfirmViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideViewModel", ((Provider) caseBookOperateGuideViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel", ((Provider) caseIndexShowViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel", ((Provider) contentShowViewModelProvider))
          .put("com.solvezo.features.wenxian_analyze.ui.detail.ContentViewModel", ((Provider) contentViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel", ((Provider) contractDownloadViewModelProvider))
          .put("com.solvezo.formcase.ContractDrawViewModel", ((Provider) contractDrawViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel", ((Provider) contractListViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel", ((Provider) contractRenewViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel", ((Provider) desktopLoginShowViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel", ((Provider) docIpBankVerifyViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel", ((Provider) docIpIdCardVerifyViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel", ((Provider) downloadListViewModelProvider))
          .put("com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel", ((Provider) downloadTaskViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel", ((Provider) featureUpdateCheckerViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel", ((Provider) fileLoaderViewModelProvider))
          .put("com.solvezo.verifyui.IdCardUploadViewModel", ((Provider) idCardUploadViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel", ((Provider) idCardViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.InviteViewModel", ((Provider) inviteViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.invite.InviteViewModel", ((Provider) inviteViewModel2Provider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel", ((Provider) mainProjectInfoViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel", ((Provider) materialListViewModelProvider))
          .put("com.solvezo.features.wenxian_analyze.ui.list.MaterialViewModel", ((Provider) materialViewModelProvider))
          .put("com.solvezo.features.homev6.MeMainViewModel", ((Provider) meMainViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel", ((Provider) messageBoardViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel", ((Provider) multiBackVerifyBaseViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel", ((Provider) multiCardConfirm3ViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel", ((Provider) multiContractInfoViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel", ((Provider) multiContractListViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel", ((Provider) multiContractLogicViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel", ((Provider) multiContractViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel", ((Provider) multiDocIpBankVerifyViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpIdCardVerifyViewModel", ((Provider) multiDocIpIdCardVerifyViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel", ((Provider) multiIdCardUploadViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiMaterialListViewModel", ((Provider) multiMaterialListViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel", ((Provider) multiSignLogicViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel", ((Provider) multiSignViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel", ((Provider) multiSignatureLogicViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel", ((Provider) multiYiKuInfoViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel.MyPatientViewModel", ((Provider) myPatientViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailViewModel", ((Provider) operationDetailViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel", ((Provider) privateScriptViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel", ((Provider) progressDialogViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel", ((Provider) rejectFeedbackViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel", ((Provider) renewContractSignatureViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel", ((Provider) renewPlanViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel", ((Provider) scriptCategoryViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel", ((Provider) scriptDetailViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel", ((Provider) scriptHistoryViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel", ((Provider) scriptListViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel", ((Provider) scriptRecommendViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel", ((Provider) scriptSearchViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.search.SearchNormalViewModel", ((Provider) searchNormalViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel", ((Provider) showcaseListViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel", ((Provider) signIdentifyViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel", ((Provider) signatureDoctorViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel", ((Provider) signatureLogicViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel", ((Provider) signatureTemplateViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel", ((Provider) singletonMainViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel", ((Provider) taskCoverUploadViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel", ((Provider) templateCategoryViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel", ((Provider) templateChooseViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel", ((Provider) templateListViewModelProvider))
          .put("com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel", ((Provider) tipsViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel", ((Provider) transportViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel", ((Provider) uploadListViewModelProvider))
          .put("com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel", ((Provider) uploadTaskViewModelProvider))
          .put("com.solvezo.zhenlipai.common.viewmodel.UserViewModel", ((Provider) userViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel", ((Provider) videoListViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel", ((Provider) videoQuantityTagViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel", ((Provider) videoScriptViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel", ((Provider) videoTaskViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel", ((Provider) videoTemplateViewModelProvider))
          .put("com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel", ((Provider) yiKuInfoViewModelProvider))
          .build();
    }

    @Override
    public Map<String, Object> getHiltViewModelAssistedMap() {
      // Empty: no ViewModel in this graph is built with assisted arguments, so every one comes
      // from the map above.
      return Collections.<String, Object>emptyMap();
    }

    /**
     * Gathers the construction of every ViewModel into one get() keyed by id, so each binding
     * costs one small provider object instead of its own factory class.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      /**
       * Selects a case in get(); fixed when the provider is made in initialize().
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Most cases pass the component's SavedStateHandle plus shared singletons such as the
        // network checker and video service. get() on those providers returns the one cached
        // instance, built on first use.
        switch (id) {
          case 0: // com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.AdvertiseListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 1: // com.solvezo.zhenlipai.activity.home.article_area.AdvertisementViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.AdvertisementViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 2: // com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.advertisement.AdvertisementViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 3: // com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel 
            return (T) new com.solvezo.ai_write.ui.docs.AiWriteDocumentListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAiWriteServiceProvider.get());

          case 4: // com.solvezo.ai_write.ui.main.AiWriteMainViewModel 
            return (T) new com.solvezo.ai_write.ui.main.AiWriteMainViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAiWriteServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 5: // com.solvezo.features.wenxian_analyze.ui.check.AnalyzeCheckViewModel 
            return (T) new com.solvezo.features.wenxian_analyze.ui.check.AnalyzeCheckViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAnalyzeServiceProvider.get());

          case 6: // com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailViewModel 
            return (T) new com.solvezo.features.wenxian_analyze.ui.detail.AnalyzeDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAnalyzeServiceProvider.get());

          case 7: // com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel 
            return (T) new com.solvezo.features.wenxian_analyze.ui.email.AnalyzeEmailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAnalyzeServiceProvider.get());

          case 8: // com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListViewModel 
            return (T) new com.solvezo.features.wenxian_analyze.ui.list.AnalyzeListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAnalyzeServiceProvider.get());

          case 9: // com.solvezo.zhenlipai.activity.home.article_area.ui.AreaEntryViewModel 
            // AreaEntryViewModel takes no arguments, not even the SavedStateHandle.
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.ui.AreaEntryViewModel();

          case 10: // com.solvezo.features.wenxian_analyze.ui.detail.ArticleCheckRecordViewModel 
            return (T) new com.solvezo.features.wenxian_analyze.ui.detail.ArticleCheckRecordViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAnalyzeServiceProvider.get());

          case 11: // com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel 
            // Takes the application context directly from ApplicationContextModule, unlike the
            // cases that pass it through DoctorIpModule's context binding, such as the next one.
            return (T) new com.solvezo.zhenlipai.doctorip.audio.AudioRecordViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 12: // com.solvezo.verifyui.BackVerifyBaseViewModel 
            // The context here is the application context passed through
            // DoctorIpModule_ProvideContextFactory; it is worked out again on each call, not
            // cached.
            return (T) new com.solvezo.verifyui.BackVerifyBaseViewModel(viewModelCImpl.savedStateHandle, com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.networkCheckerProvider.get());

          case 13: // com.solvezo.scan_login.ui.main.BarScanMlViewModel 
            // Only the SavedStateHandle is needed.
            return (T) new com.solvezo.scan_login.ui.main.BarScanMlViewModel(viewModelCImpl.savedStateHandle);

          case 14: // com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.BindEmailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAnalyzeServiceProvider.get());

          case 15: // com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature3.CardConfirm2ViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 16: // com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel 
            // Adds the shared log reporter to the inputs that CardConfirm2ViewModel also takes.
            return (T) new com.solvezo.zhenlipai.doctorip.signature3.CardConfirm3ViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideLogReporterProvider.get());

          case 17: // com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature2.CardConfirmViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 18: // com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.cases.newcases.ui.CaseBookOperateGuideViewModel(viewModelCImpl.savedStateHandle);

          case 19: // com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.casebook.viewmodel.CaseIndexShowViewModel(viewModelCImpl.savedStateHandle);

          case 20: // com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel 
            // Gets two repositories built for this ViewModel alone, each over the shared video
            // service and network checker.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ContentShowViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.tutorialRepository(), singletonCImpl.showcaseRepository());

          case 21: // com.solvezo.features.wenxian_analyze.ui.detail.ContentViewModel 
            return (T) new com.solvezo.features.wenxian_analyze.ui.detail.ContentViewModel(viewModelCImpl.savedStateHandle);

          case 22: // com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel 
            // The only input is the context; this ViewModel does not receive the SavedStateHandle.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ContractDownloadViewModel(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 23: // com.solvezo.formcase.ContractDrawViewModel 
            return (T) new com.solvezo.formcase.ContractDrawViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 24: // com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel 
            // ContractListViewModel also takes no SavedStateHandle; it gets a new
            // ContractRepository and the shared user repository.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ContractListViewModel(singletonCImpl.contractRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 25: // com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ContractRenewViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.contractRepository());

          case 26: // com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.ui.desktop.DesktopLoginShowViewModel(viewModelCImpl.savedStateHandle, ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 27: // com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature2.DocIpBankVerifyViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideLogReporterProvider.get());

          case 28: // com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature2.DocIpIdCardVerifyViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideLogReporterProvider.get());

          case 29: // com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel 
            // A new DownloadRecordRepository per ViewModel, over the same singletons the injected
            // activities use.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.DownloadListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.downloadRecordRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 30: // com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel 
            // Reads from the transport task database through a new DownloadLocalDataSource, a
            // separate database from DoctorIpDatabase.
            return (T) new com.solvezo.zhenlipai.common.transport.download.DownloadTaskViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.downloadLocalDataSource());

          case 31: // com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.updatechecker.FeatureUpdateCheckerViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 32: // com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel 
            // Needs only the shared CommonDownloader.
            return (T) new com.solvezo.zhenlipai.doctorip.signature2.FileLoaderViewModel(singletonCImpl.commonDownloaderProvider.get());

          case 33: // com.solvezo.verifyui.IdCardUploadViewModel 
            return (T) new com.solvezo.verifyui.IdCardUploadViewModel(viewModelCImpl.savedStateHandle, com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.networkCheckerProvider.get());

          case 34: // com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.IdCardViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 35: // com.solvezo.zhenlipai.activity.home.article_area.InviteViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.InviteViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 36: // com.solvezo.zhenlipai.doctorip.invite.InviteViewModel 
            // Argument order here starts with the downloader, unlike the other InviteViewModel in
            // case 35.
            return (T) new com.solvezo.zhenlipai.doctorip.invite.InviteViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 37: // com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.MainProjectInfoViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 38: // com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.MaterialListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 39: // com.solvezo.features.wenxian_analyze.ui.list.MaterialViewModel 
            return (T) new com.solvezo.features.wenxian_analyze.ui.list.MaterialViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.createAnalyzeServiceProvider.get());

          case 40: // com.solvezo.features.homev6.MeMainViewModel 
            // Takes the SharedPreferenceUtil and UserBusiness singletons. The SharedPreferenceUtil
            // is the same instance wrapped by LoginUserRepository.
            return (T) new com.solvezo.features.homev6.MeMainViewModel(singletonCImpl.createSharedPreferenceUtilProvider.get(), singletonCImpl.createUserBusinessProvider.get());

          case 41: // com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel 
            // The message board repository is built here from a new local source over
            // DoctorIpDatabase and a new remote source over the video service.
            return (T) new com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.messageBoardRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 42: // com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiBackVerifyBaseViewModel(viewModelCImpl.savedStateHandle, com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.networkCheckerProvider.get());

          case 43: // com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiCardConfirm3ViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 44: // com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature3.MultiContractInfoViewModel(viewModelCImpl.savedStateHandle);

          case 45: // com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature3.ui.MultiContractListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 46: // com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature3.MultiContractLogicViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 47: // com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiContractViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.commonDownloaderProvider.get());

          case 48: // com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpBankVerifyViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideLogReporterProvider.get());

          case 49: // com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpIdCardVerifyViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiDocIpIdCardVerifyViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideLogReporterProvider.get());

          case 50: // com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiIdCardUploadViewModel(viewModelCImpl.savedStateHandle, com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.networkCheckerProvider.get());

          case 51: // com.solvezo.zhenlipai.activity.home.article_area.MultiMaterialListViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiMaterialListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 52: // com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel 
            // Seven inputs; the order of the context, downloader, network checker, storage, user
            // repository and video service must match the constructor, since several are different
            // types only by class.
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiSignLogicViewModel(viewModelCImpl.savedStateHandle, com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 53: // com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel 
            // Eight inputs in a different order from case 52, with the storage repository before
            // the user repository and the downloader later; the log reporter comes last.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.MultiSignViewModel(viewModelCImpl.savedStateHandle, com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.provideLogReporterProvider.get());

          case 54: // com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature3.MultiSignatureLogicViewModel(viewModelCImpl.savedStateHandle, com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 55: // com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.article_area.MultiYiKuInfoViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 56: // com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel.MyPatientViewModel 
            // The only case that uses MyPatientBusiness.
            return (T) new com.solvezo.zhenlipai.activity.home.cases.newcases.viewmodel.MyPatientViewModel(singletonCImpl.createMyPatientBusinessProvider.get());

          case 57: // com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailViewModel 
            // Gets the operation business object and the collection DAO, both singletons made from
            // the application context.
            return (T) new com.solvezo.zhenlipai.activity.home.operationEncyclopedia.OperationDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideOperationEncyBusinessProvider.get(), singletonCImpl.provideMeMyCollectionDaoProvider.get());

          case 58: // com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel 
            // scriptRepository() also builds a new PrivateScriptRemoteSource inside it, so the
            // remote source is not shared between ViewModels.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.PrivateScriptViewModel(singletonCImpl.scriptRepository());

          case 59: // com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel 
            return (T) new com.solvezo.zhenlipai.activity.home.videomanager.dialogs.ProgressDialogViewModel(viewModelCImpl.savedStateHandle);

          case 60: // com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel 
            // signatureRepository() builds a new remote source and a new local source over the
            // shared CommonStorageRepository.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.RejectFeedbackViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.signatureRepository());

          case 61: // com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel 
            // The context is the last argument here, after the log reporter.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.RenewContractSignatureViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.signatureRepository(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideLogReporterProvider.get(), com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 62: // com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.RenewPlanViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.signatureRepository());

          case 63: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ScriptCategoryViewModel(singletonCImpl.scriptRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 64: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ScriptDetailViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.scriptRepository(), com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 65: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel 
            // Takes no SavedStateHandle; the history repository is new per ViewModel.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ScriptHistoryViewModel(singletonCImpl.scriptHistoryRepository(), com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 66: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ScriptListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.scriptRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 67: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel 
            // Uses the application context directly from ApplicationContextModule, not through
            // DoctorIpModule.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ScriptRecommendViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.scriptHistoryRepository(), ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 68: // com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ScriptSearchViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.scriptRepository(), singletonCImpl.loginUserRepositoryProvider.get(), com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 69: // com.solvezo.zhenlipai.activity.home.search.SearchNormalViewModel 
            // The context comes before the SavedStateHandle here, the reverse of most cases.
            return (T) new com.solvezo.zhenlipai.activity.home.search.SearchNormalViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), viewModelCImpl.savedStateHandle);

          case 70: // com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.ShowcaseListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.showcaseRepository());

          case 71: // com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel 
            // The SignIdentifyRepository takes four shared singletons.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.SignIdentifyViewModel(singletonCImpl.signIdentifyRepository());

          case 72: // com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature2.SignatureDoctorViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideLogReporterProvider.get());

          case 73: // com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature2.SignatureLogicViewModel(viewModelCImpl.savedStateHandle, com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)), singletonCImpl.commonDownloaderProvider.get(), singletonCImpl.networkCheckerProvider.get(), singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 74: // com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature2.SignatureTemplateViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 75: // com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel 
            // No SavedStateHandle; only the shared video service and network checker.
            return (T) new com.solvezo.zhenlipai.doctorip.intergrate.SingletonMainViewModel(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 76: // com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel 
            // The uploader is a singleton built over the shared video service.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.TaskCoverUploadViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.qiniuOssUploaderProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());

          case 77: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateCategoryViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 78: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateChooseViewModel(viewModelCImpl.savedStateHandle);

          case 79: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.TemplateListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 80: // com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel 
            // Mixes shared singletons with a new TipsRemoteSource.
            return (T) new com.solvezo.zhenlipai.activity.home.videomanager.TipsViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.tipsRemoteSource());

          case 81: // com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel 
            // TransportRepository reads DoctorIpDatabase with the shared user repository.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.TransportViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.transportRepository());

          case 82: // com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.UploadListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.uploadRecordRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 83: // com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel 
            // The upload side of case 30, over the same transport task database.
            return (T) new com.solvezo.zhenlipai.common.transport.upload.UploadTaskViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.uploadLocalDataSource());

          case 84: // com.solvezo.zhenlipai.common.viewmodel.UserViewModel 
            return (T) new com.solvezo.zhenlipai.common.viewmodel.UserViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.loginUserRepositoryProvider.get());

          case 85: // com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel 
            // A new VideoListRepository, as in the video-list fragment helpers.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.VideoListViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.videoListRepository(), singletonCImpl.loginUserRepositoryProvider.get());

          case 86: // com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.intergrate.VideoQuantityTagViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          case 87: // com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.VideoScriptViewModel(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 88: // com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel 
            // A new VideoTaskRepository over the shared video service and network checker.
            return (T) new com.solvezo.zhenlipai.doctorip.viewmodels.VideoTaskViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.videoTaskRepository());

          case 89: // com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.editoptions.viewmodel.VideoTemplateViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());

          case 90: // com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel 
            return (T) new com.solvezo.zhenlipai.doctorip.signature3.YiKuInfoViewModel(viewModelCImpl.savedStateHandle, singletonCImpl.networkCheckerProvider.get(), singletonCImpl.provideVideoServiceProvider.get());

          // Reached only if an id outside 0 to 90 was given to a provider; AssertionError carries
          // the bad id.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Sits between the singleton component and each activity component. It owns the
  // ActivityRetainedLifecycle and hands itself to every ActivityCBuilder it makes.
  private static final class ActivityRetainedCImpl extends MyApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    /**
     * Wrapped in DoubleCheck, so one lifecycle object exists per retained component.
     */
    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      // Only wires the provider; the lifecycle object is made on the first
      // getActivityRetainedLifecycle() call.
      initialize();

    }

    @SuppressWarnings("unchecked")
    private void initialize() {
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      // Passes this retained component, so every activity component made here shares its lifecycle
      // and its ViewModel builders.
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      // Repeated calls return the same cached lifecycle through DoubleCheck.
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch pattern as the other providers, with a single binding.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
            // Id 0 is the only case; any other id throws AssertionError.
            return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  // Injects the transport and media services. Each method calls a helper that sets fields from
  // SingletonCImpl, and each service instance gets its own repositories and data sources over the
  // shared databases.
  private static final class ServiceCImpl extends MyApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public void injectTransportDownloadService(com.solvezo.zhenlipai.common.transport.TransportDownloadService transportDownloadService) {
      // Each of the four service methods delegates to a helper; none of them has an empty body.
      injectTransportDownloadService2(transportDownloadService);
    }

    @Override
    public void injectVideoDownloadService(com.solvezo.zhenlipai.service.VideoDownloadService videoDownloadService) {
      injectVideoDownloadService2(videoDownloadService);
    }

    @Override
    public void injectDoctorIpUploadService(com.solvezo.zhenlipai.service.DoctorIpUploadService doctorIpUploadService) {
      injectDoctorIpUploadService2(doctorIpUploadService);
    }

    @Override
    public void injectTransportUploadService(com.solvezo.zhenlipai.common.transport.TransportUploadService transportUploadService) {
      injectTransportUploadService2(transportUploadService);
    }

    private com.solvezo.zhenlipai.common.transport.TransportDownloadService injectTransportDownloadService2(com.solvezo.zhenlipai.common.transport.TransportDownloadService instance) {
      // A new DownloadLocalDataSource over the shared transport task database.
      com.solvezo.zhenlipai.common.transport.TransportDownloadService_MembersInjector.injectMLocalDataSource(instance, singletonCImpl.downloadLocalDataSource());
      return instance;
    }

    private com.solvezo.zhenlipai.service.VideoDownloadService injectVideoDownloadService2(com.solvezo.zhenlipai.service.VideoDownloadService instance) {
      // Gets the shared DoctorIpDatabase itself.
      com.solvezo.zhenlipai.service.VideoDownloadService_MembersInjector.injectMDatabase(instance, singletonCImpl.provideDoctorIpDatabaseProvider.get());
      // It also gets a new download repository built over that same database, so the service and
      // the repository share one database object.
      com.solvezo.zhenlipai.service.VideoDownloadService_MembersInjector.injectMDownloadRecordRepository(instance, singletonCImpl.downloadRecordRepository());
      return instance;
    }

    private com.solvezo.zhenlipai.service.DoctorIpUploadService injectDoctorIpUploadService2(com.solvezo.zhenlipai.service.DoctorIpUploadService instance) {
      // Same database singleton as VideoDownloadService.
      com.solvezo.zhenlipai.service.DoctorIpUploadService_MembersInjector.injectMDatabase(instance, singletonCImpl.provideDoctorIpDatabaseProvider.get());
      // A new UploadRecordRepository, built over the same database, video service and network
      // checker.
      com.solvezo.zhenlipai.service.DoctorIpUploadService_MembersInjector.injectMRepository(instance, singletonCImpl.uploadRecordRepository());
      // The log reporter is shared with the ViewModels that take one.
      com.solvezo.zhenlipai.service.DoctorIpUploadService_MembersInjector.injectMLogReporter(instance, singletonCImpl.provideLogReporterProvider.get());
      return instance;
    }

    private com.solvezo.zhenlipai.common.transport.TransportUploadService injectTransportUploadService2(com.solvezo.zhenlipai.common.transport.TransportUploadService instance) {
      // The upload side of the transport service, over the same transport task database as the
      // download side.
      com.solvezo.zhenlipai.common.transport.TransportUploadService_MembersInjector.injectMLocalDataSource(instance, singletonCImpl.uploadLocalDataSource());
      return instance;
    }

  }

  // Root component, built once per Builder.build(). It holds the application context module,
  // seventeen DoubleCheck singleton providers and methods that build unscoped repositories from
  // them. Every other component reaches these through its singletonCImpl reference.
  private static final class SingletonCImpl extends MyApplication_HiltComponents.SingletonC {
    /**
     * The source of the application context; every context-based case in SwitchingProvider reads
     * it.
     */
    private final ApplicationContextModule applicationContextModule;

    private final SingletonCImpl singletonCImpl = this;

    /**
     * Scoped bindings: each provider below is wrapped in DoubleCheck in initialize(), so its get()
     * builds the object once and returns that instance ever after.
     */
    private Provider<com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase> provideDoctorIpDatabaseProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.network.VideoService> provideVideoServiceProvider;

    private Provider<com.solvezo.zhenlipai.dimodule.NetworkChecker> networkCheckerProvider;

    private Provider<com.solvezo.zhenlipai.dimodule.LoginUserRepository> loginUserRepositoryProvider;

    private Provider<com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil> createSharedPreferenceUtilProvider;

    /**
     * Shared by MainActivity and PrefectUserActivity through injection.
     */
    private Provider<com.solvezo.config_manager.ConfigManager> configManagerProvider;

    /**
     * The transport task database, separate from DoctorIpDatabase; the upload and download local
     * data sources read it.
     */
    private Provider<com.solvezo.zhenlipai.common.transport.TransportTaskDatabase> createTaskDatabaseProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.di.LogReporter> provideLogReporterProvider;

    private Provider<com.solvezo.ai_write.network.AiWriteService> createAiWriteServiceProvider;

    private Provider<com.solvezo.features.wenxian_analyze.net.AnalyzeService> createAnalyzeServiceProvider;

    private Provider<com.solvezo.zhenlipai.dimodule.CommonDownloader> commonDownloaderProvider;

    private Provider<com.solvezo.zhenlipai.business.UserBusiness> createUserBusinessProvider;

    private Provider<com.solvezo.zhenlipai.dimodule.CommonStorageRepository> commonStorageRepositoryProvider;

    private Provider<com.solvezo.zhenlipai.business.MyPatientBusiness> createMyPatientBusinessProvider;

    private Provider<com.solvezo.zhenlipai.business.OperationEncyBusiness> provideOperationEncyBusinessProvider;

    private Provider<com.solvezo.zhenlipai.dao.MeMyCollectionDao> provideMeMyCollectionDaoProvider;

    private Provider<com.solvezo.zhenlipai.doctorip.network.QiniuOssUploader> qiniuOssUploaderProvider;

    /**
     * initialize() runs before the constructor returns, so all providers are set before any
     * builder or injection method can use them.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      initialize(applicationContextModuleParam);

    }

    /**
     * Unscoped: every call makes a new repository over the three shared singletons, so callers
     * must not rely on getting the same instance twice.
     */
    private com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository downloadRecordRepository() {
      return new com.solvezo.zhenlipai.doctorip.repositories.DownloadRecordRepository(singletonCImpl.provideDoctorIpDatabaseProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository videoListRepository() {
      return new com.solvezo.zhenlipai.doctorip.repositories.VideoListRepository(singletonCImpl.provideDoctorIpDatabaseProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.common.transport.download.DownloadLocalDataSource downloadLocalDataSource() {
      // A new data source per call over the shared transport task database.
      return new com.solvezo.zhenlipai.common.transport.download.DownloadLocalDataSource(singletonCImpl.createTaskDatabaseProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository uploadRecordRepository() {
      return new com.solvezo.zhenlipai.doctorip.repositories.UploadRecordRepository(singletonCImpl.provideDoctorIpDatabaseProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.common.transport.upload.UploadLocalDataSource uploadLocalDataSource() {
      return new com.solvezo.zhenlipai.common.transport.upload.UploadLocalDataSource(singletonCImpl.createTaskDatabaseProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.TutorialRepository tutorialRepository() {
      // Built over the video service and network checker only, with no database.
      return new com.solvezo.zhenlipai.doctorip.repositories.TutorialRepository(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.ShowcaseRepository showcaseRepository() {
      return new com.solvezo.zhenlipai.doctorip.repositories.ShowcaseRepository(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.ContractRepository contractRepository() {
      return new com.solvezo.zhenlipai.doctorip.repositories.ContractRepository(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardRepository messageBoardRepository() {
      // Builds a new local source and a new remote source and combines them on each call.
      return new com.solvezo.zhenlipai.doctorip.messageboard.MessageBoardRepository(singletonCImpl.messageBoardLocalSource(), singletonCImpl.messageBoardRemoteSource());
    }

    private com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardLocalSource messageBoardLocalSource() {
      return new com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardLocalSource(singletonCImpl.provideDoctorIpDatabaseProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardRemoteSource messageBoardRemoteSource() {
      return new com.solvezo.zhenlipai.doctorip.messageboard.datasource.MessageBoardRemoteSource(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository scriptRepository() {
      // Takes the database, a new PrivateScriptRemoteSource and the shared network objects.
      return new com.solvezo.zhenlipai.doctorip.repositories.ScriptRepository(singletonCImpl.provideDoctorIpDatabaseProvider.get(), singletonCImpl.privateScriptRemoteSource(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.PrivateScriptRemoteSource privateScriptRemoteSource() {
      return new com.solvezo.zhenlipai.doctorip.repositories.PrivateScriptRemoteSource(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository signatureRepository() {
      // Combines a new remote source and a new local source; the local source wraps the shared
      // storage repository.
      return new com.solvezo.zhenlipai.doctorip.repositories.SignatureRepository(singletonCImpl.signatureRemoteSource(), singletonCImpl.signatureLocalSource());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.SignatureRemoteSource signatureRemoteSource() {
      return new com.solvezo.zhenlipai.doctorip.repositories.SignatureRemoteSource(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.SignatureLocalSource signatureLocalSource() {
      return new com.solvezo.zhenlipai.doctorip.repositories.SignatureLocalSource(singletonCImpl.commonStorageRepositoryProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository scriptHistoryRepository() {
      return new com.solvezo.zhenlipai.doctorip.repositories.ScriptHistoryRepository(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.SignIdentifyRepository signIdentifyRepository() {
      // Needs both the storage and login user singletons besides the network objects.
      return new com.solvezo.zhenlipai.doctorip.repositories.SignIdentifyRepository(singletonCImpl.commonStorageRepositoryProvider.get(), singletonCImpl.loginUserRepositoryProvider.get(), singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.TipsRemoteSource tipsRemoteSource() {
      return new com.solvezo.zhenlipai.doctorip.repositories.TipsRemoteSource(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.TransportRepository transportRepository() {
      // Uses only the database and the user repository, with no network service.
      return new com.solvezo.zhenlipai.doctorip.repositories.TransportRepository(singletonCImpl.provideDoctorIpDatabaseProvider.get(), singletonCImpl.loginUserRepositoryProvider.get());
    }

    private com.solvezo.zhenlipai.doctorip.repositories.VideoTaskRepository videoTaskRepository() {
      // Network only; a new repository per call.
      return new com.solvezo.zhenlipai.doctorip.repositories.VideoTaskRepository(singletonCImpl.provideVideoServiceProvider.get(), singletonCImpl.networkCheckerProvider.get());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Order here does not matter for dependencies: each SwitchingProvider calls other providers
      // only inside get(), after initialize() has set every field. For example, the
      // LoginUserRepository case reads createSharedPreferenceUtilProvider, which is assigned on
      // the following line.
      this.provideDoctorIpDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase>(singletonCImpl, 0));
      this.provideVideoServiceProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.doctorip.network.VideoService>(singletonCImpl, 1));
      this.networkCheckerProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.dimodule.NetworkChecker>(singletonCImpl, 2));
      this.loginUserRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.dimodule.LoginUserRepository>(singletonCImpl, 3));
      this.createSharedPreferenceUtilProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil>(singletonCImpl, 4));
      this.configManagerProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.config_manager.ConfigManager>(singletonCImpl, 5));
      this.createTaskDatabaseProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.common.transport.TransportTaskDatabase>(singletonCImpl, 6));
      this.provideLogReporterProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.doctorip.di.LogReporter>(singletonCImpl, 7));
      this.createAiWriteServiceProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.ai_write.network.AiWriteService>(singletonCImpl, 8));
      this.createAnalyzeServiceProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.features.wenxian_analyze.net.AnalyzeService>(singletonCImpl, 9));
      this.commonDownloaderProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.dimodule.CommonDownloader>(singletonCImpl, 10));
      this.createUserBusinessProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.business.UserBusiness>(singletonCImpl, 11));
      this.commonStorageRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.dimodule.CommonStorageRepository>(singletonCImpl, 12));
      this.createMyPatientBusinessProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.business.MyPatientBusiness>(singletonCImpl, 13));
      this.provideOperationEncyBusinessProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.business.OperationEncyBusiness>(singletonCImpl, 14));
      this.provideMeMyCollectionDaoProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.dao.MeMyCollectionDao>(singletonCImpl, 15));
      // Id 16 needs the video service from id 1 when first used.
      this.qiniuOssUploaderProvider = DoubleCheck.provider(new SwitchingProvider<com.solvezo.zhenlipai.doctorip.network.QiniuOssUploader>(singletonCImpl, 16));
    }

    /**
     * Nothing is injected into the application object.
     */
    @Override
    public void injectMyApplication(com.solvezo.zhenlipai.activity.init.MyApplication myApplication) {
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      // Empty: no binding in this graph contributes a value to this set.
      return Collections.<Boolean>emptySet();
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      // Each call returns a new builder tied to this singleton component.
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      // Services get builders from the root directly, with no retained component.
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * Builds the application-wide objects; ids 0 to 16 match the order in initialize(), and
     * DoubleCheck keeps this get() from running more than once per id.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // com.solvezo.zhenlipai.doctorip.database.DoctorIpDatabase 
            // The context chain is the application context passed through DoctorIpModule's context
            // binding; most singletons below use the same chain.
            return (T) com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideDoctorIpDatabaseFactory.provideDoctorIpDatabase(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 1: // com.solvezo.zhenlipai.doctorip.network.VideoService 
            // The video service is built without a context.
            return (T) com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideVideoServiceFactory.provideVideoService();

          case 2: // com.solvezo.zhenlipai.dimodule.NetworkChecker 
            return (T) new com.solvezo.zhenlipai.dimodule.NetworkChecker(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 3: // com.solvezo.zhenlipai.dimodule.LoginUserRepository 
            // Reads the SharedPreferenceUtil singleton, building it first if no one has yet.
            return (T) new com.solvezo.zhenlipai.dimodule.LoginUserRepository(singletonCImpl.createSharedPreferenceUtilProvider.get());

          case 4: // com.solvezo.zhenlipai.common.utils.common.SharedPreferenceUtil 
            return (T) com.solvezo.zhenlipai.dimodule.DIAdapter_CreateSharedPreferenceUtilFactory.createSharedPreferenceUtil(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 5: // com.solvezo.config_manager.ConfigManager 
            return (T) new com.solvezo.config_manager.ConfigManager(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 6: // com.solvezo.zhenlipai.common.transport.TransportTaskDatabase 
            return (T) com.solvezo.zhenlipai.common.transport.TransportDI_CreateTaskDatabaseFactory.createTaskDatabase(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 7: // com.solvezo.zhenlipai.doctorip.di.LogReporter 
            return (T) com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideLogReporterFactory.provideLogReporter(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 8: // com.solvezo.ai_write.network.AiWriteService 
            return (T) com.solvezo.ai_write.network.AiWriteServiceModule_CreateAiWriteServiceFactory.createAiWriteService(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 9: // com.solvezo.features.wenxian_analyze.net.AnalyzeService 
            return (T) com.solvezo.features.wenxian_analyze.di.AnalyzeAdapter_CreateAnalyzeServiceFactory.createAnalyzeService(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 10: // com.solvezo.zhenlipai.dimodule.CommonDownloader 
            return (T) new com.solvezo.zhenlipai.dimodule.CommonDownloader(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 11: // com.solvezo.zhenlipai.business.UserBusiness 
            return (T) com.solvezo.zhenlipai.YikuDIAdapter_CreateUserBusinessFactory.createUserBusiness(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 12: // com.solvezo.zhenlipai.dimodule.CommonStorageRepository 
            return (T) new com.solvezo.zhenlipai.dimodule.CommonStorageRepository(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 13: // com.solvezo.zhenlipai.business.MyPatientBusiness 
            return (T) com.solvezo.zhenlipai.CommonDIAdapter_CreateMyPatientBusinessFactory.createMyPatientBusiness(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 14: // com.solvezo.zhenlipai.business.OperationEncyBusiness 
            return (T) com.solvezo.zhenlipai.OperationEncyDI_ProvideOperationEncyBusinessFactory.provideOperationEncyBusiness(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 15: // com.solvezo.zhenlipai.dao.MeMyCollectionDao 
            return (T) com.solvezo.zhenlipai.OperationEncyDI_ProvideMeMyCollectionDaoFactory.provideMeMyCollectionDao(com.solvezo.zhenlipai.doctorip.di.DoctorIpModule_ProvideContextFactory.provideContext(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule)));

          case 16: // com.solvezo.zhenlipai.doctorip.network.QiniuOssUploader 
            // Built over the shared video service from id 1.
            return (T) new com.solvezo.zhenlipai.doctorip.network.QiniuOssUploader(singletonCImpl.provideVideoServiceProvider.get());

          // Reached only for an id outside 0 to 16, which initialize() never assigns.
          default: throw new AssertionError(id);
        }
      }
    }
  }
}
