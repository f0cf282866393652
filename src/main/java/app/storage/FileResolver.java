/*
 * Declares a one-method contract that maps a non-null path string to a non-null File.
 */
package app.storage;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FileResolver {
    @NotNull
    File resolveFile(@NotNull String path);
}
