package callback;

/**
 * What a web module reports while it loads and runs.
 */
public interface WebAppLoadingCallback {

    void requestScroll(int x, int y);

    void moduleLoadedSuccess();

    void initializationError();

    void exit();
}
