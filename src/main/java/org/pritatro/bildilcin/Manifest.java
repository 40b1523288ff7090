/*
 * Holds the custom C2D_MESSAGE permission name as a compile-time string constant.
 */
package org.pritatro.bildilcin;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String C2D_MESSAGE = "org.pritatro.bildilcin.permission.C2D_MESSAGE";

        public permission() {
        }
    }
}
