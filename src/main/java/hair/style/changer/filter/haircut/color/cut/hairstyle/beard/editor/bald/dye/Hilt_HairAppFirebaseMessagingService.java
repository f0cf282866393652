/*
 * Messaging service base that builds its component manager lazily on first use. It performs a
 * one-time injection step in onCreate before the superclass onCreate runs.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye;

import com.google.firebase.messaging.FirebaseMessagingService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_HairAppFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager<Object> {
  public final Object lock = new Object();

  public volatile ServiceComponentManager componentManager;

  @Override
  public final Object generatedComponent() {
        // Double-checked locking: once the volatile field is set, the first check skips the lock.
        // The second check, made under the lock, stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new ServiceComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
  }

  public boolean injected = false;

  @Override
  public final void onCreate() {
    if (!injected) {
      injected = true;
      // The cast throws ClassCastException if a() returns an object of any other type.
      FirebaseServiceEntryPoint _injector = ((FirebaseServiceEntryPoint) generatedComponent());
      HairAppFirebaseMessagingService _Service = ((HairAppFirebaseMessagingService) this);
      // Null check on the injector
      _injector.getClass();
    }
    super.onCreate();
  }
}
