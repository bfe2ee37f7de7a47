package u.aly;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

/**
 * Record built from a Throwable's stack trace.
 */
public class ag extends at implements ht {

  public ag() {
    super();

    // Time in milliseconds when the record is built, not when the Throwable was thrown.
    a(System.currentTimeMillis());
    a(au.LEGIT);
  }

  /**
   * Creates the record with the Throwable's stack trace as text.
   */
  public ag(Throwable t) {
    this();
    a(a(t));
  }

  /**
   * Formats the stack trace of the Throwable and of each of its causes as a string.
   */
  private String a(Throwable t) {
    // A null Throwable, or any failure while printing, gives null text.
    if (t == null) {
      return null;
    }

    String ret = null;
    try {
      Writer stringWriter = new StringWriter();
      PrintWriter pw = new PrintWriter(stringWriter);
      t.printStackTrace(pw);

      // For chained exceptions print the stack traces.
      for (Throwable cause = t.getCause(); cause != null; cause = cause.getCause()) {
        cause.printStackTrace(pw);
      }

      ret = stringWriter.toString();
      pw.close();
      stringWriter.close();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return ret;
  }

  @Override
  public void a(bn store, String key) {
    bc entry = null;
    if (store.b() > 0) {
      for (bc candidate : store.c()) {
        if (key.equals(candidate.a())) {
          entry = candidate;
          break;
        }
      }
    }

    if (entry == null) {
      entry = new bc();
      entry.a(key);
      store.a(entry);
    }
    entry.a(this);
  }
}
