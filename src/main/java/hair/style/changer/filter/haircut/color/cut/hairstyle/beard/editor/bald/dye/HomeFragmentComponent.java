/*
 * Fragment-level component for HomeFragment. It injects the fragment's deeplink handler from the
 * application component and forwards view-model lookups to its ViewModelComponent.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponent;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragment;
import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeFragmentInjector;

public final class HomeFragmentComponent implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent, HomeFragmentInjector {
  public final SingletonComponentImpl applicationComponent;

  public final ViewModelComponent viewModelComponent;

  public HomeFragmentComponent(
          SingletonComponentImpl applicationComponent,
      ViewModelComponent viewModelComponent) {
    this.applicationComponent = applicationComponent;
    this.viewModelComponent = viewModelComponent;
  }

  @Override
  public final void injectHomeFragment(HomeFragment homeFragment) {
    // Takes the handler from the application component's provider at injection time. This must run
    // before the fragment reads deeplinkHandler.
    homeFragment.deeplinkHandler = applicationComponent.deeplinkHandlerProvider.get();
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Delegates, so each call builds a new object through ViewModelComponent.a().
    return viewModelComponent.getHiltInternalFactoryFactory();
  }
}
