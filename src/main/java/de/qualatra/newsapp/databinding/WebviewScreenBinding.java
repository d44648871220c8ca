/*
 * Binds the webview_screen layout, a ConstraintLayout root containing a progress bar, a
 * swipe-to-refresh container, a toolbar and an IOLWebView. bind resolves the four children by id,
 * one after another, and builds the binding only when all four are found; otherwise it throws with
 * the resource name of the first one missing. inflate and the one-argument overload both route
 * through bind.
 */
package de.qualatra.newsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.qualatra.newsapp.R;
import de.infonline.lib.IOLWebView;

public final class WebviewScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final Toolbar toolbarWebView;

  @NonNull
  public final IOLWebView webView;

  private WebviewScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull Toolbar toolbarWebView, @NonNull IOLWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.swipeToRefresh = swipeToRefresh;
    this.toolbarWebView = toolbarWebView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so inflation can derive layout parameters from it; with attachToParent
    // true the view is added explicitly, which fails with NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.webview_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Lookup order is progressBar, swipeToRefresh, toolbarWebView, webView; with, say, the toolbar
    // and web view both absent, id holds toolbarWebView when the break happens, so only that one
    // is reported.
    missingId: {
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SwipeRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.toolbarWebView;
      Toolbar toolbarWebView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarWebView == null) {
        break missingId;
      }

      id = R.id.webView;
      IOLWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only here, after every child is found, so a missing child is reported
      // before any type mismatch of the root.
      return new WebviewScreenBinding((ConstraintLayout) rootView, progressBar, swipeToRefresh,
          toolbarWebView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
