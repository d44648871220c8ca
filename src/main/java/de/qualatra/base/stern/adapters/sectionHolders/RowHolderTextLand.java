/*
 * Landscape text row that reuses SternRowHolderText, including its branding logo, with only a
 * different layout resource.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;

import de.qualatra.base.stern.R;

public class RowHolderTextLand extends SternRowHolderText {

	public RowHolderTextLand(View view) {
		super(view);
	}
	
	public static int getLayoutResId() {
    	return R.layout.list_section_land_text;
    }

}
