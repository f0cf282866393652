/*
 * View-model scoped component. It injects SplashAc from the application component, creates
 * ViewWithFragmentComponent children, and builds an object that pairs a view-model key map with a
 * factory holder.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import com.google.common.collect.ImmutableMap;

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
  public final ViewWithFragmentComponent c() {
    // Passes self, this same instance, so every child links back to this component.
    return new ViewWithFragmentComponent(applicationComponent, activityRetainedComponent, self);
  }

  @Override
  public final an.c_2 a() {
    // The map marks only the HomeViewModel class name as true. A new map and a new holder are
    // built on every call.
    return new an.c_2(
        new dagger.internal.b_2<>(ImmutableMap.<String, Boolean>of("hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.home.HomeViewModel", (Boolean) (true))), new ViewModelFactoryHolder(applicationComponent, activityRetainedComponent));
  }
}
