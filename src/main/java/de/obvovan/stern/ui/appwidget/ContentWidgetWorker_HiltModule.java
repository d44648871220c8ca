/*
 * Puts the worker's assisted factory into the singleton component's multibound map, where the Hilt
 * worker factory looks it up by worker class name.
 */
package de.obvovan.stern.ui.appwidget;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
@InstallIn(SingletonComponent.class)
@OriginatingElement(
    topLevelClass = ContentWidgetWorker.class
)
public interface ContentWidgetWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("de.obvovan.stern.ui.appwidget.ContentWidgetWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      ContentWidgetWorker_AssistedFactory factory);
}
