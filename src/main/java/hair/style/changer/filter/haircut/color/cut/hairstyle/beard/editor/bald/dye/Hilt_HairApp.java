/*
 * Application base class that, on the first onCreate, casts its component manager's object to
 * HairAppInjector and injects this HairApp before the platform onCreate runs.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_HairApp extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
        new ComponentSupplier() {
          @Override
          public Object get() {
            return new SingletonComponentImpl(new ApplicationContextModule(Hilt_HairApp.this));
          }
        }
      );

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag makes injection run only once, even if onCreate is called again.
    if (!injected) {
      injected = true;
      ((HairAppInjector) componentManager.generatedComponent()).injectApp(((HairApp) this));
    }
    super.onCreate();
  }
}
