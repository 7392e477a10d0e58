// Stand-in for Firebase's FirebaseApp (a cloud service out of reach here): only what the app calls.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    /** The app's context, kept for FirebaseMessaging. */
    public static Context context;

    public static FirebaseApp initializeApp(Context context) {
        FirebaseApp.context = context.getApplicationContext();
        return new FirebaseApp();
    }
}
