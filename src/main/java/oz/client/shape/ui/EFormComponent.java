package oz.client.shape.ui;

/**
 * An input component that an app builds itself (through EFormComponentManager) rather than the
 * report engine.
 */
public interface EFormComponent {
}
