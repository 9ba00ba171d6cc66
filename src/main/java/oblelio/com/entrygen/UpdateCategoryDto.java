/*
 * An empty public class that declares no fields, constructors or methods.
 */
package oblelio.com.entrygen;

public class UpdateCategoryDto { }
