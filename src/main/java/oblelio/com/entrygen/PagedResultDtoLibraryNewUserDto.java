/*
 * Declares PagedResultDtoLibraryNewUserDto as an empty class with no fields or methods.
 */
package oblelio.com.entrygen;

public class PagedResultDtoLibraryNewUserDto { }
