/*
 * Holds one permission name string as a constant.
 */
package it.dalrario.csiseries;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE = "it.dalrario.csiseries.permission.C2D_MESSAGE";
    }
}
