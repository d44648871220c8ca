/*
 * Static helpers that configure an android.media.MediaParser in one call each, mostly by setting a
 * single named parameter through setParameter. Besides setting parameters, the helpers can seek
 * the parser to its start point or advance it over a SeekableInputReader. Most helpers switch a
 * flag on with Boolean.TRUE. Some pass a caller's value or list under a key, and some keys are set
 * by more than one helper. The class holds no state, so each call acts only on the parser it is
 * given.
 */
package com.adjust.sdk;

import android.media.MediaParser;

import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.util.ArrayList;

public abstract class MediaParserConfig {

    /**
     * Every enable or ignore helper below follows the same pattern: it writes Boolean.TRUE under a
     * single key and has no way to set that key back to false.
     */
    public static void enableChunkIndexExposure(MediaParser mediaParser) {
        mediaParser.setParameter(
                "android.media.mediaParser.exposeChunkIndexAsMediaFormat",
                Boolean.TRUE);
    }

    public static void enableInBandCaptionOverride(MediaParser mediaParser) {
        mediaParser.setParameter(
                "android.media.mediaParser.overrideInBandCaptionDeclarations",
                Boolean.TRUE);
    }

    public static void ignoreAacStream(MediaParser mediaParser) {
        mediaParser.setParameter(
                MediaParser.PARAMETER_TS_IGNORE_AAC_STREAM,
                Boolean.TRUE);
    }

    /**
     * SeekPoint.START is the parser's fixed start point, at time zero and byte position zero.
     */
    public static void seekToStart(MediaParser mediaParser) {
        mediaParser.seek(MediaParser.SeekPoint.START);
    }

    public static void enableSupplementalData(MediaParser mediaParser) {
        mediaParser.setParameter(
                "android.media.mediaparser.includeSupplementalData",
                Boolean.TRUE);
    }

    public static void enableDummySeekMap(MediaParser mediaParser) {
        mediaParser.setParameter(
                "android.media.mediaparser.exposeDummySeekMap",
                Boolean.TRUE);
    }

    public static void enableEagerTrackTypeExposure(MediaParser mediaParser) {
        mediaParser.setParameter(
                "android.media.mediaparser.eagerlyExposeTrackType",
                Boolean.TRUE);
    }

    public static void ignoreAvcStream(MediaParser mediaParser) {
        mediaParser.setParameter(
                MediaParser.PARAMETER_TS_IGNORE_AVC_STREAM,
                Boolean.TRUE);
    }

    public static void disableMatroskaCuesSeeking(MediaParser mediaParser) {
        mediaParser.setParameter(
                MediaParser.PARAMETER_MATROSKA_DISABLE_CUES_SEEKING,
                Boolean.TRUE);
    }

    public static void enableInBandCryptoInfo(MediaParser mediaParser) {
        mediaParser.setParameter(
                "android.media.mediaparser.inBandCryptoInfo",
                Boolean.TRUE);
    }

    /**
     * Writes the same key as enableInBandCaptionOverride, but with the caller's value, so that
     * passing Boolean.TRUE gives the same result.
     */
    public static void setInBandCaptionOverride(MediaParser mediaParser, Boolean value) {
        mediaParser.setParameter(
                "android.media.mediaParser.overrideInBandCaptionDeclarations",
                value);
    }

    /**
     * setCaptionFormats and setCaptionFormatList both write the exposeCaptionFormats key and
     * differ only in the list type they accept, so the later call replaces the earlier one.
     */
    public static void setCaptionFormats(MediaParser mediaParser, ImmutableList list) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", list);
    }

    public static void setCaptionFormatList(MediaParser mediaParser, ArrayList list) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", list);
    }

    /**
     * Reads the next data from inputReader, and any IOException raised by the parser reaches the
     * caller.
     */
    public static void advance(MediaParser mediaParser, MediaParser.SeekableInputReader inputReader) throws IOException {
        mediaParser.advance(inputReader);
    }
}
