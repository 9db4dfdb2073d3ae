/*
 * Declares one lifecycle hook, clearMetadata, for discarding previously loaded metadata.
 */
package oracle.adfinternal.model.adapter.jmx.meta;

public interface MetadataLifecycle {

  void clearMetadata();
}
