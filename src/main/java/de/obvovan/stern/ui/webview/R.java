package de.obvovan.stern.ui.webview;

public final class R {
    private R() {
    }
}
