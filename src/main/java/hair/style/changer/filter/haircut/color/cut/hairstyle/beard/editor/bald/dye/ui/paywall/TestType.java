/*
 * Maps a numeric test value to a named variant and falls back to DEFAULT.
 */
package hair.style.changer.filter.haircut.color.cut.hairstyle.beard.editor.bald.dye.ui.paywall;

import java.util.Iterator;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum TestType {
    TEST1(1.0d),
    DEFAULT(0.0d);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    public static final Companion Companion = new Companion();
    private final double testValue;

    TestType(double testValue) {
        this.testValue = testValue;
    }

    public final double getTestValue() {
        return this.testValue;
    }

    @NotNull
    public static TestType fromTestValue(double testValue) {
        return Companion.fromTestValue(testValue);
    }

    @NotNull
    public static EnumEntries<TestType> getEntries() {
        return $ENTRIES;
    }

    public static final class Companion {
        // Falls back to DEFAULT when no entry has the given value
        @NotNull
        public static TestType fromTestValue(double testValue) {
            Object next;
            // Scans entries in declaration order and stops at the first match.
            Iterator<TestType> it = TestType.getEntries().iterator();
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                // Uses exact double equality: 1.0 gives TEST1 and 0.0 gives DEFAULT by a match,
                // while 0.5 or NaN match nothing and also end at DEFAULT.
                if (((TestType) next).getTestValue() == testValue) {
                    break;
                }
            }
            TestType testType = (TestType) next;
            return testType == null ? TestType.DEFAULT : testType;
        }
    }
}
