/*
 * Reads the current layout of a LazyListState and answers one question about it, chosen by the
 * variant fixed at construction. Because each call reads getLayoutInfo afresh, the answer reflects
 * the list as last measured, not as it was when the probe was built. Depending on the variant, the
 * result is the first visible item or null, a Boolean, or the whole layout info object.
 */
package de.obvovan.stern.ui.discover.components;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListState;

import de.obvovan.stern.ui.home.components.ArticleDetailOpulentHeaderKt;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class LazyListLayoutProbe implements Function0 {
	public final int variant;
	public final LazyListState listState;

	public LazyListLayoutProbe(LazyListState state, int variant) {
		this.variant = variant;
		this.listState = state;
	}

	@Override
	public final Object invoke() {
		switch (variant) {
			case 0:
				// Returns the first visible item's info, or null when nothing is visible.
				return CollectionsKt.firstOrNull(this.listState.getLayoutInfo().getVisibleItemsInfo());
			case 1:
			{
				// Whether the last item of the list is visible.
				LazyListState state = this.listState;
				int totalItemsCount = state.getLayoutInfo().getTotalItemsCount();
				// Example: with 10 items, a last visible index of 9 gives true and 8 gives false.
				// An empty viewport gives null and so false.
				LazyListItemInfo info = CollectionsKt.lastOrNull(state.getLayoutInfo().getVisibleItemsInfo());
				boolean isLastVisible;
				if (info != null) {
					int index = info.getIndex();
					isLastVisible = true;
					if (index != totalItemsCount - 1) {
						isLastVisible = false;
					}
				} else {
					isLastVisible = false;
				}
				return isLastVisible;
			}
			case 2:
			{
				// True when nothing is visible or a lead content item still shows on screen.
				LazyListState state = this.listState;
				boolean shouldHideHeader;
				if (!state.getLayoutInfo().getVisibleItemsInfo().isEmpty()) {
					List<LazyListItemInfo> visibleItems = state.getLayoutInfo().getVisibleItemsInfo();
					if (visibleItems == null || !visibleItems.isEmpty()) {
						for (LazyListItemInfo info : visibleItems) {
							// Only items whose key appears in the lead-content key list take part
							// in the check.
							if (CollectionsKt.contains(ArticleDetailOpulentHeaderKt.getLeadContentItemKeys(), info.getKey())) {
								int offset = info.getOffset();
								// The offset is negative once an item scrolls above the viewport
								// start. For example, offset -120 with size 150 sums to 30, so 30
								// pixels still show and the result is true. Offset -150 with size
								// 150 sums to 0, so the item is treated as gone.
								if (info.getSize() + offset > 0) {
									return true;
								}
							}
						}
					}
					shouldHideHeader = false;
					return shouldHideHeader;
				}
				shouldHideHeader = true;
				return shouldHideHeader;
			}
			case 3:
				return CollectionsKt.firstOrNull(this.listState.getLayoutInfo().getVisibleItemsInfo());
			case 4:
				// Variant 4 and every other unlisted variant return the full layout info object.
				return this.listState.getLayoutInfo();
			default:
				return this.listState.getLayoutInfo();
		}
	}
}
