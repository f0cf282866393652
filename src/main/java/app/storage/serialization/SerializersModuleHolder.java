/*
 * Builds, in the constructor, one shared set of serializer registrations for the template JSON
 * model and a JSON instance tied to this holder. A single builder collects seven groups: the
 * top-level TemplateGroupItemJsonData subtypes and six nested item families. Each group pairs
 * subtype classes with their companion serializers and then folds itself into the builder through
 * a(builder). After every group is folded in, serializersModule is created from the builder's five
 * fields, and only then is json created, so these steps must keep this order.
 */
package app.storage.serialization;

import kotlin.jvm.internal.Reflection;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.modules.PolymorphicModuleBuilder;
import kotlinx.serialization.modules.SerializersModule;
import kotlinx.serialization.modules.SerializersModuleBuilder;

import org.jetbrains.annotations.NotNull;

import template.json.TemplateJsonDataModel;

/**
 * Holds the polymorphic serializers module and the JSON instance built with it.
 */
public final class SerializersModuleHolder {

    /**
     * Created last, from a SerializersJsonProvider given this holder and 0; it is the only field
     * set after serializersModule.
     */
    @NotNull
    public final Json json;
    /**
     * Built from the builder's state once every group has been added, so it covers all seven
     * groups.
     */
    @NotNull
    public final SerializersModule serializersModule;

    public SerializersModuleHolder() {
        // The one builder that every group below writes into; nothing is registered on it
        // directly.
        SerializersModuleBuilder builder = new SerializersModuleBuilder();

        // Group for the top-level base. Each c call below pairs one subtype's KClass with the
        // serializer from that same subtype's Companion.
        PolymorphicModuleBuilder groupModuleBuilder = new PolymorphicModuleBuilder<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.class), null
        );
        // A new TemplateGroupItemJsonData subtype needs its own c call in this list, before
        // a(builder) runs.
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.class), TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.GalleryGroupJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.GalleryGroupJsonData.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardWithMotionImagesItem.class), TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardWithMotionImagesItem.Companion.serializer());
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.SingleWideCardItemJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.SingleWideCardItemJsonData.Companion.serializer());
        // Eleven subtypes in all; unlike every nested group below, this one passes no provider to
        // b.
        groupModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.ProCardJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.ProCardJsonData.Companion.serializer());
        // Called once all eleven c calls are done, handing this group to the shared builder.
        groupModuleBuilder.buildTo(builder);

        // CarouselElement follows the same pattern: five concrete element types, then a provider
        // through b.
        PolymorphicModuleBuilder carouselElementModuleBuilder = new PolymorphicModuleBuilder<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.class), null
        );

        carouselElementModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.StaticImageJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.StaticImageJsonData.Companion.serializer());
        carouselElementModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.AnimatedImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.AnimatedImage.Companion.serializer());
        carouselElementModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.Ads.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.Ads.Companion.serializer());
        carouselElementModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.BeforeAfterImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.BeforeAfterImage.Companion.serializer());
        carouselElementModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.LanviTec.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.LanviTec.Companion.serializer());
        // The provider maps every string to the same serializer. For example, "abc" and "Ads" both
        // give UnknownCarouselItemJsonData's serializer.
        carouselElementModuleBuilder.defaultDeserializer(new GenerationContextSerializerProvider());
        carouselElementModuleBuilder.buildTo(builder);

        // Tools items register only IconJsonData before their b provider.
        PolymorphicModuleBuilder toolsItemModuleBuilder = new PolymorphicModuleBuilder<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.class), null
        );

        toolsItemModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.IconJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.IconJsonData.Companion.serializer());
        toolsItemModuleBuilder.defaultDeserializer(new ToolsUnknownItemProvider(0));
        toolsItemModuleBuilder.buildTo(builder);

        PolymorphicModuleBuilder boxedToolsItemModuleBuilder = new PolymorphicModuleBuilder<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.class), null
        );

        boxedToolsItemModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.IconJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.IconJsonData.Companion.serializer());
        // Kind 0 makes ZalreRioLoader take its serializer branch and return
        // BoxedToolsUnknownItemJsonData's serializer; any other kind would send it to its database
        // branch instead.
        boxedToolsItemModuleBuilder.defaultDeserializer(new ZalreRioLoader(0));
        boxedToolsItemModuleBuilder.buildTo(builder);

        // FeaturesJsonData.SectionItem module
        PolymorphicModuleBuilder featuresSectionModuleBuilder = new PolymorphicModuleBuilder<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.class), null
        );
        // Three section item types, followed by a provider that always yields the SectionItem
        // UnknownJsonData serializer.
        featuresSectionModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.StaticImageJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.StaticImageJsonData.Companion.serializer());
        featuresSectionModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.AnimatedImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.AnimatedImage.Companion.serializer());
        featuresSectionModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.BeforeAfterImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.BeforeAfterImage.Companion.serializer());
        featuresSectionModuleBuilder.defaultDeserializer(new CorrelationSerializerProvider());
        featuresSectionModuleBuilder.buildTo(builder);

        // Gallery.GalleryItem module
        PolymorphicModuleBuilder galleryItemModuleBuilder = new PolymorphicModuleBuilder<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.class), null
        );
        // Gallery items are static image, animated and before/after, with
        // ContextSerializerProvider supplying the UnknownItemJsonData serializer.
        galleryItemModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.StaticImageItemJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.StaticImageItemJsonData.Companion.serializer());
        galleryItemModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.AnimatedImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.AnimatedImage.Companion.serializer());
        galleryItemModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.BeforeAfterImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.BeforeAfterImage.Companion.serializer());
        galleryItemModuleBuilder.defaultDeserializer(new ContextSerializerProvider());
        galleryItemModuleBuilder.buildTo(builder);

        // HorizontalSquare items polymorphic registration
        PolymorphicModuleBuilder horizontalSquareItemModuleBuilder = new PolymorphicModuleBuilder<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.class), null
        );
        horizontalSquareItemModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.StaticImageJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.StaticImageJsonData.Companion.serializer());
        horizontalSquareItemModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.AnimatedImageItem.class), TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.AnimatedImageItem.Companion.serializer());
        horizontalSquareItemModuleBuilder.subclass(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.BeforeAfterImageItem.class), TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.BeforeAfterImageItem.Companion.serializer());
        // Kind 0 is required here too: it returns the HorizontalSquareItem
        // UnknownStaticItemJsonData serializer, whereas any other kind would run the
        // zalrerio_generation query.
        horizontalSquareItemModuleBuilder.defaultDeserializer(new ZalreRioGenerationLoader(0));
        horizontalSquareItemModuleBuilder.buildTo(builder);

        // Every group has been folded in by this point, so a new group must be built and passed to
        // a(builder) above this line to be part of the module.
        this.serializersModule = builder.build();

        // The provider receives this holder while construction is still running: serializersModule
        // is already assigned, but json is still null.
        this.json = JsonKt.Json(Json.Default, new SerializersJsonProvider(this, 0));
    }
}
