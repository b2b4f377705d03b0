package CoreInterface.v1_0;

/**
 * Root of every SkyFire object (templates, elements, methods, queues, client information).
 * The JSON subtype of each is named by its "interface" property.
 */
public abstract class SkyFireObject {
}
