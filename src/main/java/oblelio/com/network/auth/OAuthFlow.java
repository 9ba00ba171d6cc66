/*
 * Enumerates OAuth flow kinds: access code, implicit, password, application.
 */
package oblelio.com.network.auth;

public enum OAuthFlow {
    
    accessCode,
    implicit,
    password,
    application
    
}
