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
	public final Object invoke(Object obj) {
		((Boolean)obj).booleanValue();
		// The Boolean argument is only unboxed, so a null throws. The bookmark state comes from
		// the teaser, not from the argument.
		ContentDataUiModel.Teaser d = this.teaser;
		// Passes the current bookmarked flag together with the id and paid category.
		ContentCommand.BookmarkClick click = new ContentCommand.BookmarkClick(d.getContentId(), d.isBookmarked(), d.getPaidCategory());
		this.onCommand.invoke(click);
		return Unit.INSTANCE;
	}

}
