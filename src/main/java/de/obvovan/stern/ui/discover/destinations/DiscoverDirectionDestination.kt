/*
 * Marks Discover destinations that take no arguments and can be navigated to directly.
 */
package de.obvovan.stern.ui.discover.destinations

import com.ramcosta.composedestinations.spec.DirectionDestinationSpec

public interface DiscoverDirectionDestination : DiscoverTypedDestination<Unit>, DirectionDestinationSpec
