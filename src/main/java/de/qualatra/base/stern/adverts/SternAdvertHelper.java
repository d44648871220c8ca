/*
 * Supplies constant ad network identifiers and works out banner padding from page type and
 * position. Every Rect built here holds only vertical padding in top and bottom, with zero sides.
 * Page types and positions not settled here fall through to the generic AbstractAdvertHelper.
 */
package de.qualatra.base.stern.adverts;

import android.graphics.Rect;

import de.qualatra.android.generic.advert.AbstractAdvertHelper;
import de.qualatra.android.generic.advert.SternAdvert;
import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;

import java.util.HashMap;

public class SternAdvertHelper extends AbstractAdvertHelper {

	@Override
	protected HashMap<String, String> getYieldLabAdIds() {
		// A new map is built on every call, so a caller may change it without affecting later
		// calls.
		HashMap<String, String> ids = new HashMap<String, String>();
		ids.put("bmca", "3572456");
		ids.put("wmca", "5337044");
		ids.put("dmca", "3572462");
		ids.put("moop", "3572465");
		ids.put("mmr", "3572468");
		return ids;
	}

	@Override
	protected String getCriteoAdUnit() {
		return "stern_and";
	}

	@Override
	public String getFacebookAudienceId() {
		return "1573010406117972_1573012872784392";
	}

	@Override
	public int getGalleryInterstitialFrequency() {
		return 5;
	}

	@Override
	protected String getOttoAdId() {
		return "stern_and_ixvalor";
	}

	@Override
	public Rect getBannerPadding(SternAdvert.AdPageType adPageType, SternAdvert.AdPosition position,
			GujSectionEntry.ArticleType articleType, boolean hasRoundedCorners,
			boolean beginsWithHeadline, int padding) {
		int verticalPadding;
		switch (adPageType) {
		case DETAIL:
			switch (position) {
			case TOP:
				// Rounded corners, or a headline-first page in landscape or on a non-phone device,
				// get the small margin above and below. Otherwise the landscape layout gets 5dp on
				// top, and 5dp below only for STANDARD articles.
				if (hasRoundedCorners || (beginsWithHeadline
						&& (AppContext.isLandscape() || !AppContext.isPhone()))) {
					verticalPadding = AppContext.context().getResources()
							.getDimensionPixelSize(R.dimen.verticalMarginS);
					return new Rect(0, verticalPadding, 0, verticalPadding);
				} else if (AppContext.useLandscapeLayout()) {
					verticalPadding = AppContext.dp2px(5);
					int bottom = articleType == GujSectionEntry.ArticleType.STANDARD ? verticalPadding
							: 0;
					return new Rect(0, verticalPadding, 0, bottom);
				}
				// A DETAIL TOP banner that matches neither branch breaks to the detail default
				// below, not to the superclass.
				break;
			case MIDDLE:
				verticalPadding = AppContext.context().getResources()
						.getDimensionPixelSize(R.dimen.verticalMarginS);
				return new Rect(0, 0, 0, verticalPadding);
			case BOTTOM:
				verticalPadding = AppContext.context().getResources()
						.getDimensionPixelSize(R.dimen.verticalMarginXXL);
				return new Rect(0, 0, 0, verticalPadding);
			default:
				break;
			}
			// Reached by unmatched DETAIL TOP and by any other position; a DETAIL page therefore
			// never reaches the superclass call.
			verticalPadding = AppContext.context().getResources()
					.getDimensionPixelSize(R.dimen.verticalMarginS);
			return new Rect(0, 0, 0, verticalPadding);
		// On the text slider, a TOP banner gets the small margin above it and any other position
		// gets it below.
		case TEXT_SLIDER:
			verticalPadding = AppContext.context().getResources()
					.getDimensionPixelSize(R.dimen.verticalMarginS);
			if (position == SternAdvert.AdPosition.TOP) {
				return new Rect(0, verticalPadding, 0, 0);
			}
			return new Rect(0, 0, 0, verticalPadding);
		case SECTION:
			// SECTION handles only TOP in the landscape layout, and IMAGE_SLIDER handles only
			// BOTTOM; other combinations break to the superclass.
			if (position == SternAdvert.AdPosition.TOP && AppContext.useLandscapeLayout()) {
				verticalPadding = AppContext.dp2px(5);
				return new Rect(0, verticalPadding, 0, verticalPadding);
			}
			break;

		case IMAGE_SLIDER:
			if (position == SternAdvert.AdPosition.BOTTOM) {
				verticalPadding = AppContext.context().getResources()
						.getDimensionPixelSize(R.dimen.verticalMarginS);
				return new Rect(0, 0, 0, verticalPadding);
			}
			break;
		}
		// Also reached for any page type that has no case in the switch.
		return super.getBannerPadding(adPageType, position, articleType,
				hasRoundedCorners, beginsWithHeadline, padding);
	}

	@Override
	public int getImageSliderBannerBackgroundResId() {
		return R.drawable.invertable_background_white_to_black;
	}

}
