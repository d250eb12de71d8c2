package com.solvivan.Faraj;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
