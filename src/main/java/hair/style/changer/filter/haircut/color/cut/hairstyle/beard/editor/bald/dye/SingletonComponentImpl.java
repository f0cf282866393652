/*
 * The application's singleton component, written by hand in the place of the one Hilt's processor
 * would generate. It keeps the application context module and one scoped provider per singleton
 * binding, fills HairApp's injected fields, and builds the activity-retained and service
 * components that Hilt's managers ask it for.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import com.google.common.collect.ImmutableSet;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import deeplink.DeeplinkHandler;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.aiavatar.banner.AiAvatarBannerDataSource;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.data.remoteconfig.RemoteConfigRepository;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerSessionStateProvider;

import injection.context.AppContextProvider;

import java.util.Set;

/**
 * Field initializers run before the constructor body, so self already points at this object when
 * the providers below are built and handed to SwitchingProvider.
 */
public final class SingletonComponentImpl extends SingletonComponent {
  public final ApplicationContextModule applicationContextModule;
  public final SingletonComponentImpl self = this;
  public final Provider<DeeplinkHandler> deeplinkHandlerProvider;
  public final Provider<AiAvatarBannerDataSource> aiAvatarBannerDataSourceProvider;
  /**
   * Case 2 of SwitchingProvider reads aiAvatarBannerDataSourceProvider.get(), so this provider and
   * any direct user of the data source share the one cached data source.
   */
  public final Provider<AiAvatarBannerSessionStateProvider> aiAvatarBannerSessionStateProvider;
  public final Provider<RemoteConfigRepository> remoteConfigRepositoryProvider;

  public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
    // DoubleCheck.provider does not call the wrapped provider here; the first get does, so
    // applicationContextModule must be set before any get, as case 1 reads it.
    this.applicationContextModule = applicationContextModule;
    // Each provider is wrapped once, so every injection point shares one instance per binding.
    this.deeplinkHandlerProvider = DoubleCheck.provider(new SwitchingProvider<DeeplinkHandler>(self, 0));
    this.aiAvatarBannerDataSourceProvider = DoubleCheck.provider(new SwitchingProvider<AiAvatarBannerDataSource>(self, 1));
    this.aiAvatarBannerSessionStateProvider = DoubleCheck.provider(new SwitchingProvider<AiAvatarBannerSessionStateProvider>(self, 2));
    // The ids 0 to 3 passed here must match the cases of SwitchingProvider.get; an id without a
    // case throws AssertionError on the first get.
    this.remoteConfigRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<RemoteConfigRepository>(self, 3));
  }

  @Override
  public final void injectApp(HairApp application) {
    application.notificationChannelCreator = new AppContextProvider(ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule));
    // This get runs case 2, which first builds the data source through case 1; later gets return
    // the same instance.
    application.aiAvatarBannerSessionStateProvider = aiAvatarBannerSessionStateProvider.get();
    application.cosplayProductInitializer = new CosplayProductsProvider();
    application.remoteConfigRepository = remoteConfigRepositoryProvider.get();
  }

  /**
   * No module binds @DisableFragmentGetContextFix, so the set is empty.
   */
  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    return ImmutableSet.of();
  }

  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder() {
      @Override
      public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder holder) {
        // The holder is not stored, so the component made by build receives only this singleton
        // component.
        return this;
      }

      @Override
      public dagger.hilt.android.components.ActivityRetainedComponent build() {
        // Each build makes a new ActivityRetainedComponent over this same singleton component.
        return new ActivityRetainedComponent(self);
      }
    };
  }

  @Override
  public final ServiceComponent serviceComponentBuilder() {
    // Each call returns a new ServiceComponent directly rather than a builder.
    return new ServiceComponent(self);
  }

  /**
   * Creates the binding with the given id on each get; DoubleCheck above keeps the first one.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    /**
     * Cases 1 and 2 reach the context module and the data source provider through this back
     * reference.
     */
    public final SingletonComponentImpl applicationComponent;
    public final int id;

    public SwitchingProvider(SingletonComponentImpl applicationComponent, int id) {
      this.applicationComponent = applicationComponent;
      this.id = id;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Example: id 2 builds AiAvatarBannerSessionStateProvider around the data source from the
      // scoped provider, so two ids never make two data sources.
      switch (id) {
        case 0:
          return (T) new DeeplinkHandler();
        case 1:
          return (T) new AiAvatarBannerDataSource(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule));
        case 2:
          return (T) new AiAvatarBannerSessionStateProvider(applicationComponent.aiAvatarBannerDataSourceProvider.get());
        case 3:
          return (T) new RemoteConfigRepository();
        default:
          // Reached only for an id outside 0 to 3.
          throw new AssertionError(id);
      }
    }
  }
}
