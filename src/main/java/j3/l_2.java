package j3;

/**
 * Receives the colour that the colour picker dialog c sets.
 */
public interface l_2 {
    void t(int dialogId, int color);
}
