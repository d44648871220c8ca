/*
 * Lazily produces Moshi JSON adapters as a no-argument Kotlin function, choosing the entity type
 * by an integer tag. The Moshi instance is read from a UserLocalDataSourceImpl.
 */
package de.obvovan.stern.functionality.user.data.api;

import com.squareup.moshi.Moshi;

import de.obvovan.stern.functionality.shared.utils.network.model.UserTokensEntity;
import de.obvovan.stern.functionality.user.data.api.model.UserInfoEntity;

import kotlin.jvm.functions.Function0;

public final class MoshiAdapterProvider implements Function0 {
    /**
     * Fixed at construction, so one instance always yields the same adapter kind. For example,
     * values 1 and -3 both take the default branch.
     */
    public final int adapterType;
    public final UserLocalDataSourceImpl dataSource;

    public MoshiAdapterProvider(UserLocalDataSourceImpl dataSource, int adapterType) {
        this.adapterType = adapterType;
        this.dataSource = dataSource;
    }

    // 0 yields the UserInfoEntity adapter, any other value the UserTokensEntity adapter
    @Override
    public final Object invoke() {
        int i = this.adapterType;
        UserLocalDataSourceImpl dataSource = this.dataSource;
        switch (i) {
            case 0:
                // The moshi field is read when invoke runs, not when the provider is built. The
                // adapter is returned as Object, so callers must cast it.
                Moshi moshi = dataSource.moshi;
                return moshi.adapter(UserInfoEntity.class);
            default:
                Moshi moshi2 = dataSource.moshi;
                return moshi2.adapter(UserTokensEntity.class);
        }
    }
}
