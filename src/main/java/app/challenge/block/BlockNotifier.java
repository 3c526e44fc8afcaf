package app.challenge.block;

/**
 * onResume of BlockChallengeFragment calls this and fills in NotificationBlockNotifier when none is set.
 */
public interface BlockNotifier {
    void showNotification();
}
