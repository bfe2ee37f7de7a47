package u.aly;

class ab extends gy {

  /**
   * Reads fields until the end marker. Unknown ids and fields with an unexpected type are skipped
   * through gs.a, so later fields still line up.
   */
  public void a(gr iprot, aq struct) throws cn_2 {
    iprot.f();
    while (true) {
      go field = iprot.h();
      // field type 0 marks the end of the struct
      if (field.b == 0) {
        break;
      }
      switch (field.c) {
        case 1:
          if (field.b == 12) {
            struct.a = new bd();
            struct.a.a(iprot);
            struct.a(true);
          } else {
            gs.a(iprot, field.b);
          }
          break;
        default:
          gs.a(iprot, field.b);
      }
      iprot.i();
    }
    iprot.g();
    // check for required fields of primitive type, which can't be checked in the validate method
    struct.b();
  }

  @Override
  public void a(gr oprot, ch struct) throws cn_2 {
    // Any struct that is not an aq fails the cast with ClassCastException.
    b(oprot, (aq) struct);
  }

  public void b(gr oprot, aq struct) throws cn_2 {
    // Validation runs before any bytes are written. Field 1 goes out only when it is non-null and
    // marked set.
    struct.b();
    oprot.a(aq.c);
    if (struct.a != null && struct.a()) {
      oprot.a(aq.d);
      struct.a.b(oprot);
      oprot.b();
    }
    oprot.c();
    oprot.a();
  }

  @Override
  public void b(gr iprot, ch struct) throws cn_2 {
    a(iprot, (aq) struct);
  }

}
