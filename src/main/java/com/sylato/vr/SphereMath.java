/*
 * Small float 3-vector helpers. Point3F holds mutable x, y, z; normalize and the static cross,
 * scale and add methods always return a new Point3F and leave their inputs unchanged.
 */
package com.sylato.vr;

public class SphereMath {
    public static class Point3F {
        public float x;
        public float y;
        public float z;

        public Point3F() {
            x = y = z = 0.0f;
        }

        public Point3F(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;

        }

        /**
         * Divides each component by the Euclidean length, e.g. (3,0,4) has length 5 and gives
         * (0.6,0,0.8); a zero vector gives NaN components from 0/0.
         */
        public Point3F normalize() {
            float d = (float) Math.sqrt(x * x + y * y + z * z);
            return new Point3F(x / d, y / d, z / d);
        }

    }

    /**
     * Right-handed cross product, e.g. (1,0,0)×(0,1,0) gives (0,0,1).
     */
    public static Point3F cross(Point3F a, Point3F b) {
        Point3F result = new Point3F();
        result.x = a.y * b.z - b.y * a.z;
        result.y = a.z * b.x - b.z * a.x;
        result.z = a.x * b.y - b.x * a.y;
        return result;
    }

    public static Point3F scale(Point3F a, float f) {
        Point3F result = new Point3F();
        result.x = a.x * f;
        result.y = a.y * f;
        result.z = a.z * f;
        return result;
    }

    public static Point3F add(Point3F a, Point3F b) {
        Point3F result = new Point3F();
        result.x = a.x + b.x;
        result.y = a.y + b.y;
        result.z = a.z + b.z;
        return result;
    }
}
