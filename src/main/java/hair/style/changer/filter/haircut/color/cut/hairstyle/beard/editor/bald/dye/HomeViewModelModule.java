/*
 * Supplies HomeViewModel instances. a() returns a one-entry map from the HomeViewModel class name
 * to a factory, and b() returns an empty map. The factory builds each view model from the
 * application context and the banner session state provider.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import android.content.Context;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import java.util.Map;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeViewModel;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.view.aiavatarbanner.AiAvatarBannerSessionStateProvider;

public final class HomeViewModelModule extends HomeModuleBase {
  public final HomeViewModelFactory<HomeViewModel> homeViewModelProvider;

  public HomeViewModelModule(SingletonComponentImpl applicationComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    // Keeps only the application component; the activity-retained argument is not used.
    homeViewModelProvider = new HomeViewModelFactory<>(applicationComponent);
  }

  @Override
  public final Map getHiltViewModelMap() {
    // The key string is the same one that ViewModelComponent.a() marks as true.
    return LazyClassKeyMap.of(ImmutableMap.of("hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeViewModel", homeViewModelProvider));
  }

  @Override
  public final ImmutableMap getHiltViewModelAssistedMap() {
    return ImmutableMap.of();
  }

  public static final class HomeViewModelFactory<T> implements Provider<T> {
    public final SingletonComponentImpl applicationComponent;

    public HomeViewModelFactory(SingletonComponentImpl applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Reads the context on each get. A null context throws NullPointerException before any view
      // model is created.
      Context context = ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponent.applicationContextModule);
      if (context == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      AiAvatarBannerSessionStateProvider sessionStateProvider = applicationComponent.aiAvatarBannerSessionStateProvider.get();
      // Builds a new HomeViewModel on every call, passing it whatever the session-state provider
      // returns.
      return (T) (new HomeViewModel(context, sessionStateProvider));
    }
  }
}
