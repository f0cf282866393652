/*
 * View-model scoped component. It injects SplashAc from the application component, creates
 * ViewWithFragmentComponent children, and builds an object that pairs a view-model key map with a
 * factory holder.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import com.google.common.collect.ImmutableMap;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.SplashAc;

public final class ViewModelComponent extends ViewModelComponentBase {
  public final SingletonComponentImpl applicationComponent;
  public final ActivityRetainedComponent activityRetainedComponent;
  public final ViewModelComponent self = this;

  public ViewModelComponent(
      SingletonComponentImpl applicationComponent,
      ActivityRetainedComponent activityRetainedComponent) {
    this.applicationComponent = applicationComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final void injectSplashAc(SplashAc splashAc) {
    // Calls get on the application's provider at each injection, so whether SplashAc receives a
    // shared or a fresh handler depends on that provider.
    splashAc.deeplinkHandler = applicationComponent.deeplinkHandlerProvider.get();
  }

  @Override
  public final ViewWithFragmentComponent fragmentComponentBuilder() {
    // Passes self, this same instance, so every child links back to this component.
    return new ViewWithFragmentComponent(applicationComponent, activityRetainedComponent, self);
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The map marks only the HomeViewModel class name as true. A new map and a new holder are
    // built on every call.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
        LazyClassKeyMap.of(ImmutableMap.<String, Boolean>of("hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeViewModel", (Boolean) (true))), new ViewModelFactoryHolder(applicationComponent, activityRetainedComponent));
  }
}
