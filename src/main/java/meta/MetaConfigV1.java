package meta;

/**
 * The bundled meta file; its platform is applied without a stored platform name check.
 */
public class MetaConfigV1 extends MetaConfig {
}
