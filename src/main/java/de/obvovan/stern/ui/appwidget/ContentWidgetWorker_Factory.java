/*
 * Builds ContentWidgetWorker objects by combining the two runtime arguments from WorkManager with
 * a GetWidgetContentUseCase taken from an injected provider. get fetches the use case from the
 * provider on every call and hands all three to newInstance, which calls the constructor.
 */
package de.obvovan.stern.ui.appwidget;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.DaggerGenerated;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.content.usecases.GetWidgetContentUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentWidgetWorker_Factory {
  public final Provider<GetWidgetContentUseCase> getWidgetContentUseCaseProvider;

  public ContentWidgetWorker_Factory(Provider<GetWidgetContentUseCase> getWidgetContentUseCaseProvider) {
    this.getWidgetContentUseCaseProvider = getWidgetContentUseCaseProvider;
  }

  public ContentWidgetWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, getWidgetContentUseCaseProvider.get());
  }

  public static ContentWidgetWorker_Factory create(Provider<GetWidgetContentUseCase> getWidgetContentUseCaseProvider) {
    return new ContentWidgetWorker_Factory(getWidgetContentUseCaseProvider);
  }

  /**
   * Argument order must match the ContentWidgetWorker constructor, and callers that already hold a
   * use case can call this directly without a provider.
   */
  public static ContentWidgetWorker newInstance(Context appContext,
      WorkerParameters workerParams, GetWidgetContentUseCase getWidgetContentUseCase) {
    return new ContentWidgetWorker(appContext, workerParams, getWidgetContentUseCase);
  }
}
