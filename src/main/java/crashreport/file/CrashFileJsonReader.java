/*
 * Reads a JSON object with a filename and Base64 contents into a g_2, and fails when either is
 * absent. As a ComponentFactory it hands creation to AbtRegistrar.a.
 */
package crashreport.file;

import android.util.Base64;
import android.util.JsonReader;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.crashlytics.internal.common.p_2;
import com.google.firebase.crashlytics.internal.model.g_2;

import java.io.IOException;

import components.ComponentContainer;
import components.ComponentFactory;
import components.ComponentRegistry;

import json.JsonParser;

public final class CrashFileJsonReader implements ComponentFactory, JsonParser.JsonParseCallback {

    @Override
    public Object parseJson( JsonReader jsonStream ) throws IOException {
        String fileName = null;
        byte[] bytes = null;

        jsonStream.beginObject();
        // Keys may arrive in any order. A repeated key overwrites the earlier value, and unknown
        // keys are skipped.
        while ( jsonStream.hasNext() ) {
            String key = jsonStream.nextName();
            switch ( key ) {
                case "filename":
                    fileName = jsonStream.nextString();
                    if ( fileName == null )
                        throw new NullPointerException( "Null filename" );
                    break;
                case "contents":
                    // A malformed Base64 string makes Base64.decode throw IllegalArgumentException
                    // before the null check is reached.
                    bytes = Base64.decode( jsonStream.nextString(), Base64.NO_WRAP );
                    if ( bytes == null )
                        throw new NullPointerException( "Null contents" );
                    break;
                default:
                    jsonStream.skipValue();
            }
        }
        jsonStream.endObject();

        if ( fileName != null && bytes != null )
            return new g_2( fileName, bytes );
        // Every missing name is listed: with both absent, the builder holds " filename contents",
        // which goes with the prefix to p_2.a to form the exception message.
        StringBuilder missing = new StringBuilder();
        if ( fileName == null )
            missing.append( " filename" );
        if ( bytes == null )
            missing.append( " contents" );
        throw new IllegalStateException( p_2.a( missing, "Missing required properties:" ) );
    }

    @Override
    public Object create( ComponentContainer componentContainer ) {
        // The container is cast to ComponentRegistry, so any other implementation causes a
        // ClassCastException.
        return AbtRegistrar.a( ( ComponentRegistry ) componentContainer );
    }
}
