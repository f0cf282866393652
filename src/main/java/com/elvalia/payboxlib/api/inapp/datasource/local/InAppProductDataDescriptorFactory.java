/*
 * Builds the polymorphic serializer for the sealed InAppProductData type. It pairs the base class
 * with its two subclasses, InAppProductDataItem and InAppProductDataEntry, and their serializers,
 * using the fully qualified class name as the serial name. A new serializer is created on every
 * invoke.
 */
package com.elvalia.payboxlib.api.inapp.datasource.local;

import kotlin.jvm.functions.Function0;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

public final class InAppProductDataDescriptorFactory implements Function0 {
    @Override // functions.NoArgCallback
    public final Object invoke() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(InAppProductData.class);
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(InAppProductData.InAppProductDataItem.class), Reflection.getOrCreateKotlinClass(InAppProductData.InAppProductDataEntry.class)};
        // Must stay in the same order as the subclass array, because each index maps one subclass
        // to its serializer.
        KSerializer[] subclassSerializers = {InAppProductData.InAppProductDataItem.InAppProductDataItemSerializer.INSTANCE, InAppProductData.InAppProductDataEntry.InAppProductDataEntrySerializer.INSTANCE};
        return new SealedClassSerializer<>("com.elvalia.payboxlib.api.inapp.datasource.local.InAppProductData", baseClass, subclasses, subclassSerializers, new Annotation[0]);
    }
}
