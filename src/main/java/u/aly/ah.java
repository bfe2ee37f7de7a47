/*
 * Reads and writes an ar as a tagged list of fields. The reader loops over field headers until the
 * stop type, checks each field id against the wire type it expects, stores the value and raises
 * that field's set flag. The writer emits the struct header, then each field that is set under its
 * descriptor from ar, then the closing markers, so a struct read back has set flags only for
 * fields that were present.
 */
package u.aly;

class ah extends gy {

  /**
   * Fields may arrive in any order. A known id whose wire type is not the expected one, such as id
   * 1 arriving with type 8 instead of 11, is skipped by gs.a rather than failing, and its set flag
   * stays as it was.
   */
  public void a(gr iprot, ar struct) throws cn_2 {
    iprot.f();
    while (true) {
      go field = iprot.h();
      // field type 0 marks the end of the struct
      if (field.b == 0) {
        break;
      }
      // Ids 1–8, 12, 13 and 15–17 are read with v(); 9 is a nested bi; 10 and 11 use p(); and 14
      // uses t().
      switch (field.c) {
        case 1:
          if (field.b == 11) {
            struct.a = iprot.v();
            struct.a(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 2:
          if (field.b == 11) {
            struct.b = iprot.v();
            struct.b(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 3:
          if (field.b == 11) {
            struct.c = iprot.v();
            struct.c(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 4:
          if (field.b == 11) {
            struct.d = iprot.v();
            struct.d(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 5:
          if (field.b == 11) {
            struct.e_3 = iprot.v();
            struct.e(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 6:
          if (field.b == 11) {
            struct.f = iprot.v();
            struct.f(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 7:
          if (field.b == 11) {
            struct.g = iprot.v();
            struct.g(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 8:
          if (field.b == 11) {
            struct.h = iprot.v();
            struct.h(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 9:
          if (field.b == 12) {
            // A fresh bi is built for each occurrence, so if field 9 is repeated the last one
            // replaces the earlier one rather than merging with it.
            struct.i = new bi();
            struct.i.a(iprot);
            struct.i(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 10:
          if (field.b == 2) {
            struct.j = iprot.p();
            struct.j(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 11:
          if (field.b == 2) {
            struct.k = iprot.p();
            struct.k(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 12:
          if (field.b == 11) {
            struct.l = iprot.v();
            struct.l(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 13:
          if (field.b == 11) {
            struct.m = iprot.v();
            struct.m(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 14:
          if (field.b == 10) {
            struct.n = iprot.t();
            struct.n(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 15:
          if (field.b == 11) {
            struct.o = iprot.v();
            struct.o(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 16:
          if (field.b == 11) {
            struct.p = iprot.v();
            struct.p(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        case 17:
          if (field.b == 11) {
            struct.q = iprot.v();
            struct.q(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        // Unknown ids are skipped, so input that carries extra fields still parses.
        default:
          gs.a(iprot, field.b);
      }
      iprot.i();
    }
    iprot.g();
    // check for required fields of primitive type, which can't be checked in the validate method
    struct.r();
  }

  @Override
  public void a(gr oprot, ch struct) throws cn_2 {
    // The cast means any struct other than an ar fails with ClassCastException before anything is
    // written.
    b(oprot, (ar) struct);
  }

  /**
   * r() runs before the struct header is written, the same check that ends the read path.
   */
  public void b(gr oprot, ar struct) throws cn_2 {
    struct.r();
    oprot.a(ar.s);
    // Reference fields are written only when they are both non-null and flagged set; a set flag on
    // a null value writes nothing.
    if (struct.a != null && struct.a()) {
      oprot.a(ar.t);
      oprot.a(struct.a);
      oprot.b();
    }
    if (struct.b != null && struct.b()) {
      oprot.a(ar.u_3);
      oprot.a(struct.b);
      oprot.b();
    }
    if (struct.c != null && struct.c()) {
      oprot.a(ar.v);
      oprot.a(struct.c);
      oprot.b();
    }
    if (struct.d != null && struct.d()) {
      oprot.a(ar.w);
      oprot.a(struct.d);
      oprot.b();
    }
    if (struct.e_3 != null && struct.e()) {
      oprot.a(ar.x);
      oprot.a(struct.e_3);
      oprot.b();
    }
    if (struct.f != null && struct.f()) {
      oprot.a(ar.y);
      oprot.a(struct.f);
      oprot.b();
    }
    if (struct.g != null && struct.g()) {
      oprot.a(ar.z);
      oprot.a(struct.g);
      oprot.b();
    }
    if (struct.h != null && struct.h()) {
      oprot.a(ar.A);
      oprot.a(struct.h);
      oprot.b();
    }
    if (struct.i != null && struct.i()) {
      oprot.a(ar.B);
      struct.i.b(oprot);
      oprot.b();
    }
    // j, k and n hold primitives, so their set flags alone decide whether they are written.
    if (struct.j()) {
      oprot.a(ar.C);
      oprot.a(struct.j);
      oprot.b();
    }
    if (struct.k()) {
      oprot.a(ar.D);
      oprot.a(struct.k);
      oprot.b();
    }
    if (struct.l != null && struct.l()) {
      oprot.a(ar.E);
      oprot.a(struct.l);
      oprot.b();
    }
    if (struct.m != null && struct.m()) {
      oprot.a(ar.F);
      oprot.a(struct.m);
      oprot.b();
    }
    if (struct.n()) {
      oprot.a(ar.G);
      oprot.a(struct.n);
      oprot.b();
    }
    if (struct.o != null && struct.o()) {
      oprot.a(ar.H);
      oprot.a(struct.o);
      oprot.b();
    }
    if (struct.p != null && struct.p()) {
      oprot.a(ar.I);
      oprot.a(struct.p);
      oprot.b();
    }
    if (struct.q != null && struct.q()) {
      oprot.a(ar.J);
      oprot.a(struct.q);
      oprot.b();
    }
    oprot.c();
    oprot.a();
  }

  /**
   * The cast to ar happens before f() is called, so a wrong struct type fails without consuming
   * any input.
   */
  @Override
  public void b(gr iprot, ch struct) throws cn_2 {
    a(iprot, (ar) struct);
  }

}
