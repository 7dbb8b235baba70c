/*
 * Declares an empty model class with no fields or methods.
 */
package com.britebex.app.login.network_layer.model;

public class ApiHeader 
{
}
