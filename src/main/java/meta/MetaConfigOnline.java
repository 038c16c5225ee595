package meta;

/**
 * The downloaded meta file; its platform is applied only once a platform name is stored.
 */
public class MetaConfigOnline extends MetaConfig {
}
