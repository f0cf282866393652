/*
 * Describes a home page as an immutable tree of Parcelable values: a container colour, a top bar,
 * an ordered list of content groups and an optional floating action. Writing starts at
 * HomePageTemplate.writeToParcel. It writes each fixed-type child inline, and each list element
 * through writeParcelable, so the element's class name comes first and its own nested CREATOR
 * rebuilds it on read. Every creator must read fields in exactly the order its writeToParcel wrote
 * them. Optional members carry a 1/0 presence int before their data. Types that override equals
 * and hashCode compare field by field; the rest compare by identity.
 */
package com.elvalia.homepagetemplatelib

import android.os.Parcel
import android.os.Parcelable
import callback.NoArgCallback
import com.elvalia.homepagetemplatelib.internal.ui.common.animations.BeforeAfterAnimationType
import java.io.Serializable
import kotlinx.coroutines.flow.Flow

/**
 * Root of the tree. Each constructor parameter is stored in a read-only property and nothing can
 * be reassigned afterwards. The templateItem list is stored by reference as templateItems, not
 * copied.
 */
class HomePageTemplate(
    container: HomePageTemplateContainer,
    topBar: HomePageTemplateTopBar,
    templateItem: List<HomePageTemplateGroup>,
    floatingAction: HomePageTemplateFloatingAction?,
) : Parcelable {

    /**
     * Null means the page has no floating action. writeToParcel then writes only a 0 flag, and the
     * creator restores null from it.
     */
    val floatingAction: HomePageTemplateFloatingAction? = floatingAction
    /**
     * Order is kept through parcelling. Each element is written with writeParcelable, so it can be
     * any HomePageTemplateGroup subclass that exposes a static CREATOR.
     */
    val templateItems: List<HomePageTemplateGroup> = templateItem
    val topBar: HomePageTemplateTopBar = topBar
    val container: HomePageTemplateContainer = container

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomePageTemplate> = HomePageTemplateCreator()
    }

    /**
     * Folds the four fields in the order equals checks them, using the 31 multiplier. The
     * container part is Integer.hashCode(backgroundColor), which is the same as
     * container.hashCode(). A null floating action adds 0. Example: colour 5, topBar hash 2, empty
     * list (hash 1), no floating action gives 5*31=155, then (155+2)*31=4867, then
     * (4867+1)*31=150908. Int arithmetic wraps silently on overflow.
     */
    override fun hashCode(): Int {
        var i = Integer.hashCode(container.backgroundColor) * 31
        val i1 = topBar.hashCode() + i
        var i2 = i1 * 31
        // List.hashCode combines element hashes in sequence, so reordering groups changes the
        // result. Groups without a hashCode override contribute their identity hash.
        var listHash = (i2 + templateItems.hashCode()) * 31
        val floatingAction = floatingAction
        var i3 = listHash
        if (floatingAction != null) {
            i3 = listHash + floatingAction.hashCode()
        }
        return i3
    }

    /**
     * Writes the container, the top bar, the group count, each group, then the floating-action
     * flag and its data. HomePageTemplateCreator.createFromParcel reads in this same sequence. Any
     * change here must be mirrored there, or every later value is read from the wrong position.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Written inline with no class name. The reader must therefore call
        // HomePageTemplateContainer.CREATOR directly, and only this type's own fields are written.
        container.writeToParcel(parcel, flags)

        topBar.writeToParcel(parcel, flags)

        // The count tells the reader how many readParcelable calls to make. An empty list writes
        // just 0 and no elements.
        parcel.writeInt(templateItems.size)
        val iterator = templateItems.iterator()
        while (iterator.hasNext()) {
            val group = iterator.next()
            // writeParcelable puts the element's class name ahead of its fields, which lets the
            // reader pick the matching subclass creator. A null element is written as a null
            // marker and comes back as null.
            parcel.writeParcelable(group, flags)
        }

        // The 1 or 0 is a presence flag that the creator tests before calling
        // FloatingActionCreator. Without it, the reader could not tell a missing floating action
        // from the start of its data.
        floatingAction?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: run {
            parcel.writeInt(0)
        }
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors. Every
     * describeContents in this tree returns the same.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks container, topBar, templateItems and floatingAction in turn and stops at the first
     * difference. The container and floating action compare field by field. The list compares
     * element by element with each group's equals, so groups without an override match only the
     * same instance.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is HomePageTemplate) {
            return false
        }

        if (container != other.container) {
            return false
        }

        if (topBar != other.topBar) {
            return false
        }

        if (templateItems != other.templateItems) {
            return false
        }

        if (floatingAction != other.floatingAction) {
            return false
        }

        return true
    }

    /**
     * Nested values print through their own toString. For types that don't override it, that is
     * the class name and identity hash. The label reads templateItem although the property is
     * templateItems.
     */
    override fun toString(): String {
        return "HomePageTemplate(container=$container, topBar=$topBar, templateItem=$templateItems, floatingAction=$floatingAction)"
    }

    /**
     * Rebuilds a template in the order HomePageTemplate.writeToParcel wrote it. Container, top bar
     * and floating action come back through their own CREATORs; groups come back through
     * readParcelable.
     */
    class HomePageTemplateCreator : Parcelable.Creator<HomePageTemplate> {
        /**
         * Needed because the cast of the List<HomePageTemplateGroup?> to
         * List<HomePageTemplateGroup> cannot be checked at runtime under type erasure.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): HomePageTemplate {
            val homePageTemplateContainer = HomePageTemplateContainer.CREATOR.createFromParcel(parcel)
            val homePageTemplateTopBar = HomePageTemplateTopBar.CREATOR.createFromParcel(parcel)
            // With a negative count, the ArrayList constructor throws IllegalArgumentException.
            // With zero, the loop never runs and the list stays empty.
            val size = parcel.readInt()
            // Entries are kept as read, null ones included.
            val groups = ArrayList<HomePageTemplateGroup?>(size)
            repeat(size) {
                // HomePageTemplate's class loader resolves the class name that writeParcelable
                // stored. It has to be able to load every group subclass, and each of those must
                // expose a static CREATOR.
                val group = parcel.readParcelable<HomePageTemplateGroup>(HomePageTemplate::class.java.classLoader)
                groups.add(group)
            }
            // Any non-zero flag counts as present, which covers the 1 written for a non-null
            // floating action.
            val floatingAction = if (parcel.readInt() == 0) {
                null
            } else {
                HomePageTemplateFloatingAction.CREATOR.createFromParcel(parcel)
            }
            // The cast only changes the static type and does not inspect the elements. The list
            // object built above is the one the template keeps.
            return HomePageTemplate(
                homePageTemplateContainer,
                homePageTemplateTopBar,
                groups as List<HomePageTemplateGroup>,
                floatingAction
            )
        }

        /**
         * Parcel calls this when it needs a typed array of this class. Every slot starts as null
         * and is filled by the caller.
         */
        override fun newArray(size: Int): Array<HomePageTemplate?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Holds only the page background colour. Equality, hashing and the parcel form all depend on
     * that single Int.
     */
    class HomePageTemplateContainer(backgroundColor: Int) : Parcelable {

        val backgroundColor: Int = backgroundColor

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateContainer> = ContainerCreator()
        }

        override fun toString(): String {
            return "HomePageTemplateContainer(backgroundColor=$backgroundColor)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HomePageTemplateContainer) {
                return false
            }

            return backgroundColor == other.backgroundColor
        }

        /**
         * Integer.hashCode returns the int itself, so a container with backgroundColor 7 hashes to
         * 7. This matches the first term HomePageTemplate.hashCode uses.
         */
        override fun hashCode(): Int {
            return Integer.hashCode(backgroundColor)
        }

        /**
         * A single int is written. ContainerCreator reads exactly one int back, which keeps the
         * parent parcel aligned for the top bar that follows.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(backgroundColor)
        }

        class ContainerCreator : Parcelable.Creator<HomePageTemplateContainer> {
            override fun createFromParcel(parcel: Parcel): HomePageTemplateContainer {
                return HomePageTemplateContainer(parcel.readInt())
            }

            override fun newArray(size: Int): Array<HomePageTemplateContainer?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Describes the top bar: required text, two optional icons, an optional badge and a background
     * colour. In the parcel, each optional member is preceded by a 1/0 flag.
     */
    class HomePageTemplateTopBar(
        text: Text,
        icon: Icon?,
        secondaryIcon: Icon?,
        badge: Badge?,
        backgroundColor: Int,
    ) : Parcelable {
        val text: Text = text
        val icon: Icon? = icon
        val secondaryIcon: Icon? = secondaryIcon
        val badge: Badge? = badge
        val backgroundColor: Int = backgroundColor

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateTopBar> = TopBarCreator()
        }

        override fun toString(): String {
            return "HomePageTemplateTopBar(text=$text, icon=$icon, secondaryIcon=$secondaryIcon, badge=$badge, backgroundColor=$backgroundColor)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * text, icon, secondaryIcon and badge are compared with equals. Text, Icon and Badge don't
         * override equals, so two top bars match only when they share the very same instances of
         * those, and have an equal backgroundColor.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HomePageTemplateTopBar) {
                return false
            }

            if (text != other.text) {
                return false
            }

            if (icon != other.icon) {
                return false
            }

            if (secondaryIcon != other.secondaryIcon) {
                return false
            }

            if (badge != other.badge) {
                return false
            }

            return backgroundColor == other.backgroundColor
        }

        /**
         * Mirrors equals, folding text, icon, secondaryIcon, badge and backgroundColor with the 31
         * multiplier; null members count as 0. Text, Icon and Badge keep identity hashes, so
         * separately built but field-equal bars usually hash differently. Example with text hash
         * 1, no icons, no badge and colour 2: i=31, i2=961, i4=29791, (29791+0)*31=923521, plus 2
         * gives 923523.
         */
        override fun hashCode(): Int {
            // i is reused further down to hold the badge's hash, so this first value only feeds
            // i2.
            var i = text.hashCode() * 31
            val uiIcon = icon
            val i1 = if (uiIcon != null) {
                uiIcon.hashCode()
            } else {
                0
            }
            val i2 = (i + i1) * 31
            val uiIcon2 = secondaryIcon
            val i3 = if (uiIcon2 != null) {
                uiIcon2.hashCode()
            } else {
                0
            }
            val i4 = (i2 + i3) * 31
            val uiIcon3 = badge
            if (uiIcon3 != null) {
                i = uiIcon3.hashCode()
            } else {
                i = 0
            }
            return Integer.hashCode(backgroundColor) + ((i4 + i) * 31)
        }

        /**
         * Writes text, then the icon flag and data, the secondaryIcon flag and data, the badge
         * flag and data, and finally the background colour. TopBarCreator reads the same sequence.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {

            // Text is never null, so it is written inline with no flag and no class name.
            text.writeToParcel(parcel, flags)

            val topBarIcon = icon
            if (topBarIcon != null) {
                parcel.writeInt(1)
                topBarIcon.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }

            val secondaryTopBarIcon = secondaryIcon
            if (secondaryTopBarIcon != null) {
                parcel.writeInt(1)
                secondaryTopBarIcon.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }

            val topBarBadge = badge
            if (topBarBadge != null) {
                parcel.writeInt(1)
                topBarBadge.writeToParcel(parcel, flags)
            } else {
                parcel.writeInt(0)
            }

            // Written last, so the reader reaches it only after consuming every optional member. A
            // mismatched flag earlier would shift this read onto other data.
            parcel.writeInt(backgroundColor)
        }

        /**
         * Pairs with HomePageTemplateTopBar.writeToParcel. Each optional member is read as a flag
         * int and then, if the flag is non-zero, as data through that member's CREATOR.
         */
        class TopBarCreator : Parcelable.Creator<HomePageTemplateTopBar> {
            /**
             * Kotlin evaluates arguments in the order they appear at the call site, even when they
             * are named. So the listed order of text, icon, secondaryIcon, badge and
             * backgroundColor fixes the read order, and reordering these lines would put it out of
             * step with the writer.
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateTopBar {
                return HomePageTemplateTopBar(
                    text = Text.CREATOR.createFromParcel(parcel),
                    icon = if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                    secondaryIcon = if (parcel.readInt() == 0) null else Icon.CREATOR.createFromParcel(parcel),
                    badge = if (parcel.readInt() == 0) null else Badge.CREATOR.createFromParcel(parcel),
                    backgroundColor = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateTopBar?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Top-bar label made of one string and two ints, written as string, int, int. There is no
         * equals or hashCode override, so comparisons use identity.
         */
        class Text(
            textUri: String,
            textColor: Int,
            textSize: Int,
        ) : Parcelable {

            val textUri: String = textUri
            val textColor: Int = textColor
            val textSize: Int = textSize

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Text> = TextCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * The second parameter carries the usual write flags. It is not passed on, because
             * only a string and two ints are written.
             */
            override fun writeToParcel(parcel: Parcel, i: Int) {
                parcel.writeString(textUri)
                parcel.writeInt(textColor)
                parcel.writeInt(textSize)
            }

            class TextCreator : Parcelable.Creator<Text> {
                /**
                 * readString()!! throws NullPointerException if the parcel holds a null string
                 * here, for example when reading has fallen out of step with writing.
                 */
                override fun createFromParcel(parcel: Parcel): Text {
                    return Text(
                        textUri = parcel.readString()!!,
                        textColor = parcel.readInt(),
                        textSize = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Text?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * Top-bar icon, used for both icon and secondaryIcon: a deeplink, an image string and a
         * colour, written as two strings and then an int. It keeps identity equality and hashing.
         */
        class Icon(
            deeplink: String,
            iconUri: String,
            iconColor: Int,
        ) : Parcelable {

            val deeplink: String = deeplink
            val iconUri: String = iconUri
            val iconColor: Int = iconColor

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Icon> = TopBarIconCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(deeplink)
                parcel.writeString(iconUri)
                parcel.writeInt(iconColor)
            }

            /**
             * Reads deeplink, then iconUri, then iconColor, matching writeToParcel. Both strings
             * have the same type, so swapping their order would raise no error but would silently
             * exchange the values.
             */
            class TopBarIconCreator : Parcelable.Creator<Icon> {
                override fun createFromParcel(parcel: Parcel): Icon {
                    return Icon(
                        deeplink = parcel.readString()!!,
                        iconUri = parcel.readString()!!,
                        iconColor = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Icon?> {
                    return arrayOfNulls(size)
                }
            }
        }


        /**
         * Top-bar badge made of a deeplink, colours, sizes and a visibility value typed as
         * NoArgCallback<Flow<Boolean>>. The visibility value is not a primitive or string, so it
         * crosses the parcel through Java serialization, unlike every other field in this tree.
         */
        class Badge(
            val deeplink: String,
            val textColor: Int,
            val visibility: NoArgCallback<Flow<Boolean>>,
            val backgroundColor: Int,
            val width: Int,
            val height: Int,
        ) : Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Badge> = BadgeCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            /**
             * Writes deeplink, textColor, visibility, backgroundColor, width and height in that
             * order. BadgeCreator's named arguments follow the same order.
             */
            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(deeplink)
                parcel.writeInt(textColor)
                // The cast throws ClassCastException unless the visibility object implements
                // Serializable. Everything it references must also be serializable, or
                // writeSerializable fails.
                parcel.writeSerializable(visibility as Serializable)
                parcel.writeInt(backgroundColor)
                parcel.writeInt(width)
                parcel.writeInt(height)
            }

            class BadgeCreator : Parcelable.Creator<Badge> {
                /**
                 * The readSerializable result is cast to a generic type. Only the raw
                 * NoArgCallback type can be checked at runtime, hence the suppression.
                 */
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): Badge {
                    // The named arguments are evaluated in the order listed, so the serialized
                    // visibility is read between textColor and backgroundColor, exactly where
                    // writeToParcel put it.
                    return Badge(
                        deeplink = parcel.readString()!!,
                        textColor = parcel.readInt(),
                        visibility = (parcel.readSerializable() as NoArgCallback<Flow<Boolean>>),
                        backgroundColor = parcel.readInt(),
                        width = parcel.readInt(),
                        height = parcel.readInt(),
                    )
                }

                override fun newArray(size: Int): Array<Badge?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Floating action button: a deeplink, a text string and three ints. The constructor takes
     * textColor, icon, backgroundRes, deeplink, textUri, while the parcel holds deeplink, textUri,
     * textColor, icon, backgroundRes. The creator bridges the two orders.
     */
    class HomePageTemplateFloatingAction(
        textColor: Int,
        icon: Int,
        backgroundRes: Int,
        deeplink: String,
        textUri: String,
    ) : Parcelable {

        val deeplink: String = deeplink
        val textUri: String = textUri
        val textColor: Int = textColor
        val icon: Int = icon
        val backgroundRes: Int = backgroundRes

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateFloatingAction> =
                FloatingActionCreator()
        }

        /**
         * Folds deeplink, textUri, textColor, icon and backgroundRes in the order equals checks
         * them. Example with string hashes 1 and 2 and ints 3, 4, 5: a=(31+2)*31=1023,
         * a2=(1023+3)*31=31806, (31806+4)*31=986110, plus 5 gives 986115.
         */
        override fun hashCode(): Int {
            val a = (deeplink.hashCode() * 31 + textUri.hashCode()) * 31
            val a2 = (a + Integer.hashCode(textColor)) * 31
            return Integer.hashCode(backgroundRes) + (a2 + Integer.hashCode(icon)) * 31
        }

        override fun toString(): String {
            return "HomePageTemplateFloatingAction(deeplink=$deeplink, textUri=$textUri, textColor=$textColor, icon=$icon, backgroundRes=$backgroundRes)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field-wise equality over all five values, so two floating actions built from equal
         * strings and ints are equal, and hashCode agrees.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HomePageTemplateFloatingAction) {
                return false
            }

            if (deeplink != other.deeplink) {
                return false
            }

            if (textUri != other.textUri) {
                return false
            }

            if (textColor != other.textColor) {
                return false
            }

            if (icon != other.icon) {
                return false
            }

            if (backgroundRes != other.backgroundRes) {
                return false
            }

            return true
        }

        /**
         * Strings first, then ints, following the property declaration order rather than the
         * constructor's parameter order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deeplink)
            parcel.writeString(textUri)
            parcel.writeInt(textColor)
            parcel.writeInt(icon)
            parcel.writeInt(backgroundRes)
        }

        class FloatingActionCreator : Parcelable.Creator<HomePageTemplateFloatingAction> {
            /**
             * Reads into locals first so the positional constructor call below can reorder them.
             * Reading inline in constructor order would take textColor from the position where
             * deeplink was written.
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateFloatingAction {
                val deeplink = parcel.readString()!!
                val textUri = parcel.readString()!!
                val textColor = parcel.readInt()
                val icon = parcel.readInt()
                val backgroundRes = parcel.readInt()
                // These arguments are positional, so they follow the constructor order (textColor,
                // icon, backgroundRes, deeplink, textUri), not the read order.
                return HomePageTemplateFloatingAction(
                    textColor,
                    icon,
                    backgroundRes,
                    deeplink,
                    textUri
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateFloatingAction?> {
                return arrayOfNulls(size)
            }
        }


    }

    /**
     * Common parent for the section types stored in templateItems. It is sealed, so direct
     * subclasses must sit in the same module and package, and a when over it can be exhaustive. It
     * declares no members, leaving each subclass to implement Parcelable and supply its own
     * CREATOR.
     */
    sealed class HomePageTemplateGroup : Parcelable {}

    /**
     * Section heading used inline by Gallery, Horizontal, Feature and HorizontalSquare. It
     * implements Parcelable directly instead of extending HomePageTemplateGroup, so it cannot be
     * an element of templateItems. Parents write it without a class name and read it through its
     * CREATOR.
     */
    class HomePageTemplateTitle(
        textColor: Int,
        deeplink: String,
        textUri: String,
        textSize: Int,
        textDefaultUri: String,
    ) : Parcelable {
        val deeplink: String = deeplink
        val textUri: String = textUri
        val textDefaultUri: String = textDefaultUri
        val textColor: Int = textColor
        val textSize: Int = textSize

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateTitle> = TitleCreator()
        }

        /**
         * Folds deeplink, textUri, textDefaultUri, textColor and then textSize, the same order
         * equals uses. Example with string hashes 1, 2, 3, colour 4 and size 5:
         * ((31+2)*31+3)*31=31806, then (31806+4)*31=986110, plus 5 gives 986115.
         */
        override fun hashCode(): Int {
            val a = ((deeplink.hashCode() * 31 + textUri.hashCode()) * 31 + textDefaultUri.hashCode()) * 31
            return Integer.hashCode(textSize) + (a + Integer.hashCode(textColor)) * 31
        }

        override fun toString(): String {
            return "HomePageTemplateTitle(deeplink=$deeplink, textUri=$textUri, textDefaultUri=$textDefaultUri, textColor=$textColor, textSize=$textSize)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field-wise over all five values. Because of this, galleries and other sections that
         * compare their title get value equality for it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HomePageTemplateTitle) {
                return false
            }

            if (deeplink != other.deeplink) {
                return false
            }

            if (textUri != other.textUri) {
                return false
            }

            if (textDefaultUri != other.textDefaultUri) {
                return false
            }

            if (textColor != other.textColor) {
                return false
            }

            if (textSize != other.textSize) {
                return false
            }

            return true
        }

        /**
         * Three strings, then the two ints. TitleCreator reads in this order, and the parameter
         * name i carries the usual flags.
         */
        override fun writeToParcel(parcel: Parcel, i: Int) {
            parcel.writeString(deeplink)
            parcel.writeString(textUri)
            parcel.writeString(textDefaultUri)
            parcel.writeInt(textColor)
            parcel.writeInt(textSize)
        }

        class TitleCreator : Parcelable.Creator<HomePageTemplateTitle> {
            /**
             * Reads into locals in parcel order, then passes them positionally in constructor
             * order: textColor, deeplink, textUri, textSize, textDefaultUri.
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateTitle {
                val deeplink = parcel.readString()!!
                val textUri = parcel.readString()!!
                val textDefaultUri = parcel.readString()!!
                val textColor = parcel.readInt()
                val textSize = parcel.readInt()
                return HomePageTemplateTitle(
                    textColor,
                    deeplink,
                    textUri,
                    textSize,
                    textDefaultUri
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateTitle?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Gallery section: a Title plus three ints. It is parcelled as the title's fields inline,
     * followed by the ints.
     */
    class HomePageTemplateGallery(
        title: HomePageTemplateTitle,
        itemPlaceHolder: Int,
        backgroundColor: Int,
        permissionTitleColor: Int,
    ) : HomePageTemplateGroup() {
        val title: HomePageTemplateTitle = title
        val itemPlaceHolder: Int = itemPlaceHolder
        val backgroundColor: Int = backgroundColor
        val permissionTitleColor: Int = permissionTitleColor

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateGallery> = GalleryCreator()
        }

        /**
         * Title has a field-wise hashCode, so equal galleries hash alike. Example with title hash
         * 1 and ints 2, 3, 4: (31+2)*31=1023, (1023+3)*31=31806, plus 4 gives 31810.
         */
        override fun hashCode(): Int {
            return Integer.hashCode(permissionTitleColor) + (
                (title.hashCode() * 31 + Integer.hashCode(itemPlaceHolder)) * 31 +
                    Integer.hashCode(backgroundColor)
                ) * 31
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Compares title, itemPlaceHolder, backgroundColor and permissionTitleColor. Title's own
         * equals makes the title part value-based.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HomePageTemplateGallery) {
                return false
            }

            if (title != other.title) {
                return false
            }

            if (itemPlaceHolder != other.itemPlaceHolder) {
                return false
            }

            if (backgroundColor != other.backgroundColor) {
                return false
            }

            if (permissionTitleColor != other.permissionTitleColor) {
                return false
            }

            return true
        }

        override fun toString(): String {
            return "HomePageTemplateGallery(title=$title, itemPlaceHolder=$itemPlaceHolder, backgroundColor=$backgroundColor, permissionTitleColor=$permissionTitleColor)"
        }

        /**
         * The title goes first and inline, so GalleryCreator must read the title before the three
         * ints.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            title.writeToParcel(parcel, flags)
            parcel.writeInt(itemPlaceHolder)
            parcel.writeInt(backgroundColor)
            parcel.writeInt(permissionTitleColor)
        }

        class GalleryCreator : Parcelable.Creator<HomePageTemplateGallery> {
            /**
             * Arguments are evaluated left to right. Title.CREATOR therefore consumes the title's
             * fields first, and the three readInt calls receive itemPlaceHolder, backgroundColor
             * and permissionTitleColor in written order.
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateGallery {
                return HomePageTemplateGallery(
                    HomePageTemplateTitle.CREATOR.createFromParcel(parcel),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateGallery?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Horizontal section: a Title and a list of this class's own Item subtypes. It has no equals,
     * hashCode or toString override, so HomePageTemplate.equals treats two such sections as equal
     * only if they are the same object.
     */
    class HomePageTemplateHorizontal(
        title: HomePageTemplateTitle,
        items: List<Item>,
    ) : HomePageTemplateGroup() {
        val title: HomePageTemplateTitle = title
        val items: List<Item> = items

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateHorizontal> = HorizontalCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes the title inline, then the count, then each item with its class name. The class
         * name lets the reader choose between StaticImage, AnimatedImage and BeforeAfterImage.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            title.writeToParcel(parcel, flags)
            parcel.writeInt(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val group = iterator.next()
                parcel.writeParcelable(group, flags)
            }
        }

        class HorizontalCreator : Parcelable.Creator<HomePageTemplateHorizontal> {
            /**
             * The cast from List<Item?> to List<Item> is unchecked under erasure, and the elements
             * are not verified.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): HomePageTemplateHorizontal {
                val title = HomePageTemplateTitle.CREATOR.createFromParcel(parcel)
                val size = parcel.readInt()
                val items = ArrayList<Item?>(size)
                repeat(size) {
                    // The written class name decides which Item CREATOR runs. This class's loader
                    // must be able to load that class.
                    items.add(parcel.readParcelable<Item>(HomePageTemplateHorizontal::class.java.classLoader))
                }
                return HomePageTemplateHorizontal(title, items as List<Item>)
            }

            override fun newArray(size: Int): Array<HomePageTemplateHorizontal?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Base for horizontal-section entries. It is abstract rather than sealed, so it places no
         * limit on where subclasses are declared. Each subclass must expose its own static CREATOR
         * for readParcelable to find.
         */
        abstract class Item : Parcelable {

            /**
             * Entry with a deeplink, a pro flag, two title strings, image width and height, and
             * two media strings. It is written in constructor order, with isPro as 1 or 0.
             */
            class StaticImage(
                val deeplink: String,
                val isPro: Boolean,
                val titleUri: String,
                val titleDefaultUri: String,
                val imageWidth: Int,
                val imageHeight: Int,
                val mediaUri: String,
                val placeholderMediaUri: String,
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StaticImage> = HorizontalStaticImageCreator()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    // The boolean is stored as an int. The reader treats any non-zero value as
                    // true, so only 0 reads back as false.
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeInt(imageWidth)
                    parcel.writeInt(imageHeight)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                class HorizontalStaticImageCreator : Parcelable.Creator<StaticImage> {
                    /**
                     * Named arguments are evaluated in the listed order, which matches
                     * writeToParcel. Several neighbouring String fields could be swapped without
                     * any error, so the two orders must be kept aligned by hand.
                     */
                    override fun createFromParcel(parcel: Parcel): StaticImage {
                        return StaticImage(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            imageWidth = parcel.readInt(),
                            imageHeight = parcel.readInt(),
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<StaticImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Same fields and parcel layout as StaticImage. Only the class name written by
             * writeParcelable differs, and that is what makes the reader pick this creator.
             */
            class AnimatedImage(
                val deeplink: String,
                val isPro: Boolean,
                val titleUri: String,
                val titleDefaultUri: String,
                val imageWidth: Int,
                val imageHeight: Int,
                val mediaUri: String,
                val placeholderMediaUri: String,
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<AnimatedImage> =
                        HorizontalAnimatedImageCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeInt(imageWidth)
                    parcel.writeInt(imageHeight)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                class HorizontalAnimatedImageCreator : Parcelable.Creator<AnimatedImage> {
                    override fun createFromParcel(parcel: Parcel): AnimatedImage {
                        return AnimatedImage(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            imageWidth = parcel.readInt(),
                            imageHeight = parcel.readInt(),
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<AnimatedImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Entry with before and after media strings plus an animation type, and no single
             * mediaUri. placeholderMediaUri comes before the two media strings in both the
             * constructor and the parcel.
             */
            class BeforeAfterImage(
                val deeplink: String,
                val isPro: Boolean,
                val titleUri: String,
                val titleDefaultUri: String,
                val imageWidth: Int,
                val imageHeight: Int,
                val placeholderMediaUri: String,
                val mediaUriBefore: String,
                val mediaUriAfter: String,
                val animationType: BeforeAfterAnimationType,
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<BeforeAfterImage> =
                        HorizontalBeforeAfterImageCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeInt(imageWidth)
                    parcel.writeInt(imageHeight)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(mediaUriBefore)
                    parcel.writeString(mediaUriAfter)
                    // The enum is written by its constant name, so renaming a constant changes
                    // both what is written and what valueOf accepts when reading.
                    parcel.writeString(animationType.name)
                }

                class HorizontalBeforeAfterImageCreator : Parcelable.Creator<BeforeAfterImage> {
                    override fun createFromParcel(parcel: Parcel): BeforeAfterImage {
                        // valueOf throws IllegalArgumentException when the string matches no
                        // BeforeAfterAnimationType constant. readString()!! throws first if the
                        // string is null.
                        return BeforeAfterImage(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            imageWidth = parcel.readInt(),
                            imageHeight = parcel.readInt(),
                            placeholderMediaUri = parcel.readString()!!,
                            mediaUriBefore = parcel.readString()!!,
                            mediaUriAfter = parcel.readString()!!,
                            animationType = BeforeAfterAnimationType.valueOf(parcel.readString()!!)
                        )
                    }

                    override fun newArray(size: Int): Array<BeforeAfterImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Feature section with the same shape as HomePageTemplateHorizontal: a title and items. It has
     * its own Item hierarchy, whose entries carry no image width or height. It keeps identity
     * equality.
     */
    class HomePageTemplateFeature(
        title: HomePageTemplateTitle,
        items: List<Item>,
    ) : HomePageTemplateGroup() {

        val title: HomePageTemplateTitle = title
        val items: List<Item> = items

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateFeature> = FeatureCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Title inline, then the count, then each item with its class name. FeatureCreator reads
         * them back in that order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            title.writeToParcel(parcel, flags)
            parcel.writeInt(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                parcel.writeParcelable(item, flags)
            }
        }

        class FeatureCreator : Parcelable.Creator<HomePageTemplateFeature> {
            /**
             * The cast from List<Item?> to List<Item> is unchecked, so null elements read from the
             * parcel stay in the list.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): HomePageTemplateFeature {

                val title = HomePageTemplateTitle.CREATOR.createFromParcel(parcel)

                val size = parcel.readInt()
                val items = ArrayList<Item?>(size)

                repeat(size) {
                    // Feature.Item subclasses are distinct from Horizontal.Item ones even where
                    // the simple names match. The written class name therefore selects the correct
                    // one.
                    items.add(parcel.readParcelable<Item>(HomePageTemplateFeature::class.java.classLoader))
                }

                return HomePageTemplateFeature(title, items as List<Item>)
            }

            override fun newArray(size: Int): Array<HomePageTemplateFeature?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Base for feature-section entries. Like Horizontal's Item, it is abstract and requires
         * each subclass to expose a CREATOR.
         */
        abstract class Item : Parcelable {

            /**
             * Six values written in constructor order: deeplink, the pro flag as an int, two title
             * strings, the media string and the placeholder string.
             */
            class StaticImage(
                val deeplink: String,
                val isPro: Boolean,
                val titleUri: String,
                val titleDefaultUri: String,
                val mediaUri: String,
                val placeholderMediaUri: String,
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StaticImage> = FeatureStaticImageCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                class FeatureStaticImageCreator : Parcelable.Creator<StaticImage> {
                    /**
                     * The named arguments are listed in parcel order. Reordering them would pair
                     * the following reads with the wrong fields.
                     */
                    override fun createFromParcel(parcel: Parcel): StaticImage {
                        return StaticImage(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<StaticImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Parcel layout identical to Feature's StaticImage. Only the class name written by
             * writeParcelable tells the two apart.
             */
            class AnimatedImage(
                val deeplink: String,
                val isPro: Boolean,
                val titleUri: String,
                val titleDefaultUri: String,
                val mediaUri: String,
                val placeholderMediaUri: String,
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<AnimatedImage> =
                        FeatureAnimatedImageCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                }

                class FeatureAnimatedImageCreator : Parcelable.Creator<AnimatedImage> {
                    override fun createFromParcel(parcel: Parcel): AnimatedImage {
                        return AnimatedImage(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<AnimatedImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Before/after entry without image dimensions. The animation type is written last, by
             * name.
             */
            class BeforeAfterImage(
                val deeplink: String,
                val isPro: Boolean,
                val titleUri: String,
                val titleDefaultUri: String,
                val placeholderMediaUri: String,
                val mediaUriBefore: String,
                val mediaUriAfter: String,
                val animationType: BeforeAfterAnimationType,
            ) : Item() {
                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<BeforeAfterImage> =
                        FeatureBeforeAfterImageCreator()
                }

                override fun describeContents(): Int = 0
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(mediaUriBefore)
                    parcel.writeString(mediaUriAfter)
                    // valueOf in FeatureBeforeAfterImageCreator must find this exact name when
                    // reading.
                    parcel.writeString(animationType.name)
                }

                class FeatureBeforeAfterImageCreator : Parcelable.Creator<BeforeAfterImage> {
                    override fun createFromParcel(parcel: Parcel): BeforeAfterImage {
                        return BeforeAfterImage(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!,
                            mediaUriBefore = parcel.readString()!!,
                            mediaUriAfter = parcel.readString()!!,
                            animationType = BeforeAfterAnimationType.valueOf(parcel.readString()!!)
                        )
                    }

                    override fun newArray(size: Int): Array<BeforeAfterImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Section holding a Title, items and a Style with a pixel height. Unlike the other list
     * sections, a fixed-type value follows the items in the parcel.
     */
    class HomePageTemplateHorizontalSquare(
        title: HomePageTemplateTitle,
        items: List<Item>,
        style: Style,
    ) : HomePageTemplateGroup() {
        val title: HomePageTemplateTitle = title
        val items: List<Item> = items
        val style: Style = style

        override fun describeContents(): Int = 0

        /**
         * Style is written after the items, so HorizontalSquareCreator must finish reading every
         * item before it reads Style.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            title.writeToParcel(parcel, flags)
            parcel.writeInt(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                parcel.writeParcelable(iterator.next(), flags)
            }
            style.writeToParcel(parcel, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateHorizontalSquare> =
                HorizontalSquareCreator()
        }

        /**
         * Base for horizontal-square entries. Each subclass must expose a CREATOR for
         * readParcelable.
         */
        abstract class Item : Parcelable {

            /**
             * The constructor order (deeplink, mediaUri, isPro, itemBackgroundColor, placeholderMediaUri)
             * differs from the parcel order, which puts isPro and itemBackgroundColor before mediaUri.
             */
            class StaticImage(
                val deeplink: String,
                val mediaUri: String,
                val isPro: Boolean,
                val itemBackgroundColor: Int,
                val placeholderMediaUri: String,
            ) : Item() {
                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StaticImage> =
                        HorizontalSquareStaticImageCreator()
                }

                override fun describeContents(): Int = 0
                /**
                 * Writes deeplink, isPro, itemBackgroundColor, mediaUri, placeholderMediaUri. The creator
                 * lists its named arguments in this same order.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(this.deeplink)
                    parcel.writeInt(if (this.isPro) 1 else 0)
                    parcel.writeInt(this.itemBackgroundColor)
                    parcel.writeString(this.mediaUri)
                    parcel.writeString(this.placeholderMediaUri)
                }

                class HorizontalSquareStaticImageCreator : Parcelable.Creator<StaticImage> {
                    override fun createFromParcel(parcel: Parcel): StaticImage {
                        // With named arguments the constructor order doesn't matter; only the
                        // listed order decides which value each read lands in.
                        return StaticImage(
                            deeplink = parcel.readString()!!,
                            isPro = (if (parcel.readInt() != 0) true else false),
                            itemBackgroundColor = parcel.readInt(),
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<StaticImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Same constructor and parcel layout as this section's StaticImage. The class name
             * written by writeParcelable separates the two.
             */
            class AnimatedImage(
                val deeplink: String,
                val mediaUri: String,
                val isPro: Boolean,
                val itemBackgroundColor: Int,
                val placeholderMediaUri: String,
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<AnimatedImage> =
                        HorizontalSquareAnimatedImageCreator()
                }

                override fun describeContents(): Int = 0

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(this.deeplink)
                    parcel.writeInt(if (this.isPro) 1 else 0)
                    parcel.writeInt(this.itemBackgroundColor)
                    parcel.writeString(this.mediaUri)
                    parcel.writeString(this.placeholderMediaUri)
                }

                class HorizontalSquareAnimatedImageCreator : Parcelable.Creator<AnimatedImage> {
                    override fun createFromParcel(parcel: Parcel): AnimatedImage {
                        // The listed argument order is deeplink, isPro, itemBackgroundColor, mediaUri,
                        // placeholderMediaUri, matching writeToParcel above.
                        return AnimatedImage(
                            deeplink = parcel.readString()!!,
                            isPro = (if (parcel.readInt() != 0) true else false),
                            itemBackgroundColor = parcel.readInt(),
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!
                        )
                    }

                    override fun newArray(size: Int): Array<AnimatedImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }


            /**
             * Unlike this section's other two entries, its constructor order and parcel order are
             * the same, ending with the animation type's name.
             */
            class BeforeAfterImage(
                val deeplink: String,
                val isPro: Boolean,
                val itemBackgroundColor: Int,
                val placeholderMediaUri: String,
                val mediaUriBefore: String,
                val mediaUriAfter: String,
                val animationType: BeforeAfterAnimationType,
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<BeforeAfterImage> =
                        HorizontalSquareBeforeAfterImageCreator()
                }

                override fun describeContents(): Int = 0
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeInt(itemBackgroundColor)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(mediaUriBefore)
                    parcel.writeString(mediaUriAfter)
                    parcel.writeString(animationType.name)
                }

                class HorizontalSquareBeforeAfterImageCreator : Parcelable.Creator<BeforeAfterImage> {
                    override fun createFromParcel(parcel: Parcel): BeforeAfterImage {
                        return BeforeAfterImage(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            itemBackgroundColor = parcel.readInt(),
                            placeholderMediaUri = parcel.readString()!!,
                            mediaUriBefore = parcel.readString()!!,
                            mediaUriAfter = parcel.readString()!!,
                            animationType = BeforeAfterAnimationType.valueOf(parcel.readString()!!)
                        )
                    }

                    override fun newArray(size: Int): Array<BeforeAfterImage?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

        class HorizontalSquareCreator : Parcelable.Creator<HomePageTemplateHorizontalSquare> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): HomePageTemplateHorizontalSquare {
                // Reads the title first, then the count, then the items, then Style, mirroring
                // writeToParcel.
                val homePageTemplateTitle = HomePageTemplateTitle.CREATOR.createFromParcel(parcel)
                val itemSize = parcel.readInt()
                val itemList = ArrayList<Item?>(itemSize)
                repeat(itemSize) {
                    val item = parcel.readParcelable<Item>(HomePageTemplateHorizontalSquare::class.java.classLoader)
                    itemList.add(item)
                }
                // Style.CREATOR runs while the constructor arguments are being built, after the
                // loop. It therefore reads the bytes that follow the last item.
                return HomePageTemplateHorizontalSquare(
                    homePageTemplateTitle,
                    itemList as List<Item>,
                    Style.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateHorizontalSquare?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * A data class, so equals, hashCode, toString and copy are generated from
         * horizontalSquareHeightInPixel. Its Parcelable methods are written by hand as a single
         * int.
         */
        data class Style(val horizontalSquareHeightInPixel: Int) : Parcelable {

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<Style> = StyleCreator()
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(horizontalSquareHeightInPixel)
            }

            class StyleCreator : Parcelable.Creator<Style> {
                override fun createFromParcel(parcel: Parcel): Style {
                    return Style(horizontalSquareHeightInPixel = parcel.readInt())
                }

                override fun newArray(size: Int): Array<Style?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Pro card section with ten fields. Equality, hashing and the parcel all follow the
     * declaration order.
     */
    class HomePageTemplateProCard(
        deeplink: String,
        backgroundColor: Int,
        mediaUri: String,
        titleUri: String,
        titleDefaultUri: String,
        subtitleUri: String,
        subtitleDefaultUri: String,
        textColor: Int,
        titleTextSize: Int,
        subtitleTextSize: Int,
    ) : HomePageTemplateGroup() {
        val deeplink: String = deeplink
        val backgroundColor: Int = backgroundColor
        val mediaUri: String = mediaUri
        val titleUri: String = titleUri
        val titleDefaultUri: String = titleDefaultUri
        val subtitleUri: String = subtitleUri
        val subtitleDefaultUri: String = subtitleDefaultUri
        val textColor: Int = textColor
        val titleTextSize: Int = titleTextSize
        val subtitleTextSize: Int = subtitleTextSize

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateProCard> = ProCardCreator()
        }

        /**
         * Each field is added and the sum multiplied by 31; subtitleTextSize is added last with no
         * multiply. Example where every field contributes 1: 31, then (31+1)*31=992, then
         * (992+1)*31=30783, and so on. Int overflow wraps silently.
         */
        override fun hashCode(): Int {
            var result = deeplink.hashCode() * 31
            result = (result + Integer.hashCode(backgroundColor)) * 31
            result = (result + mediaUri.hashCode()) * 31
            result = (result + titleUri.hashCode()) * 31
            result = (result + titleDefaultUri.hashCode()) * 31
            result = (result + subtitleUri.hashCode()) * 31
            result = (result + subtitleDefaultUri.hashCode()) * 31
            result = (result + Integer.hashCode(textColor)) * 31
            result = (result + Integer.hashCode(titleTextSize)) * 31
            return Integer.hashCode(subtitleTextSize) + result
        }

        override fun toString(): String {
            return "HomePageTemplateProCard(deeplink=$deeplink, backgroundColor=$backgroundColor, mediaUri=$mediaUri, titleUri=$titleUri, titleDefaultUri=$titleDefaultUri, subtitleUri=$subtitleUri, subtitleDefaultUri=$subtitleDefaultUri, textColor=$textColor, titleTextSize=$titleTextSize, subtitleTextSize=$subtitleTextSize)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field-wise over all ten values. This keeps equal cards equal when HomePageTemplate
         * compares its lists.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HomePageTemplateProCard) {
                return false
            }

            if (deeplink != other.deeplink) {
                return false
            }

            if (backgroundColor != other.backgroundColor) {
                return false
            }

            if (mediaUri != other.mediaUri) {
                return false
            }

            if (titleUri != other.titleUri) {
                return false
            }

            if (titleDefaultUri != other.titleDefaultUri) {
                return false
            }

            if (subtitleUri != other.subtitleUri) {
                return false
            }

            if (subtitleDefaultUri != other.subtitleDefaultUri) {
                return false
            }

            if (textColor != other.textColor) {
                return false
            }

            if (titleTextSize != other.titleTextSize) {
                return false
            }

            if (subtitleTextSize != other.subtitleTextSize) {
                return false
            }

            return true
        }

        /**
         * Values written by type in declaration order: a string, an int, five strings, three ints.
         * ProCardCreator must read each with the matching method.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deeplink)
            parcel.writeInt(backgroundColor)
            parcel.writeString(mediaUri)
            parcel.writeString(titleUri)
            parcel.writeString(titleDefaultUri)
            parcel.writeString(subtitleUri)
            parcel.writeString(subtitleDefaultUri)
            parcel.writeInt(textColor)
            parcel.writeInt(titleTextSize)
            parcel.writeInt(subtitleTextSize)
        }

        class ProCardCreator : Parcelable.Creator<HomePageTemplateProCard> {
            /**
             * The named arguments run in parcel order. Kotlin evaluates them top to bottom, so
             * each read lines up with the corresponding write.
             */
            override fun createFromParcel(parcel: Parcel): HomePageTemplateProCard {
                return HomePageTemplateProCard(
                    deeplink = parcel.readString()!!,
                    backgroundColor = parcel.readInt(),
                    mediaUri = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    subtitleUri = parcel.readString()!!,
                    subtitleDefaultUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    titleTextSize = parcel.readInt(),
                    subtitleTextSize = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateProCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Carousel section holding only items, with no title. Unlike Horizontal and Feature, it
     * overrides equals, hashCode and toString, all based on the items list.
     */
    class HomePageTemplateCarousel(
        items: List<Item>,
    ) : HomePageTemplateGroup() {
        val items: List<Item> = items

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateCarousel> = CarouselCreator()
        }

        override fun toString(): String {
            return "HomePageTemplateCarousel(items=$items)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Writes only the count and the items. Each item carries its class name, so one carousel
         * can mix the different Item subclasses.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                parcel.writeParcelable(iterator.next(), flags)
            }
        }

        class CarouselCreator : Parcelable.Creator<HomePageTemplateCarousel> {
            /**
             * The unchecked cast turns List<Item?> into List<Item> without checking the elements.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): HomePageTemplateCarousel {
                val size = parcel.readInt()
                val items = ArrayList<Item?>(size)
                repeat(size) {
                    // The class name read from the parcel picks among AnimatedMedia, StaticMedia,
                    // BeforeAfterMedia, NativeAd, LanviTec or any other loadable Item subclass.
                    items.add(parcel.readParcelable<Item>(HomePageTemplateCarousel::class.java.classLoader))
                }
                return HomePageTemplateCarousel(items as List<Item>)
            }

            override fun newArray(size: Int): Array<HomePageTemplateCarousel?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Compares the items lists element by element. The carousel Item classes don't override
         * equals, so matching elements must be the same instances.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }

            if (other !is HomePageTemplateCarousel) {
                return false
            }

            if (items != other.items) {
                return false
            }

            return true
        }

        /**
         * Delegates to the list's hash. An empty carousel hashes to 1, because an empty List's
         * hashCode is 1.
         */
        override fun hashCode(): Int {
            return items.hashCode()
        }

        /**
         * Base for carousel entries. Subclasses differ in their fields and are told apart by the
         * class name written with each entry.
         */
        abstract class Item : Parcelable {

            /**
             * Seventeen values written in constructor order: deeplink, the pro flag, two media
             * strings, six text strings, then seven ints ending with cornerRadius.
             */
            class AnimatedMedia(
                val deeplink: String,
                val isPro: Boolean,
                val mediaUri: String,
                val placeholderMediaUri: String,
                val titleUri: String,
                val titleDefaultUri: String,
                val subtitleUri: String,
                val subtitleDefaultUri: String,
                val ctaTextUri: String,
                val ctaTextDefaultUri: String,
                val textColor: Int,
                val titleTextSize: Int,
                val subtitleTextSize: Int,
                val ctaTextColor: Int,
                val ctaTextSize: Int,
                val backgroundColor: Int,
                val cornerRadius: Int
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<AnimatedMedia> =
                        CarouselAnimatedMediaCreator()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(subtitleUri)
                    parcel.writeString(subtitleDefaultUri)
                    parcel.writeString(ctaTextUri)
                    parcel.writeString(ctaTextDefaultUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(titleTextSize)
                    parcel.writeInt(subtitleTextSize)
                    parcel.writeInt(ctaTextColor)
                    parcel.writeInt(ctaTextSize)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(cornerRadius)
                }

                class CarouselAnimatedMediaCreator : Parcelable.Creator<AnimatedMedia> {
                    /**
                     * The named arguments follow the write order, and any non-zero int read for
                     * isPro becomes true.
                     */
                    override fun createFromParcel(parcel: Parcel): AnimatedMedia {
                        return AnimatedMedia(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            subtitleUri = parcel.readString()!!,
                            subtitleDefaultUri = parcel.readString()!!,
                            ctaTextUri = parcel.readString()!!,
                            ctaTextDefaultUri = parcel.readString()!!,
                            textColor = parcel.readInt(),
                            titleTextSize = parcel.readInt(),
                            subtitleTextSize = parcel.readInt(),
                            ctaTextColor = parcel.readInt(),
                            ctaTextSize = parcel.readInt(),
                            backgroundColor = parcel.readInt(),
                            cornerRadius = parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<AnimatedMedia?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Same fields and layout as AnimatedMedia. Only the class name written by
             * writeParcelable distinguishes them on read.
             */
            class StaticMedia(
                val deeplink: String,
                val isPro: Boolean,
                val mediaUri: String,
                val placeholderMediaUri: String,
                val titleUri: String,
                val titleDefaultUri: String,
                val subtitleUri: String,
                val subtitleDefaultUri: String,
                val ctaTextUri: String,
                val ctaTextDefaultUri: String,
                val textColor: Int,
                val titleTextSize: Int,
                val subtitleTextSize: Int,
                val ctaTextColor: Int,
                val ctaTextSize: Int,
                val backgroundColor: Int,
                val cornerRadius: Int
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<StaticMedia> =
                        CarouselStaticMediaCreator()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(subtitleUri)
                    parcel.writeString(subtitleDefaultUri)
                    parcel.writeString(ctaTextUri)
                    parcel.writeString(ctaTextDefaultUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(titleTextSize)
                    parcel.writeInt(subtitleTextSize)
                    parcel.writeInt(ctaTextColor)
                    parcel.writeInt(ctaTextSize)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(cornerRadius)
                }

                class CarouselStaticMediaCreator : Parcelable.Creator<StaticMedia> {
                    override fun createFromParcel(parcel: Parcel): StaticMedia {
                        return StaticMedia(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            subtitleUri = parcel.readString()!!,
                            subtitleDefaultUri = parcel.readString()!!,
                            ctaTextUri = parcel.readString()!!,
                            ctaTextDefaultUri = parcel.readString()!!,
                            textColor = parcel.readInt(),
                            titleTextSize = parcel.readInt(),
                            subtitleTextSize = parcel.readInt(),
                            ctaTextColor = parcel.readInt(),
                            ctaTextSize = parcel.readInt(),
                            backgroundColor = parcel.readInt(),
                            cornerRadius = parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<StaticMedia?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * mediaUriBefore, placeholderMediaUri and mediaUriAfter are interleaved in that order,
             * and the animation type's name follows them before the text strings.
             */
            class BeforeAfterMedia(
                val deeplink: String,
                val isPro: Boolean,
                val mediaUriBefore: String,
                val placeholderMediaUri: String,
                val mediaUriAfter: String,
                val animationType: BeforeAfterAnimationType,
                val titleUri: String,
                val titleDefaultUri: String,
                val subtitleUri: String,
                val subtitleDefaultUri: String,
                val ctaTextUri: String,
                val ctaTextDefaultUri: String,
                val textColor: Int,
                val titleTextSize: Int,
                val subtitleTextSize: Int,
                val ctaTextColor: Int,
                val ctaTextSize: Int,
                val backgroundColor: Int,
                val cornerRadius: Int
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<BeforeAfterMedia> =
                        CarouselBeforeAfterMediaCreator()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(mediaUriBefore)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(mediaUriAfter)
                    // The enum name sits in the middle of the string run. A wrong read position
                    // here makes valueOf throw instead of silently shifting.
                    parcel.writeString(animationType.name)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(subtitleUri)
                    parcel.writeString(subtitleDefaultUri)
                    parcel.writeString(ctaTextUri)
                    parcel.writeString(ctaTextDefaultUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(titleTextSize)
                    parcel.writeInt(subtitleTextSize)
                    parcel.writeInt(ctaTextColor)
                    parcel.writeInt(ctaTextSize)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(cornerRadius)
                }

                class CarouselBeforeAfterMediaCreator : Parcelable.Creator<BeforeAfterMedia> {
                    override fun createFromParcel(parcel: Parcel): BeforeAfterMedia {
                        // The named arguments mirror the write order, including the animation type
                        // read right after mediaUriAfter.
                        return BeforeAfterMedia(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            mediaUriBefore = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!,
                            mediaUriAfter = parcel.readString()!!,
                            animationType = BeforeAfterAnimationType.valueOf(parcel.readString()!!),
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            subtitleUri = parcel.readString()!!,
                            subtitleDefaultUri = parcel.readString()!!,
                            ctaTextUri = parcel.readString()!!,
                            ctaTextDefaultUri = parcel.readString()!!,
                            textColor = parcel.readInt(),
                            titleTextSize = parcel.readInt(),
                            subtitleTextSize = parcel.readInt(),
                            ctaTextColor = parcel.readInt(),
                            ctaTextSize = parcel.readInt(),
                            backgroundColor = parcel.readInt(),
                            cornerRadius = parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<BeforeAfterMedia?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Entry that carries only a deeplink; its parcel form is that single string.
             */
            class NativeAd(val deeplink: String) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<NativeAd> =
                        CarouselNativeAdCreator()
                }

                override fun describeContents(): Int {
                    return 0
                }

                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                }

                class CarouselNativeAdCreator : Parcelable.Creator<NativeAd> {
                    override fun createFromParcel(parcel: Parcel): NativeAd {
                        return NativeAd(deeplink = parcel.readString()!!)
                    }

                    override fun newArray(size: Int): Array<NativeAd?> {
                        return arrayOfNulls(size)
                    }
                }
            }

            /**
             * Has no pro flag, and backgroundColor is written before textColor, unlike the media
             * entries where it comes near the end.
             */
            class LanviTec(
                val deeplink: String,
                val mediaUri: String,
                val placeholderMediaUri: String,
                val titleUri: String,
                val titleDefaultUri: String,
                val subtitleUri: String,
                val subtitleDefaultUri: String,
                val ctaTextUri: String,
                val ctaTextDefaultUri: String,
                val backgroundColor: Int,
                val textColor: Int,
                val titleTextSize: Int,
                val subtitleTextSize: Int,
                val ctaTextColor: Int,
                val ctaTextSize: Int,
                val cornerRadius: Int
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<LanviTec> =
                        CarouselLanviTecCreator()
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Nine strings, then seven ints. CarouselLanviTecCreator relies on exactly this
                 * split.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeString(mediaUri)
                    parcel.writeString(placeholderMediaUri)
                    parcel.writeString(titleUri)
                    parcel.writeString(titleDefaultUri)
                    parcel.writeString(subtitleUri)
                    parcel.writeString(subtitleDefaultUri)
                    parcel.writeString(ctaTextUri)
                    parcel.writeString(ctaTextDefaultUri)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(textColor)
                    parcel.writeInt(titleTextSize)
                    parcel.writeInt(subtitleTextSize)
                    parcel.writeInt(ctaTextColor)
                    parcel.writeInt(ctaTextSize)
                    parcel.writeInt(cornerRadius)
                }

                class CarouselLanviTecCreator : Parcelable.Creator<LanviTec> {
                    override fun createFromParcel(parcel: Parcel): LanviTec {
                        // The argument order matches writeToParcel, with backgroundColor read as
                        // the first int.
                        return LanviTec(
                            deeplink = parcel.readString()!!,
                            mediaUri = parcel.readString()!!,
                            placeholderMediaUri = parcel.readString()!!,
                            titleUri = parcel.readString()!!,
                            titleDefaultUri = parcel.readString()!!,
                            subtitleUri = parcel.readString()!!,
                            subtitleDefaultUri = parcel.readString()!!,
                            ctaTextUri = parcel.readString()!!,
                            ctaTextDefaultUri = parcel.readString()!!,
                            backgroundColor = parcel.readInt(),
                            textColor = parcel.readInt(),
                            titleTextSize = parcel.readInt(),
                            subtitleTextSize = parcel.readInt(),
                            ctaTextColor = parcel.readInt(),
                            ctaTextSize = parcel.readInt(),
                            cornerRadius = parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<LanviTec?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }

    }

    /**
     * Tool section holding only icon items, with no title. It has no equals or hashCode override,
     * so it compares by identity.
     */
    class HomePageTemplateTool(
        items: List<Item>,
    ) : HomePageTemplateGroup() {

        val items: List<Item> = items

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateTool> = ToolCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Count, then each item with its class name. ToolCreator reads the same number back.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                parcel.writeParcelable(iterator.next(), flags)
            }
        }

        class ToolCreator : Parcelable.Creator<HomePageTemplateTool> {
            /**
             * The unchecked cast keeps the ArrayList built here as the section's list.
             */
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): HomePageTemplateTool {
                val size = parcel.readInt()
                val itemList = ArrayList<Item?>(size)
                repeat(size) {
                    // HomePageTemplateTool's class loader resolves each written item class.
                    itemList.add(parcel.readParcelable<Item>(HomePageTemplateTool::class.java.classLoader))
                }
                return HomePageTemplateTool(itemList as List<Item>)
            }

            override fun newArray(size: Int): Array<HomePageTemplateTool?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Base for tool entries. Each subclass must expose its own CREATOR.
         */
        abstract class Item : Parcelable {

            /**
             * Ten values in constructor order. textSize sits between textColor and the two text
             * strings, and backgroundColor and iconTint end the parcel.
             */
            class Icon(
                val deeplink: String,
                val isPro: Boolean,
                val iconUri: String,
                val placeholderIconUri: String,
                val textColor: Int,
                val textSize: Int,
                val textUri: String,
                val textDefaultUri: String,
                val backgroundColor: Int,
                val iconTint: Int,
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Icon> = ToolIconCreator()
                }

                override fun describeContents(): Int = 0
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(iconUri)
                    parcel.writeString(placeholderIconUri)
                    parcel.writeInt(textColor)
                    parcel.writeInt(textSize)
                    parcel.writeString(textUri)
                    parcel.writeString(textDefaultUri)
                    parcel.writeInt(backgroundColor)
                    parcel.writeInt(iconTint)
                }

                class ToolIconCreator : Parcelable.Creator<Icon> {
                    override fun createFromParcel(parcel: Parcel): Icon {
                        // The named arguments follow the write order, so textSize is read as the
                        // second int, before textUri.
                        return Icon(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            iconUri = parcel.readString()!!,
                            placeholderIconUri = parcel.readString()!!,
                            textColor = parcel.readInt(),
                            textSize = parcel.readInt(),
                            textUri = parcel.readString()!!,
                            textDefaultUri = parcel.readString()!!,
                            backgroundColor = parcel.readInt(),
                            iconTint = parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<Icon?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Same structure as HomePageTemplateTool: a count followed by items with class names. It has
     * its own Item hierarchy and compares by identity.
     */
    class HomePageTemplateBoxedTool(
        items: List<Item>
    ) : HomePageTemplateGroup() {
        val items: List<Item> = items

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateBoxedTool> = BoxedToolCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(items.size)
            val iterator = items.iterator()
            while (iterator.hasNext()) {
                parcel.writeParcelable(iterator.next(), flags)
            }
        }

        class BoxedToolCreator : Parcelable.Creator<HomePageTemplateBoxedTool> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): HomePageTemplateBoxedTool {
                val size = parcel.readInt()
                // A negative count makes the ArrayList constructor throw; zero gives an empty
                // section.
                val items = ArrayList<Item?>(size)

                repeat(size) {
                    items.add(parcel.readParcelable<Item>(HomePageTemplateBoxedTool::class.java.classLoader))
                }
                return HomePageTemplateBoxedTool(items as List<Item>)
            }

            override fun newArray(size: Int): Array<HomePageTemplateBoxedTool?> {
                return arrayOfNulls(size)
            }
        }

        abstract class Item : Parcelable {

            /**
             * Unlike Tool's Icon, it has no backgroundColor and places textSize after the two text
             * strings. The two Icon classes therefore do not share a parcel layout.
             */
            class Icon(
                val deeplink: String,
                val isPro: Boolean,
                val iconUri: String,
                val placeholderIconUri: String,
                val textColor: Int,
                val textUri: String,
                val textDefaultUri: String,
                val textSize: Int,
                val iconTint: Int
            ) : Item() {

                companion object {
                    @JvmField
                    val CREATOR: Parcelable.Creator<Icon> = BoxedToolIconCreator()
                }

                override fun describeContents(): Int {
                    return 0
                }

                /**
                 * Writes deeplink, pro flag, iconUri, placeholderIconUri, textColor, textUri,
                 * textDefaultUri, textSize, iconTint. BoxedToolIconCreator reads in this order.
                 */
                override fun writeToParcel(parcel: Parcel, flags: Int) {
                    parcel.writeString(deeplink)
                    parcel.writeInt(if (isPro) 1 else 0)
                    parcel.writeString(iconUri)
                    parcel.writeString(placeholderIconUri)
                    parcel.writeInt(textColor)
                    parcel.writeString(textUri)
                    parcel.writeString(textDefaultUri)
                    parcel.writeInt(textSize)
                    parcel.writeInt(iconTint)
                }

                class BoxedToolIconCreator : Parcelable.Creator<Icon> {
                    override fun createFromParcel(parcel: Parcel): Icon {
                        // The named arguments run in parcel order. Moving textSize up, as in
                        // Tool's Icon, would make it read a string position as an int.
                        return Icon(
                            deeplink = parcel.readString()!!,
                            isPro = parcel.readInt() != 0,
                            iconUri = parcel.readString()!!,
                            placeholderIconUri = parcel.readString()!!,
                            textColor = parcel.readInt(),
                            textUri = parcel.readString()!!,
                            textDefaultUri = parcel.readString()!!,
                            textSize = parcel.readInt(),
                            iconTint = parcel.readInt()
                        )
                    }

                    override fun newArray(size: Int): Array<Icon?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Single wide card with thirteen fields. Equality, hashing and the parcel all follow the
     * declaration order.
     */
    class HomePageTemplateSingleWideCard(
        deeplink: String,
        isPro: Boolean,
        backgroundColor: Int,
        mediaUri: String,
        titleUri: String,
        titleDefaultUri: String,
        subtitleUri: String,
        subtitleDefaultUri: String,
        ctaTextUri: String,
        ctaTextDefaultUri: String,
        textColor: Int,
        titleTextSize: Int,
        subtitleTextSize: Int,
    ) : HomePageTemplateGroup() {
        val deeplink: String = deeplink
        val isPro: Boolean = isPro
        val backgroundColor: Int = backgroundColor
        val mediaUri: String = mediaUri
        val titleUri: String = titleUri
        val titleDefaultUri: String = titleDefaultUri
        val subtitleUri: String = subtitleUri
        val subtitleDefaultUri: String = subtitleDefaultUri
        val ctaTextUri: String = ctaTextUri
        val ctaTextDefaultUri: String = ctaTextDefaultUri
        val textColor: Int = textColor
        val titleTextSize: Int = titleTextSize
        val subtitleTextSize: Int = subtitleTextSize

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateSingleWideCard> = SingleWideCardCreator()
        }

        /**
         * isPro contributes Boolean's hash: 1231 for true and 1237 for false. Example start with
         * deeplink hash 1 and isPro true: 31, then (31+1231)*31=39122.
         */
        override fun hashCode(): Int {
            var result = deeplink.hashCode() * 31
            result = (result + isPro.hashCode()) * 31
            result = (result + Integer.hashCode(backgroundColor)) * 31
            result = (result + mediaUri.hashCode()) * 31
            result = (result + titleUri.hashCode()) * 31
            result = (result + titleDefaultUri.hashCode()) * 31
            result = (result + subtitleUri.hashCode()) * 31
            result = (result + subtitleDefaultUri.hashCode()) * 31
            result = (result + ctaTextUri.hashCode()) * 31
            result = (result + ctaTextDefaultUri.hashCode()) * 31
            result = (result + Integer.hashCode(textColor)) * 31
            result = (result + Integer.hashCode(titleTextSize)) * 31
            return Integer.hashCode(subtitleTextSize) + result
        }

        override fun toString(): String {
            return "HomePageTemplateSingleWideCard(deeplink=$deeplink, isPro=$isPro, backgroundColor=$backgroundColor, mediaUri=$mediaUri, titleUri=$titleUri, titleDefaultUri=$titleDefaultUri, subtitleUri=$subtitleUri, subtitleDefaultUri=$subtitleDefaultUri, ctaTextUri=$ctaTextUri, ctaTextDefaultUri=$ctaTextDefaultUri, textColor=$textColor, titleTextSize=$titleTextSize, subtitleTextSize=$subtitleTextSize)"
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Field-wise over all thirteen values, stopping at the first mismatch.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is HomePageTemplateSingleWideCard) {
                return false
            }
            if (deeplink != other.deeplink) {
                return false
            }
            if (isPro != other.isPro) {
                return false
            }
            if (backgroundColor != other.backgroundColor) {
                return false
            }
            if (mediaUri != other.mediaUri) {
                return false
            }
            if (titleUri != other.titleUri) {
                return false
            }
            if (titleDefaultUri != other.titleDefaultUri) {
                return false
            }
            if (subtitleUri != other.subtitleUri) {
                return false
            }
            if (subtitleDefaultUri != other.subtitleDefaultUri) {
                return false
            }
            if (ctaTextUri != other.ctaTextUri) {
                return false
            }
            if (ctaTextDefaultUri != other.ctaTextDefaultUri) {
                return false
            }
            if (textColor != other.textColor) {
                return false
            }
            if (titleTextSize != other.titleTextSize) {
                return false
            }
            if (subtitleTextSize != other.subtitleTextSize) {
                return false
            }
            return true
        }

        /**
         * Writes a string, the pro flag as an int, the colour, six strings, then three ints, in
         * declaration order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deeplink)
            parcel.writeInt(if (isPro) 1 else 0)
            parcel.writeInt(backgroundColor)
            parcel.writeString(mediaUri)
            parcel.writeString(titleUri)
            parcel.writeString(titleDefaultUri)

            parcel.writeString(subtitleUri)
            parcel.writeString(subtitleDefaultUri)
            parcel.writeString(ctaTextUri)
            parcel.writeString(ctaTextDefaultUri)

            parcel.writeInt(textColor)
            parcel.writeInt(titleTextSize)
            parcel.writeInt(subtitleTextSize)
        }

        class SingleWideCardCreator : Parcelable.Creator<HomePageTemplateSingleWideCard> {
            override fun createFromParcel(parcel: Parcel): HomePageTemplateSingleWideCard {

                // The named arguments are evaluated in the listed order, which matches
                // writeToParcel.
                return HomePageTemplateSingleWideCard(

                    deeplink = parcel.readString()!!,
                    isPro = parcel.readInt() != 0,
                    backgroundColor = parcel.readInt(),
                    mediaUri = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    subtitleUri = parcel.readString()!!,
                    subtitleDefaultUri = parcel.readString()!!,
                    ctaTextUri = parcel.readString()!!,
                    ctaTextDefaultUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    titleTextSize = parcel.readInt(),
                    subtitleTextSize = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateSingleWideCard?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Card with a list of foreground media strings alongside single strings, ints and two
     * booleans. enableBadge is the last value written.
     */
    class HomePageTemplateSingleCardWithTransitiveImages(
        deeplink: String,
        isPro: Boolean,
        backgroundColor: Int,
        foregroundMediaUris: List<String>,
        backgroundMediaUri: String,
        placeholderMediaUri: String,
        titleUri: String,
        subtitleUri: String,
        textColor: Int,
        titleTextSize: Int,
        subtitleTextSize: Int,
        enableBadge: Boolean,
    ) : HomePageTemplateGroup() {
        val deeplink: String = deeplink
        val isPro: Boolean = isPro
        val backgroundColor: Int = backgroundColor
        val foregroundMediaUris: List<String> = foregroundMediaUris
        val backgroundMediaUri: String = backgroundMediaUri
        val placeholderMediaUri: String = placeholderMediaUri
        val titleUri: String = titleUri
        val subtitleUri: String = subtitleUri
        val textColor: Int = textColor
        val titleTextSize: Int = titleTextSize
        val subtitleTextSize: Int = subtitleTextSize
        val enableBadge: Boolean = enableBadge

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateSingleCardWithTransitiveImages> =
                SingleCardWithTransitiveImagesCreator()
        }

        /**
         * foregroundMediaUris adds its list hash, which depends on element order. enableBadge adds
         * 1231 or 1237 last, with no final multiply.
         */
        override fun hashCode(): Int {
            var result = deeplink.hashCode() * 31
            result = (result + isPro.hashCode()) * 31
            result = (result + Integer.hashCode(backgroundColor)) * 31
            result = (result + foregroundMediaUris.hashCode()) * 31
            result = (result + backgroundMediaUri.hashCode()) * 31
            result = (result + placeholderMediaUri.hashCode()) * 31
            result = (result + titleUri.hashCode()) * 31
            result = (result + subtitleUri.hashCode()) * 31
            result = (result + Integer.hashCode(textColor)) * 31
            result = (result + Integer.hashCode(titleTextSize)) * 31
            result = (result + Integer.hashCode(subtitleTextSize)) * 31
            return java.lang.Boolean.hashCode(enableBadge) + result
        }

        override fun toString(): String {
            return "HomePageTemplateSingleCardWithTransitiveImages(deeplink=$deeplink, isPro=$isPro, backgroundColor=$backgroundColor, foregroundMediaUris=$foregroundMediaUris, backgroundMediaUri=$backgroundMediaUri, placeholderMediaUri=$placeholderMediaUri, titleUri=$titleUri, subtitleUri=$subtitleUri, textColor=$textColor, titleTextSize=$titleTextSize, subtitleTextSize=$subtitleTextSize, enableBadge=$enableBadge)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is HomePageTemplateSingleCardWithTransitiveImages) {
                return false
            }
            if (deeplink != other.deeplink) {
                return false
            }
            if (isPro != other.isPro) {
                return false
            }
            if (backgroundColor != other.backgroundColor) {
                return false
            }
            // List equality requires the same size and equal strings at each position.
            if (foregroundMediaUris != other.foregroundMediaUris) {
                return false
            }
            if (backgroundMediaUri != other.backgroundMediaUri) {
                return false
            }
            if (placeholderMediaUri != other.placeholderMediaUri) {
                return false
            }
            if (titleUri != other.titleUri) {
                return false
            }
            if (subtitleUri != other.subtitleUri) {
                return false
            }
            if (textColor != other.textColor) {
                return false
            }
            if (titleTextSize != other.titleTextSize) {
                return false
            }
            if (subtitleTextSize != other.subtitleTextSize) {
                return false
            }
            if (enableBadge != other.enableBadge) {
                return false
            }
            return true
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deeplink)
            parcel.writeInt(if (isPro) 1 else 0)
            parcel.writeInt(backgroundColor)
            // writeStringList writes the count and then each string. createStringArrayList reads
            // them back into an ArrayList in the same order.
            parcel.writeStringList(foregroundMediaUris)
            parcel.writeString(backgroundMediaUri)
            parcel.writeString(placeholderMediaUri)
            parcel.writeString(titleUri)
            parcel.writeString(subtitleUri)
            parcel.writeInt(textColor)
            parcel.writeInt(titleTextSize)
            parcel.writeInt(subtitleTextSize)
            // Written as 1 or 0 and read back as non-zero, following the same boolean convention
            // as isPro.
            parcel.writeInt(if (enableBadge) 1 else 0)
        }

        class SingleCardWithTransitiveImagesCreator : Parcelable.Creator<HomePageTemplateSingleCardWithTransitiveImages> {
            override fun createFromParcel(parcel: Parcel): HomePageTemplateSingleCardWithTransitiveImages {
                // The named arguments follow the write order. The string list is read right after
                // backgroundColor, where writeStringList placed it.
                return HomePageTemplateSingleCardWithTransitiveImages(
                    deeplink = parcel.readString()!!,
                    isPro = parcel.readInt() != 0,
                    backgroundColor = parcel.readInt(),
                    foregroundMediaUris = parcel.createStringArrayList()!!,
                    backgroundMediaUri = parcel.readString()!!,
                    placeholderMediaUri = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    subtitleUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    titleTextSize = parcel.readInt(),
                    subtitleTextSize = parcel.readInt(),
                    enableBadge = parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateSingleCardWithTransitiveImages?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Card with a background image, a before image and three after images, plus text strings and
     * ints. All seventeen fields take part in equals, hashCode and the parcel, in declaration
     * order.
     */
    class HomePageTemplateSingleCardWithMotionImages(
        deeplink: String,
        isPro: Boolean,
        backgroundColor: Int,
        backgroundMediaUri: String,
        beforeMediaUri: String,
        afterOneMediaUri: String,
        afterTwoMediaUri: String,
        afterThreeMediaUri: String,
        titleUri: String,
        titleDefaultUri: String,
        subtitleUri: String,
        subtitleDefaultUri: String,
        ctaTextUri: String,
        ctaTextDefaultUri: String,
        textColor: Int,
        titleTextSize: Int,
        subtitleTextSize: Int,
    ) : HomePageTemplateGroup() {
        val deeplink: String = deeplink
        val isPro: Boolean = isPro
        val backgroundColor: Int = backgroundColor
        val backgroundMediaUri: String = backgroundMediaUri
        val beforeMediaUri: String = beforeMediaUri
        val afterOneMediaUri: String = afterOneMediaUri
        val afterTwoMediaUri: String = afterTwoMediaUri
        val afterThreeMediaUri: String = afterThreeMediaUri
        val titleUri: String = titleUri
        val titleDefaultUri: String = titleDefaultUri
        val subtitleUri: String = subtitleUri
        val subtitleDefaultUri: String = subtitleDefaultUri
        val ctaTextUri: String = ctaTextUri
        val ctaTextDefaultUri: String = ctaTextDefaultUri
        val textColor: Int = textColor
        val titleTextSize: Int = titleTextSize
        val subtitleTextSize: Int = subtitleTextSize

        /**
         * Same fold as the other cards: each field is added and the sum multiplied by 31, with
         * subtitleTextSize added last. isPro contributes 1231 or 1237.
         */
        override fun hashCode(): Int {
            var result = deeplink.hashCode() * 31
            result = (result + isPro.hashCode()) * 31
            result = (result + Integer.hashCode(backgroundColor)) * 31
            result = (result + backgroundMediaUri.hashCode()) * 31
            result = (result + beforeMediaUri.hashCode()) * 31
            result = (result + afterOneMediaUri.hashCode()) * 31
            result = (result + afterTwoMediaUri.hashCode()) * 31
            result = (result + afterThreeMediaUri.hashCode()) * 31
            result = (result + titleUri.hashCode()) * 31
            result = (result + titleDefaultUri.hashCode()) * 31
            result = (result + subtitleUri.hashCode()) * 31
            result = (result + subtitleDefaultUri.hashCode()) * 31
            result = (result + ctaTextUri.hashCode()) * 31
            result = (result + ctaTextDefaultUri.hashCode()) * 31
            result = (result + Integer.hashCode(textColor)) * 31
            result = (result + Integer.hashCode(titleTextSize)) * 31
            return Integer.hashCode(subtitleTextSize) + result
        }

        override fun toString(): String {
            return "HomePageTemplateSingleCardWithMotionImages(deeplink=$deeplink, isPro=$isPro, backgroundColor=$backgroundColor, backgroundMediaUri=$backgroundMediaUri, beforeMediaUri=$beforeMediaUri, afterOneMediaUri=$afterOneMediaUri, afterTwoMediaUri=$afterTwoMediaUri, afterThreeMediaUri=$afterThreeMediaUri, titleUri=$titleUri, titleDefaultUri=$titleDefaultUri, subtitleUri=$subtitleUri, subtitleDefaultUri=$subtitleDefaultUri, ctaTextUri=$ctaTextUri, ctaTextDefaultUri=$ctaTextDefaultUri, textColor=$textColor, titleTextSize=$titleTextSize, subtitleTextSize=$subtitleTextSize)"
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is HomePageTemplateSingleCardWithMotionImages) {
                return false
            }
            if (deeplink != other.deeplink) {
                return false
            }
            if (isPro != other.isPro) {
                return false
            }
            if (backgroundColor != other.backgroundColor) {
                return false
            }
            if (backgroundMediaUri != other.backgroundMediaUri) {
                return false
            }
            if (beforeMediaUri != other.beforeMediaUri) {
                return false
            }
            if (afterOneMediaUri != other.afterOneMediaUri) {
                return false
            }
            if (afterTwoMediaUri != other.afterTwoMediaUri) {
                return false
            }
            if (afterThreeMediaUri != other.afterThreeMediaUri) {
                return false
            }
            if (titleUri != other.titleUri) {
                return false
            }
            if (titleDefaultUri != other.titleDefaultUri) {
                return false
            }
            if (subtitleUri != other.subtitleUri) {
                return false
            }
            if (subtitleDefaultUri != other.subtitleDefaultUri) {
                return false
            }
            if (ctaTextUri != other.ctaTextUri) {
                return false
            }
            if (ctaTextDefaultUri != other.ctaTextDefaultUri) {
                return false
            }
            if (textColor != other.textColor) {
                return false
            }
            if (titleTextSize != other.titleTextSize) {
                return false
            }
            if (subtitleTextSize != other.subtitleTextSize) {
                return false
            }
            return true
        }

        /**
         * Writes deeplink, the pro flag, the colour, twelve strings, then three ints.
         * SingleCardWithMotionImagesCreator must keep this order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(deeplink)
            parcel.writeInt(if (isPro) 1 else 0)
            parcel.writeInt(backgroundColor)
            parcel.writeString(backgroundMediaUri)
            parcel.writeString(beforeMediaUri)
            parcel.writeString(afterOneMediaUri)
            parcel.writeString(afterTwoMediaUri)
            parcel.writeString(afterThreeMediaUri)
            parcel.writeString(titleUri)
            parcel.writeString(titleDefaultUri)
            parcel.writeString(subtitleUri)
            parcel.writeString(subtitleDefaultUri)
            parcel.writeString(ctaTextUri)
            parcel.writeString(ctaTextDefaultUri)
            parcel.writeInt(textColor)
            parcel.writeInt(titleTextSize)
            parcel.writeInt(subtitleTextSize)
        }

        /**
         * Declared after the methods. Its position in the class body does not affect the static
         * CREATOR field that Android looks up.
         */
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HomePageTemplateSingleCardWithMotionImages> =
                SingleCardWithMotionImagesCreator()
        }

        class SingleCardWithMotionImagesCreator : Parcelable.Creator<HomePageTemplateSingleCardWithMotionImages> {
            override fun createFromParcel(parcel: Parcel): HomePageTemplateSingleCardWithMotionImages {
                // The named arguments are evaluated in the listed order and mirror writeToParcel.
                // The five media strings are easy to swap, since none is checked.
                return HomePageTemplateSingleCardWithMotionImages(
                    deeplink = parcel.readString()!!,
                    isPro = parcel.readInt() != 0,
                    backgroundColor = parcel.readInt(),
                    backgroundMediaUri = parcel.readString()!!,
                    beforeMediaUri = parcel.readString()!!,
                    afterOneMediaUri = parcel.readString()!!,
                    afterTwoMediaUri = parcel.readString()!!,
                    afterThreeMediaUri = parcel.readString()!!,
                    titleUri = parcel.readString()!!,
                    titleDefaultUri = parcel.readString()!!,
                    subtitleUri = parcel.readString()!!,
                    subtitleDefaultUri = parcel.readString()!!,
                    ctaTextUri = parcel.readString()!!,
                    ctaTextDefaultUri = parcel.readString()!!,
                    textColor = parcel.readInt(),
                    titleTextSize = parcel.readInt(),
                    subtitleTextSize = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<HomePageTemplateSingleCardWithMotionImages?> {
                return arrayOfNulls(size)
            }

        }
    }

}
