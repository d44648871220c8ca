/*
 * Returns a Moshi JSON adapter for UserTokensEntity when invoked as a Kotlin no-argument function,
 * using the Moshi instance and variant given at construction.
 */
package de.obvovan.stern.functionality.shared.utils.network.cookies;

import com.squareup.moshi.Moshi;

import de.obvovan.stern.functionality.shared.utils.network.model.UserTokensEntity;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the Moshi adapter for UserTokensEntity; every variant yields the same adapter.
 */
public final class UserTokensAdapterProvider implements Function0 {
   public final int variant;
   public final Moshi moshi;

   public UserTokensAdapterProvider(Moshi moshi, int variant) {
      this.variant = variant;
      this.moshi = moshi;
   }

   @Override
   public final Object invoke() {
      // Any variant other than 0, negative values included, falls to the default branch. Callers
      // receive a plain Object and must cast it to the adapter type themselves.
      switch (variant) {
         case 0:
            return moshi.adapter(UserTokensEntity.class);
         default:
            return moshi.adapter(UserTokensEntity.class);
      }
   }
}
