/*
 * Holds one int constant, copied by the compiler into each class that reads it.
 */
package com.gartenex.app;

public final class R$integer {
  public static final int abc_max_action_buttons = 2131427328;
}
