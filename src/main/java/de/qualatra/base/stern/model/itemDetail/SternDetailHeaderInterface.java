/*
 * A header contract adding a label, a neon flag and paid categories, plus the link prefix used for
 * neon checks.
 */
package de.qualatra.base.stern.model.itemDetail;

import de.qualatra.android.generic.interfaces.DetailHeaderInterface;

import java.util.List;

public interface SternDetailHeaderInterface extends DetailHeaderInterface {

    String NEON_URL_PREFIX = "/neon/";

    String getLabel();

    boolean isNeon();

    List<String> getPaidCategories();
}
