/*
 * A shared base for quiz questions and evaluations, letting them be placed in vertical scroll
 * lists and treated as details. Nearly every interface method is a placeholder: getters return
 * null, false or zero, and setters and tracking calls do nothing. Subclasses override only what
 * they display, such as the headline. The fixed values are the article type QUIZ, an empty
 * raw-data array and a fresh AdIdsContainer on each call. Unknown JSON keys go to
 * ModelUtils.logUnknown together with the class name, so they do not stop deserialisation.
 */
package de.qualatra.base.stern.model.itemDetail;

import com.fasterxml.jackson.annotation.JsonAnySetter;

import de.qualatra.android.generic.bookmarks.annotations.BookmarkAttributeToBeSaved;
import de.qualatra.android.generic.interfaces.VerticalScrollItemInterface;
import de.qualatra.android.generic.model.AdIdsContainer;
import de.qualatra.android.generic.model.GujImage;
import de.qualatra.android.generic.model.GujSection;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.ModelUtils;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.model.itemDetail.Detail;
import de.qualatra.android.generic.model.itemDetail.DetailHeadInterface;
import de.qualatra.android.generic.model.itemDetail.DetailInterface;
import de.qualatra.android.generic.model.itemDetail.SubNavigation;

import java.util.List;
import java.util.Map;

public class SternQuizCommonQuestionEvaluation implements VerticalScrollItemInterface, SternDetailInterface {

    public AdIdsContainer.AdUnitCode interstitial;

    @Override
    public String getContentId() {
        return null;
    }

    /**
     * All four tracking calls are empty, so tracking a question or an evaluation records nothing.
     */
    @Override
    public void trackGa() {

    }

    @Override
    public void trackIol() {

    }

    @Override
    public void track() {

    }

    @Override
    public void trackAdSponsors() {

    }

    /**
     * Always reports incomplete tracking info, while setMissingTrackingInfo below discards its
     * argument.
     */
    @Override
    public boolean hasCompleteTrackingInfo() {
        return false;
    }

    @Override
    public void setMissingTrackingInfo(DetailInterface newInfo) {

    }

    @Override
    public String getContentType() {
        return null;
    }

    /**
     * Ignores the section passed in; no navigation data is kept.
     */
    @Override
    public void setMissingNavigationData(VerticalScrollItemInterface section) {

    }

    @Override
    public String getHeadline() {
        return null;
    }

    @Override
    public String getSpecialName() {
        return null;
    }

    @Override
    public String getDisplayDate() {
        return null;
    }

    @Override
    public String getTopic() {
        return null;
    }

    @Override
    public GujImage getImage(int width, int height) {
        return null;
    }

    @Override
    public String getImageUrl() {
        return null;
    }

    @Override
    public String getImageUrl(int width, int height) {
        return null;
    }

    @Override
    public String getLinkUrl() {
        return null;
    }

    @Override
    public void setLinkUrl(String url) {

    }

    /**
     * Reports a content size of zero.
     */
    @Override
    public int getContentSize() {
        return 0;
    }

    /**
     * Jackson passes each JSON property with no matching field here, together with its value.
     */
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        ModelUtils.logUnknown(key, value, getClass().getName());
    }

    @Override
    public Detail.Tracking getTracking() {
        return null;
    }

    /**
     * The type is fixed as QUIZ, and setArticleType ignores its argument.
     */
    @Override
    public GujSectionEntry.ArticleType getArticleType() {
        return GujSectionEntry.ArticleType.QUIZ;
    }

    @Override
    public void setArticleType(GujSectionEntry.ArticleType articleType) {

    }

    /**
     * Always false, so no two items compare equal, not even an item compared with itself.
     */
    @Override
    public boolean isEqualTo(VerticalScrollItemInterface item) {
        return false;
    }

    /**
     * Returns a new empty array on each call, never null; setRawData discards what it is given.
     */
    @Override
    public byte[] getRawData() {
        return new byte[0];
    }

    @Override
    public void setRawData(byte[] rawData) {

    }

    @Override
    public void postParsing() {

    }

    @Override
    public String getChannel() {
        return null;
    }

    @Override
    public String getCategoryId() {
        return null;
    }

    @Override
    public Map<BookmarkAttributeToBeSaved.Extras, String> getBookmarkExtras() {
        return null;
    }

    @Override
    public String getTrackableName() {
        return null;
    }

    /**
     * Creates a new container on each call, so changes to the returned object are not kept.
     */
    @Override
    public AdIdsContainer getAdIdsContainer() {
        return new AdIdsContainer();
    }

    @Override
    public String getSharingUrl() {
        return null;
    }

    @Override
    public void setSharingUrl(String sharingUrl) {

    }

    @Override
    public String getRemoteId() {
        return null;
    }

    @Override
    public SubNavigation getSubNavigation() {
        return null;
    }

    @Override
    public List<GujImage> getImages() {
        return null;
    }

    @Override
    public String getAdLabel() {
        return null;
    }

    @Override
    public String getSrc() {
        return null;
    }

    @Override
    public String getAdSponsorClaim() {
        return null;
    }

    @Override
    public List<String> getPaidCategories() {
        return null;
    }

    @Override
    public List<GujSection.Head.Crumb> getBreadcrumbs() {
        return null;
    }

    @Override
    public DetailHeadInterface getHead() {
        return null;
    }

    @Override
    public String getLabel() {
        return null;
    }

    @Override
    public String getTeaser() {
        return null;
    }

    @Override
    public String getContentUrl() {
        return null;
    }

    @Override
    public String getAdZone() {
        return null;
    }

    @Override
    public String getKicker() {
        return null;
    }

    /**
     * Returns false without looking at any link URL.
     */
    @Override
    public boolean isNeon() {
        return false;
    }

    @Override
    public String getContentCategory() {
        return null;
    }

    @Override
    public String getAdKeyword() {
        return null;
    }

    @Override
    public List<? extends ArticleDetailContent> getContent() {
        return null;
    }

    @Override
    public List<? extends ArticleDetailContent> getArticlePart() {
        return null;
    }

    /**
     * Has no content, article part or related entries; all three return null.
     */
    @Override
    public List<? extends GujSectionEntry> getRelated() {
        return null;
    }
}
