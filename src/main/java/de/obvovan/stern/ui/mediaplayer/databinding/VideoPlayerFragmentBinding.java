/*
 * Binds the video_player_fragment layout, whose root is itself a FragmentContainerView, so both
 * fields refer to the same view. inflate builds the layout and hands its root to bind, which
 * checks for null and casts it. bind can also wrap a view that was inflated elsewhere.
 */
package de.obvovan.stern.ui.mediaplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import de.obvovan.stern.ui.mediaplayer.R;

public final class VideoPlayerFragmentBinding implements ViewBinding {
  @NonNull
  public final FragmentContainerView rootView;

  @NonNull
  public final FragmentContainerView videoPlayerFragmentContainerView;

  public VideoPlayerFragmentBinding(@NonNull FragmentContainerView rootView,
      @NonNull FragmentContainerView videoPlayerFragmentContainerView) {
    this.rootView = rootView;
    this.videoPlayerFragmentContainerView = videoPlayerFragmentContainerView;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attaching and adds the view manually below, so the returned root is the
    // layout's own view and not the parent.
    View root = inflater.inflate(R.layout.video_player_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a FragmentContainerView.
    FragmentContainerView videoPlayerFragmentContainerView = (FragmentContainerView) rootView;

    return new VideoPlayerFragmentBinding((FragmentContainerView) rootView, videoPlayerFragmentContainerView);
  }
}
