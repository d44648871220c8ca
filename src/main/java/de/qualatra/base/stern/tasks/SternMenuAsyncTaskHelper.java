/*
 * Builds the menu list by flattening the wrapper's sections in order, giving the first non-empty
 * section's first item the start page title and putting vertical margins before the second and
 * third non-empty sections. The drawer list then gets dividers between neighbouring items that are
 * not margins.
 */
package de.qualatra.base.stern.tasks;

import android.content.res.Resources;

import de.qualatra.android.generic.context.AppContext;
import de.qualatra.android.generic.model.GujMenuItem;
import de.qualatra.android.generic.tasks.MenuAsyncTask;
import de.qualatra.android.generic.tasks.MenuAsyncTaskHelper;
import de.qualatra.base.stern.R;

import java.util.ArrayList;
import java.util.List;

public class SternMenuAsyncTaskHelper extends MenuAsyncTaskHelper {
	public SternMenuAsyncTaskHelper(MenuAsyncTask task) {
		super(task);
	}

	@Override
	protected void prepareItems(MenuAsyncTask.MenuItemsWrapper wrapper,
			List<GujMenuItem> result) {
		Resources res = AppContext.context().getResources();
		// Only non-empty sections advance this counter, so an empty section does not shift which
		// spacing case applies.
		int dimeStep = 0;
		for (GujMenuItem[] dimeItems : wrapper.menuSections) {
			if (dimeItems.length == 0)
				continue;
			// The first non-empty section takes case 0, the second case 1 (one margin), the third
			// case 2 (two margins); any later section matches no case and gets no extra margin.
			switch (dimeStep++) {
			case 0:
				// Index 0 exists here because empty sections were skipped above.
				dimeItems[0].actionBarTitle = AppContext.context().getString(
						R.string.startseite_name);
				break;
			case 1:
				menuAsyncTask.addMargin(result,
						res.getDimensionPixelOffset(R.dimen.verticalMarginXL));
				break;
			case 2:
				menuAsyncTask.addMargin(result,
						res.getDimensionPixelOffset(R.dimen.verticalMarginXXL));
				menuAsyncTask.addMargin(result,
						res.getDimensionPixelOffset(R.dimen.verticalMarginXXL));
				break;
			}
			addAllDimensionItems(result, dimeItems);
		}
	}

	@Override
	protected List<GujMenuItem> prepareDrawerItems(List<GujMenuItem> items) {
		// For example, item, item, margin, item becomes item, divider, item, margin, item.
		List<GujMenuItem> result = new ArrayList<GujMenuItem>();
		for (int i = 0; i < items.size(); i++) {
			GujMenuItem entry = items.get(i);
			result.add(entry);
			// a divider separates two neighbouring items unless one of them is a margin
			if (i + 1 < items.size()
					&& items.get(i + 1).type != GujMenuItem.Type.MARGIN
					&& entry.type != GujMenuItem.Type.MARGIN) {
				menuAsyncTask.addDivider(result);
			}
		}
		return result;
	}
}
