package de.qualatra.android.generic.advert;

/**
 * This is a simple class to encapsulate relevant data about an advert page.
 */
public class AdvertPageHelper {
    /**
     * equals and hashCode are not overridden, so page maps and sets keyed by this class match only
     * the same instance.
     */
    public int index;
    public String parentClassName;
    private int autoNativeTileIndex = 1;

    /**
     * Create a new AdvertPageHelper
     * @param parentClassName name of the page in question, usually the simple class name
     * @param index the position of the current fragment related to the parent class
     */
    public AdvertPageHelper(String parentClassName, int index) {
        super();
        this.parentClassName = parentClassName;
        this.index = index;
    }



    @Override
    public String toString() {
        return String.format("Page type: %s | index: %d", parentClassName, index);
    }
}
