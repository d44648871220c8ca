/*
 * Defines the injection method for SternApp. Hilt_SternApp casts its component to this type and
 * calls injectSternApp at most once.
 */
package de.obvovan.stern;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SternApp.class
)
@GeneratedEntryPoint
@InstallIn(SingletonComponent.class)
public interface SternApp_GeneratedInjector {
  void injectSternApp(SternApp sternApp);
}
