// Stand-in for the engine's 4x4 matrix (real name kept): column-major values with the operations the cameras need.
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] b = new float[16];

    public Matrix4() {
        a();
    }

    public Matrix4 a() {
        java.util.Arrays.fill(b, 0);
        b[0] = b[5] = b[10] = b[15] = 1;
        return this;
    }

    // Inverts in place by Gauss-Jordan elimination with partial pivoting.
    public Matrix4 b() {
        double[][] t = new double[4][8];
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                t[r][c] = b[c * 4 + r];
            }
            t[r][4 + r] = 1;
        }
        for (int col = 0; col < 4; col++) {
            int pivot = col;
            for (int r = col + 1; r < 4; r++) {
                if (Math.abs(t[r][col]) > Math.abs(t[pivot][col])) {
                    pivot = r;
                }
            }
            double[] swap = t[col];
            t[col] = t[pivot];
            t[pivot] = swap;
            // A singular matrix leaves a zero pivot here, and the division fills the result with
            // infinities or NaN; libGDX's Matrix4 throws on a non-invertible matrix.
            double p = t[col][col];
            for (int c = 0; c < 8; c++) {
                t[col][c] /= p;
            }
            for (int r = 0; r < 4; r++) {
                if (r != col) {
                    double factor = t[r][col];
                    for (int c = 0; c < 8; c++) {
                        t[r][c] -= factor * t[col][c];
                    }
                }
            }
        }
        for (int r = 0; r < 4; r++) {
            for (int c = 0; c < 4; c++) {
                b[c * 4 + r] = (float) t[r][4 + c];
            }
        }
        return this;
    }

    // this = left * right
    public Matrix4 mul(Matrix4 left, Matrix4 right) {
        float[] out = new float[16];
        for (int c = 0; c < 4; c++) {
            for (int r = 0; r < 4; r++) {
                float sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += left.b[k * 4 + r] * right.b[c * 4 + k];
                }
                out[c * 4 + r] = sum;
            }
        }
        System.arraycopy(out, 0, b, 0, 16);
        return this;
    }

    public Matrix4 ortho(float left, float right, float bottom, float top, float near, float far) {
        a();
        b[0] = 2 / (right - left);
        b[5] = 2 / (top - bottom);
        b[10] = -2 / (far - near);
        b[12] = -(right + left) / (right - left);
        b[13] = -(top + bottom) / (top - bottom);
        b[14] = -(far + near) / (far - near);
        return this;
    }

    public Matrix4 perspective(float fovyDegrees, float aspect, float near, float far) {
        java.util.Arrays.fill(b, 0);
        float f = (float) (1 / Math.tan(Math.toRadians(fovyDegrees) / 2));
        b[0] = f / aspect;
        b[5] = f;
        b[10] = (far + near) / (near - far);
        b[11] = -1;
        b[14] = 2 * far * near / (near - far);
        return this;
    }

    // View matrix for an eye at position looking along direction with the given up vector.
    public Matrix4 lookAlong(h position, h direction, h up) {
        float flen = (float) Math.sqrt(direction.a * direction.a + direction.b * direction.b + direction.c * direction.c);
        float fx = direction.a / flen, fy = direction.b / flen, fz = direction.c / flen;
        float sx = fy * up.c - fz * up.b;
        float sy = fz * up.a - fx * up.c;
        float sz = fx * up.b - fy * up.a;
        float slen = (float) Math.sqrt(sx * sx + sy * sy + sz * sz);
        sx /= slen;
        sy /= slen;
        sz /= slen;
        float ux = sy * fz - sz * fy;
        float uy = sz * fx - sx * fz;
        float uz = sx * fy - sy * fx;
        a();
        b[0] = sx;
        b[4] = sy;
        b[8] = sz;
        b[1] = ux;
        b[5] = uy;
        b[9] = uz;
        b[2] = -fx;
        b[6] = -fy;
        b[10] = -fz;
        b[12] = -(sx * position.a + sy * position.b + sz * position.c);
        b[13] = -(ux * position.a + uy * position.b + uz * position.c);
        b[14] = fx * position.a + fy * position.b + fz * position.c;
        return this;
    }
}
