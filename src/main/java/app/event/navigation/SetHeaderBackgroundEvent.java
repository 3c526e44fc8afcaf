package app.event.navigation;

/**
 * EventBus event asking the home screen to change its header background; HomeFragment subscribes
 * to it.
 */
public final class SetHeaderBackgroundEvent {
}
