/*
 * Immutable width and height pair stored as floats, with value equality, a hash built from both
 * fields' bit patterns, and a short text form joining the two numbers with an x.
 */
package app.geometry;

public class Size {
    private final float width;
    private final float height;

    public Size(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public float getHeight() {
        return this.height;
    }

    public float getWidth() {
        return this.width;
    }

    /**
     * Compares both fields with ==, so sizes are equal only when width and height each match
     * numerically; null or any non-Size object gives false.
     */
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (obj instanceof Size) {
            Size size = (Size) obj;
            if (this.width == size.width && this.height == size.height) {
                return true;
            }
        }
        return false;
    }

    /**
     * Combines the raw float bit patterns of both fields with XOR.
     */
    public int hashCode() {
        return Float.floatToIntBits(this.width) ^ Float.floatToIntBits(this.height);
    }

    /**
     * For new Size(2, 3) this yields "2.0x3.0".
     */
    public String toString() {
        return this.width + "x" + this.height;
    }
}
