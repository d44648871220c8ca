package de.selleza.analytics;

public final class R {
    private R() {
    }
}
