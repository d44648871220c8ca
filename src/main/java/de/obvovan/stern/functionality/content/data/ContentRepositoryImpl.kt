/*
 * Implements ContentRepository by forwarding every call straight to ContentRemoteDataSource, with
 * no caching, mapping or error handling of its own. Arguments pass through unchanged, so refresh
 * flags, the paid barrier variant and subscription state reach the data source exactly as the
 * caller gave them. Each returned Flow or ResourceResponse is whatever the data source returns.
 * Any change to loading, retrying or caching therefore belongs in the data source implementation.
 */
package de.obvovan.stern.functionality.content.data

import de.obvovan.stern.functionality.content.AdsConfiguration
import de.obvovan.stern.functionality.content.PaidBarrierVariant
import de.obvovan.stern.functionality.content.abstractions.ContentRepository
import de.obvovan.stern.functionality.content.data.api.ContentRemoteDataSource
import de.obvovan.stern.functionality.teaser.domain.Content
import de.obvovan.stern.functionality.teaser.domain.ContentData
import de.obvovan.stern.functionality.teaser.domain.SubscriptionToastResponse
import de.obvovan.stern.utils.loading.ResourceResponse
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ContentRepositoryImpl @Inject constructor(
    private val remoteDataSource: ContentRemoteDataSource
) : ContentRepository {

    override fun getDiscoverContent(refresh: Boolean): Flow<ResourceResponse<Content>> =
        remoteDataSource.getDiscoverContent(refresh)

    /**
     * Note the name change: home content comes from the data source's getHomeContentStore.
     */
    override fun getHomeContent(refresh: Boolean): Flow<ResourceResponse<Content>> =
        remoteDataSource.getHomeContentStore(refresh)

    override fun getMySternContent(refresh: Boolean): Flow<ResourceResponse<Content>> =
        remoteDataSource.getMySternContent(refresh)

    override fun getTabContent(refresh: Boolean): Flow<ResourceResponse<Content>> =
        remoteDataSource.getTabContent(refresh)

    override suspend fun getWidgetContent(refresh: Boolean): ResourceResponse<Content> =
        remoteDataSource.getWidgetContent(refresh)

    /**
     * No default is written here; a caller that omits variant gets the interface's
     * PaidBarrierVariant.Default, which is then forwarded explicitly.
     */
    override fun getPaidBarrierContent(
        refresh: Boolean,
        variant: PaidBarrierVariant
    ): Flow<ResourceResponse<ContentData.PaidBarrier>> =
        remoteDataSource.getPaidBarrier(refresh, variant)

    override fun getSubscriptionToast(refresh: Boolean): Flow<ResourceResponse<SubscriptionToastResponse>> =
        remoteDataSource.getSubscriptionToast(refresh)

    override fun getBookmarkContent(teasers: String): Flow<ResourceResponse<Content>> =
        remoteDataSource.getBookmarkContent(teasers)

    /**
     * id is passed as the data source's linkUrl parameter; the two names refer to the same value.
     */
    override fun getContentDetail(
        id: String,
        refresh: Boolean,
        hasSubscription: Boolean
    ): Flow<ResourceResponse<Content>> =
        remoteDataSource.getContentDetail(id, refresh, hasSubscription)

    override fun getSettingsContent(): Flow<ResourceResponse<Content>> =
        remoteDataSource.getSettingsContent()

    override suspend fun getAdsConfiguration(): AdsConfiguration =
        remoteDataSource.getAdsConfiguration()

    override suspend fun resolveNewsletterRedirect(url: String): ResourceResponse<String> =
        remoteDataSource.resolveNewsletterRedirect(url)
}
