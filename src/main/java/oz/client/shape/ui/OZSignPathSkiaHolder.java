package oz.client.shape.ui;

/**
 * Holder type of OZSignView's (unused) getSignPathHolder field.
 */
public class OZSignPathSkiaHolder {
}
