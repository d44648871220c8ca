/*
 * Adds the bindings of BookmarkNetworkModule to the application-wide singleton component by
 * including that module; the class itself has no members.
 */
package de.obvovan.stern.functionality.bookmarks.data.api.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
        includes = BookmarkNetworkModule.class
)
@InstallIn({SingletonComponent.class})
@OriginatingElement(
        topLevelClass = BookmarkNetworkModule.class
)
public final class HiltWrapper_BookmarkNetworkModule {
}
