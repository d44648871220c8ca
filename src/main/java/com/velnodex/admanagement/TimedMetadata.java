/*
 * Turns the raw strings of one timed metadata cue (media id, a "number:count" sequence, a type key
 * and an offset in seconds) plus a playhead into an immutable record, and compares such records to
 * decide ordering. createFromMetadata validates and converts each field, returning null on any bad
 * one. The private constructor then strips a leading character with code 3 from the media id,
 * stamps the wall-clock creation time and logs the record. isDuplicate and isInSequence check a
 * new record against a previous one using segment number and the START, MID, END order held in
 * TypeWithinSegment.
 */
package com.velnodex.admanagement;

import androidx.annotation.NonNull;

import com.velnodex.admanagement.util.ConversionUtils;
import com.velnodex.admanagement.util.YoLog;

import java.util.HashMap;
import java.util.Map;

public final class TimedMetadata implements Comparable<TimedMetadata>
{
    private final String mMediaId;
    private final long mOffset;
    private final int mSegmentCount;
    private final int mSegmentNumber;
    private final long mPlayhead;
    private final long mTimestamp;
    private final TypeWithinSegment mTypeWithinSegment;

    @Override
    public int compareTo(TimedMetadata o)
    {
        // Orders by playhead alone, widening the longs to double, which is exact up to 2^53. Two
        // records that differ in other fields but share a playhead compare as 0 while equals
        // returns false.
        return Double.compare(this.mPlayhead, o.mPlayhead);
    }

    private TimedMetadata(String mediaId, int segmentNumber, int segmentCount, TypeWithinSegment typeWithinSegment, long offset,
            long playhead)
    {
        // The factory passes the media id raw, so its code-3 prefix is removed here.
        this.mMediaId = decodeString(mediaId);
        this.mOffset = offset;
        this.mSegmentCount = segmentCount;
        this.mSegmentNumber = segmentNumber;
        this.mPlayhead = playhead;
        // Creation time only; equals, hashCode, isDuplicate and compareTo all ignore it.
        this.mTimestamp = System.currentTimeMillis();
        this.mTypeWithinSegment = typeWithinSegment;

        // Log instance
        YoLog.d(YoLog.DEBUG_STATE_MACHINE, Constant.getLogTag(), this.toString());
    }

    /**
     * Constructs a TimedMetadata object from metadata values.
     */
    public static TimedMetadata createFromMetadata(@NonNull String mediaId, @NonNull String sequence, @NonNull String type,
            @NonNull String offset, long playhead)
    {
        // Obtain corresponding TypeWithinSegment
        TypeWithinSegment typeWS = TypeWithinSegment.getForKey(decodeString(type));
        // Unknown keys give null; only "E", "M" and "S" map to a type, after the code-3 prefix is
        // stripped.
        if(typeWS == null)
        {
            YoLog.e(Constant.getLogTag(), "Failed to interpret ytyp");
            return null;
        }

        // Retrieve segment number and segment count from yseq
        String[] split = decodeString(sequence).split(":");
        // For example "2:5" gives segment 2 of 5, while "2" or "2:5:1" is rejected.
        if(split.length != 2)
        {
            YoLog.e(Constant.getLogTag(), "Failed to interpret yseq");
            return null;
        }
        int segmentNumber = getIntegerFromString(split[0]);
        int segmentCount = getIntegerFromString(split[1]);
        // A parse failure comes back as 0, so 0 marks failure and a literal "0" is rejected too;
        // negative numbers such as "-1:3" still pass.
        if(segmentNumber == 0 || segmentCount == 0)
        {
            YoLog.e(Constant.getLogTag(), "Failed to interpret yseq");
            return null;
        }

        // Convert offset string to millisecond value
        int offsetMS = 0;
        // An unconvertible offset leaves 0 instead of rejecting the cue; "1.25" becomes 1.25 *
        // 1000 = 1250 ms after rounding.
        Float offsetSec = ConversionUtils.toFloat(decodeString(offset));
        if(offsetSec != null)
            offsetMS = Math.round(offsetSec * 1000);

        // Verify playhead
        if(playhead < 0)
        {
            // Zero is accepted; because this check comes last, a bad playhead is only reported
            // once the other fields are valid.
            YoLog.w(Constant.getLogTag(), "Invalid playhead provided:" + playhead);
            return null;
        }

        // Can now construct metadata object
        return new TimedMetadata(mediaId, segmentNumber, segmentCount, typeWS, offsetMS, playhead);
    }

    private static String decodeString(String input)
    {
        if(input != null && input.length() > 0 && input.charAt(0) == 3)
            return input.substring(1);
        else
            return input;
    }

    private static int getIntegerFromString(String input)
    {
        try
        {
            // Any parse failure, including null, blank or out-of-int-range text, is mapped to 0 by
            // the catch below.
            return Integer.parseInt(input);
        }
        catch(Exception e)
        {
            return 0;
        }
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     * @param obj the reference object with which to compare.
     * @return {@code true} if this object is the same as the obj argument; {@code false} otherwise.
     */
    @Override public boolean equals(Object obj)
    {
        if(obj == null)
            return false;
        else if(this == obj)
            return true;
        else if(TimedMetadata.class != obj.getClass())
            return false;

        TimedMetadata mdObj = (TimedMetadata)obj;
        // Compares every field except the creation timestamp, treating two null media ids as
        // equal.
        if(this.mMediaId == null)
        {
            if(mdObj.mMediaId != null)
                return false;
        }
        else if(!mMediaId.equals(mdObj.mMediaId))
            return false;
        if(mOffset != mdObj.mOffset)
            return false;
        if(mSegmentCount != mdObj.mSegmentCount)
            return false;
        if(mSegmentNumber != mdObj.mSegmentNumber)
            return false;
        if(mPlayhead != mdObj.mPlayhead)
            return false;
        return mTypeWithinSegment == mdObj.mTypeWithinSegment;
    }

    /**
     * @return the mediaId
    */
    @NonNull public String getMediaId()
    {
        return mMediaId;
    }

    /**
     * @return the offset
     */
    public long getOffset()
    {
        return mOffset;
    }

    /**
     * @return the playhead
     */
    public long getPlayhead()
    {
        return mPlayhead;
    }

    /**
     * @return the segmentCount
     */
    public int getSegmentCount()
    {
        return mSegmentCount;
    }

    /**
     * @return the segmentNumber
     */
    public int getSegmentNumber()
    {
        return mSegmentNumber;
    }

    /**
     * @return the mTimestamp
     */
    public long getTimestamp()
    {
        return mTimestamp;
    }

    /**
     * @return the type
     */
    public String getType()
    {
        // Returns the one-letter key the type was parsed from: "S", "M" or "E".
        return mTypeWithinSegment.getKey();
    }

    public TypeWithinSegment getTypeWithinSegment()
    {
        return mTypeWithinSegment;
    }

    /**
     * Returns a hash code value for the object. This method is supported for the benefit of hash
     * tables such as those provided by {@link java.util.HashMap}.
     *
     * @return a hash code value for this object.
     * @see Object#equals(Object)
     * @see java.lang.System#identityHashCode
     */
    @Override public int hashCode()
    {
        // Mixes the same fields equals compares, so equal records hash alike; 961 is 31 * 31, and
        // each long folds its high and low halves with XOR.
        int result = 1262;
        result = (31 * result) + (mMediaId == null ? 0 : mMediaId.hashCode());
        result = (31 * result) + ((int)(mOffset ^ (mOffset >>> 32)));
        result = (961 * result) + mSegmentCount;
        result = (31 * result) + mSegmentNumber;
        result = (31 * result) + ((int)(mPlayhead ^ (mPlayhead >>> 32)));
        result = (31 * result) + (mTypeWithinSegment != null ? mTypeWithinSegment.hashCode() : 0);
        return result;
    }

    public boolean isDuplicate(TimedMetadata metadata)
    {
        boolean result;

        if(metadata == null)
            result = false;
        else
        {
            // Playhead is left out, so the same cue seen again at a later playhead counts as a
            // duplicate.
            result = mMediaId.equals(metadata.mMediaId) && mSegmentNumber == metadata.mSegmentNumber
                    && mSegmentCount == metadata.mSegmentCount && mTypeWithinSegment == metadata.mTypeWithinSegment
                    && mOffset == metadata.mOffset;
        }

        return result;
    }

    public boolean isFirstInSegment()
    {
        return mTypeWithinSegment == TypeWithinSegment.START;
    }

    public boolean isFirstInSequence()
    {
        return isFirstInSegment() && isFirstSegment();
    }

    public boolean isFirstSegment()
    {
        return mSegmentNumber == 1;
    }

    public boolean isInSequence(TimedMetadata metadata)
    {
        boolean result;
        int segmentDiff;

        // With no previous record anything is in sequence; on a media change only a START of
        // segment 1 is. Across segments any higher number counts, so segment 4 after 2 passes even
        // though 3 was skipped.
        if(metadata == null)
            result = true;
        else if(!mMediaId.equals(metadata.mMediaId))
            result = isFirstInSequence();
        else if((segmentDiff = mSegmentNumber - metadata.mSegmentNumber) == 0)
        {
            // Within one segment the type must come later, or both must be MID with a larger
            // offset. After 2:5 S, a 2:5 M is in sequence; after 2:5 M at 3000 ms, a 2:5 M at 1500
            // ms is not.
            result = mTypeWithinSegment.isInSequence(metadata.mTypeWithinSegment)
                    || (mTypeWithinSegment.isEqualMidType(metadata.mTypeWithinSegment) && mOffset > metadata.mOffset);
        }
        else
            result = segmentDiff > 0;

        return result;
    }

    public boolean isLastInSegment()
    {
        return mTypeWithinSegment == TypeWithinSegment.END;
    }

    public boolean isLastInSequence()
    {
        return isLastInSegment() && isLastSegment();
    }

    public boolean isLastSegment()
    {
        // For example 5:5 is the last segment.
        return mSegmentNumber == mSegmentCount;
    }

    @NonNull @Override public String toString()
    {
        final StringBuilder sbStr = new StringBuilder();
        sbStr.append("Metadata [ @").append(mPlayhead);
        sbStr.append(" / ").append(mMediaId);
        sbStr.append(" / ").append(mSegmentNumber).append(":").append(mSegmentCount);
        sbStr.append(" / ").append(mTypeWithinSegment);
        sbStr.append(":");
        sbStr.append(mOffset).append(" ]");

        return sbStr.toString();
    }

    public enum TypeWithinSegment
    {
        /**
         * End of segment type
         */
        END("E", 2),

        /**
         * Middle of segment type
         */
        MID("M", 1),

        /**
         * Start of segment type
         */
        START("S", 0);

        /**
         * Enum constants are created before this static field, so the map is filled in the static
         * block below rather than from the constructor, where it would still be null.
         */
        private static final Map<String, TypeWithinSegment> KEY_MAP = new HashMap<String, TypeWithinSegment>();
        private final String mKey;
        private final int mOrder;

        static
        {
            for(TypeWithinSegment type : TypeWithinSegment.values())
                KEY_MAP.put(type.mKey, type);
        }

        TypeWithinSegment(String key, int order)
        {
            this.mKey = key;
            this.mOrder = order;
        }

        public static TypeWithinSegment getForKey(String key)
        {
            return KEY_MAP.get(key);
        }

        public String getKey()
        {
            return mKey;
        }

        public boolean isEqualMidType(TypeWithinSegment ws)
        {
            if(ws == null)
                return false;

            // Only MID has order 1, so this holds only when both types are MID.
            return mOrder == 1 && ws.mOrder == 1;
        }

        public boolean isInSequence(TypeWithinSegment type)
        {
            if(type == null)
                return true;

            // Strictly greater, so two equal types are never in sequence, while END after START
            // is.
            return mOrder > type.mOrder;
        }
    }
}
