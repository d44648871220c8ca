/*
 * Wraps the onboarding_dialog layout, whose only view is an ImageView root. inflate builds the
 * view and hands it to bind, which checks it for null and casts it, so a root of any other type
 * fails with ClassCastException.
 */
package de.qualatra.newsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.qualatra.newsapp.R;

public final class OnboardingDialogBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private OnboardingDialogBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingDialogBinding bind(@NonNull View rootView) {
    // Guards against null even though the parameter is annotated, because the cast below would
    // pass null through and store it as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new OnboardingDialogBinding((ImageView) rootView);
  }
}
