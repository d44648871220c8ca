package de.elletec.companionapp.logging;

public final class R {
    private R() {
    }
}
