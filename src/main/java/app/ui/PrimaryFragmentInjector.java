package app.ui;

/**
 * Injector of ContactInputFragment that its Hilt base casts the fragment component to.
 */
public interface PrimaryFragmentInjector {
    void injectPrimaryFragment(ContactInputFragment fragment);
}
