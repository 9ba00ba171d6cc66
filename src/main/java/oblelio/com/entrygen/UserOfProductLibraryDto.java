/*
 * An empty public class with no fields, methods or state.
 */
package oblelio.com.entrygen;

public class UserOfProductLibraryDto { }
