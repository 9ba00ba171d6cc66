/*
 * An empty public class: it has no state and defines no behaviour.
 */
package oblelio.com.entrygen;

public class SmallRoutineProductInfo { }
