/*
 * Declares an empty final class with no fields or methods.
 */
package f.a.a.a.m.pin;

public final class PinState {
}
