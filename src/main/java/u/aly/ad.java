/*
 * Compact encoding of aq: a one-bit BitSet records whether the optional field a is set, and only
 * when that bit is on is the nested bd written or read.
 */
package u.aly;

import java.util.BitSet;

class ad extends gz<aq> {

  @Override
  public void a(gr prot, aq struct) throws cn_2 {
    gv oprot = (gv) prot;
    BitSet optionals = new BitSet();
    if (struct.a()) {
      optionals.set(0);
    }
    oprot.a(optionals, 1);
    if (struct.a()) {
      struct.a.b(oprot);
    }
  }

  @Override
  public void b(gr prot, aq struct) throws cn_2 {
    gv iprot = (gv) prot;
    BitSet incoming = iprot.b(1);
    if (incoming.get(0)) {
      struct.a = new bd();
      struct.a.a(iprot);
      struct.a(true);
    }
  }

}
