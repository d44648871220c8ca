/*
 * Creates a ContentWidgetWorker for each create call, from an app context and androidx.work
 * WorkerParameters. It reaches the singleton component through the switching provider stored at
 * construction.
 */
package de.obvovan.stern;

import android.content.Context;

import androidx.work.WorkerParameters;

import de.obvovan.stern.functionality.content.usecases.GetWidgetContentUseCase;
import de.obvovan.stern.ui.appwidget.ContentWidgetWorker;
import de.obvovan.stern.ui.appwidget.ContentWidgetWorker_AssistedFactory;

class DaggerSternApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1 implements ContentWidgetWorker_AssistedFactory {
  public final DaggerSternApp_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider switchingProvider;

  public DaggerSternApp_HiltComponents_SingletonC$SingletonCImpl$SwitchingProvider$1(
      DaggerSternApp_HiltComponents_SingletonC.SingletonCImpl.SwitchingProvider switchingProvider) {
    this.switchingProvider = switchingProvider;
  }

  @Override
  public final ContentWidgetWorker create(Context appContext, WorkerParameters params) {
    // Each worker gets a new GetWidgetContentUseCase. Only the repository comes from
    // contentRepositoryImpl(), so whether workers share a repository depends on that method.
    return new ContentWidgetWorker(appContext, params,
        new GetWidgetContentUseCase(switchingProvider.singletonCImpl.contentRepositoryImpl()));
  }
}
