/*
 * Declares a public class whose body is empty, holding no data at all.
 */
package oblelio.com.entrygen;

public class TenantDto { }
