package de.obvovan.stern.ui.appwidget;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

/**
 * A factory for creating [ContentWidgetWorker] injectable instances.
 */
@AssistedFactory
public interface ContentWidgetWorker_AssistedFactory extends WorkerAssistedFactory<ContentWidgetWorker> {
}
