/*
 * Declares an empty public class with no members of its own.
 */
package oblelio.com.entrygen;

public class UserInfo { }
