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

import kotlinx.serialization.json.m_2;
import kotlinx.serialization.json.n_2;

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
    public final m_2 json;
    /**
     * Built from the builder's state once every group has been added, so it covers all seven
     * groups.
     */
    @NotNull
    public final kotlinx.serialization.modules.c_2 serializersModule;

    public SerializersModuleHolder() {
        // The one builder that every group below writes into; nothing is registered on it
        // directly.
        kotlinx.serialization.modules.e_2 builder = new kotlinx.serialization.modules.e_2();

        // Group for the top-level base. Each c call below pairs one subtype's KClass with the
        // serializer from that same subtype's Companion.
        kotlinx.serialization.modules.b_2 groupModuleBuilder = new kotlinx.serialization.modules.b_2<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.class)
        );
        // A new TemplateGroupItemJsonData subtype needs its own c call in this list, before
        // a(builder) runs.
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.class), TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.GalleryGroupJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.GalleryGroupJsonData.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardItemWithTransitiveImagesJsonData.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardWithMotionImagesItem.class), TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardWithMotionImagesItem.Companion.serializer());
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.SingleWideCardItemJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.SingleWideCardItemJsonData.Companion.serializer());
        // Eleven subtypes in all; unlike every nested group below, this one passes no provider to
        // b.
        groupModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.ProCardJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.ProCardJsonData.Companion.serializer());
        // Called once all eleven c calls are done, handing this group to the shared builder.
        groupModuleBuilder.a(builder);

        // CarouselElement follows the same pattern: five concrete element types, then a provider
        // through b.
        kotlinx.serialization.modules.b_2 carouselElementModuleBuilder = new kotlinx.serialization.modules.b_2<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.class)
        );

        carouselElementModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.StaticImageJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.StaticImageJsonData.Companion.serializer());
        carouselElementModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.AnimatedImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.AnimatedImage.Companion.serializer());
        carouselElementModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.Ads.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.Ads.Companion.serializer());
        carouselElementModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.BeforeAfterImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.BeforeAfterImage.Companion.serializer());
        carouselElementModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.LanviTec.class), TemplateJsonDataModel.TemplateGroupItemJsonData.CarouselGroup.CarouselElement.LanviTec.Companion.serializer());
        // The provider maps every string to the same serializer. For example, "abc" and "Ads" both
        // give UnknownCarouselItemJsonData's serializer.
        carouselElementModuleBuilder.b(new GenerationContextSerializerProvider());
        carouselElementModuleBuilder.a(builder);

        // Tools items register only IconJsonData before their b provider.
        kotlinx.serialization.modules.b_2 toolsItemModuleBuilder = new kotlinx.serialization.modules.b_2<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.class)
        );

        toolsItemModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.IconJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.ToolsJsonData.ToolsItemJsonData.IconJsonData.Companion.serializer());
        toolsItemModuleBuilder.b(new ToolsUnknownItemProvider(0));
        toolsItemModuleBuilder.a(builder);

        kotlinx.serialization.modules.b_2 boxedToolsItemModuleBuilder = new kotlinx.serialization.modules.b_2<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.class)
        );

        boxedToolsItemModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.IconJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.BoxedToolsJsonData.BoxedToolsItemJsonData.IconJsonData.Companion.serializer());
        // Kind 0 makes ZalreRioLoader take its serializer branch and return
        // BoxedToolsUnknownItemJsonData's serializer; any other kind would send it to its database
        // branch instead.
        boxedToolsItemModuleBuilder.b(new ZalreRioLoader(0));
        boxedToolsItemModuleBuilder.a(builder);

        // FeaturesJsonData.SectionItem module
        kotlinx.serialization.modules.b_2 featuresSectionModuleBuilder = new kotlinx.serialization.modules.b_2<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.class)
        );
        // Three section item types, followed by a provider that always yields the SectionItem
        // UnknownJsonData serializer.
        featuresSectionModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.StaticImageJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.StaticImageJsonData.Companion.serializer());
        featuresSectionModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.AnimatedImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.AnimatedImage.Companion.serializer());
        featuresSectionModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.BeforeAfterImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.FeaturesJsonData.SectionItem.BeforeAfterImage.Companion.serializer());
        featuresSectionModuleBuilder.b(new CorrelationSerializerProvider());
        featuresSectionModuleBuilder.a(builder);

        // Gallery.GalleryItem module
        kotlinx.serialization.modules.b_2 galleryItemModuleBuilder = new kotlinx.serialization.modules.b_2<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.class)
        );
        // Gallery items are static image, animated and before/after, with
        // ContextSerializerProvider supplying the UnknownItemJsonData serializer.
        galleryItemModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.StaticImageItemJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.StaticImageItemJsonData.Companion.serializer());
        galleryItemModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.AnimatedImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.AnimatedImage.Companion.serializer());
        galleryItemModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.BeforeAfterImage.class), TemplateJsonDataModel.TemplateGroupItemJsonData.Gallery.GalleryItem.BeforeAfterImage.Companion.serializer());
        galleryItemModuleBuilder.b(new ContextSerializerProvider());
        galleryItemModuleBuilder.a(builder);

        // HorizontalSquare items polymorphic registration
        kotlinx.serialization.modules.b_2 horizontalSquareItemModuleBuilder = new kotlinx.serialization.modules.b_2<>(
                Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.class)
        );
        horizontalSquareItemModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.StaticImageJsonData.class), TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.StaticImageJsonData.Companion.serializer());
        horizontalSquareItemModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.AnimatedImageItem.class), TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.AnimatedImageItem.Companion.serializer());
        horizontalSquareItemModuleBuilder.c(Reflection.getOrCreateKotlinClass(TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.BeforeAfterImageItem.class), TemplateJsonDataModel.TemplateGroupItemJsonData.HorizontalSquareJsonData.HorizontalSquareItem.BeforeAfterImageItem.Companion.serializer());
        // Kind 0 is required here too: it returns the HorizontalSquareItem
        // UnknownStaticItemJsonData serializer, whereas any other kind would run the
        // zalrerio_generation query.
        horizontalSquareItemModuleBuilder.b(new ZalreRioGenerationLoader(0));
        horizontalSquareItemModuleBuilder.a(builder);

        // Every group has been folded in by this point, so a new group must be built and passed to
        // a(builder) above this line to be part of the module.
        this.serializersModule = new kotlinx.serialization.modules.c_2(builder.a, builder.b, builder.c, builder.d, builder.e);

        // The provider receives this holder while construction is still running: serializersModule
        // is already assigned, but json is still null.
        this.json = n_2.a(new SerializersJsonProvider(this, 0));
    }
}
