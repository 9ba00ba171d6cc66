/*
 * Declares an empty public class with no fields or methods of its own.
 */
package oblelio.com.entrygen;

public class SmallRoutineBind { }
