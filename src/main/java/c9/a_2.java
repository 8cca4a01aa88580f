/*
 * Resolves path through Class.getResourceAsStream, relative to package c9 unless it starts with a
 * slash; a missing resource logs a warning and yields null.
 */
package c9;

import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Loads resources from the class path.
 */
public final class a_2 implements z8.b_2 {

    private static final Logger a = Logger.getLogger(a_2.class.getName());

    @Override
    public InputStream a(final String path) {
        final InputStream is = a_2.class.getResourceAsStream(path);
        if (is == null) {
            a.log(Level.WARNING, String.format("File %s not found", path));
        }
        return is;
    }

}
