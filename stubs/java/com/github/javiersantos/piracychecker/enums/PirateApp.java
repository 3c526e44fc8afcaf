// Stand-in for PiracyChecker's pirate-app description, because the library is not served here; the
// app only passes it on (always null).
package com.github.javiersantos.piracychecker.enums;

public final class PirateApp {
}
