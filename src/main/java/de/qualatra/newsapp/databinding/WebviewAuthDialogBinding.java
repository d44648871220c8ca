/*
 * Binds the webview_auth_dialog layout: a ConstraintLayout root holding two TextInputLayout
 * children with the ids auth_dialog_password and auth_dialog_user. bind looks each child up by id
 * in a fixed order and either builds the binding or throws, so a constructed instance always has
 * both fields set. inflate creates the view tree and then delegates to bind.
 */
package de.qualatra.newsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import de.qualatra.newsapp.R;

public final class WebviewAuthDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputLayout authDialogPassword;

  @NonNull
  public final TextInputLayout authDialogUser;

  private WebviewAuthDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextInputLayout authDialogPassword, @NonNull TextInputLayout authDialogUser) {
    this.rootView = rootView;
    this.authDialogPassword = authDialogPassword;
    this.authDialogUser = authDialogUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewAuthDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewAuthDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_auth_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewAuthDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to that lookup,
    // skipping the return; the code after the block turns that id into its resource name for the
    // error message.
    missingId: {
      id = R.id.auth_dialog_password;
      TextInputLayout authDialogPassword = ViewBindings.findChildViewById(rootView, id);
      if (authDialogPassword == null) {
        break missingId;
      }

      // Checked only after the password field is found, so if both are missing the error names
      // auth_dialog_password.
      id = R.id.auth_dialog_user;
      TextInputLayout authDialogUser = ViewBindings.findChildViewById(rootView, id);
      if (authDialogUser == null) {
        break missingId;
      }

      return new WebviewAuthDialogBinding((ConstraintLayout) rootView, authDialogPassword,
          authDialogUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
