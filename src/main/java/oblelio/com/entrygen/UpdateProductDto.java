/*
 * An empty public class with no members and nothing to configure.
 */
package oblelio.com.entrygen;

public class UpdateProductDto { }
