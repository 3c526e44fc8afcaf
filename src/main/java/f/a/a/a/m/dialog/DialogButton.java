/*
 * An empty final class that declares no members of its own.
 */
package f.a.a.a.m.dialog;

public final class DialogButton {
}
