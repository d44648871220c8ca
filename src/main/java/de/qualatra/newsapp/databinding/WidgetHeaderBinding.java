/*
 * Binds the widget_header layout, a RelativeLayout root with two ImageView children, widget_logo
 * and widget_refresh. bind finds both children by id and then exposes the root under two names,
 * rootView and widgetTitleRoot, which point at the same object. If a child is missing it throws
 * with that child's resource name; inflate builds the view and delegates to bind.
 */
package de.qualatra.newsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.qualatra.newsapp.R;

public final class WidgetHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView widgetLogo;

  @NonNull
  public final ImageView widgetRefresh;

  @NonNull
  public final RelativeLayout widgetTitleRoot;

  private WidgetHeaderBinding(@NonNull RelativeLayout rootView, @NonNull ImageView widgetLogo,
      @NonNull ImageView widgetRefresh, @NonNull RelativeLayout widgetTitleRoot) {
    this.rootView = rootView;
    this.widgetLogo = widgetLogo;
    this.widgetRefresh = widgetRefresh;
    this.widgetTitleRoot = widgetTitleRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // A failed lookup breaks out with id set to the view just looked up; the logo is checked
    // first, so it is the one reported when both are missing.
    missingId: {
      id = R.id.widget_logo;
      ImageView widgetLogo = ViewBindings.findChildViewById(rootView, id);
      if (widgetLogo == null) {
        break missingId;
      }

      id = R.id.widget_refresh;
      ImageView widgetRefresh = ViewBindings.findChildViewById(rootView, id);
      if (widgetRefresh == null) {
        break missingId;
      }

      // widgetTitleRoot needs no lookup because it is the root itself; the cast throws
      // ClassCastException if the root is not a RelativeLayout.
      RelativeLayout widgetTitleRoot = (RelativeLayout) rootView;

      return new WidgetHeaderBinding((RelativeLayout) rootView, widgetLogo, widgetRefresh,
          widgetTitleRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
