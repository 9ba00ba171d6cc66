/*
 * Declares a public class that is empty, with no fields or methods.
 */
package oblelio.com.entrygen;

public class UserDto { }
