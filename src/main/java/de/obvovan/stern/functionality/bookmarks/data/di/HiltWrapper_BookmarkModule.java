/*
 * Includes BookmarkModule in the application-wide singleton component so that its bindings are
 * available there; the class has no members of its own.
 */
package de.obvovan.stern.functionality.bookmarks.data.di;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;

@dagger.Module(
        includes = BookmarkModule.class
)
@InstallIn({SingletonComponent.class})
@OriginatingElement(
        topLevelClass = BookmarkModule.class
)
public final class HiltWrapper_BookmarkModule {
}
