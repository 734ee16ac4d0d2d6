/*
 * Throws an IllegalStateException with no message whenever the given condition is false.
 */
package com.taldalio.CricketLiveLine;

public final class Assertions {
  public static void checkState(boolean expression) {
    if (!expression) {
      throw new IllegalStateException();
    }
  }
}
