/*
 * Declares a public class whose body holds no members.
 */
package oblelio.com.entrygen;

public class UserParticulars { }
