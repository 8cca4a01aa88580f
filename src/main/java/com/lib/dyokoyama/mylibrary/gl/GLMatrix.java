/*
 * Wraps the 16-float column-major array used by android.opengl.Matrix, with named element
 * accessors and in-place helpers. mRC names row R and column C at index C*4+R; for example, m01 is
 * source[4] and the x translation m03 is source[12]. Methods whose Matrix call would read and
 * write the same array first copy source into tmp. The rotate and scale helpers multiply on the
 * right (this × op), postMultiplyMM computes one × this, and preMultiplyMM computes this × one.
 */
package com.lib.dyokoyama.mylibrary.gl;

import android.opengl.Matrix;

public class GLMatrix
{
	public final float source[] = new float[16];
	/**
	 * Per-instance scratch copy, so one instance's calls must not overlap across threads.
	 */
	private final float tmp[] = new float[16];

	public GLMatrix()
	{
		Matrix.setIdentityM(source, 0);
	}
	/**
	 * Copies the first 16 floats; a shorter array makes arraycopy throw.
	 */
	public GLMatrix(float src[])
	{
		set(src);
	}

	public GLMatrix(float src[], int offset)
	{
		set(src, offset);
	}

	public GLMatrix(GLMatrix src)
	{
		set(src.source);
	}

	/**
	 * Reads src in row-major order, as COLLADA writes a matrix, into this column-major layout.
	 */
	public static GLMatrix loadGL(float src[])
	{
		GLMatrix dst = new GLMatrix();

		// src must hold at least 16 floats. The identity set by the constructor is fully
		// overwritten.
		Matrix.transposeM(dst.source, 0, src, 0);

		return dst;
	}


	public float m00()
	{
		return source[0];
	}
	public void m00(float m00)
	{
		source[0] = m00;
	}

	public float m01()
	{
		return source[4];
	}
	public void m01(float m01)
	{
		source[4] = m01;
	}

	public float m02()
	{
		return source[8];
	}
	public void m02(float m02)
	{
		source[8] = m02;
	}

	public float m03()
	{
		return source[12];
	}
	public void m03(float m03)
	{
		source[12] = m03;
	}

	public float m10()
	{
		return source[1];
	}
	public void m10(float m10)
	{
		source[1] = m10;
	}

	public float m11()
	{
		return source[5];
	}
	public void m11(float m11)
	{
		source[5] = m11;
	}

	public float m12()
	{
		return source[9];
	}
	public void m12(float m12)
	{
		source[9] = m12;
	}

	public float m13()
	{
		return source[13];
	}
	public void m13(float m13)
	{
		source[13] = m13;
	}

	public float m20()
	{
		return source[2];
	}
	public void m20(float m20)
	{
		source[2] = m20;
	}

	public float m21()
	{
		return source[6];
	}
	public void m21(float m21)
	{
		source[6] = m21;
	}

	public float m22()
	{
		return source[10];
	}
	public void m22(float m22)
	{
		source[10] = m22;
	}

	public float m23()
	{
		return source[14];
	}
	public void m23(float m23)
	{
		source[14] = m23;
	}

	public float m30()
	{
		return source[3];
	}
	public void m30(float m30)
	{
		source[3] = m30;
	}

	public float m31()
	{
		return source[7];
	}
	public void m31(float m31)
	{
		source[7] = m31;
	}

	public float m32()
	{
		return source[11];
	}
	public void m32(float m32)
	{
		source[11] = m32;
	}

	public float m33()
	{
		return source[15];
	}
	public void m33(float m33)
	{
		source[15] = m33;
	}


	/**
	 * Same as set(float[]): copies 16 floats starting at src[0].
	 */
	public void load(float src[])
	{
		System.arraycopy(src, 0, source, 0, 16);
	}

	/**
	 * Stores lhs × rhs. Matrix.multiplyMM leaves the result undefined when it overlaps an input,
	 * so lhs and rhs should not be this instance.
	 */
	public void multiplyMM(GLMatrix lhs, GLMatrix rhs)
	{
		Matrix.multiplyMM( source, 0, lhs.source, 0, rhs.source, 0);
	}

	/**
	 * Copies into tmp because invertM needs separate input and output arrays. The boolean that
	 * reports a singular matrix is discarded.
	 */
	public void invertM()
	{
		System.arraycopy(source, 0, tmp, 0, 16);
		Matrix.invertM(		source,
							0,
							tmp,
							0								);
	}

	public void invertM(GLMatrix m)
	{
		Matrix.invertM(		source,
							0,
							m.source,
							0								);
	}



	public void postMultiplyMM(GLMatrix one)
	{
		Matrix.multiplyMM( source, 0, one.source, 0, source, 0);
	}
	/**
	 * Matrix.rotateM reads the angle in degrees and post-multiplies, so the rotation acts in the
	 * matrix's local frame.
	 */
	public void postRotateX(float rad)
	{
		Matrix.rotateM(		source,
							0,
							rad,
							1,
							0,
							0													);
	}
	public void postRotateY(float rad)
	{
		Matrix.rotateM(		source,
							0,
							rad,
							0,
							1,
							0													);
	}
	public void postRotateZ(float rad)
	{
		Matrix.rotateM(		source,
							0,
							rad,
							0,
							0,
							1													);
	}
	public void postScale(float sx, float sy, float sz)
	{
		Matrix.scaleM(		source,
							0,
							sx, sy, sz											);
	}
	public void postScale(GLVector3 scale)
	{
		Matrix.scaleM(		source,
							0,
							scale.x, scale.y, scale.z							);
	}


	/**
	 * Copies to tmp so multiplyMM's output does not overlap its left operand.
	 */
	public void preMultiplyMM(GLMatrix one)
	{
		System.arraycopy(source, 0, tmp, 0, 16);
		Matrix.multiplyMM( source, 0, tmp, 0, one.source, 0);
	}

	public void set(float src[])
	{
		System.arraycopy(src, 0, source, 0, 16);
	}
	public void set(float src[], int offset)
	{
		System.arraycopy(src, offset, source, 0, 16);
	}
	public void set(GLMatrix src)
	{
		System.arraycopy(src.source, 0, source, 0, 16);
	}

	public void setIdentityM()
	{
		Matrix.setIdentityM( source, 0);
	}


	/**
	 * Writes the transpose of src. For example, source[1] receives src.m01(), which is
	 * src.source[4]. src must be a different instance: with this one, source[1] is overwritten
	 * before m10() reads it, leaving a symmetric matrix.
	 */
	public void store(GLMatrix src)
	{
		source[0]	= src.m00();
		source[1]	= src.m01();
		source[2]	= src.m02();
		source[3]	= src.m03();

		source[4]	= src.m10();
		source[5]	= src.m11();
		source[6]	= src.m12();
		source[7]	= src.m13();

		source[8]	= src.m20();
		source[9]	= src.m21();
		source[10]	= src.m22();
		source[11]	= src.m23();

		source[12]	= src.m30();
		source[13]	= src.m31();
		source[14]	= src.m32();
		source[15]	= src.m33();
	}



	/**
	 * Each printed line lists four consecutive array entries, so the first line is source[0..3],
	 * which is column 0.
	 */
	@Override
	public String toString()
	{
		StringBuilder buff = new StringBuilder();
		buff.append(	m00() + ", " );
		buff.append(	m10() + ", " );
		buff.append(	m20() + ", " );
		buff.append(	m30() + "\n" );

		buff.append(	m01() + ", " );
		buff.append(	m11() + ", " );
		buff.append(	m21() + ", " );
		buff.append(	m31() + "\n" );

		buff.append(	m02() + ", " );
		buff.append(	m12() + ", " );
		buff.append(	m22() + ", " );
		buff.append(	m32() + "\n" );

		buff.append(	m03() + ", " );
		buff.append(	m13() + ", " );
		buff.append(	m23() + ", " );
		buff.append(	m33()		);

		return buff.toString();
	}

	/**
	 * Post-multiplies the translation, so the offset is in the matrix's local axes. On identity,
	 * (2,0,0) sets source[12] to 2.
	 */
	public void translateM(float x, float y, float z)
	{
		Matrix.translateM(	source,
							0,
							x,
							y,
							z												);
	}
	public void translateM(GLVector3 v3)
	{
		Matrix.translateM(	source,
							0,
							v3.x,
							v3.y,
							v3.z												);
	}

	/**
	 * Copies to tmp because transposing an array onto itself would overwrite entries before they
	 * are read.
	 */
	public void transposeM()
	{
		System.arraycopy(source, 0, tmp, 0, 16);
		Matrix.transposeM(	source,
							0,
							tmp,
							0										);
	}
	public void transposeM(GLMatrix m)
	{
		Matrix.transposeM(	source,
							0,
							m.source,
							0										);
	}


}
