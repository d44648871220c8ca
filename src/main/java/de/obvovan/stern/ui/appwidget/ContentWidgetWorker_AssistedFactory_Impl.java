/*
 * Adapts the worker factory to the assisted-factory interface that the Hilt worker factory
 * expects. create passes the context and parameters supplied by WorkManager straight to
 * ContentWidgetWorker_Factory.get, which adds the use case. The static helpers wrap a single
 * instance in a provider.
 */
package de.obvovan.stern.ui.appwidget;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class ContentWidgetWorker_AssistedFactory_Impl implements ContentWidgetWorker_AssistedFactory {
  public final ContentWidgetWorker_Factory factory;

  public ContentWidgetWorker_AssistedFactory_Impl(ContentWidgetWorker_Factory factory) {
    this.factory = factory;
  }

  @Override
  public ContentWidgetWorker create(Context context, WorkerParameters parameters) {
    // Each call builds a new worker, and the context and parameters are not kept here.
    return factory.get(context, parameters);
  }

  public static Provider<ContentWidgetWorker_AssistedFactory> create(
      ContentWidgetWorker_Factory factory) {
    return InstanceFactory.create(new ContentWidgetWorker_AssistedFactory_Impl(factory));
  }

  public static dagger.internal.Provider<ContentWidgetWorker_AssistedFactory> createFactoryProvider(
      ContentWidgetWorker_Factory factory) {
    return InstanceFactory.create(new ContentWidgetWorker_AssistedFactory_Impl(factory));
  }
}
