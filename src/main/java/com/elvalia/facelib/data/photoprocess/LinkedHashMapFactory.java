/*
 * Returns a fresh, empty LinkedHashMap on every invoke call; PhotoProcessState passes it to i_2.b
 * when it builds orderMap.
 */
package com.elvalia.facelib.data.photoprocess;

import java.util.LinkedHashMap;

import kotlin.jvm.functions.Function0;

public final class LinkedHashMapFactory implements Function0 {
    public LinkedHashMapFactory() {
        super();
    }

    @Override  // functions.NoArgCallback
    public final Object invoke() {
        return new LinkedHashMap();
    }
}
