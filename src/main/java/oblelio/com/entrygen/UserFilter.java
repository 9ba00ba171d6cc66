/*
 * An empty public class that declares no state and no operations.
 */
package oblelio.com.entrygen;

public class UserFilter { }
