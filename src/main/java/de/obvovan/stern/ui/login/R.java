package de.obvovan.stern.ui.login;

public final class R {

  private R() {
  }
}
