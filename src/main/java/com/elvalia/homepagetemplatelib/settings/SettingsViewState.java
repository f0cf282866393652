/*
 * An immutable value holding the version code and pro status shown on the settings screen. It has
 * field-by-field equality, so two states with the same values compare equal.
 */
package com.elvalia.homepagetemplatelib.settings;

import org.jetbrains.annotations.NotNull;

public final class SettingsViewState {
    public final int versionCode;
    public final boolean isUserPro;

    public SettingsViewState(int versionCode, boolean isUserPro) {
        this.versionCode = versionCode;
        this.isUserPro = isUserPro;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsViewState)) {
            return false;
        }
        SettingsViewState o = (SettingsViewState) other;
        return this.versionCode == o.versionCode && this.isUserPro == o.isUserPro;
    }

    @Override
    public final int hashCode() {
        // For example, versionCode 5 with isUserPro true gives 5 * 31 + 1231 = 1386. That is
        // because Boolean.hashCode is 1231 for true and 1237 for false.
        return (Integer.hashCode(this.versionCode) * 31) + Boolean.hashCode(this.isUserPro);
    }

    @Override
    @NotNull
    public final String toString() {
        return "SettingsFragmentViewState(versionCode=" + this.versionCode + ", isUserPro=" + this.isUserPro + ")";
    }
}
