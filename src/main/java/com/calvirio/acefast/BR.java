package com.calvirio.acefast;

/**
 * Data-binding variable ids of the app's layouts; they match InnerBrLookup in
 * DataBinderMapperImpl.
 */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int clickEvent = 2;

  public static final int item = 3;
}
