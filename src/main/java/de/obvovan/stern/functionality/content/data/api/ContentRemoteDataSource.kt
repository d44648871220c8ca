/*
 * Defines the remote content source that ContentRepositoryImpl and OfflineDataRefresherImpl
 * delegate to. Screen loaders return Flows of ResourceResponse and take the refresh flag passed
 * straight through from the repository. One-shot lookups are suspend functions.
 */
package de.obvovan.stern.functionality.content.data.api

import de.obvovan.stern.functionality.content.AdsConfiguration
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToastResponse
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow

interface ContentRemoteDataSource {
    fun getDiscoverContent(refresh: Boolean): Flow<ResourceResponse<Content>>
    fun getHomeContentStore(refresh: Boolean): Flow<ResourceResponse<Content>>
    /**
     * In the shown code only OfflineDataRefresherImpl calls this; it discards the Any result and
     * catches any Exception thrown.
     */
    suspend fun refreshOfflineData(): Any
    fun getMySternContent(refresh: Boolean): Flow<ResourceResponse<Content>>
    fun getTabContent(refresh: Boolean): Flow<ResourceResponse<Content>>
    /**
     * Defaults variant to PaidBarrierVariant.Default, matching ContentRepository's default.
     */
    fun getPaidBarrier(
        refresh: Boolean,
        variant: PaidBarrierVariant = PaidBarrierVariant.Default
    ): Flow<ResourceResponse<ContentData.PaidBarrier>>
    fun getSubscriptionToast(refresh: Boolean): Flow<ResourceResponse<SubscriptionToastResponse>>
    fun getBookmarkContent(teasers: String): Flow<ResourceResponse<Content>>
    /**
     * Unlike the other loaders, this also takes the caller's subscription state.
     */
    fun getContentDetail(
        linkUrl: String,
        refresh: Boolean,
        hasSubscription: Boolean
    ): Flow<ResourceResponse<Content>>
    fun getSettingsContent(): Flow<ResourceResponse<Content>>
    suspend fun getAdsConfiguration(): AdsConfiguration
    suspend fun getWidgetContent(refresh: Boolean): ResourceResponse<Content>
    suspend fun resolveNewsletterRedirect(url: String): ResourceResponse<String>
}
