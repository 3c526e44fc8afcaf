package app.events;

/**
 * Posted once the activation code has been sent again.
 */
public final class CodeSentEvent {
}
