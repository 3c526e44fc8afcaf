package app.auth.model;

/**
 * The push service the device uses. The first-launch migration reads it by position: only
 * FIREBASE (ordinal 3) has a Firebase Installations id to store as FIREBASE_ID.
 */
public enum PushServiceType {
    UNDEFINED,
    NONE,
    OTHER,
    FIREBASE
}
