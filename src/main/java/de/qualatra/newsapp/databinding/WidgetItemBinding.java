/*
 * Binds the widget_item layout: a RelativeLayout root with three TextViews, footer, headline and
 * kicker, plus an ImageView named image. bind resolves the four children by id in that fixed order
 * and builds the binding only when all are present, otherwise it throws naming the first missing
 * one. The root is stored both as rootView and widgetItem, so the two fields refer to one view.
 */
package de.qualatra.newsapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.qualatra.newsapp.R;

public final class WidgetItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView footer;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView kicker;

  @NonNull
  public final RelativeLayout widgetItem;

  private WidgetItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView footer,
      @NonNull TextView headline, @NonNull ImageView image, @NonNull TextView kicker,
      @NonNull RelativeLayout widgetItem) {
    this.rootView = rootView;
    this.footer = footer;
    this.headline = headline;
    this.image = image;
    this.kicker = kicker;
    this.widgetItem = widgetItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only contributes layout parameters; the view is attached
    // afterwards when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.widget_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Checks run footer, headline, image, kicker; for example, with image and kicker both missing,
    // the break happens while id is image, and the exception names only that view.
    missingId: {
      id = R.id.footer;
      TextView footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.kicker;
      TextView kicker = ViewBindings.findChildViewById(rootView, id);
      if (kicker == null) {
        break missingId;
      }

      // No lookup for widgetItem: it is the root cast to RelativeLayout.
      RelativeLayout widgetItem = (RelativeLayout) rootView;

      return new WidgetItemBinding((RelativeLayout) rootView, footer, headline, image, kicker,
          widgetItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
