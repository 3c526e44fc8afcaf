/*
 * Declares an empty final class with no fields or methods.
 */
package f.a.a.a.m.activation;

public final class ActivationDetails {
}
