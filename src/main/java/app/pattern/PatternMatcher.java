/*
 * Contract for testing text against the expression a PatternSource supplies, with a flag for
 * accepting a match that covers only the start.
 */
package app.pattern;

import app.metadata.PatternSource;

public interface PatternMatcher {
    boolean matches(CharSequence temperature, PatternSource restriction, boolean allowAnyMatch);
}
