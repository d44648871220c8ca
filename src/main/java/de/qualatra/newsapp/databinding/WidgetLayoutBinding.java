/*
 * Binds the widget_layout layout, whose LinearLayout root holds a ListView with id
 * widget_listview. bind takes the root as both rootView and background, then looks up the list and
 * throws with its resource name if it is absent; inflate creates the view and delegates to bind.
 */
package de.qualatra.newsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.qualatra.newsapp.R;

public final class WidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final ListView widgetListview;

  private WidgetLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout background,
      @NonNull ListView widgetListview) {
    this.rootView = rootView;
    this.background = background;
    this.widgetListview = widgetListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // Cast before the lookup, so a root that is not a LinearLayout fails with ClassCastException
    // even when the list is present.
    LinearLayout background = (LinearLayout) rootView;

    int id;
    // With a single required child, breaking out of this block can only mean widget_listview was
    // not found, and id still holds that id for the message below.
    missingId: {
      id = R.id.widget_listview;
      ListView widgetListview = ViewBindings.findChildViewById(rootView, id);
      if (widgetListview == null) {
        break missingId;
      }

      return new WidgetLayoutBinding((LinearLayout) rootView, background, widgetListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
