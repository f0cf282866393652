/*
 * Single-method callback that is handed a DownloadResult marked non-null.
 */
package app.listener;

import androidx.annotation.NonNull;

import download.FileBoxResult;

public interface ResultCallback
{
    void onResult(@NonNull FileBoxResult downloadResult);
}
