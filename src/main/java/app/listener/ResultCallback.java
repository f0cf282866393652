/*
 * Single-method callback that is handed a DownloadResult marked non-null.
 */
package app.listener;

import androidx.annotation.NonNull;

import app.download.DownloadResult;

public interface ResultCallback
{
    void onResult(@NonNull DownloadResult downloadResult);
}
