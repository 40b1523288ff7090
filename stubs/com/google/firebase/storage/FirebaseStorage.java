// Stand-in for Firebase Storage (com.google.firebase:firebase-storage): the bucket is the folder
// storage/ inside the folder the system property firebase.stub.dir names (default stubs/server).
package com.google.firebase.storage;

public class FirebaseStorage {

    private static FirebaseStorage instance;

    public static synchronized FirebaseStorage getInstance() {
        if (instance == null) instance = new FirebaseStorage();
        return instance;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
