/*
 * Dagger factory that builds ImageLoadingViewModel, which has no dependencies. get() and
 * newInstance() create a new view model on every call, while create() hands out one shared
 * factory.
 */
package de.obvovan.stern.ui.developerOptions.imageLoading.state;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ImageLoadingViewModel_Factory implements Factory<ImageLoadingViewModel> {
  @Override
  public ImageLoadingViewModel get() {
    return newInstance();
  }

  public static ImageLoadingViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ImageLoadingViewModel newInstance() {
    return new ImageLoadingViewModel();
  }

  /**
   * The holder creates the single factory the first time create() touches it.
   */
  public static final class InstanceHolder {
    public static final ImageLoadingViewModel_Factory INSTANCE = new ImageLoadingViewModel_Factory();
  }
}
