package interfaces;

/**
 * A view drawn with a nine-patch whose stretch data comes from the configuration.
 */
public interface FilterConfig {

    int[] getNinePatchData();

    void setNinePatchData(int[] data);
}
