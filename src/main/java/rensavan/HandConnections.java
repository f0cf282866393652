/*
 * Defines the edges of the 21-point MediaPipe hand landmark model as fixed sets of index pairs,
 * grouped by palm and finger, plus one set that combines all of them. The sets are built once in
 * the static initializer and wrapped as unmodifiable. Callers can therefore share them, but any
 * add or remove throws UnsupportedOperationException.
 */
package rensavan;

import com.google.mediapipe.tasks.components.containers.Connection;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class HandConnections {
    public static final Set<Connection> handConnections;
    public static final Set<Connection> indexFingerConnections;
    public static final Set<Connection> middleFingerConnections;
    public static final Set<Connection> palmConnections;
    public static final Set<Connection> pinkyConnections;
    public static final Set<Connection> ringFingerConnections;
    public static final Set<Connection> thumbConnections;

    static {
        // Palm edges join point 0 to 1, 5 and 17, and link the finger bases 5, 9, 13 and 17 in a
        // chain.
        Set<Connection> unmodifiableSet = Collections.unmodifiableSet(new HashSet(Arrays.asList(Connection.create(0, 1), Connection.create(0, 5), Connection.create(9, 13), Connection.create(13, 17), Connection.create(5, 9), Connection.create(0, 17))));
        palmConnections = unmodifiableSet;
        // Each finger set holds three edges along four consecutive points; for example, the thumb
        // runs 1-2, 2-3 and 3-4.
        Set<Connection> unmodifiableSet2 = Collections.unmodifiableSet(new HashSet(Arrays.asList(Connection.create(1, 2), Connection.create(2, 3), Connection.create(3, 4))));
        thumbConnections = unmodifiableSet2;
        Set<Connection> unmodifiableSet3 = Collections.unmodifiableSet(new HashSet(Arrays.asList(Connection.create(5, 6), Connection.create(6, 7), Connection.create(7, 8))));
        indexFingerConnections = unmodifiableSet3;
        Set<Connection> unmodifiableSet4 = Collections.unmodifiableSet(new HashSet(Arrays.asList(Connection.create(9, 10), Connection.create(10, 11), Connection.create(11, 12))));
        middleFingerConnections = unmodifiableSet4;
        Set<Connection> unmodifiableSet5 = Collections.unmodifiableSet(new HashSet(Arrays.asList(Connection.create(13, 14), Connection.create(14, 15), Connection.create(15, 16))));
        ringFingerConnections = unmodifiableSet5;
        Set<Connection> unmodifiableSet6 = Collections.unmodifiableSet(new HashSet(Arrays.asList(Connection.create(17, 18), Connection.create(18, 19), Connection.create(19, 20))));
        pinkyConnections = unmodifiableSet6;
        // flatMap with StreamCastFunction merges the six streams into one, giving 6 + 5 × 3 = 21
        // edges for the whole hand.
        handConnections = Collections.unmodifiableSet((Set<Connection>) Stream.of(unmodifiableSet.stream(), unmodifiableSet2.stream(), unmodifiableSet3.stream(), unmodifiableSet4.stream(), unmodifiableSet5.stream(), unmodifiableSet6.stream()).flatMap(new StreamCastFunction()).collect(Collectors.toSet()));
    }
}
