/*
 * Builds FirebaseAnalyticsProviderImpl objects for Dagger from two providers of in-app messaging
 * use cases, one that enables Firebase messaging and one that enables delivery to BigQuery. The
 * factory holds only these providers. get() asks each provider for a value and passes both to
 * newInstance(), which calls the constructor. No Application or Context is passed here, so the
 * built object receives only these two use cases.
 */
package de.obvovan.stern.functionality.tracking.firebase;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import de.obvovan.stern.functionality.inappmessaging.EnableDeliveryToBigQueryUseCase;
import de.obvovan.stern.functionality.inappmessaging.EnableFirebaseMessagingUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FirebaseAnalyticsProviderImpl_Factory implements Factory<FirebaseAnalyticsProviderImpl> {
  public final Provider<EnableFirebaseMessagingUseCase> enableFirebaseMessagingUseCaseProvider;

  public final Provider<EnableDeliveryToBigQueryUseCase> enableDeliveryToBigQueryUseCaseProvider;

  public FirebaseAnalyticsProviderImpl_Factory(
      Provider<EnableFirebaseMessagingUseCase> enableFirebaseMessagingUseCaseProvider,
      Provider<EnableDeliveryToBigQueryUseCase> enableDeliveryToBigQueryUseCaseProvider) {
    this.enableFirebaseMessagingUseCaseProvider = enableFirebaseMessagingUseCaseProvider;
    this.enableDeliveryToBigQueryUseCaseProvider = enableDeliveryToBigQueryUseCaseProvider;
  }

  @Override
  public FirebaseAnalyticsProviderImpl get() {
    // Arguments are evaluated left to right, so the messaging use case is resolved before the
    // BigQuery one; a provider that throws stops construction before the constructor runs.
    return newInstance(enableFirebaseMessagingUseCaseProvider.get(), enableDeliveryToBigQueryUseCaseProvider.get());
  }

  public static FirebaseAnalyticsProviderImpl_Factory create(
      Provider<EnableFirebaseMessagingUseCase> enableFirebaseMessagingUseCaseProvider,
      Provider<EnableDeliveryToBigQueryUseCase> enableDeliveryToBigQueryUseCaseProvider) {
    return new FirebaseAnalyticsProviderImpl_Factory(enableFirebaseMessagingUseCaseProvider, enableDeliveryToBigQueryUseCaseProvider);
  }

  public static FirebaseAnalyticsProviderImpl newInstance(
      EnableFirebaseMessagingUseCase enableFirebaseMessagingUseCase,
      EnableDeliveryToBigQueryUseCase enableDeliveryToBigQueryUseCase) {
    return new FirebaseAnalyticsProviderImpl(enableFirebaseMessagingUseCase, enableDeliveryToBigQueryUseCase);
  }
}
