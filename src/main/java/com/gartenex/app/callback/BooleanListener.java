/*
 * Callback that receives one Boolean; because it is boxed, the value passed may be null.
 */
package com.gartenex.app.callback;

public interface BooleanListener {
  public void onResult(Boolean selected);
}
