/*
 * Turns one parsed single-card JSON item into a HomePageTemplateSingleCardWithMotionImages, or
 * returns null when the item cannot be shown. The method first rejects a null item or any of the
 * five images being null or empty. It then replaces missing texts with empty strings and picks the
 * text and background colors by theme. The text sizes are the same for both themes, and itemId and
 * enabled pass through unchecked.
 */
package app.hometemplate;

import com.elvalia.homepagetemplatelib.ColorIds;
import com.elvalia.homepagetemplatelib.DimenIds;
import com.elvalia.homepagetemplatelib.HomePageTemplate;
import com.elvalia.homepagetemplatelib.internal.json.datasource.common.model.TemplateTheme;

import kotlin.NoWhenBranchMatchedException;

import template.json.TemplateJsonDataModel;

import org.jetbrains.annotations.NotNull;

public final class SingleCardTemplateFactory {

    /**
     * This is static and keeps no state, so callers must handle its null return. A null theme
     * makes the first switch throw NullPointerException once an item passes the checks, because
     * Java cannot switch on a null enum.
     */
    public HomePageTemplate.HomePageTemplateSingleCardWithMotionImages
    createSingleCardTemplate(
            TemplateJsonDataModel.TemplateGroupItemJsonData.SingleCardWithMotionImagesItem itemJsonData,
            @NotNull TemplateTheme theme) {


        if (itemJsonData == null) {
            return null;
        }

        // The order of the image checks (third, fourth, fifth, second, first) does not change the
        // outcome, because any one missing image gives null; for example, an item whose fifthImage
        // is empty returns null.
        if ((itemJsonData.thirdImage == null) || itemJsonData.thirdImage.length() == 0) {
            return null;
        }

        if ((itemJsonData.fourthImage == null) || itemJsonData.fourthImage.length() == 0) {
            return null;
        }

        if ((itemJsonData.fifthImage == null) || itemJsonData.fifthImage.length() == 0) {
            return null;
        }

        if ((itemJsonData.secondImage == null) || itemJsonData.secondImage.length() == 0) {
            return null;
        }

        if ((itemJsonData.firstImage == null) || itemJsonData.firstImage.length() == 0) {
            return null;
        }

        // Unlike the images, a missing text never rejects the item; each null becomes an empty
        // string, so the template never receives a null text.
        String title = itemJsonData.title;
        if (title == null) {
            title = "";
        }

        String defaultTitle = itemJsonData.defaultTitle;
        if (defaultTitle == null) {
            defaultTitle = "";
        }

        String subtitle = itemJsonData.subtitle;
        if (subtitle == null) {
            subtitle = "";
        }

        String defaultSubtitle = itemJsonData.defaultSubtitle;
        if (defaultSubtitle == null) {
            defaultSubtitle = "";
        }

        String cta = itemJsonData.cta;
        if (cta == null) {
            cta = "";
        }

        String defaultCta = itemJsonData.defaultCta;
        if (defaultCta == null) {
            defaultCta = "";
        }

        int textColor;
        // LIGHT and DARK pick different color ids, and the default branch throws for any other
        // theme value.
        switch (theme) {
            case LIGHT:
                textColor = ColorIds.hpt_single_card_text_color_light;
                break;
            case DARK:
                textColor = ColorIds.hpt_single_card_text_color;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        int titleTextSize = DimenIds.hpt_single_card_title_text_size;
        int subtitleTextSize = DimenIds.hpt_single_card_subtitle_text_size;

        int backgroundColor;
        switch (theme) {
            case LIGHT:
                backgroundColor = ColorIds.hpt_single_card_background_color_light;
                break;
            case DARK:
                backgroundColor = ColorIds.hpt_single_card_background_color;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        // The images are passed first to fifth whatever the check order above. Several int
        // arguments sit side by side, so swapping textColor and titleTextSize would still compile;
        // keep this order aligned with the constructor.
        return new HomePageTemplate.HomePageTemplateSingleCardWithMotionImages(
                itemJsonData.itemId,
                itemJsonData.enabled,
                backgroundColor,
                itemJsonData.firstImage,
                itemJsonData.secondImage,
                itemJsonData.thirdImage,
                itemJsonData.fourthImage,
                itemJsonData.fifthImage,
                title,
                defaultTitle,
                subtitle,
                defaultSubtitle,
                cta,
                defaultCta,
                textColor,
                titleTextSize,
                subtitleTextSize
        );
    }
}
