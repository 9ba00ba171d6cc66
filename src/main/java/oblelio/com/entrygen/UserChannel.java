/*
 * An empty public class that defines no fields or methods.
 */
package oblelio.com.entrygen;

public class UserChannel { }
