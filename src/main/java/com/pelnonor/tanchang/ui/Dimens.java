package com.pelnonor.tanchang.ui;

/**
 * Lowest keys of the on-screen keyboard, as MIDI note numbers (B1 and C3).
 */
public class Dimens {

  public static int LOWEST_KEY_B1 = 35;

  public static int LOWEST_KEY_C3 = 48;
}
