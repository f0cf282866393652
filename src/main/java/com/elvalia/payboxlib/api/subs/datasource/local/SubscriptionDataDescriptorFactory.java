/*
 * Builds the polymorphic serializer for the sealed SubscriptionData type. It links the base class
 * with its NotVerified and Verified subclasses and their serializers, under the fully qualified
 * class name as the serial name. Each invoke returns a new serializer.
 */
package com.elvalia.payboxlib.api.subs.datasource.local;

import kotlin.jvm.functions.Function0;

import java.lang.annotation.Annotation;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SealedClassSerializer;

public final class SubscriptionDataDescriptorFactory implements Function0 {
    @Override // functions.NoArgCallback
    public final Object invoke() {
        KClass baseClass = Reflection.getOrCreateKotlinClass(SubscriptionData.class);
        KClass[] subclasses = {Reflection.getOrCreateKotlinClass(SubscriptionData.NotVerified.class), Reflection.getOrCreateKotlinClass(SubscriptionData.Verified.class)};
        // Kept index-aligned with the subclass array: NotVerified first, Verified second.
        KSerializer[] subclassSerializers = {SubscriptionData.NotVerified.NotVerifiedSerializer.INSTANCE, SubscriptionData.Verified.VerifiedSerializer.INSTANCE};
        return new SealedClassSerializer<>("com.elvalia.payboxlib.api.subs.datasource.local.SubscriptionData", baseClass, subclasses, subclassSerializers, new Annotation[0]);
    }
}
