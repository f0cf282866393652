/*
 * Constructs a MediaSessionManager.RemoteUserInfo, passing the package name first, then pid and
 * uid.
 */
package mediasession;

import android.media.session.MediaSessionManager;

public final class RemoteUserInfoCreator {
    public static void newRemoteUserInfo( int pid, int uid, String packageName ) {
        new MediaSessionManager.RemoteUserInfo(
            packageName, pid, uid );
    }
}
