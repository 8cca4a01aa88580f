package graph;

/**
 * The component that app.di.ComponentBuilder builds a child component under.
 */
public interface ParentComponent {
}
