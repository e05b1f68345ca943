package j3;

/**
 * The colour picker dialog.
 */
public final class k_2 {
    public static j_2 d() {
        return new j_2();
    }
}
