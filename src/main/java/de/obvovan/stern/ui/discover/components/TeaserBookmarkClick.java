package de.obvovan.stern.ui.discover.components;

import de.obvovan.stern.ui.entities.ContentDataUiModel;
import de.obvovan.stern.ui.shared.ContentCommand;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TeaserBookmarkClick implements Function1 {
	public final Function1 onCommand;
	public final ContentDataUiModel.Teaser teaser;

	/**
	 * The teaser is captured once here, and every click reports this instance's fields.
	 */
	public TeaserBookmarkClick(Function1 onCommand, ContentDataUiModel.Teaser teaser) {
		this.onCommand = onCommand;
		this.teaser = teaser;
	}

	@Override
	public final Object invoke(Object checked) {
		// The bookmark state comes from the teaser, not from the argument.
		// Passes the current bookmarked flag together with the id and paid category.
		ContentCommand.BookmarkClick click = new ContentCommand.BookmarkClick(teaser.getContentId(), teaser.isBookmarked(), teaser.getPaidCategory());
		this.onCommand.invoke(click);
		return Unit.INSTANCE;
	}

}
