package app.event.navigation;

/**
 * EventBus event asking the home screen to go to another tab; HomeFragment subscribes to it.
 */
public final class GoToTabEvent {
}
