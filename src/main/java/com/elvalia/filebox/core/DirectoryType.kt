/*
 * Where a file box keeps its files: the app's external files folder or its cache folder.
 */
package com.elvalia.filebox.core

enum class DirectoryType {
    EXTERNAL,
    CACHE,
}
