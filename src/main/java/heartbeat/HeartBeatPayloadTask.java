/*
 * Drains the stored heartbeats into a JSON payload, gzips it, Base64-encodes the result and
 * returns it as a string. The payload is an object holding a heartbeats array of agent and dates
 * entries plus version "2". An empty store still yields a payload with an empty array.
 */
package heartbeat;

import android.util.Base64OutputStream;

import com.google.firebase.heartbeatinfo.a_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatPayloadTask implements Callable {

    public final a_2 heartBeatInfo;

    public HeartBeatPayloadTask( a_2 heartBeatInfo ) {
        this.heartBeatInfo = heartBeatInfo;
    }

    public final Object call() throws IOException, JSONException {
        a_2 info = this.heartBeatInfo;
        // Reading and clearing under the a_2 lock keeps a concurrent store from being cleared
        // before it is read.
        synchronized ( info ) {
            HeartBeatController controller = info.a.get();
            ArrayList heartBeats = controller.getHeartBeats();
            controller.clearHeartBeats();
            org.json.JSONArray heartBeatsArray = new org.json.JSONArray();
            for ( int i = 0; i < heartBeats.size(); ++i ) {
                HeartBeatResultInfo result = ( HeartBeatResultInfo ) heartBeats.get( i );
                JSONObject heartBeatObject = new JSONObject();
                heartBeatObject.put( "agent", result.getUserAgent() );
                heartBeatObject.put( "dates", new JSONArray( result.getUsedDates() ) );
                heartBeatsArray.put( heartBeatObject );
            }
            org.json.JSONObject payload = new org.json.JSONObject();
            payload.put( "heartbeats", heartBeatsArray );
            payload.put( "version", "2" );
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // The streams are chained so that gzip bytes feed the Base64 encoder, which writes
            // characters into output.
            Base64OutputStream base64Output = new Base64OutputStream( output, 11 );
            try {
                GZIPOutputStream gzipOutput = new GZIPOutputStream( base64Output );
                try {
                    gzipOutput.write( payload.toString().getBytes( "UTF-8" ) );
                } catch ( Throwable writeError ) {
                    try {
                        gzipOutput.close();
                    } catch ( Throwable closeError ) {
                        writeError.addSuppressed( closeError );
                    }
                    throw writeError;
                }
                // Order matters here: closing gzip writes its trailer into the encoder, and
                // closing the encoder flushes its last characters, so output is complete only
                // after both closes.
                gzipOutput.close();
            } catch ( Throwable error ) {
                try {
                    base64Output.close();
                } catch ( Throwable closeError ) {
                    error.addSuppressed( closeError );
                }
                throw error;
            }
            base64Output.close();
            return output.toString( "UTF-8" );
        }
    }
}
