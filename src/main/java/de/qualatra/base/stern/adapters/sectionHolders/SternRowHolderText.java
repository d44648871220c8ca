/*
 * Text row that adds a branding logo, also inherited by RowHolderTextLand. The logo is set in the
 * fillTexts hook instead of bindData, so it is updated each time the base fills the texts.
 */
package de.qualatra.base.stern.adapters.sectionHolders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import de.qualatra.android.generic.adapters.sectionHolders.RowHolderText;
import de.qualatra.android.generic.model.GujSectionEntry;
import de.qualatra.base.stern.R;
import de.qualatra.base.stern.model.SternSectionEntry;

public class SternRowHolderText extends RowHolderText {

    private ImageView branding;

    public SternRowHolderText(View view) {
        super(view);
    }

    public static int getLayoutResId() {
        return R.layout.list_section_text;
    }

    @Override
    protected void createView(ViewGroup parent) {
        super.createView(parent);
        branding = (ImageView) root.findViewById(R.id.branding_small);
    }

    @Override
    protected void fillTexts(GujSectionEntry entrySrc) {
        super.fillTexts(entrySrc);
        // The entry must be a SternSectionEntry; other entry types make the cast throw.
        BrandingLogoHelper.setBrandingLogo(branding, (SternSectionEntry) entrySrc);
    }
}
