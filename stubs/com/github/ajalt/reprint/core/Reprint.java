/*
 * Stand-in for the Reprint fingerprint library (a fingerprint device, not served here): this
 * device has no fingerprint hardware and no enrolled finger.
 */
package com.github.ajalt.reprint.core;

public final class Reprint {
    private Reprint() {
    }

    public static boolean isHardwarePresent() {
        return false;
    }

    public static boolean hasFingerprintRegistered() {
        return false;
    }
}
