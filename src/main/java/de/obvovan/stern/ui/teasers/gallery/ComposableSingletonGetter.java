/*
 * Groups many parameterless functions behind one class: the kind given to the constructor picks
 * which body invoke runs. Kinds 0 to 3, 28 and any unknown kind only touch a static member, which
 * makes the JVM load and initialise that class, and then return Unit or the integer 1. Kinds 4 to
 * 27 return the result of a static method on a Braze class or on UriAction, so the returned type
 * depends on the kind.
 */
package de.obvovan.stern.ui.teasers.gallery;

import com.braze.ui.actions.UriAction;

import de.obvovan.stern.ui.common.components.buttons.ComposableSingletons$AppBorderButtonKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Merged parameterless lambdas; {@link #classId} selects the body. */
public final class ComposableSingletonGetter implements Function0 {
    /**
     * Fixed per instance. Negative values and values above 28 fall to the default branch, which
     * behaves like 28.
     */
    public final int classId;

    public ComposableSingletonGetter(int kind) {
        this.classId = kind;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0: {
                // Reading the instance makes sure the singleton holder is initialized
                ComposableSingletons$GalleryComponentsKt singletons = ComposableSingletons$GalleryComponentsKt.INSTANCE;
                return Unit.INSTANCE;
            }
            case 1: {
                // Kinds 1 and 2 return the boxed Integer 1 rather than Unit, so callers of these
                // kinds receive a number.
                ComposableSingletons$IndexImageGalleryKt singletons = ComposableSingletons$IndexImageGalleryKt.INSTANCE;
                return 1;
            }
            case 2: {
                ComposableSingletons$LeadImageGalleryKt singletons = ComposableSingletons$LeadImageGalleryKt.INSTANCE;
                return 1;
            }
            case 3: {
                // Reading the static field initialises EmbedImageGalleryKt; the value itself is
                // not used.
                float galleryDimension = EmbedImageGalleryKt.galleryDimension;
                return Unit.INSTANCE;
            }
            case 4:
                // From here through kind 27 the result is whatever the called static method
                // returns, passed through unchanged.
                return com.braze.triggers.config.b.b();
            case 5:
                return com.braze.triggers.config.c_2.b();
            case 6:
                return com.braze.triggers.managers.a_2.b();
            case 7:
                return com.braze.triggers.managers.a_2.a();
            case 8:
                return com.braze.triggers.managers.b.a();
            case 9:
                return com.braze.triggers.managers.c_2.a();
            case 10:
                return com.braze.triggers.managers.f.n();
            case 11:
                return com.braze.triggers.managers.f.e();
            case 12:
                return com.braze.triggers.managers.f.f();
            case 13:
                return com.braze.triggers.managers.f.h();
            case 14:
                return com.braze.triggers.managers.f.c();
            case 15:
                return com.braze.triggers.managers.f.i();
            case 16:
                return com.braze.triggers.managers.f.m();
            case 17:
                return com.braze.triggers.managers.f.j();
            case 18:
                return com.braze.triggers.managers.f.k();
            case 19:
                return com.braze.triggers.managers.f.d();
            case 20:
                return com.braze.triggers.managers.h.b();
            case 21:
                return com.braze.triggers.utils.c_2.a();
            case 22:
                return com.braze.triggers.utils.c_2.c();
            case 23:
                return com.braze.triggers.utils.c_2.b();
            case 24:
                // Kinds 24 to 27 call static methods on UriAction and return their results as they
                // are.
                return UriAction.h();
            case 25:
                return UriAction.l();
            case 26:
                return UriAction.m();
            case 27:
                return UriAction.b();
            case 28: {
                ComposableSingletons$AppBorderButtonKt singletons = ComposableSingletons$AppBorderButtonKt.INSTANCE;
                return Unit.INSTANCE;
            }
            default: {
                ComposableSingletons$AppBorderButtonKt singletons = ComposableSingletons$AppBorderButtonKt.INSTANCE;
                return Unit.INSTANCE;
            }
        }
    }
}
