/*
 * Combines the generic detail contract with SternDetailHeaderInterface for detail models.
 */
package de.qualatra.base.stern.model.itemDetail;

import de.qualatra.android.generic.model.itemDetail.DetailInterface;

public interface SternDetailInterface extends DetailInterface, SternDetailHeaderInterface {
}
