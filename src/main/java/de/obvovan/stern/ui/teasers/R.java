package de.obvovan.stern.ui.teasers;

public final class R {
    private R() {
   }
}
