// Stand-in for Firebase (com.google.firebase), which no registry here serves: initializing only
// records that it happened; nothing is sent anywhere.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    public static FirebaseApp initializeApp(Context context) {
        if (instance == null) {
            instance = new FirebaseApp();
        }
        return instance;
    }
}
