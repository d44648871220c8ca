/*
 * Presents a quiz as a vertically scrolled sequence of question pages followed by one result page,
 * built on demand by a VerticalScrollFragmentHelper that calls back into this fragment. setData
 * hands only the questions to the helper and keeps the evaluations aside. Each tap on an option is
 * recorded in answerMap, which drives the reveal of the explanation, the optional answer image
 * and, once every question has an answer, the appending of the matching evaluation page. Ad unit
 * codes arrive through the argument bundle built by serializeAdvertData and read in onCreateView.
 * Each page gets a top and bottom banner whose creation and removal follow the page's visibility
 * through AdvertsLifecycleHandler.
 */
package de.qualatra.base.stern;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;

import de.qualatra.android.generic.VerticalScrollFragmentHelper;
import de.qualatra.android.generic.advert.AdvertPageHelper;
import de.qualatra.android.generic.advert.AdvertUtil;
import de.qualatra.android.generic.advert.SternAdvert;
import de.qualatra.android.generic.advert.SternDetailAdvert;
import de.qualatra.android.generic.bookmarks.BookmarkDetailFragmentInterface;
import de.qualatra.android.generic.bookmarks.OnFragmentConnectionProblemListener;
import de.qualatra.android.generic.context.GlideApp;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.context.UiComponentContext;
import de.qualatra.android.generic.interfaces.DataInterface;
import de.qualatra.android.generic.interfaces.GlideFragment;
import de.qualatra.android.generic.interfaces.InvertableFragmentInterface;
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.android.generic.interfaces.MainActivityFragmentInterface;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.interfaces.TextResizableFragmentInterface;
import de.qualatra.android.generic.interfaces.TrackableFragmentInterface;
import de.qualatra.android.generic.interfaces.VerticalScrollItemInterface;
import de.qualatra.android.generic.model.AdIdsContainer;
import de.qualatra.android.generic.model.GujImage;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.itemDetail.ContentHtml;
import de.qualatra.android.generic.model.itemDetail.DetailInterface;
import de.qualatra.android.generic.ui.view.AbstractButton;
import de.qualatra.android.generic.ui.view.ResizableCustomTypeFaceTextView;
import de.qualatra.android.generic.ui.view.SternButton;
import de.qualatra.android.generic.ui.view.verticalPageScroller.VerticalPageScroller;
import de.qualatra.android.generic.util.ImageUtil;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.android.generic.util.ParsingUtil;
import de.qualatra.base.stern.context.AppContext;
import de.qualatra.base.stern.model.itemDetail.SternDetailHeaderInterface;
import de.qualatra.base.stern.model.itemDetail.SternDetailInterface;
import de.qualatra.base.stern.model.itemDetail.SternQuizCommonQuestionEvaluation;
import de.qualatra.base.stern.model.itemDetail.SternQuizDetail;
import de.mineus.android.generic.interfaces.ViewPagerFragmentLifecycleInterface;
import de.mineus.android.generic.ui.view.CustomTypeFaceCompoundBtn;
import de.mineus.android.generic.ui.view.PresetSizeImageView;
import de.mineus.android.generic.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that acts as the helper's content provider and as the host activity's quiz screen; most
 * activity-facing callbacks are empty or return fixed values, and the real work is in page
 * creation and answer handling.
 */
public class QuizFragment<SECTION extends GujSectionEntry & VerticalScrollItemInterface> extends Fragment
    implements VerticalScrollFragmentHelper.VerticalScrollFragmentHelperInterface<SECTION, SternDetailInterface, SternDetailHeaderInterface>,
               TrackableFragmentInterface, DataInterface, MainActivityFragmentInterface, InvertableFragmentInterface,
               TextResizableFragmentInterface, BookmarkDetailFragmentInterface<SECTION>, ViewPagerFragmentLifecycleInterface,
               GlideFragment {

    /**
     * Argument keys shared by serializeAdvertData and deserializeAdvertData, so the two must keep
     * using the same constants.
     */
    private static final String KEY_SHARING_URL = "key_share";
    private static final String KEY_AD_KEYWORD = "key_keyword";
    private static final String KEY_TOP = "key_top";
    private static final String KEY_BOTTOM = "key_bottom";

    /**
     * Milliseconds between tapping an option and flipping to the explanation; the answer image
     * waits this long plus 300 so it changes after the flip has started.
     */
    private static final int SHOW_SOLUTION_DELAY = 600;


    private MainActivityInterface activityInterface;
    private VerticalScrollFragmentHelper fragHelper;

    private LayoutInflater inflater;
    private AdvertPageHelper advertPageHelper;
    private AdIdsContainer.AdUnitCode top;
    private AdIdsContainer.AdUnitCode bottom;
    private String adKeywords;
    private String sharingUrl;

    /**
     * True between onAttach and onDetach; the delayed answer-image task checks it before touching
     * resources.
     */
    private boolean isAttached;
    /**
     * Number of Question items passed to setData; used in the kicker text, the score text, the
     * last-question check and to detect that every question has been answered.
     */
    private int questionsTotal;
    private int viewPagerPosition;
    /**
     * Set by onPreDestroy so that late scroll callbacks are no longer forwarded to the activity.
     */
    private boolean onPreDestroyCalled;
    /**
     * Orientation seen at attach time or at the last handled change, compared in
     * onOrientationChanged to skip repeated notifications.
     */
    private boolean isLandscape;
    /**
     * Display width captured in onCreateView, used to size the next-question button.
     */
    private int viewPortWidth;
    private GlideRequests glideRequests;
    private UiComponentContext uiComponentContext;
    private GujMenuItem menuItem;

    /**
     * Questions in the order received; this list is what the helper pages through.
     */
    List<VerticalScrollItemInterface> questionData;
    /**
     * All evaluation candidates; only one of them is ever appended, chosen by the final score.
     */
    List<VerticalScrollItemInterface> evalData;

    /** Map saves the answers to each question keyed by question number. */
    private SparseArray<Answer> answerMap;


    /**
     * Only allocates state; views and ad data are set up later in onCreateView, and page content
     * only once setData has been called.
     */
    public QuizFragment() {
        fragHelper = new VerticalScrollFragmentHelper<>(this);
        questionData = new ArrayList<>();
        evalData = new ArrayList<>();
        answerMap = new SparseArray<>();
        Log.registerInstance("VPS");
    }

    /**
     * Requires the host to implement MainActivityInterface and fails fast with an exception
     * otherwise, since scrolling, link handling and interstitials all call back into it.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof MainActivityInterface)) {
            throw new IllegalArgumentException(
                "Activity using DetailFragment has to implement FragmentNavigationInterface.");
        }
        activityInterface = (MainActivityInterface) context;
        // Glide requests are bound to this fragment so their loads follow its lifecycle; onDestroy
        // nulls the reference, which the delayed image task tests.
        glideRequests = GlideApp.with(this);
        isAttached = true;
        isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Ad data is read from the arguments first, because every page built later passes the stored
     * top and bottom codes, keyword and sharing URL to its adverts.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        deserializeAdvertData(getArguments());
        this.inflater = inflater;

        fragHelper.initialize(inflater, container);
        // Resistant swiping is turned off for quiz pages.
        fragHelper.setResistantSwipeEnabled(false);

        View root = fragHelper.getRootView();
        uiComponentContext = new UiComponentContext(getActivity());
        // Captured once here; it is not updated on rotation.
        viewPortWidth = AppContext.getDisplayWidth();

        // hide the container of the share button
        ((View) root.findViewById(R.id.share_fab).getParent()).setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        uiComponentContext.onFragmentResume();
    }

    @Override
    public void onDetach() {
        isAttached = false;
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Banners registered for this page are removed and the UI context is unbound, so no ad or
        // link handler keeps working after the fragment is gone.
        super.onDestroy();
        glideRequests = null;
        AdvertUtil.deregisterBannersFromPage(getAdvertPageHelper(), true, false);
        uiComponentContext.unbind();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hands the fragment to the app's reference watcher once its view is gone, so a leaked
        // fragment instance can be reported.
        AppContext.refWatcher().watch(this);
    }

    @Override
    public GlideRequests getGlide() {
        return glideRequests;
    }

    // Implementation of VerticalScrollFragmentHelperInterface
    // ---------------------------------------------------------------------------------------------

    @Override
    public ViewGroup createCompleteViewContent(SternDetailInterface item, final int pos, final boolean isCurrentItem) {

        // Collects the adverts of this one page so they can be shown and hidden together by the
        // page's lifecycle handler.
        List<SternDetailAdvert> adverts = new ArrayList<>();

        ViewGroup containerView = null;
        // Question pages and evaluation pages get separate layouts; any other item type leaves
        // containerView null and only gets the bottom advert.
        if (item instanceof SternQuizDetail.Question) {

            final SternQuizDetail.Question currentQuestion = (SternQuizDetail.Question) item;
            containerView = (ViewGroup) inflater.inflate(R.layout.quiz_question, fragHelper.getVerticalPageScroller(), false);

            // The top banner is inserted at index 0 so it sits above all content of the inflated
            // layout.
            ViewGroup bannerRoot = (ViewGroup) inflater.inflate(R.layout.top_banner_root_fixed_height, containerView, false);
            containerView.addView(bannerRoot, 0);
            SternDetailAdvert advert = new SternDetailAdvert(inflater, bannerRoot, advertPageHelper, fragHelper);
            advert.setAdPosition(SternAdvert.AdPosition.TOP);
            adverts.add(advert);

            // The format string receives the question number and the total, e.g. question 3 of 10
            // is formatted with 3 and 10.
            String kickerString = String
                .format(getResources().getString(R.string.quizQuestions), currentQuestion.questionNumber,
                    questionsTotal);
            TextView kicker = (TextView) containerView.findViewById(R.id.kicker);
            kicker.setText(kickerString);

            String quizQuestion = ParsingUtil.convertTags2Html(Arrays.asList(currentQuestion.questionHtml));
            TextView headline = (TextView) containerView.findViewById(R.id.headline);
            headline.setText(AppContext.link().fromHtml(quizQuestion));

            final PresetSizeImageView questionImage = (PresetSizeImageView) containerView
                .findViewById(R.id.quizQuestionImage);
            // The image view is only filled and made visible when the question carries at least
            // one image.
            if (currentQuestion.imagesQuestion != null && currentQuestion.imagesQuestion.length > 0) {
                displayQuestionImage(currentQuestion.imagesQuestion, questionImage);
            }

            final ViewFlipper viewFlipper = (ViewFlipper) containerView.findViewById(R.id.questionFlipper);
            /*
             * Set in and out animations of flipper
             */
            if (!isQuestionAnswered(currentQuestion)) {// user hasn't answered
                // the question yet
                Animation animOut = AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_flipout_options);
                Animation animIn = AnimationUtils.loadAnimation(getActivity(), R.anim.quiz_flipin_explanation);
                viewFlipper.setInAnimation(animIn);
                viewFlipper.setOutAnimation(animOut);
            } else {
                viewFlipper.showNext();
            }

            // One button per option, in option order; the index becomes optionPos in the stored
            // Answer.
            for (int i = 0; i < currentQuestion.options.length; i++) {
                createOptionButton(containerView, viewFlipper, currentQuestion, currentQuestion.options[i], i);
            }

            // The answer image is fetched in the background now so it is in Glide's cache when the
            // user answers.
            if (currentQuestion.imagesAnswer != null && currentQuestion.imagesAnswer.length > 0) {
                precacheAnswerImage(currentQuestion.imagesQuestion, currentQuestion.imagesAnswer);
            }

        } else if (item instanceof SternQuizDetail.Evaluation) {

            final SternQuizDetail.Evaluation currentEval = (SternQuizDetail.Evaluation) item;
            containerView = (ViewGroup) inflater.inflate(R.layout.quiz_evaluation, fragHelper.getVerticalPageScroller(),
                false);

            ViewGroup bannerRoot = (ViewGroup) inflater.inflate(R.layout.top_banner_root_fixed_height, containerView, false);
            containerView.addView(bannerRoot, 0);
            SternDetailAdvert advert = new SternDetailAdvert(inflater, bannerRoot, advertPageHelper, fragHelper);
            advert.setAdPosition(SternAdvert.AdPosition.TOP);
            adverts.add(advert);

            TextView kicker = (TextView) containerView.findViewById(R.id.kicker);
            kicker.setText(getString(R.string.yourResult));

            TextView textScore = (TextView) containerView.findViewById(R.id.headline);
            // The score is the sum of the recorded answer scores and is printed against
            // questionsTotal, e.g. 7 and 10.
            String scoreText = String
                .format(getResources().getString(R.string.scoreText), totalScore(), questionsTotal);
            textScore.setText(scoreText);

            TextView commentTitle = (TextView) containerView.findViewById(R.id.commentTitle);
            commentTitle.setText(currentEval.headline);

            String evalText = ParsingUtil.convertTags2Html(Arrays.asList(currentEval.html));
            TextView comment = (TextView) containerView.findViewById(R.id.comment);
            comment.setText(AppContext.link().fromHtml(evalText));
            // Lets links inside the evaluation text be handled through the activity.
            comment.setOnTouchListener(
                AppContext.factory().createOnTextWithLinksListener(uiComponentContext, activityInterface, false));

        }

        // there is always a bottom advert, independently of whether the
        // containerView is null or not
        SternDetailAdvert advert = new SternDetailAdvert(inflater, containerView, advertPageHelper, fragHelper);
        advert.setAdPosition(SternAdvert.AdPosition.BOTTOM);
        adverts.add(advert);

        // Ads are only created when the page is shown and deregistered when it is hidden, keyed by
        // page position.
        fragHelper.addPageLifeCycleListener(pos, new AdvertsLifecycleHandler(adverts,advertPageHelper).setAdData(top, bottom, sharingUrl, adKeywords) );

        return containerView;
    }

    @Override
    public void onCurrentItemNewlyShown(SternDetailInterface item) {
        if(item instanceof SternQuizCommonQuestionEvaluation) {
            SternQuizCommonQuestionEvaluation question = (SternQuizCommonQuestionEvaluation)item;
            // Show interstitial
            AdvertUtil.showInterstitialAd(question.interstitial,  activityInterface.getInterstitialErrorHandler(), true);
        }
    }

    @Override
    public void onNextItemDataLoadNeeded(int pos) {
        DetailInterface d = (DetailInterface) fragHelper.getItem(pos);
        fragHelper.onEdgeItemLoaded(d, pos);
    }

    /**
     * Picks the first evaluation whose isMatch accepts the current total score and appends it
     * after the questions. If none matches, an empty evaluation with no HTML is appended so the
     * quiz still ends on a result page showing the score.
     */
    public VerticalScrollItemInterface addEvalItem() {

        int score = totalScore();
        for (VerticalScrollItemInterface item : evalData) {
            SternQuizDetail.Evaluation eval = (SternQuizDetail.Evaluation) item;
            if (eval.isMatch(score)) {
                fragHelper.appendData(item);
                return item;
            }
        }
        SternQuizDetail.Evaluation eval = new SternQuizDetail.Evaluation();
        eval.html = new ContentHtml[0];

        fragHelper.appendData(eval);
        return eval;
    }



    /**
     * The image is picked for the desired width, which may be reduced for lower quality, but the
     * view itself is preset to the full column width and its 16:9 height, so the layout does not
     * jump when the image arrives.
     */
    private void displayQuestionImage(GujImage[] questionImages, final PresetSizeImageView questionImage) {

        int imageWidth = getImageViewWidth();
        imageWidth = getImageDesiredWidth(imageWidth);
        int imageHeight = getImageHeight(imageWidth);

        GujImage questionImg = (GujImage) ImageUtil.getMostFittingImage(Arrays.asList(questionImages), imageWidth, imageHeight);

        questionImage.presetDimensions(getImageViewWidth(), getImageHeight(getImageViewWidth()));
        glideRequests
            .load(questionImg.src)
            .into(questionImage);
        questionImage.setVisibility(View.VISIBLE);

    }

    private void displayAnswerImage(final GujImage[] questionImages, final GujImage[] answerImages,
                                    final PresetSizeImageView questionImage) {
        // Runs after the explanation flip has begun so the image swap follows the answer reveal.
        fragHelper.getRootView().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The quiz may have been left during the delay: onDestroy has then dropped the
                // glide requests and the fragment has no resources any more.
                if (!isAttached || glideRequests == null) {
                    return;
                }
                int imgWidth = getImageViewWidth();
                imgWidth = getImageDesiredWidth(imgWidth);
                int imgHeight = getImageHeight(imgWidth);

                GujImage questionImg = null;
                // Without question images questionImg stays null and the answer image is always
                // loaded.
                if (questionImages != null && questionImages.length > 0) {
                    questionImg = (GujImage) ImageUtil.getMostFittingImage(Arrays.asList(questionImages), imgWidth, imgHeight);
                }
                GujImage answerImg = (GujImage) ImageUtil.getMostFittingImage(Arrays.asList(answerImages), imgWidth, imgHeight);

                // avoid reloading the image if the answer image is the same as the question
                // image
                if (questionImg == null || !questionImg.equalsBySrc(answerImg)) {

                    questionImage.presetDimensions(getImageViewWidth(),
                        getImageHeight(getImageViewWidth()));
                    questionImage.setBackgroundColor(getResources().getColor(R.color.sternWhite));
                    glideRequests
                        .load(answerImg.src)
                        .into(questionImage);
                    questionImage.setVisibility(View.VISIBLE);
                    // Heights are recalculated because the image view may have changed size or
                    // just become visible.
                    fragHelper.updateHeights();
                }
            }
        }, SHOW_SOLUTION_DELAY + 300);


    }

    /**
     * Picks the answer image exactly as displayAnswerImage will, then submits a bitmap load at
     * that size so the later load can be served from cache; nothing is fetched when the answer
     * image has the same source as the question image.
     */
    private void precacheAnswerImage(GujImage[] questionImages, GujImage[] answerImages) {

        int imgWidth = getImageViewWidth();
        imgWidth = getImageDesiredWidth(imgWidth);
        int imgHeight = getImageHeight(imgWidth);

        GujImage questionImg = null;
        if (questionImages != null && questionImages.length > 0) {
            questionImg = (GujImage) ImageUtil.getMostFittingImage(Arrays.asList(questionImages), imgWidth, imgHeight);
        }
        GujImage answerImg = (GujImage) ImageUtil.getMostFittingImage(Arrays.asList(answerImages), imgWidth, imgHeight);

        // avoid reloading the image
        // if the answer image is the same
        if (questionImg == null || !questionImg.equalsBySrc(answerImg)) {
            glideRequests
                .asBitmap()
                .load(answerImg.src)
                .submit(imgWidth, imgHeight);
        }
    }

    /**
     * Width of a single grid column on the current display, used for every quiz image.
     */
    private static int getImageViewWidth() {
        return LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.COLUMN1, AppContext.getDisplayWidth(),
            AppContext.context().getResources());
    }

    /**
     * 16:9 height with integer division, e.g. a width of 1080 gives 1080 * 9 / 16 = 607.
     */
    private static int getImageHeight(int imageWidth) {
        return imageWidth * 9 / 16;
    }

    /**
     * When lower-quality images are enabled the width is scaled by the app's lower-quality
     * dimension; the result only affects which image is chosen, not the view size.
     */
    private static int getImageDesiredWidth(final int imageWidth) {
        if (AppContext.loadLowerQualityImage()) {
            return (int)AppContext.getLowerImageQualityDimension(imageWidth);
        }
        return imageWidth;
    }

    /**
     * Inflates one option button into the question layout and wires the whole answer sequence to
     * its click, so every option of a question shares the same flipper, explanation layout and
     * image view.
     */
    private void createOptionButton(final ViewGroup containerView, final ViewFlipper viewFlipper,
                                    final SternQuizDetail.Question currentQuestion, final SternQuizDetail.Option option, final int optionPos) {
        final LinearLayout optionLayout = (LinearLayout) containerView.findViewById(R.id.questionLayout);
        final ViewGroup explanationLayout = (ViewGroup) containerView.findViewById(R.id.explanationLayout);
        final PresetSizeImageView questionImage = (PresetSizeImageView) containerView.findViewById(R.id.quizQuestionImage);
        final CustomTypeFaceCompoundBtn optionBtn;
        final CustomTypeFaceCompoundBtn.DrawableHolder iconHolder;

        // Any positive score marks a correct option; a score of 0 marks a wrong one, which the
        // click handler relies on when hiding buttons.
        if (option.score > 0) {
            // It's the right answer, show a thumb up
            optionBtn = (CustomTypeFaceCompoundBtn) inflater.inflate(R.layout.quiz_button_right, optionLayout,
                false);
            Drawable thumbUp = getResources().getDrawable(R.drawable.quiz_correct_state);
            iconHolder = new CustomTypeFaceCompoundBtn.DrawableHolder(optionBtn, thumbUp);
            iconHolder.setAnimType(CustomTypeFaceCompoundBtn.DrawableHolder.AnimType.NODDING);
        } else {
            // It's the wrong answer show a thumb down
            optionBtn = (CustomTypeFaceCompoundBtn) inflater.inflate(R.layout.quiz_button_wrong, optionLayout,
                false);
            Drawable thumbDown = getResources().getDrawable(R.drawable.quiz_wrong_state);
            iconHolder = new CustomTypeFaceCompoundBtn.DrawableHolder(optionBtn, thumbDown);
            iconHolder.setAnimType(CustomTypeFaceCompoundBtn.DrawableHolder.AnimType.SHAKING);
        }

        optionBtn.setDrawableHolder(iconHolder);
        // The option is stored as the tag so the click handler can read each sibling's score.
        optionBtn.setTag(option);
        String optionHtml = ParsingUtil.convertTags2Html(Arrays.asList(option.optionHtml));
        optionBtn.setText(AppContext.link().fromHtml(optionHtml));
        optionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the first tap on any option of this question counts; later taps on any
                // button of the same question do nothing.
                if (isQuestionAnswered(currentQuestion)) {
                    // quit, since we have already an answer
                    return;
                }

                // Recorded before updating the views, so the evaluation page may already be
                // appended when this is the last open question.
                recordAnswer(currentQuestion, optionPos, option.score);

                if (currentQuestion.imagesAnswer != null && currentQuestion.imagesAnswer.length > 0) {
                    displayAnswerImage(currentQuestion.imagesQuestion,
                        currentQuestion.imagesAnswer, questionImage);
                }

                View otherChild;
                // turn green or invisible
                for (int i = 0; i < optionLayout.getChildCount(); i++) {
                    otherChild = optionLayout.getChildAt(i);
                    if (!otherChild.equals(optionBtn)) {
                        SternQuizDetail.Option data = (SternQuizDetail.Option) otherChild.getTag();
                        if (data.score == 0) {
                            otherChild.setVisibility(View.INVISIBLE);
                        } else {
                            CustomTypeFaceCompoundBtn btn = (CustomTypeFaceCompoundBtn) otherChild;
                            btn.setTextColor(getResources().getColor(R.color.sternGreen));
                            btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                        }
                    }
                }

                // fill the explanation layout
                createExplanationLayout(explanationLayout, currentQuestion, option.score > 0 ? true : false);
                // The icon is cleared before startAnimation, which runs the holder's nodding or
                // shaking animation set above.
                optionBtn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                optionBtn.startAnimation();
                // The flip waits SHOW_SOLUTION_DELAY so the button animation is visible before the
                // explanation slides in.
                viewFlipper.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        viewFlipper.showNext();

                    }
                }, SHOW_SOLUTION_DELAY);
            }
        });
        optionBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean arg1) {
                // keep the button checked only while the question is still open
                buttonView.setChecked(!isQuestionAnswered(currentQuestion));
            }
        });

        optionLayout.addView(optionBtn);
    }

    /**
     * A question counts as answered once answerMap holds an entry for its number.
     */
    private boolean isQuestionAnswered(SternQuizDetail.Question question) {
        return answerMap.get(question.questionNumber) != null;
    }

    /**
     * Answers are keyed by question number, so a second answer for the same number replaces the
     * first and does not raise the count. When the count reaches questionsTotal the evaluation
     * page is appended; if the question just answered is the last one, the helper is told the item
     * at position questionsTotal, the slot after the questions, is loaded. For example with 5
     * questions, answering question 5 last appends the result and reports it at position 5.
     */
    private void recordAnswer(SternQuizDetail.Question question, int optionPos, int optionScore) {
        Answer a = new Answer(question.questionNumber, optionPos, optionScore);
        answerMap.put(question.questionNumber, a);
        if (answerMap.size() == questionsTotal) {
            DetailInterface e = (DetailInterface) addEvalItem();
            if(question.questionNumber == questionsTotal) {
                int questionNumber = questionsTotal;
                fragHelper.onEdgeItemLoaded(e, questionNumber);
            }
        }
    }

    /**
     * Fills the explanation shown on the back of the flipper; title text and colour depend on
     * whether the chosen option was correct.
     */
    private void createExplanationLayout(ViewGroup container, SternQuizDetail.Question currentQuestion, boolean rightAnswer) {
        TextView explanationTitle = (TextView) container.findViewById(R.id.explanationTitle);

        // set colors and texts depending on whether the question was answered
        // correctly
        if (rightAnswer) {
            explanationTitle.setText(getResources().getString(R.string.correctAnswer));
            explanationTitle.setTextColor(getResources().getColor(R.color.sternGreen));
        } else {
            explanationTitle.setText(R.string.wrongAnswer);
            explanationTitle.setTextColor(getResources().getColor(R.color.sternRed));
        }

        Map<ContentHtml.Type, String> replaceHtmlMap = new HashMap<>();
        // STRONG parts of the explanation are rendered in the green colour value of the correct
        // answer.
        replaceHtmlMap.put(ContentHtml.Type.STRONG, "<font color=\"" + getResources().getColor(R.color.sternGreen) + "\"></font>");
        String explanationText = ParsingUtil
            .convertTags2Html(Arrays.asList(currentQuestion.explanation.correctHtml), replaceHtmlMap, false);
        TextView textView = (TextView) container.findViewById(R.id.explanationText);
        textView.setText(AppContext.link().fromHtml(explanationText));
        textView.setOnTouchListener(
            AppContext.factory().createOnTextWithLinksListener(uiComponentContext, activityInterface, false));

        SternButton nextQuestionBtn = (SternButton) container.findViewById(R.id.nextQuestionBtn);
        // The last question offers the way to the results instead of the next question.
        nextQuestionBtn.setText(currentQuestion.questionNumber < questionsTotal ? getResources()
            .getString(R.string.nextQuestion) : getResources().getString(R.string.toResults));
        nextQuestionBtn.setInnerType(AbstractButton.InnerType.DARK);
        nextQuestionBtn.resize(
            LayoutUtil.getColumnWidthInPx(LayoutUtil.GridType.COLUMN1, viewPortWidth, getResources()), 0.5f);
        // Scrolls to the following page, which after the last question is the evaluation appended
        // in recordAnswer.
        nextQuestionBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                fragHelper.animateToNextItem();
            }
        });

        // The explanation changes the page's content height, so layout is requested and the
        // helper's page heights are recomputed.
        container.requestLayout();

        fragHelper.updateHeights();
    }

    /**
     * Sums the scores of all recorded answers, e.g. answers scoring 1, 0 and 1 give 2; with no
     * answers the total is 0.
     */
    private int totalScore() {
        int totalScore = 0;
        for (int i = 0; i < answerMap.size(); i++) {
            Answer a = answerMap.valueAt(i);
            totalScore += a.score;
        }
        return totalScore;
    }

    @Override
    public void closeFragment() {

    }

    /**
     * Splits the incoming items: questions are counted and handed to the helper as the pages,
     * evaluations are only kept for addEvalItem. Items of other types are dropped. The lists are
     * added to, not replaced, on each call.
     */
    @Override
    public void setData(List<SECTION> data, int currentItem, GujMenuItem parent) {
        questionsTotal = 0;
        for (VerticalScrollItemInterface e : data) {
            if (e instanceof SternQuizDetail.Question) {
                questionData.add(e);
                questionsTotal += 1;
            } else if (e instanceof SternQuizDetail.Evaluation) {
                evalData.add(e);
            }
        }
        fragHelper.setData(questionData, currentItem, parent);
    }

    @Override
    public void onDataLoadStart(List<VerticalScrollItemInterface> data, int currentItem) {
        fragHelper.onCurrentItemLoaded((DetailInterface) data.get(currentItem), currentItem);
        int nextId = fragHelper.getNextItemIndex();
        onNextItemDataLoadNeeded(nextId);
    }

    @Override
    public void onNextItem() {

    }

    @Override
    public void onPreviousItem() {

    }

    @Override
    public void onClick() {

    }

    @Override
    public void onScrolling(float currentY) {
        // Skipped after onPreDestroy so the activity is not told about scrolling of a fragment
        // being torn down.
        if(onPreDestroyCalled) {
            return;
        }
        activityInterface.onFragmentScrolled(null, 0, (int) (currentY));
    }

    @Override
    public void onScrollFinished() {
        activityInterface.onFragmentScrollFinished();
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public boolean onGoBack() {
        return false;
    }

    @Override
    public void onNewCurrentItemDataLoadNeeded(int currentItem) {

    }

    @Override
    public void setMenuItem(GujMenuItem item) {
        this.menuItem = item;
    }

    @Override
    public GujMenuItem getMenuItem() {
        return menuItem;
    }

    @Override
    public void setOpenedFromExternalIntent(boolean isFromExternalIntent) {

    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public void setOnConnectionProblemCallback(OnFragmentConnectionProblemListener callback) {

    }

    @Override
    public void showArticleFromDbCache(byte[] content, Map<String, Bitmap> thumbnails, SECTION item) {
        // not used here
    }

    @Override
    public void onOrientationChanged(boolean isLandscape) {
        // Repeated notifications for the orientation already handled are ignored.
        if(isLandscape == this.isLandscape) {
            return;
        }

        this.isLandscape = isLandscape;
        final View root = fragHelper.getCurrentItemView();
        if(root != null) {
            //invalidate view after 500ms
            root.postDelayed(new Runnable() {
                @Override
                public void run() {
                    root.requestLayout();
                    root.invalidate(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
                    fragHelper.updateHeights(true);
                }
            }, 500);
        }


    }

    /**
     * Created lazily, keyed by this fragment's toString and its current pager position;
     * setViewPagerPosition keeps the index in sync afterwards.
     */
    @Override
    public AdvertPageHelper getAdvertPageHelper() {
        if (advertPageHelper == null) {
            advertPageHelper = new AdvertPageHelper(toString(),viewPagerPosition);
        }

        return advertPageHelper;
    }

    @Override
    public void trackFragment() {

    }

    @Override
    public String getScreenName() {
        // Fixed name, as this fragment has no trackable title.
        return "Quiz Fragment - no trackable title";
    }

    @Override
    public boolean isAttached() {
        return isAttached;
    }

    @Override
    public void refresh(boolean online) {
        // Offline refresh requests are ignored.
        if(online) {
            fragHelper.refresh();
        }
    }

    @Override
    public void onNewCurrentItemBeingShown(int currentItem) {

    }

    @Override
    public void onAllItemsLoaded() {

    }

    @Override
    public void onItemSwipedAway(VerticalScrollItemInterface nextPage) {

    }

    @Override
    public ViewGroup createHeaderViewContent(SternDetailHeaderInterface item, int pos, boolean isCurrentItem) {
        return null;
    }

    @Override
    public void onFragmentStart(int position) {

    }

    @Override
    public void onFragmentStop(int position) {

    }

    @Override
    public void onAvailabilityChanged(boolean prev, boolean next) {

    }

    @Override
    public void onDownAvailabilityChanged(boolean available) {

    }

    @Override
    public void invertColours(boolean invertedMode) {
        View rootView = fragHelper.getRootView();
        // Inverting colours only applies when the root view implements InvertableLayoutInterface;
        // otherwise nothing happens.
        if(rootView == null || !(rootView instanceof InvertableLayoutInterface)) {
            return;
        }
        ((InvertableLayoutInterface) rootView).invertColours(invertedMode);
    }

    @Override
    public void resize() {
        // Applies the new text size to every resizable text view on all pages, then recomputes
        // page heights because the text height changed.
        List<View> rootViews = fragHelper.getAllRootViews();
        if(rootViews == null) {
            return;
        }
        for(View view : rootViews) {
            if(view == null) {
                continue;
            }

            resizeTextViews(view);
        }
        fragHelper.updateHeights();
    }

    /**
     * Walks the view tree depth first; resizable text views are updated and not descended into,
     * other view groups are searched through all their children.
     */
    private void resizeTextViews(View view) {
        if(view instanceof ResizableCustomTypeFaceTextView) {
            ((ResizableCustomTypeFaceTextView)view).applyNewTextSize();
        } else if(view instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup)view;
            if(vg.getChildCount() > 0) {
                for(int i = 0; i < vg.getChildCount(); i++) {
                    View view1 = vg.getChildAt(i);
                    resizeTextViews(view1);
                }
            }
        }
    }

    @Override
    public void setViewPagerPosition(int position) {
        this.viewPagerPosition = position;
        // Before the advert helper exists only the stored position changes, and
        // getAdvertPageHelper uses it when creating the helper.
        if(advertPageHelper != null) {
            advertPageHelper.index = position;
        }
    }

    @Override
    public int getViewPagerPosition() {
        return viewPagerPosition;
    }

    /**
     * Only sets a flag checked by onScrolling.
     */
    @Override
    public void onPreDestroy() {
        onPreDestroyCalled = true;

    }

    /**
     * Builds the argument bundle this fragment reads in onCreateView; the top and bottom ad codes
     * are only stored when the detail has an ad id container, otherwise they will be null after
     * reading.
     */
    public static Bundle serializeAdvertData(DetailInterface detail) {
        Bundle b = new Bundle();
        if (detail.getAdIdsContainer() != null) {
            b.putSerializable(KEY_TOP, detail.getAdIdsContainer().top);
            b.putSerializable(KEY_BOTTOM, detail.getAdIdsContainer().bottom);
        }
        b.putString(KEY_SHARING_URL, detail.getSharingUrl());
        b.putString(KEY_AD_KEYWORD, detail.getAdKeyword());
        return b;
    }

    /**
     * Without arguments a warning is logged and all ad fields stay null.
     */
    private void deserializeAdvertData(Bundle b) {
        if (b == null) {
            Log.warn(getClass().getSimpleName() + ": Bundle with arguments is null");
            return;
        }
        top = (AdIdsContainer.AdUnitCode) b.getSerializable(KEY_TOP);
        bottom = (AdIdsContainer.AdUnitCode) b.getSerializable(KEY_BOTTOM);
        adKeywords = b.getString(KEY_AD_KEYWORD);
        sharingUrl = b.getString(KEY_SHARING_URL);
    }

    // Inner classes
    // ----------------------------------------------------------------------------------

    private static class Answer {
        int questionNum;
        int answerOption;
        int score;

        Answer(int questionNum, int answerOption, int score) {
            this.questionNum = questionNum;
            this.answerOption = answerOption;
            this.score = score;
        }
    }


    /**
     * Per-page controller for the page's adverts, created with the ad data current when the page
     * is built; it creates all of them when the page is shown and deregisters them when it is
     * hidden.
     */
    private static class AdvertsLifecycleHandler implements VerticalPageScroller.PageLifeCycleInterface {
        private List<SternDetailAdvert> adverts;
        private AdvertPageHelper advertPageHelper;

        private AdIdsContainer.AdUnitCode top;
        private AdIdsContainer.AdUnitCode bottom;

        private String sharingUrl;
        private String adKeywords;

        AdvertsLifecycleHandler(List<SternDetailAdvert> adverts, AdvertPageHelper advertPageHelper) {
            this.adverts = adverts;
            this.advertPageHelper = advertPageHelper;
        }

        /**
         * Returns this so it can be chained directly after the constructor when the handler is
         * registered.
         */
        AdvertsLifecycleHandler setAdData(AdIdsContainer.AdUnitCode top, AdIdsContainer.AdUnitCode bottom,
                                                 String sharingUrl, String adKeywords) {
            this.top = top;
            this.bottom = bottom;
            this.sharingUrl = sharingUrl;
            this.adKeywords = adKeywords;

            return this;
        }

        @Override
        public void onPageShown() {
            for(SternDetailAdvert advert : adverts) {
                // Adverts at the TOP position get the top unit code and all others the bottom one;
                // the quiz article type is passed for every ad.
                advert.createAdView(advert.getAdPosition() == SternAdvert.AdPosition.TOP ? top : bottom, advert.getAdPosition(),
                    adKeywords, sharingUrl, GujSectionEntry.ArticleType.QUIZ, true, false, false,false);
            }
        }

        @Override
        public void onPageHidden() {
            for(SternDetailAdvert advert : adverts) {
                // Each advert of the page is deregistered from the shared advert page helper.
                AdvertUtil.deregisterBannerFromPage(advertPageHelper, advert);
            }
        }

        @Override
        public void onPageRemoved() {

        }
    }

}
