/*
 * Wraps a Firebase component's own factory so that building it runs inside a named trace: create
 * pushes the trace name, hands the same container to the wrapped factory, and pops the trace
 * afterwards.
 */
package app.components.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.tracing.FirebaseTrace;

public final class TracedComponentFactory implements ComponentFactory {
    public final String traceName;
    public final Component component;

    public TracedComponentFactory(String traceName, Component component) {
        this.traceName = traceName;
        this.component = component;
    }

    @Override // com.google.firebase.components.ComponentFactory
    public final Object create(ComponentContainer componentContainer) {
        try {
            FirebaseTrace.pushTrace(this.traceName);
            return this.component.getFactory().create(componentContainer);
        } finally {
            // Popping in finally keeps pushes and pops paired even when the wrapped factory
            // throws, so the name does not stay on the trace stack.
            FirebaseTrace.popTrace();
        }
    }
}
