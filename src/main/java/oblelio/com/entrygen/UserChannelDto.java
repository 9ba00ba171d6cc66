/*
 * Declares an empty public class holding no data and no behaviour.
 */
package oblelio.com.entrygen;

public class UserChannelDto { }
