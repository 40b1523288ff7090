// Stand-in for Firebase Storage's FileDownloadTask: copies a file of the sample server data into a
// local file on the main looper, after the listeners chained on getFile(...) are added. Progress
// is reported per chunk, then success; a failed copy (a missing file, say) reports the exception.
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class FileDownloadTask {

    private final List<OnSuccessListener<? super TaskSnapshot>> successListeners = new ArrayList<>();
    private final List<OnFailureListener> failureListeners = new ArrayList<>();
    private final List<OnProgressListener<? super TaskSnapshot>> progressListeners = new ArrayList<>();

    FileDownloadTask(final File source, final File destination) {
        // The copy runs on the main thread, unlike Firebase, which downloads in the background.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TaskSnapshot snapshot;
                try {
                    snapshot = copy(source, destination);
                } catch (IOException e) {
                    for (OnFailureListener l : failureListeners) l.onFailure(e);
                    return;
                }
                for (OnSuccessListener<? super TaskSnapshot> l : successListeners) l.onSuccess(snapshot);
            }
        });
    }

    private TaskSnapshot copy(File source, File destination) throws IOException {
        long total = source.length();
        long done = 0;
        TaskSnapshot snapshot = new TaskSnapshot(0, total);
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(destination)) {
            byte[] buffer = new byte[64 * 1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                snapshot = new TaskSnapshot(done, total);
                for (OnProgressListener<? super TaskSnapshot> l : progressListeners) l.onProgress(snapshot);
            }
        }
        return snapshot;
    }

    /**
     * A listener added after the posted copy has run is never called, whereas a Firebase task
     * calls it with the finished result.
     */
    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        successListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        failureListeners.add(listener);
        return this;
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        progressListeners.add(listener);
        return this;
    }

    /** How far a download has got. */
    public static class TaskSnapshot {

        private final long bytesTransferred;
        private final long totalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            this.bytesTransferred = bytesTransferred;
            this.totalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return bytesTransferred;
        }

        public long getTotalByteCount() {
            return totalByteCount;
        }
    }
}
