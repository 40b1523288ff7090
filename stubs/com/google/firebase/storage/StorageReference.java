// Stand-in for Firebase Storage's StorageReference: a path under the storage/ folder of the
// sample server data.
package com.google.firebase.storage;

import java.io.File;

public class StorageReference {

    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(path.isEmpty() ? pathString : path + "/" + pathString);
    }

    /** The last part of the path. */
    public String getName() {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Copies the stored file into destinationFile; see FileDownloadTask. */
    public FileDownloadTask getFile(File destinationFile) {
        File dir = new File(System.getProperty("firebase.stub.dir", "stubs/server"), "storage");
        return new FileDownloadTask(new File(dir, path), destinationFile);
    }
}
