/*
 * Declares paired visit and leave callbacks, one overload per nested d_2 type, and extends tc.e_2
 * for further methods. All overloads share the same two names and differ only in parameter type,
 * so the static type of the argument at the call site decides which callback runs. A pair's two
 * halves are scattered through the list rather than declared next to each other, so search by type
 * name when adding or changing one.
 */
package app.visitor;

import tc.e_2;

// Two callbacks per node type: visit and leave.
public interface NodeVisitor extends e_2 {
  /**
   * This is the one callback AbstractNodeVisitor leaves without a body, so concrete subclasses of
   * that class must supply it.
   */
  void visit(d_2.t1_2 node);

  void visit(d_2.j0_2 node);

  /**
   * d_2.h_2 is nested in d_2 and differs from tc.h_2, which the tc.e_2 side takes in b(h_2).
   */
  void visit(d_2.h_2 node);

  void visit(d_2.o1_2 node);

  void visit(d_2.h0_2 node);

  void visit(d_2.m_2 node);

  void visit(d_2.s1_2 node);

  void visit(d_2.u_2 node);

  void visit(d_2.u1_2 node);

  void visit(d_2.s_2 node);

  void visit(d_2.x1_2 node);

  void visit(d_2.y_2 node);

  void visit(d_2.i1_2 node);

  void visit(d_2.g_2 node);

  void visit(d_2.x0_2 node);

  void visit(d_2.t_2 node);

  void visit(d_2.k0_2 node);

  void visit(d_2.x_2 node);

  void visit(d_2.u0_2 node);

  void visit(d_2.z0_2 node);

  void leave(d_2.k0_2 node);

  void visit(d_2.a2_2 node);

  void leave(d_2.o1_2 node);

  void visit(d_2.c_2 node);

  void visit(d_2.o0_2 node);

  void visit(d_2.a0_2 node);

  void visit(d_2.c0_2 node);

  void visit(d_2.c2_2 node);

  void visit(d_2.c1_2 node);

  void leave(d_2.x_2 node);

  void visit(d_2.v_2 node);

  void visit(d_2.n_2 node);

  void visit(d_2.f0_2 node);

  void visit(d_2.k1_2 node);

  void visit(d_2.p1_2 node);

  void visit(d_2.e0_2 node);

  void visit(d_2.v1_2 node);

  void visit(d_2.m0_2 node);

  void visit(d_2.l0_2 node);

  void visit(d_2.o_2 node);

  void visit(d_2.l_2 node);

  void visit(d_2.p0_2 node);

  void visit(d_2.h1_2 node);

  void visit(d_2.d_3 node);

  void leave(d_2.c2_2 node);

  void leave(d_2.l0_2 node);

  /**
   * d_2.b_2 is a different type from tc.b_2, which AbstractNodeVisitor handles through a(tc.b_2).
   */
  void visit(d_2.b_2 node);

  void visit(d_2.n1_2 node);

  void visit(d_2.l1_2 node);

  void leave(d_2.a2_2 node);

  void leave(d_2.p0_2 node);

  void visit(d_2.i_2 node);

  void visit(d_2.d0_2 node);

  void visit(d_2.g0_2 node);

  void visit(d_2.j1_2 node);

  void leave(d_2.u0_2 node);

  void visit(d_2.i0_2 node);

  void visit(d_2.p_2 node);

  void visit(d_2.q_2 node);

  /**
   * The parameter is the nested d_2.e_2, not tc.e_2, the interface this one extends; the two share
   * only a simple name.
   */
  void visit(d_2.e_2 node);

  void visit(d_2.s0_2 node);

  void visit(d_2.n0_2 node);

  void visit(d_2.r1_2 node);

  void visit(d_2.d2_2 node);

  void visit(d_2.e1_2 node);

  void leave(d_2.n0_2 node);

  void visit(d_2.z_2 node);

  void leave(d_2.i_2 node);

  void leave(d_2.l1_2 node);

  void leave(d_2.x0_2 node);

  void visit(d_2.b1_2 node);

  void leave(d_2.j1_2 node);

  void leave(d_2.o_2 node);

  void leave(d_2.s0_2 node);

  void leave(d_2.c_2 node);

  void leave(d_2.o0_2 node);

  void leave(d_2.d2_2 node);

  void visit(d_2.r0_2 node);

  void visit(d_2.w0_2 node);

  void leave(d_2.z_2 node);

  void visit(d_2.a1_2 node);

  void leave(d_2.x1_2 node);

  void leave(d_2.l_2 node);

  void leave(d_2.v_2 node);

  void leave(d_2.e1_2 node);

  void leave(d_2.h_2 node);

  void visit(d_2.y1_2 node);

  void leave(d_2.m_2 node);

  void visit(d_2.g1_2 node);

  void visit(d_2.d1_2 node);

  void visit(d_2.v0_2 node);

  void visit(d_2.w_2 node);

  void visit(d_2.k_2 node);

  void leave(d_2.n1_2 node);

  void visit(d_2.f_2 node);

  void leave(d_2.u_2 node);

  void leave(d_2.k_2 node);

  void leave(d_2.e0_2 node);

  void leave(d_2.b_2 node);

  void leave(d_2.h0_2 node);

  void leave(d_2.w_2 node);

  void leave(d_2.g1_2 node);

  /**
   * This is the leave half of the visit(d_2.t1_2) declared first in the list. Unlike that visit,
   * it has an empty default in AbstractNodeVisitor.
   */
  void leave(d_2.t1_2 node);

  void visit(d_2.q0_2 node);

  void leave(d_2.u1_2 node);

  void visit(d_2.b2_2 node);

  void leave(d_2.c1_2 node);

  void visit(d_2.b0_2 node);

  void leave(d_2.y1_2 node);

  void leave(d_2.d1_2 node);

  void leave(d_2.d0_2 node);

  void visit(d_2.e2_2 node);

  void leave(d_2.q0_2 node);

  void visit(d_2.f1_2 node);

  void leave(d_2.t_2 node);

  void leave(d_2.s1_2 node);

  void visit(d_2.q1_2 node);

  void leave(d_2.e2_2 node);

  void leave(d_2.b1_2 node);

  void leave(d_2.j0_2 node);

  void leave(d_2.v1_2 node);

  void leave(d_2.s_2 node);

  void leave(d_2.i0_2 node);

  void leave(d_2.a0_2 node);

  void visit(d_2.w1_2 node);

  void visit(d_2.z1_2 node);

  void leave(d_2.a1_2 node);

  void leave(d_2.v0_2 node);

  void leave(d_2.f0_2 node);

  void visit(d_2.m1_2 node);

  void visit(d_2.a_2 node);

  /**
   * d_2.n_2 differs from pc.n_2, the type taken by the A and Y0 methods that AbstractNodeVisitor
   * stubs.
   */
  void leave(d_2.n_2 node);

  void leave(d_2.r1_2 node);

  void visit(d_2.j_2 node);

  void visit(d_2.t0_2 node);

  void leave(d_2.d_3 node);

  void leave(d_2.a_2 node);

  void leave(d_2.m0_2 node);

  void visit(d_2.r_2 node);

  void leave(d_2.q_2 node);

  void leave(d_2.r_2 node);

  void leave(d_2.w1_2 node);

  void visit(d_2.y0_2 node);

  void leave(d_2.p_2 node);

  void leave(d_2.i1_2 node);

  void leave(d_2.h1_2 node);

  void leave(d_2.k1_2 node);

  void leave(d_2.b0_2 node);

  void leave(d_2.e_2 node);

  void leave(d_2.t0_2 node);

  void leave(d_2.y_2 node);

  void leave(d_2.z0_2 node);

  void leave(d_2.f1_2 node);

  void leave(d_2.j_2 node);

  void leave(d_2.z1_2 node);

  void leave(d_2.r0_2 node);

  void leave(d_2.c0_2 node);

  void leave(d_2.q1_2 node);

  void leave(d_2.m1_2 node);

  void leave(d_2.g0_2 node);

  void leave(d_2.b2_2 node);

  void leave(d_2.f_2 node);

  void leave(d_2.y0_2 node);

  void leave(d_2.g_2 node);

  void leave(d_2.p1_2 node);

  /**
   * Any callback added here also needs an empty stub in AbstractNodeVisitor. Without one, each
   * concrete subclass of that class stops compiling until it implements the new method.
   */
  void leave(d_2.w0_2 node);
}
