package com.pelnonor.tanchang.ui;

/**
 * Shared padding values as raw ints; no unit conversion happens here.
 */
public class Dimens {

  public static int PADDING_SMALL = 35;

  public static int PADDING_LARGE = 48;
}
