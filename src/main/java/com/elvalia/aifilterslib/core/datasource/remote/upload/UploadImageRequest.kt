/*
 * One file to put at a signed upload URL.
 */
package com.elvalia.aifilterslib.core.datasource.remote.upload

import java.io.File

data class UploadImageRequest(val uploadUrl: String, val file: File)
