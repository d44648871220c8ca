package de.obvovan.stern.ui.home;

public final class R {
    private R() {}
}
