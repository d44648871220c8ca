/*
 * Advert row holder that reuses the generic banner setup and then gives the row root an invertable
 * off-white background.
 */
package de.qualatra.base.stern.adapters.textSliderHolders;

import android.view.View;

import de.qualatra.android.generic.adapters.textSliderHolders.RowHolderAdvert;
import de.qualatra.android.generic.interfaces.MainActivityInterface;
import de.qualatra.base.stern.R;

public class SternRowHolderAdvert extends RowHolderAdvert {

	public SternRowHolderAdvert(View root) {
		super(root);
	}

	@Override
	public void createView(MainActivityInterface mainActivity,
			View viewToAddBannerTo) {
		// The background is set after the super call, so it replaces any background the generic
		// setup put on root.
		super.createView(mainActivity, viewToAddBannerTo);
		root.setBackgroundResource(R.drawable.invertable_background_offwhite);
	}

}
