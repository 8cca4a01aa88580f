/*
 * Checks Vector2 distance, the angle in degrees and chained add and mul, comparing vectors by
 * toString.
 */
package com.lib.dyokoyama.mylibrary.vector;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Vector2 distance and direction, as the gesture code uses them. */
public class Vector2Test {

    @Test
    public void distanceAndDegreesToAnotherPoint() {
        Vector2 from = new Vector2(1, 1);
        // From (1,1) to (4,5), dx is 3 and dy is 4, so the distance is 5.
        assertEquals(5f, from.dis(new Vector2(4, 5)), 1e-6f);
        // A point straight up the +y axis lies at 90 degrees.
        assertEquals(90f, from.deg(new Vector2(1, 3)), 1e-6f);
        // (1,2) plus (1,1) is (2,3), and (2,3) times (1.5,2) is (3,6).
        assertEquals(new Vector2(3, 6).toString(), new Vector2(1, 2).add(1, 1).mul(1.5f, 2).toString());
    }
}
