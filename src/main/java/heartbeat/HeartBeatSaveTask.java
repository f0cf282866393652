/*
 * Stores one heartbeat stamped with the current time and the value from info.c.get().a(), then
 * returns null.
 */
package heartbeat;

import com.google.firebase.heartbeatinfo.a_2;

import java.util.concurrent.Callable;

public final class HeartBeatSaveTask implements Callable {

    public final a_2 heartBeatInfo;

    public HeartBeatSaveTask( a_2 heartBeatInfo ) {
        this.heartBeatInfo = heartBeatInfo;
    }

    @Override
    public final Object call() {
        a_2 info = this.heartBeatInfo;
        // When both tasks hold the same a_2, this lock keeps a store from landing between
        // HeartBeatPayloadTask's read and its clear.
        synchronized ( info ) {
            HeartBeatController controller = info.a.get();
            controller.storeHeartBeat(
                System.currentTimeMillis(),
                info.c.get().a()
            );
            return null;
        }
    }
}
