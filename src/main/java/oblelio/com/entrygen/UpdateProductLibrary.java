/*
 * Declares a public class with an empty body and no state.
 */
package oblelio.com.entrygen;

public class UpdateProductLibrary { }
