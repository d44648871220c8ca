/*
 * Hilt module in the singleton component that binds BookmarkRepository to BookmarkRepositoryImpl,
 * so injecting the interface yields the implementation.
 */
package de.obvovan.stern.functionality.bookmarks.data.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import de.obvovan.stern.functionality.bookmarks.abstractions.BookmarkRepository
import de.obvovan.stern.functionality.bookmarks.data.BookmarkRepositoryImpl

@Module
@InstallIn(SingletonComponent::class)
interface BookmarkModule {
    @Binds
    fun provideBookmarkRepository(bookmarkRepositoryImpl: BookmarkRepositoryImpl): BookmarkRepository
}
