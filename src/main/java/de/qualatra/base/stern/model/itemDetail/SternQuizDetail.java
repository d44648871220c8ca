/*
 * A quiz detail read from JSON: a head, teaser images, and a content object with questions and
 * score-band evaluations. The constructor and getArticleType fix the type as QUIZ, and postParsing
 * runs the base step and then SternQuizDetailParser. Question and Evaluation reuse the placeholder
 * base class so they can appear in vertical scroll lists. Option carries the score of one answer,
 * and Evaluation.isMatch tests whether a point total falls inside a band. getSharingUrl and
 * getTeaser check head for null, while the other head-based getters read it directly.
 */
package de.qualatra.base.stern.model.itemDetail;

import android.provider.MediaStore;

import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.qualatra.android.generic.bookmarks.annotations.BookmarkAttributeToBeSaved;
import de.qualatra.android.generic.interfaces.VerticalScrollItemInterface;
import de.qualatra.android.generic.model.GujImage;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.ModelUtils;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.model.itemDetail.ContentHtml;
import de.qualatra.android.generic.model.itemDetail.Detail;
import de.qualatra.android.generic.model.itemDetail.DetailHeadInterface;
import de.qualatra.android.generic.model.itemDetail.DetailInterface;
import de.qualatra.android.generic.model.itemDetail.SubNavigation;
import de.qualatra.base.stern.model.parsers.SternQuizDetailParser;

import java.util.List;
import java.util.Map;

public class SternQuizDetail extends Detail implements VerticalScrollItemInterface, SternDetailInterface {

    @Override
    public String getHeadline() {
        return head.headline;
    }

    @JsonCreator
    public SternQuizDetail(@JsonProperty("articleType") String type) {
        super(type);
        // Assigned after the super call, so the field holds QUIZ whatever string was passed in.
        articleType = GujSectionEntry.ArticleType.QUIZ;
    }

    @Override
    public DetailHeadInterface getHead() {
        return head;
    }

    /**
     * The head is stored with a bookmark and restored by parsing it as a class.
     */
    @BookmarkAttributeToBeSaved(valueType = BookmarkAttributeToBeSaved.ValueTypeToBeSaved.CLASS_TO_BE_PARSED)
    public SternArticleDetail.SternHead head;

    /**
     * These images are saved as the bookmark's teaser image.
     */
    @BookmarkAttributeToBeSaved(valueType = BookmarkAttributeToBeSaved.ValueTypeToBeSaved.TEASER_IMAGE)
    public List<GujImage> images;

    @Override
    public String getLabel() {
        return head.specialKicker;
    }

    @Override
    public boolean isNeon() {
        // The check is a plain prefix test on the link URL, using "/neon/".
        return linkUrl != null && linkUrl.startsWith(NEON_URL_PREFIX);
    }

    @Override
    public String getRemoteId() {
        return null;
    }

    @Override
    public String getSharingUrl() {
        // Gives an empty string when head is null, otherwise head.link, which may itself be null.
        return head == null ? "" : head.link;
    }

    @Override
    public void setSharingUrl(String sharingUrl) {

    }

    @Override
    public GujSectionEntry.ArticleType getArticleType() {
        // The type is fixed as QUIZ, and setArticleType ignores its argument.
        return GujSectionEntry.ArticleType.QUIZ;
    }

    @Override
    public void setArticleType(GujSectionEntry.ArticleType articleType) {

    }

    @Override
    public SubNavigation getSubNavigation() {
        return head.subNavigation;
    }

    @Override
    public String getTeaser() {
        // Returns null when head is null.
        return head == null ? null : head.teaser;
    }

    @Override
    public String getContentCategory() {
        return head.gaCategory;
    }

    @Override
    public List<GujImage> getImages() {
        return images;
    }

    @Override
    public boolean hasCompleteTrackingInfo() {
        // Always reports complete tracking info, and setMissingTrackingInfo below does nothing.
        return true;
    }

    @Override
    public void setMissingTrackingInfo(DetailInterface newInfo) {

    }

    @Override
    public void setMissingNavigationData(VerticalScrollItemInterface section) {

    }

    @Override
    public void postParsing() {
        super.postParsing();
        // The base post-parsing step must finish before the quiz parser runs.
        SternQuizDetailParser.postParsing(this);
    }

    @Override
    public List<? extends ArticleDetailContent> getContent() {
        // Questions and evaluations are not exposed through getContent; they are held in the
        // content field.
        return null;
    }

    @Override
    public List<? extends GujSectionEntry> getRelated() {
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
    public Map<BookmarkAttributeToBeSaved.Extras, String> getBookmarkExtras() {
        return null;
    }

    @Override
    public int getContentSize() {
        // Reports a size of 1 regardless of how many questions the quiz has.
        return 1;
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
    public boolean isEqualTo(VerticalScrollItemInterface otherArticle) {
        // Always false, so no two quiz details compare equal.
        return false;
    }

    @Override
    @JsonAnySetter
    public void handleUnknown(String key, Object value) {
        ModelUtils.logUnknown(key, value, getClass().getName());
    }

    /**
     * Holds the questions and evaluations bound from the JSON "content" object.
     */
    public Content content;

    public static class Content {
        public List<Question> questions;
        public List<Evaluation> evaluation;

        @JsonAnySetter
        public void handleUnknown(String key, Object value) {
            ModelUtils.logUnknown(key, value, getClass().getName());
        }
    }

    /**
     * One quiz question with its HTML, images, answer options and explanation.
     */
    public static class Question extends SternQuizCommonQuestionEvaluation implements VerticalScrollItemInterface, DetailInterface {
        public String type;
        public ContentHtml[] questionHtml;
        public GujImage[] imagesQuestion;
        public GujImage[] imagesAnswer;
        public Option[] options;
        public int questionNumber;
        public Explanation explanation;

        @Override
        public String getHeadline() {
            // The headline is the question number as text, so question 3 gives "3".
            return String.valueOf(questionNumber);
        }
    }

    /**
     * One result band, applying to point totals from min to max.
     */
    public static class Evaluation extends SternQuizCommonQuestionEvaluation implements VerticalScrollItemInterface, DetailInterface {
        public int min;
        public int max;
        public String headline;
        public ContentHtml[] html;

        @Override
        public String getHeadline() {
            return headline;
        }

        public boolean isMatch(int points) {
            // Both bounds are inclusive: with min 0 and max 5, a total of 5 matches and a total of
            // 6 does not.
            return points >= this.min && points <= this.max;
        }
    }

    /**
     * One answer option; score is the points it adds toward the total.
     */
    public static class Option {
        public int score;
        public ContentHtml[] optionHtml;

        @JsonAnySetter
        public void handleUnknown(String key, Object value) {
            ModelUtils.logUnknown(key, value, getClass().getName());
        }
    }

    /**
     * An explanation shown with a question, with HTML for the correct answer and optional images.
     */
    public static class Explanation {
        public ContentHtml[] correctHtml;
        public GujImage[] images;

        @JsonAnySetter
        public void handleUnknown(String key, Object value) {
            ModelUtils.logUnknown(key, value, getClass().getName());
        }
    }
}
