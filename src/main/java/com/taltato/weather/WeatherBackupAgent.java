/*
 * Backup agent whose key-value callbacks only log, while full backup, file restore, restore
 * completion and quota overflow log and then hand off to the platform defaults. When a file is
 * restored, the file already at the target path is deleted first, so the platform writes it
 * afresh.
 */
package com.taltato.weather;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.app.backup.FullBackupDataOutput;
import android.os.ParcelFileDescriptor;

import app.util.Logger2;

import java.io.File;
import java.io.IOException;

public final class WeatherBackupAgent extends BackupAgent {
    private static final String TAG = "WeatherBackupAgent";

    @Override
    public void onBackup(ParcelFileDescriptor parcelFileDescriptor, BackupDataOutput backupDataOutput, ParcelFileDescriptor parcelFileDescriptor2) {
        // Nothing is written to the output, so a key-value backup carries no data from this agent.
        Logger2.debugWithTag(TAG, "start onBackup");
    }

    @Override
    public void onRestore(BackupDataInput backupDataInput, int i, ParcelFileDescriptor parcelFileDescriptor) {
        // The input is never read, so key-value restore data is ignored.
        Logger2.debugWithTag(TAG, "start onRestore");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debugWithTag(TAG, "WeatherBackupAgent init~");
    }

    @Override
    public void onFullBackup(FullBackupDataOutput fullBackupDataOutput) throws IOException {
        Logger2.debugWithTag(TAG, "start onFullBackup");
        super.onFullBackup(fullBackupDataOutput);
    }

    @Override
    public void onRestoreFile(ParcelFileDescriptor parcelFileDescriptor, long j, File file, int i, long j2, long j3) throws IOException {
        boolean z = false;
        Logger2.debugWithTag(TAG, "start onRestoreFile");
        // A null target skips deletion, and delete() returns false when the file is absent or
        // cannot be removed; in both cases only the log line is skipped and the restore continues.
        if (file != null && file.delete()) {
            z = true;
        }
        if (z) {
            String str = TAG;
            Logger2.debugWithTag(str, "Removed obsolete file: " + file);
        }
        // This delegation runs whether or not the deletion succeeded.
        super.onRestoreFile(parcelFileDescriptor, j, file, i, j2, j3);
    }

    @Override
    public void onRestoreFinished() {
        Logger2.debugWithTag(TAG, "onRestoreFinished");
        super.onRestoreFinished();
    }

    @Override
    public void onQuotaExceeded(long j, long j2) {
        Logger2.debugWithTag(TAG, "onQuotaExceeded backupDataBytes " + j + ", quotaBytes " + j2);
        super.onQuotaExceeded(j, j2);
    }


}
