/*
 * Declares an empty public class with no members.
 */
package oblelio.com.entrygen;

public class UserRoles { }
