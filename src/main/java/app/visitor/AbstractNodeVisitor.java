/*
 * Supplies empty bodies for all but one of the NodeVisitor callbacks, plus four methods that come
 * from the tc.e_2 side, so a concrete visitor overrides only the node types it needs and silently
 * ignores the rest. visit(d_2.t1_2) has no body here, so each concrete subclass must implement it,
 * while leave(d_2.t1_2) is already a no-op. Java picks an overload by the argument's declared
 * type. An override of visit or leave for one d_2 type therefore runs only for calls whose
 * argument has that static type.
 */
package app.visitor;

import pc.n_2;

import tc.h_2;

public abstract class AbstractNodeVisitor implements NodeVisitor {
  @Override
  public void A(n_2 node) {}

  @Override
  public void visit(d_2.j0_2 node) {}

  /**
   * The parameter is the nested d_2.h_2, a different type from the imported tc.h_2 that b(h_2)
   * takes further down.
   */
  @Override
  public void visit(d_2.h_2 node) {}

  @Override
  public void visit(d_2.o1_2 node) {}

  @Override
  public void visit(d_2.h0_2 node) {}

  @Override
  public void visit(d_2.m_2 node) {}

  @Override
  public void visit(d_2.s1_2 node) {}

  @Override
  public void visit(d_2.u_2 node) {}

  @Override
  public void visit(d_2.u1_2 node) {}

  @Override
  public void visit(d_2.s_2 node) {}

  @Override
  public void visit(d_2.x1_2 node) {}

  @Override
  public void visit(d_2.y_2 node) {}

  @Override
  public void visit(d_2.i1_2 node) {}

  @Override
  public void visit(d_2.g_2 node) {}

  @Override
  public void visit(d_2.x0_2 node) {}

  @Override
  public void visit(d_2.t_2 node) {}

  @Override
  public void visit(d_2.k0_2 node) {}

  @Override
  public void visit(d_2.x_2 node) {}

  @Override
  public void visit(d_2.u0_2 node) {}

  @Override
  public void visit(d_2.z0_2 node) {}

  /**
   * This leave pairs with visit(d_2.k0_2) above. Both are empty, so a subclass may override either
   * one alone without touching the other.
   */
  @Override
  public void leave(d_2.k0_2 node) {}

  @Override
  public void visit(d_2.a2_2 node) {}

  @Override
  public void leave(d_2.o1_2 node) {}

  @Override
  public void visit(d_2.c_2 node) {}

  @Override
  public void visit(d_2.o0_2 node) {}

  @Override
  public void visit(d_2.a0_2 node) {}

  @Override
  public void visit(d_2.c0_2 node) {}

  @Override
  public void visit(d_2.c2_2 node) {}

  @Override
  public void visit(d_2.c1_2 node) {}

  @Override
  public void leave(d_2.x_2 node) {}

  @Override
  public void visit(d_2.v_2 node) {}

  @Override
  public void visit(d_2.n_2 node) {}

  @Override
  public void visit(d_2.f0_2 node) {}

  @Override
  public void visit(d_2.k1_2 node) {}

  @Override
  public void visit(d_2.p1_2 node) {}

  @Override
  public void visit(d_2.e0_2 node) {}

  @Override
  public void visit(d_2.v1_2 node) {}

  @Override
  public void visit(d_2.m0_2 node) {}

  @Override
  public void visit(d_2.l0_2 node) {}

  @Override
  public void visit(d_2.o_2 node) {}

  @Override
  public void visit(d_2.l_2 node) {}

  @Override
  public void visit(d_2.p0_2 node) {}

  @Override
  public void visit(d_2.h1_2 node) {}

  @Override
  public void visit(d_2.d_3 node) {}

  @Override
  public void leave(d_2.c2_2 node) {}

  /**
   * Every body here is empty, so an overriding method need not call super; skipping the call loses
   * nothing.
   */
  @Override
  public void leave(d_2.l0_2 node) {}

  @Override
  public void visit(d_2.b_2 node) {}

  @Override
  public void visit(d_2.n1_2 node) {}

  @Override
  public void visit(d_2.l1_2 node) {}

  @Override
  public void leave(d_2.a2_2 node) {}

  @Override
  public void leave(d_2.p0_2 node) {}

  @Override
  public void visit(d_2.i_2 node) {}

  @Override
  public void visit(d_2.d0_2 node) {}

  @Override
  public void visit(d_2.g0_2 node) {}

  @Override
  public void visit(d_2.j1_2 node) {}

  @Override
  public void leave(d_2.u0_2 node) {}

  @Override
  public void visit(d_2.i0_2 node) {}

  @Override
  public void visit(d_2.p_2 node) {}

  @Override
  public void visit(d_2.q_2 node) {}

  /**
   * This takes the nested d_2.e_2, which shares only its simple name with tc.e_2, the interface
   * NodeVisitor extends.
   */
  @Override
  public void visit(d_2.e_2 node) {}

  @Override
  public void visit(d_2.s0_2 node) {}

  @Override
  public void visit(d_2.n0_2 node) {}

  @Override
  public void visit(d_2.r1_2 node) {}

  @Override
  public void visit(d_2.d2_2 node) {}

  @Override
  public void visit(d_2.e1_2 node) {}

  @Override
  public void leave(d_2.n0_2 node) {}

  @Override
  public void visit(d_2.z_2 node) {}

  @Override
  public void leave(d_2.i_2 node) {}

  @Override
  public void leave(d_2.l1_2 node) {}

  @Override
  public void leave(d_2.x0_2 node) {}

  @Override
  public void visit(d_2.b1_2 node) {}

  @Override
  public void leave(d_2.j1_2 node) {}

  /**
   * Y0 is the second pc.n_2 callback from the tc.e_2 side; like A, it ignores its argument here.
   */
  @Override
  public void Y0(n_2 node) {}

  @Override
  public void leave(d_2.o_2 node) {}

  @Override
  public void leave(d_2.s0_2 node) {}

  @Override
  public void leave(d_2.c_2 node) {}

  @Override
  public void leave(d_2.o0_2 node) {}

  /**
   * tc.b_2 is written with its package because it is not imported. It differs from the nested
   * d_2.b_2 taken by visit and leave.
   */
  @Override
  public void a(tc.b_2 node) {}

  @Override
  public void leave(d_2.d2_2 node) {}

  @Override
  public void visit(d_2.r0_2 node) {}

  @Override
  public void visit(d_2.w0_2 node) {}

  /**
   * b takes the imported tc.h_2. It is not an overload of visit(d_2.h_2), and neither method calls
   * the other.
   */
  @Override
  public void b(h_2 node) {}

  @Override
  public void leave(d_2.z_2 node) {}

  @Override
  public void visit(d_2.a1_2 node) {}

  @Override
  public void leave(d_2.x1_2 node) {}

  @Override
  public void leave(d_2.l_2 node) {}

  @Override
  public void leave(d_2.v_2 node) {}

  @Override
  public void leave(d_2.e1_2 node) {}

  @Override
  public void leave(d_2.h_2 node) {}

  @Override
  public void visit(d_2.y1_2 node) {}

  @Override
  public void leave(d_2.m_2 node) {}

  @Override
  public void visit(d_2.g1_2 node) {}

  @Override
  public void visit(d_2.d1_2 node) {}

  @Override
  public void visit(d_2.v0_2 node) {}

  @Override
  public void visit(d_2.w_2 node) {}

  @Override
  public void visit(d_2.k_2 node) {}

  @Override
  public void leave(d_2.n1_2 node) {}

  @Override
  public void visit(d_2.f_2 node) {}

  @Override
  public void leave(d_2.u_2 node) {}

  @Override
  public void leave(d_2.k_2 node) {}

  @Override
  public void leave(d_2.e0_2 node) {}

  @Override
  public void leave(d_2.b_2 node) {}

  @Override
  public void leave(d_2.h0_2 node) {}

  @Override
  public void leave(d_2.w_2 node) {}

  @Override
  public void leave(d_2.g1_2 node) {}

  /**
   * Only the leave half of the t1_2 pair is stubbed. A subclass that implements visit(d_2.t1_2)
   * still inherits this no-op unless it overrides leave as well.
   */
  @Override
  public void leave(d_2.t1_2 node) {}

  @Override
  public void visit(d_2.q0_2 node) {}

  @Override
  public void leave(d_2.u1_2 node) {}

  @Override
  public void visit(d_2.b2_2 node) {}

  @Override
  public void leave(d_2.c1_2 node) {}

  @Override
  public void visit(d_2.b0_2 node) {}

  @Override
  public void leave(d_2.y1_2 node) {}

  @Override
  public void leave(d_2.d1_2 node) {}

  @Override
  public void leave(d_2.d0_2 node) {}

  @Override
  public void visit(d_2.e2_2 node) {}

  @Override
  public void leave(d_2.q0_2 node) {}

  @Override
  public void visit(d_2.f1_2 node) {}

  @Override
  public void leave(d_2.t_2 node) {}

  @Override
  public void leave(d_2.s1_2 node) {}

  @Override
  public void visit(d_2.q1_2 node) {}

  @Override
  public void leave(d_2.e2_2 node) {}

  @Override
  public void leave(d_2.b1_2 node) {}

  @Override
  public void leave(d_2.j0_2 node) {}

  @Override
  public void leave(d_2.v1_2 node) {}

  @Override
  public void leave(d_2.s_2 node) {}

  @Override
  public void leave(d_2.i0_2 node) {}

  @Override
  public void leave(d_2.a0_2 node) {}

  @Override
  public void visit(d_2.w1_2 node) {}

  @Override
  public void visit(d_2.z1_2 node) {}

  @Override
  public void leave(d_2.a1_2 node) {}

  @Override
  public void leave(d_2.v0_2 node) {}

  @Override
  public void leave(d_2.f0_2 node) {}

  @Override
  public void visit(d_2.m1_2 node) {}

  @Override
  public void visit(d_2.a_2 node) {}

  @Override
  public void leave(d_2.n_2 node) {}

  @Override
  public void leave(d_2.r1_2 node) {}

  @Override
  public void visit(d_2.j_2 node) {}

  @Override
  public void visit(d_2.t0_2 node) {}

  @Override
  public void leave(d_2.d_3 node) {}

  @Override
  public void leave(d_2.a_2 node) {}

  @Override
  public void leave(d_2.m0_2 node) {}

  /**
   * The base class keeps no fields and passes nothing between calls. A subclass that carries state
   * from visit(d_2.r_2) to leave(d_2.r_2) must override both and hold that state itself.
   */
  @Override
  public void visit(d_2.r_2 node) {}

  @Override
  public void leave(d_2.q_2 node) {}

  @Override
  public void leave(d_2.r_2 node) {}

  @Override
  public void leave(d_2.w1_2 node) {}

  @Override
  public void visit(d_2.y0_2 node) {}

  @Override
  public void leave(d_2.p_2 node) {}

  @Override
  public void leave(d_2.i1_2 node) {}

  @Override
  public void leave(d_2.h1_2 node) {}

  @Override
  public void leave(d_2.k1_2 node) {}

  @Override
  public void leave(d_2.b0_2 node) {}

  @Override
  public void leave(d_2.e_2 node) {}

  @Override
  public void leave(d_2.t0_2 node) {}

  @Override
  public void leave(d_2.y_2 node) {}

  @Override
  public void leave(d_2.z0_2 node) {}

  @Override
  public void leave(d_2.f1_2 node) {}

  @Override
  public void leave(d_2.j_2 node) {}

  @Override
  public void leave(d_2.z1_2 node) {}

  @Override
  public void leave(d_2.r0_2 node) {}

  @Override
  public void leave(d_2.c0_2 node) {}

  @Override
  public void leave(d_2.q1_2 node) {}

  @Override
  public void leave(d_2.m1_2 node) {}

  @Override
  public void leave(d_2.g0_2 node) {}

  @Override
  public void leave(d_2.b2_2 node) {}

  @Override
  public void leave(d_2.f_2 node) {}

  @Override
  public void leave(d_2.y0_2 node) {}

  /**
   * d_2.g_2 is a nested node type, unrelated to the t1.g_2 options type that FileDecoder takes.
   */
  @Override
  public void leave(d_2.g_2 node) {}

  @Override
  public void leave(d_2.p1_2 node) {}

  /**
   * When NodeVisitor gains a callback, add an empty stub here as well. Otherwise every concrete
   * subclass must implement it, as already happens with visit(d_2.t1_2).
   */
  @Override
  public void leave(d_2.w0_2 node) {}
}
