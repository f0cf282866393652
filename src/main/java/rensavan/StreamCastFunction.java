/*
 * Returns each element cast to Stream and unchanged, so flatMap can flatten a stream of streams.
 */
package rensavan;

import java.util.function.Function;
import java.util.stream.Stream;

public final class StreamCastFunction implements Function {
    @Override
    public final Object apply(Object obj) {
        return (Stream) obj;
    }
}
