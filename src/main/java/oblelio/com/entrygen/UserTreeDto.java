/*
 * An empty public class that declares nothing inside its body.
 */
package oblelio.com.entrygen;

public class UserTreeDto { }
