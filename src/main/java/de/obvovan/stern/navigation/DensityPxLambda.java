/*
 * Converts a fixed dp length to pixels with the captured Density and returns it as a boxed Float.
 * lambdaId 0 selects 128 dp, and any other id selects 250 dp.
 */
package de.obvovan.stern.navigation;

import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;

import kotlin.jvm.functions.Function0;

public final class DensityPxLambda implements Function0 {
    public final int lambdaId;
    public final Density density;

    public DensityPxLambda(Density density, int i) {
        this.lambdaId = i;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                // At a density of 2.0, 128 dp gives 256 px and 250 dp gives 500 px.
                float f = Dp.constructor_impl(128);
                return Float.valueOf(this.density.toPx_0680j_4(f));
            default:
                float f2 = Dp.constructor_impl(250);
                return Float.valueOf(this.density.toPx_0680j_4(f2));
        }
    }
}
