/*
 * Groups the Discover destinations under one sealed type, so implementations stay within this
 * package.
 */
package de.obvovan.stern.ui.discover.destinations

import com.ramcosta.composedestinations.spec.DestinationSpec

public sealed interface DiscoverTypedDestination<T : Any> : DestinationSpec<T>
