/*
 * Declares the content operations the rest of the app reads from: feed screens, details, paid
 * barrier, bookmarks, settings and ads. Most return a Flow of ResourceResponse so callers collect
 * results over time. Widget content, ads configuration and newsletter redirects are one-shot
 * suspend calls instead.
 */
package de.obvovan.stern.functionality.content.abstractions

import de.obvovan.stern.functionality.content.AdsConfiguration
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToastResponse
import de.obvovan.stern.utils.loading.ResourceResponse
import kotlinx.coroutines.flow.Flow

interface ContentRepository {
    fun getDiscoverContent(refresh: Boolean): Flow<ResourceResponse<Content>>
    fun getHomeContent(refresh: Boolean): Flow<ResourceResponse<Content>>
    fun getMySternContent(refresh: Boolean): Flow<ResourceResponse<Content>>
    fun getTabContent(refresh: Boolean): Flow<ResourceResponse<Content>>
    suspend fun getWidgetContent(refresh: Boolean): ResourceResponse<Content>
    /**
     * When variant is omitted, PaidBarrierVariant.Default is used, and overriding implementations
     * inherit this default.
     */
    fun getPaidBarrierContent(
        refresh: Boolean,
        variant: PaidBarrierVariant = PaidBarrierVariant.Default
    ): Flow<ResourceResponse<ContentData.PaidBarrier>>
    fun getSubscriptionToast(refresh: Boolean): Flow<ResourceResponse<SubscriptionToastResponse>>
    fun getBookmarkContent(teasers: String): Flow<ResourceResponse<Content>>
    /**
     * ContentRepositoryImpl forwards id as the data source's linkUrl.
     */
    fun getContentDetail(
        id: String,
        refresh: Boolean,
        hasSubscription: Boolean
    ): Flow<ResourceResponse<Content>>
    fun getSettingsContent(): Flow<ResourceResponse<Content>>
    suspend fun getAdsConfiguration(): AdsConfiguration
    suspend fun resolveNewsletterRedirect(url: String): ResourceResponse<String>
}
