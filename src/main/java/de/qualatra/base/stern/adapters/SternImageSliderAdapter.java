package de.qualatra.base.stern.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import de.qualatra.android.generic.DetailFragmentViewHelperAbstract;
import de.qualatra.android.generic.adapters.ImageSliderAdapter;
import de.qualatra.android.generic.adapters.ImageSliderAdapterLandscape;
import de.qualatra.android.generic.adapters.imageSliderHolders.AbstractHolder;
import de.qualatra.android.generic.adapters.imageSliderHolders.AbstractHolderImage;
import de.qualatra.android.generic.adapters.imageSliderHolders.HolderFoldableText;
import de.qualatra.android.generic.adapters.imageSliderHolders.HolderHeadlines;
import de.qualatra.android.generic.advert.AdvertPageHelper;
import de.qualatra.android.generic.context.GlideRequests;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.android.generic.model.itemDetail.ArticleDetailContent;
import de.qualatra.android.generic.model.itemDetail.Author;
import de.qualatra.android.generic.ui.GuJOnTextWithLinksListener;
import de.qualatra.android.generic.ui.view.EnhancedRecyclerView;
import de.qualatra.android.generic.util.DateFormatUtil;
import de.qualatra.android.generic.util.ParsingUtil;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.SternDetailFragmentViewHelper;
import de.qualatra.base.stern.context.AppContext;
import de.qualatra.base.stern.model.itemDetail.SternImageSliderHeadContent;

import java.util.List;

public class SternImageSliderAdapter extends ImageSliderAdapterLandscape {

  public SternImageSliderAdapter(
      final Activity activity,
      final MainActivityInterface mainActivityInterface,
      final GlideRequests glide,
      final EnhancedRecyclerView rootView,
      final AdvertPageHelper advertPageHelper) {
    super(activity, mainActivityInterface, glide, rootView, advertPageHelper);
  }

  @Override
  protected AbstractHolderImage createNewRowHolderImage(View view, AbstractHolder.ListScrollToListener listener) {
    return new SternRowHolderImage(view, listener);
  }

  @Override
  protected HolderFoldableText createNewRowHolderFoldable(final View view, final AbstractHolder.ListScrollToListener listener) {
    return new SternFoldableHolder(view, listener);
  }

  private static class SternFoldableHolder extends HolderFoldableText {
    SternFoldableHolder(final View root, final AbstractHolder.ListScrollToListener listener) {
      super(root, listener);
    }

    @Override
    protected void newView(final GuJOnTextWithLinksListener touchListener) {
      super.newView(touchListener);

      // Full span makes the foldable text stretch across every column of the staggered grid.
      setFullSpanWithStaggeredGrid();
    }

    @Override
    protected void findViewsToHideOnExpand(final List<View> viewsToHide) {
      // Only the more icon is hidden when the text expands.
      viewsToHide.add(root.findViewById(R.id.more));
    }
  }

  @Override
  public int getColumnCount() {
    // Example: tablet landscape gives 3 columns, another landscape-layout device gives 2, and the
    // portrait layout gives 1.
    if (useLandscapeLayout()) {
      return AppContext.isTabletLandscape() ? 3 : 2;
    } else {
      return 1;
    }
  }

  @Override
  protected HolderHeadlines createNewRowHolderHeadlinesLandscape(View view) {
    return new SternRowHolderHeadlines(view);
  }

  private static class SternRowHolderHeadlines extends ImageSliderAdapterLandscape.RowHolderHeadlinesLandscape {
    private TextView label;
    private TextView date;
    private TextView agency;
    private TextView headerAuthors;
    private View neon;

    SternRowHolderHeadlines(final View root) {
      super(root);
    }

    @Override
    protected void newView(final GuJOnTextWithLinksListener touchListener) {

      super.newView(touchListener);

      // These views belong to the row layout itself and are looked up before the bottom block is
      // added.
      label = (TextView) root.findViewById(R.id.label_red);
      date = (TextView) root.findViewById(R.id.date);
      headerAuthors = (TextView) root.findViewById(R.id.header_authors);
      headerAuthors.setOnTouchListener(touchListener);

      // Last child's bottom margin: 40 dp in tablet landscape, 50 dp in other landscape layouts,
      // 25 dp otherwise.
      DetailFragmentViewHelperAbstract.changeLastChildBottomMargin(root,
          AppContext.dp2px(AppContext.useLandscapeLayout() ? (AppContext.isTabletLandscape() ? 40 : 50) : 25));

      // With attach set to true the bottom block is appended to root, so the agency and neon
      // lookups must follow this call.
      LayoutInflater.from(root.getContext()).inflate(R.layout.detail_item_bottom, root,
          true);
      agency = (TextView) root.findViewById(R.id.agency_byline);
      neon = root.findViewById(R.id.neon_large_detail);

    }

    @Override
    public void fillData(final GlideRequests glide, final List<? extends ArticleDetailContent> imageSlideData,
        final ImageSliderAdapter.RowHelperImageSlide rowHelperImageSlide, final int adapterPosition,
        final ImageSliderAdapter.OnImageSlideClickedListener onImageSlideClickedListener) {
      super.fillData(glide, imageSlideData, rowHelperImageSlide, adapterPosition, onImageSlideClickedListener);

      // The first entry must be the head content, or the cast fails.
      SternImageSliderHeadContent content = (SternImageSliderHeadContent) imageSlideData.get(0);

      setText(teaser, content.teaser, true);
      setText(date, DateFormatUtil.formatDate(content.date), false);
      fillHeaderAuthors(content);
      setText(agency, content.agency, false);
      // The label is centered only when setText reports that it set the text.
      if (setText(label, content.label, false)) {
        label.setGravity(Gravity.CENTER_HORIZONTAL);
      }

      // The neon marker shows only for entries flagged isNeon.
      neon.setVisibility(content.isNeon ? View.VISIBLE : View.GONE);
    }

    private void fillHeaderAuthors(final SternImageSliderHeadContent content) {
      boolean hasAuthors = false;
      // A null author list leaves hasAuthors false, so the authors view is hidden.
      if (content.authors != null) {
        for (Author author : content.authors) {
          // Only entries of type AUTHOR are appended; appendHeaderAuthor reports whether it added
          // one.
          if (author.type == Author.AuthorType.AUTHOR) {
            boolean hasAuthor = SternDetailFragmentViewHelper.appendHeaderAuthor(headerAuthors.getContext(),
                headerAuthors, author);
            if (hasAuthor) {
              hasAuthors = true;
            }
          }
        }
      }

      // When at least one author is shown, the date gets a 5 dp bottom margin.
      if (hasAuthors) {
        ((ViewGroup.MarginLayoutParams) date.getLayoutParams()).bottomMargin = AppContext.dp2px(5);
      }

      headerAuthors.setVisibility(hasAuthors ? View.VISIBLE : View.GONE);
    }
  }

  /**
   * An inner class, because it reads the adapter's landscape flag, smallerGutter and imageWidth.
   */
  private class SternRowHolderImage extends AbstractHolderImage {
    private View more;
    private View divider;

    SternRowHolderImage(final View root, final AbstractHolder.ListScrollToListener listener) {
      super(root, listener);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void newView(final GuJOnTextWithLinksListener touchListener) {
      super.newView(touchListener);

      image.setPressedOverlayColor(R.color.imagePressedOverlay);
      more = root.findViewById(R.id.more);
      divider = root.findViewById(R.id.divider);

      text.setOnTouchListener(touchListener);

    }

    @Override
    public void fillData(final GlideRequests glide, final List<? extends ArticleDetailContent> imageSlideData,
        final ImageSliderAdapter.RowHelperImageSlide rowHelperImageSlide, final int adapterPosition,
        final ImageSliderAdapter.OnImageSlideClickedListener onImageSlideClickedListener) {
      super.fillData(glide, imageSlideData, rowHelperImageSlide, adapterPosition, onImageSlideClickedListener);

      // In the landscape layout the divider is hidden, since items sit side by side in columns.
      divider.setVisibility(SternImageSliderAdapter.this.useLandscapeLayout() ? View.GONE : View.VISIBLE);

      // Example: in landscape the item gets smallerGutter on both sides and the caption gets 0; in
      // portrait it is the other way round.
      final int itemPadding = SternImageSliderAdapter.this.useLandscapeLayout() ? SternImageSliderAdapter.this.smallerGutter : 0;
      final int captionPadding = SternImageSliderAdapter.this.useLandscapeLayout() ? 0 : SternImageSliderAdapter.this.smallerGutter;

      final int mediaBottomPadding;
      if (AppContext.useLandscapeLayout()) {
        // In landscape only the last row gets a 20 dp bottom padding; otherwise the current bottom
        // padding is kept.
        mediaBottomPadding = (rowHelperImageSlide.isLast) ? AppContext.dp2px(20) : 0;
      } else {
        mediaBottomPadding = root.getPaddingBottom();
      }

      root.setPadding(itemPadding, root.getPaddingTop(), itemPadding, mediaBottomPadding);
      caption.setPadding(captionPadding, caption.getPaddingTop(), captionPadding, caption.getPaddingBottom());
    }

    @Override
    protected int getImageWidth() {
      return SternImageSliderAdapter.this.imageWidth;
    }

    @Override
    protected String getTitle(ArticleDetailContent content) {
      return ParsingUtil.convertTags2Html(content.titleHtml, null, true);
    }

    @Override
    protected String getHtmlMarkedUpText(ArticleDetailContent content) {
      return ParsingUtil.convertTags2Html(content.descriptionHtml, null, true);
    }

    @Override
    protected void setCreditsText(String creditsText) {
      credits.setText(credits.getResources().getString(R.string.copyright_code)+" "+AppContext.link().fromHtml(creditsText).toString());
    }

    @Override
    protected View getIconHintToMore() {
      return more;
    }

    @Override
    protected int getFoldedCaptionLineCountLimit(ImageSliderAdapter.RowHelperImageSlide rowHelperImageSlide) {
      // Every row uses the same 6-line limit, whatever the row helper says.
      return 6;
    }
  }
}
