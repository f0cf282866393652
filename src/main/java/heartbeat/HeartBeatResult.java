/*
 * Value object for one user agent and the list of dates recorded for it, with equality defined
 * through the HeartBeatResultInfo getters.
 */
package heartbeat;

import androidx.media3.common.x_2;

import java.util.ArrayList;
import java.util.List;

public final class HeartBeatResult extends HeartBeatResultInfo {

    public final List<String> usedDates;
    public final String userAgent;

    public HeartBeatResult( String userAgent, ArrayList usedDates ) {
        // userAgent is checked before any field is set; the list is kept exactly as passed.
        if ( userAgent == null )
            throw new NullPointerException( "Null userAgent" );
        this.userAgent = userAgent;
        this.usedDates = usedDates;
    }

    @Override
    public final List<String> getUsedDates() {
        return this.usedDates;
    }

    @Override
    public final String getUserAgent() {
        return this.userAgent;
    }

    @Override
    public final boolean equals( Object other ) {
        if ( other == this )
            return true;
        // Any HeartBeatResultInfo with the same agent and an equal list compares equal, not only
        // this class.
        if ( !( other instanceof HeartBeatResultInfo ) )
            return false;
        HeartBeatResultInfo that = ( HeartBeatResultInfo ) other;
        return ( this.userAgent.equals( that.getUserAgent() ) )
            && ( this.usedDates.equals( that.getUsedDates() ) );
    }

    @Override
    public final int hashCode() {
        // Hashes the agent and the list separately and mixes the two, so equal objects get equal
        // hashes.
        return ( this.userAgent.hashCode() ^ 0xF4243 ) * 1000003 ^ this.usedDates.hashCode();
    }

    @Override
    public final String toString() {
        return x_2.b( new StringBuilder( "HeartBeatResult{userAgent=" ).append( userAgent ).append( ", usedDates=" ),
            usedDates, "}" );
    }
}
