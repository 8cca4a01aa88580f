/*
 * Matches text against a PatternSource's expression, compiling through a cache of up to 100
 * patterns per instance.
 */
package app.pattern;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.metadata.PatternSource;

public final class RegexMatcher implements PatternMatcher {
    private final PatternCache cache = new PatternCache(100);

    private RegexMatcher() {
    }



    public static PatternMatcher create() {
        return new RegexMatcher();
    }

    private static boolean matchRegion(CharSequence input, Pattern pattern, boolean allowSubstringMatch) {
        Matcher matcher = pattern.matcher(input);
        // The match must begin at the first character. A full match always succeeds, and a
        // prefix-only match succeeds only with the flag set: "12" against "123" returns the flag,
        // and against "912" returns false.
        if (!matcher.lookingAt()) {
            return false;
        }
        if (matcher.matches()) {
            return true;
        }
        return allowSubstringMatch;
    }

    @Override
    public boolean matches(CharSequence temperature, PatternSource restriction, boolean allowAnyMatch) {
        String expression = restriction.getPattern();
        // An empty expression never matches and is never compiled.
        if (expression.length() == 0) {
            return false;
        }
        return matchRegion(temperature, this.cache.getPattern(expression), allowAnyMatch);
    }
}
