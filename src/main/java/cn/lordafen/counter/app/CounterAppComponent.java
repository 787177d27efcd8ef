/*
 * Wires the app's object graph as a chain of nested components. The root holds four cached
 * app-wide bindings, a retained component holds a lifecycle, and activity, fragment and ViewModel
 * components come from builders that carry references to their parents. Each cached binding is a
 * DoubleCheck over an id-switched provider, so it is created on first get and reused for the root
 * component's lifetime. Injection flows downward: the application, each CounterActivity and each
 * fragment or helper passed to onInject receive fields from the root providers or from factories
 * called afresh. ViewModels are found by class name through the map and key set that the activity
 * component hands to Hilt's default factory.
 */
package cn.lordafen.counter.app;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import accounts.AccountManager;
import apphelper.AppHelper;
import apphelper.AppHelperInjector;
import cn.valleria.account.fragment.AccountSafeFragment;
import cn.valleria.account.fragment.AccountSafeFragmentInjector;
import cn.valleria.account.fragment.AccountSettingFragment;
import cn.valleria.account.fragment.AccountSettingFragmentInjector;
import cn.valleria.account.fragment.ChangeNicknameFragment;
import cn.valleria.account.fragment.ChangeNicknameFragmentInjector;
import cn.valleria.account.fragment.ChangePasswordFragment;
import cn.valleria.account.fragment.ChangePasswordFragmentInjector;
import cn.valleria.account.fragment.DeleteAccountFragment;
import cn.valleria.account.fragment.DeleteAccountFragmentInjector;
import cn.valleria.account.fragment.ForgetPasswordFragment;
import cn.valleria.account.fragment.ForgetPasswordFragmentInjector;
import cn.valleria.account.fragment.LoginFragment;
import cn.valleria.account.fragment.LoginFragmentInjector;
import cn.valleria.account.fragment.RegisterFragment;
import cn.valleria.account.fragment.RegisterFragmentInjector;
import cn.valleria.account.fragment.SocialListFragment;
import cn.valleria.account.fragment.SocialListFragmentInjector;
import cn.valleria.account.fragment.TrustingDeviceDetailFragment;
import cn.valleria.account.fragment.TrustingDeviceDetailFragmentInjector;
import cn.valleria.account.fragment.TrustingDevicesFragment;
import cn.valleria.account.fragment.TrustingDevicesFragmentInjector;
import cn.valleria.account.model.social.SocialViewModel;
import cn.valleria.account.model.social.SocialViewModelInjector;
import cn.valleria.account.model.trusting.TrustingDeviceModel;
import cn.valleria.account.model.trusting.TrustingDeviceModelInjector;
import cn.valleria.kkstore.wxpay.WxPayActivity;
import cn.valleria.kkstore.wxpay.login.WxLoginActivity;
import cn.valleria.license.fragment.OrderListFragment;
import cn.valleria.license.fragment.OrderListFragmentInjector;
import cn.valleria.store.product.ProductListModel;
import cn.valleria.store.product.ProductListModelInjector;
import cn.lordafen.counter.fragments.count.CounterHomeFragment;
import cn.lordafen.counter.fragments.count.CounterHomeFragmentSetters;
import cn.lordafen.counter.fragments.more.MoreFragment;
import cn.lordafen.counter.fragments.more.MoreFragmentInjector;
import cn.lordafen.counter.settings.AboutFragment;
import cn.lordafen.counter.settings.AboutFragmentInjector;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.SetBuilder;
import helper.BaseHelper;
import helper.BaseHelperInjector;
import helper.DialogHelper;
import helper.DialogHelperInjector;
import helper.RequestHelper;
import helper.RequestHelperInjector;
import javax.inject.Provider;
import legal.LegalNavigator;
import network.AccountManagerFactory;
import network.DatabaseFactory;
import network.NetworkModule;
import preference.AccountPreferenceFactory;
import preference.PreferenceFactory;
import preference.PreferenceModule;
import purchase.PurchaseService;
import repository.AppRepository;
import repository.ProductRepository;
import service.LegalNavigatorFactory;
import service.PurchaseServiceFactory;
import service.RepositoryFactory;
import service.ServiceModule;
import social.CounterHelper;
import social.CounterHelperFactory;
import social.CounterHelperInjector;
import social.SocialViewModelFactory;
import social.SocialViewModelKey;
import store.ProductListModelFactory;
import store.ProductListModelKey;
import store.ProductRepositoryFactory;
import store.ProductRepositoryInjector;
import sync.SyncManager;
import trusting.NetworkHelper;
import trusting.NetworkHelperFactory;
import trusting.NetworkHelperInjector;
import trusting.TrustingDeviceModelFactory;
import trusting.TrustingDeviceModelKey;

import java.util.Map;
import java.util.Set;

/**
 * Root holder for the app-wide bindings. Repository, account manager, sync manager and legal navigator
 * are each built through a DoubleCheck provider over a SwitchingProvider. Everything else is made fresh
 * at each injection.
 */
public final class CounterAppComponent extends CounterBaseComponent {
  /**
   * Supplies the Context passed to every root factory and the Application handed to the ViewModel
   * factory factory.
   */
  private final ApplicationContextModule contextModule;

  /**
   * Read by the factories for the account manager (id 1) and the sync manager (id 2).
   */
  private final NetworkModule networkModule;

  /**
   * Passed to PreferenceFactory and AccountPreferenceFactory at each helper or fragment injection;
   * those results are not cached in this class.
   */
  private final PreferenceModule preferenceModule;

  /**
   * Read by the repository (id 0), legal navigator (id 3) and purchase service factories.
   */
  private final ServiceModule serviceModule;

  /**
   * The four provider fields stay null until initialize runs in the constructor; after that each
   * returns one instance for the life of this component.
   */
  private Provider<LegalNavigator> legalNavigatorProvider;

  private Provider<AccountManager> accountManagerProvider;

  /**
   * Backed by DatabaseFactory in SwitchingProvider case 2, and injected into the application,
   * DialogHelper's database field, MoreFragment and CounterHomeFragment.
   */
  private Provider<SyncManager> syncManagerProvider;

  private Provider<AppRepository> appRepositoryProvider;

  /**
   * Handed to each SwitchingProvider and child builder so they can reach these private fields.
   */
  private final CounterAppComponent self = this;

  private CounterAppComponent(ApplicationContextModule contextModuleParam, ServiceModule serviceModuleParam,
      NetworkModule networkModuleParam, PreferenceModule preferenceModuleParam) {

    // Modules are stored before initialize because the switching providers read them from these
    // fields when get runs, not from the constructor arguments.
    this.serviceModule = serviceModuleParam;
    this.contextModule = contextModuleParam;
    this.networkModule = networkModuleParam;
    this.preferenceModule = preferenceModuleParam;
    initialize(contextModuleParam, serviceModuleParam, networkModuleParam, preferenceModuleParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each id must match a case in SwitchingProvider.get; the DoubleCheck wrapper makes the first
   * get build the instance and every later get return it. Ids 1 and 2 read appRepositoryProvider
   * only at get time, and by then all four fields have been assigned here.
   */
  private void initialize(final ApplicationContextModule contextModuleParam,
      final ServiceModule serviceModuleParam, final NetworkModule networkModuleParam,
      final PreferenceModule preferenceModuleParam) {
    this.appRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<AppRepository>(self, 0));
    this.accountManagerProvider = DoubleCheck.provider(new SwitchingProvider<AccountManager>(self, 1));
    this.syncManagerProvider = DoubleCheck.provider(new SwitchingProvider<SyncManager>(self, 2));
    this.legalNavigatorProvider = DoubleCheck.provider(new SwitchingProvider<LegalNavigator>(self, 3));

  }

  /**
   * Entry from CounterApplicationBase.onCreate, reached by casting the root component to
   * CounterApplicationCallback.
   */
  @Override
  public void onApplicationAvailable(CounterApplication counterApplication) {
    injectCounterApplication(counterApplication);
  }

  /**
   * The repository is fetched first. The account manager and sync manager each need it, so asking for
   * them would create it anyway. Changing the order only changes which get() triggers that
   * creation.
   */
  private CounterApplication injectCounterApplication(CounterApplication instance) {
    CounterApplicationInjector.setRepository(instance, appRepositoryProvider.get());
    CounterApplicationInjector.setAccountManager(instance, accountManagerProvider.get());
    CounterApplicationInjector.setSyncManager(instance, syncManagerProvider.get());
    CounterApplicationInjector.setLegalNavigator(instance, legalNavigatorProvider.get());
    return instance;
  }

  /**
   * Each call returns a new builder, and each build of it makes a separate retained component with
   * its own lifecycle provider.
   */
  @Override
  public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder(self);
  }

  /**
   * Not cached: each call asks the factory again. For example, two CounterActivity injections call
   * PurchaseServiceFactory.provide twice, while both receive the same repository from the
   * DoubleCheck provider.
   */
  private PurchaseService createPurchaseService() {
    return PurchaseServiceFactory.provide(serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(contextModule), appRepositoryProvider.get());
  }

  /**
   * Exposes the cached repository; whichever caller asks first triggers its creation.
   */
  @Override
  public AppRepository getRepository() {
    return appRepositoryProvider.get();
  }

  /**
   * Returns the account manager binding; building it also builds the repository if that has not
   * happened yet.
   */
  @Override
  public AccountManager getUserManager() {
    return accountManagerProvider.get();
  }

  // Creates the singleton binding selected by id.
  private static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Back reference used to read the modules and the repository provider at get time.
     */
    private final CounterAppComponent component;

    private final int id;

    SwitchingProvider(CounterAppComponent component, int id) {
      this.component = component;
      this.id = id;
    }

    /**
     * The casts are unchecked, so correctness rests on each provider field in initialize being
     * paired with the id whose branch builds its type, e.g. appRepositoryProvider with 0.
     */
    @Override
    public T get() {
      switch (id) {
        case 0:
        // The repository depends only on the service module and context, so building it never
        // triggers another binding.
        return (T) RepositoryFactory.provide(component.serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

        case 1:
        // The repository get is evaluated as an argument, so it is built, if needed, before
        // AccountManagerFactory.provide runs, and that call receives the cached instance.
        return (T) AccountManagerFactory.provide(component.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.appRepositoryProvider.get());

        case 2:
        // Like id 1, this pulls in the repository binding before the sync manager is built.
        return (T) DatabaseFactory.provide(component.networkModule, ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule), component.appRepositoryProvider.get());

        case 3:
        // Like the repository, the legal navigator needs only the service module and context.
        return (T) LegalNavigatorFactory.provide(component.serviceModule, ApplicationContextModule_ProvideContextFactory.provideContext(component.contextModule));

        // Only ids outside 0 to 3 reach here.
        default: throw new AssertionError(id);
      }
    }
  }

  /**
   * Holds module choices until build. Because build fills the null fields on the builder itself, a
   * second build on the same builder reuses the module objects created by the first.
   */
  public static final class Builder {
    private ApplicationContextModule contextModule;

    private ServiceModule serviceModule;

    private NetworkModule networkModule;

    private PreferenceModule preferenceModule;

    private Builder() {
    }

    /**
     * checkNotNull rejects a null module at this call rather than at build.
     */
    public Builder setContextModule(ApplicationContextModule contextModule) {
      this.contextModule = Preconditions.checkNotNull(contextModule);
      return this;
    }

    /**
     * Only the context module can be supplied, and build fails via Preconditions.checkBuilderRequirement if it was
     * never set. The Builder has no setters for the other three modules, so build always makes
     * fresh default instances of them.
     */
    public CounterBaseComponent build() {
      Preconditions.checkBuilderRequirement(contextModule, ApplicationContextModule.class);
      if (serviceModule == null) {
        this.serviceModule = new ServiceModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (preferenceModule == null) {
        this.preferenceModule = new PreferenceModule();
      }
      // Each build yields an independent graph: building twice gives two components whose
      // DoubleCheck providers each create their own repository.
      return new CounterAppComponent(contextModule, serviceModule, networkModule, preferenceModule);
    }
  }

  /**
   * Used once per ViewModel creation. The SavedStateHandle must be set before build, otherwise
   * Preconditions.checkBuilderRequirement rejects the call.
   */
  private static final class ViewModelBuilder implements ViewModelComponentBuilder {
    private final CounterAppComponent component;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelBuilder(CounterAppComponent component,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.component = component;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ViewModelBuilder savedStateHandle(SavedStateHandle handle) {
      // A null handle is rejected here; calling this again replaces the earlier handle.
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public CounterViewComponent build() {
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      // A new ViewModel component per build, sharing the root and retained components passed in.
      return new ViewModelComponentImpl(component, activityRetainedComponentImpl, savedStateHandle);
    }
  }

  /**
   * Creates one activity component for the activity it is given; the retained component passed in
   * is later shared with that activity's fragment builders.
   */
  private static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
    private final CounterAppComponent component;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private Activity activity;

    private ActivityComponentBuilder(CounterAppComponent component,
        ActivityRetainedComponentImpl activityRetainedComponentImpl) {
      this.component = component;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    @Override
    public ActivityComponentBuilder activity(Activity activity) {
      // Null is rejected here; build rejects a builder whose activity was never set.
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public CounterActivityComponent build() {
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityComponentImpl(component, activityRetainedComponentImpl, activity);
    }
  }

  /**
   * Builds fragment components that keep references to all three ancestors, so fragment injection
   * can read root singletons and ask the activity component for ViewModel factories.
   */
  private static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
    private final CounterAppComponent component;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private Fragment fragment;

    private FragmentComponentBuilder(CounterAppComponent component,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl) {
      this.component = component;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;
    }

    @Override
    public FragmentComponentBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public CounterApplicationComponent build() {
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentComponentImpl(component, activityRetainedComponentImpl, activityComponentImpl, fragment);
    }
  }

  /**
   * Its providers are not wrapped in DoubleCheck, so every get builds and injects a new ViewModel;
   * how long one instance lives depends on whoever stores the returned object.
   */
  private static final class ViewModelComponentImpl extends CounterViewComponent {
    private final CounterAppComponent component;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    /**
     * Self reference passed to the switching providers so they can call this component's private
     * inject methods.
     */
    private final ViewModelComponentImpl viewModelComponentImpl = this;

    private Provider<ProductListModel> productListProvider;

    private Provider<SocialViewModel> socialViewModelProvider;

    private Provider<TrustingDeviceModel> trustingDeviceModelProvider;

    private ViewModelComponentImpl(CounterAppComponent component,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        SavedStateHandle savedStateHandleParam) {
      this.component = component;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;

      initialize(savedStateHandleParam);

    }

    /**
     * Ids 0, 1 and 2 here must line up with the cases in ViewModelSwitchingProvider.get.
     */
    private void initialize(final SavedStateHandle savedStateHandleParam) {
      this.productListProvider = new ViewModelSwitchingProvider<ProductListModel>(component, activityRetainedComponentImpl, viewModelComponentImpl, 0);
      this.socialViewModelProvider = new ViewModelSwitchingProvider<SocialViewModel>(component, activityRetainedComponentImpl, viewModelComponentImpl, 1);
      this.trustingDeviceModelProvider = new ViewModelSwitchingProvider<TrustingDeviceModel>(component, activityRetainedComponentImpl, viewModelComponentImpl, 2);
    }

    @Override
    public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
      // Keys are fully qualified class names mapped to the unscoped providers. The raw Provider
      // casts are needed because Java generics do not treat Provider<ProductListModel> as a
      // Provider<ViewModel>. Hilt's factory looks up the requested ViewModel class here by name.
      return MapBuilder.<String, Provider<ViewModel>>newMapBuilder(3).put("cn.valleria.store.product.ProductListModel", ((Provider) productListProvider)).put("cn.valleria.account.model.social.SocialViewModel", ((Provider) socialViewModelProvider)).put("cn.valleria.account.model.trusting.TrustingDeviceModel", ((Provider) trustingDeviceModelProvider)).build();
    }

    /**
     * Helpers built for ViewModels receive the root's single repository, so all of them share one
     * AppRepository instance.
     */
    private NetworkHelper injectNetworkHelper(NetworkHelper instance) {
      NetworkHelperInjector.injectRepository(instance, component.appRepositoryProvider.get());
      return instance;
    }

    private ProductRepository injectProductRepository(ProductRepository instance) {
      ProductRepositoryInjector.injectRepository(instance, component.appRepositoryProvider.get());
      return instance;
    }

    private CounterHelper injectCounterHelper(CounterHelper instance) {
      CounterHelperInjector.injectRepository(instance, component.appRepositoryProvider.get());
      return instance;
    }

    /**
     * Each ProductListModel gets its own ProductRepository, created by createProductRepository at
     * injection time.
     */
    private ProductListModel injectProductListModel(ProductListModel instance) {
      ProductListModelInjector.injectRepository(instance, createProductRepository());
      return instance;
    }

    /**
     * A fresh NetworkHelper per TrustingDeviceModel, built first and then injected with the
     * repository.
     */
    private TrustingDeviceModel injectTrustingDeviceModel(TrustingDeviceModel instance) {
      TrustingDeviceModelInjector.injectNetworkHelper(instance, createNetworkHelper());
      return instance;
    }

    /**
     * A fresh CounterHelper per SocialViewModel.
     */
    private SocialViewModel injectSocialViewModel(SocialViewModel instance) {
      SocialViewModelInjector.injectCounterHelper(instance, createCounterHelper());
      return instance;
    }

    private CounterHelper createCounterHelper() {
      return injectCounterHelper(CounterHelperFactory.newInstance());
    }

    private NetworkHelper createNetworkHelper() {
      return injectNetworkHelper(NetworkHelperFactory.newInstance());
    }

    /**
     * The same repository instance goes into the ProductRepository twice: through its constructor
     * factory and then through the injector.
     */
    private ProductRepository createProductRepository() {
      return injectProductRepository(ProductRepositoryFactory.newInstance(component.appRepositoryProvider.get()));
    }

    /**
     * Maps ids to ViewModel creation: the new instance comes from its factory and is then
     * member-injected by the owning component.
     */
    private static final class ViewModelSwitchingProvider<T> implements Provider<T> {
      private final CounterAppComponent component;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final ViewModelComponentImpl viewModelComponentImpl;

      private final int id;

      ViewModelSwitchingProvider(CounterAppComponent component,
          ActivityRetainedComponentImpl activityRetainedComponentImpl,
          ViewModelComponentImpl viewModelComponentImpl, int id) {
        this.component = component;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.viewModelComponentImpl = viewModelComponentImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0: // cn.valleria.store.product.ProductListModel 
          // ProductListModel is created bare, then injectProductListModel adds a fresh
          // ProductRepository.
          return (T) viewModelComponentImpl.injectProductListModel(ProductListModelFactory.newInstance());

          case 1: // cn.valleria.account.model.social.SocialViewModel 
          return (T) viewModelComponentImpl.injectSocialViewModel(SocialViewModelFactory.newInstance());

          case 2: // cn.valleria.account.model.trusting.TrustingDeviceModel 
          return (T) viewModelComponentImpl.injectTrustingDeviceModel(TrustingDeviceModelFactory.newInstance());

          // Reached only by an id not set up in initialize.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Retained-scope component. Its only binding is a lifecycle, and it is the parent from which
   * activity components are built.
   */
  private static final class ActivityRetainedComponentImpl extends CounterFragmentComponent {
    private final CounterAppComponent component;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl = this;

    private Provider<ActivityRetainedLifecycle> lifecycleProvider;

    private ActivityRetainedComponentImpl(CounterAppComponent component) {
      this.component = component;

      initialize();

    }

    private void initialize() {
      // Scoped, so repeated getActivityRetainedLifecycle calls on one retained component go
      // through a single DoubleCheck provider.
      this.lifecycleProvider = DoubleCheck.provider(new ActivityRetainedSwitchingProvider<ActivityRetainedLifecycle>(component, activityRetainedComponentImpl, 0));
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle()  {
      return lifecycleProvider.get();
    }

    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
      // Each call gives a new builder tied to this retained component.
      return new ActivityComponentBuilder(component, activityRetainedComponentImpl);
    }

    /**
     * Single-case switch; id 0 is the only value initialize passes.
     */
    private static final class ActivityRetainedSwitchingProvider<T> implements Provider<T> {
      private final CounterAppComponent component;

      private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

      private final int id;

      ActivityRetainedSwitchingProvider(CounterAppComponent component,
          ActivityRetainedComponentImpl activityRetainedComponentImpl, int id) {
        this.component = component;
        this.activityRetainedComponentImpl = activityRetainedComponentImpl;
        this.id = id;
      }

      @Override
      public T get() {
        switch (id) {
          case 0:
          // Creates the lifecycle object through the library's factory; the DoubleCheck wrapper in
          // initialize caches it.
          return (T) dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Needs no inputs; build just pairs a new retained component with the root.
   */
  private static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
    private final CounterAppComponent component;

    private ActivityRetainedComponentBuilder(CounterAppComponent component) {
      this.component = component;
    }

    @Override
    public CounterFragmentComponent build() {
      return new ActivityRetainedComponentImpl(component);
    }
  }

  /**
   * Activity-scoped component: injects CounterActivity, builds fragment components and supplies
   * the ViewModel factory pieces for its activity.
   */
  private static final class ActivityComponentImpl extends CounterActivityComponent {
    private final CounterAppComponent component;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl = this;

    private ActivityComponentImpl(CounterAppComponent component,
        ActivityRetainedComponentImpl activityRetainedComponentImpl, Activity activityParam) {
      this.component = component;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
    }

    /**
     * No fields are set on WxLoginActivity or WxPayActivity by this component.
     */
    @Override
    public void injectWxLoginActivity(WxLoginActivity activity) {
    }

    @Override
    public void injectWxPayActivity(WxPayActivity activity) {
    }

    /**
     * Reached from CounterActivityBase.injectActivityOnce, which casts the component to
     * CounterActivityCallback.
     */
    @Override
    public void onActivityAvailable(CounterActivity counterActivity) {
      injectCounterActivity(counterActivity);
    }

    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentComponentBuilder(component, activityRetainedComponentImpl, activityComponentImpl);
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Every call builds a new InternalFactoryFactory from the Application, the three ViewModel
      // keys and a new ViewModelBuilder. That builder then makes one ViewModel component per
      // ViewModel creation.
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(ApplicationContextModule_ProvideApplicationFactory.provideApplication(component.contextModule), getViewModelKeys(), new ViewModelBuilder(component, activityRetainedComponentImpl));
    }

    public Set<String> getViewModelKeys() {
      // The key set lists the ViewModels this activity's factory may create; a class missing from
      // it is left to the default factory passed in from CounterActivityBase.
      return SetBuilder.<String>newSetBuilder(3).add(ProductListModelKey.provide()).add(SocialViewModelKey.provide()).add(TrustingDeviceModelKey.provide()).build();
    }

    /**
     * The legal navigator is the shared singleton, while the purchase service is requested anew at
     * each activity injection.
     */
    private CounterActivity injectCounterActivity(CounterActivity instance) {
      CounterActivityInjector.setLegalNavigator(instance, component.legalNavigatorProvider.get());
      CounterActivityInjector.setPurchaseService(instance, component.createPurchaseService());
      return instance;
    }
  }

  /**
   * Fragment-scoped component. Besides fragments, its onInject overloads also serve AppHelper,
   * BaseHelper, RequestHelper and DialogHelper.
   */
  private static final class FragmentComponentImpl extends CounterApplicationComponent {
    private final CounterAppComponent component;

    private final ActivityRetainedComponentImpl activityRetainedComponentImpl;

    private final ActivityComponentImpl activityComponentImpl;

    private final FragmentComponentImpl fragmentComponentImpl = this;

    private FragmentComponentImpl(CounterAppComponent component,
        ActivityRetainedComponentImpl activityRetainedComponentImpl,
        ActivityComponentImpl activityComponentImpl, Fragment fragmentParam) {
      this.component = component;
      this.activityRetainedComponentImpl = activityRetainedComponentImpl;
      this.activityComponentImpl = activityComponentImpl;


    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      // Delegates so fragments use the same ViewModel keys and builder pattern as their activity;
      // each call still produces a new factory object.
      return activityComponentImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each onInject overload is chosen by the argument's static type at the call site and forwards
     * to the matching inject method below.
     */
    @Override
    public void onInject(DeleteAccountFragment deleteAccountFragment) {
      injectDeleteAccountFragment(deleteAccountFragment);
    }

    @Override
    public void onInject(ForgetPasswordFragment forgetPasswordFragment) {
      injectForgetPasswordFragment(forgetPasswordFragment);
    }

    @Override
    public void onInject(LoginFragment loginFragment) {
      injectLoginFragment(loginFragment);
    }

    @Override
    public void onInject(MoreFragment moreFragment) {
      injectMoreFragment(moreFragment);
    }

    @Override
    public void onInject(OrderListFragment orderListFragment) {
      injectOrderListFragment(orderListFragment);
    }

    @Override
    public void onInject(RegisterFragment registerFragment) {
      injectRegisterFragment(registerFragment);
    }

    @Override
    public void onInject(SocialListFragment socialListFragment) {
      injectSocialListFragment(socialListFragment);
    }

    @Override
    public void onInject(TrustingDevicesFragment trustingDevicesFragment) {
      injectTrustingDevicesFragment(trustingDevicesFragment);
    }

    @Override
    public void onInject(TrustingDeviceDetailFragment trustingDeviceDetailFragment) {
      injectTrustingDeviceDetailFragment(trustingDeviceDetailFragment);
    }

    @Override
    public void onInject(AboutFragment aboutFragment) {
      injectAboutFragment(aboutFragment);
    }

    @Override
    public void onInject(AccountSafeFragment safeFragment) {
      injectAccountSafeFragment(safeFragment);
    }

    @Override
    public void onInject(AccountSettingFragment accountSettingFragment) {
      injectAccountSettingFragment(accountSettingFragment);
    }

    @Override
    public void onInject(ChangeNicknameFragment changeNicknameFragment) {
      injectChangeNicknameFragment(changeNicknameFragment);
    }

    @Override
    public void onInject(ChangePasswordFragment changePasswordFragment) {
      injectChangePasswordFragment(changePasswordFragment);
    }

    @Override
    public void onInject(CounterHomeFragment counterHomeFragment) {
      injectCounterHomeFragment(counterHomeFragment);
    }

    @Override
    public void onInject(AppHelper helper) {
      injectAppHelper(helper);
    }

    @Override
    public void onInject(BaseHelper helper) {
      injectBaseHelper(helper);
    }

    @Override
    public void onInject(RequestHelper helper) {
      injectRequestHelper(helper);
    }

    @Override
    public void onInject(DialogHelper helper) {
      injectDialogHelper(helper);
    }

    /**
     * Same wiring as the ViewModel component's injectNetworkHelper, used here for fragment
     * injection.
     */
    private NetworkHelper injectNetworkHelper(NetworkHelper instance) {
      NetworkHelperInjector.injectRepository(instance, component.appRepositoryProvider.get());
      return instance;
    }

    private AppHelper injectAppHelper(AppHelper instance) {
      // AppHelper, BaseHelper and RequestHelper receive only the repository.
      AppHelperInjector.injectRepository(instance, component.appRepositoryProvider.get());
      return instance;
    }

    private BaseHelper injectBaseHelper(BaseHelper instance) {
      BaseHelperInjector.injectRepository(instance, component.appRepositoryProvider.get());
      return instance;
    }

    private RequestHelper injectRequestHelper(RequestHelper instance) {
      RequestHelperInjector.injectRepository(instance, component.appRepositoryProvider.get());
      return instance;
    }

    /**
     * The database field receives the sync manager binding. The preference comes from
     * PreferenceFactory at each injection, unlike the three cached root bindings.
     */
    private DialogHelper injectDialogHelper(DialogHelper instance) {
      DialogHelperInjector.injectRepository(instance, component.appRepositoryProvider.get());
      DialogHelperInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      DialogHelperInjector.injectDatabase(instance, component.syncManagerProvider.get());
      DialogHelperInjector.injectPreference(instance, PreferenceFactory.provide(component.preferenceModule));
      return instance;
    }

    /**
     * Fragments that need only the account manager each get the single instance from the root
     * provider.
     */
    private DeleteAccountFragment injectDeleteAccountFragment(DeleteAccountFragment instance) {
      DeleteAccountFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    private ForgetPasswordFragment injectForgetPasswordFragment(ForgetPasswordFragment instance) {
      ForgetPasswordFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    /**
     * Pulls four bindings. The account manager get comes first and already builds the repository,
     * so the later repository get returns the cached one.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      LoginFragmentInjector.injectLegalNavigator(instance, component.legalNavigatorProvider.get());
      LoginFragmentInjector.injectRepository(instance, component.appRepositoryProvider.get());
      LoginFragmentInjector.injectPreference(instance, AccountPreferenceFactory.provide(component.preferenceModule));
      return instance;
    }

    /**
     * MoreFragment shares the account manager and sync manager singletons that
     * injectCounterApplication gave the application.
     */
    private MoreFragment injectMoreFragment(MoreFragment instance) {
      MoreFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      MoreFragmentInjector.injectSyncManager(instance, component.syncManagerProvider.get());
      return instance;
    }

    private OrderListFragment injectOrderListFragment(OrderListFragment instance) {
      OrderListFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    private RegisterFragment injectRegisterFragment(RegisterFragment instance) {
      RegisterFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      RegisterFragmentInjector.injectLegalNavigator(instance, component.legalNavigatorProvider.get());
      return instance;
    }

    private SocialListFragment injectSocialListFragment(SocialListFragment instance) {
      // Only a preference is set, through AccountPreferenceFactory, which LoginFragment and
      // AccountSafeFragment also use.
      SocialListFragmentInjector.injectPreference(instance, AccountPreferenceFactory.provide(component.preferenceModule));
      return instance;
    }

    private TrustingDevicesFragment injectTrustingDevicesFragment(TrustingDevicesFragment instance) {
      TrustingDevicesFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    private TrustingDeviceDetailFragment injectTrustingDeviceDetailFragment(TrustingDeviceDetailFragment instance) {
      TrustingDeviceDetailFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      // Each TrustingDeviceDetailFragment gets its own NetworkHelper from createNetworkHelper.
      TrustingDeviceDetailFragmentInjector.injectNetworkHelper(instance, createNetworkHelper());
      return instance;
    }

    private AboutFragment injectAboutFragment(AboutFragment instance) {
      // AboutFragment receives the same legal navigator instance as CounterActivity and the login
      // and register fragments.
      AboutFragmentInjector.setLegalNavigator(instance, component.legalNavigatorProvider.get());
      return instance;
    }

    private AccountSafeFragment injectAccountSafeFragment(AccountSafeFragment instance) {
      AccountSafeFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      AccountSafeFragmentInjector.injectPreference(instance, AccountPreferenceFactory.provide(component.preferenceModule));
      return instance;
    }

    private AccountSettingFragment injectAccountSettingFragment(AccountSettingFragment instance) {
      AccountSettingFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    private ChangeNicknameFragment injectChangeNicknameFragment(ChangeNicknameFragment instance) {
      ChangeNicknameFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    private ChangePasswordFragment injectChangePasswordFragment(ChangePasswordFragment instance) {
      // The order of these two gets does not change the result, since the account manager provider
      // fetches the same cached repository.
      ChangePasswordFragmentInjector.injectRepository(instance, component.appRepositoryProvider.get());
      ChangePasswordFragmentInjector.injectAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    private CounterHomeFragment injectCounterHomeFragment(CounterHomeFragment instance) {
      // Setter names do not match the bound types: injectAuthHelper receives the legal navigator
      // and injectAccountService the sync manager.
      CounterHomeFragmentSetters.injectAuthHelper(instance, component.legalNavigatorProvider.get());
      CounterHomeFragmentSetters.injectAccountService(instance, component.syncManagerProvider.get());
      CounterHomeFragmentSetters.injectAccountManager(instance, component.accountManagerProvider.get());
      return instance;
    }

    /**
     * New NetworkHelper per call, injected with the root repository.
     */
    private NetworkHelper createNetworkHelper() {
      return injectNetworkHelper(NetworkHelperFactory.newInstance());
    }
  }
}
