/*
 * Declares an empty public class; it carries no data or logic.
 */
package oblelio.com.entrygen;

public class UpdateFeedBackDto { }
