package de.obvovan.stern.ui.mediaplayer;

public final class R {

  private R() {
  }

  public static final class id {
    public static int video_player_fragment_container_view = 2131362642;
  }

  public static final class layout {
    public static int video_player_fragment = 2131559746;
  }
}
