package de.obvovan.stern.ui.discover;

public final class R {
    private R() {}
}
