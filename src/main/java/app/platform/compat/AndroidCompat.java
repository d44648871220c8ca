package app.platform.compat;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.media.ApplicationMediaCapabilities;
import android.media.MediaFeature;
import android.media.MediaFormat;
import android.view.ScrollCaptureCallback;
import android.view.ScrollCaptureTarget;
import android.view.View;
import android.view.autofill.AutofillId;
import android.view.textclassifier.TextSelection;
import android.view.translation.TranslationRequestValue;
import android.view.translation.TranslationResponseValue;
import android.view.translation.ViewTranslationRequest;
import android.view.translation.ViewTranslationResponse;

public abstract class AndroidCompat {
    /**
     * The five add…Support methods change the builder in place and return nothing, so they can be
     * called in any order before build.
     */
    public static void addDolbyVisionSupport(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedHdrType(MediaFeature.HdrType.DOLBY_VISION);
    }

    public static void addHdr10PlusSupport(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedHdrType(MediaFeature.HdrType.HDR10_PLUS);
    }

    public static void addHdr10Support(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedHdrType(MediaFeature.HdrType.HDR10);
    }

    public static void addHevcSupport(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedVideoMimeType(MediaFormat.MIMETYPE_VIDEO_HEVC);
    }

    public static void addHlgSupport(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedHdrType(MediaFeature.HdrType.HLG);
    }

    public static RenderEffect createOffsetEffect() {
        // Both offsets are zero, so the effect leaves the content where it is.
        return RenderEffect.createOffsetEffect(0.0f, 0.0f);
    }

    public static void enableTextClassification(TextSelection.Request.Builder builder) {
        builder.setIncludeTextClassification(true);
    }

    public static TranslationResponseValue getTranslatedText(ViewTranslationResponse viewTranslationResponse) {
        // Reads the value stored under the text ID, the same key that setTranslationValue writes.
        return viewTranslationResponse.getValue(ViewTranslationRequest.ID_TEXT);
    }

    public static ApplicationMediaCapabilities.Builder newMediaCapabilitiesBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }

    public static ScrollCaptureTarget newScrollCaptureTarget(View view, Rect rect, Point point, ScrollCaptureCallback scrollCaptureCallback) {
        return new ScrollCaptureTarget(view, rect, point, scrollCaptureCallback);
    }

    public static ViewTranslationRequest.Builder newViewTranslationRequestBuilder(AutofillId autofillId, long virtualChildId) {
        // virtualChildId names a virtual child inside the view identified by autofillId.
        return new ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }

    public static void noOp() {
    }

    public static void setRenderEffect(RenderNode renderNode, RenderEffect renderEffect) {
        // Passing null as the effect removes any effect already set on the node.
        renderNode.setRenderEffect(renderEffect);
    }

    public static void setTranslationValue(ViewTranslationRequest.Builder builder, TranslationRequestValue translationRequestValue) {
        builder.setValue(ViewTranslationRequest.ID_TEXT, translationRequestValue);
    }
}
