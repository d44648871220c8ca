package com.velnodex.admanagement;

import androidx.annotation.NonNull;

/**
 * One node of a wrapper lineage. Nodes form a singly linked chain through the child, from the
 * top-level wrapper downwards.
 */
public final class AdvertWrapper implements XmlValidation {

    private final String mIdentifier;
    private final String mCreativeIdentifier;
    private final String mAdSystem;
    private AdvertWrapper mChild;

    /**
     * Constructor for the root node, other lineage elements are set using the
     * <b>setChild(parameter)</b> method
     *
     * @param id The identifier of this Wrapper
     * @param creativeId The creative identifier of this Wrapper
     * @param adSystem The ad system of this Wrapper
     */
    public AdvertWrapper(String id, String creativeId, String adSystem) {
        mIdentifier = id;
        mCreativeIdentifier = creativeId;
        mAdSystem = adSystem;
    }

    /**
     * Accessor method to retrieve adSystem
     *
     * @return adSystem
     */
    public String getAdSystem() {
        return mAdSystem;
    }

    /**
     * Accessor method to retrieve creative identifier
     *
     * @return Wrapper CreativeId
     */
    public String getCreativeIdentifier() {
        return mCreativeIdentifier;
    }

    /**
     * Accessor method to retrieve identifier
     *
     * @return Wrapper ID
     */
    public String getIdentifier() {
        return mIdentifier;
    }

    /**
     * Accessor method to retrieve this lineage wrapper child
     *
     * @return lineage
     */
    public AdvertWrapper getLineage() {
        return mChild;
    }

    @Override
    public boolean isValid() {

        // Walks this node and every descendant. One empty identifier anywhere makes the whole
        // lineage invalid, and Advert then discards it.
        AdvertWrapper child = this;

        do {
            if (child.mIdentifier.isEmpty()) {
                return false;
            } else {
                child = child.getLineage();
            }
        } while (child != null);

        return true;
    }

    /**
     * Mutator to set this child of the object specific to the wrapper
     *
     * @param child The child of this instance
     */
    public void setChild(AdvertWrapper child) {
        mChild = child;
    }

    @Override
    @NonNull
    public String toString() {
        StringBuilder result = new StringBuilder().append("Id:").append(mIdentifier).append(" CreativeId:").append(mCreativeIdentifier).append(" AdSystem:").append(mAdSystem);

        if (mChild != null) {
            // Recurses down the chain, printing each descendant on its own line.
            result.append("\nChild: ").append(mChild.toString());
        }

        return result.toString();
    }
}
