/*
 * Application base class that, on the first onCreate, casts its component manager's object to
 * HairAppInjector and injects this HairApp before the platform onCreate runs.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import android.app.Application;

public abstract class Hilt_HairApp extends Application implements dn.b_2 {
  public final bn.d_2 componentManager =
      new bn.d_2(
        new bn.e_2() {
        }
      );

  @Override
  public final Object a() {
    return componentManager.a();
  }

  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag makes injection run only once, even if onCreate is called again.
    if (!injected) {
      injected = true;
      ((HairAppInjector) componentManager.a()).injectApp(((HairApp) this));
    }
    super.onCreate();
  }
}
