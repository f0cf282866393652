/*
 * Declares an empty generic final class that implements f_2 and adds no members of its own.
 */
package com.elvalia.aifilterslib.operations.flux.controller;

import kotlinx.coroutines.flow.f_2;

public final class FluxGenerationFlow<T> implements f_2 {

}
