package com.velnodex.admanagement;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velnodex.admanagement.util.CustomStringBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * @brief A class representing the base class for the Linear, Non Linear or Companion creative elements.
 */
public abstract class Creative implements XmlValidation, CreativeEventHandler
{
    // ad parameters
    private final VASTProperty mAdParameters;
    // advert id
    private final String mAdvertId;
    // creative id
    private final String mId;
    // sequence number of this creative within its adbreak
    private final int mSequence;
    private List<VASTProperty> mUniversalAdIds;
    // The extensions associated with this creative.
    XmlNode mExtensions;
    private boolean mNonLinear;

    /**
     * Constructor
     *
     * @param data The creative data details.
     */
    @SuppressWarnings("ConstantConditions")
    public Creative(final AnalyticParser.CreativeData data)
    {
        // Null and empty advert and creative ids both become the empty string, so their getters
        // never return null.
        mAdvertId = TextUtils.isEmpty(data.mAdvertId) ? Constant.EMPTYSTRING : data.mAdvertId;
        mId = !TextUtils.isEmpty(data.mId) ? data.mId : Constant.EMPTYSTRING;
        // The list is copied, so later changes to the parser's list do not reach this creative. A
        // null list here throws NullPointerException.
        mUniversalAdIds = new ArrayList<>(data.mUniversalAdIds);
        mSequence = data.mSequence;
        mAdParameters = data.mAdParameters;
        mExtensions = data.mExtensions;
        // Every creative starts as linear. setNonLinear is the only way to change it.
        mNonLinear = false;
    }

    /**
     * Get the ad parameters for this creative.
     *
     * @return The {@link VASTProperty} object associated with ad parameters.
     */
    public VASTProperty getAdParameters()
    {
        return mAdParameters;
    }

    /**
     * Get the advertiser identifier.
     *
     * @return The advert identifier identifier associated with the creative resource.
     */
    public String getAdvertIdentifier()
    {
        return mAdvertId;
    }

    /**
     * Get the creative identifier.
     *
     * @return The creative identifier associated with the creative.
     */
    public String getCreativeIdentifier()
    {
        return mId;
    }

    /**
     * Get the extensions node.
     *
     * @return The extensions node associated with the creative.
     */
    public XmlNode getExtensions()
    {
        return mExtensions;
    }

    /**
     * Get the sequence number of the creative
     *
     * @return the sequence number of the creative
     */
    public int getSequence()
    {
        return mSequence;
    }

    /**
     * Get the associated Universal Ad ids.
     *
     * @return The set of associated universal ad identifiers.
     */
    public List<VASTProperty> getUniversalAdIds()
    {
        // Returns the live list, so callers see and can alter what this creative holds.
        return mUniversalAdIds;
    }

    /**
     * Test if the creative is a non linear creative.
     *
     * @return true if the creative is a non linear creative.
     */
    public boolean isNonLinear()
    {
        return mNonLinear;
    }

    /**
     * Set the Extensions node for this creative.
     *
     * @param extensions XmlNode object
     */
    public void setExtensions(final XmlNode extensions)
    {
        mExtensions = extensions;
    }

    /**
     * Set the creative as non linear.
     *
     * @param nonLinear Non linear flag
     */
    public void setNonLinear(final boolean nonLinear)
    {
        mNonLinear = nonLinear;
    }

    /**
     * Set the associated Universal Ad ids.
     *
     * @param universalAdIds List of associated universal ad identifiers.
     */
    public void setUniversalAdIds(List<VASTProperty> universalAdIds)
    {
        // Stores the given list as is, without the copy the constructor makes. Null is allowed,
        // and toString skips it.
        mUniversalAdIds = universalAdIds;
    }

    @SuppressLint("DefaultLocale")
    @NonNull
    @Override
    public String toString()
    {
        StringBuilder stringBuilder = new StringBuilder();

        // %n gives the platform line separator, while the other sections use "\n".
        stringBuilder.append(String.format("%n - Id:%s AdId:%s Sequence:%d", mId, mAdvertId, mSequence));

        if (null != mAdParameters)
        {
            stringBuilder.append("\n - AdParameters:\n");
            stringBuilder.append(CustomStringBuilder.toIndentedString(mAdParameters));
        }

        if (null != mUniversalAdIds)
        {
            stringBuilder.append("\n - UniversalAdIds:");

            for (VASTProperty property : mUniversalAdIds)
            {
                stringBuilder.append("\n");
                stringBuilder.append(CustomStringBuilder.toIndentedString(property));
            }
        }

        if (null != mExtensions)
        {
            stringBuilder.append("\n - CreativeExtensions:\n");
            stringBuilder.append(CustomStringBuilder.toIndentedString(mExtensions));
        }

        return stringBuilder.toString();
    }
}
