/*
 * Stand-in for MediaPipe's Connection (not served here): an edge between two landmark indices, equal
 * to any other edge with the same two ends.
 */
package com.google.mediapipe.tasks.components.containers;

public final class Connection {
    private final int start;
    private final int end;

    private Connection(int start, int end) {
        this.start = start;
        this.end = end;
    }

    public static Connection create(int start, int end) {
        return new Connection(start, end);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Connection && ((Connection) other).start == start && ((Connection) other).end == end;
    }

    @Override
    public int hashCode() {
        return 31 * start + end;
    }
}
