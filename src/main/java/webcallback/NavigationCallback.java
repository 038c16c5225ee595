package webcallback;

/**
 * Told when a web module asks to leave it.
 */
public interface NavigationCallback {

    void onExit();
}
