/*
 * Static helpers that wrap Android framework calls, most of them registering view properties with
 * the layout inspector's PropertyMapper. Each map method passes a fixed property name and the
 * caller's attribute id, and returns the property id that the mapper assigns. mapInt is used for
 * plain integers, mapObject for tint lists and modes, and mapIntEnum for an int shown through a
 * name mapping. The rest build a MediaSession or an UninitializedPropertyMapException, or turn off
 * status-bar contrast enforcement. The abstract class holds only static members.
 */
package app.view.mapping;

import android.content.Context;
import android.media.session.MediaSession;
import android.os.Bundle;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.function.IntFunction;

public abstract class ViewPropertyMappers {
    /**
     * The int argument goes to the mapper as the attribute id; the returned id must be kept for
     * reading the property back later.
     */
    public static int mapAutoSizeStepGranularity(PropertyMapper mapper, int resourceId) {
        return mapper.mapInt("autoSizeStepGranularity", resourceId);
    }

    public static int mapButtonTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("buttonTint", resourceId);
    }

    public static int mapButtonTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("buttonTintMode", resourceId);
    }

    public static int mapCheckMarkTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("checkMarkTint", resourceId);
    }

    public static int mapBackgroundTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("backgroundTint", resourceId);
    }

    public static int mapAutoSizeTextType(PropertyMapper mapper, int resourceId, IntFunction<String> mapping) {
        // The IntFunction turns each stored int into the name the inspector displays.
        return mapper.mapIntEnum("autoSizeTextType", resourceId, mapping);
    }

    public static MediaSession createMediaSession(Context context, String sessionTag, Bundle sessionExtras) {
        // The session is built from the given context, with the tag and the extras bundle passed
        // to the constructor.
        return new MediaSession(context, sessionTag, sessionExtras);
    }

    public static InspectionCompanion.UninitializedPropertyMapException createUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static void disableStatusBarContrastEnforcement(Window window) {
        // Passing false lets the system skip its own contrast protection behind the status bar.
        window.setStatusBarContrastEnforced(false);
    }

    public static int mapBackgroundTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("backgroundTintMode", resourceId);
    }

    public static int mapCheckMarkTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("checkMarkTintMode", resourceId);
    }

    public static int mapTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("tint", resourceId);
    }

    public static int mapTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("tintMode", resourceId);
    }

    public static int mapDrawableTint(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("drawableTint", resourceId);
    }

    public static int mapDrawableTintMode(PropertyMapper mapper, int resourceId) {
        return mapper.mapObject("drawableTintMode", resourceId);
    }

    public static int mapAutoSizeMaxTextSize(PropertyMapper mapper, int resourceId) {
        return mapper.mapInt("autoSizeMaxTextSize", resourceId);
    }

    public static int mapAutoSizeMinTextSize(PropertyMapper mapper, int resourceId) {
        return mapper.mapInt("autoSizeMinTextSize", resourceId);
    }

}
