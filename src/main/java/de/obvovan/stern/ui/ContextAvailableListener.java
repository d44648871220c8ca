/*
 * Connects the activity's context-available callback to inject, so member injection runs as soon
 * as a Context exists; the Context argument itself is not used.
 */
package de.obvovan.stern.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

class ContextAvailableListener implements OnContextAvailableListener {
  public final MainActivity activity;

  public ContextAvailableListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    activity.inject();
  }
}
