/*
 * Builds the article detail screen for this app on top of the generic detail view builder. The
 * base class drives each build and calls the overrides here. Video and quiz articles are routed to
 * local head and body builders, and every other type goes back to the base. The class adds
 * landscape cover headers, author and credit bylines, placeholder-based social and quote elements,
 * text slider teasers, inset teaser buttons and a landscape grid of related articles. State is
 * shared through the base class fields (inflater, detailFragment, resources, uiComponentContext,
 * activityInterface), and most branches check detailFragment.useLandscapeLayout(), so landscape
 * and portrait produce different view trees. One nested listener folds link-list text to two lines
 * after the first layout pass, and another lets a video surface ask whether the fragment is still
 * started.
 */
package de.qualatra.base.stern;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.qualatra.android.generic.DetailFragment;
import de.qualatra.android.generic.DetailFragmentImageLoaderHelper;
import de.qualatra.android.generic.DetailFragmentViewHelperAbstract;
import de.qualatra.android.generic.SectionFragmentOnItemLongClickHelper;
import de.qualatra.android.generic.VerticalScrollFragmentHelper;
import de.qualatra.android.generic.adapters.SectionAdapter.RowHelper;
import de.qualatra.android.generic.adapters.imageSliderHolders.HeroTeaser;
import de.qualatra.android.generic.adapters.sectionHolders.AbstractRowHolder;
import de.qualatra.android.generic.advert.AdvertUtil;
import de.qualatra.android.generic.advert.SternAdvert;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.context.UiComponentContext;
import de.qualatra.android.generic.interfaces.DetailHeaderInterface;
import de.qualatra.android.generic.interfaces.InvertableLayoutInterface;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.model.AdIdsContainer;
import de.qualatra.android.generic.model.DetailVideoViewItem;
import de.qualatra.android.generic.model.GujImage;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.android.generic.model.itemDetail.ArticleDetail;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.model.itemDetail.Author;
import de.qualatra.android.generic.model.itemDetail.Detail;
import de.qualatra.android.generic.model.itemDetail.DetailHead;
import de.qualatra.android.generic.model.itemDetail.DetailInterface;
import de.qualatra.android.generic.model.itemDetail.TextSliderContent;
import de.qualatra.android.generic.tracking.GA.NavigationEvent;
import de.qualatra.android.generic.ui.view.AbstractButton;
import de.qualatra.android.generic.ui.view.CoverPresetSizeView;
import de.qualatra.android.generic.ui.view.OnDemandLoadingView;
import de.qualatra.android.generic.ui.view.ResizableCustomTypeFaceTextView;
import de.qualatra.android.generic.ui.view.SternButton;
import de.qualatra.android.generic.ui.view.VideoViewGroup;
import de.qualatra.android.generic.ui.view.video.GujVideoViewGroupInterface;
import de.qualatra.android.generic.util.ImageUtil;
import de.qualatra.android.generic.util.IntentUtil;
import de.qualatra.android.generic.util.LayoutUtil;
import de.qualatra.android.generic.util.LinkUtil.ItemDetailLinkInterface;
import de.qualatra.android.generic.util.ParsingUtil;
import de.qualatra.base.stern.adapters.sectionHolders.BrandingLogoHelper;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderDoubleSmall;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderMedium;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderMediumLand;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderSection;
import de.qualatra.base.stern.adapters.sectionHolders.RowHolderTripleSmall;
import de.qualatra.base.stern.model.itemDetail.SternArticleDetail;
import de.qualatra.base.stern.model.itemDetail.SternDetailHeaderInterface;
import de.qualatra.base.stern.model.itemDetail.SternDetailInterface;
import de.qualatra.base.stern.model.itemDetail.SternQuizDetail;
import de.qualatra.base.stern.ui.InvertableUnderlineSpan;
import de.qualatra.base.stern.ui.view.video.SternVideoViewGroup;
import de.mineus.android.generic.ui.TypeFaceSpan;
import de.mineus.android.generic.ui.view.PresetSizeImageView;
import de.mineus.android.generic.ui.view.video.ResizableVideoSurfaceView;
import de.mineus.android.generic.util.Log;

import java.lang.ref.WeakReference;
import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The generic arguments fix the fragment, header and detail types, so every overridden hook
 * receives stern-specific detail and header interfaces.
 */
public class SternDetailFragmentViewHelper
  extends DetailFragmentViewHelperAbstract<SternDetailFragment, SternDetailHeaderInterface, SternDetailInterface>
{
  /**
   * Passes every argument to the base class unchanged; this class keeps no fields of its own.
   */
  public SternDetailFragmentViewHelper (SternDetailFragment detailFragment, LayoutInflater inflater, VerticalScrollFragmentHelper verticalScrollFragmentHelper, MainActivityInterface activity, UiComponentContext uiComponentContext, int imageWidth)
  {
    super(detailFragment, inflater, verticalScrollFragmentHelper, activity, uiComponentContext, imageWidth);
  }

  /**
   * First of two build stages. VIDEO gets a bare video layout with its headline block, and QUIZ
   * gets the quiz start page. Only the default branch uses ads, prepareImage and display; the
   * video and quiz heads ignore them.
   */
  @Override
  protected ViewGroup inflateDetailHeadView (SternDetailInterface itemDetail, boolean prepareImage, List<SimpleEntry<AdIdsContainer.AdUnitCode, ? extends SternAdvert>> ads, boolean display, int currentPosition)
  {
    switch (itemDetail.getArticleType())
    {
      case VIDEO:
        return createVideoHeaderView(itemDetail, currentPosition);
      case QUIZ:
        return createQuizHeaderView(itemDetail);
      default:
        return super.inflateDetailHeadView(itemDetail, prepareImage, ads, display, currentPosition);
    }
  }

  /**
   * Second build stage, which fills the view made by inflateDetailHeadView. The QUIZ branch casts
   * to SternQuizDetail, so every detail reporting QUIZ must be that class, or the cast throws.
   */
  @Override
  protected ViewGroup inflateDetailCompleteView (ViewGroup detailItemView, SternDetailInterface itemDetail, List<SimpleEntry<AdIdsContainer.AdUnitCode, ? extends SternAdvert>> ads, boolean prepareImage, boolean display, int currentPosition)
  {
    switch (itemDetail.getArticleType())
    {
      case VIDEO:
        return createCompleteVideoView(detailItemView, itemDetail, display, currentPosition);
      case QUIZ:
        return createCompleteQuizView(detailItemView, (SternQuizDetail) itemDetail);
      default:
        return super.inflateDetailCompleteView(detailItemView, itemDetail, ads, prepareImage, display, currentPosition);
    }
  }

  /**
   * The layout is inflated without a parent and returned to the caller for attaching. The headline
   * block is created with the kicker shown.
   */
  private ViewGroup createVideoHeaderView (SternDetailInterface itemDetail, int forPosition)
  {
    ViewGroup detailItemView = (ViewGroup) inflater.inflate(R.layout.video_detail, null);
    createHeadlineBlock(detailItemView, itemDetail, true, forPosition);

    // The cast requires anchor_view to sit in a LinearLayout. Centring it only in landscape leaves
    // portrait with the layout's own gravity.
    if (detailFragment.useLandscapeLayout())
    {
      ((LinearLayout.LayoutParams) detailItemView.findViewById(R.id.anchor_view).getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
    }

    return detailItemView;
  }

  /**
   * Applies to the head video the same three SternVideoViewGroup settings used for inset and
   * complete videos: kicker hidden, text hidden on play, main image text shown. The cast requires
   * the layout to use SternVideoViewGroup.
   */
  @Override
  protected void onVideoHeaderCreated (ViewGroup detailItemView, VideoViewGroup videoViewGroup, ArticleDetailContent videoDetail, SternDetailInterface itemDetail)
  {
    super.onVideoHeaderCreated(detailItemView, videoViewGroup, videoDetail, itemDetail);

    SternVideoViewGroup videoGroup = (SternVideoViewGroup) videoViewGroup;
    videoGroup.hideKicker();
    videoGroup.setHideTextOnPlay(true, true);
    videoGroup.setShowMainImageText(true, true, true);
  }

  /**
   * Returns null when the content has no video URL, so nothing is inflated or added. Otherwise the
   * inset is inflated without attaching, added explicitly, and the returned group is the video
   * view inside it rather than the wrapper.
   */
  @Override
  protected VideoViewGroup createInsetBrightcoveVideo (LayoutInflater inflater, ViewGroup detailItemView, ArticleDetailContent content, SternDetailInterface itemDetail, String kicker, int position, boolean isLastElement)
  {
    if (content == null || TextUtils.isEmpty(content.videoUrl)) return null;

    ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.detail_item_inset_brightcove_video, detailItemView, false);
    detailItemView.addView(itemView);

    SternVideoViewGroup videoGroup = (SternVideoViewGroup) itemView.findViewById(R.id.video_group);

    // Kicker and headline are set only when this inset is not the head video again. For example, a
    // head video URL "A.mp4" and an inset URL "a.MP4" compare equal ignoring case, so the inset
    // gets no text.
    boolean appendContent = true;

    // Only a DetailHead head exposes a video to compare against; other head types always keep the
    // text.
    if (((SternDetailInterface) itemDetail).getHead() instanceof DetailHead)
    {
      DetailHead head = (DetailHead) ((SternDetailInterface) itemDetail).getHead();
      if (head.video != null && content.videoUrl != null && content.videoUrl.equalsIgnoreCase(head.video.videoUrl))
      {
        appendContent = false;
      }
    }

    videoGroup.hideKicker();
    videoGroup.setHideTextOnPlay(true, true);
    videoGroup.setShowMainImageText(true, true, true);

    // The video counts as displayed only when its position is the scroller's current item. The
    // fragment's identity hash serves both as the item tag and as the navigation id set in
    // initializeVideoView.
    initializeVideoView(videoGroup, new DetailVideoViewItem(content, itemDetail, System.identityHashCode(detailFragment)), position == verticalScrollFragmentHelper.getCurrentItemIndex(), position);

    if (appendContent)
    {
      ((TextView) itemView.findViewById(R.id.brightcove_kicker)).setText(content.kicker);
      ((TextView) itemView.findViewById(R.id.brightcove_headline)).setText(content.headline);
    }

    // The last element keeps its default bottom margin so no extra gap is left at the end of the
    // article body.
    if (!isLastElement)
    {
      changeViewBottomMargin(itemView, resources.getDimensionPixelSize(R.dimen.detailTextBottomMargin), false);
    }

    return videoGroup;
  }

  /**
   * Sizes, configures and initialises a video group. Autoplay is then either started now or
   * registered for later, depending on whether the item is on screen.
   */
  private void initializeVideoView (VideoViewGroup videoGroup, GujVideoViewGroupInterface videoDetail, boolean display, int position)
  {
    int videoWidth;

    // Landscape takes the head image width. Portrait takes the three-column content width computed
    // from the fragment's root width.
    if (detailFragment.useLandscapeLayout())
    {
      videoWidth = getImageWidth(false, true, false);
    } else
    {
      videoWidth = LayoutUtil.getContentAreaWidthInPx(LayoutUtil.GridType.COLUMN3, detailFragment.getRootWidth(), AppContext.context().getResources());
    }

    // 16:9 height rounded to the nearest pixel. For example, a width of 1000 gives 1000/16*9 =
    // 562.5, plus 0.5 = 563.0, truncated to 563.
    int videoHeight = (int) (((float) videoWidth / 16 * 9) + 0.5f);

    videoGroup.setSize(videoWidth, videoHeight);
    videoGroup.setConfiguration(AppContext.getClonedVideoConfiguration());
    videoGroup.setNavigationId(System.identityHashCode(detailFragment));

    videoGroup.initialize(AppContext.modConfig().getVideoDefaultType(), uiComponentContext.getActivity(), getGlideRequests(), videoDetail, increaseInflatedVideosPerArticle(position));
    // Playback is gated by a controller that holds the fragment only weakly and allows play only
    // while the fragment is started.
    videoGroup.setOuterPlaybackController(new OuterPlaybackController(detailFragment));

    // Centres the anchor inside its LinearLayout parent and zeroes its left and right padding
    // while keeping top and bottom, so the video spans the computed width.
    View anchor = videoGroup.findViewById(R.id.anchor_view);
    ((LinearLayout.LayoutParams) anchor.getLayoutParams()).gravity = Gravity.CENTER_HORIZONTAL;
    anchor.setPadding(0, anchor.getPaddingTop(), 0, anchor.getPaddingBottom());

    // Autoplay is considered only if the fragment does not refresh on layout change and the
    // resource flag allows autoplay in detail. An on-screen item tries to start now; an off-screen
    // one is handed to onVideoViewCreated with its position.
    if (!detailFragment.refreshOnLayoutChanged() && AppContext.context().getResources().getBoolean(R.bool.play_video_automatically_in_detail))
    {
      if (display)
      {
        videoGroup.initPlaybackConditionally();
      } else
      {
        onVideoViewCreated(videoGroup, position);
      }
    }
  }

  /**
   * Fills the video head view. When getVideoViewItem returns null, the video group and teaser are
   * skipped, but the byline, related articles and post hook still run.
   */
  private ViewGroup createCompleteVideoView (ViewGroup detailItemView, SternDetailInterface itemDetail, boolean display, int currentPosition)
  {
    GujVideoViewGroupInterface videoDetail = getVideoViewItem(itemDetail);
    if (videoDetail != null)
    {
      SternVideoViewGroup videoGroup = (SternVideoViewGroup) detailItemView.findViewById(R.id.video_group);
      videoGroup.hideKicker();
      videoGroup.setShowMainImageText(true, true, true);
      videoGroup.setHideTextOnPlay(true, true);
      initializeVideoView(videoGroup, videoDetail, display, currentPosition);

      // Goes through the createTeaser override, so in landscape the author line is appended right
      // after the teaser text.
      createTeaser(inflater, detailItemView, videoDetail.getVideoTeaserText(), itemDetail);
    }

    createAgencyByline(detailItemView, itemDetail);

    if (itemDetail.getRelated() != null && itemDetail.getRelated().size() > 0)
    {
      createRelatedArticlesBox(inflater, detailItemView, itemDetail.getRelated(), false, null, itemDetail, null);
    }

    // The cast requires the detail to be a Detail. In this class postRelatedArticlesCreated is an
    // empty override, so the call adds nothing unless a subclass overrides it again.
    postRelatedArticlesCreated(inflater, detailItemView, (Detail) itemDetail);

    return detailItemView;
  }

  /**
   * In landscape, createAgencyByline puts no authors into the header view (its appendAuthors
   * starts false). The authors are added here below the teaser instead, and only when the head
   * counts at least one author credit.
   */
  @Override
  protected void createTeaser (LayoutInflater inflater, ViewGroup detailItemView, String teaser, SternDetailInterface sdi)
  {
    super.createTeaser(inflater, detailItemView, teaser, sdi);

    if (detailFragment.useLandscapeLayout() && sdi.getHead().getCreditsAuthorCount() > 0)
    {
      createHeaderAuthorsLandscape(detailItemView, sdi);
    }
  }

  /**
   * Inflates a dedicated authors TextView, attaches a link-aware touch listener from this app's
   * factory, and fills it with each credit of type AUTHOR through appendHeaderAuthor. The bottom
   * margin is written into the layout params after the view is added.
   */
  private void createHeaderAuthorsLandscape (ViewGroup detailItemView, SternDetailInterface sdi)
  {
    TextView authorsView = (TextView) inflater.inflate(R.layout.detail_item_header_authors_land, detailItemView, false);
    authorsView.setVisibility(View.VISIBLE);
    authorsView.setOnTouchListener(de.qualatra.base.stern.context.AppContext.factory().createOnTextWithLinksListener(uiComponentContext, activityInterface, false));
    detailItemView.addView(authorsView);

    for (Author author : sdi.getHead().getCredits())
    {
      if (author.type == Author.AuthorType.AUTHOR)
      {
        appendHeaderAuthor(uiComponentContext, authorsView, author);
      }
    }

    MarginLayoutParams layoutParams = (MarginLayoutParams) authorsView.getLayoutParams();
    layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.detailTextBottomMargin);
  }

  /**
   * Drops every paragraph whose contentType is "meta" (ignoring case) before the base filter runs.
   * The list must be modifiable.
   */
  @Override
  protected void filterArticleContent (List<? extends ArticleDetailContent> contents)
  {
    if (contents == null) return;

    ArticleDetailContent content;

    for (int i = 0; i < contents.size(); i++)
    {
      content = contents.get(i);

      if (content.type == ArticleDetailContent.Type.P && "meta".equalsIgnoreCase(content.contentType))
      {
        // Stepping i back after a removal makes the loop re-check the element that slid into slot
        // i. With [meta, meta, text], both meta paragraphs are removed and the text is kept.
        contents.remove(i--);
      }
    }

    super.filterArticleContent(contents);
  }

  /**
   * Splits credits by type. In portrait, AUTHOR credits go into the header's authors view.
   * SHORTCODE and ORIGINAL_SOURCE names with text are each joined with "/" and written as one
   * right-aligned paragraph. Other credit types add nothing here. The base byline runs afterwards
   * in every case, including when the credits list is null.
   */
  @Override
  protected void createAgencyByline (ViewGroup detailItemView, DetailInterface itemDetail)
  {
    List<Author> authors = itemDetail.getHead().getCredits();
    if (authors != null)
    {
      TextView authorsView = null;
      boolean appendAuthors = !detailFragment.useLandscapeLayout();
      int authorBottomMargin = 0;

      if (itemDetail.getHead().getCreditsAuthorCount() > 0 && appendAuthors)
      {
        // If the header layout has no authors view, appendAuthors is turned off, so
        // appendHeaderAuthor is never called with a null view.
        authorsView = findHeaderAuthorsView(detailItemView);
        if (authorsView != null)
        {
          authorsView.setOnTouchListener(AppContext.factory().createOnTextWithLinksListener(uiComponentContext, activityInterface, false));
        } else
        {
          appendAuthors = false;
        }
      }

      String shortCode = "";
      String source = "";

      Author author;
      for (int i = 0; i < authors.size(); i++)
      {
        author = authors.get(i);
        if (author.type == Author.AuthorType.AUTHOR)
        {
          if (appendAuthors)
          {
            appendHeaderAuthor(uiComponentContext, authorsView, author);

            if (!detailFragment.useLandscapeLayout())
            {
              // Records a 5 dp margin that is later applied under the date view once at least one
              // author line exists.
              authorBottomMargin = AppContext.dp2px(5f);
            }
          }
        } else
        {
          if (!TextUtils.isEmpty(author.name))
          {
            if (author.type == Author.AuthorType.SHORTCODE)
            {
              shortCode += (shortCode.length() > 0 ? "/" : "") + author.name;
            } else if (author.type == Author.AuthorType.ORIGINAL_SOURCE)
            {
              source += (source.length() > 0 ? "/" : "") + author.name;
            }
          }
        }

      }

      // Shortcodes come first, then sources, with a "/" only when both parts have text. For
      // example, shortcodes "A" and "B" with source "C" give "A/B/C"; shortcodes alone give "A/B".
      String fullLabel = shortCode + ((shortCode.length() > 0 && source.length() > 0) ? "/" : "") + source;

      if (!TextUtils.isEmpty(fullLabel))
      {
        // The label is parsed as HTML, so credit names may carry markup. createParagraph appends
        // it, which is why the last child is taken as the credits view and restyled.
        createParagraph(inflater, detailItemView, Html.fromHtml(fullLabel), false);

        View creditsView = getLastChild(detailItemView);

        if (creditsView instanceof TextView)
        {
          ((TextView) creditsView).setTextColor(ContextCompat.getColor(detailFragment.getContext(), R.color.invertable_text_neutraldark));
          ((TextView) creditsView).setGravity(Gravity.RIGHT);
        }
      }

      // Stays 0 in landscape and when no author was appended, so the date keeps its layout margin.
      if (authorBottomMargin > 0)
      {
        View view = detailItemView.findViewById(R.id.date);
        if (view != null)
        {
          ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = authorBottomMargin;
        }
      }
    }

    super.createAgencyByline(detailItemView, itemDetail);
  }

  /**
   * Returns the header authors view made visible, or null after logging a warning; the Exception
   * is created only to record a stack trace.
   */
  private TextView findHeaderAuthorsView (ViewGroup detailItemView)
  {
    TextView authorsView = detailItemView.findViewById(R.id.header_authors);

    if (authorsView != null)
    {
      authorsView.setVisibility(View.VISIBLE);
    } else
    {
      Log.warn("Authors is null", new Exception());
    }
    return authorsView;
  }

  /**
   * Adds one author to a shared TextView and returns whether anything was appended. An empty name
   * returns false and leaves the view untouched. The first author is preceded by the "from"
   * resource string; each later one starts after the app's line-break character.
   */
  public static boolean appendHeaderAuthor (Context context, TextView authorsView, Author author)
  {
    Resources res = context.getResources();

    if (TextUtils.isEmpty(author.name)) return false;

    if (authorsView.getText().length() == 0)
    {
      authorsView.setText(R.string.header_authors_from);
    } else
    {
      authorsView.append(AppContext.getLineBreakChar());
    }

    // Linked authors are rendered from an HTML anchor with underlines removed, recoloured for
    // normal and inverted modes, then set in the semi-bold font across the whole span.
    if (TextUtils.isEmpty(author.linkUrl))
    {
      // append name without link
      authorsView.append(author.name);
    } else
    {
      // append html link
      Spannable linkText = InvertableUnderlineSpan.removeUnderlines(
        Html.fromHtml(createAuthorHtmlLink(author)),
        res.getColor(R.color.sternMaxDark),
        res.getColor(R.color.sternMaxDarkInverted)
      );
      // The semi-bold span is set on a new SpannableString copy, and that copy is appended.
      SpannableString ss = new SpannableString(linkText);
      ss.setSpan(new TypeFaceSpan(context, res.getString(R.string.fontSemiBold)), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      authorsView.append(ss);
    }

    return true;
  }

  /**
   * Builds an anchor whose text is the name followed by " »". For example, link "/p" and name "N"
   * give <a href="/p">N »</a>. Both values are inserted as given, without escaping.
   */
  private static String createAuthorHtmlLink (Author author)
  {
    return String.format(
      Locale.GERMAN,
      "<a href=\"%s\">%s \u00bb</a>",
      author.linkUrl, author.name
    );
  }

  /**
   * Landscape STANDARD articles get the full-width cover header; every other case uses the base
   * header.
   */
  @Override
  protected void createHeader (ViewGroup detailItemView, SternDetailInterface itemDetail, boolean prepareImage, int currentPosition)
  {
    if (useParalexHeader(itemDetail))
    {
      createParalexHeader(detailItemView, itemDetail, currentPosition);
    } else
    {
      super.createHeader(detailItemView, itemDetail, prepareImage, currentPosition);
    }
  }

  /**
   * Checks the fragment's landscape layout flag, not the device orientation, together with the
   * article type.
   */
  private boolean useParalexHeader (DetailHeaderInterface head)
  {
    return detailFragment.useLandscapeLayout() && head.getArticleType() == GujSectionEntry.ArticleType.STANDARD;
  }

  /**
   * Inflates the landscape cover with attachToRoot true, so the new view is found as the last
   * child. The cover is fed the database-cached images, an ad overlay and a separately inflated
   * headline layout whose kicker, headline and date ids it fills.
   */
  @SuppressLint ("InflateParams")
  private void createParalexHeader (ViewGroup detailItemView, DetailHeaderInterface head, int forPosition)
  {
    inflater.inflate(R.layout.alias_detail_item_header_landscape, detailItemView, true);
    ViewGroup coverView = (ViewGroup) detailItemView.getChildAt(detailItemView.getChildCount() - 1);
    CoverPresetSizeView v = (CoverPresetSizeView) coverView.findViewById(R.id.cover);
    v.setImagesFromDb(((SternDetailFragment) detailFragment).getDbCachedArticleImages());
    v.setMinimalOpacity(0f);
    v.addCoverOverlay(inflater, R.layout.cover_anzeige, false);
    View headLayout = inflater.inflate(R.layout.detail_item_header_landscape_texts, null);
    v.setHeadlineLayout(headLayout, R.id.kicker, R.id.headline, R.id.date);

    if (head instanceof SternDetailHeaderInterface)
    {
      SternDetailHeaderInterface sternHead = (SternDetailHeaderInterface) head;
      if (!TextUtils.isEmpty(sternHead.getLabel()))
      {
        // The label is set on the headline layout handed to the cover, not on detailItemView.
        setLabel(headLayout, sternHead.getLabel());
      }
    }

    // The cover height comes from the overridden getImageHeight with an ad and the usable display
    // area. When the fragment is in landscape this is the detail content area height; otherwise it
    // is 16:9 of the root width.
    v.initializeForDetail(getGlideRequests(), detailFragment.getYPositionOnScreen(), detailFragment.getRootWidth(), getImageHeight(detailFragment.getRootWidth(), false, true, true), false);
    v.display(head, isCurrentItem(forPosition));
  }

  @Override
  protected ViewGroup createViewContentHeader (SternDetailInterface itemDetail, int currentPosition, boolean prepareAd, List<SimpleEntry<AdIdsContainer.AdUnitCode, ? extends SternAdvert>> adUnits, boolean displayExistingAd)
  {
    ViewGroup header = super.createViewContentHeader(itemDetail, currentPosition, prepareAd, adUnits, displayExistingAd);

    // Runs after the base header is built, because it looks up the neon view inside that header.
    checkForNeonHeader(header, itemDetail);

    return header;
  }

  private void checkForNeonHeader (ViewGroup header, SternDetailInterface itemDetail)
  {
    // for neon items, make the neon view visible and adjust its bottom margin
    if (itemDetail.isNeon() && header != null)
    {
      View neon = header.findViewById(R.id.neon_large_detail);
      if (neon != null)
      {
        neon.setVisibility(View.VISIBLE);
        // The margin chooses between S and M from the app-wide landscape flag rather than the
        // fragment's.
        changeViewBottomMargin(neon, resources.getDimensionPixelSize(AppContext.useLandscapeLayout()
                                                                     ? R.dimen.verticalMarginS
                                                                     : R.dimen.verticalMarginM), false);
      }
    }
  }

  /**
   * When the cover header is in use and a cover view exists, images are shown only if none is
   * displayed yet, and the base loader is skipped. A missing cover view falls through to the base
   * loader.
   */
  @Override
  protected void loadHeadImage (ViewGroup detail, List<GujImage> images, DetailHeaderInterface head, int currentPosition)
  {
    if (useParalexHeader(head))
    {
      CoverPresetSizeView v = (CoverPresetSizeView) detail.findViewById(R.id.cover);
      if (v != null)
      {
        if (!v.isImageDisplayed())
        {
          v.displayImage(images);
        }
        return;
      }
    }
    super.loadHeadImage(detail, images, head, currentPosition);
  }

  @Override
  protected void createHeadlineBlock (ViewGroup detailItemView, SternDetailInterface itemDetail, boolean displayKicker, int currentPosition)
  {
    super.createHeadlineBlock(detailItemView, itemDetail, displayKicker, currentPosition);

    // A non-empty label is shown in the red label view that the base headline block created.
    if (!TextUtils.isEmpty(itemDetail.getLabel()))
    {
      setLabel(detailItemView, itemDetail.getLabel());
    }
  }

  /**
   * Does nothing when the given view has no label_red child. It serves both the headline block and
   * the cover's headline layout.
   */
  private void setLabel (View head, String label)
  {
    TextView labelView = (TextView) head.findViewById(R.id.label_red);

    if (labelView == null) return;

    labelView.setText(label);
    labelView.setVisibility(View.VISIBLE);
  }

  /**
   * Returns the index of the last item consumed, which grows when a teaser box absorbs the
   * paragraph after it. Most stern-specific types are not built here: a placeholder is added now,
   * and its loader builds the real view later.
   */
  @Override
  protected int parseArticleContentItem (ArticleDetailContent content, List<? extends ArticleDetailContent> items, LayoutInflater inflater, ViewGroup detailItemView, SternDetailInterface itemDetail, int index, List<SimpleEntry<AdIdsContainer.AdUnitCode, ? extends SternAdvert>> adUnits, boolean canPrepareAds, int currentPosition)
  {
    // handle stern-content first
    if (content.type == ArticleDetailContent.Type.TEASER_BOX_STERN && content.articleType != null)
    {
      // if we're in landscape and we expect a text after this tag, we try to build an inset out of this tag with the following text
      if (detailFragment.useLandscapeLayout() && (index < items.size() - 1) && items.get(index + 1).type == ArticleDetailContent.Type.P)
      {
        // Starting at the next paragraph, the helper wraps the teaser inset with following text
        // and returns an advanced index.
        index = createInsetElementWrappedWithText(index + 1, detailItemView, items, null, content, itemDetail instanceof ArticleDetail ? ((ArticleDetail) itemDetail) : null, currentPosition);
        // the element is then passed on to the generic handling with the new index
        index = super.parseArticleContentItem(content, items, inflater, detailItemView, itemDetail, index, adUnits, canPrepareAds, currentPosition);
      } else
      {
        switch (content.articleType)
        {
          case VIDEO:
          case QUIZ:
          case STANDARD:
          case EXTERNAL_LINK:
          case BROWSER:
          {
            OnDemandLoadingView placeholder = inflateOnDemandLoadingView(detailItemView);
            // The lambda captures content and itemDetail, and the placeholder becomes the parent
            // of the inset built later. Article types outside the listed cases add nothing, not
            // even a placeholder.
            placeholder.setLoader(() -> createInsetArticle(inflater, placeholder, content, itemDetail));
            break;
          }
          case PHOTO_SHOW:
          {
            OnDemandLoadingView placeholder = inflateOnDemandLoadingView(detailItemView);
            placeholder.setLoader(() -> createInsetPhotoShow(inflater, placeholder, content, itemDetail));
            break;
          }
          default:
            break;
        }
      }
    } else if (content.type == ArticleDetailContent.Type.INSTAGRAM_ELEMENT)
    {
      OnDemandLoadingView placeholder = inflateOnDemandLoadingView(detailItemView);
      // Social, tweet and quote elements also load on demand into a placeholder, each keeping this
      // item's position for later colour inversion and tracking.
      placeholder.setLoader(() -> createInstagramElement(inflater, placeholder, content, currentPosition));
    } else if (content.type == ArticleDetailContent.Type.FACEBOOK_ELEMENT)
    {
      OnDemandLoadingView placeholder = inflateOnDemandLoadingView(detailItemView);
      placeholder.setLoader(() -> createFacebookElement(inflater, placeholder, content, currentPosition));
    } else if (content.type == ArticleDetailContent.Type.TWITTER)
    {
      OnDemandLoadingView placeholder = inflateOnDemandLoadingView(detailItemView);
      placeholder.setLoader(() -> createTwitterElement(inflater, placeholder, content, currentPosition));
    } else if (content.type == ArticleDetailContent.Type.QUOTE)
    {
      OnDemandLoadingView placeholder = inflateOnDemandLoadingView(detailItemView);
      placeholder.setLoader(() -> createQuoteElement(placeholder, content, currentPosition));
    } else
    {
      index = super.parseArticleContentItem(content, items, inflater, detailItemView, itemDetail, index, adUnits, canPrepareAds, currentPosition);
    }

    return index;
  }

  /**
   * Supplies the social element with its title, base address, browser navigation event and a touch
   * listener built from the content's text. The boolean false is passed through unchanged.
   */
  private void createInstagramElement (LayoutInflater inflater, ViewGroup detailItemView, ArticleDetailContent content, int currentPosition)
  {
    String title = "Instagram";
    String foreignUrl = "https://instagram.com";
    NavigationEvent navigationEvent = NavigationEvent.INSTAGRAM_IN_BROWSER;

    createSocialServiceElement(inflater, detailItemView, content, currentPosition, title, foreignUrl, false, navigationEvent, getSocialWebTouchListener(content.content, navigationEvent, foreignUrl));
  }

  private void createFacebookElement (LayoutInflater inflater, ViewGroup detailItemView, ArticleDetailContent content, int currentPosition)
  {
    String title = "Facebook";
    String foreignUrl = "https://facebook.com";
    NavigationEvent navigationEvent = NavigationEvent.FACEBOOK_IN_BROWSER;

    createSocialServiceElement(inflater, detailItemView, content, currentPosition, title, foreignUrl, false, navigationEvent, getSocialWebTouchListener(content.content, navigationEvent, foreignUrl));
  }

  /**
   * Converts the quote's child tags to HTML and returns without adding anything when the result is
   * empty, leaving the placeholder blank. Otherwise it wraps the HTML in the quotation format
   * string, then in bold.
   */
  private void createQuoteElement (ViewGroup placeholder, ArticleDetailContent content, int currentPosition)
  {
    String htmlContent = ParsingUtil.convertTags2Html(content.children);

    if (TextUtils.isEmpty(htmlContent)) return;

    // The resource string must hold exactly one %s for the quote HTML.
    htmlContent = String.format(Locale.GERMAN, detailFragment.getResources().getString(R.string.detail_item_quote_quotations), htmlContent);
    htmlContent = String.format(Locale.GERMAN, "<b>%s</b>", htmlContent);

    ViewGroup itemView = (ViewGroup) inflater.inflate(R.layout.detail_item_quote, placeholder, false);
    placeholder.addView(itemView);

    ResizableCustomTypeFaceTextView quoteText = (ResizableCustomTypeFaceTextView) itemView.findViewById(R.id.quote_text);
    quoteText.setText(AppContext.link().fromHtml(htmlContent));
    quoteText.setTextIsSelectable(true);
    quoteText.setOnTouchListener(AppContext.factory().createOnTextWithLinksListener(uiComponentContext, activityInterface, false));
    // Both the quote text and its side line are registered under this position, so colour
    // inversion reaches them. The line view must implement InvertableLayoutInterface.
    detailFragment.addOnColoursInvertedListener(currentPosition, quoteText);
    detailFragment.addOnColoursInvertedListener(currentPosition, ((InvertableLayoutInterface) itemView.findViewById(R.id.quote_line)));
  }

  /**
   * Only TEXT slides are counted, and the first one becomes the teaser. For example, slides
   * [image, text, text] give the counter "1/2" and use the second slide. Every slide must be a
   * TextSliderContent, and the first text slide a SternTextSliderItem, or the casts throw. Returns
   * null when there are no text slides.
   */
  @Override
  protected View createTextSlider (LayoutInflater inflater, ViewGroup detailItemView, ArticleDetailContent content, DetailInterface itemDetail)
  {
    SternArticleDetail.SternTextSliderItem sternTextSlide = null;

    int numSlides = 0;

    for (int i = 0; i < content.textSlides.size(); i++)
    {
      TextSliderContent slide = (TextSliderContent) content.textSlides.get(i);
      if (slide.getType() == TextSliderContent.TextSliderContentType.TEXT)
      {
        numSlides++;
        if (sternTextSlide == null)
        {
          sternTextSlide = (SternArticleDetail.SternTextSliderItem) slide;
        }
      }
    }

    if (sternTextSlide == null) return null;

    inflater.inflate(R.layout.text_slider_teaser, detailItemView, true);
    // Inflating with attach true returns the parent, so the teaser is taken as the parent's last
    // child.
    final View sliderTeaserItem = detailItemView.getChildAt(detailItemView.getChildCount() - 1);

    TextView headline = (TextView) sliderTeaserItem.findViewById(R.id.headline);
    if (TextUtils.isEmpty(content.headline))
    {
      headline.setVisibility(View.GONE);
    } else
    {
      headline.setText(content.headline);
    }

    TextView counter = (TextView) sliderTeaserItem.findViewById(R.id.counter);
    counter.setText("1/" + numSlides);

    // This width is used to load the slide image and, in landscape, also as the teaser's own
    // width.
    int imageWidth = getImageWidth(false, false, true);

    PresetSizeImageView image = (PresetSizeImageView) sliderTeaserItem.findViewById(R.id.image);
    TextView credits = (TextView) sliderTeaserItem.findViewById(R.id.credits);

    // The image is hidden when the slide has no images or none with its original ratio. Hiding the
    // image also hides the credits and raises the counter's top padding.
    if (sternTextSlide.images == null || sternTextSlide.images.size() == 0)
    {
      hideTextSliderImage(image, credits, counter);
    } else
    {
      if (ImageUtil.getImageWithOriginalRatio(sternTextSlide.images) == null)
      {
        hideTextSliderImage(image, credits, counter);
      } else
      {
        loadInsetImageWithOriginalRatio(image, sternTextSlide.images, imageWidth, itemDetail);

        if (TextUtils.isEmpty(sternTextSlide.copyright))
        {
          hideTextSliderCopyright(credits, counter);
        } else
        {
          String copyrightHtml = AppContext.context().getResources().getString(R.string.copyright_code) +
            " " +
            Html.fromHtml(sternTextSlide.copyright).toString();

          credits.setText(copyrightHtml);
          credits.setVisibility(View.VISIBLE);
        }
      }
    }

    TextView text_title = (TextView) sliderTeaserItem.findViewById(R.id.text_title);
    TextView text_description = (TextView) sliderTeaserItem.findViewById(R.id.text_description);

    // Only a null slide headline hides the title; an empty string still leaves it visible.
    if (sternTextSlide.headline == null)
    {
      text_title.setVisibility(View.GONE);
    } else
    {
      text_title.setText(AppContext.link().fromHtml(sternTextSlide.headline));
      text_title.setOnTouchListener(AppContext.factory().createOnTextWithLinksListener(uiComponentContext, activityInterface, false));
    }

    text_description.setText(AppContext.link().fromHtml(sternTextSlide.getHtmlMarkedUpText()));
    text_description.setOnTouchListener(AppContext.factory().createOnTextWithLinksListener(uiComponentContext, activityInterface, false));

    SternButton button = (SternButton) sliderTeaserItem.findViewById(R.id.button);
    button.setText(R.string.text_slider_teaser_button);
    button.setInnerType(AbstractButton.InnerType.DARK);
    button.setRightImage(R.drawable.button_arrow);

    // Portrait sizes the button from the root width with a factor of 0.5. Landscape uses a fixed
    // height from resources.
    if (!detailFragment.useLandscapeLayout())
    {
      button.resize(detailFragment.getRootWidth(), 0.5f);
    } else
    {
      button.setHeight(AppContext.context().getResources().getDimensionPixelSize(R.dimen.textSliderButtonHeight));
    }

    // The ad unit, keyword, sharing URL and zone are read once when the view is built and captured
    // for the click listener.
    final AdIdsContainer.AdUnitCode topAdUnitCode = AdvertUtil.getAdUnitCode(itemDetail.getAdIdsContainer(), SternAdvert.AdPosition.TOP);
    final String keyword = itemDetail.getAdKeyword();
    final String sharingUrl = itemDetail.getSharingUrl();
    final String adZone = itemDetail.getAdZone();

    // One listener serves both the button and the whole teaser. It tracks the click, then opens
    // the text slider detail with the full content.
    View.OnClickListener clickListener = new View.OnClickListener()
    {
      @Override
      public void onClick (View view)
      {
        activityInterface.trackNavigation(NavigationEvent.CLICKED_TEXT_SLIDER_TEASER);

        activityInterface.showTextSliderDetail(content, topAdUnitCode, keyword, sharingUrl, adZone, ((SternDetailFragment) detailFragment).getMenuItem(), itemDetail);
      }
    };

    button.setOnClickListener(clickListener);
    sliderTeaserItem.setOnClickListener(clickListener);

    if (detailFragment.useLandscapeLayout())
    {
      sliderTeaserItem.getLayoutParams().width = imageWidth;
      sliderTeaserItem.requestLayout();
    }

    return sliderTeaserItem;
  }

  private void hideTextSliderImage (ImageView image, TextView credits, TextView counter)
  {
    image.setVisibility(View.GONE);
    hideTextSliderCopyright(credits, counter);
  }

  private void hideTextSliderCopyright (TextView copyright, TextView counter)
  {
    copyright.setVisibility(View.GONE);
    increaseCounterTopPadding(counter);
  }

  /**
   * Used when no credits line is shown, swapping the counter's top padding for the resource value
   * meant for that case.
   */
  private void increaseCounterTopPadding (View counter)
  {
    int paddingTopWithoutCredits = AppContext
      .context()
      .getResources()
      .getDimensionPixelSize(R.dimen.textSliderTeaserLandscapeCounterTopWithoutCredits);

    counter.setPadding(counter.getPaddingLeft(), paddingTopWithoutCredits, counter.getPaddingRight(), counter.getPaddingBottom());
  }

  /**
   * Teaser boxes built through this path are created at once, unlike the placeholder path in
   * parseArticleContentItem. A missing article type or a type outside the listed ones yields null.
   */
  @Override
  protected View createInsetElement (LayoutInflater inflater, ViewGroup detailItemView, ArticleDetailContent content, DetailInterface detail, int currentPosition)
  {
    // handle stern content externally
    if (content.type == ArticleDetailContent.Type.TEASER_BOX_STERN)
    {
      if (content.articleType == null)
      {
        return null;
      }
      switch (content.articleType)
      {
        case VIDEO:
        case QUIZ:
        case STANDARD:
        case EXTERNAL_LINK:
        case BROWSER:
          return createInsetArticle(inflater, detailItemView, content, detail);
        case PHOTO_SHOW:
          return createInsetPhotoShow(inflater, detailItemView, content, detail);
      }

      return null;
    }
    return super.createInsetElement(inflater, detailItemView, content, detail, currentPosition);
  }

  /**
   * Sets up the button over an inset teaser image according to the target article type. VIDEO
   * shows a play icon and no button text; QUIZ and STANDARD or BROWSER get their labels. All of
   * these then receive the branding logo and the shared finalize step.
   */
  @Override
  protected View createInsetArticleByContentType (ViewGroup detailItemView, ArticleDetailContent content, PresetSizeImageView imageView)
  {
    if (content.type == ArticleDetailContent.Type.TEASER_BOX_STERN)
    {
      final SternArticleDetail.SternContent sternContent = (SternArticleDetail.SternContent) content;
      ImageView playView = (ImageView) detailItemView.findViewById(R.id.icon);
      ViewGroup buttonOnImageLayout = (ViewGroup) detailItemView.findViewById(R.id.button_on_image_root);
      TextView buttonLabel = (TextView) buttonOnImageLayout.findViewById(R.id.counter);
      NavigationEvent event;
      GujSectionEntry.ArticleType type = sternContent.articleType;
      final Resources res = AppContext.context().getResources();

      String buttonText = null;
      switch (sternContent.articleType)
      {
        case VIDEO:
          buttonText = null;
          event = NavigationEvent.VIDEO_TEASER_IN_ARTICLE;
          playView.setImageResource(R.drawable.ic_play_big_alias);
          playView.setVisibility(View.VISIBLE);
          break;
        case QUIZ:
          buttonText = res.getString(R.string.quizStart);
          event = NavigationEvent.QUIZ_TEASER_IN_ARTICLE;
          break;
        case STANDARD:
        case BROWSER:
          buttonText = res.getString(R.string.open_article);
          event = NavigationEvent.ARTICLE_TEASER_IN_ARTICLE;
          break;
        // EXTERNAL_LINK skips branding and finalize. It shows the button itself and returns early,
        // with one listener on both the button and the image's parent that tracks the click and
        // opens the link in the generic web view.
        case EXTERNAL_LINK:
          final OnClickListener lis = new OnClickListener()
          {
            @Override
            public void onClick (View view)
            {
              activityInterface.trackNavigation(NavigationEvent.ARTICLE_TEASER_IN_ARTICLE);
              IntentUtil.startGenericWebViewActivity(uiComponentContext, sternContent.linkUrl, false);
            }
          };
          buttonLabel.setText(res.getString(R.string.open_article));
          buttonOnImageLayout.setVisibility(View.VISIBLE);
          buttonOnImageLayout.setOnClickListener(lis);
          ((ViewGroup) imageView.getParent()).setOnClickListener(lis);
          return detailItemView;
        // Other article types return the view unchanged, with no button or branding.
        default:
          return detailItemView;
      }

      ImageView buttonBrand = (ImageView) buttonOnImageLayout.findViewById(R.id.button_on_image_branding);
      BrandingLogoHelper.setBrandingLogo(
        buttonBrand,
        sternContent.paidCategories,
        sternContent.isNeon(),
        true
      );

      createInsetArticleFinalize(event, type, sternContent, imageView, buttonOnImageLayout, buttonLabel, buttonText);
    } else
    {
      super.createInsetArticleByContentType(detailItemView, content, imageView);
    }
    return detailItemView;
  }

  /**
   * Uses the same button-over-image layout as article teasers. The label comes from
   * setInsetPhotoshowButtonLabel, which ignores the image count. The content must be a
   * SternContent for the branding logo.
   */
  @Override
  protected void handleInsetPhotoShowButton (ViewGroup detailItemView, ArticleDetailContent content, View.OnClickListener listener)
  {
    final SternArticleDetail.SternContent sternContent = (SternArticleDetail.SternContent) content;
    ViewGroup buttonOnImageLayout = (ViewGroup) detailItemView.findViewById(R.id.button_on_image_root);
    TextView buttonLabel = (TextView) buttonOnImageLayout.findViewById(R.id.counter);
    setInsetPhotoshowButtonLabel(buttonLabel, content.imageCount);

    buttonOnImageLayout.setOnClickListener(listener);
    buttonOnImageLayout.setVisibility(View.VISIBLE);

    ImageView buttonBrand = (ImageView) buttonOnImageLayout.findViewById(R.id.button_on_image_branding);
    BrandingLogoHelper.setBrandingLogo(
      buttonBrand,
      sternContent.paidCategories,
      sternContent.isNeon(),
      true
    );
  }

  /**
   * Both layouts use the original-ratio inset. Landscape also gives the caption box column outer
   * margins left and right and removes its bottom padding.
   */
  @Override
  protected View createInsetImage (LayoutInflater inflater, ViewGroup detailItemView, ArticleDetailContent imageContent, DetailInterface detail)
  {
    if (detailFragment.useLandscapeLayout())
    {
      View result = createInsetImageWithOriginalRatio(detailItemView, imageContent, detail);

      if (result != null)
      {
        View captionBox = result.findViewById(R.id.inset_image_caption_layout);
        if (captionBox != null)
        {
          int margin = AppContext.context().getResources().getDimensionPixelSize(R.dimen.column12OuterMargin);
          captionBox.setPadding(margin, captionBox.getPaddingTop(), margin, 0);
        }
      }

      return result;
    } else
    {
      return createInsetImageWithOriginalRatio(detailItemView, imageContent, detail);
    }
  }

  /**
   * Always shows the fixed gallery label whatever the count.
   */
  @Override
  protected void setInsetPhotoshowButtonLabel (TextView label, int imageCount)
  {
    label.setText(R.string.open_gallery);
  }

  /**
   * After the base adjustment, and only on phones outside landscape: a head without an image gets
   * the small vertical margin as top padding, and the body's parent is hidden when there is
   * neither body text nor a header image.
   */
  @Override
  protected void setExtraPaddingInTopArea (ViewGroup head, View body, boolean hasHeaderImage, boolean hasBodyText)
  {
    super.setExtraPaddingInTopArea(head, body, hasHeaderImage, hasBodyText);

    if (AppContext.isPhone() && !detailFragment.isLandscape())
    {
      if (!hasHeaderImage)
      {
        head.setPadding(
          head.getPaddingLeft(),
          AppContext.context().getResources().getDimensionPixelSize(R.dimen.verticalMarginS),
          head.getPaddingRight(),
          head.getPaddingBottom()
        );
      }

      if (body != null && body.getParent() != null)
      {
        ((View) body.getParent()).setVisibility(
          !hasBodyText && !hasHeaderImage ? View.GONE : View.VISIBLE
        );
      }
    }
  }

  /**
   * Adds no view for TEXT tags and only logs their content as an error.
   */
  @Override
  protected void handleTextTag (LayoutInflater inflater, ViewGroup detailItem, ArticleDetailContent content, String text)
  {
    // we don't use text tags
    Log.error(String.format("Detail item: TEXT tag containing: %s", content.content));
  }

  /**
   * Landscape builds its own row grid and portrait uses the base box. A null box returns null.
   * Otherwise text is resized when the text size setting is not 100 percent, and colours are
   * inverted when inverted mode is on, so new views match the current settings.
   */
  @Override
  protected View createRelatedArticlesBox (LayoutInflater inflater, ViewGroup detailItemView, List<? extends GujSectionEntry> related, boolean defaultCreditsDisplay, List<SimpleEntry<AdIdsContainer.AdUnitCode, ? extends SternAdvert>> adUnits, SternDetailInterface detailInterface, String topContent)
  {
    View relatedView;

    if (detailFragment.useLandscapeLayout())
    {
      relatedView = createRelatedArticlesBoxForLandscape(inflater, detailItemView, related, defaultCreditsDisplay, detailInterface);
    } else
    {
      relatedView = super.createRelatedArticlesBox(inflater, detailItemView, related, defaultCreditsDisplay, adUnits, detailInterface, topContent);
    }

    if (relatedView == null) return null;

    if (AppContext.getTextSizeInPercents() != 100)
    {
      resizeTextViews(relatedView);
    }

    if (AppContext.isInInvertedColoursMode())
    {
      detailFragment.invertRelatedArticlesTexts((ViewGroup) relatedView, true);
    }

    return relatedView;
  }

  /**
   * refactorRelatedArticles runs before the size check, so the row count is based on the list it
   * leaves behind.
   */
  private View createRelatedArticlesBoxForLandscape (LayoutInflater inflater,
                                                     ViewGroup detailItemView,
                                                     List<? extends GujSectionEntry> related,
                                                     boolean defaultCreditsDisplay,
                                                     ItemDetailLinkInterface detailInterface)
  {
    refactorRelatedArticles(related, defaultCreditsDisplay, detailInterface);

    // don't display anything if there are no related articles
    if (related.size() == 0) return null;

    // get views to put the related articles into
    inflater.inflate(R.layout.detail_item_related, detailItemView, true);
    final View relatedView = detailItemView.getChildAt(detailItemView.getChildCount() - 1);
    final ViewGroup relatedContentView = (ViewGroup) relatedView.findViewById(R.id.related_articles);

    List<GujSectionEntry> givenEntries;

    // create the separate row content for this box. when there are 2 or 4 articles left,
    // the next two get a double-size row, a single one gets a medium row. otherwise, use a triple-size row.
    int articleCount = related.size();
    int processedArticles = 0;
    int rowIndex = 0;

    AbstractRowHolder rowHolder;
    View rowView;
    int maxWidth;
    final List<List<GujSectionEntry>> entries = new ArrayList<>();

    // Row split traced: 7 articles give triple (4 left), double (2 left), double; 8 give triple,
    // triple, double; 3 give one triple. Every split ends at exactly zero.
    while (articleCount > 0)
    {
      RowHelper helper;
      // Reset on each pass because the single-article row narrows the width to one column.
      maxWidth = detailFragment.getDisplayWidth();

      switch (articleCount)
      {
        case 4:
        case 2:
          rowView = inflater.inflate(RowHolderDoubleSmall.getLayoutResId(), null);
          rowHolder = new RowHolderDoubleSmall(rowView);

          helper = new RowHelper(GujSectionEntry.Type.STERN_SMALL_DOUBLE);

          givenEntries = Arrays.asList(related.get(processedArticles), related.get(processedArticles + 1));

          articleCount -= 2;
          processedArticles += 2;
          break;
        case 1:
          rowView = inflater.inflate(RowHolderMediumLand.getLayoutResId(), null);
          rowHolder = new RowHolderMediumLand(rowView);

          helper = new RowHelper(GujSectionEntry.Type.STERN_MEDIUM_LANDSCAPE);

          givenEntries = Collections.singletonList(related.get(processedArticles));
          maxWidth = LayoutUtil.getContentAreaWidthInPx(LayoutUtil.GridType.COLUMN1, detailFragment.getDisplayWidth(), AppContext.context().getResources());
          articleCount--;
          processedArticles += 1;
          break;
        default:
          rowView = inflater.inflate(RowHolderTripleSmall.getLayoutResId(), null);
          rowHolder = new RowHolderTripleSmall(rowView);

          helper = new RowHelper(GujSectionEntry.Type.SMALL_TRIPLE);

          givenEntries = Arrays.asList(related.get(processedArticles), related.get(processedArticles + 1), related.get(processedArticles + 2));

          articleCount -= 3;
          processedArticles += 3;
          break;
      }

      // Each row's entries are kept in order, so the row index matches the position in this list
      // for the long-click adapter below.
      entries.add(givenEntries);

      // Every row except the first gets a divider above it.
      helper.hasDivider = rowIndex != 0;
      helper.hasOnItemLongClickListener = true;
      rowHolder.setOnItemLongClickListener(detailFragment.getOnItemLongClickHelper().getOnItemLongClickListener());

      rowHolder.createView(rowView, detailFragment.getAdvertPageHelper());
      rowHolder.setViewPortSize(maxWidth, 0);
      rowHolder.fillData(uiComponentContext.getActivity(), getGlideRequests(), givenEntries, helper, new RelatedArticlesOnClickListener(givenEntries, related), rowIndex);

      extendablePostRelatedArticleTeaserCreated(rowHolder);

      relatedContentView.addView(rowHolder.root);
      rowIndex++;
    }

    // Replaces the long-click helper's adapter, mapping a (row, column) pair from these rows to
    // its entry.
    detailFragment.getOnItemLongClickHelper().setItemsAdapter(new SectionFragmentOnItemLongClickHelper.ItemsAdapter()
    {
      @Override
      public GujSectionEntry getItem (int row, int column)
      {
        return entries.get(row).get(column);
      }
    });

    return relatedView;
  }

  /**
   * CATEGORY entries get a section row and every other entry a medium row. Both are inflated
   * without attaching, with their views created against the fragment's advert helper.
   */
  @Override
  protected AbstractRowHolder getRelatedArticleRowHolder (GujSectionEntry entry, ViewGroup detailItemView)
  {
    View rowView;
    AbstractRowHolder rowHolder;

    if (entry.articleType == GujSectionEntry.ArticleType.CATEGORY)
    {
      rowView = inflater.inflate(RowHolderSection.getLayoutResId(), detailItemView, false);
      rowHolder = new RowHolderSection(rowView);
    } else
    {
      rowView = inflater.inflate(RowHolderMedium.getLayoutResId(), detailItemView, false);
      rowHolder = new RowHolderMedium(rowView);
    }

    rowHolder.createView(rowView, detailFragment.getAdvertPageHelper());

    return rowHolder;
  }

  @Override
  protected void extendablePostRelatedArticleTeaserCreated (AbstractRowHolder rowHolder)
  {
    rowHolder.root.setBackgroundResource(R.drawable.default_selector_invertable);
  }

  /**
   * Walks the tree depth first and re-applies the text size on every resizable text view. Other
   * leaves are left as they are.
   */
  private void resizeTextViews (View parent)
  {
    if (parent instanceof ResizableCustomTypeFaceTextView)
    {
      ((ResizableCustomTypeFaceTextView) parent).applyNewTextSize();
    } else if (parent instanceof ViewGroup)
    {
      ViewGroup group = (ViewGroup) parent;
      if (group.getChildCount() > 0)
      {
        for (int i = 0; i < group.getChildCount(); i++)
        {
          resizeTextViews(group.getChildAt(i));
        }
      }
    }
  }

  /**
   * Inflated against the vertical page scroller so the root gets matching layout params, but not
   * attached. The image is 16:9 with integer division, for example width 1000 gives height 562,
   * and a placeholder is drawn when the loader displays nothing.
   */
  private ViewGroup createQuizHeaderView (final DetailHeaderInterface head)
  {
    ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.quiz_start_page, verticalScrollFragmentHelper.getVerticalPageScroller(), false);

    TextView kicker = (TextView) layout.findViewById(R.id.kicker);
    kicker.setText(head.getKicker());
    TextView headline = (TextView) layout.findViewById(R.id.headline);
    headline.setText(head.getHeadline());

    PresetSizeImageView quizImage = (PresetSizeImageView) layout.findViewById(R.id.quizImage);
    int headImageWidth = getImageWidth(false, true, false);
    int headImageHeight = (headImageWidth * 9 / 16);
    DetailFragmentImageLoaderHelper imageLoader = AppContext.factory().getDetailImageLoader(quizImage, headImageWidth, headImageHeight, null);

    imageLoader.setImages(head.getImages());

    if (!imageLoader.displayImage(getGlideRequests()))
    {
      displayPlaceholderImageInstead(quizImage, headImageWidth, headImageHeight);
    }

    // In landscape, the image's parent is narrowed to the image width.
    if (detailFragment.isLandscape())
    {
      ((View) quizImage.getParent()).getLayoutParams().width = headImageWidth;
      ((View) quizImage.getParent()).invalidate();
    }

    return layout;
  }

  /**
   * The image and the start label both start the quiz, and the teaser text is set from the quiz
   * detail.
   */
  private ViewGroup createCompleteQuizView (ViewGroup quizView, final SternQuizDetail quizDetail)
  {
    PresetSizeImageView quizImage = (PresetSizeImageView) quizView.findViewById(R.id.quizImage);
    quizImage.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick (View view)
      {
        startQuiz(quizDetail);
      }
    });

    TextView startQuizLabel = (TextView) quizView.findViewById(R.id.quizStartLabel);
    startQuizLabel.setOnClickListener(new OnClickListener()
    {
      @Override
      public void onClick (View view)
      {
        startQuiz(quizDetail);
      }
    });

    TextView quizTeaser = (TextView) quizView.findViewById(R.id.teaser);
    quizTeaser.setText(quizDetail.getTeaser());

    return quizView;
  }

  private void startQuiz (SternQuizDetail quizDetail)
  {
    // Copying the questions into a new list keeps addAll from growing the quiz's own list.
    // Evaluation entries are appended after all questions.
    List<ArticleDetailContent> questions = new ArrayList<>(quizDetail.content.questions);
    questions.addAll(quizDetail.content.evaluation);
    activityInterface.trackNavigation(NavigationEvent.QUIZ_STARTED);
    activityInterface.showQuizDetail(questions, quizDetail);
  }

  /**
   * Only a landscape fragment asked for the usable display area with an ad gets the detail content
   * area height; every other case gets 16:9. For example, 1280 gives (1280*9)/16 = 720. The reduce
   * flag is not read.
   */
  @Override
  protected int getImageHeight (int imageWidth, boolean reduce, boolean withAd, boolean ofUsableDisplayArea)
  {
    if (withAd && detailFragment.isLandscape() && ofUsableDisplayArea)
    {
      return AppContext.getDetailContentAreaHeight();
    } else if (withAd && !detailFragment.isLandscape())
    {
      return (imageWidth * 9) / 16;
    } else
    {
      // use 16:9 format
      return (imageWidth * 9) / 16;
    }
  }

  @Override
  protected int getLinkListImageWidth ()
  {
    // Display width minus the outer text padding on both sides.
    return detailFragment.getDisplayWidth() - (resources.getDimensionPixelSize(R.dimen.detailItemOuterPaddingText) * 2);
  }

  @Override
  protected void postInflateLinkListTexts (@NonNull ViewGroup root)
  {
    // The list is assumed to contain texts_root. Without children there is nothing to fold, and no
    // listener is added.
    ViewGroup textsRoot = root.findViewById(R.id.texts_root);
    if (textsRoot.getChildCount() > 0)
    {
      // need to get the more views later
      View moreView = root.findViewById(R.id.more);
      View moreShadowView = root.findViewById(R.id.more_shadow);

      // the folding point can only be found after layout, when the line counts are known
      OnLinkListTextsRootGlobalLayoutListener layoutListener = new OnLinkListTextsRootGlobalLayoutListener(textsRoot, moreView, moreShadowView);

      textsRoot.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }
  }

  @SuppressLint ("WrongViewCast")
  @Override
  protected View createImageCaptionBox (ViewGroup insetImageLayout, ArticleDetailContent imageContent, boolean forAd)
  {
    View captionBox = insetImageLayout.findViewById(R.id.inset_image_caption_layout);

    // if there is no caption box, we have no chance to put in captions or copyright strings
    if (captionBox == null) return null;

    String caption = ParsingUtil.convertTags2Html(imageContent.descriptionHtml);

    // check if we have a caption or copyright string
    if (TextUtils.isEmpty(caption) && TextUtils.isEmpty(imageContent.getImageCredits()))
    {
      captionBox.setVisibility(View.GONE);
    } else
    {
      captionBox.setVisibility(View.VISIBLE);

      if (!TextUtils.isEmpty(caption))
      {
        // we have a caption to print
        TextView captionView = (TextView) insetImageLayout.findViewById(R.id.caption);
        captionView.setText(AppContext.link().fromHtml(caption));
        captionView.setOnTouchListener(AppContext.factory().createOnTextWithLinksListener(uiComponentContext, activityInterface, false));
        captionView.setVisibility(View.VISIBLE);
      }

      if (!TextUtils.isEmpty(imageContent.getImageCredits()))
      {
        // we have a copyright string to print
        TextView copyrightView = (TextView) insetImageLayout.findViewById(R.id.copyright);
        String copyrightHtml = AppContext.context().getResources().getString(R.string.copyright_code) +
          " " +
          Html.fromHtml(imageContent.getImageCredits()).toString();

        copyrightView.setText(copyrightHtml);
        copyrightView.setVisibility(View.VISIBLE);
      }
    }

    return captionBox;
  }

  @Override
  protected boolean canShowHeroTeaser (SternDetailInterface itemDetail)
  {
    // Hero teasers are allowed for every detail of this app.
    return true;
  }

  @Override
  protected void fillHeroTeaserView (int forPosition, HeroTeaser holder)
  {
    super.fillHeroTeaserView(forPosition, holder);
  }

  @Override
  protected boolean displayCreditsOtherThanAuthors ()
  {
    // Credits other than authors are handled in createAgencyByline here, so the base is told not
    // to show them.
    return false;
  }

  @Override
  protected boolean loadsFullDetailForNextItems ()
  {
    return true;
  }

  /**
   * Deliberately empty, so nothing is added after related articles.
   */
  @Override
  protected void postRelatedArticlesCreated (LayoutInflater inflater, ViewGroup detailItemView, Detail itemDetail)
  {
  }

  /**
   * Finds where the combined link texts reach two lines, collapses the rest and toggles between
   * collapsed and expanded on each tap of the texts root.
   */
  private static class OnLinkListTextsRootGlobalLayoutListener
          implements ViewTreeObserver.OnGlobalLayoutListener
  {
    // number of lines displayed when collapsed
    private final static int LIMIT = 2;

    private ViewGroup textsRoot;
    /**
     * Remains -1 when no folding point exists, which turns folding off.
     */
    private int foldAtViewIndex = -1;
    /**
     * How many lines of the fold view stay visible when collapsed.
     */
    private int foldAtLine;
    /**
     * Starts false, so the first toggle collapses.
     */
    private boolean collapsed;

    private View[] moreViews;

    private OnLinkListTextsRootGlobalLayoutListener (@NonNull ViewGroup textsRoot, View... moreViews)
    {
      this.textsRoot = textsRoot;
      this.moreViews = moreViews;
    }

    @Override
    public void onGlobalLayout ()
    {
      // remove this listener, because we need only one time
      textsRoot.getViewTreeObserver().removeOnGlobalLayoutListener(this);

      findFoldingPoint();
    }

    /**
     * Example with two texts of 1 and 3 lines: the first stays below the limit (lines = 1); the
     * second reaches it, so the fold is at view 1 with 2 - 1 = 1 visible line.
     */
    private void findFoldingPoint ()
    {
      TextView tv;
      int lines = 0;

      for (int i = 0; i < textsRoot.getChildCount(); i++)
      {
        tv = findTextViewAtIndex(i);
        if (tv != null)
        {
          // check if the combined lines are beyond the limit
          if (tv.getLineCount() + lines >= LIMIT)
          {
            // set the view index and the line number to fold
            foldAtViewIndex = i;
            foldAtLine = LIMIT - lines;

            // When the last text would show exactly all its lines, nothing can be hidden, so no
            // listener or toggle is set.
            if (i == textsRoot.getChildCount() - 1 && foldAtLine == tv.getLineCount())
            {
              // same amount of lines: exit here and don't handle folding
              return;
            }

            break;
          }
          lines += tv.getLineCount();
        }
      }

      // The texts never reached two lines in total, so there is nothing to fold.
      if (foldAtViewIndex == -1) return;

      // we have the ability to collapse and expand text,
      // therefore enable clicking on the text root
      toggleCaption();
      textsRoot.setOnClickListener(view -> toggleCaption());
    }

    /**
     * Returns the child itself if it is a TextView, the inner link view of a link_parent wrapper,
     * or null for any other child.
     */
    @Nullable
    private TextView findTextViewAtIndex (int index)
    {
      View v = textsRoot.getChildAt(index);

      if (v instanceof TextView)
      {
        return (TextView) v;
      } else
        // try to find the TextView
        if (v.getId() == R.id.link_parent)
        {
          return v.findViewById(R.id.link);
        }
      return null;
    }

    // toggle method: collapse and expand
    private void toggleCaption ()
    {
      TextView tv;
      collapsed = !collapsed;
      tv = findTextViewAtIndex(foldAtViewIndex);
      tv.setMaxLines(collapsed ? foldAtLine : Integer.MAX_VALUE);
      for (int j = foldAtViewIndex + 1; j < textsRoot.getChildCount(); j++)
        textsRoot.getChildAt(j).setVisibility(collapsed ? View.GONE : View.VISIBLE);

      if (moreViews != null && moreViews.length > 0)
      {
        for (View v : moreViews)
        {
          v.setVisibility(collapsed ? View.VISIBLE : View.GONE);
        }
      }

      tv.requestLayout();
    }
  }

  /**
   * The weak reference keeps the video surface from holding the fragment. Play is refused once the
   * fragment is collected or not started.
   */
  private static class OuterPlaybackController
          implements ResizableVideoSurfaceView.OuterPlaybackController
  {
    WeakReference<DetailFragment> reference;

    private OuterPlaybackController (DetailFragment sectionFragment)
    {
      reference = new WeakReference<>(sectionFragment);
    }

    @Override
    public boolean canPlayVideo ()
    {
      return reference.get() != null && reference.get().isFragmentStarted();
    }
  }
}
