/*
 * An empty public class; its body contains no members at all.
 */
package oblelio.com.entrygen;

public class UserCompleteInfoDto { }
