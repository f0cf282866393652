/*
 * The apps the share screen offers by name, each with the share target it sends to.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.share

import hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.util.ShareTarget

enum class SocialMediaEnum(val shareTarget: ShareTarget) {
    WHATSAPP(ShareTarget.WhatsAppShareTarget.INSTANCE),
    INSTAGRAM(ShareTarget.InstagramShareTarget.INSTANCE),
    FACEBOOK(ShareTarget.FacebookShareTarget.INSTANCE),
}
