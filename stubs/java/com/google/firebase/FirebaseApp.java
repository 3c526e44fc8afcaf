// Stand-in for Firebase's app handle (com.google.firebase.FirebaseApp), because Firebase's servers
// can't be had here: one local app, needing no options.
package com.google.firebase;

public final class FirebaseApp {
    private static final FirebaseApp INSTANCE = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return INSTANCE;
    }
}
