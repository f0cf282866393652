/*
 * Three-state result marker for loading, success and error. Each state has a predicate, so callers
 * can test a value without comparing constants.
 */
package com.elvalia.cosplaylib.share;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING;

    /**
     * Built once from values(), so getEntries lists the states in declaration order.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static @NotNull EnumEntries<Status> getEntries() {
        return $ENTRIES;
    }

    public final boolean isError() {
        return ERROR == this;
    }

    public final boolean isLoading() {
        return LOADING == this;
    }

    public final boolean isSuccess() {
        return SUCCESS == this;
    }
}
