/*
 * Holds the package-scoped message permission name as a nested string constant.
 */
package zentenia.com.surprise;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "zentenia.com.surprise.permission.C2D_MESSAGE";
    }
}
