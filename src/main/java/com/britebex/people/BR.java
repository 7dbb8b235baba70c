package com.britebex.people;

/**
 * Binding variable ids of the app's layouts. None of them declares a variable, so only _all
 * exists; DataBinderMapperImpl.InnerBrLookup maps it back to its name.
 */
public class BR {
  public static final int _all = 0;
}
