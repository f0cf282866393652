/*
 * Messaging service base that builds its component manager lazily on first use. It performs a
 * one-time injection step in onCreate before the superclass onCreate runs.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class Hilt_HairAppFirebaseMessagingService extends FirebaseMessagingService implements dn.b_2 {
  public final Object lock = new Object();

  public volatile bn.h_2 componentManager;

  @Override
  public final Object a() {
        // Double-checked locking: once the volatile field is set, the first check skips the lock.
        // The second check, made under the lock, stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new bn.h_2(this);
                }
            }
        }
        return componentManager.a();
  }

  public boolean injected = false;

  @Override
  public final void onCreate() {
    if (!injected) {
      injected = true;
      // The cast throws ClassCastException if a() returns an object of any other type.
      FirebaseServiceEntryPoint _injector = ((FirebaseServiceEntryPoint) a());
      HairAppFirebaseMessagingService _Service = ((HairAppFirebaseMessagingService) this);
      // Null check on the injector
      _injector.getClass();
    }
    super.onCreate();
  }
}
