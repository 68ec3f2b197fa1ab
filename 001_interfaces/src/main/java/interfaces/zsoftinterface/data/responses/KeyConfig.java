package interfaces.zsoftinterface.data.responses;

/**
 * The "Config" element of a key update. No caller reads any of its fields.
 */
public class KeyConfig {

}
