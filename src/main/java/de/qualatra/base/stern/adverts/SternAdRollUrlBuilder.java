/*
 * Supplies a fixed app identifier and a constant block of targeting query parameters to the
 * generic ad roll URL builder.
 */
package de.qualatra.base.stern.adverts;

import de.qualatra.android.generic.advert.AbstractAdRollUrlBuilder;

public class SternAdRollUrlBuilder extends AbstractAdRollUrlBuilder {

	@Override
	protected String getAppIdentifierValue() {
		return "ems_stern";
	}

	@Override
	protected String getNuggAdTargettingParams() {
		// Each key=value pair is preceded by "&", so the result starts with a separator and can be
		// appended directly to an existing query string.
		return "&"
				+ "fwd_j4=1:2"
				+ "&"
				+ "fwd_j5=2:3:4"
				+ "&"
				+ "fwd_n2=3:4"
				+ "&"
				+ "fwd_n3=3:4"
				+ "&"
				+ "fwd_a0=2"
				+ "&"
				+ "fwd_b1=2"
				+ "&"
				+ "fwd_b2=2"
				+ "&"
				+ "fwd_n7=3:4"
				+ "&"
				+ "fwd_a9=2"
				+ "&"
				+ "fwd_b8=2"
				+ "&"
				+ "fwd_b6=2"
				+ "&"
				+ "fwd_n0=3:4"
				+ "&"
				+ "fwd_j3=3:4"
				+ "&" + "fwd_a1=2";
	}

}
