package de.obvovan.stern.ui.force_update;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_force_update = 2131231078;
    }
}
