/*
 * Supplies the JsonAdapter.Factory qualified as ContentPolymorphicMoshiQualifier by calling
 * ContentNetworkModule.Companion.providePolymorphicMoshi with no inputs and rejecting a null
 * result. With no dependencies the factory holds no state, so create() hands out one shared
 * instance.
 */
package de.obvovan.stern.functionality.content.data.api.di;

import com.squareup.moshi.JsonAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("dagger.Reusable")
@QualifierMetadata("de.obvovan.stern.functionality.stern.api.ContentPolymorphicMoshiQualifier")
@DaggerGenerated
public final class ContentNetworkModule_Companion_ProvidePolymorphicMoshiFactory implements Factory<JsonAdapter.Factory> {
  @Override
  public JsonAdapter.Factory get() {
    return providePolymorphicMoshi();
  }

  public static ContentNetworkModule_Companion_ProvidePolymorphicMoshiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static JsonAdapter.Factory providePolymorphicMoshi() {
    return Preconditions.checkNotNullFromProvides(ContentNetworkModule.Companion.providePolymorphicMoshi());
  }

  /**
   * Holder class whose INSTANCE is built when the holder is first accessed, such as on the first
   * create() call, and is reused after that.
   */
  public static final class InstanceHolder {
    public static final ContentNetworkModule_Companion_ProvidePolymorphicMoshiFactory INSTANCE = new ContentNetworkModule_Companion_ProvidePolymorphicMoshiFactory();
  }
}
