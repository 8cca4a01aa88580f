package com.lib.dyokoyama.mylibrary.gl.collada.animation;

import com.lib.dyokoyama.mylibrary.gl.GLMatrix;

/**
 * Rotation stored as a quaternion that is normalized on construction and after interpolation.
 * fromMatrix reads the upper-left 3x3 of a matrix, interpolate gives a normalized linear blend
 * taking the shorter arc, and toRotationMatrix turns it back into a 4x4 matrix with no
 * translation.
 */
public class Quaternion {

    private float x, y, z, w;

    public Quaternion(float x, float y, float z, float w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.normalize();
    }

    /**
     * Picks the branch with the largest diagonal term so that s stays away from zero; for the
     * identity matrix the trace is 3, s = 2*sqrt(4) = 4, w = 1 and x = y = z = 0.
     */
    public static Quaternion fromMatrix(GLMatrix m) {
        float w, x, y, z, s;
        final float trace = (float) (m.m00() + m.m11() + m.m22());

        if (trace > 0) {
            s = (float) (2 * Math.sqrt(trace + 1));
            w = s / 4;
            x = (m.m21() - m.m12()) / s;
            y = (m.m02() - m.m20()) / s;
            z = (m.m10() - m.m01()) / s;
        } else if ((m.m00() > m.m11()) && (m.m00() > m.m22())) {
            s = (float) (2 * Math.sqrt(1 + m.m00() - m.m11() - m.m22()));
            w = (m.m21() - m.m12()) / s;
            x = s / 4;
            y = (m.m01() + m.m10()) / s;
            z = (m.m02() + m.m20()) / s;
        } else if (m.m11() > m.m22()) {
            s = (float) (2 * Math.sqrt(1 + m.m11() - m.m00() - m.m22()));
            w = (m.m02() - m.m20()) / s;
            x = (m.m01() + m.m10()) / s;
            y = s / 4;
            z = (m.m12() + m.m21()) / s;
        } else {
            s = (float) (2 * Math.sqrt(1 + m.m22() - m.m00() - m.m11()));
            w = (m.m10() - m.m01()) / s;
            x = (m.m02() + m.m20()) / s;
            y = (m.m12() + m.m21()) / s;
            z = s / 4;
        }

        return new Quaternion(x, y, z, w);
    }

    /**
     * Normalized lerp, not slerp; a negative dot product negates b because q and -q are the same
     * rotation, so the blend takes the shorter arc; p = 0 gives a and p = 1 gives b or -b.
     */
    public static Quaternion interpolate(Quaternion a, Quaternion b, float p) {
        Quaternion res = new Quaternion(0, 0, 0, 1);
        float cosom = a.w * b.w + a.x * b.x + a.y * b.y + a.z * b.z;
        if (cosom < 0) {
            res.w = a.w * (1 - p) + -b.w * p;
            res.x = a.x * (1 - p) + -b.x * p;
            res.y = a.y * (1 - p) + -b.y * p;
            res.z = a.z * (1 - p) + -b.z * p;
        }
        else {
            res.w = a.w * (1 - p) + b.w * p;
            res.x = a.x * (1 - p) + b.x * p;
            res.y = a.y * (1 - p) + b.y * p;
            res.z = a.z * (1 - p) + b.z * p;
        }
        res.normalize();
        return res;
    }

    /**
     * A zero quaternion gives mag 0, and the float divisions then yield NaN components.
     */
    public void normalize() {
        final float mag = (float) Math.sqrt(w * w + x * x + y * y + z * z);
        w /= mag;
        x /= mag;
        y /= mag;
        z /= mag;
    }

    /**
     * Assumes unit length; for a 90-degree turn about z (z = w = sqrt(0.5)) it gives m00 = 0, m01
     * = -1, m10 = 1, m11 = 0 and m22 = 1.
     */
    public GLMatrix toRotationMatrix() {
        GLMatrix mtx = new GLMatrix();
        final float xy = x * y;
        final float xz = x * z;
        final float xw = x * w;
        final float yz = y * z;
        final float yw = y * w;
        final float zw = z * w;
        final float xSquared = x * x;
        final float ySquared = y * y;
        final float zSquared = z * z;
        mtx.m00(1 - (ySquared + zSquared) * 2);
        mtx.m01((xy - zw) * 2);
        mtx.m02((xz + yw) * 2);
        mtx.m03(0);
        mtx.m10((xy + zw) * 2);
        mtx.m11(1 - (xSquared + zSquared) * 2);
        mtx.m12((yz - xw) * 2);
        mtx.m13(0);
        mtx.m20((xz - yw) * 2);
        mtx.m21((yz + xw) * 2);
        mtx.m22(1 - (xSquared + ySquared) * 2);
        mtx.m23(0);
        mtx.m30(0);
        mtx.m31(0);
        mtx.m32(0);
        mtx.m33(1);
        return mtx;
    }
}
