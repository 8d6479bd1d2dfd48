/*
 * Exposes the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.beldatix.mrbeanspizza;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.beldatix.mrbeanspizza.permission.C2D_MESSAGE";
  }
}
